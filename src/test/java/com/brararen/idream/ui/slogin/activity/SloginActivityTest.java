/*
 * Tests where the launcher screen sends the user once storage is granted. It goes to the login
 * video when no login is stored or the stored login has no user row, and to the main screen when
 * it has one. Each test starts with storage granted and the user table emptied, then
 * launchAndGetNextScreen runs the launcher offline and returns the class of the first activity it
 * started.
 */
package com.brararen.idream.ui.slogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's routing once the storage permission is granted. */
@RunWith(RobolectricTestRunner.class)
public class SloginActivityTest {

    private Application app;

    @Before
    public void grantStorage() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Emptying the user table keeps rows inserted by an earlier test from routing this one to
        // the main screen.
        SleepDaoFactory.iDreamUserDao.deleteAll();
    }

    /** Offline, the launcher routes as soon as the permission is granted (no update check). */
    private String launchAndGetNextScreen(SloginActivity[] launched) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SloginActivity activity = Robolectric.buildActivity(SloginActivity.class).setup().get();
        // Idling runs what the launcher posted to the main looper during setup, which is where the
        // next screen is started.
        shadowOf(Looper.getMainLooper()).idle();
        // The one-slot array hands the built activity back to the caller while the method returns
        // the class name.
        launched[0] = activity;
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutLoginTheLauncherOpensTheLoginVideo() {
        SloginActivity[] launched = new SloginActivity[1];
        assertEquals(LoginPlayVideoActivity.class.getName(), launchAndGetNextScreen(launched));
        // The launcher finishes itself after routing.
        assertTrue(launched[0].isFinishing());
    }

    @Test
    public void aStoredLoginWithoutItsUserRowIsDroppedAndLoginOpens() {
        PrefsUtils.saveString(app, "LOGIN_USER", "user-1");
        assertEquals(LoginPlayVideoActivity.class.getName(), launchAndGetNextScreen(new SloginActivity[1]));
        // The stored login is replaced by an empty value rather than removed, since a missing key
        // would return the "none" default.
        assertEquals("", PrefsUtils.getString(app, "LOGIN_USER", "none"));
    }

    @Test
    public void aSignedInUserGoesToTheMainScreen() {
        PrefsUtils.saveString(app, "LOGIN_USER", "user-1");
        IDreamUser user = new IDreamUser();
        user.setLoginId("user-1");
        // With a user row whose login id matches, the stored login counts as signed in.
        SleepDaoFactory.iDreamUserDao.insert(user);

        assertEquals(MainActivity.class.getName(), launchAndGetNextScreen(new SloginActivity[1]));
    }
}
