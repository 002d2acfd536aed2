/*
 * A FrameLayout that reports window attach and detach to one optional listener. A real attach or
 * detach and a temporary detach, such as while a parent list moves the view, all end in the same
 * two callbacks, so the listener cannot tell them apart. Each callback fires after the
 * FrameLayout's own handling has run.
 */
package com.brararen.idream.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <pre>
 *     desc : 自定义FrameLayout，但是增加了view Attach以及Detach的监听
 * </pre>
 */
public class CustomFrameLayout extends FrameLayout {

    /**
     * Single listener slot; while it is null, no callbacks are made.
     */
    private AttachListener attachListener;

    public CustomFrameLayout(@NonNull Context context) {
        super(context);
    }

    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachListener != null) {
            attachListener.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachListener != null) {
            attachListener.onDetached();
        }
    }

    /**
     * The end of a temporary detach is reported as onAttached, exactly like a real attach.
     */
    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (attachListener != null) {
            attachListener.onAttached();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (attachListener != null) {
            attachListener.onDetached();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    public void setAttachedOrDetachListener(AttachListener attachListener) {
        this.attachListener = attachListener;
    }

    public interface AttachListener {
        void onAttached();
        void onDetached();
    }

}
