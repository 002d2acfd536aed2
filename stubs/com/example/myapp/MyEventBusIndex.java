package com.example.myapp;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * Stand-in for the subscriber index that org.greenrobot:eventbus-annotation-processor generates
 * (option eventBusIndex=com.example.myapp.MyEventBusIndex; in no artifact). It lists no class, so
 * for every subscriber EventBus falls back to finding the @Subscribe methods by reflection: the
 * same methods are called, only found at run time.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return null;
    }
}
