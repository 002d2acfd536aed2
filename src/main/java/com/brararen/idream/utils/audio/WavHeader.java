/*
 * Serialises a canonical 44-byte WAV header: RIFF, WAVE, fmt and data tags plus format fields,
 * with numbers written little-endian. The caller fills the public fields, and toBytes writes them
 * in fixed order; field values are not checked or computed here.
 */
package com.brararen.idream.utils.audio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WavHeader {
	public final char[] riffId = {'R','I','F','F'};
	public int subchunk1Size;
	public char[] waveId = {'W','A','V','E'};
	public char[] fmtId = {'f','m','t',' '};

	public int chunkSize;
	public short audioFormat;
	public short numChannels;
	public int sampleRate;
	public int byteRate;
	public short blockAlign;
    public short bitsPerSample;
    public char[] dataId = {'d','a','t','a'};
    public int dataSize;
    
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeChars(out, riffId);
        // Byte order follows the code: the int after "RIFF" is subchunk1Size and the int after
        // "fmt " is chunkSize. Altogether that is 4+4+4+4+4+2+2+4+4+2+2+4+4 = 44 bytes.
        writeInt(out, subchunk1Size);
        writeChars(out, waveId);
        writeChars(out, fmtId);
        writeInt(out, chunkSize);
        writeShort(out, audioFormat);
        writeShort(out, numChannels);
        writeInt(out, sampleRate);
        writeInt(out, byteRate);
        writeShort(out, blockAlign);
        writeShort(out, bitsPerSample);
        writeChars(out, dataId);
        writeInt(out, dataSize);
        
        out.flush();
        byte[] r = out.toByteArray();
        out.close();
        return r;
    }
    
    /**
     * Writes the low 16 bits low byte first. For example, 16 gives the bytes 0x10 then 0x00, and
     * higher bits are dropped.
     */
    private void writeShort(ByteArrayOutputStream out, int num) throws IOException {
        byte[] b = new byte[2];
        b[1] = (byte) (num << 16 >> 24);
        b[0] = (byte) (num << 24 >> 24);
        out.write(b);
    }
    
    /**
     * Writes little-endian. For example, 44100 = 0xAC44 gives 44 AC 00 00.
     */
    private void writeInt(ByteArrayOutputStream out, int num) throws IOException {
        byte[] b = new byte[4];
        b[3] = (byte) (num >> 24);
        b[2] = (byte) (num << 8 >> 24);
        b[1] = (byte) (num << 16 >> 24);
        b[0] = (byte) (num << 24 >> 24);
        out.write(b);
    }
    
    /**
     * Writes only each char's low 8 bits, which is sufficient for the ASCII tag letters.
     */
    private void writeChars(ByteArrayOutputStream out, char[] cs) {
        for(int i = 0; i < cs.length; i++) {
            out.write(cs[i]);
        }
    }
}
