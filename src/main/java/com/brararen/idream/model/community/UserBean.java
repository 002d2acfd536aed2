package com.brararen.idream.model.community;

/** EventBus event about a user: name carries the tag ("FOLLOW_SUCCESS") and avatar the user's unique. */
public class UserBean {
    public String name;
    public String avatar;
}
