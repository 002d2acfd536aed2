/*
 * Click-type codes for emoticons, 1 for text and 2 for big images.
 */
package com.brararen.idream.emoticonskeyboard.common;

public class Constants {
    public static int EMOTICON_CLICK_TEXT = 1;
    public static int EMOTICON_CLICK_BIGIMAGE = 2;
}
