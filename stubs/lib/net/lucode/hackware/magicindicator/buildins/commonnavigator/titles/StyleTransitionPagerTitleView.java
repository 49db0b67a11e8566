// Stand-in for MagicIndicator's StyleTransitionPagerTitleView (not on any registry): a padded title text, bold in its selected colour while its page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class StyleTransitionPagerTitleView extends TextView implements IPagerTitleView {
    private int normalColor;
    private int selectedColor;

    public StyleTransitionPagerTitleView(Context context) {
        super(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setNormalColor(int color) {
        normalColor = color;
        setTextColor(color);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setTypeface(Typeface.DEFAULT);
    }

    /** A tap selects this title's page (the library learns it from the pager it is bound to). */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof CommonNavigator) {
                ((CommonNavigator) p).onTitleClicked(this);
                break;
            }
        }
        return handled;
    }
}
