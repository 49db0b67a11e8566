/*
 * Shows a tab label made of a name and an optional bracketed count, both colored by the selected
 * state, inflated from view_custom_tab into a centered horizontal row; getWith measures the row's
 * natural width.
 */
package com.lantatia.emulian.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;

/**
 * 订单列表 TabLayout 的自定义标签：名称后面跟着数量，例如“待付款(3)”，数量为 0 时不显示
 */
public class CustomTabView extends LinearLayout {

    private final TextView nameView;
    private final TextView numView;

    public CustomTabView(Context context) {
        this(context, null);
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_custom_tab, this);
        nameView = (TextView) findViewById(R.id.custom_tab_name_tv);
        numView = (TextView) findViewById(R.id.custom_tab_num_tv);
        // The tab layout marks the selected tab's view as selected.
        ColorStateList colors = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{getResources().getColor(R.color.main_color), getResources().getColor(R.color.title_color)});
        // State lists are matched in order, so the selected entry must come before the empty set,
        // which matches any state and acts as the default.
        nameView.setTextColor(colors);
        numView.setTextColor(colors);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setNum(int num) {
        // Zero and negative counts hide the bracket text; 3 shows "(3)".
        if (num > 0) {
            numView.setText("(" + num + ")");
            numView.setVisibility(View.VISIBLE);
        } else {
            numView.setVisibility(View.GONE);
        }
    }

    /**
     * 名称和数量合起来需要的宽度（px），用来把 Tab 调成同样宽
     */
    public int getWith() {
        // UNSPECIFIED lets both texts take their full width, unconstrained by the parent; the
        // measured size stays on the view until the next layout pass measures it again.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredWidth();
    }
}
