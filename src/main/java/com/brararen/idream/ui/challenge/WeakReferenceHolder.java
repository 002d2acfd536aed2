package com.brararen.idream.ui.challenge;

import android.content.Context;

import com.brararen.idream.SnailSleepApplication;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * <p>弱引用的Holder，常用作CallBack的回调变量的引用</p>
 */
public abstract class WeakReferenceHolder<T> {
    /**
     * This is read once when the class loads, so the application instance must exist before the
     * first use of this class.
     */
    public static final Context appContext = SnailSleepApplication.getApplicationInstance()
            .getApplicationContext();
    public T value;

    protected Reference<T> ref;

    public WeakReferenceHolder(T reference) {
        setReference(reference);
        // value is a strong reference taken once. It keeps the object reachable until clearReference
        // or release and is not updated by setReference.
        value = getReference();
    }

    public void setReference(T reference) {
        ref = new WeakReference<>(reference);
    }

    protected T getReference() {
        return ref.get();
    }

    /**
     * 当前的弱引用中的对象是否仍然存在,注意：使用前Holder一定不为null.
     */
    public boolean isReferenceAlive() {
        return ref != null && ref.get() != null;
    }

    /**
     * After this, ref is null and getReference would throw. Only isReferenceAlive checks for null.
     */
    public void clearReference() {
        value = null;
        if (isReferenceAlive()) {
            ref.clear();
            ref = null;
        }
    }

    public void release() {
        clearReference();
    }
}
