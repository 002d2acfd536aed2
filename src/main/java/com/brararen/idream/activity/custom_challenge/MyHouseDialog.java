/*
 * Plain data holder with three properties, desc, order and tatil, each read and written through
 * its getter and setter with no checks.
 */
package com.brararen.idream.activity.custom_challenge;

public class MyHouseDialog {
    private String desc;
    private int order;
    private String tatil;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTatil() {
        return tatil;
    }

    public void setTatil(String tatil) {
        this.tatil = tatil;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
