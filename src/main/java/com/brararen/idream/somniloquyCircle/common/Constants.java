/*
 * Holds two non-final public static int codes, text 1 and big image 2.
 */
package com.brararen.idream.somniloquyCircle.common;

/**
 * 系统常量类，包括一些静态变量
 *
 */

public class Constants {
    /**
     * 拖拽表情具体点击动作
     */
    public static int EMOTICON_CLICK_TEXT = 1;//文字
    public static int EMOTICON_CLICK_BIGIMAGE = 2;//大图

}
