package com.brararen.idream.evets;

/**
 * EventBus event: a member (Snail VIP) challenge was paid for.
 */
public class SnailVipPaySuccessEvent {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
