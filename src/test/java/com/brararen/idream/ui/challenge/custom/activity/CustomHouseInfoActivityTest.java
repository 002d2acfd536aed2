package com.brararen.idream.ui.challenge.custom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.network.HttpUrlConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The custom challenge room asks the server for the room and shows it. */
@RunWith(RobolectricTestRunner.class)
public class CustomHouseInfoActivityTest {

    private static final String ROOM = "{\"status\":200,\"message\":\"OK\",\"result\":{"
            + "\"unique\":\"u1\",\"status\":\"WAITING\",\"name\":\"早起房\",\"password\":\"\","
            + "\"room\":\"123456\",\"joinedPerson\":3,\"owner\":\"owner1\",\"startDate\":\"20240301\","
            + "\"endDate\":\"20240303\",\"days\":3,\"money\":1000,\"total\":3000,"
            + "\"startTimeU\":50000,\"endTimeU\":70000,\"startTimeD\":210000,\"endTimeD\":230000,"
            + "\"subType\":\"U\",\"type\":\"APay\",\"astart\":false,\"tstart\":false,"
            + "\"today\":1709251200000,\"times\":0,\"challengeRecord\":-1,\"locked\":false,"
            + "\"joind\":false,\"remain\":0}}";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/snail-challenge/custom/detail")) {
                    return new MockResponse().setBody(ROOM);
                }
                return new MockResponse().setBody(
                        "{\"status\":200,\"message\":\"OK\",\"result\":{\"entities\":[],\"hasNext\":false}}");
            }
        });
        server.start();
        System.setProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
        server.shutdown();
    }

    @Test
    public void aRoomNotStartedShowsItsPlanAndTheJoinButton() throws Exception {
        Intent intent = new Intent().putExtra("CUSTOM_ID", "42").putExtra("IS_JOIN", false);
        ActivityController<CustomHouseInfoActivity> controller =
                Robolectric.buildActivity(CustomHouseInfoActivity.class, intent).setup();
        CustomHouseInfoActivity activity = controller.get();

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/snail-challenge/custom/detail", request.getRequestUrl().encodedPath());
        assertEquals("42", request.getRequestUrl().queryParameter("custom"));

        TextView subtitle = activity.findViewById(R.id.tv_house_id);
        for (int i = 0; i < 400 && subtitle.getText().length() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("房间ID:123456", subtitle.getText().toString());
        assertEquals("早起房", ((TextView) activity.findViewById(R.id.periods)).getText().toString());
        assertEquals("请在2024年03月01日05:00开始打卡",
                ((TextView) activity.findViewById(R.id.tv_challenge_no_start)).getText().toString());
        assertEquals("挑战类型：早起", ((TextView) activity.findViewById(R.id.tv_challenge_type)).getText().toString());
        assertEquals("挑战基金：10元/人（大家付钱）",
                ((TextView) activity.findViewById(R.id.tv_challenge_money)).getText().toString());
        assertEquals("参与者（3人）", ((TextView) activity.findViewById(R.id.joining_persons)).getText().toString());
        // Not joined, not started, not the owner: the join button shows, the owner's mark does not.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.join_now).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_daka_manager).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.house_manager).getVisibility());
        controller.pause().stop().destroy();
    }
}
