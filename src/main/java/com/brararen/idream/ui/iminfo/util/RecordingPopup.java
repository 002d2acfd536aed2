package com.brararen.idream.ui.iminfo.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** The microphone panel shown over the chat while a voice message is recorded. */
public class RecordingPopup extends PopupWindow {

    public RecordingPopup(Context context, View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(false);
    }

    /** Shows the panel in the window of the anchor view, placed by gravity and offsets. */
    public void show(View anchor, int gravity, int x, int y) {
        if (!isShowing()) {
            showAtLocation(anchor, gravity, x, y);
        }
    }
}
