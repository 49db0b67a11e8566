package com.lantatia.emulian;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost run. Robolectric's built-in shadow keeps the tabs in a list of
 * its own and adds their indicators to the host instead of its TabWidget, so no tab could be
 * tapped and the window drew them on top of each other.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The framework's own TabSpec, which the real addTab reads. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
