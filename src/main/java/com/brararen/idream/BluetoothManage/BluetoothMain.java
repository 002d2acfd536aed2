/*
 * Drives Bluetooth LE discovery and GATT connection for the pillow devices. Each entry point
 * (binding scan, scan by stored MAC, upgrade scan, S2 search) sets type, starts its own
 * LeScanCallback and schedules a timeout on the handler. For binding, scanCallback collects
 * devices into scanedDevices, SCANDEVICETIMEOUT picks the strongest one and asks the server for
 * its bind status, and getBindStatusCallaBack then connects. bluetoothGattCallback reacts to
 * connection changes, service discovery and characteristic traffic by handing work to
 * SnailApplication.commandControler and the BleUUID, CommandRead, WriteCommand and NotifyRecevier
 * helpers. stopScan is the common reset, and results reach the UI as BluetoothEvent posts on the
 * default EventBus.
 */
package com.brararen.idream.BluetoothManage;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.BytesConvert;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marked for API 18, the level at which the LE scan and GATT calls used here exist.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothMain {
    /**
     * Context used for the Bluetooth system service, for connectGatt and for the preferences read
     * through CacheUtils.
     */
    android.content.Context mcontext;
    public BluetoothAdapter adapter;
    BluetoothManager bluetoothManager;
    /**
     * The single GATT client field; each connect path overwrites it and close() releases and nulls
     * it, so callers test it for null before calling disconnect.
     */
    public BluetoothGatt bluetoothGatt;
    /**
     * Device picked by the last scan or flow; reConnect and scanLeDeviceByMac reuse its address,
     * and the bind-status callback reads its MAC and stores the returned status on it.
     */
    public ScanDevice connectedDevice = null;
    /**
     * Magnitude of the best RSSI seen so far when the nearest device is picked; it is reset to 100
     * before each scan, so any reading with a magnitude below 100 can win.
     */
    int maxrssi = 100;
    /**
     * Devices heard during the current binding scan, one entry per BluetoothDevice with a running
     * average RSSI; CHECKBLESERVICE sets it to null, and refreshDevice and the timeout handler
     * both allow for that.
     */
    List<ScanDevice> scanedDevices = new ArrayList<>();
    /**
     * True while a bind is in progress: a drop then restarts scanLeDevice, and service discovery
     * queues the connect and bind commands instead of the info command. It is cleared at the end
     * of every onServicesDiscovered.
     */
    public boolean bindFlag = false;
    /**
     * Guards the automatic rescan on disconnect: it is set when a scan starts and cleared by
     * stopScan, so a link lost while a scan runs does not start a second scan.
     */
    boolean isScaning = false;
    /**
     * Number of binding scans restarted after a timeout that found no device; once it reaches 5,
     * an empty timeout posts a search timeout event instead of retrying.
     */
    int scancount = 0;
    /**
     * Set when the link reaches STATE_CONNECTED and cleared on any drop; scanLeDevice reads it to
     * decide whether to tear down the current link first.
     */
    public boolean connectedSucess = false;
    /**
     * Each scan entry point sets it, and successful service discovery resets it to 0; the
     * bind-status callback connects through s2DeviceControl instead of this class when it is 4.
     */
    public int type = 0;  //scan:0 bind:1 scanbymac:2 upgrade:3:s2scanbindedble:4
    /**
     * Separate flag for the MAC scan: scanDeviceByMacCallback connects only while it is true and
     * clears it first, so repeated advertisements of the same pillow lead to one connect.
     */
    boolean scanning = false;
    /**
     * Compared with the last two octets of each scanned address during the S2 search; address
     * AA:BB:CC:DD:EE:FF gives EEFF.
     */
    public String s2DeviceName = "";
    final String TAG = "BluetoothMain";

    /**
     * Takes the adapter from the system BluetoothManager and keeps the context for later
     * connectGatt calls and preference reads.
     */
    public BluetoothMain(Context homeActivity) {
        mcontext = homeActivity;
        connectedDevice = null;
        bluetoothManager = (BluetoothManager) mcontext.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager.getAdapter();
        scanedDevices = new ArrayList<>();
        if (SnailApplication.DEBUG)
            Log.d(adapter.getName() + "" + adapter.getAddress());
    }

    /**
     * 检测蓝牙是否打开
     */
    public boolean isBluetoothOpen() {
        // Reports the adapter's current enabled state; the scan and connect methods in this class
        // do not check it themselves.
        return adapter.isEnabled();
    }

    /**
     * S2 search callback: it matches the last two address octets against s2DeviceName, and on a
     * match records the device, cancels the 30-second S2 timeout, stops scanning and hands the
     * connection to s2DeviceControl with its bindFlag set.
     */
    BluetoothAdapter.LeScanCallback s2ScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device.getName() != null) {
                Log.d(BytesConvert.byte2hex(scanRecord));
            }
            // Splits the colon-separated address; AA:BB:CC:DD:EE:FF yields EEFF as macName, and a
            // non-matching device is only logged.
            String[] macSplits = device.getAddress().split(":");
            String macName = macSplits[4] + macSplits[5];
            ScanDevice scanDevice = new ScanDevice(device, rssi, device.getAddress(), device.getName());
            if (macName.equals(s2DeviceName)) {
                refreshDevice(scanDevice);
                connectedDevice = scanDevice;
                handler.removeMessages(S2SCANDEVICETIMEOUT);
                //s2进行绑定操作
                stopScan();
                SnailApplication.s2DeviceControl.bindFlag = true;
                // An S2 device is connected by s2DeviceControl; bluetoothGatt in this class is not
                // assigned on this path.
                SnailApplication.s2DeviceControl.connect(device, false);
            }
            Log.d("device Name：" + device.getName() + ";mac:" + device.getAddress() + ";rssi:" + rssi);
        }
    };


    /**
     * 固件升级
     */
    BluetoothAdapter.LeScanCallback upgradeCallback = new BluetoothAdapter.LeScanCallback() {
        // Firmware-upgrade scan callback: it accepts only the pillow whose MAC matches the one
        // stored under BING_DEVICE_MAC and opens a GATT link to it through bluetoothGattCallback.
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Bytes 12 to 15 of the advertisement are compared with a fixed id, and bytes 16 to 21
            // carry the pillow's MAC, so arraycopy needs a record of at least 22 bytes.
            byte[] recorduudi = new byte[4];
            System.arraycopy(scanRecord, 12, recorduudi, 0, 4);
            if (Arrays.equals(recorduudi, new byte[]{})) {
                // Cleared as soon as a record with the id is seen, before the MAC check, so a
                // later drop may start the automatic bind rescan.
                isScaning = false;
                byte[] mac = new byte[6];
                System.arraycopy(scanRecord, 16, mac, 0, 6);
                ScanDevice scanDevice = new ScanDevice(device, rssi, BytesConvert.byte2mac(mac), device.getName());
                String bindMac = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MAC", "default");
                if (bindMac.equals(BytesConvert.byte2mac(mac))) {
                    if (SnailApplication.DEBUG)
                        Log.d("");
                    // Scanning stops before the connect; stopScan also disconnects and closes any
                    // existing GATT, so the new connectGatt result becomes the only link.
                    stopScan();
                    try {
                        // Blocks the scan callback's thread for 400 ms between stopping the scan
                        // and connecting.
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // On OPPO phones whose IS_IN_WHITELIST flag is cached true, the address comes
                    // from the stored MAC rewritten by getMac instead of from the scanned device;
                    // if no MAC is stored, no connect is made.
                    if (SysUtils.getBrandInfo().equals("OPPO") && CacheUtils.getBoolean(SnailApplication.getApplication(), "IS_IN_WHITELIST", false)) {
                        String mac1 = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MAC", "");
                        Log.d("绑定的设备MAC地址：" + mac1);
                        if (!TextUtils.isEmpty(mac1)) {
                            BluetoothDevice device1 = adapter.getRemoteDevice(getMac(mac1));
                            bluetoothGatt = device1.connectGatt(mcontext, false, bluetoothGattCallback);
                        }
                    } else {
                        // Otherwise the advertiser's own address is used, not the MAC read from
                        // the record.
                        BluetoothDevice device1 = adapter.getRemoteDevice(scanDevice.getDevice().getAddress());
                        // autoConnect is false, so the stack makes a direct connection attempt and
                        // reports the outcome to bluetoothGattCallback.
                        bluetoothGatt = device1.connectGatt(mcontext, false, bluetoothGattCallback);
                        if (SnailApplication.DEBUG)
                            Log.d("");
                    }
                }
            }
        }
    };

    /**
     * mac扫描
     */
    BluetoothAdapter.LeScanCallback scanDeviceByMacCallback = new BluetoothAdapter.LeScanCallback() {
        // Callback for scanLeDeviceByMac: same record layout and MAC check as the upgrade scan,
        // but it connects only while scanning is true and cancels the 15-second BLECONNECETIMEOUT
        // before stopping the scan.
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            byte[] recorduudi = new byte[4];
            System.arraycopy(scanRecord, 12, recorduudi, 0, 4);
            if (Arrays.equals(recorduudi, new byte[]{})) {
                byte[] mac = new byte[6];
                System.arraycopy(scanRecord, 16, mac, 0, 6);
                ScanDevice scanDevice = new ScanDevice(device, rssi, BytesConvert.byte2mac(mac), device.getName());
                String bindMac = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MAC", "default");
                if (bindMac.equals(BytesConvert.byte2mac(mac))) {
                    // scanning is cleared before the connect, so further advertisements of the
                    // same pillow reaching this callback do not connect a second time.
                    if (scanning) {
                        scanning = false;
                        handler.removeMessages(BLECONNECETIMEOUT);
                        stopScan();
                        try {
                            Thread.sleep(400);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (SysUtils.getBrandInfo().equals("OPPO") && CacheUtils.getBoolean(SnailApplication.getApplication(), "IS_IN_WHITELIST", false)) {
                            String mac1 = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MAC", "");
                            Log.d("绑定的设备MAC地址：" + mac1);
                            if (!TextUtils.isEmpty(mac1)) {
                                BluetoothDevice device1 = adapter.getRemoteDevice(getMac(mac1));
                                bluetoothGatt = device1.connectGatt(mcontext, false, bluetoothGattCallback);
                            }
                        } else {
                            BluetoothDevice device1 = adapter.getRemoteDevice(scanDevice.getDevice().getAddress());
                            bluetoothGatt = device1.connectGatt(mcontext, false, bluetoothGattCallback);
                            if (SnailApplication.DEBUG)
                                Log.d("");
                        }
                    }
                }
                // Logged for every record that carries the id, whether or not it is the bound
                // pillow.
                if (SnailApplication.DEBUG) {
                    Log.e("扫描到的设备：" + device.getName() + "" + BytesConvert.byte2mac(mac) + "" + rssi);
                }
            }
        }
    };
    /**
     * 扫描蓝牙设备call back
     */
    BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        // Binding scan callback: every advertiser whose record carries the id is added to or
        // updated in scanedDevices with its embedded MAC; the choice among them is made later by
        // the SCANDEVICETIMEOUT handler.
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            byte[] recorduudi = new byte[4];
            System.arraycopy(scanRecord, 12, recorduudi, 0, 4);
            if (Arrays.equals(recorduudi, new byte[]{})) {
                byte[] mac = new byte[6];
                System.arraycopy(scanRecord, 16, mac, 0, 6);
                // The ScanDevice keeps the MAC read from the record, which the bind-status request
                // later sends as the pillow value.
                ScanDevice scanDevice = new ScanDevice(device, rssi, BytesConvert.byte2mac(mac), device.getName());
                refreshDevice(scanDevice);
                if (SnailApplication.DEBUG) {
                    Log.e("扫描到的设备：" + device.getName() + "" + BytesConvert.byte2mac(mac) + "" + rssi);
                }
            }
        }
    };

    /**
     * 刷新devices并计算平均值
     *
     * @param device
     */
    public void refreshDevice(ScanDevice device) {
        // Recreates the list if CHECKBLESERVICE set it to null.
        if (scanedDevices == null)
            scanedDevices = new ArrayList<>();
        // On an empty list the device is added here and then matched by the loop below, so its
        // first reading is averaged with itself: -60 stays -60.
        if (scanedDevices.size() == 0) {
            scanedDevices.add(device);
        }
        boolean isadded = false;
        // Matches by BluetoothDevice equality, which compares addresses, and replaces the stored
        // entry with the new one carrying the pairwise average. Readings -70 then -50 give -60,
        // and a third reading of -40 gives -50, so later readings weigh more than in a plain mean;
        // integer division truncates toward zero, so -61 and -60 give -60.
        for (int i = 0; i < scanedDevices.size(); i++) {
            ScanDevice scaneddevice = scanedDevices.get(i);
            BluetoothDevice bluetoothDevice = scaneddevice.getDevice();
            if (bluetoothDevice.equals(device.getDevice())) {
                int averRssi = (device.getRssi() + scaneddevice.getRssi()) / 2;
                device.setRssi(averRssi);
                scanedDevices.set(i, device);
                isadded = true;
            }
        }
        // A device not yet in the list is appended with its raw RSSI.
        if (!isadded) {
            scanedDevices.add(device);
        }
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // Resets every scan mode at once: all four callbacks are stopped whichever one is running,
        // and all four handler timeouts are removed, so a timeout from an earlier flow cannot fire
        // into a new one.
        scanning = false;
        adapter.stopLeScan(scanCallback);
        adapter.stopLeScan(scanDeviceByMacCallback);
        adapter.stopLeScan(upgradeCallback);
        adapter.stopLeScan(s2ScanCallback);
        handler.removeMessages(SCANDEVICETIMEOUT);
        handler.removeMessages(BLECONNECETIMEOUT);
        handler.removeMessages(CHECKBLESERVICE);
        handler.removeMessages(S2SCANDEVICETIMEOUT);
        isScaning = false;
        // Any GATT link is also disconnected and closed, so each entry point that calls stopScan
        // drops the current connection and leaves bluetoothGatt null.
        if (bluetoothGatt != null) {
            Log.e("准备断开设备");
            bluetoothGatt.disconnect();
            close();
        }
        if (SnailApplication.DEBUG)
            Log.e("");
    }


    /**
     * 扫描蓝牙设备
     */
    public void scanLeDevice() {
        // Binding scan entry: after the reset it starts scanCallback and schedules
        // SCANDEVICETIMEOUT for 5 seconds, when the nearest collected device is chosen. Queued
        // commands are deleted because the link they target is dropped.
        SnailApplication.serviceDiscovered = false;
        stopScan();
        SnailApplication.commandControler.deleteAll();
        // type 1 marks a bind scan; bindFlag makes a later disconnect restart this scan and makes
        // service discovery queue the bind commands.
        type = 1;
        if (SnailApplication.DEBUG)
            Log.e("开始扫描设备");
        bindFlag = true;
        maxrssi = 100;
        if (connectedSucess && bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            close();
        }
        // connectedDevice and the device list are cleared so the timeout picks only from this
        // scan's results.
        connectedDevice = null;
        if (scanedDevices != null)
            scanedDevices.clear();
        isScaning = true;
        adapter.startLeScan(scanCallback);
        // Five seconds of collection; a timeout with no device restarts this method until
        // scancount reaches 5.
        handler.sendEmptyMessageDelayed(SCANDEVICETIMEOUT, 5000);
    }

    /**
     * Starts the S2 search for a device whose last two address octets equal deviceName. It does
     * not call stopScan: an existing link is disconnected and its queued commands deleted, while
     * bluetoothGatt stays assigned.
     */
    public void scanS2LeDevice(String deviceName) {
        s2DeviceName = deviceName;
        SnailApplication.serviceDiscovered = false;
        type = 4;
        isScaning = true;
        connectedDevice = null;
        if (scanedDevices != null)
            scanedDevices.clear();
        maxrssi = 100;
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            SnailApplication.commandControler.deleteAll();
        }
        UUID uuid = UUID.fromString("");
        // The scan is filtered by a single service UUID, so only advertisers that list it reach
        // s2ScanCallback.
        adapter.startLeScan(new UUID[]{uuid}, s2ScanCallback);
        // The S2 search gets 30 seconds before S2SCANDEVICETIMEOUT posts a search timeout.
        handler.sendEmptyMessageDelayed(S2SCANDEVICETIMEOUT, 30000);
    }


    /**
     * Message codes for the handler below: the bind-scan timeout, the 15-second connect timeout,
     * the 8-second check after a reconnect, and the S2 search timeout.
     */
    private static final int SCANDEVICETIMEOUT = 1;
    private static final int BLECONNECETIMEOUT = 2;
    private static final int CHECKBLESERVICE = 3;
    private static final int S2SCANDEVICETIMEOUT = 4;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this object, which must therefore have one; all timeouts run on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (SnailApplication.DEBUG)
                Log.d(msg.what + "");
            switch (msg.what) {
                // Ends the bind scan and picks the device whose RSSI has the smallest magnitude,
                // which is the strongest signal.
                case SCANDEVICETIMEOUT:
                    if (SnailApplication.DEBUG)
                        Log.e("");
                    stopScan();
                    if (scanedDevices != null) {
                        for (int i = 0; i < scanedDevices.size(); i++) {
                            ScanDevice device = scanedDevices.get(i);
                            int rssi = device.getRssi();
                            if (SnailApplication.DEBUG)
                                Log.e(device.getDevice().getName() + "" + device.getMac() + "" + rssi);
                            // Example with maxrssi reset to 100: devices at -72, -55 and -80 take
                            // maxrssi to 72 and then 55, and the -55 device is chosen; on a tie
                            // the earlier device stays because the comparison is strict.
                            if (Math.abs(rssi) < Math.abs(maxrssi)) {
                                maxrssi = Math.abs(rssi);
                                connectedDevice = device;
                            }
                        }
                    } else {
                        Log.e("");
                    }
                    if (connectedDevice != null) {
                        // The bind-status request is built on a new thread; its answer arrives
                        // asynchronously in getBindStatusCallaBack, which makes the connection.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String uerID = CacheUtils.getString(mcontext, "LOGIN_USER", "");
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("user", uerID);
                                map.put("pillow", connectedDevice.getMac());
                                map.put("device", SnailApplication.DevicesID);
                                try {
                                    // The query carries the user id, the pillow MAC and this
                                    // phone's device id, encoded by Httputil.getRequestParams.
                                    String url = Httputil.baseurl + "/snail/v1/userPillow/get/bindStatus" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                                    Log.d(url);
                                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                                    Request request = new Request.Builder().url(url).get().build();
                                    httpClient.newCall(request).enqueue(getBindStatusCallaBack);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    } else {
                        // No device found: the scan restarts up to five times in all, and once
                        // scancount has reached 5, each further empty timeout posts
                        // DEVICE_SEARCHING_TIMEOUT.
                        if (scancount < 5) {
                            scanLeDevice();
                            scancount++;
                        } else {
                            BluetoothEvent event = new BluetoothEvent(EventType.DEVICE_SEARCHING_TIMEOUT);
                            EventBus.getDefault().post(event);
                        }
                    }
                    break;
                // The MAC scan or autoConnect attempt did not connect within 15 seconds:
                // everything is stopped and connectState returns to 0 before the connect-timeout
                // event is posted.
                case BLECONNECETIMEOUT:
                    stopScan();
                    SnailApplication.connectState = 0;
                    BluetoothEvent event = new BluetoothEvent(EventType.DEVICE_CONNECT_TIMEOUT);
                    EventBus.getDefault().post(event);
                    break;
                // Fires 8 seconds after reConnect's direct connect unless a connecting or
                // connected state removed it; with the device and list dropped, reConnect falls
                // back to scanLeDeviceByMac.
                case CHECKBLESERVICE:
                    scanedDevices = null;
                    connectedDevice = null;
                    SnailApplication.connectState = 0;
                    reConnect();
                    break;
                // The S2 search found no matching device within 30 seconds.
                case S2SCANDEVICETIMEOUT:
                    if (SnailApplication.DEBUG)
                        Log.e("");
                    stopScan();
                    BluetoothEvent noDeviceEvent = new BluetoothEvent(EventType.DEVICE_SEARCHING_TIMEOUT);
                    EventBus.getDefault().post(noDeviceEvent);
                    break;
            }
        }
    };
    /**
     * 获取绑定状态
     */
    com.squareup.okhttp.Callback getBindStatusCallaBack = new com.squareup.okhttp.Callback() {
        // Result handler for the bind-status request about connectedDevice; OkHttp calls it on its
        // own worker thread, so the connect calls below run there too.
        @Override
        public void onFailure(Request request, IOException e) {
            Log.d(e.toString() + "");
            // A transport failure is reported as BIND_RESULT false, and no retry is made.
            BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.BIND_RESULT);
            bluetoothEvent.putExtra("BIND_RESULT", false);
            EventBus.getDefault().post(bluetoothEvent);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            // The body is read once as a string; a body that is not valid JSON ends in the
            // JSONException catch, where it is only printed and no event is posted.
            String result = response.body().string();
            if (SnailApplication.DEBUG)
                Log.d("" + result);
            try {
                JSONObject resultJson = new JSONObject(result);
                String message = resultJson.getString("message");
                // The top-level message picks the branch: OK carries the status in
                // result.bindStatus, the two access-key messages trigger a key refresh and a
                // repeat of the request, and any other message is ignored.
                switch (message) {
                    case "OK":
                        //正常返回
                        if (SnailApplication.DEBUG)
                            Log.e("");
                        JSONObject bindrsult = resultJson.getJSONObject("result");
                        String bindStatus = bindrsult.getString("bindStatus");
                        if (connectedDevice != null) {
                            connectedDevice.setStatus(bindStatus);
                            // READY, EXPIRED and ACTIVED count as bindable and lead to a
                            // connection; NOT_ACTIVED only reports the status; any other value
                            // does nothing beyond setStatus.
                            switch (bindStatus) {
                                case "READY":
                                case "EXPIRED":
                                case "ACTIVED":
                                    //枕头可绑定
                                    if (SnailApplication.DEBUG)
                                        Log.d("枕头和用户没有绑定过，可以绑定");
                                    // In the S2 flow no search result is posted, and the device
                                    // goes straight to s2DeviceControl.
                                    if (type != 4) {
                                        BluetoothEvent bluetoothEvent2 = new BluetoothEvent(EventType.SEARCH_RESULT);
                                        bluetoothEvent2.putExtra("DEVICE_NAME", connectedDevice.getDevice().getName());
                                        bluetoothEvent2.putExtra("DEVICE_STATUS", connectedDevice.getStatus());
                                        EventBus.getDefault().post(bluetoothEvent2);
                                    }
                                    // This bindFlag makes service discovery queue the bind
                                    // commands; s2DeviceControl's flag is set as well for the S2
                                    // path.
                                    bindFlag = true;
                                    SnailApplication.s2DeviceControl.bindFlag = true;
                                    if (type == 4) {
                                        SnailApplication.s2DeviceControl.connect(connectedDevice.getDevice(), false);
                                    } else {
                                        //裁判oppo
                                        if (SysUtils.getBrandInfo().equals("OPPO") && CacheUtils.getBoolean(SnailApplication.getApplication(), "IS_IN_WHITELIST", false)) {
                                            String mac = connectedDevice.getMac();
                                            if (!TextUtils.isEmpty(mac)) {
                                                BluetoothDevice device1 = adapter.getRemoteDevice(getMac(mac));
                                                bluetoothGatt = device1.connectGatt(mcontext, false, bluetoothGattCallback);
                                            }
                                        } else {
                                            BluetoothDevice device = adapter.getRemoteDevice(connectedDevice.getDevice().getAddress());
                                            bluetoothGatt = device.connectGatt(mcontext, false, bluetoothGattCallback);
                                        }
                                        // A null bluetoothGatt at this point restarts the bind
                                        // scan instead of waiting for a connection.
                                        if (bluetoothGatt != null) {
                                            if (SnailApplication.DEBUG)
                                                Log.e("----开始连接设备" + connectedDevice.name);
                                        } else {
                                            if (SnailApplication.DEBUG)
                                                Log.d("");
                                            scanLeDevice();
                                        }
                                    }
                                    break;
                                case "NOT_ACTIVED":
                                    if (SnailApplication.DEBUG)
                                        Log.d("枕头不可绑定，原因可能是枕头已经被其他用户绑定");
                                    BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.SEARCH_RESULT);
                                    bluetoothEvent.putExtra("DEVICE_NAME", connectedDevice.getDevice().getName());
                                    bluetoothEvent.putExtra("DEVICE_STATUS", connectedDevice.getStatus());
                                    EventBus.getDefault().post(bluetoothEvent);
                                    break;
                            }
                        }
                        break;
                    // On an access-key error a new key is requested and the same query is sent
                    // again with this callback, which repeats for as long as the server answers
                    // with one of these messages.
                    case "error-accesskey":
                    case "expired-accesskey":
                        if (SnailApplication.DEBUG)
                            Log.e("error-accesskey");
                        String uerID = CacheUtils.getString(mcontext, "LOGIN_USER", "");
                        Httputil.getAcessKeyFormNet(mcontext, System.currentTimeMillis(), SnailApplication.DevicesID);
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("user", uerID);
                        map.put("pillow", connectedDevice.getMac());
                        map.put("device", SnailApplication.DevicesID);
                        String url = Httputil.baseurl + "/snail/v1/userPillow/get/bindStatus" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        Log.d(url);
                        OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                        Request request = new Request.Builder().url(url).get().build();
                        httpClient.newCall(request).enqueue(getBindStatusCallaBack);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    //返回扫描到最近的设备
    public ScanDevice getConnectedDevice() {
        // Returns the device chosen by the last scan, or null while a new scan has not picked one
        // yet.
        return connectedDevice;
    }

    /**
     * 断开已连接设备
     */
    public void disconnectall() {
        // Requests a disconnect and deletes queued commands but leaves bluetoothGatt assigned;
        // close() runs later when the disconnected state reaches the GATT callback.
        if (SnailApplication.DEBUG)
            Log.e("断开已连接设备");
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            SnailApplication.commandControler.deleteAll();
        }
    }

    /**
     * 重连设备
     */
    public void reConnect() {
        // A connectState of 1 returns at once; the code in this class only ever sets connectState
        // to 0.
        if (SnailApplication.connectState == 1) {
            return;
        }
        SnailApplication.commandControler.deleteAll();
        if (SnailApplication.DEBUG)
            Log.d("开始进行重连");
        // DEVICE_CONNECTING is posted before any attempt, so the UI shows the connecting state
        // even when the fallback scan is used.
        BluetoothEvent event = new BluetoothEvent(EventType.DEVICE_CONNECTING);
        EventBus.getDefault().post(event);
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
        // With a known device it connects directly; without one it falls back to the stored-MAC
        // scan.
        if (connectedDevice != null) {
            //裁判oppo
            if (SysUtils.getBrandInfo().equals("OPPO") && CacheUtils.getBoolean(SnailApplication.getApplication(), "IS_IN_WHITELIST", false)) {
                String mac = connectedDevice.getMac();
                if (!TextUtils.isEmpty(mac)) {
                    BluetoothDevice device1 = adapter.getRemoteDevice(getMac(mac));
                    bluetoothGatt = device1.connectGatt(mcontext, false, bluetoothGattCallback);
                }
            } else {
                BluetoothDevice device = adapter.getRemoteDevice(connectedDevice.getDevice().getAddress());
                bluetoothGatt = device.connectGatt(mcontext, false, bluetoothGattCallback);
                // Only the non-OPPO path arms the 8-second CHECKBLESERVICE check, which clears the
                // device and retries through scanLeDeviceByMac.
                handler.sendEmptyMessageDelayed(CHECKBLESERVICE, 8000);
            }
        } else {
            scanLeDeviceByMac();
        }
        // The floating view shows a connecting image picked by the cached LANGUAGE: an empty value
        // selects pillow_icon_lianjiezhong and a non-empty one lianjiezhong_yingwen.
        String Language = CacheUtils.getString(mcontext, "LANGUAGE", "");
        if (SnailApplication.floatManager != null) {
            SnailApplication.floatManager.createView();
            if ("".equals(Language)) {
                SnailApplication.floatManager.upImage(R.drawable.pillow_icon_lianjiezhong);
            } else {
                if (Language.equals("")) {
                    SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_fanti);
                } else {
                    SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_yingwen);
                }
            }
        }
    }

    /**
     * mac扫描
     */
    public void scanLeDeviceByMac() {
        // Reconnects to the bound pillow. On whitelisted OPPO phones, with or without a known
        // device, it connects directly to the address built from BING_DEVICE_MAC. Otherwise a
        // known device gets connectGatt with autoConnect true and an unknown one a scan with
        // scanDeviceByMacCallback, and both of these paths arm the 15-second BLECONNECETIMEOUT.
        SnailApplication.serviceDiscovered = false;
        stopScan();
        SnailApplication.commandControler.deleteAll();
        // type 2 marks the MAC scan; bindFlag is left as it was, so discovery after this connect
        // queues the info command unless a bind was pending.
        type = 2;
        if (SnailApplication.DEBUG)
            Log.e("");
        if (connectedDevice != null) {
            BluetoothDevice device = adapter.getRemoteDevice(connectedDevice.getDevice().getAddress());
            if (SysUtils.getBrandInfo().equals("OPPO") && CacheUtils.getBoolean(SnailApplication.getApplication(), "IS_IN_WHITELIST", false)) {
                String mac = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MAC", "");
                Log.d("绑定的设备MAC地址：" + mac);
                if (!TextUtils.isEmpty(mac)) {
                    BluetoothDevice device1 = adapter.getRemoteDevice(getMac(mac));
                    bluetoothGatt = device1.connectGatt(mcontext, false, bluetoothGattCallback);
                }
            } else {
                // autoConnect true lets the stack wait for the pillow to come into range instead
                // of failing fast; BLECONNECETIMEOUT bounds that wait to 15 seconds.
                bluetoothGatt = device.connectGatt(mcontext, true, bluetoothGattCallback);
                handler.sendEmptyMessageDelayed(BLECONNECETIMEOUT, 15 * 1000);
            }
        } else {
            // scanning gates the single connect in scanDeviceByMacCallback and is set only on this
            // path.
            scanning = true;
            if (SysUtils.getBrandInfo().equals("OPPO") && CacheUtils.getBoolean(SnailApplication.getApplication(), "IS_IN_WHITELIST", false)) {
                String mac = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MAC", "");
                Log.d("绑定的设备MAC地址：" + mac);
                if (!TextUtils.isEmpty(mac)) {
                    BluetoothDevice device1 = adapter.getRemoteDevice(getMac(mac));
                    bluetoothGatt = device1.connectGatt(mcontext, false, bluetoothGattCallback);
                }
            } else {
                adapter.startLeScan(scanDeviceByMacCallback);
                handler.sendEmptyMessageDelayed(BLECONNECETIMEOUT, 15 * 1000);
            }
        }
    }

    /**
     * Rebuilds a colon-separated MAC with its first octet replaced by 22 and all letters
     * uppercased: aa:bb:cc:dd:ee:ff becomes 22:BB:CC:DD:EE:FF. Input with fewer than six parts
     * throws ArrayIndexOutOfBoundsException.
     */
    private String getMac(String mac) {
        String[] macBytes = mac.split(":");
        macBytes[0] = "22";
        mac = macBytes[0] + ":" + macBytes[1] + ":" + macBytes[2] + ":" + macBytes[3] + ":" + macBytes[4] + ":" + macBytes[5];
        return mac.toUpperCase();
    }

    /**
     * Reconnects while the firmware is upgraded: the link of the pillow that is rebooting is
     * dropped and the upgrade scan looks for the bound pillow again.
     */
    public void updatereConnect() {
        // disconnectall leaves bluetoothGatt set, and the stopScan inside upgradeScan then
        // disconnects it again and closes it before the upgrade scan starts.
        disconnectall();
        upgradeScan();
    }

    /**
     * 固件升级
     */
    public void upgradeScan() {
        // No timeout is scheduled here, so the upgrade scan runs until a bound pillow is found or
        // stopScan is called; isScaning stops a disconnect during it from starting the bind scan.
        stopScan();
        type = 3;
        if (SnailApplication.DEBUG)
            Log.e("");
        isScaning = true;
        adapter.startLeScan(upgradeCallback);
    }

    /**
     * 蓝牙状态改变回调函数
     */
    BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
        // Shared by every connectGatt call in this class; it turns link events into flag updates,
        // rescans, EventBus posts and command-queue actions.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (SnailApplication.DEBUG)
                Log.e("蓝牙连接状态发生变化：" + status);
            // A non-success status is treated as a lost link, whatever newState says.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        // Connected: both connect timeouts are cancelled, then service discovery
                        // starts and reports back in onServicesDiscovered.
                        handler.removeMessages(CHECKBLESERVICE);
                        handler.removeMessages(BLECONNECETIMEOUT);
                        //连接成功
                        if (SnailApplication.DEBUG)
                            Log.e("连接的设备的名称：" + gatt.getDevice().getName());
                        boolean discoverResult = gatt.discoverServices();
                        if (SnailApplication.DEBUG)
                            Log.d("服务发现结果：" + discoverResult);
                        connectedSucess = true;
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        if (SnailApplication.DEBUG)
                            Log.e("已断开连接：" + gatt.getDevice().getName());
                        // Disconnected: the GATT is closed and queued commands are deleted. During
                        // a bind, with no scan running, the bind scan restarts after a 400 ms
                        // pause, and this branch posts DEVICE_CONNECT_STATUS 1 in every case.
                        SnailApplication.serviceDiscovered = false;
                        close();
                        //连接失败
                        SnailApplication.isBleConnected = false;
                        connectedSucess = false;
                        SnailApplication.commandControler.deleteAll();
                        if (bindFlag && !isScaning) {
                            try {
                                Thread.sleep(400);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            scanLeDevice();
                        }
                        BluetoothEvent event = new BluetoothEvent(EventType.DEVICE_CONNECT_STATUS);
                        event.putExtra("DEVICE_CONNECT_STATUS", 1);
                        EventBus.getDefault().post(event);
                        SnailApplication.connectState = 0;
                        break;
                    // Connecting only cancels the reconnect check, leaving any connect timeout in
                    // place.
                    case BluetoothProfile.STATE_CONNECTING:
                        handler.removeMessages(CHECKBLESERVICE);
                        break;
                    // Disconnecting only clears flags; cleanup waits for the disconnected
                    // callback.
                    case BluetoothProfile.STATE_DISCONNECTING:
                        SnailApplication.isBleConnected = false;
                        SnailApplication.serviceDiscovered = false;
                        connectedSucess = false;
                        SnailApplication.connectState = 0;
                        break;
                }
            } else {
                // The error path mirrors the disconnected case, except that serviceDiscovered and
                // connectState keep their values.
                if (SnailApplication.DEBUG)
                    Log.e("异常断开连接：" + newState);
                close();
                SnailApplication.isBleConnected = false;
                connectedSucess = false;
                SnailApplication.commandControler.deleteAll();
                if (bindFlag && !isScaning) {
                    try {
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    scanLeDevice();
                }
                BluetoothEvent event = new BluetoothEvent(EventType.DEVICE_CONNECT_STATUS);
                event.putExtra("DEVICE_CONNECT_STATUS", 1);
                EventBus.getDefault().post(event);
            }
            super.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (SnailApplication.DEBUG)
                Log.e("已发现服务的status：" + status);
            // On success type returns to 0, and the characteristics are looked up and
            // notifications registered before serviceDiscovered is set.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                type = 0;
                SnailApplication.serviceDisError = false;
                List<BluetoothGattService> services = gatt.getServices();
                if (SnailApplication.DEBUG)
                    Log.e(services.size() + "");
                for (int i = 0; i < services.size(); i++) {
                    BluetoothGattService service = services.get(i);
                    if (SnailApplication.DEBUG)
                        Log.e("已发现服务的UUID：" + service.getUuid());
                }
                BleUUID.initBluetoothGattCharacteristic(gatt);
                BleUUID.registerNotify(gatt);
                SnailApplication.serviceDiscovered = true;
                // During a bind, pending commands run, the connect command is queued, and the bind
                // command is added only if wattingBind was set, otherwise commands are run again.
                // Outside a bind only the info request is queued.
                if (bindFlag) {
                    if (SnailApplication.DEBUG)
                        Log.d("绑定过程中发现服务完毕后进行的操作");
                    //绑定
                    SnailApplication.commandControler.exeCommand();
                    SnailApplication.commandControler.addConnectCommand();
                    if (SnailApplication.commandControler.wattingBind) {
                        SnailApplication.commandControler.wattingBind = false;
                        SnailApplication.commandControler.addBindCommand();
                    } else {
                        SnailApplication.commandControler.exeCommand();
                    }
                } else {
                    //非绑定过程中发现服务完毕后进行的操作
                    if (SnailApplication.DEBUG)
                        Log.d("获取枕头信息");
                    //获取信息
                    SnailApplication.commandControler.addGetInfoCommand();
                }
            } else {
                if (SnailApplication.DEBUG)
                    Log.d("");
                // Failed discovery sets serviceDisError and reports the link as disconnected
                // (status 1) without closing it.
                SnailApplication.serviceDisError = true;
                BluetoothEvent event = new BluetoothEvent(EventType.DEVICE_CONNECT_STATUS);
                event.putExtra("DEVICE_CONNECT_STATUS", 1);
                EventBus.getDefault().post(event);
            }
            // bindFlag is cleared after every discovery, successful or not, so a later drop does
            // not restart the bind scan.
            bindFlag = false;
            super.onServicesDiscovered(gatt, status);
            // The command executor thread is started after each discovery, whichever branch ran.
            SnailApplication.commandControler.exeCommandThread(); //启动命令库
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (SnailApplication.DEBUG)
                Log.e("onCharacteristicRead：" + status);
            // Read results go to CommandRead, write acknowledgements to WriteCommand and
            // notifications to NotifyRecevier; this class itself only logs them.
            CommandRead.resolveReadResponse(gatt, characteristic, status);
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (SnailApplication.DEBUG)
                Log.e("onCharacteristicWrite:" + characteristic.getUuid() + "\nstatus:" + status);
            if (SnailApplication.DEBUG) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (characteristic.getValue() != null)
                        Log.e("data:" + BytesConvert.byte2hex(characteristic.getValue()));
                }
            }
            WriteCommand.resolveWriteResponse(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (SnailApplication.DEBUG)
                Log.e("onCharacteristicChanged");
            NotifyRecevier.ResolveNotify(gatt, characteristic);
            super.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (SnailApplication.DEBUG)
                Log.e("onDescriptorRead");
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (SnailApplication.DEBUG)
                Log.e("onDescriptorWrite");
            super.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            if (SnailApplication.DEBUG)
                Log.e("onReliableWriteCompleted");
            if (SnailApplication.DEBUG)
                Log.e("onCharacteristicWrite status:" + status);
            super.onReliableWriteCompleted(gatt, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            // RSSI reads on a live link are only logged; device choice uses the RSSI delivered by
            // the scan callbacks.
            if (SnailApplication.DEBUG)
                Log.e("onReadRemoteRssi:" + rssi);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (SnailApplication.DEBUG)
                Log.e("" + mtu);
            super.onMtuChanged(gatt, mtu, status);
        }
    };

    /**
     * 关闭gatt
     */
    public void close() {
        // Releases the GATT client and nulls the field, so later null checks skip it and a second
        // call does nothing.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }


}
