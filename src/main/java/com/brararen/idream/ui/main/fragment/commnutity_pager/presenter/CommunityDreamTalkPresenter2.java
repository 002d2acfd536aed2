/*
 * Publishes a community dream talk: it fetches Qiniu upload tokens from the community API, uploads
 * an image and then an audio clip to Qiniu, and posts the resulting storage keys with the bean's
 * other fields to create the entry. A second chain uploads a replacement image and then updates an
 * existing entry. API requests run on the io scheduler, deliver on the Android main thread, are
 * tied to the view's DESTROY lifecycle event, and report each outcome through a distinct view
 * callback. createBean/createImageType and updateBean/updateImageType carry state between the
 * asynchronous steps, so a new call overwrites what a pending chain will read. Each Qiniu upload
 * polls the cancelled flag, which release sets after disposing all four observers.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import android.content.Context;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.community.CommunityDreamTalkBean;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.utils.LogUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Reports every result through value, inherited from WeakReferenceHolder, to which the constructor
 * passes the view.
 */
public class CommunityDreamTalkPresenter2 extends WeakReferenceHolder<CommunityDreamTalkView>{
    /**
     * One UploadManager, built in the constructor, serves the image and audio uploads of both the
     * create and the update chains.
     */
    private UploadManager uploadManager;
    /**
     * Read by the upload threads through each UpCancellationSignal, hence volatile. It is set back
     * to false when uploadImage starts a new create chain.
     */
    private volatile boolean cancelled =false;
    private Context appContext;
    /**
     * Fetches tokens for the create chain; its success starts the image upload, then the audio
     * upload, then createDreamTalk.
     */
    private BaseAccessKeyObserver createTokenObserver;
    /**
     * Posts the create request and maps the server's status and message pair to view callbacks.
     */
    private AccessKeyObserver createObserver;
    /**
     * Fetches tokens for the update chain; its success uploads the chosen image and then calls
     * updateDreamTalk.
     */
    private BaseAccessKeyObserver updateTokenObserver;
    /**
     * Posts the update request built from updateBean.
     */
    private AccessKeyObserver updateObserver;
    /**
     * Entry being created: uploadImage sets it, the upload callbacks write imageQiniuKey and
     * dreamTalkQiniuKey into it, and getCreateObservable reads its fields.
     */
    private CommunityDreamTalkBean createBean;
    /**
     * Entry being updated: updateDreamTalk sets it and getUpdateObservable reads it; the update
     * token handler writes imageQiniuKey into it before calling updateDreamTalk.
     */
    private CommunityDreamTalkBean updateBean;
    /**
     * Either "default", meaning createBean.defaultImageFile, or "crop", meaning the fixed cropped
     * file in communityImageDir; any other value leaves no file and ends in onImageMissing.
     */
    private String createImageType;
    /**
     * Same choice as createImageType, for the update chain; any other value makes the update token
     * handler log and stop.
     */
    private String updateImageType;

    /**
     * The view passed here goes to WeakReferenceHolder and is also handed to each of the four
     * observers built in initObservers.
     */
    public CommunityDreamTalkPresenter2(CommunityDreamTalkView value) {
        super(value);
        appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
        // Files above the 512 KB threshold go up in 256 KB chunks, so a 1200 KB clip is sent as
        // five chunks, the last one 176 KB; with a null recorder, uploaded chunks are not recorded
        // between uploads.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  //启用分片上传阀值
                .connectTimeout(10) //链接超时
                .responseTimeout(60) //服务器响应超时
                .recorder(null)  //分片上传时，已上传片记录器
                .zone(FixedZone.zone0)
                .urlConverter(HttpUrlConfig.QINIU_URL_CONVERTER) // the upload host through the idream.host setting
                .build();
        uploadManager = new UploadManager(config);
        // The observers are built once here and reused by every later subscription of the same
        // kind.
        initObservers(value);
    }

    /**
     * Each observer overrides onSuccess for the raw response text, onFailure for errors, and
     * createRequest to supply its request.
     */
    private void initObservers(final CommunityDreamTalkView view) {
        createTokenObserver = new BaseAccessKeyObserver(view) {

            @Override
            protected void onSuccess(String data) throws Exception {
                LogUtils.debug("获取json="+data);
                try {
                    // optInt gives 0 and optString gives an empty string when a key is absent, so
                    // a response missing status or message falls to onRequestFailed.
                    JSONObject jsonObject = new JSONObject(data);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    if(status==200&&"OK".equals(message)){
                        // One response carries both tokens: dreamToken for the audio clip and
                        // imageToken for the image.
                        final String audioUpToken = jsonObject.optString("dreamToken");
                        final String imageUpToken = jsonObject.optString("imageToken");
                        File f =null;
                        //选择的图片类型
                        if("default".equals(createImageType)){
                            f = createBean.defaultImageFile;
                        }else if("crop".equals(createImageType)){
                            f = new File(SnailSleepApplication.communityImageDir,"community_change_crop.jpg");
                        }
                        // A missing file, or a type other than the two handled above, ends the
                        // chain with onImageMissing before any upload starts.
                        if(f!=null && f.exists()){
                            // A null key lets the storage service name the object; the key it
                            // chose is read from the response JSON once the upload completes.
                            uploadManager.put(f, null, imageUpToken, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            // Audio goes up only after the image succeeded, so a
                                            // failed image upload reports onRequestFailed and no
                                            // audio is sent.
                                            if (info.isOK()) {
                                                final String imageKey = response.optString("key");
                                                createBean.imageQiniuKey = imageKey;
                                                LogUtils.debugTagged("qiniuImage","Upload Success="+imageKey);

                                                    // The recorded clip is taken from the fixed name
                                                    // Clip.mp3 in communityAudioDir; if it is absent the
                                                    // view gets onDreamTalkEmpty and createDreamTalk is
                                                    // not called.
                                                    final File audioFile = new File(SnailSleepApplication.communityAudioDir,"Clip.mp3");
                                                    if(audioFile!=null && audioFile.exists()){
                                                        // The audio put is started from a new thread rather
                                                        // than directly inside the image completion handler.
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                uploadManager.put(audioFile, null, audioUpToken, new UpCompletionHandler() {
                                                                    @Override
                                                                    public void complete(String key, ResponseInfo info, JSONObject response) {

                                                                        if(info.isOK()){
                                                                            LogUtils.debugTagged("qiniuAudio","Upload Success");
                                                                            String qiniuKey = response.optString("key");
                                                                            LogUtils.debugTagged("qiniuAudio","Upload Success="+qiniuKey);
                                                                            // Both keys must be on createBean before the next
                                                                            // call, because getCreateObservable copies them into
                                                                            // the request body.
                                                                            createBean.dreamTalkQiniuKey = qiniuKey;
                                                                            // Subscribes createObserver, so the create result
                                                                            // arrives on the main thread.
                                                                            createDreamTalk(createBean);
                                                                        }else{
                                                                            value.onRequestFailed();
                                                                        }
                                                                        LogUtils.debugTagged("qiniuAudio",key + ",\r\n " + info + ",\r\n " + response);
                                                                    }
                                                                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                                                                    @Override
                                                                    public void progress(String key, double percent) {
                                                                        LogUtils.debugTagged("qiniuAudio",key + ": " + percent);
                                                                    }
                                                                }, new UpCancellationSignal() {
                                                                    @Override
                                                                    public boolean isCancelled() {
                                                                        // Returning true stops this upload; cancelUpload
                                                                        // sets the flag and uploadImage clears it.
                                                                        return cancelled;
                                                                    }
                                                                }));
                                                            }
                                                        }).start();
                                                    }else{
                                                        LogUtils.debug("音频文件不存在失败");
                                                        value.onDreamTalkEmpty();
                                                    }

                                            } else {
                                                value.onRequestFailed();
                                            }
                                            LogUtils.debug("qiniuImage=" + key + ",\r\n " + info + ",\r\n " + response);
                                        }
                                    }, new UploadOptions(null, null, false, new UpProgressHandler() {
                                        @Override
                                        public void progress(String key, double percent) {

                                        }
                                    }, new UpCancellationSignal() {
                                        @Override
                                        public boolean isCancelled() {
                                            return cancelled;
                                        }
                                    })
                            );
                        }else{
                            LogUtils.debug("图片文件不存在失败");
                            value.onImageMissing();
                        }

                    }else{
                        // A status other than 200 or a message other than OK means no tokens were
                        // accepted, so no upload is attempted.
                        value.onRequestFailed();
                        LogUtils.debug("获取创建token失败");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Errors thrown while parsing the response or starting the image upload are
                    // reported as onRequestFailed.
                    value.onRequestFailed();
                    LogUtils.debug("获取创建token失败"+e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // Network and server errors are reported the same way whatever isNetWorkError
                // says.
                value.onRequestFailed();
                LogUtils.debug("获取创建token失败"+e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                // Returns a new token request each time, built the same way as the one uploadImage
                // subscribes to.
                return getUploadTokenObservable();
            }

            @Override
            protected void onFinish() {

            }
        };

        createObserver = new AccessKeyObserver(view) {

            @Override
            protected void onSuccess(String data) throws Exception {
                LogUtils.debug("获取json="+data);
                LogUtils.debug("当前线程"+Thread.currentThread().getName());
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    // Success needs status 200 and message OK together; each 406 case below
                    // matches status and message as a pair, and any other pair, such as 406 with
                    // an unknown message, falls through to onRequestFailed.
                    if(status==200&&"OK".equals(message)){
                        LogUtils.debug("创建成功");
                        // If result is absent, optJSONObject returns null and the next lines
                        // throw, which the catch below turns into onRequestFailed.
                        JSONObject result = jsonObject.optJSONObject("result");
                        // The view receives a fresh bean holding only the server's id, read from
                        // "unique", and the saved content, not createBean itself.
                        CommunityDreamTalkBean communityDreamTalkBean = new CommunityDreamTalkBean();
                        communityDreamTalkBean.dreamTalkId = result.optString("unique");
                        communityDreamTalkBean.content = result.optString("content");
                        value.onCreateSuccess(communityDreamTalkBean);
                    }else if(status==406 && "invalid-user".equals(message)){
                        value.onInvalidUser();
                    }else if(status==406 && "dreamTalk-is-empty".equals(message)){
                        value.onDreamTalkEmpty();
                    }else if(status==406 && "invalid-introduction".equals(message)){
                        value.onCreateInvalidIntroduction();
                    }else if(status==406 && "invalid-region".equals(message)){
                        value.onInvalidRegion();
                    }else{
                        value.onRequestFailed();
                        LogUtils.debug("创建失败");
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    value.onRequestFailed();
                    LogUtils.debug("创建失败"+e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                value.onRequestFailed();
                LogUtils.debug("创建失败"+e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                // Rebuilds the request from createBean as it is when called, so it carries the
                // keys written by the upload callbacks.
                return getCreateObservable();
            }

            @Override
            protected void onFinish() {

            }
        };

        updateTokenObserver = new BaseAccessKeyObserver(view) {

            @Override
            protected void onSuccess(String data) throws Exception {
                LogUtils.debug("获取json="+data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    if(status==200&&"OK".equals(message)){
                        // Only imageToken is read; the update chain uploads no audio.
                        String imageUpToken = jsonObject.optString("imageToken");
                        File f =null;
                        //选择的图片类型
                        if("default".equals(updateImageType)){
                            f = updateBean.defaultImageFile;
                        }else if("crop".equals(updateImageType)){
                            f = new File(SnailSleepApplication.communityImageDir,"community_change_crop.jpg");
                        }
                        // When the file is missing or updateImageType is neither type, this chain
                        // only writes a log line.
                        if(f!=null && f.exists()){
                            uploadManager.put(f, null, imageUpToken, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            if (info.isOK()) {
                                                String imageKey = response.optString("key");
                                                updateBean.imageQiniuKey = imageKey;
                                                LogUtils.debugTagged("qiniuImage","Upload Success="+imageKey);
                                                // The new image key is set on updateBean before
                                                // updateDreamTalk copies it into the request body.
                                                updateDreamTalk(updateBean);
                                            } else {
                                                // A failed image upload here only logs, so
                                                // updateDreamTalk is not called.
                                                LogUtils.debugTagged("qiniuImage","Upload Fail");
                                            }
                                            LogUtils.debug("qiniuImage=" + key + ",\r\n " + info + ",\r\n " + response);
                                        }
                                    }, new UploadOptions(null, null, false, new UpProgressHandler() {
                                        @Override
                                        public void progress(String key, double percent) {

                                        }
                                    }, new UpCancellationSignal() {
                                        @Override
                                        public boolean isCancelled() {
                                            return cancelled;
                                        }
                                    })
                            );
                        }else{
                            LogUtils.debug("获取更新token失败");
                        }

                    }else{
                        value.onRequestFailed();
                        LogUtils.debug("获取更新token失败");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    value.onRequestFailed();
                    LogUtils.debug("获取更新token失败"+e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                value.onRequestFailed();
                LogUtils.debug("获取更新token失败"+e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                // Uses the same token request as the create chain; which chain continues depends
                // on the observer subscribed to it.
                return getUploadTokenObservable();
            }

            @Override
            protected void onFinish() {

            }
        };

        updateObserver = new AccessKeyObserver(view) {

            @Override
            protected void onSuccess(String data) throws Exception {
                LogUtils.debug("获取json="+data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if(status==200&&"OK".equals(message)){
                        LogUtils.debug("更新成功");
                        value.onUpdateSuccess();
                    }else if(status==404 && "dreamTalk-not-exists".equals(message)){
                        value.onDreamTalkNotExists();
                    }else if(status==406 && "invalid-introduction".equals(message)){
                        value.onUpdateInvalidIntroduction();
                    }else{
                        value.onRequestFailed();
                        LogUtils.debug("更新失败");
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    value.onRequestFailed();
                    LogUtils.debug("更新失败"+e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                value.onRequestFailed();
                LogUtils.debug("更新失败:"+e.toString());
            }

            @Override
            protected Observable createRequest() {
                return getUpdateObservable();
            }

            @Override
            protected void onFinish() {

            }
        };
    }

    /**
     * Entry point of the create chain: stores the bean and image type, clears cancellation and
     * requests the tokens; every later step runs in the token observer's callbacks.
     */
    public void uploadImage(String type,CommunityDreamTalkBean communityDreamTalkBean) {
        createBean = communityDreamTalkBean;
        createImageType = type;
        cancelled = false;
        Observable observable = getUploadTokenObservable();
        // The builder returns null when signing throws UnsupportedEncodingException, and that case
        // is reported as a failure at once.
        if (observable != null) {
            // The request runs on the io scheduler, delivers on the main thread, and passes
            // through the lifecycle transformer bound to the view's DESTROY event.
            observable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY,value.getLifeSubject()))
                    .subscribe(createTokenObserver);
        } else {
            value.onRequestFailed();
            LogUtils.debug("获取创建token失败");
        }
    }

    /**
     * The token request sends an empty parameter map, which still goes through
     * HttpRequestParamsSign.
     */
    private Observable getUploadTokenObservable(){
        Observable<String> objectObservable = null;
        try{
            HashMap<String, Object> body = new HashMap<>();
            objectObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .getCommunityUploadToken(HttpRequestParamsSign.getRequestParamsSign(body));
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return objectObservable;
    }

    /**
     * Called by the audio upload handler once both keys are known; a caller can also pass a bean
     * whose keys are already filled.
     */
    public void createDreamTalk(CommunityDreamTalkBean communityDreamTalkBean) {
        // Storing the bean first matters because getCreateObservable and createObserver's
        // createRequest read createBean, not the argument.
        createBean = communityDreamTalkBean;
        Observable observable = getCreateObservable();
        if (observable != null) {
            observable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY,value.getLifeSubject()))
                    .subscribe(createObserver);
        } else {
            value.onRequestFailed();
            LogUtils.debug("创建失败");
        }
    }

    private Observable getCreateObservable() {
        Observable<String> objectObservable = null;
        try{
            // Keys are the server's field names; values are copied from createBean at this moment,
            // so later changes to the bean do not reach this request.
            HashMap<String, Object> body = new HashMap<>();
            body.put("user",createBean.userId);
            body.put("dreamTalk",createBean.dreamTalkQiniuKey);
            body.put("image",createBean.imageQiniuKey);
            body.put("imageWidth",createBean.imageWidth);
            body.put("imageLength",createBean.imageLength);
            body.put("region",createBean.region);
            body.put("content",createBean.content);
            body.put("privacy",createBean.privacy);
            body.put("length",createBean.dreamTalkLength);
            // notifyUsers entries go into the same map, so an entry whose key matches a field
            // above replaces that field's value.
            body.putAll(createBean.notifyUsers);

            // The service method receives the signed map built from body.
            objectObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .createCommunityDreamTalk(HttpRequestParamsSign.getRequestParamsSign(body));
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return objectObservable;
    }

    /**
     * Sends only id, user, content and image, so other fields changed on the bean are not sent by
     * this request.
     */
    public void updateDreamTalk(CommunityDreamTalkBean communityDreamTalkBean) {
        // Stored so updateObserver's createRequest rebuilds the same request.
        updateBean = communityDreamTalkBean;
        Observable observable = getUpdateObservable();
        if (observable != null) {
            observable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY,value.getLifeSubject()))
                    .subscribe(updateObserver);
        } else {
            value.onRequestFailed();
            LogUtils.debug("更新失败");
        }
    }

    private Observable getUpdateObservable() {
        Observable<String> objectObservable = null;
        try{
            HashMap<String, Object> body = new HashMap<>();
            body.put("id",updateBean.dreamTalkId);
            body.put("user",updateBean.userId);
            body.put("content",updateBean.content);
            body.put("image",updateBean.imageQiniuKey);

            objectObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .updateCommunityDreamTalk(HttpRequestParamsSign.getRequestParamsSign(body));
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return objectObservable;
    }

    @Override
    public void release() {
        // Each observer is disposed through the overload matching its declared type; the upload
        // flag is set next and the base release runs last.
        dispose(createTokenObserver);
        dispose(updateTokenObserver);
        dispose(createObserver);
        dispose(updateObserver);
        // Sets the flag polled by any upload still in flight.
        cancelUpload();
        super.release();
    }

    /**
     * Disposes the observer when one is given and ignores null; two overloads exist because the
     * fields use two observer types.
     */
    public void dispose(BaseAccessKeyObserver observer){
        if(observer!=null){
            observer.dispose();
        }
    }

    public void dispose(AccessKeyObserver observer){
        if(observer!=null){
            observer.dispose();
        }
    }

    //取消进行中的七牛上传
    public void cancelUpload() {
        // Uploads see the new value on their next isCancelled poll because the field is volatile;
        // a request already sent to the community API is not affected by this flag.
        cancelled = true;
    }
}
