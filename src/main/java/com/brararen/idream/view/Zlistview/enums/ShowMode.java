/*
 * Two ways a swipe item can reveal its underlying view.
 */
package com.brararen.idream.view.Zlistview.enums;

public enum ShowMode {
    LayDown, //底层视图会显示为一个线性的形象俯卧。
    PullOut //底层视图将显示为松散地依附于该拉形象侧。
}
