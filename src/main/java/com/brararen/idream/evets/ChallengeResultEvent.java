package com.brararen.idream.evets;

/**
 * EventBus event: a challenge changed state (signed, failed, finished), so challenge lists reload.
 */
public class ChallengeResultEvent {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
