/*
 * Loads a news list for either a category or a channel and passes each parsed NewsListResult to
 * view.showData. loadNewsList and loadChannelNews first store their argument in a field so that
 * getObservable can rebuild the same request. They then build a signed request, pass it through
 * RetrofitUtil's transformer with LifecycleEvent.DESTROY and the view's lifecycle subject, and
 * subscribe the matching CallSubscriber. Both subscribers write their Disposable into the
 * presenter's inherited disposable field. Failures from either endpoint reach the view in no way.
 */
package com.brararen.idream.ui.news;

import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.item.NewsListResult;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.SysUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONObject;

public class NewsListPresenter extends BasePresenter<NewsView> {

    public NewsListPresenter(NewsView view) {
        super(view);
    }

    /**
     * getObservable reads this field, so it must be set before the subscription starts;
     * loadNewsList sets it first.
     */
    private String category;
    CallSubscriber<NewsListResult> newsListSubscriber = new CallSubscriber<NewsListResult>(new TypeToken<NewsListResult>() {
    }.getType()) {
        @Override
        public void onSuccess(NewsListResult newsListResult) {
            parseResult(newsListResult);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            super.onSubscribe(disposable);
            // Both subscribers write this same presenter field, so it holds only the Disposable of
            // whichever subscription started last.
            NewsListPresenter.this.disposable = disposable;
        }

        @Override
        public void onJson(String json) {
            super.onJson(json);
        }

        // This method is empty, so on error the view receives no call and keeps whatever it last
        // showed.
        @Override
        public void onFailed(Throwable e) {

        }

        void parseResult(NewsListResult newsListResult) {
            view.showData(newsListResult);
        }

        @Override
        protected Observable<String> getObservable() {
            return buildNewsListRequest(category);
        }
    };

    public void loadNewsList(String category) {
        this.category = category;
        RxHttpUtil.createHttpRequest(buildNewsListRequest(category))
                .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                .subscribe(newsListSubscriber);
    }

    /**
     * This field plays the same role for loadChannelNews that category plays for loadNewsList.
     */
    private String channel;
    CallSubscriber<NewsListResult> moFeiNewsListSubscriber = new CallSubscriber<NewsListResult>(new TypeToken<NewsListResult>() {
    }.getType()) {
        @Override
        public void onSuccess(NewsListResult newsListResult) {
            parseResult(newsListResult);
        }

        @Override
        public NewsListResult preserJson(String json) {
            // the payload of this response is nested under "data"
            String data = "";
            try {
                JSONObject jsonObject = new JSONObject(json);
                // An absent "data" key yields "", and a non-JSON body leaves data as "". In both
                // cases the base parser receives an empty string.
                data = jsonObject.optString("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.preserJson(data);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            super.onSubscribe(disposable);
            NewsListPresenter.this.disposable = disposable;
        }

        @Override
        public void onJson(String json) {
            super.onJson(json);
        }

        @Override
        public void onFailed(Throwable e) {

        }

        void parseResult(NewsListResult newsListResult) {
            view.showData(newsListResult);
        }

        @Override
        protected Observable<String> getObservable() {
            return buildMoFeiNewsListRequest(channel);
        }
    };

    public void loadChannelNews(String channel) {
        this.channel = channel;
        RxHttpUtil.createHttpRequest(buildMoFeiNewsListRequest(channel))
                .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                .subscribe(moFeiNewsListSubscriber);
    }

    /**
     * page is fixed at "1" and offset is empty, so every call asks for the first page of the
     * category. The device fields match those in the category request.
     */
    Observable<String> buildNewsListRequest(String category) {
        HashMap<String, String> stringStringHashMap = HttpRequestParamsSign.getParamsSign()
                .put("page", "1")
                .put("category", category)
                .put("offset", "")
                .put("os", "1")
                .put("osv", Build.VERSION.RELEASE)
                .put("imei", SysUtils.getDeviceId())
                .put("anid", SysUtils.getAndroidId())
                .put("make", Build.BRAND)
                .put("model", Build.MODEL)
                .put("sw", "" + ScreenUtils.getScreenWidth(SnailSleepApplication.getApplicationInstance()))
                .put("sh", "" + ScreenUtils.getScreenHeight(SnailSleepApplication.getApplicationInstance()))
                .put("devicetype", SysUtils.isTablet() ? 2 : 1)
                .put("conn", NetworkUtils.isNetworkAvailable(SnailSleepApplication.getApplicationInstance()) ? 1 : 4)
                .put("carrier", SysUtils.getSimOperatorType())
                .build();
        return RxHttpUtil.getHttpSignRequestForNews().getNewsList(stringStringHashMap);
    }

    Observable<String> buildMoFeiNewsListRequest(String channel) {
        // The channel argument is the only parameter added to the signed base map.
        HashMap<String, String> stringStringHashMap = HttpRequestParamsSign.getParamsSign()
                .put("channel", channel)
                .build();
        return RxHttpUtil.getHttpSignRequestForNews().getMoFeiNewsList(stringStringHashMap);
    }

}
