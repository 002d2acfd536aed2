/*
 * Shows the user's favorites in three swipeable tabs (single tracks, albums, purchases) above a
 * mini player bar that follows the shared XmPlayerManager. initData creates the player references,
 * the three pager fragments and the timer broadcast receiver. initListener then wires those
 * fragments into the ViewPager and tabs, and obtainData adds the page-change and player-status
 * listeners, so both need initData to have run first. The header switches an edit mode in which
 * the selected items of the current tab can be unfavorited in the database. When focus returns,
 * the bar is refreshed from the current sound, or the last saved play list is reloaded through
 * HelpSleepPresenter2, whose callback hands the tracks to the player at the saved index.
 */
package com.brararen.idream.ui.helpsleep.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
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
import com.brararen.idream.data.db.dbhelper.HelpMusicAlbumListDao;
import com.brararen.idream.data.db.dbhelper.HelpSleepMusicSpecialDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.HelpMusicAlbumList;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepPresenter2;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepTrackListView;
import com.brararen.idream.ui.helpsleep.pager.clloectpager.AlbumPager;
import com.brararen.idream.ui.helpsleep.pager.clloectpager.BuyMusicPager;
import com.brararen.idream.ui.helpsleep.pager.clloectpager.MusicPager;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.musicseekbarview.TimeProgressView;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.MusicTimerManager;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.TrackConverter;
import com.brararen.idream.utils.helpsleep.HelpSleepFavorites;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 收藏页面
 * 包含单集、专辑、购买
 */
public class CollectMusicActivity extends BaseActivity implements HelpSleepTrackListView {


  /**
   * Header controls come in two sets: the back arrow and menu show in the normal state, while the
   * cancel and select-all labels and the delete bar rlDelBtn show only in edit mode. onViewClicked
   * and onPageSelected always switch all five views together.
   */
  @BindView(R.id.collect_iv_back) ImageView collectIvBack;
  @BindView(R.id.collect_tat_name) TextView collectTatilName;
  @BindView(R.id.collect_cancl) TextView collectCancl;
  @BindView(R.id.collect_right_all_choice) TextView collectRightAllChoice;
  @BindView(R.id.collect_right_mune) TextView collectRightMune;
  @BindView(R.id.rl_tatil) RelativeLayout rlTatil;
  @BindView(R.id.collect_tabview) TabLayout collectTabview;
  @BindView(R.id.collect_viewpager) ViewPager collectViewpager;
  @BindView(R.id.rl_del_btn) RelativeLayout rlDelBtn;
  /* Tab对标题列表 */
  private List<String> tabTitles = new ArrayList<>();
  /* Fragment列表 */
  private List<BaseFragment> fragments = new ArrayList<>();
  /**
   * Built in initListener once the three pagers exist; it keeps no list of its own and reads
   * fragments and tabTitles by position.
   */
  private ViewPagerAdapter pagerAdapter;

  /**
   * Created in initData, and musicPager is given the application player. onViewClicked reads and
   * writes their adapters and isallchoice flags directly.
   */
  private MusicPager musicPager;
  private AlbumPager albumPager;
  private BuyMusicPager buyMusicPager;
  /**
   * Also takes 2 when the purchase tab is selected, and then the cancel, select-all, edit and
   * delete branches of onViewClicked act on neither pager.
   */
  private int currentPage = 0;//当前页面 0-单体 1-专辑

  /**
   * Used only for the notice shown when the play button is pressed while there is no current
   * sound.
   */
  private SVProgressHUD progressHud5;

  //播放页面
  @BindView(R.id.rl_music_play) View rlMusicPlay;
  /**
   * Mini player bar views, filled from the current Track in onWindowFocusChanged and onSoundSwitch
   * and kept in step by playerStatusListener.
   */
  @BindView(R.id.music_name) TextView musicName;
  @BindView(R.id.music_anchor_name) TextView musicAnchorName;
  @BindView(R.id.music_play_status) ImageView musicPlayStatus;
  @BindView(R.id.music_seek_bar) TimeProgressView musicSeekBar;
  @BindView(R.id.music_rl_icon) RelativeLayout musicRlIcon;
  @BindView(R.id.music_image) HeadImage musicImage;
  @BindView(R.id.music_mode_statues_des) TextView musicModeStatuesDes;
  @BindView(R.id.music_mode_statues) ImageView musicModeStatues;
  @BindView(R.id.music_time_statues_des) TextView musicTimeStatuesDes;
  @BindView(R.id.music_time_statues) ImageView musicTimeStatues;
  //播放器
  private XmPlayerManager playerManager;
  /**
   * Registered in initData and unregistered in onDestroy; it only changes the timer icon.
   */
  private TimeDownReceiver timeDownReceiver;
  private MusicTimerManager playSettings;//播放的设置数据
  /**
   * Loads saved play lists and reports back through getSpecialListSuccess or getSpecialListFail;
   * detached in onDestroy.
   */
  private HelpSleepPresenter2 presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

  }

  @Override
  protected void initView() {
    // The layout must be inflated before ButterKnife.bind, otherwise the bound view fields cannot
    // be found and stay null.
    setContentView(R.layout.activity_collect_music);
    ButterKnife.bind(this);
  }

  @Override
  protected void initData() {
    presenter = new HelpSleepPresenter2(this);
    playerManager = SnailSleepApplication.getXmPlayerManager();
    playSettings = SnailSleepApplication.getAppUtils();
    musicPager = new MusicPager(playerManager);
    albumPager = new AlbumPager();
    buyMusicPager = new BuyMusicPager();

    // Listens for the stop-timer broadcast action; this registration is paired with
    // unregisterReceiver in onDestroy.
    timeDownReceiver = new TimeDownReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.brararen.mobleplay.STOP_MUSIC_TIMEDOWN");
    registerReceiver(timeDownReceiver, intentFilter);

    progressHud5 = new SVProgressHUD(this);
  }

  @Override
  protected void initListener() {
    // Titles and fragments must keep the same order and length, because the adapter indexes both
    // lists with the same position; the pagers added here are created in initData.
    tabTitles = Arrays.asList(getStringRes(R.string.collect_tab_music), getStringRes(R.string.collect_tab_album), getStringRes(R.string.collect_tab_buyed));
    fragments.add(musicPager);
    fragments.add(albumPager);
    fragments.add(buyMusicPager);
    // Constructing the adapter also removes any of these fragment instances still held by the
    // fragment manager, before the pager adds them.
    pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
    collectViewpager.setAdapter(pagerAdapter);
    // Binding the tabs after the adapter is set lets TabLayout take its labels from getPageTitle.
    collectTabview.setupWithViewPager(collectViewpager);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    LogUtils.debug("onWindowFocusChanged");

    //重置播放信息
    Track track = (Track) playerManager.getCurrSound();
    if (track != null) {
      String name = track.getTrackTitle();
      // Titles may hold several language variants separated by '|', and the bar is escaped because
      // split takes a regular expression. For "A|B|C" the saved KEY_LANGUAGE picks C for zh_TW, B
      // for en and A for anything else. A two-part title under zh_TW gives the empty name3, and a
      // title with no bar is shown whole.
      String[] splitName = name.split("\\|");

      String name1 = "";
      String name2 = "";
      String name3 = "";
      if (splitName.length > 1) {
        for (int i = 0; i < splitName.length; i++) {
          switch (i) {
            case 0:
              name1 = splitName[0];
              break;
            case 1:
              name2 = splitName[1];
              break;
            case 2:
              name3 = splitName[2];
              break;
            default:
              break;
          }
        }
        String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
        if (language.equals("zh_TW")) {
          musicName.setText(name3);
        } else if (language.equals("en")) {
          musicName.setText(name2);
        } else {
          musicName.setText(name1);
        }
      } else {
        musicName.setText(name);
      }

      // When there is no announcer, the track tags are shown in its place.
      if (track.getAnnouncer() == null) {
        musicAnchorName.setText(track.getTrackTags());
      } else {
        musicAnchorName.setText(track.getAnnouncer().getNickname());
      }
      //加载图片
      Glide.with(CollectMusicActivity.this)
          .load(track.getCoverUrlLarge())
          .into(musicImage);
      // The player reports milliseconds, and integer division gives whole seconds, so 185900 ms
      // becomes 185.
      int totalTime = playerManager.getDuration() / 1000;
      int currentTime = playerManager.getPlayCurrPositon() / 1000;
      musicSeekBar.setmTotalTime(totalTime);
      musicSeekBar.setmCurrentTime(currentTime);
      // 重新设置进度
      musicSeekBar.setPosition(currentTime);
    } else {
      //没有当前音乐时，恢复上次的播放列表
      String detailId = PrefsUtils.getString(CollectMusicActivity.this, "CURRENT_PLAY_ALBUMID", "");
      int playType = playSettings.getPlayType();

      // With an empty id only play type 6 passes this test, so every other branch below sees a
      // non-empty id.
      if ((!detailId.equals("")) || (playType == 6)) {
        // Types 0, 2 and 3 look up the stored special by its unique key and type, and a null
        // result means no matching row, so nothing loads. Type 1 loads by id, 4 loads favorites
        // and 6 loads custom music, and other values restore nothing. The loaded list arrives
        // later in getSpecialListSuccess.
        switch (playType) {
          case 0:
            HelpSleepMusicSpecial specials = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder()
                .where(HelpSleepMusicSpecialDao.Properties.SpecialUnique.eq(detailId))
                .where(HelpSleepMusicSpecialDao.Properties.Specialtype.eq(playType))
                .unique();
            if (specials != null) {
              presenter.loadSpecial(specials);
            }
            break;
          case 1:
            presenter.loadMeditationTracks(detailId);
            break;
          case 6:
            presenter.loadCustomMusic();
            break;
          case 4:
            presenter.loadFavorites();
            break;
          case 2:
            HelpSleepMusicSpecial daySpecials = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder()
                .where(HelpSleepMusicSpecialDao.Properties.SpecialUnique.eq(detailId))
                .where(HelpSleepMusicSpecialDao.Properties.Specialtype.eq(playType))
                .unique();
            if (daySpecials != null) {
              presenter.loadSpecial(daySpecials);
            }
            break;
          case 3:
            HelpSleepMusicSpecial syncSpecial = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder()
                .where(HelpSleepMusicSpecialDao.Properties.SpecialUnique.eq(detailId))
                .where(HelpSleepMusicSpecialDao.Properties.Specialtype.eq(playType))
                .unique();
            if (syncSpecial != null) {
              presenter.loadSpecial(syncSpecial);
            }
            break;
          default:

            break;
        }

      }
    }

    // The pause image marks a playing state and the play image a paused one, matching the play
    // button handler and the player listener.
    if (playerManager.isPlaying()) {
      musicPlayStatus.setImageResource(R.drawable.btn_time_out_muse);
    } else {
      musicPlayStatus.setImageResource(R.drawable.btn_play_muse);
    }
    //设置播放模式
    if (playSettings.getPlayMode() == 2) {
      musicModeStatues.setImageResource(R.drawable.ic_list_loop_jrsm_1_muse);
      playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
    } else {
      musicModeStatues.setImageResource(R.drawable.ic_list_loop_jrsm_muse);
      playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
    }
    //设置定时功能
    int timerDay = playSettings.getTimer();
    switch (timerDay) {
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


  @Override
  protected void obtainData() {
    // The header returns to its normal state on every page change, which also ends the edit
    // header.
    collectViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        currentPage = position;
        if (position == 2) {
          collectRightMune.setVisibility(View.VISIBLE);
          collectIvBack.setVisibility(View.VISIBLE);
          collectCancl.setVisibility(View.GONE);
          collectRightAllChoice.setVisibility(View.GONE);
          rlDelBtn.setVisibility(View.GONE);

        }
        // Leaving a tab calls uireset on each pager that is no longer shown, so selecting tab 2
        // resets both.
        if(position != 0){
          musicPager.uireset();
        }
        if(position !=1){
          albumPager.uireset();
        }
        switch (position) {
          case 0:
            collectRightMune.setVisibility(View.VISIBLE);
            collectIvBack.setVisibility(View.VISIBLE);
            collectCancl.setVisibility(View.GONE);
            collectRightAllChoice.setVisibility(View.GONE);
            rlDelBtn.setVisibility(View.GONE);

            break;
          case 1:
            collectRightMune.setVisibility(View.VISIBLE);
            collectIvBack.setVisibility(View.VISIBLE);
            collectCancl.setVisibility(View.GONE);
            collectRightAllChoice.setVisibility(View.GONE);
            rlDelBtn.setVisibility(View.GONE);
            break;
          case 2: //购买

            // The purchase tab has no edit menu, so edit mode cannot be opened there.
            collectRightMune.setVisibility(View.GONE);
            collectIvBack.setVisibility(View.VISIBLE);
            collectCancl.setVisibility(View.GONE);
            collectRightAllChoice.setVisibility(View.GONE);
            rlDelBtn.setVisibility(View.GONE);
            break;
          default:
            break;
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // Paired with removePlayerStatusListener in onDestroy, so the shared player stops calling this
    // activity once it is gone.
    playerManager.addPlayerStatusListener(playerStatusListener);
  }

  @OnClick({R.id.rl_tatil, R.id.collect_tabview, R.id.collect_viewpager, R.id.rl_del_btn, R.id.collect_cancl
      , R.id.collect_iv_back, R.id.collect_right_all_choice, R.id.collect_right_mune, R.id.music_mode_statues
      , R.id.music_time_statues, R.id.music_play_status})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.collect_cancl://右边编辑取消
        collectRightMune.setVisibility(View.VISIBLE);
        collectIvBack.setVisibility(View.VISIBLE);
        collectCancl.setVisibility(View.GONE);
        collectRightAllChoice.setVisibility(View.GONE);
        rlDelBtn.setVisibility(View.GONE);

        // The selection is cleared before edit mode ends, so no items stay marked for the next
        // edit session.
        if (currentPage == 0) {
          musicPager.collectMusicAdapter.deselectAll();
          musicPager.collectMusicAdapter.setEditMode(false);
        } else if (currentPage == 1) {
          albumPager.collectAlbumAdapter.deselectAll();
          albumPager.collectAlbumAdapter.setEditMode(false);
        }
        break;

      case R.id.collect_iv_back://返回
        this.finish();
        break;
      case R.id.collect_right_all_choice://全选非全选
        // When isallchoice is true, the next press selects everything. Opening edit mode sets the
        // flag to true, so the first press selects all items, sets the flag false and shows the
        // no-choice label. The second press deselects all and sets the flag back.
        if (currentPage == 0) {
          if (musicPager.isallchoice) {
            musicPager.isallchoice = false;
            collectRightAllChoice.setText(getResources().getString(R.string.collect_right_all_no_choice));
            musicPager.collectMusicAdapter.selectAll();

          } else {
            musicPager.isallchoice = true;
            collectRightAllChoice.setText(getResources().getString(R.string.collect_right_all_choice));
            musicPager.collectMusicAdapter.deselectAll();

          }
        } else if (currentPage == 1) {
          if (albumPager.isallchoice) {
            albumPager.isallchoice = false;
            collectRightAllChoice.setText(getResources().getString(R.string.collect_right_all_no_choice));
            albumPager.collectAlbumAdapter.selectAll();
          } else {
            albumPager.isallchoice = true;
            collectRightAllChoice.setText(getResources().getString(R.string.collect_right_all_choice));
            albumPager.collectAlbumAdapter.deselectAll();

          }
        }
        break;
      case R.id.collect_right_mune://点击菜单 弹出编辑
        collectRightMune.setVisibility(View.GONE);
        collectIvBack.setVisibility(View.GONE);
        collectCancl.setVisibility(View.VISIBLE);
        collectRightAllChoice.setVisibility(View.VISIBLE);
        // Edit mode always opens with the select-all label, and the page's isallchoice flag to
        // match it.
        collectRightAllChoice.setText(getResources().getString(R.string.collect_right_all_choice));
        rlDelBtn.setVisibility(View.VISIBLE);

        // Only the adapter of the visible tab enters edit mode, along with its own flag.
        if (currentPage == 0) {
          musicPager.isallchoice = true;
          musicPager.collectMusicAdapter.setEditMode(true);
        } else if (currentPage == 1) {
          albumPager.isallchoice = true;
          albumPager.collectAlbumAdapter.setEditMode(true);
        }
        break;

      case R.id.music_mode_statues:
        // The toggle reads the player's current mode rather than the stored one. It saves 2 for
        // single loop and 1 for list loop, which are the values onWindowFocusChanged reads back.
        if (playerManager.getPlayMode().equals(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP)) {
          playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
          musicModeStatues.setImageResource(R.drawable.ic_list_loop_jrsm_1_muse);
          playSettings.setPlayMode(2);
        } else {
          playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
          musicModeStatues.setImageResource(R.drawable.ic_list_loop_jrsm_muse);
          playSettings.setPlayMode(1);
        }
        break;
      case R.id.music_time_statues:
        int timer = playSettings.getTimer();

        // Cycles 10 to 30 to 60 to 100 and back to 10, changing the icon at each step. Any other
        // stored value is written back unchanged, with no icon change.
        switch (timer) {
          case 10:
            timer = 30;
            musicTimeStatues.setImageResource(R.drawable.ic_timing_jrsm_30_muse);
            break;
          case 30:
            timer = 60;
            musicTimeStatues.setImageResource(R.drawable.ic_timing_jrsm_60_muse);
            break;
          case 60:
            timer = 100;
            musicTimeStatues.setImageResource(R.drawable.ic_timing_jrsm_muse);
            break;
          case 100:
            timer = 10;
            musicTimeStatues.setImageResource(R.drawable.ic_timing_jrsm_10_muse);
            break;
          default:
            break;
        }
        playSettings.setTimer(timer);
        break;
      case R.id.music_play_status:
        // With no current sound there is nothing to resume, so a notice is shown instead of
        // calling play.
        if (playerManager.getCurrSound() == null) {
          //提示没有播放的音乐
          progressHud5.showInfoWithStatus(getStringRes(R.string.no_play_music));

        } else {
          if (playerManager.isPlaying()) {
            playerManager.pause();
            musicPlayStatus.setImageResource(R.drawable.btn_play_muse);
          } else {
            playerManager.play();
            musicPlayStatus.setImageResource(R.drawable.btn_time_out_muse);

          }
        }
        break;
      case R.id.rl_del_btn: //点击删除收藏
        // An empty selection does nothing and leaves edit mode on. Otherwise each selected row is
        // marked unfavorited and updated in the database, and HelpSleepFavorites is told. The
        // adapter is then reset from a fresh query of the rows still favorited: tracks come back
        // in query order, albums by Rank ascending.
        if (currentPage == 0) {
          List<HelpMusicAlbumList> helpMusic = musicPager.collectMusicAdapter.getSelectedAlbums();//取消收藏中
          if (helpMusic.size() > 0) {//需要取消收藏
            for (HelpMusicAlbumList help : helpMusic) {//取消数据库收藏
              help.setIsFavorite(false);
              SleepDaoFactory.helpMusicAlbumListDao.update(help);
            }
            HelpSleepFavorites.unfavoriteMusicList(helpMusic);
            List<HelpMusicAlbumList> notFavorites = SleepDaoFactory.helpMusicAlbumListDao.queryBuilder()
                .where(HelpMusicAlbumListDao.Properties.IsFavorite.eq(true))
                .list();
            musicPager.collectMusicAdapter.setAlbumList(notFavorites);
          }
        } else if (currentPage == 1) {
          List<HelpSleepMusicSpecial> helpSpecial = albumPager.collectAlbumAdapter.getSelectedSpecials();//取消收藏中
          if (helpSpecial.size() > 0) {//需要取消收藏
            for (HelpSleepMusicSpecial special : helpSpecial) {//取消数据库收藏
              special.setIsFavorite(false);
              SleepDaoFactory.helpSleepMusicSpecialDao.update(special);
            }

            HelpSleepFavorites.unfavoriteStoryList(helpSpecial);
            List<HelpSleepMusicSpecial> notFavoritesSpecials = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder()
                .where(HelpSleepMusicSpecialDao.Properties.IsFavorite.eq(true))
                .orderAsc(HelpSleepMusicSpecialDao.Properties.Rank)
                .list();
            albumPager.collectAlbumAdapter.setSpecials(notFavoritesSpecials);
          }
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void getSpecialListSuccess(List<Track> trackList, List<HelpMusicAlbumList> musicList) {
    // The index saved by onSoundSwitch restarts the list at the last track, and defaults to 0. A
    // track list is used as it is; otherwise the album list is converted to tracks. If both lists
    // are null, the player is left unchanged.
    int playPosition = PrefsUtils.getInt(CollectMusicActivity.this, "CURRENT_PLAY_POSITION", 0);
    if (trackList != null) {
      playerManager.setPlayList(trackList, playPosition);
    } else if (musicList != null) {
      List<Track> tracks = TrackConverter.toAlbumTracks(musicList);
      playerManager.setPlayList(tracks, playPosition);
    }

  }

  @Override
  public void getSpecialListFail(String error) {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.detach();
    }
    if (playerManager != null) {
      playerManager.removePlayerStatusListener(playerStatusListener);
    }
    if (timeDownReceiver != null) {
      unregisterReceiver(timeDownReceiver);
    }

  }

  @Override
  public Activity getActivityContext() {
    return this;
  }

  /**
   * Mirrors the shared player's callbacks onto the mini player: the pause image marks playing, and
   * the play image marks paused, stopped or failed.
   */
  private IXmPlayerStatusListener playerStatusListener = new IXmPlayerStatusListener() {
    @Override
    public void onPlayStart() {
      musicPlayStatus.setImageResource(R.drawable.btn_time_out_muse);
    }

    @Override
    public void onPlayPause() {
      musicPlayStatus.setImageResource(R.drawable.btn_play_muse);
      // The seek bar stops drawing progress while playback is paused.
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


    // 切歌成功给UI回调
    @Override
    public void onSoundSwitch(PlayableModel last, PlayableModel curr) {
      // The new sound is read from the player rather than taken from curr.
      Track currSound = (Track) playerManager.getCurrSound();
      if (currSound != null) {
        String name = currSound.getTrackTitle();
        String image = currSound.getCoverUrlLarge();
        String tag;
        if (currSound.getAnnouncer() == null) {
          tag = currSound.getTrackTags();
        } else {
          tag = currSound.getAnnouncer().getNickname();
        }
        // An announcer whose nickname is null also falls back to the track tags.
        if (tag == null) {
          tag = currSound.getTrackTags();
        }
        // Picks the title part by language in the same way as onWindowFocusChanged.
        String[] splitName = name.split("\\|");

        String name1 = "";
        String name2 = "";
        String name3 = "";
        if (splitName.length > 1) {
          for (int i = 0; i < splitName.length; i++) {
            switch (i) {
              case 0:
                name1 = splitName[0];
                break;
              case 1:
                name2 = splitName[1];
                break;
              case 2:
                name3 = splitName[2];
                break;
              default:
                break;
            }
          }
          String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
          if (language.equals("zh_TW")) {
            musicName.setText(name3);
          } else if (language.equals("en")) {
            musicName.setText(name2);
          } else {
            musicName.setText(name1);
          }

        } else {
          musicName.setText(name);
        }

        musicAnchorName.setText(tag);
        //加载图片
        RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.bg_player_default)
            .error(R.drawable.bg_player_default);
        // The placeholder and error images cover a missing or failed cover URL.
        Glide.with(CollectMusicActivity.this)
            .load(image)
            .apply(options)
            .into(musicImage);
        //记录播放的位置
        musicSeekBar.setPosition(0);
        // The new track restarts the bar at 0 and takes its length in whole seconds.
        int totalTime = playerManager.getDuration() / 1000;
        musicSeekBar.setmTotalTime(totalTime);
        // The list index is saved so that getSpecialListSuccess can restart a restored list at
        // this track.
        int currentId = playerManager.getCurrentIndex();
        PrefsUtils.saveInt(CollectMusicActivity.this, "CURRENT_PLAY_POSITION", currentId);
      }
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

    @Override
    public void onPlayProgress(int currPos, int duration) {
      // Total time is refreshed on every tick. While the user is dragging the bar its drawing
      // state is left alone; otherwise drawing follows whether the player is playing.
      int totalTime = duration / 1000;
      musicSeekBar.setmTotalTime(totalTime);
      if (!musicSeekBar.isTouching()) {
        LogUtils.debug("设置进度");
        if (playerManager.isPlaying()) {
          musicSeekBar.setDraw(true);
        } else {
          musicSeekBar.setDraw(false);
        }
      }
    }

    @Override
    public boolean onError(XmPlayerException e) {
      // Any playback error resets the button to the play image.
      musicPlayStatus.setImageResource(R.drawable.btn_play_muse);
      return false;
    }

    @Override
    public void onSoundPrepared() {

    }


  };

  /**
   * Pages and titles come straight from the activity's fragments and tabTitles lists, index for
   * index.
   */
  private class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
      super(fm);
      // Removes these fragment instances from the manager first. executePendingTransactions
      // applies the removal at once, so it finishes before the pager adds them back, and
      // commitAllowingStateLoss lets the commit go through even after state has been saved.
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

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
      return tabTitles.get(position);
    }

    public void setFragments(FragmentManager fragmentManager) {
      if (fragments != null) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment f : fragments) {
          ft.remove(f);
        }
        ft.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
      }
      notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
      // POSITION_NONE makes every notifyDataSetChanged treat all pages as changed, so the pager
      // rebuilds them.
      return PagerAdapter.POSITION_NONE;
    }
  }


  /**
   * Reacts to the stop-timer broadcast registered in initData; only a stored timer of 100 changes
   * the icon, and every other value leaves it as it is.
   */
  class TimeDownReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      int timer = playSettings.getTimer();
      if (timer == 100) {
        musicTimeStatues.setImageResource(R.drawable.ic_timing_jrsm);
      }

    }
  }
}
