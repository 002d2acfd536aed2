/*
 * Storage helpers that report free space on external storage in megabytes and copy app assets into
 * files, either a single file or a directory tree walked recursively. They also copy arbitrary
 * streams into files. Errors are printed or logged and reported as 0 or false instead of being
 * thrown. copyAssetIfAbsent writes through writeStreamToFile, while copyAssetDir recurses into
 * itself.
 */
package com.brararen.idream.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.brararen.idream.snailsleep_sdk.file.CloseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static int getAvailableSdCardMb()
    {
        String sdcard = Environment.getExternalStorageState();
        int sdCardAvaliableMBytes = 0;
        // Returns 0 unless external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(sdcard))
        {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();// block的size
            long blockCount = sf.getBlockCount();// block总数
            long availCount = sf.getAvailableBlocks();// 可用的Block的数量
            LogUtils.debugTagged("","block大小:"+ blockSize +",block数目:"+ blockCount +",总大小:"+blockCount*blockSize/1024+"KB");
            // mbUnits holds kilobytes, and the next step turns them into whole megabytes. For
            // example, 1,000,000 available blocks of 4096 bytes give 4,000,000 KB and then 3906
            // MB.
            long mbUnits = availCount*blockSize/1024; // availCount*blockSize/1024 KB
            LogUtils.debugTagged("","可用的block数目：:"+ availCount +",剩余空间:"+ mbUnits +"KB");
            sdCardAvaliableMBytes = (int)(mbUnits / 1024);  // 单位M
        }
        return sdCardAvaliableMBytes;
    }

    public static void copyAssetIfAbsent( Context ctx, String fileName, String folder )
    {
        try
        {
            // The path is folder joined directly to the asset name with every "dreamtalk" removed.
            // No separator is added, so folder must end with one; asset dreamtalkbg.wav is stored
            // as bg.wav.
            File toWrite = new File(folder + fileName.replace("dreamtalk", ""));
            // An existing file is kept as it is and never overwritten.
            if (!toWrite.exists())
            {
                InputStream is = ctx.getAssets().open(fileName);
                writeStreamToFile(is, toWrite);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1 KB chunks, replacing any existing file contents. Both streams are closed
     * whatever happens, including the caller's input, and true means the whole stream was written.
     */
    public static boolean writeStreamToFile( InputStream input, File file )
    {

        OutputStream output = null;
        try
        {
            output = new FileOutputStream(file);

            byte[] buffer = new byte[1024];

            int read;

            while ( ( read = input.read( buffer, 0, 1024 ) ) != -1 )
            {

                output.write( buffer, 0, read );

            }

            output.close();

            input.close();

            return true;

        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        finally
        {
            CloseUtils.closeQuietly(output);
            CloseUtils.closeQuietly(input);
        }

        return false;
    }

    /*** 递归复制文件夹及文件 * * @param context * @param fromPath 原文件夹 * @param toPath 目标文件夹 * @return 是否操作成功 */
    public static boolean copyAssetDir( Context context, String fromPath, String toPath )
    {
        LogUtils.warnTagged("FileUtils", "copyFiles() inPath:" + fromPath + ", outPath:" + toPath);
        try
        {
            // AssetManager.list returns a directory's entries. An empty array is taken to mean
            // fromPath is a file, so an empty asset directory also goes down the file branch.
            String[] dirs = context.getAssets().list(fromPath);
            if (dirs.length != 0)
            {
                File file = new File(toPath);
                // A plain file standing where the target directory should be is deleted first.
                if (file.isFile())
                {
                    boolean ret = file.delete(); // if the toPath is a file and exists, delete
                    if (!ret)
                    {
                        LogUtils.errorTagged("FileUtils", "delete() FAIL:" + file.getAbsolutePath());
                    }
                }
                if (!file.exists())
                {
                    boolean ret = file.mkdirs();
                    if (!ret)
                    {
                        LogUtils.errorTagged("FileUtils", "mkdirs() FAIL:" + file.getAbsolutePath());
                        return false;
                    }
                }

                boolean ok = true;
                for (String dir : dirs)
                {
                    String subPath = toPath + File.separator;
                    // At the asset root (an empty fromPath), child names are used bare, since
                    // asset paths carry no leading separator.
                    String fromFile = fromPath.equals("") ? fromPath : fromPath + File.separator;
                    // A failing child makes the result false, but the remaining children are still
                    // copied.
                    if (!copyAssetDir( context, fromFile + dir, subPath + dir )) //recursive
                    {
                        ok = false;
                    }
                }
                return ok;
            }
            else
            { // 如果是文件
                FileOutputStream fos = null;
                InputStream is = null;
                try
                {
                    File file = new File(toPath);
                    // An existing target is deleted and recreated. A failed delete or create is
                    // only logged, and the copy below still tries to open the file.
                    if (file.exists())
                    {
                        boolean ret = file.delete(); // if file exists, delete
                        if (!ret)
                        {
                            LogUtils.errorTagged("FileUtils", "delete() FAIL:" + file.getAbsolutePath());
                        }
                    }
                    boolean ret = file.createNewFile();
                    if (!ret)
                    {
                        LogUtils.errorTagged("FileUtils", "createNewFile() FAIL:" + file.getAbsolutePath());
                    }

                    fos = new FileOutputStream(file);
                    is = context.getAssets().open(fromPath);
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    // Reads until read returns 0 or less, which marks the end of the stream.
                    while ((byteCount = is.read(buffer)) > 0)
                    { // 循环从输入流读取 buffer字节
                        fos.write(buffer, 0, byteCount); // 将读取的输入流写入到输出流
                    }
                    fos.flush(); // 刷新缓冲区
                    is.close();
                    fos.close();
                    return true;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return false;
                }
                finally
                {
                    CloseUtils.closeQuietly(is);
                    CloseUtils.closeQuietly(fos);
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
    }

}
