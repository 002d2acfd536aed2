/*
 * Serializable holder whose amounts (money, profit and total_money) are strings and must be parsed
 * before any arithmetic.
 */
package com.brararen.idream.Entity;

import java.io.Serializable;

public class ChallengeResultCustomPersonBean implements Serializable {
    public String user;
    public String money;
    public String name;
    public String avatar;
    public String status;
    public String profit;
    public String total_money;
}
