/*
 * Drives MyShareDreamTalkActivity with real touch events sent to its list, against two queued
 * replies: a page of two talks, then the removal's acknowledgement. A tap on the second row must
 * start CardSlideActivity. A leftward drag on the first row must leave it open with its delete
 * view shown. Tapping delete and then the dialog's yes button must send a removal naming talk-1
 * and leave only the second talk's row.
 */
package com.brararen.idream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.LocalMockServer;

import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.R;
import com.brararen.idream.somniloquyCircle.CardSlideActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My shared dream talks: one row per talk, tapped it opens the cards; swiped open it shows delete, which removes the talk. */
@RunWith(RobolectricTestRunner.class)
public class MyShareDreamTalkActivityTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();

    /**
     * Builds one talk entity in which only the unique id and the creation time vary; created
     * drives the row's date text, and unique is what the removal request sends.
     */
    private static String talk(String unique, long created) {
        return "{\"unique\":\"" + unique + "\",\"title\":\"t\",\"downloadUrl\":\"d\",\"goodNum\":0,\"notGoodNum\":0,"
                + "\"shareNum\":0,\"commentNum\":0,\"recommend\":false,\"created\":" + created + ",\"length\":5,"
                + "\"baseUrl\":\"b\",\"isVip\":0}";
    }

    /**
     * Sends one single-pointer event with down time and event time both set to time, so gesture
     * speed comes only from the times the caller passes; the event is recycled once dispatched.
     */
    private static void touch(View view, int action, float x, float y, long time) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aSwipedOpenRowsDeleteRemovesTheTalk() throws Exception {
        // Two different creation times, so each row's date text identifies which talk it holds.
        long first = 1500000000000L, second = 1600000000000L;
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"message\":\"OK\",\"result\":{\"hasPrevious\":false,"
                + "\"hasNext\":false,\"total\":2,\"entities\":[" + talk("talk-1", first) + "," + talk("talk-2", second) + "]}}"));
        server.enqueue(new MockResponse().setBody("{\"message\":\"OK\"}"));
        ActivityController<MyShareDreamTalkActivity> controller =
                Robolectric.buildActivity(MyShareDreamTalkActivity.class).setup();
        MyShareDreamTalkActivity activity = controller.get();

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/snail/v1/sdvoice/page/mySdvoices", request.getRequestUrl().encodedPath());
        ListView list = activity.findViewById(R.id.listview_mytalk);
        // getChildCount counts only laid-out child views, so this waits for both rows to be on
        // screen, not just in the adapter.
        for (int i = 0; i < 400 && list.getChildCount() < 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getChildCount());
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals(TimeUtil.getStrTimeForShowtime(first),
                ((TextView) row.findViewById(R.id.tv_moth_and_day)).getText().toString());

        // a tap on a row's surface opens the talks as cards
        long t = SystemClock.uptimeMillis();
        View secondRow = list.getChildAt(1);
        // Down and up 50 ms apart, 10 px below the second row's top, in list coordinates.
        touch(list, MotionEvent.ACTION_DOWN, 50, secondRow.getTop() + 10, t);
        touch(list, MotionEvent.ACTION_UP, 50, secondRow.getTop() + 10, t + 50);
        assertEquals(CardSlideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // drag the first row's surface leftwards: it settles open with the delete action beside it
        View delete = row.findViewById(R.id.ll);
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        // One second later, so the drag is a new gesture apart from the tap.
        t += 1000;
        touch(list, MotionEvent.ACTION_DOWN, x, y, t);
        // Ten moves of 20 px each, 50 ms apart, make 200 px leftwards over 500 ms; the release
        // comes at the last position.
        for (int step = 1; step <= 10; step++) {
            touch(list, MotionEvent.ACTION_MOVE, x - step * 20, y, t + step * 50);
        }
        touch(list, MotionEvent.ACTION_UP, x - 200, y, t + 600);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // The row's content has moved left by exactly the delete view's width.
        assertEquals(-delete.getWidth(), row.findViewById(R.id.tv_moth_and_day).getLeft());

        // a tap on it asks first; yes sends the removal and drops the row
        float deleteX = delete.getLeft() + delete.getWidth() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, deleteX, y, t + 1000);
        touch(list, MotionEvent.ACTION_UP, deleteX, y, t + 1050);
        // Idling lets the confirmation dialog come up before it is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> yes = new ArrayList<>();
        // findViewsWithText matches views whose text contains the yes string, ignoring case;
        // get(0) takes the first match.
        dialog.getWindow().getDecorView().findViewsWithText(yes, activity.getString(R.string.yes), View.FIND_VIEWS_WITH_TEXT);
        yes.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecordedRequest remove = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(remove);
        assertEquals("/snail/v1/sdvoice/remove", remove.getRequestUrl().encodedPath());
        // The form body names the first row's unique id.
        assertTrue(remove.getBody().readUtf8().contains("sdvoice=talk-1"));
        // The adapter now holds only the second talk.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(TimeUtil.getStrTimeForShowtime(second),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_moth_and_day)).getText().toString());
        controller.destroy();
    }
}
