/*
 * Drives the phone's Bluetooth LE side of the pillow: scanning for pillows, choosing one, asking
 * the server whether it may be bound, opening a GATT connection and reacting to its callbacks.
 * Four LeScanCallback instances cover open discovery, a scan by MAC suffix, a scan-based reconnect
 * to the stored device and an auto-connect variant, and each hands a found device to connectGatt
 * with the shared gattCallback or to pillowManager. timeoutHandler holds delayed messages 1 to 4
 * that end a search, connect, reconnect or MAC scan, and stopAllScans cancels all of them together
 * with the scans. Fields such as gatt, selectedDevice, scanResults, binding and scanMode carry
 * state between scans, server replies and GATT callbacks, next to static flags on
 * SnailSleepApplication and the command queue in SnailSleepApplication.bleManager. Results reach
 * the UI as BluetoothEvent posts on the default EventBus.
 */
package com.brararen.idream.utils.BluetoothManage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.pillow.BindResultSubscriber;
import com.brararen.idream.utils.ByteUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SysUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BaseView so it can pass itself to BindResultSubscriber and supply the lifecycle
 * subject for the bind-status request. Most log calls are gated by
 * SnailSleepApplication.isFirstLaunch.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class PillowBluetoothManager implements BaseView {
    final String logTag = "BluetoothMain";//调试TAG
    public BluetoothAdapter bluetoothAdapter;//手机的蓝牙适配器
    public BluetoothGatt gatt;//当前连接的gatt
    public BluetoothDeviceInfo selectedDevice = null;//搜索到的设备
    /**
     * Holds the absolute value of the strongest RSSI picked so far in a search. startSearch and
     * startScanForMac reset it to 100, so a reading of -100 or weaker is never picked.
     */
    int minRssi = 100;//最小信号强度
    BluetoothManager bluetoothManager;
    /**
     * One entry per device seen in the current search. Timeout case 3 sets it to null, so readers
     * check for null and addScanResult recreates it.
     */
    List<BluetoothDeviceInfo> scanResults = new ArrayList<>();
    /**
     * Set by startSearch and by a bindable server reply, cleared after service discovery. While it
     * is set and no scan runs, a GATT disconnect or error restarts the search.
     */
    public boolean binding = false;//是否处于绑定过程
    /**
     * Set by startSearch and startScanForMac; cleared by stopAllScans and by autoConnectCallback.
     */
    boolean scanning = false;//是否在搜索中
    /**
     * Raised by the search timeout each time it restarts a search that found nothing; once it
     * reaches 5 the timeout posts DEVICE_SEARCHING_TIMEOUT instead.
     */
    int searchRetryCount = 0;//搜索重试的次数
    /**
     * True after STATE_CONNECTED; false after a disconnect, a disconnecting state or an error
     * status.
     */
    public boolean gattConnected = false;//gatt是否处于连接状态
    public int scanMode = 0;//设备的扫描模式，0为未定义状态，1为发现设备，2为自动连接设备(根据缓存连接)，4为扫描指定MAC的设备
    /**
     * Armed by connectBoundDevice when no device is cached, so reconnectScanCallback connects for
     * the first matching advertisement only; stopAllScans clears it.
     */
    boolean pendingConnect = false;//是否处于待连接状态
    /**
     * Compared against the fifth and sixth address groups joined with no colon, so
     * AA:BB:CC:DD:EE:FF must be given as "EEFF".
     */
    public String targetMac = "";//目标设备的MAC地址（最后两组）
    /**
     * context serves the Bluetooth system service and connectGatt; appContext serves the
     * preference reads.
     */
    private Context context, appContext;
    /**
     * Created once in the constructor and reused as the subscriber for every bind-status request.
     */
    private BindResultSubscriber bindObserver;//用于检测枕头的绑定状态
    //UUID扫描回调
    LeScanCallback uuidScanCallback = new LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
            if (bluetoothDevice.getName() != null) {
                LogUtils.debug(ByteUtils.bytesToHexSpaced(bytes));
            }
            // Joins the fifth and sixth colon-separated groups of the address, e.g.
            // AA:BB:CC:DD:EE:FF gives "EEFF", for comparison with targetMac.
            String addrCache = bluetoothDevice.getAddress().split(":")[4] + bluetoothDevice.getAddress().split(":")[5];
            BluetoothDeviceInfo bluetoothDeviceInfo = new BluetoothDeviceInfo(bluetoothDevice, i, bluetoothDevice.getAddress(), bluetoothDevice.getName());
            // On a match the 30 s MAC-scan timeout is removed and all scans stop (which also
            // disconnects and drops this class's gatt) before the device is passed to
            // pillowManager.connect with isBinding set.
            if (addrCache.equals(targetMac)) {
                addScanResult(bluetoothDeviceInfo);
                selectedDevice = bluetoothDeviceInfo;
                timeoutHandler.removeMessages(4);
                stopAllScans();
                SnailSleepApplication.pillowManager.isBinding = true;
                SnailSleepApplication.pillowManager.connect(bluetoothDevice, false);
            }
            // Runs for every reported advertisement, matching or not.
            LogUtils.debug("device Name：" + bluetoothDevice.getName() + ";mac:" + bluetoothDevice.getAddress() + ";rssi:" + i);
        }
    };
    //自动连接已绑定设备的扫描回调
    LeScanCallback autoConnectCallback = new LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Takes four bytes at offset 12 of the raw advertisement for the comparison below and,
            // when it passes, six bytes at offset 16 as the device address, formatted by
            // BytesConvert.byte2mac.
            byte[] uuidArray = new byte[4];
            System.arraycopy(scanRecord, 12, uuidArray, 0, 4);
            if (Arrays.equals(uuidArray, new byte[]{})) {
                scanning = false;
                byte[] addr = new byte[6];
                System.arraycopy(scanRecord, 16, addr, 0, 6);
                BluetoothDeviceInfo bluetoothDeviceInfo = new BluetoothDeviceInfo(device, rssi, com.brararen.idream.Myutils.BytesConvert.byte2mac(addr), device.getName());
                // Compares the stored BING_DEVICE_MAC, read with "default" as fallback, against
                // the address taken from the advertisement.
                if (PrefsUtils.getString(appContext,"BING_DEVICE_MAC","default").equals(com.brararen.idream.Myutils.BytesConvert.byte2mac(addr)))//判断是否为已绑定设备
                {
                    if (SnailSleepApplication.isFirstLaunch) {
                        LogUtils.debug("");
                    }
                    // Scans stop first, then this callback's thread is blocked for 400 ms before
                    // the connection is opened.
                    stopAllScans();
                    try {
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // On one phone brand with IS_IN_WHITELIST set, the stored MAC is rewritten by
                    // convertToPillowMac and connected to, instead of the scanned device's own
                    // address.
                    if (SysUtils.getBrand().equals("OPPO") && PrefsUtils.getBoolean(appContext,"IS_IN_WHITELIST",false)) {
                        String pillowMac = PrefsUtils.getString(appContext,"BING_DEVICE_MAC","");
                        LogUtils.debug("绑定的设备MAC地址："+pillowMac);
                        if (!TextUtils.isEmpty(pillowMac)) {
                            BluetoothDevice pillowBluetoothDevice = bluetoothAdapter.getRemoteDevice(convertToPillowMac(pillowMac));
                            gatt = pillowBluetoothDevice.connectGatt(context,false,gattCallback);
                        }
                    } else {
                        // Otherwise a BluetoothDevice is fetched for the scanned device's address
                        // and connected with autoConnect false.
                        BluetoothDevice realDevice = bluetoothAdapter.getRemoteDevice(bluetoothDeviceInfo.getDevice().getAddress());
                        gatt = realDevice.connectGatt(context, false, gattCallback);
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.debug("");
                        }
                    }
                }
            }
        }
    };
    /**
     * Used by connectBoundDevice when no device is cached: it waits for an advertisement whose
     * embedded address equals the stored bound MAC.
     */
    LeScanCallback reconnectScanCallback = new LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            byte[] uuidArray = new byte[4];
            System.arraycopy(scanRecord, 12, uuidArray, 0, 4);
            if (Arrays.equals(uuidArray, new byte[]{})) {

                byte[] addr = new byte[6];
                System.arraycopy(scanRecord, 16, addr, 0, 6);
                BluetoothDeviceInfo bluetoothDeviceInfo = new BluetoothDeviceInfo(device, rssi, com.brararen.idream.Myutils.BytesConvert.byte2mac(addr), device.getName());

                // pendingConnect is cleared first so later advertisements from the same device do
                // nothing, and the 15 s connect timeout is removed before the scans stop.
                if (PrefsUtils.getString(appContext,"BING_DEVICE_MAC","default").equals(com.brararen.idream.Myutils.BytesConvert.byte2mac(addr)) && pendingConnect) {
                    pendingConnect = false;
                    timeoutHandler.removeMessages(2);
                    stopAllScans();
                    try {
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (SysUtils.getBrand().equals("OPPO") && PrefsUtils.getBoolean(appContext,"IS_IN_WHITELIST",false)) {
                        String pillowMac = PrefsUtils.getString(appContext,"BING_DEVICE_MAC","");
                        LogUtils.debug("绑定的设备MAC地址："+pillowMac);
                        if (!TextUtils.isEmpty(pillowMac)) {
                            BluetoothDevice pillowBluetoothDevice = bluetoothAdapter.getRemoteDevice(convertToPillowMac(pillowMac));
                            gatt = pillowBluetoothDevice.connectGatt(context,false,gattCallback);
                        }
                    } else {
                        BluetoothDevice realDevice = bluetoothAdapter.getRemoteDevice(bluetoothDeviceInfo.getDevice().getAddress());
                        gatt = realDevice.connectGatt(context, false, gattCallback);
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.debug("");
                        }
                    }
                }
                // Logs every passing advertisement, whether or not it is the bound device.
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.error("扫描到的设备：" + device.getName() + "" + com.brararen.idream.Myutils.BytesConvert.byte2mac(addr) + "" + rssi);
                }
            }
        }
    };
    /**
     * Feeds each passing advertisement to addScanResult; choosing among them is left to timeout
     * message 1 after 5 s.
     */
    LeScanCallback discoverCallback = new LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            byte[] uuidArray = new byte[4];
            System.arraycopy(scanRecord, 12, uuidArray, 0, 4);
            if (Arrays.equals(uuidArray, new byte[]{})) {

                byte[] addr = new byte[6];
                System.arraycopy(scanRecord, 16, addr, 0, 6);
                BluetoothDeviceInfo bluetoothDeviceInfo = new BluetoothDeviceInfo(device, rssi, com.brararen.idream.Myutils.BytesConvert.byte2mac(addr), device.getName());
                addScanResult(bluetoothDeviceInfo);
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.error("扫描到的设备：" + device.getName() + "" + com.brararen.idream.Myutils.BytesConvert.byte2mac(addr) + "" + rssi);
                }
            }
        }
    };
    //超时检测Handler
    Handler timeoutHandler = new Handler() {
        //超时检测主逻辑
        @Override
        public void handleMessage(Message msg) {
            if (SnailSleepApplication.isFirstLaunch) {
                LogUtils.debug(msg.what + "");
            }
            switch (msg.what) {
                case 1:
                    //搜索超时Handler，5s后触发
                    if (SnailSleepApplication.isFirstLaunch) {
                        LogUtils.error("");
                    }
                    stopAllScans();
                    // Picks the entry whose absolute RSSI is below minRssi: with readings -72,
                    // -60, -85 and minRssi 100, -72 is taken (72 < 100), -60 replaces it (60 <
                    // 72), and -85 is skipped (85 > 60).
                    if (scanResults != null) {
                        for (int i = 0; i < scanResults.size(); i++) {
                            BluetoothDeviceInfo bluetoothDeviceInfo = scanResults.get(i);
                            int rssi = bluetoothDeviceInfo.getRssi();
                            if (SnailSleepApplication.isFirstLaunch) {
                                LogUtils.error(bluetoothDeviceInfo.getDevice().getName() + "" + bluetoothDeviceInfo.getName() + "" + rssi);
                            }
                            if (Math.abs(rssi) < Math.abs(minRssi)) {
                                minRssi = Math.abs(rssi);
                                selectedDevice = bluetoothDeviceInfo;
                            }
                        }
                    } else {
                        LogUtils.error("");
                    }
                    // With a pick, the server is asked for its bind status on an io thread and the
                    // reply reaches bindObserver on the main thread. A null observable, which
                    // getBindStatusObservable returns when signing fails, posts BIND_RESULT false
                    // at once.
                    if (selectedDevice != null) {
                        Observable<String> observable = getBindStatusObservable();
                        if (observable != null) {
                            observable
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(RetrofitUtil.<String>getCustomTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                                    .subscribe(bindObserver);
                        } else {
                            LogUtils.debug("");
                            BluetoothEvent event = new BluetoothEvent(BluetoothEventType.BIND_RESULT);
                            event.putBoolean("BIND_RESULT", false);
                            org.greenrobot.eventbus.EventBus.getDefault().post(event);
                        }
                    } else {
                        // With nothing picked, the search restarts while the count is 0 through 4,
                        // five restarts in all, before DEVICE_SEARCHING_TIMEOUT is posted.
                        if (searchRetryCount < 5) {
                            startSearch();
                            searchRetryCount++;
                        } else {
                            BluetoothEvent event = new BluetoothEvent(BluetoothEventType.DEVICE_SEARCHING_TIMEOUT);
                            org.greenrobot.eventbus.EventBus.getDefault().post(event);
                        }
                    }
                    break;
                case 2:
                    //连接超时Handler，15s未连接即取消扫描
                    stopAllScans();
                    SnailSleepApplication.connectState = 0;
                    BluetoothEvent event = new BluetoothEvent(BluetoothEventType.DEVICE_CONNECT_TIMEOUT);
                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                    break;
                case 3:
                    //重连超时Handler，8s未连接即清空缓存的设备并重新连接
                    SnailSleepApplication.connectState = 0;
                    // Clearing selectedDevice makes reconnect fall through to connectBoundDevice,
                    // which scans for the stored MAC instead of retrying the same device;
                    // scanResults is rebuilt lazily by addScanResult.
                    scanResults = null;
                    selectedDevice = null;
                    reconnect();
                    break;
                // The 30 s limit set by startScanForMac ran out without the target suffix being
                // seen.
                case 4:
                    if (SnailSleepApplication.isFirstLaunch) {
                        LogUtils.error("");
                    }
                    stopAllScans();
                    BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.DEVICE_SEARCHING_TIMEOUT);
                    org.greenrobot.eventbus.EventBus.getDefault().post(bluetoothEvent);
            }
        }
    };

    /**
     * initBindObserver runs before the adapter is fetched. The adapter comes from the given
     * context's BLUETOOTH_SERVICE, while appContext is taken from the application instance.
     */
    public PillowBluetoothManager(Context context) {
        appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
        this.context = context;
        initBindObserver();
        selectedDevice = null;
        //初始化蓝牙适配器
        bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        scanResults = new ArrayList<>();
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (SnailSleepApplication.isFirstLaunch) {
            LogUtils.debug(bluetoothAdapter.getName() + "" + bluetoothAdapter.getAddress());
        }
    }

    /**
     * Builds the subscriber for bind-status replies. onResult parses the JSON body and, when its
     * message matches the handled case, stores result.bindStatus as the selected device's tag and
     * branches on it: READY, EXPIRED and ACTIVED mark the pillow as bindable and start connecting,
     * NOT_ACTIVED posts a SEARCH_RESULT carrying the status, and other values do nothing. JSON
     * errors are printed and swallowed.
     */
    private void initBindObserver() {
        bindObserver = new BindResultSubscriber(this) {
            @Override
            protected void onResult(String s) throws Exception {
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug(s + "");
                }
                JSONObject results = null;
                try {
                    results = new JSONObject(s);
                    switch (results.getString("message")) {
                        case "":
                            if (SnailSleepApplication.isFirstLaunch) {
                                LogUtils.error("");
                            }
                            String status = results.getJSONObject("result").getString("bindStatus");
                            // selectedDevice can be cleared by a new search or by the reconnect
                            // timeout while the request runs; the reply is then dropped.
                            if (selectedDevice == null) {
                                return;
                            }
                            selectedDevice.setTag(status);
                            switch (status) {
                                case "READY":
                                case "EXPIRED":
                                case "ACTIVED":
                                    //枕头可绑定
                                    if (SnailSleepApplication.isFirstLaunch) {
                                        LogUtils.debug("枕头和用户没有绑定过，可以绑定");
                                    }
                                    // In MAC-scan mode (4) the UI gets no SEARCH_RESULT here and
                                    // pillowManager.connect opens the link; other modes post the
                                    // result and connect here through gattCallback.
                                    if (scanMode != 4) {
                                        BluetoothEvent event = new BluetoothEvent(BluetoothEventType.SEARCH_RESULT);
                                        event.putString("DEVICE_NAME", selectedDevice.getDevice().getName());
                                        event.putString("DEVICE_STATUS", selectedDevice.getTag());
                                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                                    }
                                    binding = true;
                                    SnailSleepApplication.pillowManager.isBinding = true;
                                    if (scanMode == 4) {
                                        SnailSleepApplication.pillowManager.connect(selectedDevice.getDevice(), false);
                                    } else {
                                        // On the whitelisted brand the selected entry's name goes
                                        // through convertToPillowMac, so it must hold six
                                        // colon-separated groups.
                                        if (SysUtils.getBrand().equals("OPPO") && PrefsUtils.getBoolean(appContext,"IS_IN_WHITELIST",false)) {
                                            String pillowMac = selectedDevice.getName();
                                            if (!TextUtils.isEmpty(pillowMac)) {
                                                BluetoothDevice pillowBluetoothDevice = bluetoothAdapter.getRemoteDevice(convertToPillowMac(pillowMac));
                                                gatt = pillowBluetoothDevice.connectGatt(context,false,gattCallback);
                                            }
                                        } else {
                                            BluetoothDevice realDevice = bluetoothAdapter.getRemoteDevice(selectedDevice.getDevice().getAddress());
                                            gatt = realDevice.connectGatt(context, false, gattCallback);
                                        }
                                        // If connectGatt returned null, discovery starts again
                                        // from scratch.
                                        if (gatt != null) {
                                            if (SnailSleepApplication.isFirstLaunch) {
                                                LogUtils.error("----开始连接设备" + selectedDevice.address);
                                            }
                                        } else {
                                            if (SnailSleepApplication.isFirstLaunch) {
                                                LogUtils.debug("");
                                            }
                                            startSearch();
                                        }
                                    }
                                    break;
                                case "NOT_ACTIVED":
                                    //枕头不可绑定
                                    if (SnailSleepApplication.isFirstLaunch) {
                                        LogUtils.debug("枕头不可绑定，原因可能是枕头已经被其他用户绑定");
                                    }
                                    BluetoothEvent ologBluetoothEvent = new BluetoothEvent(BluetoothEventType.SEARCH_RESULT);
                                    ologBluetoothEvent.putString("DEVICE_NAME", selectedDevice.getDevice().getName());
                                    ologBluetoothEvent.putString("DEVICE_STATUS", selectedDevice.getTag());
                                    org.greenrobot.eventbus.EventBus.getDefault().post(ologBluetoothEvent);
                                    break;
                                default:
                                    break;
                            }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFinish() {

            }

            // Any network or server failure is reported to the UI as BIND_RESULT false.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                LogUtils.debug(e.toString() + "");
                BluetoothEvent event = new BluetoothEvent(BluetoothEventType.BIND_RESULT);
                event.putBoolean("BIND_RESULT", false);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
            }

            // Rebuilds the request from the current selectedDevice and the stored login user.
            @Override
            protected Observable retryRequest() {
                return getBindStatusObservable();
            }
        };
    }

    public boolean isBluetoothEnabled() {//判断蓝牙是否被开启
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Starts a 5 s discovery scan in mode 1. stopAllScans runs first, cancelling pending timeouts
     * and dropping the current gatt; then minRssi, selectedDevice and scanResults are reset so
     * timeout message 1 picks only from this round. binding is set so that a GATT disconnect
     * during the bind flow restarts the search.
     */
    public void startSearch() {//开始发现设备
        SnailSleepApplication.isNotifyEnabled = false;
        stopAllScans();
        SnailSleepApplication.bleManager.reset();
        scanMode = 1;
        if (SnailSleepApplication.isFirstLaunch) {
            LogUtils.error("开始扫描设备");
        }
        binding = true;
        minRssi = 100;
        if (gattConnected && gatt != null) {
            gatt.disconnect();
            closeGatt();
        }
        selectedDevice = null;
        if (scanResults != null) {
            scanResults.clear();
        }
        scanning = true;
        // The unfiltered scan passes every advertisement to discoverCallback until a timeout or
        // stopAllScans ends it.
        bluetoothAdapter.startLeScan(discoverCallback);
        timeoutHandler.sendEmptyMessageDelayed(1, 1000 * 5);
    }

    /**
     * Scans in mode 4 and lets uuidScanCallback connect to the device whose last two address
     * groups equal mac, e.g. "EEFF". Unlike startSearch it does not call stopAllScans first, so
     * other scans and timeouts keep running; the current gatt is disconnected but the reference is
     * kept. Message 4 ends the scan after 30 s.
     */
    public void startScanForMac(String mac) {//扫描指定MAC的设备
        targetMac = mac;
        SnailSleepApplication.isNotifyEnabled = false;
        scanMode = 4;
        scanning = true;
        selectedDevice = null;
        if (scanResults != null) {
            scanResults.clear();
        }
        minRssi = 100;
        if (gatt != null) {
            gatt.disconnect();
            // bleManager is reset only when a gatt existed.
            SnailSleepApplication.bleManager.reset();
        }
        // the service the S2 pillow advertises (the one S2DeviceManager and S2DeviceControl scan for)
        UUID[] uuids = {UUID.fromString("00006666-0000-1000-8000-00805f9b34fb")};
        bluetoothAdapter.startLeScan(uuids, uuidScanCallback);
        timeoutHandler.sendEmptyMessageDelayed(4, 1000 * 30);
    }

    /**
     * Connects to the bound pillow in mode 2. With a cached selectedDevice it connects directly
     * under a 15 s timeout (message 2); without one it sets pendingConnect and scans with
     * reconnectScanCallback under the same timeout. pendingConnect has to be set after
     * stopAllScans, which clears it. On the whitelisted brand both paths connect to the stored MAC
     * via convertToPillowMac instead, with autoConnect false and no timeout.
     */
    public void connectBoundDevice() {//连接已绑定的设备
        SnailSleepApplication.isNotifyEnabled = false;
        stopAllScans();
        SnailSleepApplication.bleManager.reset();
        scanMode = 2;
        if (SnailSleepApplication.isFirstLaunch) {
            LogUtils.error("");
        }
        if (selectedDevice != null) {
            BluetoothDevice realDevice = bluetoothAdapter.getRemoteDevice(selectedDevice.getDevice().getAddress());
            if (SysUtils.getBrand().equals("OPPO") && PrefsUtils.getBoolean(appContext,"IS_IN_WHITELIST",false)) {
                String pillowMac = PrefsUtils.getString(appContext,"BING_DEVICE_MAC","");
                LogUtils.debug("绑定的设备MAC地址："+pillowMac);
                if (!TextUtils.isEmpty(pillowMac)) {
                    BluetoothDevice pillowBluetoothDevice = bluetoothAdapter.getRemoteDevice(convertToPillowMac(pillowMac));
                    gatt = pillowBluetoothDevice.connectGatt(context,false,gattCallback);
                }
            } else {
                // autoConnect true makes Android wait for the device to become available instead
                // of failing the attempt quickly, which is why message 2 bounds the wait.
                gatt = realDevice.connectGatt(context, true, gattCallback);
                timeoutHandler.sendEmptyMessageDelayed(2, 1000 * 15);
            }
        } else {
            pendingConnect = true;
            if (SysUtils.getBrand().equals("OPPO") && PrefsUtils.getBoolean(appContext,"IS_IN_WHITELIST",false)) {
                String pillowMac = PrefsUtils.getString(appContext,"BING_DEVICE_MAC","");
                LogUtils.debug("绑定的设备MAC地址："+pillowMac);
                if (!TextUtils.isEmpty(pillowMac)) {
                    BluetoothDevice pillowBluetoothDevice = bluetoothAdapter.getRemoteDevice(convertToPillowMac(pillowMac));
                    gatt = pillowBluetoothDevice.connectGatt(context,false,gattCallback);
                }
            } else {
                bluetoothAdapter.startLeScan(reconnectScanCallback);
                timeoutHandler.sendEmptyMessageDelayed(2, 1000 * 15);
            }
        }
    }

    //将MAC地址的第一段替换为22并转为大写
    private String convertToPillowMac(String macAddress) {
        // Expects at least six colon-separated groups, fewer throw ArrayIndexOutOfBoundsException,
        // and groups past the sixth are dropped; e.g. "ab:cd:ef:01:23:45" becomes
        // "22:CD:EF:01:23:45".
        String[] macSplit = macAddress.split(":");
        macSplit[0] = "22";
        StringBuilder result = new StringBuilder();
        result.append(macSplit[0]).append(":").append(macSplit[1]).append(":").append(macSplit[2]).append(":").append(macSplit[3]).append(":").append(macSplit[4]).append(":").append(macSplit[5]);
        return result.toString().toUpperCase();
    }

    /**
     * Keeps one entry per BluetoothDevice, replacing a repeat with the new info whose RSSI is the
     * integer mean of old and new, so -70 then -60 stores -65. needAdd becomes true when a match
     * is found, and the entry is appended only while it stays false. An empty list gets the entry
     * first; the loop then matches it against itself and leaves its RSSI unchanged.
     */
    public void addScanResult(BluetoothDeviceInfo bluetoothDeviceInfo) {//向结果列表添加一条扫描到的数据
        if (scanResults == null) {
            scanResults = new ArrayList<>();
        }
        if (scanResults.size() == 0) {
            scanResults.add(bluetoothDeviceInfo);
        }
        boolean needAdd = false;
        for (int i = 0; i < scanResults.size(); i++) {
            BluetoothDeviceInfo oldInfo = scanResults.get(i);
            if (oldInfo.getDevice().equals(bluetoothDeviceInfo.getDevice())) {
                int rssi = (bluetoothDeviceInfo.getRssi() + oldInfo.getRssi()) / 2;
                bluetoothDeviceInfo.setRssi(rssi);
                scanResults.set(i, bluetoothDeviceInfo);
                needAdd = true;
            }
        }
        if (!needAdd) {
            scanResults.add(bluetoothDeviceInfo);
        }
    }

    /**
     * Builds the signed bind-status request from the stored LOGIN_USER, the selected device's name
     * as pillow and the cached device id; selectedDevice must be non-null. Returns null when
     * signing throws UnsupportedEncodingException, which the search timeout turns into BIND_RESULT
     * false.
     */
    public Observable<String> getBindStatusObservable() {
        Observable<String> observable = null;

        try {
            String user = PrefsUtils.getString(context,"LOGIN_USER","");
            HashMap<String, Object> map = new HashMap<>();
            map.put("user", user);
            map.put("pillow", selectedDevice.getName());
            map.put("device", SnailSleepApplication.cachedDeviceId);
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getBindStatus(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * Stops all four scan callbacks and removes timeout messages 1 to 4, so any pending search,
     * connect, reconnect or MAC-scan timeout is dropped. It also disconnects the current gatt and
     * clears the reference without close. pendingConnect is cleared here, which is why
     * connectBoundDevice sets it only afterwards.
     */
    public void stopAllScans() {//停止所有的设备搜索
        pendingConnect = false;
        bluetoothAdapter.stopLeScan(discoverCallback);
        bluetoothAdapter.stopLeScan(reconnectScanCallback);
        bluetoothAdapter.stopLeScan(autoConnectCallback);
        bluetoothAdapter.stopLeScan(uuidScanCallback);
        timeoutHandler.removeMessages(1);
        timeoutHandler.removeMessages(2);
        timeoutHandler.removeMessages(3);
        timeoutHandler.removeMessages(4);
        scanning = false;
        if (gatt != null) {
            LogUtils.error("准备断开设备");
            gatt.disconnect();
            gatt = null;
        }
        if (SnailSleepApplication.isFirstLaunch) {
            LogUtils.error("");
        }
    }

    public BluetoothDeviceInfo getSelectedDevice() {
        return selectedDevice;
    }

    /**
     * Requests a disconnect and resets bleManager but keeps the gatt reference; the
     * STATE_DISCONNECTED branch of gattCallback closes it.
     */
    public void disconnectGatt() {
        if (SnailSleepApplication.isFirstLaunch) {
            LogUtils.error("断开已连接设备");
        }
        if (gatt != null) {
            gatt.disconnect();
            SnailSleepApplication.bleManager.reset();
        }
    }

    /**
     * Does nothing while connectState is 1. Otherwise it posts DEVICE_CONNECTING, disconnects the
     * old gatt without closing it and reconnects: directly to selectedDevice under an 8 s message
     * 3, or through connectBoundDevice when nothing is selected. When message 3 fires it sets
     * connectState to 0, clears selectedDevice and calls this again, so the second attempt scans
     * for the stored MAC under the 15 s timeout.
     */
    public void reconnect() {
        if (SnailSleepApplication.connectState != 1) {
            SnailSleepApplication.bleManager.reset();
            if (SnailSleepApplication.isFirstLaunch) {
                LogUtils.debug("开始进行重连");
            }
            BluetoothEvent event = new BluetoothEvent(BluetoothEventType.DEVICE_CONNECTING);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
            if (gatt != null) {
                gatt.disconnect();
            }
            if (selectedDevice != null) {
                if (SysUtils.getBrand().equals("OPPO") && PrefsUtils.getBoolean(appContext,"IS_IN_WHITELIST",false)) {
                    // The selected entry's name, not its address, is converted here, so it must
                    // hold six colon-separated groups.
                    String pillowMac = selectedDevice.getName();
                    if (!TextUtils.isEmpty(pillowMac)) {
                        BluetoothDevice pillowBluetoothDevice = bluetoothAdapter.getRemoteDevice(convertToPillowMac(pillowMac));
                        gatt = pillowBluetoothDevice.connectGatt(context,false,gattCallback);
                    }
                } else {
                    gatt = bluetoothAdapter.getRemoteDevice(selectedDevice.getDevice().getAddress()).connectGatt(context, false, gattCallback);
                    timeoutHandler.sendEmptyMessageDelayed(3, 1000 * 8);
                }
            } else {
                connectBoundDevice();
            }
        }
    }

    //Gatt回调主方法
    BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // The gatt parameter shadows the field, and closeGatt acts on the field. On GATT_SUCCESS,
        // connected cancels the connect and reconnect timeouts and starts service discovery;
        // disconnected closes the gatt, clears the bound and notify flags, resets bleManager,
        // posts DEVICE_CONNECT_STATUS 1 and sets connectState to 0; connecting cancels only the
        // reconnect timeout. Any other status runs the same cleanup and post but leaves
        // connectState and isNotifyEnabled unchanged.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {//连接状态改变回调
            if (SnailSleepApplication.isFirstLaunch) {
                LogUtils.error("蓝牙连接状态发生变化：" + status);
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                switch (newState) {
                    case BluetoothGatt.STATE_CONNECTED:
                        //gatt连接成功
                        timeoutHandler.removeMessages(2);
                        timeoutHandler.removeMessages(3);
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.error("连接的设备的名称：" + gatt.getDevice().getName());
                        }
                        // gattConnected is set even if discoverServices returns false; the
                        // connection is finished in onServicesDiscovered.
                        boolean discoverSuccess = gatt.discoverServices();
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.debug("服务发现结果：" + discoverSuccess);
                        }
                        gattConnected = true;
                        break;
                    case BluetoothGatt.STATE_DISCONNECTED:
                        //gatt断开连接
                        if (SnailSleepApplication.isFirstLaunch) {
                            LogUtils.error("已断开连接：" + gatt.getDevice().getName());
                        }
                        SnailSleepApplication.isNotifyEnabled = false;
                        closeGatt();
                        SnailSleepApplication.isDeviceBound = false;
                        gattConnected = false;
                        SnailSleepApplication.bleManager.reset();
                        // Restarts discovery after 400 ms only during a bind flow with no scan
                        // running, so a link lost mid-bind searches again; startSearch sets
                        // binding once more.
                        if(binding && !scanning){
                            try {
                                Thread.sleep(400);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            startSearch();
                        }
                        BluetoothEvent disconnectEvent = new BluetoothEvent(BluetoothEventType.DEVICE_CONNECT_STATUS);
                        disconnectEvent.putInt("DEVICE_CONNECT_STATUS", 1);
                        org.greenrobot.eventbus.EventBus.getDefault().post(disconnectEvent);
                        SnailSleepApplication.connectState = 0;
                        break;
                    case BluetoothGatt.STATE_CONNECTING:
                        //gatt正在连接
                        timeoutHandler.removeMessages(3);
                        break;
                    case BluetoothGatt.STATE_DISCONNECTING:
                        //gatt正在断开
                        SnailSleepApplication.isDeviceBound = false;
                        SnailSleepApplication.isNotifyEnabled = false;
                        gattConnected = false;
                        SnailSleepApplication.connectState = 0;
                        break;
                }
            } else {//连接出现异常时的操作
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.error("异常断开连接：" + newState);
                }
                closeGatt();
                SnailSleepApplication.isDeviceBound = false;
                gattConnected = false;
                SnailSleepApplication.bleManager.reset();
                if(binding && !scanning){
                    try {
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    startSearch();
                }
                BluetoothEvent event = new BluetoothEvent(BluetoothEventType.DEVICE_CONNECT_STATUS);
                event.putInt("DEVICE_CONNECT_STATUS", 1);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
            }
            super.onConnectionStateChange(gatt, status, newState);
        }

        // On success it resets scanMode to 0 and clears isDebugMode, then either runs the bind
        // flow on bleManager (flush, post-connect commands, then login commands if a discovery was
        // pending, else another flush) or queues login commands for an already bound pillow. On
        // failure isDebugMode is set and DEVICE_CONNECT_STATUS 1 is posted. Both paths clear
        // binding only afterwards, so the branch still sees it, and both end by starting
        // bleManager's consumer.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {//服务发现结果回调
            if (SnailSleepApplication.isFirstLaunch) {
                LogUtils.error("已发现服务的status：" + status);
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {//服务发现成功，服务正常，成功连接
                scanMode = 0;
                SnailSleepApplication.isDebugMode = false;
                List<BluetoothGattService> gattServiceList = gatt.getServices();
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.error(gattServiceList.size() + "");
                }
                for (int i = 0; i < gattServiceList.size(); i++) {
                    BluetoothGattService service = gattServiceList.get(i);
                    if (SnailSleepApplication.isFirstLaunch) {
                        LogUtils.error("已发现服务的UUID：" + service.getUuid());
                    }
                }
                // Characteristics are bound before notifications are enabled, and isNotifyEnabled
                // is raised only after both calls.
                GattCharacteristics.bindCharacteristics(gatt);
                GattCharacteristics.enableNotifications(gatt);
                SnailSleepApplication.isNotifyEnabled = true;
                if (binding) {//如果此时处于绑定过程
                    if (SnailSleepApplication.isFirstLaunch) {
                        LogUtils.debug("绑定过程中发现服务完毕后进行的操作");
                    }
                    SnailSleepApplication.bleManager.flush();
                    SnailSleepApplication.bleManager.sendPostConnectCommands();
                    if (SnailSleepApplication.bleManager.serviceDiscoveryPending) {
                        SnailSleepApplication.bleManager.serviceDiscoveryPending = false;
                        SnailSleepApplication.bleManager.sendLoginCommandsIfReady();
                    } else {
                        SnailSleepApplication.bleManager.flush();
                    }
                } else {//否则获取枕头信息
                    if (SnailSleepApplication.isFirstLaunch) {
                        LogUtils.debug("获取枕头信息");
                    }
                    SnailSleepApplication.bleManager.queueLoginCommands();
                }

            } else {//服务发现失败，服务不正常，连接失败
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("");
                }
                SnailSleepApplication.isDebugMode = true;
                BluetoothEvent event = new BluetoothEvent(BluetoothEventType.DEVICE_CONNECT_STATUS);
                event.putInt("DEVICE_CONNECT_STATUS", 1);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
            }
            binding = false;
            super.onServicesDiscovered(gatt, status);
            SnailSleepApplication.bleManager.startConsumer();
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {//特征值读取回调
            if (SnailSleepApplication.isFirstLaunch) {
                LogUtils.error("onCharacteristicRead：" + status);
            }
            // Read results, including failed ones, are handed to BluetoothCharacteristicHandler
            // with their status.
            BluetoothCharacteristicHandler.handleReadResult(gatt, characteristic, status);
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {//特征值写入回调
            // The value is logged only on GATT_SUCCESS with a non-null value, but GattManager
            // receives every write result, failures included.
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (SnailSleepApplication.isFirstLaunch) {
                LogUtils.error("onCharacteristicWrite:" + characteristic.getUuid() + "\n" + "status:" + status);
            }
            if (SnailSleepApplication.isFirstLaunch) {
                if (status == BluetoothGatt.GATT_SUCCESS && characteristic.getValue() != null) {
                    LogUtils.error("data:" + ByteUtils.bytesToHexSpaced(characteristic.getValue()));
                }
            }
            GattManager.handleCharacteristicResult(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (SnailSleepApplication.isFirstLaunch) {
                LogUtils.error("onCharacteristicChanged");
            }
            // Every notification from the pillow is routed to GattNotifyDispatcher.
            GattNotifyDispatcher.handleNotify(gatt, characteristic);
            super.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (SnailSleepApplication.isFirstLaunch) {
                LogUtils.error("onDescriptorRead");
            }
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (SnailSleepApplication.isFirstLaunch) {
                LogUtils.error("onDescriptorWrite");
            }
            super.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            if (SnailSleepApplication.isFirstLaunch) {
                LogUtils.error("onReliableWriteCompleted");
            }
            if (SnailSleepApplication.isFirstLaunch) {
                LogUtils.error("onCharacteristicWrite status:" + status);
            }
            super.onReliableWriteCompleted(gatt, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            if (SnailSleepApplication.isFirstLaunch) {
                LogUtils.error("onReadRemoteRssi:" + rssi);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (SnailSleepApplication.isFirstLaunch) {
                LogUtils.error(mtu + "");
            }
            super.onMtuChanged(gatt, mtu, status);
        }

    };

    /**
     * Releases the client with close and clears the field, so the null checks elsewhere see no
     * connection; a second call returns at the null check.
     */
    public void closeGatt() {
        if (gatt == null) {
            return;
        }
        gatt.close();
        gatt = null;
    }

    @Override
    public Activity getActivityContext() {
        return null;
    }

    /**
     * Each call creates a new PublishSubject instead of returning a shared one.
     */
    @Override
    public io.reactivex.subjects.PublishSubject<LifecycleEvent> getLifeSubject() {
        return io.reactivex.subjects.PublishSubject.create();
    }
}
