/*
 * Mutable config item with display text, link type, visibility, position, price, period and a free
 * flag.
 */
package com.brararen.idream.data.db.model.healthreminder;

public class ImproveSelectConfigBean {
    public String unique;
    public String title;
    public String cover;
    public String linkType;
    public boolean show;
    public String subTitle;
    public int location;
    public int price;
    public String period;
    public boolean free;
}
