/*
 * Reports that an item was removed, or why removal failed.
 */
package com.brararen.idream.ui.iminfo.relation;

import com.brararen.idream.ui.base.BaseView;

public interface RemoveItemView extends BaseView {
    void removeSuccess();

    void removeFail(String message);
}
