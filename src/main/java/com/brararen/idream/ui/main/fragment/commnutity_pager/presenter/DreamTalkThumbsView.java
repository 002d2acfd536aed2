/*
 * Callbacks through which DreamTalkThumbsPresenter reports whether a like or an unlike request
 * succeeded or failed.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import com.brararen.idream.ui.base.BaseView;

public interface DreamTalkThumbsView extends BaseView {
    /**
     * 点赞成功
     */
    void thumbsUpSuccess();

    /**
     * 点赞失败
     */
    void thumbsUpFailed();

    /**
     * 取消点赞成功
     */
    void thumbsDownSuccess();

    /**
     * 取消点赞失败
     */
    void thumbsDownFailed();

}
