package com.brararen.idream.event;

/** EventBus event: a named command ("WALLET_CHALLENGE", "PRE_CHALLENGE_BACK") for the challenge screens. */
public class StringWrapper {
    private String value;

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
