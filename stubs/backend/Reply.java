package backend;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An answer of the backend stand-in (see BackendServer): the app's JSON envelope (ResultBean:
 * "status" 200 and "message" "OK" with the "result", or another status with the error name the
 * app's callers compare "message" with, e.g. "invalid-password"), or raw bytes (a stored file).
 */
public class Reply {

    static final Gson GSON = new Gson();

    /** The answer to a request whose access key is empty. */
    public static final String REQUIRE_ACCESSKEY = "require-accesskey";
    /** The answer to a request whose access key the server did not hand out. */
    public static final String ERROR_ACCESSKEY = "error-accesskey";

    final int httpStatus;
    final String contentType;
    final byte[] body;
    /** The envelope of an envelope reply (before it is written), else null. */
    private final Map<String, Object> envelope;

    private Reply(int httpStatus, String contentType, byte[] body) {
        this(httpStatus, contentType, body, null);
    }

    private Reply(int httpStatus, String contentType, byte[] body, Map<String, Object> envelope) {
        this.httpStatus = httpStatus;
        this.contentType = contentType;
        this.body = body;
        this.envelope = envelope;
    }

    /** This envelope with one more top-level field (for callers that read e.g. "token" beside "message"). */
    public Reply with(String name, Object value) {
        Map<String, Object> json = new LinkedHashMap<>(envelope);
        json.put(name, value);
        Reply reply = json(json);
        return new Reply(reply.httpStatus, reply.contentType, reply.body, json);
    }

    /** status 200, message "OK", result (any Gson-serializable object; null leaves it out). */
    public static Reply ok(Object result) {
        return envelope(200, "OK", result);
    }

    /** An error envelope: the app reads message (the error name); status is not 200. */
    public static Reply error(int status, String message) {
        return envelope(status, message, null);
    }

    /** error(400, message). */
    public static Reply error(String message) {
        return error(400, message);
    }

    public static Reply envelope(int status, String message, Object result) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", status);
        json.put("message", message);
        if (result != null) {
            json.put("result", result);
        }
        Reply reply = json(json);
        return new Reply(reply.httpStatus, reply.contentType, reply.body, json);
    }

    /** Any object as the JSON body (for the few callers that read no envelope). */
    public static Reply json(Object body) {
        return json(200, body);
    }

    /** Any object as the JSON body, with that HTTP status. */
    public static Reply json(int httpStatus, Object body) {
        return new Reply(httpStatus, "application/json; charset=utf-8",
                GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Bytes as they are (a stored file), or 404 when null. */
    public static Reply bytes(byte[] body, String contentType) {
        if (body == null) {
            return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(200, contentType == null ? "application/octet-stream" : contentType, body);
    }
}
