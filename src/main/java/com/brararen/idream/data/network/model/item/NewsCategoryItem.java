package com.brararen.idream.data.network.model.item;

/**
 * One news category: the id its news list is asked for with, and the title of its tab.
 */
public class NewsCategoryItem {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
