// Stand-in for ShareSDK's OnekeyShare kit (not in the tree): the look of the share menu.
package com.brararen.idream.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC,
    SKYBLUE
}
