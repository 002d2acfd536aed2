/*
 * Tests CircleSeekBar on a 200 by 200 px view. setProgress and setProgressMax keep the progress
 * between 0 and the max. A touch on the ring maps its angle, measured clockwise from the top
 * around the centre, to that share of the max. The listener hears start, each progress and stop,
 * in that order.
 */
package com.brararen.idream.ui.widget.circlerelativelayout;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleSeekBarTest {

    /**
     * Exactly 200 by 200 px puts the ring's centre at (100, 100), and the touch coordinates below
     * depend on that.
     */
    private CircleSeekBar laidOutBar() {
        CircleSeekBar bar = new CircleSeekBar(RuntimeEnvironment.getApplication());
        bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 200, 200);
        return bar;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and the final 0 is the meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once it has been dispatched, so the view must not keep a
        // reference to it.
        event.recycle();
    }

    @Test
    public void progressIsKeptWithinTheMax() {
        CircleSeekBar bar = laidOutBar();
        bar.setProgressMax(300);

        // 450 is above the max of 300 and comes back as 300; -5 below comes back as 0.
        bar.setProgress(450);
        assertEquals(300, bar.getProgress());
        bar.setProgress(-5);
        assertEquals(0, bar.getProgress());
        // A shorter track pulls the shown progress back inside it.
        bar.setProgress(200);
        // Lowering the max below the current 200 pulls the progress down to the new max of 120.
        bar.setProgressMax(120);
        assertEquals(120, bar.getProgress());
    }

    @Test
    public void touchingTheRingSeeksToTheTouchedAngleClockwiseFromTheTop() {
        CircleSeekBar bar = laidOutBar();
        // With 240 as the max, a quarter turn is 60 and a half turn is 120.
        bar.setProgressMax(240);
        List<String> calls = new ArrayList<>();
        bar.setOnSeekBarChangeListener(new CircleSeekBar.CircleSeekBarListener() {
            @Override
            public void onStartTrackingTouch() {
                calls.add("start");
            }

            @Override
            public void onProgressChanged(int progress) {
                calls.add("progress " + progress);
            }

            @Override
            public void onStopTrackingTouch() {
                calls.add("stop");
            }
        });

        // From the centre (100, 100), the point (200, 100) is 90 degrees clockwise from the top:
        // 240 * 90 / 360 = 60.
        touch(bar, MotionEvent.ACTION_DOWN, 200, 100);   // right: a quarter
        // The point (100, 200) is straight below the centre, 180 degrees: 240 * 180 / 360 = 120.
        touch(bar, MotionEvent.ACTION_MOVE, 100, 200);   // bottom: a half
        touch(bar, MotionEvent.ACTION_UP, 100, 200);

        // DOWN gives start before its first progress, MOVE gives one progress, and UP at an
        // unchanged point gives only stop.
        assertEquals(List.of("start", "progress 60", "progress 120", "stop"), calls);
        assertEquals(120, bar.getProgress());
    }
}
