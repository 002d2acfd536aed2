/*
 * On every network change broadcast, attempts a guest login when UserUtils reports one is needed
 * and a connection is present; the outcome is only logged.
 */
package com.brararen.idream.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.UserUtils;

public class NetWorkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("网络状态变化");
        // Both checks must pass. If needGuestLogin returns false or there is no connection, no
        // request is made.
        if (UserUtils.needGuestLogin() && NetworkUtils2.isNetworkConnected(context)) {
            UserUtils.guestLogin(new UserUtils.LoginCallback() {
                @Override
                public void LoginSuccess() {
                    LogUtils.d("游客模式登录成功");
                }

                @Override
                public void LoginFail() {
                    LogUtils.d("游客模式登录失败");
                }
            });
        }
    }
}
