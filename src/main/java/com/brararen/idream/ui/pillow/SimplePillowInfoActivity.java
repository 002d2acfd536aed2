/*
 * Shows the bound pillow's status page. At setup it reads the model picture, user name, battery
 * level, days since binding and pending report count from preferences and the user table.
 * Bluetooth events arriving through EventBus on the main thread update the reconnect label, a
 * spinning connecting icon and the report row. Tapping the report row opens a sync dialog. Its
 * start and retry buttons send a command to the pillow and drive a timed progress bar through
 * SyncHandler messages until GET_ALL_REPORT_COMPLETE marks success or a 50-second timeout marks
 * failure. updateSyncStatus maps status codes onto the dialog's views and can swap the dialog for
 * a wake-tips dialog when the device is not bound.
 */
package com.brararen.idream.ui.pillow;

import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.SysUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.ByteUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimplePillowInfoActivity extends BaseActivity {
    /**
     * These fields are bound by ButterKnife in initView and stay null until then, so any code that
     * touches them must run after initView.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_titleBar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.img_pillow)
    ImageView imgPillow;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_battery_num)
    TextView tvBatteryNum;
    @BindView(R.id.tv_battery_tittle)
    TextView tvBatteryTittle;
    @BindView(R.id.tv_howlong)
    TextView tvHowlong;
    @BindView(R.id.tv_not_transport_pre)
    TextView tvNotTransportPre;
    @BindView(R.id.tv_not_transport_count)
    TextView tvNotTransportCount;
    @BindView(R.id.tv_not_transport_suffix)
    TextView tvNotTransportSuffix;
    @BindView(R.id.tv_transport_report)
    TextView tvTransportReport;
    @BindView(R.id.img_connecting)
    ImageView imgConnecting;
    @BindView(R.id.tv_reconnect)
    TextView tvReconnect;

    /**
     * Created in onCreate. In this class it is only dismissed, when GET_ALL_REPORT_COMPLETE
     * arrives while it is showing.
     */
    com.bigkoo.svprogresshud.SVProgressHUD progressHud30;
    /**
     * Copied from the REPORT_COUNT preference in initListener and on GET_INFO_COMPLETE; the sync
     * dialog's text embeds this value.
     */
    int reportCount = 0;
    /**
     * Created in onCreate and dereferenced in onDestroy and in the dialog's click handlers.
     */
    SyncHandler syncHandler;
    /**
     * Set true by the dialog's start and retry buttons and false by its resolve-later link. While
     * it is false and the device is unbound, updateSyncStatus replaces the sync dialog with the
     * wake tips.
     */
    boolean syncRequested = false;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Inflates the page and binds the annotated fields; initListener reads those fields, so it
        // has to run after this.
        setContentView(R.layout.activity_simple_pillow_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        // A missing model preference counts as S1; any model other than S1 or S2 keeps the image
        // set in the layout.
        switch (PrefsUtils.getString("BING_DEVICE_MODEL", "S1")) {
            case "S1":
                imgPillow.setImageResource(R.drawable.pic_smart_pillow_two_znzxq);
                break;
            case "S2":
                imgPillow.setImageResource(R.drawable.pic_smart_pillow_one_znzxq);
                break;
            default:
                break;
        }
        // greenDAO's unique() gives null when the user table has no row, and then the name view
        // keeps its layout text.
        IDreamUser user = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
        if (user != null) {
            String userName = user.getUserName();
            tvUsername.setText(userName);
        }

        // A missing battery value falls back to 0 and is shown as 0%.
        int batteryLevel = PrefsUtils.getInt(this, "BING_DEVICE_BATTERY", 0);
        tvBatteryNum.setText(batteryLevel + "%");

        reportCount = PrefsUtils.getInt(SnailSleepApplication.getApplicationInstance(), "REPORT_COUNT", 0);
        // Above zero, the row shows the count and enables the report link. At zero or below, it
        // shows the no-report text, hides the count and suffix, and disables the link so taps do
        // nothing. GET_INFO_COMPLETE repeats this same logic.
        if (reportCount > 0) {
            tvNotTransportPre.setText(R.string.pillow_report_not_transport_pre);
            tvNotTransportCount.setText(reportCount + "");
            tvNotTransportCount.setVisibility(View.VISIBLE);
            tvNotTransportSuffix.setVisibility(View.VISIBLE);
            tvTransportReport.setEnabled(true);
        } else {
            tvNotTransportPre.setText(R.string.device_no_report);
            tvNotTransportCount.setVisibility(View.GONE);
            tvNotTransportSuffix.setVisibility(View.GONE);
            tvTransportReport.setEnabled(false);
        }

        // connectState 1 on an unbound device starts the spinner; connectState 2 shows the
        // connected label, disabled so it cannot start a reconnect.
        if (!SnailSleepApplication.isDeviceBound && SnailSleepApplication.connectState == 1) {
            initLocale();
        }
        if (SnailSleepApplication.connectState == 2) {
            tvReconnect.setText(getText(R.string.pillow_connected));
            tvReconnect.setEnabled(false);
            tvReconnect.setVisibility(View.VISIBLE);
        }
        long currentTimeMillis = System.currentTimeMillis();
        long bindTime = PrefsUtils.getLong(this, "PILLOW_BIND_TIME", currentTimeMillis);
        // Whole days since binding, truncated by integer division: 36 hours gives 1. With no
        // stored bind time the default is now, so the result is 0.
        long df = (currentTimeMillis - bindTime) / 1000 / 60 / 60 / 24;
        tvHowlong.setText(df + "");
    }

    @Override
    protected void onDestroy() {
        // Drops pending progress (9) and timeout (1) messages so they cannot update the dialog
        // after the activity is gone.
        syncHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to this destroyed activity.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        progressHud30 = new com.bigkoo.svprogresshud.SVProgressHUD(this);
        syncHandler = new SimplePillowInfoActivity.SyncHandler(this);
    }

    /**
     * tv_transport_report reaches this handler only while it is enabled, which initListener and
     * the event handler allow only while reportCount is above zero.
     */
    @OnClick({R.id.iv_back, R.id.tv_reconnect, R.id.tv_transport_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_reconnect:
                // With Bluetooth on, model S1 reconnects through bleScanner and S2 through
                // pillowManager, and any other model does nothing. With Bluetooth off, the user is
                // asked to enable it instead.
                if (SnailSleepApplication.bleScanner.isBluetoothEnabled()) {
                    switch (PrefsUtils.getString("BING_DEVICE_MODEL", "S1")) {
                        case "S1":
                            SnailSleepApplication.bleScanner.reconnect();
                            break;
                        case "S2":
                            SnailSleepApplication.pillowManager.connect();
                            break;
                        default:
                            break;
                    }
                } else {
                    SysUtils.requestBluetoothEnable(this);
                }
                break;
            case R.id.tv_transport_report:
                showSyncReportDialog();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothEvent(BluetoothEvent event) {
        switch (event.getType()) {
            case DEVICE_CONNECTING:
                LogUtils.debug("枕头连接中");
                initLocale();
                break;
            case DEVICE_CONNECT_STATUS:
                // This event is handled as a disconnect: the reconnect label is re-enabled, the
                // spinner stops and the report row falls back to the no-report state.
                LogUtils.debug("枕头断开连接");
                tvReconnect.setText(getText(R.string.pillow_disconnected));
                tvReconnect.setEnabled(true);
                tvReconnect.setVisibility(View.VISIBLE);
                initActivityCollector();
                tvNotTransportPre.setText(R.string.device_no_report);
                tvNotTransportCount.setVisibility(View.GONE);
                tvNotTransportSuffix.setVisibility(View.GONE);
                tvTransportReport.setEnabled(false);
                break;
            case GET_INFO_COMPLETE:
                LogUtils.debug("枕头信息获取完毕");
                tvReconnect.setText(getText(R.string.pillow_connected));
                tvReconnect.setEnabled(false);
                tvReconnect.setVisibility(View.VISIBLE);
                initActivityCollector();

                // Battery and report count are reloaded from preferences rather than read from the
                // event, and IS_PILLOW_SLEEPING is reset to false.
                int batteryLevel = PrefsUtils.getInt(this, "BING_DEVICE_BATTERY", 0);
                tvBatteryNum.setText(batteryLevel + "%");

                reportCount = PrefsUtils.getInt(SnailSleepApplication.getApplicationInstance(), "REPORT_COUNT", 0);
                PrefsUtils.saveBoolean("IS_PILLOW_SLEEPING", false);
                if (reportCount > 0) {
                    tvNotTransportPre.setText(R.string.pillow_report_not_transport_pre);
                    tvNotTransportCount.setText(reportCount + "");
                    tvNotTransportCount.setVisibility(View.VISIBLE);
                    tvNotTransportSuffix.setVisibility(View.VISIBLE);
                    tvTransportReport.setEnabled(true);
                } else {
                    tvNotTransportPre.setText(R.string.device_no_report);
                    tvNotTransportCount.setVisibility(View.GONE);
                    tvNotTransportSuffix.setVisibility(View.GONE);
                    tvTransportReport.setEnabled(false);
                }
                break;
            case DEVICE_CONNECT_TIMEOUT:
                LogUtils.debug("设备连接超时");
                tvReconnect.setText(getText(R.string.pillow_disconnected));
                tvReconnect.setEnabled(true);
                tvReconnect.setVisibility(View.VISIBLE);
                imgConnecting.setVisibility(View.GONE);
                initActivityCollector();
                break;
            case GET_ALL_REPORT_COMPLETE:
                // Completion of the sync. An open dialog moves to status 3, which fills the bar
                // and cancels both pending handler messages, and the page's report row is reset to
                // empty.
                LogUtils.debug("获取所有报告完成");
                if (progressHud30 != null && progressHud30.isShowing()) {
                    progressHud30.dismiss();
                }
                if (syncDialog != null && syncDialog.isShowing()) {
                    updateSyncStatus(syncViewHolder, 3);
                }
                tvNotTransportPre.setText(R.string.device_no_report);
                tvNotTransportCount.setVisibility(View.GONE);
                tvNotTransportSuffix.setVisibility(View.GONE);
                tvTransportReport.setEnabled(false);
                break;
            default:
                break;
        }
    }

    private void initLocale() {
        // Puts the connecting icon in place of the reconnect label. The icon spins about its own
        // centre, one turn per 2000 ms, repeating without end (repeat count -1), after a 10 ms
        // start offset.
        tvReconnect.setVisibility(View.GONE);
        imgConnecting.setVisibility(View.VISIBLE);

        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(2000);
        animation.setRepeatCount(-1);
        animation.setFillAfter(true);
        animation.setStartOffset(10);
        imgConnecting.startAnimation(animation);
    }

    private void initActivityCollector() {
        // cancel stops a running animation and clearAnimation detaches it; with no animation set,
        // only the clear and the hide run.
        Animation animation = imgConnecting.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        imgConnecting.clearAnimation();
        imgConnecting.setVisibility(View.GONE);
    }

    // 9 advances the sync progress bar, 1 marks the sync as timed out
    class SyncHandler extends Handler {
        WeakReference<SimplePillowInfoActivity> activityRef;

        public SyncHandler(SimplePillowInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted 50000 ms after start or retry. Unless status 3 or onDestroy removes it
                // first, it shows the failed state.
                case 1:
                    SimplePillowInfoActivity.this.updateSyncStatus(SimplePillowInfoActivity.this.syncViewHolder, 4);
                    break;
                case 9:
                    // syncViewHolder stays null until the dialog has been opened once, so a 9
                    // arriving earlier does nothing.
                    if (SimplePillowInfoActivity.this.syncViewHolder != null) {
                        int progress = SimplePillowInfoActivity.this.syncViewHolder.progress.getProgress();
                        // With max 10000 and a start at 0, 56 steps reach 9520, which is still
                        // below 9560, so a 57th step lands on 9690 about 16.8 s after the first.
                        // The next check stops rescheduling, and the bar holds at 9690 until
                        // status 3 sets 10000.
                        if (progress < 9560) {
                            progress += 170;
                            SimplePillowInfoActivity.this.syncViewHolder.progress.setProgress(progress);
                            SimplePillowInfoActivity.this.syncHandler.sendEmptyMessageDelayed(9, 300);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Views of the sync dialog, found by ButterKnife in the constructor; showSyncReportDialog
     * makes a fresh holder each time it opens the dialog.
     */
    static class ViewHolder {
        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.ll_not_connected)
        LinearLayout llNotConnected;
        @BindView(R.id.ll_failed)
        LinearLayout llFailed;
        @BindView(R.id.tv_sync_status)
        TextView tvSyncStatus;
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.ll_sync_ing)
        LinearLayout llSyncIng;
        @BindView(R.id.tv_has_report)
        TextView tvHasReport;
        @BindView(R.id.ll_need_to_sync)
        LinearLayout llNeedToSync;
        @BindView(R.id.bt_start_sync)
        Button btStartSync;
        @BindView(R.id.bt_retry)
        Button btRetry;
        @BindView(R.id.bt_view_report)
        Button btViewReport;
        @BindView(R.id.tv_resolve_later)
        TextView tvResolveLater;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder of the most recently opened sync dialog; handler messages and the completion event
     * update whichever dialog it points to.
     */
    ViewHolder syncViewHolder;

    /**
     * Replaced by a new dialog on every showSyncReportDialog call.
     */
    AlertDialog syncDialog;

    private void showSyncReportDialog() {
        // The dialog is non-cancelable, so back cannot close it; it closes only through the
        // dismiss calls in its buttons and in updateSyncStatus.
        syncDialog = new AlertDialog.Builder(this).create();
        syncDialog.setCancelable(false);
        if (!syncDialog.isShowing()) {
            // Both sleep flags are cleared before the Bluetooth check, so they are reset even when
            // the dialog does not open.
            PrefsUtils.saveBoolean("IS_PILLOW_SLEEPING", false);
            PrefsUtils.saveBoolean("STOP_SLEEP_WITHOUT_S2", false);
            LogUtils.debug("显示同步报告的弹窗");
            // With Bluetooth off, the dialog is not shown and the user is asked to enable
            // Bluetooth.
            if (SnailSleepApplication.bleScanner.isBluetoothEnabled()) {
                if (!syncDialog.isShowing()) {
                    syncDialog.show();
                    // A transparent window background lets the layout's own shape show through.
                    // The size is then fixed at 280 by 340 dp, applied after show().
                    syncDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams params = syncDialog.getWindow().getAttributes();
                    params.height = ScreenUtils.dpToPx(340);
                    params.width = ScreenUtils.dpToPx(280);
                    syncDialog.getWindow().setAttributes(params);
                    // Inflated without a parent and set after sizing; the new ViewHolder replaces
                    // any earlier one in syncViewHolder.
                    View view = View.inflate(this, R.layout.report_dialog_layout, null);
                    syncDialog.setContentView(view);
                    syncViewHolder = new ViewHolder(view);
                    // 10000 is the scale that SyncHandler's 170-unit steps and status 3's final
                    // value assume.
                    syncViewHolder.progress.setMax(10000);
                    // Joins the two string resources around reportCount with no added spacing.
                    syncViewHolder.tvHasReport.setText(getResources().getString(R.string.device_has_report)
                            + reportCount
                            + getResources().getString(R.string.device_has_report2));
                    // If the device is unbound and no sync was requested, updateSyncStatus first
                    // swaps this dialog for the wake tips, then applies status 1.
                    updateSyncStatus(syncViewHolder, 1);
                    syncViewHolder.btStartSync.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            LogUtils.debug("点击同步报告按钮");
                            // Reset first so the SyncHandler steps start from 0.
                            syncViewHolder.progress.setProgress(0);
                            if (SnailSleepApplication.bleScanner.isBluetoothEnabled()) {
                                syncRequested = true;
                                // Only when the GATT link is up is a command sent. Otherwise
                                // pillowManager.connect is called, yet the dialog still enters the
                                // syncing state and the 50 s deadline still starts.
                                if (SnailSleepApplication.bleScanner.gattConnected) {
                                    // between 06:00 and 20:00 the manager handles the sync, otherwise the command is sent directly
                                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                                    // Hours 6 through 19 send commandOp192 alone; hours 0 to 5 and
                                    // 20 to 23 send commandOp193 plus frameIndex. For example,
                                    // 19:59 gives hour 19 and takes the first branch, while 20:00
                                    // takes the second.
                                    if (hour >= 6 && hour < 20) {
                                        CommandSender.sendPacket(PillowCommands.commandOp192);
                                    } else {
                                        LogUtils.debug("添加同步报告的命令");
                                        // The buffer holds exactly commandOp193.length + 2 bytes.
                                        // More than two bytes from shortToBytes would throw
                                        // BufferOverflowException, and fewer would leave a
                                        // trailing zero byte in array().
                                        CommandSender.sendPacket(ByteBuffer.allocate(PillowCommands.commandOp193.length + 2)
                                                .put(PillowCommands.commandOp193)
                                                .put(ByteUtils.shortToBytes(PillowNotifyHandler.frameIndex)).array());
                                    }
                                } else {
                                    SnailSleepApplication.pillowManager.connect();
                                }
                                // Status 2 disables the start button. The immediate 9 starts the
                                // progress steps, and the delayed 1 is the failure deadline.
                                updateSyncStatus(syncViewHolder, 2);
                                syncHandler.sendEmptyMessage(9);
                                syncHandler.sendEmptyMessageDelayed(1, 50000);
                                syncViewHolder.tvResolveLater.setVisibility(View.GONE);
                            } else {
                                SysUtils.requestBluetoothEnable(SimplePillowInfoActivity.this);
                            }
                            // Reports the click to the Sensors Data analytics SDK after the
                            // handling above.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // Retry differs from start by always sending commandOp193 with frameIndex
                    // whatever the hour; status 2 hides tvResolveLater here as well.
                    syncViewHolder.btRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            syncViewHolder.progress.setProgress(0);
                            if (SnailSleepApplication.bleScanner.isBluetoothEnabled()) {
                                syncRequested = true;
                                if (SnailSleepApplication.bleScanner.gattConnected) {
                                    LogUtils.debug("添加同步报告的命令");
                                    CommandSender.sendPacket(ByteBuffer.allocate(PillowCommands.commandOp193.length + 2)
                                            .put(PillowCommands.commandOp193)
                                            .put(ByteUtils.shortToBytes(PillowNotifyHandler.frameIndex)).array());
                                } else {
                                    SnailSleepApplication.pillowManager.connect();
                                }
                                updateSyncStatus(syncViewHolder, 2);
                                syncHandler.sendEmptyMessage(9);
                                syncHandler.sendEmptyMessageDelayed(1, 50000);
                            } else {
                                SysUtils.requestBluetoothEnable(SimplePillowInfoActivity.this);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // Resets the bar and closes the dialog; nothing else is opened from this
                    // button.
                    syncViewHolder.btViewReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            syncViewHolder.progress.setProgress(0);
                            syncDialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    syncViewHolder.tvResolveLater.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // With syncRequested false again, any later updateSyncStatus call on
                            // an unbound device switches to the wake tips.
                            syncRequested = false;
                            syncDialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    CommandSender.sendPacket(ByteBuffer.allocate(PillowCommands.commandOp193.length + 2)
                            .put(PillowCommands.commandOp193)
                            .put(ByteUtils.shortToBytes(PillowNotifyHandler.frameIndex)).array());
                }
            } else {
                SysUtils.requestBluetoothEnable(this);
            }
        } else {
            SysUtils.requestBluetoothEnable(this);
        }
    }

    /**
     * Status 1 shows the need-to-sync row and the start button, and 2 the syncing row with start
     * disabled. Status 3 shows the syncing row with the success text and view-report button, 4 the
     * failed row with retry and resolve-later, and 5 the not-connected row with start.
     */
    private void updateSyncStatus(ViewHolder viewHolder, int status) {
        // This check does not return, so the switch still updates the dismissed dialog's views;
        // syncDialog must be non-null by this point.
        if (!SnailSleepApplication.isDeviceBound && !syncRequested) {
            syncDialog.dismiss();
            showS2WakeTips();
        }
        switch (status) {
            case 1:
                viewHolder.imgStatus.setImageResource(R.drawable.bgtbts_tb_icon);
                viewHolder.llNeedToSync.setVisibility(View.VISIBLE);
                viewHolder.llFailed.setVisibility(View.GONE);
                viewHolder.llNotConnected.setVisibility(View.GONE);
                viewHolder.llSyncIng.setVisibility(View.GONE);
                viewHolder.btStartSync.setVisibility(View.VISIBLE);
                viewHolder.llNeedToSync.setEnabled(true);
                viewHolder.llNeedToSync.setAlpha(1.0f);
                viewHolder.btRetry.setVisibility(View.GONE);
                viewHolder.btViewReport.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.imgStatus.setImageResource(R.drawable.bgtbts_tb_icon);
                viewHolder.llSyncIng.setVisibility(View.VISIBLE);
                viewHolder.llNeedToSync.setVisibility(View.GONE);
                viewHolder.llFailed.setVisibility(View.GONE);
                viewHolder.llNotConnected.setVisibility(View.GONE);

                // Start stays visible but is disabled and at quarter opacity, so tapping it again
                // during a sync does nothing.
                viewHolder.btStartSync.setEnabled(false);
                viewHolder.btStartSync.setAlpha(0.25f);
                viewHolder.btStartSync.setVisibility(View.VISIBLE);
                viewHolder.btRetry.setVisibility(View.GONE);
                viewHolder.btViewReport.setVisibility(View.GONE);
                viewHolder.tvResolveLater.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.imgStatus.setImageResource(R.drawable.bgtbts_cg_icon);
                viewHolder.llSyncIng.setVisibility(View.VISIBLE);
                viewHolder.llNeedToSync.setVisibility(View.GONE);
                viewHolder.llFailed.setVisibility(View.GONE);
                viewHolder.llNotConnected.setVisibility(View.GONE);
                viewHolder.btStartSync.setVisibility(View.GONE);
                viewHolder.btRetry.setVisibility(View.GONE);
                viewHolder.btViewReport.setVisibility(View.VISIBLE);
                viewHolder.tvSyncStatus.setText(getResources().getString(R.string.sync_report_sucess));
                // Fills the bar to its 10000 maximum and cancels both the steps and the pending
                // deadline, so the 50 s timeout cannot later turn success into failure.
                viewHolder.progress.setProgress(10000);
                syncHandler.removeMessages(9);
                syncHandler.removeMessages(1);
                break;
            case 4:
                viewHolder.imgStatus.setImageResource(R.drawable.bgtbts_sb_icon);
                viewHolder.llFailed.setVisibility(View.VISIBLE);
                viewHolder.llSyncIng.setVisibility(View.GONE);
                viewHolder.llNeedToSync.setVisibility(View.GONE);
                viewHolder.llNotConnected.setVisibility(View.GONE);
                viewHolder.btStartSync.setVisibility(View.GONE);
                viewHolder.btRetry.setVisibility(View.VISIBLE);
                viewHolder.btViewReport.setVisibility(View.GONE);
                viewHolder.tvResolveLater.setVisibility(View.VISIBLE);
                // Status 4 is reached only from the timeout message, which has already been
                // consumed, so only the progress steps need removing.
                syncHandler.removeMessages(9);
                break;
            case 5:
                viewHolder.imgStatus.setImageResource(R.drawable.bgtbts_tb_icon);
                viewHolder.llNotConnected.setVisibility(View.VISIBLE);
                viewHolder.llFailed.setVisibility(View.GONE);
                viewHolder.llSyncIng.setVisibility(View.GONE);
                viewHolder.llNeedToSync.setVisibility(View.GONE);
                viewHolder.btStartSync.setVisibility(View.VISIBLE);
                viewHolder.btRetry.setVisibility(View.GONE);
                viewHolder.btViewReport.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Replaced by a new dialog on every showS2WakeTips call.
     */
    AlertDialog wakeTipsDialog;

    private void showS2WakeTips() {
        // The dialog is shown only while IS_SHOW_S2_WAKE_TIPS is true (true when unset), but its
        // window, layout and finish button are set up either way.
        boolean showTips = PrefsUtils.getBoolean(this, "IS_SHOW_S2_WAKE_TIPS", true);
        wakeTipsDialog = new AlertDialog.Builder(this).create();
        wakeTipsDialog.setCancelable(false);
        if (showTips && !wakeTipsDialog.isShowing()) {
            wakeTipsDialog.show();
        }
        wakeTipsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = wakeTipsDialog.getWindow().getAttributes();
        // Uses the same transparent-background pattern as the sync dialog, sized 280 by 440 dp.
        params.height = ScreenUtils.dpToPx(440);
        params.width = ScreenUtils.dpToPx(280);
        wakeTipsDialog.getWindow().setAttributes(params);
        wakeTipsDialog.getWindow().setAttributes(params);
        View view = View.inflate(this, R.layout.s2_connect_tips_layout, null);
        wakeTipsDialog.setContentView(view);
        ViewHolder2 viewHolder2 = new ViewHolder2(view);
        // This drawable must be an AnimationDrawable for the cast that follows, which starts its
        // frames.
        viewHolder2.imgActionTips.setImageResource(R.drawable.wake_s2_tips_dialog);
        ((AnimationDrawable) viewHolder2.imgActionTips.getDrawable()).start();
        viewHolder2.btFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Asks pillowManager to connect, then closes the tips.
                SnailSleepApplication.pillowManager.connect();
                wakeTipsDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // INVISIBLE hides the checkbox but keeps its space in the layout, unlike GONE.
        viewHolder2.cbCh.setVisibility(View.INVISIBLE);
    }

    /**
     * Views of the wake-tips dialog. Unlike ViewHolder this class is non-static, so each instance
     * holds a reference to the activity.
     */
    class ViewHolder2 {
        @BindView(R.id.img_action_tips)
        ImageView imgActionTips;
        @BindView(R.id.bt_finish)
        Button btFinish;
        @BindView(R.id.cb_ch)
        CheckBox cbCh;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
