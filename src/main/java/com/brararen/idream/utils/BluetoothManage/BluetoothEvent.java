/*
 * Carries an event type fixed at construction plus optional named values stored in a lazily
 * created JSONObject. Producers create an event, add values with the put methods and post it.
 * Consumers read them back with the get methods. Each get returns the caller's default when
 * nothing was stored or the value cannot be read as that type, printing the stack trace of the
 * JSONException.
 */
package com.brararen.idream.utils.BluetoothManage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BluetoothEvent
 * <p>蓝牙自定义事件实体类</p>
 */
public class BluetoothEvent {
    /**
     * Set only by the constructor and there is no setter, so an event's type never changes.
     */
    private BluetoothEventType type;//广播类型
    /**
     * Null until the first put, which creates it. On an event with no put, the get methods
     * return the default.
     */
    JSONObject params;//广播参数

    public BluetoothEventType getType() {
        return type;
    }

    public BluetoothEvent(BluetoothEventType type) {
        this.type = type;
    }

    /**
     * Both branches do the same put; the else only creates the object first. A second put with the
     * same key replaces the earlier value.
     */
    public void putInt(String key, int value) {
        if (params != null) {
            try {
                params.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            params = new JSONObject();
            try {
                params.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * A missing key throws JSONException, which is caught so the default is returned. Example:
     * getInt("A2DP_BIND_STATUS", -1) on an event that got putInt("A2DP_BIND_STATUS", 1) gives 1,
     * and on a fresh event gives -1 without touching the JSON.
     */
    public int getInt(String key, int defaultValue) {
        int value = defaultValue;
        try {
            if (params != null) value = params.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public void putString(String key, String value) {
        if (params != null) {
            try {
                params.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            params = new JSONObject();
            try {
                params.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    public String getString(String key, String defaultValue) {
        String value = defaultValue;
        try {
            if (params != null) value = params.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public void putBoolean(String key, boolean value) {
        if (params != null) {
            try {
                params.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            params = new JSONObject();
            try {
                params.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    public boolean getBoolean(String key, boolean defaultValue) {
        boolean value = defaultValue;
        try {
            if (params != null) value = params.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public void putLong(String key, long value) {
        if (params != null) {
            try {
                params.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            params = new JSONObject();
            try {
                params.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

}
