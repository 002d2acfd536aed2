/*
 * Callbacks for loading a comment's details: success delivers a header bean and the comment bean,
 * and three failure callbacks separate a missing message, a deleted dream talk and any other
 * error.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import com.brararen.idream.data.network.model.community.CommunityCommentBean;
import com.brararen.idream.data.network.model.community.CommunityCommentHeaderBean;
import com.brararen.idream.ui.base.BaseView;

public interface CommentDetailsView extends BaseView{

    void getCommentMessageDetailsSuccess(CommunityCommentHeaderBean mCommunityReplyHeaderBean,
                                         CommunityCommentBean mCommentBean);

    void getCommentMessageDetailsFailedOfMessageNotExists();
    void getCommentMessageDetailsFailedOfOthers();
    void getCommentMessageDetailsFailedOfDreamTalkDeleted();


}
