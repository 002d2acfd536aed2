/*
 * Describes one dream-talk post. It holds fields for publishing, such as upload keys, privacy,
 * region and a default background file, and fields for display, such as URLs, likes, comment count
 * and creation time.
 */
package com.brararen.idream.data.network.model.community;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class CommunityDreamTalkBean {

    //用户Unique
    public String userId;
    //上传图片七牛key
    public String imageQiniuKey;
    //发布者地区
    public String region;
    //图片网络地址
    public String imageUrl;
    //隐私设置
    public boolean privacy;

    /**
     * Plain int with no range check here; it is 0 when unset.
     */
    public int reason;
    /**
     * 是否被举报过
     */
    public boolean isReported = false;
    //梦话音频长度
    public int dreamTalkLength;
    //梦话语音七牛key
    public String dreamTalkQiniuKey;
    //txt类型的梦话内容
    public String content;
    //是否点赞
    public boolean hasGood;
    //梦话获赞数
    public int goodNum;
    //梦话语音url
    public String audioUrl;
    //评论数
    public int commentNum;
    //梦话唯一标识
    public String dreamTalkId;
    //梦话创建时间戳
    public long created;
    /**
     * A single String kept beside dreamTalkId; its format is not set here.
     */
    public String dreamTalkIds;
    //默认背景图文件
    public File defaultImageFile;
    //图片原始宽
    public String imageWidth;
    //图片原始长
    public String imageLength;
    //通知列表
    public HashMap<String,String> notifyUsers;

    /**
     * Null until assigned, since it has no initializer.
     */
    public List<String> goodUrls;



}
