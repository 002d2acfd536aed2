/*
 * Sends single BLE characteristic writes and handles their write results, driving the shared
 * command queue in SnailApplication.commandControler. writeCommand checks that Bluetooth is on and
 * a device is connected, posting an EventBus event and returning false if not, and then starts the
 * GATT write. resolveWriteResponse clears the queue's busy flag and reads the cached firmware
 * version. It then acts on the characteristic UUID by posting events, queueing or issuing
 * follow-up reads, disconnecting or stopping a service, and finally asks the queue to run its next
 * command. Many of its handlers act only when the version is 105 or lower.
 */
package com.brararen.idream.BluetoothManage;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brararen.idream.Myutils.BytesConvert;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.SearchingActivity;
import com.brararen.idream.service.TcpSocketService;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 完成蓝牙的写命令操作的类
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class WriteCommand {

    /**
     * Shared instance returned by getIntance when set; nothing in this class assigns it.
     */
    public static WriteCommand commandWrite;

    /**
     * Returns commandWrite when it is set; otherwise builds a new WriteCommand on each call
     * without storing it. This works because the class keeps no per-instance state.
     */
    public static WriteCommand getIntance() {
        if (commandWrite != null) {
            return commandWrite;
        } else {
            return new WriteCommand();
        }
    }

    /**
     * 对消息发送的操作 要求只传递单次要发送的数据
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean writeCommand(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, byte[] cmdbytes) {
        // Bluetooth is off: post BLUETOOTH_DISABLE and send nothing; the false return tells the
        // caller that no write started.
        if (!SnailApplication.bluetoothMain.isBluetoothOpen()) {
            BluetoothEvent event = new BluetoothEvent(EventType.BLUETOOTH_DISABLE);
            EventBus.getDefault().post(event);
            return false;
        }
        // No device is connected: post DEVICE_CONNECT_STATUS and refuse the write, again returning
        // false.
        if (!SnailApplication.bluetoothMain.connectedSucess) {
            BluetoothEvent event = new BluetoothEvent(EventType.DEVICE_CONNECT_STATUS);
            EventBus.getDefault().post(event);
            return false;
        }
        // With a characteristic present, the payload is set on it and handed to the GATT. The
        // returned boolean only says whether the write was initiated, and the busy flag stays set
        // until resolveWriteResponse clears it.
        if (characteristic != null) {
            if (SnailApplication.DEBUG) {
                Log.d("发送数据：" + BytesConvert.byte2hex(cmdbytes) + "\n发送数据长度：" + cmdbytes.length);
            }
            characteristic.setValue(cmdbytes);
            boolean result = bluetoothGatt.writeCharacteristic(characteristic);
            return result;
        } else {
            // Without a characteristic nothing can be sent, so the busy flag is cleared and the
            // queue moves to its next command. The method still reports true for this skipped
            // command.
            Log.d("设置isOpreating为false");
            SnailApplication.commandControler.isOpreating = false;
            if (SnailApplication.DEBUG) {
                Log.d("没有对应的characteristic");
            }
            SnailApplication.commandControler.exeCommand();
            return true;
        }

    }

    /**
     * 解析蓝牙设备写操作中的反馈信息
     */
    public static void resolveWriteResponse(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Any write result ends the current command: the busy flag is cleared and every pending
        // callback and message on the device-control handler is removed before the next step is
        // chosen.
        Log.d("设置isOpreating为false");
        SnailApplication.commandControler.isOpreating = false;
        SnailApplication.s2DeviceControl.handler.removeCallbacksAndMessages(null);
        long version;//枕头固件版本号（去掉小数点）
        // Firmware version as a number with the dots dropped: the cached "1.05" (also the default
        // when nothing is cached) becomes 105, and "1.10" becomes 110. The cached text must hold
        // only digits and dots, or parseLong throws.
        version = Long.parseLong(CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_VERSION", "1.05").replace(".", ""));
        // On firmware above 105, status 133 on any characteristic ends the session: the failure is
        // posted, the queue is emptied and all connections are dropped. The early return skips the
        // exeCommand at the end.
        if (status == 133 && version > 105) {
            if (SnailApplication.DEBUG) {
                Log.d("返回信息133");
            }
            BluetoothEvent event2 = new BluetoothEvent(EventType.SERVICE_DISCOVERY_FAIL);
            EventBus.getDefault().post(event2);
            SnailApplication.commandControler.deleteAll();
            SnailApplication.bluetoothMain.disconnectall();
            return;
        }

        // UUID.toString yields lowercase text, so the case labels must stay lowercase to match.
        // Unlisted characteristics fall to default and only continue the queue.
        switch (characteristic.getUuid().toString()) {
            case "11403ba4-ee78-4801-b99c-8971d02d53c7"://查找绑定者信息返回
                if (SnailApplication.DEBUG) {
                    Log.d("查找绑定者信息返回");
                }
                // This result is checked only on firmware 105 or lower; on newer firmware it does
                // nothing beyond continuing the queue.
                if (version <= 105) {
                    switch (status) {
                        case 0:
                            if (SnailApplication.DEBUG) {
                                Log.d("信息一致");
                            }
                            break;
                        case 3: {//表示信息不一致，需要清空列表
                            if (SnailApplication.DEBUG) {
                                Log.d("信息不一致,清空列表,发送绑定信息失效");
                            }
                            SnailApplication.commandControler.deleteAll();
                            BluetoothEvent event = new BluetoothEvent(EventType.BIND_STATUS_DISABLE);
                            EventBus.getDefault().post(event);
                            break;
                        }
                        // Unlike the newer-firmware 133 path above, this branch posts the failure
                        // but keeps the queue and the connection, and the queue continues
                        // afterwards.
                        case 133: {
                            if (SnailApplication.DEBUG) {
                                Log.d("返回信息133");
                            }
                            BluetoothEvent event2 = new BluetoothEvent(EventType.SERVICE_DISCOVERY_FAIL);
                            EventBus.getDefault().post(event2);
                            break;
                        }
                        default:
                            break;
                    }
                }
                break;
            case "5a3f4892-c5d5-4a66-9631-e8f291a73d25"://绑定结果返回
                // Status 0 completes binding through SearchingActivity; any other status empties
                // the queue, so no queued command follows the failed bind.
                if (status == 0) {
                    if (SnailApplication.DEBUG) {
                        Log.d("绑定成功");
                    }
                    SearchingActivity.bindPillow();
                } else {
                    if (SnailApplication.DEBUG) {
                        Log.d("绑定失败");
                    }
                    SnailApplication.commandControler.deleteAll();
                }
                break;
            case "816e86bd-e122-4e37-b9a7-741df9b79a10"://查找枕头的a2dp信息返回
                if (SnailApplication.DEBUG) {
                    Log.d("校验A2DP绑定信息");
                }
                if (version <= 105) {
                    switch (status) {
                        case 0:
                            if (SnailApplication.DEBUG) {
                                Log.d("信息一致");
                            }
                            break;
                        // Any non-zero status counts as a mismatch: the queue is emptied,
                        // BIND_STATUS_DISABLE is posted and the cached IS_BINDING_PILLOW flag is
                        // reset to 0.
                        default:
                            if (SnailApplication.DEBUG) {
                                Log.d("信息不一致");
                            }
                            SnailApplication.commandControler.deleteAll();
                            BluetoothEvent event = new BluetoothEvent(EventType.BIND_STATUS_DISABLE);
                            EventBus.getDefault().post(event);
                            CacheUtils.putInt(SnailApplication.getApplication(), "IS_BINDING_PILLOW", 0);
                            break;
                    }
                }
                break;
            case "75559802-eab5-42e5-9ef2-ea8e572cd9a5"://音乐列表状态返回
                if (SnailApplication.DEBUG) {
                    Log.d("准备读取音乐列表");
                }
                if (version <= 105) {
                    if (status == 0) {//需要进行同步操作
                        // Added at the head of the queue so the music list read runs next, started
                        // by the exeCommand after the switch.
                        Command command = new Command(BleUUID.CHARACTERISTIC_MUSICMGMNT_GET_MUSIC_LIST,
                                0, null);
                        SnailApplication.commandControler.addCommandFirst(command);
                    } else {//不需要进行同步操作
                        if (SnailApplication.DEBUG) {
                            Log.d("没有音乐列表需要同步");
                        }
                    }
                }
                break;
            case "e81bc7b2-293a-4677-9200-620b823fa5e5"://开始睡眠返回
                if (SnailApplication.DEBUG) {
                    Log.d("开始睡眠返回" + status);
                }
                break;
            case "e48b10c7-be98-4360-9cd0-d3d7644c5aaf"://向枕头发送解绑定信息回调
                if (SnailApplication.DEBUG) {
                    Log.d("解绑成功" + status);
                }
                if (version <= 105) {
                    // Status 0 disconnects and posts UNBIND_RESULT as true; any other status posts
                    // false and keeps the connection.
                    if (status == 0) {
                        SnailApplication.bluetoothMain.disconnectall();
                        BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.UNBIND_RESULT);
                        bluetoothEvent.putExtra("UNBIND_RESULT", true);
                        EventBus.getDefault().post(bluetoothEvent);
                    } else {
                        BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.UNBIND_RESULT);
                        bluetoothEvent.putExtra("UNBIND_RESULT", false);
                        EventBus.getDefault().post(bluetoothEvent);
                    }
                }
                break;
            case "05257aae-6696-4e41-b452-5cba47002ba6"://读取报告反馈
                if (version <= 105) {
                    if (status == 0) {
                        if (SnailApplication.DEBUG) {
                            Log.d("读取报告反馈成功，开始读取报告");
                        }
                        // The report read goes to the head of the queue and is started here at
                        // once; the exeCommand after the switch is still called as well.
                        Command command = new Command(BleUUID.CHARACTERISTIC_SLEEP_READ_REPORT, 0, null);
                        SnailApplication.commandControler.addCommandFirst(command);
                        SnailApplication.commandControler.exeCommand();
                    }
                }
                break;
            case "30ac0f0c-e4e2-4093-bdc1-97bd83323a49"://音量设置返回
                if (SnailApplication.DEBUG) {
                    Log.d("音量设置成功");
                }
                break;
            case "db77f55c-4500-4ab6-ba9a-7f15e8c0b435"://查看铃声列表的状态
                if (SnailApplication.DEBUG) {
                    Log.d("准备读取铃声列表返回");
                }
                if (version <= 105) {
                    if (status == 0) {//说明能够进行更新
                        if (SnailApplication.DEBUG) {
                            Log.d("可以铃声更新，需要同步");
                        }
                        // The ring info read goes straight to the GATT through CommandRead rather
                        // than through the queue.
                        CommandRead.getIntance().readCommand(SnailApplication.bluetoothMain.bluetoothGatt,
                                BleUUID.CHARACTERISTIC_ALARM_RINGS_INFO);
                    } else {
                        if (SnailApplication.DEBUG) {
                            Log.d("铃声无需更新");
                        }
                        // A non-zero status means no ring sync is needed, so PILLOW_RING_COMPLETE
                        // is posted at once.
                        BluetoothEvent event = new BluetoothEvent(EventType.PILLOW_RING_COMPLETE);
                        EventBus.getDefault().post(event);
                    }
                }
                break;
            case "abba675d-0eae-437e-ae4d-d0eee9b83aec"://写入后断开连接
                SnailApplication.bluetoothMain.disconnectall();
                break;
            case "30d22c8f-ada0-4af2-b898-62ff842c8815"://接收睡眠命令返回
                if (SnailApplication.DEBUG) {
                    Log.d("接收睡眠命令返回");
                }
                break;
            case "b0a09dec-a628-4340-945f-0adb84fd9376"://设置WIFI

                if (SnailApplication.DEBUG) {
                    Log.d("设置WIFI密码返回");
                }

                // TcpSocketService is stopped only if it is running, matched by its fully
                // qualified class name.
                if (isWorked(TcpSocketService.class.getName(), SnailApplication.getApplication())) {
                    if (SnailApplication.DEBUG) {
                        Log.d("关闭TcpSocketService");
                    }
                    Intent tcpintent = new Intent(SnailApplication.getApplication(), TcpSocketService.class);
                    SnailApplication.getApplication().stopService(tcpintent);
                }

                break;
            case "ca0a0145-c67e-4caa-97c4-176203fd8b41"://OPPO手机需要主动断开连接
                // The brand must equal "OPPO" exactly, since the match is case-sensitive; other
                // brands keep the connection.
                if (SysUtils.getBrandInfo().equals("OPPO")) {
                    SnailApplication.bluetoothMain.disconnectall();
                }
                break;
            default:
                break;
        }
        // Every path that reaches this line, including unknown UUIDs, continues with the next
        // queued command.
        SnailApplication.commandControler.exeCommand();
    }

    /**
     * Scans the services that ActivityManager reports as running, with no count limit, and returns
     * true on the first one whose class name equals className exactly. className must therefore be
     * the fully qualified name, as Class.getName() gives.
     */
    public static boolean isWorked(String className, Context context) {
        ActivityManager myManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
                .getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
