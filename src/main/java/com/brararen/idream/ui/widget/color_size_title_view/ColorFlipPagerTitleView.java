/*
 * A pager title whose text color flips between the inherited selected and normal colors as a swipe
 * passes a threshold, rather than on selection. Its onSelected and onDeselected do nothing, so
 * only onEnter and onLeave set the color.
 */
package com.brararen.idream.ui.widget.color_size_title_view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    private float changePercent = 0.5f; // 颜色切换的百分比阈值

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }

    @Override
    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {
        // With the default 0.5, an entering tab at 0.6 takes the selected color and a leaving tab
        // at 0.6 takes the normal one. At 0.4 each tab still shows its previous color.
        if (percent >= changePercent) {
            setTextColor(mSelectedColor);
        } else {
            setTextColor(mNormalColor);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {
        if (percent >= changePercent) {
            setTextColor(mNormalColor);
        } else {
            setTextColor(mSelectedColor);
        }
    }

    public float getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }
}
