package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The core of the backend stand-in (see BackendServer): access keys and the Qiniu uploads.
 */
public class CoreArea implements Area {

    @Override
    public void register(Routes routes) {
        // AccessKeyModel / RxHttpUtil.createTokenRequest: appId, stamp, token, device.
        routes.on("/snail/v1/access/refresh", call -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("accessKey", call.store.newAccessKey(call.param("device")));
            return Reply.ok(result);
        });
        // Qiniu's form upload (UploadManager.put) posts to its upload host's root, which the
        // Configuration's UrlConverter (HttpUrlConfig.localUrl) turns into this server's.
        routes.on("/", this::upload);
    }

    private Reply upload(Call call) throws Exception {
        String token = call.param("token");
        Store.UploadListener listener = call.store.takeToken(token);
        Call.Part part = call.file("file");
        if (listener == null || part == null) {
            return Reply.json(listener == null ? 401 : 400, error(listener == null ? "invalid upload token" : "file is missing"));
        }
        String owner = call.param("x:uid");
        Store.StoredFile file = call.store.storeFile(call.param("key"), part.bytes, part.contentType, owner);
        String url = call.store.fileUrl(file.key);
        listener.stored(file, url);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("key", file.key);
        result.put("hash", hex(MessageDigest.getInstance("SHA-1").digest(part.bytes)));
        result.put(urlField(token), url);
        return Reply.json(result);
    }

    private static Map<String, Object> error(String text) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("error", text);
        return result;
    }

    /** The answer field of the url that the token's policy names (Store.uploadToken). */
    private static String urlField(String token) {
        String policy = new String(Base64.getUrlDecoder().decode(token.substring(token.lastIndexOf(':') + 1)), StandardCharsets.UTF_8);
        Map<?, ?> json = Reply.GSON.fromJson(policy, Map.class);
        return String.valueOf(json.get("urlField"));
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
