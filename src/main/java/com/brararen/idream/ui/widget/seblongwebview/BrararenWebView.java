/*
 * Connects a web page to the native app: the view registers itself as a JavaScript interface, and
 * page scripts call its annotated methods. Most of those methods post to the main looper, where
 * they parse a JSON argument, save preferences or calendar entries, or broadcast app events.
 * Replies go back by loading javascript: URLs that call page functions, with the payload turned
 * into JSON and escaped into a single-quoted string. The nested chrome client holds the page's
 * file-chooser callback from onShowFileChooser until the host forwards the activity result to
 * handleActivityResult. A saved calendar timestamp is shared by saveCalendar, deleteCalendar and
 * sendSystemAuth2.
 */
package com.brararen.idream.ui.widget.seblongwebview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.model.bean.ImproveBean;
import com.brararen.idream.event.AnalysisEventPoster;
import com.brararen.idream.event.AppEventPoster;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.utils.AssistantUtils;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.BitmapSaver;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.CalendarUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.brararen.idream.ui.widget.windowAdView.bean.AdInfo;

public class BrararenWebView extends BaseWebView implements JsSignCallback {
    /**
     * Context from the constructor, used later for calendar access, preferences, toasts and
     * opening the chat app from the bridge methods.
     */
    Context context2;
    FileChooserChromeClient chromeClient;
    /**
     * Request codes the host activity must pass back unchanged through handleActivityResult, so
     * the result reaches the pending file-chooser callback.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 6597;
    public static final int REQUEST_CODE_IMAGE_CAPTURE = 6598;

    public BrararenWebView(Context context) {
        super(context);
        init(context);
    }

    public BrararenWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrararenWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Every constructor calls this after super, so the bridge is registered before any page loads.
     * Scripts reach the public annotated methods under the global name given here.
     */
    private void init(Context context) {
        context2 = context;
        addJavascriptInterface(this, "brararen");
    }

    /**
     * 获取验签令牌
     */
    @Override
    public void signAndReply(String accessKey, String callback, String params) {
        // Stays the literal string null if the params are not valid JSON or encoding fails, so the
        // page callback still runs but gets null instead of a signed map.
        String resultData = "null";
        Map<String, Object> resultParams = new HashMap<>();
        try {
            Map<String, Object> originMap = StringUtils.jsonToMap(new JSONObject(params));
            // A fresh 16-character nonce for each call, so two signatures over the same params
            // differ.
            String randomString = HttpRequestParamsSign.randomString(16);
            originMap.put("accessKey", accessKey);
            originMap.put("nonce_str", randomString);
            // The signature is computed before signToken is put into the map, so it covers the
            // page's params plus accessKey and nonce_str but not itself.
            String signToken = HttpRequestParamsSign.getSign(originMap);
            originMap.put("signToken", signToken);
            resultParams = originMap;
            resultData = StringUtils.mapToJson(resultParams).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Backslashes are doubled before quotes are escaped, so the JSON can sit inside a
        // single-quoted JavaScript literal. Example: {"a":"it's"} becomes {"a":"it\'s"}. In the
        // other order, the backslash added before the quote would be doubled as well.
        final String finalResult = resultData.replace("\\", "\\\\").replace("'", "\\'");
        // Bridge methods are called off the UI thread, and loadUrl has to run on the main thread,
        // so the reply is posted to the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("获取数据加密/" + callback);
                loadUrl("javascript:iosCallJs('" + finalResult + "','" + callback + "')");
            }
        });
    }


    @JavascriptInterface
    public void autoSleep() {
        // Opens the main screen with extras that ask it to start sleep tracking and record this
        // page as the source. It runs on the calling thread, not through the main-thread handler.
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("IS_START_SLEEP", true);
        intent.putExtra("START_SLEEP_SOURCE", "sleepplan_plan_page");
        getContext().startActivity(intent);
    }

    @JavascriptInterface
    public void checkSystemAuth() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only broadcasts a request. This class answers the page through sendSystemAuth2,
                // which the receiver of the event is expected to call.
                new AppEventPoster().postEvent("CHECK_CALANDER_AUTH");
            }
        });
    }

    @JavascriptInterface
    public void clickMiniSmartPlan() {
        LogUtils.i("点击报告页的智能改善计划入口");
        new AppEventPoster().postEvent("CLICK_MINI_SMART_PLAN");
    }

    @JavascriptInterface
    public void deleteCalendar(final String title) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Without calendar permission nothing happens, and the saved timestamp stays as it
                // was.
                boolean hasAuth = CalendarUtils.hasCalendarPermission(context2);
                if (hasAuth) {
                    CalendarUtils.deleteEvent(context2, title);
                    // Zero means no plan event is saved, and sendSystemAuth2 reports that value to
                    // the page.
                    PreferenceUtils.putLong("SMART_SLEEP_PLAN_CALENDAR", 0L);
                }
            }
        });
    }

    @JavascriptInterface
    public void getPageData() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String data = UserUtils.mapToJsonString(pageParams).replace("\\", "\\\\").replace("'", "\\'").replace("%", "\\u0025");
                LogUtils.i("获取数据首次");
                loadUrl("javascript:sendPageData('" + data + "')");
                ImproveBean create = ImproveBean.getBean();
                // A second call is made only when a stored bean exists with a non-empty high URL.
                // That URL is inserted without escaping.
                if (create != null && !StringUtils.isEmpty(create.getHighUrl510())) {
                    loadUrl("javascript:sendHighUrl('" + create.getHighUrl510() + "')");
                }
            }
        });
    }

    /**
     * 获取数据
     */
    @JavascriptInterface
    public void getParamsData(String params, int type, String callback) {
        LogUtils.i("获取数据加密" + callback);
        // Signs the page's params the same way as signAndReply, but chooses the access key by
        // type. Type 0 uses the stored key, or hands off to ParamsFetcher when none is stored.
        // Type 1 always hands off. Any other type, for example 2, signs here with an empty access
        // key.
        String resultData = "null";
        String accessKey = "";
        if (type == 0) {
            accessKey = PreferenceUtils.getString(context2, "APP_ACESSKEY", "");
            if (TextUtils.isEmpty(accessKey)) {
                // The fetcher gets this view, which implements JsSignCallback, along with the
                // page's callback name and params. This method returns at once and sends no reply
                // itself.
                new ParamsFetcher(this, callback, params).fetch();
                return;
            }
        } else if (type == 1) {
            new ParamsFetcher(this, callback, params).fetch();
            return;
        }

        Map<String, Object> resultParams = new HashMap<>();
        try {
            Map<String, Object> originMap = StringUtils.jsonToMap(new JSONObject(params));
            String randomString = HttpRequestParamsSign.randomString(16);
            originMap.put("accessKey", accessKey);
            originMap.put("nonce_str", randomString);
            String signToken = HttpRequestParamsSign.getSign(originMap);
            originMap.put("signToken", signToken);
            resultParams = originMap;
            resultData = StringUtils.mapToJson(resultParams).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String finalResult = resultData.replace("\\", "\\\\").replace("'", "\\'");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("获取数据加密/" + callback);
                loadUrl("javascript:iosCallJs('" + finalResult + "','" + callback + "')");
            }
        });
    }

    @JavascriptInterface
    public void goBackHome() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                new AppEventPoster().postEvent("FINISH");
            }
        });
    }

    @JavascriptInterface
    public void goInner(final String json) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    LogUtils.i("json=" + json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Only the data object is turned into an advertisement. A missing data
                        // object, or an empty linkType, ends the call without any action.
                        JSONObject data = jsonObject.optJSONObject("data");
                        String from = jsonObject.optString("from");
                        if (data != null) {
                            String dataJson = data.toString();
                            Adverttisement adverttisement = new Gson().fromJson(dataJson, Adverttisement.class);
                            if (adverttisement != null) {
                                if (!TextUtils.isEmpty(adverttisement.getLinkType())) {
                                    String linkType = adverttisement.getLinkType();
                                    // The two analysis link types open native analysis screens
                                    // instead of going through the ad helper. When from is
                                    // "second", FINISH is also posted, which closes the current
                                    // screen.
                                    if ("weekAnalysis".equals(linkType)) {
                                        new AnalysisEventPoster().postEvent("ANALYSIS_WEEK");
                                        if ("second".equals(from)) {
                                            new AppEventPoster().postEvent("FINISH");
                                        }
                                    } else if ("monthAnalysis".equals(linkType)) {
                                        new AnalysisEventPoster().postEvent("ANALYSIS_MONTH");
                                        if ("second".equals(from)) {
                                            new AppEventPoster().postEvent("FINISH");
                                        }
                                    } else {
                                        // Any other link type goes to the ad helper with the ad's
                                        // own event name, or an empty string when that name is
                                        // blank.
                                        String event = "";
                                        if (!StringUtils.isBlank(adverttisement.getEvent())) {
                                            event = adverttisement.getEvent();
                                        }
                                        AdRequestHelper.openAd(context2, adverttisement, event);
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void gotoReward() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                new AppEventPoster().postEvent("GO_TO_REWARD");
            }
        });
    }

    @JavascriptInterface
    public void openWechatAndroid(final String code) {
        // Builds the dialog on the calling thread instead of posting to the main handler.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_assistant, null);
        final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.dialog).create();
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        // Width -1 is MATCH_PARENT, so the dialog spans the window width.
        attributes.width = -1;
        // The content view is set after show(), so the inflated layout replaces the content
        // AlertDialog installs while showing.
        dialog.show();
        dialog.setContentView(view);
        TextView tvDes = view.findViewById(R.id.tv_des);
        tvDes.setText(String.format(getResources().getString(R.string.assistant_tip), code));

        Handler handler = new Handler(Looper.getMainLooper());
        // The dialog closes itself after 1.2 seconds. Touches outside it are ignored, but it can
        // still be closed by other means.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1200L);
        // Any dismissal, timed or manual, opens the chat app with the code shown in the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AssistantUtils.openWechat(context2, code);
            }
        });

    }

    @JavascriptInterface
    public void pay(final String json) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("json=" + json);
                // Null or empty payloads are dropped. Any other string is passed on unparsed in
                // the PAY event.
                if (!StringUtils.isEmpty(json)) {
                    new AppEventPoster().postEventWithData("PAY", json);
                }
            }
        });
    }

    @JavascriptInterface
    public void pageReady() {

    }

    @JavascriptInterface
    public void refreshSmartPlanJoinStatus() {
        LogUtils.i("H5定制改善成功/退出改善成功时刷新APP端的智能改善的参与状态");
        new AppEventPoster().postEvent("REFRESH_SMART_PLAN_JOINSTATUS");
    }

    @JavascriptInterface
    public void reloadHomePage(String json) {
        LogUtils.d("刷新首页改善页面:" + json);
        // Sent with the flag false and the raw JSON, without going through the main-thread
        // handler.
        new AppEventPoster().postEventWithFlagAndData("REFRESH_MAINPAGER", false, json);
    }

    @JavascriptInterface
    public void saveCalendar(final String json) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    LogUtils.i("json=" + json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String title = jsonObject.optString("title");
                        // optLong returns 0 for a missing or non-numeric field, so an event
                        // without timestamp is added at time 0 and 0 is stored.
                        long timestamp = jsonObject.optLong("timestamp");
                        long startDate = jsonObject.optLong("startDate");
                        long endDate = jsonObject.optLong("endDate");
                        CalendarUtils.addEvent(context2, title, timestamp);
                        // Saves the same timestamp that sendSystemAuth2 reports back and
                        // deleteCalendar resets.
                        PreferenceUtils.putLong("SMART_SLEEP_PLAN_CALENDAR", timestamp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void saveIndustry(final String industry) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(industry)) {
                    UserUtils.saveIndustry(industry);
                }
            }
        });
    }

    @JavascriptInterface
    public void saveLastCompleteTime() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Milliseconds since the epoch at the moment the posted task runs on the main
                // thread.
                PreferenceUtils.putLong("LAST_IMPROVE_TIME", System.currentTimeMillis());
            }
        });
    }

    @JavascriptInterface
    public void savePic2Phone(final String base64Image) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The toast appears first, then decoding and saving both run on the main thread.
                Toast.makeText(context2, getResources().getString(R.string.state_saving), Toast.LENGTH_SHORT).show();
                Bitmap bitmap = BitmapSaver.decodeBase64(base64Image);
                BitmapSaver.saveToGallery(context2, bitmap);
            }
        });
    }

    @JavascriptInterface
    public void sensors(final String json) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    LogUtils.i("json=" + json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String track = jsonObject.optString("track");
                        JSONObject properties = jsonObject.optJSONObject("properties");
                        // A missing track becomes an empty string, and missing properties become
                        // null. Both are passed to the analytics call as they are.
                        AnalyticsUtils.track(track, properties);
                        // These two tracked events also trigger the same refresh event as
                        // refreshSmartPlanJoinStatus.
                        if ("sleepplan_begin_plan".equals(track) || "sleepplan_setting_page".equals(track)) {
                            LogUtils.i("H5定制改善成功/退出改善成功时刷新APP端的智能改善的参与状态");
                            new AppEventPoster().postEvent("REFRESH_SMART_PLAN_JOINSTATUS");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }


    @JavascriptInterface
    public void setSystemAuth() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                new AppEventPoster().postEvent("CALANDER");
            }
        });
    }

    @JavascriptInterface
    public void showStartSleep(final String json) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    LogUtils.i("json=" + json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String show = jsonObject.optString("show");
                        // Only "0" and "1" change the start-sleep button. Any other value, or a
                        // missing one, posts nothing.
                        if ("0".equals(show)) {
                            new AppEventPoster().postEventWithFlag("SHOW_START_SLEEP", false);
                        } else if ("1".equals(show)) {
                            new AppEventPoster().postEventWithFlag("SHOW_START_SLEEP", true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        // Keeps a reference only to the file-chooser client, so activity results can be routed to
        // it. Setting any other client leaves the earlier reference in place.
        if (client instanceof FileChooserChromeClient) {
            this.chromeClient = (FileChooserChromeClient) client;
        }
    }

    @JavascriptInterface
    public void checkRecordPermission(){
    }

    @JavascriptInterface
    public void syncUserInfo(final String json) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    LogUtils.i("json=" + json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Missing fields become an empty gender and a birth value of 0, and both
                        // are saved as they are.
                        String gender = jsonObject.optString("gender");
                        long birth = jsonObject.optLong("birth");
                        UserUtils.saveBirthAndGender(birth, gender);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }



    Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private Map<String, Object> pageParams = new HashMap<>();

    private String source = "";

    /**
     * A null or empty source is stored in pageParams as an empty string, so getPageData always
     * sends the key once this has been called.
     */
    public void setSource(String source) {
        LogUtils.i("来源=" + source);
        this.source = source;
        if (TextUtils.isEmpty(source)) {
            pageParams.put("source", "");
        } else {
            pageParams.put("source", source);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes go to the same handler, which branches on the code itself. Other
        // codes, or having no file-chooser client, are ignored.
        if (requestCode == REQUEST_CODE_FILE_CHOOSER && chromeClient != null) {
            chromeClient.handleResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == REQUEST_CODE_IMAGE_CAPTURE && chromeClient != null) {
            chromeClient.handleResult(requestCode, resultCode, data);
        }
    }

    public void sendAdInfo(AdInfo adInfo) {
        if (adInfo != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("linkType", adInfo.getLinkType());
            map.put("url", adInfo.getUrl());
            String s = StringUtils.mapToJson(map).toString();
            LogUtils.i("result=" + s);
            // Calls loadUrl directly, so callers must be on the main thread. A null adInfo sends
            // nothing.
            loadUrl("javascript:sendADInfo('" + s + "')");
        }
    }

    public void sendSystemAuth2(boolean hasSystemAuth) {
        // The page gets auth as "1" or "0" and the saved plan timestamp, which is 0 when none is
        // saved or after deleteCalendar. Example: permission granted with no saved plan sends
        // {"auth":"1","timestamp":0}.
        String auth = hasSystemAuth ? "1" : "0";
        long time = PreferenceUtils.getLong("SMART_SLEEP_PLAN_CALENDAR", 0L);
        Map<String, Object> map = new HashMap<>();
        map.put("auth", auth);
        map.put("timestamp", time);
        String s = StringUtils.mapToJson(map).toString();
        LogUtils.i("result=" + s);
        loadUrl("javascript:sendSystemAuth('" + s + "')");
        LogUtils.i("has=" + hasSystemAuth + "auth=" + auth);
    }


    /**
     * Chrome client that connects the page's file inputs to a picker supplied by the host and logs
     * console messages. The chooser field must be set before a page opens a file input.
     */
    public static class FileChooserChromeClient extends WebChromeClient {
        public ChooserLauncher chooser;

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Grants every resource the page asks for, with no check.
            request.grant(request.getResources());
        }

        private ValueCallback<Uri[]> fileCallback;

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Only one pending callback is kept. It is answered by onCancel or by handleResult.
            this.fileCallback = filePathCallback;
            chooser.show2(new CancelCallback() {
                @Override
                public void onCancel() {
                    fileCallback.onReceiveValue(null);
                }
            });

            // Returning true tells the WebView that this client will answer the callback itself.
            return true;
        }

        @TargetApi(21)
        public void handleResult(int reqCode, int resultCode, Intent data) {
            // Stays null unless the result is RESULT_OK, and null tells the page that the pick was
            // cancelled.
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                // This branch is also taken whenever no callback is pending. It then builds
                // results that are never delivered.
                if (reqCode == REQUEST_CODE_FILE_CHOOSER || fileCallback == null) {
                    if (data != null) {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        // A multi-select result fills one Uri per clip item. For example, three
                        // picked images give an array of length 3.
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }

                        // When the intent also has a data string, that single Uri replaces any
                        // clip-data array.
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                } else if (reqCode == REQUEST_CODE_IMAGE_CAPTURE || fileCallback == null) {
                    // camera captures are written to a fixed file
                    results = new Uri[]{Uri.fromFile(new File(SnailSleepApplication.imageDir, "xiaolu.jpg"))};
                }
            }
            if (fileCallback != null) {
                fileCallback.onReceiveValue(results);
            }
            // Cleared after answering, so a later result or cancel does not call the same callback
            // again.
            fileCallback = null;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils.d("consoleMessage:" + consoleMessage.message());
            // Logs each page console message, then falls back to the default handling.
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * Implemented by the host. It shows a way to pick or capture a file and calls onCancel if the
     * user backs out. Otherwise the result must come back through handleActivityResult with one of
     * the two request codes.
     */
    public static interface ChooserLauncher {
        public void show2(CancelCallback cc);
    }

    public static interface CancelCallback {
        void onCancel();
    }
}
