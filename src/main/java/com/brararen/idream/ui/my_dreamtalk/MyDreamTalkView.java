/*
 * Marker view interface adding nothing to BaseView; MyDreamTalkActivity implements it.
 */
package com.brararen.idream.ui.my_dreamtalk;

import com.brararen.idream.ui.base.BaseView;

public interface MyDreamTalkView extends BaseView {
}
