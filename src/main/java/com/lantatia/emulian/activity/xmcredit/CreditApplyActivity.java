/*
 * Runs a five-step credit application wizard covering user, family, bank, company and datum steps,
 * with one fragment per step shown in a shared container. currentStep is the core state. nextStep,
 * previousStep and tab clicks change it, then refreshStepIndicator repaints the tab row and
 * progress line and showCurrentFragment swaps the visible fragment. The next button validates the
 * current fragment before moving on; the user step may first call the server, and the last step
 * submits accountInfo. Requests pass this activity to callback objects, and nextStep,
 * showCurrentFragment, loadingView, contacts and accountInfo are package-visible rather than
 * private.
 */
package com.lantatia.emulian.activity.xmcredit;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.api.XmCreditApi;
import com.lantatia.emulian.bean.xmcredit.CreAccountInfo;
import com.lantatia.emulian.bean.xmcredit.CreditInfoContact;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.credit.ApplyBankFragment;
import com.lantatia.emulian.fragment.credit.ApplyCompanyFragment;
import com.lantatia.emulian.fragment.credit.ApplyDatumFragment;
import com.lantatia.emulian.fragment.credit.ApplyFamilyFragment;
import com.lantatia.emulian.fragment.credit.ApplyUserFragment;
import com.lantatia.emulian.fragment.credit.BaseApplyFragment;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.view.LoadingView;

import java.util.ArrayList;

public class CreditApplyActivity extends BaseActivity {
    /**
     * Step indexes double as positions in mFragments and tabTitles, so their order must match the
     * title order built in findViews.
     */
    public static final int TAB_USER = 0;
    public static final int TAB_FAMILY = 1;
    public static final int TAB_BANK = 2;
    public static final int TAB_COMPANY = 3;
    public static final int TAB_DATUM = 4;
    private static final String creditInfoKey = "key_credit_info";
    /**
     * Raw list handed only to the user-step fragment, when that fragment is first created.
     */
    ArrayList contacts;
    private ScrollView scrollView;
    private TabLayout tabLayout;
    LoadingView loadingView;
    private TextView backTv;
    private TextView nextTv;
    /**
     * One slot per step. showCurrentFragment fills a slot lazily the first time its step is shown
     * and reuses it afterwards, so a step's fragment instance survives moving back and forth.
     */
    private BaseApplyFragment[] mFragments = new BaseApplyFragment[5];
    private String[] tabTitles;
    /**
     * Index of the visible step, from TAB_USER to TAB_DATUM; as an int field it starts at 0.
     */
    protected int currentStep;
    CreAccountInfo accountInfo;
    /**
     * Copied from accountInfo.acStat in initData. The value 2 lets the user step skip the server
     * call in onClick.
     */
    private int accountStatus;

    /**
     * Shows a waiting prompt and requests the current user's account. IdCardCheckCallback receives
     * this activity and handles the reply.
     */
    private void submitUserInfo() {
        waitingSomething(getString(R.string.working));
        XmCreditApi.requestXmCreditAccount(mContext, MainApplication.getCurrentUser().userid, new IdCardCheckCallback(this));
    }

    /**
     * onClick calls this only from steps 0 to 3, since the datum step submits instead, so from
     * there currentStep tops out at TAB_DATUM. Both the indicator and the fragment swap read the
     * already incremented value.
     */
    final void nextStep() {
        currentStep++;
        refreshStepIndicator();
        showCurrentFragment();
    }

    /**
     * On the first step, backing out finishes the activity instead of going below 0. onBackPressed
     * also lands here, so the system back key walks the steps in reverse.
     */
    private void previousStep() {
        if (currentStep == 0) {
            finish();
            return;
        }
        currentStep--;
        refreshStepIndicator();
        showCurrentFragment();
    }

    /**
     * stepWidth is half of one tab's width after 16dp is taken off the screen width. The
     * next-line's left margin lands on the centre of the current tab. With screenWidth 1080, 16dp
     * as 48 px and 5 tabs, (1080 - 48) / 5 / 2 = 103, so at step 2 the margin is 103*2*2 + 103 =
     * 515, the middle of the third tab spanning 412 to 618.
     */
    private void refreshStepIndicator() {
        View nextLineView = findViewById(R.id.line_view_next);
        int stepWidth = (MainApplication.screenWidth - DeviceUtils.dpToPx(mContext, 16)) / tabLayout.getTabCount() / 2;
        int paddingTop = DeviceUtils.dpToPx(mContext, 26);
        FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) nextLineView.getLayoutParams();
        lineParams.setMargins(stepWidth * 2 * currentStep + stepWidth, paddingTop, stepWidth, 0);
        nextLineView.setLayoutParams(lineParams);
        // Tabs at or before currentStep get the main colour and are enabled; later ones are greyed
        // and disabled. This reads each tab's custom view, so setupTabs must have run.
        for (int i = 0; i < tabTitles.length; i++) {
            View tabView = tabLayout.getTabAt(i).getCustomView();
            TextView statusTv = (TextView) tabView.findViewById(R.id.status_tv);
            TextView iconIv = (TextView) tabView.findViewById(R.id.icon_iv);
            if (i <= currentStep) {
                statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                iconIv.setEnabled(true);
                tabView.setEnabled(true);
            } else {
                statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.content_color));
                iconIv.setEnabled(false);
                tabView.setEnabled(false);
            }
        }
    }

    /**
     * Insets the previous-step line by half a tab at each end and places the next-step line
     * exactly as refreshStepIndicator does. Both methods compute stepWidth with the same formula,
     * which must stay identical for the lines to meet the tab centres.
     */
    private void initLines() {
        View preLineView = findViewById(R.id.line_view_pre);
        View nextLineView = findViewById(R.id.line_view_next);
        int stepWidth = (MainApplication.screenWidth - DeviceUtils.dpToPx(mContext, 16)) / tabLayout.getTabCount() / 2;
        int paddingTop = DeviceUtils.dpToPx(mContext, 26);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) preLineView.getLayoutParams();
        FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) nextLineView.getLayoutParams();
        layoutParams.setMargins(stepWidth, paddingTop, stepWidth, 0);
        lineParams.setMargins(stepWidth * 2 * currentStep + stepWidth, paddingTop, stepWidth, 0);
        layoutParams.setMargins(stepWidth, paddingTop, stepWidth, 0);
        preLineView.setLayoutParams(layoutParams);
        nextLineView.setLayoutParams(lineParams);
    }

    /**
     * Fixed mode gives every tab equal width, which the stepWidth arithmetic assumes. A zero
     * indicator height hides the built-in underline, since progress is drawn by the two line
     * views.
     */
    private void setupTabs() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setFocusable(false);
        addTabs();
    }

    /**
     * removeAllTabs first, so calling this again rebuilds the row from tabTitles instead of
     * appending duplicates.
     */
    private void addTabs() {
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(createTabView(i));
            View tabView = (View) tab.getCustomView().getParent();
            if (tabView != null) {
                tabView.setClickable(false);
                tabView.setFocusable(false);
            }
            tabLayout.addTab(tab);
        }
    }

    /**
     * Each call uses one transaction. It hides every fragment created so far, then adds the
     * current step's fragment on its first visit or shows the existing one. Hiding rather than
     * removing keeps earlier steps' fragments alive. The scroll view is also reset to the top, the
     * back button is hidden on step 0, and the next button reads as commit on the last step.
     */
    final void showCurrentFragment() {
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        if (currentStep == 0) {
            backTv.setVisibility(View.GONE);
        } else {
            backTv.setVisibility(View.VISIBLE);
        }
        if (currentStep == TAB_DATUM) {
            nextTv.setText(R.string.credit_commit);
        } else {
            nextTv.setText(R.string.next);
        }
        switch (currentStep) {
            case TAB_USER:// 个人信息
                if (mFragments[currentStep] == null) {
                    mFragments[currentStep] = ApplyUserFragment.newInstance(accountInfo, contacts);
                    transaction.add(R.id.fragment_container, mFragments[currentStep]);
                } else {
                    transaction.show(mFragments[currentStep]);
                }
                break;
            case TAB_FAMILY:// 家庭信息
                if (mFragments[currentStep] == null) {
                    mFragments[currentStep] = ApplyFamilyFragment.newInstance(accountInfo);
                    transaction.add(R.id.fragment_container, mFragments[currentStep]);
                } else {
                    transaction.show(mFragments[currentStep]);
                }
                break;
            case TAB_BANK:// 银行卡信息
                if (mFragments[currentStep] == null) {
                    mFragments[currentStep] = ApplyBankFragment.newInstance(accountInfo);
                    transaction.add(R.id.fragment_container, mFragments[currentStep]);
                } else {
                    transaction.show(mFragments[currentStep]);
                }
                break;
            case TAB_COMPANY:// 公司信息
                if (mFragments[currentStep] == null) {
                    mFragments[currentStep] = ApplyCompanyFragment.newInstance(accountInfo);
                    transaction.add(R.id.fragment_container, mFragments[currentStep]);
                } else {
                    transaction.show(mFragments[currentStep]);
                }
                break;
            case TAB_DATUM:// 资料信息
                if (mFragments[currentStep] == null) {
                    mFragments[currentStep] = ApplyDatumFragment.newInstance(accountInfo);
                    transaction.add(R.id.fragment_container, mFragments[currentStep]);
                } else {
                    transaction.show(mFragments[currentStep]);
                }
                break;
            default:
                break;
        }
        // commit is asynchronous, so the added or shown fragment is not in place the moment this
        // returns.
        transaction.commit();
    }

    @Override
    protected void findViews() {
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        backTv = (TextView) findViewById(R.id.back_tv);
        nextTv = (TextView) findViewById(R.id.next_tv);
        tabTitles = new String[]{getString(R.string.credit_user_info), getString(R.string.credit_family_info),
                getString(R.string.credit_bank_info), getString(R.string.credit_company_info),
                getString(R.string.credit_datum_info)};
        // setupTabs must come before initLines and refreshStepIndicator, which read the tab count
        // and each tab's custom view.
        setupTabs();
        initLines();
        refreshStepIndicator();
    }

    @Override
    protected void initData() {
        accountInfo = getIntent().getParcelableExtra(creditInfoKey);
        // Without an extra a blank account is used. An account without contacts, blank or from
        // the extra, gets two empty contact entries to fill in.
        if (accountInfo == null) {
            accountInfo = new CreAccountInfo();
        }
        if (accountInfo.contacts.size() == 0) {
            accountInfo.contacts.add(new CreditInfoContact());
            accountInfo.contacts.add(new CreditInfoContact());
        }
        accountStatus = accountInfo.acStat;
        loadApplyInfo();
    }

    @Override
    protected void initViews() {
        backTv.setOnClickListener(this);
        nextTv.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        previousStep();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_tv:
                previousStep();
                break;
            case R.id.next_tv:
                // Every step first asks its fragment to validateInput and stays put on failure.
                // The user step then either advances locally when accountStatus is 2 or goes
                // through submitUserInfo. The datum step submits the whole application, and steps
                // 1 to 3 simply advance.
                switch (currentStep) {
                    case TAB_USER:
                        // 个人信息步骤
                        if (mFragments[currentStep].validateInput()) {
                            if (accountStatus == 2) {
                                nextStep();
                            } else {
                                submitUserInfo();
                            }
                        }
                        break;
                    case TAB_DATUM:
                        // 资料步骤
                        if (mFragments[currentStep].validateInput()) {
                            submitApplication();
                        }
                        break;
                    default:
                        if (mFragments[currentStep].validateInput()) {
                            nextStep();
                        }
                        break;
                }
                break;
            case R.id.tab_layout:
                // Views from createTabView carry their index as an Integer tag. A click on another
                // tab jumps straight to that step without validating the current one. Tabs after
                // currentStep are disabled by refreshStepIndicator, and disabled views do not
                // deliver clicks.
                if ((int) v.getTag() != currentStep) {
                    currentStep = (int) v.getTag();
                    refreshStepIndicator();
                    showCurrentFragment();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_credit_apply);
    }

    /**
     * Null slots are skipped because a fragment exists only once its step has been shown.
     */
    private void hideFragments(FragmentTransaction transaction) {
        for (BaseApplyFragment fragment : mFragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }

    /**
     * Sends the same accountInfo object that each step fragment was given at creation;
     * CreditSubmitCallback handles the reply.
     */
    private void submitApplication() {
        waitingSomething(getString(R.string.working));
        XmCreditApi.submitCreditInfo(mContext, accountInfo, new CreditSubmitCallback(this));
    }

    private void loadApplyInfo() {
        loadingView.loading();
        UserApi.listAuthRecords(mContext, new AuthInfoCallback(this));
    }

    /**
     * Inflated with a null parent, so the XML root's layout parameters are dropped. The number
     * shown is position + 1, e.g. "3" for TAB_BANK, and the position tag is what onClick reads
     * back to pick the step.
     */
    public View createTabView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_credit_info_tab, null);
        view.setOnClickListener(this);
        view.setTag(position);
        TextView statusTv = (TextView) view.findViewById(R.id.status_tv);
        statusTv.setText(tabTitles[position]);

        TextView iconIv = (TextView) view.findViewById(R.id.icon_iv);
        iconIv.setText(position + 1 + "");
        return view;
    }

    /**
     * info may be null; initData then starts from a blank CreAccountInfo.
     */
    public static void start(Context context, CreAccountInfo info) {
        Intent intent = new Intent(context, CreditApplyActivity.class);
        intent.putExtra(creditInfoKey, info);
        context.startActivity(intent);
    }
}
