package com.brararen.idream.data.network.model;

/**
 * The envelope of the backend's JSON replies: the HTTP-like status (200 for success), the
 * message ("OK" or an error name) and the result itself.
 */
public class ResultBean<T> {

    private int status;
    private String message;
    private T result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
