/*
 * Binds a list of MyCollectInfo items into one shared drag-layout row, in one of three modes fixed
 * by the type passed to the constructor: 1 for goods sources, 2 for purchases and 3 for suppliers.
 * getView inflates the layout, picks the action section for the mode and builds the matching
 * holder. That holder's bind first runs DragViewHolder.bind, which loads the item and wires the
 * drag, item-click and delete listeners, and then fills the mode's own views. cancelCollect maps
 * the mode to a type code and id for ProductApi.removeFocus, and showLoading and dismissLoading
 * manage the one progress dialog the adapter holds.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.ProductApi;
import com.lantatia.emulian.bean.MyCollectInfo;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.ImageUrlUtils;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.view.CustomProgressDialog;
import com.lantatia.emulian.view.NoScrollUnEnableListView;
import com.lantatia.emulian.view.dragview.DragLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The holders are inner classes, so they read collects, context and collectType from this adapter
 * instance.
 */
public class CollectionAdapter extends BaseAdapter {

    /**
     * Assigned only in the constructor. Values other than 1, 2 and 3 give rows that are inflated
     * but never bound, while cancelCollect handles them like 1.
     */
    private int collectType = 1;
    Context context;
    List<MyCollectInfo> collects;
    DragLayout dragLayout;
    private CustomProgressDialog progressDialog;

    public CollectionAdapter(Context context, List<MyCollectInfo> collects, int type){
        this.context = context;
        this.collects = collects;
        this.collectType = type;
    }

    @Override
    public int getCount() {
        // When ListUtils.isNotEmpty is false the count is zero, so getView is not asked for any
        // position.
        return ListUtils.isNotEmpty(collects) ? collects.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // There is no bounds or null check here, so callers must pass a position below getCount.
        return collects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // At most one of the three holders is set, chosen by collectType. The others stay null, so
        // only that holder is bound below.
        CollectSourceHolder sourceHolder = null;
        CollectPurchaseHolder purchaseHolder = null;
        CollectSupplierHolder supplierHolder = null;
        LinearLayout actionLayout = null;

        // A fresh row stores its holder as the view's tag, and a reused row reads it back and
        // casts it for the same mode. The cast holds because collectType never changes after
        // construction.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_collect_base_draglayout, viewGroup, false);

            // Each mode takes a different LinearLayout from the same inflated layout as its action
            // section, and the DragViewHolder constructor makes it visible.
            switch (collectType) {
                case 1:// 货源
                    actionLayout = (LinearLayout) convertView.findViewById(R.id.layout_goods);
                    sourceHolder = new CollectSourceHolder(convertView, actionLayout);
                    //还要注意加Tag是放在convertView上
                    convertView.setTag(sourceHolder);
                    break;
                case 2:// 采购
                    actionLayout = (LinearLayout) convertView.findViewById(R.id.layout_purchase);
                    purchaseHolder = new CollectPurchaseHolder(convertView, actionLayout);
                    convertView.setTag(purchaseHolder);
                    break;
                case 3:// 供应商
                    actionLayout = (LinearLayout) convertView.findViewById(R.id.layout_company);
                    supplierHolder = new CollectSupplierHolder(convertView, actionLayout);
                    convertView.setTag(supplierHolder);
                    break;
            }
        } else {
            switch (collectType) {
                case 1:// 货源
                    sourceHolder = (CollectSourceHolder) convertView.getTag();
                    break;
                case 2:// 采购
                    purchaseHolder = (CollectPurchaseHolder) convertView.getTag();
                    break;
                case 3:// 供应商
                    supplierHolder = (CollectSupplierHolder) convertView.getTag();
                    break;
            }
        }

        // Binding runs on every call, for new and reused rows alike, so each bind must reset every
        // view it touches.
        if (sourceHolder != null) sourceHolder.bind(position);
        if (purchaseHolder != null) purchaseHolder.bind(position);
        if (supplierHolder != null) supplierHolder.bind(position);

        return convertView;
    }

    /** 我的供应商收藏列表*/
    class CollectSupplierHolder extends DragViewHolder{
        private SimpleDraweeView userIconIv;
        private TextView userNameTv;
        private TextView companyNameTv;
        private ImageView truenameIv;
        private ImageView companyIv;
        private ImageView corporateIv;
        private TextView phoneObtainTv;

        /**
         * Looks up the supplier views once per row. The base constructor has already found the
         * item, drag and delete views.
         */
        CollectSupplierHolder(View view, LinearLayout actionLayout){
            super(view, actionLayout);

            userNameTv = (TextView) view.findViewById(R.id.user_name_tv);
            companyNameTv = (TextView) view.findViewById(R.id.company_name_tv);
            userIconIv = (SimpleDraweeView) view.findViewById(R.id.user_icon);
            truenameIv = (ImageView) view.findViewById(R.id.auth_truename_iv);
            companyIv = (ImageView) view.findViewById(R.id.auth_company_iv);
            corporateIv = (ImageView) view.findViewById(R.id.auth_corporate_iv);
            phoneObtainTv = (TextView) view.findViewById(R.id.phone_obtain);
        }

        @Override
        void bind(int position) {
            super.bind(position);
            // The base bind leaves info unset when the list is empty, hence this check.
            if (null != info){
                userNameTv.setText(info.truename);
                companyNameTv.setText(info.company);
                FrescoUtil.setImageUrl(userIconIv, info.thumb);
                //0,未认证，1－已认证
                truenameIv.setImageDrawable(info.vtruename == 1 ? context.getResources().getDrawable(R.drawable.icon_collect_name_true)
                        : context.getResources().getDrawable(R.drawable.icon_collect_name_false));
                companyIv.setImageDrawable(info.vcompany == 1 ? context.getResources().getDrawable(R.drawable.icon_collect_company_true)
                        : context.getResources().getDrawable(R.drawable.icon_collect_company_false));
                corporateIv.setImageDrawable(info.vbank == 1 ? context.getResources().getDrawable(R.drawable.icon_collect_bank_true)
                        : context.getResources().getDrawable(R.drawable.icon_collect_bank_false));

                // New listeners are built on each bind and replace the previous ones, so a reused
                // row does not act for the item it showed before.
                actionLayout.setOnClickListener(new UserChatClickListener(this));

                // 电话获取
                phoneObtainTv.setOnClickListener(new PhoneCallClickListener(this));
            }
        }
    }

    /** 我的采购收藏列表*/
    class CollectPurchaseHolder extends DragViewHolder{
        private TextView purchaseNameTv;
        private TextView purchasePriceTv;
        private NoScrollUnEnableListView purchaseInfoList;
        private TextView remarksTv;
        private SimpleDraweeView statusIconIv;
        private TextView priceTitleTv;

        CollectPurchaseHolder(View view, LinearLayout actionLayout){
            super(view, actionLayout);

            purchaseNameTv = (TextView) view.findViewById(R.id.purchase_name_tv);
            purchasePriceTv = (TextView) view.findViewById(R.id.purchase_price_tv);
            purchaseInfoList = (NoScrollUnEnableListView) view.findViewById(R.id.purchase_info_listview);
            remarksTv = (TextView) view.findViewById(R.id.remarks_tv);
            statusIconIv = (SimpleDraweeView) view.findViewById(R.id.purchase_status_icon_iv);
            priceTitleTv = (TextView) view.findViewById(R.id.price_title_tv);
        }

        @Override
        void bind(int position) {
            super.bind(position);
            if (null != info){
                purchaseNameTv.setText(info.wprchaseName);
                purchasePriceTv.setText(info.purposePrice);
                FrescoUtil.setImageUrl(statusIconIv, info.statusIcon);
                // A fresh GoodsSpecAdapter is built and attached on every bind instead of being
                // reused across rows.
                GoodsSpecAdapter adapter = new GoodsSpecAdapter(context);
                purchaseInfoList.setAdapter(adapter);

                // An empty statusIcon marks an active purchase: white background, normal title
                // colours, a red price, the enabled remarks string and a click listener. A
                // non-empty one greys all text, uses the disabled remarks string and removes the
                // listener. In both cases empty content is replaced by a fixed placeholder before
                // it is formatted as HTML.
                if (TextUtils.isEmpty(info.statusIcon)) {
                    //未失效的采购,显示正常colors，并可点击
                    itemLayout.setBackgroundResource(R.color.white);
                    adapter.setTextColors(context.getResources().getColor(R.color.second_title_color),
                            context.getResources().getColor(R.color.content_color));
                    purchaseNameTv.setTextColor(context.getResources().getColor(R.color.second_title_color));
                    priceTitleTv.setTextColor(context.getResources().getColor(R.color.second_title_color));
                    purchasePriceTv.setTextColor(context.getResources().getColor(R.color.red_color));
                    remarksTv.setText(Html.fromHtml(context.getString(R.string.my_collection_purchase_remarks_enable,
                            TextUtils.isEmpty(info.content) ? "无" : info.content)));
                    actionLayout.setOnClickListener(new PurchaseCollectClickListener(this));

                } else {
                    //失效的采购显示灰色
                    itemLayout.setBackgroundResource(R.color.disable_color_collect);
                    adapter.setTextColors(context.getResources().getColor(R.color.content_color),
                            context.getResources().getColor(R.color.content_color));
                    purchaseNameTv.setTextColor(context.getResources().getColor(R.color.content_color));
                    priceTitleTv.setTextColor(context.getResources().getColor(R.color.content_color));
                    purchasePriceTv.setTextColor(context.getResources().getColor(R.color.content_color));
                    remarksTv.setText(Html.fromHtml(context.getString(R.string.my_collection_purchase_remarks_unenable,
                            TextUtils.isEmpty(info.content) ? "无" : info.content)));
                    // Clearing the listener matters because a reused row may still carry the
                    // listener from an active item.
                    actionLayout.setOnClickListener(null);
                }

                // The type and data reach the spec adapter after its colours are set. The key and
                // value lists come straight from the item.
                adapter.setType(2);
                adapter.setData(info.wpurchaseInfoKey, info.wpurchaseInfoValue);
            }
        }
    }


    /** 我的货源收藏列表*/
    class CollectSourceHolder extends DragViewHolder{
        private TextView goodsNameTv;
        private TextView priceTv;
        private NoScrollUnEnableListView goodsInfoList;
        private SimpleDraweeView statusIconIv;
        private SimpleDraweeView goodsIconIv;
        private SimpleDraweeView videoIv;
        /**
         * These initialisers run when each holder is created and read the outer adapter's context.
         * A 200 px dimension gives a height of 150 px, a 4:3 box.
         */
        private int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.market_goods_image_w);
        private int imageHeight = (int) (imageWidth * 0.75);

        CollectSourceHolder(View view, LinearLayout actionLayout){
            super(view, actionLayout);

            goodsNameTv = (TextView) view.findViewById(R.id.goods_name_tv);
            videoIv = (SimpleDraweeView) view.findViewById(R.id.goods_video_iv);
            priceTv = (TextView) view.findViewById(R.id.price_tv);
            goodsInfoList = (NoScrollUnEnableListView) view.findViewById(R.id.goods_info_listview);
            statusIconIv = (SimpleDraweeView) view.findViewById(R.id.status_icon_iv);
            goodsIconIv = (SimpleDraweeView) view.findViewById(R.id.goods_icon_iv);
        }

        @Override
        void bind(int position) {
            super.bind(position);
            if (null != info){
                goodsNameTv.setText(info.getGoodsName());
                priceTv.setText(info.price);
                FrescoUtil.setImageUrl(statusIconIv, info.iconUrl);
                // Video items show the overlay icon and load the thumb URL with a fixed suffix
                // appended as the main image. Other items hide the overlay and ask ImageUrlUtils
                // for a URL scaled to imageWidth by imageHeight. A null type counts as non-video,
                // because equals is called on the constant.
                if ("video".equals(info.type)){
                    videoIv.setVisibility(View.VISIBLE);
                    FrescoUtil.setImageUrl(videoIv, info.videoicon);
                    FrescoUtil.setImageUrl(goodsIconIv, info.thumb + "?vframe/jpg/offset/0");
                }else {
                    videoIv.setVisibility(View.GONE);
                    FrescoUtil.setImageUrl(goodsIconIv, ImageUrlUtils.getScaledUrl(info.thumb, imageWidth, imageHeight));
                }

                GoodsSpecThreeAdapter adapter = new GoodsSpecThreeAdapter(context);
                goodsInfoList.setAdapter(adapter);

                // The test is the reverse of the purchase holder's. A non-empty iconUrl greys the
                // item and makes it unclickable, while an empty one keeps it white and clickable.
                if (!TextUtils.isEmpty(info.iconUrl)){
                    //失效的货源显示灰色
                    itemLayout.setBackgroundResource(R.color.disable_color_collect);
                    adapter.setColors(context.getResources().getColor(R.color.content_color),
                            context.getResources().getColor(R.color.content_color));
                    goodsNameTv.setTextColor(context.getResources().getColor(R.color.content_color));
                    priceTv.setTextColor(context.getResources().getColor(R.color.content_color));
                    //失效的货源不可点击
                    actionLayout.setOnClickListener(null);
                }else {
                    //未失效的货源,显示正常colors，并可点击
                    itemLayout.setBackgroundResource(R.color.white);
                    adapter.setColors(context.getResources().getColor(R.color.second_title_color),
                            context.getResources().getColor(R.color.content_color));
                    goodsNameTv.setTextColor(context.getResources().getColor(R.color.second_title_color));
                    priceTv.setTextColor(context.getResources().getColor(R.color.red_color));
                    actionLayout.setOnClickListener(new SourceCollectClickListener(this));
                }

                adapter.setLayoutType(1);
                adapter.setSpecs(info.meta_listGrp_name, info.meta_listGrp_value);
            }
        }
    }

    /**
     * Shared base for the three holders. It holds the current MyCollectInfo, the action section,
     * the item layout and the drag layout, and it wires the drag and delete behaviour on each
     * bind.
     */
    class DragViewHolder{
        /**
         * Exposes the outer adapter so that listeners built from a holder can reach it.
         */
        final CollectionAdapter adapter = CollectionAdapter.this;
        private DragLayout dragLayout;
        protected MyCollectInfo info;
        protected LinearLayout actionLayout;
        protected LinearLayout itemLayout;
        private TextView deleteTv;

        DragViewHolder(View view, LinearLayout actionLayout){
            itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
            dragLayout = (DragLayout) view.findViewById(R.id.drag_layout);
            // The caller passes the section for the current mode, and only that section is made
            // visible here.
            this.actionLayout = actionLayout;
            //要显示
            this.actionLayout.setVisibility(View.VISIBLE);
            deleteTv = (TextView) view.findViewById(R.id.delete_tv);
        }

        /**
         * Loads the item at position into info and attaches the drag-open, item-click and delete
         * listeners. Subclasses call this first and then read info.
         */
        void bind(int position){
            // On an empty list nothing is loaded or attached, and info keeps any value it already
            // had.
            if (ListUtils.isEmpty(collects)) return;
            // position comes from getView and must lie within collects.
            info = collects.get(position);
            dragLayout.setDragEnable(true);

            // Drag is enabled again on every bind, and a new open listener replaces the old one on
            // a reused row.
            dragLayout.setOpenListener(new DragOpenListener(this));

            itemLayout.setOnClickListener(new PopupCloseClickListener(this));

            // The delete listener captures this position, so it refers to the row as it was when
            // bound.
            deleteTv.setOnClickListener(new DeleteClickListener(this, position));
        }
    }

    /**
     * Maps the list kind to the type code and id field sent to removeFocus. The loading dialog
     * is shown before the request starts.
     */
    final void cancelCollect(MyCollectInfo collectInfo, final int position) {
        // The dialog is shown before the request starts. cancelCollect itself does not dismiss it.
        showLoading(context.getString(R.string.working));

        int type;
        int id;
        // Case 1 shares the default branch, so any mode other than 2 or 3 sends type 17 with
        // wgoodsId. Mode 2 sends 18 with wpurchaseId, and mode 3 sends 4 with userid.
        switch (collectType) {
            case 1: // 货源
            default:
                type = 17;
                id = collectInfo.wgoodsId;
                break;
            case 2: // 采购
                type = 18;
                id = collectInfo.wpurchaseId;
                break;
            case 3: // 供应商
                type = 4;
                id = collectInfo.userid;
                break;
        }

        // RemoveItemCallback receives this adapter and the row position for handling the result.
        ProductApi.removeFocus(context, type, id, new RemoveItemCallback(this, position));
    }

    /**
     * Holds at most one dialog: any existing one is dismissed and unregistered first, and then a
     * new one is created with the message. The back key can cancel it, but a touch outside cannot.
     */
    public void showLoading(String message) {
        if (progressDialog != null)
            dismissLoading();
        progressDialog = CustomProgressDialog
                .createDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Calls after the first do nothing, because the field is null once the dialog has been
     * dismissed and unregistered.
     */
    public void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.unRegister();
            // Clearing the field lets showLoading tell whether a dialog is still open.
            progressDialog = null;
        }
    }
}
