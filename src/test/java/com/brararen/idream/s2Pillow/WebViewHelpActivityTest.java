package com.brararen.idream.s2Pillow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewHelpActivityTest {

    private WebViewHelpActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewHelpActivity.class);
        intent.putExtra("url", url);
        return Robolectric.buildActivity(WebViewHelpActivity.class, intent).setup().get();
    }

    @Test
    public void theHelpPageOfTheIntentIsLoaded() {
        WebViewHelpActivity activity = open("http://127.0.0.1/help.html");

        WebView web = activity.findViewById(R.id.webview_main);
        assertEquals("http://127.0.0.1/help.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void feedbackFromThePageCarriesTheDefaultUserWhenNobodyIsLoggedIn() throws Exception {
        WebViewHelpActivity activity = open("http://127.0.0.1/help.html");
        CacheUtils.putString(activity, "DEFAULT_LOGIN_USER", "guest-42");

        activity.feedBack();

        assertEquals("guest-42", FeedbackAPI.getAppExtInfo().getString("UserID"));
    }
}
