/*
 * Turns each notification from the paired device into app state and events. ResolveNotify matches
 * the characteristic's UUID string and reads that characteristic's payload bytes. Depending on the
 * case it stores values through CacheUtils, sets static flags on SnailApplication, posts a
 * BluetoothEvent on the default EventBus, queues follow-up commands on
 * SnailApplication.commandControler, or starts TcpSocketService. One characteristic carries many
 * kinds of message: a leading 0xFE byte means the second byte picks a sub-command, and any other
 * leading byte means a battery report. Many of those sub-commands repeat the work of the
 * dedicated-UUID cases above them, so a change to one path usually has to be made in its twin too.
 */
package com.brararen.idream.BluetoothManage;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Build;

import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.BytesConvert;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.pager.SleepPager;
import com.brararen.idream.service.TcpSocketService;

import java.nio.ByteBuffer;

import org.greenrobot.eventbus.EventBus;

/**
 * TargetApi only silences lint for the BLE classes used below; it does no runtime version check,
 * so callers must only reach this code on API 18 or later.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotifyRecevier {

    /**
     * Runs once per notification and keeps no state of its own; everything it remembers lives in
     * CacheUtils keys and SnailApplication statics. A UUID that matches no case, and a 0xFE
     * sub-command with no case, fall through and do nothing.
     */
    public static void ResolveNotify(BluetoothGatt mGatt, BluetoothGattCharacteristic characteristic) {
        // These four locals are declared outside the switch because the battery code in
        // sub-command 0 and in the non-0xFE branch both assign them. Every other name declared
        // inside a case shares the single scope of its switch, which is why similar events carry
        // different names such as sleepEvent and sleepevent. A new case must pick a name not yet
        // used in the same switch.
        int CurrentBattery;
        int DownloadProgress;
        int current_charge_status;
        BluetoothEvent event;
        // UUID.toString gives lowercase hex with hyphens, so every case label below must be
        // written in lowercase or it will never match.
        String uuid = characteristic.getUuid().toString();
        // getValue returns the bytes of the latest notification. The cases index into it directly
        // and assume the device sent at least as many bytes as each case reads.
        byte[] values = characteristic.getValue();
        if (SnailApplication.DEBUG)
            Log.d("NotifyRecevier接收到的数据：" + BytesConvert.byte2hex(values) + "\nuuid:" + uuid);
        // Events carry their data as extras under string keys such as A2DP_BIND_STATUS or IP.
        // Subscribers read those exact keys, so renaming one here breaks the receiver silently.
        switch (uuid) {
            //A2DP连接状态变化通知
            case "e73f3c18-08d4-4d7e-ae0b-15d0b3beb021":
                // A byte widened to int keeps its sign, so a status byte of 0x01 arrives as 1. The
                // same signed read is used by every values[n] access below, except the 0xFE test,
                // which masks.
                int isConnected = values[0];
                if (SnailApplication.DEBUG)
                    Log.d("收到A2DP连接变化信息：" + isConnected);
                BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.A2DP_STATUS);
                bluetoothEvent.putExtra("A2DP_BIND_STATUS", isConnected);
                EventBus.getDefault().post(bluetoothEvent);
                break;

            //开始睡眠命令返回
            case "e81bc7b2-293a-4677-9200-620b823fa5e5":
                if (SnailApplication.DEBUG) {
                    Log.d("收到开始睡眠成功");
                }
                BluetoothEvent sleepEvent = new BluetoothEvent(EventType.START_SLEEP_SUCESS);
                EventBus.getDefault().post(sleepEvent);
                break;
            //读取报告
            case "30d22c8f-ada0-4af2-b898-62ff842c8815":
                if (SnailApplication.DEBUG)
                    Log.d("接收到读取报告的通知");
                //此处读取报告
                WriteCommand.getIntance().writeCommand(SnailApplication.bluetoothMain.bluetoothGatt,
                        BleUUID.CHARACTERISTIC_SLEEP_READ_REPORT, new byte[]{0x01});
                //重置睡眠状态
                CacheUtils.putInt(SnailApplication.getApplication(), "sleepState", 0);
                BluetoothEvent auroStopEvent = new BluetoothEvent(EventType.AUTO_STOP);
                EventBus.getDefault().post(auroStopEvent);
                break;

            ///////////////////////////
            // 检测升级接收uuid
            ///////////////////////////
            //WiFi连接成功
            case "b0a09dec-a628-4340-945f-0adb84fd9376":
                BluetoothEvent Wifievent = new BluetoothEvent(EventType.WIFI_CONNECT_SUCCESS);
                EventBus.getDefault().post(Wifievent);
                break;
            //下载进度返回
            case "19afa18c-b2e7-4644-81c4-09744ccceca2":
                // The progress is forwarded as the raw signed byte. For example, 0x32 gives 50.
                DownloadProgress = values[0];
                BluetoothEvent DownloadProgressevent = new BluetoothEvent(EventType.DOWNLOAD_PROGRESS);
                DownloadProgressevent.putExtra("FORT_DOWN_PROGRESS", DownloadProgress);
                EventBus.getDefault().post(DownloadProgressevent);
                break;

            //MD5校验结果
            case "bc5704ee-7533-42cb-b174-63b9823b2305":
                // Only the first byte is read. Its meaning is left to the MD5_RESULT subscriber.
                int MD5_RESULT = values[0];
                BluetoothEvent md5_result_event = new BluetoothEvent(EventType.MD5_RESULT);
                md5_result_event.putExtra("MD5_JIAOYAN_RESULT", MD5_RESULT);
                EventBus.getDefault().post(md5_result_event);
                break;

            //固件下载失败
            case "c6355157-6dd5-40e7-9559-f371d880dd8e":
                BluetoothEvent event2 = new BluetoothEvent(EventType.FOTA_DOWN_FAIL);
                EventBus.getDefault().post(event2);
                break;

            ///////////////////////////
            // 音乐通信接收uuid
            ///////////////////////////
            //接收到枕头切歌信息
            case "118b3e82-e133-4a69-92f3-3e14b327b7a2":
                if (SnailApplication.DEBUG)
                    Log.d("接收到枕头音乐的通知");
                // Payload layout for this case: byte 0 is the playing flag, bytes 1–8 the music
                // ID, bytes 9–12 the position, bytes 13–16 the remaining time, and byte 17 the
                // stop mode. That makes 18 bytes in all.
                int isplaying = values[0];
                // Only a flag of exactly 1 marks pillow music as playing. Any other value,
                // including 2, stores false. The stored flag is what the A2DP-stop handlers check
                // later.
                if (isplaying == 1)
                    CacheUtils.putBoolean(SnailApplication.getApplication(), "IS_PILLOW_MUSIC_PLAYING", true);
                else
                    CacheUtils.putBoolean(SnailApplication.getApplication(), "IS_PILLOW_MUSIC_PLAYING", false);
                // wrap(values, offset, length) starts the buffer's position at the offset, and
                // getLong reads 8 bytes from there in ByteBuffer's default big-endian order. So
                // byte 1 is the most significant byte of the ID. The int reads at 9 and 13 work
                // the same way with 4 bytes each.
                long musicID = ByteBuffer.wrap(values, 1, 8).getLong();
                int position = ByteBuffer.wrap(values, 9, 4).getInt();
                // The remaining time only goes to the debug log and is not put into the event.
                int remaintime = ByteBuffer.wrap(values, 13, 4).getInt();
                int stopMode = values[17];
                if (SnailApplication.DEBUG) {
                    Log.d("接收到切歌信息：\n是否正在播放：" + isplaying
                            + "\n播放音乐ID：" + musicID
                            + "\n播放位置：" + position
                            + "\n剩余播放时间：" + remaintime
                            + "\n停止模式：" + stopMode);
                }
                BluetoothEvent PillowMusicevent = new BluetoothEvent(EventType.PILLOW_MUSIC_INFO);
                PillowMusicevent.putExtra("PILLOW_MUSIC_ID", musicID);
                PillowMusicevent.putExtra("PILLOW_MUSIC_POSITION", position);
                PillowMusicevent.putExtra("PILLOW_MUSIC_STOPMODE", stopMode);
                EventBus.getDefault().post(PillowMusicevent);

                //存储枕头音乐播放数据
                int pillow_list_position = CacheUtils.getInt(SnailApplication.getApplication(), "PILLOW_MUSIC_POSITION", 0) + 1;
                // The size is found by loading every row of the table through the DAO's query
                // builder, on every song-change notification.
                if (pillow_list_position >= SleepDaoFactory.pillowMusicDao.queryBuilder().list().size())
                    pillow_list_position = 0;
                CacheUtils.putInt(SnailApplication.getApplication(), "PILLOW_MUSIC_POSITION", pillow_list_position);
                break;
            //闹钟时间到
            case "1efdee54-1515-4948-a5a3-571cb5f580bd":
                int status = values[0];
                if (SnailApplication.DEBUG)
                    Log.d("闹钟时间到:" + status);
                BluetoothEvent alarmEvent = new BluetoothEvent(EventType.ALARM_TIME_UP);
                alarmEvent.putExtra("ALARM_STATUS", status);
                EventBus.getDefault().post(alarmEvent);
                break;

            //停止枕头音乐通知
            case "f4560dfd-0604-4b9a-ae0e-9d0cdfe1d5b5":
                if (SnailApplication.DEBUG)
                    Log.d("接收到枕头音乐停止");
                BluetoothEvent pillowMusicStopevent = new BluetoothEvent(EventType.PILLOW_MUSIC_STOP);
                EventBus.getDefault().post(pillowMusicStopevent);
                CacheUtils.putBoolean(SnailApplication.getApplication(), "IS_PILLOW_MUSIC_PLAYING", false);
                break;

            //a2dp音乐停止
            case "6eeaac7f-bc99-4682-b098-84d8b1dd5a5a":
                if (SnailApplication.DEBUG)
                    Log.d("接收到a2dp音乐停止;当前的音乐停止模式：" + SleepPager.play_time);
                //判断是否播放音乐
                if (SnailApplication.serviceManager.isPlaying()) {
                    //关闭播放音乐
                    if (SleepPager.play_time == 100)
                        SnailApplication.serviceManager.paush();
                }
                // The stop event is posted only while the cached flag says pillow music is
                // playing, and the flag is then cleared. A second A2DP stop in a row therefore
                // posts nothing.
                if (CacheUtils.getBoolean(SnailApplication.getApplication(), "IS_PILLOW_MUSIC_PLAYING", false)) {
                    if (SnailApplication.DEBUG)
                        Log.d("接收到枕头音乐停止");
                    BluetoothEvent pillowMusicStopevent2 = new BluetoothEvent(EventType.PILLOW_MUSIC_STOP);
                    EventBus.getDefault().post(pillowMusicStopevent2);
                    CacheUtils.putBoolean(SnailApplication.getApplication(), "IS_PILLOW_MUSIC_PLAYING", false);
                }
                break;

            // The whole payload of this characteristic is the device's IP string, so it is read
            // from offset 0.
            case "de46e90c-e9fc-4d22-9c78-62ffb1da4f6a":
                if (SnailApplication.DEBUG)
                    Log.d("socket服务已经打开");
                // getStringValue decodes the characteristic's bytes from the given offset to the
                // end as a string.
                String ip = characteristic.getStringValue(0);
                if (SnailApplication.DEBUG)
                    Log.d("枕头的IP地址为" + ip);
                CacheUtils.putString(SnailApplication.getApplication(), "PILLOW_WIFI_IP", ip);
                // The flag is set just before the test below. Starting the socket service
                // therefore depends only on READY_TO_SOCKET_FLAG being 1 and Wi-Fi being connected
                // when the check runs.
                SnailApplication.PILLOW_CONNECTED_FLAG = 1;
                if (SnailApplication.READY_TO_SOCKET_FLAG == 1 && SnailApplication.PILLOW_CONNECTED_FLAG == 1
                        && NetUtils.isWifiConnected(SnailApplication.getApplication())) {
                    // The IP goes to TcpSocketService as the IP intent extra. startService is
                    // called again on each such notification, so the service gets a fresh start
                    // command each time.
                    Intent intent = new Intent(SnailApplication.getApplication(), TcpSocketService.class);
                    intent.putExtra("IP", ip);
                    SnailApplication.getApplication().startService(intent);
                }
                //如果网络已断开，发送接收文件完成特征
                if (!NetUtils.isWifiConnected(SnailApplication.getApplication())){
                    Command recordReceiveComplete = new Command(BleUUID.CHARACTERISTIC_RECORD_RECEIVE_COMPLETE, 1, new byte[]{1});
                    SnailApplication.commandControler.addCommand(recordReceiveComplete);
                    SnailApplication.commandControler.exeCommand();
                }
                BluetoothEvent event1 = new BluetoothEvent(EventType.PILLOW_IP);
                event1.putExtra("IP", ip);
                EventBus.getDefault().post(event1);
                break;

            //获取音频列表
            case "ce735127-8279-49e8-a2cb-4b1cb50b05fb":
                if (SnailApplication.DEBUG)
                    Log.d("获取音频列表:" + BytesConvert.byte2hex(values));
                // The raw payload is handed to PillowReportManage whole, with no parsing here.
                // RECEIVE_SNORE_COMPLETE is posted only after saveRecordInfo returns.
                PillowReportManage.saveRecordInfo(values);
                BluetoothEvent snore_event = new BluetoothEvent(EventType.RECEIVE_SNORE_COMPLETE);
                EventBus.getDefault().post(snore_event);
                break;

            //通用通知：首字节为0xFE时第二字节为命令，否则为电量信息
            case "e7125f0a-c7b8-4ea8-9094-5e17f2886b05":
                // The mask turns the signed byte into 0–255, so 0xFE compares as 254 rather than
                // -2. Without it the test would never be true.
                int preletter = values[0] & 0xFF;
                if (preletter == 0xFE) {
                    // The sub-command byte is compared to small decimal case labels. Any byte
                    // value without a label, for example 16, falls through and does nothing.
                    byte command = values[1];
                    switch (command) {
                        case 0:
                            // Inside a 0xFE message the battery level and charge status sit at
                            // bytes 2 and 3. The plain battery report in the else branch keeps
                            // them at bytes 0 and 1.
                            CurrentBattery = values[2];
                            current_charge_status = values[3];
                            if (SnailApplication.DEBUG)
                                Log.d("收到电量信息:\n当前电量：" + CurrentBattery + "\n当前充电状态：" + current_charge_status);
                            CacheUtils.putInt(SnailApplication.getApplication(), "BING_DEVICE_BATTERY", CurrentBattery);
                            CacheUtils.putInt(SnailApplication.getApplication(), "BING_DEVICE_CHARGING", current_charge_status);
                            event = new BluetoothEvent(EventType.BATTERY_STATUS);
                            event.putExtra("DEVICE_BATTERY", CurrentBattery);
                            event.putExtra("DEVICE_CHARGING", current_charge_status);
                            EventBus.getDefault().post(event);
                            break;

                        case 1:
                            if (SnailApplication.DEBUG)
                                Log.d("socket服务已经打开");
                            // Offset 2 skips the 0xFE marker and the sub-command byte, so only the
                            // IP text is decoded.
                            String pillowIp = characteristic.getStringValue(2);
                            if (SnailApplication.DEBUG)
                                Log.d("枕头的IP地址为" + pillowIp);
                            CacheUtils.putString(SnailApplication.getApplication(), "PILLOW_WIFI_IP", pillowIp);
                            SnailApplication.PILLOW_CONNECTED_FLAG = 1;
                            if (SnailApplication.READY_TO_SOCKET_FLAG == 1 && SnailApplication.PILLOW_CONNECTED_FLAG == 1
                                    && NetUtils.isWifiConnected(SnailApplication.getApplication())) {
                                Intent intent = new Intent(SnailApplication.getApplication(), TcpSocketService.class);
                                intent.putExtra("IP", pillowIp);
                                SnailApplication.getApplication().startService(intent);
                            }
                            //如果网络已断开，发送接收文件完成特征
                            if (!NetUtils.isWifiConnected(SnailApplication.getApplication())){
                                Command recordReceiveComplete = new Command(BleUUID.CHARACTERISTIC_RECORD_RECEIVE_COMPLETE, 1, new byte[]{1});
                                SnailApplication.commandControler.addCommand(recordReceiveComplete);
                                SnailApplication.commandControler.exeCommand();
                            }
                            BluetoothEvent ipEvent = new BluetoothEvent(EventType.PILLOW_IP);
                            ipEvent.putExtra("IP", pillowIp);
                            EventBus.getDefault().post(ipEvent);
                            break;

                        case 2:
                            // Same A2DP status event as the dedicated characteristic, but the
                            // status is read from byte 2 instead of byte 0.
                            int connect_status = values[2];
                            if (SnailApplication.DEBUG)
                                Log.d("收到A2DP连接变化信息：" + connect_status);
                            BluetoothEvent A2DPevent = new BluetoothEvent(EventType.A2DP_STATUS);
                            A2DPevent.putExtra("A2DP_BIND_STATUS", connect_status);
                            EventBus.getDefault().post(A2DPevent);
                            break;
                        case 3:
                            if (SnailApplication.DEBUG) {
                                Log.d("收到开始睡眠成功");
                            }
                            BluetoothEvent sleepevent = new BluetoothEvent(EventType.START_SLEEP_SUCESS);
                            EventBus.getDefault().post(sleepevent);
                            break;
                        case 4:
                            if (SnailApplication.DEBUG)
                                Log.d("接收到读取报告的通知");
                            // Unlike the dedicated read-report characteristic, this path queues
                            // the request on commandControler with addCommand and then calls
                            // exeCommand, instead of writing to the GATT directly.
                            Command command30 = new Command(BleUUID.CHARACTERISTIC_SLEEP_READ_REPORT, 1, new byte[]{0x01});
                            SnailApplication.commandControler.addCommand(command30);
                            SnailApplication.commandControler.exeCommand();
                            //重置睡眠状态
                            CacheUtils.putInt(SnailApplication.getApplication(), "sleepState", 0);
                            BluetoothEvent auroStopEvent2 = new BluetoothEvent(EventType.AUTO_STOP);
                            EventBus.getDefault().post(auroStopEvent2);
                            break;
                        case 5:
                            // The alarm status is taken from byte 2 and posted under the same
                            // ALARM_STATUS key as the dedicated alarm characteristic.
                            int alarm_tag = values[2];
                            if (SnailApplication.DEBUG)
                                Log.d("闹钟时间到:" + alarm_tag);
                            BluetoothEvent alarm_event = new BluetoothEvent(EventType.ALARM_TIME_UP);
                            alarm_event.putExtra("ALARM_STATUS", alarm_tag);
                            EventBus.getDefault().post(alarm_event);
                            break;
                        case 6:
                            // Same steps as the dedicated A2DP-stop characteristic: a conditional
                            // local pause, then a one-time pillow-music stop event guarded by the
                            // cached flag.
                            if (SnailApplication.DEBUG)
                                Log.d("接收到a2dp音乐停止;当前的音乐停止模式：" + SleepPager.play_time);
                            //判断是否播放音乐
                            if (SnailApplication.serviceManager.isPlaying()) {
                                //关闭播放音乐
                                if (SleepPager.play_time == 100)
                                    SnailApplication.serviceManager.paush();
                            }
                            if (CacheUtils.getBoolean(SnailApplication.getApplication(), "IS_PILLOW_MUSIC_PLAYING", false)) {
                                if (SnailApplication.DEBUG)
                                    Log.d("接收到枕头音乐停止");
                                BluetoothEvent pillowMusicStopevent3 = new BluetoothEvent(EventType.PILLOW_MUSIC_STOP);
                                EventBus.getDefault().post(pillowMusicStopevent3);
                                CacheUtils.putBoolean(SnailApplication.getApplication(), "IS_PILLOW_MUSIC_PLAYING", false);
                            }
                            break;
                        case 7:
                            if (SnailApplication.DEBUG)
                                Log.d("接收到枕头音乐停止");
                            BluetoothEvent pillowMusicStopevent4 = new BluetoothEvent(EventType.PILLOW_MUSIC_STOP);
                            EventBus.getDefault().post(pillowMusicStopevent4);
                            CacheUtils.putBoolean(SnailApplication.getApplication(), "IS_PILLOW_MUSIC_PLAYING", false);
                            break;
                        case 8:
                            Log.d("闹钟列表同步");
                            // A value of 1 means the ring list must be fetched, which is queued
                            // with addCommandFirst. Any other value posts PILLOW_RING_COMPLETE at
                            // once, so listeners learn the ring sync is finished without a read.
                            int isneedupdate = values[2];
                            if (isneedupdate==1){
                                if (SnailApplication.DEBUG)
                                    Log.d("可以铃声更新，需要同步");
                                //可以更新,调用获取更新以及全局的列表
                                Command readUpdateAlarmList = new Command(BleUUID.CHARACTERISTIC_ALARM_RINGS_INFO, 0, null);
                                SnailApplication.commandControler.addCommandFirst(readUpdateAlarmList);
                                SnailApplication.commandControler.exeCommand();
                            }else {
                                if (SnailApplication.DEBUG)
                                    Log.d("铃声无需更新");
                                BluetoothEvent ringevent = new BluetoothEvent(EventType.PILLOW_RING_COMPLETE);
                                EventBus.getDefault().post(ringevent);
                            }
                            break;
                        case 9:
                            Log.d("查找绑定者");
                            // Only 1 counts as a match. Any other value clears every queued
                            // command with deleteAll and then posts BIND_STATUS_DISABLE.
                            int result = values[2];
                            if (result==1){
                                //信息一致
                                if (SnailApplication.DEBUG)
                                    Log.d("信息一致");
                            }else {
                                //信息不一致，清空列表
                                if (SnailApplication.DEBUG)
                                    Log.d("信息不一致,清空列表,发送绑定信息失效");
                                SnailApplication.commandControler.deleteAll();
                                BluetoothEvent binderevent = new BluetoothEvent(EventType.BIND_STATUS_DISABLE);
                                EventBus.getDefault().post(binderevent);
                            }
                            break;
                        case 12:
                            Log.d("获取音乐列表");
                            // A value of 1 queues a music-list read through addCommandFirst.
                            // Otherwise only a debug log is written and no event is posted.
                            int resultmusiclist = values[2];
                            if (resultmusiclist==1){
                                Command readMusicList = new Command(BleUUID.CHARACTERISTIC_MUSICMGMNT_GET_MUSIC_LIST, 0, null);
                                SnailApplication.commandControler.addCommandFirst(readMusicList);
                                SnailApplication.commandControler.exeCommand();
                            }else {
                                //不需要更新
                                if (SnailApplication.DEBUG)
                                    Log.d("没有音乐列表需要同步");
                            }
                            break;
                        case 13:
                            Log.d("获取设备绑定信息");
                            // On a mismatch this clears the queue and posts BIND_STATUS_DISABLE,
                            // like sub-command 9, and also stores 0 under IS_BINDING_PILLOW, which
                            // sub-command 9 does not.
                            int resultbind = values[2];
                            if (resultbind==1){
                                //信息一致
                                if (SnailApplication.DEBUG)
                                    Log.d("信息一致");
                            }else {
                                //信息不一致，清空列表
                                if (SnailApplication.DEBUG)
                                    Log.d("信息不一致");
                                SnailApplication.commandControler.deleteAll();
                                BluetoothEvent deviceBindevent = new BluetoothEvent(EventType.BIND_STATUS_DISABLE);
                                EventBus.getDefault().post(deviceBindevent);
                                CacheUtils.putInt(SnailApplication.getApplication(),"IS_BINDING_PILLOW",0);
                            }
                            break;
                        case 10:
                            Log.d("解绑");
                            int resultunbind = values[2];
                            // On success, disconnectall runs before UNBIND_RESULT true is posted,
                            // so subscribers handle the event after the disconnect has been
                            // requested. On failure the event carries false and the connection is
                            // left alone.
                            if (resultunbind==1){
                                //解绑成功
                                SnailApplication.bluetoothMain.disconnectall();
                                BluetoothEvent unbindevent = new BluetoothEvent(EventType.UNBIND_RESULT);
                                unbindevent.putExtra("UNBIND_RESULT", true);
                                EventBus.getDefault().post(unbindevent);
                            }else {
                                BluetoothEvent unbindFailEerent = new BluetoothEvent(EventType.UNBIND_RESULT);
                                unbindFailEerent.putExtra("UNBIND_RESULT", false);
                                EventBus.getDefault().post(unbindFailEerent);
                            }
                            break;
                        case 11:
                            // Sub-command 11 only logs. It changes no state and posts no event.
                            Log.d("播放音乐结果");
                            break;
                        case 14:
                            Log.d("结束睡眠");
                            // Sub-command 14 posts no event. Any value other than 1 only adds a
                            // failure log line.
                            int stopResult = values[2];
                            if (stopResult==1){
                                //成功
                            }else {
                                //失败
                                Log.d("结束睡眠失败");
                            }
                            break;
                        case 15:
                            Log.d("读取报告");
                            int responseResult = values[2];
                            // Only a value of 1 queues the report read, again through
                            // addCommandFirst. Any other value is ignored without a log.
                            if (responseResult==1){
                                if (SnailApplication.DEBUG)
                                    Log.d("读取报告反馈成功，开始读取报告");
                                //接收到可以读取报告通知立即开始读取报告
                                Command command1 = new Command(BleUUID.CHARACTERISTIC_SLEEP_READ_REPORT, 0, null);
                                SnailApplication.commandControler.addCommandFirst(command1);
                                SnailApplication.commandControler.exeCommand();
                            }
                            break;
                    }
                }else {
                    // Any first byte other than 0xFE is taken as a battery report: byte 0 is the
                    // level and byte 1 the charge status. These use the same cache keys and
                    // BATTERY_STATUS extras as sub-command 0.
                    int bat = values[0];
                    int charging = values[1];
                    if (SnailApplication.DEBUG)
                        Log.d("收到电量信息:\n当前电量：" + bat + "\n当前充电状态：" + charging);
                    CacheUtils.putInt(SnailApplication.getApplication(), "BING_DEVICE_BATTERY", bat);
                    CacheUtils.putInt(SnailApplication.getApplication(), "BING_DEVICE_CHARGING", charging);
                    event = new BluetoothEvent(EventType.BATTERY_STATUS);
                    event.putExtra("DEVICE_BATTERY", bat);
                    event.putExtra("DEVICE_CHARGING", charging);
                    EventBus.getDefault().post(event);
                }
                break;
        }
    }
}
