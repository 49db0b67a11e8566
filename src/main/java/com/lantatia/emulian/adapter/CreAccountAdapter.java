/*
 * Renders one section of a credit account record as list rows. The section is user, company,
 * family, bank or contact. Each row is a titled grid whose InfoListAdapter pairs a label string
 * array with a list of values. setData stores the record and the category string, and getCount
 * stays at zero until it is called. The user rows need authInfo and the bank rows need a non-empty
 * bankCards. These are package-visible fields that this class never assigns. While either is
 * missing, binding fires a UserApi or WalletApi request whose callback receives this adapter. The
 * values field is rebuilt on every getView call.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.AuthTNInfo;
import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.bean.xmcredit.CreAccountInfo;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreAccountAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private CreAccountInfo creditInfo;
    private List<String> values;
    private String category;
    /**
     * Looked up by bankCode to turn the stored bank codes into display names. When it is null or
     * empty, the bank rows request the supported-bank list instead of drawing.
     */
    List<BankCard> bankCards;
    /**
     * Supplies the real name, certificate number and ID photos for the user rows. While it is
     * null, each user row bind issues a truename request.
     */
    AuthTNInfo authInfo;

    public CreAccountAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // An empty list until setData runs, so getView is never asked for rows before creditInfo
        // and category are set.
        if (creditInfo == null)
            return 0;
        // "credit_user" and "credit_bank" have two rows each: details plus ID photos, and debit
        // card plus credit card. "credit_contact" has one row per contact, at most two. Any other
        // category gives an empty list.
        switch (category) {
            case "credit_user":
                return 2;
            case "credit_company":
            case "credit_family":
                return 1;
            case "credit_bank":
                return 2;
            case "credit_contact":
                return Math.min(creditInfo.contacts.size(), 2);
        }
        return 0;
    }

    /**
     * Replaces the record and the section together, then redraws. The category then decides both
     * the row count and how each row is filled.
     */
    public void setData(CreAccountInfo info, String category) {
        this.creditInfo = info;
        this.category = category;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Rows are built straight from creditInfo fields, so there is no per-row item to return.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_credit_info, parent, false);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.title_tv);
            holder.titleLayout = convertView.findViewById(R.id.title_layout);
            holder.gridView = (GridView) convertView.findViewById(R.id.grid_view);
            holder.actionText = (TextView) convertView.findViewById(R.id.action_tv);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // The ID-photo user row switches the grid to a white background and zero spacing.
        // Restoring the divider colour and 1px spacing on every bind keeps a recycled photo row
        // from leaking that style into text rows.
        holder.gridView.setBackgroundColor(ContextCompat.getColor(context, R.color.divider_color));
        holder.gridView.setVerticalSpacing(1);
        // A new list on each call, so the list handed to an earlier row's InfoListAdapter is not
        // refilled by this row.
        values = new ArrayList<>();
        switch (category) {
            // 借款人信息
            case "credit_user":
                bindUserSection(position, holder);
                break;
            case "credit_bank":
                bindBankSection(position, holder);
                break;
            // 公司信息
            case "credit_company":
                holder.titleLayout.setVisibility(View.GONE);
                holder.gridView.setNumColumns(1);
                values.add(creditInfo.mbXMCreditInfoWork.comName);
                values.add(creditInfo.mbXMCreditInfoWork.comPhone);
                values.add(creditInfo.mbXMCreditInfoWork.comLoc);
                values.add(creditInfo.mbXMCreditInfoWork.comLoc);
                values.add(creditInfo.mbXMCreditInfoWork.workLife);
                values.add(MoneyUtils.format(creditInfo.mbXMCreditInfoWork.income));
                // A custType of "C" selects the company label set; any other value selects the
                // personal one. The values are the same either way.
                holder.gridView.setAdapter(new InfoListAdapter(context, creditInfo.custType.equals("C") ?
                        Arrays.asList(context.getResources().getStringArray(R.array.credit_company_comp)) :
                        Arrays.asList(context.getResources().getStringArray(R.array.credit_company_person)), values, 4));
                break;
            // 家庭信息
            case "credit_family":
                holder.titleLayout.setVisibility(View.GONE);
                holder.gridView.setNumColumns(1);
                // Marital status is derived from whether a spouse name is present, not from a
                // stored flag.
                values.add(TextUtils.isEmpty(creditInfo.mbXMCreditInfoMarry.coupleName) ? "未婚" : "已婚");
                values.add(creditInfo.mbXMCreditInfoMarry.coupleName);
                values.add(creditInfo.mbXMCreditInfoMarry.couplePhone);
                values.add(creditInfo.mbXMCreditInfoMarry.couplePid);
                // A blank hasChild gives an empty cell. Exactly "YES" shows 是, and any other
                // non-empty value shows 否.
                if (TextUtils.isEmpty(creditInfo.mbXMCreditInfoMarry.hasChild))
                    values.add("");
                else
                    values.add(creditInfo.mbXMCreditInfoMarry.hasChild.equals("YES") ? "是" : "否");
                // Car ownership is likewise inferred from whether a plate number is present.
                values.add(TextUtils.isEmpty(creditInfo.mbXMCreditInfoCar.carNum) ?
                        "否" : "是");
                values.add(creditInfo.mbXMCreditInfoCar.carNum);
                holder.gridView.setAdapter(new InfoListAdapter(context, Arrays.asList(context.getResources().
                        getStringArray(R.array.credit_family)), values, 4));
                break;
            // 联系人
            case "credit_contact":
                // Builds a relation-code to display-text map by pairing the two resource arrays
                // index by index. The key at index 0 maps to the value at index 0, and so on.
                Map<String, String> relationMap = new HashMap<>();
                List<String> keys = Arrays.asList(context.getResources().getStringArray(R.array.credit_relation_key));
                List<String> relations = Arrays.asList(context.getResources().getStringArray(R.array.credit_relation_value));
                for (int i = 0; i < keys.size(); i++)
                    relationMap.put(keys.get(i), relations.get(i));
                // getCount reports one row per contact, at most two, so each row's contact
                // entry exists.
                if (position == 0) {
                    holder.titleText.setText(R.string.credit_family_contact_one);
                    holder.gridView.setNumColumns(1);
                    values.add(creditInfo.contacts.get(0).name);
                    values.add(creditInfo.contacts.get(0).phone);
                    // A relation code that is not in the key array maps to null, so that cell gets
                    // a null value.
                    values.add(relationMap.get(creditInfo.contacts.get(0).relation));
                    holder.gridView.setAdapter(new InfoListAdapter(context, Arrays.asList(context.getResources().
                            getStringArray(R.array.credit_contact)), values, 4));
                } else if (position == 1) {
                    holder.titleText.setText(R.string.credit_family_contact_two);
                    holder.gridView.setNumColumns(1);
                    values.add(creditInfo.contacts.get(1).name);
                    values.add(creditInfo.contacts.get(1).phone);
                    values.add(relationMap.get(creditInfo.contacts.get(1).relation));
                    holder.gridView.setAdapter(new InfoListAdapter(context, Arrays.asList(context.getResources().
                            getStringArray(R.array.credit_contact)), values, 4));
                }
                break;
        }
        return convertView;
    }


    /**
     * Caches the views of item_credit_info on the row's tag so a recycled row skips the
     * findViewById lookups.
     */
    class ViewHolder {
        TextView titleText;
        View titleLayout;
        TextView actionText;
        GridView gridView;
    }


    /**
     * Row 0 shows the debit card and row 1 the credit card. Both need bankCards, because the
     * record stores bank codes rather than names.
     */
    private void bindBankSection(int position, ViewHolder holder) {
        values.clear();
        if (bankCards != null && bankCards.size() > 0) {
            if (position == 0) {
                holder.titleText.setText("银行卡");
                holder.gridView.setNumColumns(1);
                // An empty code adds a blank name. Otherwise one display name is added for each
                // card whose bankCode equals the stored code, so none is added when nothing
                // matches.
                if (TextUtils.isEmpty(creditInfo.mbXMCreditInfoBankcard.bankName)) {
                    values.add("");
                } else {
                    for (int i = 0; i < bankCards.size(); i++) {
                        if (creditInfo.mbXMCreditInfoBankcard.bankName.equals(bankCards.get(i).bankCode))
                            values.add(bankCards.get(i).bankName);
                    }
                }
                values.add(creditInfo.mbXMCreditInfoBankcard.bankcardNum);
                values.add(creditInfo.mbXMCreditInfoBankcard.bankPhone);
                holder.gridView.setAdapter(new InfoListAdapter(context, Arrays.asList(context.getResources().
                        getStringArray(R.array.credit_debit)), values, 4));
            } else if (position == 1) {
                holder.titleText.setText("信用卡");
                holder.gridView.setNumColumns(1);
                if (TextUtils.isEmpty(creditInfo.mbXMCreditInfoBankcard.creditBankName)) {
                    values.add("");
                } else {
                    for (int j = 0; j < bankCards.size(); j++) {
                        if (creditInfo.mbXMCreditInfoBankcard.creditBankName.equals(bankCards.get(j).bankCode))
                            values.add(bankCards.get(j).bankName);
                    }
                }
                values.add(creditInfo.mbXMCreditInfoBankcard.creditCardNum);
                values.add(creditInfo.mbXMCreditInfoBankcard.creditLimit);
                values.add(creditInfo.mbXMCreditInfoBankcard.authDate);
                values.add(creditInfo.mbXMCreditInfoBankcard.creditPhone);
                holder.gridView.setAdapter(new InfoListAdapter(context, Arrays.asList(context.getResources().
                        getStringArray(R.array.credit_credit)), values, 4));
            }
        } else {
            // Without the bank list, no grid adapter is set on this pass. Each bank row bound
            // while the list is missing fires its own request, so both rows can request it.
            loadCreditInfo(position, holder);
        }
    }


    /**
     * Row 0 shows the borrower details and row 1 the three ID photos. Both wait on authInfo.
     */
    private void bindUserSection(int position, ViewHolder holder) {
        if (authInfo == null)
            loadTruename(position, holder);
        else if (position == 0) {
            holder.titleLayout.setVisibility(View.GONE);
            holder.gridView.setNumColumns(1);
            // The same "C" test picks the loan type text, and the phone number comes from the
            // logged-in user rather than the record.
            values.add(creditInfo.custType.equals("C") ? "公司信贷" : "个人信贷");
            values.add(authInfo.truename);
            values.add(MainApplication.getCurrentUser().mobile);
            values.add(creditInfo.mbXMCreditInfoHouse.resideAddr);
            values.add(authInfo.certificateNum);
            values.add(creditInfo.custEmail);
            holder.gridView.setAdapter(new InfoListAdapter(context, Arrays.asList(context.getResources().
                    getStringArray(R.array.credit_user)), values, 4));
        } else if (position == 1) {
            // The photo row makes the title visible and uses three white, unspaced columns.
            // getView restores the text-row defaults on the next bind.
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.titleText.setText("身份证照片");
            holder.gridView.setNumColumns(3);
            holder.gridView.setVerticalSpacing(0);
            holder.gridView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            List<String> images = new ArrayList<>();
            images.add(authInfo.image1);
            images.add(authInfo.image2);
            images.add(authInfo.image3);
            EditImageAdapter adapter = new EditImageAdapter(context, images);
            holder.gridView.setAdapter(adapter);
        }
    }


    /**
     * The position and holder are not used. The request is tied to the adapter through
     * AuthInfoCallback, not to this row.
     */
    private void loadTruename(int position, final ViewHolder holder) {
        UserApi.requestAuthByType(context, "truename", new AuthInfoCallback(this));
    }


    /**
     * Asks for the banks supported under "xm". As with loadTruename, the callback holds only the
     * adapter.
     */
    private void loadCreditInfo(int position, ViewHolder holder) {
        WalletApi.listSupportedBanks(context, "xm", new CreAccountListCallback(this));
    }
}
