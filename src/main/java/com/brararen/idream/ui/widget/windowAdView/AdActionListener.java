package com.brararen.idream.ui.widget.windowAdView;

/**
 * Callbacks of the window ad dialog.
 */
public interface AdActionListener {

    /** Called once the ad window has been closed (by the close button, back or a dismiss). */
    interface AdCloseListener {
        void onClose();
    }
}
