package androidx.core.app;

/**
 * Base of the app's queued job services. It sits in androidx's package to reach
 * JobIntentService's package-private dequeueWork(): on Android 8+ the job engine can throw a
 * SecurityException there when the job was already stopped, which would crash the app; the
 * queue is then treated as empty and the job ends.
 */
public abstract class MyServiceImpl extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
    }
}
