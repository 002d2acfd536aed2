/*
 * Holds the request fields for reporting a comment or a reply: reporter, post, target and an int
 * reason.
 */
package com.brararen.idream.data.network.model.community;

/**
 * 用于“评论”和“回复”的举报上传参数
 */
public class CommunityReportCommentOrReplyBean {

    public String userId;

    public String dreamTalkPostId;

    /**
     * 目标评论或回复Id
     */
    public String commentId;

    /**
     * 举报原因
     */
    public int reason;

}
