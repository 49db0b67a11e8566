/*
 * Fills the category picker dialog once it is shown: it sizes the layout, clears earlier
 * selections, attaches a grid adapter and wires the item, confirm and cancel handlers. The item
 * and confirm handlers share one single-element array, so the last tapped category is what confirm
 * reports. Views are looked up on the shown dialog, so this runs from the show callback.
 */
package com.lantatia.emulian.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BOCategoryInfo;

import java.util.List;

final class CategoryDialogBinder implements DialogHelper.OnDialogShowListener {
    final Context context;
    /**
     * Raw list of BOCategoryInfo; every element is cast on use, so any other element type fails
     * with ClassCastException.
     */
    final List categories;
    final DialogHelper.OnItemSelectListener callback;

    CategoryDialogBinder(Context context, List categories, DialogHelper.OnItemSelectListener callback) {
        this.context = context;
        this.categories = categories;
        this.callback = callback;
    }

    @Override
    public void onShow(Dialog dialog) {
        GridView boGv = (GridView) dialog.findViewById(R.id.dialog_bo_type_gv);
        RelativeLayout boTypeDialogLayout = (RelativeLayout) dialog.findViewById(R.id.bo_type_dialog_layout);
        TextView ok = (TextView) dialog.findViewById(R.id.ok_tv);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_tv);
        ViewGroup.LayoutParams layoutParams;
        layoutParams = boTypeDialogLayout.getLayoutParams();
        // More than three categories get a 300dp tall layout, otherwise 200dp; for example 4
        // categories give 300dp and 3 give 200dp.
        layoutParams.height = DeviceUtils.dpToPx(context, categories.size() > 3 ? 300 : 200);
        // Resets the selected flag left over from an earlier showing, so the grid opens with
        // nothing highlighted.
        for (Object categoryInfo : categories)
            ((BOCategoryInfo) categoryInfo).selected = false;
        DialogHelper.CategoryAdapter categoryAdapter = new DialogHelper.CategoryAdapter(context, categories);
        boGv.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();
        // holds the selected category between the item and confirm clicks
        final BOCategoryInfo[] infos = new BOCategoryInfo[1];
        // The adapter and the categories list are the same data, so a grid position indexes the
        // list directly.
        boGv.setOnItemClickListener(new CategoryItemClick(this, infos, categoryAdapter));
        ok.setOnClickListener(new CategoryConfirmClick(this, dialog, infos));
        cancel.setOnClickListener(new CategoryCancelClick(this, dialog));
    }
}
