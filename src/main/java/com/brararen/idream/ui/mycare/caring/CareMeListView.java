/*
 * View callbacks for a list request: a FriendsUserInfo list on success, or a message string on
 * failure.
 */
package com.brararen.idream.ui.mycare.caring;

import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public interface CareMeListView extends BaseView {
    void getCareMeListSuccess(List<FriendsUserInfo> caredList);

    void getCareMeListFail(String message);
}
