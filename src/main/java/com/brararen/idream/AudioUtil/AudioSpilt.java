/*
 * Turns recorded sleep audio into separate WAV clips and records them in the database. splitFile
 * lists the files in a directory whose names contain "tab" and treats the first 4096 bytes of each
 * as a table of 32-byte records. For each record that passes validation it copies a byte range of
 * the matching ".pcm" file into a new file behind a 44-byte WAV header, then inserts a dreamRecord
 * row. The session id comes from the tab file's name, and after all tab files that session's
 * SleepRecord gets TransportFlag 1. A file or parse error instead flags every unflagged
 * SleepRecord and returns false, as does an unlistable directory.
 */
package com.brararen.idream.AudioUtil;

import com.brararen.idream.snailsleep_sdk.Internal.WavHeader;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.CrcCheck;
import com.brararen.idream.Myutils.DreamUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.SleepManage.ConvertReport;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static com.brararen.idream.snailsleep_sdk.file.CloseUtils.closeQuietly;

public class AudioSpilt {

    /**
     * 分割声音文件，生成符合标准的文件，并将信息进行保存
     */
    public static boolean splitFile(String filepath) {
        // Holds the session begin time parsed from the tab file name of the last valid record; if
        // no record is valid it stays empty, and the lookup after the loop uses the empty string.
        String sleepid = "";
        // File.list returns null when the path is not a readable directory, which sends control to
        // the final else branch.
        String tabs[] = getListContainString(filepath, "tab");
        if (tabs != null) {
            for (int i = 0; i < tabs.length; i++) {
                File tabfile = new File(filepath + "/" + tabs[i]);
                Log.d("tabfile path is " + tabfile.getAbsolutePath());
                byte[] tabbytes = new byte[4096];
                FileInputStream srcinputstream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    InputStream tabInputstream = new FileInputStream(tabfile);
                    // A single read: a tab file shorter than 4096 bytes leaves the tail zero, and
                    // zeroed records fail the flag check at offset 30.
                    tabInputstream.read(tabbytes);
                    tabInputstream.close();
                    // The audio source is the tab file's name with .tab replaced by .pcm; when it
                    // is missing this tab file is only logged and skipped.
                    File srcfile = new File(filepath + "/" + tabs[i].replace(".tab", ".pcm"));
                    if (!srcfile.exists()) {
                        Log.d("原始文件不存在：" + srcfile.getAbsolutePath());
                    } else {
                        srcinputstream = new FileInputStream(srcfile);
                        for (int j = 0; j < 4080; j += 32) {//4080为tab中有效的数据大小，每条记录32字节
                            //通过多个条件进行文件完整新的判定
                            int soundtype = tabbytes[j];
                            // Record layout used below: byte 0 is the sound type, repeated at byte
                            // 28; bytes 1 to 5 are month, day, hour, minute and second; bytes 8 to
                            // 11 the year; 12 to 15 the start offset and 16 to 19 the length in
                            // the pcm; 29 a CRC; 30 a flag. Each check keeps istypeok true only if
                            // it already was, so a record is used only when all five pass. The
                            // loop visits offsets 0 to 4064, 128 records.
                            boolean istypeok;
                            if (tabbytes[j] == tabbytes[j + 28]) {//判定声音类型
                                istypeok = true;
                            } else {
                                istypeok = false;
                            }
                            if (istypeok && tabbytes[j] != 2) {//过滤类型为2的音频
                                istypeok = true;
                            } else {
                                istypeok = false;
                            }
                            byte[] yearbytes = new byte[4];
                            System.arraycopy(tabbytes, j + 8, yearbytes, 0, 4);
                            int year = ConvertReport.bytesToInt(yearbytes, 0);
                            // Accepts years 2016 through 2098.
                            if (istypeok && year >= 2016 && year < 2099) {//判断年份的正确性
                                istypeok = true;
                            } else {
                                istypeok = false;
                            }
                            // Month must be 1 to 12, day 1 to 31, hour 0 to 23, minute and second
                            // 0 to 59.
                            if (istypeok && tabbytes[j + 1] > 0 && tabbytes[j + 1] < 13
                                    && tabbytes[j + 2] > 0 && tabbytes[j + 2] < 32
                                    && tabbytes[j + 3] >= 0 && tabbytes[j + 3] < 24
                                    && tabbytes[j + 4] >= 0 && tabbytes[j + 4] < 60
                                    && tabbytes[j + 5] >= 0 && tabbytes[j + 5] < 60) {
                                istypeok = true;
                            } else {
                                istypeok = false;
                            }
                            if (istypeok && tabbytes[j + 30] == 1) {//标志位为1才需要处理
                                istypeok = true;
                            } else {
                                istypeok = false;
                            }
                            if (istypeok) {
                                // Builds a string in the yyyy-MM-dd-HH-mm-ss shape that format
                                // parses below, turning the record's fields into a timestamp.
                                String timesender = String.valueOf(year) + "-" + TimeUtil.formatTime(tabbytes[j + 1] + "") + "-"
                                        + TimeUtil.formatTime(tabbytes[j + 2] + "") + "-" + TimeUtil.formatTime(tabbytes[j + 3] + "") + "-"
                                        + TimeUtil.formatTime(tabbytes[j + 4] + "") + "-" + TimeUtil.formatTime(tabbytes[j + 5] + "");//传递的时间信息
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                                SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMddHHmmss");
                                byte[] start = new byte[4];//起始位置
                                byte[] value = new byte[4];//长度值

                                //复制起始位置值
                                System.arraycopy(tabbytes, j + 12, start, 0, 4);

                                //复制音频长度值
                                System.arraycopy(tabbytes, j + 16, value, 0, 4);

                                int srcpoint = ConvertReport.bytesToInt(start, 0);//转为int的起始位置
                                int length = ConvertReport.bytesToInt(value, 0);//转为int的长度

                                WavHeader header = new WavHeader();
                                // RIFF size is the whole file minus the 8 bytes of the RIFF id and
                                // size, so length + 36. Example: length 32,000 gives 32,036;
                                // blockAlign is 1 × 16 / 8 = 2 and byteRate 2 × 16,000 = 32,000
                                // bytes per second.
                                header.riffSize = length + 44 - 8;
                                header.fmtSize = 16;
                                header.bitsPerSample = 16;
                                header.channels = 1;
                                header.audioFormat = 0x0001;
                                header.sampleRate = 16000;
                                header.blockAlign = (short) (header.channels * header.bitsPerSample / 8);
                                header.byteRate = header.blockAlign * header.sampleRate;
                                header.dataSize = length;

                                //第29字节为CRC码，可用于校验
                                int crc = tabbytes[j + 29] & 0xff;
                                DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                DateFormat df2 = new SimpleDateFormat("yyyyMMddHHmmss");
                                // parse(String) reads only as far as the pattern needs, so a tab
                                // name starting with 14 digits in yyyyMMddHHmmss form is accepted
                                // despite its suffix; any other name throws ParseException and
                                // ends the whole call with false.
                                Date beginDate = df2.parse(tabs[i]);
                                //初始化数据
                                sleepid = df1.format(beginDate);
                                long time = format.parse(timesender).getTime();
                                String inputtime = format2.format(new Date(time));
                                // The clip's key uses the record's own time in compact form;
                                // DreamUtils.getFilePath builds the output path from it, the sound
                                // type and the session id.
                                String keyname = "sleepVoice-" + inputtime;
                                String filepaths = DreamUtils.getFilePath(keyname, soundtype, sleepid);

                                File outfile = new File(filepaths);
                                fileOutputStream = new FileOutputStream(outfile);
                                byte[] headerdata = header.toBytes();
                                fileOutputStream.write(headerdata, 0, headerdata.length);//写入文件头数据

                                // The copy starts 512 × 1160 = 593,920 bytes before the recorded
                                // offset, clamped at 0. Example: offset 1,000,000 starts at
                                // 406,080; offset 300,000 starts at 0. The byte count to copy is
                                // still length.
                                int startpoint = srcpoint - 512 * 1160;
                                if (startpoint <= 0) {
                                    startpoint = 0;
                                }
                                // Positioning the stream's channel moves the stream itself, so the
                                // next read starts here; each record seeks afresh in the same pcm
                                // stream.
                                srcinputstream.getChannel().position(startpoint);
                                Log.d("文件大小：" + length + "\n起始位置：" + srcpoint + "\nstartpoint：" + startpoint);

                                Log.d("文件大小：" + length);

                                boolean isdelete = false;
                                while (length > 0) {
                                    // Reads in 8192-byte steps and then the remainder. Example:
                                    // length 20,000 reads 8192, 8192, then 3616, and length
                                    // reaches 0.
                                    int buffersize = getBufferSize(length);
                                    byte buffer[] = new byte[buffersize];
                                    int readlength = srcinputstream.read(buffer);
                                    // -1 means the pcm ended before length bytes were copied; the
                                    // flag feeds the delete check below.
                                    if (readlength == -1) {
                                        //判断是否是读取到文件末尾
                                        isdelete = true;
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, readlength);
                                    fileOutputStream.flush();
                                    length -= buffersize;
                                }
                                fileOutputStream.close();
                                InputStream faultInputStream = new FileInputStream(outfile);
                                // For a freshly written local file available() gives its full
                                // size, header included.
                                int totallength = faultInputStream.available();
                                faultInputStream.close();
                                // Whole seconds at 16,000 samples of 2 bytes each: 44 + 80,000
                                // bytes gives 2, and any part second is dropped.
                                int duration = (totallength - 44) / (16000 * 2);

                                //读到文件末尾并且文件小于100字节，则删除该文件
                                if (isdelete && totallength < 100) {
                                    Log.d("删除文件，文件名：" + outfile.getName() + "\n类型：" + soundtype);
                                    outfile.delete();
                                } else {
                                    int mycrc = CrcCheck.checkFile(outfile.getAbsolutePath(), 44);//去除文件头计算crc校验码
                                    if (SnailApplication.DEBUG) {
                                        Log.d("保存音频文件完成，准备存入数据库;" + "CRC校验值：" + mycrc + "文件中的crc校验值：" + crc);
                                    }
                                    //存入数据库
                                    String login = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
                                    dreamRecord dreamRecord = new dreamRecord();
                                    dreamRecord.setBeginTime(time);
                                    dreamRecord.setDreamID(soundtype);
                                    dreamRecord.setDuration(duration);
                                    dreamRecord.setLoginID(login);
                                    dreamRecord.setSleepID(sleepid);
                                    // Only the file name is stored, not the full path.
                                    dreamRecord.setDreamData(outfile.getName());
                                    long insertid = SleepDaoFactory.dreamRecordDao.insert(dreamRecord);
                                    if (SnailApplication.DEBUG) {
                                        Log.d("存入数据库的ID" + insertid + "\ntype:" + soundtype + "\ntime:" + time + "\nduration:" + duration + "\nsleepStartTime:" + sleepid + "\n完成路径：" + outfile.getAbsolutePath() + "\n文件是否存在：" + outfile.exists());

                                    }

                                }
                            }

                        }
                        srcinputstream.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // On this error and the two below, every SleepRecord not yet flagged gets
                    // TransportFlag 1 and the method returns at once, leaving later tab files
                    // unprocessed.
                    List<SleepRecord> sleepRecords = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.TransportFlag.notEq(1)).list();
                    for (SleepRecord sleepRecord : sleepRecords) {
                        sleepRecord.setTransportFlag(1);
                        SleepDaoFactory.sleepDao.update(sleepRecord);
                    }
                    return false;
                } catch (IOException e) {
                    e.printStackTrace();
                    List<SleepRecord> sleepRecords = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.TransportFlag.notEq(1)).list();
                    for (SleepRecord sleepRecord : sleepRecords) {
                        sleepRecord.setTransportFlag(1);
                        SleepDaoFactory.sleepDao.update(sleepRecord);
                    }
                    return false;
                } catch (ParseException e) {
                    List<SleepRecord> sleepRecords = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.TransportFlag.notEq(1)).list();
                    for (SleepRecord sleepRecord : sleepRecords) {
                        sleepRecord.setTransportFlag(1);
                        SleepDaoFactory.sleepDao.update(sleepRecord);
                    }
                    e.printStackTrace();
                    return false;
                } finally {
                    // Runs for every tab file, also on return from a catch, so both streams are
                    // closed even when a copy failed midway.
                    closeQuietly(fileOutputStream);
                    closeQuietly(srcinputstream);
                }
            }
            try {
                // Flags only the session of the last valid record; if the query gives null, the
                // NullPointerException from setTransportFlag is caught and the result is still
                // true.
                SleepRecord sleepRecord = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.eq(sleepid)).unique();
                sleepRecord.setTransportFlag(1);
                SleepDaoFactory.sleepDao.update(sleepRecord);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return true;
        } else {
            // When the directory cannot be listed, every SleepRecord row is flagged through raw
            // SQL and false is returned.
            String sql = "update SleepRecord set TRANSPORT_FLAG = 1";
            SleepDaoFactory.daoSession.getDatabase().execSQL(sql);
            return false;
        }

    }

    /**
     * 获取包含指定字符串的文件列表
     */
    public static String[] getListContainString(String filepath, final String key) {
        File dir = new File(filepath);
        String files[] = dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // Matches the key anywhere in the name, not only as an extension.
                return filename.contains(key);
            }
        });
        return files;
    }

    /**
     * 获取合适的缓冲区大小
     */
    public static int getBufferSize(int length) {
        // Returns 8192 while at least 8192 bytes remain, otherwise the remainder: 20,000 gives
        // 8192, 5,000 gives 5,000.
        int buffersize = 8192;
        int tvalue = length / buffersize;
        if (tvalue == 0) {
            buffersize = length;
        }
        return buffersize;
    }

}
