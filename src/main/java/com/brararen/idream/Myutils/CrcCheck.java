/*
 * Computes a checksum of a file's bytes after skipping a given number of leading bytes: checkFile
 * XORs them into one value from 0 to 255, and checkFile32Bit feeds them to java.util.zip.CRC32.
 * Both read in 8192-byte chunks, pass the byte count to Log.d, and return 0 when the file does not
 * exist.
 */
package com.brararen.idream.Myutils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * Crc校验
 * 注：checkFile 对文件全部字节做异或，结果只有8位
 */

public class CrcCheck {

    public static int checkFile(String path,int skip) {
        File crcFile = new File(path);
        int crc = 0;
        int totalCrc = 0;
        if (crcFile.exists()) {
            try {
                InputStream crcInput = new FileInputStream(crcFile);
                byte[] buffer = new byte[8192];
                crcInput.skip(skip);
                int numRead;
                while ((numRead = crcInput.read(buffer)) > 0) {
                    totalCrc += numRead;
                    // All 8192 slots are XORed, not just numRead, but the array is replaced by a
                    // zero-filled one each pass, so unused slots add 0; bytes 0x12 and 0x34 give
                    // 0x26.
                    for (byte b : buffer) {
                        crc ^= ((int) b) & 0xff;
                    }
                    buffer =new byte[8192];
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.d("字节数："+totalCrc);
        return crc;
    }

    public static int checkFile32Bit(String path,int skip) {
        File crcFile = new File(path);
        CRC32 crc32 = new CRC32();
        int totalCrc = 0;

        if (crcFile.exists()) {
            try {
                InputStream crcInput = new FileInputStream(crcFile);
                byte[] buffer = new byte[8192];
                crcInput.skip(skip);
                int numRead;
                while ((numRead = crcInput.read(buffer)) > 0) {
                    totalCrc += numRead;
                    crc32.update(buffer, 0, numRead);
                    buffer =new byte[8192];
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.d("字节数："+totalCrc);
        // getValue returns 0 to 2^32-1 as a long; the cast keeps the low 32 bits, so values above
        // Integer.MAX_VALUE come back negative.
        return (int) crc32.getValue();
    }

}
