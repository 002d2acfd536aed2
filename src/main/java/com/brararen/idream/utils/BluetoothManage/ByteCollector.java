/*
 * Collects incoming byte arrays into one growing list and returns them together as a String. One
 * shared instance is kept, and getInstance creates it on first use.
 */
package com.brararen.idream.utils.BluetoothManage;

import java.util.ArrayList;
import java.util.List;

public class ByteCollector {
    public List<Byte> buffer = new ArrayList<>();
    public static ByteCollector instance;

    public ByteCollector() {
        instance = this;
    }

    public static ByteCollector getInstance() {
        if (instance != null) {
            return instance;
        } else {
            return new ByteCollector();
        }

    }

    public void append(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            buffer.add(data[i]);
        }
    }

    public String readAsString() {
        byte[] bytes = new byte[buffer.size()];
        for (int i = 0; i < buffer.size(); i++) {
            bytes[i] = buffer.get(i);
        }
        // The String constructor without a charset decodes with the platform default charset.
        return new String(bytes);
    }
}
