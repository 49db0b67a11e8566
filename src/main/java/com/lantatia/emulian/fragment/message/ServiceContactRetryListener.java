/*
 * Retry click handler that reruns loadContacts, which shows the loading state again and sends a
 * fresh request.
 */
package com.lantatia.emulian.fragment.message;

import android.view.View;

class ServiceContactRetryListener implements View.OnClickListener {

    final ServiceContactFragment fragment;

    ServiceContactRetryListener(ServiceContactFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        this.fragment.loadContacts();
    }
}
