/*
 * Stores the expand layout's current measured height through setMeasureHeight; getMeasuredHeight
 * reads zero until the view has been measured.
 */
package com.lantatia.emulian.activity.publish;

class PublishSourceMeasureRunnable implements Runnable
{
    final PublishSourceActivity activity;

    PublishSourceMeasureRunnable(PublishSourceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.expandLayout.setMeasureHeight(activity.expandLayout.getMeasuredHeight());
    }
}
