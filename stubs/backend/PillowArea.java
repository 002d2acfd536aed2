package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

/**
 * The smart pillow's part of the backend stand-in (see BackendServer): the binds of pillows to
 * users, the phone models on the Bluetooth whitelist, and the pillow firmware.
 * <ul>
 * <li>Binds, by the pillow's address or name (the app's scans send either as "pillow", the other
 * as "name"):
 * /snail/v1/userPillow/bind (refused with "data-exists" while another user holds the pillow),
 * /userPillow/mandatory/bind (takes it from anyone), both ending the user's other binds and
 * answering the bind (name, pillow, sn, mcuNO, type, device, created, status ACTIVED);
 * /userPillow/get/bindStatus ("bindStatus": READY never bound, ACTIVED bound to this user,
 * NOT_ACTIVED bound to another, EXPIRED bound once and removed); /userPillow/get/list (the
 * user's binds as "entities"); /userPillow/remove ("lastUpload"; "data-not-exists" when the user
 * holds no bind of that pillow).</li>
 * <li>/snail/v1/smartDevice/get/whiteStatus ("info", the phone model): "ACTIVED" for a model
 * stored with POST /backend/whiteStatus (info), else "NOT_ACTIVED".</li>
 * <li>Firmware: this class's code makes one image per model (S1, S2) of version 1.9 when first
 * asked, served under /files/; /snail/v1/smartDevice/get/s2/upgrade (S2, "pillowV") answers it with its
 * md5, CRC-32, size and url when it is newer than pillowV, else "version-not-upgrade";
 * /snail/v1/version/get answers the S1 image as "pillowStatus" (OPTIONAL or NO) beside the app's
 * own "appStatus" (the answer of /snail/v1/version/get/appUpgrade).</li>
 * </ul>
 */
public class PillowArea implements Area {

    private static final String FIRMWARE_VERSION = "1.9";
    private static final int FIRMWARE_SIZE = 512;

    /** All binds made, the newest last; a removed one stays with status EXPIRED. */
    private final List<Map<String, Object>> binds = new ArrayList<>();
    private final Set<String> whitelist = new HashSet<>();
    /** The made firmware of each model: version, md5, crc32, size, downloadUrl. */
    private final Map<String, Map<String, Object>> firmware = new LinkedHashMap<>();
    private Routes routes;

    @Override
    public void register(Routes routes) {
        this.routes = routes;
        routes.on("/snail/v1/userPillow/bind", call -> bind(call, false));
        routes.on("/snail/v1/userPillow/mandatory/bind", call -> bind(call, true));
        routes.on("/snail/v1/userPillow/get/bindStatus", this::bindStatus);
        routes.on("/snail/v1/userPillow/get/list", call -> {
            List<Map<String, Object>> entities = new ArrayList<>();
            for (Map<String, Object> bind : binds) {
                if ("ACTIVED".equals(bind.get("status")) && bind.get("user").equals(call.param("user"))) {
                    entities.add(bind);
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("entities", entities);
            return Reply.ok(result);
        });
        routes.on("/snail/v1/userPillow/remove", call -> {
            Map<String, Object> bind = active(call.param("pillow", ""));
            Map<String, Object> result = new LinkedHashMap<>();
            if (bind == null || !bind.get("user").equals(call.param("user"))) {
                result.put("lastUpload", 0L);
                return Reply.envelope(404, "data-not-exists", result);
            }
            bind.put("status", "EXPIRED");
            result.put("lastUpload", bind.get("created"));
            return Reply.ok(result);
        });
        routes.on("/snail/v1/smartDevice/get/whiteStatus", call -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("whiteStatus", whitelist.contains(call.param("info", "")) ? "ACTIVED" : "NOT_ACTIVED");
            return Reply.ok(result);
        });
        routes.on("/backend/whiteStatus", call -> {
            whitelist.add(call.param("info", ""));
            return Reply.ok(null);
        });
        routes.on("/snail/v1/smartDevice/get/s2/upgrade", call -> {
            Map<String, Object> image = firmware(call, "S2");
            if (CoreArea.compare((String) image.get("version"), call.param("pillowV", "0")) <= 0) {
                return Reply.error("version-not-upgrade");
            }
            Map<String, Object> result = new LinkedHashMap<>(image);
            result.put("smartDeviceStatus", "optional");
            result.put("appStatus", appStatus(call).toLowerCase());
            return Reply.ok(result);
        });
        routes.on("/snail/v1/version/get", call -> {
            Map<String, Object> image = firmware(call, "S1");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("appStatus", appStatus(call));
            boolean newer = CoreArea.compare((String) image.get("version"), call.param("pillowV", "0")) > 0;
            result.put("pillowStatus", newer ? "OPTIONAL" : "NO");
            result.put("version", image.get("version"));
            result.put("size", image.get("size"));
            result.put("desc", image.get("note_english"));
            result.put("releaseTime", image.get("releaseTime"));
            return Reply.ok(result);
        });
    }

    private Reply bind(Call call, boolean mandatory) {
        String user = call.param("user", "");
        if (call.store.user(user) == null) {
            return Reply.error("user-not-exists");
        }
        String pillow = call.param("pillow", "");
        Map<String, Object> held = active(pillow);
        if (held != null && !held.get("user").equals(user) && !mandatory) {
            return Reply.error("data-exists");
        }
        for (Map<String, Object> bind : binds) {
            if ("ACTIVED".equals(bind.get("status")) && (bind == held || bind.get("user").equals(user))) {
                bind.put("status", "EXPIRED");
            }
        }
        Map<String, Object> bind = new LinkedHashMap<>();
        bind.put("user", user);
        bind.put("pillow", pillow);
        for (String field : new String[]{"name", "sn", "mcuNO", "type", "device"}) {
            bind.put(field, call.param(field, ""));
        }
        bind.put("created", System.currentTimeMillis());
        bind.put("status", "ACTIVED");
        binds.add(bind);
        return Reply.ok(bind);
    }

    private Reply bindStatus(Call call) {
        String pillow = call.param("pillow", "");
        Map<String, Object> held = active(pillow);
        String status = held != null ? (held.get("user").equals(call.param("user")) ? "ACTIVED" : "NOT_ACTIVED") : "READY";
        for (Map<String, Object> bind : binds) {
            if (held == null && (pillow.equals(bind.get("pillow")) || pillow.equals(bind.get("name")))) {
                status = "EXPIRED";
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("bindStatus", status);
        return Reply.ok(result);
    }

    /** The bind in force of the pillow with that address or name, or null. */
    private Map<String, Object> active(String pillow) {
        for (Map<String, Object> bind : binds) {
            if ("ACTIVED".equals(bind.get("status")) && (pillow.equals(bind.get("pillow")) || pillow.equals(bind.get("name")))) {
                return bind;
            }
        }
        return null;
    }

    /** What the app upgrade path answers for this request's app version (NO, OPTIONAL, COERCE). */
    private String appStatus(Call call) throws Exception {
        Reply reply = routes.get("/snail/v1/version/get/appUpgrade").handle(call);
        Map<?, ?> json = Reply.GSON.fromJson(new String(reply.body, StandardCharsets.UTF_8), Map.class);
        return String.valueOf(((Map<?, ?>) json.get("result")).get("appStatus"));
    }

    /**
     * The model's firmware image, made on first ask: a header naming model and version, then
     * bytes drawn from a SHA-256 chain over it, FIRMWARE_SIZE in all (whole 256-byte packets).
     */
    private Map<String, Object> firmware(Call call, String model) throws Exception {
        Map<String, Object> made = firmware.get(model);
        if (made != null) {
            return made;
        }
        byte[] image = new byte[FIRMWARE_SIZE];
        byte[] block = (model + " firmware " + FIRMWARE_VERSION + "\n").getBytes(StandardCharsets.UTF_8);
        System.arraycopy(block, 0, image, 0, block.length);
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        for (int at = block.length; at < image.length; at += block.length) {
            block = sha.digest(block);
            System.arraycopy(block, 0, image, at, Math.min(block.length, image.length - at));
        }
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(image)) {
            md5.append(String.format("%02x", b));
        }
        CRC32 crc = new CRC32();
        crc.update(image);
        Store.StoredFile file = call.store.storeFile("firmware-" + model + "-" + FIRMWARE_VERSION + ".bin",
                image, "application/octet-stream", null);
        long now = System.currentTimeMillis();
        made = new LinkedHashMap<>();
        made.put("version", FIRMWARE_VERSION);
        made.put("size", image.length / 1024.0 + "KB");
        made.put("md5", md5.toString());
        made.put("crc32", String.format("%08x", crc.getValue()));
        made.put("downloadUrl", call.store.fileUrl(file.key));
        made.put("effective_date", now);
        made.put("releaseTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(now)));
        made.put("upgTime", 1);
        made.put("note", "固件 " + FIRMWARE_VERSION);
        made.put("note_english", "Firmware " + FIRMWARE_VERSION);
        firmware.put(model, made);
        return made;
    }
}
