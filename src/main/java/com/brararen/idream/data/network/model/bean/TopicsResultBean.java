/*
 * Holds a status code and a list of topic strings; the list is stored by reference, not copied,
 * and reads null until set.
 */
package com.brararen.idream.data.network.model.bean;

import java.util.List;

/**
 * The night-talk topics: status and the topics.
 */
public class TopicsResultBean {

    private int status;
    private List<String> topics;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getTopics() {
        return topics;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }
}
