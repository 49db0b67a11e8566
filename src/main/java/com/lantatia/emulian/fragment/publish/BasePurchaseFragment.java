/*
 * Base for the purchase-request form, shared by publishing and editing. initView finds the widgets
 * and initData reads the arguments and fills the form. bindListeners sets click handlers and input
 * filters. Clicks open the city list, date picker, unit list or wood picker. The publish button
 * calls the subclass's save. Subclasses collect the inputs into the shared purchaseDetail and send
 * it with submitPurchase or submitUpdate, which show a progress dialog and hand the reply to a
 * callback.
 */
package com.lantatia.emulian.fragment.publish;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.CityListActivity;
import com.lantatia.emulian.api.InfoApi;
import com.lantatia.emulian.api.PurchaseApi;
import com.lantatia.emulian.bean.AreaInfo;
import com.lantatia.emulian.bean.PurchaseDetailInfo;
import com.lantatia.emulian.bean.WoodInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.utils.DecimalInputFilter;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.NetworkUtils;
import com.lantatia.emulian.view.CustomProgressDialog;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.Calendar;
import java.util.List;

/**
 * 抽象的求购基类，集成了求购发布和编辑的交互逻辑
 */
public abstract class BasePurchaseFragment extends BaseFragment {

    /**
     * 求购信息参数的key
     */
    public static final String CACHE_INFO_KEY = "purchase_cache_info";

    /**
     * 是否是编辑模式
     */
    public static final String EDIT_MODE_KEY  = "purchase_edit";

    /**
     * 收货地请求码
     */
    public static final int REQUEST_SELECT_CITY = 101;

    protected Activity activity;

    /**
     * Form model shared by every step: fillForm reads it, while collectInputs and the city result
     * write into it.
     */
    protected PurchaseDetailInfo purchaseDetail;

    /**
     * In edit mode the publish button gets the edit-confirm label.
     */
    protected boolean isEditMode;

    /**
     * Built on first use and reused, so the date chosen before is kept between openings.
     */
    private DatePickerDialog datePickerDialog;

    protected BottomSheetView<String> optionSheet;

    protected EditText purchaseNumEt, priceMinEt, priceMaxEt, psEt;

    protected TextView lengthEt, unitTv, publishTv, deliveryPointTv, deliveryDateTv, baseTitleTv, extraTv;

    /**
     * Stays null until a wood list is loaded; the wood click checks it to choose between showing
     * the picker and fetching the list.
     */
    protected List<WoodInfo> woodList;

    /**
     * Options shown by the most recent option picker; replaced on each showOptionPicker call.
     */
    protected List<String> optionList;

    /**
     * Called from the publish button and from the save choice in confirmExitEdit; the subclass
     * decides whether to publish or update.
     */
    protected abstract void save();

    @Override
    protected void initView(View contentView) {
        baseTitleTv = contentView.findViewById(R.id.base_title);

        lengthEt = contentView.findViewById(R.id.length_et);
        purchaseNumEt = contentView.findViewById(R.id.purchase_num_et);
        unitTv = contentView.findViewById(R.id.unit_tv);
        deliveryPointTv = contentView.findViewById(R.id.delivery_point_tv);
        deliveryDateTv = contentView.findViewById(R.id.delivery_date_tv);
        priceMinEt = contentView.findViewById(R.id.price_min_et);
        priceMaxEt = contentView.findViewById(R.id.price_max_et);
        psEt = contentView.findViewById(R.id.ps_et);
        publishTv = contentView.findViewById(R.id.publish_tv);
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here, so this fragment has to be created with an
        // arguments bundle.
        activity = getActivity();
        purchaseDetail = getArguments().getParcelable(CACHE_INFO_KEY);
        isEditMode = getArguments().getBoolean(EDIT_MODE_KEY, false);
        if (isEditMode) {
            publishTv.setText(getString(R.string.purchase_edit_confirm));
        }
        // Without a cached detail purchaseDetail stays null and the form is left empty;
        // collectInputs and the city result write into purchaseDetail, so it needs a value before
        // they run.
        if (purchaseDetail != null)
            fillForm();
    }

    @Override
    protected void bindListeners() {
        deliveryPointTv.setOnClickListener(this);
        deliveryDateTv.setOnClickListener(this);
        unitTv.setOnClickListener(this);
        publishTv.setOnClickListener(this);

        // The two price fields use the same DecimalInputFilter settings, while quantity uses
        // different ones.
        purchaseNumEt.setFilters(new InputFilter[]{new DecimalInputFilter(1e8, 3)});
        priceMinEt.setFilters(new InputFilter[]{new DecimalInputFilter(1e9, 2)});
        priceMaxEt.setFilters(new InputFilter[]{new DecimalInputFilter(1e9, 2)});

        // Html.fromHtml with a mode flag exists only from Android N, so older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            baseTitleTv.setText(Html.fromHtml(getString(R.string.info_base), Html.FROM_HTML_MODE_COMPACT));
        } else {
            baseTitleTv.setText(Html.fromHtml(getString(R.string.info_base)));
        }
        // setFilters replaces the whole filter array, so psEt ends up with only QuoteInputFilter.
        QuoteInputFilter filter = new QuoteInputFilter(this);
        psEt.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch handles the form's own views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.publish_tv:
                save();
                break;

            case R.id.delivery_point_tv:
                // The chosen city comes back through onActivityResult under REQUEST_SELECT_CITY.
                CityListActivity.startFromFragment(this, 102, REQUEST_SELECT_CITY);
                break;

            case R.id.delivery_date_tv:
                showDatePicker();
                break;

            case R.id.unit_tv:
                loadUnitList();
                break;

            // bindListeners does not register wood_tv, so this case runs only if the view gets
            // this fragment as its click listener elsewhere.
            case R.id.wood_tv:
                // Once loaded, the cached list opens at once; the first click fetches it instead.
                if (woodList != null) {
                    showWoodPicker();
                } else {
                    loadWoodList();
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the stored area stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            // 处理收货地数据
            switch (requestCode) {
                case REQUEST_SELECT_CITY:   // 选择收货地
                    if (data != null) {
                        // The city screen returns an AreaInfo under "select_city"; its id and name
                        // go into purchaseDetail and its name into the label.
                        AreaInfo info = data.getParcelableExtra("select_city");
                        purchaseDetail.deliveryAreaId = info.areaid;
                        purchaseDetail.deliveryAreaName = info.areaname;
                        deliveryPointTv.setText(info.areaname);
                    }
                    break;
            }
        }
    }



    /**
     *  提交求购信息
     */
    protected void submitPurchase() {
        // The progress dialog opens before the request so the user can't edit during the post.
        showProgress(getString(R.string.working));
        PurchaseApi.postPurchase(context, purchaseDetail, new PurchaseSubmitCallback(this));
    }

    /**
     *  提交更新
     */
    protected void submitUpdate() {
        showProgress(getString(R.string.working));
        // Same as submitPurchase, but it sends the edited detail as an update with its own
        // callback.
        PurchaseApi.updatePurchase(context, purchaseDetail, new PurchaseConfirmCallback(this));
    }


    /**
     * 显示进度对话框
     */
    public void showProgress(String message) {
        // An open progress dialog is dismissed first, so repeated calls never stack dialogs.
        if (progressDialog != null)
            dismissProgress();
        progressDialog = CustomProgressDialog.createDialog(context);
        progressDialog.setMessage(message);
        // Neither the back key nor an outside touch can close it; it stays up until it is
        // dismissed in code.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }


    /**
     * 显示退出编辑提示框
     */
    public void confirmExitEdit() {
        DialogHelper.showConfirmDialog(context, null, "退出此次编辑,是否保存当前信息？",
                getString(R.string.save), getString(R.string.cancel), new DialogHelper.OnConfirmListener() {

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onSure(Dialog dialog) {
                // The dialog closes before save runs, so the progress dialog save may open is not
                // covered by it.
                dialog.dismiss();
                save();
            }
        });
    }


    /**
     * 显示更新确认对话框
     */
    protected void confirmUpdate() {
        DialogHelper.showConfirmDialog(context, null, getString(R.string.purchase_update_tips),
                context.getString(R.string.order_dialog_confirm),
                context.getString(R.string.order_dialog_cancel),
                new DialogHelper.OnConfirmListener() {

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSure(Dialog dialog) {
                        // On confirm, loadPurchaseDetail sends a status update with value 3 for
                        // this purchase's wpurchaseId.
                        loadPurchaseDetail(purchaseDetail);
                        dialog.dismiss();
                    }
                });
    }


    /**
     * 更新求购状态
     *
     */
    protected void loadPurchaseDetail(PurchaseDetailInfo detailInfo) {
        showProgress(getString(R.string.open));
        // Status 3 and the purchase's wpurchaseId go to updatePurchaseStatus; the reply is handled
        // by PurchaseCompleteCallback.
        PurchaseApi.updatePurchaseStatus(context, 3, detailInfo.wpurchaseId, new PurchaseCompleteCallback(this));
    }


    /**
     * 收集输入框中的信息
     */
    protected void collectInputs() {
        // Values are trimmed and stored as strings with no parsing, so an empty field becomes "".
        purchaseDetail.purchaseQuantity = purchaseNumEt.getText().toString().trim();
        purchaseDetail.floorPrice = priceMinEt.getText().toString().trim();
        purchaseDetail.peakPrice = priceMaxEt.getText().toString().trim();
        purchaseDetail.content = psEt.getText().toString().trim();
    }

    /**
     * 填充表单信息
     */
    protected void fillForm() {
        // The hint depends on pcatId; for example, 1890 gets the landscape hint. Ids not listed
        // keep the hint from the layout.
        switch (purchaseDetail.pcatId) {
            case 1880:
                psEt.setHint(getString(R.string.purchase_ps_manmade_hint));
                break;
            case 1890:
                psEt.setHint(getString(R.string.purchase_ps_landscape_hint));
                break;
            case 1820:
                psEt.setHint(getString(R.string.purchase_ps_crude_hint));
                break;
            case 1830:
                psEt.setHint(getString(R.string.purchase_ps_timber_hint));
                break;
        }
        // Each field is filled straight from purchaseDetail; a null value leaves the field empty.
        purchaseNumEt.setText(purchaseDetail.purchaseQuantity);
        unitTv.setText(purchaseDetail.pUnit);
        deliveryPointTv.setText(purchaseDetail.deliveryAreaName);
        priceMinEt.setText(purchaseDetail.floorPrice);
        priceMaxEt.setText(purchaseDetail.peakPrice);
        deliveryDateTv.setText(purchaseDetail.deliveryDay);
        psEt.setText(purchaseDetail.content);
    }

    @Override
    public void showToast(String msg) {
        // A single Toast is reused, so rapid calls replace the message on screen instead of
        // queuing new toasts.
        if (toast != null) {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        }
        // Gravity is set on every call because the reused toast may have been created elsewhere.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示交货日期选择器
     */
    private void showDatePicker() {
        // Today's date is read only when the dialog is first built, so the earliest allowed date
        // stays fixed at that moment.
        if (datePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            datePickerDialog = new PurchaseDatePickerDialog(this, context, R.style.AppTheme_AppDate,
                    new DateSetListener(this), year, month, dayOfMonth);
            // Earlier days can't be picked.
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        }
        DatePickerDialog dialog = datePickerDialog;
        // The title is set again on each show.
        dialog.setTitle("请选择交货日期");
        dialog.show();
    }

    /**
     * 加载单位列表
     */
    private void loadUnitList() {
        // Without a network a toast is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable(context, false)) {
            showToast(getResources().getString(R.string.net_err));
            return;
        }
        // The units are fetched for purchaseDetail.catId, which is a different field from the
        // pcatId used for hints.
        InfoApi.listUnits(context, purchaseDetail.catId, new PurchaseUnitListCallback(this));
    }

    /**
     * 加载树种列表
     */
    private void loadWoodList() {
        if (!NetworkUtils.isNetworkAvailable(context, false)) {
            showToast(getResources().getString(R.string.net_err));
            return;
        }
        // The reply goes to WoodListCallback2.
        InfoApi.getProductTypes(context, new WoodListCallback2(this));
    }

    /**
     * 显示树种选择对话框
     */
    final void showWoodPicker() {
        final BottomSheetView<WoodInfo> dialog = new BottomSheetView<>(context);
        // The sheet is shown in its loading state first; setData then fills it with the cached
        // woodList.
        showSheetLoading("请选择树种", dialog);
        // The listener gets both this fragment and the sheet, so a selection can update the form
        // and close the sheet.
        dialog.setOnItemClickListener(new WoodCategoryItemClickListener(this, dialog));
        dialog.setData(woodList);
    }

    /**
     * 显示选项选择框
     */
    public void showOptionPicker(String title, TextView textView, List<String> options) {
        optionSheet = new BottomSheetView<>(context);
        optionSheet.setTitle(title);
        optionSheet.show();
        // The listener also gets the target TextView and the options, so a chosen item can be
        // written into that view.
        optionSheet.setOnItemClickListener(new PurchaseSpecItemClickListener(this, textView, options));
        this.optionList = options;
        optionSheet.setData(options);
    }

    /**
     *  显示底部加载框
     */
    private void showSheetLoading(String title, BottomSheetView dialog) {
        // Shown before the title and loading state are set.
        dialog.show();
        dialog.setTitle(title);
        dialog.loading();
    }

}
