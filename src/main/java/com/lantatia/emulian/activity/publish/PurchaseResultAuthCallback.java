/*
 * Checks the user's verification state on the purchase result screen. The response becomes a list
 * of auth records. If the "truename" check failed, the button layout is hidden and a refresh
 * prompt and notice appear; otherwise the buttons show and both texts hide. A failed request also
 * shows the buttons, and every path hides the loading view.
 */
package com.lantatia.emulian.activity.publish;

import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class PurchaseResultAuthCallback implements HttpRequests.Callback
{
    final PurchaseResultActivity activity;

    PurchaseResultAuthCallback(PurchaseResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFail(String message)
    {
        // onFail leaves noAuthText alone, so it keeps its previous visibility.
        activity.loadingView.hide();
        activity.findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
        activity.refreshText.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String json) throws JSONException
    {
        List<BaseAuthInfo> auths = GsonHolder.getGson().fromJson(json, new PurchaseResultAuthListType(this).getType());
        if (BaseAuthInfo.isAuthFAILED("truename", auths))
        {
            activity.findViewById(R.id.button_layout).setVisibility(View.GONE);
            activity.refreshText.setVisibility(View.VISIBLE);
            activity.refreshText.setText(activity.getString(R.string.auth_truename));
            activity.noAuthText.setVisibility(View.VISIBLE);
        } else
        {
            activity.findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            activity.refreshText.setVisibility(View.GONE);
            activity.noAuthText.setVisibility(View.GONE);
        }
        activity.loadingView.hide();
    }
}
