/*
 * Callback contract for the star-remind pager: its presenter hands the loaded star alarm entries
 * to showStarGridView, which shows them in a grid.
 */
package com.brararen.idream.ui.clock.fragment.remindsetting;

import com.brararen.idream.data.network.model.clock.StarRecommandEntity;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public interface RemindOffView extends BaseView {


    /**
     * 显示明星闹钟列表
     * @param datas 明星闹钟列表
     */
    void showStarGridView(List<StarRecommandEntity> datas);
}
