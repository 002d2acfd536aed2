/*
 * Shows alarm ring tones as cards, lets the user pick one, previews it through the shared media
 * player, and saves the choice to every stored reminder time. Each RingState row carries two
 * flags. The selected flag draws the check mark and highlight. The locked flag is set while that
 * row's preview plays and draws the pause icon and progress bar. Tapping a card, or binding the
 * row named by pendingPosition, runs selectItem, which either stops the current preview or plays
 * the ring's file, downloading it first when needed. The player's prepared and completion
 * listeners then change the locked flag on selectedPosition and ask for a redraw.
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

import com.bigkoo.svprogresshud.SVProgressHUD;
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
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.FileDownloader;
import com.brararen.idream.utils.audio.MediaPlayerManager;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

import skin.support.widget.SkinCompatCardView;

public class RemindRingPagerAdapter extends RecyclerView.Adapter {
    private List<RingState> items;
    private float screenWidth;
    /**
     * Application context used for inflating and for Glide, so image requests are not tied to the
     * activity's lifecycle. It is read once, when the class loads.
     */
    private static final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * Index of the ring last selected, or -1 for none yet. It is set both when a selected row is
     * bound and when selectItem runs, and the player listeners read it.
     */
    int selectedPosition=-1;//当前选择的闹钟
    /**
     * Row to select automatically the next time it is bound. onBindViewHolder resets it to -1
     * after calling selectItem for that row.
     */
    public int pendingPosition = -1;
    Activity activity;
    MediaPlayerManager audioPlayer;
    /**
     * Fails fast on a null activity. data is stored as given, so updateData and the flag setters
     * change the caller's list. Screen width is measured only here, once.
     */
    public RemindRingPagerAdapter(Activity activity, List<RingState> data) throws NullPointerException {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        this.items = data;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.screenWidth = size.x;
        this.activity = activity;
        audioPlayer = MediaPlayerManager.getInstance(activity);
        progressHud = new SVProgressHUD(activity);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against parent for its layout params but not attached; RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(appContext).inflate(R.layout.item_star_recommend, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder)holder;

        // The same params object is edited below and then set on both images, so the cover and its
        // gray overlay share one size. Width is two columns: the screen width minus three 8 dp
        // gaps, halved. With a 1080 px screen and toPx(8) giving 24, width is (1080 - 48 - 24) / 2
        // = 504.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.imgStar.getLayoutParams();
        //Spacing 8 * 2 中间的空白
        params.width = (int) ((screenWidth - DensityUtils.toPx(8) * 2 - DensityUtils.toPx(8))/2.0f);

        // Rank views are shown first because a recycled holder may have hidden them in the default
        // case below.
        viewHolder.imgRankBackround.setVisibility(View.VISIBLE);
        viewHolder.tvRank.setVisibility(View.VISIBLE);
        // Binding the selected row also moves selectedPosition to it, so a redraw after
        // syncSelectedRing points the player listeners at that row.
        if (items.get(position).getSelected()){
            viewHolder.imgCheck.setVisibility(View.VISIBLE);
            viewHolder.root.setForeground(activity.getResources().getDrawable(R.drawable.alarm_ring_select_backround));
            selectedPosition = position;
        }else{
            viewHolder.imgCheck.setVisibility(View.GONE);
            viewHolder.root.setForeground(null);
        }
        // A locked row is the one being previewed, so its progress bar animates to the fraction
        // already played. With a duration of 30 the total is 30000, and a player position of 15000
        // gives 0.5.
        if (items.get(position).getLocked()){
            viewHolder.imgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
            int durationSeconds = audioPlayer.getCurrentPosition();
            int totalSeconds = items.get(position).getDuration()*1000;
            viewHolder.audioprogress.animateProgress(totalSeconds,durationSeconds/(totalSeconds*1.0f));
        }else {
            // Non-playing rows reset the spinner, icon and progress, since a recycled holder may
            // still show another row's playback state.
            viewHolder.viewLoading.setVisibility(View.GONE);
            viewHolder.imgPalypause.setVisibility(View.VISIBLE);
            viewHolder.imgPalypause.setImageResource(R.drawable.bt_play_mhq);
            viewHolder.audioprogress.reset();
            viewHolder.audioprogress.setProgress(0);
        }

        int useNum = items.get(position).getUseNum();

        // Counts above 10000 appear in the shortened 'w' form built by formatUseCount.
        viewHolder.tvHowManyUse.setText(formatUseCount(useNum));

        // The first three positions get taller cards plus a medal image and rank text. Later rows
        // hide both and use the shortest height. Heights run 226, 206, 187 and 166 dp.
        switch (position) {
            case 0:
                params.height =  DensityUtils.toPx(226);
                Glide.with(appContext).load(R.drawable.pic_first_nzls).into(viewHolder.imgRankBackround);
                viewHolder.tvRank.setText("1st");
                break;
            case 1:
                params.height = DensityUtils.toPx(206);
                Glide.with(appContext).load(R.drawable.pic_second_nzls).into(viewHolder.imgRankBackround);
                viewHolder.tvRank.setText("2nd");
                break;
            case 2:
                params.height =  DensityUtils.toPx(187);
                Glide.with(appContext).load(R.drawable.pic_third_nzls).into(viewHolder.imgRankBackround);
                viewHolder.tvRank.setText("3rd");
                break;

            default:
                viewHolder.imgRankBackround.setVisibility(View.GONE);
                viewHolder.tvRank.setVisibility(View.GONE);
                params.height = DensityUtils.toPx(166);
        }

        // Glide resizes the cover to the card size computed above, showing the loading image while
        // fetching and on failure.
        RequestOptions requestOptions2 = new RequestOptions()
                .placeholder(R.drawable.loading_img)
                .error(R.drawable.loading_img).override(params.width, params.height);
        String name = items.get(position).getName();
        viewHolder.tvDescription.setText(name);
        // The stored language picks which name field fills the description, with zh used when no
        // preference is saved. Every branch overwrites the text set just above.
        String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
        if (language.equals("zh")) {
            viewHolder.tvDescription.setText(items.get(position).getName());
        } else if (language.equals("zh_TW")) {
            viewHolder.tvDescription.setText(items.get(position).getNameZh());
        } else if (language.equals("ja")) {
            viewHolder.tvDescription.setText(items.get(position).getNameEn());
        } else if (language.equals("ko")) {
            viewHolder.tvDescription.setText(items.get(position).getNameKor());
        } else {
            viewHolder.tvDescription.setText(items.get(position).getNameEn());
        }

        viewHolder.tvName.setText(items.get(position).getAnchor());
        viewHolder.tvDuration.setText(DateUtils2.formatElapsed(items.get(position).getDuration()));
        viewHolder.imgStar.setLayoutParams(params);
        viewHolder.imgGray.setLayoutParams(params);

        // The listener captures the position of this binding, so a tap selects whichever row was
        // bound here last.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                selectItem(viewHolder,position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Glide.with(appContext).load(items.get(position).getCover()).apply(requestOptions2).into(viewHolder.imgStar);
        Glide.with(appContext).load(R.drawable.star_img_gray).apply(requestOptions2).into(viewHolder.imgGray);
        // Runs the selection for a requested row only once it is bound, because selectItem needs
        // its holder. pendingPosition is still set during that call, which stops selectItem from
        // redrawing the previous row.
        if (position == pendingPosition) {
            selectItem(viewHolder,position);
            pendingPosition = -1;
        }


    }

    /**
     * Only clears the playing flag on every ring. Selection stays as it was, and nothing is
     * redrawn until the caller notifies.
     */
    public void deselectAll(){
        for (int i = 0;i<items.size();i++){
            items.get(i).setLocked(false);
        }
    }

    public void syncSelectedRing(){
        // Takes the first reminder time as the source of the chosen ring. With no reminder time
        // the flags are left unchanged. If its ring id has no stored ring, every row is
        // unselected. Otherwise only the row with the same id is selected. The list is redrawn in
        // all three cases.
        RemindTime remindTime = SleepDaoFactory.remindTimeDao.queryBuilder().limit(1).unique();
        if (remindTime!=null){
            Long ring = remindTime.getRing();
            SnailRing snailRing = SleepDaoFactory.snailRingDao.load(ring);
            if (snailRing!=null){
                for (RingState item:items){
                    if (item.getId().equals(snailRing.getId())){
                        item.setSelected(true);
                    }else {
                        item.setSelected(false);
                    }
                }
            }else{
                for (RingState item:items){
                    item.setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * With isRefresh the current rows are dropped first; otherwise newItems are appended after
     * them. Either way the whole list is redrawn.
     */
    public void updateData(List<RingState> newItems, boolean isRefresh) {
        if (isRefresh)
            items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }


    /**
     * Counts above 10000 are shown in units of ten thousand with a 'w' suffix: 12345 becomes
     * 1.2345 and prints as '1.2w'. Exactly 10000 is not above the limit and prints as '10000.0';
     * 500 prints as '500.0'.
     */
    private String formatUseCount(int useNum) {
        float use = useNum * 1.0f;
        if (useNum > 10000) {
            use = useNum * 1.0f / 10000f;
            return String.format("%.1f", use) + "w";
        } else {
            return String.format("%.1f", use);
        }
    }

    SVProgressHUD progressHud;
    /**
     * When a preview finishes, the row at selectedPosition stops being the playing one and
     * position selectedPosition + 1 is redrawn.
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            items.get(selectedPosition).setLocked(false);
            notifyItemChanged(selectedPosition+1,0);

        }
    };
    /**
     * Once the file is ready, the player's length in milliseconds is stored on the row in whole
     * seconds, so 45300 becomes 45. The row is then marked as playing, so its next bind draws the
     * pause icon and progress.
     */
    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            int duration = mp.getDuration();
            items.get(selectedPosition).setDuration(duration/1000);
            items.get(selectedPosition).setLocked(true);
            notifyItemChanged(selectedPosition+1,0);
        }
    };

    /**
     * Every row is first unselected and marked not playing, so afterwards at most one row holds
     * either flag.
     */
    private void selectItem(final ViewHolder holder, final int position){
        for (int j = 0;j<items.size();j++){
            items.get(j).setSelected(false);
            items.get(j).setLocked(false);
        }
        items.get(position).setSelected(true);
        /*
        点击当前闹钟
         */
        if (selectedPosition == position && audioPlayer.isPlaying()){
            // A second tap on the row that is already selected and playing stops the preview and
            // resets its controls, leaving the row selected.
            audioPlayer.stop();
            holder.imgPalypause.setImageResource(R.drawable.bt_play_mhq);
            holder.audioprogress.setProgress(0);
            holder.audioprogress.reset();
            items.get(position).setLocked(false);
        }else {
            /*
            点击其他闹钟
             */
            audioPlayer.stop();
            // Any other tap stops the current preview and highlights this card. The previous
            // selection is redrawn unless this call came through pendingPosition. selectedPosition
            // then moves here so the player listeners update this row.
            holder.imgCheck.setVisibility(View.VISIBLE);
            holder.root.setForeground(activity.getResources().getDrawable(R.drawable.alarm_ring_select_backround));
            if (selectedPosition!=-1 && pendingPosition == -1){
                notifyItemChanged(selectedPosition+1,0);
            }
            selectedPosition = position;
            holder.root.setForeground(activity.getResources().getDrawable(R.drawable.alarm_ring_select_backround));
            holder.imgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
            final String url = items.get(position).getUrl();
            final String path = items.get(position).getPath();
            // An empty path means the file has not been downloaded. Any running downloads are
            // cancelled, and a spinner replaces the play button until this one reports back.
            if (TextUtils.isEmpty(path)){
                FileDownloader.cancelAll();
                holder.viewLoading.setVisibility(View.VISIBLE);
                holder.imgPalypause.setVisibility(View.GONE);
                FileDownloader.download(url, SnailSleepApplication.downRingDir, items.get(position).getUnique(), new FileDownloader.DownloadListener() {
                    @Override
                    public void onProgress(int progress, int speed, double soFarBytes, boolean done, String error, String dir, String name) {
                        // A null dir is treated as a network failure: the play button comes back
                        // and an error hint is shown.
                        if (dir == null) {
                            holder.viewLoading.setVisibility(View.GONE);
                            holder.imgPalypause.setVisibility(View.VISIBLE);
                            holder.imgPalypause.setImageResource(R.drawable.bt_play_mhq);
                            showNoNetError();
                        }
                        // Playback starts only when soFarBytes equals 100.0. The path dir/name is
                        // then saved on the ring record. After play starts, this ring's id becomes
                        // the ring of every stored reminder time.
                        if (soFarBytes == 100.0) {
                            holder.imgPalypause.setVisibility(View.VISIBLE);
                            holder.viewLoading.setVisibility(View.GONE);
                            String path = dir + "/" + name;
                            items.get(position).setPath(path);
                            SleepDaoFactory.snailRingDao.update(items.get(position));
                            audioPlayer.playFileWithListeners(path,completionListener,preparedListener);
                            long id = items.get(position).getId();
                            LogUtils.debug("选择的闹钟ID："+id);
                            List<RemindTime> remindTimes = SleepDaoFactory.remindTimeDao.queryBuilder().build().list();
                            for (RemindTime remindTime : remindTimes) {
                                remindTime.setRing(id);
                                SleepDaoFactory.remindTimeDao.update(remindTime);
                            }
                        }
                    }
                });
            }else if (new File(path).exists()){
                // A saved path whose file still exists plays at once, with the same reminder
                // update and no download.
                holder.imgPalypause.setVisibility(View.VISIBLE);
                holder.viewLoading.setVisibility(View.GONE);
                audioPlayer.playFileWithListeners(path,completionListener,preparedListener);
                long id = items.get(position).getId();
                LogUtils.debug("选择的闹钟ID："+id);
                List<RemindTime> remindTimes = SleepDaoFactory.remindTimeDao.queryBuilder().build().list();
                for (RemindTime remindTime : remindTimes) {
                    remindTime.setRing(id);
                    SleepDaoFactory.remindTimeDao.update(remindTime);
                }
            }else {
                // A saved path whose file is gone is downloaded again, handled the same way as a
                // ring with no path.
                FileDownloader.cancelAll();
                holder.viewLoading.setVisibility(View.VISIBLE);
                holder.imgPalypause.setVisibility(View.GONE);
                FileDownloader.download(url, SnailSleepApplication.downRingDir, items.get(position).getUnique(), new FileDownloader.DownloadListener() {
                    @Override
                    public void onProgress(int progress, int speed, double soFarBytes, boolean done, String error, String dir, String name) {
                        if (dir == null) {
                            holder.viewLoading.setVisibility(View.GONE);
                            holder.imgPalypause.setVisibility(View.VISIBLE);
                            holder.imgPalypause.setImageResource(R.drawable.bt_play_mhq);
                            showNoNetError();
                        }
                        if (soFarBytes == 100.0) {
                            holder.imgPalypause.setVisibility(View.VISIBLE);
                            holder.viewLoading.setVisibility(View.GONE);
                            String path = dir + "/" + name;
                            items.get(position).setPath(path);
                            SleepDaoFactory.snailRingDao.update(items.get(position));
                            audioPlayer.playFileWithListeners(path,completionListener,preparedListener);
                            long id = items.get(position).getId();
                            LogUtils.debug("选择的闹钟ID："+id);
                            List<RemindTime> remindTimes = SleepDaoFactory.remindTimeDao.queryBuilder().build().list();
                            for (RemindTime remindTime : remindTimes) {
                                remindTime.setRing(id);
                                SleepDaoFactory.remindTimeDao.update(remindTime);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 显示网络错误
     */
    private void showNoNetError() {
        // Shows the no-network message through the HUD created in the constructor.
        progressHud.showInfoWithStatus(activity.getString(R.string.no_net));
    }

    /**
     * Holder for one ring card. ButterKnife.bind in the constructor fills the annotated fields
     * from the generated binding class.
     */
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
}
