/*
 * Collects family details for a credit application: marital status, children, car ownership,
 * optional spouse and car-plate sections, and two contacts. initData fills the text fields from
 * the shared CreAccountInfo, wires five selectors to one bottom-sheet builder and posts
 * FamilyExpandRunnable to run after layout. FamilySelectListener handles each selection. The
 * spouse and car sections count as required only while their ExpandLayout is expanded, and
 * validateInput uses that state both to check fields and to decide whether to keep them or null
 * them in the record.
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
import com.lantatia.emulian.bean.xmcredit.CreAccountInfo;
import com.lantatia.emulian.bean.xmcredit.CreditInfoContact;
import com.lantatia.emulian.bean.xmcredit.CreditInfoMarry;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.ExpandLayout;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.Arrays;
import java.util.List;

/**
 * 授信申请第二步：家庭信息。婚姻状况选"已婚"时展开配偶信息，是否有车选"有"时展开车牌号，
 * 另有是否有子女和两位联系人。
 */
public class ApplyFamilyFragment extends BaseApplyFragment {
    private static final String KEY_CREDIT_INFO = "key_credit_info";

    /**
     * The expanded state of these two layouts is what validateInput reads to decide whether the
     * spouse and plate fields are required and kept.
     */
    ExpandLayout mateLayout;
    ExpandLayout carIdLayout;
    private TextView mateTv;
    private TextView childTv;
    private TextView carTv;
    private TextView contactOneRelationTv;
    private TextView contactTwoRelationTv;
    private EditText mateNameEt;
    private EditText matePhoneEt;
    private EditText mateIdCardEt;
    private EditText carNumEt;
    private EditText contactOneNameEt;
    private EditText contactOnePhoneEt;
    private EditText contactTwoNameEt;
    private EditText contactTwoPhoneEt;

    public static ApplyFamilyFragment newInstance(CreAccountInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CREDIT_INFO, info);

        ApplyFamilyFragment fragment = new ApplyFamilyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_family, container, false);
    }

    @Override
    protected void initViews(View contentView) {
        mateTv = (TextView) contentView.findViewById(R.id.mate_tv);
        mateLayout = (ExpandLayout) contentView.findViewById(R.id.mate_layout);
        mateNameEt = (EditText) contentView.findViewById(R.id.mate_name_et);
        matePhoneEt = (EditText) contentView.findViewById(R.id.mate_phone_et);
        mateIdCardEt = (EditText) contentView.findViewById(R.id.mate_id_card_et);
        childTv = (TextView) contentView.findViewById(R.id.child_tv);
        carTv = (TextView) contentView.findViewById(R.id.car_tv);
        carIdLayout = (ExpandLayout) contentView.findViewById(R.id.car_id_layout);
        carNumEt = (EditText) contentView.findViewById(R.id.car_num_et);
        contactOneNameEt = (EditText) contentView.findViewById(R.id.contact_one_name_et);
        contactOnePhoneEt = (EditText) contentView.findViewById(R.id.contact_one_phone_et);
        contactOneRelationTv = (TextView) contentView.findViewById(R.id.contact_one_relation_tv);
        contactTwoNameEt = (EditText) contentView.findViewById(R.id.contact_two_name_et);
        contactTwoPhoneEt = (EditText) contentView.findViewById(R.id.contact_two_phone_et);
        contactTwoRelationTv = (TextView) contentView.findViewById(R.id.contact_two_relation_tv);
    }

    @Override
    protected void initData() {
        creditInfo = getArguments().getParcelable(KEY_CREDIT_INFO);
        // Assumes the record holds non-null marry and car sub-records and a contacts list with at
        // least two entries, since entries 0 and 1 are read without checks.
        CreditInfoMarry marry = creditInfo.mbXMCreditInfoMarry;
        mateNameEt.setText(marry.coupleName);
        matePhoneEt.setText(marry.couplePhone);
        mateIdCardEt.setText(marry.couplePid);
        carNumEt.setText(creditInfo.mbXMCreditInfoCar.carNum);
        contactOneNameEt.setText(creditInfo.contacts.get(0).name);
        contactOnePhoneEt.setText(creditInfo.contacts.get(0).phone);
        contactTwoNameEt.setText(creditInfo.contacts.get(1).name);
        contactTwoPhoneEt.setText(creditInfo.contacts.get(1).phone);

        mateTv.setOnClickListener(this);
        childTv.setOnClickListener(this);
        carTv.setOnClickListener(this);
        contactOneRelationTv.setOnClickListener(this);
        contactTwoRelationTv.setOnClickListener(this);
        // 布局完成后量出两块的高度再收起
        getView().post(new FamilyExpandRunnable(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mate_tv:
                // Marriage and car pass one array for both codes and labels, so the stored value
                // equals the shown text; children and relations pass two arrays, the first for
                // stored codes and the second for shown text.
                showSelectDialog(mateTv, R.array.credit_marry, R.array.credit_marry);
                break;
            case R.id.child_tv:
                showSelectDialog(childTv, R.array.credit_child_key, R.array.credit_child_value);
                break;
            case R.id.car_tv:
                showSelectDialog(carTv, R.array.credit_car, R.array.credit_car);
                break;
            case R.id.contact_one_relation_tv:
                showSelectDialog(contactOneRelationTv, R.array.credit_relation_key, R.array.credit_relation_value);
                break;
            case R.id.contact_two_relation_tv:
                showSelectDialog(contactTwoRelationTv, R.array.credit_relation_key, R.array.credit_relation_value);
                break;
        }
    }

    /**
     * 显示 labelsId 的文字，选中后由 FamilySelectListener 按位置取 valuesId 中的代码保存
     */
    private void showSelectDialog(TextView textView, int valuesId, int labelsId) {
        // values and labels must have equal length, because a picked position indexes both lists.
        List<String> values = Arrays.asList(getResources().getStringArray(valuesId));
        List<String> labels = Arrays.asList(getResources().getStringArray(labelsId));
        // Kept in the shared dialog field, replacing any earlier sheet reference.
        dialog = new BottomSheetView<>(context);
        // The title comes from the field's hint, so each selector field needs a hint; a null hint
        // would make toString throw.
        dialog.setTitle(textView.getHint().toString());
        dialog.setData(labels);
        dialog.setOnItemClickListener(new FamilySelectListener(this, textView, values, labels));
        dialog.show();
    }

    @Override
    public boolean validateInput() {
        String mateName = mateNameEt.getText().toString().trim();
        String matePhone = matePhoneEt.getText().toString().trim();
        String mateIdCard = mateIdCardEt.getText().toString().trim();
        String carNum = carNumEt.getText().toString().trim();
        // Checks stop at the first failure, in screen order: marriage, spouse, children, car,
        // plate, then both contacts.
        if (TextUtils.isEmpty(mateTv.getText())) {
            showToast("请选择婚姻状况");
            return false;
        }
        // 配偶信息展开即为已婚
        if (mateLayout.isExpand() && (TextUtils.isEmpty(mateName) || !StringUtils.isMobile(matePhone)
                || TextUtils.isEmpty(mateIdCard))) {
            showToast("请填写配偶的姓名、手机号和身份证号");
            return false;
        }
        if (TextUtils.isEmpty(childTv.getText())) {
            showToast("请选择是否有子女");
            return false;
        }
        if (TextUtils.isEmpty(carTv.getText())) {
            showToast("请选择是否有车");
            return false;
        }
        if (carIdLayout.isExpand() && TextUtils.isEmpty(carNum)) {
            showToast("请输入车牌号");
            return false;
        }
        // Because of the short-circuit ||, the second contact is checked only if the first passes,
        // and the first contact is already written into the record when the second one fails.
        if (!checkContact(contactOneNameEt, contactOnePhoneEt, contactOneRelationTv, creditInfo.contacts.get(0))
                || !checkContact(contactTwoNameEt, contactTwoPhoneEt, contactTwoRelationTv, creditInfo.contacts.get(1))) {
            showToast("请填写联系人的姓名、手机号和关系");
            return false;
        }
        CreditInfoMarry marry = creditInfo.mbXMCreditInfoMarry;
        // 未婚、无车时不提交配偶和车辆信息
        marry.coupleName = mateLayout.isExpand() ? mateName : null;
        marry.couplePhone = mateLayout.isExpand() ? matePhone : null;
        marry.couplePid = mateLayout.isExpand() ? mateIdCard : null;
        creditInfo.mbXMCreditInfoCar.carNum = carIdLayout.isExpand() ? carNum : null;
        return true;
    }

    /**
     * 联系人填全时写入 contact 并返回 true；关系已由 FamilySelectListener 写入
     */
    private boolean checkContact(EditText nameEt, EditText phoneEt, TextView relationTv, CreditInfoContact contact) {
        // The relation is only checked for having shown text; the name must be non-empty and the
        // phone must pass isMobile before anything is written.
        String name = nameEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(name) || !StringUtils.isMobile(phone) || TextUtils.isEmpty(relationTv.getText())) {
            return false;
        }
        contact.name = name;
        contact.phone = phone;
        return true;
    }
}
