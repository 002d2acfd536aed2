/*
 * Shows the locally stored followed users (Friends rows ordered by creation time) and lets the
 * user send a care request to one of them. Tapping a row's button checks the membership record and
 * a cached flag, then opens either the limit dialog or a label picker. Confirming a label posts it
 * to the server from a background thread, and the OkHttp callback reports the outcome to the
 * handler as codes 1 to 4. Code 1 then sends a type-7 UDP notice to the friend whose id was stored
 * in Uid when the row was tapped, so Uid is state shared between the click and the later server
 * reply.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.SetTextUtil;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.Friends;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.db.dbhelper.FriendsDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.view.HeadImage;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCareListActivity extends Activity implements View.OnClickListener {

	private ImageView iv_back;

	private ListView lv_friend;

	/**
	 * Filled by getData; the adapter gets this same list reference, not a copy made here.
	 */
	private List<Friends> friendsList;

	/**
	 * 控件
	 */
	private TextView tv_wuhaoyou;
	private TextView add_woyou;
	/**
	 * UId of the friend whose care button was tapped last. It is written before the label dialog
	 * opens and read later by doSendMessage once the server answers OK, so a tap on another row in
	 * between changes who gets the notice.
	 */
	private String Uid;

	/**
	 * 条目的适配器
	 */
	private FriendListAdapter friendListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_care_list);
		// Views must be bound before setlistener and getData touch them, or those calls would hit
		// null fields.
		bindViews();
		setlistener();
		getData();

		SnailApplication.doLoginImpl();
	}


	private void setlistener() {
		iv_back.setOnClickListener(this);
		add_woyou.setOnClickListener(this);
	}

	/**
	 * 控件绑定
	 */
	private void bindViews() {
		iv_back = (ImageView) findViewById(R.id.iv_back);

		lv_friend = (ListView) findViewById(R.id.lv_friend);

		tv_wuhaoyou = (TextView) findViewById(R.id.tv_wuhaoyou);

		add_woyou = (TextView) findViewById(R.id.add_woyou);

		add_woyou.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

	}

	/**
	 * Reloads every Friends row, oldest Created first. A non-empty result hides the empty-state
	 * text and link and installs a new adapter; an empty result shows them and leaves the
	 * ListView's adapter as it was.
	 */
	public void getData() {
		//从数据库获取关注列表
		friendsList = SleepDaoFactory.friendsDao.queryBuilder()
				.orderAsc(FriendsDao.Properties.Created)
				.list();
		if (friendsList.size() > 0) {
			tv_wuhaoyou.setVisibility(View.GONE);
			add_woyou.setVisibility(View.GONE);
			friendListAdapter = new FriendListAdapter(friendsList);
			lv_friend.setAdapter(friendListAdapter);
		} else {
			tv_wuhaoyou.setVisibility(View.VISIBLE);
			add_woyou.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Posts a care application for the friend identified by toUni with label code biaoqian. The
	 * thread only builds and enqueues the request; OkHttp delivers the reply on its own thread, so
	 * results reach the UI through handler.
	 */
	private void gotoCare(final String toUni, final String biaoqian) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				String userId = CacheUtils.getString(MyCareListActivity.this, "LOGIN_USER", "default");
				OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
				String urlRequest = Httputil.baseurl1 + "/snail-sns/application/create";
				HashMap<String, Object> httpParams = new HashMap<>();
				// "default" is the fallback when no LOGIN_USER is cached; in that case an empty
				// user id is sent.
				if ("default".equals(userId)) {
					userId = "";
				}
				httpParams.put("user", userId);//是我
				httpParams.put("to", toUni);//是TA
				httpParams.put("type", "FOLK");//关爱类型
				httpParams.put("label", biaoqian);//标签 亲人, 朋友, 夫妻 等
				RequestBody formbody = null;
				try {
					formbody = Httputil.getRequestBody(SnailApplication.getContext(), httpParams);
					final Request request = new Request.Builder().url(urlRequest).post(formbody).build();
					httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
						// A network failure is reported through handler with code 4. Any reply
						// message other than the three below is ignored.
						@Override
						public void onFailure(Request request, IOException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(4);
						}

						@Override
						public void onResponse(Response response) throws IOException {
							// The reply is expected to be JSON with a "message" field. If it is
							// not valid JSON or has no such field, a JSONException is caught and
							// nothing is shown to the user.
							String Jsonresult = response.body().string();
							JSONObject object = null;
							try {
								object = new JSONObject(Jsonresult);
								String message = object.getString("message");
								if ("OK".equals(message)) {
									handler.sendEmptyMessage(1);
								} else if ("folk-num-limit".equals(message)) {
									handler.sendEmptyMessage(2);
								} else if ("folk-exists".equals(message)) {
									handler.sendEmptyMessage(3);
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
	 * Sends the fixed text as a type-7 message to Uid through LocalUDPDataSender. Result code 0
	 * counts as success, shows the success dialog and records the event through SensorsUtils; any
	 * other code is only logged.
	 */
	private void doSendMessage() {
		try {
			int type = 7;//消息类型
			String chatMessage = "添加关怀";//消息内容
			String toUserUID = Uid;//好友的ID
			new LocalUDPDataSender.SendCommonDataAsync(this, chatMessage, toUserUID, type) {
				@Override
				protected void onPostExecute(Integer code) {
					if (code == 0) {
						Log.d("数据发送成功。");
						showCareSuccess();
						//神策事件
						SensorsUtils.addCare(MyCareListActivity.this);
					} else
						Log.d("数据发送失败。错误码是：" + code + "！");
				}

			}.execute();
		} catch (RuntimeException e) {
			e.printStackTrace();
			Log.d("数据发送失败" + e.getMessage());
		}
	}

	/**
	 * Created along with the activity, so it handles messages on the main thread. Codes: 1 sends
	 * the notice, 2 shows the care-limit dialog, 3 and 4 show a toast. Any other code does nothing.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					doSendMessage();
					break;
				case 2:
					showHasCare();
					break;
				case 3:
					Toast.makeText(MyCareListActivity.this, "已经关爱了", Toast.LENGTH_SHORT).show();
					break;
				case 4:
					Toast.makeText(MyCareListActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	/**
	 * Full-screen success dialog. The content view is set only after show(), so the inflated
	 * layout replaces what AlertDialog installs when shown, and its size is the display's width
	 * and height. Both the confirm text and the point layout only dismiss.
	 */
	private void showCareSuccess() {
		final AlertDialog dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_care_sendsuccess, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
		dialog.setContentView(view, layoutParams);
		RelativeLayout point = (RelativeLayout) view.findViewById(R.id.point);
		TextView bt_true = (TextView) view.findViewById(R.id.bt_true);
		bt_true.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		point.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Full-screen dialog for the care limit, reached from server code 2 and from the client-side
	 * IS_HAS_CARE check. tv_become_huiyu opens SpecialServiceActivity without dismissing, so the
	 * dialog is still there when the user comes back.
	 */
	private void showHasCare() {
		final AlertDialog dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_has_care, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
		dialog.setContentView(view, layoutParams);
		RelativeLayout point = (RelativeLayout) view.findViewById(R.id.point);
		TextView tv_become_huiyu = (TextView) view.findViewById(R.id.tv_become_huiyu);
		point.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tv_become_huiyu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyCareListActivity.this, SpecialServiceActivity.class);
				startActivity(intent);
			}
		});
	}


	/**
	 * Binds one row per Friends entry; item ids are just positions.
	 */
	class FriendListAdapter extends BaseAdapter {
		List<Friends> friendsList;

		public FriendListAdapter(List<Friends> friendsList) {
			this.friendsList = friendsList;
		}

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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHeold viewHeold;
			// View holder pattern: a row is inflated and its views looked up once, then the holder
			// is kept in the tag and reused when the ListView recycles the row.
			if (convertView == null) {
				viewHeold = new ViewHeold();
				convertView = View.inflate(MyCareListActivity.this, R.layout.friend_adapter, null);
				viewHeold.ivUserIcon = (HeadImage) convertView.findViewById(R.id.iv_user_icon);
				viewHeold.ivUserHeadMember = (ImageView) convertView.findViewById(R.id.iv_user_head_member);
				viewHeold.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
				viewHeold.ivSex = (ImageView) convertView.findViewById(R.id.iv_sex);
				viewHeold.diquSheng = (TextView) convertView.findViewById(R.id.diqu_sheng);
				viewHeold.xingzuo = (TextView) convertView.findViewById(R.id.xingzuo);
				viewHeold.woniuId = (TextView) convertView.findViewById(R.id.woniu_id);
				viewHeold.wo_id = (LinearLayout) convertView.findViewById(R.id.wo_id);
				viewHeold.bt_add_care = (Button) convertView.findViewById(R.id.bt_add_care);
				convertView.setTag(viewHeold);
			} else {
				viewHeold = (ViewHeold) convertView.getTag();
			}
			final Friends friends = friendsList.get(position);
			// An empty or missing username falls back to the empty_name string.
			if (!StringUtils.isEmpty(friends.getUsername())) {
				viewHeold.tvUserName.setText(friends.getUsername());
			} else {
				viewHeold.tvUserName.setText(getResources().getString(R.string.empty_name));
			}

			// Every visibility is set on each bind so a recycled row never keeps state from the
			// friend it showed before.
			viewHeold.bt_add_care.setVisibility(View.VISIBLE);
			viewHeold.wo_id.setVisibility(View.GONE);
			// Gender must exactly equal "MALE" or "FEMALE"; any other value, null included, hides
			// the icon.
			if ("MALE".equals(friends.getGender())) {
				viewHeold.ivSex.setVisibility(View.VISIBLE);
				viewHeold.ivSex.setImageResource(R.drawable.wdhy_boy_icon);
			} else if ("FEMALE".equals(friends.getGender())) {
				viewHeold.ivSex.setVisibility(View.VISIBLE);
				viewHeold.ivSex.setImageResource(R.drawable.wdhy_girl_icon);
			} else {
				viewHeold.ivSex.setVisibility(View.GONE);
			}
			//设置星座
			if (friends.getBirth()!=null&&friends.getBirth()!=0) {
				viewHeold.xingzuo.setVisibility(View.VISIBLE);
				String stringxingzuo = SetTextUtil.getConstellation(friends.getBirth());
				viewHeold.xingzuo.setText(stringxingzuo);
			}else {
				viewHeold.xingzuo.setVisibility(View.VISIBLE);
				viewHeold.xingzuo.setText(R.string.woniu_xingzuo);
			}



			// isVip is a boxed value, so it is null-checked before comparing with 1. INVISIBLE
			// keeps the badge's space in the layout.
			if (friends.getIsVip() != null && friends.getIsVip() == 1) {
				viewHeold.ivUserHeadMember.setVisibility(View.VISIBLE);
			} else {
				viewHeold.ivUserHeadMember.setVisibility(View.INVISIBLE);
			}
			// Glide shows the head drawable if loading fails; an empty avatar sets it directly
			// without a load.
			if (!StringUtils.isEmpty(friends.getAvatar())) {
				Glide.with(MyCareListActivity.this)
						.load(friends.getAvatar())
						.error(R.drawable.head)
						.into(viewHeold.ivUserIcon);
			} else {
				viewHeold.ivUserIcon.setImageResource(R.drawable.head);
			}
			viewHeold.diquSheng.setText(friends.getRegion());
			viewHeold.woniuId.setText(friends.getUId());

			// A new listener is set on each bind so it captures this position's friend.
			viewHeold.bt_add_care.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Looks up the membership record of the logged-in user and uses only the first
					// match. A current (not expired) member goes straight to the label picker.
					// With no record, or an expired one, the cached IS_HAS_CARE flag decides: true
					// shows the limit dialog, false opens the picker.
					String userID = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
					List<UserMemer> userMemers = SleepDaoFactory.userMemerDao.queryBuilder()
							.where(UserMemerDao.Properties.UserId.eq(userID))
							.list();
					if (userMemers.size() > 0) {
						UserMemer userMemer = userMemers.get(0);
						Boolean expired = userMemer.getExpired();
						if (expired) {
							boolean isHasCare = CacheUtils.getBoolean(MyCareListActivity.this, "IS_HAS_CARE", false);
							if (isHasCare) {
								showHasCare();
							} else {
								// Uid is set before the picker opens because doSendMessage reads
								// it only after the server confirms.
								Uid = friends.getUId();
								showCareBiaoqian(friends);
							}

						} else {
							Uid = friends.getUId();
							showCareBiaoqian(friends);
						}
					} else {
						boolean isHasCare = CacheUtils.getBoolean(MyCareListActivity.this, "IS_HAS_CARE", false);
						if (isHasCare) {
							showHasCare();
						} else {
							Uid = friends.getUId();
							showCareBiaoqian(friends);
						}
					}

				}
			});


			return convertView;
		}

		/**
		 * Caches one row's views so getView skips repeated findViewById calls.
		 */
		class ViewHeold {
			private HeadImage ivUserIcon;
			private ImageView ivUserHeadMember;
			private TextView tvUserName;
			private ImageView ivSex;
			private TextView diquSheng;
			private TextView xingzuo;
			private TextView woniuId;
			private LinearLayout wo_id;
			private Button bt_add_care;
		}
	}

	/**
	 * Full-screen label picker for one friend. Eight checkboxes act as a single choice, and the
	 * confirm button sends the chosen code together with the friend's unique value.
	 */
	private void showCareBiaoqian(final Friends friends) {
		final AlertDialog dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_care_biaoqian, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
		dialog.setContentView(view, layoutParams);//使dialog全满屏
		RelativeLayout point = (RelativeLayout) view.findViewById(R.id.point);

		ImageView iv_tatil = (ImageView) view.findViewById(R.id.iv_tatil);
		final CheckBox biaoqian_father = (CheckBox) view.findViewById(R.id.biaoqian_father);
		final CheckBox biaoqian_mother = (CheckBox) view.findViewById(R.id.biaoqian_mother);
		final CheckBox biaoqian_qinren = (CheckBox) view.findViewById(R.id.biaoqian_qinren);
		final CheckBox biaoqian_laogong = (CheckBox) view.findViewById(R.id.biaoqian_laogong);
		final CheckBox biaoqian_laopo = (CheckBox) view.findViewById(R.id.biaoqian_laopo);
		final CheckBox biaoqian_friend = (CheckBox) view.findViewById(R.id.biaoqian_friend);
		final CheckBox biaoqian_son = (CheckBox) view.findViewById(R.id.biaoqian_son);
		final CheckBox biaoqian_daughter = (CheckBox) view.findViewById(R.id.biaoqian_daughter);
		TextView bt_true = (TextView) view.findViewById(R.id.bt_true);

		//语言适配
		String language = CacheUtils.getString(this, "LANGUAGE", "zh");
		// "zh" and "en" must match exactly, while the later cases use contains, so "zh_TW" reaches
		// its own branch. An unmatched language leaves the layout's default title image.
		if (language.equals("zh")) {
			iv_tatil.setImageResource(R.drawable.wdga_xzbq_z);
		} else if (language.equals("en")) {
			iv_tatil.setImageResource(R.drawable.wdga_xzbq_e);
		} else if (language.contains("zh_TW")) {
			iv_tatil.setImageResource(R.drawable.wdga_xzbq_f);
		} else if (language.contains("ja")) {
			iv_tatil.setImageResource(R.drawable.wdga_xzbq_j);
		} else if (language.contains("ko")) {
			iv_tatil.setImageResource(R.drawable.wdga_xzbq_k);
		}

		// A one-element array lets the anonymous listeners change the chosen code. "F" is sent if
		// the user confirms without tapping any box.
		final String[] biaoqian = { "F"};
		// Each listener checks its own box and unchecks the other seven, so tapping an already
		// checked box leaves it checked. Codes by box: father F, mother M, qinren FA, laogong H,
		// laopo W, friend FR, son S, daughter D.
		biaoqian_father.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				biaoqian_father.setChecked(true);
				biaoqian_mother.setChecked(false);
				biaoqian_qinren.setChecked(false);
				biaoqian_laogong.setChecked(false);
				biaoqian_laopo.setChecked(false);
				biaoqian_friend.setChecked(false);
				biaoqian_son.setChecked(false);
				biaoqian_daughter.setChecked(false);
				biaoqian[0] = "F";
			}
		});
		biaoqian_mother.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				biaoqian_father.setChecked(false);
				biaoqian_mother.setChecked(true);
				biaoqian_qinren.setChecked(false);
				biaoqian_laogong.setChecked(false);
				biaoqian_laopo.setChecked(false);
				biaoqian_friend.setChecked(false);
				biaoqian_son.setChecked(false);
				biaoqian_daughter.setChecked(false);
				biaoqian[0] = "M";
			}
		});
		biaoqian_qinren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				biaoqian_father.setChecked(false);
				biaoqian_mother.setChecked(false);
				biaoqian_qinren.setChecked(true);
				biaoqian_laogong.setChecked(false);
				biaoqian_laopo.setChecked(false);
				biaoqian_friend.setChecked(false);
				biaoqian_son.setChecked(false);
				biaoqian_daughter.setChecked(false);
				biaoqian[0] = "FA";
			}
		});
		biaoqian_laogong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				biaoqian_father.setChecked(false);
				biaoqian_mother.setChecked(false);
				biaoqian_qinren.setChecked(false);
				biaoqian_laogong.setChecked(true);
				biaoqian_laopo.setChecked(false);
				biaoqian_friend.setChecked(false);
				biaoqian_son.setChecked(false);
				biaoqian_daughter.setChecked(false);
				biaoqian[0] = "H";
			}
		});
		biaoqian_laopo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				biaoqian_father.setChecked(false);
				biaoqian_mother.setChecked(false);
				biaoqian_qinren.setChecked(false);
				biaoqian_laogong.setChecked(false);
				biaoqian_laopo.setChecked(true);
				biaoqian_friend.setChecked(false);
				biaoqian_son.setChecked(false);
				biaoqian_daughter.setChecked(false);
				biaoqian[0] = "W";
			}
		});
		biaoqian_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				biaoqian_father.setChecked(false);
				biaoqian_mother.setChecked(false);
				biaoqian_qinren.setChecked(false);
				biaoqian_laogong.setChecked(false);
				biaoqian_laopo.setChecked(false);
				biaoqian_friend.setChecked(true);
				biaoqian_son.setChecked(false);
				biaoqian_daughter.setChecked(false);
				biaoqian[0] = "FR";
			}
		});
		biaoqian_son.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				biaoqian_father.setChecked(false);
				biaoqian_mother.setChecked(false);
				biaoqian_qinren.setChecked(false);
				biaoqian_laogong.setChecked(false);
				biaoqian_laopo.setChecked(false);
				biaoqian_friend.setChecked(false);
				biaoqian_son.setChecked(true);
				biaoqian_daughter.setChecked(false);
				biaoqian[0] = "S";
			}
		});
		biaoqian_daughter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				biaoqian_father.setChecked(false);
				biaoqian_mother.setChecked(false);
				biaoqian_qinren.setChecked(false);
				biaoqian_laogong.setChecked(false);
				biaoqian_laopo.setChecked(false);
				biaoqian_friend.setChecked(false);
				biaoqian_son.setChecked(false);
				biaoqian_daughter.setChecked(true);
				biaoqian[0] = "D";
			}
		});

		// Sends getUnique, not getUId, as the target and dismisses at once; the outcome arrives
		// later through handler.
		bt_true.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoCare(friends.getUnique(), biaoqian[0]);
				dialog.dismiss();
			}
		});
		// Closes the picker without sending anything.
		point.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}


	/**
	 * The back icon finishes the activity, and the add link opens AddFriendsActivity. getData runs
	 * only in onCreate, so the list is not reloaded when the user returns here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.add_woyou:
				Intent intent = new Intent(this, AddFriendsActivity.class);
				startActivity(intent);
				break;
		}
	}
}
