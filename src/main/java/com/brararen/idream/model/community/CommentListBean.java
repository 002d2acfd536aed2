package com.brararen.idream.model.community;

import com.brararen.idream.data.network.model.community.CommunityCommentBean;

import java.util.List;

/** Sticky EventBus event: the hot comments handed to the hot-comment screen. */
public class CommentListBean {
    public List<CommunityCommentBean> comments;
}
