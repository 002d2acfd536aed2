package com.brararen.idream.ui.challenge.wallet;

import com.brararen.idream.ui.base.BaseView;

/**
 * WithDrawCheckActivity implements this to receive withdrawal request results.
 */
public interface WithdrawCallbackView extends BaseView {

    /**
     * Withdraw success callback
     */
    void onWithdrawSuccess();

    /**
     * Withdraw error callback
     */
    void onWithdrawError(String message);
}
