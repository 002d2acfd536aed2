/*
 * Waits for a UDP multicast packet whose text is the logged-in user's id, then hands the sender's
 * IP to TcpSocketService. onStartCommand posts transport state 1 on the EventBus, arms a 15-second
 * timeout on the handler, and starts a thread that joins the group and reads packets until one
 * matches. A match starts TcpSocketService with the IP and beginTime and stops this service. If
 * the timeout fires first, state 2 is posted and the service stops. onDestroy cancels the timeout
 * and closes the socket, which also ends a blocked receive.
 */
package com.brararen.idream.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.SnailApplication;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

import org.greenrobot.eventbus.EventBus;

/**
 * UDP通信服务
 */
public class UdpSocketService extends Service {

    public static String TAG = "socket";
    MulticastSocket ds = null;
    String userid;
    String host = "224.0.0.1";
    int port = 10000;
    public String beginTime;
    /**
     * The Handler binds to the thread that creates the service. Message 1 is the scan timeout.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (SnailApplication.DEBUG)
                Log.d("UPD扫描超时");
            // State 2 means the scan timed out. It is mirrored in
            // SnailApplication.recordTransportState alongside the event.
            SnailApplication.recordTransportState = 2;
            BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.RECORD_TRANSPORT_STATE);
            bluetoothEvent.putExtra("state", 2);
            EventBus.getDefault().post(bluetoothEvent);
            UdpSocketService.this.stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("UdpSocketService is onStartCommand");
        SnailApplication.recordTransportState = 1;
        BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.RECORD_TRANSPORT_STATE);
        bluetoothEvent.putExtra("state", 1);
        EventBus.getDefault().post(bluetoothEvent);
        // The timeout is 15000 ms. If a match stops the service first, onDestroy removes this
        // message so it never fires.
        handler.sendEmptyMessageDelayed(1, 15000);
        beginTime = intent.getStringExtra("beginTime");
        // A repeated start closes the previous socket, which makes the old thread's receive throw
        // so that thread ends. A fresh thread then takes over.
        if (ds != null) {
            ds.close();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The user id is empty when nobody is logged in.
                userid = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "");
                try {
                    ds = new MulticastSocket(port);
                    InetAddress group = InetAddress.getByName(host);
                    ds.joinGroup(group);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    String ip;
                    String data;
                    // 等待内容为当前用户 id 的组播包
                    do {
                        // Any packet longer than 1024 bytes is cut to that size before it is
                        // compared.
                        byte[] buf = new byte[1024];
                        DatagramPacket dp = new DatagramPacket(buf, buf.length);
                        ds.receive(dp);
                        ip = dp.getAddress().getHostAddress();
                        data = new String(dp.getData(), 0, dp.getLength());
                        int port = dp.getPort();
                        Log.e(TAG, "data:" + data + "\n" + "port:" + port + "\n" + "ip:" + ip);
                    } while (!userid.equals(data));

                    Intent intent1 = new Intent();
                    intent1.putExtra("IP", ip);
                    intent1.putExtra("beginTime", beginTime);
                    intent1.setClass(SnailApplication.getApplication(), TcpSocketService.class);
                    // The sender's address and the requested beginTime are forwarded, and this
                    // service stops once the TCP side has been started.
                    UdpSocketService.this.startService(intent1);
                    UdpSocketService.this.stopSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // START_NOT_STICKY means the system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(1);
        if (ds != null) {
            ds.close();
        }
        Log.d("UdpSocketService is onDestroy");
    }
}
