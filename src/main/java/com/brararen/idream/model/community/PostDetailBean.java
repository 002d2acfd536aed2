package com.brararen.idream.model.community;

/**
 * EventBus event: a reply request on the hot-comment screen (CommunityHotCommentActivity). title is the reply type ("comment_reply",
 * "reply_reply"), content the input hint, replyCount the comment's index and likeCount the index of
 * the reply that is answered.
 */
public class PostDetailBean {
    private String title;
    private String content;
    private int replyCount;
    private int likeCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
