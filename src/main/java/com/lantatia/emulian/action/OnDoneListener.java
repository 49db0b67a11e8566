/*
 * Single-method callback signalled when some work has finished, with no result passed.
 */
package com.lantatia.emulian.action;

public interface OnDoneListener {
    void onDone();
}
