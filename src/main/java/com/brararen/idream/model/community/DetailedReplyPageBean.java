package com.brararen.idream.model.community;

import com.brararen.idream.data.network.model.community.CommunityReplyBean;
import com.brararen.idream.ui.main.fragment.commnutity_pager.adapter.CommunityDreamTalkDetailsReplyAdapter;

import java.util.List;

/**
 * EventBus event: an operation ("DELETE" or "REPORT" in text) on a reply, posted by the reply
 * list to the screen that runs it. For a delete it carries the lists and adapter to refresh, the
 * comment (total) and the row (page); for a report the reason code (position).
 */
public class DetailedReplyPageBean {
    public CommunityReplyBean reply;
    public String text;
    public int page;
    public int total;
    public int position;
    public List<CommunityReplyBean> replies;
    public List<CommunityReplyBean> hotReplies;
    public CommunityDreamTalkDetailsReplyAdapter adapter;
}
