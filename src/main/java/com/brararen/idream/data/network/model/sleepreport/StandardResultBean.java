/*
 * Generic reply envelope holding a message, an integer status and a payload. The payload field is
 * named baseStandard but is reached through getResult and setResult, so a mapper that matches
 * fields by name sees baseStandard.
 */
package com.brararen.idream.data.network.model.sleepreport;

public class StandardResultBean<T> {
    private String message;
    private T baseStandard;
    private int status;

    public String getMessage() {
        return this.message;
    }

    public T getResult() {
        return this.baseStandard;
    }

    public int getStatus() {
        return this.status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(T result) {
        this.baseStandard = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
