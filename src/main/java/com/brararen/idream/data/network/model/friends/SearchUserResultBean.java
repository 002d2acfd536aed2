/*
 * Pairs a numeric status with the list of users a search returned, with no check linking the two.
 */
package com.brararen.idream.data.network.model.friends;

import com.brararen.idream.data.network.model.item.UserItem;
import java.util.List;

/**
 * The reply to a user search: status and the users found.
 */
public class SearchUserResultBean {

    private int status;
    /**
     * userList stays null until set, and that is different from an empty result list.
     */
    private List<UserItem> userList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<UserItem> getUserList() {
        return userList;
    }

    public void setUserList(List<UserItem> userList) {
        this.userList = userList;
    }
}
