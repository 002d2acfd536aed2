/*
 * Mutable data holder for a product entry. Both constructors set unique to an empty string so that
 * it starts non-null.
 */
package com.brararen.idream.data.network.model;

public class HealthProductBean {

    public boolean show;
    public boolean isBuy;
    public String des;
    public String androidAppId;
    public String event;
    public String linkType;
    public String url;
    public String unique;
    public int rank;
    public String type;
    public String cover;
    public String subDes;

    public static final String AD = "AD";
    public boolean selected;
    public int index;
    public boolean isOther;

    /**
     * Builds an entry from a description, a position and a selection flag. Every other field keeps
     * its default of false, 0 or null.
     */
    public HealthProductBean(String des, int index, boolean selected) {
        this.unique = "";
        this.des = des;
        this.index = index;
        this.selected = selected;
    }

    public HealthProductBean() {
        this.unique = "";
    }
}
