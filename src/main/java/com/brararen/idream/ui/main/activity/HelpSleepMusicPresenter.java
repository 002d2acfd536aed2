/*
 * Sends signed play-info requests for an album or a meditation track and reports the server's
 * reply to an AccessKeyView. playAlbum looks the album up in the local database to choose between
 * the sleep and story endpoints, while playMeditation always uses the meditation endpoint. Both
 * play calls reset the shared params map and the two flags, then route the reply to one shared
 * observer. On an access-key rejection, that observer fetches a new key, stores it in preferences
 * and resends the current params once. Because params and the flags are instance fields, a new
 * play call changes what a pending retry will resend.
 */
package com.brararen.idream.ui.main.activity;

import com.brararen.idream.data.db.dbhelper.HelpSleepMusicSpecialDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.data.network.HttpApiService;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.AnalyticsTracker;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpSleepMusicPresenter extends BasePresenter<AccessKeyView> {

    /**
     * Holds the parameters of the latest play call. It is cleared at the start of each play call
     * and read again when a key retry builds its resend.
     */
    Map<String, Object> params;
    /**
     * Picks the sleep endpoint over the story endpoint in buildSleepRequest. Only playAlbum sets
     * it, and only when the album is found locally, so an unknown album keeps the value left by
     * the previous lookup.
     */
    boolean useSleepEndpoint = false;
    /** Set when the latest play call was a meditation play; picks the endpoint for the key retry. */
    boolean meditationRequest = false;
    /** Set once the latest play call has already fetched a new key and resent. */
    boolean accessKeyRetried = false;


    /**
     * The parameter map is created once here and reused by every play call.
     */
    public HelpSleepMusicPresenter(AccessKeyView view) {
        super(view);
        params = new HashMap<>();
    }


    /**
     * Sends the album's play request; the reply goes to accessKeySubscriber, as in playMeditation.
     */
    public void playAlbum(String albumId) {
        params.clear();
        meditationRequest = false;
        accessKeyRetried = false;
        params.put("album", albumId);
        // unique() yields null when no local record has this album id, which skips both the
        // endpoint choice and the tracking below.
        HelpSleepMusicSpecialDao specialDao = SleepDaoFactory.helpSleepMusicSpecialDao;
        HelpSleepMusicSpecial special = specialDao.queryBuilder().where
                (HelpSleepMusicSpecialDao.Properties.SpecialUnique.eq(albumId)).unique();
        if (special != null) {
            // A special type of 0 selects the sleep endpoint; any other type, for example 1,
            // selects the story endpoint.
            if (special.getSpecialtype() == 0) {
                useSleepEndpoint = true;
            } else {
                useSleepEndpoint = false;
            }
            AnalyticsTracker.trackAlbumInfo(view.getActivityContext(), special.getName());
        }

        subscribeSleep(params, accessKeySubscriber, view.getLifeSubject());
    }

    /**
     * If the parameters cannot be encoded for signing, the exception is only printed, so the view
     * gets neither callback.
     */
    private void subscribeSleep(Map<String, Object> params, Observer
            subscriber, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeCycleSubject) {
        try {
            RetrofitUtil.composeToSubscribe(buildSleepRequest(params), subscriber, lifeCycleSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs params and calls the sleep or story endpoint according to useSleepEndpoint. The key
     * retry also calls this, reading the current params and flag at that moment.
     */
    public Observable buildSleepRequest(Map<String, Object> params) throws UnsupportedEncodingException {
        HttpApiService apiService = RxHttpUtil.getHelpSleepRequest();
        if (useSleepEndpoint) {
            return apiService.upsleepMusicPlayInfo(HttpRequestParamsSign.getRequestParamsSign(params));
        } else {
            return apiService.upstoryMusicPlayInfo(HttpRequestParamsSign.getRequestParamsSign(params));
        }
    }

    /**
     * Sends album and single ids. Setting meditationRequest makes a key retry resend to the
     * meditation endpoint instead of the sleep or story one.
     */
    public void playMeditation(String albumId, String singleId) {
        params.clear();
        meditationRequest = true;
        accessKeyRetried = false;
        params.put("album", albumId);
        params.put("single", singleId);
        subscribeMeditation(params, accessKeySubscriber, view.getLifeSubject());
    }

    /**
     * As in subscribeSleep, a signing encoding failure is printed and nothing reaches the view.
     */
    private void subscribeMeditation(Map<String, Object> params, Observer
            subscriber, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeCycleSubject) {
        try {
            RetrofitUtil.composeToSubscribe(buildMeditationRequest(params), subscriber, lifeCycleSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public Observable buildMeditationRequest(Map<String, Object> params) throws UnsupportedEncodingException {
        HttpApiService apiService = RxHttpUtil.getHelpSleepRequest();
        return apiService.upmeditationMusicPlayInfo(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    /**
     * A single observer handles both the first replies and the resent replies. Each subscription
     * overwrites disposable with its own Disposable.
     */
    private Observer<String> accessKeySubscriber = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(String responseString) {
            handleResponse(responseString);
        }

        // Maps the reply's message field to a callback: "OK" calls onAccessKeyValid; the three
        // access-key errors trigger one refresh and resend; any other message goes to showError. A
        // reply that is not JSON or has no message field reaches showError with the exception
        // text.
        public void handleResponse(String responseString) {
            try {
                JSONObject response = new JSONObject(responseString);
                final String message = response.getString("message");
                switch (message) {
                    case "OK":
                        view.onAccessKeyValid();
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // fetch a new access key, store it and send the request again, once
                        if (accessKeyRetried) {
                            // A key rejection of the resent request stops here instead of fetching
                            // again.
                            view.showError(message);
                            break;
                        }
                        // The flag is set before the fetch so the resent request's reply hits the
                        // check above.
                        accessKeyRetried = true;
                        // If getAccessKey returns null, nothing is fetched or resent and the view
                        // gets no callback.
                        Observable accessKeyFlowable = accessKeyModel.getAccessKey();
                        if (accessKeyFlowable != null) {
                            // The resent request's reply comes back to this same subscriber, so a
                            // repeated key rejection is reported through showError.
                            accessKeyFlowable.flatMap(new Function() {
                                @Override
                                public Object apply(Object o) throws Exception {
                                    // Each item of the key stream is expected to be the raw
                                    // response string.
                                    return saveAccessKey((String) o);
                                }

                                public Observable<String> saveAccessKey(String accessKeyResponseString)
                                        throws Exception {
                                    try {
                                        JSONObject accessKeyResponse = new JSONObject(accessKeyResponseString);
                                        // The key is stored only on an "OK" reply; otherwise, or
                                        // on bad JSON, the error is passed on and nothing is
                                        // resent.
                                        if (accessKeyResponse.getString("message").equals("OK")) {
                                            String resultString = accessKeyResponse.getString
                                                    ("result");
                                            // result holds a JSON string that is parsed a second
                                            // time. optString does not throw when accessKey is
                                            // absent, so the save still runs.
                                            JSONObject resultObject = new JSONObject(resultString);
                                            String accesskey = resultObject.optString("accessKey");
                                            // The key is saved under APP_ACESSKEY before the
                                            // resend request is built and signed.
                                            PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY", accesskey);
                                        } else {
                                            // A non-OK reply becomes a JSONException carrying its
                                            // message. The chain then ends in
                                            // accessKeySubscriber.onError, which passes the
                                            // exception text to showError.
                                            throw new JSONException(accessKeyResponse.getString("message"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        throw e;
                                    }

                                    // The retry uses the endpoint of the play method that sent
                                    // the rejected request.
                                    return meditationRequest ? buildMeditationRequest(params) : buildSleepRequest(params);
                                }
                            }
                            ).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    // Logs only the thread name, as the doOnSubscribe and
                                    // doOnComplete hooks below also do.
                                    SnailLogger.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    SnailLogger.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    SnailLogger.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(accessKeySubscriber);
                        }
                        break;
                    default:
                        view.showError(message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Parse failures are shown as the exception's text rather than a server message.
                view.showError(e.toString());
            }
        }

        @Override
        public void onError(Throwable e) {
            // Network and stream errors are logged, then shown to the view as the throwable's
            // text.
            SnailLogger.error("Throwable=" + e.toString());
            view.showError(e.toString());
        }

        // Every outcome is handled in onNext or onError, so completion needs no action.
        @Override
        public void onComplete() {

        }
    };
}
