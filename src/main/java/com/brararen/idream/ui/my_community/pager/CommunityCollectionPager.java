/*
 * Pager for the collection tab that adds only two things to CommunityBasePager: its request type
 * and an EventBus handler for TextBean events. Each lifecycle override calls the base class first
 * and then logs the step name with the class name.
 */
package com.brararen.idream.ui.my_community.pager;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brararen.idream.model.community.TextBean;
import com.brararen.idream.utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityCollectionPager extends CommunityBasePager {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.errorTagged("onCreate", "CommunityCollectionPager");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.errorTagged("onCreateView", "CommunityCollectionPager");
        // The view comes from the base class unchanged, and only the log line is added.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Stores "Collection" in the inherited mType; the four pagers differ here and in the event
     * type they subscribe to.
     */
    @Override
    public void setRequestType() {
        mType = "Collection";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.errorTagged("onViewCreated", "CommunityCollectionPager");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.errorTagged("onDestroyView", "CommunityCollectionPager");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.errorTagged("onDestroy", "CommunityCollectionPager");
    }

    /**
     * POSTING mode runs this synchronously on whatever thread posts the event, so that thread also
     * runs doSomething. EventBus delivers events only while this instance is registered with it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventCollection(TextBean textBean)
    {
        // The event's text is passed to the inherited doSomething before the log line is written.
        doSomething(textBean.getText());
        LogUtils.errorTagged("event", "CommunityCollectionPager");
    }
}
