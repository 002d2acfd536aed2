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
import com.brararen.idream.greendao.bean.Berceuse;
import com.brararen.idream.greendao.bean.NaturalMusic;
import com.brararen.idream.greendao.bean.PillowMusic;
import com.brararen.idream.greendao.bean.ZhuMianBanner;
import com.brararen.idream.greendao.dao.BerceuseDao;
import com.brararen.idream.greendao.dao.SleepDaoFactory;
import com.brararen.idream.greendao.dao.ZhuMianBannerDao;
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

public class ZhuMianPager extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    // 收到喜马拉雅更新广播时，把当前播放的喜马拉雅音乐上报
    class XmlyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the first row whose UniqueID matches the current music id is used. If there is
            // no row, nothing is reported.
            List<Berceuse> berceuseList = SleepDaoFactory.berceuseDao.queryBuilder()
                    .where(BerceuseDao.Properties.UniqueID.eq(manager.getMusicID())).list();
            if (berceuseList.size() > 0) {
                Berceuse berceuse = berceuseList.get(0);
                // Rows with a null type or type 4, rows from any source other than "XIMALAYA", and
                // the offline case are all skipped, so only online Ximalaya tracks are reported.
                if (berceuse.getType() != null && berceuse.getType().intValue() != 4
                        && berceuse.getSource().equals("XIMALAYA")
                        && NetUtils.isNetworkConnected(mactivity)) {
                    upmusic2ximalaya(berceuse.getXmlyId());
                }
            }
        }
    }

    private MusicServiceManager manager;
    public ViewPager mViewPager;
    private MixMusicServiceManager mMixMusicServiceManager;//与混合音乐相关的服务
    private MixMusicReceive1 mixMusicReceive1;
    private ImageView mMusic_header;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 0;
    public static final int STATE_STOP = 2;

    /**
     * These are Handler message codes. Codes 0 and 1 are already taken by the banner steps, so
     * these two must stay distinct from them. STATE_STOP has the same value 2, but it is a
     * separate code and is not sent to mHandler.
     */
    public static final int PROGRESS = 2;
    public static final int PROGRESS_PILLOW = 3;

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
     * This is static, so every instance shares it. It starts at TIME_auto (100).
     */
    public static int play_time = 100;
    public static final int TIME_auto = 100;
    public static final int TIME_thirty = 30;
    public static final int TIME_twenty = 20;
    public static final int TIME_ten = 10;

    String playID1 = "";
    String playID2 = "";
    String playID3 = "";
    private ImageView mZry_line;
    public boolean isZiRanYin = false;
    public int Pillow_progress = 0;
    private ImageButton naturlPlayXunhuan;
    private ImageButton naturlPlayStatues;
    private ImageButton naturlPlayLast;
    private ImageButton naturlPlayNext;
    private ImageButton naturlPlayShare;
    private ImageButton naturlPlayTime;
    public SVProgressHUD a2dpWaitingdialog;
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
    private List<String> mBannerImages = new ArrayList<>();
    private List<Integer> mBannerDefaultImages = new ArrayList<>();
    private Banner mBanner;
    private List<ZhuMianBanner> mHeadBannerDatas = new ArrayList<>();
    private Context mactivity;
    private MainActivity mainActivity;
    private LinearLayout ll_no_net;
    private ProgressBar pb_dodata;
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private MyReceiver myReceiver;
    private LinearLayout ll_mengban_music;

    private DeleteMusicReceive deleteMusicReceive;
    private UpdataUiREceive updataUiREceive;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment. When the
     * fragment is created on the main thread, every case below runs there and may touch views.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Step 1 of the banner flow. It reads the cached active banners from the database,
                // ordered by Sequence, then queues step 2 (what 1) to update the UI.
                case 0:
                    String location = (String) msg.obj;
                    if ("bannar".equals(location)) {
                        // mHeadBannerDatas is replaced, but mBannerImages is only appended to.
                        // Each pass through this case adds the current URLs to the end of the
                        // list.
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
                // Step 2 shows the pager whenever banners exist or the network is up. The
                // no-network panel appears only when there are no cached banners and no
                // connection. The progress bar is hidden in every branch.
                case 1:
                    String locat = (String) msg.obj;
                    if ("bannar".equals(locat)) {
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
                        // The banner is shown only when FREE_ADVERTISING is set. Online with zero
                        // banners, it is hidden. Offline, it is shown and initialised even with
                        // zero cached banners.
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
                // This is the player tick. Both codes are removed first, so only one ticker of
                // either kind is ever queued. It re-posts itself every second only while the
                // manager reports playing, so pausing ends the loop.
                case PROGRESS:
                    removeMessages(PROGRESS_PILLOW);
                    removeMessages(PROGRESS);
                    // Positions are in milliseconds and the labels are in seconds. For example,
                    // 95000 ms becomes 95 before formatting.
                    if (manager.isPlaying()) {
                        mSeek_bar_play.setProgress(manager.getCurrentPosition());
                        mTv_has_play_time.setText(timeUtils.stringForTime(manager.getCurrentPosition() / 1000));
                        mTv_no_play_time.setText(timeUtils.stringForTime(manager.getDuration() / 1000));
                        sendEmptyMessageDelayed(PROGRESS, 1000);
                    }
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
                // This is the pillow tick. Its progress does not come from the player. The handler
                // counts it itself, one step per second, in the same units as the seek bar max.
                case PROGRESS_PILLOW:
                    removeMessages(PROGRESS);
                    removeMessages(PROGRESS_PILLOW);
                    // Pillow_progress is used directly as a seek position and as a seconds value
                    // for stringForTime.
                    mSeek_bar_play.setProgress(Pillow_progress);
                    mTv_has_play_time.setText(timeUtils.stringForTime(Pillow_progress));
                    mTv_no_play_time.setText(timeUtils.stringForTime(mSeek_bar_play.getMax()));
                    // The play/pause icon here follows the cached "IS_PILLOW_MUSIC_PLAYING" flag,
                    // not manager.isPlaying().
                    if (CacheUtils.getBoolean(mactivity, "IS_PILLOW_MUSIC_PLAYING", false)) {
                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                        mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                    } else {
                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                        mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                    }
                    // The count stops once it reaches the seek bar max. With a max of 600 and a
                    // start of 0, the tick re-posts 600 times and then stops by itself.
                    if (Pillow_progress < mSeek_bar_play.getMax()) {
                        Pillow_progress++;
                        sendEmptyMessageDelayed(PROGRESS_PILLOW, 1000);
                    }
                    setSongTimeBack(false);
                    showPlayModel(false);
                    // mZhenTouMusicPager is kept outside mFragments. Its adapter is refreshed on
                    // every pillow tick only if both the pager and its adapter exist.
                    if (mZhenTouMusicPager != null) {
                        if (mZhenTouMusicPager.pillowPagerAdapter != null)
                            mZhenTouMusicPager.pillowPagerAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    private String mType = "";

    private List<NaturalMusic> mNaturalMusicDatas = new ArrayList<>();
    private List<Integer> mNatureImages = new ArrayList<>();
    private ZhuMianPagerAdapter mZhuMianPagerAdapter;
    private NatureAdapter mNatureAdapter;
    //自然音的position
    private int nuaturePosition = 1;
    private List<Berceuse> mBerceuses = new ArrayList<>();
    private boolean isZhenTou = false;
    private List<PillowMusic> pillowMusicList = new ArrayList<>();
    String mixMusicName = "";
    private boolean isFirst = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here means a matching unregister has to run before the fragment is
        // discarded. Otherwise EventBus keeps holding this instance.
        EventBus.getDefault().register(this);
        manager = SnailApplication.serviceManager;
        timeUtils = new TransferTimeUtils();
        mMixMusicServiceManager = SnailApplication.musicServiceManager;
        mMixMusicServiceManager.initNatureMusic();
        timeMusicManager = SnailApplication.timeMusicManager;
        mactivity = SnailApplication.getContext();
        mainActivity = (MainActivity) getActivity();
        // Runs after the managers are assigned. The banner messages it triggers are queued rather
        // than handled inline, so they run after onCreate returns. The views that case 1 touches
        // must be bound by the time that message is handled.
        initDatas();
        a2dpWaitingdialog = new SVProgressHUD(getActivity());
    }

    /**
     * Builds the placeholder images, the child pagers and the nature-sound icons. The
     * network/cache banner load is kicked off first.
     */
    private void initDatas() {
        getDatasFromNet();
        // Three placeholder drawables, one per default banner slot.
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
        // Six pages are added here, in this order. The pillow pager created above is not one of
        // them.
        mFragments.add(ziRanyinPager);
        mFragments.add(jingPinMusicPager);
        mFragments.add(mZhuMIanMusicPager);
        mFragments.add(mShuiQianStoryPager);
        mFragments.add(mNewGoodNightMusicPager);
        mFragments.add(mUserDefinedMusicPager);
        getZiRanYinDatas();
        mNatureImages.add(R.drawable.zry_yw_icon);
        mNatureImages.add(R.drawable.zry_fl_icon);
        mNatureImages.add(R.drawable.zry_chan_icon);
        mNatureImages.add(R.drawable.zry_sd_icon);
    }

    private void getDatasFromNet() {
        getBannerDatasFromNet("bannar");
    }

    private void getBannerDatasFromNet(final String location) {
        // The ratio is turned into a string and matched exactly. For example, 720/1280 as a
        // decimal is 0.5625 and selects "hdpi", and 480/800 is 0.6 and selects "xhdpi". Any other
        // string keeps the default "xhdpi".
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
            // The offline path goes straight to step 1 (what 0), which shows whatever banners are
            // cached in the database.
            handleBannerDatas(0, location);
        }
    }

    /**
     * Registers each receiver for exactly one action. Every receiver registered here has a
     * matching unregister in unReceive, and both must use the same activity.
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
     * Each non-null receiver is unregistered, but the fields are not cleared afterwards. Android
     * throws IllegalArgumentException when unregistering a receiver that is not registered, so
     * call this only once per initReceive.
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
        // A what of 0 reloads the banners from the database and then chains to 1. A what of 1 only
        // updates the visibility of the banner and pager.
        Message msg = new Message();
        msg.what = what;
        msg.obj = loaction;
        mHandler.sendMessage(msg);
    }



}
