/*
 * Plain holder of four strings and an int position.
 */
package com.brararen.idream.Entity;

public class GoodAppBean {
    public String level;
    public String title;
    public String imageUrl;
    public String url;
    public int position;
}
