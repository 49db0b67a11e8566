/*
 * Shows the user's shop business card and can draw an offscreen copy of it into a bitmap with
 * rounded corners for saving. initData() requests the user's shop through ShopApi, and the
 * callbacks fill cardInfo; fillCardView() then shows it on screen, and fillPictureCard() copies it
 * into the offscreen views built by inflatePictureCard(). The create button posts createCardTask,
 * and the share menu uses cardInfo.shareInfo. The activity registers with EventBus in
 * setContentView(), and each HomePageCardUpdEvent rebuilds the picture views, closes saveDialog
 * and reloads the card by cardId.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.ShopApi;
import com.lantatia.emulian.bean.HomePageCardInfo;
import com.lantatia.emulian.bean.ShareInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.event.HomePageCardUpdEvent;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.ImageUrlUtils;
import com.lantatia.emulian.utils.ShareUtil;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.dialog.SaveScreenCaptureDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的名片
 */
public class MyBusinessCardActivity extends BaseActivity {


    private CardView cardView;
    private SimpleDraweeView bgPicView;
    private TextView shopNameView, shopAddressView, shopContactView, shopMobileView, shopIntroView;
    private TextView createCardBtn;
    private TextView editCardBtn;

    LoadingView loadingView;

    /**
     * Root of the offscreen picture card. It is inflated with no parent, so it never appears on
     * screen and must be measured and laid out by hand before it is drawn.
     */
    View pictureView;

    Dialog saveDialog;

    ScrollView picScrollView;

    private FrameLayout picCardLayout;
    ImageView picBgView;
    private TextView picShopNameView, picShopAddressView, picShopContactView, picShopMobileView, picShopIntroView;
    SimpleDraweeView picShopIconView;
    TextView picShopNicknameView, picShopCompanyView;

    /**
     * Filled by the network callbacks and null until a load returns something usable;
     * fillPictureCard(), fillCardView() and the share action check it before use.
     */
    HomePageCardInfo cardInfo;

    String cardId;

    @Override
    protected void findViews() {
        cardView = (CardView) findViewById(R.id.business_card_layout);
        bgPicView = (SimpleDraweeView) findViewById(R.id.business_card_bg_pic_iv);
        shopNameView = (TextView) findViewById(R.id.shop_name_tv);
        shopAddressView = (TextView) findViewById(R.id.shop_address_tv);
        shopContactView = (TextView) findViewById(R.id.shop_contract_tv);
        shopMobileView = (TextView) findViewById(R.id.shop_mobile_tv);
        shopIntroView = (TextView) findViewById(R.id.shop_introduction_tv);

        createCardBtn = (TextView) findViewById(R.id.create_card_btn);
        editCardBtn = (TextView) findViewById(R.id.edit_card_btn);
        loadingView = (LoadingView) findViewById(R.id.loading_view);

        createCardBtn.setOnClickListener(this);
        editCardBtn.setOnClickListener(this);
        // The picture views are inflated here and again on every card update, each time replacing
        // the previous offscreen copies.
        inflatePictureCard();
    }

    @Override
    protected void initData() {
        loadingView.loading();
        // The user id is read from AppPrefs when the request is made, and the loading view stays
        // in its loading state until MyBusinessCardCallback responds.
        ShopApi.getUserShop(this, AppPrefs.getUser().userid, new MyBusinessCardCallback(this));
    }

    @Override
    protected void initViews() {
        loadingView.setRetryListener(new MyBusinessCardRetryClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_card_btn:
                // Posting to a Handler created on the main thread runs the task after the current
                // click has finished dispatching, not during it.
                new Handler().post(createCardTask);
                break;
            case R.id.edit_card_btn:
                MyBusinessCardEditActivity.start(this);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu_homepage_card, menu);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePageCardUpdSuc(HomePageCardUpdEvent e) {
        inflatePictureCard();
        // Any open save dialog is dismissed before the wait indicator appears and the card is
        // reloaded. The null check covers the case where no dialog was ever assigned.
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
        waitingSomething(getString(R.string.working));
        loadCardInfo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                if (cardInfo != null && cardInfo.shareInfo != null) {
                    ShareInfo info = cardInfo.shareInfo;
                    // The share image is requested scaled to 400 by 400 through ImageUrlUtils. If
                    // cardInfo or its shareInfo is missing, a failure toast is shown instead, and
                    // the item counts as handled either way.
                    ShareUtil.share(this, info.title, info.content, info.link,
                            ImageUrlUtils.getScaledUrl(info.image, 400, 400));
                } else {
                    toast("获取信息失败");
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_business_card);
        // Registration happens together with the content view, so events can arrive as soon as the
        // layout exists; onHomePageCardUpdSuc runs on the main thread.
        EventBus.getDefault().register(this);
    }

    public void viewSaveToImage(View view) {

        ScrollView s = (ScrollView) view;
        // The height is the sum of the scroll view's children rather than its own height, so all
        // of the scrolled content is captured. For example, children of 800 and 400 pixels give a
        // 1200-pixel-tall bitmap.
        int h = 0;

        for (int i = 0; i < s.getChildCount(); i++) {
            h += s.getChildAt(i).getHeight();
        }

        // A view that has not been laid out reports zero heights, and Bitmap.createBitmap rejects
        // a zero height, so this case stops with a toast instead.
        if (h <= 0) {
            toast("生成图片失败，请稍后重试！");
            return;
        }

        Bitmap bitmap = Bitmap.createBitmap(s.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap is filled with the "none" color resource before the view is drawn over it.
        canvas.drawColor(getResources().getColor(R.color.none));
        s.draw(canvas);

        // The corners are rounded before the bitmap and the current user id are handed to
        // SaveScreenCaptureDialog.
        Bitmap result = toRoundedBitmap(bitmap);

        SaveScreenCaptureDialog dialog = new SaveScreenCaptureDialog(this, AppPrefs.getUser().userid, result);
        dialog.show();

        view.destroyDrawingCache();
    }

    final Runnable createCardTask = new MyBusinessCardSaveRunnable(this);

    final void loadCardInfo() {
        ShopApi.getShopInfo(this, cardId, new MyBusinessCardCallback2(this));
    }

    private void inflatePictureCard() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        pictureView = layoutInflater.inflate(R.layout.view_my_business_card_picture_layout, null, false);

        picScrollView = (ScrollView) pictureView.findViewById(R.id.pic_card_scrollview);
        picCardLayout = (FrameLayout) pictureView.findViewById(R.id.pic_card_layout);
        picBgView = (ImageView) pictureView.findViewById(R.id.pic_card_bg_pic_iv);
        picShopNameView = (TextView) pictureView.findViewById(R.id.pic_shop_name_tv);
        picShopAddressView = (TextView) pictureView.findViewById(R.id.pic_shop_address_tv);
        picShopContactView = (TextView) pictureView.findViewById(R.id.pic_shop_contract_tv);
        picShopMobileView = (TextView) pictureView.findViewById(R.id.pic_shop_mobile_tv);
        picShopIntroView = (TextView) pictureView.findViewById(R.id.pic_shop_introduction_tv);
        picShopIconView = (SimpleDraweeView) pictureView.findViewById(R.id.pic_card_shop_icon_iv);
        picShopNicknameView = (TextView) pictureView.findViewById(R.id.pic_card_shop_nickname_tv);
        picShopCompanyView = (TextView) pictureView.findViewById(R.id.pic_card_shop_company_tv);
    }

    final void fillPictureCard() {
        if (cardInfo == null) return;
        // Glide is bound to this activity, and the same RequestManager is passed to
        // MyBusinessCardBitmapTarget.
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this);
        // Color.parseColor throws IllegalArgumentException for any value that is not #RRGGBB,
        // #AARRGGBB or a known color name.
        picCardLayout.setBackgroundColor(Color.parseColor(cardInfo.shopBgColor));
        picShopNameView.setText(cardInfo.shopName);
        picShopAddressView.setText(cardInfo.shopAddress);
        picShopContactView.setText(cardInfo.shopContacts);
        picShopMobileView.setText(cardInfo.shopTel);
        picShopIntroView.setText(cardInfo.shopIntroduce);
        requestManager.load(cardInfo.shopBgPicture).asBitmap().into(new MyBusinessCardBitmapTarget(this, requestManager));
    }

    void loadUserThumb(final com.bumptech.glide.RequestManager requestManager) {
        // cardInfo is used here without a null check, so this must only be called after cardInfo
        // is set. If userInfo is missing, the avatar load is skipped.
        if (cardInfo.userInfo != null) {
            requestManager.load(cardInfo.userInfo.thumb).asBitmap().into(new MyBusinessCardAvatarTarget(this));
        }
    }

    final void fillCardView() {
        if (cardInfo == null) {
            // A null cardInfo here means the load returned nothing usable, so the loading view
            // switches to its error state, where retry is offered.
            loadingView.netErr();
            return;
        }
        FrescoUtil.setImageUrl(bgPicView, cardInfo.shopBgPicture);
        cardView.setCardBackgroundColor(Color.parseColor(cardInfo.shopBgColor));
        shopNameView.setText(cardInfo.shopName);
        shopAddressView.setText(cardInfo.shopAddress);
        shopContactView.setText(cardInfo.shopContacts);
        shopMobileView.setText(cardInfo.shopTel);
        shopIntroView.setText(cardInfo.shopIntroduce);
    }

    public static void start(Context c) {
        c.startActivity(new Intent(c, MyBusinessCardActivity.class));
    }

    final void measureView(View v, int width, int height) {
        // The first layout gives the view a size before it is measured. The width is forced to the
        // given value, and the height can shrink to fit the content. For example, a width of 1080
        // and a height of 1920, with content needing 1400, end up laid out at 1080 by 1400.
        v.layout(0, 0, width, height);
        v.measure(
                View.MeasureSpec.makeMeasureSpec(width,
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height,
                        View.MeasureSpec.AT_MOST));
        // This second layout applies the measured size, so a later draw into a Canvas covers all
        // the content.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * 图片四角修圆
     */
    public Bitmap toRoundedBitmap(Bitmap bitmap) {
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect dst = new Rect(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            RectF rectf = new RectF(dst);
            paint.setAntiAlias(true);
            // Clearing to fully transparent keeps the areas outside the rounded rectangle
            // transparent in the output.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.BLACK);
            // The corner radius is 30 pixels on both axes, whatever the size of the bitmap.
            canvas.drawRoundRect(rectf, 30, 30, paint);
            // With SRC_IN, the source bitmap is drawn only where the rounded rectangle already has
            // alpha, which cuts away the corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, src, dst, paint);
            return output;
        } catch (Exception e) {
            // On any Exception, the input bitmap is returned without rounded corners.
            return bitmap;
        }
    }
}
