/*
 * Lists the five states a splash ad moves through: idle, loading, loaded, error and showing.
 */
package com.brararen.idream.data.network.model.advertisement;

public enum  SplashStatus {
    /**
     * 空闲状态
     */
    IDLE,
    /**
     * 正在加载
     */
    LOADING,
    /**
     * 广告已加载完成
     */
    LOADED,
    /**
     * 加载失败
     */
    ERROR,
    /**
     * 广告正在展示
     */
    SHOWING
}
