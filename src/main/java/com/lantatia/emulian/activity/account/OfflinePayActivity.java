/*
 * Lets the user pick up to MAX_IMAGE_COUNT proof images for an offline payment and submit them in
 * two network steps. The ok button checks that images exist and opens a confirm dialog. Its
 * listener calls submitImages, which shows a blocking waiting dialog and uploads the local files,
 * and ImageUploadCallback passes the returned file URLs to uploadImages, which sends them with
 * payOrderId through WalletApi.payOffline. PayCommitCallback then closes the waiting dialog and
 * shows the success dialog, whose buttons open the order for orderId or the home tab, or else the
 * failure dialog. When started through startWithGoods, the screen also lists the order details and
 * the company bank accounts loaded for catId and wgoodsId.
 */
package com.lantatia.emulian.activity.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.EditImageAdapter;
import com.lantatia.emulian.adapter.InfoListAdapter;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.CompyBankcardInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DateUtils;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.view.CustomProgressDialog;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 线下支付凭证上传界面
 */
public class OfflinePayActivity extends BaseActivity {
    private static final int REQUEST_CODE_UNUSED = 101;

    public static final int REQUEST_CODE_PICK_IMAGE = 100;  // 选择相册
    public static final int MAX_IMAGE_COUNT = 3;    // 最大上传图片数量

    private GridView imageGridView;
    private TextView okButton;
    LoadingView loadingView;

    private EditImageAdapter imageAdapter;
    /**
     * Local paths of the picked images. onActivityResult appends to this list and submitImages
     * uploads it, and an empty list stops the ok button before the confirm dialog.
     */
    private List<String> imageUrls;

    /**
     * Sent with the uploaded file URLs to payOffline; it is -1 when the intent carries no such
     * extra.
     */
    private int payOrderId;
    /**
     * Package-visible so UploadSuccessDialogListener can open this order; it is -1 if the intent
     * lacks it.
     */
    int orderId;    // 订单id

    // 商品支付时需要的额外参数
    private int catId;
    /**
     * Read from the intent only when catId is not -1; otherwise it keeps its default of 0.
     */
    private int wgoodsId;
    /**
     * Set while the failure dialog is showing, so a second failure callback does not stack another
     * dialog. UploadFailDialogListener clears it from either button.
     */
    boolean submitting = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_offline_pay);
    }

    @Override
    protected void findViews() {
        imageGridView = (GridView) findViewById(R.id.img_gv);
        okButton = (TextView) findViewById(R.id.ok_btn);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        TextView authTv = (TextView) findViewById(R.id.auth_tip_tv);
        // The clickable span covers the last 13 characters of the formatted text, which is the
        // 12-character hotline plus one more. The resource text must therefore end with the
        // number, and changing the number's length or adding text after it moves the clickable
        // region.
        SpannableString ss = new SpannableString(getString(R.string.auth_tips, "400-555-0100"));
        ss.setSpan(new HotlineSpan(this), ss.length() - 12 - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        authTv.setText(ss);
        // A transparent highlight hides the default press tint on the span, and LinkMovementMethod
        // is what lets the span receive clicks.
        authTv.setHighlightColor(Color.TRANSPARENT);
        authTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        payOrderId = getIntent().getIntExtra(KEY_PAY_ORDER_ID, -1);
        orderId = getIntent().getIntExtra(KEY_ID_ORDER, -1);
        // initOrderInfo uses loadingView and several view ids, so it relies on findViews having
        // already filled those fields.
        initOrderInfo();
    }

    @Override
    protected void initViews() {
        okButton.setOnClickListener(this);
        imageUrls = new ArrayList<>();
        // The adapter receives the picker request code and the image cap. onActivityResult handles
        // only results that carry this same REQUEST_CODE_PICK_IMAGE.
        imageAdapter = new EditImageAdapter(mContext, imageUrls, MAX_IMAGE_COUNT, REQUEST_CODE_PICK_IMAGE);
        imageGridView.setAdapter(imageAdapter);

        loadingView.setRetryListener(new ReloadClickListener(this));
    }

    /**
     * Second submission step, called by ImageUploadCallback with the server's file URLs. It opens
     * no new waiting dialog, because the one from submitImages stays up until PayCommitCallback
     * closes it.
     */
    final void uploadImages(List<String> fileUrls) {
        WalletApi.payOffline(this, MainApplication.getCurrentUser().userid, fileUrls, payOrderId, new PayCommitCallback(this));
    }

    /**
     * First submission step: it blocks the screen and uploads the local imageUrls with the current
     * user's id and name. The result goes to ImageUploadCallback.
     */
    final void submitImages() {
        showWaiting(getString(R.string.working));
        UserApi2.uploadAlbumPics(mContext, MainApplication.getCurrentUser().userid, MainApplication.getCurrentUser().username, imageUrls, new ImageUploadCallback(this));
    }

    /**
     * Any dialog already held in mWaitingProgress is stopped before a new one is created, so only
     * one is kept. The new dialog can't be cancelled by back or by an outside touch, which leaves
     * stopWaiting in the callbacks as the way to close it.
     */
    public void showWaiting(String msg) {
        if (mWaitingProgress != null) {
            stopWaiting();
        }
        mWaitingProgress = CustomProgressDialog.createDialog(mContext);
        mWaitingProgress.setMessage(msg);
        mWaitingProgress.setCancelable(false);
        mWaitingProgress.setCanceledOnTouchOutside(false);
        mWaitingProgress.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored. Picked paths under the
        // default_select_array extra are appended, so several picks add up instead of replacing
        // each other.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                List<String> filePaths = data.getStringArrayListExtra("default_select_array");
                imageUrls.addAll(filePaths);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ok_btn:
                // An empty list shows a toast instead of the confirm dialog, so this button never
                // leads to submitImages with zero images.
                if (imageUrls.size() == 0) {
                    toast("请上传图片");
                } else {
                    showSubmitConfirmDialog();
                }
                break;
        }
    }

    private void showSubmitConfirmDialog() {
        // The dialog has no title; confirming goes through SubmitDialogListener to submitImages.
        DialogHelper.showConfirmDialog(mContext, null, "是否确认提交？", mContext.getString(R.string.order_dialog_confirm), mContext.getString(R.string.order_dialog_cancel), new SubmitDialogListener(this));
    }

    /**
     * 显示上传完成后的提示dialog
     */
    final void showUploadSuccessDialog() {
        // Both buttons handled by UploadSuccessDialogListener finish this activity.
        DialogHelper.showDialog(this, "上传成功", getString(R.string.upload_cert_suc_tip),
                "查看订单", "返回首页", false, false, new UploadSuccessDialogListener(this));
    }

    /**
     * 显示上传失败后的提示dialog
     */
    final void showUploadFailDialog() {
        // Returns early while a failure dialog is already up, since both ImageUploadCallback and
        // PayCommitCallback can call this.
        if (submitting) {
            return;
        }
        submitting = true;
        // The retry button only dismisses the dialog and leaves the picked images in place for
        // another press of ok. Cancel finishes the activity.
        DialogHelper.showDialog(this, "上传失败", getString(R.string.upload_cert_fail_tip), "重新提交",
                getString(R.string.order_dialog_cancel), true, false, new UploadFailDialogListener(this));
    }

    /**
     * Intent keys shared by start and startWithGoods.
     */
    private static String KEY_PAY_ORDER_ID = "key_pay_order_id";
    private static String KEY_ID_ORDER = "key_id_order";

    /**
     * 打开普通支付界面
     */
    public static void start(Context context, int payOrderId, int id_order) {
        // Plain mode: no cat id is put, so initOrderInfo reads -1 and hides the order and bank
        // section.
        Intent i = new Intent(context, OfflinePayActivity.class);
        i.putExtra(KEY_PAY_ORDER_ID, payOrderId);
        i.putExtra(KEY_ID_ORDER, id_order);
        context.startActivity(i);
    }



    // 以下为商品支付接入逻辑

    private static String KEY_WGOODS_ID = "key_wgoods_id";
    private static String KEY_CAT_ID = "key_cat_id";
    private static String KEY_TOTAL_PAY = "key_total_pay";
    private static String KEY_ADD_TIME = "key_add_time";
    private static String KEY_WGOODS_ORDER_ID = "key_wgoods_order_id";

    /**
     * Chooses the mode from the cat id extra. A value of -1 hides full_layout; any other value
     * fills a three-row list of order number, time and amount and then loads the company bank
     * accounts.
     */
    private void initOrderInfo() {
        catId = getIntent().getIntExtra(KEY_CAT_ID, -1);
        if (catId == -1) {
            findViewById(R.id.full_layout).setVisibility(View.GONE);
        } else {
            wgoodsId = getIntent().getIntExtra(KEY_WGOODS_ID, -1);
            // Missing amount or time extras default to 0 and are formatted as 0, and a missing
            // order number gives a null row.
            long totalPay = getIntent().getLongExtra(KEY_TOTAL_PAY, 0);
            long addTime = getIntent().getLongExtra(KEY_ADD_TIME, 0);
            String orderNo = getIntent().getStringExtra(KEY_WGOODS_ORDER_ID);

            ListView listView = (ListView) findViewById(R.id.order_lv);
            List<String> titles = new ArrayList<>();
            List<String> contents = new ArrayList<>();
            titles.add("订单编号");
            titles.add("订单时间");
            titles.add("订单金额");
            contents.add(orderNo);
            contents.add(DateUtils.format(addTime, "yyyy-MM-dd HH:mm:ss"));
            contents.add(MoneyUtils.format(totalPay));

            InfoListAdapter adapter = new InfoListAdapter(this, titles, contents);
            adapter.setModeAndHighlight(0, 2);
            listView.setAdapter(adapter);

            loadCertInfo();
        }
    }

    /**
     * Puts loadingView into its loading state before requesting the accounts;
     * CompanyCardListCallback receives the result.
     */
    final void loadCertInfo() {
        loadingView.loading();
        WalletApi.listCompanyBankCards(this, catId, wgoodsId, new CompanyCardListCallback(this));
    }

    /**
     * 显示对公账户信息
     */
    final void showBankCards(List<CompyBankcardInfo> cards) {
        LinearLayout bankLayout = (LinearLayout) findViewById(R.id.bank_layout);
        // Each card becomes its own four-row list, added to bank_layout in order; an empty card
        // list adds nothing.
        for (CompyBankcardInfo bankcard : cards) {
            List<String> titles = new ArrayList<>();
            List<String> contents = new ArrayList<>();
            titles.add("所属银行");
            titles.add("开 户 行");
            titles.add("银行账户");
            titles.add("开户名称");
            contents.add(bankcard.cAccBankName);
            contents.add(bankcard.cAccBankBranch);
            contents.add(bankcard.cAccountNum);
            contents.add(bankcard.companyName);

            NoScrollListView listView = new NoScrollListView(this);
            listView.setDivider(null);
            // The first card keeps the default layout params. Each later card gets an explicit
            // height of 24dp per row (4 rows give 96dp) plus an 8dp top margin to separate the
            // boxes.
            if (bankLayout.getChildCount() > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(this, 24 * titles.size()));
                params.topMargin = DeviceUtils.dpToPx(this, 8);
                listView.setLayoutParams(params);
            }
            listView.setAdapter(new InfoListAdapter(this, titles, contents));
            listView.setBackgroundResource(R.drawable.shape_rectangle_dash);
            // Adds 8dp of padding on every side inside the dashed border.
            listView.setPadding(DeviceUtils.dpToPx(this, 8), DeviceUtils.dpToPx(this, 8), DeviceUtils.dpToPx(this, 8), DeviceUtils.dpToPx(this, 8));
            bankLayout.addView(listView);
        }
    }

    /**
     * Goods mode: it also puts the cat id, goods id, total pay, add time and order number, so
     * initOrderInfo shows the order details and the bank accounts.
     */
    public static void startWithGoods(Context context, int payOrderId, int id_order, int catId, int wgoodsId, long totalPay, long addTime, String orderNo) {
        Intent i = new Intent(context, OfflinePayActivity.class);
        i.putExtra(KEY_PAY_ORDER_ID, payOrderId);
        i.putExtra(KEY_ID_ORDER, id_order);
        i.putExtra(KEY_CAT_ID, catId);
        i.putExtra(KEY_WGOODS_ID, wgoodsId);
        i.putExtra(KEY_TOTAL_PAY, totalPay);
        i.putExtra(KEY_ADD_TIME, addTime);
        i.putExtra(KEY_WGOODS_ORDER_ID, orderNo);
        context.startActivity(i);
    }
}
