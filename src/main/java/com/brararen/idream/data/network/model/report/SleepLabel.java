/*
 * Holds one label made of an int type and several strings, plus two int resource fields. Two
 * constructors fill type, title, des and stander; only the five-argument constructor also sets
 * code. The remaining fields are reached only through setters.
 */
package com.brararen.idream.data.network.model.report;

public class SleepLabel {
    String code;
    String des;
    /**
     * getTime, imageResource and smallImageResource are set by neither constructor, so they start
     * as null or 0.
     */
    String getTime;
    int imageResource;
    int smallImageResource;
    String stander;
    String title;
    int type;

    /**
     * Once a constructor is declared, Java supplies no no-argument constructor, so every instance
     * has to come through one of these two.
     */
    public SleepLabel(int type, String title, String des, String stander, String code) {
        this.type = type;
        this.title = title;
        this.des = des;
        this.stander = stander;
        this.code = code;
    }

    /**
     * Leaves code null, so getCode returns null unless setCode is called afterwards.
     */
    public SleepLabel(int type, String title, String des, String stander) {
        this.type = type;
        this.title = title;
        this.des = des;
        this.stander = stander;
    }

    public String getCode() {
        return this.code;
    }

    public String getDes() {
        return this.des;
    }

    public String getGetTime() {
        return this.getTime;
    }

    public int getImageResource() {
        return this.imageResource;
    }

    public int getSmallImageResource() {
        return this.smallImageResource;
    }

    public String getStander() {
        return this.stander;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public void setSmallImageResource(int smallImageResource) {
        this.smallImageResource = smallImageResource;
    }

    public void setStander(String stander) {
        this.stander = stander;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
