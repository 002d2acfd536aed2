package com.brararen.idream.ui.challenge.brand;

import com.brararen.idream.ui.base.BaseView;

/**
 * What BrandChallengePresenter tells its page: the stored access key, how binding WeChat went, and
 * how joining the brand challenge went, one callback per server answer. A page handles the answers
 * it shows; the others do nothing.
 */
public interface BrandChallengeView extends BaseView {

    default void setAccessKey(String accessKey) {
    }

    default void onBindSuccess() {
    }

    default void onBindFailed() {
    }

    default void onUserNotExists() {
    }

    default void onUserHasAuthorization() {
    }

    default void onWechatHasAuthorization() {
    }

    default void onOpenIdNotMatch() {
    }

    default void onJoinSuccess() {
    }

    default void onJoinFailed() {
    }

    default void onBrandNotExists() {
    }

    default void onEnrollNotStart() {
    }

    default void onEnrollStopped() {
    }

    default void onUserNotAuthorized() {
    }

    default void onWechatChallengeProcessing() {
    }

    default void onDeviceChallengeProcessing() {
    }

    default void onInvalidJoinType() {
    }

    default void onUserInBlacklist() {
    }

    default void onShareSuccess() {
    }
}
