package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import com.brararen.idream.data.network.model.community.CommunityDreamTalkBean;
import com.brararen.idream.ui.base.BaseView;

/**
 * Callbacks of CommunityDreamTalkPresenter2 for creating and updating a dream talk post. Upload
 * failures may arrive on a background thread.
 */
public interface CommunityDreamTalkView extends BaseView {
    void onCreateSuccess(CommunityDreamTalkBean bean);

    void onInvalidUser();

    void onDreamTalkEmpty();

    void onImageMissing();

    void onCreateInvalidIntroduction();

    void onInvalidRegion();

    void onUpdateSuccess();

    void onDreamTalkNotExists();

    void onUpdateInvalidIntroduction();

    void onRequestFailed();
}
