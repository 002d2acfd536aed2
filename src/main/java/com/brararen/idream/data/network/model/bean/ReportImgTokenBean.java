package com.brararen.idream.data.network.model.bean;

import java.util.List;

/**
 * The reply to the report-image token request: status and one upload token per image.
 */
public class ReportImgTokenBean {

    private int status;
    private List<String> tokens;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getTokens() {
        return tokens;
    }

    public void setTokens(List<String> tokens) {
        this.tokens = tokens;
    }
}
