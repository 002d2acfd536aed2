/*
 * Callbacks for a screen that shows one special, or an error message in its place.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.ui.base.BaseView;

public interface HelpSleepSpecialView2 extends BaseView {
    void showSpecial(HelpSleepMusicSpecial helpSleepMusicSpecial);
    void showError(String msg);
}
