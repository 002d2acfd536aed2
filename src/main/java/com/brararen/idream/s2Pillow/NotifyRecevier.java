/*
 * Decodes notifications from the pillow device received over Bluetooth LE and turns them into
 * cache writes, EventBus events and follow-up commands. Each packet carries a one-byte sequence
 * count, a command code, a payload and a trailing checksum byte. ResolveNotify checks the sequence
 * and the checksum, then dispatches on the code. Multi-packet transfers (sleep reports, device
 * logs, sensor logs, the nature-sound list and firmware upload) run as request/reply loops: each
 * reply stores one frame in the static counters and queues the request for the next frame. After
 * most packets the shared command queue is released by clearing isOpreating and calling
 * exeCommand, so commands queued while a reply is handled are sent only then.
 */
package com.brararen.idream.s2Pillow;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;

import com.brararen.idream.SleepManage.ConvertReport;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.Command;
import com.brararen.idream.BluetoothManage.CommandControler;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.Myutils.BytesConvert;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.FileUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.dbhelper.AlarmsDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * All state lives in static fields next to the single static entry point, so the counters below
 * are shared by every call for the life of the process. The annotation ties the class to the API
 * level 18 Bluetooth LE classes it uses.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)

/**
 * Notification接收器
 */
public class NotifyRecevier {
    /**
     * Total frames in the transfer now in progress, and how many of them have been stored. Report
     * reads (0xc0/0xc1), device-log reads (0xdb/0xdc) and sensor-log reads (0xca/0xcb) all use
     * this same pair, so starting one of them resets the progress of any other.
     */
    public static int frameCount=0;
    public static int readedframeCount=0;
    /**
     * Frame total and progress for the nature-sound list transfer (0xc5/0xc6). They are kept apart
     * from frameCount, so a list read does not disturb a report or log read.
     */
    public static int natureFrameCount = 0;
    public static int natureReadedCount = 0;
    /**
     * File deleted by the 0xc0 handler whenever a report count reply arrives with enough bytes,
     * including a reply that reports no reports.
     */
    public static String path= Environment.getExternalStorageDirectory().getAbsolutePath()+ "/pillow.dat";
    /**
     * Device log frames from 0xdc replies are appended here; 0xdb deletes the file first, so each
     * log read starts from an empty file.
     */
    public static String logpath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/SnailSleep/s2log.txt";
    /**
     * Sensor log frames from 0xcb replies are appended here; 0xca deletes the file first, so each
     * read starts from an empty file.
     */
    public static String sensorpath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/SnailSleep/sensorlog.txt";
    public static int sendSucessCount=0;
    /**
     * Counts checksum failures; each failure also puts a re-request command at the front of the
     * queue.
     */
    public static int sendFailCount=0;

    /**
     * Sequence byte of the last accepted packet, kept in the range 0..255. Most packets step it by
     * exactly one. The 0xc0 and 0xda replies overwrite it with the packet's own count instead.
     */
    public static int commandCount=0;
    /**
     * Set once a report count above zero is seen, and this method never clears it. When a later
     * count of zero arrives, it decides between posting GET_ALL_REPORT_COMPLETE, because a sync
     * found reports, and READ_REPORT_COMPLETE with HAS_REPORT false.
     */
    public static boolean hasreport=false;

    /**
     * Handles one notification. As read here, byte 0 is the sequence count, byte 1 is the command
     * code and the last byte is a checksum over the code and payload. The method is synchronized,
     * so callbacks arriving at the same time run one after another and two calls never update the
     * static counters at once.
     */
    public static synchronized void ResolveNotify(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic){
        String str_uid = characteristic.getUuid().toString();
        byte[] originalValues = characteristic.getValue();
        // Three bytes is the smallest packet that holds a count, a code and a checksum. A shorter
        // or empty packet puts the command in flight back at the head and sends it again.
        // Returning here skips the common tail, so isOpreating is left as it was.
        if(originalValues==null||originalValues.length<3){
            //没有数据，重发当前命令
            SnailApplication.commandControler.addCommandFirst(SnailApplication.commandControler.currentCommand);
            SnailApplication.commandControler.exeCommand();
            return;
        }
        Log.d("NotifyRecevier receive data：" + BytesConvert.byte2hex(originalValues) + "\nuuid:" + str_uid + "\ndataLength:" + originalValues.length+"\ncommandCount:"+commandCount);

        // Count and code are masked to 0..255 because Java bytes are signed: 0xC1 reads as -63
        // without the mask and as 193 with it.
        int count = originalValues[0]&0xff;
        int commandnum=(originalValues[1]&0xff);
        // 193 is 0xc1, a report frame. 164 with byte 2 equal to 0x02 is an 0xa4 reply whose first
        // payload byte is 2, which the 0xa4 case treats as end of sleep. Only these packets are
        // checked strictly: the count must be exactly commandCount + 1, otherwise the packet is
        // dropped without releasing the queue. Example: with commandCount 41, a count of 42 is
        // accepted, while a repeated 41 or a skipped-to 43 is dropped.
        if (commandnum==193||(commandnum==164&&originalValues[2]==0x02)){
            if (count==0){
                // A count of 0 is accepted only right after 255. In that case it is read as 256,
                // so the step check below still sees a difference of one; a 0 at any other point
                // is dropped.
                if (commandCount==255) {
                    //包序从255回绕到0时按256处理
                    count=256;
                }else {
                    return;
                }
            }
            if (count-commandCount!=1){
                return;
            }
        }
        Log.d("commandCount:"+commandCount);
        // For every other packet, any count that differs from the stored one moves commandCount
        // forward by exactly one, not to the packet's count. Example: stored 10 and packet 15 give
        // 11. Wrapping follows the same 255-to-0 rule, so a count turned into 256 above moves 255
        // to 0.
        boolean counterStepped=commandCount!=count;
        if (counterStepped){
            if (commandCount==255){
                commandCount=0;
            }else {
                commandCount++;
            }
        }


        // 165 is 0xa5, the unsolicited status push. Every other reply resets pardonTimes and drops
        // all pending messages and callbacks on the device control handler, so nothing scheduled
        // there before this reply still runs.
        if (commandnum!=(165&0xff)){
            SnailApplication.s2DeviceControl.pardonTimes=0;
            SnailApplication.s2DeviceControl.handler.removeMessages(0);
            SnailApplication.s2DeviceControl.handler.removeCallbacksAndMessages(null);
        }


        // values drops the sequence byte, so values[0] is the command code and values[length-1] is
        // the checksum; getCrCNum is given the bytes ahead of the checksum. Because at least 3
        // bytes arrived, values holds at least 2, which is why each case checks values.length
        // before reading payload bytes.
        byte[] values= new byte[originalValues.length-1];
        System.arraycopy(originalValues,1,values,0,values.length);
        byte crcNum= BytesConvert.getCrCNum(values,0,values.length-1);
        if(values[(values.length-1)]==crcNum){
            Log.d("校验成功");
            // Dispatch on the command code. A case that breaks goes on to the tail that releases
            // the queue. The cases that return (0xa5 always, 0xc8 and 0xc9 on short packets) leave
            // the queue held.
            switch (values[0]&0xff){
                case 0xa0:
                    Log.d("设备认证标识Notify返回");
                    break;
                case 0xa1:
                    if (values.length < 2) break;
                    // Binding replies: values[1] selects the outcome. Any value not listed below
                    // is only logged.
                    int bindresult=values[1]&0xff;
                    Log.d("绑定解绑返回："+bindresult);
                    switch (bindresult){
                        case 1:
                            Log.d("用户绑定成功");
                            // bindCount is a static counter in CommandControler that this method
                            // increments on every user-bind success.
                            CommandControler.bindCount++;
                            int bindTone=values.length>2?values[2]&0xff:0;
                            // A longer reply carries a tone byte in values[2] and signals success
                            // only when that byte is 102. A short reply signals success only on
                            // the second success seen: a bindCount of 1 posts nothing, 2 posts
                            // BIND_RESULT, and 3 or more posts nothing again. On both paths the
                            // alarms are initialised before the event is posted.
                            if (values.length>3) {
                                if (bindTone== 102){
                                    Log.d("发送绑定成功的广播");
                                    S2SoundManager.initAlarms();
                                    BluetoothEvent sucessBluetoothEvent = new BluetoothEvent(EventType.BIND_RESULT);
                                    sucessBluetoothEvent.putExtra("BIND_RESULT",true);
                                    EventBus.getDefault().post(sucessBluetoothEvent);
                                }
                            }else {
                                if (CommandControler.bindCount==2) {
                                    Log.d("发送绑定成功的广播");
                                    S2SoundManager.initAlarms();
                                    BluetoothEvent sucessBluetoothEvent = new BluetoothEvent(EventType.BIND_RESULT);
                                    sucessBluetoothEvent.putExtra("BIND_RESULT",true);
                                    EventBus.getDefault().post(sucessBluetoothEvent);
                                }
                            }
                            break;
                        case 3:
                            Log.d("设备绑定成功");

                            break;
                        case 4:
                            Log.d("用户信息验证成功");
                            break;
                        case 6:
                            Log.d("设备信息验证成功");
                            break;
                        case 238:
                            Log.d("信息不一致,清空列表,发送绑定信息失效");
                            // The pending command queue is cleared before listeners hear that
                            // binding is no longer valid.
                            SnailApplication.commandControler.deleteAll();
                            BluetoothEvent event_1 = new BluetoothEvent(EventType.BIND_STATUS_DISABLE);
                            EventBus.getDefault().post(event_1);
                            break;
                        case 239:
                            Log.d("控制器不允许绑定");
                            // Same outcome as 238, but the event is posted before the queue is
                            // cleared.
                            BluetoothEvent event_2 = new BluetoothEvent(EventType.BIND_STATUS_DISABLE);
                            EventBus.getDefault().post(event_2);
                            SnailApplication.commandControler.deleteAll();

                            break;
                        case 0:
                            // Unbind success: listeners are told first, then the queue is cleared
                            // and all connections are dropped, so commands queued before the
                            // unbind are discarded.
                            BluetoothEvent event=new BluetoothEvent(EventType.UNBIND_RESULT);
                            event.putExtra("UNBIND_RESULT",true);
                            EventBus.getDefault().post(event);
                            SnailApplication.commandControler.deleteAll();
                            SnailApplication.bluetoothMain.disconnectall();
                            Log.d("解绑成功");
                            break;
                    }
                    break;
                case 0xa2:
                    if (values.length < 2) break;
                    Log.d("A2DP操作返回"+values[1]);
                    break;

                case 0xa3:
                    if (values.length < 3) break;
                    // Status flags are bits of values[1]. Example: 0x05 gives sleeping true,
                    // nature sound not playing (0), A2DP connected (1) and Wi-Fi false. The Wi-Fi
                    // bit is only logged; the other three flags are cached or posted.
                    byte tmp=values[1];
                    //是否在睡眠中
                    boolean isSleeping=(tmp&0x01)!=0;
                    //是否正在播放自然音
                    int isNatureing=(tmp&0x02)!=0?1:0;
                    //A2DP连接状态
                    int isA2DPConnect=(tmp&0x04)==0x04?1:0;
                    //Wifi连接状态
                    boolean isWifiConnected= (tmp&0x08)!=0;
                    //正在播放的自然音ID
                    int naturePlayingId=values[2]&0xff;
                    Log.d("状态查询返回,正在睡眠："+isSleeping+"\n自然音播放状态："+isNatureing+"\n自然音ID："+naturePlayingId+"\nA2DP连接状态："+isA2DPConnect+"\nWifi连接状态："+isWifiConnected);
                    // The cache is written before the three events are posted, so a listener that
                    // reads these keys while it handles an event sees the new values.
                    CacheUtils.putBoolean(SnailApplication.getApplication(), "IS_PILLOW_SLEEPING", isSleeping);
                    CacheUtils.putInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", isA2DPConnect);
                    BluetoothEvent a2dpEvent = new BluetoothEvent(EventType.A2DP_STATUS);
                    a2dpEvent.putExtra("A2DP_BIND_STATUS", isA2DPConnect);
                    EventBus.getDefault().post(a2dpEvent);
                    BluetoothEvent be = new BluetoothEvent(EventType.SLEEP_STATUS);
                    be.putExtra("SLEEP_STATUS", isSleeping);
                    EventBus.getDefault().post(be);
                    BluetoothEvent natureEvent = new BluetoothEvent(EventType.NATURE_MUSIC);
                    natureEvent.putExtra("NATURE_PLAY_STATE", isNatureing);
                    natureEvent.putExtra("NATURE_ID", naturePlayingId);
                    EventBus.getDefault().post(natureEvent);
                    break;

                case 0xa4:
                    if (values.length < 2) break;
                    // Only a first payload byte of 1 means sleep started; any other value is
                    // handled as end of sleep.
                    if(values[1]==0x01){
                        Log.d("开始睡眠notify返回");
                        BluetoothEvent event_a = new BluetoothEvent(EventType.START_SLEEP_SUCESS);
                        EventBus.getDefault().post(event_a);

                    }
                    else {
                        Log.d("结束睡眠notify返回");
                        // On end of sleep the stored sleep state is cleared and a report count
                        // request is queued; its 0xc0 reply starts syncing the report that was
                        // just recorded.
                        CacheUtils.putInt(SnailApplication.getApplication(), "sleepState",0);
                        CommandWrite.writeData(CommandPreLetter.REPORT_COUNT);
                        CacheUtils.putBoolean(SnailApplication.getApplication(), "IS_PILLOW_SLEEPING",false);
                    }
                    break;
                case 0xa5:
                    // The 0xa5 status push is not a reply to a queued command, so a step of the
                    // counter made above is undone. The case always returns rather than breaks, even on a
                    // short packet, so isOpreating stays set and the queue is not restarted.
                    if (counterStepped) {
                        commandCount = commandCount == 0 ? 255 : commandCount - 1;
                    }
                    // The payload layout matches 0xa3: flag bits in values[1] and the nature-sound
                    // id in values[2].
                    if (values.length < 3) return;
                    byte tmp1=values[1];
                    //是否在睡眠中
                    boolean isSleeping1=(tmp1&0x01)!=0;
                    //是否正在播放自然音
                    int isNatureing1=(tmp1&0x02)!=0?1:0;
                    //A2DP连接状态
                    int isA2DPConnect1=(tmp1&0x04)==0x04?1:0;
                    //Wifi连接状态
                    boolean isWifiConnected1= (tmp1&0x08)!=0;
                    //正在播放的自然音ID
                    int naturePlayingId1=values[2]&0xff;
                    Log.d("状态查询返回,正在睡眠："+isSleeping1+"\n自然音播放状态："+isNatureing1+"\n自然音ID："+naturePlayingId1+"\nA2DP连接状态："+isA2DPConnect1+"\nWifi连接状态："+isWifiConnected1);
                    CacheUtils.putBoolean(SnailApplication.getApplication(), "IS_PILLOW_SLEEPING", isSleeping1);
                    CacheUtils.putInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", isA2DPConnect1);
                    BluetoothEvent a2dpEvent1 = new BluetoothEvent(EventType.A2DP_STATUS);
                    a2dpEvent1.putExtra("A2DP_BIND_STATUS", isA2DPConnect1);
                    EventBus.getDefault().post(a2dpEvent1);
                    BluetoothEvent be1 = new BluetoothEvent(EventType.SLEEP_STATUS);
                    be1.putExtra("SLEEP_STATUS",isSleeping1);
                    EventBus.getDefault().post(be1);
                    BluetoothEvent natureEvent1=new BluetoothEvent(EventType.NATURE_MUSIC);
                    natureEvent1.putExtra("NATURE_PLAY_STATE",isNatureing1);
                    natureEvent1.putExtra("NATURE_ID",naturePlayingId1);
                    EventBus.getDefault().post(natureEvent1);
                    //状态上报不继续执行命令队列
                    return;
                case 0xc0:{
                    commandCount = originalValues[0] & 0xff;//包头第一位为计数，因此需要重新赋值
                    // Four bytes are needed here: the code, the report count and a two-byte frame
                    // count for the latest report. The counter resync above happens even when the
                    // packet is shorter.
                    if (values.length < 4) break;
                    Log.d("获取睡眠报告数量返回："+values[1]);
                    File file=new File(path);
                    if(file.exists()){
                        file.delete();
                    }
                    int count1 =  values[1] & 0xff;
                    CacheUtils.putInt(SnailApplication.getApplication(), "SYNC_REPORT_COUNT", count1);
                    // The report count is kept both in the cache and in the application field that
                    // the branches below read.
                    SnailApplication.reportCount = count1;

                    byte[] countbytes1 = new byte[2];
                    System.arraycopy(values,2,countbytes1,0,2);
                    frameCount= BytesConvert.bytesToShort(countbytes1,0);
                    Log.d("睡眠报告数量："+count1+"\n最近一条的报告帧数："+frameCount+"\n最近一条的报告帧数："+SnailApplication.reportCount);
                    // frameCount and readedframeCount are reset here, so each 0xc0 reply restarts
                    // frame reading at 0 for the report it describes.
                    readedframeCount=0;

                    //发送报告数量刷新事件
                    BluetoothEvent event_refresh = new BluetoothEvent(EventType.REFSH_REPORT_COUNT);
                    event_refresh.putExtra("REPORT_COUNT", SnailApplication.reportCount);
                    EventBus.getDefault().post(event_refresh);

                    boolean isPillowSleeping = CacheUtils.getBoolean(SnailApplication.getApplication(), "IS_PILLOW_SLEEPING", false);
                    // With reports waiting there are three outcomes. If MainActivity.isreceiving
                    // is false, listeners are asked through NEED_TO_GETREPORT to start the
                    // transfer, and nothing is queued here. If a transfer is running, the pillow
                    // is still sleeping and only one report is left, that report stays on the
                    // device and the sync ends. Otherwise the next report is requested from frame
                    // 0.
                    if(SnailApplication.reportCount>0){
                        Log.d("有报告需要同步");
                        NotifyRecevier.hasreport=true;
                        Calendar calendar = Calendar.getInstance();
                        calendar.get(Calendar.HOUR_OF_DAY);
                        if (!MainActivity.isreceiving){
                            if (isPillowSleeping && SnailApplication.reportCount==1){
                                MainActivity.isreceiving=false;
                            }
                            BluetoothEvent bluetoothEvent_refresh =
                                    new BluetoothEvent(EventType.NEED_TO_GETREPORT);
                            bluetoothEvent_refresh.putExtra("GET_BY_USER", false);
                            bluetoothEvent_refresh.putExtra("FORCE_GET", false);
                            bluetoothEvent_refresh.putExtra("REPORT_COUNT", SnailApplication.reportCount);
                            EventBus.getDefault().post(bluetoothEvent_refresh);
                        }else if (isPillowSleeping && SnailApplication.reportCount==1){
                            //睡眠中只剩当前这一条报告，结束同步过程
                            BluetoothEvent completeEvent = new BluetoothEvent(EventType.GET_ALL_REPORT_COMPLETE);
                            EventBus.getDefault().post(completeEvent);
                            break;
                        }else {
                            Log.d("添加同步报告的命令:" + readedframeCount);
                            // Request layout: the GET_REPORT prefix followed by the two-byte frame
                            // index from shortToBytes. Log, sensor and nature-list requests below
                            // use the same shape.
                            CommandWrite.writeData(ByteBuffer.allocate(CommandPreLetter.GET_REPORT.length + 2).put(CommandPreLetter.GET_REPORT).put(BytesConvert.shortToBytes(readedframeCount)).array());
                        }
                        //没有报告需要同步
                    }else {
                        // -1 marks that the device holds no reports; hasreport then decides which
                        // completion event fits.
                        SnailApplication.reportCount=-1;
                        if (NotifyRecevier.hasreport){
                            BluetoothEvent completeEvent = new BluetoothEvent(EventType.GET_ALL_REPORT_COMPLETE);
                            EventBus.getDefault().post(completeEvent);
                        }else {
                            BluetoothEvent event_report = new BluetoothEvent(EventType.READ_REPORT_COMPLETE);
                            event_report.putExtra("HAS_REPORT",false);
                            EventBus.getDefault().post(event_report);
                        }
                        CacheUtils.putBoolean(SnailApplication.getApplication(), "HAS_REPORT_TO_GET", false);
                    }
                    break;}

                case 0xc1:{
                    Log.d("读取睡眠报告:"+readedframeCount);
                    // Each frame reply is stored and the next index is requested until frameCount
                    // frames are in. Example with frameCount 3: frames 0, 1 and 2 are stored, the
                    // third reply makes readedframeCount 3, and the report is saved. A reply that
                    // arrives with nothing left to read goes straight to saving.
                    if(readedframeCount<frameCount) {
                        PillowReportManage.getIntence().writeFile(values);
                        readedframeCount++;
                        if (readedframeCount<frameCount){
                            Log.d("添加同步报告的命令:"+readedframeCount);
                            CommandWrite.writeData(ByteBuffer.allocate(CommandPreLetter.GET_REPORT.length+2).put(CommandPreLetter.GET_REPORT).put(BytesConvert.shortToBytes(readedframeCount)).array());
                        }else{
                            readedframeCount=0;
                            frameCount=0;
                            boolean result = PillowReportManage.getIntence().saveReport();
                            Log.d("报告读取完成");
                            BluetoothEvent event = new BluetoothEvent(EventType.READ_REPORT_COMPLETE);
                            event.putExtra("HAS_REPORT", result);
                            EventBus.getDefault().post(event);
                            //同步完成删除当前报告
                            CommandWrite.writeData(CommandPreLetter.DELETE_REPORT);
                            // Asking for the count again brings another 0xc0 reply, so reports are
                            // pulled one after another until the count reaches zero.
                            CommandWrite.writeData(CommandPreLetter.REPORT_COUNT);
                        }
                    }else{
                        readedframeCount=0;
                        frameCount=0;
                        boolean result = PillowReportManage.getIntence().saveReport();
                        Log.d("报告读取完成");
                        BluetoothEvent event = new BluetoothEvent(EventType.READ_REPORT_COMPLETE);
                        event.putExtra("HAS_REPORT",result);
                        EventBus.getDefault().post(event);
                        //同步完成删除当前报告
                        CommandWrite.writeData(CommandPreLetter.DELETE_REPORT);
                        CommandWrite.writeData(CommandPreLetter.REPORT_COUNT);
                    }

                    break;
                }
                case 0xc2:
                    Log.d("删除报告notify返回");
                    // Keeps the local report count in step with the device after each deletion.
                    SnailApplication.reportCount--;
                    break;

                case 0xb0:
                    if (values.length < 3) break;
                    Log.d("设置音量notify返回,设置的音量类型"+values[1]+"设置的音量："+values[2]);
                    // For volume type 1 the device is expected to hold twice the cached
                    // nature-sound volume, whose default is 15. Example: a cached 10 with a device
                    // value of 18 makes the app send 20, while a device value of 20 sends nothing.
                    if (values[1]==1) {
                        //标记本地音量值和设备音量值是否一致用
                        int vol = CacheUtils.getInt(SnailApplication.getApplication(), "NATURE_SOUND_VOLUME",15);
                        int vol_pillow = values[2] & 0xff;
                        if (vol * 2 != vol_pillow) {
                            Log.d("设置音量：" + vol);
                            CommandWrite.writeData(ByteBuffer.allocate(CommandPreLetter.VOLUME_SET.length + 2).put(CommandPreLetter.VOLUME_SET).put((byte) 1).put((byte) (vol * 2)).array());
                        }
                    }
                    break;

                case 0xb1:
                    if (values.length < 2) break;
                    Log.d("设置闹钟铃声返回,闹钟ID:"+values[1]);
                    break;

                case 0xb2:
                    if (values.length < 2) break;
                    Log.d("设置自然音返回,自然音ID："+values[1]);
                    break;
                case 0xb7:
                    if (values.length < 2) break;
                    Log.d("设置内部开关返回："+values[1]);
                    break;

                case 0xb8:
                    if (values.length < 2) break;
                    Log.d("获取内部开关返回："+values[1]);
                    // values[1] holds two flags: bit 0 sets S2_IS_PLAY_TIPS to 1 and bit 1 sets
                    // S2_IS_PLAY_NATURE to 2, while a clear bit writes 0. Example: 3 sets both.
                    // Any other value leaves the cache untouched, though REFRESH_PAGERS is still
                    // posted.
                    switch (values[1]){
                        case 0:
                            CacheUtils.putInt(SnailApplication.getApplication(), "S2_IS_PLAY_NATURE", 0);
                            CacheUtils.putInt(SnailApplication.getApplication(), "S2_IS_PLAY_TIPS", 0);
                            break;
                        case 1:
                            CacheUtils.putInt(SnailApplication.getApplication(), "S2_IS_PLAY_NATURE", 0);
                            CacheUtils.putInt(SnailApplication.getApplication(), "S2_IS_PLAY_TIPS", 1);
                            break;
                        case 2:
                            CacheUtils.putInt(SnailApplication.getApplication(), "S2_IS_PLAY_NATURE", 2);
                            CacheUtils.putInt(SnailApplication.getApplication(), "S2_IS_PLAY_TIPS", 0);
                            break;
                        case 3:
                            CacheUtils.putInt(SnailApplication.getApplication(), "S2_IS_PLAY_NATURE", 2);
                            CacheUtils.putInt(SnailApplication.getApplication(), "S2_IS_PLAY_TIPS", 1);
                            break;
                    }
                    BluetoothEvent bluetoothEvent_refresh =
                            new BluetoothEvent(EventType.REFRESH_PAGERS);
                    EventBus.getDefault().post(bluetoothEvent_refresh);
                    break;

                case 0xb9:
                    if (values.length < 2) break;
                    Log.d("当前播放的自然音："+values[1]);
                    break;

                case 0xba: {
                    if (values.length < 3) break;
                    int battery= values[1]&0xff;
                    // Only a byte of exactly 1 counts as charging. The cache gets 3 or 4 for the
                    // charging state, while the event carries the raw byte.
                    int ischarging=values[2]&0xff;

                    boolean isCharging=ischarging==1;
                    Log.d("查询电量,电量："+battery+"\n是否充电："+isCharging);

                    CacheUtils.putInt(SnailApplication.getApplication(), "BING_DEVICE_BATTERY", battery);
                    if(isCharging) {
                        CacheUtils.putInt(SnailApplication.getApplication(), "BING_DEVICE_CHARGING", 3);
                    }else{
                        CacheUtils.putInt(SnailApplication.getApplication(), "BING_DEVICE_CHARGING", 4);
                    }
                    BluetoothEvent event = new BluetoothEvent(EventType.BATTERY_STATUS);
                    event.putExtra("DEVICE_BATTERY", battery);
                    event.putExtra("DEVICE_CHARGING", ischarging);
                    EventBus.getDefault().post(event);
                    break;
                }

                case 0xbb: {
                    if (values.length < 8) break;
                    // Each RTC field is one unsigned byte and is only logged. This reply is what
                    // sets the device model in the cache and reports device info as complete.
                    int year=values[1]&0xff;
                    int month=values[2]&0xff;
                    int day=values[3]&0xff;
                    int weekday=values[4]&0xff;
                    int hour=values[5]&0xff;
                    int minute=values[6]&0xff;
                    int second=values[7]&0xff;
                    Log.d("设置RTC时间:"+year+"年"+month+"月"+day+"日星期"+weekday+hour+"时"+minute+"分"+second+"秒");
                    CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S2");
                    BluetoothEvent boxInfoEvent = new BluetoothEvent(EventType.GET_INFO_COMPLETE);
                    boxInfoEvent.putExtra("GET_INFO_RESULT",true);
                    EventBus.getDefault().post(boxInfoEvent);
                    break;
                }
                case 0xdd:
                    Log.d("删除log成功");
                    break;

                case 0xbc:
                    if (values.length < 6) break;
                    int alarmid=values[1]&0xff;
                    int alarmhour=values[2]&0xff;
                    int alarmminute=values[3]&0xff;
                    int alarmsecond=values[4]&0xff;
                    int alarmproperty=values[5]&0xff;
                    // Alarm fields are one unsigned byte each and are only logged; nothing is
                    // stored.
                    Log.d("设置RTC闹钟:闹钟ID为："+alarmid+"\n闹钟时间为："+alarmhour+"时"+alarmminute+"分"+alarmsecond+"秒\n闹钟重复模式："+alarmproperty);

                    break;

                case 0xbd:
                    if (values.length < 3) break;
                    Log.d("闹钟开关,ID:"+values[1]+"操作："+values[2]);
                    break;

                case 0xbe:
                    if (values.length < 2) break;
                    Log.d("系统电源操作："+values[1]);
                    break;

                case 0xdb:{
                    Log.d("获取log数量");
                    if (values.length < 4) break;
                    // Same flow as the report count: the old log file is deleted, the frame total
                    // is read from values[2..3], and frame 0 is requested only when the device
                    // reports at least one log.
                    File file= new File(logpath);
                    if(file.exists()){
                        file.delete();
                    }
                    int count1 =  values[1] & 0xff;
                    byte[] countbytes1 = new byte[2];
                    System.arraycopy(values,2,countbytes1,0,2);
                    frameCount= BytesConvert.bytesToShort(countbytes1,0);
                    Log.d("LOG数量："+count1+"\n最近一条的LOG帧数："+frameCount);
                    readedframeCount=0;
                    if(count1>0){
                        CommandWrite.writeData(ByteBuffer.allocate(CommandPreLetter.GET_LOG.length+2).put(CommandPreLetter.GET_LOG).put(BytesConvert.shortToBytes(readedframeCount)).array());
                    }

                    break;
                }

                case 0xdc:{
                    Log.d("获取log信息");
                    if (values.length < 3) break;
                    Log.d("读取log:"+ readedframeCount);
                    if(readedframeCount<frameCount) {
                        // The payload runs from values[2] to just before the checksum, skipping
                        // the code and values[1], hence length - 3. Example: 20 bytes in values
                        // give the 17 bytes at indexes 2 to 18.
                        byte[] buf = new byte[values.length-3];
                        System.arraycopy(values,2,buf,0,buf.length);
                        FileUtils.writeFile(buf,logpath,true);
                        readedframeCount++;
                        if (readedframeCount<frameCount){
                            CommandWrite.writeData(ByteBuffer.allocate(CommandPreLetter.GET_LOG.length+2).put(CommandPreLetter.GET_LOG).put(BytesConvert.shortToBytes(readedframeCount)).array());
                        }else{
                            readedframeCount=0;
                            frameCount=0;
                            Log.d("log读取完成,地址："+logpath);
                            BluetoothEvent event = new BluetoothEvent(EventType.LOG_COMPLETE);
                            EventBus.getDefault().post(event);
                            // After the last frame the device is told to delete its log. Unlike
                            // the report loop, no new count request follows.
                            CommandWrite.writeData(CommandPreLetter.DELETE_LOG);
                        }
                    }else{
                        readedframeCount=0;
                        frameCount=0;
                        Log.d("LOG读取完成,地址："+logpath);
                        BluetoothEvent event = new BluetoothEvent(EventType.LOG_COMPLETE);
                        EventBus.getDefault().post(event);
                        CommandWrite.writeData(CommandPreLetter.DELETE_LOG);
                    }
                    break;
                }

                case 0xb6:
                    if (values.length < 3) break;
                    Log.d("获取音量notify返回:"+values[2]);
                    //用设备音量设置手机媒体音量
                    if (MainActivity.audioManager!=null) {
                        // values[2] is a signed byte halved by integer division, so 30 gives a
                        // media volume of 15. The flag asks the system not to play a sound or
                        // vibrate on the change.
                        MainActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, values[2] / 2, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    }
                    break;

                case 0xc5:
                    if (values.length < 4) break;
                    byte[] natureFrameCountBytes = new byte[2];
                    System.arraycopy(values,2,natureFrameCountBytes,0,2);
                    // The two bytes after the list count give the total frame number. Progress
                    // restarts at 0 and frame 0 is requested at once.
                    int totalframe = BytesConvert.bytesToShort(natureFrameCountBytes,0);
                    Log.d("自然音数量notify返回,自然音数量："+(values[1]&0xff)+"总帧数："+totalframe);
                    natureFrameCount = totalframe;
                    natureReadedCount = 0;
                    CommandWrite.writeData(ByteBuffer.allocate(CommandPreLetter.GET_NATURE_MUSIC_LIST.length+2).put(CommandPreLetter.GET_NATURE_MUSIC_LIST).put(BytesConvert.shortToBytes(natureReadedCount)).array());

                    break;

                case 0xc6:
                    Log.d("自然音列表获取notify返回");
                    // Same frame loop as the reports, except that the whole values array, code and
                    // checksum included, is handed to NatureMusicManager, and save runs once all
                    // frames are in.
                    if(natureReadedCount<natureFrameCount) {
                        NatureMusicManager.getInstance(SnailApplication.getApplication()).addString(values);
                        natureReadedCount++;
                        if (natureReadedCount<natureFrameCount){
                            CommandWrite.writeData(ByteBuffer.allocate(CommandPreLetter.GET_NATURE_MUSIC_LIST.length+2).put(CommandPreLetter.GET_NATURE_MUSIC_LIST).put(BytesConvert.shortToBytes(natureReadedCount)).array());
                        }else{
                            natureReadedCount=0;
                            natureFrameCount=0;
                            NatureMusicManager.getInstance(SnailApplication.getApplication()).save();
                            Log.d("读取自然音完成");
                        }
                    }else{
                        natureReadedCount=0;
                        natureFrameCount=0;
                        NatureMusicManager.getInstance(SnailApplication.getApplication()).save();
                        Log.d("读取自然音完成");
                    }
                    break;

                case 0xc7:
                    Log.d("同步闹钟时间notify返回");
                    if (values.length < 6) break;
                    // values[1] holds the on flag in bit 7 and the alarm id in its low four bits.
                    // Example: 0x82 is alarm 2, switched on.
                    int open = values[1] & 0x80;
                    int id = values[1] & 0x0f;
                    int ahour = values[2] & 0xff;
                    int aminit = values[3] & 0xff;
                    int asecond = values[4] & 0xff;
                    byte peroid = values[5];
                    List<Integer> list = new ArrayList<>();
                    String daysofweek = "";
                    // Bits 0 to 6 of the period byte map to day numbers: bit 6 becomes 1, and any
                    // other bit i becomes i + 2. Example: 0x41 (bits 0 and 6) yields the list 2, 1
                    // and the string "2,1".
                    for (int i = 0; i < 7; i++) {
                        boolean isOn = ((peroid >> i) & 0x1) == 1 ? true : false;
                        if (isOn) {
                            if (i == 6) {
                                list.add(1);
                            } else {
                                list.add(i + 2);
                            }
                        }
                    }
                    boolean isOpen = CacheUtils.getBoolean(SnailApplication.getApplication(), "IS_ALARM_ON", false);
                    // IS_ALARM_ON becomes true when this alarm is on. When it is off, alarm id 2
                    // leaves the cached value as it was, and any other id clears it.
                    if (open == 0) {
                        if (id == 2) {
                            boolean b = isOpen | false;
                            CacheUtils.putBoolean(SnailApplication.getApplication(), "IS_ALARM_ON", b);
                        } else
                            CacheUtils.putBoolean(SnailApplication.getApplication(), "IS_ALARM_ON", false);
                    } else {
                        CacheUtils.putBoolean(SnailApplication.getApplication(), "IS_ALARM_ON", true);

                    }
                    Log.d("闹钟开关：" + open + "\n闹钟ID：" + id + "\n小时：" + ahour + "\n分钟：" + aminit + "\n秒：" + asecond);
                    for (int i = 0; i < list.size(); i++) {
                        int day = list.get(i);
                        if (i == list.size() - 1) {
                            daysofweek += (day);
                        } else
                            daysofweek += (day + ",");
                        Log.d("周期：" + day);
                    }
                    // Stored alarms are matched on an alarmtype equal to the device id minus 1.
                    List<Alarms> alarms = SleepDaoFactory.alarmsDao.queryBuilder().where(AlarmsDao.Properties.Alarmtype.eq(id - 1)).build().list();
                    if (alarms.size() > 0) {
                        //更新数据库对应的闹钟时间
                        for (Alarms a : alarms) {
                            // enable is set to 1 or -1. Because every row gets the same value, a
                            // disabled alarm updates only the first matching row before break
                            // leaves the loop.
                            a.setEnable(open == 0x80 ? 1 : -1);
                            if (a.getAlarmtype() == 1) {
                                Log.d();
                            }

                            //闹钟关闭时只更新开关状态
                            if (a.getEnable() == -1) {
                                SleepDaoFactory.alarmsDao.update(a);
                                break;
                            }

                            // A value of 0xff in the hour or the minute keeps the stored time.
                            // Otherwise the time string is built as hour:minute, with
                            // TimeUtil.formatTime applied to each part.
                            if (ahour != 0xff && aminit != 0xff) {
                                a.setAlarmtime(TimeUtil.formatTime(ahour + "") + ":" + TimeUtil.formatTime(aminit + ""));
                            }
                            //周期为0，清空重复日期
                            if (peroid == (byte) 0x00) {
                                // A period of zero clears the days string and sets isworkday to
                                // -1; a nonzero period only replaces the days string and leaves
                                // isworkday as stored.
                                a.setDaysofweek("");
                                a.setIsworkday(-1);
                            } else
                                a.setDaysofweek(daysofweek);
                            SleepDaoFactory.alarmsDao.update(a);
                        }
                    } else {
                        // With no matching row, the first stored alarm serves as a template: its
                        // id is cleared, its type is set, and its time stays 13:00 unless the
                        // device reports the alarm on; it is then inserted. If no alarm is stored
                        // at all, nothing is written.
                        List<Alarms> alarms1 = SleepDaoFactory.alarmsDao.queryBuilder().build().list();
                        if (alarms1.size() > 0) {
                            Alarms alam = alarms1.get(0);
                            alam.setId(null);
                            alam.setAlarmtype(id - 1);
                            alam.setAlarmtime("13:00");
                            if (open == 0x80) {
                                String starttime = ahour + "";
                                String endtime = aminit + "";
                                alam.setAlarmtime(TimeUtil.formatTime(starttime) + ":" + TimeUtil.formatTime(endtime));
                            }
                            alam.setEnable(open == 0x80 ? 1 : -1);
                            if (peroid == (byte) 0x00) {
                                alam.setDaysofweek("");
                                alam.setIsworkday(-1);
                            } else
                                alam.setDaysofweek(daysofweek);
                            SleepDaoFactory.alarmsDao.insert(alam);
                        }
                    }
                    break;

                case 0xc8:
                    //获取CPU时间,系统时间,电池信息
                    Log.d("读取CPU时间");
                    // The packet needs the code, two four-byte counters and a two-byte voltage, 11
                    // bytes in all. A short packet returns without releasing the queue.
                    if (values.length < 11) return;
                    byte[] cpuruntimebytes = new byte[4];
                    byte[] cpusleeptimebytes = new byte[4];
                    byte[] powerbytes = new byte[2];
                    System.arraycopy(values, 1, cpuruntimebytes, 0, 4);
                    System.arraycopy(values, 5, cpusleeptimebytes, 0, 4);
                    System.arraycopy(values, 9, powerbytes, 0, 2);
                    int cpurunsecond = ConvertReport.bytesToInt2(cpuruntimebytes, 0);
                    int cpusleepsecond = ConvertReport.bytesToInt2(cpusleeptimebytes, 0);
                    int power = BytesConvert.bytesToShort(powerbytes, 0);

                    String cpuruntime = TimeUtil.secondToHourMinute(cpurunsecond);
                    String cpusleeptime = TimeUtil.secondToHourMinute(cpusleepsecond);

                    int percent = CacheUtils.getInt(SnailApplication.getApplication(), "BING_DEVICE_BATTERY", 0);

                    Log.d("系统时间：" + DateUtil.dateToString("yyyy-MM-dd HH:mm:ss", new Date(System.currentTimeMillis())) + "\nCPU运行时间：" + cpuruntime + "\nCPU休眠时间：" + cpusleeptime + "\n电池电压：" + power + "\n电池百分比：" + percent + "%" + "\n");

                    // The BT durations come from the cache that the 0xc9 reply fills, so this uses
                    // whatever the most recent 0xc9 reply stored.
                    int bt_run_seconds = CacheUtils.getInt(SnailApplication.getApplication(), "BT_RUN_DURATION", 0);
                    int bt_sleep_seconds = CacheUtils.getInt(SnailApplication.getApplication(), "BT_SLEEP_DURATION", 0);
                    SensorsUtils.batteryDescribe(SnailApplication.getApplication(), cpurunsecond, cpusleepsecond, power, percent, bt_run_seconds, bt_sleep_seconds);
                    break;

                case 0xc9:
                    Log.d("读取BT时间");
                    // The packet needs nine bytes: the code plus two four-byte second counters
                    // decoded with ConvertReport.bytesToInt2. SYNC_COMPLETE is posted only after
                    // both are cached.
                    if (values.length < 9) return;
                    byte[] runtimebytes = new byte[4];
                    byte[] sleeptimebytes = new byte[4];
                    System.arraycopy(values, 1, runtimebytes, 0, 4);
                    System.arraycopy(values, 5, sleeptimebytes, 0, 4);
                    int runsecond = ConvertReport.bytesToInt2(runtimebytes, 0);
                    int sleepsecond = ConvertReport.bytesToInt2(sleeptimebytes, 0);

                    String runtime = TimeUtil.secondToHourMinute(runsecond);
                    String sleeptime = TimeUtil.secondToHourMinute(sleepsecond);

                    Log.d("BT运行时间：" + runtime + "\nBT休眠时间：" + sleeptime + "\n-----------------------------------------------------" + "\n");

                    CacheUtils.putInt(SnailApplication.getApplication(), "BT_RUN_DURATION", runsecond);
                    CacheUtils.putInt(SnailApplication.getApplication(), "BT_SLEEP_DURATION", sleepsecond);
                    BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.SYNC_COMPLETE);
                    EventBus.getDefault().post(bluetoothEvent);
                    break;

                case 0xca:

                    Log.d("获取传感器日志信息");
                    if (values.length < 4) break;
                    // Sensor log read. Unlike 0xdb, the frame total is decoded straight from
                    // values at offset 2 without a copy, and frame 0 is requested only when the
                    // count is above zero.
                    readedframeCount = 0;
                    File sensorfile = new File(sensorpath);
                    if (sensorfile.exists()) {
                        sensorfile.delete();
                    }
                    int sensorCount = values[1] & 0xff;

                    frameCount = BytesConvert.bytesToShort(values, 2);
                    Log.d("LOG数量：" + sensorCount + "\n最近一条的LOG帧数：" + frameCount);

                    if (sensorCount > 0) {
                        CommandWrite.writeData(ByteBuffer.allocate(CommandPreLetter.GET_SENSOR_DATA.length + 2).put(CommandPreLetter.GET_SENSOR_DATA).put(BytesConvert.shortToBytes(readedframeCount)).array());
                    }

                    break;

                case 0xcb:
                    Log.d("读取传感器数据");
                    if (values.length < 3) break;
                    // Same frame loop and payload slice as 0xdc. Here completion only resets the
                    // counters: no event is posted and no delete command is queued.
                    if (readedframeCount < frameCount) {
                        byte[] buf = new byte[values.length - 3];
                        System.arraycopy(values, 2, buf, 0, buf.length);
                        FileUtils.writeFile(buf, sensorpath, true);
                        readedframeCount++;
                        if (readedframeCount < frameCount) {
                            CommandWrite.writeData(ByteBuffer.allocate(CommandPreLetter.GET_SENSOR_DATA.length + 2).put(CommandPreLetter.GET_SENSOR_DATA).put(BytesConvert.shortToBytes(readedframeCount)).array());
                        } else {
                            readedframeCount = 0;
                            frameCount = 0;
                            Log.d("传感器数据读取完成,地址：" + sensorpath);
                        }
                    } else {
                        readedframeCount = 0;
                        frameCount = 0;
                        Log.d("传感器数据读取完成,地址：" + sensorpath);
                    }
                    break;

                case 0xcc:
                    Log.d("控制器自测");
                    if (values.length < 2) break;
                    // Self-test result bits: bit 0 flags the sensor and bit 1 the flash; both are
                    // only logged.
                    if ((values[1] & 0x01) == 0x01) {
                        Log.d("传感器异常");
                    }
                    if ((values[1] & 0x02) == 0x02) {
                        Log.d("flash异常");
                    }
                    break;

                case 0xd0:
                    if (values.length < 5) break;
                    int soft_major = values[1] & 0xff;
                    int soft_minor = values[2] & 0xff;
                    int board_major = values[3] & 0xff;
                    int board_minor = values[4] & 0xff;
                    Log.d("获取版本号返回，软件版本号为：" + soft_major + "." + soft_minor + "\n硬件版本号为：" + board_major + "." + board_minor);
                    // Only the software version is cached, as major.minor; the board version is
                    // only logged.
                    CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_VERSION", soft_major + "." + soft_minor);
                    break;

                case 0xd1:
                    if (values.length < 2) break;
                    // The serial runs from values[1] up to the checksum, is decoded with the
                    // platform default charset and is trimmed before caching. A two-byte packet
                    // gives an empty string.
                    String mcu=new String(values,1,values.length-2);
                    Log.d("产品mcu序列号为："+mcu);
                    CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_MCU", mcu.trim());
                    BluetoothEvent mcuEvent = new BluetoothEvent(EventType.GET_MCU_SN);
                    EventBus.getDefault().post(mcuEvent);
                    break;

                case 0xd2:
                    Log.d("发送系统OTA版本信息notify返回");
                    break;

                case 0xd3:
                    Log.d("发送系统OTA数据包notify返回");
                    if (values.length < 3) break;

                    byte[] seq2=new byte[2];
                    System.arraycopy(values,1,seq2,0,2);
                    // A two-byte status at values[1..2] selects the OTA outcome; a value matching
                    // none of the cases is ignored.
                    int ota_response_seq=BytesConvert.bytesToShort(seq2,0);
                    switch (ota_response_seq){
                        case 0xf0f0:
                            Log.d("接收完成准备升级");
                            BluetoothEvent installEvent = new BluetoothEvent(EventType.UPLOAD_RESULT);
                            installEvent.putExtra("uploadcomplete", true);
                            EventBus.getDefault().post(installEvent);
                            break;
                        case 0xfcfc:
                            Log.d("CRC校验错误");
                            BluetoothEvent nofileEvent = new BluetoothEvent(EventType.FOTA_DOWN_FAIL);
                            EventBus.getDefault().post(nofileEvent);
                            break;
                        case 0xfefe:
                            Log.d("数据包接收成功");
                            // Each 0xfefe acknowledges one block. frame is incremented first, so
                            // the block sent below is the next one. Progress is frame * 25600 /
                            // frametotal in integer arithmetic; for example, frame 50 with
                            // frametotal 256000 gives 5.
                            SnailApplication.frame++;
                            int percentage= (int) ((SnailApplication.frame*100*256)/(SnailApplication.frametotal));
                            BluetoothEvent downloadingEvent=new BluetoothEvent(EventType.DOWNLOAD_PROGRESS);
                            downloadingEvent.putExtra("progress", percentage);
                            EventBus.getDefault().post(downloadingEvent);

                            if (values.length >= 5) {
                                BytesConvert.bytesToShort(values, 3);
                            }

                            String filePath = SnailApplication.ROOT_PATH + "s2pillowupgrade.bin";
                            String testFilePath = Environment.getExternalStorageDirectory() + "/SnailSleep/xxx.bin";
                            File testFile = new File(testFilePath);
                 try {
                            if (SnailApplication.DEBUG && testFile.exists()) {
                                //如果测试文件存在，升级内容从测试文件读取固件数据包
                                filePath = testFilePath;
                            }

                            FileInputStream stream = new FileInputStream(new File(filePath));
                            try {
                            // A block is 256 bytes of the firmware file, sent as 19 packets of 13
                            // bytes and one of 9 (19 × 13 + 9 = 256). Packet indexes run frame *
                            // 20 + i, so with frame 2 the block starts at byte 512 and uses
                            // indexes 40 to 59.
                            stream.skip(SnailApplication.frame * 256);
                            for (int i = 0; i < 20; i++) {
                                if (i != 19) {
                                    byte[] array12 = new byte[13];
                                    //返回的读入到缓冲区的字节总数。如果是由于文件结尾而没有更多的数据，则返回 -1
                                    int len = stream.read(array12, 0, 13);
                                    // Hitting end of file stops the loop.
                                    if(len==-1){
                                        break;
                                    }
                                    // POST_OTA_DATA is a shared static prefix. Its byte 2 is
                                    // rewritten to the chunk length plus 4 before each packet is
                                    // built, so each packet carries its own length.
                                    CommandPreLetter.POST_OTA_DATA[2] = (byte) (len + 4);
                                    CommandWrite.writeData(ByteBuffer.allocate(CommandPreLetter.POST_OTA_DATA.length + len + 2).put(CommandPreLetter.POST_OTA_DATA).put(BytesConvert.shortToBytes((SnailApplication.frame * 20 + i))).put(array12, 0, len).array());
                                } else {

                                    byte[] array13 = new byte[9];
                                    int len = stream.read(array13, 0, 9);
                                    CommandPreLetter.POST_OTA_DATA[2] = (byte) (len + 4);
                                    CommandWrite.writeData(ByteBuffer.allocate(CommandPreLetter.POST_OTA_DATA.length + len + 2).put(CommandPreLetter.POST_OTA_DATA).put(BytesConvert.shortToBytes((SnailApplication.frame * 20 + i))).put(array13, 0, len).array());
                                }
                            }
                            } finally {
                                stream.close();
                            }

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                            break;
                        case 0xfdfd:
                            Log.d("数据包接收错误");
                            if (values.length < 7) break;
                            byte[] bytesr=new byte[4];
                            List<Integer> list1=new ArrayList<>();
                            System.arraycopy(values,3,bytesr,0,4);
                            int content=ConvertReport.bytesToInt2(bytesr,0);
                            // The 32-bit mask at values[3..6] lists failed packets of the current
                            // block, and each set bit i resends packet i. Example: mask 0x5
                            // resends packets 0 and 2, read from offsets frame * 256 and frame *
                            // 256 + 26. The file is reopened for every resent packet.
                            for (int i = 0; i < 32 ; i++) {
                                int r=(content>>i)&0x01;
                                if (r==1){
                                    list1.add(i);
                                }
                            }
                            Iterator<Integer> iterator=list1.iterator();
                            while (iterator.hasNext()){
                                int x=iterator.next();
                                Log.d("错误帧为："+x);
                                            //重发数据包
                                String filePath1=SnailApplication.ROOT_PATH+"s2pillowupgrade.bin";
                                String testFilePath1 = Environment.getExternalStorageDirectory() + "/SnailSleep/xxx.bin";

                                File file;

                                File file1 = new File(testFilePath1);
                                if (SnailApplication.DEBUG && file1.exists()) {
                                    file = file1;
                                } else {
                                    file = new File(filePath1);
                                }

                                try {
                                FileInputStream stream = new FileInputStream(file);
                                try {
                                // Packet x starts x * 13 bytes into the block, the same layout
                                // used when the block was first sent; packet 19 is the 9-byte
                                // tail.
                                stream.skip(SnailApplication.frame * 256+x*13);
                                if (x!=19) {
                                    byte[] array12 = new byte[13];
                                    int len = stream.read(array12, 0, 13);
                                    CommandPreLetter.POST_OTA_DATA[2] = (byte) (len + 4);
                                    CommandWrite.writeData(ByteBuffer.allocate(CommandPreLetter.POST_OTA_DATA.length + len + 2).put(CommandPreLetter.POST_OTA_DATA).put(BytesConvert.shortToBytes((SnailApplication.frame * 20 + x))).put(array12, 0, len).array());
                                } else {

                                    byte[] array13 = new byte[9];
                                    int len = stream.read(array13, 0, 9);
                                    CommandPreLetter.POST_OTA_DATA[2] = (byte) (len + 4);
                                    CommandWrite.writeData(ByteBuffer.allocate(CommandPreLetter.POST_OTA_DATA.length + len + 2).put(CommandPreLetter.POST_OTA_DATA).put(BytesConvert.shortToBytes((SnailApplication.frame * 20 +x))).put(array13, 0, len).array());
                                }
                                } finally {
                                    stream.close();
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            }
                            break;
                    }
                    break;

                case 0xd4:
                    Log.d("设置WiFi SSID notify返回");
                    // The password is sent only after the SSID has been acknowledged.
                    byte[] wifiPass="123456789".getBytes();
                    // Up to 14 bytes fit in one packet marked 0x80. buf and buffer.array() are the
                    // same backing array, so the length written into buf[2] (total minus 2) is
                    // included when the checksum over bytes 2 onward is appended.
                    if(wifiPass.length<=14){
                        ByteBuffer buffer=ByteBuffer.allocate(CommandPreLetter.SET_WIFI_PASSWORD.length+wifiPass.length+1).put(CommandPreLetter.SET_WIFI_PASSWORD).put((byte)0x80).put(wifiPass);
                        byte[] buf=buffer.array();
                        buf[2]= (byte) (buf.length-2);
                        ByteBuffer tttt=ByteBuffer.allocate(buffer.array().length+1).put(buf).put((byte) BytesConvert.getCrCNum(buffer.array(),2,buffer.array().length));
                        Command command=new Command(S2BleUUID.CHARACTERISTIC_WRITE,1,tttt.array());
                        // Each packet becomes a Command on the write characteristic and is added
                        // to the command queue directly, with its checksum already appended.
                        SnailApplication.commandControler.addCommand(command);
                    }else{
                        // Longer passwords are split into 14-byte chunks with index byte i, plus
                        // 0x80 on the last chunk. Example: 30 bytes give chunks of 14, 14 and 2
                        // with index bytes 0x00, 0x01 and 0x82.
                        int len=14;
                        int number=wifiPass.length/len;
                        if (wifiPass.length%len!=0)number++;
                        for (int i = 0; i < number; i++) {
                            int size=wifiPass.length-(i*14);
                            if (size>14) size=14;
                            byte[] datatosend=new byte[size];
                            System.arraycopy(wifiPass,i*14,datatosend,0,size);
                            ByteBuffer ttt=ByteBuffer.allocate(CommandPreLetter.SET_WIFI_PASSWORD.length+size+1);
                            if(i==(number-1)){
                                ttt.put(CommandPreLetter.SET_WIFI_PASSWORD).put((byte) (0x80+i)).put(datatosend);
                            }else
                                ttt.put(CommandPreLetter.SET_WIFI_PASSWORD).put((byte) (0x00+i)).put(datatosend);
                            byte[] buf=ttt.array();
                            buf[2]= (byte) (buf.length-2);
                            ByteBuffer tttt=ByteBuffer.allocate(ttt.array().length+1).put(ttt.array()).put((byte) BytesConvert.getCrCNum(ttt.array(),2,ttt.array().length));
                            Command command=new Command(S2BleUUID.CHARACTERISTIC_WRITE,1,tttt.array());
                            SnailApplication.commandControler.addCommand(command);
                        }
                    }
                    break;

                case 0xd5:
                    Log.d("设置WiFi Password notify返回");
                    break;

                case 0xd6:
                    if (values.length < 2) break;
                    // Upgrade progress is read as an unsigned byte and only logged.
                    int per=values[1] & 0xff;
                    Log.d("升级进度通知notify返回:"+per);
                    break;

                case 0xd9:
                    Log.d("WIFI连接成功");
                    break;

                case 0xd7:
                    Log.d("空床检测通知notify返回");
                    break;

                case 0xd8:
                    Log.d("重发数据notify返回");
                    break;

                case 0xe0:
                    Log.d("返回数据错误,重新获取");
                    // The device rejected the data, so the command in flight goes back to the head
                    // and is sent. The tail below then clears isOpreating and calls exeCommand
                    // again.
                    SnailApplication.commandControler.addCommandFirst(SnailApplication.commandControler.currentCommand);
                    SnailApplication.commandControler.exeCommand();

                    break;

                case 0xda:
                    commandCount = originalValues[0] & 0xff;//包头第一位为计数，因此需要重新赋值
                    Log.d("计数同步返回");
                    break;
            }
        }else{
            // On a checksum mismatch the code is not acted on; a re-request goes to the head of
            // the queue instead.
            sendFailCount++;
            Log.d( "校验失败:"+crcNum);

            // REREQUEST is wrapped by CommandControler.getCrcData before it is queued.
            Command command=new Command(S2BleUUID.CHARACTERISTIC_WRITE,1,CommandControler.getCrcData(CommandPreLetter.REREQUEST));
            SnailApplication.commandControler.addCommandFirst(command);
        }
        Log.d("Chenming","设为false");
        // Releases the queue: with isOpreating false, exeCommand can send the next command,
        // including any command queued while this packet was handled.
        SnailApplication.commandControler.isOpreating=false;
        SnailApplication.commandControler.exeCommand();
    }


}
