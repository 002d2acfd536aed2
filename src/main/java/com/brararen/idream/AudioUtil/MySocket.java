/*
 * Connects a TCP client to a given host and port and writes byte arrays to it. conn opens the
 * socket on a new thread and reports the state change through DataCallBack. sendData queues writes
 * onto one worker thread, so it needs a connected socket first.
 */
package com.brararen.idream.AudioUtil;

import com.brararen.idream.Myutils.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plain TCP client. Connecting runs on its own new thread; sending runs on one shared worker thread.
 */
public class MySocket {
    /**
     * This is only a default; the constructor always replaces it.
     */
    int PORT = 9999;                    //服务器端口
    int BUFFER_SIZE = 8 * 1024;         //传输文件缓存区大小
    int COMMAND_BUFFER_SIZE = 100;      //传输命令缓存区大小
    String TAG = "MySocket";
    /**
     * These are the states passed to connectStateChange; conn reports Disconnected to Connected
     * once the socket opens.
     */
    public static int Connected = 1;
    public static int Disconnected = 0;
    DataCallBack dataCallBack;
    String IP;

    Socket socket;

    private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();

    public MySocket(int port, String ip, DataCallBack CallBack) {
        super();
        dataCallBack = CallBack;
        PORT = port;
        IP = ip;
    }

    public interface DataCallBack {
        void receiveData(byte[] data);

        void connectStateChange(int oldState, int newState);
    }

    //启动连接
    public void conn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new Socket(IP, PORT);
                    Log.e(TAG, "建立连接：" + socket);
                    // The callback runs on the connecting thread, not the caller's. A failed
                    // connect only prints the stack trace and fires no callback.
                    dataCallBack.connectStateChange(Disconnected, Connected);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //关闭连接
    public void stopService() {
        Log.d("关闭Socket服务");
        try {
            // Needs the socket from a completed conn, since the field stays null until then.
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //接收服务端数据
    private void startReader() {
        try {
            DataInputStream reader = new DataInputStream(socket.getInputStream());
            while (true) {
                Log.d("*等待服务端输入*");
                byte[] buf = new byte[BUFFER_SIZE];
                // A return of -1 means the server closed the stream, which ends the loop. Each
                // pass reads into a new BUFFER_SIZE array.
                if (reader.read(buf) == -1)
                    break;
                dataCallBack.receiveData(buf);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //向服务端发送数据
    public void sendData(final byte[] data, final int length) {
        // Sends run one at a time on a single worker thread, in the order they were called.
        sendExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream writer = socket.getOutputStream();
                    // A length of 0 writes the whole array; any other value writes only its first
                    // length bytes.
                    if (length == 0) {
                        writer.write(data);
                    } else {
                        writer.write(data, 0, length);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
