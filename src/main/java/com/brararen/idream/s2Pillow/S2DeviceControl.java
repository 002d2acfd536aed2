/*
 * Scans for the pillow over Bluetooth LE, connects to the bound address, and prepares the link
 * before handing work to the shared command controller. The flow runs from connect, bindConnect or
 * upgradeUpdate, through s2ScanCallback, connectGatt and onConnectionStateChange, then a delayed
 * discoverServices, onServicesDiscovered and finally onDescriptorWrite, which queues the connect
 * or bind commands and starts execution. Most state is static on SnailApplication (connectState,
 * bluetoothMain.bluetoothGatt, serviceDiscovered, commandControler), with bindFlag, startScan and
 * pardonTimes held here. Handler messages carry the timers: 4 ends a scan, 0 re-requests after a
 * reply timeout, and 3 resets connectState. An HTTP callback checks bind status and can start a
 * binding connection.
 */
package com.brararen.idream.s2Pillow;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brararen.idream.BluetoothManage.BleConnectionCompat;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.Command;
import com.brararen.idream.BluetoothManage.CommandControler;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.BluetoothManage.ScanDevice;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.BytesConvert;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.SnailApplication;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The LE APIs used here, startLeScan and connectGatt, first appear at API level 18, so lint is
 * told this class targets that level.
 */
@TargetApi(18)
public class S2DeviceControl {

    /**
     * Used to build BleConnectionCompat and to read cached values such as the login user.
     */
    Context mcontext;

    /**
     * 是否处于绑定流程
     */
    public boolean bindFlag = false;
    /**
     * 是否正在扫描
     */
    public boolean startScan = false;
    /**
     * Counts how many times handler message 0 has been handled; reset on disconnect, and once it
     * passes 5 the link is dropped instead of re-requesting.
     */
    public int pardonTimes = 0;


    public S2DeviceControl(Context mContext) {
        this.mcontext = mContext;

    }


    /**
     * 扫描并连接枕头，5 秒超时
     */
    public void connect() {
        // connectState 1 marks an attempt in progress, so a second call is ignored until a scan
        // timeout (message 4), message 3 or a disconnect with no pending scan sets it back to 0.
        if (SnailApplication.connectState != 1) {
            // The scan only reports devices that advertise this 16-bit service UUID, written in
            // Bluetooth base UUID form.
            UUID s2RevScanUuid = UUID.fromString("00006666-0000-1000-8000-00805f9b34fb");
            //连接之前先断开当前的连接

            SnailApplication.bluetoothMain.disconnectall();
            //清空所有队列；
            SnailApplication.commandControler.deleteAll();

            CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MAC", "");

            Log.d("开始扫描");

            // Message 4 stops the scan after 5 seconds unless s2ScanCallback finds the bound
            // address first and removes it.
            SnailApplication.bluetoothMain.adapter.startLeScan(new UUID[]{s2RevScanUuid}, s2ScanCallback);
            handler.sendEmptyMessageDelayed(4, 5000);
            SnailApplication.connectState = 1;
            BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.DEVICE_CONNECTING);
            EventBus.getDefault().post(bluetoothEvent);

        }
    }

    /**
     * 绑定时扫描并连接枕头，5 秒超时
     */
    public void bindConnect() {
        // Same steps as connect(), except the cache is not read; bindFlag is not changed here, and
        // the scan callback connects without touching it.
        if (SnailApplication.connectState != 1) {
            UUID s2RevScanUuid = UUID.fromString("00006666-0000-1000-8000-00805f9b34fb");
            //连接之前先断开当前的连接

            SnailApplication.bluetoothMain.disconnectall();
            //清空所有队列；
            SnailApplication.commandControler.deleteAll();

            Log.d("开始扫描");

            SnailApplication.bluetoothMain.adapter.startLeScan(new UUID[]{s2RevScanUuid}, s2ScanCallback);
            handler.sendEmptyMessageDelayed(4, 5000);
            SnailApplication.connectState = 1;
            BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.DEVICE_CONNECTING);
            EventBus.getDefault().post(bluetoothEvent);

        }
    }


    /**
     * When isAutoConncet is false the current link is asked to disconnect first, but disconnectall
     * leaves bluetoothGatt set, so a new GATT connection only starts after the disconnect callback
     * has cleared it.
     */
    public void connect(BluetoothDevice device, boolean isAutoConncet) {
        if (!isAutoConncet) {
            SnailApplication.bluetoothMain.disconnectall();
        }
        if (device != null) {
            Log.d("准备连接");

            //如果bluetoothGatt是空的，就可以执行连接，否则就不进行操作
            if (SnailApplication.bluetoothMain.bluetoothGatt == null) {
                //非自动连接时视为绑定流程
                bindFlag = !isAutoConncet;
                // A manual connection counts as binding, so onDescriptorWrite later queues the
                // bind commands instead of the reconnect command.
                SnailApplication.bluetoothMain.bluetoothGatt =
                        new BleConnectionCompat(mcontext).connectGatt(device, isAutoConncet, bluetoothGattCallback);

            } else {
                Log.d("当前已有连接");
            }

        }
    }

    /**
     * 扫描回调：发现已绑定的 MAC 后停止扫描并发起连接
     */

    BluetoothAdapter.LeScanCallback s2ScanCallback = new BluetoothAdapter.LeScanCallback() {
        // Runs for every advertisement that passes the UUID filter; only a device whose address
        // equals the cached BING_DEVICE_MAC is connected, and all others are just logged.
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

            if (device.getName() != null) {
                Log.d(BytesConvert.byte2hex(scanRecord));

            }

            new ScanDevice(device, rssi, device.getAddress(), device.getName());
            String mac = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MAC", "");

            if (device.getAddress().equals(mac)) {
                // Removing the timeout keeps message 4 from stopping the scan or posting
                // DEVICE_CONNECT_TIMEOUT, while connectState stays 1 until the connection settles.
                handler.removeMessages(4);

                SnailApplication.bluetoothMain.adapter.stopLeScan(s2ScanCallback);
                // The device object is rebuilt from the cached address rather than reused from the
                // scan result.
                final BluetoothDevice cDevice = SnailApplication.bluetoothMain.adapter.getRemoteDevice(mac);

                Log.d("构造devices对象");
                // Any earlier GATT client is closed so that only one client is held before the new
                // one is stored.
                if (SnailApplication.bluetoothMain.bluetoothGatt != null)
                    SnailApplication.bluetoothMain.bluetoothGatt.close();

                // autoConnect is false, so this is a direct connection attempt, not a background
                // one.
                SnailApplication.bluetoothMain.bluetoothGatt =
                        new BleConnectionCompat(mcontext).connectGatt(cDevice, false, bluetoothGattCallback);


            } else {
                Log.d("device Name：" + device.getName() + ";mac:" + device.getAddress() + ";rssi:" + rssi);
            }


        }

    };
    /**
     * Handles the bind-status request: a network failure posts DEVICE_CONNECT_STATUS 1, and a
     * reply is routed on its "message" field.
     */
    com.squareup.okhttp.Callback getBindStatusCallaBack = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.DEVICE_CONNECT_STATUS);
            bluetoothEvent.putExtra("DEVICE_CONNECT_STATUS", 1);
            EventBus.getDefault().post(bluetoothEvent);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            String bindStatus = "";

            // The body is read once as a string; OkHttp runs this callback on a background thread,
            // so connect() below is also called from there.
            String resultBind = response.body().string();
            if (SnailApplication.DEBUG) Log.d("服务器返回结果：" + resultBind);
            JSONObject resultJsonBind;
            String message;
            try {
                resultJsonBind = new JSONObject(resultBind);
                message = resultJsonBind.getString("message");
                switch (message) {
                    case "OK":
                        if (SnailApplication.DEBUG) Log.e("OK");
                        JSONObject rObject = resultJsonBind.getJSONObject("result");
                        bindStatus = rObject.getString("bindStatus");
                        SnailApplication.bluetoothMain.connectedDevice.setStatus(bindStatus);
                        // READY, EXPIRED and ACTIVED lead to a binding connection; NOT_ACTIVED
                        // posts a SEARCH_RESULT carrying the status; any other value only stores
                        // the status.
                        switch (bindStatus) {
                            case "READY":
                            case "EXPIRED":
                            case "ACTIVED":
                                if (SnailApplication.DEBUG) Log.d("枕头和用户没有绑定过，可以绑定");
                                bindFlag = true;
                                // Passing false disconnects the current link and marks bindFlag,
                                // so service discovery ends in the bind command sequence.
                                connect(SnailApplication.bluetoothMain.connectedDevice.getDevice(), false);
                                break;
                            case "NOT_ACTIVED":
                                if (SnailApplication.DEBUG) Log.d("枕头不可绑定，原因可能是枕头已经被其他用户绑定");
                                BluetoothEvent bluetoothEventBind = new BluetoothEvent(EventType.SEARCH_RESULT);
                                bluetoothEventBind.putExtra("DEVICE_NAME", SnailApplication.bluetoothMain.connectedDevice.getDevice().getName());
                                bluetoothEventBind.putExtra("DEVICE_STATUS", SnailApplication.bluetoothMain.connectedDevice.getStatus());
                                EventBus.getDefault().post(bluetoothEventBind);
                                break;
                        }

                        break;
                    // For either key error a new access key is requested, then the same
                    // bind-status URL is sent again with this same callback, so a repeated key
                    // error runs this branch again.
                    case "expired-accesskey":
                    case "error-accesskey":
                        if (SnailApplication.DEBUG) Log.e("error-accesskey");
                        String userID = CacheUtils.getString(mcontext, "LOGIN_USER", "");
                        Httputil.getAcessKeyFormNet(mcontext, System.currentTimeMillis(), SnailApplication.DevicesID);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("user", userID);
                        map.put("pillow", SnailApplication.bluetoothMain.connectedDevice.getMac());
                        map.put("device", SnailApplication.DevicesID);
                        String url = Httputil.baseurl + "/snail/v1/userPillow/get/bindStatus" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        Log.d(url);
                        OkHttpClient okHttpClient;
                        okHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());

                        final Request json8 = new Request.Builder().url(url).get().build();
                        okHttpClient.newCall(json8).enqueue(getBindStatusCallaBack);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Guarded by startScan rather than connectState; it does not clear the command queue or set
     * connectState, and it uses a 60-second scan timeout instead of 5.
     */
    public void upgradeUpdate() {
        if (!startScan) {

            startScan = true;
            // Clearing bindFlag makes the connection this scan leads to end in the reconnect
            // command, not in binding.
            bindFlag = false;
            UUID s2RevScanUuid = UUID.fromString("00006666-0000-1000-8000-00805f9b34fb");
            //连接之前先断开当前的连接

            SnailApplication.bluetoothMain.disconnectall();
            CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MAC", "");

            Log.d("开始扫描");

            SnailApplication.bluetoothMain.adapter.startLeScan(new UUID[]{s2RevScanUuid}, s2ScanCallback);
            handler.sendEmptyMessageDelayed(4, 60000);
        }
    }


    BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (SnailApplication.DEBUG) {
                Log.e("蓝牙连接状态发生变化：" + status);
            }
            // Only a successful status is split on newState, whose values 0 to 3 are the
            // platform's disconnected, connecting, connected and disconnecting states.
            if (BluetoothGatt.GATT_SUCCESS == status) {
                switch (newState) {
                    // Full teardown: flags cleared, queue emptied, consumer stopped, failure
                    // status posted, then the client is closed and released.
                    case 0:
                        if (SnailApplication.DEBUG) Log.e("已断开连接：" + gatt.getDevice().getName());
                        SnailApplication.serviceDiscovered = false;
                        SnailApplication.isBleConnected = false;
                        SnailApplication.bluetoothMain.connectedSucess = false;
                        SnailApplication.commandControler.deleteAll();

                        BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.DEVICE_CONNECT_STATUS);
                        bluetoothEvent.putExtra("DEVICE_CONNECT_STATUS", 1);
                        EventBus.getDefault().post(bluetoothEvent);
                        //在断开连接之后，停止命令执行器
                        SnailApplication.commandControler.stopConsumThread();

                        // This resets connectState so connect() and bindConnect() accept a new
                        // attempt, unless a scan started after this disconnect is still pending.
                        final boolean scanPending = handler.hasMessages(4);
                        if (!scanPending) SnailApplication.connectState = 0;
                        // Dropping message 0 stops reply-timeout re-requests from running against
                        // a closed link.
                        handler.removeMessages(0);
                        S2DeviceControl.this.pardonTimes = 0;
                        NotifyRecevier.readedframeCount = 0;
                        NotifyRecevier.frameCount = 0;
                        // Closing and then nulling bluetoothGatt is what lets connect(device, ...)
                        // open a new client later.
                        gatt.close();
                        SnailApplication.bluetoothMain.bluetoothGatt = null;
                        //清空上一次的占用
                        SnailApplication.s2DeviceControl.handler.removeMessages(0);
                        // This also drops pending runnables, including a delayed discoverServices,
                        // but keeps a pending scan timeout and its scan running.
                        if (!scanPending) {
                            SnailApplication.s2DeviceControl.handler.removeCallbacksAndMessages(null);
                            S2DeviceControl.this.startScan = false;
                        } else {
                            // With a scan still pending only message 3 is dropped, so it cannot
                            // reset connectState during that scan.
                            SnailApplication.s2DeviceControl.handler.removeMessages(3);
                        }

                        break;
                    // While connecting, message 3 is removed so it cannot reset connectState in
                    // the middle of the attempt.
                    case 1:
                        handler.removeMessages(3);
                        break;
                    case 2:
                        SnailApplication.bluetoothMain.connectedSucess = true;
                        S2DeviceControl.this.startScan = false;
                        handler.removeMessages(3);
                        if (SnailApplication.DEBUG) Log.e("连接的设备的名称：" + gatt.getDevice().getName());
                        // The callback's gatt is captured in a final local so the delayed runnable
                        // can use it.
                        final BluetoothGatt connectedGatt = gatt;
                        //连接成功后延时 1.6 秒再发现服务
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {


                                boolean result = connectedGatt.discoverServices();
                                Log.d("服务发现结果：" + result);
                            }
                        }, 1600);

                        BluetoothEvent bluetoothEvent1 = new BluetoothEvent(EventType.AUTO_CONNETING);
                        EventBus.getDefault().post(bluetoothEvent1);
                        SnailApplication.bluetoothMain.connectedSucess = true;
                        SnailApplication.reportCount = -1;



                        break;
                    // Disconnecting only clears the flags; the client is kept until the
                    // disconnected state arrives and case 0 closes it.
                    case 3:
                        SnailApplication.bluetoothMain.connectedSucess = false;
                        SnailApplication.isBleConnected = false;
                        SnailApplication.serviceDiscovered = false;
                        SnailApplication.bluetoothMain.connectedSucess = false;
                        break;
                }
            } else {
                // Any non-success status cancels the reply timer before the retry or teardown
                // below.
                handler.removeMessages(0);
                // For status 133 the same client object is kept and reconnected instead of being
                // closed.
                if (status == 133&&gatt!=null) {
                    //返回 ERROR 133 尝试重新连接
                    Log.d("返回 ERROR 133 尝试重新连接");

                    SnailApplication.bluetoothMain.bluetoothGatt = gatt;

                    gatt.connect();
                } else {
                    // disconnectall only acts while bluetoothGatt is set; the client from this
                    // callback is closed and the field cleared.
                    disconnectall();
                    gatt.close();
                    SnailApplication.bluetoothMain.bluetoothGatt = null;
                }

                // These steps run in both branches, so even a 133 retry empties the queue and
                // posts a failure status.
                SnailApplication.commandControler.deleteAll();
                //在断开连接之后，停止命令执行器
                SnailApplication.commandControler.stopConsumThread();
                SnailApplication.bluetoothMain.connectedSucess = false;

                SnailApplication.isBleConnected = false;
                NotifyRecevier.readedframeCount = 0;
                NotifyRecevier.frameCount = 0;
                //通知连接失败
                BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.DEVICE_CONNECT_STATUS);
                bluetoothEvent.putExtra("DEVICE_CONNECT_STATUS", 1);
                EventBus.getDefault().post(bluetoothEvent);

            }
            super.onConnectionStateChange(gatt, status, newState);
        }


        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On success the characteristics are set up first and notifications registered after a
            // short pause; the descriptor write that registration causes leads to
            // onDescriptorWrite.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                SnailApplication.bluetoothMain.connectedSucess = true;

                List<BluetoothGattService> serviceList = gatt.getServices();
                for (int i = 0; i < serviceList.size(); i++) {
                    BluetoothGattService bluetoothGattService = serviceList.get(i);
                    Log.d("服务UUID:" + bluetoothGattService.getUuid());
                }
                S2BleUUID.initBluetoothGattCharacteristic(gatt);
                try {
                    // The 300 ms pause runs on the GATT callback thread, so other callbacks wait
                    // during it.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                S2BleUUID.registerNotify(gatt);

                // The discovered client is stored again so later commands use the one that has its
                // services resolved.
                SnailApplication.bluetoothMain.bluetoothGatt = gatt;

                // serviceDiscovered gates the re-request that handler message 0 queues.
                SnailApplication.serviceDiscovered = true;


            } else {
                // Clearing bindFlag on failure means a later descriptor write will not start
                // binding.
                if (SnailApplication.DEBUG) Log.d("发现服务失败，准备重启蓝牙");
                SnailApplication.serviceDisError = true;
                BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.DEVICE_CONNECT_STATUS);
                bluetoothEvent.putExtra("DEVICE_CONNECT_STATUS", 1);
                EventBus.getDefault().post(bluetoothEvent);

                bindFlag = false;

            }
            super.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            // Read results go to CommandRead, which owns the matching read commands.
            CommandRead.resolveReadResponse(gatt, characteristic, status);

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Write confirmations go to CommandWrite, which decides how the queue continues.
            CommandWrite.resolveWriteResponse(gatt, characteristic, status);


        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Each notification goes to NotifyRecevier, whose frame counters are reset here on
            // every disconnect.
            NotifyRecevier.ResolveNotify(gatt, characteristic);

        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);


        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Any descriptor write completion is taken as notification setup being done and starts
            // command traffic.
            super.onDescriptorWrite(gatt, descriptor, status);
            Log.d("-----------------onDescriptorWrite-----------------------");
            // Clearing isOpreating lets the controller send the next queued command.
            SnailApplication.commandControler.isOpreating = false;
            BluetoothEvent searchEvent = new BluetoothEvent(EventType.SEARCH_RESULT);
            searchEvent.putExtra("DEVICE_NAME", gatt.getDevice().getName());
            searchEvent.putExtra("DEVICE_STATUS", "ACTIVED");
            EventBus.getDefault().post(searchEvent);
            // In binding, the connect command is queued, then command 3 with the device id, then
            // command 1 with the user id, in that order; bindFlag is then cleared so the next link
            // only reconnects.
            if (bindFlag) {
                SnailApplication.commandControler.addS2ConnectCommand();
                Log.d("绑定过程中发现服务完毕后进行的操作");
                SnailApplication.commandControler.wattingBind = false;
                // "default" is used as the user id when no login is cached.
                String userid = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
                SnailApplication.commandControler.addBindOrUnbindCommand(3, SnailApplication.DevicesID);
                SnailApplication.commandControler.addBindOrUnbindCommand(1, userid);
                bindFlag = false;
            } else {
                SnailApplication.commandControler.addS2ReconnectCommand();
            }
            // Starts the consumer that sends the commands just queued.
            SnailApplication.commandControler.exeCommandThread();

        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
        }
    };


    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * this object.
     */
    public Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reply-timeout handling for message 0, which is re-armed elsewhere per command.
                case 0:
                    handler.removeMessages(0);
                    // Disconnects when the current command has no value, or has at least 5 bytes
                    // with its fourth byte equal to the marker compared here, and a client exists;
                    // pardonTimes is still counted afterwards.
                    if (SnailApplication.commandControler.currentCommand != null &&
                            ((SnailApplication.commandControler.currentCommand.value != null && SnailApplication.commandControler.currentCommand.value.length > 4
                                    && (int) SnailApplication.commandControler.currentCommand.value[3] == (byte) 211) || SnailApplication.commandControler.currentCommand.value == null)
                            && SnailApplication.bluetoothMain.bluetoothGatt != null) {
                        //发送回执超时，断开连接
                        SnailApplication.bluetoothMain.bluetoothGatt.disconnect();

                    }
                    pardonTimes++;
                    Log.d("重新请求notification次数：" + pardonTimes);
                    // The count starts at 0 after each disconnect, so handlings 1 to 5 queue a
                    // re-request and the sixth, which makes the count 6, disconnects instead.
                    if (pardonTimes > 5) {
                        //超过5次，断开连接
                        if (SnailApplication.bluetoothMain.bluetoothGatt != null) {
                            SnailApplication.bluetoothMain.bluetoothGatt.disconnect();
                        }
                    } else {
                        if (SnailApplication.serviceDiscovered) {
                            Log.d("设为false");
                            // isOpreating is cleared so the controller is free to send the
                            // re-request at once.
                            SnailApplication.commandControler.isOpreating = false;
                            //停止队列，插入丢包请求
                            Command command = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1, CommandControler.getCrcData(CommandPreLetter.TIMEOUT_REREQUEST));
                            // addCommandFirst puts the re-request ahead of the queued commands,
                            // using data built by CommandControler.getCrcData from
                            // TIMEOUT_REREQUEST.
                            SnailApplication.commandControler.addCommandFirst(command);
                        }

                    }
                    break;

                // Lets a new connect() or bindConnect() attempt start.
                case 3:
                    SnailApplication.connectState = 0;

                    break;
                // Scan timeout: the scan stops, both guards are reset, and DEVICE_CONNECT_TIMEOUT
                // is posted.
                case 4:
                    //扫描超时
                    SnailApplication.bluetoothMain.adapter.stopLeScan(s2ScanCallback);
                    S2DeviceControl.this.startScan = false;
                    SnailApplication.connectState = 0;
                    BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.DEVICE_CONNECT_TIMEOUT);
                    EventBus.getDefault().post(bluetoothEvent);

                    break;

            }

        }
    };

    /**
     * Calls the hidden refresh method through reflection and returns its result; it returns false
     * for a null gatt or when the call throws.
     */
    public boolean refreshDeviceCache(BluetoothGatt gatt) {
        if (gatt != null) {
            BluetoothGatt localBluetoothGatt = gatt;
            try {
                Method localMethod = localBluetoothGatt.getClass().getMethod("refresh");
                if (localMethod != null) {
                    boolean bool = ((Boolean) localMethod.invoke(localBluetoothGatt)).booleanValue();
                    return bool;
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return false;
    }


    /**
     * 断开连接
     */
    public void disconnectall() {
        if (SnailApplication.DEBUG) Log.e("断开已连接设备");
        if (SnailApplication.bluetoothMain.bluetoothGatt != null) {
            SnailApplication.bluetoothMain.bluetoothGatt.disconnect();
            SnailApplication.commandControler.deleteAll();
            BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.DEVICE_CONNECT_STATUS);
            bluetoothEvent.putExtra("DEVICE_CONNECT_STATUS", 1);
            EventBus.getDefault().post(bluetoothEvent);
        }

    }


}
