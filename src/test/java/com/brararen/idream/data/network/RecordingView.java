package com.brararen.idream.data.network;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brararen.idream.ui.base.LifecycleEvent;

import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Proxy;
import org.robolectric.Robolectric;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A view of a presenter for tests against the backend stand-in: each callback the presenter makes
 * is recorded (name and arguments); getLifeSubject is a fresh subject, getActivityContext a
 * plain activity (made when first asked).
 */
public final class RecordingView<T> {

    public final T view;
    private final List<Object[]> calls = new ArrayList<>();
    private Activity activity;

    @SuppressWarnings("unchecked")
    public RecordingView(Class<T> type) {
        PublishSubject<LifecycleEvent> life = PublishSubject.create();
        view = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("getLifeSubject")) {
                return life;
            }
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            if (method.getName().equals("getActivityContext")) {
                if (activity == null) {
                    activity = Robolectric.buildActivity(Activity.class).get();
                }
                return activity;
            } else {
                synchronized (calls) {
                    Object[] call = new Object[1 + (args == null ? 0 : args.length)];
                    call[0] = method.getName();
                    if (args != null) {
                        System.arraycopy(args, 0, call, 1, args.length);
                    }
                    calls.add(call);
                }
            }
            return null;
        });
    }

    /**
     * Waits (running the main looper) for the next callback not yet taken, and returns it: its
     * name first, then its arguments.
     */
    public Object[] next() throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (calls) {
                if (!calls.isEmpty()) {
                    return calls.remove(0);
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no callback on the view");
    }

    /** The name of the next callback (see next). */
    public String nextName() throws InterruptedException {
        return (String) next()[0];
    }

    @Override
    public String toString() {
        synchronized (calls) {
            List<String> names = new ArrayList<>();
            for (Object[] call : calls) {
                names.add(Arrays.toString(call));
            }
            return names.toString();
        }
    }
}
