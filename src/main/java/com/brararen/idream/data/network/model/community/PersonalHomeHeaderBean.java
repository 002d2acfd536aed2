/*
 * Holds a user's personal home header: profile, photos, counts and the viewer's follow state. Most
 * String fields start as "" rather than null, so reading them gives "" until they are set. userId,
 * operationUserId and photoUrls start as null, and isFollowed starts as "Not".
 */
package com.brararen.idream.data.network.model.community;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonalHomeHeaderBean implements Serializable {

    public String userId;

    public String username = "";

    public String userGender = "";

    public String userAvatar = "";

    public int height;

    public int weight;

    public String userLocation = "";
    /**
     * 生日时间戳
     */
    public long userBirthday;

    public String userWoniuId = "";

    public boolean isVip;

    public boolean isPrivacy;

    public ArrayList<String> photoUrls;

    public long upNums;

    public long fansNums;

    public long followedNums;

    public long likeNums;

    public String signature = "";

    public boolean isLike;

    public String operationUserId;

    public String isFollowed = "Not";

    public String followUnique = "";

}
