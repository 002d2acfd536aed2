package com.brararen.idream.data.network.model.result;

/**
 * The reply to a follow request: status (200 is success) and the follow record's unique.
 */
public class FollowResult {

    private int status;
    private String unique;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }
}
