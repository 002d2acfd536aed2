/*
 * Issues BLE characteristic reads for the command queue and decodes each read result by
 * characteristic UUID, caching device facts, posting EventBus events, and saving music and ring
 * lists to the database. readCommand starts an asynchronous read; resolveReadResponse, given the
 * finished read, clears the controller's isOpreating flag, handles the payload and ends by calling
 * exeCommand. Multi-packet lists are gathered by MusicListManage and RingListManage. Each ordinary
 * chunk queues the same read again with addCommandFirst, and an end packet triggers
 * savePillowMusic or savePillowRing. The two SSID characteristics share
 * BluetoothByteConstants.buffer, so the first part must be read before the second.
 */
package com.brararen.idream.BluetoothManage;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.brararen.idream.Myutils.BytesConvert;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.data.db.model.PillowMusic;
import com.brararen.idream.data.db.model.PillowRings;
import com.brararen.idream.data.db.dbhelper.SnailRingDao;
import com.brararen.idream.utils.BluetoothManage.BluetoothByteConstants;
import com.brararen.idream.data.db.dbhelper.PillowMusicDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requires API level 18, the level that added BluetoothGatt.
 */
@TargetApi(18)
public class CommandRead {
    public static CommandRead commandRead=null;
    /**
     * Returns the static commandRead when it has been set; otherwise each call builds a new
     * instance, and readCommand reads no instance fields.
     */
    public static CommandRead getIntance(){
        if(commandRead!=null)return commandRead;
        return new CommandRead();
    }
    /**
     * Returns what readCharacteristic reports for starting the read; the data arrives later and is
     * handled by resolveReadResponse. A null characteristic counts as done: it clears isOpreating,
     * returns true and runs the next queued command, so a characteristic the device lacks does not
     * hold up the queue.
     */
    public boolean readCommand(final BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
        boolean readComand = false;
        if (characteristic != null) {
            if (SnailApplication.DEBUG)
                Log.d("读取信息：" + characteristic.getUuid());
            readComand = bluetoothGatt.readCharacteristic(characteristic);
        } else {
            Log.d("设置isOpreating为false");
            SnailApplication.commandControler.isOpreating = false;
            if (SnailApplication.DEBUG)
                Log.d("没有对应的characteristic");
            readComand = true;
            SnailApplication.commandControler.exeCommand();
        }
        return readComand;
    }

    /**
     * status is checked only for the second SSID part; every other branch decodes getValue() as it
     * is. isOpreating is cleared first and exeCommand is called last, and follow-up reads are
     * queued with addCommandFirst before that final call.
     */
    public static void resolveReadResponse(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Log.d("设置isOpreating为false");
        SnailApplication.commandControler.isOpreating = false;
        byte[] value = characteristic.getValue();
        if (SnailApplication.DEBUG && value != null && value.length > 0) {
            Log.d("读取信息反馈数据：" + BytesConvert.byte2hex(value) + "\n数据长度：" + value.length);
        }
        switch (characteristic.getUuid().toString()) {
            // The raw bytes are decoded with the platform default charset and cached under
            // BING_DEVICE_SN; the device type below is handled the same way.
            case "9a3f753d-0011-4e86-bacb-cc8230a89ecd"://序列号
                String str = new String(value);
                if (SnailApplication.DEBUG)
                    Log.d("读取设备SN码:" + str);
                CacheUtils.putString(SnailApplication.getApplication(),"BING_DEVICE_SN",str);
                break;
            case "96cbc273-894c-4e6a-9bd8-7586ee31c82f"://设备类型
                String deviceModel = new String(value);
                if (SnailApplication.DEBUG)
                    Log.d("读取设备类型:" + deviceModel);
                CacheUtils.putString(SnailApplication.getApplication(),"BING_DEVICE_MODEL",deviceModel);
                break;
            case "65801787-b8cb-4a3e-89e9-82c2f40b428b"://SD卡状态
                // The payload is two big-endian floats, ByteBuffer's default order: bytes 0–3 hold
                // available space and bytes 4–7 total space. wrap(value, 4, 4) sets position 4 and
                // limit 8, so getFloat reads from offset 4. A payload shorter than 8 bytes makes
                // wrap throw IndexOutOfBoundsException.
                ByteBuffer availableByteBuffer = ByteBuffer.wrap(value, 0, 4);
                ByteBuffer totalByteBuffer = ByteBuffer.wrap(value, 4, 4);
                float availableSpace = availableByteBuffer.getFloat();
                float totalSpace = totalByteBuffer.getFloat();
                if (SnailApplication.DEBUG)
                    Log.d("读取SD卡存储信息:" + "\n可用空间：" + availableSpace + "\n共有空间：" + totalSpace);
                CacheUtils.putFloat(SnailApplication.getApplication(),"BING_DEVICE_SD_AVAILABLE",availableSpace);
                CacheUtils.putFloat(SnailApplication.getApplication(),"BING_DEVICE_SD_TOTAL",totalSpace);
                break;
            case "bbaad93b-858d-4d34-8ab7-0f245348e78a"://软件版本
              String versionStr=new String(value);
              if (SnailApplication.DEBUG)
                  Log.d("读取版本信息:"+versionStr);
              CacheUtils.putString(SnailApplication.getApplication(),"BING_DEVICE_VERSION",versionStr);
                //版本不高于1.05时，订阅相应特征值的通知
                String version=CacheUtils.getString(SnailApplication.getApplication(),"BING_DEVICE_VERSION","1.05");
                // Dots are removed and the rest is parsed as a number. "1.05" becomes 105 and
                // passes the ≤105 test, while "1.06" becomes 106 and skips the notification setup.
                // Text that is not digits makes parseLong throw NumberFormatException.
                long mcuver=Long.parseLong(version.replace(".",""));
                if (mcuver<=105){
                    //特征值存在时启用通知
                        if (BleUUID.CHARACTERISTIC_WIFI_CONNETED != null)
                            gatt.setCharacteristicNotification(BleUUID.CHARACTERISTIC_WIFI_CONNETED, true);
                        if (BleUUID.CHARACTERISTIC_MUSICMGMNT_A2DP_STATE != null)
                            gatt.setCharacteristicNotification(BleUUID.CHARACTERISTIC_MUSICMGMNT_A2DP_STATE, true);
                        if (BleUUID.CHARACTERISTIC_SLEEP_WRN_START_SLEEP_FOR_ANDROID != null)
                            gatt.setCharacteristicNotification(BleUUID.CHARACTERISTIC_SLEEP_WRN_START_SLEEP_FOR_ANDROID, true);
                        if (BleUUID.CHARACTERISTIC_SLEEP_WRN_STOP_SLEEP != null)
                            gatt.setCharacteristicNotification(BleUUID.CHARACTERISTIC_SLEEP_WRN_STOP_SLEEP, true);
                        if (BleUUID.CHARACTERISTIC_ALARM_STATUS != null)
                            gatt.setCharacteristicNotification(BleUUID.CHARACTERISTIC_ALARM_STATUS, true);
                        if (BleUUID.CHARACTERISTIC_MUSICMGMNT_PAUSE != null)
                            gatt.setCharacteristicNotification(BleUUID.CHARACTERISTIC_MUSICMGMNT_PAUSE, true);
                        if (BleUUID.CHARACTERISTIC_MUSICMGMNT_STOP_AUTO != null)
                            gatt.setCharacteristicNotification(BleUUID.CHARACTERISTIC_MUSICMGMNT_STOP_AUTO, true);
                }
                break;
            case "118b3e82-e133-4a69-92f3-3e14b327b7a2"://获取音乐播放状态

                // Layout: byte 0 is the play flag, bytes 1–8 the music ID (long), bytes 9–16 the
                // play position (long), and bytes 17–20 the remaining stop time (int), all
                // big-endian, so at least 21 bytes are needed. Only a flag of exactly 1 counts as
                // playing: the service manager then gets play state 3 and music type 0. Any other
                // value only clears the cached flag.
                int isPlaying=value[0];
                if (isPlaying==1){
                    CacheUtils.putBoolean(SnailApplication.getApplication(),"IS_PILLOW_MUSIC_PLAYING",true);
                    SnailApplication.serviceManager.setPlayState(3);
                    SnailApplication.serviceManager.setPlaymusictype(0);
                }else {
                    CacheUtils.putBoolean(SnailApplication.getApplication(),"IS_PILLOW_MUSIC_PLAYING",false);
                }
                ByteBuffer musicIDBuffer = ByteBuffer.wrap(value, 1, 8);
                ByteBuffer playPositonBuffer = ByteBuffer.wrap(value, 9, 8);
                ByteBuffer stopRemainTimeBuffer=ByteBuffer.wrap(value,17,4);
                long musicID = musicIDBuffer.getLong();
                long playPositon=playPositonBuffer.getLong();
                int  stopRemainTime=stopRemainTimeBuffer.getInt();
                if (SnailApplication.DEBUG)
                    Log.d("读取音乐播放信息:");
                if (SnailApplication.DEBUG)
                    Log.d("是否正在播放"+isPlaying+"\n播放音乐ID："+ musicID +"\n播放时长："+ playPositon/1000+"\n剩余播放时间："+ stopRemainTime/1000);
                BluetoothEvent PillowMusicevent=new BluetoothEvent(EventType.PILLOW_MUSIC_INFO);
                PillowMusicevent.putExtra("PILLOW_MUSIC_ID", musicID);
                PillowMusicevent.putExtra("PILLOW_MUSIC_POSITION",playPositon);
                EventBus.getDefault().post(PillowMusicevent);
                break;
            case "b6772d68-0906-4388-bcfd-67667b44f006"://获取音乐停止模式
                int stopMode=(int)value[0];
                if (SnailApplication.DEBUG)
                    Log.d("读取音乐停止模式信息:"+stopMode);
                break;
            case "660873ba-a5c5-463f-a6d8-bd16b419b877"://读取睡眠
                // Byte 0 is the sleep flag and byte 1 the alarm flag. The alarm check runs second,
                // so when both are 1, sleepState ends as 2. When neither is 1, the cached
                // sleepState is left unchanged. GET_INFO_COMPLETE is posted with true in every
                // case.
                int isSleeping = value[0];
                int isAlarm = value[1];
                if (SnailApplication.DEBUG)
                    Log.d("读取睡眠信息:\n是否正在睡眠：" + isSleeping + "\n是否正在闹钟：" + isAlarm);
                if (isSleeping == 1) {
                    CacheUtils.putInt(SnailApplication.getApplication(),"sleepState",1);
                }
                if (isAlarm == 1) {
                    CacheUtils.putInt(SnailApplication.getApplication(),"sleepState",2);
                }
                BluetoothEvent event = new BluetoothEvent(EventType.GET_INFO_COMPLETE);
                event.putExtra("GET_INFO_RESULT", true);
                EventBus.getDefault().post(event);

                break;
            case "75559802-eab5-42e5-9ef2-ea8e572cd9a5"://分包获取音乐列表
                // The read for the next chunk is built up front but queued only for data chunks. A
                // packet is the end marker only when it is exactly 11 bytes long and its first 3
                // bytes equal BluetoothByteConstants.headerBytes; bytes 3–10 then hold the list's
                // update time as a big-endian long. Any other packet, including an 11-byte one
                // with a different prefix, is appended by spliceData.
                Command readMusicList=new Command(BleUUID.CHARACTERISTIC_MUSICMGMNT_GET_MUSIC_LIST,0,null);
                if(value.length==11){
                    byte[] stopbyts=new byte[3];
                    System.arraycopy(value,0,stopbyts,0,3);
                    if(Arrays.equals(stopbyts,BluetoothByteConstants.headerBytes)){
                        ByteBuffer upDataTimeBuffer= ByteBuffer.wrap(value, 3, 8);
                        long upDataTime=upDataTimeBuffer.getLong();
                        if (SnailApplication.DEBUG)
                            Log.d("音乐列表读取完成，更新时间:"+upDataTime+"时间字符串："+ DateUtil.dateToString(upDataTime));
                        CacheUtils.putLong(SnailApplication.getApplication(),"MUSIC_UPDATE_TIME",upDataTime);
                        // The chunks gathered by spliceData are read back as one JSON string,
                        // which is saved only when it is non-empty.
                        String musicListString=MusicListManage.getInstance().getMusicListString();
                        if (SnailApplication.DEBUG)
                            Log.d("音乐列表字符串:"+musicListString);
                        if (!TextUtils.isEmpty(musicListString))
                            savePillowMusic(musicListString);

                    }else {
                        MusicListManage.getInstance().spliceData(value);
                        SnailApplication.commandControler.addCommandFirst(readMusicList);
                    }
                }else {
                    MusicListManage.getInstance().spliceData(value);
                    SnailApplication.commandControler.addCommandFirst(readMusicList);
                }

                break;

            case "db77f55c-4500-4ab6-ba9a-7f15e8c0b435"://获取闹钟铃声列表
                Command readRingList=new Command(BleUUID.CHARACTERISTIC_ALARM_RINGS_INFO,0,null);
                if (value.length==11){
                    byte[] stopbyts=new byte[3];
                    System.arraycopy(value,0,stopbyts,0,3);
                    if(Arrays.equals(stopbyts,BluetoothByteConstants.headerBytes)){
                        // Bytes 3–10 of the end packet hold the update time, which is cached under
                        // RING_UPDATE_TIME before the gathered ring JSON is saved.
                        ByteBuffer upDataTimeBuffer= ByteBuffer.wrap(value, 3, 8);
                        long upDataTime=upDataTimeBuffer.getLong();
                        if (SnailApplication.DEBUG)
                            Log.d("闹钟列表读取完成，更新时间:"+upDataTime+"时间字符串："+ DateUtil.dateToString(upDataTime));
                        CacheUtils.putLong(SnailApplication.getApplication(),"RING_UPDATE_TIME",upDataTime);
                        String musicListString=RingListManage.getInstance().getMusicListString();
                        if (SnailApplication.DEBUG)
                            Log.d("闹钟列表字符串:"+musicListString);
                        if (!TextUtils.isEmpty(musicListString)){
                            savePillowRing(musicListString);
                        }
                    }else {
                        RingListManage.getInstance().spliceData(value);
                        // The ring list uses the same end-packet rule and queues the next chunk
                        // read at the front of the command queue.
                        SnailApplication.commandControler.addCommandFirst(readRingList);
                    }
                }else {
                    RingListManage.getInstance().spliceData(value);
                    SnailApplication.commandControler.addCommandFirst(readRingList);
                }


                break;
            case "05257aae-6696-4e41-b452-5cba47002ba6":
                if (SnailApplication.DEBUG)
                    Log.d("获取报告数据成功");
                // Each read payload is handed to PillowReportManage.writeFile unchanged, one
                // payload per call.
                PillowReportManage.getIntence().writeFile(value);
                break;
            case "e73f3c18-08d4-4d7e-ae0b-15d0b3beb021":
                // Byte 0 is cached as the A2DP status on every device; the A2DP_STATUS event is
                // posted only when SysUtils.getBrandInfo() equals one specific brand string.
                int state = value[0];
                if (SnailApplication.DEBUG)
                    Log.d("获取A2dp链接状态:" + state);
                CacheUtils.putInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", state);
                if(SysUtils.getBrandInfo().equals("OPPO")){
                    BluetoothEvent bluetoothEvent= new BluetoothEvent(EventType.A2DP_STATUS);
                    bluetoothEvent.putExtra("A2DP_BIND_STATUS",state);
                    EventBus.getDefault().post(bluetoothEvent);
                }
                break;
            case "ceee6cbb-10d2-4d51-b5be-04f555ee0537":
                // The byte is signed, so device values above 127 arrive negative. The volume is
                // always cached, but it is applied to STREAM_MUSIC only while
                // IS_PILLOW_MUSIC_PLAYING is cached as true, as the music-status branch sets it.
                // FLAG_REMOVE_SOUND_AND_VIBRATE drops any queued feedback sound or vibration.
                int volume = value[0];
                if (SnailApplication.DEBUG)
                    Log.d("获取到枕头音量信息:" + volume);
                CacheUtils.putInt(SnailApplication.getApplication(), "PILLOW_VOLUME", volume);
                if (CacheUtils.getBoolean(SnailApplication.getApplication(), "IS_PILLOW_MUSIC_PLAYING", false)) {
                    AudioManager audioMgr = (AudioManager) SnailApplication.getApplication().getSystemService(Context.AUDIO_SERVICE);
                    audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                break;
            case "85aa5aad-363f-412a-a0e3-8db1d7cab2d9":
                String ipaddr = new String(value);
                if (SnailApplication.DEBUG)
                    Log.d("获取到枕头IP地址:" + ipaddr);
                break;
            case "0a70fa03-2407-4e5c-9fe9-b03c4c432ff5":
                if (SnailApplication.DEBUG)
                    Log.d("获取到枕头连接的SSID1");
                // The first SSID part is copied into the shared static buffer so the read of the
                // second part can append to it. That read must come after this one, because it
                // uses buffer's length.
                BluetoothByteConstants.buffer=new byte[value.length];
                System.arraycopy(value,0,BluetoothByteConstants.buffer,0,value.length);
                break;
            case "ecbcf828-86aa-4e64-8bda-95e2d4f93a10":
                // On success the SSID bytes are buffer followed by this payload; for example, a
                // 20-byte first part and a 5-byte second part give 25 bytes. On failure only the
                // first part is decoded.
                if(status==BluetoothGatt.GATT_SUCCESS){
                    byte[]  ssidbytes=new byte[BluetoothByteConstants.buffer.length+value.length];
                    System.arraycopy(BluetoothByteConstants.buffer,0,ssidbytes,0,BluetoothByteConstants.buffer.length);
                    System.arraycopy(value,0,ssidbytes,BluetoothByteConstants.buffer.length,value.length);
                    String ssid=new String(ssidbytes);

                }else {
                    String ssid=new String(BluetoothByteConstants.buffer);
                }

                break;
            case "ce735127-8279-49e8-a2cb-4b1cb50b05fb":
                if (SnailApplication.DEBUG)
                    Log.d("获取音频列表:"+BytesConvert.byte2hex(value));
                //保存音频信息
                PillowReportManage.saveRecordInfo(value);

                break;

            default:
                break;
        }
        // Runs the next queued command after every UUID, whether handled or unknown, including
        // after follow-up reads were queued above.
        SnailApplication.commandControler.exeCommand();
    }

    /**
     * Upserts by title. For each array entry it looks up PillowMusic rows with a matching title
     * and inserts a new row if none exist; otherwise it overwrites id, duration, title and artist
     * on the first match. Missing keys fall back to 0 or an empty string through optInt and
     * optString. Rows whose titles are not in the list are kept. A parse or database exception is
     * printed and stops the loop at that entry.
     */
    private static void savePillowMusic(String musicListString) {

        try {
            JSONArray jsonArray=new JSONArray(musicListString);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject musicobject=(JSONObject)jsonArray.get(i);
                    if(SleepDaoFactory.pillowMusicDao.queryBuilder().where(PillowMusicDao.Properties.Muicname.eq(musicobject.optString("title"))).list().size()==0){
                        PillowMusic pillowMusic=new PillowMusic();
                        pillowMusic.setMusicID(musicobject.optInt("id"));
                        pillowMusic.setDuration(musicobject.optInt("duration"));
                        pillowMusic.setMuicname(musicobject.optString("title"));
                        pillowMusic.setSinger(musicobject.optString("artist"));
                        SleepDaoFactory.pillowMusicDao.insert(pillowMusic);
                    }else {
                        PillowMusic berceuse=SleepDaoFactory.pillowMusicDao.
                                queryBuilder().where(PillowMusicDao.Properties.Muicname.eq(musicobject.optString("title")))
                                .list().get(0);
                        berceuse.setMusicID(musicobject.optInt("id"));
                        berceuse.setDuration(musicobject.optInt("duration"));
                        berceuse.setMuicname(musicobject.optString("title"));
                        berceuse.setSinger(musicobject.optString("artist"));
                        SleepDaoFactory.pillowMusicDao.update(berceuse);
                    }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * A non-empty array first deletes every PillowRings row, then each entry is inserted with its
     * id and name. Names found in the SnailRing table also copy getNameEn and getNameZh into the
     * row, and unknown names get empty strings. getString and getInt throw on missing keys, so a
     * bad entry ends the loop and the PILLOW_RING_COMPLETE event is not posted.
     */
    private static void savePillowRing(String musicListString) {

        try {
            JSONArray jsonArray=new JSONArray(musicListString);
            // With an empty array nothing is deleted or inserted, so existing rings are kept, and
            // the completion event is still posted.
            if(jsonArray.length()>0){
                //用新的铃声列表替换铃声列表
                SleepDaoFactory.pillowRingsDao.deleteAll();
            }
            for (int i=0;i<jsonArray.length();i++){
                JSONObject musicobject=(JSONObject)jsonArray.get(i);
                if(SleepDaoFactory.snailRingDao.queryBuilder().where(SnailRingDao.Properties.Name.eq(musicobject.optString("name"))).count()!=0l){
                    SnailRing clockRings=SleepDaoFactory.snailRingDao.queryBuilder().where(SnailRingDao.Properties.Name.eq(musicobject.optString("name"))).list().get(0);
                    PillowRings pillowRings=new PillowRings();
                    pillowRings.setRingname(musicobject.getString("name"));
                    pillowRings.setEnringname(clockRings.getNameEn());
                    pillowRings.setHantringname(clockRings.getNameZh());
                    pillowRings.setRingid(musicobject.getInt("id"));
                    SleepDaoFactory.pillowRingsDao.insert(pillowRings);
                }else{
                    PillowRings pillowRings=new PillowRings();
                    pillowRings.setRingname(musicobject.getString("name"));
                    pillowRings.setEnringname("");
                    pillowRings.setHantringname("");
                    pillowRings.setRingid(musicobject.getInt("id"));
                    SleepDaoFactory.pillowRingsDao.insert(pillowRings);
                }
            }
            BluetoothEvent event=new BluetoothEvent(EventType.PILLOW_RING_COMPLETE);
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
