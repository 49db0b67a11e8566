/*
 * Builds the dialog_bottom_sheet view once in the constructor and hands it to SheetDialogs.create.
 * Callers set a title, show the dialog, and later pass an adapter, which also hides the loading
 * view. The protected fields expose the context, dialog, root view, list and loading view to
 * subclasses.
 */
package com.lantatia.emulian.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;

/**
 * 底部弹出的列表框：标题、关闭按钮和一个 RecyclerView，列表的内容和点击由调用方的 Adapter 决定。
 * 列表给出之前显示加载中。
 */
public class BottomSheetRecyclerView {

    protected final Context context;
    protected final Dialog dialog;
    protected final View view;
    protected final RecyclerView recyclerView;
    protected final View loadingView;
    private final TextView titleView;

    public BottomSheetRecyclerView(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_sheet, null);
        dialog = SheetDialogs.create(context, view);
        titleView = (TextView) view.findViewById(R.id.sheet_title_tv);
        loadingView = view.findViewById(R.id.sheet_loading_pb);
        recyclerView = (RecyclerView) view.findViewById(R.id.sheet_recycler_view);
        // A vertical LinearLayoutManager is set here, so callers supply only an adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list area is half the screen height; longer lists scroll inside it.
        recyclerView.getLayoutParams().height = context.getResources().getDisplayMetrics().heightPixels / 2;
        view.findViewById(R.id.sheet_close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /**
     * Shows the adapter's rows and hides the loading spinner.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        hideLoading();
    }

    /**
     * Only hides: nothing here shows the loading view again, so once hidden it stays hidden for
     * the life of this object.
     */
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
