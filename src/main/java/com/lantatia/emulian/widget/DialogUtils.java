/*
 * Builds and shows dialogs on the outermost Activity of a given context. Every factory first
 * passes the context through getRootContext, then creates the AlertDialog.Builder or
 * ProgressDialog on the context it returns. The showProgressDialog overloads differ only in how
 * many of indeterminate, cancelable and cancel listener the caller supplies.
 */
package com.lantatia.emulian.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lantatia.emulian.core.BaseActivity;

/**
 * Description : Dialog扩展类
 */
public class DialogUtils {
    //寻找最顶层的父Activity
    public static Context getRootContext(Context context) {
        // Only BaseActivity instances are climbed, and any other context comes back unchanged.
        // Example: a BaseActivity A whose parent is B, whose parent is C, and C has no parent,
        // yields C.
        Context rootContext = context;
        if (context instanceof BaseActivity) {
            rootContext = (Activity) context;
            while (((Activity) rootContext).getParent() != null) {
                rootContext = ((Activity) rootContext).getParent();
            }
        }
        return rootContext;
    }

    public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
        Context rootContext = getRootContext(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(rootContext);
        return builder;
    }

    public static ProgressDialog createProgressDialog(Context context) {
        Context rootContext = getRootContext(context);
        ProgressDialog dialog = new ProgressDialog(rootContext);
        return dialog;
    }

    public static ProgressDialog showProgressDialog(Context context, CharSequence title, CharSequence message) {
        // Here false is the indeterminate flag, not cancelable.
        return (ProgressDialog) ProgressDialog.show(getRootContext(context), title, message, false);
    }

    public static ProgressDialog showProgressDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        // This dialog cannot be cancelled and has no cancel listener. The longer overloads let the
        // caller set both.
        return (ProgressDialog) ProgressDialog.show(getRootContext(context), title, message, indeterminate, false, null);
    }

    public static ProgressDialog showProgressDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        return (ProgressDialog) ProgressDialog.show(getRootContext(context), title, message, indeterminate, cancelable, null);
    }

    public static ProgressDialog showProgressDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return (ProgressDialog) ProgressDialog.show(getRootContext(context), title, message, indeterminate, cancelable, cancelListener);
    }
}
