/*
 * Holds one shopping record keyed by a String userID and a String firstTime, using the same field
 * list as SleepShoppingMouth. It is a plain mutable bean, filled by the all-fields constructor or
 * by setters after the no-argument constructor, and the getters return what was stored. Nothing is
 * validated, computed or defaulted. Because it shares no supertype with the other two shopping
 * classes, code handling all three must branch on the concrete type or copy fields one by one.
 */
package com.brararen.idream.data.db.model;

/**
 * Keeps Object's identity-based equals and hashCode, so identical field contents do not make two
 * instances equal in collections.
 */
public class SleepShoppingWeek {

    /**
     * Nullable Long; reading it into a primitive while unset throws NullPointerException.
     */
    private Long id;
    /**
     * A String key, unlike the Long reportID in SleepShoppingDay; match it with equals.
     */
    private String userID;
    /**
     * Unparsed text: any format, empty string or null is kept, and ordering on it is only
     * lexicographic.
     */
    private String firstTime;
    private String type;
    private String kind;
    /**
     * Heads the nine title fields, whose suffixed variants follow in the order the constructor
     * repeats.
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
     * content and its eight suffixed variants line up one for one with the title fields.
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
     * The three Integer fields may each be null, so callers that unbox them must handle the unset
     * case first.
     */
    private Integer level;
    private Integer price;
    private Integer RecmmendFriendliness;

    /**
     * Copies twenty-eight arguments into fields without checks. Because twenty-four consecutive
     * parameters share the String type, a swapped pair such as userID and firstTime compiles and
     * stores each value under the other name, so the argument order must track the field
     * declarations.
     */
    public SleepShoppingWeek(Long id, String userID, String firstTime, String type, String kind, String title, String titleEnglish, String titleZHHant, String titleFrench, String titleKorean, String titleSpanish, String titleJapanese, String titleGerman, String titleRussian, String content, String contentEnglish, String contentZHHant, String contentFrench, String contentKorean, String contentSpanish, String contentJapanese, String contentGerman, String contentRussian, String imageUrl, String shoppingUrl, Integer level, Integer price, Integer recmmendFriendliness) {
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
        // Writes the capitalised field RecmmendFriendliness from the lower-case parameter, two
        // distinct identifiers in Java.
        this.RecmmendFriendliness = recmmendFriendliness;
    }

    /**
     * Produces an instance whose every field is null until a setter assigns it.
     */
    public SleepShoppingWeek() {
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
     * Returns the stored string unchanged, or null when unset, with no date parsing.
     */
    public String getFirstTime() {
        return this.firstTime;
    }

    /**
     * Any string, empty or null, is accepted without a format check.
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
     * Returns the URL exactly as stored, with no validation of its form.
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
     * Returns null when unset; price is not range-checked, so zero or a negative value is kept.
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
     * Follows the field's spelling, so bean introspection reports a property named
     * recmmendFriendliness.
     */
    public void setRecmmendFriendliness(Integer recmmendFriendliness) {
        this.RecmmendFriendliness = recmmendFriendliness;
    }

}
