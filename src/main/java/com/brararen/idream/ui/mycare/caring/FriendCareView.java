/*
 * Callbacks driven by FriendReportPresenter: the cached cared list, a connection state flag,
 * report initialization with a string, and a header refresh.
 */
package com.brararen.idream.ui.mycare.caring;

import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public interface FriendCareView extends BaseView {
    void showCareList(List<FriendsUserInfo> careList);

    void showConnectText(boolean isEnd);

    void initReport(String token);

    void refreshHead();
}
