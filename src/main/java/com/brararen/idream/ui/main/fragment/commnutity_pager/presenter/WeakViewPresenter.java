/*
 * Holds a presenter's view through a WeakReference and also in the public field view, which is
 * read once in the constructor and keeps a strong reference until release nulls it. isViewAttached
 * checks only the weak reference, and clearView drops it.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import android.content.Context;

import com.brararen.idream.SnailSleepApplication;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class WeakViewPresenter<T> {

    protected Reference<T> viewRef;
    public T view;

    public static final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    public WeakViewPresenter(T view) {
        setReference(view);
        this.view = getView();
    }

    /**
     * Does not update the view field, which keeps the object given to the constructor.
     */
    public void setReference(T abstractView) {
        viewRef = new WeakReference<T>(abstractView);
    }


    protected T getView() {
        return viewRef.get();
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Once the referent has been collected this does nothing, leaving viewRef non-null but empty.
     */
    public void clearView() {
        if (isViewAttached()) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public void release() {
        clearView();
        view = null;
    }

}
