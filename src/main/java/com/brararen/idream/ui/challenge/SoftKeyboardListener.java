package com.brararen.idream.ui.challenge;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Detects the soft keyboard by measuring, on every global layout pass, how much of the display the
 * visible window frame no longer covers. When that gap passes a fifth of the screen height, the
 * keyboard counts as shown, and when it falls below, as hidden. Only changes of state are reported
 * to the registered callbacks, and the last shown height is kept in a static field.
 */
public class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View rootView;

    private boolean keyboardShowing;

    private float screenHeight;
    private float screenWidth;
    private int statusBarHeight;
    /**
     * Static, so it is shared by all instances; it keeps the last shown height and is not reset on
     * hide.
     */
    public static int keyboardHeight;


    /**
     * Null entries are allowed and are skipped when notifying.
     */
    private final List<KeyboardCallback> listeners = new LinkedList<>();

    /**
     * Constructor.
     *
     * @param rootView          The root view of this fragment
     * @param isActivityMode    initial keyboard-showing state
     */
    public SoftKeyboardListener(View rootView, boolean isActivityMode,Activity context) {
        this.rootView = rootView;
        // Starting as true means the first report can only be a hide.
        this.keyboardShowing = isActivityMode;
        Display display =context.getWindowManager().getDefaultDisplay();
        // The display size is read once here, so later rotation does not update the threshold.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        statusBarHeight = DensityUtils.getStatusBarHeight();
        // Registered at construction; this class never removes the listener.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public SoftKeyboardListener(View rootView,Activity context) {
        this(rootView, false,context);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        // r will be populated with the coordinates of your view that area still visible.
        rootView.getWindowVisibleDisplayFrame(r);

        // Example: a 1920 screen, a visible frame 1000 tall and a 60 status bar give 860, above
        // 384 (1920/5), so the keyboard is reported shown with height 860; a frame of 1860 gives 0
        // and reports hidden. A gap of exactly 384 changes nothing in either state.
        int heightDiff = (int) screenHeight - (r.bottom - r.top) - statusBarHeight;
        if (!keyboardShowing && heightDiff > screenHeight / 5) {
            keyboardShowing = true;
            notifyKeyboardShown(heightDiff);

        } else if (keyboardShowing && heightDiff < screenHeight / 5) {
            keyboardShowing = false;
            notifyKeyboardHidden();
        }
    }

    /**
     * Add a new keyboard listener
     *
     * @param listener callback
     */
    public void addListener(KeyboardCallback listener) {
        listeners.add(listener);
    }

    private void notifyKeyboardShown(int keyboardHeight) {
        // Stored before the callbacks run, so they can read the static value as well.
        SoftKeyboardListener.keyboardHeight = keyboardHeight;
        for (KeyboardCallback listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown(keyboardHeight);
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (KeyboardCallback listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    public interface KeyboardCallback {
        void onKeyboardShown(int keyboardSize);

        void onKeyboardHidden();
    }
}
