/*
 * Keeps the pocket detail panel in step with its radio group. Choosing the is_pocket button
 * expands the panel if it is not already open, and any other choice collapses it.
 */
package com.lantatia.emulian.fragment.publish;

import android.widget.RadioGroup;

import com.baas.tbk884.R;

class PocketCheckListener implements RadioGroup.OnCheckedChangeListener {
    final STimberFragment fragment;

    PocketCheckListener(STimberFragment sTimberFragment) {
        fragment = sTimberFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.is_pocket_rb) {
            if (!fragment.pocketExpand.isExpand()) {
                fragment.pocketExpand.expand();
            }
        } else {
            fragment.pocketExpand.collapse();
        }
    }
}
