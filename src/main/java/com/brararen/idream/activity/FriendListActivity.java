/*
 * Shows the signed-in user's friend list. When the device is online, a background thread fetches
 * the friends list from the server and rebuilds the local friends table. A second request then
 * flags followed users with iscare. A main-thread Handler re-reads the table, newest updated
 * first, and shows either the list or the empty-state text. When offline, the cached table is read
 * and shown directly. The friendsList field is shared by the adapter, the handler, onResume and
 * item clicks, and each of them replaces or reads it.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.SetTextUtil;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.Friends;
import com.brararen.idream.data.db.dbhelper.FriendsDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.view.HeadImage;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendListActivity extends Activity implements View.OnClickListener {

	private ImageView iv_back;
	private ListView lv_friend;
	/**
	 * Empty-state text, shown whenever no friend rows are available.
	 */
	private TextView tv_wuhaoyou;
	private ImageView iv_app_addfriends;
	/**
	 * Rows read from the local friends table, ordered by updated descending; the adapter and the
	 * item-click listener index into it by position.
	 */
	private List<Friends> friendsList;
	/**
	 * Stays null until a non-empty list is first shown, which is why onResume checks it before
	 * refreshing.
	 */
	private FriendListAdapter friendListAdapter;

	/**
	 * bindViews must run before setlistener, because the listeners are attached to the views it
	 * looks up; getData runs last and may fill the list asynchronously.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_list);
		bindViews();
		setlistener();
		getData();
	}

	/**
	 * A tapped row's position indexes friendsList, and that friend's UId is passed under the "KEY"
	 * extra to MyFriendInfoActivity.
	 */
	private void setlistener() {
		iv_back.setOnClickListener(this);
		iv_app_addfriends.setOnClickListener(this);
		lv_friend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Friends friends = friendsList.get(position);
				Intent intent2 = new Intent(FriendListActivity.this, MyFriendInfoActivity.class);
				intent2.putExtra("KEY", friends.getUId());
				startActivity(intent2);
			}
		});
	}

	private void bindViews() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		lv_friend = (ListView) findViewById(R.id.lv_friend);
		tv_wuhaoyou = (TextView) findViewById(R.id.tv_wuhaoyou);
		iv_app_addfriends = (ImageView) findViewById(R.id.iv_app_addfriends);
	}

	/**
	 * Online, the list appears later through the handler; offline, a toast is shown and the cached
	 * rows are displayed right away on this thread.
	 */
	public void getData() {
		if (NetUtils.isNetworkConnected(this)) {
			UpdataFriendList();

		} else {
			Toast.makeText(this, getResources().getString(R.string.jiancha_net), Toast.LENGTH_SHORT).show();
			friendsList = SleepDaoFactory.friendsDao.queryBuilder().orderDesc(FriendsDao.Properties.Updated).list();
			// With no cached rows the adapter is never created, so a later onResume does not
			// refresh anything.
			if (friendsList.size() > 0) {
				tv_wuhaoyou.setVisibility(View.GONE);
				friendListAdapter = new FriendListAdapter();
				lv_friend.setAdapter(friendListAdapter);
			} else {
				tv_wuhaoyou.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Re-reads the table on returning to this screen, for example from MyFriendInfoActivity or
	 * AddFriendsActivity, so local changes show up.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (friendListAdapter != null) {
			friendListAdapter.notifydata();
		}
	}


	/**
	 * Runs on a new thread, and the enqueued request then runs its callbacks on OkHttp's own
	 * threads, so every UI change goes through the handler.
	 */
	private void UpdataFriendList() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String userId = CacheUtils.getString(FriendListActivity.this, "LOGIN_USER", "default");
				OkHttpClient client = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
				client.setConnectTimeout(3, TimeUnit.SECONDS);
				client.setReadTimeout(3, TimeUnit.SECONDS);
				client.setWriteTimeout(3, TimeUnit.SECONDS);
				HashMap<String, Object> map = new HashMap<String, Object>();
				// "default" is the fallback when LOGIN_USER is not cached, and in that case an
				// empty user id is sent instead.
				if ("default".equals(userId)) {
					userId = "";
				}
				map.put("user", userId);
				map.put("offset", "200");
				try {
					// The URL is the base address, then the path, then the query string built from
					// map; if the encoding exception at the catch below is thrown, no message is
					// sent and the screen stays as it is.
					String url = Httputil.baseurl1 + "/snail-sns/friends/get/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
					Request request = new Request.Builder().url(url).get()
							.build();
					client.newCall(request).enqueue(new Callback() {
						@Override
						public void onFailure(Request request, IOException e) {
							// On a network failure, message 1 shows whatever rows are already
							// cached.
							handler.sendEmptyMessage(1);
						}

						@Override
						public void onResponse(Response response) throws IOException {
							String Jsonresult = response.body().string();
							try {
								JSONObject jsonObject = new JSONObject(Jsonresult);
								String message = jsonObject.optString("message");
								// Only a "OK" message continues; any other message sends nothing,
								// so the view keeps its current state.
								if ("OK".equals(message)) {
									// The table is cleared before the loop, so after a successful
									// parse it holds exactly the server's entries. If entities is
									// empty, the table is left empty and message 2 shows the empty
									// state.
									SleepDaoFactory.friendsDao.deleteAll();
									JSONObject result = jsonObject.optJSONObject("result");
									JSONArray entities = result.optJSONArray("entities");
									if (entities.length() > 0) {
										for (int i = 0; i < entities.length(); i++) {
											JSONObject jsonObject1 = entities.getJSONObject(i);
											String remarkName = jsonObject1.optString("remarkName");
											long updated = jsonObject1.optLong("updated");
											long created = jsonObject1.optLong("created");
											int status = jsonObject1.optInt("status");
											JSONObject userinfo = jsonObject1.optJSONObject("fUser");
											String unique = userinfo.optString("unique");
											String Uid = userinfo.optString("uId");
											String avatar = userinfo.optString("avatar");
											String name = userinfo.optString("name");
											String gender = userinfo.optString("gender");
											long birth = userinfo.optLong("birth");
											String region = userinfo.optString("region");
											// Every entity from this endpoint is stored as a
											// friend, so the flag is set to 1 unconditionally.
											int isFriend = 1;
											int isVip = userinfo.optInt("isVip");
											int level = userinfo.optInt("level");
											friendsList = SleepDaoFactory.friendsDao.queryBuilder().orderDesc(FriendsDao.Properties.Updated).list();
											List<Friends> friendses = SleepDaoFactory.friendsDao.queryBuilder().
													where(FriendsDao.Properties.Unique.eq(unique)).list();
											// Because the table was just cleared, a match is found
											// only when the same unique appears earlier in this
											// response. For entries A, B, A, the third entry
											// overwrites the row inserted for the first.
											if (friendses.size() > 0) {
												Friends friends = friendses.get(0);
												friends.setRemarkName(remarkName);
												friends.setCreated(created);
												friends.setStatus(status);
												friends.setUpdated(updated);
												friends.setUId(Uid);
												friends.setUnique(unique);
												friends.setAvatar(avatar);
												friends.setUsername(name);
												friends.setGender(gender);
												friends.setBirth(birth);
												friends.setRegion(region);
												friends.setIsFriend(isFriend);
												friends.setIsVip(isVip);
												friends.setLevel(level);
												SleepDaoFactory.friendsDao.update(friends);
											} else {
												Friends friends = new Friends();
												friends.setRemarkName(remarkName);
												friends.setCreated(created);
												friends.setStatus(status);
												friends.setUpdated(updated);
												friends.setUId(Uid);
												friends.setUnique(unique);
												friends.setAvatar(avatar);
												friends.setUsername(name);
												friends.setGender(gender);
												friends.setBirth(birth);
												friends.setRegion(region);
												friends.setIsFriend(isFriend);
												friends.setIsVip(isVip);
												friends.setLevel(level);
												SleepDaoFactory.friendsDao.insert(friends);
											}
										}
										// The follow list is fetched on its own thread, and
										// message 1 is sent without waiting for it, so rows may be
										// shown before their iscare flags are written.
										getdata();
										handler.sendEmptyMessage(1);
									} else {
										handler.sendEmptyMessage(2);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								// A parse error still shows the table, which may be partly rebuilt
								// if it fails after the deleteAll.
								handler.sendEmptyMessage(1);
							}
						}
					});
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs there.
	 * Message 1 reloads and shows the rows, and message 2 forces the empty state.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					friendsList = SleepDaoFactory.friendsDao.queryBuilder().
							orderDesc(FriendsDao.Properties.Updated).list();
					if (friendsList.size() > 0) {
						tv_wuhaoyou.setVisibility(View.GONE);
						lv_friend.setVisibility(View.VISIBLE);
						// A new adapter is set each time instead of notifying the existing one,
						// and it replaces the field that onResume uses.
						friendListAdapter = new FriendListAdapter();
						lv_friend.setAdapter(friendListAdapter);
					} else {
						tv_wuhaoyou.setVisibility(View.VISIBLE);
						lv_friend.setVisibility(View.GONE);
					}
					break;
				case 2:
					tv_wuhaoyou.setVisibility(View.VISIBLE);
					lv_friend.setVisibility(View.GONE);
					break;
			}
		}
	};

	/**
	 * Fetches the followed users (offset "-1") and marks each matching local friend with iscare
	 * true. It also sets IS_HAS_CARE when any entities come back. Failures are silent, and nothing
	 * here refreshes the UI.
	 */
	private void getdata() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String userId = CacheUtils.getString(FriendListActivity.this, "LOGIN_USER", "default");
				OkHttpClient client = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
				HashMap<String, Object> map = new HashMap<String, Object>();
				if ("default".equals(userId)) {
					userId = "";
				}
				map.put("user", userId);
				map.put("offset", "-1");
				try {
					String url = Httputil.baseurl1 + "/snail-sns/folk/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
					Request request = new Request.Builder().url(url).get()
							.build();
					client.newCall(request).enqueue(new Callback() {
						@Override
						public void onFailure(Request request, IOException e) {

						}

						@Override
						public void onResponse(Response response) throws IOException {
							String Jsonresult = response.body().string();
							try {
								JSONObject jsonObject = new JSONObject(Jsonresult);
								// Unlike optString, getString throws when "message" is missing,
								// which is caught below.
								String message = jsonObject.getString("message");
								if ("OK".equals(message)) {
									JSONObject result = jsonObject.optJSONObject("result");
									JSONArray entities = result.optJSONArray("entities");
									if (entities.length() > 0) {
										CacheUtils.putBoolean(FriendListActivity.this, "IS_HAS_CARE", true);
										// mark each followed user stored locally as cared for
										for (int i = 0; i < entities.length(); i++) {
											JSONObject jsonObject1 = entities.getJSONObject(i);
											// Followed users are matched to stored friends by
											// comparing the entity's "folk" value with Unique;
											// users not in the local table are skipped.
											List<Friends> friendses = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.Unique.eq(jsonObject1.optString("folk"))).list();
											if (friendses.size() > 0) {
												Friends friends = friendses.get(0);
												friends.setIscare(true);
												SleepDaoFactory.friendsDao.update(friends);
											}
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Dispatches by view id: back closes the screen, and the add icon opens AddFriendsActivity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_app_addfriends:
				Intent intent = new Intent(this, AddFriendsActivity.class);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Reads the activity's friendsList field directly, so the count and rows follow whichever list
	 * the field holds when the ListView asks.
	 */
	class FriendListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return friendsList.size();
		}

		@Override
		public Object getItem(int position) {
			return friendsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id, since rows carry no stable id here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHeold viewHeold;
			if (convertView == null) {
				viewHeold = new ViewHeold();
				convertView = View.inflate(FriendListActivity.this, R.layout.friend_adapter, null);
				viewHeold.ivUserIcon = (HeadImage) convertView.findViewById(R.id.iv_user_icon);
				viewHeold.ivUserHeadMember = (ImageView) convertView.findViewById(R.id.iv_user_head_member);
				viewHeold.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
				viewHeold.ivSex = (ImageView) convertView.findViewById(R.id.iv_sex);
				viewHeold.diquSheng = (TextView) convertView.findViewById(R.id.diqu_sheng);
				viewHeold.xingzuo = (TextView) convertView.findViewById(R.id.xingzuo);
				viewHeold.woniuId = (TextView) convertView.findViewById(R.id.woniu_id);
				convertView.setTag(viewHeold);
			} else {
				viewHeold = (ViewHeold) convertView.getTag();
			}
			Friends friends = friendsList.get(position);
			// The display name uses the remark name first, then the username, then a placeholder
			// string.
			if (!StringUtils.isEmpty(friends.getRemarkName())) {
				viewHeold.tvUserName.setText(friends.getRemarkName());
			} else if (!StringUtils.isEmpty(friends.getUsername())) {
				viewHeold.tvUserName.setText(friends.getUsername());
			} else {
				viewHeold.tvUserName.setText(FriendListActivity.this.getResources().getString(R.string.empty_name));
			}
			// Only the exact strings "MALE" and "FEMALE" show an icon; any other value, including
			// null, hides it.
			if ("MALE".equals(friends.getGender())) {
				viewHeold.ivSex.setVisibility(View.VISIBLE);
				viewHeold.ivSex.setImageResource(R.drawable.wdhy_boy_icon);
			} else if ("FEMALE".equals(friends.getGender())) {
				viewHeold.ivSex.setVisibility(View.VISIBLE);
				viewHeold.ivSex.setImageResource(R.drawable.wdhy_girl_icon);
			} else {
				viewHeold.ivSex.setVisibility(View.GONE);
			}
			// A birth of 0, which optLong yields when the field is absent, hides this text;
			// otherwise it is filled from SetTextUtil.getConstellation.
			if (friends.getBirth() != 0) {
				viewHeold.xingzuo.setVisibility(View.VISIBLE);
				String stringxingzuo = SetTextUtil.getConstellation(friends.getBirth());
				viewHeold.xingzuo.setText(stringxingzuo);
			} else {
				viewHeold.xingzuo.setVisibility(View.GONE);
			}
			// The badge is hidden only when isVip is exactly 0, so null or any non-zero value
			// shows it; INVISIBLE keeps the badge's space in the layout.
			if (friends.getIsVip() != null && friends.getIsVip() == 0) {
				viewHeold.ivUserHeadMember.setVisibility(View.INVISIBLE);
			} else {
				viewHeold.ivUserHeadMember.setVisibility(View.VISIBLE);
			}
			// Glide falls back to R.drawable.head if loading fails, and an empty avatar uses that
			// same drawable directly.
			if (!StringUtils.isEmpty(friends.getAvatar())) {
				Glide.with(FriendListActivity.this).load(friends.getAvatar()).error(R.drawable.head).into(viewHeold.ivUserIcon);
			} else {
				viewHeold.ivUserIcon.setImageDrawable(FriendListActivity.this.getResources().getDrawable(R.drawable.head));
			}
			// An empty or null region shows a fixed placeholder string.
			if (friends.getRegion() != null && !StringUtils.isEmpty(friends.getRegion())) {
				viewHeold.diquSheng.setText(friends.getRegion());
			} else {
				viewHeold.diquSheng.setText(FriendListActivity.this.getResources().getString(R.string.woniu_xingqiu));
			}
			viewHeold.woniuId.setText(friends.getUId());
			return convertView;
		}

		/**
		 * Re-reads the table into the activity's field in the same order as the other loads, then
		 * redraws the rows.
		 */
		private void notifydata() {
			friendsList = SleepDaoFactory.friendsDao.queryBuilder().
					orderDesc(FriendsDao.Properties.Updated).list();
			this.notifyDataSetChanged();
		}

		/**
		 * Caches a row's child views so getView avoids repeating findViewById on recycled rows.
		 */
		class ViewHeold {
			private HeadImage ivUserIcon;
			private ImageView ivUserHeadMember;
			private TextView tvUserName;
			private ImageView ivSex;
			private TextView diquSheng;
			private TextView xingzuo;
			private TextView woniuId;
		}
	}
}
