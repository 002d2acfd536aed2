/*
 * Carries the header of a dream-talk detail screen: media URLs, author info, counts and the
 * viewer's follow, like, favorite and report state. It is Serializable, so it can go through Java
 * serialization as long as its values can; notifyUsers is a HashMap, which is itself Serializable.
 */
package com.brararen.idream.data.network.model.community;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 社区梦话详情头部信息
 */
public class CommunityCommentHeaderBean implements Serializable {
    public String bgUrl;
    public String dreamTalkHeaderUrl;
    /**
     * 梦话内容
     */
    public String dreamTalkContent;
    public String audioUrl;
    public String audioDuration;
    public String ADUrl;
    public String dreamTalkUserName;
    public String dreamTalkGender;
    public String dreamTalkCreateTime;
    public String dreamTalkRegion;
    /**
     * 当前操作者
     */
    public String operationUserId;
    /**
     * 梦话Id
     */
    public String dreamTalkId;
    /**
     * 梦话userId
     */
    public String dreamTalkUserId;
    /**
     * 评论中的“通知@列表”
     */
    public HashMap<String, String> notifyUsers;
    /**
     * 是否关注作者
     */
    public String isFollowed = "Not";
    /**
     * 关注作者的唯一标识
     */
    public String followUnique = "";
    /**
     * 梦话评论数
     */
    public long commentNums = 0L;
    /**
     * 梦话点赞数
     */
    public long upNums = 0L;
    /**
     * Has no initializer, so it starts at 0 like the counts that are set explicitly above.
     */
    public long hotCommentNums;
    /**
     * 当前梦话是否被点过赞
     */
    public boolean isUp = false;

    public boolean isFavorite = false;

    public boolean dreamTalkIsReport = false;
}
