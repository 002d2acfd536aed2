/*
 * loadBanner builds signed parameters (image size bucket, device, location), requests the banners,
 * rewrites the stored sleepDataList rows, and then calls refreshRecommend. Subscribing and
 * observing on the trampoline scheduler keeps all of this on the caller's thread. deleteReport
 * signs the user and begin time and sends the delete on the io scheduler. Its answer is only
 * logged and the view is never told. Each request is wrapped in a BaseRequestObserver, whose
 * createRequestObservable returns that same request.
 */
package com.brararen.idream.ui.main.fragment.report_pager.report;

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
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter of the day report list: fetches the list's recommendation banners (location
 * sleepDataList) into the Adverttisement table, and deletes a report on the server.
 */
public class ReportPresenter extends BasePresenter<ReportView> {

    public ReportPresenter(ReportView view) {
        super(view);
    }

    /**
     * Runs on the calling thread (the list calls it from a worker thread). "OK" replaces the stored
     * sleepDataList banners with the answer's entities, "no-task" removes them; the view is told to
     * refresh in every case, so it shows whatever is stored.
     */
    public void loadBanner() {
        // Image size bucket from the density ratio, as the other banner requests pick it.
        String adType = "xhdpi";
        // The ratio becomes a string and is compared with exact literals. A ratio of 0.75 gives
        // "0.75" and selects xxhdpi. Any other ratio, such as 1.0 (shown as "1.0"), keeps xhdpi.
        switch ("" + (SnailSleepApplication.screenDensity / SnailSleepApplication.screenScaledDensity)) {
            case "0.75":
                adType = "xxhdpi";
                break;
            case "0.5625":
                adType = "hdpi";
                break;
        }
        // The request stays null when signing throws. The view is still refreshed so the list
        // shows the banners already stored.
        Observable<String> request = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", adType);
            params.put("device", "ANDROID");
            params.put("location", ADType.sleepDataList.name());
            request = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getBannerAd(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (request == null) {
            refreshView();
            return;
        }
        // The anonymous observer captures this final copy because request is reassigned and so
        // cannot be captured itself.
        final Observable<String> bannerRequest = request;
        request.subscribeOn(Schedulers.trampoline())
                .observeOn(Schedulers.trampoline())
                .subscribe(new BaseRequestObserver(view) {
                    @Override
                    protected void onSuccess(String result) throws Exception {
                        LogUtils.debug("报告列表广告返回：" + result);
                        JSONObject rObject = new JSONObject(result);
                        String message = rObject.optString("message");
                        // Old rows are removed only for OK or no-task, and before any insert. Any
                        // other message leaves the stored banners unchanged.
                        if ("OK".equals(message) || "no-task".equals(message)) {
                            SleepDaoFactory.adverttisementDao.queryBuilder()
                                    .where(AdverttisementDao.Properties.Type.eq(ADType.sleepDataList.name()))
                                    .buildDelete().executeDeleteWithoutDetachingEntities();
                        }
                        if ("OK".equals(message)) {
                            // If "entities" is missing, nothing is inserted, so after an OK the
                            // table holds no sleepDataList banners.
                            JSONArray data = rObject.optJSONObject("result").optJSONArray("entities");
                            for (int i = 0; data != null && i < data.length(); i++) {
                                try {
                                    // Each entity is parsed on its own, so one malformed entry is
                                    // skipped while the rest are still inserted.
                                    Adverttisement banner = new Gson().fromJson(data.getJSONObject(i).toString(), Adverttisement.class);
                                    // Setting the type lets the delete query above find these rows
                                    // on the next load.
                                    banner.setType(ADType.sleepDataList.name());
                                    SleepDaoFactory.adverttisementDao.insert(banner);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        refreshView();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtils.debug("报告列表广告获取失败：" + e.toString());
                        // Failure also refreshes the view, so it keeps showing whatever rows are
                        // stored.
                        refreshView();
                    }

                    @Override
                    protected void onRequestFinished() {

                    }

                    @Override
                    protected Observable createRequestObservable() {
                        return bannerRequest;
                    }
                });
    }

    private void refreshView() {
        if (view != null) {
            view.refreshRecommend();
        }
    }

    /**
     * Deletes the signed-in user's report that began at beginTime ("yyyy-MM-dd HH:mm:ss") on the
     * server; the caller has already removed the local row.
     */
    public void deleteReport(String beginTime) {
        // A begin time that does not match the pattern returns without contacting the server.
        Date begin = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", beginTime);
        if (begin == null) {
            return;
        }
        Observable<String> request = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            // With no logged-in user the empty default is sent.
            params.put("user", PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(), "LOGIN_USER", ""));
            // The server is given the begin time as epoch milliseconds.
            params.put("date", begin.getTime());
            request = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlReport, HttpClient.getOKhttpClientForReport(), StringConverterFactory.create())
                    .deleteSleepData(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (request == null) {
            return;
        }
        final Observable<String> deleteRequest = request;
        // Both scheduling and handling stay on io threads, since the result is only logged.
        request.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseRequestObserver(view) {
                    @Override
                    protected void onSuccess(String result) throws Exception {
                        LogUtils.debug("删除报告返回：" + result);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtils.debug("删除报告失败：" + e.toString());
                    }

                    @Override
                    protected void onRequestFinished() {

                    }

                    @Override
                    protected Observable createRequestObservable() {
                        return deleteRequest;
                    }
                });
    }
}
