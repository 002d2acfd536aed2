/*
 * Builds one flat JSON ad request from an ad unit id, device and network details and this app's
 * identity, posts it with short timeouts, and passes the parsed JSON reply to a caller-supplied
 * callback. getBidRequestObject stores the user agent in a shared static field first, because
 * getDeviceObject reads that field while filling the request. getADinfo, getDeviceObject and
 * getSnailAppInfo all write into the same JSONObject. The helper methods read device state through
 * the application singleton, and GetNetIp makes its own blocking HTTP call while the request is
 * being built.
 */
package com.brararen.idream.Myutils.adutils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.brararen.idream.Myutils.Log;
import com.brararen.idream.SnailApplication;

import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class KDAdUtils {

    /**
     * Endpoint that getBidRequestObject posts every request to.
     */
    public static String ADRequest = "https://ws.voiceads.cn/ad/request";
    /**
     * Static state shared between calls: getBidRequestObject sets it and getDeviceObject reads it,
     * so a direct call to getDeviceObject sends whatever value was stored last.
     */
    public static String useragent = "";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Builds the request synchronously, including the blocking IP lookup, and then sends it
     * asynchronously. The callback runs only when the reply body parses as a JSON object. Network
     * failures and unparseable replies are only logged, so callBack is not invoked in those cases.
     */
    public static void getBidRequestObject(String ua, String adid, CallBack callBack) {
        useragent = ua;
        final JSONObject bidRequest = new JSONObject();
        getADinfo(bidRequest, adid);
        getDeviceObject(bidRequest);
        getSnailAppInfo(bidRequest);

        // A new client is built on every call, with a 1 s connect, 2 s write and 5 s read timeout.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).connectTimeout(1, TimeUnit.SECONDS)
                .writeTimeout(2, TimeUnit.SECONDS)
                .build();
        RequestBody requestBody = RequestBody.create(JSON, bidRequest.toString());
        Log.d(bidRequest.toString());
        Request request = new Request.Builder().url(ADRequest).post(requestBody).build();
        // enqueue returns at once; onFailure or onResponse later runs on an OkHttp worker thread,
        // not the caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so it can be read only once; the logged text and the
                // parsed object share this one read.
                String result = response.body().string();
                Log.d("服务器返回内容：" + result);
                try {
                    JSONObject resultJsonObject = new JSONObject(result);
                    callBack.response(resultJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds the ad unit id and the constant protocol fields; the version, secure and deeplink
     * values are fixed here.
     */
    private static void getADinfo(JSONObject requst, String ADid) {
        try {
            requst.put("adunitid", ADid);
            requst.put("api_ver", "1.3.8");
            requst.put("secure", 3);
            requst.put("is_support_deeplink", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills device, screen and network fields, including the static useragent, so
     * getBidRequestObject must set that field before calling this.
     */
    public static void getDeviceObject(JSONObject requst) {
        String ANDROID_ID = Settings.Secure.getString(SnailApplication.getApplication().getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String iMSI = "";
        TelephonyManager tm = (TelephonyManager) SnailApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        iMSI = tm.getSubscriberId();
        // TextUtils.isEmpty covers both null and "", and either case gets the fixed fallback;
        // otherwise only the first five characters are kept, e.g. "460011234567890" becomes
        // "46001".
        if (TextUtils.isEmpty(iMSI)) {
            iMSI = "46000";
        } else {
            iMSI = iMSI.substring(0, 5);
        }


        try {
            requst.put("devicetype", "0");
            requst.put("os", "android");
            requst.put("osv", Build.VERSION.RELEASE);
            requst.put("adid", ANDROID_ID);
            requst.put("imei", tm.getDeviceId());
            requst.put("mac", getMacAddress());
            requst.put("density", SnailApplication.dpi);
            requst.put("operator", iMSI);
            // Sends an ordinal of CONNECTION, e.g. 2 for Wi-Fi.
            requst.put("net", getNetconnType());
            // Blocks until the remote IP lookup returns or fails.
            requst.put("ip", GetNetIp());
            requst.put("ua", useragent);
            requst.put("ts", System.currentTimeMillis());
            // The ad size is set to the full screen size, the same values as the device size
            // below.
            requst.put("adw", SnailApplication.screenWidth);
            requst.put("adh", SnailApplication.screenHeight);
            requst.put("dvw", SnailApplication.screenWidth);
            requst.put("dvh", SnailApplication.screenHeight);
            requst.put("orientation", "0");
            requst.put("vendor", Build.BRAND);
            requst.put("model", Build.MODEL);
            requst.put("lan", "zh-CN");
            requst.put("isboot", "1");
            requst.put("batch_cnt", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the app identity; the version name is read from the package manager for this app's own
     * package name.
     */
    public static void getSnailAppInfo(JSONObject requst) {
        PackageManager manager = SnailApplication.getApplication().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(SnailApplication.getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        try {
            requst.put("appid", "YOUR_APP_ID");
            requst.put("appname", "蜗牛睡眠Android");
            requst.put("appver", version);
            requst.put("pkgname", "com.brararen.idream");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取mac地址
     */
    public static String getMacAddress() {
        // Tries eth1 first, then wlan0, and returns a fixed fallback string when neither interface
        // exists, when it has no hardware address, or on a SocketException.
        String macAddress = "";
        try {
            StringBuffer buf = new StringBuffer();
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface == null) {
                return "02:00:00:00:00:02";
            }

            byte[] addr = networkInterface.getHardwareAddress();
            if (addr == null) {
                return "02:00:00:00:00:02";
            }
            // Each byte becomes two uppercase hex digits and a colon, and the final colon is then
            // removed, e.g. bytes 0A FF give "0A:FF:" and then "0A:FF"; %02X on a Byte prints
            // negative values as unsigned.
            for (byte b : addr) {
                buf.append(String.format("%02X:", b));
            }
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            macAddress = buf.toString();
        } catch (SocketException e) {
            e.printStackTrace();
            return "02:00:00:00:00:02";
        }
        return macAddress;
    }

    /**
     * Synchronously fetches this device's public IP from a remote service and returns a fixed
     * default if the call fails, the status is not 2xx, or the reply has no parseable JSON or no
     * "cip" key.
     */
    public static String GetNetIp() {
        String ip = "10.111.8.8";
        String ipaddr = "http://pv.sohu.com/cityjson";//获取本地IP的服务器
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(ipaddr).get().build();
        Response response = null;
        try {
            response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                // The reply has text before the JSON, so parsing starts at the first '{'. If there
                // is no '{', Math.max turns -1 into 0 and the whole body is parsed.
                int subStart = result.indexOf("{");
                String substring = result.substring(Math.max(subStart, 0));
                JSONObject jsonObject = new JSONObject(substring);
                ip = jsonObject.getString("cip");
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Closes the response on every path, including failures after execute succeeds.
            if (response != null) {
                response.close();
            }
        }
        return ip;
    }

    /**
     * Only the ordinals are used, 0 to 6 in declaration order (UNKNOWN 0, Cellular 1, WIFI 2, x_G
     * 3, 2G 4, 3G 5, 4G 6); reordering the constants changes the numbers that are sent.
     */
    enum CONNECTION {
        NETWORK_CLASS_UNKNOWN, NETWORK_Cellular, NETWORK_WIFI, NETWORK_CLASS_x_G, NETWORK_CLASS_2_G, NETWORK_CLASS_3_G, NETWORK_CLASS_4_G
    }

    /**
     * Returns 0 when there is no connected network or its type is neither Wi-Fi nor mobile,
     * returns 2 for Wi-Fi, and delegates mobile networks to getNetWorkClass.
     */
    public static int getNetconnType() {
        int type = CONNECTION.NETWORK_CLASS_UNKNOWN.ordinal();
        Context context = SnailApplication.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkINfo = cm.getActiveNetworkInfo();
        if (networkINfo != null && networkINfo.isConnected()) {
            if (networkINfo.getType() == ConnectivityManager.TYPE_WIFI) {
                type = CONNECTION.NETWORK_WIFI.ordinal();
            } else if (networkINfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                type = getNetWorkClass(context);
            }
        }
        return type;
    }

    /**
     * Maps the radio type to an ordinal: listed 2G types give 4, listed 3G types give 5, LTE gives
     * 6, and any other type gives 1. The initial 0 is always overwritten.
     */
    public static int getNetWorkClass(Context context) {
        int type = 0;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);

        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:   //联通2g
            case TelephonyManager.NETWORK_TYPE_EDGE:   //移动2g
            case TelephonyManager.NETWORK_TYPE_CDMA:   //电信2g
            case TelephonyManager.NETWORK_TYPE_1xRTT:  //电信2g
            case TelephonyManager.NETWORK_TYPE_IDEN:
                type = CONNECTION.NETWORK_CLASS_2_G.ordinal();
                break;

            case TelephonyManager.NETWORK_TYPE_EVDO_A:  //电信3g
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:   //电信3g
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                type = CONNECTION.NETWORK_CLASS_3_G.ordinal();
                break;

            case TelephonyManager.NETWORK_TYPE_LTE:    //4g
                type = CONNECTION.NETWORK_CLASS_4_G.ordinal();
                break;

            default:
                type = CONNECTION.NETWORK_Cellular.ordinal();
                break;
        }
        return type;
    }

    /**
     * Receives the parsed reply; it is called only on a successful parse.
     */
    public interface CallBack {
        public void response(JSONObject responseJsonObject);
    }

}
