package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The state that the areas of the backend stand-in (see BackendServer) share, all in memory: the
 * users, the access keys handed out, and the stored (uploaded) files with their upload tokens.
 * Each area keeps the rest of its state itself. The server runs one request at a time, so nothing
 * here needs more locking.
 */
public class Store {

    /** A user account; the fields are those the app's login and profile answers carry. */
    public static class User {
        /** The id the app stores as LOGIN_USER and sends back as "user". */
        public String unique;
        /** The short number id shown to users ("uId"). */
        public String uId;
        public long created;
        /** PHONE, EMAIL, VISITOR, or the third-party platform's name. */
        public String loginType;
        public String loginId;
        public String countryCode;
        public String phone;
        public String email;
        /** As the app sends it (PasswordEncoder's encoding, upper case); null when none is set. */
        public String password;
        public String name;
        public String gender;
        public long birth;
        public int height;
        public int weight;
        public String region;
        public String avatar;
        public String signature;
        /** The device the account was made on (visitors are found by it). */
        public String device;
        /** Whatever else an area keeps per user, by name. */
        public final Map<String, Object> extra = new ConcurrentHashMap<>();
    }

    /** A stored file: its bytes, type, and who uploaded it. */
    public static class StoredFile {
        public final String key;
        public final byte[] bytes;
        public final String contentType;
        public final String owner;

        StoredFile(String key, byte[] bytes, String contentType, String owner) {
            this.key = key;
            this.bytes = bytes;
            this.contentType = contentType;
            this.owner = owner;
        }
    }

    /** Called when a file was stored with an upload token that named it. */
    public interface UploadListener {
        void stored(StoredFile file, String url);
    }

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextUid = new AtomicLong(10001);
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> accessKeys = new ConcurrentHashMap<>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final Map<String, UploadListener> tokens = new ConcurrentHashMap<>();
    private String address = "";

    void setAddress(String address) {
        this.address = address;
    }

    /** The server's address, e.g. http://127.0.0.1:8080, for the urls that answers give. */
    public String address() {
        return address;
    }

    /** A random hex text of that many bytes. */
    public String randomId(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    /** A random number of that many digits (first digit not 0), e.g. for an SMS code. */
    public String randomDigits(int digits) {
        StringBuilder text = new StringBuilder().append(1 + random.nextInt(9));
        while (text.length() < digits) {
            text.append(random.nextInt(10));
        }
        return text.toString();
    }

    // ---------------------------------------------------------------- access keys

    /** A new access key for that device (the app's "accessKey" parameter). */
    public String newAccessKey(String device) {
        String key = randomId(16);
        accessKeys.put(key, device == null ? "" : device);
        return key;
    }

    public boolean knowsAccessKey(String key) {
        return key != null && accessKeys.containsKey(key);
    }

    // ---------------------------------------------------------------- users

    /** Adds a new user with a new unique and uId and the creation time. */
    public User addUser(User user) {
        user.unique = randomId(16);
        user.uId = String.valueOf(nextUid.getAndIncrement());
        user.created = System.currentTimeMillis();
        users.put(user.unique, user);
        return user;
    }

    /** The user of that unique, or null. */
    public User user(String unique) {
        return unique == null ? null : users.get(unique);
    }

    /** The users, in no order. */
    public List<User> users() {
        return new ArrayList<>(users.values());
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (phone != null && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public User userByEmail(String email) {
        for (User user : users.values()) {
            if (email != null && user.email != null && email.equalsIgnoreCase(user.email)) {
                return user;
            }
        }
        return null;
    }

    /** The user of that login type and id (third-party and visitor accounts). */
    public User userByLogin(String loginType, String loginId) {
        for (User user : users.values()) {
            if (loginType != null && loginType.equals(user.loginType) && loginId != null && loginId.equals(user.loginId)) {
                return user;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- files

    /**
     * A Qiniu upload token (access key, sign, url-safe Base64 of the put policy with a scope and a
     * deadline, which the Qiniu SDK checks) for one upload; listener (may be null) hears the stored
     * file and its url. The upload's answer carries "key", "hash" and the url under urlField.
     */
    public String uploadToken(String urlField, UploadListener listener) {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = "{\"scope\":\"idream\",\"deadline\":" + deadline + ",\"urlField\":\""
                + (urlField == null ? "url" : urlField) + "\"}";
        String token = "local:" + randomId(10) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        tokens.put(token, listener == null ? (file, url) -> { } : listener);
        return token;
    }

    /** The listener of an upload token this server handed out, or null when it is unknown. */
    UploadListener takeToken(String token) {
        return token == null ? null : tokens.remove(token);
    }

    /** Stores bytes under key (a new key when null) and returns the stored file. */
    public StoredFile storeFile(String key, byte[] bytes, String contentType, String owner) {
        if (key == null || key.isEmpty()) {
            key = randomId(12);
        }
        StoredFile file = new StoredFile(key, bytes, contentType, owner);
        files.put(key, file);
        return file;
    }

    public StoredFile file(String key) {
        return key == null ? null : files.get(key);
    }

    /** The url at which this server serves the stored file of that key. */
    public String fileUrl(String key) {
        return address + BackendServer.FILES + key;
    }
}
