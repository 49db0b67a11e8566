/*
 * Places an inquiry order on one supply item. initViews shows the SPInfo from the intent, and
 * initData lists the user's addresses through OrderCommitAddressCallback. The address row opens
 * AddressListActivity so another address can be picked. commitOrder requires an address and a
 * requirement text, then calls TradeApi.createOrder, which reports to OrderCommitCallback. The
 * toolbar back arrow and the cancel button each have their own listener, and confirmQuit closes
 * the screen.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.AddressApi;
import com.lantatia.emulian.api.TradeApi;
import com.lantatia.emulian.bean.Address;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 询购下单：对一条供应信息填写采购需求和收货地址后提交订单，等卖家报价。
 */
public class OrderCommitActivity extends BaseActivity {

    private static final String KEY_INFO = "key_sp_info";
    private static final int REQUEST_ADDRESS = 1;

    private SPInfo info;
    /**
     * This stays null until an address is loaded or picked. commitOrder refuses to submit while it
     * is null, and showAddress reads it without a check.
     */
    Address address;

    private TextView addressHintText;
    private View addressInfoLayout;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private EditText detailEdit;

    public static void start(Context context, SPInfo info) {
        Intent intent = new Intent(context, OrderCommitActivity.class);
        intent.putExtra(KEY_INFO, info);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_commit);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The navigation arrow gets its own listener in place of the default back handling.
        mToolbar.setNavigationOnClickListener(new OrderConfirmClickListener2(this));
    }

    @Override
    protected void findViews() {
        addressHintText = (TextView) findViewById(R.id.address_hint_tv);
        addressInfoLayout = findViewById(R.id.addr_layout);
        nameText = (TextView) findViewById(R.id.name_tv);
        phoneText = (TextView) findViewById(R.id.phone_tv);
        addressText = (TextView) findViewById(R.id.addr_tv);
        detailEdit = (EditText) findViewById(R.id.detail_et);
        findViewById(R.id.address_layout).setOnClickListener(this);
        findViewById(R.id.commit_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(new OrderCommitQuitClickListener(this));
    }

    @Override
    protected void initViews() {
        setTitle("询购下单");
        // The SPInfo extra must be present, because its fields are read right away.
        info = getIntent().getParcelableExtra(KEY_INFO);
        FrescoUtil.setImageUrl((SimpleDraweeView) findViewById(R.id.thumb_iv), info.thumb);
        ((TextView) findViewById(R.id.title_tv)).setText(info.title);
        ((TextView) findViewById(R.id.price_tv)).setText(info.getPriceStr());
        ((TextView) findViewById(R.id.company_tv)).setText(info.company);
    }

    @Override
    protected void initData() {
        // The first address of the list is the default one.
        AddressApi.listAddresses(mContext, MainApplication.getCurrentUser().username, 1, Integer.MAX_VALUE,
                new OrderCommitAddressCallback(this));
    }

    final void showAddress() {
        addressHintText.setVisibility(View.GONE);
        addressInfoLayout.setVisibility(View.VISIBLE);
        nameText.setText(address.truename);
        phoneText.setText(address.getPhone());
        // Province, area and street are joined without separators, and null parts are skipped:
        // parts "A", null, "C" give "AC".
        StringBuilder sb = new StringBuilder();
        if (address.pareaname != null) sb.append(address.pareaname);
        if (address.areaname != null) sb.append(address.areaname);
        if (address.address != null) sb.append(address.address);
        addressText.setText(sb.toString());
    }

    /**
     * 放弃下单，关闭页面
     */
    final void confirmQuit() {
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.address_layout:
                // The chosen address comes back in onActivityResult under Address.TAG.
                AddressListActivity.startForResult(this, AddressListActivity.REQUEST_NEW_ADDRESS, REQUEST_ADDRESS);
                break;
            case R.id.commit_btn:
                commitOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the current address.
        if (requestCode == REQUEST_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            address = data.getParcelableExtra(Address.TAG);
            showAddress();
        }
    }

    private void commitOrder() {
        String detail = detailEdit.getText().toString().trim();
        // The address is checked before the text, so only the first missing item gets a tip.
        if (address == null) {
            toast("请选择收货地址");
        } else if (TextUtils.isEmpty(detail)) {
            toast("请填写采购需求");
        } else {
            // The waiting dialog opens before the request. The order sends the user, the supply's
            // itemid, company and mobile, the address itemid and the requirement text.
            waitingSomething("正在提交订单...");
            // An order on a supply names the supply as sellid; buyid stays absent.
            TradeApi.createOrder(mContext, MainApplication.getCurrentUser().username, -1, info.itemid,
                    info.company, info.mobile, address.itemid, detail, new OrderCommitCallback(this));
        }
    }
}
