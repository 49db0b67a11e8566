/*
 * Feeds a sticky-header city list: each row shows an AreaInfo name, and rows are grouped under a
 * header keyed by the first character of the entry's sort letter. The same letter drives the
 * SectionIndexer lookups, so a side index can jump to the first city under a letter. cities is the
 * list being shown, while sourceCities holds the full set for the CityFilter that getFilter
 * creates with this adapter. Both list fields have package access, so that filter can reach them.
 * Headers group neighbouring rows with equal ids, so the list should be ordered by sort letter.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.AreaInfo;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 城市Adapter(带StickyHeader)
 */
public class CitySortAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer, Filterable {

    private static final String TAG = "CitySortAdapter";

    private Context context;
    List<AreaInfo> cities;
    List<AreaInfo> sourceCities;

    public CitySortAdapter(Context context, List<AreaInfo> cities) {
        this.context = context;
        this.cities = cities;
        // The entries are copied into a new list, so reassigning cities later leaves this full set
        // intact. setCities, by contrast, points both fields at one list.
        sourceCities = new ArrayList<>();
        sourceCities.addAll(cities);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public AreaInfo getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        if (convertView == null) {
            holder = new CityViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
            holder.cityText = (TextView) convertView.findViewById(R.id.city_tv);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        // If cities has shrunk below the position, the view is returned as it is, without binding.
        if (position >= cities.size())
            return convertView;

        AreaInfo city = getItem(position);
        holder.cityText.setText(city.areaname);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sticky_header, parent, false);
            holder.letterText = (TextView) convertView.findViewById(R.id.sticky_header_letter_tv);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        holder.letterText.setText(cities.get(position).getSortLetter());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // A negative position gets -1, which no character code can equal.
        if (position < 0)
            return -1;
        // The id is the char code of the first character, so every row sorted under "B" gets 66
        // and shares one header. An empty sort letter would throw here.
        return cities.get(position).getSortLetter().subSequence(0, 1).charAt(0);
    }

    public void setCities(List<AreaInfo> cities) {
        this.cities = cities;
        this.sourceCities = cities;
        notifyDataSetChanged();
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // A linear scan finds the first city whose upper-cased leading letter equals sectionIndex
        // read as a char code. For example, sectionIndex 66 matches the first entry sorted under
        // "b" or "B". It returns -1 when nothing matches.
        for (int i = 0; i < getCount(); i++) {
            if (cities.get(i).getSortLetter().toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw first char code, without upper-casing, as the section number.
        return cities.get(position).getSortLetter().charAt(0);
    }

    static final class CityViewHolder {
        TextView cityText;
    }

    static final class HeaderViewHolder {
        TextView letterText;
    }

    @Override
    public Filter getFilter() {
        return new CityFilter(this);
    }
}
