/*
 * Starts and logs GATT characteristic reads. readData queues a Command for
 * S2BleUUID.CHARACTERISTIC_READ on the shared commandControler and asks it to execute. readCommand
 * starts a read on a given characteristic, and resolveReadResponse logs the bytes that come back.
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

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class CommandRead {

    public static CommandRead commandRead;

    public static CommandRead getIntance(){
        // Returns commandRead when it is set, otherwise a new instance that is not stored.
        return commandRead!=null?commandRead:new CommandRead();
    }

    public boolean readCommand(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic){
        // Starts true so that a null characteristic reports success even though nothing is read.
        boolean isPosted = true;
        if(characteristic!=null){
            Log.d("read command charateristic："+characteristic.getUuid());
            // The result is false when the Bluetooth stack refuses to start the read.
            isPosted = gatt.readCharacteristic(characteristic);
        }else {
            Log.d("no characteristic");
        }
        return isPosted;
    }

    public static void resolveReadResponse(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic,int status){
        byte[] data = characteristic.getValue();
        if(data!=null && data.length>0){
            Log.d("oncharacteristic read data："+ BytesConvert.byte2hex(data) +"\ndata length："+data.length);

        }
    }

    public static void readData(){

        // The second Command argument is 0 here, while CommandWrite passes 1, with a one-byte
        // payload 0x01.
        Command readDataCommand = new Command(S2BleUUID.CHARACTERISTIC_READ, 0,new byte[]{0x01});
        SnailApplication.commandControler.addCommand(readDataCommand);
        SnailApplication.commandControler.exeCommand();

    }
}
