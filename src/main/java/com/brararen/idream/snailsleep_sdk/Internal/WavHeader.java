/*
 * Holds the fields of a 44-byte PCM WAV header and serialises them in RIFF order, with numbers
 * little-endian and each tag character as one byte. The four tags are preset, and the caller sets
 * each numeric field before toBytes.
 */
package com.brararen.idream.snailsleep_sdk.Internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WavHeader {
    public final char[] riffTag = new char[]{'R', 'I', 'F', 'F'};
    public int riffSize;
    public char[] waveTag = new char[]{'W', 'A', 'V', 'E'};
    public char[] fmtTag = new char[]{'f', 'm', 't', ' '};
    public int fmtSize;
    public short audioFormat;
    public short channels;
    public int sampleRate;
    public int byteRate;
    public short blockAlign;
    public short bitsPerSample;
    public char[] dataTag = new char[]{'d', 'a', 't', 'a'};
    public int dataSize;

    /**
     * Field sizes are 4+4+4+4+4+2+2+4+4+2+2+4+4, which totals 44 bytes.
     */
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        //write RIFF TAG
        writeChars(output, riffTag);
        //write RIFF SIZE
        writeInt(output, riffSize);
        //write WAVE TAG
        writeChars(output, waveTag);
        //format tag
        writeChars(output, fmtTag);
        //format size
        writeInt(output, fmtSize);
        // 音频编码（1:未压缩）
        writeShort(output, audioFormat);
        writeShort(output, channels);
        writeInt(output, sampleRate);
        writeInt(output, byteRate);
        writeShort(output, blockAlign);
        writeShort(output, bitsPerSample);
        writeChars(output, dataTag);
        writeInt(output, dataSize);
        output.flush();
        byte[] array = output.toByteArray();
        output.close();
        return array;
    }

    /**
     * The low byte goes first. (val << 16) >> 24 takes bits 8–15, and the byte cast keeps the low
     * 8 bits, so sign extension has no effect. Example: 16 gives 10 00.
     */
    private void writeShort(ByteArrayOutputStream output, int val) throws IOException {
        byte b[] = new byte[2];
        b[1] = (byte) ((val << 16) >> 24);
        b[0] = (byte) ((val << 24) >> 24);
        output.write(b);
    }

    /**
     * Little-endian, lowest byte first. Example: 32000 is 0x7D00, so it is written as 00 7D 00 00.
     */
    private void writeInt(ByteArrayOutputStream output, int val) throws IOException {
        byte b[] = new byte[4];
        b[3] = (byte) (val >> 24);
        b[2] = (byte) ((val << 8) >> 24);
        b[1] = (byte) ((val << 16) >> 24);
        b[0] = (byte) ((val << 24) >> 24);
        output.write(b);

    }

    /**
     * ByteArrayOutputStream.write(int) keeps only the low 8 bits of each char, so each tag
     * character becomes one byte.
     */
    private void writeChars(ByteArrayOutputStream output, char[] id) {
        for (int i = 0; i < id.length; i++) {
            output.write(id[i]);
        }
    }
}
