/*
 * Purchase cart screen. It loads the user's cart into a RecyclerView, tracks check states on
 * parent rows and goods rows, and launches either a single-goods or a multi-goods order
 * confirmation. loadData shows the loading view, clears the adapter and asks TradeApi for the
 * cart, whose result goes to PurchaseOrderLoadCallback. Check changes go through toggleItemCheck
 * and setItemChecked, which update the rows and notify the adapter. showTotals recomputes the
 * bottom summary and the select-all box. A PurchaseOrderEvent on EventBus reloads the cart; the
 * fragment registers in onCreateView and unregisters in onDestroy.
 */
package com.lantatia.emulian.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baas.tbk884.R;
import com.lantatia.emulian.action.MyLinearLayoutManager;
import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.activity.MainActivity;
import com.lantatia.emulian.activity.PurchaseOrdersConfirmInfoActivity;
import com.lantatia.emulian.activity.PurchaseOrdersNormalConfirmInfoActivity;
import com.lantatia.emulian.adapter.PurchaseOrderAdapter;
import com.lantatia.emulian.api.TradeApi;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.bean.PurchaseOrderParentInfo;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.event.PurchaseOrderEvent;
import com.lantatia.emulian.utils.NetworkUtils;
import com.lantatia.emulian.utils.OrderUtils;
import com.lantatia.emulian.utils.StatusBarUtils;
import com.lantatia.emulian.view.LoadingView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseOrdersFragment extends BaseFragment implements View.OnClickListener {
    protected View rootView;
    TextView selectedGoodsText, supplierText, totalPriceText, fastOrderButton, normalOrderButton;
    CheckBox selectAllCheckBox;
    /**
     * Cart rows in display order. Rows of item type 1 are updated as the parent in
     * toggleItemCheck, and rows of item type 2 sharing an item id are kept in step by
     * syncSameItemChecked.
     */
    List<PurchaseOrderParentInfo> orderList;
    PurchaseOrderAdapter orderAdapter;
    RecyclerView recyclerView;
    LoadingView loadingView;
    LinearLayout goodsInfoLayout;
    ImageView helpImage;
    LinearLayout noNetLayout,noOrderLayout,noSourceLayout;
    ImageView selectSourceImage;
    ImageView titleBackImage,backImage;
    RelativeLayout titleLayout;
    CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBar;
    Toolbar toolbar;
    private boolean dataLoaded;
    /**
     * Auth records read by hasCompanyAuth; null counts as having no company record.
     */
    List<BaseAuthInfo> authList;

    @Override
    protected void initData() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is reused across view recreation, and isFirstCreate records whether it
        // is new this time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_purchase_orders, container, false);
            isFirstCreate = true;
        } else {
            isFirstCreate = false;
        }
        // A reused view can still be attached to its previous container, and adding a view that
        // already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // onCreateView can run more than once for one fragment instance, and EventBus throws if
        // the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs on every call, including when rootView is reused, so recyclerView and loadingView
        // are looked up again each time.
        initRecycler(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView, so events keep arriving until the fragment
        // itself is destroyed, even when its view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because loadData changes view visibility and clears the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseOrderEvent event) {
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.purchase_order_normal_order:
                // Normal ordering needs exactly one selected goods. The checks run in this order,
                // so two or more selections warn about the limit and none asks for a selection.
                if(OrderUtils.getSelectedCount(orderList)>1) {
                    Toast.makeText(getActivity(),"普通下单只能选取一个货品",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(OrderUtils.getSelectedCount(orderList)==0) {
                    Toast.makeText(getActivity(),"请选取一个货品",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The selected goods is row 1 of the selected list (row 0 is its seller).
                List<PurchaseOrderParentInfo> selected = OrderUtils.getSelectedGoods(orderList);
                // The selected quantity string is parsed as a double, so "3" becomes 3.0; text
                // that is not a number throws NumberFormatException here.
                PurchaseOrdersNormalConfirmInfoActivity.start(
                        context,
                        Double.parseDouble(OrderUtils.getSelectedQuantity(orderList)),
                        selected.get(1).catId,
                        selected.get(1).wgoodsId,
                        selected,
                        selected.get(1).id_cart_wgoods
                );
            break;
            case R.id.purchase_order_fast_order:
                // Fast ordering accepts any non-empty selection; both null and empty show the
                // prompt.
                if(OrderUtils.getSelectedGoods(orderList)==null||OrderUtils.getSelectedGoods(orderList).size()<=0) {
                    Toast.makeText(getActivity(),"您还未选择下单的货品，请选择后再下单",Toast.LENGTH_SHORT).show();
                    return;
                }
                PurchaseOrdersConfirmInfoActivity.start(
                        context,
                        OrderUtils.getSelectedGoodsIds(orderList),
                        OrderUtils.getSelectedGoods(orderList),
                        "",
                        "",
                        ""
                );
                break;
            case R.id.purchase_order_help:
                BaseWebViewActivity.openUrl(context, AppConstants.quicklyOrderUrl);
                break;
            case R.id.purchase_order_no_net_ll:
                loadData();
                break;
            case R.id.select_source_iv:
                MainActivity.startWithMarketCat(context,AppPrefs.getSourceCatIds());
                break;
            case R.id.back_iv:
                getActivity().finish();
                break;
        }
    }

    /**
     * Copies a check change from the row at position to every item-type-2 row with the same item
     * id. Only rows whose state actually differs are changed and notified, so a row that
     * setItemChecked already updated is skipped.
     */
    private void syncSameItemChecked(List<PurchaseOrderParentInfo> list, int position, boolean isChecked) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemId() == list.get(position).getItemId() && list.get(i).getItemType() ==
                    2 && list.get(i).isChecked() != isChecked) {
                list.get(i).setChecked(isChecked);
                orderAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Updates the type-1 rows for itemId without notifying the adapter; callers notify the index
     * returned by OrderUtils.getParentIndex.
     */
    private void setItemCheckedById(List<PurchaseOrderParentInfo> list, int itemId, boolean isChecked) {
        for (PurchaseOrderParentInfo info : list) {
            if (info.getItemType() == 1 && info.getItemId() == itemId) {
                info.setChecked(isChecked);
            }
        }
    }

    /**
     * True only when some auth record has type exactly "company"; a null list or no match gives
     * false.
     */
    private boolean hasCompanyAuth() {
        if (authList == null) {
            return false;
        }
        for (BaseAuthInfo auth : authList) {
            if (auth.type.equals("company")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Resets the screen to loading before the request: the goods summary and the empty-cart layout
     * are hidden and old rows are cleared. With no stored user, no request is sent and the loading
     * view stays visible.
     */
    protected final void loadData() {
        goodsInfoLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        noOrderLayout.setVisibility(View.GONE);
        if(orderAdapter!=null) {
            orderAdapter.clearData();
        }

        if(AppPrefs.getUser()!=null) {
            TradeApi.getCart(context, new PurchaseOrderLoadCallback(this));
        }
    }

    @Override
    protected void initViews(View rootView) {
        titleBackImage = (ImageView)rootView.findViewById(R.id.title_back_iv);
        backImage = (ImageView)rootView.findViewById(R.id.back_iv);
        // When hosted by MainActivity, both back images are hidden: the title one keeps its space
        // as INVISIBLE, and the other collapses as GONE.
        if(getActivity() instanceof MainActivity)   {
            titleBackImage.setVisibility(View.INVISIBLE);
            backImage.setVisibility(View.GONE);
        }
        titleLayout = (RelativeLayout)rootView.findViewById(R.id.title_self_rl);
        coordinatorLayout = (CoordinatorLayout)rootView.findViewById(R.id.purchase_order_cl);
        toolbar = (Toolbar)rootView.findViewById(R.id.toolbar);
        appBar = (AppBarLayout)rootView.findViewById(R.id.appbar);
        StatusBarUtils.setViewPaddingForStatusBar(appBar,getActivity(),false);
        selectedGoodsText = (TextView) rootView.findViewById(R.id.purchase_order_selected_goods);
        supplierText = (TextView) rootView.findViewById(R.id.purchase_order_supplier);
        totalPriceText = (TextView) rootView.findViewById(R.id.purchase_order_total_price);
        selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.purchase_order_checkbox);
        normalOrderButton = (TextView) rootView.findViewById(R.id.purchase_order_normal_order);
        fastOrderButton = (TextView) rootView.findViewById(R.id.purchase_order_fast_order);
        goodsInfoLayout = (LinearLayout) rootView.findViewById(R.id.goods_info_ll);
        helpImage = (ImageView) rootView.findViewById(R.id.purchase_order_help);
        noNetLayout = (LinearLayout) rootView.findViewById(R.id.purchase_order_no_net_ll);
        noOrderLayout = (LinearLayout) rootView.findViewById(R.id.purchase_order_no_order_ll);
        noSourceLayout = (LinearLayout)rootView.findViewById(R.id.purchase_order_no_source_ll);
        selectSourceImage = (ImageView)rootView.findViewById(R.id.select_source_iv);

        noNetLayout.setOnClickListener(this);
        selectSourceImage.setOnClickListener(this);
        backImage.setOnClickListener(this);

        fastOrderButton.setOnClickListener(this);
        normalOrderButton.setOnClickListener(this);
        helpImage.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(new PurchaseOrderSelectAllListener(this));
    }

    @Override
    protected void loadOnShow() {
        // Every call reloads the cart from the network, clearing the rows first.
        loadData();
    }

    /**
     * Totals come from list, but the select-all box reads orderList: it is checked only when every
     * row of orderList, parents included, is checked. An empty orderList counts as all checked.
     */
    void showTotals(List<PurchaseOrderParentInfo> list) {
        String selectedSupplierCount = OrderUtils.getSupplierCount(list);
        String selectedGoodsCount = OrderUtils.getSelectedQuantity(list);
        String totalPrice = OrderUtils.getTotalPrice(list);
        selectedGoodsText.setText(selectedGoodsCount);
        supplierText.setText(selectedSupplierCount);
        totalPriceText.setText(totalPrice);
        if (allChecked(orderList)) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }
    }

    /**
     * Opens a quantity editor prefilled with the row's wgoodsQuantity. OK passes the edit text,
     * list, position and dialog to QuantityConfirmClickListener; cancel or an outside touch closes
     * it.
     */
    final void showCountDialog(final List<PurchaseOrderParentInfo> list, final int itemPosition) {
        View countView = LayoutInflater.from(context).inflate(R.layout.dialog_purchase_order_select_count, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(countView);
        final Dialog countDialog = builder.create();
        final EditText countEdit = (EditText) countView.findViewById(R.id.count_content);
        countEdit.setText(String.valueOf(list.get(itemPosition).wgoodsQuantity));

        TextView cancelTv = (TextView) countView.findViewById(R.id.cancel_tv);
        TextView okTv = (TextView)countView.findViewById(R.id.ok_tv);

        countEdit.setOnClickListener(new EmptyClickListener(this));
        cancelTv.setOnClickListener(new PurchaseDismissClickListener(this,countDialog));
        okTv.setOnClickListener(
            new QuantityConfirmClickListener(this,countEdit, list, itemPosition,countDialog)
        );
        countDialog.setContentView(countView);
        countDialog.setCanceledOnTouchOutside(true);
        countDialog.setCancelable(true);
        countDialog.show();
    }

    private void initRecycler(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.refresh_view);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        MyLinearLayoutManager linearLayoutManager=new MyLinearLayoutManager(context);
        linearLayoutManager.setScrollable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new PurchaseOrderScrollListener(this));
    }

    /**
     * Changes one row, then reconciles its parent rows. If every child from
     * OrderUtils.getChildItems is checked, the parent is checked; if a child is unchecked and this
     * change was an uncheck of a checked parent, the parent is cleared. Example: with three
     * children and two checked, checking the third checks the parent, and unchecking one of three
     * then clears it. Nothing happens while the list scrolls or lays out, since notifying a
     * RecyclerView during layout throws.
     */
    final void toggleItemCheck(final List<PurchaseOrderParentInfo> list, final int position, boolean isChecked) {
        // checkbox只改变数据源的值，而你却没去通知到recycler
        final int itemId = list.get(position).getItemId();
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout()) {
            list.get(position).setChecked(isChecked);
            PurchaseOrderParentInfo parentItem = OrderUtils.getParentItem(list, itemId);
            orderAdapter.notifyDataSetChanged();
            List<PurchaseOrderParentInfo> sourceItems = OrderUtils.getChildItems(list, position);
            // 子类都被选中了的话，则父类需要被全选
            for (int i = 0; i < sourceItems.size(); ++i) {
                if (!sourceItems.get(i).isChecked()) {
                    // 如果有一个父类为选中，并且子类全部被点击（取消选择），则需要取消父类的选中
                    if (parentItem.isChecked() && !isChecked) {
                        setItemCheckedById(list, itemId, false);
                        int index = OrderUtils.getParentIndex(list, itemId);
                        orderAdapter.notifyItemChanged(index);
                    }
                    // Any unchecked child ends the reconcile, so the parent is never set checked
                    // while one of its children is unchecked.
                    return;
                }
            }
            setItemCheckedById(list, itemId, true);
            int index = OrderUtils.getParentIndex(list, itemId);
            orderAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Unlike toggleItemCheck, the row at position is not notified here; only sibling rows changed
     * by syncSameItemChecked are redrawn. It is skipped entirely while scrolling or computing
     * layout.
     */
    final void setItemChecked(final List<PurchaseOrderParentInfo> list, final int position, boolean isChecked) {
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout()) {
            list.get(position).setChecked(isChecked);
            syncSameItemChecked(list, position, isChecked);
        }
    }

    /**
     * Reads the isChecked field directly, and an empty list returns true.
     */
    public static boolean allChecked(List<PurchaseOrderParentInfo> list) {
        for (PurchaseOrderParentInfo info : list) {
            if (!info.isChecked) {
                return false;
            }
        }
        return true;
    }

    /**
     * Without a network, only a toast is shown. Otherwise the seller's auth records are requested,
     * and the callback gets the same list and position to act on.
     */
    void requestSellerOrder(List<PurchaseOrderParentInfo> list, int position) {
        if (!NetworkUtils.isNetworkAvailable(context, false)) {
            showToast(context.getString(R.string.net_err));
            return;
        }

        UserApi.listAuthRecords(context, list.get(position).id_seller, new PurchaseOrdersCallback(this, list, position));
    }
}
