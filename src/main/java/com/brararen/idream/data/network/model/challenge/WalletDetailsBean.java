/*
 * Public-field holder where money and year are Strings while created and updated are longs, so
 * sums need parsing first.
 */
package com.brararen.idream.data.network.model.challenge;

public class WalletDetailsBean {

    public long created;

    public String id;

    public String time;


    public String desc;

    public String status;

    public String money;

    public String challengeType;

    public String operationType;

    public String year;

    public String type;

    public long updated;

    public String result;
}
