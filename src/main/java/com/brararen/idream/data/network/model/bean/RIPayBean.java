/*
 * Public-field pay record: a paid flag, an identifier, two int prices and two urls.
 */
package com.brararen.idream.data.network.model.bean;

public class RIPayBean {

    public boolean paid;
    public String unique;
    public int originalPrice;
    public String actionUrl;
    public String picUrl;
    public int price;
}
