/*
 * Runs under a custom runner that sets the pillow property as soon as the runner is built, before
 * any test's Application starts. The test stores a signed-in phone user both in prefs and in the
 * DAO, then builds MainActivity. It taps the bottom bar's fifth child and then the add-pillow
 * button, idling the main looper after each tap. It then checks that the next started activity is
 * DeviceChoiceActivity. close clears the property and tears the activity down.
 */
package com.brararen.idream.ui.main.fragment.my_pager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brararen.idream.AndroidHost;
import com.brararen.idream.PillowStandIn;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.pillow.DeviceChoiceActivity;
import com.brararen.idream.ui.widget.bottomNavigation.PageNavigationView;
import com.brararen.idream.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A run with the pillow stand-in on (-Didream.pillow=S2): the phone declares Bluetooth LE before
 * the Application reads it, so Me → "Add your pillow" opens the pillow's model choice.
 */
@RunWith(AddPillowFromMeTest.PillowOn.class)
public class AddPillowFromMeTest {

    /** The start's runner, asked for the pillow as -Didream.pillow=S2 asks. */
    public static class PillowOn extends PillowStandIn.WithBluetoothLe {
        public PillowOn(Class<?> testClass) throws InitializationError {
            super(testClass);
            // The property is set in the runner's constructor, which runs before the Application
            // is created for the test.
            System.setProperty(PillowStandIn.PROPERTY, "S2");
        }
    }

    private ActivityController<MainActivity> main;

    @After
    public void close() {
        System.clearProperty(PillowStandIn.PROPERTY);
        // main is still null if setup threw before it was assigned.
        if (main != null) main.pause().stop().destroy();
    }

    @Test
    public void addYourPillowOnMeOpensThePillowsModelChoice() {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.nameNetworks(app);
        // The LOGIN_USER pref and the inserted row share the unique "user-1", so the main screen
        // finds a signed-in user.
        PrefsUtils.saveString(app, "LOGIN_USER", "user-1");
        IDreamUser user = new IDreamUser();
        user.setUnique("user-1");
        user.setLoginId("13800000000");
        user.setLoginType("PHONE");
        user.setUId("1");
        user.setUserName("sleeper");
        user.setGender("male");
        user.setRegion("");
        user.setIsBindPhone(false);
        SleepDaoFactory.iDreamUserDao.insert(user);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        PageNavigationView tabs = main.get().findViewById(R.id.bottom_navigation_bar);
        // Index 4 is the bottom bar's fifth child, the Me tab.
        tabs.getChildAt(4).performClick();
        // Idling runs the work the tap posted, so the Me page is in place before its add-pillow
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        main.get().findViewById(R.id.mypager_pillow_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DeviceChoiceActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
