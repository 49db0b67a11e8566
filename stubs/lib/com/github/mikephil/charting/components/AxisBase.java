// Stand-in for MPAndroidChart's AxisBase (not on any registry): keeps the axis maximum and labels, draws nothing.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private float axisMaximum;
    private IndexAxisValueFormatter valueFormatter;

    public void setAxisLineWidth(float width) {
    }

    public void setAxisLineColor(int color) {
    }

    /**
     * Ignored here, so no minimum is kept. MPAndroidChart's AxisBase stores it as a custom axis
     * minimum.
     */
    public void setAxisMinimum(float min) {
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setGranularity(float granularity) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setGridColor(int color) {
    }

    public void setGridLineWidth(float width) {
    }

    public void setGridDashedLine(DashPathEffect effect) {
    }

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IndexAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
