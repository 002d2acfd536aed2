package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import com.brararen.idream.data.network.model.community.CommunityCommentBean;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

/**
 * Callbacks of CommentActionPresenter: publishing a comment or reply (with its invalid-input
 * causes), deleting, reporting, thumbing up and cancelling it, and loading the hot comments.
 */
public interface CommunityCommentView extends BaseView {
    void onPublishSuccess(String unique);

    void onPublishUserInvalid();

    void onPublishReplyUserInvalid();

    void onPublishContentInvalid();

    void onPublishRegionInvalid();

    void onPublishFailed();

    void onDeleteSuccess();

    void onCommentNotExists();

    void onDeleteFailed();

    void onReportSuccess();

    void onReportFailed();

    void onThumbUpSuccess();

    void onThumbUpFailed();

    void onCancelThumbUpSuccess();

    void onCancelThumbUpFailed();

    void showHotComments(List<CommunityCommentBean> comments);

    void onHotCommentsEmpty();

    void onHotCommentsFailed();
}
