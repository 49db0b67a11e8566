/*
 * Edits the current user's shop home page. It loads the shop and shows the name, address,
 * contacts, phone and introduction fields, an album grid and a recommended-goods grid, then saves
 * them back through ShopApi. Requests go out from loadShopInfo, updateSequence, loadBackgroundList
 * and reloadRecommendGoods, each with a callback object that is handed this activity. Album
 * entries live in picInfos, which picAdapter, onActivityResult and uploadPicsAndSave all share.
 * uploadPicsAndSave first uploads the entries flagged needUpLoad7ny; when there are none it calls
 * saveHomePage directly, and both paths send the shared homePageInfo, which checkInput also writes
 * into as it validates.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.GoodsAdapter2;
import com.lantatia.emulian.adapter.ImageListAdapter;
import com.lantatia.emulian.api.ShopApi;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.bean.HomePageBackgroundInfo;
import com.lantatia.emulian.bean.HomePageInfo;
import com.lantatia.emulian.bean.PicInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.event.ChooseRecommendGoodsEvent;
import com.lantatia.emulian.fragment.BannerHomePageFragment;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyHomePageEditActivity extends BaseActivity {
    /**
     * Intent extra name: startFromH5 puts true under it and initViews reads it back into fromH5,
     * so start() leaves fromH5 at its default of false.
     */
    public static final String fromH5Key = "key_from_h5";

    /**
     * Request code matched in onActivityResult; only results carrying this code together with
     * RESULT_OK add album pictures.
     */
    public static final int REQUEST_CODE = 100;
    private RelativeLayout rootLayout;

    BannerHomePageFragment bannerFragment;

    /**
     * 基本信息
     */
    private EditText nameEt, addressEt, contactsEt, telEt, introductionEt;
    TextView introductionNumTv;

    /**
     * 店铺相册
     */
    private NoScrollGridView pictureGrid;

    /**
     * 推荐货源
     */
    private TextView supplyAddBtn;
    private NoScrollGridView supplyListGrid;

    private TextView confirmUpdateBtn;
    LoadingView loadingView;

    /**
     * Shop sequence that updateSequence sends and saveHomePage copies into homePageInfo; no method
     * in this class assigns it.
     */
    String sequence;
    boolean fromH5; // 是否从h5跳转过来的
    /**
     * A single HomePageInfo that checkInput fills, fillViews reads and saveHomePage sends;
     * initData starts it empty.
     */
    HomePageInfo homePageInfo;
    private List<PicInfo> picInfos;
    /**
     * Expected to hold HomePageBackgroundInfo objects, since fillViews casts each element to that
     * type; while it is null or empty, fillViews skips the background match.
     */
    List<Object> bgInfos; // 背景列表
    List<GoodsInfo> goodsInfos;
    private ImageListAdapter<PicInfo> picAdapter;
    GoodsAdapter2 goodsAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_home_page_edit);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.layout);
        bannerFragment = (BannerHomePageFragment) getSupportFragmentManager().findFragmentById(R.id.banner_fragment);

        // 基本信息
        nameEt = (EditText) findViewById(R.id.my_homepage_base_name_et);
        addressEt = (EditText) findViewById(R.id.my_homepage_base_address_et);
        contactsEt = (EditText) findViewById(R.id.my_homepage_base_contract_et);
        telEt = (EditText) findViewById(R.id.my_homepage_base_mobile_et);
        introductionEt = (EditText) findViewById(R.id.my_homepage_base_introduction_et);
        introductionNumTv = (TextView) findViewById(R.id.my_homepage_base_introduction_num_tv);

        // 店铺相册
        pictureGrid = (NoScrollGridView) findViewById(R.id.my_home_page_picture_gv);

        // 推荐货源
        supplyAddBtn = (TextView) findViewById(R.id.my_homepage_supply_add_btn);
        supplyListGrid = (NoScrollGridView) findViewById(R.id.my_homepage_supply_list_gv);

        confirmUpdateBtn = (TextView) findViewById(R.id.confirm_update_btn);
        loadingView = (LoadingView) findViewById(R.id.loading_view);

        confirmUpdateBtn.setOnClickListener(this);
        supplyAddBtn.setOnClickListener(this);

        // 限制简介输入字数
        introductionEt.addTextChangedListener(new HomePageIntroWatcher(this));
        // LengthFilter cuts off typed or pasted text beyond 300 characters, so the introduction
        // never exceeds that length.
        introductionEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
    }

    @Override
    protected void initData() {
        homePageInfo = new HomePageInfo();

        // The album list is shared by reference with picAdapter below, so any code that adds to it
        // must call picAdapter.notifyDataSetChanged to refresh the grid.
        picInfos = new ArrayList<>();

        // 推荐货源
        goodsInfos = new ArrayList<>();
        goodsAdapter = new GoodsAdapter2(this, goodsInfos);
        supplyListGrid.setAdapter(goodsAdapter);

        // 店铺相册
        picAdapter = new ImageListAdapter<>(this, picInfos, 9);
        picAdapter.setSelectedPosition(100);
        pictureGrid.setAdapter(picAdapter);

        goodsInfos = new ArrayList<>();
        goodsAdapter = new GoodsAdapter2(this, goodsInfos);
        supplyListGrid.setAdapter(goodsAdapter);
        // The adapter built just above is the one that stays on supplyListGrid, so the item
        // callback is attached to it.
        goodsAdapter.setListener(new GoodsItemClickCallback(this));

        supplyListGrid.setOnItemClickListener(new GoodsItemClickListener(this));

        // The shop request starts as the last step, after both adapters exist.
        loadShopInfo();
    }

    @Override
    protected void initViews() {
        fromH5 = getIntent().getBooleanExtra(fromH5Key, false);

        loadingView.setRetryListener(new LoadingRetryListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both conditions must hold, so other request codes or a cancelled picker leave the album
        // untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == MyHomePageEditActivity.REQUEST_CODE) {
            // A null data intent returns before the refresh; an intent whose list is missing or
            // empty still refreshes, but adds nothing.
            if (data != null) {
                // Each returned path becomes a new PicInfo appended after the existing entries;
                // for example, two existing photos plus three picked gives five.
                ArrayList<String> paths = data.getStringArrayListExtra("default_select_array");
                if (ListUtils.isNotEmpty(paths)) {
                    for (String path : paths)
                        picInfos.add(new PicInfo(path, true));
                }
            } else return;

            picAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新推荐商品列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseRecommendConfirm(ChooseRecommendGoodsEvent e) {
        // Shows the working indicator first, then reloads the first page of cards to refresh the
        // recommended goods.
        waitingSomething(getString(R.string.working));
        reloadRecommendGoods();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_homepage_supply_add_btn: // 添加供应链接
                MyChooseRecommendGoodsActivity.start(this);
                break;

            // Saving does not start here; the confirm dialog's listener receives this activity and
            // handles the 是 and 否 answers.
            case R.id.confirm_update_btn:
                // 弹框二次确认是否保存
                DialogHelper.showConfirmDialog(this, "提示",
                        "是否保存修改？", "是", "否", new MyHomePageSaveDialogListener(this));
                break;
        }
    }

    /**
     * 软键盘弹出时调整布局大小
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Copies each field into homePageInfo in order and stops at the first empty one, toasting that
     * field's hint. For example, with a name but no address, shopName is set, the address hint is
     * shown and false is returned, and the later fields are not copied.
     */
    final boolean checkInput() {
        homePageInfo.shopName = nameEt.getText().toString();
        if (StringUtils.isEmpty(homePageInfo.shopName)) {
            toast(nameEt.getHint().toString());
            return false;
        }

        homePageInfo.shopAddress = addressEt.getText().toString();
        if (StringUtils.isEmpty(homePageInfo.shopAddress)) {
            toast(addressEt.getHint().toString());
            return false;
        }

        homePageInfo.shopContacts = contactsEt.getText().toString();
        if (StringUtils.isEmpty(homePageInfo.shopContacts)) {
            toast(contactsEt.getHint().toString());
            return false;
        }

        homePageInfo.shopTel = telEt.getText().toString();
        if (StringUtils.isEmpty(homePageInfo.shopTel)) {
            toast(telEt.getHint().toString());
            return false;
        }

        homePageInfo.shopIntroduce = introductionEt.getText().toString();
        if (StringUtils.isEmpty(homePageInfo.shopIntroduce)) {
            toast(introductionEt.getHint().toString());
            return false;
        }

        return true;
    }

    /**
     * 加载背景图
     */
    final void loadBackgroundList() {
        // The home page backgrounds are those of type "HOMEPAGE".
        ShopApi.listBackgroundPics(this, "HOMEPAGE", new HomePageEditCallback(this));
    }

    final void loadShopInfo() {
        // Shows the loading state before the request; the retry listener set in initViews is
        // attached to the same view.
        loadingView.loading();
        // Looks up the current user's shop sequence, so AppPrefs.getUser() must be non-null here.
        ShopApi.getUserShop(this, AppPrefs.getUser().userid, new HomePageEditCallback2(this));
    }

    /**
     * 刷新店铺信息
     */
    final void updateSequence() {
        // Fetches the shop by sequence, so sequence must already be set; MyHomePageEditCallback
        // receives the result.
        ShopApi.getShopInfo(this, sequence, new MyHomePageEditCallback(this));
    }

    final void reloadRecommendGoods() {
        ShopApi.getFirstPageCards(this, new HomePageListCallback(this));
    }

    /**
     * 填充数据
     */
    final void fillViews() {
        // Overwrites whatever the user has typed with the values held in homePageInfo.
        nameEt.setText(homePageInfo.shopName);
        addressEt.setText(homePageInfo.shopAddress);
        contactsEt.setText(homePageInfo.shopContacts);
        telEt.setText(homePageInfo.shopTel);
        introductionEt.setText(homePageInfo.shopIntroduce);

        // 填充店铺相册
        if (ListUtils.isNotEmpty(homePageInfo.imageList)) {
            // Appends rather than replaces, so calling fillViews twice duplicates the album
            // entries.
            picInfos.addAll(homePageInfo.imageList);
            picAdapter.notifyDataSetChanged();
        }

        if (!StringUtils.isEmpty(homePageInfo.shopBgPicture)) {
            // The loop does not break on a match, so when several backgrounds share the URL the
            // last matching index stays selected; for example, matches at 1 and 3 end at position
            // 3.
            int i = 0;
            if (ListUtils.isNotEmpty(bgInfos)) {
                for (; i < bgInfos.size(); i++) {
                    HomePageBackgroundInfo backgroundInfo = (HomePageBackgroundInfo) bgInfos.get(i);
                    if (backgroundInfo.url_picture.equals(homePageInfo.shopBgPicture)) {
                        bannerFragment.setCurrentPosition(i);
                    }
                }
            }
        }
    }

    /**
     * 图片上传接口
     * step1: 上传需要上传的图片
     * step2: 已有图片的pid拼接到一起
     * step3: 调起保存店铺信息接口
     */
    final void uploadPicsAndSave() {
        // 筛选出需要上传的图片
        List<PicInfo> uploadPics = new ArrayList<>();
        // Entries not flagged needUpLoad7ny are sent only as their pid.
        List<PicInfo> selectedPics = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (PicInfo info : picInfos) {
            if (info.needUpLoad7ny) uploadPics.add(info);
            else selectedPics.add(info);
        }

        // Joins the pids with commas and no trailing comma: pids 11, 12 and 13 give "11,12,13",
        // and no selected entries give an empty string.
        if (ListUtils.isNotEmpty(selectedPics)) {
            for (int i = 0; i < selectedPics.size(); i++) {
                if (i == selectedPics.size() - 1)
                    ids.append(selectedPics.get(i).pid);
                else ids.append(selectedPics.get(i).pid).append(",");
            }
        }

        // 有需要上传的图片时先上传（没有的话就直接保存店铺信息）
        if (ListUtils.isNotEmpty(uploadPics))
            ShopApi.uploadAlbumPictures(mContext, AppPrefs.getUser().userid, AppPrefs.getUser().username,
                    uploadPics, new MyHomePageImageUploadCallback(this, ids));
        else {

            // When there are uploads, the builder goes to MyHomePageImageUploadCallback and
            // homePageInfo.pids is not set here; that branch reads AppPrefs.getUser() twice, so a
            // user must be present. Without uploads, the joined pids are stored and the save runs
            // at once.
            homePageInfo.pids = ids.toString();
            saveHomePage();
        }
    }

    /**
     * 保存店铺信息
     * 包括：店铺相册，以pid的组合传给后台
     */
    final void saveHomePage() {
        // 填充背景信息
        HomePageBackgroundInfo bg = (HomePageBackgroundInfo) bannerFragment.getCurrentData();
        // With no current banner item, the background colour and picture already in homePageInfo
        // are kept and sent unchanged.
        if (bg != null) {
            homePageInfo.shopBgColor = bg.code_bg_color;
            homePageInfo.shopBgPicture = bg.url_picture;
        }

        // Sequence is copied in just before the request; if it was never set, null is sent.
        homePageInfo.shopSequence = sequence;

        ShopApi.saveShopBasics(this, homePageInfo, new MerchantInfoSaveCallback2(this));
    }

    /**
     * 取消首页推荐
     *
     * @param info goods info
     */
    void addRecommendGoods(GoodsInfo info) {
        waitingSomething(getString(R.string.working));
        // Sends the goods' wgoodsId, catId and areaId with 0 as the fourth argument;
        // GoodsInfoDeleteCallback receives the same info object.
        ShopApi.setGoodsRecommend(mContext, info.wgoodsId, info.catId, 0, info.areaId, new GoodsInfoDeleteCallback(this, info));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyHomePageEditActivity.class));
    }

    public static void startFromH5(Context context) {
        Intent intent = new Intent(context, MyHomePageEditActivity.class);
        intent.putExtra(fromH5Key, true);
        context.startActivity(intent);
    }
}
