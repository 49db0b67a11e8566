package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.ProductApi2;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.AreaCache;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.model.TradeType;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.view.EditImageView;
import com.lantatia.emulian.view.expandlist.ExpandListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布供应或采购信息（带图片）。图片选好后逐张上传，发布时只带上传后的地址。
 */
public class PublishSPActivity extends BaseActivity implements EditImageView.OnActionListener,
        ExpandListView.OnItemSelectListener<Category> {
    private static final String KEY_TYPE = "key_type";
    /** 选图的请求码，加上图片的下标 */
    private static final int REQUEST_IMAGE = 100;

    ExpandListView<Category> categorySheet;
    List<Category> categories;
    EditText startPriceEdit;
    EditImageView[] imageViews;

    private TradeType type;
    private Category category;
    private TextView categoryTv;
    private CompoundButton negotiableSwitch;
    private EditText amountEdit, unitEdit, brokerageEdit, telephoneEdit, briefEdit, detailEdit;
    private CheckBox payCheck;

    /**
     * @param type 发布供应还是采购
     */
    public static void start(Context context, TradeType type) {
        Intent intent = new Intent(context, PublishSPActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_publish_sp);
    }

    @Override
    protected void findViews() {
        categoryTv = (TextView) findViewById(R.id.sp_category_tv);
        startPriceEdit = (EditText) findViewById(R.id.sp_price_et);
        negotiableSwitch = (CompoundButton) findViewById(R.id.sp_negotiable_switch);
        brokerageEdit = (EditText) findViewById(R.id.sp_brokerage_et);
        amountEdit = (EditText) findViewById(R.id.sp_amount_et);
        unitEdit = (EditText) findViewById(R.id.sp_unit_et);
        payCheck = (CheckBox) findViewById(R.id.sp_pay_cb);
        telephoneEdit = (EditText) findViewById(R.id.sp_telephone_et);
        briefEdit = (EditText) findViewById(R.id.sp_brief_et);
        detailEdit = (EditText) findViewById(R.id.sp_detail_et);
        imageViews = new EditImageView[]{(EditImageView) findViewById(R.id.sp_image1),
                (EditImageView) findViewById(R.id.sp_image2), (EditImageView) findViewById(R.id.sp_image3)};
    }

    @Override
    protected void initViews() {
        type = (TradeType) getIntent().getSerializableExtra(KEY_TYPE);
        if (type == null) type = TradeType.SUPPLY;
        boolean supply = type == TradeType.SUPPLY;
        setTitle(supply ? R.string.publish_sp_supply : R.string.publish_sp_purchase);
        mToolbar.setNavigationOnClickListener(new PublishSpClickListener(this));

        // 供应填价格和佣金，采购填数量和单位
        findViewById(R.id.sp_supply_layout).setVisibility(supply ? View.VISIBLE : View.GONE);
        findViewById(R.id.sp_purchase_layout).setVisibility(supply ? View.GONE : View.VISIBLE);
        negotiableSwitch.setOnCheckedChangeListener(new PublishSwitchListener(this));
        telephoneEdit.setText(MainApplication.getCurrentUser().mobile);
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setPosition(i);
            imageViews[i].setOnActionListener(this);
        }
        categoryTv.setOnClickListener(this);
        findViewById(R.id.sp_publish_btn).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        categories = AppPrefs.getProductCategory();
        if (categories == null || categories.isEmpty()) {
            ProductApi2.listCategories(mContext, -1, new PublishSpCallback(this, -1));
        }
    }

    @Override
    public void onBackPressed() {
        confirmQuit();
    }

    /**
     * 放弃发布前确认
     */
    void confirmQuit() {
        DialogHelper.showConfirmDialog(mContext, null, getString(R.string.publish_sp_quit), null, null,
                new PublishExitDialogListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sp_category_tv:
                showCategorySheet();
                break;
            case R.id.sp_publish_btn:
                publish();
                break;
        }
    }

    private void showCategorySheet() {
        if (categorySheet == null) {
            categorySheet = new ExpandListView<>(mContext);
            categorySheet.setTitle(getString(R.string.publish_sp_category));
            categorySheet.setOnItemSelectListener(this);
        }
        if (categories == null || categories.isEmpty()) {
            // 分类还没取到时显示加载中，由 PublishSpCallback 填入
            categorySheet.loading();
            ProductApi2.listCategories(mContext, -1, new PublishSpCallback(this, -1));
        } else {
            categorySheet.setData(categories);
        }
        categorySheet.showAsDropDown(categoryTv);
    }

    @Override
    public void onItemSelect(Category object) {
        categorySheet.dismiss();
        category = object;
        categoryTv.setText(object.catname);
    }

    @Override
    public void onAddClick(View v) {
        PhotoPickerActivity.startSingleSelect(this, REQUEST_IMAGE + ((EditImageView) v).getPosition());
    }

    @Override
    public void onDeleteClick(View v) {
    }

    @Override
    public void onShowImg(View v, String url) {
        PictureViewActivity.start(mContext, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = requestCode - REQUEST_IMAGE;
        if (resultCode != RESULT_OK || data == null || index < 0 || index >= imageViews.length) return;
        String path = data.getStringExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECT);
        if (TextUtils.isEmpty(path)) return;
        // 选好就上传，PublishSpImageUploadCallback 把返回的地址放进这个格子
        waitingSomething(getString(R.string.publish_sp_uploading));
        UserApi2.uploadSinglePic(mContext, path, new PublishSpImageUploadCallback(this, index));
    }

    private void publish() {
        String price = startPriceEdit.getText().toString().trim();
        String amount = amountEdit.getText().toString().trim();
        String brief = briefEdit.getText().toString().trim();
        String telephone = telephoneEdit.getText().toString().trim();
        if (category == null) {
            toast(getString(R.string.publish_sp_category_tip));
        } else if (brief.isEmpty()) {
            toast(getString(R.string.publish_sp_brief_tip));
        } else if (type == TradeType.SUPPLY && !negotiableSwitch.isChecked() && price.isEmpty()) {
            toast(getString(R.string.publish_sp_price_tip));
        } else if (type == TradeType.PURCHASE && amount.isEmpty()) {
            toast(getString(R.string.publish_sp_amount_tip));
        } else if (telephone.isEmpty()) {
            toast(getString(R.string.publish_sp_telephone_tip));
        } else {
            List<String> uris = new ArrayList<>();
            for (EditImageView imageView : imageViews) {
                if (!TextUtils.isEmpty(imageView.getImage())) uris.add(imageView.getImage());
            }
            int areaId = AreaCache.loadAreaInfo(mContext).areaid;
            int pay = payCheck.isChecked() ? 1 : 0;
            String detail = detailEdit.getText().toString().trim();
            if (type == TradeType.SUPPLY) {
                // 面议时价格为 0
                String sellPrice = negotiableSwitch.isChecked() || price.isEmpty() ? "0" : price;
                String brokerage = brokerageEdit.getText().toString().trim();
                float brokerageValue;
                try {
                    brokerageValue = brokerage.isEmpty() ? 0 : Float.parseFloat(brokerage);
                } catch (NumberFormatException e) {
                    brokerageEdit.requestFocus();
                    return;
                }
                ProductApi2.publishSellProduct(mContext, areaId, category.catid, sellPrice, pay,
                        brokerageValue, telephone, uris, brief, detail,
                        new PublishSpUploadCallback(this));
            } else {
                ProductApi2.publishBuyProduct(mContext, areaId, category.catid, amount, unitEdit.getText().toString().trim(),
                        pay, telephone, uris, brief, detail, new PublishSpCallback2(this));
            }
        }
    }
}
