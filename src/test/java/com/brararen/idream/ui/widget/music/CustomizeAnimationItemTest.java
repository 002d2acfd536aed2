package com.brararen.idream.ui.widget.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.brararen.idream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomizeAnimationItemTest {

    @Test
    public void cancelStopsTheSequence() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomizeAnimationItem item = new CustomizeAnimationItem(activity);
        activity.setContentView(item);
        // Into the first icon's entrance animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        item.cancelAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Uncancelled, the icons run out and the success message shows after about 4 s.
        assertEquals("正在为您定制", ((TextView) item.findViewById(R.id.tv_des)).getText().toString());
    }

    @Test
    public void resetWhileAStepIsPendingRestartsASingleSequence() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomizeAnimationItem item = new CustomizeAnimationItem(activity);
        activity.setContentView(item);
        // The first entrance has ended and its next step is pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550));
        item.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // One sequence needs all six icons before its success message.
        assertNotEquals("定制成功", ((TextView) item.findViewById(R.id.tv_des)).getText().toString());
    }
}
