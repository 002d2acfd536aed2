/*
 * View contract that adds showing a text message to BaseView.
 */
package com.brararen.idream.ui.challenge.record.activity;

import com.brararen.idream.ui.base.BaseView;

/**
 * Description: 挑战的详情页
 */

public interface ChallengeRecordView extends BaseView {
    void showMessage(String msg);
}
