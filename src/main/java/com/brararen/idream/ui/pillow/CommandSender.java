/*
 * Sends framed commands to the pillow over BLE and reacts when those writes are confirmed.
 * sendPacket appends an XOR checksum byte, wraps the frame in a BluetoothCommand for
 * GattSetup.writeCharacteristic, then enqueues and flushes it on bleManager. writeData performs
 * the actual characteristic write once Bluetooth is enabled and the GATT connection is up.
 * onWriteResponse reads the opcode at byte index 3 of the written value and logs it. For the
 * volume, OTA and empty-packet opcodes it also clears bleManager.operating and resets
 * pillowManager.retryCount, state it shares with the queue and its retry handler.
 */
package com.brararen.idream.ui.pillow;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.BluetoothManage.BluetoothCommand;
import com.brararen.idream.utils.ByteUtils;
import com.brararen.idream.utils.LogUtils;

import java.nio.ByteBuffer;

@TargetApi(18)
public class CommandSender {

    public static CommandSender instance;

    public static CommandSender getInstance(){
        // Returns the stored instance when one is set, otherwise a new CommandSender that is not
        // stored.
        return instance!=null?instance:new CommandSender();
    }

    @TargetApi(18)
    public boolean writeData(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] data) {
        // The two false results mean nothing was written. A missing characteristic only logs and
        // returns true.
        if(!SnailSleepApplication.bleScanner.isBluetoothEnabled()) return false;
        if(!SnailSleepApplication.bleScanner.gattConnected) return false;
        if(characteristic==null) {
            LogUtils.debug("the characteristic not exist");
            return true;
        }
        LogUtils.debug("send data："+ ByteUtils.bytesToHexSpaced(data)+"\n"+"send data length："+data.length);
        characteristic.setValue(data);
        // The returned boolean reports whether Android accepted the write request, not whether the
        // device received it.
        return gatt.writeCharacteristic(characteristic);
    }

    public static void onWriteResponse(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] writeData = characteristic.getValue();
        // Status 0 is BluetoothGatt.GATT_SUCCESS. Any other status is only logged.
        if (status == 0) {
            try {
                LogUtils.debug("WriteResponse:" + ByteUtils.bytesToHexSpaced(writeData));
            } catch (NullPointerException e){
                e.printStackTrace();
            }
            if (writeData == null) {
                return;
            }
            // Masking with 0xFF turns the signed byte into 0..255. For example, setVolume's -80
            // becomes 176 and emptyPacket's 16 stays 16.
            int command = writeData[3] & 0xFF;
            switch (command) {
                case 160:
                    LogUtils.debug("设备认证标识返回写入命令返回");
                    break;
                case 176:
                    LogUtils.debug("设置音量命令写入返回");
                    // A confirmed volume write ends the operation and drops every pending handler
                    // message and callback, so no retry of it fires.
                    SnailSleepApplication.bleManager.operating = false;
                    SnailSleepApplication.pillowManager.retryCount = 0;
                    SnailSleepApplication.pillowManager.handler.removeCallbacksAndMessages(null);
                    break;
                case 177:
                    LogUtils.debug("设置闹钟铃声写入命令返回");
                    break;
                case 178:
                    LogUtils.debug("设置自然音写入命令返回");
                    break;
                case 161:
                    LogUtils.debug("绑定/解绑写入命令返回");
                    break;
                case 184:
                    LogUtils.debug("获取内部开关状态写入命令返回");
                    break;
                case 186:
                    LogUtils.debug("查询电量写入命令返回");
                    break;
                case 187:
                    LogUtils.debug("设置RTC时间写入命令返回");
                    break;
                case 188:
                    LogUtils.debug("设置RTC闹钟时间写入命令返回");
                    break;
                case 189:
                    LogUtils.debug("闹钟开关写入命令返回");
                    break;
                case 162:
                    LogUtils.debug("A2DP操作写入命令返回");
                    break;
                case 194:
                    LogUtils.debug("删除报告写入命令返回");
                    break;
                case 211:
                    LogUtils.debug("发送OTA数据包写入命令返回");
                    // OTA confirmations reset the busy flag and retry count but, unlike volume,
                    // leave pending handler messages in place.
                    SnailSleepApplication.bleManager.operating = false;
                    SnailSleepApplication.pillowManager.retryCount = 0;
                    break;
                case 163:
                    LogUtils.debug("状态查询写入命令返回");
                    break;
                case 164:
                    LogUtils.debug("睡眠控制命令写入返回");
                    break;
                case 215:
                    LogUtils.debug("超时重发写入命令返回");
                    break;
                case 16:
                    LogUtils.debug("空包写入命令返回");
                    SnailSleepApplication.pillowManager.handler.removeMessages(0);
                    // This clears every message and callback on the handler, which already covers
                    // the what-0 removal above.
                    SnailSleepApplication.pillowManager.handler.removeCallbacksAndMessages(null);
                    SnailSleepApplication.bleManager.operating = false;
                    SnailSleepApplication.pillowManager.retryCount = 0;
                    break;
                default:
                    break;
            }
        } else {
            LogUtils.debug("WriteResponse status:" + status);
        }
    }

    public static void sendPacket(byte[] command) {
        // the trailing XOR checksum covers everything after the two header bytes
        int XOR_CHECK_START_POSITION = 2;
        // The frame is one byte longer than the command. The 4-byte statusQuery, for example, goes
        // out as 5 bytes with the checksum last.
        ByteBuffer buffer = ByteBuffer.allocate(command.length + 1).put(command).put(ByteUtils.xorChecksum(
                command, XOR_CHECK_START_POSITION, command.length));

        // Reads the static characteristic that GattSetup.initCharacteristics fills, so that setup
        // must have run first.
        BluetoothCommand bluetoothCommand = new BluetoothCommand(GattSetup.writeCharacteristic,
                1, buffer.array());
        SnailSleepApplication.bleManager.enqueue(bluetoothCommand);
        // Flush runs right after enqueue so this command is sent without waiting for a later
        // trigger.
        SnailSleepApplication.bleManager.flush();
    }
}
