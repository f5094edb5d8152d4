/*
 * Stand-in for MagicIndicator's indicator (not the real library); the indicator must be a View. It
 * is told the left and right edge of the selected title.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {

    void onPageSelected(int position, int left, int right);
}
