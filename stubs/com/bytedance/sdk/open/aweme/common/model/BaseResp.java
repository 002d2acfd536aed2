package com.bytedance.sdk.open.aweme.common.model;

/**
 * Stand-in for the Douyin/TikTok open SDK's response base (not served): the type tells the kind of
 * answer (the callers read 4 as a share result), with its error code and message.
 */
public abstract class BaseResp {

    public int errorCode;
    public String errorMsg;

    public abstract int getType();
}
