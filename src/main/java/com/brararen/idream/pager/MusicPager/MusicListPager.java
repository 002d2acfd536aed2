/*
 * Shows the music list screen by inflating its layout, with the context taken from
 * SnailApplication when the pager is created. The other lifecycle methods only call the
 * superclass, so the pager does no more than this.
 */
package com.brararen.idream.pager.MusicPager;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.pager.BasePager;

/**
 * 音乐列表
 */

public class MusicListPager extends BasePager {
    //获取平台的上下文
    public Context mactivity;
    private View view;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is read here because onCreateView, which runs after onCreate, uses it to
        // inflate the layout.
        mactivity = SnailApplication.getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the parent passed is null, the view is not attached to the container and gets
        // none of the container's layout params.
        view = View.inflate(mactivity, R.layout.music_list_pager, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
