/*
 * Bottom-anchored dialog that collects a six-digit numeric password from an on-screen keypad, then
 * shows a progress, success or fail animation. Key presses go through onClick to addDigit or
 * deleteDigit, which keep pwdDigits and the six dot views in step: dot i is visible exactly when
 * digit i has been entered. When the sixth digit arrives, the keypad area is swapped for the
 * loading view and the joined digits go to the PasswordInputListener. The caller then ends the
 * flow with showSuccess or showFail. While the loading view is visible, key events and the cancel
 * button cannot dismiss the dialog.
 */
package com.lantatia.emulian.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.view.ConfirmView;

import java.util.ArrayList;
import java.util.List;

public class PayPasswordFragment extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    private View operateView;
    private View loadingView;
    private ConfirmView confirmView;
    private TextView payStateText;

    /**
     * Dot views for positions one to six in order; index i mirrors index i of pwdDigits.
     */
    private List<View> pwdViews;
    /**
     * Entered digits in press order, holding 0 to 6 entries; its size is the index of the next dot
     * to reveal.
     */
    private List<Integer> pwdDigits;
    /**
     * Stored so that a listener set before the dialog's views exist can still be applied in
     * initViews.
     */
    private ConfirmView.OnAnimationListener animationListener;
    private PasswordInputListener payCallback;

    /**
     * Called from onCreateDialog. It must run before any keypad input, because it creates both
     * lists that addDigit and deleteDigit index into.
     */
    private void initViews(View root) {
        pwdViews = new ArrayList<>(6);
        pwdDigits = new ArrayList<>(6);
        operateView = root.findViewById(R.id.operate_view);
        loadingView = root.findViewById(R.id.loading_view);
        confirmView = (ConfirmView) root.findViewById(R.id.confirm_view);
        payStateText = (TextView) root.findViewById(R.id.pay_state_tv);
        pwdViews.add(root.findViewById(R.id.pwd_tv_1));
        pwdViews.add(root.findViewById(R.id.pwd_tv_2));
        pwdViews.add(root.findViewById(R.id.pwd_tv_3));
        pwdViews.add(root.findViewById(R.id.pwd_tv_4));
        pwdViews.add(root.findViewById(R.id.pwd_tv_5));
        pwdViews.add(root.findViewById(R.id.pwd_tv_6));

        // All dots start hidden because no digits have been entered.
        for (View v : pwdViews) {
            v.setVisibility(View.INVISIBLE);
        }

        // Applies a listener that setOnAnimationListener stored before confirmView existed.
        confirmView.setOnAnimationListener(animationListener);

        root.findViewById(R.id.cancel_iv).setOnClickListener(this);
        root.findViewById(R.id.key_1).setOnClickListener(this);
        root.findViewById(R.id.key_2).setOnClickListener(this);
        root.findViewById(R.id.key_3).setOnClickListener(this);
        root.findViewById(R.id.key_4).setOnClickListener(this);
        root.findViewById(R.id.key_5).setOnClickListener(this);
        root.findViewById(R.id.key_6).setOnClickListener(this);
        root.findViewById(R.id.key_7).setOnClickListener(this);
        root.findViewById(R.id.key_8).setOnClickListener(this);
        root.findViewById(R.id.key_9).setOnClickListener(this);
        root.findViewById(R.id.key_0).setOnClickListener(this);
        root.findViewById(R.id.key_del).setOnClickListener(this);
    }

    /**
     * With five digits entered, one more press makes the size 6, reveals dot index 5 and starts
     * submission; a seventh press returns here without effect.
     */
    private void addDigit(int digit) {
        if (pwdDigits.size() >= 6) return;

        pwdDigits.add(digit);
        pwdViews.get(pwdDigits.size() - 1).setVisibility(View.VISIBLE);
        // Submission fires once per completed entry. Showing the loading view here is also what
        // makes onKey and the cancel button refuse dismissal.
        if (pwdDigits.size() == 6) {
            operateView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            confirmView.animatedWithState(ConfirmView.State.Progressing);
            payStateText.setText(R.string.paying);
            // With no listener, the dialog stays in the progressing state until showSuccess or
            // showFail is called.
            if (payCallback != null) {
                payCallback.onPasswordComplete(getPassword());
            }
        }
    }

    /**
     * Joins the digits in entry order, so leading zeros are kept: entering 0,1,2,3,4,5 gives
     * "012345".
     */
    private String getPassword() {
        StringBuilder sb = new StringBuilder();
        for (int digit : pwdDigits) {
            sb.append(digit);
        }

        return sb.toString();
    }

    private void deleteDigit() {
        if (pwdDigits.size() == 0) return;

        // The dot is hidden before the removal, because its index is size - 1 taken from the size
        // that still includes the digit.
        pwdViews.get(pwdDigits.size() - 1).setVisibility(View.INVISIBLE);
        pwdDigits.remove(pwdDigits.size() - 1);
    }

    /**
     * Both showSuccess and showFail need the dialog to have been created, since confirmView and
     * payStateText are only set by initViews.
     */
    public void showSuccess() {
        confirmView.animatedWithState(ConfirmView.State.Success);
        payStateText.setText(R.string.pay_success);
    }

    public void showFail() {
        confirmView.animatedWithState(ConfirmView.State.Fail);
        payStateText.setText(R.string.pay_fail);
    }

    @Override
    public void onClick(View v) {
        // Each keypad view id maps to its digit; any other id falls through and is ignored.
        switch (v.getId()) {
            case R.id.key_0:
                addDigit(0);
                break;
            case R.id.key_1:
                addDigit(1);
                break;
            case R.id.key_2:
                addDigit(2);
                break;
            case R.id.key_3:
                addDigit(3);
                break;
            case R.id.key_4:
                addDigit(4);
                break;
            case R.id.key_5:
                addDigit(5);
                break;
            case R.id.key_6:
                addDigit(6);
                break;
            case R.id.key_7:
                addDigit(7);
                break;
            case R.id.key_8:
                addDigit(8);
                break;
            case R.id.key_9:
                addDigit(9);
                break;
            case R.id.key_del:
                deleteDigit();
                break;
            case R.id.cancel_iv:
                // Cancel does nothing while the payment is in progress.
                if (loadingView.getVisibility() != View.VISIBLE)
                    dismiss();
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the root is attached through dialog.setContentView
        // below.
        Dialog dialog = new Dialog(getActivity(), R.style.PasswordDialogTheme);
        View root = getActivity().getLayoutInflater().inflate(R.layout.layout_pay_password, null);
        initViews(root);
        dialog.setContentView(root);
        dialog.setOnKeyListener(this);
        Window dialogWindow = dialog.getWindow();
        // The window spans the full width, takes its content's height, sits at the bottom of the
        // screen and ignores outside touches.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes every key, including back, while loading is shown. Otherwise the
        // key gets default dialog handling, so back can dismiss it.
        return loadingView.getVisibility() == View.VISIBLE;
    }

    public interface PasswordInputListener {
        void onPasswordComplete(String password);
    }

    /**
     * May be called before or after the dialog is created. The null check covers the earlier case,
     * where initViews applies the stored listener later.
     */
    public void setOnAnimationListener(ConfirmView.OnAnimationListener animationListener) {
        this.animationListener = animationListener;
        if (confirmView != null)
            confirmView.setOnAnimationListener(animationListener);
    }

    /**
     * Read only when the sixth digit arrives, so it can be set at any point before then.
     */
    public void setPayCallback(PasswordInputListener payCallback) {
        this.payCallback = payCallback;
    }
}
