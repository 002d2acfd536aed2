/*
 * Decodes notification frames that a BLE pillow sends on a GATT characteristic and turns each one
 * into preference writes, EventBus events, files on external storage, or follow-up commands. Each
 * frame goes through handleNotify: sequence-counter checks, an XOR checksum and a minimum length
 * per opcode from minFrameLength come first, then a switch on the opcode byte. Multi-frame
 * transfers are driven one frame at a time, each answer advancing static counters and requesting
 * the next frame. Most paths end by clearing bleManager.operating and flushing its queue.
 */
package com.brararen.idream.ui.pillow;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Environment;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.AlarmsDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.snailsleep_sdk.file.FileUtils;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.BluetoothManage.BluetoothEventType;
import com.brararen.idream.utils.BluetoothManage.BluetoothCommand;
import com.brararen.idream.utils.BluetoothManage.PillowCommandQueue;
import com.brararen.idream.utils.BluetoothManage.SleepReportManager;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.DateUtils;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.ByteUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Android API 18 is the level that added the BluetoothGatt classes used here. Every member is
 * static, so the counters below are shared process-wide by all calls.
 */
@TargetApi(18)
public class PillowNotifyHandler {

    /**
     * Holds the counter byte (0..255) of the last accepted frame; handleNotify steps it by one per
     * new counter and wraps 255 to 0, and the 0xC0 and 0xDA answers overwrite it with the frame's
     * own counter.
     */
    public static int commandCount = 0;//命令同步计数
    /**
     * frameTotal and frameIndex are shared by the sleep-report (0xC0/0xC1), sensor-log (0xCA/0xCB)
     * and device-log (0xDB/0xDC) transfers; each start answer resets both, so starting one
     * transfer discards the progress of another still running.
     */
    public static int frameTotal = 0;//总帧数
    public static int frameIndex = 0;//当前帧数
    /**
     * The nature-sound listing (0xC5/0xC6) uses its own pair, so it does not disturb the counters
     * above.
     */
    public static int natureFrameTotal = 0;//总自然音帧数
    public static int natureFrameIndex = 0;//当前自然音帧数
    /**
     * Set when a 0xC0 answer reports waiting reports; a later 0xC0 answer with zero reports clears
     * it and picks GET_ALL_REPORT_COMPLETE instead of READ_REPORT_COMPLETE.
     */
    public static boolean needReportSync = false;
    /**
     * Application context captured once at class load and used by most preference calls below.
     */
    private static Context appContext;
    public static int pendingCount = 0;
    public static int checksumFailCount = 0;    //校验失败的次数
    /**
     * This class only deletes this file, on each 0xC0 answer.
     */
    public static String pillowDataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pillow.dat";
    /**
     * Appended to by 0xDC frames and deleted when a 0xDB answer starts a new device-log transfer.
     */
    public static String s2LogPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/s2log.txt";
    /**
     * Appended to by 0xCB frames and deleted when a 0xCA answer starts a new sensor-log transfer.
     */
    public static String sensorLogPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/sensorlog.txt";

    static {
        // Runs on first use of the class, so the application instance must already exist by then.
        appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    }

    /**
     * Synchronized on the class, so notifications are decoded one at a time and this method never
     * updates the static counters concurrently. Frame layout as read here: byte 0 is the sequence
     * counter, byte 1 the opcode, then the payload, and the last byte an XOR checksum.
     */
    public static synchronized void handleNotify(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        String uuid = characteristic.getUuid().toString();
        byte[] datas = characteristic.getValue();
        // A frame shorter than two bytes has no opcode; the pending command is pushed back to the
        // queue head and sent again. This return, like the other early returns below, leaves
        // bleManager.operating as it is and skips the common tail.
        if (datas == null || datas.length < 2) {
            SnailSleepApplication.bleManager.enqueueFirst(SnailSleepApplication.bleManager.pendingCommand);
            SnailSleepApplication.bleManager.flush();
            return;
        }
        String responseData = ByteUtils.bytesToHexSpaced(datas);
        LogUtils.debug("NotifyRecevier receive data：" + responseData + "\nuuid:" + uuid + "\ndataLength:" + datas.length+"\ncommandCount:"+commandCount);
        // Both bytes are read unsigned, so the counter ranges 0..255 and opcodes compare correctly
        // with hex constants above 0x7F.
        int checkCount = datas[0] & 0xff;
        int opCode = datas[1] & 0xff;
        // 报告帧和传感器数据帧必须按计数连续到达
        if (opCode == 0xC1 || (opCode == 0xA4 && datas.length > 2 && datas[2] == 0x02)) {
            // A counter of 0 is only in sequence right after 255; it is treated as 256 so the
            // difference test below still gives 1. Example: commandCount 255 and counter 0 give
            // 256 - 255 = 1, accepted; commandCount 7 and counter 0 return at once.
            if (checkCount == 0) {
                if (commandCount != 255) {
                    return;
                } else {
                    checkCount = 256;
                }
            }
            // Any other gap drops the frame without touching state: with commandCount 41 only
            // counter 42 passes, while a repeated 41 or a jump to 43 returns here.
            if (checkCount - commandCount != 1) {
                return;
            }
        }
        LogUtils.debug("commandCount:"+commandCount);
        // Other opcodes skip the sequence check, but commandCount still moves by exactly one
        // whenever the frame's counter differs, whatever the gap. Example: commandCount 10 and
        // counter 13 give 11; counter 10 leaves it at 10. For sequenced frames checkCount may be
        // 256 here, which steps 255 to 0.
        boolean counterStepped = commandCount != checkCount;
        if (counterStepped) {
            if(commandCount == 255) {
                commandCount = 0;
            }
            else {
                commandCount += 1;
            }
        }
        // Every answer except 0xA5 counts as a reply: the retry count is reset and everything
        // queued on pillowManager's handler is removed, since removeCallbacksAndMessages(null)
        // clears all messages and runnables of that Handler.
        if (opCode != 0xA5) {
            SnailSleepApplication.pillowManager.retryCount = 0;
            SnailSleepApplication.pillowManager.handler.removeMessages(0);
            SnailSleepApplication.pillowManager.handler.removeCallbacksAndMessages(null);
        }
        // newDatas drops the counter byte, so from here index 0 is the opcode, index 1 the first
        // payload byte, and the last index the checksum.
        byte[] newDatas = new byte[datas.length - 1];
        System.arraycopy(datas, 1, newDatas, 0, newDatas.length);
        // The last byte of newDatas is compared with ByteUtils.xorChecksum over the range
        // 0..length-1. The frame must also reach the minimum length for its opcode, so the fixed
        // index reads in each case below stay inside the array.
        byte xor = ByteUtils.xorChecksum(newDatas, 0, newDatas.length - 1);
        if (newDatas[newDatas.length - 1] == xor && newDatas.length >= minFrameLength(newDatas[0] & 0xff)) {

            LogUtils.debug("校验成功");
            // Unlisted opcodes fall to default and get only the common tail after the switch.
            switch (newDatas[0] & 0xff) {
                case 0xA0:
                    LogUtils.debug("设备认证标识Notify返回");
                    break;
                case 0xA1:
                    // Result code of the bind/unbind answer; codes not listed below only reach the
                    // log line above.
                    int bindReturn = newDatas[1] & 0xff;
                    LogUtils.debug("绑定解绑返回：" + bindReturn);
                    switch (bindReturn) {
                        case 1:
                            LogUtils.debug("用户绑定成功");
                            // connectionId is incremented on every result code 1, whichever branch
                            // follows.
                            PillowCommandQueue.connectionId++;
                            // A frame longer than three bytes carries a flag at newDatas[2], and
                            // only 0x66 runs initAlarms and posts BIND_RESULT. Shorter frames post
                            // it only on the answer that brings connectionId to exactly 2, so
                            // other counts stay silent.
                            if (newDatas.length > 3) {
                                int glag = newDatas[2] & 0xff;
                                if (glag == 0x66) {
                                    LogUtils.debug("发送绑定成功的广播");
                                    com.brararen.idream.s2Pillow.S2SoundManager.initAlarms();
                                    BluetoothEvent event = new BluetoothEvent(BluetoothEventType.BIND_RESULT);
                                    event.putBoolean("BIND_RESULT", true);
                                    EventBus.getDefault().post(event);
                                }
                            } else {
                                if (PillowCommandQueue.connectionId == 2) {
                                    LogUtils.debug("发送绑定成功的广播");
                                    com.brararen.idream.s2Pillow.S2SoundManager.initAlarms();
                                    BluetoothEvent event = new BluetoothEvent(BluetoothEventType.BIND_RESULT);
                                    event.putBoolean("BIND_RESULT", true);
                                    EventBus.getDefault().post(event);
                                }
                            }
                            break;
                        case 0:
                            // UNBIND_RESULT is posted before reset and disconnectGatt are called.
                            BluetoothEvent event = new BluetoothEvent(BluetoothEventType.UNBIND_RESULT);
                            event.putBoolean("UNBIND_RESULT", true);
                            EventBus.getDefault().post(event);
                            SnailSleepApplication.bleManager.reset();
                            SnailSleepApplication.bleScanner.disconnectGatt();
                            LogUtils.debug("解绑成功");
                            break;
                        case 3:
                            LogUtils.debug("设备绑定成功");
                            break;
                        case 4:
                            LogUtils.debug("用户信息验证成功");
                            break;
                        case 6:
                            LogUtils.debug("设备信息验证成功");
                            break;
                        // 239 and 238 both reset the BLE manager and post BIND_STATUS_DISABLE;
                        // they differ only in the order of those two calls.
                        case 239:
                            LogUtils.debug("控制器不允许绑定");
                            BluetoothEvent enevt = new BluetoothEvent(BluetoothEventType.BIND_STATUS_DISABLE);
                            EventBus.getDefault().post(enevt);
                            SnailSleepApplication.bleManager.reset();
                            break;
                        case 238:
                            LogUtils.debug("信息不一致,清空列表,发送绑定信息失效");
                            SnailSleepApplication.bleManager.reset();
                            BluetoothEvent e = new BluetoothEvent(BluetoothEventType.BIND_STATUS_DISABLE);
                            EventBus.getDefault().post(e);
                            break;
                    }
                    break;
                case 0xA2:
                    LogUtils.debug("A2DP操作返回" + newDatas[1]);
                    break;
                case 0xA3:
                    boolean isSleeping = false;
                    int isPlayFlag = 0;
                    int natureId = 0;
                    int a2dpFlag = 0;
                    boolean wifiFlag = false;

                    // Status bit field: bit 0 sleeping, bit 1 nature sound playing, bit 2 A2DP
                    // connected, bit 3 Wi-Fi (logged only); byte 2 is the sound ID. Example: 0x05
                    // gives sleeping, not playing, A2DP 1, Wi-Fi false.
                    byte statusFlag = newDatas[1];
                    isSleeping = (statusFlag & 0x01) != 0;
                    isPlayFlag = (statusFlag & 0x02) != 0 ? 1 : 0;
                    a2dpFlag = (statusFlag & 0x04) == 0x04 ? 1 : 0;
                    wifiFlag = (statusFlag & 0x08) != 0;
                    natureId = newDatas[2] & 0xff;
                    LogUtils.debug("状态查询返回,正在睡眠：" + isSleeping + "\n自然音播放状态：" + isPlayFlag + "\n自然音ID：" + natureId + "\nA2DP连接状态：" + a2dpFlag + "\nWifi连接状态：" + wifiFlag);
                    // sleepState is only raised to 1 here; the end-of-sleep branch of 0xA4 sets it
                    // back to 0.
                    if (isSleeping) {
                        PrefsUtils.saveInt(SnailSleepApplication.getApplicationInstance(), "sleepState", 1);
                    }
                    PrefsUtils.saveBoolean(appContext, "IS_PILLOW_SLEEPING", isSleeping);
                    PrefsUtils.saveInt(appContext, "A2DP_BIND_STATUS", a2dpFlag);
                    // Three events go out in a fixed order: A2DP_STATUS, SLEEP_STATUS, then
                    // NATURE_MUSIC with play state and sound ID.
                    BluetoothEvent a2dpEvent = new BluetoothEvent(BluetoothEventType.A2DP_STATUS);
                    a2dpEvent.putInt("A2DP_BIND_STATUS", a2dpFlag);
                    EventBus.getDefault().post(a2dpEvent);
                    BluetoothEvent sleeEvent = new BluetoothEvent(BluetoothEventType.SLEEP_STATUS);
                    sleeEvent.putBoolean("SLEEP_STATUS", isSleeping);
                    EventBus.getDefault().post(sleeEvent);
                    BluetoothEvent natureEvent = new BluetoothEvent(BluetoothEventType.NATURE_MUSIC);
                    natureEvent.putInt("NATURE_PLAY_STATE", isPlayFlag);
                    natureEvent.putInt("NATURE_ID", natureId);
                    EventBus.getDefault().post(natureEvent);
                    break;
                case 0xA5:
                    // 0xA5 is decoded like 0xA3 but leaves the counter where it stood before this
                    // frame: the step taken above is undone, wrapping 0 back to 255. Example:
                    // commandCount 20 stepped to 21 returns to 20.
                    if (counterStepped) {
                        commandCount = commandCount == 0 ? 255 : commandCount - 1;
                    }
                    boolean isSleeping2 = false;
                    int isPlayFlag2 = 0;
                    int natureId2 = 0;
                    int a2dpFlag2 = 0;
                    boolean wafiFlag2 = false;

                    byte statusFlag2 = newDatas[1];
                    isSleeping2 = (statusFlag2 & 0x01) != 0;
                    isPlayFlag2 = (statusFlag2 & 0x02) != 0 ? 1 : 0;
                    a2dpFlag2 = (statusFlag2 & 0x04) == 0x04 ? 1 : 0;
                    wafiFlag2 = (statusFlag2 & 0x08) != 0;
                    natureId2 = newDatas[2] & 0xff;
                    LogUtils.debug("状态查询返回,正在睡眠：" + isSleeping2 + "\n自然音播放状态：" + isPlayFlag2 + "\n自然音ID：" + natureId2 + "\nA2DP连接状态：" + a2dpFlag2 + "\nWifi连接状态：" + wafiFlag2);
                    // Unlike 0xA3, sleepState is not written here.
                    PrefsUtils.saveBoolean(appContext, "IS_PILLOW_SLEEPING", isSleeping2);
                    PrefsUtils.saveInt(appContext, "A2DP_BIND_STATUS", a2dpFlag2);
                    BluetoothEvent a2dpEvent2 = new BluetoothEvent(BluetoothEventType.A2DP_STATUS);
                    a2dpEvent2.putInt("A2DP_BIND_STATUS", a2dpFlag2);
                    EventBus.getDefault().post(a2dpEvent2);
                    BluetoothEvent sleeEvent2 = new BluetoothEvent(BluetoothEventType.SLEEP_STATUS);
                    sleeEvent2.putBoolean("SLEEP_STATUS", isSleeping2);
                    EventBus.getDefault().post(sleeEvent2);
                    BluetoothEvent natureEvent2 = new BluetoothEvent(BluetoothEventType.NATURE_MUSIC);
                    natureEvent2.putInt("NATURE_PLAY_STATE", isPlayFlag2);
                    natureEvent2.putInt("NATURE_ID", natureId2);
                    EventBus.getDefault().post(natureEvent2);
                    // Returning here skips the common tail, so bleManager.operating stays set and
                    // the queue is not flushed; with the handler also left alone above, an 0xA5
                    // frame is not taken as the reply to a pending command.
                    return;
                case 0xA4:
                    // Payload 1 means sleep started; any other value takes the end-of-sleep path.
                    // The value-2 form was already counter-checked at the top of the method, since
                    // datas[2] is newDatas[1].
                    if (newDatas[1] == 0x01) {
                        LogUtils.debug("开始睡眠notify返回");
                        BluetoothEvent event = new BluetoothEvent(BluetoothEventType.START_SLEEP_SUCESS);
                        EventBus.getDefault().post(event);
                    } else {
                        LogUtils.debug("结束睡眠notify返回");
                        PrefsUtils.saveInt(appContext, "sleepState", 0);
                        // On end of sleep commandOp192 is sent, the same command sent after a
                        // report has been read, and the stored sleeping flags are cleared.
                        byte[] cmd = PillowCommands.commandOp192;
                        CommandSender.sendPacket(cmd);
                        PrefsUtils.saveBoolean(appContext, "IS_PILLOW_SLEEPING", false);
                    }
                    break;
                case 0xC5:
                    // Payload: newDatas[1] is the number of sounds (logged only), newDatas[2..3]
                    // the total frame count read as an unsigned short.
                    byte[] bytes3 = new byte[2];
                    System.arraycopy(newDatas, 2, bytes3, 0, 2);
                    int frames = ByteUtils.readUnsignedShort(bytes3, 0);
                    LogUtils.debug("自然音数量notify返回,自然音数量：" + (int) (newDatas[1] & 0xff) + "总帧数：" + frames);

                    // Resetting the index and requesting frame 0 starts the paging; every request
                    // is commandOp198 followed by the frame index as the two bytes from
                    // shortToBytes.
                    natureFrameTotal = frames;
                    natureFrameIndex = 0;
                    byte[] send = PillowCommands.commandOp198;
                    ByteBuffer buffer = ByteBuffer.allocate(send.length + 2);
                    send = buffer
                            .put(send)
                            .put(ByteUtils.shortToBytes(natureFrameIndex))
                            .array();
                    CommandSender.sendPacket(send);
                    break;
                case 0xC6:
                    LogUtils.debug("自然音列表获取notify返回");

                    // Each answer advances the index and requests the next frame until the total
                    // is reached. Example: total 3, and the answers for frames 0, 1 and 2 leave
                    // the index at 1, 2, then 3, which resets both counters. An answer arriving
                    // with no listing running also resets them.
                    if (natureFrameIndex < natureFrameTotal) {
                        natureFrameIndex++;
                        if (natureFrameIndex < natureFrameTotal) {
                            CommandSender.sendPacket(ByteBuffer.allocate(PillowCommands.commandOp198.length + 2).put(PillowCommands.commandOp198).put(ByteUtils.shortToBytes(natureFrameIndex)).array());
                        } else {
                            natureFrameIndex = 0;
                            natureFrameTotal = 0;
                            LogUtils.debug("读取自然音完成");
                        }
                    } else {
                        natureFrameIndex = 0;
                        natureFrameTotal = 0;
                        LogUtils.debug("读取自然音完成");
                    }

                    break;
                case 0xBC:
                    // Only logs the echoed alarm: ID, hour, minute, second and repeat mode at
                    // indexes 1 to 5, which a minimum length of 6 keeps in range.
                    LogUtils.debug("设置RTC闹钟:闹钟ID为：" + (newDatas[1] & 0xff) + "\n闹钟时间为：" + (newDatas[2] & 0xff) + "时" + (newDatas[3] & 0xff) +
                            "分" + (newDatas[4] & 0xff) + "秒" + "\n闹钟重复模式：" + (newDatas[5] & 0xff));
                    break;
                case 0xBB:
                    LogUtils.debug("设置RTC时间:"
                            + (newDatas[1] & 0xff)
                            + "年" + (newDatas[2] & 0xff)
                            + "月" + (newDatas[3] & 0xff)
                            + "日星期" + (newDatas[4] & 0xff) + (newDatas[5] & 0xff)
                            + "时" + (newDatas[6] & 0xff)
                            + "分" + (newDatas[7] & 0xff) + "秒");
                    // Besides logging the echoed RTC time, this answer stores the model string
                    // "S2" and posts GET_INFO_COMPLETE with a true result.
                    PrefsUtils.saveString(appContext, "BING_DEVICE_MODEL", "S2");
                    BluetoothEvent g = new BluetoothEvent(BluetoothEventType.GET_INFO_COMPLETE);
                    g.putBoolean("GET_INFO_RESULT", true);
                    EventBus.getDefault().post(g);
                    break;
                case 0xBD:
                    LogUtils.debug("闹钟开关," + "ID:" + newDatas[1] + "操作：" + newDatas[2]);
                    break;
                case 0xB2:
                    LogUtils.debug("设置自然音返回," + "自然音ID：" + newDatas[1]);
                    break;
                case 0xB1:
                    LogUtils.debug("设置闹钟铃声返回," + "闹钟ID:" + newDatas[1]);
                    break;
                case 0xB0:
                    LogUtils.debug("设置音量notify返回," + "设置的音量类型" + newDatas[1] + "设置的音量：" + newDatas[2]);
                    // For volume type 1, the stored NATURE_SOUND_VOLUME (default 15) is half the
                    // device value; a mismatch sends setVolume again. Example: stored 15 expects
                    // 30, so a report of 20 sends type 0x01 with value 30, while a report of 30
                    // sends nothing.
                    if (newDatas[1] == 0x01) {
                        int volume = PrefsUtils.getInt(appContext, "NATURE_SOUND_VOLUME", 15);
                        if (volume * 2 != (newDatas[2] & 0xff)) {
                            LogUtils.debug("设置音量：" + volume);
                            CommandSender.sendPacket(ByteBuffer
                                    .allocate(PillowCommands.setVolume.length + 2)
                                    .put(PillowCommands.setVolume).put((byte) 0x01)
                                    .put((byte) (volume * 2)).array());
                        }
                    }
                    break;
                case 0xB6:
                    LogUtils.debug("获取音量notify返回:" + (int) (newDatas[2]));
                    break;
                case 0xB7:
                    LogUtils.debug("设置内部开关返回：" + newDatas[1]);
                    break;
                case 0xB8:
                    LogUtils.debug("获取内部开关返回：" + newDatas[1]);
                    // Two bits map to prefs: bit 0 sets S2_IS_PLAY_TIPS to 1, bit 1 sets
                    // S2_IS_PLAY_NATURE to 2, and a clear bit stores 0. Values outside 0..3 leave
                    // both prefs unchanged, yet REFRESH_PAGERS is still posted.
                    switch (newDatas[1]) {
                        case 0:
                            PrefsUtils.saveInt(appContext, "S2_IS_PLAY_NATURE", 0);
                            PrefsUtils.saveInt(appContext, "S2_IS_PLAY_TIPS", 0);
                            break;
                        case 1:
                            PrefsUtils.saveInt(appContext, "S2_IS_PLAY_NATURE", 0);
                            PrefsUtils.saveInt(appContext, "S2_IS_PLAY_TIPS", 1);
                            break;
                        case 2:
                            PrefsUtils.saveInt(appContext, "S2_IS_PLAY_NATURE", 2);
                            PrefsUtils.saveInt(appContext, "S2_IS_PLAY_TIPS", 0);
                            break;
                        case 3:
                            PrefsUtils.saveInt(appContext, "S2_IS_PLAY_NATURE", 2);
                            PrefsUtils.saveInt(appContext, "S2_IS_PLAY_TIPS", 1);
                            break;
                        default:
                            break;
                    }
                    BluetoothEvent refreshEvent = new BluetoothEvent(BluetoothEventType.REFRESH_PAGERS);
                    EventBus.getDefault().post(refreshEvent);
                    break;
                case 0xB9:
                    LogUtils.debug("当前播放的自然音：" + newDatas[1]);
                    break;
                case 0xBA:
                    // The pref stores 3 when the charging flag is exactly 1 and 4 otherwise, while
                    // the event carries the raw flag and level.
                    int batteryLevel = newDatas[1] & 0xff;
                    int chargingFlag = newDatas[2] & 0xff;
                    boolean isCharging = chargingFlag == 1;
                    LogUtils.debug("查询电量,电量：" + batteryLevel + "\n是否充电：" + isCharging);
                    PrefsUtils.saveInt(appContext, "BING_DEVICE_BATTERY", batteryLevel);
                    if (isCharging) {
                        PrefsUtils.saveInt(appContext, "BING_DEVICE_CHARGING", 3);
                    } else {
                        PrefsUtils.saveInt(appContext, "BING_DEVICE_CHARGING", 4);
                    }
                    BluetoothEvent batteryEvent = new BluetoothEvent(BluetoothEventType.BATTERY_STATUS);
                    batteryEvent.putInt("DEVICE_BATTERY", batteryLevel);
                    batteryEvent.putInt("DEVICE_CHARGING", chargingFlag);
                    EventBus.getDefault().post(batteryEvent);
                    break;
                case 0xC7:
                    LogUtils.debug("同步闹钟时间notify返回");
                    int timeMinute = 0, timeHour = 0, timeSencond = 0, frequency = 0;
                    int alarmId = 0;
                    int openFlag = 0;

                    // Byte 1 holds the on flag in bit 7 (openFlag is 0x80 or 0) and the alarm ID
                    // in its low four bits; bytes 2 to 4 are hour, minute and second, byte 5 the
                    // repeat mask.
                    openFlag = newDatas[1] & 0x80;
                    alarmId = (newDatas[1] & 0x0f);
                    timeHour = newDatas[2] & 0xff;
                    timeMinute = newDatas[3] & 0xff;
                    timeSencond = newDatas[4] & 0xff;
                    // frequency is read signed, so a set bit 7 makes it negative; only bits 0..6
                    // are tested below, and the zero test further down is unaffected.
                    frequency = newDatas[5];


                    List<Integer> days = new ArrayList<>();
                    String daysString = "";
                    // Bits 0..5 become day numbers 2..7 and bit 6 becomes 1, the numbering
                    // Calendar uses for MONDAY..SATURDAY and SUNDAY. Example: mask 0x41 gives days
                    // [2, 1] and daysString "2,1"; bit 6 is tested last, so 1 always ends the
                    // list.
                    for (int i = 0; i < 7; i++) {
                        if (((frequency >> i) & 0x01) == 0x01) {
                            if (i == 6) {
                                days.add(1);
                            }//周日
                            else {
                                days.add(i + 2);
                            }
                        }
                    }
                    LogUtils.debug("闹钟开关：" + openFlag + "\n闹钟ID：" + alarmId + "\n小时：" + timeHour + "\n分钟：" + timeMinute + "\n秒：" + timeSencond);
                    for (int i = 0; i < days.size(); i++) {
                        int week = days.get(i);
                        if (i == days.size() - 1) {
                            daysString += week;
                        } else {
                            daysString += week + ",";
                        }
                        LogUtils.debug("周期：" + week);
                    }
                    // Alarms are matched where Alarmtype equals the device ID minus one, so ID 1
                    // selects type 0; with no match the database is left untouched.
                    List<Alarms> alarmsList = SleepDaoFactory.alarmsDao.queryBuilder().where(AlarmsDao.Properties.Alarmtype.eq(alarmId - 1)).build().list();
                    if (alarmsList.size() > 0) {
                        for (Alarms alarm : alarmsList) {
                            // An alarm reported off is saved with enable -1 and the loop ends
                            // there, so later matching rows are not visited; alarms reported on
                            // also get time and days before being saved.
                            alarm.setEnable(openFlag == 0x80 ? 1 : -1);
                            if (alarm.getAlarmtype() == 1) {
                                LogUtils.info();
                            }
                            if (alarm.getEnable() == -1) {
                                SleepDaoFactory.alarmsDao.update(alarm);
                                break;
                            }
                            // 0xFF in hour or minute means no time is given and the stored time
                            // keeps its old value; otherwise DateUtils2.padTwoDigits formats hour
                            // and minute as "HH:MM".
                            if (timeHour != (0xff) && timeMinute != 0xff) {
                                alarm.setAlarmtime(DateUtils2.padTwoDigits("" + timeHour) + ":" + DateUtils2.padTwoDigits("" + timeMinute));
                            }
                            // An empty mask clears the days and sets isworkday to -1; the seconds
                            // byte is only logged.
                            if (frequency == 0) {
                                alarm.setDaysofweek("");
                                alarm.setIsworkday(-1);
                            } else {
                                alarm.setDaysofweek(daysString);
                            }
                            SleepDaoFactory.alarmsDao.update(alarm);
                        }
                    }
                    break;
                case 0xC0:
                    LogUtils.debug("获取睡眠报告数量返回：" + newDatas[1]);
                    // commandCount is resynchronised to this frame's counter, so the 0xC1 frames
                    // that follow must count on from it.
                    commandCount = (datas[0] & 0xff);
                    File file = new File(pillowDataPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    // The report count goes to SYNC_REPORT_COUNT and REPORT_COUNT and is kept in
                    // lastErrorCode, which each 0xC2 answer lowers by one. frameTotal comes from
                    // bytes 2 and 3, logged as the frame count of the latest report.
                    int reportCount = newDatas[1] & 0xff;
                    PrefsUtils.saveInt(appContext, "SYNC_REPORT_COUNT", reportCount);
                    SnailSleepApplication.lastErrorCode = reportCount;
                    PrefsUtils.saveInt(SnailSleepApplication.getApplicationInstance(),"REPORT_COUNT",SnailSleepApplication.lastErrorCode);
                    frameTotal = ByteUtils.readUnsignedShort(newDatas, 2);
                    LogUtils.debug("睡眠报告数量：" + reportCount + "\n最近一条的报告帧数：" + frameTotal + "\n最近一条的报告帧数：" + SnailSleepApplication.lastErrorCode);
                    frameIndex = 0;
                    BluetoothEvent b = new BluetoothEvent(BluetoothEventType.REFSH_REPORT_COUNT);
                    b.putInt("REPORT_COUNT", SnailSleepApplication.lastErrorCode);
                    EventBus.getDefault().post(b);
                    boolean isSleeping1 = PrefsUtils.getBoolean(appContext, "IS_PILLOW_SLEEPING", false);
                    // With reports waiting and a sync running, frame 0 is requested, except when
                    // the pillow is marked sleeping and exactly one report is left: then
                    // GET_ALL_REPORT_COMPLETE is posted at once. With no sync running,
                    // NEED_TO_GETREPORT is posted with the count.
                    if (SnailSleepApplication.lastErrorCode > 0) {
                        LogUtils.debug("有报告需要同步");
                        needReportSync = true;
                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        if (SnailSleepApplication.isSyncing) {
                            if (isSleeping1 && SnailSleepApplication.lastErrorCode == 1) {
                                BluetoothEvent a = new BluetoothEvent(BluetoothEventType.GET_ALL_REPORT_COMPLETE);
                                EventBus.getDefault().post(a);
                            } else {
                                LogUtils.debug("添加同步报告的命令:" + frameIndex);
                                CommandSender.sendPacket(ByteBuffer.allocate(PillowCommands.commandOp193.length + 2).put(PillowCommands.commandOp193).put(ByteUtils.shortToBytes(frameIndex)).array());
                            }
                        } else {
                            if (isSleeping1 && SnailSleepApplication.lastErrorCode == 1) {
                                SnailSleepApplication.isSyncing = false;
                            }
                            BluetoothEvent e = new BluetoothEvent(BluetoothEventType.NEED_TO_GETREPORT);
                            e.putBoolean("FORCE_GET", false);
                            e.putBoolean("GET_BY_USER", false);
                            e.putInt("REPORT_COUNT", SnailSleepApplication.lastErrorCode);
                            EventBus.getDefault().post(e);
                        }
                    } else {
                        // With no reports, lastErrorCode becomes -1 and needReportSync tells
                        // whether this zero follows answers that found reports: then
                        // GET_ALL_REPORT_COMPLETE, otherwise READ_REPORT_COMPLETE with HAS_REPORT
                        // false.
                        SnailSleepApplication.lastErrorCode = -1;
                        if (needReportSync) {
                            needReportSync = false;
                            BluetoothEvent a = new BluetoothEvent(BluetoothEventType.GET_ALL_REPORT_COMPLETE);
                            EventBus.getDefault().post(a);
                        } else {
                            BluetoothEvent e = new BluetoothEvent(BluetoothEventType.READ_REPORT_COMPLETE);
                            e.putBoolean("HAS_REPORT", false);
                            EventBus.getDefault().post(e);
                        }
                        PrefsUtils.saveBoolean(appContext, "HAS_REPORT_TO_GET", false);
                    }

                    break;
                case 0xC1:
                    LogUtils.debug("读取睡眠报告:" + frameIndex);
                    // Frames are passed whole, opcode through checksum, to SleepReportManager in
                    // the order the counter check enforced. Example: frameTotal 2, frame 0 is
                    // processed, the index becomes 1 and frame 1 is requested; frame 1 is
                    // processed, the index becomes 2 and the report is saved.
                    if (frameIndex < frameTotal) {
                        SleepReportManager.getInstance().processPayload(newDatas);
                        frameIndex++;
                        if (frameIndex < frameTotal) {
                            LogUtils.debug("添加同步报告的命令:" + frameIndex);
                            CommandSender.sendPacket(ByteBuffer.allocate(PillowCommands.commandOp193.length + 2).put(PillowCommands.commandOp193).put(ByteUtils.shortToBytes(frameIndex)).array());
                        } else {
                            // After the last frame the counters reset, the report is saved,
                            // READ_REPORT_COMPLETE carries saveSleepReport's result, then
                            // deleteReport and commandOp192 are sent in that order.
                            frameIndex = 0;
                            frameTotal = 0;
                            boolean hasReport = SleepReportManager.getInstance().saveSleepReport();
                            LogUtils.debug("报告读取完成");
                            BluetoothEvent readReportComplete = new BluetoothEvent(BluetoothEventType.READ_REPORT_COMPLETE);
                            readReportComplete.putBoolean("HAS_REPORT", hasReport);
                            EventBus.getDefault().post(readReportComplete);
                            CommandSender.sendPacket(PillowCommands.deleteReport);
                            CommandSender.sendPacket(PillowCommands.commandOp192);
                        }
                    } else {
                        // A 0xC1 arriving with no transfer running, such as frameTotal 0, takes
                        // the same finishing steps without processing its payload.
                        frameIndex = 0;
                        frameTotal = 0;
                        boolean hasReport = SleepReportManager.getInstance().saveSleepReport();

                        LogUtils.debug("报告读取完成");
                        BluetoothEvent readReportComplete = new BluetoothEvent(BluetoothEventType.READ_REPORT_COMPLETE);
                        readReportComplete.putBoolean("HAS_REPORT", hasReport);
                        EventBus.getDefault().post(readReportComplete);
                        CommandSender.sendPacket(PillowCommands.deleteReport);
                        CommandSender.sendPacket(PillowCommands.commandOp192);
                    }
                    break;
                case 0xC2:
                    LogUtils.debug("删除报告notify返回");
                    SnailSleepApplication.lastErrorCode -= 1;
                    break;
                case 0xD0:
                    LogUtils.debug("获取版本号返回，软件版本号为：" + (newDatas[1] & 0xff) + "." + (newDatas[2] & 0xff)
                            + "\n硬件版本号为：" + (newDatas[3] & 0xff) + "." + (newDatas[4] & 0xff));
                    // Only the software version, bytes 1 and 2 as major.minor, is stored; the
                    // hardware version is logged.
                    PrefsUtils.saveString(appContext, "BING_DEVICE_VERSION", "" + (newDatas[1] & 0xff) + "." + (newDatas[2] & 0xff));
                    break;
                case 0xD1:
                    // The serial is every byte between the opcode and the checksum, decoded with
                    // the platform default charset and trimmed before it is stored.
                    String mcuSn = new String(newDatas, 1, newDatas.length - 2);
                    LogUtils.debug("产品mcu序列号为：" + mcuSn);
                    PrefsUtils.saveString(appContext, "BING_DEVICE_MCU", mcuSn.trim());
                    BluetoothEvent m = new BluetoothEvent(BluetoothEventType.GET_MCU_SN);
                    EventBus.getDefault().post(m);
                    break;
                case 0xCC:
                    LogUtils.debug("控制器自测");
                    // Self-test bits: bit 0 flags the sensor and bit 1 the flash; both are only
                    // logged.
                    if ((newDatas[1] & 0x01) == 0x01) {
                        LogUtils.debug("传感器异常");
                    }
                    if ((newDatas[1] & 0x02) == 0x02) {
                        LogUtils.debug("flash异常");
                    }
                    break;
                case 0xCA:
                    LogUtils.debug("获取传感器日志信息");

                    // Starts a sensor-log transfer: resets the shared index, deletes the old file,
                    // and requests frame 0 only when the log count is above zero; with count 0,
                    // frameTotal is still overwritten.
                    frameIndex = 0;
                    File f = new File(sensorLogPath);
                    if (f.exists()) {
                        f.delete();
                    }
                    int hasLogCount = newDatas[1] & 0xff;
                    frameTotal = ByteUtils.readUnsignedShort(newDatas, 2);
                    LogUtils.debug("LOG数量：" + hasLogCount + "\n最近一条的LOG帧数：" + frameTotal);
                    if (hasLogCount > 0) {
                        CommandSender.sendPacket(ByteBuffer
                                .allocate(PillowCommands.commandOp203.length + 2)
                                .put(PillowCommands.commandOp203)
                                .put(ByteUtils.shortToBytes(frameIndex)).array());
                    }
                    break;
                case 0xCB:
                    LogUtils.debug("读取传感器数据");
                    if (frameIndex < frameTotal) {
                        // Each frame's data is newDatas[2..length-2], leaving out the opcode, byte
                        // 1 and the checksum, and is appended to the file. Example: a 20-byte
                        // newDatas writes 17 bytes.
                        byte[] sensorDatas = new byte[newDatas.length - 3];
                        System.arraycopy(newDatas,2, sensorDatas, 0, sensorDatas.length);
                        FileUtils.writeBytes(sensorDatas, sensorLogPath, true);
                        frameIndex++;
                        if (frameIndex < frameTotal) {
                            CommandSender.sendPacket(ByteBuffer.allocate(PillowCommands.commandOp203.length + 2).put(PillowCommands.commandOp203).put(ByteUtils.shortToBytes(frameIndex)).array());
                        } else {
                            frameIndex = 0;
                            frameTotal = 0;
                            LogUtils.debug("传感器数据读取完成,地址：" + sensorLogPath);
                        }
                    } else {
                        frameIndex = 0;
                        frameTotal = 0;
                        LogUtils.debug("传感器数据读取完成,地址：" + sensorLogPath);
                    }
                    break;
                case 0xBE:
                    LogUtils.debug("系统电源操作：" + newDatas[1]);
                    break;
                case 0xD2:
                    LogUtils.debug("发送系统OTA版本信息notify返回");
                    break;
                case 0xD3:
                    LogUtils.debug("发送系统OTA数据包notify返回");
                    byte[] bytes2 = new byte[2];
                    System.arraycopy(newDatas, 1, bytes2, 0, 2);
                    // Each result code has two equal bytes, so it compares the same whichever byte
                    // order readUnsignedShort uses.
                    int res = ByteUtils.readUnsignedShort(bytes2, 0);
                    switch (res) {
                        case 0xFCFC:
                            LogUtils.debug("CRC校验错误");
                            BluetoothEvent fota = new BluetoothEvent(BluetoothEventType.FOTA_DOWN_FAIL);
                            EventBus.getDefault().post(fota);
                            break;
                        case 0xF0F0:
                            LogUtils.debug("接收完成准备升级");
                            BluetoothEvent b1 = new BluetoothEvent(BluetoothEventType.UPLOAD_RESULT);
                            b1.putBoolean("uploadcomplete", true);
                            EventBus.getDefault().post(b1);
                            break;
                        case 0xFEFE:
                            LogUtils.debug("数据包接收成功");
                            // A success answer moves on to the next 256-byte packet, with
                            // volumeLevel as the packet counter. Progress is
                            // volumeLevel*25600/lastEventTime; packet 100 with lastEventTime 51200
                            // gives 50.
                            if (newDatas.length < 5) {
                                break;
                            }
                            SnailSleepApplication.volumeLevel += 1;
                            int progress = (int) (SnailSleepApplication.volumeLevel * 100 * 256 / SnailSleepApplication.lastEventTime);
                            BluetoothEvent e = new BluetoothEvent(BluetoothEventType.DOWNLOAD_PROGRESS);
                            e.putInt("progress", progress);
                            EventBus.getDefault().post(e);

                            ByteUtils.readUnsignedShort(newDatas, 3);
                            String s2Path = SnailSleepApplication.userRootDir + "s2pillowupgrade.bin";
                            String bakPath = Environment.getExternalStorageDirectory() + "/SnailSleep/xxx.bin";

                            File bakFile = new File(bakPath);
                            // In debug builds an image under SnailSleep, if present, is used before
                            // the one in userRootDir.
                            File s2File = com.brararen.idream.BuildConfig.DEBUG && bakFile.exists() ? bakFile : new File(s2Path);
                            FileInputStream fis1 = null;
                            try {
                                fis1 = new FileInputStream(s2File);
                                // Skips to the start of packet volumeLevel: packet 3 begins at
                                // byte 768.
                                fis1.skip(SnailSleepApplication.volumeLevel * 256);
                                // 每包256字节：前19帧各13字节，最后一帧9字节
                                for (int i = 0; i < 20; i++) {
                                    // Frame numbers run on across packets as volumeLevel*20+i:
                                    // packet 3, frame 5 is number 65.
                                    if (i == 19) {
                                        byte[] imageData = new byte[9];
                                        int size = fis1.read(imageData, 0, 9);
                                        // Byte 2 of the shared sendOtaPacket header is overwritten
                                        // with size+4 before each frame, so the static array keeps
                                        // the last frame's value. A frame is that header, the
                                        // two-byte frame number, then the bytes read.
                                        PillowCommands.sendOtaPacket[2] = (byte) (size + 4);
                                        byte[] frame = ByteBuffer.allocate(PillowCommands.sendOtaPacket.length + size + 2)
                                                .put(PillowCommands.sendOtaPacket)
                                                .put(ByteUtils.shortToBytes(SnailSleepApplication.volumeLevel * 20 + i))
                                                .put(imageData, 0, size).array();
                                        CommandSender.sendPacket(frame);
                                    } else {
                                        byte[] imageData = new byte[13];
                                        int size = fis1.read(imageData, 0, 13);
                                        // At the end of the image, the loop stops here.
                                        if (size == -1) {
                                            break;
                                        }
                                        PillowCommands.sendOtaPacket[2] = (byte) (size + 4);
                                        byte[] frame = ByteBuffer.allocate(PillowCommands.sendOtaPacket.length + size + 2)
                                                .put(PillowCommands.sendOtaPacket)
                                                .put(ByteUtils.shortToBytes(SnailSleepApplication.volumeLevel * 20 + i))
                                                .put(imageData, 0, size).array();
                                        CommandSender.sendPacket(frame);
                                    }
                                }

                            } catch (FileNotFoundException e1) {
                                // I/O errors are printed and the stream is closed in finally; no
                                // event is posted for them.
                                e1.printStackTrace();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            } finally {
                                com.brararen.idream.snailsleep_sdk.file.CloseUtils.closeQuietly(fis1);
                            }
                            break;
                        case 0xFDFD:
                            LogUtils.debug("数据包接收错误");
                            // The error answer carries a 32-bit big-endian bitmap at bytes 3 to 6,
                            // where each set bit i names frame i of the current packet. Example:
                            // 0x00080005 names frames 0, 2 and 19.
                            if (newDatas.length < 7) {
                                break;
                            }
                            byte[] bytes = new byte[4];
                            List errorFrames = new ArrayList();
                            System.arraycopy(newDatas, 3, bytes, 0, 4);
                            int errorFrame = ByteUtils.readIntBigEndian(bytes, 0);
                            for (int i = 0; i < (4 * 8); i++) {
                                if (((errorFrame >> i) & 0x01) == 0x01) {
                                    errorFrames.add(i);
                                }
                            }
                            for (int i = 0; i < errorFrames.size(); i++) {
                                int size1 = (int) errorFrames.get(i);
                                LogUtils.debug("错误帧为：" + size1);
                                String s2Path1 = SnailSleepApplication.userRootDir + "s2pillowupgrade.bin";
                                String bakPath1 = Environment.getExternalStorageDirectory() + "/SnailSleep/xxx.bin";
                                File bakFile1 = new File(bakPath1);
                                File s2File1 = com.brararen.idream.BuildConfig.DEBUG && bakFile1.exists() ? bakFile1 : new File(s2Path1);
                                FileInputStream fis2 = null;
                                try {
                                    fis2 = new FileInputStream(s2File1);
                                    // Each named frame is re-read from its own offset,
                                    // volumeLevel*256 + i*13, through a fresh stream; frame 19 is
                                    // the 9-byte tail, the others 13 bytes. The packet counter
                                    // does not move.
                                    fis2.skip(SnailSleepApplication.volumeLevel * 256 + size1 * 13);
                                    if (size1 != 19) {
                                        byte[] imageData = new byte[13];
                                        int size = fis2.read(imageData, 0, 13);
                                        PillowCommands.sendOtaPacket[2] = (byte) (size + 4);
                                        byte[] a = ByteBuffer.allocate(PillowCommands.sendOtaPacket.length + size + 2)
                                                .put(PillowCommands.sendOtaPacket)
                                                .put(ByteUtils.shortToBytes(SnailSleepApplication.volumeLevel * 20 + size1))
                                                .put(imageData, 0, size).array();
                                        CommandSender.sendPacket(a);
                                    } else {
                                        byte[] imageData = new byte[9];
                                        int size = fis2.read(imageData, 0, 9);
                                        PillowCommands.sendOtaPacket[2] = (byte) (size + 4);
                                        byte[] a = ByteBuffer.allocate(PillowCommands.sendOtaPacket.length + size + 2)
                                                .put(PillowCommands.sendOtaPacket)
                                                .put(ByteUtils.shortToBytes(SnailSleepApplication.volumeLevel * 20 + size1))
                                                .put(imageData, 0, size).array();
                                        CommandSender.sendPacket(a);
                                    }


                                } catch (FileNotFoundException e1) {
                                    e1.printStackTrace();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                } finally {
                                    com.brararen.idream.snailsleep_sdk.file.CloseUtils.closeQuietly(fis2);
                                }
                            }
                            break;
                    }

                    break;
                case 0xD4:
                    LogUtils.debug("设置WiFi SSID notify返回");
                    // getBytes uses the platform default charset; up to 14 bytes fit one frame.
                    byte[] ssid = "123456789".getBytes();
                    if (ssid.length <= 14) {
                        // One frame: commandOp213, flag 0x80 (index 0 marked last), then the SSID.
                        // b3 is b2's backing array, so writing the length into b3[2] changes b2
                        // before the checksum over b2 from index 2 is computed; that order
                        // matters.
                        ByteBuffer b2 = ByteBuffer.allocate(PillowCommands.commandOp213.length + ssid.length + 1).put(PillowCommands.commandOp213).put((byte) 0x80).put(ssid);
                        byte[] b3 = b2.array();
                        b3[2] = (byte) (b3.length - 2);
                        ByteBuffer b4 = ByteBuffer.allocate(b2.array().length + 1).put(b3).put(ByteUtils.xorChecksum(b2.array(), 2, b2.array().length));
                        BluetoothCommand ssidMessage2 = new BluetoothCommand(GattSetup.writeCharacteristic, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, b4.array());
                        SnailSleepApplication.bleManager.enqueue(ssidMessage2);
                        break;
                    } else {
                        // 每帧最多14字节
                        int frameCount = ssid.length / 14;
                        // frameCount rounds up: a 30-byte SSID gives 3 frames of 14, 14 and 2
                        // bytes.
                        if (ssid.length % 14 != 0) {
                            frameCount += 1;
                        }
                        for (int i = 0; i < frameCount; i++) {

                            int size = ssid.length - i * 14 > 14 ? 14 : ssid.length - i * 14;
                            int index = i * 14;
                            byte[] ssidTemp = new byte[size];
                            System.arraycopy(ssid, index, ssidTemp, 0, ssidTemp.length);
                            ByteBuffer ssidBuffer = ByteBuffer.allocate(PillowCommands.commandOp213.length + ssidTemp.length + 1);
                            // Each frame carries its index and the last adds 0x80, so 3 frames
                            // carry 0x00, 0x01 and 0x82.
                            if (i == frameCount - 1) {
                                ssidBuffer.put(PillowCommands.commandOp213)
                                        .put((byte) (i + 0x80))//最后一帧
                                        .put(ssidTemp);
                            } else {
                                ssidBuffer.put(PillowCommands.commandOp213)
                                        .put((byte) i)
                                        .put(ssidTemp);
                            }
                            byte[] ssidTemp2 = ssidBuffer.array();
                            // Length byte and XOR checksum are built as in the single-frame
                            // branch; all frames are enqueued at once rather than one per answer.
                            ssidTemp2[2] = (byte) (ssidTemp2.length - 2);
                            ByteBuffer ssidBuffer2 = ByteBuffer.allocate(ssidBuffer.array().length + 1)
                                    .put(ssidBuffer.array())
                                    .put(ByteUtils.xorChecksum(ssidBuffer.array(), 2, ssidBuffer.array().length));
                            BluetoothCommand ssidMessage2 = new BluetoothCommand(GattSetup.writeCharacteristic, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, ssidBuffer2.array());
                            SnailSleepApplication.bleManager.enqueue(ssidMessage2);
                        }
                    }

                    break;
                case 0xD5:
                    LogUtils.debug("设置WiFi Password notify返回");
                    break;
                case 0xD7:
                    LogUtils.debug("空床检测通知notify返回");
                    break;
                case 0xD8:
                    LogUtils.debug("重发数据notify返回");
                    break;
                case 0xD6:
                    LogUtils.debug("升级进度通知notify返回:" + (newDatas[1] & 0xff));
                    break;
                case 0xD9:
                    LogUtils.debug("WIFI连接成功");
                    break;
                case 0xDA:
                    // Counter-sync answer: commandCount takes this frame's counter as it is.
                    commandCount = (datas[0] & 0xff);
                    LogUtils.debug("计数同步返回");
                    break;
                case 0xDB:
                    LogUtils.debug("获取log数量");

                    // Device-log transfer, shaped like 0xCA/0xCB but using commandOp220 and
                    // s2LogPath.
                    frameIndex = 0;
                    File file1 = new File(s2LogPath);
                    if (file1.exists()) {
                        file1.delete();
                    }
                    int hasLogCount1 = newDatas[1] & 0xff;
                    frameTotal = ByteUtils.readUnsignedShort(newDatas, 2);
                    LogUtils.debug("LOG数量：" + hasLogCount1 + "\n最近一条的LOG帧数：" + frameTotal);
                    if (hasLogCount1 > 0) {
                        CommandSender.sendPacket(ByteBuffer
                                .allocate(PillowCommands.commandOp220.length + 2)
                                .put(PillowCommands.commandOp220)
                                .put(ByteUtils.shortToBytes(frameIndex)).array());
                    }
                    break;
                case 0xDC:
                    LogUtils.debug("获取log信息");
                    LogUtils.debug("读取log:" + frameIndex);
                    if (frameIndex < frameTotal) {
                        // Same slicing as 0xCB; on completion LOG_COMPLETE is posted and
                        // commandOp221 sent.
                        byte[] logDatas = new byte[newDatas.length - 3];
                        System.arraycopy(newDatas,2, logDatas, 0, logDatas.length);
                        FileUtils.writeBytes(logDatas, s2LogPath, true);
                        frameIndex++;
                        if (frameIndex < frameTotal) {
                            CommandSender.sendPacket(ByteBuffer.allocate(PillowCommands.commandOp220.length + 2).put(PillowCommands.commandOp220).put(ByteUtils.shortToBytes(frameIndex)).array());
                        } else {
                            frameIndex = 0;
                            frameTotal = 0;
                            LogUtils.debug("log读取完成,地址：" + s2LogPath);
                            BluetoothEvent bt = new BluetoothEvent(BluetoothEventType.LOG_COMPLETE);
                            EventBus.getDefault().post(bt);
                            CommandSender.sendPacket(PillowCommands.commandOp221);
                        }
                    } else {
                        frameIndex = 0;
                        frameTotal = 0;
                        LogUtils.debug("LOG读取完成,地址：" + s2LogPath);
                        BluetoothEvent bt = new BluetoothEvent(BluetoothEventType.LOG_COMPLETE);
                        EventBus.getDefault().post(bt);
                        CommandSender.sendPacket(PillowCommands.commandOp221);
                    }
                    break;
                case 0xDD:
                    LogUtils.debug("删除log成功");
                    break;
                case 0xC8:
                    LogUtils.debug("读取CPU时间");
                    // A frame too short for the reads below returns here, skipping the common tail
                    // like the checks at the top.
                    if (newDatas.length < 11) {
                        return;
                    }
                    // Payload: run seconds at bytes 1 to 4 and sleep seconds at 5 to 8 as
                    // big-endian ints, battery voltage as an unsigned short at 9 and 10.
                    byte[] bytes5 = new byte[4];
                    byte[] bytes6 = new byte[4];
                    byte[] bytes7 = new byte[2];

                    System.arraycopy(newDatas, 1, bytes5, 0, 4);
                    System.arraycopy(newDatas, 5, bytes6, 0, 4);
                    System.arraycopy(newDatas, 9, bytes7, 0, 2);

                    int runSecond = ByteUtils.readIntBigEndian(bytes5, 0);
                    int sleepSecond = ByteUtils.readIntBigEndian(bytes6, 0);

                    int vol = ByteUtils.readUnsignedShort(bytes7, 0);

                    String runTime = DateUtils2.formatDuration(runSecond);
                    String sleepTime = DateUtils2.formatDuration(sleepSecond);
                    // The battery percentage comes from the last 0xBA answer kept in prefs, not
                    // from this frame; the BT durations likewise come from the last 0xC9 answer.
                    int battery = PrefsUtils.getInt(appContext, "BING_DEVICE_BATTERY", 0);
                    String time = DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", new Date(System.currentTimeMillis()));
                    String cpuStatus = "系统时间：" + time + "\nCPU运行时间：" + runTime + "\nCPU休眠时间：" + sleepTime + "\n电池电压：" + vol + "\n电池百分比：" + battery + "%\n";
                    LogUtils.debug(cpuStatus);
                    appendRunStatus(cpuStatus);
                    int bluetoothOperTime = PrefsUtils.getInt(appContext, "BT_RUN_DURATION",0);
                    int bluetoothSleepTime = PrefsUtils.getInt(appContext, "BT_SLEEP_DURATION",0);
                    AnalyticsTracker.trackBatteryStatus(appContext,runSecond,sleepSecond,vol,battery,bluetoothOperTime,bluetoothSleepTime);
                    break;
                case 0xC9:
                    LogUtils.debug("读取BT时间");
                    // 0xC9 stores the BT run and sleep seconds that the next 0xC8 passes to
                    // AnalyticsTracker, and its text ends with a separator line that closes the
                    // block.
                    if (newDatas.length < 9) {
                        return;
                    }
                    byte[] bytes8 = new byte[4];
                    byte[] bytes9 = new byte[4];

                    System.arraycopy(newDatas, 1, bytes8, 0, 4);
                    System.arraycopy(newDatas, 5, bytes9, 0, 4);

                    int runSecond1 = ByteUtils.readIntBigEndian(bytes8, 0);
                    int sleepSecond1 = ByteUtils.readIntBigEndian(bytes9, 0);

                    String runTime1 = DateUtils2.formatDuration(runSecond1);
                    String sleepTime1 = DateUtils2.formatDuration(sleepSecond1);

                    String btStatus = "BT运行时间：" + runTime1
                            + "\nBT休眠时间：" + sleepTime1
                            + "\n-----------------------------------------------------\n";
                    LogUtils.debug(btStatus);
                    appendRunStatus(btStatus);
                    PrefsUtils.saveInt(appContext, "BT_RUN_DURATION",runSecond1);
                    PrefsUtils.saveInt(appContext, "BT_SLEEP_DURATION",sleepSecond1);
                    BluetoothEvent b2 = new BluetoothEvent(BluetoothEventType.SYNC_COMPLETE);
                    EventBus.getDefault().post(b2);
                    break;
                case 0xE0:
                    LogUtils.debug("返回数据错误,重新获取");
                    // Error answer: the pending command goes back to the queue head; the tail
                    // below then clears operating and flushes again.
                    SnailSleepApplication.bleManager.enqueueFirst(SnailSleepApplication.bleManager.pendingCommand);
                    SnailSleepApplication.bleManager.flush();
                    break;
                default:


                    break;
            }
        } else {
            // A bad checksum or a frame below its minimum length counts as a failure: commandOp216
            // with an appended checksum is written without response, ahead of everything queued.
            checksumFailCount++;
            LogUtils.debug("校验失败:" + xor);
            BluetoothCommand cmd = new BluetoothCommand(GattSetup.writeCharacteristic, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, PillowCommandQueue.appendChecksum(PillowCommands.commandOp216));
            SnailSleepApplication.bleManager.enqueueFirst(cmd);
        }
        LogUtils.debugTagged("DevTag","设为false");
        // Every path reaching here, valid or not, clears operating and flushes, letting the
        // manager send the next queued command.
        SnailSleepApplication.bleManager.operating = false;
        SnailSleepApplication.bleManager.flush();
    }

    /** Adds a C8/C9 answer to the file RunStatusActivity shows (in its folder, made if missing). */
    private static void appendRunStatus(String status) {
        // The folder is created on each call and writes append, so the file grows with every 0xC8
        // and 0xC9 answer and is never truncated here.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep" + "/runStatus");
        file.getParentFile().mkdirs();
        FileUtils.writeString(status, file.getPath(), true);
    }

    /**
     * Returns the smallest newDatas length that keeps a case's fixed index reads in bounds, one
     * more than the highest index read: 0xBB reads indexes 1 to 7, so 8; 0xC0 reads the short at 2
     * and 3, so 4. Opcodes not listed, including 0xC8 and 0xC9 which check their own lengths, need
     * only the opcode byte.
     */
    private static int minFrameLength(int frameType) {
        switch (frameType) {
            case 0xA1: case 0xA2: case 0xA4: case 0xB1: case 0xB2: case 0xB7:
            case 0xB8: case 0xB9: case 0xBE: case 0xCC: case 0xD1: case 0xD6:
                return 2;
            case 0xA3: case 0xA5: case 0xB0: case 0xB6: case 0xBA: case 0xBD:
            case 0xCB: case 0xD3: case 0xDC:
                return 3;
            case 0xC0: case 0xC5: case 0xCA: case 0xDB:
                return 4;
            case 0xD0:
                return 5;
            case 0xBC: case 0xC7:
                return 6;
            case 0xBB:
                return 8;
            default:
                return 1;
        }
    }
}
