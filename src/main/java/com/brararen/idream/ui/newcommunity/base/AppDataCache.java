package com.brararen.idream.ui.newcommunity.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide hand-over of objects between screens: a screen puts a bean under a key, the screen
 * it opens reads it and removes it. Kept in memory only.
 */
public class AppDataCache {

    private static final AppDataCache INSTANCE = new AppDataCache();

    private final Map<String, Object> data = new HashMap<>();

    private AppDataCache() {
    }

    public static AppDataCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        data.put(key, value);
    }

    /** The object stored under key, or null. */
    public synchronized Object get(String key) {
        return data.get(key);
    }

    public synchronized void remove(String key) {
        data.remove(key);
    }
}
