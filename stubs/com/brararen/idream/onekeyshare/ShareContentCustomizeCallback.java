// Stand-in for ShareSDK's OnekeyShare kit (the share menu Mob ships as source for the app's own
// package; not in the tree): lets the caller change a share's parameters for the chosen platform.
package com.brararen.idream.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
