package com.brararen.idream.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.webview.WebViewActivity;
import com.brararen.idream.ui.webview.WebViewActivityforAd;
import com.brararen.idream.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pushed link opens the screen its link type names (AdvertJumpUtils). */
@RunWith(RobolectricTestRunner.class)
public class NativeNotificationTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsUtils.putString(app, "LOGIN_USER", "u1");
    }

    private Intent push(String extra) {
        new NativeNotification().onReceive(app, new Intent(NativeNotification.ACTION).putExtra("extra", extra));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aUserPageGetsTheUsersUniqueAppended() {
        Intent page = push("{\"url\":\"https://example.org/event?a=1\",\"linkType\":\"needUser\"}");
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.org/event?a=1&unique=u1", page.getStringExtra("url"));
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void innerCodesAndThirdPartyAdsOpenTheirScreens() {
        assertEquals(SnailMemberActivity.class.getName(),
                push("{\"url\":\"VIP\",\"linkType\":\"inner\"}").getComponent().getClassName());
        Intent ad = push("{\"url\":\"https://ads.example.org/c?act={action}\",\"linkType\":\"third\"}");
        assertEquals(WebViewActivityforAd.class.getName(), ad.getComponent().getClassName());
        assertEquals("https://ads.example.org/c?act=6", ad.getStringExtra("url"));
    }

    @Test
    public void unknownTypesCodesAndIncompletePushesOpenNothing() {
        assertNull(push("{\"url\":\"https://example.org\",\"linkType\":\"somethingNew\"}"));
        assertNull(push("{\"url\":\"NOPE\",\"linkType\":\"inner\"}"));
        assertNull(push("{\"linkType\":\"normal\"}"));
        assertNull(push(""));
    }
}
