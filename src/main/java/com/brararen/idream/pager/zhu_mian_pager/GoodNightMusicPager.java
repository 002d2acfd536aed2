/*
 * Shows lullaby albums in a three-column grid, refreshing them from the server and falling back to
 * rows already cached in the local greenDAO table. On creation, if the network is up, a background
 * thread sends an OkHttp GET for albums of type LULLABY. The JSON reply is parsed and each entity
 * is inserted or updated by its unique value. Then message 0 goes to mHandler, which reloads
 * ACTIVED rows newest-first into mDatas and switches between the no-network view, the grid and the
 * progress bar. setUiInfo runs from the handler, onResume and setUserVisibleHint, and decides from
 * cached pillow, mode and A2DP flags whether a mask covers the grid.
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
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.AlbumListActivity;
import com.brararen.idream.data.db.model.GoodNightMusic;
import com.brararen.idream.data.db.dbhelper.GoodNightMusicDao;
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

public class GoodNightMusicPager extends Fragment {

    /**
     * Backing list for the adapter. The handler replaces it with a fresh query result, and
     * onDestroy empties it.
     */
    private List<GoodNightMusic> mDatas = new ArrayList<>();
    public RecyclerView mRv;      //晚安曲的RecyclerView
    private com.brararen.idream.pager.zhu_mian_pager.GoodNightMusicPager.GoodNightMusicAdapter mGoodNightMusicAdapter;
    /**
     * Holds the application context, not the activity, so starting an activity from it needs
     * FLAG_ACTIVITY_NEW_TASK, as the settings button adds.
     */
    private Context mactivity;
    private LinearLayout ll_no_net;    //没有网络
    private ProgressBar pb_dodata;   //加载数据
    /**
     * Scratch slot for the stored row that matches the entity being parsed; it is written on the
     * OkHttp callback thread.
     */
    private GoodNightMusic mGoodNightMusic;

    public SVProgressHUD a2dpWaitingdialog;
    /**
     * Mask layout shown over the music area by addMengban while the grid is hidden.
     */
    private LinearLayout ll_mengban_music;  //蒙版
    private Button bt_qushezhi;       //去设置

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data loading starts here, before any view exists, so the handler may fire before or
        // after onViewCreated depending on network timing.
        mactivity = this.getActivity().getApplicationContext();
        initDatas();
    }

    //初始化数据
    private void initDatas() {
        //先连接网络获取到相应的数据
        boolean hasNet = NetUtils.isNetworkConnected(SnailApplication.getContext());
        // Offline goes straight to message 0, so cached rows from earlier visits are shown without
        // a request.
        if (hasNet) {
            initGoodNightMusicNetDatas();
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    //网络获取晚安曲
    private void initGoodNightMusicNetDatas() {
        // Building the URL and client happens off the main thread; enqueue then runs the request
        // asynchronously and calls back on an OkHttp thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //请求网络获取Json
                HashMap<String, Object> map = new HashMap<>();
                // Both query values are passed as strings and turned into the query string by
                // Httputil.getRequestParams, which can throw UnsupportedEncodingException.
                map.put("offset", "-1");
                map.put("type", "LULLABY");
                try {
                    String apiurl = Httputil.baseurl + "/snail/v1/album/list";
                    String requestParams = Httputil.getRequestParams(SnailApplication.getContext(), map);
                    String url = apiurl + requestParams;

                    OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    // A one-second connect timeout: a slow or unreachable server ends in onFailure
                    // and therefore in the cached-data path.
                    client.setConnectTimeout(1000, TimeUnit.MILLISECONDS);
                    final Request request = new Request.Builder().url(url).get().build();
                    final Call call = client.newCall(request);
                    // Callbacks arrive off the main thread, so every outcome reaches the views
                    // only through mHandler.
                    call.enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            mHandler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // Non-2xx replies are treated like failures and show cached rows.
                            if (response.isSuccessful()) {
                                // string() reads the whole body once; the body cannot be read
                                // again after this.
                                String json = response.body().string();
                                Log.d("晚安曲json=" + json);
                                //解析Json
                                parseGoodNightMusicJson(json);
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
     * A Handler built without a Looper binds to the thread that constructs the fragment, so
     * handleMessage runs there and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 is the single "data is ready or the request failed" signal; success
                // and failure both reload from the database instead of using the parsed objects
                // directly.
                case 0:
                    //判断状态是否是ACTIVED
                    mDatas = SleepDaoFactory.goodNightMusicDao.queryBuilder().orderDesc(GoodNightMusicDao.Properties.Updated).
                            where(GoodNightMusicDao.Properties.Status.eq("ACTIVED")).list();
                    // An empty result shows the no-network view even when the network is up but
                    // nothing is active, so tapping it retries.
                    if (mDatas.size() == 0) {
                        ll_no_net.setVisibility(View.VISIBLE);
                        mRv.setVisibility(View.GONE);
                        pb_dodata.setVisibility(View.GONE);
                    } else {
                        ll_no_net.setVisibility(View.GONE);
                        mRv.setVisibility(View.VISIBLE);
                        pb_dodata.setVisibility(View.GONE);
                        // The adapter reads the mDatas field on every call, so replacing the list
                        // and notifying is enough to show the new rows.
                        mGoodNightMusicAdapter.notifyDataSetChanged();
                    }

                    // Runs after the grid visibility is set because removeMengban bases its
                    // decision on whether mDatas is empty.
                    setUiInfo();
                    break;
                default:
                    break;
            }
        }
    };

    //解析Json
    private void parseGoodNightMusicJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String message = jsonObject.getString("message");
            // Entities are read only when message equals "OK"; any other message just shows what
            // is cached.
            if ("OK".equals(message)) {
                JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("entities");
                //遍历集合Json 存在greendao当中
                for (int i = 0; i < jsonArray.length(); i++) {
                    GoodNightMusic goodNightBean = new GoodNightMusic();
                    JSONObject subJsonObject = jsonArray.getJSONObject(i);
                    goodNightBean.setUnique(subJsonObject.getString("unique"));
                    goodNightBean.setCreated(subJsonObject.getLong("created"));
                    goodNightBean.setUpdated(subJsonObject.getLong("updated"));
                    goodNightBean.setStatus(subJsonObject.getString("status"));
                    goodNightBean.setType(subJsonObject.getString("type"));
                    goodNightBean.setName(subJsonObject.getString("name"));
                    goodNightBean.setNameZHHant(subJsonObject.getString("nameZHHant"));
                    goodNightBean.setNameEnglish(subJsonObject.getString("nameEnglish"));
                    goodNightBean.setNameKorean(subJsonObject.getString("nameKorean"));
                    goodNightBean.setNameJapanese(subJsonObject.getString("nameJapanese"));
                    goodNightBean.setDescription(subJsonObject.getString("description"));
                    goodNightBean.setDescriptionZHHant(subJsonObject.getString("descriptionZHHant"));
                    goodNightBean.setDescriptionEnglish(subJsonObject.getString("descriptionEnglish"));
                    goodNightBean.setDescriptionKorean(subJsonObject.getString("descriptionKorean"));
                    goodNightBean.setDescriptionJapanese(subJsonObject.getString("descriptionJapanese"));
                    goodNightBean.setListenNum(subJsonObject.getInt("listenNum"));
                    goodNightBean.setCoverUrl(subJsonObject.getString("cover"));
                    goodNightBean.setAuthor(subJsonObject.getString("author"));

                    // Looks up an existing row by unique; unique() expects at most one match, so
                    // each unique value must map to a single row.
                    mGoodNightMusic = SleepDaoFactory.goodNightMusicDao.queryBuilder().
                            where(GoodNightMusicDao.Properties.Unique.eq(goodNightBean.getUnique())).unique();
                    // Copies every field onto the loaded entity so its database key is kept. For
                    // example, album "a" is inserted on the first refresh and updated in place on
                    // the next, never duplicated.
                    if (mGoodNightMusic != null) {
                        mGoodNightMusic.setUnique(goodNightBean.getUnique());
                        mGoodNightMusic.setCreated(goodNightBean.getCreated());
                        mGoodNightMusic.setUpdated(goodNightBean.getUpdated());
                        mGoodNightMusic.setStatus(goodNightBean.getStatus());
                        mGoodNightMusic.setType(goodNightBean.getType());
                        mGoodNightMusic.setName(goodNightBean.getName());
                        mGoodNightMusic.setNameZHHant(goodNightBean.getNameZHHant());
                        mGoodNightMusic.setNameEnglish(goodNightBean.getNameEnglish());
                        mGoodNightMusic.setNameKorean(goodNightBean.getNameKorean());
                        mGoodNightMusic.setNameJapanese(goodNightBean.getNameJapanese());
                        mGoodNightMusic.setDescription(goodNightBean.getDescription());
                        mGoodNightMusic.setDescriptionZHHant(goodNightBean.getDescriptionZHHant());
                        mGoodNightMusic.setDescriptionEnglish(goodNightBean.getDescriptionEnglish());
                        mGoodNightMusic.setDescriptionKorean(goodNightBean.getDescriptionKorean());
                        mGoodNightMusic.setDescriptionJapanese(goodNightBean.getDescriptionJapanese());
                        mGoodNightMusic.setListenNum(goodNightBean.getListenNum());
                        mGoodNightMusic.setCoverUrl(goodNightBean.getCoverUrl());
                        mGoodNightMusic.setAuthor(goodNightBean.getAuthor());

                        SleepDaoFactory.goodNightMusicDao.update(mGoodNightMusic);
                    } else {
                        SleepDaoFactory.goodNightMusicDao.insert(goodNightBean);
                    }
                }
                // Both branches signal the handler, so the list is rebuilt whether or not the
                // server returned OK.
                mHandler.sendEmptyMessage(0);
            } else {
                mHandler.sendEmptyMessage(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(0);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_goodnight_music, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because initEvents attaches a listener to ll_no_net, which
        // initViews looks up.
        initViews(view);
        initEvents();
    }

    private void initViews(View view) {
        //加载数据进度View
        pb_dodata = (ProgressBar) view.findViewById(R.id.pb_dodata);
        // Both status views start hidden; the handler decides which one to show once data arrives.
        pb_dodata.setVisibility(View.GONE);
        //无网络View
        ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
        ll_no_net.setVisibility(View.GONE);

        ll_mengban_music = (LinearLayout) view.findViewById(R.id.ll_mengban_music);
        //去设置
        bt_qushezhi = (Button) view.findViewById(R.id.bt_qushezhi);
        bt_qushezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Bluetooth settings from the application context, which requires
                // the new-task flag.
                mactivity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                // Pillow model cached under BING_DEVICE_MODEL, defaulting to "S1" when nothing is
                // stored.
                String mPillowModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                switch (mPillowModel) {
                    case "S1":
                        // For S1, writes the device ID bytes to the A2DP discovery characteristic
                        // over the shared GATT connection; S2 only logs.
                        WriteCommand.getIntance().writeCommand(SnailApplication.bluetoothMain.bluetoothGatt, BleUUID.CHARACTERISTIC_SETTING_A2DP_DISCOVERY,
                                SnailApplication.DevicesID.getBytes());
                        break;
                    case "S2":
                        Log.d("S2打开A2DP");
                        break;
                }
            }
        });
        //RecycleView
        initRecycleView(view);

        a2dpWaitingdialog = new SVProgressHUD(getActivity());
    }

    //RecycleView
    private void initRecycleView(View view) {
        mRv = (RecyclerView) view.findViewById(R.id.rv);
        //GridLayout样式
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRv.setLayoutManager(gridLayoutManager);
        //设置条目的偏移量
        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                int viewAdapterPosition = lp.getViewAdapterPosition();
                // Every item gets the same offsets, 5dp on the right and 12dp below, whatever its
                // position.
                outRect.set(0, 0, UIUtils.dip2px(5), UIUtils.dip2px(12));
            }
        });
        // Created here, so the handler's notifyDataSetChanged needs the views to be initialised
        // first.
        mGoodNightMusicAdapter = new GoodNightMusicAdapter();
        mRv.setAdapter(mGoodNightMusicAdapter);
    }

    /**
     * Builds the no-network dialog: the positive button opens the general system Settings; the
     * negative button's listener does nothing itself.
     */
    private void noNet() {
        AlertDialog dialog = new AlertDialog(getActivity()).builder();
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

    private void initEvents() {
        // Tapping the no-network view retries when connected, otherwise offers the same settings
        // dialog as noNet.
        ll_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                    //有网络  重新加载数据
                    pb_dodata.setVisibility(View.VISIBLE);
                    initGoodNightMusicNetDatas();
                } else {
                    //弹出对话框设置网络
                    AlertDialog dialog = new AlertDialog(getActivity()).builder();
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

    @Override
    public void onResume() {
        super.onResume();
        // Binding, mode and A2DP flags can change while the user is elsewhere, so the mask is
        // re-checked on every resume.
        setUiInfo();
    }

    /**
     * The mask is shown only when a pillow is bound (IS_BINDING_PILLOW nonzero), MODE_STATE is 2,
     * and either BLE is disconnected or A2DP_BIND_STATUS is 0. Example: bound=1, mode=2,
     * connected, a2dp=0 gives the mask; mode=1 removes it. The defaults (0, 1, 0) mean no mask.
     */
    public void setUiInfo() {
        //判断当前是否绑定枕头
        int is_binding_pillow = CacheUtils.getInt(mactivity, "IS_BINDING_PILLOW", 0);
        if (is_binding_pillow != 0) {
            int mModeState = CacheUtils.getInt(mactivity, "MODE_STATE", 1);
            if (mModeState == 2) {
                //蓝牙已经连接
                if (SnailApplication.isBleConnected) {
                    //没有a2dp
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
        } else {
            removeMengban();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onViewCreated, which is why addMengban and removeMengban check mRv
        // first.
        if (isVisibleToUser) {
            setUiInfo();
        }
    }

    //添加蒙版 去设置
    public void addMengban() {
        // mRv is assigned after ll_mengban_music in initViews, so a non-null mRv means the mask
        // view is also available.
        if (mRv != null) {
            mRv.setVisibility(View.GONE);
            ll_mengban_music.setVisibility(View.VISIBLE);
        }
    }

    public void removeMengban() {
        if (mRv != null) {
            // The grid stays hidden when there is no data, so the no-network view is not replaced
            // by an empty grid.
            mRv.setVisibility(mDatas.isEmpty() ? View.GONE : View.VISIBLE);
            ll_mengban_music.setVisibility(View.GONE);
        }
    }

    /**
     * 晚安曲Adapter
     */
    public class GoodNightMusicAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent and the application context, so the item root's layout
            // params come from the RecyclerView.
            View view = View.inflate(SnailApplication.getContext(), R.layout.item_shuimian_story, null);
            com.brararen.idream.pager.zhu_mian_pager.GoodNightMusicPager.GoodNightMusicViewHolder viewHolder = new com.brararen.idream.pager.zhu_mian_pager.GoodNightMusicPager.GoodNightMusicViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final com.brararen.idream.pager.zhu_mian_pager.GoodNightMusicPager.GoodNightMusicViewHolder viewHolder = (com.brararen.idream.pager.zhu_mian_pager.GoodNightMusicPager.GoodNightMusicViewHolder) holder;
            //设置相关内容
            GoodNightMusic goodNightMusic = mDatas.get(position);
            final String musicId = goodNightMusic.getUnique();
            String status = goodNightMusic.getStatus();
            Integer listenNum = goodNightMusic.getListenNum();
            // The language cached under LANGUAGE picks the album name; ko and ja use the English
            // name even though Korean and Japanese names are stored.
            String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
            switch (language) {
                case "zh":
                    viewHolder.album_name.setText(goodNightMusic.getName());
                    break;
                case "zh_TW":
                    viewHolder.album_name.setText(goodNightMusic.getNameZHHant());
                    break;
                case "en":
                case "ko":
                case "ja":
                    viewHolder.album_name.setText(goodNightMusic.getNameEnglish());
                    break;
                default:
                    viewHolder.album_name.setText(goodNightMusic.getName());
                    break;
            }
            //封面图片
            Glide.with(getActivity())
                    .load(goodNightMusic.getCoverUrl())
                    .placeholder(R.drawable.sqgs_zwt_pic)
                    .error(R.drawable.sqgs_zwt_pic)
                    .into(viewHolder.iv_cover);
            //创建人
            viewHolder.authorName.setText(goodNightMusic.getAuthor());
            //播放
            if (listenNum >= 0 && listenNum < 10000) {
                viewHolder.playNum.setText(listenNum + "");
            } else if (listenNum < 100000000) {
                viewHolder.playNum.setText(listenNum / 10000 + getActivity().getResources().getString(R.string.tenthousand));
            } else {
                viewHolder.playNum.setText(listenNum / 100000000 + getActivity().getResources().getString(R.string.one_hundred_million));
            }
            //点击事件
            viewHolder.iv_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AlbumListActivity.class);
                    //MusicType=3 是晚安曲
                    intent.putExtra("MusicType", 3);
                    intent.putExtra("AlbumId", musicId);
                    getActivity().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the current mDatas, so the count follows the last handler reload.
            return mDatas.size();
        }
    }

    /**
     * 晚安曲的ViewHolder
     */
    class GoodNightMusicViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_cover;
        private TextView album_name;
        private TextView authorName;
        private TextView playNum;


        public GoodNightMusicViewHolder(View itemView) {
            super(itemView);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            album_name = (TextView) itemView.findViewById(R.id.album_name);
            authorName = (TextView) itemView.findViewById(R.id.authorName);
            playNum = (TextView) itemView.findViewById(R.id.playNum);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Emptying the list makes getItemCount return 0 if the adapter is asked again after
        // destruction.
        mDatas.clear();
    }
}
