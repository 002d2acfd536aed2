/*
 * Changes the account's bound phone number to a new number, after an SMS code sent to that number
 * is verified. For country code 86, codes are sent and checked through SMSUtil against the app's
 * server, and a reply other than "OK" falls back to SMSSDK. Other country codes request codes from
 * SMSSDK directly. Every callback reports to the Handler by message code: 0 code sent, 1 code
 * verified, 2 error, 3 phone already used, 4 done. Message 1 runs ChangePhone, which posts the
 * change to the server, updates the local user row on "OK" and closes the screen.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.RemindTimeUtils;
import com.brararen.idream.Myutils.SMSUtil;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeBindPhoneActivity2 extends Activity implements View.OnClickListener {
	String TAG=ChangeBindPhoneActivity2.class.getSimpleName();
	boolean DEBUG= SnailApplication.DEBUG;
	private EditText edit_set_securitycode;
	private ImageView iv_back;
	private Button bt_get_securitycode;
	private Button btn_true;
	String phonenumber;
	/**
	 * Countdown on the get-code button: 120000 ms total with a 1000 ms tick. It starts when the
	 * screen opens and restarts on each resend.
	 */
	RemindTimeUtils times;
	private TextView phone_number;
	private TextView phone_code;
	SVProgressHUD svProgressHUD;
	/**
	 * Receives SMSSDK results for both the fallback send and the fallback verify, so both paths
	 * end in the same Handler messages.
	 */
	EventHandler smsEventHandler = new EventHandler() {
		public void afterEvent(int event, int result, Object data) {
			Log.e(TAG, "afterEvent---result:" + result);
			// Only -1 counts as success. Event 3 (code submitted) becomes message 1, which starts
			// the phone change, and event 2 (code requested) becomes message 0. Any other result
			// treats data as a Throwable and posts message 2.
			if (result == -1) {
				// 回调完成
				if (event == 3) {
					// submit verification code
					handler.sendEmptyMessage(1);
				} else if (event == 2) {
					// get verification code
					handler.sendEmptyMessage(0);
				}
			} else {
				( (Throwable) data).printStackTrace();
				Log.e(TAG, "错误信息: " + data);
				handler.sendEmptyMessage(2);
			}
		}
	};
	/**
	 * Handles the server's send-code reply. A network failure only shows the error message, with
	 * no SMSSDK fallback, while a non-"OK" message, a JSON error or a non-success HTTP status all
	 * retry the send through SMSSDK.
	 */
	private Callback smscallback = new Callback() {
		@Override
		public void onFailure(Request request, IOException e) {
			handler.sendEmptyMessage(2);
		}

		@Override
		public void onResponse(Response response) throws IOException {
			if (response.isSuccessful()) {
				String result = response.body().string();
				try {
					JSONObject jsonObject = new JSONObject(result);
					String reString = jsonObject.getString("message");
					if ("OK".equals(reString)) {
						handler.sendEmptyMessage(0);
						SensorsUtils.getSmsinfo(ChangeBindPhoneActivity2.this,"SENDCODE","SUCCESS");
					} else {
						String country_code = CacheUtils.getString(ChangeBindPhoneActivity2.this, "COUNTRY_CODE", "86");
						SMSSDK.getVerificationCode(country_code, phonenumber);
						// Only these three server messages are recorded under their own label;
						// other non-"OK" messages fall back without being recorded.
						if("send-code-failure".equals(reString)){
							SensorsUtils.getSmsinfo(ChangeBindPhoneActivity2.this,"SENDCODE","send-code-failure");
						}else if("phone-error".equals(reString)){
							SensorsUtils.getSmsinfo(ChangeBindPhoneActivity2.this,"SENDCODE","phone-error");
						}else if("send-too-quick".equals(reString)){
							SensorsUtils.getSmsinfo(ChangeBindPhoneActivity2.this,"SENDCODE","send-too-quick");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					String country_code = CacheUtils.getString(ChangeBindPhoneActivity2.this, "COUNTRY_CODE", "86");
					SMSSDK.getVerificationCode(country_code, phonenumber);
					SensorsUtils.getSmsinfo(ChangeBindPhoneActivity2.this,"SENDCODE","FAIL");
				}
			} else {
				// The body is closed unread here so the response is released.
				response.body().close();
				String country_code = CacheUtils.getString(ChangeBindPhoneActivity2.this, "COUNTRY_CODE", "86");
				SMSSDK.getVerificationCode(country_code, phonenumber);
				SensorsUtils.getSmsinfo(ChangeBindPhoneActivity2.this,"SENDCODE","FAIL");
			}
		}
	};
	/**
	 * Handles the server's verify reply. Anything but "OK", including a network failure, resubmits
	 * the typed code to SMSSDK, whose event handler then posts message 1 or 2.
	 */
	private Callback checksmscallback = new Callback() {
		@Override
		public void onFailure(Request request, IOException e) {
			String country_code = CacheUtils.getString(ChangeBindPhoneActivity2.this, "COUNTRY_CODE", "86");
			SMSSDK.submitVerificationCode(country_code, phonenumber, edit_set_securitycode.getText().toString());
			SensorsUtils.getSmsinfo(ChangeBindPhoneActivity2.this,"VERIFYCODE","FAIL");
		}

		@Override
		public void onResponse(Response response) throws IOException {
			if (response.isSuccessful()) {
				String result = response.body().string();
				try {
					JSONObject jsonObject = new JSONObject(result);
					String reString = jsonObject.getString("message");
					if ("OK".equals(reString)) {
						handler.sendEmptyMessage(1);
						SensorsUtils.getSmsinfo(ChangeBindPhoneActivity2.this,"VERIFYCODE","SUCCESS");
					} else {
						String country_code = CacheUtils.getString(ChangeBindPhoneActivity2.this, "COUNTRY_CODE", "86");
						SMSSDK.submitVerificationCode(country_code, phonenumber, edit_set_securitycode.getText().toString());
						SensorsUtils.getSmsinfo(ChangeBindPhoneActivity2.this,"VERIFYCODE","FAIL");
					}
				} catch (Exception e) {
					e.printStackTrace();
					String country_code = CacheUtils.getString(ChangeBindPhoneActivity2.this, "COUNTRY_CODE", "86");
					SMSSDK.submitVerificationCode(country_code, phonenumber, edit_set_securitycode.getText().toString());
					SensorsUtils.getSmsinfo(ChangeBindPhoneActivity2.this,"VERIFYCODE","FAIL");
				}
			} else {
				response.body().close();
				String country_code = CacheUtils.getString(ChangeBindPhoneActivity2.this, "COUNTRY_CODE", "86");
				SMSSDK.submitVerificationCode(country_code, phonenumber, edit_set_securitycode.getText().toString());
				SensorsUtils.getSmsinfo(ChangeBindPhoneActivity2.this,"VERIFYCODE","FAIL");
			}



		}
	};
	/**
	 * Runs the UI reaction for each message code posted by the callbacks.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// Message 0 shows an info HUD, while messages 2 and 3 use the error style
					// through showToast.
					svProgressHUD.showInfoWithStatus(getResources().getString(R.string.send_yanzhengma));
					break;
				case 1:
					ChangePhone();
					break;
				case 2:
					showToast(getResources().getString(R.string.yanzhengma_errer));
					break;
				case 3:
					showToast(getResources().getString(R.string.phone_cunzai));

					break;
				case 4:
					finish();
					break;
			}
		}
	};

	/**
	 * The database query and request building run on a new worker thread, and results come back
	 * only through handler messages.
	 */
	private void ChangePhone() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String country_code = CacheUtils.getString(ChangeBindPhoneActivity2.this, "COUNTRY_CODE", "86");
				// "default" marks a missing login and is sent to the server as an empty user.
				String userid = CacheUtils.getString(ChangeBindPhoneActivity2.this, "LOGIN_USER", "default");
				List<IDreamUser> storedUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(userid)).list();
				// The old phone comes from the first row matching the user. It is sent as empty
				// when there is no row.
				IDreamUser iDreamUser = storedUsers.isEmpty() ? null : storedUsers.get(0);
				OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
				String url = Httputil.baseurl + "/snail/v1/user/phone/change";
				HashMap<String, Object> map = new HashMap<>();
				if ("default".equals(userid)) {
					userid = "";
				}
				map.put("user", userid);
				map.put("phone", iDreamUser != null ? iDreamUser.getBindPhone() : "");
				map.put("countryCode", country_code);
				map.put("newPhone", phonenumber);
				// The same cached country code is sent as both the old and the new country code.
				map.put("newCountryCode", country_code);
				try {
					RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
					Request request = new Request.Builder().url(url).post(formbody).build();
					httpClient.newCall(request).enqueue(new Callback() {
						@Override
						public void onFailure(Request request, IOException e) {
							handler.sendEmptyMessage(2);
						}

						@Override
						public void onResponse(Response response) throws IOException {
							String JSONstring = response.body().string();
							try {
								JSONObject jsonObject = new JSONObject(JSONstring);
								String result = jsonObject.getString("message");
								// The user row is looked up again when the reply arrives rather
								// than reusing the row read before the request.
								String unique = CacheUtils.getString(ChangeBindPhoneActivity2.this, "LOGIN_USER", "default");
								List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.
										queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
								// "OK" updates the local row and finishes the screen (message 4).
								// "phone-exists" posts 3, and any other message posts 2.
								switch (result){
									case "OK":
										// With no local row, a server-side success still finishes
										// the screen without a local update.
										if (iDreamUsers.size() > 0) {
											IDreamUser iDreamUser = iDreamUsers.get(0);
											iDreamUser.setBindPhone(phonenumber);
											iDreamUser.setIsBindPhone(true);
											SleepDaoFactory.iDreamUserDao.update(iDreamUser);
										}
										handler.sendEmptyMessage(4);
										break;
									case "phone-exists":
										handler.sendEmptyMessage(3);
										break;
									default:
										handler.sendEmptyMessage(2);
										break;
								}

							} catch (JSONException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(2);
							}
						}
					});

				} catch (UnsupportedEncodingException e) {
					// On this exception no request is sent and no message is posted, so the screen
					// stays unchanged.
					e.printStackTrace();
				}

			}
		}).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_number_change);
		// The new number from the "phone" extra. The send, verify and change calls all use it.
		phonenumber = getIntent().getStringExtra("phone");
		bindViews();
		// The countdown starts on open, but no code is requested here; sending happens only from
		// the get-code button.
		times = new RemindTimeUtils(ChangeBindPhoneActivity2.this, 120000, 1000, bt_get_securitycode);
		times.start();
		setClickListener();
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		SMSSDK.registerEventHandler(smsEventHandler);
		svProgressHUD=new SVProgressHUD(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SMSSDK.unregisterEventHandler(smsEventHandler);
	}

	private void bindViews() {
		iv_back= (ImageView) findViewById(R.id.iv_back);
		phone_number= (TextView) findViewById(R.id.phone_number);
		phone_code= (TextView) findViewById(R.id.phone_code);
		String country_code = CacheUtils.getString(this, "COUNTRY_CODE", "86");
		phone_number.setText(phonenumber);
		// Shows the cached country code in full-width parentheses, for example "（+86）" for the
		// default.
		phone_code.setText("（+"+country_code+"）");
		edit_set_securitycode = (EditText) findViewById(R.id.edit_set_securitycode);
		bt_get_securitycode = (Button) findViewById(R.id.bt_get_securitycode);
		btn_true = (Button) findViewById(R.id.btn_true);

	}

	private void setClickListener() {
		iv_back.setOnClickListener(this);
		bt_get_securitycode.setOnClickListener(this);
		btn_true.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				// Back opens CheageBindPhoneActivity explicitly and then finishes this screen.
				Intent intent=new Intent(ChangeBindPhoneActivity2.this,CheageBindPhoneActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.bt_get_securitycode:
				String country_code = CacheUtils.getString(ChangeBindPhoneActivity2.this, "COUNTRY_CODE", "86");
				// Only "86" goes through the app's server; every other code uses SMSSDK from the
				// start.
				if ("86".equals(country_code)) {
					SMSUtil.getSms(phonenumber, smscallback);
				} else {
					SMSSDK.getVerificationCode(country_code, phonenumber);
				}
				// The countdown restarts at once, whatever the send's outcome.
				times.start();
				break;
			case R.id.btn_true:
				String yanzhengma = edit_set_securitycode.getText().toString();
				// An empty code is rejected locally. Otherwise verification always goes to
				// SMSUtil.checkSmsCode, even for non-86 codes, and the reply decides whether
				// SMSSDK is tried.
				if (yanzhengma.equals("")) {
					showToast(getResources().getString(R.string.no_info));
				} else {
					SMSUtil.checkSmsCode(phonenumber, yanzhengma, checksmscallback);
				}
				break;
		}
	}

	/**
	 * Shows the message as an error-style HUD rather than an Android Toast.
	 */
	private void showToast(String info) {
		svProgressHUD.showErrorWithStatus(info);

	}
}
