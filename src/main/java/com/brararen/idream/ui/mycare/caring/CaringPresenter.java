/*
 * Sends three caring actions for the logged-in user and reports each outcome to a CareApplyView:
 * add a care request, change a care label and cancel a care. Each public action clears and refills
 * the shared params map, records friendUnique (and, for label updates, the label) and subscribes
 * its own observer to a signed request. The observers dispatch on the response "message"; for
 * label updates and cancels an "OK" also updates the matching FriendsUserInfo row in the local
 * database before the view is told. Access-key codes trigger one key refresh per action call,
 * tracked by a separate flag for each action, after which the same params are sent again.
 */
package com.brararen.idream.ui.mycare.caring;

import com.brararen.idream.data.db.dbhelper.FriendsUserInfoDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All three actions share params, friendUnique, label and the inherited disposable field. Starting
 * a second action before the first answers therefore changes what the first one's retry sends and
 * which row its "OK" updates.
 */
public class CaringPresenter extends BasePresenter<CareApplyView> implements CareMeListener {
    Map<String, Object> params = new HashMap<>();
    /**
     * Read by each observer when its response arrives, not when the request is sent. It is passed
     * back to the view and used as the CareUnique key for local updates.
     */
    String friendUnique;
    /**
     * Set only by updateCareLabel and written into the local row when that call succeeds.
     */
    String label;
    /**
     * One flag per action, so a refresh used by one action does not block another. Each is reset
     * when its action starts and set before its refresh.
     */
    private boolean addCareKeyRetried;
    private boolean cancelCareKeyRetried;
    private boolean updateLabelKeyRetried;

    public CaringPresenter(CareApplyView view) {
        super(view);
    }


    /**
     * Tells the view the request is under way before anything else. It then sends "from" as the
     * stored login user, "to" as the friend, and the given label; the outcome arrives through
     * addCareObserver.
     */
    public void addCare2(String friend, String label) {
        view.Applying();
        this.friendUnique = friend;
        addCareKeyRetried = false;
        params.clear();
        String user = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
        params.put("from", user);
        params.put("to", friend);
        params.put("label", label);
        subscribeAddCare(params, addCareObserver, view.getLifeSubject());
    }

    /**
     * If signing throws UnsupportedEncodingException, only the stack trace is printed. The view
     * has already been told the request is under way but gets no result.
     */
    private void subscribeAddCare(Map<String, Object> params, Observer<String> observer, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifecycleSubject) {
        try {
            Observable observable = createAddCareCall(params);
            RetrofitUtil.composeToSubscribe(observable, observer, lifecycleSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called for the first request and again inside the retry's flatMap, each time building a new
     * signed request from the current params.
     */
    public Observable createAddCareCall(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlReport, HttpClient.getOKhttpClientForReport(), StringConverterFactory.create())
                .addCare(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    private Observer<String> addCareObserver = new Observer<String>() {

        @Override
        public void onSubscribe(Disposable d) {
            // Every observer writes the same inherited field, so it holds only the most recent
            // subscription of whichever action subscribed last.
            disposable = d;
        }

        @Override
        public void onNext(String jsonData) {
            handleResult(jsonData);
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.debug("Throwable="+e.toString());
            // Stream and network errors reach the view as the exception's toString text, which
            // includes its type.
            view.ApplyForfail(e.toString());
        }

        @Override
        public void onComplete() {

        }

        // Dispatches on the response "message". "OK" succeeds, the three access-key codes refresh
        // the key and retry once, and any other code goes to ApplyForfail. A body that is not JSON
        // or lacks "message" is printed and reported to ApplyForfail.
        public void handleResult(String jsonData) {
            try {
                JSONObject object = new JSONObject(jsonData);
                String resultCode = object.getString("message");
                switch (resultCode) {
                    case "OK":
                        // Only the friend id recorded by addCare2 is returned; nothing is written
                        // to the local database on this path.
                        view.ApplyForsuccess(friendUnique);
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey": {
                        // A second access-key answer for one addCare2 call ends here, and the code
                        // is passed to the view.
                        if (addCareKeyRetried) {
                            view.ApplyForfail(resultCode);
                            break;
                        }
                        // Set before the refresh, so the repeated request, which comes back
                        // through this same handler, cannot start another refresh.
                        addCareKeyRetried = true;
                        // Refresh the access key, then repeat the request.
                        Observable observable = accessKeyModel.getAccessKey();
                        // When getAccessKey returns null, no retry is made and the view, already
                        // showing the request as under way, gets no result.
                        if (observable != null) {
                            // The retry is delivered to addCareObserver again and is bound to the
                            // view's DESTROY event. If the retry also gets an access-key code, the
                            // view is told of failure.
                            observable.flatMap(new Function() {
                                @Override
                                public Object apply(Object o) throws Exception {
                                    return refreshAccessKey((String) o);
                                }

                                // The new key is saved only for an "OK" key response. Otherwise,
                                // or on a JSON error, the request is still repeated and its answer
                                // decides the outcome.
                                public Observable<String> refreshAccessKey(String jsonData) throws Exception {
                                    try {
                                        JSONObject object = new JSONObject(jsonData);
                                        String resultCode = object.getString("message");
                                        if (resultCode.equals("OK")) {
                                            String result = object.getString("result");
                                            JSONObject jsonObject = new JSONObject(result);
                                            String appaccessKey = jsonObject.optString("accessKey");
                                            PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY", appaccessKey);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Reads params at this moment, so it holds whatever the most
                                    // recent action put there.
                                    return createAddCareCall(params);
                                }
                            }).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    // The log steps print only the thread name. subscribeOn runs
                                    // the key request on the io scheduler, and observeOn hands the
                                    // retried answer to addCareObserver on the main thread.
                                    LogUtils.debug("ThreadName="+ Thread.currentThread().getName());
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
                            }).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(addCareObserver);
                        }
                        break;
                    }
                    default:
                        // Any other message from the server is passed to ApplyForfail unchanged.
                        view.ApplyForfail(resultCode);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                view.ApplyForfail(e.toString());
            }
        }
    };


    /**
     * Shows the updating state and remembers unique and label for the local update done on
     * success. It then sends user, unique and label; the answer arrives through
     * updateLabelObserver.
     */
    public void updateCareLabel(String unique, String label) {
        view.UpTableing();
        this.friendUnique = unique;
        this.label = label;
        updateLabelKeyRetried = false;
        params.clear();
        String user = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
        params.put("user", user);
        params.put("unique", unique);
        params.put("label", label);
        subscribeUpdateLabel(params, updateLabelObserver, view.getLifeSubject());
    }

    /**
     * As in subscribeAddCare, an UnsupportedEncodingException is only printed, and the view stays
     * in its updating state without a result.
     */
    private void subscribeUpdateLabel(Map<String, Object> params, Observer<String> observer, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifecycleSubject) {
        try {
            Observable observable = createUpdateLabelCall(params);
            RetrofitUtil.composeToSubscribe(observable, observer, lifecycleSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also called from the retry's flatMap, so the repeated request is rebuilt from params as they
     * stand then.
     */
    public Observable createUpdateLabelCall(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlReport, HttpClient.getOKhttpClientForReport(), StringConverterFactory.create())
                .updataCareLabel(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    private Observer<String> updateLabelObserver = new Observer<String>() {

        @Override
        public void onSubscribe(Disposable d) {
            // Overwrites the shared disposable, as the other observers do.
            disposable = d;
        }

        @Override
        public void onNext(String jsonData) {
            handleResult(jsonData);
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.debug("Throwable="+e.toString());
            // Stream and network errors reach UpTableForfail as the exception's toString text.
            view.UpTableForfail(e.toString());
        }

        @Override
        public void onComplete() {

        }

        // Dispatches on "message". "OK" writes the new label into the local row and reports
        // success, the three access-key codes refresh the key and retry once, and any other code
        // or a body that cannot be parsed goes to UpTableForfail.
        public void handleResult(String jsonData) {
            try {
                JSONObject object = new JSONObject(jsonData);
                String resultCode = object.getString("message");
                switch (resultCode) {
                    case "OK":
                        // Looks up the local row whose CareUnique equals the unique sent to the
                        // server; greenDAO's unique() gives null when no row matches.
                        FriendsUserInfo user = SleepDaoFactory.friendsUserInfoDao
                                .queryBuilder()
                                .where(FriendsUserInfoDao.Properties.CareUnique.eq(friendUnique))
                                .build().unique();
                        // A missing local row is not treated as an error: the server change still
                        // counts and success is reported below.
                        if (user != null) {
                            user.setLabel(label);
                            SleepDaoFactory.friendsUserInfoDao.update(user);
                        }
                        view.UpTableForsuccess(friendUnique);
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey": {
                        // A second access-key code for the same updateCareLabel call is reported
                        // instead of refreshing again.
                        if (updateLabelKeyRetried) {
                            view.UpTableForfail(resultCode);
                            break;
                        }
                        // Set before subscribing, so the repeated request's own access-key answer
                        // takes the check above.
                        updateLabelKeyRetried = true;
                        // Refresh the access key, then repeat the request.
                        Observable observable = accessKeyModel.getAccessKey();
                        // If getAccessKey returns null, nothing is retried and the view gets no
                        // result for this update.
                        if (observable != null) {
                            // The repeated request is delivered to updateLabelObserver again and
                            // is bound to the view's DESTROY event through getTransformer.
                            observable.flatMap(new Function() {
                                @Override
                                public Object apply(Object o) throws Exception {
                                    return refreshAccessKey((String) o);
                                }

                                // "result" is read as text and parsed again to take "accessKey". A
                                // non-"OK" key response or a JSON error skips the save but still
                                // repeats the update.
                                public Observable<String> refreshAccessKey(String jsonData) throws Exception {
                                    try {
                                        JSONObject object = new JSONObject(jsonData);
                                        String resultCode = object.getString("message");
                                        if (resultCode.equals("OK")) {
                                            String result = object.getString("result");
                                            JSONObject jsonObject = new JSONObject(result);
                                            String appaccessKey = jsonObject.optString("accessKey");
                                            PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY", appaccessKey);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Uses the shared params, so the unique and label sent are
                                    // those of the latest action.
                                    return createUpdateLabelCall(params);
                                }
                            }).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    // Only logs the thread name. The io and main-thread switches
                                    // below decide where the key request runs and where
                                    // updateLabelObserver is called.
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
                            }).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(updateLabelObserver);
                        }
                        break;
                    }
                    default:
                        // Unrecognised messages are passed through unchanged to UpTableForfail.
                        view.UpTableForfail(resultCode);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not JSON or lacks "message" ends here, and the local row is left
                // as it was.
                view.UpTableForfail(e.toString());
            }
        }
    };

    /**
     * Shows the cancelling state first. A null user falls back to the stored login user, so
     * callers may pass one or leave it to the preferences; only user and unique are sent.
     */
    public void cancelCare2(String user, String unique) {
        view.CancleCaring();
        this.friendUnique = unique;
        cancelCareKeyRetried = false;
        params.clear();
        if (user == null) {
            user = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
        }
        params.put("user", user);
        params.put("unique", unique);
        subscribeCancelCare(params, cancelCareObserver, view.getLifeSubject());
    }

    /**
     * As with the other actions, an UnsupportedEncodingException is only printed and the view gets
     * no outcome.
     */
    private void subscribeCancelCare(Map<String, Object> params, Observer<String> observer, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifecycleSubject) {
        try {
            Observable observable = createCancelCareCall(params);
            RetrofitUtil.composeToSubscribe(observable, observer, lifecycleSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called again inside the retry's flatMap, so the retried cancel is rebuilt from params as
     * they are at that time.
     */
    public Observable createCancelCareCall(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlReport, HttpClient.getOKhttpClientForReport(), StringConverterFactory.create())
                .cancelCare(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    private Observer<String> cancelCareObserver = new Observer<String>() {

        @Override
        public void onSubscribe(Disposable d) {
            // Overwrites the shared disposable like the other observers.
            disposable = d;
        }

        @Override
        public void onNext(String jsonData) {
            handleResult(jsonData);
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.debug("Throwable="+e.toString());
            // Stream and network errors reach CancleCarForfail as toString text.
            view.CancleCarForfail(e.toString());
        }

        @Override
        public void onComplete() {

        }

        // Dispatches on "message". "OK" clears isCared on the matching local row and reports
        // success, the three access-key codes refresh the key and retry once, and other codes or
        // an unparseable body go to CancleCarForfail.
        public void handleResult(String jsonData) {
            try {
                JSONObject object = new JSONObject(jsonData);
                String resultCode = object.getString("message");
                switch (resultCode) {
                    case "OK":
                        // The row is found by CareUnique, the same value that was sent as
                        // "unique"; no match gives null.
                        FriendsUserInfo user = SleepDaoFactory.friendsUserInfoDao
                                .queryBuilder()
                                .where(FriendsUserInfoDao.Properties.CareUnique.eq(friendUnique))
                                .build().unique();
                        // The row is kept and only marked as not cared. When no row exists, the
                        // server result alone decides success.
                        if (user != null) {
                            user.setIsCared(false);
                            SleepDaoFactory.friendsUserInfoDao.update(user);
                        }
                        view.CancleCarForsuccess(friendUnique);
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey": {
                        // A second access-key answer for the same cancelCare2 call ends the
                        // attempt with that code.
                        if (cancelCareKeyRetried) {
                            view.CancleCarForfail(resultCode);
                            break;
                        }
                        // Set before subscribing, so the retry's own access-key answer hits the
                        // check above.
                        cancelCareKeyRetried = true;
                        // Refresh the access key, then repeat the request.
                        Observable observable = accessKeyModel.getAccessKey();
                        // A null from getAccessKey means no retry and no callback to the view for
                        // this cancel.
                        if (observable != null) {
                            observable.flatMap(new Function() {
                                @Override
                                public Object apply(Object o) throws Exception {
                                    return refreshAccessKey((String) o);
                                }

                                // Saves the new key only on an "OK" key response; either way the
                                // cancel is then sent again.
                                public Observable<String> refreshAccessKey(String jsonData) throws Exception {
                                    try {
                                        JSONObject object = new JSONObject(jsonData);
                                        String resultCode = object.getString("message");
                                        if (resultCode.equals("OK")) {
                                            String result = object.getString("result");
                                            JSONObject jsonObject = new JSONObject(result);
                                            String appaccessKey = jsonObject.optString("accessKey");
                                            PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY", appaccessKey);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The retry's body arrives in cancelCareObserver's
                                    // handleResult, just like the first answer.
                                    return createCancelCareCall(params);
                                }
                            }).doOnNext(new Consumer<String>() {
                                        @Override
                                        public void accept(String s) throws Exception {
                                            // Log-only step; observeOn below returns the retried
                                            // answer to the main thread before cancelCareObserver
                                            // sees it.
                                            LogUtils.debug("ThreadName="+Thread.currentThread().getName());
                                        }
                                    })
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(cancelCareObserver);
                        }
                        break;
                    }
                    default:
                        // Other server messages pass through unchanged.
                        view.CancleCarForfail(resultCode);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not JSON or lacks "message" is printed and reported as the
                // exception's toString text.
                view.CancleCarForfail(e.toString());
            }
        }
    };

}
