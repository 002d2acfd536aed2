/*
 * Describes one sound with several fields: localized names, a download url and local path, image
 * urls, status and expiry, a category, and selection, play and purchase fields. getShowName reads
 * the app language through PrefsUtils and picks among the names. initNaturalBean finds the stored
 * row with the same musicid through SleepDaoFactory.naturalMusicDao, then inserts or refreshes it.
 * It then sets canPlay from the row's type, download flag and file presence. The result depends
 * only on its argument and the database, never on the object it is called on.
 */
package com.brararen.idream.data.db.model;

import com.brararen.idream.utils.PrefsUtils;

public class NaturalMusic {
    private Long id;
    private String musicid;
    private String muicname;
    private String englishmusicname;
    private String hantmusicname;
    private String komusicname;
    private String jamusicname;
    private String downurl;
    private String downloadpath;
    /**
     * initNaturalBean writes -1 into a null value before saving. When canPlay is worked out, only
     * the value 1 counts as downloaded.
     */
    private Integer downflag;
    private String imageUrl;
    private String playImageUrl;
    private String imagepath;
    private Long updated;
    private String status;
    private Integer expires;
    /**
     * In initNaturalBean, type 1 makes a sound playable with no download check; a null or any
     * other value needs the downloaded file.
     */
    private Integer type;
    private String categoryId;
    /**
     * These three Boolean wrappers start as false, so the empty constructor leaves no null here.
     * The full constructor overwrites them with whatever is passed, null included. isNew is public
     * and also has accessors.
     */
    private Boolean isSelected = false;
    private Boolean playstatues = false;
    public Boolean isNew = false;
    /**
     * Sale state of a sound built from a combination (NatureCombineBean and the like). Not stored
     * in the NaturalMusic table.
     */
    private boolean canPlay;
    /**
     * groupid, vip, vipFree and buy are not constructor arguments. initNaturalBean copies vip,
     * vipFree and buy onto a stored row but keeps the row's own groupid.
     */
    private String groupid;
    private int vip;
    private int vipFree;
    private int buy;

    public NaturalMusic() {
    }

    /**
     * Sets the 21 fields it lists. canPlay, groupid, vip, vipFree and buy keep their defaults
     * (false, null, 0, 0, 0) until set.
     */
    public NaturalMusic(Long id, String musicid, String muicname, String englishmusicname, String hantmusicname, String komusicname, String jamusicname, String downurl, String downloadpath, Integer downflag, String imageUrl, String playImageUrl, String imagepath, Long updated, String status, Integer expires, Integer type, String categoryId, Boolean isSelected, Boolean playstatues, Boolean isNew) {
        this.id = id;
        this.musicid = musicid;
        this.muicname = muicname;
        this.englishmusicname = englishmusicname;
        this.hantmusicname = hantmusicname;
        this.komusicname = komusicname;
        this.jamusicname = jamusicname;
        this.downurl = downurl;
        this.downloadpath = downloadpath;
        this.downflag = downflag;
        this.imageUrl = imageUrl;
        this.playImageUrl = playImageUrl;
        this.imagepath = imagepath;
        this.updated = updated;
        this.status = status;
        this.expires = expires;
        this.type = type;
        this.categoryId = categoryId;
        this.isSelected = isSelected;
        this.playstatues = playstatues;
        this.isNew = isNew;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMusicid() {
        return this.musicid;
    }

    public void setMusicid(String musicid) {
        this.musicid = musicid;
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

    public String getKomusicname() {
        return this.komusicname;
    }

    public void setKomusicname(String komusicname) {
        this.komusicname = komusicname;
    }

    public String getJamusicname() {
        return this.jamusicname;
    }

    public void setJamusicname(String jamusicname) {
        this.jamusicname = jamusicname;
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

    public Integer getDownflag() {
        return this.downflag;
    }

    public void setDownflag(Integer downflag) {
        this.downflag = downflag;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPlayImageUrl() {
        return this.playImageUrl;
    }

    public void setPlayImageUrl(String playImageUrl) {
        this.playImageUrl = playImageUrl;
    }

    public String getImagepath() {
        return this.imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public Long getUpdated() {
        return this.updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getExpires() {
        return this.expires;
    }

    public void setExpires(Integer expires) {
        this.expires = expires;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public Boolean getIsSelected() {
        return this.isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public Boolean getPlaystatues() {
        return this.playstatues;
    }

    public void setPlaystatues(Boolean playstatues) {
        this.playstatues = playstatues;
    }

    public Boolean getIsNew() {
        return this.isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    // Name in the stored app language; other languages fall back to the default name.
    public String getShowName() {
        String showName = getMuicname();
        // zh is passed as the default for KEY_LANGUAGE. For en the result is englishmusicname and
        // for zh_TW it is hantmusicname. These come back as stored even when null, with no
        // fallback to muicname. A stored ko reaches default and gets muicname; komusicname is
        // never consulted.
        switch (PrefsUtils.getString("KEY_LANGUAGE", "zh")) {
            case "en":
                return getEnglishmusicname();
            case "zh_TW":
                return getHantmusicname();
            case "zh":
                return getMuicname();
            default:
                return showName;
        }
    }

    public boolean getCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getVipFree() {
        return vipFree;
    }

    public void setVipFree(int vipFree) {
        this.vipFree = vipFree;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    /**
     * The stored row of music (matched on musicid), brought up to date: a music not stored yet is
     * inserted when save is true; a stored one takes the names, urls, dates, status, expiry, new
     * flag and member fields of music and keeps its own download and play state. canPlay of the
     * answer tells whether it can play now: type 1 always, other types once downloaded (downflag
     * 1 and the file on disk). Answers music itself when it is not stored and not saved.
     */
    public NaturalMusic initNaturalBean(NaturalMusic music, boolean save) {
        // Looks up by musicid alone. greenDAO's unique() gives null when no row matches and throws
        // when more than one does.
        NaturalMusic stored = com.brararen.idream.data.db.dbhelper.SleepDaoFactory.naturalMusicDao.queryBuilder()
                .where(com.brararen.idream.data.db.dbhelper.NaturalMusicDao.Properties.Musicid.eq(music.getMusicid())).unique();
        if (stored == null) {
            // A new entry gets downflag -1 so the row never holds null there. This changes the
            // caller's object even when save is false.
            if (music.getDownflag() == null) {
                music.setDownflag(-1);
            }
            if (save) {
                com.brararen.idream.data.db.dbhelper.SleepDaoFactory.naturalMusicDao.insert(music);
            }
            // From here on stored may be the caller's own object, so setCanPlay below also changes
            // music.
            stored = music;
        } else {
            // Besides the download and play state, the row keeps its own id, imagepath, type,
            // categoryId, isSelected and groupid. A different type in music never reaches a stored
            // row.
            stored.setUpdated(music.getUpdated());
            stored.setStatus(music.getStatus());
            stored.setMuicname(music.getMuicname());
            stored.setHantmusicname(music.getHantmusicname());
            stored.setEnglishmusicname(music.getEnglishmusicname());
            stored.setKomusicname(music.getKomusicname());
            stored.setJamusicname(music.getJamusicname());
            stored.setImageUrl(music.getImageUrl());
            stored.setPlayImageUrl(music.getPlayImageUrl());
            stored.setDownurl(music.getDownurl());
            stored.setExpires(music.getExpires());
            stored.setIsNew(music.getIsNew());
            // vip is read from the field directly, since the class has a setter for it but no
            // getter.
            stored.setVip(music.vip);
            stored.setVipFree(music.getVipFree());
            stored.setBuy(music.getBuy());
            // Writes the refreshed fields back to the same row before canPlay is worked out.
            com.brararen.idream.data.db.dbhelper.SleepDaoFactory.naturalMusicDao.update(stored);
        }
        // The null check comes first because comparing a null Integer with 1 would unbox it and
        // throw.
        boolean builtIn = stored.getType() != null && stored.getType() == 1;
        // Example: downflag 1 with a downloadpath whose file was deleted gives false, so the sound
        // cannot play until downloaded again. The null check on downloadpath runs before new File,
        // which throws on null.
        boolean downloaded = stored.getDownflag() != null && stored.getDownflag() == 1
                && stored.getDownloadpath() != null && new java.io.File(stored.getDownloadpath()).exists();
        // canPlay is set after the update, so this value is not written with it.
        stored.setCanPlay(builtIn || downloaded);
        return stored;
    }
}
