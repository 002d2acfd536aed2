/*
 * Shows a user item, an error or a message, and sets up the locale.
 */
package com.brararen.idream.ui.iminfo.relation;

import com.brararen.idream.data.network.model.item.UserItem;
import com.brararen.idream.ui.base.BaseView;

public interface UserInfoView extends BaseView {
    void showError(Throwable t);

    void showMessage(String s);

    void initLocale();

    void showUser(UserItem userItem);
}
