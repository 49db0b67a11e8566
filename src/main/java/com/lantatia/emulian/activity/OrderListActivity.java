/*
 * Shows buyer and seller order lists on two tabs, each a TabOrderListFragment kept in one
 * container and toggled by hide and show. A RadioGroup listener set in initViews handles tab
 * changes, and badges mark tabs that have pending notifications. The activity is subscribed to
 * EventBus from setContentView to onDestroy, and refreshes whichever lists exist when an order
 * action succeeds or a payment ends.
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
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.event.OrderActionSucEvent;
import com.lantatia.emulian.event.PayResultEvent;
import com.lantatia.emulian.fragment.order.TabOrderListFragment;
import com.lantatia.emulian.model.OrderNotifyType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @属性 交易订单
 */
public class OrderListActivity extends BaseActivity {

    /**
     * Package-private and not assigned in this class, so each stays null until set from elsewhere
     * in the package; every use here checks for null.
     */
    TabOrderListFragment buyerFragment;
    TabOrderListFragment sellerFragment;

    RadioGroup tabGroup;
    ImageView buyNumView;
    ImageView sellNumView;

    public static void startOrderList(final Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }

    public static void startOrderListByType(final Context context, int type) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_list);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findViews() {
        tabGroup = (RadioGroup) findViewById(R.id.user_type_rg);
        buyNumView = (ImageView) findViewById(R.id.buy_num_iv);
        sellNumView = (ImageView) findViewById(R.id.sell_num_iv);

        // Posted so that it runs later on the UI thread rather than inside findViews.
        tabGroup.post(new OrderListMarginRunnable(this));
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
        tabGroup.setOnCheckedChangeListener(new OrderListTabCheckListener(this));
    }

    private void updateBadges() {
        // A badge is visible when its type's notification count is above 0; otherwise it is GONE
        // and takes no space.
        List<NotificationInfo> notify = AppPrefs.getNotificationInfo();
        buyNumView.setVisibility(NotificationInfo.getpointNum(OrderNotifyType.BUYER_ORDERS.getValue(), notify) > 0 ? View.VISIBLE : View.GONE);
        sellNumView.setVisibility(NotificationInfo.getpointNum(OrderNotifyType.SELLER_ORDERS.getValue(), notify) > 0 ? View.VISIBLE : View.GONE);
    }

    void switchFragment(Fragment target) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Example: switching to buyerFragment hides sellerFragment if it exists, then adds
        // buyerFragment on first use or shows it afterwards. Nothing is removed here, so each list
        // keeps its state.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderActionSuc(OrderActionSucEvent event) {
        if (buyerFragment != null) {
            buyerFragment.refreshAll();
        }

        if (sellerFragment != null) {
            sellerFragment.refreshAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        // After a SUCCESS or ABNORMAL payment, only the seller list reloads.
        if (event.payStatus == PayResultEvent.PayStatus.SUCCESS || event.payStatus == PayResultEvent.PayStatus.ABNORMAL) {
            if (sellerFragment != null) {
                sellerFragment.refreshAll();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from holding and calling this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
