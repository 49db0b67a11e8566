/*
 * Builds a bottom sheet that shows a goods image and an editable quantity, starting at 1. The
 * minus and plus buttons read the current text through getNum, step it by one and write it back
 * through setNum, so typed values and button steps share the text field as their only state. The
 * close button dismisses the sheet, while the OK button only reports the image view and the
 * current quantity to the listener.
 */
package com.lantatia.emulian.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 底部弹出的数量输入框：商品图、减号、数量输入、加号和确定按钮。确定时把输入的数量交给
 * DialogConfirmClickListener，框不自己关闭，由监听在数量可用时调用 dismiss。
 */
public class ConfirmNumSheetDialog {

    private final Dialog dialog;
    private final SimpleDraweeView goodsView;
    private final EditText numEdit;
    private DialogConfirmClickListener listener;

    /**
     * @param imageUrl 商品图，确定时和数量一起交给监听（加入采购单时做飞入动画）
     */
    public ConfirmNumSheetDialog(Context context, String imageUrl) {
        // Inflated without a parent; SheetDialogs.create then makes it the dialog's content and
        // gives it its bottom-sheet window.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_num_sheet, null);
        dialog = SheetDialogs.create(context, view);
        goodsView = (SimpleDraweeView) view.findViewById(R.id.confirm_num_goods_iv);
        numEdit = (EditText) view.findViewById(R.id.confirm_num_et);
        FrescoUtil.setImageUrl(goodsView, imageUrl);

        // Steps from whatever is typed, so "2.5" becomes 1.5, and "0.5" or unreadable text becomes
        // 0.
        view.findViewById(R.id.confirm_num_minus_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Never goes below 0.
                setNum(Math.max(0, getNum() - 1));
            }
        });
        // Adds one to the typed value: "2.5" becomes 3.5, and empty or unreadable text becomes 1.
        view.findViewById(R.id.confirm_num_plus_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(getNum() + 1);
            }
        });
        view.findViewById(R.id.confirm_num_close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.confirm_num_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the OK button does nothing.
                if (listener != null) {
                    listener.confirmClick(goodsView, getNum());
                }
            }
        });
        // Sets the starting quantity, with the cursor already after it.
        setNum(1);
    }

    /**
     * An empty or unreadable entry counts as 0.
     */
    private double getNum() {
        String text = numEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whole numbers are shown without a decimal point, so 2.0 shows as "2".
     */
    private void setNum(double num) {
        // A fractional value keeps Double's own text, so 1.5 shows as "1.5".
        String text = num == Math.floor(num) ? String.valueOf((long) num) : String.valueOf(num);
        numEdit.setText(text);
        // Moves the cursor to the end so that further typing appends to the shown number.
        numEdit.setSelection(text.length());
    }

    public void setDialogConfirmClickListener(DialogConfirmClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface DialogConfirmClickListener {
        void confirmClick(ImageView view, double num);
    }
}
