/*
 * Runnable that reloads SSPFFragment's unit list each time it runs.
 */
package com.lantatia.emulian.fragment.publish;

class RefreshTask implements Runnable {
    final SSPFFragment fragment;

    RefreshTask(SSPFFragment sspfFragment) {
        fragment = sspfFragment;
    }

    @Override
    public void run() {
        fragment.loadUnitList();
    }
}
