/*
 * Shows the logged-in user's stored messages newest first, opens each one according to its type or
 * link, and offers an edit mode for selecting and deleting them. onCreate binds the views, reads
 * the user id from the cache and loads messageList, which MyListAdapter reads on every redraw; a
 * background thread then marks that user's unread rows as read. Whether a list tap toggles
 * selection or opens the message depends only on whether tvComplete is showing. img_more shows it,
 * and tv_complete or a confirmed delete hide it. Deletion removes the checked rows from the
 * database and then reloads messageList from it.
 */
package com.brararen.idream.activity;

import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.Message;
import com.brararen.idream.data.db.dbhelper.MessageDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.somniloquyCircle.CardSlideActivity;
import com.brararen.idream.view.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class MyMessageActivity extends Activity {

    @BindView(R.id.iv_back)
     ImageView ivBack;
    @BindView(R.id.tv_selectall)
     TextView tvSelectall;
    @BindView(R.id.tv_complete)
     TextView tvComplete;
    @BindView(R.id.img_more)
     ImageView imgMore;
    @BindView(R.id.listview_mytalk)
     ListView listviewMytalk;
    @BindView(R.id.tv_no_have_message)
     TextView tvNoHave;
    @BindView(R.id.activity_my_share_dream_talk)
     LinearLayout activityMyShareDreamTalk;
    @BindView(R.id.ll_delete)
     LinearLayout llDelete;
    @BindView(R.id.tv_selectFan)
     TextView tvSelectFan;
     /**
      * Reads messageList through the field each time, so reassigning the field is picked up on the
      * next notifyDataSetChanged.
      */
     MyListAdapter myListAdapter;
     /**
      * Replaced as a whole by initData and after a deletion. Each element's delete flag is its
      * selection state in edit mode.
      */
     List<Message> messageList = new ArrayList<>();
/**
 * Scratch slot for the database row found by user id and unique; both the Done handler and
 * deletDatas overwrite it.
 */
private Message mMessage;
 /**
  * Set to true when edit mode is entered and to false when it is left.
  */
 boolean isDeleteMessage =false;
 private String mUserId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        // Binding must come before initData, which changes the visibility of the empty-text view
        // and the list.
        new MyMessageActivity$$ViewBinder<MyMessageActivity>().bind(this, getWindow().getDecorView());
        // The string default stands for no logged-in user, both here and in the click handler.
        mUserId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
        initData(mUserId);
        myListAdapter = new MyListAdapter();
        listviewMytalk.setAdapter(myListAdapter);
        listviewMytalk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Edit mode is detected from the Done button's visibility. In that mode a tap
                // flips that message's delete flag and redraws instead of opening anything.
                if(tvComplete.isShown()){
                    Message message = messageList.get(position);
                    message.setCheckToDelete(!message.getCheckToDelete());
                    myListAdapter.notifyDataSetChanged();
                }else{
                    // Read again at tap time, so a login that happened after onCreate is
                    // reflected.
                    String user = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                Message message = messageList.get(position);
                if (message != null) {
                    if ("DREAMTALK".equals(message.getType())) {
                        // Dream-talk messages need an account. Without one the user is sent to the
                        // guide screen; otherwise the card view opens with the message's discount
                        // codes passed as pushID. Both paths return before the click is recorded.
                        if (user.equals("default") || TextUtils.isEmpty(user)) {
                            try {
                                Intent intent_system = new Intent(MyMessageActivity.this, GuideActivity.class);
                                intent_system.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyMessageActivity.this.startActivity(intent_system);
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        } else {
                            Intent intent = new Intent(MyMessageActivity.this, CardSlideActivity.class);
                            intent.putExtra("pushID", message.getDiscountCodes());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyMessageActivity.this.startActivity(intent);
                            return;
                        }
                    } else if ("needUser".equals(message.getType())) {
                        Intent intent = new Intent(MyMessageActivity.this, WebViewActivity.class);
                        if ("default".equals(user)) {
                            intent.putExtra("url", message.getUrl());

                        } else {
                            intent.putExtra("url", message.getUrl() + "?unique=" + user);

                        }

                        intent.putExtra("Discription", "蜗牛睡眠");
                        MyMessageActivity.this.startActivity(intent);
                        // This branch records the click itself because it returns before the
                        // shared call at the end.
                        SensorsUtils.messageClick(SnailApplication.getContext(), message.getUnique());
                        return;
                    }
                }
                // All other types fall through to here. A message with an image and one with only
                // a link are handled the same way: links containing the shop domain open in the
                // in-app shop web view, and any other link goes to whichever app handles
                // ACTION_VIEW for it.
                if (!StringUtils.isEmpty(message.getImageUrl())) {
                    if (message.getUrl().contains("youzan.com")) {
                        Intent intent = new Intent(MyMessageActivity.this, ShoppingWebViewActivity.class);
                        intent.putExtra("url", message.getUrl());
                        intent.putExtra("Discription", "有赞商城");
                        MyMessageActivity.this.startActivity(intent);
                    } else {
                        // startActivity throws when no app can open the URI; the catch logs the
                        // error, so the tap does nothing instead of crashing.
                        try {
                            Intent intent_system = new Intent(Intent.ACTION_VIEW);
                            intent_system.setData(Uri.parse(message.getUrl()));
                            MyMessageActivity.this.startActivity(intent_system);
                        } catch (Exception e) {
                            Log.d("MessageInfoActivity=" + e.toString());
                        }
                    }

                } else if (!StringUtils.isEmpty(message.getUrl())) {
                    if (message.getUrl().contains("youzan.com")) {
                        Intent intent = new Intent(MyMessageActivity.this, ShoppingWebViewActivity.class);
                        intent.putExtra("url", message.getUrl());
                        intent.putExtra("Discription", "有赞商城");
                        MyMessageActivity.this.startActivity(intent);
                    } else {
                        try {
                            Intent intent_system = new Intent(Intent.ACTION_VIEW);
                            intent_system.setData(Uri.parse(message.getUrl()));
                            MyMessageActivity.this.startActivity(intent_system);
                        } catch (Exception e) {
                            Log.d("MessageInfoActivity=" + e.toString());
                        }
                    }
                } else {
                    // With neither an image nor a link, the whole message is passed to the detail
                    // screen.
                    Intent intent = new Intent(MyMessageActivity.this, MessageInfoActivity.class);
                    intent.putExtra("message", message);
                    MyMessageActivity.this.startActivity(intent);
                }
                SensorsUtils.messageClick(SnailApplication.getContext(), message.getUnique());
            }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads the user's messages sorted by send time, newest first, then switches between the empty
     * text and the list.
     */
    private void initData(final String userId) {
        messageList = SleepDaoFactory.messageDao.queryBuilder().where(MessageDao.Properties.UserId.eq(userId))
                .orderDesc(MessageDao.Properties.SendTime).list();
        if (messageList.size() == 0) {
            tvNoHave.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the list's space in the layout while the empty text
            // shows.
            listviewMytalk.setVisibility(View.INVISIBLE);
        } else {
            tvNoHave.setVisibility(View.GONE);
            listviewMytalk.setVisibility(View.VISIBLE);
        }
        // Queries the unread rows separately, on a worker thread, and writes each one back with
        // readed set to true.
        new Thread() {
            @Override
            public void run() {
                final List<Message> unReadedList =
                        SleepDaoFactory.messageDao.queryBuilder().orderDesc(MessageDao.Properties.SendTime)
                                .where(MessageDao.Properties.UserId.eq(userId)
                                        , MessageDao.Properties.Readed.eq(false)).list();
                if (unReadedList.size() > 0) {//如果有未读信息
                    for (Message message : unReadedList) {
                        message.setReaded(true);
                        SleepDaoFactory.messageDao.update(message);
                    }
                }
            }
        }.start();
    }

    /**
     * Backed directly by messageList. getItem and getItemId both return the position, so the click
     * handler indexes messageList itself.
     */
    class MyListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messageList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycles rows: a new row is inflated and bound once, and its holder is kept in the
            // view's tag for reuse.
            if (convertView == null) {
                convertView = View.inflate(MyMessageActivity.this, R.layout.message_new_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Message message = messageList.get(position);
            // Shows only the first 11 characters of the stored send-time string.
            viewHolder.tvMessageTime.setText(message.getSendTime().substring(0, 11));
            // Rows are recycled, so every visibility is set explicitly in both branches. Skipping
            // one would let a previous message's state show through.
            if (StringUtils.isEmpty(message.getImageUrl())) {
                viewHolder.ivMessagePic.setVisibility(View.GONE);
                viewHolder.infoHavePic.setVisibility(View.GONE);
                long time = TimeUtil.StringToLongAddhons(message.getSendTime());
                // A send time later than now hides the row's content and date, so messages dated
                // in the future stay blank until that time passes.
                if (time > System.currentTimeMillis()) {
                    viewHolder.infoNoPic.setVisibility(View.GONE);
                    viewHolder.tvMessageTime.setVisibility(View.GONE);
                } else {
                    viewHolder.infoNoPic.setVisibility(View.VISIBLE);
                    viewHolder.tvMessageTime.setVisibility(View.VISIBLE);
                }
                viewHolder.tvMessageBy.setText(message.getTittle());
                // An empty title falls back to a fixed sender label.
                if (StringUtils.isEmpty(message.getTittle())) {
                    viewHolder.tvMessageBy.setText("蜗牛睡眠官方");
                }
                // Removes literal backslash-n sequences (two characters, not newlines), converts
                // full-width characters to half-width, then normalises brackets and punctuation.
                viewHolder.tvMessage.setText(stringFilter(ToDBC(message.getContent().replace("\\n",""))));


            } else {
                viewHolder.infoNoPic.setVisibility(View.GONE);
                long time = TimeUtil.StringToLongAddhons(message.getSendTime());
                if (time > System.currentTimeMillis()) {
                    viewHolder.ivMessagePic.setVisibility(View.GONE);
                    viewHolder.infoHavePic.setVisibility(View.GONE);
                    viewHolder.tvMessageTime.setVisibility(View.GONE);
                } else {
                    viewHolder.ivMessagePic.setVisibility(View.VISIBLE);
                    viewHolder.infoHavePic.setVisibility(View.VISIBLE);
                    viewHolder.tvMessageTime.setVisibility(View.VISIBLE);
                }
                if (StringUtils.isEmpty(message.getTittle())) {
                    viewHolder.tvMessageTatil.setText("蜗牛睡眠官方");
                } else {
                    viewHolder.tvMessageTatil.setText(message.getTittle());
                }
                // Glide shows the fixed error drawable if the image cannot be loaded.
                Glide.with(MyMessageActivity.this).load(message.getImageUrl()).error(R.drawable.xtxx_pic_2).into(viewHolder.ivMessagePic);

            }

            return convertView;
        }
    }

    /**
     * Holds one row's views, filled by the generated row binder in the constructor.
     */
    class ViewHolder {

        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.iv_message_pic)
        ImageView ivMessagePic;
        @BindView(R.id.tv_message_tatil)
        TextView tvMessageTatil;
        @BindView(R.id.tv_xiangqing)
        TextView tvXiangqing;
        @BindView(R.id.info_have_pic)
        RelativeLayout infoHavePic;
        @BindView(R.id.tv_message_by)
        TextView tvMessageBy;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.info_no_pic)
        LinearLayout infoNoPic;

        ViewHolder(View view) {
            new MyMessageActivity$ViewHolder$$ViewBinder<MyMessageActivity.ViewHolder>().bind(this, view);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_selectall, R.id.tv_complete, R.id.img_more,R.id.tv_selectFan,R.id.ll_delete})
    public void onViewClicked(View view) {
        // One handler for every header and footer control; the generated binder routes all six
        // clicks here by view id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_selectall://全选
                // Select-all swaps itself for the invert button and checks every message.
                tvSelectFan.setVisibility(View.VISIBLE);
                tvSelectall.setVisibility(View.GONE);
                for (Message message: messageList){
                    message.setCheckToDelete(true);
                }
                myListAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_selectFan://反选
                tvSelectall.setVisibility(View.VISIBLE);
                tvSelectFan.setVisibility(View.GONE);
                // Invert flips each flag, e.g. flags true, false, false become false, true, true.
                // The button then swaps back to select-all.
                for (Message message: messageList){
                    message.setCheckToDelete(!message.getCheckToDelete());
                }
                myListAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_complete:
                // Done leaves edit mode: the header is restored, the delete bar is hidden and the
                // list's bottom margin is set back to 0.
                ivBack.setVisibility(View.VISIBLE);
                imgMore.setVisibility(View.VISIBLE);
                tvComplete.setVisibility(View.GONE);
                tvSelectall.setVisibility(View.GONE);
                llDelete.setVisibility(View.GONE);
                tvSelectFan.setVisibility(View.GONE);
               isDeleteMessage = false;
               // The cast requires the list's parent to be a RelativeLayout.
               RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listviewMytalk.getLayoutParams();
               lp.bottomMargin = UIUtils.dip2px(0);
               listviewMytalk.setLayoutParams(lp);
               Iterator<Message> iterator = messageList.iterator();
                  while(iterator.hasNext()){
                      Message message  = iterator.next();
                  // Each checked message is unchecked in memory, and its stored row, looked up by
                  // user id and unique, is written back.
                  if(message.getCheckToDelete()){
                      message.setCheckToDelete(false);
                      mMessage = SleepDaoFactory.messageDao.queryBuilder().where(
                              MessageDao.Properties.UserId.eq(message.getUserId()),
                              MessageDao.Properties.Unique.eq(message.getUnique())).unique();
                      if (mMessage != null) {
                          message.setCheckToDelete(false);
                          SleepDaoFactory.messageDao.update(mMessage);
                      }
                  }

                  }
                myListAdapter.notifyDataSetChanged();
                break;
            case R.id.img_more:
                // Entering edit mode: the back and more buttons make way for Done, select-all and
                // the delete bar, and the list gets a 48dp bottom margin while the bar is shown.
                ivBack.setVisibility(View.GONE);
                imgMore.setVisibility(View.GONE);
                tvComplete.setVisibility(View.VISIBLE);
                tvSelectall.setVisibility(View.VISIBLE);
                llDelete.setVisibility(View.VISIBLE);
                isDeleteMessage = true;
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) listviewMytalk.getLayoutParams();
                lp2.bottomMargin = UIUtils.dip2px(48);
                listviewMytalk.setLayoutParams(lp2);
                myListAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_delete:
                // Deletion waits for confirmation; the negative button does nothing itself.
                AlertDialog alertDialog = new AlertDialog(this).builder();
                alertDialog.setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.delete_system_message));
                alertDialog.setPositiveButton(getResources().getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ivBack.setVisibility(View.VISIBLE);
                        imgMore.setVisibility(View.VISIBLE);
                        tvComplete.setVisibility(View.GONE);
                        tvSelectall.setVisibility(View.GONE);
                        llDelete.setVisibility(View.GONE);
                        tvSelectFan.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listviewMytalk.getLayoutParams();
                        lp.bottomMargin = UIUtils.dip2px(0);
                        listviewMytalk.setLayoutParams(lp);
                        isDeleteMessage = false;
                        // Iterator.remove drops checked entries while walking the list. Removing
                        // through the list itself during the loop would throw
                        // ConcurrentModificationException.
                        Iterator<Message> iterator  = messageList.iterator();
                        while(iterator.hasNext()){
                            Message message  = iterator.next();
                            if (message.getCheckToDelete()) {
                                deletDatas(message);
                                iterator.remove();
                            }
                        }
                        // The list is then reloaded from the database, so what is shown matches
                        // the stored rows rather than the in-memory copy.
                        messageList = SleepDaoFactory.messageDao.queryBuilder().where(MessageDao.Properties.UserId.eq(mUserId))
                                .orderDesc(MessageDao.Properties.SendTime).list();
                        // With nothing left, the list is hidden; it is refreshed in both cases.
                        if (messageList.size() == 0) {
                            tvNoHave.setVisibility(View.VISIBLE);
                            listviewMytalk.setVisibility(View.INVISIBLE);
                            myListAdapter.notifyDataSetChanged();
                        } else {
                            tvNoHave.setVisibility(View.GONE);
                            listviewMytalk.setVisibility(View.VISIBLE);
                            myListAdapter.notifyDataSetChanged();
                        }

                    }
                });
                alertDialog.setNegativeButton(getResources().getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                alertDialog.show();

                break;
        }
    }

    /**
     * Deletes the stored row that matches the message's user id and unique; a message with no
     * stored row is skipped.
     */
    private void deletDatas(Message message) {
        mMessage = SleepDaoFactory.messageDao.queryBuilder().where(
                MessageDao.Properties.UserId.eq(message.getUserId()),
                MessageDao.Properties.Unique.eq(message.getUnique())).unique();
        if (mMessage != null) {
            SleepDaoFactory.messageDao.delete(mMessage);
        }

    }

    /**
     * 全角转半角
     */
    public static String ToDBC(String input) {
        // Converts in one pass over a char copy. The ideographic space 12288 becomes a plain space
        // 32, and characters strictly between 65280 and 65375 move down by 65248 into ASCII, e.g.
        // full-width A at 65313 becomes 65, 'A'. Everything else is left as is.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }
    public static String stringFilter(String str){
        // Maps full-width square brackets, the exclamation mark and the colon to ASCII, e.g. 【A】
        // becomes [A].
        str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":");//替换中文标号
        // The character class deletes the corner brackets 『 and 』 outright; trim then strips
        // leading and trailing whitespace.
        String regEx = "[『』]"; // 清除掉特殊字符
        Pattern p = Pattern.compile(regEx);
        return p.matcher(str).replaceAll("").trim();
    }
}
