package com.brararen.idream.ui.challenge.wallet;

import com.brararen.idream.ui.base.BaseView;

/**
 * View callbacks for a withdraw verification screen covering errors, loading state and the code
 * countdown.
 */
public interface WithdrawVerifyView extends BaseView {

    /**
     * Show withdraw error
     */
    void showWithdrawError(String reason);

    /**
     * Withdraw code error
     */
    void showCodeError(String reason);

    /**
     * Show loading animation
     */
    void showLoading();

    /**
     * Hide loading animation
     */
    void hideLoading();

    /**
     * Start code countdown timer
     */
    void showCodeTimer();
}
