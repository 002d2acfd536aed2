/*
 * Carries the user, the post and the comment ids, held in one String, that are sent when liking
 * comments.
 */
package com.brararen.idream.data.network.model.community;

public class CommunityThumbCommentBean {

    public String userId;

    public String dreamTalkPostId;

    public String commentIds;

}
