/*
 * Tests WebViewActivityForCustom, which shows a url from its intent in a WebView with an optional
 * date line and share button. Two tests read the loaded url and the header views for intents with
 * and without the share mode and description extras. A third gives the activity a decoded QR
 * result whose text no installed app can open. The last long-presses an image served slowly by a
 * MockWebServer and taps the first item of the dialog that opens. It then waits for a media scan
 * broadcast as the sign that the image was saved.
 */
package com.brararen.idream.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brararen.idream.R;
import com.google.zxing.Result;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityForCustomTest {

    /**
     * Serves the image for the save test; the rule starts it before each test and shuts it down
     * after.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    private WebViewActivityForCustom open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivityForCustom.class, intent).setup().get();
    }

    @Test
    public void loadsThePageWithItsDateLineAndShareButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivityForCustom.class);
        // url, Discription and isShare are the extra keys the activity reads, spelled as it spells
        // them; isShare 2 makes the share button visible.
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

        // Without isShare the share button is gone, and without Discription the date line holds
        // empty text.
        assertEquals(View.GONE, activity.findViewById(R.id.sleep_tatil_share).getVisibility());
        assertEquals("", ((TextView) activity.findViewById(R.id.sleep_report_analysis_date)).getText().toString());
    }

    @Test
    public void aQrCodeHoldingPlainTextThatNoAppOpensShowsAToastAndKeepsThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivityForCustom.class);
        intent.putExtra("url", "http://localhost/activity/page");
        WebViewActivityForCustom activity = open(intent);
        // checkActivities(true) makes starting an intent that no activity resolves throw, as on a
        // device, which is the path that shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.qrResult = new Result("hello world", null, null, null);

        activity.openQrLink();

        assertEquals("未找到该应用", ShadowToast.getTextOfLatestToast());
        // No screen was started, so the activity stays on its page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveTappedWhileTheLongPressedImageLoadsSavesItOnceLoaded() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/snail_logo.png"));
        // The one-second body delay keeps the download running while the save item is tapped, the
        // case this test covers.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png)).setBodyDelay(1, TimeUnit.SECONDS));
        // External storage must report mounted, and both storage permissions must be granted, for
        // the save to write its file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivityForCustom.class);
        WebView webView = open(intent.putExtra("url", "http://localhost/page")).findViewById(R.id.webview_main);
        // The hit test result reports an image at the server's url, as if the press landed on it.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(
                WebView.HitTestResult.IMAGE_TYPE, server.url("/qr.png").toString()));

        // The long press opens a list dialog; clicking its first row starts the save.
        shadowOf(webView).getOnLongClickListener().onLongClick(webView);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog)).performItemClick(null, 0, 0);

        // Polls up to 200 times at 25 ms, about five seconds, for a media scanner broadcast, sent
        // once the image file has been written.
        boolean scanned = false;
        for (int i = 0; i < 200 && !scanned; i++) {
            Thread.sleep(25);
            scanned = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .anyMatch(b -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(b.getAction()));
        }
        assertTrue(scanned);
    }
}
