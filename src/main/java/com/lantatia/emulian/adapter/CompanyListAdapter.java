/*
 * Backs a ListView of companies. getView inflates item_company only when no recycled row is given,
 * caches its child views in a CompanyViewHolder stored as the view tag, then binds logo, name,
 * rating, focus icon, keyword tags and call button from the CompanyInfo at that position. The
 * context and inflater are package-visible so the KeywordTagAdapter and CompanyCallClickListener
 * created here can reach them. The list is kept as the same object passed in, so callers change it
 * and then notify the adapter.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.CompanyInfo;
import com.lantatia.emulian.utils.DecimalUtils;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.view.flowlayout.TagFlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 企业列表适配器
 */
public class CompanyListAdapter extends BaseAdapter {

    /**
     * Read by CompanyCallClickListener to place the call, and used here for strings and drawables.
     */
    Context context;    // 上下文
    private List<CompanyInfo> companies;  // 列表数据
    /**
     * Package-visible so KeywordTagAdapter can inflate its tag views with it.
     */
    LayoutInflater inflater;

    public CompanyListAdapter(Context context, List<CompanyInfo> companies) {
        this.context = context;
        this.companies = companies;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter built before data arrives shows no rows
        // instead of failing.
        return companies == null ? 0 : companies.size();
    }

    @Override
    public CompanyInfo getItem(int position) {
        // No bounds check: position must be below getCount().
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompanyViewHolder holder;
        View view;
        // No recycled row is available: inflate with attachToRoot false so the ListView adds the
        // row itself, and look up the children once.
        if (convertView == null) {
            holder = new CompanyViewHolder();
            view = inflater.inflate(R.layout.item_company, parent, false);
            holder.icon = (SimpleDraweeView) view.findViewById(R.id.icon_iv);
            holder.nameView = (TextView) view.findViewById(R.id.name_tv);
            holder.authView = (TextView) view.findViewById(R.id.company_auth_tv);
            holder.scoreView = (TextView) view.findViewById(R.id.comment_score_tv);
            holder.callIcon = (ImageView) view.findViewById(R.id.call_iv);
            holder.tagLayout = (TagFlowLayout) view.findViewById(R.id.flow_layout);
            holder.timeView = (TextView) view.findViewById(R.id.time_tv);
            holder.focusButton = (TextView) view.findViewById(R.id.focus_btn);
            holder.shareButton = (TextView) view.findViewById(R.id.share_btn);

            view.setTag(holder);
        } else {
            // Recycled row: reuse the holder cached in its tag instead of calling findViewById
            // again.
            view = convertView;
            holder = (CompanyViewHolder) view.getTag();
        }
        final CompanyInfo item = getItem(position);

        FrescoUtil.setImageUrl(holder.icon, item.thumb);

        holder.nameView.setText(item.company);
        // The sell score is formatted to one decimal place by DecimalUtils and inserted into the
        // comment_score format string.
        holder.scoreView.setText(context.getString(R.string.comment_score, DecimalUtils.formatOneDecimal(item.sell_score)));

        // Both branches set an icon because a recycled row may still show the other state's icon.
        if (item.isFocus()) {
            Drawable focusIcon = ContextCompat.getDrawable(context, R.drawable.icon_focus_true_list);
            // setCompoundDrawables draws nothing without bounds, so bounds are set to the
            // drawable's minimum width and height.
            focusIcon.setBounds(0, 0, focusIcon.getMinimumWidth(), focusIcon.getMinimumHeight());
            holder.focusButton.setCompoundDrawables(focusIcon, null, null, null);
        } else {
            Drawable focusIcon = ContextCompat.getDrawable(context, R.drawable.icon_focus_false_list);
            focusIcon.setBounds(0, 0, focusIcon.getMinimumWidth(), focusIcon.getMinimumHeight());
            holder.focusButton.setCompoundDrawables(focusIcon, null, null, null);
        }

        // A new KeywordTagAdapter is made on every bind, so the flow layout always shows the
        // current item's keywords.
        holder.tagLayout.setAdapter(new KeywordTagAdapter(this, item.getKeywordList()));

        // The listener is replaced on each bind so a recycled row calls the company it now shows,
        // not the one it showed before.
        holder.callIcon.setOnClickListener(new CompanyCallClickListener(this, item));

        return view;
    }

    /**
     * Holds one row's child views; created only when a row is first inflated.
     */
    public class CompanyViewHolder {
        private SimpleDraweeView icon;  // 企业logo
        private TextView nameView;  // 企业名称
        private TextView authView;  // 企业认证信息
        private TextView scoreView; // 企业评价分数
        private ImageView callIcon; // 呼叫图标
        private TagFlowLayout tagLayout;    // 标签布局
        private TextView timeView;  // 时间
        private TextView focusButton;   // 关注按钮
        private TextView shareButton;   // 分享按钮
    }

}
