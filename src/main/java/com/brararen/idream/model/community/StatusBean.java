package com.brararen.idream.model.community;

/** EventBus event: when pinned, the community lists and the personal home page reload from page 1. */
public class StatusBean {
    public boolean pinned;
}
