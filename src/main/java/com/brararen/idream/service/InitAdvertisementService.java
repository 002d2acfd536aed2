/*
 * Downloads the banner advertisements for the main location and mirrors them into the local
 * advertisement table. A start intent reaches onHandleIntent on the service worker thread. That
 * builds an ApiObserver and subscribes it to a signed request whose parameters come from the
 * screen density ratio. The observer's onSuccess replaces every stored row of the main type with
 * the returned entities, or clears those rows when the server reports no task; any other message
 * leaves the table as it was. A new observer and request are built for each handled intent.
 */
package com.brararen.idream.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.AdverttisementDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.advertisement.ADType;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.greenrobot.greendao.query.DeleteQuery;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 初始化默认广告服务
 */
public class InitAdvertisementService extends IntentService {
    /**
     * Replaced in onCreate by the stored login user, or by an empty string when none is stored, so
     * this initial value only exists before onCreate runs.
     */
    String           userId = "default";
    private ApiObserver observer = null;

    /**
     * Passed to the ApiObserver constructor as its lifecycle event source.
     */
    public io.reactivex.subjects.PublishSubject<LifecycleEvent> adSubject = io.reactivex.subjects.PublishSubject.create();

    public InitAdvertisementService() {
        super("InitIntentService");
    }

    public static void startInitAdvertisement(Context context) {
        SnailLogger.debug("启动初始化服务");
        context.startService(new Intent(context, InitAdvertisementService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent skips the fetch entirely.
        if (intent != null) {
            SnailLogger.debug("启动初始化服务成功");
            loadAdvertisement();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        userId = PrefsUtils.getString(this, "LOGIN_USER", "");
        SnailLogger.debug(getClass().getSimpleName() + " is onCreate,userID:" + userId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SnailLogger.debug(getClass().getSimpleName() + " is onDestroy");

    }

    // 创建观察者
    private void createAdObserver() {
        observer = new ApiObserver(adSubject) {
            @Override
            protected void onSuccess(String result) throws Exception {
                SnailLogger.debug("获取广告返回：" + result);
                JSONObject rObject = new JSONObject(result);
                String message = rObject.optString("message");
                // Built once before the switch so the OK and no-task branches delete the same set
                // of rows: those whose type is the main location name.
                final DeleteQuery<Adverttisement> deleteMainBanners = SleepDaoFactory.adverttisementDao.queryBuilder()
                        .where(AdverttisementDao.Properties.Type.eq(ADType.main.name())).buildDelete();
                switch (message) {
                    case "OK":
                        // Old main banners are removed before inserting, so the table ends up
                        // holding only this response's entities instead of accumulating them
                        // across refreshes.
                        deleteMainBanners.executeDeleteWithoutDetachingEntities();
                        JSONArray data = rObject.optJSONObject("result").optJSONArray("entities");
                        for (int i = 0; i < data.length(); i++) {
                            // A malformed entity is logged and skipped; the rest of the array is
                            // still stored.
                            try {
                                String banner = data.getJSONObject(i).toString();
                                Adverttisement banerObj = new Gson().fromJson(banner, Adverttisement.class);
                                // The type is forced to main so that the delete query above
                                // matches these rows on the next refresh.
                                banerObj.setType(ADType.main.name());
                                SleepDaoFactory.adverttisementDao.insert(banerObj);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "no-task":
                        deleteMainBanners.executeDeleteWithoutDetachingEntities();
                        break;

                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                SnailLogger.debug("服务器错误：" + e.toString());
            }

            @Override
            protected void onDone() {

            }

            // Lets ApiObserver build a new banner request on demand, using the same parameters as
            // the initial one.
            @Override
            protected Observable createRequest() {

                return requestBannerAd();
            }
        };
    }


    private Observable<String> requestBannerAd() {
        // The ratio of the two density values is turned into a string, so the switch compares
        // exact text. For example, a ratio printing as 0.6 selects xhdpi, while any value that
        // prints differently from the three cases falls to the xhdpi default.
        String identifier = SnailSleepApplication.screenDensity / SnailSleepApplication.screenScaledDensity + "";
        String typeDPI;
        switch (identifier) {
            case "0.75":
                typeDPI = "xxhdpi";
                break;
            case "0.6":
                typeDPI = "xhdpi";
                break;
            case "0.5625":
                typeDPI = "hdpi";
                break;
            default:
                typeDPI = "xhdpi";
                break;
        }
        Observable<String> requestBanner = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", typeDPI);
            params.put("device", "ANDROID");
            params.put("location", ADType.main.name());
            // Parameters are signed before sending; an encoding failure while signing is caught
            // below and leaves requestBanner null.
            requestBanner = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create()).getBannerAd(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return requestBanner;
    }

    public void loadAdvertisement() {
        createAdObserver();
        // The request is null only when signing failed; in that case nothing is subscribed and the
        // database is not touched.
        Observable<String> request = requestBannerAd();
        if (request != null) {
            // Trampoline schedulers keep subscription and delivery on the calling worker thread
            // instead of moving the work to another pool.
            request.subscribeOn(io.reactivex.schedulers.Schedulers.trampoline())
                    .observeOn(io.reactivex.schedulers.Schedulers.trampoline())
                    .subscribe(observer);
        }
    }
}
