/*
 * A JUnit rule that serves a test's HTTP requests from a MockWebServer and points
 * HttpUrlConfig.LOCAL_HOST_PROPERTY at it while the test runs. MockWebServer's own rule wraps the
 * property handling, so the server is running whenever the property is set. Tests queue responses
 * or install a dispatcher, then read back the recorded requests.
 */
package backend;

import com.brararen.idream.data.network.HttpUrlConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/** A MockWebServer rule that idream.host (HttpUrlConfig.LOCAL_HOST_PROPERTY) points at while a test runs. */
public class LocalMockServer implements TestRule {

    private final MockWebServer server = new MockWebServer();

    @Override
    public Statement apply(final Statement base, Description description) {
        return server.apply(new Statement() {
            @Override
            public void evaluate() throws Throwable {
                System.setProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY, server.url("/").toString());
                try {
                    base.evaluate();
                } finally {
                    // Cleared in finally, so a failing test leaves no later test aimed at a
                    // stopped server.
                    System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
                }
            }
        }, description);
    }

    public void enqueue(MockResponse response) {
        server.enqueue(response);
    }

    public void setDispatcher(Dispatcher dispatcher) {
        server.setDispatcher(dispatcher);
    }

    /** Answers the requests whose path starts with pathPrefix with body, any other with 404. */
    public void answer(final String pathPrefix, final String body) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath includes any query string, so a prefix such as "/snail/v1" also matches
                // "/snail/v1/user?x=1".
                return request.getPath().startsWith(pathPrefix)
                        ? new MockResponse().setBody(body) : new MockResponse().setResponseCode(404);
            }
        });
    }

    public RecordedRequest takeRequest() throws InterruptedException {
        return server.takeRequest();
    }

    /**
     * Returns null if no request arrives within the timeout, whereas the untimed form blocks.
     */
    public RecordedRequest takeRequest(long timeout, TimeUnit unit) throws InterruptedException {
        return server.takeRequest(timeout, unit);
    }

    public int getRequestCount() {
        return server.getRequestCount();
    }

    public HttpUrl url(String path) {
        return server.url(path);
    }
}
