/*
 * Pulls audio files from a device over a plain TCP socket on port 9999 and passes them to
 * SleepVoiceImporter. onStartCommand first deletes the dream rows and audio of sleep records not
 * yet transported. It then connects on a worker thread, posts SOCKET_CONNECTED, starts a reader
 * thread and sends the list request. The reader parses a length-prefixed JSON file list, asks for
 * each entry with "getFile:<name>" and stores the reply in the temporary audio directory, retrying
 * an entry when its MD5 differs. The outcome is posted as a RECORD_TRANSPORT_STATE event and
 * signalled with a BLE write; socket, ip, fileList, fileIndex and the start flags are shared by
 * the main thread and both workers.
 */
package com.brararen.idream.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.snailsleep_sdk.file.FileUtils;
import com.brararen.idream.snailsleep_sdk.Utils.FileHashUtils;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.BluetoothManage.BluetoothCommand;
import com.brararen.idream.utils.BluetoothManage.BluetoothEventType;
import com.brararen.idream.utils.BluetoothManage.GattCharacteristics;
import com.brararen.idream.utils.audio.SleepVoiceImporter;
import com.brararen.idream.utils.audio.DreamPathUtils;
import com.brararen.idream.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only started, never bound: onBind throws, so callers pass the device address as the "IP" extra
 * of a startService intent.
 */
public class TcpSocketService extends Service {

    public static String socketTag = "socket";
    private Socket socket = null;
    /**
     * Resolved when the class is first initialised, so the application instance must already
     * exist; it is used only as the context of the restart intent in readFileList.
     */
    private static Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    /**
     * Sent as raw UTF-8 bytes with no terminator or length prefix, so the device must treat what
     * one read returns as one request.
     */
    public static String fileListCommand = "getFileListCommand";
    public static String getFileCommand = "getFile";

    /**
     * Filled by readFileList from the JSON reply, and each element needs a "fileName" string. It
     * stays null when the reply has no begin&&string header, and the download loop is then
     * skipped.
     */
    JSONArray fileList;

    final int port = 9999;
    //点击的枕头IP地址
    String ip = "";
    /**
     * Not set here beyond its initial value; it is only forwarded as an extra when readFileList
     * restarts the service.
     */
    String beginTime = "";
    /**
     * Kept as a field, not a loop local, so receiveFile can step it back by one and make the
     * download loop request the same entry again.
     */
    int fileIndex = 0;
    boolean pendingStart = false;//防止service重复start
    int retries = 0;
    /**
     * Set by readFileList after it restarts the service; the old reader thread checks it, clears
     * it and returns without importing, reporting or stopping.
     */
    private boolean restartRequested = false;

    public TcpSocketService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        // Makes the first onStartCommand after creation run the cleanup and the transfer.
        pendingStart = true;
        // Registration lets PILLOW_IP events update ip while the service lives; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        super.onCreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent e) {
        // Only PILLOW_IP is handled: its "IP" string replaces ip, with the current value as
        // fallback. onStartCommand later overwrites ip from its intent, so an event only affects
        // connects made after that, such as the reconnect in handleClientInput.
        switch (e.getType()) {
            case PILLOW_IP:
                if (SnailSleepApplication.isFirstLaunch)
                    LogUtils.debug("接收到枕头IP地址变更的通知");
                ip = e.getString("IP", ip);
                break;
            default:
                break;
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // pendingStart is set in onCreate or for a list retry, and cleared here. Repeated startService calls on a
        // live instance therefore do not open a second connection or repeat the cleanup.
        if (pendingStart) {
            pendingStart = false;
            // Sleep records whose TransportFlag is not 1 lose their dream rows and audio files
            // before a transfer starts; dream rows are matched by a SleepID equal to the record's
            // begin time.
            List<SleepRecord> unuploadSleepRecords = SleepDaoFactory.sleepDao.queryBuilder()
                    .where(SleepRecordDao.Properties.TransportFlag.notEq(1))
                    .build().list();
            if (unuploadSleepRecords != null) {
                for (SleepRecord sleepRecord : unuploadSleepRecords) {
                    List<dreamRecord> dreamRecords = SleepDaoFactory.dreamRecordDao.queryBuilder()
                            .where(dreamRecordDao.Properties.SleepID.eq(sleepRecord.getBeginTime()))
                            .build().list();
                    for (dreamRecord record : dreamRecords) {
                        // The database row is deleted whether or not the audio file existed.
                        String fileName = DreamPathUtils.getFilePath(record.getDreamData(), record.getDreamID(), record.getSleepID());
                        File file = new File(fileName);
                        if (file.exists()) {
                            if (SnailSleepApplication.isFirstLaunch)
                                LogUtils.debug("删除录音：" + file.getAbsolutePath());
                            file.delete();
                        }
                        SleepDaoFactory.dreamRecordDao.delete(record);
                    }
                }
            }

            if (SnailSleepApplication.isFirstLaunch)
                LogUtils.debug("TcpSocketService is onStartCommand");

            // The intent extra overrides any address received earlier by event.
            ip = intent.getStringExtra("IP");
            //使用异步来创建client socket,不能在主线程创建
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //创建client socket
                        connect();
                        BluetoothEvent event = new BluetoothEvent(BluetoothEventType.SOCKET_CONNECTED);
                        EventBus.getDefault().post(event);
                        // Started before the list request is sent; it blocks in readFileList until
                        // the reply arrives or the 30 second read timeout set in connect expires.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //文件传输，处理socket的输入
                                readFileList();
                                // A restart from inside readFileList hands the work to a new run
                                // of onStartCommand, so this thread must not import or stop the
                                // service.
                                if (restartRequested) {
                                    restartRequested = false;
                                    return;
                                }
                                if (fileList != null) {
                                    // Each entry is requested by name, then handleClientInput
                                    // reads its header and body. On an MD5 mismatch receiveFile
                                    // lowers fileIndex and the increment restores it, so 4 becomes
                                    // 3 and then 4 again and the same file is fetched once more.
                                    for (fileIndex = 0; fileIndex < fileList.length(); fileIndex++) {
                                        try {
                                            JSONObject file = fileList.getJSONObject(fileIndex);
                                            String message = "getFile:" + file.getString("fileName");
                                            sendMessage(message);
                                            handleClientInput();
                                        } catch (JSONException | IOException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
                                            LogUtils.debug("tcp传输错误");
                                            e.printStackTrace();
                                            // Any JSON, socket or header error aborts the remaining files.
                                            // The temporary directory is left in place and the
                                            // service is not stopped on this path.
                                            SnailSleepApplication.logLevel = 2;
                                            BluetoothEvent event = new BluetoothEvent(BluetoothEventType.RECORD_TRANSPORT_STATE);
                                            event.putInt("state", SnailSleepApplication.logLevel);
                                            EventBus.getDefault().post(event);
                                            // A one-byte 0x01 write to service4Characteristic10,
                                            // enqueued and then flushed; the completion path and
                                            // connect failures send the same write.
                                            BluetoothCommand command = new BluetoothCommand(GattCharacteristics.service4Characteristic10, 1, new byte[]{0x01});
                                            SnailSleepApplication.bleManager.enqueue(command);
                                            SnailSleepApplication.bleManager.flush();
                                            return;
                                        }
                                    }
                                }
                                fileIndex = 0;
                                // The importer reads whatever the temporary directory holds,
                                // including files from before a skipped list. The directory is
                                // then deleted whatever the result.
                                boolean result = SleepVoiceImporter.importSleepVoices(SnailSleepApplication.audioTempDir);
                                FileUtils.deleteRecursively(new File(SnailSleepApplication.audioTempDir));
                                if (result) {
                                    LogUtils.debug("tcp传输完成");
                                    // logLevel becomes 0 on success and 2 on failure, and that
                                    // value is posted as the event's "state".
                                    SnailSleepApplication.logLevel = 0;

                                } else {
                                    LogUtils.debug("tcp传输错误");
                                    SnailSleepApplication.logLevel = 2;
                                }
                                BluetoothEvent event = new BluetoothEvent(BluetoothEventType.RECORD_TRANSPORT_STATE);
                                event.putInt("state", SnailSleepApplication.logLevel);
                                EventBus.getDefault().post(event);
                                BluetoothCommand command = new BluetoothCommand(GattCharacteristics.service4Characteristic10, 1, new byte[]{0x01});
                                SnailSleepApplication.bleManager.enqueue(command);
                                SnailSleepApplication.bleManager.flush();
                                stopSelf();
                            }
                        }).start();
                        //发送命令将文件名称列表发过来。
                        sendMessage(fileListCommand);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        // Not sticky: if the process is killed the system does not recreate the service, so a
        // transfer only runs again after a new start.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        LogUtils.debug("TcpSocketService is onDestroy");
        // Closing the socket also makes a read still blocked in a worker thread throw.
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // These application-wide counters are reset here, as in the connect failure path.
        SnailSleepApplication.retryCount = 0;
        SnailSleepApplication.notifyCount = 0;
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * 处理客户端的输入
     *
     * @throws java.io.IOException
     */
    public void handleClientInput() throws IOException {
        //创建输入流用于读取客户端的数据
        DataInputStream input = new DataInputStream(socket.getInputStream());

        System.out.println("*等待客户端输入*");
        // The header must arrive alone and fit in 100 bytes: it comes from a single read, and body
        // bytes in that same read would be parsed as header text instead of written to the file.
        byte[] msgBuf = new byte[100];
        int len = input.read(msgBuf);
        if (len != -1) {
            String remindMessage = new String(msgBuf, 0, len, "UTF-8").trim();
            LogUtils.debug("获取到客户端的信息：" + remindMessage);
            // Expected header: begin&&file&&<name>&&<length>&&<md5>. For
            // "begin&&file&&a.wav&&20000&&<md5>" the file is a.wav with 20000 bytes. Too few
            // fields throw ArrayIndexOutOfBoundsException and a bad length NumberFormatException,
            // and the download loop then aborts.
            String[] remindWord = remindMessage.split("&&");
            if (remindWord[0].equals("begin")) {
                // A second field other than "file" reads nothing more, and the loop goes on to the
                // next entry.
                switch (remindWord[1]) {
                    case "file":
                        String fileName = remindWord[2];
                        int fileLength = Integer.parseInt(remindWord[3]);
                        String fileMd5 = remindWord[4];
                        receiveFile(fileName, fileLength, fileMd5);
                        break;
                }
            } else {
                // Thrown as IOException so the download loop treats it like a socket error and
                // aborts.
                throw new IOException("数据接收错误");
            }
        } else {
            // End of stream opens a new socket. The current entry is not requested again, and the
            // loop moves on to the next one over the new connection.
            connect();
        }
    }


    public void connect() throws IOException {
        LogUtils.errorTagged(socketTag, "准备建立连接");
        try {
            socket = new Socket();
            InetSocketAddress socketAddress = new InetSocketAddress(ip, port);
            socket.connect(socketAddress, 10000);
            // Connecting waits at most 10 seconds. After that, a read throws
            // SocketTimeoutException, an IOException, when 30 seconds pass without data.
            socket.setSoTimeout(30000);
            LogUtils.errorTagged(socketTag, "建立连接：" + socket);
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the error is reported as logLevel 2, the BLE write is sent and the
            // service is stopped before the exception goes back to the caller.
            SnailSleepApplication.retryCount = 0;
            SnailSleepApplication.notifyCount = 0;
            SnailSleepApplication.logLevel = 2;
            BluetoothEvent event = new BluetoothEvent(BluetoothEventType.RECORD_TRANSPORT_STATE);
            event.putInt("state", SnailSleepApplication.logLevel);
            EventBus.getDefault().post(event);
            BluetoothCommand command = new BluetoothCommand(GattCharacteristics.service4Characteristic10, 1, new byte[]{0x01});
            SnailSleepApplication.bleManager.enqueue(command);
            SnailSleepApplication.bleManager.flush();
            stopSelf();
            throw e;
        }
    }


    public void sendMessage(String message) {
        if (socket != null) {
            try {
                DataOutputStream dos = new DataOutputStream(socket
                        .getOutputStream());
                // No terminator is added, so the device must separate messages by what each read
                // returns.
                dos.write(message.getBytes("UTF-8"));
                LogUtils.debugTagged(socketTag, "发送消息：" + message);
            } catch (IOException e) {
                LogUtils.debug("tcp传输错误");
                // A failed write is only logged, and the caller goes on to wait for a reply.
                e.printStackTrace();
            }
        } else {
            // With no socket the failure is reported and the service stopped, but the method still
            // returns normally.
            LogUtils.debug("tcp传输错误");
            SnailSleepApplication.logLevel = 2;
            BluetoothEvent event = new BluetoothEvent(BluetoothEventType.RECORD_TRANSPORT_STATE);
            event.putInt("state", SnailSleepApplication.logLevel);
            EventBus.getDefault().post(event);
            BluetoothCommand command = new BluetoothCommand(GattCharacteristics.service4Characteristic10, 1, new byte[]{0x01});
            SnailSleepApplication.bleManager.enqueue(command);
            SnailSleepApplication.bleManager.flush();
            stopSelf();
        }
    }

    public void receiveFile(String fileName, int fileLength, String fileMd5) throws IOException {
        long recieveCont = 0;
        File parentFile = new File(SnailSleepApplication.audioTempDir);
        if (!parentFile.exists())
            parentFile.mkdirs();
        //只取文件名部分，防止写到临时目录之外
        String filePath = SnailSleepApplication.audioTempDir + "/" + new File(fileName).getName();
        File file = new File(filePath);
        // An older file of the same name is removed before writing.
        if (file.exists()) {
            file.delete();
        }
        //准备将文件内容写到文件中
        FileOutputStream writer = null;
        try {
            //以文件名创建文件
            writer = new FileOutputStream(file);
            //从socket输入流读取数据
            byte[] buf = new byte[1024 * 8];
            // Reads 8 KB chunks until fileLength bytes are counted or the stream ends. For 20000
            // bytes the count goes 8192, 16384, and a 3616-byte read reaches 20000 and breaks.
            while (true) {
                int temp = socket.getInputStream().read(buf);
                // This check stops the loop before any write only when fileLength is 0 or
                // negative, and even then one read happens first and its bytes are dropped.
                if (temp == -1 || fileLength <= recieveCont) {
                    LogUtils.debug("totalLength < recieveCont");
                    break;
                }
                //写入文件
                writer.write(buf, 0, temp);
                recieveCont += temp;
                if (fileLength == recieveCont) {
                    LogUtils.debug("totalLength == recieveCont");
                    break;

                }
            }
            //刷新并关闭文件输出流
            writer.flush();
            writer.close();
            LogUtils.debugTagged(socketTag, "保存文件完成");
        } catch (FileNotFoundException e) {
            LogUtils.debug("tcp传输错误");
            e.printStackTrace();
        } finally {
            if (writer != null)
                writer.close();
        }

        String localMd5 = "";
        try {
            // The hash of the saved file must equal the header's value exactly as a string.
            localMd5 = FileHashUtils.getFileHash(file, 0);
            if (SnailSleepApplication.isFirstLaunch)
                LogUtils.debug("从网络获取的MD5校验串：" + fileMd5 + "\n本机算出的MD5校验串：" + localMd5 + "\n原始文件大小：" + fileLength + "\n目标文件大小：" + (file.length() - 0));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!fileMd5.equals(localMd5)) {
            LogUtils.debug("md5校验失败重新接收");
            if (file.exists())
                file.delete();
            // Stepping back makes the download loop request this entry again on its next pass.
            fileIndex--;
        }
    }


    public void readFileList() {
        try {
            DataInputStream input = new DataInputStream(socket.getInputStream());

            // The first read holds the header begin&&string&&<length> followed directly by the
            // start of the JSON array.
            byte[] msgBuf = new byte[100];
            int len = input.read(msgBuf);
            if (len != -1) {
                if (SnailSleepApplication.isFirstLaunch)
                    LogUtils.debug("读取到前缀字符串");
                // The header ends at the first '['; without one the whole read counts as header.
                // For "begin&&string&&57[{..." headerEnd is 17, the header splits into begin,
                // string and 57, and the JSON starts at byte 17.
                int headerEnd = len;
                for (int i = 0; i < len; i++) {
                    if (msgBuf[i] == '[') {
                        headerEnd = i;
                        break;
                    }
                }
                String remindMessage = new String(msgBuf, 0, headerEnd, "UTF-8");
                String[] remindWord = remindMessage.split("&&");
                // Any other header leaves fileList as it was and reads nothing more.
                if (remindWord[0].equals("begin") && remindWord[1].equals("string")) {
                    String json = "";
                    ByteArrayOutputStream jsonBytes = new ByteArrayOutputStream();
                    jsonBytes.write(msgBuf, headerEnd, len - headerEnd);
                    // readCont counts the JSON bytes already held, and reads go on until it equals
                    // stringLength or the stream ends.
                    int readCont = len - headerEnd;
                    int stringLength = Integer.parseInt(remindWord[2]);
                    while (readCont < stringLength) {
                        LogUtils.debug("*等待客户端输入*");
                        byte[] buf = new byte[1024 * 8];
                        int temp = input.read(buf);
                        readCont += temp;
                        if (temp == -1) {
                            break;
                        }
                        jsonBytes.write(buf, 0, temp);
                        LogUtils.debug("获取到客户端的信息：" + readCont);
                        if (readCont == stringLength) {
                            LogUtils.debug("字符串获取完毕");
                            break;
                        }
                    }
                    // A cut-off or malformed array throws JSONException, caught below, and
                    // fileList keeps its old value.
                    json = jsonBytes.toString("UTF-8");
                    fileList = new JSONArray(json);
                }
            } else {
                LogUtils.debug("tcp传输错误");
                // The intent carries the current ip so the new run reconnects to the same device.
                Intent intent = new Intent();
                intent.putExtra("IP", ip);
                intent.putExtra("beginTime", beginTime);
                intent.setClass(appContext, TcpSocketService.class);
                // pendingStart is set again here, so this start repeats the work on the live
                // instance, and the current reader thread returns without stopping the service.
                restartRequested = true;
                pendingStart = true;
                startService(intent);
            }
        } catch (IOException e) {
            LogUtils.debug("tcp传输错误");
            e.printStackTrace();
        } catch (JSONException e) {
            LogUtils.debug("tcp传输错误");
            e.printStackTrace();
        } catch (NullPointerException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            LogUtils.debug("tcp传输错误");
            e.printStackTrace();
        }
    }
}
