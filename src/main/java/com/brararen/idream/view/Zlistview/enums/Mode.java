package com.brararen.idream.view.Zlistview.enums;

/**
 * 滑动条目的打开模式
 */
public enum Mode {
    /**
     * Single allows at most one open item; Multiple allows several.
     */
    Single, //锁定状态只有一类是打开的。
    Multiple //能够在状态中同时打开多个同伴。
}
