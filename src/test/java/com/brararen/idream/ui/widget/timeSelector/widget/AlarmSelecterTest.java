/*
 * Exercises AlarmSelecter and its CirclePicker. setPickerPosition turns a time of day into an
 * angle on a 720-unit circle, and touches on the picker's ring drag a handle and report the new
 * time through the SelectionListener. Both views are laid out at 600 by 600, so the ring's centre
 * is (300, 300) and touch points map to known angles. The listener records start, end and reset
 * callbacks as strings in heard, in firing order, and ignores the drag callbacks.
 */
package com.brararen.idream.ui.widget.timeSelector.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.timeSelector.listener.SelectionListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmSelecterTest {

    private AlarmSelecter selecter;
    private CirclePicker picker;
    /**
     * Each entry holds both times, so one assertion checks all four numbers.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        selecter = new AlarmSelecter(activity);
        activity.setContentView(selecter);
        selecter.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        selecter.layout(0, 0, 600, 600);
        picker = selecter.findViewById(R.id.circle_picker);
        // Laid out again on its own so its size is exactly 600 by 600, whatever the selecter's
        // layout gave it.
        picker.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 600, 600);
        selecter.setTimeChangeListener(new SelectionListener() {
            @Override
            public void onStartChanged(int hour, int min, int endHour, int endMin) {
                heard.add(String.format("start %02d:%02d-%02d:%02d", hour, min, endHour, endMin));
            }

            @Override
            public void onEndChanged(int hour, int min, int endHour, int endMin) {
                heard.add(String.format("end %02d:%02d-%02d:%02d", hour, min, endHour, endMin));
            }

            @Override
            public void onStartDrag(float time1, float time2) {
            }

            @Override
            public void onEndDrag(float time1, float time2) {
            }

            @Override
            public void onReset() {
                heard.add("reset");
            }
        });
    }

    @Test
    public void aTimeOfDaySetsTheAngleOfItsPickerOnly() {
        selecter.setPickerPosition(1, 6, 0);
        selecter.setPickerPosition(2, 13, 31);
        // 720 is a whole day: 06:00 is 180 and 13:31 is 405.5.
        assertArrayEquals(new float[]{180f, 405.5f}, picker.getCurrentPosition(), 0.001f);
        // An index other than 1 or 2 leaves both angles as they were.
        selecter.setPickerPosition(3, 1, 0);
        assertArrayEquals(new float[]{180f, 405.5f}, picker.getCurrentPosition(), 0.001f);
    }

    @Test
    public void draggingTheStartPickerShowsAndReportsItsTime() {
        // Start at 00:00 (angle 0) and end at 07:30 (angle 225).
        selecter.setPickerPosition(1, 0, 0);
        selecter.setPickerPosition(2, 7, 30);
        float[] top = handleAt(0f);
        // Pressing the top of the ring grabs the start handle, which sits at angle 0.
        touch(MotionEvent.ACTION_DOWN, top[0], top[1]);
        // Straight down from the centre is half a turn: 12:00.
        touch(MotionEvent.ACTION_MOVE, 300, 590);
        touch(MotionEvent.ACTION_UP, 300, 590);

        // The first callback carries the new start and the unchanged end. At 720 units a day, half
        // a turn of 360 is 12:00.
        assertEquals("start 12:00-07:30", heard.get(0));
        // Lifting the finger ends with a reset callback.
        assertEquals("reset", heard.get(heard.size() - 1));
        assertEquals("12", ((TextView) selecter.findViewById(R.id.time_hour)).getText().toString());
        assertEquals("00", ((TextView) selecter.findViewById(R.id.time_minute)).getText().toString());
    }

    @Test
    public void aDisabledPickerCannotBeDragged() {
        selecter.setPickerPosition(1, 0, 0);
        selecter.setPickerPosition(2, 7, 30);
        // The first flag disables the start picker, and the end picker stays enabled.
        selecter.setPickerEnabled(false, true);
        float[] top = handleAt(0f);
        touch(MotionEvent.ACTION_DOWN, top[0], top[1]);
        touch(MotionEvent.ACTION_MOVE, 300, 590);
        // Dragging the disabled start handle fires no callback, and both angles keep their values
        // of 0 and 225.
        assertEquals(0, heard.size());
        assertArrayEquals(new float[]{0f, 225f}, picker.getCurrentPosition(), 0.001f);
    }

    /**
     * At a screen density of 1 the ring radius is 288, so this returns (300, 12).
     */
    private float[] handleAt(float angle) {
        // The handle sits on the ring; at angle 0 it is straight above the centre.
        float radius = 300 - 12 * picker.getResources().getDisplayMetrics().density;
        return new float[]{300, 300 - radius};
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at (x, y) with meta state 0. Down time and event time are the
        // same because the tests only need the position.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        picker.dispatchTouchEvent(event);
        // Returned to the pool after dispatch, as MotionEvent.obtain expects.
        event.recycle();
    }
}
