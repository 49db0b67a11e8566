/*
 * Updates the demand order form after every edit of a watched field. The submit button follows
 * isFormValid. While the quantity field has focus, the total label shows the quantity multiplied
 * by the selected spec's price, run through MoneyUtils.format.
 */
package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.MoneyUtils;

final class DemandOrderAmountWatcher implements TextWatcher {
    final DemandOrderActivity activity;

    DemandOrderAmountWatcher(DemandOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.submitBtn.setEnabled(activity.isFormValid());
        // The total is recomputed only while numEt has focus; edits made in other fields leave the
        // label unchanged.
        if (activity.getCurrentFocus() == activity.numEt) {
            String num = s.toString();
            String amount = "0";
            // With an empty quantity or no spec selected, the amount stays "0" and no
            // multiplication is done.
            if (!TextUtils.isEmpty(num) && activity.selectedSpec != null) {
                amount = MoneyUtils.format(MoneyUtils.multiply(num, activity.selectedSpec.price));
            }
            activity.totalTv.setText(activity.getString(R.string.demand_order_amount, amount));
        }
    }
}
