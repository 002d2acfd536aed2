package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP backend (the servers behind HttpUrlConfig's roots, the older
 * Httputil roots and the Qiniu upload host), which cannot be had: a small server on this machine,
 * on the JDK's HTTP server, that the setting idream.host points the app at. Its state is in memory
 * only (Store and the areas' own fields): it holds nothing beyond what requests stored, and a
 * restart forgets it all. Each Area registers the paths of one part of the app; the answers are
 * the app's JSON envelope (Reply). Requests whose "accessKey" the server did not hand out get the
 * access-key error that the app answers by asking /snail/v1/access/refresh for a new key. The
 * requests' sign/signToken are not checked. Unknown paths are logged and get an error envelope.
 *
 * Alone: mvn -B -q compile exec:java -Dexec.mainClass=backend.BackendServer (port of idream.host,
 * default 8080; -Dclock=HH:MM reads this machine's clock at that time of day, as AppLauncher's
 * -Dclock moves the phone's); AppLauncher starts it when nothing answers at idream.host.
 */
public class BackendServer {

    /** The path prefix under which stored (uploaded) files are served. */
    public static final String FILES = "/files/";

    private static final String DEFAULT_HOST = "http://127.0.0.1:8080";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Routes routes = new Routes();

    private BackendServer(int port) throws IOException {
        Area[] areas = {
                new CoreArea(),
                new AccountArea(),
                new SleepArea(),
                new MusicArea(),
                new SocialArea(),
                new ChallengeArea(),
                new PillowArea(),
        };
        for (Area area : areas) {
            area.register(routes);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::answer);
        store.setAddress("http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts a server on that port of 127.0.0.1 (0: any free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    /**
     * Starts a server on the port of idream.host (default http://127.0.0.1:8080) unless something
     * answers there already or the setting is empty (the roots as written); the server stops with
     * the JVM. Returns the started server, or null.
     */
    public static BackendServer startUnlessAnswering() throws IOException {
        URI host = host();
        if (host == null) {
            return null;
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host.getHost(), port(host)), 500);
            return null;
        } catch (IOException nothingThere) {
            BackendServer backend = start(port(host));
            Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
            System.out.println("backend: stand-in started at " + backend.address());
            return backend;
        }
    }

    /** The address, e.g. http://127.0.0.1:8080. */
    public String address() {
        return store.address();
    }

    /** The shared state (users, access keys, files), e.g. for a test's signed-in user. */
    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        // -Dclock=HH:MM: this machine's clock read at that time of day, as the phone's of the same
        // run (AppLauncher): the time zone moved, the moment in milliseconds kept
        if (!System.getProperty("clock", "").isEmpty()) {
            java.time.ZonedDateTime now = java.time.ZonedDateTime.now();
            long minutes = java.time.Duration.between(now.toInstant(), now.toLocalDate()
                    .atTime(java.time.LocalTime.parse(System.getProperty("clock"))).withSecond(now.getSecond())
                    .toInstant(java.time.ZoneOffset.UTC)).toMinutes();
            minutes += minutes > 18 * 60 ? -24 * 60 : minutes < -18 * 60 ? 24 * 60 : 0;
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofTotalSeconds((int) minutes * 60)));
            ChallengeArea.clock = java.time.Clock.systemDefaultZone();
            System.out.println("backend: clock " + java.time.LocalTime.now().withNano(0));
        }
        URI host = host();
        BackendServer backend = start(host == null ? 8080 : port(host));
        System.out.println("backend: listening at " + backend.address());
    }

    private static URI host() {
        String host = System.getProperty("idream.host");
        if (host == null) {
            host = DEFAULT_HOST;
        }
        return host.trim().isEmpty() ? null : URI.create(host.trim());
    }

    private static int port(URI host) {
        return host.getPort() > 0 ? host.getPort() : "https".equals(host.getScheme()) ? 443 : 80;
    }

    private void answer(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange, store);
            synchronized (store) {
                reply = dispatch(call);
            }
        } catch (Exception e) {
            System.out.println("backend: " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " failed: " + e);
            reply = Reply.error(500, "server-error");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.getResponseHeaders().set("X-Reqid", store.randomId(8));
        exchange.sendResponseHeaders(reply.httpStatus, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(Call call) throws Exception {
        if (call.path.startsWith(FILES)) {
            Store.StoredFile file = store.file(call.path.substring(FILES.length()));
            return Reply.bytes(file == null ? null : file.bytes, file == null ? null : file.contentType);
        }
        Handler handler = routes.get(call.path);
        if (handler == null) {
            System.out.println("backend: no answer for " + call.method + " " + call.path);
            return Reply.error(404, "path-not-found");
        }
        String accessKey = call.param("accessKey");
        if (accessKey != null && accessKey.isEmpty()) {
            return Reply.error(401, Reply.REQUIRE_ACCESSKEY);
        }
        if (accessKey != null && !store.knowsAccessKey(accessKey)) {
            return Reply.error(401, Reply.ERROR_ACCESSKEY);
        }
        return handler.handle(call);
    }
}
