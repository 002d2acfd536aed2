package com.brararen.idream.model.community;

/** EventBus event: the filter chosen on the footprint tab of My community; CommunityFootprintPager reloads with it. */
public class TitleBean {
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
