/*
 * Opens the challenge screen offline, with the CHALLENGE_FIRST flag cleared and a LOGIN_USER
 * stored. It checks the no-network text and the hidden figures, then taps the records link and
 * expects MyChallengeActivity to start.
 */
package com.brararen.idream.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChallengeActivityTest {

    @Test
    public void offlineItShowsNoFiguresAndASignedInUserOpensTheirChallenges() {
        Context context = RuntimeEnvironment.getApplication();
        // Setting a null active network is how the connectivity shadow reports that there is no
        // connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CacheUtils.putBoolean(context, "CHALLENGE_FIRST", false);
        CacheUtils.putString(context, "LOGIN_USER", "user-1");

        ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class).setup().get();

        assertEquals("无网络", ((TextView) activity.findViewById(R.id.tv_no_net)).getText().toString());
        // INVISIBLE rather than GONE, so the figures block keeps its space in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_text).getVisibility());

        activity.findViewById(R.id.tv_challenge_jilu).performClick();
        // The shadow records started intents, so the click only has to request the launch, not
        // complete it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyChallengeActivity.class.getName(), next.getComponent().getClassName());
    }
}
