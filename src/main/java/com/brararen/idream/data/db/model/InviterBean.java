/*
 * Holds an inviting user's avatar, name and user id.
 */
package com.brararen.idream.data.db.model;

public class InviterBean {
    //头像
    public String avatar;
    //名字
    public String name;
    //用户id
    public String userUnique;
}
