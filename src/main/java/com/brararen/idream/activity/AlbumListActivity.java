/*
 * Shows one album's tracks from the local greenDAO table, refreshes that table from a remote track
 * listing, and hosts a bottom player panel. There are two panels: one for the phone and pillow
 * player behind `manager`, and one for up to three mixed natural tracks behind
 * `mMixMusicServiceManager`. The cached IS_NATURAL_MUSIC flag chooses which panel is shown. A
 * single Handler drives the list reload and two once-per-second progress loops, one fed by the
 * phone player and one counted locally for pillow playback. Pillow playback is driven by Bluetooth
 * commands. Three broadcast receivers and an EventBus subscription are registered in onCreate and
 * released in onDestroy, and they keep the panel in step with playback that happens elsewhere.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.Entity.Album;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.LullabyAdapter.AlbumAdapter;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.TransferTimeUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.Berceuse;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.db.model.PillowMusic;
import com.brararen.idream.data.db.dbhelper.BerceuseDao;
import com.brararen.idream.data.db.dbhelper.NaturalMusicDao;
import com.brararen.idream.data.db.dbhelper.PillowMusicDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.service.music.MusicServiceManager;
import com.brararen.idream.service.music.TimeMusicManager;
import com.brararen.idream.view.CircleImageView;
import com.brararen.idream.view.dialog.AlertDialog;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click and seek bar listener, so every button in both panels is
 * dispatched through onClick by view id. The seek bar is dispatched through the three SeekBar
 * callbacks near the end of the class.
 */
public class AlbumListActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private ListView musicListview;
    private TextView collapseMusicName;
    private ImageView musicManager;
    private TextView tvTatilDescribe;
    private TextView tv_describe;
    private TextView tvAuthor;
    private TextView music_number;
    private TextView tv_dabao_buy;
    private RelativeLayout rl_describe;
    private RelativeLayout rl_dabao_buy;
    private LinearLayout ll_no_net;
    private ProgressBar pb_dodata;
    private View hoeadView;
    private ImageView ziranyinBack;
    private List<Album.ResultBean.EntitiesBean> MusicList;
    /**
     * Each reload of the album rows replaces this adapter instead of updating it: message 1,
     * onActivityResult and the offline path of initData all build a new one. The receivers only
     * call notifyDataSetChanged on it and check for null first, because it does not exist until
     * one of those paths has run.
     */
    public AlbumAdapter albumAdapter;
    private CircleImageView mCiv_hypnotic_musicbg;
    public ImageButton mHypnotic_play_push_state;
    private ImageButton mHypnotic_prev;
    private ImageButton mHypnotic_next;
    private TextView mTv_has_play_time;
    public SeekBar mSeek_bar_play;
    private TextView mTv_no_play_time;
    private TimeMusicManager timeMusicManager; //定时管理类
    private TransferTimeUtils timeUtils;
    private ImageButton mSong_play_xunhuan;
    private ImageButton mSong_play_time;
    private TextView mSong_play_tvtime;
    private ImageButton mSong_play_share;
    private MusicServiceManager manager;
    private MixMusicServiceManager mMixMusicServiceManager;
    private MyReceiver myReceiver;
    private StopMusicReceive stopMusicReceive;
    private MusicErrerReceiver musicErrerReceiver;
    public final static int STATE_PAUSE = 0;
    public final static int STATE_PLAYING = 1;
    public final static int STATE_STOP = 2;
    /**
     * Values stored under the MUSIC_PLAY_TIME cache key. setPlayTime cycles them 100, 10, 20, 30
     * and back to 100. playPillowMusic and onStopTrackingTouch turn them into seconds and a device
     * mode code 0 to 3.
     */
    public static final int TIME_ten = 10;
    public static final int TIME_twenty = 20;
    public static final int TIME_thirty = 30;
    public static final int TIME_auto = 100;
    /**
     * These are Handler message codes. They must stay different from 1, which the handler uses for
     * the finished list download.
     */
    public final static int PROGRESS = 2;
    public final static int PROGRESS_PILLOW = 3;
    /**
     * This is static, so every instance of the activity shares it. setPlayTime, setSongTimeBack
     * and setNaturlTimeBack each reload it from the cache before reading it, so the cache value is
     * the one that counts.
     */
    public static int play_time = TIME_auto;
    /**
     * Counted in seconds, not milliseconds. It is passed to stringForTime without dividing by
     * 1000, and the PROGRESS_PILLOW loop adds one to it per tick.
     */
    public int Pillow_progress = 0; //枕头音乐当前的播放进度
    private ImageButton naturlPlayStatues, naturlPlayLast, naturlPlayNext, naturlPlayXunhuan, naturlPlayTime, naturlPlayShare;
    private ImageView ivRight, ivUp, ivLeft;
    /**
     * This list is reloaded from the pillow music table right before each use. It acts as scratch
     * space, not as state kept between calls.
     */
    private List<PillowMusic> pillowMusicList = new ArrayList<>();
    private List<Berceuse> mBerceuses = new ArrayList<>();
    /**
     * These ids are remembered when the natural play button stops the mix, so that the next press
     * reopens exactly those tracks. The restart path sets them back to empty strings.
     */
    String playID1 = "";
    String playID2 = "";
    String playID3 = "";
    public View music_play_layout;
    public View naturalmusic_play_layout;
    /**
     * Chooses between the natural panel and the music panel. It is read from the cache in
     * onCreate, forced to false by MyReceiver, and reread by StopMusicReceive.
     */
    private boolean isZiRanYin = false;
    /**
     * The next icon slot that setInitNuatureIcon fills: 1 is ivLeft, 2 is ivUp, 3 is ivRight, and
     * after slot 3 it wraps back to 1.
     */
    private int nuaturePosition = 1;
    /**
     * These come from the launching Intent. musicType and albumId filter local rows through the
     * Type and Zhuanjiid columns, while xId is only sent to the remote track request as album_id.
     */
    private int musicType;
    private String albumId;
    private String xId;

    /**
     * A no-argument Handler binds to the looper of the thread that creates it. Because this field
     * is set while the activity is built on the main thread, every case below may safely touch
     * views.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Posted by getNetData after saveData has written the fetched tracks, so this
                // query already sees the new rows.
                case 1:
                    pb_dodata.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.GONE);
                    rl_describe.setVisibility(View.VISIBLE);
                    musicListview.setVisibility(View.VISIBLE);
                    // The order is newest Updated first, with ties broken by name. initData and
                    // onActivityResult use the same order so that a row keeps the same position in
                    // every rebuilt list.
                    List<Berceuse> berceuses = SleepDaoFactory.berceuseDao.queryBuilder()
                            .orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).
                                    where(BerceuseDao.Properties.Type.eq(musicType)).
                                    where(BerceuseDao.Properties.Zhuanjiid.eq(albumId)).
                                    where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();

                    albumAdapter = new AlbumAdapter(AlbumListActivity.this, musicListview, berceuses);
                    musicListview.setAdapter(albumAdapter);
                    music_number.setText(berceuses.size() + "");
                    // Any active row of this album whose Payed is -1 makes the pack-purchase bar
                    // visible. Rows newly inserted by saveData start with Payed 1, so they alone
                    // never show the bar.
                    List<Berceuse> berceuses1 = SleepDaoFactory.berceuseDao.queryBuilder()
                            .where(BerceuseDao.Properties.Type.eq(musicType)).
                                    where(BerceuseDao.Properties.Zhuanjiid.eq(albumId)).
                                    where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).
                                    where(BerceuseDao.Properties.Payed.eq(-1)).list();
                    if (berceuses1.size() > 0) {
                        rl_dabao_buy.setVisibility(View.VISIBLE);
                    } else {
                        rl_dabao_buy.setVisibility(View.GONE);
                    }

                    break;
                case PROGRESS:
                    // Both loops are cancelled before one is restarted, so only one of them ever
                    // has a message pending. Switching between phone and pillow playback also
                    // stops the other counter this way.
                    removeMessages(PROGRESS_PILLOW);
                    removeMessages(PROGRESS);
                    // The message is posted again only while the player reports playing, so a
                    // pause ends the loop. The play button, MyReceiver and initPlayView restart
                    // it.
                    if (manager.isPlaying()) {

                        mSeek_bar_play.setProgress(manager.getCurrentPosition());
                        // The phone player works in milliseconds and stringForTime takes seconds.
                        // For example, a position of 125000 ms becomes 125 before formatting.
                        mTv_has_play_time.setText(timeUtils.stringForTime(manager.getCurrentPosition() / 1000));
                        mTv_no_play_time.setText(timeUtils.stringForTime(manager.getDuration() / 1000));

                        sendEmptyMessageDelayed(PROGRESS, 1000);
                    }
                    //判断是否是暂停
                    if (manager.isPlaying()) {
                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                    } else {
                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                    }
                    // The timer and repeat icons are refreshed on every tick with false, so they
                    // stay in step with the cache without showing a toast each second.
                    setSongTimeBack(false);
                    showPlayModel(false);
                    break;
                case PROGRESS_PILLOW: //更新枕头音乐的进度
                    removeMessages(PROGRESS);
                    removeMessages(PROGRESS_PILLOW);
                    // The value shown here is the local counter, not a position read from the
                    // pillow. onEventMainThread and a finished drag on the seek bar are what
                    // realign it.
                    mSeek_bar_play.setProgress(Pillow_progress);
                    mTv_has_play_time.setText(timeUtils.stringForTime(Pillow_progress));
                    mTv_no_play_time.setText(timeUtils.stringForTime(mSeek_bar_play.getMax()));
                    //判断是否是暂停
                    if (CacheUtils.getBoolean(AlbumListActivity.this, "IS_PILLOW_MUSIC_PLAYING", false)) {
                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                    } else {
                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                    }
                    // The counter stops at the seek bar maximum. With a max of 300 and a counter
                    // at 299, it becomes 300 and posts one more tick; that tick shows 300 and
                    // posts nothing further.
                    if (Pillow_progress < mSeek_bar_play.getMax()) {
                        Pillow_progress++;
                        sendEmptyMessageDelayed(PROGRESS_PILLOW, 1000);
                    }
                    setSongTimeBack(false);
                    showPlayModel(false);

                    break;

            }
        }
    };
    String mixMusicName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order here matters. The header must be inflated before findViews, because three
        // header views are looked up inside it. The Intent extras must be read before initData,
        // because its queries filter on musicType and albumId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);
        // The check avoids registering twice. onDestroy unregisters the subscriber again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hoeadView = View.inflate(this, R.layout.album_head, null);
        // The three managers are shared application-wide, so this screen controls and reflects
        // playback started on any other screen.
        manager = SnailApplication.serviceManager;
        mMixMusicServiceManager = SnailApplication.musicServiceManager;
        timeMusicManager = SnailApplication.timeMusicManager;
        timeUtils = new TransferTimeUtils();
        Intent intent = getIntent();
        // When the MusicType extra is missing, the album is treated as type 2.
        musicType = intent.getIntExtra("MusicType", 2);
        albumId = intent.getStringExtra("AlbumId");
        xId = intent.getStringExtra("xId");
        findViews();
        initData();
        setListen();
        initReceive();
        // Only one of the two panel set-ups runs. Each one hides the other panel's layout.
        isZiRanYin = CacheUtils.getBoolean(this, "IS_NATURAL_MUSIC", false);
        if (isZiRanYin) {
            setInviewPlay();
        } else {
            initPlayView();
        }

    }

    /**
     * Fills the music panel. If the player is playing, the panel shows its live state and starts
     * the PROGRESS loop. Otherwise it shows the last stored track without starting playback.
     */
    private void initPlayView() {
        music_play_layout.setVisibility(View.VISIBLE);
        naturalmusic_play_layout.setVisibility(View.GONE);
        if (manager.isPlaying()) {
            setViewData();
            // The seek bar range is the track length in milliseconds. This matches manager.seekTo
            // in onProgressChanged, which is given the raw bar value.
            mSeek_bar_play.setMax((int) manager.getDuration());
            mSeek_bar_play.setProgress((int) manager.getCurrentPosition());
            handler.sendEmptyMessage(PROGRESS);
            if (null != albumAdapter) {
                albumAdapter.notifyDataSetChanged();
            }

        } else {
            // When the cache has no last track id, this falls back to every active type 1 row and
            // shows the first one. That query has no ordering, so which row comes first depends on
            // the database.
            String lastMusicId = CacheUtils.getString(this, "PLAY_MUSIC_ID", "");
            if (StringUtils.isEmpty(lastMusicId)) {
                mBerceuses = SleepDaoFactory.berceuseDao.queryBuilder()
                        .where(BerceuseDao.Properties.Type.eq(1))
                        .where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED"))
                        .list();
            } else {
                mBerceuses = SleepDaoFactory.berceuseDao.queryBuilder()
                        .where(BerceuseDao.Properties.UniqueID.eq(lastMusicId))
                        .where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED"))
                        .list();
            }
            // With no matching row, the cover and name stay at their layout defaults.
            if (mBerceuses != null && mBerceuses.size() != 0) {
                Glide.with(this).load(mBerceuses.get(0).getImageUrl()).placeholder(R.drawable.hypnotic_bofang_bg)
                        .error(R.drawable.hypnotic_bofang_bg).into(mCiv_hypnotic_musicbg);
                // Copying the row's type into the manager decides which list the play button will
                // reopen on its next press.
                manager.setPlaymusictype(mBerceuses.get(0).getType());
                // Here ko and ja show the English name. getLanguageNatureMusic, by contrast, reads
                // separate ko and ja columns.
                String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
                switch (language) {
                    case "zh":
                        collapseMusicName.setText(mBerceuses.get(0).getMuicname());
                        break;
                    case "en":
                        collapseMusicName.setText(mBerceuses.get(0).getEnglishmusicname());
                        break;

                    case "ko":
                        collapseMusicName.setText(mBerceuses.get(0).getEnglishmusicname());
                        break;

                    case "ja":
                        collapseMusicName.setText(mBerceuses.get(0).getEnglishmusicname());
                        break;

                    case "zh_TW":
                        collapseMusicName.setText(mBerceuses.get(0).getHantmusicname());
                        break;
                    default:
                        collapseMusicName.setText(mBerceuses.get(0).getMuicname());
                        break;
                }

            }
        }

        // When the pillow was last marked as playing, its current track is requested. The reply
        // arrives as a PILLOW_MUSIC_INFO event and is applied in onEventMainThread.
        if (CacheUtils.getBoolean(AlbumListActivity.this, "IS_PILLOW_MUSIC_PLAYING", false)) {
            if (SnailApplication.isBleConnected) {
                //请求枕头音乐的信息
                SnailApplication.commandControler.addGetPillowMusicInfoCommand();
            }
        }
        showPlayModel(false);
        setSongTimeBack(false);
    }

    private void findViews() {
        ziranyinBack = (ImageView) findViewById(R.id.ziranyin_back);
        collapseMusicName = (TextView) findViewById(R.id.collapse_music_name);
        musicManager = (ImageView) findViewById(R.id.music_manager);
        tvTatilDescribe = (TextView) findViewById(R.id.tv_tatil_describe);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        tvAuthor = (TextView) findViewById(R.id.tv_author);
        // These three views belong to the header layout, not to the activity content, so they are
        // looked up on hoeadView.
        music_number = (TextView) hoeadView.findViewById(R.id.music_number);
        tv_dabao_buy = (TextView) hoeadView.findViewById(R.id.tv_dabao_buy);
        rl_dabao_buy = (RelativeLayout) hoeadView.findViewById(R.id.rl_dabao_buy);
        musicListview = (ListView) findViewById(R.id.music_listview);
        rl_describe = (RelativeLayout) findViewById(R.id.rl_describe);
        pb_dodata = (ProgressBar) findViewById(R.id.pb_dodata);
        ll_no_net = (LinearLayout) findViewById(R.id.ll_no_net);
        mCiv_hypnotic_musicbg = (CircleImageView) findViewById(R.id.civ_hypnotic_musicbg);
        mHypnotic_play_push_state = (ImageButton) findViewById(R.id.hypnotic_play_push_state);
        mHypnotic_prev = (ImageButton) findViewById(R.id.hypnotic_prev);
        mHypnotic_next = (ImageButton) findViewById(R.id.hypnotic_next);
        mTv_has_play_time = (TextView) findViewById(R.id.tv_has_play_time);
        mSeek_bar_play = (SeekBar) findViewById(R.id.seek_bar_play);
        // The seek bar listener is attached here rather than in setListen.
        mSeek_bar_play.setOnSeekBarChangeListener(this);
        mTv_no_play_time = (TextView) findViewById(R.id.tv_no_play_time);
        mSong_play_xunhuan = (ImageButton) findViewById(R.id.song_play_xunhuan);
        mSong_play_time = (ImageButton) findViewById(R.id.song_play_time);
        mSong_play_tvtime = (TextView) findViewById(R.id.song_play_tvtime);
        mSong_play_share = (ImageButton) findViewById(R.id.song_play_share);
        music_play_layout = findViewById(R.id.music_play_layout);
        naturalmusic_play_layout = findViewById(R.id.naturalmusic_play_layout);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivUp = (ImageView) findViewById(R.id.iv_up);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        naturlPlayStatues = (ImageButton) findViewById(R.id.naturl_play_statues);
        naturlPlayLast = (ImageButton) findViewById(R.id.naturl_play_last);
        naturlPlayNext = (ImageButton) findViewById(R.id.naturl_play_next);
        naturlPlayXunhuan = (ImageButton) findViewById(R.id.naturl_play_xunhuan);
        naturlPlayTime = (ImageButton) findViewById(R.id.naturl_play_time);
        naturlPlayShare = (ImageButton) findViewById(R.id.naturl_play_share);
    }

    private void setListen() {
        ziranyinBack.setOnClickListener(this);
        musicManager.setOnClickListener(this);
        ll_no_net.setOnClickListener(this);
        mHypnotic_play_push_state.setOnClickListener(this);
        mHypnotic_prev.setOnClickListener(this);
        mHypnotic_next.setOnClickListener(this);
        mSong_play_xunhuan.setOnClickListener(this);
        mSong_play_time.setOnClickListener(this);
        mSong_play_share.setOnClickListener(this);
        // The header becomes the first scrolling row of the list, carrying the track count and the
        // purchase bar. In the offline path, initData has already set the adapter by this point.
        musicListview.addHeaderView(hoeadView);
        tv_dabao_buy.setOnClickListener(this);
        naturlPlayStatues.setOnClickListener(this);
        naturlPlayLast.setOnClickListener(this);
        naturlPlayNext.setOnClickListener(this);
        naturlPlayXunhuan.setOnClickListener(this);
        naturlPlayTime.setOnClickListener(this);
        naturlPlayShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ziranyin_back:
                finish();
                break;
            case R.id.music_manager:
                startActivity(new Intent(this,MusicManagerNewActivity.class));
                break;
            // The retry only starts a new request. The list reappears through message 1, or the
            // no-network panel comes back through onError.
            case R.id.ll_no_net:
                if (NetUtils.isNetworkConnected(this)) {
                    pb_dodata.setVisibility(View.VISIBLE);
                    getNetData();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.jiancha_net), Toast.LENGTH_SHORT).show();
                }
                break;
            // Without a network, the tap does nothing and shows no message. Request code 1101 is
            // the one onActivityResult checks for.
            case R.id.tv_dabao_buy:
                if (NetUtils.isNetworkConnected(this)) {
                    Intent intent = new Intent(this, PayInfoActivity.class);
                    intent.putExtra("albumId", albumId);
                    intent.putExtra("buy_type", "PACK");
                    startActivityForResult(intent, 1101);
                }
                break;
            case R.id.hypnotic_play_push_state:
                // MODE_STATE 1 takes the first branch. Every other value takes the Bluetooth
                // branch further down, which needs a connected pillow.
                int pillow_state = CacheUtils.getInt(this, "MODE_STATE", 1);
                if (pillow_state == 1) { //处于单连模式
                    int playstate = manager.getPlaystate();
                    // States 0 and 5 reopen a track from a freshly queried list instead of
                    // resuming playback. 5 is also the state this branch sets when an undownloaded
                    // track is opened while offline.
                    if (playstate == 0 || playstate == 5) {
                        if (manager.getplaymusictype() == 1) {
                            // Types 1 and 5 query across all albums. Types 2 and 3 filter on the
                            // cached ALBUM_ID: a local variable shadows the field, so the last
                            // played album is used, not this screen's album.
                            List<Berceuse> berceuses = SleepDaoFactory.berceuseDao.queryBuilder()
                                    .orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).
                                            where(BerceuseDao.Properties.Type.eq(1))
                                    .where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            if (berceuses.size() > 0) {
                                // The cached position indexes the list just queried, in the same
                                // order as the album lists. openAudio runs on a new thread so the
                                // UI thread does not wait for the track to open.
                                int position = CacheUtils.getInt(this, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();
                                //判断音乐是否下载到本地
                                if (berceuses.get(position).getDownflag() != 1) {
                                    if (!NetUtils.isNetworkConnected(this)) { //判断有无网络
                                        Intent intent = new Intent("com.brararen.MUSIC_ERRER");
                                        sendBroadcast(intent);
                                        //设置为播暂停状态
                                        manager.setPlayState(5);
                                    }
                                }
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 5) {
                            List<Berceuse> berceuses = SleepDaoFactory.berceuseDao.queryBuilder()
                                    .orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).
                                            where(BerceuseDao.Properties.Type.eq(5))
                                    .where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            if (berceuses.size() > 0) {
                                int position = CacheUtils.getInt(this, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();
                                //判断音乐是否下载到本地
                                if (berceuses.get(position).getDownflag() != 1) {
                                    if (!NetUtils.isNetworkConnected(this)) { //判断有无网络
                                        Intent intent = new Intent("com.brararen.MUSIC_ERRER");
                                        sendBroadcast(intent);
                                        //设置为播暂停状态
                                        manager.setPlayState(5);
                                    }
                                }
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 2) {
                            String albumId = CacheUtils.getString(this, "ALBUM_ID", "");
                            List<Berceuse> berceuses = SleepDaoFactory.berceuseDao.queryBuilder()
                                    .orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).
                                            where(BerceuseDao.Properties.Type.eq(2))
                                    .where(BerceuseDao.Properties.Zhuanjiid.eq(albumId))
                                    .where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            if (berceuses.size() > 0) {
                                int position = CacheUtils.getInt(this, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();
                                //判断音乐是否下载到本地
                                if (berceuses.get(position).getDownflag() != 1) {
                                    if (!NetUtils.isNetworkConnected(this)) { //判断有无网络
                                        Intent intent = new Intent("com.brararen.MUSIC_ERRER");
                                        sendBroadcast(intent);
                                        //设置为播暂停状态
                                        manager.setPlayState(5);
                                    }
                                }
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 3) {
                            String albumId = CacheUtils.getString(this, "ALBUM_ID", "");
                            List<Berceuse> berceuses = SleepDaoFactory.berceuseDao.queryBuilder()
                                    .orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).
                                            where(BerceuseDao.Properties.Type.eq(3))
                                    .where(BerceuseDao.Properties.Zhuanjiid.eq(albumId))
                                    .where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            if (berceuses.size() > 0) {
                                int position = CacheUtils.getInt(this, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();
                                //判断音乐是否下载到本地
                                if (berceuses.get(position).getDownflag() != 1) {
                                    if (!NetUtils.isNetworkConnected(this)) { //判断有无网络
                                        Intent intent = new Intent("com.brararen.MUSIC_ERRER");
                                        sendBroadcast(intent);
                                        //设置为播暂停状态
                                        manager.setPlayState(5);
                                    }
                                }
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 4) {
                            // Type 4 rows are neither filtered on DeleteStatus nor ordered. Here
                            // the cached position is read inside the worker thread instead of
                            // before it.
                            List<Berceuse> berceuses1 = SleepDaoFactory.berceuseDao.queryBuilder().
                                    where(BerceuseDao.Properties.Type.eq(4))
                                    .list();
                            if (berceuses1.size() > 0) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        int position = CacheUtils.getInt(AlbumListActivity.this, "LAST_PLAYMUSIC_POSITION", 0);
                                        manager.openAudio(position);

                                    }
                                }.start();

                            } else {
                                showToast(getResources().getString(R.string.zixuan_list_empty));
                            }
                        }
                    } else {
                        // Pausing removes PROGRESS, so the seek bar freezes where it was. Resuming
                        // sets the range again and restarts the loop, since the player may now
                        // hold a different track.
                        if (manager.isPlaying()) {
                            mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                            manager.paush();
                            handler.removeMessages(PROGRESS);
                        } else {
                            mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                            manager.play();//继续播放
                            mSeek_bar_play.setMax((int) manager.getDuration());
                            handler.sendEmptyMessage(PROGRESS);
                        }
                    }
                } else {//多链模式
                    // In this mode every action needs a connected pillow. Without one, the
                    // disconnect dialog is the only result.
                    if (SnailApplication.isBleConnected) { //已经连接枕头
                        int playstate = manager.getPlaystate();
                        if (playstate == 0 || playstate == 5) {
                            // An A2DP_BIND_STATUS other than 1 blocks phone playback of types 1 to
                            // 5 and shows the disconnect dialog. A missing key counts as 1.
                            int a2dpstate = CacheUtils.getInt(this, "A2DP_BIND_STATUS", 1);
                            if (manager.getplaymusictype() == 1) {

                                if (a2dpstate == 1) {
                                    List<Berceuse> berceuses1 = SleepDaoFactory.berceuseDao.queryBuilder().
                                            orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).
                                                    where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED"))
                                            .where(BerceuseDao.Properties.Type.eq(1))
                                            .list();
                                    if (berceuses1.size() > 0) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                int position = CacheUtils.getInt(AlbumListActivity.this, "LAST_PLAYMUSIC_POSITION", 0);
                                                manager.openAudio(position);
                                            }
                                        }.start();
                                    } else {
                                        showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                    }
                                } else {
                                    showDuanKaiDialog();
                                }
                            } else if (manager.getplaymusictype() == 5) {
                                if (a2dpstate == 1) {
                                    List<Berceuse> berceuses1 = SleepDaoFactory.berceuseDao.queryBuilder().
                                            orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).
                                                    where(BerceuseDao.Properties.Type.eq(5))
                                            .where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED"))
                                            .list();
                                    if (berceuses1.size() > 0) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                int position = CacheUtils.getInt(AlbumListActivity.this, "LAST_PLAYMUSIC_POSITION", 0);
                                                manager.openAudio(position);
                                            }
                                        }.start();
                                    } else {
                                        showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                    }
                                } else {
                                    showDuanKaiDialog();
                                }
                            } else if (manager.getplaymusictype() == 2) {
                                if (a2dpstate == 1) {
                                    String albumId = CacheUtils.getString(this, "ALBUM_ID", "");
                                    List<Berceuse> berceuses1 = SleepDaoFactory.berceuseDao.queryBuilder().
                                            orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).
                                                    where(BerceuseDao.Properties.Type.eq(2))
                                            .where(BerceuseDao.Properties.Zhuanjiid.eq(albumId))
                                            .where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                                    if (berceuses1.size() > 0) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                int position = CacheUtils.getInt(AlbumListActivity.this, "LAST_PLAYMUSIC_POSITION", 0);
                                                manager.openAudio(position);
                                            }
                                        }.start();
                                    } else {
                                        showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                    }
                                } else {
                                    showDuanKaiDialog();
                                }
                            } else if (manager.getplaymusictype() == 3) {
                                if (a2dpstate == 1) {
                                    String albumId = CacheUtils.getString(this, "ALBUM_ID", "");
                                    List<Berceuse> berceuses1 = SleepDaoFactory.berceuseDao.queryBuilder().
                                            orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).
                                                    where(BerceuseDao.Properties.Type.eq(3))
                                            .where(BerceuseDao.Properties.Zhuanjiid.eq(albumId))
                                            .where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                                    if (berceuses1.size() > 0) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                int position = CacheUtils.getInt(AlbumListActivity.this, "LAST_PLAYMUSIC_POSITION", 0);
                                                manager.openAudio(position);
                                            }
                                        }.start();
                                    } else {
                                        showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                    }
                                } else {
                                    showDuanKaiDialog();
                                }
                            } else if (manager.getplaymusictype() == 4) {
                                if (a2dpstate == 1) {
                                    List<Berceuse> berceuses1 = SleepDaoFactory.berceuseDao.queryBuilder().
                                            where(BerceuseDao.Properties.Type.eq(4))
                                            .list();
                                    if (berceuses1.size() > 0) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                int position = CacheUtils.getInt(AlbumListActivity.this, "LAST_PLAYMUSIC_POSITION", 0);
                                                manager.openAudio(position);

                                            }
                                        }.start();
                                    }
                                } else {
                                    showDuanKaiDialog();
                                }
                            } else {
                                //默认播放第一首枕头音乐
                                CacheUtils.putInt(this, "PILLOW_MUSIC_POSITION", 0);
                                pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();
                                // With no pillow rows stored, nothing is played.
                                if (pillowMusicList.isEmpty()) break;
                                PillowMusic berceuse = pillowMusicList.get(0);
                                manager.setPlayState(3);
                                manager.setPlaymusictype(0);
                                // playPillowMusic sends the seek bar's current progress as the
                                // start offset, and the range and name are set only afterwards.
                                playPillowMusic(berceuse);
                                mSeek_bar_play.setMax((int) berceuse.getDuration());
                                mCiv_hypnotic_musicbg.setImageResource(R.drawable.hypnotic_bofang_bg);
                                collapseMusicName.setText(berceuse.getMuicname());
                            }
                        } else {
                            // Type 0 with the player not in state 0 or 5 is pillow playback. The
                            // cached pillow playing flag, not the phone player, decides whether
                            // this press pauses or resumes.
                            if (manager.getplaymusictype() == 0) {
                                //暂停或继续枕头音乐
                                int position = CacheUtils.getInt(this, "PILLOW_MUSIC_POSITION", 0);
                                pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();
                                // The cached pillow position indexes the table just read, so it
                                // relies on the table still holding that many rows.
                                PillowMusic berceuse = pillowMusicList.get(position);
                                if (CacheUtils.getBoolean(this, "IS_PILLOW_MUSIC_PLAYING", false)) {
                                    // A pause sends a command to the pillow and removes
                                    // PROGRESS_PILLOW, which freezes the local counter at its
                                    // current value. A resume sends a play command starting from
                                    // the seek bar position.
                                    SnailApplication.commandControler.addPausePillowMusicCommand();
                                    mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                                    handler.removeMessages(PROGRESS_PILLOW);
                                } else {
                                    playPillowMusic(berceuse);
                                }
                            } else {
                                // Phone playback in this mode pauses and resumes the same way as
                                // in mode 1, but only while A2DP_BIND_STATUS is 1.
                                int a2dpstate = CacheUtils.getInt(this, "A2DP_BIND_STATUS", 1);
                                if (a2dpstate == 1) {
                                    if (manager.isPlaying()) {
                                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                                        manager.paush();
                                        handler.removeMessages(PROGRESS);
                                    } else {
                                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                                        manager.play();//继续播放
                                        mSeek_bar_play.setMax((int) manager.getDuration());
                                        handler.sendEmptyMessage(PROGRESS);
                                    }
                                } else {
                                    showDuanKaiDialog();
                                }
                            }
                        }
                    } else { //未连上枕头
                        showDuanKaiDialog();
                    }
                }
                break;
            case R.id.hypnotic_prev:
                // The mode is read through the application context. That reads the same cache key
                // as the play button, which uses the activity.
                int mode_state = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                if (mode_state == 1) {//单连模式
                    // Type 2 steps back without checking for rows. The other types first confirm
                    // that their list is not empty, and type 4 also counts rows that are not
                    // active.
                    if (manager.getplaymusictype() == 2) {
                        manager.preManual();
                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                    } else {
                        List<Berceuse> berceuses;
                        if (manager.getplaymusictype() != 4) {
                            berceuses = SleepDaoFactory.berceuseDao.queryBuilder()
                                    .where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype()))
                                    .where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                        } else {
                            berceuses = SleepDaoFactory.berceuseDao.queryBuilder()
                                    .where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).list();
                        }
                        if (berceuses.size() > 0) {
                            manager.preManual();
                            mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                        } else {
                            showToast(getResources().getString(R.string.yuanchuang_list_empty));
                        }
                    }
                } else {//多链模式
                    if (SnailApplication.isBleConnected) {
                        // Pillow tracks wrap at the start. With 5 rows and position 0, the
                        // position becomes -1 and then 4.
                        if (manager.getplaymusictype() == 0) {
                            //播放上一首枕头音乐
                            int position = CacheUtils.getInt(this, "PILLOW_MUSIC_POSITION", 0);
                            pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();
                            position--;
                            if (position < 0) {
                                position = pillowMusicList.size() - 1;
                            }
                            PillowMusic pillowMusic = pillowMusicList.get(position);
                            mSeek_bar_play.setMax((int) pillowMusic.getDuration());
                            // The counter and bar are reset before playPillowMusic because that
                            // method sends the bar's progress as the start offset. This way the
                            // previous track starts from 0.
                            Pillow_progress = 0;
                            mSeek_bar_play.setProgress(Pillow_progress);
                            collapseMusicName.setText(pillowMusic.getMuicname());
                            playPillowMusic(pillowMusic);
                            // The new position is stored only after the command is sent. The pause
                            // and resume branch reads it on later presses.
                            CacheUtils.putInt(this, "PILLOW_MUSIC_POSITION", position);
                        } else {
                            //上一首
                            int a2dpstate = CacheUtils.getInt(this, "A2DP_BIND_STATUS", 1);
                            if (a2dpstate == 1) {
                                // In this mode the emptiness check counts rows of every
                                // DeleteStatus, unlike the mode 1 branch.
                                List<Berceuse> berceuses2 = SleepDaoFactory.berceuseDao.queryBuilder()
                                        .where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).list();
                                if (berceuses2.size() > 0) {
                                    manager.preManual();
                                    mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                                } else {
                                    showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                }
                            } else {
                                showDuanKaiDialog();
                            }
                        }
                    } else {
                        showDuanKaiDialog();
                    }

                }
                break;
            case R.id.hypnotic_next:
                int mode_state1 = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                if (mode_state1 == 1) {
                    // Mirrors the previous-track branch. Type 2 advances without a row check, and
                    // the other types refuse to advance when their list is empty.
                    if (manager.getplaymusictype() == 2) {
                        manager.nextManual();
                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                    } else {
                        List<Berceuse> berceuses;
                        if (manager.getplaymusictype() != 4) {
                            berceuses = SleepDaoFactory.berceuseDao.queryBuilder()
                                    .where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype()))
                                    .where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                        } else {
                            berceuses = SleepDaoFactory.berceuseDao.queryBuilder()
                                    .where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).list();
                        }
                        if (berceuses.size() > 0) {
                            manager.nextManual();
                            mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                        } else {
                            showToast(getResources().getString(R.string.yuanchuang_list_empty));
                        }
                    }
                } else {//多链模式
                    if (SnailApplication.isBleConnected) {
                        if (manager.getplaymusictype() == 0) {
                            //播放下一首枕头音乐
                            int position = CacheUtils.getInt(this, "PILLOW_MUSIC_POSITION", 0);
                            pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();
                            // Pillow tracks wrap at the end. With 5 rows and position 4, the
                            // position becomes 5, which equals the size, so it is set to 0.
                            position++;
                            if (position >= pillowMusicList.size()) {
                                position = 0;
                            }
                            PillowMusic pillowMusic = pillowMusicList.get(position);
                            mSeek_bar_play.setMax((int) pillowMusic.getDuration());
                            Pillow_progress = 0;
                            mSeek_bar_play.setProgress(Pillow_progress);
                            collapseMusicName.setText(pillowMusic.getMuicname());
                            playPillowMusic(pillowMusic);
                            CacheUtils.putInt(this, "PILLOW_MUSIC_POSITION", position);
                        } else {
                            //下一首
                            int a2dpstate = CacheUtils.getInt(this, "A2DP_BIND_STATUS", 1);
                            if (a2dpstate == 1) {
                                // As with the previous-track branch, every DeleteStatus is counted
                                // before nextManual is called.
                                List<Berceuse> berceuses2 = SleepDaoFactory.berceuseDao.queryBuilder()
                                        .where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).list();
                                if (berceuses2.size() > 0) {
                                    manager.nextManual();
                                    mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);

                                } else {
                                    showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                }
                            } else {
                                showDuanKaiDialog();
                            }
                        }
                    } else {
                        showDuanKaiDialog();
                    }

                }

                break;
            case R.id.song_play_xunhuan:
                // Switches between repeat modes 1 and 2 through the manager. showPlayModel then
                // updates the icon and shows a toast.
                setplaymodel();
                break;
            case R.id.song_play_time:
                setPlayTime();
                break;

            case R.id.song_play_share:
                // The null argument and true flag are passed straight to ShareUtils. The same
                // button in the natural panel only shows a toast.
                ShareUtils.showShare(this, null, true);
                break;
            case R.id.naturl_play_statues:
                // Each non-empty slot id is looked up with uniqueOrThrow. If a lookup does not
                // find exactly one row, the DaoException skips the rest of the case, including the
                // stop or restart.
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
                    // While anything in the mix plays, the press records the three ids and stops
                    // them all. For example, with tracks A and B in slots 1 and 2, this sets
                    // playID1 to A and playID2 to B, then calls stopAll.
                    if (mMixMusicServiceManager.isAnyPlaying()) {
                        naturlPlayStatues.setImageResource(R.drawable.ztyy_play_icon);
                        if (naturalMusic1 != null) {
                            playID1 = naturalMusic1.getMusicid();
                        }
                        if (naturalMusic2 != null) {
                            playID2 = naturalMusic2.getMusicid();
                        }
                        if (naturalMusic3 != null) {
                            playID3 = naturalMusic3.getMusicid();
                        }
                        mMixMusicServiceManager.stopAll();
                    } else {
                        // The icon is set before any track opens, whether or not an open succeeds.
                        naturlPlayStatues.setImageResource(R.drawable.ztyy_play_pase);
                        if (!StringUtils.isEmpty(playID1)) {
                            mMixMusicServiceManager.openAudio(playID1);
                        }
                        if (!StringUtils.isEmpty(playID2)) {
                            mMixMusicServiceManager.openAudio(playID2);
                        }
                        if (!StringUtils.isEmpty(playID3)) {
                            mMixMusicServiceManager.openAudio(playID3);
                        }
                        // When nothing was remembered, for example because the mix was stopped
                        // from another screen, the ids the manager still reports for its three
                        // slots are opened instead.
                        if (StringUtils.isEmpty(playID1) && StringUtils.isEmpty(playID2) && StringUtils.isEmpty(playID3)) {
                            if (naturalMusic1 != null) {
                                playID1 = naturalMusic1.getMusicid();
                                mMixMusicServiceManager.openAudio(playID1);
                            }
                            if (naturalMusic2 != null) {
                                playID2 = naturalMusic2.getMusicid();
                                mMixMusicServiceManager.openAudio(playID2);
                            }
                            if (naturalMusic3 != null) {
                                playID3 = naturalMusic3.getMusicid();
                                mMixMusicServiceManager.openAudio(playID3);
                            }

                        }
                        // The remembered ids are cleared after a restart, so the next stop records
                        // the mix as it stands then.
                        playID1 = "";
                        playID2 = "";
                        playID3 = "";

                    }
                } catch (DaoException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.naturl_play_last://上一首
                // The previous, next, repeat and share buttons of the natural panel only show a
                // toast.
                showToast(getResources().getString(R.string.no_this_gongneng));
                break;
            case R.id.naturl_play_next://下一首
                showToast(getResources().getString(R.string.no_this_gongneng));
                break;
            case R.id.naturl_play_xunhuan:
                showToast(getResources().getString(R.string.no_this_gongneng));
                break;
            case R.id.naturl_play_time:
                // The timer button is shared with the music panel. setPlayTime chooses which icon
                // to update from isZiRanYin.
                setPlayTime();
                break;
            case R.id.naturl_play_share:
                showToast(getResources().getString(R.string.no_this_gongneng));
                break;
        }
    }

    /**
     * 播放枕头音乐
     *
     * @param pillowMusic
     */
    private void playPillowMusic(PillowMusic pillowMusic) {
        // Repeat mode 2 is the default when the key is missing. The value is sent to the pillow
        // unchanged.
        int repeatMode = CacheUtils.getInt(this, "MUSIC_PLAY_MODE", 2);
        int stopMode = CacheUtils.getInt(this, "MUSIC_PLAY_TIME", TIME_auto);
        int stop_time = 0;
        // The cached timer becomes a stop delay in seconds and a mode code: 100 gives 0 and 0, 10
        // gives 600 and 1, 20 gives 1200 and 2, 30 gives 1800 and 3. Any other value is handled
        // like 100.
        if (stopMode == TIME_auto) {
            stop_time = 0;
            stopMode = 0;
        } else if (stopMode == TIME_ten) {
            stop_time = 10 * 60;
            stopMode = 1;
        } else if (stopMode == TIME_twenty) {
            stop_time = 20 * 60;
            stopMode = 2;
        } else if (stopMode == TIME_thirty) {
            stop_time = 30 * 60;
            stopMode = 3;
        } else {
            stop_time = 0;
            stopMode = 0;
        }
        //枕头点播播放音乐的命令
        SnailApplication.commandControler.addPlayPillowMusicCommand(pillowMusic.getMusicID(), mSeek_bar_play.getProgress(), stop_time, repeatMode, stopMode);
        // The pause icon and the local counter start as soon as the command is queued. Nothing
        // here waits for the pillow to confirm.
        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
        handler.sendEmptyMessage(PROGRESS_PILLOW);
    }

    /**
     * 断开连接的Dialog
     */
    private void showDuanKaiDialog() {
        // A one-button message dialog whose button listener is empty. It changes no state.
        AlertDialog dialog = new AlertDialog(this).builder();
        dialog.setMsg(getResources().getString(R.string.duankai_tishi));
        dialog.setNegativeButton(getResources().getString(R.string.queding), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the purchase screen's request code with RESULT_OK is handled. The returned Intent
        // must carry buy_type, because equals is called on it directly.
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            // After a pack purchase the bar is hidden without querying Payed again, and the list
            // is rebuilt so rows can show their new state.
            if (data.getStringExtra("buy_type").equals("PACK")) {
                rl_dabao_buy.setVisibility(View.GONE);
                List<Berceuse> berceuses = SleepDaoFactory.berceuseDao.queryBuilder()
                        .orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).
                                where(BerceuseDao.Properties.Type.eq(musicType)).
                                where(BerceuseDao.Properties.Zhuanjiid.eq(albumId)).
                                where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();

                albumAdapter = new AlbumAdapter(AlbumListActivity.this, musicListview, berceuses);
                musicListview.setAdapter(albumAdapter);
            } else {
                // For any other purchase type the list is rebuilt, and the bar is shown again only
                // if some active row of this album still has Payed -1. The track count in the
                // header is not updated here.
                List<Berceuse> berceuses = SleepDaoFactory.berceuseDao.queryBuilder()
                        .orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).
                                where(BerceuseDao.Properties.Type.eq(musicType)).
                                where(BerceuseDao.Properties.Zhuanjiid.eq(albumId)).
                                where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();

                albumAdapter = new AlbumAdapter(AlbumListActivity.this, musicListview, berceuses);
                musicListview.setAdapter(albumAdapter);
                List<Berceuse> berceuses1 = SleepDaoFactory.berceuseDao.queryBuilder()
                        .where(BerceuseDao.Properties.Type.eq(musicType)).
                                where(BerceuseDao.Properties.Zhuanjiid.eq(albumId)).
                                where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).
                                where(BerceuseDao.Properties.Payed.eq(-1)).list();
                if (berceuses1.size() > 0) {
                    rl_dabao_buy.setVisibility(View.VISIBLE);
                } else {
                    rl_dabao_buy.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * 设置定时时间
     */
    public void setPlayTime() {

        // The timer steps forward one value per press: 100 to 10, 10 to 20, 20 to 30, 30 back to
        // 100. A cached value outside these four matches no case, so nothing is stored, the icon
        // falls back to the auto icon, and that same value is passed to timeMusicManager.
        play_time = CacheUtils.getInt(this, "MUSIC_PLAY_TIME", TIME_auto);
        switch (play_time) {
            case TIME_ten:
                play_time = TIME_twenty;
                CacheUtils.putInt(this, "MUSIC_PLAY_TIME", TIME_twenty);
                break;
            case TIME_twenty:
                play_time = TIME_thirty;
                CacheUtils.putInt(this, "MUSIC_PLAY_TIME", TIME_thirty);
                break;
            case TIME_thirty:
                play_time = TIME_auto;
                CacheUtils.putInt(this, "MUSIC_PLAY_TIME", TIME_auto);
                break;
            case TIME_auto:
                play_time = TIME_ten;
                CacheUtils.putInt(this, "MUSIC_PLAY_TIME", TIME_ten);
                break;
        }
        // Only the icon of the visible panel is refreshed, with a toast. The other panel's icon
        // catches up the next time its own refresh runs.
        if (isZiRanYin) {
            setNaturlTimeBack(true);
        } else {
            setSongTimeBack(true);
        }
        // The new timer is handed to the shared timer manager. When it runs out, the
        // STOP_MUSIC_TIMEDOWN broadcast reaches StopMusicReceive.
        timeMusicManager.setMusicStopTime(play_time);
    }

    /**
     * 设置定时时间的背景
     *
     * @param issgowtos
     */
    private void setSongTimeBack(boolean issgowtos) {
        // The icon is taken from the cached value, not from the static field as it stood. A toast
        // and log line come only when issgowtos is true, which here is only the call from
        // setPlayTime.
        play_time = CacheUtils.getInt(this, "MUSIC_PLAY_TIME", TIME_auto);
        if (play_time == TIME_auto) {
            mSong_play_time.setImageResource(R.drawable.ztyy_ss_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.shendu_tingzhi));
                Log.d("设置音乐自动停止");
            }
        } else if (play_time == TIME_ten) {
            mSong_play_time.setImageResource(R.drawable.ztyy_10_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.tenmain_tingzhi));
                Log.d("设置音乐10分后停止");
            }
        } else if (play_time == TIME_twenty) {
            mSong_play_time.setImageResource(R.drawable.ztyy_20_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.twenty_tingzhi));
                Log.d("设置音乐20分后停止");
            }
        } else if (play_time == TIME_thirty) {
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
     * 修改播放模式
     */
    public void setplaymodel() {
        // Only 1 and 2 are swapped. Any other mode is written back unchanged, and showPlayModel
        // then leaves the icon as it was.
        int playmode = manager.getPlayMode();
        if (playmode == 2) {
            playmode = 1;
        } else if (playmode == 1) {
            playmode = 2;
        }

        manager.setPlayMode(playmode);
        showPlayModel(true);
    }

    /**
     * 根据播放模式显示播放模式
     *
     * @param isShow
     */
    public void showPlayModel(boolean isShow) {
        // Mode 2 sets the ztyy_xh_icon and mode 1 sets the ztyy_dqxh_icon. isShow decides whether
        // the matching toast appears, and the handler ticks pass false.
        int playmode = manager.getPlayMode();
        if (playmode == 2) {
            mSong_play_xunhuan.setImageResource(R.drawable.ztyy_xh_icon);
            if (isShow) {
                showToast(getResources().getString(R.string.shunxu_play));
            }
        }

        if (playmode == 1) {
            mSong_play_xunhuan.setImageResource(R.drawable.ztyy_dqxh_icon);
            if (isShow) {
                showToast(getResources().getString(R.string.one_play));
            }
        }

    }

    private void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    private void initReceive() {
        // Three actions: OPEN_COMPLETION moves the panel to a newly opened track, MUSIC_ERRER is
        // also sent by this activity's own play button, and STOP_MUSIC_TIMEDOWN marks the end of
        // the timer.
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brararen.mobleplay.OPEN_COMPLETION");
        registerReceiver(myReceiver, filter);
        musicErrerReceiver = new MusicErrerReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.brararen.MUSIC_ERRER");
        registerReceiver(musicErrerReceiver, filter1);
        stopMusicReceive = new StopMusicReceive();
        IntentFilter filter4 = new IntentFilter();
        filter4.addAction("com.brararen.mobleplay.STOP_MUSIC_TIMEDOWN");
        registerReceiver(stopMusicReceive, filter4);
    }

    private void unReceive() {
        // The null checks cover receivers that were never created.
        if (null != myReceiver) {
            unregisterReceiver(myReceiver);
        }
        if (null != musicErrerReceiver) {
            unregisterReceiver(musicErrerReceiver);
        }
        if (null != stopMusicReceive) {
            unregisterReceiver(stopMusicReceive);
        }
    }

    private void initData() {
        // The header texts come from Intent extras. A missing extra leaves its TextView empty.
        String describ = getIntent().getStringExtra("tv_describe");
        String author = getIntent().getStringExtra("AUTOR");
        String describTital = getIntent().getStringExtra("tvTatilDescribe");
        tvTatilDescribe.setText(describTital);
        tv_describe.setText(describ);
        tvAuthor.setText(author);
        // With a network, the list stays hidden behind the spinner until message 1 arrives. The
        // rows are always fetched again even if some are already stored.
        if (NetUtils.isNetworkConnected(this)) {
            pb_dodata.setVisibility(View.VISIBLE);
            ll_no_net.setVisibility(View.GONE);
            rl_describe.setVisibility(View.GONE);
            musicListview.setVisibility(View.GONE);
            getNetData();
        } else {
            // Offline, the stored rows of this album are shown directly. When there are none, the
            // no-network panel appears, and tapping it retries through getNetData.
            List<Berceuse> berceuses = SleepDaoFactory.berceuseDao.queryBuilder()
                    .orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).
                            where(BerceuseDao.Properties.Type.eq(musicType)).
                            where(BerceuseDao.Properties.Zhuanjiid.eq(albumId)).
                            where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
            if (berceuses.size() > 0) {
                pb_dodata.setVisibility(View.GONE);
                ll_no_net.setVisibility(View.GONE);
                rl_describe.setVisibility(View.VISIBLE);
                musicListview.setVisibility(View.VISIBLE);

                albumAdapter = new AlbumAdapter(AlbumListActivity.this, musicListview, berceuses);
                musicListview.setAdapter(albumAdapter);
                music_number.setText(berceuses.size() + "");
                List<Berceuse> berceuses1 = SleepDaoFactory.berceuseDao.queryBuilder()
                        .where(BerceuseDao.Properties.Type.eq(musicType)).
                                where(BerceuseDao.Properties.Zhuanjiid.eq(albumId)).
                                where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).
                                where(BerceuseDao.Properties.Payed.eq(-1)).list();
                if (berceuses1.size() > 0) {
                    rl_dabao_buy.setVisibility(View.VISIBLE);
                } else {
                    rl_dabao_buy.setVisibility(View.GONE);
                }
            } else {
                pb_dodata.setVisibility(View.GONE);
                ll_no_net.setVisibility(View.VISIBLE);
                rl_describe.setVisibility(View.GONE);
                musicListview.setVisibility(View.GONE);
                music_number.setText("0");
                Toast.makeText(this, getResources().getString(R.string.jiancha_net), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //网络获取数据
    private void getNetData() {
        // The remote request is keyed by xId, not by albumId. albumId is only written into each
        // saved row's Zhuanjiid, so the two ids must belong to the same album.
        String zhuangji_id = xId;
        Map<String, String> map = new HashMap<String, String>();
        map.put("album_id", zhuangji_id);
        map.put("sort", "desc");
        CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList trackList) {
                // saveData runs inside the callback, before message 1 is posted, so the handler's
                // queries see the written rows. A null track list posts nothing, and the spinner
                // stays visible.
                if (null != trackList) {
                    saveData(trackList);
                    handler.sendEmptyMessage(1);
                }
            }

            // An error hides the spinner and shows the no-network panel, whose tap retries the
            // fetch. The views change on the main thread, as message 1 does.
            @Override
            public void onError(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pb_dodata.setVisibility(View.GONE);
                        ll_no_net.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    //保存专辑详情数据
    private void saveData(TrackList mTrackList) {
        // An upsert keyed on UniqueID, which holds the remote track id. For example, two tracks
        // already stored and one new gives two updates and one insert.
        for (int i = 0; i < mTrackList.getTracks().size(); i++) {
            Track mteack = mTrackList.getTracks().get(i);
            List<Berceuse> berceuseList = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.UniqueID.eq(mteack.getDataId())).list();
            if (berceuseList.size() == 0) {
                Berceuse berceuse = new Berceuse();
                // New rows start with the download, cache, favourite and new flags at -1, Payed at
                // 1 and Needpay at -1. Type comes from this screen's musicType.
                berceuse.setDownflag(-1);
                berceuse.setCacheflag(-1);
                berceuse.setFavorite(-1);
                berceuse.setZhuanjiid(albumId);
                berceuse.setUpdated("" + mteack.getUpdatedAt());
                berceuse.setUniqueID("" + mteack.getDataId());
                berceuse.setSource("XIMALAYA");
                berceuse.setSinger(mteack.getAnnouncer().getNickname());
                berceuse.setDuration(mteack.getDuration());
                berceuse.setUrl(mteack.getPlayUrl64());
                berceuse.setImageUrl(mteack.getCoverUrlMiddle());
                berceuse.setDownurl(mteack.getDownloadUrl());
                String name = mteack.getTrackTitle();
                // The title is split on the pipe character. "A|B|C" gives the three names A, B and
                // C. A title with no pipe fills only the first name, and anything after the third
                // part is ignored.
                String[] names = name.split("\\|");
                String chName = "";
                String enName = "";
                String hantName = "";
                for (int j = 0; j < names.length; j++) {
                    switch (j) {
                        case 0:
                            chName = names[0]; //中文名称
                            break;
                        case 1:
                            enName = names[1]; //英文名称
                            break;
                        case 2:
                            hantName = names[2]; //繁体名称
                            break;
                    }
                }
                berceuse.setMuicname(chName);
                berceuse.setEnglishmusicname(enName);
                berceuse.setHantmusicname(hantName);
                // The download path is built from the first name alone. Two tracks with the same
                // first name get the same path.
                berceuse.setDownloadpath(SnailApplication.MUSIC_DOWN_PATH + "/" + chName);
                berceuse.setDeleteStatus("ACTIVED");
                berceuse.setXmlyId(mteack.getDataId() + "");
                berceuse.setNewStatus(-1);
                berceuse.setPayed(1);
                berceuse.setNeedpay(-1);
                berceuse.setType(musicType);
                berceuse.setDownStatus("ACTIVED");
                berceuse.setListen(false);
                SleepDaoFactory.berceuseDao.insert(berceuse);
            } else {
                // For an existing row only the singer, update time, duration, play and download
                // URLs and cover are refreshed. The names, flags, payment fields, type and album
                // id are left as stored.
                Berceuse berceuse = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.UniqueID.eq(mteack.getDataId())).list().get(0);
                berceuse.setSinger(mteack.getAnnouncer().getNickname());
                berceuse.setUpdated("" + mteack.getUpdatedAt());
                berceuse.setDuration(mteack.getDuration());
                berceuse.setUrl(mteack.getPlayUrl64());
                berceuse.setImageUrl(mteack.getCoverUrlMiddle());
                berceuse.setDownurl(mteack.getDownloadUrl());
                SleepDaoFactory.berceuseDao.update(berceuse);
            }
        }
    }

    private void setViewData() {
        // The title and both times come from the shared player. Positions are divided by 1000
        // because stringForTime takes seconds.
        collapseMusicName.setText(manager.getAutioName());
        mTv_has_play_time.setText(timeUtils.stringForTime((int) manager.getCurrentPosition() / 1000));
        mTv_no_play_time.setText(timeUtils.stringForTime((int) manager.getDuration() / 1000));
        // The cover is found by matching the player's first name against the Muicname column.
        setMusicIcon(manager.getChAutioName());
    }

    private void setMusicIcon(String musicName) {
        // Only the first row with that name is used. When no row matches, the placeholder is
        // shown.
        List<Berceuse> berceuseList = SleepDaoFactory.berceuseDao.queryBuilder()
                .where(BerceuseDao.Properties.Muicname.eq(musicName)).list();
        if (berceuseList.size() > 0) {
            Berceuse berceuse = berceuseList.get(0);
            Glide.with(this).load(berceuse.getImageUrl()).placeholder(R.drawable.hypnotic_bofang_bg)
                    .error(R.drawable.hypnotic_bofang_bg).into(mCiv_hypnotic_musicbg);
        } else {
            mCiv_hypnotic_musicbg.setImageResource(R.drawable.hypnotic_bofang_bg);
        }
    }

    /**
     * ThreadMode.MAIN delivers these events on the main thread, so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        EventType type = event.getEventType();
        int pillow_Music_id;
        int porgress;
        PillowMusic pillowMusic;
        switch (type) {
            case PILLOW_MUSIC_INFO:
                if (SnailApplication.DEBUG) {
                    Log.d("拿到了到枕头音乐的通知");
                }
                // The pillow reports its track id and its position. Both default to 0 when the
                // extra is missing.
                pillow_Music_id = event.getIntExtra("PILLOW_MUSIC_ID", 0);
                porgress = event.getIntExtra("PILLOW_MUSIC_POSITION", 0);
                List<PillowMusic> pillowMusics = SleepDaoFactory.pillowMusicDao.queryBuilder().where(PillowMusicDao.Properties.MusicID.eq(pillow_Music_id)).list();
                pillowMusic = null;
                if (null != pillowMusics && pillowMusics.size() > 0) {
                    pillowMusic = pillowMusics.get(0);
                }
                // The panel is synced only while the cached pillow playing flag is set and the id
                // matches a stored row. Otherwise the event changes nothing.
                if (CacheUtils.getBoolean(AlbumListActivity.this, "IS_PILLOW_MUSIC_PLAYING", false) && pillowMusic != null) {
                    mSeek_bar_play.setMax((int) pillowMusic.getDuration());
                    mSeek_bar_play.setProgress(porgress);
                    mCiv_hypnotic_musicbg.setImageResource(R.drawable.hypnotic_bofang_bg);
                    // Copying the reported position into the local counter lets the
                    // PROGRESS_PILLOW loop continue from the pillow's actual place.
                    Pillow_progress = porgress;
                    collapseMusicName.setText(pillowMusic.getMuicname());
                    mTv_has_play_time.setText(timeUtils.stringForTime(porgress));
                    mTv_no_play_time.setText(timeUtils.stringForTime(pillowMusic.getDuration()));
                    mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                    handler.sendEmptyMessage(PROGRESS_PILLOW);
                }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message ends both progress loops, so they cannot post to views
        // after the activity is gone.
        unReceive();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are handled, because the handler's own setProgress calls arrive with
        // fromUser false.
        if (fromUser) {
            int musicType = manager.getplaymusictype();
            // Phone playback seeks on every change while dragging. For pillow playback only the
            // counter is updated, and the command is sent when the finger lifts.
            if (musicType != 0) {
                manager.seekTo(progress); //拖动滑动条，修改进度条
                mTv_has_play_time.setText(timeUtils.stringForTime(progress / 1000));
                mTv_no_play_time.setText(timeUtils.stringForTime((int) manager.getDuration() / 1000));
            } else {
                Pillow_progress = progress;
            }
        }


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // For phone playback the bar snaps back to the player's real position, in case the seek
        // landed somewhere else.
        int musicType = manager.getplaymusictype();
        if (musicType != 0) {
            mSeek_bar_play.setProgress((int) manager.getCurrentPosition());

        } else {
            // For pillow playback the current track is played again from the dragged offset, using
            // the same timer mapping as playPillowMusic, and the local counter is restarted.
            // Without a Bluetooth connection or pillow rows, nothing is sent.
            if (SnailApplication.isBleConnected) {
                pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();
                if (pillowMusicList.size() > 0) {
                    int position = CacheUtils.getInt(this, "PILLOW_MUSIC_POSITION", 0);
                    PillowMusic pillowMusic = pillowMusicList.get(position);
                    int repeatMode = CacheUtils.getInt(this, "MUSIC_PLAY_MODE", 2);
                    int stopMode = CacheUtils.getInt(this, "MUSIC_PLAY_TIME", TIME_auto);
                    int stop_time = 0;
                    if (stopMode == TIME_auto) {
                        stop_time = 0;
                        stopMode = 0;
                    } else if (stopMode == TIME_ten) {
                        stop_time = 10 * 60;
                        stopMode = 1;
                    } else if (stopMode == TIME_twenty) {
                        stop_time = 20 * 60;
                        stopMode = 2;
                    } else if (stopMode == TIME_thirty) {
                        stop_time = 30 * 60;
                        stopMode = 3;
                    } else {
                        stop_time = 0;
                        stopMode = 0;
                    }
                    //枕头点播播放音乐的命令
                    SnailApplication.commandControler.addPlayPillowMusicCommand(pillowMusic.getMusicID(), Pillow_progress, stop_time, repeatMode, stopMode);
                    handler.sendEmptyMessage(PROGRESS_PILLOW);
                }
            }
        }
    }


    /**
     * Handles OPEN_COMPLETION. It switches to the music panel, clears the natural flag in the
     * cache, and starts the PROGRESS loop from 0 for the newly opened track.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            isZiRanYin = false;
            CacheUtils.putBoolean(AlbumListActivity.this, "IS_NATURAL_MUSIC", isZiRanYin);
            naturalmusic_play_layout.setVisibility(View.GONE);
            music_play_layout.setVisibility(View.VISIBLE);
            setViewData();
            mSeek_bar_play.setMax((int) manager.getDuration());
            mSeek_bar_play.setProgress(0);
            handler.sendEmptyMessage(PROGRESS);
            if (null != albumAdapter) {
                albumAdapter.notifyDataSetChanged();
            }

        }
    }

    class MusicErrerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A new dialog is built for every broadcast. The settings button opens the system
            // settings screen, and the cancel button has an empty listener.
            AlertDialog dialog = new AlertDialog(AlbumListActivity.this).builder();
            dialog.setTitle(getResources().getString(R.string.no_has_net))
                    .setMsg(getResources().getString(R.string.have_no_netdata));
            dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            if (!dialog.isShow()) {
                dialog.show();
            }
        }
    }

    /**
     * Handles STOP_MUSIC_TIMEDOWN. The play icon of the active panel switches to its paused look,
     * and the list is refreshed only when the music panel is active.
     */
    class StopMusicReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            isZiRanYin = CacheUtils.getBoolean(AlbumListActivity.this, "IS_NATURAL_MUSIC", false);
            if (isZiRanYin) {
                naturlPlayStatues.setImageResource(R.drawable.ztyy_play_icon);
            } else {
                mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                if (null != albumAdapter) {
                    albumAdapter.notifyDataSetChanged();
                }
            }
            // The music panel's timer icon is refreshed even while the natural panel is showing,
            // and the natural timer icon is left as it was.
            setSongTimeBack(false);
        }

    }

    /**
     * Fills the natural panel: the play icon, an icon for each of the three slots, the combined
     * name and the timer icon. A DaoException from any lookup skips the remaining steps, including
     * the name and timer icon.
     */
    private void setInviewPlay() {
        music_play_layout.setVisibility(View.GONE);
        naturalmusic_play_layout.setVisibility(View.VISIBLE);
        try {
            if (mMixMusicServiceManager.isAnyPlaying()) {
                naturlPlayStatues.setImageResource(R.drawable.ztyy_play_pase);
            } else {
                naturlPlayStatues.setImageResource(R.drawable.ztyy_play_icon);
            }
            NaturalMusic naturalMusic1 = null, naturalMusic2 = null, naturalMusic3 = null;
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
        } catch (DaoException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置定时背景
     *
     * @param issgowtos
     */
    private void setNaturlTimeBack(boolean issgowtos) {
        // Same mapping as setSongTimeBack, applied to the natural panel's timer button. Here the
        // cache is read through the application context.
        play_time = CacheUtils.getInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME", TIME_auto);
        if (play_time == TIME_auto) {
            naturlPlayTime.setImageResource(R.drawable.ztyy_ss_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.shendu_tingzhi));
                Log.d("设置音乐自动停止");
            }
        } else if (play_time == TIME_ten) {
            naturlPlayTime.setImageResource(R.drawable.ztyy_10_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.tenmain_tingzhi));
                Log.d("设置音乐10分后停止");
            }
        } else if (play_time == TIME_twenty) {
            naturlPlayTime.setImageResource(R.drawable.ztyy_20_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.twenty_tingzhi));
                Log.d("设置音乐20分后停止");
            }
        } else if (play_time == TIME_thirty) {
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

    private void setNuatureMusicName() {
        try {
            String musicId1 = mMixMusicServiceManager.getPlayMusicId1();
            String musicId2 = mMixMusicServiceManager.getPlayMusicId2();
            String musicId3 = mMixMusicServiceManager.getPlayMusicId3();
            // The name is rebuilt from scratch each time. With all three slots set it reads
            // 「a」+「b」+「c」; with only slots 2 and 3 set it starts with the plus sign, as +「b」+「c」.
            mixMusicName = "";
            if (!StringUtils.isEmpty(musicId1)) {
                NaturalMusic music1 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(musicId1)).uniqueOrThrow();
                mixMusicName = "「" + getLanguageNatureMusic(music1) + "」";
            }
            if (!StringUtils.isEmpty(musicId2)) {
                NaturalMusic music2 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(musicId2)).uniqueOrThrow();
                mixMusicName += ("+" + "「" + getLanguageNatureMusic(music2) + "」");
            }
            if (!StringUtils.isEmpty(musicId3)) {
                NaturalMusic music3 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(musicId3)).uniqueOrThrow();
                mixMusicName += ("+" + "「" + getLanguageNatureMusic(music3) + "」");
            }
            collapseMusicName.setText(mixMusicName);
        } catch (DaoException e) {
            e.printStackTrace();
        }

    }

    /**
     * 多语言环境下
     *
     * @param berceuse
     */
    public String getLanguageNatureMusic(NaturalMusic berceuse) {
        String musicName;
        // Each language reads its own column. A missing LANGUAGE key counts as zh, and any
        // unlisted language falls back to the Chinese name.
        String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
        switch (language) {
            case "zh":
                musicName = berceuse.getMuicname();
                break;

            case "en":
                musicName = berceuse.getEnglishmusicname();
                break;

            case "ko":
                musicName = berceuse.getKomusicname();
                break;

            case "ja":
                musicName = berceuse.getJamusicname();
                break;

            case "zh_TW":
                musicName = berceuse.getHantmusicname();
                break;
            default:
                musicName = berceuse.getMuicname();
                break;
        }
        return musicName;
    }

    /**
     * 根据音乐id设置图片
     *
     * @param musicId
     */
    public void setInitNuatureIcon(String musicId) {
        // The four built-in ids use bundled drawables. Any other id loads the row's image with
        // Glide.
        switch (musicId) {
            case "naturemusic1":
                // An id already tagged on any of the three views is skipped, so calling this again
                // for the same mix leaves the icons unchanged.
                if (!musicId.equals(ivLeft.getTag(R.id.indexTag))
                        && !musicId.equals(ivUp.getTag(R.id.indexTag))
                        && !musicId.equals(ivRight.getTag(R.id.indexTag))) {
                    // Slots fill in rotation. On a new activity, ids X and Y go to ivLeft and
                    // ivUp, and a later third id goes to ivRight before nuaturePosition wraps back
                    // to 1.
                    if (nuaturePosition == 1) {
                        ivLeft.setImageResource(R.drawable.zry_yw_icon);
                        ivLeft.setTag(R.id.indexTag, musicId);
                        nuaturePosition = 2;
                    } else if (nuaturePosition == 2) {
                        ivUp.setImageResource(R.drawable.zry_yw_icon);
                        ivUp.setTag(R.id.indexTag, musicId);
                        nuaturePosition = 3;
                    } else if (nuaturePosition == 3) {
                        ivRight.setImageResource(R.drawable.zry_yw_icon);
                        ivRight.setTag(R.id.indexTag, musicId);
                        nuaturePosition = 1;
                    }
                }
                break;
            case "naturemusic2":
                if (!musicId.equals(ivLeft.getTag(R.id.indexTag))
                        && !musicId.equals(ivUp.getTag(R.id.indexTag))
                        && !musicId.equals(ivRight.getTag(R.id.indexTag))) {
                    if (nuaturePosition == 1) {
                        ivLeft.setImageResource(R.drawable.zry_fl_icon);
                        ivLeft.setTag(R.id.indexTag, musicId);
                        nuaturePosition = 2;
                    } else if (nuaturePosition == 2) {
                        ivUp.setImageResource(R.drawable.zry_fl_icon);
                        ivUp.setTag(R.id.indexTag, musicId);
                        nuaturePosition = 3;
                    } else if (nuaturePosition == 3) {
                        ivRight.setImageResource(R.drawable.zry_fl_icon);
                        ivRight.setTag(R.id.indexTag, musicId);
                        nuaturePosition = 1;
                    }
                }
                break;
            case "naturemusic3":
                if (!musicId.equals(ivLeft.getTag(R.id.indexTag))
                        && !musicId.equals(ivUp.getTag(R.id.indexTag))
                        && !musicId.equals(ivRight.getTag(R.id.indexTag))) {
                    if (nuaturePosition == 1) {
                        ivLeft.setImageResource(R.drawable.zry_chan_icon);
                        ivLeft.setTag(R.id.indexTag, musicId);
                        nuaturePosition = 2;
                    } else if (nuaturePosition == 2) {
                        ivUp.setImageResource(R.drawable.zry_chan_icon);
                        ivUp.setTag(R.id.indexTag, musicId);
                        nuaturePosition = 3;
                    } else if (nuaturePosition == 3) {
                        ivRight.setImageResource(R.drawable.zry_chan_icon);
                        ivRight.setTag(R.id.indexTag, musicId);
                        nuaturePosition = 1;
                    }
                }
                break;
            case "naturemusic4":
                if (!musicId.equals(ivLeft.getTag(R.id.indexTag))
                        && !musicId.equals(ivUp.getTag(R.id.indexTag))
                        && !musicId.equals(ivRight.getTag(R.id.indexTag))) {
                    if (nuaturePosition == 1) {
                        ivLeft.setImageResource(R.drawable.zry_sd_icon);
                        ivLeft.setTag(R.id.indexTag, musicId);
                        nuaturePosition = 2;
                    } else if (nuaturePosition == 2) {
                        ivUp.setImageResource(R.drawable.zry_sd_icon);
                        ivUp.setTag(R.id.indexTag, musicId);
                        nuaturePosition = 3;
                    } else if (nuaturePosition == 3) {
                        ivRight.setImageResource(R.drawable.zry_sd_icon);
                        ivRight.setTag(R.id.indexTag, musicId);
                        nuaturePosition = 1;
                    }
                }
                break;
            default:
                if (!musicId.equals(ivLeft.getTag(R.id.indexTag))
                        && !musicId.equals(ivUp.getTag(R.id.indexTag))
                        && !musicId.equals(ivRight.getTag(R.id.indexTag))) {
                    // Other ids must match exactly one natural music row. The DaoException from
                    // uniqueOrThrow is not caught here and reaches the caller's catch.
                    NaturalMusic naturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder()
                            .where(NaturalMusicDao.Properties.Musicid.eq(musicId)).uniqueOrThrow();
                    if (nuaturePosition == 1) {
                        Glide.with(this).load(naturalMusic.getImageUrl()).into(ivLeft);
                        ivLeft.setTag(R.id.indexTag, musicId);
                        nuaturePosition = 2;
                    } else if (nuaturePosition == 2) {
                        Glide.with(this).load(naturalMusic.getImageUrl()).into(ivUp);
                        ivUp.setTag(R.id.indexTag, musicId);
                        nuaturePosition = 3;
                    } else if (nuaturePosition == 3) {
                        Glide.with(this).load(naturalMusic.getImageUrl()).into(ivRight);
                        ivRight.setTag(R.id.indexTag, musicId);
                        nuaturePosition = 1;
                    }
                }
                break;
        }
    }


}
