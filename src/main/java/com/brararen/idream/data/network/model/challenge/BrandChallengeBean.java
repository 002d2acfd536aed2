/*
 * Plain data holder with public fields and no methods, read and written directly. It implements
 * Serializable without declaring serialVersionUID, so Java serialization derives one from the
 * class structure and changing the fields breaks compatibility with instances serialized earlier.
 */
package com.brararen.idream.data.network.model.challenge;

import java.io.Serializable;

public class BrandChallengeBean implements Serializable {

    public String brandRecordId;

    public String brandTitle;

    public  String brandName;

    public String brandStatus;

    public String  brandMonth1;

    public String  brandDay1;

    public String  brandMonth2;

    public String  brandDay2;

    public String  brandYear1;

    public String  brandYear2;

    public String  brandTime1;

    public String  brandTime2;

    public String  brandBarTitle;

    public String userId;

    public  String woNiuId;

    public String deviceId;

    public String  brandUnique;

    public boolean brandJoined;

    public String userName;

    public String userHeadImageUrl;

    public String  brandChallengeBookBgUrl;

    public String  brandActionUrl;
}
