/*
 * Shows the music comment screen by inflating its layout, with the context taken from
 * SnailApplication in onCreate. The resume and destroy methods only call the superclass, so the
 * pager holds no data of its own.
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
 * 音乐评论界面
 */

public class MusicPinlunPager extends BasePager {
    //获取平台的上下文
    public Context mactivity;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This context must be set before onCreateView runs, since the layout is inflated with it.
        mactivity = SnailApplication.getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null parent leaves the view unattached, so the container's layout params are not
        // applied to it.
        view = View.inflate(mactivity,R.layout.music_pinglun_pager,null);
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
