package com.brararen.idream.model.community;

/** EventBus event: the filter chosen on the join tab of My community; CommunityJoinPager reloads with it. */
public class CaptionBean {
    private String caption;

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCaption() {
        return caption;
    }
}
