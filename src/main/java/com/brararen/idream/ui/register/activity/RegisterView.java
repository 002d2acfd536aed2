/*
 * Callbacks RegisterActivity implements so that login and registration results, with their status
 * strings, reach the screen.
 */
package com.brararen.idream.ui.register.activity;

import com.brararen.idream.ui.base.BaseView;

public interface RegisterView extends BaseView {
    //第三方登陆验证失败
    void onThirdPartyLoginError(String status);
    //登录成功
    void onLoginSuccess();
    //显示登录中
    void onLoginStart();
    //前往UserInfo页面
    void onGoToUserInfo();
    //注册失败
    void onRegisterError(String status);
}
