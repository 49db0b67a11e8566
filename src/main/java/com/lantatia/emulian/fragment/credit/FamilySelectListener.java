/*
 * Applies a choice from ApplyFamilyFragment's selection dialog. Depending on the tapped TextView's
 * id, it either stores the value at that position in the credit info or expands or collapses a
 * section. It then shows the label at the same position and dismisses the dialog. values and
 * labels are parallel lists indexed by the same position.
 */
package com.lantatia.emulian.fragment.credit;

import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;

import java.util.List;

class FamilySelectListener implements OnItemClickListener {

    final ApplyFamilyFragment fragment;
    final TextView textView;
    final List values;
    final List labels;

    FamilySelectListener(ApplyFamilyFragment fragment, TextView textView, List values, List labels) {
        this.fragment = fragment;
        this.textView = textView;
        this.values = values;
        this.labels = labels;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (textView.getId()) {
            case R.id.child_tv:
                fragment.creditInfo.mbXMCreditInfoMarry.hasChild = (String) values.get(position);
                break;
            case R.id.contact_one_relation_tv:
                // Contact relations go into contacts at indexes 0 and 1, so the credit info must
                // already hold at least two contacts.
                fragment.creditInfo.contacts.get(0).relation = (String) values.get(position);
                break;
            case R.id.contact_two_relation_tv:
                fragment.creditInfo.contacts.get(1).relation = (String) values.get(position);
                break;
            case R.id.mate_tv:
                // Position 0 expands mateLayout and any other position collapses it; no value is
                // stored for this choice.
                if (position == 0) {
                    fragment.mateLayout.expand();
                } else {
                    fragment.mateLayout.collapse();
                }
                break;
            case R.id.car_tv:
                if (position == 0) {
                    fragment.carIdLayout.expand();
                } else {
                    fragment.carIdLayout.collapse();
                }
                break;
        }

        textView.setText((CharSequence) labels.get(position));
        fragment.dialog.dismiss();
    }
}
