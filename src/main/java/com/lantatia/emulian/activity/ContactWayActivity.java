/*
 * Shows the current user's contact name, telephone, fax and address, and lets the last three be
 * edited in ModifyInfoActivity. Each edit is launched with its own request code, and on RESULT_OK
 * the matching view is refreshed from MainApplication.getCurrentUser() rather than from the
 * returned intent. The address always goes through setAddress, which hides its view when the
 * address is empty.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;

/**
 * 联系方式
 */
public class ContactWayActivity extends BaseActivity {
    private static final String TAG = "ContactWayActivity";
    /**
     * Codes 2001 to 2003 tell onActivityResult which single view to refresh.
     */
    private static final int REQUEST_TELEPHONE = 2001;
    private static final int REQUEST_FAX = 2002;
    private static final int REQUEST_ADDRESS = 2003;
    private TextView contactTv;
    private TextView telephoneTv;
    private TextView faxTv;
    private TextView addressTv;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_contact_way);
    }

    @Override
    protected void findViews() {
        contactTv = (TextView) findViewById(R.id.contact_tv);
        telephoneTv = (TextView) findViewById(R.id.telephone_tv);
        faxTv = (TextView) findViewById(R.id.fax_number_tv);
        addressTv = (TextView) findViewById(R.id.company_address_tv);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        User user = MainApplication.getCurrentUser();
        // The contact name is only displayed; onClick offers no edit for it.
        contactTv.setText(user.truename);
        telephoneTv.setText(user.telephone);
        faxTv.setText(user.fax);
        setAddress(user.address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancel, leaves the views as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TELEPHONE:
                telephoneTv.setText(MainApplication.getCurrentUser().telephone);
                break;
            case REQUEST_FAX:
                faxTv.setText(MainApplication.getCurrentUser().fax);
                break;
            case REQUEST_ADDRESS:
                setAddress(MainApplication.getCurrentUser().address);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.telephone:
                // Passes a screen code, the current value and the request code; after the edit the
                // current user is read again in onActivityResult.
                ModifyInfoActivity.start(this, 105, MainApplication.getCurrentUser().telephone, REQUEST_TELEPHONE);
                break;
            case R.id.fax_number:
                ModifyInfoActivity.start(this, 106, MainApplication.getCurrentUser().fax, REQUEST_FAX);
                break;
            case R.id.company_address:
                ModifyInfoActivity.start(this, 107, MainApplication.getCurrentUser().address, REQUEST_ADDRESS);
                break;
        }
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so a missing address hides the row;
     * a later non-empty address shows it again because both branches set the visibility.
     */
    private void setAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            addressTv.setVisibility(View.GONE);
        } else {
            addressTv.setVisibility(View.VISIBLE);
            addressTv.setText(address);
        }
    }

    public static void start(final Context context) {
        Intent intent = new Intent(context, ContactWayActivity.class);
        context.startActivity(intent);
    }

}
