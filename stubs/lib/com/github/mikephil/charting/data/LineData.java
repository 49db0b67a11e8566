// Stand-in for MPAndroidChart's LineData (not on any registry): the chart's data sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ILineDataSet getDataSetByLabel(String label, boolean ignorecase) {
        for (ILineDataSet set : dataSets) {
            if (ignorecase ? label.equalsIgnoreCase(set.getLabel()) : label.equals(set.getLabel())) return set;
        }
        return null;
    }

    /**
     * Recomputes nothing here. MPAndroidChart's version recalculates the data's minimum and
     * maximum values.
     */
    public void notifyDataChanged() {
    }

    public void clearValues() {
        dataSets.clear();
    }
}
