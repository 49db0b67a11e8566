// Stand-in for MagicIndicator's IPagerIndicator (not on any registry): told which title's page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onPageSelected(View title);
}
