/*
 * Single callback through which a list of StarRecommandEntity items is handed to the screen to
 * show in a grid.
 */
package com.brararen.idream.ui.clock.fragment.alarmsetting;

import com.brararen.idream.data.network.model.clock.StarRecommandEntity;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public interface StarRecommendView extends BaseView {

    void showStarGridView(List<StarRecommandEntity> mdata);
}
