package com.brararen.idream.wxapi;

/** EventBus event with WeChat Pay's answer: errCode 0 paid, -1 failed, -2 cancelled by the user. */
public class WxPayEvent {
    private final int errCode;

    public WxPayEvent(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
