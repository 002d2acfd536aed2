/*
 * A playback panel that reflects two audio sources, the Ximalaya track player and the app's
 * natural-sound player, whose slots are managed by NaturalMusicManager. Button taps are forwarded
 * to a MusicControlListener. updateUi is the single refresh point: it shows title, cover and
 * progress from the current track only when a track exists and paused is false, and otherwise
 * shows the natural-music name on a default background. After that it sets the play icon, control
 * visibility and slot highlights. paused comes only from the track player's isPlaying state. Every
 * tap restarts a 10-second timer that posts an EmptyEvent if neither source is playing when it
 * fires.
 */
package com.brararen.idream.ui.widget.sleepingMusicControl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.EmptyEvent;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.ui.helpsleep.entity.MusicRecorder;
import com.brararen.idream.ui.helpsleep.pager.NaturalMusicPager;
import com.brararen.idream.ui.widget.circlerelativelayout.CircleRelativeLayout;
import com.brararen.idream.ui.widget.circlerelativelayout.CircleSeekBar;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.marquee_text_view.MarqueeTextView;
import com.brararen.idream.utils.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SleepingMusicControlView extends FrameLayout implements View.OnClickListener {
    View contentView;
    Context context;
    ViewHolder viewHolder;
    /**
     * Both managers are taken from application-wide statics when the view is constructed.
     */
    private NaturalMusicPager.NaturalMusicManager musicManager = NaturalMusicPager.NaturalMusicManager.getInstance(SnailSleepApplication.musicPlayer);
    private XmPlayerManager playerManager = SnailSleepApplication.getXmPlayerManager();
    MusicControlListener clickListener;
    List<FrameLayout> bgLayouts;
    List<ImageView> iconViews;
    /**
     * Created on the constructing thread, normally the UI thread, so hideRunnable runs there too.
     */
    Handler handler = new Handler();
    /**
     * True when the track player is not playing. It decides which controls are shown and whether
     * track details appear.
     */
    boolean paused = false;
    /**
     * Tracks whether the mode row is shown and the arrow is flipped, so img_up_down can toggle
     * between the two states.
     */
    boolean expanded = false;
    /**
     * Runs 10 seconds after the latest resetHideTimer. It posts only when both players are idle.
     * If either is playing it does nothing and schedules nothing, so nothing more happens until
     * the next reset.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (!SnailSleepApplication.musicPlayer.isAnyPlaying() && !SnailSleepApplication.getXmPlayerManager().isPlaying()) {
                EventBus.getDefault().post(new EmptyEvent());
            }
        }
    };

    public SleepingMusicControlView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SleepingMusicControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SleepingMusicControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.view_sleeping_musiccontrol_layout, this, true);
        viewHolder = new ViewHolder(contentView);
        // Fixed-size lists indexed 0–2. Index i pairs a background with an icon and with recorder
        // i in updateUi.
        bgLayouts = Arrays.asList(viewHolder.bg1, viewHolder.bg2, viewHolder.bg3);
        iconViews = Arrays.asList(viewHolder.icon1, viewHolder.icon2, viewHolder.icon3);
        bindClickListeners();
        for (int i = 0; i < bgLayouts.size(); i++) {
            // An effectively final copy of i, so each anonymous listener captures its own slot
            // number.
            int index = i;
            bgLayouts.get(i).setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Passes the slot index to controlMusic, restarts the hide timer and redraws
                    // so the slot highlight matches at once.
                    musicManager.controlMusic(index);
                    resetHideTimer();
                    updateUi();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses the same rule as onPlayStateChanged, so the panel shows the current state every
        // time it is attached.
        if (SnailSleepApplication.getXmPlayerManager().isPlaying()) {
            paused = false;
        } else {
            paused = true;
        }
        updateUi();
        resetHideTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending callback stops the hide check from firing after the view has left
        // the window.
        handler.removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }

    public void updateUi() {
        // The cast assumes the current sound is a Track; any other type would throw
        // ClassCastException.
        Track track = (Track) playerManager.getCurrSound();
        if (null != track && !paused) {
            //更新音乐名显示
            String name = track.getTrackTitle();
            // split takes a regex, so the pipe is escaped. A title such as "A|B|C" shows only "A",
            // while a title without "|" is shown whole.
            String[] nameStr = name.split("\\|");
            String musicName = "";
            if (nameStr.length > 1) {
                for (int i = 0; i < nameStr.length; i++) {
                    switch (i) {
                        case 0:
                            musicName = nameStr[0];
                            break;
                        case 1:
                            String musicAuthor = nameStr[1];
                            break;
                        case 2:
                            String volumeNumber = nameStr[2];
                            break;
                    }
                }
                getMusicNameText().setText(musicName);
            } else {
                getMusicNameText().setText(name);
            }

            //更新背景图显示
            Glide.with(getMusicBackImage()).load(track.getCoverUrlLarge()).into(getMusicBackImage());
            //更新进度条显示
            int total = playerManager.getDuration() / 1000;
            int current = playerManager.getPlayCurrPositon() / 1000;
            getSeekBar().setProgressMax(total);
            getSeekBar().setProgress(current);
        } else {
            // Used when no track is loaded or the track player is paused.
            Glide.with(getMusicBackImage()).load(R.drawable.music_control_backroud).into(getMusicBackImage());
            NaturalMusicPager.NaturalMusicManager musicManager = NaturalMusicPager.NaturalMusicManager.getInstance(SnailSleepApplication.musicPlayer);
            String name = musicManager.getPlayingMusicName();
            getMusicNameText().setText(name);
        }

        // The play icon appears only when both sources are idle; if either is playing, the other
        // icon is shown.
        if (!playerManager.isPlaying() && !musicManager.isPlaying()) {
            getPlayStatuesIcon().setImageResource(R.drawable.ic_play_jrsm);
        } else {
            getPlayStatuesIcon().setImageResource(R.drawable.ic_time_out_jrsm);
        }
        // While paused, the natural-music slots are shown and previous, next and cycle mode are
        // hidden; while playing it is the reverse. INVISIBLE keeps their layout space, whereas
        // GONE on the slots frees it.
        for (View v : bgLayouts) {
            if (paused) {
                v.setVisibility(VISIBLE);
            } else {
                v.setVisibility(GONE);
            }
        }
        viewHolder.imgCyclicalMode.setVisibility(paused ? INVISIBLE : VISIBLE);
        if (paused) {
            viewHolder.imgPrevious.setVisibility(INVISIBLE);
            viewHolder.imgNext.setVisibility(INVISIBLE);
        } else {
            viewHolder.imgPrevious.setVisibility(VISIBLE);
            viewHolder.imgNext.setVisibility(VISIBLE);
        }
        // Recorder i drives slot i, so the recorder list must hold at most three entries. Empty
        // slots keep their earlier background, but loadIcon(null) clears their icon.
        List<MusicRecorder> recorders = musicManager.getRecorderList();
        for (int i = 0; i < recorders.size(); i++) {
            MusicRecorder recorder = recorders.get(i);
            if (null != recorder.getNaturalMusic()) {
                if (recorder.isPlaying()) {
                    bgLayouts.get(i).setBackgroundResource(R.mipmap.bg_zry_choose_jrsm);
                } else {
                    bgLayouts.get(i).setBackgroundResource(0);
                }
            }
            loadIcon(iconViews.get(i), recorder.getNaturalMusic());
        }
    }

    /**
     * Removing before posting leaves at most one pending check. Each call moves the deadline to 10
     * seconds from now.
     */
    public void resetHideTimer() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 10000);
    }

    /**
     * The choice depends only on the natural-sound player, not on the track player. When idle, it
     * starts every slot that has music and marks it playing. Otherwise it stops everything and
     * marks every recorder, empty ones included, as not playing. It then saves the manager and
     * redraws.
     */
    public void togglePlayback() {
        if (!musicManager.isPlaying()) {
            List<MusicRecorder> recorders = musicManager.getRecorderList();
            for (int i = 0; i < recorders.size(); i++) {
                if (recorders.get(i).getNaturalMusic() != null) {
                    recorders.get(i).setPlaying(true);
                    SnailSleepApplication.musicPlayer.playMusic(i, recorders.get(i).getNaturalMusic().getMusicid());
                }
            }
        } else {
            SnailSleepApplication.musicPlayer.stopAll();
            List<MusicRecorder> recorders = musicManager.getRecorderList();
            for (int i = 0; i < recorders.size(); i++) {
                recorders.get(i).setPlaying(false);
            }
        }
        musicManager.save();
        updateUi();
    }

    /**
     * All seven buttons are routed to onClick; the slot backgrounds get their own listeners in
     * initView.
     */
    private void bindClickListeners() {
        viewHolder.imgUpDown.setOnClickListener(this);
        viewHolder.imgPrevious.setOnClickListener(this);
        viewHolder.imgNext.setOnClickListener(this);
        viewHolder.imgPlayPause.setOnClickListener(this);
        viewHolder.imgStopMode.setOnClickListener(this);
        viewHolder.imgCyclicalMode.setOnClickListener(this);
        viewHolder.imgShowList.setOnClickListener(this);
    }

    public void setClickListener(MusicControlListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMusicImage(Drawable drawable) {
        viewHolder.musicImage.setImageDrawable(drawable);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Any tap on these buttons pushes the hide check back another 10 seconds.
        resetHideTimer();
        switch (v.getId()) {
            // The listener is notified first, and the expand or collapse toggle still runs when no
            // listener is set.
            case R.id.img_up_down:
                if (clickListener != null) {
                    clickListener.onIdleClick();
                }
                if (expanded) {
                    collapseControls();
                } else {
                    expandControls();
                }
                break;
            case R.id.img_previous:
                // Previous and next are ignored while paused, matching their INVISIBLE state.
                if (clickListener != null && !paused) {
                    clickListener.onPreviousClick();
                }
                break;
            case R.id.img_play_pause:
                if (clickListener != null) {
                    clickListener.onPlayPauseClick();
                }
                break;
            case R.id.img_next:
                if (clickListener != null && !paused) {
                    clickListener.onNextClick();
                }
                break;
            case R.id.img_stop_mode:
                if (clickListener != null) {
                    clickListener.onTimerClick();
                }
                break;
            case R.id.img_cyclical_mode:
                if (clickListener != null) {
                    clickListener.onPlayModeClick();
                }
                break;
            case R.id.img_show_list:
                if (clickListener != null) {
                    clickListener.onHelpClick();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The same rule as on attach: paused mirrors the track player only.
     */
    public void onPlayStateChanged() {
        if (SnailSleepApplication.getXmPlayerManager().isPlaying()) {
            paused = false;
        } else {
            paused = true;
        }
        updateUi();
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * The 180° arrow marks the expanded state. Cycle visibility is recomputed in case paused
     * changed since the last refresh.
     */
    public void expandControls() {
        viewHolder.imgUpDown.setRotation(180);
        expanded = true;
        viewHolder.imgCyclicalMode.setVisibility(paused ? INVISIBLE : VISIBLE);
        viewHolder.llModeControl.setVisibility(VISIBLE);
    }

    public void collapseControls() {
        viewHolder.imgUpDown.setRotation(0);
        expanded = false;
        viewHolder.imgCyclicalMode.setVisibility(paused ? INVISIBLE : VISIBLE);
        viewHolder.llModeControl.setVisibility(GONE);
    }

    /**
     * A null slot clears the icon. The four built-in ids map to bundled icons, and any other id
     * loads the music's image URL.
     */
    private void loadIcon(ImageView iconView, NaturalMusic music) {
        if (music == null) {
            ImageLoader.clear(iconView);
        } else {
            switch (music.getMusicid()) {
                case "naturemusic1":
                    Glide.with(iconView).load(R.mipmap.ic_dtqq_default_nature).into(iconView);
                    break;
                case "naturemusic2":
                    Glide.with(iconView).load(R.mipmap.ic_sjbt_default_nature).into(iconView);
                    break;
                case "naturemusic3":
                    Glide.with(iconView).load(R.mipmap.ic_xcrr_default_nature).into(iconView);
                    break;
                case "naturemusic4":
                    Glide.with(iconView).load(R.mipmap.ic_xlxy_default_nature).into(iconView);
                    break;
                default:
                    ImageLoader.load(iconView, music.getImageUrl());
            }
        }
    }

    public CircleSeekBar getSeekBar() {
        return viewHolder.circleSeekbar;
    }

    public ImageView getPlayStatuesIcon() {
        return viewHolder.imgPlayPause;
    }

    public ImageView getMusicBackImage() {
        return viewHolder.musicImage;
    }

    public TextView getMusicNameText() {
        return viewHolder.tvMusicName;
    }

    public ImageView getPlayModeImage() {
        return viewHolder.imgCyclicalMode;
    }

    public ImageView getStopModeImage() {
        return viewHolder.imgStopMode;
    }

    /**
     * Fields are filled by the matching Butter Knife binding class when the constructor calls
     * bind.
     */
    static class ViewHolder {
        @BindView(R.id.music_image)
        HeadImage musicImage;
        @BindView(R.id.img_up_down)
        ImageView imgUpDown;
        @BindView(R.id.tv_music_name)
        MarqueeTextView tvMusicName;
        @BindView(R.id.img_stop_mode)
        ImageView imgStopMode;
        @BindView(R.id.img_cyclical_mode)
        ImageView imgCyclicalMode;
        @BindView(R.id.img_show_list)
        ImageView imgShowList;
        @BindView(R.id.ll_mode_control)
        LinearLayout llModeControl;
        @BindView(R.id.img_previous)
        ImageView imgPrevious;
        @BindView(R.id.img_play_pause)
        ImageView imgPlayPause;
        @BindView(R.id.img_next)
        ImageView imgNext;
        @BindView(R.id.ll_play_control)
        LinearLayout llPlayControl;
        @BindView(R.id.circlerelativelayout)
        CircleRelativeLayout circlerelativelayout;
        @BindView(R.id.circle_seekbar)
        CircleSeekBar circleSeekbar;
        @BindView(R.id.icon1)
        ImageView icon1;
        @BindView(R.id.bg1)
        FrameLayout bg1;
        @BindView(R.id.icon2)
        ImageView icon2;
        @BindView(R.id.bg2)
        FrameLayout bg2;
        @BindView(R.id.icon3)
        ImageView icon3;
        @BindView(R.id.bg3)
        FrameLayout bg3;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
