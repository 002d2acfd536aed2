/*
 * Declares one callback for each outcome of the requests made by the dream talk details screen, so
 * the screen reacts to a specific server answer rather than decoding a status. Every request has a
 * success callback and a failure callback.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import com.brararen.idream.data.network.model.community.CommunityCommentBean;
import com.brararen.idream.data.network.model.community.CommunityCommentHeaderBean;
import com.brararen.idream.data.network.model.community.CommunityOriginalCommentBean;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

/**
 * Callbacks of CommunityDreamTalkPresenter for the dream talk details screen: publishing, deleting,
 * reporting and thumbing comments, loading the dream talk and its comments, reporting, favouring
 * and deleting the dream talk.
 */
public interface CommunityView2 extends BaseView {
    void onPublishCommentSuccess(String unique);

    /**
     * Publishing has four invalid-input outcomes (user, reply user, content, region), each
     * reported apart from the generic onPublishCommentFailed.
     */
    void onPublishInvalidUser();

    void onPublishInvalidReplyUser();

    void onPublishInvalidContent();

    void onPublishInvalidRegion();

    void onPublishCommentFailed();

    void onDeleteCommentSuccess();

    /**
     * A missing comment is reported separately from a failed delete.
     */
    void onDeleteCommentNotExists();

    void onDeleteCommentFailed();

    void onReportCommentSuccess();

    void onReportCommentFailed();

    void onThumbUpCommentSuccess();

    void onThumbUpCommentFailed();

    void onCancelThumbUpSuccess();

    void onCancelThumbUpFailed();

    void onDreamTalkDetailsSuccess(CommunityOriginalCommentBean dreamTalkBody);

    /**
     * A missing dream talk is reported apart from a failed details request; deleting one has the
     * same split.
     */
    void onDreamTalkNotExists();

    void onDreamTalkDetailsFailed();

    void onAllCommentsSuccess(List<CommunityCommentBean> comments);

    /**
     * An empty comment list has its own callback instead of a success call with an empty list.
     */
    void onAllCommentsEmpty();

    void onAllCommentsFailed();

    void onReportDreamTalkSuccess();

    void onReportDreamTalkFailed();

    void onFavoriteDreamTalkSuccess(String unique);

    void onFavoriteDreamTalkFailed();

    /**
     * The header and the dream talk body arrive together in one call.
     */
    void onDreamTalkDetailsForADSuccess(CommunityCommentHeaderBean header, CommunityOriginalCommentBean dreamTalkBody);

    void onDreamTalkDetailsForADFailed();

    void onDeleteDreamTalkSuccess();

    void onDeleteDreamTalkNotExists();

    void onDeleteDreamTalkFailed();
}
