package com.brararen.idream.data.network.model.item;

import java.util.List;

/**
 * One news item: title, update time, click-through url, and its pictures (images, or
 * imageDTOList for the wuli channel).
 */
public class NewsItem {

    private String title;
    private String update_time;
    private String clk_url;
    private List<Image> images;
    private List<Image> imageDTOList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getClk_url() {
        return clk_url;
    }

    public void setClk_url(String clk_url) {
        this.clk_url = clk_url;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<Image> getImageDTOList() {
        return imageDTOList;
    }

    public void setImageDTOList(List<Image> imageDTOList) {
        this.imageDTOList = imageDTOList;
    }

    /** One picture of a news item. */
    public static class Image {
        public String url;
    }
}
