/*
 * Shows a web page from the "url" extra with a title bar holding a back icon, an optional share
 * icon and a description label, all set from intent extras. The WebViewClient steers navigation.
 * Links for some app schemes open the installed app, or else stay in the WebView. APK links,
 * payment links and unsupported-scheme errors go to the system through an ACTION_VIEW intent.
 * Leaving by the back icon or the back key starts MainActivity and finishes this screen. onDestroy
 * detaches the WebView and tears it down.
 */
package com.brararen.idream.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.R;

public class WebViewActivity extends Activity {

	ImageView sleep_tatil_back, sleep_tatil_share;
	WebView webview_main;
	/**
	 * A value of 1, also used when the extra is absent, hides the share icon; 2 shows it; any
	 * other value leaves the layout's visibility.
	 */
	private int isShare;
	private String Discription;
	TextView sleep_report_analysis_date;

	String oper_type = "";// WEB页面操作类型：Peacock、Sash、LOGO
	String event = "";
	String[] imgurls;

	String shareTatil, shareContent, url;
	long startTime;
	String dreamId;

	int[] imgid = { R.drawable.vivo, R.drawable.oppo, R.drawable.huawei,
			R.drawable.xiaomi, R.drawable.samsung, R.drawable.chuizi,
			R.drawable.meizu, R.drawable.lianxiang, R.drawable.qihoo, };
	String[] models = { "vivo", "OPPO", "HUAWEI", "Xiaomi", "samsung",
			"SMARTISAN", "Meizu", "Lenovo", "360", "nubia", "LE" };
	String[] modelNames;

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		isShare = intent.getIntExtra("isShare", 1);
		shareTatil = intent.getStringExtra("shareTatil");
		shareContent = intent.getStringExtra("shareContent");
		event = intent.getStringExtra("event");
		dreamId = intent.getStringExtra("dreamId");
		Discription = intent.getStringExtra("Discription");
		// Maps 1, 2 and 3 to the labels listed on oper_type; any other value keeps it empty.
		if (intent.getIntExtra("oper_type", 0) == 1) {
			oper_type = "Peacock";
		} else if (intent.getIntExtra("oper_type", 0) == 2) {
			oper_type = "Sash";
		} else if (intent.getIntExtra("oper_type", 0) == 3) {
			oper_type = "LOGO";
		}
		startTime = System.currentTimeMillis();

		sleep_tatil_back = (ImageView) findViewById(R.id.sleep_tatil_back);
		webview_main = (WebView) findViewById(R.id.webview_main);
		sleep_tatil_share = (ImageView) findViewById(R.id.sleep_tatil_share);
		sleep_report_analysis_date = (TextView) findViewById(R.id.sleep_report_analysis_date);
		// A missing description clears the label instead of showing the layout text.
		if(Discription!=null){
			sleep_report_analysis_date.setText(Discription);
		}else{
			sleep_report_analysis_date.setText("");
		}
		isShowShare();
		// 设置WebView属性，能够执行Javascript脚本
		webview_main.getSettings().setSupportZoom(true);
		webview_main.getSettings().setDomStorageEnabled(true);
		webview_main.getSettings().setAllowFileAccess(true);
		webview_main.getSettings().setUseWideViewPort(true);
		webview_main.getSettings().setBuiltInZoomControls(true);
		webview_main.requestFocus();
		webview_main.getSettings().setLoadWithOverviewMode(true);
		webview_main.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview_main.getSettings().setJavaScriptEnabled(true);
		// Page scripts can reach this activity as a JavaScript object named brararen.
		webview_main.addJavascriptInterface(this, "brararen");
		webview_main.getSettings().setAppCacheEnabled(true);
		// LOAD_NO_CACHE ignores cached copies, so every load goes to the network.
		webview_main
				.getSettings()
				.setCacheMode(
						android.webkit.WebSettings.LOAD_NO_CACHE);
		// 开启Dom storage
		webview_main.getSettings().setDomStorageEnabled(true);
		webview_main.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling stops the load of a page whose certificate failed.
				handler.cancel();
				view.getSettings().setJavaScriptEnabled(true);
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Last four characters, upper-cased below, so "file.apk" and "FILE.APK" both match
				// the APK branch.
				String url_end = url.substring(url.length() - 4);
				if (url.contains("openapp.jdmobile://")) {
					// If the matching app is installed, MainActivity is started first, then the
					// URL goes to the system and this screen finishes; if not, the page loads in
					// the WebView.
					if (checkPackage("com.jingdong.app.mall")) {
						startActivity(
								new Intent(WebViewActivity.this, MainActivity.class));
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						startActivity(intent);
						finish();
					} else {
						view.loadUrl(url);
					}

				} else if (url.contains("yhd://")) {
					if (checkPackage("com.thestore.main")) {
						startActivity(
								new Intent(WebViewActivity.this, MainActivity.class));
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						startActivity(intent);
						finish();
					} else {
						view.loadUrl(url);
					}

				} else if (".APK".equals(url_end.toUpperCase())) {
					startActivity(
							new Intent(WebViewActivity.this, MainActivity.class));
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					startActivity(intent);
					finish();
				} else if (url.contains("tbopen://")) {
					if (checkPackage("com.taobao.taobao")) {
						startActivity(
								new Intent(WebViewActivity.this, MainActivity.class));
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						startActivity(intent);
						finish();
					} else {
						view.loadUrl(url);

					}
				} else if (url.startsWith("alipays")
						|| url.startsWith("alipays:")
						|| url.contains( "wx.tenpay.com")) {
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						startActivity(intent);
						finish();
					} catch (Exception e) {
						new AlertDialog.Builder(WebViewActivity.this).setMessage("未检测到客户端，请安装后重试。")
								.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Uri alipayUrl = Uri.parse("https://d.alipay.com");
										startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
									}
								}).setNegativeButton("取消", null).show();
					}


				} else {
					view.loadUrl(url);
				}
				// Returning true stops the WebView's own loading, so branches that stay in-app
				// call loadUrl themselves.
				return true;
			}

			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				// -10 is WebViewClient.ERROR_UNSUPPORTED_SCHEME. The failing URL goes to the
				// system, a missing handler is ignored, and the screen still finishes.
				if (errorCode == -10) {
					startActivity(
							new Intent(WebViewActivity.this, MainActivity.class));
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(failingUrl);
					intent.setData(content_url);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
					finish();

				}
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

		});

		webview_main.loadUrl(url);

		sleep_tatil_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back icon walks WebView history first and leaves the screen only once
				// history is exhausted.
				boolean isBack = webview_main.canGoBack(); // 测试是否能够返回
				if (isBack)
					webview_main.goBack();
					else{
					backPressed();
				}

			}
		});

		sleep_tatil_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareUtils.shareForYunying(WebViewActivity.this, null, true, url,
						shareTatil, shareContent);
			}
		});
	}


	/**
	 * Returns true when the package manager knows the package; GET_UNINSTALLED_PACKAGES also
	 * matches apps removed with their data kept. Null or empty names return false.
	 */
	public boolean checkPackage(String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			getPackageManager().getApplicationInfo(
					packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		removeWebview(webview_main);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backPressed();
	}

	/**
	 * 判断是否显示分享图标
	 */
	public void isShowShare() {
		switch (isShare) {
			case 1:
				sleep_tatil_share.setVisibility(View.GONE);
				break;
			case 2:
				sleep_tatil_share.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Every exit path runs through here, so MainActivity is always started before this screen
	 * finishes.
	 */
	public void backPressed() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	/**
	 * 释放webview
	 *
	 */
	private void removeWebview(WebView web_view) {
		// The view is removed from its parent before destroy, and any exception thrown by destroy
		// is swallowed so that onDestroy completes.
		if (web_view != null) {
			ViewParent parent = web_view.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(web_view);
			}
			web_view.stopLoading();
			web_view.getSettings().setJavaScriptEnabled(false);
			web_view.clearHistory();
			web_view.clearView();
			web_view.removeAllViews();
			try {
				web_view.destroy();
			} catch (Throwable ex) {
			}
		}
	}

}
