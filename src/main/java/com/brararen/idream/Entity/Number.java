package com.brararen.idream.Entity;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * One contact of the phone book: name, number and whether the user is already a friend. The
 * list is indexed by the name.
 */
public class Number implements IndexableEntity {
    private String userName;
    private String phoneNumber;
    private boolean friend;
    private String pinyin;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    @Override
    public String getFieldIndexBy() {
        return userName;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.userName = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
