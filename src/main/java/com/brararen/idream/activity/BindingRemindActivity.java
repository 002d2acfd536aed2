/*
 * Shows the first pillow-binding prompt and, on each resume while the network is up, asks the
 * server whether the app needs an upgrade. The request is built on a plain thread and enqueued
 * with OkHttp. Its callback parses the reply and posts message 0 (forced) or 1 (optional) to the
 * main-thread handler, which opens the matching dialog. The main button moves on to
 * BindingRemindActivity2 with the same "type" extra once Bluetooth is on, and otherwise asks the
 * user to turn it on. The destroyed flag, set in onDestroy, keeps a late reply from opening a
 * dialog on a closed screen.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.R;
import com.brararen.idream.ui.pillow.s1.PillowRemindActivity;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingRemindActivity extends Activity implements View.OnClickListener{
	private ImageView iv_back;
	private Button bt_dakai_lanya;
    TextView add_pillow_shuoming;
    private ImageView pic_switch_remind;
    /**
     * Binding variant read from the "type" extra, default 1. It is passed unchanged to
     * BindingRemindActivity2, which picks its layout and search screen from it.
     */
    int bindType = 1;
    /**
     * Set in onDestroy; the handler checks it so an upgrade reply that lands after the screen
     * closes shows no dialog.
     */
    private boolean destroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_remind);
        bindType = getIntent().getIntExtra("type", 1);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		bindViews();
	}

	private void bindViews() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		bt_dakai_lanya = (Button) findViewById(R.id.bt_dakai_lanya);
        add_pillow_shuoming = (TextView) findViewById(R.id.add_pillow_shuoming);
        pic_switch_remind = (ImageView)findViewById(R.id.pic_switch_remind);
        // Underlines the text through its Paint so it reads as a link to the instruction screen
        // that onClick opens.
        add_pillow_shuoming.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		iv_back.setOnClickListener(this);
		bt_dakai_lanya.setOnClickListener(this);
        add_pillow_shuoming.setOnClickListener(this);
	}

    @Override
    protected void onResume() {
        super.onResume();
//        布局根据语言设置
        final String Language = CacheUtils.getString(this, "LANGUAGE", "zh");
        // The image follows the cached language. "zh", which is also the default when nothing is
        // cached, picks one drawable, "zh_TW" picks another, and any other value falls back to the
        // third.
        if ("zh".equals(Language)){
            pic_switch_remind.setImageResource(R.drawable.pic_switch_bg);
        }else {
            if (Language.equals("zh_TW")){
                pic_switch_remind.setImageResource(R.drawable.pic_switch_fanti_bg);
            }else {
                pic_switch_remind.setImageResource(R.drawable.pic_switch_yingwen_bg);
            }
        }

        //检测更新
        if (NetUtils.isNetworkConnected(this)){
            // Runs on every resume, so coming back to this screen repeats the check; with no
            // network nothing is requested.
            checkUpdata();
        }
    }

    /**
     * 检测更新
     */
    private void checkUpdata() {
        // Request building reads cached values and version info, so it runs on a plain thread; the
        // call itself is enqueued and answered on an OkHttp worker thread.
        new Thread(){
            @Override
            public void run() {
                updataApp(callback);
            }
        }.start();


    }
    private void updataApp(Callback callback){
        String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());
        // SN falls back to "0" when no device serial has been cached.
        String SN = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_SN","0");
        String channel = SysUtils.getChannelName(SnailApplication.getApplication());
        Log.d("当前渠道名为：" + channel);
        HashMap<String,Object> map = new HashMap<>();
        map.put("type","ANDROID");
        map.put("appV",appV);
        map.put("SN",SN);
        map.put("channel",channel);
        try {
            // getRequestParams builds the query string from the four map entries; if it throws
            // UnsupportedEncodingException, no request is sent and only the stack trace is
            // printed.
            String getUpgradeInfourl = Httputil.baseurl + "/snail/v1/version/get"+Httputil.getRequestParams(SnailApplication.getContext(),map);
            OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            Request request = new Request.Builder()
                    .url(getUpgradeInfourl)
                    .get()
                    .build();
            httpClient.newCall(request).enqueue(callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
    /**
     * Runs on an OkHttp worker thread, so it never touches views and hands its results to mHandler
     * instead.
     */
    Callback callback = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
        }

        @Override
        public void onResponse(Response response) throws IOException {
            String responseString = response.body().string();
            Log.d("服务器返回结果：" + responseString);
            try {
                JSONObject responseJson = new JSONObject(responseString);
                String message = responseJson.getString("message");
                // Only a reply whose message is "OK" is examined further. appStatus "COERCE" posts
                // 0, "OPTIONAL" posts 1, and any other value only logs. A missing key raises
                // JSONException, which is logged as a server error.
                if (message.equals("OK")){
                    JSONObject result = responseJson.getJSONObject("result");
                    String appStatus = result.getString("appStatus");
                    if (appStatus.equals("COERCE")){
                        Log.d("APP强制升级");
                        mHandler.sendEmptyMessage(0);
                    }else if (appStatus.equals("OPTIONAL")){
                        Log.d("APP不为强制升级");
                        mHandler.sendEmptyMessage(1);
                    }else {
                        Log.d("APP无升级，枕头无升级");
                    }
                }
                else {
                    Log.d("参数错误："+message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("服务器错误");
            }
        }
    };
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // removeCallbacksAndMessages in onDestroy clears messages already queued, and this
            // check drops anything a late callback posts after that.
            if (destroyed) {
                return;
            }
            switch (msg.what){
                case 0:
                    Log.d("接收到APP强制升级");
                    //显示数据弹窗
                    showAPPUpInfoWithoutquxiao();
                    break;
                case 1:
                    Log.d("接收到APP非强制升级");
                    //显示数据弹窗
                    showAPPUpInfo();
                    break;
            }
        }
    };
	/**
	 * 非强制升级对话框
	 */
	private void showAPPUpInfo() {
		// Both buttons finish this screen: update does so after opening the store page for this
		// package, and cancel does so at once.
		AlertDialog dialog = new AlertDialog(this).builder();
		dialog.setTitle(getResources().getString(R.string.app_shengji_tishi))
				.setMsg(getResources().getString(R.string.have_new_app));

		dialog.setPositiveButton(getResources().getString(R.string.gengxin),
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						SysUtils.goToMarket(BindingRemindActivity.this,getPackageName());//更新即去市场
						finish();
					}
				});
		dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao),
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		dialog.show();
	}
	/**
	 * 强制升级对话框
	 */
	private void showAPPUpInfoWithoutquxiao() {
		AlertDialog dialog = new AlertDialog(this).builder();
        // Not cancelable and with only the update button, so the dialog can only be left by going
        // to the store, after which the screen finishes.
        dialog.setCancelable(false);
		dialog.setTitle(getResources().getString(R.string.app_shengji_tishi))
				.setMsg(getResources().getString(R.string.have_new_app));

		dialog.setPositiveButton(getResources().getString(R.string.gengxin),
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						SysUtils.goToMarket(BindingRemindActivity.this,getPackageName());//更新即去市场
						finish();
					}
				});
		dialog.show();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_dakai_lanya:
			// With Bluetooth on, the next screen gets the same bind type and this one finishes.
			// With it off, the user is asked to enable it and stays here to tap again.
			boolean isOpenBlueTooth = SnailApplication.bluetoothMain.isBluetoothOpen();
			if (isOpenBlueTooth){
				Intent intent = new Intent(this, BindingRemindActivity2.class);
                intent.putExtra("type",bindType);
				startActivity(intent);
				finish();
			}else {
				SysUtils.turnOnBluetooth(this);
			}
			break;
            case R.id.add_pillow_shuoming:
                Intent intent = new Intent(this,PillowRemindActivity.class);
                startActivity(intent);
                break;
		default:
			break;
		}
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 clears the application-wide isAskBluetooth flag.
        if (requestCode == 1){
            SnailApplication.isAskBluetooth = false;
        }
    }
    @Override
    protected void onDestroy() {
        destroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
