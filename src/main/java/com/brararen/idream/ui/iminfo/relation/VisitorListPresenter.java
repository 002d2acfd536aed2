/*
 * Loads the visitor list one page at a time and passes the parsed visitors to the view.
 * loadVisitors cancels any request still running, rebuilds the shared parameters and the page
 * field, and subscribes visitorObserver to a signed request from buildVisitorRequest.
 * visitorObserver parses each response. An OK message stores the total and maps the entities into
 * ImUserItem objects for a first or later page. An access-key error refreshes the key and re-sends
 * the request, and that response returns to the same observer. Every other outcome reaches the
 * view through loadFail.
 */
package com.brararen.idream.ui.iminfo.relation;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.iminfo.model.ImUserItem;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitorListPresenter extends BasePresenter<VisitorListView> {

    /**
     * Shared by loadVisitors and the access-key retry; the retry reads it as it stands when the
     * refresh finishes, without taking a copy.
     */
    Map<String, Object> requestParams = new HashMap<String, Object>();
    /**
     * Read when the response arrives. A newer loadVisitors call overwrites it and disposes the
     * older request, so an older response is not handled.
     */
    int page;

    /**
     * Holds the latest subscription made through visitorObserver, first request or retry, so
     * loadVisitors can dispose it.
     */
    private Disposable visitorDisposable;

    public VisitorListPresenter(VisitorListView view) {
        super(view);
    }

    public void loadVisitors(int page) {
        if (visitorDisposable != null) {
            // Disposing before the parameters are rebuilt stops an older request or retry from
            // delivering into the new page.
            visitorDisposable.dispose();
        }
        requestParams.clear();
        this.page = page;
        String user = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
        // A stored user equal to "default" is left out of the request; any other value, including
        // the empty fallback, is sent as "user".
        if (!"default".equals(user)) {
            requestParams.put("user", user);
        }
        requestParams.put("page", "" + page);
        // Page and offset are sent as strings, and the offset is 10 for every page.
        requestParams.put("offset", "" + 10);
        subscribeVisitors(requestParams, visitorObserver, view.getLifeSubject());
    }

    private Observer<String> visitorObserver = new Observer<String>() {
        @Override
        public void onError(Throwable t) {
            SnailLogger.debug("Throwable=" + t.toString());
            // The view receives the throwable's text, the exception class name followed by its
            // message.
            view.loadFail(t.toString());
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
            // Stored in both the base class field and visitorDisposable, which loadVisitors uses
            // to cancel.
            visitorDisposable = d;
        }

        @Override
        public void onNext(String value) {
            handleResponse(value);
        }

        private void handleResponse(String value) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                String message = jsonObject.getString("message");

                switch (message) {
                    case "OK":
                        JSONObject result = jsonObject.getJSONObject("result");
                        // The total is saved on every OK page, as 0 when the response has no
                        // "total".
                        PrefsUtils.saveInt("VISITORS_TOTAL",result.optInt("total"));
                        JSONArray jsonArray = result.optJSONArray("entities");
                        List<ImUserItem> entitles = new ArrayList<>();
                        // The opt getters give empty text, 0 or false for missing fields, so a
                        // visitor with missing fields is still added.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                ImUserItem entitle = new ImUserItem();
                                entitle.setUnique(object.optString("unique"));
                                entitle.setVisitor(object.optString("visitor"));
                                entitle.setName(object.optString("name"));
                                entitle.setGender(object.optString("gender"));
                                entitle.setAvatar(object.optString("avatar"));
                                entitle.setIntroduction(object.optString("introduction"));
                                entitle.setCreated(object.optLong("created"));
                                entitle.setHasLike(object.optBoolean("hasLike"));
                                entitle.setHasFollow(object.optBoolean("hasFollow"));

                                entitles.add(entitle);
                            }
                        }
                        // Page 1 replaces the list through loadSuccess; any other page, for
                        // example 3, goes to loadMoreSuccess.
                        if (page == 1) {
                            view.loadSuccess(entitles);
                        } else {
                            view.loadMoreSuccess(entitles);
                        }
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // Every access-key error starts a new refresh, including one on a retried
                        // request; no counter limits it.
                        Observable<String> requestWithAccesskey = accessKeyModel.getAccessKey();
                        if (requestWithAccesskey != null) {
                            requestWithAccesskey
                                    .flatMap(new Function<String, Observable<String>>() {
                                        @Override
                                        public Observable<String> apply(String s) throws Exception {
                                            return retryWithAccessKey(s);
                                        }

                                        private Observable<String> retryWithAccessKey(String s) throws Exception {
                                            try {
                                                JSONObject jsonObject = new JSONObject(s);
                                                // A refresh answered with a non-OK message ends in
                                                // a failure. Only a successful refresh updates the
                                                // stored key.
                                                if (jsonObject.getString("message").equals("OK")) {
                                                    String jsonAccesskey = jsonObject.getString("result");
                                                    String acessKey = new JSONObject(jsonAccesskey).optString("accessKey");
                                                    PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY", acessKey);
                                                } else {
                                                    // The error carries the refresh's own message text,
                                                    // which onError passes on to loadFail.
                                                    return Observable.<String>error(new Exception(jsonObject.getString("message")));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Built from the shared requestParams, so the retry
                                            // carries the page set by the latest loadVisitors.
                                            return buildVisitorRequest(requestParams);
                                        }
                                    })
                                    .doOnNext(new Consumer<String>() {
                                        @Override
                                        public void accept(String o) throws Exception {
                                            SnailLogger.debug("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            SnailLogger.debug("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            SnailLogger.debug("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                                    .subscribe(visitorObserver);
                        }
                        break;
                    default:
                        // Any other message is passed to the view unchanged.
                        view.loadFail(message);
                        break;
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing "message" or "result" is logged and reported to the
                // view as a failure.
                e.printStackTrace();
                view.loadFail(e.toString());
            }
        }
    };


    /**
     * An UnsupportedEncodingException from signing is only printed; nothing is subscribed and the
     * view gets no callback.
     */
    private void subscribeVisitors(Map<String, Object> paramsMap, Observer<String> observer, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            Observable<String> fs = buildVisitorRequest(paramsMap);
            RetrofitUtil.composeToSubscribe(fs, observer, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs the parameters and calls the community visitor list endpoint with a string converter,
     * so the observer receives raw text to parse as JSON.
     */
    public Observable buildVisitorRequest(Map<String, Object> requestParams) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                .getVisitorList(HttpRequestParamsSign.getRequestParamsSign(requestParams));
    }
}
