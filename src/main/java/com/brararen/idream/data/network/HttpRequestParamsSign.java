/*
 * Builds signed parameter maps for API requests: the caller's values are joined with a random
 * 16-character nonce_str and, in two of the three paths, a stored accessKey. The result is signed
 * by getSign and returned as strings, with the signature under "signToken". Two static helpers
 * sign a plain map in one step, while getParamsSign, put and build form a builder that also adds
 * the stored user and turns object values into JSON before signing. sortMap fixes the key order
 * that getSign hashes.
 */
package com.brararen.idream.data.network;

import android.content.Context;

import com.google.gson.Gson;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.encryption.EncryptionJni;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.ximalaya.ting.android.opensdk.util.DigestUtils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * HTTP请求参数签名,用于请求参数签名工具<br/>
 */
public class HttpRequestParamsSign {

    /**
     * 签名密钥
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * Application context read once at class load, used for the preferences reads, the auth-key
     * lookup and the signkey string resource.
     */
    private static Context mContext = SnailSleepApplication.getApplicationInstance()
            .getApplicationContext();

    private static Random strGen = new SecureRandom();
    private static char[] numbersAndLetters = ("0123456789abcdefghijklmnopqrstuvwxyz" +
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();

    /**
     * 对请求参数生成签名标记<br/>
     * 签名规则：
     * <p> 1：参数排序 </p>
     * <p> 2：key1=value1&key2=value2 </p>
     * <p> 3：拼接上“key=authkey+签名密钥”</p>
     * <p> 4：md5 且转大写 </p>
     *
     * @param map 业务请求参数
     * @return 带签名的请求参数
     */
    public static HashMap<String, String> getRequestParamsSign(Map<String, Object> map)
            throws UnsupportedEncodingException {
        String requestId = HttpRequestParamsSign.randomString(16);
        String accessKey = PrefsUtils.getString(mContext, "APP_ACESSKEY", "");

        // The caller's map is copied, not modified; accessKey and nonce_str are added before
        // signing, so both are covered by the signature and overwrite any caller values with the
        // same names.
        Map<String, Object> paramters = new HashMap<>();
        paramters.putAll(map);
        paramters.put("accessKey", accessKey);
        paramters.put("nonce_str", requestId);
        String checkValue = getSign(paramters);
        // signToken is added after getSign, so it is never part of its own hash input.
        paramters.put("signToken", checkValue);
        HashMap<String, String> requestParams = new HashMap<>();
        for (String key : paramters.keySet()) {
            Object objValue = paramters.get(key);
            // Null values are sent as empty strings, matching how getSign hashed them.
            String strValue = objValue == null ? "" : String.valueOf(objValue);
            requestParams.put(key, strValue);
        }
        return requestParams;
    }

    /**
     * Same as getRequestParamsSign but with no accessKey entry; only nonce_str is added before
     * signing.
     */
    public static HashMap<String, String> getNoAccesskeyRequestParamsSign(Map<String, Object> map)
            throws UnsupportedEncodingException {
        String requestId = HttpRequestParamsSign.randomString(16);
        Map<String, Object> paramters = new HashMap<>();
        paramters.putAll(map);
        paramters.put("nonce_str", requestId);
        String checkValue = getSign(paramters);
        paramters.put("signToken", checkValue);
        HashMap<String, String> requestParams = new HashMap<>();
        for (String key : paramters.keySet()) {
            Object objValue = paramters.get(key);
            String strValue = objValue == null ? "" : String.valueOf(objValue);
            requestParams.put(key, strValue);
        }
        SnailLogger.error("requestParams" + requestParams.toString());
        return requestParams;
    }

    /**
     * 按key对参数排序
     */
    public static List<Map.Entry<String, Object>> sortMap(Map<String, Object> map) {
        // Keys are compared with String.compareTo, i.e. by UTF-16 code unit, so upper-case letters
        // sort before lower-case and "Zeta" comes before "alpha".
        List<Map.Entry<String, Object>> list = new ArrayList<Map.Entry<String, Object>>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                return o1.getKey().toString().compareTo(o2.getKey());
            }
        });
        return list;
    }

    /**
     * 返回签名的hash md5进行32位加密
     *
     * @param params 请求URL中的业务参数
     * @return String
     * @throws UnsupportedEncodingException
     */
    public static String getSign(Map<String, Object> params)
            throws UnsupportedEncodingException {
        // Example: {b=2, a=1, c=null} gives "a=1&b=2&c=&key=" followed by the auth key and the
        // secret parts; that whole string is MD5-hashed to 32 hex digits and upper-cased.
        List<Map.Entry<String, Object>> list = HttpRequestParamsSign.sortMap(params);

        // 组装签名参数key1=value1&key2=value2
        String param = "";
        for (Map.Entry<String, Object> entry : list) {
            String key = entry.getKey();
            Object objValue = entry.getValue();
            String strValue = objValue == null ? "" : String.valueOf(objValue);

            param += key + "=" + strValue + "&";
        }
        // 拼接上authkey字段和签名秘钥
        param += "key=" + EncryptionJni.getAuthKey(mContext) + HttpRequestParamsSign.SIGN_KEY +
                mContext.getString(R.string.signkey) + "YOUR_SIGN_KEY_SUFFIX";
        // md5编码转大写
        return DigestUtils.md5Hex(param).toUpperCase();
    }

    /**
     * Returns null for a length below 1; otherwise each character is drawn independently from
     * numbersAndLetters with the SecureRandom strGen.
     */
    public static final String randomString(int length) {
        if (length < 1) {
            return null;
        }
        char[] randBuffer = new char[length];
        for (int i = 0; i < randBuffer.length; i++) {
            randBuffer[i] = numbersAndLetters[strGen.nextInt(61)];
        }
        return new String(randBuffer);
    }

    /**
     * Parameters gathered by the builder path; getParamsSign pre-fills accessKey, nonce_str and
     * user, and put may overwrite any of them.
     */
    private Map<String, Object> mMap = new HashMap<>();

    public static HttpRequestParamsSign getParamsSign() {
        HttpRequestParamsSign pc = new HttpRequestParamsSign();
        String requestId = HttpRequestParamsSign.randomString(16);
        String accessKey = PrefsUtils.getString(mContext, "APP_ACESSKEY", "");
        pc.mMap.put("accessKey", accessKey);
        pc.mMap.put("nonce_str", requestId);
        String user = PrefsUtils.getString("LOGIN_USER", "default");
        pc.mMap.put("user", user);
        return pc;
    }

    /**
     * Returns this so calls can be chained; a null value is kept and later sent as an empty
     * string.
     */
    public HttpRequestParamsSign put(String key, Object value) {
        mMap.put(key, value);
        return this;
    }

    public HashMap<String, String> build() {
        String checkValue = "";
        // Every non-null value that is not a String or boxed primitive is replaced by its Gson
        // JSON before signing, so the signed text equals what is sent. setValue is allowed during
        // this iteration because it does not change the map's structure.
        for (Map.Entry<String, Object> entry : mMap.entrySet()) {
            if (entry.getValue() != null && isBeanType(entry.getValue())) {
                entry.setValue(new Gson().toJson(entry.getValue()));
            }
        }
        try {
            checkValue = getSign(mMap);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mMap.put("signToken", checkValue);
        HashMap<String, String> requestParams = new HashMap<>();
        Object strValue;
        // After the first pass each non-null value is a String or boxed primitive, so the JSON
        // branch is normally skipped and the cast to String holds.
        for (String key : mMap.keySet()) {
            Object objValue = mMap.get(key);
            if (objValue == null) {
                strValue = "";
            } else {
                if (isBeanType(objValue)) {
                    strValue = new Gson().toJson(objValue);
                } else {
                    strValue = String.valueOf(objValue);
                }

            }
            requestParams.put(key, (String) strValue);
        }

        return requestParams;
    }

    /**
     * True for any value whose class is not one of the eight boxed primitive types or String; a
     * List, an array or a custom object counts as a bean. It calls getClass(), so null must not be
     * passed, which both calls in build rule out.
     */
    public static boolean isBeanType(Object object) {
        Class<?> cls = object.getClass();
        boolean isBeanType = true;
        if (cls.equals(Integer.class)) {
            isBeanType = false;
        } else if (cls.equals(Byte.class)) {
            isBeanType = false;
        } else if (cls.equals(Long.class)) {
            isBeanType = false;
        } else if (cls.equals(Double.class)) {
            isBeanType = false;
        } else if (cls.equals(Float.class)) {
            isBeanType = false;
        } else if (cls.equals(Character.class)) {
            isBeanType = false;
        } else if (cls.equals(Short.class)) {
            isBeanType = false;
        } else if (cls.equals(Boolean.class)) {
            isBeanType = false;
        } else if (cls.equals(String.class)) {
            isBeanType = false;
        }
        return isBeanType;
    }

}
