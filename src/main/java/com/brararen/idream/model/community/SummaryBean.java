package com.brararen.idream.model.community;

/** EventBus event: the filter chosen on the release tab of My community; CommunityReleasePager reloads with it. */
public class SummaryBean {
    private String summary;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }
}
