/*
 * Removes a care relation from the logged-in user to another user by sending a signed removeCare
 * request to the report endpoint and handling the string reply in one observer. removeCare2
 * refills the params map, builds the request and subscribes with the view's lifecycle subject. The
 * observer reports OK as removeSuccess. On the three access-key errors it refreshes and saves the
 * key and resends from params into the same observer. It reports every other outcome through
 * removeFail.
 */
package com.brararen.idream.ui.iminfo.relation;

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
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike RelationPresenter, it keeps no context field and takes the context from
 * view.getActivityContext() each time.
 */
public class RemoveCarePresenter extends BasePresenter<RemoveItemView> {

    /**
     * The map is reused by each call and read again when a retry rebuilds the request.
     */
    Map<String, Object> params=new HashMap<>();

    public RemoveCarePresenter(RemoveItemView view) {
        super(view);
    }

    public void removeCare2(String to) {
        // Cleared so that fields from an earlier call are not signed and sent again.
        params.clear();
        // The context comes from the view, so the view must still be able to supply it when the
        // action and the refresh run.
        String login = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
        // The login user is the sender here: for login a and to b the map holds from=a, to=b, the
        // reverse of agreeCare2.
        params.put("from",login);
        params.put("to",to);
        composeAndSubscribe(params,removeCareObserver,view.getLifeSubject());
    }

    /**
     * On UnsupportedEncodingException only the trace is printed; removeFail is not called and no
     * request is sent.
     */
    private void composeAndSubscribe(Map<String, Object> map, io.reactivex.Observer<String> observer, io.reactivex.subjects.PublishSubject<com.brararen.idream.ui.base.LifecycleEvent> lifeSubject) {
        try {
            RetrofitUtil.composeToSubscribe(createRemoveCareRequest(map), observer,lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the report base URL and client, the same endpoint as agreeCare, calling removeCare.
     */
    public Observable createRemoveCareRequest(Map<String, Object> postParamsMap) throws
            UnsupportedEncodingException {
        return RetrofitUtil.
                getHttpApiService(HttpUrlConfig.baseurlReport, HttpClient.getOKhttpClientForReport
                        (),
                        StringConverterFactory.create())
                .removeCare(HttpRequestParamsSign.getRequestParamsSign(postParamsMap));
    }

    private io.reactivex.Observer<String> removeCareObserver = new io.reactivex.Observer<String>() {

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            // Each subscription, including a retry, replaces the inherited disposable.
            disposable=d;
        }

        @Override
        public void onNext(String s) {
            // A resent request's reply is handled here as well, so a second access-key error
            // starts another refresh.
            handleResult(s);

        }

        @Override
        public void onError(Throwable e) {
            // A refresh that does not report OK arrives here as, for example, java.lang.Exception:
            // error-accesskey.
            view.removeFail(e.toString());
        }

        @Override
        public void onComplete() {

        }

        public void handleResult(String result){
            try {
                // A body that isn't JSON or has no "message" is printed and reported to the view
                // as a failure.
                JSONObject object=new JSONObject(result);
                String message=object.getString("message");
                switch (message){
                    case "OK":
                        // Only an OK message counts as success; the rest of the reply is not read.
                        view.removeSuccess();
                        break;
                    case "expired-accesskey":
                    case "error-accesskey":
                    case "require-accesskey":
                        // refresh the access key, then repeat the request
                        Observable<String> mFoutAccessKey=accessKeyModel.getAccessKey();
                        // When getAccessKey returns null the case ends without calling the view.
                        if (mFoutAccessKey!=null){
                            mFoutAccessKey
                                    .flatMap(new io.reactivex.functions.Function<String,Observable<String>>() {
                                    @Override
                                    public Observable<String> apply(String s) throws Exception {
                                        // Unlike the other presenter, a JSONException while
                                        // reading the refresh reply is only printed, and the
                                        // request is still resent without saving a new key.
                                        try {
                                            JSONObject object = new JSONObject(s);
                                            // The key is saved only when the refresh says OK;
                                            // otherwise the request is not retried.
                                            if (object.getString("message").equals("OK")){
                                                String response=object.getString("result");
                                                JSONObject object1=new JSONObject(response);
                                                String access_key=object1.optString("accessKey");
                                                // The key is saved before the request is rebuilt,
                                                // because the rebuild happens only when this
                                                // function returns.
                                                PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY", access_key);
                                            } else {
                                                // The refresh reply's own message becomes the error
                                                // text that reaches removeFail.
                                                return Observable.error(new Exception(object.getString("message")));
                                            }
                                        }catch (JSONException e){
                                            e.printStackTrace();
                                        }
                                        // Rebuilt from params as it stands when the refresh
                                        // returns.
                                        return createRemoveCareRequest(params);
                                    }
                                })
                                    .doOnNext(new io.reactivex.functions.Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                    }
                                })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                                    @Override
                                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                        LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                    }
                            })
                                    .doOnComplete(new io.reactivex.functions.Action() {
                                    @Override
                                    public void run() throws Exception {
                                        LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                    }
                            })
                                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY,view.getLifeSubject()))
                                    .subscribe(
                                            removeCareObserver);
                        }
                        break;
                    default:
                        // Any other server message is passed to removeFail unchanged.
                        view.removeFail(message);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that is not JSON or lacks "message" is reported as the exception text.
                view.removeFail(e.toString());
            }
        }
    };
}
