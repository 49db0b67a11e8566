/*
 * Runs when the pay password has been entered: it works out the delivery settings for the chosen
 * payType and passes them with the password to OrderPayFragment.pay.
 */
package com.lantatia.emulian.fragment;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.TradeApi;

class PayPasswordCallback implements PayPasswordFragment.PasswordInputListener {
    final OrderPayFragment fragment;
    final String payType;
    final PayPasswordFragment dialog;

    PayPasswordCallback(OrderPayFragment fragment, String payType, PayPasswordFragment dialog) {
        this.fragment = fragment;
        this.payType = payType;
        this.dialog = dialog;
    }

    @Override
    public void onPasswordComplete(String password) {
        // expressType stays -1, with null name and mobile, for any pay type other than allType and
        // settleType.
        int expressType = -1;
        String name = null;
        String mobile = null;
        // 全款或定金支付时, 判断配送方式是买家自理还是卖家提供
        if (payType.equals(TradeApi.allType) || payType.equals(TradeApi.settleType)) {
            int id = fragment.deliveryRadioGroup.getCheckedRadioButtonId();
            switch (id) {
                case R.id.delivery_by_buyer_rb:
                    expressType = 1;
                    name = fragment.buyerNameEdit.getText().toString().trim();
                    mobile = fragment.buyerMobileEdit.getText().toString().trim();
                    break;
                // Seller delivery and no checked button (id -1) both give expressType 0 with no
                // contact details.
                default:
                    expressType = 0;
                    break;
            }
        }
        fragment.pay(dialog, payType, password, expressType, name, mobile);
    }
}
