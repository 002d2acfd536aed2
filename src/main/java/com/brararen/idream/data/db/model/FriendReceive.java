/*
 * Holds one received friend entry as a mutable bean: an id, a unique key, an updated value, a
 * userunique key, uId, name, avatar, gender and birth, a content string and a resultStatus string.
 * The eleven-value constructor copies its arguments in declaration order, and since every field is
 * a wrapper or String type, the empty constructor leaves all of them null.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table FriendReceive, as FriendReceiveDao reads and writes it.
 */
public class FriendReceive {

    private Long id;
    private String unique;
    private Long updated;
    private String userunique;
    /**
     * The accessors for uId are getUId and setUId with a capital U, so bean tools that derive the
     * property name from them see UId rather than uId.
     */
    private String uId;
    private String name;
    private String avatar;
    private String gender;
    /**
     * birth is a boxed Long and stays null until set; unboxing it for arithmetic throws
     * NullPointerException when it is absent.
     */
    private Long birth;
    private String content;
    private String resultStatus;

    public FriendReceive() {
    }

    public FriendReceive(Long id, String unique, Long updated, String userunique, String uId, String name, String avatar, String gender, Long birth, String content, String resultStatus) {
        this.id = id;
        this.unique = unique;
        this.updated = updated;
        this.userunique = userunique;
        this.uId = uId;
        this.name = name;
        this.avatar = avatar;
        this.gender = gender;
        this.birth = birth;
        this.content = content;
        this.resultStatus = resultStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public String getUserunique() {
        return userunique;
    }

    public void setUserunique(String userunique) {
        this.userunique = userunique;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Long getBirth() {
        return birth;
    }

    public void setBirth(Long birth) {
        this.birth = birth;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
