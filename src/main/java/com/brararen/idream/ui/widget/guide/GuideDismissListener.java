package com.brararen.idream.ui.widget.guide;

/** Told when the guide overlay closes. */
public interface GuideDismissListener {
    void close();
}
