/*
 * Holds one record's display and interaction data as a mutable bean with a getter and setter per
 * field and no logic. The counters shareNum, commentNum, zanNum and wuNum and the recommend flag
 * are boxed, so they stay null until set. The int and long fields start at 0 and isreaded starts
 * at false. For the boxed values only, callers tell unset from zero by checking for null.
 */
package com.brararen.idream.Entity;

/*
    表示一个具体的Record对象
 */
public class RecordEntity {
    private String userName;
    /**
     * Capitalised field name; setHeadimage assigns it without this because its lowercase parameter
     * differs in case.
     */
    private String Headimage;
    private String unique;
    private long time;
    private String strTime;
    private String tittle;
    private String url;
    private String baseUrl;
    private long distance;
    private boolean isreaded;
    private String type;
    private int imagePositon;
    private String recommendType;
    /**
     * Boxed Boolean: getRecommend can return null, and unboxing it in an if or a boolean
     * assignment throws NullPointerException.
     */
    private Boolean recommend;
    private String uId;
    /**
     * The four boxed counters share that rule; arithmetic such as getZanNum() + 1 on an unset
     * record throws NullPointerException.
     */
    private Integer shareNum;
    private Integer commentNum;
    private Integer zanNum;
    private Integer wuNum;
    private int length;
    private String imageUrl;
    private String subData;
    private String iconUrl;
    private int isVip;
    private int isFriend;
    private int transfer;

    /**
     * No-arg constructor; fields are filled afterwards through setters, so a fresh instance has
     * null strings, null boxed values and zero primitives.
     */
    public RecordEntity() {
    }

    /**
     * Accessor names keep the field's casing; JavaBeans introspection maps getuId to a property
     * named uId.
     */
    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getHeadimage() {
        return Headimage;
    }

    public void setHeadimage(String headimage) {
        Headimage = headimage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * isFriend and isVip are ints, not booleans; no method here restricts them to 0 or 1.
     */
    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public boolean isreaded() {
        return isreaded;
    }

    public void setIsreaded(boolean isreaded) {
        this.isreaded = isreaded;
    }

    /**
     * imagePositon is stored as given, with no range check against any image list.
     */
    public int getImagePositon() {
        return imagePositon;
    }

    public void setImagePositon(int imagePositon) {
        this.imagePositon = imagePositon;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public Integer getWuNum() {
        return wuNum;
    }

    public void setWuNum(Integer wuNum) {
        this.wuNum = wuNum;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public Integer getShareNum() {
        return shareNum;
    }

    public void setShareNum(Integer shareNum) {
        this.shareNum = shareNum;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public Integer getZanNum() {
        return zanNum;
    }

    public void setZanNum(Integer zanNum) {
        this.zanNum = zanNum;
    }

    /**
     * time is a raw long while strTime is a separate string; setting one never updates the other.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public Boolean getRecommend() {
        return recommend;
    }

    public void setRecommend(Boolean recommend) {
        this.recommend = recommend;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSubData() {
        return subData;
    }

    public void setSubData(String subData) {
        this.subData = subData;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getTransfer() {
        return transfer;
    }

    public void setTransfer(int transfer) {
        this.transfer = transfer;
    }
}
