/*
 * Bundles comment data for a dream talk: counts, follow state, hot and full CommunityCommentBean
 * lists, and the uniques of comments the viewer liked, which can be matched against each item's
 * unique.
 */
package com.brararen.idream.data.network.model.community;

import java.util.List;

/**
 * 梦话进入“看别人”的社区的评论信息
 */
public class CommunityOriginalCommentBean {

    public long commentNums;

    public long upNums;

    public long hotCommentNums;

    public String status;

    /**
     * 关注的唯一标识
     */
    public String followUnique = "";

    /**
     * 是否关注梦话作者
     */
    public String isFollowed = "Not";

    /**
     * 最热评论列表
     */
    public List<CommunityCommentBean> mHotDatas;

    /**
     * 全部评论列表
     */
    public List<CommunityCommentBean> mAllDatas;

    /**
     * 包含我点赞过的评论的unique
     */
    public List<String> mAllUpCommentUniques;

}
