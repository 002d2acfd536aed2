/*
 * Checks SnailLoadingView as the content of a Robolectric activity. show adds its HUD as a single
 * child carrying the given status text, and dismiss leaves that child in place until removeViews
 * takes it out. containsText searches the whole view tree, so the tests don't depend on where the
 * TextView sits inside the HUD. setUp gives each test a new activity and view.
 */
package com.brararen.idream.ui.widget.snailprogress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnailLoadingViewTest {

    private Activity activity;
    private SnailLoadingView loading;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loading = new SnailLoadingView(activity);
        activity.setContentView(loading);
    }

    @Test
    public void showPutsTheStatusTextOverTheLayout() {
        loading.show("Loading");
        assertTrue(loading.isShowing());
        assertTrue(containsText(loading, "Loading"));
        // One child means the whole HUD went in as a single view.
        assertEquals(1, loading.getChildCount());
        // Showing again while shown does not add the HUD a second time.
        loading.show("Still loading");
        assertEquals(1, loading.getChildCount());
        // The text changes on the existing HUD; no second HUD is added.
        assertTrue(containsText(loading, "Still loading"));
    }

    @Test
    public void aDismissedHudStaysUntilItsViewsAreRemovedAndCanShowAgain() {
        loading.show("Loading");
        loading.dismiss();
        // Still reported as showing while the out animation runs; its end removes the views.
        assertTrue(loading.isShowing());
        // Removes the HUD's views at once, without waiting for the animation.
        loading.removeViews();
        assertFalse(loading.isShowing());
        assertEquals(0, loading.getChildCount());
        // After removal the view can show again from a fresh state.
        loading.show("Again");
        assertTrue(loading.isShowing());
        assertTrue(containsText(loading, "Again"));
    }

    private static boolean containsText(View view, String text) {
        // contentEquals compares the CharSequence contents, so styled text still matches its plain
        // string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Searches depth-first through every child and returns on the first match.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
