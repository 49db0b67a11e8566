/*
 * Builds the app's dialogs on AlertDialog builders from DialogUtils. Some use the builder's own
 * message and buttons; the others assemble their layout in code, give the views fixed resource
 * ids, show it through showCustomDialog and then pass the dialog to a binder created with the
 * caller's listener. In the confirm dialog the button handlers are replaced after show, so clicks
 * reach the listener without closing the dialog. The private helpers text, button and buttonBar
 * keep sizes and colours consistent across the built layouts.
 */
package com.lantatia.emulian.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BOCategoryInfo;
import com.lantatia.emulian.widget.DialogUtils;

import java.util.List;

/**
 * 应用里的各种提示、确认、选择和输入对话框。
 * <p>
 * 带 OnConfirmListener / OnItemSelectListener / OnInputListener 的对话框，点击按钮时不会自己关闭，
 * 由监听决定是否 dismiss（如强制更新时确认后对话框仍保留）。对话框挂在最外层的 Activity 上。
 */
public class DialogHelper {

    /** 确认对话框的两个按钮 */
    public interface OnConfirmListener {
        void onCancel(Dialog dialog);

        void onSure(Dialog dialog);
    }

    /** 普通提示框的两个按钮，点击后对话框自动关闭 */
    public interface AlertDialogCallback {
        void onPositiveButtonClick();

        void onNegativeButtonClick();
    }

    /** 分类选择；确定时没有选中任何一项则 item 为 null */
    public interface OnItemSelectListener<T> {
        void onCancel(Dialog dialog);

        void onSelected(Dialog dialog, T item);
    }

    /** 输入框对话框，content 为输入的原文（可能为空串） */
    public interface OnInputListener {
        void onInput(Dialog dialog, String content);

        void onCancel(Dialog dialog);
    }

    /** 留言里的号码：第一项复制，第二项拨打，点击后对话框关闭 */
    public interface LeaveMessageActionListener {
        void onFirstAction();

        void onSecondAction();
    }

    /** 对话框显示后绑定其中的视图 */
    interface OnDialogShowListener {
        /**
         * Called by showCustomDialog once the dialog is showing, with the dialog whose content
         * holds the built views.
         */
        void onShow(Dialog dialog);
    }

    /**
     * 标题、内容和"确定""取消"两个按钮的确认对话框。标题为空时不显示标题；
     * 按钮文字为 null 时用 ok / cancel。
     */
    public static Dialog showConfirmDialog(Context context, String title, String content, String sureText,
                                           String cancelText, final OnConfirmListener listener) {
        AlertDialog.Builder builder = DialogUtils.createAlertDialogBuilder(context);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        builder.setMessage(content);
        // A null click listener still creates the button, which getButton below needs to find.
        builder.setPositiveButton(sureText != null ? sureText : context.getString(R.string.ok), null);
        builder.setNegativeButton(cancelText != null ? cancelText : context.getString(R.string.cancel), null);
        final AlertDialog dialog = builder.create();
        // show must come first: AlertDialog creates its buttons only when first shown, so
        // getButton returns null before this.
        dialog.show();
        // 替换按钮的点击处理，使点击后不自动关闭
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSure(dialog);
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(dialog);
            }
        });
        return dialog;
    }

    /**
     * 同 showConfirmDialog，另外指定能否用返回键取消、点击对话框外能否取消
     */
    public static Dialog showDialog(Context context, String title, String content, String sureText, String cancelText,
                                    boolean cancelable, boolean canceledOnTouchOutside, OnConfirmListener listener) {
        // Delegates to showConfirmDialog, so the same non-closing buttons apply.
        Dialog dialog = showConfirmDialog(context, title, content, sureText, cancelText, listener);
        // Set after the dialog is already showing; they still govern later back presses and
        // outside touches.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    /**
     * 两个按钮的普通提示框，点击后自动关闭再回调
     */
    public static void showAlertDialog(Context context, String title, String message, String positiveText,
                                       String negativeText, final AlertDialogCallback callback) {
        AlertDialog.Builder builder = DialogUtils.createAlertDialogBuilder(context);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        builder.setMessage(message);
        // These are plain DialogInterface listeners, so AlertDialog closes the dialog on either
        // button without the callback calling dismiss.
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onPositiveButtonClick();
            }
        });
        builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onNegativeButtonClick();
            }
        });
        // builder.show creates and shows the dialog; the instance is not returned, so callers
        // cannot dismiss it themselves.
        builder.show();
    }

    /**
     * 只有一个按钮的通知框。标题或内容为空时不显示该行；按钮文字为空时用 ok。
     * 点击按钮调用 listener.onSure，是否关闭由它决定。
     */
    public static Dialog showNoticeDialog(Context context, boolean cancelable, String title, String content,
                                        String confirmText, OnConfirmListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtil.dpToPx(context, 20);
        // No bottom padding, so the 48 dp button reaches the dialog's lower edge.
        layout.setPadding(pad, pad, pad, 0);
        TextView titleView = text(context, R.id.mgs_title, 18, R.color.title_color);
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView);
        TextView contentView = text(context, R.id.mgs_content, 15, R.color.content_color);
        contentView.setPadding(0, DensityUtil.dpToPx(context, 12), 0, DensityUtil.dpToPx(context, 12));
        layout.addView(contentView);
        TextView ok = button(context, R.id.ok_tv, null);
        layout.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 48)));
        // The views above get ids but no text; content, title, confirmText and listener are passed
        // to ContentDialogBinder, which receives the dialog once it is showing.
        return showCustomDialog(context, layout, cancelable, new ContentDialogBinder(content, title, confirmText, listener));
    }

    /**
     * 单列选项列表，点击某项后关闭并回调其下标
     */
    public static void showItemsDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        // The setItems listener gets the clicked index as which, and AlertDialog closes the list
        // after the click.
        DialogUtils.createAlertDialogBuilder(context).setItems(items, listener).show();
    }

    /**
     * 商机分类的选择框：网格列出分类，点一项选中，"确定"时回调选中的分类
     */
    public static void showCategoryDialog(Context context, List categories, OnItemSelectListener listener) {
        // 外面包一层，使分类区域有 LayoutParams 可调高度（多于三类时更高）
        FrameLayout root = new FrameLayout(context);
        // The RelativeLayout gets a fixed 200 dp height inside the FrameLayout; the grid fills
        // what the title and button bar leave.
        RelativeLayout layout = new RelativeLayout(context);
        layout.setId(R.id.bo_type_dialog_layout);
        root.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 200)));

        TextView title = text(context, View.NO_ID, 17, R.color.title_color);
        title.setText("请选择类型");
        title.setGravity(Gravity.CENTER);
        // Generated ids let the grid's BELOW and ABOVE rules refer to the title and the button
        // bar; a view without an id cannot be anchored to.
        title.setId(View.generateViewId());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 48));
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.addView(title, titleParams);

        LinearLayout buttons = buttonBar(context);
        buttons.setId(View.generateViewId());
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 48));
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(buttons, buttonParams);

        GridView grid = new GridView(context);
        grid.setId(R.id.dialog_bo_type_gv);
        // Three columns with 10 dp gaps; the top padding of 0 leaves no gap under the title.
        grid.setNumColumns(3);
        int space = DensityUtil.dpToPx(context, 10);
        grid.setHorizontalSpacing(space);
        grid.setVerticalSpacing(space);
        grid.setPadding(space, 0, space, space);
        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gridParams.addRule(RelativeLayout.BELOW, title.getId());
        gridParams.addRule(RelativeLayout.ABOVE, buttons.getId());
        layout.addView(grid, gridParams);

        // categories and listener go to CategoryDialogBinder; the grid's fixed id
        // dialog_bo_type_gv is how it can be found in the dialog.
        showCustomDialog(context, root, true, new CategoryDialogBinder(context, categories, listener));
    }

    /**
     * 留言输入框，"确定"时回调输入的内容
     */
    public static Dialog showLeaveMessageDialog(Context context, OnInputListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtil.dpToPx(context, 16);
        TextView title = text(context, R.id.bo_dialog_title, 17, R.color.title_color);
        title.setText("留言");
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, pad, 0, pad);
        layout.addView(title);
        EditText input = new EditText(context);
        // The fixed id bo_message_edt is the handle for reading the text once the dialog is shown.
        input.setId(R.id.bo_message_edt);
        input.setHint("请输入留言内容");
        input.setMinLines(3);
        // Text starts at the top-left of the three-line box instead of the vertical centre.
        input.setGravity(Gravity.TOP | Gravity.START);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputParams.setMargins(pad, 0, pad, pad);
        layout.addView(input, inputParams);
        layout.addView(buttonBar(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 48)));
        // listener goes to InputDialogBinder; the buttons come from buttonBar with ids cancel_tv
        // and ok_tv.
        return showCustomDialog(context, layout, true, new InputDialogBinder(listener));
    }

    /**
     * 留言里号码的操作：复制、拨打
     */
    public static void showMessageActionDialog(Context context, LeaveMessageActionListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int height = DensityUtil.dpToPx(context, 52);
        // Two full-width 52 dp rows with fixed ids; MessageDialogBinder receives the listener for
        // them.
        layout.addView(button(context, R.id.message_dialog_copy, "复制"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        layout.addView(button(context, R.id.message_dialog_call, "拨打电话"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        showCustomDialog(context, layout, true, new MessageDialogBinder(listener));
    }

    /** 以 view 为内容显示对话框，显示后由 binder 绑定其中的视图 */
    private static Dialog showCustomDialog(Context context, View view, boolean cancelable, OnDialogShowListener binder) {
        AlertDialog dialog = DialogUtils.createAlertDialogBuilder(context).setView(view).setCancelable(cancelable).create();
        // binder.onShow runs after show because AlertDialog installs the custom view into its
        // window on first show; before that dialog.findViewById does not reach it.
        dialog.show();
        binder.onShow(dialog);
        return dialog;
    }

    /** 底部"取消""确定"两个按钮（cancel_tv、ok_tv） */
    private static LinearLayout buttonBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 lets the bar share its width by weight; the second button gets its
        // own params object built from this one.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        bar.addView(button(context, R.id.cancel_tv, context.getString(R.string.cancel)), half);
        bar.addView(button(context, R.id.ok_tv, context.getString(R.string.ok)), new LinearLayout.LayoutParams(half));
        return bar;
    }

    private static TextView button(Context context, int id, String label) {
        // Buttons are centred TextViews with 16 sp main_color text; a null label leaves the text
        // empty.
        TextView button = text(context, id, 16, R.color.main_color);
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private static TextView text(Context context, int id, int sizeSp, int colorRes) {
        TextView view = new TextView(context);
        // NO_ID leaves the view without an id, as for the grid cells and the category title before
        // generateViewId.
        if (id != View.NO_ID) view.setId(id);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        // Resolves the colour through the context's resources, so colorRes must be a colour
        // resource id.
        view.setTextColor(context.getResources().getColor(colorRes));
        return view;
    }

    /**
     * 分类网格的适配器，选中的分类以主色底白字显示
     */
    static class CategoryAdapter extends BaseAdapter {
        private final Context context;
        private final List categories;

        CategoryAdapter(Context context, List categories) {
            this.context = context;
            this.categories = categories;
        }

        @Override
        public int getCount() {
            // The adapter keeps the caller's list, so the grid shows its current content whenever
            // it rebinds its cells.
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView when given one; every attribute that depends on the item
            // is set again below so a reused cell does not keep the previous item's look.
            TextView view = convertView instanceof TextView ? (TextView) convertView : text(context, View.NO_ID, 14, R.color.title_color);
            view.setGravity(Gravity.CENTER);
            view.setMinHeight(DensityUtil.dpToPx(context, 36));
            // Elements must be BOCategoryInfo; any other type throws ClassCastException here.
            BOCategoryInfo info = (BOCategoryInfo) categories.get(position);
            view.setText(info.name);
            // selected drives both background and text colour: main_color with white text when
            // selected, bg_color_gray with title_color otherwise.
            view.setBackgroundResource(info.selected ? R.color.main_color : R.color.bg_color_gray);
            view.setTextColor(context.getResources().getColor(info.selected ? R.color.white : R.color.title_color));
            return view;
        }
    }
}
