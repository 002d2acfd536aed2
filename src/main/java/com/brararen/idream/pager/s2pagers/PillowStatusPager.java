/*
 * Shows, as a fragment page, the logged-in user's avatar and name together with the pillow
 * device's connection, battery and pending-report state, and lets the user start a connection or a
 * report sync. onCreateView inflates the layout once, binds a fresh ViewHolder and wires the two
 * buttons. Init reads cached settings, the user database and static SnailApplication state and
 * redraws the views; it reruns on resume, when the page is shown again, and after a connect click.
 * The sync click and the Bluetooth-off case are posted as BluetoothEvent objects on the default
 * EventBus.
 */
package com.brararen.idream.pager.s2pagers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.view.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能:枕头连接状态页面
 */
public class PillowStatusPager extends BasePager {
    /**
     * Replaced on every onCreateView call and null before the first one, which makes Init return
     * early.
     */
    public PillowStatusPager.ViewHolder viewHolder;
    /**
     * Inflated only once and reused by later onCreateView calls, so the same view tree is rebound
     * each time.
     */
    public View view;
    /**
     * Shared instance handed out by getInstance.
     */
    public static PillowStatusPager pillowStatusPager;
    public Context mactivity;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PillowStatusPager getInstance() {
        if (pillowStatusPager == null) {
            pillowStatusPager = new PillowStatusPager();
        }
        return pillowStatusPager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView uses this context to inflate the layout and Init uses it to read cached
        // values, so onCreate has to run before either of them.
        mactivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("PillowStatusPager is onCreateView");
        if (view == null) {
            view = View.inflate(mactivity, R.layout.pillow_pager_layout, null);
        }
        // A new holder is bound on every call, so its fields point at the views of the current,
        // possibly reused, tree.
        viewHolder = new PillowStatusPager.ViewHolder(view);
        viewHolder.btSyncReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click does nothing when the cached count is 0 or less. Otherwise it requests
                // the reports over Bluetooth, or asks to turn Bluetooth on when it is off. The
                // event carries SnailApplication.reportCount, not the num read here, and is
                // flagged as a user-started, non-forced request.
                int num = CacheUtils.getInt(SnailApplication.getApplication(), "SYNC_REPORT_COUNT", 0);
                Log.d("报告数量：" + num);
                if (num > 0) {
                    if (SnailApplication.bluetoothMain.isBluetoothOpen()) {
                        BluetoothEvent event = new BluetoothEvent(EventType.NEED_TO_GETREPORT);
                        event.putExtra("REPORT_COUNT", SnailApplication.reportCount);
                        event.putExtra("FORCE_GET", false);
                        event.putExtra("GET_BY_USER", true);
                        EventBus.getDefault().post(event);
                    } else {
                        SysUtils.turnOnBluetooth(getActivity());
                    }
                }
            }
        });
        viewHolder.btConnectStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while no device is connected; a click while connected changes nothing.
                if (!SnailApplication.isBleConnected) {
                    if (SnailApplication.bluetoothMain.isBluetoothOpen()) {
                        SnailApplication.s2DeviceControl.connect();
                        // Redraws the page from whatever connectState holds once connect()
                        // returns.
                        Init();
                    } else {
                        // With Bluetooth off, this button posts an event for a subscriber to
                        // handle, whereas the sync button calls SysUtils.turnOnBluetooth directly.
                        BluetoothEvent event = new BluetoothEvent(EventType.BLUETOOTH_DISABLE);
                        EventBus.getDefault().post(event);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("PillowStatusPager is onResume");
        Init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment toggled with show/hide gets no new onResume, so redrawing here keeps the page
        // current when it becomes visible.
        if (!hidden) {
            Init();
        }
    }

    public void Init() {
        // Nothing is drawn when no login key is cached, that is, when the "default" fallback comes
        // back.
        String unique = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
        if (!unique.equals("default")) {
            // Takes the first user whose Unique property matches the cached login key.
            IDreamUser user = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list().get(0);
            //获取用户信息
            File file = new File(SnailApplication.PIC_PATH + "/user.jpg");
            // Before the first onCreateView there is no holder, so the method returns without
            // touching any views.
            if (viewHolder != null) {
                // Without the avatar file, the image view keeps whatever image it already had.
                if (file.exists()) {
                    if (viewHolder != null && viewHolder.imgHead != null) {
                        viewHolder.imgHead.setImageBitmap(getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
                    }
                }
                String name = user.getUserName();
                // The literal text "null" is treated like an empty name, and the placeholder
                // string is shown instead.
                if (!"null".equals(name) && !StringUtils.isEmpty(name)) {
                    viewHolder.tvUserName.setText(name);
                } else {
                    viewHolder.tvUserName.setText(getResources().getString(R.string.empty_name));
                }
            } else {
                return;
            }

            //连接状态
            switch (SnailApplication.connectState) {
                case 0://未连接
                    viewHolder.pbBattery.setVisibility(View.GONE);
                    viewHolder.imgBattery.setImageResource(R.drawable.s2_znzlij_dc_dark);
                    viewHolder.tvNotConnected.setVisibility(View.VISIBLE);
                    viewHolder.tvBattery.setVisibility(View.GONE);
                    // Alpha 0.3 only dims the sync button; its click listener still runs and
                    // checks the cached count on its own.
                    viewHolder.btSyncReport.setAlpha(0.3f);
                    viewHolder.tvReportInfo.setText(getResources().getString(R.string.device_no_report));
                    viewHolder.btConnectStatus.setVisibility(View.VISIBLE);
                    viewHolder.btConnectStatus.setText(getResources().getString(R.string.yiduankai));
                    viewHolder.btConnectStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.pillow_status_disconnected));
                    viewHolder.imgConnecting.setVisibility(View.GONE);
                    // Stops the spinner that state 1 may have started.
                    viewHolder.imgConnecting.clearAnimation();
                    break;
                case 1://连接中
                    viewHolder.pbBattery.setVisibility(View.GONE);
                    viewHolder.imgBattery.setImageResource(R.drawable.s2_znzlij_dc_dark);
                    viewHolder.tvNotConnected.setVisibility(View.VISIBLE);
                    viewHolder.tvBattery.setVisibility(View.GONE);
                    viewHolder.tvReportInfo.setText(getResources().getString(R.string.device_no_report));
                    viewHolder.btSyncReport.setAlpha(0.3f);
                    viewHolder.btConnectStatus.setVisibility(View.GONE);
                    viewHolder.imgConnecting.setVisibility(View.VISIBLE);
                    // Any earlier rotation is cleared before a new one starts, so each Init call
                    // in this state restarts the spin from 0 degrees.
                    viewHolder.imgConnecting.clearAnimation();
                    // Turns the image a full 360 degrees about its own centre (0.5, 0.5 relative
                    // to itself) every 2000 ms, at constant speed and without end, until another
                    // state clears it.
                    RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    LinearInterpolator lin = new LinearInterpolator();
                    rotate.setInterpolator(lin);
                    rotate.setDuration(2000);// 设置动画持续周期
                    rotate.setRepeatCount(Animation.INFINITE);// 设置重复次数
                    rotate.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
                    rotate.setStartOffset(10);// 执行前的等待时间
                    viewHolder.imgConnecting.startAnimation(rotate);
                    break;
                case 2://已连接
                    // Battery percentage from the cache, 0 when absent. With a maximum of 100 the
                    // bar shows it directly; for example, 73 fills the bar to 73% and sets the
                    // text to "73%".
                    int batter = CacheUtils.getInt(getActivity(), "BING_DEVICE_BATTERY", 0);
                    viewHolder.imgBattery.setImageResource(R.drawable.battery);
                    viewHolder.pbBattery.setMax(100);
                    viewHolder.pbBattery.setVisibility(View.VISIBLE);
                    viewHolder.pbBattery.setProgress(batter);
                    viewHolder.tvNotConnected.setVisibility(View.GONE);
                    viewHolder.tvBattery.setVisibility(View.VISIBLE);
                    viewHolder.tvBattery.setText(batter + "%");
                    viewHolder.btConnectStatus.setVisibility(View.VISIBLE);
                    viewHolder.btConnectStatus.setText(getResources().getString(R.string.yilianjie));
                    viewHolder.btConnectStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.pillow_status_button));
                    viewHolder.imgConnecting.setVisibility(View.GONE);
                    viewHolder.imgConnecting.clearAnimation();
                    int num = CacheUtils.getInt(SnailApplication.getApplication(), "SYNC_REPORT_COUNT", 0);
                    // From 06:00 through 19:59, any positive count enables the button. For
                    // example, at hour 14 with num 2 the text is "2" followed by the has-report
                    // string.
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    if (hour >= 6 && hour < 20 && num > 0) {
                        viewHolder.btSyncReport.setAlpha(1f);
                        viewHolder.tvReportInfo.setText(num + getResources().getString(R.string.device_has_report2));
                    } else {
                        // Outside that window, or when num is 0, the sleeping flag decides. While
                        // sleeping, num must be at least 2 to enable the button, so num 1 at 23:00
                        // stays dimmed. When not sleeping, any positive num enables it.
                        boolean isSleeping = CacheUtils.getBoolean(SnailApplication.getApplication(), "IS_PILLOW_SLEEPING", false);

                        boolean stop_sleep_without_s2 = CacheUtils.getBoolean(getActivity(), "STOP_SLEEP_WITHOUT_S2", false);
                        // If stop_sleep_without_s2 and isSleeping are both false and num is 0,
                        // this else branch gives the same dimmed result as the inner one. If only
                        // stop_sleep_without_s2 is true with num 0, the inner else dims the button
                        // as well.
                        if (stop_sleep_without_s2 || isSleeping || num > 0) {
                            if (isSleeping && num > 1) {
                                viewHolder.btSyncReport.setAlpha(1f);
                                viewHolder.tvReportInfo.setText(num + getResources().getString(R.string.device_has_report2));
                            } else if (!isSleeping && num > 0) {
                                viewHolder.btSyncReport.setAlpha(1f);
                                viewHolder.tvReportInfo.setText(num + getResources().getString(R.string.device_has_report2));
                            } else {
                                viewHolder.btSyncReport.setAlpha(0.3f);
                                viewHolder.tvReportInfo.setText(getResources().getString(R.string.device_no_report));
                            }
                        } else {
                            viewHolder.btSyncReport.setAlpha(0.3f);
                            viewHolder.tvReportInfo.setText(getResources().getString(R.string.device_no_report));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Fields are package-private so the binder in the same package can assign them. The
     * constructor binds at once, so a new holder's fields are non-null whenever the layout
     * contains every id.
     */
    public static class ViewHolder {
        @BindView(R.id.img_head)
        CircleImageView imgHead;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_pillow_status)
        TextView tvPillowStatus;
        @BindView(R.id.img_connecting)
        ImageView imgConnecting;
        @BindView(R.id.bt_connect_status)
        Button btConnectStatus;
        @BindView(R.id.img_battery)
        ImageView imgBattery;
        @BindView(R.id.pb_battery)
        ProgressBar pbBattery;
        @BindView(R.id.bangding_dianchi_xinxi)
        RelativeLayout bangdingDianchiXinxi;
        @BindView(R.id.tv_not_connected)
        TextView tvNotConnected;
        @BindView(R.id.tv_battery)
        TextView tvBattery;
        @BindView(R.id.tv_report_info)
        TextView tvReportInfo;
        @BindView(R.id.bt_sync_report)
        Button btSyncReport;

        ViewHolder(View view) {
            new PillowStatusPager$ViewHolder$$ViewBinder<PillowStatusPager.ViewHolder>().bind(this, view);
        }
    }

    /**加载本地图片*/
    public static Bitmap getLoacalBitmap(String url) {
        // Returns null when the file cannot be opened or the stream cannot be decoded. Only
        // FileNotFoundException is caught on opening, and it is printed.
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // fis stays null only when opening failed, so close is called only on a stream that
            // was actually opened.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
