/*
 * Shows the user's own lullaby list (Berceuse rows of type 4) on a main-screen page, and covers it
 * with an overlay when a bound S1 pillow needs an audio link first. onCreateView builds the views,
 * wires the three "add" texts to the picker screen, and fills the list from the database. onResume
 * and setUserVisibleHint both call setUiInfo, which reads cached binding, model, mode and A2DP
 * values and picks addMengban or removeMengban. The picker's result comes back in onActivityResult
 * and decides between the list and the empty prompt. notifyList and resetnotifyList let other code
 * refresh the adapter once one exists.
 */
package com.brararen.idream.pager.zhu_mian_pager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.BluetoothManage.BleUUID;
import com.brararen.idream.BluetoothManage.WriteCommand;
import com.brararen.idream.LullabyAdapter.ZiDingYiAdapter;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.activity.ZiXuanActivity;
import com.brararen.idream.data.db.model.Berceuse;
import com.brararen.idream.data.db.dbhelper.BerceuseDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.view.dialog.AlertDialog;

import java.util.List;

/**
 * 主页中的自定义音乐
 */

public class UserDefinedMusicPager extends BasePager {

    private View view;
    /**
     * Inflated on its own; only its add-song text is used here, and initData gives it the same
     * picker listener as the two texts in the main layout.
     */
    private View foodView;
    private TextView tvAddSong;
    private Context mactivity;
    private RecyclerView music_listview;
    private TextView tv_add_music;
    private TextView tv_add_song;
    private RelativeLayout add_song_container;
    private ZiDingYiAdapter ziDingYiAdapter;
    private MainActivity mainActivity;
    private LinearLayout ll_mengban_music;
    private Button bt_qushezhi;
    /**
     * Created at the end of onCreateView, so it is null before the view has been built.
     */
    public SVProgressHUD a2dpWaitingdialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mactivity = getActivity();
        // The cast throws ClassCastException if the host is any other activity; this reference
        // goes to each ZiDingYiAdapter built below.
        mainActivity = (MainActivity) getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = View.inflate(mactivity, R.layout.music_fregment_zidingyi, null);
        foodView = View.inflate(mactivity, R.layout.zixuan_song_foodview, null);
        music_listview = (RecyclerView) view.findViewById(R.id.listview_music_zidingyi);
        music_listview.setLayoutManager(new LinearLayoutManager(mactivity));
        tvAddSong = (TextView) foodView.findViewById(R.id.tv_add_song);
        tv_add_music = (TextView) view.findViewById(R.id.tv_add_music);
        tv_add_song = (TextView) view.findViewById(R.id.tv_add_song_new);
        add_song_container = (RelativeLayout) view.findViewById(R.id.add_song_container);
        ll_mengban_music = (LinearLayout) view.findViewById(R.id.ll_mengban_music);
        bt_qushezhi = (Button) view.findViewById(R.id.bt_qushezhi);

        bt_qushezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cached model defaults to "S1", so with Bluetooth on and nothing cached, the
                // S1 path is taken.
                String deviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                if (SnailApplication.bluetoothMain.isBluetoothOpen() && deviceModel.equals("S1")) {
                    // Connected: write the A2DP discovery command, then open system Bluetooth
                    // settings. Not connected: show a dialog only. Bluetooth off or a model other
                    // than S1: open settings directly.
                    if (SnailApplication.isBleConnected) {
                        String model = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                        // Only "S1" writes a command, and it sends the device ID as bytes; "S2"
                        // only logs, and any other value writes nothing before settings opens.
                        switch (model) {
                            case "S1":
                                WriteCommand.getIntance().writeCommand(SnailApplication.bluetoothMain.bluetoothGatt, BleUUID.CHARACTERISTIC_SETTING_A2DP_DISCOVERY, SnailApplication.DevicesID.getBytes());
                                break;
                            case "S2":
                                Log.d("S2打开A2DP");
                                break;
                        }
                        mactivity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                        // On one specific phone brand, all Bluetooth connections are dropped right
                        // after settings is launched.
                        if (SysUtils.getBrandInfo().equals("OPPO")) {
                            SnailApplication.bluetoothMain.disconnectall();
                        }
                    } else {
                        AlertDialog iosDialog = new AlertDialog(getActivity());
                        iosDialog.builder()
                                .setTitle(getResources().getString(R.string.yet_connect_pillow))
                                .setPositiveButton(getResources().getString(R.string.OK), new View.OnClickListener() {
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

        //初始化数据
        initData();
        // Must run after the findViewById calls above because it toggles those views;
        // ziDingYiAdapter stays null when no type-4 rows exist.
        addlistData();
        // 初始化事件
        initEvent();
        a2dpWaitingdialog = new SVProgressHUD(getActivity());
        return view;

    }

    /**
     * Both texts start the picker with request code 200, the same code onActivityResult checks
     * for.
     */
    private void initEvent() {

        tv_add_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mactivity, ZiXuanActivity.class);
                startActivityForResult(intent, 200);
            }
        });
        tv_add_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mactivity, ZiXuanActivity.class);
                startActivityForResult(intent, 200);
            }
        });
    }

    private void addlistData() {
        // The same type-4 query is repeated in removeMengban, so both methods agree on what counts
        // as empty.
        List<Berceuse> berceuses = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(4)).list();
        // No rows: only the add prompt is shown, and the list and the add-song container are
        // hidden.
        if (berceuses.size() == 0) {
            //没有数据
            tv_add_music.setVisibility(View.VISIBLE);
            music_listview.setVisibility(View.GONE);
            add_song_container.setVisibility(View.GONE);
        } else {
            //有数据
            tv_add_music.setVisibility(View.GONE);
            music_listview.setVisibility(View.VISIBLE);
            // A new adapter is built on each call rather than refreshing an old one.
            ziDingYiAdapter = new ZiDingYiAdapter(mactivity, mainActivity);
            music_listview.setAdapter(ziDingYiAdapter);
            add_song_container.setVisibility(View.VISIBLE);
        }
    }

    //初始化数据
    private void initData() {
        tvAddSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mactivity, ZiXuanActivity.class);
                startActivityForResult(intent, 200);

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        setUiInfo();
    }

    //开始页面需要设置一些页面信息
    public void setUiInfo() {
        // Worked case: bound is 1, model "S1", MODE_STATE 2, connected, A2DP_BIND_STATUS 0, so the
        // overlay is added. An unbound pillow, or any other model, always removes it.
        int is_binding_pillow = CacheUtils.getInt(mactivity, "IS_BINDING_PILLOW", 0);
        String bind_device_model = CacheUtils.getString(getActivity(), "BING_DEVICE_MODEL", "S1");
        if (is_binding_pillow == 0 || !bind_device_model.equals("S1")) {
            //如果没有绑定枕头或者不支持硬件命令
            removeMengban();
        } else {
            //如果绑定了枕头
            int MODE_state = CacheUtils.getInt(mactivity, "MODE_STATE", 1);
            // MODE_STATE defaults to 1, so with no stored value this branch removes the overlay.
            if (MODE_state == 2) {
                //如果处在枕头模式下
                if (SnailApplication.isBleConnected) {
                    //如果连接枕头
                    int a2dpstate = CacheUtils.getInt(mactivity, "A2DP_BIND_STATUS", 0);
                    if (a2dpstate == 0) {
                        addMengban();
                    } else {
                        //a2dp绑定成功
                        removeMengban();
                    }
                } else {
                    // Bound S1 in state 2 but not connected always gets the overlay, whatever the
                    // A2DP status.
                    addMengban();
                }
            } else {
                //不在枕头模式下设置为显示状态
                removeMengban();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-evaluates the overlay each time the page is reported visible, in addition to
        // onResume.
        if (isVisibleToUser) {
            setUiInfo();
        }
    }

    public void addMengban() {
        // Guards against calls that arrive before onCreateView has set the views, such as from
        // setUserVisibleHint. When shown, the overlay hides the list, the prompt and the
        // container.
        if (music_listview != null) {
            music_listview.setVisibility(View.GONE);
            tv_add_music.setVisibility(View.GONE);
            add_song_container.setVisibility(View.GONE);
            ll_mengban_music.setVisibility(View.VISIBLE);
        }

    }

    //移除蒙版，按自定义歌曲是否为空显示对应布局
    public void removeMengban() {

        // Hides the overlay and re-queries the database, but builds no adapter; a shown list keeps
        // whatever adapter addlistData or onActivityResult set.
        if (music_listview != null) {
            ll_mengban_music.setVisibility(View.GONE);
            List<Berceuse> berceuses = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(4)).list();
            if (berceuses.size() == 0) {
                //没有数据
                tv_add_music.setVisibility(View.VISIBLE);
                music_listview.setVisibility(View.GONE);
                add_song_container.setVisibility(View.GONE);
            } else {
                //有数据
                tv_add_music.setVisibility(View.GONE);
                music_listview.setVisibility(View.VISIBLE);
                add_song_container.setVisibility(View.VISIBLE);
            }
        }
    }

    //开启添加专辑页面  返回 200 时刷新界面
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, and a null intent leaves every view unchanged. Only the
        // "zixuan" extra, which defaults to false, picks the layout.
        if (requestCode == 200) {
            if (data != null) {
                boolean hasData = data.getBooleanExtra("zixuan", false);
                // True: show the list and rebuild the adapter. False: show the clickable empty
                // prompt and hide tv_add_song as well.
                if (hasData) {
                    tv_add_music.setVisibility(View.GONE);
                    music_listview.setVisibility(View.VISIBLE);
                    add_song_container.setVisibility(View.VISIBLE);
                    tv_add_song.setVisibility(View.VISIBLE);
                    ziDingYiAdapter = new ZiDingYiAdapter(mactivity, mainActivity);
                    music_listview.setAdapter(ziDingYiAdapter);
                } else {
                    tv_add_music.setVisibility(View.VISIBLE);
                    tv_add_music.setClickable(true);
                    music_listview.setVisibility(View.GONE);
                    tv_add_song.setVisibility(View.GONE);
                    add_song_container.setVisibility(View.GONE);
                }
            }
        }
    }

    public void notifyList() {
        // Calls UpData, then notifyDataSetChanged. This does nothing while no adapter exists,
        // meaning the list was empty at creation and no picker result has built one.
        if (ziDingYiAdapter != null) {
            ziDingYiAdapter.UpData();
            ziDingYiAdapter.notifyDataSetChanged();
        }
    }

    public void resetnotifyList() {
        // Same as notifyList, with the adapter's reset called between UpData and the notify.
        if (ziDingYiAdapter != null) {
            ziDingYiAdapter.UpData();
            ziDingYiAdapter.reset();
            ziDingYiAdapter.notifyDataSetChanged();
        }
    }

}
