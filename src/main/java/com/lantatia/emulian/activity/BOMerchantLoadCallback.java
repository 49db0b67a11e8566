/*
 * Reads the user's merchant state as an integer from the reply body and hides the loading view. It
 * shows the add-merchant icon when the value is 0 and the merchant-detail icon otherwise, then
 * stores the value in userType. A failed request shows the network error state.
 */
package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class BOMerchantLoadCallback implements HttpRequests.Callback
{
    final BOMerchantListActivity activity;
    
    BOMerchantLoadCallback(final BOMerchantListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFail(final String s) {
        this.activity.loadingView.netErr();
    }
    
    @Override
    public void onSuccess(final String response) throws JSONException {
        this.activity.loadingView.hide();
        // A body that is not a base-ten integer makes Integer.valueOf throw NumberFormatException,
        // and by then the loading view is already hidden.
        this.activity.addButton.setBackgroundResource(Integer.valueOf(response) == 0
                ? R.drawable.icon_bo_to_add_merchant
                : R.drawable.icon_bo_to_merchant_detail);
        this.activity.userType = Integer.valueOf(response);
    }
}
