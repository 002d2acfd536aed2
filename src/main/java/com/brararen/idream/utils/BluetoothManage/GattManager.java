/*
 * Turns the outcome of each GATT characteristic write into follow-up work for the pillow device
 * link. writeCharacteristic checks that the adapter is enabled and that the scanner's connection
 * flag is set before it writes. If either check fails, it posts a BluetoothEvent on EventBus
 * instead. handleCharacteristicResult clears the shared bleManager.operating flag and the
 * pillowManager handler's pending messages, then picks an action from the characteristic's UUID,
 * the status and the stored device version. Both methods work on statics held by
 * SnailSleepApplication, so they share one connection state, one command manager and one scanner.
 */
package com.brararen.idream.utils.BluetoothManage;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.service.TcpSocketService;
import com.brararen.idream.ui.pillow.s1.SearchingActivity;
import com.brararen.idream.utils.ByteUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SysUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 蓝牙服务事件的响应
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class GattManager {
    /**
     * Captured once, when the class is first loaded, so the application instance must already
     * exist by then. The static result handler uses it to read preferences and to stop the socket
     * service.
     */
    public static Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    public static GattManager instance;

    /**
     * 获得实例
     *
     * @return GattManager实例
     */
    public static GattManager getInstance() {
        // When instance is null, each call returns a fresh object. The class has no instance
        // fields, so every returned object behaves the same.
        if (instance != null) {
            return instance;
        } else {
            return new GattManager();
        }
    }

    /**
     * 写characteristic，失败时通过BluetoothEvent发送消息
     *
     * @param characteristic 要写的characteristic
     * @param data           要写的data
     * @return 发送命令是否成功
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean writeCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] data) {
        // This is checked before the connection flag, so with Bluetooth off the caller gets only
        // BLUETOOTH_DISABLE, never DEVICE_CONNECT_STATUS. Both refusals return false without
        // touching the characteristic.
        if (!SnailSleepApplication.bleScanner.isBluetoothEnabled()) {
            BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.BLUETOOTH_DISABLE);
            EventBus.getDefault().post(bluetoothEvent);
            return false;
        }
        if (!SnailSleepApplication.bleScanner.gattConnected) {
            BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.DEVICE_CONNECT_STATUS);
            EventBus.getDefault().post(bluetoothEvent);
            return false;
        }
        // The value is set on the characteristic object and then handed to the platform. The
        // returned boolean only says whether the platform accepted the write; the actual outcome
        // arrives later in the GATT callback.
        if (characteristic != null) {
            if (SnailSleepApplication.isFirstLaunch) {
                LogUtils.debug("发送数据：" + ByteUtils.bytesToHexSpaced(data) + "\n" + "发送数据长度：" + data.length);
            }
            characteristic.setValue(data);
            return gatt.writeCharacteristic(characteristic);
        } else {
            LogUtils.debug("设置isOpreating为false");
            SnailSleepApplication.bleManager.operating = false;
            if (SnailSleepApplication.isFirstLaunch) {
                LogUtils.debug("没有对应的characteristic");
            }
            SnailSleepApplication.bleManager.flush();
            return true;
        }
    }

    /**
     * 处理返回信息
     */
    public static void handleCharacteristicResult(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Runs for every result, success or not. Clearing operating and dropping all pending
        // pillowManager handler messages and callbacks happens before any branch, including the
        // early return for status 133.
        LogUtils.debug("设置isOpreating为false");
        SnailSleepApplication.bleManager.operating = false;
        SnailSleepApplication.pillowManager.handler.removeCallbacksAndMessages(null);
        // The stored version string loses its dots before parsing, so the default "1.05" becomes
        // 105 and "1.10" becomes 110. Most branches below act on the status only when this number
        // is 105 or below. A stored value with other non-digit characters makes Long.parseLong
        // throw.
        String data = PrefsUtils.getString(appContext, "BING_DEVICE_VERSION", "1.05").replace(".", "");
        long deviceVersion = Long.parseLong(data);
        // Status 133 on a device newer than 105 aborts whatever the UUID: the failure event is
        // posted, bleManager is reset, the GATT link is dropped, and the closing flush is skipped.
        // For version 105 or below, a 133 status goes on into the UUID switch.
        if (status == 133 && deviceVersion > 105) {
            if (SnailSleepApplication.isFirstLaunch) {
                LogUtils.debug("返回信息133");
            }
            BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.SERVICE_DISCOVERY_FAIL);
            EventBus.getDefault().post(bluetoothEvent);
            SnailSleepApplication.bleManager.reset();
            SnailSleepApplication.bleScanner.disconnectGatt();
            return;
        }
        // Cases match the lowercase string form produced by UUID.toString. An unlisted UUID does
        // nothing beyond the final flush.
        switch (characteristic.getUuid().toString()) {
            case "e48b10c7-be98-4360-9cd0-d3d7644c5aaf":// 解绑设备
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("解绑成功" + status);
                }
                // Only devices at version 105 or below get an UNBIND_RESULT event here. On success
                // the link is dropped before the event is posted.
                if (deviceVersion <= 105) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        SnailSleepApplication.bleScanner.disconnectGatt();
                        BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.UNBIND_RESULT);
                        bluetoothEvent.putBoolean("UNBIND_RESULT", true);
                        EventBus.getDefault().post(bluetoothEvent);
                    } else {
                        BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.UNBIND_RESULT);
                        bluetoothEvent.putBoolean("UNBIND_RESULT", false);
                        EventBus.getDefault().post(bluetoothEvent);
                    }
                }
                break;
            case "5a3f4892-c5d5-4a66-9631-e8f291a73d25":// 绑定
                // This branch does not depend on the device version; a failure status resets the
                // command manager.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (SnailSleepApplication.isFirstLaunch) {
                        LogUtils.debug("绑定成功");
                    }
                    SearchingActivity.initActivityCollector();
                } else {
                    if (SnailSleepApplication.isFirstLaunch) {
                        LogUtils.debug("绑定失败");
                    }
                    SnailSleepApplication.bleManager.reset();
                }
                break;
            case "75559802-eab5-42e5-9ef2-ea8e572cd9a5"://读取音乐列表
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("准备读取音乐列表");
                }
                // On success, a read command for service6Characteristic4 is enqueued ahead of the
                // closing flush call. On failure, nothing is enqueued.
                if (deviceVersion <= 105) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        BluetoothCommand command = new BluetoothCommand(GattCharacteristics.service6Characteristic4, 0, null);
                        SnailSleepApplication.bleManager.enqueue(command);
                    } else {
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.debug("没有音乐列表需要同步");
                        }
                    }
                }
                break;
            case "e81bc7b2-293a-4677-9200-620b823fa5e5"://开始睡眠
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("开始睡眠返回" + status);
                }
                break;
            case "11403ba4-ee78-4801-b99c-8971d02d53c7"://查找绑定者信息
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("查找绑定者信息返回");
                }
                if (deviceVersion <= 105) {
                    switch (status) {
                        case BluetoothGatt.GATT_SUCCESS://绑定信息一致
                            if (SnailSleepApplication.isFirstLaunch) {
                                LogUtils.debug("信息一致");
                            }
                            break;
                        case 3://信息不一致,清空列表,发送绑定信息失效
                            if (SnailSleepApplication.isFirstLaunch) {
                                LogUtils.debug("信息不一致,清空列表,发送绑定信息失效");
                            }
                            SnailSleepApplication.bleManager.reset();
                            BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.BIND_STATUS_DISABLE);
                            EventBus.getDefault().post(bluetoothEvent);
                            break;

                        // Here 133 only posts SERVICE_DISCOVERY_FAIL, without the reset and
                        // disconnect of the early 133 path, because that path covers only versions
                        // above 105. Any status other than 0, 3 or 133 is ignored.
                        case 133://返回信息133
                            if (SnailSleepApplication.isFirstLaunch) {
                                LogUtils.debug("返回信息133");
                            }
                            bluetoothEvent = new BluetoothEvent(BluetoothEventType.SERVICE_DISCOVERY_FAIL);
                            EventBus.getDefault().post(bluetoothEvent);
                        default:
                            break;
                    }
                }
                break;

            case "816e86bd-e122-4e37-b9a7-741df9b79a10"://校验A2DP绑定信息
                if (SnailSleepApplication.isFirstLaunch)
                    LogUtils.debug("校验A2DP绑定信息");
                // Unlike the bind-owner check above, every non-success status counts as a
                // mismatch. Besides the reset and the event, the saved IS_BINDING_PILLOW flag is
                // set to 0.
                if (deviceVersion <= 105) {
                    switch (status) {
                        case BluetoothGatt.GATT_SUCCESS://信息一致
                            if (SnailSleepApplication.isFirstLaunch) {
                                LogUtils.debug("信息一致");
                            }
                            break;
                        default://信息不一致
                            if (SnailSleepApplication.isFirstLaunch) {
                                LogUtils.debug("信息不一致");
                            }
                            SnailSleepApplication.bleManager.reset();
                            BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.BIND_STATUS_DISABLE);
                            EventBus.getDefault().post(bluetoothEvent);
                            PrefsUtils.saveInt(appContext, "IS_BINDING_PILLOW", 0);
                            break;
                    }
                }
                break;
            case "30ac0f0c-e4e2-4093-bdc1-97bd83323a49":// 音量设置

                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("音量设置成功");
                }
                break;

            case "05257aae-6696-4e41-b452-5cba47002ba6":// 获取睡眠报告
                // On success, the report read is enqueued and flush is called at once; flush is
                // called a second time after the switch. A failure status does nothing here.
                if (deviceVersion <= 105) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.debug("读取报告反馈成功，开始读取报告");
                        }
                        BluetoothCommand command = new BluetoothCommand(GattCharacteristics.service4Characteristic3, 0, null);
                        SnailSleepApplication.bleManager.enqueue(command);
                        SnailSleepApplication.bleManager.flush();
                    }
                }
                break;
            case "db77f55c-4500-4ab6-ba9a-7f15e8c0b435"://读取铃声列表返回
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("准备读取铃声列表返回");
                }
                if (deviceVersion <= 105) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.debug("可以铃声更新，需要同步");
                        }
                        // This read goes directly through BluetoothCharacteristicHandler on the
                        // scanner's gatt rather than through the bleManager queue. A failure
                        // status ends the ringtone sync by posting PILLOW_RING_COMPLETE.
                        BluetoothCharacteristicHandler.getInstance().readCharacteristic(SnailSleepApplication.bleScanner.gatt, GattCharacteristics.service6Characteristic1);
                    } else {
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.debug("铃声无需更新");
                        }
                        BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.PILLOW_RING_COMPLETE);
                        EventBus.getDefault().post(bluetoothEvent);
                    }
                }
                break;
            // Any status for this UUID, success or failure, drops the GATT link.
            case "abba675d-0eae-437e-ae4d-d0eee9b83aec":
                SnailSleepApplication.bleScanner.disconnectGatt();
                break;

            case "b0a09dec-a628-4340-945f-0adb84fd9376": //写入wifi信息
                if (SnailSleepApplication.isFirstLaunch)
                    LogUtils.debug("设置WIFI密码返回");
                // WIFI信息已发送，关闭TcpSocketService
                Intent intent;
                // The socket service is stopped only if ActivityManager lists it as running,
                // whatever the write status was.
                if (isServiceRunning(TcpSocketService.class.getName(), appContext)) {
                    if (SnailSleepApplication.isFirstLaunch)
                        LogUtils.debug("关闭TcpSocketService");
                    intent = new Intent(appContext, TcpSocketService.class);
                    appContext.stopService(intent);
                }
                break;
            case "30d22c8f-ada0-4af2-b898-62ff842c8815": //接收睡眠命令

                if (SnailSleepApplication.isFirstLaunch)
                    LogUtils.debug("接收睡眠命令返回");
                break;
            // The link is dropped only when SysUtils.getBrand returns exactly this brand string,
            // compared case-sensitively. On other devices this result is ignored.
            case "ca0a0145-c67e-4caa-97c4-176203fd8b41":
                if (SysUtils.getBrand().equals("OPPO")) {
                    SnailSleepApplication.bleScanner.disconnectGatt();
                }
                break;

            default:
                break;
        }
        // Every branch of the switch reaches this call; only the status-133 early return skips it.
        SnailSleepApplication.bleManager.flush();
    }

    /**
     * Compares the fully qualified class name against every running service that ActivityManager
     * reports, asking for up to Integer.MAX_VALUE entries. It stops at the first match and returns
     * false if none matches.
     */
    public static boolean isServiceRunning(String serviceName, Context context) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> serviceList = (ArrayList<ActivityManager.RunningServiceInfo>) activityManager.getRunningServices(0x7FFFFFFF);
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().toString().equals(serviceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
