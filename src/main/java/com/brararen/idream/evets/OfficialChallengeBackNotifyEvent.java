package com.brararen.idream.evets;

/**
 * EventBus event to the running official challenge: whether back is allowed again and whether its data must be fetched again ("NEED" or "NO").
 */
public class OfficialChallengeBackNotifyEvent {
    private boolean canBack;
    private String needRefresh;

    public boolean isCanBack() {
        return canBack;
    }

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    public String getNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(String needRefresh) {
        this.needRefresh = needRefresh;
    }
}
