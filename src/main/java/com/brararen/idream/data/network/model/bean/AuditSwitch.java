/*
 * Wraps one boolean audit flag, false until set, with a getter and setter.
 */
package com.brararen.idream.data.network.model.bean;

public class AuditSwitch {

    private boolean auditSwitch;

    public boolean isAuditSwitch() {
        return auditSwitch;
    }

    public void setAuditSwitch(boolean auditSwitch) {
        this.auditSwitch = auditSwitch;
    }
}
