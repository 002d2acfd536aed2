/*
 * Shows a pager with two emotion panels and two icons that switch between them. onCreateView
 * inflates the layout and builds the pages only the first time, keeping the inflated view in
 * rootView. It binds the views again on every call, so onDestroyView always has a fresh Unbinder
 * to release. Page 0 is the DefaultEmotionFragment and page 1 the SnailEmotionFragment, and each
 * icon's listener selects one of those indexes.
 */
package com.brararen.idream.ui.iminfo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.ui.iminfo.adapter.talkadapter.CommonFragmentPagerAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 多表情选择页
 */
public class ChatEmotionFragment extends ImBaseFragment {

    @BindView(R.id.fragment_chat)
    ViewPager fragmentChat;
    @BindView(R.id.emotion_default)
    ImageView emotionDefault;
    @BindView(R.id.emotion_snail)
    ImageView emotionSnail;

    /**
     * Replaced on each onCreateView. onDestroyView calls unbind on it, which nulls the three bound
     * view fields while rootView is kept.
     */
    Unbinder unbinder;

    private DefaultEmotionFragment defaultEmotionFragment;
    private SnailEmotionFragment snailEmotionFragment;
    private CommonFragmentPagerAdapter adapter;
    private ArrayList<Fragment> fragments;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view tree is returned as is, so the pages and adapter are built once per
        // fragment instance, not once per view creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat_emotion, container, false);
            ButterKnife.bind(this, rootView);
            initWidget();
        }
        // Rebinding here restores the view fields that an earlier onDestroyView set to null,
        // because the cached rootView skips the block above.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * 初始化
     * */
    private void initWidget() {
        fragments = new ArrayList<Fragment>();
        defaultEmotionFragment = new DefaultEmotionFragment();
        fragments.add(defaultEmotionFragment);
        snailEmotionFragment = new SnailEmotionFragment();
        fragments.add(snailEmotionFragment);

        // The child fragment manager is used because the pages are fragments nested in this one.
        // List order sets the page indexes that the icon listeners rely on.
        adapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), fragments);
        fragmentChat.setAdapter(adapter);
        fragmentChat.setCurrentItem(0);

        emotionDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                fragmentChat.setCurrentItem(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        emotionSnail.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                fragmentChat.setCurrentItem(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
