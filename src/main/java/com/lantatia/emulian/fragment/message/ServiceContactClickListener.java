/*
 * Dials the telephone number of the tapped contact, reading it from the fragment's adapter by list
 * position.
 */
package com.lantatia.emulian.fragment.message;

import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.utils.PhoneUtils;

class ServiceContactClickListener implements AdapterView.OnItemClickListener {

    final ServiceContactFragment fragment;

    ServiceContactClickListener(ServiceContactFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is created and attached only after contacts load, so taps reach here only
        // once the list shows data.
        PhoneUtils.call(this.fragment.context,
                this.fragment.adapter.getItem(position).telephone);
    }
}
