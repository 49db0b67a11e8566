/*
 * Web page screen that adds a titled toolbar with a share action and a JS bridge set up for
 * sharing. initViews finds the toolbar after the base views are bound. initData installs a
 * CustomJSBridgeCallBack whose share listener, like the toolbar share button, is given this
 * fragment, which exposes the shareInfo field.
 */
package com.lantatia.emulian.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.ShareInfo;
import com.lantatia.emulian.jsbridge.CustomJSBridgeCallBack;

public class ProfferFragment extends X5WebViewFragment {
    private Toolbar toolbar;
    protected ShareInfo shareInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_proffer;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
    }

    @Override
    protected void initData() {
        super.initData();

        CustomJSBridgeCallBack bridgeCallBack = new CustomJSBridgeCallBack(getContext());
        bridgeCallBack.setShareListener(new ProfferShareListener(this));
        setJsBridge(bridgeCallBack);

        // Runs from initData, so initViews must already have assigned toolbar.
        setupToolbar();
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.proffer);

        toolbar.inflateMenu(R.menu.browser_menu);
        // The share item uses an action view, so the click listener is attached to that view
        // instead of to a menu-item callback.
        View shareButton = toolbar.getMenu().findItem(R.id.action_share).getActionView();
        shareButton.setOnClickListener(new ProfferShareClickListener(this));
    }
}
