/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator):
 * the mark under the selected tab of a CommonNavigator (a View that implements this), given where each
 * title lies and the pages' changes.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    default void onPageSelected(int position) {
    }

    default void onPageScrollStateChanged(int state) {
    }

    /** The bounds of each title, in the navigator's coordinates, after each layout. */
    default void onPositionDataProvide(List<PositionData> dataList) {
    }
}
