/*
 * Shows the detail screen for one story album. The album is loaded from the local database using
 * the "StorySpecialId" intent extra, and the screen also has a mini player bar for the shared
 * music player. initData loads the album record and creates the presenters and player handles that
 * initListener, obtainData and the click handlers use, so it must run before them. The track
 * presenter answers through getSpecialListSuccess, which picks a list adapter, and the pay
 * presenter answers through initLocale, showDetailError and showDetailMessage. The player status
 * listener and an EventBus subscription keep the bar and the list in step with playback and
 * purchases until onDestroy removes them.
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
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.helpsleep.adapter.SleepMusicInfoAdapter;
import com.brararen.idream.ui.helpsleep.adapter.SleepMusicInfoSnailAdapter;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepMusicDetailView;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepPayPresenter;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepPresenter2;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepTrackListView;
import com.brararen.idream.ui.widget.choicepaytype.ChoicePayTypeDialogFragment;
import com.brararen.idream.ui.widget.gradationscrollview.GradationScrollView;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.musicseekbarview.TimeProgressView;
import com.brararen.idream.ui.widget.noscrolllistview.NoScrollListView;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.MusicTimerManager;
import com.brararen.idream.utils.NumberUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.helpsleep.HelpSleepFavorites;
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

/**
 * Implements both presenter view interfaces, so the track list presenter and the pay presenter
 * both call back into this one screen.
 */
public class StoryInfoActivity extends BaseActivity implements HelpSleepTrackListView, HelpSleepMusicDetailView {

    @BindView(R.id.story_iv_back)
    ImageView storyIvBack;
    @BindView(R.id.rl_tatil)
    RelativeLayout rlTatil;
    @BindView(R.id.story_iv_share)
    ImageView storyIvShare;
    @BindView(R.id.story_anchor_icon)
    HeadImage storyAnchorIcon;
    @BindView(R.id.story_anchor_name)
    TextView storyAnchorName;
    @BindView(R.id.story_name)
    TextView storyName;
    @BindView(R.id.story_describe)
    TextView storyDescribe;
    @BindView(R.id.trip_production)
    TextView storyProductions;
    @BindView(R.id.stroy_productions_list)
    NoScrollListView stroyProductionsList;
    @BindView(R.id.rl_story_name)
    RelativeLayout rlStoryName;
    @BindView(R.id.anchor_pic)
    ImageView anchorPic;
    @BindView(R.id.story_buy)
    TextView storyBuy;
    @BindView(R.id.story_collect)
    TextView storyCollect;
    @BindView(R.id.story_ll_info)
    LinearLayout storyLlInfo;
    @BindView(R.id.story_scrollview)
    GradationScrollView storyScrollview;
    @BindView(R.id.tatil_name)
    TextView tatilName;
    @BindView(R.id.music_image)
    HeadImage musicImage;
    @BindView(R.id.music_name)
    TextView musicName;
    @BindView(R.id.music_anchor_name)
    TextView musicAnchorName;
    @BindView(R.id.music_mode_statues)
    ImageView musicModeStatues;
    @BindView(R.id.music_mode_statues_des)
    TextView musicModeStatuesDes;
    @BindView(R.id.music_time_statues)
    ImageView musicTimeStatues;
    @BindView(R.id.music_time_statues_des)
    TextView musicTimeStatuesDes;
    @BindView(R.id.music_play_status)
    ImageView musicPlayStatus;
    @BindView(R.id.music_seek_bar)
    TimeProgressView musicSeekBar;
    @BindView(R.id.music_rl_icon)
    RelativeLayout musicRlIcon;
    @BindView(R.id.stopy_play_number)
    TextView stopyPlayNumber;

    /**
     * Cover URL passed in the "StorySpecialIcon" extra. When it is blank, initListener replaces it
     * with the album's own cover before loading it into the header image.
     */
    private String storyIcon = "";

    private HelpSleepPayPresenter payPresenter;
    /**
     * Pay type chosen in the pay dialog. It is kept so the pay success callback can report the
     * same pay type to analytics.
     */
    private String payType;


    /**
     * Album record loaded in initData. The header, the buy and collect buttons, sharing and paying
     * all read it, and favourite changes are written back through the DAO.
     */
    private HelpSleepMusicSpecial special;
    /**
     * getSpecialListSuccess sets only one of the two adapters and the other stays null, so every
     * later use checks both for null.
     */
    SleepMusicInfoAdapter musicInfoAdapter;
    SleepMusicInfoSnailAdapter snailInfoAdapter;
    private HelpSleepPresenter2 storyPresenter;
    /**
     * A single overlay used for the "no music" hint and for the paying, pay success and pay
     * failure messages.
     */
    SVProgressHUD progressHud7;

    /**
     * Application-wide player and timer settings. This screen reads and changes shared playback
     * state; it does not own it.
     */
    private XmPlayerManager player;
    private MusicTimerManager playerSettings;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, or the bound view fields would not be
        // found.
        setContentView(R.layout.activity_story_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Pairs with the unregister in onDestroy. Until then onMessageEvent receives purchase
        // events.
        EventBus.getDefault().register(this);
        String story = getIntent().getStringExtra("StorySpecialId");
        storyIcon = getIntent().getStringExtra("StorySpecialIcon");
        // Loads the album by the intent id. The rest of the screen dereferences special without a
        // null check, so the id has to match a stored album.
        special = SleepDaoFactory.helpSleepMusicSpecialDao.load(story);
        storyPresenter = new HelpSleepPresenter2(this);
        payPresenter = new HelpSleepPayPresenter(this);
        player = SnailSleepApplication.getPlayerManager();
        playerSettings = SnailSleepApplication.getMusicTimerManager();
        progressHud7 = new SVProgressHUD(this);
    }

    @Override
    protected void initListener() {

        // The language preference picks the name and description fields, and defaults to "zh".
        // "zh_TW" uses the Zh fields, "en" uses the En fields, and any other value uses the plain
        // ones.
        String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");

        if (language.equals("zh_TW")) {
            tatilName.setText(special.getNameZh());
            storyName.setText(special.getNameZh());
            storyDescribe.setText(special.getDescZh());
        } else if (language.equals("en")) {
            tatilName.setText(special.getNameEn());
            storyName.setText(special.getNameEn());
            storyDescribe.setText(special.getDescEn());
        } else {
            tatilName.setText(special.getName());
            storyName.setText(special.getName());
            storyDescribe.setText(special.getDesc());
        }

        // The play count is shown divided by 10000 with a "w" suffix. For example, a count of
        // 50000 is shown as "5.0w".
        float playNumWan = special.getPlayNum() / 10000;
        stopyPlayNumber.setText(playNumWan + "w");

        if (StringUtils2.isBlankText(storyIcon)) {
            storyIcon = special.getCover();
        }
        Glide.with(this)
                .load(storyIcon)
                .into(anchorPic);

        Glide.with(this)
                .load(special.getAnchorAvatar())
                .into(storyAnchorIcon);

        storyAnchorName.setText(getStringRes(R.string.anchor) + special.getAnchorName());
        // The buy button shows only for an album that needs payment and is not yet bought. Free or
        // bought albums hide it.
        if (special.getNeedPay()) {
            if (special.getIsBuy()) {
                storyBuy.setVisibility(View.GONE);
            } else {
                storyBuy.setVisibility(View.VISIBLE);
            }
        } else {
            storyBuy.setVisibility(View.GONE);
        }
        // The collect label reflects the stored favourite flag. The collect click flips it later.
        if (special.getIsFavorite()) {
            storyCollect.setText(getStringRes(R.string.story_has_collect));
        } else {
            storyCollect.setText(getStringRes(R.string.story_collect));
        }
        // Asks the presenter for the album's tracks. The result arrives later in
        // getSpecialListSuccess or getSpecialListFail.
        storyPresenter.loadSpecial(special);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Refreshes the player bar each time focus changes, so it shows playback that changed
        // while another screen was in front.
        super.onWindowFocusChanged(hasFocus);
        Track track = (Track) player.getCurrSound();
        if (track != null) {
            String title = track.getTrackTitle();
            // Titles may hold several names separated by "|". For "A|B|C", A is the default name,
            // B is shown for "en" and C for "zh_TW". A title with no "|" is shown whole, and with
            // only two parts the "zh_TW" name stays empty.
            String[] divTitle = title.split("\\|");
            String msicName = "";
            String msicNameEn = "";
            String msicNameZh = "";
            if (divTitle.length > 1) {
                for (int i = 0; i < divTitle.length; i++) {
                    switch (i) {
                        case 0:
                            msicName = divTitle[i];
                            break;
                        case 1:
                            msicNameEn = divTitle[i];
                            break;
                        case 2:
                            msicNameZh = divTitle[i];
                            break;
                    }
                }
                String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
                if (language.equals("zh_TW")) {
                    musicName.setText(msicNameZh);
                } else if (language.equals("en")) {
                    musicName.setText(msicNameEn);
                } else {
                    musicName.setText(msicName);
                }
            } else {
                musicName.setText(title);
            }
            // When the track has no announcer, its tags stand in for the anchor name.
            if (track.getAnnouncer() == null) {
                musicAnchorName.setText(track.getTrackTags());
            } else {
                musicAnchorName.setText(track.getAnnouncer().getNickname());
            }
            // The default player background fills the cover view while the image loads and when
            // loading fails.
            RequestOptions mRequestOptions1 = new RequestOptions()
                    .error(R.drawable.bg_player_default)
                    .placeholder(R.drawable.bg_player_default);
            Glide.with(this)
                    .load(track.getCoverUrlLarge())
                    .apply(mRequestOptions1)
                    .into(musicImage);
            // The player reports milliseconds but the seek bar takes whole seconds. For example,
            // 185500 ms becomes 185, the integer division dropping the remainder.
            int maxTiem = player.getDuration() / 1000;
            int currentTime = player.getPlayCurrPositon() / 1000;
            musicSeekBar.setmTotalTime(maxTiem);
            musicSeekBar.setmCurrentTime(currentTime);
            musicSeekBar.setPosition(currentTime);
        }
        // The pause image marks playing and the play image marks paused, matching the click
        // handler and the status listener.
        if (player.isPlaying()) {
            musicPlayStatus.setImageResource(R.drawable.btn_time_out_muse);
        } else {
            musicPlayStatus.setImageResource(R.drawable.btn_play_muse);
        }
        // A stored play mode of 2 means single-track loop and any other value means list loop. The
        // stored mode is pushed into the player here so the player and the icon agree.
        if (playerSettings.getPlayMode() == 2) {
            musicModeStatues.setImageResource(R.drawable.ic_list_loop_jrsm_1_muse);
            player.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
        } else {
            musicModeStatues.setImageResource(R.drawable.ic_list_loop_jrsm_muse);
            player.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
        }
        // Timer values 10, 30, 60 and 100 each have their own icon. Any other value leaves the
        // icon as it was.
        int time = playerSettings.getTimer();
        switch (time) {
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
            default:
                break;
        }
    }


    /**
     * Runs on the main thread because it may open a dialog. A BUY_HELP_MUSIC event opens the pay
     * dialog, and other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsonPayload event) {
        switch (event.getType()) {
            case BUY_HELP_MUSIC:
                initActivityCollector();
                break;
        }
    }

    @Override
    protected void obtainData() {

        // Fade distance for the header: 90 dp converted to pixels.
        float h = ScreenUtils.dpToPx(90);
        storyScrollview.setScrollViewListener(new GradationScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The name block fades out at twice the rate the title bar name fades in. With h
                // of 180 px, y of 45 gives alphas of 0.5 and 0.25. y of 90 hides the name block,
                // and y of 180 fully shows the title name.
                float v = y * 1;
                float alpha = 1 - v / h * 2;
                float alpha1 = 0 + v / h;
                // Alphas are clamped so they stay at 0 and 1 once their fade distance is passed.
                if (alpha < 0) {
                    alpha = 0;
                }
                rlStoryName.setAlpha(alpha);
                if (alpha1 > 1) {
                    alpha1 = 1;
                }
                tatilName.setAlpha(alpha1);
            }
        });
        // Added here and removed in onDestroy. The listener is a field, so field initialisation
        // has already built it by this point.
        player.addPlayerStatusListener(playerStatusListener);
    }

    @OnClick({R.id.story_iv_back, R.id.story_iv_share, R.id.story_anchor_name, R.id.story_anchor_icon, R.id.story_buy, R.id.story_collect, R.id.music_play_status, R.id.music_mode_statues, R.id.music_time_statues})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.music_play_status:
                // With no current sound there is nothing to toggle, so only a hint is shown.
                if (player.getCurrSound() == null) {
                    progressHud7.showInfoWithStatus(getStringRes(R.string.no_play_music));
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                    musicPlayStatus.setImageResource(R.drawable.btn_play_muse);
                } else {
                    player.play();
                    musicPlayStatus.setImageResource(R.drawable.btn_time_out_muse);
                }
                break;
            case R.id.music_mode_statues:
                // Switches between list loop and single-track loop and saves 2 or 1 in the
                // settings, so onWindowFocusChanged restores the same mode later.
                if (player.getPlayMode().equals(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP)) {
                    player.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
                    musicModeStatues.setImageResource(R.drawable.ic_list_loop_jrsm_1_muse);
                    playerSettings.setPlayMode(2);
                } else {
                    player.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
                    musicModeStatues.setImageResource(R.drawable.ic_list_loop_jrsm_muse);
                    playerSettings.setPlayMode(1);
                }
                break;
            case R.id.music_time_statues:
                // Cycles the timer 10 → 30 → 60 → 100 → 10 with the matching icon. A value outside
                // these four is written back unchanged.
                int time = playerSettings.getTimer();
                switch (time) {
                    case 10:
                        musicTimeStatues.setImageResource(R.drawable.ic_timing_jrsm_30_muse);
                        time = 30;
                        break;
                    case 30:
                        musicTimeStatues.setImageResource(R.drawable.ic_timing_jrsm_60_muse);
                        time = 60;
                        break;
                    case 60:
                        musicTimeStatues.setImageResource(R.drawable.ic_timing_jrsm_muse);
                        time = 100;
                        break;
                    case 100:
                        musicTimeStatues.setImageResource(R.drawable.ic_timing_jrsm_10_muse);
                        time = 10;
                        break;
                    default:
                        break;
                }
                playerSettings.setTimer(time);
                break;
            case R.id.story_iv_back:
                finish();
                break;
            case R.id.story_iv_share:
                // The share link is built from the album's unique id, and the shared text uses the
                // default name and description rather than the language-specific ones.
                String shareUrl = "https://share.example/share/index.html#/story?id=" + special.getSpecialUnique();
                ShareHelper.shareInviteWithText(getActivityContext(), null, true, special.getName(), special.getDesc(), shareUrl, special.getCover());
                break;
            case R.id.story_anchor_icon:
            case R.id.story_anchor_name:
                // Both the anchor avatar and the anchor name open the anchor screen, passing the
                // album's anchor id.
                Intent intent = new Intent(this, AnchorInfoActivity.class);
                intent.putExtra("StoryAnchorID", special.getAnchor());
                startActivity(intent);
                break;
            case R.id.story_buy:
                initActivityCollector();
                break;
            case R.id.story_collect:
                // A paid album that is not yet bought opens the pay dialog instead of toggling
                // favourites. Otherwise the favourite flag, the label and the favourites list all
                // flip together.
                if (special.getNeedPay()) {
                    if (!special.getIsBuy()) {
                        initActivityCollector();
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
                        // Persists the new favourite flag so later loads of this album see it.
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
            default:
                break;
        }
    }

    /**
     * Opens the bottom pay-type dialog for this album. Payment starts only when the dialog's
     * confirm button is pressed.
     */
    private void initActivityCollector() {
        final ChoicePayTypeDialogFragment dialog;
        //支付界面
        FragmentManager fragmentManager = getSupportFragmentManager();
        dialog = new ChoicePayTypeDialogFragment();

        double price = NumberUtils.divide(special.getPrice(), 100, 2);

        dialog.setInitData(special.getName(), "" + price, false);
        dialog.show(fragmentManager, "fragment_bottom_dialog");
        // On confirm, the listener reads the chosen pay type, starts payment through the pay
        // presenter, logs a "paying" event and closes the dialog.
        dialog.setBtBuySureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = dialog.getPayType();
                payPresenter.payAlbum(special.getSpecialUnique(), payType, special.getSpecialtype());
                AnalyticsTracker.trackShoppingPurchase(StoryInfoActivity.this, "music", special.getName(), payType, "paying", "null", special.getPrice());
                dialog.dismiss();
            }
        });
    }

    /**
     * 此方法用于获取每首音频专辑的显示信息 {@link Track}
     *
     * @param tracks  声音列表
     * @param sources stroy列表
     */
    @Override
    public void getSpecialListSuccess(List<Track> tracks, List<HelpMusicAlbumList> sources) {
        // If the source is "XMLY" and a track list came back, the track adapter is used. Every
        // other case, including "XMLY" with null tracks, uses the snail adapter over the source
        // list and the album id.
        if (special.getSource().equals("XMLY")) {
            if (tracks == null) {
                snailInfoAdapter = new SleepMusicInfoSnailAdapter(this, sources, player, 2, special.getSpecialUnique());
                stroyProductionsList.setAdapter(snailInfoAdapter);
            } else {
                musicInfoAdapter = new SleepMusicInfoAdapter(this, tracks, player, 2);
                stroyProductionsList.setAdapter(musicInfoAdapter);
            }
        } else {
            snailInfoAdapter = new SleepMusicInfoSnailAdapter(this, sources, player, 2, special.getSpecialUnique());
            stroyProductionsList.setAdapter(snailInfoAdapter);
        }
        // Scrolls back to the top after the list is filled, so the header starts at its full
        // alpha.
        storyScrollview.scrollTo(0, 0);
    }

    @Override
    public void getSpecialListFail(String message) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // On leaving the screen, the play icons of whichever adapter exists are reset.
        if (musicInfoAdapter != null) {
            musicInfoAdapter.stopPlayingIcons();
        }
        if (snailInfoAdapter != null) {
            snailInfoAdapter.resetPlayIcons();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown mirrors the setup in initData and obtainData, so presenters, the player and
        // EventBus stop calling into a destroyed screen.
        if (storyPresenter != null) {
            storyPresenter.detach();
        }
        payPresenter.detach();
        if (player != null) {
            player.removePlayerStatusListener(playerStatusListener);
        }
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示支付中提示
     */
    @Override
    public void initLocale() {
        // Called by the pay presenter as payment begins. The overlay stays up until a success or
        // failure status replaces it.
        progressHud7.showWithStatus(getResources().getString(R.string.pay_ing));
    }

    @Override
    public void showDetailError(String resultData) {
        // Pay success path: shows success, looks up the bought album by the unique id in
        // resultData, flags it bought, logs it with the saved pay type and stores it.
        progressHud7.showSuccessWithStatus(getResources().getString(R.string.pay_success));
        List<HelpSleepMusicSpecial> detailList = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder()
                .where(HelpSleepMusicSpecialDao.Properties.SpecialUnique.eq(resultData))
                .build().list();
        // Expects at least one stored album with that unique id.
        HelpSleepMusicSpecial detail = detailList.get(0);
        detail.setIsBuy(true);
        AnalyticsTracker.trackShoppingPurchase(this, "music", detail.getName(), payType, "success", "null", detail.getPrice() / 100);
        SleepDaoFactory.helpSleepMusicSpecialDao.update(detail);
    }

    @Override
    public void showDetailMessage(String message) {
        // Pay failure path: the overlay shows the failure text.
        progressHud7.showSuccessWithStatus(getResources().getString(R.string.pay_fail));
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    /**
     * Keeps the player bar and the list's playing icons in step with the shared player between
     * obtainData and onDestroy.
     */
    private IXmPlayerStatusListener playerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            // Shows the pause image and redraws the list so its rows can show which track is
            // playing.
            musicPlayStatus.setImageResource(R.drawable.btn_time_out_muse);
            if (musicInfoAdapter != null) {
                musicInfoAdapter.notifyDataSetChanged();
            }
            if (snailInfoAdapter != null) {
                snailInfoAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onPlayPause() {
            musicPlayStatus.setImageResource(R.drawable.btn_play_muse);
            // setDraw(false) stops the seek bar drawing progress while playback is paused or
            // stopped.
            musicSeekBar.setDraw(false);
            if (musicInfoAdapter != null) {
                musicInfoAdapter.notifyDataSetChanged();
            }
            if (snailInfoAdapter != null) {
                snailInfoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayStop() {
            musicPlayStatus.setImageResource(R.drawable.btn_play_muse);
            musicSeekBar.setDraw(false);
            if (musicInfoAdapter != null) {
                musicInfoAdapter.notifyDataSetChanged();
            }
            if (snailInfoAdapter != null) {
                snailInfoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSoundPlayComplete() {
            // When a sound ends, the seek bar returns to the start.
            musicSeekBar.setPosition(0);
        }

        @Override
        public void onSoundPrepared() {

        }

        @Override
        public void onSoundSwitch(PlayableModel playableModel, PlayableModel playableModel1) {
            // Reads the current sound from the player instead of the callback arguments.
            PlayableModel model = player.getCurrSound();
            if (model != null) {
                Track track = (Track) model;
                String title = track.getTrackTitle();
                String imUrl = track.getCoverUrlLarge();
                String anchorName = "";
                if (track.getAnnouncer() == null) {
                    anchorName = track.getTrackTags();
                } else {
                    anchorName = track.getAnnouncer().getNickname();
                }
                // A null nickname also falls back to the track tags.
                if (anchorName == null) {
                    anchorName = track.getTrackTags();
                }
                // Splits the title in the same "|" scheme as onWindowFocusChanged.
                String[] divTitle = title.split("\\|");
                String msicName = "";
                String msicNameEn = "";
                String msicNameZh = "";
                if (divTitle.length > 1) {
                    for (int i = 0; i < divTitle.length; i++) {
                        switch (i) {
                            case 0:
                                msicName = divTitle[i];
                                break;
                            case 1:
                                msicNameEn = divTitle[i];
                                break;
                            case 2:
                                msicNameZh = divTitle[i];
                                break;
                        }
                    }
                    String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
                    if (language.equals("zh_TW")) {
                        musicName.setText(msicNameZh);
                    } else if (language.equals("en")) {
                        musicName.setText(msicNameEn);
                    } else {
                        musicName.setText(msicName);
                    }
                } else {
                    musicName.setText(title);
                }
                musicAnchorName.setText(anchorName);
                RequestOptions mRequestOptions = new RequestOptions()
                        .error(R.drawable.bg_player_default)
                        .placeholder(R.drawable.bg_player_default);
                Glide.with(StoryInfoActivity.this)
                        .load(imUrl)
                        .apply(mRequestOptions)
                        .into(musicImage);
                // For a new track, the seek bar goes back to 0 and takes the total length in
                // seconds from the player.
                musicSeekBar.setPosition(0);
                int maxTiem = player.getDuration() / 1000;
                musicSeekBar.setmTotalTime(maxTiem);

                // Stores the player's current index under "CURRENT_PLAY_POSITION" in preferences.
                PrefsUtils.saveInt(StoryInfoActivity.this, "CURRENT_PLAY_POSITION", player.getCurrentIndex());
                if (musicInfoAdapter != null) {
                    musicInfoAdapter.notifyDataSetChanged();
                }
                if (snailInfoAdapter != null) {
                    snailInfoAdapter.notifyDataSetChanged();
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
        public void onPlayProgress(int i, int i1) {
            // i1 is read as the total length in milliseconds. Only the total and the draw flag
            // update here, and the draw flag is left alone while the seek bar is being touched.
            int maxTiem = i1 / 1000;
            musicSeekBar.setmTotalTime(maxTiem);
            if (!musicSeekBar.isTouching()) {
                SnailLogger.error("设置进度");
                if (player.isPlaying()) {
                    musicSeekBar.setDraw(true);
                } else {
                    musicSeekBar.setDraw(false);
                }
            }
        }

        @Override
        public boolean onError(XmPlayerException e) {
            // After a player error, the bar shows the play image again.
            musicPlayStatus.setImageResource(R.drawable.btn_play_muse);
            return false;
        }
    };
}
