/*
 * Sends commands over a GATT write characteristic and reacts to write confirmations. writeData and
 * addData append one getCrCNum byte to a command array. They wrap the result in a Command for
 * S2BleUUID.CHARACTERISTIC_WRITE and queue it on commandControler, then execute it at once.
 * writeCommand writes to a given characteristic only while Bluetooth is open and connected.
 * resolveWriteResponse reads the fourth byte of the written value. For the 0xD3, 0xB0 and 0x10
 * codes it clears commandControler.isOpreating, resets s2DeviceControl.pardonTimes and, for the
 * last two, drops pending handler work.
 */
package com.brararen.idream.s2Pillow;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;

import com.brararen.idream.BluetoothManage.Command;
import com.brararen.idream.Myutils.BytesConvert;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.SnailApplication;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class CommandWrite {

    public static CommandWrite commandWrite;

    public static CommandWrite getIntance() {
        // Returns commandWrite when set, otherwise a new instance that is not stored.
        return commandWrite != null ? commandWrite : new CommandWrite();
    }
    //将命令传递给蓝牙设备
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean writeCommand(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {

        boolean isPosted = false;
        // Both checks must pass; otherwise false is returned and nothing is written.
        if(SnailApplication.bluetoothMain.isBluetoothOpen() && SnailApplication.bluetoothMain.connectedSucess){
            if(characteristic!=null){
                Log.d("send data：" + BytesConvert.byte2hex(value) +"\nsend data length："+value.length);
                // The value must be set before writeCharacteristic, which sends the
                // characteristic's current value.
                characteristic.setValue(value);
                isPosted = gatt.writeCharacteristic(characteristic);
            }else{
                // A missing characteristic counts as posted, so the caller gets true although
                // nothing was sent.
                isPosted = true;
                Log.d("the characteristic not exist");
            }
        }
        return isPosted;
    }

    public static void resolveWriteResponse(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic,int status){
        byte[] data = characteristic.getValue();
        if(status==BluetoothGatt.GATT_SUCCESS){
            try {
                Log.d("WriteResponse:"+BytesConvert.byte2hex(data));
            }catch (NullPointerException e){
                e.printStackTrace();
            }
            if(data!=null){
                // Requires at least four bytes. The fourth byte is the command code of the value
                // written, matching the fourth byte of the CommandPreLetter arrays.
                byte resCode = (byte)(data[3]&0xff);
                switch (resCode){
                    // Labels are cast to byte so codes above 0x7F compare correctly with the
                    // signed resCode.
                    case (byte)0xA0:
                        Log.d("设备认证标识返回写入命令返回");
                        break;
                    case (byte)0xA1:
                        Log.d("绑定/解绑写入命令返回");
                        break;
                    case (byte)0xA2:
                        Log.d("A2DP操作写入命令返回");
                        break;
                    case (byte)0xA3:
                        Log.d("状态查询写入命令返回");
                        break;
                    case (byte)0xA4:
                        Log.d("睡眠控制命令写入返回");
                        break;
                    case (byte)0xD7:
                        Log.d("超时重发写入命令返回");
                        break;
                    case (byte)0xD3:
                        Log.d("发送OTA数据包写入命令返回");
                        // A confirmed OTA data write frees the controller for the next command and
                        // resets pardonTimes.
                        SnailApplication.commandControler.isOpreating = false;
                        SnailApplication.s2DeviceControl.pardonTimes = 0;
                        break;
                    case (byte)0xBA:
                        Log.d("查询电量写入命令返回");
                        break;
                    case (byte)0xbd:
                        Log.d("闹钟开关写入命令返回");
                        break;
                    case (byte)0xbb:
                        Log.d("设置RTC时间写入命令返回");
                        break;
                    case (byte)0xB2:
                        Log.d("设置自然音写入命令返回");
                        break;
                    case (byte)0xB8:
                        Log.d("获取内部开关状态写入命令返回");
                        break;
                    case (byte)0xB1:
                        Log.d("设置闹钟铃声写入命令返回");
                        break;
                    case (byte)0xBC:
                        Log.d("设置RTC闹钟时间写入命令返回");
                        break;
                    case (byte)0xB0:
                        Log.d("设置音量命令写入返回");
                        SnailApplication.commandControler.isOpreating = false;
                        SnailApplication.s2DeviceControl.pardonTimes = 0;
                        // Besides freeing the controller, a confirmed volume write drops every
                        // pending callback and message on the device handler.
                        SnailApplication.s2DeviceControl.handler.removeCallbacksAndMessages(null);
                        break;
                    case (byte)0xC2:
                        Log.d("删除报告写入命令返回");
                        break;
                    case (byte)0x10:
                        Log.d("空包写入命令返回");
                        // removeCallbacksAndMessages(null) on the next line also removes what
                        // message 0 covers, so every pending item is cleared either way.
                        SnailApplication.s2DeviceControl.handler.removeMessages(0);
                        SnailApplication.s2DeviceControl.handler.removeCallbacksAndMessages(null);
                        SnailApplication.commandControler.isOpreating = false;
                        SnailApplication.s2DeviceControl.pardonTimes = 0;
                        break;
                    default:
                        break;
                }
            }
        }else{
            // On a non-success status only the code is logged, and the busy flag is left as it
            // was.
            Log.d("WriteResponse status:"+status);
        }
    }
    public static void writeData(byte[] cmdbytes){
        // Builds a buffer one byte longer than the command and appends the getCrCNum result over
        // cmdbytes from index 2. For example, STATE_INFO's 4 bytes become 5, the last from
        // getCrCNum(cmdbytes, 2, 4). The input array is copied, so CommandPreLetter constants stay
        // unchanged.
        ByteBuffer buffer = ByteBuffer.allocate(cmdbytes.length + 1).put(cmdbytes).put(BytesConvert.getCrCNum(cmdbytes,2,cmdbytes.length));
        Command writeCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1,buffer.array());
        SnailApplication.commandControler.addCommand(writeCommand);
        SnailApplication.commandControler.exeCommand();
    }



    /**
     * Same steps as writeData: append the getCrCNum byte, queue the write Command and execute at
     * once.
     */
    public static void addData(byte[] cmdbytes){

        ByteBuffer buffer = ByteBuffer.allocate(cmdbytes.length + 1).put(cmdbytes).put(BytesConvert.getCrCNum(cmdbytes,2,cmdbytes.length));
        Command writeCommand = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1,buffer.array());
        SnailApplication.commandControler.addCommand(writeCommand);
        SnailApplication.commandControler.exeCommand();
    }
}
