/*
 * Lists the user's bound bank cards and lets the user add or remove one. Cards load into
 * bankCards, which is shared with the adapter, and a bind-success event adds the new card to the
 * adapter directly. The delete menu item switches the adapter into select mode and relabels the
 * bottom button; with a row selected, that button asks for confirmation before the unbind request.
 * updateDeleteMenu decides whether the delete item appears, based on the wallet balance and the
 * card count.
 */
package com.lantatia.emulian.activity.account;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.BankCardAdapter;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.AccountInfo;
import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.BindCardSucEvent;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    TextView bindCardBtn;
    LoadingView loadingView;

    /**
     * Read by onCreateOptionsMenu and changed only in updateDeleteMenu, which then invalidates the
     * menu.
     */
    private boolean hasDeleteMenu = false;

    BankCardAdapter bankCardAdapter;
    /**
     * Created in initData and handed to the adapter; updateDeleteMenu reads its size.
     */
    List<BankCard> bankCards;

    @Override
    protected void findViews() {
        recyclerView = findViewById(R.id.recycler_view);
        loadingView = findViewById(R.id.loading_view);
        bindCardBtn = findViewById(R.id.bind_card_btn);
    }

    @Override
    protected void initData() {
        bankCards = new ArrayList<>();
        bankCardAdapter = new BankCardAdapter(this, bankCards);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(bankCardAdapter);
        // The first load starts only after the adapter is attached to the list.
        loadBankCards();
    }

    @Override
    protected void initViews() {
        bindCardBtn.setOnClickListener(this);
        loadingView.setRetryListener(new CardListClickListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindCardSuc(BindCardSucEvent e) {
        if (e.bankCard == null) {
            return;
        }
        bankCardAdapter.addCard(e.bankCard);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_card_btn:
                // Outside select mode the button opens the bind screen. In select mode it deletes,
                // but only when the adapter reports a selection other than -1.
                if (!bankCardAdapter.isSelectMode()) {
                    BindCardActivity.start(this);
                } else {
                    if (bankCardAdapter.getSelectedPosition() != -1) {
                        showDeleteConfirm();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu stays empty until updateDeleteMenu allows deletion, and returning true still
        // displays it.
        if (hasDeleteMenu) {
            getMenuInflater().inflate(R.menu.delete_menu, menu);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // Tapping delete again while already in select mode changes nothing.
            if (!bankCardAdapter.isSelectMode()) {
                bindCardBtn.setText(R.string.bind_card_delete);
                bankCardAdapter.setSelectMode(true);
                bankCardAdapter.notifyDataSetChanged();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_card_list);
        EventBus.getDefault().register(this);
    }

    // Lets the account info callback update the delete menu.
    static void onAccountInfoLoaded(CardListActivity activity, AccountInfo accountInfo) {
        activity.updateDeleteMenu(accountInfo);
    }

    final void deleteSelectedCards() {
        // Loading is shown while the unbind runs, and CardUnbindCallback receives this screen to
        // handle the result.
        loadingView.loading();
        WalletApi.unbindBankcard(this, bankCardAdapter.getSelectedPosition(), new CardUnbindCallback(this));
    }

    private void showDeleteConfirm() {
        DialogHelper.showConfirmDialog(
                mContext,
                null,
                mContext.getString(R.string.bind_card_delete_tips),
                mContext.getString(R.string.order_dialog_confirm),
                mContext.getString(R.string.order_dialog_cancel),
                new CardListDialogCallback(this));
    }

    final void refreshAccountInfo() {
        WalletApi.getWalletAccount(mContext, MainApplication.getCurrentUser().userid, new CardListAccountCallback(this));
    }

    final void loadBankCards() {
        loadingView.loading();
        WalletApi.listBankCards(this,
                MainApplication.getCurrentUser().userid,
                new CardListCallback(this));
    }

    void updateDeleteMenu(AccountInfo accountInfo) {
        // Deletion is allowed with two or more cards, or with exactly one card when the balance is
        // zero. For example, amount 0 with 1 card gives true, amount 500 with 1 card gives false,
        // and any amount with 3 cards gives true. accountInfo must not be null.
        hasDeleteMenu = (accountInfo.amount == 0 && bankCards.size() == 1) || bankCards.size() > 1;
        // Makes the system call onCreateOptionsMenu again so the new flag takes effect.
        invalidateOptionsMenu();
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, CardListActivity.class);
        context.startActivity(intent);
    }
}
