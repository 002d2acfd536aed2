package com.brararen.idream.ui.personalhome.presenter;

import com.brararen.idream.data.db.model.CommunityManagerBean;
import com.brararen.idream.data.network.model.community.PersonalHomeHeaderBean;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

/**
 * View for PersonalHomePresenter: the home page header and dream-talk list, for one's own page
 * and for another user's, and the visit record.
 */
public interface PersonalHomeListView extends BaseView {
    void onPersonalDreamTalksLoaded(List<CommunityManagerBean> talks);

    void onPersonalDreamTalksEmpty();

    void onPersonalDreamTalksFailed();

    /** The user of the page no longer exists. */
    void onUserNotExists();

    void onOtherDreamTalksLoaded(List<CommunityManagerBean> talks, int nextPage);

    void onOtherDreamTalksEmpty();

    void onOtherDreamTalksFailed();

    void onAddVisitorSuccess();

    void onAddVisitorFailed();

    void onPersonalHomeLoaded(PersonalHomeHeaderBean header);

    void onPersonalHomeFailed();

    void onOtherHomeLoaded(PersonalHomeHeaderBean header);

    void onOtherHomeFailed();

    /** The page's user has put the viewer on their blacklist. */
    void onUserInBlacklist();

    /** The page's user keeps their home page private. */
    void onOtherHomeNotVisible();
}
