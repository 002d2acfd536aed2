/*
 * Shows a ranked list of star alarm rings in a RecyclerView, plays a tapped ring, and stores it as
 * the ring of every saved alarm. onBindViewHolder draws each RingState from its selected and
 * locked flags, where locked marks the ring that is playing. A tap calls togglePlay, which resets
 * those flags across the list, stops or starts playback through the shared MediaPlayerManager, and
 * downloads the audio first when no local file exists. The player's prepared and completion
 * callbacks update the flags of the item at selectedPosition and ask for a redraw. A caller can
 * set pendingPlayPosition to make that item start playing as soon as it is bound.
 */
package com.brararen.idream.ui.clock.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.ui.clock.model.RingState;
import com.brararen.idream.ui.widget.audioProgress.AudioProgress;
import com.brararen.idream.ui.widget.smallprogress.LoadingView;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.FileDownloader;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.audio.MediaPlayerManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

import skin.support.widget.SkinCompatCardView;

public class StarRingPagerAdapter extends RecyclerView.Adapter {
    /**
     * Application context taken once when the class loads. It is used for inflation and for all
     * Glide requests in this adapter.
     */
    private static final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    private List<RingState> ringList;
    /**
     * Width of the default display in pixels, read once in the constructor. It is the basis for
     * each image's width.
     */
    private float screenWidth;
    /**
     * Index of the selected ring, or -1 when there is none. It is written both when a selected
     * item is bound and when togglePlay runs, and the player callbacks read it.
     */
    public int selectedPosition = -1;
    Activity activity;
    /**
     * An item index to start playing when it is next bound, or -1 for none. onBindViewHolder
     * resets it after starting playback.
     */
    public int pendingPlayPosition = -1;
    MediaPlayerManager audioPlayer;
    com.bigkoo.svprogresshud.SVProgressHUD progressHud;

    /**
     * The list is stored by reference, not copied, so replaceData and the flag changes act on the
     * caller's list. A null activity throws at once, because the display, the player and the HUD
     * all need it.
     */
    public StarRingPagerAdapter(Activity activity, List<RingState> ringList) throws NullPointerException {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        } else {
            this.ringList = ringList;
            // 屏幕宽度
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            this.screenWidth = point.x;
            this.activity = activity;
            audioPlayer = MediaPlayerManager.getInstance(activity);
            progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(activity);
        }
    }

    // 创建新View，被LayoutManager所调用
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(appContext)
                .inflate(R.layout.item_star_recommend, parent, false);
        return new ViewHolder(view);
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((ViewHolder) holder).imgStar.getLayoutParams();
        // Width is (screenWidth - 2*8dp - 8dp) / 2. For example, a 1080 px screen at 3x density
        // gives (1080 - 48 - 24) / 2 = 504 px. The same params object is later applied to both the
        // cover and the gray image.
        params.width = (int) ((screenWidth - (2 * DensityUtils.dpToPx(8)) - DensityUtils.dpToPx(8)) / 2);
        ((ViewHolder) holder).imgRankBackround.setVisibility(View.VISIBLE);
        ((ViewHolder) holder).tvRank.setVisibility(View.VISIBLE);
        // A selected item gets the check mark and the selection foreground. Binding it also moves
        // selectedPosition, so the last selected item bound wins.
        if (ringList.get(position).getSelected()) {
            ((ViewHolder) holder).imgCheck.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).root.setForeground(activity.getResources().getDrawable(R.drawable.alarm_ring_select_backround));
            selectedPosition = position;
        } else {
            ((ViewHolder) holder).imgCheck.setVisibility(View.GONE);
            ((ViewHolder) holder).root.setForeground(null);
        }

        // A locked item shows the pause icon and animates progress from the player's current
        // position. For example, a 30 s ring gives durationS = 30000, and a position of 12000 ms
        // gives 0.4. With a duration of 0, the float division gives NaN or Infinity rather than
        // throwing.
        if (ringList.get(position).getLocked()) {
            ((ViewHolder) holder).imgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
            int duration = audioPlayer.getCurrentPosition();
            int durationS = ringList.get(position).getDuration() * 1000;
            ((ViewHolder) holder).audioprogress.animateProgress(durationS, duration / (durationS * 1.f));
        } else {
            ((ViewHolder) holder).imgPalypause.setImageResource(R.drawable.bt_play_mhq);
            ((ViewHolder) holder).audioprogress.reset();
            ((ViewHolder) holder).audioprogress.setProgress(0);
        }
        // The count is formatted by formatUseCount, so small counts are shown with one decimal
        // place.
        int useNum = ringList.get(position).getUseNum();
        ((ViewHolder) holder).tvHowManyUse.setText(formatUseCount(useNum));
        // The first three positions get a rank badge and decreasing heights of 226, 206 and 187
        // dp. All later positions hide the badge and use 166 dp.
        switch (position) {
            case 0:
                params.height = DensityUtils.dpToPx(226);
                Glide.with(appContext).load(R.drawable.pic_first_nzls).into(((ViewHolder) holder).imgRankBackround);
                ((ViewHolder) holder).tvRank.setText("1st");
                break;
            case 1:
                params.height = DensityUtils.dpToPx(206);
                Glide.with(appContext).load(R.drawable.pic_second_nzls).into(((ViewHolder) holder).imgRankBackround);
                ((ViewHolder) holder).tvRank.setText("2nd");
                break;
            case 2:
                params.height = DensityUtils.dpToPx(187);
                Glide.with(appContext).load(R.drawable.pic_third_nzls).into(((ViewHolder) holder).imgRankBackround);
                ((ViewHolder) holder).tvRank.setText("3rd");
                break;
            // Both badge views are hidden explicitly here, because a recycled holder may have
            // shown them for a top-three item.
            default:
                ((ViewHolder) holder).imgRankBackround.setVisibility(View.GONE);
                ((ViewHolder) holder).tvRank.setVisibility(View.GONE);
                params.height = DensityUtils.dpToPx(166);

                break;
        }


        // The placeholder and error image are the same drawable. The override makes Glide load at
        // the size computed above.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.loading_img)
                .error(R.drawable.loading_img)
                .override(params.width, params.height);

        String str = ringList.get(position).getName();

        // The language preference defaults to "zh". "zh" uses getName, "zh_TW" uses getNameZh and
        // "ko" uses getNameKor, while "ja" and any other value use getNameEn.
        String currentLanguage = PrefsUtils.getString("KEY_LANGUAGE", "zh");

        if (currentLanguage.equals("zh")) {
            ((ViewHolder) holder).tvDescription.setText(str);
        } else if (currentLanguage.equals("zh_TW")) {
            ((ViewHolder) holder).tvDescription.setText(ringList.get(position).getNameZh());
        } else if (currentLanguage.equals("ja")) {
            ((ViewHolder) holder).tvDescription.setText(ringList.get(position).getNameEn());
        } else if (currentLanguage.equals("ko")) {
            ((ViewHolder) holder).tvDescription.setText(ringList.get(position).getNameKor());
        } else{
            ((ViewHolder) holder).tvDescription.setText(ringList.get(position).getNameEn());
        }

        ((ViewHolder) holder).tvName.setText(ringList.get(position).getAnchor());
        // Duration is held in seconds, the same unit that onPrepared stores.
        String date = DateUtils2.formatElapsed(ringList.get(position).getDuration());
        ((ViewHolder) holder).tvDuration.setText(date);
        ((ViewHolder) holder).imgStar.setLayoutParams(params);
        ((ViewHolder) holder).imgGray.setLayoutParams(params);
        ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                togglePlay((ViewHolder) holder, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
        Glide.with(appContext).load(ringList.get(position).getCover())
                .apply(requestOptions).into(((ViewHolder) holder).imgStar);

        Glide.with(appContext).load(R.drawable.star_img_gray)
                .apply(requestOptions).into(((ViewHolder) holder).imgGray);
        // Playback starts during binding. pendingPlayPosition is cleared only after togglePlay
        // returns, so togglePlay still sees it set and skips its redraw of the previous selection.
        if (position == pendingPlayPosition) {//如果此position 是等待播放的 则直接播放
            togglePlay((ViewHolder) holder, position);
            pendingPlayPosition = -1;
        }
    }

    @Override
    public int getItemCount() {
        return ringList.size();
    }

    /**
     * With isRefresh the current items are cleared first; otherwise the new ones are appended. The
     * stored list must be mutable, and the full redraw refreshes every row.
     */
    public void replaceData(List<RingState> list, boolean isRefresh) {
        if (isRefresh) {
            ringList.clear();
        }
        ringList.addAll(list);
        notifyDataSetChanged();
    }

    // 自定义ViewHolder，持有每个Item的的所有界面元素
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_star)
        ImageView imgStar;
        @BindView(R.id.img_gray)
        ImageView imgGray;
        @BindView(R.id.img_rank_backround)
        ImageView imgRankBackround;
        @BindView(R.id.tv_rank)
        TextView tvRank;
        @BindView(R.id.img_check)
        ImageView imgCheck;
        @BindView(R.id.tv_how_many_use)
        TextView tvHowManyUse;
        @BindView(R.id.tv_duration)
        TextView tvDuration;
        @BindView(R.id.audioprogress)
        AudioProgress audioprogress;
        @BindView(R.id.img_palypause)
        ImageView imgPalypause;
        @BindView(R.id.view_loading)
        LoadingView viewLoading;
        @BindView(R.id.ll_progress)
        LinearLayout llProgress;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.root)
        SkinCompatCardView root;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Counts above 10000 are shown in units of ten thousand with a "w" suffix, so 25300 gives
     * "2.5w". Counts up to and including 10000 are shown in full with one decimal, so 532 gives
     * "532.0" and 10000 gives "10000.0". The decimal separator follows the default locale.
     */
    private String formatUseCount(int useCount) {
        float a = 1.f * useCount;
        if (useCount > 10000) {
            return String.format("%.1f", useCount / 10000.f) + "w";
        } else {
            return String.format("%.1f", a);
        }
    }

    /**
     * Either stops the ring at position, when it is selected and playing, or selects it, makes
     * sure its file is local, plays it, and stores its id on all alarms.
     */
    private void togglePlay(final ViewHolder holder, final int position) {

        //先初始化数据
        for (int i = 0; i < ringList.size(); i++) {
            ringList.get(i).setSelected(false);
            ringList.get(i).setLocked(false);
        }
        ringList.get(position).setSelected(true);

        // A second tap on the selected ring while the player is running stops it and resets the
        // play icon and the progress.
        if (selectedPosition == position && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            holder.imgPalypause.setImageResource(R.drawable.bt_play_mhq);
            holder.audioprogress.setProgress(0);
            holder.audioprogress.reset();
            ringList.get(position).setLocked(false);
        } else {
            AnalyticsTracker.trackClockRing(appContext, "Star");

            audioPlayer.stop();
            holder.imgCheck.setVisibility(View.VISIBLE);
            holder.root.setForeground(activity.getResources().getDrawable(R.drawable.alarm_ring_select_backround));
            // The row at selectedPosition + 1 is notified before selectedPosition moves, but only
            // when a selection exists and the call did not come from a pending play.
            if (selectedPosition != -1 && pendingPlayPosition == -1) {
                notifyItemChanged(selectedPosition + 1, 0);
            }
            selectedPosition = position;
            holder.root.setForeground(activity.getResources().getDrawable(R.drawable.alarm_ring_select_backround));
            holder.imgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
            String url = ringList.get(position).getUrl();
            String localPath = ringList.get(position).getPath();

            // When no path is stored, all running downloads are cancelled and a spinner replaces
            // the play icon until the download reports back.
            if (TextUtils.isEmpty(localPath)) {
                FileDownloader.cancelAll();
                holder.viewLoading.setVisibility(View.VISIBLE);
                holder.imgPalypause.setVisibility(View.GONE);
                FileDownloader.download(url, SnailSleepApplication.downRingDir, ringList.get(position).getUnique(), new FileDownloader.DownloadListener() {
                    @Override
                    public void onProgress(int progress, int total, double percent, boolean isSuccess, String path, String savePath, String saveFileName) {
                        // A null savePath is treated as a failed download: the play icon returns
                        // and the no-network message is shown. The percent check below still runs
                        // afterwards.
                        if (savePath == null) {
                            holder.viewLoading.setVisibility(View.GONE);
                            holder.imgPalypause.setVisibility(View.VISIBLE);
                            holder.imgPalypause.setImageResource(R.drawable.bt_play_mhq);
                            showNoNetwork();
                        }
                        // Only an exact 100.0 percent completes the download. The path is saved to
                        // the ring record, playback starts, and every alarm row gets this ring's
                        // id.
                        if (percent == 100.0) {
                            holder.imgPalypause.setVisibility(View.VISIBLE);
                            holder.viewLoading.setVisibility(View.GONE);
                            String localPath = savePath + "/" + saveFileName;
                            ringList.get(position).setPath(localPath);
                            SleepDaoFactory.snailRingDao.update(ringList.get(position));
                            audioPlayer.playFileWithListeners(localPath, completionListener, preparedListener);
                            long id = ringList.get(position).getId();
                            LogUtils.debug("选择的闹钟ID：" + id);
                            List<Alarms> alarmsList = SleepDaoFactory.alarmsDao.queryBuilder().build().list();
                            for (Alarms alarms : alarmsList) {
                                alarms.setRingid(id);
                                SleepDaoFactory.alarmsDao.update(alarms);
                            }
                        }
                    }
                });
            } else {
                // A stored path whose file no longer exists leads to the same download path as an
                // empty one.
                File file = new File(localPath);
                if (file.exists()) {
                    holder.imgPalypause.setVisibility(View.VISIBLE);
                    holder.viewLoading.setVisibility(View.GONE);
                    audioPlayer.playFileWithListeners(localPath, completionListener, preparedListener);
                    long id = ringList.get(position).getId();
                    LogUtils.debug("选择的闹钟ID：" + id);
                    List<Alarms> alarmsList = SleepDaoFactory.alarmsDao.queryBuilder().build().list();
                    for (Alarms alarms : alarmsList) {
                        alarms.setRingid(id);
                        SleepDaoFactory.alarmsDao.update(alarms);
                    }
                } else {
                    FileDownloader.cancelAll();
                    holder.viewLoading.setVisibility(View.VISIBLE);
                    holder.imgPalypause.setVisibility(View.GONE);
                    FileDownloader.download(url, SnailSleepApplication.downRingDir, ringList.get(position).getUnique(), new FileDownloader.DownloadListener() {
                        @Override
                        public void onProgress(int progress, int total, double percent, boolean isSuccess, String path, String savePath, String saveFileName) {
                            if (savePath == null) {
                                holder.viewLoading.setVisibility(View.GONE);
                                holder.imgPalypause.setVisibility(View.VISIBLE);
                                holder.imgPalypause.setImageResource(R.drawable.bt_play_mhq);
                                showNoNetwork();
                            }
                            if (percent == 100.0) {
                                holder.imgPalypause.setVisibility(View.VISIBLE);
                                holder.viewLoading.setVisibility(View.GONE);
                                String localPath = savePath + "/" + saveFileName;
                                ringList.get(position).setPath(localPath);
                                SleepDaoFactory.snailRingDao.update(ringList.get(position));
                                audioPlayer.playFileWithListeners(localPath, completionListener, preparedListener);
                                long id = ringList.get(position).getId();
                                LogUtils.debug("选择的闹钟ID：" + id);
                                List<Alarms> alarmsList = SleepDaoFactory.alarmsDao.queryBuilder().build().list();
                                for (Alarms alarms : alarmsList) {
                                    alarms.setRingid(id);
                                    SleepDaoFactory.alarmsDao.update(alarms);
                                }
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * Uses selectedPosition as it is when playback ends. If it is -1, the list lookup throws.
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            ringList.get(selectedPosition).setLocked(false);
            notifyItemChanged(selectedPosition + 1, 0);
        }
    };

    /**
     * Converts the player's duration from milliseconds to whole seconds (185400 ms becomes 185).
     * Marking the item locked makes the next bind show the pause icon and the progress.
     */
    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            int duration = mp.getDuration();
            ringList.get(selectedPosition).setDuration(duration / 1000);
            ringList.get(selectedPosition).setLocked(true);
            notifyItemChanged(selectedPosition + 1, 0);
        }
    };

    private void showNoNetwork() {
        // Shown as an info message in the HUD created in the constructor.
        progressHud.showInfoWithStatus(activity.getString(R.string.no_net));
    }

    /**
     * Only the locked flags are cleared, and nothing is notified, so visible rows keep showing
     * playback until they are rebound.
     */
    public void resetPlayingState() {
        for (int i = 0; i < ringList.size(); i++) {
            ringList.get(i).setLocked(false);
        }
    }

    /**
     * Reads the first alarm row, loads its ring, and marks the list item with the same id as
     * selected and all others as not selected. With no alarm or no matching ring the flags are
     * left unchanged, but the list is redrawn in every case. selectedPosition is updated only when
     * the selected item is bound.
     */
    public void refreshSelectionFromAlarm() {
        Alarms alarm = SleepDaoFactory.alarmsDao.queryBuilder().limit(1).unique();
        if (alarm != null) {
            long ringId = alarm.getRingid();
            SnailRing ring = SleepDaoFactory.snailRingDao.load(ringId);
            if (ring != null) {
                for (RingState item : ringList) {
                    if (item.getId() == ring.getId()) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
}
