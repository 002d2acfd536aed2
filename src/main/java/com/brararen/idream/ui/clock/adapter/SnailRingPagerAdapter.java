/*
 * Shows alarm ringtones as cards in a RecyclerView, plays a preview when one is tapped, and makes
 * the tapped ring the ring of every stored alarm. Each RingState in rings carries two flags:
 * selected, for the checked card, and locked, which the player listeners set while a preview is
 * playing. onBindViewHolder draws a card from these flags. selectAndPlay changes them and then
 * plays a bundled asset, a downloaded file, or first downloads the file. The shared
 * MediaPlayerManager reports preparation and completion through two listeners, which update the
 * ring at selectedPosition and ask for that row to be redrawn. syncSelectionWithAlarm moves the
 * selection to the ring of the first stored alarm.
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

public class SnailRingPagerAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's list itself, not a copy, so replaceRings and the selection flags change
     * the caller's data too.
     */
    private List<RingState> rings;
    /**
     * Index in rings of the selected ring, or -1 when none is known. Both onBindViewHolder and
     * selectAndPlay update it.
     */
    int selectedPosition = -1;
    boolean alarmSwitchOn = false;
    MediaPlayerManager audioPlayer;
    com.bigkoo.svprogresshud.SVProgressHUD progressHud;
    private float screenWidth;
    /**
     * Static, so it is read once when the class loads and requires the application instance to
     * exist by then. It is used for inflation and Glide loads.
     */
    private final static Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    Activity activity;

    /**
     * Ring entries of type 0 have no cover of their own and take one of these two drawables in
     * turn, by position.
     */
    int[] defaultCovers = new int[]{R.drawable.alarm1, R.drawable.alarm2};

    /**
     * Contructs a SnailRingPagerAdapter.
     *
     * @throws NullPointerException if {@code activity} is {@code null}.
     */
    public SnailRingPagerAdapter(Activity activity, List<RingState> rings) throws NullPointerException {
        // The activity is needed right away for the display size, the player, the HUD and later
        // resources, so a null argument fails here instead of during binding.
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        this.rings = rings;
        Point point = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getSize(point);
        // The screen width in pixels is stored once and used to size every card's image in
        // onBindViewHolder.
        screenWidth = point.x;
        this.activity = activity;
        audioPlayer = MediaPlayerManager.getInstance(activity);
        progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(activity);
        alarmSwitchOn = PrefsUtils.getBoolean(SnailSleepApplication.getApplicationInstance(), "ALARM_SWITCH", false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item is inflated with parent for layout params but not attached, as RecyclerView
        // requires.
        View view = LayoutInflater.from(appContext).inflate(R.layout.item_snail_ring, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        RelativeLayout.LayoutParams imgParams = ((RelativeLayout.LayoutParams) viewHolder.imgStar.getLayoutParams());
        // Two cards fit across the screen, with 8dp at each edge and 8dp between them. For
        // example, with a width of 1080 and dp2px(8) returning 24, this gives (1080 - 48 - 24) / 2
        // = 504 pixels.
        imgParams.width = (int) ((screenWidth - DensityUtils.dp2px(8) * 2 - DensityUtils.dp2px(8)) / 2);


        // Binding a selected ring also records its index in selectedPosition, so that a later tap
        // can tell whether the tapped ring is already selected.
        if (rings.get(position).getSelected()) {
            viewHolder.imgCheck.setVisibility(View.VISIBLE);
            viewHolder.root.setForeground(activity.getResources().getDrawable(R.drawable.alarm_ring_select_backround));
            selectedPosition = position;
        } else {
            viewHolder.imgCheck.setVisibility(View.GONE);
            viewHolder.root.setForeground(null);
        }

        // locked is true only between onPrepared and onCompletion, so this branch draws the pause
        // icon and the progress of the preview that is playing.
        if (rings.get(position).getLocked()) {
            viewHolder.imgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
            int cp = audioPlayer.getCurrentPosition();
            // getDuration is in seconds and the player position is in milliseconds. For example, a
            // 30-second ring at 12000 ms gives a fraction of 12000 / 30000 = 0.4.
            int duration = rings.get(position).getDuration() * 1000;
            viewHolder.audioprogress.animateProgress(duration, (float) cp / (duration * 1.0f));
        } else {
            viewHolder.imgPalypause.setImageResource(R.drawable.bt_play_mhq);
            viewHolder.audioprogress.reset();
            viewHolder.audioprogress.setProgress(0f);
        }

        imgParams.height = DensityUtils.dp2px(74);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.loading_img).error(R.drawable.loading_img).override(imgParams.width, imgParams.height);
        String name = rings.get(position).getName();
        viewHolder.tvName.setText(name);
        // The shown name follows the stored language key, which defaults to zh. zh_TW uses
        // getNameZh, ko uses getNameKor, and ja and every other value use getNameEn.
        String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
        if (language.equals("zh")) {
            viewHolder.tvName.setText(name);
        } else if (language.equals("zh_TW")) {
            viewHolder.tvName.setText(rings.get(position).getNameZh());
        } else if (language.equals("ja")) {
            viewHolder.tvName.setText(rings.get(position).getNameEn());
        } else if (language.equals("ko")) {
            viewHolder.tvName.setText(rings.get(position).getNameKor());
        } else {
            viewHolder.tvName.setText(rings.get(position).getNameEn());
        }
        viewHolder.tvDuration.setText(DateUtils2.formatElapsed(rings.get(position).getDuration()));
        viewHolder.imgStar.setLayoutParams(imgParams);
        viewHolder.imgGray.setLayoutParams(imgParams);

        // position is fixed when the row is bound. A tap uses that index into rings until the row
        // is bound again.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                selectAndPlay(viewHolder, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Type 0 rings use a bundled cover, picked by parity: even positions get the first
        // drawable and odd positions the second. Other rings load their cover with the sized
        // placeholder options.
        if (rings.get(position).getType() == 0) {
            Glide.with(appContext)
                    .load(defaultCovers[position % 2])
                    .into(viewHolder.imgStar);
        } else {
            Glide.with(appContext)
                    .load(rings.get(position).getCover())
                    .apply(options)
                    .into(viewHolder.imgStar);
        }
        Glide.with(appContext)
                .load(R.drawable.star_img_gray)
                .apply(options)
                .into(viewHolder.imgGray);

    }




    /**
     * 选择或取消选择铃声
     */
    private void selectAndPlay(final ViewHolder viewHolder, final int pos) {
        // Clearing every flag first leaves at most one ring selected and none marked as playing
        // before the new state is set.
        for (int i = 0; i < rings.size(); i++) {
            rings.get(i).setSelected(false);
            rings.get(i).setLocked(false);
        }
        rings.get(pos).setSelected(true);
        // selectedPosition still holds the previous selection here. Tapping the ring that is
        // already selected while it plays stops the preview and resets its card, which acts as a
        // play/pause toggle.
        if (selectedPosition == pos && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            viewHolder.imgPalypause.setImageResource(R.drawable.bt_play_mhq);
            viewHolder.audioprogress.setProgress(0);
            viewHolder.audioprogress.reset();
            rings.get(pos).setLocked(false);
        } else {
            AnalyticsTracker.trackClockRing(appContext, "Snail");
            audioPlayer.stop();
            viewHolder.imgCheck.setVisibility(View.VISIBLE);
            viewHolder.root.setForeground(activity.getResources().getDrawable(R.drawable.alarm_ring_select_backround));
            // The earlier selection is redrawn from the now cleared flags, which removes its check
            // mark. The adapter position notified is one past its index in rings.
            if (selectedPosition != -1) {
                notifyItemChanged(selectedPosition + 1, 0);
            }
            selectedPosition = pos;
            viewHolder.root.setForeground(activity.getResources().getDrawable(R.drawable.alarm_ring_select_backround));
            viewHolder.imgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
            final String url = rings.get(pos).getUrl();
            final String path = rings.get(pos).getPath();
            // The sound source is chosen in four ways. A ring with no path is downloaded. A type 0
            // ring plays its path as an asset. Another ring plays its file if the file exists, and
            // is downloaded again if it does not.
            if (TextUtils.isEmpty(path)) {
                // Any earlier download is cancelled, so only the most recently tapped ring
                // finishes downloading. The spinner replaces the play button until the listener
                // restores it.
                FileDownloader.cancelAll();
                viewHolder.viewLoading.setVisibility(View.VISIBLE);
                viewHolder.imgPalypause.setVisibility(View.GONE);
                FileDownloader.download(url, SnailSleepApplication.downRingDir,
                        rings.get(pos).getUnique(), new FileDownloader.DownloadListener() {
                            @Override
                            public void onProgress(int op, int arg, double progress, boolean isDownLoading, String url, String saveDir, String fileName) {
                                // A null saveDir is treated as a failed download: the play button
                                // comes back and a no-network message is shown.
                                if (saveDir == null) {
                                    viewHolder.viewLoading.setVisibility(View.GONE);
                                    viewHolder.imgPalypause.setVisibility(View.VISIBLE);
                                    viewHolder.imgPalypause.setImageResource(R.drawable.bt_play_mhq);
                                    showNoNetError();
                                }
                                // Playback starts only once progress reaches exactly 100. The
                                // saved path is stored on the ring and written to the database, so
                                // later taps play the file without downloading it.
                                if (progress == 100) {
                                    viewHolder.imgPalypause.setVisibility(View.VISIBLE);
                                    viewHolder.viewLoading.setVisibility(View.GONE);
                                    String path = saveDir + "/" + fileName;
                                    rings.get(pos).setPath(path);
                                    SleepDaoFactory.snailRingDao.update(rings.get(pos));
                                    audioPlayer.playFileWithListeners(path, completionListener, preparedListener);
                                    long snailId = rings.get(pos).getId();
                                    LogUtils.debug("选择的闹钟ID：" + snailId);
                                    // Every stored alarm is pointed at the chosen ring, not only
                                    // one alarm. This happens only after playback has been
                                    // started.
                                    List<Alarms> alarms = SleepDaoFactory.alarmsDao.queryBuilder().build().list();
                                    for (Alarms alarm : alarms) {
                                        alarm.setRingid(snailId);
                                        SleepDaoFactory.alarmsDao.update(alarm);
                                    }
                                }
                            }
                        });
            } else {
                // For bundled rings, path names an asset rather than a file on disk, so it goes to
                // the asset player.
                if (rings.get(pos).getType() == 0) {
                    audioPlayer.playAssetWithListeners(path, completionListener, preparedListener);
                    long snailId = rings.get(pos).getId();
                    LogUtils.debug("选择的闹钟ID：" + snailId);
                    List<Alarms> alarms = SleepDaoFactory.alarmsDao.queryBuilder().build().list();
                    for (Alarms alarm : alarms) {
                        alarm.setRingid(snailId);
                        SleepDaoFactory.alarmsDao.update(alarm);
                    }
                } else {
                    // A stored path can point to a file that no longer exists. In that case the
                    // ring is downloaded again, which overwrites the stored path on success.
                    if (new File(path).exists()) {
                        viewHolder.imgPalypause.setVisibility(View.VISIBLE);
                        viewHolder.viewLoading.setVisibility(View.GONE);
                        audioPlayer.playFileWithListeners(path, completionListener, preparedListener);
                        long snailId = rings.get(pos).getId();
                        LogUtils.debug("选择的闹钟ID：" + snailId);
                        List<Alarms> alarms = SleepDaoFactory.alarmsDao.queryBuilder().build().list();
                        for (Alarms alarm : alarms) {
                            alarm.setRingid(snailId);
                            SleepDaoFactory.alarmsDao.update(alarm);
                        }
                    } else {
                        FileDownloader.cancelAll();
                        viewHolder.viewLoading.setVisibility(View.VISIBLE);
                        viewHolder.imgPalypause.setVisibility(View.GONE);
                        FileDownloader.download(url, SnailSleepApplication.downRingDir,
                                rings.get(pos).getUnique(), new FileDownloader.DownloadListener() {
                                    @Override
                                    public void onProgress(int op, int arg, double progress, boolean isDownLoading, String url, String saveDir, String fileName) {
                                        if (saveDir == null) {
                                            viewHolder.viewLoading.setVisibility(View.GONE);
                                            viewHolder.imgPalypause.setVisibility(View.VISIBLE);
                                            viewHolder.imgPalypause.setImageResource(R.drawable.bt_play_mhq);
                                            showNoNetError();
                                        }
                                        if (progress == 100) {
                                            viewHolder.imgPalypause.setVisibility(View.VISIBLE);
                                            viewHolder.viewLoading.setVisibility(View.GONE);
                                            String path = saveDir + "/" + fileName;
                                            rings.get(pos).setPath(path);
                                            SleepDaoFactory.snailRingDao.update(rings.get(pos));
                                            audioPlayer.playFileWithListeners(path, completionListener, preparedListener);
                                            long snailId = rings.get(pos).getId();
                                            LogUtils.debug("选择的闹钟ID：" + snailId);
                                            List<Alarms> alarms = SleepDaoFactory.alarmsDao.queryBuilder().build().list();
                                            for (Alarms alarm : alarms) {
                                                alarm.setRingid(snailId);
                                                SleepDaoFactory.alarmsDao.update(alarm);
                                            }
                                        }
                                    }
                                });
                    }
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        return rings.size();
    }

    /**
     * When isRefresh is true the new rings replace the old ones; otherwise they are appended.
     * Either way the whole list is redrawn.
     */
    public void replaceRings(List<RingState> newRings, boolean isRefresh) {
        if (isRefresh) {
            rings.clear();
        }
        rings.addAll(newRings);
        notifyDataSetChanged();
    }

    /**
     * Shared by every playback started in selectAndPlay. It acts on whichever ring
     * selectedPosition names when playback ends.
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            rings.get(selectedPosition).setLocked(false);
            // Unlocking and redrawing the row turns its card back to the play icon with an empty
            // progress bar.
            notifyItemChanged(selectedPosition + 1, 0);
        }
    };

    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The player reports milliseconds, but rings store seconds. Integer division drops the
            // rest, so 30500 ms is stored as 30.
            int duration = mp.getDuration();
            rings.get(selectedPosition).setDuration(duration / 1000);
            // Setting locked and redrawing the row makes onBindViewHolder show the pause icon and
            // start the progress animation.
            rings.get(selectedPosition).setLocked(true);
            notifyItemChanged(selectedPosition + 1, 0);
        }
    };


    private void showNoNetError() {
        progressHud.showInfoWithStatus(activity.getString(R.string.no_net));
    }

    /**
     * Only the playing flags are reset, and nothing is redrawn. The caller must refresh the list
     * for the cards to change.
     */
    public void clearPlayingState() {
        for (int i = 0; i < rings.size(); i++) {
            rings.get(i).setLocked(false);
        }
    }

    /**
     * 根据当前闹钟同步Ring的状态
     */
    public void syncSelectionWithAlarm() {
        // Only the first alarm row is read, which works because selectAndPlay gives all alarms the
        // same ring id.
        Alarms tempAlarms = SleepDaoFactory.alarmsDao.queryBuilder().limit(1).unique();
        if (tempAlarms != null) {
            long ringId = tempAlarms.getRingid(); //获取当前闹钟的RingId

            SnailRing snailRing = SleepDaoFactory.snailRingDao.load(ringId);
            //获取与闹钟匹配的Ring
            if (snailRing != null) {
                for (RingState ringState : rings) {
                    // Selection is matched by id, so exactly the ring whose id equals the alarm's
                    // ring becomes selected. When there is no alarm or no stored ring for it, the
                    // current flags stay unchanged.
                    if (ringState.getId().equals(snailRing.getId())) {
                        ringState.setSelected(true);
                    } else {
                        ringState.setSelected(false);
                    }
                }
            }
        }
        // The list is redrawn in every case, and binding the selected row also updates
        // selectedPosition.
        notifyDataSetChanged();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_star)
        ImageView imgStar;
        @BindView(R.id.img_gray)
        ImageView imgGray;
        @BindView(R.id.img_check)
        ImageView imgCheck;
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
        @BindView(R.id.root)
        SkinCompatCardView root;

        /**
         * ButterKnife.bind fills the annotated fields through
         * SnailRingPagerAdapter$ViewHolder_ViewBinding, so every field is set before the holder is
         * bound.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
