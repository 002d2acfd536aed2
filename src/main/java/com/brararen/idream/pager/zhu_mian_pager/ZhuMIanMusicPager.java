/*
 * Shows a list of sleep music and, when needed, a mask layer that asks the user to set up
 * Bluetooth audio instead. Each time the page resumes, it either fetches the tracks of one fixed
 * album through the Ximalaya open SDK and merges them into the local Berceuse table, or, when
 * offline, checks the stored type-1 rows. Both paths then attach a ZhumianAdapter and show the
 * cached description text. Rows saved in the SDK callback reach the list through handler message 1
 * and a broadcast. setUiInfo decides from cached binding, mode and A2DP flags whether the mask
 * covers the list.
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
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.LullabyAdapter.ZhumianAdapter;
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

public class ZhuMIanMusicPager extends BasePager {

    private RecyclerView music_listview;
    private Context mactivity;
    private ZhuMianMusicBean musicBean;
    public ZhumianAdapter zhumianAdapter;
    private View view;
    private MainActivity mainActivity;
    private LinearLayout ll_mengban_music;
    private List<ZhuMianMusicBean.ResultBean.EntitiesBean> MusicList;
    private TextView tv_describe;
    private Button bt_qushezhi;
    public SVProgressHUD a2dpWaitingdialog;
    boolean DBUG = SnailApplication.DEBUG;
    String TAG = "ZhuMIanMusicPager";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields hold the same host activity; the cast means this pager must be hosted by
        // MainActivity, or a ClassCastException is thrown here.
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
                // With nothing cached the model defaults to "S1", so an unbound install takes the
                // BLE branch whenever Bluetooth is on.
                String deviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                if (SnailApplication.bluetoothMain.isBluetoothOpen() && deviceModel.equals("S1")) {
                    if (SnailApplication.isBleConnected) {
                        // Read from the same key as deviceModel, which already equals "S1" inside
                        // this branch, so the S1 case is the one taken.
                        String model = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                        switch (model) {
                            case "S1":
                                // Writes the bytes of the cached device ID to the A2DP discovery
                                // characteristic over the current GATT connection.
                                WriteCommand.getIntance().writeCommand(SnailApplication.bluetoothMain.bluetoothGatt, BleUUID.CHARACTERISTIC_SETTING_A2DP_DISCOVERY, SnailApplication.DevicesID.getBytes());
                                break;
                            case "S2":
                                Log.d("S2打开A2DP");
                                break;
                        }
                        // The system Bluetooth settings screen opens after the command is written,
                        // so the user can pair the audio link there.
                        mactivity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                        // Only on devices whose brand string is exactly "OPPO" are all BLE
                        // connections dropped after the settings screen opens.
                        if (SysUtils.getBrandInfo().equals("OPPO")) {
                            SnailApplication.bluetoothMain.disconnectall();
                        }
                    } else {
                        // BLE not connected: shows a dialog whose OK listener does nothing more,
                        // and no command is sent.
                        final AlertDialog iosDialog = new AlertDialog(getActivity());

                        iosDialog.builder().setTitle(getResources().getString(R.string.yet_connect_pillow)).setPositiveButton(getResources().getString(R.string.OK), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        iosDialog.show();
                    }

                } else {
                    // Bluetooth is off or the bound model is not S1, so the user is only sent to
                    // the system settings.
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
        // Runs on every resume, so the track list is fetched or reread and the mask re-evaluated
        // each time the page comes back.
        addlistviewData();
        setUiInfo();
    }


    public void addMengban() {
        // Guards calls made before onCreateView; ll_mengban_music is assigned in the same method,
        // so it is non-null whenever this check passes.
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


    /**
     * The mask shows only for a bound S1 pillow in mode 2 that has no BLE link or no A2DP binding.
     * For example, binding 1, model S1, MODE_STATE 2, connected and A2DP_BIND_STATUS 0 gives the
     * mask; with A2DP_BIND_STATUS 1 the list shows, and any MODE_STATE other than 2 always shows
     * the list.
     */
    public void setUiInfo() {
        int is_binding_pillow = CacheUtils.getInt(mactivity, "IS_BINDING_PILLOW", 0);//是否配对枕头
        String bind_device_model = CacheUtils.getString(getActivity(), "BING_DEVICE_MODEL", "S1");
        if (is_binding_pillow != 0 && bind_device_model.equals("S1")) {
            if (CacheUtils.getInt(mactivity, "MODE_STATE", 1) == 2) {
                if (SnailApplication.isBleConnected) {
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

    public void addlistviewData() {
        boolean isNet = NetUtils.isNetworkConnected(mactivity);
        if (isNet) {
            // Fixed album ID passed as a string; "desc" asks the SDK to return its tracks in
            // descending order.
            String zhuangji_id = "5110899";
            Map<String, String> map = new HashMap<>();
            map.put("album_id", zhuangji_id);
            map.put("sort", "desc");
            CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
                @Override
                public void onSuccess(TrackList trackList) {
                    // A null list sends no message, so the adapter and description stay as they
                    // were.
                    if (trackList != null) {
                        saveData(trackList);
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onError(int i, String s) {
                    // On error the list is still rebuilt, so rows already stored in the database
                    // are shown.
                    handler.sendEmptyMessage(1);
                }
            });
        } else {
            // Offline path: counts active type-1 rows only to decide whether to attach the
            // adapter; the rows themselves are not passed to it.
            List<Berceuse> berceuses = SleepDaoFactory.berceuseDao.queryBuilder()
                    .where(BerceuseDao.Properties.Type.eq(1))
                    .where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED"))
                    .list();
            if (berceuses.size() > 0) {
                // Reuses an existing adapter, while handler message 1 always builds a new one.
                if (zhumianAdapter == null) {
                    zhumianAdapter = new ZhumianAdapter(mactivity, mainActivity);
                }
                music_listview.setAdapter(zhumianAdapter);
                String describ = CacheUtils.getString(mactivity, "MIANSHU_ZHUMIAN_MUSIC", "");
                tv_describe.setText(describ);

            }
            // Sent even when no rows matched, so receivers hear of the load either way.
            notifyChang("com.brararen.ZHUMIAN_DATA_SUCCESS");
        }

    }


    private void saveData(TrackList mTrackList) {
        // Removes type-1 rows with DOWNFLAG -1, the value every newly inserted row below gets, so
        // those rows are inserted again from the fresh list. Rows with any other DOWNFLAG survive
        // and go through the update branch.
        SleepDaoFactory.daoSession.getDatabase().execSQL("delete from Berceuse where TYPE = 1 and DOWNFLAG = -1");
        for (int i = 0; i < mTrackList.getTracks().size(); i++) {
            Track mteack = (Track) mTrackList.getTracks().get(i);
            // A track counts as new when no row has its data ID as UniqueID; new rows get UniqueID
            // and XmlyId from the same ID.
            if (SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.UniqueID.eq(mteack.getDataId())).list().size() == 0) {
                Berceuse berceuse = new Berceuse();
                berceuse.setDownflag(-1);
                berceuse.setCacheflag(-1);
                berceuse.setFavorite(-1);
                berceuse.setUpdated("" + mteack.getUpdatedAt());
                berceuse.setUniqueID("" + mteack.getDataId());
                berceuse.setSource("XIMALAYA");
                berceuse.setSinger(mteack.getAnnouncer().getNickname());
                berceuse.setDuration(mteack.getDuration());
                berceuse.setUrl(mteack.getPlayUrl64());
                berceuse.setImageUrl(mteack.getCoverUrlMiddle());
                berceuse.setDownurl(mteack.getDownloadUrl());
                String chName = "";
                String enName = "";
                String hantName = "";
                // The title is split on "|": "A|B|C" gives chName A, enName B and hantName C; "A"
                // alone leaves the other two empty, and parts after the third are ignored.
                String[] names = mteack.getTrackTitle().split("\\|");
                for (int j = 0; j < names.length; j++) {
                    switch (j) {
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
                // The download path is built from the first title part, so two tracks with the
                // same first part share one path.
                berceuse.setDownloadpath(SnailApplication.MUSIC_DOWN_PATH + "/" + chName);
                berceuse.setDeleteStatus("ACTIVED");
                berceuse.setXmlyId("" + mteack.getDataId());
                berceuse.setNewStatus(-1);
                berceuse.setPayed(1);
                berceuse.setNeedpay(-1);
                berceuse.setType(1);
                berceuse.setDownStatus("ACTIVED");
                berceuse.setListen(false);
                SleepDaoFactory.berceuseDao.insert(berceuse);

            } else {
                // An existing row only gets its update time, singer, duration and URLs refreshed;
                // names, flags and favorite state are kept.
                Berceuse berceuse = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.UniqueID.eq(mteack.getDataId())).list().get(0);
                berceuse.setUpdated("" + mteack.getUpdatedAt());
                berceuse.setSinger(mteack.getAnnouncer().getNickname());
                berceuse.setDuration(mteack.getDuration());
                berceuse.setUrl(mteack.getPlayUrl64());
                berceuse.setImageUrl(mteack.getCoverUrlMiddle());
                berceuse.setDownurl(mteack.getDownloadUrl());
                SleepDaoFactory.berceuseDao.update(berceuse);
            }
            // Inside the loop, so N tracks send N broadcasts and an empty track list sends none.
            notifyChang("com.brararen.ZHUMIAN_DATA_SUCCESS");
        }
    }

    private void notifyChang(String action) {
        Intent intent = new Intent(action);
        mactivity.sendBroadcast(intent);
    }


    private ZhuMianMusicBean getMusicinfo(String json) {
        return new Gson().fromJson(json, ZhuMianMusicBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does nothing until an adapter has been created by a load.
     */
    public void notifyList() {
        if (zhumianAdapter != null) {
            zhumianAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Built with no Looper argument, so it handles messages on the looper of the thread that
     * creates this pager. Message 1 replaces the adapter and reloads the description, so any state
     * held by the old adapter is dropped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    zhumianAdapter = new ZhumianAdapter(mactivity, mainActivity);
                    music_listview.setAdapter(zhumianAdapter);
                    String describ = CacheUtils.getString(mactivity, "MIANSHU_ZHUMIAN_MUSIC", "");
                    tv_describe.setText(describ);
                    break;
            }

        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-evaluates the mask whenever the page becomes visible, since the BLE link or A2DP flag
        // may have changed while it was hidden.
        if (isVisibleToUser) {
            setUiInfo();
        }
    }
}
