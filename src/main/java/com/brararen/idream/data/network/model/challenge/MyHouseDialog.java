/*
 * Holds order, tatil and desc behind getters and setters that assign directly with no checks;
 * order starts at 0 and the Strings at null.
 */
package com.brararen.idream.data.network.model.challenge;

public class MyHouseDialog {


    private int order;

    private String tatil;

    private String desc;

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
