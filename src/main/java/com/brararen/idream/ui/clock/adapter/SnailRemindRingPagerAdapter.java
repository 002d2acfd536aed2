/*
 * Shows alarm ring cards in a RecyclerView and lets the user pick and preview one ring. Each
 * RingState in the shared list carries a selected flag and a locked flag, and onBindViewHolder
 * draws each card from them. A tap goes to playRing, which resets every flag and marks the tapped
 * ring. It then plays the ring from a local file, downloads it first, or plays the default
 * notification sound when the ring has no url. A downloaded or local ring's id is written to every
 * stored RemindTime, and the player's listeners lock or unlock the selected ring and redraw its
 * card. syncSelectedRing works the other way, marking as selected the ring stored in the first
 * RemindTime.
 */
package com.brararen.idream.ui.clock.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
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
import com.brararen.idream.data.db.model.RemindTime;
import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.ui.clock.model.RingState;
import com.brararen.idream.ui.widget.audioProgress.AudioProgress;
import com.brararen.idream.ui.widget.smallprogress.LoadingView;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.FileDownloader;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.audio.MediaPlayerManager;

import java.io.File;
import java.util.List;

import skin.support.widget.SkinCompatCardView;

public class SnailRemindRingPagerAdapter extends RecyclerView.Adapter {

    /**
     * Display width in pixels, read once in the constructor. Every card's image width is derived
     * from it.
     */
    private float screenWidth;
    private List<RingState> ringList;
    /**
     * List index of the ring last drawn or chosen as selected, or -1 before any. The media
     * listeners use it to find the RingState to update, so it must point at the ring being played.
     */
    int selectedPosition = -1;
    /**
     * The next bind of this index calls playRing and then resets the field. While it is not -1,
     * playRing skips refreshing the old selection.
     */
    public int pendingPlayPosition = -1; //待播放的铃声的位置，-1表示没有
    /**
     * When playback ends, unlocks the selected ring and notifies the item at selectedPosition + 1.
     * The rebind of an unlocked ring shows the play icon and zero progress.
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            ringList.get(selectedPosition).setLocked(false);
            notifyItemChanged(selectedPosition + 1, 0);
        }
    };
    /**
     * Once the player is prepared, stores the length in whole seconds on the selected ring and
     * locks it. For example, 12500 ms becomes 12. A rebind then shows the pause icon and animates
     * the progress.
     */
    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            int duration = mediaPlayer.getDuration();
            ringList.get(selectedPosition).setDuration(duration / 1000);
            ringList.get(selectedPosition).setLocked(true);
            notifyItemChanged(selectedPosition + 1, 0);
        }
    };

    /**
     * Resolved once when the class loads, so SnailSleepApplication must exist before this class is
     * first used.
     */
    private static final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    Activity activity;
    /**
     * Every play, stop and position read goes through this player from
     * MediaPlayerManager.getInstance.
     */
    MediaPlayerManager audioPlayer;
    com.bigkoo.svprogresshud.SVProgressHUD progressHud;

    /**
     * A null activity is rejected because its window manager is needed here, and its resources and
     * strings are needed in every bind. The list is kept without copying, so updateRings and all
     * flag changes act on the caller's list.
     */
    public SnailRemindRingPagerAdapter(Activity activity, List<RingState> ringList) throws NullPointerException {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        this.ringList = ringList;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        screenWidth = outPoint.x;
        this.activity = activity;
        audioPlayer = MediaPlayerManager.getInstance(activity);
        progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(activity);
    }

    /**
     * Views of one ring card. ButterKnife.bind fills the annotated fields by id from the item
     * layout.
     */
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
        @BindView(R.id.ll_playcontrol)
        LinearLayout llPlaycontrol;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.root)
        SkinCompatCardView root;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the application context without attaching to parent; RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(appContext).inflate(R.layout.item_snail_ring, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Draws one card. It sizes the images, shows the selection mark, picks the play or pause state
     * from the locked flag, sets the name and duration, loads the images and wires the tap to
     * playRing. Binding the selected ring records its index, and binding pendingPlayPosition
     * starts playback.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        // Final copy of the bind-time position, used by the click listener.
        final int place = position;
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) viewHolder.imgStar.getLayoutParams();
        // Half of what remains after two 8 dp margins and one 8 dp gap. For example, a 1080 px
        // screen at density 3 gives (1080 - 48 - 24) / 2 = 504 px.
        float width = (int) ((screenWidth - DensityUtils.dp2px(8) * 2 - DensityUtils.dp2px(8)) / 2F);
        l.width = (int) width;
        if (ringList.get(position).getSelected()) {
            viewHolder.imgCheck.setVisibility(View.VISIBLE);
            viewHolder.root.setForeground(activity.getResources().getDrawable(R.drawable.alarm_ring_select_backround));
            // The media listeners and playRing read this to know which ring is current.
            selectedPosition = position;
        } else {
            viewHolder.imgCheck.setVisibility(View.GONE);
            viewHolder.root.setForeground(null);
        }

        if (ringList.get(position).getUrl() == null) { //如果是系统自带闹铃 不显示播放按钮
            viewHolder.llPlaycontrol.setVisibility(View.GONE);
            String name = ringList.get(position).getName();
            viewHolder.tvName.setText(name);
        } else {
            viewHolder.llPlaycontrol.setVisibility(View.VISIBLE);
            // Locked means the player was prepared for this ring. The animation starts at the
            // current playback fraction: 3000 ms into a 12 s ring gives 3000 / 12000 = 0.25.
            if (ringList.get(position).getLocked()) {
                viewHolder.imgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                int currentPosition = audioPlayer.getCurrentPosition();
                int duration = ringList.get(position).getDuration() * 1000;
                float progressMax = duration * 1F;
                float currPositon = currentPosition / progressMax;
                viewHolder.audioprogress.animateProgress(duration, currPositon);
            } else {
                // An unlocked ring returns to idle: the spinner is hidden, the play icon shows and
                // progress is at zero.
                viewHolder.viewLoading.setVisibility(View.GONE);
                viewHolder.imgPalypause.setVisibility(View.VISIBLE);
                viewHolder.imgPalypause.setImageResource(R.drawable.bt_play_mhq);
                viewHolder.audioprogress.reset();
                viewHolder.audioprogress.setProgress(0F);
            }
        }
        // The loading image serves as both placeholder and error image, and images are requested
        // at the card's layout width and height.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.loading_img)
                .error(R.drawable.loading_img).override(l.width, l.height);

        String name = ringList.get(position).getName();
        viewHolder.tvName.setText(name);
        // The default ring keeps its plain name and gets no duration. Any other ring shows the
        // name for the language stored under KEY_LANGUAGE ("zh" when unset): zh uses getName,
        // zh_TW getNameZh, ko getNameKor, and ja and every other language getNameEn.
        if (!name.equals(activity.getString(R.string.clocksetting_pager_remind_ring_default))) {
            String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
            if (language.equals("zh")) {
                viewHolder.tvName.setText(ringList.get(position).getName());
            } else if (language.equals("zh_TW")) {
                viewHolder.tvName.setText(ringList.get(position).getNameZh());
            } else if (language.equals("ja")) {
                viewHolder.tvName.setText(ringList.get(position).getNameEn());
            } else if (language.equals("ko")) {
                viewHolder.tvName.setText(ringList.get(position).getNameKor());
            } else {
                viewHolder.tvName.setText(ringList.get(position).getNameEn());
            }
            // The duration is in seconds, the unit preparedListener stores.
            viewHolder.tvDuration.setText(com.brararen.idream.utils.DateUtils2.formatElapsed(ringList.get(position).getDuration()));
        }
        viewHolder.imgStar.setLayoutParams(l);
        viewHolder.imgGray.setLayoutParams(l);
        // Every tap, even on the card that is playing, goes to playRing, which stops the ring if
        // it is the current one.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                playRing(viewHolder, place);
            }
        });
        // A ring without a url gets the bundled alarm picture and other rings load their cover.
        // The gray overlay is the bundled gray star for every card.
        if (ringList.get(position).getUrl() == null) {
            Glide.with(appContext).load(Integer.valueOf(R.drawable.alarm1)).apply(options).into(viewHolder.imgStar);
        } else {
            Glide.with(appContext).load(ringList.get(position).getCover()).apply(options).into(viewHolder.imgStar);
        }
        Glide.with(appContext).load(Integer.valueOf(R.drawable.star_img_gray)).apply(options).into(viewHolder.imgGray);

        if (position == pendingPlayPosition) {//如果有待播放的铃声
            playRing(viewHolder, position);
            // Cleared only after the call, so playRing still sees the pending index and skips
            // refreshing the old selection.
            pendingPlayPosition = -1;
        }
    }

    @Override
    public int getItemCount() {
        return ringList.size();
    }

    /**
     * Appends to the shared list, emptying it first when clearAll is true, then redraws every row.
     * An empty ringStates with clearAll true leaves an empty grid.
     */
    public void updateRings(List<RingState> ringStates, boolean clearAll) {
        if (clearAll) {
            ringList.clear();
        }
        ringList.addAll(ringStates);
        notifyDataSetChanged();
    }

    /**
     * Makes the ring at position the only selected one, with every ring unlocked. If that ring is
     * current and playing, it is stopped; otherwise it starts. Playback starts from a local file,
     * after a download, or as the default notification sound.
     */
    private void playRing(final ViewHolder viewHolder, final int position) {
        for (int i = 0; i < ringList.size(); i++) {//将所有铃声的选中状态置为未选中
            ringList.get(i).setSelected(false);
            ringList.get(i).setLocked(false);
        }
        ringList.get(position).setSelected(true);
        // Any other tap stops whatever is playing and starts this ring instead.
        if (selectedPosition == position && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            viewHolder.imgPalypause.setImageResource(R.drawable.bt_play_mhq);
            viewHolder.audioprogress.setProgress(0F);
            viewHolder.audioprogress.reset();
            ringList.get(position).setLocked(false);
        } else {
            audioPlayer.stop();
            viewHolder.imgCheck.setVisibility(View.VISIBLE);
            viewHolder.root.setForeground(activity.getResources().getDrawable(R.drawable.alarm_ring_select_backround));
            if (selectedPosition != -1 && pendingPlayPosition == -1) { //之前有item被选中
                notifyItemChanged(selectedPosition + 1, 0); //刷新上一个之前的位置
            }
            // Set only after the previous row was notified, so the notify reached the old ring.
            selectedPosition = position;
            viewHolder.root.setForeground(activity.getResources().getDrawable(R.drawable.alarm_ring_select_backround));
            viewHolder.imgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
            String url = ringList.get(position).getUrl();
            String path = ringList.get(position).getPath();
            if (TextUtils.isEmpty(path)) { //先查看本地铃声文件是否为空
                FileDownloader.cancelAll();
                if (TextUtils.isEmpty(url)) { //如果是系统自带音频 这个地址为空
                    // The sound plays through Ringtone, not audioPlayer, so no listener locks the
                    // card. The method returns before the loading view is touched.
                    Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone ringtone = RingtoneManager.getRingtone(SnailSleepApplication.getApplicationInstance(), uri);
                    ringtone.play();
                    // Stores a null ring on every RemindTime in the database.
                    List<RemindTime> RemindTimeList = SleepDaoFactory.remindTimeDao.queryBuilder().build().list();
                    for (RemindTime remindTime : RemindTimeList) {
                        remindTime.setRing(null);
                        SleepDaoFactory.remindTimeDao.update(remindTime);
                    }
                    return;
                }
                // The spinner replaces the play button until the download reports back.
                viewHolder.viewLoading.setVisibility(View.VISIBLE);
                viewHolder.imgPalypause.setVisibility(View.GONE);
                // The file goes under downRingDir, named from the ring's unique value. The
                // callback handles both a failure report and completion.
                FileDownloader.download(url, SnailSleepApplication.downRingDir, ringList.get(position).getUnique(), new FileDownloader.DownloadListener() {
                    @Override
                    public void onProgress(int which, int downloadId, double percent, boolean completed, String errMsg, String dirPath, String fileName) {
                        // A null dirPath counts as a failed download: the card goes back to idle
                        // and a no-network notice shows.
                        if (dirPath == null) {
                            viewHolder.viewLoading.setVisibility(View.GONE);
                            viewHolder.imgPalypause.setVisibility(View.VISIBLE);
                            viewHolder.imgPalypause.setImageResource(R.drawable.bt_play_mhq);
                            showNoNetwork();
                        }
                        // At 100 percent, the file path is saved to the ring's database row so
                        // later taps take the local-file branch. Playback then starts with the
                        // shared listeners, and every RemindTime gets this ring's id.
                        if (percent == 100) {
                            viewHolder.imgPalypause.setVisibility(View.VISIBLE);
                            viewHolder.viewLoading.setVisibility(View.GONE);
                            String filePath = dirPath + "/" + fileName;
                            ringList.get(position).setPath(filePath);
                            SleepDaoFactory.snailRingDao.update(ringList.get(position));
                            audioPlayer.playFileWithListeners(filePath, completionListener, preparedListener);
                            long id = ringList.get(position).getId();
                            LogUtils.debug("选择的闹钟ID：" + id);
                            List<RemindTime> remindTimeList = SleepDaoFactory.remindTimeDao.queryBuilder().build().list();
                            for (RemindTime remindTime : remindTimeList) {
                                remindTime.setRing(id);
                                SleepDaoFactory.remindTimeDao.update(remindTime);
                            }
                        }
                    }
                });
            } else { //如果这个文件已经存在，就不需要再去下载
                // A stored path whose file no longer exists falls through to a fresh download,
                // handled the same way as the first one.
                File file = new File(path);
                if (file.exists()) {
                    viewHolder.imgPalypause.setVisibility(View.VISIBLE);
                    viewHolder.viewLoading.setVisibility(View.GONE);
                    // Plays straight from disk and records this ring's id on every RemindTime, as
                    // a finished download does.
                    audioPlayer.playFileWithListeners(path, completionListener, preparedListener);
                    long id = ringList.get(position).getId();
                    LogUtils.debug("选择的闹钟ID：" + id);
                    List<RemindTime> remindTimeList = SleepDaoFactory.remindTimeDao.queryBuilder().build().list();
                    for (RemindTime remindTime : remindTimeList) {
                        remindTime.setRing(id);
                        SleepDaoFactory.remindTimeDao.update(remindTime);
                    }
                } else {
                    FileDownloader.cancelAll();
                    viewHolder.viewLoading.setVisibility(View.VISIBLE);
                    viewHolder.imgPalypause.setVisibility(View.GONE);
                    // Same callback as the first download. On success it replaces the stale path
                    // in the database with the new file's path.
                    FileDownloader.download(url, SnailSleepApplication.downRingDir, ringList.get(position).getUnique(), new FileDownloader.DownloadListener() {
                        @Override
                        public void onProgress(int which, int downloadId, double percent, boolean completed,
                                               String errMsg, final String dirPath, String fileName) {
                            if (dirPath == null) {
                                viewHolder.viewLoading.setVisibility(View.GONE);
                                viewHolder.imgPalypause.setVisibility(View.VISIBLE);
                                viewHolder.imgPalypause.setImageResource(R.drawable.bt_play_mhq);
                                showNoNetwork();
                            }
                            if (percent == 100) {
                                viewHolder.imgPalypause.setVisibility(View.VISIBLE);
                                viewHolder.viewLoading.setVisibility(View.GONE);
                                String filePath = dirPath + "/" + fileName;
                                ringList.get(position).setPath(filePath);
                                SleepDaoFactory.snailRingDao.update(ringList.get(position));
                                audioPlayer.playFileWithListeners(filePath, completionListener, preparedListener);
                                long id = ringList.get(position).getId();
                                LogUtils.debug("选择的闹钟ID：" + id);
                                List<RemindTime> remindTimeList = SleepDaoFactory.remindTimeDao.queryBuilder().build().list();
                                for (RemindTime remindTime : remindTimeList) {
                                    remindTime.setRing(id);
                                    SleepDaoFactory.remindTimeDao.update(remindTime);
                                }
                            }
                        }
                    });
                }
            }
        }

    }


    /**
     * 清除所有铃声的播放状态
     */
    public void clearPlayingStates() {
        // Only the locked flags change; selection stays and nothing is redrawn here.
        for (int i = 0; i < ringList.size(); i++) {
            ringList.get(i).setLocked(false);
        }
    }

    /**
     * Selects only the ring whose id equals the ring stored in the first RemindTime, and unselects
     * the rest. With no RemindTime or no matching SnailRing the flags stay as they are. Every row
     * is redrawn either way.
     */
    public void syncSelectedRing() {
        RemindTime remindTime = (RemindTime) SleepDaoFactory.remindTimeDao.queryBuilder().limit(1).unique();
        if (remindTime != null) {
            Long Id = remindTime.getRing();
            SnailRing loadAimRing = SleepDaoFactory.snailRingDao.load(Id);
            if (loadAimRing != null) {
                List<RingState> list = ringList;
                for (RingState ringState : list) {
                    if (ringState.getId() != null && ringState.getId().equals(loadAimRing.getId())) {
                        ringState.setSelected(true);
                    } else {
                        ringState.setSelected(false);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the no_net string in the progress HUD attached to the activity.
     */
    private void showNoNetwork() {
        progressHud.showInfoWithStatus(activity.getString(R.string.no_net));
    }
}
