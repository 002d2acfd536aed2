/*
 * Fixed set of 65536 bits, for indexes 0 to 65535, packed 64 to a long; other indexes throw.
 */
package com.brararen.idream.ui.widget.filter;

public class LongBitSet {
    private final long[] words = new long[1024];

    public void set(int index){
        words[index >>> 6] |= 1L << (index & 0x3F);
    }

    public boolean get(int index){
        return (words[index >>> 6] & 1L << (index & 0x3F)) != 0L;
    }
}
