/*
 * Lists the offers received for one purchase request, identified by the buy id passed in the
 * intent. initData reads that id, attaches an adapter over the proffers list and calls
 * loadProffers. loadProffers asks OrderApi2 for the offers for the current user and that id. The
 * loading view's retry listener is also given this activity.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.PurchaseProfferAdapter;
import com.lantatia.emulian.api.OrderApi2;
import com.lantatia.emulian.bean.PurchaseProfferInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class MyPurchaseProfferActivity extends BaseActivity {
    /**
     * Read from the "_buy_id" extra in initData; when the extra is missing, it keeps its own
     * default of 0.
     */
    private int buyId;
    
    private RecyclerView recyclerView;
    PurchaseProfferAdapter adapter;
    List<PurchaseProfferInfo> proffers;
    LoadingView loadingView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_purchase_proffer);
    }

    @Override
    protected void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
    }

    @Override
    protected void initData() {
        buyId = getIntent().getIntExtra("_buy_id", buyId);
        proffers = new ArrayList<>();
        adapter = new PurchaseProfferAdapter(mContext, proffers);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        
        loadProffers();
    }

    @Override
    protected void initViews() {
        loadingView.setRetryListener(new ProfferClickListener(this));
    }

    final void loadProffers(){
        // The full-screen loading state appears only while the list is empty, so a reload with
        // offers already shown keeps them visible.
        if(proffers.size() == 0) loadingView.loading();
        // MainApplication.getCurrentUser() must be non-null here; its username is sent along with
        // the buy id.
        OrderApi2.listProffers(mContext, MainApplication.getCurrentUser().username, buyId, new MyPurchaseProfferCallback(this));
    }

    public static void start(Context context,int buyId) {
        Intent intent = new Intent(context, MyPurchaseProfferActivity.class);
        intent.putExtra("_buy_id",buyId);
        context.startActivity(intent);
    }
}
