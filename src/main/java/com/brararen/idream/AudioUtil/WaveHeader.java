package com.brararen.idream.AudioUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The 44-byte RIFF/WAVE header written before the PCM data of a recording. Numbers are
 * little-endian; the callers fill in the sizes and the PCM format.
 */
public class WaveHeader {

    public final char[] fileID = {'R', 'I', 'F', 'F'};
    /** Bytes after this field: data length + 36. */
    public int fileLength;
    public char[] wavTag = {'W', 'A', 'V', 'E'};
    public char[] FmtHdrID = {'f', 'm', 't', ' '};
    public int FmtHdrLeth;
    public short FormatTag;
    public short Channels;
    public int SamplesPerSec;
    public int AvgBytesPerSec;
    public short BlockAlign;
    public short BitsPerSample;
    public char[] DataHdrID = {'d', 'a', 't', 'a'};
    /** Length of the PCM data in bytes. */
    public int DataHdrLeth;

    public byte[] getHeader() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(44);
        writeChars(out, fileID);
        writeInt(out, fileLength);
        writeChars(out, wavTag);
        writeChars(out, FmtHdrID);
        writeInt(out, FmtHdrLeth);
        writeShort(out, FormatTag);
        writeShort(out, Channels);
        writeInt(out, SamplesPerSec);
        writeInt(out, AvgBytesPerSec);
        writeShort(out, BlockAlign);
        writeShort(out, BitsPerSample);
        writeChars(out, DataHdrID);
        writeInt(out, DataHdrLeth);
        out.flush();
        return out.toByteArray();
    }

    private static void writeShort(ByteArrayOutputStream out, int s) {
        out.write(s & 0xff);
        out.write((s >> 8) & 0xff);
    }

    private static void writeInt(ByteArrayOutputStream out, int n) {
        out.write(n & 0xff);
        out.write((n >> 8) & 0xff);
        out.write((n >> 16) & 0xff);
        out.write((n >> 24) & 0xff);
    }

    private static void writeChars(ByteArrayOutputStream out, char[] id) {
        for (char c : id) {
            out.write(c);
        }
    }
}
