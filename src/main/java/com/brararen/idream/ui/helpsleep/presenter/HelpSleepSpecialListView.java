/*
 * View callbacks for a list of HelpSleepMusicSpecial records, load errors, plain messages and
 * locale setup.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public interface HelpSleepSpecialListView extends BaseView {
    void showSpecialList(List<HelpSleepMusicSpecial> obj);
    void initLocale();
    void showLoadError(String msg);
    void showMessage(String msg);
}
