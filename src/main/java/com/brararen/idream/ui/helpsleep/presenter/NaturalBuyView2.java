package com.brararen.idream.ui.helpsleep.presenter;

import android.app.Activity;

import com.brararen.idream.ui.base.LifecycleEvent;

import io.reactivex.subjects.PublishSubject;

/** The checkout of one natural sound (NaturalBuyDialogFragment), as NaturalBuyPresenter2 drives it. */
public interface NaturalBuyView2 {

    Activity getHostActivity();

    PublishSubject<LifecycleEvent> getSubject();

    void onPaySuccess();

    /** Pays order ID through Alipay with the server's order string. */
    void startAlipayPay(String ID, String payInfo);

    void onPayFailed();

    void onPayError(String message);
}
