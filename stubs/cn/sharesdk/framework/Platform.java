package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for ShareSDK's Platform (Mob ShareSDK, not served by any registry): a named share
 * target. Nothing leaves the device; each share is kept in {@link #getShares()}.
 */
public class Platform {
    private final String name;
    private PlatformActionListener listener;
    private final List<ShareParams> shares = new ArrayList<>();

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        shares.add(params);
    }

    public List<ShareParams> getShares() {
        return shares;
    }

    /** What one share carries, by field name ("text", "title", "url" ...). */
    public static class ShareParams {
        private final HashMap<String, Object> values;

        public ShareParams(HashMap<String, Object> values) {
            this.values = values;
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public Object get(String key) {
            return values.get(key);
        }
    }
}
