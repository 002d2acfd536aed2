/*
 * One wallet entry as public fields: two long stamps and strings for money, type, status, year and
 * the other descriptors.
 */
package com.brararen.idream.Entity;

public class WalletDetailsBean {
    public long created;
    public long updated;
    public String time;
    public String id;
    public String money;
    public String desc;
    public String type;
    public String operationType;
    public String challengeType;
    public String year;
    public String result;
    public String status;
}
