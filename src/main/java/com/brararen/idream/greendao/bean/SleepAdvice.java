package com.brararen.idream.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SleepAdvice {
    @Id
    private Long id;

    private Long reportID;

    private String userID;

    private String weekFirstTime;

    private String mouthFirstTime;

    private String type;

    private String sleepDataType;

    private String title;

    private String titleEnglish;

    private String titleZHHant;

    private String titleFrench;

    private String titleKorean;

    private String titleSpanish;

    private String titleJapanese;

    private String titleGerman;

    private String titleRussian;

    private String content;

    private String contentEnglish;

    private String contentZHHant;

    private String contentFrench;

    private String contentKorean;

    private String contentSpanish;

    private String contentJapanese;

    private String contentGerman;

    private String contentRussian;

    @Generated(hash = 1490932006)
    public SleepAdvice(Long id) {
        this.id = id;
    }

    @Generated(hash = 340423519)
    public SleepAdvice() {
    }

    @Generated(hash = 1457760756)
    public SleepAdvice(Long id, Long reportID, String userID,
                       String weekFirstTime, String mouthFirstTime, String type, String sleepDataType,
                       String title, String titleEnglish, String titleZHHant, String titleFrench,
                       String titleKorean, String titleSpanish, String titleJapanese, String titleGerman,
                       String titleRussian, String content, String contentEnglish, String contentZHHant,
                       String contentFrench, String contentKorean, String contentSpanish, String contentJapanese,
                       String contentGerman, String contentRussian) {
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

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getReportID() {
        return this.reportID;
    }

    public void setReportID(Long reportID) {
        this.reportID = reportID;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getWeekFirstTime() {
        return this.weekFirstTime;
    }

    public void setWeekFirstTime(String weekFirstTime) {
        this.weekFirstTime = weekFirstTime;
    }

    public String getMouthFirstTime() {
        return this.mouthFirstTime;
    }

    public void setMouthFirstTime(String mouthFirstTime) {
        this.mouthFirstTime = mouthFirstTime;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSleepDataType() {
        return this.sleepDataType;
    }

    public void setSleepDataType(String sleepDataType) {
        this.sleepDataType = sleepDataType;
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


}
