/*
 * Declares the one view callback the profile editor needs beyond BaseView: showing the loaded
 * personal home header.
 */
package com.brararen.idream.ui.compilemyinfo;

import com.brararen.idream.data.network.model.community.PersonalHomeHeaderBean;
import com.brararen.idream.ui.base.BaseView;

public interface CompileMyInfoView extends BaseView {

    void showPersonalHome(PersonalHomeHeaderBean personalHomeHeaderBean);

}
