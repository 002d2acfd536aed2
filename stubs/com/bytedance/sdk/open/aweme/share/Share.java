package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;

/** Stand-in for the Douyin/TikTok open SDK's Share (not served): the answer to a share. */
public class Share {

    /** Answer to a share request; its type is 4. */
    public static class Response extends BaseResp {

        @Override
        public int getType() {
            return 4;
        }
    }
}
