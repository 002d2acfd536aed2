/*
 * Holds one advert record as plain fields, each with a getter and setter and no logic of its own.
 * Every persisted field is a wrapper type or String, so each can be null, which is how a missing
 * column value is represented. The public selectPlaying flag is transient, so Java serialization
 * skips it, and Gson by default neither writes nor reads it. It starts false on every new
 * instance.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table Adverttisement, as AdverttisementDao reads and writes it.
 */
public class Adverttisement {

    /**
     * A Long rather than long so it can be null, which the DAOs of this package read as an entity
     * having no key.
     */
    private Long id;
    private String unique;
    private Long created;
    private Long updated;
    private String status;
    private String name;
    private String description;
    private String location;
    private String type;
    private Long start;
    private Long end;
    /**
     * sequence and isShare are Integers, so null stays distinct from 0.
     */
    private Integer sequence;
    private String image;
    private String url;
    private String linkType;
    private String event;
    private Integer isShare;
    private String shareTitle;
    private String shareContent;
    private String buttonContent;

    /**
     * Leaves every field null and selectPlaying false, for callers that fill the object through
     * the setters.
     */
    public Adverttisement() {
    }

    /**
     * Assigns all twenty persisted fields from the arguments in declaration order, from id to
     * buttonContent, and leaves selectPlaying false. Many neighbouring parameters share the type
     * String or Long, so swapped arguments still compile and only the position tells them apart.
     */
    public Adverttisement(Long id, String unique, Long created, Long updated, String status, String name, String description, String location, String type, Long start, Long end, Integer sequence, String image, String url, String linkType, String event, Integer isShare, String shareTitle, String shareContent, String buttonContent) {
        this.id = id;
        this.unique = unique;
        this.created = created;
        this.updated = updated;
        this.status = status;
        this.name = name;
        this.description = description;
        this.location = location;
        this.type = type;
        this.start = start;
        this.end = end;
        this.sequence = sequence;
        this.image = image;
        this.url = url;
        this.linkType = linkType;
        this.event = event;
        this.isShare = isShare;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.buttonContent = buttonContent;
    }

    /**
     * The accessors store and return references as they are, with no copying or validation.
     */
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Integer getIsShare() {
        return isShare;
    }

    public void setIsShare(Integer isShare) {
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

    public String getButtonContent() {
        return buttonContent;
    }

    public void setButtonContent(String buttonContent) {
        this.buttonContent = buttonContent;
    }

    /** Set on an advert built to open the music page with a song picked to play (not stored). */
    public transient boolean selectPlaying;
}
