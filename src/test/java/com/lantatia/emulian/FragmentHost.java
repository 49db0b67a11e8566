package com.lantatia.emulian;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lantatia.emulian.activity.SingleFragmentActivity;

import org.robolectric.RuntimeEnvironment;

/**
 * The app's single-fragment screen showing a given fragment: the host of the fragments that no
 * screen of the app places (the legacy home, market and category pages).
 */
public class FragmentHost extends SingleFragmentActivity {

    private static Fragment next;

    /** Starts a host showing the fragment and lets its first requests come back. */
    public static FragmentHost show(Fragment fragment) {
        next = fragment;
        return Jobs.start(FragmentHost.class, new Intent(RuntimeEnvironment.getApplication(), FragmentHost.class));
    }

    @Override
    protected Fragment createFragment() {
        return next;
    }
}
