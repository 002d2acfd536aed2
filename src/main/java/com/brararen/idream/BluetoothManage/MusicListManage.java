/*
 * Collects incoming byte chunks in one shared list and decodes them into a string on demand.
 * Callers feed chunks with spliceData, then call getMusicListString, which empties the list for
 * the next transfer.
 */
package com.brararen.idream.BluetoothManage;

import java.util.ArrayList;
import java.util.List;

public class MusicListManage {
    public static  MusicListManage musicListManage;

    public static MusicListManage getInstance(){
        // When the static is null, a new instance is built; its constructor stores itself as the
        // shared one.
        return musicListManage == null ? new MusicListManage():musicListManage ;
    }

    public MusicListManage(){
        musicListManage = this;
    }

    public List<Byte> list = new ArrayList<>();

    public void spliceData(byte[] value){
        for (int i=0;i<value.length;i++){
            list.add(value[i]);
        }
    }

    public String getMusicListString(){
        byte[] data = new byte[list.size()];
        for (int i =0;i<list.size(); i++){
            data[i] = list.get(i);
        }
        list.clear();
        // Decodes with the platform default charset.
        return new String(data);
    }
}
