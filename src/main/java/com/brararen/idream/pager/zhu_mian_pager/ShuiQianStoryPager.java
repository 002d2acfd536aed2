/*
 * Shows the bedtime-story albums as a three-column grid, backed by a local table that also serves
 * as an offline cache. On create, a network check either starts a background fetch of the album
 * list or posts message 0 at once. The OkHttp callback parses the reply, rewrites the table on
 * success, and posts message 0 after a failure, a non-OK reply, a parse error or a successful
 * rewrite. The main-thread handler then reloads the table newest-first into mDatas, which the
 * adapter reads, and chooses between the grid and the no-network layout. setUiInfo runs from that
 * handler, from onResume and when the page becomes visible, and decides from cached binding and
 * mode values whether an overlay covers the list.
 */
package com.brararen.idream.pager.zhu_mian_pager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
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
import com.brararen.idream.activity.AlbumListActivity;
import com.brararen.idream.data.db.model.ShuiQianStory;
import com.brararen.idream.data.db.dbhelper.ShuiQianStoryDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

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
 * 助眠音乐的故事Fragment
 */

public class ShuiQianStoryPager extends Fragment {
    /**
     * Assigned in initRecycleView, so it stays null until the view is built; addMengban and
     * removeMengban check it for that reason.
     */
    public RecyclerView mRv;
    /**
     * Rows the adapter shows; starts empty and is replaced, not appended to, each time the handler
     * reloads the table.
     */
    private List<ShuiQianStory> mDatas = new ArrayList<>();
    private ProgressBar pb_dodata;
    private LinearLayout ll_no_net;
    private Button bt_qushezhi;
    /**
     * Hosting activity captured in onCreate; used as the Context for cached-value reads in
     * setUiInfo and to start the Bluetooth settings screen.
     */
    private Context mactivity;
    /**
     * Overlay shown in place of the list when setUiInfo calls addMengban.
     */
    private LinearLayout ll_mengban_music;
    public SVProgressHUD a2dpWaitingdialog;

    private ShuiQianStoryAdapter mShuiQianStoryAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mactivity must be set before initDatas, because the handler's message 0 ends in
        // setUiInfo, which reads the cache through it.
        mactivity = getActivity();
        initDatas();
    }

    /**
     * When offline, posting message 0 shows whatever the table holds from an earlier fetch, or the
     * no-network layout if the table is empty.
     */
    public void initDatas() {
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            initShuiQianStoryNetDatas();
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 联网请求睡前故事
     */
    private void initShuiQianStoryNetDatas() {

        // The thread only builds the URL and enqueues the call; the reply arrives on OkHttp's own
        // callback thread, so parsing and the table writes never run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("offset", "-1");

                try {
                    String url = Httputil.baseurl + "/snail/v1/music/album/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    // A 1000 ms connect timeout sends an unreachable server to onFailure quickly,
                    // which then renders the cached rows.
                    client.setConnectTimeout(1000, TimeUnit.MILLISECONDS);

                    final Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    Call call = client.newCall(request);
                    call.enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // Failure falls back to whatever the table already holds, through
                            // message 0.
                            mHandler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {

                            if (response.isSuccessful()) {
                                // string() reads and closes the body; the non-success branch
                                // closes it explicitly instead.
                                String json = response.body().string();
                                parseShuiQianStoryJson(json);
                            } else {
                                response.body().close();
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
     * Runs on the OkHttp callback thread. Expects an object with a "message" string and, when that
     * equals "OK", an array at result.entities; a missing message, result or entities throws
     * JSONException, which is caught below and still refreshes the view.
     */
    private void parseShuiQianStoryJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String message = jsonObject.getString("message");
            if ("OK".equals(message)) {
                // The table is wiped only when the server answers "OK" and the whole list has
                // parsed, then refilled. If a JSONException hits, the table keeps its previous
                // entries.
                JSONObject resultObject = jsonObject.getJSONObject("result");
                JSONArray jsonArray = resultObject.getJSONArray("entities");
                List<ShuiQianStory> stories = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    ShuiQianStory storyBean = new ShuiQianStory();
                    JSONObject subJsonObject = jsonArray.getJSONObject(i);
                    // The opt getters tolerate missing keys: a missing string becomes an empty
                    // string and a missing updated or listenNum becomes 0, so a row without
                    // updated sorts after rows with positive timestamps under the handler's
                    // newest-first order.
                    storyBean.setUnique(subJsonObject.optString("unique"));
                    storyBean.setUpdated(subJsonObject.optLong("updated"));
                    // status holds the server's xId and type holds source; the cover click later
                    // sends status back out as the xId extra.
                    storyBean.setStatus(subJsonObject.optString("xId"));
                    storyBean.setType(subJsonObject.optString("source"));
                    storyBean.setName(subJsonObject.optString("name"));
                    storyBean.setNameZHHant(subJsonObject.optString("nameZHHant"));
                    storyBean.setNameEnglish(subJsonObject.optString("nameEnglish"));
                    storyBean.setDescription(subJsonObject.optString("descript"));
                    storyBean.setDescriptionZHHant(subJsonObject.optString("descriptionZHHant"));
                    storyBean.setDescriptionEnglish(subJsonObject.optString("descriptionEnglish"));
                    storyBean.setListenNum(subJsonObject.optInt("listenNum"));
                    storyBean.setCoverUrl(subJsonObject.optString("cover"));
                    storyBean.setAuthor(subJsonObject.optString("author"));
                    stories.add(storyBean);
                }
                SleepDaoFactory.shuiQianStoryDao.deleteAll();
                for (ShuiQianStory story : stories) {
                    SleepDaoFactory.shuiQianStoryDao.insert(story);
                }
                mHandler.sendEmptyMessage(0);
            } else {
                // A non-OK message leaves the table untouched and still redraws from it.
                mHandler.sendEmptyMessage(0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(0);
        }

    }

    /**
     * Built without an explicit Looper, so it binds to the looper of the thread that constructs
     * the fragment, and every message posted from the network threads is handled there. Message 0
     * is the only code handled; it touches views, so it needs initViews to have run first.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Re-reading the table rather than using the parsed list means the offline,
                    // failure and success paths all render from the same source. Descending
                    // Updated puts the most recently updated album first.
                    mDatas = SleepDaoFactory.shuiQianStoryDao.queryBuilder().orderDesc(ShuiQianStoryDao.Properties.Updated).list();
                    // Both branches notify the adapter because it reads mDatas, which was just
                    // replaced; the progress bar shown by a retry is hidden either way.
                    if (mDatas.size() == 0) {
                        // An empty table is shown as the no-network layout, whose click handler
                        // retries the fetch.
                        ll_no_net.setVisibility(View.VISIBLE);
                        mRv.setVisibility(View.GONE);
                        pb_dodata.setVisibility(View.GONE);
                        mShuiQianStoryAdapter.notifyDataSetChanged();
                    } else {
                        ll_no_net.setVisibility(View.GONE);
                        mRv.setVisibility(View.VISIBLE);
                        pb_dodata.setVisibility(View.GONE);
                        mShuiQianStoryAdapter.notifyDataSetChanged();
                    }
                    // This runs after the branch above, so its mRv visibility wins. removeMengban
                    // keeps mRv hidden while the list is empty.
                    setUiInfo();
                    break;
            }
        }

    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates; views are looked up and wired in onViewCreated.
        View view = inflater.inflate(R.layout.pager_shuimian_story, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initEvents();
    }

    /**
     * The progress bar and no-network layout both start hidden; message 0 later decides which of
     * the list or the no-network layout appears.
     */
    private void initViews(View view) {
        //加载框
        pb_dodata = (ProgressBar) view.findViewById(R.id.pb_dodata);
        pb_dodata.setVisibility(View.GONE);
        //没有网络的显示的布局
        ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
        ll_no_net.setVisibility(View.GONE);

        //A2DP模式下的蒙版布局
        ll_mengban_music = (LinearLayout) view.findViewById(R.id.ll_mengban_music);
        bt_qushezhi = (Button) view.findViewById(R.id.bt_qushezhi);
        // Only a bound model of S1 with Bluetooth switched on takes the command path; any other
        // case opens the system Bluetooth settings directly.
        bt_qushezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String deviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                if (SnailApplication.bluetoothMain.isBluetoothOpen() && deviceModel.equals("S1")) {
                    // With the BLE link up, an S1 gets the device ID bytes written to the A2DP
                    // discovery characteristic, and the Bluetooth settings screen opens
                    // afterwards.
                    if (SnailApplication.isBleConnected) {
                        String model = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                        switch (model) {
                            case "S1":
                                WriteCommand.getIntance().writeCommand(SnailApplication.bluetoothMain.bluetoothGatt, BleUUID.CHARACTERISTIC_SETTING_A2DP_DISCOVERY, SnailApplication.DevicesID.getBytes());
                                break;
                            case "S2":
                                Log.d("S2打开A2DP");
                                break;
                        }
                        //弹出蓝牙设置界面
                        mactivity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                        if (SysUtils.getBrandInfo().equals("OPPO")) {
                            //OPPO设备上断开所有连接
                            SnailApplication.bluetoothMain.disconnectall();
                        }

                    } else {
                        // Without a BLE link, a dialog titled by yet_connect_pillow appears
                        // instead, and its OK handler does nothing further.
                        AlertDialog iosDialog = new AlertDialog(getActivity());
                        iosDialog.builder().setTitle(getResources().getString(R.string.yet_connect_pillow))
                                .setPositiveButton(getResources().getString(R.string.OK), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                        iosDialog.show();
                    }
                } else {
                    //弹出蓝牙设置界面
                    mactivity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                }
            }
        });


        //列表
        initRecycleView(view);

        a2dpWaitingdialog = new SVProgressHUD(getActivity());

    }

    /**
     * Three columns, each cell offset 5 dp on the right and 12 dp below. The adapter is attached
     * while mDatas is still empty and fills when message 0 replaces the list.
     */
    private void initRecycleView(View view) {
        mRv = (RecyclerView) view.findViewById(R.id.rv);
        //设置布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRv.setLayoutManager(gridLayoutManager);
        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                //获取view的position
                int position = layoutParams.getViewAdapterPosition();
                outRect.set(0, 0, UIUtils.dip2px(5), UIUtils.dip2px(12));
            }
        });

        //设置适配器
        mShuiQianStoryAdapter = new ShuiQianStoryAdapter();
        mRv.setAdapter(mShuiQianStoryAdapter);

    }

    private void noNet() {
        AlertDialog dialog = new AlertDialog(getActivity()).builder();
        dialog.setTitle(getResources().getString(R.string.no_has_net))
                .setMsg(getResources().getString(R.string.have_no_netdata));
        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到系统的设置界面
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

    /**
     * Tapping the no-network layout retries when connected; the progress bar it shows is hidden
     * again by message 0. When still offline, a dialog offers the system settings screen through
     * its positive button.
     */
    private void initEvents() {
        ll_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击的时候要判断有没有网络，有网络就进行请求网络，没有网络就提示开启网络
                if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                    //有网络
                    pb_dodata.setVisibility(View.VISIBLE);
                    initShuiQianStoryNetDatas();
                } else {
                    //没有网络,提示没网络

                    AlertDialog dialog = new AlertDialog(getActivity()).builder();
                    dialog.setTitle(getResources().getString(R.string.no_has_net))
                            .setMsg(getResources().getString(R.string.have_no_netdata));
                    dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 跳转到系统的设置界面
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

    @Override
    public void onResume() {
        super.onResume();

        // Re-evaluates the overlay each time the fragment resumes, reading the cached binding,
        // mode and A2DP values afresh.
        setUiInfo();
    }


    /**
     * Decides from cached values and the BLE flag: the overlay covers the list only when a pillow
     * is bound, its model is S1, MODE_STATE is 2, and either BLE is disconnected or
     * A2DP_BIND_STATUS is 0. Example: bound, S1, MODE_STATE 2, connected, A2DP status 1 gives
     * removeMengban; the same values while disconnected give addMengban. Missing keys default to
     * unbound and MODE_STATE 1, and both of those remove it.
     */
    public void setUiInfo() {

        int is_binding_pillow = CacheUtils.getInt(mactivity, "IS_BINDING_PILLOW", 0);
        String bind_device_model = CacheUtils.getString(mactivity, "BING_DEVICE_MODEL", "S1");

        if (is_binding_pillow == 0 || !bind_device_model.equals("S1")) {
            //未绑定S1直接去掉蒙版
            removeMengban();
        } else {
            if (CacheUtils.getInt(mactivity, "MODE_STATE", 1) == 2 && bind_device_model.equals("S1")) {
                //正在使用A2DP模式并且连接的是S1
                if (SnailApplication.isBleConnected) {
                    //已经连接,判断是否开启了A2DP
                    int a2dpstate = CacheUtils.getInt(mactivity, "A2DP_BIND_STATUS", 0);
                    if (a2dpstate == 0) {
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
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes the overlay whenever the fragment is reported visible; if this comes before
        // initViews, the mRv null checks make the view changes no-ops.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            setUiInfo();
        }
    }

    /**
     * Hides the list and shows the overlay; does nothing while the views are not yet bound.
     */
    public void addMengban() {
        if (mRv != null) {
            mRv.setVisibility(View.GONE);
            ll_mengban_music.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the overlay; the list is shown only when mDatas has rows, which matches the handler's
     * empty case.
     */
    public void removeMengban() {
        if (mRv != null) {
            mRv.setVisibility(mDatas.isEmpty() ? View.GONE : View.VISIBLE);
            ll_mengban_music.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the list the adapter reads, so its item count drops to zero along with it.
        mDatas.clear();
    }

    /**
     * Reads the fragment's mDatas directly, so its size and rows follow whatever list the handler
     * last assigned; each replacement has to be followed by notifyDataSetChanged.
     */
    public class ShuiQianStoryAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the application context and no parent view.
            View view = View.inflate(SnailApplication.getContext(), R.layout.item_shuimian_story, null);
            ShuiQianStoryViewHolder viewHolder = new ShuiQianStoryViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShuiQianStoryViewHolder viewHolder = (ShuiQianStoryViewHolder) holder;
            final ShuiQianStory shuiQianStory = mDatas.get(position);
            Integer listenNum = shuiQianStory.getListenNum();

            //专辑名称
            String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
            switch (language) {
                case "zh":
                    // 中文
                    viewHolder.album_name.setText(shuiQianStory.getName());
                    break;
                case "en":
                case "ko":
                case "ja":
                    // 英语 // 韩文 // 日文
                    viewHolder.album_name.setText(shuiQianStory.getNameEnglish());
                    break;
                case "zh_TW":
                    // 繁体中文
                    viewHolder.album_name.setText(shuiQianStory.getNameZHHant());
                    break;
                default:
                    viewHolder.album_name.setText(shuiQianStory.getName());
                    break;
            }

            //封面

            Glide.with(getActivity()).load(shuiQianStory.getCoverUrl())
                    .placeholder(R.drawable.sqgs_zwt_pic)
                    .error(R.drawable.sqgs_zwt_pic)
                    .into(viewHolder.iv_cover);

            //主播名称
            viewHolder.authorName.setText(shuiQianStory.getAuthor());

            //播放数量
            if (listenNum >= 0 && listenNum < 10000) {
                // Counts from 0 to 9999 show as plain digits. Below 100000000 they show whole
                // ten-thousands, e.g. 123456 gives 12 followed by the tenthousand string. Larger
                // counts show whole hundred-millions, e.g. 250000000 gives 2 followed by
                // one_hundred_million. Integer division drops the remainder in both cases.
                viewHolder.playNum.setText(listenNum + "");
            } else if (listenNum < 100000000) {
                viewHolder.playNum.setText((listenNum / 10000) + getActivity().getResources().getString(R.string.tenthousand));
            } else {
                viewHolder.playNum.setText((listenNum / 100000000) + getActivity().getResources().getString(R.string.one_hundred_million));
            }

            //点击事件
            viewHolder.iv_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A cover tap passes MusicType 2, the album's unique as AlbumId, the stored
                    // xId, the author, and a title and description chosen by the same language
                    // rule as the name.
                    Intent intent = new Intent(getActivity(), AlbumListActivity.class);
                    intent.putExtra("MusicType", 2);
                    intent.putExtra("AlbumId", shuiQianStory.getUnique());
                    intent.putExtra("xId", shuiQianStory.getStatus());
                    intent.putExtra("AUTOR", shuiQianStory.getAuthor());
                    // The language is read again at tap time, so a change made after binding still
                    // applies to the extras.
                    String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
                    switch (language) {
                        case "zh":
                            // 中文
                            intent.putExtra("tvTatilDescribe", shuiQianStory.getName());
                            intent.putExtra("tv_describe", shuiQianStory.getDescription());
                            break;
                        case "en":
                        case "ko":
                        case "ja":
                            // 英语 // 韩文 // 日文
                            intent.putExtra("tvTatilDescribe", shuiQianStory.getNameEnglish());
                            intent.putExtra("tv_describe", shuiQianStory.getDescriptionEnglish());
                            break;
                        case "zh_TW":
                            // 繁体中文
                            intent.putExtra("tvTatilDescribe", shuiQianStory.getNameZHHant());
                            intent.putExtra("tv_describe", shuiQianStory.getDescriptionZHHant());
                            break;
                        default:
                            intent.putExtra("tvTatilDescribe", shuiQianStory.getName());
                            intent.putExtra("tv_describe", shuiQianStory.getDescription());
                            break;
                    }
                    getActivity().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    /**
     * Looks up the four item views once per holder, so that binding only sets their contents.
     */
    class ShuiQianStoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_cover;
        private TextView playNum;
        private TextView authorName;
        private TextView album_name;
        public ShuiQianStoryViewHolder(View itemView) {
            super(itemView);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            playNum = (TextView) itemView.findViewById(R.id.playNum);
            authorName  = (TextView) itemView.findViewById(R.id.authorName);
            album_name = (TextView) itemView.findViewById(R.id.album_name);
        }
    }

}
