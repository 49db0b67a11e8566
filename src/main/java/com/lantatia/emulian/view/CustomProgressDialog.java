/*
 * Builds a styled wait dialog with a spinner and a message line. createDialog is the way in, and
 * for an Activity context it hooks an app-wide lifecycle callback that dismisses the dialog and
 * removes itself when that Activity is destroyed. register sets both application and
 * lifecycleCallbacks and unRegister clears both, so a non-null application marks a live
 * registration.
 */
package com.lantatia.emulian.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;

/**
 * 等待框：转圈和一行提示文字。
 * 建在 Activity 上时会登记该 Activity 的生命周期，Activity 销毁时自动关闭，免得窗口泄漏；
 * 用完后调用 unRegister 注销登记。
 */
public class CustomProgressDialog extends Dialog {

    private final TextView messageView;
    private Application application;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    private CustomProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialogStyle);
        setContentView(R.layout.dialog_custom_progress);
        messageView = (TextView) findViewById(R.id.progress_message_tv);
    }

    /**
     * Only an Activity context registers; with any other context no callback exists and unRegister
     * does nothing.
     */
    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        if (context instanceof Activity) {
            dialog.register((Activity) context);
        }
        return dialog;
    }

    private void register(final Activity owner) {
        application = owner.getApplication();
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // The callback hears every Activity in the app, so the identity check limits it to
                // the one that owns this dialog.
                if (activity == owner) {
                    dismiss();
                    // Removing the callback here keeps the Application from holding the dialog and
                    // its Activity after they are gone.
                    unRegister();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        };
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * An empty message hides the text line, leaving only the spinner.
     */
    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * Safe to call more than once.
     */
    public void unRegister() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            application = null;
            lifecycleCallbacks = null;
        }
    }
}
