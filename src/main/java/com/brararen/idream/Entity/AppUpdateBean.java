/*
 * Plain holder of two public strings, with no logic or checks.
 */
package com.brararen.idream.Entity;

/**
 * APP更新PopupWindow的Bean对象
 */

public class AppUpdateBean {
    public String model;//更新的版本
    public String content;//更新的内容
}
