/*
 * Shows buyer and seller tabs of TabNewOrderListFragment in one container, toggled by hide and
 * show in switchFragment. Badges come from the stored notification counts. Two buttons lead to the
 * older order list and to an explanation web page. This class registers for no EventBus events, so
 * order or payment events do not refresh these lists.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.NotificationInfo;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.fragment.neworder.TabNewOrderListFragment;
import com.lantatia.emulian.model.OrderNotifyType;

import java.util.List;

/**
 * @属性 普通交易订单
 */
public class OrderListNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private and not assigned in this class; each stays null until set from elsewhere in
     * the package.
     */
    TabNewOrderListFragment buyerFragment;
    TabNewOrderListFragment sellerFragment;

    private RadioGroup tabGroup;
    ImageView buyNumView;
    ImageView sellNumView;

    public static void startOrderListNew(final Context context) {
        Intent intent = new Intent(context, OrderListNewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_list_new);
    }

    @Override
    protected void findViews() {
        tabGroup = (RadioGroup) findViewById(R.id.user_type_rg);
        buyNumView = (ImageView) findViewById(R.id.buy_num_iv);
        sellNumView = (ImageView) findViewById(R.id.sell_num_iv);

        // Both buttons route to onClick below.
        findViewById(R.id.to_old_order_list).setOnClickListener(this);
        findViewById(R.id.to_explain_btn).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        RadioButton tabBuyer = (RadioButton) findViewById(R.id.tab_buyer);
        // The check-change listener is attached only in initViews, so this check reaches it only
        // if initViews has already run.
        tabBuyer.setChecked(true);
    }

    @Override
    protected void initViews() {
        updateBadges();
        tabGroup.setOnCheckedChangeListener(new OrderListNewTabCheckListener(this));
    }

    private void updateBadges() {
        // A badge shows when the count for its type is above 0.
        List<NotificationInfo> notify = AppPrefs.getNotificationInfo();
        buyNumView.setVisibility(NotificationInfo.getpointNum(OrderNotifyType.BUYER_ORDERS.getValue(), notify) > 0 ? View.VISIBLE : View.GONE);
        sellNumView.setVisibility(NotificationInfo.getpointNum(OrderNotifyType.SELLER_ORDERS.getValue(), notify) > 0 ? View.VISIBLE : View.GONE);
    }

    void switchFragment(Fragment target) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hides the other tab's fragment if it exists, then adds the target on first use or shows
        // it again, so each list keeps its state.
        if (null != sellerFragment && target != sellerFragment)
            ft.hide(sellerFragment);
        if (null != buyerFragment && target != buyerFragment)
            ft.hide(buyerFragment);
        if (!target.isAdded())
            ft.add(R.id.fragment_container, target);
        else
            ft.show(target);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_old_order_list:
                // The older list opens on top, and this screen stays on the back stack.
                OrderListActivity.startOrderList(mContext);
                break;
            case R.id.to_explain_btn:
                BaseWebViewActivity.openUrl(mContext, AppConstants.ordinaryOrderUrl);
                break;
        }
    }
}
