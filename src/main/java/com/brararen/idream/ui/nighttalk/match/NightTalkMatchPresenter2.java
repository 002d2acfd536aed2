/*
 * Presenter for a night-chat matching screen: it sends a match request and a cancel request to the
 * night-talk server and turns each JSON reply into a call on NightTalkView. Both requests carry
 * the logged-in user id from preferences, the user's gender and age read from the local user
 * table, a match gender and a timestamp, and both are signed by HttpRequestParamsSign.
 * buildMatchRequest records its timestamp in lastRequestTime and buildCancelRequest sends that
 * same value back. Both observers are created once in the constructor and passed to every
 * subscribe call until onDestroy disposes and clears them.
 */
package com.brararen.idream.ui.nighttalk.match;

import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.RetrofitUtilForNightTalkMatch;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.nighttalk.NightTalkHomeBean;
import com.brararen.idream.data.network.model.nighttalk.NightTalkMatchBean;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NightTalkMatchPresenter2 extends BasePresenter<NightTalkView> {
    private BaseObserver matchSubscriber;
    private BaseObserver cancelSubscriber;
    private String matchGender = "UNKNOWN";
    /**
     * Set each time a match request is built and read by buildCancelRequest, so a cancel carries
     * the timestamp of the latest match request, or 0 if none was built.
     */
    private long lastRequestTime = 0;//聊天匹配的时候 记录请求的时间戳
    private String cancelGender ="UNKNOWN";

    public NightTalkMatchPresenter2(NightTalkView nightTalkView) {
        super(nightTalkView);
        initSubscribers(nightTalkView);
    }

    private void initSubscribers(final NightTalkView nightTalkView) {
        matchSubscriber = new BaseObserver(nightTalkView) {

            // Each reply is dispatched on its status and message pair. A pair not listed below, or
            // any parsing error, ends in showMatchFailed.
            @Override
            protected void onResponse(String responseString) throws Exception {
                LogUtils.debug("获取的json=" + responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int code = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    if (code == 200 && "OK".equals(message)) {
                        //匹配成功
                        JSONObject objectJson = jsonObject.optJSONObject("result");
                        NightTalkMatchBean nightTalkMatchBean = new NightTalkMatchBean();
                        String id = objectJson.optString("id");//记录id
                        nightTalkMatchBean.matchedId = id;
                        String user = objectJson.optString("user");//对方的userid
                        nightTalkMatchBean.matchedUserId = user;
                        // This local variable shadows the field of the same name, so the requested
                        // match gender stays unchanged.
                        String matchGender = objectJson.optString("gender");//对方的性别
                        nightTalkMatchBean.matchedGender = matchGender;
                        int similarity = objectJson.optInt("similary");//匹配度
                        nightTalkMatchBean.matchSimilary = similarity;
                        int factor = objectJson.optInt("factor");
                        nightTalkMatchBean.lightFactor = factor;
                        if (nightTalkView != null) {
                            nightTalkView.showMatch(nightTalkMatchBean);
                        }
                    } else if (code == 404 && "not-matched".equals(message)) {
                        //未匹配到
                        if (nightTalkView != null) {
                            nightTalkView.initLocale();
                        }
                    } else if (code == 404 && "user-not-exists".equals(message)) {
                        //匹配的用户不存在
                        if (nightTalkView != null) {
                            nightTalkView.initActivityCollector();
                        }
                    } else if (code == 406 && "user-forbidden".equals(message)) {
                        //封号
                        long now = System.currentTimeMillis();
                        long time = jsonObject.optLong("expire");
                        // The ban length shown is one more than DateUtils3.daysBetween from now to
                        // the "expire" time in the reply. A result of 2 is shown as 3 days.
                        long days = DateUtils3.daysBetween(new Date(now), new Date(time)) + 1;
                        if (nightTalkView != null) {
                            nightTalkView.showCountdown(days);
                        }
                    } else if (code == 406 && "not-start".equals(message)) {
                        //未到指定时间
                        int startTime = jsonObject.optInt("start");
                        int endTime = jsonObject.optInt("end");
                        NightTalkHomeBean nightTalkHomeBean = new NightTalkHomeBean();
                        nightTalkHomeBean.num = "0";
                        nightTalkHomeBean.start = formatHour(startTime);
                        nightTalkHomeBean.end = formatHour(endTime);
                        if (nightTalkView != null) {
                            nightTalkView.showHome(nightTalkHomeBean);
                            LogUtils.debug("没有开始");
                        }
                    } else {//匹配错误
                        if (nightTalkView != null) {
                            nightTalkView.showMatchFailed();
                            LogUtils.debug("匹配失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (nightTalkView != null) {
                        nightTalkView.showMatchFailed();
                        LogUtils.debug("匹配失败" + e.toString());
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean needRetry) throws Exception {
                if (nightTalkView != null) {
                    nightTalkView.showMatchFailed();
                    LogUtils.debug("匹配失败" + e.toString() + "/" + e.getMessage());
                }
            }

            @Override
            protected Observable createObservable() {
                return buildMatchRequest();
            }

            @Override
            protected void onFinish() {

            }
        };

        cancelSubscriber = new BaseObserver(nightTalkView) {

            // Any reply with status 200 counts as a successful cancel, whatever its message. Other
            // statuses, parse errors and transport failures all end in showTalkTimeout.
            @Override
            protected void onResponse(String responseString) throws Exception {
                LogUtils.debug("获取的json=" + responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int code = jsonObject.optInt("status");
                    if (code == 200) {//成功
                        if (nightTalkView != null) {
                            nightTalkView.showMatchTimeout();
                        }
                    } else {//取消匹配错误
                        if (nightTalkView != null) {
                            nightTalkView.showTalkTimeout();
                            LogUtils.debug("取消匹配失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (nightTalkView != null) {
                        nightTalkView.showTalkTimeout();
                        LogUtils.debug("取消匹配失败" + e.toString());
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean needRetry) throws Exception {
                if (nightTalkView != null) {
                    nightTalkView.showTalkTimeout();
                    LogUtils.debug("取消匹配失败" + e.toString());
                }
            }

            @Override
            protected Observable createObservable() {
                return buildCancelRequest();
            }

            @Override
            protected void onFinish() {

            }
        };
    }

    /**
     * The gender is stored before the request is built, because buildMatchRequest reads the field.
     * Network work runs on the io scheduler and the result is delivered on the main thread. The
     * chain is tied to the view's DESTROY event through the lifecycle transformer.
     */
    public void requestMatch(String matchGender) {
        this.matchGender = matchGender;
        Observable matchObservable = buildMatchRequest();
        // A null observable (no logged-in user, or a signing encoding error) and a null observer
        // (after onDestroy) are both reported as a match failure instead of being sent.
        if (matchObservable != null && matchSubscriber != null) {
            matchObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformerNoRetry(LifecycleEvent.DESTROY, ((NightTalkView) view).getLifeSubject()))
                    .subscribe(matchSubscriber);
        } else {
            if (view != null) {
                view.showMatchFailed();
                LogUtils.debug("匹配失败");
            }
        }
    }

    private Observable buildMatchRequest() {
        // An empty or default user id means there is no one to match, so null is returned and the
        // caller reports the failure.
        String userId = PrefsUtils.getString("LOGIN_USER", "");
        if (StringUtils2.isDefaultOrEmpty(userId)) {
            return null;
        }
        Observable matchObservable = null;
        try {
            HashMap<String, Object> requestMap = new HashMap<>();
            String[] genderAndAge = readGenderAndAge();
            // The timestamp is taken just before the request is assembled and is kept for a later
            // cancel.
            lastRequestTime = System.currentTimeMillis();
            requestMap.put("user", userId);
            requestMap.put("gender", genderAndAge[0]);
            requestMap.put("age", genderAndAge[1]);
            requestMap.put("matchGender", matchGender);
            requestMap.put("timestamp", lastRequestTime);
            LogUtils.debug("时间戳=" + lastRequestTime);
            // Match requests use a dedicated Retrofit helper and OkHttp client, while cancel
            // requests use the general RetrofitUtil with the night-talk client.
            matchObservable = RetrofitUtilForNightTalkMatch.getHttpApiService(HttpUrlConfig.baseurlNightTalk, HttpClient.getOKhttpClientForNightTalkMatch(), StringConverterFactory.create())
                    .matchNightTalk(HttpRequestParamsSign.getRequestParamsSign(requestMap));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return matchObservable;
    }

    /**
     * Mirrors requestMatch, storing the gender in its own field. A null observable or observer
     * ends in showTalkTimeout, not in a match failure.
     */
    public void cancelMatch(String matchGender) {
        this.cancelGender =matchGender;
        Observable cancelObservable = buildCancelRequest();
        if (cancelObservable != null && cancelSubscriber != null) {
            cancelObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformerNoRetry(LifecycleEvent.DESTROY, ((NightTalkView) view).getLifeSubject()))
                    .subscribe(cancelSubscriber);
        } else {
            if (view != null) {
                view.showTalkTimeout();
                LogUtils.debug("取消匹配失败");
            }
        }
    }

    private Observable buildCancelRequest() {
        String userId = PrefsUtils.getString("LOGIN_USER", "");
        if (StringUtils2.isDefaultOrEmpty(userId)) {
            return null;
        }
        Observable cancelObservable = null;
        try {
            HashMap<String, Object> requestMap = new HashMap<>();
            String[] genderAndAge = readGenderAndAge();
            requestMap.put("user", userId);
            requestMap.put("gender", genderAndAge[0]);
            requestMap.put("age", genderAndAge[1]);
            requestMap.put("matchGender", cancelGender);
            // Reuses the match timestamp instead of the current time.
            requestMap.put("timestamp", lastRequestTime);
            LogUtils.debug("时间戳取消=" + lastRequestTime);
            cancelObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlNightTalk, HttpClient.getOKhttpClientForNightTalk(), StringConverterFactory.create())
                    .cancelMatchNightTalk(HttpRequestParamsSign.getRequestParamsSign(requestMap));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return cancelObservable;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observers are disposed and nulled, so later requestMatch or cancelMatch calls go to
        // their failure branches instead of subscribing.
        if (matchSubscriber != null) {
            matchSubscriber.dispose();
            matchSubscriber = null;
        }
        if (cancelSubscriber != null) {
            cancelSubscriber.dispose();
            cancelSubscriber = null;
        }
    }

    /**
     * Returns {gender, age} as strings and defaults to {"UNKNOWN", "0"}. Only the first user row
     * whose Unique column equals the login id is used. The gender is kept only when it is exactly
     * "MALE" or "FEMALE". Any error while computing the age leaves it at "0".
     */
    private String[] readGenderAndAge() {
        String[] genderAndAge = {"UNKNOWN", "0"};
        String accountUnique = PrefsUtils.getString("LOGIN_USER", "");
        if (!StringUtils2.isDefaultOrEmpty(accountUnique)) {
            List<IDreamUser> list1 = SleepDaoFactory.iDreamUserDao.queryBuilder()
                    .where(IDreamUserDao.Properties.Unique.eq(accountUnique))
                    .list();
            if (list1 != null && list1.size() > 0) {
                IDreamUser iDreamUser = list1.get(0);
                if (iDreamUser != null) {
                    String gender = iDreamUser.getGender();
                    if ("MALE".equals(gender)) {
                        genderAndAge[0] = "MALE";
                    } else if ("FEMALE".equals(gender)) {
                        genderAndAge[0] = "FEMALE";
                    } else {
                        genderAndAge[0] = "UNKNOWN";
                    }
                    try {
                        genderAndAge[1] = "" + DateUtils3.ageFromBirthday(new Date(iDreamUser.getBirth()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        genderAndAge[1] = "0";
                    }
                }
            }
        }
        return genderAndAge;
    }

    /**
     * Pads a one-digit hour with a leading zero and appends ":00", so 7 gives "07:00" and 22 gives
     * "22:00". A value of three or more characters, such as 100, gives an empty string.
     */
    private String formatHour(int hour) {
        String result = "";
        String string = hour + "";
        if (string.length() == 1) {
            result = "0" + string + ":00";
        } else if (string.length() == 2) {
            result = string + ":00";
        }
        return result;
    }
}
