/*
 * Shares a recorded dream-talk clip. fetchUploadToken stores the clip and requests an upload
 * token. tokenObserver then converts the clip's audio file to MP3 with Lame and uploads it through
 * Qiniu's UploadManager. The key the upload returns goes to shareDream, whose request creates the
 * share record on the community server and routes the reply to a view method. audioEntity and
 * dreamId are shared fields: the public entry points set them before building the requests that
 * read them. Most failure paths end in view.requestAd(). release disposes both observers and
 * raises the cancel flag that a running upload polls.
 */
package com.brararen.idream.ui.sleepReport;

import android.content.Context;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.AccessKeyObserver;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.BaseAccessKeyObserver;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.WeakViewPresenter;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.audio.DreamPathUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.lame.Lame;

import org.json.JSONObject;

public class SleepReportSharePresenter extends WeakViewPresenter<SleepReportPresenter>  {

    private Context context;
    private BaseAccessKeyObserver tokenObserver;
    private AccessKeyObserver shareObserver;
    private UploadManager uploadManager;
    /**
     * Set by fetchUploadToken. The token handler reads it to locate the audio file, and
     * createShareObservable reads it for the clip duration; while it is null, neither an upload
     * nor a share request is made.
     */
    private AudioEntivy audioEntity;
    /**
     * Upload key of the MP3, set by shareDream and sent as the "dream" parameter of the share
     * request.
     */
    private String dreamId;
    /**
     * The upload library's cancellation signal reads this from its own thread, hence volatile.
     * Nothing resets it to false, so after cancelUpload every later upload by this instance also
     * reports cancelled.
     */
    private volatile boolean uploadCancelled = false;

    public SleepReportSharePresenter(SleepReportPresenter view) {
        super(view);
        // Application context, used only for string resource lookups in createShareObservable.
        context = SnailSleepApplication.getApplicationInstance().getApplicationContext();
        // Files above 512 KiB are uploaded in 256 KiB chunks, so a 1 MiB MP3 goes up as four
        // chunks and a 300 KiB one in a single request. A null recorder keeps no record of chunks
        // already sent.
        Configuration builder = new Configuration.Builder()
                .chunkSize(256 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(512 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .responseTimeout(60)          // 服务器响应超时
                .recorder(null)           // recorder分片上传时，已上传片记录器
                .zone(FixedZone.zone0)         // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .urlConverter(HttpUrlConfig.QINIU_URL_CONVERTER) // the upload host through the idream.host setting
                .build();
        uploadManager = new UploadManager(builder);
        initObservers(view);
    }

    /**
     * createRequest in each observer returns a fresh request built by the same helper the matching
     * public entry point uses.
     */
    private void initObservers(SleepReportPresenter view) {
        tokenObserver = new BaseAccessKeyObserver(view) {
            @Override
            protected void onFinish() {

            }

            @Override
            protected void onSuccess(String json) throws Exception {
                try {
                    JSONObject resObject = new JSONObject(json);
                    int status = resObject.optInt("status");
                    String msg = resObject.optString("message");
                    // Only status 200 with message "OK" counts as a granted token. Any other reply
                    // falls back to requestAd.
                    if (status == 200 && "OK".equals(msg)) {
                        final String token = resObject.optString("token");
                        if (audioEntity != null) {
                            // The raw recording's path is derived from the clip's dream data,
                            // dream ID and sleep ID.
                            String filePath = DreamPathUtils.getFilePath(audioEntity.getDreamData(), audioEntity.getDreamID(), audioEntity.getSleepID());
                            File file = new File(filePath);
                            if (file != null && file.exists()) {
                                // Lame writes the MP3 beside the source, with ".mp3" appended to
                                // the full path. The upload starts only if the call returns 1 and
                                // the output file exists.
                                int ret = Lame.convertmp3(filePath, filePath + ".mp3");
                                File mp3 = new File(filePath + ".mp3");
                                if (ret == 1 && mp3 != null && mp3.exists()) {
                                    // A null key lets the server choose the object key; the key it
                                    // reports back is what gets shared.
                                    uploadManager.put(mp3, null, token, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            if (info.isOK()) {
                                                String key1 = res.optString("key");
                                                SnailLogger.errorTagged("qiniuShare", "Upload Success=" + key1);
                                                // A default or empty key counts as a failed upload
                                                // and gets the ad fallback instead of a share.
                                                if (StringUtils2.isDefaultOrEmpty(key1)) {
                                                    SleepReportSharePresenter.this.view.requestAd();
                                                } else {
                                                    shareDream(key1);
                                                }
                                                // The MP3 is deleted only on the success branch;
                                                // after a failed upload it stays on disk next to the
                                                // recording.
                                                if (mp3.exists()) {
                                                    mp3.delete();
                                                }
                                            } else {
                                                SleepReportSharePresenter.this.view.requestAd();
                                            }
                                        }
                                    }, new UploadOptions(null, null, false, new UpProgressHandler() {
                                        @Override
                                        public void progress(String key, double percent) {
                                        }
                                    }, new UpCancellationSignal() {
                                        @Override
                                        public boolean isCancelled() {
                                            return uploadCancelled;
                                        }
                                    }));
                                } else {
                                    SnailLogger.error("音频文件不存在失败");
                                    SleepReportSharePresenter.this.view.requestAd();
                                }
                            } else {
                                SnailLogger.error("音频文件不存在失败");
                                SleepReportSharePresenter.this.view.requestAd();
                            }
                        } else {
                            SnailLogger.error("参数错误失败");
                            SleepReportSharePresenter.this.view.requestAd();
                        }
                    } else {
                        SleepReportSharePresenter.this.view.requestAd();
                        SnailLogger.error("获取创建token失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SleepReportSharePresenter.this.view.requestAd();
                    SnailLogger.error("获取创建token失败"+e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean networkError) throws Exception {
                // The view is null-checked here before the fallback is shown.
                if (SleepReportSharePresenter.this.view != null) {
                    SleepReportSharePresenter.this.view.requestAd();
                }
                SnailLogger.error("获取创建token失败"+e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                return requestUploadToken();
            }
        };
        shareObserver = new AccessKeyObserver(view) {
            @Override
            protected void onFinish() {

            }

            @Override
            protected void onSuccess(String json) throws Exception {
                // Status 200 "OK" passes the returned unique to requestReport. Status 406
                // "user-not-exists" calls requestDreamTalk, and 406 "invalid-length" calls
                // requestSnore. Any other reply, or an unparsable body, gets requestAd.
                SnailLogger.error("获取json="+json);
                try {
                    JSONObject resObject = new JSONObject(json);
                    String msg = resObject.optString("message");
                    int status = resObject.optInt("status");
                    if (status == 200 && "OK".equals(msg)) {
                        SnailLogger.error("创建成功");
                        String unique = resObject.optString("unique");
                        SleepReportSharePresenter.this.view.requestReport(unique);
                    } else if (status == 406 && "user-not-exists".equals(msg)) {
                        SleepReportSharePresenter.this.view.requestDreamTalk();
                    } else if (status == 406 && "invalid-length".equals(msg)) {
                        SleepReportSharePresenter.this.view.requestSnore();
                    } else {
                        SleepReportSharePresenter.this.view.requestAd();
                        SnailLogger.error("创建失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SleepReportSharePresenter.this.view.requestAd();
                    SnailLogger.error("创建失败"+e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean networkError) throws Exception {
                if (SleepReportSharePresenter.this.view != null) {
                    SleepReportSharePresenter.this.view.requestAd();
                }
            }

            @Override
            protected Observable createRequest() {
                return createShareObservable();
            }
        };
    }

    /**
     * The response is observed on the trampoline scheduler, so onSuccess runs on the io thread,
     * not the main thread. That includes the MP3 conversion and the call that starts the upload.
     * The lifecycle transformer ends the stream at the view's DESTROY event.
     */
    public void fetchUploadToken(AudioEntivy audioEntity) {
        this.audioEntity = audioEntity;
        Observable uploadTokenObservable = requestUploadToken();
        if (uploadTokenObservable != null && tokenObserver != null) {
            uploadTokenObservable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.trampoline())
                    .compose(RetrofitUtil.<String>getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                    .subscribe(tokenObserver);
        } else {
            // A null request (encoding failure while signing) or a missing observer falls back to
            // the ad.
            view.requestAd();
            SnailLogger.error("获取创建token失败");
        }
    }

    /**
     * Signs an empty parameter map. If signing throws UnsupportedEncodingException, null is
     * returned, and callers treat null as failure.
     */
    private Observable requestUploadToken() {
        Observable<String> observable = null;
        try {
            Map<String, Object> map = new HashMap<>();

            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .getShareDreamTalkUploadToken(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * Unlike the token request, the share reply is delivered on the Android main thread.
     */
    public void shareDream(String dream) {
        this.dreamId = dream;
        Observable shareDreamTalObservable = createShareObservable();
        if (shareDreamTalObservable != null && shareObserver != null) {
            shareDreamTalObservable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.<String>getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                    .subscribe(shareObserver);
        } else {
            view.requestAd();
            SnailLogger.error("分享失败");
        }
    }

    /**
     * Returns null unless a logged-in user's unique is stored under "LOGIN_USER" and a clip has
     * been set. shareDream treats null as failure.
     */
    private Observable createShareObservable() {
        String unique = PrefsUtils.getString("LOGIN_USER", "");
        if (!StringUtils2.isDefaultOrEmpty(unique) && audioEntity != null) {
            // The region defaults to a string resource. The first local user row matching unique
            // overrides it, and a blank stored region falls back to the default again.
            String region = context.getResources().getString(R.string.woniu_xingqiu);
            List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
            if (iDreamUsers != null && iDreamUsers.size() > 0) {
                IDreamUser iDreamUser = iDreamUsers.get(0);
                if (iDreamUser != null) {
                    region = iDreamUser.getRegion();
                } else {
                    region = context.getResources().getString(R.string.woniu_xingqiu);
                }
            }
            if (StringUtils2.isDefaultOrEmpty(region))
                region = context.getResources().getString(R.string.woniu_xingqiu);
            Observable<String> observable = null;
            try {
                Map<String, Object> map = new HashMap<>();
                map.put("user", unique);
                map.put("dream", dreamId);
                map.put("region", region);
                // The duration is sent as text, so a clip duration of 12 becomes "12".
                map.put("length", "" + audioEntity.getDuration());
                observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                        .createShareDreamTalk(HttpRequestParamsSign.getRequestParamsSign(map));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return observable;
        } else {
            return null;
        }
    }

    @Override
    public void release() {
        super.release();
        if (shareObserver != null) {
            shareObserver.dispose();
        }
        if (tokenObserver != null) {
            tokenObserver.dispose();
        }
        cancelUpload();
    }

    public void cancelUpload() {
        this.uploadCancelled = true;
    }

}
