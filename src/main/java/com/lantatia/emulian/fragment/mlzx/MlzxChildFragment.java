/*
 * Shows one product card from a parcelled info object passed in the arguments bundle. newInstance
 * stores the object, initViews looks up the card views and makes this fragment their click
 * listener, and bindData reads the object back and fills the icon, titles, two detail lines and
 * description, then picks one of two button colour schemes by product name. bindData uses the
 * views that initViews sets, so it has to run after it. A click on either button opens one of the
 * object's two addresses in a web view, but only for a logged-in user; anyone else is sent to the
 * login screen instead.
 */
package com.lantatia.emulian.fragment.mlzx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.bean.MlzxInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.view.CYTextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 单个 MlzxInfo 的卡片页
 */
public class MlzxChildFragment extends BaseFragment {

    private View rootView;
    private SimpleDraweeView titleBgView;
    private TextView barTitleView;
    private TextView headTitleView;
    private TextView headFirstLine;
    private TextView headSecondLine;
    private TextView cardTitleView;
    private CYTextView cardContentView;
    private TextView applyView;
    private TextView toH5View;
    /**
     * Set only by bindData; onClick reads its two addresses, so it relies on bindData having run
     * first.
     */
    private MlzxInfo info;

    /**
     * The card object travels as a Parcelable under the key mlzx_key, which bindData reads back,
     * so both sides must use the same key.
     */
    public static MlzxChildFragment newInstance(MlzxInfo cardInfo) {
        MlzxChildFragment fragment = new MlzxChildFragment();
        Bundle args = new Bundle();
        args.putParcelable("mlzx_key", cardInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindData() {
        // Expects the arguments bundle written by newInstance.
        info = getArguments().getParcelable("mlzx_key");

        if (info != null) {
            FrescoUtil.setImageUrl(titleBgView, info.productIconUrl);
            barTitleView.setText(info.productName);
            headTitleView.setText(info.productName);
            // productIconDetail needs at least three entries: indexes 1 and 2 fill the two head
            // lines, and index 0 is not used here.
            headFirstLine.setText(info.productIconDetail.get(1));
            headSecondLine.setText(info.productIconDetail.get(2));
            cardTitleView.setText(info.productName);
            cardContentView.setText(info.productDesc);
            // Only this exact product name gets the orange button set and the mlzx_daicai label.
            // Every other name, including null since the literal is on the left, gets the blue set
            // and the mlzx_yuncang label.
            if ("木联代采".equals(info.productName)) {
                applyView.setBackgroundResource(R.drawable.btn_round_mlzx_bg_orange);
                toH5View.setText(context.getString(R.string.mlzx_daicai));
                toH5View.setTextColor(context.getResources().getColor(R.color.mlzx_orange_btn_normal));
                toH5View.setBackgroundResource(R.drawable.btn_round_mlzx_bg_stroke_orange);
            } else {
                applyView.setBackgroundResource(R.drawable.btn_round_mlzx_bg_blue);
                toH5View.setText(context.getString(R.string.mlzx_yuncang));
                toH5View.setTextColor(context.getResources().getColor(R.color.mlzx_blue_btn_normal));
                toH5View.setBackgroundResource(R.drawable.btn_round_mlzx_bg_stroke_blue);
            }
        }
      
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Login is checked before the view id, so a logged-out user gets the login screen from
        // either button and no page opens.
        if (!MainApplication.isLoggedIn()) {
            LoginActivity.start(context);
            return;
        }
        // Only the two button ids registered in initViews are handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.mlzx_card_apply_tv:
                BaseWebViewActivity.openUrl(context, info.applyAddress, false);
                break;
            case R.id.mlzx_card_to_h5_tv:
                BaseWebViewActivity.openUrl(context, info.myProductAddress, false);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused on later calls. isFirstCreate records whether this call
        // inflated a fresh view or reused the cached one.
        if(rootView == null) {
            isFirstCreate = true;
            rootView = inflater.inflate(R.layout.fragment_mlzx_child, container, false);
        } else {
            isFirstCreate = false;
        }

        // A reused view may still be attached to its container from an earlier creation. Android
        // throws when a view that already has a parent is added again, so it is detached before
        // being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    protected void initViews(View view) {
        titleBgView = (SimpleDraweeView) view.findViewById(R.id.mlzx_title_bg_iv);
        barTitleView = (TextView) view.findViewById(R.id.mlzx_bar_title_tv);
        headTitleView = (TextView) view.findViewById(R.id.mlzx_head_title_tv);
        headFirstLine = (TextView) view.findViewById(R.id.mlzx_head_content_firstline);
        headSecondLine = (TextView) view.findViewById(R.id.mlzx_head_content_secondline);
        cardTitleView = (TextView) view.findViewById(R.id.mlzx_card_title_tv);
        cardContentView = (CYTextView) view.findViewById(R.id.mlzx_card_content_tv);
        applyView = (TextView) view.findViewById(R.id.mlzx_card_apply_tv);
        toH5View = (TextView) view.findViewById(R.id.mlzx_card_to_h5_tv);
        // Both buttons route to this fragment's onClick, which tells them apart by view id.
        toH5View.setOnClickListener(this);
        applyView.setOnClickListener(this);
    }
}
