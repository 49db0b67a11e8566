/*
 * Shows the tracking result of one logistics order, with a header card that depends on the
 * transport method type. initData reads the order id, and loadData shows loading and requests the
 * order with ResultNewOrderCallback. Once order is set, bindData picks the layout by status. A
 * status of at most 1 hides the cards and inflates a waiting stub, and 4 inflates a no-result
 * stub. For status 2 or 3, type "2" shows the whole-vehicle card plus the track list, and type "1"
 * shows the live card alone. A click on the arrow text expands or collapses the detail rows of the
 * card that matches the type.
 */
package com.lantatia.emulian.activity.logistic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.adapter.LogisticTrackRecordNewAdapter;
import com.lantatia.emulian.api.PostApi;
import com.lantatia.emulian.bean.logistic.LogisticOrderInfo;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.view.LoadingView;
import com.facebook.drawee.view.SimpleDraweeView;

public class LogisticResultNewActivity extends BaseActivity {

    /**
     * Package-private so the order callback and the reload listener can switch its state.
     */
    LoadingView loadingView;

    /**
     * Must be set before bindData runs; onClick also reads its method type when the arrow is
     * expanded.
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
    /**
     * Card that wraps the track list; it is hidden or shown together with recyclerView.
     */
    private CardView recyclerCard;

    //头部控件
    private CardView headCard;
    private ImageView immediateStateIcon;
    private View immediateLine;
    private TextView immediateTime;
    private TextView immediateState;
    private TextView immediateOperate;
    /**
     * Extra info block of the live card, made visible only by bindImmediateTrack.
     */
    private LinearLayout immediateMoreInfo;

    /**
     * Collapsible live-card details; an arrow click that expands shows this one only for type "1".
     */
    private LinearLayout immediateMoreExp;
    private TextView immediateStartName;
    private TextView immediateEndName;
    private TextView immediateGoodsName;
    private TextView immediateDistance;
    /**
     * Collapsible whole-vehicle details; an arrow click that expands shows this one only for type
     * "2".
     */
    private LinearLayout wholeMoreExp;
    private TextView wholeStartName;
    private TextView wholeEndName;
    private TextView wholeGoodsName;
    /**
     * Its text also holds the expand state: while it reads the up string the details are open.
     */
    private TextView arrowView;


    public static void start(Context context, int orderId) {
        Intent starter = new Intent(context, LogisticResultNewActivity.class);
        starter.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(starter);
    }

    final void loadData() {
        loadingView.loading();
        PostApi.getTrackOrder(this, orderId, new ResultNewOrderCallback(this));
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
        recyclerCard = findViewById(R.id.recycler_card_view);
        loadingView = findViewById(R.id.loading_view);
        //头部控件
        headCard = findViewById(R.id.head_cardview);
        immediateStateIcon = findViewById(R.id.immediately_state_iv);
        immediateLine = findViewById(R.id.immediately_line_view);
        // The live card's connecting line is hidden up front, and nothing in this screen shows it
        // again.
        immediateLine.setVisibility(View.GONE);
        immediateTime = findViewById(R.id.immediately_time_tv);
        immediateState = findViewById(R.id.immediately_state_tv);
        immediateOperate = findViewById(R.id.immediately_operate_tv);
        immediateMoreInfo = findViewById(R.id.immediately_more_info_lyt);
        immediateMoreExp = findViewById(R.id.immediatelyinfo_more_exp_lyt);
        immediateStartName = findViewById(R.id.immediately_startame_tv);
        immediateEndName = findViewById(R.id.immediately_endname_tv);
        immediateGoodsName = findViewById(R.id.immediately_goodsname_tv);
        immediateDistance = findViewById(R.id.immediately_distance_tv);

        wholeMoreExp = findViewById(R.id.whole_more_exp_lyt);
        wholeStartName = findViewById(R.id.whole_startname_tv);
        wholeEndName = findViewById(R.id.whole_endname_tv);
        wholeGoodsName = findViewById(R.id.whole_goodsname_tv);
        arrowView = findViewById(R.id.arrow_tv);
        View distanceTv = findViewById(R.id.distance_tv);
        // The distance label is hidden the same way; the live card shows distance through
        // immediateDistance instead.
        distanceTv.setVisibility(View.GONE);

        // Arrow clicks go to this activity's onClick, where the expand toggle lives.
        arrowView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        loadingView.setRetryListener(new ResultNewReloadClickListener(this));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_logistic_result_new);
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
        // Status 0, 1 or lower means no tracking yet: both cards and the list are hidden and the
        // waiting stub is inflated.
        if (order.status <= 1) {
            headCard.setVisibility(View.GONE);
            recyclerCard.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            ((ViewStub) findViewById(R.id.waiting_view_stub)).inflate();
        } else if (order.status <= 3) {
            // Only the newest-first element at index 0 feeds the header cards; an empty list
            // leaves null, which both bind helpers show as the no-data string.
            LogisticOrderInfo.TrackRecordListBean trackRecords = null;
            if (!order.trackRecordList.isEmpty()) {
                trackRecords = order.trackRecordList.get(0);
            }
            // For the whole-vehicle type, status 2 shows the in-transit label and 3 the arrived
            // label, and the full record list goes into the adapter.
            if (order.tMethodType.equals("2")) {
                currentState.setVisibility(View.VISIBLE);
                currentState.setText(order.status == 2 ? "在途" : "到站");
                headCard.setVisibility(View.VISIBLE);
                recyclerCard.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(new LogisticTrackRecordNewAdapter(this, order));
                bindWholeTrack(trackRecords);
            } else if (order.tMethodType.equals("1")) {
                headCard.setVisibility(View.VISIBLE);
                recyclerCard.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                bindImmediateTrack(trackRecords);
            }
        } else if (order.status == 4) {
            headCard.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            recyclerCard.setVisibility(View.GONE);
            View view = ((ViewStub) findViewById(R.id.no_result_view_stub)).inflate();
            view.findViewById(R.id.no_result_help_btn).setOnClickListener(this);
            view.findViewById(R.id.query_again_btn).setOnClickListener(this);
        }
    }

    /**
     * 绑定实时跟踪
     */
    private void bindImmediateTrack(LogisticOrderInfo.TrackRecordListBean trackRecords) {
        immediateMoreInfo.setVisibility(View.VISIBLE);
        // The cast requires the icon's parent to be a RelativeLayout; the icon is pushed down
        // 16dp, converted to pixels for this device.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) immediateStateIcon.getLayoutParams();
        layoutParams.topMargin = DeviceUtils.dpToPx(mContext, 16);
        immediateStateIcon.setLayoutParams(layoutParams);
        immediateStateIcon.setImageResource(R.drawable.green_round_bg_normal);
        immediateTime.setText(trackRecords != null ? trackRecords.operatingTime : getString(R.string.logistics_no_data));
        // Station name followed by its code in brackets, e.g. name Hub and code 12 give Hub(12).
        immediateState.setText(trackRecords != null ? trackRecords.currentStationName + "(" + trackRecords.currentStation + ")" : getString(R.string.logistics_no_data));
        immediateOperate.setText(trackRecords != null ? trackRecords.operation : getString(R.string.logistics_no_data));
        immediateStartName.setText(trackRecords != null ? trackRecords.startStationName : getString(R.string.logistics_no_data));
        immediateEndName.setText(trackRecords != null ? trackRecords.endStationName : getString(R.string.logistics_no_data));
        immediateGoodsName.setText(trackRecords != null ? trackRecords.goods : getString(R.string.logistics_no_data));
        // The remaining distance gets a km suffix, e.g. 35 becomes 35km.
        immediateDistance.setText(trackRecords != null ? trackRecords.distanceEnd + "km" : getString(R.string.logistics_no_data));
    }

    /**
     * 绑定整车跟踪
     */
    private void bindWholeTrack(LogisticOrderInfo.TrackRecordListBean trackRecords) {
        wholeStartName.setText(trackRecords != null ? trackRecords.startStationName : getString(R.string.logistics_no_data));
        wholeEndName.setText(trackRecords != null ? trackRecords.endStationName : getString(R.string.logistics_no_data));
        wholeGoodsName.setText(trackRecords != null ? trackRecords.goods : getString(R.string.logistics_no_data));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_result_help_btn:
                BaseWebViewActivity.openUrl(mContext, AppConstants.logisticHelpUrl);
                break;
            case R.id.query_again_btn:
                LogisticHomeActivity.start(mContext);
                finish();
                break;
            case R.id.arrow_tv:
                // Matching the up string means the details are open now, so this branch collapses
                // them.
                if (arrowView.getText().equals(getString(R.string.logistics_up))) {
                    arrowView.setText(getString(R.string.logistics_down));
                    arrowView.setTextColor(getResources().getColor(R.color.blue_light));
                    Drawable btnDrawable = getResources().getDrawable(R.drawable.icon_logistics_more_arrow_down);
                    // setCompoundDrawables draws nothing without bounds, so they are set from the
                    // drawable's own minimum size.
                    btnDrawable.setBounds(0, 0, btnDrawable.getMinimumWidth(), btnDrawable.getMinimumHeight());
                    // When collapsed, the arrow icon sits below the text, and both detail blocks
                    // are hidden whatever the type.
                    arrowView.setCompoundDrawables(null, null, null, btnDrawable);
                    immediateMoreExp.setVisibility(View.GONE);
                    wholeMoreExp.setVisibility(View.GONE);
                } else {
                    arrowView.setText(getString(R.string.logistics_up));
                    arrowView.setTextColor(getResources().getColor(R.color.second_title_color));
                    Drawable btnDrawable = getResources().getDrawable(R.drawable.icon_logistics_more_arrow_up);
                    btnDrawable.setBounds(0, 0, btnDrawable.getMinimumWidth(), btnDrawable.getMinimumHeight());
                    // When expanded, the arrow icon moves above the text.
                    arrowView.setCompoundDrawables(null, btnDrawable, null, null);
                    // Only the detail block of the card that matches the method type is expanded.
                    if (order.tMethodType.equals("1")) {
                        immediateMoreExp.setVisibility(View.VISIBLE);
                    }
                    if (order.tMethodType.equals("2")) {
                        wholeMoreExp.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }
}
