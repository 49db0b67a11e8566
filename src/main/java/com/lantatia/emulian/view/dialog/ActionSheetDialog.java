/*
 * Wraps a Dialog from SheetDialogs.create around the dialog_action_sheet layout. Both click
 * handlers are wired in the constructor. The listener is read only at click time, so
 * setDialogItemClickListener can be called any time before the tap. Both setters return this for
 * chaining.
 */
package com.lantatia.emulian.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;

/**
 * 底部弹出的操作菜单：一个操作项和取消按钮。点操作项时先关闭菜单，再回调 firstItemClick。
 */
public class ActionSheetDialog {

    private final Dialog dialog;
    private final TextView firstItemView;
    private DialogItemClickListener listener;

    public ActionSheetDialog(Context context) {
        // Inflated without a parent, because the view becomes the dialog's content rather than
        // part of an existing hierarchy.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
        dialog = SheetDialogs.create(context, view);
        firstItemView = (TextView) view.findViewById(R.id.action_sheet_first_tv);
        firstItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.firstItemClick();
                }
            }
        });
        view.findViewById(R.id.action_sheet_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog, and no callback reports it.
                dialog.dismiss();
            }
        });
    }

    public ActionSheetDialog setFirstTitle(String title) {
        firstItemView.setText(title);
        return this;
    }

    public ActionSheetDialog setDialogItemClickListener(DialogItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface DialogItemClickListener {
        void firstItemClick();
    }
}
