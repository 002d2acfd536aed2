/*
 * Keeps the activity's root content view as tall as the part of the window the soft keyboard
 * leaves visible. attach creates an instance that registers a global layout listener on the first
 * child of android.R.id.content. On each layout pass the listener measures the visible display
 * frame. When that height has changed, it shrinks the content's layout height or restores the
 * height recorded on the first pass. setFullScreen sets a static flag that pauses all adjusting,
 * because the flag is shared by every instance.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardResizeHelper {

    public static void attach(Activity activity) {
        new KeyboardResizeHelper(activity);
    }

    private Activity activity;
    private int statusBarHeight;
    private View contentView;
    private int previousVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int fullHeight;
    private boolean firstLayout = true;

    private KeyboardResizeHelper(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        this.activity = activity;
        // The content FrameLayout must already hold a child when attach is called, so the layout
        // has to be set before this runs.
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Only the first layout pass records the full height. Later passes may run with
                // the keyboard open, and this saved value is what the content returns to once the
                // keyboard closes.
                if (firstLayout) {
                    fullHeight = contentView.getHeight();
                    firstLayout = false;
                }
                adjustContentHeight();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustContentHeight() {
        // A full-screen video takes the whole window; the content keeps its size meanwhile.
        if (fullScreen) {
            return;
        }
        // previousVisibleHeight starts at 0, so the first pass always enters the branch below.
        int currentVisibleHeight = computeVisibleHeight();
        if (currentVisibleHeight != previousVisibleHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int keyboardHeight = rootHeight - currentVisibleHeight;
            // The keyboard counts as open only when the hidden part is more than a quarter of the
            // root height. For example, with root 1920 and visible 1000, the gap is 920, which is
            // above 480. Since keyboardHeight is root minus visible, rootHeight - keyboardHeight
            // is just the visible height, 1000.
            if (keyboardHeight > rootHeight / 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // On KITKAT and later the status bar height is added on top, giving 1000 plus
                    // statusBarHeight in the example above.
                    contentLayoutParams.height = rootHeight - keyboardHeight + statusBarHeight;
                } else {
                    contentLayoutParams.height = rootHeight - keyboardHeight;
                }
            } else {
                contentLayoutParams.height = fullHeight;
            }
            contentView.requestLayout();
            previousVisibleHeight = currentVisibleHeight;
        }
    }

    private int computeVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    /** Set while a web page shows its video full screen (landscape), cleared on the way back. */
    private static boolean fullScreen;

    public static void setFullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
    }
}
