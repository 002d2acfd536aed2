/*
 * Describes one playable item of mixed content type, with its owner, album, url, duration, pay
 * flags, function tags and optional track list, and turns itself into a MusicAlbumListBean for the
 * player. toPlayBean first copies the plain fields. It then adjusts the pay flags of this bean
 * itself according to contentType, reading the local album table for sleeping and meditation
 * items. Only after that does it copy the resulting flags to the output. Calling it therefore
 * changes this object, and the album lookup runs on the calling thread.
 */
package com.brararen.idream.data.db.model;

import com.brararen.idream.data.db.dbhelper.AlbumList511BeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.utils.StringUtils;

import java.util.List;

public class MixTypePlayBean {

    /**
     * id 唯一标识
     */
    public Long id;

    /**
     * user 用户ID
     */
    public String user;

    /**
     * unique 唯一标识
     */
    public String unique;

    /**
     * 创建时间
     */
    public long created;

    /**
     * 名字
     */
    public String name;

    /**
     * 图片封面地址
     */
    public String cover;

    /**
     * 专辑ID
     */
    public String album;

    /**
     * 播放地址
     */
    public String url;

    /**
     * 声音时长
     */
    public long duration;

    /**
     * 是否收费
     */
    public boolean needPay;

    /**
     * 是否是VIP免费
     */
    public boolean vipFree;

    /**
     * 是否已买
     */
    public boolean buy;

    /**
     * 是否奖励
     */
    public boolean reward;

    /**
     * 声音标签功能
     */
    List<String> musicFunctionTags;


    /**
     *  contentType 类型
     */
    public String contentType;

    /**
     * 多条轨道音频信息
     */
    public List<NaturalMusic> sounds;


    /**
     * Takes every field in declaration order and keeps the two lists by reference.
     */
    public MixTypePlayBean(Long id, String user, String unique, long created,
            String name, String cover, String album, String url, long duration,
            boolean needPay, boolean vipFree, boolean buy, boolean reward,
            List<String> musicFunctionTags, String contentType,
            List<NaturalMusic> sounds) {
        this.id = id;
        this.user = user;
        this.unique = unique;
        this.created = created;
        this.name = name;
        this.cover = cover;
        this.album = album;
        this.url = url;
        this.duration = duration;
        this.needPay = needPay;
        this.vipFree = vipFree;
        this.buy = buy;
        this.reward = reward;
        this.musicFunctionTags = musicFunctionTags;
        this.contentType = contentType;
        this.sounds = sounds;
    }

    /**
     * Leaves both lists null, so getSounds and getMusicFunctionTags return null until set.
     */
    public MixTypePlayBean() {
    }

    public String getAlbum() {
        return this.album;
    }

    public boolean getBuy() {
        return this.buy;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getCover() {
        return this.cover;
    }

    public long getCreated() {
        return this.created;
    }

    public long getDuration() {
        return this.duration;
    }

    public Long getId() {
        return this.id;
    }

    public List<String> getMusicFunctionTags() {
        return this.musicFunctionTags;
    }

    public String getName() {
        return this.name;
    }

    public boolean getNeedPay() {
        return this.needPay;
    }

    public boolean getReward() {
        return this.reward;
    }

    public List<NaturalMusic> getSounds() {
        return this.sounds;
    }

    public String getUnique() {
        return this.unique;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUser() {
        return this.user;
    }

    public boolean getVipFree() {
        return this.vipFree;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMusicFunctionTags(List<String> musicFunctionTags) {
        this.musicFunctionTags = musicFunctionTags;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    public void setSounds(List<NaturalMusic> sounds) {
        this.sounds = sounds;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setVipFree(boolean vipFree) {
        this.vipFree = vipFree;
    }


    /**
     * Builds a new player bean. The output's pay flags reflect this bean after the contentType
     * branch below, not the values it held before the call.
     */
    public MusicAlbumListBean toPlayBean(){

        MusicAlbumListBean data = new MusicAlbumListBean();
        data.setUnique(getUnique());
        data.setCreated(getCreated());
        data.setName(getName());
        data.setDuration(getDuration());
        data.setAlbumId(getAlbum());
        data.setPlayurl(getUrl());
        data.setImageUrl(getCover());
        data.setType(getContentType());


        // Branches on the raw string; an unknown or null type skips every branch and keeps the
        // current flags.
        String type = getContentType();
        if ("sleeping".equals(type)
                || "meditation".equals(type)) {
            // 付费信息以本地保存的专辑为准
            String albumUnique = getAlbum();
            // An album unique that StringUtils.isEmpty reports as empty skips the lookup, leaving
            // all flags unchanged.
            if (!StringUtils.isEmpty(albumUnique)) {
                List<AlbumList511Bean> albumList511Bean = SleepDaoFactory.albumList511BeanDao.queryBuilder()
                        .where(AlbumList511BeanDao.Properties.AlbumUnique.eq(albumUnique))
                        .build()
                        .list();
                // Only the first row matching the album unique is used; with no match the flags
                // stay as they were.
                if (albumList511Bean != null && albumList511Bean.size() > 0) {
                    AlbumList511Bean bean = albumList511Bean.get(0);
                    if (bean != null) {
                        // needPay is overwritten only while it is true, so the album can clear it
                        // but never set it. If this bean has true and the album has false, the
                        // result is false; if this bean has false and the album has true, it stays
                        // false.
                        if (getNeedPay())
                            setNeedPay(bean.getNeedPay());
                        // vipFree, buy and reward are replaced by the album's values without that
                        // guard.
                        setVipFree(bean.getVipFree());
                        setBuy(bean.getBuy());
                        setReward(bean.getReward());
                        //专辑的功能标签
                        data.setAlbumFunctionTags(bean.functionTags);
                    }
                }
            }
        } else if ("story".equals(type)) {
            //小说模式
            setNeedPay(false);
            // story and starStory items get the same fixed flags whatever was set before: needPay
            // false, vipFree true, buy and reward false.
            setVipFree(true);
            setBuy(false);
            setReward(false);
        } else if ("starStory".equals(type)){
            setNeedPay(false);
            setVipFree(true);
            setBuy(false);
            setReward(false);
        }else if ("chosen".equals(type)) {
            // chosen items keep their needPay, vipFree and buy flags; only reward is cleared.
            setReward(false);
        }


        // Only needPay, vipFree and buy reach the output, buy through setBuyNew; reward stays on
        // this bean.
        data.setNeedPay(getNeedPay());
        data.setVipFree(getVipFree());
        data.setBuyNew(getBuy());


        // For the user type, the url is also given as the cache path with cache flag 2; the play
        // url set above keeps the same value.
        if ("user".equals(type)){
            //用户模式下播放本地缓存路径
            data.setCacheflag(2);
            data.setCachepath(getUrl());
        }

        //Music 的功能选项数据
        data.setMusicFunctionTags(getMusicFunctionTags());



        return data;
    }

}
