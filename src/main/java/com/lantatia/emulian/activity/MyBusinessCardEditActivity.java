/*
 * Lets the user edit a shop's contact card (name, address, contact person, phone and
 * introduction), choose its background from a banner fragment, and submit it. initData starts from
 * an empty HomePageCardInfo and looks up the user's shop. loadContactCard, loadShopInfo and
 * fillFields are not called in this class; they work on the shared fields cardInfo, backgroundList
 * and shopSequence. On submit, validateInputs copies the inputs into cardInfo, and submitCard adds
 * the chosen background and shop sequence before saving through ShopApi.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.ShopApi;
import com.lantatia.emulian.bean.HomePageBackgroundInfo;
import com.lantatia.emulian.bean.HomePageCardInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.fragment.BannerHomePageFragment;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.LoadingView;

import java.util.List;

public class MyBusinessCardEditActivity extends BaseActivity {
    BannerHomePageFragment bannerFragment;
    TextView introductionNumTv;
    private TextView cancelBtn;
    private TextView confirmBtn;
    private EditText nameEt;
    private EditText addressEt;
    private EditText contractEt;
    private EditText mobileEt;
    private EditText introductionEt;
    LoadingView loadingView;
    /**
     * Elements are cast to HomePageBackgroundInfo in fillFields, so an element of any other type
     * would throw ClassCastException there.
     */
    List<Object> backgroundList;
    HomePageCardInfo cardInfo;
    /**
     * Nothing in this class assigns it, yet loadShopInfo and submitCard both send it to the
     * server, so it must be set before either runs.
     */
    String shopSequence;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_home_page_card_edit);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyBusinessCardEditActivity.class));
    }

    @Override
    protected void findViews() {
        bannerFragment = (BannerHomePageFragment) getSupportFragmentManager().findFragmentById(R.id.banner_fragment);
        nameEt = (EditText) findViewById(R.id.my_homepage_base_name_et);
        addressEt = (EditText) findViewById(R.id.my_homepage_base_address_et);
        contractEt = (EditText) findViewById(R.id.my_homepage_base_contract_et);
        mobileEt = (EditText) findViewById(R.id.my_homepage_base_mobile_et);
        introductionEt = (EditText) findViewById(R.id.my_homepage_base_introduction_et);
        introductionNumTv = (TextView) findViewById(R.id.my_homepage_base_introduction_num_tv);
        confirmBtn = (TextView) findViewById(R.id.confirm_update_card_btn);
        cancelBtn = (TextView) findViewById(R.id.cancel_update_card_btn);
        loadingView = (LoadingView) findViewById(R.id.loading_view);

        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        introductionEt.addTextChangedListener(new IntroCountWatcher(this));
        // The length filter caps the introduction at 300 characters, so longer pasted text is cut
        // off.
        introductionEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
    }

    @Override
    protected void initData() {
        // Starts with an empty card so validateInputs has an object to write into even before any
        // server data arrives.
        cardInfo = new HomePageCardInfo();
        loadUserCard();
    }

    @Override
    protected void initViews() {
        loadingView.setRetryListener(new BusinessCardRetryClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizing the window for the soft keyboard keeps the lower inputs and the confirm and
        // cancel buttons reachable while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirm_update_card_btn) {
            // Only asks for confirmation here; what happens on "yes" is decided by the dialog
            // listener.
            DialogHelper.showConfirmDialog(this, "提示", "是否提交？", "是", "否", new BusinessCardEditDialogListener2(this));

        } else if (id == R.id.cancel_update_card_btn) {
            DialogHelper.showConfirmDialog(this, "提示", "是否放弃提交？", "是", "否", new BusinessCardEditDialogListener(this));

        }
    }

    final void loadContactCard() {
        // Requests background pictures of type CONTACT_CARD; ContactCardCallback receives the
        // result.
        ShopApi.listBackgroundPics(this, "CONTACT_CARD", new ContactCardCallback(this));
    }

    /**
     * Looks up the current user's shop sequence; MyBusinessCardStringCallback then loads the card.
     */
    private void loadUserCard() {
        loadingView.loading();
        ShopApi.getUserShop(this, AppPrefs.getUser().userid, new MyBusinessCardStringCallback(this));
    }

    final void loadShopInfo() {
        ShopApi.getMerchantDetail(this, shopSequence, new ShopInfoCallback(this));
    }

    final void fillFields() {
        // Copies the card into the inputs; the introduction still passes through the 300-character
        // filter set in findViews.
        nameEt.setText(cardInfo.shopName);
        addressEt.setText(cardInfo.shopAddress);
        contractEt.setText(cardInfo.shopContacts);
        mobileEt.setText(cardInfo.shopTel);
        introductionEt.setText(cardInfo.shopIntroduce);
        // Background matching only runs when the card has a picture and the background list is
        // loaded; otherwise the banner keeps its current position.
        if (!StringUtils.isEmpty(cardInfo.shopBgPicture) && ListUtils.isNotEmpty(backgroundList)) {
            // The loop does not stop at a match, so if several backgrounds share the same URL, the
            // last one is selected.
            for (int i = 0; i < backgroundList.size(); i++) {
                if (((HomePageBackgroundInfo) backgroundList.get(i)).url_picture.equals(cardInfo.shopBgPicture)) {
                    bannerFragment.setCurrentPosition(i);
                }
            }
        }
    }

    /**
     * Checks name, address, contact, phone and introduction in that order, writing each into
     * cardInfo before checking it, and stops at the first empty one with its hint as the toast.
     * For example, name "A" with an empty address stores shopName "A", shows the address hint and
     * returns false without touching shopContacts.
     */
    final boolean validateInputs() {
        cardInfo.shopName = nameEt.getText().toString();
        if (StringUtils.isEmpty(cardInfo.shopName)) {
            toast(nameEt.getHint().toString());
            return false;
        }

        cardInfo.shopAddress = addressEt.getText().toString();
        if (StringUtils.isEmpty(cardInfo.shopAddress)) {
            toast(addressEt.getHint().toString());
            return false;
        }

        cardInfo.shopContacts = contractEt.getText().toString();
        if (StringUtils.isEmpty(cardInfo.shopContacts)) {
            toast(contractEt.getHint().toString());
            return false;
        }

        cardInfo.shopTel = mobileEt.getText().toString();
        if (StringUtils.isEmpty(cardInfo.shopTel)) {
            toast(mobileEt.getHint().toString());
            return false;
        }

        cardInfo.shopIntroduce = introductionEt.getText().toString();
        if (StringUtils.isEmpty(cardInfo.shopIntroduce)) {
            toast(introductionEt.getHint().toString());
            return false;
        }
        return true;
    }

    final void submitCard() {
        waitingSomething(getString(R.string.working));
        // The banner's current item is taken as the chosen background; if it is null, cardInfo
        // keeps whatever background values it already held.
        HomePageBackgroundInfo backgroundItem = (HomePageBackgroundInfo) bannerFragment.getCurrentData();
        if (backgroundItem != null) {
            cardInfo.shopBgColor = backgroundItem.code_bg_color;
            cardInfo.shopBgPicture = backgroundItem.url_picture;
        }
        cardInfo.shopSequence = shopSequence;
        ShopApi.saveContactCard(this, cardInfo, new MyBusinessCardSaveCallback(this));
    }

}
