/*
 * Sends like and cancel-like requests to the community server and reports each outcome to a
 * LikeView. like() and cancelLike() store the ids in fields and build a signed request from those
 * fields. The request runs on an IO thread, and the reply is delivered on the main thread to one
 * of two observers made in the constructor. Each observer counts a reply as success only when its
 * JSON has status 200 and message "OK". Other replies, unparseable bodies and onFailure calls go
 * to the view's failure callback. release() disposes both observers.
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

public class LikePresenter extends WeakViewPresenter<LikeView> {

    /**
     * Ids from the last like() call. createLikeObservable() reads them, so a rebuilt like request
     * resends these values.
     */
    private String userId;
    private String likerId;
    private String cancelUserId;
    private String cancelLikerId;

    /**
     * Created once in the constructor and passed to subscribe on each like() call that builds a
     * request; release() disposes it and sets it to null.
     */
    private AccessKeyObserver likeObserver;
    private AccessKeyObserver cancelLikeObserver;

    public LikePresenter(LikeView view) {
        super(view);
        initObservers(view);
    }

    private void initObservers(LikeView view) {
            likeObserver = new AccessKeyObserver(view) {
                @Override
                protected void onSuccess(String string) throws Exception {
                    LogUtils.debug("获取的json="+string);
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        String messageInfo = jsonObject.optString("message");
                        int statusCode = jsonObject.optInt("status");
                        // Example: {"status":200,"message":"OK","unique":"a1"} calls
                        // onLikeSuccess("a1"). A missing status reads as 0 and takes the failure
                        // branch, and a missing unique is passed on as an empty string.
                        if (statusCode == 200 && "OK".equals(messageInfo)) {
                            LogUtils.debug("喜欢成功");
                            String unique = jsonObject.optString("unique");
                            LikePresenter.this.view.onLikeSuccess(unique);
                        } else {
                            LikePresenter.this.view.initLocale();
                            LogUtils.debug("喜欢失败");
                        }
                    } catch (Exception e) {
                        // A body that is not a JSON object lands here and is reported the same way
                        // as a rejected request.
                        e.printStackTrace();
                        LikePresenter.this.view.initLocale();
                        LogUtils.debug("喜欢失败"+e.toString());
                    }
                }
    
                @Override
                protected void onFailure(Throwable throwable, boolean hasAccessKey) throws Exception {
                    LikePresenter.this.view.initLocale();
                    LogUtils.debug("喜欢失败"+throwable.getMessage());
                }
    
                @Override
                protected Observable createRequest() {
                    return createLikeObservable();
                }
    
                @Override
                protected void onFinish() {
    
                }
            };
        
            cancelLikeObserver = new AccessKeyObserver(view) {
                @Override
                protected void onSuccess(String string) throws Exception {
                    LogUtils.debug("获取的json="+string);
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        String messageInfo = jsonObject.optString("message");
                        int statusCode = jsonObject.optInt("status");
                        // A completed cancel is reported through initActivityCollector(). Unlike a
                        // like, no field from the reply is passed on.
                        if (statusCode == 200 && "OK".equals(messageInfo)) {
                            LogUtils.debug("取消喜欢成功");
                            LikePresenter.this.view.initActivityCollector();
                        } else {
                            LikePresenter.this.view.onCancelLikeFailed();
                            LogUtils.debug("取消喜欢失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LikePresenter.this.view.onCancelLikeFailed();
                        LogUtils.debug("取消喜欢失败"+e.toString());
                    }
                }
    
                @Override
                protected void onFailure(Throwable throwable, boolean hasAccessKey) throws Exception {
                    LikePresenter.this.view.onCancelLikeFailed();
                    LogUtils.debug("取消喜欢失败"+throwable.toString());
                }
    
                @Override
                protected Observable createRequest() {
                    return createCancelLikeObservable();
                }
    
                @Override
                protected void onFinish() {
    
                }
            };
        }


    /**
     * Sends a like request with the given user and liker ids.
     */
    public void like(String userId, String likerId) {
        // These ids must be stored first, because createLikeObservable() takes them from the
        // fields rather than from parameters.
        this.userId = userId;
        this.likerId = likerId;
        Observable observable = createLikeObservable();
        // A null observable, as left when signing the parameters throws
        // UnsupportedEncodingException, means no request is sent and the view is told at once.
        if (observable != null) {
            // The request runs on an IO thread and the reply is observed on the main thread, so
            // the view callbacks in likeObserver run on the main thread.
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                    .subscribe(likeObserver);
        } else {
            view.initLocale();
            LogUtils.debug("喜欢失败");
        }
    }

    private Observable createLikeObservable() {
        Observable observable = null;
        try {
            // The map passed for signing holds exactly the keys user and liker.
            HashMap params = new HashMap();
            params.put("user",userId);
            params.put("liker",likerId);
            // A new API service is obtained on each call with the community base URL, its OkHttp
            // client and a string converter, so the reply reaches onSuccess as raw text.
            observable = RetrofitUtil
                    .getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .like(HttpRequestParamsSign.getRequestParamsSign(params));
            return observable;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }


    /**
     * Sends a request cancelling the like with the given user and liker ids.
     */
    public void cancelLike(String userId, String likerId) {
        // These are separate from the like() fields, so a pending like and a pending cancel each
        // rebuild their own request.
        this.cancelUserId = userId;
        this.cancelLikerId = likerId;
        Observable observable = createCancelLikeObservable();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                    .subscribe(cancelLikeObserver);
        } else {
            view.onCancelLikeFailed();
            LogUtils.debug("取消喜欢失败");
        }
    }

    private Observable createCancelLikeObservable() {
        Observable observable = null;
        try {
            HashMap params = new HashMap();
            params.put("user",cancelUserId);
            params.put("liker",cancelLikerId);
            observable = RetrofitUtil
                    .getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .likeCancel(HttpRequestParamsSign.getRequestParamsSign(params));
            return observable;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }
    

    @Override
    public void release() {
        // Both observers are disposed before super.release() runs. The null checks skip observers
        // that an earlier release() already cleared.
        if (likeObserver != null) {
            likeObserver.dispose();
            likeObserver = null;
        }
        if (cancelLikeObserver != null) {
            cancelLikeObserver.dispose();
            cancelLikeObserver = null;
        }
        super.release();
    }
}
