package com.brararen.idream.event;

/** EventBus event: a named on/off flag ("NEED" / "NO") the challenge pages pass on. */
public class NamedFlag {
    private String name;
    private boolean enabled;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
