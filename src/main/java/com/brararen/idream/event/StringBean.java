package com.brararen.idream.event;

/** EventBus event: a named command ("Show", "Hide", "SELECT_COMMUNITY") for the pagers that listen. */
public class StringBean {
    private String value;

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
