package com.brararen.idream.model.community;

import com.brararen.idream.data.network.model.community.CommunityCommentBean;

/** Sticky EventBus event: the comment a message points at, for the dream-talk details screen. */
public class CommentWrapper {
    public CommunityCommentBean comment;
}
