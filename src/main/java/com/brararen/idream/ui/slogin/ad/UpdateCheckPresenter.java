/*
 * Asks the server whether this app version needs an update, and reports the answer to an
 * UpdateCheckView. The request is skipped within 24 hours of the last stored attempt. checkUpdate
 * reads stored preferences, network state and the login user to decide between sending the request
 * and calling navigateNext directly. The shared updateObserver parses the JSON reply and picks the
 * view callback. APP_FIRST_OPEN_TIME holds the last attempt time and is reset to 0 after request
 * failures, missing network or a forced update, so the next call checks again.
 */
package com.brararen.idream.ui.slogin.ad;

import android.content.Context;
import android.text.TextUtils;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SysUtils;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCheckPresenter extends WeakReferenceHolder<UpdateCheckView> {
    /**
     * Taken from the application instance, so preference and network calls keep no reference to
     * the view.
     */
    private Context context;
    private BaseRequestObserver updateObserver;

    public UpdateCheckPresenter(UpdateCheckView value) {
        super(value);
        context = SnailSleepApplication.getApplicationInstance().getApplicationContext();
        initObserver(value);
    }

    private void initObserver(UpdateCheckView value) {
        this.updateObserver = new BaseRequestObserver(value) {
            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected void onSuccess(String response) throws Exception {
                LogUtils.debug("检测app更新：" + response);

                try {
                    JSONObject check = new JSONObject(response);

                    // getString and getJSONObject throw JSONException when a key is missing. This
                    // applies to message, result, appStatus and each desc key, and the catch below
                    // turns it into onCheckFailed.
                    String message = check.getString("message");

                    if ("OK".equals(message)) {

                        JSONObject result = check.getJSONObject("result");

                        String appSPrefsUtils = result.getString("appStatus");
                        LogUtils.debug("app更新状态：" + appSPrefsUtils);
                        if ("OPTIONAL".equals(appSPrefsUtils)) {
                            String desc;
                            // Picks the description for the language stored under KEY_LANGUAGE,
                            // "zh" when unset. zh_TW maps to desc_zh and ko to desc_kor, and any
                            // other code falls back to desc.
                            switch (PrefsUtils.getString("KEY_LANGUAGE", "zh")) {
                                case "zh":
                                    desc = result.getString("desc");
                                    break;
                                case "zh_TW":
                                    desc = result.getString("desc_zh");
                                    break;
                                case "en":
                                    desc = result.getString("desc_en");
                                    break;
                                case "ja":
                                    desc = result.getString("desc_ja");
                                    break;
                                case "ko":
                                    desc = result.getString("desc_kor");
                                    break;
                                default:
                                    desc = result.getString("desc");
                                    break;
                            }
                            UpdateCheckPresenter.this.value.showOptionalUpdate(desc);
                        } else if ("COERCE".equals(appSPrefsUtils)) {
                            String desc;
                            switch (PrefsUtils.getString("KEY_LANGUAGE", "zh")) {
                                case "zh":
                                    desc = result.getString("desc");
                                    break;
                                case "zh_TW":
                                    desc = result.getString("desc_zh");
                                    break;
                                case "en":
                                    desc = result.getString("desc_en");
                                    break;
                                case "ja":
                                    desc = result.getString("desc_ja");
                                    break;
                                case "ko":
                                    desc = result.getString("desc_kor");
                                    break;
                                default:
                                    desc = result.getString("desc");
                                    break;
                            }
                            // Resetting the stored time to 0 makes the next checkUpdate skip the
                            // 24-hour wait, so a forced update is asked for again on every later
                            // call.
                            PrefsUtils.saveLong(context, "APP_FIRST_OPEN_TIME", 0);
                            UpdateCheckPresenter.this.value.showForceUpdate(desc);
                        } else if ("NO".equals(appSPrefsUtils)) {
                            UpdateCheckPresenter.this.value.onNoUpdate();
                        }
                    } else {
                        // A message other than "OK" counts as a failed check. Unlike onFailure,
                        // the stored time is kept here and in the JSON catch, so the 24-hour wait
                        // still applies.
                        UpdateCheckPresenter.this.value.onCheckFailed();
                        LogUtils.debug("检测更新失败：" + message);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    UpdateCheckPresenter.this.value.onCheckFailed();
                    LogUtils.debug("检测更新失败：" + e1.getMessage());

                }

            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                // Request errors reset the stored time to 0, so the next checkUpdate tries again
                // at once.
                UpdateCheckPresenter.this.value.onCheckFailed();
                PrefsUtils.saveLong(context, "APP_FIRST_OPEN_TIME", 0);
                LogUtils.error("检测更新失败：" + throwable.toString());
            }

            @Override
            protected Observable createRequestObservable() {
                return buildCheckUpdateRequest();
            }
        };
    }

    /**
     * Checks in order: time window, sleepState, network, login user. Each path ends in one of
     * navigateNext, a subscribed request, or onCheckFailed.
     */
    public void checkUpdate() {
        long firstOpenTime = PrefsUtils.getLong(context, "APP_FIRST_OPEN_TIME", 0);
        long currentTime = System.currentTimeMillis();
        long nextInterval = currentTime - firstOpenTime;
        LogUtils.errorTagged("检测更新", nextInterval + "/");
        // Example: an attempt 25 hours ago gives 90,000,000 ms, above 86,400,000 (24 × 60 × 60 ×
        // 1000), so the check runs. 23 hours gives 82,800,000 and goes straight to navigateNext. A
        // stored 0 always runs the check.
        if (firstOpenTime != 0 && nextInterval <= 86400000) {
            //未到达24小时，不检测更新直接下一步。
            value.navigateNext();
        } else {
            //更新时间戳并开始检测更新
            PrefsUtils.saveLong(context, "APP_FIRST_OPEN_TIME", currentTime);
            //现在睡眠状态检查
            int sleepState = PrefsUtils.getInt(context, "sleepState", 0);
            // The time is saved before these checks, so a nonzero sleepState or a missing login
            // user still counts as an attempt and starts a new 24-hour wait.
            if (sleepState == 0) {

                if (NetworkUtils2.isNetworkAvailable(context)) {

                    String loginUser = PrefsUtils.getString("LOGIN_USER", "");
                    // An empty user, or the literal text "default" or "null" in any letter case,
                    // counts as not logged in and skips the check.
                    if (loginUser != null && !TextUtils.isEmpty(loginUser) && !"default".equalsIgnoreCase(loginUser)
                            && !"null".equalsIgnoreCase(loginUser)) {
                        Observable updateRequest = buildCheckUpdateRequest();
                        if (updateRequest != null) {
                            // The request runs on the io scheduler and its result is delivered on
                            // the main thread. It passes through RetrofitUtil's transformer with
                            // the view's lifecycle subject and LifecycleEvent.DESTROY.
                            updateRequest.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .compose(RetrofitUtil.<String>getCustomTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                                    .subscribe(updateObserver);
                        } else {
                            // A null request means parameter signing threw. Resetting the time
                            // lets the next call retry.
                            LogUtils.error("检测更新失败");
                            value.onCheckFailed();
                            PrefsUtils.saveLong(context, "APP_FIRST_OPEN_TIME", 0);
                        }
                    } else {
                        value.navigateNext();
                    }
                } else {
                    //没有网络不检测更新。
                    value.navigateNext();
                    // Resetting after navigation lets the next call check again once a network is
                    // present.
                    PrefsUtils.saveLong(context, "APP_FIRST_OPEN_TIME", 0);
                }
            } else {
                value.navigateNext();
            }
        }
    }

    /**
     * Builds the checkUpdateApp request against HttpUrlConfig.baseurl with type ANDROID, the
     * version name and the stored login user, signed by HttpRequestParamsSign. Returns null when
     * signing throws UnsupportedEncodingException.
     */
    private Observable buildCheckUpdateRequest() {
        Observable<String> updateRequest = null;
        try {
            String type = "ANDROID";
            String appV = SysUtils.getVersionName(context);
            String user = PrefsUtils.getString("LOGIN_USER", "");
            LogUtils.error("appV:" + appV);
            HashMap<String, Object> mapParams = new HashMap<>();
            mapParams.put("type", type);
            mapParams.put("appV", appV);
            mapParams.put("user", user);
            updateRequest = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl,
                    HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .checkUpdateApp(HttpRequestParamsSign.getRequestParamsSign(mapParams));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return updateRequest;
    }

    @Override
    public void release() {
        // The parent's release runs first, then the pending request is disposed through the
        // observer and the field cleared. The null check keeps a second call from touching the
        // observer again.
        super.release();
        if (updateObserver != null) {
            updateObserver.disposeRequest();
            updateObserver = null;
        }
    }
}
