/*
 * Carries one brand-challenge record together with its brand's details in a single flat object,
 * which can be passed whole wherever Java serialization is used. All values are plain fields with
 * accessors and nothing is derived: remain, fristRemain and the money and person counts are stored
 * as given, and no relation among them is checked.
 */
package com.brararen.idream.data.network.model.challenge;

import java.io.Serializable;

/**
 * One brand-challenge record of the user with its brand challenge: the record (unique, created,
 * updated, status, weight, profit, times, remain, signed) and the brand side (brandUnique, name,
 * bar title, title, background, dates and times, money and people, bonus type, tstart, first
 * remain, action url).
 */
public class BrandChallengeRecordBean implements Serializable {

    /**
     * Since no serialVersionUID is declared, Java derives one from the class's fields and methods,
     * so adding, removing or retyping any field makes copies serialized before the change fail to
     * read back.
     */
    private String unique;
    /**
     * created and updated are primitive longs, so a missing value reads 0 instead of null; the
     * same holds for every int, long and boolean field here.
     */
    private long created;
    private long updated;
    /**
     * status is free text; the class defines no set of allowed values.
     */
    private String status;
    private int weight;
    private int profit;
    private int times;
    private long remain;
    /**
     * isSigned and isTstart follow the JavaBeans form for boolean getters, so bean tools map them
     * to the properties signed and tstart.
     */
    private boolean signed;
    private String brandUnique;
    private String name;
    private String brandBarTitle;
    private String title;
    private String background;
    /**
     * The brand's dates and times are kept as Strings in whatever format they arrive, unlike
     * created and updated, so comparing or sorting them needs parsing first.
     */
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    /**
     * totalMoney, totalPerson and failedPerson are plain ints, and failedPerson is not checked
     * against totalPerson.
     */
    private int totalMoney;
    private int totalPerson;
    private int failedPerson;
    private String bonusType;
    private boolean tstart;
    private long fristRemain;
    /**
     * actionUrl is stored as given; opening it is left to the caller.
     */
    private String actionUrl;

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getProfit() {
        return profit;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public long getRemain() {
        return remain;
    }

    public void setRemain(long remain) {
        this.remain = remain;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public String getBrandUnique() {
        return brandUnique;
    }

    public void setBrandUnique(String brandUnique) {
        this.brandUnique = brandUnique;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandBarTitle() {
        return brandBarTitle;
    }

    public void setBrandBarTitle(String brandBarTitle) {
        this.brandBarTitle = brandBarTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getTotalPerson() {
        return totalPerson;
    }

    public void setTotalPerson(int totalPerson) {
        this.totalPerson = totalPerson;
    }

    public int getFailedPerson() {
        return failedPerson;
    }

    public void setFailedPerson(int failedPerson) {
        this.failedPerson = failedPerson;
    }

    public String getBonusType() {
        return bonusType;
    }

    public void setBonusType(String bonusType) {
        this.bonusType = bonusType;
    }

    public boolean isTstart() {
        return tstart;
    }

    public void setTstart(boolean tstart) {
        this.tstart = tstart;
    }

    public long getFristRemain() {
        return fristRemain;
    }

    public void setFristRemain(long fristRemain) {
        this.fristRemain = fristRemain;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
