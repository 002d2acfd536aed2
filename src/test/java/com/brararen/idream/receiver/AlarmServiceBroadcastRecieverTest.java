/*
 * Drives the alarm broadcast receiver directly and records what it posts on the default EventBus.
 * The test object itself is registered as a subscriber before each test and unregistered after, so
 * posted collects event types in the order onReceive posts them. Each broadcast carries an
 * AlarmType extra that picks which saved preference time is compared with the current time.
 */
package com.brararen.idream.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The alarm broadcast posts an alarm event only within a minute of the saved alarm time. */
@RunWith(RobolectricTestRunner.class)
public class AlarmServiceBroadcastRecieverTest {

    /**
     * Filled by onEvent during the receive calls, since the subscriber is registered for the whole
     * test.
     */
    private final List<EventType> posted = new ArrayList<>();
    private Context context;

    /**
     * Receives every JsonPayload posted on the default bus while registered and keeps only its
     * type.
     */
    @Subscribe
    public void onEvent(JsonPayload payload) {
        posted.add(payload.getType());
    }

    @Before
    public void register() {
        context = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Calls onReceive directly; the AlarmType extra picks the kind: 0 the alarm, 1 the smart
     * alarm, 2 the snooze.
     */
    private void receive(int alarmType) {
        Intent intent = new Intent(context, AlarmServiceBroadcastReciever.class).putExtra("AlarmType", alarmType);
        new AlarmServiceBroadcastReciever().onReceive(context, intent);
    }

    @Test
    public void eachAlarmKindPostsItsEventAtItsSavedTime() {
        long now = System.currentTimeMillis();
        // The saved times sit at +30 s, −30 s and 0 s from now, all inside the one-minute window
        // on either side.
        PrefsUtils.saveLong(context, "ALARM_TIME", now + 30000L);
        PrefsUtils.saveLong(context, "SMART_ALARM_TIME", now - 30000L);
        PrefsUtils.saveLong(context, "XIAOSHUI_TIME", now);
        receive(0);
        receive(1);
        receive(2);
        assertEquals(3, posted.size());
        // The order of events matches the order of the receive calls: 0, 1, then 2.
        assertEquals(EventType.ALARM_START, posted.get(0));
        assertEquals(EventType.SMART_ALARM_START, posted.get(1));
        assertEquals(EventType.SNOOZE_TIMEUP, posted.get(2));
    }

    @Test
    public void aBroadcastOutsideTheMinuteOrOfUnknownKindPostsNothing() {
        long now = System.currentTimeMillis();
        // 61 s in the past is just outside the minute, so kind 0 posts nothing.
        PrefsUtils.saveLong(context, "ALARM_TIME", now - 61000L);
        receive(0);
        // A saved time of 0 is far from now, and kind 4 matches no kind, so neither posts.
        PrefsUtils.saveLong(context, "SMART_ALARM_TIME", 0L);
        receive(1);
        receive(4);
        assertTrue(posted.isEmpty());
    }
}
