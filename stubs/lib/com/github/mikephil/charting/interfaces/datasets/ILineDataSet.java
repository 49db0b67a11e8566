// Stand-in for MPAndroidChart's ILineDataSet (not on any registry).
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
    String getLabel();
}
