/*
 * Shows the first four purchase entries on the home page and a button that leads to publishing.
 * Requests go through PurchaseApi with PurchaseListCallback, which refills purchases in place for
 * purchaseAdapter. Taps on a row open the purchase detail through PurchaseItemClickListener. The
 * list loads in initData and again on every onResume. A user who is not logged in is sent to login
 * for a result, and onActivityResult carries on after a successful login.
 */
package com.lantatia.emulian.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.activity.publish.PublishAndUpdatePurchaseActivity;
import com.lantatia.emulian.activity.publish.PublishSourceActivity;
import com.lantatia.emulian.adapter.PurchaseAdapter2;
import com.lantatia.emulian.api.PurchaseApi;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页新采购
 */
public class HomeNewPurchaseFragment extends BaseFragment {

    /**
     * Request code for the login started from the more button; onActivityResult matches it.
     */
    private static final int LOGIN_REQUEST = 2;

    private LinearLayout moreLayout;

    private NoScrollListView listView;
    List<PurchaseInfo> purchases;
    PurchaseAdapter2 purchaseAdapter;

    private void loadPurchases() {
        // Page 1 with 4 items per page.
        PurchaseApi.getPurchaseList(context, 1, 4, new PurchaseListCallback(this));
    }

    @Override
    protected void initListener() {
        moreLayout.setOnClickListener(this);

        purchases = new ArrayList<>();
        purchaseAdapter = new PurchaseAdapter2(getActivity(), purchases);
        purchaseAdapter.setShowRemarks(true);
        listView.setAdapter(purchaseAdapter);
        listView.setOnItemClickListener(new PurchaseItemClickListener(this));
    }

    public void refresh() {
        loadPurchases();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the LOGIN_REQUEST login continues, and it opens
        // PublishSourceActivity; a cancelled login does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == LOGIN_REQUEST) {
                PublishSourceActivity.start(context);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_more_btn:
                if (MainApplication.isLoggedIn()) {
                    PublishAndUpdatePurchaseActivity.startPublishActivity(context);
                } else {
                    LoginActivity.startForResult(this, LOGIN_REQUEST);
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_new_purchase, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, including after coming back from a screen it
        // started.
        refresh();
    }

    @Override
    protected void initView(View view) {
        moreLayout = (LinearLayout) view.findViewById(R.id.view_more_btn);
        listView = (NoScrollListView) view.findViewById(R.id.listView);
    }

    @Override
    protected void initData() {
        loadPurchases();
    }
}
