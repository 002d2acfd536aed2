/*
 * Shows a four-column grid of natural-sound tracks kept in a local greenDAO table, lets the user
 * download each one, toggles downloaded tracks through the shared mix manager, and shows the
 * current mix in a header. On create, if the device is online, a background thread fetches the
 * track list, upserts each entry by musicid, and then posts message 0 to mHandler. That handler
 * reloads ACTIVED rows, newest first, and refreshes the grid. When offline, or on any failed
 * request, it posts 0 at once so cached rows still show. Broadcast receivers registered in
 * onCreate and removed in onDestroy repaint the play button, header icons and grid when a slot
 * starts playing or a timer stops. The header buttons pause or resume the whole mix and cycle the
 * auto-stop time stored in the cache.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DownloadThread;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.db.dbhelper.NaturalMusicDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.service.music.TimeMusicManager;
import com.brararen.idream.view.CBProgressBar;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.dao.DaoException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All header buttons share this activity as their click listener, so onClick dispatches on the
 * view id. Grid cells use their own listeners, set in the adapter.
 */
public class ZiRanYinActivity extends Activity implements View.OnClickListener {
    private RecyclerView mRv;
    private ImageView mBack;
    private ImageView mMusic_manager;
    /**
     * Backing list of the grid adapter. getZiRanYinDatas replaces it with a new query result
     * instead of editing it, so each reload must be followed by notifyDataSetChanged before the
     * grid reads positions again.
     */
    private List<NaturalMusic> mNaturalMusicDatas = new ArrayList<NaturalMusic>();
    private ZiranyinAdapter mZiranyinAdapter;
    private ImageButton naturlPlayStatues;
    private ImageButton naturlPlayLast;
    private ImageButton naturlPlayNext;
    private ImageButton naturlPlayXunhuan;
    private ImageButton naturlPlayTime;
    private ImageButton naturlPlayShare;
    /**
     * Created during field initialisation on the main thread, so messages posted from network
     * callback threads run on the UI thread. That lets the database reload and the adapter refresh
     * touch views. Code 0 is the only message it handles.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Initial data load is posted before initViews runs, but it is handled only
                    // after onCreate returns, so mZiranyinAdapter already exists when this line
                    // runs.
                    getZiRanYinDatas();
                    mZiranyinAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * One receiver per play slot, plus one for the timed stop. Each is registered in initReceive
     * and unregistered in unReceive.
     */
    private MixMusicReceive1 mixMusicReceive1;
    private MixMusicReceive2 mixMusicReceive2;
    private MixMusicReceive3 mixMusicReceive3;
    private StopMusicReceive stopMusicReceive;
    private ImageView ivRight;
    private ImageView ivUp;
    private ImageView ivLeft;
    private MixMusicServiceManager mMixMusicServiceManager;
    private TimeMusicManager timeMusicManager;
    /**
     * Auto-stop choices cycled by setPlayTime. Three are minute counts matching the toasts, and
     * TIME_auto marks the auto mode.
     */
    public static final int TIME_auto = 100;
    public static final int TIME_thirty = 30;
    public static final int TIME_twenty = 20;
    public static final int TIME_ten = 10;
    /**
     * Static, so every instance of this screen shares it. setPlayTime and setNaturlTimeBack
     * overwrite it from the cached "MUSIC_PLAY_TIME" value before using it.
     */
    public static int play_time = TIME_auto; //默认自动时间
    SVProgressHUD svProgressHUD;
    /**
     * Slot ids remembered when the play button pauses the mix. The next resume reopens these
     * first, then resets all three to "".
     */
    String playID1 = "";
    String playID2 = "";
    String playID3 = "";
    private TextView mCollapse_music_name;
    /**
     * Scratch field that parseNaturalMusicJson fills on the network thread with the existing
     * database row for the entry being parsed. It is null when no row matches yet.
     */
    private NaturalMusic mNaturalMusic;//一个自然音对象
    /**
     * Round-robin cursor for setInitNuatureIcon: 1 means left, 2 means up, 3 means right. It
     * advances after each icon is placed and wraps from 3 back to 1.
     */
    private int nuaturePosition = 1;
    /**
     * Header text rebuilt from scratch by setNuatureMusicName each time it runs.
     */
    String mixMusicName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ziranyin);
        svProgressHUD = new SVProgressHUD(this);
        // The mix and timer managers come from the application object and must be set before
        // setInviewPlay and the receivers use them.
        mMixMusicServiceManager = SnailApplication.musicServiceManager;
        timeMusicManager = SnailApplication.timeMusicManager;
        initDatas();
        // Views are looked up before initEvents and initReceive, because the listeners and
        // receivers touch these fields. setInviewPlay runs last because it paints those views from
        // the current mix state.
        initViews();
        initEvents();
        initReceive();
        setInviewPlay();
    }

    /**
     * 获取数据
     */
    private void initDatas() {
        // With a network, the list comes from the server and the grid fills after parsing. Without
        // one, only the rows already stored locally are shown.
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            initNaturalMusicNetDatas();
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 获取自然音网络列表数据接口
     */
    private void initNaturalMusicNetDatas() {
        // Builds the request off the main thread. The call itself is enqueued, so the response
        // arrives on OkHttp's worker thread, not on this one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // The list endpoint is queried with offset "-1". Shared request parameters are
                // then appended by getRequestParams.
                map.put("offset", "-1");
                try {
                    String naturalMusicUrl = Httputil.baseurl + "/snail/v1/nature/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient mOkHttpClientForSS = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    // A 1000 ms connect timeout makes a slow connection fail fast into onFailure,
                    // which still posts message 0 so cached rows appear.
                    mOkHttpClientForSS.setConnectTimeout(1000, TimeUnit.MILLISECONDS);
                    Request mRequest = new Request.Builder().url(naturalMusicUrl).get().build();
                    Call mCall = mOkHttpClientForSS.newCall(mRequest);
                    mCall.enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // On failure the grid still loads whatever rows the local table
                            // already holds.
                            mHandler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String json = response.body().string();
                                Log.d("自然音json=" + json);
                                // Parsing and every database insert or update happen on this
                                // callback thread. Only the final refresh is handed to mHandler.
                                parseNaturalMusicJson(json);
                            } else {
                                mHandler.sendEmptyMessage(0);
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * 解析网络数据
     *
     * @param json
     */
    private void parseNaturalMusicJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws JSONException when a key is missing. The catch below still posts 0,
            // but entries already written in earlier loop passes stay in the table.
            String message = jsonObject.getString("message");
            if ("OK".equals(message)) {
                JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                JSONArray entitiesJsonArray = resultJsonObject.getJSONArray("entities");
                // Each entity is mapped to a fresh bean. Its local fields start as type 2,
                // downflag -1 (not downloaded), not selected and not playing.
                for (int i = 0; i < entitiesJsonArray.length(); i++) {
                    NaturalMusic naturalMusicBean = new NaturalMusic();
                    JSONObject subJsonObject = entitiesJsonArray.getJSONObject(i);
                    naturalMusicBean.setMusicid(subJsonObject.getString("unique"));
                    naturalMusicBean.setUpdated(subJsonObject.getLong("updated"));
                    naturalMusicBean.setStatus(subJsonObject.getString("status"));
                    naturalMusicBean.setMuicname(subJsonObject.getString("name"));
                    naturalMusicBean.setHantmusicname(subJsonObject.getString("nameZHHant"));
                    naturalMusicBean.setEnglishmusicname(subJsonObject.getString("nameEnglish"));
                    naturalMusicBean.setKomusicname(subJsonObject.getString("nameKorean"));
                    naturalMusicBean.setJamusicname(subJsonObject.getString("nameJapanese"));
                    naturalMusicBean.setImageUrl(subJsonObject.getString("cover"));
                    naturalMusicBean.setDownurl(subJsonObject.getString("url"));
                    naturalMusicBean.setExpires(subJsonObject.getInt("expires"));
                    naturalMusicBean.setType(2);
                    naturalMusicBean.setDownflag(-1);
                    naturalMusicBean.setIsSelected(false);
                    naturalMusicBean.setPlaystatues(false);
                    // Looks up the stored row with the same musicid. greenDAO's unique() returns
                    // null when none matches and throws DaoException when more than one does.
                    mNaturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(naturalMusicBean.getMusicid())).unique();
                    // For an existing row, only server-side fields are copied over. Local
                    // downflag, downloadpath, isSelected and playstatues are kept, so a refresh
                    // does not lose download or play state. For example, a downloaded row keeps
                    // downflag 1 even though the bean holds -1.
                    if (null != mNaturalMusic) {
                        mNaturalMusic.setMusicid(naturalMusicBean.getMusicid());
                        mNaturalMusic.setUpdated(naturalMusicBean.getUpdated());
                        mNaturalMusic.setStatus(naturalMusicBean.getStatus());
                        mNaturalMusic.setMuicname(naturalMusicBean.getMuicname());
                        mNaturalMusic.setHantmusicname(naturalMusicBean.getHantmusicname());
                        mNaturalMusic.setEnglishmusicname(naturalMusicBean.getEnglishmusicname());
                        mNaturalMusic.setKomusicname(naturalMusicBean.getKomusicname());
                        mNaturalMusic.setJamusicname(naturalMusicBean.getJamusicname());
                        mNaturalMusic.setImageUrl(naturalMusicBean.getImageUrl());
                        mNaturalMusic.setDownurl(naturalMusicBean.getDownurl());
                        mNaturalMusic.setExpires(naturalMusicBean.getExpires());
                        SleepDaoFactory.naturalMusicDao.update(mNaturalMusic);
                    } else {
                        // An unseen musicid is inserted with the not-downloaded defaults set
                        // above.
                        SleepDaoFactory.naturalMusicDao.insert(naturalMusicBean);
                    }
                }
                // Posted whether the message is "OK" or not, so the grid is always rebuilt from
                // the table after a response.
                mHandler.sendEmptyMessage(0);
            } else {
                mHandler.sendEmptyMessage(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        initCollapseHead();
        initRecycleView();
    }

    /**
     * 初始化RecycleView
     */
    private void initRecycleView() {
        mRv = (RecyclerView) findViewById(R.id.ziranyin_rv);
        // Four cells per row, so adapter positions 0 to 3 form the first row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRv.setLayoutManager(gridLayoutManager);
        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = layoutParams.getViewAdapterPosition();
                // Every cell gets 20dp of bottom space, and only the first row also gets 9dp of
                // top space. For example, position 5 gets top 0 and bottom 20dp.
                if (position == 0 || position == 1 || position == 2 || position == 3) {
                    outRect.set(0, UIUtils.dip2px(9), 0, UIUtils.dip2px(20));
                } else {
                    outRect.set(0, 0, 0, UIUtils.dip2px(20));
                }
            }
        });
        mZiranyinAdapter = new ZiranyinAdapter();
        // The adapter reads mNaturalMusicDatas directly, so it shows nothing until message 0 loads
        // the table.
        mRv.setAdapter(mZiranyinAdapter);
    }

    /**
     * 广播初始化
     */
    private void initReceive() {
        // The three completion actions differ only in their trailing slot number. Each receiver
        // reads the matching slot id from the mix manager.
        mixMusicReceive1 = new MixMusicReceive1();
        //实例化过滤器，创建一个意图过滤器
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.brararen.mobleplay.OPEN_COMPLETION_PLAY1");
        //注册广播接收者
        registerReceiver(mixMusicReceive1, intentFilter1);


        mixMusicReceive2 = new MixMusicReceive2();
        //实例化过滤器，创建一个意图过滤器
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.brararen.mobleplay.OPEN_COMPLETION_PLAY2");
        //注册广播接收者
        registerReceiver(mixMusicReceive2, intentFilter2);

        mixMusicReceive3 = new MixMusicReceive3();
        //实例化过滤器，创建一个意图过滤器
        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("com.brararen.mobleplay.OPEN_COMPLETION_PLAY3");
        //注册广播接收者
        registerReceiver(mixMusicReceive3, intentFilter3);

        stopMusicReceive = new StopMusicReceive();
        //实例化过滤器，创建一个意图过滤器
        IntentFilter intentFilter4 = new IntentFilter();
        // Sent by the auto-stop timer path. It is handled by StopMusicReceive, which returns the
        // button to the play icon.
        intentFilter4.addAction("com.brararen.mobleplay.STOP_MUSIC_TIMEDOWN");
        //注册广播接收者
        registerReceiver(stopMusicReceive, intentFilter4);
    }

    /**
     * 取消所有注册的广播事件
     */
    private void unReceive() {
        // The null checks guard against unregistering a receiver that was never created. In
        // practice initReceive creates all four in onCreate.
        if (mixMusicReceive1 != null) {
            unregisterReceiver(mixMusicReceive1);
        }
        if (mixMusicReceive2 != null) {
            unregisterReceiver(mixMusicReceive2);
        }
        if (mixMusicReceive3 != null) {
            unregisterReceiver(mixMusicReceive3);
        }
        if (stopMusicReceive != null) {
            unregisterReceiver(stopMusicReceive);
        }
    }

    /**
     * 音乐状态监听的广播接收者
     */
    class MixMusicReceive1 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When slot 1 starts playing, this marks natural music as the active source in the
            // cache, shows the pause icon, places slot 1's track icon in the header, and rebuilds
            // the name and the grid.
            CacheUtils.putBoolean(ZiRanYinActivity.this, "IS_NATURAL_MUSIC", true);
            naturlPlayStatues.setImageResource(R.drawable.ztyy_play_pase);
            setNuatureIcon(mMixMusicServiceManager.getPlayMusicId1());
            setNuatureMusicName();
            getZiRanYinDatas();
            mZiranyinAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 音乐状态监听的广播接收者
     */
    class MixMusicReceive2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same as MixMusicReceive1, but the header icon comes from the mix manager's slot 2
            // id.
            CacheUtils.putBoolean(ZiRanYinActivity.this, "IS_NATURAL_MUSIC", true);
            naturlPlayStatues.setImageResource(R.drawable.ztyy_play_pase);
            setNuatureIcon(mMixMusicServiceManager.getPlayMusicId2());
            setNuatureMusicName();
            getZiRanYinDatas();
            mZiranyinAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 音乐状态监听的广播接收者
     */
    class MixMusicReceive3 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same as MixMusicReceive1, but the header icon comes from the mix manager's slot 3
            // id.
            CacheUtils.putBoolean(ZiRanYinActivity.this, "IS_NATURAL_MUSIC", true);
            naturlPlayStatues.setImageResource(R.drawable.ztyy_play_pase);
            setNuatureIcon(mMixMusicServiceManager.getPlayMusicId3());
            setNuatureMusicName();
            getZiRanYinDatas();
            mZiranyinAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 定时停止的广播接收者
     */
    class StopMusicReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After a timed stop, the play icon is restored and the grid is reloaded so rows show
            // their stored play state. The timer icon is repainted without a toast.
            naturlPlayStatues.setImageResource(R.drawable.ztyy_play_icon);
            getZiRanYinDatas();
            mZiranyinAdapter.notifyDataSetChanged();
            setNaturlTimeBack(false);
        }
    }

    /**
     * 更新某个自然音的状态
     *
     * @param naturalMusic 自然音对象
     * @param iv_icon_bg   背景Image
     * @param iv_icon      自然音来源图标
     */
    private void UpdateNaturalMusicState(NaturalMusic naturalMusic, ImageView iv_icon_bg, ImageView iv_icon) {
        // Toggles one downloaded track, with three cases. If it is selected and playing, the cell
        // is dimmed to 0.4 and stopMusic is called. If it is selected and paused, the cell is
        // restored to full alpha and openAudio is called. If it was never selected, the background
        // is scaled in, the track is marked selected and playing, and openAudio is called. In
        // every case the row is saved and the grid is reloaded.
        String musicid = naturalMusic.getMusicid();
        boolean isSelected = naturalMusic.getIsSelected();
        if (isSelected) {
            iv_icon_bg.setVisibility(View.VISIBLE);
            Boolean playstatues = naturalMusic.getPlaystatues();
            if (playstatues) {//播放状态，就暂停
                iv_icon_bg.setAlpha(0.4f);
                iv_icon.setAlpha(0.4f);
                naturalMusic.setPlaystatues(false);
                mMixMusicServiceManager.stopMusic(musicid);
                // The main button flips to play only when the track just stopped was the last one
                // playing.
                if (!mMixMusicServiceManager.isAnyPlaying()) {
                    naturlPlayStatues.setImageResource(R.drawable.ztyy_play_icon);
                }
            } else {//暂停状态，就点击播放
                iv_icon_bg.setAlpha(1f);
                iv_icon.setAlpha(1f);
                naturalMusic.setPlaystatues(true);
                mMixMusicServiceManager.openAudio(musicid);
                // Play reporting: sleepState 1 gives "sleep", anything else gives "notSleep".
                // MODE_STATE defaults to 1 and gives "App", and any other value gives "pillow".
                // For example, MODE_STATE 2 reports "pillow".
                int currentState = CacheUtils.getInt(this, "sleepState", 0);
                String sleepstate = "notSleep";
                if (currentState == 1) {
                    sleepstate = "sleep";
                }
                String play_mode = "pillow";
                int modeState = CacheUtils.getInt(this, "MODE_STATE", 1);
                if (modeState == 1) {
                    play_mode = "App";
                }
                SensorsUtils.getPlayMusicInfo(this, naturalMusic.getMuicname(), play_mode, "6", 0, sleepstate);
            }
        } else {//未被选中过
            iv_icon_bg.setVisibility(View.VISIBLE);
            // Scales the background from 0 to full size over 300 ms, the first time this track is
            // chosen.
            playAnimation(iv_icon_bg);
            naturalMusic.setIsSelected(true);
            naturalMusic.setPlaystatues(true);
            mMixMusicServiceManager.openAudio(musicid);
            int currentState = CacheUtils.getInt(this, "sleepState", 0);
            String sleepstate = "notSleep";
            if (currentState == 1) {
                sleepstate = "sleep";
            }
            String play_mode = "pillow";
            int modeState = CacheUtils.getInt(this, "MODE_STATE", 1);
            if (modeState == 1) {
                play_mode = "App";
            }
            SensorsUtils.getPlayMusicInfo(this, naturalMusic.getMuicname(), play_mode, "6", 0, sleepstate);
        }
        // The row object was changed in place, so it must be written back before the reload below.
        // Otherwise the fresh query would return the old flags.
        SleepDaoFactory.naturalMusicDao.update(naturalMusic);
        getZiRanYinDatas();
        mZiranyinAdapter.notifyDataSetChanged();
    }

    /**
     * 获取本地自然音的最新数据
     */
    private void getZiRanYinDatas() {
        // Only rows with status ACTIVED are listed, ordered by Updated from newest to oldest. Rows
        // that downLoad marks NOT_ACTIVED drop out on the next reload.
        mNaturalMusicDatas = SleepDaoFactory.naturalMusicDao.queryBuilder()
                .where(NaturalMusicDao.Properties.Status.eq("ACTIVED"))
                .orderDesc(NaturalMusicDao.Properties.Updated).list();
    }

    /**
     * Grid adapter. filtSize and downSize hold the last progress reported by any download.
     * downloadurl is a single field shared by all rows: downLoad sets it just before posting
     * message 1, which reads it.
     */
    public class ZiranyinAdapter extends RecyclerView.Adapter {
        int filtSize;
        int downSize;
        String downloadurl;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the application context and no parent, so the item's root layout
            // params come from the RecyclerView when it attaches the view.
            View view = View.inflate(SnailApplication.getContext(), R.layout.item_ziranyin, null);
            ZiranYinViewHolder viewHolder = new ZiranYinViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ZiranYinViewHolder viewHolder = (ZiranYinViewHolder) holder;
            final NaturalMusic naturalMusic = mNaturalMusicDatas.get(position);
            String musicid = naturalMusic.getMusicid();
            // A new Handler is built on the UI thread for each bind and captures this holder and
            // row. This lets the OkHttp callback in downLoad update this cell. Code 0 shows the
            // bar and saves downflag 2, code 1 starts the file transfer, and code 2 reports a
            // withdrawn track.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            viewHolder.pv.setVisibility(View.VISIBLE);
                            naturalMusic.setDownflag(2);
                            SleepDaoFactory.naturalMusicDao.update(naturalMusic);
                            break;
                        case 1:
                            // Saves the file under ZIRANYIN_DOWN_PATH, using the musicid as the
                            // file name. The listener is called repeatedly with the downloaded and
                            // total sizes.
                            DownloadThread.Download(downloadurl, SnailApplication.ZIRANYIN_DOWN_PATH, naturalMusic.getMusicid(),
                                    new DownloadThread.YHttpDownloadListener() {
                                        @Override
                                        public void response(int downloadedSize, final int fileSize, double progress, boolean isNormal, String url, String path, String fileName) {
                                            Log.d("开始下载的文件大小" + fileSize + "/n下载进度：" + downloadedSize + "/n文件名字" + naturalMusic.getMuicname());
                                            // A file size of 0 is treated as a failed download:
                                            // the bar is hidden, the row goes back to not
                                            // downloaded (-1), so it can be tapped again, the grid
                                            // is redrawn and a network hint is shown.
                                            if (fileSize == 0) {
                                                viewHolder.pv.setVisibility(View.GONE);
                                                naturalMusic.setDownflag(-1);
                                                SleepDaoFactory.naturalMusicDao.update(naturalMusic);
                                                notifyDataSetChanged();
                                                showToast(getResources().getString(R.string.jiancha_net));
                                            } else {
                                                // The bar's maximum is the total size and its
                                                // progress is the downloaded size, so 250 of 1000
                                                // bytes fills a quarter of it.
                                                filtSize = fileSize;
                                                downSize = downloadedSize;
                                                viewHolder.pv.setMax(fileSize);
                                                viewHolder.pv.setProgress(downloadedSize);
                                                // Completion means the downloaded size equals the
                                                // total size. The row then gets downflag 1 and the
                                                // path folder + "/" + musicid, and is saved and
                                                // reloaded, after which the cell can play.
                                                if (downloadedSize == fileSize && fileSize != 0) {
                                                    viewHolder.pv.setVisibility(View.GONE);
                                                    naturalMusic.setDownflag(1);
                                                    naturalMusic.setDownloadpath(SnailApplication.ZIRANYIN_DOWN_PATH + "/" + naturalMusic.getMusicid());
                                                    SleepDaoFactory.naturalMusicDao.update(naturalMusic);
                                                    getZiRanYinDatas();
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    });
                            break;
                        case 2:
                            // Shown after downLoad has set the row to NOT_ACTIVED. The reload
                            // drops that row from the grid.
                            Toast.makeText(ZiRanYinActivity.this, getResources().getString(R.string.xiazai_xiajia_tishi), Toast.LENGTH_SHORT).show();
                            getZiRanYinDatas();
                            notifyDataSetChanged();
                            break;
                    }
                }
            };

            // The language code comes from the cache and defaults to "zh". "zh_TW", "en", "ko" and
            // "ja" choose localized names, and any other code falls back to the simplified name,
            // as in getLanguageNatureMusic.
            String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
            switch (language) {
                case "zh":
                    viewHolder.tv_name.setText(naturalMusic.getMuicname());
                    break;
                case "zh_TW":
                    viewHolder.tv_name.setText(naturalMusic.getHantmusicname());
                    break;
                case "en":
                    viewHolder.tv_name.setText(naturalMusic.getEnglishmusicname());
                    break;
                case "ko":
                    viewHolder.tv_name.setText(naturalMusic.getKomusicname());
                    break;
                case "ja":
                    viewHolder.tv_name.setText(naturalMusic.getJamusicname());
                    break;
                default:
                    viewHolder.tv_name.setText(naturalMusic.getMuicname());
                    break;
            }
            // Four built-in ids use bundled drawables. Every other id loads its cover URL through
            // Glide.
            switch (musicid) {

                case "naturemusic1":
                    viewHolder.iv_icon.setImageResource(R.drawable.zry_yw_icon);
                    break;
                case "naturemusic2":
                    viewHolder.iv_icon.setImageResource(R.drawable.zry_fl_icon);
                    break;
                case "naturemusic3":
                    viewHolder.iv_icon.setImageResource(R.drawable.zry_chan_icon);
                    break;
                case "naturemusic4":
                    viewHolder.iv_icon.setImageResource(R.drawable.zry_sd_icon);
                    break;
                default:
                    Glide.with(ZiRanYinActivity.this).load(naturalMusic.getImageUrl()).into(viewHolder.iv_icon);
                    break;
            }
            // downflag states: -1 means not downloaded, 2 means downloading, and 1 means
            // downloaded. Only state 1 looks at selection and play status.
            Integer downflag = naturalMusic.getDownflag();
            //状态设置
            if (downflag.equals(-1)) {//未下载
                viewHolder.iv_icon.setAlpha(0.5f);
                viewHolder.tv_name.setAlpha(0.5f);

            } else if (downflag.equals(2)) {//正在下载
                viewHolder.iv_icon.setAlpha(0.5f);
                viewHolder.tv_name.setAlpha(0.5f);
            } else if (downflag.equals(1)) {
                // For a downloaded row: selected and playing is full alpha, selected and paused is
                // 0.4, and unselected hides the background.
                viewHolder.tv_name.setAlpha(0.8f);
                boolean isSelected = naturalMusic.getIsSelected();
                if (isSelected) {
                    viewHolder.iv_icon_bg.setVisibility(View.VISIBLE);
                    Boolean playstatues = naturalMusic.getPlaystatues();
                    if (playstatues) {
                        viewHolder.iv_icon_bg.setAlpha(1f);
                        viewHolder.iv_icon.setAlpha(1f);
                    } else {
                        viewHolder.iv_icon_bg.setAlpha(0.4f);
                        viewHolder.iv_icon.setAlpha(0.4f);
                    }
                } else {
                    viewHolder.iv_icon_bg.setAlpha(1f);
                    viewHolder.iv_icon_bg.setVisibility(View.INVISIBLE);
                    viewHolder.iv_icon.setAlpha(1f);
                }
            }
            viewHolder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // downflag is read again at click time from the row object, so changes made by
                    // this cell's handler after binding are seen. Clicks while the state is 2 do
                    // nothing.
                    Integer downflag = naturalMusic.getDownflag();
                    if (downflag.equals(-1)) {//未下载
                        if (NetUtils.isNetworkConnected(ZiRanYinActivity.this)) {
                            int netType = NetUtils.getConnectionType(ZiRanYinActivity.this);
                            // When getConnectionType returns 0, the download waits for the user to
                            // confirm in a dialog. Any other connection type downloads straight
                            // away.
                            if (netType == 0) {
                                AlertDialog alertDialog = new AlertDialog(ZiRanYinActivity.this).builder();
                                alertDialog.setTitle(getResources().getString(R.string.yidong_data)).setMsg(getResources().getString(R.string.is_down_continiu));
                                alertDialog.setPositiveButton(getResources().getString(R.string.yes), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // downLoad only builds and enqueues the URL request. The
                                        // thread just keeps that setup off the main thread.
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                downLoad(naturalMusic, handler);
                                            }
                                        }.start();

                                    }
                                });
                                alertDialog.setNegativeButton(getResources().getString(R.string.no), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                                alertDialog.show();
                            } else {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        downLoad(naturalMusic, handler);
                                    }
                                }.start();
                            }
                        } else {
                            // Offline clicks only show a hint, and the row stays at -1.
                            svProgressHUD.showInfoWithStatus(getResources().getString(R.string.jiancha_net));
                        }
                    } else if (downflag.equals(1)) {
                        // Only downloaded rows toggle playback.
                        UpdateNaturalMusicState(naturalMusic, viewHolder.iv_icon_bg, viewHolder.iv_icon);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows whatever list getZiRanYinDatas last assigned.
            return mNaturalMusicDatas.size();
        }

        /**
         * 请求服务器自然音下载链接
         *
         * @param naturalMusic
         * @param handler
         */
        private void downLoad(final NaturalMusic naturalMusic, final Handler handler) {
            // No extra parameters are added. The track's musicid goes into the URL path, which
            // gives one URL request per track.
            HashMap<String, Object> map = new HashMap<String, Object>();
            try {
                String downLoadUrl = Httputil.baseurl + "/snail/v1/nature/" + naturalMusic.getMusicid() +
                        "/url/get" + Httputil.getRequestParams(SnailApplication.getContext(), map);

                OkHttpClient mOkHttpClientForSS = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                Request mRequest = new Request.Builder().url(downLoadUrl).get().build();

                mOkHttpClientForSS.newCall(mRequest).enqueue(new com.squareup.okhttp.Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {

                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String string = response.body().string();
                            Log.d("请求铃声下载连接返回结果：" + string);
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                // "OK" maps to 0 and "cradlenature-not-exists" maps to 1. Any
                                // other message leaves -1 and matches no case below, so the row is
                                // unchanged.
                                int answer = -1;
                                String message = jsonObject.optString("message");
                                switch (message) {
                                    case "OK":
                                        answer = 0;
                                        break;
                                    case "cradlenature-not-exists":
                                        answer = 1;
                                        break;
                                }
                                switch (answer) {
                                    case 0:
                                        downloadurl = jsonObject.optString("url");
                                        if (!StringUtils.isEmpty(downloadurl)) {
                                            // Message 0 is posted before 1, and the handler
                                            // processes them in that order. So the bar appears and
                                            // downflag 2 is saved before the transfer begins. An
                                            // empty URL posts neither, and the row stays at -1.
                                            handler.sendEmptyMessage(0);
                                            handler.sendEmptyMessage(1);//开始下载
                                        }
                                        break;
                                    case 1:
                                        // The server says the track no longer exists, so it is
                                        // marked NOT_ACTIVED and the reload in message 2 removes
                                        // it from the grid.
                                        naturalMusic.setStatus("NOT_ACTIVED");
                                        SleepDaoFactory.naturalMusicDao.update(naturalMusic);
                                        handler.sendEmptyMessage(2);
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Holds one cell's name, icon, selection background and download bar.
     */
    class ZiranYinViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private ImageView iv_icon;
        private ImageView iv_icon_bg;
        private CBProgressBar pv;

        public ZiranYinViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.zryitem_tv);
            iv_icon = (ImageView) itemView.findViewById(R.id.zryitem_iv);
            iv_icon_bg = (ImageView) itemView.findViewById(R.id.zryitem_bg);
            pv = (CBProgressBar) itemView.findViewById(R.id.zryitem_pv);
        }
    }

    /**
     * 初始化头部控件
     */
    private void initCollapseHead() {
        // The three header image views show the icons of the mixed tracks. Each one's
        // R.id.indexTag tag records which musicid it currently shows.
        mCollapse_music_name = (TextView) findViewById(R.id.collapse_music_name);
        mBack = (ImageView) findViewById(R.id.ziranyin_back);
        mMusic_manager = (ImageView) findViewById(R.id.music_manager);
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

    private void initEvents() {
        mBack.setOnClickListener(this);
        mMusic_manager.setOnClickListener(this);
        naturlPlayStatues.setOnClickListener(this);

        naturlPlayLast.setOnClickListener(this);
        naturlPlayNext.setOnClickListener(this);
        naturlPlayXunhuan.setOnClickListener(this);
        naturlPlayTime.setOnClickListener(this);
        naturlPlayShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, and the manager icon opens the music manager screen.
        switch (v.getId()) {
            case R.id.ziranyin_back:
                finish();
                break;
            case R.id.music_manager:
                startActivity(new Intent(this, MusicManagerNewActivity.class));
                break;

            case R.id.naturl_play_statues:

                // With no track in any slot, a toast is shown and nothing else happens. If any
                // track is playing, each slot's id is remembered in playID1 to playID3 and stopAll
                // is called. Otherwise each slot reopens its remembered id, or its current manager
                // id if none was remembered, and the remembered ids are cleared.
                try {
                    String playMusicId1 = mMixMusicServiceManager.getPlayMusicId1();
                    String playMusicId2 = mMixMusicServiceManager.getPlayMusicId2();
                    String playMusicId3 = mMixMusicServiceManager.getPlayMusicId3();
                    if (StringUtils.isEmpty(playMusicId1) && StringUtils.isEmpty(playMusicId2) && StringUtils.isEmpty(playMusicId3)) {
                        showToast(getResources().getString(R.string.xuan_ge));
                        return;
                    }
                    if (mMixMusicServiceManager.isAnyPlaying()) {
                        naturlPlayStatues.setImageResource(R.drawable.ztyy_play_icon);
                        NaturalMusic naturalMusic1 = null, naturalMusic2 = null, naturalMusic3 = null;
                        if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId1())) {
                            // uniqueOrThrow throws DaoException when no row matches. The catch
                            // below then skips the rest of this branch, including stopAll and the
                            // grid refresh.
                            naturalMusic1 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId1())).uniqueOrThrow();
                        }
                        if (null != naturalMusic1) {
                            playID1 = naturalMusic1.getMusicid();
                        }
                        if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId2())) {
                            naturalMusic2 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId2())).uniqueOrThrow();
                        }
                        if (null != naturalMusic2) {
                            playID2 = naturalMusic2.getMusicid();
                        }
                        if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId3())) {
                            naturalMusic3 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId3())).uniqueOrThrow();
                        }
                        if (null != naturalMusic3) {
                            playID3 = naturalMusic3.getMusicid();
                        }
                        // The ids are saved before stopAll, so the next press can reopen the same
                        // mix.
                        mMixMusicServiceManager.stopAll();
                    } else {
                        naturlPlayStatues.setImageResource(R.drawable.ztyy_play_pase);
                        if (!StringUtils.isEmpty(playID1)) {
                            mMixMusicServiceManager.openAudio(playID1);
                        } else {
                            if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId1())) {
                                mMixMusicServiceManager.openAudio(mMixMusicServiceManager.getPlayMusicId1());
                            }
                        }
                        if (!StringUtils.isEmpty(playID2)) {
                            mMixMusicServiceManager.openAudio(playID2);
                        } else {
                            if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId2())) {
                                mMixMusicServiceManager.openAudio(mMixMusicServiceManager.getPlayMusicId2());
                            }
                        }
                        if (!StringUtils.isEmpty(playID3)) {
                            mMixMusicServiceManager.openAudio(playID3);
                        } else {
                            if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId3())) {
                                mMixMusicServiceManager.openAudio(mMixMusicServiceManager.getPlayMusicId3());
                            }
                        }
                        // The ids are cleared after resuming, so a later resume after a fresh
                        // pause uses the newly saved ids.
                        playID1 = "";
                        playID2 = "";
                        playID3 = "";
                    }
                    // Reloads the grid so the cells show the stored play flags after the mix
                    // changes.
                    getZiRanYinDatas();
                    mZiranyinAdapter.notifyDataSetChanged();
                } catch (DaoException e) {
                    e.printStackTrace();
                }

                break;

            case R.id.naturl_play_last:
                // The previous, next, loop and share buttons each only show the same toast.
                showToast(getResources().getString(R.string.no_this_gongneng));
                break;
            case R.id.naturl_play_next:
                showToast(getResources().getString(R.string.no_this_gongneng));
                break;
            case R.id.naturl_play_xunhuan:
                showToast(getResources().getString(R.string.no_this_gongneng));
                break;
            case R.id.naturl_play_time:
                setPlayTime();//点击设置时间
                break;
            case R.id.naturl_play_share:
                showToast(getResources().getString(R.string.no_this_gongneng));
                break;
        }
    }

    /**
     * 土司
     *
     * @param string 自定义文字
     */
    private void showToast(String string) {
        // Uses the application context, so the toast does not keep a reference to this activity.
        Toast.makeText(SnailApplication.getApplication(), string, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置时间
     */
    public void setPlayTime() {
        // Cycles 10 → 20 → 30 → auto → 10 and saves the new value. For example, a stored 20
        // becomes 30. A stored value outside these four is left unchanged. The icon and toast
        // follow, then the timer manager gets the new value.
        play_time = CacheUtils.getInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME", TIME_auto);
        switch (play_time) {
            case TIME_ten:
                play_time = TIME_twenty;
                CacheUtils.putInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME",
                        TIME_twenty);
                break;
            case TIME_twenty:
                play_time = TIME_thirty;
                CacheUtils.putInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME",
                        TIME_thirty);
                break;
            case TIME_thirty:
                play_time = TIME_auto;
                CacheUtils.putInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME",
                        TIME_auto);
                break;
            case TIME_auto:
                play_time = TIME_ten;
                CacheUtils.putInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME",
                        TIME_ten);
                break;
        }
        setNaturlTimeBack(true);
        timeMusicManager.setMusicStopTime(play_time);
    }

    /**
     * 设置时间更改背景图标
     *
     * @param issgowtos 是否展示设置时间Toast
     */
    private void setNaturlTimeBack(boolean issgowtos) {
        // Reads the value again from the cache instead of using the field. Any value other than
        // the four constants shows the auto icon and toast.
        play_time = CacheUtils.getInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME", TIME_auto);
        if (play_time == TIME_auto) { //自动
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

    /**
     * 初始化设置图标
     */
    private void setInviewPlay() {
        try {
            // Sets the play button from the live playback state when the screen opens.
            if (mMixMusicServiceManager.isAnyPlaying()) {
                naturlPlayStatues.setImageResource(R.drawable.ztyy_play_pase);
            } else {
                naturlPlayStatues.setImageResource(R.drawable.ztyy_play_icon);
            }
            // Each non-empty slot id is resolved to its row. A missing row throws DaoException,
            // which skips the remaining icon, name and timer setup.
            NaturalMusic naturalMusic1 = null, naturalMusic2 = null, naturalMusic3;
            naturalMusic3 = null;
            if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId1())) {
                naturalMusic1 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId1())).uniqueOrThrow();
            }
            if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId2())) {
                naturalMusic2 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId2())).uniqueOrThrow();
            }
            if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId3())) {
                naturalMusic3 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId3())).uniqueOrThrow();
            }
            if (null != naturalMusic1) {
                // Uses the round-robin placement, so on entry the tracks fill left, up and right
                // in slot order, whatever manager position they were played in.
                setInitNuatureIcon(naturalMusic1.getMusicid());
            }
            if (null != naturalMusic2) {
                setInitNuatureIcon(naturalMusic2.getMusicid());
            }
            if (null != naturalMusic3) {
                setInitNuatureIcon(naturalMusic3.getMusicid());
            }
            setNuatureMusicName();
            setNaturlTimeBack(false);
        } catch (DaoException e) {
            e.printStackTrace();
        }
    }

    /**
     * 放大动画
     *
     * @param view
     */
    public void playAnimation(ImageView view) {
        //缩放放大动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        // Both axes animate together from 0 to full size, so the view grows from its pivot over
        // 300 ms.
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(300);
        animatorSet.start();

    }

    /**
     * 设置自然音音乐名称
     */
    private void setNuatureMusicName() {
        try {
            String playMusicId1 = mMixMusicServiceManager.getPlayMusicId1();
            String playMusicId2 = mMixMusicServiceManager.getPlayMusicId2();
            String playMusicId3 = mMixMusicServiceManager.getPlayMusicId3();
            // Slot names are joined in order, each in 「」 and later ones prefixed with "+". For
            // example, slots 1 and 2 holding A and B give "「A」+「B」". With all three slots empty,
            // the text is "".
            mixMusicName = "";
            NaturalMusic mNaturalMusic = null;
            if (!StringUtils.isEmpty(playMusicId1)) {
                // The local variable hides the field of the same name, so this lookup leaves the
                // field untouched.
                mNaturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(playMusicId1)).uniqueOrThrow();
                mixMusicName = "「" + getLanguageNatureMusic(mNaturalMusic) + "」";
            }
            if (!StringUtils.isEmpty(playMusicId2)) {
                mNaturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(playMusicId2)).uniqueOrThrow();
                mixMusicName += "+「" + getLanguageNatureMusic(mNaturalMusic) + "」";
            }
            if (!StringUtils.isEmpty(playMusicId3)) {
                mNaturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(playMusicId3)).uniqueOrThrow();
                mixMusicName += "+「" + getLanguageNatureMusic(mNaturalMusic) + "」";
            }
            mCollapse_music_name.setText(mixMusicName);
        } catch (DaoException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取自然音音乐名字
     *
     * @param naturalMusic
     * @return
     */
    public String getLanguageNatureMusic(NaturalMusic naturalMusic) {
        // Same language mapping as the grid cells. An unknown code falls back to the simplified
        // name.
        String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
        String musicName = null;
        switch (language) {
            case "zh":
                musicName = naturalMusic.getMuicname();
                break;
            case "zh_TW":
                musicName = naturalMusic.getHantmusicname();
                break;
            case "en":
                musicName = naturalMusic.getEnglishmusicname();
                break;
            case "ko":
                musicName = naturalMusic.getKomusicname();
                break;
            case "ja":
                musicName = naturalMusic.getJamusicname();
                break;
            default:
                musicName = naturalMusic.getMuicname();
                break;
        }
        return musicName;
    }

    /**
     * 设置正在播放自然音的图标
     *
     * @param nuatureId
     */
    public void setNuatureIcon(final String nuatureId) {
        // Places one track's icon in the header view chosen by the mix manager's position: 1 for
        // left, 2 for up and 3 for right. If any of the three views already carries this id in its
        // tag, nothing changes, so each track appears only once.
        switch (nuatureId) {
            case "naturemusic1":
                if (!nuatureId.equals((String) ivLeft.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivUp.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivRight.getTag(R.id.indexTag))) {
                    // Any other position value places nothing. The tag is set along with the image
                    // so the duplicate check above works the next time.
                    if (mMixMusicServiceManager.position == 1) {
                        ivLeft.setImageResource(R.drawable.zry_yw_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic1");
                    } else if (mMixMusicServiceManager.position == 2) {
                        ivUp.setImageResource(R.drawable.zry_yw_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic1");
                    } else if (mMixMusicServiceManager.position == 3) {
                        ivRight.setImageResource(R.drawable.zry_yw_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic1");
                    }
                }
                break;
            case "naturemusic2":
                if (!nuatureId.equals((String) ivLeft.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivUp.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivRight.getTag(R.id.indexTag))) {
                    if (mMixMusicServiceManager.position == 1) {
                        ivLeft.setImageResource(R.drawable.zry_fl_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic2");
                    } else if (mMixMusicServiceManager.position == 2) {
                        ivUp.setImageResource(R.drawable.zry_fl_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic2");
                    } else if (mMixMusicServiceManager.position == 3) {
                        ivRight.setImageResource(R.drawable.zry_fl_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic2");
                    }
                }
                break;
            case "naturemusic3":
                if (!nuatureId.equals((String) ivLeft.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivUp.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivRight.getTag(R.id.indexTag))) {
                    if (mMixMusicServiceManager.position == 1) {
                        ivLeft.setImageResource(R.drawable.zry_chan_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic3");
                    } else if (mMixMusicServiceManager.position == 2) {
                        ivUp.setImageResource(R.drawable.zry_chan_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic3");
                    } else if (mMixMusicServiceManager.position == 3) {
                        ivRight.setImageResource(R.drawable.zry_chan_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic3");
                    }
                }
                break;
            case "naturemusic4":
                if (!nuatureId.equals((String) ivLeft.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivUp.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivRight.getTag(R.id.indexTag))) {
                    if (mMixMusicServiceManager.position == 1) {
                        ivLeft.setImageResource(R.drawable.zry_sd_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic4");
                    } else if (mMixMusicServiceManager.position == 2) {
                        ivUp.setImageResource(R.drawable.zry_sd_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic4");
                    } else if (mMixMusicServiceManager.position == 3) {
                        ivRight.setImageResource(R.drawable.zry_sd_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic4");
                    }
                }
                break;
            default:
                if (!nuatureId.equals((String) ivLeft.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivUp.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivRight.getTag(R.id.indexTag))) {
                    // Ids other than the four built-ins get their cover URL from the table.
                    // uniqueOrThrow throws DaoException when the id has no row.
                    NaturalMusic mNaturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(nuatureId)).uniqueOrThrow();
                    if (mMixMusicServiceManager.position == 1) {
                        Glide.with(this).load(mNaturalMusic.getImageUrl()).into(ivLeft);
                        ivLeft.setTag(R.id.indexTag, nuatureId);
                    } else if (mMixMusicServiceManager.position == 2) {
                        Glide.with(this).load(mNaturalMusic.getImageUrl()).into(ivUp);
                        ivUp.setTag(R.id.indexTag, nuatureId);
                    } else if (mMixMusicServiceManager.position == 3) {
                        Glide.with(this).load(mNaturalMusic.getImageUrl()).into(ivRight);
                        ivRight.setTag(R.id.indexTag, nuatureId);
                    }
                }
                break;
        }
    }


    /**
     * 第一次设置那个自然音的图标
     *
     * @param nuatureId 自然音id
     */
    public void setInitNuatureIcon(final String nuatureId) {
        // Like setNuatureIcon, but the target view comes from this activity's own nuaturePosition
        // cursor, which advances after each placement. For example, placing two new ids from
        // cursor 1 fills left, then up, and leaves the cursor at 3.
        switch (nuatureId) {
            case "naturemusic1":
                if (!nuatureId.equals((String) ivLeft.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivUp.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivRight.getTag(R.id.indexTag))) {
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
                if (!nuatureId.equals((String) ivLeft.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivUp.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivRight.getTag(R.id.indexTag))) {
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
                if (!nuatureId.equals((String) ivLeft.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivUp.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivRight.getTag(R.id.indexTag))) {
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
                if (!nuatureId.equals((String) ivLeft.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivUp.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivRight.getTag(R.id.indexTag))) {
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
                if (!nuatureId.equals((String) ivLeft.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivUp.getTag(R.id.indexTag))
                        && !nuatureId.equals((String) ivRight.getTag(R.id.indexTag))) {
                    // Built-in ids never reach here. Other ids need a stored row to get their
                    // cover URL.
                    NaturalMusic mNaturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(nuatureId)).uniqueOrThrow();
                    if (nuaturePosition == 1) {
                        Glide.with(this).load(mNaturalMusic.getImageUrl()).into(ivLeft);
                        ivLeft.setTag(R.id.indexTag, nuatureId);
                        nuaturePosition = 2;
                    } else if (nuaturePosition == 2) {
                        Glide.with(this).load(mNaturalMusic.getImageUrl()).into(ivUp);
                        ivUp.setTag(R.id.indexTag, nuatureId);
                        nuaturePosition = 3;
                    } else if (nuaturePosition == 3) {
                        Glide.with(this).load(mNaturalMusic.getImageUrl()).into(ivRight);
                        ivRight.setTag(R.id.indexTag, nuatureId);
                        nuaturePosition = 1;
                    }
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the four receivers registered in onCreate, so none of them receives broadcasts
        // after this activity is destroyed.
        unReceive();
    }
}
