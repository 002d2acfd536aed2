/*
 * Holds one second-level reply: its author, text, time and likes, plus who it answers through
 * replyUserUnique and replyUserName.
 */
package com.brararen.idream.data.network.model.community;

public class CommunityReplyBean {

    //梦话回复Id
    public String unique;
    //梦话回复的用户唯一标识
    public String userUnique;
    //梦话发布者唯一标识
    public String dreamTalkUserUnique;
    //当前回复主体用户名称
    public String userName;
    //当前回复主体用户头像
    public String userAvatar;
    //当前回复主体用户性别
    public String userGender;
    //当前回复主体用户地区
    public String userRegion;
    //当前回复主体内容
    public String content;
    //回复创建时间
    public String created;
    //赞的数目
    public long upNums;

    //回复的用户unique
    public String replyUserUnique;
    //回复的用户名称
    public String replyUserName;

    /**
     * Defaults to false; unlike isReport, it has no explicit initializer.
     */
    public boolean isHost;

    public boolean isReport = false;

}
