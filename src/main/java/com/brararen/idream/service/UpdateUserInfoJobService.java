/*
 * Fetches the logged-in user's profile from the server as background job work and replaces the
 * locally stored user with it. enqueue submits work under JOB_ID. onHandleWork creates the
 * observer, then sends a signed request carrying the id from UserUtils, and sends nothing when
 * that id is empty. When the reply's message is "OK" and it has a result object, a new IDreamUser
 * is filled from that object. Its unique id is then saved to preferences and to the application,
 * and the user table is emptied and given this single row. Any other reply, and any exception, is
 * only logged.
 */
package com.brararen.idream.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.MyServiceImpl;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.UserUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class UpdateUserInfoJobService extends MyServiceImpl {

    /**
     * Job id for this work, distinct from the start-of-sleep upload's id.
     */
    static final int JOB_ID = 10123;
    /**
     * Shared by the observer and the DESTROY transformer in requestUserInfo.
     */
    private PublishSubject<LifecycleEvent> subject = PublishSubject.create();
    private ApiResultObserver observer;

    /**
     * 构造用户信息请求
     */
    private Observable buildUserInfoRequest() {
        Observable<String> observable = null;
        try {
            String unique = UserUtils.getUniqueId();
            // No request is built without a user id. The caller then logs a failure.
            if (StringUtils.isNullOrEmpty(unique)) {
                return null;
            }
            HashMap<String, Object> request = new HashMap<>();
            request.put("user", unique);
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getUserInfo(HttpRequestParamsSign.getRequestParamsSign(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * 初始化请求结果监听
     */
    private void initObserver() {
        observer = new ApiResultObserver(subject) {
            @Override
            protected Observable createObservable() {
                return buildUserInfoRequest();
            }

            @Override
            protected void onRequestFinish() {

            }

            @Override
            protected void onFailure(Throwable throwable, boolean unknownError) throws Exception {
                LogUtils.info("失败" + throwable.getMessage());
            }

            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.info("更新用户信息:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("message");
                    // Only the exact message "OK" counts as success. Anything else is logged with
                    // the message text.
                    if ("OK".equals(message)) {
                        JSONObject resultJson = jsonObject.optJSONObject("result");
                        if (resultJson != null) {
                            // The table is cleared only once the new row is built, so an exception in
                            // the reads below keeps the stored user.
                            IDreamUser iDreamUser = new IDreamUser();
                            // The name is read first because an empty name is replaced below by a
                            // prefix plus uId, and the prefix depends on the login type.
                            String name = resultJson.optString("name");
                            iDreamUser.setRegion(resultJson.optString("region"));
                            iDreamUser.setBirth(resultJson.optLong("birth"));
                            iDreamUser.setWeight(resultJson.optInt("weight"));
                            iDreamUser.setHeight(resultJson.optInt("height"));
                            iDreamUser.setUnique(resultJson.optString("unique"));
                            String loginType;
                            // loginType is kept because it decides the name prefix, how the phone
                            // is read, and which avatar is used.
                            iDreamUser.setLoginType(loginType = resultJson.optString("loginType"));
                            iDreamUser.setLoginId(resultJson.optString("loginId"));
                            iDreamUser.setEmail(resultJson.optString("email"));
                            if ("GUEST".equals(loginType)) {
                                // Guests and other users with an empty name get different
                                // prefixes, each followed by the uId value.
                                iDreamUser.setUserName(!StringUtils.isNullOrEmpty(name) ? name : "游客_" + resultJson.optString("uId"));
                            } else {
                                iDreamUser.setUserName(!StringUtils.isNullOrEmpty(name) ? name : "小蜗牛_" + resultJson.optString("uId"));
                            }
                            iDreamUser.setGender(resultJson.optString("gender"));
                            iDreamUser.setUId(resultJson.optString("uId"));
                            iDreamUser.setCreated(resultJson.optLong("created"));
                            iDreamUser.setGenderFlag(resultJson.optBoolean("genderFlag"));
                            iDreamUser.setBirthFlag(resultJson.optBoolean("birthFlag"));
                            iDreamUser.setIndustry(resultJson.optString("industry"));
                            //绑定手机号
                            if ("PHONE".equals(loginType) || "PHONE_CODE".equals(loginType)) {
                                // For PHONE and PHONE_CODE logins getString throws when phone is
                                // missing. That ends in the catch below, with the stored user kept.
                                iDreamUser.setPhone(resultJson.getString("phone"));
                                iDreamUser.setIsBindPhone(true);
                                iDreamUser.setBindPhone(resultJson.getString("phone"));
                            //未绑定手机号
                            } else if (resultJson.optString("phone") == null || resultJson.optString("phone").equals("null") || StringUtils.isNullOrEmpty(resultJson.optString("phone"))) {
                                iDreamUser.setIsBindPhone(false);
                            //绑定了手机号
                            } else {
                                // Any other phone value marks the user as bound and stores that
                                // number.
                                iDreamUser.setIsBindPhone(true);
                                iDreamUser.setBindPhone(resultJson.getString("phone"));
                            }
                            // Guests always get a fixed avatar address. Other users get the avatar
                            // field, or an empty string when it is missing.
                            if ("GUEST".equals(loginType)) {
                                iDreamUser.setUserHeadImageUrl("https://images.example/user/avator%403x.png");
                            } else {
                                iDreamUser.setUserHeadImageUrl(resultJson.optString("avatar"));
                            }
                            // LOGIN_USER is also read by the start-of-sleep upload, so this keeps
                            // that upload on the refreshed id.
                            PreferenceUtils.putString("LOGIN_USER", iDreamUser.getUnique());
                            SnailSleepApplication.setUniqueId(iDreamUser.getUnique());
                            // Deleting everything before the insert leaves exactly one user row.
                            SleepDaoFactory.iDreamUserDao.deleteAll();
                            SleepDaoFactory.iDreamUserDao.insert(iDreamUser);
                        } else {
                            // resultJson is null on this branch, so only the word null is logged
                            // after the prefix.
                            LogUtils.info("失败" + resultJson);
                        }
                    } else {
                        LogUtils.info("失败" + message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.info("失败" + e.getMessage());
                }
            }
        };
    }

    /**
     * 发送请求
     */
    private void requestUserInfo() {
        Observable observable = buildUserInfoRequest();
        if (null != observable && null != observer) {
            // Unlike the start-of-sleep upload, this request uses the no-retry transformer.
            observable.observeOn(Schedulers.trampoline())
                    .compose(RetrofitUtil.getCustomTransformerNoRetry(LifecycleEvent.DESTROY, subject))
                    .subscribe(observer);
        } else {
            LogUtils.info("失败");
        }
    }

    /**
     * 将更新用户信息任务提交到任务队列
     */
    public static void enqueue(Context context) {
        Intent work = new Intent();
        try {
            // Failures while enqueueing are only logged.
            JobIntentService.enqueueWork(context, UpdateUserInfoJobService.class, JOB_ID, work);
        } catch (Exception e) {
            LogUtils.info("错误=" + e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.debug(this.getClass().getSimpleName() + " is onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug(this.getClass().getSimpleName() + " is onDestroy");
    }

    @Override
    protected void onHandleWork(@NonNull @NotNull Intent intent) {
        // The observer must exist before requestUserInfo, which sends nothing without it.
        initObserver();
        requestUserInfo();
    }
}
