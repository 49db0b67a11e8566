/*
 * Handles the contact list response. A failure switches the loading view to its error state. A
 * parsed non-empty list is shown, and an empty or null result shows the no-data state.
 */
package com.lantatia.emulian.fragment.message;

import com.lantatia.emulian.adapter.ServiceContactAdapter;
import com.lantatia.emulian.bean.ServiceContactGroupInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class ServiceContactLoadCallback implements HttpRequests.Callback {

    final ServiceContactFragment fragment;

    ServiceContactLoadCallback(ServiceContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String msg) {
        this.fragment.loadingView.netErr();
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        // The response body is parsed directly as a JSON array of contact groups.
        List<ServiceContactGroupInfo> groupContacts = GsonHolder
                .getGson().fromJson(result,
                        new ServiceContactListType(this).getType());
        if (groupContacts != null && groupContacts.size() > 0) {
            this.fragment.loadingView.hide();
            this.fragment.contacts.addAll(groupContacts);
            // Each successful load builds a new adapter over the fragment's contacts list and sets
            // it on the list view.
            this.fragment.adapter = new ServiceContactAdapter(this.fragment.getActivity(), this.fragment.contacts);
            this.fragment.listView.setAdapter(this.fragment.adapter);
        } else {
            this.fragment.loadingView.noData();
        }
    }
}
