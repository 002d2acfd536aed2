/*
 * Drives BrararenWebView.getParamsData and reads its answer as a page would, from the javascript:
 * URL the view loads last. The mock server answers the key refresh path with fresh-key while
 * preferences hold stored-key, so the returned key shows which branch ran: a second argument of 1
 * fetches and stores a new key, and 0 reuses the stored one. Each reply is checked for a sign that
 * matches HttpRequestParamsSign over its other parameters.
 */
package com.brararen.idream.ui.widget.seblongwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.LocalMockServer;

import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.StringUtils;

import java.util.Map;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A page's request for signed parameters (getParamsData): the page's parameters come back to its
 * js callback with the access key, a nonce and a sign over all of them; the key is fetched and
 * stored when the page asks for a new one, and the stored one is used otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class BrararenWebViewTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();

    @Before
    public void setUp() throws Exception {
        // Registered before every test so that a request made with 1 receives fresh-key.
        server.answer("/snail/v1/access/refresh", "{\"message\":\"OK\",\"result\":{\"accessKey\":\"fresh-key\"}}");
        // Seeded so the 0 branch has a distinct key to return.
        PreferenceUtils.putString("APP_ACESSKEY", "stored-key");
    }

    /** The parameters the page's callback "cb" received, once they arrive. */
    private static JSONObject reply(BrararenWebView webView) throws Exception {
        String url = null;
        // Polls up to 200 times, 25 ms apart, about 5 s in all. Each pass idles the main looper,
        // because the load happens only when that looper runs.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            url = shadowOf(webView).getLastLoadedUrl();
            if (url != null && url.startsWith("javascript:iosCallJs(")) {
                break;
            }
            Thread.sleep(25);
        }
        assertTrue(url, url.endsWith("','cb')"));
        // Cuts the prefix and the trailing "','cb')" to leave the JSON text between the quotes:
        // for iosCallJs('{...}','cb') the result is {...}.
        return new JSONObject(url.substring("javascript:iosCallJs('".length(), url.length() - "','cb')".length()));
    }

    private static void assertSigned(JSONObject params) throws Exception {
        Map<String, Object> unsigned = StringUtils.jsonToMap(params);
        // signToken is taken out before re-signing because the sign is computed over every other
        // parameter, not over itself.
        String sign = (String) unsigned.remove("signToken");
        assertEquals(HttpRequestParamsSign.getSign(unsigned), sign);
        // Only the nonce's length of 16 is checked, since its value changes on each call.
        assertEquals(16, params.getString("nonce_str").length());
        assertEquals("2024-06-01", params.getString("day"));
    }

    @Test
    public void aNewKeyIsFetchedStoredAndSignedIn() throws Exception {
        BrararenWebView webView = new BrararenWebView(RuntimeEnvironment.getApplication());

        webView.getParamsData("{\"day\":\"2024-06-01\"}", 1, "cb");

        JSONObject params = reply(webView);
        assertEquals("fresh-key", params.getString("accessKey"));
        assertSigned(params);
        // The fetched key is also written back under the same preference name, replacing
        // stored-key.
        assertEquals("fresh-key", PreferenceUtils.getString("APP_ACESSKEY", ""));
    }

    @Test
    public void theStoredKeyIsSignedInWithoutAFetch() throws Exception {
        BrararenWebView webView = new BrararenWebView(RuntimeEnvironment.getApplication());

        webView.getParamsData("{\"day\":\"2024-06-01\"}", 0, "cb");

        JSONObject params = reply(webView);
        assertEquals("stored-key", params.getString("accessKey"));
        assertSigned(params);
    }

    @Test
    public void anApostropheInAParameterReachesThePageWhole() throws Exception {
        BrararenWebView webView = new BrararenWebView(RuntimeEnvironment.getApplication());

        webView.getParamsData("{\"day\":\"2024-06-01\",\"note\":\"Tom's bed\"}", 0, "cb");

        reply(webView);
        // the page reads the parameters as one single-quoted script string
        String call = shadowOf(webView).getLastLoadedUrl();
        StringBuilder text = new StringBuilder();
        int i = "javascript:iosCallJs('".length();
        // Reads up to the first quote that follows no backslash. Each backslash is dropped and the
        // character after it is kept, so an escaped apostrophe becomes a plain one.
        for (; call.charAt(i) != '\''; i++) {
            text.append(call.charAt(i) == '\\' ? call.charAt(++i) : call.charAt(i));
        }
        // An unescaped apostrophe would end the scan inside the note, and this remainder would not
        // match.
        assertEquals("','cb')", call.substring(i));
        JSONObject params = new JSONObject(text.toString());
        assertEquals("Tom's bed", params.getString("note"));
        assertSigned(params);
    }
}
