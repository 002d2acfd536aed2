package com.brararen.idream.utils.onekeyshare;

import cn.sharesdk.framework.Platform;

/** Lets a caller change the share fields for one platform just before sharing. */
public interface ShareCustomizer {
    void onShare(Platform platform, Platform.ShareParams params);
}
