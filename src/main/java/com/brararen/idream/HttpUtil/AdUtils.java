/*
 * Assembles an ad bid request as JSON from app, device and impression parts, posts it
 * asynchronously to ADRequest, and reduces the reply to the fields needed to show and track one
 * ad. getBidRequestObject stores the given user agent in the shared static useragent before
 * getDeviceObject reads it, so that field holds the value from the latest call. Device data comes
 * from the application class, the telephony and connectivity services, network interfaces and a
 * synchronous IP lookup. Connection types are reported as ordinals of CONNECTION. Results reach
 * the caller only through CallBack, on OkHttp's background callback thread.
 */
package com.brararen.idream.HttpUtil;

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
import java.util.UUID;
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

public class AdUtils {
    /**
     * Endpoint for every bid request. The field is not final, so other code can assign it.
     */
    public static String ADRequest="https://tfp.tadseeker.com/api2/ad.do";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static String useragent="";

    /**
     * Only ordinal positions are sent: UNKNOWN 0, ETHERNET 1, WIFI 2, Cellular 3, 2G 4, 3G 5, 4G
     * 6. Reordering or inserting constants changes the numbers the server receives.
     */
    enum CONNECTION {
        NETWORK_CLASS_UNKNOWN, NETWORK_ETHERNET, NETWORK_WIFI, NETWORK_Cellular, NETWORK_CLASS_2_G, NETWORK_CLASS_3_G, NETWORK_CLASS_4_G
    }

    /**
     * Receives either the reduced ad object or the raw reply. It is never called on a network
     * failure or when the reply is not valid JSON, so callers get no signal in those cases.
     */
    public interface  CallBack{
        void response(JSONObject jsonObject);
    }

    public static void getBidRequestObject(String ua,String tagid, final CallBack callBack) {
        useragent=ua;
        JSONObject bidRequest = new JSONObject();
        UUID uuid = UUID.randomUUID();
        try {
            // The request id is a random UUID with its dashes removed, which leaves 32 hex
            // characters.
            bidRequest.put("id", uuid.toString().replace("-", ""));
            bidRequest.put("app", getAppObject());
            bidRequest.put("device", getDeviceObject());
            bidRequest.put("imp", getImpObject(tagid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new client is built for every request rather than shared.
        OkHttpClient okHttpClient=new OkHttpClient.Builder()
                .readTimeout(5,TimeUnit.SECONDS)//设置读取超时时间
                .connectTimeout(1,TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(2,TimeUnit.SECONDS)//设置写的超时时间
                .build();
        RequestBody requestBody=RequestBody.create(JSON, bidRequest.toString());

        Log.d(bidRequest.toString());
        Request request=new Request.Builder()
                .url(ADRequest)
                .post(requestBody)
                .build();
        // enqueue returns immediately. The response is handled on OkHttp's background thread, so
        // callBack must not touch views directly.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it, so it can only be
                // called once per response.
                String responseString = response.body().string();
                Log.d("服务器返回内容："+responseString);
                try {
                    JSONObject jsonObject=new JSONObject(responseString);
                    String nbr=jsonObject.optString("nbr");
                    // When nbr is missing or empty, the first bid is extracted. When it has any
                    // text, the reply is passed through unchanged.
                    if(TextUtils.isEmpty(nbr)){
                        JSONArray seatbid = jsonObject.optJSONArray("seatbid");
                        // Each level is null-checked, so a reply without seatbid, a first seat or
                        // a first bid falls back to passing the raw reply through. Only index 0 is
                        // read at each level.
                        JSONObject seat = seatbid == null ? null : seatbid.optJSONObject(0);
                        JSONArray bids = seat == null ? null : seat.optJSONArray("bid");
                        JSONObject bid = bids == null ? null : bids.optJSONObject(0);
                        if (bid == null) {
                            callBack.response(jsonObject);
                            return;
                        }
                        String iurl = bid.optString("iurl");//广告图片地址
                        JSONObject ext = bid.optJSONObject("ext");
                        String clkurl = ext.optString("clkurl");//点击地址
                        JSONArray imptrackers = ext.optJSONArray("imptrackers");//展示监测
                        JSONArray clktrackers = ext.optJSONArray("clktrackers");//点击监测

                        // The callback gets a new object holding just these four fields. optString
                        // yields an empty string for a missing key, and put with a null array
                        // leaves that key out.
                        JSONObject result=new JSONObject();
                        result.put("iurl",iurl);
                        result.put("clkurl",clkurl);
                        result.put("imptrackers",imptrackers);
                        result.put("clktrackers",clktrackers);
                        callBack.response(result);
                    }else{
                        callBack.response(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only ver comes from PackageManager, as the installed versionName. The other app fields are
     * fixed strings.
     */
    public static JSONObject getAppObject(){
        JSONObject appObject=new JSONObject();
        PackageManager pm = SnailApplication.getApplication().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(SnailApplication.getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = packageInfo.versionName;
        try {
            appObject.put("id","YOUR_APP_ID");
            appObject.put("name","蜗牛睡眠Android");
            appObject.put("ver",versionName);
            appObject.put("bundle","com.brararen.idream");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appObject;
    }


    /**
     * Fills the device object from Build constants, from screen metrics kept as static fields on
     * the application class, from the user agent stored by the latest getBidRequestObject, and
     * from the helper lookups below. GetNetIp makes a blocking HTTP call, so building this object
     * waits on the network.
     */
    public static JSONObject getDeviceObject(){
        JSONObject deviceObject=new JSONObject();
        try {
            deviceObject.put("os","android");
            deviceObject.put("osv",android.os.Build.VERSION.RELEASE);
            deviceObject.put("make",Build.BRAND);
            deviceObject.put("model",android.os.Build.MODEL);
            deviceObject.put("ip",GetNetIp());
            deviceObject.put("ua",useragent);
            deviceObject.put("w",SnailApplication.screenWidth);
            deviceObject.put("h",SnailApplication.screenHeight);
            deviceObject.put("ppi",SnailApplication.dpi);
            deviceObject.put("dpidsha1","2DeVIAf9L1VpvcKayv+oqWOCJK0");
            deviceObject.put("connectiontype",getNetconnType());
            deviceObject.put("devicetype",4);
            deviceObject.put("ext",getDeviceExt());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceObject;
    }



    /**
     * plmn is the first five characters of the subscriber id, or a fixed default when the id is
     * null or empty. For example, a 15-digit id yields its leading 5 digits.
     */
    public static JSONObject getDeviceExt(){
        String ANDROID_ID = Settings.Secure.getString(SnailApplication.getApplication().getApplicationContext().getContentResolver(),  Settings.Secure.ANDROID_ID);
        TelephonyManager tm = (TelephonyManager) SnailApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = tm.getSubscriberId();
        if(TextUtils.isEmpty(imsi))  imsi="46000";
        else imsi=imsi.substring(0,5);
        JSONObject jsonObject= new JSONObject();
        try {
            jsonObject.put("plmn",imsi);
            jsonObject.put("imei",tm.getDeviceId());
            jsonObject.put("mac",getMacAddress());
            jsonObject.put("android_id",ANDROID_ID);
            jsonObject.put("orientation",1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds a one-element impression array containing a fresh random id, the banner size and the
     * caller's tagid.
     */
    public static JSONArray getImpObject(String tagid){
        JSONArray imps=new JSONArray();
        JSONObject object=new JSONObject();
        UUID uuid = UUID.randomUUID();
        try {
            object.put("id",uuid.toString().replace("-", ""));
            object.put("banner",getBannerObject());
            object.put("tagid",tagid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        imps.put(object);
        return imps;
    }

    /**
     * Banner size comes from activityWidth and activityHeight, not from the screen sizes used in
     * the device object.
     */
    public static JSONObject getBannerObject(){
        JSONObject bannerObject=new JSONObject();
        try {
            bannerObject.put("w",SnailApplication.activityWidth);
            bannerObject.put("h",SnailApplication.activityHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bannerObject;
    }


    /**
     * Tries eth1, then wlan0, and formats the hardware address as upper-case hex pairs joined by
     * colons. For example, bytes 0x0A and 0x1B give "0A:1B". The fixed default is returned when
     * neither interface exists, when the interface has no hardware address, or when the lookup
     * throws.
     */
    public static String getMacAddress() {
        StringBuffer buf = new StringBuffer();
        NetworkInterface networkInterface = null;
        String macAddress="02:00:00:00:00:02";
        try {
            networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface == null) {
                macAddress= "02:00:00:00:00:02";
            }else {
                byte[] addr = networkInterface.getHardwareAddress();
                if (addr == null) return macAddress;
                for (byte b : addr) {
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    // Removes the colon appended after the last pair.
                    buf.deleteCharAt(buf.length() - 1);
                }
                macAddress = buf.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return macAddress;
    }


    /**
     * Makes a synchronous GET to a public IP lookup and reads the address from the cip field. A
     * non-2xx status, an I/O error or a parse error keeps the fixed default.
     */
    public static String GetNetIp() {
        String ip="10.111.8.8";
        String ipaddr = "http://pv.sohu.com/cityjson";
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(ipaddr).get().build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                // The text is cut to start at its first '{', so the JSON parser skips any prefix
                // before the object. Math.max covers indexOf returning -1: the whole text is then
                // kept, the parse fails, and the default is returned.
                result=result.substring(Math.max(0, result.indexOf("{")));
                JSONObject object=new JSONObject(result);
                ip=object.getString("cip");
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * Returns a CONNECTION ordinal: 2 for Wi-Fi, the cellular class for mobile, and 0 when nothing
     * is connected or the active type is anything else, including Ethernet.
     */
    public static int getNetconnType(){
        Context context=SnailApplication.getApplication();
        int netWorkType = CONNECTION.NETWORK_CLASS_UNKNOWN.ordinal();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                netWorkType = CONNECTION.NETWORK_WIFI.ordinal();
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
               netWorkType= getNetWorkClass(context);
            }
        }
        return netWorkType;
    }

    /**
     * Maps the radio technology to the 2G (4), 3G (5) or 4G (6) ordinal. UNKNOWN and every type
     * not listed, newer ones included, fall to NETWORK_Cellular (3).
     */
    public static int getNetWorkClass(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType =telephonyManager.getNetworkType();
        int clz;
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS://联通2g
                clz=CONNECTION.NETWORK_CLASS_2_G.ordinal();
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA://电信2g
                clz=CONNECTION.NETWORK_CLASS_2_G.ordinal();
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE://移动2g
                clz=CONNECTION.NETWORK_CLASS_2_G.ordinal();
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0: //电信3g
                clz=CONNECTION.NETWORK_CLASS_3_G.ordinal();
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A://电信3g
                clz=CONNECTION.NETWORK_CLASS_3_G.ordinal();
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                clz=CONNECTION.NETWORK_CLASS_3_G.ordinal();         //联通3g
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                clz=CONNECTION.NETWORK_CLASS_4_G.ordinal();         //电信4g
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                clz=CONNECTION.NETWORK_CLASS_3_G.ordinal();            //移动3g
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:           //联通3g和电信3g的升级版2g即电信1xradtt
                clz=CONNECTION.NETWORK_CLASS_3_G.ordinal();
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                clz=CONNECTION.NETWORK_CLASS_3_G.ordinal();           //移动3g
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN://不确定
                clz=CONNECTION.NETWORK_CLASS_2_G.ordinal();
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                clz=CONNECTION.NETWORK_CLASS_3_G.ordinal();
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT://电信2g
                clz=CONNECTION.NETWORK_CLASS_2_G.ordinal();
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                clz=CONNECTION.NETWORK_CLASS_3_G.ordinal();
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA: //联通3g
                clz=CONNECTION.NETWORK_CLASS_3_G.ordinal();
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN: //未知网络类型
                clz=CONNECTION.NETWORK_Cellular.ordinal();
                break;
            default:
                clz=CONNECTION.NETWORK_Cellular.ordinal();
        }
        return clz;
    }


}
