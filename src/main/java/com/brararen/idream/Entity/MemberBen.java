/*
 * A plain mutable holder for one offer: every field has a getter and a setter with no checks, so
 * zero, null or negative values are kept as given, and an instance being filled one field at a
 * time can be read half-built.
 */
package com.brararen.idream.Entity;

/**
 * One membership offer of the special-service page: its price and discount price (cents), length in months and the texts shown.
 */
public class MemberBen {
    /**
     * Nothing in the class compares or validates unique, and equals is not overridden, so two
     * offers with the same unique are still distinct objects.
     */
    private String unique;
    private long created;
    private long updated;
    private String status;
    private String name;
    private String type;
    /**
     * months has no range check: zero or a negative count is stored unchanged.
     */
    private int months;
    private String radDescrip;
    private String cdDescrip;
    private String dcDescrip;
    /**
     * No check ties dcmoney to money, so any saving shown must be computed by the caller; for
     * example, money 3000 and dcmoney 1800 leave a difference of 1200, and nothing stops dcmoney
     * from being larger.
     */
    private int money;
    private int dcmoney;
    private String salesStatus;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public String getRadDescrip() {
        return radDescrip;
    }

    public void setRadDescrip(String radDescrip) {
        this.radDescrip = radDescrip;
    }

    public String getCdDescrip() {
        return cdDescrip;
    }

    public void setCdDescrip(String cdDescrip) {
        this.cdDescrip = cdDescrip;
    }

    public String getDcDescrip() {
        return dcDescrip;
    }

    public void setDcDescrip(String dcDescrip) {
        this.dcDescrip = dcDescrip;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getDcmoney() {
        return dcmoney;
    }

    public void setDcmoney(int dcmoney) {
        this.dcmoney = dcmoney;
    }

    public String getSalesStatus() {
        return salesStatus;
    }

    public void setSalesStatus(String salesStatus) {
        this.salesStatus = salesStatus;
    }
}
