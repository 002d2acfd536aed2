/*
 * Holds one sleep-aid audio item and converts it to and from the SDK's Track type. newInstance
 * builds an item from a Track by splitting the track title on '|' into a name, an English name and
 * a Chinese name. toTrack rebuilds a Track by joining those three names with '|' again, so the
 * names survive a round trip when none of them contains '|'. The anchor name goes out through the
 * Track's tags field. The cached file path is passed on only for items flagged as SDK-sourced with
 * cacheflag 1. The other members are two constructors and plain getters and setters.
 */
package com.brararen.idream.data.db.model;

import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * 助眠音频专辑列表
 */
public class HelpMusicAlbumList {
    /**
     * Copies every argument into its field. Unlike newInstance, it can also set type, cachepath,
     * downurl, cacheflag, rank and md5.
     */
    public HelpMusicAlbumList(String unique, long created, long updated,
                              String status, String name, String nameZh, String nameEn,
                              String nameKor, long duration, String albumId, boolean isXMLY,
                              String playurl, String imageUrl, String cachepath, String downurl,
                              String type, Integer cacheflag, int rank, boolean needPay, boolean vipNeedPay,
                              String anchorName, boolean isFavorite, boolean isUpFavorite, String md5) {
        this.unique = unique;
        this.created = created;
        this.updated = updated;
        this.status = status;
        this.name = name;
        this.nameZh = nameZh;
        this.nameEn = nameEn;
        this.nameKor = nameKor;
        this.duration = duration;
        this.albumId = albumId;
        this.isXMLY = isXMLY;
        this.playurl = playurl;
        this.imageUrl = imageUrl;
        this.cachepath = cachepath;
        this.downurl = downurl;
        this.type = type;
        this.cacheflag = cacheflag;
        this.rank = rank;
        this.needPay = needPay;
        this.vipNeedPay = vipNeedPay;
        this.anchorName = anchorName;
        this.isFavorite = isFavorite;
        this.isUpFavorite = isUpFavorite;
        this.md5 = md5;
    }

    /**
     * Primitive fields start as 0 or false; String fields and the boxed cacheflag start as null.
     * toTrack needs unique to be non-null before it is called.
     */
    public HelpMusicAlbumList() {
    }

    //专辑唯一ID
    private String unique;
    /**
     * created, updated and duration are primitive longs, so they are never null and default to 0.
     */
    private long created;
    private long updated;
    private String status;
    private String name;
    private String nameZh;
    private String nameEn;
    private String nameKor;
    private long duration;
    private String albumId;
    private boolean isXMLY;
    private String playurl;
    private String imageUrl;
    private String cachepath;
    private String downurl;
    private String type;
    /**
     * The only boxed number in the class, so it can be null. toTrack checks it for null before
     * comparing it with 1.
     */
    private Integer cacheflag;
    private int rank;
    private boolean needPay;
    private boolean vipNeedPay;
    private String anchorName;
    private boolean isFavorite;
    private boolean isUpFavorite;
    private String md5;

    public String getUnique() {
        return this.unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public long getCreated() {
        return this.created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return this.updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameZh() {
        return nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameKor() {
        return nameKor;
    }

    public void setNameKor(String nameKor) {
        this.nameKor = nameKor;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getAlbumId() {
        return this.albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean getNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean favoriteStatus) {
        this.isFavorite = favoriteStatus;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean getIsXMLY() {
        return isXMLY;
    }

    public void setIsXMLY(boolean XMLY) {
        isXMLY = XMLY;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCachepath() {
        return cachepath;
    }

    public void setCachepath(String cachepath) {
        this.cachepath = cachepath;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getCacheflag() {
        return cacheflag;
    }

    public void setCacheflag(Integer cacheflag) {
        this.cacheflag = cacheflag;
    }

    public boolean getVipNeedPay() {
        return vipNeedPay;
    }

    public void setVipNeedPay(boolean vipNeedPay) {
        this.vipNeedPay = vipNeedPay;
    }

    public boolean getIsUpFavorite() {
        return isUpFavorite;
    }

    public void setIsUpFavorite(boolean upFavorite) {
        isUpFavorite = upFavorite;
    }


    //将喜马拉雅的Track对象转换为HelpMusicAlbumList
    public static HelpMusicAlbumList newInstance(Track track) {
        // Sets only the fields below. type, cachepath, downurl, cacheflag, rank and md5 keep their
        // defaults.
        HelpMusicAlbumList albumListEntity = new HelpMusicAlbumList();
        // Appending to the empty string turns the numeric data id into its decimal text, so 12345
        // becomes "12345".
        albumListEntity.setUnique(track.getDataId() + "");
        albumListEntity.setCreated(track.getCreatedAt());
        albumListEntity.setUpdated(track.getUpdatedAt());
        // Every item built from a Track gets this same status string, whatever state the Track
        // itself is in.
        albumListEntity.setStatus("ACTIVED");
        albumListEntity.setImageUrl(track.getCoverUrlLarge());
        // The pipe is escaped because split takes a regular expression, in which a bare '|' would
        // split between every character. A null title makes this line throw NullPointerException.
        String[] split = track.getTrackTitle().split("\\|");
        String nameZh = "", nameEn = "", nameKor = "";
        String name = "";
        // Segments are assigned by position. "Rain|RainEn|RainZh" gives name Rain, nameEn RainEn
        // and nameZh RainZh. A fourth or later segment is ignored. A title with no '|' fills only
        // name and leaves the other two as empty strings. split drops trailing empty segments, so
        // "Rain||" also fills only name.
        for (int i = 0; i < split.length; i++) {
            switch (i) {
                case 0:
                    name = split[0];
                    break;
                case 1:
                    nameEn = split[1];
                    break;
                case 2:
                    nameZh = split[2];
                    break;
            }
        }
        albumListEntity.setName(name);
        albumListEntity.setNameZh(nameZh);
        albumListEntity.setNameEn(nameEn);
        albumListEntity.setNameKor(nameZh);
        albumListEntity.setDuration(track.getDuration());
        albumListEntity.setPlayurl(track.getPlayUrl64());
        albumListEntity.setNeedPay(false);
        albumListEntity.setVipNeedPay(false);
        // Prefers the announcer's nickname and falls back to the tags when the Track has no
        // announcer. toTrack stores anchorName in the tags and sets no announcer, so a Track built
        // there and read back with a null announcer keeps its anchor name.
        albumListEntity.setAnchorName(track.getAnnouncer() == null ? track.getTrackTags() : track.getAnnouncer().getNickname());
        albumListEntity.setIsFavorite(false);
        albumListEntity.setIsUpFavorite(false);
        // Marks the item as SDK-sourced, which is one of the two conditions toTrack checks before
        // it passes on the cache path.
        albumListEntity.setIsXMLY(true);
        return albumListEntity;
    }


    //将HelpMusicAlbumList对象转换为喜马拉雅的Track对象
    public Track toTrack() {
        // Builds a new Track on each call and does not modify this item.
        Track track = new Track();
        track.setKind("track");
        //songName,album_EN,album_ZH
        track.setTrackTitle(getName() + "|" + getNameEn() + "|" + getNameZh());//唯一标识（标题）
        track.setTrackTags(getAnchorName());//注意，歌手是用标签字段来表示的
        // The cast keeps only the low 32 bits, so a duration above Integer.MAX_VALUE wraps around.
        track.setDuration((int) getDuration());
        track.setCoverUrlLarge(getImageUrl());//封面大
        track.setCoverUrlMiddle(getImageUrl());//封面
        track.setCoverUrlSmall(getImageUrl());//封面小
        // All three quality URLs get the same playurl, just as all three cover sizes above get the
        // same imageUrl.
        track.setPlayUrl32(getPlayurl());//低品质播放地址
        track.setPlayUrl64(getPlayurl());//标准品质播放地址
        track.setPlayUrl24M4a(getPlayurl());//高品质播放地址
        // The id is derived from the unique string, not parsed from it. For example, "123" hashes
        // to 48690, which gives data id -48690. This line throws NullPointerException when unique
        // is null, and negation leaves Integer.MIN_VALUE unchanged.
        track.setDataId(getUnique().hashCode()*(-1));
        // cacheflag is tested for null first, because comparing a null Integer with 1 unboxes it
        // and throws. The path is set only for SDK-sourced items whose cacheflag is exactly 1; in
        // every other case the Track gets no saved file path.
        if (getIsXMLY()&&getCacheflag()!=null&&getCacheflag()==1){
            track.setDownloadedSaveFilePath(getCachepath());

        }

        return track;

    }
}
