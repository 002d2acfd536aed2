/*
 * Checks under Robolectric that the manifest's Application is a SnailSleepApplication, that it is
 * the same object getApplicationInstance returns, and that a string and a layout resolve from the
 * app's resources.
 */
package com.brararen.idream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    @Test
    public void manifestStartsTheApplicationAndItsResourcesResolve() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SnailSleepApplication);
        assertEquals(app, SnailSleepApplication.getApplicationInstance());
        assertEquals("iDream", app.getString(R.string.app_name));
        // With a null parent, inflate returns the layout's own root view, so the FrameLayout check
        // is on activity_slogin's top element.
        View root = LayoutInflater.from(app).inflate(R.layout.activity_slogin, null);
        assertTrue(root instanceof FrameLayout);
    }
}
