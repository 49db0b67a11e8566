/*
 * Routes the back click on the source publish screen: when a source fragment exists and no
 * purchaseDetail is attached, the fragment's handleBack decides; otherwise the activity finishes.
 */
package com.lantatia.emulian.activity.publish;

import android.view.View;

class PublishSourceBackListener implements android.view.View.OnClickListener
{
    final PublishSourceActivity activity;

    PublishSourceBackListener(PublishSourceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.sourceFragment != null && activity.purchaseDetail == null)
        {
            activity.sourceFragment.handleBack();
        } else
        {
            activity.finish();
        }
    }
}
