/*
 * View contract with one hook to run after an operation is reported.
 */
package com.brararen.idream.ui.phone_setting.helper;

import com.brararen.idream.ui.base.BaseView;

public interface OperationRecordView extends BaseView {

    /**
     * 做完上报之后要做的事
     */
    void afterOperationRecord();
}
