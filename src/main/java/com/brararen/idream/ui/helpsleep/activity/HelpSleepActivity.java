/*
 * Hosts a sleep-aid screen whose five tabbed pages (natural sound, sleep music, meditation, story,
 * custom) sit in a view pager driven by a title indicator, above a mini player bar and a purchase
 * banner. The bar mirrors the app-wide XmPlayerManager and MusicTimerManager: a player status
 * listener updates title, cover, progress and play icon, while clicks change play state, loop mode
 * and the sleep timer. When nothing is loaded, gaining window focus rebuilds the last playlist
 * from the saved album id and play type through HelpSleepPresenter2. A BUY_HELP_MUSIC event opens
 * a pay dialog, and the pay presenter's view callbacks show the result and mark the album bought
 * in the local database. initData must run before initListener, because the tab list and the play
 * type read there need the pagers and managers it creates.
 */
package com.brararen.idream.ui.helpsleep.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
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
import com.brararen.idream.data.db.dbhelper.MeditationAlbumBeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.HelpMusicAlbumList;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.data.network.model.item.MeditationAlbumBean;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.event.StringEvent;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepMusicDetailView;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepPayPresenter;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepPresenter2;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepTrackListView;
import com.brararen.idream.ui.helpsleep.pager.CustomMusicPager;
import com.brararen.idream.ui.helpsleep.pager.HelpSleepMusicPager;
import com.brararen.idream.ui.helpsleep.pager.MeditationPager;
import com.brararen.idream.ui.helpsleep.pager.NaturalMusicPager;
import com.brararen.idream.ui.helpsleep.pager.StoryPager2;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.widget.choicepaytype.ChoicePayTypeDialogFragment;
import com.brararen.idream.ui.widget.color_size_title_view.ColorAndSizePagerTitleView;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.musicseekbarview.TimeProgressView;
import com.brararen.idream.ui.widget.viewpager.ControlScrollViewPager;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.MusicTimerManager;
import com.brararen.idream.utils.NumberUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.TrackConverter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both presenter view interfaces, so HelpSleepPresenter2 and HelpSleepPayPresenter call
 * back into this activity with playlist loads and payment results.
 */
public class HelpSleepActivity extends BaseActivity implements HelpSleepTrackListView, HelpSleepMusicDetailView {
    @BindView(R.id.iv_help_sleep_home_back)
    ImageView ivHelpSleepHomeBack;
    @BindView(R.id.iv_help_sleep_collect)
    ImageView ivHelpSleepCollect;
    @BindView(R.id.help_sleep_magic_indicator)
    MagicIndicator helpSleepMagicIndicator;
    @BindView(R.id.help_sleep_view_pager)
    ViewPager helpSleepViewPager;

    @BindView(R.id.music_rl_icon)
    RelativeLayout musicRlIcon;
    @BindView(R.id.music_image)
    HeadImage musicImage;
    @BindView(R.id.music_name)
    TextView musicName;
    @BindView(R.id.music_anchor_name)
    TextView musicAnchorName;
    @BindView(R.id.music_play_status)
    ImageView musicPlayStatus;
    @BindView(R.id.music_seek_bar)
    TimeProgressView musicSeekBar;
    @BindView(R.id.rl_music_play)
    View rlMusicPlay;
    @BindView(R.id.music_mode_statues)
    ImageView musicModeStatues;
    @BindView(R.id.music_time_statues)
    ImageView musicTimeStatues;
    @BindView(R.id.music_mode_statues_des)
    TextView musicModeStatuesDes;
    @BindView(R.id.music_time_statues_des)
    TextView musicTimeStatuesDes;

    @BindView(R.id.tv_buy)
    TextView buyBtn;
    @BindView(R.id.tv_buyed)
    TextView buyed;
    @BindView(R.id.tv_buy_content)
    TextView buyContent;
    @BindView(R.id.linear_buy)
    LinearLayout linearBuy;

    /**
     * Tab titles kept in the same order as fragments, so title i labels page i; the indicator's
     * count comes from this list.
     */
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Order defines the tab indices: 0 natural, 1 sleep music, 2 meditation, 3 story, 4 custom.
     * The play-type mapping, the intent extra and the visibility rules in the page listener all
     * depend on this order.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    private XmPlayerManager playerManager;
    private MusicTimerManager timerManager;

    private ViewPagerAdapter pagerAdapter;

    private NaturalMusicPager naturalMusicPager;
    private MeditationPager meditationPager;
    private HelpSleepMusicPager helpSleepMusicPager;
    private StoryPager2 storyPager;
    private CustomMusicPager customMusicPager;
    private SleepTimerReceiver sleepTimerReceiver;

    SVProgressHUD progressHud;
    private HelpSleepPresenter2 helpSleepPresenter;
    private HelpSleepPayPresenter payPresenter;
    /**
     * Tab index passed in the "SelectMusicType" intent extra; -1 means the caller asked for no
     * tab.
     */
    int selectMusicType = -1;
    /**
     * Pay channel chosen in the last pay dialog, kept so the success callback can report it to
     * analytics.
     */
    private String payType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_help_sleep);
        // Binding must follow setContentView, or the @BindView fields would find no views.
        ButterKnife.bind(this);
        SnailLogger.error("setContentLayout");
    }

    @Override
    protected void initData() {

        playerManager = SnailSleepApplication.getPlayerManager();
        timerManager = SnailSleepApplication.getTimerManager();
        helpSleepPresenter = new HelpSleepPresenter2(this);
        payPresenter = new HelpSleepPayPresenter(this);
        // The same listener instance is removed in onDestroy, so this field must not be replaced
        // while the activity lives.
        playerManager.addPlayerStatusListener(playerStatusListener);
        progressHud = new SVProgressHUD(this);

        // The pagers are created once and reused; initListener adds them to the fragment list, so
        // they must exist first.
        naturalMusicPager = new NaturalMusicPager();
        meditationPager = new MeditationPager();
        helpSleepMusicPager = new HelpSleepMusicPager();
        storyPager = new StoryPager2();
        customMusicPager = new CustomMusicPager();
        sleepTimerReceiver = new SleepTimerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brararen.mobleplay.STOP_MUSIC_TIMEDOWN");
        // Registered here and unregistered in onDestroy; each broadcast with this action resets
        // the timer icon and stops the natural sound page.
        registerReceiver(sleepTimerReceiver, filter);

        // The cast needs the layout's pager to be a ControlScrollViewPager, or it throws
        // ClassCastException.
        naturalMusicPager.setScrollViewPager((ControlScrollViewPager) helpSleepViewPager);
    }

    @Override
    protected void initListener() {

        int selectItem = 0;
        // If the timer manager is null, the exception is swallowed and selectItem stays 0, which
        // the switch below maps to tab 1, not tab 0.
        try {
            selectItem = timerManager.getPlayType();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        // map the stored play type to its tab index
        switch (selectItem){
            // Examples: play type 0 gives tab 1, 1 gives tab 2, 2 or 3 give tab 3 (story), 6 gives
            // tab 4 (custom); types such as 4 or 5 fall to the default tab 0.
            case 0:
                selectItem = 1;
                break;
            case 1:
                selectItem = 2;
                break;
            case 2:
            case 3:
                selectItem = 3;
                break;
            case 6:
                selectItem = 4;
                break;
            default:
                selectItem = 0;
                break;
        }
        // Read after the mapping but used only when nothing is playing; see setupIndicator.
        selectMusicType = getIntent().getIntExtra("SelectMusicType",-1);
        fragments.add(naturalMusicPager);
        fragments.add(helpSleepMusicPager);
        fragments.add(meditationPager);
        fragments.add(storyPager);
        fragments.add(customMusicPager);

        // The adapter's constructor clears any earlier attachments of these fragments, so it must
        // be built after the list is filled.
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        helpSleepViewPager.setAdapter(pagerAdapter);
        tabTitles.add(getStringRes(R.string.help_tatil_natura));
        tabTitles.add(getStringRes(R.string.help_tatil_music));
        tabTitles.add(getStringRes(R.string.help_tatil_meditation));
        tabTitles.add(getStringRes(R.string.help_tatil_story));
        tabTitles.add(getStringRes(R.string.help_tatil_custom));

        // Must follow the title additions, because the navigator adapter reads tabTitles for its
        // count and labels.
        setupIndicator(selectItem);
        SnailLogger.error("obtainData");

    }

    private void setupIndicator(int selectItem) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Each title view is built from tabTitles, and tapping it jumps the pager to that index.
        commonNavigator.setAdapter(new CommonNavigatorAdapter(){

            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorAndSizePagerTitleView colorAndSizePagerTitleView = new ColorAndSizePagerTitleView(context);
                colorAndSizePagerTitleView.setBottomSpace(0);
                // Colors are passed as resource ids; the selected title grows from size 15 to 24.
                colorAndSizePagerTitleView.setNormalColor(R.color.challenge_home_title_normal);
                colorAndSizePagerTitleView.setSelectedColor(R.color.challenge_home_title_select);
                colorAndSizePagerTitleView.setNormalSize(15);
                colorAndSizePagerTitleView.setSelectedSize(24);
                colorAndSizePagerTitleView.setText(tabTitles.get(position));
                colorAndSizePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Only the pager is moved here; ViewPagerHelper.bind keeps the indicator's
                        // highlighted tab in step with it.
                        helpSleepViewPager.setCurrentItem(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return colorAndSizePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no underline indicator under the titles.
                return null;
            }

        });
        helpSleepMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(helpSleepMagicIndicator, helpSleepViewPager);

        // When either player is busy, the tab for the stored play type wins over the intent extra.
        // Example: extra 2 while custom music (type 6) plays opens tab 4. When idle, the extra is
        // used if set; otherwise the pager stays on tab 0.
        if(playerManager.isPlaying() || SnailSleepApplication.musicPlayer.isAnyPlaying()) {
            helpSleepViewPager.setCurrentItem(selectItem);
        }else {
            if(selectMusicType != -1){
                helpSleepViewPager.setCurrentItem(selectMusicType);
            }
        }

    }

    @Override
    protected void obtainData() {
        // Visibility follows onPageScrolled, which reports the leftmost visible page, so it
        // changes while the user drags and not only once a page is selected.
        helpSleepViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The mini player bar is hidden on the natural sound tab (0), and the collect icon
                // on tabs 0 and 2.
                if (position == 0) {
                    rlMusicPlay.setVisibility(View.GONE);
                } else {
                    rlMusicPlay.setVisibility(View.VISIBLE);
                }
                if (position == 0 || position == 2)
                    ivHelpSleepCollect.setVisibility(View.GONE);
                else
                    ivHelpSleepCollect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        SnailLogger.error("initListener");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SnailLogger.error("onWindowFocusChanged");
        // Assumes the current sound is a Track; any other PlayableModel would throw
        // ClassCastException.
        Track mCurrentTrack = (Track) playerManager.getCurrSound();
        if (mCurrentTrack != null) {
            String trackTitle = mCurrentTrack.getTrackTitle();
            // Titles may pack names as "zh|en|tw". For example "A|B|C" gives name A, nameEn B,
            // nameTw C. With "A|B", nameTw stays empty, so a zh_TW user sees an empty title.
            // Segments past the third are ignored.
            String[] names = trackTitle.split("\\|");
            String name = "";
            String nameEn = "";
            String nameTw = "";
            if (names.length > 1) {
                for (int i = 0; i < names.length; i++) {
                    switch (i) {
                        case 0:
                            name = names[0];
                            break;
                        case 1:
                            nameEn = names[1];
                            break;
                        case 2:
                            nameTw = names[2];
                            break;
                    }
                }
                // The language preference defaults to "zh"; any value other than "zh_TW" or "en"
                // shows the first segment.
                String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
                if (language.equals("zh_TW"))
                    musicName.setText(nameTw);
                else if (language.equals("en"))
                    musicName.setText(nameEn);
                else
                    musicName.setText(name);
            } else {
                // A title without "|" is shown unchanged in every language.
                musicName.setText(trackTitle);
            }


            // Uses the announcer's nickname, falling back to the track tags when there is no
            // announcer or no nickname.
            String anchorName = mCurrentTrack.getAnnouncer() == null ? null : mCurrentTrack.getAnnouncer().getNickname();
            if (anchorName == null)
                anchorName = mCurrentTrack.getTrackTags();
            musicAnchorName.setText(anchorName);
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.drawable.bg_player_default)
                    .placeholder(R.drawable.bg_player_default);
            // The default player background is shown while the cover loads and when it fails.
            Glide.with(HelpSleepActivity.this).load(mCurrentTrack.getCoverUrlLarge()).apply(requestOptions).into(musicImage);

            // The player reports milliseconds, and the seek bar takes whole seconds; for example
            // 185400 becomes 185.
            int duration =  playerManager.getDuration() / 1000; // 获取总时长
            int playPostion =  playerManager.getPlayCurrPositon() / 1000;
            musicSeekBar.setmTotalTime(duration);
            musicSeekBar.setmCurrentTime(playPostion);
            musicSeekBar.setPosition(playPostion);
        } else {
            // With no current sound, the last playlist is rebuilt from the saved album id. Type 6
            // (custom music) needs no album id; every other type is skipped when the id is empty.
            String albumId = PrefsUtils.getString(this, "CURRENT_PLAY_ALBUMID", "");
            int type = timerManager.getPlayType();
            if (!albumId.equals("") || type == 6) {
                // Types 1, 4 and 6 go straight to the presenter; any other type loads nothing.
                switch (type) {
                    case 0:
                    case 2:
                    case 3:
                        // Types 0, 2 and 3 are specials, looked up by unique id together with
                        // type. unique() yields a single row or null, and nothing is loaded on
                        // null.
                        HelpSleepMusicSpecial album = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder().where(HelpSleepMusicSpecialDao.Properties.SpecialUnique.eq(albumId)).where(HelpSleepMusicSpecialDao.Properties.Specialtype.eq(type)).unique();
                        if(album != null)
                            helpSleepPresenter.loadSpecial(album);
                        break;
                    case 1:
                        helpSleepPresenter.loadMeditationTracks(albumId);
                        break;
                    case 4:
                        helpSleepPresenter.loadFavorites();
                        break;
                    case 6:
                        helpSleepPresenter.loadCustomMusic();
                        break;
                }


            }
        }

        // The play button icon is chosen from the player's live state, not from stored
        // preferences.
        if (playerManager.isPlaying()) {
            musicPlayStatus.setImageResource(R.drawable.btn_time_out_muse);
        } else {
            musicPlayStatus.setImageResource(R.drawable.btn_play_muse);
        }

        // Stored mode 2 means single-track loop, and any other value means list loop. The mode is
        // pushed to the player on each focus change, so the player follows the stored choice.
        if (timerManager.getPlayMode() == 2) {
            musicModeStatues.setImageResource(R.drawable.ic_list_loop_jrsm_1_muse);
            playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
        } else {
            musicModeStatues.setImageResource(R.drawable.ic_list_loop_jrsm_muse);
            playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
        }

        // Only 10, 30, 60 and 100 have icons; any other stored value leaves the current icon
        // unchanged.
        switch (timerManager.getTimer()) {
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
     * Created during activity construction on the main thread, so the banner runnables it posts
     * touch views on that thread.
     */
    Handler handler = new Handler();

    @OnClick({R.id.iv_help_sleep_home_back, R.id.iv_help_sleep_collect, R.id.rl_music_play, R.id.music_mode_statues, R.id.music_time_statues, R.id.music_play_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_help_sleep_home_back:
                finish();
                break;
            case R.id.iv_help_sleep_collect:
                // A stored user of "default" (compared ignoring case) is treated as logged out and
                // sent to LoginActivity; any other value, including the empty default, opens the
                // collection screen.
                if ("default".equalsIgnoreCase(PrefsUtils.getString("LOGIN_USER",""))){
                    startActivity(new Intent(activity, LoginActivity.class));
                }else {
                    startActivity(new Intent(HelpSleepActivity.this, CollectMusicActivity.class));
                    ActivityAnimUtils.enterFromBottom(this);
                }
                break;
            case R.id.music_play_status:
                // With nothing loaded there is nothing to play or pause, so an info HUD is shown
                // and the click ends here.
                if (playerManager.getCurrSound() == null) {
                    progressHud.showInfoWithStatus(getStringRes(R.string.no_play_music));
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
                // Toggles between list loop and single loop and persists the choice: 2 for single
                // loop, 1 for list loop. onWindowFocusChanged reads this value back.
                if (playerManager.getPlayMode().equals(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP)) {
                    playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
                    musicModeStatues.setImageResource(R.drawable.ic_list_loop_jrsm_1_muse);
                    timerManager.setPlayMode(2);
                } else {
                    playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
                    musicModeStatues.setImageResource(R.drawable.ic_list_loop_jrsm_muse);
                    timerManager.setPlayMode(1);
                }
                break;
            case R.id.music_time_statues: {
                // cycle the sleep timer: 10 -> 30 -> 60 -> 100 -> 10
                int timer = timerManager.getTimer();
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
                // A stored value outside 10/30/60/100 matches no case, so it is written back
                // unchanged and the icon stays as it was.
                timerManager.setTimer(timer);
                break;
            }
        }
    }

    /**
     * The listener receives a null view, so listeners given to showBuyBanner must not use it. With
     * no listener, the tap does nothing and the banner stays up until its timer hides it.
     */
    @OnClick({R.id.tv_buy_content, R.id.tv_buy})
    public void onViewClicked() {
        if (buyClickListener != null) {
            buyClickListener.onClick(null);
            linearBuy.setVisibility(View.GONE);
            handler.removeCallbacks(hideBuyRunnable);
        }
    }

    /**
     * Set by showBuyBanner and never cleared, so it still refers to the last buy action after the
     * banner hides.
     */
    View.OnClickListener buyClickListener;

    /**
     * Shows the buy variant of the banner for 5000 ms. The pending hide is removed first, so a
     * second call restarts the full delay instead of hiding early.
     */
    public void showBuyBanner(String content, View.OnClickListener onClickListener) {
        buyClickListener = onClickListener;
        buyContent.setText(content);
        linearBuy.setVisibility(View.VISIBLE);
        buyBtn.setVisibility(View.VISIBLE);
        buyed.setVisibility(View.GONE);
        handler.removeCallbacks(hideBuyRunnable);
        handler.postDelayed(hideBuyRunnable, 5000);
    }

    /**
     * Same 5000 ms auto-hide as showBuyBanner, but shows the bought label in place of the buy
     * button and leaves buyClickListener untouched.
     */
    public void showBoughtBanner(String content) {
        buyContent.setText(content);
        linearBuy.setVisibility(View.VISIBLE);
        buyBtn.setVisibility(View.GONE);
        buyed.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideBuyRunnable);
        handler.postDelayed(hideBuyRunnable, 5000);
    }

    Runnable hideBuyRunnable = new Runnable() {
        @Override
        public void run() {
            linearBuy.setVisibility(View.GONE);
        }
    };

    /**
     * Gives the presenters an Activity to work with.
     */
    @Override
    public Activity getActivityContext() {
        return this;
    }

    /**
     * Serves the shared fragments list by index, so pages and tab titles share positions.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            // Removes any instances of these fragments already held by the manager and runs that
            // removal at once. commitAllowingStateLoss lets this run even after state has been
            // saved.
            setFragments(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void setFragments(FragmentManager fm) {
            if (fragments != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : fragments) {
                    ft.remove(f);
                }
                ft.commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged treat all pages as changed
            // and rebuild them; the purchase success path relies on this to refresh pages.
            return POSITION_NONE;
        }
    }

    /**
     * Runs for as long as it is registered with the shared player, from initData until onDestroy,
     * keeping the mini player bar in step with playback.
     */
    private IXmPlayerStatusListener playerStatusListener = new IXmPlayerStatusListener() {

        @Override
        public void onSoundPrepared() {
        }

        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
            // Reads the current sound from the player rather than the curModel argument; a null
            // result leaves the bar unchanged.
            PlayableModel value = playerManager.getCurrSound();
            if (value != null) {
                Track mCurrentTrack = (Track) value;
                String trackTitle = mCurrentTrack.getTrackTitle();
                String coverUrl = mCurrentTrack.getCoverUrlLarge();
                String anchorName = "";
                if (mCurrentTrack.getAnnouncer() == null) {
                    anchorName = mCurrentTrack.getTrackTags();  //TODO 有可能获取不到播音员信息
                } else {
                    anchorName = mCurrentTrack.getAnnouncer().getNickname();
                }
                if (anchorName == null)
                    anchorName = mCurrentTrack.getTrackTags();
                // Same "zh|en|tw" title splitting and language choice as onWindowFocusChanged.
                String[] names = trackTitle.split("\\|");
                String name = "";
                String nameEn = "";
                String nameTw = "";
                if (names.length > 1) {
                    for (int i = 0; i < names.length; i++) {
                        switch (i) {
                            case 0:
                                name = names[0];
                                break;
                            case 1:
                                nameEn = names[1];
                                break;
                            case 2:
                                nameTw = names[2];
                                break;
                        }
                    }
                    String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
                    if (language.equals("zh_TW"))
                        musicName.setText(nameTw);
                    else if (language.equals("en"))
                        musicName.setText(nameEn);
                    else
                        musicName.setText(name);
                } else {
                    musicName.setText(trackTitle);
                }
                musicAnchorName.setText(anchorName);
                RequestOptions requestOptions = new RequestOptions()
                        .error(R.drawable.bg_player_default)
                        .placeholder(R.drawable.bg_player_default);
                Glide.with(HelpSleepActivity.this).load(coverUrl).apply(requestOptions).into(musicImage);
                // The bar restarts at zero for the new track. The index is saved under
                // CURRENT_PLAY_POSITION so that getSpecialListSuccess can resume from this track
                // later.
                musicSeekBar.setPosition(0);
                int duration =  playerManager.getDuration() / 1000; // 获取总时长
                musicSeekBar.setmTotalTime(duration);
                PrefsUtils.saveInt(HelpSleepActivity.this, "CURRENT_PLAY_POSITION", playerManager.getCurrentIndex());
            }

        }

        @Override
        public void onPlayStart() {
            musicPlayStatus.setImageResource(R.drawable.btn_time_out_muse);
            // Whenever the shared player starts, the natural sound page's own playback is stopped.
            naturalMusicPager.stopMusic();
        }

        @Override
        public void onPlayPause() {
            musicPlayStatus.setImageResource(R.drawable.btn_play_muse);
            musicSeekBar.setDraw(false);
        }

        @Override
        public void onPlayStop() {
            musicPlayStatus.setImageResource(R.drawable.btn_play_muse);
            musicSeekBar.setDraw(false);
        }

        @Override
        public void onSoundPlayComplete() {
            musicSeekBar.setPosition(0);
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            // Only the total time and the draw flag are updated from here; currPos is not passed
            // on. While the user is touching the bar, drawing is left alone.
            musicSeekBar.setmTotalTime(duration / 1000);
            if (!musicSeekBar.isTouching()) {
                SnailLogger.error("设置进度");
                if (playerManager.isPlaying()) {
                    musicSeekBar.setDraw(true);
                } else {
                    musicSeekBar.setDraw(false);
                }
            }
        }

        @Override
        public boolean onError(XmPlayerException exception) {
            musicPlayStatus.setImageResource(R.drawable.btn_play_muse);
            // Only resets the play icon; the error itself is not shown.
            return false;
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferingStop() {
        }

        @Override
        public void onBufferProgress(int percent) {
        }
    };

    /**
     * Handles the timer broadcast registered in initData.
     */
    class SleepTimerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the 100 setting has its icon reset here, to ic_timing_jrsm; the natural sound
            // page is stopped for every timer value.
            if(timerManager.getTimer() == 100)
                musicTimeStatues.setImageResource(R.drawable.ic_timing_jrsm);
            naturalMusicPager.stopMusic();
        }
    }

    @Override
    public void getSpecialListSuccess(List<Track> tracks, List<HelpMusicAlbumList> albumLists) {
        // Restores the saved track index, default 0. A track list takes priority over album lists,
        // which are first converted to tracks; if both are null, the playlist is left as is.
        int position = PrefsUtils.getInt(this, "CURRENT_PLAY_POSITION", 0);
        if (tracks != null) {
            playerManager.setPlayList(tracks, position);
        } else if (albumLists != null){
            playerManager.setPlayList(TrackConverter.toAlbumTracks(albumLists), position);
        }
    }

    /**
     * A failed playlist load is ignored, and the bar keeps its current content.
     */
    @Override
    public void getSpecialListFail(String msg) {

    }

    /**
     * Shows the pay_ing progress dialog.
     */
    @Override
    public void initLocale() {
        showProgressDialog(getStringRes(R.string.pay_ing));
    }

    /**
     * Payment success path. It shows the success dialog and hides the banner at once by posting
     * the hide runnable. It then marks the paid item bought in the local database: a sleep music
     * special is tried first, and otherwise a meditation album with that unique id.
     */
    @Override
    public void showDetailError(String id) {
        showSuccessDialog(getStringRes(R.string.pay_success));
        handler.removeCallbacks(hideBuyRunnable);
        handler.post(hideBuyRunnable);
        List<HelpSleepMusicSpecial> list = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder().where(HelpSleepMusicSpecialDao.Properties.SpecialUnique.eq(id)).build().list();
        if(list != null && list.size() > 0){
            HelpSleepMusicSpecial helpSleepMusicSpecial = list.get(0);
            helpSleepMusicSpecial.setIsBuy(true);
            SleepDaoFactory.helpSleepMusicSpecialDao.update(helpSleepMusicSpecial);
            // On this path only the sleep music page is refreshed for the id, and no StringEvent
            // is posted.
            AnalyticsTracker.trackShoppingPurchase(HelpSleepActivity.this,"music",helpSleepMusicSpecial.getName(),payType,"success","null",helpSleepMusicSpecial.getPrice() / 100);
            helpSleepMusicPager.refreshBuyed(id);
        }else {
            List<MeditationAlbumBean> list2 = SleepDaoFactory.meditationAlbumBeanDao.queryBuilder().where(MeditationAlbumBeanDao.Properties.Unique.eq(id)).build().list();
            if(list2 != null && list2.size() > 0){
                MeditationAlbumBean meditationAlbumBean = list2.get(0);
                meditationAlbumBean.setBuy(true);
                SleepDaoFactory.meditationAlbumBeanDao.update(meditationAlbumBean);
                // The meditation price is divided by 100.0 and truncated, so 1999 is reported as
                // 19.
                AnalyticsTracker.trackShoppingPurchase(HelpSleepActivity.this,"music",meditationAlbumBean.getName(),payType,"success","null",(int)(meditationAlbumBean.getPrice() / 100.0));
            }

            // Posted whenever no special matches the id, even if no meditation album was found
            // either.
            new StringEvent().setPayload(id).post();
        }

        // With POSITION_NONE in the adapter, this rebuilds every page so they show the new bought
        // state.
        if(pagerAdapter != null)
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDetailMessage(String msg) {
        // Any payment failure shows the generic pay_fail dialog; msg is not shown.
        showErrorDialog(getStringRes(R.string.pay_fail));
    }

    /**
     * The price arrives in hundredths and is divided by 100 for display. The dialog title is built
     * by formatting the album name into the buy_all_album_for_dialog string.
     */
    private void showPayDialog(String albumId, String albumName, int price, int albumType) {
        FragmentManager fm = getSupportFragmentManager();
        final ChoicePayTypeDialogFragment editNameDialogFragment = new ChoicePayTypeDialogFragment();
        double showPrice = NumberUtils.divide(price, 100.0, 2);
        String title = String.format(getString(R.string.buy_all_album_for_dialog), albumName);
        editNameDialogFragment.setInitData(title, showPrice + "", false);
        editNameDialogFragment.show(fm, "fragment_bottom_dialog");
        ChoicePayTypeDialogFragment finalEditNameDialogFragment = editNameDialogFragment;
        editNameDialogFragment.setBtBuySureClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The pay type is stored in the field before paying, because the success callback
                // later reads it for analytics.
                payType = finalEditNameDialogFragment.getPayType();
                payPresenter.payAlbum(albumId, payType, albumType);
                // This "paying" analytics event passes the price as received, without dividing by
                // 100.
                AnalyticsTracker.trackShoppingPurchase(HelpSleepActivity.this,"music",albumName,payType,"paying","null",price);
                finalEditNameDialogFragment.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Only BUY_HELP_MUSIC is handled; missing keys fall back to an empty id and name and to 0 for
     * price and type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsonPayload jsonPayload) {

        EventType type = jsonPayload.getType();
        switch (type) {
            case BUY_HELP_MUSIC:
                showPayDialog(jsonPayload.getString("ALBUM_ID", ""), jsonPayload.getString("ALBUM_NAME", ""),
                        jsonPayload.getInt("ALBUM_PICE", 0), jsonPayload.getInt("ALBUM_TYPE", 0));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribed only between onResume and onPause, so buy events posted while this screen is
        // not in the foreground are not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending banner hide. Each release below is null-checked, so a destroy before
        // initData finished does not throw.
        handler.removeCallbacksAndMessages(null);
        if (playerManager != null)
            playerManager.removePlayerStatusListener(playerStatusListener);
        if (helpSleepPresenter != null)
            helpSleepPresenter.detach();
        if (payPresenter != null)
            payPresenter.detach();
        if (sleepTimerReceiver != null) {
            unregisterReceiver(sleepTimerReceiver);
        }
    }
}
