/*
 * Fetches news categories from two endpoints and passes each parsed result's data to the view's
 * showCategories. Each endpoint has three pieces: a builder that makes a signed parameter map and
 * calls the news service, a CallSubscriber field that parses the response into NewsCategoryResult,
 * and a load method. The load method wraps the builder's observable with
 * RxHttpUtil.createHttpRequest and subscribes the matching field. Failures are printed and logged,
 * and the view is not called. The MoFei variant sends only the base signed parameters and unwraps
 * the body before parsing.
 */
package com.brararen.idream.ui.news;

import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.item.NewsCategoryResult;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.SysUtils;
import com.brararen.idream.utils.TaggedLog;

import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONObject;

public class NewsCategoryPresenter extends BasePresenter<CategoryView> {

    public NewsCategoryPresenter(CategoryView view) {
        super(view);
    }

    /**
     * The anonymous TypeToken subclass keeps NewsCategoryResult as a runtime Type for the base
     * class to parse into. One instance is reused by every loadNewsCategory call.
     */
    CallSubscriber<NewsCategoryResult> newsCategorySubscriber = new CallSubscriber<NewsCategoryResult>(new TypeToken<NewsCategoryResult>() {
    }.getType()) {
        @Override
        public void onSuccess(NewsCategoryResult categoryResult) {
            parseResult(categoryResult);
        }

        @Override
        public void onJson(String json) {
            super.onJson(json);
        }

        @Override
        public void onFailed(Throwable e) {
            e.printStackTrace();
            TaggedLog.printThrowable(e);
        }

        void parseResult(NewsCategoryResult categoryResult) {
            // A null categoryResult would throw NullPointerException here, since getData is called
            // on it directly.
            view.showCategories(categoryResult.getData());
        }

        @Override
        protected Observable<String> getObservable() {
            // This builds a new request each time it is called, so device fields such as network
            // state are read again rather than reused.
            return buildNewsCategoryRequest();
        }
    };

    public void loadNewsCategory() {
        // The same subscriber field is subscribed on every call; no new CallSubscriber is created
        // per load.
        RxHttpUtil.createHttpRequest(buildNewsCategoryRequest()).subscribe(newsCategorySubscriber);
    }

    /**
     * This subscriber differs from newsCategorySubscriber only in the preserJson override and in
     * which request getObservable builds.
     */
    CallSubscriber<NewsCategoryResult> moFeiNewsCategorySubscriber = new CallSubscriber<NewsCategoryResult>(new TypeToken<NewsCategoryResult>() {
    }.getType()) {
        @Override
        public void onSuccess(NewsCategoryResult categoryResult) {
            parseResult(categoryResult);
        }

        @Override
        public NewsCategoryResult preserJson(String json) {
            // the payload of this response is nested under "data"
            String data = "";
            try {
                JSONObject jsonObject = new JSONObject(json);
                // optString returns an empty string when "data" is absent and the nested object's
                // JSON text when it is present, so the base parser receives the inner object. For
                // example, a body of {"data":{"list":[]}} passes {"list":[]} on.
                data = jsonObject.optString("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the body is not valid JSON, data stays "" and the base parser is handed an empty
            // string.
            return super.preserJson(data);
        }

        @Override
        public void onJson(String json) {
            super.onJson(json);
        }

        @Override
        public void onFailed(Throwable e) {
            e.printStackTrace();
            TaggedLog.printThrowable(e);
        }

        void parseResult(NewsCategoryResult categoryResult) {
            view.showCategories(categoryResult.getData());
        }

        @Override
        protected Observable<String> getObservable() {
            return buildMoFeiNewsCategoryRequest();
        }
    };

    public void loadMoFeiNewsCategory() {
        RxHttpUtil.createHttpRequest(buildMoFeiNewsCategoryRequest()).subscribe(moFeiNewsCategorySubscriber);
    }

    Observable<String> buildNewsCategoryRequest() {
        // The device fields are coded as numbers. devicetype is 2 for a tablet and 1 otherwise,
        // and conn is 1 when a network is available and 4 when none is. Screen width and height
        // are turned into strings by concatenating them with "".
        HashMap<String, String> stringStringHashMap = HttpRequestParamsSign.getParamsSign()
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
        return RxHttpUtil.getHttpSignRequestForNews().getNewsCategory(stringStringHashMap);
    }

    Observable<String> buildMoFeiNewsCategoryRequest() {
        // Only the parameters that getParamsSign supplies are sent; no device fields are added.
        HashMap<String, String> stringStringHashMap = HttpRequestParamsSign.getParamsSign()
                .build();
        return RxHttpUtil.getHttpSignRequestForNews().getMoFeiNewsCategory(stringStringHashMap);
    }

}
