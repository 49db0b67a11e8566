// Stand-in for MagicIndicator's StyleTransitionPagerTitleView (not on any registry): a plain title text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class StyleTransitionPagerTitleView extends TextView implements IPagerTitleView {
    public StyleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public void setNormalColor(int color) {
        setTextColor(color);
    }

    /** Selection isn't tracked by the stand-in, so the selected colour is never shown. */
    public void setSelectedColor(int color) {
    }
}
