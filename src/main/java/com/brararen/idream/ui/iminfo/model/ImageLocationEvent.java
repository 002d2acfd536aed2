package com.brararen.idream.ui.iminfo.model;

/**
 * Screen bounds and address of a tapped chat image, posted sticky on EventBus for the full-screen
 * image viewer.
 */
public class ImageLocationEvent {
    private int x;
    private int y;
    private int width;
    private int height;
    private String imageUrl;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
