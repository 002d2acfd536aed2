/*
 * Stores a home-page display setting as JSON in preferences under MAIN_PAGER_SETTING: saveSetting
 * writes this whole object, and getMainPagerSetting reads it back as a new object. isShowStar
 * builds on that read to report the meteor switch, falling back to true when nothing is stored.
 * The other members are plain accessors for image links, sun and moon strings, status, name and a
 * start and end pair.
 */
package com.brararen.idream.data.network.model.bean;

import com.brararen.idream.data.network.GsonManager;
import com.brararen.idream.utils.PreferenceUtils;

public class MainPagerSetting {
    private String unique;
    private String device;
    private String status;
    private String name;
    private long start;
    private long end;
    private String sun;
    private String moon;
    private boolean meteorSwitch;
    private String nightImg;
    private String nightIkonImg;
    private String dayImg;
    private String dayIkonImg;

    /**
     * Explicit no-arg constructor, which Gson uses when it builds instances from the stored JSON.
     */
    public MainPagerSetting() {
    }

    /**
     * Reads and parses on every call with no caching; an empty stored string gives null, and
     * malformed JSON throws.
     */
    public static MainPagerSetting getMainPagerSetting() {
        String mainPagerSettingJson = PreferenceUtils.getString("MAIN_PAGER_SETTING", "");
        return GsonManager.getGson().fromJson(mainPagerSettingJson,MainPagerSetting.class);
    }

    /**
     * Nothing stored gives true, while a stored setting whose JSON lacks meteorSwitch gives false,
     * the primitive default.
     */
    public static boolean isShowStar(){
        MainPagerSetting mainPagerSetting = getMainPagerSetting();
        if(mainPagerSetting != null){
            return mainPagerSetting.isMeteorSwitch();
        }
        return true;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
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

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public String getMoon() {
        return moon;
    }

    public void setMoon(String moon) {
        this.moon = moon;
    }

    public boolean isMeteorSwitch() {
        return meteorSwitch;
    }

    public void setMeteorSwitch(boolean meteorSwitch) {
        this.meteorSwitch = meteorSwitch;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getNightImg() {
        return nightImg;
    }

    public void setNightImg(String nightImg) {
        this.nightImg = nightImg;
    }

    public String getNightIkonImg() {
        return nightIkonImg;
    }

    public void setNightIkonImg(String nightIkonImg) {
        this.nightIkonImg = nightIkonImg;
    }

    public String getDayImg() {
        return dayImg;
    }

    public void setDayImg(String dayImg) {
        this.dayImg = dayImg;
    }

    public String getDayIkonImg() {
        return dayIkonImg;
    }

    public void setDayIkonImg(String dayIkonImg) {
        this.dayIkonImg = dayIkonImg;
    }

    /**
     * Overwrites the whole saved entry from this object's fields, so a later getMainPagerSetting
     * returns these values rather than a merge with the earlier entry.
     */
    public void saveSetting(){
        PreferenceUtils.putString("MAIN_PAGER_SETTING", GsonManager.getGson().toJson(this));
    }
}
