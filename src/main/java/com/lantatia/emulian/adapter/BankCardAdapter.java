/*
 * Displays bank cards in a RecyclerView with a single footer row after the last card. Each card
 * row shows the bank name, card type and masked number, and looks up the bank's icon by bank code
 * in a list kept by AppPrefs. When select mode is on, rows show a checkbox ticked only at
 * checkedPosition and get a CardClickListener bound to their position and card; otherwise the
 * checkbox is hidden. addCard appends a card, which lands just above the footer.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.view.RecyclerView.CustomViewHolder;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private Context context;
    private LayoutInflater inflater;
    private List<BankCard> cards;
    private OnItemClickListener itemClickListener;
    private boolean selectMode;

    /**
     * Both start at -1, which matches no row. checkedPosition drives the checkbox in bind, while
     * selectedPosition is only read and written through its getter and setter here.
     */
    int selectedPosition = -1;
    int checkedPosition = -1;

    public BankCardAdapter(Context context, List<BankCard> cards) {
        this.context = context;
        this.cards = cards;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so a null list still yields one row: the footer alone.
        return cards == null ? 1 : cards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With 3 cards the count is 4, positions 0 to 2 are
        // cards and 3 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are skipped, so cards.get is never called with the footer index, which
        // equals cards.size().
        if (holder instanceof BankCardViewHolder) {
            ((BankCardViewHolder) holder).bind(position, cards.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(this, inflater.inflate(R.layout.layout_bank_card_list_footer, parent, false));
        } else {
            // The listener is handed over when the holder is created, so setOnItemClickListener
            // must run before rows are built to reach them.
            return new BankCardViewHolder(inflater.inflate(R.layout.item_bank_card, parent, false), itemClickListener);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void addCard(BankCard card) {
        if (cards == null)
            cards = new ArrayList<>();

        cards.add(card);
        // The new card's index is the old size, and the footer moves down one. With 2 cards, the
        // card goes to 2 and the footer moves from 2 to 3.
        notifyItemInserted(cards.size() - 1);
    }

    class BankCardViewHolder extends CustomViewHolder {
        final BankCardAdapter adapter = BankCardAdapter.this;
        SimpleDraweeView bankIcon;
        TextView bankName, cardType, cardNum;
        CheckBox checkBox;

        public BankCardViewHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView, clickListener);
            bankIcon = (SimpleDraweeView) itemView.findViewById(R.id.bank_icon_iv);
            bankName = (TextView) itemView.findViewById(R.id.bank_name_tv);
            cardType = (TextView) itemView.findViewById(R.id.card_type_tv);
            cardNum = (TextView) itemView.findViewById(R.id.card_num_tv);
            checkBox = (CheckBox) itemView.findViewById(R.id.delete_cb);
        }

        public void bind(int position, BankCard bankCard) {
            List<BankCard> bankCardList = AppPrefs.getBankCardList();
            // When the stored bank list is empty the icon is not set at all. When no bank matches
            // the code, an empty URL is passed.
            if (ListUtils.isNotEmpty(bankCardList)) {
                BankCard bankInfo = BankCard.getByCode(bankCard.bankCode, bankCardList);
                FrescoUtil.setImageUrl(bankIcon, bankInfo != null ? bankInfo.bankIcon : "");
            }

            bankName.setText(bankCard.bankName);
            cardType.setText(bankCard.bankType);
            cardNum.setText(bankCard.cardNoHide);

            if (selectMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(position == checkedPosition);
                // A new listener is made on every bind, so it holds the position and card of the
                // row as currently bound.
                itemView.setOnClickListener(new CardClickListener(this, position, bankCard));
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }
    }
}
