package com.brararen.idream.alipay;

import android.app.Activity;

/**
 * The Alipay payment of the member and music purchase pages: pays an order string through
 * AlipayUtils (Alipay's PayTask) and reports the outcome to one PayCallback, on the main thread.
 */
public class AlipayHelper {

    public interface PayCallback {
        void onSuccess();

        void onFailure();
    }

    private static AlipayHelper instance;

    private final AlipayUtils alipay = AlipayUtils.getInstance();

    public static synchronized AlipayHelper getInstance() {
        if (instance == null) {
            instance = new AlipayHelper();
        }
        return instance;
    }

    public void pay(String orderString, Activity activity) {
        alipay.pay(orderString, activity);
    }

    /** Replaces the callback of earlier payments; status "9000" is success, anything else failure. */
    public void setPayCallback(final PayCallback callback) {
        alipay.setPayBackListener(new AlipayUtils.PayBackListener() {
            @Override
            public void paySuccessful() {
                callback.onSuccess();
            }

            @Override
            public void payFailed() {
                callback.onFailure();
            }
        });
    }
}
