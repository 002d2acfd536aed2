/*
 * Shows a ranking page in a WebView under a caption and an optional share button, then reports how
 * long it was open. onCreate reads the extras, sets the caption and share visibility, configures
 * the WebView and loads url. Navigation stays inside the view, and a link whose scheme the WebView
 * cannot load is handed to MainActivity plus an external viewer before this screen closes. The
 * back and share controls act on the same history and url, and onDestroy sends the elapsed whole
 * seconds through SensorsUtils.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.R;

public class WebViewForSleepReportRankActivity extends Activity {
	WebView webview_main;
	ImageView sleep_tatil_back;
	TextView sleep_report_analysis_date;
	String url;
	private String Discription;
	private int isShare;
	String shareTatil;
	String shareContent;
	ImageView sleep_tatil_share;
	String event = "";
	String dreamId;
	long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		// Defaults to 1, which isShowShare treats as hiding the share button.
		isShare = intent.getIntExtra("isShare", 1);
		shareTatil = intent.getStringExtra("shareTatil");
		shareContent = intent.getStringExtra("shareContent");
		event = intent.getStringExtra("event");
		dreamId = intent.getStringExtra("dreamId");
		Discription = intent.getStringExtra("Discription");
		startTime = System.currentTimeMillis();
		sleep_tatil_back = (ImageView) findViewById(R.id.sleep_tatil_back);
		webview_main = (WebView) findViewById(R.id.webview_main);
		sleep_tatil_share = (ImageView) findViewById(R.id.sleep_tatil_share);
		sleep_report_analysis_date = (TextView) findViewById(R.id.sleep_report_analysis_date);
		// A missing Discription extra clears the caption text.
		if (Discription != null) {
			sleep_report_analysis_date.setText(Discription);
		} else {
			sleep_report_analysis_date.setText("");
		}
		// Must run after sleep_tatil_share is looked up, since isShowShare changes its visibility.
		isShowShare();
		webview_main.getSettings().setSupportZoom(true);
		webview_main.getSettings().setDomStorageEnabled(true);
		webview_main.getSettings().setAllowFileAccess(true);
		webview_main.getSettings().setUseWideViewPort(true);
		webview_main.getSettings().setBuiltInZoomControls(true);
		webview_main.requestFocus();
		webview_main.getSettings().setLoadWithOverviewMode(true);
		webview_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview_main.getSettings().setJavaScriptEnabled(true);
		webview_main.getSettings().setAppCacheEnabled(false);
		webview_main.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview_main.setWebChromeClient(new WebChromeClient());
		webview_main.getSettings().setDomStorageEnabled(true);
		webview_main.setWebChromeClient(new WebChromeClient());
		webview_main.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String new_url) {
				view.loadUrl(new_url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// 不支持的协议时交给系统浏览器打开
				if (errorCode == android.webkit.WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
					// MainActivity is started first so it sits behind the external viewer; if no
					// app handles the URL the exception is ignored and the screen still finishes.
					startActivity(new Intent(WebViewForSleepReportRankActivity.this, MainActivity.class));
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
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

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
		webview_main.loadUrl(url);

		sleep_tatil_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isBack = webview_main.canGoBack();
				if (isBack) {
					webview_main.goBack();
				} else {
					// With no history left, leaves for MainActivity the same way system back does.
					startActivity(new Intent(WebViewForSleepReportRankActivity.this, MainActivity.class));
					finish();
				}
			}
		});

		sleep_tatil_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares the url this screen was opened with, not the page currently shown after
				// in-view navigation.
				ShareUtils.shareForRecopdRank(WebViewForSleepReportRankActivity.this, url, shareTatil, shareContent);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		long endTime = System.currentTimeMillis();
		// Elapsed milliseconds are divided as longs and truncated: opened at 10,000 and closed at
		// 75,900 gives 65 seconds.
		SensorsUtils.sleepRankList(this, (int) ((endTime - startTime) / 1000));
		Log.e("TAGG", "关闭排行页面");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After super finishes the activity, MainActivity is opened, matching the back image when
		// history is empty.
		startActivity(new Intent(WebViewForSleepReportRankActivity.this, MainActivity.class));
		finish();
	}

	public void isShowShare() {
		// Only 1 and 2 are handled; any other isShare value leaves the button's layout visibility
		// unchanged.
		switch (isShare) {
		case 1:
			sleep_tatil_share.setVisibility(View.GONE);
			break;
		case 2:
			sleep_tatil_share.setVisibility(View.VISIBLE);
			break;
		}
	}
}
