package com.brararen.idream.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EventBus event of the app: a type and named values. Like BluetoothEvent, the values sit in a
 * JSONObject; a getter returns the default when the key is missing or of another kind.
 */
public class JsonPayload {
    private final EventType type;
    private final JSONObject params = new JSONObject();

    public JsonPayload(EventType type) {
        this.type = type;
    }

    public EventType getType() {
        return type;
    }

    /** Stores any value (numbers, text, enums, beans); get() gives it back unchanged. */
    public void put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Object get(String key, Object defaultValue) {
        Object value = params.opt(key);
        return value != null ? value : defaultValue;
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public String getString(String key, String defaultValue) {
        Object value = params.opt(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public int getInt(String key, int defaultValue) {
        Object value = params.opt(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = params.opt(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
