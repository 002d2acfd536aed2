/*
 * Callbacks for following: success with a follow id, three failure kinds, and cancel success or
 * failure.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import com.brararen.idream.ui.base.BaseView;

public interface FollowView extends BaseView {
    void followSuccess(String followId);

    void followFailedForFollowNotExists();

    void followFailedForUserNotExists();

    void followFailedForOthers();

    void followCancelSuccess();

    void followCancelFailedForOthers();

}
