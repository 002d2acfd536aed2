/*
 * Checks with the backend whether the app or the pillow firmware needs an upgrade, and turns the
 * reply into BluetoothEvent posts on the default EventBus. Each of the two static methods reads
 * cached device values and the app version, builds a GET url with Httputil.getRequestParams, and
 * enqueues it on an OkHttp client, so the reply is handled later in a callback. The status strings
 * in the reply are tested in a fixed order: a forced app upgrade first, then a forced pillow
 * upgrade, then an optional app upgrade, then an optional pillow upgrade. updataPillow also caches
 * the CRC32 value. After refreshing the access key it repeats itself once, using the static flag
 * accessKeyRetried to carry state from the first reply to the reply of the repeat.
 */
package com.brararen.idream.Upgrade;

import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.SnailApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeControler {

    /** Set when updataPillow has just refreshed the access key and asked again. */
    private static volatile boolean accessKeyRetried = false;

    /**
     * sn :枕头sn号
     * channel :应用渠道
     * type :应用类型
     * pillowV:当前固件版本号
     * appV :当前应用版本号
     */
    public static void getUpgradeInfo(){
        String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());
        // A value of "0" means no device version is cached, and this choice decides which query
        // map is built below.
        String pillowV = CacheUtils.getString(SnailApplication.getApplication(),"BING_DEVICE_VERSION","0");
        String SN = CacheUtils.getString(SnailApplication.getApplication(),"BING_DEVICE_SN","0");
        String channel = SysUtils.getChannelName(SnailApplication.getApplication());
        Log.d("当前渠道名为：" + channel);
        try {
            String getUpgradeInfourl;
            // The two maps differ only in pillowV: with the default "0" that parameter is left out
            // entirely, while sn is still sent even when it is the default "0".
            if (pillowV.equals("0")){
                HashMap<String, Object > map0 =new HashMap<String,Object>();
                map0.put("type","ANDROID");
                map0.put("appV",appV);
                map0.put("sn",SN);
                map0.put("channel",channel);
                // The request url is the base url, then the path, then the encoded parameters. If
                // encoding throws UnsupportedEncodingException, the outer catch only prints it and
                // no request is sent.
                getUpgradeInfourl= Httputil.baseurl +"/snail/v1/version/get" +
                        Httputil.getRequestParams(SnailApplication.getContext(),map0);
            }else {
                HashMap<String, Object > map =new HashMap<String,Object>();
                map.put("type","ANDROID");
                map.put("appV",appV);
                map.put("pillowV",pillowV);
                map.put("sn",SN);
                map.put("channel",channel);
                getUpgradeInfourl= Httputil.baseurl +"/snail/v1/version/get" +
                        Httputil.getRequestParams(SnailApplication.getContext(),map);
            }
            Log.d("访问服务器url:" + getUpgradeInfourl);
            OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            Request request = new Request
                    .Builder()
                    .url(getUpgradeInfourl)
                    .get()
                    .build();
            // enqueue returns at once, so getUpgradeInfo finishes before any reply arrives, and
            // the callbacks below run on the client's own thread rather than the caller's.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // A network failure is only logged, and no event is posted, so subscribers get
                    // no signal at all.
                    Log.e( "服务器错误");
                }

                @Override
                public void onResponse(final Response response) throws IOException
                {
                    // The body can be read only once, so it is kept as a string and used both for
                    // the log and for parsing.
                    final String responseString = response.body().string();
                    Log.d("服务器返回结果："+responseString);
                    try {
                        JSONObject responseJson = new JSONObject(responseString);
                        // optString yields an empty string when "message" is absent, so a reply
                        // without it ends in the else branch that logs a parameter error.
                        String message = responseJson.optString("message");
                        if (message.equals("OK")){
                            JSONObject resultJson = responseJson.optJSONObject("result");
                            String pillowStatus = resultJson.optString("pillowStatus");
                            String appStatus = resultJson.optString("appStatus");

                            String desc = "";
                            String releaseTime = "";
                            String size = "";
                            String version = "";
                            int predictTime = 0;
                            // Pillow details are read only when pillowStatus is not "NO".
                            // Otherwise they stay as empty strings and a predictTime of zero, and
                            // they are attached only in the two pillow branches.
                            if (!pillowStatus.equals("NO")){
                                desc = resultJson.optString("desc");
                                releaseTime = resultJson.optString("releaseTime");
                                size = resultJson.optString("size");
                                version = resultJson.optString("version");
                                predictTime = resultJson.optInt("upgTime");
                            }
                            // Order decides which single event is posted. For example, app
                            // "COERCE" with pillow "COERCE" posts only APP_FORCE_UPGRADE, and the
                            // pillow upgrade is not reported.
                            if (appStatus.equals("COERCE")){
                                Log.d("APP强制升级");
                                BluetoothEvent appForceUpgradeEvent = new BluetoothEvent(EventType.APP_FORCE_UPGRADE);
                                EventBus.getDefault().post(appForceUpgradeEvent);
                            }else if (!appStatus.equals("COERCE")&&pillowStatus.equals("COERCE")){
                                Log.d("APP不为强制升级，枕头为强制升级");
                                BluetoothEvent pillowForceUpgradeEvent = new BluetoothEvent(EventType.PILLOW_FORCE_UPGRADE);
                                pillowForceUpgradeEvent.putExtra("desc",desc);
                                pillowForceUpgradeEvent.putExtra("releaseTime",releaseTime);
                                pillowForceUpgradeEvent.putExtra("size",size);
                                pillowForceUpgradeEvent.putExtra("version",version);
                                pillowForceUpgradeEvent.putExtra("predictTime",predictTime);
                                EventBus.getDefault().post(pillowForceUpgradeEvent);
                            }else if (appStatus.equals("OPTIONAL")&&!pillowStatus.equals("COERCE")){
                                Log.d("APP非强制升级，枕头不为强制升级");
                                BluetoothEvent appUpgradeEvent = new BluetoothEvent(EventType.APP_UPGRADE);
                                EventBus.getDefault().post(appUpgradeEvent);
                            }else if (appStatus.equals("NO")&&pillowStatus.equals("OPTIONAL")){
                                Log.d("APP无升级，枕头非强制升级");
                                BluetoothEvent pillowUpgradeEvent = new BluetoothEvent(EventType.PILLOW_UPGRADE);
                                pillowUpgradeEvent.putExtra("desc",desc);
                                pillowUpgradeEvent.putExtra("releaseTime",releaseTime);
                                pillowUpgradeEvent.putExtra("size",size);
                                pillowUpgradeEvent.putExtra("version",version);
                                pillowUpgradeEvent.putExtra("predictTime",predictTime);
                                EventBus.getDefault().post(pillowUpgradeEvent);
                            }else {
                                Log.d("APP无升级，枕头无升级");
                            }

                        }else {
                            Log.d("参数错误："+message);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and no event is posted.
                        e.printStackTrace();
                        Log.e( "服务器错误");
                    }

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }




    /**
     * Asks the device upgrade endpoint about pillow firmware, sending model, version, app version,
     * sn and user. Unlike getUpgradeInfo, it always sends the version, even the default "0", and
     * the channel is only logged, not sent.
     */
    public static void updataPillow(){
        String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());
        //pillowV:	string	当前枕头版本号
        String pillowV = CacheUtils.getString(SnailApplication.getApplication(),"BING_DEVICE_VERSION","0");
        String SN = CacheUtils.getString(SnailApplication.getApplication(),"BING_DEVICE_SN","0");
        // When no user is cached, the literal "default" is sent as the user.
        String userId = CacheUtils.getString(SnailApplication.getApplication(),"LOGIN_USER","default");
        String channel = SysUtils.getChannelName(SnailApplication.getApplication());
        // When no model is cached, "S1" is sent as sType.
        String model = CacheUtils.getString(SnailApplication.getApplication(),"BING_DEVICE_MODEL","S1");
        Log.d("当前渠道名为：" + channel);
        String getUpgradeInfourl;

        HashMap<String, Object > map =new HashMap<String,Object>();
        map.put("sType",model);
        map.put("version",pillowV);
        map.put("type","ANDROID");
        map.put("appV",appV);
        map.put("sn",SN);
        map.put("user",userId);

        try {
            getUpgradeInfourl= Httputil.baseurl +"/snail/v1/smartDevice/get/s2/upgrade" +
                    Httputil.getRequestParams(SnailApplication.getContext(),map);

            Log.d("访问服务器url:" + getUpgradeInfourl);
            OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            Request request = new Request
                    .Builder()
                    .url(getUpgradeInfourl)
                    .get()
                    .build();
            // As in getUpgradeInfo, the request is asynchronous and the reply is handled on the
            // client's thread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.e( "服务器错误");
                }

                @Override
                public void onResponse(final Response response) throws IOException
                {
                    final String responseString = response.body().string();
                    Log.d("服务器返回结果："+responseString);
                    try {
                        JSONObject responseJson = new JSONObject(responseString);
                        // getString throws JSONException when "message" is absent, so such a reply
                        // goes straight to the catch and nothing is posted.
                        String message = responseJson.getString("message");
                        // The flag is read and cleared before the switch, so every parsed reply
                        // resets it. The captured value tells whether this reply answers a repeat.
                        // For example, a first "expired-accesskey" reply sees false, sets the
                        // flag, and calls again. A second key error then sees true and stops, with
                        // the flag already back to false for the next independent check.
                        boolean retried = accessKeyRetried;
                        accessKeyRetried = false;
                        switch (message) {
                            case "OK":
                                // The cached language defaults to "zh" and picks which note field
                                // becomes the description.
                                String language = CacheUtils.getString(SnailApplication.getApplication(), "LANGUAGE", "zh");
                                JSONObject resultJson = responseJson.optJSONObject("result");
                                String smartDeviceStatus = resultJson.optString("smartDeviceStatus");
                                String appStatus = resultJson.optString("appStatus");
                                String desc = "";
                                String releaseTime = "";
                                String size = "";
                                String version = "";
                                String downloadUrl = "";
                                String md5 = "";
                                String crc32 = "";
                                int predictTime = 0;

                                // Only "zh" and "zh_TW" get the note field; any other language
                                // code gets note_english.
                                if (language.equals("zh") || language.equals("zh_TW")) {
                                    desc = resultJson.optString("note");
                                }else {
                                    desc = resultJson.optString("note_english");
                                }
                                // effective_date is taken as epoch milliseconds. If it is missing,
                                // optLong gives 0, so the formatted date is that of the epoch
                                // start.
                                releaseTime = DateUtil.dateToString("yyyy-MM-dd",new Date(resultJson.optLong("effective_date")));
                                size = resultJson.optString("size");
                                version = resultJson.optString("version");
                                predictTime = resultJson.optInt("upgTime");
                                downloadUrl = resultJson.optString("downloadUrl");
                                md5 = resultJson.optString("md5");
                                crc32 = resultJson.optString("crc32");
                                // The CRC32 is written to cache on every OK reply, replacing the
                                // earlier value, even when no upgrade event follows. It is not
                                // attached to any event.
                                CacheUtils.putString(SnailApplication.getApplication(),"CRC_32",crc32);

                                // Status values here are lowercase, and equals is case-sensitive,
                                // so the uppercase values tested in getUpgradeInfo would not match
                                // and would fall to the no-upgrade log.
                                if (appStatus.equals("coerce")) {
                                    Log.d("APP强制升级");
                                    BluetoothEvent appForceUpgradeEvent = new BluetoothEvent(EventType.APP_FORCE_UPGRADE);
                                    EventBus.getDefault().post(appForceUpgradeEvent);
                                } else if (!appStatus.equals("coerce") && smartDeviceStatus.equals("coerce")) {
                                    Log.d("APP不为强制升级，枕头为强制升级");
                                    BluetoothEvent pillowForceUpgradeEvent = new BluetoothEvent(EventType.PILLOW_FORCE_UPGRADE);
                                    pillowForceUpgradeEvent.putExtra("desc", desc);
                                    pillowForceUpgradeEvent.putExtra("releaseTime", releaseTime);
                                    pillowForceUpgradeEvent.putExtra("size", size);
                                    pillowForceUpgradeEvent.putExtra("version", version);
                                    pillowForceUpgradeEvent.putExtra("predictTime", predictTime);
                                    pillowForceUpgradeEvent.putExtra("downloadUrl", downloadUrl);
                                    pillowForceUpgradeEvent.putExtra("md5", md5);

                                    EventBus.getDefault().post(pillowForceUpgradeEvent);
                                } else if (appStatus.equals("optional") && !smartDeviceStatus.equals("coerce")) {
                                    Log.d("APP非强制升级，枕头不为强制升级");
                                    BluetoothEvent appUpgradeEvent = new BluetoothEvent(EventType.APP_UPGRADE);
                                    EventBus.getDefault().post(appUpgradeEvent);
                                } else if (appStatus.equals("none") && smartDeviceStatus.equals("optional")) {
                                    Log.d("APP无升级，枕头非强制升级");
                                    BluetoothEvent pillowUpgradeEvent = new BluetoothEvent(EventType.PILLOW_UPGRADE);
                                    pillowUpgradeEvent.putExtra("desc", desc);
                                    pillowUpgradeEvent.putExtra("releaseTime", releaseTime);
                                    pillowUpgradeEvent.putExtra("size", size);
                                    pillowUpgradeEvent.putExtra("version", version);
                                    pillowUpgradeEvent.putExtra("predictTime", predictTime);
                                    pillowUpgradeEvent.putExtra("downloadUrl", downloadUrl);
                                    pillowUpgradeEvent.putExtra("md5", md5);
                                    EventBus.getDefault().post(pillowUpgradeEvent);

                                } else {
                                    Log.d("APP无升级，枕头无升级");
                                }
                                break;
                            // These replies are only logged. A message that matches no case is
                            // ignored, because the switch has no default.
                            case "version-not-exist":
                                Log.e("设备版本不存在");
                                break;
                            case "appversion-not-exist":
                                Log.e("app版本不存在");
                                break;
                            case "version-not-upgrade":
                                Log.e("设备不需要升级");
                                break;
                            // Both key errors fetch a new access key and then repeat the whole
                            // request once, rebuilding the url from freshly read cache values. A
                            // key error in the reply to that repeat ends the check.
                            case "error-accesskey":
                            case "expired-accesskey":
                                Log.d("Accesskey过期");
                                // A key error in the reply to the repeat stops here, so at most
                                // one refresh and repeat happens per check.
                                if (retried) {
                                    break;
                                }
                                // The flag must be set before the repeat is sent, so that the
                                // callback of the new request sees it as true.
                                accessKeyRetried = true;
                                // The key request gets the current time in milliseconds and the
                                // application's device id. The repeat below is sent as soon as
                                // this call returns.
                                Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                // The repeat rereads every cached value and builds a new url; its
                                // reply comes back through a new callback.
                                updataPillow();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            // An encoding failure while building the url is only printed, so no request is made
            // and the retry flag is left unchanged.
            e.printStackTrace();
        }
    }

}
