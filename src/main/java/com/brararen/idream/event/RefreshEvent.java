package com.brararen.idream.event;

/** EventBus event: the user's member state may have changed, so the pages showing it redraw it. */
public class RefreshEvent {
}
