/*
 * Carries one message record as twelve plain fields with a getter and setter each, filled by the
 * full constructor in field order or by setters after the no-argument constructor. Every field is
 * a String, Long or Boolean, all serializable, so the object passes through Java serialization
 * whole. Nothing is computed or validated.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table Message, as MessageDao reads and writes it.
 */
public class Message implements java.io.Serializable {

    private Long id;
    private String userId;
    private String unique;
    private String tittle;
    private String content;
    /**
     * sendTime is kept as text rather than a number, so comparing two values compares strings
     * character by character; for example "9" sorts after "10".
     */
    private String sendTime;
    private String url;
    private String type;
    /**
     * readed and checkToDelete are Boolean, so each may be null as well as true or false. The
     * no-argument constructor leaves both null, and unboxing either in a condition throws
     * NullPointerException until it is set.
     */
    private Boolean readed;
    private Boolean checkToDelete;
    private String discountCodes;
    private String imageUrl;

    public Message() {
    }

    /**
     * Parameters follow the field order exactly. tittle, content, sendTime, url and type are five
     * adjacent Strings, so a misordered call compiles and stores each value under the wrong field.
     */
    public Message(Long id, String userId, String unique, String tittle, String content, String sendTime, String url, String type, Boolean readed, Boolean checkToDelete, String discountCodes, String imageUrl) {
        this.id = id;
        this.userId = userId;
        this.unique = unique;
        this.tittle = tittle;
        this.content = content;
        this.sendTime = sendTime;
        this.url = url;
        this.type = type;
        this.readed = readed;
        this.checkToDelete = checkToDelete;
        this.discountCodes = discountCodes;
        this.imageUrl = imageUrl;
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

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getReaded() {
        return readed;
    }

    public void setReaded(Boolean readed) {
        this.readed = readed;
    }

    public Boolean getCheckToDelete() {
        return checkToDelete;
    }

    public void setCheckToDelete(Boolean checkToDelete) {
        this.checkToDelete = checkToDelete;
    }

    public String getDiscountCodes() {
        return discountCodes;
    }

    public void setDiscountCodes(String discountCodes) {
        this.discountCodes = discountCodes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
