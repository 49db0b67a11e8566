// Stand-in for MagicIndicator's IPagerTitleView (not on any registry).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
}
