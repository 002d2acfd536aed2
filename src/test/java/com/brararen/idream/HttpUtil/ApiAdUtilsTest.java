/*
 * Checks that the app-package listing includes user-installed and system packages alike. It
 * installs two packages into Robolectric's shadow package manager, one with no flags and one
 * flagged as system, then splits the result on commas and looks for both names.
 */
package com.brararen.idream.HttpUtil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiAdUtilsTest {

    /**
     * Gives the PackageInfo and its ApplicationInfo the same package name. Flags 0 makes an
     * ordinary user app; FLAG_SYSTEM makes a system app.
     */
    private static void install(String name, int flags) {
        PackageInfo app = new PackageInfo();
        app.packageName = name;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = name;
        app.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    @Test
    public void userInstalledAppsAreListedBesideSystemOnes() {
        install("org.example.notes", 0);
        install("org.example.clock", ApplicationInfo.FLAG_SYSTEM);

        List<String> apps = Arrays.asList(ApiAdUtils.getAllAppPackages().split(","));
        // The whole list is the failure message, so a miss shows what was actually returned.
        assertTrue(apps.toString(), apps.contains("org.example.notes"));
        assertTrue(apps.contains("org.example.clock"));
    }
}
