/*
 * Static file helpers: write bytes or a string, either appending or truncating; list a directory's
 * entries; read a whole file into memory; and delete a tree depth first. Failures are swallowed,
 * so writes return false and reads return null instead of throwing.
 */
package com.brararen.idream.snailsleep_sdk.file;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class FileUtils {
    /**
     * Returns true only if the file is writable and the write finishes without an exception.
     */
    public static boolean writeBytes(byte[] bytes, String path, boolean append){
        Log.d("writeFile", "写入文件地址：" + path);
        File file = new File(path);
        RandomAccessFile fd = null;
        boolean isSave = false;
        try{

            if (file.exists()) {
                // With append false, an existing file is deleted and recreated, so the seek below
                // lands at 0 and the file is overwritten.
                if (!append) {
                    file.delete();
                    file.createNewFile();
                }
            }
            else {
                file.createNewFile();
            }

            if (file.canWrite()) {
                fd = new RandomAccessFile(file, "rw");
                // Seeking to the end gives append behaviour; after truncation the length is 0.
                fd.seek(fd.length());
                fd.write(bytes);
                isSave = true;
            }

        }catch (Exception e){
            isSave = false;
        }finally {
            CloseUtils.closeQuietly(fd);
        }
        return isSave;
    }

    /**   * 写字符串到指定的文件   */
    public static boolean writeString(String output, String path, boolean append){
        // getBytes uses the platform default charset.
        return writeBytes(output.getBytes(),path,append);
    }

    /**
     * 获取指定路径下的所有文件列表
     * @param dirString 指定的文件夹
     */
    public static ArrayList<String> listFiles(String dirString){
        // Paths are built as dirString plus "/" plus the name. The list is empty if the path is
        // not a directory or the listing returns null.
        File dir = new File(dirString);
        File[] files = dir.isDirectory() ? dir.listFiles() : null;
        ArrayList<String> fileList = new ArrayList<>();
        if (files != null) {
            for(int i = 0;i < files.length;i++){
                fileList.add(dirString+"/"+files[i].getName());
                Log.d("APP", files[i].getAbsolutePath());
            }
        }
        return fileList;
    }

    /**
     * 读取指定地址在文件的全部内容
     * @param srcPath 需要读取的文件地址
     * @return 文件的内容
     */
    public static byte[] readBytes(String srcPath){
        FileInputStream fis = null;
        try {
            File file = new File(srcPath);
            fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads in 1024-byte chunks until read returns -1.
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            // The stream is closed here, and closed again quietly in finally so that error paths
            // also release it.
            fis.close();
            bos.close();
            return bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(fis);
        }
        return null;
    }

    /**
     * 递归删除文件或文件夹
     */
    public static void deleteRecursively(File fileOrDirectory) {
        // Children are removed first because a directory must be empty before it can be deleted.
        // Paths that are neither a file nor a directory are ignored.
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
            return;
        }
        else if(fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            if(files == null || files.length == 0){
                fileOrDirectory.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
            fileOrDirectory.delete();
        }
    }
}
