/*
 * Keeps the rotten detail panel in step with its radio group. Choosing the is_rotten button
 * expands the panel if it is not already open, and any other choice collapses it.
 */
package com.lantatia.emulian.fragment.publish;

import android.widget.RadioGroup;

import com.baas.tbk884.R;

class RottenCheckListener implements RadioGroup.OnCheckedChangeListener {
    final STimberFragment fragment;

    RottenCheckListener(STimberFragment sTimberFragment) {
        fragment = sTimberFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.is_rotten_rb) {
            if (!fragment.rottenExpand.isExpand()) {
                fragment.rottenExpand.expand();
            }
        } else {
            fragment.rottenExpand.collapse();
        }
    }
}
