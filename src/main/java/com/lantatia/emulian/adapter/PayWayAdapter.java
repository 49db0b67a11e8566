/*
 * Keeps two index-aligned lists, items and names, which rebuild() refills from the mode, the
 * balanceOnly flag, the allowed pay types and the bank cards. Each setter that changes one of
 * these calls rebuild(), which also clears the selection and reports -1. Rows are bound by the
 * runtime type of their item. The ADD_CARD marker row gets a PayWayClickListener and a hidden
 * check mark; every other row gets a PayWaySelectClickListener. select() updates selectedPosition,
 * redraws and reports the new position. getSelectedPayWay returns the item object itself, so
 * callers tell the channel by its type.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.bean.PTypeInfo;
import com.lantatia.emulian.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式列表。收银台（mode 0）按允许的渠道列出余额、银行卡（加“添加银行卡”）、授信和对公转账；
 * 提现（mode 1）只列银行卡。选中项的类型说明渠道：BankCard 银行卡，Boolean 授信，String 对公转账，
 * PTypeInfo 余额。
 */
public class PayWayAdapter extends RecyclerView.Adapter<PayWayAdapter.PayWayViewHolder> {

    public interface PayWayAdapterListener {
        /** 点了“添加银行卡” */
        void onAddCard();

        /** 选中的支付方式变了，-1 表示没有选中 */
        void onPayWaySelected(int position);
    }

    /**
     * Any mode other than 1 builds the checkout list.
     */
    private static final int MODE_WITHDRAW = 1;
    /** “添加银行卡”一行 */
    private static final Object ADD_CARD = new Object();

    Context context;
    private final int mode;
    PayWayAdapterListener listener;
    private List<PTypeInfo> payTypes;
    /**
     * Starts empty, so addCards can run before any cards are set.
     */
    private List<BankCard> bankCards = new ArrayList<>();
    private boolean balanceOnly;
    /**
     * Only shown in the balance row's description.
     */
    private String balance = "0.00";
    /** 行的内容和显示的名称，一一对应 */
    private final List<Object> items = new ArrayList<>();
    /**
     * Filled only through add(), which keeps names.get(i) in step with items.get(i).
     */
    private final List<String> names = new ArrayList<>();
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    public PayWayAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        // Builds the first list at once. In withdraw mode this gives only the add-card row; in
        // checkout mode, with no pay types yet, it gives the balance row and the add-card row. No
        // listener exists yet, so no -1 is reported.
        rebuild();
    }

    public void setOnPayWaySelectedListener(PayWayAdapterListener listener) {
        this.listener = listener;
    }

    public void setPayTypes(List<PTypeInfo> payTypes) {
        this.payTypes = payTypes;
        rebuild();
    }

    /**
     * In balance mode only the balance is offered, whatever the allowed pay types are.
     */
    public void setBalanceOnly(boolean balanceOnly) {
        this.balanceOnly = balanceOnly;
        rebuild();
    }

    /**
     * Only redraws, so unlike the other setters it keeps the selection.
     */
    public void setBalance(String balance) {
        this.balance = balance;
        notifyDataSetChanged();
    }

    public void setBankCards(List<BankCard> bankCards) {
        // The adapter keeps its own copy, so addBankCard changes this list and not the caller's. A
        // null list gives an empty list.
        this.bankCards = bankCards == null ? new ArrayList<BankCard>() : new ArrayList<>(bankCards);
        rebuild();
    }

    /**
     * Adds a newly bound card and selects it.
     */
    public void addBankCard(BankCard card) {
        bankCards.add(card);
        rebuild();
        // Looked up after rebuild, because the card's row depends on where the bankcard type sits
        // among the pay types. When no card rows are listed (balanceOnly, or no "bankcard" type
        // allowed), this is -1 and nothing is selected.
        int position = items.indexOf(card);
        if (position >= 0) select(position);
    }

    /**
     * The selected pay way, or null when none is selected.
     */
    public Object getSelectedPayWay() {
        // Returns null for -1 and for any index outside the list.
        return selectedPosition >= 0 && selectedPosition < items.size() ? items.get(selectedPosition) : null;
    }

    /**
     * The "add bank card" row asks the screen for a new card; any other row becomes the selection.
     */
    final void select(int position) {
        // Out-of-range positions, such as -1 from a holder no longer in the list, are ignored.
        if (position < 0 || position >= items.size()) return;
        // The add-card row never becomes the selection. It only asks the listener for a new card.
        if (items.get(position) == ADD_CARD) {
            if (listener != null) listener.onAddCard();
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
        if (listener != null) listener.onPayWaySelected(position);
    }

    /**
     * Lists the pay ways anew; the selection is cleared.
     */
    private void rebuild() {
        items.clear();
        names.clear();
        // Precedence: withdraw mode first, then balanceOnly, then the allowed pay types, then the
        // default list.
        if (mode == MODE_WITHDRAW) {
            addCards();
        } else if (balanceOnly) {
            add(new PTypeInfo("balance", context.getString(R.string.pay_way_balance)), context.getString(R.string.pay_way_balance));
        } else if (payTypes != null) {
            for (PTypeInfo type : payTypes) {
                // Rows follow the order of payTypes, and a ptype matching none of the four names
                // adds no row.
                if ("balance".equals(type.ptype)) {
                    add(type, type.displayName);
                } else if ("bankcard".equals(type.ptype)) {
                    addCards();
                } else if ("credit".equals(type.ptype)) {
                    // Credit is stored as Boolean.TRUE and offline transfer as its display name,
                    // so the item's type tells the channel.
                    add(Boolean.TRUE, type.displayName);
                } else if ("offline".equals(type.ptype)) {
                    add(type.displayName, type.displayName);
                }
            }
        } else {
            // no allowed list given (a deposit paid from the order detail): the balance and the cards
            add(new PTypeInfo("balance", context.getString(R.string.pay_way_balance)), context.getString(R.string.pay_way_balance));
            addCards();
        }
        // The selection is cleared on every rebuild, since the old position may now point at a
        // different row.
        selectedPosition = -1;
        notifyDataSetChanged();
        if (listener != null) listener.onPayWaySelected(-1);
    }

    private void addCards() {
        for (BankCard card : bankCards) {
            add(card, card.bankName);
        }
        // The add-card row always ends the card block, even when there are no cards.
        add(ADD_CARD, context.getString(R.string.pay_way_add_card));
    }

    private void add(Object item, String name) {
        items.add(item);
        names.add(name);
    }

    @Override
    public PayWayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayWayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pay_way, parent, false));
    }

    @Override
    public void onBindViewHolder(PayWayViewHolder holder, int position) {
        Object item = items.get(position);
        holder.nameView.setText(names.get(position));
        String desc = null;
        if (item instanceof BankCard) {
            BankCard card = (BankCard) item;
            FrescoUtil.setImageUrl(holder.iconView, card.bankIcon);
            // Card rows describe the card type and masked number.
            desc = card.bankType + " " + card.cardNoHide;
        } else if (item instanceof PTypeInfo) {
            // The balance row shows the current balance string.
            desc = context.getString(R.string.pay_way_balance_amount, balance);
        }
        // Clears an icon a recycled holder may still show from a card row.
        if (!(item instanceof BankCard)) holder.iconView.setImageURI((Uri) null);
        holder.descView.setText(desc);
        // desc stays null for credit, offline and add-card rows, so their description line is
        // hidden.
        holder.descView.setVisibility(desc == null ? View.GONE : View.VISIBLE);
        if (item == ADD_CARD) {
            // INVISIBLE, not GONE, so the add-card row keeps the same layout width as the other
            // rows.
            holder.checkView.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(new PayWayClickListener(holder, this));
        } else {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.checkView.setImageResource(position == selectedPosition ? R.drawable.icon_selected : R.drawable.icon_unselected);
            // Listeners are replaced on each bind, because a recycled holder may switch between
            // the add-card row and an ordinary row.
            holder.itemView.setOnClickListener(new PayWaySelectClickListener(holder));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class PayWayViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets row listeners reach the adapter through the holder alone.
         */
        final PayWayAdapter adapter = PayWayAdapter.this;
        SimpleDraweeView iconView;
        TextView nameView;
        TextView descView;
        ImageView checkView;

        PayWayViewHolder(View itemView) {
            super(itemView);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon_iv);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            descView = (TextView) itemView.findViewById(R.id.desc_tv);
            checkView = (ImageView) itemView.findViewById(R.id.check_iv);
        }
    }
}
