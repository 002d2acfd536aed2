package com.brararen.idream.evets;

/**
 * EventBus event: an official challenge was paid for (or the page it left needs its state again).
 */
public class OfficialPaySuccessEvent {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
