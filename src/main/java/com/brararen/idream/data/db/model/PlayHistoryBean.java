/*
 * Records one played audio item for a user: identity, timestamp, display data, source URL, a
 * duration, function tags, a content type, bundled nature sounds and four access flags. toPlayBean
 * turns a history entry back into a MusicAlbumListBean for the player. It first rewrites this
 * entry's own access flags by content type, looking up the locally stored album for sleep and
 * meditation items, and only then copies them into the result, so calling it changes this object
 * as a side effect.
 */
package com.brararen.idream.data.db.model;

import com.brararen.idream.data.db.dbhelper.AlbumList511BeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.utils.StringUtils;

import java.util.List;

public class PlayHistoryBean {
    public Long id;

    public String user;

    /**
     * id
     */
    public String unique;

    /**
     * 操作时间戳
     */
    public long created;

    public String name;

    /**
     * 封面
     */
    public String cover;

    /**
     * 专辑
     */
    public String album;

    /**
     * 缓存地址，或者播放链接
     */
    public String url;

    /**
     * 播放历史的播放时常，或者其他作用，例如用户单独提供的音频时常
     */
    public long duration;

    /**
     * Package-private with no modifier, unlike the public fields around it, so code outside this
     * package reaches it through the getter and setter.
     */
    List<String> musicFunctionTags;

    /**
     * 音频类型 分为睡眠
     */
    public String contentType;

    public List<NaturalMusic> sounds;

    public boolean needPay;
    public boolean vipFree;
    public boolean buy;
    public boolean reward;


	public PlayHistoryBean(Long id, String user, String unique,
			long created, String name, String cover, String album, String url,
			long duration, boolean needPay, boolean vipFree, boolean buy,
			boolean reward, List<String> musicFunctionTags, String contentType,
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

	public PlayHistoryBean() {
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
	   * Builds a new MusicAlbumListBean. Identity, name, duration, album, URL, cover and type are
	   * copied first; the access flags are adjusted on this object by content type and only then
	   * copied, so the two phases must stay in this order or the result would carry the stored
	   * flags unadjusted.
	   */
	  public MusicAlbumListBean toPlayBean() {
        MusicAlbumListBean bean = new MusicAlbumListBean();
        bean.setUnique(getUnique());
        bean.setCreated(getCreated());
        bean.setName(getName());
        bean.setDuration(getDuration());
        bean.setAlbumId(getAlbum());
        bean.setPlayurl(getUrl());
        bean.setImageUrl(getCover());
        bean.setType(getContentType());
        String type = getContentType();
        // For these types the album row in the local database supplies the access flags; if the
        // album ID is empty or no row matches, the stored flags are left as they are.
        if ("sleeping".equals(type)
                || "meditation".equals(type)) {
            // 睡眠与冥想音频的付费状态取自本地专辑
            String albumId = getAlbum();
            if (!StringUtils.isEmpty(albumId)) {
                AlbumList511BeanDao dao = SleepDaoFactory.albumList511BeanDao;
                // Queries the album table by album unique ID through the shared DAO from
                // SleepDaoFactory; only the first row is used if several match.
                List<AlbumList511Bean> albums = dao.queryBuilder().where(AlbumList511BeanDao.Properties.AlbumUnique.eq(albumId)).build().list();
                if (albums != null && albums.size() > 0) {
                    AlbumList511Bean albumList511Bean = albums.get(0);
                    if(albumList511Bean != null){
                        // needPay is replaced only while it is true, so an entry stored as free
                        // stays free and a paid entry takes the album's current value; vipFree,
                        // buy and reward are replaced whenever a row is found.
                        if (getNeedPay()){
                            setNeedPay(albumList511Bean.getNeedPay());
                        }
                        setVipFree(albumList511Bean.getVipFree());
                        setBuy(albumList511Bean.getBuy());
                        setReward(albumList511Bean.getReward());
                        bean.setAlbumFunctionTags(albumList511Bean.functionTags);
                    }
                }
            }
        } else if ("story".equals(type)) {
            // Story and starStory entries are always set to not paid, free for VIP, not bought and
            // no reward, whatever was stored.
            setNeedPay(false);
            setVipFree(true);
            setBuy(false);
            setReward(false);
        }else if ("starStory".equals(type)) {
            setNeedPay(false);
            setVipFree(true);
            setBuy(false);
            setReward(false);
        }else if ("chosen".equals(type)) {
            // Chosen entries keep their stored needPay, vipFree and buy flags; only reward is
            // cleared.
            setReward(false);
        }



        // Copies the possibly updated flags; reward is updated on this object but not copied to
        // the result.
        bean.setNeedPay(getNeedPay());
        bean.setVipFree(getVipFree());
        bean.setBuyNew(getBuy());
        // User-provided audio is marked with cache flag 2 and its URL doubles as the local cache
        // path.
        if ("user".equals(type)) {
            bean.setCacheflag(2);
            bean.setCachepath(getUrl());
        }
        bean.setMusicFunctionTags(getMusicFunctionTags());
        return bean;
    }
}
