// Stand-in for MPAndroidChart's Legend (not on any registry).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
