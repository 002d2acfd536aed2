package com.brararen.idream.data.db.model;

/**
 * Row of the table ZhuMianFootBanner, as ZhuMianFootBannerDao reads and writes it.
 */
public class ZhuMianFootBanner {

    private Long id;
    private String unique;
    private Long created;
    private Long updated;
    private Long start;
    private Long end;
    private String status;
    private String imageUrl;
    private String downLoadUrl;
    private String isShare;
    private String shareTitle;
    private String shareContent;
    private String description;
    private String event;
    private Integer sequence;
    private String linkType;

    public ZhuMianFootBanner() {
    }

    public ZhuMianFootBanner(Long id, String unique, Long created, Long updated, Long start, Long end, String status, String imageUrl, String downLoadUrl, String isShare, String shareTitle, String shareContent, String description, String event, Integer sequence, String linkType) {
        this.id = id;
        this.unique = unique;
        this.created = created;
        this.updated = updated;
        this.start = start;
        this.end = end;
        this.status = status;
        this.imageUrl = imageUrl;
        this.downLoadUrl = downLoadUrl;
        this.isShare = isShare;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.description = description;
        this.event = event;
        this.sequence = sequence;
        this.linkType = linkType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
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

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }
}
