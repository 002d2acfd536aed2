package com.brararen.idream.ui.helpsleep.presenter;

/**
 * Orders and checks the purchase of one natural sound. The tree has no order endpoint for natural
 * sounds, so no order is made: paying answers with an error and an order check answers unpaid.
 * Nothing is unlocked here.
 */
public class NaturalBuyPresenter2 {

    private NaturalBuyView2 view;

    public NaturalBuyPresenter2(NaturalBuyView2 view) {
        this.view = view;
    }

    /** Would order sound unique (payType "wx" or "alipay"); no order can be made, so the view hears an error. */
    public void pay(String unique, String payType, String type) {
        if (view != null) {
            view.onPayError("暂时无法购买");
        }
    }

    /** The order is not paid (no order was made). */
    public void queryOrder(String orderId, String type) {
        if (view != null) {
            view.onPayFailed();
        }
    }

    public void release() {
        view = null;
    }
}
