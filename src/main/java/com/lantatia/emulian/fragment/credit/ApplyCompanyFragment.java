/*
 * Collects the company or employer details for a credit application. It reads starting values from
 * the CreAccountInfo passed in the arguments and writes them back into mbXMCreditInfoWork only
 * when validateInput passes. initData fills the text fields, wires the three area pickers and
 * requests the full area list; when that list arrives, restoreArea re-selects the saved province,
 * city and district. The province and city fields hold the current picks that showAreaSheet uses
 * to list the next level. Picking a higher level clears the lower ones both on screen and in the
 * work record, and the hints are recomputed from the credit type each time the step is shown.
 */
package com.lantatia.emulian.fragment.credit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.google.gson.reflect.TypeToken;
import com.lantatia.emulian.api.XmCreditApi;
import com.lantatia.emulian.bean.xmcredit.CreAccountInfo;
import com.lantatia.emulian.bean.xmcredit.CreditInfoWork;
import com.lantatia.emulian.bean.xmcredit.XMAreaInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.List;

/**
 * 授信申请第四步：企业（个人信贷时为工作单位）信息。各项的提示文字随授信类型取
 * credit_company_comp 或 credit_company_person，收入按元填写。
 */
public class ApplyCompanyFragment extends BaseApplyFragment {
    /**
     * Argument key under which newInstance stores the shared application record; initData reads it
     * back with the same key.
     */
    private static final String KEY_CREDIT_INFO = "key_credit_info";

    /**
     * Flat list of every area returned by listAreaCodes; it stays null until a request succeeds,
     * and showAreaSheet refuses to open a picker while it is null.
     */
    private List<XMAreaInfo> areaList;
    /**
     * 选中的省、市，选下一级时用
     */
    private XMAreaInfo province;
    private XMAreaInfo city;

    private EditText comNameEt;
    private EditText comPhoneEt;
    private TextView comProvinceTv;
    private TextView comCityTv;
    private TextView comAreaTv;
    private EditText comLocEt;
    private EditText workLifeEt;
    private EditText incomeEt;

    /**
     * Builds the step with the application record as a Parcelable argument; initData sets
     * creditInfo from the record read back out of the arguments.
     */
    public static ApplyCompanyFragment newInstance(CreAccountInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CREDIT_INFO, info);

        ApplyCompanyFragment fragment = new ApplyCompanyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_company, container, false);
    }

    @Override
    protected void initViews(View contentView) {
        comNameEt = (EditText) contentView.findViewById(R.id.com_name_et);
        comPhoneEt = (EditText) contentView.findViewById(R.id.com_phone_et);
        comProvinceTv = (TextView) contentView.findViewById(R.id.com_province_tv);
        comCityTv = (TextView) contentView.findViewById(R.id.com_city_tv);
        comAreaTv = (TextView) contentView.findViewById(R.id.com_area_tv);
        comLocEt = (EditText) contentView.findViewById(R.id.com_loc_et);
        workLifeEt = (EditText) contentView.findViewById(R.id.work_life_et);
        incomeEt = (EditText) contentView.findViewById(R.id.income_et);
    }

    @Override
    protected void initData() {
        creditInfo = getArguments().getParcelable(KEY_CREDIT_INFO);
        // The work sub-record is used without a null check, so the passed CreAccountInfo must
        // already hold a non-null mbXMCreditInfoWork.
        CreditInfoWork work = creditInfo.mbXMCreditInfoWork;
        comNameEt.setText(work.comName);
        comPhoneEt.setText(work.comPhone);
        comLocEt.setText(work.comLoc);
        workLifeEt.setText(work.workLife);
        incomeEt.setText(work.income);
        comProvinceTv.setOnClickListener(this);
        comCityTv.setOnClickListener(this);
        comAreaTv.setOnClickListener(this);
        showLabels();
        // The area request is asynchronous; until it returns, the area fields stay empty and
        // province and city stay null.
        loadAreas();
    }

    /**
     * 回到第一步改了授信类型后再到这一步时，提示文字跟着换
     */
    @Override
    protected void loadOnShow() {
        showLabels();
    }

    private void showLabels() {
        // Uses the company hint array when custType is TYPE_C and the person array for any other
        // value, including null; both arrays need at least six entries, used in order for name,
        // phone, region, address, work life and income.
        String[] labels = getResources().getStringArray(CreAccountInfo.TYPE_C.equals(creditInfo.custType) ?
                R.array.credit_company_comp : R.array.credit_company_person);
        comNameEt.setHint(labels[0]);
        comPhoneEt.setHint(labels[1]);
        comProvinceTv.setHint(labels[2]);
        comLocEt.setHint(labels[3]);
        workLifeEt.setHint(labels[4]);
        // Only the income hint gets the yuan unit; validateInput does not read this hint and uses
        // a fixed word for income in its message.
        incomeEt.setHint(labels[5] + "（元）");
    }

    private void loadAreas() {
        // Each call sends a new request; showAreaSheet also calls this while the list is still
        // null, so a failed first load is retried by tapping an area field.
        XmCreditApi.listAreaCodes(context, new HttpRequests.Callback() {
            @Override
            public void onSuccess(String response) {
                // Replaces the whole list and then re-applies the saved codes, so a reload sets
                // province and city back to what the work record holds.
                areaList = GsonHolder.getGson().fromJson(response, new TypeToken<List<XMAreaInfo>>() {
                }.getType());
                restoreArea();
            }

            @Override
            public void onFail(String msg) {
                // On failure areaList keeps its previous value, which is null on the first load.
                showToast(msg);
            }
        });
    }

    /**
     * 已保存过的省、市、区，显示出来并作为当前选中项
     */
    private void restoreArea() {
        CreditInfoWork work = creditInfo.mbXMCreditInfoWork;
        // Walks down one level at a time: provinces are the entries with parent code "0", then the
        // children of the found province, then of the found city; it stops at the first level
        // whose saved code is null or not found, leaving that field and those below untouched.
        province = findArea(ApplyUserFragment.subAreas(areaList, "0"), work.comPro);
        if (province == null) {
            return;
        }
        comProvinceTv.setText(province.areaName);
        city = findArea(ApplyUserFragment.subAreas(areaList, province.areaCode), work.comCity);
        if (city == null) {
            return;
        }
        comCityTv.setText(city.areaName);
        // The district is only displayed and not kept in a field, since no lower level depends on
        // it.
        XMAreaInfo area = findArea(ApplyUserFragment.subAreas(areaList, city.areaCode), work.comArea);
        if (area != null) {
            comAreaTv.setText(area.areaName);
        }
    }

    /**
     * Linear search by areaCode that returns the first match; a null code returns null without
     * scanning, and an empty list also gives null. ApplyUserFragment reuses it for residence
     * areas.
     */
    static XMAreaInfo findArea(List<XMAreaInfo> areas, String code) {
        if (code == null) {
            return null;
        }
        for (XMAreaInfo area : areas) {
            if (code.equals(area.areaCode)) {
                return area;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.com_province_tv:
            case R.id.com_city_tv:
            case R.id.com_area_tv:
                showAreaSheet((TextView) v);
                break;
        }
    }

    private void showAreaSheet(final TextView textView) {
        // Without the area list no level can be offered, so this starts another load and asks the
        // user to tap again.
        if (areaList == null) {
            loadAreas();
            showToast("正在加载地区，请稍后再试");
            return;
        }
        final List<XMAreaInfo> areas;
        // The tapped view decides the level: the city field lists the chosen province's children,
        // the district field lists the chosen city's children, and the province field (default
        // branch) lists the top-level entries with parent code "0".
        switch (textView.getId()) {
            case R.id.com_city_tv:
                if (province == null) {
                    showToast("请先选择省份");
                    return;
                }
                areas = ApplyUserFragment.subAreas(areaList, province.areaCode);
                break;
            case R.id.com_area_tv:
                if (city == null) {
                    showToast("请先选择城市");
                    return;
                }
                areas = ApplyUserFragment.subAreas(areaList, city.areaCode);
                break;
            default:
                areas = ApplyUserFragment.subAreas(areaList, "0");
                break;
        }
        // areas and textView are final so the click listener below indexes the same list that was
        // shown, keeping the position and the item in step.
        final BottomSheetView<XMAreaInfo> sheet = new BottomSheetView<>(context);
        sheet.setTitle("请选择地区");
        sheet.setData(areas);
        sheet.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                XMAreaInfo area = areas.get(position);
                CreditInfoWork work = creditInfo.mbXMCreditInfoWork;
                // 换了上一级，下一级要重新选
                switch (textView.getId()) {
                    case R.id.com_province_tv:
                        province = area;
                        city = null;
                        // Example: picking a new province stores its code in comPro and nulls
                        // comCity and comArea, so a district saved under the old province is never
                        // submitted with the new one.
                        work.comPro = area.areaCode;
                        work.comCity = null;
                        work.comArea = null;
                        comCityTv.setText(null);
                        comAreaTv.setText(null);
                        break;
                    case R.id.com_city_tv:
                        city = area;
                        work.comCity = area.areaCode;
                        work.comArea = null;
                        comAreaTv.setText(null);
                        break;
                    case R.id.com_area_tv:
                        work.comArea = area.areaCode;
                        break;
                }
                // Every level shows the chosen name in the tapped field; only province and city
                // also update the fields that drive the next picker.
                textView.setText(area.areaName);
                sheet.dismiss();
            }
        });
        sheet.show();
    }

    @Override
    public boolean validateInput() {
        // Checks run in screen order and stop at the first failure, with a toast built from the
        // current hints, so the messages follow the credit type.
        String comName = comNameEt.getText().toString().trim();
        String comPhone = comPhoneEt.getText().toString().trim();
        String comLoc = comLocEt.getText().toString().trim();
        String workLife = workLifeEt.getText().toString().trim();
        String income = incomeEt.getText().toString().trim();
        if (TextUtils.isEmpty(comName) || TextUtils.isEmpty(comPhone)) {
            showToast("请填写" + comNameEt.getHint() + "和" + comPhoneEt.getHint());
            return false;
        }
        // The district is optional here: only province and city must be chosen, and their codes
        // were already written into the work record when they were picked.
        if (province == null || city == null) {
            showToast("请选择" + comProvinceTv.getHint());
            return false;
        }
        if (TextUtils.isEmpty(comLoc) || TextUtils.isEmpty(workLife) || TextUtils.isEmpty(income)) {
            showToast("请填写" + comLocEt.getHint() + "、" + workLifeEt.getHint() + "和收入");
            return false;
        }
        // Text fields are copied into the work record only after every check passes; a failed
        // check leaves the record as it was.
        CreditInfoWork work = creditInfo.mbXMCreditInfoWork;
        work.comName = comName;
        work.comPhone = comPhone;
        work.comLoc = comLoc;
        work.workLife = workLife;
        work.income = income;
        return true;
    }
}
