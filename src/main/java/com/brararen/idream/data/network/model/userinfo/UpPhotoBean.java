package com.brararen.idream.data.network.model.userinfo;

/**
 * The reply to a photo upload: the photo's url.
 */
public class UpPhotoBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
