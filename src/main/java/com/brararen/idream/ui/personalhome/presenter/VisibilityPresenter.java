/*
 * Sends requests that set a user's home page public or private on the community server and reports
 * each result to a PersonalHomeView. setPublic() and setPrivate() each store their arguments in
 * their own pair of fields and build a signed request from them. The request runs on an IO thread,
 * and the reply is delivered on the main thread to one of two observers built in the constructor.
 * A reply counts as success only when its JSON has status 200 and message "OK". Other replies,
 * parse errors and onFailure calls go to the matching failed callback. release() disposes both
 * observers.
 */
package com.brararen.idream.ui.personalhome.presenter;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.AccessKeyObserver;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.WeakViewPresenter;
import com.brararen.idream.utils.LogUtils;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

public class VisibilityPresenter extends WeakViewPresenter<PersonalHomeView> {

    /**
     * These fields are declared public, so other code can reach the observers directly; release()
     * disposes both and sets them to null.
     */
    public AccessKeyObserver publicObserver;
    public AccessKeyObserver privacyObserver;
    /**
     * Set by setPrivate(). A rebuilt private request sends the values from the last such call.
     */
    private String userId;
    /**
     * Kept apart from publicUserId and publicVisible, so a public request and a private request
     * each rebuild from their own values.
     */
    private boolean visible;
    /**
     * Set by setPublic(). A rebuilt public request sends the values from the last such call.
     */
    private String publicUserId;
    private boolean publicVisible;

    public VisibilityPresenter(PersonalHomeView personalHomeView) {

        super(personalHomeView);
        initObservers(personalHomeView);

    }

    private void initObservers(PersonalHomeView personalHomeView) {

            // Both observers are built with the same view and differ only in which request they
            // rebuild and which view callbacks they call.
            publicObserver = new AccessKeyObserver(personalHomeView) {
                @Override
                protected void onSuccess(String string) throws Exception {
                    LogUtils.debug("获取的json="+string);
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        String messageInfo = jsonObject.optString("message");
                        int statusCode = jsonObject.optInt("status");
                        // Example: {"status":200,"message":"OK"} calls onPublicSuccess().
                        // {"status":200,"message":"ok"} fails because equals is case-sensitive,
                        // and a missing status reads as 0.
                        if (statusCode == 200 && "OK".equals(messageInfo)) {
                            LogUtils.debug("公开主页成功");
                            VisibilityPresenter.this.view.onPublicSuccess();
                        } else {
                            VisibilityPresenter.this.view.onPublicFailed();
                            LogUtils.debug("公开主页失败");
                        }
                    } catch (Exception e) {
                        // Reached when the body is not a JSON object; reported the same way as a
                        // rejected reply.
                        e.printStackTrace();
                        VisibilityPresenter.this.view.onPublicFailed();
                        LogUtils.debug("公开主页失败"+e.toString());
                    }
                }
    
                @Override
                protected void onFailure(Throwable throwable, boolean hasAccessKey) throws Exception {
                    VisibilityPresenter.this.view.onPublicFailed();
                    LogUtils.debug("公开主页失败"+throwable.getMessage());
                }
    
                // Builds the request again from the current publicUserId and publicVisible fields.
                @Override
                protected Observable createRequest() {
                    return createPublicObservable();
                }
    
                @Override
                protected void onFinish() {
    
                }
            };
            privacyObserver = new AccessKeyObserver(personalHomeView) {
                @Override
                protected void onSuccess(String string) throws Exception {
                    LogUtils.debug("获取的json="+string);
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        String messageInfo = jsonObject.optString("message");
                        int statusCode = jsonObject.optInt("status");
                        // Same test as in the public observer, but the result goes to
                        // onPrivacySuccess() or onPrivacyFailed().
                        if (statusCode == 200 && "OK".equals(messageInfo)) {
                            LogUtils.debug("隐藏主页成功");
                            VisibilityPresenter.this.view.onPrivacySuccess();
                        } else {
                            VisibilityPresenter.this.view.onPrivacyFailed();
                            LogUtils.debug("隐藏主页失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        VisibilityPresenter.this.view.onPrivacyFailed();
                        LogUtils.debug("隐藏主页失败"+e.toString());
                    }
                }
    
                @Override
                protected void onFailure(Throwable throwable, boolean hasAccessKey) throws Exception {
                    VisibilityPresenter.this.view.onPrivacyFailed();
                    LogUtils.debug("隐藏主页失败"+throwable.getMessage());
                }
    
                // Builds the request again from the userId and visible fields set by
                // setPrivate().
                @Override
                protected Observable createRequest() {
                    return createPrivacyObservable();
                }
    
                @Override
                protected void onFinish() {
    
                }
            };
        }


    /**
     * Requests making the given user's home page public.
     */
    public void setPublic(String userId, boolean visible) {
        // Stored before building, because createPublicObservable() reads these fields instead of
        // taking arguments.
        this.publicUserId = userId;
        this.publicVisible = visible;

        // Null when signing the parameters threw UnsupportedEncodingException; in that case no
        // request is sent and onPublicFailed() is called at once.
        Observable observable = createPublicObservable();
        if (observable != null) {
            // Requests run on an IO thread and results are observed on the main thread, so the
            // view callbacks run on the main thread.
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                    .subscribe(publicObserver);
        } else {
            view.onPublicFailed();
            LogUtils.debug("公开主页失败");
        }
    }

    private Observable createPublicObservable() {
        Observable observable = null;
        try {
            // visible is stored as a boxed Boolean beside the user id, so the request carries
            // whatever flag the caller passed, not a fixed value.
            HashMap params = new HashMap();
            params.put("user",publicUserId);
            params.put("visible",publicVisible);
            // Calls the publicPersonal endpoint. createPrivacyObservable() differs only in the
            // fields it reads and in calling privacyPersonal.
            observable = RetrofitUtil
                    .getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .publicPersonal(HttpRequestParamsSign.getRequestParamsSign(params));
            return observable;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }


    /**
     * Requests hiding the given user's home page.
     */
    public void setPrivate(String userId, boolean visible) {
        // Sets the fields that createPrivacyObservable() reads.
        this.userId = userId;
        this.visible = visible;
        // Reads the userId and visible just set above; a setPublic() call in between does not
        // touch them.
        Observable observable = createPrivacyObservable();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                    .subscribe(privacyObserver);
        } else {
            view.onPrivacyFailed();
            LogUtils.debug("隐藏主页失败");
        }
    }

    private Observable createPrivacyObservable() {
        Observable observable = null;
        try {
            HashMap params = new HashMap();
            params.put("user",userId);
            params.put("visible",visible);
            observable = RetrofitUtil
                    .getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .privacyPersonal(HttpRequestParamsSign.getRequestParamsSign(params));
            return observable;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    @Override
    public void release() {
        // Unlike LikePresenter, super.release() runs here before the observers are disposed. The
        // null checks skip observers that an earlier call already cleared.
        super.release();
        if (publicObserver != null) {
            publicObserver.dispose();
            publicObserver = null;
        }
        if (privacyObserver != null) {
            privacyObserver.dispose();
            privacyObserver = null;
        }
    }
}
