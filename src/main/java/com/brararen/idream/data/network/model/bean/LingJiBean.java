/*
 * Holds one order record as public string fields.
 */
package com.brararen.idream.data.network.model.bean;

/**
 * @feature 灵叽
 */
public class LingJiBean {
    public String order_id;
    public String order_time;
    public String pay_time;
    public String pay_amount;
    public String product_title;
    public String result_link;
    /**
     * type starts as an empty string, not null.
     */
    public String type="";
}
