// Stand-in for MagicIndicator's LinePagerIndicator (not on any registry): a renderer, draws nothing.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
    }

    public void setLineHeight(float lineHeight) {
    }

    public void setLineWidth(float lineWidth) {
    }

    public void setRoundRadius(float roundRadius) {
    }

    public void setColors(Integer... colors) {
    }
}
