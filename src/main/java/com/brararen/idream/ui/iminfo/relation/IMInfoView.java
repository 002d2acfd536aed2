/*
 * Receives the IM info outcome: result JSON text, or a failure.
 */
package com.brararen.idream.ui.iminfo.relation;

import com.brararen.idream.ui.base.BaseView;

public interface IMInfoView extends BaseView {
    void getSuccess(String result);
    void getFail();
}
