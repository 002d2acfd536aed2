/*
 * Shows or hides the new-message dot from one boolean.
 */
package com.brararen.idream.ui.iminfo.relation;

import com.brararen.idream.ui.base.BaseView;

public interface RedDotView extends BaseView {
    void setPointShow(boolean iscommunity);
}
