package com.brararen.idream.pager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.brararen.idream.BluetoothManage.BleUUID;
import com.brararen.idream.BluetoothManage.WriteCommand;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.greendao.bean.NaturalMusic;
import com.brararen.idream.greendao.bean.ZhuMianBanner;
import com.brararen.idream.greendao.dao.NaturalMusicDao;
import com.brararen.idream.greendao.dao.SleepDaoFactory;
import com.brararen.idream.pager.zhu_mian_pager.NewGoodNightMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.ShuiQianStoryPager;
import com.brararen.idream.service.music.MusicServiceManager;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.youth.banner.Banner;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuMianPager extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private LinearLayout ll_no_net;

    private Context mactivity;

    public TextView mCollapse_music_name;
    private RelativeLayout mMore_container;
    private Banner mBanner;

    public NewGoodNightMusicPager mNewGoodNightMusicPager;
    public ShuiQianStoryPager mShuiQianStoryPager;
    private LinearLayout ll_more;

    /**
     * Starts as an empty list, so it is never null before the first query.
     */
    private List<NaturalMusic> mNaturalMusicDatas = new ArrayList<>();
    private Button bt_qushezhi;

    public View music_play_layout;
    private LinearLayout mPager_container;
    private LinearLayout ll_mengban_music;

    private void initBannerNetDatas(final String location, final String type) {
        // The thread only builds the URL and enqueues the call. The network work itself happens in
        // OkHttp's dispatcher.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", type);
                        map.put("device", "ANDROID");
                        map.put("location", location);
                        String remoteURL = null;
                        try {
                            remoteURL = Httputil.baseurl + "/snail/v1/lullabyAd/get" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                            Log.d("助眠Bannerurl=" + remoteURL);
                            OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                            // The connect timeout is 1000 ms, so a slow network fails fast and
                            // takes the onFailure path.
                            client.setConnectTimeout(1000L, TimeUnit.MILLISECONDS);
                            Request request = new Request.Builder()
                                    .url(remoteURL).get().build();
                            Call call = client.newCall(request);
                            // The request runs asynchronously, so the callbacks and
                            // parseBannerJson run on an OkHttp worker thread, not the main thread.
                            call.enqueue(new com.squareup.okhttp.Callback() {
                                @Override
                                public void onFailure(Request request, IOException e) {
                                    // Failure and non-2xx responses still call handleBannerDatas,
                                    // so the page is served from whatever is already stored.
                                    handleBannerDatas(0, location);
                                }

                                @Override
                                public void onResponse(Response response) throws IOException {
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
                            // If the request parameters cannot be encoded, no request is made and
                            // handleBannerDatas is not called.
                            e.printStackTrace();
                        }
                    }
                }
        ).start();
    }


    /**
     * Every path ends in handleBannerDatas(0, location), including a message other than "OK" and
     * malformed JSON.
     */
    private void parseBannerJson(String json, String location) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws if "message" is absent, and that lands in the JSONException branch.
            String message = jsonObject.getString("message");
            if ("OK".equals(message)) {
                if ("bannar".equals(location)) {
                    // Only the "bannar" location stores rows. The table is cleared first so it
                    // holds just the latest list, and a JSON error partway through leaves only the
                    // rows inserted before it.
                    SleepDaoFactory.zhuMianBannerDao.deleteAll();
                }
                JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                JSONArray jsonArray = jsonObject1.getJSONArray("entities");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Entries for any other location are skipped; only the final handleBannerDatas
                    // call applies to them.
                    if ("bannar".equals(location)) {
                        ZhuMianBanner bannerBean = new ZhuMianBanner();
                        JSONObject subJsonObject = jsonArray.getJSONObject(i);
                        // The opt* getters fill missing fields with "" or 0 instead of throwing.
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
                        bannerBean.setSequence(subJsonObject.optInt("sequence"));
                        bannerBean.setLinkType(subJsonObject.optString("linkType"));

                        SleepDaoFactory.zhuMianBannerDao.insert(bannerBean);
                    }
                }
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
     * Only natural sounds with Type 1 are loaded. The field is replaced with a new list, so
     * anything holding the old list does not see the change.
     */
    private void getZiRanYinDatas() {
        //自然音
        mNaturalMusicDatas = SleepDaoFactory.naturalMusicDao
                .queryBuilder()
                .where(NaturalMusicDao.Properties.Type.eq(1))
                .list();
    }

    private NatureAdapter mNatureAdapter;

    private TextView mZiranyin_more;
    private ImageView mMusic_manager;

    public ImageButton mPlay_push_state;
    private ImageButton mPlay_next;
    public ImageButton mHypnotic_play_push_state;
    public ImageButton mHypnotic_prev;
    public ImageButton mHypnotic_next;
    private ImageButton mSong_play_xunhuan;
    private ImageButton mSong_play_time;
    private ImageButton mSong_play_share;
    /**
     * Selects which player bar the app bar listener shows and hides: the natural-sound one when
     * true, the music one otherwise.
     */
    public boolean isZiRanYin = false;
    private ImageButton naturlPlayStatues;
    private ImageButton naturlPlayLast;
    private ImageButton naturlPlayNext;
    private ImageButton naturlPlayXunhuan;
    private ImageButton naturlPlayTime;
    private ImageButton naturlPlayShare;
    public View naturalmusic_play_layout;
    private MusicServiceManager manager;
    private LinearLayout mZry_container;
    private ImageView mLine;
    private ImageView mZry_line;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_zhu_mian, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before initEvents, because the listeners are attached to views found
        // there.
        initViews(view);
        initEvents();
        initReceive();
    }

    private AppBarLayout mAppBarLayout;
    private View mToolbar;
    private View mToolbar_container;
    private ProgressBar pb_dodata;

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
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded. The toolbar is hidden and
                // the header parts go back to full opacity.
                if (verticalOffset == 0) {
                    mToolbar.setVisibility(View.GONE);
                    mToolbar_container.setVisibility(View.GONE);
                    if (isZiRanYin) {
                        naturalmusic_play_layout.setVisibility(View.VISIBLE);
                    } else {
                        music_play_layout.setVisibility(View.VISIBLE);
                        // The music icon is refreshed only when playback is running, and only on
                        // the music bar.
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
                        // Inner lists scroll on their own only while the bar is collapsed. When it
                        // is expanded they leave the scroll to the outer layout.
                        mShuiQianStoryPager.mRv.setNestedScrollingEnabled(true);
                    }
                    if (mNewGoodNightMusicPager != null && mNewGoodNightMusicPager.music_listview != null) {
                        mNewGoodNightMusicPager.music_listview.setNestedScrollingEnabled(true);
                    }
                } else {
                    // Partly scrolled: the fraction of the range is offset/range, and the "+ 0.0f"
                    // forces float division, since int division would give 0 for every partial
                    // offset. For range 600 and offset -150, abs3 = 0.75 and the text alpha is 255
                    // - 63 = 192.
                    float abs3 = 1.0f - ((Math.abs(verticalOffset)) / (appBarLayout.getTotalScrollRange() + 0.0f));
                    mBanner.setAlpha(abs3);
                    mZry_container.setAlpha(abs3);
                    mMore_container.setAlpha(abs3);
                    int alpha = (int) (255 * (Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() + 0.0f)));
                    mCollapse_music_name.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
                    // The toolbar is visible only after a full collapse and until the bar is fully
                    // expanded again, so its alpha changes only on the way back down from
                    // collapsed.
                    if (mToolbar.getVisibility() == View.VISIBLE) {
                        int alpha1 = (int) (255 * (Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() + 0.0f)));
                        setToolbarAlpha(alpha1);
                    }
                }
            }
        });
    }

    private void initNatureMusicViews(View view) {

        mNatureRv = (RecyclerView) view.findViewById(R.id.natureRv);
        ll_more = (LinearLayout) view.findViewById(R.id.ll_more);

        ll_mengban_music = (LinearLayout) view.findViewById(R.id.ll_mengban_music);
        bt_qushezhi = (Button) view.findViewById(R.id.bt_qushezhi);

        bt_qushezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With Bluetooth off, this goes straight to the system Bluetooth settings. With it
                // on but BLE not connected, it only shows a dialog.
                if (SnailApplication.bluetoothMain.isBluetoothOpen()) {
                    if (SnailApplication.isBleConnected) {
                        String device_model = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                        switch (device_model) {
                            case "S1":
                                // For "S1" the A2DP discovery command is written with the device
                                // ID bytes before the settings screen opens. "S2" only logs.
                                WriteCommand.getIntance().writeCommand(SnailApplication.bluetoothMain.bluetoothGatt, BleUUID.CHARACTERISTIC_SETTING_A2DP_DISCOVERY, SnailApplication.DevicesID.getBytes());
                                break;
                            case "S2":
                                Log.d("S2打开A2DP");
                                break;
                            default:
                                break;
                        }
                        getActivity().startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                        // On OPPO devices every connection is dropped after the settings screen is
                        // launched.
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

        // The grid has four columns. Each cell gets 5 dp above and 6 dp below, with no horizontal
        // gap.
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
     * The mask is shown only when a pillow is bound, the model is "S1", MODE_STATE is 2, and
     * either BLE is disconnected or A2DP_BIND_STATUS is 0. Every other case removes it. Missing
     * keys default to 0, "S1" and 1.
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
     * Hides the grid and the "more" row and shows the mask asking the user to set up the
     * connection.
     */
    public void addMengban() {
        // mNatureRv is null until initViews has run, so calls made before the view exists do
        // nothing. ll_more and ll_mengban_music are set in the same method, so a non-null
        // mNatureRv means they are set too.
        if (mNatureRv != null) {
            mNatureRv.setVisibility(View.GONE);
            ll_more.setVisibility(View.GONE);
            ll_mengban_music.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses addMengban: the grid and the "more" row are shown and the mask is hidden.
     */
    public void removeMengban() {
        if (mNatureRv != null) {
            mNatureRv.setVisibility(View.VISIBLE);
            ll_more.setVisibility(View.VISIBLE);
            ll_mengban_music.setVisibility(View.GONE);
        }
    }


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

        ll_no_net.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a network, the progress bar is shown and everything is reloaded. Without
                // one, a dialog offers the system settings screen.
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

    private RecyclerView mNatureRv;
}
