/*
 * Shows the bound pillow's cached details and settings, and lets the user switch between phone and
 * pillow mode, toggle the S2 nature-sound and tips switches, reboot, reconnect, upload logs, check
 * for firmware updates and unbind. onResume fills the views from CacheUtils and attaches the
 * listeners, and clicks or switch changes then write Bluetooth commands or start network requests.
 * OkHttp callbacks report back through mHandler message codes 0 to 4, while Bluetooth state
 * arrives as EventBus events that are handled on the main thread. Each confirmed unbind from the
 * button goes through showNetdailog and a POST to the remove endpoint, whose callback clears the
 * cached binding and finishes the activity. finish() is overridden to post mode, page-refresh and
 * music events on the way out.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bigkoo.svprogresshud.view.SVCircleProgressBar;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.BluetoothManage.BleUUID;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.BluetoothManage.WriteCommand;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.R;
import com.brararen.idream.ui.pillow.RunStatusActivity;
import com.brararen.idream.ui.pillow.s1.RecordNetActivity;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.s2Pillow.CommandPreLetter;
import com.brararen.idream.s2Pillow.CommandWrite;
import com.brararen.idream.s2Pillow.NotifyRecevier;
import com.brararen.idream.s2Pillow.S2HelpTipsActivity;
import com.brararen.idream.s2Pillow.S2SoundManager;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick method serves every clickable view by switching on its id, so each view registered
 * in initListener needs a matching case there or its clicks are ignored.
 */
public class PillowInfoActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back; // 返回按钮
    private TextView pillow_name;// 枕头名字
    private RelativeLayout pillow_info_xinghao;// 型号信息布局
    private TextView pillow_xinghao;// 枕头型号
    private TextView tv_tips;// 切换模式提示
    private RelativeLayout pillow_info_gujian;// 固件版本信息布局
    private TextView pillow_gujian;// 固件版本
    private TextView pillow_gengxin;// 更新按钮
    private RelativeLayout pillow_info_xuliehao;// 序列号信息布局
    private TextView pillow_xuliehao;// 枕头序列号
    private RelativeLayout pillow_info_dianliang;// 电量信息布局
    private TextView pillow_dianliang;// 电量
    private TextView bt_offbinding_pillow;// 取消绑定按钮
    private RelativeLayout pillow_reboot;//重启布局
    private RelativeLayout pillow_log_upload;
    private RelativeLayout runstatus;// 点击跳转枕头状态Activity
    CheckBox switch_pillow_mode;
    CheckBox switch_nature;
    CheckBox switch_tips;
    AlertDialog dialog;
    Button button_reconnect;
    LinearLayout ll_reconnect;
    private TextView tv_nature_sound_switch;
    private TextView tv_tips_switch;
    private RelativeLayout pillow_guide;
    private RelativeLayout pillow_tips_switch;
    private RelativeLayout pillow_nature_sound_switch;
    /**
     * Three separate HUDs are used so one wait indicator can be dismissed without touching the
     * others: svProgressHUD shows short info messages, connectSvProgressHUD covers a reconnect
     * attempt, and offPillowressHUD covers an unbind request.
     */
    SVProgressHUD svProgressHUD;
    SVProgressHUD connectSvProgressHUD;
    SVProgressHUD offPillowressHUD;
    SVCircleProgressBar svCircleProgressBar;
    /**
     * Upgrade duration taken from the upgTime field in s2callback and passed on as the predictTime
     * extra when the update button is clicked. It stays 0 unless an S2 update response was parsed.
     */
    int predictTime = 0;
    /**
     * Stays true until a BIND_STATUS_DISABLE event arrives. After that, GET_INFO_COMPLETE no
     * longer shows the low-battery dialogs, so they don't stack on top of the binding-invalid
     * dialog.
     */
    boolean bindResult = true;
    /**
     * Counts every change that the mode switch listener sees. onPause reads only its parity: one
     * toggle gives 1, which is odd, so isChangeMode becomes true; two toggles give 2, which is
     * even, so it goes back to false.
     */
    int count = 0;
    /**
     * Snapshot of S2_IS_PLAY_NATURE taken in setPillowData. finish() compares the current cached
     * value against it to decide whether to post REFRESH_PAGERS.
     */
    int preNatureStatus = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pillow_info);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bindViews();
        // The battery and the two time queries are sent only for an S2 pillow that is already
        // connected. Replies come back through the Bluetooth layer, and the battery reply arrives
        // here as a BATTERY_STATUS event.
        String bindDeviceModel = CacheUtils.getString(this, "BING_DEVICE_MODEL", "S1");
        if (SnailApplication.bluetoothMain.connectedSucess && bindDeviceModel.equals("S2")) {
            CommandWrite.writeData(CommandPreLetter.GET_BATTERY);
            CommandWrite.writeData(CommandPreLetter.BT_TIME);
            CommandWrite.writeData(CommandPreLetter.CPU_TIME);
        }
        svProgressHUD = new SVProgressHUD(this);
        connectSvProgressHUD = new SVProgressHUD(this);
        offPillowressHUD = new SVProgressHUD(this);
        // This shared dialog is built once and later filled in by the BLUETOOTH_DISABLE case of
        // onEventMainThread.
        dialog = new AlertDialog(this).builder();
        // The registration stays in place until onDestroy unregisters it, so events can still be
        // delivered while the activity is paused.
        EventBus.getDefault().register(this);
        // Only the opacity changes, to 1 or 0.3, and the switches stay clickable. While
        // disconnected, the switch listeners put back any change the user makes. GET_INFO_COMPLETE
        // and DEVICE_CONNECT_STATUS adjust the same four views later.
        if (SnailApplication.isBleConnected) {
            tv_nature_sound_switch.setAlpha(1);
            tv_tips_switch.setAlpha(1);
            switch_nature.setAlpha(1);
            switch_tips.setAlpha(1);
        } else {
            tv_nature_sound_switch.setAlpha((float) 0.3);
            tv_tips_switch.setAlpha((float) 0.3);
            switch_nature.setAlpha((float) 0.3);
            switch_tips.setAlpha((float) 0.3);
        }

    }

    /**
     * 检查硬件更新
     */
    private void checkUpdata() {
        // The request is started from a new thread. The model decides which callback parses the
        // reply, because the S2 reply carries different fields. Either callback shows or hides the
        // update button only by sending a message to mHandler.
        Thread s = new Thread() {
            @Override
            public void run() {
                String model = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                if ("S2".equals(model)) {
                    Httputil.updataPillow(PillowInfoActivity.this, s2callback);
                } else {
                    Httputil.updataPillow(PillowInfoActivity.this, callback);
                }

            }
        };
        s.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The parity of count tells whether the mode ends up different from how it stood when the
        // page opened. For example, three toggles give an odd count, so isChangeMode is true.
        if (count % 2 == 0) {
            SnailApplication.isChangeMode = false;
        } else {
            SnailApplication.isChangeMode = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register call in onCreate, so no events reach the
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        // Reports the final state of both sound switches as "open" or "close" strings, whatever
        // state they were in when the page opened.
        boolean natureIsOpen = switch_nature.isChecked();
        boolean noiseIsOpen = switch_tips.isChecked();
        String natureStates;
        if (natureIsOpen) {
            natureStates = "open";
        } else {
            natureStates = "close";
        }
        String noiseSates;
        if (noiseIsOpen) {
            noiseSates = "open";
        } else {
            noiseSates = "close";
        }
        SensorsUtils.s2SettingSwitch(this, natureStates, noiseSates);
    }

    /**
     * 读取缓存中的枕头数据到页面
     */
    private void setPillowData() {
        // MODE_STATE 1, which is also the default, means phone mode, and any other value means
        // pillow mode. The reconnect bar appears only in pillow mode while no Bluetooth connection
        // exists.
        if (CacheUtils.getInt(this, "MODE_STATE", 1) == 1) {
            switch_pillow_mode.setChecked(false);
            tv_tips.setText(getResources().getString(R.string.phone_mode));
            ll_reconnect.setVisibility(View.GONE);
        } else {
            switch_pillow_mode.setChecked(true);
            tv_tips.setText(getResources().getString(R.string.pillow_mode));
            if (SnailApplication.isBleConnected) {
                ll_reconnect.setVisibility(View.GONE);
            } else {
                ll_reconnect.setVisibility(View.VISIBLE);
            }
        }
        // Taken on every call, including the one from GET_INFO_COMPLETE, so finish() compares
        // against the most recent load rather than against the value when the page first opened.
        preNatureStatus = CacheUtils.getInt(this, "S2_IS_PLAY_NATURE", 2);


        String pillow_name = CacheUtils.getString(this, "BING_DEVICE_NAME", "Snail Sleep");// 枕头名字
        this.pillow_name.setText(pillow_name);
        String pillow_xinghao = CacheUtils.getString(this, "BING_DEVICE_MODEL", "XXXXXXXX");// 枕头型号
        this.pillow_xinghao.setText(pillow_xinghao);
        String pillow_gujian = CacheUtils.getString(this, "BING_DEVICE_VERSION", "");// 枕头固件
        this.pillow_gujian.setText(pillow_gujian);
        String pillow_xuliehao = CacheUtils.getString(this, "BING_DEVICE_SN", "");// 枕头序列号
        this.pillow_xuliehao.setText(pillow_xuliehao);
        // Defaults to 0, so "0%" is shown until a battery value has been cached. BATTERY_STATUS
        // events overwrite the text directly.
        int batter = CacheUtils.getInt(this, "BING_DEVICE_BATTERY", 0);
        pillow_dianliang.setText(batter + "%");

        // The stored encodings differ: nature is on at 2, its default, and tips are on at 1,
        // defaulting to 0. These match the values the switch listeners write back.
        int isPlayNature = CacheUtils.getInt(this, "S2_IS_PLAY_NATURE", 2);
        int isPlayNoise = CacheUtils.getInt(this, "S2_IS_PLAY_TIPS", 0);
        // After initListener has run once, on a later resume or a GET_INFO_COMPLETE refresh, these
        // setChecked calls fire the switch listeners whenever the cached value differs from the
        // shown state. With a connection, that resends a switch command.
        if (isPlayNoise == 1) {
            switch_tips.setChecked(true);
        } else {
            switch_tips.setChecked(false);
        }
        if (isPlayNature == 2) {
            switch_nature.setChecked(true);
        } else {
            switch_nature.setChecked(false);
        }


        // Only the exact model "S1" hides the four S2-only rows. Any other cached model string
        // shows them.
        String model = CacheUtils.getString(this, "BING_DEVICE_MODEL", "S1");
        if (model.equals("S1")) {
            pillow_nature_sound_switch.setVisibility(View.GONE);
            pillow_tips_switch.setVisibility(View.GONE);
            pillow_log_upload.setVisibility(View.GONE);
            pillow_guide.setVisibility(View.GONE);
        } else {
            pillow_nature_sound_switch.setVisibility(View.VISIBLE);
            pillow_tips_switch.setVisibility(View.VISIBLE);
            pillow_log_upload.setVisibility(View.VISIBLE);
            pillow_guide.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button is hidden first, so that it becomes visible only after a fresh update check
        // sends message 0 during this resume.
        pillow_gengxin.setVisibility(View.GONE);
        setPillowData();
        // Runs on every resume. Each setter replaces the listener set before, so the listeners
        // don't pile up.
        initListener();// 实例化监听
        // 有网且已连接时检查更新
        if (NetUtils.isNetworkConnected(this) && SnailApplication.isBleConnected) {
            // An update check runs only when there is both a network and a Bluetooth connection.
            // GET_INFO_COMPLETE runs another check once a reconnect finishes.
            checkUpdata();
        } else {
            pillow_gengxin.setVisibility(View.GONE);// 没有网络或未连接，直接隐藏更新按钮
        }
        // Unlike in onCreate, the battery query is sent here for any model whenever
        // connectedSucess is set.
        if (SnailApplication.bluetoothMain.connectedSucess) {
            CommandWrite.writeData(CommandPreLetter.GET_BATTERY);
        }
    }


    /**
     * 绑定控件
     */
    private void bindViews() {
        // Must run right after setContentView and before any field below is used. setPillowData,
        // initListener and the event handler all dereference these views without null checks.
        iv_back = (ImageView) findViewById(R.id.iv_back);
        pillow_name = (TextView) findViewById(R.id.pillow_name);
        pillow_info_xinghao = (RelativeLayout) findViewById(R.id.pillow_info_xinghao);
        pillow_xinghao = (TextView) findViewById(R.id.pillow_xinghao);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        pillow_info_gujian = (RelativeLayout) findViewById(R.id.pillow_info_gujian);
        pillow_gujian = (TextView) findViewById(R.id.pillow_gujian);
        pillow_gengxin = (TextView) findViewById(R.id.pillow_gengxin);
        pillow_info_xuliehao = (RelativeLayout) findViewById(R.id.pillow_info_xuliehao);
        pillow_xuliehao = (TextView) findViewById(R.id.pillow_xuliehao);
        pillow_info_dianliang = (RelativeLayout) findViewById(R.id.pillow_info_dianliang);
        pillow_dianliang = (TextView) findViewById(R.id.pillow_dianliang);
        bt_offbinding_pillow = (TextView) findViewById(R.id.bt_offbinding_pillow);
        pillow_reboot = (RelativeLayout) findViewById(R.id.pillow_reboot);
        pillow_log_upload = (RelativeLayout) findViewById(R.id.pillow_log_upload);
        runstatus = (RelativeLayout) findViewById(R.id.runstatus);
        switch_pillow_mode = (CheckBox) findViewById(R.id.switch_pillow_mode);
        switch_tips = (CheckBox) findViewById(R.id.switch_tips);
        switch_nature = (CheckBox) findViewById(R.id.switch_nature);
        tv_nature_sound_switch = (TextView) findViewById(R.id.tv_nature_sound_switch);
        tv_tips_switch = (TextView) findViewById(R.id.tv_tips_switch);
        button_reconnect = (Button) findViewById(R.id.button_reconnect);
        ll_reconnect = (LinearLayout) findViewById(R.id.ll_reconnect);
        pillow_guide = (RelativeLayout) findViewById(R.id.pillow_guide);
        pillow_tips_switch = (RelativeLayout) findViewById(R.id.pillow_tips_switch);
        pillow_nature_sound_switch = (RelativeLayout) findViewById(R.id.pillow_nature_sound_switch);
    }

    /**
     * Filled by callback or s2callback and read when the update button is clicked. The S1 callback
     * sets only the first four, so the download URL and MD5 keep whatever s2callback last stored,
     * or null.
     */
    String upDesc;// 更新内容
    String upSize;// 固件大小
    String upVersion;// 固件版本
    String upTime;// 固件更新时间
    String updownloadUrl;// 固件下载链接
    String upmd5;// 固件的MD5

    /**
     * 绑定监听
     */
    private void initListener() {
        iv_back.setOnClickListener(this);
        pillow_gengxin.setOnClickListener(this);
        bt_offbinding_pillow.setOnClickListener(this);
        pillow_reboot.setOnClickListener(this);
        pillow_log_upload.setOnClickListener(this);
        runstatus.setOnClickListener(this);
        // Each change writes MODE_STATE at once, so leaving the page by any route keeps the chosen
        // mode. finish() then reads the switch again to post the mode events.
        switch_pillow_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                count++;
                if (isChecked) {
                    tv_tips.setText(getResources().getString(R.string.pillow_mode));
                    // 2 marks pillow mode here, but setPillowData treats any value other than 1 as
                    // pillow mode.
                    CacheUtils.putInt(PillowInfoActivity.this, "MODE_STATE", 2);
                    if (SnailApplication.isBleConnected) {
                        ll_reconnect.setVisibility(View.GONE);
                    } else {
                        ll_reconnect.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_tips.setText(getResources().getString(R.string.phone_mode));
                    CacheUtils.putInt(PillowInfoActivity.this, "MODE_STATE", 1);
                    ll_reconnect.setVisibility(View.GONE);
                }
            }
        });
        switch_nature.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without a Bluetooth connection nothing is written or cached, and the switch is
                // put back to its previous state.
                if (SnailApplication.isBleConnected) {
                    int tips = CacheUtils.getInt(PillowInfoActivity.this, "S2_IS_PLAY_TIPS", 0);
                    int status = 0;
                    ByteBuffer buffer;
                    if (isChecked) {
                        // The switch byte adds the nature flag (2 on, 0 off) to the tips flag (1
                        // on, 0 off). Turning nature on with tips cached as 1 sends 2 + 1 = 3, and
                        // turning it off sends 0 + 1 = 1. When S2_IS_PLAY_TIPS has never been
                        // written, this reads it as 0, the same default that setPillowData uses.
                        status = status + 2 + tips;
                        // The buffer is sized as the SET_SWITCH prefix plus one byte. After both
                        // puts it is exactly full, so array() returns the complete command.
                        buffer = ByteBuffer.allocate(CommandPreLetter.SET_SWITCH.length + 1).put(CommandPreLetter.SET_SWITCH).put((byte) status);
                        CommandWrite.writeData(buffer.array());
                        // The flag is cached only after the write call is made, so the cache
                        // follows the command that was sent. The tips listener reads this value to
                        // build its own byte.
                        CacheUtils.putInt(PillowInfoActivity.this, "S2_IS_PLAY_NATURE", 2);

                    } else {
                        status = status + 0 + tips;
                        buffer = ByteBuffer.allocate(CommandPreLetter.SET_SWITCH.length + 1).put(CommandPreLetter.SET_SWITCH).put((byte) status);
                        CommandWrite.writeData(buffer.array());
                        CacheUtils.putInt(PillowInfoActivity.this, "S2_IS_PLAY_NATURE", 0);

                    }
                } else {
                    boolean b = true;
                    // isChecked is the new state the user chose, so setting the switch to its
                    // negation restores the state it had before.
                    switch_nature.setChecked(!isChecked ? b : false);// 恢复原状
                }
            }
        });
        switch_tips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (SnailApplication.isBleConnected) {
                    // Despite its name, this variable holds the nature flag, 2 or 0, defaulting to
                    // 2. Turning tips on with nature on sends 1 + 2 = 3, and turning them off
                    // sends 0 + 2 = 2.
                    int tips = CacheUtils.getInt(PillowInfoActivity.this, "S2_IS_PLAY_NATURE", 2);
                    int status = 0;
                    ByteBuffer buffer;
                    if (isChecked) {
                        status = status + 1 + tips;
                        buffer = ByteBuffer.allocate(CommandPreLetter.SET_SWITCH.length + 1).put(CommandPreLetter.SET_SWITCH).put((byte) status);
                        CommandWrite.writeData(buffer.array());
                        // Caching 1 or 0 here keeps the nature listener's sum correct the next
                        // time it builds the combined byte.
                        CacheUtils.putInt(PillowInfoActivity.this, "S2_IS_PLAY_TIPS", 1);

                    } else {
                        status = status + 0 + tips;
                        buffer = ByteBuffer.allocate(CommandPreLetter.SET_SWITCH.length + 1).put(CommandPreLetter.SET_SWITCH).put((byte) status);
                        CommandWrite.writeData(buffer.array());
                        CacheUtils.putInt(PillowInfoActivity.this, "S2_IS_PLAY_TIPS", 0);

                    }
                } else {
                    boolean b = true;
                    switch_tips.setChecked(!isChecked ? b : false);// 恢复原状
                }
            }
        });
        button_reconnect.setOnClickListener(this);
        pillow_guide.setOnClickListener(this);
    }

    /**
     * 根据点击事件做出相应响应
     */
    @Override
    public void onClick(View v) {
        // Read once per click. The reboot confirmation closure captures it, so that dialog acts on
        // the model cached when the row was tapped.
        String deviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
        switch (v.getId()) {
            case R.id.iv_back:// 点击了返回按钮
                // setResult(-1) equals RESULT_OK and is set only when the pillow is not connected,
                // so the caller can react to a disconnected state.
                if (!SnailApplication.bluetoothMain.connectedSucess) {
                    setResult(-1);
                }
                finish();
                break;
            case R.id.bt_offbinding_pillow:
                Log.d("点击了解绑按钮");
                // Only "S1" and "S2" have unbind flows. Any other cached model makes the unbind
                // button do nothing.
                switch (deviceModel) {
                    case "S1":
                        // 解绑
                        if (SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.TransportFlag.notEq(1)).count() != 0) {
                            AlertDialog iosDialog = new AlertDialog(this);
                            iosDialog.builder().setMsg(getResources().getString(R.string.transporting_pillow_tip))
                                    .setWaring(getResources().getString(R.string.transport_waring_unbind))
                                    .setTitle(getResources().getString(R.string.tips))
                                    .setPositiveButton(getResources().getString(R.string.transport_now), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Transferring needs Wi-Fi specifically, not just any
                                            // network. Without it, a second dialog offers the
                                            // system Wi-Fi settings, and the unbind is not
                                            // started.
                                            if (NetUtils.isWifiConnected(SnailApplication.getApplication())) {
                                                SnailApplication.READY_TO_SOCKET_FLAG = 1;
                                                Intent intent = new Intent(PillowInfoActivity.this, RecordNetActivity.class);
                                                // RecordNetActivity is started with fromSleepInfo
                                                // set to -1, and READY_TO_SOCKET_FLAG is set to 1
                                                // before the transfer screen opens.
                                                intent.putExtra("fromSleepInfo", -1);
                                                startActivity(intent);
                                            } else {
                                                AlertDialog iosDialog = new AlertDialog(PillowInfoActivity.this);
                                                iosDialog.builder().setMsg(getResources().getString(R.string.transport_no_wifi))
                                                        .setPositiveButton(getResources().getString(R.string.transport_goto_wifisetting), new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                                                            }
                                                        }).setNegativeButton(getResources().getString(R.string.transport_cancle), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                    }
                                                });
                                                iosDialog.show();

                                            }
                                        }
                                    }).setNegativeButton(getResources().getString(R.string.transport_never_unbind), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Marking every pending record with flag 1 makes the count
                                    // check above return 0 on the next tap, so the transfer
                                    // warning is not shown again.
                                    List<SleepRecord> sleepRecords = SleepDaoFactory.sleepDao.queryBuilder()
                                            .where(SleepRecordDao.Properties.TransportFlag.notEq(1)).list();
                                    for (SleepRecord sleepRecord : sleepRecords) {
                                        sleepRecord.setTransportFlag(1);
                                        SleepDaoFactory.sleepDao.update(sleepRecord);
                                    }
                                    showNetdailog();
                                }
                            });
                            iosDialog.show();
                        } else {
                            AlertDialog dialog = new AlertDialog(this).builder();
                            dialog.setTitle(getResources().getString(R.string.sure_off_pillow));
                            dialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showNetdailog();
                                }
                            });
                            dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            dialog.show();

                        }

                        break;
                    case "S2":
                        // In these S2 dialogs, the positive button cancels and the negative button
                        // confirms, which is the opposite of the S1 confirm dialog. Either way,
                        // confirming ends in showNetdailog.
                        if (!SnailApplication.isBleConnected) {
                            AlertDialog dialog = new AlertDialog(this).builder();
                            dialog.setTitle(getResources().getString(R.string.tips));
                            dialog.setMsg(getResources().getString(R.string.unbind_s2_tips_not_connected));
                            dialog.setPositiveButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            dialog.setNegativeButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showNetdailog();
                                }
                            });
                            dialog.show();
                        } else if (SnailApplication.reportCount > 0) {
                            AlertDialog dialog = new AlertDialog(this).builder();
                            dialog.setTitle(getResources().getString(R.string.tips));
                            dialog.setMsg(getResources().getString(R.string.unbind_s2_tips_has_report));
                            dialog.setPositiveButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            dialog.setNegativeButton(getResources().getString(R.string.confirm_unbind), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showNetdailog();
                                }
                            });
                            dialog.show();
                        } else {
                            AlertDialog dialog = new AlertDialog(this).builder();
                            dialog.setTitle(getResources().getString(R.string.sure_off_pillow));
                            dialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showNetdailog();
                                }
                            });
                            dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            dialog.show();
                        }
                        break;
                }
                break;

            case R.id.pillow_guide: {
                Intent intent2 = new Intent(this, S2HelpTipsActivity.class);
                startActivity(intent2);
                break;
            }

            case R.id.pillow_gengxin:// 枕头更新，更新按钮
                // Hands the last parsed update details to the update screen. All fields can still
                // be null if no update reply was parsed, because the button is hidden until one
                // says an update exists.
                Intent intent1 = new Intent(this, GujianUpdataRemindActivity.class);
                intent1.putExtra("upVersion", upVersion);
                intent1.putExtra("upDesc", upDesc);
                intent1.putExtra("upSize", upSize);
                intent1.putExtra("upTime", upTime);
                intent1.putExtra("upmd5", upmd5);
                intent1.putExtra("updownloadUrl", updownloadUrl);
                intent1.putExtra("predictTime", predictTime);
                // 跳转至推荐更新的界面
                startActivity(intent1);
                // Caches the server's version as BING_DEVICE_VERSION_INNET before leaving, so
                // other screens can compare it with the installed firmware.
                CacheUtils.putString(this, "BING_DEVICE_VERSION_INNET", upVersion);
                finish();
                break;
            case R.id.pillow_reboot:
            /* 显示重启 */
                AlertDialog rebootdialog = new AlertDialog(this).builder();
                rebootdialog.setTitle(getResources().getString(R.string.sure_reboot_pillow));
                rebootdialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // S1 writes 0x01 straight to the reboot GATT characteristic. S2 sends the
                        // REBOOT prefix followed by one zero byte through CommandWrite. Other
                        // models send nothing.
                        switch (deviceModel) {
                            case "S1":
                                WriteCommand.getIntance().writeCommand(SnailApplication.bluetoothMain.bluetoothGatt,
                                        BleUUID.CHARACTERISTIC_REBOOT_AP, new byte[]{0x01});
                                break;
                            case "S2":
                                ByteBuffer shutdownBuffer = ByteBuffer.allocate(CommandPreLetter.REBOOT.length + 1).put(CommandPreLetter.REBOOT).put((byte) 0);
                                CommandWrite.writeData(shutdownBuffer.array());
                                break;
                        }
                    }
                });
                rebootdialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                rebootdialog.show();
                break;
            case R.id.pillow_log_upload:
            /* 日志上传 */
                Httputil.uploadLogBySelf(SnailApplication.getApplication());
                // 阿里云反馈
                String userId = CacheUtils.getString(this, "LOGIN_USER", "default");
                // When no user is logged in, the user id falls back to DEFAULT_LOGIN_USER, and if
                // that is missing too it stays "default".
                if (userId.equals("default")) {
                    userId = CacheUtils.getString(this, "DEFAULT_LOGIN_USER", "default");
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("UserID", userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The user id is attached as extra info before the feedback screen opens, so each
                // feedback entry carries it.
                FeedbackAPI.setAppExtInfo(jsonObject);
                FeedbackAPI.openFeedbackActivity();
                break;
            case R.id.runstatus: {
                Intent intent2 = new Intent(this, RunStatusActivity.class);
                startActivity(intent2);
                break;
            }

            case R.id.button_reconnect:
                // connectState 0 means no attempt is running. The first tap starts one and sets it
                // to 1, and later taps only show the wait HUD again until DEVICE_CONNECT_TIMEOUT
                // resets it to 0.
                if (!SnailApplication.isBleConnected && SnailApplication.connectState == 0) {
                    if (SnailApplication.bluetoothMain.isBluetoothOpen()) {
                        // S1 reconnects through bluetoothMain and S2 through s2DeviceControl.
                        // Other models show the HUD and set connectState without starting any
                        // connection.
                        connectSvProgressHUD.showWithStatus(getResources().getString(R.string.get_pillow_info), SVProgressHUD.SVProgressHUDMaskType.Clear);
                        switch (deviceModel) {
                            case "S1":
                                SnailApplication.bluetoothMain.reConnect();
                                break;
                            case "S2":
                                SnailApplication.s2DeviceControl.connect();
                                break;
                        }

                        SnailApplication.connectState = 1;
                        String Language = CacheUtils.getString(this, "LANGUAGE", "zh");
                        // The floating icon is switched to its "connecting" image in the cached
                        // language: "zh", "zh_TW", or anything else for the third image.
                        if (SnailApplication.floatManager != null) {
                            if ("zh".equals(Language)) {
                                SnailApplication.floatManager.upImage(R.drawable.pillow_icon_lianjiezhong);
                            } else if (Language.equals("zh_TW")) {
                                SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_fanti);
                            } else {
                                SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_yingwen);
                            }
                        }
                    } else {
                        // Because this activity is registered with EventBus, the posted event also
                        // reaches its own BLUETOOTH_DISABLE case, which prepares the shared dialog
                        // and asks to turn Bluetooth on.
                        BluetoothEvent event = new BluetoothEvent(EventType.BLUETOOTH_DISABLE);
                        EventBus.getDefault().post(event);
                    }
                } else if (!SnailApplication.isBleConnected && SnailApplication.connectState == 1) {
                    connectSvProgressHUD.showWithStatus(getResources().getString(R.string.get_pillow_info), SVProgressHUD.SVProgressHUDMaskType.Clear);
                }
                break;
        }
    }

    /**
     * 有网的话显示解绑的dialog
     * 没网的话显示
     * 前往设置界面的dialog
     */
    private void showNetdailog() {
        // With a network, the unbind request starts at once. Without one, only a dialog offering
        // the system settings is shown, and the user has to tap unbind again afterwards.
        if (NetUtils.isNetworkConnected(PillowInfoActivity.this)) {
            offPillow();
        } else {
            // 显示没网，是否去设置
            AlertDialog dialog = new AlertDialog(PillowInfoActivity.this).builder();
            dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
            dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 跳转至系统设置界面
                    Intent intent = new Intent("android.settings.SETTINGS");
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

    /**
     * 网络处理解绑操作
     */
    private void offPillow() {
        // 显示解绑中
        offPillowressHUD.showWithStatus(getResources().getString(R.string.pillow_unbinding));
        // 网络请求解绑
        final Thread t = new Thread(new Runnable() {
            // The MAC read and the request setup run on a new thread. The request itself is queued
            // with enqueue, and its result goes to removeCallback.
            @Override
            public void run() {
                // 发送解绑数据
                String pillowMac = CacheUtils.getString(PillowInfoActivity.this, "BING_DEVICE_MAC", "");
                // With no cached MAC there is nothing to unbind, so the HUD is dismissed. This is
                // done through runOnUiThread because the check runs on the worker thread.
                if (TextUtils.isEmpty(pillowMac)) {// mac地址为空
                    if (SnailApplication.DEBUG) {
                        Log.d("Mac地址为空，解绑失败");
                    }
                    PillowInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("取消解绑弹窗");
                            offPillowressHUD.dismiss();
                        }
                    });
                } else {// 不为空
                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    String userid = CacheUtils.getString(PillowInfoActivity.this, "LOGIN_USER", "default");
                    // Form fields are user, pillow and device. When no login is cached, the user
                    // value is the literal string "default".
                    String url = Httputil.baseurl + "/snail/v1/userPillow/remove";
                    Map<String, Object> map = new HashMap<>();
                    map.put("user", userid);// userID
                    map.put("pillow", pillowMac);// pillowMac
                    map.put("device", SnailApplication.DevicesID);
                    try {
                        RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                        Request request = new Request.Builder().url(url).post(formbody).build();
                        Call call = httpClient.newCall(request);
                        call.enqueue(removeCallback);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        t.start();
    }

    /**
     * EventBus delivers these events on the main thread, so every case below can touch the views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        EventType type = event.getEventType();
        switch (type) {
            case UNBIND_RESULT://蓝牙反馈是否解绑成功
                // An empty MAC means the binding was already cleared, so the HUD is dismissed
                // immediately and the page closes without another server request.
                String mac = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MAC", "");
                if (TextUtils.isEmpty(mac)) {// 绑定的设备为空
                    offPillowressHUD.dismissImmediately();
                    Log.d("取消解绑弹窗");
                    finish();
                    return;
                }
                // A successful Bluetooth unbind repeats the same remove POST as offPillow. A
                // failed one sends message 3 to show an error, while offPillowressHUD is left as
                // it is.
                final boolean result = event.getBooleanExtra("UNBIND_RESULT", false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String pillowMac = CacheUtils.getString(PillowInfoActivity.this, "BING_DEVICE_MAC", "");
                        if (result) {// 蓝牙解绑成功
                            OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                            String userid = CacheUtils.getString(PillowInfoActivity.this, "LOGIN_USER", "default");
                            String url = Httputil.baseurl + "/snail/v1/userPillow/remove";
                            Map<String, Object> map = new HashMap<>();
                            map.put("user", userid);// userID
                            map.put("pillow", pillowMac);// pillowMac
                            map.put("device", SnailApplication.DevicesID);
                            try {
                                RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                                Request request = new Request.Builder().url(url).post(formbody).build();
                                Call call = httpClient.newCall(request);
                                call.enqueue(removeCallback);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            PillowInfoActivity.this.mHandler.sendEmptyMessage(3);
                        }
                    }
                }).start();
                break;

            // This event is treated as a disconnect: the reconnect bar is shown, the update button
            // is hidden and the sound switches are dimmed.
            case DEVICE_CONNECT_STATUS:// 设备断开连接的广播
                if (SnailApplication.DEBUG) {
                    Log.d("接收到设备断开连接的信息");
                }
                ll_reconnect.setVisibility(View.VISIBLE);
                if (connectSvProgressHUD != null && connectSvProgressHUD.isShowing()) {
                    connectSvProgressHUD.dismiss();
                }
                pillow_gengxin.setVisibility(View.GONE);
                tv_nature_sound_switch.setAlpha((float) 0.3);
                tv_tips_switch.setAlpha((float) 0.3);
                switch_nature.setAlpha((float) 0.3);
                switch_tips.setAlpha((float) 0.3);
                break;
            case BIND_STATUS_DISABLE:// 绑定失效
                if (SnailApplication.DEBUG) {
                    Log.d("接收到绑定失效的信息");
                }
                if (svProgressHUD.isShowing()) {
                    svProgressHUD.dismiss();
                }
                // The dialog can't be cancelled, so the user must confirm. The cached binding
                // flags are then reset, the mode goes back to phone mode, all connections are
                // dropped and the page closes.
                AlertDialog bindInvalidDialog = new AlertDialog(this).builder();
                bindInvalidDialog.setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.bangding_shixiao));
                bindInvalidDialog.setCancelable(false);
                bindInvalidDialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CacheUtils.putBoolean(PillowInfoActivity.this, "is_first_binding", true);
                        CacheUtils.putInt(PillowInfoActivity.this, "IS_BINDING_PILLOW", 0);
                        CacheUtils.putInt(PillowInfoActivity.this, "MODE_STATE", 1);// 绑定失效恢复控制模式
                        CacheUtils.putString(PillowInfoActivity.this, "BING_DEVICE_MCU", "");
                        if (SnailApplication.floatManager != null) {
                            SnailApplication.floatManager.removeView();
                        }
                        SnailApplication.bluetoothMain.disconnectall();
                        finish();
                    }
                });
                bindInvalidDialog.show();
                // Setting this to false stops the low-battery dialogs for the rest of this
                // activity's life.
                bindResult = false;
                break;
            case BLUETOOTH_DISABLE:// 接收到蓝牙未打开的信息
                if (SnailApplication.DEBUG) {
                    Log.d("接收到蓝牙关闭的通知");
                }
                if (connectSvProgressHUD != null && connectSvProgressHUD.isShowing()) {
                    connectSvProgressHUD.dismiss();
                }
                // The shared dialog is only filled in here: its title, message and a settings
                // button that opens the system Bluetooth settings. turnOnBluetooth is then called.
                dialog.setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.lanya_off));
                dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转至蓝牙设置界面
                        Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
                        startActivity(intent);
                    }
                });
                dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                SysUtils.turnOnBluetooth(PillowInfoActivity.this);
                break;
            // Fires when a connection has finished loading device info. The page is refreshed from
            // cache and the update check runs again.
            case GET_INFO_COMPLETE:
                Log.d("接收到设备连接的信息");
                if (connectSvProgressHUD != null && connectSvProgressHUD.isShowing()) {
                    connectSvProgressHUD.dismiss();
                }
                setPillowData();
                ll_reconnect.setVisibility(View.GONE);
                checkUpdata();
                String pillowModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                // The battery defaults to 100 when nothing is cached, so no warning is shown. The
                // thresholds differ by model: 25% on an S1 is at or below 30 and shows the S1
                // warning, while 25% on an S2 is above 15 and shows nothing.
                int battery = CacheUtils.getInt(SnailApplication.getApplication(), "BING_DEVICE_BATTERY", 100);
                if (battery <= 30 && bindResult && pillowModel.equals("S1")) {
                    AlertDialog alertDialog = new AlertDialog(this).builder();
                    alertDialog.setMsg(getResources().getString(R.string.didianlian_tishi));
                    alertDialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
                if (battery <= 15 && bindResult && pillowModel.equals("S2")) {
                    AlertDialog alertDialog = new AlertDialog(this).builder();
                    alertDialog.setMsg(getResources().getString(R.string.didianlian_tishi_s2));
                    alertDialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
                // The dimming from a disconnect is undone here and not in onResume, so the
                // switches look active only after device info has arrived.
                tv_nature_sound_switch.setAlpha(1);
                tv_tips_switch.setAlpha(1);
                switch_nature.setAlpha(1);
                switch_tips.setAlpha(1);
                break;
            case LOG_COMPLETE://收到反馈的log完成
                Log.d("获取log完成");
                if (svProgressHUD.isShowing()) {
                    svProgressHUD.dismissImmediately();
                }
                svProgressHUD.showInfoWithStatus("获取完成");
                // Removing message 4 stops the self-reposting progress poll in mHandler once the
                // log has arrived.
                mHandler.removeMessages(4);
                break;
            case DEVICE_CONNECT_TIMEOUT:// 接收到链接超时的信息
                if (SnailApplication.DEBUG) {
                    Log.d("搜索不到枕头");
                }
                svProgressHUD.dismiss();
                if (connectSvProgressHUD != null && connectSvProgressHUD.isShowing()) {
                    connectSvProgressHUD.dismissImmediately();
                }
                String Language1 = CacheUtils.getString(this, "LANGUAGE", "zh");
                if (SnailApplication.floatManager != null) {
                    if ("zh".equals(Language1)) {
                        SnailApplication.floatManager.upImage(R.drawable.pillow_icon_yiduankai);
                    } else if (Language1.equals("zh_TW")) {
                        SnailApplication.floatManager.upImage(R.drawable.duankai_fanti);
                    } else {
                        SnailApplication.floatManager.upImage(R.drawable.duankai_yingwen);
                    }
                }
                // Resetting connectState to 0 lets the next reconnect tap start a new attempt
                // instead of only showing the HUD.
                SnailApplication.connectState = 0;
                AlertDialog iosDialog = new AlertDialog(this);
                iosDialog.builder().setMsg(getResources().getString(R.string.connetc_timeount_s2_1) + "\n" + getResources().getString(R.string.connetc_timeount_s2_2))
                        .setTitle(getResources().getString(R.string.search_timeout_tips))
                        .setNegativeButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                iosDialog.show();
                break;
            case BATTERY_STATUS://收到当前电量
                // The battery text is updated directly and not written to cache here, so
                // setPillowData may show an older cached value on the next resume.
                int CurrentBattery = event.getIntExtra("DEVICE_BATTERY", 0);
                pillow_dianliang.setText(CurrentBattery + "%");
                break;
            case LOG_UPLOAD_PROGRESS://收到当前反馈log进度的反馈
                // The progress bar is updated only if it exists, since nothing in this class
                // creates it.
                int currenProgress = event.getIntExtra("LOG_PROGRESS", 0);
                if (svCircleProgressBar != null) {
                    svCircleProgressBar.setProgress(currenProgress);
                }
                Log.d("当前进度：" + currenProgress);
                break;
        }
    }

    /**
     * Every path that closes the page, including the back button, onBackPressed, the update button
     * and the unbind callback, passes through here, so the mode and music events are posted in
     * each case.
     */
    @Override
    public void finish() {
        super.finish();
        // The cleanup runs only if the super call actually put the activity into the finishing
        // state.
        if (isFinishing()) {

            if (SnailApplication.serviceManager.isPlaying()) {
                SnailApplication.serviceManager.paush();
            }
            // Reads the switch and not the cache, although both are kept in step by the mode
            // listener.
            boolean isPillowMode = switch_pillow_mode.isChecked();
            String sn = CacheUtils.getString(this, "BING_DEVICE_SN", "0");
            // JIANCE_MODE is posted before the mode-specific work, whichever mode was chosen.
            BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.JIANCE_MODE);
            EventBus.getDefault().post(bluetoothEvent);
            // In phone mode an existing connection is dropped and isBleConnected is cleared first.
            // In pillow mode an S2 pillow has its alarms set up again.
            if (!isPillowMode) {
                if (SnailApplication.bluetoothMain.connectedSucess) {
                    SnailApplication.isBleConnected = false;
                    SnailApplication.s2DeviceControl.disconnectall();
                }
                SensorsUtils.getPillowInfo(this, "changeMode_phone", "BLE", sn);
            } else {
                SensorsUtils.getPillowInfo(this, "changeMode_pillow", "BLE", sn);
                if (CacheUtils.getString(this, "BING_DEVICE_MODEL", "S1").equals("S2")) {
                    S2SoundManager.initAlarms();
                }
            }
            //自然音开关状态变化时通知刷新页面
            int currentNatureStatus = CacheUtils.getInt(this, "S2_IS_PLAY_NATURE", 2);
            // REFRESH_PAGERS is posted only if the nature-sound setting changed since the last
            // setPillowData. For example, a snapshot of 2 and a current value of 0 post it, while
            // 2 and 2 do not.
            if (currentNatureStatus != preNatureStatus) {
                BluetoothEvent pagerRefreshEvent = new BluetoothEvent(EventType.REFRESH_PAGERS);
                EventBus.getDefault().post(pagerRefreshEvent);
            }
            // RESET_MUSIC_STATE is posted every time the page finishes, after any pause of
            // playback above.
            BluetoothEvent pillowMusicStopevent = new BluetoothEvent(EventType.RESET_MUSIC_STATE);
            EventBus.getDefault().post(pillowMusicStopevent);
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button: RESULT_OK (-1) is set only when not connected. The phone-mode
        // branch only logs, and any disconnect happens in finish().
        if (!SnailApplication.bluetoothMain.connectedSucess) {
            setResult(-1);
        } else if (!switch_pillow_mode.isChecked()) {// 选择了手机模式
            Log.d("选择了手机模式，当前状态连接中，断开连接");
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 clears isAskBluetooth, whatever the result code, so the app can ask for
        // Bluetooth again later.
        if (requestCode == 1) {
            SnailApplication.isAskBluetooth = false;
        }
    }

    /**
     * 检查硬件更新的返回值
     */
    com.squareup.okhttp.Callback callback = new com.squareup.okhttp.Callback() {
        // A failed request does nothing, so the update button stays hidden as onResume left it.
        @Override
        public void onFailure(Request request, IOException e) {
        }

        @Override
        public void onResponse(Response response) throws IOException {
            // The body can be read only once, so it is kept in a string and parsed from there.
            String responseString = response.body().string();
            Log.d("服务器返回结果：" + responseString);
            try {
                JSONObject responseJson = new JSONObject(responseString);
                String message = responseJson.getString("message");// 服务器返回结果

                // A "message" other than "OK" is only logged. A reply without "message" or
                // "result" throws JSONException and is logged as a server error.
                if (message.equals("OK")) {// 服务器成功返回
                    JSONObject resultJson = responseJson.getJSONObject("result");
                    String pillowStatus = resultJson.getString("pillowStatus");// 枕头状体

                    // 保存更新信息
                    if (!pillowStatus.equals("NO")) {
                        // Update details are stored for any status other than "NO", including
                        // unknown values, even though only COERCE and OPTIONAL show the button.
                        String desc = resultJson.optString("desc");// 更新内容
                        String releaseTime = resultJson.optString("releaseTime");// 发布时间
                        String size = resultJson.optString("size");// 固件大小
                        String version = resultJson.optString("version");// 固件版本

                        upVersion = version;
                        upSize = size;
                        upDesc = desc;
                        upTime = releaseTime;
                    }

                    // Forced and optional upgrades are shown the same way here, through message 0.
                    // Every other status sends message 1 to hide the button.
                    if (pillowStatus.equals("COERCE")) {// 固件强制升级
                        Log.d("枕头为强制升级");
                        // 显示更新标志
                        mHandler.sendEmptyMessage(0);
                    } else if (pillowStatus.equals("OPTIONAL")) {// 固件非强制升级
                        Log.d("枕头不为强制升级");
                        // 显示更新标志
                        mHandler.sendEmptyMessage(0);
                    } else {// 固件无需升级
                        Log.d("枕头无升级");
                        // 隐藏更新标志
                        mHandler.sendEmptyMessage(1);
                    }

                } else {// 服务器返回错误值
                    Log.d("参数错误：" + message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("服务器错误");
            }
        }
    };

    /**
     * Parses the S2 update reply. Unlike callback, it stores the download URL, MD5, CRC and
     * upgrade duration, and it only ever shows the button, never hides it.
     */
    com.squareup.okhttp.Callback s2callback = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
        }

        @Override
        public void onResponse(Response response) throws IOException {
            String responseString = response.body().string();
            Log.d("服务器返回结果：" + responseString);
            try {
                JSONObject responseJson = new JSONObject(responseString);
                String message = responseJson.getString("message");// 服务器返回结果
                // Any message not listed, and any of the three "not" cases, changes nothing on
                // screen, so the button stays hidden from onResume.
                switch (message) {
                    case "OK":// 服务器成功返回
                        // 需要升级
                        JSONObject resultJson = responseJson.getJSONObject("result");
                        //备注
                        String desc;
                        // Both "zh" and "zh_TW" use the Chinese note, and every other language
                        // uses the English one.
                        String language = CacheUtils.getString(PillowInfoActivity.this, "LANGUAGE", "zh");
                        if (language.equals("zh") || (language.equals("zh_TW"))) {
                            desc = resultJson.optString("note");// 中文备注
                        } else {
                            desc = resultJson.optString("note_english");// 英语备注
                        }
                        long releaseTime = resultJson.optLong("effective_date");// 发布时间
                        String size = resultJson.optString("size");// 固件大小
                        String version = resultJson.optString("version");// 固件版本
                        String downloadUrl = resultJson.optString("downloadUrl");// 下载链接
                        String md5 = resultJson.optString("md5");//固件的MD5
                        int upgTime = resultJson.optInt("upgTime");//升级时长

                        upVersion = version;
                        upSize = size;
                        upDesc = desc;
                        // effective_date is read as epoch milliseconds and formatted as
                        // yyyy-MM-dd. A missing field gives 0, which formats as the start of the
                        // epoch.
                        upTime = DateUtil.dateToString("yyyy-MM-dd", new Date(releaseTime));
                        updownloadUrl = downloadUrl;
                        upmd5 = md5;
                        predictTime = upgTime;
                        //CRC
                        String crc32 = resultJson.optString("crc32");
                        // The CRC is written to application-wide cache, so the update flow after
                        // the update screen can read it later.
                        CacheUtils.putString(SnailApplication.getApplication(), "CRC_32", crc32);
                        //升级状态
                        String smartDeviceStatus = resultJson.optString("smartDeviceStatus");
                        // Any status other than "none", including an empty string when the field
                        // is missing, shows the update button.
                        if (!smartDeviceStatus.equals("none")) {
                            mHandler.sendEmptyMessage(0);
                        }
                        break;
                    case "error-accesskey":// Accesskey有误或者没有
                    case "expired-accesskey":// Accesskey过期
                        Log.d("Accesskey过期");
                        // 重新获取accesskey
                        long nowTime = System.currentTimeMillis();
                        // After an access-key error, the key is fetched again and then the check
                        // is retried with this same callback. The retry can repeat for as long as
                        // the server keeps returning a key error.
                        Httputil.getAcessKeyFormNet(PillowInfoActivity.this, nowTime, SnailApplication.DevicesID);
                        // 再次获取检查更新
                        Httputil.updataPillow(PillowInfoActivity.this, s2callback);
                        break;
                    case "appversion-not-exist":// app版本不存在
                        Log.e("app版本不存在");
                        break;
                    case "version-not-exist"://设备版本不存在
                        Log.e("设备版本不存在");
                        break;
                    case "version-not-upgrade"://设备不需要升级
                        Log.e("设备不需要升级");
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("服务器错误");
            }
        }
    };

    /**
     * 解绑请求的返回
     */
    com.squareup.okhttp.Callback removeCallback = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            // A network failure is reported as a server error through message 2, which also
            // dismisses the unbind HUD.
            mHandler.sendEmptyMessage(2);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            String respnseString = response.body().string();
            if (SnailApplication.DEBUG) {
                Log.d("服务器返回结果：" + respnseString);
            }
            try {
                JSONObject jsonObject = new JSONObject(respnseString);
                String message = jsonObject.getString("message");
                switch (message) {
                    // "data-not-exists" is handled as success, so an unbind that the server
                    // doesn't know about still clears the local binding.
                    case "OK":
                    case "data-not-exists":
                        JSONObject result = jsonObject.getJSONObject("result");
                        // The value is not used, but getLong throws JSONException when lastUpload
                        // is missing. The reply then goes to the catch below and is reported as a
                        // failure.
                        result.getLong("lastUpload");
                        if (SnailApplication.DEBUG) {
                            Log.d("服务器解绑成功");
                        }
                        SleepDaoFactory.pillowRingsDao.deleteAll();
                        String deviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                        // The S2 unbind analytics call is made only when a serial number is
                        // cached. The generic cancelBinding report below always runs and falls
                        // back to "0".
                        if (deviceModel.equals("S2")) {
                            String SN = CacheUtils.getString(PillowInfoActivity.this, "BING_DEVICE_SN", "");// 枕头序列号
                            if (!TextUtils.isEmpty(SN)) {
                                SensorsUtils.s2BindSetting(SnailApplication.getApplication(), "Unbind", SN);
                            }
                        }
                        //设备解绑
                        String sn = CacheUtils.getString(PillowInfoActivity.this, "BING_DEVICE_SN", "0");
                        SensorsUtils.getPillowInfo(PillowInfoActivity.this, "cancelBinding", "BLE", sn);
                        //取消设备的音乐播放状态
                        BluetoothEvent pillowMusicStopevent = new BluetoothEvent(EventType.RESET_MUSIC_STATE);
                        EventBus.getDefault().post(pillowMusicStopevent);

                        // With a connection, the pillow is told to unbind: S1 through a GATT write
                        // of 0x01 and S2 through a queued command. Without one, pending commands
                        // are dropped and all connections are closed.
                        if (SnailApplication.isBleConnected) {
                            switch (deviceModel) {
                                case "S1":
                                    byte[] value = new byte[]{0x01};
                                    WriteCommand.getIntance().writeCommand(SnailApplication.bluetoothMain.bluetoothGatt,
                                            BleUUID.CHARACTERISTIC_BIND_WR_CANCEL_BIND_FOR_ANDROID, value);
                                    break;
                                case "S2":
                                    SnailApplication.commandControler.addBindOrUnbindCommand(0, "");
                                    break;
                            }
                        } else {
                            SnailApplication.commandControler.deleteAll();
                            SnailApplication.bluetoothMain.disconnectall();
                        }
                        // Clearing the cached MAC makes a later UNBIND_RESULT event take its
                        // empty-MAC branch. The other keys put setPillowData and the binding
                        // checks back to an unbound state.
                        SleepDaoFactory.pillowRingsDao.deleteAll();
                        CacheUtils.putString(PillowInfoActivity.this, "BING_DEVICE_MAC", "");// 清空本地Mac地址
                        CacheUtils.putString(PillowInfoActivity.this, "BING_DEVICE_SN", "");// 清空本地的序列号信息
                        CacheUtils.putString(PillowInfoActivity.this, "BING_DEVICE_NAME", "");// 清空枕头名称信息
                        CacheUtils.putInt(PillowInfoActivity.this, "MODE_STATE", 1);//绑定恢复控制模式
                        CacheUtils.putString(PillowInfoActivity.this, "BING_DEVICE_VERSION", "0");//清空枕头的版本号
                        CacheUtils.putInt(PillowInfoActivity.this, "IS_BINDING_PILLOW", 0);
                        CacheUtils.putBoolean(PillowInfoActivity.this, "is_first_binding", true);
                        CacheUtils.putBoolean(PillowInfoActivity.this, "IS_SHOW_PILLOW_UPDIALOG", true);
                        CacheUtils.putInt(PillowInfoActivity.this, "sleepState", 0);
                        CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_MCU", "");//清空枕头的固件版本号
                        // Dismissing the HUD touches views, so it is posted to the main thread
                        // because this callback runs outside it.
                        PillowInfoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                offPillowressHUD.dismiss();// 取消请求解绑弹窗
                                Log.d("取消解绑弹窗");
                            }
                        });
                        // finish() runs the overridden cleanup. With MODE_STATE just set to 1, the
                        // switch may still show pillow mode, since the view hasn't been refreshed.
                        finish();
                        break;
                    // The key is refreshed and the same remove POST is sent again with this
                    // callback, so the unbind retries for as long as the server reports a key
                    // error.
                    case "error-accesskey":
                    case "expired-accesskey":
                        // 重新获取accesskey
                        String pillowMac = CacheUtils.getString(PillowInfoActivity.this, "BING_DEVICE_MAC", "");
                        OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                        String userid = CacheUtils.getString(PillowInfoActivity.this, "LOGIN_USER", "default");
                        long nowTime = System.currentTimeMillis();
                        Httputil.getAcessKeyFormNet(PillowInfoActivity.this, nowTime, SnailApplication.DevicesID);
                        String url = Httputil.baseurl + "/snail/v1/userPillow/remove";
                        Map<String, Object> map = new HashMap<>();
                        map.put("user", userid);// userID
                        map.put("pillow", pillowMac);// pillowMac
                        map.put("device", SnailApplication.DevicesID);
                        RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                        Request request = new Request.Builder().url(url).post(formbody).build();
                        Call call = httpClient.newCall(request);
                        call.enqueue(removeCallback);
                        break;
                    default:
                        // Any other server message counts as a failed unbind.
                        mHandler.sendEmptyMessage(2);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (SnailApplication.DEBUG) {
                    Log.d("服务器错误");
                }
                // A JSON parse failure also counts as a failed unbind, so the HUD is not left
                // showing.
                mHandler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * Created together with the activity on the main thread, so its messages run there. Background
     * callbacks send codes here instead of touching the views themselves.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 枕头需要更新的标志
                    pillow_gengxin.setVisibility(View.VISIBLE);
                    break;
                case 1:// 枕头不需要更新的标志
                    pillow_gengxin.setVisibility(View.GONE);
                    break;
                // Message 2 marks a failed unbind: the unbind HUD is closed immediately and a
                // server-error notice is shown.
                case 2:
                    if (SnailApplication.DEBUG) {
                        Log.d("解绑失败");
                    }
                    offPillowressHUD.dismissImmediately();
                    Log.d("取消解绑弹窗");
                    svProgressHUD.showInfoWithStatus(PillowInfoActivity.this.getResources().getString(R.string.fuwuqi_errer));
                    break;
                // Message 3 comes only from a failed Bluetooth unbind in UNBIND_RESULT, and it
                // shows a fixed notice string.
                case 3:
                    Log.d("枕头未连接，解绑失败");
                    svProgressHUD.showInfoWithStatus("枕头未连接，解绑失败");
                    break;
                case 4:
                    // Integer percentage of log frames read so far: 30 of 120 frames gives 3000 /
                    // 120 = 25. The message reposts itself every 1000 ms until LOG_COMPLETE
                    // removes it.
                    int progress = (NotifyRecevier.readedframeCount * 100) / (NotifyRecevier.frameCount);
                    Log.d("获取当前进度：" + progress);
                    svCircleProgressBar.setProgress(progress);
                    mHandler.sendEmptyMessageDelayed(4, 1000);
                    break;

            }
        }
    };
}
