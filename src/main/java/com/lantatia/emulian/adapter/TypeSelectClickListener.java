/*
 * Click handler for one option of a SingleChoiceAdapter. Each tap first reports the item to the
 * adapter's listener, if one is set. When the adapter allows selection, it clears the old
 * highlight, highlights this row's text and, for BOMerchantTypeInfo items, leaves this item the
 * only one flagged selected. The tapped text view is then recorded as the adapter's selected view.
 */
package com.lantatia.emulian.adapter;

import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BOMerchantTypeInfo;

class TypeSelectClickListener implements View.OnClickListener {
    TypeSelectClickListener(SingleChoiceAdapter owner, Object item, TextView textView) {
        this.owner = owner;
        this.item = item;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.listener != null) {
            this.owner.listener.onSelected(this.item);
        }
        if (this.owner.canSelect) {
            if (this.item instanceof BOMerchantTypeInfo) {
                // Every adapter item is cast to BOMerchantTypeInfo, so the list must hold only
                // that type whenever the tapped item is one.
                for (Object temp : this.owner.items) {
                    BOMerchantTypeInfo model = (BOMerchantTypeInfo) temp;
                    model.selected = false;
                }
            }

            // The old view is reset only when it is a different view, so tapping the same row
            // again keeps its highlight.
            if (this.owner.selectedTextView != null && !this.textView.equals(this.owner.selectedTextView)) {
                this.owner.selectedTextView.setTextColor(this.owner.context.getResources().getColor(R.color.title_color));
            }

            this.textView.setTextColor(this.owner.context.getResources().getColor(R.color.main_green_light));
            if (this.item instanceof BOMerchantTypeInfo) {
                ((BOMerchantTypeInfo) this.item).selected = true;
            }
        }
        // This runs even when canSelect is false, so the recorded view can be one that was never
        // highlighted.
        this.owner.selectedTextView = this.textView;
    }

    final SingleChoiceAdapter owner;

    final Object item;

    final TextView textView;
}
