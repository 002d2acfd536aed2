/*
 * Names the four edges a swipe drawer can be dragged from.
 */
package com.brararen.idream.view.Zlistview.enums;

/**
 * 代表{@link ZSwipeItem}的从中心的抽屉被拉的哪一边。
 */
public enum DragEdge {
    Left, Right, Top, Bottom
}
