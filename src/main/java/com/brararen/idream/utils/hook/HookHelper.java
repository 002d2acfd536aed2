/*
 * Installs ApplicationInstrumentation into the running ActivityThread by reflection. It reads the
 * current thread object and its mInstrumentation field, wraps the existing value and writes the
 * wrapper back. Only launches made after this call go through the wrapper, and any reflection
 * failure is thrown to the caller.
 */
package com.brararen.idream.utils.hook;

import android.app.Instrumentation;

import com.brararen.idream.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HookHelper {
    private static final String TAG = "HookHelper";

    /**
     * Hook ActivityThread的mInstrumentation成员变量
     *
     * @throws Exception
     */
    public static void attachContext() throws Exception {
        LogUtils.log(TAG, "attachContext: ");
        // 先获取到当前的ActivityThread对象
        Class<?> mActivityThreadClazz = Class.forName("android.app.ActivityThread");
        Method currentActivityThreadMethod = mActivityThreadClazz.getDeclaredMethod("currentActivityThread");
        currentActivityThreadMethod.setAccessible(true);
        //获取主线程对象
        Object activityThread = currentActivityThreadMethod.invoke(null);

        // 获取原始的 mInstrumentation 字段
        Field mInstrumentationField = mActivityThreadClazz.getDeclaredField("mInstrumentation");
        mInstrumentationField.setAccessible(true);
        //获取 mInstrumentation 字段
        Instrumentation mInstrumentation = (Instrumentation) mInstrumentationField.get(activityThread);

        // Calling attachContext again wraps the previous wrapper, so each launch would then be
        // logged and reported to HookGuard once per call.
        ApplicationInstrumentation mAppInstrumentation = new ApplicationInstrumentation(mInstrumentation);
        // 把之前的替换为ApplicationInstrumentation
        mInstrumentationField.set(activityThread, mAppInstrumentation);
    }
}
