/*
 * Lists the current user's addresses and turns adapter row actions and a new-address button into
 * requests or screens. initData builds the adapter around addressList, then issues two requests:
 * one for the full address list and one for the address options. Row actions arrive through the
 * AddressActionListener methods. onEditClick asks to confirm deletion, onDeleteClick sends a
 * set-default request, and onSetDefaultClick opens NewAddressActivity with the address passed
 * through ObjectStore. The list is fetched again whenever a started screen returns RESULT_OK.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.AddressAdapter;
import com.lantatia.emulian.api.AddressApi;
import com.lantatia.emulian.bean.Address;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.core.ObjectStore;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity implements AddressAdapter.AddressActionListener {
    /**
     * Intent extra for the type; initData falls back to REQUEST_EDIT_ADDRESS when the caller gave
     * none.
     */
    public static String KEY_TYPE = "key_type";
    public static int REQUEST_EDIT_ADDRESS = 1002;
    public static int REQUEST_NEW_ADDRESS = 1001;
    AddressAdapter adapter;
    List<Address> addressList;
    LoadingView loadingView;
    private ListView listView;
    int type;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int type, int code) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_address_list);
    }

    @Override
    protected void findViews() {
        this.listView = (ListView) findViewById(R.id.listView);
        this.loadingView = (LoadingView) findViewById(R.id.loading_view);
        // The activity itself handles the new-address button in onClick.
        findViewById(R.id.new_btn).setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        this.listView.setOnItemClickListener(new AddressListItemClickListener(this));
        this.loadingView.setRetryListener(new AddressListAddClickListener(this));
    }

    @Override
    protected void initData() {
        this.type = getIntent().getIntExtra(KEY_TYPE, REQUEST_EDIT_ADDRESS);
        this.addressList = new ArrayList<>();
        this.adapter = new AddressAdapter(this.mContext, this.addressList);
        this.listView.setAdapter(this.adapter);
        this.adapter.setListener(this);
        // These are two separate requests, each with its own callback class bound to this
        // activity.
        fetchAddresses();
        fetchDefaultAddress();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // -1 is Activity.RESULT_OK, so any child screen that finishes with OK triggers a refetch,
        // while a cancelled one does not.
        if (responseCode == -1) {
            fetchAddresses();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.new_btn) {
            // A new address is started with REQUEST_EDIT_ADDRESS too, and onActivityResult ignores
            // the request code anyway.
            startActivityForResult(new Intent(this.mContext, NewAddressActivity.class), REQUEST_EDIT_ADDRESS);
        }
    }

    final void fetchAddresses() {
        // The full-screen loading view appears only when no rows are shown yet, so a refresh keeps
        // the existing rows visible.
        if (this.addressList.size() == 0) {
            this.loadingView.loading();
        }
        // Page 1 with a page size of Integer.MAX_VALUE asks for every address in a single page,
        // keyed by the logged-in user's username.
        AddressApi.listAddresses(this.mContext, MainApplication.getCurrentUser().username, 1, Integer.MAX_VALUE, new AddressListCallback2(this));
    }

    private void fetchDefaultAddress() {
        AddressApi.getAddressOptions(this.mContext, new AddressListCallback3(this));
    }

    @Override
    public void onEditClick(Address address) {
        // This row callback opens a delete confirmation, and its listener is built with this
        // activity and the address.
        DialogHelper.showConfirmDialog(this, "地址管理", "删除地址？", "删除", "取消", new AddressDeleteDialogListener(this, address));
    }

    @Override
    public void onDeleteClick(Address address) {
        // Sends a set-default request for the address's itemid and owner username, with a callback
        // holding the address.
        AddressApi.setDefaultAddress(this.mContext, address.itemid, address.username, new AddressSetDefaultCallback(this, address));
    }

    @Override
    public void onSetDefaultClick(Address address) {
        Intent intent = new Intent(this.mContext, NewAddressActivity.class);
        // The address goes to the edit screen through the ObjectStore singleton under the key
        // "address", not through the intent, so it is stored before the activity starts.
        ObjectStore.getInstance().put("address", address);
        startActivityForResult(intent, REQUEST_EDIT_ADDRESS);
    }

    final void deleteAddress(Address address) {
        // Shows a cancellable wait message before the delete request goes out.
        waitingSomethingCancelable("正在删除地址...");
        AddressApi.deleteAddress(this.mContext, address.itemid, new AddressDeleteCallback(this, address));
    }
}
