/*
 * Holds one recommendation's display and action values as plain fields filled through its setters;
 * it chooses nothing itself, so picking among button, buttonZh and buttonEn by language is the
 * caller's job.
 */
package com.brararen.idream.data.network.model.advertisement;

/**
 * One recommended app or page of the "my" pager: logo, button text (and its zh/en forms), the
 * page it opens, its share settings (isShare 1 shares) and the analytics event.
 */
public class AppRecomand {

    /**
     * The String fields start null and stay null unless set, so views that show them must allow
     * for null.
     */
    private String image;
    private String button;
    private String buttonZh;
    private String buttonEn;
    private String url;
    /**
     * A primitive int, so an entry whose isShare is never set reads 0 rather than 1.
     */
    private int isShare;
    private String shareTitle;
    private String description;
    /**
     * event is only stored here; nothing in this class sends or records it.
     */
    private String event;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getButtonZh() {
        return buttonZh;
    }

    public void setButtonZh(String buttonZh) {
        this.buttonZh = buttonZh;
    }

    public String getButtonEn() {
        return buttonEn;
    }

    public void setButtonEn(String buttonEn) {
        this.buttonEn = buttonEn;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
