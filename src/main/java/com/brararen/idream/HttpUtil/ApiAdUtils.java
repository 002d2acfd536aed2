/*
 * Builds request URLs for two ad slots on an external ad engine. getMd gathers the device id, the
 * caller's user id, the installed package list and the connection type into JSON, then gzips and
 * Base64-encodes it. The activity URLs carry that payload with a random nonce, a millisecond
 * timestamp and a SHA-1 signature computed over the secret, payload, nonce and timestamp. The
 * image URLs carry only the device id and a timestamp. Connection types here are text labels,
 * unlike the numeric ordinals used by AdUtils.
 */
package com.brararen.idream.HttpUtil;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.brararen.idream.Myutils.Base64;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.SnailApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.commons.codec.digest.DigestUtils;

public class ApiAdUtils {

    public static String getMd(String UserId)
    {
        // md stays an empty string if any put throws, and that empty value is what the URLs then
        // carry.
        String md="";

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("imei", SnailApplication.DevicesID);
            jsonObject.put("device_id", UserId);
            jsonObject.put("api_version", "1.0.0");

            jsonObject.put("apps", getAllAppPackages());
            jsonObject.put("os", "Android");
            jsonObject.put("nt", getNetconnType());
            jsonObject.put("app_use_period", "19-08");

            String info = jsonObject.toString();

            md = getbase64md(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  md;
    }

    /**
     * Gzips the string's bytes in the platform default charset and Base64-encodes the result. An
     * empty input gives an empty output, because zip skips compression for zero bytes.
     */
    public static String getbase64md(String temp)
    {
        byte[] zipbyte = zip(temp.getBytes());

        String base64_data= new String(Base64.getEncoder().encode(zipbyte));

        return base64_data;
    }

    /**
     * Returns an empty array for null or empty input and when compression throws. The GZIP stream
     * must be closed before toByteArray so its trailer is written into bos.
     */
    private static byte[] zip(byte[] value) {
        byte[] bytes = new byte[0];
        if (null != value && value.length != 0) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(bos);
                gZIPOutputStream.write(value);
                gZIPOutputStream.close();
                bytes = bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
                bytes = new byte[0];
            }
        }
        return bytes;
    }

    /**
     * Joins the package names with commas, for example "a" and "b" become "a,b". The emptiness
     * check skips the separator before the first name. GET_UNINSTALLED_PACKAGES also lists
     * packages that were uninstalled but kept their data.
     */
    public static String getAllAppPackages() {

        String packages="";
        PackageManager pm = SnailApplication.getApplication().getPackageManager();
        // 获取手机内所有应用
        List<PackageInfo> paklist = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo packageInfo : paklist) {
            String appName = packageInfo.applicationInfo.loadLabel(pm).toString();
            String apkName= packageInfo.packageName;

            if(StringUtils.isEmpty(packages))
            {
                packages= apkName;
            }
            else
            {
                packages= packages+","+apkName;
            }
        }

        return packages;
    }

    /**
     * Returns "wifi", a 2G, 3G or 4G label for mobile, or an empty string when nothing is
     * connected or the active type is neither Wi-Fi nor mobile.
     */
    public static String getNetconnType() {

        Context context=SnailApplication.getApplication();

        String netWorkType = "" ;
        ConnectivityManager connectivityManager = (ConnectivityManager) context .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                netWorkType = "wifi" ;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                netWorkType = getNetWorkClass(context);
            }
        }

        return netWorkType;
    }

    /**
     * There is no default branch, so any radio type not listed, newer ones included, leaves the
     * empty string, the same result as UNKNOWN.
     */
    public static String getNetWorkClass(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = telephonyManager.getNetworkType();

        String type = "";
        switch (networkType) {

            case TelephonyManager.NETWORK_TYPE_GPRS: // 联通2g
                type = "2G";
                break;


            case TelephonyManager.NETWORK_TYPE_CDMA: // 电信2g
                type = "2G";
                break;

            case TelephonyManager.NETWORK_TYPE_EDGE: // 移动2g
                type = "2G";
                break;

            case TelephonyManager.NETWORK_TYPE_EVDO_0: // 电信3g
                type = "3G";
                break;

            case TelephonyManager.NETWORK_TYPE_EVDO_A: // 电信3g
                type = "3G";
                break;

            case TelephonyManager.NETWORK_TYPE_UMTS:
                type = "3G"; // 联通3g
                break;


            case TelephonyManager.NETWORK_TYPE_LTE:
                type = "4G"; // 电信4g
                break;

            case TelephonyManager.NETWORK_TYPE_HSDPA:
                type = "3G"; // 移动3g
                break;

            case TelephonyManager.NETWORK_TYPE_EHRPD: // 联通3g和电信3g的升级版2g即电信1xradtt
                type = "3G";
                break;

            case TelephonyManager.NETWORK_TYPE_HSPAP:
                type = "3G"; // 移动3g
                break;

            case TelephonyManager.NETWORK_TYPE_IDEN: // 不确定
                type = "2G";
                break;

            case TelephonyManager.NETWORK_TYPE_HSPA:
                type = "3G";
                break;

            case TelephonyManager.NETWORK_TYPE_1xRTT: // 电信2g
                type = "2G";
                break;

            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                type = "3G";
                break;

            case TelephonyManager.NETWORK_TYPE_HSUPA: // 联通3g
                type = "3G";
                break;

            case TelephonyManager.NETWORK_TYPE_UNKNOWN: // 未知网络类型
                type = "";
                break;

        }
        return type;
    }

    /**
     * Unsigned image URL for the first slot, carrying only the device id and the current time in
     * milliseconds.
     */
    public static String getIconPicUrl()
    {
        String headUrl="https://engine.tuifish.com/index/image?appKey=YOUR_APP_KEY&adslotId=8615";
        Long timestamp= System.currentTimeMillis() ;
        String PicUrl = headUrl + "&deviceld="+SnailApplication.DevicesID+"&timestamp="+timestamp  ;
        return PicUrl;
    }

    public static String getIconActivityUrl(String UserId)
    {
        String ActivityUrl="";
        try {
            String headUrl="https://engine.tuifish.com/index/activity?appKey=YOUR_APP_KEY&adslotId=8615";
            String md = ApiAdUtils.getMd(UserId);
            // nextInt(900000) gives 0 to 899999, so the nonce always has six digits, from 100000
            // to 999999.
            Long nonce = 100000L + (new Random()).nextInt(900000);
            Long timestamp= System.currentTimeMillis() ;
            // The signature is computed over the raw md, while the URL carries md URL-encoded,
            // because Base64 output can contain +, / and =.
            String secestrBuilder = "appSecret=YOUR_APP_SECRET" +
                    "&md=" + md+ "&nonce=" + nonce + "&timestamp=" + timestamp;
            // sha1Hex returns 40 lowercase hex characters.
            String hashCode =  DigestUtils.sha1Hex(secestrBuilder);
            ActivityUrl = headUrl + "&md="
                    + URLEncoder.encode(md, "UTF-8")  + "&deviceld="+SnailApplication.DevicesID+"&timestamp="+timestamp + "&nonce=" + nonce + "&signature=" + hashCode  ;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return ActivityUrl;
    }

    /**
     * Unsigned image URL for the second slot, built the same way as getIconPicUrl.
     */
    public static String getPicUrl()
    {
        String headUrl="https://engine.tuifish.com/index/image?appKey=YOUR_APP_KEY&adslotId=8272";
        Long timestamp= System.currentTimeMillis() ;
        String PicUrl = headUrl + "&deviceld="+SnailApplication.DevicesID+"&timestamp="+timestamp  ;
        return PicUrl;
    }

    /**
     * Same construction as getIconActivityUrl but for the second slot. A change to the signing
     * order must be made in both methods.
     */
    public static String getActivityUrl(String UserId)
    {
        String ActivityUrl="";
        try {
            String headUrl="https://engine.tuifish.com/index/activity?appKey=YOUR_APP_KEY&adslotId=8272";
            String md = ApiAdUtils.getMd(UserId);
            Long nonce = 100000L + (new Random()).nextInt(900000);
            Long timestamp= System.currentTimeMillis() ;
            String secestrBuilder = "appSecret=YOUR_APP_SECRET" +
                    "&md=" + md+ "&nonce=" + nonce + "&timestamp=" + timestamp;
            String hashCode =  DigestUtils.sha1Hex(secestrBuilder);
            ActivityUrl = headUrl + "&md="
                    + URLEncoder.encode(md, "UTF-8")  + "&deviceld="+SnailApplication.DevicesID+"&timestamp="+timestamp + "&nonce=" + nonce + "&signature=" + hashCode  ;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return ActivityUrl;
    }
}
