/*
 * Handles read results from the pillow's GATT characteristics. Each result is matched on its UUID
 * string and turned into saved preferences, database rows, EventBus events or a phone volume
 * change. readCharacteristic starts a read on the given gatt, and handleReadResult decodes the
 * bytes that come back. handleReadResult, and readCharacteristic when it has no characteristic,
 * clear bleManager.operating and then call bleManager.flush. The music and ring lists arrive in
 * chunks: each data chunk is buffered and another command is queued, until an 11-byte end packet
 * starting with BluetoothByteConstants.headerBytes makes the joined JSON get parsed into tables.
 */
package com.brararen.idream.utils.BluetoothManage;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.PillowMusicDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnailRingDao;
import com.brararen.idream.data.db.model.PillowMusic;
import com.brararen.idream.data.db.model.PillowRings;
import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.ByteUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SysUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class has no per-object fields. Its methods work on shared state held elsewhere:
 * SnailSleepApplication.bleManager, the GattCharacteristics fields, BluetoothByteConstants.buffer,
 * preferences and the DAOs.
 */
@TargetApi(18)
public class BluetoothCharacteristicHandler {
    /**
     * This is set once, when the class loads, from the application singleton, so that singleton
     * must already exist the first time this class is used.
     */
    private static Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    public static BluetoothCharacteristicHandler instance;

    public BluetoothCharacteristicHandler() {
    }

    /**
     * Returns the static instance when one has been assigned, otherwise a new handler. Because the
     * class keeps no per-object state, either one behaves the same.
     */
    public static BluetoothCharacteristicHandler getInstance() {
        return instance != null ? instance : new BluetoothCharacteristicHandler();
    }

    /**
     * Returns what gatt.readCharacteristic returns, and the data comes back later through
     * handleReadResult. With a null characteristic no read is sent: the operating flag is cleared,
     * the queue is flushed, and true is returned, the same as a read request that was accepted.
     */
    public boolean readCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            if (SnailSleepApplication.isFirstLaunch) {
                LogUtils.debug("读取信息：" + characteristic.getUuid());
            }

            return gatt.readCharacteristic(characteristic);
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
     * Clears operating first, decodes value by the characteristic's UUID, and calls
     * bleManager.flush after the switch for every UUID, known or not. packetIndex is read only by
     * the second SSID case. Debug logging happens only while SnailSleepApplication.isFirstLaunch
     * is true.
     */
    public static void handleReadResult(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int packetIndex) {
        LogUtils.debug("设置isOpreating为false");
        SnailSleepApplication.bleManager.operating = false;
        byte[] value = characteristic.getValue();
        if (SnailSleepApplication.isFirstLaunch && value != null && value.length > 0) {
            LogUtils.debug("读取信息反馈数据：" + ByteUtils.bytesToHexSpaced(value) + "\n数据长度：" + value.length);
        }
        String sn;
        String model;
        String version;
        switch (characteristic.getUuid().toString()) {
            case "9a3f753d-0011-4e86-bacb-cc8230a89ecd":
                // The bytes are decoded with the platform default charset and stored as they are,
                // the same as for the model and version strings.
                sn = new String(value);
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("读取设备SN码:" + sn);
                }
                PrefsUtils.saveString(appContext, "BING_DEVICE_SN", sn);
                break;
            case "96cbc273-894c-4e6a-9bd8-7586ee31c82f":
                model = new String(value);
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("读取设备类型:" + model);
                }
                PrefsUtils.saveString(appContext, "BING_DEVICE_MODEL", model);
                break;
            case "65801787-b8cb-4a3e-89e9-82c2f40b428b":
                // The payload holds two big-endian 4-byte floats, available space at offset 0 and
                // total space at offset 4. Payloads shorter than 8 bytes are ignored, and nothing
                // is saved.
                if (value == null || value.length < 8) {
                    break;
                }
                ByteBuffer availableBuffer = ByteBuffer.wrap(value, 0, 4);
                // wrap with offset 4 sets the buffer position to 4, so getFloat reads bytes 4 to
                // 7.
                ByteBuffer totalBuffer = ByteBuffer.wrap(value, 4, 4);
                float availableSpace = availableBuffer.getFloat();
                float totalSpace = totalBuffer.getFloat();
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("读取SD卡存储信息:\n可用空间：" + availableSpace + "\n共有空间：" + totalSpace);
                }
                PrefsUtils.saveFloat(appContext, "BING_DEVICE_SD_AVAILABLE", availableSpace);
                PrefsUtils.saveFloat(appContext, "BING_DEVICE_SD_TOTAL", totalSpace);
                break;
            case "bbaad93b-858d-4d34-8ab7-0f245348e78a":
                version = new String(value);
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("读取版本信息:" + version);
                }
                PrefsUtils.saveString(appContext, "BING_DEVICE_VERSION", version);
                // Reads back the version that was just saved and removes its dots, so "1.05"
                // becomes 105 and "1.10" becomes 110. A version holding characters other than
                // digits and dots makes parseLong throw NumberFormatException.
                long localNumber = Long.parseLong(PrefsUtils.getString(appContext, "BING_DEVICE_VERSION", "1.05").replace(".", ""));
                // Notifications are switched on here only for versions at or below 105, so "1.05"
                // qualifies and "1.06" does not. Each characteristic whose GattCharacteristics
                // field is null is skipped.
                if (localNumber <= 105) {
                    if (GattCharacteristics.service4Characteristic13 != null) {
                        gatt.setCharacteristicNotification(GattCharacteristics.service4Characteristic13, true);
                    }

                    if (GattCharacteristics.service3Characteristic11 != null) {
                        gatt.setCharacteristicNotification(GattCharacteristics.service3Characteristic11, true);
                    }

                    if (GattCharacteristics.service4Characteristic4 != null) {
                        gatt.setCharacteristicNotification(GattCharacteristics.service4Characteristic4, true);
                    }

                    if (GattCharacteristics.service4Characteristic2 != null) {
                        gatt.setCharacteristicNotification(GattCharacteristics.service4Characteristic2, true);
                    }

                    if (GattCharacteristics.service6Characteristic2 != null) {
                        gatt.setCharacteristicNotification(GattCharacteristics.service6Characteristic2, true);
                    }

                    if (GattCharacteristics.service3Characteristic3 != null) {
                        gatt.setCharacteristicNotification(GattCharacteristics.service3Characteristic3, true);
                    }

                    if (GattCharacteristics.service3Characteristic8 != null) {
                        gatt.setCharacteristicNotification(GattCharacteristics.service3Characteristic8, true);
                    }
                }
                break;
//            服务3的读取特征
            case "118b3e82-e133-4a69-92f3-3e14b327b7a2":
                // This needs at least 21 bytes, all big-endian: a play flag at byte 0, an 8-byte
                // music id at bytes 1 to 8, an 8-byte position at bytes 9 to 16, and a 4-byte
                // remaining value at bytes 17 to 20.
                if (value == null || value.length < 21) {
                    break;
                }
                byte isPlaying = value[0];
                // Only the exact value 1 counts as playing. The saved flag later decides whether
                // the volume case applies the pillow volume to the phone.
                if (isPlaying == 1) {
                    PrefsUtils.saveBoolean(appContext, "IS_PILLOW_MUSIC_PLAYING", true);
                } else {
                    PrefsUtils.saveBoolean(appContext, "IS_PILLOW_MUSIC_PLAYING", false);
                }
                ByteBuffer idBuffer = ByteBuffer.wrap(value, 1, 8);
                ByteBuffer positionBuffer = ByteBuffer.wrap(value, 9, 8);
                ByteBuffer remainBuffer = ByteBuffer.wrap(value, 17, 4);
                long musicId = idBuffer.getLong();
                long position = positionBuffer.getLong();
                int remaining = remainBuffer.getInt();
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("读取音乐播放信息:");
                }
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("是否正在播放" + isPlaying + "\n播放音乐ID：" + musicId + "\n播放时长：" + position / 1000 + "\n剩余播放时间：" + remaining / 1000);
                }
                // The remaining value is only logged; the event carries just the music id and the
                // position.
                BluetoothEvent event = new BluetoothEvent(BluetoothEventType.PILLOW_MUSIC_INFO);
                event.putLong("PILLOW_MUSIC_ID", musicId);
                event.putLong("PILLOW_MUSIC_POSITION", position);
                EventBus.getDefault().post(event);
                break;
            case "b6772d68-0906-4388-bcfd-67667b44f006":
                if (value == null || value.length < 1) {
                    break;
                }
                // The stop mode is only logged and is not stored.
                byte stopMode = (byte) value[0];
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("读取音乐停止模式信息:" + stopMode);
                }
                break;
            case "660873ba-a5c5-463f-a6d8-bd16b419b877":
                if (value == null || value.length < 2) {
                    break;
                }
                byte sleeping = value[0];
                byte alarmRinging = value[1];
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("读取睡眠信息:\n是否正在睡眠：" + sleeping + "\n是否正在闹钟：" + alarmRinging);
                }
                // A sleeping value of 1 sets sleepState to 1 and posts SLEEP_STATUS. An alarm
                // value of 1 then overwrites sleepState with 2, so when both are 1 the saved state
                // ends as 2 even though SLEEP_STATUS was posted.
                if (sleeping == 1) {
                    PrefsUtils.saveInt(appContext, "sleepState", 1);
                    event = new BluetoothEvent(BluetoothEventType.SLEEP_STATUS);
                    event.putBoolean("SLEEP_STATUS", true);
                    EventBus.getDefault().post(event);
                }
                if (alarmRinging == 1) {
                    PrefsUtils.saveInt(appContext, "sleepState", 2);
                }
                // GET_INFO_COMPLETE is posted for every payload of at least 2 bytes, whatever the
                // two flags hold.
                event = new BluetoothEvent(BluetoothEventType.GET_INFO_COMPLETE);
                event.putBoolean("GET_INFO_RESULT", true);
                EventBus.getDefault().post(event);
                break;
            case "75559802-eab5-42e5-9ef2-ea8e572cd9a5":
                // The command on service3Characteristic5 is built before the checks, but it is
                // queued only for data chunks and never after the end packet, which is what ends
                // the chunk loop.
                BluetoothCommand command = new BluetoothCommand(GattCharacteristics.service3Characteristic5, 0, null);
                // 结束包：3字节结束标记 + 8字节更新时间
                if (value.length == 11) {
                    byte[] packetEndBytes = new byte[3];
                    System.arraycopy(value, 0, packetEndBytes, 0, packetEndBytes.length);
                    // An 11-byte chunk is the end marker only if its first 3 bytes equal
                    // headerBytes. Otherwise it is ordinary data, so an 11-byte chunk without the
                    // marker and a 20-byte chunk are both buffered.
                    if (Arrays.equals(packetEndBytes, BluetoothByteConstants.headerBytes)) {
                        ByteBuffer buffer = ByteBuffer.wrap(value, 3, 8);
                        long updateTime = buffer.getLong();
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.debug("音乐列表读取完成，更新时间:" + updateTime + "时间字符串：" +
                                    DateUtils3.formatFileTime(updateTime));
                        }
                        PrefsUtils.saveLong(appContext, "MUSIC_UPDATE_TIME", updateTime);
                        // consumeString joins every buffered chunk in order and empties the
                        // accumulator, so the next list transfer does not include these bytes.
                        String musicListString = ByteAccumulator.getInstance().consumeString();
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.debug("音乐列表字符串:" + musicListString);
                        }
                        // An empty result skips parsing, but MUSIC_UPDATE_TIME has already been
                        // saved.
                        if (!TextUtils.isEmpty(musicListString)) {
                            saveMusicList(musicListString);
                        }
                    } else {
                        // The chunk is buffered before the next command is queued, so the
                        // following chunk is appended after this one.
                        ByteAccumulator.getInstance().addBytes(value);
                        SnailSleepApplication.bleManager.enqueue(command);
                    }
                } else {
                    ByteAccumulator.getInstance().addBytes(value);
                    SnailSleepApplication.bleManager.enqueue(command);
                }
                break;
//            服务6的读取特征
            case "db77f55c-4500-4ab6-ba9a-7f15e8c0b435":
                // Same framing as the music list, but chunks go to ByteCollector. The next read is
                // queued at the front of the command queue.
                BluetoothCommand command1 = new BluetoothCommand(GattCharacteristics.service6Characteristic1, 0, null);
                if (value.length == 11) {
                    byte[] packetEndBytes = new byte[3];
                    System.arraycopy(value, 0, packetEndBytes, 0, packetEndBytes.length);
                    if (Arrays.equals(packetEndBytes, BluetoothByteConstants.headerBytes)) {
                        ByteBuffer buffer = ByteBuffer.wrap(value, 3, 8);
                        long updateTime = buffer.getLong();
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.debug("闹钟列表读取完成，更新时间:" + updateTime + "时间字符串：" +
                                    DateUtils3.formatFileTime(updateTime));
                        }
                        PrefsUtils.saveLong(appContext, "RING_UPDATE_TIME", updateTime);
                        // The ring JSON is taken from ByteCollector. RING_UPDATE_TIME is stored
                        // even when that string turns out empty.
                        String ringsString = ByteCollector.getInstance().readAsString();
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.debug("闹钟列表字符串:" + ringsString);
                        }
                        if (!TextUtils.isEmpty(ringsString)) {
                            saveRingList(ringsString);
                        }
                    } else {
                        ByteCollector.getInstance().append(value);
                        SnailSleepApplication.bleManager.enqueueFirst(command1);
                    }
                } else {
                    ByteCollector.getInstance().append(value);
                    SnailSleepApplication.bleManager.enqueueFirst(command1);
                }
                break;

            case "05257aae-6696-4e41-b452-5cba47002ba6":
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("获取报告数据成功");
                }
                // The value is passed on without a length check, and all decoding happens in
                // BluetoothReportHandler.
                BluetoothReportHandler.getInstance().onReportData(value);
                break;
            case "e73f3c18-08d4-4d7e-ae0b-15d0b3beb021":
                if (value == null || value.length < 1) {
                    break;
                }
                byte a2dpStatus = (byte) value[0];
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("获取A2dp链接状态:" + a2dpStatus);
                }
                // The status byte is stored for every device, but the A2DP_STATUS event is posted
                // only when SysUtils.getBrand() exactly equals one specific brand string, with
                // case counted.
                PrefsUtils.saveInt(appContext, "A2DP_BIND_STATUS", a2dpStatus);
                if (SysUtils.getBrand().equals("OPPO")) {
                    event = new BluetoothEvent(BluetoothEventType.A2DP_STATUS);
                    event.putInt("A2DP_BIND_STATUS", a2dpStatus);
                    EventBus.getDefault().post(event);
                }

                break;
            case "ceee6cbb-10d2-4d51-b5be-04f555ee0537":
                if (value == null || value.length < 1) {
                    break;
                }
                // The signed byte is saved. Only while the saved playing flag is true is it also
                // applied unscaled as the STREAM_MUSIC index, so 7 sets index 7.
                // FLAG_REMOVE_SOUND_AND_VIBRATE drops any queued sound or vibration.
                byte volume = (byte) value[0];
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("获取到枕头音量信息:" + volume);
                }
                PrefsUtils.saveInt(appContext, "PILLOW_VOLUME", volume);
                boolean isPlayingMusic = PrefsUtils.getBoolean(appContext, "IS_PILLOW_MUSIC_PLAYING", false);
                if (isPlayingMusic) {
                    AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                break;
            case "85aa5aad-363f-412a-a0e3-8db1d7cab2d9":
                // The address string is only logged.
                String ip = new String(value);
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("获取到枕头IP地址:" + ip);
                }
                break;
            case "0a70fa03-2407-4e5c-9fe9-b03c4c432ff5":
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("获取到枕头连接的SSID1");
                }
                // The first part of the SSID is copied into the shared
                // BluetoothByteConstants.buffer so that the next SSID characteristic can join onto
                // it. That means this read must finish before the next one is handled.
                BluetoothByteConstants.buffer = new byte[value.length];
                System.arraycopy(value, 0, BluetoothByteConstants.buffer, 0, value.length);
                break;
            case "ecbcf828-86aa-4e64-8bda-95e2d4f93a10":
                // packetIndex 0 appends this value after the saved first part, so 3 buffered bytes
                // plus 5 new bytes give an 8-byte string. Any other index decodes the saved first
                // part alone.
                if (packetIndex == 0) {
                    byte[] bytes = new byte[BluetoothByteConstants.buffer.length + value.length];
                    System.arraycopy(BluetoothByteConstants.buffer, 0, bytes, 0, BluetoothByteConstants.buffer.length);
                    System.arraycopy(value, 0, bytes, BluetoothByteConstants.buffer.length, value.length);
                    String ssid = new String(bytes);
                } else {
                    String ssid = new String(BluetoothByteConstants.buffer);
                }
                break;
            case "ce735127-8279-49e8-a2cb-4b1cb50b05fb":
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("获取音频列表:" + ByteUtils.bytesToHexSpaced(value));
                }
                // The value is handed to parseDreamInfo without a check here.
                BluetoothReportHandler.parseDreamInfo(value);
                break;
        }
        // The flush runs after every case, including the chunked-list cases that have just queued
        // a follow-up command.
        SnailSleepApplication.bleManager.flush();
    }

    /**
     * Upserts by title. Each JSON object's id, duration, title and artist either update the first
     * PillowMusic row with the same name or go into a new row. Missing fields fall back to
     * optInt's 0 and optString's empty string. Rows absent from the list are kept. Any exception,
     * such as a string that is not an array or an element that is not an object, is printed and
     * stops the loop, and entries already written stay saved.
     */
    private static void saveMusicList(String musicListString) {
        try {
            JSONArray array = new JSONArray(musicListString);
            for (int i = 0; i < array.length(); i++) {
                JSONObject musicObj = (JSONObject) array.get(i);
                if (SleepDaoFactory.pillowMusicDao.queryBuilder()
                        .where(PillowMusicDao.Properties.Muicname.eq(musicObj.optString("title")))
                        .list().size() == 0) {
                    PillowMusic music = new PillowMusic();
                    music.setMusicID(musicObj.optInt("id"));
                    music.setDuration(musicObj.optInt("duration"));
                    music.setMuicname(musicObj.optString("title"));
                    music.setSinger(musicObj.optString("artist"));
                    SleepDaoFactory.pillowMusicDao.insert(music);
                } else {
                    // The row is queried a second time to fetch it. When there are duplicates, the
                    // first match in query order is the one updated.
                    PillowMusic music = SleepDaoFactory.pillowMusicDao.queryBuilder()
                            .where(PillowMusicDao.Properties.Muicname.eq(musicObj.optString("title")))
                            .list().get(0);
                    music.setMusicID(musicObj.optInt("id"));
                    music.setDuration(musicObj.optInt("duration"));
                    music.setMuicname(musicObj.optString("title"));
                    music.setSinger(musicObj.optString("artist"));
                    SleepDaoFactory.pillowMusicDao.update(music);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the pillow ring table. The table is cleared only when the array has entries, so an
     * empty list keeps the old rows. Each ring is looked up by name in SnailRing to copy its
     * getNameEn and getNameZh values, and is stored with empty names if there is no match. getInt
     * and getString throw when id or name is missing, which stops the loop after the table was
     * cleared and skips PILLOW_RING_COMPLETE.
     */
    private static void saveRingList(String ringsString) {
        try {
            JSONArray array = new JSONArray(ringsString);
            if (array.length() > 0) {
                SleepDaoFactory.pillowRingsDao.deleteAll();
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject ringObj = (JSONObject) array.get(i);
                long ringCount = SleepDaoFactory.snailRingDao.queryBuilder()
                        .where(SnailRingDao.Properties.Name.eq(ringObj.optString("name")))
                        .count();
                if (ringCount != 0L) {
                    SnailRing ring = SleepDaoFactory.snailRingDao.queryBuilder()
                            .where(SnailRingDao.Properties.Name.eq(ringObj.optString("name")))
                            .list().get(0);
                    PillowRings pillowRing = new PillowRings();
                    pillowRing.setRingid(ringObj.getInt("id"));
                    pillowRing.setRingname(ringObj.getString("name"));
                    pillowRing.setEnringname(ring.getNameEn());
                    pillowRing.setHantringname(ring.getNameZh());

                    SleepDaoFactory.pillowRingsDao.insert(pillowRing);
                } else {
                    PillowRings pillowRing = new PillowRings();
                    pillowRing.setRingname(ringObj.getString("name"));
                    pillowRing.setEnringname("");
                    pillowRing.setHantringname("");
                    pillowRing.setRingid(ringObj.getInt("id"));
                    SleepDaoFactory.pillowRingsDao.insert(pillowRing);
                }
            }
            // This is posted only after every ring has been inserted without an exception.
            BluetoothEvent event = new BluetoothEvent(BluetoothEventType.PILLOW_RING_COMPLETE);
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
