/*
 * Turns each GATT notification from the pillow into app-side effects. It decodes the
 * characteristic's bytes, saves some values through PrefsUtils, posts a BluetoothEvent on the
 * default EventBus and, for some messages, queues a follow-up BluetoothCommand on
 * SnailSleepApplication.bleManager and flushes it. One characteristic carries a multiplexed
 * protocol: a frame whose first byte is 0xFE has a command code at index 1 and its payload from
 * index 2, and any other frame on it is a battery reading. The remaining UUID cases repeat several
 * of those commands as separate characteristics, with the payload starting at index 0. Handlers
 * share state through preference keys such as IS_PILLOW_MUSIC_PLAYING and PILLOW_MUSIC_POSITION,
 * and through static fields on SnailSleepApplication.
 */
package com.brararen.idream.utils.BluetoothManage;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.service.TcpSocketService;
import com.brararen.idream.utils.ByteUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

import java.nio.ByteBuffer;

/**
 * The annotation suppresses lint API-level warnings for the BluetoothGatt classes used below,
 * which need API 18.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class GattNotifyDispatcher {
    /**
     * Resolved once, when the class is first initialized, so the application instance must already
     * exist before the first notification reaches this class.
     */
    private static Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    /**
     * Runs on the caller's thread and returns after all preference writes, event posts and command
     * flushes for one notification. No length check is made on the value array, so a payload
     * shorter than the highest index a case reads throws ArrayIndexOutOfBoundsException.
     */
    public static void handleNotify(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic){
        // UUID.toString() yields lowercase hex, so every case label below must also be lowercase
        // or it will never match.
        String serviceUuid = characteristic.getUuid().toString();
        byte[] values = characteristic.getValue();
        if (SnailSleepApplication.isFirstLaunch){
            // Debug output here and below is mostly gated on isFirstLaunch; the few unconditional
            // LogUtils.debug calls always log.
            LogUtils.debug("NotifyRecevier接收到的数据："+ByteUtils.bytesToHexSpaced(values)+"\nuuid:"+serviceUuid);
        }
        switch (serviceUuid) {
            case "e7125f0a-c7b8-4ea8-9094-5e17f2886b05":
                // Masking widens the signed byte to the range 0..255. Without it, 0xFE would read
                // as -2 and would never equal 0xfe (254), so every frame would be treated as a
                // battery reading. Both bytes are read before the branch, so even a battery frame
                // must be at least 2 bytes long.
                int bleHead = values[0]&0xFF;
                byte command = values[1];
                //不以0xFE开头的数据为电量信息
                if (bleHead!=0xfe){
                    // In a battery frame, byte 0 is the level and byte 1 is the charging flag.
                    // Both are signed, so a raw value above 127 is saved as a negative int.
                    byte battery = values[0];
                    byte charging = values[1];
                    if (SnailSleepApplication.isFirstLaunch) {
                        LogUtils.debug("收到电量信息:\n当前电量：" + battery + "\n当前充电状态：" + charging);
                    }
                    // The prefs are saved before the event is posted, so a subscriber that reads
                    // these keys sees the new values.
                    PrefsUtils.saveInt(appContext, "BING_DEVICE_BATTERY", battery);
                    PrefsUtils.saveInt(appContext, "BING_DEVICE_CHARGING", charging);
                    BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.BATTERY_STATUS);
                    bluetoothEvent.putInt("DEVICE_BATTERY", battery);
                    bluetoothEvent.putInt("DEVICE_CHARGING", charging);
                    EventBus.getDefault().post(bluetoothEvent);
                    // This break leaves the outer UUID switch, so a battery frame never reaches
                    // the command dispatch.
                    break;
                }
                // All command codes used are 0..15, so switching on the signed byte matches them
                // directly. Unknown codes fall to default and are ignored.
                switch (command) {
                    case 0:
                        // This is the same battery handling as the bare frame, shifted past the
                        // two header bytes. For example, FE 00 5A 01 gives battery 90 and charging
                        // 1.
                        byte battery = values[2];
                        byte charging = values[3];
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.debug("收到电量信息:\n当前电量：" + battery + "\n当前充电状态：" + charging);
                        }
                        PrefsUtils.saveInt(appContext, "BING_DEVICE_BATTERY", battery);
                        PrefsUtils.saveInt(appContext, "BING_DEVICE_CHARGING", charging);
                        BluetoothEvent batteryEvent = new BluetoothEvent(BluetoothEventType.BATTERY_STATUS);
                        batteryEvent.putInt("DEVICE_BATTERY", battery);
                        batteryEvent.putInt("DEVICE_CHARGING", charging);
                        EventBus.getDefault().post(batteryEvent);
                        break;
                    case 1:
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.debug("socket服务已经打开");
                        }
                        // getStringValue(2) decodes the bytes from offset 2 to the end as a
                        // string, which is taken to be the pillow's IP address.
                        String ip = characteristic.getStringValue(2);
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.debug("枕头的IP地址为" + ip);
                        }
                        PrefsUtils.saveString(appContext, "PILLOW_WIFI_IP", ip);
                        // retryCount is set to 1 just before the test, so the second condition
                        // always holds here. Whether the socket service starts depends only on
                        // notifyCount being 1 and the phone being on Wi-Fi.
                        SnailSleepApplication.retryCount = 1;
                        if (SnailSleepApplication.notifyCount == 1 && SnailSleepApplication.retryCount == 1) {
                            if (NetworkUtils2.isWifiConnected(appContext)) {
                                Intent intent = new Intent(appContext, TcpSocketService.class);
                                intent.putExtra("IP", ip);
                                // TcpSocketService receives the address in the "IP" extra.
                                appContext.startService(intent);
                            }
                        }
                        // Wi-Fi state is queried again, independently of the check above. When the
                        // phone is off Wi-Fi, 0x01 is written to service4Characteristic10 through
                        // the queue, and flush() is called right after enqueue so the command is
                        // sent.
                        if (!NetworkUtils2.isWifiConnected(appContext)) {
                            // In this dispatcher, the int argument is 1 whenever a payload is
                            // supplied and 0 whenever the payload is null.
                            BluetoothCommand cmd = new BluetoothCommand(GattCharacteristics.service4Characteristic10, 1, new byte[]{0x01});
                            SnailSleepApplication.bleManager.enqueue(cmd);
                            SnailSleepApplication.bleManager.flush();
                        }
                        // PILLOW_IP is posted in every outcome, whether or not the service started
                        // or the command was queued.
                        BluetoothEvent bluetoothEventA = new BluetoothEvent(BluetoothEventType.PILLOW_IP);
                        bluetoothEventA.putString("IP", ip);
                        EventBus.getDefault().post(bluetoothEventA);
                        break;
                    case 2:
                        // The raw A2DP status byte is passed through unchanged as an int.
                        byte bindStatus = values[2];
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.debug("收到A2DP连接变化信息：" + bindStatus);
                        }
                        BluetoothEvent a2dpEvent = new BluetoothEvent(BluetoothEventType.A2DP_STATUS);
                        a2dpEvent.putInt("A2DP_BIND_STATUS", bindStatus);
                        EventBus.getDefault().post(a2dpEvent);
                        break;
                    case 3:
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.debug("收到开始睡眠成功");
                        }
                        BluetoothEvent startSleepEvent = new BluetoothEvent(BluetoothEventType.START_SLEEP_SUCESS);
                        EventBus.getDefault().post(startSleepEvent);
                        break;
                    case 4:
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.debug("接收到读取报告的通知");
                        }
                        // It writes 0x01 to service4Characteristic3 through the queue, resets
                        // sleepState to 0 and then posts AUTO_STOP. The standalone report UUID
                        // case below does the same, but it writes directly through GattManager.
                        BluetoothCommand bluetoothCommand = new BluetoothCommand(GattCharacteristics.service4Characteristic3, 1, new byte[]{0x01});
                        SnailSleepApplication.bleManager.enqueue(bluetoothCommand);
                        SnailSleepApplication.bleManager.flush();
                        PrefsUtils.saveInt(appContext, "sleepState", 0);
                        BluetoothEvent stopEvent = new BluetoothEvent(BluetoothEventType.AUTO_STOP);
                        EventBus.getDefault().post(stopEvent);
                        break;
                    case 5:
                        // The byte is forwarded as ALARM_STATUS without any interpretation.
                        byte triggerTime = values[2];
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.debug("闹钟时间到:" + triggerTime);
                        }
                        BluetoothEvent alarmEvent = new BluetoothEvent(BluetoothEventType.ALARM_TIME_UP);
                        alarmEvent.putInt("ALARM_STATUS", triggerTime);
                        EventBus.getDefault().post(alarmEvent);
                        break;
                    case 6:
                        // The handler posts only when the preference says music is playing, then
                        // clears the preference, so repeated stop notifications produce a single
                        // event. Case 7 posts every time.
                        boolean musicIsPlaying = PrefsUtils.getBoolean(appContext, "IS_PILLOW_MUSIC_PLAYING", false);
                        if (musicIsPlaying) {
                            if (SnailSleepApplication.isFirstLaunch) {
                                LogUtils.debug("接收到枕头音乐停止");
                            }
                            BluetoothEvent musicPlayEvent = new BluetoothEvent(BluetoothEventType.PILLOW_MUSIC_STOP);
                            EventBus.getDefault().post(musicPlayEvent);
                            PrefsUtils.saveBoolean(appContext, "IS_PILLOW_MUSIC_PLAYING", false);
                        }
                        break;
                    case 7:
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.debug("接收到枕头音乐停止");
                        }
                        BluetoothEvent musicPlayEvent = new BluetoothEvent(BluetoothEventType.PILLOW_MUSIC_STOP);
                        EventBus.getDefault().post(musicPlayEvent);
                        PrefsUtils.saveBoolean(appContext, "IS_PILLOW_MUSIC_PLAYING", false);
                        break;
                    case 8:
                        // This log is not gated on isFirstLaunch.
                        LogUtils.debug("铃声列表同步");
                        byte ringSync = values[2];
                        // Only 0x01 queues a command with a null payload on
                        // service6Characteristic1. Any other value counts as "no update" and posts
                        // PILLOW_RING_COMPLETE at once.
                        if (ringSync == 0x01) {
                            if (SnailSleepApplication.isFirstLaunch) {
                                LogUtils.debug("可以铃声更新，需要同步");
                            }
                            BluetoothCommand bringtoothCmd = new BluetoothCommand(GattCharacteristics.service6Characteristic1, 0, null);
                            SnailSleepApplication.bleManager.enqueue(bringtoothCmd);
                            SnailSleepApplication.bleManager.flush();
                        } else {
                            if (SnailSleepApplication.isFirstLaunch) {
                                LogUtils.debug("铃声无需更新");
                            }
                            BluetoothEvent bluetoothEvent3 = new BluetoothEvent(BluetoothEventType.PILLOW_RING_COMPLETE);
                            EventBus.getDefault().post(bluetoothEvent3);
                        }
                        break;
                    case 9:
                        LogUtils.debug("查找绑定者");
                        // A value of 0x01 only logs. Any other value resets bleManager first and
                        // then posts BIND_STATUS_DISABLE.
                        byte bindVerfy = values[2];
                        if (bindVerfy == 0x01) {
                            if (SnailSleepApplication.isFirstLaunch) {
                                LogUtils.debug("信息一致");
                            }
                        } else {
                            if (SnailSleepApplication.isFirstLaunch) {
                                LogUtils.debug("信息不一致,清空列表,发送绑定信息失效");
                            }
                            SnailSleepApplication.bleManager.reset();
                            BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.BIND_STATUS_DISABLE);
                            EventBus.getDefault().post(bluetoothEvent);
                        }
                        break;
                    case 10:
                        LogUtils.debug("解绑");
                        byte unbind = values[2];
                        // On success the GATT connection is dropped before UNBIND_RESULT true is
                        // posted, so subscribers already see a disconnected scanner. Any value
                        // other than 0x01 posts false and keeps the connection.
                        if (unbind == 0x01) {
                            SnailSleepApplication.bleScanner.disconnectGatt();

                            BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.UNBIND_RESULT);
                            bluetoothEvent.putBoolean("UNBIND_RESULT", true);
                            EventBus.getDefault().post(bluetoothEvent);
                        } else {
                            BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.UNBIND_RESULT);
                            bluetoothEvent.putBoolean("UNBIND_RESULT", false);
                            EventBus.getDefault().post(bluetoothEvent);
                        }
                        break;
                    case 11:
                        // The play-result code is logged and otherwise ignored, and its payload is
                        // not read.
                        LogUtils.debug("播放音乐结果");
                        break;
                    case 12:
                        LogUtils.debug("获取音乐列表");
                        byte musicSync = values[2];
                        // Only 0x01 queues a null-payload command on service3Characteristic5.
                        // Other values only log.
                        if (musicSync == 0x01) {
                            BluetoothCommand bluetoothCmd = new BluetoothCommand(GattCharacteristics.service3Characteristic5, 0, null);
                            SnailSleepApplication.bleManager.enqueue(bluetoothCmd);
                            SnailSleepApplication.bleManager.flush();
                        } else {
                            if (SnailSleepApplication.isFirstLaunch) {
                                LogUtils.debug("没有音乐列表需要同步");
                            }
                        }
                        break;
                    case 13:
                        LogUtils.debug("获取设备绑定信息");
                        byte verify = values[2];
                        // The handling matches case 9, and a mismatch also resets
                        // IS_BINDING_PILLOW to 0.
                        if (verify == 0x01) {
                            if (SnailSleepApplication.isFirstLaunch) {
                                LogUtils.debug("信息一致");
                            }
                        } else {
                            if (SnailSleepApplication.isFirstLaunch) {
                                LogUtils.debug("信息不一致");
                            }
                            SnailSleepApplication.bleManager.reset();
                            BluetoothEvent bluetoothEvent2 = new BluetoothEvent(BluetoothEventType.BIND_STATUS_DISABLE);
                            EventBus.getDefault().post(bluetoothEvent2);
                            PrefsUtils.saveInt(appContext, "IS_BINDING_PILLOW", 0);
                        }
                        break;
                    case 14:
                        LogUtils.debug("结束睡眠");
                        byte endSleep = values[2];
                        // Only a failure is logged, and no event is posted either way.
                        if (endSleep != 0x01) {
                            LogUtils.debug("结束睡眠失败");
                        }
                        break;
                    case 15:
                        LogUtils.debug("读取报告");
                        byte reportResult = values[2];
                        // A value of 0x01 queues a null-payload command on
                        // service4Characteristic3. Any other value does nothing.
                        if (reportResult == 0x01) {
                            if (SnailSleepApplication.isFirstLaunch){
                                LogUtils.debug("读取报告反馈成功，开始读取报告");
                            }
                            BluetoothCommand reportCommand = new BluetoothCommand(GattCharacteristics.service4Characteristic3, 0, null);
                            SnailSleepApplication.bleManager.enqueue(reportCommand);
                            SnailSleepApplication.bleManager.flush();
                        }
                        break;
                    default:
                        break;
                }
                // It ends the multiplexed characteristic's case after the inner command switch.
                break;
            // From here on, each UUID is its own characteristic, with its payload starting at
            // index 0 and no header.
            case "e81bc7b2-293a-4677-9200-620b823fa5e5":
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("收到开始睡眠成功");
                }
                BluetoothEvent startEvent = new BluetoothEvent(BluetoothEventType.START_SLEEP_SUCESS);
                EventBus.getDefault().post(startEvent);
                break;
            case "30d22c8f-ada0-4af2-b898-62ff842c8815":
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("接收到读取报告的通知");
                }
                // This write goes straight through GattManager on bleScanner.gatt and bypasses the
                // bleManager queue and flush that command 4 uses.
                GattManager.getInstance().writeCharacteristic(SnailSleepApplication.bleScanner.gatt, GattCharacteristics.service4Characteristic3, new byte[]{0x01});
                PrefsUtils.saveInt(appContext, "sleepState", 0);
                BluetoothEvent stopEvent = new BluetoothEvent(BluetoothEventType.AUTO_STOP);
                EventBus.getDefault().post(stopEvent);
                break;
            case "e73f3c18-08d4-4d7e-ae0b-15d0b3beb021":
                // The handling matches command 2, but it reads the status from byte 0.
                byte bindStatus = values[0];
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("收到A2DP连接变化信息：" + bindStatus);
                }
                BluetoothEvent a2dpEvent = new BluetoothEvent(BluetoothEventType.A2DP_STATUS);
                a2dpEvent.putInt("A2DP_BIND_STATUS", bindStatus);
                EventBus.getDefault().post(a2dpEvent);
                break;
            case "b0a09dec-a628-4340-945f-0adb84fd9376":
                // No payload is read, and any value posts the same event.
                BluetoothEvent bluetoothEvent2 = new BluetoothEvent(BluetoothEventType.WIFI_CONNECT_SUCCESS);
                EventBus.getDefault().post(bluetoothEvent2);
                break;
            case "19afa18c-b2e7-4644-81c4-09744ccceca2"://更新进度：当前进度
                // It is a signed byte, so 0..127 pass through unchanged (for example 100 stays
                // 100) and higher raw values become negative.
                byte fotaProgress = values[0];
                BluetoothEvent fotaProgressEvent = new BluetoothEvent(BluetoothEventType.DOWNLOAD_PROGRESS);
                fotaProgressEvent.putInt("FORT_DOWN_PROGRESS", fotaProgress);
                EventBus.getDefault().post(fotaProgressEvent);
                break;
            case "c6355157-6dd5-40e7-9559-f371d880dd8e"://更新结果（通知下载失败）
                BluetoothEvent fotaDownfail = new BluetoothEvent(BluetoothEventType.FOTA_DOWN_FAIL);
                EventBus.getDefault().post(fotaDownfail);
                break;
            case "bc5704ee-7533-42cb-b174-63b9823b2305"://下载完成后的MD5校验结果
                // The raw result byte is forwarded as MD5_JIAOYAN_RESULT.
                byte md5Result = values[0];
                BluetoothEvent md5ResultEvent = new BluetoothEvent(BluetoothEventType.MD5_RESULT);
                md5ResultEvent.putInt("MD5_JIAOYAN_RESULT", md5Result);
                EventBus.getDefault().post(md5ResultEvent);
                break;
            case "1efdee54-1515-4948-a5a3-571cb5f580bd":
                // The handling matches command 5, with the trigger byte taken from index 0.
                byte triggerTime = values[0];
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("闹钟时间到:" + triggerTime);
                }
                BluetoothEvent alarmEvent = new BluetoothEvent(BluetoothEventType.ALARM_TIME_UP);
                alarmEvent.putInt("ALARM_STATUS", triggerTime);
                EventBus.getDefault().post(alarmEvent);
                break;
            case "de46e90c-e9fc-4d22-9c78-62ffb1da4f6a":
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("socket服务已经打开");
                }
                // getStringValue(0) decodes the whole value as the address. The rest of this case
                // repeats command 1 step for step.
                String ip = characteristic.getStringValue(0);
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("枕头的IP地址为" + ip);
                }
                PrefsUtils.saveString(appContext, "PILLOW_WIFI_IP", ip);
                SnailSleepApplication.retryCount = 1;
                if (SnailSleepApplication.notifyCount == 1 && SnailSleepApplication.retryCount == 1) {
                    if (NetworkUtils2.isWifiConnected(appContext)) {
                        Intent intent = new Intent(appContext, TcpSocketService.class);
                        intent.putExtra("IP", ip);
                        appContext.startService(intent);
                    }
                }
                if (!NetworkUtils2.isWifiConnected(appContext)) {
                    BluetoothCommand cmd = new BluetoothCommand(GattCharacteristics.service4Characteristic10, 1, new byte[]{0x01});
                    SnailSleepApplication.bleManager.enqueue(cmd);
                    SnailSleepApplication.bleManager.flush();
                }
                BluetoothEvent bluetoothEventA = new BluetoothEvent(BluetoothEventType.PILLOW_IP);
                bluetoothEventA.putString("IP", ip);
                EventBus.getDefault().post(bluetoothEventA);
                break;
            case "118b3e82-e133-4a69-92f3-3e14b327b7a2":
                if (SnailSleepApplication.isFirstLaunch){
                    LogUtils.debug("接收到枕头音乐的通知");
                }
                byte musicStatus = values[0];
                // Only 0x01 marks music as playing, and every other value clears the flag.
                if (musicStatus == 0x01){
                    PrefsUtils.saveBoolean(appContext,"IS_PILLOW_MUSIC_PLAYING",true);
                } else {
                    PrefsUtils.saveBoolean(appContext,"IS_PILLOW_MUSIC_PLAYING",false);
                }
                // ByteBuffer defaults to big-endian, and wrap(values, offset, length) starts
                // reading at that offset. Bytes 1–8 form the music ID, so 00 00 00 00 00 00 00 2A
                // gives 42. Bytes 9–12 hold the position, bytes 13–16 the remaining time and byte
                // 17 the stop mode, so the value must be at least 18 bytes long or wrap throws
                // IndexOutOfBoundsException.
                long pillowMusicId = ByteBuffer.wrap(values, 1, 8).getLong();
                int pillowMusicPosition = ByteBuffer.wrap(values, 9, 4).getInt();
                int pillowMusicLeftTime = ByteBuffer.wrap(values,13,4).getInt();
                byte stopMode = values[17];
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("接收到切歌信息：\n是否正在播放：" + musicStatus + "\n播放音乐ID：" + pillowMusicId + "\n播放位置：" + pillowMusicPosition + "\n剩余播放时间：" + pillowMusicLeftTime + "\n停止模式：" + stopMode);
                }
                // The event carries the ID, position and stop mode.
                BluetoothEvent bluetoothPlayInfo = new BluetoothEvent(BluetoothEventType.PILLOW_MUSIC_INFO);
                bluetoothPlayInfo.putLong("PILLOW_MUSIC_ID",pillowMusicId);
                bluetoothPlayInfo.putInt("PILLOW_MUSIC_POSITION",pillowMusicPosition);
                bluetoothPlayInfo.putInt("PILLOW_MUSIC_STOPMODE",stopMode);
                EventBus.getDefault().post(bluetoothPlayInfo);
                // The stored index advances by one and wraps to 0 at the row count of
                // pillowMusicDao. With position 4 and 5 rows, next is 5, which is ≥ 5, so it
                // becomes 0. With an empty table, it is always 0. Each notification loads the full
                // list just to count it.
                int playPosition = PrefsUtils.getInt(appContext,"PILLOW_MUSIC_POSITION",0);
                int playNextIndex = playPosition + 1;
                if (playNextIndex >= SleepDaoFactory.pillowMusicDao.queryBuilder().list().size()){
                    playNextIndex = 0;
                }
                PrefsUtils.saveInt(appContext,"PILLOW_MUSIC_POSITION",playNextIndex);
                break;
            case "f4560dfd-0604-4b9a-ae0e-9d0cdfe1d5b5"://枕头音乐停止播放
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("接收到枕头音乐停止");
                }
                // Unlike the case below, this posts the stop and clears the flag without checking
                // whether music was playing.
                BluetoothEvent bluetoothEvent3 = new BluetoothEvent(BluetoothEventType.PILLOW_MUSIC_STOP);
                EventBus.getDefault().post(bluetoothEvent3);
                PrefsUtils.saveBoolean(appContext, "IS_PILLOW_MUSIC_PLAYING", false);
                break;
            case "ce735127-8279-49e8-a2cb-4b1cb50b05fb":
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("获取音频列表:" + ByteUtils.bytesToHexSpaced(values));
                }
                // RECEIVE_SNORE_COMPLETE is posted only after parseDreamInfo returns, so it
                // follows whatever that parse writes.
                BluetoothReportHandler.parseDreamInfo(values);
                BluetoothEvent stopEvent2 = new BluetoothEvent(BluetoothEventType.RECEIVE_SNORE_COMPLETE);
                EventBus.getDefault().post(stopEvent2);
                break;
            case "6eeaac7f-bc99-4682-b098-84d8b1dd5a5a"://枕头音乐停止播放
                // The playing-flag guard works as in command 6, so a stop arriving when nothing is
                // playing is dropped silently.
                if (PrefsUtils.getBoolean(appContext, "IS_PILLOW_MUSIC_PLAYING", false)) {
                    if (SnailSleepApplication.isFirstLaunch) {
                        LogUtils.debug("接收到枕头音乐停止");
                    }
                    BluetoothEvent bluetoothEvent4 = new BluetoothEvent(BluetoothEventType.PILLOW_MUSIC_STOP);
                    EventBus.getDefault().post(bluetoothEvent4);
                    PrefsUtils.saveBoolean(appContext, "IS_PILLOW_MUSIC_PLAYING", false);
                }
                break;
            // Notifications from any other characteristic are ignored.
            default:
                break;
        }
    }
}
