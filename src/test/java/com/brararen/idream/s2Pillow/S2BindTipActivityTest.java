package com.brararen.idream.s2Pillow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The S2 bind tip's looping press-and-light animation. */
@RunWith(RobolectricTestRunner.class)
public class S2BindTipActivityTest {

    @Test
    public void theNextCycleShowsTheButtonTheLastCycleHid() {
        // its support-library window does not open in this host: the views it animates, by hand
        S2BindTipActivity screen = Robolectric.buildActivity(S2BindTipActivity.class).get();
        screen.imgLight = new ImageView(RuntimeEnvironment.getApplication());
        screen.imgButton = new ImageView(RuntimeEnvironment.getApplication());
        screen.myHandler = screen.new MyHandler(screen);
        screen.imgButton.setVisibility(View.INVISIBLE); // as the last cycle's release left it
        screen.myHandler.handleMessage(Message.obtain(null, 1)); // the loop restarts: the press
        assertEquals(View.VISIBLE, screen.imgButton.getVisibility());
    }

    @Test
    public void anUpdateReplyAfterTheScreenIsDestroyedShowsNoDialog() {
        S2BindTipActivity screen = Robolectric.buildActivity(S2BindTipActivity.class).get();
        ReflectionHelpers.setField(screen, "mDestroyed", true);
        screen.myHandler = screen.new MyHandler(screen);
        screen.myHandler.handleMessage(Message.obtain(null, 3)); // forced update
        screen.myHandler.handleMessage(Message.obtain(null, 4)); // optional update
        assertNull(ShadowDialog.getLatestDialog());
    }
}
