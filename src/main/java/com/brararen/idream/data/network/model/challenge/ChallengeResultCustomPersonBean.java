/*
 * Serializable holder whose money, total_money and profit are Strings, so arithmetic on them needs
 * parsing first.
 */
package com.brararen.idream.data.network.model.challenge;

import java.io.Serializable;

public class ChallengeResultCustomPersonBean implements Serializable {

    public String user;

    public String name;

    public String avatar;

    public String status;

    public String money;

    public String total_money;

    public String profit;

}
