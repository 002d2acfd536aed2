/*
 * Holds one shopping record keyed by a String userID and a String firstTime, as a plain mutable
 * bean. It is filled either by the all-fields constructor or by the no-argument constructor
 * followed by setters, and the getters return exactly what was stored. No value is computed,
 * validated or defaulted. Its field list matches SleepShoppingWeek name for name, yet the two
 * types are unrelated, so a value moves between them only by copying each field through the
 * getters and setters.
 */
package com.brararen.idream.data.db.model;

/**
 * Inherits equals and hashCode from Object, so two instances holding the same userID, firstTime
 * and other fields are still unequal, including as HashMap keys or in a HashSet.
 */
public class SleepShoppingMouth {

    /**
     * A boxed Long that stays null until assigned; unboxing it while unset throws
     * NullPointerException.
     */
    private Long id;
    /**
     * A String, where SleepShoppingDay keys on a Long reportID; compare it with equals rather than
     * ==.
     */
    private String userID;
    /**
     * Kept as a String with no parsing, so any text or null is accepted, and sorting on it is
     * lexicographic, matching time order only if every stored value uses one fixed-width format.
     */
    private String firstTime;
    private String type;
    private String kind;
    /**
     * The first of nine title fields; the eight suffixed variants follow in the order the
     * constructor repeats.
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
     * content plus eight suffixed variants pair one for one with the title fields, in the same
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
     * level, price and RecmmendFriendliness are nullable Integer fields, so unboxing an unset one
     * throws NullPointerException.
     */
    private Integer level;
    private Integer price;
    private Integer RecmmendFriendliness;

    /**
     * Assigns all twenty-eight fields positionally. Twenty-four adjacent parameters, from userID
     * through shoppingUrl, are String, so passing firstTime and userID in the wrong order, or
     * swapping any two localized texts, compiles and silently stores each value in the wrong
     * field.
     */
    public SleepShoppingMouth(Long id, String userID, String firstTime, String type, String kind, String title, String titleEnglish, String titleZHHant, String titleFrench, String titleKorean, String titleSpanish, String titleJapanese, String titleGerman, String titleRussian, String content, String contentEnglish, String contentZHHant, String contentFrench, String contentKorean, String contentSpanish, String contentJapanese, String contentGerman, String contentRussian, String imageUrl, String shoppingUrl, Integer level, Integer price, Integer recmmendFriendliness) {
        this.id = id;
        this.userID = userID;
        this.firstTime = firstTime;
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
        // The field RecmmendFriendliness and the parameter recmmendFriendliness differ only in
        // case, so they are separate identifiers.
        this.RecmmendFriendliness = recmmendFriendliness;
    }

    /**
     * Every field starts null here, and nothing fills in defaults later.
     */
    public SleepShoppingMouth() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Returns the raw string as stored, or null when unset, with no conversion to a date or time
     * type.
     */
    public String getFirstTime() {
        return this.firstTime;
    }

    /**
     * Accepts any string without checking its format, including an empty one.
     */
    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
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

    /**
     * Stores and returns the URL unchanged, with no check that it is well formed.
     */
    public String getShoppingUrl() {
        return this.shoppingUrl;
    }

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
     * Returns null when unset; zero or negative values are stored without complaint.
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
     * Named after the field's spelling, so JavaBeans tooling sees a property named
     * recmmendFriendliness.
     */
    public void setRecmmendFriendliness(Integer recmmendFriendliness) {
        this.RecmmendFriendliness = recmmendFriendliness;
    }

}
