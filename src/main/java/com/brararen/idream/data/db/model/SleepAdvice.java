/*
 * Holds one piece of sleep advice, tied to a report id and a user id, as a mutable set of values.
 * Besides the ids it keeps weekFirstTime and mouthFirstTime strings, two type strings, and a title
 * and a content, each in a base form plus eight suffixed variants. Values go in through the
 * twenty-five-argument constructor, or through setters after the empty constructor, and come out
 * through getters. Nothing is checked, parsed or derived here.
 */
package com.brararen.idream.data.db.model;

public class SleepAdvice {

    private Long id;

    /**
     * reportID is a Long while userID is a String, so the two ids cannot be compared or exchanged
     * without a conversion. Swapping these two constructor arguments fails to compile, unlike most
     * of the later ones.
     */
    private Long reportID;

    private String userID;

    /**
     * Both are kept as raw Strings with no format enforced, and this class never parses them.
     * Plain string order matches time order only if every value shares one fixed-width layout.
     */
    private String weekFirstTime;

    private String mouthFirstTime;

    /**
     * type and sleepDataType are free text; nothing here limits their values or ties one to the
     * other.
     */
    private String type;

    private String sleepDataType;

    private String title;

    /**
     * Each of the eight suffixed titles is set and read on its own. A getter returns null for an
     * unset variant rather than falling back to the base title.
     */
    private String titleEnglish;

    private String titleZHHant;

    private String titleFrench;

    private String titleKorean;

    private String titleSpanish;

    private String titleJapanese;

    private String titleGerman;

    private String titleRussian;

    /**
     * content has the same shape as title: one base value plus eight suffixed variants. Since each
     * is independent, a record can hold a title in one language without the matching content.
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

    /**
     * Assigns each argument to the field of the same name in declaration order. From userID on,
     * every argument is a String, so swapping any two of those twenty-three still compiles and
     * only surfaces as misplaced text.
     */
    public SleepAdvice(Long id, Long reportID, String userID, String weekFirstTime, String mouthFirstTime, String type, String sleepDataType, String title, String titleEnglish, String titleZHHant, String titleFrench, String titleKorean, String titleSpanish, String titleJapanese, String titleGerman, String titleRussian, String content, String contentEnglish, String contentZHHant, String contentFrench, String contentKorean, String contentSpanish, String contentJapanese, String contentGerman, String contentRussian) {
        this.id = id;
        this.reportID = reportID;
        this.userID = userID;
        this.weekFirstTime = weekFirstTime;
        this.mouthFirstTime = mouthFirstTime;
        this.type = type;
        this.sleepDataType = sleepDataType;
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
    }

    /**
     * Sets nothing, so all twenty-five fields start null and setters must fill whatever callers
     * later read.
     */
    public SleepAdvice() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getReportID() {
        return reportID;
    }

    public void setReportID(Long reportID) {
        this.reportID = reportID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getWeekFirstTime() {
        return weekFirstTime;
    }

    public void setWeekFirstTime(String weekFirstTime) {
        this.weekFirstTime = weekFirstTime;
    }

    public String getMouthFirstTime() {
        return mouthFirstTime;
    }

    public void setMouthFirstTime(String mouthFirstTime) {
        this.mouthFirstTime = mouthFirstTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSleepDataType() {
        return sleepDataType;
    }

    public void setSleepDataType(String sleepDataType) {
        this.sleepDataType = sleepDataType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleEnglish() {
        return titleEnglish;
    }

    public void setTitleEnglish(String titleEnglish) {
        this.titleEnglish = titleEnglish;
    }

    public String getTitleZHHant() {
        return titleZHHant;
    }

    public void setTitleZHHant(String titleZHHant) {
        this.titleZHHant = titleZHHant;
    }

    public String getTitleFrench() {
        return titleFrench;
    }

    public void setTitleFrench(String titleFrench) {
        this.titleFrench = titleFrench;
    }

    public String getTitleKorean() {
        return titleKorean;
    }

    public void setTitleKorean(String titleKorean) {
        this.titleKorean = titleKorean;
    }

    public String getTitleSpanish() {
        return titleSpanish;
    }

    public void setTitleSpanish(String titleSpanish) {
        this.titleSpanish = titleSpanish;
    }

    public String getTitleJapanese() {
        return titleJapanese;
    }

    public void setTitleJapanese(String titleJapanese) {
        this.titleJapanese = titleJapanese;
    }

    public String getTitleGerman() {
        return titleGerman;
    }

    public void setTitleGerman(String titleGerman) {
        this.titleGerman = titleGerman;
    }

    public String getTitleRussian() {
        return titleRussian;
    }

    public void setTitleRussian(String titleRussian) {
        this.titleRussian = titleRussian;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentEnglish() {
        return contentEnglish;
    }

    public void setContentEnglish(String contentEnglish) {
        this.contentEnglish = contentEnglish;
    }

    public String getContentZHHant() {
        return contentZHHant;
    }

    public void setContentZHHant(String contentZHHant) {
        this.contentZHHant = contentZHHant;
    }

    public String getContentFrench() {
        return contentFrench;
    }

    public void setContentFrench(String contentFrench) {
        this.contentFrench = contentFrench;
    }

    public String getContentKorean() {
        return contentKorean;
    }

    public void setContentKorean(String contentKorean) {
        this.contentKorean = contentKorean;
    }

    public String getContentSpanish() {
        return contentSpanish;
    }

    public void setContentSpanish(String contentSpanish) {
        this.contentSpanish = contentSpanish;
    }

    public String getContentJapanese() {
        return contentJapanese;
    }

    public void setContentJapanese(String contentJapanese) {
        this.contentJapanese = contentJapanese;
    }

    public String getContentGerman() {
        return contentGerman;
    }

    public void setContentGerman(String contentGerman) {
        this.contentGerman = contentGerman;
    }

    /**
     * Like every accessor here, this pair stores and returns the reference with no check. Because
     * String is immutable, callers cannot change the record's value through what they get back.
     */
    public String getContentRussian() {
        return contentRussian;
    }

    public void setContentRussian(String contentRussian) {
        this.contentRussian = contentRussian;
    }
}
