/*
 * Builds a JSON bid request that describes the device, the network and one ad slot, posts it to
 * bidApiUrl, and passes either the reply parsed as JSON or an error text to a BidCallback.
 * requestBid first stores the user agent and a per-request timestamp in static fields.
 * fillBidParams then gathers the top-level fields and calls getPublicIp, buildDeviceInfo and
 * buildAdSlots. buildDeviceInfo in turn calls getMacAddress, buildOsVersion, getCurrentNetworkType
 * and buildAppInfo, and fillBidParams and buildAppInfo read those static fields, so they must be
 * set first. The callback runs on an OkHttp dispatcher thread, not the caller's.
 * reportBannerExposure is a separate fire-and-forget GET.
 */
package com.brararen.idream.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.brararen.idream.SnailSleepApplication;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdBidClient {

    /**
     * Content type of the bid POST body, so the JSON text is sent as UTF-8.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Endpoint the bid JSON is posted to; it is public and non-final, so callers can reassign it
     * before requestBid.
     */
    public static String bidApiUrl = "http://i-mbv.biddingx.com/api/v1/bid?";
    /**
     * Holds the user agent from the latest requestBid call and is empty until the first call;
     * fillBidParams reads this field, not the method parameter.
     */
    public static String userAgent = "";
    /**
     * Set per request and read by both fillBidParams (detected_time) and buildAppInfo (sign).
     * Because it is static, requestBid is synchronized so that concurrent calls do not overwrite
     * each other's value and userAgent.
     */
    private static int requestTimestamp;

    /**
     * Receives the outcome of requestBid on an OkHttp callback thread: onBidFailed gets an
     * exception's text and onBidSucceeded the whole reply as a JSON object.
     */
    public interface BidCallback {
        void onBidFailed(String message);
        void onBidSucceeded(JSONObject respJsonObj);
    }

    // ordinals are sent as wireless_network_type
    enum NetworkType {
        /**
         * Ordinals go on the wire as UNKNOWN 0, WIFI 1, 2G 2, 3G 3 and 4G 4, so inserting or
         * reordering constants changes the values sent for every later one.
         */
        NETWORK_CLASS_UNKNOWN,

        NETWORK_WIFI,

        NETWORK_CLASS_2_G,

        NETWORK_CLASS_3_G,

        NETWORK_CLASS_4_G,
    }

    /**
     * 发起竞价发广告
     * @param adBlockKey 广告key
     * @param callback called when bid finished or failed
     */
    public static synchronized void requestBid(String userAgent, int adBlockKey, final BidCallback callback) {
        // Must be stored before fillBidParams, which copies the static field into user_agent.
        AdBidClient.userAgent = userAgent;
        JSONObject bidJson = new JSONObject();
        // Seconds since the epoch, cast to int; this single value feeds both detected_time and the
        // sign in buildAppInfo, so both fields describe the same request.
        requestTimestamp = (int)(System.currentTimeMillis() / 1000);
        // Runs on the caller's thread and includes getPublicIp's blocking HTTP call, so requestBid
        // returns only after that lookup finishes, fails or times out.
        fillBidParams(bidJson, adBlockKey);
        //创建okHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(2, TimeUnit.SECONDS)
                .connectTimeout(2, TimeUnit.SECONDS)
                .writeTimeout(2, TimeUnit.SECONDS)
                .build();
        // The body is whatever bidJson holds; if fillBidParams hit a JSONException, only the
        // fields put before it are sent.
        RequestBody requestBody = RequestBody.create(jsonMediaType, bidJson.toString());
        LogUtils.debug(bidJson.toString());
        Request request = new okhttp3.Request.Builder()
                .url(bidApiUrl)
                .post(requestBody)
                .build();
        //新建一个call对象
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度，重写回调方法
        call.enqueue(new Callback() {
            // Connection errors and the 2-second timeouts land here; the exception text becomes
            // the failure message.
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败执行
                LogUtils.debug(e.toString());
                callback.onBidFailed(e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //请求成功执行
                String resStr = response.body().string();
                LogUtils.debug("服务器返回内容：" + resStr);
                JSONObject jsonObject = null;
                try {
                    // Any HTTP status reaches this point. A body that is not JSON is printed and
                    // reported through onBidFailed.
                    jsonObject = new JSONObject(resStr);
                    // No field of the reply is checked here, so callers must inspect the object
                    // themselves.
                    callback.onBidSucceeded(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onBidFailed(e.toString());
                }
            }
        });

    }

    /**
     * Fills bidJson in place. A JSONException stops at the failing put and is only printed, so
     * later fields are left out. Language zh and time zone +0800 are fixed values, not read from
     * the device.
     */
    private static void fillBidParams(JSONObject bidJson, int adBlockKey) {
        try {
            // getPublicIp blocks on an HTTP lookup and returns a fixed default address on any
            // failure.
            bidJson.put("ip", getPublicIp());
            bidJson.put("user_agent", userAgent);
            bidJson.put("detected_language", "zh");
            bidJson.put("detected_time", requestTimestamp);
            bidJson.put("time_zone", "+0800");
            bidJson.put("mobile", buildDeviceInfo());
            bidJson.put("adslot", buildAdSlots(adBlockKey));
            bidJson.put("api_version","1.6.1");
            bidJson.put("is_test", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a one-element array with the caller's block key, slot type 16 and the application's
     * stored screen size. If a put throws, the slot is never added and the array is empty.
     */
    private static JSONArray buildAdSlots(int adBlockKey) {
        JSONArray adSlots = new JSONArray();
        JSONObject adSlot = new JSONObject();
        try {
            adSlot.put("ad_block_key", adBlockKey);
            adSlot.put("adslot_type", 16);
            adSlot.put("width", SnailSleepApplication.screenWidth);
            adSlot.put("height", SnailSleepApplication.screenHeight);
            adSlots.put(adSlot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adSlots;
    }

    /**
     * Collects the fields of the mobile object. The carrier id is the first five characters of the
     * subscriber id when READ_PHONE_STATE is granted; otherwise it is the default 46000.
     */
    public static JSONObject buildDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        TelephonyManager mTelephonyManager = (TelephonyManager) SnailSleepApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String mobile = "";
        // Without this permission the subscriber id is never read and the default below applies.
        if (ActivityCompat.checkSelfPermission(SnailSleepApplication.getInstance(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            mobile = mTelephonyManager.getSubscriberId();
        }
        if(TextUtils.isEmpty(mobile)){
            // Used when the permission is missing or getSubscriberId gave null or empty; parseInt
            // later turns it into 46000.
            mobile = "46000";
        } else {
            // Keeps only the five-character prefix, which parseInt below turns into carrier_id.
            mobile = mobile.substring(0,5);
        }
        String androidId = Settings.Secure.getString(SnailSleepApplication
                .getInstance()
                .getApplicationContext()
                .getContentResolver(),
                Settings.Secure.ANDROID_ID);
        try {
            // device_id carries the colon-separated hardware address from getMacAddress; the
            // Android ID goes separately into android_id.
            deviceInfo.put("device_id", getMacAddress());
            deviceInfo.put("device_type", 1);
            deviceInfo.put("platform", 2);
            deviceInfo.put("os_version", buildOsVersion());
            deviceInfo.put("brand", android.os.Build.BRAND);
            deviceInfo.put("model", android.os.Build.MODEL);
            deviceInfo.put("screen_width", SnailSleepApplication.screenWidth);
            deviceInfo.put("screen_height", SnailSleepApplication.screenHeight);
            deviceInfo.put("carrier_id", Integer.parseInt(mobile));
            deviceInfo.put("wireless_network_type", getCurrentNetworkType());
            String deviceId = SysUtils.getDeviceId();
            // replace removes every occurrence of imei from the SysUtils id before it is sent as
            // for_advertising_id.
            if(deviceId.contains("imei")){
                String temp = deviceId.replace("imei", "");
                deviceId = temp;
            }
            deviceInfo.put("for_advertising_id", deviceId);
            deviceInfo.put("android_id", androidId);
            // buildAppInfo signs with the static requestTimestamp, so the sign matches
            // detected_time only when this runs inside requestBid. Called alone, it uses the last
            // stored value, or 0 before any request.
            deviceInfo.put("mobile_app", buildAppInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * Splits Build.VERSION.RELEASE on dots into integer major and minor parts: 8.1.0 gives 8 and
     * 1, and 9 gives 9 and 0. Parts after the second are ignored.
     */
    private static JSONObject buildOsVersion(){
        JSONObject esVersion = new JSONObject();
        try {
            String[] versions = android.os.Build.VERSION.RELEASE.split("\\.");
            if((versions.length)>1){
                int one = Integer.parseInt(versions[0]);
                int two = Integer.parseInt(versions[1]);
                esVersion.put("os_version_major", one);
                esVersion.put("os_version_minor", two);
            } else {
                esVersion.put("os_version_major", Integer.parseInt(versions[0]));
                esVersion.put("os_version_minor", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return esVersion;
    }

    /**
     * Builds the sign by appending requestTimestamp to a fixed prefix, passing the result through
     * PasswordEncoder and lowercasing it, so a new sign is produced for every request second. The
     * other fields are constants.
     */
    public static JSONObject buildAppInfo() {
        JSONObject appInfo = new JSONObject();
        String sign = "YOUR_SIGN_SECRET" + requestTimestamp;
        sign = PasswordEncoder.encode(sign);
        sign = sign.toLowerCase();
        try {
            appInfo.put("app_id", 0);
            appInfo.put("sign", sign);
            appInfo.put("app_bundle_id", "com.brararen.idream");
            appInfo.put("first_launch", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    /**
     * Reads the hardware address of eth1, or of wlan0 when eth1 does not exist, as upper-case hex
     * pairs joined by colons: bytes 0x0A and 0xFF give 0A:FF. It returns the fixed default when
     * neither interface exists, the address is null or a SocketException occurs.
     */
    public static String getMacAddress(){
        String defaultMac = "02:00:00:00:00:02";
        try {
            NetworkInterface ni = NetworkInterface.getByName("eth1");
            if(ni == null) {
                ni = NetworkInterface.getByName("wlan0");
            }
            if(ni == null){
                defaultMac = "02:00:00:00:00:02";
                return defaultMac;
            }
            byte[] mac = ni.getHardwareAddress();
            if(mac != null){
                StringBuffer stringBuffer = new StringBuffer();
                for (byte aMac : mac) {
                    stringBuffer.append(String.format("%02X:", aMac));
                }
                if (stringBuffer.length() > 0) {
                    // Drops the colon left after the last pair; the length check covers a
                    // zero-length address, which yields an empty string.
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }
                defaultMac = stringBuffer.toString();
            }
            return defaultMac;
        } catch(SocketException e) {
            e.printStackTrace();
            return defaultMac;
        }
    }

    /**
     * Fetches a page synchronously on the calling thread and returns the cip field of the object
     * found in it. A non-2xx status, a body without a brace, an IO error or a JSON error,
     * including a missing cip, leaves the fixed default address.
     */
    public static String getPublicIp() {
        String ip = "10.111.8.8";
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("http://pv.sohu.com/cityjson")
                .get()
                .build();
        Response response = null;
        try {
            response = okHttpClient.newCall(request).execute();
            if(response.isSuccessful()){
                String result = response.body().string();
                if(result.contains("{")){
                    // Cuts off any text before the first brace so the remainder can be parsed as
                    // an object.
                    int index = result.indexOf("{");
                    String cut = result.substring(index);
                    JSONObject jsonObject = new JSONObject(cut);
                    String cip = jsonObject.getString("cip");
                    ip = cip;
                }
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so the response is also closed when reading or parsing throws.
            if (response != null) {
                response.close();
            }
        }
        return ip;
    }

    /**
     * Returns a NetworkType ordinal: 0 when no active network is connected, 1 for Wi-Fi, the class
     * from getMobileNetworkClass for mobile, and 0 for any other type.
     */
    public static int getCurrentNetworkType() {
        Context context = SnailSleepApplication.getInstance();
        int networkClass = NetworkType.NETWORK_CLASS_UNKNOWN.ordinal();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return networkClass;
        }
        int internetType = info.getType();
        if (internetType == ConnectivityManager.TYPE_WIFI) {
            networkClass = NetworkType.NETWORK_WIFI.ordinal();
        } else if (internetType == ConnectivityManager.TYPE_MOBILE) {
            networkClass = getMobileNetworkClass(context);
        }
        return networkClass;
    }

    /**
     * Maps the radio type to a generation ordinal: the listed 2G types give 2, the listed 3G types
     * give 3, LTE gives 4, and any type not listed gives 0.
     */
    public static int getMobileNetworkClass(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NetworkType.NETWORK_CLASS_2_G.ordinal();

            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return NetworkType.NETWORK_CLASS_3_G.ordinal();

            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NETWORK_CLASS_4_G.ordinal();

            default:
                return NetworkType.NETWORK_CLASS_UNKNOWN.ordinal();
        }
    }

    /**
     * Sends a GET to the exposure URL with 3-second timeouts and only logs the result, returning
     * nothing to the caller. The request is enqueued, so the new thread ends as soon as it has
     * handed the call to OkHttp.
     */
    public static void reportBannerExposure(final String exposureUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
                builder.writeTimeout(3000, TimeUnit.MILLISECONDS);
                builder.readTimeout(3000, TimeUnit.MILLISECONDS);
                Request request = new Request.Builder()
                        .url(exposureUrl)
                        .get().build();
                OkHttpClient client = builder.build();
                Call call = client.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.debug("API首页banner广告上报失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Any HTTP status, error codes included, is logged as success; closing the
                        // response releases its connection.
                        response.close();
                        LogUtils.debug("API首页banner广告上报成功");
                    }
                });
            }
        }).start();
    }
}
