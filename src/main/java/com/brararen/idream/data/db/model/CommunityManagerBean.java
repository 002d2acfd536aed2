/*
 * Bundles the fields that describe one dream-talk item: ids and a total, author details,
 * background image and audio references, text, times and region, like and comment counts, and
 * per-item flags such as liked, playing, followed and favourite. Every field is public and also
 * has a get/set pair that reads or writes it with no checks or copying, so code may use either
 * route and both see the same value. Objects come from the empty constructor, which keeps the
 * defaults declared on the fields, or from the all-arguments constructor, which overwrites every
 * field, those defaults included.
 */
package com.brararen.idream.data.db.model;

import java.util.HashMap;
import java.util.List;

public class CommunityManagerBean {
    /**
     * Boxed Long, so it stays null until assigned, unlike the primitive numbers below, which start
     * at 0.
     */
    public Long id;
    public String unique;
    /**
     * A plain int that starts at 0 under the empty constructor.
     */
    public int total;
    public String operationUserId;

    public String dreamTalkUnique;
    public String dreamTalkUserId;
    public String dreamTalkUserName;
    public String dreamTalkUserAvatar;
    public String dreamTalkUserGender;
    public String dreamTalkImageBgUrl;

    /**
     * Width and length are ints that default to 0, so a caller computing a ratio such as
     * imageLength / imageWidth must handle zero first; with width 0, integer division throws
     * ArithmeticException.
     */
    public int imageWidth;
    public int imageLength;

    public String dreamTalkAudioUrl;
    public String dreamTalkAudioDuration;
    /**
     * Counts are long and start at 0; nothing here keeps them in step with other fields.
     */
    public long dreamTalkUpNums;
    public long dreamTalkCommentNums;
    public String dreamTalkContent;
    /**
     * The created-time string and the long original created time below are stored separately, so
     * setting one never changes the other.
     */
    public String dreamTalkCreatedTime;
    public long dreamTalkOriginalCreatedTime;
    public String dreamTalkRegion;
    public boolean isUp;

    /**
     * Starts as an empty string rather than null, so after the empty constructor methods can be
     * called on it directly; the all-arguments constructor or setStatus can still store null here.
     */
    public String status="";

    /**
     * Declared as HashMap rather than Map, so the setter and constructor accept only a HashMap; it
     * is null until one is supplied.
     */
    public HashMap<String, String> notifyUsers;
    public List<String> upPeopleHeaderUrls;//点赞的用户头像地址
    public boolean isSelected;

    /**
     * These flags all start false under the empty constructor and change only through direct
     * assignment, the setters or the all-arguments constructor.
     */
    public boolean isPlaying=false;
    public boolean isEnd=false;
    public boolean isListened=false;
    public boolean isPrivacy=false;
    public boolean isSetUpHeaderUrls=false;
    public boolean isReport=false;
    /**
     * A String rather than a boolean, starting as "Not"; compare it by contents with equals,
     * because == only tests whether two references are the same object.
     */
    public String isFollowed="Not";
    public boolean isFavorite=false;
    public String dreamTalkCreatedYear;

    public String type;
    public boolean isRecommend;

    //测试
    public int dreamTalkImageBgUrlTest;

    /**
     * These three start as empty strings, not null, under the empty constructor.
     */
    public String saveType="";
    public String followUnique="";
    public String joinType="";

    /**
     * Leaves every field at its declared default: empty strings for status, saveType, followUnique
     * and joinType, "Not" for isFollowed, false for the flags, 0 for numbers and null for the
     * rest.
     */
    public CommunityManagerBean(){

    }

    /**
     * Arguments are positional and follow the field declaration order exactly; many neighbours
     * share the type String, so swapping two still compiles and stores values in the wrong fields.
     * The map and list are kept as the same objects the caller passed, so later changes made
     * through the caller's references show up here.
     */
    public CommunityManagerBean(Long id, String unique, int total, String operationUserId, String dreamTalkUnique, String dreamTalkUserId, String dreamTalkUserName, String dreamTalkUserAvatar, String dreamTalkUserGender, String dreamTalkImageBgUrl, int imageWidth, int imageLength, String dreamTalkAudioUrl, String dreamTalkAudioDuration, long dreamTalkUpNums, long dreamTalkCommentNums, String dreamTalkContent, String dreamTalkCreatedTime, long dreamTalkOriginalCreatedTime, String dreamTalkRegion, boolean isUp, String status, HashMap<String, String> notifyUsers, List<String> upPeopleHeaderUrls, boolean isSelected, boolean isPlaying, boolean isEnd, boolean isListened, boolean isPrivacy, boolean isSetUpHeaderUrls, boolean isReport, String isFollowed, boolean isFavorite, String dreamTalkCreatedYear, String type, boolean isRecommend, int dreamTalkImageBgUrlTest,String saveType,String followUnique,String joinType) {
        this.id = id;
        this.unique = unique;
        this.total = total;
        this.operationUserId = operationUserId;
        this.dreamTalkUnique = dreamTalkUnique;
        this.dreamTalkUserId = dreamTalkUserId;
        this.dreamTalkUserName = dreamTalkUserName;
        this.dreamTalkUserAvatar = dreamTalkUserAvatar;
        this.dreamTalkUserGender = dreamTalkUserGender;
        this.dreamTalkImageBgUrl = dreamTalkImageBgUrl;
        this.imageWidth = imageWidth;
        this.imageLength = imageLength;
        this.dreamTalkAudioUrl = dreamTalkAudioUrl;
        this.dreamTalkAudioDuration = dreamTalkAudioDuration;
        this.dreamTalkUpNums = dreamTalkUpNums;
        this.dreamTalkCommentNums = dreamTalkCommentNums;
        this.dreamTalkContent = dreamTalkContent;
        this.dreamTalkCreatedTime = dreamTalkCreatedTime;
        this.dreamTalkOriginalCreatedTime = dreamTalkOriginalCreatedTime;
        this.dreamTalkRegion = dreamTalkRegion;
        this.isUp = isUp;
        this.status = status;
        this.notifyUsers = notifyUsers;
        this.upPeopleHeaderUrls = upPeopleHeaderUrls;
        this.isSelected = isSelected;
        this.isPlaying = isPlaying;
        this.isEnd = isEnd;
        this.isListened = isListened;
        this.isPrivacy = isPrivacy;
        this.isSetUpHeaderUrls = isSetUpHeaderUrls;
        this.isReport = isReport;
        this.isFollowed = isFollowed;
        this.isFavorite = isFavorite;
        this.dreamTalkCreatedYear = dreamTalkCreatedYear;
        this.type = type;
        this.isRecommend = isRecommend;
        this.dreamTalkImageBgUrlTest = dreamTalkImageBgUrlTest;
        this.saveType = saveType;
        this.followUnique = followUnique;
        this.joinType = joinType;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getOperationUserId() {
        return operationUserId;
    }

    public void setOperationUserId(String operationUserId) {
        this.operationUserId = operationUserId;
    }

    public String getDreamTalkUnique() {
        return dreamTalkUnique;
    }

    public void setDreamTalkUnique(String dreamTalkUnique) {
        this.dreamTalkUnique = dreamTalkUnique;
    }

    public String getDreamTalkUserId() {
        return dreamTalkUserId;
    }

    public void setDreamTalkUserId(String dreamTalkUserId) {
        this.dreamTalkUserId = dreamTalkUserId;
    }

    public String getDreamTalkUserName() {
        return dreamTalkUserName;
    }

    public void setDreamTalkUserName(String dreamTalkUserName) {
        this.dreamTalkUserName = dreamTalkUserName;
    }

    public String getDreamTalkUserAvatar() {
        return dreamTalkUserAvatar;
    }

    public void setDreamTalkUserAvatar(String dreamTalkUserAvatar) {
        this.dreamTalkUserAvatar = dreamTalkUserAvatar;
    }

    public String getDreamTalkUserGender() {
        return dreamTalkUserGender;
    }

    public void setDreamTalkUserGender(String dreamTalkUserGender) {
        this.dreamTalkUserGender = dreamTalkUserGender;
    }

    public String getDreamTalkImageBgUrl() {
        return dreamTalkImageBgUrl;
    }

    public void setDreamTalkImageBgUrl(String dreamTalkImageBgUrl) {
        this.dreamTalkImageBgUrl = dreamTalkImageBgUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageLength() {
        return imageLength;
    }

    public void setImageLength(int imageLength) {
        this.imageLength = imageLength;
    }

    public String getDreamTalkAudioUrl() {
        return dreamTalkAudioUrl;
    }

    public void setDreamTalkAudioUrl(String dreamTalkAudioUrl) {
        this.dreamTalkAudioUrl = dreamTalkAudioUrl;
    }

    public String getDreamTalkAudioDuration() {
        return dreamTalkAudioDuration;
    }

    public void setDreamTalkAudioDuration(String dreamTalkAudioDuration) {
        this.dreamTalkAudioDuration = dreamTalkAudioDuration;
    }

    public long getDreamTalkUpNums() {
        return dreamTalkUpNums;
    }

    public void setDreamTalkUpNums(long dreamTalkUpNums) {
        this.dreamTalkUpNums = dreamTalkUpNums;
    }

    public long getDreamTalkCommentNums() {
        return dreamTalkCommentNums;
    }

    public void setDreamTalkCommentNums(long dreamTalkCommentNums) {
        this.dreamTalkCommentNums = dreamTalkCommentNums;
    }

    public String getDreamTalkContent() {
        return dreamTalkContent;
    }

    public void setDreamTalkContent(String dreamTalkContent) {
        this.dreamTalkContent = dreamTalkContent;
    }

    public String getDreamTalkCreatedTime() {
        return dreamTalkCreatedTime;
    }

    public void setDreamTalkCreatedTime(String dreamTalkCreatedTime) {
        this.dreamTalkCreatedTime = dreamTalkCreatedTime;
    }

    public String getDreamTalkRegion() {
        return dreamTalkRegion;
    }

    public void setDreamTalkRegion(String dreamTalkRegion) {
        this.dreamTalkRegion = dreamTalkRegion;
    }

    /**
     * Boolean accessors are named getIs/setIs so that their names keep the field name, including
     * its "is" prefix.
     */
    public boolean getIsUp() {
        return isUp;
    }

    /**
     * Writes the public field directly, so this and assigning isUp from outside have the same
     * effect.
     */
    public void setIsUp(boolean up) {
        isUp = up;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object's list.
     */
    public List<String> getUpPeopleHeaderUrls() {
        return upPeopleHeaderUrls;
    }

    public void setUpPeopleHeaderUrls(List<String> upPeopleHeaderUrls) {
        this.upPeopleHeaderUrls = upPeopleHeaderUrls;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean getIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean end) {
        isEnd = end;
    }

    public boolean getIsListened() {
        return isListened;
    }

    public void setIsListened(boolean listened) {
        isListened = listened;
    }

    public boolean getIsPrivacy() {
        return isPrivacy;
    }

    public void setIsPrivacy(boolean privacy) {
        isPrivacy = privacy;
    }

    public boolean getIsSetUpHeaderUrls() {
        return isSetUpHeaderUrls;
    }

    public void setIsSetUpHeaderUrls(boolean setUpHeaderUrls) {
        isSetUpHeaderUrls = setUpHeaderUrls;
    }

    /**
     * May return null, because the field is a boxed Long with no default.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public HashMap<String, String> getNotifyUsers() {
        return notifyUsers;
    }

    /**
     * Stores the given map reference as-is, so the caller and this object share one map.
     */
    public void setNotifyUsers(HashMap<String, String> notifyUsers) {
        this.notifyUsers = notifyUsers;
    }

    public boolean getIsReport() {
        return isReport;
    }

    public void setIsReport(boolean report) {
        isReport = report;
    }

    /**
     * Returns the string state, "Not" unless something has replaced it.
     */
    public String getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(String followed) {
        isFollowed = followed;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getDreamTalkCreatedYear() {
        return dreamTalkCreatedYear;
    }

    public void setDreamTalkCreatedYear(String dreamTalkCreatedYear) {
        this.dreamTalkCreatedYear = dreamTalkCreatedYear;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(boolean recommend) {
        isRecommend = recommend;
    }


    public int getDreamTalkImageBgUrlTest() {
        return dreamTalkImageBgUrlTest;
    }

    public void setDreamTalkImageBgUrlTest(int dreamTalkImageBgUrlTest) {
        this.dreamTalkImageBgUrlTest = dreamTalkImageBgUrlTest;
    }

    public String getSaveType() {
        return saveType;
    }

    public void setSaveType(String saveType) {
        this.saveType = saveType;
    }

    public String getFollowUnique() {
        return followUnique;
    }

    public void setFollowUnique(String followUnique) {
        this.followUnique = followUnique;
    }

    public String getJoinType() {
        return joinType;
    }

    public void setJoinType(String joinType) {
        this.joinType = joinType;
    }

    /**
     * Returns the long creation time, 0 when never set; the string created-time field is not
     * consulted.
     */
    public long getDreamTalkOriginalCreatedTime() {
        return dreamTalkOriginalCreatedTime;
    }

    public void setDreamTalkOriginalCreatedTime(long dreamTalkOriginalCreatedTime) {
        this.dreamTalkOriginalCreatedTime = dreamTalkOriginalCreatedTime;
    }


}
