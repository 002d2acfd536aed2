/*
 * Callbacks for showing the server's message switch state or falling back to the locally stored
 * one.
 */
package com.brararen.idream.ui.phone_setting.helper;

import com.brararen.idream.ui.base.BaseView;

public interface MessageSwitchView extends BaseView {
    /**
     * 展示服务器开关状态
     * @param state true开启，false关闭
     */
    void showMessageSwitch(boolean state);

    /**
     * 显示本地开关状态
     */
    void initLocale();
}
