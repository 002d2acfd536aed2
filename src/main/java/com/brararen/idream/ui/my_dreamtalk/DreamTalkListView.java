/*
 * View callbacks for shown data, an empty state and a failed delete.
 */
package com.brararen.idream.ui.my_dreamtalk;

import com.brararen.idream.ui.base.BaseView;

public interface DreamTalkListView extends BaseView {

   void showData();

    void showNoDataView();

    void failedDelete();

}
