// Stand-in for MPAndroidChart's AxisBase (not on any registry): axis settings without drawing.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    public void setAxisLineWidth(float width) {
    }

    public void setAxisLineColor(int color) {
    }

    public void setAxisMinimum(float min) {
    }

    public void setAxisMaximum(float max) {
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
    }
}
