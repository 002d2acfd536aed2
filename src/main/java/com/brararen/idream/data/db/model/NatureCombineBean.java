/*
 * Models a combination of nature sounds, carrying display data (name, content, two covers,
 * description), a play count and the list of individual sounds it contains. Each nested sound
 * entry can turn itself into a NaturalMusic for playback, and that conversion computes access from
 * the entry's purchase flags, its vip and vipFree values and the current user's VIP status read
 * through UserUtils. The outer class holds no logic of its own; callers read the natureSounds list
 * and convert entries one by one.
 */
package com.brararen.idream.data.db.model;

import com.brararen.idream.utils.UserUtils;

import java.util.List;

public class NatureCombineBean {
    /**
     * Boxed Long, so it stays null after the no-argument constructor until set.
     */
    private Long id;
    /** id */
    private String unique;
    /** 音频名称 */
    private String name;
    /** 文件内容 */
    private String content;
    /**封面大图*/
    private String cover;
    /**封面小图*/
    private String ncover;
    /** 音频描述 */
    private String describe;
    /** 播放次数 */
    private int playNum;
    /** 自然音集合 */
    private List<NatureSoundsBean> natureSounds;

    /**
     * Assigns every field as given; the natureSounds list is stored by reference, so later changes
     * to the caller's list show here.
     */
    public NatureCombineBean(Long id, String unique, String name, String content, String cover, String ncover, String describe, int playNum, List<NatureSoundsBean> natureSounds) {
        this.id = id;
        this.unique = unique;
        this.name = name;
        this.content = content;
        this.cover = cover;
        this.ncover = ncover;
        this.describe = describe;
        this.playNum = playNum;
        this.natureSounds = natureSounds;
    }

    public NatureCombineBean() {
    }

    public String getContent() {
        return this.content;
    }

    public String getCover() {
        return this.cover;
    }

    public String getDescribe() {
        return this.describe;
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public List<NatureSoundsBean> getNatureSounds() {
        return this.natureSounds;
    }

    public String getNcover() {
        return this.ncover;
    }

    public int getPlayNum() {
        return this.playNum;
    }

    public String getUnique() {
        return this.unique;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNatureSounds(List<NatureSoundsBean> natureSounds) {
        this.natureSounds = natureSounds;
    }

    public void setNcover(String ncover) {
        this.ncover = ncover;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    /**
     * One sound within a combination. Two purchase flags are kept apart: bought feeds the
     * playability check in the conversion, while isBuy becomes the buy flag on the converted
     * NaturalMusic.
     */
    public static class NatureSoundsBean {
        private String cover, playCover;
        private String groupid;
        /** 音频的唯一标识 */
        private String unique;
        private String name;
        private String url;
        /**
         * Boxed Integer, so it may be null; the conversion below does not read it.
         */
        private Integer downflag;
        private boolean canPlay;
        private boolean bought;
        private int vip;
        private int vipFree;
        private boolean isBuy;

        /**
         * Builds a fresh NaturalMusic on each call, copying identity, name and URL and deriving
         * playability from the VIP status at call time, so two calls can differ if the user's VIP
         * state changes between them.
         */
        public NaturalMusic convertToNaturealMusic() {
            NaturalMusic naturalMusic = new NaturalMusic();
            naturalMusic.setMusicid(unique);
            naturalMusic.setMuicname(name);
            // The same name fills every per-language name slot, so all languages show one title.
            naturalMusic.setEnglishmusicname(name);
            naturalMusic.setHantmusicname(name);
            naturalMusic.setKomusicname(name);
            naturalMusic.setJamusicname(name);
            naturalMusic.setDownurl(url);
            // Fixed values, independent of this entry's own downflag field.
            naturalMusic.setDownflag(-1);
            naturalMusic.setCategoryId("2");
            naturalMusic.setType(2);
            // Both the play image and the list image come from playCover; the plain cover field is
            // not used here.
            naturalMusic.setPlayImageUrl(playCover);
            naturalMusic.setImageUrl(playCover);
            // Because && binds tighter than ||, this reads as (canPlay && (bought || (VIP user &&
            // vipFree == 1))) || vip == 0. Example: canPlay true, bought false, VIP user, vipFree
            // 1 gives true; canPlay false with vip 0 still gives true through the last term;
            // canPlay true, bought false, non-VIP user, vip 1 gives false.
            naturalMusic.setCanPlay(canPlay && (bought || (UserUtils.isVip() && (vipFree == 1))) || vip == 0);
            naturalMusic.setGroupid(groupid);
            naturalMusic.setVip(vip);
            naturalMusic.setVipFree(vip);
            // The converted buy flag comes from isBuy as 1 or 0, not from bought.
            naturalMusic.setBuy(isIsBuy() ? 1 : 0);
            return naturalMusic;
        }


        public String getCover() {
            return this.cover;
        }

        public Integer getDownflag() {
            return this.downflag;
        }

        public String getGroupid() {
            return this.groupid;
        }

        public String getName() {
            return this.name;
        }

        public String getPlayCover() {
            return playCover;
        }

        public String getUnique() {
            return this.unique;
        }

        public String getUrl() {
            return this.url;
        }

        public int getVip() {
            return this.vip;
        }

        public int getVipFree() {
            return this.vipFree;
        }

        public boolean isBought() {
            return this.bought;
        }

        public boolean isCanPlay() {
            return this.canPlay;
        }

        public boolean isIsBuy() {
            return this.isBuy;
        }

        public void setBought(boolean bought) {
            this.bought = bought;
        }

        public void setCanPlay(boolean canPlay) {
            this.canPlay = canPlay;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDownflag(Integer downflag) {
            this.downflag = downflag;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setIsBuy(boolean isBuy) {
            this.isBuy = isBuy;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlayCover(String playCover) {
            this.playCover = playCover;
        }

        public void setUnique(String unique) {
            this.unique = unique;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public void setVipFree(int vipFree) {
            this.vipFree = vipFree;
        }
    }

}
