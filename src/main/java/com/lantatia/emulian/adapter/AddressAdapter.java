/*
 * Backs a list of saved addresses. getView inflates or reuses a row, fills contact, phone and
 * address through format strings, and ticks the row whose itemid equals selectedId.
 * setSelectedAddress only stores the id, so callers must refresh the list for the change to show.
 * Each row's three action views get new click listeners holding this adapter and that row's
 * address.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.Address;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    /**
     * Package-visible, unlike the other fields; stays null until setListener is called.
     */
    AddressActionListener listener;

    private Context context;
    private LayoutInflater inflater;
    private List<Address> addresses;
    /**
     * Starts at 0 until setSelectedAddress runs, so before that an address whose itemid is 0 shows
     * as ticked.
     */
    private int selectedId;

    public AddressAdapter(Context context, List<Address> addresses) {
        this.context = context;
        this.addresses = addresses;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getItem or getView for a row.
        return (null == addresses) ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        AddressViewHolder holder = null;
        // Inflate and look up the six views only for a new row; a reused row brings its holder
        // back through the tag.
        if (v == null) {
            v = inflater.inflate(R.layout.item_address, parent, false);

            holder = new AddressViewHolder();
            holder.nameView = (TextView) v.findViewById(R.id.name_tv);
            holder.phoneView = (TextView) v.findViewById(R.id.phone_tv);
            holder.addressView = (TextView) v.findViewById(R.id.addr_tv);
            holder.defaultView = (TextView) v.findViewById(R.id.default_tv);
            holder.editView = (TextView) v.findViewById(R.id.edit_tv);
            holder.deleteView = (TextView) v.findViewById(R.id.delete_tv);
            v.setTag(holder);
        } else {
            holder = (AddressViewHolder) v.getTag();
        }

        Address address = addresses.get(position);
        holder.nameView.setText(String.format(context.getString(R.string.addr_contact), address.truename));
        holder.phoneView.setText(String.format(context.getString(R.string.addr_phone_num), address.getPhone()));
        holder.addressView.setText(String.format(context.getString(R.string.addr_addr), address.address));

        // Both branches set the icon, because a reused row still shows whatever icon its previous
        // address had.
        if (address.itemid == selectedId) {
            Drawable pic = ContextCompat.getDrawable(context, R.drawable.icon_checkbox_agreement_true);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its minimum size first or the icon would not appear.
            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
            holder.defaultView.setCompoundDrawables(pic, null, null, null);
        } else {
            Drawable pic = ContextCompat.getDrawable(context, R.drawable.icon_checkbox_agreement_false);
            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
            holder.defaultView.setCompoundDrawables(pic, null, null, null);
        }

        // Listeners are replaced on every bind so a reused row acts on its current address rather
        // than the one it showed before.
        holder.editView.setOnClickListener(new AddressCallClickListener(this, address));
        holder.deleteView.setOnClickListener(new AddressSetDefaultClickListener(this, address));
        holder.defaultView.setOnClickListener(new AddressDeleteClickListener(this, address));

        return v;
    }

    public void setSelectedAddress(Address address) {
        // A null address stores -1, clearing the tick unless some itemid is -1.
        this.selectedId = (null == address) ? -1 : address.itemid;
    }

    public void setListener(AddressActionListener listener) {
        this.listener = listener;
    }

    public interface AddressActionListener {
        void onEditClick(final Address address);

        void onDeleteClick(final Address address);

        void onSetDefaultClick(final Address address);
    }

    class AddressViewHolder {
        TextView nameView;
        TextView phoneView;
        TextView addressView;
        TextView defaultView;
        TextView editView;
        TextView deleteView;
    }
}
