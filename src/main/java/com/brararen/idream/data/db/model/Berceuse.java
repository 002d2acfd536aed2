package com.brararen.idream.data.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity
public class Berceuse {
    @Id(autoincrement = true)
    private Long id;

    @Property(nameInDb = "muicname")
    private String muicname; // 歌名

    @Property(nameInDb = "englishmusicname")
    private String englishmusicname;    //英语歌名

    @Property(nameInDb = "hantmusicname")
    private String hantmusicname;   //繁体歌名

    @Property(nameInDb = "cachepath")
    private String cachepath;     //缓存路径

    @Property(nameInDb = "url")
    private String url;   //整首歌曲地址

    @Property(nameInDb = "downurl")
    private String downurl;    //下载url

    @Property(nameInDb = "downloadpath")
    private String downloadpath;     //下载路径

    @Property(nameInDb = "cacheflag")
    private Integer cacheflag;    //已缓存未缓存

    @Property(nameInDb = "downflag")
    private Integer downflag;   //已下载未下载

    @Property(nameInDb = "type")
    private Integer type;   //所属类型

    @Property(nameInDb = "needpay")
    private Integer needpay;   //是否需要付款

    @Property(nameInDb = "payed")
    private Integer payed;   //用户付没付过款

    @Property(nameInDb = "price")
    private Integer price;   //售价

    @Property(nameInDb = "image_Url")
    private String imageUrl;   //封面

    @Property(nameInDb = "preplaytime")
    private Long prePlayTime; //最后一次播放的毫秒

    @Property(nameInDb = "singer")
    private String singer; // 演唱歌手

    @Property(nameInDb = "updated")
    private String updated; // 上次更新的时间

    @Property(nameInDb = "favorite")
    private Integer favorite; //是否收藏 0未收藏 1为收藏

    @Property(nameInDb = "uniqueID")
    private String uniqueID;

    @Property(nameInDb = "duration")
    private Integer duration; //歌曲时长

    @Property(nameInDb = "new_status")
    private Integer newStatus;  //检测新添加的歌曲

    @Property(nameInDb = "delete_status")
    private String deleteStatus;  //歌曲删除状态

    @Property(nameInDb = "down_status")
    private String downStatus;   //歌曲下载状态

    @Property(nameInDb = "isListen")
    private Boolean listen;  //是否已读与未读

    @Property(nameInDb = "zhuanjiid")
    private String zhuanjiid;   //专辑id

    @Property(nameInDb = "source")
    private String source;   //歌曲来源

    @Property(nameInDb = "xmlyId")
    private String xmlyId;
    @Generated(hash = 251035360)
    public Berceuse(Long id, String muicname, String englishmusicname,
            String hantmusicname, String cachepath, String url, String downurl,
            String downloadpath, Integer cacheflag, Integer downflag,
            Integer type, Integer needpay, Integer payed, Integer price,
            String imageUrl, Long prePlayTime, String singer, String updated,
            Integer favorite, String uniqueID, Integer duration, Integer newStatus,
            String deleteStatus, String downStatus, Boolean listen, String zhuanjiid,
            String source, String xmlyId) {
        this.id = id;
        this.muicname = muicname;
        this.englishmusicname = englishmusicname;
        this.hantmusicname = hantmusicname;
        this.cachepath = cachepath;
        this.url = url;
        this.downurl = downurl;
        this.downloadpath = downloadpath;
        this.cacheflag = cacheflag;
        this.downflag = downflag;
        this.type = type;
        this.needpay = needpay;
        this.payed = payed;
        this.price = price;
        this.imageUrl = imageUrl;
        this.prePlayTime = prePlayTime;
        this.singer = singer;
        this.updated = updated;
        this.favorite = favorite;
        this.uniqueID = uniqueID;
        this.duration = duration;
        this.newStatus = newStatus;
        this.deleteStatus = deleteStatus;
        this.downStatus = downStatus;
        this.listen = listen;
        this.zhuanjiid = zhuanjiid;
        this.source = source;
        this.xmlyId = xmlyId;
    }
    @Generated(hash = 535231266)
    public Berceuse() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getMuicname() {
        return this.muicname;
    }
    public void setMuicname(String muicname) {
        this.muicname = muicname;
    }
    public String getEnglishmusicname() {
        return this.englishmusicname;
    }
    public void setEnglishmusicname(String englishmusicname) {
        this.englishmusicname = englishmusicname;
    }
    public String getHantmusicname() {
        return this.hantmusicname;
    }
    public void setHantmusicname(String hantmusicname) {
        this.hantmusicname = hantmusicname;
    }
    public String getCachepath() {
        return this.cachepath;
    }
    public void setCachepath(String cachepath) {
        this.cachepath = cachepath;
    }
    public String getUrl() {
        return this.url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getDownurl() {
        return this.downurl;
    }
    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }
    public String getDownloadpath() {
        return this.downloadpath;
    }
    public void setDownloadpath(String downloadpath) {
        this.downloadpath = downloadpath;
    }
    public Integer getCacheflag() {
        return this.cacheflag;
    }
    public void setCacheflag(Integer cacheflag) {
        this.cacheflag = cacheflag;
    }
    public Integer getDownflag() {
        return this.downflag;
    }
    public void setDownflag(Integer downflag) {
        this.downflag = downflag;
    }
    public Integer getType() {
        return this.type;
    }
    public void setType(Integer type) {
        this.type = type;
    }
    public Integer getNeedpay() {
        return this.needpay;
    }
    public void setNeedpay(Integer needpay) {
        this.needpay = needpay;
    }
    public Integer getPayed() {
        return this.payed;
    }
    public void setPayed(Integer payed) {
        this.payed = payed;
    }
    public Integer getPrice() {
        return this.price;
    }
    public void setPrice(Integer price) {
        this.price = price;
    }
    public String getImageUrl() {
        return this.imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public Long getPrePlayTime() {
        return this.prePlayTime;
    }
    public void setPrePlayTime(Long prePlayTime) {
        this.prePlayTime = prePlayTime;
    }
    public String getSinger() {
        return this.singer;
    }
    public void setSinger(String singer) {
        this.singer = singer;
    }
    public String getUpdated() {
        return this.updated;
    }
    public void setUpdated(String updated) {
        this.updated = updated;
    }
    public Integer getFavorite() {
        return this.favorite;
    }
    public void setFavorite(Integer favorite) {
        this.favorite = favorite;
    }
    public String getUniqueID() {
        return this.uniqueID;
    }
    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }
    public Integer getDuration() {
        return this.duration;
    }
    public void setDuration(Integer duration) {
        this.duration = duration;
    }
    public Integer getNewStatus() {
        return this.newStatus;
    }
    public void setNewStatus(Integer newStatus) {
        this.newStatus = newStatus;
    }
    public String getDeleteStatus() {
        return this.deleteStatus;
    }
    public void setDeleteStatus(String deleteStatus) {
        this.deleteStatus = deleteStatus;
    }
    public String getDownStatus() {
        return this.downStatus;
    }
    public void setDownStatus(String downStatus) {
        this.downStatus = downStatus;
    }
    public Boolean getListen() {
        return this.listen;
    }
    public void setListen(Boolean listen) {
        this.listen = listen;
    }
    public String getZhuanjiid() {
        return this.zhuanjiid;
    }
    public void setZhuanjiid(String zhuanjiid) {
        this.zhuanjiid = zhuanjiid;
    }
    public String getSource() {
        return this.source;
    }
    public void setSource(String source) {
        this.source = source;
    }
    public String getXmlyId() {
        return this.xmlyId;
    }
    public void setXmlyId(String xmlyId) {
        this.xmlyId = xmlyId;
    }
}
