package com.brararen.idream.ui.base;

import android.support.v4.app.FragmentActivity;

/**
 * 模版方法模式
 * <p>
 * 建立Activity的抽象类，把基础的流程写好，具体的实现每个类自行实现
 */
public abstract class AbstractActivity extends FragmentActivity {
    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化监听
     */
    protected abstract void initListener();

    /**
     * 获取数据
     */
    protected abstract void obtainData();

}
