/*
 * Shows the tracking result of one logistics order whose id arrives as an intent extra. initData
 * reads the id and calls loadData, which shows loading and requests the order with
 * ResultOrderCallback. Once order is set, bindData fills the header and picks the body by status.
 * A status of at most 1 shows a waiting stub, 2 or 3 shows the track list, and 4 shows a no-result
 * stub with help and query-again buttons.
 */
package com.lantatia.emulian.activity.logistic;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.adapter.LogisticTrackRecordNewAdapter;
import com.lantatia.emulian.api.PostApi;
import com.lantatia.emulian.bean.logistic.LogisticOrderInfo;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.view.LoadingView;
import com.facebook.drawee.view.SimpleDraweeView;

public class LogisticResultActivity extends BaseActivity {

    /**
     * Package-private so the order callback and the reload listener can switch its state.
     */
    LoadingView loadingView;

    /**
     * Must be set before bindData runs; while it is null, bindData draws nothing.
     */
    LogisticOrderInfo order;

    /**
     * The same key is written by start and read in initData.
     */
    private static String EXTRA_ORDER_ID = "key_order_id";

    private SimpleDraweeView methodIcon;
    private TextView methodName;
    private TextView methodProperty;
    private TextView contentNo;
    private TextView time;
    private TextView currentState;
    private RecyclerView recyclerView;
    private int orderId;

    public static void start(Context context, int orderId) {
        Intent starter = new Intent(context, LogisticResultActivity.class);
        starter.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(starter);
    }

    final void loadData() {
        loadingView.loading();
        PostApi.getTrackOrder(this, orderId, new ResultOrderCallback(this));
    }

    @Override
    protected void findViews() {
        methodIcon = findViewById(R.id.method_icon_iv);
        methodName = findViewById(R.id.method_name_tv);
        methodProperty = findViewById(R.id.method_property_tv);
        contentNo = findViewById(R.id.content_no_tv);
        time = findViewById(R.id.time_tv);
        currentState = findViewById(R.id.current_state_tv);
        recyclerView = findViewById(R.id.recycler_view);
        loadingView = findViewById(R.id.loading_view);
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        loadingView.setRetryListener(new ResultReloadClickListener(this));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_logistic_result);
    }

    @Override
    protected void initData() {
        // A missing extra gives -1, which is still passed on to the request.
        orderId = getIntent().getIntExtra(EXTRA_ORDER_ID, -1);
        loadData();
    }

    final void bindData() {
        if (order == null) return;

        methodIcon.setImageURI(order.tMethodIcon);
        methodName.setText(order.tMethodName);
        // Any property other than FOREIGN, ignoring case, is shown with the domestic label.
        methodProperty.setText(order.tMethodProperty.equalsIgnoreCase("FOREIGN") ? "国外" : "国内");
        contentNo.setText(order.contentNo);

        time.setText(order.addTime);
        currentState.setVisibility(View.GONE);
        // Status 0, 1 or lower means no tracking yet, so the list is hidden and the waiting stub
        // is inflated in its place.
        if (order.status <= 1) {
            recyclerView.setVisibility(View.GONE);
            ((ViewStub) findViewById(R.id.waiting_view_stub)).inflate();
        } else if (order.status <= 3) {
            // Only method type "2" shows the live state label: status 2 gives the in-transit text
            // and 3 the arrived text.
            if (order.tMethodType.equals("2")) {
                currentState.setVisibility(View.VISIBLE);
                currentState.setText(order.status == 2 ? "在途" : "到站");
            }
            recyclerView.setAdapter(new LogisticTrackRecordNewAdapter(this, order));
        } else if (order.status == 4) {
            recyclerView.setVisibility(View.GONE);
            View view = ((ViewStub) findViewById(R.id.no_result_view_stub)).inflate();
            // The activity itself receives both stub buttons in onClick.
            view.findViewById(R.id.no_result_help_btn).setOnClickListener(this);
            view.findViewById(R.id.query_again_btn).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_result_help_btn:
                // Opens the logistics help page in the shared web view screen.
                BaseWebViewActivity.openUrl(mContext, AppConstants.logisticHelpUrl);
                break;
            case R.id.query_again_btn:
                // Returns to the query home and closes this result, so back does not come back
                // here.
                LogisticHomeActivity.start(mContext);
                finish();
                break;
            default:
                break;
        }
    }
}
