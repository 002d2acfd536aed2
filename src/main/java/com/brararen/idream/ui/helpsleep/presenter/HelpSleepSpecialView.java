/*
 * Callbacks through which HelpSleepSpecialPresenter reports whether loading the special list
 * succeeded.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import com.brararen.idream.ui.base.BaseView;

public interface HelpSleepSpecialView extends BaseView {

    void getSpecialListSuccess();
    void getSpecialListFail(String msg);
}
