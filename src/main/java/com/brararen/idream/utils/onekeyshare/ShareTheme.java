package com.brararen.idream.utils.onekeyshare;

/** Look of the one-key share menu. */
public enum ShareTheme {
    CLASSIC
}
