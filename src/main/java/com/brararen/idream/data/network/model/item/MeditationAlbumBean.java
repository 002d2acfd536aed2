/*
 * Models one meditation album with private fields, a full constructor, a no-arg constructor and
 * accessors. Each of the six booleans has both an isX and a getX getter that return the same
 * field, so callers using either naming convention read one value. getShowName picks the localized
 * title from the language stored in preferences.
 */
package com.brararen.idream.data.network.model.item;

import com.brararen.idream.utils.PrefsUtils;

public class MeditationAlbumBean {

    private String unique;
    private long created;
    private long updated;
    private String status;
    private String name;
    private String nameZh;
    private String nameEn;
    private String nameKor;
    private String icon;
    private String selectIcon;
    private int rank;
    private boolean needPay;
    private boolean vipNeedPay;
    /**
     * Stored as a double, with no unit or currency set here.
     */
    private double price;
    private int playNum;
    private boolean enableShare;
    private boolean favorite;
    private boolean buy;
    private boolean sales;

    /**
     * Copies each argument into the field of the same name, with no checks, so nulls and negative
     * counts are kept as given.
     */
    public MeditationAlbumBean(String unique, long created, long updated, String status, String name,
                               String nameZh, String nameEn, String nameKor, String icon, String selectIcon,
                               int rank, boolean needPay, boolean vipNeedPay, double price, int playNum,
                               boolean enableShare, boolean favorite, boolean buy, boolean sales) {
        this.unique = unique;
        this.created = created;
        this.updated = updated;
        this.status = status;
        this.name = name;
        this.nameZh = nameZh;
        this.nameEn = nameEn;
        this.nameKor = nameKor;
        this.icon = icon;
        this.selectIcon = selectIcon;
        this.rank = rank;
        this.needPay = needPay;
        this.vipNeedPay = vipNeedPay;
        this.price = price;
        this.playNum = playNum;
        this.enableShare = enableShare;
        this.favorite = favorite;
        this.buy = buy;
        this.sales = sales;
    }

    /**
     * Leaves Strings null, numbers 0 and booleans false, so fields must be filled through the
     * setters.
     */
    public MeditationAlbumBean() {
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public void setSelectIcon(String selectIcon) {
        this.selectIcon = selectIcon;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public boolean isVipNeedPay() {
        return vipNeedPay;
    }

    public void setVipNeedPay(boolean vipNeedPay) {
        this.vipNeedPay = vipNeedPay;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public boolean isEnableShare() {
        return enableShare;
    }

    public void setEnableShare(boolean enableShare) {
        this.enableShare = enableShare;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public boolean isSales() {
        return sales;
    }

    public void setSales(boolean sales) {
        this.sales = sales;
    }

    /**
     * Returns the same field as isNeedPay; the get forms below do the same for their fields.
     */
    public boolean getNeedPay() {
        return needPay;
    }

    public boolean getVipNeedPay() {
        return vipNeedPay;
    }


    public boolean getEnableShare() {
        return enableShare;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public boolean getBuy() {
        return buy;
    }

    public boolean getSales() {
        return sales;
    }

    /**
     * Reads the KEY_LANGUAGE preference, with "zh" passed as the fallback, and returns the title
     * for that value: "zh" gives name, "zh_TW" gives nameZh and "en" gives nameEn. Any other
     * value, such as "ko", falls through the switch and keeps name, so nameKor is never used here.
     * For example, with name "Sea" and nameEn "Ocean", a stored "en" yields "Ocean" and a stored
     * "ko" yields "Sea".
     */
    public String getShowName() {
        // Starting from name gives the result for any language the switch does not list.
        String showName = this.getName();
        switch (PrefsUtils.getString("KEY_LANGUAGE", "zh")) {
            case "zh":
                showName = this.getName();
                break;
            // nameZh, not name, is the title for the "zh_TW" setting.
            case "zh_TW":
                showName = this.getNameZh();
                break;
            case "en":
                showName = this.getNameEn();
                break;
        }
        return showName;
    }
}
