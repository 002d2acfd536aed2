/*
 * Sends one start-of-sleep record to the server as background job work. enqueue submits an empty
 * Intent under JOB_ID. onHandleWork creates the observer first, then subscribes it to a signed
 * request whose key is the current formatted date with dashes removed and whose value is the
 * stored LOGIN_USER id. The reply is only logged, with status 200 counted as success. When no user
 * id is stored, no request is sent.
 */
package com.brararen.idream.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.MyServiceImpl;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class UpStartSleepJobIntentService extends MyServiceImpl {

    /**
     * Identifies this work to the job scheduler. UpdateUserInfoJobService uses a different id.
     */
    static final int JOB_ID = 10109;

    /**
     * The same subject is given to the observer and to the transformer built with
     * LifecycleEvent.DESTROY.
     */
    private PublishSubject<LifecycleEvent> subject = PublishSubject.create();
    /**
     * Stays null until initObserver runs. uploadSleepData sends nothing while it is null.
     */
    private ApiResultObserver observer = null;

    /**
     * 构造上传开始睡觉数据的请求
     */
    private Observable buildUploadRequest() {
        // Returns null, meaning no upload, when no login id has been stored.
        String unique = PreferenceUtils.getString("LOGIN_USER", "");
        if (StringUtils.isEmpty(unique)) {
            return null;
        }
        Observable<String> observable = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            // The key is formatDate's output for the current time with every dash removed.
            params.put("key", DateUtils2.formatDate(System.currentTimeMillis()).replace("-",""));
            params.put("value", unique);
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .uploadStartSleepNumber(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * 初始化返回结果监听器
     */
    private void initObserver() {
        observer = new ApiResultObserver(subject) {

            @Override
            protected Observable createObservable() {
                return buildUploadRequest();
            }

            @Override
            protected void onRequestFinish() {

            }

            @Override
            protected void onFailure(Throwable throwable, boolean unknownError) throws Exception {
                LogUtils.info("上传失败" + throwable.toString());
            }

            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.info("上传开始睡觉数据" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    // A missing status field reads as 0 and is logged as a failure.
                    if (status == 200) {
                        LogUtils.info("上传成功");
                    } else {
                        LogUtils.info("上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.info("上传失败" + e.toString());
                }
            }

        };
    }

    /**
     * 将上传开始睡觉数据任务加入到任务队列等待执行
     */
    public static void enqueue(Context welcomeActivity) {
        LogUtils.debug("启动初始化服务");
        Intent work = new Intent();
        try {
            // Any error while enqueueing is only logged, so the caller never sees it.
            JobIntentService.enqueueWork(welcomeActivity, UpStartSleepJobIntentService.class, JOB_ID, work);
        }catch (Exception e){
            LogUtils.info("错误=" + e.getMessage());
        }
    }

    /**
     * 上传开始睡觉数据
     */
    private void uploadSleepData() {
        Observable observable = buildUploadRequest();
        // Both the request and the observer must exist. A missing user id or a signing failure
        // ends here with a log entry.
        if (null != observable && null != observer) {
            // Results are observed with the trampoline scheduler, which runs the work on the
            // thread that delivers it rather than switching threads.
            observable.observeOn(Schedulers.trampoline())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, subject))
                    .subscribe(observer);
        } else {
            LogUtils.info("上传失败");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.debug(this.getClass().getSimpleName() + " is onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug(this.getClass().getSimpleName() + " is onDestroy");
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // initObserver must run before uploadSleepData, because the upload is skipped while the
        // observer is null.
        if (null != intent) {
            LogUtils.debug("启动初始化服务成功");
            initObserver();
            uploadSleepData();
        }
    }

}
