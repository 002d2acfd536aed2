/*
 * Turns a folder of paired .tab index files and .pcm audio files into WAV clips plus dreamRecord
 * rows. For each index file, it reads the first 4096 bytes as 32-byte records and keeps those
 * whose type, timestamp and flag bytes pass the checks. For each kept record, it copies rawLength
 * bytes of audio from the matching .pcm file behind a 16 kHz mono 16-bit header. On success, one
 * session's SleepRecord is marked with TRANSPORT_FLAG 1; on any file or parse error, every pending
 * row is marked and the import stops.
 */
package com.brararen.idream.utils.audio;

import com.brararen.idream.snailsleep_sdk.Internal.WavHeader;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.FileChecksum;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.convert.ByteUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;


public class SleepVoiceImporter {

    /**
     * 将原始pcm文件转化为wav音频文件并写入数据库
     *
     * @param path .tab文件所在文件夹路径
     */

    public static boolean importSleepVoices(String path) {
        // Matches any name containing "tab" anywhere, not only the extension. File.list returns
        // null when the path is not a readable directory, which leads to the else branch at the
        // end.
        String[] tabFileName = listFilesContaining(path, "tab");
        int i;
        if (tabFileName != null) {
            // Holds the session time of the last valid record processed and stays empty if none
            // passes. The final SleepRecord lookup uses it.
            String sleepStartTime = "";
            for (i = 0; i < tabFileName.length; i++) {
                File tabFile = new File(path + "/" + tabFileName[i]);
                LogUtils.debug("tabfile path is " + tabFile.getAbsolutePath());
                byte[] tabByte = new byte[4096];

                try {
                    InputStream tabInput = new FileInputStream(tabFile);
                    try {
                        // A single read fills up to 4096 bytes. Bytes that a shorter file does not
                        // supply stay zero, and a zeroed record fails the year check, so it is
                        // skipped.
                        tabInput.read(tabByte);
                    } finally {
                        tabInput.close();
                    }
                    // The audio file shares the index file's name, with .tab replaced by .pcm. If
                    // it is missing, only this pair is skipped.
                    File rawFile = new File(path + "/" + tabFileName[i].replace(".tab", ".pcm"));
                    if (!rawFile.exists()) {
                        LogUtils.debug("原始文件不存在：" + rawFile.getAbsolutePath());
                        continue;
                    }
                    InputStream rawInput = new FileInputStream(rawFile);
                    try {
                    // Records sit at offsets 0, 32, ..., 4064, which is 128 records. Byte 0 is the
                    // type; bytes 1 to 5 are month, day, hour, minute and second; bytes 8 to 11
                    // are the little-endian year; 12 to 15 a start offset; 16 to 19 the audio
                    // length; 28 a copy of byte 0; 29 a checksum byte; and 30 a flag that must be
                    // 1.
                    for (int tabIndex = 0; tabIndex < 4080; tabIndex = tabIndex + 32) {
                        //记录音频类型
                        byte bytetype = tabByte[tabIndex];

                        //检测是否满足条件   1、byte[0]和byte[28]是否相同且byte[0]不为2 2、年月日时分秒是否合理 3、byte[30]是否是1
                        boolean isBodyValid = false, isTimeValid = false;
                        //比较byte[0]和byte[28]
                        isBodyValid = tabByte[0 + tabIndex] == tabByte[28 + tabIndex] && tabByte[tabIndex] != 2;
                        //提取年（byte[8 ~ 12]）
                        byte[] yearcache = new byte[4];
                        System.arraycopy(tabByte, tabIndex + 8, yearcache, 0, 4);
                        int year = ByteUtils.readLittleEndianInt(yearcache, 0);
                        // Bytes are signed, so values above 127 read as negative and fail the
                        // lower bounds. The day is checked only against 1 to 31, not against the
                        // month.
                        isTimeValid = isBodyValid
                                && year >= 2016 && year < 2099
                                && tabByte[tabIndex + 1] > 0 && tabByte[tabIndex + 1] < 13
                                && tabByte[tabIndex + 2] > 0 && tabByte[tabIndex + 2] < 32
                                && tabByte[tabIndex + 3] >= 0 && tabByte[tabIndex + 3] < 24
                                && tabByte[tabIndex + 4] >= 0 && tabByte[tabIndex + 4] < 60
                                && tabByte[tabIndex + 5] >= 0 && tabByte[tabIndex + 5] < 60;
                        boolean isSleepValid = isTimeValid && tabByte[tabIndex + 30] == 1;
                        if (isSleepValid) {
                            //拼接时间  例如"2017-01-01-12-34-56"
                            String reomteTime = String.valueOf(year) + "-"
                                    + DateUtils2.padTwoDigits(tabByte[tabIndex + 1] + "") + "-"
                                    + DateUtils2.padTwoDigits(tabByte[tabIndex + 2] + "") + "-"
                                    + DateUtils2.padTwoDigits(tabByte[tabIndex + 3] + "") + "-"
                                    + DateUtils2.padTwoDigits(tabByte[tabIndex + 4] + "") + "-"
                                    + DateUtils2.padTwoDigits(tabByte[tabIndex + 5] + "");
                            // The record time string, for example 2017-01-01-12-34-56, is read
                            // back with the first pattern. The second pattern both reads the tab
                            // file name and names the output file.
                            SimpleDateFormat simpleDateFormat, simpleDateFormat1;
                            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                            simpleDateFormat1 = new SimpleDateFormat("yyyyMMddHHmmss");
                            byte[] lengthcache = new byte[4];
                            byte[] startcache = new byte[4];
                            System.arraycopy(tabByte, tabIndex + 12, startcache, 0, 4);
                            System.arraycopy(tabByte, tabIndex + 16, lengthcache, 0, 4);
                            int rawStart = ByteUtils.readLittleEndianInt(startcache, 0);
                            int rawLength = ByteUtils.readLittleEndianInt(lengthcache, 0);
                            int startPoint;
                            //生成wav文件头部信息
                            WavHeader wavHeader = new WavHeader();
                            //数据长度+36
                            wavHeader.riffSize = rawLength + 36;
                            //格式类型，WAV为16
                            wavHeader.fmtSize = 16;
                            //采样点大小，8位/16位
                            wavHeader.bitsPerSample = 16;
                            //声道数 1/2
                            wavHeader.channels = 1;
                            //格式种类（值为1时，表示数据为线性PCM编码）
                            wavHeader.audioFormat = 1;
                            //采样率
                            wavHeader.sampleRate = 16000;
                            //块对齐
                            wavHeader.blockAlign = (short) (wavHeader.channels * wavHeader.bitsPerSample / 8);
                            // With one channel of 16-bit samples, blockAlign is 1 * 16 / 8 = 2 and
                            // byteRate is 2 * 16000 = 32000 bytes per second, the same rate used
                            // below to turn file size into seconds. riffSize is rawLength + 36,
                            // covering the 36 header bytes after the RIFF size field plus the
                            // audio.
                            wavHeader.byteRate = wavHeader.blockAlign * wavHeader.sampleRate;
                            wavHeader.dataSize = rawLength;
                            byte[] header = wavHeader.toBytes();

                            // Masked to the range 0 to 255 and only logged beside the checksum
                            // that FileChecksum computes over the file past its 44 header bytes. A
                            // mismatch does not stop the import.
                            int xor = tabByte[tabIndex + 29] & 0xff;

                            //用tab文件名作为睡眠开始时间
                            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // Parsing reads only the leading digits of the file name, so
                            // 20170101223000.tab gives 2017-01-01 22:30:00. A name that does not
                            // start with a date throws ParseException and ends the whole import.
                            sleepStartTime = simpleDateFormat2.format(simpleDateFormat1.parse(tabFileName[i]));
                            long beginTime = simpleDateFormat.parse(reomteTime).getTime();


                            //生成文件路径
                            String fileName = "sleepVoice-" + simpleDateFormat1.format(new Date(beginTime));
                            // DreamPathUtils chooses the location from the file name, the record
                            // type and the session time. An existing file at that path is
                            // overwritten by the stream below.
                            String outputPath = DreamPathUtils.getFilePath(fileName, bytetype, sleepStartTime);

                            //输出文件
                            File outFile = new File(outputPath);
                            FileOutputStream output = new FileOutputStream(outFile);
                            output.write(header, 0, header.length);

                            startPoint = rawStart - 593920;
                            if (startPoint <= 0) {
                                startPoint = 0;
                            }

                            LogUtils.debug("文件大小：" + rawLength + "\n" + "起始位置：" + rawStart + "\n" + "startpoint：" + startPoint);
                            //分块读取rawLength字节，并写入wav文件
                            boolean readOver = false;
                            LogUtils.debug("文件大小：" + rawLength);
                            // Audio is copied from the stream's current position, so each kept
                            // record takes the next rawLength bytes of the .pcm after whatever
                            // earlier records consumed; rawStart is not used to seek. Reads go in
                            // chunks sized by limitChunkSize, and reaching the end of the stream
                            // stops the copy early and sets readOver.
                            while (rawLength > 0) {
                                int chunkSize = limitChunkSize(rawLength);
                                byte[] audioChunk = new byte[chunkSize];
                                int audioreadLength = -1;
                                audioreadLength = rawInput.read(audioChunk);
                                if (audioreadLength == -1) {
                                    readOver = true;
                                    break;
                                }
                                output.write(audioChunk, 0, audioreadLength);
                                output.flush();
                                rawLength -= chunkSize;
                            }
                            output.close();
                            InputStream checkoutput = new FileInputStream(outFile);
                            int wavlength = checkoutput.available();
                            checkoutput.close();

                            //删除无效的音频文件，并且不存储到数据库
                            final int BYTE_PER_SECEND = 32000;
                            // Integer division drops the remainder: a 320044-byte file gives
                            // (320044 - 44) / 32000 = 10 seconds, and anything under 32044 bytes
                            // gives 0.
                            int soundrecordduration = (wavlength - 44) / BYTE_PER_SECEND;
                            // A file is deleted only when the .pcm ran out and fewer than 100
                            // bytes were written. A short but longer clip is still saved, even
                            // with a duration of 0.
                            boolean wavnodata = readOver && wavlength < 100;

                            if (wavnodata) {
                                LogUtils.debug("删除文件，文件名：" + outFile.getName() + "\n类型：" + bytetype);
                                outFile.delete();
                                continue;
                            }
                            LogUtils.debug("保存音频文件完成，准备存入数据库;"
                                    + "CRC校验值：" + FileChecksum.computeFileXor(outFile.getAbsolutePath(), 44) + "文件中的crc校验值：" + xor);

                            //存入数据库
                            String userid = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(), "LOGIN_USER", "default");
                            dreamRecord dreamRecord = new dreamRecord();
                            dreamRecord.setBeginTime(beginTime);
                            dreamRecord.setDreamID((int) bytetype);
                            dreamRecord.setDuration(soundrecordduration);
                            dreamRecord.setLoginID(userid);
                            dreamRecord.setSleepID(sleepStartTime);
                            dreamRecord.setDreamData(outFile.getName());
                            dreamRecord.setIsMark(false);

                            // The row keeps only the file name, not its full path, and links the
                            // clip to its session through sleepStartTime as SleepID.
                            long re = SleepDaoFactory.dreamRecordDao.insert(dreamRecord);
                            LogUtils.debug("存入数据库的ID" + re +
                                    "\ntype:" + bytetype +
                                    "\ntime:" + beginTime +
                                    "\nduration:" + soundrecordduration +
                                    "\nsleepStartTime:" + sleepStartTime +
                                    "\n完成路径：" + outFile.getAbsolutePath() +
                                    "\n文件是否存在：" + outFile.exists());
                        }
                    }



                    } finally {
                        rawInput.close();
                    }
                } catch (FileNotFoundException e) {
                    // Each of the three failure handlers marks every SleepRecord whose flag is not
                    // 1, then returns false, leaving later tab files unprocessed. WAV files and
                    // rows already written for earlier records stay in place.
                    e.printStackTrace();
                    List<SleepRecord> recordList = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.TransportFlag.notEq(1)).list();
                    for (SleepRecord record : recordList) {
                        record.setTransportFlag(1);
                        SleepDaoFactory.sleepDao.update(record);
                    }
                    return false;
                } catch (IOException e) {
                    e.printStackTrace();
                    List<SleepRecord> recordList = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.TransportFlag.notEq(1)).list();
                    for (SleepRecord record : recordList) {
                        record.setTransportFlag(1);
                        SleepDaoFactory.sleepDao.update(record);

                    }
                    return false;
                } catch (ParseException e) {
                    List<SleepRecord> recordList = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.TransportFlag.notEq(1)).list();
                    for (SleepRecord record : recordList) {
                        record.setTransportFlag(1);
                        SleepDaoFactory.sleepDao.update(record);
                    }
                    e.printStackTrace();
                    return false;
                }

            }
            // 更新状态：已完成
            try {
                // Only the session named by the last valid record is marked. unique returns null
                // when no row matches, and the resulting NullPointerException is caught, so the
                // method still returns true.
                SleepRecord sleepRecord = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.eq(sleepStartTime)).unique();
                sleepRecord.setTransportFlag(1);
                SleepDaoFactory.sleepDao.update(sleepRecord);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            return true;
        } else {
            //更新状态，同步未完成
            SleepDaoFactory.daoSession.getDatabase().execSQL("update SleepRecord set TRANSPORT_FLAG = 1");
            return false;
        }


    }

    /**
     * 列出文件名包含keyword的文件
     */
    public static String[] listFilesContaining(String path, final String keyword) {
        File file = new File(path);

        return file.list(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                if (s.contains(keyword)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 每次获取的数据的最大值
     */
    public static int limitChunkSize(int chunkSize) {
        // Returns 8192 when the remaining length is at least 8192, otherwise the remainder itself;
        // for example, 20000 bytes are read as 8192, 8192, then 3616.
        int chunk = 8192;
        chunk = chunkSize / chunk != 0 ? 8192 : chunkSize;
        return chunk;
    }
}
