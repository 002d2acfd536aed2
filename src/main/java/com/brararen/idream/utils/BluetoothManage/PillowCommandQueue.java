/*
 * Builds byte packets for a Bluetooth LE pillow device and sends them through one deque to a
 * single consumer thread, which performs the GATT reads and writes one at a time. The queue and
 * send methods turn stored preferences, the clock, the current alarm and the login user into
 * BluetoothCommand objects (type 0 is a read, type 1 is a write) and append them in a fixed order;
 * enqueueFirst puts a command at the head instead. The consumer takes a command only while the
 * operating flag is false, and it sets the flag to true before dispatching, so something else must
 * clear the flag before the next command goes out. Packets for writeCharacteristic start with a
 * PillowCommands prefix and end with a byte from appendChecksum, and long strings are split into
 * numbered chunks. The thread runs while SnailSleepApplication.isNotifyEnabled is true and stops
 * when pauseConsumer interrupts it.
 */
package com.brararen.idream.utils.BluetoothManage;

import static com.brararen.idream.ui.pillow.GattSetup.writeCharacteristic;
import static com.brararen.idream.ui.pillow.PillowCommands.queryBattery;
import static com.brararen.idream.ui.pillow.PillowCommands.bindCommand;
import static com.brararen.idream.ui.pillow.PillowCommands.deviceAuth;
import static com.brararen.idream.ui.pillow.PillowCommands.sleepControlAlt;
import static com.brararen.idream.ui.pillow.PillowCommands.statusQuery;
import static com.brararen.idream.ui.pillow.PillowCommands.commandOp199;
import static com.brararen.idream.ui.pillow.PillowCommands.commandOp208;
import static com.brararen.idream.ui.pillow.PillowCommands.commandOp218;
import static com.brararen.idream.ui.pillow.PillowCommands.commandOp192;
import static com.brararen.idream.ui.pillow.PillowCommands.getInternalSwitchState;
import static com.brararen.idream.ui.pillow.PillowCommands.commandOp200;
import static com.brararen.idream.ui.pillow.PillowCommands.commandOp201;
import static com.brararen.idream.ui.pillow.PillowCommands.commandOp199Alt;
import static com.brararen.idream.ui.pillow.PillowCommands.commandOp182;
import static com.brararen.idream.ui.pillow.PillowCommands.commandOp209;
import static com.brararen.idream.ui.pillow.PillowCommands.sleepControl;
import static com.brararen.idream.ui.pillow.PillowCommands.setRtcTime;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.PillowMusic;
import com.brararen.idream.ui.pillow.CommandSender;
import com.brararen.idream.utils.AlarmUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.ByteUtils;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingDeque;

public class PillowCommandQueue {

    /**
     * Delay in milliseconds for the handler message that the consumer schedules before each write
     * to an S2 model; 5000 unless changed elsewhere.
     */
    public static  int commandDelayMs = 5000;
    /**
     * Static and shared across instances; queueBindCommands resets it to 0 after queuing an
     * index-1 bind.
     */
    public static int connectionId = 0;
    public Thread consumerThread;
    /**
     * Gate between dispatched commands: the consumer sets it to true before taking each command.
     * It is set back to false only by reset, sendPostConnectCommands, sendLoginCommandsIfReady, or
     * the consumer's own null-characteristic and interrupt paths.
     */
    public boolean operating = false;
    /**
     * Set to true when a login or index-1 bind was requested while notifications were not yet
     * enabled, so that the caller can repeat the request later.
     */
    public boolean serviceDiscoveryPending = false;
    public BluetoothCommand pendingCommand = null;
    Context context;
    /**
     * Application context used for preferences and the audio service. The constructor's context is
     * used only by queueStopCommand and queueFirstConnectCommands.
     */
    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * Unbounded FIFO shared by every producer method and the consumer thread. add appends at the
     * tail, addFirst jumps the line, and take blocks while the deque is empty.
     */
    LinkedBlockingDeque<BluetoothCommand> commandQueue = new LinkedBlockingDeque<>();

    public PillowCommandQueue(Context context) {
        this.context = context;
    }

    /**
     * Starts at most one consumer thread. The isSleepMonitoring flag is raised here and lowered
     * when the thread exits, so a second call while a consumer is alive does nothing.
     */
    public void startConsumer() {

        // The model is read once per consumer thread, so a later change to BING_DEVICE_MODEL only
        // takes effect after a new thread is started. When nothing is stored, the value is S1.
        final String deviceModel = PrefsUtils.getString(appContext, "BING_DEVICE_MODEL", "S1");

        if (!SnailSleepApplication.isSleepMonitoring) {
            SnailSleepApplication.isSleepMonitoring = true;
            consumerThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // The loop lasts only while notifications are enabled. Clearing that flag lets
                    // the thread finish its current step and exit.
                    while (SnailSleepApplication.isNotifyEnabled) {
                        LogUtils.error("isOpreating：" + operating);
                        if (!operating) {// 当前操作完成之前阻止执行下一个操作
                            // Raised before take so that, once a command is dispatched, the loop
                            // idles in the else branch until an outside call lowers the flag.
                            operating = true;
                            try {
                                // A short pause before taking each command; an interrupt here ends
                                // the thread without touching the queue.
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                            try {
                                // Blocks until a command arrives. An interrupt while waiting is
                                // handled by the outer catch.
                                BluetoothCommand command = commandQueue.take();
                                if (command != null) {
                                    // A command whose characteristic is null, for example one that
                                    // was never discovered, is dropped. The flag is lowered so
                                    // that the next command can go out at once.
                                    if (command.characteristic == null) {
                                        LogUtils.debug("设置isOpreating为false");
                                        operating = false;
                                        LogUtils.error("characteristic 为空");
                                        continue;
                                    }

                                    // Type 0 reads the characteristic and ignores command.value.
                                    // Type 1 writes command.value.
                                    switch (command.type) {
                                        case 0:
                                            boolean isSuccess = BluetoothCharacteristicHandler.getInstance()
                                                    .readCharacteristic(SnailSleepApplication.bleScanner.gatt,
                                                            command.characteristic);
                                            LogUtils.error("读取命令结果：" + isSuccess);
                                            // A failed read start is attempted once more, right
                                            // away, through the same handler.
                                            if (!isSuccess) {
                                                BluetoothCharacteristicHandler.getInstance().readCharacteristic(
                                                        SnailSleepApplication.bleScanner.gatt,
                                                        command.characteristic);
                                            }
                                            break;
                                        case 1:
                                            // Only S2 models get the delayed handler message with
                                            // what = 0, scheduled commandDelayMs after the write
                                            // is issued.
                                            if (deviceModel.equals("S2")){
                                                SnailSleepApplication.pillowManager.handler.sendEmptyMessageDelayed(0,commandDelayMs);
                                            }

                                            boolean isSendSuccessful = CommandSender.getInstance().writeData(
                                                    SnailSleepApplication.bleScanner.gatt,
                                                    command.characteristic, command.value);
                                            LogUtils.error("写入命令结果：" + isSendSuccessful);
                                            // On a failed write, waits 1 s and tries once more. If
                                            // that also fails, the pending handler messages are
                                            // removed, bleManager's queue and flag are reset, and
                                            // the post-connect commands are queued afresh.
                                            if (!isSendSuccessful) {
                                                Thread.sleep(1000);
                                                isSendSuccessful = CommandSender.getInstance().writeData(
                                                        SnailSleepApplication.bleScanner.gatt,
                                                        command.characteristic, command.value);
                                                LogUtils.error("写入命令结果：" + isSendSuccessful);
                                                if (!isSendSuccessful) {
                                                    SnailSleepApplication.pillowManager.handler.removeCallbacksAndMessages(null);
                                                    SnailSleepApplication.bleManager.reset();
                                                    SnailSleepApplication.bleManager.sendPostConnectCommands();
                                                }
                                            }
                                            break;
                                        // Any other type is removed from the queue without action,
                                        // and operating stays true as it does after a read or a
                                        // write.
                                        default:
                                            break;
                                    }
                                } else {
                                    LogUtils.error("command 为空");
                                    operating = false;
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                LogUtils.debug("设置isOpreating为false");
                                operating = false;
                                break;
                            }
                        } else {
                            // Polls every 100 ms while a dispatched command is still outstanding.
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                    // Clearing both the guard flag and the thread reference lets startConsumer
                    // create a fresh consumer, and makes pauseConsumer a no-op until then.
                    SnailSleepApplication.isSleepMonitoring = false;
                    consumerThread = null;
                }
            });

            consumerThread.start();
        }
    }

    /**
     * Stops the consumer by interrupting it. Queued commands stay in the deque for the next
     * consumer.
     */
    public void pauseConsumer() {
        if (consumerThread != null) {
            consumerThread.interrupt();
            LogUtils.debug("暂停消费线程");
        }
    }

    public void flush() {
    }

    /**
     * Appends at the tail. A null command makes LinkedBlockingDeque.add throw NullPointerException
     * to the caller.
     */
    public void enqueue(BluetoothCommand command) {
        commandQueue.add(command);
    }

    /**
     * Puts the command at the head, so the consumer takes it before everything already queued. A
     * null command is caught and only printed, so nothing is added.
     */
    public void enqueueFirst(BluetoothCommand command) {
        try {
            commandQueue.addFirst(command);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops every queued command and lowers the gate. A command already handed to GATT is not
     * affected.
     */
    public void reset() {
        LogUtils.debug("设置isOpreating为false");
        operating = false;
        commandQueue.clear();
    }

    /**
     * Queues the full login sequence on this instance's deque. It writes the user ID to
     * service1Characteristic1, then writes the device ID, time zone, time, language and music-list
     * time, and reads the device's settings around those writes.
     */
    public void queueLoginCommands() {
        String userId = PrefsUtils.getString(appContext, "LOGIN_USER", "default");
        // The ID is logged only on first launch. LOGIN_USER falls back to "default" (7
        // characters), which fits in the first packet.
        if (SnailSleepApplication.isFirstLaunch){
            LogUtils.debug("登录用户的ID：" + userId + "\n字符串长度：" + userId.length());
        }
        int len = userId.length();
        // The user ID is split into an 18-byte packet (marker 1 plus the first 17 bytes) and a
        // second packet (marker 2 plus the rest). A 24-character ID gives a second packet of 8
        // bytes. A shorter ID fills only the first packet and leaves the second with its marker.
        byte[] byteUserId1 = new byte[18];
        byte[] byteUserId2 = new byte[Math.max(len - 17, 0) + 1];
        byteUserId1[0] = 1;
        byteUserId2[0] = 2;
        System.arraycopy(userId.getBytes(), 0, byteUserId1, 1, Math.min(len, 17));
        System.arraycopy(userId.getBytes(), Math.min(len, 17), byteUserId2, 1, byteUserId2.length - 1);
        BluetoothCommand setuserid1 = new BluetoothCommand(GattCharacteristics.service1Characteristic1, 1,
                byteUserId1);
        BluetoothCommand setuserid2 = new BluetoothCommand(GattCharacteristics.service1Characteristic1, 1,
                byteUserId2);
        // cachedDeviceId is converted to bytes in the platform default charset and sent as one
        // packet, without chunking.
        BluetoothCommand setupdeviceid = new BluetoothCommand(GattCharacteristics.service5Characteristic12, 1,
                SnailSleepApplication.cachedDeviceId.getBytes());
        // Built as a read, so the device ID bytes passed here are not sent; the consumer only
        // reads service3Characteristic11.
        BluetoothCommand readSetupdeviceid = new BluetoothCommand(GattCharacteristics.service3Characteristic11, 0,
               SnailSleepApplication.cachedDeviceId.getBytes());
        // Single-byte value 1 written to the language characteristic.
        BluetoothCommand setlanguage = new BluetoothCommand(GattCharacteristics.service2Characteristic8, 1, new byte[]{1});
        BluetoothCommand readdevicename = new BluetoothCommand(GattCharacteristics.service2Characteristic1, 0, null);
        BluetoothCommand readwifiname = new BluetoothCommand(GattCharacteristics.service2Characteristic2, 0, null);
        BluetoothCommand readlightlevel = new BluetoothCommand(GattCharacteristics.service2Characteristic3, 0, null);
        BluetoothCommand readwifilist = new BluetoothCommand(GattCharacteristics.service2Characteristic4, 0, null);
        BluetoothCommand readrestart = new BluetoothCommand(GattCharacteristics.service2Characteristic6, 0, null);
        BluetoothCommand readversion = new BluetoothCommand(GattCharacteristics.service2Characteristic7, 0, null);
        BluetoothCommand readsetupdeviceid = new BluetoothCommand(GattCharacteristics.service5Characteristic4, 0, null);
        BluetoothCommand readrestarttimes = new BluetoothCommand(GattCharacteristics.service2Characteristic5, 0, null);
        // MUSIC_UPDATE_TIME defaults to 0 when nothing is stored, which gives eight zero bytes.
        long updateModifyTime = PrefsUtils.getLong(appContext, "MUSIC_UPDATE_TIME", 0L);
        if (SnailSleepApplication.isFirstLaunch){
            LogUtils.debug("音乐列表同步时间：" + updateModifyTime);
        }
        // ByteBuffer is big-endian by default, so a value of 1000 becomes 00 00 00 00 00 00 03 E8.
        ByteBuffer bb = ByteBuffer.allocate(8).putLong(updateModifyTime);
        BluetoothCommand setmusiclist = new BluetoothCommand(GattCharacteristics.service3Characteristic5, 1,
                bb.array());
        BluetoothCommand startA2DP = new BluetoothCommand(GattCharacteristics.service4Characteristic3, 1,
                new byte[]{1});
        BluetoothCommand stopA2DP = new BluetoothCommand(GattCharacteristics.service4Characteristic11, 0,
                new byte[]{1});
        String timezone = TimeZone.getDefault().getID();//获取手机当前时区
        if (SnailSleepApplication.isFirstLaunch){
            LogUtils.debug("手机当前时区：" + timezone);
        }
        // The time zone ID string, such as Asia/Shanghai (13 bytes), is sent as raw bytes with no
        // length prefix.
        BluetoothCommand time_zone = new BluetoothCommand(GattCharacteristics.service5Characteristic1, 1, timezone.getBytes());
        // Epoch time in whole seconds, packed big-endian into 8 bytes like the music time.
        long timestem = System.currentTimeMillis()/1000;
        ByteBuffer b = ByteBuffer.allocate(8).putLong(timestem);
        BluetoothCommand set_timestem = new BluetoothCommand(GattCharacteristics.service5Characteristic2, 1, b.array());

        // The consumer sends commands in enqueue order: first a Wi-Fi name read, then both user ID
        // packets in marker order, then the device ID, time zone and time, and later the reads.
        commandQueue.add(readwifiname);
        commandQueue.add(setuserid1);
        commandQueue.add(setuserid2);
        commandQueue.add(setupdeviceid);
        commandQueue.add(time_zone);
        commandQueue.add(set_timestem);
        commandQueue.add(setlanguage);
        commandQueue.add(readdevicename);
        commandQueue.add(setmusiclist);
        commandQueue.add(readSetupdeviceid);
        commandQueue.add(readlightlevel);
        commandQueue.add(readwifilist);
        commandQueue.add(startA2DP);
        // Counts stored sleep records whose TransportFlag is 2. The A2DP read below is queued only
        // when at least one such record exists.
        long num = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.TransportFlag.eq(2)).count();
        // The extra null check keeps the command out of the queue. Any other command whose
        // characteristic is null is still queued, and the consumer discards it.
        if (num>0&&GattCharacteristics.service4Characteristic11 != null){
            // Built as type 0, so the consumer reads service4Characteristic11 and does not send
            // the 1 byte.
            commandQueue.add(stopA2DP);
        }
        commandQueue.add(readrestart);
        commandQueue.add(readversion);
        commandQueue.add(readsetupdeviceid);
        commandQueue.add(readrestarttimes);
        flush();
    }

    /**
     * Builds the same packets as queueLoginCommands but queues only the settings and readback
     * part: language, device name, Wi-Fi name, music-list time, light level, Wi-Fi list, A2DP
     * start, and the restart, version, device-ID and restart-count reads.
     */
    public void queueSetupCommands() {

        String userId = PrefsUtils.getString(appContext, "LOGIN_USER", "default");
        if (SnailSleepApplication.isFirstLaunch){
            LogUtils.debug("登录用户的ID：" + userId + "\n字符串长度：" + userId.length());
        }
        int len = userId.length();
        byte[] byteUserId1 = new byte[18];
        byte[] byteUserId2 = new byte[Math.max(len - 17, 0) + 1];
        byteUserId1[0] = 1;
        byteUserId2[0] = 2;
        System.arraycopy(userId.getBytes(), 0, byteUserId1, 1, Math.min(len, 17));
        System.arraycopy(userId.getBytes(), Math.min(len, 17), byteUserId2, 1, byteUserId2.length - 1);
        BluetoothCommand setuserid1 = new BluetoothCommand(GattCharacteristics.service1Characteristic1, 1,
                byteUserId1);
        BluetoothCommand setuserid2 = new BluetoothCommand(GattCharacteristics.service1Characteristic1, 1,
                byteUserId2);
        BluetoothCommand setupdeviceid = new BluetoothCommand(GattCharacteristics.service5Characteristic12, 1,
                SnailSleepApplication.cachedDeviceId.getBytes());
        BluetoothCommand readSetupdeviceid = new BluetoothCommand(GattCharacteristics.service3Characteristic11, 0,
                SnailSleepApplication.cachedDeviceId.getBytes());
        BluetoothCommand setlanguage = new BluetoothCommand(GattCharacteristics.service2Characteristic8, 1, new byte[]{1});
        BluetoothCommand readdevicename = new BluetoothCommand(GattCharacteristics.service2Characteristic1, 0, null);
        BluetoothCommand readwifiname = new BluetoothCommand(GattCharacteristics.service2Characteristic2, 0, null);
        BluetoothCommand readlightlevel = new BluetoothCommand(GattCharacteristics.service2Characteristic3, 0, null);
        BluetoothCommand readwifilist = new BluetoothCommand(GattCharacteristics.service2Characteristic4, 0, null);
        BluetoothCommand readrestart = new BluetoothCommand(GattCharacteristics.service2Characteristic6, 0, null);
        BluetoothCommand readversion = new BluetoothCommand(GattCharacteristics.service2Characteristic7, 0, null);
        BluetoothCommand readsetupdeviceid = new BluetoothCommand(GattCharacteristics.service5Characteristic4, 0, null);
        BluetoothCommand readrestarttimes = new BluetoothCommand(GattCharacteristics.service2Characteristic5, 0, null);
        long updateModifyTime = PrefsUtils.getLong(appContext, "MUSIC_UPDATE_TIME", 0L);
        if (SnailSleepApplication.isFirstLaunch){
            LogUtils.debug("音乐列表同步时间：" + updateModifyTime);
        }
        ByteBuffer bb = ByteBuffer.allocate(8).putLong(updateModifyTime);
        BluetoothCommand setmusiclist = new BluetoothCommand(GattCharacteristics.service3Characteristic5, 1,
                bb.array());
        BluetoothCommand startA2DP = new BluetoothCommand(GattCharacteristics.service4Characteristic3, 1,
                new byte[]{1});
        String timezone = TimeZone.getDefault().getID();//获取手机当前时区
        if (SnailSleepApplication.isFirstLaunch) {
            LogUtils.debug("手机当前时区：" + timezone);
        }
        BluetoothCommand time_zone = new BluetoothCommand(GattCharacteristics.service5Characteristic1, 1, timezone.getBytes());
        long timestem = System.currentTimeMillis()/1000;
        ByteBuffer b = ByteBuffer.allocate(8).putLong(timestem);
        BluetoothCommand set_timestem = new BluetoothCommand(GattCharacteristics.service5Characteristic2, 1, b.array());

        // The order differs from queueLoginCommands: language comes first here, and the Wi-Fi name
        // read comes third.
        commandQueue.add(setlanguage);
        commandQueue.add(readdevicename);
        commandQueue.add(readwifiname);
        commandQueue.add(setmusiclist);
        commandQueue.add(readlightlevel);
        commandQueue.add(readwifilist);
        commandQueue.add(startA2DP);
        commandQueue.add(readrestart);
        commandQueue.add(readversion);
        commandQueue.add(readsetupdeviceid);
        commandQueue.add(readrestarttimes);
        flush();
    }

    /**
     * Recovery sequence. The consumer calls this after bleManager.reset() when a write fails
     * twice, and it is also usable on its own after a connection.
     */
    public void sendPostConnectCommands() {
        LogUtils.debug("设置isOpreating为false");
        // Lowering the gate first lets the consumer take the commands queued below without waiting
        // for an outstanding completion.
        operating = false;
        BluetoothCommand muteonBtAudioCommant = new BluetoothCommand(
                GattCharacteristics.service5Characteristic10, 1, new byte[]{1});
        String ZoneId = TimeZone.getDefault().getID();// 获取手机当前时区
        if (SnailSleepApplication.isFirstLaunch) {
            LogUtils.debug("手机当前时区：" + ZoneId);
        }
        BluetoothCommand setTimeZoneCommand = new BluetoothCommand(
                GattCharacteristics.service5Characteristic1, 1, ZoneId.getBytes());
        long timeStamp = System.currentTimeMillis() / 1000;
        ByteBuffer b = ByteBuffer.allocate(8).putLong(timeStamp);
        BluetoothCommand setTimeCommand = new BluetoothCommand(
                GattCharacteristics.service5Characteristic2, 1, b.array());
        BluetoothCommand readSetupDeviceCommand = new BluetoothCommand(
                GattCharacteristics.service2Characteristic6, 0, null);
        BluetoothCommand readDeviceVersionCommand = new BluetoothCommand(
                GattCharacteristics.service2Characteristic7, 0, null);
        BluetoothCommand readDeviceNameCommand = new BluetoothCommand(
                GattCharacteristics.service2Characteristic2, 0, null);
        // Queued through SnailSleepApplication.bleManager in this order: time zone, seconds
        // timestamp, the 1 byte to service5Characteristic10, then reads of
        // service2Characteristic6, 7 and 2.
        SnailSleepApplication.bleManager.enqueue(setTimeZoneCommand);
        SnailSleepApplication.bleManager.enqueue(setTimeCommand);
        SnailSleepApplication.bleManager.enqueue(muteonBtAudioCommant);
        SnailSleepApplication.bleManager.enqueue(readSetupDeviceCommand);
        SnailSleepApplication.bleManager.enqueue(readDeviceVersionCommand);
        SnailSleepApplication.bleManager.enqueue(readDeviceNameCommand);
    }

    /**
     * Sends the user ID and device ID only when notifications are enabled. Otherwise it records
     * serviceDiscoveryPending and queues nothing.
     */
    public void sendLoginCommandsIfReady() {
        LogUtils.debug("设置isOpreating为false");
        // The gate is lowered even when nothing is queued.
        operating = false;
        if (SnailSleepApplication.isNotifyEnabled) {
            String userId = PrefsUtils.getString(appContext, "LOGIN_USER", "default");
            if (SnailSleepApplication.isFirstLaunch){
                LogUtils.debug("登录用户的ID：" + userId + "\n字符串长度：" + userId.length());
            }
            int len = userId.length();
            byte[] byteUserId1 = new byte[18];
            byte[] byteUserId2 = new byte[Math.max(len - 17, 0) + 1];
            byteUserId1[0] = 1;
            byteUserId2[0] = 2;
            System.arraycopy(userId.getBytes(), 0, byteUserId1, 1, Math.min(len, 17));
            System.arraycopy(userId.getBytes(), Math.min(len, 17), byteUserId2, 1, byteUserId2.length - 1);
            // Same 17-byte split as queueLoginCommands, with the same handling of shorter IDs.
            final BluetoothCommand setuserid1 = new BluetoothCommand(GattCharacteristics.service1Characteristic2, 1, byteUserId1);
            final BluetoothCommand setuserid2 = new BluetoothCommand(GattCharacteristics.service1Characteristic2, 1, byteUserId2);
            // Unlike queueLoginCommands, the user ID goes to service1Characteristic2 and the
            // device ID to service5Characteristic11.
            final BluetoothCommand setdeviceid = new BluetoothCommand(GattCharacteristics.service5Characteristic11, 1, SnailSleepApplication.cachedDeviceId.getBytes());

            SnailSleepApplication.bleManager.enqueue(setuserid1);
            SnailSleepApplication.bleManager.enqueue(setuserid2);
            SnailSleepApplication.bleManager.enqueue(setdeviceid);
            SnailSleepApplication.bleManager.flush();
        } else {
            // Lets a caller detect that the login packets were skipped and must be requested
            // again.
            serviceDiscoveryPending = true;
        }
    }

    /**
     * Queues two writes: a work-mode packet of 9 bytes (8-byte start time in milliseconds, then
     * isOpenRecoPars as one byte) and a 14-byte alarm packet built from the current alarm.
     */
    public void queueStartSleep(int isOpenRecoPars) {
        long starTimeStamp = System.currentTimeMillis();
        // Unlike the seconds-based time packets elsewhere in this class, this timestamp is in
        // milliseconds. isOpenRecoPars is truncated to its low byte.
        ByteBuffer buffer1 = ByteBuffer.allocate(9).putLong(starTimeStamp).put((byte) isOpenRecoPars);
        BluetoothCommand setWorkMode = new BluetoothCommand(
                GattCharacteristics.service4Characteristic4, 1, buffer1.array());

        // These defaults go out when there is no enabled alarm: timestamp 0, smart window 0, ring
        // 0, volume 100.
        long alarmTimestamp = 0L;
        int smartAlarmTimeMin = 0;

        int alarmVolume = 100;
        int ringId = 0;

        Alarms CurrentAlarm = AlarmUtils.getCurrentAlarm();
        // An alarm counts only when enable is exactly 1; a null enable is treated like 0.
        if (CurrentAlarm != null && CurrentAlarm.getEnable() != null && CurrentAlarm.getEnable() == 1) {
            String alarmTime = CurrentAlarm.getAlarmtime();
            String daysOfWeek = CurrentAlarm.getDaysofweek();
            // Scales the stored alarm volume to a percentage of the ring stream maximum with
            // integer division. For example, volume 5 with a maximum of 7 gives 500 / 7 = 71.
            alarmVolume = CurrentAlarm.getVolume() * 100 / ((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_RING);
            alarmTimestamp = DateUtils2.nextAlarmMillis(alarmTime, daysOfWeek);
            int smartAlarmEnable = CurrentAlarm.getSmartenable();
            int smartTime = CurrentAlarm.getSmarttime();
            // Start of the smart-wake window. For example, smartTime 30 with the alarm at 07:00
            // gives 06:30.
            long smartAlarmTimestamp = alarmTimestamp - smartTime * 60 * 1000;
            long curTimestamp = System.currentTimeMillis();

            if (CurrentAlarm.getPillowringid() != null) {
                // The ring ID is converted through String.valueOf and then parsed as an int. It
                // stays 0 when unset.
                ringId = Integer.parseInt(String.valueOf(CurrentAlarm.getPillowringid()));
            }
            // Sends the window length in minutes when nextAlarmMillis returned -1, or when smart
            // wake is on and the window has not started yet. With the example above, a call at
            // 06:00 sends 30 and a call at 06:45 sends 0.
            if (alarmTimestamp == -1 || (smartAlarmEnable == 1 && curTimestamp < smartAlarmTimestamp)) {
                smartAlarmTimeMin = smartTime;
            }
        }

        // Layout: 8-byte alarm timestamp, 1 byte of smart minutes, 4-byte big-endian ring ID, 1
        // byte of volume percent. That totals 14 bytes, the size allocated.
        ByteBuffer buffer2 = ByteBuffer.allocate(14).putLong(alarmTimestamp).put((byte) smartAlarmTimeMin).putInt(ringId).put((byte) alarmVolume);
        if (SnailSleepApplication.isFirstLaunch) {
            LogUtils.debug("发送开始睡眠的命令：" +
                    "\n" +
                    "开始睡眠的时间：" + DateUtils3.formatFileTime(starTimeStamp)
                    + "\n" +
                    "闹钟时间：" + DateUtils3.formatFileTime(alarmTimestamp)
                    + "\n" +
                    "智能智能闹钟时间：" + smartAlarmTimeMin
                    + "\n" +
                    "闹钟ID：" + ringId
                    + "\n" +
                    "闹钟音量：" + alarmVolume
                    + "\n" +
                    "是否录音：" + isOpenRecoPars
            );
        }

        BluetoothCommand setAlarmClock = new BluetoothCommand(
                GattCharacteristics.service4Characteristic5, 1, buffer2.array());

        // The work mode is queued before the alarm packet, and both go through this instance's
        // deque.
        commandQueue.add(setWorkMode);
        commandQueue.add(setAlarmClock);
        flush();
    }

    /**
     * Queues a 1-byte write to service3Characteristic3, marks pillow music as stopped, and reports
     * how long the current track played.
     */
    public void queueStopCommand() {
        BluetoothCommand stopBtAudio = new BluetoothCommand(GattCharacteristics.service3Characteristic3, 1,
                new byte[]{1});
        commandQueue.add(stopBtAudio);
        flush();

        // The preference is cleared when the command is queued, before the consumer has written
        // it.
        PrefsUtils.saveBoolean(context, "IS_PILLOW_MUSIC_PLAYING", false);
        int position = PrefsUtils.getInt(context, "PILLOW_MUSIC_POSITION", 0);
        // PILLOW_MUSIC_POSITION must index an existing row of the pillow music table; otherwise
        // list().get throws IndexOutOfBoundsException before the analytics call.
        PillowMusic musicItem = SleepDaoFactory.pillowMusicDao.queryBuilder().list().get(position);
        long playTime = PrefsUtils.getLong(context, "START_PLAY_MUSIC", 0L);
        long endTime = System.currentTimeMillis();
        // Whole seconds since START_PLAY_MUSIC. For example, 90,500 ms elapsed gives 90.
        int duringTime = (int) ((endTime - playTime) / 1000);
        String musicMame = musicItem.getMuicname();
        // sleepState 1 is reported as "sleep"; any other value, including the default 0, is
        // reported as "notSleep".
        String sleepStateString = PrefsUtils.getInt(context, "sleepState", 0) == 1 ? "sleep" : "notSleep"; //妙枕播放音乐分类统计
        AnalyticsTracker.trackPlayback(context, musicMame, "pillow", "7", duringTime, sleepStateString);
    }

    /**
     * Queues a 1-byte write to a2dpStopCharacteristic and clears the A2DP playing flag.
     */
    public void queueFirstConnectCommands() {
        BluetoothCommand stopA2DP = new BluetoothCommand(
                GattCharacteristics.a2dpStopCharacteristic, 1, new byte[]{1});
        commandQueue.add(stopA2DP);
        flush();

        // Like the pillow music flag, this is cleared at queue time and does not depend on the
        // write succeeding.
        PrefsUtils.saveBoolean(context, "IS_A2DP_MUSIC_PLAYING", false); //蓝牙音乐断开标识保存
    }

    /**
     * Queues a single 1-byte write to service4Characteristic2.
     */
    public void queueReconnectCommands() {
        BluetoothCommand stopA2DP = new BluetoothCommand(
                GattCharacteristics.service4Characteristic2, 1, new byte[]{1});
        commandQueue.add(stopA2DP);
        flush();
    }

    /**
     * Sends two names, one to service5Characteristic13 and one to service5Characteristic14, each
     * as a pair of packets marked 0x01 and 0x02. len1 and len2 are expected to be the byte lengths
     * of the two names.
     */
    public void queueNameChunks(String name_getname, String name_getnamerf, int len1, int len2) {
        // name get chunks
        if (len1 > 17) {
            byte[] name1 = Arrays.copyOfRange(name_getname.getBytes(), 0, 17);
            ByteBuffer pack1 = ByteBuffer.allocate(18).put((byte) 0x1).put(name1);

            byte[] name2 = Arrays.copyOfRange(name_getname.getBytes(), 17, len1);
            ByteBuffer pack2 = ByteBuffer.allocate(len1 - 17 + 1).put((byte) 0x2).put(name2);

            BluetoothCommand preNm1 = new BluetoothCommand(GattCharacteristics.service5Characteristic13, 1,
                    pack1.array());
            BluetoothCommand preNm2 = new BluetoothCommand(GattCharacteristics.service5Characteristic13, 1,
                    pack2.array());

            commandQueue.add(preNm1);
            commandQueue.add(preNm2);

        } else {

            // A short name goes whole after 0x01. The buffer holds len1 + 1 bytes, so put throws
            // BufferOverflowException if the name's bytes exceed len1.
            ByteBuffer pack = ByteBuffer.allocate(len1 + 1).put((byte) 0x1).put(name_getname.getBytes());

            BluetoothCommand preNm = new BluetoothCommand(GattCharacteristics.service5Characteristic13, 1, pack.array());

            // A lone 0x02 packet still follows, so the device always receives both markers.
            BluetoothCommand postNm = new BluetoothCommand(GattCharacteristics.service5Characteristic13, 1,
                    new byte[]{0x2});

            commandQueue.add(preNm);
            commandQueue.add(postNm);

        }

        // The second name follows the same split rule and is queued after both packets of the
        // first name.
        if (len2 > 17) {
            byte[] namerf1 = Arrays.copyOfRange(name_getnamerf.getBytes(), 0, 17);
            ByteBuffer pack1rf = ByteBuffer.allocate(18).put((byte) 0x1).put(namerf1);

            byte[] namerf2 = Arrays.copyOfRange(name_getnamerf.getBytes(), 17, len2);
            ByteBuffer pack2rf = ByteBuffer.allocate(len2 - 17 + 1).put((byte) 0x2).put(namerf2);

            BluetoothCommand preNm1 = new BluetoothCommand(GattCharacteristics.service5Characteristic14, 1,
                    pack1rf.array());
            BluetoothCommand preNm2 = new BluetoothCommand(GattCharacteristics.service5Characteristic14, 1,
                    pack2rf.array());

            commandQueue.add(preNm1);
            commandQueue.add(preNm2);

        } else {

            ByteBuffer packrf = ByteBuffer.allocate(len2 + 1).put((byte) 0x1).put(name_getnamerf.getBytes());

            BluetoothCommand preNm = new BluetoothCommand(GattCharacteristics.service5Characteristic14, 1,
                    packrf.array());

            BluetoothCommand postNm = new BluetoothCommand(GattCharacteristics.service5Characteristic14, 1,
                    new byte[]{0x2});

            commandQueue.add(preNm);
            commandQueue.add(postNm);

        }

        flush();
    }

    /**
     * Returns a new array one byte longer than the packet, with the last byte from
     * ByteUtils.xorChecksum called with start 2 and the packet length. Every writeCharacteristic
     * packet in this class passes through it.
     */
    public static byte[] appendChecksum(byte[] packet) {

        ByteBuffer bb = ByteBuffer.allocate(packet.length + 1).put(packet)
                .put(ByteUtils.xorChecksum(packet, 2, packet.length));
        return bb.array();
    }

    /**
     * Queues three checksummed writes to writeCharacteristic; the packets' contents come from
     * PillowCommands.
     */
    public void queueFirstConnectCommandsSafe() {
        LogUtils.debug("添加首次连接命令");
        BluetoothCommand enableMuteOnBtAudio = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(deviceAuth));
        BluetoothCommand query = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(commandOp218));
        BluetoothCommand timeSnc = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(commandOp208));
        BluetoothCommand disconnect = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(commandOp209));

        // Sent in this order: deviceAuth, commandOp208, commandOp209.
        commandQueue.add(enableMuteOnBtAudio);
        commandQueue.add(timeSnc);
        commandQueue.add(disconnect);

        flush();
    }

    /**
     * Queues the reconnect sequence: authentication, two tag binds, a series of PillowCommands
     * packets and an RTC time set. The last status packet is queued only when not asleep.
     */
    public void queueReconnectCommandsFull() {
        LogUtils.debug("添加重新连接命令");

        BluetoothCommand enableMuteOnBtAudio = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(deviceAuth));
        BluetoothCommand query = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(commandOp218));
        Calendar calendar = Calendar.getInstance();
        // The year is sent as an offset from 2000 in one byte, so 2000 gives 0.
        int year = calendar.get(Calendar.YEAR) - 2000;
        // Calendar.MONTH is zero-based, so January (0) is sent as 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int dayofweek = calendar.get(Calendar.DAY_OF_WEEK);
        // device counts the week from Monday = 1 to Sunday = 7
        if (dayofweek == 1) {
            dayofweek = 7;
        } else {
            dayofweek = dayofweek - 1;
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // setRtcTime is followed by year, month, day, weekday, hour, minute and second, one byte
        // each (seven in all, matching the allocation), and then the checksum.
        ByteBuffer byteBuffer = ByteBuffer.allocate(setRtcTime.length + 7)
                .put(setRtcTime)
                .put((byte) year)
                .put((byte) month)
                .put((byte) day)
                .put((byte) dayofweek)
                .put((byte) hour)
                .put((byte) minute)
                .put((byte) second);
        BluetoothCommand timeSnc = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(queryBattery));
        BluetoothCommand disconnect = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(commandOp208));
        BluetoothCommand stop = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(commandOp209));
        BluetoothCommand getStatus = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(commandOp192));
        BluetoothCommand setTime = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(byteBuffer.array()));
        BluetoothCommand musicPlay = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(statusQuery));
        BluetoothCommand musicStop = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(commandOp199));
        BluetoothCommand setRing = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(commandOp199Alt));
        BluetoothCommand stopRing = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(commandOp182));
        BluetoothCommand start = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(getInternalSwitchState));
        BluetoothCommand end = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(commandOp200));
        BluetoothCommand reset = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(commandOp201));

        // Authentication goes first so that it precedes the bind packets and everything after them
        // in the consumer's order.
        commandQueue.add(enableMuteOnBtAudio);
        // Binds index 4 with the login user and index 6 with the device ID. Each call queues
        // packets only if notifications are enabled, and neither index triggers the index-1
        // reconnect path.
        queueBindCommands(4, PrefsUtils.getString(appContext,
                "LOGIN_USER", "default"));
        queueBindCommands(6, SnailSleepApplication.cachedDeviceId);
        // Order after the binds: commandOp208, queryBattery, commandOp199, commandOp199Alt,
        // getInternalSwitchState, the RTC time, commandOp218, commandOp209, statusQuery.
        commandQueue.add(disconnect);
        commandQueue.add(timeSnc);
        commandQueue.add(musicStop);
        commandQueue.add(setRing);
        commandQueue.add(start);
        commandQueue.add(setTime);
        commandQueue.add(query);
        commandQueue.add(stop);
        commandQueue.add(musicPlay);
        // commandOp192 is added only when the stored sleepState is 0, which is also the default.
        if (PrefsUtils.getInt(appContext, "sleepState", 0) == 0) {
            commandQueue.add(getStatus);
        }
    }

    /**
     * Queues one sleepControl packet carrying the stored sleep start time, split into calendar
     * fields.
     */
    public void queueSleepStartTime() {
        LogUtils.debug("Alder", "添加开始睡眠命令");

        // These defaults are sent unchanged when START_SLEEP_TIME is empty or fails to parse.
        int year = 1970;
        int month = 1;
        int day = 1;
        int hour = 0;
        int minute = 0;
        int second = 0;

        String dateStr = PrefsUtils.getString(appContext, "START_SLEEP_TIME", "");
        // Parsed in the default locale and time zone. A stored value ending in 23:15:40 gives hour
        // 23, minute 15, second 40.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (!TextUtils.isEmpty(dateStr)) {
            try {
                Date date = formatter.parse(dateStr);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Same encoding as the RTC packet: year minus 2000, and the zero-based month plus
                // 1.
                year = calendar.get(Calendar.YEAR) - 2000;
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
                second = calendar.get(Calendar.SECOND);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Layout: sleepControl, a 0x01 byte, then year minus 2000, month, day, hour, minute and
        // second, one byte each, followed by the checksum.
        ByteBuffer byteBuffer = ByteBuffer.allocate(sleepControl.length + 7)
                .put(sleepControl)
                .put((byte) 0x01)
                .put((byte) year)
                .put((byte) month)
                .put((byte) day)
                .put((byte) hour)
                .put((byte) minute)
                .put((byte) second);

        // Appended at the tail, so it is sent after anything already queued.
        BluetoothCommand sleepStart = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(byteBuffer.array()));
        commandQueue.add(sleepStart);
        flush();
    }

    /**
     * Marks the app as syncing and queues the commandOp218 packet followed by the end-sleep
     * packet.
     */
    public void queueEndSleepCommands() {
        LogUtils.debug("Alder", "添加结束睡眠命令");
        // The flag is raised as soon as the commands are queued, before either one is written.
        SnailSleepApplication.isSyncing = true;

        // sleepControlAlt followed by 0x02; it is queued after the commandOp218 packet.
        ByteBuffer byteBuffer = ByteBuffer.allocate(sleepControlAlt.length + 1).put(sleepControlAlt).put((byte) 0x02);
        BluetoothCommand end = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(byteBuffer.array()));
        BluetoothCommand stop = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(commandOp218));
        commandQueue.add(stop);
        commandQueue.add(end);
        flush();
    }

    /**
     * Sends a string tag to the device under a bind index. Index 0 sends a fixed short packet,
     * other indices send the tag in chunks, and index 1 then queues the full reconnect sequence.
     */
    public void queueBindCommands(int index, String tag) {
        LogUtils.debug("添加绑定解绑命令：" + index + ";SnailApplication.serviceDiscovered:" + SnailSleepApplication.isNotifyEnabled);
        // Nothing is queued when notifications are off; only index 1 records
        // serviceDiscoveryPending.
        if (SnailSleepApplication.isNotifyEnabled) {
            byte[] bytes = tag.getBytes();
            int offset = 0;
            int linage = 0;
            // The chunk count is rounded up: a 28-byte tag gives 28 / 12 = 2 with a remainder, so
            // 3 chunks.
            int contain = bytes.length / 12;
            if (bytes.length % 12 != 0) {
                contain++;
            }

            if (index == 0) {
                // bindCommand is a shared static array changed in place. Byte 2 is overwritten for
                // every packet (3 for index 0, chunk length + 5 otherwise), so the value left
                // behind is the one from the last packet built.
                bindCommand[2] = (byte) 0x03;
                // The index-0 packet carries only the index byte after bindCommand and returns
                // early, skipping the reconnect path.
                ByteBuffer byteBuffer = ByteBuffer.allocate(bindCommand.length + 1)
                        .put(bindCommand)
                        .put((byte) index);
                BluetoothCommand bind = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(byteBuffer.array()));
                commandQueue.add(bind);
                flush();
                return;
            }

            // the tag is sent in chunks of at most 12 bytes; the last chunk index carries the 0x80 flag
            for (int i = 0; i < contain; i++) {
                // A tag of up to 12 bytes goes as one packet with chunk flag 0x80, then its length
                // and the bytes. An empty tag gives zero chunks, so nothing is queued here.
                if (contain == 1) {
                    bindCommand[2] = (byte) (bytes.length + 5);
                    ByteBuffer byteBuffer = ByteBuffer.allocate(bindCommand.length + bytes.length + 3)
                            .put(bindCommand)
                            .put((byte) index)
                            .put((byte) 0x80)
                            .put((byte) bytes.length)
                            .put(bytes);
                    BluetoothCommand bind = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(byteBuffer.array()));
                    commandQueue.add(bind);
                } else {
                    // The chunk byte is the zero-based position; the last chunk also carries 0x80.
                    // For a 3-chunk tag, the bytes are 0x00, 0x01 and 0x82.
                    if (i == contain - 1) {
                        linage = i | 0x80;
                    } else {
                        linage = i;
                    }
                    // For the 28-byte example the offsets are 0, 12 and 24, and the chunk lengths
                    // are 12, 12 and 4.
                    offset = i * 12;
                    int chunkLength = bytes.length - offset;
                    if (chunkLength > 12)
                        chunkLength = 12;
                    byte[] tmp = new byte[chunkLength];
                    System.arraycopy(bytes, offset, tmp, 0, chunkLength);
                    // Byte 2 counts the chunk plus 5. For a 4-byte chunk it is 9.
                    bindCommand[2] = (byte) (tmp.length + 5);
                    ByteBuffer byteBuffer = ByteBuffer.allocate(bindCommand.length + tmp.length + 3)
                            .put(bindCommand)
                            .put((byte) index)
                            .put((byte) (linage))
                            .put((byte) tmp.length)
                            .put(tmp);
                    BluetoothCommand bind = new BluetoothCommand(writeCharacteristic, 1, appendChecksum(byteBuffer.array()));
                    commandQueue.add(bind);
                }
            }
            // After an index-1 bind, connectionId is reset and the reconnect sequence is queued
            // through bleManager behind the bind packets; that sequence binds only indices 4 and
            // 6, so it does not come back here with index 1.
            if (index == 1) {
                connectionId = 0;
                SnailSleepApplication.bleManager.queueReconnectCommandsFull();
            }

            flush();
        } else {
            // Indices other than 1 are dropped silently when notifications are not enabled.
            if (index == 1) {
                serviceDiscoveryPending = true;
            }
        }
    }
}
