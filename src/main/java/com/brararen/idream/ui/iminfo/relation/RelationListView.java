/*
 * Callbacks for paged fans, friends and follow lists: each success gets a flag and the current
 * page, each failure a message.
 */
package com.brararen.idream.ui.iminfo.relation;

import com.brararen.idream.ui.base.BaseView;

public interface RelationListView extends BaseView {
    void getFansListSuccess(boolean b, int currentPage);

    void getFansListFail(String message);

    void getFriendsListSuccess(boolean b, int currentPage);

    void getFriendsListFail(String message);

    void getFollowListSuccess(boolean b, int currentPage);

    void getFollowListFail(String message);

}
