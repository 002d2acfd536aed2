/*
 * Handles every payload the IM layer delivers and dispatches on the integer typeu. Type 3
 * refreshes the friend-request table over HTTP. Type 6 clears a peer's conversation and messages
 * and marks them as not a friend. Type 7 upserts a care record. Types 4, 5 and 8 are ignored, and
 * any other value is handled as a chat message. Results go to the local greenDAO tables through
 * SleepDaoFactory, and each change is announced by a broadcast via notifyChang, so receivers
 * re-read the database. The mainGUI field decides whether chat messages reach the open
 * ChatActivity or are stored.
 */
package com.brararen.idream.TalkUi.event;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.TalkUi.ChatActivity;
import com.brararen.idream.data.db.model.FriendReceive;
import com.brararen.idream.data.db.model.Friends;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.MyCareReceive;
import com.brararen.idream.data.db.model.TalkList;
import com.brararen.idream.data.db.model.TalkMessage;
import com.brararen.idream.data.db.dbhelper.FriendReceiveDao;
import com.brararen.idream.data.db.dbhelper.FriendsDao;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.MyCareReceiveDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.TalkListDao;
import com.brararen.idream.data.db.dbhelper.TalkMessageDao;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.openmob.mobileimsdk.android.event.ChatTransDataEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ChatTransDataEvent接口的实现类。<br>
 * 此类的onTransBuffer()方法在收到任何消息后触发。
 *
 */
public class ChatTransDataEventImpl
		implements ChatTransDataEvent
{
	private static final String TAG = ChatTransDataEventImpl.class.getSimpleName();

	/**
	 * Null by default, so ordinary chat messages are written to the database; once set, they are
	 * passed to this activity's createReplayMsg instead.
	 */
	private ChatActivity mainGUI = null;

	/**
	 * Dispatch is a plain if/else chain on typeu, so any unlisted value, e.g. typeu=1, falls into
	 * the final chat-message branch.
	 */
	@Override
	public void onTransBuffer(String fingerPrintOfProtocal, String userid, String dataContent, int typeu) {
		Log.d(TAG, "【DEBUG_UI】[typeu="+typeu+"]收到来自用户"+userid+"的消息:" + dataContent);
		// CacheUtils returns the fallback "default" when no LOGIN_USER is stored, so this check
		// means a user is logged in.
		if (typeu == 3){
			//已登录时重新拉取好友申请列表
			if (!CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default")
					.equals("default")){
				getData();
			}
		}else if (typeu == 4){
			//无需处理

		}else if (typeu == 5){
			//无需处理

		}else if (typeu == 6){
			//清除会话和消息，并标记为非好友
			List<TalkList> talkLists = SleepDaoFactory.talkListDao
					.queryBuilder()
					.where(TalkListDao.Properties.Unique.eq(userid))
					.list();
			// Only the first conversation row matching the peer is deleted.
			if (talkLists.size() > 0){
				SleepDaoFactory.talkListDao.delete(talkLists.get(0));
			}

			List<TalkMessage> talkMessages = SleepDaoFactory.talkMessageDao
					.queryBuilder()
					.where(TalkMessageDao.Properties.Unique.eq(userid))
					.list();
			// Every message row for this user is deleted, clearing the whole history.
			if (talkMessages.size() > 0){
				SleepDaoFactory.talkMessageDao.deleteInTx(talkMessages);
			}
			// If no friend row exists the method returns here, after the conversation and messages
			// are already deleted but before the delete-friend broadcast is sent.
			List<Friends> friendsList1 = SleepDaoFactory.friendsDao.queryBuilder()
					.where(FriendsDao.Properties.UId.eq(userid))
					.list();
			if (friendsList1.isEmpty()){
				return;
			}
			Friends friends1 = friendsList1.get(0);
			// The friend row is kept with isFriend set to 0 rather than removed.
			friends1.setIsFriend(0);
			SleepDaoFactory.friendsDao.update(friends1);
			notifyChang("com.brararen.RECEIVE_DELETE_FRIEND");

		}else if (typeu == 7){
			//记录收到的关怀
			List<MyCareReceive> myCareReceives = SleepDaoFactory.myCareReceiveDao.queryBuilder()
						.where(MyCareReceiveDao.Properties.UId.eq(userid)).list();

			// The care record takes its name from the friend row, so a sender with no friend row
			// produces no care record and no broadcast.
			List<Friends> friendList = SleepDaoFactory.friendsDao.queryBuilder()
					.where(FriendsDao.Properties.UId.eq(userid))
					.list();
			if (friendList.isEmpty()){
				return;
			}
			Friends friend = friendList.get(0);
			// Upsert: the first existing record for this UId is updated, otherwise a new one is
			// inserted; both paths reset isconduct to false and stamp the current time.
			if (myCareReceives.size() > 0) {
				MyCareReceive myCareReceive = myCareReceives.get(0);
				myCareReceive.setName(friend.getUsername());
				myCareReceive.setIsconduct(false);
				myCareReceive.setUId(userid);
				myCareReceive.setUpdated(System.currentTimeMillis());
				SleepDaoFactory.myCareReceiveDao.update(myCareReceive);
			} else {
				MyCareReceive myCareReceive = new MyCareReceive();
				myCareReceive.setName(friend.getUsername());
				myCareReceive.setIsconduct(false);
				myCareReceive.setUId(userid);
				myCareReceive.setUpdated(System.currentTimeMillis());
				SleepDaoFactory.myCareReceiveDao.insert(myCareReceive);
			}
			notifyChang("com.brararen.RECEIVE_MESSAGE");
		}else if (typeu == 8){
			//无需处理
			
		}else{
			//普通聊天消息：界面打开时交给界面处理，否则写入数据库
			List<Friends> friendsList = SleepDaoFactory.friendsDao.queryBuilder()
					.where(FriendsDao.Properties.UId.eq(userid))
					.list();
			// Messages from a sender not in the friends table are dropped with nothing stored or
			// broadcast.
			if (friendsList.isEmpty()){
				return;
			}
			Friends friends = friendsList.get(0);

			// If no user is logged in the key resolves to "default", the lookup finds no
			// IDreamUser, and the method returns below.
			String unique = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
			List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao
					.queryBuilder()
					.where(IDreamUserDao.Properties.Unique.eq(unique))
					.list();
			if (iDreamUsers.isEmpty()){
				return;
			}
			IDreamUser iDreamUser = iDreamUsers.get(0);
			// With a chat screen attached, the database write below is skipped here; the broadcast
			// at the end is still sent.
			if (this.mainGUI != null){
				this.mainGUI.createReplayMsg(dataContent, typeu, userid);
			}else {
				// The row is keyed by the logged-in user's unique (loginId) and the sender's id
				// (unique); the from* fields hold the logged-in user's name and avatar, the to*
				// fields the friend's.
				TalkMessage receiveMessage = new TalkMessage();
				receiveMessage.setLoginId(iDreamUser.getUnique());
				receiveMessage.setUnique(userid);
				receiveMessage.setMessageType(typeu);
				receiveMessage.setContent(dataContent);
				receiveMessage.setMessageState(1);
				receiveMessage.setFromUserAvatar(iDreamUser.getUserHeadImageUrl());
				receiveMessage.setFromUserName(iDreamUser.getUserName());
				receiveMessage.setToUserAvatar(friends.getAvatar());
				receiveMessage.setToUserName(friends.getUsername());
				receiveMessage.setIsSend(false);
				receiveMessage.setTime(new Date());
				receiveMessage.setIsread(false);
				SleepDaoFactory.talkMessageDao.insert(receiveMessage);

				// friends.getUId() equals userid because the friend row was matched on it; the
				// lookup also filters by loginId, so each logged-in account keeps its own
				// conversation row.
				List<TalkList> talkLists = SleepDaoFactory.talkListDao
						.queryBuilder()
						.where(TalkListDao.Properties.Unique.eq(friends.getUId()))
						.where(TalkListDao.Properties.LoginId.eq(iDreamUser.getUnique()))
						.list();
				// The existing conversation is refreshed with the new last message and time;
				// otherwise one is created. Both are marked unread.
				if (talkLists.size() > 0 ){
					TalkList list = talkLists.get(0);
					list.setLoginId(iDreamUser.getUnique());
					list.setUnique(userid);
					list.setLastMessage(dataContent);
					list.setUptime(System.currentTimeMillis());
					list.setIsread(false);
					SleepDaoFactory.talkListDao.update(list);
				}else {
					TalkList list = new TalkList();
					list.setLoginId(iDreamUser.getUnique());
					list.setUnique(userid);
					list.setLastMessage(dataContent);
					list.setUptime(System.currentTimeMillis());
					list.setIsread(false);
					SleepDaoFactory.talkListDao.insert(list);
				}
			}
			// Sent on both the UI and the database path.
			notifyChang("com.brararen.RECEIVE_MESSAGE");
		}

	}

	public boolean isBackground(Context context) {
		// Reads a cached flag, returning false when it was never stored.
		boolean isBackground = CacheUtils.getBoolean(context, "IS_HOUTAI", false);
		return isBackground;
	}

	/**
	 * The intent carries only the action with no extras, so receivers must reload state from the
	 * database.
	 */
	private void notifyChang(String action){
		Intent intent = new Intent(action);
		SnailApplication.getContext().sendBroadcast(intent);
	}

	
	/**
	 * 设置聊天界面对象。
	 * 设置后收到的聊天消息直接交给该界面处理。
	 * 
	 * @param mainGUI ChatActivity类的对象
	 * @return 当前对象
	 */
	public ChatTransDataEventImpl setMainGUI(ChatActivity mainGUI)
	{
		// Returns this so the call can be chained; passing null sends later chat messages back to
		// the database path.
		this.mainGUI = mainGUI;
		return this;
	}

	@Override
	public void onErrorResponse(int errorCode, String errorMsg)
	{
		// Server errors are only logged; no state changes.
		Log.d(TAG, "【DEBUG_UI】收到服务端错误消息，errorCode=" + errorCode + ", errorMsg=" + errorMsg);
	}

	private void getData(){
		// The "default" fallback is turned into an empty user parameter below.
		final String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
		OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
		HashMap<String, Object> map = new HashMap<>();
		String user = "default".equals(userId) ? "" : userId;
		map.put("user",user);
		map.put("offset","100");
		try {
			// getRequestParams can throw UnsupportedEncodingException, which the outer catch only
			// prints, so no request is sent.
			String url = Httputil.baseurl1 + "/snail-sns/friends/apply/get/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
			Request request = new Request.Builder()
					.url(url)
					.get()
					.build();
			// enqueue runs the call asynchronously and invokes the callback on an OkHttp worker
			// thread, so the DAO writes below happen off the main thread.
			httpClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {

				}

				@Override
				public void onResponse(Response response) throws IOException {
					// The body can be read only once, so it is kept as a string before parsing.
					String Jsonresult = response.body().string();
					try {
						JSONObject jsonObject = new JSONObject(Jsonresult);
						String message = jsonObject.getString("message");
						// Nothing is written or broadcast unless the top-level message equals
						// "OK".
						if ("OK".equals(message)){
							JSONObject object = jsonObject.optJSONObject("result");
							JSONArray entities = object.optJSONArray("entities");
							if (entities.length() > 0){
								for (int i = 0; i < entities.length(); i++){
									JSONObject jsonObject1 = entities.getJSONObject(i);
									String unique = jsonObject1.optString("unique");
									String content = jsonObject1.optString("extra");
									String resultStatus = jsonObject1.optString("resultStatus");
									JSONObject userinfo = jsonObject1.optJSONObject("fUser");
									String Uid = userinfo.optString("uId");
									String Userunique = userinfo.optString("unique");
									String avatar = userinfo.optString("avatar");
									String name = userinfo.optString("name");
									String gender = userinfo.optString("gender");
									long birth = userinfo.optLong("birth");
									long updated = jsonObject1.optLong("updated");
									// Upsert keyed by the applicant's fUser uId: the first match
									// is overwritten with every field, otherwise a new row is
									// inserted.
									List<FriendReceive> friendReceives = SleepDaoFactory.friendReceiveDao.queryBuilder()
																			.where(FriendReceiveDao.Properties.UId.eq(Uid))
																			.list();
									if (friendReceives.size() > 0){
										FriendReceive friendReceive = friendReceives.get(0);
										friendReceive.setUnique(unique);
										friendReceive.setContent(content);
										friendReceive.setResultStatus(resultStatus);
										friendReceive.setUpdated(updated);
										friendReceive.setUserunique(Userunique);
										friendReceive.setUId(Uid);
										friendReceive.setAvatar(avatar);
										friendReceive.setName(name);
										friendReceive.setGender(gender);
										friendReceive.setBirth(birth);
										SleepDaoFactory.friendReceiveDao.update(friendReceive);
									}else {
										FriendReceive friendReceive = new FriendReceive();
										friendReceive.setUnique(unique);
										friendReceive.setContent(content);
										friendReceive.setResultStatus(resultStatus);
										friendReceive.setUpdated(updated);
										friendReceive.setUserunique(Userunique);
										friendReceive.setUId(Uid);
										friendReceive.setAvatar(avatar);
										friendReceive.setName(name);
										friendReceive.setGender(gender);
										friendReceive.setBirth(birth);
										SleepDaoFactory.friendReceiveDao.insert(friendReceive);
									}
								}
							}
							// Broadcast even when the entities array is empty.
							notifyChang("com.brararen.RECEIVE_MESSAGE");
						}
					} catch (JSONException e) {
						// A parse error is printed and skips the broadcast; rows already written
						// in the loop stay saved.
						e.printStackTrace();
					}
				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
