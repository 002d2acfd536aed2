package com.brararen.idream.evets;

/**
 * Sticky EventBus event: the sleep-aid page should open the tab of this type ("Story", "GoodNight").
 */
public class OpenZhuMianEvent {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
