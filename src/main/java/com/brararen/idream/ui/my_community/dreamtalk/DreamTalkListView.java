/*
 * Callbacks through which the three community list pages learn the outcome of loading and deleting
 * dream talk entries. Each operation has a success callback plus no-more and failure variants, and
 * the failure variants are split by reason. Released entries can be loaded by creation time or by
 * offset, while favorite and joined loads also report a total count, and joined loads add a list
 * of strings.
 */
package com.brararen.idream.ui.my_community.dreamtalk;

import com.brararen.idream.data.db.model.CommunityManagerBean;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public interface DreamTalkListView extends BaseView{
    /**
     * 我发布的页面数据处理-根据createdAt获取用户的dreamtalk
     * @param list
     */
    void getCommunityMyReleaseDreamTalkListByTimeSuccess(List<CommunityManagerBean> list);
    /**
     * No-more callback for the creation-time load, kept apart from its three failure reasons.
     */
    void getCommunityMyReleaseDreamTalkListByTimeNoMore();
    void getCommunityMyReleaseDreamTalkListByTimeFailedOfInvalidStartCreated();
    void getCommunityMyReleaseDreamTalkListByTimeFailedOfUserNotExists();
    void getCommunityMyReleaseDreamTalkListByTimeFailedOfOthers();

    /**
     * 我发布的页面数据处理-根据偏移量获取用户的dreamtalk
     * @param list
     */
    void getCommunityMyReleaseDreamTalkListByOffsetSuccess(List<CommunityManagerBean> list);
    /**
     * The offset load has no invalid-start-time failure, unlike the creation-time load above.
     */
    void getCommunityMyReleaseDreamTalkListByOffsetNoMore();
    void getCommunityMyReleaseDreamTalkListByOffsetFailedOfUserNotExists();
    void getCommunityMyReleaseDreamTalkListByOffsetFailedOfOthers();

    /**
     * 我收藏的页面数据处理
     * @param list
     */
    void getMyFavoriteDreamTalkListSuccess(List<CommunityManagerBean> list, int totalCount);
    void getMyFavoriteDreamTalkListNoMore();
    void getMyFavoriteDreamTalkListFailedOfOthers();

    /**
     * 我加入的页面数据处理
     * @param list
     */
    void getMyJoinDreamTalkListSuccess(List<CommunityManagerBean> list, int totalCount, List<String> selectList);
    void getMyJoinDreamTalkListNoMore();
    void getMyJoinDreamTalkListFailedOfOthers();

    /**
     * 我发布的页面操作处理-删除用户发布的dreamtalk
     */
    void deleteCommunityDreamTalkSuccess();
    void deleteCommunityDreamTalkFailedOfDreamTalkNotExists();
    void deleteCommunityDreamTalkFailedOfOthers();

    /**
     * 我收藏的页面操作处理-删除用户收藏的dreamtalk
     */
    void deleteFavoriteDreamTalkSuccess();
    void deleteFavoriteDreamTalkFailedOfOthers();

    /**
     * 我加入的页面操作处理-删除用户加入的dreamtalk
     */
    void deleteJoinDreamTalkSuccess();
    void deleteJoinDreamTalkFailedOfOthers();
}
