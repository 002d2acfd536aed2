package com.brararen.idream.utils;

/** String checks used across the app. */
public class StringUtils {

    /** "default" is what LOGIN_USER holds before anyone logged in. */
    public static final String DEFAULT_USER = "default";

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** Empty, or the text "null" that a missing JSON value turns into. */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }

    /** Null or only whitespace. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isBlankText(String s) {
        return isBlank(s);
    }

    /** Empty, or the "default" placeholder of a logged-out user. */
    public static boolean isDefaultOrEmpty(String s) {
        return isEmpty(s) || DEFAULT_USER.equals(s);
    }

    // members for the screen users
    /** A password of 8 to 18 characters holding an upper-case letter, a lower-case letter and a digit. */
    public static boolean isValidPassword(String s) {
        return s != null && s.matches("(?=.*[a-z])(?=.*[A-Z])(?=.*\\d).{8,18}");
    }
    /** The object's top-level fields as a map (nested objects and arrays stay JSON values). */
    public static java.util.Map<String, Object> jsonToMap(org.json.JSONObject json) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        java.util.Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

    /** The map as a JSON object; null values are left out. */
    public static org.json.JSONObject mapToJson(java.util.Map<String, Object> map) {
        org.json.JSONObject json = new org.json.JSONObject();
        for (java.util.Map.Entry<String, Object> entry : map.entrySet()) {
            try {
                json.put(entry.getKey(), org.json.JSONObject.wrap(entry.getValue()));
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}
