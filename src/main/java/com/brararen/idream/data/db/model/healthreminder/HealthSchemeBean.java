/*
 * Mutable scheme entry listed under HealthSolution.schemes, with display text, cover, access
 * flags, type, action link and count.
 */
package com.brararen.idream.data.db.model.healthreminder;

public class HealthSchemeBean {
    public String unique;
    public String name;
    public String recommendReason;
    public String goodComment;
    public String cover;
    public boolean continuity;
    public boolean album;
    public boolean vip;
    public String resource;
    public String type;
    public String actionUrl;
    public String level;
    public String goodsTrailUrl;
    public int num;
}
