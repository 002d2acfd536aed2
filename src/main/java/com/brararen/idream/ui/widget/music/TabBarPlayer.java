/*
 * Drives a compact player bar that shows either the music/track player or up to three nature-sound
 * slots, plus a countdown timer panel and an expandable volume panel. Which layout it shows
 * depends on the shared string SnailSleepApplication.playerType: "natural" selects the nature
 * rows, while "music" and "" select the music control bar. The bar reads and changes app-wide
 * state: the music player, the natural-sound player, the MusicPlayerManager singleton, the
 * PlaybackModeManager, and the playSource strings. EventBus events and PlayReceiver callbacks each
 * end in refreshPlayerUI or a narrower UI update. Listeners are attached in register() and
 * detached in unregister(), following attach, visibility and window-focus changes.
 */
package com.brararen.idream.ui.widget.music;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.NaturalMusicDao;
import com.brararen.idream.data.db.dbhelper.NatureCombineBeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.db.model.MixTypePlayBean;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.db.model.NatureCombineBean;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.data.network.model.paper.ItemPlayerBean;
import com.brararen.idream.databinding.LayoutTabBarPlayerNewBinding;
import com.brararen.idream.event.NaturalDownloadStartEvent;
import com.brararen.idream.event.RefreshPlayerEvent;
import com.brararen.idream.event.music.MusicClearEvent;
import com.brararen.idream.event.music.MusicListChangedEvent;
import com.brararen.idream.event.music.MusicDownloadEvent;
import com.brararen.idream.event.music.MusicPlaylistEvent;
import com.brararen.idream.event.music.MusicStatusEvent;
import com.brararen.idream.event.music.MusicTrackEvent;
import com.brararen.idream.service.music.PlayReceiver;
import com.brararen.idream.service.music.MusicPlayerManager;
import com.brararen.idream.service.music.MusicPlayer2;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.helpsleep.activity.HelpSleepActivity;
import com.brararen.idream.ui.helpsleep.activity.newmusic.AlbumDetailsActivity;
import com.brararen.idream.ui.helpsleep.activity.newmusic.IdolMusicDetailsActivity;
import com.brararen.idream.ui.helpsleep.entity.MusicRecorder;
import com.brararen.idream.utils.NaturalMusicManager;
import com.brararen.idream.utils.DownloadUtils;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.system.LanguageUtils;
import com.brararen.idream.utils.PlaybackModeManager;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.TimeUtils;
import com.brararen.idream.utils.DensityUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * A RelativeLayout that acts as the single click listener for all of its tappable child views;
 * onClick tells them apart by view id.
 */
public class TabBarPlayer extends RelativeLayout implements View.OnClickListener {

    /**
     * The shared PlaybackModeManager. It is null until initView assigns it, so nothing that runs
     * before that assignment may use this field.
     */
    private PlaybackModeManager playlist;

    public static final int AVAILABLE = 0;
    public static final int UNAVAILABLE = 1;
    public static final int UNKNOWN = 2;

    /**
     * Natural-sound manager bound to the app's natural player. It owns the recorder slots, and
     * refreshRecorderViews expects slots 0 to 2 to exist. Field initializers run before the
     * constructor body, so this is ready when initView runs.
     */
    private NaturalMusicManager musicManager = NaturalMusicManager.getInstance(SnailSleepApplication.getNaturalPlayer());
    /**
     * App-wide music player. Its getState() value picks the UI branch: the code treats 1 as
     * playing, 2 as paused and 0 as stopped.
     */
    private MusicPlayer2 musicService = SnailSleepApplication.getMusicPlayer();

    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }


    /**
     * Endless cover rotation. animState records which of the three ANIM_ states it is in, and
     * every start, pause, resume and end goes through a check of that state.
     */
    private ObjectAnimator rotateAnimator;
    public static final int ANIM_ROTATING = 1;
    public static final int ANIM_PAUSED = 2;
    public static final int ANIM_STOPPED = 3;
    /**
     * Changes only through the methods that drive rotateAnimator. It starts as ANIM_STOPPED when
     * initAnimator finds the cover view.
     */
    public  int animState;


    /**
     * The last toast shown, kept so showToast can cancel it before showing the next one.
     */
    Toast toast;
    /**
     * The inflating context. Overlay code casts it to BaseActivity, and the surrounding try blocks
     * catch the ClassCastException when it is some other context.
     */
    Context context;
    LayoutTabBarPlayerNewBinding binding;

    /**
     * Each of the three constructors ends in initView, so the layout, animator and listeners are
     * set up whichever one the inflater uses.
     */
    public TabBarPlayer(Context context) {
        super(context);
        initView(context);
    }

    public TabBarPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabBarPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Showing the bar registers its listeners and redraws it. Hiding it unregisters them and stops
     * the progress polling, so a hidden bar receives no player callbacks.
     */
    @Override
    public void setVisibility(int visibility) {

        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            //刷新UI，显示不同背景和封面
            register();
        } else {
            unregister();
            hideProgress();
        }
    }

    /**
     * Switches between floating-window and docked styles. Floating uses a 50dp transparent control
     * row and a 10dp top margin. Docked uses a 65dp solid row and a 5dp margin, then slides the
     * controls in. A width of -1 is MATCH_PARENT. Each cast must match the parent layout type in
     * the inflated XML, or it throws ClassCastException.
     */
    @SuppressLint("ResourceAsColor")
    public void setFloatWindowMode(boolean isFloatWindow) {
        // Read later by onClick to tag analytics as "float_window" instead of "monitor_bot".
        this.isFloatWindow = isFloatWindow;
        if (isFloatWindow) {
            LinearLayout.LayoutParams controlParams = (LinearLayout.LayoutParams) binding.rlControl.getLayoutParams();
            controlParams.height = DensityUtils.dp2px(50);
            controlParams.width = -1;
            binding.rlControl.setLayoutParams(controlParams);
            binding.rlControl.setBackgroundColor(Color.parseColor("#00000000"));

            FrameLayout.LayoutParams playerParams = (FrameLayout.LayoutParams) binding.rlMusicPlayer.getLayoutParams();
            playerParams.topMargin = DensityUtils.dp2px(10);
            binding.rlMusicPlayer.setLayoutParams(playerParams);

            LinearLayout.LayoutParams unfolderParams = (LinearLayout.LayoutParams) binding.llNaturalPlay.getLayoutParams();
            unfolderParams.bottomMargin = DensityUtils.dp2px(5);
            unfolderParams.topMargin = DensityUtils.dp2px(5);
            binding.llNaturalPlay.setLayoutParams(unfolderParams);
        } else {

            LinearLayout.LayoutParams controlParams = (LinearLayout.LayoutParams) binding.rlControl.getLayoutParams();
            controlParams.height = DensityUtils.dp2px(65);
            controlParams.width = -1;
            binding.rlControl.setLayoutParams(controlParams);


            binding.rlControl.setBackgroundColor(Color.parseColor("#ff192240"));

            FrameLayout.LayoutParams playerParams = (FrameLayout.LayoutParams) binding.rlMusicPlayer.getLayoutParams();
            playerParams.topMargin = DensityUtils.dp2px(5);
            binding.rlMusicPlayer.setLayoutParams(playerParams);

            LinearLayout.LayoutParams unfolderParams = (LinearLayout.LayoutParams) binding.llNaturalPlay.getLayoutParams();
            unfolderParams.bottomMargin = DensityUtils.dp2px(18);
            unfolderParams.topMargin = DensityUtils.dp2px(7);
            binding.llNaturalPlay.setLayoutParams(unfolderParams);
            slideIn(binding.llAllControl);
        }
    }

    /**
     * Central play/pause toggle, chosen by playerType. "music" starts, pauses or resumes the track
     * player. "natural" hands off to toggleNaturePlay. "" toggles background content through
     * MusicPlayerManager. Every exception is caught and printed, including the
     * NullPointerException a null playerType would raise in the string switch.
     */
    public void onPlayButtonClick() {
        try {

            switch (SnailSleepApplication.playerType) {
                case "music":
                    // State 0 is stopped. A non-empty mix list takes priority; otherwise the saved
                    // music list is replayed from the manager's current index.
                    if (musicService.getState() == 0) {
                        if (MusicPlayerManager.getInstance().getMixList() != null && MusicPlayerManager.getInstance().getMixList().size() > 0) {
                            MusicPlayerManager.getInstance().playMix(true);
                        } else {
                            if (playlist.hasMusicList()) {
                                List<MusicAlbumListBean> currentSongList = playlist.getMusicList();
                                // Only reached when the list is non-empty. If the list is empty,
                                // nothing plays and the icon stays unchanged.
                                musicService.playList(currentSongList, playlist.getCurrentIndex());
                                binding.imgPlayPause.setImageResource(R.drawable.tabbar_icon_play_now);
                            }
                        }
                    } else {
                        if (musicService.isPlaying()) {
                            MusicAlbumListBean musicAlbumListBean = playlist.getCurrentMusic();
                            // A "chosen" item that needs payment is stopped, not paused, and the
                            // playback manager is told through onPaidMusicPause. Every other item
                            // is simply paused.
                            if (musicAlbumListBean != null && "chosen".equals(musicAlbumListBean.getType())) {
                                if (musicAlbumListBean.getNeedPay()) {
                                    musicService.stop();
                                    SnailSleepApplication.getPlaybackModeManager().onPaidMusicPause();
                                } else {
                                    musicService.pause();
                                }
                            } else {
                                musicService.pause();
                            }

                            binding.imgPlayPause.setImageResource(R.drawable.tabbar_icon_play_pause);
                        } else {

                            musicService.resume();
                            binding.imgPlayPause.setImageResource(R.drawable.tabbar_icon_play_now);
                            // Resuming from this bar records "tabber_circle" as the play source,
                            // and playNext later copies it into lastPlaySource.
                            SnailSleepApplication.playSource = "tabber_circle";
                        }
                    }
                    break;

                case "natural":
                    toggleNaturePlay();
                    break;
                // The empty string is the background-content mode. It pauses only when the current
                // track is playing and has type "background"; in every other case it restarts the
                // manager's play list at its stored index.
                case "":

                    MusicAlbumListBean musicAlbumListBean = SnailSleepApplication.getMusicPlayer().getCurrentMusic();
                    if (SnailSleepApplication.getMusicPlayer().isPlaying() && musicAlbumListBean != null && "background".equals(musicAlbumListBean.getType())) {
                        SnailSleepApplication.getMusicPlayer().pause();
                    } else {
                        SnailSleepApplication.playSource = "tabber_circle";
                        MusicPlayerManager.getInstance().play(MusicPlayerManager.getInstance().getPlayList(), MusicPlayerManager.getInstance().getPlayIndex());
                        SnailSleepApplication.getPlaybackModeManager().onPlayStart(9);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRecorderChanged(boolean isPlayer, int index) {
    }

    /**
     * Toggles one nature slot: it stops the slot if it is playing, otherwise starts it through
     * playNaturalRecorder. An empty slot or a missing recorder does nothing. On a change, the
     * recorder state is saved and all slot views are redrawn.
     */
    private void toggleRecorder(int index) {
        MusicRecorder recoder = musicManager.getRecoder(index);
        if (recoder != null && recoder.getNaturalMusic() != null) {
            if (recoder.isPlaying()) {
                recoder.setPlaying(false);
                musicManager.stopMusic(SnailSleepApplication.getNaturalPlayer(), recoder.getNaturalMusic());
            } else {
                playNaturalRecorder(recoder.getNaturalMusic(), recoder);
                // After a start, a track whose getCanPlay() is false also reports
                // onPaidNaturalPlay to the playback manager.
                if (!recoder.getNaturalMusic().getCanPlay()) {
                    SnailSleepApplication.getPlaybackModeManager().onPaidNaturalPlay();
                }
            }
            musicManager.save();
            refreshRecorderViews();
        }
    }

    /**
     * Tap handler for the dimmed full-screen overlay. Passing true makes animateUnfolder shrink
     * the panel from its measured height to zero.
     */
    private void onUnfolderBgClick(View v) {
        animateUnfolder(binding.llUnfolder.getMeasuredHeight(), true);
    }

    /**
     * The same overlay handler for the timer panel. Passing true runs the height from full to
     * zero, and the final frame performs the dismiss work.
     */
    private void onTimerBgClick(View v) {
        animateTimerPanel(binding.mTimerView.getMeasuredHeight(), true);
    }

    /**
     * Shows the paused icon and pauses the rotation only while it is rotating. pause() keeps the
     * current angle, so resumeAnimation can continue from it.
     */
    private void pausePlayback() {
        setMusicUI(false);
        if (rotateAnimator != null && animState == ANIM_ROTATING) {
            rotateAnimator.pause();
            animState = ANIM_PAUSED;
        }
    }

    /**
     * Switches the bar to the music layout and closes any open panel through restoreControlsState.
     * Rotation starts from the beginning only when stopped; a paused rotation is left for
     * resumeAnimation to continue.
     */
    private void showMusicPlaying() {
        binding.llNaturalPlay.setVisibility(GONE);
        binding.llNatureFolderControl.setVisibility(GONE);
        binding.llUnfolder.setVisibility(GONE);
        restoreControlsState();
        binding.llNaturalPlay.setAlpha(1);
        setMusicUI(true);
        if (rotateAnimator != null && animState == ANIM_STOPPED) {
            rotateAnimator.start();
            animState = ANIM_ROTATING;
        }
    }

    /**
     * Shows the nature rows only when the volume panel is closed, so an open panel keeps its
     * layout. It then sets the playing icon, redraws the slots, and starts the cover rotation if
     * it was stopped.
     */
    private void showNaturePlaying() {

        if (binding.llUnfolder.getVisibility() != VISIBLE) {
            binding.llNaturalPlay.setVisibility(VISIBLE);
            binding.rlControl.setVisibility(GONE);
            binding.llNatureFolderControl.setVisibility(VISIBLE);
        }
        binding.iconNaturePause.setImageResource(R.drawable.titlebar_icon_music_play);
        refreshRecorderViews();
        if (rotateAnimator != null && animState == ANIM_STOPPED) {
            rotateAnimator.start();
            animState = ANIM_ROTATING;
        }
    }

    /**
     * Advances to the next item. The current playSource is saved to lastPlaySource and then
     * cleared. A non-empty mix list takes priority. Otherwise, in non-natural modes: "background"
     * and "chosen" items are left alone, other tracks use the music player's next(), and having no
     * current music seeds the mix list from the play list before advancing. In "natural" mode with
     * no mix list, nothing happens.
     */
    private void playNext() {
        SnailSleepApplication.lastPlaySource = SnailSleepApplication.playSource;
        SnailSleepApplication.playSource = "";
        if (MusicPlayerManager.getInstance().getMixList().size() > 0) {
            MusicPlayerManager.getInstance().next();
        } else {
            if (!SnailSleepApplication.playerType.equals("natural")) {
                MusicAlbumListBean musicAlbumListBean = SnailSleepApplication.getPlaybackModeManager().getCurrentMusic();
                if (musicAlbumListBean != null) {
                    if ("background".equals(musicAlbumListBean.getType())
                            || "chosen".equals(musicAlbumListBean.getType())) {
                        return;
                    } else {
                        SnailSleepApplication.getMusicPlayer().next();
                    }
                } else {
                    MusicPlayerManager.getInstance().setMixList(MusicPlayerManager.getInstance().getPlayList());
                    MusicPlayerManager.getInstance().setMixIndex(MusicPlayerManager.getInstance().getPlayIndex());
                    MusicPlayerManager.getInstance().next();
                }
            }
        }
    }

    private void playPrevious() {
        SnailSleepApplication.playSource = "";
        if (MusicPlayerManager.getInstance().getMixList().size() > 0) {
            MusicPlayerManager.getInstance().previous();
        } else {
            if (!SnailSleepApplication.playerType.equals("natural")) {
                MusicAlbumListBean musicAlbumListBean = SnailSleepApplication.getPlaybackModeManager().getCurrentMusic();
                if ("chosen".equals(musicAlbumListBean.getType())) {
                    return;
                } else if ("background".equals(musicAlbumListBean.getType())) {
                    MusicPlayerManager.getInstance().setMixList(MusicPlayerManager.getInstance().getPlayList());
                    MusicPlayerManager.getInstance().setMixIndex(MusicPlayerManager.getInstance().getPlayIndex());
                    MusicPlayerManager.getInstance().previous();
                } else {
                    SnailSleepApplication.getMusicPlayer().previous();
                }
            }

        }
    }

    /**
     * Makes the nature rows visible and hides the control bar, unless the volume panel is closed
     * and no nature sound is playing; in that case the control bar's visibility is left as it was.
     * It also hides the track progress bar, loads the nature background into the cover view, and
     * rebuilds each of the three slots.
     */
    private void refreshRecorderViews() {
        if (binding.llUnfolder.getVisibility() != VISIBLE) {
            if (!musicManager.isPlaying()) {
                binding.llNaturalPlay.setVisibility(VISIBLE);
                binding.llNatureFolderControl.setVisibility(VISIBLE);
            } else {
                binding.llNaturalPlay.setVisibility(VISIBLE);
                binding.llNatureFolderControl.setVisibility(VISIBLE);
                binding.rlControl.setVisibility(GONE);
            }
        } else {
            binding.llNaturalPlay.setVisibility(VISIBLE);
            binding.llNatureFolderControl.setVisibility(VISIBLE);
            binding.rlControl.setVisibility(GONE);
        }
        binding.cbPlayProgress.setVisibility(GONE);
        try {
            LogUtils.d(getContext().getClass().getName());
            Glide.with(getContext()).load(R.drawable.bg_nature_play).into(
                    binding.imgCorver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Slots are fixed at three, so the loop and switch expect getRecoder(0..2) to return
        // non-null recorders. A slot with no music has its icon and row set to GONE.
        for (int i = 0; i < 3; i++) {
            MusicRecorder recoder = musicManager.getRecoder(i);
            switch (i) {
                case 0:
                    if (recoder.getNaturalMusic() != null) {
                        binding.natural1.setVisibility(VISIBLE);
                        binding.llNatural1.setVisibility(VISIBLE);
                        binding.natural1.setMusicRecorder(recoder);
                        binding.controlNatural1.setMusicRecorder(recoder);
                        // Volume is stored as a fraction and the slider works in whole percent, so
                        // 0.35 becomes 35. The (int) cast truncates, so 0.357 also gives 35.
                        binding.seekbarVolum1.setProgress((int) (recoder.getVolume() * 100));
                        // The volume slider is enabled only while its slot plays.
                        binding.seekbarVolum1.setEnable(recoder.isPlaying());
                    } else {
                        binding.natural1.setVisibility(GONE);
                        binding.llNatural1.setVisibility(GONE);
                    }
                    break;
                case 1:
                    if (recoder.getNaturalMusic() != null) {
                        binding.natural2.setVisibility(VISIBLE);
                        binding.llNatural2.setVisibility(VISIBLE);
                        binding.natural2.setMusicRecorder(recoder);
                        binding.controlNatural2.setMusicRecorder(recoder);
                        binding.seekbarVolum2.setProgress((int) (recoder.getVolume() * 100));
                        binding.seekbarVolum2.setEnable(recoder.isPlaying());
                    } else {
                        binding.natural2.setVisibility(GONE);
                        binding.llNatural2.setVisibility(GONE);
                    }
                    break;
                case 2:
                    if (recoder.getNaturalMusic() != null) {
                        binding.natural3.setVisibility(VISIBLE);
                        binding.llNatural3.setVisibility(VISIBLE);
                        binding.natural3.setMusicRecorder(recoder);
                        binding.controlNatural3.setMusicRecorder(recoder);
                        binding.seekbarVolum3.setProgress((int) (recoder.getVolume() * 100));
                        binding.seekbarVolum3.setEnable(recoder.isPlaying());
                    } else {
                        binding.natural3.setVisibility(GONE);
                        binding.llNatural3.setVisibility(GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Stamps the play start time only when it is 0. Repeated plays keep the earliest stamp until
     * other code resets it to 0.
     */
    private void recordPlayStartTime() {
        if (SnailSleepApplication.musicPlayStartTime == 0) {
            LogUtils.d("重置助眠曲开始播放时间");
            SnailSleepApplication.musicPlayStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Refreshes the mode icon: 1 is order, 2 is single, 4 is shuffle, and any other value shows
     * order. It then works out playerType again from the current content.
     */
    private void refreshPlayMode() {
        switch (musicService.getPlayMode()) {
            case 1:
                binding.ivMode.setImageResource(R.drawable.titlebar_icon_music_mode_order);
                break;
            case 2:

                binding.ivMode.setImageResource(R.drawable.titlebar_icon_music_mode_single);
                break;
            case 4:

                binding.ivMode.setImageResource(R.drawable.titlebar_icon_music_mode_shuffle);
                break;
            default:

                binding.ivMode.setImageResource(R.drawable.titlebar_icon_music_mode_order);
                break;
        }

        //播放模式刷新时，重新匹配当前播放器类型
        MusicPlayerManager.getInstance().checkMixList();
        // With an active mix list, playerType follows the current mix item's content type:
        // "natural" gives "natural", "background" gives "", and anything else gives "music". A
        // null current item leaves playerType unchanged.
        if (MusicPlayerManager.getInstance().getMixList().size() > 0) {
            MixTypePlayBean mixTypePlayBean = MusicPlayerManager.getInstance().getCurrentMixItem();
            if (mixTypePlayBean != null) {
                if ("natural".equals(mixTypePlayBean.getContentType())) {
                    SnailSleepApplication.playerType = "natural";
                } else if ("background".equals(mixTypePlayBean.getContentType())) {
                    SnailSleepApplication.playerType = "";
                } else {
                    SnailSleepApplication.playerType = "music";
                }
            }
        } else {
            // Becomes false if any recorder slot holds a sound.
            boolean noSelect = true;
            List<MusicRecorder> recorderList = NaturalMusicManager.getInstance(SnailSleepApplication.getNaturalPlayer()).getRecorderList();
            for (MusicRecorder recorder : recorderList) {
                if (recorder.getNaturalMusic() != null) {
                    noSelect = false;
                }
            }

            //当前播放器类型重新获取
            if (SnailSleepApplication.getPlaybackModeManager().getMusicList() != null && SnailSleepApplication.getPlaybackModeManager().getMusicList().size() > 0) {
                // A non-empty music list always wins over nature slots. Nature mode is chosen only
                // when there is no music list and at least one slot is filled; otherwise the type
                // becomes "".
                SnailSleepApplication.playerType = "music";
            } else {
                if (noSelect) {
                    SnailSleepApplication.playerType = "";
                } else {
                    SnailSleepApplication.playerType = "natural";
                }
            }
        }
    }

    /**
     * Full redraw for the current playerType. Callers that change the type must call
     * refreshPlayMode first, as the MusicListChangedEvent handler does. In nature mode, redrawing
     * while sound plays rebuilds the slots twice, because showNaturePlaying also calls
     * refreshRecorderViews.
     */
    private void refreshPlayerUI() {
        switch (SnailSleepApplication.playerType) {
            case "natural":
                // When no nature sound is playing, the nature rows appear with both play icons
                // showing the paused image.
                if (!musicManager.isPlaying()) {

                    binding.llNaturalPlay.setVisibility(VISIBLE);
                    binding.llNatureFolderControl.setVisibility(VISIBLE);
                    binding.rlControl.setVisibility(GONE);
                    binding.imgPlayPause.setImageResource(R.drawable.tabbar_icon_play_pause);
                    binding.iconNaturePause.setImageResource(R.drawable.titlebar_icon_music_pause);
                } else {
                    showNaturePlaying();
                }

                refreshRecorderViews();
                // Lets the playback manager resync its own nature-play state after the views are
                // redrawn.
                playlist.refreshNaturalState();
                break;
            case "":
            case "music":
                binding.llNaturalPlay.setVisibility(GONE);
                binding.llNatureFolderControl.setVisibility(GONE);
                binding.llUnfolder.setVisibility(GONE);
                // Removes any overlay, restores the dimmed controls and hides the timer view
                // before the music bar is shown.
                restoreControlsState();
                binding.rlControl.setVisibility(VISIBLE);
                binding.llNaturalPlay.setAlpha(1);
                // The inner switch handles only states 0, 1 and 2. Any other value leaves the
                // title and cover unchanged.
                int status = SnailSleepApplication.getMusicPlayer().getState();
                switch (status) {
                    case 1:
                        LogUtils.e("MUSIC_PLAY", "播放器正在播放");
                        binding.imgPlayPause.setImageResource(R.drawable.tabbar_icon_play_now);
                        // The bean supplies the cover URL. The name set from it is replaced by
                        // musicService.getTitle() a few lines later. If the bean is null, the
                        // method returns before any cover or rotation work.
                        MusicAlbumListBean musicAlbumListBean = playlist.getCurrentMusic();
                        if (musicAlbumListBean == null) {
                            LogUtils.d("音乐信息获取失败");
                            return;
                        }
                        String coverUrl = musicAlbumListBean.getImageUrl();
                        binding.tvName.setText(musicAlbumListBean.getName());
                        if (coverUrl != null && !coverUrl.startsWith("http")) {
                            coverUrl = "file:///android_asset/video/" + coverUrl;
                        }
                        binding.tvName.setText(musicService.getTitle());
                        binding.tvName.setVisibility(VISIBLE);
                        // The progress bar runs only for items whose type is neither "background"
                        // nor "chosen"; this includes items with a null type.
                        if (musicService.getCurrentMusic() != null &&
                                !"background".equals(musicService.getCurrentMusic().getType()) &&
                                !"chosen".equals(musicService.getCurrentMusic().getType())) {
                            showProgress();
                        }
                        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new CircleCrop())
                                .error(R.drawable.bg_nature_play)
                                .placeholder(R.drawable.bg_nature_play);

                        try {
                            LogUtils.d(getContext().getClass().getName());
                            Glide.with(getContext()).load(coverUrl).apply(options).into(
                                    binding.imgCorver);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A stopped rotation starts from the beginning and a paused one continues.
                        // A rotation that is already going is left alone.
                        if (animState == ANIM_STOPPED) {
                            showMusicPlaying();
                        } else if (animState == ANIM_PAUSED) {
                            resumeAnimation();
                        }
                        recordPlayStartTime();
                        break;
                    case 2:
                        LogUtils.e("MUSIC_PLAY", "播放器暂停");
                        try {
                            MusicAlbumListBean musicAlbumListBean2 = musicService.getCurrentMusic();
                            // With no current item, the default or manager track is drawn instead.
                            // The return skips pausePlayback below.
                            if (musicAlbumListBean2 == null) {
                                LogUtils.d("音乐信息获取失败");
                                loadCurrentTrackUI();
                                return;
                            }
                            String coverUrl2 = musicAlbumListBean2.getImageUrl();
                            binding.tvName.setText(musicAlbumListBean2.getName());
                            if (coverUrl2 != null && !coverUrl2.startsWith("http")) {
                                coverUrl2 = "file:///android_asset/video/" + coverUrl2;
                            }
                            binding.tvName.setText(musicService.getTitle());
                            RequestOptions options2 = new RequestOptions().transforms(new CenterCrop(), new CircleCrop())
                                    .error(R.drawable.bg_nature_play)
                                    .placeholder(R.drawable.bg_nature_play);
                            try {
                                LogUtils.d(getContext().getClass().getName());
                                Glide.with(getContext()).load(coverUrl2).apply(options2).into(
                                        binding.imgCorver);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            binding.imgPlayPause.setImageResource(R.drawable.tabbar_icon_play_pause);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even if the block above failed, so the paused icon and paused
                        // rotation are always applied for state 2.
                        pausePlayback();
                        break;
                    case 0:
                        LogUtils.e("MUSIC_PLAY", "播放器停止");
                        // In stopped state, the playlist entry at the current index is shown
                        // unless its type is "background". The cast expects the list to hold
                        // MusicAlbumListBean objects.
                        if (playlist.hasMusicList() && !"background".equals(((MusicAlbumListBean) playlist.getMusicList().get(playlist.getCurrentIndex())).getType())) {

                            MusicAlbumListBean musicAlbumListBean2 = (MusicAlbumListBean) playlist.getMusicList().get(playlist.getCurrentIndex());
                            String coverUrl2 = musicAlbumListBean2.getImageUrl();
                            binding.tvName.setText(musicAlbumListBean2.getName());
                            if (coverUrl2 != null && !coverUrl2.startsWith("http")) {
                                coverUrl2 = "file:///android_asset/video/" + coverUrl2;
                            }
                            if (musicService.getCurrentMusic() != null &&
                                    !"background".equals(musicService.getCurrentMusic().getType()) &&
                                    !"chosen".equals(musicService.getCurrentMusic().getType())) {
                                showProgress();
                            } else {
                                binding.cbPlayProgress.setVisibility(GONE);
                            }

                            RequestOptions options3 = new RequestOptions().transforms(new CenterCrop(), new CircleCrop())
                                    .error(R.drawable.bg_nature_play)
                                    .placeholder(R.drawable.bg_nature_play);
                            try {
                                LogUtils.d(getContext().getClass().getName());
                                Glide.with(getContext()).load(coverUrl2).apply(options3).into(
                                        binding.imgCorver);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An empty list or a background entry falls back to the
                            // MusicPlayerManager item.
                            loadCurrentTrackUI();
                        }
                        // A stopped player always ends the rotation, so the next play starts it
                        // fresh.
                        stopRotation();
                        break;
                }
                break;
        }
    }

    /**
     * Draws the MusicPlayerManager's current item in a paused, non-rotating state. If the play
     * list is empty, a built-in default item is installed first. If the mix list is empty, it is
     * seeded from the play list.
     */
    private void loadCurrentTrackUI() {

        if (MusicPlayerManager.getInstance().getPlayList().size() == 0) {
            setDefaultTrack();
        }
        if (MusicPlayerManager.getInstance().getMixList() == null || MusicPlayerManager.getInstance().getMixList().size() == 0) {
            MusicPlayerManager.getInstance().setMixList(MusicPlayerManager.getInstance().getPlayList());
            MusicPlayerManager.getInstance().setMixIndex(MusicPlayerManager.getInstance().getPlayIndex());
        }
        int position = MusicPlayerManager.getInstance().getPlayIndex();
        // An index past the end of the item list falls back to 0. For example, a play index of 5
        // with three items draws item 0.
        if (MusicPlayerManager.getInstance().getItemList() == null || position > MusicPlayerManager.getInstance().getItemList().size() - 1) {
            position = 0;
        }
        if (MusicPlayerManager.getInstance().getItemList().size() > position) {
            ItemPlayerBean currentItem = MusicPlayerManager.getInstance().getItemList().get(position);
            String coverUrl = currentItem.getImageUrl();
            String lang = LanguageUtils.getLocale(SnailSleepApplication.getAppContext()).toString();
            String MusicName = currentItem.getAlbum();
            // The locale string must match exactly. "zh_CN" is neither "zh" nor "zh_TW", so it
            // falls through to the English album name.
            if (lang.equals("zh")) {
                MusicName = currentItem.getAlbum();
            } else if (lang.equals("zh_TW")) {
                MusicName = currentItem.getAlbumZh();
            } else if (lang.equals("ja")) {
                MusicName = currentItem.getAlbumja();
            } else if (lang.equals("ko")) {
                MusicName = currentItem.getAlbumKor();
            } else {
                MusicName = currentItem.getAlbumEn();
            }
            binding.tvName.setText(MusicName);

            if (coverUrl != null && !coverUrl.startsWith("http")) {
                coverUrl = "file:///android_asset/video/" + coverUrl;
            }

            RequestOptions options2 = new RequestOptions().transforms(new CenterCrop(), new CircleCrop())
                    .error(R.drawable.bg_nature_play)
                    .placeholder(R.drawable.bg_nature_play);
            try {
                LogUtils.d(getContext().getClass().getName());
                Glide.with(getContext()).load(coverUrl).apply(options2).into(
                        binding.imgCorver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The item is only displayed, not played, so the control shows the paused icon and
            // rotation stays stopped.
            setMusicUI(false);
            stopRotation();
        }
    }

    /**
     * Shows the playing controls and continues a paused rotation from its saved angle. A stopped
     * or already-running rotation is left as it is.
     */
    private void resumeAnimation() {

        setMusicUI(true);
        if (rotateAnimator != null && animState == ANIM_PAUSED) {
            rotateAnimator.resume();
            animState = ANIM_ROTATING;
        }
    }

    /**
     * Pushes a download percentage into a slot's two views. Indexes other than 0 to 2 are ignored.
     * A failure in one slot's views is printed and does not reach the caller.
     */
    private void updateRecorderProgress(int index, int progress) {
        LogUtils.d("setProgress:" + index + ",progress:" + progress);
        switch (index) {

            case 0:
                try {
                    binding.natural1.setProgress(progress);
                    binding.controlNatural1.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1:
                try {
                    binding.natural2.setProgress(progress);
                    binding.controlNatural2.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                try {
                    binding.natural3.setProgress(progress);
                    binding.controlNatural3.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Attaches the play receiver and countdown listener, syncs the timer views, subscribes to
     * EventBus, and redraws the bar. It runs on attach, on becoming visible, and on gaining window
     * focus, so it can run several times. The isRegistered check keeps EventBus from registering
     * this view twice.
     */
    private void register() {
        SnailSleepApplication.getMusicPlayer().addPlayReceiver(playReceiver);
        SnailSleepApplication.getPlaybackModeManager().addCountDownListener(countDownListener);
        setCountDownStatus(PreferenceUtils.getBoolean("MUSIC_TIME_SETTING_SWITCH", false));
        updateCountDownText();

        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);
        }
        refreshPlayerUI();
        // Uses the same icon mapping as refreshPlayMode but does not work out playerType again.
        switch (musicService.getPlayMode()) {
            case 1:
                binding.ivMode.setImageResource(R.drawable.titlebar_icon_music_mode_order);
                break;
            case 2:

                binding.ivMode.setImageResource(R.drawable.titlebar_icon_music_mode_single);
                break;
            case 4:

                binding.ivMode.setImageResource(R.drawable.titlebar_icon_music_mode_shuffle);
                break;
            default:

                binding.ivMode.setImageResource(R.drawable.titlebar_icon_music_mode_order);
                break;
        }
    }

    /**
     * Length in milliseconds of both the volume-panel and timer-panel height animations.
     */
    private final long animDuration = 250;

    boolean isFloatWindow;

    /**
     * Adds a translucent full-screen overlay to the activity content when none exists yet, then
     * brings this bar in front of it. Tapping the overlay collapses the volume panel. The nature
     * icons and timer controls are dimmed to 15% and disabled until restoreControlsState resets
     * them.
     */
    private void showUnfolderBackground() {
        try {
            // The timer overlay uses the same id, so only one overlay can exist. If one is already
            // present, it keeps its own click handler.
            if (((BaseActivity) context).findViewById(R.id.player_unfolder_bg) == null) {
                View bg = new View(context);
                bg.setId(R.id.player_unfolder_bg);
                bg.setBackgroundColor(Color.parseColor("#B0131829"));

                bg.setOnClickListener(this::onUnfolderBgClick);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                ((ViewGroup) ((BaseActivity) context).findViewById(android.R.id.content)).addView(bg, params);
                this.bringToFront();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.natural1.setAlpha(0.15f);
        binding.natural2.setAlpha(0.15f);
        binding.natural3.setAlpha(0.15f);
        binding.iconNaturePause.setAlpha(0.15f);
        binding.iconNatureTimer.setAlpha(0.15f);
        binding.flNatureTimer.setAlpha(0.15f);
        binding.ivTimer.setAlpha(0.15f);
        binding.flTimer.setAlpha(0.15f);
        binding.iconNatureTimer.setAlpha(0.15f);
        binding.natural1.setEnabled(false);
        binding.natural2.setEnabled(false);
        binding.natural3.setEnabled(false);
        binding.iconNaturePause.setEnabled(false);
        binding.iconNatureTimer.setEnabled(false);
        binding.flNatureTimer.setEnabled(false);
        binding.ivTimer.setEnabled(false);
        binding.flTimer.setEnabled(false);
        binding.iconNatureTimer.setEnabled(false);
    }

    /**
     * Adds the same overlay as showUnfolderBackground, but a tap collapses the timer panel. No
     * controls are dimmed.
     */
    private void showTimerBackground() {
        try {
            if (((BaseActivity) context).findViewById(R.id.player_unfolder_bg) == null) {
                View bg = new View(context);
                bg.setId(R.id.player_unfolder_bg);
                bg.setBackgroundColor(Color.parseColor("#B0131829"));

                bg.setOnClickListener(this::onTimerBgClick);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                ((ViewGroup) ((BaseActivity) context).findViewById(android.R.id.content)).addView(bg, params);
                this.bringToFront();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Cancels the previous toast first, so quick repeated mode taps show only the latest message.
     */
    private void showToast(Context context, @StringRes int resId, int duration) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context, resId, duration);
        toast.show();
    }

    /**
     * Clears any view animation on the cover, such as one that is still running, and ends the
     * rotation. The next start then begins a new rotation instead of resuming.
     */
    private void stopRotation() {
        if (binding.imgCorver != null && binding.imgCorver.getAnimation() != null) {
            binding.imgCorver.clearAnimation();
        }
        if (rotateAnimator != null) {
            rotateAnimator.end();
            animState = ANIM_STOPPED;
        }
    }

    /**
     * Starts one nature track. A null download flag counts as -1. A file that has finished
     * downloading and is present is played directly. A missing file, or a flag of -1, leads to a
     * check of the current combination. Other flags with the file present, such as 2 while a
     * download is running, do nothing.
     */
    private void playNaturalRecorder(NaturalMusic naturalMusic, MusicRecorder recoder) {
        if (naturalMusic == null || recoder == null) return;

        File file = new File(SnailSleepApplication.naturalMusicDir, naturalMusic.getMuicname());
        int downFlag = naturalMusic.getDownflag() == null ? -1 : naturalMusic.getDownflag();
        if (downFlag == 1 && file.exists()) {


            AnalyticsUtils.trackNaturalMusicPlay(naturalMusic.getCategoryId(), naturalMusic.getMusicid(), naturalMusic.getMuicname());
            musicManager.playMusic(SnailSleepApplication.getNaturalPlayer(), naturalMusic);
        } else if (downFlag == -1 || !file.exists()) {


            // The slot is marked not playing with a fresh play time while the file is missing. The
            // download-complete event starts it later.
            recoder.setPlayTime(System.currentTimeMillis());
            recoder.setPlaying(false);


            // Set to true if any sound in the combinations whose unique matches the natural
            // player's combination is not playable.
            boolean isAllFind = false;
            List<NatureCombineBean> combineBeanList = SleepDaoFactory.natureCombineBeanDao.queryBuilder()
                    .where(NatureCombineBeanDao.Properties.Unique.eq(SnailSleepApplication.getNaturalPlayer().getCombineUnique())).list();
            for (NatureCombineBean natureCombineBean : combineBeanList) {
                for (NatureCombineBean.NatureSoundsBean n :
                        natureCombineBean.getNatureSounds()) {
                    if (!n.isCanPlay()) {
                        isAllFind = true;
                    }
                }
            }
            // If every sound in the combination is playable, the file is downloaded and the slot
            // appears active at once. The MusicDownloadEvent posted when the download finishes
            // plays it.
            if (!isAllFind) {
                downloadNaturalMusic(naturalMusic, recoder.getPosition());
                //播放点击效果
                showNaturePlaying();
                return;
            }

            // Otherwise the track plays without a download, using the three-argument playMusic
            // overload with true.
            musicManager.playMusic(SnailSleepApplication.getNaturalPlayer(), naturalMusic, true);
        }
    }

    /**
     * Reverses showUnfolderBackground: it removes the overlay, restores full alpha, and re-enables
     * every dimmed control. It also hides the timer view at once, without animating it.
     */
    private void restoreControlsState() {
        View overlay = null;
        try {
            overlay = ((BaseActivity) context).findViewById(R.id.player_unfolder_bg);
            if (overlay != null) {
                ((ViewGroup) ((BaseActivity) context).findViewById(android.R.id.content)).removeView(overlay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.natural1.setAlpha(1f);
        binding.natural2.setAlpha(1f);
        binding.natural3.setAlpha(1f);
        binding.iconNaturePause.setAlpha(1f);
        binding.iconNatureTimer.setAlpha(1f);
        binding.flNatureTimer.setAlpha(1f);
        binding.ivTimer.setAlpha(1f);
        binding.flTimer.setAlpha(1f);
        binding.iconNatureTimer.setAlpha(1f);
        binding.natural1.setEnabled(true);
        binding.natural2.setEnabled(true);
        binding.natural3.setEnabled(true);
        binding.iconNaturePause.setEnabled(true);
        binding.iconNatureTimer.setEnabled(true);
        binding.flNatureTimer.setEnabled(true);
        binding.ivTimer.setEnabled(true);
        binding.flTimer.setEnabled(true);
        binding.iconNatureTimer.setEnabled(true);
        binding.mTimerView.setVisibility(GONE);
    }

    /**
     * Removes only the overlay, leaving control alpha, enabled state and the timer view untouched.
     */
    private void removeOverlayView() {
        try {
            View overlay = ((BaseActivity) context).findViewById(R.id.player_unfolder_bg);
            if (overlay != null) {
                ((ViewGroup) ((BaseActivity) context).findViewById(android.R.id.content)).removeView(overlay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Chooses between the countdown text and the timer icon. An active countdown always shows the
     * text. Otherwise the text shows only when the argument and the stored switch are both true
     * and the stored minutes are not 0. A value of 0 shows the auto-stop icon. With the switch
     * off, the plain timer icon shows.
     */
    private void setCountDownStatus(boolean musicTimeSettingSwitch) {
        if (SnailSleepApplication.getPlaybackModeManager().isCountingDown()) {
            binding.flNatureTimer.setVisibility(VISIBLE);
            binding.flTimer.setVisibility(VISIBLE);
            binding.ivTimer.setVisibility(GONE);
            binding.iconNatureTimer.setVisibility(GONE);
            return;
        }
        if (musicTimeSettingSwitch && PreferenceUtils.getBoolean("MUSIC_TIME_SETTING_SWITCH", false)) {
            // The stored minutes default to 15 when never set, so the default is countdown text,
            // not the auto-stop icon.
            if (PreferenceUtils.getInt("MUSIC_PLAY_TIME_NEW", 15) == 0) {
                binding.flNatureTimer.setVisibility(GONE);
                binding.flTimer.setVisibility(GONE);
                binding.ivTimer.setVisibility(VISIBLE);
                binding.iconNatureTimer.setVisibility(VISIBLE);
                binding.ivTimer.setImageResource(R.drawable.titlebar_icon_music_timer_auto_stop);
                binding.iconNatureTimer.setImageResource(R.drawable.titlebar_icon_music_timer_auto_stop);
            } else {
                binding.flNatureTimer.setVisibility(VISIBLE);
                binding.flTimer.setVisibility(VISIBLE);
                binding.ivTimer.setVisibility(GONE);
                binding.iconNatureTimer.setVisibility(GONE);
            }
        } else {
            binding.flNatureTimer.setVisibility(GONE);
            binding.flTimer.setVisibility(GONE);
            binding.ivTimer.setVisibility(VISIBLE);
            binding.iconNatureTimer.setVisibility(VISIBLE);
            binding.ivTimer.setImageResource(R.drawable.titlebar_icon_music_timer);
            binding.iconNatureTimer.setImageResource(R.drawable.titlebar_icon_music_timer);
        }
    }

    private void setMusicUI(boolean isPlaying) {
        //同步更新播放与暂停按钮到UI界面
        binding.rlControl.setVisibility(VISIBLE);
        // The control bar is shown for both states. Only the playing state also replaces the
        // title, hides the nature rows and closes panels, so the paused state keeps whatever
        // layout is already there.
        if (isPlaying) {
            binding.tvName.setText(musicService.getTitle());
            binding.tvName.setVisibility(VISIBLE);
            binding.llNaturalPlay.setVisibility(GONE);
            binding.llNatureFolderControl.setVisibility(GONE);
            binding.llUnfolder.setVisibility(GONE);
            restoreControlsState();
            binding.imgPlayPause.setImageResource(R.drawable.tabbar_icon_play_now);
        } else {
            binding.imgPlayPause.setImageResource(R.drawable.tabbar_icon_play_pause);
        }
    }

    /**
     * Shows the nature layout, unless the volume panel is open, and sets the shared play icon.
     * Unlike setMusicUI, this leaves the cover rotation alone.
     */
    private void setNatureUI(boolean isPlaying) {
        if (binding.llUnfolder.getVisibility() != VISIBLE) {
            binding.llNaturalPlay.setVisibility(VISIBLE);
            binding.llNatureFolderControl.setVisibility(VISIBLE);
            binding.rlControl.setVisibility(GONE);
        }
        if (isPlaying) {
            binding.imgPlayPause.setImageResource(R.drawable.tabbar_icon_play_now);
        } else {
            binding.imgPlayPause.setImageResource(R.drawable.tabbar_icon_play_pause);
        }
    }

    /**
     * Downloads one nature file into the app's nature directory and reports progress into slot
     * index. With no network it returns without changing the download flag. Otherwise the flag
     * becomes 2, meaning in progress, and toggleNaturePlay later resets that value to -1 when it
     * cancels downloads.
     */
    private void downloadNaturalMusic(NaturalMusic naturalMusic, int index) {
        LogUtils.d("setProgress:" + index);
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            return;
        }
        naturalMusic.setDownflag(2);
        naturalMusic.setIsNew(false);
        DownloadUtils.download(
                naturalMusic.getDownurl(),
                SnailSleepApplication.naturalMusicDir,
                naturalMusic.getMuicname(), new DownloadUtils.DownloadListener2() {
                    @Override
                    public void onProgress(int downLoadStatus, int curSize, double pro,
                                  boolean flag, String url, String downPath, String urlKey) {
                        LogUtils.d("开始下载的文件大小" + curSize + "/n" + "下载进度：" + pro + "/n" + "文件名字" + urlKey);
                        // A reported size of 0 marks the track as not downloaded and stores that,
                        // then returns before touching the slot views.
                        if (curSize == 0) {


                            naturalMusic.setDownflag(-1);
                            SleepDaoFactory.naturalMusicDao.update(naturalMusic);
                            return;
                        } else if (curSize != 0 && pro == 100) {
                            naturalMusic.setDownloadpath(SnailSleepApplication.naturalMusicDir + "/" + naturalMusic.getMuicname());
                            naturalMusic.setDownflag(1);
                            SleepDaoFactory.naturalMusicDao.update(naturalMusic);
                            MusicDownloadEvent musicDownloadEvent = new MusicDownloadEvent(naturalMusic.getMusicid());
                            musicDownloadEvent.post();
                        }
                        // Progress is truncated to a whole percent, so 42.7 shows as 42.
                        updateRecorderProgress(index, (int) pro);
                    }
                }, 20 * 1000);
    }

    /**
     * Inflates the layout and attaches it to this view. refreshPlayMode runs first and sets
     * playerType before the first redraw. playlist must be assigned before updateCountDownText,
     * which reads it.
     */
    private void initView(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_tab_bar_player_new, this, true);
        refreshPlayMode();
        playlist = SnailSleepApplication.getPlaybackModeManager();

        initAnimator();
        bindListeners();

        setCountDownStatus(PreferenceUtils.getBoolean("MUSIC_TIME_SETTING_SWITCH", false));
        updateCountDownText();
    }

    /**
     * One full turn every 30000 ms with a linear interpolator gives a steady 12 degrees per
     * second. RESTART with infinite repeat loops from 0 to 360 without reversing.
     */
    private void initAnimator() {
        if (binding.imgCorver != null) {
            animState = ANIM_STOPPED;
            rotateAnimator = ObjectAnimator.ofFloat(binding.imgCorver, "rotation", 0f, 360f);
            rotateAnimator.setDuration(30000);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
            rotateAnimator.setInterpolator(new LinearInterpolator());
        }
    }

    /**
     * A remaining time of -1 means no countdown is running, and the configured minutes are shown
     * as seconds: the default 15 gives 900 seconds. A running countdown of 125000 ms shows 125
     * seconds.
     */
    private void updateCountDownText() {
        long time = playlist.getRemainingTime();
        if (time != -1) {
            String duration = TimeUtils.formatDuration((int) (time / 1000));
            binding.tvNatureCountDown.setText(duration);
            binding.tvCountDown.setText(duration);

        } else {
            String duration = TimeUtils.formatDuration(PreferenceUtils.getInt("MUSIC_PLAY_TIME_NEW", 15) * 60);
            binding.tvNatureCountDown.setText(duration);
            binding.tvCountDown.setText(duration);
            // With the timer switch off, the text frames are hidden and the plain timer icon is
            // shown instead.
            if (!PreferenceUtils.getBoolean("MUSIC_TIME_SETTING_SWITCH", false)) {
                binding.flNatureTimer.setVisibility(GONE);
                binding.flTimer.setVisibility(GONE);
                binding.ivTimer.setVisibility(VISIBLE);
                binding.iconNatureTimer.setVisibility(VISIBLE);
                binding.ivTimer.setImageResource(R.drawable.titlebar_icon_music_timer);
                binding.iconNatureTimer.setImageResource(R.drawable.titlebar_icon_music_timer);
            }
        }
    }

    /**
     * Each volume slider is tied to its slot index 0, 1 or 2. All tappable views share onClick.
     * The timer view's own dismiss collapses its panel with the same animation as an overlay tap.
     */
    private void bindListeners() {
        binding.seekbarVolum1.setOnSeekBarChangeListener(new VolumeSeekListener(0));
        binding.seekbarVolum2.setOnSeekBarChangeListener(new VolumeSeekListener(1));
        binding.seekbarVolum3.setOnSeekBarChangeListener(new VolumeSeekListener(2));

        binding.flPlay.setOnClickListener(this);
        binding.imgNext.setOnClickListener(this);
        binding.controlNatural1.setOnClickListener(this);
        binding.controlNatural2.setOnClickListener(this);
        binding.controlNatural3.setOnClickListener(this);
        binding.natural1.setOnClickListener(this);
        binding.natural2.setOnClickListener(this);
        binding.natural3.setOnClickListener(this);
        binding.imgUp.setOnClickListener(this);
        binding.ivTimer.setOnClickListener(this);
        binding.iconNatureTimer.setOnClickListener(this);
        binding.tvName.setOnClickListener(this);
        binding.ivMode.setOnClickListener(this);
        binding.flTimer.setOnClickListener(this);
        binding.flNatureTimer.setOnClickListener(this);
        binding.iconNaturePause.setOnClickListener(this);
        binding.mTimerView.setDissmissListener(new MusicTimeSettingView.DismissListener() {
            @Override
            public void onDismiss() {
                animateTimerPanel(binding.mTimerView.getMeasuredHeight(), true);
            }
        });
    }

    /**
     * Replaces the MusicPlayerManager item list with one built-in asset item and points the play
     * index at it. Its cover, video and audio names are all resolved from the app's assets.
     */
    private void setDefaultTrack() {
        ItemPlayerBean item0 = new ItemPlayerBean();
        item0.setImageUrl("大海.png");
        item0.setVideoUrl("大海无声.mp4");
        item0.setAudioUrl("asset:///video/大海.mp3");
        item0.setUnique("video_default");
        item0.setLabel("大海");
        item0.setAlbum("大海");
        item0.setAlbumEn("The beach");
        item0.setAlbumja("ビーチ");
        item0.setAlbumKor("해변");
        item0.setAlbumZh("海滩");
        item0.setAlbumDescription("让全世界的喧哗在此时寂静");
        MusicPlayerManager.getInstance().getItemList().clear();
        MusicPlayerManager.getInstance().getItemList().add(item0);
        MusicPlayerManager.getInstance().setPlayIndex((int) 0);
    }

    // slides the view up into place from one own height below
    private void slideIn(View view) {
        // A view animation, so only drawing moves during its 400 ms. Layout bounds stay in their
        // final place the whole time.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(400);
        view.startAnimation(animation);
    }

    /**
     * Tells apart every bound view by id. The analytics source tag depends on whether the bar is
     * in floating-window mode.
     */
    @Override
    public void onClick(View v) {

        String type = "monitor_bot";
        if (isFloatWindow) {
            type = "float_window";
        }
        switch (v.getId()) {

            //播放模式切换
            case R.id.ivMode:
                // Each tap moves through the modes 1 → 4 → 2 → 1, that is order → shuffle → single
                // → order, and any unknown mode goes to shuffle. The icon and toast describe the
                // mode just selected.
                switch (musicService.getPlayMode()) {
                    case 1:
                        binding.ivMode.setImageResource(R.drawable.titlebar_icon_music_mode_shuffle);
                        playlist.setPlayMode(4);
                        showToast(context, R.string.tips_music_reprate_random, Toast.LENGTH_SHORT);
                        AnalyticsUtils.onPlayerBarEvent("shuffle", "");
                        break;
                    case 2:
                        binding.ivMode.setImageResource(R.drawable.titlebar_icon_music_mode_order);
                        playlist.setPlayMode(1);
                        showToast(context, R.string.tips_music_reprate_normal, Toast.LENGTH_SHORT);
                        AnalyticsUtils.onPlayerBarEvent("by_order", "");
                        break;
                    case 4:
                        binding.ivMode.setImageResource(R.drawable.titlebar_icon_music_mode_single);
                        playlist.setPlayMode(2);
                        showToast(context, R.string.tips_music_single, Toast.LENGTH_SHORT);
                        AnalyticsUtils.onPlayerBarEvent("single_cycle", "");
                        break;
                    default:
                        playlist.setPlayMode(4);
                        binding.ivMode.setImageResource(R.drawable.titlebar_icon_music_mode_shuffle);
                        showToast(context, R.string.tips_music_reprate_random, Toast.LENGTH_SHORT);
                        AnalyticsUtils.onPlayerBarEvent("shuffle", "");
                        break;
                }
                break;
            // Tapping the title opens the detail page for the current item's type through
            // AdRequestHelper. It returns early when the current screen already shows that album
            // or content. Types not listed here still call openAd with a link that has neither
            // type nor URL.
            case R.id.tv_name:
                Adverttisement adverttisement = new Adverttisement();
                MusicAlbumListBean musicAlbumListBean = SnailSleepApplication.getMusicPlayer().getCurrentMusic();
                if (musicAlbumListBean != null && musicAlbumListBean.getType() != null) {
                    String albumId = musicAlbumListBean.getAlbumId();
                    String typeName = musicAlbumListBean.getType();
                    switch (typeName) {
                        case "story":
                            adverttisement.setLinkType("story");
                            if (context instanceof AlbumDetailsActivity) {
                                String currentAlbumId = ((AlbumDetailsActivity) context).getAlbumId();
                                // An empty or null current id becomes "", so a non-empty album id
                                // never matches it. A null album id makes equals() return false as
                                // well.
                                if ((StringUtils.isEmpty(currentAlbumId) ? "" : currentAlbumId).equals(albumId)) {
                                    return;
                                }
                            }
                            adverttisement.setUrl(musicAlbumListBean.getAlbumId());
                            break;
                        case "sleeping":
                            adverttisement.setLinkType("sleeping-album");
                            if (context instanceof AlbumDetailsActivity) {
                                String currentAlbumId = ((AlbumDetailsActivity) context).getAlbumId();
                                if ((StringUtils.isEmpty(currentAlbumId) ? "" : currentAlbumId).equals(albumId)) {
                                    return;
                                }
                            }
                            adverttisement.setUrl(musicAlbumListBean.getAlbumId());
                            break;
                        case "meditation":
                            adverttisement.setLinkType("meditation");
                            if (context instanceof AlbumDetailsActivity) {
                                String currentAlbumId = ((AlbumDetailsActivity) context).getAlbumId();
                                if ((StringUtils.isEmpty(currentAlbumId) ? "" : currentAlbumId).equals(albumId)) {
                                    return;
                                }
                            }
                            adverttisement.setUrl(musicAlbumListBean.getAlbumId());
                            break;
                        case "chosen":
                            adverttisement.setLinkType("natural");
                            if (context instanceof HelpSleepActivity && ((HelpSleepActivity) context).isNaturalShowing()) {
                                return;
                            }
                            adverttisement.setUrl("1");
                            break;
                        case "idol":
                        case "starStory":
                        case "idolStory":
                            adverttisement.setLinkType("starStory");
                            if (context instanceof IdolMusicDetailsActivity) {
                                String currentUnique = ((IdolMusicDetailsActivity) context).getUnique();
                                if ((StringUtils.isEmpty(currentUnique) ? "" : currentUnique).equals(musicAlbumListBean.getUnique())) {
                                    return;
                                }
                            }
                            adverttisement.setUrl(musicAlbumListBean.getUnique());
                            break;
                    }
                    AdRequestHelper.openAd(context, adverttisement, "");
                }
                // Recorded on every tap that does not return early, including when nothing is
                // playing.
                AnalyticsUtils.onNameClick();
                break;
            case R.id.ivTimer:
            case R.id.iconNatureTimer:
            case R.id.flTimer:
            case R.id.flNatureTimer:
                AnalyticsUtils.onPlayerBarEvent("fixed_time", "");
                // The timer view is made visible first so it can be measured. The one-shot
                // pre-draw listener then animates from the measured height. Returning false skips
                // that single frame, so the panel is never drawn at full size before the animation
                // starts.
                ViewTreeObserver observer = TabBarPlayer.this.getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        TabBarPlayer.this.getViewTreeObserver().removeOnPreDrawListener(this);
                        animateTimerPanel(binding.mTimerView.getMeasuredHeight(), false);
                        return false;
                    }
                });
                binding.mTimerView.setVisibility(VISIBLE);
                showTimerBackground();

                break;
            case R.id.img_up:
                // The button toggles the volume panel: it collapses the panel when open, otherwise
                // expands it using the same pre-draw measuring as the timer panel.
                if (binding.llUnfolder.getVisibility() == VISIBLE) {
                    animateUnfolder(binding.llUnfolder.getMeasuredHeight(), true);
                } else {
                    ViewTreeObserver observer1 = TabBarPlayer.this.getViewTreeObserver();
                    observer1.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            TabBarPlayer.this.getViewTreeObserver().removeOnPreDrawListener(this);
                            animateUnfolder(binding.llUnfolder.getMeasuredHeight(), false);
                            return false;
                        }
                    });
                    binding.llUnfolder.setVisibility(VISIBLE);
                    showUnfolderBackground();
                    AnalyticsUtils.onPlayerBarEvent("volume", "");
                }

                break;
            // The slot icon and its row control both toggle the same slot.
            case R.id.control_natural1:
            case R.id.natural1:
                toggleRecorder(0);
                break;
            case R.id.control_natural2:
            case R.id.natural2:
                toggleRecorder(1);
                break;
            case R.id.control_natural3:
            case R.id.natural3:
                toggleRecorder(2);
                break;

            case R.id.fl_play:
            case R.id.iconNaturePause:
                AnalyticsUtils.onPlayerClick(type, "play");
                // The analytics label reflects the state before the toggle: "stop" if either
                // player was playing, otherwise "play".
                if (SnailSleepApplication.getMusicPlayer().isPlaying() || SnailSleepApplication.getNaturalPlayer().isPlaying()) {
                    AnalyticsUtils.onPlayerBarEvent("stop", "");
                } else {
                    AnalyticsUtils.onPlayerBarEvent("play", "");
                }
                onPlayButtonClick();
                break;
            // No break follows, so execution falls into default, which only breaks.
            case R.id.img_next:
                AnalyticsUtils.onPlayerClick(type, "the_next");
                playNext();
                AnalyticsUtils.onPlayerBarEvent("next", "");
            default:
                break;
        }
    }

    /**
     * Registers as soon as the bar joins a window, before any visibility or focus change.
     */
    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();
        register();
    }

    /**
     * Public so hosts can detach the bar early. It is also called on hide and on focus loss. The
     * EventBus check makes repeated calls harmless.
     */
    public void unregister() {
        SnailSleepApplication.getMusicPlayer().removePlayReceiver(playReceiver);
        if (EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this);
        }

        SnailSleepApplication.getPlaybackModeManager().removeCountDownListener(countDownListener);
    }

    /**
     * Animates the volume panel's height. With isUnfold true, the height runs from 1 down to 0 of
     * viewHeight and the nature rows are shown at once. With false, the height runs from 0 to 1
     * and the overlay is added. For example, a 300px panel at ratio 0.5 is 150px high.
     */
    public void animateUnfolder(int viewHeight, boolean isUnfold) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        if (isUnfold) {
            animator = ValueAnimator.ofFloat(1f, 0f);
            binding.llNaturalPlay.setVisibility(VISIBLE);
            binding.rlControl.setVisibility(GONE);
            binding.llUnfolder.setVisibility(GONE);
            binding.llNatureFolderControl.setVisibility(VISIBLE);
            binding.llUnfolder.setVisibility(GONE);
            restoreControlsState();
        } else {
            binding.rlControl.setVisibility(GONE);
            binding.llNaturalPlay.setVisibility(VISIBLE);
            binding.llNatureFolderControl.setVisibility(VISIBLE);

            binding.llUnfolder.setVisibility(VISIBLE);
            showUnfolderBackground();
        }
        animator.setDuration(animDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float brightRatio = (float) animation.getAnimatedValue();
                int calculatedHeight = (int) (viewHeight * brightRatio);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.llUnfolder.getLayoutParams();
                params.height = calculatedHeight;
                binding.llUnfolder.setLayoutParams(params);
                // A ratio of exactly 0 with isUnfold true occurs only on the final frame. There
                // the height goes back to WRAP_CONTENT, so the next measurement gives the full
                // size again.
                if (brightRatio == 0f && isUnfold) {
                    //最后一帧的收起，高度改成包裹内容，背景恢复原状
                    binding.llNaturalPlay.setVisibility(VISIBLE);
                    binding.llNatureFolderControl.setVisibility(VISIBLE);

                    binding.llUnfolder.setVisibility(GONE);
                    restoreControlsState();
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                    binding.llUnfolder.setLayoutParams(params);
                    binding.rlControl.setVisibility(GONE);
                }
            }
        });
        animator.start();
    }

    // guards the dismiss work so it runs only once per animation
    boolean timerPanelDismissed = false;

    /**
     * Animates the timer panel's height in the same way. Because timerPanelDismissed is reset on
     * every call, the dismiss block runs once per animation, not once per panel.
     */
    public void animateTimerPanel(int viewHeight, boolean isUnfold) {
        timerPanelDismissed = false;
        ValueAnimator animator = isUnfold ? ValueAnimator.ofFloat(1f, 0f) : ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float brightRatio = (float) animation.getAnimatedValue();
                int calculatedHeight = (int) (viewHeight * brightRatio);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.mTimerView.getLayoutParams();
                params.height = calculatedHeight;
                binding.mTimerView.setLayoutParams(params);

                // When closing, the animator runs from 1 to 0, so a ratio of exactly 0 occurs
                // on its last frame.
                if (brightRatio == 0f && isUnfold && !timerPanelDismissed) {
                    // Only the closing direction reaches this point. The panel is hidden, the
                    // overlay removed, the height set back to WRAP_CONTENT, and the timer icons
                    // refreshed from the stored setting.
                    timerPanelDismissed = true;
                    binding.mTimerView.setVisibility(GONE);
                    removeOverlayView();
                    params.height = LayoutParams.WRAP_CONTENT;
                    binding.mTimerView.setLayoutParams(params);
                    setCountDownStatus(PreferenceUtils.getBoolean("MUSIC_TIME_SETTING_SWITCH", false));
                    // The text is refreshed only while neither player plays. While sound is
                    // playing, countdown ticks keep it current instead.
                    if (!SnailSleepApplication.getMusicPlayer().isPlaying() && !SnailSleepApplication.getNaturalPlayer().isPlaying()) {
                        updateCountDownText();
                    }
                    // Reports "autostop" for 0 minutes, and otherwise the minute count, such as
                    // "30".
                    int time = PreferenceUtils.getInt("MUSIC_PLAY_TIME_NEW", 15);
                    if (time == 0) {

                        AnalyticsUtils.onPlayerBarEvent("", "autostop");
                    } else {
                        AnalyticsUtils.onPlayerBarEvent("", time + "");
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * A general request from elsewhere to redraw the bar from current state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshPlayerEvent event) {
        refreshPlayerUI();
    }

    /**
     * 刷新音乐列表、播放模式切换、播放音乐显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MusicListChangedEvent event) {
        //播放列表和播放模式刷新
        refreshPlayMode();
        // playerType is recomputed first, because this redraw branches on it.
        refreshPlayerUI();
    }

    /**
     * A pending autoPlay is used once, and only when the new track belongs to nature mode; the
     * flag then clears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MusicTrackEvent event) {
        refreshPlayerUI();
        if (autoPlay && "natural".equals(SnailSleepApplication.playerType)) {
            onPlayButtonClick();
            autoPlay = false;
        }
    }

    /**
     * The counterpart for playlist changes: it uses a pending autoPlay only outside nature mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MusicPlaylistEvent event) {
        refreshPlayerUI();
        if (autoPlay && !"natural".equals(SnailSleepApplication.playerType)) {
            onPlayButtonClick();
            autoPlay = false;
        }
    }

    /**
     * Reacts to nature play state, including the events toggleNaturePlay posts. When nature stops
     * while music is still playing, the music layout is shown; otherwise a full redraw stops the
     * rotation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MusicStatusEvent event) {
        boolean isPlaying = event.playing;
        LogUtils.d("MusicStatusEvent:" + isPlaying);

        if (isPlaying) {
            showNaturePlaying();
            setNatureUI(true);
        } else {
            if (!musicService.isPlaying()) {
                refreshPlayerUI();
                stopRotation();
            } else {
                showMusicPlaying();
                setMusicUI(true);
            }
        }
    }

    /**
     * Handles the end of a download posted by downloadNaturalMusic. First it releases either the
     * MusicPlayerManager or the music player, depending on isMusicMode. Then it looks up the track
     * by id and toggles its slot, or puts it in the slot given by getRecorder and starts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MusicDownloadEvent event) {
        if (!event.isMusicMode()) {
            MusicPlayerManager.getInstance().release();
        } else {
            SnailSleepApplication.getMusicPlayer().release();
        }

        String musicid = event.getMusicId();
        // limit(1) with unique() returns at most one row, or null when the id is unknown. Nothing
        // else happens for an unknown id.
        NaturalMusic naturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(musicid)).limit(1).unique();
        if (naturalMusic != null) {
            MusicRecorder recorder = musicManager.getRecorder(naturalMusic);

            if (musicManager.isSelect(naturalMusic)) {
                // If the slot was already playing, it stops here. Otherwise it starts, and since
                // the file now exists with flag 1, playNaturalRecorder plays it directly.
                if (recorder.isPlaying()) {

                    recorder.setPlaying(false);
                    musicManager.stopMusic(SnailSleepApplication.getNaturalPlayer(), naturalMusic);
                } else {

                    playNaturalRecorder(naturalMusic, recorder);
                }
            } else {
                recorder.setNaturalMusic(naturalMusic);
                playNaturalRecorder(naturalMusic, recorder);
            }
            musicManager.save();
            refreshRecorderViews();
        }
    }

    /**
     * Focus gain and loss register and unregister exactly as visibility changes do. Losing focus
     * also stops progress polling.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {

            register();
        } else {
            unregister();
            hideProgress();
        }
    }

    /**
     * Starts every filled nature slot when the natural player is idle, and stops everything
     * otherwise. In either case the recorder state is saved and the slot views are redrawn at the
     * end.
     */
    public void toggleNaturePlay() {
        if (!SnailSleepApplication.getNaturalPlayer().isPlaying()) {
            setNatureUI(true);
            List<MusicRecorder> recorderList = musicManager.getRecorderList();
            SnailSleepApplication.playSource = "tabber_circle";
            for (int i = 0; i < recorderList.size(); i++) {
                if (recorderList.get(i).getNaturalMusic() != null) {
                    MusicRecorder recoder = recorderList.get(i);
                    NaturalMusic naturalMusic = recoder.getNaturalMusic();
                    int downflag = naturalMusic.getDownflag() == null ? -1 : naturalMusic.getDownflag();
                    File file = new File(SnailSleepApplication.naturalMusicDir, naturalMusic.getMuicname());
                    // A file counts as playable when it exists and its flag is anything other than
                    // -1, so flag 2 with a leftover file also plays.
                    if (downflag != -1 && file.exists()) {
                        recoder.setPlaying(true);
                        try {
                            // Checks that exactly one row exists for this music id. If unique()
                            // throws, every row with that id is deleted and the in-memory track is
                            // inserted again.
                            SleepDaoFactory.naturalMusicDao.queryBuilder()
                                    .where(NaturalMusicDao.Properties.Musicid.eq(recoder.getNaturalMusic().getMusicid()))
                                    .unique();
                        } catch (Exception e) {
                            SleepDaoFactory.naturalMusicDao.queryBuilder()
                                    .where(NaturalMusicDao.Properties.Musicid.eq(recoder.getNaturalMusic().getMusicid()))
                                    .buildDelete().executeDeleteWithoutDetachingEntities();
                            SleepDaoFactory.naturalMusicDao.insertOrReplace(naturalMusic);
                        }

                        // The third argument is true when the track is not free to play.
                        SnailSleepApplication.getNaturalPlayer().play(recoder.getPosition(), recoder.getNaturalMusic().getMusicid(), !recoder.getNaturalMusic().getCanPlay());
                        SnailSleepApplication.getNaturalPlayer().setVolume(recoder.getPosition(), recoder.getVolume());
                        if (recoder.getNaturalMusic() != null && !recoder.getNaturalMusic().getCanPlay()) {
                            SnailSleepApplication.getPlaybackModeManager().onPaidNaturalPlay();
                        }
                    } else {


                        // A track that is not free to play still starts without a local file and
                        // is reported as paid. Free tracks without a file are downloaded instead,
                        // after NaturalDownloadStartEvent names the slot.
                        if (recoder.getNaturalMusic() != null && !recoder.getNaturalMusic().getCanPlay()) {
                            recoder.setPlaying(true);

                            SnailSleepApplication.getNaturalPlayer().play(recoder.getPosition(), recoder.getNaturalMusic().getMusicid(), !recoder.getNaturalMusic().getCanPlay());
                            SnailSleepApplication.getNaturalPlayer().setVolume(recoder.getPosition(), recoder.getVolume());
                            SnailSleepApplication.getPlaybackModeManager().onPaidNaturalPlay();
                        } else {
                            EventBus.getDefault().post(new NaturalDownloadStartEvent(naturalMusic, i));
                            downloadNaturalMusic(naturalMusic, i);
                        }
                    }
                }
                // This is inside the loop, so it is posted on every pass, including empty slots,
                // and subscribers receive it once per slot.
                EventBus.getDefault().post(new MusicStatusEvent(true));
            }
        } else {
            setNatureUI(false);
            List<MusicRecorder> recorderList = musicManager.getRecorderList();
            boolean isDownloadStop = false;
            for (int i = 0; i < recorderList.size(); i++) {
                // Every slot is marked stopped. Any slot still downloading, with flag 2, is reset
                // to -1, so the next start treats its file as missing.
                recorderList.get(i).setPlaying(false);
                NaturalMusic recoder = recorderList.get(i).getNaturalMusic();
                if (recoder != null && recoder.getDownflag() != null && recoder.getDownflag() == 2) {
                    recoder.setDownflag(-1);
                    isDownloadStop = true;
                }
            }
            // Cancels all downloads, not only those of these slots, and only when at least one
            // slot was downloading.
            if (isDownloadStop) {
                DownloadUtils.cancelAll();
                EventBus.getDefault().post(new MusicClearEvent());
            }
            SnailSleepApplication.getNaturalPlayer().stopAll();
            SnailSleepApplication.getPlaybackModeManager().onNaturalStop();
            EventBus.getDefault().post(new MusicStatusEvent(false));
        }
        musicManager.save();
        refreshRecorderViews();
    }

    /**
     * Maps one volume slider to its slot index.
     */
    class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

        int index = 0;

        public VolumeSeekListener(int i) {
            index = i;
        }

        /**
         * Only user drags act; programmatic setProgress calls from refreshRecorderViews are
         * ignored. Slider value 35 sets volume 0.35 on the player and the recorder. Dragging the
         * slider of an idle slot also starts it, and an empty slot returns early in
         * playNaturalRecorder.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            if (b) {
                SnailSleepApplication.getNaturalPlayer().setVolume(index, 1.0f * i / 100);
                MusicRecorder recoder = musicManager.getRecoder(index);
                recoder.setVolume(1.0f * i / 100);
                musicManager.save();
                if (!recoder.isPlaying()) {
                    playNaturalRecorder(recoder.getNaturalMusic(), recoder);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * A one-shot request: the next matching track or playlist event presses play and clears the
     * flag.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }


    /**
     * Runs on the main thread and polls the music player once per second for position and duration
     * to fill the progress bar.
     */
    Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int progress = SnailSleepApplication.getMusicPlayer().getCurrentPosition(),
                    totle = SnailSleepApplication.getMusicPlayer().getDuration();
            try {
                binding.cbPlayProgress.setMax(totle);
                binding.cbPlayProgress.setProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Schedules the next poll only while music plays, so polling stops by itself after a
            // pause or stop.
            if (SnailSleepApplication.getMusicPlayer().isPlaying()) {
                progressHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * Shows the bar and restarts polling. Clearing pending messages first keeps repeated calls
     * from running two polling loops.
     */
    public void showProgress() {
        binding.cbPlayProgress.setVisibility(VISIBLE);
        progressHandler.removeCallbacksAndMessages(null);
        progressHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Stops polling but leaves the bar visible with its last values.
     */
    public void hideProgress() {
        progressHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Receives ticks from the playback manager's countdown and mirrors them into both countdown
     * labels.
     */
    PlaybackModeManager.CountDownListener countDownListener = new PlaybackModeManager.CountDownListener() {

        @Override
        public void onTick(long millisUntilFinished) {
            // -1 means no countdown. The labels then show the configured minutes, and the plain
            // timer icon returns when the switch is off, as in updateCountDownText.
            if (millisUntilFinished != -1) {
                String duration = TimeUtils.formatDuration((int) (millisUntilFinished / 1000));
                binding.tvNatureCountDown.setText(duration);
                binding.tvCountDown.setText(duration);
            } else {
                String duration = TimeUtils.formatDuration(PreferenceUtils.getInt("MUSIC_PLAY_TIME_NEW", 15) * 60);
                binding.tvNatureCountDown.setText(duration);
                binding.tvCountDown.setText(duration);
                if (!PreferenceUtils.getBoolean("MUSIC_TIME_SETTING_SWITCH", false)) {
                    binding.flNatureTimer.setVisibility(GONE);
                    binding.flTimer.setVisibility(GONE);
                    binding.ivTimer.setVisibility(VISIBLE);
                    binding.iconNatureTimer.setVisibility(VISIBLE);
                    binding.ivTimer.setImageResource(R.drawable.titlebar_icon_music_timer);
                    binding.iconNatureTimer.setImageResource(R.drawable.titlebar_icon_music_timer);
                }
            }
        }

        // When the countdown ends, setCountDownStatus picks the icon or text again from the stored
        // setting.
        @Override
        public void onFinish() {
            setCountDownStatus(PreferenceUtils.getBoolean("MUSIC_TIME_SETTING_SWITCH", false));
        }
    };
    /**
     * Music player callbacks, attached in register() and detached in unregister().
     */
    PlayReceiver playReceiver = new PlayReceiver() {
        @Override
        protected void onStatusChanged() {
            // Playing refreshes the controls, rotation, title, progress and cover together.
            int status = SnailSleepApplication.getMusicPlayer().getState();
            switch (status) {
                case 1:
                    LogUtils.e("MUSIC_PLAY", "播放器正在播放");
                    setMusicUI(true);
                    if (animState == ANIM_STOPPED) {
                        showMusicPlaying();
                    } else if (animState == ANIM_PAUSED) {
                        resumeAnimation();
                    }
                    String coverUrl = musicService.getCoverUrl();
                    if (coverUrl != null && !coverUrl.startsWith("http")) {
                        coverUrl = "file:///android_asset/video/" + coverUrl;
                    }
                    binding.tvName.setText(musicService.getTitle());
                    binding.tvName.setVisibility(VISIBLE);
                    if (musicService.getCurrentMusic() != null &&
                            !"background".equals(musicService.getCurrentMusic().getType()) &&
                            !"chosen".equals(musicService.getCurrentMusic().getType())) {
                        showProgress();
                    } else {
                        binding.cbPlayProgress.setVisibility(GONE);
                    }
                    RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new CircleCrop())
                            .error(R.drawable.bg_nature_play)
                            .placeholder(R.drawable.bg_nature_play);
                    try {
                        LogUtils.d(getContext().getClass().getName());
                        Glide.with(getContext()).load(coverUrl).apply(options).into(
                                binding.imgCorver);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    LogUtils.e("MUSIC_PLAY", "播放器暂停");
                    // A music pause leaves the UI alone while nature sound plays, so the nature
                    // layout is not replaced.
                    if (!musicManager.isPlaying()) {
                        pausePlayback();
                    }
                    break;
                case 0:
                    // A music stop is ignored in nature mode, so the nature layout and rotation
                    // stay as they are.
                    if (!SnailSleepApplication.playerType.equals("natural")) {
                        LogUtils.e("MUSIC_PLAY", "播放器停止");
                        setMusicUI(false);
                        stopRotation();
                    }
                    break;
            }
        }

        // A new track refreshes title, cover and progress. It also starts or resumes rotation
        // whatever the current play state is.
        @Override
        protected void onTrackChanged() {
            String coverUrl = musicService.getCoverUrl();
            if (coverUrl != null && !coverUrl.startsWith("http")) {
                coverUrl = "file:///android_asset/video/" + coverUrl;
            }
            binding.tvName.setText(musicService.getTitle());
            binding.tvName.setVisibility(VISIBLE);
            if (musicService.getCurrentMusic() != null &&
                    !"background".equals(musicService.getCurrentMusic().getType()) &&
                    !"chosen".equals(musicService.getCurrentMusic().getType())) {
                showProgress();
            } else {
                binding.cbPlayProgress.setVisibility(GONE);
                // Removes any polling still scheduled from the previous track.
                hideProgress();
            }
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new CircleCrop())
                    .error(R.drawable.bg_nature_play)
                    .placeholder(R.drawable.bg_nature_play);
            try {
                LogUtils.d(getContext().getClass().getName());
                Glide.with(getContext()).load(coverUrl).apply(options).into(
                        binding.imgCorver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (animState == ANIM_STOPPED) {
                showMusicPlaying();
            } else if (animState == ANIM_PAUSED) {
                resumeAnimation();
            }
        }

        // A playback error only logs the two codes and ends the rotation. Icons and title stay as
        // they were.
        @Override
        protected void onError(int what, int extra) {
            LogUtils.d("音乐播放错误信息：" + what + "," + extra);
            stopRotation();
        }

        @Override
        protected void onBufferingUpdate(int bufferingPercent) {

        }

        @Override
        protected void onPrepared() {
        }

        @Override
        protected void onCompletion() {
        }

        @Override
        protected void onSeekComplete() {
        }

        @Override
        protected void onPlayListChanged() {

        }


    };
    /**
     * Set through setAutoPlay and cleared by the first matching track or playlist event.
     */
    boolean autoPlay = false;
}
