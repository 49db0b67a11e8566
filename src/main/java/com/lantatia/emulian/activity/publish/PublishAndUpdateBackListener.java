/*
 * Routes the toolbar back click for the purchase publish/update screen: when a detail fragment
 * exists and isEdit is false, the fragment's handleBack decides; otherwise the activity finishes.
 */
package com.lantatia.emulian.activity.publish;

import android.view.View;

class PublishAndUpdateBackListener implements View.OnClickListener
{
    final PublishAndUpdatePurchaseActivity activity;

    PublishAndUpdateBackListener(PublishAndUpdatePurchaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.detailFragment != null && !activity.isEdit)
        {
            activity.detailFragment.handleBack();
        } else
        {
            activity.finish();
        }
    }
}
