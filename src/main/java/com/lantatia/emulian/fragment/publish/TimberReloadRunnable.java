/*
 * Runnable that calls reloadData on the STimberFragment it was built with, so the reload can be
 * handed to code that takes a Runnable.
 */
package com.lantatia.emulian.fragment.publish;

/**
 * 原木数据更新接口
 * 
 */
class TimberReloadRunnable implements Runnable {
    final STimberFragment fragment;

    TimberReloadRunnable(STimberFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reloadData();
    }
}
