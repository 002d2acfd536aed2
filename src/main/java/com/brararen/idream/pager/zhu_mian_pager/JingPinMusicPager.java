/*
 * Shows a list of lullaby tracks as a pager tab and reloads it on every resume, either from a
 * boutique-list HTTP endpoint or, when offline, from the local Berceuse table. On the online path
 * a worker thread starts an OkHttp call. Its callback thread parses the JSON with Gson, inserts or
 * updates each entry by unique ID, caches the description and broadcasts ZHUMIAN_DATA_SUCCESS, and
 * the main-thread handler then attaches a new JingpinAdapter. Separately, setUiInfo decides from
 * cached pillow, mode, BLE and A2DP state whether the mengban overlay hides the list. The
 * bt_qushezhi button leads the user to the system Bluetooth settings.
 */
package com.brararen.idream.pager.zhu_mian_pager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.brararen.idream.BluetoothManage.BleUUID;
import com.brararen.idream.BluetoothManage.WriteCommand;
import com.brararen.idream.Entity.ZhuMianMusicBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.LullabyAdapter.JingpinAdapter;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.data.db.model.Berceuse;
import com.brararen.idream.data.db.dbhelper.BerceuseDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

public class JingPinMusicPager extends BasePager {
    private View view;
    private RecyclerView music_listview;
    /**
     * Host activity, set in onCreate; onCreateView, the cache reads and the broadcasts all depend
     * on it, so it must be assigned before the view is built.
     */
    private Context mactivity;
    private ZhuMianMusicBean musicBean;
    /**
     * Entries from the most recent successful parse, written on the OkHttp callback thread and
     * passed straight to saveData.
     */
    private List<ZhuMianMusicBean.ResultBean.EntitiesBean> MusicList;
    private MainActivity mainActivity;
    public JingpinAdapter jingpinAdapter;
    private TextView tv_describe;
    private LinearLayout ll_mengban_music;
    private Button bt_qushezhi;

    public SVProgressHUD a2dpWaitingdialog;// A2DP连接时的进度条提示

    boolean DBUG = SnailApplication.DEBUG;
    String TAG = "JingPinMusicPager";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields refer to the same activity; the cast assumes the pager is always hosted by
        // MainActivity and throws ClassCastException otherwise.
        mactivity = getActivity();
        mainActivity = (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(mactivity, R.layout.music_zhumian_pager, null);
        music_listview = (RecyclerView) view.findViewById(R.id.listview_music);
        tv_describe = (TextView) view.findViewById(R.id.tv_describe);
        music_listview.setLayoutManager(new LinearLayoutManager(mactivity));
        ll_mengban_music = (LinearLayout) view.findViewById(R.id.ll_mengban_music);
        bt_qushezhi = (Button) view.findViewById(R.id.bt_qushezhi);
        bt_qushezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes its path only when Bluetooth is on and the bound model is S1 (the cache
                // default is also S1); any other model, or Bluetooth off, goes straight to the
                // system Bluetooth settings.
                String deviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                if (SnailApplication.bluetoothMain.isBluetoothOpen() && deviceModel.equals("S1")) {
                    if (SnailApplication.isBleConnected) {
                        String model = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                        switch (model) {
                            case "S1":
                                // Writes the device ID bytes to the A2DP discovery characteristic
                                // before the settings screen opens, so the pillow can be found
                                // when the user looks there.
                                WriteCommand.getIntance().writeCommand(SnailApplication.bluetoothMain.bluetoothGatt, BleUUID.CHARACTERISTIC_SETTING_A2DP_DISCOVERY, SnailApplication.DevicesID.getBytes());
                                break;
                            case "S2":
                                Log.d("S2打开A2DP");
                                break;
                        }
                        mactivity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                        // On OPPO-branded phones every BLE connection is closed after the settings
                        // screen is launched.
                        if (SysUtils.getBrandInfo().equals("OPPO")) {
                            SnailApplication.bluetoothMain.disconnectall();
                        }
                    } else {
                        AlertDialog iosDialog = new AlertDialog(getActivity());
                        // The OK handler is empty, so the dialog only tells the user the pillow is
                        // not connected and takes no further action.
                        iosDialog.builder().setTitle(getResources().getString(R.string.yet_connect_pillow)).setPositiveButton(getResources().getString(R.string.OK), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        iosDialog.show();
                    }
                } else {
                    mactivity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                }
            }
        });

        // Created after the views and not used anywhere in this class, so other code that reaches
        // the public field handles showing and dismissing it.
        a2dpWaitingdialog = new SVProgressHUD(getActivity());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded before the overlay is decided, so the overlay state reflects the
        // cache as it stands after each resume.
        addlistviewData();
        setUiInfo();
    }

    public void addMengban() {
        // music_listview is null until onCreateView runs; ll_mengban_music is set in that same
        // method, so this one check covers both views.
        if (music_listview != null) {
            music_listview.setVisibility(View.GONE);
            ll_mengban_music.setVisibility(View.VISIBLE);
        }
    }

    public void removeMengban() {
        if (music_listview != null) {
            music_listview.setVisibility(View.VISIBLE);
            ll_mengban_music.setVisibility(View.GONE);
        }
    }

    //根据枕头的绑定和连接状态决定是否显示蒙版
    public void setUiInfo() {
        // Trace: IS_BINDING_PILLOW=1, model S1, MODE_STATE=2, BLE connected, A2DP_BIND_STATUS=0
        // gives the overlay. Setting A2DP_BIND_STATUS to 1 removes it. The defaults (0 and 1)
        // remove it when nothing is cached.
        int is_binding_pillow = CacheUtils.getInt(mactivity, "IS_BINDING_PILLOW", 0);
        String bind_device_model = CacheUtils.getString(getActivity(), "BING_DEVICE_MODEL", "S1");
        //未绑定设备或绑定的不是S1
        if (is_binding_pillow == 0 || !bind_device_model.equals("S1")) {
            removeMengban();
            return;
        }
        //已绑定设备
        //判断当前是否为枕头模式
        int mode = CacheUtils.getInt(mactivity, "MODE_STATE", 1);
        if (mode == 2) {
            //判断设备是否连接
            if (SnailApplication.isBleConnected) {
                int a2dpstate = CacheUtils.getInt(mactivity, "A2DP_BIND_STATUS", 0);
                //判断A2DP是否已经绑定
                if (a2dpstate == 0) {//A2DP尚未绑定而且已经连接枕头
                    addMengban();
                } else {
                    removeMengban();
                }
            } else {//设备已经断开连接
                addMengban();
            }
        } else {//当前为手环模式
            removeMengban();
        }
    }

    public void addlistviewData() {
        //判断是否联网
        boolean isNet = NetUtils.isNetworkConnected(mactivity);
        //是的话，就去网络下载数据，更新界面
        if (isNet) {
            getData();
        } else {//否的话,就去数据缓存
            // Only rows with Type 5 and DeleteStatus ACTIVED are checked, and Type 5 is what
            // saveData gives to non-free entries. If there are only free rows, the adapter is not
            // attached and the description stays unchanged.
            List<Berceuse> berceuses = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(5)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
            if (berceuses.size() > 0) {
                // The offline path reuses an existing adapter, while the handler builds a new one
                // on every online load.
                if (jingpinAdapter == null) {
                    jingpinAdapter = new JingpinAdapter(mactivity, mainActivity);
                }
                music_listview.setAdapter(jingpinAdapter);
                String describ = CacheUtils.getString(mactivity, "MIANSHU_ZHUMIAN_MUSIC", "");
                tv_describe.setText(describ);
            }
            // Sent even when no rows match, so listeners always get the same completion broadcast
            // whether or not there is a network.
            notifyChang("com.brararen.ZHUMIAN_DATA_SUCCESS");
        }
    }

    private void getData() {
        // The thread only builds the URL and enqueues the call; the response is handled later on
        // OkHttp's callback thread, not on this one.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // "default" is the sentinel for no logged-in user, so the user parameter is sent
                // empty in that case.
                String userId = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
                if (userId.equals("default")) {
                    userId = "";
                }
                final HashMap<String, Object> map = new HashMap<>();
                if ("default".equals(userId))
                    userId = "";
                map.put("user", userId);
                map.put("type", "MUSIC");
                map.put("offset", "-1");
                try {
                    // The encoding exception can come only from building the query string; in that
                    // case no request, broadcast or handler message happens and the list stays as
                    // it was.
                    String url = Httputil.baseurl + "/snail/v1/single/boutique/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());

                    Request request = new Request.Builder().url(url).get().build();
                    // On a network error the broadcast is still sent and the list is rebuilt
                    // from the rows the database already holds.
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            e.printStackTrace();
                            notifyChang("com.brararen.ZHUMIAN_DATA_SUCCESS");
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // The whole body is read as a string and parsed whatever the HTTP
                            // status; a body that does not fit ZhuMianMusicBean ends in
                            // parsersData's catch.
                            String json = response.body().string();
                            parsersData(json);
                            // Posted even when parsing failed, so the main thread still rebuilds
                            // the list from whatever the database already holds.
                            handler.sendEmptyMessage(1);
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    private void parsersData(String json) {
        // Catching every exception stops a bad body, or a null entity list reaching saveData's
        // loop, from throwing on the callback thread; the broadcast in saveData is then skipped.
        try {
            parsersJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parsersJson(String json) {
        musicBean = getMusicinfo(json);
        // The null checks cover a body that Gson maps to null or that has no result object; then
        // nothing is cached or saved.
        if (musicBean != null && musicBean.getResult() != null) {
            MusicList = musicBean.getResult().getEntities();
            // Cached before saving, so the handler that runs after saveData reads this description
            // from the cache.
            CacheUtils.putString(mactivity, "MIANSHU_ZHUMIAN_MUSIC", musicBean.getResult().getDescription());
            saveData(MusicList);
        }
    }

    private void saveData(List<ZhuMianMusicBean.ResultBean.EntitiesBean> musicList) {
        for (int i = 0; i < musicList.size(); i++) {
            ZhuMianMusicBean.ResultBean.EntitiesBean entitiesBean = musicList.get(i);
            // Entries are matched by their unique ID. A new ID is inserted with download, cache
            // and favorite flags at -1. Any existing row keeps those local flags, because the
            // update branch never sets them.
            if (SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.UniqueID.eq(entitiesBean.getUnique())).list().size() == 0) {//没有存在,就去直接保存
                Berceuse berceuse = new Berceuse();
                berceuse.setDownflag(-1);//未加入下载列表数据库
                berceuse.setCacheflag(-1);//未下载好
                berceuse.setFavorite(-1);
                // The update fields from here on use the same mapping in both branches: server
                // booleans become 1 or -1, and Type is 1 for free and 5 for paid.
                berceuse.setUpdated(TimeUtil.getStrTimeForShowtime(entitiesBean.getUpdated()));
                berceuse.setUniqueID(entitiesBean.getUnique());
                berceuse.setSource(entitiesBean.getSource());
                berceuse.setSinger(entitiesBean.getAuthor());
                berceuse.setDuration(entitiesBean.getMusicTime());
                berceuse.setImageUrl(entitiesBean.getCover());
                // The local path is the name appended to MUSIC_DOWN_PATH, e.g. name "Rain" gives
                // MUSIC_DOWN_PATH + "/Rain", so two entries with the same name share one file
                // path.
                berceuse.setDownloadpath(SnailApplication.MUSIC_DOWN_PATH + "/" + entitiesBean.getName());
                berceuse.setMuicname(entitiesBean.getName());
                berceuse.setEnglishmusicname(entitiesBean.getNameEnglish());
                berceuse.setHantmusicname(entitiesBean.getNameZHHant());
                berceuse.setDeleteStatus(entitiesBean.getStatus());
                berceuse.setXmlyId(entitiesBean.getOId());
                if (entitiesBean.isNewX()) {
                    berceuse.setNewStatus(1);
                } else {
                    berceuse.setNewStatus(-1);
                }

                if (entitiesBean.isBuy()) {
                    berceuse.setPayed(1);
                } else {
                    berceuse.setPayed(-1);
                }

                if (entitiesBean.isFree()) {//不收费
                    berceuse.setNeedpay(-1);
                    berceuse.setType(1);
                    // For a free track, playback and download use the same full URL.
                    berceuse.setDownurl(entitiesBean.getUrl());
                    berceuse.setUrl(entitiesBean.getUrl());
                } else {//收费
                    berceuse.setNeedpay(1);
                    berceuse.setType(5);
                    // For a paid track, playback uses the listening-test URL while the download
                    // URL keeps the full track address.
                    berceuse.setUrl(entitiesBean.getListeningTestUrl());
                    berceuse.setDownurl(entitiesBean.getUrl());
                    // On insert this comes after the isBuy check above, so a new paid row is
                    // stored with Payed -1 whatever the server reported.
                    berceuse.setPayed(-1);
                    berceuse.setPrice(entitiesBean.getPrice());
                }

                if (entitiesBean.isDownload()) {
                    berceuse.setDownStatus("ACTIVED");
                } else {
                    berceuse.setDownStatus("NOT_ACTIVED");
                }
                berceuse.setListen(entitiesBean.isListen());
                SleepDaoFactory.berceuseDao.insert(berceuse);
            } else {//存在,去修改
                // Repeats the lookup and takes the first match; if several rows share this unique
                // ID, only that first one is updated.
                Berceuse berceuse = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.UniqueID.eq(entitiesBean.getUnique())).list().get(0);
                berceuse.setUpdated(TimeUtil.getStrTimeForShowtime(entitiesBean.getUpdated()));
                berceuse.setUniqueID(entitiesBean.getUnique());
                berceuse.setSinger(entitiesBean.getAuthor());
                berceuse.setDuration(entitiesBean.getMusicTime());
                berceuse.setImageUrl(entitiesBean.getCover());
                berceuse.setDownloadpath(SnailApplication.MUSIC_DOWN_PATH + "/" + entitiesBean.getName());
                berceuse.setMuicname(entitiesBean.getName());
                berceuse.setSource(entitiesBean.getSource());
                berceuse.setEnglishmusicname(entitiesBean.getNameEnglish());
                berceuse.setHantmusicname(entitiesBean.getNameZHHant());
                berceuse.setDeleteStatus(entitiesBean.getStatus());
                berceuse.setXmlyId(entitiesBean.getOId());

                if (entitiesBean.isNewX()) {
                    berceuse.setNewStatus(1);
                } else {
                    berceuse.setNewStatus(-1);
                }

                if (entitiesBean.isBuy()) {
                    berceuse.setPayed(1);
                } else {
                    berceuse.setPayed(-1);
                }

                if (entitiesBean.isFree()) {//不收费
                    berceuse.setNeedpay(-1);
                    berceuse.setType(1);
                    berceuse.setDownurl(entitiesBean.getUrl());
                    berceuse.setUrl(entitiesBean.getUrl());
                } else {//收费的
                    berceuse.setNeedpay(1);
                    berceuse.setType(5);
                    berceuse.setUrl(entitiesBean.getListeningTestUrl());
                    berceuse.setDownurl(entitiesBean.getUrl());
                    // Price is written only for paid entries, so a track that later becomes free
                    // keeps its previous stored price.
                    berceuse.setPrice(entitiesBean.getPrice());
                }

                if (entitiesBean.isDownload()) {
                    berceuse.setDownStatus("ACTIVED");
                } else {
                    berceuse.setDownStatus("NOT_ACTIVED");
                }

                berceuse.setListen(entitiesBean.isListen());
                SleepDaoFactory.berceuseDao.update(berceuse);
            }
        }
        // Sent once after every entry is written, from the callback thread, before the handler
        // message that rebuilds the adapter.
        notifyChang("com.brararen.ZHUMIAN_DATA_SUCCESS");
    }

    private void notifyChang(String s) {
        // An implicit broadcast with only an action string and no extras; receivers learn only
        // that the list data changed.
        Intent intent = new Intent(s);
        mactivity.sendBroadcast(intent);
    }

    private ZhuMianMusicBean getMusicinfo(String json) {
        return new Gson().fromJson(json, ZhuMianMusicBean.class);
    }

    /**
     * Created with the no-argument constructor, so it is tied to the Looper of the thread that
     * builds the pager, which is where the view updates in message 1 run.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each online load replaces the adapter, so any state held in the previous
                    // JingpinAdapter instance is dropped.
                    jingpinAdapter = new JingpinAdapter(mactivity, mainActivity);
                    music_listview.setAdapter(jingpinAdapter);
                    String describ = CacheUtils.getString(mactivity, "MIANSHU_ZHUMIAN_MUSIC", "");
                    tv_describe.setText(describ);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void notifyList() {
        // Redraws the current adapter without fetching again; does nothing before an adapter has
        // been attached.
        if (jingpinAdapter != null) {
            jingpinAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the overlay is recomputed when the tab becomes visible; the list itself is reloaded
        // only in onResume.
        if (isVisibleToUser) {
            setUiInfo();
        }
    }
}
