/*
 * Runs one chat conversation between the logged-in user and the friend whose UID arrives in the
 * launching intent, storing every sent and received message in the local database. initWidget
 * loads the friend and user rows, then wires the header, the chat keyboard and the list, whose
 * adapter shares the `datas` list with this activity. Outgoing text or faces are inserted as
 * SENDING, shown, then handed to the UDP sender, whose result code marks them SUCCESS or FAIL.
 * Incoming messages enter through createReplayMsg, which either appends them to the open
 * conversation or only stores them and counts them as unread. Both paths keep a per-friend summary
 * row (TalkList) with the latest text and a read flag.
 */
package com.brararen.idream.TalkUi;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.TalkUi.adapter.ChatAdapter;
import com.brararen.idream.TalkUi.bean.Emojicon;
import com.brararen.idream.TalkUi.bean.Faceicon;
import com.brararen.idream.TalkUi.emoji.DisplayRules;
import com.brararen.idream.TalkUi.widget.KJChatKeyboard;
import com.brararen.idream.activity.MyFriendInfoActivity;
import com.brararen.idream.data.db.model.Friends;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.TalkList;
import com.brararen.idream.data.db.model.TalkMessage;
import com.brararen.idream.data.db.dbhelper.FriendsDao;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.TalkListDao;
import com.brararen.idream.data.db.dbhelper.TalkMessageDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;

public class ChatActivity extends KJActivity {

	public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 1;
	private KJChatKeyboard box;
	private ListView mRealListView;
	private ChatAdapter adapter;

	/**
	 * Stored in TalkMessage's message type and passed unchanged as the type argument of the UDP
	 * sender.
	 */
	public static final int MSG_TYPE_TEXT = 0;
	public static final int MSG_TYPE_PHOTO = 1;
	public static final int MSG_TYPE_FACE = 0;

	/**
	 * An outgoing message starts as SENDING and doSendMessage moves it to SUCCESS or FAIL;
	 * received messages are stored directly as SUCCESS.
	 */
	public static final int MSG_STATE_SUCCESS = 1;
	public static final int MSG_STATE_FAIL = 2;
	public static final int MSG_STATE_SENDING = 3;
	private Friends friends;
	/**
	 * Read from the intent extra "TYPE", defaulting to 0; when it equals 1, createReplayMsg does
	 * not show the unread badge for other friends' messages.
	 */
	private int activitytype;
	private IDreamUser iDreamUser;
	private ImageView iv_back;
	private ImageView iv_friend_info;
	private TextView friend_name;
	// 自己的消息以及发给对方的消息
	private TalkMessage toMessage;
	// 收到消息创建的对象
	private TalkMessage receiveMessage;

	/**
	 * Replaced in initListView by the database query result, which is the same list object the
	 * adapter is built with, so additions here are what the list displays.
	 */
	List<TalkMessage> datas = new ArrayList<TalkMessage>();

	/**
	 * Called by ChatAdapter with the row position, which indexes directly into `datas`.
	 */
	public static interface OnChatItemClickListener {

		/**
		 * 处理文字的点击事件
		 * 
		 * @param position
		 */
		void onTextClick(int position);

		/**
		 * 处理图片的点击事件
		 * 
		 * @param position
		 */
		void onPhotoClick(int position);

		/**
		 * 处理表情的点击事件
		 * 
		 * @param position
		 */
		void onFaceClick(int position);
	}

	private TextView tv_weidu;
	private String uid;
	/**
	 * Counts messages from friends other than the open one received while this activity lives; it
	 * is never reset, so the badge text grows, e.g. two such messages show "消息(2)".
	 */
	int no_read_message = 0;
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_chat);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// The friend is identified only by the "UID" extra; a missing extra leaves uid null and
		// the queries below find no match.
		uid = getIntent().getStringExtra("UID");
		activitytype = getIntent().getIntExtra("TYPE", 0);
		// Expects at least one Friends row with this UID; an empty result makes get(0) throw
		// IndexOutOfBoundsException before any view is set up.
		friends = SleepDaoFactory.friendsDao
				.queryBuilder()
				.where(FriendsDao.Properties.UId
						.eq(uid)).list().get(0);
		// The logged-in user's unique key comes from the cache entry "LOGIN_USER", falling back to
		// "default", and must match an IDreamUser row for the same get(0) reason.
		String unique = CacheUtils.getString(ChatActivity.this, "LOGIN_USER", "default");
		iDreamUser = SleepDaoFactory.iDreamUserDao
				.queryBuilder()
				.where(IDreamUserDao.Properties.Unique.eq(unique))
				.list().get(0);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_friend_info = (ImageView) findViewById(R.id.iv_friend_info);
		friend_name = (TextView) findViewById(R.id.friend_name);
		box = (KJChatKeyboard) findViewById(R.id.chat_msg_input_box);
		tv_weidu = (TextView) findViewById(R.id.tv_weidu);
		mRealListView = (ListView) findViewById(R.id.chat_listview);
		mRealListView.setSelector(android.R.color.transparent);
		// These calls come after both rows and all views are loaded, because setlistener reads
		// friends, initListView queries by both users' keys, and initMessageInputToolBox attaches
		// a touch listener to mRealListView.
		setlistener();
		initMessageInputToolBox();
		initListView();
	}

	/**
	 * Registers this activity with the IM listeners so incoming data can reach it; onDestroy
	 * undoes this by passing null.
	 */
	private void setlistener() {
		// IM SDK实现
		IMClientManager.getInstance(this).getTransDataListener()
				.setMainGUI(this);
		IMClientManager.getInstance(this).getMessageQoSListener()
				.setMainGUI(this);
		// The remark name is preferred as the title, with the plain username used when the remark
		// is empty.
		if (StringUtils.isEmpty(friends.getRemarkName())) {
			friend_name.setText(friends.getUsername());
		} else {
			friend_name.setText(friends.getRemarkName());
		}

		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		iv_friend_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChatActivity.this,
						MyFriendInfoActivity.class);
				intent.putExtra("KEY", uid);
				// Opens the profile with TYPE 1 and the friend's UID under the key "KEY".
				intent.putExtra("TYPE", 1);
				startActivity(intent);
			}
		});
	}

	private void initMessageInputToolBox() {
		box.setOnOperationListener(new OnOperationListener() {
			@Override
			public void send(String content) {

				// Sending is allowed only while the friend row's isFriend equals 1; a null or any
				// other value shows a toast and closes the chat without storing anything.
				if (null != friends) {
					if (friends.getIsFriend() != null
							&& friends.getIsFriend() == 1) {
						toMessage = new TalkMessage();
						toMessage.setLoginId(iDreamUser.getUnique());
						toMessage.setUnique(friends.getUId());
						toMessage.setMessageType(MSG_TYPE_TEXT);
						toMessage.setContent(content);
						toMessage.setMessageState(MSG_STATE_SENDING);
						toMessage.setFromUserAvatar(iDreamUser
								.getUserHeadImageUrl());
						toMessage.setFromUserName(iDreamUser.getUserName());
						toMessage.setToUserAvatar(friends.getAvatar());
						toMessage.setToUserName(friends.getUsername());
						toMessage.setIsSend(true);
						toMessage.setTime(new Date());
						toMessage.setIsread(true);
						// The row is inserted before sending so that doSendMessage's later update
						// calls target this stored message.
						SleepDaoFactory.talkMessageDao.insert(toMessage);
						datas.add(toMessage);
						adapter.refresh(datas);
						doSendMessage(toMessage);
					} else {
						Toast.makeText(ChatActivity.this, "对方不是你的好友",
								Toast.LENGTH_SHORT).show();
						finish();
					}

				}

			}

			@Override
			public void selectedFace(Faceicon content) {
				if (null != friends) {
					if (friends.getIsFriend() != null
							&& friends.getIsFriend() == 1) {
						toMessage = new TalkMessage();
						toMessage.setLoginId(iDreamUser.getUnique());
						toMessage.setUnique(friends.getUId());
						toMessage.setMessageType(MSG_TYPE_TEXT);
						// A face is sent as its path string, with the same text message type as
						// typed content.
						toMessage.setContent(content.getPath());
						toMessage.setMessageState(MSG_STATE_SENDING);
						toMessage.setFromUserAvatar(iDreamUser
								.getUserHeadImageUrl());
						toMessage.setFromUserName(iDreamUser.getUserName());
						toMessage.setToUserAvatar(friends.getAvatar());
						toMessage.setToUserName(friends.getUsername());
						toMessage.setIsSend(true);
						toMessage.setTime(new Date());
						toMessage.setIsread(true);
						SleepDaoFactory.talkMessageDao.insert(toMessage);
						datas.add(toMessage);
						adapter.refresh(datas);
						doSendMessage(toMessage);
					} else {
						Toast.makeText(ChatActivity.this, "对方不是你的好友",
								Toast.LENGTH_SHORT).show();
						finish();
					}
				}
			}

			@Override
			public void selectedEmoji(Emojicon emoji) {
				// Emoji are only appended to the input box and travel later as part of the text
				// passed to send.
				box.getEditTextBox().append(emoji.getValue());
			}

			@Override
			public void selectedBackSpace(Emojicon back) {
				DisplayRules.backspace(box.getEditTextBox());
			}

			@Override
			public void selectedFunction(int index) {
				switch (index) {
				default:
					break;
				}
			}
		});

		// Collects the absolute path of each non-hidden subfolder as a face category; when the
		// path is not a directory the list stays empty and the keyboard receives no categories.
		List<String> faceCagegory = new ArrayList<>();
		File faceList = new File("");

		if (faceList.isDirectory()) {
			File[] faceFolderArray = faceList.listFiles();
			for (File folder : faceFolderArray) {
				if (!folder.isHidden()) {
					faceCagegory.add(folder.getAbsolutePath());
				}
			}
		}
		box.setFaceData(faceCagegory);
		mRealListView.setOnTouchListener(getOnTouchListener());

	}

	/**
	 * 初始化listview数据
	 */
	private void initListView() {
		// Loads this conversation's history, filtered by friend UID and login user, oldest first,
		// so new messages appended at the end keep the time order.
		datas = SleepDaoFactory.talkMessageDao
				.queryBuilder()
				.where(TalkMessageDao.Properties.Unique.eq(friends.getUId()))
				.where(TalkMessageDao.Properties.LoginId
						.eq(iDreamUser.getUnique()))
				.orderAsc(TalkMessageDao.Properties.Time).list();
		adapter = new ChatAdapter(this, datas, getOnChatItemClickListener());
		mRealListView.setAdapter(adapter);

		// With more than five messages the list is stacked from the bottom so the newest rows are
		// visible; with five or fewer it fills from the top. Each branch first sets the opposite
		// value, then the wanted one.
		if (datas.size() > 5) {
			if (mRealListView.isStackFromBottom()) {
				mRealListView.setStackFromBottom(false);
			}
			mRealListView.setStackFromBottom(true);
		} else {
			if (!mRealListView.isStackFromBottom()) {
				mRealListView.setStackFromBottom(true);
			}
			mRealListView.setStackFromBottom(false);
		}
	}

	/**
	 * 处理发送的消息
	 * 
	 * @param message
	 */
	private void doSendMessage(final TalkMessage message) {
		try {
			String msg = message.getContent();
			// The friend id sent to the IM SDK is the intent UID with surrounding whitespace
			// removed.
			String friendId = uid.trim();

			new LocalUDPDataSender.SendCommonDataAsync(SnailApplication.getContext(),
					msg, friendId, message.getMessageType()) {
				@Override
				protected void onPostExecute(Integer code) {
					// 消息发送成功
					if (code == 0) {
						message.setMessageState(MSG_STATE_SUCCESS);
						SleepDaoFactory.talkMessageDao.update(message);
						// notifyDataSetChanged suffices because the updated message is the same
						// object already held in datas.
						adapter.notifyDataSetChanged();
						Log.d("消息已成功发出");
					}
					// 消息发送失败
					else {
						message.setMessageState(MSG_STATE_FAIL);
						SleepDaoFactory.talkMessageDao.update(message);
						adapter.notifyDataSetChanged();
						SnailApplication.doLoginImpl();
						Log.d("消息发送失败，错误码是：" + code);
					}
					// The summary row is looked up by friend UID and login id. The first match is
					// overwritten, or a new row is created if none exists. Either way it is marked
					// read, because the last message is our own.
					List<TalkList> talkLists = SleepDaoFactory.talkListDao
							.queryBuilder()
							.where(TalkListDao.Properties.Unique
							.eq(friends.getUId()))
							.where(TalkListDao.Properties.LoginId
							.eq(iDreamUser.getUnique())).list();
					if (talkLists.size() > 0) {
						TalkList list = talkLists.get(0);
						list.setLoginId(iDreamUser.getUnique());
						list.setUnique(friends.getUId());
						list.setLastMessage(message.getContent());
						list.setUptime(System.currentTimeMillis());
						list.setIsread(true);
						SleepDaoFactory.talkListDao.update(list);
					} else {
						TalkList list = new TalkList();
						list.setLoginId(iDreamUser.getUnique());
						list.setUnique(friends.getUId());
						list.setLastMessage(message.getContent());
						list.setUptime(System.currentTimeMillis());
						list.setIsread(true);
						SleepDaoFactory.talkListDao.insert(list);
					}

				}
			}.execute();
		} catch (RuntimeException e) {
			// When the sender throws while being set up, the message is marked failed at once and
			// the summary row is left unchanged.
			e.printStackTrace();
			message.setMessageState(MSG_STATE_FAIL);
			SleepDaoFactory.talkMessageDao.update(message);
			adapter.notifyDataSetChanged();
			Log.d("消息发送失败" + e.getMessage());
		}
	}

	// 收到消息在数据库中创建对象并刷新UI
	public void createReplayMsg(String message, int type, String uid) {

		// Only a message from the friend shown here is appended to the visible list; messages from
		// anyone else are stored and counted.
		if (uid.equals(friends.getUId())) {
			receiveMessage = new TalkMessage();
			receiveMessage.setLoginId(iDreamUser.getUnique());
			receiveMessage.setUnique(uid);
			receiveMessage.setMessageType(type);
			receiveMessage.setContent(message);
			receiveMessage.setMessageState(MSG_STATE_SUCCESS);
			receiveMessage.setFromUserAvatar(iDreamUser.getUserHeadImageUrl());
			receiveMessage.setFromUserName(iDreamUser.getUserName());
			receiveMessage.setToUserAvatar(friends.getAvatar());
			receiveMessage.setToUserName(friends.getUsername());
			receiveMessage.setIsSend(false);
			receiveMessage.setTime(new Date());
			receiveMessage.setIsread(true);
			SleepDaoFactory.talkMessageDao.insert(receiveMessage);
			datas.add(receiveMessage);
			adapter.refresh(datas);
		} else {
			List<Friends> lists_friends = SleepDaoFactory.friendsDao
					.queryBuilder()
					.where(FriendsDao.Properties.UId
							.eq(uid)).list();
			// The sender's UID must exist in the friends table; otherwise get(0) throws and
			// nothing is stored.
			Friends friends2 = lists_friends.get(0);

			receiveMessage = new TalkMessage();
			receiveMessage.setLoginId(iDreamUser.getUnique());
			receiveMessage.setUnique(uid);
			receiveMessage.setMessageType(type);
			receiveMessage.setContent(message);
			receiveMessage.setMessageState(MSG_STATE_SUCCESS);
			receiveMessage.setFromUserAvatar(iDreamUser.getUserHeadImageUrl());
			receiveMessage.setFromUserName(iDreamUser.getUserName());
			receiveMessage.setToUserAvatar(friends2.getAvatar());
			receiveMessage.setToUserName(friends2.getUsername());
			receiveMessage.setIsSend(false);
			receiveMessage.setTime(new Date());
			receiveMessage.setIsread(true);
			SleepDaoFactory.talkMessageDao.insert(receiveMessage);
			// For example, with activitytype 0 and a message from another friend, the badge
			// becomes visible and the counter rises by one.
			if (activitytype != 1) {
				tv_weidu.setVisibility(View.VISIBLE);
				no_read_message++;
				tv_weidu.setText("消息(" + no_read_message + ")");
			}
		}

		// Keeps one summary row per friend and login user: the first match is overwritten with the
		// new text and time, or a new row is inserted.
		List<TalkList> talkLists = SleepDaoFactory.talkListDao.queryBuilder()
				.where(TalkListDao.Properties.Unique.eq(uid))
				.where(TalkListDao.Properties.LoginId
						.eq(iDreamUser.getUnique())).list();
		if (talkLists.size() > 0) {
			TalkList list = talkLists.get(0);
			list.setLoginId(iDreamUser.getUnique());
			list.setUnique(uid);
			list.setLastMessage(message);
			list.setUptime(System.currentTimeMillis());
			// The summary counts as read only for the open conversation, since those messages are
			// already on screen.
			if (uid.equals(friends.getUId())) {
				list.setIsread(true);
			} else {
				list.setIsread(false);
			}

			SleepDaoFactory.talkListDao.update(list);
		} else {
			TalkList list = new TalkList();
			list.setLoginId(iDreamUser.getUnique());
			list.setUnique(uid);
			list.setLastMessage(message);
			list.setUptime(System.currentTimeMillis());
			if (uid.equals(friends.getUId())) {
				list.setIsread(true);
			} else {
				list.setIsread(false);
			}
			SleepDaoFactory.talkListDao.insert(list);
		}
	}

	/**
	 * 返回按钮的监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back first closes an open keyboard panel and consumes the key; only when no panel is
		// shown does the activity handle it normally.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && box.isShow()) {
			box.hideLayout();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onDestroy() {
		// Clearing the registrations made in setlistener stops the IM listeners from calling into
		// this finished activity.
		super.onDestroy();
		// IM SDK实现
		IMClientManager.getInstance(this).getTransDataListener()
				.setMainGUI(null);
		IMClientManager.getInstance(this).getMessageQoSListener()
				.setMainGUI(null);
	}

	@SuppressWarnings("unused")
	private void goToAlbum() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 触摸时，按钮的处理
	 * 
	 * @return
	 */
	private View.OnTouchListener getOnTouchListener() {
		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the list closes both the emoji or face panel and the soft keyboard.
				box.hideLayout();
				box.hideKeyboard(aty);
				// Returning false leaves the event unconsumed, so the list still scrolls and
				// handles taps.
				return false;
			}
		};
	}

	/**
	 * 处理消息的处理
	 * 
	 * @return
	 */
	private OnChatItemClickListener getOnChatItemClickListener() {
		return new OnChatItemClickListener() {

			@Override
			public void onTextClick(int position) {
				// TODO 文本消息处理，根据自己项目需求决定
			}

			@Override
			public void onPhotoClick(int position) {
				// TODO 图片消息处理，根据自己项目需求决定
				KJLoger.debug(datas.get(position).getContent() + "点击图片的");
				// The toast shows the clicked message's stored content, which for a photo is its
				// path or address string.
				ViewInject.toast(aty, datas.get(position).getContent()
						+ "点击图片的");
			}

			@Override
			public void onFaceClick(int position) {
			}
		};
	}

}
