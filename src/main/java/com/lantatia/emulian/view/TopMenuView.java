/*
 * A horizontal title plus arrow, inflated from view_top_menu, whose selected look is set by paired
 * open and close methods for different screens. Each pair differs only in the color it passes to
 * showState, and the Self pair also hides the arrow. showState sets the view's selected flag,
 * colors the title and arrow, and turns the arrow between 0 and 180 degrees.
 */
package com.lantatia.emulian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;

/**
 * 列表顶部的筛选菜单项：文字加一个小箭头。
 * 弹出菜单时调用 onSelectedXxx()（文字高亮、箭头朝上），菜单关闭时调用对应的 disSelectedXxx() 恢复。
 * 文字可在布局中用 android:text 指定。
 */
public class TopMenuView extends LinearLayout {

    private final TextView titleView;
    private final TextView arrowView;

    public TopMenuView(Context context) {
        this(context, null);
    }

    public TopMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_top_menu, this);
        titleView = (TextView) findViewById(R.id.top_menu_title_tv);
        arrowView = (TextView) findViewById(R.id.top_menu_arrow_tv);
        // Reads android:text from the layout attributes. The value is copied out before recycle,
        // because the array must not be used after that.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();
        // Keeps whatever title view_top_menu already has when the layout gives no text.
        if (text != null) {
            titleView.setText(text);
        }
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        // Dims the whole view to half opacity when disabled, on top of the title's own disabled
        // state.
        setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * 市场列表的菜单弹出
     */
    public void onSelected() {
        showState(true, R.color.main_color);
    }

    public void disSelected() {
        showState(false, R.color.title_color);
    }

    /**
     * 商机页面的菜单弹出
     */
    public void onSelectedBO() {
        showState(true, R.color.main_green_light);
    }

    public void disSelectedBO() {
        showState(false, R.color.title_color);
    }

    /**
     * 订阅菜单弹出
     */
    public void onSelectedSubscribeMenu() {
        showState(true, R.color.main_color);
    }

    public void disSelectedSubscribeMenu() {
        showState(false, R.color.title_color);
    }

    /**
     * 商机分析的时间菜单弹出
     */
    public void onSelectedBOAnalysisTime() {
        showState(true, R.color.main_green_light);
    }

    public void disSelectedBOAnalysisTime() {
        showState(false, R.color.second_title_color);
    }

    /**
     * “只看自营”开关选中：没有箭头，文字高亮
     */
    public void onSelectedSelf() {
        showState(true, R.color.main_color);
        // showState leaves the arrow's visibility alone, so the Self pair hides it each time; no
        // method here makes it visible again.
        arrowView.setVisibility(View.GONE);
    }

    public void disSelectedSelf() {
        showState(false, R.color.title_color);
        arrowView.setVisibility(View.GONE);
    }

    private void showState(boolean selected, int colorRes) {
        int color = getResources().getColor(colorRes);
        setSelected(selected);
        titleView.setTextColor(color);
        // When not selected, the arrow takes hint_color whatever colorRes is, so only the title
        // shows the close color.
        arrowView.setTextColor(selected ? color : getResources().getColor(R.color.hint_color));
        // The arrow points up while the menu is open.
        arrowView.setRotation(selected ? 180 : 0);
    }
}
