/*
 * Collects personal and residence details for a credit application and stops the flow at a dialog
 * if real-name verification has not passed. initData restores the address, email and residence
 * type from the shared CreAccountInfo and makes the credit type personal unless it is already
 * company. It then requests the area list and either loads the real-name auth data or shows the
 * verification dialog. Province, city and district are picked in turn through bottom sheets, with
 * the chosen positions kept as view tags that restoreArea rebuilds from saved codes. validateInput
 * checks the fields and writes the address, the email and a possibly cleared district back into
 * the record.
 */
package com.lantatia.emulian.fragment.credit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.api.XmCreditApi;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.bean.xmcredit.CreAccountInfo;
import com.lantatia.emulian.bean.xmcredit.CreditInfoHouse;
import com.lantatia.emulian.bean.xmcredit.XMAreaInfo;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.EditImageView;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 授信申请第一步：个人信息。姓名、手机号、身份证号和身份证照片取自实名认证，只作展示；
 * 用户选择授信类型、居住类型和居住地区，填写详细地址和邮箱。
 */
public class ApplyUserFragment extends BaseApplyFragment {
    /**
     * Argument keys used by newInstance and read back under the same names in initData.
     */
    private static final String KEY_CREDIT_INFO = "key_credit_info";
    private static final String KEY_AUTH_LIST = "key_auth_list";

    /**
     * 用户的认证列表，判断实名认证和公司认证是否通过
     */
    List<BaseAuthInfo> authList;
    /**
     * 全部地区，省的 parentCode 为 "0"，市、区的 parentCode 是上一级的 areaCode
     */
    List<XMAreaInfo> areaList;
    /**
     * 当前选中的授信类型按钮，公司认证未通过时退回到它
     */
    int creditTypeId;

    EditText nameEt;
    EditText mobileEt;
    EditText idCardEt;
    EditImageView imageIv1;
    EditImageView imageIv2;
    EditImageView imageIv3;
    TextView cityTv;
    TextView areaTv;
    private TextView provinceTv;
    private TextView resideTypeTv;
    private EditText addressEt;
    private EditText emailEt;
    private RadioGroup creditTypeRg;

    /**
     * info 是各步骤共用的申请资料，authList 是 BaseAuthInfo 的列表
     */
    public static ApplyUserFragment newInstance(CreAccountInfo info, ArrayList authList) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CREDIT_INFO, info);
        bundle.putParcelableArrayList(KEY_AUTH_LIST, authList);

        ApplyUserFragment fragment = new ApplyUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_user, container, false);
    }

    @Override
    protected void initViews(View contentView) {
        creditTypeRg = (RadioGroup) contentView.findViewById(R.id.credit_type_rg);
        nameEt = (EditText) contentView.findViewById(R.id.name_et);
        mobileEt = (EditText) contentView.findViewById(R.id.mobile_et);
        idCardEt = (EditText) contentView.findViewById(R.id.id_card_et);
        imageIv1 = (EditImageView) contentView.findViewById(R.id.image_iv1);
        imageIv2 = (EditImageView) contentView.findViewById(R.id.image_iv2);
        imageIv3 = (EditImageView) contentView.findViewById(R.id.image_iv3);
        resideTypeTv = (TextView) contentView.findViewById(R.id.reside_type_tv);
        provinceTv = (TextView) contentView.findViewById(R.id.province_tv);
        cityTv = (TextView) contentView.findViewById(R.id.city_tv);
        areaTv = (TextView) contentView.findViewById(R.id.area_tv);
        addressEt = (EditText) contentView.findViewById(R.id.address_et);
        emailEt = (EditText) contentView.findViewById(R.id.email_et);
    }

    @Override
    protected void initData() {
        creditInfo = getArguments().getParcelable(KEY_CREDIT_INFO);
        authList = getArguments().getParcelableArrayList(KEY_AUTH_LIST);

        // The ID photos are display-only, so editing is turned off for all three cells.
        imageIv1.setEditable(false);
        imageIv2.setEditable(false);
        imageIv3.setEditable(false);
        addressEt.setText(creditInfo.mbXMCreditInfoHouse.resideAddr);
        emailEt.setText(creditInfo.custEmail);
        // Maps the saved code to its display name by position: the code's index in
        // credit_reside_type_key picks the name at the same index in credit_reside_type_name, so
        // both arrays must stay aligned; an unknown or null code gives -1 and leaves the field
        // empty.
        int resideType = Arrays.asList(getResources().getStringArray(R.array.credit_reside_type_key)).indexOf(creditInfo.mbXMCreditInfoHouse.resideType);
        if (resideType >= 0) {
            resideTypeTv.setText(getResources().getStringArray(R.array.credit_reside_type_name)[resideType]);
        }
        // 没有选过的按个人信贷；先选中再设监听，初始的选中不做公司认证的检查
        if (!CreAccountInfo.TYPE_C.equals(creditInfo.custType)) {
            creditInfo.custType = CreAccountInfo.TYPE_P;
        }
        // Example: custType TYPE_C checks comp_credit_rb; any other value, which has just been set
        // to TYPE_P, checks personal_credit_rb.
        creditTypeId = CreAccountInfo.TYPE_C.equals(creditInfo.custType) ? R.id.comp_credit_rb : R.id.personal_credit_rb;
        creditTypeRg.check(creditTypeId);
        creditTypeRg.setOnCheckedChangeListener(new UserCreditTypeListener(this));

        resideTypeTv.setOnClickListener(this);
        provinceTv.setOnClickListener(this);
        cityTv.setOnClickListener(this);
        areaTv.setOnClickListener(this);

        // The area list is requested whatever the auth outcome below.
        XmCreditApi.listAreaCodes(context, new AreaListCallback2(this));
        // The real-name data is requested only when authList shows truename approved; otherwise
        // the dialog is shown and no auth request is made.
        if (BaseAuthInfo.isAuthApproved("truename", authList)) {
            UserApi.requestAuthByType(context, "truename", new UserAuthInfoCallback(this));
        } else {
            showAuthDialog("请先通过实名认证!", "truename");
        }
    }

    /**
     * 提示先去认证；两个按钮都会关闭申请页，见 AuthDialogCallback
     */
    void showAuthDialog(String msg, String authType) {
        DialogHelper.showDialog(context, null, msg, "去认证", null, false, false,
                new AuthDialogCallback(this, authType));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reside_type_tv:
                showResideTypeSheet();
                break;
            case R.id.province_tv:
            case R.id.city_tv:
            case R.id.area_tv:
                showAreaSheet((TextView) v);
                break;
        }
    }

    private void showResideTypeSheet() {
        List<String> names = Arrays.asList(getResources().getStringArray(R.array.credit_reside_type_name));
        List<String> codes = Arrays.asList(getResources().getStringArray(R.array.credit_reside_type_key));
        dialog = new BottomSheetView<>(context);
        dialog.setTitle("请选择居住类型");
        dialog.setData(names);
        dialog.setOnItemClickListener(new ResideTypeSelectListener(this, resideTypeTv, names, codes));
        dialog.show();
    }

    /**
     * 省、市、区逐级选择。选中的省在 cityTv 的 tag、选中的市在 areaTv 的 tag 里记着位置，
     * 由 AreaSelectListener 写入
     */
    private void showAreaSheet(TextView textView) {
        // As in the company step, a missing list starts another load and the tap is refused.
        if (areaList == null) {
            XmCreditApi.listAreaCodes(context, new AreaListCallback2(this));
            showToast("正在加载地区，请稍后再试");
            return;
        }
        // The tags are positions into lists rebuilt from areaList on each tap, which stays
        // consistent because subAreas keeps the original order.
        List<XMAreaInfo> areas = subAreas(areaList, "0");
        if (textView.getId() != R.id.province_tv) {
            if (cityTv.getTag() == null) {
                showToast("请先选择省份");
                return;
            }
            // Example: cityTv tag 3 means the fourth province, and its children become the city
            // list; for the district field this step runs first, then areaTv's tag picks the city
            // among them.
            areas = subAreas(areaList, areas.get((Integer) cityTv.getTag()).areaCode);
        }
        if (textView.getId() == R.id.area_tv) {
            // Both a city tag and non-empty city text are required before the district list opens.
            if (areaTv.getTag() == null || TextUtils.isEmpty(cityTv.getText())) {
                showToast("请先选择城市");
                return;
            }
            areas = subAreas(areaList, areas.get((Integer) areaTv.getTag()).areaCode);
        }
        BottomSheetView<XMAreaInfo> sheet = new BottomSheetView<>(context);
        sheet.setTitle(textView.getHint().toString());
        sheet.setData(areas);
        // The displayed list and the sheet go to AreaSelectListener together, so a picked position
        // refers to the list that was shown.
        sheet.setOnItemClickListener(new AreaSelectListener(this, textView, areas, sheet));
        sheet.show();
    }

    /**
     * 已保存过的省、市、区，显示出来并作为当前选中项
     */
    void restoreArea() {
        // Unlike the company step, the choice is kept as positions: cityTv's tag gets the
        // province's index among provinces and areaTv's tag the city's index among its siblings.
        // It stops at the first level whose saved code is null or not found.
        CreditInfoHouse house = creditInfo.mbXMCreditInfoHouse;
        List<XMAreaInfo> provinces = subAreas(areaList, "0");
        XMAreaInfo province = ApplyCompanyFragment.findArea(provinces, house.residePro);
        if (province == null) {
            return;
        }
        provinceTv.setText(province.areaName);
        cityTv.setTag(provinces.indexOf(province));
        List<XMAreaInfo> cities = subAreas(areaList, province.areaCode);
        XMAreaInfo city = ApplyCompanyFragment.findArea(cities, house.resideCity);
        if (city == null) {
            return;
        }
        cityTv.setText(city.areaName);
        areaTv.setTag(cities.indexOf(city));
        XMAreaInfo area = ApplyCompanyFragment.findArea(subAreas(areaList, city.areaCode), house.resideArea);
        if (area != null) {
            areaTv.setText(area.areaName);
        }
    }

    /**
     * areas 中上级为 parentCode 的地区，保持原来的顺序
     */
    static List<XMAreaInfo> subAreas(List<XMAreaInfo> areas, String parentCode) {
        // Matches with parentCode.equals, so a null parentCode throws, while entries whose own
        // parentCode is null are skipped; an empty input list gives an empty result.
        List<XMAreaInfo> list = new ArrayList<>();
        for (XMAreaInfo info : areas) {
            if (parentCode.equals(info.parentCode)) {
                list.add(info);
            }
        }
        return list;
    }

    @Override
    public boolean validateInput() {
        // Checks stop at the first failure: residence type, province and city, address, then
        // email; the district is optional.
        String address = addressEt.getText().toString().trim();
        String email = emailEt.getText().toString().trim();
        if (TextUtils.isEmpty(resideTypeTv.getText())) {
            showToast("请选择居住类型");
            return false;
        }
        if (TextUtils.isEmpty(provinceTv.getText()) || TextUtils.isEmpty(cityTv.getText())) {
            showToast("请选择居住地区");
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            showToast("请输入详细地址");
            return false;
        }
        if (!StringUtils.isEmail(email)) {
            showToast("请输入正确的邮箱");
            return false;
        }
        CreditInfoHouse house = creditInfo.mbXMCreditInfoHouse;
        // 换了省或市后区的文字被清空，之前选的区不再算数
        if (TextUtils.isEmpty(areaTv.getText())) {
            house.resideArea = null;
        }
        // Residence type and the province and city codes are not written in this method; only the
        // address, the email and a possibly cleared district are.
        house.resideAddr = address;
        creditInfo.custEmail = email;
        return true;
    }
}
