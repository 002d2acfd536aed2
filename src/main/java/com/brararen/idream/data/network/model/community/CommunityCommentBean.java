/*
 * Holds one top-level comment on a dream talk: its author fields, text, like count and flags, plus
 * two lists of second-level replies and a reply adapter kept with the item.
 */
package com.brararen.idream.data.network.model.community;

import com.brararen.idream.ui.main.fragment.commnutity_pager.adapter.CommunityDreamTalkDetailsReplyAdapter;

import java.util.List;

public class CommunityCommentBean {

    public String unique;

    public String userUnique;

    public String dreamTalkUserUnique;

    public String userName;

    public String userAvatar;

    public String userGender;

    public String userRegion;

    public String content;

    public String created;

    public long upNums;
    public boolean isHost = false;

    public boolean isUp = false;

    public boolean isReport = false;

    public boolean isHot = false;

    /**
     * 用于显示二级回复条目
     */
    public List<CommunityReplyBean> mCommunityReplyBeanList;

    public List<CommunityReplyBean> mCommunityOthersReplyBeanList;

    public String status;

    public CommunityDreamTalkDetailsReplyAdapter adpter;

    /**
     * Defaults to "Details", so an item reports that source unless the field is changed.
     */
    public String fromType = "Details";
}
