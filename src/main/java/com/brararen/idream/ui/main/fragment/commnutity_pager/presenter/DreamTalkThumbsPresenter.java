/*
 * Sends like and unlike requests for a sleep-talk clip to the community server and reports each
 * outcome to a DreamTalkThumbsView. thumbsUp and thumbsDown store the three ids in shared fields
 * and build a signed request from them. The request runs on an IO thread, delivers on the main
 * thread, ends at the view's DESTROY lifecycle event, and goes into one of two long-lived
 * AccessKeyObserver instances. A reply counts as success only when its JSON status is 200 and its
 * message is "OK"; a bad reply, a parse error or a transport failure goes to the matching failed
 * callback. release disposes both observers.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 梦话点赞
 */
public class DreamTalkThumbsPresenter extends WeakViewPresenter<DreamTalkThumbsView> {
    /**
     * Both observers are built once in the constructor and reused by every call; release sets them
     * to null.
     */
    private AccessKeyObserver thumbsUpSubscriber;
    private AccessKeyObserver thumbsDownSubscriber;

    /**
     * Written by the latest thumbsUp or thumbsDown call, and read by both request builders,
     * including through createRequest.
     */
    private String dreamId;
    private String userId;
    private String ownerId;

    public DreamTalkThumbsPresenter(DreamTalkThumbsView view) {
        super(view);
        // The observers are built in the constructor, so they exist before the first thumbsUp or
        // thumbsDown call.
        initSubscribers(view);
    }

    private void initSubscribers(DreamTalkThumbsView view) {
        thumbsUpSubscriber = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.error("获取的json=" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    String message = json.optString("message");

                    // optInt gives 0 and optString gives "" when a field is missing, so a reply
                    // without either field is treated as a failure. A body that is not JSON throws
                    // and is caught below.
                    if (json.optInt("status") == 200 && "OK".equals(message)) {
                        LogUtils.error("点赞成功");
                        DreamTalkThumbsPresenter.this.view.thumbsUpSuccess();
                    } else {
                        DreamTalkThumbsPresenter.this.view.thumbsUpFailed();
                        LogUtils.error("点赞失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DreamTalkThumbsPresenter.this.view.thumbsUpFailed();
                    LogUtils.error("点赞失败" + e.toString());
                }
            }

            // Transport errors of any kind, network or otherwise, end in thumbsUpFailed.
            @Override
            protected void onFailure(Throwable throwable, boolean isNetworkError) throws Exception {
                DreamTalkThumbsPresenter.this.view.thumbsUpFailed();
                LogUtils.error("点赞失败" + throwable.toString());
            }

            @Override
            protected Observable createRequest() {
                return buildThumbsUpRequest();
            }

            @Override
            protected void onFinish() {

            }
        };

        thumbsDownSubscriber = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.error("获取的json=" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    String message = json.optString("message");

                    // Same success test as for likes: status 200 and message "OK".
                    if (json.optInt("status") == 200 && "OK".equals(message)) {
                        LogUtils.error("取消点赞成功");
                        DreamTalkThumbsPresenter.this.view.thumbsDownSuccess();
                    } else {
                        DreamTalkThumbsPresenter.this.view.thumbsDownFailed();
                        LogUtils.error("取消点赞失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DreamTalkThumbsPresenter.this.view.thumbsDownFailed();
                    LogUtils.error("取消点赞失败" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetworkError) throws Exception {
                DreamTalkThumbsPresenter.this.view.thumbsDownFailed();
                LogUtils.error("取消点赞失败" + throwable.toString());
            }

            @Override
            protected Observable createRequest() {
                return buildThumbsDownRequest();
            }

            @Override
            protected void onFinish() {

            }
        };
    }

    /**
     * 点赞
     */
    public void thumbsUp(String dreamId, String userId, String ownerId) {
        this.dreamId = dreamId;
        this.userId = userId;
        this.ownerId = ownerId;

        // A null observable means signing threw UnsupportedEncodingException. This is reported as
        // a failure at once, with no network call.
        Observable observable = buildThumbsUpRequest();
        if (observable != null) {
            // The IO thread runs the network call, results come back on the main thread, and the
            // transformer ends the stream at the view's DESTROY event.
            observable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                    .subscribe(thumbsUpSubscriber);
        } else {
            view.thumbsUpFailed();
            LogUtils.error("点赞失败");
        }
    }

    /**
     * 构建点赞网络请求
     */
    private Observable buildThumbsUpRequest() {
        Observable<String> observable = null;
        try {
            // The body uses the keys id, user and owner. A null id is stored as a null value,
            // since HashMap allows it.
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", dreamId);
            params.put("user", userId);
            params.put("owner", ownerId);
            // Uses the community base URL and its own OkHttp client. The string converter hands
            // the raw response body to onSuccess.
            observable = RetrofitUtil
                    .getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .communityDreamTalkThumbsUp(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return observable;
    }

    /**
     * 取消点赞
     */
    public void thumbsDown(String dreamId, String userId, String ownerId) {
        this.dreamId = dreamId;
        this.userId = userId;
        this.ownerId = ownerId;

        // Same flow as thumbsUp, but with the unlike request and its observer.
        Observable observable = buildThumbsDownRequest();
        if (observable != null) {
            observable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                    .subscribe(thumbsDownSubscriber);
        } else {
            view.thumbsDownFailed();
            LogUtils.error("取消点赞失败");
        }
    }

    /**
     * 构建取消点赞网络请求
     */
    private Observable buildThumbsDownRequest() {
        Observable<String> observable = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", dreamId);
            params.put("user", userId);
            params.put("owner", ownerId);
            observable = RetrofitUtil
                    .getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(),
                            StringConverterFactory.create())
                    .communityDreamTalkThumbsDown(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return observable;
    }

    @Override
    public void release() {
        // The superclass is released first, then each observer is disposed and set to null.
        super.release();
        if (thumbsUpSubscriber != null) {
            thumbsUpSubscriber.dispose();
            thumbsUpSubscriber = null;
        }

        if (thumbsDownSubscriber != null) {
            thumbsDownSubscriber.dispose();
            thumbsDownSubscriber = null;
        }
    }
}
