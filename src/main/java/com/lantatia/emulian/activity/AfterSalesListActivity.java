/*
 * Hosts the after-sales list and switches it between the buyer view and the seller view.
 * setupViews is run from findViews; it wires the back and switch buttons and places a buyer-side
 * BuyerAfterSalesFragment. Each tap on the switch button flips isBuyer, updates the title and
 * replaces the fragment with a fresh one built for the new userType. userType and isBuyer have to
 * change together, because userType is the value handed to the fragment.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.fragment.afterssales.BuyerAfterSalesFragment;

public class AfterSalesListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    FrameLayout contentLayout;
    /**
     * Holds "buyer" or "seller" and is passed to BuyerAfterSalesFragment.newInstance for both
     * sides.
     */
    String userType = "buyer";
    /**
     * Starts true to match the buyer fragment that setupViews places first.
     */
    Boolean isBuyer = true;
    private TextView switchButton;
    private TextView titleText;

    public static void start(Context packageContext) {
        packageContext.startActivity(new Intent(packageContext, AfterSalesListActivity.class));
    }

    public void setupViews() {
        this.backButton = (ImageView) findViewById(R.id.after_sales_iv);
        this.backButton.setOnClickListener(this);
        this.titleText = (TextView) findViewById(R.id.after_sales_tv);
        this.switchButton = (TextView) findViewById(R.id.change_buyer_seller_btn);
        this.switchButton.setOnClickListener(this);
        this.contentLayout = (FrameLayout) findViewById(R.id.fl_afer_sales);
        this.userType = "buyer";
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_afer_sales, BuyerAfterSalesFragment.newInstance(this.userType));
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the risk of losing the change on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void findViews() {
        setupViews();
        // The title is set after setupViews because titleText is only looked up there.
        this.titleText.setText(getResources().getString(R.string.after_sales_buyer));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.after_sales_iv:
                finish();
                return;
            case R.id.change_buyer_seller_btn:
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // isBuyer describes the side shown before this tap. Example: on the first tap
                // isBuyer is true, so userType becomes "seller", the seller title shows, and
                // isBuyer then turns false.
                if (this.isBuyer) {
                    this.userType = "seller";
                    this.switchButton.setText("切换");
                    this.titleText.setText(getResources().getString(R.string.after_sales_seller));
                } else {
                    this.userType = "buyer";
                    this.switchButton.setText("切换");
                    this.titleText.setText(getResources().getString(R.string.after_sales_buyer));
                }
                // Flipped after the branch so the next tap goes the other way.
                this.isBuyer = !this.isBuyer;
                fragmentTransaction.replace(R.id.fl_afer_sales, BuyerAfterSalesFragment.newInstance(this.userType));
                fragmentTransaction.commitAllowingStateLoss();
                return;
            default:
                return;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_after_sales);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }
}
