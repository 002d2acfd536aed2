/*
 * A RelativeLayout that forwards window attach and detach to one optional AttachListener, after
 * the RelativeLayout's own handling. The start and end of a temporary detach are mapped onto
 * onDetached and onAttached, so they look the same to the listener as real ones.
 */
package com.brararen.idream.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * <pre>
 *     desc : 自定义RelativeLayout，但是增加了Attach和Detach的监听
 * </pre>
 */
public class CustomRelativeLayout extends RelativeLayout {

    /**
     * Null until setAttachedOrDetachListener is called; each override checks it before calling.
     */
    private AttachListener attachListener;

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (attachListener != null) {
            attachListener.onAttached();
        }
    }

    /**
     * Starting a temporary detach is reported exactly like a real detach.
     */
    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (attachListener != null) {
            attachListener.onDetached();
        }
    }

    public void setAttachedOrDetachListener(AttachListener attachListener) {
        this.attachListener = attachListener;
    }

    /**
     * A separate type from the CustomFrameLayout interface of the same shape, so a listener
     * written for one layout is not accepted by the other.
     */
    public interface AttachListener {
        void onAttached();
        void onDetached();
    }

}
