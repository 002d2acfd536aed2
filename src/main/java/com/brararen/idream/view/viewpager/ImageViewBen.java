/*
 * Holds one card's data for CoverFlowViewPager. setViewList reads only the ImageView, which it
 * uses as the page; the four strings go with it for other code to read. Each field is null until
 * its setter is called, and the class has no logic of its own.
 */
package com.brararen.idream.view.viewpager;

import android.widget.ImageView;

/**
 * One card of a cover-flow pager: the picture's view and the product it shows (names, match
 * text and the page it opens).
 */
public class ImageViewBen {
    /**
     * The view the pager adds and removes as this card enters and leaves its attached range.
     */
    private ImageView imageViewUrl;
    private String shoppingUrl;
    private String describe;
    private String shopName;
    private String shopEnName;

    public ImageView getImageViewUrl() {
        return imageViewUrl;
    }

    public void setImageViewUrl(ImageView imageViewUrl) {
        this.imageViewUrl = imageViewUrl;
    }

    public String getShoppingUrl() {
        return shoppingUrl;
    }

    public void setShoppingUrl(String shoppingUrl) {
        this.shoppingUrl = shoppingUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopEnName() {
        return shopEnName;
    }

    public void setShopEnName(String shopEnName) {
        this.shopEnName = shopEnName;
    }
}
