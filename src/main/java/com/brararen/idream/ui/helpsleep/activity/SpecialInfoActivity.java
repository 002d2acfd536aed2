/*
 * Shows one help-sleep special with its text, cover, anchor, play count, buy and favorite
 * controls, and its list of tracks or albums, plus a mini player bar bound to the app-wide player.
 * initData reads the id and type from the intent and tries the local database; initListener fills
 * the header from that record, or asks SpecialInfoPresenter to fetch it and re-enters through
 * showSpecial. Player state comes from the shared XmPlayerManager and MusicTimerManager, refreshed
 * on focus change and through playerStatusListener. Purchases go through the pay dialog and
 * HelpSleepPayPresenter, whose callbacks drive the progress HUD.
 */
package com.brararen.idream.ui.helpsleep.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.HelpSleepMusicSpecialDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.HelpMusicAlbumList;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepMusicDetailView;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepPayPresenter;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepPresenter2;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepSpecialView2;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepTrackListView;
import com.brararen.idream.ui.helpsleep.presenter.SpecialInfoPresenter;
import com.brararen.idream.ui.helpsleep.adapter.SleepMusicInfoAdapter;
import com.brararen.idream.ui.helpsleep.adapter.SleepMusicInfoSnailAdapter;
import com.brararen.idream.ui.widget.choicepaytype.ChoicePayTypeDialogFragment;
import com.brararen.idream.ui.widget.gradationscrollview.GradationScrollView;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.musicseekbarview.TimeProgressView;
import com.brararen.idream.ui.widget.noscrolllistview.NoScrollListView;
import com.brararen.idream.utils.MusicTimerManager;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.helpsleep.HelpSleepFavorites;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.LogUtils;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialInfoActivity extends BaseActivity implements HelpSleepTrackListView, HelpSleepMusicDetailView, HelpSleepSpecialView2 {
    @BindView(R.id.story_scrollview)
    GradationScrollView storyScrollview;
    @BindView(R.id.story_iv_back)
    ImageView storyIvBack;
    @BindView(R.id.story_iv_share)
    ImageView storyIvShare;
    @BindView(R.id.tatil_name)
    TextView tatilName;
    @BindView(R.id.rl_tatil)
    RelativeLayout rlTatil;
    @BindView(R.id.anchor_pic)
    ImageView anchorPic;
    @BindView(R.id.story_name)
    TextView storyName;
    @BindView(R.id.story_describe)
    TextView storyDescribe;
    @BindView(R.id.story_anchor_icon)
    HeadImage storyAnchorIcon;
    @BindView(R.id.story_anchor_name)
    TextView storyAnchorName;
    @BindView(R.id.story_buy)
    TextView storyBuy;
    @BindView(R.id.story_collect)
    TextView storyCollect;
    @BindView(R.id.story_productions)
    TextView storyProductions;
    @BindView(R.id.story_productions_list)
    NoScrollListView stroyProductionsList;
    @BindView(R.id.ll_info)
    LinearLayout storyLlInfo;
    @BindView(R.id.rl_story_name)
    RelativeLayout rlStoryName;
    @BindView(R.id.music_image)
    HeadImage musicImage;
    @BindView(R.id.music_name)
    TextView musicName;
    @BindView(R.id.music_anchor_name)
    TextView musicAnchorName;
    @BindView(R.id.music_play_status)
    ImageView musicPlayStatus;
    @BindView(R.id.music_mode_statues)
    ImageView musicModeStatues;
    @BindView(R.id.music_mode_statues_des)
    TextView musicModeStatuesDes;
    @BindView(R.id.music_time_statues)
    ImageView musicTimeStatues;
    @BindView(R.id.music_time_statues_des)
    TextView musicTimeStatuesDes;
    @BindView(R.id.music_seek_bar)
    TimeProgressView musicSeekBar;
    @BindView(R.id.stopy_play_number)
    TextView stopyPlayNumber;
    @BindView(R.id.music_rl_icon)
    RelativeLayout musicRlIcon;

    /**
     * Record being shown; it stays null until the local lookup or the remote load supplies it, and
     * every header and click branch reads it.
     */
    private HelpSleepMusicSpecial special;
    private HelpSleepPresenter2 presenter;
    private HelpSleepPayPresenter payPresenter;
    private SpecialInfoPresenter loadPresenter;
    private XmPlayerManager playerManager;
    /**
     * App-wide settings that hold the stored play mode (1 list loop, 2 single loop) and the sleep
     * timer value (10, 30, 60 or 100).
     */
    private MusicTimerManager sleepSettings;
    String specialId;
    /**
     * Set when the user confirms the pay dialog, and read again in showDetailError for the success
     * analytics event.
     */
    private String payType;
    SVProgressHUD progressHud6;
    /**
     * Only one of these two adapters is built per list result, so the other may stay null; every
     * use of them checks for null first.
     */
    SleepMusicInfoAdapter musicInfoAdapter;
    SleepMusicInfoSnailAdapter snailMusicAdapter;
    /**
     * The default is replaced in initData by the intent's "SpecialType" extra.
     */
    String specialType = "HELP_MUSIC";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_story_info);
        // Binding must come after setContentView so that the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Registration lets onMessageEvent receive purchase events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        specialId = getIntent().getStringExtra("SpecialId");
        specialType = getIntent().getStringExtra("SpecialType");
        // Looks up the special in the local database by id; a null result sends initListener to
        // the remote load instead.
        special = SleepDaoFactory.helpSleepMusicSpecialDao.load(specialId);
        presenter = new HelpSleepPresenter2(this);
        payPresenter = new HelpSleepPayPresenter(this);
        loadPresenter = new SpecialInfoPresenter(this);
        playerManager = SnailSleepApplication.getPlayerManager();
        sleepSettings = SnailSleepApplication.getMusicTimerManager();
        progressHud6 = new SVProgressHUD(SpecialInfoActivity.this);
    }


    /**
     * Needs initData to have run first, since it reads special, presenter and loadPresenter.
     */
    @Override
    protected void initListener() {
        if (special != null) {
            // "zh_TW" selects the Zh getters, "en" selects the En getters, and any other value,
            // including the default "zh", uses the plain getters.
            String key = PrefsUtils.getString("KEY_LANGUAGE", "zh");
            if (key.equals("zh_TW")) {
                tatilName.setText(special.getNameZh());
                storyName.setText(special.getNameZh());
                storyDescribe.setText(special.getDescZh());
            } else if (key.equals("en")) {
                tatilName.setText(special.getNameEn());
                storyName.setText(special.getNameEn());
                storyDescribe.setText(special.getDescEn());
            } else {
                tatilName.setText(special.getName());
                storyName.setText(special.getName());
                storyDescribe.setText(special.getDesc());
            }
            // The play count is shown in units of ten thousand with a "w" suffix.
            float playNum = special.getPlayNum() / 10000;
            stopyPlayNumber.setText(playNum + "w");
            Glide.with(this).load(special.getCover()).into(anchorPic);
            Glide.with(this).load(special.getAnchorAvatar()).into(storyAnchorIcon);
            storyAnchorName.setText(getStringRes(R.string.anchor) + special.getAnchorName());

            // The buy button shows only for a paid special that has not been bought; free or
            // bought specials hide it.
            if (special.getNeedPay()) {
                if (special.getIsBuy()) {
                    storyBuy.setVisibility(View.GONE);
                } else {
                    storyBuy.setVisibility(View.VISIBLE);
                }
            } else {
                storyBuy.setVisibility(View.GONE);
            }
            if (special.getIsFavorite()) {
                storyCollect.setText(getStringRes(R.string.story_has_collect));
            } else {
                storyCollect.setText(getStringRes(R.string.story_collect));
            }

            // With the record known, the list of its tracks or albums is requested; the answer
            // arrives in getSpecialListSuccess.
            presenter.loadSpecial(special);
        } else {
            // No local record, so it is fetched by id and type; showSpecial then stores it and
            // calls this method again, which takes the first branch.
            loadPresenter.loadSpecial(specialId, specialType);
        }
    }

    /**
     * Re-syncs the mini player each time the window gains or loses focus, so the bar matches
     * playback changed on other screens.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Track track = (Track) playerManager.getCurrSound();
        if (track != null) {
            String trackTitle = track.getTrackTitle();
            //标题按“中文|英文|繁体”拼接
            String[] split = trackTitle.split("\\|");
            String zhTitle = "";
            String enTitle = "";
            String twTitle = "";
            if (split.length > 1) {
                for (int i = 0; i < split.length; i++) {
                    switch (i) {
                        case 0:
                            zhTitle = split[0];
                            break;
                        case 1:
                            enTitle = split[1];
                            break;
                        case 2:
                            twTitle = split[2];
                            break;
                    }
                }
                String key = PrefsUtils.getString("KEY_LANGUAGE", "zh");
                if (key.equals("zh_TW")) {
                    musicName.setText(twTitle);
                } else if (key.equals("en")) {
                    musicName.setText(enTitle);
                } else {
                    musicName.setText(zhTitle);
                }
            } else {
                musicName.setText(trackTitle);
            }

            // With no announcer, the track tags stand in for the anchor name.
            if (track.getAnnouncer() == null) {
                musicAnchorName.setText(track.getTrackTags());
            } else {
                musicAnchorName.setText(track.getAnnouncer().getNickname());
            }
            RequestOptions requestOptions = new RequestOptions().error(R.drawable.bg_player_default).placeholder(R.drawable.bg_player_default);
            Glide.with(this).load(track.getCoverUrlLarge()).apply(requestOptions).into(musicImage);

            // The player reports milliseconds; the seek bar takes whole seconds, e.g. 185500 ms
            // becomes 185.
            int currTotalTime = playerManager.getDuration() / 1000;
            int currTime = playerManager.getPlayCurrPositon() / 1000;
            musicSeekBar.setmTotalTime(currTotalTime);
            musicSeekBar.setmCurrentTime(currTime);
            musicSeekBar.setPosition(currTime);

        }
        if (playerManager.isPlaying()) {
            musicPlayStatus.setImageResource(R.drawable.btn_time_out_muse);
        } else {
            musicPlayStatus.setImageResource(R.drawable.btn_play_muse);
        }

        // A stored mode of 2 means single loop and any other value list loop; the mode is applied
        // to the player again so it follows the stored setting.
        if (sleepSettings.getPlayMode() == 2) {
            musicModeStatues.setImageResource(R.drawable.ic_list_loop_jrsm_1_muse);
            playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
        } else {
            musicModeStatues.setImageResource(R.drawable.ic_list_loop_jrsm_muse);
            playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
        }
        // Only 10, 30, 60 and 100 have icons; any other value leaves the current icon unchanged.
        int timing = sleepSettings.getTimer();
        switch (timing) {
            case 10:
                musicTimeStatues.setImageResource(R.drawable.ic_timing_jrsm_10_muse);
                break;
            case 30:
                musicTimeStatues.setImageResource(R.drawable.ic_timing_jrsm_30_muse);
                break;
            case 60:
                musicTimeStatues.setImageResource(R.drawable.ic_timing_jrsm_60_muse);
                break;
            case 100:
                musicTimeStatues.setImageResource(R.drawable.ic_timing_jrsm_muse);
                break;
        }
    }

    /**
     * Runs on the main thread. Only BUY_HELP_MUSIC is handled, and it opens the pay dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsonPayload message) {
        EventType type = message.getType();
        switch (type) {
            case BUY_HELP_MUSIC:
                initActivityCollector();
                break;
        }
    }

    @Override
    protected void obtainData() {

        // The scroll distance, 90dp in pixels, over which the header fades.
        float wing = ScreenUtils.dpToPx(90);
        storyScrollview.setScrollViewListener(new GradationScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Scroll offset as a fraction of wing. With wing 270 px and y 135, persent is 0.5,
                // so the name block's alpha is 0 and the title's is 0.5. The name is gone at half
                // the distance, and the title is fully shown at the full distance.
                float persent = (y * 1) / wing;
                float alphaStory = 1 - persent * 2;
                float alphaTitle = persent + 0;
                //名称区域随滑动隐藏
                alphaStory = alphaStory < 0 ? 0 : alphaStory;
                rlStoryName.setAlpha(alphaStory);
                //标题随滑动显示
                alphaTitle = alphaTitle > 1 ? 1 : alphaTitle;
                tatilName.setAlpha(alphaTitle);
            }
        });
        // Paired with removePlayerStatusListener in onDestroy.
        playerManager.addPlayerStatusListener(playerStatusListener);
    }

    /**
     * One handler for all bound clicks, chosen by view id.
     */
    @OnClick({R.id.story_iv_back, R.id.story_iv_share, R.id.story_buy, R.id.story_collect, R.id.story_anchor_icon, R.id.story_anchor_name, R.id.music_mode_statues, R.id.music_play_status, R.id.music_time_statues})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.story_iv_back:
                finish();
                break;
            case R.id.story_iv_share:
                String shareUrl;
                // The share link path depends on specialType: "HELP_MUSIC" uses one page and any
                // other type uses the story page. Both append the special's unique id.
                if (specialType.equals("HELP_MUSIC")) {
                    shareUrl = "https://share.example/share/index.html#/?id=" + special.getSpecialUnique();
                } else {
                    shareUrl = "https://share.example/share/index.html#/story?id=" + special.getSpecialUnique();
                }
                ShareHelper.shareInviteWithText(getActivityContext(), null, true,
                        special.getName(), special.getDesc(),
                        shareUrl, special.getCover());
                break;
            case R.id.story_anchor_icon:
            case R.id.story_anchor_name:
                // The icon and the name both open the anchor page, passing the anchor id under
                // "StoryAnchorID".
                Intent intent = new Intent(this, AnchorInfoActivity.class);
                intent.putExtra("StoryAnchorID", special.getAnchor());
                startActivity(intent);
                break;
            case R.id.story_collect:
                // A paid special that is not yet bought opens the pay dialog instead of toggling
                // the favorite. The free branch below toggles the same way.
                if (special.getNeedPay()) {
                    if (!special.getIsBuy()) {
                        initActivityCollector();
                    } else {
                        // Toggles the flag, the label text and the favorites helper together so
                        // all three agree.
                        if (special.getIsFavorite()) {
                            special.setIsFavorite(false);
                            storyCollect.setText(getStringRes(R.string.story_collect));
                            HelpSleepFavorites.unfavoriteStory(special);
                        } else {
                            special.setIsFavorite(true);
                            storyCollect.setText(getStringRes(R.string.story_has_collect));
                            HelpSleepFavorites.favoriteStory(special);
                        }
                        // Saves the changed flag to the local database, so a later local load sees
                        // it.
                        SleepDaoFactory.helpSleepMusicSpecialDao.update(special);
                    }

                } else {
                    if (special.getIsFavorite()) {
                        special.setIsFavorite(false);
                        storyCollect.setText(getStringRes(R.string.story_collect));
                        HelpSleepFavorites.unfavoriteStory(special);
                    } else {
                        special.setIsFavorite(true);
                        storyCollect.setText(getStringRes(R.string.story_has_collect));
                        HelpSleepFavorites.favoriteStory(special);
                    }

                    SleepDaoFactory.helpSleepMusicSpecialDao.update(special);
                }
                break;
            case R.id.story_buy:
                initActivityCollector();
                break;
            case R.id.music_play_status:
                // With nothing loaded in the player, it shows a notice and returns without calling
                // play or pause.
                if (playerManager.getCurrSound() == null) {
                    progressHud6.showInfoWithStatus(getStringRes(R.string.no_play_music));
                    return;
                }
                if (playerManager.isPlaying()) {
                    playerManager.pause();
                    musicPlayStatus.setImageResource(R.drawable.btn_play_muse);
                } else {
                    playerManager.play();
                    musicPlayStatus.setImageResource(R.drawable.btn_time_out_muse);
                }
                break;
            case R.id.music_mode_statues:
                // Switches between list loop and single loop and stores 1 or 2, so
                // onWindowFocusChanged restores the same mode.
                if (playerManager.getPlayMode().equals(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP)) {
                    playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
                    musicModeStatues.setImageResource(R.drawable.ic_list_loop_jrsm_1_muse);
                    sleepSettings.setPlayMode(2);
                } else {
                    playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
                    musicModeStatues.setImageResource(R.drawable.ic_list_loop_jrsm_muse);
                    sleepSettings.setPlayMode(1);
                }
                break;
            case R.id.music_time_statues:
                // Cycles the timer 10 → 30 → 60 → 100 → 10, showing the icon for the new value.
                // Any other value is written back unchanged.
                int timer = sleepSettings.getTimer();
                switch (timer) {
                    case 10:
                        musicTimeStatues.setImageResource(R.drawable.ic_timing_jrsm_30_muse);
                        timer = 30;
                        break;
                    case 30:
                        musicTimeStatues.setImageResource(R.drawable.ic_timing_jrsm_60_muse);
                        timer = 60;
                        break;
                    case 60:
                        musicTimeStatues.setImageResource(R.drawable.ic_timing_jrsm_muse);
                        timer = 100;
                        break;
                    case 100:
                        musicTimeStatues.setImageResource(R.drawable.ic_timing_jrsm_10_muse);
                        timer = 10;
                        break;
                }
                sleepSettings.setTimer(timer);
                break;
        }
    }

    /**
     * Opens the bottom pay dialog with the special's name and its price divided by 100.
     */
    private void initActivityCollector() {
        FragmentManager fm = getSupportFragmentManager();
        ChoicePayTypeDialogFragment payDialog = new ChoicePayTypeDialogFragment();
        payDialog.setInitData(special.getName(), special.getPrice() / 100 + "", false);
        payDialog.show(fm, "fragment_bottom_dialog");
        // The confirm handler stores the chosen pay type, starts payment for this special, logs a
        // "paying" analytics event, then closes the dialog.
        payDialog.setBtBuySureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = payDialog.getPayType();
                payPresenter.payAlbum(special.getSpecialUnique(), payType, special.getSpecialtype());
                AnalyticsTracker.trackShoppingPurchase(SpecialInfoActivity.this, "music", special.getName(),
                        payType, "paying", "null", special.getPrice());
                payDialog.dismiss();
            }
        });
    }

    /**
     * Resets the playing indicators in whichever list adapter exists, while the page is not in
     * front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (musicInfoAdapter != null) {
            musicInfoAdapter.stopPlayingIcons();
        }
        if (snailMusicAdapter != null) {
            snailMusicAdapter.resetPlayIcons();
        }
    }

    /**
     * Releases the presenters, drops the player listener and unregisters from the event bus,
     * undoing what initData and obtainData set up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
        payPresenter.detach();
        loadPresenter.detach();
        if (playerManager != null) {
            playerManager.removePlayerStatusListener(playerStatusListener);
        }
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);

    }

    /**
     * Picks the list adapter. Source "XMLY" with a track list uses SleepMusicInfoAdapter over
     * tracks; otherwise the album list goes to SleepMusicInfoSnailAdapter, keyed by the special's
     * unique id.
     */
    @Override
    public void getSpecialListSuccess(List<Track> trackList, List<HelpMusicAlbumList> albumList) {
        if (special.getSource().equals("XMLY")) {
            if (trackList == null) {
                snailMusicAdapter = new SleepMusicInfoSnailAdapter(this, albumList, playerManager, 2,
                        special.getSpecialUnique());
                stroyProductionsList.setAdapter(snailMusicAdapter);
            } else {
                musicInfoAdapter = new SleepMusicInfoAdapter(this, trackList, playerManager, 2);
                stroyProductionsList.setAdapter(musicInfoAdapter);
            }
        } else {
            snailMusicAdapter = new SleepMusicInfoSnailAdapter(this, albumList, playerManager, 2,
                    special.getSpecialUnique());
            stroyProductionsList.setAdapter(snailMusicAdapter);
        }
        // Returns the page to the top after the list is filled in.
        storyScrollview.scrollTo(0, 0);
    }

    @Override
    public void getSpecialListFail(String msg) {

    }

    /**
     * Shows the "paying" progress HUD.
     */
    @Override
    public void initLocale() {
        progressHud6.showWithStatus(getResources().getString(R.string.pay_ing));
    }

    /**
     * On payment success it shows a notice, reloads the stored special by its unique id, marks it
     * bought, logs a "success" event and saves it. It takes the first match, so a stored row must
     * exist.
     */
    @Override
    public void showDetailError(String uuid) {
        progressHud6.showSuccessWithStatus(getResources().getString(R.string.pay_success));
        List<HelpSleepMusicSpecial> list = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder()
                .where(HelpSleepMusicSpecialDao.Properties.SpecialUnique.eq(uuid)).build().list();
        HelpSleepMusicSpecial st = list.get(0);
        st.setIsBuy(true);
        AnalyticsTracker.trackShoppingPurchase(SpecialInfoActivity.this, "music", st.getName(),
                payType, "success", "null", st.getPrice() / 100);
        SleepDaoFactory.helpSleepMusicSpecialDao.update(st);
    }

    /**
     * Shows a generic pay-failed notice; msg is not displayed.
     */
    @Override
    public void showDetailMessage(String msg) {
        progressHud6.showInfoWithStatus(getResources().getString(R.string.pay_fail));
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    /**
     * Stores the remotely loaded special and rebuilds the header, which also requests its list.
     */
    @Override
    public void showSpecial(HelpSleepMusicSpecial specialData) {
        special = specialData;
        initListener();
    }

    @Override
    public void showError(String msg) {
        // Shows a generic load-failed notice; msg is not displayed.
        progressHud6.showInfoWithStatus(getResources().getString(R.string.special_info_fail));
    }

    /**
     * Keeps the play button, seek bar and list rows in step with the shared player.
     */
    private IXmPlayerStatusListener playerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            // Shows the pause icon and redraws the lists so the playing row is marked.
            musicPlayStatus.setImageResource(R.drawable.btn_time_out_muse);
            if (musicInfoAdapter != null) {
                musicInfoAdapter.notifyDataSetChanged();
            }
            if (snailMusicAdapter != null) {
                snailMusicAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayPause() {
            musicPlayStatus.setImageResource(R.drawable.btn_play_muse);
            // Stops the seek bar drawing while playback is paused; onPlayProgress turns it back
            // on.
            musicSeekBar.setDraw(false);

            if (musicInfoAdapter != null) {
                musicInfoAdapter.notifyDataSetChanged();
            }
            if (snailMusicAdapter != null) {
                snailMusicAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayStop() {
            musicPlayStatus.setImageResource(R.drawable.btn_play_muse);
            musicSeekBar.setDraw(false);

            if (musicInfoAdapter != null) {
                musicInfoAdapter.notifyDataSetChanged();
            }
            if (snailMusicAdapter != null) {
                snailMusicAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSoundPlayComplete() {
            // Resets the seek bar to the start when a sound finishes.
            musicSeekBar.setPosition(0);

        }

        @Override
        public void onSoundPrepared() {

        }

        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
            // On a switch it reads the new current sound. It uses the same title split as
            // onWindowFocusChanged, and falls back to track tags when the announcer or its
            // nickname is null.
            Track track = (Track) playerManager.getCurrSound();
            if (track != null) {
                String currTitle = track.getTrackTitle();
                String currImg = track.getCoverUrlLarge();
                String currAnchor;
                if (track.getAnnouncer() == null) {
                    currAnchor = track.getTrackTags();
                } else {
                    currAnchor = track.getAnnouncer().getNickname();
                }
                if (currAnchor == null) {
                    currAnchor = track.getTrackTags();
                }
                String[] split = currTitle.split("\\|");
                String zhTitle = "";
                String enTitle = "";
                String twTitle = "";
                if (split.length > 1) {
                    for (int i = 0; i < split.length; i++) {
                        switch (i) {
                            case 0:
                                zhTitle = split[0];
                                break;
                            case 1:
                                enTitle = split[1];
                                break;
                            case 2:
                                twTitle = split[2];
                                break;
                        }
                    }
                    String key = PrefsUtils.getString("KEY_LANGUAGE", "zh");
                    if (key.equals("zh_TW")) {
                        musicName.setText(twTitle);
                    } else if (key.equals("en")) {
                        musicName.setText(enTitle);
                    } else {
                        musicName.setText(zhTitle);
                    }
                } else {
                    musicName.setText(currTitle);
                }
                musicAnchorName.setText(currAnchor);
                RequestOptions requestOptions = new RequestOptions().error(R.drawable.bg_player_default).placeholder(R.drawable.bg_player_default);
                Glide.with(SpecialInfoActivity.this).load(currImg).apply(requestOptions).into(musicImage);
                // A new sound starts at zero; its duration is converted from milliseconds to
                // seconds for the total.
                musicSeekBar.setPosition(0);
                int currTotalTime = playerManager.getDuration() / 1000;
                musicSeekBar.setmTotalTime(currTotalTime);
                // Saves the player's current index under "CURRENT_PLAY_POSITION".
                PrefsUtils.saveInt(SpecialInfoActivity.this, "CURRENT_PLAY_POSITION", playerManager.getCurrentIndex());
                if (musicInfoAdapter != null) {
                    musicInfoAdapter.notifyDataSetChanged();
                }
                if (snailMusicAdapter != null) {
                    snailMusicAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onBufferingStart() {

        }

        @Override
        public void onBufferingStop() {

        }

        @Override
        public void onBufferProgress(int i) {

        }

        @Override
        public void onPlayProgress(int currPos, int total) {
            // Updates the total in seconds. While the user is not dragging, drawing follows
            // whether the player is playing.
            musicSeekBar.setmTotalTime(total / 1000);
            if (!musicSeekBar.isTouching()) {
                LogUtils.error("设置进度");
                if (playerManager.isPlaying()) {
                    musicSeekBar.setDraw(true);
                } else {
                    musicSeekBar.setDraw(false);
                }
            }
        }

        @Override
        public boolean onError(XmPlayerException e) {
            musicPlayStatus.setImageResource(R.drawable.btn_play_muse);
            return false;
        }
    };


}
