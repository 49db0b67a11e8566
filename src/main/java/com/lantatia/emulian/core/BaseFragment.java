package com.lantatia.emulian.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.view.CustomProgressDialog;

/**
 * Base for fragments. The subclass inflates its view in onCreateView. When that view is new,
 * onViewCreated calls the hooks in this order: findViews, bindViews, initView(View),
 * initViews(View), initView(), initViews(), initWidgets, setupTabs, setupViews, setupAdapter,
 * initListener, initListeners, bindListeners, refreshViews, bindData, initData, loadData.
 * A subclass that keeps its root view sets isFirstCreate to false when onCreateView returns the
 * kept view; the hooks are then not run again.
 * The first time the new view is shown to the user, onFirstShow and onFirstVisible run; each later
 * time the fragment is shown again, loadOnShow runs.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public Context mContext;
    public Context context;
    public Activity activity;

    /**
     * True when onCreateView inflated a new view, false when it returned a kept one.
     */
    protected boolean isFirstCreate = true;

    /**
     * One Toast is reused, so a new message replaces the one showing.
     */
    protected Toast toast;
    protected CustomProgressDialog progressDialog;
    /**
     * Set by a subclass that shows an image code: the refresh button and the picture.
     */
    protected ImageView imageCodeButton;
    protected ImageView imageCodeView;

    /**
     * True once onFirstShow has run for the current view.
     */
    private boolean shown;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isFirstCreate) {
            return;
        }
        shown = false;
        findViews(view);
        bindViews(view);
        initView(view);
        initViews(view);
        initView();
        initViews();
        initWidgets();
        setupTabs();
        setupViews();
        setupAdapter();
        initListener();
        initListeners();
        bindListeners();
        refreshViews();
        bindData();
        initData();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            dispatchShow();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !isHidden()) {
            dispatchShow();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed() && getUserVisibleHint()) {
            dispatchShow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }

    private void dispatchShow() {
        if (!shown) {
            shown = true;
            onFirstShow();
            onFirstVisible();
        } else {
            loadOnShow();
        }
    }

    protected void findViews(View view) {
    }

    protected void bindViews(View view) {
    }

    protected void initView(View view) {
    }

    protected void initViews(View view) {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initWidgets() {
    }

    protected void setupViews() {
    }

    protected void setupTabs() {
    }

    protected void setupAdapter() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }

    protected void refreshViews() {
    }

    protected void bindData() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void onFirstShow() {
    }

    protected void onFirstVisible() {
    }

    protected void loadOnShow() {
    }

    /**
     * For subclasses to call when a load returns no data.
     */
    protected void onDataEmpty() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Requests a new image code for this device and shows it in imageCodeView. Does nothing until
     * imageCodeView is set.
     */
    protected void loadImageCode(Context context) {
        if (null == imageCodeView) {
            return;
        }
        UserApi.requestAuthStatus(context, AppPrefs.getDeviceId(), new FragmentImageCodeCallback(this, context));
    }

    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void showToast(String msg, int duration) {
        if (toast != null) {
            toast.setText(msg);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(context, msg, duration);
        }
        toast.show();
    }

    public void toast(String msg) {
        showToast(msg);
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * Replaces any dialog already showing. Back cancels it, a touch outside does not.
     */
    public void showProgress(String message) {
        if (progressDialog != null) {
            dismissProgress();
        }
        progressDialog = CustomProgressDialog.createDialog(activity != null ? activity : context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void showLoading(String message) {
        showProgress(message);
    }

    public void showLoadingDialog(String message) {
        showProgress(message);
    }

    /**
     * Does nothing when no dialog is showing.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.unRegister();
            progressDialog = null;
        }
    }

    public void hideProgress() {
        dismissProgress();
    }

    public void hideLoading() {
        dismissProgress();
    }

    public void dismissLoading() {
        dismissProgress();
    }

    public void dismissLoadingDialog() {
        dismissProgress();
    }
}
