package com.brararen.idream.data.db.model;

/**
 * Row of the table ZhuMianFootBanner, as ZhuMianFootBannerDao reads and writes it: the same columns
 * as a ZhuMianBanner, kept in a table of their own.
 */
public class ZhuMianFootBanner extends ZhuMianBanner {

    public ZhuMianFootBanner() {
    }

    public ZhuMianFootBanner(Long id, String unique, Long created, Long updated, Long start, Long end, String status, String imageUrl, String downLoadUrl, String isShare, String shareTitle, String shareContent, String description, String event, Integer sequence, String linkType) {
        super(id, unique, created, updated, start, end, status, imageUrl, downLoadUrl, isShare, shareTitle, shareContent, description, event, sequence, linkType);
    }
}
