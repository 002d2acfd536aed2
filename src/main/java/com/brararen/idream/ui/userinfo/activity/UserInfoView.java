/*
 * Callbacks through which UserInfoPresenter reports avatar-token and save results, or error
 * messages, to its view.
 */
package com.brararen.idream.ui.userinfo.activity;

import com.brararen.idream.ui.base.BaseView;

public interface UserInfoView extends BaseView {

    void onTokenLoaded(String token);

    void onLoadError(String message);

    /**
     * 保存用户信息成功
     */
    void onSaveSuccess();

    /**
     * 保存用户信息失败
     */
    void onSaveError(String message);
}
