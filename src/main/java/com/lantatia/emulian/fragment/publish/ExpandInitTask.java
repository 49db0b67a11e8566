/*
 * Runs after the expand layout is laid out, because STimberFragment.initViews posts it, so
 * getMeasuredHeight returns real sizes. It binds the title view as the toggle and records each
 * panel's measured height. Only then does it call initExpand(false), inner panels before the outer
 * one.
 */
package com.lantatia.emulian.fragment.publish;

class ExpandInitTask implements Runnable {
    final STimberFragment fragment;

    ExpandInitTask(STimberFragment sTimberFragment) {
        fragment = sTimberFragment;
    }

    @Override
    public void run() {
        fragment.expandLayout.setClickView(fragment.titleView);
        fragment.expandLayout.setMeasureHeight(fragment.expandLayout.getMeasuredHeight());
        fragment.rottenExpand.setMeasureHeight(fragment.rottenExpand.getMeasuredHeight());
        fragment.pocketExpand.setMeasureHeight(fragment.pocketExpand.getMeasuredHeight());

        fragment.rottenExpand.initExpand(false);
        fragment.pocketExpand.initExpand(false);
        fragment.expandLayout.initExpand(false);
    }
}
