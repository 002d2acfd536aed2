package com.brararen.idream;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinWorkerThread;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.util.ReflectionHelpers;

/**
 * The runner of a run whose steps restart the app (AndroidHost's {@code restart}, README "Start the
 * app"). A phone's reopened app is a new process, so the restart ends the test's sandbox as a
 * process ends (the threads the app started in it are stopped, its main looper is run no more), and
 * the test's method runs again in a new sandbox, built anew rather than taken from Robolectric's
 * cache: the app's classes load anew, with fresh static fields. The app's stored data (the
 * sandbox's directory: preferences, databases, files, external storage) goes over before the new
 * Application is created, which the test leaves till first asked
 * ({@code @LazyApplication(LazyLoad.ON)}); there {@link AndroidHost#reopened()} holds, and the
 * host takes the steps after the restart.
 */
public class Restarting extends RobolectricTestRunner {

    /** The sandbox of the process after a restart, and what the phone kept of the one before. */
    private AndroidSandbox fresh;
    private Map<String, Object> kept;

    public Restarting(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Statement methodBlock(FrameworkMethod method) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                AndroidSandbox first = getSandbox(method);
                try {
                    for (Statement process = Restarting.super.methodBlock(method); ; process = Restarting.super.methodBlock(method)) {
                        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
                        Throwable[] ended = new Throwable[1];
                        Statement running = process;
                        Runnable run = () -> {
                            try {
                                running.evaluate();
                            } catch (Throwable t) {
                                ended[0] = t;
                            }
                        };
                        if (fresh == null) {
                            run.run();
                        } else {
                            fresh.runOnMainThreadWithClassLoader(run); // the new process's own main thread
                        }
                        if (ended[0] == null) {
                            return;
                        }
                        if (!ended[0].getClass().getName().equals(AndroidHost.Restart.class.getName())) {
                            throw ended[0];
                        }
                        kept = ReflectionHelpers.getField(ended[0], "kept");
                        endThreads(ended[0].getClass().getClassLoader(), before);
                        if (fresh != null) {
                            fresh.shutdown();
                        }
                        fresh = newSandbox(method);
                        new NativeLibrariesPerSandbox().testStarted(null); // its classes load the app's native libraries too
                    }
                } finally {
                    if (fresh != null) {
                        fresh.shutdown();
                        drop(first); // its process ended: the tests after this one take a new sandbox
                    }
                    fresh = null;
                    kept = null;
                }
            }
        };
    }

    @Override
    protected AndroidSandbox getSandbox(FrameworkMethod method) {
        return fresh != null ? fresh : super.getSandbox(method);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, java.lang.reflect.Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        if (kept != null) {
            sandbox.bootstrappedClass(AndroidHost.class).getMethod("reopen", Map.class).invoke(null, kept);
        }
    }

    /** A sandbox built anew for the method: Robolectric's cache is set aside meanwhile and keeps the ones it had. */
    private AndroidSandbox newSandbox(FrameworkMethod method) {
        Object manager = ReflectionHelpers.getField(this, "sandboxManager");
        synchronized (manager) {
            Map<Object, Object> cache = ReflectionHelpers.getField(manager, "sandboxesByKey");
            Map<Object, Object> cached = new LinkedHashMap<>(cache);
            cache.clear();
            try {
                return super.getSandbox(method);
            } finally {
                cache.clear();
                cache.putAll(cached);
            }
        }
    }

    /** Robolectric's cache of sandboxes lets that one go. */
    private void drop(AndroidSandbox sandbox) {
        Object manager = ReflectionHelpers.getField(this, "sandboxManager");
        synchronized (manager) {
            ReflectionHelpers.<Map<Object, Object>>getField(manager, "sandboxesByKey").values().remove(sandbox);
        }
    }

    /**
     * Ends the threads the app started in the process that ended (begun while it ran, their context
     * class loader its sandbox's), as the end of a process does: the pool a thread works for is shut
     * down (a pool puts a new worker in the place of one stopped), the thread interrupted, and
     * stopped if it runs on.
     */
    @SuppressWarnings("deprecation")
    private static void endThreads(ClassLoader process, Set<Thread> before) throws InterruptedException {
        List<Thread> seen = new ArrayList<>();
        for (int round = 0; round < 6; round++) {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread != Thread.currentThread() && !before.contains(thread) && thread.getContextClassLoader() == process) {
                    if (seen.contains(thread)) {
                        thread.stop();
                    } else {
                        seen.add(thread);
                        Object work = ReflectionHelpers.getField(thread, "target");
                        if (work != null && work.getClass().getName().equals("java.util.concurrent.ThreadPoolExecutor$Worker")) {
                            ReflectionHelpers.<ExecutorService>getField(work, "this$0").shutdownNow();
                        } else if (thread instanceof ForkJoinWorkerThread) {
                            ((ForkJoinWorkerThread) thread).getPool().shutdownNow();
                        }
                        thread.interrupt();
                    }
                }
            }
            for (Thread thread : seen) {
                thread.join(100);
            }
        }
        List<String> ended = new ArrayList<>();
        List<String> left = new ArrayList<>();
        for (Thread thread : seen) {
            (thread.isAlive() ? left : ended).add(thread.getName());
        }
        System.out.println("Host: the app's process ended, with its threads " + ended
                + (left.isEmpty() ? "" : "; still running " + left));
    }
}
