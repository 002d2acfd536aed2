/*
 * Carries one album entry: identity and timestamps, names and introductions in four language
 * variants, cover and icon addresses, ranking, pricing and purchase flags, anchor details and two
 * tag lists. Besides plain accessors, getMusicName reads the app's current locale through
 * LanguageUtils and SnailSleepApplication and returns the name variant that matches it, so its
 * result can change between calls while the stored fields stay the same. The empty constructor
 * leaves albumType at -1; the full constructor replaces every field at once. Lists are held by
 * reference and nothing is validated.
 */
package com.brararen.idream.data.db.model;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.system.LanguageUtils;

import java.util.List;

/**
 * 专辑列表实体
 */
public class AlbumList511Bean {

    private String albumUnique;
    private long created;
    private long updated;
    /**
     * Starts at -1 rather than 0, so a bean built empty differs from one whose type was set to 0;
     * the full constructor overwrites it with whatever is passed.
     */
    private int albumType = -1;  // 专辑类型
    private String status;

    /**
     * Returned by getMusicName for the zh_CN and zh locales; nameZh, nameEn and nameKor serve the
     * other cases.
     */
    private String name;

    private String nameZh;//繁体中文语言
    private String nameEn;//英文语言
    private String nameKor;//韩语语言

    /**
     * Unlike the names, no method here picks an introduction by locale; callers choose among
     * introduction and its Zh, En and Kor variants themselves.
     */
    private String introduction;  //简介

    private String introductionZh;
    private String introductionEn;
    private String introductionKor;

    private String cover;
    private String hotCover;//热门推荐中的Cover

    private String source;
    private String xmlyId;

    private String albumStrType;
    private int rank;  //专辑排序
    private boolean needPay;
    private boolean sales;
    /**
     * Plain int; no currency or unit is applied here, and nothing ties it to needPay, sales or
     * vipNeedPay.
     */
    private int price;  //价格
    private int playNum; //听的次数
    private boolean enableShare;

    private String anchor;
    private String anchorName; // anchor姓名
    private String anchorAvatar;
    private boolean buy;
    private boolean favorite;

    private boolean vipNeedPay; //SVIP是否需要支付
    private boolean hot;
    private boolean reward;
    private boolean vipFree; //是否免费
    private boolean buyNew; //标记最新专辑

    private String icon;
    private String selectIcon;
    private int singleNum;


    /**
     * Package-private rather than private, so classes in the same package can read or replace it
     * without the accessors. The constructor and setter store the caller's list itself, not a
     * copy, so later changes to that list show through getAttributeTags.
     */
    List<String> attributeTags;

    /**
     * Same package-private access and by-reference storage as attributeTags.
     */
    List<String> functionTags;

    private boolean canPlay;
    private boolean bought;
    /**
     * An int, unlike the boolean buy, bought and canPlay flags, so it can hold more than two
     * states; no value is interpreted here.
     */
    private int canBuy;

    private String describe;//专辑描述


    /**
     * Assigns all forty-three fields positionally in declaration order. Neighbouring parameters
     * often share a type, such as the run of seven booleans from buy through buyNew, so a swapped
     * argument compiles and lands in the wrong field.
     */
    public AlbumList511Bean(String albumUnique, long created, long updated,
            int albumType, String status, String name, String nameZh,
            String nameEn, String nameKor, String introduction,
            String introductionZh, String introductionEn, String introductionKor,
            String cover, String hotCover, String source, String xmlyId,
            String albumStrType, int rank, boolean needPay, boolean sales,
            int price, int playNum, boolean enableShare, String anchor,
            String anchorName, String anchorAvatar, boolean buy, boolean favorite,
            boolean vipNeedPay, boolean hot, boolean reward, boolean vipFree,
            boolean buyNew, String icon, String selectIcon, int singleNum,
            List<String> attributeTags, List<String> functionTags,
            boolean canPlay, boolean bought, int canBuy, String describe) {
        this.albumUnique = albumUnique;
        this.created = created;
        this.updated = updated;
        this.albumType = albumType;
        this.status = status;
        this.name = name;
        this.nameZh = nameZh;
        this.nameEn = nameEn;
        this.nameKor = nameKor;
        this.introduction = introduction;
        this.introductionZh = introductionZh;
        this.introductionEn = introductionEn;
        this.introductionKor = introductionKor;
        this.cover = cover;
        this.hotCover = hotCover;
        this.source = source;
        this.xmlyId = xmlyId;
        this.albumStrType = albumStrType;
        this.rank = rank;
        this.needPay = needPay;
        this.sales = sales;
        this.price = price;
        this.playNum = playNum;
        this.enableShare = enableShare;
        this.anchor = anchor;
        this.anchorName = anchorName;
        this.anchorAvatar = anchorAvatar;
        this.buy = buy;
        this.favorite = favorite;
        this.vipNeedPay = vipNeedPay;
        this.hot = hot;
        this.reward = reward;
        this.vipFree = vipFree;
        this.buyNew = buyNew;
        this.icon = icon;
        this.selectIcon = selectIcon;
        this.singleNum = singleNum;
        this.attributeTags = attributeTags;
        this.functionTags = functionTags;
        this.canPlay = canPlay;
        this.bought = bought;
        this.canBuy = canBuy;
        this.describe = describe;
    }

    /**
     * An empty bean keeps albumType at -1, with every other reference field null, every other
     * number 0 and every flag false.
     */
    public AlbumList511Bean() {
        this.albumType = -1;
    }

    public String getAlbumStrType() {
        return albumStrType;
    }

    public int getAlbumType() {
        return albumType;
    }

    public String getAlbumUnique() {
        return albumUnique;
    }

    public String getAnchor() {
        return anchor;
    }

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public String getAnchorName() {
        return anchorName;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this bean's tags too;
     * it is null when nothing was set.
     */
    public List<String> getAttributeTags() {
        return attributeTags;
    }

    public boolean getBought() {
        return bought;
    }

    public boolean getBuy() {
        return buy;
    }

    public boolean getBuyNew() {
        return buyNew;
    }

    public int getCanBuy() {
        return canBuy;
    }

    public boolean getCanPlay() {
        return canPlay;
    }

    public String getCover() {
        return cover;
    }

    public long getCreated() {
        return created;
    }

    public String getDescribe() {
        return describe;
    }

    public boolean getEnableShare() {
        return enableShare;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public List<String> getFunctionTags() {
        return functionTags;
    }

    public boolean getHot() {
        return hot;
    }

    public String getHotCover() {
        return hotCover;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIntroductionEn() {
        return introductionEn;
    }

    public String getIntroductionKor() {
        return introductionKor;
    }

    public String getIntroductionZh() {
        return introductionZh;
    }

    /**
     * Matches the string form of the current locale exactly, so only the five listed values pick a
     * specific field. For example, "zh_TW" returns nameZh, "zh_CN" or "zh" returns name and "ko"
     * returns nameKor, while "ko_KR" or "zh_HK" match no case and fall to the default, returning
     * nameEn. There is no fallback when the chosen field is null: a bean with only name set
     * returns null under "ko".
     */
    public String getMusicName() {
        String language = LanguageUtils.getLocale(SnailSleepApplication.getContext()).toString();
        switch (language) {
            case "zh_TW":
                return nameZh;
            case "zh_CN":
            case "zh":
                return name;
            case "ko":
                return nameKor;
            // Listed as its own case but returns the same nameEn as the default branch.
            case "ja":
                return nameEn;
            default:
                return nameEn;
        }
    }

    /**
     * Returns the raw name field whatever the locale; getMusicName gives the locale-selected
     * variant.
     */
    public String getName() {
        return this.name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameKor() {
        return nameKor;
    }

    public String getNameZh() {
        return nameZh;
    }

    public boolean getNeedPay() {
        return this.needPay;
    }

    public int getPlayNum() {
        return this.playNum;
    }

    public int getPrice() {
        return price;
    }

    public int getRank() {
        return this.rank;
    }

    public boolean getReward() {
        return false;
    }

    public boolean getSales() {
        return sales;
    }


    public String getSelectIcon() {
        return selectIcon;
    }

    public int getSingleNum() {
        return singleNum;
    }

    public String getSource() {
        return this.source;
    }


    public String getStatus() {
        return this.status;
    }

    public long getUpdated() {
        return this.updated;
    }

    public boolean getVipFree() {
        return this.vipFree;
    }

    public boolean getVipNeedPay() {
        return vipNeedPay;
    }

    public String getXmlyId() {
        return this.xmlyId;
    }

    public void setAlbumStrType(String albumStrType) {
        this.albumStrType = albumStrType;
    }

    /**
     * Overwrites the -1 default with no range check.
     */
    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public void setAlbumUnique(String albumUnique) {
        this.albumUnique = albumUnique;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    /**
     * Stores the given list by reference; later changes to it are visible through this bean.
     */
    public void setAttributeTags(List<String> attributeTags) {
        this.attributeTags = attributeTags;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public void setBuyNew(boolean buyNew) {
        this.buyNew = buyNew;
    }

    public void setCanBuy(int canBuy) {
        this.canBuy = canBuy;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEnableShare(boolean enableShare) {
        this.enableShare = enableShare;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setFunctionTags(List<String> functionTags) {
        this.functionTags = functionTags;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setHotCover(String hotCover) {
        this.hotCover = hotCover;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIntroductionEn(String introductionEn) {
        this.introductionEn = introductionEn;
    }

    public void setIntroductionKor(String introductionKor) {
        this.introductionKor = introductionKor;
    }

    public void setIntroductionZh(String introductionZh) {
        this.introductionZh = introductionZh;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameKor(String nameKor) {
        this.nameKor = nameKor;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    public void setSales(boolean sales) {
        this.sales = sales;
    }

    public void setSelectIcon(String selectIcon) {
        this.selectIcon = selectIcon;
    }

    public void setSingleNum(int singleNum) {
        this.singleNum = singleNum;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setVipFree(boolean vipFree) {
        this.vipFree = vipFree;
    }

    public void setVipNeedPay(boolean vipNeedPay) {
        this.vipNeedPay = vipNeedPay;
    }

    public void setXmlyId(String xmlyId) {
        this.xmlyId = xmlyId;
    }

}
