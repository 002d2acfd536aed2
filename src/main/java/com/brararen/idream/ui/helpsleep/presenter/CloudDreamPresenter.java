/*
 * Downloads run as one batch that shares a countdown, so the screen learns after each clip how
 * many are left. Each clip first asks the server for its url with a signed request, checks the
 * reply, then hands the url to FileDownloader; every failure along the way goes through
 * downloadFailed. Deleting keeps this presenter on the EventBus only while a delete is pending:
 * deleteCloudAudios registers, and either the completion event or failedDelete unregisters. Screen
 * access (lifecycle subject, activity) is borrowed from the view for the inner DreamTalkPresenter.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import android.app.Activity;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.my_dreamtalk.DreamTalkListView;
import com.brararen.idream.ui.my_dreamtalk.DreamTalkPresenter;
import com.brararen.idream.utils.DateUtils;
import com.brararen.idream.utils.FileDownloader;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The cloud recordings of CloudDreamSnoreActivity. Listing and deleting are DreamTalkPresenter's
 * requests (the listed clips become dreamRecord rows; a delete ends in DELETE_AUDIO_DATA_COMPLETE);
 * a download asks each clip's url and saves it in the cloud dream-talk folder as
 * "download_" + its begin time (yyyyMMddHHmmss), as the list's own download does.
 */
public class CloudDreamPresenter extends BasePresenter<CloudDreamView> implements DreamTalkListView {

    /**
     * Built with this presenter as its view, so its callbacks (showData, showNoDataView,
     * failedDelete) arrive here and are passed on.
     */
    private final DreamTalkPresenter cloudRequests;

    public CloudDreamPresenter(CloudDreamView view) {
        super(view);
        cloudRequests = new DreamTalkPresenter(this);
    }

    public void loadCloudAudios() {
        cloudRequests.requestCloudAudio();
    }

    public void deleteCloudAudios(List<String> uniques) {
        // listens only until this delete reports back
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        cloudRequests.deleteCloudAudio(uniques);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsonPayload event) {
        // Other JsonPayload types are ignored and the registration stays, still waiting for the
        // delete to complete.
        if (event != null && event.getType() == EventType.DELETE_AUDIO_DATA_COMPLETE) {
            EventBus.getDefault().unregister(this);
            if (view != null) {
                view.onDeleteSuccess();
            }
        }
    }

    public void downloadCloudAudios(List<AudioEntivy> audios) {
        // One counter for the whole batch, counted down once per clip. Example with 3 clips: a
        // success reports 2, a failure then 1, the last clip 0. An empty list starts no request
        // and reports nothing.
        AtomicInteger left = new AtomicInteger(audios.size());
        for (AudioEntivy audio : audios) {
            requestUrlAndDownload(audio, left);
        }
    }

    private Observable<String> buildUrlRequest(String unique) {
        Map<String, Object> params = new HashMap<>();
        params.put("unique", unique);
        try {
            return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(),
                    StringConverterFactory.create()).getCloudAudioUrl(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            // An encoding failure while signing yields no request; callers must test for null.
            return null;
        }
    }

    private void requestUrlAndDownload(final AudioEntivy audio, final AtomicInteger left) {
        Observable<String> request = buildUrlRequest(audio.getCloudServerUnique());
        if (request == null) {
            // A request that could not be built still counts as a finished clip, so the countdown
            // can reach 0.
            downloadFailed(left);
            return;
        }
        request.compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                .subscribe(new BaseRequestObserver(this) {
                    @Override
                    protected void onSuccess(String s) throws Exception {
                        // the reply must be status 200, message "OK" and carry the url
                        JSONObject object = new JSONObject(s);
                        String url = object.optString("url");
                        // Example: {"status":200,"message":"OK","url":""} fails because the url is
                        // empty.
                        if (object.optInt("status") != 200 || !"OK".equals(object.optString("message")) || StringUtils.isEmpty(url)) {
                            downloadFailed(left);
                            return;
                        }
                        download(audio, url, left);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean canRetry) throws Exception {
                        LogUtils.d("云端录音链接获取失败：" + e);
                        downloadFailed(left);
                    }

                    @Override
                    protected Observable createRequestObservable() {
                        // Builds the same url request afresh for BaseRequestObserver, which asks
                        // for one when it repeats the call.
                        return buildUrlRequest(audio.getCloudServerUnique());
                    }

                    // Nothing to do here: the outcome was already reported from onSuccess or
                    // onFailure.
                    @Override
                    protected void onRequestFinished() {
                    }
                });
    }

    private void download(final AudioEntivy audio, String url, final AtomicInteger left) {
        String fileName = "download_";
        // Without a begin time the file is named just "download_".
        if (audio.getBeginTime() != null) {
            fileName = fileName + DateUtils.formatDate("yyyyMMddHHmmss", new Date(audio.getBeginTime()));
        }
        // The same folder and name passed to the downloader, kept to record where the file landed.
        final String path = SnailSleepApplication.CLOUD_DREAM_TALK_DOWN_PATH + "/" + fileName;
        FileDownloader.downloadWithTimeout(url, SnailSleepApplication.CLOUD_DREAM_TALK_DOWN_PATH, fileName, new FileDownloader.DownloadListener() {
            // The listener can be called many times; only the first decisive call (failure or
            // completion) counts, so a clip never lowers the countdown twice.
            boolean reported = false;

            @Override
            public void onProgress(int completed, int total, double percent, boolean status, String url, String saveDir, String name) {
                if (reported) {
                    return;
                }
                // total 0 is the downloader's failure report
                if (total == 0) {
                    reported = true;
                    downloadFailed(left);
                } else if (percent == 100 || completed == total) {
                    reported = true;
                    audio.setDownload(true);
                    audio.setDownloadPath(path);
                    // The local row with the same id is updated too, so the stored list also shows
                    // the clip as downloaded; without such a row only the entity changes.
                    dreamRecord record = SleepDaoFactory.dreamRecordDao.load(audio.getId());
                    if (record != null) {
                        record.setIsDownload(true);
                        record.setDownloadPath(path);
                        SleepDaoFactory.dreamRecordDao.update(record);
                    }
                    if (view != null) {
                        view.onDownloadSuccess(audio, left.decrementAndGet());
                    }
                }
            }
        }, 20000);
    }

    /**
     * Shared end for every failed step: unsigned request, failed or bad url reply, and downloader
     * failure.
     */
    private void downloadFailed(AtomicInteger left) {
        int count = left.decrementAndGet();
        if (view != null) {
            view.onDownloadFailed(count);
        }
    }

    // DreamTalkPresenter's reports, passed on to the screen

    @Override
    public void showData() {
        if (view != null) {
            view.onCloudRecordsLoaded();
        }
    }

    @Override
    public void showNoDataView() {
        if (view != null) {
            view.onCloudRecordsCleared();
        }
    }

    @Override
    public void failedDelete() {
        // Unregisters only if a delete registered this presenter, ending its wait for a completion
        // event that will not come.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (view != null) {
            view.onDeleteFailed();
        }
    }

    @Override
    public PublishSubject<LifecycleEvent> getLifeSubject() {
        // DreamTalkPresenter runs its requests against the screen's own lifecycle and activity
        // through these two.
        return view.getLifeSubject();
    }

    @Override
    public Activity getActivityContext() {
        return view.getActivityContext();
    }
}
