/*
 * Feeds push broadcasts with an extra JSON string to the notification receiver and checks which
 * activity, if any, is started. setUp saves a logged-in user whose id is appended to links of the
 * needUser type. A push with both url and linkType opens the spread web view with the built url
 * and a "push" event. A push missing either field, or with an empty extra, starts nothing.
 */
package com.brararen.idream.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brararen.idream.ui.webview.WebViewForSpreadActivity;
import com.brararen.idream.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pushed link (url and link type in the "extra" JSON) opens the advert's page. */
@RunWith(RobolectricTestRunner.class)
public class NativeNotificationTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // u1 is the value appended as the unique parameter to links of the needUser type.
        PrefsUtils.putString(app, "LOGIN_USER", "u1");
    }

    private Intent push(String extra) {
        // Returns the next started activity intent, or null when the receiver started none.
        new NativeNotification().onReceive(app, new Intent(NativeNotification.ACTION).putExtra("extra", extra));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPushedUserPageOpensWithTheUsersUnique() {
        Intent page = push("{\"url\":\"https://example.org/event\",\"linkType\":\"needUser\"}");
        assertEquals(WebViewForSpreadActivity.class.getName(), page.getComponent().getClassName());
        // For needUser the url gets "?unique=" plus the logged-in user id.
        assertEquals("https://example.org/event?unique=u1", page.getStringExtra("url"));
        assertEquals("push", page.getStringExtra("event"));
    }

    @Test
    public void aPushWithoutUrlOrLinkTypeOpensNothing() {
        // Missing url, missing linkType and an empty extra each leave no started activity.
        assertNull(push("{\"linkType\":\"normal\"}"));
        assertNull(push("{\"url\":\"https://example.org\"}"));
        assertNull(push(""));
    }
}
