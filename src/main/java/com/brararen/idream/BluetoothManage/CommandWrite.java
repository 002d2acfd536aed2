/*
 * Sends byte commands to a BLE device and reacts to the status each write reports back.
 * writeCommand checks the shared adapter and connection state held by
 * SnailApplication.bluetoothMain before writing. resolveWriteResponse chooses an action from the
 * characteristic UUID and the stored device version. Both methods work with the shared command
 * queue in SnailApplication.commandControler: each clears its isOpreating flag and then calls
 * exeCommand so the next queued command can run.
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
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.SearchingActivity;
import com.brararen.idream.service.TcpSocketService;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class CommandWrite {

    /**
     * Static instance returned by getIntance when it is non-null.
     */
    static public CommandWrite commandWrite;

    /**
     * Returns the stored instance when the field is set; otherwise it returns a new instance on
     * each call without storing it in the field.
     */
    static public CommandWrite getIntance() {

        if(commandWrite!=null){
            return commandWrite;
        }
        return new CommandWrite();

    }

    //写入蓝牙命令
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean writeCommand(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, byte[] cmdbytes) {
        // Nothing is written while Bluetooth is off: listeners get BLUETOOTH_DISABLE and the
        // caller gets false.
        if (!SnailApplication.bluetoothMain.isBluetoothOpen()) {
            BluetoothEvent event = new BluetoothEvent(EventType.BLUETOOTH_DISABLE);
            EventBus.getDefault().post(event);
            return false;
        }
        // A write without a successful connection is refused the same way, with a
        // DEVICE_CONNECT_STATUS event for listeners.
        if (!SnailApplication.bluetoothMain.connectedSucess) {
            BluetoothEvent event = new BluetoothEvent(EventType.DEVICE_CONNECT_STATUS);
            EventBus.getDefault().post(event);
            return false;
        }
        // The return value of writeCharacteristic only says whether the write was started;
        // resolveWriteResponse handles the status the device reports for it.
        if (characteristic != null) {
            if (SnailApplication.DEBUG) {
                Log.d("发送数据：" + BytesConvert.byte2hex(cmdbytes)
                        + "\n发送数据长度：" + cmdbytes.length);
            }
            characteristic.setValue(cmdbytes);
            return bluetoothGatt.writeCharacteristic(characteristic);
        } else {
            // With no characteristic nothing is sent, so the busy flag is cleared here and the
            // queue moves on at once. The method still returns true in this case.
            Log.d("设置isOpreating为false");
            SnailApplication.commandControler.isOpreating = false;
            if (SnailApplication.DEBUG)
                Log.d("没有对应的characteristic");
            SnailApplication.commandControler.exeCommand();
        }
        return true;
    }


    //写命令的返回
    public static void resolveWriteResponse(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // The busy flag is cleared first so that the exeCommand call at the end can send the next
        // queued command.
        Log.d("设置isOpreating为false");
        SnailApplication.commandControler.isOpreating = false;
        // The stored version string loses its dots before parsing, so "1.05" becomes 105 and
        // "1.10" becomes 110. When nothing is stored, the default "1.05" puts the device on the
        // older path, where versionCode is at most 105.
        final long versionCode = Long.parseLong(CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_VERSION", "1.05").
                replace(".", ""));

        // For a device newer than 105, status 133 clears the whole queue and disconnects. This
        // path skips the trailing exeCommand, so nothing further is sent.
        if (status == 133 && versionCode > 105) {//新版本返回133时，清空命令并断开连接
            if (SnailApplication.DEBUG)
                Log.d("返回信息133");
            BluetoothEvent event = new BluetoothEvent(EventType.SERVICE_DISCOVERY_FAIL);
            EventBus.getDefault().post(event);
            SnailApplication.commandControler.deleteAll();
            SnailApplication.bluetoothMain.disconnectall();

        }else {

            // The UUID picks the follow-up action. Most cases act only when versionCode is at most
            // 105; for newer devices those cases do nothing, and the trailing exeCommand still
            // runs.
            switch (characteristic.getUuid().toString()) {
                //TODO 认证
                case "5a3f4892-c5d5-4a66-9631-e8f291a73d25"://写入认证结果
                    // Status 0 is BluetoothGatt.GATT_SUCCESS. Any other status drops all pending
                    // commands, so no later step of the binding runs.
                    if (status == 0) {
                        if (SnailApplication.DEBUG)
                            Log.d("绑定成功");
                        SearchingActivity.bindPillow();//绑定逻辑，绑定设备的逻辑
                    } else {
                        if (SnailApplication.DEBUG)
                            Log.d("绑定失败");
                        SnailApplication.commandControler.deleteAll();
                    }
                    break;
                //TODO 读取绑定者信息
                case "11403ba4-ee78-4801-b99c-8971d02d53c7"://读绑定者信息
                    if (SnailApplication.DEBUG)
                        Log.d("查找绑定者信息返回");
                    // Status 133 can only reach this inner switch when versionCode is at most 105,
                    // because the newer-device case was handled before the UUID switch.
                    if (versionCode <= 105) {
                        switch (status) {
                            case 0:
                                if (SnailApplication.DEBUG)
                                    Log.d("信息一致");
                                break;
                            case 3:
                                if (SnailApplication.DEBUG)
                                    Log.d("信息不一致,清空列表,发送绑定信息失效");
                                SnailApplication.commandControler.deleteAll();
                                BluetoothEvent event1 = new BluetoothEvent(EventType.BIND_STATUS_DISABLE);
                                EventBus.getDefault().post(event1);
                                break;
                            // This reports the failure but leaves the queue intact, unlike status
                            // 3.
                            case 133:
                                if (SnailApplication.DEBUG)
                                    Log.d("返回信息133");
                                BluetoothEvent event = new BluetoothEvent(EventType.SERVICE_DISCOVERY_FAIL);
                                EventBus.getDefault().post(event);
                                break;
                            default:

                                break;
                        }
                    }
                    break;
                //TODO 设置音量
                case "30ac0f0c-e4e2-4093-bdc1-97bd83323a49"://设置音量返回
                    if (SnailApplication.DEBUG)
                        Log.d("音量设置成功");
                    break;
                //TODO 开始睡眠
                case "e81bc7b2-293a-4677-9200-620b823fa5e5"://开始睡眠返回
                    if (SnailApplication.DEBUG)
                        Log.d("开始睡眠返回" + status);
                    break;
                //TODO 校验bt绑定信息
                case "816e86bd-e122-4e37-b9a7-741df9b79a10"://校验BT绑定信息
                    if (SnailApplication.DEBUG)
                        Log.d("校验A2DP绑定信息");
                    // Any status other than success, not just one specific code, marks the binding
                    // invalid. It clears the queue and stores 0 under IS_BINDING_PILLOW.
                    if (versionCode <= 105) {
                        switch (status) {
                            case 0:
                                if (SnailApplication.DEBUG)
                                    Log.d("信息一致");
                                break;
                            default:
                                if (SnailApplication.DEBUG)
                                    Log.d("信息不一致");
                                SnailApplication.commandControler.deleteAll();
                                BluetoothEvent event = new BluetoothEvent(EventType.BIND_STATUS_DISABLE);
                                EventBus.getDefault().post(event);
                                CacheUtils.putInt(SnailApplication.getApplication(), "IS_BINDING_PILLOW", 0);
                                break;
                        }
                    }
                    break;
                //TODO 准备读取音乐列表
                case "75559802-eab5-42e5-9ef2-ea8e572cd9a5":
                    if (SnailApplication.DEBUG)
                        Log.d("准备读取音乐列表");
                    //需要同步音乐列表
                    if (versionCode <= 105) {
                        // On success the music-list read goes to the front of the queue, and the
                        // exeCommand call after the switch sends it next.
                        if (status == 0) {
                            Command readMusicList = new Command(BleUUID.CHARACTERISTIC_MUSICMGMNT_GET_MUSIC_LIST,
                                    0, null);
                            SnailApplication.commandControler.addCommandFirst(readMusicList);
                        } else if (SnailApplication.DEBUG)
                            Log.d("没有音乐列表需要同步");
                    }
                    break;
                //TODO 读取文件报告
                case "05257aae-6696-4e41-b452-5cba47002ba6"://写入读取报告的返回
                    if (versionCode <= 105) {
                        if (status == 0) {
                            if (SnailApplication.DEBUG)
                                Log.d("读取报告反馈成功，开始读取报告");
                            Command readReport = new Command(BleUUID.CHARACTERISTIC_SLEEP_READ_REPORT,
                                    0, null);
                            // The report read is put first and started here. The exeCommand call
                            // after the switch then runs again.
                            SnailApplication.commandControler.addCommandFirst(readReport);
                            SnailApplication.commandControler.exeCommand();
                        }
                    }
                    break;
                //TODO 准备铃声列表
                case "db77f55c-4500-4ab6-ba9a-7f15e8c0b435":
                    if (SnailApplication.DEBUG)
                        Log.d("准备读取铃声列表返回");
                    if (versionCode <= 105) {
                        if (status == 0) {
                            if (SnailApplication.DEBUG)
                                Log.d("可以铃声更新，需要同步");
                            // The ring list is read directly through CommandRead instead of being
                            // queued as a Command.
                            CommandRead.getIntance().readCommand(SnailApplication.bluetoothMain.bluetoothGatt,
                                    BleUUID.CHARACTERISTIC_ALARM_RINGS_INFO);
                        } else {
                            // A non-success status means no ring update, so PILLOW_RING_COMPLETE
                            // is posted at once.
                            if (SnailApplication.DEBUG)
                                Log.d("铃声无需更新");
                            BluetoothEvent event = new BluetoothEvent(EventType.PILLOW_RING_COMPLETE);
                            EventBus.getDefault().post(event);
                        }
                    }
                    break;
                //TODO 解绑成功
                case "e48b10c7-be98-4360-9cd0-d3d7644c5aaf"://解绑成功返回
                    if (SnailApplication.DEBUG)
                        Log.d("解绑成功" + status);
                    if (versionCode <= 105) {
                        // On success the app disconnects from the device before posting
                        // UNBIND_RESULT true. On failure it stays connected and posts false.
                        if (status == 0) {
                            SnailApplication.bluetoothMain.disconnectall();
                            BluetoothEvent event = new BluetoothEvent(EventType.UNBIND_RESULT);
                            event.putExtra("UNBIND_RESULT", true);
                            EventBus.getDefault().post(event);
                        } else {
                            BluetoothEvent event = new BluetoothEvent(EventType.UNBIND_RESULT);
                            event.putExtra("UNBIND_RESULT", false);
                            EventBus.getDefault().post(event);
                        }
                    }
                    break;
                //TODO 主动断开连接
                case "abba675d-0eae-437e-ae4d-d0eee9b83aec"://主动断开连接
                    SnailApplication.bluetoothMain.disconnectall();
                    break;
                //TODO 设置wifi密码
                case "b0a09dec-a628-4340-945f-0adb84fd9376"://设置wifi密码
                    if (SnailApplication.DEBUG)
                        Log.d("设置WIFI密码返回");
                    // After the Wi-Fi password write returns, the TCP service is stopped, but only
                    // if isWorked finds it among the running services.
                    if (isWorked(TcpSocketService.class.getName(), SnailApplication.getApplication())) {//判断当前Service进程是否存在
                        if (SnailApplication.DEBUG)
                            Log.d("关闭TcpSocketService");
                        Intent intent = new Intent(SnailApplication.getApplication(), TcpSocketService.class);
                        SnailApplication.getApplication().stopService(intent);
                    }
                    break;
                //TODO 接收睡眠命令
                case "30d22c8f-ada0-4af2-b898-62ff842c8815"://接收睡眠命令返回
                    if (SnailApplication.DEBUG)
                        Log.d("接收睡眠命令返回");
                    break;
                default:
                    break;
            }

            // Runs for every path except the newer-device 133 case, so the queue keeps moving
            // after each handled write response.
            SnailApplication.commandControler.exeCommand();
        }
    }


    /**
     * 判断指定的Service是否正在运行
     * @param className /Service的全路径：包名 + service的类名
     * @return true代表存在，false代表不存在
     */
    public static boolean isWorked(String className,Context context){
        ActivityManager mAM = null;
        boolean isWork = false;
        ArrayList<ActivityManager.RunningServiceInfo> mList = new ArrayList<ActivityManager.RunningServiceInfo>();
        mAM = (ActivityManager)context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 800 running services and compares each one's class name with className.
        // It returns false when none match or the list is empty.
        mList = (ArrayList<ActivityManager.RunningServiceInfo>) mAM.getRunningServices(800);
        for(int i = 0; i < mList.size(); i++){
            if(mList.get(i).service.getClassName().toString().equals(className)){
                isWork = true;
                break;
            }
        }
        return isWork;
    }
}
