/*
 * Callbacks a presenter uses to report success, or a failure message, for three list loads:
 * special, hot special and anchor lists.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import com.brararen.idream.ui.base.BaseView;

public interface HelpSleepListView extends BaseView{
    void getSpecialListSuccess();
    void getHotSpecialListSuccess();
    void getAnchorListSuccess();
    void getSpecialListFail(String msg);
    void getHotSpecialListFail(String msg);
    void getAnchorListFail(String msg);
}
