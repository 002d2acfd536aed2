package com.brararen.idream.BluetoothManage;

import java.util.HashMap;
import java.util.Map;

/**
 * An event of the older pillow code, posted on EventBus: its EventType and named extras, read back
 * with a default for a missing key or a value of another type.
 */
public class BluetoothEvent {

    private final EventType eventType;
    private final Map<String, Object> extras = new HashMap<>();

    public BluetoothEvent(EventType eventType) {
        this.eventType = eventType;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void putExtra(String key, int value) {
        extras.put(key, value);
    }

    public void putExtra(String key, long value) {
        extras.put(key, value);
    }

    public void putExtra(String key, boolean value) {
        extras.put(key, value);
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public int getIntExtra(String key, int defaultValue) {
        Object value = extras.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public boolean getBooleanExtra(String key, boolean defaultValue) {
        Object value = extras.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getStringExtra(String key, String defaultValue) {
        Object value = extras.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }
}
