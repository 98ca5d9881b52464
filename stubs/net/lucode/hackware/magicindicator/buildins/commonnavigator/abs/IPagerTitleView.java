/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView):
 * one tab title of a CommonNavigator (a View that implements this), told when its page is selected or not.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** While paging away from this title: leavePercent goes from 0 to 1. */
    default void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    /** While paging towards this title: enterPercent goes from 0 to 1. */
    default void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
