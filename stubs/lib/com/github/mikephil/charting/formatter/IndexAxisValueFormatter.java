// Stand-in for MPAndroidChart's IndexAxisValueFormatter (not on any registry): keeps the labels.
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter {
    private String[] values = new String[0];

    public void setValues(String[] values) {
        this.values = values;
    }

    public String[] getValues() {
        return values;
    }
}
