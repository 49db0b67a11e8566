/*
 * Records the measured heights of mateLayout and carIdLayout, then calls initExpand(false) on
 * both. getMeasuredHeight is 0 until a measure pass, so this must run after the layouts have been
 * measured.
 */
package com.lantatia.emulian.fragment.credit;

class FamilyExpandRunnable implements Runnable {

    final ApplyFamilyFragment fragment;

    FamilyExpandRunnable(ApplyFamilyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mateLayout.setMeasureHeight(fragment.mateLayout.getMeasuredHeight());
        fragment.carIdLayout.setMeasureHeight(fragment.carIdLayout.getMeasuredHeight());
        fragment.mateLayout.initExpand(false);
        fragment.carIdLayout.initExpand(false);
    }
}
