/*
 * Lists recorded sleep sounds as rows and drives their playback, marking, upload, deletion and
 * sharing. Clicks never play audio directly: the item click and long-click listeners only change
 * the playing and selected ids in playbackState and post REFRESH_AUDIO_STATUS_IN_REPORT, and
 * getView calls playAudio when it binds a row whose id playbackState reports as playing. When a
 * clip ends, the completion callback selects the next unplayed row and refreshes the list, so
 * playback can advance. Mark, delete and share find the stored dreamRecord by the row's begin
 * time; mark and upload clicks set selectedPosition, which updateCloudServerUnique later reads.
 */
package com.brararen.idream.ui.sleepReport.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brararen.idream.R;
import com.brararen.idream.audio.SoundType;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityChooseDreamTalkActivity;
import com.brararen.idream.ui.my_dreamtalk.adapter.DreamTalkFoldState;
import com.brararen.idream.ui.sleepReport.SleepReportPresenter2;
import com.brararen.idream.ui.widget.audioProgress.AudioViewWithoutScroll;
import com.brararen.idream.ui.widget.dialog.ActionSheetDialog2;
import com.brararen.idream.ui.widget.dincondensedboldtextview.DINCondensedBoldTextView;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.audio.AudioPlayer;
import com.brararen.idream.utils.audio.DreamPathUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * BaseAdapter over a caller-supplied list that it changes in place: it flips marks, play flags and
 * cloud ids on its entries and removes deleted rows.
 */
public class AudioAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so removals in the delete dialog and flag changes act on the
     * caller's list.
     */
    private List<AudioEntivy> entivies;
    /**
     * Obtained lazily from AudioPlayer.getInstance in playAudio, so it stays null, and stopPlayer
     * does nothing, until a row first plays.
     */
    AudioPlayer player;
    boolean isEnabled = false;
    /**
     * Position last handed to player.play; playAudio compares it with the bound position to avoid
     * restarting a clip that is already playing.
     */
    int playingPosition = -1;
    int lastPosition = -1;
    /**
     * Row most recently marked or sent for upload, or -1 for none; the delete dialog shifts it so
     * it keeps pointing at the same entry.
     */
    int selectedPosition = -1;
    /**
     * Presenter whose startUpload receives the row on an upload click.
     */
    SleepReportPresenter2 uploadCallback;
    /**
     * Playback state keyed by the entity id as a string; its playing and selected ids decide the
     * play icon, progress reset, control bar and automatic playback in getView.
     */
    DreamTalkFoldState playbackState;

    /**
     * The list and both collaborators are stored as given; nothing is read until getView or a
     * listener runs.
     */
    public AudioAdapter(Context context, List<AudioEntivy> entivies,
                        SleepReportPresenter2 uploadCallback, DreamTalkFoldState playbackState) {
        this.context = context;
        this.entivies = entivies;
        this.uploadCallback = uploadCallback;
        this.playbackState = playbackState;
    }

    /**
     * Copies the cloud id of the stored record matching the selected row's begin time into that
     * row, then refreshes so the upload icon switches to its uploaded image. Does nothing when no
     * row is selected, the index is out of range, or no record matches.
     */
    public void updateCloudServerUnique() {
        if (selectedPosition < 0 || selectedPosition >= entivies.size()) {
            return;
        }
        AudioEntivy entivy = entivies.get(selectedPosition);
        // greenDAO's unique() returns null when no record has this begin time, which is handled
        // just below.
        dreamRecord record = (dreamRecord) SleepDaoFactory.dreamRecordDao.queryBuilder()
                .where(dreamRecordDao.Properties.BeginTime.eq(entivy.getBeginTime()))
                .build().unique();
        if (record == null) {
            return;
        }
        ((AudioEntivy) getItem(selectedPosition)).setCloudServerUnique(record.getCloudServerUnique());

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entivies.size();
    }

    @Override
    public Object getItem(int position) {
        return entivies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a row is deleted.
        return position;
    }

    /**
     * Binds one row from its entity and, when playbackState says this row is playing, calls
     * playAudio; because getView runs on every refresh, this check is where playback is started
     * and kept attached to the current row view.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new holder is built only for a freshly inflated row; recycled rows carry theirs in the
        // view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setTag(holder);
        final AudioEntivy entivy = entivies.get(position);
        int dreamId = entivy.getDreamID();
        //时间
        holder.tvTime.setText(DateUtils3.formatDate("HH:mm", new Date(entivy.getBeginTime())));
        //时长
        int duration = entivy.getDuration();//秒
        // Duration in seconds becomes the waveform length as a fraction of a minute, clamped to
        // 0.13..1: 30 s gives 0.5, 90 s gives 1.5 and is cut to 1, 5 s gives about 0.083 and is
        // raised to 0.13.
        float maxRecord = duration / 60f;

        if (maxRecord > 1) {
            maxRecord = 1f;
        }
        if (maxRecord < 0.13f) {
            maxRecord = 0.13f;
        }
        holder.audioview.setMax(maxRecord);
        // Shown as seconds followed by two apostrophes, for example 45 becomes 45''.
        holder.tvDuration.setText(duration + "''");
        //标记
        boolean mark = entivy.isMark();
        if (mark) {
            holder.imgMark.setImageResource(R.drawable.btn_signed_report_detail);
        } else {
            holder.imgMark.setImageResource(R.drawable.btn_sign_report_detail);
        }
        //是否上传
        String cloudServerUnique = entivy.getCloudServerUnique();

        // A null or empty cloudServerUnique shows the upload image; any other value shows the
        // uploaded one.
        if (!TextUtils.isEmpty(cloudServerUnique)) {
            holder.imgUpload.setImageResource(R.drawable.btn_uploaded_report_detail);
        } else {
            holder.imgUpload.setImageResource(R.drawable.btn_upload_report_detail);
        }
        // Rows whose dream id equals the NOISE ordinal get no mark, upload or share buttons; both
        // branches set all three so a recycled view does not keep another row's visibility.
        if (dreamId == SoundType.NOISE.ordinal()) {
            holder.imgMark.setVisibility(View.GONE);
            holder.imgUpload.setVisibility(View.GONE);
            holder.imgShare.setVisibility(View.GONE);
        } else {
            holder.imgMark.setVisibility(View.VISIBLE);
            holder.imgUpload.setVisibility(View.VISIBLE);
            holder.imgShare.setVisibility(View.VISIBLE);
        }
        // Binding a playing row calls playAudio, which points the player's progress callbacks at
        // this holder; a non-playing row has its progress reset so a recycled view shows no
        // leftover progress.
        if (playbackState.isPlaying(entivy.getId() + "")) {
            holder.imgPlayState.setImageResource(R.drawable.btn_puse_report_detail);
            playAudio(holder, position);
        } else {
            holder.imgPlayState.setImageResource(R.drawable.btn_play_report_detail);
            holder.audioview.setProgress(0);
        }

        // The control bar shows for the playing or the selected row, and for neither when
        // playbackState reports everything folded.
        if ((playbackState.isPlaying(entivy.getId() + "") || playbackState.isSelected(entivy.getId() + ""))
                && !playbackState.isAllFolded()) {
            holder.llControlBar.setVisibility(View.VISIBLE);
        } else {
            holder.llControlBar.setVisibility(View.GONE);
        }

        // isPlay of 1 means the clip has been listened to; any other value shows the unread dot.
        if (entivy.getIsPlay() == 1) {
            holder.imgNotRead.setVisibility(View.GONE);
        } else {
            holder.imgNotRead.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on every bind because they capture this binding's position,
        // entity and holder.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Playback stops before the dialog opens so a clip about to be deleted is not left
                // playing.
                stopPlayer();
                playbackState.setPlaying("");
                showDeleteDialog(position, entivy);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.imgMark.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Toggles the mark in memory and on the icon first, then saves the opposite of the
                // old value to the matching stored record; with no matching record only the
                // in-memory change and the icon remain, and no refresh happens.
                boolean mark = entivies.get(position).isMark();
                selectedPosition = position;
                if (!mark) {
                    holder.imgMark.setImageResource(R.drawable.btn_signed_report_detail);

                    entivies.get(position).setMark(true);

                } else {
                    holder.imgMark.setImageResource(R.drawable.btn_sign_report_detail);
                    entivies.get(position).setMark(false);

                }
                dreamRecord record = (dreamRecord) SleepDaoFactory.dreamRecordDao.queryBuilder()
                        .where(dreamRecordDao.Properties.BeginTime.eq(entivy.getBeginTime()))
                        .build().unique();
                if (record != null) {
                    record.setIsMark(!mark);
                    SleepDaoFactory.dreamRecordDao.update(record);
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Stops playback and resets this row's icon and progress directly, since
                // playbackState is only read again on the next bind.
                stopPlayer();
                playbackState.setPlaying("");
                holder.imgPlayState.setImageResource(R.drawable.btn_play_report_detail);
                holder.audioview.setProgress(0);
                AnalyticsTracker.trackReportShare(context, "ShareDream");
                showShareDialog(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        holder.imgUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // selectedPosition is set even for an already uploaded row; only a row with an
                // empty cloud id starts an upload, which also stops playback.
                // updateCloudServerUnique later uses selectedPosition to show the result.
                selectedPosition = position;
                if (TextUtils.isEmpty(entivies.get(position).getCloudServerUnique())) {
                    uploadCallback.startUpload(entivies.get(position));
                    stopPlayer();
                    playbackState.setPlaying("");
                    holder.imgPlayState.setImageResource(R.drawable.btn_play_report_detail);
                    holder.audioview.setProgress(0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }


    /**
     * Does nothing until playAudio has obtained the player.
     */
    public void stopPlayer() {
        if (player != null) {
            player.stop();
        }


    }

    /**
     * Swaps in a new list reference and refreshes; the new list is then changed in place just like
     * the old one.
     */
    public void setEntivies(List<AudioEntivy> entivies) {
        this.entivies = entivies;
        notifyDataSetChanged();
    }

    /**
     * Tap on a row: stops the player, flags the clip as listened to in memory, and toggles it, so
     * a playing row gets its playing id replaced by an empty string while any other row becomes
     * both selected and playing. The refresh is requested through the event rather than
     * notifyDataSetChanged, and the row's next bind is what calls playAudio.
     */
    public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            stopPlayer();
            entivies.get(position).setIsPlay(1);
            if (playbackState.isPlaying(entivies.get(position).getId() + "")) {
                playbackState.setPlaying("");
            } else {
                playbackState.setSelected(entivies.get(position).getId() + "");
                playbackState.setPlaying(entivies.get(position).getId() + "");
            }

            JsonPayload payload = new JsonPayload(EventType.REFRESH_AUDIO_STATUS_IN_REPORT);
            EventBus.getDefault().post(payload);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    /**
     * Long press stops playback, empties the playing id and toggles the row's selection, which
     * controls its control bar; returning true consumes the press so the tap listener does not
     * also fire.
     */
    public AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            stopPlayer();
            playbackState.setPlaying("");

            if (playbackState.isSelected(entivies.get(position).getId() + "")) {
                playbackState.setSelected("");
            } else {
                playbackState.setSelected(entivies.get(position).getId() + "");
            }

            JsonPayload payload = new JsonPayload(EventType.REFRESH_AUDIO_STATUS_IN_REPORT);
            EventBus.getDefault().post(payload);
            return true;
        }
    };

    /**
     * Row views filled by the generated ViewBinding through ButterKnife.bind.
     */
    static class ViewHolder {
        @BindView(R.id.tv_time)
        DINCondensedBoldTextView tvTime;
        @BindView(R.id.img_play_state)
        ImageView imgPlayState;
        @BindView(R.id.audioview)
        AudioViewWithoutScroll audioview;
        @BindView(R.id.tv_duration)
        DINCondensedBoldTextView tvDuration;
        @BindView(R.id.img_not_read)
        ImageView imgNotRead;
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
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Starts, or keeps, this row's clip playing and points the shared player's callbacks at this
     * holder. The stream volume is read only for logging. The stored record, loaded by row id, is
     * saved as played so the unread dot stays hidden after a reload.
     */
    private void playAudio(final ViewHolder holder, final int position) {
        //获取音量
        AudioManager audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);

        int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        LogUtils.error("音乐音量值：" + vol);

        final AudioEntivy entivy = entivies.get(position);
        dreamRecord record = SleepDaoFactory.dreamRecordDao.loadByRowId(entivy.getId());
        if (record != null) {
            record.setIsPlay(1);
            SleepDaoFactory.dreamRecordDao.update(record);

        }

        // The completion callback clears this flag again, for every entry at once.
        entivies.get(position).setPlaying(true);
        if (player == null) {
            player = AudioPlayer.getInstance(context);
        }
        // The player is stopped unless it is already playing this same position, so a rebind of
        // the playing row keeps the clip running, while a different row stops the old clip before
        // its own starts.
        if (!(player.isPlaying() && playingPosition == position)) {
            player.stop();
        }
        // Each call installs a listener tied to this bind's holder and position, so progress goes
        // to the view currently showing the row.
        player.setPlaybackListener(new AudioPlayer.PlaybackListener() {
            @Override
            public void onProgress(float progress) {

                holder.audioview.setProgress(progress);

            }

            // The row returns to idle and every entry's playing flag is cleared. If a next row
            // exists and has not been played, it is flagged as played, selected and set playing,
            // and notifyDataSetChanged lets its bind start it; for rows 0, 1, 2 with row 1
            // unplayed, finishing row 0 queues row 1. Otherwise the playing id is emptied.
            @Override
            public void onCompletion2() {
                holder.imgPlayState.setImageResource(R.drawable.btn_play_report_detail);
                holder.audioview.setProgress(0);

                for (int i = 0; i < entivies.size(); i++) {
                    entivies.get(i).setPlaying(false);
                }
                // The list may have shrunk since playback began, so the position is checked before
                // it is used.
                if (position < entivies.size()) {
                    entivies.get(position).setLongClick(false);
                    if (position < entivies.size() - 1) {
                        if (entivies.get(position + 1).getIsPlay() != 1) {
                            entivies.get(position + 1).setIsPlay(1);
                            playbackState.setSelected((entivies.get(position + 1).getId() + ""));
                            playbackState.setPlaying((entivies.get(position + 1).getId() + ""));
                        } else {
                            playbackState.setPlaying("");
                        }
                    } else {
                        playbackState.setPlaying("");
                    }
                } else {
                    playbackState.setPlaying("");
                }
                notifyDataSetChanged();
            }

        });
        try {
            // The path comes from the entry's dream data, dream id and sleep id; the delete dialog
            // builds the same path to remove the file.
            String path = DreamPathUtils.getFilePath(entivy.getDreamData(), entivy.getDreamID(),
                    entivy.getSleepID());

            // play runs only when nothing is playing, so the case kept running above is not
            // restarted.
            if (!player.isPlaying()) {
                player.play(path);
                playingPosition = position;
                LogUtils.debug("播放录音：" + path);
            }

        } catch (IOException e) {
            // A file that can't be opened is logged, and the row is shown as not playing.
            e.printStackTrace();
            entivies.get(position).setPlaying(false);
            playbackState.setPlaying("");
            holder.imgPlayState.setImageResource(R.drawable.btn_play_report_detail);
            holder.audioview.setProgress(0);

            LogUtils.debug("播放文件失败,打开文件失败：" + e.toString());


        }
    }


    /**
     * Asks for confirmation in a 270 by 180 dp dialog with a transparent window background that
     * only its two buttons can close.
     */
    private void showDeleteDialog(final int position, final AudioEntivy entivy) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView because an AlertDialog installs its own content when
        // first shown, which would replace a view set earlier.
        dialog.show();
        View v = LayoutInflater.from(context).inflate(R.layout.report_delete_dialog, null);
        final ViewHolderDialog holder = new ViewHolderDialog(v);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        attributes.width = ScreenUtils.dpToPx(270);
        attributes.height = ScreenUtils.dpToPx(180);
        window.setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        holder.tvContent.setText(R.string.sleep_report_delete_audio_tips);
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                // Removes the row and shifts selectedPosition to follow its entry: with selection
                // 5, deleting 2 gives 4, deleting 5 gives -1, deleting 7 keeps 5.
                entivies.remove(position);
                if (selectedPosition == position) {
                    selectedPosition = -1;
                } else if (selectedPosition > position) {
                    selectedPosition--;
                }
                // The audio file and the stored record are removed only when a record with this
                // begin time exists; REFRESH_DREAM_COUNT is posted either way.
                dreamRecord record = (dreamRecord) SleepDaoFactory.dreamRecordDao.queryBuilder()
                        .where(dreamRecordDao.Properties.BeginTime.eq(entivy.getBeginTime()))
                        .build().unique();
                if (record != null) {
                    LogUtils.debug("删除梦话：" + record.getDreamData());

                    File file = new File(DreamPathUtils.getFilePath(entivy.getDreamData(),
                            entivy.getDreamID(),
                            entivy.getSleepID()));
                    if (file.exists()) {
                        file.delete();
                    }
                    SleepDaoFactory.dreamRecordDao.deleteInTx(record);
                }
                JsonPayload payload = new JsonPayload(EventType.REFRESH_DREAM_COUNT);
                EventBus.getDefault().post(payload);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Views of the delete dialog, filled by its generated ViewBinding.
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
     * Listener given to every ShareSDK platform in shareToPlatform; each of its callbacks posts a
     * Runnable to the main thread.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

    /**
     * Offers community posting and five social platforms; each item passes its own icon drawable
     * id to shareToPlatform, where that id picks the target.
     */
    private void showShareDialog(final int position) {
        ActionSheetDialog2 dialog = new ActionSheetDialog2(context)
                .build()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);

        dialog.addItem(null,
                R.drawable.ic_fb_tc_sq,
                context.getResources().getString(R.string.post_to_community),
                ActionSheetDialog2.SheetColor.Gray,
                new ActionSheetDialog2.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        shareToPlatform(R.drawable.ic_fb_tc_sq, position);
                    }
                })
                .addItem(null, R.drawable.btn_wechat_mhxqy,
                        context.getResources().getString(R.string.share_wechat),
                        ActionSheetDialog2.SheetColor.Gray,
                        new ActionSheetDialog2.OnSheetItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                shareToPlatform(R.drawable.btn_wechat_mhxqy, position);
                            }
                        })
                .addItem(null,
                        R.drawable.btn_circle_mhxqy,
                        context.getResources().getString(R.string.share_wechat_friends),
                        ActionSheetDialog2.SheetColor.Gray,
                        new ActionSheetDialog2.OnSheetItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                shareToPlatform(R.drawable.btn_circle_mhxqy, position);
                            }
                        })
                .addItem(null,
                        R.drawable.btn_qq_space_mhxqy,
                        context.getResources().getString(R.string.share_qq_zone),
                        ActionSheetDialog2.SheetColor.Gray,
                        new ActionSheetDialog2.OnSheetItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                shareToPlatform(R.drawable.btn_qq_space_mhxqy, position);
                            }
                        })
                .addContainerItem(null, R.drawable.btn_qq_mhxqy,
                        context.getResources().getString(R.string.share_qq),
                        ActionSheetDialog2.SheetColor.Gray,
                        new ActionSheetDialog2.OnSheetItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                shareToPlatform(R.drawable.btn_qq_mhxqy, position);
                            }
                        })
                .addContainerItem(null, R.drawable.btn_weibo_mhxqy,
                        context.getResources().getString(R.string.share_weibo),
                        ActionSheetDialog2.SheetColor.Gray,
                        new ActionSheetDialog2.OnSheetItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                shareToPlatform(R.drawable.btn_weibo_mhxqy, position);
                            }
                        });

        dialog.show();
    }

    /**
     * Shares a webpage link using the share URL of the first stored record with this row's begin
     * time, or an empty string when there is none. Each social platform falls back to
     * notifyShareFallback when StringUtils2.isDefaultOrEmpty rejects the URL; the community item
     * needs no URL, and a type matching no case does nothing.
     */
    private void shareToPlatform(int type, int position) {
        Bitmap flavorLogoBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.icon);
        String title = context.getString(R.string.community_share_dream_talk_title);
        String content = context.getResources().getString(R.string.share_dreamtalk_content);
        String url = "";
        AudioEntivy entivy = entivies.get(position);
        List<dreamRecord> records = SleepDaoFactory.dreamRecordDao.queryBuilder()
                .where(dreamRecordDao.Properties.BeginTime.eq(entivy.getBeginTime()))
                .build().list();
        // list() rather than unique(), so several records with the same begin time simply yield
        // the first one.
        if (records != null && records.size() > 0) {
            dreamRecord record = records.get(0);
            if (record != null) {
                url = record.getShareUrl();
            }
        }

        Platform.ShareParams shareParams;


        switch (type) {
            case R.drawable.btn_wechat_mhxqy:
                if (!StringUtils2.isDefaultOrEmpty(url)) {
                    shareParams = new Platform.ShareParams();
                    shareParams.setTitle(title);
                    shareParams.setText(content);
                    shareParams.setImageData(flavorLogoBitmap);
                    shareParams.setUrl(url);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    //使用微信分享
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(shareListener);
                    wechat.share(shareParams);
                } else {
                    notifyShareFallback(type, entivy);
                }
                break;
            case R.drawable.btn_circle_mhxqy:
                if (!StringUtils2.isDefaultOrEmpty(url)) {
                    shareParams = new Platform.ShareParams();
                    shareParams.setTitle(title);
                    shareParams.setText(content);
                    shareParams.setImageData(flavorLogoBitmap);
                    shareParams.setUrl(url);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                    platform.setPlatformActionListener(shareListener);
                    platform.share(shareParams);
                } else {
                    notifyShareFallback(type, entivy);
                }
                break;
            case R.drawable.btn_qq_mhxqy:
                if (!StringUtils2.isDefaultOrEmpty(url)) {
                    shareParams = new Platform.ShareParams();
                    shareParams.setTitle(title);
                    // QQ and QZone also set the title link to the URL.
                    shareParams.setTitleUrl(url);
                    shareParams.setText(content);
                    shareParams.setImageData(flavorLogoBitmap);
                    shareParams.setUrl(url);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    Platform platform = ShareSDK.getPlatform(QQ.NAME);
                    platform.setPlatformActionListener(shareListener);
                    platform.share(shareParams);
                } else {
                    notifyShareFallback(type, entivy);
                }
                break;
            case R.drawable.btn_qq_space_mhxqy:
                if (!StringUtils2.isDefaultOrEmpty(url)) {
                    shareParams = new Platform.ShareParams();
                    shareParams.setTitle(title);
                    shareParams.setTitleUrl(url);
                    shareParams.setText(content);
                    shareParams.setImageData(flavorLogoBitmap);
                    shareParams.setUrl(url);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    Platform platform = ShareSDK.getPlatform(QZone.NAME);
                    platform.setPlatformActionListener(shareListener);
                    platform.share(shareParams);
                } else {
                    notifyShareFallback(type, entivy);
                }
                break;
            case R.drawable.btn_weibo_mhxqy:
                if (!StringUtils2.isDefaultOrEmpty(url)) {
                    shareParams = new Platform.ShareParams();
                    shareParams.setTitle(title);
                    // Weibo carries the link inside the text, appended straight after the content.
                    shareParams.setText(content + url);
                    shareParams.setImageData(flavorLogoBitmap);
                    shareParams.setUrl(url);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                    platform.setPlatformActionListener(shareListener);
                    platform.share(shareParams);
                } else {
                    notifyShareFallback(type, entivy);
                }
                break;
            case R.drawable.ic_fb_tc_sq:
                // Community posting opens CommunityChooseDreamTalkActivity with the begin time as
                // the AudioTime extra.
                long audioTime = entivy.getBeginTime();
                Intent intent = new Intent(context, CommunityChooseDreamTalkActivity.class);
                intent.putExtra("AudioTime", audioTime);
                context.startActivity(intent);
                break;
        }
    }

    private OnShareFallbackListener shareFallbackListener;

    public void setShareFallbackListener(OnShareFallbackListener shareFallbackListener) {
        this.shareFallbackListener = shareFallbackListener;
    }

    /**
     * With no listener set, sharing a row without a usable URL does nothing.
     */
    private void notifyShareFallback(int type, AudioEntivy entivy) {
        if (shareFallbackListener != null)
            shareFallbackListener.onShareFallback(type, entivy);
    }

    /**
     * Receives the icon drawable id that picked the platform and the row being shared.
     */
    public interface OnShareFallbackListener {
        void onShareFallback(int type, AudioEntivy entivy);
    }

}
