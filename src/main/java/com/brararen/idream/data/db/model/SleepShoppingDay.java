/*
 * Holds one shopping record tied to a report through reportID as a plain mutable bean. It is
 * filled either by the all-fields constructor or by the no-argument constructor followed by
 * setters, and the matching getters read it back. Nothing is computed, validated or defaulted, so
 * each getter returns exactly what was last stored. SleepShoppingMouth and SleepShoppingWeek carry
 * the same twenty-five non-key fields in the same order, but they key on userID and firstTime
 * instead of reportID.
 */
package com.brararen.idream.data.db.model;

/**
 * Inherits equals and hashCode from Object, so two instances with identical field values still
 * count as different entries in a HashSet or as different HashMap keys; compare ids or fields
 * explicitly when matching records.
 */
public class SleepShoppingDay {

    /**
     * Boxed Long, so an unset id stays null, and unboxing it into a primitive long throws
     * NullPointerException.
     */
    private Long id;
    /**
     * A Long link to a report, where the sibling classes use a String userID plus firstTime, so
     * code shared across the three cannot treat this slot the same way.
     */
    private Long reportID;
    private String type;
    private String kind;
    /**
     * The unsuffixed entry of nine title fields; the eight suffixed variants follow in the fixed
     * order that the constructor's parameter list repeats.
     */
    private String title;
    private String titleEnglish;
    private String titleZHHant;
    private String titleFrench;
    private String titleKorean;
    private String titleSpanish;
    private String titleJapanese;
    private String titleGerman;
    private String titleRussian;
    /**
     * content and its eight suffixed variants mirror the title fields one for one, in the same
     * order.
     */
    private String content;
    private String contentEnglish;
    private String contentZHHant;
    private String contentFrench;
    private String contentKorean;
    private String contentSpanish;
    private String contentJapanese;
    private String contentGerman;
    private String contentRussian;
    private String imageUrl;
    private String shoppingUrl;
    /**
     * level, price and RecmmendFriendliness are boxed Integer values that may be null, and
     * arithmetic or comparison on an unset value unboxes and throws NullPointerException.
     */
    private Integer level;
    private Integer price;
    private Integer RecmmendFriendliness;

    /**
     * Assigns all twenty-seven fields positionally with no checks. Twenty-two consecutive
     * parameters are String, so swapping two of them, for example titleFrench and titleKorean,
     * still compiles and silently stores each value under the other field; keep the argument order
     * matched to the field declarations.
     */
    public SleepShoppingDay(Long id, Long reportID, String type, String kind, String title, String titleEnglish, String titleZHHant, String titleFrench, String titleKorean, String titleSpanish, String titleJapanese, String titleGerman, String titleRussian, String content, String contentEnglish, String contentZHHant, String contentFrench, String contentKorean, String contentSpanish, String contentJapanese, String contentGerman, String contentRussian, String imageUrl, String shoppingUrl, Integer level, Integer price, Integer recmmendFriendliness) {
        this.id = id;
        this.reportID = reportID;
        this.type = type;
        this.kind = kind;
        this.title = title;
        this.titleEnglish = titleEnglish;
        this.titleZHHant = titleZHHant;
        this.titleFrench = titleFrench;
        this.titleKorean = titleKorean;
        this.titleSpanish = titleSpanish;
        this.titleJapanese = titleJapanese;
        this.titleGerman = titleGerman;
        this.titleRussian = titleRussian;
        this.content = content;
        this.contentEnglish = contentEnglish;
        this.contentZHHant = contentZHHant;
        this.contentFrench = contentFrench;
        this.contentKorean = contentKorean;
        this.contentSpanish = contentSpanish;
        this.contentJapanese = contentJapanese;
        this.contentGerman = contentGerman;
        this.contentRussian = contentRussian;
        this.imageUrl = imageUrl;
        this.shoppingUrl = shoppingUrl;
        this.level = level;
        this.price = price;
        // The field is spelled RecmmendFriendliness and the parameter recmmendFriendliness, and
        // Java treats these as two distinct identifiers because names are case-sensitive.
        this.RecmmendFriendliness = recmmendFriendliness;
    }

    /**
     * Leaves every field null; the getters substitute no defaults, so populate the fields through
     * setters before reading them.
     */
    public SleepShoppingDay() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns null until reportID has been set by the full constructor or by setReportID.
     */
    public Long getReportID() {
        return this.reportID;
    }

    public void setReportID(Long reportID) {
        this.reportID = reportID;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKind() {
        return this.kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleEnglish() {
        return this.titleEnglish;
    }

    public void setTitleEnglish(String titleEnglish) {
        this.titleEnglish = titleEnglish;
    }

    public String getTitleZHHant() {
        return this.titleZHHant;
    }

    public void setTitleZHHant(String titleZHHant) {
        this.titleZHHant = titleZHHant;
    }

    public String getTitleFrench() {
        return this.titleFrench;
    }

    public void setTitleFrench(String titleFrench) {
        this.titleFrench = titleFrench;
    }

    public String getTitleKorean() {
        return this.titleKorean;
    }

    public void setTitleKorean(String titleKorean) {
        this.titleKorean = titleKorean;
    }

    public String getTitleSpanish() {
        return this.titleSpanish;
    }

    public void setTitleSpanish(String titleSpanish) {
        this.titleSpanish = titleSpanish;
    }

    public String getTitleJapanese() {
        return this.titleJapanese;
    }

    public void setTitleJapanese(String titleJapanese) {
        this.titleJapanese = titleJapanese;
    }

    public String getTitleGerman() {
        return this.titleGerman;
    }

    public void setTitleGerman(String titleGerman) {
        this.titleGerman = titleGerman;
    }

    public String getTitleRussian() {
        return this.titleRussian;
    }

    public void setTitleRussian(String titleRussian) {
        this.titleRussian = titleRussian;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentEnglish() {
        return this.contentEnglish;
    }

    public void setContentEnglish(String contentEnglish) {
        this.contentEnglish = contentEnglish;
    }

    public String getContentZHHant() {
        return this.contentZHHant;
    }

    public void setContentZHHant(String contentZHHant) {
        this.contentZHHant = contentZHHant;
    }

    public String getContentFrench() {
        return this.contentFrench;
    }

    public void setContentFrench(String contentFrench) {
        this.contentFrench = contentFrench;
    }

    public String getContentKorean() {
        return this.contentKorean;
    }

    public void setContentKorean(String contentKorean) {
        this.contentKorean = contentKorean;
    }

    public String getContentSpanish() {
        return this.contentSpanish;
    }

    public void setContentSpanish(String contentSpanish) {
        this.contentSpanish = contentSpanish;
    }

    public String getContentJapanese() {
        return this.contentJapanese;
    }

    public void setContentJapanese(String contentJapanese) {
        this.contentJapanese = contentJapanese;
    }

    public String getContentGerman() {
        return this.contentGerman;
    }

    public void setContentGerman(String contentGerman) {
        this.contentGerman = contentGerman;
    }

    public String getContentRussian() {
        return this.contentRussian;
    }

    public void setContentRussian(String contentRussian) {
        this.contentRussian = contentRussian;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShoppingUrl() {
        return this.shoppingUrl;
    }

    /**
     * Stores the URL exactly as given; nothing checks that it parses or uses any particular
     * scheme.
     */
    public void setShoppingUrl(String shoppingUrl) {
        this.shoppingUrl = shoppingUrl;
    }

    public Integer getLevel() {
        return this.level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    /**
     * Returns the stored Integer, or null when unset; no range is enforced, so a zero or negative
     * price is kept as is.
     */
    public Integer getPrice() {
        return this.price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getRecmmendFriendliness() {
        return this.RecmmendFriendliness;
    }

    /**
     * The getter and setter follow the field's spelling, so JavaBeans introspection exposes a
     * property named recmmendFriendliness.
     */
    public void setRecmmendFriendliness(Integer recmmendFriendliness) {
        this.RecmmendFriendliness = recmmendFriendliness;
    }

}
