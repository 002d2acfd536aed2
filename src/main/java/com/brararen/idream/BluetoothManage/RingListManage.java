/*
 * Gathers byte chunks in arrival order into one shared list and decodes them with the platform
 * default charset. getMusicListString keeps the bytes, so each later call returns every chunk
 * received so far.
 */
package com.brararen.idream.BluetoothManage;

import java.util.ArrayList;
import java.util.List;

public class RingListManage {

    public static  RingListManage ringListManage;

    public static RingListManage getInstance(){
        // When the static is null, a new instance is built and its constructor stores it.
        return (ringListManage == null ? new RingListManage():ringListManage );
    }

    public RingListManage(){
        ringListManage = this;
    }

    public List<Byte> list = new ArrayList<>();

    public void spliceData(byte[] value){

        for (int i=0;i<value.length;i++){
            list.add(value[i]);
        }
    }

    public String getMusicListString(){
        byte[] data = new byte[list.size()];
        for (int i =0;i<list.size();i++){
            data[i] = list.get(i);
        }
        return new String(data);
    }
}
