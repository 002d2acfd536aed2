/*
 * Runs HttpDNSInterceptor inside a real OkHttpClient against a MockWebServer and checks its host
 * cache from both sides. A preset entry reroutes the request while the Host header keeps the name.
 * A first success with no entry writes the resolved address for the next call.
 */
package com.brararen.idream.data.network;

import static org.junit.Assert.assertEquals;

import com.brararen.idream.utils.PrefsUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpDNSInterceptorTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The context HttpDNSInterceptor took when it loaded, whose preferences hold its cache. */
    private static android.content.Context dnsContext() throws Exception {
        java.lang.reflect.Field context = HttpDNSInterceptor.class.getDeclaredField("mContext");
        context.setAccessible(true);
        return (android.content.Context) context.get(null);
    }

    @Test
    public void aCachedIpReplacesTheHostAndTheHostGoesInTheHeader() throws Exception {
        // The cache key is the host in upper case with '_' for '.'.
        PrefsUtils.saveString(dnsContext(), "CACHED_HOST_EXAMPLE", "127.0.0.1");
        server.enqueue(new MockResponse().setBody("pong"));
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HttpDNSInterceptor()).build();

        Response response = client.newCall(new Request.Builder()
                .url("http://cached.host.example:" + server.getPort() + "/ping?a=1").build()).execute();

        assertEquals("pong", response.body().string());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/ping?a=1", request.getPath());
        // MockWebServer records headers as they arrived, so this shows the original name was put
        // into Host while the URL used the address.
        assertEquals("cached.host.example", request.getHeader("host"));
    }

    @Test
    public void aFirstPlainSuccessCachesTheHostsAddress() throws Exception {
        // Clears any entry left by an earlier test, so the first call takes the plain path.
        // LOCALHOST follows the key rule above: upper case, with no dots to replace.
        PrefsUtils.saveString(dnsContext(), "LOCALHOST", null);
        server.enqueue(new MockResponse().setBody("first"));
        server.enqueue(new MockResponse().setBody("second"));
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HttpDNSInterceptor()).build();
        String url = "http://localhost:" + server.getPort() + "/ping";

        client.newCall(new Request.Builder().url(url).build()).execute().close();
        // The stored value must equal what the JVM itself resolves localhost to, for example
        // 127.0.0.1.
        assertEquals(java.net.InetAddress.getByName("localhost").getHostAddress(),
                PrefsUtils.getString(dnsContext(), "LOCALHOST", null));
        Response second = client.newCall(new Request.Builder().url(url).build()).execute();

        assertEquals("second", second.body().string());
        // The first recorded request is the plain one and is skipped; only the second, sent after
        // caching, is checked for the Host header.
        server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("localhost", server.takeRequest(5, TimeUnit.SECONDS).getHeader("host"));
    }
}
