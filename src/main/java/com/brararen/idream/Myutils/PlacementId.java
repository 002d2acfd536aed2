/*
 * Ad placement IDs as long constants, implicitly public static final, one per slot named in each
 * constant.
 */
package com.brararen.idream.Myutils;

public interface PlacementId {
    long INMOBI_SPLASH_ADID  = 1503956746666L;   //开屏
    long INMOBI_ICON_ADID  = 1506396010690L;   //图标
    long INMOBI_DIAOCHUAN_ADID  = 1504764521881L;   //金刚位
}
