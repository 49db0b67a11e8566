/*
 * Base for order screens: subclasses receive an order and a loading flag through setOrder, and can
 * show or hide a waiting layout inflated from a ViewStub only on first use.
 */
package com.lantatia.emulian.fragment;

import android.view.View;
import android.view.ViewStub;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.Order;
import com.lantatia.emulian.core.BaseFragment;

/**订单的基础fragment*/
public abstract class BaseOrderFragment extends BaseFragment {

    /**
     * Null until showWaiting first inflates the stub; kept because a ViewStub can be inflated only
     * once.
     */
    protected View waitingView;
    protected ViewStub waitingStub;
    protected boolean isLoading;
    protected Order order;

    /**设置订单的数据*/
    public abstract void setOrder(Order order, boolean loading);

    @Override
    protected void onFirstShow() {

    }


    @Override
    protected void initViews(View rootView) {
        waitingStub = (ViewStub) rootView.findViewById(R.id.order_waiting_layout);
    }

    protected void hideWaiting(){
        // Before any showWaiting there is nothing to hide.
        if (waitingView == null) return;
        waitingView.setVisibility(View.GONE);
    }


    protected void showWaiting() {
        // Returns quietly if initViews has not found the stub.
        if (waitingStub == null) return;
        if (waitingView == null) waitingView = waitingStub.inflate();
        waitingView.setVisibility(View.VISIBLE);
    }
}
