/*
 * Loads the list of users who care about the logged-in user and hands it to a CareMeListView.
 * loadCareMeList fills the shared params map and subscribes careMeObserver to the signed request.
 * handleResult then turns an "OK" body into FriendsUserInfo objects or reports a failure. On an
 * access-key code the key is fetched again, saved to preferences and the same params are sent once
 * more through the same observer, with accessKeyRetried limiting this to one refresh per load.
 */
package com.brararen.idream.ui.mycare.caring;

import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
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

public class CareMePresenter extends BasePresenter<CareMeListView> {
    /**
     * Request arguments shared by the first call and the access-key retry. The retry reads this
     * map only when it rebuilds the call, so a new loadCareMeList started in between changes what
     * the retry sends.
     */
    Map<String, Object> params = new HashMap<>();

    /**
     * Set once the access key has been refreshed for the current load, so it is refreshed at most once.
     */
    private boolean accessKeyRetried = false;

    public CareMePresenter(CareMeListView view) {
        super(view);
    }

    /**
     * Starts a fresh load. Clearing params drops keys left by an earlier call, and resetting the
     * flag allows one new key refresh. The result arrives later through careMeObserver, not as a
     * return value.
     */
    public void loadCareMeList() {
        params.clear();
        accessKeyRetried = false;
        String user = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
        params.put("user", user);
        params.put("offset", "0");
        // The offset is fixed at "0", so each load asks for the first page only.
        subscribeCareMeList(params, careMeObserver, view.getLifeSubject());
    }

    /**
     * Builds the call and hands it to RetrofitUtil with the view's lifecycle subject. If signing
     * the params throws UnsupportedEncodingException, only the stack trace is printed, no request
     * is made and the view gets no callback.
     */
    private void subscribeCareMeList(Map<String, Object> params, Observer<String> observer, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifecycleSubject) {
        try {
            Observable observable = createCareMeListCall(params);
            RetrofitUtil.composeToSubscribe(observable, observer, lifecycleSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call creates the API service for the report base URL and sends params after
     * HttpRequestParamsSign signs them. The retry calls this again, so it builds a new signed
     * request rather than reusing the first one.
     */
    public Observable createCareMeListCall(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlReport, HttpClient.getOKhttpClientForReport(), StringConverterFactory.create())
                .getCareMeList(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    private Observer<String> careMeObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            // Keeps the latest subscription in the inherited disposable field; the retry
            // subscribes this same observer again and replaces it.
            disposable = d;
        }

        @Override
        public void onNext(String jsonData) {
            handleResult(jsonData);
        }

        @Override
        public void onError(Throwable e) {
            // Network and stream errors end here; getMessage can be null, and that null is passed
            // on to the view.
            view.getCareMeListFail(e.getMessage());
        }

        @Override
        public void onComplete() {

        }

        // "OK" builds the list, the three access-key codes refresh the key and retry, and other
        // codes go to getCareMeListFail. A body that is not JSON or lacks "message" is
        // printed and reported to getCareMeListFail.
        public void handleResult(String jsonData) {
            try {
                JSONObject object = new JSONObject(jsonData);
                String resultCode = object.getString("message");
                switch (resultCode) {
                    case "OK":
                        // getJSONObject throws when "result" is missing or is not an object. That
                        // lands in the catch, which reports the failure to the view.
                        JSONObject jsonObject = object.getJSONObject("result");
                        jsonObject.optInt("total");
                        jsonObject.optBoolean("hasNext");
                        JSONArray array = jsonObject.optJSONArray("entities");
                        // Stays empty when "entities" has no elements, and getCareMeListSuccess
                        // still receives it.
                        List<FriendsUserInfo> list = new ArrayList<>();
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                // getJSONObject throws if an element is not an object, which drops
                                // the whole list and reports failure through the catch.
                                JSONObject object1 = array.getJSONObject(i);
                                FriendsUserInfo info = new FriendsUserInfo();
                                info.setUnique(object1.optString("unique"));
                                // The same "unique" value fills both fields; CaringPresenter later
                                // finds local rows by CareUnique.
                                info.setCareUnique(object1.optString("unique"));
                                info.setFriend(object1.optString("folk"));
                                info.setName(object1.optString("name"));
                                info.setRemark(object1.optString("remark"));
                                info.setGender(object1.optString("gender"));
                                info.setAvatar(object1.optString("avatar"));
                                info.setIntroduction(object1.optString("introduction"));
                                // A missing or non-numeric "created" becomes 0 through optLong.
                                info.setCreated(object1.optLong("created"));
                                list.add(info);
                            }

                        }

                        view.getCareMeListSuccess(list);
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey": {
                        // Refresh the access key, then repeat the request.
                        if (accessKeyRetried) {
                            view.getCareMeListFail(resultCode);
                            break;
                        }
                        // Set before the refresh starts, so if the repeated request again returns
                        // an access-key code, the check above reports failure instead of
                        // refreshing a second time.
                        accessKeyRetried = true;
                        // accessKeyModel comes from BasePresenter. If getAccessKey returns null,
                        // no retry is made and this load ends without any view callback.
                        Observable observable = accessKeyModel.getAccessKey();
                        if (observable != null) {
                            // The retry goes back to careMeObserver and is bound to the view's
                            // DESTROY event. If it also gets an access-key code, the failure
                            // goes to the view.
                            observable.flatMap(new Function() {
                                @Override
                                public Object apply(Object o) throws Exception {
                                    return refreshAccessKey((String) o);
                                }

                                // Saves the new key only when the key response says "OK". On any
                                // other message, or a JSON error, the request is still repeated
                                // with params as they are.
                                public Observable<String> refreshAccessKey(String jsonData) throws Exception {
                                    try {
                                        JSONObject object = new JSONObject(jsonData);
                                        String resultCode = object.getString("message");
                                        if (resultCode.equals("OK")) {
                                            // "result" is read as text and parsed again as an
                                            // object to take "accessKey".
                                            String result = object.getString("result");
                                            JSONObject jsonObject = new JSONObject(result);
                                            String appaccessKey = jsonObject.optString("accessKey");
                                            PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY", appaccessKey);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Returning the new call from flatMap chains it after the key
                                    // refresh, so its body reaches careMeObserver's onNext just as
                                    // the first answer did.
                                    return createCareMeListCall(params);
                                }
                            }).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    // The three log steps print only the thread name. subscribeOn
                                    // runs the key request on the io scheduler, and observeOn
                                    // hands the retried answer to careMeObserver on the main
                                    // thread.
                                    LogUtils.debug("ThreadName="+Thread.currentThread().getName());
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable ds) throws Exception {
                                            LogUtils.debug("ThreadName="+Thread.currentThread().getName());
                                        }
                                    }).doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    LogUtils.debug("ThreadName="+Thread.currentThread().getName());
                                }
                            })
                                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(careMeObserver);
                        }
                        break;
                    }
                    default:
                        // Any other server message is passed unchanged to getCareMeListFail.
                        view.getCareMeListFail(resultCode);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Parse errors from any step in the try end here, including a missing "result" or
                // an entity that is not an object, and they pass on the exception's message.
                view.getCareMeListFail(e.getMessage());
            }
        }
    };
}
