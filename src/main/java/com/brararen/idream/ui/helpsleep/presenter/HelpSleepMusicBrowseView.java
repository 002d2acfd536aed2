/*
 * Empty view contract; implementers need only satisfy BaseView's methods.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import com.brararen.idream.ui.base.BaseView;

public interface HelpSleepMusicBrowseView extends BaseView {
}
