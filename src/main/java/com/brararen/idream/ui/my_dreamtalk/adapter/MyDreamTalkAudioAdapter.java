/*
 * Drives a RecyclerView list of recorded sleep audio clips. Each row shows a start time, a length
 * bar and mark, upload, share and delete buttons, and its play state comes from a shared
 * DreamTalkFoldState. When a row that the fold state reports as playing is bound, playback starts
 * through the AudioPlayer singleton, either from a local file or, in mode 2, from a URL fetched
 * from the server. Uploading converts the local clip to MP3, gets a token from the server, sends
 * the file to Qiniu storage and then stores the returned unique in the database row and the list
 * item; a cloud delete clears that link again. The upload, delete and download flows share
 * currentAudio, currentPosition and one progress HUD, and they report back through
 * OnItemActionListener and an EventBus refresh event.
 */
package com.brararen.idream.ui.my_dreamtalk.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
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
import com.brararen.idream.audio.SoundType;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.service.ApiObserver;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityChooseDreamTalkActivity;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.widget.audioProgress.AudioViewWithoutScroll;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.audio.AudioPlayer;
import com.brararen.idream.utils.audio.DreamPathUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import net.sourceforge.lame.Lame;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * One row layout serves every item. All row actions write straight into the shared list and the
 * greenDAO dream records.
 */
public class MyDreamTalkAudioAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AudioEntivy> audioList;
    /**
     * Shared fold and play state, keyed by the audio id as a string. bindItem reads it for icons,
     * the control bar and checkbox visibility; stopPlayback and playback completion reset the
     * playing id to the empty string.
     */
    DreamTalkFoldState playState;
    /**
     * List index of the row whose upload or cloud delete is in progress. The callbacks read it
     * after the reply arrives, to update or remove that row.
     */
    int currentPosition;
    boolean enabled = false;
    /**
     * 0 shows every button; 1 hides delete; 2 hides mark, share and delete, and plays clips from
     * the cloud instead of from a local file.
     */
    int mode = 0;
    OnItemActionListener listener;


    /**
     * The list reference is kept as passed, so removals made here also change the caller's list.
     * The HUD is built from this context, and all later messages use it.
     */
    public MyDreamTalkAudioAdapter(Context context, List<AudioEntivy> audioList, int mode, DreamTalkFoldState playState, OnItemActionListener listener) {
        this.context = context;
        this.audioList = audioList;
        this.mode = mode;
        progressHud = new SVProgressHUD(context);
        this.playState = playState;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @NonNull
    public ViewHolder inflateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated against the parent with attachToRoot false, so the RecyclerView attaches the
        // row itself while the parent's layout params still apply.
        View view = layoutInflater.inflate(R.layout.item_my_dream_talk_record, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast always holds, because onCreateViewHolder only creates ViewHolder instances.
        bindItem((ViewHolder) viewHolder, i);
    }

    /**
     * Fills the row from audioList at index i and installs fresh listeners. Every listener
     * captures i as it was at bind time and reads or removes that index later.
     */
    public void bindItem(@NonNull ViewHolder viewHolder, final int i) {
        final AudioEntivy audio = audioList.get(i);
        // The dream id decides the button set below and is checked again inside the mark listener.
        int type = audio.getDreamID();
        viewHolder.tvTime.setText(DateUtils3.formatDate("HH:mm", new Date(audio.getBeginTime())));
        int duration = audio.getDuration();
        // The bar length is the clip's share of one minute, limited to the range 0.13 to 1. For
        // example, 30 s gives 0.5, 90 s is capped at 1, and 3 s gives 0.05, which is raised to
        // 0.13.
        float maxProgress = duration / 60.0f;
        maxProgress = maxProgress > 1 ? 1f : maxProgress;
        maxProgress = maxProgress < 0.13f ? 0.13f : maxProgress;
        viewHolder.audioview.setMax(maxProgress);
        // The duration is shown in seconds followed by two single quotes, so 42 becomes 42''.
        viewHolder.tvDuration.setText(duration + "''");
        if (audio.isMark()) {
            viewHolder.imgMark.setImageResource(R.drawable.btn_signed_report_detail);
        } else {
            viewHolder.imgMark.setImageResource(R.drawable.btn_sign_report_detail);
        }
        // An empty or null cloud unique means the clip has not been uploaded. The upload listener
        // uses the same test to decide whether a tap uploads the clip or deletes it from the
        // cloud.
        if (TextUtils.isEmpty(audio.getCloudServerUnique())) {
            viewHolder.imgUpload.setImageResource(R.drawable.btn_upload_report_detail);
        } else {
            viewHolder.imgUpload.setImageResource(R.drawable.btn_uploaded_report_detail);
        }

        // Noise clips get no mark, upload or share button; every other type gets all three back,
        // which resets recycled rows.
        if (type == SoundType.NOISE.ordinal()) {
            viewHolder.imgMark.setVisibility(View.GONE);
            viewHolder.imgUpload.setVisibility(View.GONE);
            viewHolder.imgShare.setVisibility(View.GONE);
        } else {
            viewHolder.imgMark.setVisibility(View.VISIBLE);
            viewHolder.imgUpload.setVisibility(View.VISIBLE);
            viewHolder.imgShare.setVisibility(View.VISIBLE);
        }

        // Binding a row that is marked as playing calls playAudio for it. playAudio stops the
        // player before starting this clip, so any notifyDataSetChanged during playback passes
        // through here again.
        if (playState.isPlaying(audio.getId() + "")) {
            viewHolder.imgPlayState.setImageResource(R.drawable.btn_puse_report_detail);
            playAudio(viewHolder, i);
        } else {
            viewHolder.imgPlayState.setImageResource(R.drawable.btn_play_report_detail);
        }

        // The control bar shows only on the playing or selected row, and only while the list is
        // not all folded; when it is all folded, the checkboxes show instead.
        if (playState.isPlaying(audio.getId() + "") || playState.isSelected(audio.getId() + "")) {
            if (!playState.isAllFolded()) {
                viewHolder.llControlBar.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llControlBar.setVisibility(View.GONE);
            }
        } else {
            viewHolder.llControlBar.setVisibility(View.GONE);
        }

        if (playState.isAllFolded()) {
            viewHolder.checkbox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkbox.setVisibility(View.GONE);
        }


        // The new listener is installed before setChecked below. Otherwise the listener left over
        // from the recycled row's previous item would receive this item's checked value and write
        // it onto that other item.
        viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                audio.setChecked(isChecked);
            }
        });

        viewHolder.checkbox.setChecked(audio.isChecked());
        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback stops as soon as the dialog opens, whether or not the user then
                // confirms the delete.
                stopPlayback();
                showDeleteDialog(i, audio);
            }
        });

        viewHolder.imgMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mark flag is flipped on the list item and, if the database has a row with
                // this id, on that row as well.
                boolean isMark = audio.isMark();
                audioList.get(i).setMark(!isMark);
                dreamRecord dreamRecord = SleepDaoFactory.dreamRecordDao.loadByRowId(audio.getId());
                if (dreamRecord != null) {
                    dreamRecord.setIsMark(!isMark);
                    SleepDaoFactory.dreamRecordDao.update(dreamRecord);
                }

                // With dream id 1, the item leaves this list as soon as its mark changes, and the
                // whole list is rebound.
                if (type == 1) {
                    audioList.remove(i);
                    notifyDataSetChanged();
                }
                //更新其他界面的打标签状态
                JsonPayload repotyDeletePayload = new JsonPayload(EventType.REFRESH_AUDIO_DATA);
                EventBus.getDefault().post(repotyDeletePayload);
            }
        });

        viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the clip's begin time and a report source tag go to the share screen.
                long time = audioList.get(i).getBeginTime();
                Intent intent = new Intent(context, CommunityChooseDreamTalkActivity.class);
                intent.putExtra("FromType", "report");
                intent.putExtra("AudioTime", time);
                context.startActivity(intent);
            }
        });

        viewHolder.imgUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A clip that is already uploaded is deleted from the cloud; any other clip is
                // uploaded, after playback stops and the uploading HUD shows.
                if (!TextUtils.isEmpty(audioList.get(i).getCloudServerUnique())) {
                    //删除云端
                    currentPosition = i;
                    deleteCloudAudio(audioList.get(i));
                } else {
                    showUploading();
                    stopPlayback();
                    upload(audioList.get(i));
                    // Setting this after upload starts is still in time, because the upload
                    // callbacks are observed on the main thread and so run only after this click
                    // handler returns.
                    currentPosition = i;
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps and long taps pass the bound index to the host; returning true consumes the
                // long press so no plain click follows it.
                listener.onItemClick(i);
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(i);
                return true;
            }
        });

        // Mode is applied last, so the buttons it hides stay hidden whatever was chosen above.
        // Mode 0 leaves the visibility as set above or in the layout.
        switch (mode) {
            case 0:
                break;
            case 1:
                viewHolder.imgDelete.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.imgMark.setVisibility(View.GONE);
                viewHolder.imgShare.setVisibility(View.GONE);
                viewHolder.imgDelete.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return audioList.size();
    }

    /**
     * Row holder whose view fields are filled by ButterKnife.bind in its constructor, so they are
     * ready before bindItem runs.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.img_play_state)
        ImageView imgPlayState;
        @BindView(R.id.audioview)
        AudioViewWithoutScroll audioview;
        @BindView(R.id.tv_duration)
        TextView tvDuration;
        @BindView(R.id.img_delete)
        ImageView imgDelete;
        @BindView(R.id.img_mark)
        ImageView imgMark;
        @BindView(R.id.img_upload)
        ImageView imgUpload;
        @BindView(R.id.img_share)
        ImageView imgShare;
        @BindView(R.id.ll_control_bar)
        LinearLayout llControlBar;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when an item above it is removed.
        return position;
    }

    /**
     * Taken from the AudioPlayer singleton on the first playback and null until then, which is why
     * stopPlayback checks it. downloadAudio runs only after playAudio has assigned it.
     */
    AudioPlayer audioPlayer;

    /**
     * Stops the player and clears the playing id. The row icons only change on the next bind,
     * which this method does not trigger.
     */
    public void stopPlayback() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        playState.setPlaying("");
    }


    /**
     * Marks the item as playing, points the player's listener at this holder and starts the clip.
     * Progress moves this row's bar; on completion, the icon, the bar and the shared play state
     * are reset and every row is rebound.
     */
    private void playAudio(ViewHolder holder, int position) {
        final ViewHolder viewHolder = holder;
        final AudioEntivy audio = audioList.get(position);
        audioList.get(position).setPlaying(true);
        audioPlayer = AudioPlayer.getInstance(context);
        // Stopping before the new listener is set ends any clip already playing, so one listener
        // drives the bar at a time.
        audioPlayer.stop();
        audioPlayer.setPlaybackListener(new AudioPlayer.PlaybackListener() {
            @Override
            public void onProgress(float percent) {
                viewHolder.audioview.setProgress(percent);
                LogUtils.debug("播放进度:" + percent);
            }

            @Override
            public void onCompletion2() {
                viewHolder.imgPlayState.setImageResource(R.drawable.btn_play_report_detail);
                viewHolder.audioview.setProgress(0f);
                playState.setPlaying("");
                //播放完成后重置目录状态
                notifyDataSetChanged();
            }
        });

        // In mode 2 the clip streams from a URL fetched by its cloud unique; otherwise the local
        // path is built from the clip's data, dream id and sleep id.
        if (mode == 2) {
            downloadAudio(audio.getCloudServerUnique());
        } else {
            try {
                String filePath = DreamPathUtils.getFilePath(audio.getDreamData(), audio.getDreamID(), audio.getSleepID());
                // If the player still reports that it is playing, no new file is started.
                if (!audioPlayer.isPlaying()) {
                    audioPlayer.play(filePath);
                    LogUtils.debug("播放录音：" + filePath);
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.debug("播放文件失败,打开文件失败：" + e.toString());
            }
        }

    }

    /**
     * 上传到云端
     */

    private UploadManager uploadManager;
    /**
     * Handed to every ApiObserver this adapter creates.
     */
    io.reactivex.subjects.PublishSubject<LifecycleEvent> subject = io.reactivex.subjects.PublishSubject.create();
    ApiObserver uploadSubscriber;
    /**
     * Returned to the Qiniu uploader by the cancellation signal below; a true value asks the
     * uploader to stop.
     */
    private volatile boolean cancelled = false;
    /**
     * Clip for the running upload or cloud delete. It is set before prepareUpload or prepareDelete
     * runs, and the request builders and callbacks read it.
     */
    AudioEntivy currentAudio;

    /**
     * Builds the upload manager and the token observer for currentAudio, which must already be
     * set. The tags and the file path are read now; the success path reads currentAudio's begin
     * time again when it updates the database.
     */
    public void prepareUpload() {
        currentAudio.getDreamData();
        // Dream id 0 is tagged DREAM and every other id SNORE.
        String type = currentAudio.getDreamID() == 0 ? "DREAM" : "SNORE";
        String filePath = DreamPathUtils.getFilePath(currentAudio.getDreamData(),
                currentAudio.getDreamID(), currentAudio.getSleepID());
        String name = DateUtils3.formatDate("yyyyMMddHHmmss", new Date(currentAudio.getBeginTime()));
        int length = currentAudio.getDuration();
        String uid = currentAudio.getLoginID();

        // Chunks are 256 KB, files above 512 KB are sent in chunks, timeouts are in seconds, and
        // no resume recorder is kept.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)
                .putThreshhold(512 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .recorder(null)
                .zone(FixedZone.zone0).urlConverter(HttpUrlConfig.QINIU_URL_CONVERTER).build();

        uploadManager = new UploadManager(config);

        uploadSubscriber = new ApiObserver(subject) {
            @Override
            protected void onSuccess(@NonNull final String s) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(), "APP_ACESSKEY", "");

                    // The token is used only when status is 200 and the message is OK; any other
                    // message leads to the membership dialog, a cloud-full notice or a general
                    // failure.
                    if (status == 200 && "OK".equals(message)) {
                        String uploadToken = jsonObject.optString("uploadToken");
                        // The x: variables carry the clip's start time in yyyyMMddHHmmss form,
                        // used as both name and date, plus its length in seconds, the user id and
                        // the type tag.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("x:name", name + "");
                        params.put("x:date", name + "");
                        params.put("x:length", length + "");
                        params.put("x:uid", uid);
                        params.put("x:type", type);
                        File mFile = new File(filePath);
                        if (mFile.exists()) {
                            // MP3 conversion runs on the IO scheduler and its result is handled on
                            // the main thread. Only a return value of 1 with an existing .mp3 file
                            // counts as success; an exception goes to the error consumer and shows
                            // a failed upload.
                            Observable.fromCallable(new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    return Lame.convertmp3(filePath, filePath + ".mp3");
                                }
                            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer ret) throws Exception {
                            final File file = new File(filePath + ".mp3");

                            if (ret == 1 && file != null && file.exists()) {
                                uploadManager.put(file, null, uploadToken,
                                        new UpCompletionHandler() {
                                            @Override
                                            public void complete(String key, ResponseInfo info,
                                                                 JSONObject res) {
                                                // On success the returned unique is saved on the
                                                // database row with the same begin time and on the
                                                // list item at currentPosition; the temporary MP3 is
                                                // deleted, and hideProgress also rebinds the list.
                                                if (info.isOK()) {
                                                    String unique = res.optString("unique");
                                                    dreamRecord dreamRecord = SleepDaoFactory.dreamRecordDao.queryBuilder()
                                                            .where(dreamRecordDao.Properties.BeginTime.eq(currentAudio.getBeginTime()))
                                                            .limit(1).build().unique();
                                                    if (dreamRecord != null) {
                                                        dreamRecord.setCloudServerUnique(unique);
                                                        SleepDaoFactory.dreamRecordDao.update(dreamRecord);
                                                    }
                                                    audioList.get(currentPosition).setCloudServerUnique(unique);
                                                    hideProgress();
                                                    if (file.exists()) {
                                                        file.delete();
                                                    }
                                                    //更新其他界面的列表刷新状态
                                                    JsonPayload repotyDeletePayload = new JsonPayload(EventType.REFRESH_AUDIO_DATA);
                                                    EventBus.getDefault().post(repotyDeletePayload);
                                                    LogUtils.error("云端梦话上传成功=" + unique);
                                                } else {
                                                    LogUtils.error("云端梦话上传失败");
                                                    showUploadFailed();
                                                }
                                                LogUtils.error("qiniuImage=" + key + ",\r\n " + info + ",\r\n " + res);
                                            }
                                        }, new UploadOptions(params, null, false,
                                                new UpProgressHandler() {
                                                    @Override
                                                    public void progress(String key,
                                                                         double percent) {
                                                    }
                                                },
                                                new UpCancellationSignal() {
                                                    @Override
                                                    public boolean isCancelled() {
                                                        return cancelled;
                                                    }
                                                }));
                            } else {
                                LogUtils.error("图片文件不存在失败");
                                showUploadFailed();
                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable t) throws Exception {
                                            showUploadFailed();
                                        }
                                    });
                        } else {
                            showUploadFailed();
                        }
                    } else {
                        // not-vip and vip-expired both open the membership dialog; any message not
                        // listed shows a general failure.
                        switch (message) {
                            case "not-vip":
                            case "vip-expired":
                                onVipRequired();
                                break;
                            case "insufficient-dreamnum":
                                showMessage(context.getString(R.string.my_dream_talk_cloudfull));
                                break;
                            default:
                                showUploadFailed();
                        }
                        LogUtils.error("获取创建token失败");
                    }
                } catch (Exception e) {
                    // A JSON parse error or any other exception thrown here is shown as a failed
                    // upload.
                    e.printStackTrace();
                    showUploadFailed();
                    LogUtils.error("获取创建token失败" + e.toString());
                }
            }

            @Override
            protected void onFailure(@NonNull final Throwable e, final boolean isNetWorkError)
                    throws Exception {
                showUploadFailed();
                LogUtils.error("获取创建token失败" + e.getMessage());
            }

            @Override
            protected void onDone() {

            }

            @Override
            protected Observable createRequest() {
                return createUploadTokenRequest();
            }
        };
    }

    /**
     * Signs the user id from preferences together with the ANDROID platform tag. On an encoding
     * error it returns null, which upload treats as a failure.
     */
    private Observable createUploadTokenRequest() {
        Observable request = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            String userId = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(),
                    "LOGIN_USER", "");
            LogUtils.debug("用户ID：" + userId);
            params.put("user", userId);
            params.put("type", "ANDROID");
            request = RetrofitUtil
                    .getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getCloudUploadToken(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * The order matters: currentAudio must be set before prepareUpload reads it, and the observer
     * must exist before it is subscribed to the token request.
     */
    public void upload(AudioEntivy audio) {
        currentAudio = audio;
        prepareUpload();
        Observable request = createUploadTokenRequest();
        if (request != null) {
            request
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(uploadSubscriber);
        } else {
            showUploadFailed();
            LogUtils.error("获取创建token失败");
        }
    }

    /**
     * 删除云端梦话
     */

    ApiObserver deleteSubscriber;

    /**
     * Builds the observer that handles the server's reply to a cloud delete of currentAudio.
     */
    public void prepareDelete() {

        deleteSubscriber = new ApiObserver(subject) {
            @Override
            protected void onSuccess(@NonNull final String s) throws Exception {
                LogUtils.debug("删除云端录音：" + s);
                JSONObject jsonObject = new JSONObject(s);
                String message = jsonObject.getString("message");
                // clouddream-not-exists also counts as success, so a clip that is already gone
                // from the cloud is still cleared locally; any other message only closes the HUD.
                if (message.equals("OK") || message.equals("clouddream-not-exists")) {
                    // The row at currentPosition leaves the list, and then every database row
                    // holding this unique loses it, not just the first match.
                    audioList.remove(currentPosition);
                    //清除本地的云端梦话关联unique
                    for (dreamRecord record : SleepDaoFactory.dreamRecordDao
                            .queryBuilder()
                            .where(dreamRecordDao.Properties.CloudServerUnique
                                    .eq(currentAudio.getCloudServerUnique()))
                            .build().list()) {
                        record.setCloudServerUnique(null);
                        SleepDaoFactory.dreamRecordDao.update(record);
                    }
                    // The host is told to reload before hideProgress rebinds the rows.
                    listener.onDataChanged();
                    hideProgress();

                } else {
                    hideProgress();
                }
            }

            @Override
            protected void onFailure(@NonNull final Throwable e, final boolean isNetWorkError)
                    throws Exception {
                LogUtils.debug(e.toString());
                showDeleteFailed();
            }

            @Override
            protected void onDone() {
                LogUtils.debug("-----------------------------------");
            }

            @Override
            protected Observable createRequest() {
                return createDeleteRequest();
            }

        };

    }

    /**
     * Sends the current clip's cloud unique and returns null on an encoding error, which
     * deleteCloudAudio reports as a failed delete.
     */
    private Observable createDeleteRequest() {
        Observable request = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("unique", currentAudio.getCloudServerUnique());
            request = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .deleteCloudDreamTalk(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * The deleting HUD appears first, so the failure branch replaces it with an error message.
     */
    public void deleteCloudAudio(AudioEntivy audio) {
        showDeleting();
        currentAudio = audio;
        prepareDelete();
        Observable request = createDeleteRequest();
        if (request != null) {
            request
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(deleteSubscriber);
        } else {
            showDeleteFailed();
            LogUtils.error("获取创建token失败");
        }
    }

    /**
     * 下载云端梦话
     */
    ApiObserver downloadSubscriber;

    /**
     * Builds the observer that turns a cloud unique into a playable URL.
     */
    private void prepareDownload(final String unique) {

        downloadSubscriber = new ApiObserver(subject) {
            @Override
            protected void onSuccess(@NonNull final String s) throws Exception {
                LogUtils.debug("云端梦话下载链接json=" + s);
                JSONObject json = new JSONObject(s);
                // Only status 200 with OK plays the URL, and only while the player is idle; every
                // other reply, or a player that is still playing, ends in the network-error
                // message.
                if (json.getInt("status") == 200 && "OK".equals(json.getString("message"))) {
                    String url = json.getString("url");
                    if (!audioPlayer.isPlaying()) {
                        audioPlayer.play(url);
                        LogUtils.debug("播放录音：" + url);
                        return;
                    }
                }
                showNetError();
            }

            @Override
            protected void onFailure(@NonNull final Throwable e, final boolean isNetWorkError)
                    throws Exception {
                LogUtils.debug("服务器访问失败：" + e.toString());
                showNetError();
            }

            @Override
            protected void onDone() {

            }

            @Override
            protected Observable createRequest() {
                return createAudioUrlRequest(unique);
            }
        };

    }

    /**
     * Asks the server for the playback URL of a unique; returns null on an encoding error.
     */
    private Observable createAudioUrlRequest(String unique) {
        Observable request = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("unique", unique);
            request = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create()).getCloudAudioUrl(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Called only from playAudio in mode 2, after audioPlayer has been assigned, which the
     * observer's isPlaying check depends on.
     */
    private void downloadAudio(String unique) {
        prepareDownload(unique);
        Observable request = createAudioUrlRequest(unique);
        if (request != null) {
            request
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(downloadSubscriber);
        } else {
            showNetError();
            LogUtils.error("获取创建token失败");
        }
    }

    /**
     * One HUD serves all messages; it is created in the constructor.
     */
    SVProgressHUD progressHud;

    /**
     * Failure messages use the info style, while uploading and deleting use the plain status
     * style, which hideProgress dismisses.
     */
    public void showUploadFailed() {
        progressHud.showInfoWithStatus(context.getResources().getString(R.string.sleep_report_upload_dreamtalk_failed));
    }


    public void showUploading() {
        progressHud.showWithStatus(context.getResources().getString(R.string.sleep_report_upload_dreamtalk));
    }

    public void showDeleting() {
        progressHud.showWithStatus(context.getResources().getString(R.string.sleep_report_delete_dreamtalk));
    }

    public void showDeleteFailed() {
        progressHud.showInfoWithStatus(context.getResources().getString(R.string.sleep_report_delete_dreamtalk_failed));
    }

    public void showNetError() {
        progressHud.showInfoWithStatus(context.getResources().getString(R.string.sleep_report_net_error));
    }


    /**
     * notifyDataSetChanged runs even when no HUD is showing, so every path that hides the progress
     * also rebinds the list.
     */
    public void hideProgress() {
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismissImmediately();
        }
        notifyDataSetChanged();
    }


    /**
     * The progress HUD is cleared first so the message replaces the uploading spinner.
     */
    public void showMessage(String message) {
        hideProgress();
        progressHud.showInfoWithStatus(message);
    }


    public void onVipRequired() {
        hideProgress();
        showVipDialog();
    }

    /**
     * Full-screen dialog with buy, later and close buttons; buy opens the membership screen, and
     * the other two only dismiss. The dialog is shown before its content is set.
     */
    private void showVipDialog() {
        final Dialog dialog = new AlertDialog.Builder(context, R.style.challenge_dialog).create();
        //填充对话框的布局
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_custom_challenge_guide_user_buy_vip, null);
        dialog.show();
        // Clearing these flags after show lets the dialog window take focus and the soft keyboard.
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        // The screen size comes from the Activity's window manager, so the cast fails if the
        // adapter was built with any other kind of context.
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        //为获取屏幕宽、高
        dialog.setContentView(v, new ViewGroup.LayoutParams(width,
                height));
        //对话框中对按钮等控件进行处理
        final Button btnThinking = (Button) v.findViewById(R.id.btn_thinking);
        final Button btnBuy = (Button) v.findViewById(R.id.btn_buy);
        final ImageView ivClose = (ImageView) v.findViewById(R.id.iv_close);
        TextView tvTips = (TextView) v.findViewById(R.id.tv_tips);
        tvTips.setText(R.string.sleep_report_becomevip);
        //去购买
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, SnailMemberActivity.class));
                dialog.dismiss();
            }
        });
        //再考虑
        btnThinking
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        //点击叉叉关闭dialog
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Confirmation dialog for deleting one local clip. Cancel only asks the host to reload.
     * Confirm removes the item at position, deletes the audio file and the database row with the
     * same begin time, and then tells the host.
     */
    private void showDeleteDialog(final int position, final AudioEntivy audio) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.report_delete_dialog, null);
        final ViewHolderDialog viewHolderDialog = new ViewHolderDialog(view);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = window.getAttributes();
        context.getResources().getDisplayMetrics();
        lp.width = ScreenUtils.dpToPx(270);
        lp.height = ScreenUtils.dpToPx(180);
        window.setAttributes(lp);
        // Neither the back key nor a tap outside closes the dialog, so the two buttons are the
        // only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        viewHolderDialog.tvContent.setText(R.string.sleep_report_delete_audio_tips);
        viewHolderDialog.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onDataChanged();
            }
        });
        viewHolderDialog.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                audioList.remove(position);
                // greenDAO's unique() throws if several rows share this begin time. The file is
                // deleted only when a matching row is found.
                dreamRecord dreamRecord = SleepDaoFactory.dreamRecordDao.queryBuilder()
                        .where(dreamRecordDao.Properties.BeginTime.eq(audio.getBeginTime()))
                        .build().unique();
                if (dreamRecord != null) {
                    LogUtils.debug("删除梦话：" + dreamRecord.getDreamData());
                    File f = new File(DreamPathUtils.getFilePath(audio.getDreamData(),
                            audio.getDreamID(), audio.getSleepID()));
                    if (f.exists()) {
                        f.delete();
                    }
                    SleepDaoFactory.dreamRecordDao.deleteInTx(dreamRecord);

                }
                listener.onDataChanged();
            }
        });
    }

    /**
     * Holder for the delete dialog's text views, bound by ButterKnife in its constructor.
     */
    static class ViewHolderDialog {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_confirm)
        TextView tvConfirm;

        ViewHolderDialog(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks to the host: row taps and long taps with the bound index, and onDataChanged after
     * a local delete, a cloud delete or a cancelled delete dialog.
     */
    public interface OnItemActionListener {
        public void onItemClick(int position);

        public void onItemLongClick(int position);

        public void onDataChanged();
    }
}
