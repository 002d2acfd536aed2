/*
 * Carries one followed or interest topic record: its source, type, id, status, name,
 * classification, intro, image, timestamps and the id of the user who added it, plus whether it is
 * followed and whether it was newly added. Each field is public and also has a plain getter and
 * setter, so callers may read or write either way and both reach the same value. The full
 * constructor fills every field at once. The empty one leaves references null, longs at zero and
 * flags false.
 */
package com.brararen.idream.data.db.model;

public class FollowInterestTopicBean {
    /**
     *
     * 数据库Id
     */
    public Long id;
    /**
     * 数据来源
     */
    public  String source;
    /**
     * 类型
     */
    public  String type;
    /**
     * 唯一标识
     */
    public String topicId;
    /**状态
     *
     */
    public  String status;
    /**
     * 话题名字
     */
    public  String topicName;
    /**
     * 创建时间
     */
    public long created;
    /**
     * 更新时间
     */
    public long updated;
    /**
     * 话题分类
     */
    public String classify;
    /**
     * 话题简介
     */
    public  String intro;
    /**
     * 话题图片
     */
    public  String imageUrl;
    /**
     * 最新帖子创建时间
     */
    public  long postLastCreate;

    /**
     * 是否已经关注
     */
    public boolean isFollowed;
    /**
     * 是否为新添加
     */

    public boolean isNew;

    /**
     * 添加这条数据的用户ID
     */
    public String loginUserId;

    /**
     * Arguments follow field order up to postLastCreate, then come isNew, loginUserId and
     * isFollowed, so isFollowed comes last even though it is declared before isNew. Swapping the
     * two boolean arguments would still compile.
     */
    public FollowInterestTopicBean(Long id, String source, String type,
            String topicId, String status, String topicName, long created,
            long updated, String classify, String intro, String imageUrl,
            long postLastCreate, boolean isNew, String loginUserId,
            boolean isFollowed) {
        this.id = id;
        this.source = source;
        this.type = type;
        this.topicId = topicId;
        this.status = status;
        this.topicName = topicName;
        this.created = created;
        this.updated = updated;
        this.classify = classify;
        this.intro = intro;
        this.imageUrl = imageUrl;
        this.postLastCreate = postLastCreate;
        this.isNew = isNew;
        this.loginUserId = loginUserId;
        this.isFollowed = isFollowed;
    }

    /**
     * Leaves the boxed id null rather than zero, unlike created, updated and postLastCreate, which
     * start at 0.
     */
    public FollowInterestTopicBean() {
    }

    public String getClassify() {
        return this.classify;
    }

    public long getCreated() {
        return this.created;
    }

    public Long getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getIntro() {
        return this.intro;
    }

    /**
     * Named getIsFollowed rather than isFollowed, so JavaBeans-style readers of get-prefixed
     * accessors see a property called isFollowed; renaming the method changes that property name.
     */
    public boolean getIsFollowed() {
        return this.isFollowed;
    }

    public boolean getIsNew() {
        return this.isNew;
    }

    public String getLoginUserId() {
        return this.loginUserId;
    }

    public long getPostLastCreate() {
        return this.postLastCreate;
    }

    public String getSource() {
        return this.source;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public String getTopicName() {
        return this.topicName;
    }

    public String getType() {
        return this.type;
    }

    /**
     * created, updated and postLastCreate are plain long values with no unit or range check here;
     * the class stores whatever number the caller supplies.
     */
    public long getUpdated() {
        return this.updated;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setPostLastCreate(long postLastCreate) {
        this.postLastCreate = postLastCreate;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

}
