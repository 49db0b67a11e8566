/*
 * Real-name verification form built on BaseAuthFragment. The name and certificate number are
 * typed, and the certificate type is picked from a bottom sheet built from the cert_type array.
 * submitAuth validates these plus three images, writes them into trueNameInfo and opens the
 * confirmation screen. trueNameInfo is authInfo cast to AuthTNInfo, so values written through it
 * land on the object the base class holds.
 */
package com.lantatia.emulian.fragment.auth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.AuthTNInfo;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.model.CertTypeNames;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.Arrays;
import java.util.List;

/**
 * 实名认证：真实姓名、证件类型、证件号码和三张证件照（正面、反面、手持）
 */
public class AuthTrueNameFragment extends BaseAuthFragment {
    TextView certTypeView;
    AuthTNInfo trueNameInfo;
    private EditText nameView;
    private EditText certNumView;

    /**
     * The info goes into the arguments under AUTH_INFO_KEY. It must be an AuthTNInfo, because
     * initViews casts authInfo to that type.
     */
    public static AuthTrueNameFragment newInstance(BaseAuthInfo info) {
        AuthTrueNameFragment fragment = new AuthTrueNameFragment();
        Bundle args = new Bundle();
        args.putParcelable(AUTH_INFO_KEY, info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth_true_name, container, false);
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);
        nameView = (EditText) view.findViewById(R.id.true_name_et);
        certTypeView = (TextView) view.findViewById(R.id.cert_type_tv);
        certNumView = (EditText) view.findViewById(R.id.cert_num_et);
    }

    @Override
    protected void initViews() {
        super.initViews();
        trueNameInfo = (AuthTNInfo) authInfo;
        titleView.setText(getString(R.string.auth_img));
        introView.setText(getString(R.string.auth_tn_img_intro));
        certTypeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click first; only the certificate type row opens the picker
        // here.
        super.onClick(view);
        if (view.getId() == R.id.cert_type_tv) {
            showCertTypePicker();
        }
    }

    private void showCertTypePicker() {
        BottomSheetView<String> sheet = new BottomSheetView<>(context);
        sheet.setTitle(getString(R.string.auth_tn_cert_type_hint));
        // CertificateTypeClickListener receives the same item list and the sheet.
        List<String> items = Arrays.asList(getResources().getStringArray(R.array.cert_type));
        sheet.setData(items);
        sheet.setOnItemClickListener(new CertificateTypeClickListener(this, items, sheet));
        sheet.show();
    }

    /**
     * 填入上次提交的资料
     */
    private void fillInfo() {
        nameView.setText(trueNameInfo.truename);
        // The stored certificateType is turned into its shown name by CertTypeNames.getName; the
        // name and number are restored as stored.
        certTypeView.setText(CertTypeNames.getName(trueNameInfo.certificateType));
        certNumView.setText(trueNameInfo.certificateNum);
    }

    @Override
    protected void setupPendingActions() {
        fillInfo();
    }

    @Override
    protected void setupSubmitStatus() {
        addErrorView(getString(R.string.auth_fail_tip), 0);
    }

    @Override
    protected void setupPassedStatus() {
        // Once verification has passed, the picker row is disabled together with the text fields,
        // so a tap cannot change the type.
        nameView.setEnabled(false);
        certTypeView.setEnabled(false);
        certNumView.setEnabled(false);
    }

    @Override
    protected void setupRejectedStatus() {
        fillInfo();
    }

    @Override
    protected void submitAuth() {
        String name = nameView.getText().toString().trim();
        String certNum = certNumView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.not_input_tip, getString(R.string.auth_true_name)));
            return;
        }
        // The certificate type is checked on trueNameInfo rather than on certTypeView, since it is
        // set outside this method. Checks stop at the first missing value, in the order name,
        // type, number.
        if (TextUtils.isEmpty(trueNameInfo.certificateType)) {
            showToast(getString(R.string.auth_not_select_tip, getString(R.string.auth_tn_cert_type)));
            return;
        }
        if (TextUtils.isEmpty(certNum)) {
            showToast(getString(R.string.not_input_tip, getString(R.string.auth_tn_cert_number)));
            return;
        }
        // 正面、反面、手持三张都要
        if (!collectImages(3)) {
            return;
        }
        // These two fields are stored only after all checks and the image collection succeed.
        trueNameInfo.truename = name;
        trueNameInfo.certificateNum = certNum;
        openConfirmActivity();
    }
}
