/*
 * Edits one profile field, chosen by an integer type passed in the launch intent, and sends it to
 * the server. start() puts the type and the current value into the intent, and initViews() reads
 * both back, prefills the field and sets the title, hint, input type, length limit and optional
 * second field for that type. The save menu action trims the input, checks it for that type and,
 * when it passes, shows a cancelable wait and calls submitValue(). submitValue() maps the type to
 * a server property name and sends it through UserApi with a callback that holds this activity.
 * modifyType is set only in initViews(), so that must run before any save.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.EncodeUtils;
import com.lantatia.emulian.utils.StringUtils;

/**
 * 修改个人资料的Activity
 */

public class ModifyInfoActivity extends BaseActivity {
    /**
     * This field's trimmed text is the value that is checked and sent for every type.
     */
    private EditText editText;
    private TextView tipText;
    /**
     * Holds the confirmation field, which is shown only for TYPE_PASSWORD and hidden for every
     * other type, including unknown ones.
     */
    private LinearLayout secondLayout;
    private EditText secondEditText;
    private TextView secondTipText;
    /**
     * The clear button should be visible only while editText has text, and its click is handled by
     * onClick().
     */
    ImageView clearIcon;

    /**
     * start() writes these intent extra keys and initViews() reads them, so both sides must use
     * the same keys.
     */
    private static final String MODIFY_TYPE_KEY = "modify_type";
    private static final String DEF_VALUE_KEY = "def_value";
    //信息类型
    public static final int TYPE_TRUENAME = 101;//真实姓名
    public static final int TYPE_NICKNAME = 102;//昵称
    public static final int TYPE_PASSWORD = 103;//密码
    public static final int TYPE_EMAIL = 104;//邮箱
    public static final int TYPE_TELEPHONE = 105;//电话
    public static final int TYPE_FAX = 106;//传真
    public static final int TYPE_ADDRESS = 107;//公司地址
    public static final int TYPE_COMPANY = 108;//公司名称
    public static final int TYPE_BUSINESS = 109;//主营
    public static final int TYPE_INTRODUCE = 110;//公司简介
    public static final int TYPE_REG_YEAR = 111;//注册年份
    public static final int TYPE_QQ = 112;//QQ

    /**
     * Read from the intent in initViews() and set to -1 when the extra is absent. Any value
     * outside 101 to 112 takes the default paths: no title or tip is set, an empty value shows no
     * toast, and submitValue() returns without sending a request.
     */
    private int modifyType;

    /**
     * Encodes the value as UTF-8 through EncodeUtils. Only the password path in
     * onOptionsItemSelected() calls this before submitting; other values are sent as typed.
     */
    private String urlEncode(String value){
        return EncodeUtils.encode(value, "UTF-8");
    }

    // 提交单个信息
    private void submitValue(String value) {
        // The empty name is never sent, because the default branch returns before the request is
        // made.
        String propName = "";
        switch (modifyType){
            case TYPE_TRUENAME:
                propName = "truename";
                break;
            case TYPE_NICKNAME:
                propName = "nickname";
                break;
            case TYPE_PASSWORD:
                propName = "password";
                break;
            case TYPE_EMAIL:
                propName = "email";
                break;
            case TYPE_TELEPHONE:
                propName = "telephone";
                break;
            case TYPE_FAX:
                propName = "fax";
                break;
            case TYPE_ADDRESS:
                propName = "address";
                break;
            case TYPE_COMPANY:
                propName = "company";
                break;
            case TYPE_BUSINESS:
                propName = "business";
                break;
            case TYPE_INTRODUCE:
                propName = "introduce";
                break;
            case TYPE_REG_YEAR:
                propName = "regyear";
                break;
            case TYPE_QQ:
                propName = "qq";
                break;
            default:
                return;
        }
        // The user id and regid are read from MainApplication's current user when the value is
        // submitted. The server's response goes to ModifyInfoUserCallback, which receives this
        // activity.
        UserApi.updateUserInfo(mContext, MainApplication.getCurrentUser().userid, MainApplication.getCurrentUser().regid
                ,propName ,value ,new ModifyInfoUserCallback(this));
    }

    private void showEmptyTip(String obj){
        // Fills the not_input_tip format string with the field's localized label, for example the
        // nickname label for TYPE_NICKNAME.
        toast(getString(R.string.not_input_tip,obj));
    }

    private void addTextWatcher(){
        // Called once, at the end of initViews(), after the field has been prefilled, so the
        // initial setText happens before this watcher is attached.
        editText.addTextChangedListener(new ModifyInfoClearWatcher(this));
    }

    /**
     * 启动信息修改Activity
     * @param activity 发起跳转的Activity
     * @param type 类型
     * @param defValue 默认值
     * @param requestCode 请求码
     */
    public static void start(Activity activity, int type, String defValue, int requestCode){
        // The caller gets the result back through startActivityForResult with the given
        // requestCode, and defValue becomes the prefilled text.
        Intent intent = new Intent(activity,ModifyInfoActivity.class);
        intent.putExtra(MODIFY_TYPE_KEY,type);
        intent.putExtra(DEF_VALUE_KEY,defValue);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        editText = (EditText) findViewById(R.id.edit_text);
        tipText = (TextView)findViewById(R.id.tip_tv);
        secondLayout = (LinearLayout)findViewById(R.id.second_layout);
        secondEditText = (EditText)findViewById(R.id.second_edit_text);
        secondTipText = (TextView)findViewById(R.id.second_tip_tv);
        clearIcon = (ImageView)findViewById(R.id.clear_content_iv);
        clearIcon.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        // Both extras must be read before the switch below, because the switch and all the save
        // logic depend on modifyType.
        String defValue = getIntent().getStringExtra(DEF_VALUE_KEY);
        modifyType = getIntent().getIntExtra(MODIFY_TYPE_KEY,-1);
        // 以该后缀结尾的邮箱不回填
        if (modifyType != TYPE_EMAIL || !defValue.endsWith("@company.example")){
            editText.setText(defValue);
            // Moves the cursor to the end of the prefilled text; for example, "Alice" puts it at
            // index 5. TextUtils.isEmpty also treats null as empty, which leaves the cursor at 0.
            editText.setSelection(TextUtils.isEmpty(defValue) ? 0 : defValue.length());
        }
        switch (modifyType){
            case TYPE_TRUENAME:
                secondLayout.setVisibility(View.GONE);
                setTitle(R.string.modify_name);
                editText.setHint(R.string.name_hint);
                tipText.setText(R.string.modify_name_tip);
                break;
            case TYPE_NICKNAME:
                secondLayout.setVisibility(View.GONE);
                setTitle(R.string.modify_nickname);
                editText.setHint(R.string.nickname_hint);
                tipText.setText(R.string.modify_nickname_tip);
                // setFilters replaces any filters already on the field, and characters past the
                // 16th are dropped as they are typed.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                break;
            case TYPE_PASSWORD:
                secondLayout.setVisibility(View.VISIBLE);
                setTitle(R.string.modify_password);
                editText.setHint(R.string.password_hint);
                // Combining TYPE_CLASS_TEXT with the password variation masks the typed
                // characters; the confirmation field gets the same pair.
                editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                tipText.setText(R.string.password_length_hint);
                secondEditText.setHint(R.string.confirm_password_hint);
                secondEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                secondTipText.setText(R.string.password_length_hint);
                break;
            case TYPE_EMAIL:
                secondLayout.setVisibility(View.GONE);
                setTitle(R.string.modify_email);
                editText.setHint(R.string.email_hint);
                editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                tipText.setText(R.string.modify_email_tip);
                break;
            case TYPE_TELEPHONE:
                secondLayout.setVisibility(View.GONE);
                setTitle(R.string.modify_telephone);
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                editText.setHint(R.string.telephone_number_hint);
                tipText.setText(R.string.modify_telephone_tip);
                break;
            case TYPE_FAX:
                secondLayout.setVisibility(View.GONE);
                setTitle(R.string.modify_fax);
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                editText.setHint(R.string.fax_number_hint);
                tipText.setText(R.string.modify_fax_tip);
                break;
            case TYPE_ADDRESS:
                secondLayout.setVisibility(View.GONE);
                setTitle(R.string.modify_company_addr);
                editText.setHint(R.string.company_address_hint);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                tipText.setText(R.string.modify_company_addrress_tip);
                break;
            case TYPE_COMPANY:
                secondLayout.setVisibility(View.GONE);
                setTitle(R.string.modify_company_name);
                editText.setHint(R.string.auth_company_name_hint);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                tipText.setText(R.string.modify_company_name_tip);
                break;
            case TYPE_BUSINESS:
                secondLayout.setVisibility(View.GONE);
                setTitle(R.string.modify_company_business);
                editText.setHint(R.string.business_hint);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                tipText.setText(R.string.modify_company_business_tip);
                break;
            case TYPE_INTRODUCE:
                secondLayout.setVisibility(View.GONE);
                setTitle(R.string.modify_company_introduction);
                editText.setHint(R.string.company_introduction_hint);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                tipText.setText(R.string.modify_company_introduction_tip);
                break;
            case TYPE_REG_YEAR:
                secondLayout.setVisibility(View.GONE);
                setTitle(R.string.modify_company_reg_year);
                editText.setHint(R.string.reg_year_hint);
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                tipText.setText(R.string.modify_company_reg_year_tip);
                break;
            case TYPE_QQ:
                secondLayout.setVisibility(View.GONE);
                setTitle(R.string.modify_qq);
                editText.setHint(R.string.qq_hint);
                // QQ input is capped at 10 characters and uses the phone keypad, and its tip line
                // is hidden instead of filled.
                editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                tipText.setVisibility(View.GONE);
                break;
            default:
                // For unknown types the tip and second field are hidden, and the title and hint
                // are left as they were.
                tipText.setVisibility(View.GONE);
                secondLayout.setVisibility(View.GONE);
                break;
        }

        // Matches the clear icon to the prefilled text, because the prefill happened before the
        // watcher was attached.
        clearIcon.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.GONE);
        addTextWatcher();
    }

    @Override
    public void onClick(View v) {
        // Any click that reaches this handler clears the field; clearIcon is the only view that
        // findViews() registers with it.
        editText.setText("");
        clearIcon.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.modify_info_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save){
            // Despite the names, these are used for every type: the first field is the value to
            // save, and the second is compared only when modifyType is TYPE_PASSWORD.
            String firstPassword = editText.getText().toString().trim();
            String secondPassword = secondEditText.getText().toString().trim();
            // A value that trims to nothing, such as "   ", shows the missing-field toast for its
            // type and sends nothing. Unknown types match no case here and show no toast.
            if (TextUtils.isEmpty(firstPassword)){
                switch (modifyType){
                    case TYPE_TRUENAME:
                        showEmptyTip(getString(R.string.name));
                        break;
                    case TYPE_NICKNAME:
                        showEmptyTip(getString(R.string.nickname));
                        break;
                    case TYPE_PASSWORD:
                        showEmptyTip(getString(R.string.password));
                        break;
                    case TYPE_EMAIL:
                        showEmptyTip(getString(R.string.email));
                        break;
                    case TYPE_TELEPHONE:
                        showEmptyTip(getString(R.string.phone_number));
                        break;
                    case TYPE_FAX:
                        showEmptyTip(getString(R.string.fax));
                        break;
                    case TYPE_ADDRESS:
                        showEmptyTip(getString(R.string.company_address));
                        break;
                    case TYPE_COMPANY:
                        showEmptyTip(getString(R.string.auth_company_name));
                        break;
                    case TYPE_BUSINESS:
                        showEmptyTip(getString(R.string.business));
                        break;
                    case TYPE_INTRODUCE:
                        showEmptyTip(getString(R.string.company_introduction));
                        break;
                    case TYPE_REG_YEAR:
                        showEmptyTip(getString(R.string.reg_year));
                        break;
                    case TYPE_QQ:
                        showEmptyTip(getString(R.string.qq));
                        break;
                }
            }else {
                if (modifyType == TYPE_PASSWORD){
                    // The match check runs before the length check, so "abc123" against "abc124"
                    // reports a mismatch even though both lengths are valid. An empty confirmation
                    // also fails here.
                    if (!firstPassword.equals(secondPassword)){
                        toast("密码不匹配");
                    }else if (firstPassword.length() < 6 || firstPassword.length() > 12){
                        toast(R.string.password_length_tip);
                    }else {
                        waitingSomethingCancelable(getString(R.string.working));
                        submitValue(urlEncode(firstPassword));
                    }
                }else if(modifyType == TYPE_EMAIL && !StringUtils.isEmail(firstPassword)){
                    toast("请输入正确的邮箱");
                }else if(modifyType == TYPE_NICKNAME && !StringUtils.isNickname(firstPassword)){
                    toast("请输入正确的昵称");
                }else {
                    waitingSomethingCancelable(getString(R.string.working));
                    submitValue(firstPassword);
                }
            }
        }
        // The super result is returned even after save is handled, so the menu item is passed up
        // the chain as well.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_modify_info);
    }
}
