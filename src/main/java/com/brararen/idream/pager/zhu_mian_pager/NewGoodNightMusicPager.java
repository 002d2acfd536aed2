/*
 * A fragment page that lists one album's tracks and can cover that list with an overlay depending
 * on the bound pillow's state. On each resume it loads tracks, either from CommonRequest when the
 * network is up or from the local Berceuse table when it is not. saveData mirrors the remote
 * tracks into that table as type 3 rows, and a message to handler then installs a new adapter and
 * the cached description text. setUiInfo reads cached binding, mode and A2DP values and switches
 * between the list and the ll_mengban_music overlay. The overlay's button opens the system
 * Bluetooth settings, first writing an A2DP discovery command when an S1 pillow is connected.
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
import com.brararen.idream.BluetoothManage.BleUUID;
import com.brararen.idream.BluetoothManage.WriteCommand;
import com.brararen.idream.Entity.GoodNightMusicBean;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.LullabyAdapter.NewGoodNightMusicAdapter;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.data.db.model.Berceuse;
import com.brararen.idream.data.db.dbhelper.BerceuseDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.view.dialog.AlertDialog;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件名：模式=主面=》主面
 * 功能：管理全部音乐界面的初始工作
 */

public class NewGoodNightMusicPager extends BasePager {

    /**
     * Null until onCreateView runs, which is why addMengban and removeMengban check it before
     * touching views.
     */
    public RecyclerView music_listview;
    private Context mactivity;
    boolean DBUG = SnailApplication.DEBUG;
    String TAG = "NewGoodNightMusicPager";

    private View view;
    /**
     * Replaced with a new instance on every handler message 1; the offline path reuses an existing
     * instance when there is one.
     */
    public NewGoodNightMusicAdapter mNewGoodNightMusicAdapter;
    private MainActivity mainActivity;

    private List<GoodNightMusicBean.ResultBean.EntitiesBean> MusicList;
    private GoodNightMusicBean musicBean;
    private TextView tv_describe;
    private LinearLayout ll_mengban_music;
    private Button bt_qushezhi;
    public SVProgressHUD a2dpWaitingdialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both fields hold the same host; the cast throws ClassCastException if the fragment is
        // attached to any activity other than MainActivity.
        mactivity = getActivity();
        mainActivity = (MainActivity) getActivity();


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        view = View.inflate(mactivity, R.layout.music_zhumian_pager, null);
        music_listview = (RecyclerView) view.findViewById(R.id.listview_music);
        tv_describe = (TextView) view.findViewById(R.id.tv_describe);
        // A RecyclerView lays out no rows until it has a layout manager, so this is set before any
        // adapter is attached.
        music_listview.setLayoutManager(new LinearLayoutManager(mactivity));//增加线性
        ll_mengban_music = (LinearLayout) view.findViewById(R.id.ll_mengban_music);
        bt_qushezhi = (Button) view.findViewById(R.id.bt_qushezhi);
        bt_qushezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to "S1" when nothing is cached, so a phone with no stored model takes
                // the S1 path here.
                String deviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                // Only with Bluetooth on and an S1 model does the click do more than open the
                // settings screen at the else branch below.
                if (SnailApplication.bluetoothMain.isBluetoothOpen() && deviceModel.equals("S1")) {
                    if (SnailApplication.isBleConnected) {

                        String model = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                        switch (model) {
                            case "S1":
                                // Sends the cached DevicesID bytes to the A2DP discovery setting
                                // characteristic over the current GATT connection, before the
                                // settings screen is opened for the user.
                                WriteCommand.getIntance().writeCommand(SnailApplication.bluetoothMain.bluetoothGatt, BleUUID.CHARACTERISTIC_SETTING_A2DP_DISCOVERY, SnailApplication.DevicesID.getBytes());
                                break;
                            case "S2":
                                Log.d("S2打开A2DP");
                                break;
                        }
                        mactivity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));



                        //OPPO手机，做一次全解绑处理
                        if (SysUtils.getBrandInfo().equals("OPPO")) {
                            SnailApplication.bluetoothMain.disconnectall();
                        }
                    } else {
                        // Reached when Bluetooth is on but the pillow has no BLE link; the
                        // dialog's empty listener adds no action of its own.
                        AlertDialog iosDialog = new AlertDialog(getActivity());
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
        a2dpWaitingdialog = new SVProgressHUD(getActivity());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the list is reloaded and the overlay re-evaluated each time the
        // page comes back.
        addlistviewData();
        setUiInfo();

    }

    public void addMengban() {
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

    public void setUiInfo() {
        // Example: IS_BINDING_PILLOW 1, model "S1", MODE_STATE 2, BLE connected, A2DP_BIND_STATUS
        // 0 gives the overlay; any nonzero A2DP status shows the list. MODE_STATE defaults to 1,
        // so with no cached mode the list is shown.
        int is_binding_pillow = CacheUtils.getInt(mactivity, "IS_BINDING_PILLOW", 0);
        String bind_device_model = CacheUtils.getString(getActivity(), "BING_DEVICE_MODEL", "S1");
        if (is_binding_pillow == 0 || !bind_device_model.equals("S1")) {
            //当前没有绑定枕头,隐藏
            removeMengban();
        } else {
            //当前绑定过枕头
            int mode_state = CacheUtils.getInt(mactivity, "MODE_STATE", 1);
            //判断手机连接的状态
            if (mode_state == 2) {
                //当前枕头为工作模式
                if (SnailApplication.isBleConnected) {
                    int a2dpstate = CacheUtils.getInt(mactivity, "A2DP_BIND_STATUS", 0);
                    if (a2dpstate == 0) {
                        //未连接
                        addMengban();
                    } else {
                        //其他状态，不屏蔽
                        removeMengban();
                    }

                } else {
                    //手机没有与蓝牙枕头连接，也要显示connectbtn
                    addMengban();
                }
            } else {
                //当前不在工作模式，歌曲不要开放
                removeMengban();
            }

        }
    }


    /**
     * 处理数据
     */
    private void addlistviewData() {

        // The network check decides the source: remote tracks when connected, local type 3 rows
        // otherwise.
        boolean isNet = NetUtils.isNetworkConnected(mactivity);
        if (isNet) {
            String zhuangji_id = "12051490";
            Map<String, String> map = new HashMap<String, String>();
            //根据专辑的id获取
            map.put("album_id", zhuangji_id);
            map.put("sort", "desc");
            CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
                @Override
                public void onSuccess(final TrackList mTrackList) {
                    // A null TrackList sends no message, so the list stays as it was; onError
                    // below still sends message 1, so the adapter is rebuilt from what is already
                    // stored.
                    if (mTrackList != null) {
                        saveData(mTrackList);
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    handler.sendEmptyMessage(1);
                }
            });
        } else {

            // Offline, only type 3 rows with DeleteStatus "ACTIVED" count. If none match, no
            // adapter is set and the description text is left unchanged.
            List<Berceuse> berceuses = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(3)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
            if (berceuses.size() > 0) {
                if (mNewGoodNightMusicAdapter == null) {
                    mNewGoodNightMusicAdapter = new NewGoodNightMusicAdapter(mactivity, mainActivity);
                }

                music_listview.setAdapter(mNewGoodNightMusicAdapter);
                String describ = CacheUtils.getString(mactivity, "MIANSHU_GOOD_NIGHT_MUSIC", "");
                tv_describe.setText(describ);
            }

        }

    }

    //缓存起来
    private void saveData(TrackList mTrackList) {
        // Clears type 3 rows that still carry the DOWNFLAG value -1, which new inserts start with,
        // so those rows are re-created from the current track list. Rows with any other DOWNFLAG
        // survive and are matched by UniqueID in the loop.
        SleepDaoFactory.daoSession.getDatabase().execSQL("delete from Berceuse where TYPE = 3 and DOWNFLAG = -1");
        for (int i = 0; i < mTrackList.getTracks().size(); i++) {
            Track mteack = mTrackList.getTracks().get(i);
            List<Berceuse> berceuses = SleepDaoFactory.berceuseDao.queryBuilder()
                    .where(BerceuseDao.Properties.UniqueID.eq(mteack.getDataId())).list();
            // A track with no row for its data id is inserted with default flags; otherwise the
            // existing row is updated.
            if (berceuses.size() == 0) {
                Berceuse berceuse = new Berceuse();
                berceuse.setDownflag(-1);
                berceuse.setCacheflag(-1);
                berceuse.setFavorite(-1);
                berceuse.setUpdated(mteack.getUpdatedAt() + "");
                berceuse.setUniqueID(mteack.getDataId() + "");
                berceuse.setSource("XIMALAYA");
                berceuse.setSinger(mteack.getAnnouncer().getNickname());
                berceuse.setDuration(mteack.getDuration());
                berceuse.setUrl(mteack.getPlayUrl64());
                berceuse.setImageUrl(mteack.getCoverUrlMiddle());
                berceuse.setDownurl(mteack.getDownloadUrl());//必须使用getDownloadUrl才可以 getPlayUrl64是不能用来下载的

                String[] names;
                String chName = "";
                String enName = "";
                String hantName = "";

                // The title is split on a literal '|' (escaped because split takes a regex).
                // "A|B|C" gives chName A, enName B, hantName C. "A" alone leaves the other two
                // empty, and parts beyond the third are ignored.
                names = mteack.getTrackTitle().split("\\|");
                for (int x = 0; x < names.length; x++) {
                    switch (x) {
                        case 0:
                            chName = names[0];
                            break;
                        case 1:
                            enName = names[1];
                            break;
                        case 2:
                            hantName = names[2];
                            break;
                    }
                }

                berceuse.setMuicname(chName);
                berceuse.setEnglishmusicname(enName);
                berceuse.setHantmusicname(hantName);
                // The path ends in the first title part, so tracks whose first parts match share
                // one download path.
                berceuse.setDownloadpath(SnailApplication.MUSIC_DOWN_PATH + "/" + chName);//定义好下载的路径
                berceuse.setDeleteStatus("ACTIVED");
                berceuse.setXmlyId(mteack.getDataId() + "");
                berceuse.setNewStatus(-1);//获取没有更新过就是-1
                berceuse.setPayed(1);
                berceuse.setNeedpay(-1);
                // The delete and both type queries in this class filter on this value.
                berceuse.setType(3);//3是为人主面设置的类型
                berceuse.setDownStatus("ACTIVED");
                berceuse.setListen(false);
                SleepDaoFactory.berceuseDao.insert(berceuse);
            } else {
                //如果存在就更新信息
                Berceuse berceuse = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.UniqueID.eq(mteack.getDataId())).list().get(0);
                berceuse.setUpdated(mteack.getUpdatedAt() + "");
                berceuse.setSinger(mteack.getAnnouncer().getNickname());
                berceuse.setDuration(mteack.getDuration());
                berceuse.setUrl(mteack.getPlayUrl64());
                berceuse.setImageUrl(mteack.getCoverUrlMiddle());
                berceuse.setDownurl(mteack.getDownloadUrl());//必须使用getDownloadUrl才可以 getPlayUrl64是不能用来下载的
                SleepDaoFactory.berceuseDao.update(berceuse);
            }
        }
    }

    /**
     * Created with no looper argument, so it runs on the looper of the thread that constructs the
     * fragment. The SDK callbacks post here instead of touching views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    // Each message builds a fresh adapter rather than notifying the old one, then
                    // shows the cached description, which defaults to empty.
                    mNewGoodNightMusicAdapter = new NewGoodNightMusicAdapter(mactivity, mainActivity);
                    music_listview.setAdapter(mNewGoodNightMusicAdapter);
                    String describ = CacheUtils.getString(mactivity, "MIANSHU_GOOD_NIGHT_MUSIC", "");
                    tv_describe.setText(describ);
                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lets outside callers refresh rows in place; it does nothing before the first adapter exists.
     */
    public void notifyList() {
        if (mNewGoodNightMusicAdapter != null) {
            mNewGoodNightMusicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible, only the overlay state is re-evaluated; the track list is
        // not reloaded here.
        if (isVisibleToUser) {
            setUiInfo();
        }


    }


}
