package com.brararen.idream.Entity;

import me.yokeyword.indexablelistview.IndexEntity;

/**
 * One contact of the phone book: name, number and whether the user is already a friend. The
 * indexed list sorts and searches it by the name.
 */
public class Number extends IndexEntity {
    private String userName;
    private String phoneNumber;
    private boolean friend;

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
    public String getName() {
        return userName;
    }

    @Override
    public void setName(String name) {
        this.userName = name;
    }
}
