package com.brararen.idream.model.community;

/** EventBus event: the filter chosen on the collection tab of My community; CommunityCollectionPager reloads with it. */
public class TextBean {
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
