/*
 * Runs a paid tracking query in steps. initData asks PostApi for the query method, and
 * bindQueryInfo then reads queryInfo, so queryInfo must be set before it runs. updateSubmitState
 * gates the submit button on queryInfo, the number format and the station codes. Submitting shows
 * a price confirmation, and createOrder and startPay then create and pay for the order. The fields
 * that the helper listener and callback classes reach are package-visible, and each helper is
 * handed this activity as its link back.
 */
package com.lantatia.emulian.activity.logistic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lantatia.emulian.api.PostApi;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.logistic.LogisticOrderInfo;
import com.lantatia.emulian.bean.logistic.LogisticQueryInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.pay.PayCallback;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.LogisticStationView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流查询下单并支付。从查询首页进入时带一种查询方式；从查询记录进入时带一条待支付的记录，车号或单号已定。
 * 填好车号或单号（方式 2 还要选始发站和终点站）并确认后，先在服务器生成查询订单，再为它付款。
 * 只有服务器答复已付款才算支付成功。
 */
public class LogisticPayActivity extends BaseActivity {

    private static final String EXTRA_METHOD_ID = "key_method_id";
    /**
     * Only the overload that takes a record adds this extra, so when it is absent the screen
     * treats the query as new.
     */
    private static final String EXTRA_CONTENT_NO = "key_content_no";

    LoadingView loadingView;
    LogisticQueryInfo queryInfo;
    LogisticOrderInfo orderInfo;
    Dialog stationDialog;
    int selectedStationViewId;
    /**
     * Both codes stay empty until a station is picked; updateSubmitState treats empty as not
     * chosen, and createOrder sends them as they are, so they go out empty when the station layout
     * is hidden.
     */
    String startStationCode = "";
    String endStationCode = "";
    TextView startStationTv;
    TextView endStationTv;
    Button submitButton;
    View inputErrorView;

    private SimpleDraweeView methodIcon;
    private TextView methodName;
    private TextView priceTv;
    private EditText contentNoEt;
    private View stationLayout;
    private int methodId;
    /**
     * 从查询记录进入时记录的车号或单号；为空时是新的查询
     */
    private String recordContentNo;

    public static void start(Context context, LogisticQueryInfo info) {
        Intent starter = new Intent(context, LogisticPayActivity.class);
        starter.putExtra(EXTRA_METHOD_ID, info.tMethodId);
        context.startActivity(starter);
    }

    public static void start(Context context, LogisticOrderInfo info) {
        Intent starter = new Intent(context, LogisticPayActivity.class);
        starter.putExtra(EXTRA_METHOD_ID, info.tMethodId);
        starter.putExtra(EXTRA_CONTENT_NO, info.contentNo);
        context.startActivity(starter);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_logistic_pay);
    }

    @Override
    protected void findViews() {
        loadingView = findViewById(R.id.loading_view);
        methodIcon = findViewById(R.id.method_icon_iv);
        methodName = findViewById(R.id.method_name_tv);
        priceTv = findViewById(R.id.price_tv);
        contentNoEt = findViewById(R.id.content_no_et);
        inputErrorView = findViewById(R.id.input_error_tv);
        stationLayout = findViewById(R.id.station_layout);
        startStationTv = findViewById(R.id.s_start_tv);
        endStationTv = findViewById(R.id.s_end_tv);
        submitButton = findViewById(R.id.submit_btn);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.logistic_pay_title);
        contentNoEt.addTextChangedListener(new LogisticInputWatcher(this));
        startStationTv.setOnClickListener(this);
        endStationTv.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        loadingView.setRetryListener(new PayRetryListener(this));
    }

    /**
     * 载入查询方式，PayRetryListener 重试时也调用
     */
    @Override
    protected void initData() {
        // Falls back to -1 when the extra is missing, and the request is still sent with that
        // value.
        methodId = getIntent().getIntExtra(EXTRA_METHOD_ID, -1);
        recordContentNo = getIntent().getStringExtra(EXTRA_CONTENT_NO);
        loadingView.loading();
        PostApi.getTransportMethod(this, methodId, new QueryInfoCallback(this));
    }

    final void bindQueryInfo() {
        methodIcon.setImageURI(queryInfo.tMethodIcon);
        methodName.setText(queryInfo.tMethodName);
        priceTv.setText(getString(R.string.logistic_pay_price, MoneyUtils.format(queryInfo.price)));
        // PostApi.addTrackOrder sends stations only for method 2. A record already exists
        // on the server, so neither its number nor its stations are asked for again.
        if (TextUtils.isEmpty(recordContentNo)) {
            // A hidden layout makes stationsSet true in updateSubmitState, so the station codes
            // are only required for method 2.
            stationLayout.setVisibility(methodId == 2 ? View.VISIBLE : View.GONE);
        } else {
            contentNoEt.setText(recordContentNo);
            contentNoEt.setEnabled(false);
        }
        // Checked once after binding, so a record's prefilled number can enable submit without any
        // edit.
        updateSubmitState();
    }

    /**
     * 车号或单号完整，且要选站点时两站都已选好，才可提交
     */
    final void updateSubmitState() {
        // Uppercasing lets lowercase letters match the pattern, but the text is not trimmed here,
        // so a trailing space keeps submit disabled.
        String input = contentNoEt.getText().toString().toUpperCase();
        boolean stationsSet = stationLayout.getVisibility() != View.VISIBLE
                || !TextUtils.isEmpty(startStationCode) && !TextUtils.isEmpty(endStationCode);
        // matches() must cover the whole text with one branch: "abcd1234567" becomes ABCD1234567
        // and passes as four letters plus seven digits, "12345678" passes as eight digits, and
        // "1234567" fails.
        submitButton.setEnabled(queryInfo != null && input.matches("^[A-Z]{4}\\d{7}|\\d{8}$") && stationsSet);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.s_start_tv:
            case R.id.s_end_tv:
                // LogisticStationListener writes the picked station into the view clicked here.
                selectedStationViewId = v.getId();
                showStationDialog();
                break;
            case R.id.submit_btn:
                // queryInfo is non-null here because the submit button only enables once queryInfo
                // is set.
                DialogHelper.showConfirmDialog(mContext, null, getString(R.string.logistic_pay_confirm,
                        MoneyUtils.format(queryInfo.price)), null, null, new LogisticDialogListener(this));
                break;
            default:
                break;
        }
    }

    private void showStationDialog() {
        LogisticStationView stationView = new LogisticStationView(mContext);
        stationView.setOnStationActionListener(new LogisticStationListener(this));
        // Each tap builds a new view and dialog, and stationDialog holds only the latest one.
        stationDialog = new Dialog(mContext);
        stationDialog.setContentView(stationView);
        stationDialog.show();
    }

    /**
     * 在服务器生成查询订单。同一方式、同一车号或单号已有记录时，服务器给出那条记录。
     * OrderInfoCallback 收到订单后接着付款。
     */
    final void createOrder() {
        waitingSomething(getString(R.string.logistic_pay_submitting));
        // The number is trimmed and uppercased, so " abcd1234567 " is sent as ABCD1234567.
        PostApi.addTrackOrder(this, methodId, contentNoEt.getText().toString().trim().toUpperCase(),
                startStationCode, endStationCode, new OrderInfoCallback(this));
    }

    /**
     * 为 orderInfo 付款。服务器已把订单记为付过（status 不为 0），或为这笔付款答复已支付（status 为 1），
     * 才算成功；其他答复和请求失败都是支付失败。
     */
    final void startPay() {
        final PayCallback payCallback = new PayResultListener(this);
        if (orderInfo.status != 0) {
            payCallback.onSuccess();
            return;
        }
        // The payment is for orderInfo.toId, and its amount is the price from queryInfo, sent as a
        // string.
        WalletApi.createPayment(this, orderInfo.toId, WalletApi.PAY_TYPE_TRK, WalletApi.PAY_TYPE_ALIPAY,
                WalletApi.TRK_ORDER_TYPE, String.valueOf(queryInfo.price), null, 0, new HttpRequests.Callback() {
                    @Override
                    public void onSuccess(String data) throws JSONException {
                        // optInt gives 0 when status is missing or not a number, so that case
                        // counts as a failed payment; a body that is not JSON throws instead.
                        if (new JSONObject(data).optInt("status") == 1) {
                            payCallback.onSuccess();
                        } else {
                            payCallback.onFail();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // The request's error message is dropped, so PayResultListener learns only
                        // that the payment failed.
                        payCallback.onFail();
                    }
                });
    }
}
