/*
 * Lists recorded sleep sounds (sleep talk, snoring, voices and noise) in a RecyclerView and
 * handles playing, uploading and downloading them. Whether a row plays depends on whether its id
 * matches the id held by the shared DreamTalkPlayer. A tap on the play icon only changes that id
 * and refreshes the list, and the rebind then calls playEntry. Local clips play from a path built
 * by AudioFileResolver. Cloud clips play a downloaded file if it still exists; otherwise
 * requestAndPlay asks the server for a URL, and the observer built by setupUrlObserver plays that
 * URL or downloads it. Upload converts the local file to MP3, posts it as multipart and stores the
 * returned unique id on the database record, while one SVProgressHUD shows progress for upload and
 * download.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.service.ApiResultObserver;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.my_dreamtalk.adapter.DreamTalkPlayer;
import com.brararen.idream.ui.widget.audioProgress.AudioViewWithoutScroll;
import com.brararen.idream.utils.AudioUtil.AudioFileResolver;
import com.brararen.idream.utils.audio.AudioPlayer;
import com.brararen.idream.utils.FileDownloader;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.DateUtils;
import com.brararen.idream.utils.LoginUtils;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.audio.AudioTypes.DreamType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.lame.Lame;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DreamSnoreAdapter extends RecyclerView.Adapter<DreamSnoreAdapter.DreamSnoreViewHolder> {

    /**
     * setAudioList replaces this whole list, and click listeners index into whichever list is
     * current when they fire.
     */
    private List<AudioEntivy> audioList = new ArrayList<>();
    private Activity activity;
    private AudioPlayer audioPlayer;
    /**
     * Decides whether rows offer upload and local playback ("LOCAL") or download and URL playback
     * ("CLOUD"); with any other value, binding and playEntry skip both branches.
     */
    private String sourceType = "";  // LOCAL=本地    CLOUD=云端
    /**
     * In "EDIT", rows shift to reveal the select icon and the upload and download icons are
     * hidden.
     */
    private String editMode = "NORMAL";  // NORMAL=正常   EDIT=编辑
    private SVProgressHUD progressHud;
    /**
     * Rebuilt by setupUrlObserver before each request, so each new request replaces the observer
     * of the one before it.
     */
    private ApiResultObserver playRequestObserver;
    /**
     * Shared holder of the id of the row that should play; an empty string means no row.
     */
    public DreamTalkPlayer playingHolder;

    private PublishSubject<LifecycleEvent> actionSubject = PublishSubject.create();

    public DreamSnoreAdapter(Activity activity, String sourceType) {
        this.activity = activity;
        this.sourceType = sourceType;
        playingHolder = DreamTalkPlayer.getInstance();
        progressHud = new SVProgressHUD(activity);
    }

    /**
     * actionType is "PLAY" or "DOWNLOAD". The observer must be built first because the subscribe
     * call below reads the playRequestObserver field.
     */
    private void requestAndPlay(AudioEntivy item, String actionType) {
        String id = item.getCloudServerUnique();
        setupUrlObserver(item, actionType);
        Observable<String> observable = fetchCloudAudioUrl(id);
        if (observable != null) {
            // The request runs on the io scheduler and its result arrives on the main thread,
            // because onSuccess touches the player and calls notifyDataSetChanged.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(playRequestObserver);
        } else {
            LogUtils.i("获取播放链接失败");
        }

    }

    /**
     * Sends the clip's server id as the "unique" parameter in a signed request. Returns null when
     * signing throws UnsupportedEncodingException, which requestAndPlay checks for.
     */
    private Observable fetchCloudAudioUrl(String id) {
        Observable<String> observable = null;
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("unique", id);
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create()).getCloudAudioUrl(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    private void setupUrlObserver(AudioEntivy item, String actionType) {
        String id = item.getCloudServerUnique();
        // The anonymous observer captures item and actionType, so the response handler knows which
        // clip it serves and whether to play or download it.
        playRequestObserver = new ApiResultObserver(actionSubject) {

            @Override
            protected void onStart() {

            }

            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.d("云端梦话下载链接json=" + result);
                // The reply must be JSON with status 200 and message "OK". For example,
                // {"status":500} stops at the first check; it only closes the HUD and goes no
                // further.
                JSONObject object = new JSONObject(result);
                int status = object.getInt("status");
                if (status != 200) {
                    LogUtils.d("服务器访问失败：");
                    DreamSnoreAdapter.this.dismissProgress();
                    return;
                }
                String message = object.getString("message");
                if (!"OK".equals(message)) {
                    LogUtils.d("服务器访问失败：");
                    DreamSnoreAdapter.this.dismissProgress();
                    return;
                }
                String url = object.getString("url");
                if ("PLAY".equals(actionType)) {
                    // Plays only when the player is idle, so a late reply does not cut into audio
                    // that is already playing.
                    if (!audioPlayer.isPlaying()) {
                        audioPlayer.play(url);
                        LogUtils.d("播放录音：" + url);
                    }
                } else if ("DOWNLOAD".equals(actionType)) {
                    //下载
                    if (StringUtils.isEmpty(url)) {
                        DreamSnoreAdapter.this.dismissProgress();
                        return;
                    }
                    // The name is "download_" followed by the begin time as 14 digits
                    // (yyyyMMddHHmmss). With no begin time it stays just "download_".
                    String filename = "download_";
                    final Long sleepID = item.getBeginTime();
                    if (sleepID != null) {
                        filename = filename + DateUtils.formatDate("yyyyMMddHHmmss", new Date(sleepID));
                    }
                    final String savedName = filename;
                    File localFile = new File(SnailSleepApplication.CLOUD_DREAM_TALK_DOWN_PATH, filename);
                    // Any earlier file with the same name is removed so the download writes a
                    // fresh copy.
                    if (localFile.exists()) {
                        localFile.delete();
                    }
                    // The last argument is a 20000 ms timeout handed to the downloader.
                    FileDownloader.downloadWithTimeout(url, SnailSleepApplication.CLOUD_DREAM_TALK_DOWN_PATH, filename, new FileDownloader.DownloadListener() {
                        @Override
                        public void onProgress(int progress, int fileSize, double speed, boolean isPause, String videoId, String key, String filePath) {
                            // Progress reports with a zero file size are only logged, because
                            // completion cannot be judged from them.
                            if (fileSize == 0) {
                                LogUtils.i("文件大小错误");
                                return;
                            }
                            // Completion is taken as speed equal to 100 or progress reaching
                            // fileSize. The item is then marked downloaded with its full path, the
                            // rows refresh and the HUD closes.
                            if (fileSize != 0 && (speed == 100 || progress == fileSize)) {
                                item.setDownload(true);
                                item.setDownloadPath(SnailSleepApplication.CLOUD_DREAM_TALK_DOWN_PATH + "/" + savedName);
                                notifyDataSetChanged();
                                LogUtils.i("下载成功");
                                dismissProgressAndRefresh();
                                // The matching database row, looked up by item id, gets the same
                                // flag and path so they outlast the in-memory list. With no row,
                                // only the in-memory item changes.
                                dreamRecord entity = SleepDaoFactory.dreamRecordDao.load(item.getId());
                                if (entity != null) {
                                    entity.setIsDownload(item.isDownload());
                                    entity.setDownloadPath(item.getDownloadPath());
                                    SleepDaoFactory.dreamRecordDao.update(entity);
                                }
                            }
                        }
                    }, 20000);
                }
            }

            @Override
            protected Observable createObservable() {
                return fetchCloudAudioUrl(id);
            }

            @Override
            protected void onError(Throwable e, boolean isNetWorkError) throws Exception {
                LogUtils.d("服务器访问失败：" + e.toString());
                DreamSnoreAdapter.this.dismissProgress();
            }
        };
    }

    /**
     * Called from onBindViewHolder for the row whose id matches the shared playing id. It stops
     * any audio, attaches a listener bound to this holder and then picks the audio source.
     */
    private void playEntry(DreamSnoreViewHolder holder, int pos) {
        final AudioEntivy item = audioList.get(pos);

        audioList.get(pos).setPlaying(true);
        audioPlayer = AudioPlayer.getInstance(activity);
        // Stopping before the listener is replaced keeps the previous row from receiving progress
        // for the new clip.
        audioPlayer.stop();
        audioPlayer.setPlaybackListener(new AudioPlayer.PlaybackListener() {
            @Override
            public void onProgress(float progress) {
                holder.audioView.setProgress(progress);
            }

            @Override
            public void onCompletion2() {
                holder.playStateIcon.setImageResource(R.drawable.report_voice_btn_play);
                holder.audioView.setProgress(0);
                playingHolder.setPlayingId("");
                notifyDataSetChanged();
            }
        });

        // For cloud clips, a downloaded item with a non-empty path to an existing file plays
        // locally; every other case asks the server for a URL.
        if ("CLOUD".equals(sourceType)) {  //云端录音
            if (item.isDownload()) {
                String path = item.getDownloadPath();
                if (StringUtils.isEmpty(path)) {
                    requestAndPlay(item, "PLAY");
                } else {
                    File local = new File(path);
                    if (local.exists()) {
                        try {
                            if (!audioPlayer.isPlaying()) {
                                audioPlayer.play(path);
                                // If local playback later fails, the item is marked not
                                // downloaded, the database row is updated to match, and the clip
                                // is streamed from the server instead.
                                audioPlayer.setOnErrorListener(new AudioPlayer.PlaybackErrorListener() {
                                    @Override
                                    public void error() {
                                        LogUtils.d("播放错误：");
                                        try {
                                            item.setDownload(false);
                                            item.setDownloadPath("");
                                            notifyDataSetChanged();
                                            dreamRecord entity = SleepDaoFactory.dreamRecordDao.load(item.getId());
                                            if (entity != null) {
                                                entity.setIsDownload(item.isDownload());
                                                entity.setDownloadPath(item.getDownloadPath());
                                                SleepDaoFactory.dreamRecordDao.update(entity);
                                            }
                                        } catch (Exception e) {
                                        }
                                        requestAndPlay(item, "PLAY");
                                    }
                                });
                                LogUtils.d("播放录音：" + path);
                            }
                        } catch (IOException e) {
                            // A play call that throws IOException falls back to the server URL in
                            // the same way.
                            e.printStackTrace();
                            requestAndPlay(item, "PLAY");
                        }
                    } else {
                        requestAndPlay(item, "PLAY");
                    }
                }
            } else {
                requestAndPlay(item, "PLAY");
            }
        } else if ("LOCAL".equals(sourceType)) {  //本地录音
            try {
                // The local file path comes from the clip's dream data, dream type and sleep id.
                String audioName = AudioFileResolver.getVoiceDir(item.getDreamData(), item.getDreamID(), item.getSleepID());
                if (!audioPlayer.isPlaying()) {
                    audioPlayer.play(audioName);
                    LogUtils.d("播放录音：" + audioName);
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.d("播放文件失败,打开文件失败：" + e.toString());
            }
        }
    }

    /**
     * Caches the views of one item_dream_snore row so binding does no lookups.
     */
    static class DreamSnoreViewHolder extends RecyclerView.ViewHolder {
        ImageView selectIcon, playStateIcon, uploadIcon,downloadIcon;
        TextView dateText, typeText, timeText, durationText;
        AudioViewWithoutScroll audioView;
        RelativeLayout rootLayout, detailLayout;

        public DreamSnoreViewHolder(@NonNull View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_select);
            dateText = itemView.findViewById(R.id.tv_date);
            typeText = itemView.findViewById(R.id.tv_type);
            playStateIcon = itemView.findViewById(R.id.img_play_state);
            audioView = itemView.findViewById(R.id.audioview);
            durationText = itemView.findViewById(R.id.tv_duration);
            timeText = itemView.findViewById(R.id.tv_time);
            uploadIcon = itemView.findViewById(R.id.iv_upload);
            downloadIcon = itemView.findViewById(R.id.iv_download);
            detailLayout = itemView.findViewById(R.id.rl_detail);
            rootLayout = itemView.findViewById(R.id.rl_root);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return audioList == null ? 0 : audioList.size();
    }


    /**
     * Dismisses only while the HUD is showing, so any ending path can call it.
     */
    public void dismissProgress() {
        if (progressHud != null) {
            if (progressHud.isShowing()) {
                progressHud.dismiss();
            }
        }
    }

    /**
     * Also rebinds every row so icons reflect changed download or upload state.
     */
    public void dismissProgressAndRefresh() {
        if (progressHud != null) {
            if (progressHud.isShowing()) {
                progressHud.dismiss();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the upload-failed string as an info message on the HUD.
     */
    public void showUploadFailed() {
        if (progressHud != null) {
            progressHud.showInfoWithStatus(activity.getResources().getString(R.string.sleep_report_upload_dreamtalk_failed));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DreamSnoreViewHolder holder, final int position) {
        final AudioEntivy item = audioList.get(position);

        // Edit mode scrolls the row content right by 24 dp to reveal the select icon. Normal mode
        // resets the scroll because holders are recycled from either mode.
        if ("NORMAL".equals(editMode)) {
            holder.selectIcon.setVisibility(View.GONE);
            holder.itemView.scrollTo(0, 0);
        } else if ("EDIT".equals(editMode)) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.itemView.scrollTo(-DensityUtils.dp2px(24), 0);
        }

        // The player's progress values are set against a max of 1.
        holder.audioView.setMax(1);

        // The upload icon appears only for a local clip with no server id, while a user is logged
        // in and the list is not in edit mode.
        if ("LOCAL".equals(sourceType)) {
            String id = item.getCloudServerUnique();
            if (TextUtils.isEmpty(id)) {
                if (LoginUtils.isLoggedIn()) {
                    if("EDIT".equals(editMode)){
                        holder.uploadIcon.setVisibility(View.GONE);
                    }else{
                        holder.uploadIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.uploadIcon.setVisibility(View.GONE);
                }
            } else {
                holder.uploadIcon.setVisibility(View.GONE);
            }
        } else if ("CLOUD".equals(sourceType)) {
            // The download icon appears only for a cloud clip not yet downloaded, outside edit
            // mode.
            if (item.isDownload()) {
                holder.downloadIcon.setVisibility(View.GONE);
            } else {
                if("EDIT".equals(editMode)){
                    holder.downloadIcon.setVisibility(View.GONE);
                }else{
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        // The begin time is epoch milliseconds; one value gives both the date line and the clock
        // time.
        Long sleepID = item.getBeginTime();
        if (sleepID != null) {
            holder.dateText.setText(DateUtils.formatDate("yyyy.MM.dd", new Date(sleepID)));
            holder.timeText.setText(DateUtils.formatDate("HH:mm", new Date(sleepID)));
        }

        int duration = item.getDuration();
        // The duration is shown as the bare number from the item.
        holder.durationText.setText("" + duration);

        int dreamID = item.getDreamID();
        // dreamID is compared with DreamType ordinals; any id that matches none of the first three
        // shows the noise label.
        if (dreamID == DreamType.DREAM_TALK.ordinal()) {
            holder.typeText.setText("梦话");
        } else if (dreamID == DreamType.SNORE.ordinal()) {
            holder.typeText.setText("鼾声");
        } else if (dreamID == DreamType.PEOPLE_VOICE.ordinal()) {
            holder.typeText.setText("人声");
        } else {
            holder.typeText.setText("噪音");
        }

        if (item.isChecked()) {
            holder.selectIcon.setImageResource(R.drawable.icon_dreamsnore_selected);
        } else {
            holder.selectIcon.setImageResource(R.drawable.icon_dreamsnore_normal);
        }

        // Binding starts playback. The row whose id matches the shared playing id runs playEntry
        // only while the player is idle, so a refresh during playback does not restart it. Clear
        // the id before a refresh that should not resume it.
        if (playingHolder.isPlaying("" + item.getId())) {
            holder.playStateIcon.setImageResource(R.drawable.report_voice_btn_pause);
            // Checks the shared player instance directly, since the audioPlayer field is set only
            // once playEntry has run.
            if (!AudioPlayer.getInstance(activity).isPlaying()) {
                playEntry(holder, position);
            }
        } else {
            holder.playStateIcon.setImageResource(R.drawable.report_voice_btn_play);
        }

        // Checking toggles the item and its icon in place, with no refresh, so other rows keep
        // their state.
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isChecked()) {
                    holder.selectIcon.setImageResource(R.drawable.icon_dreamsnore_normal);
                    item.setChecked(false);
                } else {
                    holder.selectIcon.setImageResource(R.drawable.icon_dreamsnore_selected);
                    item.setChecked(true);
                }
            }
        });

        holder.playStateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops current audio first. Tapping the playing row clears the shared id, and
                // tapping any other row makes it the playing id. The refresh then starts playback
                // through onBindViewHolder.
                AudioPlayer.getInstance(activity).stop();

                audioList.get(position).setIsPlay(1);
                String id = "" + audioList.get(position).getId();
                if (playingHolder.isPlaying(id)) {
                    playingHolder.setPlayingId("");
                } else {
                    playingHolder.setPlayingId(id);
                }
                notifyDataSetChanged();
            }
        });

        holder.uploadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioEntivy entivy = audioList.get(position);
                String id = entivy.getCloudServerUnique();
                // Uploads only when the clip has no server id yet; playback is stopped and the HUD
                // shown before conversion starts.
                if (TextUtils.isEmpty(id)) {
                    if (progressHud != null) {
                        progressHud.showWithStatus(activity.getResources().getString(R.string.sleep_report_upload_dreamtalk));
                    }
                    stopPlayback();
                    uploadDreamtalk2(entivy);
                }
            }
        });

        holder.downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressHud != null) {
                    // Download reuses the URL request with "DOWNLOAD", so the reply saves a file
                    // instead of playing it.
                    progressHud.showWithStatus("正在下载");
                }
                requestAndPlay(item, "DOWNLOAD");
            }
        });
    }


    @NonNull
    @Override
    public DreamSnoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView adds the view itself with
        // the right layout params.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_dream_snore, parent, false);
        DreamSnoreViewHolder viewHolder = new DreamSnoreViewHolder(itemView);
        return viewHolder;
    }

    public void setAudioList(List<AudioEntivy> audioList) {
        // The list is kept by reference; later changes to the caller's list show up on the next
        // refresh.
        this.audioList = audioList;
        this.notifyDataSetChanged();
    }

    public void setEditMode(String editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Clearing the shared id matters as much as stopping: without it, the next bind of that row
     * would start playback again.
     */
    public void stopPlayback() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        playingHolder.setPlayingId("");

    }

    /**
     * 上传梦话
     */
    public void uploadDreamtalk2(final AudioEntivy entivy) {

        // Lame.convertmp3 writes an MP3 next to the source, named with ".mp3" appended. A return
        // of 1 plus the file existing counts as success.
        String path = AudioFileResolver.getVoiceDir(entivy.getDreamData(), entivy.getDreamID(), entivy.getSleepID());
        File localFile = new File(path);
        if (localFile.exists()) {
            int ret = Lame.convertmp3(path, path + ".mp3");  //文件转换mp3
            final File file = new File(path + ".mp3");
            if (ret == 1 && file.exists()) { //转换成功
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                // The multipart form carries the MP3 under "cloudDream", with user info and the
                // terminal flag "ANDROID" as plain-text parts.
                MultipartBody.Part body = MultipartBody.Part.createFormData("cloudDream", file.getName(), fileBody);
                RequestBody strBody_Userinfo = RequestBody.create(MediaType.parse("text/plain"), UserUtils.getUserInfo());
                RequestBody strBody_terminalFlag = RequestBody.create(MediaType.parse("text/plain"), "ANDROID");
                Observable<String> observable = RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequest().uploadDreamtalk(strBody_Userinfo, strBody_terminalFlag, body));
                observable.subscribe(new CallSubscriber<String>() {
                    @Override
                    public void onSuccess(String json) {
                        LogUtils.d("梦话上传返回结果：" + json);
                        dismissProgressAndRefresh();

                        // The temporary MP3 is deleted after both success and failure, leaving
                        // only the original recording.
                        if (file.exists()) {
                            file.delete();
                        }

                        try {
                            JSONObject object = new JSONObject(json);
                            // The database row is found by its begin time (first match), and the
                            // server's "unique" is stored on it; optString yields an empty string
                            // if the reply lacks that key.
                            dreamRecord record = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.BeginTime.eq(entivy.getBeginTime())).limit(1).build().unique();
                            record.setCloudServerUnique(object.optString("unique"));
                            SleepDaoFactory.dreamRecordDao.update(record);
                        } catch (JSONException e) {
                            LogUtils.d(e.toString());
                        }

                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        LogUtils.d("梦话上传返回结果：" + throwable.toString());
                        dismissProgressAndRefresh();
                        if (file.exists()) {
                            file.delete();
                        }

                    }
                });
            } else {
                // If conversion fails or the source file is missing, the HUD closes and no request
                // is sent.
                dismissProgress();
            }
        } else {
            dismissProgress();
        }

    }
}
