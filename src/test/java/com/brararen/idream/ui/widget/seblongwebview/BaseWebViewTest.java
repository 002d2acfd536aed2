/*
 * Checks BaseWebView.recognizeQrFromUrl against a local MockWebServer. Each test queues PNG
 * responses built in memory, then asks the view to fetch and decode the image at a server URL. A
 * fresh server is started before every test and shut down after it, so queued responses never
 * reach another test. Responses go out in the order they were queued, which lets one server answer
 * both the plain image and the 404. Native graphics mode makes Robolectric draw and encode real
 * bitmap pixels, which the decode needs.
 */
package com.brararen.idream.ui.widget.seblongwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** A long press on a web image downloads it and offers the link of the QR code it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseWebViewTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // the downloaded image is kept as code.jpg on the external storage
        Environment.getExternalStorageDirectory().mkdirs();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Encodes the bitmap losslessly as PNG; the quality of 100 is ignored for PNG, so module edges
     * stay sharp for the decoder.
     */
    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static Bitmap qrCode(String text) throws Exception {
        // The 200 by 200 matrix matches the bitmap below, so every pixel is copied from exactly
        // one matrix cell and nothing needs scaling.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    private void serve(byte[] body) {
        // Each call queues one response, and the Content-Type marks its body as a PNG image.
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(body)));
    }

    @Test
    public void aQrImageGivesItsLink() throws Exception {
        String link = "https://example.org/invite?code=42";
        serve(png(qrCode(link)));
        BaseWebView webView = new BaseWebView(RuntimeEnvironment.getApplication());

        assertTrue(webView.recognizeQrFromUrl(server.url("/qr.png").toString()));
        assertEquals(link, webView.qrResult.getText());
        // takeRequest returns the first recorded request, which shows the view fetched the very
        // path it was given.
        assertEquals("/qr.png", server.takeRequest().getPath());
    }

    @Test
    public void aPlainImageOrAFailedDownloadGivesNoLink() throws Exception {
        Bitmap plain = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.GRAY);
        serve(png(plain));
        // Queued after the gray image, so the first recognize call gets the image and the second
        // gets this 404.
        server.enqueue(new MockResponse().setResponseCode(404));
        BaseWebView webView = new BaseWebView(RuntimeEnvironment.getApplication());

        // A solid gray image holds no QR code, so the call returns false.
        assertFalse(webView.recognizeQrFromUrl(server.url("/photo.png").toString()));
        assertFalse(webView.recognizeQrFromUrl(server.url("/missing.png").toString()));
    }
}
