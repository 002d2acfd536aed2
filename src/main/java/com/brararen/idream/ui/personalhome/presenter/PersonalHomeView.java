/*
 * Callbacks for the results of making a home page public or private.
 */
package com.brararen.idream.ui.personalhome.presenter;

import com.brararen.idream.ui.base.BaseView;

public interface PersonalHomeView extends BaseView {
    void onPublicSuccess();

    void onPublicFailed();

    void onPrivacySuccess();

    void onPrivacyFailed();
}
