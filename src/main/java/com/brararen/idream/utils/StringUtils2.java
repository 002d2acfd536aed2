/*
 * Static string helpers that keep no state: blank and default-value checks, an EditText filter
 * pair that blocks punctuation and caps the length, conversions between flat maps and org.json
 * JSONObject, and thousands-grouped number formatting.
 */
package com.brararen.idream.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils2 {
    
    public static boolean isBlankText(String text) {
        // The text is trimmed before comparing, so whitespace-only text counts as blank, and so
        // does the word null in any case, even when padded as " NULL ".
        if (text == null || "".equalsIgnoreCase(text.trim()) || "null".equalsIgnoreCase(text.trim())) {
            return true;
        }
        return false;
    }
    
    /**
     * 输入内容限制
     * @param editText 输入框
     * @param maxLength 最大长度
     */
    public static void limitInputLength(EditText editText, int maxLength) {
        // 设置输入限制
        InputFilter filter = new InputFilter() {

            // The set covers ASCII and full-width Chinese punctuation. Letters, digits, spaces,
            // the hyphen, the underscore and the straight double quote are not in it and pass
            // through.
            Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // find() scans the whole inserted chunk, so one forbidden character rejects the
                // entire insertion. Pasting "ab!c" inserts nothing, while "abc" returns null,
                // which keeps the input unchanged.
                Matcher matcher  = pattern.matcher(source.toString());
                if(matcher.find())
                    return "";
                return null;

            }
        };

        // Filters run in array order, so punctuation is rejected before LengthFilter cuts the
        // input to maxLength. This call replaces any filters already on editText.
        editText.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 将map转化为JSONObject
     * @param map map
     * @return JSONObject
     */
    public static JSONObject toJsonObject(Map<String,Object> map){
        JSONObject json = new JSONObject();
        for (String s:map.keySet()){
            try {
                // If put throws JSONException, for example for a NaN or infinite Double, the error
                // is printed and that key is skipped, so the result can hold fewer keys than map.
                // A null value also leaves the key out.
                json.put(s,map.get(s));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * 将map转化为json格式的字符串
     * @param map map
     * @return json字符串
     */
    public static String toJsonString(Map<String,String> map){
        JSONObject json = new JSONObject();
        for (String s:map.keySet()){
            try {
                // Same loop as toJsonObject, but it returns the compact JSON text. A null map
                // throws NullPointerException at keySet().
                json.put(s,map.get(s));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    /**
     * 将JSONObject转化为Map
     * @param object object
     * @return map
     */
    public static Map<String,Object> toMap(JSONObject object){
        Map<String,Object> map = new HashMap<>();
        Iterator<String> keysItr = object.keys();
        while(keysItr.hasNext()) {
            String key = String.valueOf(keysItr.next());
            // Only top-level entries are copied. Nested JSONObject or JSONArray values stay as
            // org.json objects, and a JSON null comes back as JSONObject.NULL, not as a Java null.
            map.put(key,object.opt(key));
        }
        return map;
    }
    
    public static boolean isDefaultOrEmpty(String text) {
        // Unlike isBlankText there is no trim, so " " is not treated as empty. The words default
        // and null match in any case.
        if (text == null || "default".equalsIgnoreCase(text) || TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text)) {
            return true;
        }
        return false;
    }
    
    public static String formatThousands(String number) {
        // The pattern has no fraction digits and rounds half-even, using the default locale's
        // grouping separator. With comma grouping, "1234567" gives 1,234,567, "1234.5" gives 1,234
        // and "1234.6" gives 1,235.
        DecimalFormat format = new DecimalFormat(",###");
        // Non-numeric input throws NumberFormatException, and null throws NullPointerException.
        // Neither is caught.
        double dou = Double.parseDouble(number);
        return format.format(dou);
    }
}
