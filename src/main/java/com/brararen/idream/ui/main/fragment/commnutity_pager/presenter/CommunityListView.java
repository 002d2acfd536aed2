/*
 * Callbacks for a paged community list: refresh and load-more each report success with the list
 * and two times, no more data, or another failure.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import com.brararen.idream.data.db.model.CommunityManagerBean;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public interface CommunityListView extends BaseView{
    void refreshSuccess(List<CommunityManagerBean> list, long lastTime, long currentTime);
    void refreshNoMore();
    void refreshFailedOfOthers();
    void loadMoreSuccess(List<CommunityManagerBean> list, long lastTime, long currentTime);
    void loadMoreNoMore();
    void loadMoreFailedOfOthers();
}
