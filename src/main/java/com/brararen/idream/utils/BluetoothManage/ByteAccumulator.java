/*
 * Joins chunked bytes into one list and returns them as a single default-charset string, emptying
 * the list for the next transfer.
 */
package com.brararen.idream.utils.BluetoothManage;

import java.util.ArrayList;
import java.util.List;

public class ByteAccumulator {
    public List<Byte> buffer = new ArrayList<>();
    public static ByteAccumulator instance;

    public ByteAccumulator() {
        // The most recently built object becomes the shared instance, so getInstance reuses it.
        instance = this;
    }

    public static ByteAccumulator getInstance() {
        if (instance != null) {
            return instance;
        } else {
            return new ByteAccumulator();
        }
    }

    public void addBytes(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            buffer.add(bytes[i]);
        }
    }

    public String consumeString() {
        byte[] bytes = new byte[buffer.size()];
        for (int i = 0; i < buffer.size(); i++) {
            bytes[i] = buffer.get(i);
        }
        buffer.clear();
        return new String(bytes);
    }
}
