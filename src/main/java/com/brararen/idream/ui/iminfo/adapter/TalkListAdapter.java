package com.brararen.idream.ui.iminfo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.FansUserInfoDao;
import com.brararen.idream.data.db.dbhelper.FollowUserInfoDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FansUserInfo;
import com.brararen.idream.data.db.model.FollowUserInfo;
import com.brararen.idream.ui.iminfo.activity.TalkActivity;
import com.brararen.idream.ui.iminfo.util.EmojiHelper;
import com.brararen.idream.ui.iminfo.util.DensityUtil;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.swipemenulayout.SwipeMenuLayout;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Date;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;
import q.rorbin.badgeview.Badge;

/**
 * List adapter for chat conversations. It keeps the caller's list by reference, so a row deletion
 * also removes the entry from that list.
 */
public class TalkListAdapter extends BaseAdapter {
    Context context;
    protected List<EMConversation> conversations;

    public TalkListAdapter(Context context, List<EMConversation> conversations) {
        this.context = context;
        this.conversations = conversations;
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null instead of throwing.
        if (position < conversations.size()) {
            return conversations.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever a conversation is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are inflated only when nothing is recycled. The holder and badge are then built
        // once and stored in the view's tag for reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.talk_list_item, null);
            holder = new ViewHolder(convertView);

            // The badge is attached to the avatar view, once per inflated row.
            holder.badge = new QBadgeView(context).bindTarget(convertView.findViewById(R.id.user_img));
            holder.badge.setBadgeTextSize(12.0F, true);
            holder.badge.setBadgeGravity(Gravity.END | Gravity.TOP);
            holder.badge.setGravityOffset(0.0F, 0.0F, true);
            holder.badge.setBadgePadding(1.0F, true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final EMConversation conversation = (EMConversation) getItem(position);
        // Only a count above zero is passed to the badge. Zero takes the other branch, so a
        // recycled row does not keep an old count.
        if (conversation.getUnreadMsgCount() > 0) {
            holder.badge.setBadgeNumber(conversation.getUnreadMsgCount());
        } else {
            holder.badge.hide(false);
        }
        holder.badge.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
            @Override
            public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                // Dragging the badge has no effect.
            }
        });

        int num = conversation.getAllMsgCount();
        // The preview, time, name and avatar are filled in only when the conversation has at least
        // one message, since getLastMessage is used throughout.
        if (num != 0) {
            final EMMessage lastMessage = conversation.getLastMessage();
            // A message carrying the "acceptCare" attribute gets the fixed label, whatever its
            // type.
            if (lastMessage.getStringAttribute("acceptCare", null) != null) {
                holder.tvMessage.setText("[关爱消息]");
            } else {
                switch (lastMessage.getType()) {
                    case TXT:
                        EMTextMessageBody txtBody = (EMTextMessageBody) lastMessage.getBody();
                        String string = txtBody.getMessage();
                        // Text that matches an emoji key exactly is shown as a placeholder label
                        // rather than formatted.
                        if (EmojiHelper.emojiMap.get(string) != null) {
                            holder.tvMessage.setText("[表情]");
                        } else {
                            holder.tvMessage.setText(DensityUtil.parseEmojiText(context, holder.tvMessage, txtBody.getMessage()));
                        }
                        break;
                    case VOICE:
                        holder.tvMessage.setText("[语音]");
                        break;
                    case IMAGE:
                        holder.tvMessage.setText("[图片]");
                        break;
                }
            }

            holder.tvMessageTime.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));

            // The name and avatar are resolved in priority order. Followed users come first, then
            // fans, then the fixed id, then attributes on the last message.
            String userName;
            String userIcon;
            List<FollowUserInfo> followList = SleepDaoFactory.followUserInfoDao
                    .queryBuilder()
                    .where(FollowUserInfoDao.Properties.Follow.eq(conversation.conversationId()))
                    .build()
                    .list();
            List<FansUserInfo> fansList = SleepDaoFactory.fansUserInfoDao
                    .queryBuilder()
                    .where(FansUserInfoDao.Properties.Fan.eq(conversation.conversationId()))
                    .build()
                    .list();
            if (followList != null && followList.size() > 0) {
                FollowUserInfo followUserInfo = followList.get(0);
                // A remark wins over the name unless it is null or blank.
                if (followUserInfo.getRemark() == null || StringUtils2.isBlankText(followUserInfo.getRemark())) {
                    userName = followUserInfo.getName();
                } else {
                    userName = followUserInfo.getRemark();
                }
                userIcon = followUserInfo.getAvatar();
            } else if (fansList != null && fansList.size() > 0) {
                FansUserInfo fansUserInfo = fansList.get(0);
                if (fansUserInfo.getRemark() == null || StringUtils2.isBlankText(fansUserInfo.getRemark())) {
                    userName = fansUserInfo.getName();
                } else {
                    userName = fansUserInfo.getRemark();
                }
                userIcon = fansUserInfo.getAvatar();
            } else {
                if (conversation.conversationId().equals("brararen")) {
                    userName = "云朵客服";
                    userIcon = "";
                } else {
                    // Received messages carry the sender's name and icon. Sent messages carry the
                    // partner's under the "Friend" keys. Both fall back to the same default name.
                    if (lastMessage.direct() == EMMessage.Direct.RECEIVE) {
                        userName = lastMessage.getStringAttribute("userName", "神秘用户");
                        userIcon = lastMessage.getStringAttribute("userIcon", "");
                    } else {
                        userName = lastMessage.getStringAttribute("FriendName", "神秘用户");
                        userIcon = lastMessage.getStringAttribute("FriendIcon", "");
                    }
                }
            }
            holder.tvMessageBy.setText(userName);
            // A blank icon shows the local default head with no network load. The same drawable is
            // used as Glide's fallback images.
            if (StringUtils2.isBlankText(userIcon)) {
                holder.userImg.setImageResource(R.drawable.head);
            } else {
                RequestOptions options = new RequestOptions().placeholder(R.drawable.head).error(R.drawable.head);
                Glide.with(context)
                        .load(userIcon)
                        .apply(options)
                        .into(holder.userImg);
            }
            // The click listener captures final copies, so it uses the values resolved for this
            // bind.
            final String userName1 = userName;
            final String userIcon1 = userIcon;
            holder.infoDayreport.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TalkActivity.class);
                    intent.putExtra("EXTRA_USER_ID", conversation.conversationId());
                    intent.putExtra("EXTRA_USER_NAME", userName1);
                    intent.putExtra("EXTRA_USER_ICON", userIcon1);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        final ViewHolder finalHolder = holder;
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The conversation is deleted through the chat SDK first. The same object is then
                // removed from the backing list before the refresh, so the redraw no longer
                // includes it.
                EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
                conversations.remove(conversation);
                notifyDataSetChanged();
                // This closes the swipe menu of the row that was tapped. The holder is captured as
                // a final copy for this listener.
                finalHolder.swipemenulayout.closeMenu();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.user_img)
        HeadImage userImg;
        @BindView(R.id.tv_message_by)
        TextView tvMessageBy;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.info_dayreport)
        RelativeLayout infoDayreport;
        @BindView(R.id.ll)
        LinearLayout ll;
        @BindView(R.id.swipemenulayout)
        SwipeMenuLayout swipemenulayout;
        Badge badge;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * This swaps in a new list by reference. Later row deletions remove entries from this list.
     */
    public void updateConversations(List<EMConversation> conversations) {
        this.conversations = conversations;
        notifyDataSetChanged();
    }
}
