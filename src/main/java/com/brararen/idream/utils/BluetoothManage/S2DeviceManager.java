/*
 * Drives the S2 pillow's link from scan to a ready state. connect() or reconnect() starts an LE
 * scan filtered to one service, and the scan callback opens a GATT client once the saved MAC shows
 * up. The GATT callback then schedules service discovery, sets up the characteristics and enables
 * notifications. Its descriptor-write step is where command traffic begins: it fills bleManager's
 * queue with the bind or reconnect set and starts the consumer. Link state shared with the rest of
 * the app lives in SnailSleepApplication statics, which the disconnected and error paths reset
 * together with the queue and PillowNotifyHandler's frame counters.
 */
package com.brararen.idream.utils.BluetoothManage;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.pillow.CommandSender;
import com.brararen.idream.ui.pillow.GattSetup;
import com.brararen.idream.ui.pillow.PillowCommands;
import com.brararen.idream.ui.pillow.PillowNotifyHandler;
import com.brararen.idream.utils.ByteUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

/**
 * The S2 pillow's connection (SnailSleepApplication.pillowManager): scans for the bound pillow,
 * connects its GATT on the shared bleScanner, sets up the write/notify characteristics and queues
 * the bind or reconnect commands on bleManager. The handler's message 0 is the receipt timeout
 * that PillowCommandQueue posts before each S2 write, 4 the scan timeout.
 */
@TargetApi(18)
public class S2DeviceManager {

    /** Service the S2 pillow advertises (the one GattSetup reads its notify characteristic from). */
    private static final UUID S2_SCAN_UUID = UUID.fromString("00006666-0000-1000-8000-00805f9b34fb");

    /**
     * Used to open GATT clients and to read the bound MAC and the login user from the preferences.
     */
    private final Context context;
    /** Whether the next connection is a bind (else the reconnect commands are queued). */
    public boolean isBinding = false;
    /** Whether the upgrade rescan is running. */
    public boolean isScanning = false;
    /** Receipt timeouts since the last reply; cleared by every reply. */
    public int retryCount = 0;

    public S2DeviceManager(Context context) {
        this.context = context;
    }

    /** Scans for the bound pillow and connects to it; 5 s timeout. Ignored while a connect runs. */
    public void connect() {
        // connectState 1 means a scan or connect is under way; it returns to 0 on disconnect, GATT
        // error or scan timeout, so a repeated call meanwhile does nothing.
        if (SnailSleepApplication.connectState != 1) {
            // The old client is dropped and the queue emptied before scanning, so no stale command
            // reaches the new link.
            SnailSleepApplication.bleScanner.disconnectGatt();
            SnailSleepApplication.bleManager.reset();
            LogUtils.debug("开始扫描");
            startScan(5000);
            SnailSleepApplication.connectState = 1;
            EventBus.getDefault().post(new BluetoothEvent(BluetoothEventType.DEVICE_CONNECTING));
        }
    }

    /**
     * Connects to the given device. isAutoConnect false first drops the current connection and
     * marks the connection as a bind; an open GATT blocks a new connect.
     */
    public void connect(BluetoothDevice device, boolean isAutoConnect) {
        if (!isAutoConnect) {
            SnailSleepApplication.bleScanner.disconnectGatt();
        }
        if (device != null) {
            LogUtils.debug("准备连接");
            if (SnailSleepApplication.bleScanner.gatt == null) {
                // isBinding changes only when a client is actually opened; onDescriptorWrite reads
                // it later to choose between the bind and reconnect command sets.
                isBinding = !isAutoConnect;
                // With isAutoConnect true the platform keeps trying in the background until the
                // pillow is in range.
                SnailSleepApplication.bleScanner.gatt = device.connectGatt(context, isAutoConnect, gattCallback);
            } else {
                LogUtils.debug("当前已有连接");
            }
        }
    }

    /** Rescans for the bound pillow after a firmware update or a dropped link; 60 s timeout. */
    public void reconnect() {
        // isScanning keeps rescans from overlapping; it is cleared on connect, disconnect, GATT
        // error or scan timeout.
        if (!isScanning) {
            isScanning = true;
            // A rescan always ends in the reconnect command set, never the bind set.
            isBinding = false;
            SnailSleepApplication.bleScanner.disconnectGatt();
            LogUtils.debug("开始扫描");
            startScan(60000);
        }
    }

    /** Queues the S2 information queries (version, battery, alarms, switches, state) and runs them. */
    public void readDeviceInfo() {
        // This only queues and starts; it assumes notifications are already on, unlike the path
        // through onDescriptorWrite.
        SnailSleepApplication.bleManager.queueReconnectCommandsFull();
        SnailSleepApplication.bleManager.startConsumer();
    }

    /** Drops the connection and the queued commands, and tells the screens. */
    public void disconnect() {
        LogUtils.error("断开已连接设备");
        // With no client, nothing happens and no event is posted. Closing and nulling the client
        // is left to onConnectionStateChange when STATE_DISCONNECTED arrives.
        if (SnailSleepApplication.bleScanner.gatt != null) {
            SnailSleepApplication.bleScanner.gatt.disconnect();
            SnailSleepApplication.bleManager.reset();
            BluetoothEvent event = new BluetoothEvent(BluetoothEventType.DEVICE_CONNECT_STATUS);
            event.putInt("DEVICE_CONNECT_STATUS", 1);
            EventBus.getDefault().post(event);
        }
    }

    private void startScan(long timeoutMs) {
        BluetoothAdapter adapter = SnailSleepApplication.bleScanner.bluetoothAdapter;
        // Only advertisers of that service reach scanCallback.
        adapter.startLeScan(new UUID[]{S2_SCAN_UUID}, scanCallback);
        // Message 4 stops the scan if the pillow is not seen within timeoutMs; scanCallback
        // cancels it on a match.
        handler.sendEmptyMessageDelayed(4, timeoutMs);
    }

    /** Connects when the bound pillow's MAC (BING_DEVICE_MAC) is seen; other devices are logged. */
    BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            String mac = PrefsUtils.getString(context, "BING_DEVICE_MAC", "");
            if (device.getAddress().equals(mac)) {
                // The timeout is cancelled first, otherwise message 4 would later post
                // DEVICE_CONNECT_TIMEOUT for a link that did come up.
                handler.removeMessages(4);
                BluetoothAdapter adapter = SnailSleepApplication.bleScanner.bluetoothAdapter;
                adapter.stopLeScan(scanCallback);
                // Any earlier client is closed rather than reused, and isBinding keeps the value
                // set by connect or reconnect.
                if (SnailSleepApplication.bleScanner.gatt != null) {
                    SnailSleepApplication.bleScanner.gatt.close();
                }
                SnailSleepApplication.bleScanner.gatt = adapter.getRemoteDevice(mac).connectGatt(context, false, gattCallback);
            } else {
                LogUtils.debug("device Name：" + device.getName() + ";mac:" + device.getAddress() + ";rssi:" + rssi);
            }
        }
    };

    BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogUtils.error("蓝牙连接状态发生变化：" + status);
            // Any non-success status goes to the else branch, whatever newState is.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                switch (newState) {
                    case BluetoothGatt.STATE_DISCONNECTED:
                        // This is the full teardown. The queue is reset and the consumer paused so
                        // nothing is written to the closed client, and the field is nulled so
                        // connect(device, …) may open a new one.
                        SnailSleepApplication.isNotifyEnabled = false;
                        SnailSleepApplication.isDeviceBound = false;
                        SnailSleepApplication.bleScanner.gattConnected = false;
                        SnailSleepApplication.bleManager.reset();
                        postDisconnected();
                        SnailSleepApplication.bleManager.pauseConsumer();
                        SnailSleepApplication.connectState = 0;
                        retryCount = 0;
                        PillowNotifyHandler.frameIndex = 0;
                        PillowNotifyHandler.frameTotal = 0;
                        gatt.close();
                        SnailSleepApplication.bleScanner.gatt = null;
                        // This also cancels a pending discoverServices runnable if the link drops
                        // within the 1.6 s delay, along with any receipt or scan timeout.
                        handler.removeCallbacksAndMessages(null);
                        isScanning = false;
                        break;
                    case BluetoothGatt.STATE_CONNECTED:
                        SnailSleepApplication.bleScanner.gattConnected = true;
                        isScanning = false;
                        final BluetoothGatt connectedGatt = gatt;
                        // services are discovered 1.6 s after the link comes up
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.debug("服务发现结果：" + connectedGatt.discoverServices());
                            }
                        }, 1600);
                        // Screens only learn that a connection is in progress; commands start
                        // after notifications are enabled.
                        EventBus.getDefault().post(new BluetoothEvent(BluetoothEventType.AUTO_CONNETING));
                        break;
                    // Only the flags are cleared here; the queue and client are handled when
                    // STATE_DISCONNECTED follows.
                    case BluetoothGatt.STATE_DISCONNECTING:
                        SnailSleepApplication.bleScanner.gattConnected = false;
                        SnailSleepApplication.isDeviceBound = false;
                        SnailSleepApplication.isNotifyEnabled = false;
                        break;
                    default:
                        break;
                }
            } else {
                // A failed link cancels the receipt timeout so it cannot fire against it.
                handler.removeMessages(0);
                if (status == 133) {
                    // error 133: the same gatt is kept and reconnected
                    SnailSleepApplication.bleScanner.gatt = gatt;
                    gatt.connect();
                } else {
                    // For other failures, disconnect() resets the queue and posts the status. The
                    // client is then closed and the field nulled so a fresh connect can proceed.
                    disconnect();
                    gatt.close();
                    SnailSleepApplication.bleScanner.gatt = null;
                }
                // Both branches share this cleanup, so after an error 133 the queue is refilled
                // only once discovery and onDescriptorWrite run again.
                SnailSleepApplication.bleManager.reset();
                SnailSleepApplication.bleManager.pauseConsumer();
                SnailSleepApplication.bleScanner.gattConnected = false;
                SnailSleepApplication.isDeviceBound = false;
                PillowNotifyHandler.frameIndex = 0;
                PillowNotifyHandler.frameTotal = 0;
                SnailSleepApplication.connectState = 0;
                isScanning = false;
                postDisconnected();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                GattSetup.initCharacteristics(gatt);
                try {
                    // Blocks the callback thread for 300 ms between setting up the characteristics
                    // and enabling notifications.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                GattSetup.enableNotify(gatt);
                SnailSleepApplication.bleScanner.gatt = gatt;
                SnailSleepApplication.isNotifyEnabled = true;
            } else {
                LogUtils.debug("发现服务失败，准备重启蓝牙");
                // The bind flag is dropped so a later connection queues the reconnect set.
                SnailSleepApplication.isDebugMode = true;
                postDisconnected();
                isBinding = false;
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Reads are only logged; the pillow's answers come in through onCharacteristicChanged.
            byte[] data = characteristic.getValue();
            if (data != null && data.length > 0) {
                LogUtils.debug("oncharacteristic read data：" + ByteUtils.bytesToHexSpaced(data) + "\ndata length：" + data.length);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Write completions go to CommandSender; nothing else in this class reacts to them.
            CommandSender.onWriteResponse(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            PillowNotifyHandler.handleNotify(gatt, characteristic);
        }

        /** Notifications are on: a bind queues the first-connect and bind packets, else the reconnect sync. */
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // operating is cleared before queueing so the consumer started at the end can send.
            SnailSleepApplication.bleManager.operating = false;
            BluetoothEvent searchEvent = new BluetoothEvent(BluetoothEventType.SEARCH_RESULT);
            searchEvent.putString("DEVICE_NAME", gatt.getDevice().getName());
            searchEvent.putString("DEVICE_STATUS", "ACTIVED");
            EventBus.getDefault().post(searchEvent);
            // A bind queues the first-connect commands, then bind packet 3 with the cached device
            // id and bind packet 1 with the login user ("default" when none is saved). isBinding
            // is then reset, so the next connection takes the reconnect path.
            if (isBinding) {
                SnailSleepApplication.bleManager.queueFirstConnectCommandsSafe();
                SnailSleepApplication.bleManager.serviceDiscoveryPending = false;
                String userId = PrefsUtils.getString(context, "LOGIN_USER", "default");
                SnailSleepApplication.bleManager.queueBindCommands(3, SnailSleepApplication.cachedDeviceId);
                SnailSleepApplication.bleManager.queueBindCommands(1, userId);
                isBinding = false;
            } else {
                SnailSleepApplication.bleManager.queueReconnectCommandsFull();
            }
            // The consumer starts on both paths.
            SnailSleepApplication.bleManager.startConsumer();
        }
    };

    /**
     * This is the same event and value 1 that disconnect() posts.
     */
    private void postDisconnected() {
        BluetoothEvent event = new BluetoothEvent(BluetoothEventType.DEVICE_CONNECT_STATUS);
        event.putInt("DEVICE_CONNECT_STATUS", 1);
        EventBus.getDefault().post(event);
    }

    /**
     * The main looper runs the timeouts and the delayed discovery on the main thread, whichever
     * thread posts them.
     */
    public Handler handler = new Handler(android.os.Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // receipt timeout: an OTA packet (code 211) or a read without reply drops the link
                    handler.removeMessages(0);
                    // pendingCommand is the command whose reply is awaited. For example, a write
                    // whose value is at least 5 bytes long with byte 3 equal to (byte) 211 drops
                    // the link, and so does a read (null value).
                    BluetoothCommand pending = SnailSleepApplication.bleManager.pendingCommand;
                    if (pending != null && ((pending.value != null && pending.value.length > 4
                            && pending.value[3] == (byte) 211) || pending.value == null)
                            && SnailSleepApplication.bleScanner.gatt != null) {
                        SnailSleepApplication.bleScanner.gatt.disconnect();
                    }
                    // The count runs up across consecutive timeouts. The sixth makes it 6 > 5,
                    // which disconnects instead of resending; STATE_DISCONNECTED and any reply set
                    // it back to 0.
                    retryCount++;
                    LogUtils.debug("重新请求notification次数：" + retryCount);
                    if (retryCount > 5) {
                        if (SnailSleepApplication.bleScanner.gatt != null) {
                            SnailSleepApplication.bleScanner.gatt.disconnect();
                        }
                    } else if (SnailSleepApplication.isNotifyEnabled) {
                        // the re-request for the lost reply goes ahead of the queue
                        SnailSleepApplication.bleManager.operating = false;
                        SnailSleepApplication.bleManager.enqueueFirst(new BluetoothCommand(GattSetup.writeCharacteristic, 1,
                                PillowCommandQueue.appendChecksum(PillowCommands.timeoutRetransmit)));
                    }
                    break;
                case 4:
                    // scan timeout
                    SnailSleepApplication.bleScanner.bluetoothAdapter.stopLeScan(scanCallback);
                    isScanning = false;
                    // connectState returns to 0 so connect() may scan again.
                    SnailSleepApplication.connectState = 0;
                    EventBus.getDefault().post(new BluetoothEvent(BluetoothEventType.DEVICE_CONNECT_TIMEOUT));
                    break;
                default:
                    break;
            }
        }
    };
}
