/*
 * Shows customer service contacts grouped under sticky headers. loadContacts puts the loading view
 * into its loading state and requests the contacts. ServiceContactLoadCallback then either fills
 * contacts, builds the adapter and attaches it, or shows an error or empty state. The retry button
 * calls loadContacts again, and an item tap dials that contact.
 */
package com.lantatia.emulian.fragment.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.ServiceContactAdapter;
import com.lantatia.emulian.api.EmuAllApi;
import com.lantatia.emulian.bean.ServiceContactGroupInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ServiceContactFragment extends BaseFragment {
    private View rootView;
    /**
     * These views are filled by initViews and read by the listeners and callbacks in this package.
     */
    StickyListHeadersListView listView;
    LoadingView loadingView;

    /**
     * Created empty in initData. The load callback appends each successful result to it and builds
     * the adapter over it.
     */
    List<ServiceContactGroupInfo> contacts;
    ServiceContactAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        // The root view is inflated once and reused when the fragment's view is recreated.
        // isFirstCreate records which case this is.
        if (rootView == null) {
            isFirstCreate = true;
            rootView = inflater.inflate(
                    R.layout.fragment_customer_service, container,
                    false);
        } else {
            isFirstCreate = false;
        }
        // A reused root view may still be attached to its previous container, and a view that has
        // a parent cannot be added again, so it is detached first.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void initData() {
        // contacts must exist before loadContacts runs, since the success callback appends to it.
        this.contacts = new ArrayList<>();
        loadContacts();
    }

    final void loadContacts() {
        // The loading state is shown before the request. Only the callback later replaces it with
        // the list, the no-data state or the network error state.
        loadingView.loading();
        EmuAllApi.listServiceContacts(this.context, new ServiceContactLoadCallback(this));
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(new ServiceContactClickListener(this));
        loadingView.setRetryListener(new ServiceContactRetryListener(this));
    }

    @Override
    protected void initViews(View parent) {
        listView = (StickyListHeadersListView) parent
                .findViewById(R.id.sticky_header_list_view);
        loadingView = (LoadingView) parent.findViewById(R.id.loading_view);
    }

}
