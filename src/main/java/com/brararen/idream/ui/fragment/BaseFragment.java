/*
 * Base class for the app's fragments that stores the bottom-tab change listener passed to
 * setOnTabChange; MyPillowFragment extends it and FragmentFactory hands out instances typed as it.
 */
package com.brararen.idream.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.brararen.idream.ui.activity.MainActivity;
import com.brararen.idream.utils.UIUtils;

/**
 * 自定义Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    private static final boolean DEBUG = false;
    /**
     * TAG
     */
    private static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * tab切换时的监听器
     */
    private MainActivity.OnBottomTabChangeListener mOnBottomTabChangeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 设置tab切换时的监听事件
     *
     * @param onBottomTabChangeListener
     */
    public void setOnTabChange(MainActivity.OnBottomTabChangeListener onBottomTabChangeListener) {
        // Replaces any listener set earlier; the value is only kept in this field, and nothing in
        // this class calls it.
        mOnBottomTabChangeListener = onBottomTabChangeListener;
    }

    private void showSafePagerView() {
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
