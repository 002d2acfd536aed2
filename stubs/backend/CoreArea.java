package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The core of the backend stand-in (see BackendServer): access keys, the Qiniu uploads, and the
 * launch requests (app upgrade, ad channel, splash ads). The server serves no ads; it offers an
 * app update only when a newer version was stored with POST /backend/version (type ANDROID,
 * version e.g. 9.9.9, appStatus OPTIONAL or COERCE, desc).
 */
public class CoreArea implements Area {

    /**
     * An upload token's listener that also hears the upload form's own fields (Qiniu's "x:"
     * variables, e.g. x:name, x:length, x:type), named without the "x:".
     */
    public interface FormListener extends Store.UploadListener {
        void stored(Store.StoredFile file, String url, Map<String, String> fields);

        @Override
        default void stored(Store.StoredFile file, String url) {
            stored(file, url, new HashMap<>());
        }
    }

    /** The newest stored version per app type, with its appStatus and description. */
    private final Map<String, Map<String, String>> versions = new HashMap<>();

    @Override
    public void register(Routes routes) {
        // AccessKeyModel / RxHttpUtil.createTokenRequest: appId, stamp, token, device.
        routes.on("/snail/v1/access/refresh", call -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("accessKey", call.store.newAccessKey(call.param("device")));
            return Reply.ok(result);
        });
        // Qiniu's form upload (UploadManager.put) posts to its upload host's root, which the
        // Configuration's UrlConverter (HttpUrlConfig.QINIU_URL_CONVERTER) turns into this server's.
        routes.on("/", this::upload);
        // UpdateCheckPresenter / MainPresenter: type, appV, user.
        routes.on("/snail/v1/version/get/appUpgrade", call -> {
            Map<String, String> stored = versions.get(call.param("type", "ANDROID"));
            Map<String, Object> result = new LinkedHashMap<>();
            if (stored == null || compare(stored.get("version"), call.param("appV", "")) <= 0) {
                result.put("appStatus", "NO");
                return Reply.ok(result);
            }
            result.put("appStatus", stored.get("appStatus"));
            result.put("version", stored.get("version"));
            for (String desc : new String[]{"desc", "desc_zh", "desc_en", "desc_ja", "desc_kor"}) {
                result.put(desc, stored.get("desc"));
            }
            return Reply.ok(result);
        });
        routes.on("/backend/version", call -> {
            Map<String, String> stored = new HashMap<>();
            stored.put("version", call.param("version", ""));
            stored.put("appStatus", call.param("appStatus", "OPTIONAL"));
            stored.put("desc", call.param("desc", ""));
            versions.put(call.param("type", "ANDROID"), stored);
            return Reply.ok(null);
        });
        // SplashAdPresenter: device. No ad channel is set, so the launcher goes on without ads.
        routes.on("/snail/v1/adTask/get/ad/channel", call -> Reply.ok(new LinkedHashMap<>()));
        // SplashAdPresenter: device, user, type. No splash ad is stored.
        routes.on("/snail/v1/screen/qn/get", call -> noAd());
        // The banners of the report list and analysis (ReportPresenter ...: type, device, location)
        // and of the wallet (WalletPresenter): no banner ad is stored either.
        routes.on("/snail/v1/lullabyAd/get/", call -> noAd());
        routes.on("/snail/v1/lullabyAd/get", call -> noAd());
    }

    /** {"entities": []} */
    private static Reply noAd() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("entities", new ArrayList<>());
        return Reply.ok(result);
    }

    /** Dotted version numbers compared part by part (9.10 after 9.9). */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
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
        if (listener instanceof FormListener) {
            Map<String, String> fields = new HashMap<>();
            for (Map.Entry<String, String> param : call.params().entrySet()) {
                if (param.getKey().startsWith("x:")) {
                    fields.put(param.getKey().substring(2), param.getValue());
                }
            }
            ((FormListener) listener).stored(file, url, fields);
        } else {
            listener.stored(file, url);
        }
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
