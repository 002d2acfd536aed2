/*
 * Records one exposed item: its data, position in the container, view, and exposure start and end
 * times.
 */
package com.brararen.idream.data.db.model;

import android.view.View;

/**
 * 曝光的Item
 */
public class ExpItem<T> {
    public T data;//Item数据
    public int position;//item位于所属容器中的位置（顺序）
    public View itemView;
    public long startTime;//Item曝光开始时间
    public long endTime;//Item曝光结束时间
}
