/*
 * Shows the signed-in user's conversation list along with three summary rows for unread system
 * messages, pending friend requests and unhandled care requests, all read through the DAOs in
 * SleepDaoFactory. onCreate decides once whether any chat exists and places the summary rows
 * either in an inflated list header or in the activity layout. talkLists is shared by the activity
 * and MyListAdapter and is reloaded on every resume and on each RECEIVE_MESSAGE broadcast. Tapping
 * a row opens the chat and marks it read. Tapping the row's delete area asks for confirmation and
 * then removes the conversation and its messages.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.TalkUi.ChatActivity;
import com.brararen.idream.data.db.model.FriendReceive;
import com.brararen.idream.data.db.model.Friends;
import com.brararen.idream.data.db.model.Message;
import com.brararen.idream.data.db.model.MyCareReceive;
import com.brararen.idream.data.db.model.TalkList;
import com.brararen.idream.data.db.model.TalkMessage;
import com.brararen.idream.data.db.dbhelper.FriendReceiveDao;
import com.brararen.idream.data.db.dbhelper.FriendsDao;
import com.brararen.idream.data.db.dbhelper.MessageDao;
import com.brararen.idream.data.db.dbhelper.MyCareReceiveDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.TalkListDao;
import com.brararen.idream.data.db.dbhelper.TalkMessageDao;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.ui.widget.swipemenulayout.SwipeMenuLayout;
import com.brararen.idream.view.dialog.AlertDialog;

import java.util.List;

public class TalkListActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.listview_mytalk)
    ListView listviewMytalk;
    @BindView(R.id.tv_no_have_message)
    TextView tvNoHave;

    /**
     * findViews looks these summary-row views up either in the activity layout or in listViewHead,
     * so they point to whichever copy was chosen at creation.
     */
    private LinearLayout llItemSnailsleep, ll_item_xincare;
    private HeadImage uerimg, uerimg1;
    private TextView tvMessageTime;
    private TextView tvMessage;
    private LinearLayout llItemXinwoyou;
    private TextView tvMessageTime1;
    private TextView tvMessage1;
    private ImageView message_readed, message_readed1, message_readed3;
    private ReveiveMessage reveiveMessage;
    private View view_head;
    private TextView tvMessageTime3;
    private TextView tvMessage3;
    private MyListAdapter myListAdapter;
    /**
     * Shared with MyListAdapter, which reads it directly in getCount and getView; replacing it in
     * updatanotifo or removing an entry on delete changes the list after notifyDataSetChanged.
     */
    private List<TalkList> talkLists;
    /**
     * Cached id of the signed-in user, or "default" when none is stored; it filters chat rows and
     * system messages but not friend or care requests.
     */
    String loginId;
    /**
     * Stays null when onCreate found no chats; findViews branches on it.
     */
    private View listViewHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_list);
        // Fills ivBack, listviewMytalk and tvNoHave; this must happen before setinitdata and
        // setlistent, which use the list view and the back button.
        new TalkListActivity$$ViewBinder<TalkListActivity>().bind(this, getWindow().getDecorView());
        view_head = findViewById(R.id.view_head);
        loginId = CacheUtils.getString(this, "LOGIN_USER", "default");
        setinitview();//设置ListView第一条item头部显示
        // Must follow setinitview, because it branches on whether listViewHead was inflated, and
        // must precede setinitdata and setlistent, which write to and attach listeners on these
        // views.
        findViews();
        setinitdata();
        setlistent();
        SnailApplication.doLoginImpl();
    }

    /**
     * ListView初始化
     */
    private void setinitview() {
        //无聊天数据时默认界面
        talkLists = SleepDaoFactory.talkListDao.queryBuilder().where(TalkListDao.Properties.LoginId.eq(loginId))
                .orderDesc(TalkListDao.Properties.Uptime).list();
        // With at least one chat, view_head is hidden and a header view is inflated for the
        // summary rows; with none, view_head is shown and listViewHead stays null, so findViews
        // uses the activity layout.
        if (talkLists.size() > 0) {
            view_head.setVisibility(View.GONE);
            listViewHead = View.inflate(this, R.layout.talk_list_item_head, null);
        } else {
            view_head.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 消息数据展示
     */
    private void setinitdata() {
        //聊天数据初始化
        talkLists = SleepDaoFactory.talkListDao.queryBuilder().where(TalkListDao.Properties.LoginId.eq(loginId))
                .orderDesc(TalkListDao.Properties.Uptime).list();
        // The adapter and header are set up here only when there is at least one chat. Otherwise
        // the adapter is created by the first later refresh.
        if (talkLists.size() > 0) {
            // The header is added after the adapter is set; it takes list position 0, and ListView
            // passes only the chat rows' own positions to getView, so position indexes talkLists
            // directly.
            myListAdapter = new MyListAdapter();
            listviewMytalk.setAdapter(myListAdapter);
            listviewMytalk.addHeaderView(listViewHead);
        }
        //好友申请消息列表
        List<FriendReceive> friendReceives = SleepDaoFactory.friendReceiveDao.queryBuilder().orderDesc(FriendReceiveDao.Properties.Updated)
                .where(FriendReceiveDao.Properties.ResultStatus.eq("ACTIVED")).list();
        // Only requests with ResultStatus ACTIVED count; index 0 is the newest because of the
        // descending Updated order, so its time is the one shown.
        if (friendReceives.size() > 0) {
            message_readed1.setVisibility(View.VISIBLE);
            tvMessage1.setText(getResources().getString(R.string.have_new_friend));
            tvMessage1.setTextColor(Color.parseColor("#CC35b1ff"));
            tvMessageTime1.setText(TimeUtil.StringToHourTime(TimeUtil.getStrTime(friendReceives.get(0).getUpdated().longValue())));
        } else {
            // With nothing pending, the dot, time and text are hidden, not cleared.
            message_readed1.setVisibility(View.GONE);
            tvMessageTime1.setVisibility(View.GONE);
            tvMessage1.setVisibility(View.GONE);
        }

        //系统消息栏
        List<Message> list = SleepDaoFactory.messageDao.queryBuilder().orderDesc(MessageDao.Properties.SendTime)
                .where(MessageDao.Properties.UserId.eq(loginId), MessageDao.Properties.Readed.eq(false)).list();
        // Only unread system messages for loginId count; the time shown is the first 11 characters
        // of the newest SendTime, so that string must be at least 11 characters long or substring
        // throws.
        if (list.size() > 0) {
            message_readed.setVisibility(View.VISIBLE);
            tvMessage.setText(getResources().getString(R.string.have_new_systemmessage));
            tvMessage.setTextColor(Color.parseColor("#CC35b1ff"));
            tvMessageTime.setText(list.get(0).getSendTime().substring(0, 11));
        } else {
            message_readed.setVisibility(View.GONE);
            tvMessageTime.setVisibility(View.GONE);
            tvMessage.setVisibility(View.GONE);
        }

        //关护好友后数据
        List<MyCareReceive> myCareReceives = SleepDaoFactory.myCareReceiveDao.queryBuilder().orderDesc(MyCareReceiveDao.Properties.Updated).where(MyCareReceiveDao.Properties.Isconduct.eq(false)).list();
        // Unhandled care requests (Isconduct false) are counted for any user; the text puts the
        // newest sender's name in front of the care string.
        if (myCareReceives.size() > 0) {
            message_readed3.setVisibility(View.VISIBLE);
            tvMessage3.setText(myCareReceives.get(0).getName() + getResources().getString(R.string.have_new_caremessage));
            tvMessage3.setTextColor(Color.parseColor("#CC35b1ff"));
            tvMessageTime3.setText(TimeUtil.StringToHourTime(TimeUtil.getStrTime((myCareReceives.get(0).getUpdated()).longValue())));
        } else {
            message_readed3.setVisibility(View.GONE);
            tvMessageTime3.setVisibility(View.GONE);
            tvMessage3.setVisibility(View.GONE);
        }
    }

    /**
     * The same fourteen ids are searched in one of two places; listViewHead has to be searched
     * directly because setinitdata only adds it to the ListView after this runs.
     */
    private void findViews() {
        if (listViewHead == null) {
            llItemSnailsleep = (LinearLayout) findViewById(R.id.ll_item_snailsleep);
            uerimg = (HeadImage) findViewById(R.id.uerimg);
            tvMessageTime = (TextView) findViewById(R.id.tv_message_time);
            tvMessage = (TextView) findViewById(R.id.tv_message);
            message_readed = (ImageView) findViewById(R.id.message_readed);
            llItemXinwoyou = (LinearLayout) findViewById(R.id.ll_item_xinwoyou);
            uerimg1 = (HeadImage) findViewById(R.id.uerimg1);
            tvMessageTime1 = (TextView) findViewById(R.id.tv_message_time1);
            tvMessage1 = (TextView) findViewById(R.id.tv_message1);
            message_readed1 = (ImageView) findViewById(R.id.message_readed1);
            ll_item_xincare = (LinearLayout) findViewById(R.id.ll_item_xincare);
            tvMessageTime3 = (TextView) findViewById(R.id.tv_message_time3);
            tvMessage3 = (TextView) findViewById(R.id.tv_message3);
            message_readed3 = (ImageView) findViewById(R.id.message_readed3);
        } else {
            llItemSnailsleep = (LinearLayout) listViewHead.findViewById(R.id.ll_item_snailsleep);
            uerimg = (HeadImage) listViewHead.findViewById(R.id.uerimg);
            tvMessageTime = (TextView) listViewHead.findViewById(R.id.tv_message_time);
            tvMessage = (TextView) listViewHead.findViewById(R.id.tv_message);
            message_readed = (ImageView) listViewHead.findViewById(R.id.message_readed);
            llItemXinwoyou = (LinearLayout) listViewHead.findViewById(R.id.ll_item_xinwoyou);
            uerimg1 = (HeadImage) listViewHead.findViewById(R.id.uerimg1);
            tvMessageTime1 = (TextView) listViewHead.findViewById(R.id.tv_message_time1);
            tvMessage1 = (TextView) listViewHead.findViewById(R.id.tv_message1);
            message_readed1 = (ImageView) listViewHead.findViewById(R.id.message_readed1);
            ll_item_xincare = (LinearLayout) listViewHead.findViewById(R.id.ll_item_xincare);
            tvMessageTime3 = (TextView) listViewHead.findViewById(R.id.tv_message_time3);
            tvMessage3 = (TextView) listViewHead.findViewById(R.id.tv_message3);
            message_readed3 = (ImageView) listViewHead.findViewById(R.id.message_readed3);
        }
    }

    /**
     * Relies on findViews having run, since the three summary rows must be non-null here; the
     * receiver registered below stays active until onDestroy unregisters it.
     */
    private void setlistent() {
        ivBack.setOnClickListener(this);

        llItemSnailsleep.setOnClickListener(this);
        llItemXinwoyou.setOnClickListener(this);
        ll_item_xincare.setOnClickListener(this);

        reveiveMessage = new ReveiveMessage();
        IntentFilter filter5 = new IntentFilter();
        //收到新消息的广播
        filter5.addAction("com.brararen.RECEIVE_MESSAGE");
        registerReceiver(reveiveMessage, filter5);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opening a summary row hides its dot, time and text at once; setinitdata does not run
            // again on resume, so they stay hidden until the activity is recreated.
            case R.id.ll_item_snailsleep:
                Intent intent = new Intent(this, MyMessageActivity.class);
                startActivity(intent);
                message_readed.setVisibility(View.GONE);
                tvMessageTime.setVisibility(View.GONE);
                tvMessage.setVisibility(View.GONE);
                break;
            case R.id.ll_item_xinwoyou:
                Intent intent1 = new Intent(this, FriendReceiveActivity.class);
                startActivity(intent1);
                message_readed1.setVisibility(View.GONE);
                tvMessageTime1.setVisibility(View.GONE);
                tvMessage1.setVisibility(View.GONE);
                break;
            case R.id.ll_item_xincare:
                Intent intent2 = new Intent(this, MyReceiveActivity.class);
                startActivity(intent2);
                message_readed3.setVisibility(View.GONE);
                tvMessageTime3.setVisibility(View.GONE);
                tvMessage3.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the chat list is queried again on the first resume
        // and on every return, for example from ChatActivity after a chat was marked read.
        refreshTalkList();
    }

    private void refreshTalkList() {
        // myListAdapter is null only when onCreate found no chats; creating it here lets chats
        // that arrive later appear in the list.
        if (myListAdapter == null) {
            myListAdapter = new MyListAdapter();
            listviewMytalk.setAdapter(myListAdapter);
        }
        myListAdapter.updatanotifo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in setlistent, so setlistent must have completed during
        // onCreate.
        unregisterReceiver(reveiveMessage);
    }

    /**
     * Reacts to the RECEIVE_MESSAGE action registered in setlistent; a receiver registered this
     * way runs onReceive on the main thread, so it can update the adapter directly.
     */
    class ReveiveMessage extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // When no chat existed at creation, the adapter is set up here without a header; the
            // static summary rows stay shown.
            refreshTalkList();

        }
    }

    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return talkLists.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the TalkList; getView reads each row's data
            // from talkLists.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A new row inflates talk_list_item and stores its ViewHolder as the tag; a recycled
            // row reuses that tag.
            if (convertView == null) {
                convertView = View.inflate(TalkListActivity.this, R.layout.talk_list_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final TalkList talkList = talkLists.get(position);
            // Looks up the friend whose UId equals the chat's unique key and takes the first
            // match; a chat with no matching Friends row makes get(0) throw
            // IndexOutOfBoundsException.
            final Friends friends = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.UId.eq(talkList.getUnique())).list().get(0);
            viewHolder.tvMessageBy.setText(friends.getUsername());
            viewHolder.tvMessage.setText(talkList.getLastMessage());
            // Read chats get the dim text color and an invisible dot that still takes up its
            // space; unread chats get the blue color and a visible dot.
            if (talkList.getIsread()) {
                viewHolder.tvMessage.setTextColor(Color.parseColor("#4dedeff6"));
                viewHolder.message_readed.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tvMessage.setTextColor(Color.parseColor("#35b1ff"));
                viewHolder.message_readed.setVisibility(View.VISIBLE);
            }
            // A non-empty avatar URL is loaded by Glide, with the head drawable on error; an empty
            // one sets the drawable directly, which also replaces a recycled row's previous image.
            if (!StringUtils.isEmpty(friends.getAvatar())) {
                Glide.with(TalkListActivity.this).load(friends.getAvatar()).error(R.drawable.head).into(viewHolder.uerimg);
            } else {
                viewHolder.uerimg.setImageResource(R.drawable.head);
            }
            viewHolder.tvMessageTime.setText(TimeUtil.StringToHourTime(TimeUtil.getStrTime(talkList.getUptime().longValue())));

            // Listeners are set on every bind, not only when the row is created, so a recycled
            // row's handlers capture this position's talkList and friends.
            viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TalkListActivity.this, ChatActivity.class);
                    intent.putExtra("UID", friends.getUId());
                    startActivity(intent);
                    // The read flag is saved after ChatActivity starts; the row shows it as read
                    // once onResume reloads talkLists.
                    talkList.setIsread(true);
                    SleepDaoFactory.talkListDao.update(talkList);
                }
            });
            // ll is looked up on every bind; tapping it asks for confirmation before the
            // conversation is deleted.
            LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);
            final ViewHolder finalViewHolder = viewHolder;
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog dialog = new AlertDialog(TalkListActivity.this).builder();
                    dialog.setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.delete_message));
                    dialog.setPositiveButton(getResources().getString(R.string.yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deletes every TalkMessage whose Unique equals the friend's UId, then
                            // the TalkList row, then drops it from talkLists so the list redraws
                            // without it and without a new query.
                            List<TalkMessage> talkMessages = SleepDaoFactory.talkMessageDao.queryBuilder().where(TalkMessageDao.Properties.Unique.eq(friends.getUId())).list();
                            if (talkMessages.size() > 0) {
                                for (int i = 0; i < talkMessages.size(); i++) {
                                    SleepDaoFactory.talkMessageDao.delete(talkMessages.get(i));
                                }
                            }
                            SleepDaoFactory.talkListDao.delete(talkList);
                            talkLists.remove(talkList);
                            notifyDataSetChanged();
                        }
                    });
                    dialog.setNegativeButton(getResources().getString(R.string.no), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    dialog.show();
                    // The swipe menu closes as soon as the dialog opens, before either button is
                    // pressed.
                    finalViewHolder.swipemenulayout.quickClose();
                }
            });
            return convertView;
        }

        /**
         * Reloads the signed-in user's chats newest first, with the same query as onCreate, and
         * redraws; a header added in setinitdata is left in place.
         */
        private void updatanotifo() {
            talkLists = SleepDaoFactory.talkListDao.queryBuilder().where(TalkListDao.Properties.LoginId.eq(loginId))
                    .orderDesc(TalkListDao.Properties.Uptime).list();
            notifyDataSetChanged();
        }
    }

    /**
     * Holds one row's views, filled in the constructor by TalkListActivity$ViewHolder$$ViewBinder,
     * which throws if the row layout lacks any of the eight ids.
     */
    class ViewHolder {
        @BindView(R.id.tv_message_by)
        TextView tvMessageBy;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.info_dayreport)
        RelativeLayout infoDayreport;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.swipemenulayout)
        SwipeMenuLayout swipemenulayout;
        @BindView(R.id.uerimg)
        HeadImage uerimg;
        @BindView(R.id.message_readed)
        ImageView message_readed;

        ViewHolder(View view) {
            new TalkListActivity$ViewHolder$$ViewBinder<TalkListActivity.ViewHolder>().bind(this, view);
        }
    }
}
