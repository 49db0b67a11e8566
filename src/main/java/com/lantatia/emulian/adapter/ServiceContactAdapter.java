/*
 * Shows service contacts grouped under sticky headers. The constructor flattens the groups into
 * one contact list and records each group name as a section. Each contact is stamped with its
 * group name so that getHeaderId, getSectionForPosition and getPositionForSection can map between
 * row positions and section indexes by comparing names. getHeaderView uses that mapping to label
 * each header.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.ServiceContactGroupInfo;
import com.lantatia.emulian.bean.ServiceContactInfo;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 客服联系方式联系人联系人列表
 */
public class ServiceContactAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    private Context context;
    private List<ServiceContactInfo> contacts;
    /**
     * Group names in group order; an entry's index is its section number.
     */
    private Object[] sections;

    public ServiceContactAdapter(Context context, List<ServiceContactGroupInfo> groupList) {
        this.context = context;

        // groupList must not be null, and neither may any group's lst.
        sections = new Object[groupList.size()];
        contacts = new ArrayList<>();

        for (ServiceContactGroupInfo group: groupList) {
            // Contacts are appended in group order and tagged with their group name. For example,
            // group A with 2 contacts and group B with 1 puts rows 0 and 1 in section 0 and row 2
            // in section 1.
            sections[groupList.indexOf(group)] = group.name;
            for (ServiceContactInfo serviceContactInfo: group.lst) {
                serviceContactInfo.groupName = group.name;
            }
            contacts.addAll(group.lst);
        }
    }

    @Override
    public View getHeaderView(int i, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        if (convertView == null) {
            headerViewHolder = new HeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sticky_header, parent, false);
            headerViewHolder.letterText = (TextView) convertView.findViewById(R.id.sticky_header_letter_tv);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }

        // The header text is the name of the section that owns this row.
        headerViewHolder.letterText.setText((String)sections[getSectionForPosition(i)]);
        return convertView;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public ServiceContactInfo getItem(int i) {
        return contacts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ContactViewHolder holder = null;
        if (convertView == null) {
            holder = new ContactViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_customer_service_mobile, parent, false);

            holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
            holder.callIcon = (ImageView) convertView.findViewById(R.id.call_iv);

            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        // Positions at or past the end return the view without binding.
        if(i >= contacts.size()) {
            return convertView;
        }

        final ServiceContactInfo info = getItem(i);
        // The name and the telephone are joined with no separator.
        holder.nameText.setText(info.name + info.telephone);

        return convertView;
    }

    @Override
    public long getHeaderId(int i) {
        // A negative position gets header id -1.
        if (i < 0) {
            return -1L;
        }

        // The id is the index of the first section whose name equals the row's group name, so
        // every row in a group shares one id and is placed under one header.
        String groupName = contacts.get(i).groupName;
        for (int j = 0; j < sections.length; j++) {
            if (groupName.equals(sections[j])) {
                return j;
            }
        }
        return -1L;
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns the first row whose group name matches the section, or -1 if there is none; in
        // the example above, section 1 gives 2.
        for (int i = 0; i < getCount(); i++) {
            String groupName = contacts.get(i).groupName;
            if (groupName.equals(sections[section])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // This is the same name scan as getHeaderId, but a negative position is not guarded.
        String groupName = contacts.get(position).groupName;
        for (int i = 0; i < sections.length; i++) {
            if (groupName.equals(sections[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // Returns the internal array itself.
        return sections;
    }

    static final class HeaderViewHolder {
        TextView letterText;
    }

    static final class ContactViewHolder {
        TextView nameText;
        ImageView callIcon;
    }

}
