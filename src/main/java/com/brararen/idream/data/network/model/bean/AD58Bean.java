/*
 * Holds one ad record: an id, text, image links, integer type codes, notice URL lists and a click
 * link. Fields use snake_case names and are exposed through matching getters and setters with no
 * checks or copies.
 */
package com.brararen.idream.data.network.model.bean;

import java.util.List;

public class AD58Bean {

    private String ad_id;
    private String title;
    private String description;
    /**
     * img_url and bottom_img are independent strings; neither is required or checked.
     */
    private String img_url;
    private String bottom_img;
    /**
     * template, interact_type and crt_type are plain ints that default to 0; this class defines no
     * constants or checks for their values.
     */
    private int template;
    private int interact_type;
    private int crt_type;
    /**
     * Both URL lists are held by reference and stay null until set, so readers must handle null as
     * well as empty lists.
     */
    private List<String> impress_notice_urls;
    private List<String> click_notice_urls;
    /**
     * click_link is a single string, separate from the click_notice_urls list; nothing here ties
     * the two together.
     */
    private String click_link;

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getBottom_img() {
        return bottom_img;
    }

    public void setBottom_img(String bottom_img) {
        this.bottom_img = bottom_img;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public int getInteract_type() {
        return interact_type;
    }

    public void setInteract_type(int interact_type) {
        this.interact_type = interact_type;
    }

    public int getCrt_type() {
        return crt_type;
    }

    public void setCrt_type(int crt_type) {
        this.crt_type = crt_type;
    }

    public List<String> getImpress_notice_urls() {
        return impress_notice_urls;
    }

    public void setImpress_notice_urls(List<String> impress_notice_urls) {
        this.impress_notice_urls = impress_notice_urls;
    }

    public List<String> getClick_notice_urls() {
        return click_notice_urls;
    }

    public void setClick_notice_urls(List<String> click_notice_urls) {
        this.click_notice_urls = click_notice_urls;
    }

    public String getClick_link() {
        return click_link;
    }

    public void setClick_link(String click_link) {
        this.click_link = click_link;
    }
}
