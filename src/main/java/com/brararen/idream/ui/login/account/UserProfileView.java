/*
 * Callbacks for a user profile screen: show and hide progress, an error message, the loaded
 * IDreamUser, and a saved confirmation.
 */
package com.brararen.idream.ui.login.account;

import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.ui.base.BaseView;

public interface UserProfileView extends BaseView {

    void showProgress();

    void hideProgress();

    void showProfileError(String msg);

    void onUserLoaded(IDreamUser user);

    void onProfileSaved();
}
