/*
 * Serializable public-field holder with no logic.
 */
package com.brararen.idream.Entity;

import java.io.Serializable;

public class ChallengeCouponsBean implements Serializable {
    public String type;
    public String id;
    public String user;
    public String status;
    public boolean isUseable;
    public String sponsorTitle;
    public String ticketExpired;
    public boolean isExpired;
    /**
     * ticketMoney is a float, so amounts such as 0.1 are not stored exactly; round the value when
     * formatting it.
     */
    public float ticketMoney;
    public String sponsorName;
    public String url;
    public String logoImageUrl;
    public boolean isSelected;
    public boolean flag;
}
