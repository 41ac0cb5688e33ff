// Stand-in for MagicIndicator 1.6 IPagerTitleView: a tab title told how selected it is.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent runs 0 (still selected) to 1 (left) while the pager scrolls away from it. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent runs 0 (not selected) to 1 (selected) while the pager scrolls towards it. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
