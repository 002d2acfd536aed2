package com.brararen.idream.SleepManage;

import android.app.ActivityManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * A phone hands the running services back in an ArrayList, which AlarmServiceBroadcastReciever's
 * isWorked casts to; Robolectric's own list is another kind, so this one copies it into one.
 */
@Implements(ActivityManager.class)
public class ShadowActivityManagerServiceList extends ShadowActivityManager {

    @Implementation
    @Override
    protected List<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum) {
        return new ArrayList<>(super.getRunningServices(maxNum));
    }
}
