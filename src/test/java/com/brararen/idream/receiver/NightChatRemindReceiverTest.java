/*
 * Checks that one run of the night-chat reminder posts a notification and schedules the next run.
 * The receiver is called with an empty intent. The test then reads the next scheduled alarm: it
 * must fall on a Friday at 20:10, lie after now and no more than seven days ahead, and fire this
 * same receiver. Since each run sets the next one, the reminder repeats weekly.
 */
package com.brararen.idream.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The weekly night-chat reminder: when it goes off it shows its notice and sets next week's. */
@RunWith(RobolectricTestRunner.class)
public class NightChatRemindReceiverTest {

    @Test
    public void remindsAndSetsTheNextFridayEvening() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent carries nothing; the receiver acts only on being called.
        new NightChatRemindReceiver().onReceive(context, new Intent());

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(Calendar.FRIDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(10, at.get(Calendar.MINUTE));
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        // Strictly after now and at most seven days away, so a run on Friday after 20:10 moves to
        // the following Friday.
        assertTrue(ahead > 0 && ahead <= 7 * AlarmManager.INTERVAL_DAY);
        assertEquals(NightChatRemindReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Exactly one notification is shown by this run.
        assertEquals(1, shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }
}
