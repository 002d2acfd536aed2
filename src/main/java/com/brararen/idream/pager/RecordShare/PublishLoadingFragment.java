/*
 * Uploads a recorded audio file and publishes its reuse setting to the server, showing progress
 * and error dialogs meanwhile. On the first resume it looks up the local record by the id from the
 * arguments. If that record was shared before, it only resends the transfer setting through
 * isAgreeToShare while a timer animates the progress. Otherwise it takes one AMap location fix,
 * then uploadRecord gets a token and uploads the file with Qiniu, saves the returned url and
 * server id into the record, and calls isAgreeToShare. Worker threads and callbacks reach the UI
 * through handler: codes below 1000 are progress percentages and 1001 opens the failure dialog.
 */
package com.brararen.idream.pager.RecordShare;

import com.brararen.idream.data.network.HttpUrlConfig;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.HttpUtil.Somniloquy;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.RecordPublishActivity;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.view.SnailProgress;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishLoadingFragment extends Fragment {
	/**
	 * Recording length, passed to the token request and sent as the x:length upload variable.
	 */
	int duration;
	/**
	 * Reuse setting sent as the transfer parameter by isAgreeToShare.
	 */
	int transfer;
	String pcmfile;
	/**
	 * Local database row id of the record, not the server id.
	 */
	long id;
	SnailProgress snailProgress;
	/**
	 * Created in onCreateView, so it runs on the main thread; worker threads post progress values
	 * and code 1001 to it.
	 */
	Handler handler;
	Thread thread;
	UploadManager uploadManager;
	public static String uploadtoken = null;
	String TAG = "LoadingFragment";
	/**
	 * Volatile because the Qiniu upload thread polls it through isCancelled while onDestroy sets
	 * it on the main thread.
	 */
	volatile boolean iscancled = false;
	/** Set once isAgreeToShare has refreshed the access key and sent the setting again. */
	volatile boolean accessKeyRetried = false;
	public AMapLocationClientOption mLocationOption = null;
	AMapLocationClient mlocationClient;
	/**
	 * These stay at 0 and "" when no location fix arrives, and the upload still runs with those
	 * values.
	 */
	double latitude = 0.0d, longitude = 0d;
	String province = "";
	String userunique;
	Timer timer = new Timer();
	/**
	 * Makes onResume do its work only once per fragment instance, so returning to the screen does
	 * not start a second upload.
	 */
	boolean started = false;
	TimerTask timerTask = new TimerTask() {

		@Override
		public void run() {
			// Each tick sends the current progress plus one; with the 200 ms period, progress goes
			// from 0 to 100 in about 20 seconds.
			int currentprogress = snailProgress.getprogress();
			handler.sendEmptyMessage(++currentprogress);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.before_sleep_item, container, false);
		// Needs arguments holding pcmfile, duration, id and transfer; a missing key yields null or
		// 0.
		pcmfile = getArguments().getString("pcmfile");
		duration = getArguments().getInt("duration");
		id = getArguments().getLong("id");
		transfer = getArguments().getInt("transfer");
		snailProgress = (SnailProgress) root.findViewById(R.id.snailprogress);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Values from 100 to 999 are clamped, so a timer tick of 101 keeps the bar at 100;
				// codes of 1000 and above other than 1001 are ignored.
				if (msg.what < 1000) {
					int change = msg.what > 100 ? 100 : msg.what;
					snailProgress.setprogress(change);
				} else if (msg.what == 1001) {
					Context parentContext = getActivity();
					// The dialog is shown only while the fragment is attached; confirming it
					// finishes the activity.
					if (parentContext != null) {
						AlertDialog iosDialog = new AlertDialog(parentContext);
						AlertDialog builder = iosDialog.builder();
						builder.setMsg(
								getResources().getString(R.string.xiaozhu_no_net))
								.setTitle(getResources().getString(R.string.tips))
								.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										getActivity().finish();
									}
								});
						builder.show();
					}

				}

			}
		};

		// With these sizes a file over 512 KiB goes up in 256 KiB chunks, so a 1 MiB file takes
		// four chunks.
		Configuration config = new Configuration.Builder()
				// 分片上传时，每片的大小
				.chunkSize(256 * 1024)
				// 启用分片上传阀值
				.putThreshhold(512 * 1024)
				// 连接超时，单位秒
				.connectTimeout(10)
				// 响应超时，单位秒
				.responseTimeout(60)
				// 断点续上传的记录文件，为null时不产生记录文件
				.recorder(null)
				// 机房选择
				.zone(FixedZone.zone0).urlConverter(HttpUrlConfig.QINIU_URL_CONVERTER).build();

		// 重用uploadManager
		uploadManager = new UploadManager(config);

		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (started) {
			return;
		}
		started = true;
		// An empty result leaves the screen at zero progress with nothing sent.
		List<dreamRecord> dreamRecordList = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.Id.eq(id)).build().list();
		if (dreamRecordList.size() > 0) {
			final dreamRecord record = dreamRecordList.get(0);
			// A null flag counts as not yet shared.
			if (record.getIsShareDreamCircle() != null && record.getIsShareDreamCircle() == true) {
				// 如果已经上传
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Uses the server id saved by the earlier upload; no upload progress
						// arrives on this path, so the timer below moves the bar instead.
						isAgreeToShare(record.getServerUnique(), transfer);
					}
				}).start();
				timer.schedule(timerTask, 0, 200);
			} else {
				// 如果未上传，先定位，定位结束后再上传录音
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The client is built on a worker thread, using the activity as its
						// context.
						mlocationClient = new AMapLocationClient(getActivity());
						// 初始化定位参数
						mLocationOption = new AMapLocationClientOption();
						// 设置定位监听
						mlocationClient.setLocationListener(new AMapLocationListener() {
							@Override
							public void onLocationChanged(AMapLocation aMapLocation) {
								// A null location or an error code keeps the default coordinates
								// and province, but either way the upload starts.
								if (aMapLocation != null) {
									if (aMapLocation.getErrorCode() == 0) {
										//定位成功回调信息，设置相关消息
										aMapLocation.getLocationType();//获取当前定位结果来源
										latitude = aMapLocation.getLatitude();//获取纬度
										longitude = aMapLocation.getLongitude();//获取经度
										double radias = aMapLocation.getAccuracy();//获取精度信息
										province = aMapLocation.getProvince();//获取省
										SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
										Date date = new Date(aMapLocation.getTime());
										df.format(date);//定位时间
										Log.d("纬度:" + latitude + "\n经度：" + longitude + "\n精度：" + radias + "\n定位结果来源：" + aMapLocation.getLocationType() + "\n位置：" + aMapLocation.getProvince());
									} else {
										//显示错误信息ErrCode是错误码，errInfo是错误信息
										Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
									}
								}
								new Thread(new Runnable() {
									@Override
									public void run() {
										uploadRecord(longitude, latitude, province);
									}
								}).start();
							}
						});
						//设置定位模式为高精度模式
						mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
						// Single-fix mode, so the listener normally runs once and starts one
						// upload.
						mLocationOption.setOnceLocation(true);//设置只定位一次
						mLocationOption.setOnceLocationLatest(true);
						mLocationOption.setNeedAddress(true);//设置返回地址信息
						//给定位客户端对象设置定位参数
						mlocationClient.setLocationOption(mLocationOption);
						//启动定位
						mlocationClient.startLocation();
					}
				}).start();
			}
		}
	}

	public void uploadRecord(double longitude, double latitude, String region) {
		// Falls back to the DEFAULT_LOGIN_USER value when LOGIN_USER holds "default".
		userunique = CacheUtils.getString(getActivity(), "LOGIN_USER", "default");
		if (userunique.equals("default")) {
			userunique = CacheUtils.getString(getActivity(), "DEFAULT_LOGIN_USER", "default");
		}

		// A null token means no upload; the dialog appears only when the network is down, and
		// otherwise nothing happens.
		String token = Somniloquy.Gettoken(getActivity(), "蜗牛睡眠-梦话分享", System.currentTimeMillis(), duration, userunique, region, longitude, latitude);
		if (token != null) {
			try {
				//构建自定义参数
				HashMap<String, String> params = new HashMap<>();
				// Keys prefixed with x: are Qiniu custom variables sent along with the file,
				// repeating the metadata given to the token request.
				params.put("x:title", "蜗牛睡眠-梦话分享");
				params.put("x:date", "" + System.currentTimeMillis());
				params.put("x:length", "" + duration);
				params.put("x:uid", userunique);
				params.put("x:region", region);
				params.put("x:longitude", "" + longitude);
				params.put("x:latitude", "" + latitude);

				//构建上传配置参数
				UploadOptions uploadOptions = new UploadOptions(params, null, false,
						new UpProgressHandler() {
							@Override
							public void progress(String key, double percent) {
								//上传进度信息记录
								com.brararen.idream.Myutils.Log.d(TAG, "progress: " + percent);
								// The fraction is scaled to a percentage, so 0.42 becomes 42.
								handler.sendEmptyMessage((int) (percent * 100));
							}
						}, new UpCancellationSignal() {
					//上传取消信号，退出时iscancled被置为true以取消此操作
					@Override
					public boolean isCancelled() {
						// Polled by the upload manager during the transfer.
						return iscancled;
					}
				});
				//开始上传pcm文件
				File file = new File(pcmfile);
				//客户端上传文件
				uploadManager.put(file, null, token,
						new UpCompletionHandler() {
							//在该文件上传执行结束回调操作
							@Override
							public void complete(String key, ResponseInfo info, JSONObject res) {
								com.brararen.idream.Myutils.Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);//打印返回信息
								// After this dialog the code still goes on to parse the response
								// below.
								if (info.isNetworkBroken()) {
									AlertDialog dialog = new AlertDialog(getContext()).builder();
									dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
									dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											Intent intent = new Intent("android.settings.SETTINGS");
											startActivity(intent);
										}
									});
									dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											getActivity().finish();
										}
									});
									dialog.show();
								}

								try {
									//解析返回信息，得到文件服务器上的链接地址
									String urljson = res.getString("payload");
									JSONObject urlres = new JSONObject(urljson);
									String url = urlres.getString("url");
									url.split("\\?");
									String ss = url.split("=")[1];
									String id = ss.replace("id=", "");
									Log.d("录音服务器ID：" + id);
									// The setting is sent before the local record is updated, and
									// the two run independently.
									isAgreeToShare(id, transfer);
									if (url != null) {
										// Refers to the field as PublishLoadingFragment.this.id
										// because the local server id shadows it. It also needs
										// DreamData to be non-null.
										List<dreamRecord> dreamRecordList = SleepDaoFactory.dreamRecordDao.
												queryBuilder().where(dreamRecordDao.Properties.Id.eq(PublishLoadingFragment.this.id)).
												where(dreamRecordDao.Properties.DreamData.isNotNull()).
												build().list();
										if (dreamRecordList.size() > 0) {
											dreamRecord record = dreamRecordList.get(0);
											//给该对应id到数据库中对应纪录设置是否以上传的标志，以及将返回的链接地址存入到数据库中
											record.setShareUrl(url);
											record.setServerUnique(id);
											record.setIsShareDreamCircle(true);
											//更新数据库
											SleepDaoFactory.dreamRecordDao.update(record);
										}
										Log.d(TAG, "梦话分享的地址是：" + url);
									}

								} catch (Exception e) {
									e.printStackTrace();
									// A missing key, a parse failure or a null response ends here
									// with the failure dialog.
									handler.sendEmptyMessage(1001);
								}
							}
						}, uploadOptions);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(1001);
			}
		} else {
			//如果token为空，检测网络状态，网络未连接，提示开启网络
			if (!NetUtils.isNetworkConnected(SnailApplication.getContext())) {
				// uploadRecord runs on a worker thread, so the dialog is posted to the main
				// looper.
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						AlertDialog dialog = new AlertDialog(getContext()).builder();
						dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
						dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent("android.settings.SETTINGS");
								startActivity(intent);
							}
						});
						dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								getActivity().finish();
							}
						});
						dialog.show();
					}

				});
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Set first, so a running upload sees the cancellation on its next poll.
		iscancled = true;
		timer.purge();
		// A cancelled Timer cannot be scheduled again; the started flag already keeps this
		// instance from rescheduling it.
		timer.cancel();
		if (mlocationClient != null) {
			mlocationClient.onDestroy();
		}
		super.onDestroy();
		// Hands the destroyed fragment to LeakCanary so it can report whether it is still
		// reachable.
		RefWatcher refWatcher = SnailApplication.getRefWatcher(getActivity());
		if (refWatcher != null) {
			refWatcher.watch(this);
		}
	}

	/**
	 * 将录音的复用设置（transfer）提交到服务器；
	 * 服务器未返回OK时刷新密钥后重试一次。
	 */
	private void isAgreeToShare(final String id, final int transfer) {
		// Posts transfer and id as a form built by Httputil. The call is asynchronous, so the
		// callbacks run on OkHttp threads and reach the UI only through handler.
		OkHttpClient okHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
		HashMap<String, Object> params = new HashMap<>();
		params.put("transfer", "" + transfer);
		params.put("id", id);
		try {
			RequestBody requestBody = Httputil.getRequestBody(SnailApplication.getContext(), params);
			String uri = Httputil.baseurl + "/snail/v1/sleep/data/sdvoice/trans";
			Request request = new Request.Builder().url(uri).post(requestBody).build();
			okHttpClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					Log.d("服务器错误");
					// A transport failure shows the failure dialog without any retry.
					handler.sendEmptyMessage(1001);
				}

				@Override
				public void onResponse(Response response) throws IOException {
					// The body can be read only once, so it is kept as a string for logging and
					// parsing.
					String JSONstring = response.body().string();
					Log.d("服务器返回结果：" + JSONstring);
					try {
						JSONObject jsonObject = new JSONObject(JSONstring);
						// A reply without a message key throws and ends in the failure dialog.
						String msg = jsonObject.getString("message");
						// A message other than "OK" refreshes the access key and sends the same
						// request once more; another such message shows the failure dialog.
						switch (msg) {
							case "OK":
								// Sets the static success flag on the publishing activity, then
								// finishes it if still attached, and records the success
								// statistic.
								RecordPublishActivity.issucess = true;
								Activity activity = getActivity();
								if (activity != null) {
									activity.finish();
								}
								SensorsUtils.ReleaseDreamTalkSuccess(SnailApplication.getApplication());//统计梦话发布成功
								break;
							default:
								if (accessKeyRetried) {
									handler.sendEmptyMessage(1001);
									break;
								}
								accessKeyRetried = true;
								// The access key is requested again, then the same id and transfer
								// are resent from this callback thread.
								Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
								isAgreeToShare(id, transfer);
								break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(1001);
					}

				}
			});
		} catch (UnsupportedEncodingException e) {
			// An encoding failure is only logged: no request is sent, no dialog appears and the
			// progress stays where it is.
			e.printStackTrace();
		}
	}

}
