/*
 * Holds a record of 33 private fields. Each field has its own getter and setter, and no logic sits
 * between them. An instance is filled in one of two ways: all at once by the 33-argument
 * constructor, or field by field after the empty constructor. Nothing checks or derives a value,
 * so a caller reads back exactly what was set. The localized names and descriptions, the cover
 * strings, the pay and sale flags and the anchor details are separate fields, and no method
 * chooses among them.
 */
package com.brararen.idream.data.db.model;

public class HelpSleepMusicSpecial {
    private String specialUnique;
    /**
     * created and updated are primitive longs, so an instance built with the empty constructor
     * reads 0 for both rather than null.
     */
    private long created;
    private long updated;
    /**
     * specialtype is an int kept apart from the String field type. The two have separate
     * accessors, and nothing ties one to the other.
     */
    private int specialtype;
    private String status;
    /**
     * Names come in four fields (name, nameZh, nameEn, nameKor) and descriptions in five.
     * descJapan has no name counterpart. No accessor falls back from one language to another, so
     * an unset one reads as null.
     */
    private String name;
    private String nameZh;
    private String nameEn;
    private String nameKor;
    private String desc;
    private String descZh;
    private String descEn;
    private String descKor;
    private String descJapan;
    private String cover;
    private String hotCover;
    private String source;
    private String xmlyId;
    private String type;
    /**
     * rank, price and playNum are primitive ints that default to 0. The class puts no range on
     * them, so any int, negatives included, is stored as given.
     */
    private int rank;
    /**
     * All eight flags are primitive booleans, so a flag never set reads as false and none of their
     * getters can return null.
     */
    private boolean needPay;
    private boolean isSales;
    private int price;
    private int playNum;
    private boolean enableShare;
    private String anchor;
    private String anchorName;
    private String anchorAvatar;
    private boolean isBuy;
    private boolean isFavorite;
    private boolean isUpFavorite;
    private boolean vipNeedPay;
    private boolean isHot;

    /**
     * Arguments are taken in field declaration order and stored as given. Long runs share a type:
     * fifteen Strings run from status to type, and five booleans run from isBuy to isHot. Two
     * swapped arguments therefore still compile and land in the wrong fields, so match positions
     * against the field list when adding or reordering a field.
     */
    public HelpSleepMusicSpecial(String specialUnique, long created, long updated, int specialtype, String status, String name, String nameZh, String nameEn, String nameKor, String desc, String descZh, String descEn, String descKor, String descJapan, String cover, String hotCover, String source, String xmlyId, String type, int rank, boolean needPay, boolean isSales, int price, int playNum, boolean enableShare, String anchor, String anchorName, String anchorAvatar, boolean isBuy, boolean isFavorite, boolean isUpFavorite, boolean vipNeedPay, boolean isHot) {
        this.specialUnique = specialUnique;
        this.created = created;
        this.updated = updated;
        this.specialtype = specialtype;
        this.status = status;
        this.name = name;
        this.nameZh = nameZh;
        this.nameEn = nameEn;
        this.nameKor = nameKor;
        this.desc = desc;
        this.descZh = descZh;
        this.descEn = descEn;
        this.descKor = descKor;
        this.descJapan = descJapan;
        this.cover = cover;
        this.hotCover = hotCover;
        this.source = source;
        this.xmlyId = xmlyId;
        this.type = type;
        this.rank = rank;
        this.needPay = needPay;
        this.isSales = isSales;
        this.price = price;
        this.playNum = playNum;
        this.enableShare = enableShare;
        this.anchor = anchor;
        this.anchorName = anchorName;
        this.anchorAvatar = anchorAvatar;
        this.isBuy = isBuy;
        this.isFavorite = isFavorite;
        this.isUpFavorite = isUpFavorite;
        this.vipNeedPay = vipNeedPay;
        this.isHot=isHot;
    }

    /**
     * Leaves every String null, every number 0 and every flag false until the setters run.
     */
    public HelpSleepMusicSpecial() {
    }

    public String getSpecialUnique() {
        return this.specialUnique;
    }

    public void setSpecialUnique(String specialUnique) {
        this.specialUnique = specialUnique;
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
        return this.nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public String getNameEn() {
        return this.nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameKor() {
        return this.nameKor;
    }

    public void setNameKor(String nameKor) {
        this.nameKor = nameKor;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescZh() {
        return this.descZh;
    }

    public void setDescZh(String descZh) {
        this.descZh = descZh;
    }

    public String getDescEn() {
        return this.descEn;
    }

    public void setDescEn(String descEn) {
        this.descEn = descEn;
    }

    public String getDescKor() {
        return this.descKor;
    }

    public void setDescKor(String descKor) {
        this.descKor = descKor;
    }

    public String getDescJapan() {
        return this.descJapan;
    }

    public void setDescJapan(String descJapan) {
        this.descJapan = descJapan;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRank() {
        return this.rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Boolean getters are named getIsX or getX rather than isX, so callers must use these exact
     * names.
     */
    public boolean getNeedPay() {
        return this.needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public boolean getIsSales() {
        return this.isSales;
    }

    public void setIsSales(boolean isSales) {
        this.isSales = isSales;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPlayNum() {
        return this.playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public boolean getEnableShare() {
        return this.enableShare;
    }

    public void setEnableShare(boolean enableShare) {
        this.enableShare = enableShare;
    }

    public String getAnchor() {
        return this.anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getAnchorName() {
        return this.anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getAnchorAvatar() {
        return this.anchorAvatar;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }

    public boolean getIsBuy() {
        return this.isBuy;
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public boolean getIsFavorite() {
        return this.isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean getVipNeedPay() {
        return this.vipNeedPay;
    }

    public void setVipNeedPay(boolean vipNeedPay) {
        this.vipNeedPay = vipNeedPay;
    }

    /**
     * The accessors for specialtype, isHot, isUpFavorite and hotCover sit at the end, away from
     * their fields' places in the declaration list. Their order has no effect on behavior.
     */
    public int getSpecialtype() {
        return this.specialtype;
    }

    public void setSpecialtype(int specialtype) {
        this.specialtype = specialtype;
    }

    public boolean getIsHot() {
        return this.isHot;
    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }

    public boolean getIsUpFavorite() {
        return this.isUpFavorite;
    }

    public void setIsUpFavorite(boolean isUpFavorite) {
        this.isUpFavorite = isUpFavorite;
    }

    public String getHotCover() {
        return this.hotCover;
    }

    public void setHotCover(String hotCover) {
        this.hotCover = hotCover;
    }
}
