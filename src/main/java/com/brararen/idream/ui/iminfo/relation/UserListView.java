package com.brararen.idream.ui.iminfo.relation;

import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.iminfo.model.BlackUser;

import java.util.List;

/**
 * Screen contract for showing a list of BlackUser entries and messages.
 */
public interface UserListView extends BaseView {
    void showUserList(int totalNumber,List<BlackUser> userList);

    void showError(String message);

    void showMessage(String message);

    void initLocale();

    void initActivityCollector();

    /** The blocked user was taken off the block list. A page that shows nothing for it leaves this as is. */
    default void onBlackListRemoved() {
    }
}
