/*
 * Manages the logged-in user's blacklist on the community server. It signs parameter maps, builds
 * Retrofit requests that return raw JSON strings, and hands each response to one of three observer
 * fields: add, remove and list. Each observer reads the "message" field. "OK" updates the view;
 * the three access-key messages fetch a new key, save it in preferences and resend the request to
 * the same observer; any other value is reported as an error. removeFromBlackList and
 * loadBlackList fill the shared requestParams before subscribing, and the retries read their
 * parameters back from fields, so they depend on what the latest call stored there.
 */
package com.brararen.idream.ui.iminfo.relation;

import android.content.Context;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.iminfo.model.BlackUser;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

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

/**
 * Every view call below casts the inherited view field to UserListView.
 */
public class BlackListPresenter extends BasePresenter<UserListView> {
    /**
     * Passed to PrefsUtils to read the logged-in user and to save each refreshed access key.
     */
    Context context;
    /**
     * Shared by all requests. removeFromBlackList and loadBlackList clear and refill this map, and
     * the add and list access-key retries rebuild their requests from it, so such a retry sends
     * whatever parameters the most recent call left here.
     */
    Map<String, Object> requestParams = new HashMap<>();
    /** Copy of the parameters of the latest remove request, used by its access-key retry. */
    private Map<String, Object> removeParams = new HashMap<>();

    public BlackListPresenter(UserListView view) {
        super(view);
    }

    //添加黑名单
    public Observable<String> createAddBlackListRequest(Map<String, Object> parameterMap) throws UnsupportedEncodingException {
        // Signing turns the caller's object map into string parameters and may throw
        // UnsupportedEncodingException, which this method passes on to its caller.
        Map<String, String> params = HttpRequestParamsSign.getRequestParamsSign(parameterMap);
        // Builds a community API service with the community OkHttp client and a string converter,
        // so the returned Observable emits the raw response body; Retrofit sends nothing until the
        // Observable is subscribed.
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create()).
                addBlackList(params);
    }

    /**
     * Observer for add-to-blacklist responses; its access-key retry below resubscribes this same
     * instance.
     */
    private Observer<String> addSubscriber = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            // All three observers store their subscription in the presenter's single inherited
            // disposable field, so the latest request of any kind replaces the previous one there.
            disposable = d;
        }

        @Override
        public void onNext(String s) {
            handleResponse(s);
        }

        @Override
        public void onError(Throwable throwable) {
            LogUtils.debug("Throwable=" + throwable.toString());
            ((UserListView) view).showError(throwable.toString());
        }

        @Override
        public void onComplete() {

        }

        public void handleResponse(String response) {
            try {
                JSONObject responseJson = new JSONObject(response);
                // getString throws when "message" is absent; the catch below only prints the
                // exception, so the view gets no callback in that case.
                String code = responseJson.getString("message");
                switch (code) {
                    case "OK":
                        ((UserListView) view).initLocale();
                        break;
                    case "require-accesskey":
                    case "error-accesskey":
                    case "expired-accesskey":
                        // refresh the access key, then retry the request
                        Observable<String> keyResult = accessKeyModel.getAccessKey();
                        if (keyResult != null) {
                            // flatMap replaces the key response with the retried request, so the
                            // observer receives the retried response body, not the key response.
                            // subscribeOn(io) keeps both requests off the main thread, and
                            // observeOn delivers results on the main thread where the view is
                            // touched. Resubscribing addSubscriber sends the retried response
                            // through handleResponse again, so another access-key message starts
                            // another refresh, with no limit on rounds.
                            keyResult.flatMap(new Function<String, Observable<String>>() {
                                @Override
                                public Observable<String> apply(String s) throws Exception {
                                    try {
                                        // A new key is saved under "APP_ACESSKEY" only when this
                                        // response's message is "OK"; its "result" value is read
                                        // as a string and parsed again as JSON.
                                        JSONObject responseJson = new JSONObject(s);
                                        String code = responseJson.getString("message");
                                        if (code.equals("OK")) {
                                            String jsonString = responseJson.getString("result");
                                            JSONObject resultJson = new JSONObject(jsonString);
                                            String accessKey = resultJson.optString("accessKey");
                                            PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Unlike the remove and list retries, this one resends even
                                    // when the refresh was not "OK" or could not be parsed, and it
                                    // signs requestParams as they stand at this moment.
                                    return createAddBlackListRequest(requestParams);
                                }
                            }).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    // The doOnNext, doOnSubscribe and doOnComplete hooks only log
                                    // the name of the thread they run on.
                                    LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                                    doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable d) throws Exception {
                                            LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    }).doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, ((UserListView)view).getLifeSubject()))
                                    .subscribe(addSubscriber);
                        }
                        break;

                    // Any other message, server errors included, is passed verbatim to showError.
                    default:
                        ((UserListView) view).showError(code);
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Clearing first keeps list keys such as pager, offset and total out of this removal request.
     * The user is read from preferences and is an empty string when none is stored; uniqueId is
     * sent as "black".
     */
    public void removeFromBlackList(String uniqueId) {
        requestParams.clear();
        String user = PrefsUtils.getString(context, "LOGIN_USER", "");
        requestParams.put("user", user);
        requestParams.put("black", uniqueId);
        // Snapshot taken for the access-key retry, so a loadBlackList call before the retry cannot
        // change what the retry sends.
        removeParams = new HashMap<>(requestParams);
        subscribeRemoveRequest(requestParams, removeSubscriber,((UserListView)view).getLifeSubject());
    }

    /**
     * Subscribes the observer through RetrofitUtil.composeToSubscribe with the view's lifecycle
     * subject; if signing throws UnsupportedEncodingException, the exception is only printed and
     * the view receives no callback.
     */
    private void subscribeRemoveRequest(Map<String, Object> requestParams, Observer<String> removeSubscriber, io.reactivex.subjects.PublishSubject<LifecycleEvent> objectThe) {
        try {
            RetrofitUtil.composeToSubscribe(createRemoveBlackListRequest(requestParams), removeSubscriber, objectThe);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //去除黑名单
    public Observable<String> createRemoveBlackListRequest(Map<String, Object> parameterMap) throws UnsupportedEncodingException {
        // Built the same way as the add request, but calls removeBlackList on the service.
        Map<String, String> params = HttpRequestParamsSign.getRequestParamsSign(parameterMap);
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create()).
                removeBlackList(params);
    }

    /**
     * Observer for removal responses; "OK" is reported through onBlackListRemoved.
     */
    private Observer<String> removeSubscriber = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(String s) {
            handleResponse(s);
        }

        @Override
        public void onError(Throwable throwable) {
            // Also receives the "access key refresh failed" error emitted by the retry below, and
            // shows its text with showError.
            LogUtils.debug("Throwable=" + throwable.toString());
            ((UserListView) view).showError(throwable.toString());
        }

        @Override
        public void onComplete() {

        }

        public void handleResponse(String response) {
            try {
                JSONObject responseJson = new JSONObject(response);
                String code = responseJson.getString("message");
                switch (code) {
                    case "OK":
                        ((UserListView) view).onBlackListRemoved();
                        break;
                    case "require-accesskey":
                    case "error-accesskey":
                    case "expired-accesskey":
                        // refresh the access key, then retry the request
                        Observable<String> keyResult = accessKeyModel.getAccessKey();
                        if (keyResult != null) {
                            keyResult.flatMap(new Function<String, Observable<String>>() {
                                @Override
                                public Observable<String> apply(String s) throws Exception {
                                    try {
                                        JSONObject responseJson = new JSONObject(s);
                                        String code = responseJson.getString("message");
                                        // This retry is sent only after a successful refresh, and
                                        // it uses removeParams rather than the shared map.
                                        if (code.equals("OK")) {
                                            String jsonString = responseJson.getString("result");
                                            JSONObject resultJson = new JSONObject(jsonString);
                                            String accessKey = resultJson.optString("accessKey");
                                            PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                            return createRemoveBlackListRequest(removeParams);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // A refresh whose message is not "OK", or whose body fails to
                                    // parse, becomes an error that reaches onError instead of a
                                    // retry.
                                    return Observable.<String>error(new Exception("access key refresh failed"));
                                }
                            }).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                                    doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable d) throws Exception {
                                            LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    }).doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, ((UserListView)view).getLifeSubject()))
                                    .subscribe(removeSubscriber);
                        }
                        break;

                    default:
                        ((UserListView) view).showError(code);
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Requests one page of the blacklist with a fixed offset of "50". pager is sent as a string,
     * and total only when non-null. For example, loadBlackList(2, null) signs {user, pager="2",
     * offset="50"}.
     */
    public void loadBlackList(int pager, String total) {
        requestParams.clear();
        String user = PrefsUtils.getString(context, "LOGIN_USER", "");
        requestParams.put("user", user);
        requestParams.put("pager", "" + pager);
        requestParams.put("offset", "50");
        if (total != null) {
            requestParams.put("total", total);
        }

        subscribeGetRequest(requestParams, listSubscriber, ((UserListView) view).getLifeSubject());

    }

    /**
     * Same pattern as subscribeRemoveRequest: a signing failure is only printed.
     */
    private void subscribeGetRequest(Map<String, Object> requestParams, Observer<String> getSubscriber, io.reactivex.subjects.PublishSubject<LifecycleEvent> objectThe) {
        try {
            RetrofitUtil.composeToSubscribe(createGetBlackListRequest(requestParams), getSubscriber, objectThe);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //获取黑名单
    public Observable<String> createGetBlackListRequest(Map<String, Object> parameterMap) throws UnsupportedEncodingException {
        Map<String, String> params = HttpRequestParamsSign.getRequestParamsSign(parameterMap);
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create()).
                getBlackList(params);
    }

    /**
     * Unlike the add and remove observers, this one reports failures with showMessage instead of
     * showError.
     */
    private Observer<String> listSubscriber = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(String s) {
            handleResponse(s);
        }

        @Override
        public void onError(Throwable throwable) {
            LogUtils.debug("Throwable=" + throwable.toString());
            ((UserListView) view).showMessage(throwable.toString());
        }

        @Override
        public void onComplete() {

        }

        public void handleResponse(String response) {
            try {
                JSONObject responseJson = new JSONObject(response);
                String code = responseJson.getString("message");
                switch (code) {
                    case "OK":
                        // getJSONObject requires "result" to be a JSON object; if it is missing or
                        // has another type, the JSONException is caught below and shown to the
                        // view.
                        JSONObject resultJson = responseJson.getJSONObject("result");
                        // optInt yields 0 when "total" is absent or not numeric.
                        int total = resultJson.optInt("total");
                        JSONArray jsonArray = resultJson.optJSONArray("entities");
                        List<BlackUser> blackUserList = new ArrayList<>();
                        // A missing or empty "entities" array still reaches showUserList, with
                        // total and an empty list.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // An entry that is not an object throws, so the whole page is
                                // dropped and the exception text is shown instead.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                BlackUser blackUser = new BlackUser();
                                // optString fills each missing field with an empty string, so
                                // BlackUser fields are never null here.
                                blackUser.setBlack(jsonObject.optString("black"));
                                blackUser.setName(jsonObject.optString("name"));
                                blackUser.setGender(jsonObject.optString("gender"));
                                blackUser.setAvatar(jsonObject.optString("avatar"));
                                blackUser.setIntroduction(jsonObject.optString("introduction"));
                                blackUserList.add(blackUser);
                            }
                        }
                        ((UserListView) view).showUserList(total, blackUserList);

                        break;
                    case "require-accesskey":
                    case "error-accesskey":
                    case "expired-accesskey":
                        // refresh the access key, then retry the request
                        Observable<String> keyResult = accessKeyModel.getAccessKey();
                        if (keyResult != null) {
                            keyResult.flatMap(new Function<String, Observable<String>>() {
                                @Override
                                public Observable<String> apply(String s) throws Exception {
                                    try {
                                        JSONObject responseJson = new JSONObject(s);
                                        String code = responseJson.getString("message");
                                        if (code.equals("OK")) {
                                            String jsonString = responseJson.getString("result");
                                            JSONObject resultJson = new JSONObject(jsonString);
                                            String accessKey = resultJson.optString("accessKey");
                                            PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                            // Retries only after a successful refresh, signing the
                                            // shared requestParams as they stand now, which may
                                            // differ from the failed request if another call
                                            // changed them.
                                            return createGetBlackListRequest(requestParams);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Reaches listSubscriber.onError, which shows the error text
                                    // with showMessage.
                                    return Observable.<String>error(new Exception("access key refresh failed"));
                                }
                            }).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                                    doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable d) throws Exception {
                                            LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    }).doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY,((UserListView)view).getLifeSubject()))
                                    .subscribe(listSubscriber);
                        }
                        break;
                    default:
                        ((UserListView) view).showMessage(code);
                        break;
                }
            } catch (JSONException e) {
                // In this observer a parse failure is both printed and shown to the view; the add
                // and remove observers only print it.
                e.printStackTrace();
                ((UserListView) view).showMessage(e.toString());
            }
        }
    };
}
