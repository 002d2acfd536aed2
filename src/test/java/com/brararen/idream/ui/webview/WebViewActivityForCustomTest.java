package com.brararen.idream.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brararen.idream.R;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityForCustomTest {

    private WebViewActivityForCustom open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivityForCustom.class, intent).setup().get();
    }

    @Test
    public void loadsThePageWithItsDateLineAndShareButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivityForCustom.class);
        intent.putExtra("url", "http://localhost/activity/page");
        intent.putExtra("Discription", "2024.03.01");
        intent.putExtra("isShare", 2);
        WebViewActivityForCustom activity = open(intent);

        WebView webView = activity.findViewById(R.id.webview_main);
        assertEquals("http://localhost/activity/page", shadowOf(webView).getLastLoadedUrl());
        assertEquals("2024.03.01", ((TextView) activity.findViewById(R.id.sleep_report_analysis_date)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sleep_tatil_share).getVisibility());
    }

    @Test
    public void withoutShareModeOrDescriptionTheShareButtonHidesAndTheDateLineIsEmpty() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivityForCustom.class);
        intent.putExtra("url", "http://localhost/activity/page");
        WebViewActivityForCustom activity = open(intent);

        assertEquals(View.GONE, activity.findViewById(R.id.sleep_tatil_share).getVisibility());
        assertEquals("", ((TextView) activity.findViewById(R.id.sleep_report_analysis_date)).getText().toString());
    }

    @Test
    public void aQrCodeHoldingPlainTextThatNoAppOpensShowsAToastAndKeepsThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivityForCustom.class);
        intent.putExtra("url", "http://localhost/activity/page");
        WebViewActivityForCustom activity = open(intent);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.qrResult = new Result("hello world", null, null, null);

        activity.openQrLink();

        assertEquals("未找到该应用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
