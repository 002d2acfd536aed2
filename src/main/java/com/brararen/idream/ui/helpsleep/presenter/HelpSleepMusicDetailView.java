/*
 * View callbacks for a detail screen: a message, an error message and locale setup.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import com.brararen.idream.ui.base.BaseView;

public interface HelpSleepMusicDetailView extends BaseView {

    void showDetailMessage(String message);

    void initLocale();

    void showDetailError(String message);
}
