/*
 * Sets the installed version code to 3550 and launches the main screen with no user stored. The
 * test passes if setup throws nothing.
 */
package com.brararen.idream.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void anOldVersionOpensWithNoStoredUser() {
        Application app = RuntimeEnvironment.getApplication();
        // Changing the shadow's mutable package info changes the versionCode the package manager
        // reports for this app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 3550;
        Robolectric.buildActivity(MainActivity.class).setup();
    }
}
