/*
 * Wraps one page's items in data; getData returns null until setData is called.
 */
package com.brararen.idream.data.network.model.item;

import java.util.List;

/**
 * One page of news items.
 */
public class NewsListResult {

    private List<NewsItem> data;

    public List<NewsItem> getData() {
        return data;
    }

    public void setData(List<NewsItem> data) {
        this.data = data;
    }
}
