package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The paths of the backend stand-in (see BackendServer), each with its handler. A path is matched
 * exactly, without its query, as the app sends it: the host setting (HttpUrlConfig.localUrl and
 * HttpClient's LocalHostInterceptor) replaces only the scheme, host and port of each root, and the
 * roots carry no path of their own, so "/snail/v1/user/login" on baseurl reaches this server as
 * "/snail/v1/user/login". The roots are therefore told apart only by the paths' own prefixes
 * ("/snail/v1", "/snail-music", "/snail-report", "/snail-challenge", "/challenge-brand",
 * "/community", "/night-talk", "/snail-information" ...); where two roots send the same path (e.g.
 * "/snail/v1/sleep/data/get/list" from baseurl and baseurlReport), it is the same request and gets
 * one handler. The Qiniu uploads arrive at "/" (the upload host's root).
 */
public class Routes {

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    public Routes on(String path, Handler handler) {
        if (handlers.put(path, handler) != null) {
            System.out.println("backend: " + path + " registered twice; the later area answers it");
        }
        return this;
    }

    /** The handler of path, or null. */
    public Handler get(String path) {
        return handlers.get(path);
    }
}
