/*
 * Queues Bluetooth LE read and write requests for a connected device and sends them one at a time
 * from a background thread. Each add...Command method builds byte payloads for particular
 * characteristics and appends them to a shared deque in the order the device should receive them.
 * BleUUID characteristics serve one protocol, while S2BleUUID writes carry a trailing checksum
 * byte from getCrcData. The consumer started by exeCommandThread takes the head of the deque only
 * while isOpreating is false, sets it true, and hands the request to CommandRead or CommandWrite,
 * so the next command waits until the flag is cleared again. The loop runs while
 * SnailApplication.serviceDiscovered is true, and SnailApplication.isRunningCommand prevents a
 * second consumer from starting.
 */
package com.brararen.idream.BluetoothManage;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.AlarmManager.AlarmManagerClass;
import com.brararen.idream.Myutils.BytesConvert;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.PillowMusic;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.s2Pillow.CommandPreLetter;
import com.brararen.idream.s2Pillow.CommandWrite;
import com.brararen.idream.s2Pillow.S2BleUUID;

import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingDeque;

public class CommandControler {
    /**
     * FIFO of pending commands: addCommand and the builders append at the tail, addCommandFirst
     * inserts at the head, and the consumer blocks in take() while it is empty, so producers on
     * any thread can add while the consumer waits.
     */
    LinkedBlockingDeque<Command> commands = new LinkedBlockingDeque<Command>();
    /**
     * Gate for one-at-a-time sending. The consumer takes a command only while this is false and
     * sets it true first. It stays true after a read or write is issued, so the next command waits
     * until something resets it. In this class deleteAll, addConnectCommand and addBindCommand
     * reset it, and so does the consumer itself for a command without a characteristic or after an
     * interrupt.
     */
    public boolean isOpreating = false;
    /**
     * Set when a bind is asked for before services are discovered, by addBindCommand or by
     * addBindOrUnbindCommand with type 1, so the request can be repeated after discovery.
     */
    public boolean wattingBind = false;
    /**
     * Delay in milliseconds for the timeout message posted to the S2 device-control handler just
     * before each write to an S2 device.
     */
    public static int TIME_OUT = 5000;
    /**
     * Static, so shared by every instance; the S2 bind path sets it back to 0 each time it queues
     * a type 1 bind.
     */
    public static int bindCount = 0;

    public Command currentCommand = null;
    /**
     * Kept so stopConsumThread can interrupt the consumer; the thread sets this back to null when
     * its loop ends.
     */
    public Thread consumeThread;

    /**
     * Context used for the CacheUtils flags that the music methods read and write.
     */
    Context mcontext;

    public CommandControler(Context context) {
        mcontext = context;
    }

    //空实现，指令由exeCommandThread中的消费线程执行
    public void exeCommand() {

    }

    /**
     * Starts the single consumer thread unless SnailApplication.isRunningCommand says one is
     * already running. The device model is read from the cache once here, so a model change only
     * takes effect when a new thread starts.
     */
    public void exeCommandThread() {

        final String deviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");

        // This check-and-set makes repeated calls harmless while a consumer is alive; the flag is
        // cleared only when the loop exits.
        if (!SnailApplication.isRunningCommand) {
            SnailApplication.isRunningCommand = true;
            consumeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop ends when serviceDiscovered turns false or on an interrupt;
                    // commands still in the deque stay there for a later consumer.
                    while (SnailApplication.serviceDiscovered) {
                        Log.e("isOpreating：" + isOpreating);

                        if (!isOpreating) {

                            // The slot is claimed before taking, so no second command is
                            // dispatched until this one is released.
                            isOpreating = true;

                            try {
                                // This pause before each take puts at least 100 ms between
                                // consecutive requests.
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                            try {
                                // Blocks while the deque is empty; the interrupt from
                                // stopConsumThread wakes it with InterruptedException.
                                Command command = commands.take();
                                if (command != null) {
                                    // A command with a null characteristic cannot be sent, so it
                                    // is dropped and the slot released at once. Without this reset
                                    // isOpreating would stay true with nothing in flight, and the
                                    // loop would poll forever.
                                    if (command.characteristic == null) {
                                        Log.d("设置isOpreating为false");
                                        isOpreating = false;
                                        Log.e("characteristic 为空");
                                        continue;
                                    } else {
                                        // Type 0 issues a read and type 1 issues a write of
                                        // command.value. Any other type leaves the switch without
                                        // sending anything and leaves isOpreating true.
                                        switch (command.type) {
                                            case 0: {
                                                boolean result = CommandRead.getIntance().readCommand(SnailApplication.bluetoothMain.bluetoothGatt
                                                        , command.characteristic);
                                                Log.e("读取命令结果：" + result);
                                                // A failed read is retried once straight away, and
                                                // the result of the retry is not checked.
                                                if (!result) {
                                                    CommandRead.getIntance().readCommand(SnailApplication.bluetoothMain.bluetoothGatt
                                                            , command.characteristic);
                                                }
                                            }
                                            break;
                                            case 1:
                                                // For S2 devices the timeout message is posted
                                                // TIME_OUT ms ahead, before the write is attempted.
                                                if (deviceModel.equals("S2")) {
                                                    SnailApplication.s2DeviceControl.handler.sendEmptyMessageDelayed(0, TIME_OUT);
                                                }
                                                boolean writeresult = CommandWrite.getIntance().writeCommand(SnailApplication.bluetoothMain.bluetoothGatt
                                                        , command.characteristic, command.value);
                                                Log.e("写入命令结果：" + writeresult);
                                                // A failed write is retried once after 1 s. An
                                                // interrupt during that sleep goes to the outer
                                                // catch, which releases the slot and ends the loop.
                                                if (!writeresult) {
                                                    Thread.sleep(1000);
                                                    writeresult = CommandWrite.getIntance().writeCommand(SnailApplication.bluetoothMain.bluetoothGatt
                                                            , command.characteristic, command.value);
                                                    Log.e("写入命令结果：" + writeresult);

                                                    //重试仍失败时清空队列并断开连接
                                                    if (!writeresult) {
                                                        // Besides clearing the queue, this cancels every
                                                        // pending message on the S2 handler, including the
                                                        // timeout posted above. deleteAll also resets
                                                        // isOpreating, so a later connection starts with a
                                                        // free slot.
                                                        SnailApplication.s2DeviceControl.handler.removeCallbacksAndMessages(null);
                                                        SnailApplication.commandControler.deleteAll();
                                                        SnailApplication.bluetoothMain.disconnectall();
                                                    }
                                                }

                                                break;
                                        }
                                    }
                                } else {
                                    Log.e("command 为空");
                                    isOpreating = false;
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                // An interrupt from take or from the retry sleep releases the slot
                                // before leaving the loop, so a new consumer is not blocked by a
                                // stale flag.
                                Log.d("设置isOpreating为false");
                                isOpreating = false;
                                break;
                            }
                        } else {
                            try {
                                // While a command is in flight the loop rechecks the gate every
                                // 100 ms.
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                    // Clearing both on exit lets the next exeCommandThread call start a new
                    // consumer.
                    SnailApplication.isRunningCommand = false;
                    consumeThread = null;
                }
            });
            consumeThread.start();
        }
    }

    /**
     * Whether the consumer is sleeping or blocked in take, the interrupt makes it leave its loop
     * and clear isRunningCommand. If no thread is running this does nothing.
     */
    public void stopConsumThread() {
        if (consumeThread != null) {
            consumeThread.interrupt();
            Log.d("暂停消费线程");
        }
    }

    /**
     * Appends at the tail; LinkedBlockingDeque rejects a null element with NullPointerException.
     */
    public void addCommand(Command command) {
        commands.add(command);
    }

    /**
     * Puts the command ahead of everything queued, so it is the next one sent once the slot is
     * free. The two exceptions are caught and only printed, so a command that cannot be added is
     * silently not queued.
     */
    public void addCommandFirst(Command command) {
        try {
            commands.addFirst(command);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops every pending command and releases the send slot; a request already handed to
     * CommandRead or CommandWrite is not affected.
     */
    public void deleteAll() {
        Log.d("设置isOpreating为false");
        isOpreating = false;
        commands.clear();
    }

    /**
     * Queues the longer info sync. Compared with addGetInfoCommand's sibling
     * addGetInfoBindedCommand, it also sends the user ID frames, the bind query, the A2DP state
     * read, timezone and clock, and possibly the record list. The firmware version read goes
     * first.
     */
    public void addGetInfoCommand() {

        String userID = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
        if (SnailApplication.DEBUG)
            Log.d("登录用户的ID：" + userID + "\n" + "字符串长度：" + userID.length());
        int length = userID.length();
        byte[] userID1 = new byte[18];
        // The user ID is split into a first frame of 17 bytes and a second frame with the rest,
        // each behind a one-byte marker. For example, a 24-character ID gives userID1 of 18 bytes
        // and userID2 of 1 + 7 = 8 bytes. Sizes come from the character count, and the first copy
        // needs at least 17 bytes of ID.
        byte[] userID2 = new byte[length - 17 + 1];
        //设置第一个byte为1，表示第一包数据
        userID1[0] = (byte) 0x01;
        userID2[0] = (byte) 0x02;
        System.arraycopy(userID.getBytes(), 0, userID1, 1, 17);
        System.arraycopy(userID.getBytes(), 17, userID2, 1, userID2.length - 1);
        Command userIDCommand1 = new Command(BleUUID.CHARACTERISTIC_BIND_WR_FIND_BINDER_FOR_ANDROID, 1, userID1);
        Command userIDCommand2 = new Command(BleUUID.CHARACTERISTIC_BIND_WR_FIND_BINDER_FOR_ANDROID, 1, userID2);
        Command getDeviceBindCommand = new Command(BleUUID.CHARACTERISTIC_SETTING_GET_BIND_DEVICE, 1, SnailApplication.DevicesID.getBytes());
        // Type 0 makes this a read, so the DevicesID bytes placed in value are not sent; the read
        // path passes only the characteristic.
        Command getA2dpCommand = new Command(BleUUID.CHARACTERISTIC_MUSICMGMNT_A2DP_STATE, 0, SnailApplication.DevicesID.getBytes());
        Command batteryCommand = new Command(BleUUID.CHARACTERISTIC_INFO_READ_BATTERY, 1, new byte[]{0x01});
        Command storageCommand = new Command(BleUUID.CHARACTERISTIC_INFO_READ_STORAGE, 0, null);
        Command versionCommand = new Command(BleUUID.CHARACTERISTIC_INFO_READ_VERSION, 0, null);
        Command musicCommand = new Command(BleUUID.CHARACTERISTIC_STATUS_READ_MUSIC, 0, null);
        Command musicStopModeCommand = new Command(BleUUID.CHARACTERISTIC_STATUS_READ_MUSIC_STOP_MODE, 0, null);
        Command snCommand = new Command(BleUUID.CHARACTERISTIC_INFO_READ_SN, 0, null);
        Command modelCommand = new Command(BleUUID.CHARACTERISTIC_INFO_READ_MODEL, 0, null);
        // Queued as a read (type 0), so it fetches the current volume rather than writing one.
        Command volumeCommand = new Command(BleUUID.CHARACTERISTIC_SETTING_WRITE_VOLUME, 0, null);
        Command sleepCommand = new Command(BleUUID.CHARACTERISTIC_STATUS_READ_SLEEP, 0, null);
        long updateTime = CacheUtils.getLong(SnailApplication.getApplication(), "MUSIC_UPDATE_TIME", 0);
        if (SnailApplication.DEBUG)
            Log.d("音乐列表同步时间：" + updateTime);
        // The last music-list sync time from the cache, 0 if none was stored, written as 8
        // big-endian bytes, ByteBuffer's default order.
        ByteBuffer updatebuffer = ByteBuffer.allocate(8).putLong(updateTime);
        Command preMusicListCommand = new Command(BleUUID.CHARACTERISTIC_MUSICMGMNT_GET_MUSIC_LIST, 1, updatebuffer.array());
        Command readReportCommand = new Command(BleUUID.CHARACTERISTIC_SLEEP_READ_REPORT, 1, new byte[]{0x01});
        Command readRecordCommand = new Command(BleUUID.CHARACTERISTIC_SLEEP_GET_RECORD_LIST, 0, new byte[]{0x01});

        //设置时区
        TimeZone t = TimeZone.getDefault();
        String timeZone = t.getID();
        if (SnailApplication.DEBUG)
            Log.d("手机当前时区：" + timeZone);
        Command timeZoneCommand = new Command(BleUUID.CHARACTERISTIC_SETTING_TIMEZONE, 1, timeZone.getBytes());

        //设置时间
        long cur = System.currentTimeMillis() / 1000;
        // The clock goes out as Unix seconds, not milliseconds, in 8 big-endian bytes; for
        // example, 12,345,678 ms becomes 12,345.
        ByteBuffer buffer = ByteBuffer.allocate(8).putLong(cur);
        Command timeCommand = new Command(BleUUID.CHARACTERISTIC_SETTING_TIME, 1, buffer.array());

        // The consumer is FIFO, so this enqueue order is the order the device receives the
        // commands.
        commands.add(versionCommand);
        commands.add(userIDCommand1);
        commands.add(userIDCommand2);
        commands.add(getDeviceBindCommand);
        commands.add(timeZoneCommand);
        commands.add(timeCommand);
        commands.add(batteryCommand);
        commands.add(storageCommand);
        commands.add(preMusicListCommand);
        commands.add(getA2dpCommand);
        commands.add(musicCommand);
        commands.add(musicStopModeCommand);
        commands.add(readReportCommand);

        // The record list is requested only when the local sleep record table has rows whose
        // TransportFlag equals 2.
        long count = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.TransportFlag.eq(2)).count();
        if (count > 0) {
            if (BleUUID.CHARACTERISTIC_SLEEP_GET_RECORD_LIST != null) {
                commands.add(readRecordCommand);
            }
        }
        commands.add(snCommand);
        commands.add(modelCommand);
        commands.add(volumeCommand);
        commands.add(sleepCommand);
        // exeCommand is empty; the running consumer thread picks up the new commands by itself.
        exeCommand();
    }

    /**
     * Queues the shorter info sync. It enqueues eleven commands: battery and storage come before
     * the version read here, followed by the music list, music state, stop mode, sleep report,
     * serial, model, volume and sleep state.
     */
    public void addGetInfoBindedCommand() {

        String userID = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
        if (SnailApplication.DEBUG)
            Log.d("登录用户的ID：" + userID + "\n" + "字符串长度：" + userID.length());
        int length = userID.length();
        byte[] userID1 = new byte[18];
        byte[] userID2 = new byte[length - 17 + 1];
        //设置第一个byte为1，表示第一包数据
        userID1[0] = (byte) 0x01;
        userID2[0] = (byte) 0x02;
        System.arraycopy(userID.getBytes(), 0, userID1, 1, 17);
        System.arraycopy(userID.getBytes(), 17, userID2, 1, userID2.length - 1);
        Command userIDCommand1 = new Command(BleUUID.CHARACTERISTIC_BIND_WR_FIND_BINDER_FOR_ANDROID, 1, userID1);
        Command userIDCommand2 = new Command(BleUUID.CHARACTERISTIC_BIND_WR_FIND_BINDER_FOR_ANDROID, 1, userID2);
        Command getDeviceBindCommand = new Command(BleUUID.CHARACTERISTIC_SETTING_GET_BIND_DEVICE, 1, SnailApplication.DevicesID.getBytes());
        Command getA2dpCommand = new Command(BleUUID.CHARACTERISTIC_MUSICMGMNT_A2DP_STATE, 0, SnailApplication.DevicesID.getBytes());
        Command batteryCommand = new Command(BleUUID.CHARACTERISTIC_INFO_READ_BATTERY, 1, new byte[]{0x01});
        Command storageCommand = new Command(BleUUID.CHARACTERISTIC_INFO_READ_STORAGE, 0, null);
        Command versionCommand = new Command(BleUUID.CHARACTERISTIC_INFO_READ_VERSION, 0, null);
        Command musicCommand = new Command(BleUUID.CHARACTERISTIC_STATUS_READ_MUSIC, 0, null);
        Command musicStopModeCommand = new Command(BleUUID.CHARACTERISTIC_STATUS_READ_MUSIC_STOP_MODE, 0, null);
        Command snCommand = new Command(BleUUID.CHARACTERISTIC_INFO_READ_SN, 0, null);
        Command modelCommand = new Command(BleUUID.CHARACTERISTIC_INFO_READ_MODEL, 0, null);
        Command volumeCommand = new Command(BleUUID.CHARACTERISTIC_SETTING_WRITE_VOLUME, 0, null);
        Command sleepCommand = new Command(BleUUID.CHARACTERISTIC_STATUS_READ_SLEEP, 0, null);
        long updateTime = CacheUtils.getLong(SnailApplication.getApplication(), "MUSIC_UPDATE_TIME", 0);
        if (SnailApplication.DEBUG)
            Log.d("音乐列表同步时间：" + updateTime);
        ByteBuffer updatebuffer = ByteBuffer.allocate(8).putLong(updateTime);
        Command preMusicListCommand = new Command(BleUUID.CHARACTERISTIC_MUSICMGMNT_GET_MUSIC_LIST, 1, updatebuffer.array());
        Command readReportCommand = new Command(BleUUID.CHARACTERISTIC_SLEEP_READ_REPORT, 1, new byte[]{0x01});

        //设置时区
        TimeZone t = TimeZone.getDefault();
        String timeZone = t.getID();
        if (SnailApplication.DEBUG)
            Log.d("手机当前时区：" + timeZone);
        Command timeZoneCommand = new Command(BleUUID.CHARACTERISTIC_SETTING_TIMEZONE, 1, timeZone.getBytes());

        //设置时间
        long cur = System.currentTimeMillis() / 1000;
        ByteBuffer buffer = ByteBuffer.allocate(8).putLong(cur);
        Command timeCommand = new Command(BleUUID.CHARACTERISTIC_SETTING_TIME, 1, buffer.array());

        // FIFO order of this sync, as the device will receive it.
        commands.add(batteryCommand);
        commands.add(storageCommand);
        commands.add(versionCommand);
        commands.add(preMusicListCommand);
        commands.add(musicCommand);
        commands.add(musicStopModeCommand);
        commands.add(readReportCommand);
        commands.add(snCommand);
        commands.add(modelCommand);
        commands.add(volumeCommand);
        commands.add(sleepCommand);
        exeCommand();
    }

    //连接上后需要做的类似同步一样的操作
    public void addConnectCommand() {
        // Resetting the gate first lets the consumer send at once, even if an earlier request
        // never released the slot.
        Log.d("设置isOpreating为false");
        isOpreating = false;
        // A light write with value 0x01, queued after timezone and time.
        Command lightCommand = new Command(BleUUID.CHARACTERISTIC_SETTING_TURN_LIGHT, 1, new byte[]{0x01});

        //设置时区
        TimeZone t = TimeZone.getDefault();
        String timeZone = t.getID();
        if (SnailApplication.DEBUG)
            Log.d("手机当前时区：" + timeZone);
        Command timeZoneCommand = new Command(BleUUID.CHARACTERISTIC_SETTING_TIMEZONE, 1, timeZone.getBytes());

        //设置时间
        long cur = System.currentTimeMillis() / 1000;
        ByteBuffer buffer = ByteBuffer.allocate(8).putLong(cur);
        Command timeCommand = new Command(BleUUID.CHARACTERISTIC_SETTING_TIME, 1, buffer.array());
        Command snCommand = new Command(BleUUID.CHARACTERISTIC_INFO_READ_SN, 0, null);
        Command modelCommand = new Command(BleUUID.CHARACTERISTIC_INFO_READ_MODEL, 0, null);
        Command versionCommand = new Command(BleUUID.CHARACTERISTIC_INFO_READ_VERSION, 0, null);
        // Enqueues through the application-wide SnailApplication.commandControler in the order
        // timezone, time, light, serial, model, version. There is no exeCommand call; the consumer
        // takes them on its own.
        SnailApplication.commandControler.addCommand(timeZoneCommand);
        SnailApplication.commandControler.addCommand(timeCommand);
        SnailApplication.commandControler.addCommand(lightCommand);
        SnailApplication.commandControler.addCommand(snCommand);
        SnailApplication.commandControler.addCommand(modelCommand);
        SnailApplication.commandControler.addCommand(versionCommand);
    }

    /**
     * Bind flow for the BleUUID protocol: two user-ID frames go to the start-bind characteristic,
     * then DevicesID to the bind-device characteristic. When services are not yet discovered
     * nothing is queued, and only wattingBind records the request.
     */
    public void addBindCommand() {
        Log.d("设置isOpreating为false");
        isOpreating = false;
        if (SnailApplication.serviceDiscovered) {

            String userID = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
            if (SnailApplication.DEBUG)
                Log.d("登录用户的ID：" + userID + "\n" + "字符串长度：" + userID.length());
            int length = userID.length();
            byte[] userID1 = new byte[18];
            // Same 17-byte split as in addGetInfoCommand: the first 17 bytes go behind 0x01 and
            // the remainder behind 0x02.
            byte[] userID2 = new byte[length - 17 + 1];
            //设置第一个byte为1，标识第一包数据
            userID1[0] = (byte) 0x01;
            userID2[0] = (byte) 0x02;
            System.arraycopy(userID.getBytes(), 0, userID1, 1, 17);
            System.arraycopy(userID.getBytes(), 17, userID2, 1, userID2.length - 1);
            Command userIDCommand1 = new Command(BleUUID.CHARACTERISTIC_BIND_WR_START_BIND, 1, userID1);
            Command userIDCommand2 = new Command(BleUUID.CHARACTERISTIC_BIND_WR_START_BIND, 1, userID2);
            Command deveciCommand = new Command(BleUUID.CHARACTERISTIC_SETTING_BIND_DEVICE, 1, SnailApplication.DevicesID.getBytes());
            SnailApplication.commandControler.addCommand(userIDCommand1);
            SnailApplication.commandControler.addCommand(userIDCommand2);
            SnailApplication.commandControler.addCommand(deveciCommand);
            SnailApplication.commandControler.exeCommand();
        } else {
            wattingBind = true;
        }
    }

    //开始睡眠：前8个字节是开始时间（ms），1个字节是否录音；闹钟：8个字节闹钟时间，1个字节智能提前时间，4个字节铃声ID，1个字节音量百分比
    public void addStartSleepCommand(int isrecord) {
        // The start payload is 9 bytes: the current time in ms as a long, then the low byte of
        // isrecord.
        long starttime = System.currentTimeMillis();
        ByteBuffer timeBuffer = ByteBuffer.allocate(9).putLong(starttime).put((byte) isrecord);
        Command startSleepCommand = new Command(BleUUID.CHARACTERISTIC_SLEEP_WRN_START_SLEEP_FOR_ANDROID, 1, timeBuffer.array());
        Alarms alarms = AlarmManagerClass.getAlarm();
        int smarttime = 0;
        long alarmstamp = 0L;
        int volumePersent = 100;
        int ringid = 0;
        // Without an alarm whose enable flag is 1, the alarm payload keeps its defaults: time 0,
        // lead 0, ring id 0, volume 100.
        if (alarms != null) {
            if (alarms.getEnable() != null) {
                if (alarms.getEnable() == 1) {
                    String clocktime = alarms.getAlarmtime();
                    String daysofweek = alarms.getDaysofweek();
                    //设置音量
                    int volume = alarms.getVolume();
                    AudioManager audioManager = (AudioManager) SnailApplication.getApplication().getSystemService(Context.AUDIO_SERVICE);
                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                    // The alarm volume becomes an integer percentage of the ring stream maximum;
                    // for example, volume 5 with maximum 7 gives 500 / 7 = 71.
                    volumePersent = volume * 100 / maxVolume;
                    alarmstamp = DateUtils2.nextAlarmMillis(clocktime, daysofweek);
                    int smartenable = alarms.getSmartenable();
                    smarttime = alarms.getSmarttime();
                    //实际智能闹钟的提前时间
                    long smartalarm = alarmstamp - smarttime * 60 * 1000;
                    long currenttime = System.currentTimeMillis();
                    // A null ring id is sent as 0; otherwise the value is turned into text and
                    // parsed back to an int.
                    ringid = alarms.getPillowringid() != null ? Integer.parseInt(String.valueOf(alarms.getPillowringid())) : 0;
                    // When a next alarm time exists (not -1), the lead is cleared if smart mode is
                    // off or the window has already begun. For example, an alarm at 07:00 with a
                    // 30-minute lead, checked at 06:45, is sent with lead 0. When the time is -1,
                    // the stored lead is kept.
                    if (alarmstamp != -1) {
                        if (smartenable != 1 || currenttime >= smartalarm) {
                            smarttime = 0;
                        }
                    }
                }
            }
        }
        // 14 bytes: 8 for the alarm time in ms, 1 for the lead in minutes, 4 for the ring id, 1
        // for the volume percent; the byte fields keep only the low 8 bits.
        ByteBuffer alarmBuffer = ByteBuffer.allocate(14).putLong(alarmstamp).put((byte) smarttime).putInt(ringid).put((byte) volumePersent);

        if (SnailApplication.DEBUG)
            Log.d("发送开始睡眠的命令：\n开始睡眠的时间："
                    + DateUtil.dateToString(starttime)
                    + "\n闹钟时间：" + DateUtil.dateToString(alarmstamp)
                    + "\n智能智能闹钟时间：" + smarttime
                    + "\n闹钟ID：" + ringid
                    + "\n闹钟音量：" + volumePersent
                    + "\n是否录音：" + isrecord);
        Command setAlarmCommand = new Command(BleUUID.CHARACTERISTIC_SLEEP_SET_ALARM, 1, alarmBuffer.array());

        // The start command is queued ahead of the alarm command, so the device gets them in that
        // order.
        commands.add(startSleepCommand);
        commands.add(setAlarmCommand);
        exeCommand();
    }

    /**
     * If the cached flag says A2DP audio is playing, an A2DP stop is queued ahead of the play
     * command. Play carries 16 bytes: music id and position as longs. Settings carry 6 bytes:
     * remaining time as an int, then repeat mode and stop mode as single bytes. A volume read
     * follows.
     */
    public void addPlayPillowMusicCommand(long musicId, long position, int remainTime, int repeatMode, int stopMode) {
        boolean isPlayA2dpMusic = CacheUtils.getBoolean(mcontext, "IS_A2DP_MUSIC_PLAYING", false);
        if (isPlayA2dpMusic) {
            Command pauseA2DPCommand = new Command(BleUUID.CHARACTERISTIC_MUSICMGMNT_STOP_A2DP, 1, new byte[]{0x01});
            commands.add(pauseA2DPCommand);
            // The flag changes when the command is queued, not when the device answers.
            CacheUtils.putBoolean(mcontext, "IS_A2DP_MUSIC_PLAYING", false);
        }

        ByteBuffer playBuffer = ByteBuffer.allocate(16).putLong(musicId).putLong(position);
        Command playPillowMusicCommand = new Command(BleUUID.CHARACTERISTIC_MUSICMGMNT_PLAY, 1, playBuffer.array());

        ByteBuffer musicSetBuffer = ByteBuffer.allocate(6).putInt(remainTime).put((byte) repeatMode).put((byte) stopMode);
        Command MusicSetCommand = new Command(BleUUID.CHARACTERISTIC_MUSICMGMNT_SETTING, 1, musicSetBuffer.array());
        Command getVolume = new Command(BleUUID.CHARACTERISTIC_SETTING_WRITE_VOLUME, 0, null);
        commands.add(playPillowMusicCommand);
        commands.add(MusicSetCommand);
        commands.add(getVolume);
        exeCommand();
        // START_PLAY_MUSIC is the time that addPausePillowMusicCommand subtracts to get the play
        // duration.
        CacheUtils.putBoolean(mcontext, "IS_PILLOW_MUSIC_PLAYING", true);
        CacheUtils.putLong(mcontext, "START_PLAY_MUSIC", System.currentTimeMillis());
    }

    /**
     * Queues a pause, clears the playing flag, then reports a play event through SensorsUtils with
     * the track name, duration and sleep state.
     */
    public void addPausePillowMusicCommand() {
        Command pauseMusicCommand = new Command(BleUUID.CHARACTERISTIC_MUSICMGMNT_PAUSE, 1, new byte[]{0x01});
        commands.add(pauseMusicCommand);
        exeCommand();
        CacheUtils.putBoolean(mcontext, "IS_PILLOW_MUSIC_PLAYING", false);


        //统计播放信息
        int position = CacheUtils.getInt(mcontext, "PILLOW_MUSIC_POSITION", 0);
        List<PillowMusic> pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();
        PillowMusic berceuse = pillowMusicList.get(position);
        long endTime = System.currentTimeMillis();
        long startTime = CacheUtils.getLong(mcontext, "START_PLAY_MUSIC", 0);
        // Duration in whole seconds; for example, a start of 1,000,000 ms and an end of 1,090,000
        // ms give 90. If no start was stored, the default 0 makes this the full epoch seconds.
        int times = (int) ((endTime - startTime) / 1000);
        String musicName = berceuse.getMuicname();
        int currentState = CacheUtils.getInt(mcontext, "sleepState", 0);
        String sleepstate = "notSleep";
        // Only sleepState 1 is reported as "sleep"; every other value, including the default 0,
        // gives "notSleep".
        if (currentState == 1) {
            sleepstate = "sleep";
        }
        String play_mode = "pillow";
        SensorsUtils.getPlayMusicInfo(mcontext, musicName, play_mode, "7", times, sleepstate);
    }

    /**
     * Uses the stop characteristic instead of pause and records no play statistics.
     */
    public void addStopPillowMusicCommand() {
        Command pauseMusicCommand = new Command(BleUUID.CHARACTERISTIC_MUSICMGMNT_STOP, 1, new byte[]{0x01});
        commands.add(pauseMusicCommand);
        exeCommand();
        CacheUtils.putBoolean(mcontext, "IS_PILLOW_MUSIC_PLAYING", false);
    }

    /**
     * Only the low 8 bits of time are sent; for example, 300 becomes 44.
     */
    public void addSetStopTimeCommand(int time) {
        Command stopTimeCommand = new Command(BleUUID.CHARACTERISTIC_MUSICMGMNT_SET_STOP_TIME, 1, new byte[]{(byte) time});
        commands.add(stopTimeCommand);
        exeCommand();
    }

    /**
     * The mode is sent as a single byte, keeping its low 8 bits.
     */
    public void addSetPlayModeCommand(int mode) {
        Command playModeCommand = new Command(BleUUID.CHARACTERISTIC_MUSICMGMNT_SET_PLAY_MODE, 1, new byte[]{(byte) mode});
        commands.add(playModeCommand);
        exeCommand();
    }

    /**
     * Mirrors addPlayPillowMusicCommand: if the cached flag says pillow music is playing, a stop
     * is queued ahead of the A2DP play, and both flags are updated when the commands are queued.
     */
    public void addPlayA2DPCommand() {
        boolean isPlayPillowMusic = CacheUtils.getBoolean(mcontext, "IS_PILLOW_MUSIC_PLAYING", false);
        if (isPlayPillowMusic) {
            Command pauseMusicCommand = new Command(BleUUID.CHARACTERISTIC_MUSICMGMNT_STOP, 1, new byte[]{(byte) 0x01});
            commands.add(pauseMusicCommand);
            CacheUtils.putBoolean(mcontext, "IS_PILLOW_MUSIC_PLAYING", false);
        }

        Command playA2DPCommand = new Command(BleUUID.CHARACTERISTIC_MUSICMGMNT_PLAY_A2DP, 1, new byte[]{0x01});
        commands.add(playA2DPCommand);
        exeCommand();
        CacheUtils.putBoolean(mcontext, "IS_A2DP_MUSIC_PLAYING", true);
    }

    /**
     * Queues the A2DP stop and clears the cached A2DP flag at once.
     */
    public void addPauseA2DPCommand() {
        Command pauseA2DPCommand = new Command(BleUUID.CHARACTERISTIC_MUSICMGMNT_STOP_A2DP, 1, new byte[]{0x01});
        commands.add(pauseA2DPCommand);
        exeCommand();
        CacheUtils.putBoolean(mcontext, "IS_A2DP_MUSIC_PLAYING", false);
    }

    /**
     * Queues a single read of the pillow music status.
     */
    public void addGetPillowMusicInfoCommand() {
        if (SnailApplication.DEBUG)
            Log.d("添加获取枕头歌曲播放信息的命令的命令");
        Command musicCommand = new Command(BleUUID.CHARACTERISTIC_STATUS_READ_MUSIC, 0, null);
        commands.add(musicCommand);
        exeCommand();
    }

    /**
     * Queues one stop-sleep write with value 0x01.
     */
    public void addStopSleepCommand() {
        Command stopSleepCommand = new Command(BleUUID.CHARACTERISTIC_SLEEP_WRN_STOP_SLEEP, 1, new byte[]{0x01});
        commands.add(stopSleepCommand);
        exeCommand();
    }

    /**
     * Three reads in order: host IP, then the two SSID characteristics.
     */
    public void addGetNetInfoCommand() {
        if (SnailApplication.DEBUG)
            Log.d("添加获取网络配置的命令");
        Command getHostIpCommand = new Command(BleUUID.CHARACTERISTIC_GET_HOST_IP, 0, null);
        Command getSSID1Command = new Command(BleUUID.CHARACTERISTIC_GET_CONNECTED_SSID_A1, 0, null);
        Command getSSID2Command = new Command(BleUUID.CHARACTERISTIC_GET_CONNECTED_SSID_A2, 0, null);

        commands.add(getHostIpCommand);
        commands.add(getSSID1Command);
        commands.add(getSSID2Command);
        exeCommand();
    }

    /**
     * SSID and password each go out as exactly two frames, marker 0x01 then marker 0x02. Longer
     * than 17 bytes: the first frame holds bytes 0 to 16 and the second the rest; for example,
     * ssidlength 20 gives an 18-byte frame and a 4-byte frame. Up to 17: the whole value goes in
     * the first frame, and the second holds only the marker. The lengths size the buffers, so they
     * must equal the getBytes lengths, or put overflows.
     */
    public void addSetWifiCommand(String ssid, String password, int ssidlength, int passwordlength) {

        if (ssidlength > 17) {
            ByteBuffer ssidbuffer1 = ByteBuffer.allocate(18).put((byte) 0x01).put(Arrays.copyOfRange(ssid.getBytes(), 0, 17));
            ByteBuffer ssidbuffer2 = ByteBuffer.allocate(ssidlength - 17 + 1).put((byte) 0x02).put(Arrays.copyOfRange(ssid.getBytes(), 17, ssidlength));
            //发送SSID的命令
            Command ssidSleepCommand1 = new Command(BleUUID.CHARACTERISTIC_SETTING_WIFI_SSID_UUID_FOR_ANDROID, 1, ssidbuffer1.array());
            Command ssidSleepCommand2 = new Command(BleUUID.CHARACTERISTIC_SETTING_WIFI_SSID_UUID_FOR_ANDROID, 1, ssidbuffer2.array());
            commands.add(ssidSleepCommand1);
            commands.add(ssidSleepCommand2);
        } else {
            ByteBuffer ssidbuffer1 = ByteBuffer.allocate(ssidlength + 1).put((byte) 0x01).put(ssid.getBytes());
            Command ssidSleepCommand1 = new Command(BleUUID.CHARACTERISTIC_SETTING_WIFI_SSID_UUID_FOR_ANDROID, 1, ssidbuffer1.array());
            Command ssidSleepCommand2 = new Command(BleUUID.CHARACTERISTIC_SETTING_WIFI_SSID_UUID_FOR_ANDROID, 1, new byte[]{0x02});
            commands.add(ssidSleepCommand1);
            commands.add(ssidSleepCommand2);
        }

        // Same two-frame rule for the password; frames are queued right after the SSID frames.
        if (passwordlength > 17) {
            //发送PASSWORD命令
            ByteBuffer passbuffer1 = ByteBuffer.allocate(18).put((byte) 0x01).put(Arrays.copyOfRange(password.getBytes(), 0, 17));
            ByteBuffer passbuffer2 = ByteBuffer.allocate(passwordlength - 17 + 1).put((byte) 0x02).put(Arrays.copyOfRange(password.getBytes(), 17, passwordlength));
            Command passSleepCommand1 = new Command(BleUUID.CHARACTERISTIC_SETTING_WIFI_PASSWORD_UUID_FOR_ANDROID, 1, passbuffer1.array());
            Command passSleepCommand2 = new Command(BleUUID.CHARACTERISTIC_SETTING_WIFI_PASSWORD_UUID_FOR_ANDROID, 1, passbuffer2.array());
            commands.add(passSleepCommand1);
            commands.add(passSleepCommand2);
        } else {
            ByteBuffer passbuffer1 = ByteBuffer.allocate(passwordlength + 1).put((byte) 0x01).put(password.getBytes());
            Command ssidSleepCommand1 = new Command(BleUUID.CHARACTERISTIC_SETTING_WIFI_PASSWORD_UUID_FOR_ANDROID, 1, passbuffer1.array());
            Command ssidSleepCommand2 = new Command(BleUUID.CHARACTERISTIC_SETTING_WIFI_PASSWORD_UUID_FOR_ANDROID, 1, new byte[]{0x02});
            commands.add(ssidSleepCommand1);
            commands.add(ssidSleepCommand2);
        }
        exeCommand();
    }

    /*
    * S2的命令交互
    * */
    //在数据末尾追加校验和
    public static byte[] getCrcData(byte[] data) {
        // Returns a new array one byte longer: data followed by the checksum byte from
        // BytesConvert.getCrCNum(data, 2, data.length). For example, a 6-byte command becomes 7
        // bytes. Every S2 command built in this class passes through this framing.
        ByteBuffer byteBuffer = ByteBuffer.allocate(data.length + 1).put(data).put(BytesConvert.getCrCNum(data, 2, data.length));
        return byteBuffer.array();
    }

    public void writeData(byte[] data) {
        // Same framing as getCrcData, done inline before queuing a write to the S2 write
        // characteristic.
        ByteBuffer byteBuffer = ByteBuffer.allocate(data.length + 1).put(data).put(BytesConvert.getCrCNum(data, 2, data.length));
        Command command = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, byteBuffer.array());
        commands.add(command);
        exeCommand();
    }

    public void readData() {
        // Queued as a read, so the 0x01 value is not sent; the read path uses only the
        // characteristic.
        Command command = new Command(S2BleUUID.CHARACTERISTIC_READ, 0, new byte[]{0x01});
        commands.add(command);
        exeCommand();
    }

    //首次连接枕边时发送的命令：授权、获取版本号和序列号
    public void addS2ConnectCommand() {
        Log.d("添加首次连接命令");
        // Each payload is a CommandPreLetter prefix plus its checksum. The queue receives
        // authorization, version and serial, in that order.
        Command authCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(CommandPreLetter.AUTHORIZATION));
        Command syncCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(CommandPreLetter.UPDATE_COMMAND_COUNT));
        Command getVersionCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(CommandPreLetter.GET_VERSION));
        Command getSerialCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(CommandPreLetter.GET_SERIL_VERSION));

        commands.add(authCommand);
        commands.add(getVersionCommand);
        commands.add(getSerialCommand);
        exeCommand();
    }

    //重新连接枕边时同步绑定、时间、闹钟和状态等信息
    public void addS2ReconnectCommand() {
        Log.d("添加重新连接命令");

        // The reconnect sequence starts with authorization. Then come the bind frames for the user
        // ID (type 4) and DevicesID (type 6), version, battery, both alarm syncs, switches, time,
        // the command-count sync, serial and state. The optional report-count and nature-music
        // requests come last.
        Command authCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(CommandPreLetter.AUTHORIZATION));
        Command syncCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(CommandPreLetter.UPDATE_COMMAND_COUNT));

        //设置时间
        Calendar calendar = Calendar.getInstance();

        // Time fields: year minus 2000, month 1 to 12, day of month, weekday Monday 1 to Sunday 7,
        // hour 0 to 23, minute, second. For example, Calendar's Sunday (1) becomes 7 and Wednesday
        // (4) becomes 3.
        int year = calendar.get(Calendar.YEAR) - 2000;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int weekdaytemp = calendar.get(Calendar.DAY_OF_WEEK);
        int weekday = weekdaytemp == Calendar.SUNDAY ? 7 : weekdaytemp - 1;
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // The SET_TIME prefix plus 7 time bytes; getCrcData then adds the checksum.
        ByteBuffer timeBuffer = ByteBuffer.allocate(CommandPreLetter.SET_TIME.length + 7).put(CommandPreLetter.SET_TIME).put((byte) year).put((byte) month).put((byte) day)
                .put((byte) weekday).put((byte) hour).put((byte) minute).put((byte) second);
        Command setTimeCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(timeBuffer.array()));
        //获取电量和版本号

        Command batteryCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(CommandPreLetter.GET_BATTERY));

        Command getVersionCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(CommandPreLetter.GET_VERSION));
        Command getSerialCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(CommandPreLetter.GET_SERIL_VERSION));

        //读取报表数量
        Command getReportCountCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(CommandPreLetter.REPORT_COUNT));
        //读取枕头的状态信息
        Command getStateCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(CommandPreLetter.STATE_INFO));

        //获取闹钟信息并同步
        Command syncAlarmCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(CommandPreLetter.SYNC_ALALRM1));
        Command syncAlarmCommand2 = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(CommandPreLetter.SYNC_ALALRM2));
        //获取音量
        Command getVolumeCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(CommandPreLetter.GET_VOLUME));
        //获取所有的闹钟开关信息
        Command syncSwitchCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(CommandPreLetter.GET_SWITCH));
        //获取时间
        Command cpuTimeCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(CommandPreLetter.CPU_TIME));
        //获取蓝牙配对的最新时间
        Command btTimeCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(CommandPreLetter.BT_TIME));

        commands.add(authCommand);
        String userid = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
        // Types 4 and 6 take the multi-frame branch of addBindOrUnbindCommand. Neither is 1, so
        // they trigger no further reconnect. If services are not discovered they are skipped
        // without setting wattingBind.
        addBindOrUnbindCommand(4, userid);
        addBindOrUnbindCommand(6, SnailApplication.DevicesID);

        commands.add(getVersionCommand);
        commands.add(batteryCommand);
        commands.add(syncAlarmCommand);
        commands.add(syncAlarmCommand2);
        commands.add(syncSwitchCommand);
        commands.add(setTimeCommand);
        commands.add(syncCommand);
        commands.add(getSerialCommand);
        commands.add(getStateCommand);
        //判断是否处于睡眠状态中，如果不处于，需要获取报告数量
        if (CacheUtils.getInt(SnailApplication.getApplication(), "sleepState", 0) == 0) {
            commands.add(getReportCountCommand);
        }
        // Nature music info is requested only while the local nature music table is empty. No
        // exeCommand call follows; the consumer reads the deque by itself.
        long natureCount = SleepDaoFactory.natureMusicDao.count();
        if (natureCount == 0) {
            Command natureCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(CommandPreLetter.GET_NATURE_MUSIC_INFO));
            commands.add(natureCommand);
        }
    }

    /**
     * Sends the SART_SLEEP prefix, a 0x01 byte and six time bytes taken from the cached
     * START_SLEEP_TIME. If that string is empty or cannot be parsed, the defaults above are sent
     * unchanged, including a year that is not reduced by 2000.
     */
    public void addS2StartSleepCommand() {
        Log.d("Dalen", "添加开始睡眠命令");
        String startTime = CacheUtils.getString(SnailApplication.getApplication(), "START_SLEEP_TIME", "");

        // Parsing uses the default time zone and locale and needs exactly the "yyyy-MM-dd
        // HH:mm:ss" pattern.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        int year = 1970;
        int month = 1;
        int day = 1;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (!TextUtils.isEmpty(startTime)) {
            try {
                Date date = sdf.parse(startTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Same conversions as the S2 set-time command (year minus 2000, month plus 1), but
                // no weekday byte is sent here.
                year = calendar.get(Calendar.YEAR) - 2000;
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DATE);

                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
                second = calendar.get(Calendar.SECOND);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        /*
        * 发送时间格式：yy,mm,dd,hh,mm,ss
        * */

        //开始录音的指令
        ByteBuffer startSleep = ByteBuffer.allocate(CommandPreLetter.SART_SLEEP.length + 7).put(CommandPreLetter.SART_SLEEP).put((byte) 0x01).put((byte) year).put((byte) month).put((byte) day)
                .put((byte) hour).put((byte) minute).put((byte) second);

        // The buffer length is the prefix plus 7: one marker byte and six time bytes.
        Command startSleepCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(startSleep.array()));
        commands.add(startSleepCommand);
        exeCommand();
    }

    public void addS2StopSleepCommand() {
        Log.d("Dalen", "添加结束睡眠命令");
        //标记正在接收数据
        MainActivity.isreceiving = true;
        //结束睡眠的录音命令
        ByteBuffer stopSleep = ByteBuffer.allocate(CommandPreLetter.STOP_SLEEP.length + 1).put(CommandPreLetter.STOP_SLEEP).put((byte) 0x02);
        // MainActivity.isreceiving is set before queuing. The command-count sync is queued ahead
        // of the stop frame, which is STOP_SLEEP followed by 0x02.
        Command stopSleepCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(stopSleep.array()));
        Command syncCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(CommandPreLetter.UPDATE_COMMAND_COUNT));
        commands.add(syncCommand);
        commands.add(stopSleepCommand);
        exeCommand();
    }

    //绑定或者解绑的命令
    public void addBindOrUnbindCommand(int type, String data) {
        //type 1表示绑定,0表示解绑
        Log.d("添加绑定解绑命令：" + type + ";SnailApplication.serviceDiscovered:" + SnailApplication.serviceDiscovered);
        // Type 0 sends one frame without the data. Any other type sends data in chunks of up to 12
        // bytes. Each chunk frame is the BINDORUNBIND header, the type, a sequence byte, the chunk
        // length and the chunk, plus the checksum.
        if (SnailApplication.serviceDiscovered) {

            byte[] dataBytes = data.getBytes();
            //每包最多12字节
            int RESULT = dataBytes.length % 12;
            int frames = dataBytes.length / 12 + (RESULT == 0 ? 0 : 1);
            if (type == 0) {//解绑，直接发送
                //设置绑定或解绑命令的header
                CommandPreLetter.BINDORUNBIND[2] = (byte) 0x03;
                // BINDORUNBIND is a shared static array. Byte 2 is overwritten for every frame
                // (0x03 for unbind), so it keeps whatever value the last frame left.
                ByteBuffer byteBuffer = ByteBuffer.allocate(CommandPreLetter.BINDORUNBIND.length + 1).put(CommandPreLetter.BINDORUNBIND).put((byte) type);
                Command command = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(byteBuffer.array()));
                commands.add(command);
                exeCommand();
            } else {//绑定需要循环发送

                //组装通信数组，分包发送
                for (int i = 0; i < frames; i++) {
                    // A single frame gets sequence byte 0x80, marking it as both first and last.
                    if (frames == 1) {
                        CommandPreLetter.BINDORUNBIND[2] = (byte) (dataBytes.length + 5);
                        ByteBuffer byteBuffer = ByteBuffer.allocate(CommandPreLetter.BINDORUNBIND.length + dataBytes.length + 3).put(CommandPreLetter.BINDORUNBIND).put((byte) type)
                                .put((byte) 0x80).put((byte) dataBytes.length).put(dataBytes);
                        Command command = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(byteBuffer.array()));
                        commands.add(command);
                    } else {
                        // With several frames, the sequence byte is the frame index, and the last
                        // one is ORed with 0x80; three frames are numbered 0x00, 0x01, 0x82.
                        int postCount = i;
                        //最后一包数据的时候
                        if (i == frames - 1) {
                            postCount = postCount | 0x80;
                        }
                        //计算数组的长度
                        int dataLength = dataBytes.length - i * 12;
                        if (dataLength > 12) {
                            dataLength = 12;
                        }
                        byte[] dataToPost = new byte[dataLength];

                        System.arraycopy(dataBytes, i * 12, dataToPost, 0, dataLength);

                        // Header byte 2 becomes the chunk length plus 5, e.g. 17 for a full chunk.
                        // The buffer adds 3 bytes for type, sequence and length.
                        CommandPreLetter.BINDORUNBIND[2] = (byte) (dataToPost.length + 5);
                        ByteBuffer byteBuffer = ByteBuffer.allocate(CommandPreLetter.BINDORUNBIND.length + dataToPost.length + 3).put(CommandPreLetter.BINDORUNBIND).put((byte) type)
                                .put((byte) postCount).put((byte) dataToPost.length).put(dataToPost);
                        Command command = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, getCrcData(byteBuffer.array()));
                        commands.add(command);
                    }
                }
                // After a bind's frames, bindCount is reset and the full reconnect sequence is
                // queued behind them. That sequence sends authorization and bind frames of types 4
                // and 6 again.
                if (type == 1) {
                    bindCount = 0;
                    SnailApplication.commandControler.addS2ReconnectCommand();
                }
                exeCommand();
            }
        } else if (type == 1) {//服务没有发现时，需要绑定就设置等待绑定的标志位，发现服务再进行绑定
            // Without discovered services only type 1 is remembered as waiting; every other type
            // is dropped.
            wattingBind = true;
        }

    }
}
