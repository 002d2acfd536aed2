package com.brararen.idream.AudioUtil;

import com.brararen.idream.snailsleep_sdk.Internal.WavHeader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a raw recording (16000 Hz, mono, 16-bit PCM, the format VoiceRecordUtils records) into a
 * WAV file: the 44-byte WaveHeader followed by the same samples.
 */
public class ConvertAudioFiles {

    /** False when the PCM file can't be read or the WAV file can't be written. */
    public static boolean convertAudioFiles(String pcmPath, String wavPath) {
        File pcm = new File(pcmPath);
        if (!pcm.exists()) {
            return false;
        }
        int length = (int) pcm.length();
        WavHeader header = new WavHeader();
        header.riffSize = length + 36;
        header.fmtSize = 16;
        header.bitsPerSample = 16;
        header.channels = 1;
        header.audioFormat = 0x0001;
        header.sampleRate = 16000;
        header.blockAlign = (short) (header.channels * header.bitsPerSample / 8);
        header.byteRate = header.blockAlign * header.sampleRate;
        header.dataSize = length;
        try (InputStream in = new FileInputStream(pcm); OutputStream out = new FileOutputStream(wavPath)) {
            out.write(header.toBytes());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
