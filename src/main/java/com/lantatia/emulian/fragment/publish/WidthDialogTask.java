/*
 * Runnable that opens SSPFFragment's option picker for choosing a specific width, targeting the
 * fragment's widthLayout with entries from the width_spf string array.
 */
package com.lantatia.emulian.fragment.publish;

import com.baas.tbk884.R;

import java.util.Arrays;

class WidthDialogTask implements Runnable {
    final SSPFFragment fragment;

    WidthDialogTask(SSPFFragment sspfFragment) {
        fragment = sspfFragment;
    }

    @Override
    public void run() {
        fragment.showOptionPicker("请选择具体宽度", fragment.widthLayout,
                Arrays.asList(fragment.getResources().getStringArray(R.array.width_spf)));

    }
}
