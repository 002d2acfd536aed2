/*
 * Opens the language screen with nothing cached and taps a language row. It then checks the marks,
 * the cached LANGUAGE code, the locale the resources now use and that the screen finishes.
 */
package com.brararen.idream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking a language: the mark moves to its row, the code is cached and the resources switch to it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSetActivityTest {

    @Test
    public void pickingEnglishStoresItsCodeAndAppliesIt() {
        LanguageSetActivity activity = Robolectric.buildActivity(LanguageSetActivity.class).setup().get();
        // nothing cached yet: Simplified Chinese is marked
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_chinese).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_english).getVisibility());

        // performClick runs the handler on this thread, so every check below sees its result
        // without idling.
        activity.findViewById(R.id.rl_english).performClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_english).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_chinese).getVisibility());
        assertEquals("en", CacheUtils.getString(activity, "LANGUAGE", ""));
        // Reading the locale from getResources() shows that the configuration of this activity was
        // changed, not only the cache.
        assertEquals("en", activity.getResources().getConfiguration().locale.getLanguage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void traditionalChineseKeepsItsRegion() {
        LanguageSetActivity activity = Robolectric.buildActivity(LanguageSetActivity.class).setup().get();

        activity.findViewById(R.id.rl_tradition_chinese).performClick();

        // Traditional Chinese is stored with its region as zh_TW, unlike the bare en stored for
        // English.
        assertEquals("zh_TW", CacheUtils.getString(activity, "LANGUAGE", ""));
        // The TW country must carry through into the applied locale, not just the cached string.
        assertEquals("TW", activity.getResources().getConfiguration().locale.getCountry());
    }
}
