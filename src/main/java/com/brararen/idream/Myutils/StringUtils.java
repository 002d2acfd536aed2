package com.brararen.idream.Myutils;

/**
 * Text helpers of the older classes.
 */
public class StringUtils {

    /** True for null, "" and the text "null" that JSON fields carry. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0 || "null".equals(text);
    }

    /** Counts as shown on cards: below 10000 as they are, above in units of ten thousand ("1.2w"). */
    public static String formatNumber(int number) {
        if (number < 10000) return String.valueOf(number);
        return String.format(java.util.Locale.US, "%.1fw", number / 10000.0);
    }

    /** A JSON object with the map's entries. */
    public static org.json.JSONObject map2Json(java.util.Map<String, Object> map) {
        org.json.JSONObject json = new org.json.JSONObject();
        for (java.util.Map.Entry<String, Object> entry : map.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /** The JSON object's top-level entries as a map (keys sorted, as the signing of the request needs). */
    public static java.util.Map<String, Object> jsonToHashMap(org.json.JSONObject json) {
        java.util.Map<String, Object> map = new java.util.TreeMap<>();
        java.util.Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

    /** Limits the field to maxLength characters and keeps out everything but letters, digits and Chinese. */
    public static void setEditTextInhibitInputSpeChat(android.widget.EditText editText, int maxLength) {
        android.text.InputFilter special = new android.text.InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.isLetterOrDigit(c)) {
                        kept.append(c);
                    }
                }
                return kept.length() == end - start ? null : kept;
            }
        };
        editText.setFilters(new android.text.InputFilter[]{special, new android.text.InputFilter.LengthFilter(maxLength)});
    }
}
