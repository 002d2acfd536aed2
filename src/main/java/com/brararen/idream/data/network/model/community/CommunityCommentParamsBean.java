/*
 * Gathers the fields sent to post a comment or a reply, naming the post, the parent and the reply
 * target.
 */
package com.brararen.idream.data.network.model.community;

public class CommunityCommentParamsBean {

    public String userId;

    public String dreamTalkPostId;

    public String parent;

    public String replyUser;

    public String content;

    public String region;

    public String replyUserName;

}
