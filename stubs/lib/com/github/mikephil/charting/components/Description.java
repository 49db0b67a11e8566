// Stand-in for MPAndroidChart's Description (not on any registry).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
