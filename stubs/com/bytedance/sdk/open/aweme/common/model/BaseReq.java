package com.bytedance.sdk.open.aweme.common.model;

/** Stand-in for the Douyin/TikTok open SDK's request base (not served). */
public abstract class BaseReq {
}
