/*
 * Runs the sleep-aid home page: a collapsing header that holds either a song player or a
 * natural-sound mix player, an ad banner, a four-cell natural sound grid, and a ViewPager of music
 * category pages. Banner data is fetched with OkHttp off the main thread, stored through greenDAO
 * and shown by mHandler in two steps: code 0 reads the stored rows, then code 1 sets visibility
 * and starts the Banner. Song playback goes through the MusicServiceManager shared from
 * SnailApplication, mixes go through MixMusicServiceManager, and pillow playback goes out as
 * commands through SnailApplication.commandControler. Broadcast receivers registered in
 * onViewCreated and removed in onDestroy keep the header in step with those services. Cached
 * values such as MODE_STATE, BING_DEVICE_MODEL and A2DP_BIND_STATUS decide which playback branch
 * each button takes.
 */
package com.brararen.idream.pager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.TransferTimeUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.data.db.model.Berceuse;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.db.model.PillowMusic;
import com.brararen.idream.data.db.model.ZhuMianBanner;
import com.brararen.idream.data.db.dbhelper.BerceuseDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.ZhuMianBannerDao;
import com.brararen.idream.pager.zhu_mian_pager.JingPinMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.NewGoodNightMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.ShuiQianStoryPager;
import com.brararen.idream.pager.zhu_mian_pager.UserDefinedMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.ZhenTouMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.ZhuMIanMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.ZiRanyinPager;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.service.music.MusicServiceManager;
import com.brararen.idream.service.music.TimeMusicManager;
import com.brararen.idream.view.CircleImageView;
import com.youth.banner.Banner;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import android.graphics.Color;
import android.graphics.Rect;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.brararen.idream.BluetoothManage.BleUUID;
import com.brararen.idream.BluetoothManage.WriteCommand;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.data.db.dbhelper.NaturalMusicDao;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.activity.MusicManagerNewActivity;
import com.brararen.idream.activity.ZiRanYinActivity;
import de.greenrobot.dao.DaoException;
import android.widget.Toast;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.brararen.idream.Myutils.SensorsUtils;
import com.bumptech.glide.Glide;
import com.brararen.idream.activity.AlbumListActivity;
import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import com.brararen.idream.activity.WebViewActivity;
import com.brararen.idream.evets.OpenChallengeEvent;
import com.brararen.idream.data.db.model.ShuiQianStory;
import com.brararen.idream.data.db.dbhelper.ShuiQianStoryDao;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PostResponse;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import java.util.Map;
import com.brararen.idream.evets.OpenZhuMianEvent;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.RequestBody;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The fragment is its own click listener and SeekBar listener. One onClick switch on the view id
 * serves every player button, and the header SeekBar reports to onProgressChanged and
 * onStopTrackingTouch here.
 */
public class ZhuMianPager extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    // 收到喜马拉雅更新广播时，把当前播放的喜马拉雅音乐上报
    class XmlyReceiver extends BroadcastReceiver {
        /**
         * Registered for the UPDATAXMLY action in initReceive. It reads the track id the song
         * service currently reports and may upload a Ximalaya play record for it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // manager.getMusicID() is matched against UniqueID and only the first match is used.
            // An empty result skips the upload entirely.
            List<Berceuse> berceuseList = SleepDaoFactory.berceuseDao.queryBuilder()
                    .where(BerceuseDao.Properties.UniqueID.eq(manager.getMusicID())).list();
            if (berceuseList.size() > 0) {
                Berceuse berceuse = berceuseList.get(0);
                // The upload needs all of these: a non-null type other than 4 (the local type in
                // the play branches), a source equal to XIMALAYA, and a connected network. The
                // order matters because getType() is checked for null before intValue is called.
                if (berceuse.getType() != null && berceuse.getType().intValue() != 4
                        && berceuse.getSource().equals("XIMALAYA")
                        && NetUtils.isNetworkConnected(mactivity)) {
                    upmusic2ximalaya(berceuse.getXmlyId());
                }
            }
        }
    }

    /**
     * The song playback service shared through SnailApplication. Every song button, both progress
     * loops and most receivers read its play state, play type, position and duration.
     */
    private MusicServiceManager manager;
    public ViewPager mViewPager;
    private MixMusicServiceManager mMixMusicServiceManager;//与混合音乐相关的服务
    private MixMusicReceive1 mixMusicReceive1;
    /**
     * Round cover image in the collapsed toolbar. It is loaded from the track's image URL or set
     * to a local drawable for pillow and mix playback.
     */
    private ImageView mMusic_header;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 0;
    public static final int STATE_STOP = 2;

    /**
     * Message codes for mHandler. PROGRESS (2) runs the once-a-second song refresh loop and
     * PROGRESS_PILLOW (3) runs the pillow one, while codes 0 and 1 are the two banner steps. Calls
     * elsewhere that pass the literals 2 and 3 reach these same cases.
     */
    public static final int PROGRESS = 2;
    public static final int PROGRESS_PILLOW = 3;

    /**
     * Formats a count of seconds for the elapsed and total time labels. Song positions are in
     * milliseconds, so callers divide them by 1000 first, while pillow progress is already in
     * seconds.
     */
    private TransferTimeUtils timeUtils;
    private StopMusicReceive stopMusicReceive;
    private RelativeLayout mRl_content;
    private TabLayout mTabLayout;
    public View music_play_layout;
    private LinearLayout mZry_container;
    private LinearLayout mPager_container;
    private ImageView mMusic_manager;
    private MixMusicReceive2 mixMusicReceive2;
    private MixMusicReceive3 mixMusicReceive3;
    public View naturalmusic_play_layout;
    private AppBarLayout mAppBarLayout;
    public ImageButton mPlay_push_state;
    private ImageButton mPlay_next;
    private View mToolbar;
    private View mToolbar_container;
    private ImageView ivLeft;
    private ImageView ivRight;
    private ImageView ivUp;
    private Button bt_qushezhi;
    private LinearLayout ll_more;
    private TimeMusicManager timeMusicManager;
    private XmlyReceiver xmlyReceiver;
    public SeekBar mSeek_bar_play;
    private ImageButton mSong_play_xunhuan;
    private ImageButton mSong_play_time;
    private TextView mSong_play_tvtime;
    private ImageButton mSong_play_share;
    private TextView mTv_has_play_time;
    private TextView mTv_no_play_time;
    /**
     * Static, so every instance shares it. It holds the current stop timer in minutes, with 100
     * meaning the TIME_auto setting, and each timer method overwrites it from the MUSIC_PLAY_TIME
     * cache key before using it.
     */
    public static int play_time = 100;
    /**
     * The values setPlayTime cycles through and stores under MUSIC_PLAY_TIME: 100, then 10, 20,
     * 30, and back to 100.
     */
    public static final int TIME_auto = 100;
    public static final int TIME_thirty = 30;
    public static final int TIME_twenty = 20;
    public static final int TIME_ten = 10;

    /**
     * Mix slot ids remembered by the natural play/pause toggle between a stop and the next start.
     * They are cleared after each start, so an empty value means nothing is remembered for that
     * slot.
     */
    String playID1 = "";
    String playID2 = "";
    String playID3 = "";
    private ImageView mZry_line;
    /**
     * True while the header shows the natural-sound mix player instead of the song player. The
     * receivers mirror it into the IS_NATURAL_MUSIC cache key, and onResume and onHiddenChanged
     * read it back from there.
     */
    public boolean isZiRanYin = false;
    /**
     * Elapsed seconds of the current pillow track, counted on the phone. Each PROGRESS_PILLOW tick
     * adds one; changing track zeroes it, and dragging the bar sets it directly.
     */
    public int Pillow_progress = 0;
    private ImageButton naturlPlayXunhuan;
    private ImageButton naturlPlayStatues;
    private ImageButton naturlPlayLast;
    private ImageButton naturlPlayNext;
    private ImageButton naturlPlayShare;
    private ImageButton naturlPlayTime;
    public SVProgressHUD a2dpWaitingdialog;
    /**
     * The child pages are created once in initDatas and kept for the fragment's lifetime. Other
     * methods call their notifyList and setUiInfo methods and reach into their list views
     * directly.
     */
    public ZiRanyinPager ziRanyinPager;
    public UserDefinedMusicPager mUserDefinedMusicPager;
    public TextView mMusic_name;
    public TextView mMusic_author;
    private ImageView mMusic_bg;
    private CircleImageView mCiv_hypnotic_musicbg;
    public TextView mCollapse_music_name;
    private ImageView mLine;
    public ImageButton mHypnotic_play_push_state;
    public ImageButton mHypnotic_prev;
    public ImageButton mHypnotic_next;
    private RelativeLayout mMore_container;
    public JingPinMusicPager jingPinMusicPager;
    public ZhuMIanMusicPager mZhuMIanMusicPager;
    public ShuiQianStoryPager mShuiQianStoryPager;
    public NewGoodNightMusicPager mNewGoodNightMusicPager;
    public ZhenTouMusicPager mZhenTouMusicPager;
    private TextView mZiranyin_more;
    private RecyclerView mNatureRv;
    /**
     * Image URLs of the stored active banners. mHandler code 0 fills them, and the Banner uses
     * them when online or when stored rows exist.
     */
    private List<String> mBannerImages = new ArrayList<>();
    /**
     * Three copies of one local placeholder image. The Banner shows them only when offline with no
     * stored banner rows, and GlideImageLoader then casts each path to an Integer resource id.
     */
    private List<Integer> mBannerDefaultImages = new ArrayList<>();
    private Banner mBanner;
    /**
     * Active banner rows sorted by Sequence. Banner click positions index into this list, so its
     * order has to stay the same as mBannerImages.
     */
    private List<ZhuMianBanner> mHeadBannerDatas = new ArrayList<>();
    /**
     * The application context, used for caches, broadcasts and resources. Dialogs, activity starts
     * and most Glide calls use getActivity() instead.
     */
    private Context mactivity;
    /**
     * The host activity, cast once in onCreate. The cp banner link uses it to switch the main tab
     * and reach the sleep page's pager.
     */
    private MainActivity mainActivity;
    private LinearLayout ll_no_net;
    private ProgressBar pb_dodata;
    /**
     * The pages shown by the ViewPager. The adapter holds this same list object, so onResume and
     * onHiddenChanged insert or remove the pillow page here and then call notifyDataSetChanged.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private MyReceiver myReceiver;
    private LinearLayout ll_mengban_music;

    private DeleteMusicReceive deleteMusicReceive;
    private UpdataUiREceive updataUiREceive;

    /**
     * Bound to the looper of the thread that creates the fragment, so OkHttp callback threads post
     * here to touch views. Codes 0 and 1 form the banner pipeline; PROGRESS and PROGRESS_PILLOW
     * are the two loops that reschedule themselves.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String location = (String) msg.obj;
                    // Only the bannar location reads stored rows; other locations go straight to
                    // step 1. URLs are appended in the same order as mHeadBannerDatas, which is
                    // ascending Sequence among ACTIVED rows.
                    if ("bannar".equals(location)) {
                        // The query keeps only rows whose Status is ACTIVED, so rows the server
                        // marks otherwise are stored but never shown.
                        mHeadBannerDatas = SleepDaoFactory.zhuMianBannerDao.queryBuilder().where(ZhuMianBannerDao.Properties.Status.eq("ACTIVED")).orderAsc(ZhuMianBannerDao.Properties.Sequence).list();
                        for (int i = 0; i < mHeadBannerDatas.size(); i++) {
                            mBannerImages.add(mHeadBannerDatas.get(i).getImageUrl());
                        }
                    }
                    /**
                     * 在这儿对数据添加完以后，开始进行解析
                     */
                    handleBannerDatas(1, location);
                    break;
                case 1:
                    String locat = (String) msg.obj;
                    if ("bannar".equals(locat)) {
                        // With no stored rows the page content still shows when online, and the
                        // no-network panel replaces it only when offline. The loading spinner is
                        // hidden in every branch, including after a retry tap.
                        if (mHeadBannerDatas.size() == 0) {
                            if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                                ll_no_net.setVisibility(View.GONE);
                                mPager_container.setVisibility(View.VISIBLE);
                                pb_dodata.setVisibility(View.GONE);
                            } else {
                                ll_no_net.setVisibility(View.VISIBLE);
                                mPager_container.setVisibility(View.GONE);
                                pb_dodata.setVisibility(View.GONE);
                            }
                        } else {
                            ll_no_net.setVisibility(View.GONE);
                            mPager_container.setVisibility(View.VISIBLE);
                            pb_dodata.setVisibility(View.GONE);
                        }
                        // Banner rule: when FREE_ADVERTISING is false the banner is hidden. When
                        // it is true and online, the banner shows only if rows exist; when true
                        // and offline, it shows anyway. Each time it is shown, initBanner rebuilds
                        // it and picks the local placeholders when there are no rows.
                        if (SnailApplication.FREE_ADVERTISING) {
                            if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                                if (mHeadBannerDatas.size() == 0) {
                                    mBanner.setVisibility(View.GONE);
                                } else {
                                    mBanner.setVisibility(View.VISIBLE);
                                    initBanner();
                                }
                            } else {
                                mBanner.setVisibility(View.VISIBLE);
                                initBanner();
                            }
                        } else {
                            mBanner.setVisibility(View.GONE);
                        }

                    }

                    break;
                case PROGRESS:
                    // Both progress codes are cleared first, so starting either loop cancels the
                    // other and any duplicate of itself that is already queued.
                    removeMessages(PROGRESS_PILLOW);
                    removeMessages(PROGRESS);
                    // The loop reschedules itself only while the service reports playing. A pause
                    // therefore ends the loop until something sends PROGRESS again, such as the
                    // play button, onResume or MyReceiver.
                    if (manager.isPlaying()) {
                        mSeek_bar_play.setProgress(manager.getCurrentPosition());
                        // Positions are in milliseconds. For example, a position of 65000 becomes
                        // 65 before stringForTime formats it, and the total label is derived the
                        // same way from getDuration.
                        mTv_has_play_time.setText(timeUtils.stringForTime(manager.getCurrentPosition() / 1000));
                        mTv_no_play_time.setText(timeUtils.stringForTime(manager.getDuration() / 1000));
                        sendEmptyMessageDelayed(PROGRESS, 1000);
                    }
                    // The icons follow the live playing state on every tick, including the single
                    // last tick after playback stops, which sets them back to the play icon.
                    if (manager.isPlaying()) {
                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                        mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                    } else {
                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                        mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                    }
                    /**
                     * 每次更新时间，最好调用更新正在播放界面的时间的方法，而不是按顺序进行处理
                     */
                    setSongTimeBack(false);
                    showPlayModel(false);
                    break;
                case PROGRESS_PILLOW:
                    removeMessages(PROGRESS);
                    removeMessages(PROGRESS_PILLOW);
                    // Pillow progress is kept in seconds, so it goes to stringForTime without
                    // division. The bar's max here is the pillow track duration that the caller
                    // set before starting the loop.
                    mSeek_bar_play.setProgress(Pillow_progress);
                    mTv_has_play_time.setText(timeUtils.stringForTime(Pillow_progress));
                    mTv_no_play_time.setText(timeUtils.stringForTime(mSeek_bar_play.getMax()));
                    // The pillow's play state comes from the IS_PILLOW_MUSIC_PLAYING cache key,
                    // not from the song service.
                    if (CacheUtils.getBoolean(mactivity, "IS_PILLOW_MUSIC_PLAYING", false)) {
                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                        mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                    } else {
                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                        mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                    }
                    // Counts up one second per tick and stops at the max. With a max of 300 and
                    // progress 299, the tick moves to 300 and schedules one more; that tick shows
                    // 300 and, since 300 is not below 300, does not reschedule.
                    if (Pillow_progress < mSeek_bar_play.getMax()) {
                        Pillow_progress++;
                        sendEmptyMessageDelayed(PROGRESS_PILLOW, 1000);
                    }
                    setSongTimeBack(false);
                    showPlayModel(false);
                    // Refreshes the pillow page's list on every tick, but only when that page and
                    // its adapter exist.
                    if (mZhenTouMusicPager != null) {
                        if (mZhenTouMusicPager.pillowPagerAdapter != null)
                            mZhenTouMusicPager.pillowPagerAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * A page name taken from a sticky OpenZhuMianEvent. initViewPager reads Story or GoodNight
     * from it to choose the starting tab; any other value leaves the first tab.
     */
    private String mType = "";

    private List<NaturalMusic> mNaturalMusicDatas = new ArrayList<>();
    private List<Integer> mNatureImages = new ArrayList<>();
    private ZhuMianPagerAdapter mZhuMianPagerAdapter;
    private NatureAdapter mNatureAdapter;
    //自然音的position
    private int nuaturePosition = 1;
    /**
     * Candidate tracks for the one-time header fill in UpdataUiREceive.
     */
    private List<Berceuse> mBerceuses = new ArrayList<>();
    /**
     * True while the pillow page sits at index 0 of mFragments. getPageTitle shifts every title by
     * one when it is set, so it must change together with the list.
     */
    private boolean isZhenTou = false;
    /**
     * A scratch copy of all pillow tracks. It is queried again before each use so that its indices
     * line up with PILLOW_MUSIC_POSITION.
     */
    private List<PillowMusic> pillowMusicList = new ArrayList<>();
    /**
     * The display name setNuatureMusicName builds from up to three mix slots.
     */
    String mixMusicName = "";
    /**
     * Lets UpdataUiREceive fill the header only on the first broadcast it receives.
     */
    private boolean isFirst = true;

    /**
     * Registers with EventBus here, before the view exists, so a sticky OpenZhuMianEvent can set
     * mType before initViewPager reads it in onViewCreated. The services and the application
     * context come from SnailApplication, and initDatas starts the banner fetch and builds the
     * page list.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        manager = SnailApplication.serviceManager;
        timeUtils = new TransferTimeUtils();
        mMixMusicServiceManager = SnailApplication.musicServiceManager;
        mMixMusicServiceManager.initNatureMusic();
        timeMusicManager = SnailApplication.timeMusicManager;
        mactivity = SnailApplication.getContext();
        mainActivity = (MainActivity) getActivity();
        initDatas();
        // Built on the host activity, which getActivity() returns once the fragment is attached at
        // onCreate.
        a2dpWaitingdialog = new SVProgressHUD(getActivity());
    }

    /**
     * Starts the banner request first. It then fills the three placeholder images, the six child
     * pages in tab order, the natural music rows, and the four grid icons. This tab order must
     * match the titles getPageTitle returns when isZhenTou is false.
     */
    private void initDatas() {
        getDatasFromNet();
        mBannerDefaultImages.add(R.drawable.banner_zwt_pic);
        mBannerDefaultImages.add(R.drawable.banner_zwt_pic);
        mBannerDefaultImages.add(R.drawable.banner_zwt_pic);
        ziRanyinPager = new ZiRanyinPager();
        jingPinMusicPager = new JingPinMusicPager();
        mZhuMIanMusicPager = new ZhuMIanMusicPager();
        mShuiQianStoryPager = new ShuiQianStoryPager();
        mNewGoodNightMusicPager = new NewGoodNightMusicPager();
        mUserDefinedMusicPager = new UserDefinedMusicPager();
        mZhenTouMusicPager = new ZhenTouMusicPager();
        // Positions 0 to 5 here match the titles getPageTitle gives without the pillow page. The
        // pillow page is not added here; onResume and onHiddenChanged add it at index 0 when
        // needed.
        mFragments.add(ziRanyinPager);
        mFragments.add(jingPinMusicPager);
        mFragments.add(mZhuMIanMusicPager);
        mFragments.add(mShuiQianStoryPager);
        mFragments.add(mNewGoodNightMusicPager);
        mFragments.add(mUserDefinedMusicPager);
        getZiRanYinDatas();
        // Grid icons by position. NatureAdapter shows the icon at the same index as each natural
        // music row, so icon n always pairs with row n.
        mNatureImages.add(R.drawable.zry_yw_icon);
        mNatureImages.add(R.drawable.zry_fl_icon);
        mNatureImages.add(R.drawable.zry_chan_icon);
        mNatureImages.add(R.drawable.zry_sd_icon);
    }

    /**
     * The single entry point for loading banners. The retry tap on the no-network panel also uses
     * it.
     */
    private void getDatasFromNet() {
        getBannerDatasFromNet("bannar");
    }

    /**
     * Chooses an image density label for the request from the string form of the screen ratio.
     * 0.5625 asks for hdpi, 0.6 for xhdpi and 0.75 for xxhdpi, and any other string keeps the
     * xhdpi default. When offline it skips the request and posts code 0, so the stored rows are
     * shown.
     */
    private void getBannerDatasFromNet(final String location) {
        String scale = "" + SnailApplication.screenWidth / SnailApplication.screenHeight;
        String type = "xhdpi";

        switch (scale) {
            case "0.5625":
                type = "hdpi";
                break;
            case "0.6":
                type = "xhdpi";
                break;
            case "0.75":
                type = "xxhdpi";
                break;
        }
        /**
         * 在这儿判断一下是否连接上了网络,如果是连接着的就从网络拉去解析，
         * 如果是没有连接网络，就不从网络拉去
         */
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            initBannerNetDatas(location, type);
        } else {
            handleBannerDatas(0, location);
        }
    }

    /**
     * Registers eight receivers on the host activity, one action each, and unReceive removes them
     * in onDestroy. It runs from onViewCreated after initViews because every receiver touches
     * header views found there.
     */
    private void initReceive() {
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brararen.mobleplay.OPEN_COMPLETION");
        getActivity().registerReceiver(myReceiver, filter);
        xmlyReceiver = new XmlyReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.brararen.idream.MUSICPLAY.UPDATAXMLY");
        getActivity().registerReceiver(xmlyReceiver, filter1);
        mixMusicReceive1 = new MixMusicReceive1();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.brararen.mobleplay.OPEN_COMPLETION_PLAY1");
        getActivity().registerReceiver(mixMusicReceive1,filter2);
        mixMusicReceive2 = new MixMusicReceive2();
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("com.brararen.mobleplay.OPEN_COMPLETION_PLAY2");
        getActivity().registerReceiver(mixMusicReceive2, filter3);
        mixMusicReceive3 = new MixMusicReceive3();
        IntentFilter filter4 = new IntentFilter();
        filter4.addAction("com.brararen.mobleplay.OPEN_COMPLETION_PLAY3");
        getActivity().registerReceiver(mixMusicReceive3, filter4);
        stopMusicReceive = new StopMusicReceive();
        IntentFilter filter5 = new IntentFilter();
        filter5.addAction("com.brararen.mobleplay.STOP_MUSIC_TIMEDOWN");
        getActivity().registerReceiver(stopMusicReceive, filter5);
        deleteMusicReceive = new DeleteMusicReceive();
        IntentFilter filter6 = new IntentFilter();
        filter6.addAction("com.brararen.mobleplay.DELETE_PRESENT_MUSIC");
        getActivity().registerReceiver(deleteMusicReceive, filter6);
        updataUiREceive = new UpdataUiREceive();
        IntentFilter filter7 = new IntentFilter();
        filter7.addAction("com.brararen.ZHUMIAN_DATA_SUCCESS");
        getActivity().registerReceiver(updataUiREceive, filter7);
    }

    /**
     * Each null check covers a receiver that was never created, for example when the fragment is
     * destroyed without onViewCreated having run.
     */
    private void unReceive() {
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
        }
        if (xmlyReceiver != null) {
            getActivity().unregisterReceiver(xmlyReceiver);
        }
        if (mixMusicReceive1 != null) {
            getActivity().unregisterReceiver(mixMusicReceive1);
        }
        if (mixMusicReceive2 != null) {
            getActivity().unregisterReceiver(mixMusicReceive2);
        }
        if (mixMusicReceive3 != null) {
            getActivity().unregisterReceiver(mixMusicReceive3);
        }
        if (stopMusicReceive != null) {
            getActivity().unregisterReceiver(stopMusicReceive);
        }
        if (deleteMusicReceive != null) {
            getActivity().unregisterReceiver(deleteMusicReceive);
        }
        if (updataUiREceive != null) {
            getActivity().unregisterReceiver(updataUiREceive);
        }
    }

    /**
     * 这个方法发送消息给mHandler，由它解析bannar数据并设置在UI上显示
     */
    private void handleBannerDatas(int what, String loaction) {
        // A new Message carries the location string. Code 0 reads the stored rows and then posts
        // code 1, which updates the views. Going through mHandler lets network callback threads
        // call this method.
        Message msg = new Message();
        msg.what = what;
        msg.obj = loaction;
        mHandler.sendMessage(msg);
    }

    /**
     * Builds the request on a new thread, then queues it with OkHttp's enqueue, so the response
     * arrives on an OkHttp thread. A failure, a non-success response and bad JSON all still post
     * code 0, so the page falls back to the stored rows.
     */
    private void initBannerNetDatas(final String location, final String type) {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Query parameters: the density type, the fixed device ANDROID, and the
                        // location. Httputil.getRequestParams turns them into the query string.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", type);
                        map.put("device", "ANDROID");
                        map.put("location", location);
                        String remoteURL = null;
                        try {
                            // The API path is appended to Httputil.baseurl, followed by the
                            // encoded parameters. getRequestParams can throw
                            // UnsupportedEncodingException, which the catch below handles.
                            remoteURL = Httputil.baseurl + "/snail/v1/lullabyAd/get" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                            Log.d("助眠Bannerurl=" + remoteURL);
                            // The client comes from Httputil.getOKhttpClientForSS. A one-second
                            // connect timeout is then set on it, so an unreachable server reaches
                            // onFailure and the stored-row fallback quickly.
                            OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                            client.setConnectTimeout(1000L, TimeUnit.MILLISECONDS);
                            Request request = new Request.Builder()
                                    .url(remoteURL).get().build();
                            Call call = client.newCall(request);
                            call.enqueue(new com.squareup.okhttp.Callback() {
                                @Override
                                public void onFailure(Request request, IOException e) {
                                    handleBannerDatas(0, location);
                                }

                                @Override
                                public void onResponse(Response response) throws IOException {
                                    // Only a successful status reads the body, and it is parsed
                                    // right here on the callback thread. Views are touched only
                                    // later through mHandler.
                                    if (response.isSuccessful()) {
                                        String json = response.body().string();
                                        Log.d("助眠BannerJson=" + json);
                                        parseBannerJson(json, location);
                                    } else {
                                        handleBannerDatas(0, location);
                                    }
                                }
                            });
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
        ).start();
    }


    /**
     * Runs on the OkHttp callback thread. When message is OK, the stored banners are replaced:
     * every row is deleted, then each entity is inserted, so an empty entities array leaves the
     * table empty. Every outcome ends in code 0, which reads the table on the main thread.
     */
    private void parseBannerJson(String json, String location) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String message = jsonObject.getString("message");
            if ("OK".equals(message)) {
                if ("bannar".equals(location)) {
                    // The deletion happens only for the bannar location, and before any entity is
                    // read.
                    SleepDaoFactory.zhuMianBannerDao.deleteAll();
                }
                JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                JSONArray jsonArray = jsonObject1.getJSONArray("entities");
                for (int i = 0; i < jsonArray.length(); i++) {
                    if ("bannar".equals(location)) {
                        ZhuMianBanner bannerBean = new ZhuMianBanner();
                        JSONObject subJsonObject = jsonArray.getJSONObject(i);
                        // optString, optLong and optInt return default values instead of throwing
                        // for missing keys, so one incomplete entity is still stored.
                        bannerBean.setUnique(subJsonObject.optString("unique"));
                        bannerBean.setCreated(subJsonObject.optLong("created"));
                        bannerBean.setUpdated(subJsonObject.optLong("updated"));
                        bannerBean.setStart(subJsonObject.optLong("start"));
                        bannerBean.setEnd(subJsonObject.optLong("end"));
                        bannerBean.setStatus(subJsonObject.optString("status"));
                        bannerBean.setImageUrl(subJsonObject.optString("image"));
                        bannerBean.setDownLoadUrl(subJsonObject.optString("url"));
                        bannerBean.setIsShare(subJsonObject.optString("isShare"));
                        bannerBean.setShareTitle(subJsonObject.optString("shareTitle"));
                        bannerBean.setShareContent(subJsonObject.optString("shareContent"));
                        bannerBean.setDescription(subJsonObject.optString("description"));
                        bannerBean.setEvent(subJsonObject.optString("event"));
                        // Sequence drives the orderAsc in mHandler code 0, so it decides the
                        // banner order.
                        bannerBean.setSequence(subJsonObject.optInt("sequence"));
                        bannerBean.setLinkType(subJsonObject.optString("linkType"));

                        SleepDaoFactory.zhuMianBannerDao.insert(bannerBean);
                    }
                }
                // Both the OK branch and the non-OK branch post code 0. The non-OK branch leaves
                // the stored rows untouched, so the last good list is shown.
                handleBannerDatas(0, location);
            } else {
                handleBannerDatas(0, location);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handleBannerDatas(0, location);
        }
    }


    /**
     * Reloads the type 1 natural music rows behind the grid. Callers follow it with
     * mNatureAdapter.notifyDataSetChanged so the grid shows the new selection and play flags.
     */
    private void getZiRanYinDatas() {
        //自然音
        mNaturalMusicDatas = SleepDaoFactory.naturalMusicDao
                .queryBuilder()
                .where(NaturalMusicDao.Properties.Type.eq(1))
                .list();
    }

    /**
     * Only inflates the layout; every view lookup happens in onViewCreated.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_zhu_mian, container, false);
        return view;
    }

    /**
     * Order matters here. initViews finds every view, initEvents attaches listeners to those
     * views, and initReceive runs last so every view a receiver touches has already been found.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initEvents();
        initReceive();
    }

    /**
     * Hides the spinner and the no-network panel until banner step 1 decides their state. It then
     * finds views section by section and installs the AppBar offset listener that fades the header
     * during scrolling.
     */
    private void initViews(View view) {

        pb_dodata = (ProgressBar) view.findViewById(R.id.pb_dodata);
        pb_dodata.setVisibility(View.GONE);

        ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
        ll_no_net.setVisibility(View.GONE);

        mPager_container = (LinearLayout) view.findViewById(R.id.pager_container);
        mBanner = (Banner) view.findViewById(R.id.banner);
        initToolbar(view);
        initCollapseHead(view);
        initViewPager(view);
        initNatureMusicViews(view);

        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        mToolbar = view.findViewById(R.id.toolbar);
        // verticalOffset is 0 when the bar is fully expanded and minus the total scroll range when
        // it is fully collapsed.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fully expanded: the toolbar is hidden, the matching header player is shown at
                // full opacity, and nested scrolling is turned off on the story and good night
                // lists.
                if (verticalOffset == 0) {
                    mToolbar.setVisibility(View.GONE);
                    mToolbar_container.setVisibility(View.GONE);
                    if (isZiRanYin) {
                        naturalmusic_play_layout.setVisibility(View.VISIBLE);
                    } else {
                        music_play_layout.setVisibility(View.VISIBLE);
                        // The cover reloads only when a song is playing; a paused song keeps its
                        // current image.
                        if (manager.isPlaying()) {
                            setMusicIcon(manager.getMusicID());
                        }
                    }
                    mBanner.setAlpha(1);
                    mZry_container.setAlpha(1);
                    mMore_container.setAlpha(1);
                    mZry_line.setAlpha(0.1f);
                    mCollapse_music_name.setTextColor(Color.argb(255, 255, 255, 255));
                    //RecyclerView 跟NestedScrollView 滑动兼容
                    if (mShuiQianStoryPager != null && mShuiQianStoryPager.mRv != null) {
                        mShuiQianStoryPager.mRv.setNestedScrollingEnabled(false);
                    }
                    if (mNewGoodNightMusicPager != null && mNewGoodNightMusicPager.music_listview != null) {
                        mNewGoodNightMusicPager.music_listview.setNestedScrollingEnabled(false);
                    }
                } else if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    mToolbar_container.setVisibility(View.VISIBLE);
                    mToolbar.setVisibility(View.VISIBLE);
                    if (isZiRanYin) {
                        naturalmusic_play_layout.setVisibility(View.INVISIBLE);
                    } else {
                        music_play_layout.setVisibility(View.INVISIBLE);
                    }
                    setToolbarAlpha(255);
                    mLine.setAlpha(0.1f);

                    mBanner.setAlpha(0);
                    mZry_container.setAlpha(0);
                    mMore_container.setAlpha(0);
                    mZry_line.setAlpha(0);
                    mCollapse_music_name.setTextColor(Color.argb(0, 255, 255, 255));
                    //RecyclerView 跟NestedScrollView 滑动兼容
                    if (mShuiQianStoryPager != null && mShuiQianStoryPager.mRv != null) {
                        mShuiQianStoryPager.mRv.setNestedScrollingEnabled(true);
                    }
                    if (mNewGoodNightMusicPager != null && mNewGoodNightMusicPager.music_listview != null) {
                        mNewGoodNightMusicPager.music_listview.setNestedScrollingEnabled(true);
                    }
                } else {
                    // Partly collapsed: header opacity falls linearly with the offset. With a
                    // range of 400 and an offset of -100, abs3 is 0.75, alpha is 63 (255 × 0.25 =
                    // 63.75, truncated), and the title alpha is 192.
                    float abs3 = 1.0f - ((Math.abs(verticalOffset)) / (appBarLayout.getTotalScrollRange() + 0.0f));
                    mBanner.setAlpha(abs3);
                    mZry_container.setAlpha(abs3);
                    mMore_container.setAlpha(abs3);
                    int alpha = (int) (255 * (Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() + 0.0f)));
                    mCollapse_music_name.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
                    // The toolbar fades only after a full collapse has made it visible. From then
                    // on, its alpha follows the offset on the way back down.
                    if (mToolbar.getVisibility() == View.VISIBLE) {
                        int alpha1 = (int) (255 * (Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() + 0.0f)));
                        setToolbarAlpha(alpha1);
                    }
                }
            }
        });
    }

    /**
     * Sets up the natural sound grid, the overlay panel that can replace it, and the button on
     * that panel.
     */
    private void initNatureMusicViews(View view) {

        mNatureRv = (RecyclerView) view.findViewById(R.id.natureRv);
        ll_more = (LinearLayout) view.findViewById(R.id.ll_more);

        ll_mengban_music = (LinearLayout) view.findViewById(R.id.ll_mengban_music);
        bt_qushezhi = (Button) view.findViewById(R.id.bt_qushezhi);

        // With Bluetooth on and BLE connected, S1 models get a write command carrying the device
        // id bytes and S2 only logs. The system Bluetooth settings then open, and one phone brand
        // drops all BLE links. With Bluetooth on but BLE not connected, a notice dialog appears;
        // with Bluetooth off, the settings open straight away.
        bt_qushezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SnailApplication.bluetoothMain.isBluetoothOpen()) {
                    if (SnailApplication.isBleConnected) {
                        String device_model = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                        switch (device_model) {
                            case "S1":
                                WriteCommand.getIntance().writeCommand(SnailApplication.bluetoothMain.bluetoothGatt, BleUUID.CHARACTERISTIC_SETTING_A2DP_DISCOVERY, SnailApplication.DevicesID.getBytes());
                                break;
                            case "S2":
                                Log.d("S2打开A2DP");
                                break;
                            default:
                                break;
                        }
                        getActivity().startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                        // SysUtils.getBrandInfo is compared with one brand string, and only that
                        // brand calls disconnectall after the settings screen is started.
                        if (SysUtils.getBrandInfo().equals("OPPO")) {
                            SnailApplication.bluetoothMain.disconnectall();
                        }
                    } else {
                        final com.brararen.idream.view.dialog.AlertDialog iosDialog = new com.brararen.idream.view.dialog.AlertDialog(getActivity());
                        iosDialog.builder().setTitle(getResources().getString(R.string.yet_connect_pillow)).setPositiveButton(getResources().getString(R.string.OK), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        iosDialog.show();
                    }
                } else {
                    getActivity().startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                }
            }
        });

        // Four columns, matching the four grid icons.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        mNatureRv.setLayoutManager(gridLayoutManager);
        mNatureRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = layoutParams.getViewAdapterPosition();
                outRect.set(0, UIUtils.dip2px(5),
                        0, UIUtils.dip2px(6));
            }
        });
        mNatureAdapter = new NatureAdapter();
        mNatureRv.setAdapter(mNatureAdapter);
    }

    /**
     * Decides whether the overlay panel covers the grid. The overlay shows only when a pillow is
     * bound, the model is S1, MODE_STATE is 2, and either BLE is down or A2DP_BIND_STATUS is 0.
     * Every other case shows the grid. Example: a bound S1 in mode 2 with BLE up and status 1
     * shows the grid.
     */
    public void setUiInfo() {
        int is_binding_pillow = CacheUtils.getInt(mactivity, "IS_BINDING_PILLOW", 0);
        String bind_device_model = CacheUtils.getString(getActivity(), "BING_DEVICE_MODEL", "S1");
        if (is_binding_pillow == 0) {//没枕头
            removeMengban();
        } else if (bind_device_model.equals("S1")) {
            if (CacheUtils.getInt(mactivity, "MODE_STATE", 1) != 2) {
                removeMengban();
            } else if (bind_device_model.equals("S1")) {
                if (SnailApplication.isBleConnected) {//蓝牙是否连接
                    int a2dpstate = CacheUtils.getInt(mactivity, "A2DP_BIND_STATUS", 0);
                    if (a2dpstate == 0) {//未连接上a2dp
                        addMengban();
                    } else {
                        removeMengban();
                    }
                } else {
                    addMengban();
                }
            } else {
                removeMengban();
            }
        } else {
            removeMengban();
        }
    }

    /**
     * Replaces the grid and its "more" row with the overlay panel. The null check skips calls that
     * arrive before initViews.
     */
    public void addMengban() {
        if (mNatureRv != null) {
            mNatureRv.setVisibility(View.GONE);
            ll_more.setVisibility(View.GONE);
            ll_mengban_music.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The inverse of addMengban, with the same null check.
     */
    public void removeMengban() {
        if (mNatureRv != null) {
            mNatureRv.setVisibility(View.VISIBLE);
            ll_more.setVisibility(View.VISIBLE);
            ll_mengban_music.setVisibility(View.GONE);
        }
    }


    /**
     * Every player button routes to onClick by view id; only the no-network panel has its own
     * listener.
     */
    private void initEvents() {
        mZiranyin_more.setOnClickListener(this);
        mMusic_manager.setOnClickListener(this);
        mPlay_push_state.setOnClickListener(this);
        mPlay_next.setOnClickListener(this);
        mHypnotic_play_push_state.setOnClickListener(this);
        mHypnotic_prev.setOnClickListener(this);
        mHypnotic_next.setOnClickListener(this);
        mSong_play_xunhuan.setOnClickListener(this);
        mSong_play_time.setOnClickListener(this);
        mSong_play_share.setOnClickListener(this);
        naturlPlayStatues.setOnClickListener(this);
        naturlPlayLast.setOnClickListener(this);
        naturlPlayNext.setOnClickListener(this);
        naturlPlayXunhuan.setOnClickListener(this);
        naturlPlayTime.setOnClickListener(this);
        naturlPlayShare.setOnClickListener(this);

        // Online: shows the spinner and fetches the banners again, and banner step 1 then hides
        // the panel. Offline: shows a dialog whose positive button opens the system settings and
        // whose negative button does nothing.
        ll_no_net.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {//有网络
                    pb_dodata.setVisibility(View.VISIBLE);
                    getDatasFromNet();
                } else {//没有网络
                    com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(getActivity()).builder();
                    dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
                    dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    dialog.show();

                }
            }
        });
    }

    /**
     * One switch on the clicked view's id. Song buttons branch on MODE_STATE (1 is non-pillow
     * mode, per the branch comments), BING_DEVICE_MODEL, BLE and A2DP state, and the song
     * service's play type. Mix buttons go to the mix service.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Request code 1234 returns through onActivityResult, which reloads the song lists.
            case R.id.music_manager:
                startActivityForResult(new Intent(mactivity, MusicManagerNewActivity.class), 1234);
                break;
            case R.id.hypnotic_play_push_state: {

                // MODE_STATE defaults to 1, so a missing key takes the non-pillow path.
                int pillow_state = CacheUtils.getInt(mactivity, "MODE_STATE", 1);
                if (pillow_state == 1) {
                    //非枕边模式
                    int playstate = manager.getPlaystate();
                    // Play states 0 and 5 take the first-play path, which opens a track by index;
                    // any other state toggles the track already open.
                    if (playstate != 0 && playstate != 5) {
                        //非第一次
                        if (manager.isPlaying()) {
                            mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                            mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                            manager.paush();
                            // 2 is PROGRESS, so removing it stops the progress loop while paused.
                            mHandler.removeMessages(2);//刷新进度
                        } else {
                            mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                            mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                            manager.play();
                            int masterMusicDuration = manager.getDuration();
                            // The max is reset before the loop restarts, so the bar's scale
                            // matches this track's duration in milliseconds.
                            mSeek_bar_play.setMax(masterMusicDuration);
                            mHandler.sendEmptyMessage(2);//刷新进度
                            //音乐播放状态改变
                            BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                            EventBus.getDefault().post(bluetoothEvent);
                        }
                    } else {
                        //第一次播放
                        //判断当前选择播放源
                        if (manager.getplaymusictype() == 1) {//原创
                            // First play for type 1 uses the same order as elsewhere (newest
                            // Updated first, then name) and the ACTIVED filter. The list is used
                            // only to check that it has entries and to read the download flag at
                            // the saved index.
                            List<Berceuse> yuanchuangList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(1)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            if (yuanchuangList.size() > 0) {
                                // LAST_PLAYMUSIC_POSITION indexes this list. The service opens
                                // that index on a new thread while this thread checks the same
                                // entry.
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();
                                // If the entry is not downloaded (downflag other than 1) and there
                                // is no network, this broadcasts MUSIC_ERRER and sets play state
                                // 5. State 5 sends the next tap back through this first-play
                                // branch.
                                if (yuanchuangList.get(position).getDownflag() != 1 && !NetUtils.isNetworkConnected(mactivity)) {
                                    Intent errerIntent = new Intent("com.brararen.MUSIC_ERRER");
                                    mactivity.sendBroadcast(errerIntent);
                                    manager.setPlayState(5);
                                }
                            } else {
                                // Every list type shows the same empty-list message.
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 5) {//元气
                            // Type 5 repeats the type 1 steps with its own list.
                            List<Berceuse> yuanqiList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(5)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            if (yuanqiList.size() > 0) {
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();
                                if (yuanqiList.get(position).getDownflag() != 1 && !NetUtils.isNetworkConnected(mactivity)) {
                                    Intent errerIntent = new Intent("com.brararen.MUSIC_ERRER");
                                    mactivity.sendBroadcast(errerIntent);
                                    manager.setPlayState(5);
                                }
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 2) {//专辑
                            // Album tracks are limited to the album id saved under ALBUM_ID; a
                            // missing key filters by an empty id.
                            String zhuanjiid = CacheUtils.getString(mactivity, "ALBUM_ID", "");
                            List<Berceuse> zhuanjiList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(2)).where(BerceuseDao.Properties.Zhuanjiid.eq(zhuanjiid)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            if (zhuanjiList.size() > 0) {
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();
                                if (zhuanjiList.get(position).getDownflag() != 1 && !NetUtils.isNetworkConnected(mactivity)) {
                                    Intent errerIntent = new Intent("com.brararen.MUSIC_ERRER");
                                    mactivity.sendBroadcast(errerIntent);
                                    manager.setPlayState(5);
                                }
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 3) {//睡前
                            // Type 3 repeats the same steps with its own list.
                            List<Berceuse> shuiqianList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(3)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            if (shuiqianList.size() > 0) {
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();
                                if (shuiqianList.get(position).getDownflag() != 1 && !NetUtils.isNetworkConnected(mactivity)) {
                                    Intent errerIntent = new Intent("com.brararen.MUSIC_ERRER");
                                    mactivity.sendBroadcast(errerIntent);
                                    manager.setPlayState(5);
                                }
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 4) {//本地
                            // Local tracks (type 4) skip the ACTIVED filter and the download
                            // check, and an empty list shows no message.
                            List<Berceuse> localList = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(4)).list();
                            if (localList.size() > 0) {
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();
                            }
                        }
                    }
                } else {
                    //枕边模式
                    //判断是否连接蓝牙
                    String model = CacheUtils.getString(mactivity, "BING_DEVICE_MODEL", "S1");
                    // Pillow mode continues only with BLE up, except that S2 models continue
                    // without it. Otherwise the notice dialog appears.
                    if (SnailApplication.isBleConnected || model.equals("S2")) {
                        int playstate = manager.getPlaystate();
                        if (playstate != 0 && playstate != 5) {
                            //非第一次
                            if (manager.getplaymusictype() == 0) {
                                // Play type 0 is the pillow track list. The button toggles the
                                // pillow, either sending a pause command or calling
                                // playPillowMusic for the track at PILLOW_MUSIC_POSITION.
                                int pillow_position = CacheUtils.getInt(mactivity, "PILLOW_MUSIC_POSITION", 0);
                                pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();//从数据库中查询枕边音乐数据
                                PillowMusic pillowmusic = pillowMusicList.get(pillow_position);
                                if (CacheUtils.getBoolean(mactivity, "IS_PILLOW_MUSIC_PLAYING", false)) {//枕边音乐正在播放时，停止播放
                                    SnailApplication.commandControler.addPausePillowMusicCommand();
                                    mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                                    mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                                    mHandler.removeMessages(3);//刷新进度
                                    mZhenTouMusicPager.notifyList();//刷新数据
                                } else {//枕边音乐停止播放时，播放
                                    playPillowMusic(pillowmusic);
                                    mZhenTouMusicPager.notifyList();//刷新数据
                                }
                            } else {
                                // The A2DP status defaults to 1 here. Any other value blocks
                                // playback with the notice dialog unless the model is S2.
                                int a2dpstate = CacheUtils.getInt(mactivity, "A2DP_BIND_STATUS", 1);//获取手机连接状态
                                if (a2dpstate != 1 && !model.equals("S2")) {
                                    showDuanKaiDialog();
                                } else if (manager.isPlaying()) {
                                    mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                                    mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                                    manager.paush();
                                    mHandler.removeMessages(2);//刷新进度
                                } else {
                                    mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                                    mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                                    manager.play();
                                    int masterMusicDuration = manager.getDuration();
                                    mSeek_bar_play.setMax(masterMusicDuration);
                                    mHandler.sendEmptyMessage(2);//刷新进度
                                    //音乐播放状态改变
                                    BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                    EventBus.getDefault().post(bluetoothEvent);
                                }
                            }
                        } else {
                            //第一次播放
                            //判断当前选择播放源
                            int a2dpstate = CacheUtils.getInt(mactivity, "A2DP_BIND_STATUS", 1);//获取手机连接状态
                            // Each type first checks the A2DP gate, then checks that its list has
                            // entries, then opens the saved index on a new thread.
                            if (manager.getplaymusictype() == 1) {//原创
                                if (a2dpstate != 1 && !model.equals("S2")) {
                                    showDuanKaiDialog();
                                } else if (SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).where(BerceuseDao.Properties.Type.eq(1)).list().size() > 0) {
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                            manager.openAudio(position);
                                            // Inside this branch, a status other than 1 can only
                                            // happen for S2 models, because the gate above stops
                                            // the rest. So the device sync event goes out only for
                                            // S2.
                                            if (a2dpstate != 1) {
                                                //音乐播放状态改变，刷新设备状态
                                                BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                                EventBus.getDefault().post(bluetoothEvent);
                                            }
                                        }
                                    }.start();
                                } else {
                                    showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                }
                            } else if (manager.getplaymusictype() == 5) {//元气
                                if (a2dpstate != 1 && !model.equals("S2")) {
                                    showDuanKaiDialog();
                                } else if (SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).where(BerceuseDao.Properties.Type.eq(5)).list().size() > 0) {
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                            manager.openAudio(position);
                                            if (a2dpstate != 1) {
                                                //音乐播放状态改变，刷新设备状态
                                                BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                                EventBus.getDefault().post(bluetoothEvent);
                                            }
                                        }
                                    }.start();
                                } else {
                                    showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                }
                            } else if (manager.getplaymusictype() == 2) {//专辑
                                if (a2dpstate != 1 && !model.equals("S2")) {
                                    showDuanKaiDialog();
                                } else {
                                    String zhuanjiid = CacheUtils.getString(mactivity, "ALBUM_ID", "");
                                    if (SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(2)).where(BerceuseDao.Properties.Zhuanjiid.eq(zhuanjiid)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list().size() > 0) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                                manager.openAudio(position);
                                            }
                                        }.start();
                                        // Here the sync event is posted on the main thread right
                                        // after the open thread starts. As in the type 1 branch,
                                        // it reaches only S2 models.
                                        if (a2dpstate != 1) {
                                            //音乐播放状态改变，刷新设备状态
                                            BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                            EventBus.getDefault().post(bluetoothEvent);
                                        }
                                    } else {
                                        showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                    }
                                }
                            } else if (manager.getplaymusictype() == 3) {//睡前
                                if (a2dpstate != 1 && !model.equals("S2")) {
                                    showDuanKaiDialog();
                                } else if (SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(3)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list().size() > 0) {
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                            manager.openAudio(position);
                                        }
                                    }.start();
                                } else {
                                    showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                }
                            } else if (manager.getplaymusictype() == 4) {//本地
                                if (a2dpstate != 1 && !model.equals("S2")) {
                                    showDuanKaiDialog();
                                } else if (SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(4)).list().size() > 0) {
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                            manager.openAudio(position);
                                        }
                                    }.start();
                                }
                            } else {
                                // Any other play type, such as 0 on a first play, starts the
                                // pillow list from its first track. The saved index resets to 0,
                                // the play state becomes 3 and the play type becomes 0, so later
                                // taps take the toggle branch.
                                CacheUtils.putInt(mactivity, "PILLOW_MUSIC_POSITION", 0);
                                pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();//从数据库中查询枕边音乐数据
                                if (pillowMusicList != null && pillowMusicList.size() > 0) {
                                    PillowMusic musicData = pillowMusicList.get(0);
                                    manager.setPlayState(3);
                                    manager.setPlaymusictype(0);
                                    playPillowMusic(musicData);
                                    // The max is set after playPillowMusic, which has already read
                                    // the bar's current progress as the start point.
                                    mSeek_bar_play.setMax(musicData.getDuration());
                                    mCiv_hypnotic_musicbg.setImageResource(R.drawable.hypnotic_bofang_bg);//设置背景图片
                                    mMusic_header.setImageResource(R.drawable.xlb_zry_pic);
                                    mCollapse_music_name.setText(musicData.getMuicname());
                                    mMusic_name.setText(musicData.getMuicname());
                                    mMusic_author.setText(musicData.getSinger());
                                }
                            }
                        }
                    } else {
                        //弹出提示框--请开启蓝牙
                        showDuanKaiDialog();
                    }

                }
                break;
            }
            case R.id.hypnotic_prev: {

                // For S2 in mode 2 with an A2DP status other than 1, posts the device sync event
                // before the normal previous-track handling.
                int prevmode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                String prevbindDeviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                int preva2dpstate = CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", 1);//获取手机连接状态
                if (prevmode == 2 && preva2dpstate != 1 && prevbindDeviceModel.equals("S2")) {
                    //同步设备音乐类型
                    BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                    EventBus.getDefault().post(bluetoothEvent);
                }

                // MODE_STATE is read again. Mode 1 uses the song service, and any other mode needs
                // BLE.
                int mode_state = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                if (mode_state == 1) {
                    // Album play (type 2) calls preManual without checking the list. Other types
                    // need at least one track, and type 4 counts all its rows, not only ACTIVED
                    // ones.
                    if (manager.getplaymusictype() == 2) {
                        manager.preManual();
                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                        mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                    } else {
                        List<Berceuse> all;
                        if (manager.getplaymusictype() != 4) {
                            all = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                        } else {
                            all = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).list();
                        }

                        if (all.size() > 0) {
                            manager.preManual();
                            mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                            mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                        } else {
                            showToast(getResources().getString(R.string.yuanchuang_list_empty));
                        }
                    }
                } else {
                    if (SnailApplication.isBleConnected) {
                        // Play type 0 steps through the pillow list using the index saved under
                        // PILLOW_MUSIC_POSITION.
                        if (manager.getplaymusictype() == 0) {
                            int pillowmusictmp = CacheUtils.getInt(mactivity, "PILLOW_MUSIC_POSITION", 0);
                            pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();//从数据库中查询枕边音乐数据

                            // Steps back and wraps: with 5 pillow tracks, index 0 becomes 4. The
                            // bar, labels and saved index all follow the new track, and
                            // Pillow_progress is zeroed before playPillowMusic reads the bar.
                            pillowmusictmp--;
                            if (pillowmusictmp < 0) {
                                pillowmusictmp = pillowMusicList.size() - 1;
                            }

                            PillowMusic pillowMusictmp = pillowMusicList.get(pillowmusictmp);
                            mSeek_bar_play.setMax(pillowMusictmp.getDuration());
                            Pillow_progress = 0;
                            mSeek_bar_play.setProgress(Pillow_progress);
                            mCollapse_music_name.setText(pillowMusictmp.getMuicname());
                            mMusic_name.setText(pillowMusictmp.getMuicname());
                            mMusic_author.setText(pillowMusictmp.getSinger());

                            playPillowMusic(pillowMusictmp);

                            // The new index is saved after the command goes out, so the next
                            // previous or next step starts from it.
                            CacheUtils.putInt(mactivity, "PILLOW_MUSIC_POSITION", pillowmusictmp);
                        } else {
                            //判断当前选择播放源
                            int a2dpstate = CacheUtils.getInt(mactivity, "A2DP_BIND_STATUS", 1);//获取手机连接状态
                            // In pillow mode, non-pillow types need A2DP status 1, and the track
                            // count here ignores the ACTIVED filter.
                            if (a2dpstate == 1) {//连接
                                List<Berceuse> localList = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).list();

                                if (localList.size() > 0) {
                                    manager.preManual();
                                    mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                                    mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                                } else {
                                    showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                }
                            } else {
                                showDuanKaiDialog();
                            }
                        }

                    } else {
                        //弹出提示框--请开启蓝牙
                        showDuanKaiDialog();
                    }

                }

                break;
            }
            case R.id.hypnotic_next: {
                int mode_state1 = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                String pillowmodel=CacheUtils.getString(mactivity, "BING_DEVICE_MODEL", "S1");
                // S2 models always use the song service here, whatever the mode. Other models use
                // it only in mode 1.
                if (pillowmodel.equals("S2") || mode_state1 == 1) {
                    if (manager.getplaymusictype() == 2) {
                        manager.nextManual();
                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                        mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                    } else {
                        List<Berceuse> all;
                        if (manager.getplaymusictype() != 4) {
                            all = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                        } else {
                            all = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).list();
                        }

                        if (all.size() > 0) {
                            manager.nextManual();
                            mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                            mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                        } else {
                            showToast(getResources().getString(R.string.yuanchuang_list_empty));
                        }
                    }
                } else {
                    if (SnailApplication.isBleConnected) {

                        if (manager.getplaymusictype() == 0) {
                            int pillowmusictmp = CacheUtils.getInt(mactivity, "PILLOW_MUSIC_POSITION", 0);
                            pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();//从数据库中查询枕边音乐数据

                            // Steps forward and wraps: with 5 tracks, index 4 becomes 0.
                            pillowmusictmp++;
                            if (pillowmusictmp >= pillowMusicList.size()) {
                                pillowmusictmp = 0;
                            }

                            PillowMusic pillowMusictmp = pillowMusicList.get(pillowmusictmp);
                            mSeek_bar_play.setMax(pillowMusictmp.getDuration());
                            Pillow_progress = 0;
                            mSeek_bar_play.setProgress(Pillow_progress);
                            mCollapse_music_name.setText(pillowMusictmp.getMuicname());
                            mMusic_name.setText(pillowMusictmp.getMuicname());
                            mMusic_author.setText(pillowMusictmp.getSinger());

                            playPillowMusic(pillowMusictmp);

                            CacheUtils.putInt(mactivity, "PILLOW_MUSIC_POSITION", pillowmusictmp);
                        } else {
                            //判断当前选择播放源
                            int a2dpstate = CacheUtils.getInt(mactivity, "A2DP_BIND_STATUS", 1);//获取手机连接状态
                            if (a2dpstate == 1) {//连接
                                List<Berceuse> localList = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).list();

                                if (localList.size() > 0) {
                                    manager.nextManual();
                                    mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                                    mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                                } else {
                                    showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                }
                            } else {
                                showDuanKaiDialog();
                            }
                        }

                    } else {
                        //弹出提示框--请开启蓝牙
                        showDuanKaiDialog();
                    }

                }
                break;
            }
            case R.id.song_play_xunhuan:
                setplaymodel();
                break;
            case R.id.song_play_time:
                setPlayTime();
                break;
            case R.id.song_play_share:
                ShareUtils.showShare(SnailApplication.getApplication(), null, true);
                break;
            case R.id.ziranyin_more:
                // Opens the full natural sound page only when online; otherwise noNet shows a
                // dialog.
                if (NetUtils.isNetworkConnected(getContext())) {
                    getActivity().startActivity(new Intent(getContext(), ZiRanYinActivity.class));
                } else {
                    noNet();
                }
                break;
            case R.id.naturl_play_statues:

                // Play/pause for the natural mix. Each non-empty slot id is looked up with
                // uniqueOrThrow, which throws DaoException when no single row matches. The catch
                // then skips the rest of the toggle and the grid refresh.
                try {
                    NaturalMusic mixdata1 = null;
                    NaturalMusic mixdata2 = null;
                    NaturalMusic mixdata3 = null;
                    if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId1())) {
                        mixdata1 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId1())).uniqueOrThrow();
                    }
                    if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId2())) {
                        mixdata2 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId2())).uniqueOrThrow();
                    }
                    if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId3())) {
                        mixdata3 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId3())).uniqueOrThrow();
                    }
                    // Pausing first saves the slot ids into playID1 to playID3, then stops every
                    // slot.
                    if (mMixMusicServiceManager.isAnyPlaying()) {
                        naturlPlayStatues.setImageResource(R.drawable.ztyy_play_icon);
                        mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                        if (mixdata1 != null) {
                            playID1 = mixdata1.getMusicid();
                        }
                        if (mixdata2 != null) {
                            playID2 = mixdata2.getMusicid();
                        }
                        if (mixdata3 != null) {
                            playID3 = mixdata3.getMusicid();
                        }
                        mMixMusicServiceManager.stopAll();
                    } else {
                        naturlPlayStatues.setImageResource(R.drawable.ztyy_play_pase);
                        mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                        // Starting reopens the saved ids; if none were saved, it opens the ids the
                        // mix service still reports. Example: with slots A and B playing, a tap
                        // saves A and B and stops them, and the next tap opens A and B and clears
                        // the saved ids.
                        if (!StringUtils.isEmpty(playID1))
                            mMixMusicServiceManager.openAudio(playID1);
                        if (!StringUtils.isEmpty(playID2))
                            mMixMusicServiceManager.openAudio(playID2);
                        if (!StringUtils.isEmpty(playID3))
                            mMixMusicServiceManager.openAudio(playID3);

                        if (StringUtils.isEmpty(playID1) && StringUtils.isEmpty(playID2) && StringUtils.isEmpty(playID3)) {
                            if (mixdata1 != null) {
                                playID1 = mixdata1.getMusicid();
                                mMixMusicServiceManager.openAudio(playID1);
                            }
                            if (mixdata2 != null) {
                                playID2 = mixdata2.getMusicid();
                                mMixMusicServiceManager.openAudio(playID2);
                            }
                            if (mixdata3 != null) {
                                playID3 = mixdata3.getMusicid();
                                mMixMusicServiceManager.openAudio(playID3);
                            }
                        }
                        playID1 = "";
                        playID2 = "";
                        playID3 = "";


                    }
                    // The grid reloads from the database so its play flags show the new state.
                    getZiRanYinDatas();
                    mNatureAdapter.notifyDataSetChanged();
                } catch (DaoException e) {
                    e.printStackTrace();
                }

                break;
            // On the mix player, previous, next, loop and share only show a not-available toast.
            // The timer button shares setPlayTime with the song player.
            case R.id.naturl_play_last:
                showToast(getActivity().getResources().getString(R.string.no_this_gongneng));
                break;
            case R.id.naturl_play_next:
                showToast(getActivity().getResources().getString(R.string.no_this_gongneng));
                break;
            case R.id.naturl_play_xunhuan:
                showToast(getActivity().getResources().getString(R.string.no_this_gongneng));
                break;
            case R.id.naturl_play_time:
                setPlayTime();
                break;
            case R.id.naturl_play_share:
                showToast(getActivity().getResources().getString(R.string.no_this_gongneng));
                break;
            case R.id.play_push_state:
                // The small toolbar button serves whichever player the header shows. In mix mode
                // it repeats the natural play/pause toggle above.
                if (isZiRanYin) {
                    try {
                        NaturalMusic mixdata1 = null;
                        NaturalMusic mixdata2 = null;
                        NaturalMusic mixdata3 = null;
                        if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId1())) {
                            mixdata1 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId1())).uniqueOrThrow();
                        }
                        if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId2())) {
                            mixdata2 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId2())).uniqueOrThrow();
                        }
                        if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId3())) {
                            mixdata3 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId3())).uniqueOrThrow();
                        }
                        if (mMixMusicServiceManager.isAnyPlaying()) {
                            naturlPlayStatues.setImageResource(R.drawable.ztyy_play_icon);
                            mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                            if (mixdata1 != null) {
                                playID1 = mixdata1.getMusicid();
                            }
                            if (mixdata2 != null) {
                                playID2 = mixdata2.getMusicid();
                            }
                            if (mixdata3 != null) {
                                playID3 = mixdata3.getMusicid();
                            }
                            mMixMusicServiceManager.stopAll();
                        } else {
                            naturlPlayStatues.setImageResource(R.drawable.ztyy_play_pase);
                            mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                            if (!StringUtils.isEmpty(playID1))
                                mMixMusicServiceManager.openAudio(playID1);
                            if (!StringUtils.isEmpty(playID2))
                                mMixMusicServiceManager.openAudio(playID2);
                            if (!StringUtils.isEmpty(playID3))
                                mMixMusicServiceManager.openAudio(playID3);

                            if (StringUtils.isEmpty(playID1) && StringUtils.isEmpty(playID2) && StringUtils.isEmpty(playID3)) {
                                if (mixdata1 != null) {
                                    playID1 = mixdata1.getMusicid();
                                    mMixMusicServiceManager.openAudio(playID1);
                                }
                                if (mixdata2 != null) {
                                    playID2 = mixdata2.getMusicid();
                                    mMixMusicServiceManager.openAudio(playID2);
                                }
                                if (mixdata3 != null) {
                                    playID3 = mixdata3.getMusicid();
                                    mMixMusicServiceManager.openAudio(playID3);
                                }
                            }
                            playID1 = "";
                            playID2 = "";
                            playID3 = "";


                        }
                        getZiRanYinDatas();
                        mNatureAdapter.notifyDataSetChanged();
                    } catch (DaoException e) {
                        e.printStackTrace();
                    }

                } else {


                int pillow_state = CacheUtils.getInt(mactivity, "MODE_STATE", 1);
                String mbindDeviceModel = CacheUtils.getString(getActivity(), "BING_DEVICE_MODEL", "S1");
                // This pillow path needs a mode other than 1 and a model other than S2, so S2 in
                // any mode uses the song service directly.
                if (pillow_state != 1 && !mbindDeviceModel.equals("S2")) {
                    //枕边模式
                    //判断是否连接蓝牙
                    if (SnailApplication.isBleConnected) {
                        int playstate = manager.getPlaystate();
                        if (playstate != 0 && playstate != 5) {
                            //非第一次
                            if (manager.getplaymusictype() == 0) {
                                int pillow_position = CacheUtils.getInt(mactivity, "PILLOW_MUSIC_POSITION", 0);
                                pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();//从数据库中查询枕边音乐数据
                                PillowMusic pillowmusic = pillowMusicList.get(pillow_position);
                                if (CacheUtils.getBoolean(mactivity, "IS_PILLOW_MUSIC_PLAYING", false)) {//枕边音乐正在播放时，停止播放
                                    SnailApplication.commandControler.addPausePillowMusicCommand();
                                    mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                                    mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                                    mHandler.removeMessages(3);//刷新进度
                                    mZhenTouMusicPager.notifyList();//刷新数据
                                } else {//枕边音乐停止播放时，播放
                                    playPillowMusic(pillowmusic);
                                    mZhenTouMusicPager.notifyList();//刷新数据
                                }
                            } else {
                                int a2dpstate = CacheUtils.getInt(mactivity, "A2DP_BIND_STATUS", 1);//获取手机连接状态
                                // A2DP status 1 lets the song service toggle; any other status
                                // shows the notice dialog.
                                if (a2dpstate == 1) {//连接
                                    if (manager.isPlaying()) {
                                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                                        mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                                        manager.paush();
                                        mHandler.removeMessages(2);//刷新进度
                                    } else {
                                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                                        mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                                        manager.play();
                                        int masterMusicDuration = manager.getDuration();
                                        mSeek_bar_play.setMax(masterMusicDuration);
                                        mHandler.sendEmptyMessage(2);//刷新进度
                                        //音乐播放状态改变
                                        BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                        EventBus.getDefault().post(bluetoothEvent);
                                    }
                                } else {
                                    showDuanKaiDialog();
                                }
                            }
                        } else {
                            //第一次播放
                            //判断当前选择播放源
                            int a2dpstate = CacheUtils.getInt(mactivity, "A2DP_BIND_STATUS", 1);//获取手机连接状态
                            // First play per type needs A2DP status 1 and a non-empty list, then
                            // opens the saved index on a new thread. This path makes no download
                            // check.
                            if (manager.getplaymusictype() == 1) {//原创
                                if (a2dpstate == 1) {//连接
                                    List<Berceuse> localList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).where(BerceuseDao.Properties.Type.eq(1)).list();
                                    if (localList.size() > 0) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                                manager.openAudio(position);
                                            }
                                        }.start();
                                    } else {
                                        showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                    }
                                } else {
                                    showDuanKaiDialog();
                                }

                            } else if (manager.getplaymusictype() == 5) {//元气
                                if (a2dpstate == 1) {//连接
                                    List<Berceuse> yuanqiList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).where(BerceuseDao.Properties.Type.eq(5)).list();
                                    if (yuanqiList.size() > 0) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                                manager.openAudio(position);
                                            }
                                        }.start();
                                    } else {
                                        showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                    }
                                } else {
                                    showDuanKaiDialog();
                                }

                            } else if (manager.getplaymusictype() == 2) {//专辑
                                if (a2dpstate == 1) {//连接
                                    String zhuanjiid = CacheUtils.getString(mactivity, "ALBUM_ID", "");
                                    List<Berceuse> zjList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(2)).where(BerceuseDao.Properties.Zhuanjiid.eq(zhuanjiid)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();

                                    if (zjList.size() > 0) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                                manager.openAudio(position);
                                            }
                                        }.start();
                                    } else {
                                        showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                    }

                                } else {
                                    showDuanKaiDialog();
                                }
                            } else if (manager.getplaymusictype() == 3) {//睡前
                                if (a2dpstate == 1) {//连接
                                    List<Berceuse> shuiqianList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(3)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                                    if (shuiqianList.size() > 0) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                                manager.openAudio(position);
                                            }
                                        }.start();
                                    } else {
                                        showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                    }
                                } else {
                                    showDuanKaiDialog();
                                }

                            } else if (manager.getplaymusictype() == 4) {//本地
                                if (a2dpstate == 1) {//连接
                                    List<Berceuse> localList = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(4)).list();
                                    if (localList.size() > 0) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                                manager.openAudio(position);
                                            }
                                        }.start();
                                    }
                                } else {
                                    showDuanKaiDialog();
                                }
                            } else {
                                // As with the header button, other play types start the pillow
                                // list at track 0 and set play state 3 and play type 0.
                                CacheUtils.putInt(mactivity, "PILLOW_MUSIC_POSITION", 0);
                                pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();//从数据库中查询枕边音乐数据
                                if (pillowMusicList != null && pillowMusicList.size() > 0) {
                                    PillowMusic musicData = pillowMusicList.get(0);
                                    manager.setPlayState(3);
                                    manager.setPlaymusictype(0);
                                    playPillowMusic(musicData);
                                    mSeek_bar_play.setMax(musicData.getDuration());
                                    mCiv_hypnotic_musicbg.setImageResource(R.drawable.hypnotic_bofang_bg);//设置背景图片
                                    mMusic_header.setImageResource(R.drawable.xlb_zry_pic);
                                    mCollapse_music_name.setText(musicData.getMuicname());
                                    mMusic_name.setText(musicData.getMuicname());
                                    mMusic_author.setText(musicData.getSinger());
                                }

                            }
                        }
                    } else {
                        //弹出提示框--请开启蓝牙
                        showDuanKaiDialog();
                    }
                } else {


                    // Non-pillow path: the same toggle and first-play steps as the header button
                    // in mode 1, including the offline download check.
                    int playstate = manager.getPlaystate();
                    if (playstate != 0 && playstate != 5) {
                        //非第一次
                        if (manager.isPlaying()) {
                            mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                            mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                            manager.paush();
                            mHandler.removeMessages(2);//刷新进度
                        } else {
                            mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                            mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                            manager.play();
                            int masterMusicDuration = manager.getDuration();
                            mSeek_bar_play.setMax(masterMusicDuration);
                            mHandler.sendEmptyMessage(2);//刷新进度
                            //音乐播放状态改变
                            BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                            EventBus.getDefault().post(bluetoothEvent);
                        }
                    } else {
                        //第一次播放
                        //判断当前选择播放源
                        if (manager.getplaymusictype() == 1) {//原创
                            List<Berceuse> yuanchuangList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(1)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            if (yuanchuangList.size() > 0) {
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);

                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();

                                if (yuanchuangList.get(position).getDownflag() != 1 && !NetUtils.isNetworkConnected(mactivity)) {
                                    Intent errerIntent = new Intent("com.brararen.MUSIC_ERRER");
                                    mactivity.sendBroadcast(errerIntent);
                                    manager.setPlayState(5);
                                }
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 5) {//元气儿
                            List<Berceuse> yuanqiList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(5)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            if (yuanqiList.size() > 0) {
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();

                                if (yuanqiList.get(position).getDownflag() != 1 && !NetUtils.isNetworkConnected(mactivity)) {
                                    Intent errerIntent = new Intent("com.brararen.MUSIC_ERRER");
                                    mactivity.sendBroadcast(errerIntent);
                                    manager.setPlayState(5);
                                }
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 2) {//专辑
                            String zhuanjiid = CacheUtils.getString(mactivity, "ALBUM_ID", "");
                            List<Berceuse> zhuanjiList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(2)).where(BerceuseDao.Properties.Zhuanjiid.eq(zhuanjiid)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();

                            if (zhuanjiList.size() > 0) {
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();
                                if (zhuanjiList.get(position).getDownflag() != 1 && !NetUtils.isNetworkConnected(mactivity)) {
                                    Intent errerIntent = new Intent("com.brararen.MUSIC_ERRER");
                                    mactivity.sendBroadcast(errerIntent);
                                    manager.setPlayState(5);
                                }
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 3) {//睡前
                            List<Berceuse> shuiqianList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(3)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            if (shuiqianList.size() > 0) {
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();

                                if (shuiqianList.get(position).getDownflag() != 1 && !NetUtils.isNetworkConnected(mactivity)) {
                                    Intent errerIntent = new Intent("com.brararen.MUSIC_ERRER");
                                    mactivity.sendBroadcast(errerIntent);
                                    manager.setPlayState(5);
                                }
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 4) {//本地
                            List<Berceuse> localList = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(4)).list();
                            if (localList.size() > 0) {
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();
                            }
                        }
                    }
                }
                }
                break;
            case R.id.play_next: {
                // The same device sync step as the header previous button.
                int nextmode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                String nextbindDeviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                int nexta2dpstate = CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", 1);//获取手机连接状态
                if(nextmode == 2 &&nexta2dpstate!=1&&nextbindDeviceModel.equals("S2")) {
                    //同步设备音乐类型
                    BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                    EventBus.getDefault().post(bluetoothEvent);
                }
                // In mix mode there is no next track, only a toast.
                if (isZiRanYin) {
                    showToast(getActivity().getResources().getString(R.string.no_this_gongneng));
                } else {
                    int mode_state1 = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                    // Only mode 1 uses the song service here. The model is not checked on this
                    // button, so an S2 in mode 2 takes the BLE branch.
                    if (mode_state1 == 1) {
                        if (manager.getplaymusictype() == 2) {
                            manager.nextManual();
                            mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                            mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                        } else {
                            List<Berceuse> all;
                            if (manager.getplaymusictype() != 4) {
                                all = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            } else {
                                all = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).list();
                            }

                            if (all.size() > 0) {
                                manager.nextManual();
                                mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                                mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        }
                    } else {
                        if (SnailApplication.isBleConnected) {
                            if (manager.getplaymusictype() == 0) {
                                int pillowmusictmp = CacheUtils.getInt(mactivity, "PILLOW_MUSIC_POSITION", 0);
                                pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();//从数据库中查询枕边音乐数据
                                // Steps forward with wrap-around, as the header next button does.
                                pillowmusictmp++;
                                if (pillowmusictmp >= pillowMusicList.size()) {
                                    pillowmusictmp = 0;
                                }
                                PillowMusic pillowMusictmp = pillowMusicList.get(pillowmusictmp);
                                mSeek_bar_play.setMax(pillowMusictmp.getDuration());
                                Pillow_progress = 0;
                                mSeek_bar_play.setProgress(Pillow_progress);
                                mCollapse_music_name.setText(pillowMusictmp.getMuicname());
                                mMusic_name.setText(pillowMusictmp.getMuicname());
                                mMusic_author.setText(pillowMusictmp.getSinger());
                                playPillowMusic(pillowMusictmp);
                                CacheUtils.putInt(mactivity, "PILLOW_MUSIC_POSITION", pillowmusictmp);
                            } else {
                                //判断当前选择播放源
                                int a2dpstate = CacheUtils.getInt(mactivity, "A2DP_BIND_STATUS", 1);//获取手机连接状态
                                if (a2dpstate == 1) {//连接
                                    List<Berceuse> localList = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).list();
                                    if (localList.size() > 0) {
                                        manager.nextManual();
                                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                                        mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                                    } else {
                                        showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                    }
                                } else {
                                    showDuanKaiDialog();
                                }
                            }
                        } else {
                            //弹出提示框--请开启蓝牙
                            showDuanKaiDialog();
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    //枕头唤醒播放音乐
    private void playPillowMusic(PillowMusic pillowMusic) {
        // Builds a play command for the pillow. MUSIC_PLAY_TIME in minutes is mapped to seconds
        // plus an index: 10 gives 600 and 1, 20 gives 1200 and 2, 30 gives 1800 and 3, and 100 or
        // any other value gives 0 and 0. The loop mode defaults to 2.
        int MUSIC_PLAY_MODE = CacheUtils.getInt(mactivity, "MUSIC_PLAY_MODE", 2);
        int musictime = CacheUtils.getInt(mactivity, "MUSIC_PLAY_TIME", 100);
        int time = 0;
        if (musictime == 100) {
            time = 0;
            musictime = 0;
        } else if (musictime == 10) {
            time = 10 * 60;
            musictime = 1;
        } else if (musictime == 20) {
            time = 20 * 60;
            musictime = 2;
        } else if (musictime == 30) {
            time = 30 * 60;
            musictime = 3;
        } else {
            time = 0;
            musictime = 0;
        }
        // The start point is the bar's current progress, so callers that switch tracks zero the
        // bar first. After sending, the icons show the playing state and PROGRESS_PILLOW (3)
        // starts counting.
        SnailApplication.commandControler.addPlayPillowMusicCommand(pillowMusic.getMusicID().intValue(), mSeek_bar_play.getProgress(), time, MUSIC_PLAY_MODE, musictime);
        mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
        mHandler.sendEmptyMessage(3);
    }

    /**
     * 弹出断开线
     */

    private void showDuanKaiDialog() {
        // Shows the duankai_tishi notice with a single button whose listener does nothing. Every
        // blocked pillow path uses this dialog.
        AlertDialog dialog = new AlertDialog(getActivity())
                .builder();
        dialog.setMsg(mactivity.getResources().getString(R.string.duankai_tishi));
        dialog.setNegativeButton(mactivity.getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.show();
    }

    /**
     * 设置播放时间
     */

    public void setPlayTime() {
        // Cycles the stop timer 100 → 10 → 20 → 30 → 100 and saves the new value; a stored value
        // outside these four is kept as it is. The matching player's icon then shows the value
        // with a toast, and TimeMusicManager receives it.
        play_time = CacheUtils.getInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME", 100);
        switch (play_time) {
            case 100:
                play_time = 10;
                CacheUtils.putInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME", 10);
                break;
            case 10:
                play_time = 20;
                CacheUtils.putInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME", 20);
                break;
            case 20:
                play_time = 30;
                CacheUtils.putInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME", 30);
                break;
            case 30:
                play_time = 100;
                CacheUtils.putInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME", 100);
                break;
        }
        if (isZiRanYin) {
            setNaturlTimeBack(true);
        } else {
            setSongTimeBack(true);
        }
        timeMusicManager.setMusicStopTime(play_time);
    }

    /**
     * Sets the song player's timer icon from MUSIC_PLAY_TIME and shows a toast only when issgowtos
     * is true. Values other than 10, 20 and 30 get the same icon and text as 100. The progress
     * loops call it with false on every tick.
     */
    private void setSongTimeBack(boolean issgowtos) {
        play_time = CacheUtils.getInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME", 100);
        if (play_time == 100) {
            mSong_play_time.setImageResource(R.drawable.ztyy_ss_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.shendu_tingzhi));
                Log.d("设置音乐自动停止");
            }
        } else if (play_time == 10) {
            mSong_play_time.setImageResource(R.drawable.ztyy_10_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.tenmain_tingzhi));
                Log.d("设置音乐10分后停止");
            }
        } else if (play_time == 20) {
            mSong_play_time.setImageResource(R.drawable.ztyy_20_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.twenty_tingzhi));
                Log.d("设置音乐20分后停止");
            }
        } else if (play_time == 30) {
            mSong_play_time.setImageResource(R.drawable.ztyy_30_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.thirty_tingzhi));
                Log.d("设置音乐30分后停止");
            }
        } else {
            mSong_play_time.setImageResource(R.drawable.ztyy_ss_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.shendu_tingzhi));
                Log.d("设置音乐自动停止");
            }
        }
    }

    /**
     * The same mapping as setSongTimeBack, applied to the mix player's timer icon.
     */
    private void setNaturlTimeBack(boolean issgowtos) {
        play_time = CacheUtils.getInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME", 100);
        if (play_time == 100) {
            naturlPlayTime.setImageResource(R.drawable.ztyy_ss_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.shendu_tingzhi));
                Log.d("设置音乐自动停止");
            }
        } else if (play_time == 10) {
            naturlPlayTime.setImageResource(R.drawable.ztyy_10_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.tenmain_tingzhi));
                Log.d("设置音乐10分后停止");
            }
        } else if (play_time == 20) {
            naturlPlayTime.setImageResource(R.drawable.ztyy_20_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.twenty_tingzhi));
                Log.d("设置音乐20分后停止");
            }
        } else if (play_time == 30) {
            naturlPlayTime.setImageResource(R.drawable.ztyy_30_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.thirty_tingzhi));
                Log.d("设置音乐30分后停止");
            }
        } else {
            naturlPlayTime.setImageResource(R.drawable.ztyy_ss_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.shendu_tingzhi));
                Log.d("设置音乐自动停止");
            }
        }
    }

    /**
     * 设置播放模式
     */

    public void setplaymodel() {
        // Toggles between 2 (sequential) and 1 (single repeat). Any other mode is written back
        // unchanged.
        int playmodel = manager.getPlayMode();
        // 2: 顺序播放, 1: 单曲循环
        if (playmodel == 2) {
            playmodel = 1;
        } else if (playmodel == 1) {
            playmodel = 2;
        }
        manager.setPlayMode(playmodel);
        showPlayModel(true);
    }

    /**
     * Shows the loop icon for mode 2 or mode 1; any other mode leaves the icon as it was. The
     * progress loops call it with istoast false on every tick.
     */
    public void showPlayModel(boolean istoast) {
        int playmode = manager.getPlayMode();
        if (playmode == 2) {
            mSong_play_xunhuan.setImageResource(R.drawable.ztyy_xh_icon);
            if (istoast)
                showToast(getResources().getString(R.string.shunxu_play));

        }
        if (playmode == 1) {
            mSong_play_xunhuan.setImageResource(R.drawable.ztyy_dqxh_icon);
            if (istoast)
                showToast(getResources().getString(R.string.one_play));
        }
    }

    /**
     * 弹吐司
     */
    private void showToast(String showtext) {
        // Uses the application context rather than the activity.
        Toast.makeText(SnailApplication.getApplication(), showtext, Toast.LENGTH_SHORT).show();
    }

    /**
     * 自然音多选弹窗 逻辑
     */
    private void UpdateNaturalMusicState(NaturalMusic naturalMusics, ImageView iv_nature_bg, ImageView iv_icon) {
        // A three-state toggle for one grid cell. Unselected becomes selected and playing, with a
        // scale animation. Selected and playing dims to 0.4 and stops. Selected and paused returns
        // to full opacity and plays. Each start also reports an analytics event through
        // SensorsUtils.
        String musicid = naturalMusics.getMusicid();
        if (naturalMusics.getIsSelected()) {
            //已经被选中
            iv_nature_bg.setVisibility(View.VISIBLE);
            if (naturalMusics.getPlaystatues()) {
                iv_nature_bg.setAlpha(0.40f);
                iv_icon.setAlpha(0.40f);
                naturalMusics.setPlaystatues(false);
                mMixMusicServiceManager.stopMusic(musicid);
                // When the last slot stops, both play buttons show the play icon.
                if (!mMixMusicServiceManager.isAnyPlaying()) {
                    naturlPlayStatues.setImageResource(R.drawable.ztyy_play_icon);
                    mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                }
            } else {
                iv_nature_bg.setAlpha(1f);
                iv_icon.setAlpha(1f);
                naturalMusics.setPlaystatues(true);
                mMixMusicServiceManager.openAudio(musicid);
                // A sleepState of 1 reports sleep and anything else reports notSleep. A MODE_STATE
                // of 1 reports App and anything else reports pillow.
                int isSleep = CacheUtils.getInt(mactivity, "sleepState", 0);
                String CurrentState = "notSleep";
                if (isSleep == 1) {
                    CurrentState = "sleep";
                }
                String MODE;
                if (CacheUtils.getInt(mactivity, "MODE_STATE", 1) == 1) {
                    MODE = "App";
                } else {
                    MODE = "pillow";
                }
                SensorsUtils.getPlayMusicInfo(mactivity,naturalMusics.getMuicname(), MODE, "6", 0, CurrentState);
            }
        } else {
            //还没被选中
            iv_nature_bg.setVisibility(View.VISIBLE);
            // Only the first selection animates; later toggles change opacity only.
            playAnimation(iv_nature_bg);
            naturalMusics.setIsSelected(true);
            naturalMusics.setPlaystatues(true);
            mMixMusicServiceManager.openAudio(musicid);
            int isSleep = CacheUtils.getInt(mactivity, "sleepState", 0);
            String CurrentState = "notSleep";
            if (isSleep == 1) {
                CurrentState = "sleep";
            }
            String MODE;
            if (CacheUtils.getInt(mactivity, "MODE_STATE", 1) == 1) {
                MODE = "App";
            } else {
                MODE = "pillow";
            }
            SensorsUtils.getPlayMusicInfo(mactivity,naturalMusics.getMuicname(), MODE, "6", 0, CurrentState);

        }
        // The changed flags are saved before the grid reloads from the database, so the reload
        // shows them.
        SleepDaoFactory.naturalMusicDao.update(naturalMusics);

        getZiRanYinDatas();
        mNatureAdapter.notifyDataSetChanged();
    }

    /**
     * 选中后的动画
     */
    public void playAnimation(ImageView iv_zry_bg) {
        // Grows the background from zero to full size on both axes together over 300 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_zry_bg, "scaleX", 0.0f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_zry_bg, "scaleY", 0.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        animatorSet.play(animator1).with(animator2);  //设置动画
        animatorSet.setDuration(300);  //设置动画时间
        animatorSet.start(); //启动
    }

    /**
     * The adapter uses the child fragment manager and the shared mFragments list. The starting tab
     * comes from mType: in mode 1, Story opens index 3 and GoodNight index 4. In other modes both
     * are one higher, matching the list once the pillow page sits at index 0.
     */
    private void initViewPager(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mZhuMianPagerAdapter = new ZhuMianPagerAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mZhuMianPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        int jiancemoshi = CacheUtils.getInt(SnailApplication.getContext(), "MODE_STATE", 1);
        if (jiancemoshi == 1) {
            if ("Story".equals(mType)) {
                mViewPager.setCurrentItem(3);
            } else if ("GoodNight".equals(mType)) {
                mViewPager.setCurrentItem(4);
            }
        } else {
            if ("Story".equals(mType)) {
                mViewPager.setCurrentItem(4);
            } else if ("GoodNight".equals(mType)) {
                mViewPager.setCurrentItem(5);
            }
        }
    }

    /**
     * Reacts only to user drags. Song tracks seek at once with progress in milliseconds, so 12000
     * shows as 12 seconds. Pillow tracks (type 0) only store the value as seconds, and
     * onStopTrackingTouch sends it.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            int type = manager.getplaymusictype();
            if (type != 0) {
                manager.seekTo(progress);
                mTv_has_play_time.setText(timeUtils.stringForTime(progress / 1000));
                mTv_no_play_time.setText(timeUtils.stringForTime(manager.getDuration() / 1000));
            } else {
                Pillow_progress = progress;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * On release, song tracks snap the bar to the service's actual position. With BLE up, pillow
     * tracks resend the play command for the saved pillow index from Pillow_progress, using the
     * same timer mapping as playPillowMusic, and restart the pillow loop.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int type = manager.getplaymusictype();
        if (type != 0) {
            mSeek_bar_play.setProgress(manager.getCurrentPosition());
        } else {
            if (SnailApplication.isBleConnected) {
                pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();
                if (pillowMusicList.size() > 0) {
                    int position = CacheUtils.getInt(mactivity, "PILLOW_MUSIC_POSITION", 0);
                    PillowMusic pillowmusic = pillowMusicList.get(position);
                    int MUSIC_PLAY_MODE = CacheUtils.getInt(mactivity, "MUSIC_PLAY_MODE", 2);
                    int musictime = CacheUtils.getInt(mactivity, "MUSIC_PLAY_TIME", 100);
                    int time = 0;
                    if (musictime == 100) {
                        time = 0;
                        musictime = 0;
                    } else if (musictime == 10) {
                        time = 10 * 60;
                        musictime = 1;
                    } else if (musictime == 20) {
                        time = 20 * 60;
                        musictime = 2;
                    } else if (musictime == 30) {
                        time = 30 * 60;
                        musictime = 3;
                    } else {
                        time = 0;
                        musictime = 0;
                    }
                    SnailApplication.commandControler.addPlayPillowMusicCommand(pillowmusic.getMusicID().intValue(), Pillow_progress, time, MUSIC_PLAY_MODE, musictime);
                    mHandler.sendEmptyMessage(3);
                }
            }
        }
    }

    /**
     * Finds the expanded header views: the mix icon slots ivLeft, ivUp and ivRight, both player
     * layouts, and their buttons. The SeekBar reports to this fragment, and the mix player starts
     * hidden.
     */
    private void initCollapseHead(View musicHead) {
        mZry_container = (LinearLayout) musicHead.findViewById(R.id.ll_zrycontainer);
        mMore_container = (RelativeLayout) musicHead.findViewById(R.id.rl_morecontainer);
        mCollapse_music_name = (TextView) musicHead.findViewById(R.id.collapse_music_name);
        mZiranyin_more = (TextView) musicHead.findViewById(R.id.ziranyin_more);
        mMusic_manager = (ImageView) musicHead.findViewById(R.id.music_manager);
        mZry_line = (ImageView) musicHead.findViewById(R.id.zry_line);
        mZry_line.setVisibility(View.GONE);
        //歌曲播放布局和自然音播放布局
        music_play_layout = musicHead.findViewById(R.id.music_play_layout);
        naturalmusic_play_layout = musicHead.findViewById(R.id.naturalmusic_play_layout);
        naturalmusic_play_layout.setVisibility(View.GONE);
        mCiv_hypnotic_musicbg = (CircleImageView) musicHead.findViewById(R.id.civ_hypnotic_musicbg);
        mHypnotic_play_push_state = (ImageButton) musicHead.findViewById(R.id.hypnotic_play_push_state);
        mHypnotic_prev = (ImageButton) musicHead.findViewById(R.id.hypnotic_prev);
        mHypnotic_next = (ImageButton) musicHead.findViewById(R.id.hypnotic_next);
        mTv_has_play_time = (TextView) musicHead.findViewById(R.id.tv_has_play_time);
        mSeek_bar_play = (SeekBar) musicHead.findViewById(R.id.seek_bar_play);
        mSeek_bar_play.setOnSeekBarChangeListener(this);
        mTv_no_play_time = (TextView) musicHead.findViewById(R.id.tv_no_play_time);
        mSong_play_xunhuan = (ImageButton) musicHead.findViewById(R.id.song_play_xunhuan);
        mSong_play_time = (ImageButton) musicHead.findViewById(R.id.song_play_time);
        mSong_play_tvtime = (TextView) musicHead.findViewById(R.id.song_play_tvtime);
        mSong_play_share = (ImageButton) musicHead.findViewById(R.id.song_play_share);
        ivRight = (ImageView) musicHead.findViewById(R.id.iv_right);
        ivUp = (ImageView) musicHead.findViewById(R.id.iv_up);
        ivLeft = (ImageView) musicHead.findViewById(R.id.iv_left);

        naturlPlayStatues = (ImageButton) musicHead.findViewById(R.id.naturl_play_statues);
        naturlPlayLast = (ImageButton) musicHead.findViewById(R.id.naturl_play_last);
        naturlPlayNext = (ImageButton) musicHead.findViewById(R.id.naturl_play_next);
        naturlPlayXunhuan = (ImageButton) musicHead.findViewById(R.id.naturl_play_xunhuan);
        naturlPlayTime = (ImageButton) musicHead.findViewById(R.id.naturl_play_time);
        naturlPlayShare = (ImageButton) musicHead.findViewById(R.id.naturl_play_share);
    }

    //banner图片加载器：无网且无banner数据时加载本地默认图
    private class GlideImageLoader extends ImageLoader {
        /**
         * The cast depends on which list initBanner chose. Offline with no rows, the paths are
         * Integer drawable ids; otherwise they are URL strings that Glide loads, with the
         * placeholder used while loading and on error. Both places test the same two conditions,
         * so the cast matches the list.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (!NetUtils.isNetworkConnected(getContext()) && mHeadBannerDatas.size() == 0) {
                int defaultPath = (Integer) path;
                imageView.setImageResource(defaultPath);
            } else {
                String bannerPicPath = (String) path;
                Glide.with(SnailApplication.getContext()).load(bannerPicPath).dontAnimate()
                        .placeholder(R.drawable.banner_zwt_pic).error(R.drawable.banner_zwt_pic).into(imageView);
            }
        }

        @Override
        public ImageView createImageView(Context context) {
            return null;
        }
    }

    /**
     * Finds the collapsed toolbar views whose alpha setToolbarAlpha changes.
     */
    private void initToolbar(View view) {
        mToolbar_container = view.findViewById(R.id.toolbar_container);
        mMusic_bg = (ImageView) view.findViewById(R.id.background);
        mMusic_header = (ImageView) view.findViewById(R.id.iv_header);
        mMusic_name = (TextView) view.findViewById(R.id.music_name);
        mMusic_author = (TextView) view.findViewById(R.id.music_author);
        mPlay_push_state = (ImageButton) view.findViewById(R.id.play_push_state);
        mPlay_next = (ImageButton) view.findViewById(R.id.play_next);
        mLine = (ImageView) view.findViewById(R.id.line);
    }

    /**
     * Alpha runs from 0 to 255; views take alpha/255f, so 128 gives about 0.5.
     */
    private void setToolbarAlpha(int alpha) {
        mMusic_name.setTextColor(Color.argb(alpha, 255, 255, 255));
        mMusic_bg.setAlpha(alpha/255f);
        mMusic_header.setAlpha(alpha/255f);
        mPlay_push_state.setAlpha(alpha/255f);
        mPlay_next.setAlpha(alpha/255f);
        mMusic_author.setTextColor(Color.argb(alpha, 255, 255, 255));
    }

    /**
     * Configures and starts the Banner. It uses mBannerImages when online or when rows exist, and
     * the placeholders otherwise, and auto-plays every 3000 ms. mHandler code 1 calls it each time
     * banner data settles.
     */
    private void initBanner(){
        //设置banner样式
        mBanner.setBannerStyle(1);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        if(NetUtils.isNetworkConnected(getContext()) || mHeadBannerDatas.size() != 0){
            mBanner.setImages(mBannerImages);
        }else{
            mBanner.setImages(mBannerDefaultImages);
        }
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置自动轮播，默认为true
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        // The click listener is replaced on every initBanner call.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Clicks need a network; offline, noNet shows a dialog. The click is reported to
                // analytics in both cases.
                if(NetUtils.isNetworkConnected(SnailApplication.getContext())){
                try {
                        // The position indexes mHeadBannerDatas, which has the same order as
                        // mBannerImages.
                        ZhuMianBanner zhuMianBanner = mHeadBannerDatas.get(position);
                        String url = zhuMianBanner.getDownLoadUrl();
                        String linkType = zhuMianBanner.getLinkType();
                        // isShare must parse as an integer. If it does not, NumberFormatException
                        // skips the whole switch and the click opens nothing.
                        int isShare = Integer.parseInt(zhuMianBanner.getIsShare());
                        String Discription = zhuMianBanner.getDescription();
                        String shareTatil = zhuMianBanner.getShareTitle();
                        String shareContent = zhuMianBanner.getShareContent();

                        // linkType chooses the target: normal opens a web page, music an album
                        // page for a stored bedtime story, good a shopping web page, cp the
                        // challenge tab, and needUser a web page carrying the user id. Unknown
                        // types do nothing.
                        switch (linkType) {
                            case "normal":
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("isShare", isShare);
                                intent.putExtra("Discription", Discription);
                                intent.putExtra("shareTatil", shareTatil);
                                intent.putExtra("shareContent", shareContent);
                                getActivity().startActivity(intent);
                                Httputil.clickADgetJifen(mactivity);
                                break;
                            case "music":
                                // For music links, the url field holds the story's unique id. If
                                // no stored story matches, no page opens.
                                ShuiQianStory mShuiQianStory = SleepDaoFactory.shuiQianStoryDao.queryBuilder().where(ShuiQianStoryDao.Properties.Unique.eq(url)).unique();
                                if (mShuiQianStory != null) {
                                    final Intent mIntent = new Intent(getActivity(), AlbumListActivity.class);
                                    mIntent.putExtra("MusicType", 2);
                                    mIntent.putExtra("AlbumId", mShuiQianStory.getUnique());
                                    mIntent.putExtra("AUTOR", mShuiQianStory.getAuthor());
                                    String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
                                    // en, ja and ko all use the English name and description; zh
                                    // and unknown codes use the base fields.
                                    switch (language) {
                                        case "en":
                                        case "ja":
                                        case "ko":
                                            mIntent.putExtra("tvTatilDescribe", mShuiQianStory.getNameEnglish());
                                            mIntent.putExtra("tv_describe", mShuiQianStory.getDescriptionEnglish());
                                            break;
                                        case "zh_TW":
                                            mIntent.putExtra("tvTatilDescribe", mShuiQianStory.getNameZHHant());
                                            mIntent.putExtra("tv_describe", mShuiQianStory.getDescriptionZHHant());
                                            break;
                                        case "zh":
                                        default:
                                            mIntent.putExtra("tvTatilDescribe", mShuiQianStory.getName());
                                            mIntent.putExtra("tv_describe", mShuiQianStory.getDescription());
                                            break;
                                    }
                                    getActivity().startActivity(mIntent);
                                }
                                break;
                            case "good":
                                Intent mIntent = new Intent(getActivity(), ShoppingWebViewActivity.class);
                                mIntent.putExtra("url", url);
                                mIntent.putExtra("isShare", isShare);
                                mIntent.putExtra("shareTatil", shareTatil);
                                mIntent.putExtra("shareContent", shareContent);
                                mIntent.putExtra("Discription", Discription);
                                getActivity().startActivity(mIntent);
                                Httputil.clickADgetJifen(mactivity);
                                break;
                            case "cp":
                                // Switches the main tab first. If the sleep page's pager exists,
                                // it opens item 1 and tab 4 and breaks out of the switch.
                                // Otherwise, provided sleepPager is not null, it posts an
                                // OpenChallengeEvent as sticky so a later subscriber still
                                // receives it.
                                mainActivity.rgMain.check(R.id.rb_pillow_pager);
                                if (mainActivity.sleepPager != null) {
                                    if (mainActivity.sleepPager.viewHolder != null) {
                                        if (mainActivity.sleepPager.viewHolder.viewpagerBig != null) {
                                            mainActivity.sleepPager.viewHolder.viewpagerBig.setCurrentItem(1);
                                            mainActivity.sleepPager.viewHolder.tabbar.setItem(4);
                                            break;
                                        }
                                    }
                                    OpenChallengeEvent openChallengeEvent = new OpenChallengeEvent();
                                    openChallengeEvent.setOpen(true);
                                    EventBus.getDefault().postSticky(openChallengeEvent);
                                }
                                break;
                            case "needUser": {

                                // A logged-in user gets ?unique=<id> appended to the url. The
                                // default value means no login, and the url is left as it is.
                                String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                                Intent sintent = new Intent(getActivity(), WebViewActivity.class);
                                if ("default".equals(userId)) {
                                    sintent.putExtra("url", url);
                                } else {
                                    sintent.putExtra("url", url + "?" + "unique" + "=" + userId);
                                }
                                sintent.putExtra("isShare", isShare);
                                sintent.putExtra("Discription", Discription);
                                sintent.putExtra("shareTatil", shareTatil);
                                sintent.putExtra("shareContent", shareContent);
                                getActivity().startActivity(sintent);
                                Httputil.clickADgetJifen(mactivity);
                                break;
                            }
                            default:
                                break;
                        }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                } else {
                    noNet();
                }
                SensorsUtils.ADInfo(mactivity, "BANNER", "BANNER_helpsleep", true, "CLICK", false);
            }
        });

        //banner调用方法
        mBanner.start();
    }


    /**
     * Pairs with onStop, so the banner rotates only while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始自动轮播
        if(mBanner != null){
            mBanner.startAutoPlay();
        }
    }

    /**
     * Restores the mix player from the mix service. It places each live slot's icon through
     * setInitNuatureIcon, builds the name, sets the timer icon without a toast, and sets the play
     * icons from isAnyPlaying. A missing row aborts the rest through the DaoException catch.
     */
    private void setInviewPlay() {
        NaturalMusic naturalMusic1 = null, naturalMusic2 = null, naturalMusic3 = null;
        try {
            if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId1())) {
                naturalMusic1 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId1())).uniqueOrThrow();
            }
            if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId2())) {
                naturalMusic2 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId2())).uniqueOrThrow();
            }
            if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId3())) {
                naturalMusic3 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId3())).uniqueOrThrow();
            }
            if (naturalMusic1 != null) {
                setInitNuatureIcon(naturalMusic1.getMusicid());
            }
            if (naturalMusic2 != null) {
                setInitNuatureIcon(naturalMusic2.getMusicid());
            }
            if (naturalMusic3 != null) {
                setInitNuatureIcon(naturalMusic3.getMusicid());
            }
            setNuatureMusicName();
            setNaturlTimeBack(false);
            if (mMixMusicServiceManager.isAnyPlaying()) {
                naturlPlayStatues.setImageResource(R.drawable.ztyy_play_pase);
                mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
            } else {
                naturlPlayStatues.setImageResource(R.drawable.ztyy_play_icon);
                mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
            }
        } catch (DaoException e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-applies current settings to the page. With a bound pillow in mode 1, or with no pillow
     * bound, the pillow page is removed; a bound S1 in any other mode gets it inserted at index 0.
     * The header then shows the mix or the song player, and finally the loop icon, overlay and
     * banner visibility are refreshed.
     */
    @Override
    public void onResume() {
        super.onResume();
        //根据绑定鼠枕信息显示指导模块
        int is_binding_pillow = CacheUtils.getInt(mactivity, "IS_BINDING_PILLOW", 0);
        if (is_binding_pillow != 0) {

            int jiancemoshi = CacheUtils.getInt(mactivity, "MODE_STATE", 1);
            if (jiancemoshi == 1) {
                // contains() prevents double inserts and removals. isZhenTou changes together with
                // the list because getPageTitle reads it.
                if (mFragments.contains(mZhenTouMusicPager)) {
                    mFragments.remove(mZhenTouMusicPager);
                    isZhenTou = false;
                    mZhuMianPagerAdapter.notifyDataSetChanged();
                }
                // The pillow page's list is hidden whenever its tab is removed. The null check
                // covers a page whose view has not been created yet.
                if(mZhenTouMusicPager.music_listview != null) {
                    mZhenTouMusicPager.music_listview.setVisibility(View.GONE);
                }

            } else {

                // Only S1 models get the pillow page; other models keep the six pages.
                if (!mFragments.contains(mZhenTouMusicPager)) {
                    if (CacheUtils.getString(getActivity(), "BING_DEVICE_MODEL","S1").equals("S1")) {
                        mFragments.add(0, mZhenTouMusicPager);
                        isZhenTou = true;
                        mZhuMianPagerAdapter.notifyDataSetChanged();
                    }
                }
                if(mZhenTouMusicPager.music_listview != null) {
                    mZhenTouMusicPager.music_listview.setVisibility(View.VISIBLE);
                }
            }

        } else {
            if (mFragments.contains(mZhenTouMusicPager)) {
                mFragments.remove(mZhenTouMusicPager);
                isZhenTou = false;
                mZhuMianPagerAdapter.notifyDataSetChanged();
            }
            if(mZhenTouMusicPager.music_listview != null) {
                mZhenTouMusicPager.music_listview.setVisibility(View.GONE);
            }
        }
        //加载经典模式UI数据
        isZiRanYin = CacheUtils.getBoolean(mactivity, "IS_NATURAL_MUSIC", false);
        // IS_NATURAL_MUSIC, written by the mix and song receivers, decides which player the header
        // shows.
        if (isZiRanYin) {
            naturalmusic_play_layout.setVisibility(View.VISIBLE);
            music_play_layout.setVisibility(View.GONE);
            // setInviewPlay restores the icons and name from the mix service's slots.
            setInviewPlay();
        } else {
            naturalmusic_play_layout.setVisibility(View.GONE);
            music_play_layout.setVisibility(View.VISIBLE);
            // The song player refreshes fully only while playing: labels, bar, progress loop (code
            // 2) and lists. A paused song keeps its earlier labels.
            if (manager.isPlaying()) {
                isZiRanYin = false;
                naturalmusic_play_layout.setVisibility(View.GONE);
                music_play_layout.setVisibility(View.VISIBLE);
                setViewData();
                mSeek_bar_play.setMax(manager.getDuration());
                mSeek_bar_play.setProgress(manager.getCurrentPosition());
                mHandler.sendEmptyMessage(2);
                mZhuMIanMusicPager.notifyList();
                jingPinMusicPager.notifyList();
                getZiRanYinDatas();
                mNatureAdapter.notifyDataSetChanged();
            }
            //查枕头手势控制播放
            if (CacheUtils.getBoolean(mactivity, "IS_PILLOW_MUSIC_PLAYING", false) && SnailApplication.isBleConnected) {
                // Asked only when the pillow is marked as playing and BLE is up; the pillow's
                // reply updates the pillow track info.
                SnailApplication.commandControler.addGetPillowMusicInfoCommand();
            }
        }

        //刷新播放按钮
        showPlayModel(false);
        //刷新UI
        setUiInfo();
        //刷新广告位
        if(SnailApplication.FREE_ADVERTISING){
            // The same banner visibility rule as mHandler code 1, without rebuilding the Banner.
            if (mHeadBannerDatas.size() == 0) {
                mBanner.setVisibility(View.GONE);
            } else {
                mBanner.setVisibility(View.VISIBLE);
            }
        }else{
            mBanner.setVisibility(View.GONE);
        }
    }

    //网络不可用弹框提示
    private void noNet(){
        // A dialog with a settings button that opens the system settings and a cancel button that
        // does nothing.
        AlertDialog dialog_ios = new AlertDialog(getActivity()).builder();
        dialog_ios.setTitle(getResources().getString(R.string.no_has_net))
                .setMsg(getResources().getString(R.string.have_no_netdata));
        dialog_ios.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });

        dialog_ios.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                return;
            }
        });
        dialog_ios.show();
    }

    //喜马拉雅上传播放记录
    private void upmusic2ximalaya(String xmlaId) {
        // Posts one play record for the given Ximalaya track through the Ximalaya SDK. duration
        // and played_secs both carry the song service's duration as text, and play_type is 0.
        // Success is logged and errors are ignored.
        Map<String, String> params = new HashMap<>();
        params.put("track_id", xmlaId);
        params.put("duration", manager.getDuration()+"");
        params.put("play_type", "0");
        params.put("played_secs", manager.getDuration()+"");
        CommonRequest.postTrackSingleRecord(params, new IDataCallBack<PostResponse>() {
            @Override
            public void onSuccess(PostResponse object) {
                Log.e("喜马拉雅上传成功");
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }


    //设置控件的数据
    private void setViewData() {
        // Fills the song header for the track the service reports, or does nothing when no row
        // matches. The id is saved as PLAY_MUSIC_ID, which UpdataUiREceive reads on a later start.
        // Unpaid tracks (payed other than 1) get a dash and the shiting string appended to the
        // name.
        if (SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.UniqueID.eq(manager.getMusicID())).count() > 0) {
            // Only the first match is used; the count query above ensures at least one exists.
            Berceuse berceuse = (Berceuse) SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.UniqueID.eq(manager.getMusicID())).list().get(0);
            CacheUtils.putString(mactivity, "PLAY_MUSIC_ID", berceuse.getUniqueID());
            if (berceuse.getPayed() == 1) {
                //如果已经购买了或者免费
                mCollapse_music_name.setText(manager.getAutioName());
                mMusic_name.setText(manager.getAutioName());
            } else {
                mCollapse_music_name.setText(manager.getAutioName() + "-" + mactivity.getResources().getString(R.string.shiting));
                mMusic_name.setText(manager.getAutioName() + "-" + mactivity.getResources().getString(R.string.shiting));
            }
            mMusic_author.setText(manager.getAutioAuthor());
            mTv_has_play_time.setText(timeUtils.stringForTime(manager.getCurrentPosition() / 1000));
            mTv_no_play_time.setText(timeUtils.stringForTime((manager.getDuration() / 1000)));
            setMusicIcon(manager.getMusicID());
        }
    }

    /**
     * Cover images load only while the fragment is added, because getActivity() is null otherwise.
     * An unknown id shows the local default images.
     */
    private void setMusicIcon(String uniqueID) {
        List<Berceuse> list = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.UniqueID.eq(uniqueID)).list();
        if (list.size() > 0) {
            Berceuse berceuse = list.get(0);
            if (isAdded()) {
                Glide.with(getActivity()).load(berceuse.getImageUrl()).placeholder(R.drawable.hypnotic_bofang_bg).error(R.drawable.hypnotic_bofang_bg).into(mCiv_hypnotic_musicbg);
                Glide.with(getActivity()).load(berceuse.getImageUrl()).placeholder(R.drawable.xlb_zwt_pic).error(R.drawable.xlb_zry_pic).into(mMusic_header);
            }
        } else {
            mCiv_hypnotic_musicbg.setImageResource(R.drawable.hypnotic_bofang_bg);
            mMusic_header.setImageResource(R.drawable.xlb_zry_pic);
        }
    }

    //设置自然音名字（多个时）
    private void setNuatureMusicName() {
        // Joins the localized names of the filled slots, each wrapped in 「」, with slots 2 and 3
        // prefixed by +. Slots A, B and C give 「A」+「B」+「C」. The author line becomes the
        // nature_sound string.
        try {
            String playMusicId1 = mMixMusicServiceManager.getPlayMusicId1();
            String playMusicId2 = mMixMusicServiceManager.getPlayMusicId2();
            String playMusicId3 = mMixMusicServiceManager.getPlayMusicId3();
            mixMusicName = "";
            //设置mixmusicname
            if (!StringUtils.isEmpty(playMusicId1)) {
                NaturalMusic naturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(playMusicId1)).uniqueOrThrow();
                mixMusicName = "「" + getLanguageNatureMusic(naturalMusic) + "」";
            }
            if (!StringUtils.isEmpty(playMusicId2)) {
                NaturalMusic naturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(playMusicId2)).uniqueOrThrow();
                mixMusicName = mixMusicName + "+「" + getLanguageNatureMusic(naturalMusic) + "」";
            }
            if (!StringUtils.isEmpty(playMusicId3)) {
                NaturalMusic naturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(playMusicId3)).uniqueOrThrow();
                mixMusicName = mixMusicName + "+「" + getLanguageNatureMusic(naturalMusic) + "」";
            }
            mMusic_name.setText(mixMusicName);
            mMusic_author.setText(R.string.nature_sound);
            mCollapse_music_name.setText(mixMusicName);
        } catch (DaoException e) {
            e.printStackTrace();
        }
    }

    /**
     * zh and unknown codes use the base name; en, ko, ja and zh_TW each use their own field.
     */
    public String getLanguageNatureMusic(NaturalMusic m) {
        String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
        String naturelMusicName = "";
        switch (language) {
            case "zh":
                naturelMusicName = m.getMuicname();
                break;
            case "en":
                naturelMusicName = m.getEnglishmusicname();
                break;
            case "ko":
                naturelMusicName = m.getKomusicname();
                break;
            case "ja":
                naturelMusicName = m.getJamusicname();
                break;
            case "zh_TW":
                naturelMusicName = m.getHantmusicname();
                break;
            default:
                naturelMusicName = m.getMuicname();
                break;
        }
        return naturelMusicName;
    }

    //按混音服务当前的位置设置icon
    public void setNuatureIcon(String musicID) {
        // Puts a newly started sound's icon in the slot the mix service reports in position (1
        // left, 2 up, 3 right) and records that value in nuaturePosition. A sound already tagged
        // in any slot is skipped. naturemusic1 to naturemusic4 use local drawables; other ids load
        // the row's image URL with Glide.
        switch (musicID) {
            case "naturemusic1":
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    // position is read straight from the mix service's field at call time; a value
                    // outside 1 to 3 places nothing.
                    if (mMixMusicServiceManager.position == 1) {
                        ivLeft.setImageResource(R.drawable.zry_yw_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic1");
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 2) {
                        ivUp.setImageResource(R.drawable.zry_yw_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic1");
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 3) {
                        ivRight.setImageResource(R.drawable.zry_yw_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic1");
                        nuaturePosition = mMixMusicServiceManager.position;
                    }
                }
                break;
            case "naturemusic2":
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    if (mMixMusicServiceManager.position == 1) {
                        ivLeft.setImageResource(R.drawable.zry_fl_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic2");
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 2) {
                        ivUp.setImageResource(R.drawable.zry_fl_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic2");
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 3) {
                        ivRight.setImageResource(R.drawable.zry_fl_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic2");
                        nuaturePosition = mMixMusicServiceManager.position;
                    }
                }
                break;
            case "naturemusic3":
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    if (mMixMusicServiceManager.position == 1) {
                        ivLeft.setImageResource(R.drawable.zry_chan_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic3");
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 2) {
                        ivUp.setImageResource(R.drawable.zry_chan_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic3");
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 3) {
                        ivRight.setImageResource(R.drawable.zry_chan_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic3");
                        nuaturePosition = mMixMusicServiceManager.position;
                    }
                }
                break;
            case "naturemusic4":
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    if (mMixMusicServiceManager.position == 1) {
                        ivLeft.setImageResource(R.drawable.zry_sd_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic4");
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 2) {
                        ivUp.setImageResource(R.drawable.zry_sd_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic4");
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 3) {
                        ivRight.setImageResource(R.drawable.zry_sd_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic4");
                        nuaturePosition = mMixMusicServiceManager.position;
                    }
                }
                break;
            default:
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    // Ids other than the four built-in ones need their database row to find the
                    // image URL.
                    NaturalMusic naturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(musicID)).uniqueOrThrow();
                    if (mMixMusicServiceManager.position == 1) {
                        Glide.with(getActivity()).load(naturalMusic.getImageUrl()).into(ivLeft);
                        ivLeft.setTag(R.id.indexTag, musicID);
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 2) {
                        Glide.with(getActivity()).load(naturalMusic.getImageUrl()).into(ivUp);
                        ivUp.setTag(R.id.indexTag, musicID);
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 3) {
                        Glide.with(getActivity()).load(naturalMusic.getImageUrl()).into(ivRight);
                        ivRight.setTag(R.id.indexTag, musicID);
                        nuaturePosition = mMixMusicServiceManager.position;
                    }
                }
                break;
        }
    }

    //依次轮换左、上、右位置设置icon
    public void setInitNuatureIcon(String musicID) {
        // Like setNuatureIcon, but places icons in turn using nuaturePosition. Starting at 1,
        // sounds A, B and C go left, up and right, and the counter returns to 1. Used when
        // rebuilding the mix player from saved state.
        switch (musicID) {
            case "naturemusic1":
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    // Each placement advances the counter, wrapping from 3 back to 1.
                    if (nuaturePosition == 1) {
                        ivLeft.setImageResource(R.drawable.zry_yw_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic1");
                        nuaturePosition = 2;
                    } else if (nuaturePosition == 2) {
                        ivUp.setImageResource(R.drawable.zry_yw_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic1");
                        nuaturePosition = 3;
                    } else if (nuaturePosition == 3) {
                        ivRight.setImageResource(R.drawable.zry_yw_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic1");
                        nuaturePosition = 1;
                    }

                }
                break;
            case "naturemusic2":
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    if (nuaturePosition == 1) {
                        ivLeft.setImageResource(R.drawable.zry_fl_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic2");
                        nuaturePosition = 2;
                    } else if (nuaturePosition == 2) {
                        ivUp.setImageResource(R.drawable.zry_fl_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic2");
                        nuaturePosition = 3;
                    } else if (nuaturePosition == 3) {
                        ivRight.setImageResource(R.drawable.zry_fl_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic2");
                        nuaturePosition = 1;
                    }
                }
                break;
            case "naturemusic3":
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    if (nuaturePosition == 1) {
                        ivLeft.setImageResource(R.drawable.zry_chan_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic3");
                        nuaturePosition = 2;
                    } else if (nuaturePosition == 2) {
                        ivUp.setImageResource(R.drawable.zry_chan_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic3");
                        nuaturePosition = 3;
                    } else if (nuaturePosition == 3) {
                        ivRight.setImageResource(R.drawable.zry_chan_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic3");
                        nuaturePosition = 1;
                    }
                }
                break;
            case "naturemusic4":
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    if (nuaturePosition == 1) {
                        ivLeft.setImageResource(R.drawable.zry_sd_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic4");
                        nuaturePosition = 2;
                    } else if (nuaturePosition == 2) {
                        ivUp.setImageResource(R.drawable.zry_sd_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic4");
                        nuaturePosition = 3;
                    } else if (nuaturePosition == 3) {
                        ivRight.setImageResource(R.drawable.zry_sd_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic4");
                        nuaturePosition = 1;
                    }
                }
                break;
            default:
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    NaturalMusic naturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(musicID)).uniqueOrThrow();
                    if (nuaturePosition == 1) {
                        Glide.with(getActivity()).load(naturalMusic.getImageUrl()).into(ivLeft);
                        ivLeft.setTag(R.id.indexTag, musicID);
                        nuaturePosition = 2;
                    } else if (nuaturePosition == 2) {
                        Glide.with(getActivity()).load(naturalMusic.getImageUrl()).into(ivUp);
                        ivUp.setTag(R.id.indexTag, musicID);
                        nuaturePosition = 3;
                    } else if (nuaturePosition == 3) {
                        Glide.with(getActivity()).load(naturalMusic.getImageUrl()).into(ivRight);
                        ivRight.setTag(R.id.indexTag, musicID);
                        nuaturePosition = 1;
                    }
                }
                break;
        }
    }

    /**
     * Asks the natural, boutique, sleep music, good night and personal pages to reload; the story
     * and pillow pages are not included.
     */
    public void refreshMusicData() {
        //获取自然音数据列表
        if (ziRanyinPager != null) {
            ziRanyinPager.notifyData();
        }
        //获取精品数据列表
        if (jingPinMusicPager != null) {
            jingPinMusicPager.notifyList();
        }
        //获取助眠音数据列表
        if (mZhuMIanMusicPager != null) {
            mZhuMIanMusicPager.notifyList();
        }
        //获取新晚安数据列表
        if (mNewGoodNightMusicPager != null) {
            mNewGoodNightMusicPager.notifyList();
        }
        //获取自定义音乐数据列表
        if (mUserDefinedMusicPager != null) {
            mUserDefinedMusicPager.notifyList();
        }
    }

    /**
     * Lets other classes restart the song progress loop, using the current duration as the bar's
     * max.
     */
    public void sendPossessMassage() {
        mSeek_bar_play.setMax(manager.getDuration());
        mHandler.sendEmptyMessage(2);
    }

    /**
     * Pairs with onStart, pausing the banner rotation while the fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stopAutoPlay();//停止轮播
        }
    }

    /**
     * removeAllStickyEvents clears every sticky event on the default bus, not only this
     * fragment's. Receivers are then unregistered and the mix service stops every sound.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        unReceive();
        // Clearing every message ends both progress loops and any banner step still queued, so
        // none of them runs against destroyed views.
        mHandler.removeCallbacksAndMessages(null);
        mMixMusicServiceManager.stopAll();
    }

    /**
     * Runs when the main tabs show this fragment again; hiding it does nothing. It repeats
     * onResume's pillow page and player refresh and also calls setUiInfo on the child pages.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //判断枕头现在的模式
            int is_binding_pillow = CacheUtils.getInt(mactivity, "IS_BINDING_PILLOW", 0);
            if (is_binding_pillow != 0) {
                int jiancemoshi = CacheUtils.getInt(mactivity, "MODE_STATE", 1);
                if (jiancemoshi == 1) {
                    if (mFragments.contains(mZhenTouMusicPager)) {
                        mFragments.remove(mZhenTouMusicPager);
                        isZhenTou = false;
                        mZhuMianPagerAdapter.notifyDataSetChanged();
                    }
                    if (mZhenTouMusicPager.music_listview != null) {
                        mZhenTouMusicPager.music_listview.setVisibility(View.GONE);
                    }
                } else {
                    if (!mFragments.contains(mZhenTouMusicPager) && CacheUtils.getString(getActivity(), "BING_DEVICE_MODEL", "S1").equals("S1")) {
                        mFragments.add(0, mZhenTouMusicPager);//如果枕头界面不包含枕头音乐界面，就添加
                        isZhenTou = true;
                        mZhuMianPagerAdapter.notifyDataSetChanged();//更新
                    }
                    if (mZhenTouMusicPager.music_listview != null) {
                        mZhenTouMusicPager.music_listview.setVisibility(View.VISIBLE);
                        // When the pillow page is shown, it also refreshes its own state.
                        mZhenTouMusicPager.setUiInfo();
                    }
                }
            } else {
                //移除枕头音乐界面
                if (mFragments.contains(mZhenTouMusicPager)) {
                    mFragments.remove(mZhenTouMusicPager);
                    isZhenTou = false;
                    mZhuMianPagerAdapter.notifyDataSetChanged();//更新
                }
                if (mZhenTouMusicPager.music_listview != null) {
                    mZhenTouMusicPager.music_listview.setVisibility(View.GONE);
                }
            }
            setUiInfo();//更新音乐播放界面的UI
            if (mZhuMIanMusicPager != null) {
                mZhuMIanMusicPager.setUiInfo();
            }
            if (mShuiQianStoryPager != null) {
                mShuiQianStoryPager.setUiInfo();
            }
            if (mNewGoodNightMusicPager != null) {
                mNewGoodNightMusicPager.setUiInfo();
            }
            if (mUserDefinedMusicPager != null) {
                mUserDefinedMusicPager.setUiInfo();
            }
            isZiRanYin = CacheUtils.getBoolean(mactivity, "IS_NATURAL_MUSIC", false);//判断是不是天然音
            if (isZiRanYin) {//天然音
                setInviewPlay();//设置天然音播放界面的显示
            } else {//判断是不是普通媒体播放
                if (manager.isPlaying()) {//判断音乐有没有在播放
                    isZiRanYin = false;
                    naturalmusic_play_layout.setVisibility(View.GONE);
                    music_play_layout.setVisibility(View.VISIBLE);
                    setViewData();
                    mSeek_bar_play.setMax(manager.getDuration());
                    mSeek_bar_play.setProgress(manager.getCurrentPosition());
                    mHandler.sendEmptyMessage(2);
                    mZhuMIanMusicPager.notifyList();
                    jingPinMusicPager.notifyList();
                    getZiRanYinDatas();
                    mNatureAdapter.notifyDataSetChanged();
                }
            }

            showPlayModel(false);
            if (SnailApplication.FREE_ADVERTISING) {
                if (mHeadBannerDatas.size() == 0) {
                    mBanner.setVisibility(View.GONE);
                } else {
                    mBanner.setVisibility(View.VISIBLE);
                }
            } else {
                mBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only request 1234, from the music manager button, reloads the song lists; the result code is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1234) {
            if (jingPinMusicPager != null) {
                jingPinMusicPager.notifyList();
            }
            if (mZhuMIanMusicPager != null) {
                mZhuMIanMusicPager.notifyList();
            }
            if (mNewGoodNightMusicPager != null) {
                mNewGoodNightMusicPager.notifyList();
            }
            if (mUserDefinedMusicPager != null) {
                mUserDefinedMusicPager.notifyList();
            }
        }
    }

    /**
     * Fills the song header once, on the first data-ready broadcast. It uses the last played track
     * from PLAY_MUSIC_ID, or the first active type 1 track when none was saved. That track's type
     * also becomes the song service's play type, so the first play tap opens from that list.
     */
    class UpdataUiREceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFirst) {
                // An empty saved id falls back to the first active type 1 track.
                String lastMusicId = CacheUtils.getString(mactivity, "PLAY_MUSIC_ID", "");
                if (StringUtils.isEmpty(lastMusicId)) {
                    //sqlite数据库
                    mBerceuses = SleepDaoFactory.berceuseDao
                            .queryBuilder()
                            .where(BerceuseDao.Properties.Type.eq(1))
                            .where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED"))
                            .list();
                } else {
                    mBerceuses = SleepDaoFactory.berceuseDao
                            .queryBuilder()
                            .where(BerceuseDao.Properties.UniqueID.eq(lastMusicId))
                            .list();
                }

                // When no row matches, only the pillow info request below can still happen.
                if (mBerceuses != null && mBerceuses.size() != 0) {
                    mMusic_author.setText(mBerceuses.get(0).getSinger());
                    Glide.with(getActivity()).load(mBerceuses.get(0).getImageUrl())
                            .placeholder(R.drawable.xlb_zwt_pic)
                            .error(R.drawable.xlb_zry_pic)
                            .into(mMusic_header);
                    manager.setPlaymusictype(mBerceuses.get(0).getType());
                    String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
                    isZiRanYin = CacheUtils.getBoolean(mactivity, "IS_NATURAL_MUSIC", false);
                    // Names follow the LANGUAGE cache key; in mix mode, the mix name replaces
                    // them.
                    switch (language) {
                        case "zh":
                            if (isZiRanYin) {//是不是天然音替换显示名字
                                setNuatureMusicName();
                            } else {
                                mCollapse_music_name.setText(mBerceuses.get(0).getMuicname());
                                mMusic_name.setText(mBerceuses.get(0).getMuicname());
                            }

                            break;
                        case "zh_TW":
                            if (isZiRanYin) {//是不是天然音替换显示名字
                                setNuatureMusicName();
                            } else {
                                mCollapse_music_name.setText(mBerceuses.get(0).getHantmusicname());
                                mMusic_name.setText(mBerceuses.get(0).getHantmusicname());
                            }
                            break;
                        case "en":
                        case "ja":
                        case "ko":
                            if (isZiRanYin) {//是不是天然音替换显示名字
                                setNuatureMusicName();
                            } else {
                                mCollapse_music_name.setText(mBerceuses.get(0).getEnglishmusicname());
                                mMusic_name.setText(mBerceuses.get(0).getEnglishmusicname());
                            }
                            break;
                        default:
                            if (isZiRanYin) {//是不是天然音替换显示名字
                                setNuatureMusicName();
                            } else {
                                mCollapse_music_name.setText(mBerceuses.get(0).getMuicname());
                                mMusic_name.setText(mBerceuses.get(0).getMuicname());
                            }
                            break;
                    }
                }
                // Set even when no row was found, so the header is filled at most once.
                isFirst = false;
                //判断是不是正在播放枕头音频，更新枕头音频的基本信息
                if (CacheUtils.getBoolean(mactivity, "IS_PILLOW_MUSIC_PLAYING", false) && (SnailApplication.isBleConnected)) {
                    SnailApplication.commandControler.addGetPillowMusicInfoCommand();
                }
            }
        }
    }

    /**
     * Handles the stop-timer broadcast. In mix mode the mix player's play icons are reset;
     * otherwise the song lists reload. The grid, the natural page and both timer icons refresh in
     * either case.
     */
    class StopMusicReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            isZiRanYin = CacheUtils.getBoolean(mactivity, "IS_NATURAL_MUSIC", false);
            if (isZiRanYin) {
                naturlPlayStatues.setImageResource(R.drawable.ztyy_play_icon);
                mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
            } else {
                if (jingPinMusicPager != null) {
                    jingPinMusicPager.notifyList();
                }
                if (mZhuMIanMusicPager != null) {
                    mZhuMIanMusicPager.notifyList();
                }
                if (mNewGoodNightMusicPager != null) {
                    mNewGoodNightMusicPager.notifyList();
                }
                if (mUserDefinedMusicPager != null) {
                    mUserDefinedMusicPager.notifyList();
                }
            }
            getZiRanYinDatas();
            mNatureAdapter.notifyDataSetChanged();
            ziRanyinPager.notifyData();
            setNaturlTimeBack(false);
            setSongTimeBack(false);
        }
    }

    /**
     * After the current track is deleted, the header shows the first local (type 4) track. With no
     * local tracks left, the play type switches to 1 and the newest active type 1 track is shown.
     * In both cases PLAY_MUSIC_ID is updated and the bar returns to zero.
     */
    class DeleteMusicReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            List<Berceuse> berceuses = SleepDaoFactory.berceuseDao.
                    queryBuilder().where(BerceuseDao.Properties.Type.eq(4)).list();
            if (berceuses.size() > 0) {
                Berceuse berceuse = berceuses.get(0);
                mCollapse_music_name.setText(berceuse.getMuicname());
                mMusic_name.setText(berceuse.getMuicname());
                mMusic_author.setText(berceuse.getSinger());
                mSeek_bar_play.setProgress(0);
                CacheUtils.putString(context, "PLAY_MUSIC_ID", berceuse.getUniqueID());//保存当前正在播放的音乐的ID

                if (mUserDefinedMusicPager != null) {
                    mUserDefinedMusicPager.resetnotifyList();
                }
            } else {
                manager.setPlaymusictype(1);
                List<Berceuse> berceuses1 = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated)
                        .where(BerceuseDao.Properties.Type.eq(1))
                        .where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED"))
                        .list();
                if (berceuses1.size() > 0) {
                    Berceuse berceuse = berceuses1.get(0);
                    mCollapse_music_name.setText(berceuse.getMuicname());
                    mMusic_name.setText(berceuse.getMuicname());
                    mMusic_author.setText(berceuse.getSinger());
                    mSeek_bar_play.setProgress(0);
                    CacheUtils.putString(context, "PLAY_MUSIC_ID", berceuse.getUniqueID());//保存当前正在播放的音乐的ID
                }
            }
        }
    }

    /**
     * Adds one to a single track's listen count on the server, from a new thread. It sends the
     * user id, or an empty user when not logged in; results are only logged.
     */
    public void addListenNum(final String musicId) {
        Thread addListenNumThread = new Thread() {

            @Override
            public void run() {
                String url = Httputil.baseurl + "/snail/v1/single/"
                        + musicId + "/listenNum/add";
                String user = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER",
                        "default");
                HashMap<String, Object> map = new HashMap<>();
                // The string default stands for no login and is sent as an empty user.
                if ("default".equals(user)) {
                    user = "";
                }
                map.put("user", user);
                try {

                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    httpClient.setConnectTimeout(1000, TimeUnit.MILLISECONDS);
                    // A POST with a form body from Httputil.getRequestBody and a one-second
                    // connect timeout.
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    Log.d("增加单曲点播次数Url=" + url);
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            Log.d("增加单曲点播次数Message:" + e.toString());
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String message = jsonObject.optString("message");
                                    // Known messages are all logged the same way; other messages
                                    // are ignored.
                                    switch (message) {
                                        case "OK":
                                            Log.d("增加单曲点播次数Message:" + message);
                                            break;
                                        case "user-not-exists":
                                            Log.d("增加单曲点播次数Message:" + message);
                                            break;
                                        case "cradlesingle-not-exists":
                                            Log.d("增加单曲点播次数Message:" + message);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.d("增加单曲点播次数Message" + e.toString());
                                }
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        };
        addListenNumThread.start();
    }

    /**
     * Sticky with main-thread delivery, so an event posted before this fragment existed still
     * reaches it when it registers in onCreate.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenZhuMianEvent zhuMianEvent) {
        mType = zhuMianEvent.getType();
    }
    /**
     * A state-saving adapter over the shared page list. It reads the list size on every call, so
     * edits to the list followed by notifyDataSetChanged take effect.
     */
    class ZhuMianPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> mFragmentList;

        public ZhuMianPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public ZhuMianPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Returning POSITION_NONE for every page is what lets inserting the pillow page at index 0
         * shift all the other pages.
         */
        @Override
        public int getItemPosition(Object object) {
            //返回POSITION_NONE，刷新时重新创建所有页面
            return POSITION_NONE;
        }

        /**
         * With the pillow page present, titles shift by one; positions past the known tabs return
         * null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (isZhenTou){
                if (position == 0){
                    return getResources().getString(R.string.pillow_music);
                }else {
                    switch (position) {
                        case 1:
                            return getResources().getString(R.string.nature_sound);
                        case 2:
                            return getResources().getString(R.string.rb_jingpin);

                        case 3:
                            return getResources().getString(R.string.hypnosis_music);
                        case 4:
                            return getResources().getString(R.string.bedtime_stories);
                        case 5:
                            return getResources().getString(R.string.good_night);
                        case 6:
                            return getResources().getString(R.string.personal);
                    }
                }
            }else {
                switch (position) {
                    case 0:
                        return getResources().getString(R.string.nature_sound);
                    case 1:
                        return getResources().getString(R.string.rb_jingpin);

                    case 2:
                        return getResources().getString(R.string.hypnosis_music);
                    case 3:
                        return getResources().getString(R.string.bedtime_stories);
                    case 4:
                        return getResources().getString(R.string.good_night);
                    case 5:
                        return getResources().getString(R.string.personal);
                }
            }
            return null;
        }
    }


    /**
     * The grid adapter. The cell count is the number of natural music rows, icons come from
     * mNatureImages at the same index, and names follow the LANGUAGE key. Taps go to
     * UpdateNaturalMusicState with that cell's row and views.
     */
    public class NatureAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the application context and no parent view.
            View view = View.inflate(SnailApplication.getContext(), R.layout.nature_item, null);
            NatureViewHolder viewHolder = new NatureViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final NatureViewHolder natureViewHolder = (NatureViewHolder) holder;
            natureViewHolder.iv_icon_bg.setImageResource(R.drawable.zry_dx_icon);
            // position indexes both mNatureImages and mNaturalMusicDatas, so icon n always pairs
            // with row n.
            natureViewHolder.iv_icon.setImageResource(mNatureImages.get(position));
            String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
            final NaturalMusic naturalMusic = mNaturalMusicDatas.get(position);
            switch (language) {
                case "zh":
                    natureViewHolder.tv_name.setText(naturalMusic.getMuicname());
                    break;
                case "en":
                    natureViewHolder.tv_name.setText(naturalMusic.getEnglishmusicname());
                    break;
                case "ko":
                    natureViewHolder.tv_name.setText(naturalMusic.getKomusicname());
                    break;
                case "ja":
                    natureViewHolder.tv_name.setText(naturalMusic.getJamusicname());
                    break;
                case "zh_TW":
                    natureViewHolder.tv_name.setText(naturalMusic.getHantmusicname());
                    break;
                default:
                    natureViewHolder.tv_name.setText(naturalMusic.getMuicname());
                    break;
            }
            // Selected and playing shows full opacity, selected and paused shows 0.4, and
            // unselected hides the background image at full alpha.
            if (naturalMusic.getIsSelected()) {
                natureViewHolder.iv_icon_bg.setVisibility(View.VISIBLE);
                if (naturalMusic.getPlaystatues()) {

                    natureViewHolder.iv_icon_bg.setAlpha(1f);
                    natureViewHolder.iv_icon.setAlpha(1f);
                } else {
                    natureViewHolder.iv_icon_bg.setAlpha((float) 0.4);
                    natureViewHolder.iv_icon.setAlpha((float) 0.4);
                }
            } else {
                natureViewHolder.iv_icon_bg.setAlpha(1f);
                natureViewHolder.iv_icon_bg.setVisibility(View.INVISIBLE);
                natureViewHolder.iv_icon.setAlpha(1f);
            }
            // The listener is set on every bind, so a recycled view gets the row for its new
            // position.
            natureViewHolder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateNaturalMusicState(naturalMusic, natureViewHolder.iv_icon_bg, natureViewHolder.iv_icon);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mNaturalMusicDatas.size();
        }

    }

    class NatureViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private ImageView iv_icon;
        private ImageView iv_icon_bg;

        public NatureViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.nature_tv);
            iv_icon = (ImageView) itemView.findViewById(R.id.nature_iv);
            iv_icon_bg = (ImageView) itemView.findViewById(R.id.nature_iv_bg);
        }
    }

    /**
     * 便于广播接收者更新组合音乐的播放状态
     */
    class MixMusicReceive1 extends BroadcastReceiver {

        /**
         * Slot 1 started: switches the header to the mix player and saves IS_NATURAL_MUSIC. It
         * then places slot 1's icon through setNuatureIcon and refreshes the name, timer icon,
         * grid and category lists.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            isZiRanYin = true;
            // Saving the flag lets onResume and onHiddenChanged restore mix mode later.
            CacheUtils.putBoolean(mactivity, "IS_NATURAL_MUSIC", true);
            naturalmusic_play_layout.setVisibility(View.VISIBLE);
            music_play_layout.setVisibility(View.GONE);
            mMusic_header.setImageResource(R.drawable.xlb_zry_pic);
            naturlPlayStatues.setImageResource(R.drawable.ztyy_play_pase);
            mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
            setNuatureIcon(mMixMusicServiceManager.getPlayMusicId1());
            setNuatureMusicName();
            getZiRanYinDatas();
            setNaturlTimeBack(false);
            mNatureAdapter.notifyDataSetChanged();
            ziRanyinPager.notifyData();
            mZhuMIanMusicPager.notifyList();
            jingPinMusicPager.notifyList();
            if (mUserDefinedMusicPager != null) {
                mUserDefinedMusicPager.notifyList();
            }
        }
    }

    class MixMusicReceive2 extends BroadcastReceiver {

        /**
         * The same steps as MixMusicReceive1, for slot 2.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            isZiRanYin = true;
            CacheUtils.putBoolean(mactivity, "IS_NATURAL_MUSIC", true);
            naturalmusic_play_layout.setVisibility(View.VISIBLE);
            music_play_layout.setVisibility(View.GONE);
            mMusic_header.setImageResource(R.drawable.xlb_zry_pic);
            naturlPlayStatues.setImageResource(R.drawable.ztyy_play_pase);
            mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
            setNuatureIcon(mMixMusicServiceManager.getPlayMusicId2());
            setNuatureMusicName();
            getZiRanYinDatas();
            setNaturlTimeBack(false);
            mNatureAdapter.notifyDataSetChanged();
            ziRanyinPager.notifyData();
            mZhuMIanMusicPager.notifyList();
            jingPinMusicPager.notifyList();
            if (mUserDefinedMusicPager != null) {
                mUserDefinedMusicPager.notifyList();
            }
        }
    }

    class MixMusicReceive3 extends BroadcastReceiver {

        /**
         * The same steps as MixMusicReceive1, for slot 3.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            isZiRanYin = true;
            CacheUtils.putBoolean(mactivity, "IS_NATURAL_MUSIC",true);
            naturalmusic_play_layout.setVisibility(View.VISIBLE);
            music_play_layout.setVisibility(View.GONE);
            mMusic_header.setImageResource(R.drawable.xlb_zry_pic);
            naturlPlayStatues.setImageResource(R.drawable.ztyy_play_pase);
            mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
            setNuatureIcon(mMixMusicServiceManager.getPlayMusicId3());
            setNuatureMusicName();
            getZiRanYinDatas();
            setNaturlTimeBack(false);
            mNatureAdapter.notifyDataSetChanged();
            ziRanyinPager.notifyData();
            mZhuMIanMusicPager.notifyList();
            jingPinMusicPager.notifyList();
            if (mUserDefinedMusicPager != null) {
                mUserDefinedMusicPager.notifyList();
            }
        }
    }

    /**
     * Handles the song-opened broadcast: leaves mix mode, stops any mix sound, fills the song
     * header, restarts the progress loop and reloads the lists.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            isZiRanYin = false;
            CacheUtils.putBoolean(mactivity, "IS_NATURAL_MUSIC",false);
            naturalmusic_play_layout.setVisibility(View.GONE);
            music_play_layout.setVisibility(View.VISIBLE);
            setViewData();

            // The max is set before the progress so the position fits the new track's scale; code
            // 2 then starts the loop.
            mSeek_bar_play.setMax(manager.getDuration());

            mSeek_bar_play.setProgress(manager.getCurrentPosition());

            mHandler.sendEmptyMessage(2);

            if (jingPinMusicPager != null) {
                jingPinMusicPager.notifyList();
            }
            if (mZhuMIanMusicPager != null) {
                mZhuMIanMusicPager.notifyList();
            }
            if (mNewGoodNightMusicPager != null) {
                mNewGoodNightMusicPager.notifyList();
            }
            if (mUserDefinedMusicPager!= null) {
                mUserDefinedMusicPager.notifyList();
            }
            // Opening a song stops any mix sound that is still playing.
            if (mMixMusicServiceManager.isAnyPlaying()){
                mMixMusicServiceManager.stopAll();
            }
            // Counts a listen on the server unless the play state is 4.
            if (manager.getPlaystate()!=4){
                addListenNum(manager.getMusicID());
            }

            getZiRanYinDatas();
            mNatureAdapter.notifyDataSetChanged();
            // The same Ximalaya upload rule as XmlyReceiver: a non-local type, a XIMALAYA source
            // and a connected network.
            List<Berceuse> berceuseList = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.UniqueID.eq(manager.getMusicID())).list();
            if (berceuseList.size()>0){
                Berceuse berceuse = berceuseList.get(0);
                if (berceuse.getType()!=null){
                    if (berceuse.getType()!=4) {
                        if (berceuse.getSource().equals("XIMALAYA")){
                            if (NetUtils.isNetworkConnected(mactivity)){
                                upmusic2ximalaya(berceuse.getXmlyId());
                            }
                        }

                    }
                }
            }
        }
    }



}
