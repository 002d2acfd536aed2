/*
 * Lets the title presenter switch the visible page and attach the navigator it built.
 */
package com.brararen.idream.ui.main.fragment.report_pager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import com.brararen.idream.ui.base.BaseView;

public interface ReportPagerView extends BaseView {
    void setCurrentItem(int index);
    void bindTittle(CommonNavigator commonNavigator);
}
