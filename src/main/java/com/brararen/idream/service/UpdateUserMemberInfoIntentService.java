/*
 * Fetches the logged-in user's membership details from the server and saves them in the local
 * database. launch starts the service; on Android O and later it starts as a foreground service,
 * and onCreate posts the notification that this requires. onHandleIntent builds the result
 * observer and then subscribes it to the signed request. A successful response updates or inserts
 * that user's member row and sets the application-wide radExpired flag. onDestroy emits DESTROY on
 * lifecycleSubject, and subscribeUpdate hands that subject and event to the request transformer.
 */
package com.brararen.idream.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class UpdateUserMemberInfoIntentService extends IntentService {

    /**
     * Shared between the request pipeline and the observer; onDestroy is the only place in this
     * class that emits on it.
     */
    public PublishSubject<LifecycleEvent> lifecycleSubject = PublishSubject.create();
    public static final String CHANNEL_ID = "com.brararen.idream.ri";
    public static final String CHANNEL_NAME = "提示";
    /**
     * A fixed id, so every startForeground call in this service uses the same notification.
     */
    private static final int NOTIFICATION_ID = 20200328;
    /**
     * Stays null until initObserver runs, and subscribeUpdate gives up while it is null, so
     * initObserver must be called first.
     */
    private ApiResultObserver observer;


    public UpdateUserMemberInfoIntentService() {
        super("UpdateUserMemberInfoIntentService");
    }

    /**
     * 获取数据请求
     */
    private Observable createUserMemberRequest() {
        // Stays null when no user is logged in or when building the request throws;
        // subscribeUpdate treats null as a failed update.
        Observable observable = null;
        try {
            String userId = PreferenceUtils.getString("LOGIN_USER", "");
            // An empty stored id means no login, so no request is built.
            if (StringUtils.isEmpty(userId)) {
                return observable;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", userId);
            // The single "user" parameter is signed before it is passed to getUserMemberInfo on
            // the configured base URL.
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create()).getUserMemberInfo(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return observable;
    }

    private void initObserver() {
        // The observer is bound to lifecycleSubject and gets its request from
        // createUserMemberRequest through createRequest.
        observer = new ApiResultObserver(lifecycleSubject) {
            @Override
            protected Observable createRequest() {
                return createUserMemberRequest();
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onError(Throwable e, boolean isNetError) throws Exception {
                LogUtils.i("更新失败");
            }

            @Override
            protected void onSuccess(String response) throws Exception {
                LogUtils.d("更新：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    // Both checks must pass; for example, status 200 with message "FAIL" is logged
                    // as a failure and leaves the database untouched.
                    if (status != 200 || !"OK".equals(message)) {
                        LogUtils.i("更新失败");
                        return;
                    }
                    // If "result" is missing, this is null, and the calls below throw into the
                    // catch at the end, which logs the failure.
                    JSONObject result = jsonObject.optJSONObject("result");
                    String userId = PreferenceUtils.getString("LOGIN_USER", "");
                    // The user id is read again from preferences and used both to find the row and
                    // as the row's key.
                    List<UserMemer> menmers = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(userId)).list();
                    boolean expired = result.optBoolean("expired");
                    // Only the first matching row is refreshed; any further rows with the same
                    // user id are left as they are.
                    if (menmers != null && menmers.size() > 0) {
                        UserMemer memer = menmers.get(0);
                        memer.setUserId(userId);
                        memer.setUnique(result.optString("unique"));
                        memer.setExpires(result.optLong("expires"));
                        memer.setExpired(expired);
                        memer.setExpiresRAD(result.optLong("expiresRAD"));
                        memer.setRADExpired(result.optBoolean("radexpired"));
                        memer.setDreamsTotal(result.optInt("dreamsTotal"));
                        memer.setDreamsUsed(result.optInt("dreamsUsed"));
                        memer.setUpdated(result.optLong("updated"));
                        memer.setLevel(result.optInt("level"));
                        memer.setPoints(result.optInt("points"));
                        memer.setVipType(result.optString("type"));
                        memer.setLifelong(result.optBoolean("lifelong"));
                        SleepDaoFactory.userMemerDao.update(memer);
                    } else {
                        UserMemer memer = new UserMemer();
                        memer.setUserId(userId);
                        memer.setUnique(result.optString("unique"));
                        memer.setExpires(result.optLong("expires"));
                        memer.setExpired(expired);
                        memer.setExpiresRAD(result.optLong("expiresRAD"));
                        memer.setRADExpired(result.optBoolean("radexpired"));
                        memer.setDreamsTotal(result.optInt("dreamsTotal"));
                        memer.setDreamsUsed(result.optInt("dreamsUsed"));
                        memer.setUpdated(result.optLong("updated"));
                        memer.setLevel(result.optInt("level"));
                        memer.setPoints(result.optInt("points"));
                        memer.setVipType(result.optString("type"));
                        memer.setLifelong(result.optBoolean("lifelong"));
                        SleepDaoFactory.userMemerDao.insert(memer);
                    }
                    // The flag mirrors "radexpired"; a missing key reads as false through
                    // optBoolean, so the flag is cleared.
                    if (result.optBoolean("radexpired")) {
                        SnailSleepApplication.radExpired = true;
                    } else {
                        SnailSleepApplication.radExpired = false;
                    }
                    LogUtils.i("更新成功");
                } catch (Exception e) {
                    LogUtils.i("更新失败" + e.getMessage());
                }
            }
        };
    }

    private void startUpdate() {
        subscribeUpdate();
    }

    /**
     * From Android O on, a background start must use startForegroundService, and onCreate then
     * calls startForeground; any error from starting is logged and not rethrown.
     */
    public static void launch(Context context) {
        LogUtils.d("启动初始化服务");
        Intent intent = new Intent(context, UpdateUserMemberInfoIntentService.class);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            LogUtils.i("错误=" + e.getMessage());
        }
    }

    /**
     * 请求会员信息并订阅结果
     */
    public void subscribeUpdate() {
        // The request is built here again, apart from the observer's createRequest, and the same
        // null checks cover a missing login.
        Observable observable = createUserMemberRequest();
        if (observable == null || observer == null) {
            LogUtils.i("更新失败");
            return;
        }
        // The network call runs on the io scheduler and the observer's callbacks run on the main
        // thread; the transformer gets the DESTROY event and lifecycleSubject.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RetrofitUtil.getCustomTransformerNoRetry(LifecycleEvent.DESTROY, lifecycleSubject))
                .subscribe(observer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(getClass().getSimpleName() + " is onCreate");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = CHANNEL_ID;
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The channel has default importance but no vibration and no sound, so starting
                // the service in the foreground stays silent.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
                Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.mipmap.icon_push)
                        .setTicker("正在运行")
                        .setContentTitle("蜗牛睡眠")
                        .setContentText("正在运行")
                        .build();
                // This is the foreground start that launch relies on; an error here is caught and
                // logged below, and the service keeps running.
                startForeground(NOTIFICATION_ID, notification);
            }
        } catch (Exception e) {
            LogUtils.i("错误=" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // DESTROY is emitted before the base class tears down, so whatever listens on
        // lifecycleSubject sees it while the service is still alive.
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();
        LogUtils.d(getClass().getSimpleName() + " is onDestroy");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogUtils.d("启动初始化服务成功");
        // Each call creates a new observer before subscribing, which is the order subscribeUpdate
        // needs.
        initObserver();
        startUpdate();
    }
}
