/*
 * Serializable public-field holder; ticketMoney is a float, so amounts carry binary floating-point
 * rounding, and the boolean flags start false on a new instance.
 */
package com.brararen.idream.data.network.model.challenge;

import java.io.Serializable;

public class ChallengeCouponsBean implements Serializable {

    public String id;

    public String ticketExpired;

    public String sponsorTitle;

    public String sponsorName;

    public boolean isSelected;

    public boolean flag;

    public boolean isUseable;

    public float ticketMoney;

    public boolean isExpired;

    public String logoImageUrl;

    public String user;

    public String type;

    public String status;

    public String url;


}
