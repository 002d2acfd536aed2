/*
 * Builds the article screen from a HealthySleep passed as an Intent extra for the cached user u9,
 * then drives its comment bar. The like state is cached per article and user under the key
 * HAVE_ZAN_a1_u9, which setUp sets to false. Tapping like flips that flag and sends the state to
 * the page's script, and typed text swaps the like button for send.
 */
package com.brararen.idream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.HealthySleep;
import com.brararen.idream.emoticonskeyboard.userdef.SimpleUserdefEmoticonsKeyBoard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The article screen with its comment bar (the emoticon keyboard), for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthySleepInfoActivityTest {

    private HealthySleepInfoActivity activity;
    private SimpleUserdefEmoticonsKeyBoard bar;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        CacheUtils.putString(app, "LOGIN_USER", "u9");
        CacheUtils.putBoolean(app, "HAVE_ZAN_a1_u9", false);
        HealthySleep article = new HealthySleep();
        article.setUnique("a1");
        article.setUrl("http://articles.test/article?id=7");
        article.setTitle("Sleep well");
        article.setSummary("How to sleep well");
        article.setCover("http://articles.test/cover.png");
        Intent intent = new Intent(app, HealthySleepInfoActivity.class).putExtra("healthySleep", article);
        activity = Robolectric.buildActivity(HealthySleepInfoActivity.class, intent).setup().get();
        // ek_bar is the emoticon keyboard that holds the input field, the send button and the like
        // icon.
        bar = activity.findViewById(R.id.ek_bar);
    }

    @Test
    public void likeTapStoresTheLikeOfThisUserAndTellsThePage() {
        bar.getIvZan().performClick();

        assertTrue(CacheUtils.getBoolean(activity, "HAVE_ZAN_a1_u9", false));
        WebView page = activity.findViewById(R.id.web);
        // The shadow's last loaded URL is the script call the screen made on the WebView; it
        // passes '1' for the new liked state.
        assertEquals("javascript:setPraiseState('1')", shadowOf(page).getLastLoadedUrl());

        // A second tap undoes the like and clears the cached flag.
        bar.getIvZan().performClick();
        assertFalse(CacheUtils.getBoolean(activity, "HAVE_ZAN_a1_u9", false));
    }

    @Test
    public void typedCommentSwapsTheLikeButtonForSend() {
        bar.getEtChat().setText("good night");
        assertEquals(View.VISIBLE, bar.getBtnSend().getVisibility());
        assertEquals(View.GONE, bar.getIvZan().getVisibility());

        // Clearing the text brings the like button back, so the swap follows the field's content
        // both ways.
        bar.getEtChat().setText("");
        assertEquals(View.GONE, bar.getBtnSend().getVisibility());
        assertEquals(View.VISIBLE, bar.getIvZan().getVisibility());
    }
}
