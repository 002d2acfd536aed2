package com.brararen.idream.ui.base;

/**
 * 基本生命周期状态枚举类,用于关联订阅周期
 *
 **/
public enum LifecycleEvent {
    /**
     * 生命周期：
     * CREATE 创建中
     * START 显示中
     * RESUME 聚焦中
     * PAUSE 暂停中
     * STOP 停止中
     * DESTROY 销毁中
     */
    CREATE, START, RESUME, PAUSE, STOP, DESTROY;
}
