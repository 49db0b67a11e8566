// Stand-in for MPAndroidChart's LineDataSet (not on any registry): keeps its entries and label.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Keeps only its label and entries. Each styling setter is ignored here, while MPAndroidChart's
 * LineDataSet stores it for drawing.
 */
public class LineDataSet implements ILineDataSet {
    public enum Mode {
        LINEAR
    }

    private List<Entry> values;
    private final String label;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public List<Entry> getValues() {
        return values;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    public void setMode(Mode mode) {
    }

    public void setColor(int color) {
    }

    public void setHighLightColor(int color) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    public void setLineWidth(float width) {
    }

    public void setCircleHoleColor(int color) {
    }

    public void setCircleHoleRadius(float radius) {
    }

    public void setCircleColor(int color) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawFilled(boolean enabled) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
