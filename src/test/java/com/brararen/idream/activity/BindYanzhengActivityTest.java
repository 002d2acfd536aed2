/*
 * Checks how the phone-binding screen reacts to a key error from the number check. A dispatcher
 * answers the availability check with a key error. It answers every other request, the key refresh
 * included, with a sign error. The test taps the code button and counts how many availability
 * checks reach the server.
 */
package com.brararen.idream.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import backend.LocalMockServer;

import com.brararen.idream.R;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The phone-binding screen checks the number with the server before it asks for a code. */
@RunWith(RobolectricTestRunner.class)
public class BindYanzhengActivityTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();

    @Test
    public void aKeyErrorChecksTheNumberAgainOnlyWithANewKey() throws Exception {
        final AtomicInteger checks = new AtomicInteger();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/snail/v1/user/phone/available")) {
                    checks.incrementAndGet();
                    return new MockResponse().setBody("{\"message\":\"error-accesskey\"}");
                }
                // the key refresh brings no key
                return new MockResponse().setBody("{\"message\":\"error-sign\"}");
            }
        });
        BindYanzhengActivity activity = Robolectric.buildActivity(BindYanzhengActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_shoujihao)).setText("13812345678");

        activity.findViewById(R.id.btn_yanzhengma).performClick();
        // Waits up to ten seconds (400 rounds of 25 ms) for the first check to arrive.
        for (int i = 0; i < 400 && checks.get() == 0; i++) {
            Thread.sleep(25);
        }
        // The extra 1.5 s gives any repeated check time to arrive. The count must stay at one,
        // because the refresh returns no new key to retry with.
        Thread.sleep(1500);
        assertEquals(1, checks.get());
    }
}
