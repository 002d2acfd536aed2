package com.brararen.idream.event;

/** EventBus event: messages were read, so the unread marks are cleared. */
public class ReadState {
    private boolean read;

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean getRead() {
        return read;
    }
}
