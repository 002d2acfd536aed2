/*
 * Checks UpdateUserInfoJobService against the LocalBackend rule. The first test saves a profile
 * through UserInfoPresenter, waits until the backend returns it, and clears the local user table.
 * It then runs the job's onHandleWork and expects the backend's copy to be stored locally as the
 * only row. The second test signs in with a phone-code login whose backend answer has no phone. It
 * expects the job to leave exactly one stored user, still named as at sign-up.
 */
package com.brararen.idream.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.ui.userinfo.activity.UserInfoActivity;
import com.brararen.idream.ui.userinfo.activity.UserInfoPresenter;

import backend.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile saved after sign-up comes back from the backend stand-in when the user info is refreshed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserInfoJobServiceTest {

    /**
     * As a JUnit rule, the backend is set up and torn down around each test method.
     */
    @Rule
    public LocalBackend backend = new LocalBackend();

    @Test
    public void theSavedProfileIsWhatTheRefreshStores() throws Exception {
        IDreamUser profile = new IDreamUser();
        profile.setUserName("Night Owl");
        profile.setGender("FEMALE");
        profile.setBirth(631152000000L);
        profile.setHeight(168);
        profile.setWeight(55);
        profile.setRegion("Hangzhou");
        // signIn returns the user's unique id, used below to ask the backend for that user's
        // record.
        String unique = backend.signIn("loginType=PHONE&phone=13800007777&password=AB", profile);
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Saving goes through the presenter built on the real profile screen, so the profile
        // reaches the backend by the app's own save path.
        new UserInfoPresenter(screen, screen).saveUserInfo(profile);
        // The save completes asynchronously. await polls until the backend's user record contains
        // the new name, and reports whether it did in time.
        assertTrue(LocalBackend.await(() -> backend.ask("/snail/v1/user/get", unique).contains("Night Owl")));
        // Emptying the local table means the single row found after the job can only come from the
        // refresh.
        SleepDaoFactory.iDreamUserDao.deleteAll();

        // Called directly on the test thread with an empty intent.
        Robolectric.buildService(UpdateUserInfoJobService.class).create().get().onHandleWork(new Intent());

        // The row may be written after onHandleWork returns, so this waits for it as well.
        assertTrue(LocalBackend.await(() -> SleepDaoFactory.iDreamUserDao.loadAll().size() == 1));
        IDreamUser stored = SleepDaoFactory.iDreamUserDao.loadAll().get(0);
        assertEquals("Night Owl", stored.getUserName());
        assertEquals("FEMALE", stored.getGender());
        // getHeight returns an Integer, so the expected value is boxed for assertEquals to compare
        // as objects.
        assertEquals(Integer.valueOf(168), stored.getHeight());
        assertEquals("Hangzhou", stored.getRegion());
    }

    @Test
    public void aPhoneLoginAnsweredWithoutAPhoneKeepsTheStoredUser() throws Exception {
        IDreamUser profile = new IDreamUser();
        profile.setUserName("Early Bird");
        // a code login that the server holds no phone for: its answer has no "phone"
        backend.signIn("loginType=PHONE_CODE&loginId=13800006666", profile);

        Robolectric.buildService(UpdateUserInfoJobService.class).create().get().onHandleWork(new Intent());

        // Still exactly one row after the refresh, and it keeps the name set at sign-up.
        assertEquals(1, SleepDaoFactory.iDreamUserDao.loadAll().size());
        assertEquals("Early Bird", SleepDaoFactory.iDreamUserDao.loadAll().get(0).getUserName());
    }
}
