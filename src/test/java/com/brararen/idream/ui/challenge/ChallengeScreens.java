package com.brararen.idream.ui.challenge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import backend.BackendServer;
import backend.ChallengeArea;
import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.PrefsUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.Scanner;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** For the challenge tests against the backend stand-in: users signed in, the screens a screen starts, forms of earlier screens. */
public final class ChallengeScreens {

    private ChallengeScreens() {
    }

    /** The backend stand-in of one test: started before it, stopped after it, its clock back to the system's. */
    public static class Backend extends ExternalResource {
        public BackendServer server;

        @Override
        protected void before() throws Throwable {
            server = BackendServer.start(0);
        }

        @Override
        protected void after() {
            ChallengeArea.clock = Clock.systemDefaultZone();
            System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
            server.stop();
        }
    }

    /** The server's clock stopped at that time (ms). */
    public static void clockAt(long millis) {
        ChallengeArea.clock = Clock.fixed(java.time.Instant.ofEpochMilli(millis), java.time.ZoneId.systemDefault());
    }

    /**
     * A new user signed in, with the user row a login stores (the challenge presenters read the
     * login through the first application's context too).
     */
    public static Store.User signIn(BackendServer backend) {
        Store.User user = BackendLogin.signIn(backend);
        IDreamUser row = new IDreamUser();
        row.setUnique(user.unique);
        row.setUId(user.uId);
        row.setLoginType("PHONE");
        SleepDaoFactory.iDreamUserDao.insert(row);
        as(user);
        return user;
    }

    /** That user signed in again (the access key stays). */
    public static void as(Store.User user) {
        PreferenceUtils.putString("LOGIN_USER", user.unique);
        PrefsUtils.saveString(WeakReferenceHolder.appContext, "LOGIN_USER", user.unique);
    }

    /** The screen of that type that from started (waiting for it), created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        LocalBackend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The dialog that a tap on the view opens (waiting for it). */
    public static Dialog tap(View view) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        LocalBackend.await(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /** A finger on the middle of the view's place in its window (a view without a size has none), then its answers. */
    public static void finger(View view) throws Exception {
        LocalBackend.await(() -> true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        LocalBackend.await(() -> true);
    }

    /** A form of this user posted to the server (what another screen of the app sends). */
    public static String post(BackendServer backend, Store.User user, String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.address() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write((form + "&user=" + user.unique).getBytes(StandardCharsets.UTF_8));
        try (Scanner body = new Scanner(connection.getInputStream(), "UTF-8")) {
            return body.useDelimiter("\\A").next();
        }
    }
}
