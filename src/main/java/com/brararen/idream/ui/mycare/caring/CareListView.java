/*
 * View callbacks that choose between a populated and an empty cared list.
 */
package com.brararen.idream.ui.mycare.caring;

import com.brararen.idream.ui.base.BaseView;

public interface CareListView extends BaseView {
    void showCaredList();

    void showEmptyCareList();
}
