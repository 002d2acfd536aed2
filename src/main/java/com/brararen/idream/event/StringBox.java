package com.brararen.idream.event;

/** EventBus event: a text command ("Refresh") for the challenge record pagers. */
public class StringBox {
    public String text;
}
