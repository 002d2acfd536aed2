/*
 * loadSuccess receives page 1, loadMoreSuccess any later page, and loadFail the failure text.
 */
package com.brararen.idream.ui.iminfo.relation;

import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.iminfo.model.ImUserItem;

import java.util.List;

public interface VisitorListView extends BaseView {
    void loadSuccess(List<ImUserItem> entries);
    void loadMoreSuccess(List<ImUserItem> entries);
    void loadFail(String message);
}
