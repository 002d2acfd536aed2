/*
 * Holds one recommendation entry as seven plain fields, filled either by the full constructor in
 * field order or by the no-argument constructor plus setters. Nothing is validated, so every
 * getter returns the last stored value unchanged.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table GoodAppRecommend, as GoodAppRecommendDao reads and writes it.
 */
public class GoodAppRecommend {

    /**
     * id and position are boxed, so either may be null, and the no-argument constructor leaves
     * them null; a caller that unboxes getPosition() into an int throws NullPointerException on
     * such a row.
     */
    private Long id;
    private String userId;
    private String title;
    private String imageUrl;
    private String url;
    private String level;
    private Integer position;

    public GoodAppRecommend() {
    }

    public GoodAppRecommend(Long id, String userId, String title, String imageUrl, String url, String level, Integer position) {
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.url = url;
        this.level = level;
        this.position = position;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
