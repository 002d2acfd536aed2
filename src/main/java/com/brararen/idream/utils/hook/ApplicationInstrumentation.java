/*
 * Instrumentation subclass that wraps the instance the app's ActivityThread uses. Each activity
 * launch that reaches execStartActivity is logged and reported to HookGuard, then forwarded by
 * reflection to the wrapped instance in mBase, which HookHelper installs.
 */
package com.brararen.idream.utils.hook;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.brararen.idream.utils.HookGuard;
import com.brararen.idream.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ApplicationInstrumentation extends Instrumentation {
    /**
     * The Instrumentation this object replaced; every launch is forwarded to it.
     */
    Instrumentation mBase;
    private static final String TAG = "AppInstrumentation";

    public ApplicationInstrumentation(Instrumentation mBase) {
        this.mBase = mBase;
    }

    /**
     * Matches the signature of the framework's hidden execStartActivity, so launches routed
     * through the installed instance arrive here instead of at the base class.
     */
    public ActivityResult execStartActivity(
            Context who,
            IBinder contextThread,
            IBinder token,
            Activity target,
            Intent intent,
            int requestCode,
            Bundle options) {
        LogUtils.log(TAG, "xxxx: 执行了startActivity, 参数如下: " + "who = [" + who + "], " +
                "contextThread = [" + contextThread + "], token = [" + token + "], " +
                "target = [" + target + "], intent = [" + intent + "], " +
                "requestCode = [" + requestCode + "], options = [" + options + "]");
        // Runs before the real launch, so HookGuard is notified even when the launch then fails.
        HookGuard.onStartActivity();

        try {
            // Method.invoke dispatches virtually, so if mBase is itself an
            // ApplicationInstrumentation, the call passes through its override too and logs and
            // notifies HookGuard once more.
            Method execStartActivity = Instrumentation.class.getDeclaredMethod(
                    "execStartActivity",
                    Context.class, IBinder.class, IBinder.class, Activity.class,
                    Intent.class, int.class, Bundle.class);
            execStartActivity.setAccessible(true);
            return (ActivityResult) execStartActivity.invoke(mBase, who,
                    contextThread, token, target, intent, requestCode, options);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            LogUtils.log(TAG, "出错了" + cause);
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (Exception e) {
            LogUtils.log(TAG, "出错了" + e.getMessage());
            // A reflection failure reaches the caller as ActivityNotFoundException,
            // and the original cause is not attached.
            throw new ActivityNotFoundException();
        }
    }

}
