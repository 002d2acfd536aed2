package com.brararen.idream;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Stands in for the smart pillow, the Bluetooth device that the app's pillow code talks to (the
 * pillow itself is hardware and is not rebuilt). Under Robolectric's Bluetooth shadows it plays
 * the device side of the protocol that the app's own writers and parsers speak
 * (ui/pillow/PillowCommands, CommandSender, PillowNotifyHandler, GattSetup,
 * utils/BluetoothManage/PillowCommandQueue, S2DeviceManager, PillowBluetoothManager): it
 * advertises to the app's LE scans while a scan runs, accepts the GATT connection, offers the
 * write service 7777/8877 and the notify service 6666/8888 (with its 2902 descriptor), and answers
 * every frame the app writes with the notify frame the app's parser reads, worked out from state
 * it keeps (what the app set is what it reports back). GATT callbacks reach the app on the main
 * looper, as the platform delivers them.
 *
 * Frames the app writes: BE A5 len code payload... xor(len..end). Frames it sends back:
 * counter code payload... xor(code..payload), the counter going up by one per frame.
 *
 * Turned on for a run of the start by the system property {@code idream.pillow} (S2 or S1):
 * {@link #installIfAsked()}.
 */
public final class PillowStandIn {

    public static final String PROPERTY = "idream.pillow";

    static final UUID WRITE_SERVICE = UUID.fromString("00007777-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE_CHARACTERISTIC = UUID.fromString("00008877-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY_SERVICE = UUID.fromString("00006666-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY_CHARACTERISTIC = UUID.fromString("00008888-0000-1000-8000-00805f9b34fb");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static PillowStandIn current;

    public final String model;
    /** The pillow's LE address; its last two groups are the name shown on the pillow (A1B2). */
    public final String address;
    /** The code on the pillow, the last two address groups: what the app scans for. */
    public final String code;
    /** The speaker's classic address (first group 11; the app turns it into the LE address). */
    public final String speakerAddress;

    // state the pillow keeps
    String boundUser;
    String boundPhone;
    int battery = 86;
    boolean charging;
    int versionMajor = 1, versionMinor = 8;
    final int hardwareMajor = 1, hardwareMinor = 0;
    volatile boolean sleeping;
    boolean speakerConnected;
    boolean speakerPaired;
    boolean wifiConnected;
    int natureId;
    boolean naturePlaying;
    int ring = -1;
    int switches = 3;
    final Map<Integer, Integer> volumes = new HashMap<>();
    /** alarm id -> {flag (0x80 on), hour, minute, second, weekday mask, smart minutes}. */
    final Map<Integer, int[]> alarms = new HashMap<>();
    /** The pillow's clock: the phone time it was set to, and when. */
    long clockSetAt = -1, clockValue;
    /** Nights stored on the pillow, oldest first; each the bytes of its report file. */
    final List<byte[]> nights = new ArrayList<>();
    private ByteArrayOutputStream night;
    private final Map<Integer, ByteArrayOutputStream> chunks = new HashMap<>();
    String wifiSsid, wifiPassword;
    /** The firmware image as its frames arrive (placed by their numbers), and which have come. */
    private byte[] firmwareImage = new byte[0];
    private final java.util.BitSet firmwareFrames = new java.util.BitSet();
    int[] firmwareVersion;
    int firmwareLength;
    long firmwareCrc;

    private int counter;
    private final Map<Integer, Integer> asked = new HashMap<>();
    private byte[] lastReply;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private volatile boolean powered = true;
    /** The app's scans it answered (the link's, not the pillow's own: not kept through a restart). */
    private final transient Set<BluetoothAdapter.LeScanCallback> heard = new HashSet<>();

    private PillowStandIn(String model, String address) {
        this.model = model;
        this.address = address;
        String[] groups = address.split(":");
        this.code = groups[4] + groups[5];
        this.speakerAddress = "11" + address.substring(2);
        Context context = RuntimeEnvironment.getApplication();
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(model + "_" + code);
        shadowDevice.setGattConnectionInterceptor(this::accept);
        volumes.put(1, 15);
        volumes.put(2, 15);
        // no alarm set yet: hour and minute 0xFF, which the app reads as "keep yours"
        alarms.put(1, new int[]{0, 0xff, 0xff, 0, 0, 0});
        alarms.put(2, new int[]{0, 0xff, 0xff, 0, 0, 0});
    }

    /**
     * The runner of a run with the stand-in on (AppLauncher's): when -Didream.pillow is set, the
     * phone declares Bluetooth LE before the Application is created, as a phone with BLE does
     * (the Application reads the feature once as it starts).
     */
    public static class WithBluetoothLe extends Restarting {
        public WithBluetoothLe(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            if (!System.getProperty(PROPERTY, "").isEmpty()) {
                sandbox.bootstrappedClass(PillowStandIn.class).getMethod("declareBluetoothLe").invoke(null);
            }
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    /** In the test's sandbox, before its Application: the phone's system features include Bluetooth LE. */
    public static void declareBluetoothLe() {
        Map<String, Boolean> features = ReflectionHelpers.getStaticField(ShadowPackageManager.class, "systemFeatureList");
        features.put(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    /** Puts a pillow in range when the run was started with -Didream.pillow=S2 (or S1). */
    public static PillowStandIn installIfAsked() {
        String model = System.getProperty(PROPERTY, "");
        return model.isEmpty() ? null : install(model.toUpperCase());
    }

    /** Puts a pillow of the model in range, the phone's Bluetooth on, and starts advertising. */
    public static PillowStandIn install(String model) {
        if (current != null) {
            current.powered = false;
        }
        ShadowBluetoothAdapter shadowAdapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        shadowAdapter.setEnabled(true);
        shadowAdapter.setState(BluetoothAdapter.STATE_ON);
        current = new PillowStandIn(model, "CB:22:33:44:A1:B2");
        Object earlier = AndroidHost.keptPillow();
        if (earlier != null) {
            current.goOnFrom(earlier);
        }
        current.advertise();
        followTheBluetoothSwitch();
        if (earlier != null && current.speakerPaired) {
            current.pairSpeaker(); // the phone keeps its speaker connected
        }
        return current;
    }

    /**
     * The pillow as it was when the app's process ended (a restart: AndroidHost.reopen): what it
     * keeps of its own, its fields of Java's types, goes on (a bound pillow stays bound); its link
     * and the phone's objects of the ended process do not.
     */
    private void goOnFrom(Object earlier) {
        for (java.lang.reflect.Field field : PillowStandIn.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!java.lang.reflect.Modifier.isStatic(modifiers) && !java.lang.reflect.Modifier.isTransient(modifiers)
                    && (field.getType().isPrimitive() || field.getType().getClassLoader() == null)) {
                field.setAccessible(true);
                try {
                    field.set(this, ReflectionHelpers.getField(earlier, field.getName()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** The pillow in range hears the phone's Bluetooth switch (the switch is the phone's, not the app's). */
    public static void followTheBluetoothSwitch() {
        if (current != null) {
            RuntimeEnvironment.getApplication().registerReceiver(current.bluetoothSwitch,
                    new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    /**
     * The phone's Bluetooth switched off or on (the system's STATE_CHANGED broadcast, e.g. a step's
     * {@code broadcast}): off, the adapter is off and the pillow's link and speaker drop; on, the
     * adapter is on and the phone connects the speaker it paired before, as phones do.
     */
    private final BroadcastReceiver bluetoothSwitch = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
            ShadowBluetoothAdapter shadowAdapter = shadowOf(adapter);
            if (state == BluetoothAdapter.STATE_OFF && adapter.isEnabled()) {
                shadowAdapter.setEnabled(false);
                shadowAdapter.setState(BluetoothAdapter.STATE_OFF);
                shadowAdapter.setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_DISCONNECTED);
                speakerConnected = false;
                dropLink();
            } else if (state == BluetoothAdapter.STATE_ON && !adapter.isEnabled()) {
                shadowAdapter.setEnabled(true);
                shadowAdapter.setState(BluetoothAdapter.STATE_ON);
                if (speakerPaired) {
                    pairSpeaker();
                }
            }
        }
    };

    /**
     * Runs the main looper (its clock in 100 ms steps, beside the real time the app's command
     * thread takes) until the condition holds, at most about 15 s.
     */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static PillowStandIn current() {
        return current;
    }

    /** A pillow this user bound before (what its bind commands left on it). */
    public PillowStandIn boundTo(String user) {
        boundUser = user;
        return this;
    }

    /** Who the pillow is bound to, null when unbound. */
    public String boundUser() {
        return boundUser;
    }

    /** The sound switches the app set (1 voice tips, 2 nature sound). */
    public int switches() {
        return switches;
    }

    /** Switches the pillow off: it stops advertising and drops its link. */
    public void powerOff() {
        if (!powered) {
            return;
        }
        powered = false;
        dropLink();
        RuntimeEnvironment.getApplication().unregisterReceiver(bluetoothSwitch);
        if (current == this) {
            current = null;
        }
    }

    /** The GATT link drops (the app hears the disconnection). */
    private void dropLink() {
        if (gatt != null) {
            ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
            main.post(() -> shadowGatt.notifyDisconnection(address));
        }
    }

    // ---- advertising ----

    /**
     * Real LE scan results come on the main thread while a scan runs. A watcher thread looks at the
     * adapter's scan callbacks and posts one advertisement to each new scan (and again every 2 s
     * while it stays on), so nothing is queued on the main looper while no scan runs.
     */
    private void advertise() {
        Thread watcher = new Thread(() -> {
            Map<BluetoothAdapter.LeScanCallback, Long> lastHeard = new HashMap<>();
            while (powered) {
                Set<BluetoothAdapter.LeScanCallback> scans;
                try {
                    scans = new HashSet<>(shadowOf(adapter).getLeScanCallbacks());
                } catch (RuntimeException busy) {
                    scans = new HashSet<>();
                }
                long now = System.currentTimeMillis();
                lastHeard.keySet().retainAll(scans);
                for (BluetoothAdapter.LeScanCallback scan : scans) {
                    Long last = lastHeard.get(scan);
                    if (last == null || now - last > 2000) {
                        lastHeard.put(scan, now);
                        main.post(() -> {
                            if (powered && adapter.isEnabled() && shadowOf(adapter).getLeScanCallbacks().contains(scan)) {
                                scan.onLeScan(device, -52, advertisement());
                            }
                        });
                    }
                }
                senseTheSleeper();
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "pillow-advertiser");
        watcher.setDaemon(true);
        watcher.start();
    }

    /** Flags, the 16-bit service 6666 the app scans for, and the complete local name. */
    byte[] advertisement() {
        byte[] name = (model + "_" + code).getBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 0x01, 0x06, 3, 0x03, 0x66, 0x66}, 0, 7);
        out.write(name.length + 1);
        out.write(0x09);
        out.write(name, 0, name.length);
        while (out.size() < 31) {
            out.write(0);
        }
        return out.toByteArray();
    }

    // ---- the speaker (A2DP) ----

    /** The user pairs the pillow's speaker in the phone's settings: A2DP connects it. */
    public void pairSpeaker() {
        BluetoothDevice speaker = adapter.getRemoteDevice(speakerAddress);
        shadowOf(speaker).setName("S2_MUSIC_" + code);
        BluetoothA2dp a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        shadowOf(a2dp).addDevice(speaker, BluetoothProfile.STATE_CONNECTED);
        ShadowBluetoothAdapter shadowAdapter = shadowOf(adapter);
        shadowAdapter.setProfileProxy(BluetoothProfile.A2DP, a2dp);
        shadowAdapter.setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_CONNECTED);
        speakerConnected = true;
        speakerPaired = true;
        Intent changed = new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        changed.putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_CONNECTED);
        changed.putExtra(BluetoothDevice.EXTRA_DEVICE, speaker);
        RuntimeEnvironment.getApplication().sendBroadcast(changed);
    }

    /**
     * The phone's Bluetooth settings, which the app opens over its screen (AndroidHost asks here
     * for an intent no activity of the app takes): with the pillow in range the person pairs its
     * speaker there, then goes back to the app. False for any other intent.
     */
    public static boolean pairInSettings(Intent intent, ActivityController<? extends Activity> front) {
        if (current == null || front == null || !Settings.ACTION_BLUETOOTH_SETTINGS.equals(intent.getAction())) {
            return false;
        }
        System.out.println("Host: the phone's Bluetooth settings: the pillow's speaker " + current.model + "_MUSIC_"
                + current.code + " is paired, back to the app");
        front.pause().stop();
        current.pairSpeaker();
        shadowOf(Looper.getMainLooper()).idle();
        front.restart().resume();
        return true;
    }

    // ---- recordings over Wi-Fi (the app's TcpSocketService) ----

    /** The port the app's TcpSocketService connects to. */
    static final int RECORDINGS_PORT = 9999;
    /** Recording files by name: per night a yyyyMMddHHmmss.tab index and its .pcm audio. */
    private final Map<String, ByteArrayOutputStream> recordings = new LinkedHashMap<>();

    /**
     * The pillow records a sound (0 talk, 1 snore, 2 noise) at a moment of the night that began
     * at nightStart: a 32-byte entry of the night's .tab index (type, month, day, hour, minute,
     * second, year, start and length in the .pcm as little-endian ints, the type again, the xor of
     * the audio, 1 for a kept entry) and its 16 kHz 16-bit PCM appended to the night's .pcm.
     */
    public void record(long nightStart, long at, int type, byte[] pcm) {
        String night = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(nightStart));
        ByteArrayOutputStream audio = recordings.computeIfAbsent(night + ".pcm", name -> new ByteArrayOutputStream());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at);
        byte xor = 0;
        for (byte b : pcm) {
            xor ^= b;
        }
        ByteBuffer entry = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN)
                .put(0, (byte) type).put(1, (byte) (c.get(Calendar.MONTH) + 1)).put(2, (byte) c.get(Calendar.DAY_OF_MONTH))
                .put(3, (byte) c.get(Calendar.HOUR_OF_DAY)).put(4, (byte) c.get(Calendar.MINUTE)).put(5, (byte) c.get(Calendar.SECOND))
                .putInt(8, c.get(Calendar.YEAR)).putInt(12, audio.size()).putInt(16, pcm.length)
                .put(28, (byte) type).put(29, xor).put(30, (byte) 1);
        recordings.computeIfAbsent(night + ".tab", name -> new ByteArrayOutputStream()).write(entry.array(), 0, 32);
        audio.write(pcm, 0, pcm.length);
    }

    /**
     * The pillow on Wi-Fi: serves its recordings to one connection on this machine's loopback, port
     * 9999, and gives the address it reports. Asked "getFileListCommand" it sends the header
     * "begin&&string&&LENGTH&&" and the JSON list of its files ({"fileName"}); asked
     * "getFile:NAME", the header "begin&&file&&NAME&&LENGTH&&MD5" and the file. The app reads
     * each header with one read of 100 bytes, so a header is padded with spaces to 100.
     */
    public String serveRecordings() throws IOException {
        ServerSocket server = new ServerSocket(RECORDINGS_PORT, 1, InetAddress.getLoopbackAddress());
        wifiConnected = true;
        Thread wifi = new Thread(() -> {
            try (ServerSocket listening = server; Socket app = listening.accept()) {
                answer(app.getInputStream(), app.getOutputStream());
            } catch (Exception linkClosed) {
                // the app hung up
            }
        }, "pillow-wifi");
        wifi.setDaemon(true);
        wifi.start();
        return server.getInetAddress().getHostAddress();
    }

    private void answer(InputStream in, OutputStream out) throws Exception {
        byte[] asked = new byte[256];
        for (int n; (n = in.read(asked)) > 0; ) {
            String ask = new String(asked, 0, n, StandardCharsets.UTF_8);
            if (ask.equals("getFileListCommand")) {
                StringBuilder list = new StringBuilder();
                for (String name : recordings.keySet()) {
                    list.append(list.length() == 0 ? "[" : ",").append("{\"fileName\":\"").append(name).append("\"}");
                }
                byte[] json = list.append(list.length() == 0 ? "[]" : "]").toString().getBytes(StandardCharsets.UTF_8);
                send(out, "begin&&string&&" + json.length + "&&", json);
            } else if (ask.startsWith("getFile:") && recordings.containsKey(ask.substring(8))) {
                byte[] file = recordings.get(ask.substring(8)).toByteArray();
                StringBuilder md5 = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(file)) {
                    md5.append(String.format("%02x", b));
                }
                send(out, "begin&&file&&" + ask.substring(8) + "&&" + file.length + "&&" + md5, file);
            }
        }
    }

    private static void send(OutputStream out, String header, byte[] body) throws IOException {
        byte[] head = String.format("%-100s", header).getBytes(StandardCharsets.UTF_8);
        out.write(head);
        out.write(body);
        out.flush();
    }

    // ---- GATT ----

    private void accept(BluetoothGatt newGatt) {
        if (!powered || !adapter.isEnabled()) {
            return;
        }
        gatt = newGatt;
        counter = 0;
        say("linked with the phone");
        ShadowBluetoothGatt shadowGatt = Shadow.extract(newGatt);
        BluetoothGattService writeService = new BluetoothGattService(WRITE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        writeService.addCharacteristic(new BluetoothGattCharacteristic(WRITE_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattService notifyService = new BluetoothGattService(NOTIFY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyCharacteristic = new BluetoothGattCharacteristic(NOTIFY_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        notifyService.addCharacteristic(notifyCharacteristic);
        shadowGatt.addDiscoverableService(writeService);
        shadowGatt.addDiscoverableService(notifyService);
        shadowGatt.allowCharacteristicNotification(notifyCharacteristic);
        BluetoothGattCallback app = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new Link(app));
        main.post(() -> shadowGatt.notifyConnection(address));
    }

    /** Between the shadow and the app's callback: the pillow's side of every GATT operation. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            main.post(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            main.post(() -> app.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            main.post(() -> app.onCharacteristicRead(g, c, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] frame = c.getValue() == null ? null : c.getValue().clone();
            main.post(() -> {
                byte[] shown = c.getValue();
                c.setValue(frame);
                app.onCharacteristicWrite(g, c, status);
                c.setValue(shown);
                if (frame != null && powered) {
                    for (byte[] reply : receive(frame)) {
                        notifyCharacteristic.setValue(reply);
                        app.onCharacteristicChanged(g, notifyCharacteristic);
                    }
                }
            });
        }
    }

    // ---- the protocol ----

    /** One frame from the app; the notify frames the pillow answers with, in order. */
    List<byte[]> receive(byte[] frame) {
        List<byte[]> out = new ArrayList<>();
        if (frame.length < 5 || (frame[0] & 0xff) != 0xBE || (frame[1] & 0xff) != 0xA5) {
            return out;
        }
        byte xor = 0;
        for (int i = 2; i < frame.length - 1; i++) {
            xor ^= frame[i];
        }
        int code = frame[3] & 0xff;
        if (xor != frame[frame.length - 1]) {
            out.add(reply(0xE0));
            return out;
        }
        asked.merge(code, 1, Integer::sum);
        int[] p = new int[frame.length - 5];
        for (int i = 0; i < p.length; i++) {
            p[i] = frame[4 + i] & 0xff;
        }
        switch (code) {
            case 0xA0: // device authentication
                out.add(reply(0xA0, 0));
                break;
            case 0xA1: // bind / unbind, the tag in chunks of at most 12 bytes
                bind(p, frame, out);
                break;
            case 0xA2: // A2DP control
                out.add(reply(0xA2, first(p)));
                break;
            case 0xA3: // status
                out.add(reply(0xA3, status(), natureId));
                break;
            case 0xA4: // sleep start (01 + y m d h m s) / end (02)
                sleep(p);
                out.add(reply(0xA4, first(p) == 1 ? 1 : 2));
                break;
            case 0xB0: // volume: type, level * 2
                volumes.put(p[0], p[1] / 2);
                out.add(reply(0xB0, p[0], p[1] / 2));
                break;
            case 0xB1: // alarm ring
                ring = (byte) p[0];
                out.add(reply(0xB1, p[0]));
                break;
            case 0xB2: // nature sound
                natureId = p[0];
                naturePlaying = p[0] != 0 && p[0] != 0xff;
                out.add(reply(0xB2, p[0]));
                break;
            case 0xB6: // volume query
                out.add(reply(0xB6, p[0], volumes.containsKey(p[0]) ? volumes.get(p[0]) : 0));
                break;
            case 0xB7: // internal switches set
                switches = p[0];
                say("voice tips " + ((switches & 1) != 0 ? "on" : "off") + ", nature sound " + ((switches & 2) != 0 ? "on" : "off"));
                out.add(reply(0xB7, switches));
                break;
            case 0xB8: // internal switches query
                out.add(reply(0xB8, switches));
                break;
            case 0xBA: // battery
                out.add(reply(0xBA, battery, charging ? 1 : 0));
                break;
            case 0xBB: // clock: y m d weekday h m s
                Calendar c = Calendar.getInstance();
                c.set(2000 + p[0], p[1] - 1, p[2], p[4], p[5], p[6]);
                clockValue = c.getTimeInMillis();
                clockSetAt = now();
                out.add(reply(0xBB, p[0], p[1], p[2], p[3], p[4], p[5], p[6]));
                break;
            case 0xBC: // alarm: flag (0x80 on | id), h, m, s, weekdays, smart minutes, 0
                int id = p[0] & 0x0f;
                alarms.put(id, new int[]{p[0] & 0x80, p[1], p[2], p[3], p[4], p[5]});
                out.add(reply(0xBC, id, p[1], p[2], p[3], p[4]));
                break;
            case 0xBD: // alarm switch: id, on/off
                int[] alarm = alarms.get(p[0]);
                if (alarm != null) {
                    alarm[0] = p[1] == 1 ? 0x80 : 0;
                }
                out.add(reply(0xBD, p[0], p[1]));
                break;
            case 0xBE: // power operation: 0 restarts the pillow
                out.add(reply(0xBE, first(p)));
                if (first(p) == 0) {
                    restart();
                }
                break;
            case 0xC0: // nights stored
                out.add(reply(0xC0, nights.size(), nights.isEmpty() ? 0 : frameCount(nights.get(0)) >> 8,
                        nights.isEmpty() ? 0 : frameCount(nights.get(0)) & 0xff));
                break;
            case 0xC1: // one frame of the oldest night
                if (!nights.isEmpty()) {
                    out.add(nightFrame(nights.get(0), (p[0] << 8) | p[1]));
                }
                break;
            case 0xC2: // delete the oldest night
                if (!nights.isEmpty()) {
                    nights.remove(0);
                    say("night taken by the phone, " + nights.size() + " left");
                }
                out.add(reply(0xC2));
                break;
            case 0xC7: // alarm query
                int[] a = alarms.get(p[0]);
                if (a == null) {
                    a = new int[]{0, 0xff, 0xff, 0, 0, 0};
                }
                out.add(reply(0xC7, a[0] | p[0], a[1], a[2], a[3], a[4]));
                break;
            case 0xC8: // run and sleep seconds of the controller, battery millivolts
                int run = uptime();
                int mv = 3300 + battery * 9;
                out.add(reply(0xC8, run >> 24, run >> 16, run >> 8, run, 0, 0, 0, 0, mv >> 8, mv));
                break;
            case 0xC9: // run and sleep seconds of the Bluetooth chip
                int bt = uptime();
                out.add(reply(0xC9, bt >> 24, bt >> 16, bt >> 8, bt, 0, 0, 0, 0));
                break;
            case 0xD0: // version
                out.add(reply(0xD0, versionMajor, versionMinor, hardwareMajor, hardwareMinor));
                break;
            case 0xD1: // MCU serial number
                byte[] sn = ("MCU" + this.code + "01").getBytes();
                int[] v = new int[sn.length];
                for (int i = 0; i < sn.length; i++) {
                    v[i] = sn[i];
                }
                out.add(reply(0xD1, v));
                break;
            case 0xD2: // firmware coming: version major, minor, length (4), CRC-32 (4)
                firmwareFrames.clear();
                firmwareVersion = new int[]{p[0], p[1]};
                firmwareLength = (p[2] << 24) | (p[3] << 16) | (p[4] << 8) | p[5];
                firmwareImage = new byte[firmwareLength];
                firmwareCrc = ((long) p[6] << 24) | (p[7] << 16) | (p[8] << 8) | p[9];
                say("firmware " + p[0] + "." + p[1] + " coming, " + firmwareLength + " bytes");
                out.add(reply(0xD2, 0));
                break;
            case 0xD3: { // firmware frame: number (2), up to 13 bytes; 20 frames make a 256-byte packet
                int number = (p[0] << 8) | p[1];
                int at = number / 20 * 256 + number % 20 * 13;
                System.arraycopy(frame, 6, firmwareImage, at, Math.max(0, Math.min(p.length - 2, firmwareLength - at)));
                firmwareFrames.set(number);
                int packet = number / 20, missing = 0;
                for (int i = 0; i < 20; i++) {
                    if (packet * 256 + i * 13 < firmwareLength && !firmwareFrames.get(packet * 20 + i)) {
                        missing |= 1 << i;
                    }
                }
                boolean whole = true;
                for (int f = 0; f / 20 * 256 + f % 20 * 13 < firmwareLength; f++) {
                    whole &= firmwareFrames.get(f);
                }
                if (whole) {
                    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                    crc.update(firmwareImage, 0, firmwareLength);
                    if (crc.getValue() == firmwareCrc) {
                        out.add(reply(0xD3, 0xF0, 0xF0));
                        versionMajor = firmwareVersion[0];
                        versionMinor = firmwareVersion[1];
                        restart();
                    } else {
                        out.add(reply(0xD3, 0xFC, 0xFC));
                    }
                } else if (missing != 0 && number % 20 == 19) { // the frames of the packet it lacks
                    say("firmware packet " + packet + " lacks frames " + Integer.toBinaryString(missing));
                    out.add(reply(0xD3, 0xFD, 0xFD, missing >>> 24, missing >> 16 & 0xff, missing >> 8 & 0xff, missing & 0xff));
                } else if (missing == 0 && firmwareFrames.get(packet * 20 + 19)) {
                    say("firmware packet " + packet + " received");
                    out.add(reply(0xD3, 0xFE, 0xFE, packet >> 8, packet));
                }
                break;
            }
            case 0xD7: // the app lost a reply
            case 0xD8: // the app's check failed
                if (lastReply != null) {
                    out.add(lastReply);
                }
                break;
            case 0xDA: // counter sync
                out.add(reply(0xDA));
                break;
            default:
                break;
        }
        return out;
    }

    private void bind(int[] p, byte[] frame, List<byte[]> out) {
        int index = first(p);
        if (index == 0) {
            say("unbound");
            boundUser = null;
            boundPhone = null;
            out.add(reply(0xA1, 0));
            return;
        }
        ByteArrayOutputStream tag = chunks.get(index);
        if (tag == null || (p[1] & 0x7f) == 0) {
            tag = new ByteArrayOutputStream();
            chunks.put(index, tag);
        }
        tag.write(frame, 7, p[2]);
        if ((p[1] & 0x80) == 0) {
            out.add(reply(0xA1, 2)); // chunk taken, more to come
            return;
        }
        chunks.remove(index);
        String value = tag.toString();
        switch (index) {
            case 1: // the user binds
                if (boundUser != null && !boundUser.equals(value)) {
                    out.add(reply(0xA1, 239)); // bound to another account
                } else {
                    boundUser = value;
                    say("bound to user " + value);
                    out.add(reply(0xA1, 1, 0x66, 0));
                }
                break;
            case 3: // the phone binds
                boundPhone = value;
                out.add(reply(0xA1, 3));
                break;
            case 4: // the user is checked
                out.add(reply(0xA1, value.equals(boundUser) ? 4 : 238));
                break;
            case 6: // the phone is checked
                out.add(reply(0xA1, 6));
                break;
            default:
                break;
        }
    }

    /**
     * The sleeper on the pillow while a night is under way, read by its sensor once a minute of the
     * machine's clock (the advertiser's thread keeps the time): light sleep, deep from the 10th to
     * the 25th minute of each half hour, a stir every 10 minutes.
     */
    private volatile long nightBegan;
    private int sensed;

    private void senseTheSleeper() {
        if (sleeping && now() - nightBegan >= (sensed + 1) * 60_000L) {
            int minute = ++sensed;
            main.post(() -> sense(minute % 10 == 0 ? 0 : minute % 30 >= 10 && minute % 30 < 25 ? 1 : 2));
        }
    }

    private void sleep(int[] p) {
        if (first(p) == 1) {
            say("night begins");
            night = new ByteArrayOutputStream();
            int year = 2000 + p[1];
            night.write(new byte[]{(byte) year, (byte) (year >> 8), 0, 0, (byte) p[2], (byte) p[3]}, 0, 6);
            night.write(new byte[]{(byte) p[4], (byte) p[5], (byte) p[6], 3}, 0, 4);
            sensed = 0;
            nightBegan = now();
            sleeping = true;
        } else if (sleeping) {
            sleeping = false;
            sense(3);
            nights.add(night.toByteArray());
            night = null;
            say("night ends, " + nights.size() + " stored");
        }
    }

    /**
     * The pillow's sensor reads the sleeper's state (0 stirring, 1 deep, 2 light, 3 awake) now,
     * by the pillow's clock; kept in the night under way.
     */
    public void sense(int state) {
        if (night == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(clock());
        night.write(new byte[]{(byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE),
                (byte) c.get(Calendar.SECOND), (byte) state}, 0, 4);
    }

    /** The pillow's clock: the time the app last set, gone on since. */
    public long clock() {
        return (clockSetAt < 0 ? now() : clockValue + now() - clockSetAt) + passed;
    }

    private long passed;

    /** Whether the app has set the pillow's clock (which it does as its link-up queries end). */
    public boolean clockSet() {
        return clockSetAt >= 0;
    }

    /** Time goes by on the pillow (a night in a test's minutes). */
    public void passTime(long millis) {
        passed += millis;
    }

    /** Alarm 1 or 2 as the app set it: {0x80 when on, hour, minute, second, weekdays, smart minutes}. */
    public int[] alarm(int id) {
        return alarms.get(id).clone();
    }

    /** The ring the pillow plays (-1 none). */
    public int ring() {
        return ring;
    }

    /** The level the app set for that volume (1 speaker, 2 ring). */
    public int volume(int type) {
        return volumes.get(type);
    }

    /** Whether a night is under way on the pillow. */
    public boolean sleeping() {
        return sleeping;
    }

    /** How many frames of that command the app has written to the pillow. */
    public int asked(int code) {
        return asked.getOrDefault(code, 0);
    }

    /** How many nights the pillow still holds. */
    public int nightsStored() {
        return nights.size();
    }

    private int uptime() {
        return (int) ((now() - bornAt) / 1000);
    }

    private final long bornAt = now();

    private static long now() {
        return System.currentTimeMillis();
    }

    /** Night bytes go out 16 to a frame. */
    private static int frameCount(byte[] night) {
        return (night.length + 15) / 16;
    }

    private byte[] nightFrame(byte[] night, int index) {
        int from = index * 16;
        int length = Math.max(0, Math.min(16, night.length - from));
        int[] v = new int[length + 1];
        v[0] = length;
        for (int i = 0; i < length; i++) {
            v[i + 1] = night[from + i];
        }
        return reply(0xC1, v);
    }

    private int status() {
        return (sleeping ? 1 : 0) | (naturePlaying ? 2 : 0) | (speakerConnected ? 4 : 0) | (wifiConnected ? 8 : 0);
    }

    /** A reboot: the link drops, the pillow is back in range at once. */
    private void restart() {
        say("restarts (version " + versionMajor + "." + versionMinor + ")");
        dropLink();
    }

    /** What the pillow does, on the run's output (its light and voice, for a person beside it). */
    private void say(String what) {
        System.out.println("Pillow " + model + "_" + code + ": " + what);
    }

    private static int first(int[] p) {
        return p.length == 0 ? 0 : p[0];
    }

    /** counter, code, values, xor over code and values. */
    private byte[] reply(int code, int... values) {
        counter = (counter + 1) & 0xff;
        byte[] out = new byte[values.length + 3];
        out[0] = (byte) counter;
        out[1] = (byte) code;
        byte xor = (byte) code;
        for (int i = 0; i < values.length; i++) {
            out[i + 2] = (byte) values[i];
            xor ^= (byte) values[i];
        }
        out[out.length - 1] = xor;
        lastReply = out;
        return out;
    }
}
