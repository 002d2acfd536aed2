/*
 * Stores one tab entry: a user id, a default title and subtitle plus localized pairs for several
 * locales, image ids and URLs, a position, a type, a key, a year-and-day string and three Long
 * content fields. Fields are private and are reached only through plain get/set pairs that store
 * and return values unchanged. The no-argument constructor leaves every field null, and the other
 * constructor takes all 26 values in declaration order. No member chooses among the localized
 * texts or relates the three content values to one another; callers do that.
 */
package com.brararen.idream.data.db.model;

public class DreamTalkTab {

    /**
     * Every field uses a reference type (Long, Integer, String), so any of them may be null;
     * unboxing a null Integer or Long into int or long throws NullPointerException.
     */
    private Long id;
    private String userId;
    private String tital;
    private String titalbelow;
    /**
     * Integer ids rather than int, so a missing image id reads as null instead of 0.
     */
    private Integer backimageId;
    private Integer leftimageId;
    /**
     * Held as a Long and set independently of content_all and content_seven.
     */
    private Long content;
    private String yearandday;
    private String netKey;
    private Integer position;
    private String type;
    private String imageUrl;
    private String littleIconUrl;

    private String iconUrl;
    /**
     * Each locale has a title and a subtitle field side by side; filling one of a pair does not
     * fill the other.
     */
    private String tital_zh_simple;
    private String titalbelow_zh_simple;
    private String tital_en;
    private String titalbelow_en;
    private String tital_ko;
    private String titalbelow_ko;
    private String tital_ja;
    private String titalbelow_ja;
    private String tital_zh_TW;
    private String titalbelow_zh_TW;

    /**
     * Both Long values are set only by the constructor or their setters and are null otherwise.
     */
    private Long content_all;
    private Long content_seven;

    /**
     * Arguments are positional in field declaration order; the many adjacent String parameters
     * mean a swapped pair still compiles and lands in the wrong fields.
     */
    public DreamTalkTab(Long id, String userId, String tital, String titalbelow, Integer backimageId, Integer leftimageId, Long content, String yearandday, String netKey, Integer position, String type,
            String imageUrl, String littleIconUrl, String iconUrl, String tital_zh_simple, String titalbelow_zh_simple, String tital_en, String titalbelow_en, String tital_ko,
            String titalbelow_ko, String tital_ja, String titalbelow_ja, String tital_zh_TW, String titalbelow_zh_TW, Long content_all, Long content_seven) {
        this.id = id;
        this.userId = userId;
        this.tital = tital;
        this.titalbelow = titalbelow;
        this.backimageId = backimageId;
        this.leftimageId = leftimageId;
        this.content = content;
        this.yearandday = yearandday;
        this.netKey = netKey;
        this.position = position;
        this.type = type;
        this.imageUrl = imageUrl;
        this.littleIconUrl = littleIconUrl;
        this.iconUrl = iconUrl;
        this.tital_zh_simple = tital_zh_simple;
        this.titalbelow_zh_simple = titalbelow_zh_simple;
        this.tital_en = tital_en;
        this.titalbelow_en = titalbelow_en;
        this.tital_ko = tital_ko;
        this.titalbelow_ko = titalbelow_ko;
        this.tital_ja = tital_ja;
        this.titalbelow_ja = titalbelow_ja;
        this.tital_zh_TW = tital_zh_TW;
        this.titalbelow_zh_TW = titalbelow_zh_TW;
        this.content_all = content_all;
        this.content_seven = content_seven;
    }


    /**
     * Leaves every field null, so values must be supplied through setters before they are read.
     */
    public DreamTalkTab() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTital() {
        return this.tital;
    }

    public void setTital(String tital) {
        this.tital = tital;
    }

    public String getTitalbelow() {
        return this.titalbelow;
    }

    public void setTitalbelow(String titalbelow) {
        this.titalbelow = titalbelow;
    }

    /**
     * Returns the boxed value, which is null if never set; assigning the result to an int without
     * a check throws NullPointerException.
     */
    public Integer getBackimageId() {
        return this.backimageId;
    }

    public void setBackimageId(Integer backimageId) {
        this.backimageId = backimageId;
    }

    public Integer getLeftimageId() {
        return this.leftimageId;
    }

    public void setLeftimageId(Integer leftimageId) {
        this.leftimageId = leftimageId;
    }

    public Long getContent() {
        return this.content;
    }

    public void setContent(Long content) {
        this.content = content;
    }

    public String getYearandday() {
        return this.yearandday;
    }

    public void setYearandday(String yearandday) {
        this.yearandday = yearandday;
    }

    public String getNetKey() {
        return this.netKey;
    }

    public void setNetKey(String netKey) {
        this.netKey = netKey;
    }

    /**
     * Position is a boxed Integer, null until set; comparing two positions with == compares
     * references, so equals or intValue is needed.
     */
    public Integer getPosition() {
        return this.position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLittleIconUrl() {
        return this.littleIconUrl;
    }

    public void setLittleIconUrl(String littleIconUrl) {
        this.littleIconUrl = littleIconUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Localized getters return exactly what was stored and fall back to nothing, so an unset
     * locale yields null rather than the default title.
     */
    public String getTital_zh_simple() {
        return this.tital_zh_simple;
    }

    public void setTital_zh_simple(String tital_zh_simple) {
        this.tital_zh_simple = tital_zh_simple;
    }

    public String getTitalbelow_zh_simple() {
        return this.titalbelow_zh_simple;
    }

    public void setTitalbelow_zh_simple(String titalbelow_zh_simple) {
        this.titalbelow_zh_simple = titalbelow_zh_simple;
    }

    public String getTital_en() {
        return this.tital_en;
    }

    public void setTital_en(String tital_en) {
        this.tital_en = tital_en;
    }

    public String getTitalbelow_en() {
        return this.titalbelow_en;
    }

    public void setTitalbelow_en(String titalbelow_en) {
        this.titalbelow_en = titalbelow_en;
    }

    public String getTital_ko() {
        return this.tital_ko;
    }

    public void setTital_ko(String tital_ko) {
        this.tital_ko = tital_ko;
    }

    public String getTitalbelow_ko() {
        return this.titalbelow_ko;
    }

    public void setTitalbelow_ko(String titalbelow_ko) {
        this.titalbelow_ko = titalbelow_ko;
    }

    public String getTital_ja() {
        return this.tital_ja;
    }

    public void setTital_ja(String tital_ja) {
        this.tital_ja = tital_ja;
    }

    public String getTitalbelow_ja() {
        return this.titalbelow_ja;
    }

    public void setTitalbelow_ja(String titalbelow_ja) {
        this.titalbelow_ja = titalbelow_ja;
    }

    public String getTital_zh_TW() {
        return this.tital_zh_TW;
    }

    public void setTital_zh_TW(String tital_zh_TW) {
        this.tital_zh_TW = tital_zh_TW;
    }

    public String getTitalbelow_zh_TW() {
        return this.titalbelow_zh_TW;
    }

    public void setTitalbelow_zh_TW(String titalbelow_zh_TW) {
        this.titalbelow_zh_TW = titalbelow_zh_TW;
    }

    /**
     * Returns null when never set, not 0.
     */
    public Long getContent_all() {
        return content_all;
    }

    public void setContent_all(Long content_all) {
        this.content_all = content_all;
    }

    public Long getContent_seven() {
        return content_seven;
    }

    /**
     * Stores the value as given with no check against content or content_all.
     */
    public void setContent_seven(Long content_seven) {
        this.content_seven = content_seven;
    }
}
