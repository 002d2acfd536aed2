package com.brararen.idream;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of Android in the start (README: "Start the app"), what a phone's system does
 * for the app: creates the services the app starts or binds from the manifest (onStartCommand with
 * the intent, the service's own binder to the app's ServiceConnection; stopSelf, stopService and
 * the last unbind end them), runs enqueued JobIntentService work and the WorkManager workers, fires
 * the alarms when the clock passes their time, names the networks (WIFI connected), shows the
 * activities the app starts in turn and takes a person's steps on the screen. Everything it does
 * runs on the main looper, as the system's calls do on a phone. The start and tests name its
 * shadows: {@code @Config(shadows = {AndroidHost.Services.class, AndroidHost.Jobs.class, AndroidHost.ServiceList.class, AndroidHost.Back.class})}.
 */
public final class AndroidHost {

    private static AndroidHost current;

    private final Application app;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<ComponentName, Running> services = new LinkedHashMap<>();
    private final Deque<ActivityController<Activity>> screens = new ArrayDeque<>();
    private final Set<ActivityController<Activity>> stopped = new HashSet<>();
    /** The request code of each screen started for a result. */
    private final Map<ActivityController<Activity>, Integer> requests = new HashMap<>();
    /** The screen that opened the system's picture picker, and its request code. */
    private Activity picking;
    private int pickCode;
    /** What the run printed while taking steps (the backend stand-in's SMS gateway and mail server print there). */
    private final java.io.ByteArrayOutputStream heard = new java.io.ByteArrayOutputStream();
    /** The number of the step of the file being taken. */
    private int taken;
    private int toasts;
    /** Screens and services that ended: the alarms they set stay set, as a phone's one AlarmManager keeps them. */
    private final List<Context> ended = new ArrayList<>();
    /** The notifications printed already. */
    private final Set<Notification> notices = new HashSet<>();

    /** A service the host has created: the instance, whether it is started, and who is bound to it. */
    private static final class Running {
        final ComponentName name;
        final Service service;
        boolean started;
        int lastStartId;
        final Map<ServiceConnection, Intent> connections = new LinkedHashMap<>();
        final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();

        Running(ComponentName name, Service service) {
            this.name = name;
            this.service = service;
        }
    }

    /** The host of the running Application, made when first asked. */
    public static AndroidHost host() {
        Application app = RuntimeEnvironment.getApplication();
        if (current == null || current.app != app) {
            current = new AndroidHost(app);
        }
        return current;
    }

    private AndroidHost(Application app) {
        this.app = app;
        if (kept != null) {
            heard.writeBytes((byte[]) kept.get("heard"));
        }
        nameNetworks(app);
        // WorkManager runs the app's workers on the main looper, its database in memory.
        Executor onMain = main::post;
        Configuration config = new Configuration.Builder().setExecutor(onMain).setTaskExecutor(onMain)
                .setDefaultProcessName(Application.getProcessName()).build(); // Robolectric's app info names no process
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(onMain), true));
        // A frame is drawn when its time comes as the clock passes: an endless animation (a playing
        // track's icon) does not run the clock on by itself while a step settles.
        ShadowChoreographer.setPaused(true);
        // A phone's screen that a finger touches is in touch mode: only views focusable in touch
        // mode take focus. Robolectric's windows start in focus (keyboard) mode, where a window gives
        // its first focusable view focus and, when a focused view goes, the focus moves on (into a
        // list, which then scrolls to it).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // The phone's accelerometer (reading) and its microphone in the bedroom (Room).
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
        ShadowAudioRecord.setSource(new Room());
        // The phone's player plays any sound it is given (Robolectric's default media: 1 s, prepared at once).
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo();
            // a looping player goes round once per loop: Robolectric's shadow would post each next
            // round twice over, doubling them every second (a ringing alarm held the looper)
            media.scheduleEventAtOffset(media.duration, (player, shadow) -> {
                if (player.isLooping()) {
                    shadow.getHandler().removeMessages(ShadowMediaPlayer.MEDIA_EVENT);
                }
            });
            return media;
        });
        // its raw-audio decoder hands the samples on as they are (a WAV's track: WaveExtractor)
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW, new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024,
                (in, out) -> out.put(in)));
        // ButterKnife takes one click per frame; a click of the JVM's test before may have left it waiting
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * The phone's clock set by a person to that time of day (-Dclock=HH:MM): the time zone is moved
     * so that the clock reads that time now, on the machine's date (a day off where the zone would
     * lie over 18 hours away, which no zone does). The moment itself stays the machine's: what
     * counts in milliseconds (System.currentTimeMillis, which expiry and membership are compared
     * with) does not move. Before the backend stand-in starts, as its clock is this machine's.
     */
    public static void setClock(LocalTime time) {
        ZonedDateTime now = ZonedDateTime.now();
        LocalDateTime wanted = LocalDateTime.of(now.toLocalDate(), time).withSecond(now.getSecond()).withNano(now.getNano());
        long minutes = Duration.between(now.toInstant(), wanted.toInstant(ZoneOffset.UTC)).toMinutes();
        minutes += minutes > 18 * 60 ? -24 * 60 : minutes < -18 * 60 ? 24 * 60 : 0;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((int) minutes * 60)));
        System.out.println("Phone clock: " + time + " (time zone " + TimeZone.getDefault().getID() + ")");
    }

    /** A phone names its networks: WIFI connected, MOBILE not (Robolectric's entries carry no type name). */
    public static void nameNetworks(Application app) {
        NetworkInfo wifi = named("WIFI", ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                named("MOBILE", ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED));
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        network.clearAllNetworks();
        network.addNetwork(ShadowNetwork.newInstance(1), wifi);
        network.setActiveNetworkInfo(wifi);
    }

    // ---- what the phone senses while time passes ----

    private final ShadowSensorManager sensors;
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final long began = System.currentTimeMillis();

    /** The phone lies still on the bed (Z 9.8 m/s²), but for 20 s of movement every 10 minutes. */
    private SensorEvent reading() {
        long second = (System.currentTimeMillis() - began) / 1000;
        float z = second % 600 >= 300 && second % 600 < 320 && second % 2 == 0 ? 12.5f : 9.8f;
        return SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, z}).build();
    }

    /**
     * The bedroom the microphone hears, in real time (16 kHz, 16-bit mono): quiet, with five
     * breaths of snoring (TestSounds) after the first 5 s of recording.
     */
    private static final class Room implements ShadowAudioRecord.AudioRecordSource {
        private final byte[] snoring = com.brararen.idream.VoiceManager.TestSounds.snoring();
        private long heard;

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            try {
                Thread.sleep(size / 32);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            for (int i = 0; i < size; i++, heard++) {
                long at = heard - 5 * 32000L;
                data[offset + i] = at >= 0 && at < snoring.length ? snoring[(int) at] : 0;
            }
            return size;
        }
    }

    private static NetworkInfo named(String name, int type, NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state);
        ReflectionHelpers.setField(info, "mTypeName", name); // Robolectric's entries carry no type name
        return info;
    }

    // ---- services ----

    private Running running(Intent intent, boolean create) {
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null || info.serviceInfo == null) {
            System.out.println("Host: no service in the manifest for " + intent);
            return null;
        }
        ComponentName name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        Running running = services.get(name);
        if (running == null && create) {
            try {
                @SuppressWarnings("unchecked")
                Class<Service> type = (Class<Service>) Class.forName(name.getClassName());
                ServiceController<Service> controller = Robolectric.buildService(type, intent);
                running = new Running(name, controller.get());
                // known before create(), which runs the looper's queued work after onCreate: a start there finds it
                services.put(name, running);
                controller.create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("The manifest names a service that is not built: " + name, e);
            }
        }
        return running;
    }

    /** The running service of that class, or null. */
    public <T extends Service> T service(Class<T> type) {
        for (Running running : services.values()) {
            if (type.isInstance(running.service)) {
                return type.cast(running.service);
            }
        }
        return null;
    }

    private void start(Intent intent) {
        Running running = running(intent, true);
        if (running != null) {
            running.started = true;
            running.service.onStartCommand(intent, 0, ++running.lastStartId);
        }
    }

    private void stop(Intent intent) {
        Running running = running(intent, false);
        if (running != null) {
            running.started = false;
            endIfUnused(running);
        }
    }

    private void bind(Intent intent, ServiceConnection connection, int flags) {
        Running running = running(intent, (flags & Context.BIND_AUTO_CREATE) != 0);
        if (running == null) {
            return;
        }
        running.connections.put(connection, intent);
        Intent.FilterComparison key = new Intent.FilterComparison(intent);
        if (!running.binders.containsKey(key)) {
            running.binders.put(key, running.service.onBind(intent));
        }
        IBinder binder = running.binders.get(key);
        if (binder != null) {
            connection.onServiceConnected(running.name, binder);
        } else {
            connection.onNullBinding(running.name);
        }
    }

    private void unbind(ServiceConnection connection) {
        for (Running running : services.values()) {
            if (running.connections.remove(connection) != null && running.connections.isEmpty()) {
                main.post(() -> {
                    if (running.connections.isEmpty() && services.get(running.name) == running) {
                        for (Intent.FilterComparison bound : running.binders.keySet()) {
                            running.service.onUnbind(bound.getIntent());
                        }
                        running.binders.clear();
                        endIfUnused(running);
                    }
                });
                return;
            }
        }
    }

    private void endIfUnused(Running running) {
        if (!running.started && running.connections.isEmpty() && services.remove(running.name) != null) {
            running.service.onDestroy();
            ended.add(running.service);
        }
    }

    /** A JobIntentService's work: the service is created, handles the intent and ends, as the job engine does. */
    private void runJob(ComponentName name, Intent work) {
        Running running = running(new Intent().setComponent(name), true);
        if (running == null) {
            return;
        }
        try {
            Method handle = null;
            for (Class<?> type = running.service.getClass(); handle == null && type != null; type = type.getSuperclass()) {
                try {
                    handle = type.getDeclaredMethod("onHandleWork", Intent.class);
                } catch (NoSuchMethodException e) {
                    // declared further up
                }
            }
            handle.setAccessible(true);
            handle.invoke(running.service, work);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        endIfUnused(running);
    }

    /** Ends the services that stopped themselves (stopSelf with their latest start, or none). */
    private boolean endSelfStopped() {
        boolean ended = false;
        for (Running running : new ArrayList<>(services.values())) {
            ShadowService shadow = shadowOf(running.service);
            if (running.started && shadow.isStoppedBySelf()
                    && (shadow.getStopSelfId() == 0 || shadow.getStopSelfId() >= running.lastStartId)) {
                running.started = false;
                endIfUnused(running);
                ended = true;
            }
        }
        return ended;
    }

    /** Fires the alarms whose time the clock has passed (wall-clock ones by the wall clock). */
    private boolean fireDueAlarms() {
        // Robolectric keeps the alarms of each context's AlarmManager apart; a phone has one
        List<Context> contexts = new ArrayList<>(ended);
        contexts.add(app);
        for (ActivityController<Activity> screen : screens) {
            contexts.add(screen.get());
        }
        for (Running running : services.values()) {
            contexts.add(running.service);
        }
        boolean fired = false;
        for (Context context : contexts) {
            ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                boolean wall = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
                // wall-clock alarms are set by the machine's clock, which the app reads
                if (alarm.getTriggerAtMs() <= (wall ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
                    alarms.fireAlarm(alarm);
                    fired = true;
                }
            }
        }
        return fired;
    }

    // ---- screens ----

    /** Starts the MAIN/LAUNCHER activity and what it starts; null when the manifest names none. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        if (launcher == null) {
            return null;
        }
        show(main.setClassName(app, launcher.activityInfo.name), -1);
        settle();
        return screen();
    }

    /**
     * The app closed by a person (swiped from the recent screens) and opened again from the
     * launcher: its screens and services end, what its preferences applied reaches their files, and
     * its process ends. The runner (Restarting) starts a new one in a new sandbox with the data it
     * stored, where the Application is created anew and the launcher's screen opens as at the start.
     */
    public void restart() {
        while (!screens.isEmpty()) {
            ActivityController<Activity> screen = screens.pop();
            requests.remove(screen);
            end(screen);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        for (Running running : new ArrayList<>(services.values())) {
            services.remove(running.name);
            running.service.onDestroy();
        }
        ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.app.QueuedWork"), "waitToFinish");
        Map<String, Object> phone = new HashMap<>();
        phone.put("steps", taken);
        phone.put("data", RuntimeEnvironment.getTempDirectory().getBasePath());
        phone.put("heard", heard.toByteArray());
        phone.put("pillow", PillowStandIn.current());
        throw new Restart(phone);
    }

    /** The end of the app's process, to the runner (Restarting), with what the phone keeps of it. */
    public static final class Restart extends RuntimeException {
        /** The steps taken, the sandbox's data directory, the run's log so far, the pillow in range. */
        public final Map<String, Object> kept;

        Restart(Map<String, Object> kept) {
            super("the app's process ends", null, false, false);
            this.kept = kept;
        }
    }

    /** What the phone kept of the process a restart ended; null in the first. */
    private static Map<String, Object> kept;

    /**
     * In a new process's sandbox, before its Application is created (Restarting): the data the
     * app stored in the one a restart ended is put back in place.
     */
    public static void reopen(Map<String, Object> phone) throws IOException {
        kept = phone;
        Path from = (Path) phone.get("data");
        Path to = RuntimeEnvironment.getTempDirectory().getBasePath();
        try (java.util.stream.Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Whether this process is the app opened again after a restart. */
    public static boolean reopened() {
        return kept != null;
    }

    /** The pillow in range when the app's process ended, once (null when none was). */
    static Object keptPillow() {
        return kept == null ? null : kept.remove("pillow");
    }

    /** The activity in front. */
    public Activity screen() {
        return screens.isEmpty() ? null : screens.peek().get();
    }

    /** The request code the front screen started the intent with (-1: no result asked). */
    private int requestCode(Intent started) {
        ShadowActivity.IntentForResult request;
        while (screen() != null && (request = shadowOf(screen()).getNextStartedActivityForResult()) != null) {
            if (request.intent == started) {
                return request.requestCode;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private void show(Intent intent, int requestCode) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null && requestCode >= 0 && (Intent.ACTION_PICK.equals(intent.getAction())
                || Intent.ACTION_GET_CONTENT.equals(intent.getAction()))) {
            picking = screen(); // the system's picture picker: the step 'pick FILE' answers it
            pickCode = requestCode;
            System.out.println("Host: the system's picker is open (pick FILE)");
            return;
        }
        if (info == null && PillowStandIn.pairInSettings(intent, screens.peek())) {
            return;
        }
        if (info == null) {
            System.out.println("Host: no activity for " + intent);
            return;
        }
        Class<Activity> type;
        try {
            type = (Class<Activity>) Class.forName(info.activityInfo.name);
        } catch (ClassNotFoundException e) {
            System.out.println("Host: " + info.activityInfo.name + " is not in the build");
            return;
        }
        ActivityController<Activity> below = screens.peek();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!screens.isEmpty()) {
                end(screens.pop());
            }
            below = null;
        } else if (below != null && !stopped.contains(below)) {
            below.pause();
        }
        ActivityController<Activity> shown = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // its first frame puts its window on the screen
        // the phone draws the screen each time it asks to be (Robolectric's windows have no surface
        // to draw on): what moves as it is drawn moves on (a pager turning to its page)
        View window = shown.get().getWindow().getDecorView();
        window.getViewTreeObserver().addOnPreDrawListener(() -> {
            window.draw(new Canvas());
            return true;
        });
        if (!shown.get().isFinishing()) {
            shown.windowFocusChanged(true); // its window takes the focus from the one it covers
        }
        screens.push(shown);
        if (requestCode >= 0) {
            requests.put(screens.peek(), requestCode);
        }
        if (below != null && stopped.add(below)) {
            below.windowFocusChanged(false).stop();
        }
    }

    private void end(ActivityController<Activity> controller) {
        if (!stopped.remove(controller)) {
            controller.pause().stop();
        }
        controller.destroy();
        ended.add(controller.get());
    }

    /**
     * Runs the main looper and what the app asked of the system meanwhile (services, jobs, workers,
     * new screens, finished screens) until nothing is left to do now.
     */
    public void settle() {
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // a frame: the screen is laid out and drawn
            boolean changed = endSelfStopped() | fireDueAlarms();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                show(next, requestCode(next));
                changed = true;
            }
            changed |= answerPermissions();
            for (ActivityController<Activity> controller : new ArrayList<>(screens)) {
                if (controller.get().isFinishing()) {
                    boolean front = controller == screens.peek();
                    screens.remove(controller);
                    end(controller);
                    Integer request = requests.remove(controller);
                    if (front && request != null && !screens.isEmpty()) { // the result goes back to the screen below
                        shadowOf(screens.peek().get()).callOnActivityResult(request, shadowOf(controller.get()).getResultCode(),
                                shadowOf(controller.get()).getResultIntent());
                    }
                    if (front && !screens.isEmpty() && stopped.remove(screens.peek())) {
                        screens.peek().restart().resume().windowFocusChanged(true);
                    }
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /**
     * The system's permission dialog over the front screen that asked (requestPermissions), answered
     * as the person answers it: yes to the permissions they granted (AppLauncher), no to the others.
     */
    private boolean answerPermissions() {
        Activity front = screen();
        ShadowActivity.PermissionsRequest asked = front == null ? null : shadowOf(front).getLastRequestedPermission();
        if (asked == null) {
            return false;
        }
        ReflectionHelpers.setField(shadowOf(front), "lastRequestedPermission", null); // answered
        int[] answers = new int[asked.requestedPermissions.length];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = front.checkSelfPermission(asked.requestedPermissions[i]);
        }
        front.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        return true;
    }

    /**
     * Lets time pass on the start's clock, as fast as the machine's clock, which the app reads for
     * its wall times: timers, alarms and posted work run at their time, the accelerometer gives two
     * readings a second to those listening, the microphone hears the room.
     */
    public void pass(Duration time) {
        long end = SystemClock.uptimeMillis() + time.toMillis();
        while (SystemClock.uptimeMillis() < end) {
            // a second at a time, so what the app asks of the system meanwhile is carried out in time
            long step = Math.min(1000, end - SystemClock.uptimeMillis());
            long wall = System.currentTimeMillis() + step;
            for (int i = 0; i < 2; i++) {
                sensors.sendSensorEventToListeners(reading());
            }
            // frame by frame, so what moves on the screen moves on as on a phone
            for (long until = SystemClock.uptimeMillis() + step; SystemClock.uptimeMillis() < until; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(until - SystemClock.uptimeMillis(),
                        ShadowChoreographer.getFrameDelay().toMillis())));
            }
            frame();
            settle();
            try {
                // what the app's threads post meanwhile (a Bluetooth callback, a network answer)
                // runs as it comes, as on a phone, not a second later
                while (System.currentTimeMillis() < wall) {
                    Thread.sleep(Math.min(10, Math.max(0, wall - System.currentTimeMillis())));
                    shadowOf(Looper.getMainLooper()).idle();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * What drawing a frame does besides painting: each shown view of the front screen and dialog
     * moves on its scroller (computeScroll), so a pager turns to the page set and reports it.
     */
    private void frame() {
        Dialog dialog = dialog();
        for (Window window : new Window[] {screen() == null ? null : screen().getWindow(), dialog == null ? null : dialog.getWindow()}) {
            if (window != null) {
                scroll(window.getDecorView());
            }
        }
    }

    private static void scroll(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            View[] children = new View[group.getChildCount()];
            for (int i = 0; i < children.length; i++) {
                children[i] = group.getChildAt(i);
            }
            for (View child : children) {
                scroll(child);
            }
        }
    }

    // ---- a person's steps ----

    /**
     * Takes the steps of a file, one a line ('#' starts a comment): {@code tap ID-NAME|TEXT},
     * {@code hold ID-NAME|TEXT 3s}, {@code swipe ID-NAME|TEXT left|right}, {@code type ID-NAME TEXT}, {@code back}, {@code wait 30s} (ms, s, m, h),
     * {@code broadcast ACTION [KEY=VALUE ...]}, {@code restart}. Prints the screen after each; stops at a step that
     * names nothing on the screen. Returns whether all steps were taken.
     */
    public boolean take(Path file) throws Exception {
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() { // the run's log, also kept for 'type NAME sms:PHONE' (and mail:)
            @Override
            public void write(int b) {
                console.write(b);
                heard.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) { // whole, so a character of several bytes (UTF-8) reaches the console whole
                console.write(b, off, len);
                heard.write(b, off, len);
            }
        }, true));
        try {
            return takeSteps(file);
        } finally {
            System.setOut(console);
        }
    }

    /**
     * Settles, and again as the answers of the app's requests (on their own threads) reach the main
     * looper, until none came for 300 ms, or 3 s at most: what keeps posting (a playing track) ends no step.
     */
    private void settleWithNetwork() throws InterruptedException {
        settle();
        long began = System.currentTimeMillis();
        for (long quiet = began; System.currentTimeMillis() - quiet < 300 && System.currentTimeMillis() - began < 3000; Thread.sleep(10)) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                settle();
                quiet = System.currentTimeMillis();
            }
        }
    }

    private boolean takeSteps(Path file) throws Exception {
        settleWithNetwork();
        int number = 0;
        for (String line : Files.readAllLines(file)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            number++;
            if (kept != null && number <= (Integer) kept.get("steps")) {
                continue; // taken before the restart that began this process
            }
            taken = number;
            System.out.println("Step " + number + ": " + line);
            String problem = step(line);
            if (problem != null) {
                System.out.println("  " + problem + "; the run stops.");
                return false;
            }
            settleWithNetwork();
            print();
        }
        return true;
    }

    /** One step; null when it was taken, else what is wrong with it. */
    public String step(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1].trim() : "";
        switch (words[0]) {
            case "tap":
            case "hold": {
                // a finger on the view's place for a moment, or for a while (hold-to-stop buttons), then lifted
                boolean hold = words[0].equals("hold");
                String[] held = rest.split("\\s+", 2);
                String name = hold ? held[0] : rest;
                View view = find(name, true);
                if (view == null) {
                    return "nothing on the screen is named '" + name + "'";
                }
                View pressed = pressed(view);
                if (!pressed.isEnabled()) {
                    return "'" + name + "' is not enabled";
                }
                // a view the stand-in layouts give no width (or no height) has no place for a finger: its clickable part is touched
                return press(view.getWidth() > 0 && view.getHeight() > 0 ? view : pressed, name,
                        hold ? duration(held.length > 1 ? held[1] : "1s") : Duration.ofMillis(80));
            }
            case "swipe": {
                // a finger dragged across the view's place, left or right (a row's swipe menu)
                String way = rest.substring(rest.lastIndexOf(' ') + 1);
                String name = rest.substring(0, rest.length() - way.length()).trim();
                if (!way.equals("left") && !way.equals("right")) {
                    return "'" + way + "' is no way to swipe (left or right)";
                }
                View view = find(name, true);
                if (view == null) {
                    return "nothing on the screen is named '" + name + "'";
                }
                return swipe(view, name, way.equals("left") ? -1 : 1);
            }
            case "type": {
                String[] field = rest.split("\\s+", 2);
                View named = find(field[0], false);
                View view = named == null ? null : editor(named);
                if (view == null) {
                    return named == null ? "nothing on the screen is named '" + field[0] + "'"
                            : "'" + field[0] + "' takes no text";
                }
                String text = field.length > 1 ? field[1] : "";
                Matcher code = Pattern.compile("(sms|mail):(.+)").matcher(text);
                if (code.matches()) { // the code of the last SMS or mail the backend stand-in sent there
                    String sent = code.group(1).equals("sms") ? "SMS" : "mail";
                    Matcher gateway = Pattern.compile(sent + " to " + Pattern.quote(code.group(2)) + ": your code is (\\d+)",
                            Pattern.CASE_INSENSITIVE).matcher(heard.toString());
                    for (text = null; gateway.find(); ) {
                        text = gateway.group(1);
                    }
                    if (text == null) {
                        return "no " + sent + " reached " + code.group(2);
                    }
                }
                view.requestFocus();
                ((TextView) view).append(text);
                return null;
            }
            case "pick": {
                if (picking == null) {
                    return "no picker is open";
                }
                Activity caller = picking;
                picking = null;
                shadowOf(caller).callOnActivityResult(pickCode, Activity.RESULT_OK,
                        new Intent().setData(android.net.Uri.fromFile(new java.io.File(rest).getAbsoluteFile())));
                return null;
            }
            case "back": {
                // the back key, down and up, to the dialog in front or else the screen
                Window front = front();
                if (front != null) {
                    front.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    front.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                return null;
            }
            case "wait":
                try {
                    pass(duration(rest));
                } catch (RuntimeException e) {
                    return "'" + rest + "' is no time (say 500ms, 30s, 5m or 8h)";
                }
                return null;
            case "restart":
                restart();
                return null;
            case "broadcast": {
                String[] parts = rest.split("\\s+");
                Intent intent = new Intent(parts[0]);
                for (int i = 1; i < parts.length; i++) {
                    String[] extra = parts[i].split("=", 2);
                    if (extra[1].matches("-?\\d+")) {
                        intent.putExtra(extra[0], Integer.parseInt(extra[1]));
                    } else {
                        intent.putExtra(extra[0], extra[1]);
                    }
                }
                app.sendBroadcast(intent);
                return null;
            }
            default:
                return "'" + words[0] + "' is no step (tap, hold, swipe, type, back, wait, broadcast, pick, restart)";
        }
    }

    private static Duration duration(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)\\s*(ms|s|m|h)").matcher(text);
        if (!m.matches()) {
            throw new IllegalArgumentException(text);
        }
        long n = Long.parseLong(m.group(1));
        switch (m.group(2)) {
            case "ms": return Duration.ofMillis(n);
            case "s": return Duration.ofSeconds(n);
            case "m": return Duration.ofMinutes(n);
            default: return Duration.ofHours(n);
        }
    }

    /** The dialog in front, if one shows. */
    private static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The window in front: the dialog showing over the screen, or else the screen; null when none shows. */
    private Window front() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow() : screen() != null ? screen().getWindow() : null;
    }

    /** The root view in front: a popup window showing over the window in front (opened after it), or else that window's. */
    private View frontView() {
        Window window = front();
        View root = window == null ? null : window.getDecorView();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews"); // in the order shown
            View over = popup.getContentView().getRootView();
            return root == null || roots.indexOf(over) > roots.indexOf(root) ? over : root;
        }
        return root;
    }

    /**
     * The first view of the window in front with that id name, or else (when byText) showing that
     * text, that shows on the screen once scrolled to as a person scrolls to it, a list scrolled on
     * to a row not laid out yet; null when none shows. A view of no size (0 x 0) has no place for a finger.
     */
    private View find(String name, boolean byText) {
        pass(Duration.ofMillis(500)); // a person looks at the screen as it now is (a pager moving to its page ends)
        View window = frontView();
        if (window == null) {
            return null;
        }
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> named = named(window, id, byText ? name : null);
        Rect place = new Rect();
        for (View view : named) {
            if (!view.getGlobalVisibleRect(place) || place.height() < view.getHeight()) { // scrolled to, as a finger scrolls
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            }
            if (view.getGlobalVisibleRect(place)) {
                return view;
            }
        }
        // else one below the screen's bottom (the stand-in layouts run longer than the host's
        // screen, and leave some views without width), but none beside it (a pager's other page)
        for (View view : named) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (at[0] + Math.max(1, view.getWidth()) > 0 && at[0] < window.getWidth()) {
                return view;
            }
        }
        // else a row of a list on the screen not laid out yet: the list scrolled on a stretch at a
        // time, as a finger scrolls it, down and then up, until the row shows
        List<View> lists = new ArrayList<>();
        collect(window, view -> (view instanceof AbsListView || view instanceof RecyclerView
                || view instanceof android.support.v7.widget.RecyclerView) && view.isShown() && view.getGlobalVisibleRect(place), lists);
        for (View list : lists) {
            for (int way : new int[] {1, -1}) {
                for (int stretch = 0; stretch < 200 && list.canScrollVertically(way); stretch++) {
                    if (list instanceof AbsListView) {
                        ((AbsListView) list).scrollListBy(way * list.getHeight() / 2);
                    } else {
                        list.scrollBy(0, way * list.getHeight() / 2);
                    }
                    settle(); // the rows come in, laid out and bound
                    for (View view : named(list, id, byText ? name : null)) {
                        if (view.getGlobalVisibleRect(place)) {
                            return view;
                        }
                    }
                }
            }
        }
        return null;
    }

    /** The shown views in the view with that id, or else showing that text (when not null), but those of no size (0 x 0). */
    private static List<View> named(View in, int id, String text) {
        List<View> named = new ArrayList<>();
        collect(in, view -> id != 0 && view.getId() == id, named);
        if (text != null) {
            collect(in, view -> view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text), named);
        }
        named.removeIf(view -> !view.isShown() || view.getWidth() == 0 && view.getHeight() == 0); // no place for a finger
        return named;
    }

    private static void collect(View view, Predicate<View> named, List<View> found) {
        if (named.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), named, found);
            }
        }
    }

    /**
     * A finger on the middle of the view's shown place for that long, then lifted. The touch goes to
     * the window at that place, which hands it on as a phone's does: a holder that intercepts it takes
     * it (a wheel), else the topmost view there that takes it (the innermost clickable one; a list
     * clicks the row). Null, or why the finger can't touch the view: its place lies outside the
     * screen, or another view over it takes the touch there.
     */
    private String press(View view, String name, Duration held) {
        View window = view.getRootView();
        float[] place = place(view);
        if (place == null) {
            return outside(view, name);
        }
        long down = SystemClock.uptimeMillis();
        String over = touchDown(window, view, name, down, place);
        if (over != null) {
            return over;
        }
        View took = taker(window);
        boolean[] cancelled = {false};
        // a view removed from its window while the finger is on it has its touch cancelled then, as
        // its view group does on a phone, and the lift reaches it no more (a page gone at a hold's end)
        View.OnAttachStateChangeListener removed = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                cancelled[0] = true;
                window.dispatchTouchEvent(touch(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, place[0], place[1]));
            }
        };
        took.addOnAttachStateChangeListener(removed);
        pass(held);
        took.removeOnAttachStateChangeListener(removed);
        if (!cancelled[0] && window.isAttachedToWindow()) {
            window.dispatchTouchEvent(touch(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, place[0], place[1]));
        }
        pass(Duration.ofMillis(100)); // the pressed look's time, after which a list clicks the row
        return null;
    }

    /** Why a finger finds no place on the view: it has no width or height, or it lies outside the screen. */
    private static String outside(View view, String name) {
        return view.getWidth() == 0 || view.getHeight() == 0
                ? "'" + name + "' is " + view.getWidth() + " x " + view.getHeight() + " px: no place for a finger"
                : "'" + name + "' lies outside the screen";
    }

    /** The middle of the view's shown place in its window, or null when no part of it lies on the screen. */
    private static float[] place(View view) {
        Rect seen = new Rect();
        if (!view.getGlobalVisibleRect(seen)) {
            return null;
        }
        int[] window = new int[2];
        view.getRootView().getLocationOnScreen(window);
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        float x = seen.exactCenterX();
        float y = seen.exactCenterY();
        boolean onScreen = x + window[0] >= 0 && x + window[0] < screen.widthPixels
                && y + window[1] >= 0 && y + window[1] < screen.heightPixels;
        return onScreen ? new float[] {x, y} : null;
    }

    /**
     * A finger put down at that place of the window; null when the view, a view in it or one holding
     * it takes the touch, or none does; else the touch is cancelled and the view over it is named.
     */
    private static String touchDown(View window, View view, String name, long down, float[] place) {
        if (!window.dispatchTouchEvent(touch(down, down, MotionEvent.ACTION_DOWN, place[0], place[1]))) {
            return null; // nothing there takes a touch (a plain text), as on a phone
        }
        View took = taker(window);
        if (took == view || holds(took, view) || holds(view, took)) {
            return null;
        }
        window.dispatchTouchEvent(touch(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, place[0], place[1]));
        return "'" + name + "' lies under " + named(took) + ", which takes the touch at its place";
    }

    /** The view that took the window's touch: down the window's touch targets, as its view groups handed it on. */
    private static View taker(View window) {
        View took = window;
        for (Object target; took instanceof ViewGroup
                && (target = ReflectionHelpers.getField(took, "mFirstTouchTarget")) != null; ) {
            took = ReflectionHelpers.getField(target, "child");
        }
        return took;
    }

    /** A view's class and id name, as a person's report names it. */
    private static String named(View view) {
        String name = view.getClass().getSimpleName().isEmpty() ? view.getClass().getName() : view.getClass().getSimpleName();
        try {
            return view.getId() > 0 ? name + " '" + view.getResources().getResourceEntryName(view.getId()) + "'" : name;
        } catch (RuntimeException generated) {
            return name;
        }
    }

    private static boolean holds(View outer, View inner) {
        for (ViewParent parent = inner.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == outer) {
                return true;
            }
        }
        return false;
    }

    /**
     * A finger put on the middle of the view's place and dragged half the window's width that way
     * (-1 left, 1 right) in 300 ms, then lifted; the window hands each touch down its views, so one
     * that takes the drag (a row's swipe menu) takes it from the view under the finger. Null, or why
     * the finger can't touch the view (as {@link #press}).
     */
    private String swipe(View view, String name, int way) {
        View window = view.getRootView();
        float[] place = place(view);
        if (place == null) {
            return outside(view, name);
        }
        float x = place[0];
        float y = place[1];
        float to = Math.max(1, Math.min(window.getWidth() - 1, x + way * window.getWidth() / 2f));
        long down = SystemClock.uptimeMillis();
        String over = touchDown(window, view, name, down, place);
        if (over != null) {
            return over;
        }
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            window.dispatchTouchEvent(touch(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + (to - x) * i / 10, y));
        }
        window.dispatchTouchEvent(touch(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y));
        pass(Duration.ofMillis(300)); // what the lift sets going (a menu sliding open) comes to rest
        return null;
    }

    /** What a finger on the view presses: the innermost clickable view in it, else the nearest clickable one holding it. */
    private static View pressed(View view) {
        View pressed = clickableIn(view);
        for (View outer = view; pressed == null && outer.getParent() instanceof View; ) {
            outer = (View) outer.getParent();
            pressed = outer.isClickable() || outer.hasOnClickListeners() ? outer : null;
        }
        return pressed != null ? pressed : view;
    }

    /** The innermost clickable view shown in the view (the view itself when none in it is), or null. */
    private static View clickableIn(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View inner = group.getChildAt(i).getVisibility() == View.VISIBLE ? clickableIn(group.getChildAt(i)) : null;
                if (inner != null) {
                    return inner;
                }
            }
        }
        return view.isClickable() || view.hasOnClickListeners() ? view : null;
    }

    private static MotionEvent touch(long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        return event;
    }

    /** The view, or the first shown view in it, that takes typed text (a field inside a compound view). */
    private static View editor(View view) {
        if (view instanceof TextView && view.onCheckIsTextEditor() && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = editor(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the screen that shows (its class and visible texts), a dialog and a popup over it, a new toast and new notifications. */
    public void print() {
        Activity activity = screen();
        if (activity != null) {
            System.out.println("Screen: " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("Dialog: " + dialog.getClass().getName());
            printTexts(dialog.getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("Popup: " + popup.getClass().getName());
            printTexts(popup.getContentView());
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Notification notice : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (notices.add(notice)) { // a new one in the status bar
                System.out.println("Notification: " + shadowOf(notice).getContentTitle() + ": " + shadowOf(notice).getContentText());
            }
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    // ---- the system's side of the app's calls ----

    /** The app's binds alone: the bound service's own binder (for screens opened without running what they start). */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class Binds extends ShadowContextImpl {

        @Implementation
        @Override
        protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
            Intent intent = new Intent(service);
            new Handler(Looper.getMainLooper()).post(() -> host().bind(intent, conn, flags));
            return true;
        }

        @Implementation
        @Override
        protected void unbindService(ServiceConnection conn) {
            host().unbind(conn);
        }
    }

    /** The app's service calls: Robolectric keeps its record of them, the host carries them out. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class Services extends Binds {

        @Implementation
        @Override
        protected ComponentName startService(Intent service) {
            Intent intent = new Intent(service);
            new Handler(Looper.getMainLooper()).post(() -> host().start(intent));
            return super.startService(service);
        }

        @Implementation
        @Override
        protected ComponentName startForegroundService(Intent service) {
            Intent intent = new Intent(service);
            new Handler(Looper.getMainLooper()).post(() -> host().start(intent));
            return super.startForegroundService(service);
        }

        @Implementation
        @Override
        protected boolean stopService(Intent name) {
            Intent intent = new Intent(name);
            new Handler(Looper.getMainLooper()).post(() -> host().stop(intent));
            return super.stopService(name);
        }
    }

    /**
     * The back key ends a screen through its own finish(), as a phone's Activity.onBackPressed does:
     * Robolectric's marks it finished, passing by a finish() the screen overrides to set its result
     * (the recordings' date picker hands its date back so).
     */
    @Implements(Activity.class)
    public static class Back extends ShadowActivity {

        @RealObject
        private Activity screen;

        @Implementation
        @Override
        protected void onBackPressed() {
            screen.finish();
        }
    }

    /** The app's services that run now, as a phone lists them (in an ArrayList, which SysUtils casts to). */
    @Implements(ActivityManager.class)
    public static class ServiceList extends ShadowActivityManager {

        @Implementation
        @Override
        protected List<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum) {
            List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
            for (Running running : new ArrayList<>(host().services.values())) {
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = running.name;
                info.started = running.started;
                list.add(info);
            }
            return list;
        }
    }

    /**
     * The phone's media store (authority "media"): the files named by -Dmedia=FILE[,FILE...], by
     * path, the audio files (WAV, MP3) in MediaStore.Audio with the columns the app's own-audio
     * screens ask for (name, path, artist, length in ms, size), the pictures (JPEG, PNG) in
     * MediaStore.Images with those the album picker asks for (path, folder, type, date added, size).
     * The start puts it in place when the setting is given.
     */
    public static class MediaFiles extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor found = new MatrixCursor(columns);
            List<String> paths = new ArrayList<>();
            for (String path : System.getProperty("media", "").split(",")) {
                String type = java.net.URLConnection.guessContentTypeFromName(path.trim());
                boolean picture = type != null && type.startsWith("image/");
                if (!path.trim().isEmpty() && uri.getPath().contains(picture ? "/images/" : "/audio/")) {
                    paths.add(new File(path.trim()).getAbsolutePath());
                }
            }
            java.util.Collections.sort(paths);
            for (String path : paths) {
                File file = new File(path);
                MatrixCursor.RowBuilder row = found.newRow();
                for (String column : columns) {
                    row.add(column.equals(MediaStore.Audio.Media.DISPLAY_NAME) ? file.getName()
                            : column.equals(MediaStore.Audio.Media.DATA) ? path
                            : column.equals(MediaStore.Audio.Media.ARTIST) ? MediaStore.UNKNOWN_STRING
                            : column.equals(MediaStore.Audio.Media.DURATION) ? length(file)
                            : column.equals(MediaStore.Audio.Media.SIZE) ? file.length()
                            : column.equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? file.getParentFile().getName()
                            : column.equals(MediaStore.Images.Media.MIME_TYPE) ? java.net.URLConnection.guessContentTypeFromName(path)
                            : column.equals(MediaStore.Images.Media.DATE_ADDED) ? file.lastModified() / 1000 : null);
                }
            }
            return found;
        }

        /** The file's playing time in ms, from its header (WAV), or an MP3's first frame at a constant bit rate. */
        private static long length(File file) {
            try {
                AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
                return (long) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate());
            } catch (UnsupportedAudioFileException | IOException notWave) {
                try {
                    byte[] b = Files.readAllBytes(file.toPath());
                    int at = b.length > 10 && b[0] == 'I' && b[1] == 'D' && b[2] == '3' // an ID3v2 tag first
                            ? 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f)) : 0;
                    while (at + 2 < b.length && !((b[at] & 0xff) == 0xff && (b[at + 1] & 0xe0) == 0xe0)) {
                        at++;
                    }
                    int[] kbps = (b[at + 1] & 0x18) == 0x18 // MPEG-1, else 2 or 2.5 (layer III)
                            ? new int[] {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0}
                            : new int[] {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};
                    int rate = kbps[(b[at + 2] >> 4) & 0x0f];
                    return rate == 0 ? 0 : (b.length - at) * 8L / rate;
                } catch (IOException | RuntimeException unreadable) {
                    return 0;
                }
            }
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Work the app enqueues for a JobIntentService reaches the host (Robolectric keeps only the job). */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class Jobs extends ShadowJobScheduler.ShadowJobSchedulerImpl {

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            ComponentName name = job.getService();
            Intent intent = work.getIntent();
            new Handler(Looper.getMainLooper()).post(() -> host().runJob(name, intent));
            return super.enqueue(job, work);
        }
    }

    /**
     * The phone's media extractor reads a WAV file's PCM as its audio track (Robolectric's has tracks
     * only where a test adds them), which the raw-audio decoder hands on as it is (a clip's waveform).
     */
    @Implements(MediaExtractor.class)
    public static class WaveExtractor extends ShadowMediaExtractor {

        @Implementation
        @Override
        protected void setDataSource(String path) {
            DataSource source = DataSource.toDataSource(path);
            Map<DataSource, ?> tracks = ReflectionHelpers.getStaticField(ShadowMediaExtractor.class, "tracksMap");
            if (!tracks.containsKey(source)) {
                try (AudioInputStream wave = AudioSystem.getAudioInputStream(new File(path))) {
                    AudioFormat pcm = wave.getFormat();
                    MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW,
                            (int) pcm.getSampleRate(), pcm.getChannels());
                    format.setLong(MediaFormat.KEY_DURATION, (long) (wave.getFrameLength() * 1_000_000L / pcm.getFrameRate()));
                    addTrack(source, format, wave.readAllBytes());
                } catch (UnsupportedAudioFileException | IOException notWave) {
                    // no track, as before
                }
            }
            super.setDataSource(path);
        }
    }
}
