/*
 * Public-field data holder with no logic; start and end moments are split into separate month,
 * day, year and time strings. It implements Serializable without a serialVersionUID, so the
 * runtime derives one from the class shape. Adding or removing fields then breaks the reading of
 * older serialized copies.
 */
package com.brararen.idream.Entity;

import java.io.Serializable;

public class BrandChallengeBean implements Serializable {
    public String brandUnique;

    public String userId;
    public String userName;
    public String userHeadImageUrl;
    public String deviceId;
    public String brandBarTitle;

    public String brandTitle;
    public String brandMonth1;
    public String brandDay1;
    public String brandYear1;
    public String brandTime1;
    public String brandMonth2;
    public String brandDay2;
    public String brandYear2;
    public String brandTime2;
    public String brandActionUrl;
    public String brandRecordId;
    public boolean brandJoined;
    public String brandName;
    public String brandStatus;
    public String brandChallengeBookBgUrl;
    public String woNiuId;
}
