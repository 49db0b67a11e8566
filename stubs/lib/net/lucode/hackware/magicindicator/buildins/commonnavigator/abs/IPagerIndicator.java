// Stand-in for MagicIndicator's IPagerIndicator (not on any registry).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
