package com.brararen.idream.wxapi;

/**
 * EventBus event carrying the outcome of a WeChat payment: WeChat's errCode, 0 for success.
 */
public class WXPayResultEvent {
    private int resultCode;

    public WXPayResultEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
