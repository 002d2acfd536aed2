/*
 * Shows a help page in a WebView loaded from the "url" intent extra, titled with R.string.help,
 * with the share button hidden and the back button finishing the activity. JavaScript is enabled
 * and the activity itself is exposed to the page, so the page can call feedBack to open a feedback
 * screen tagged with the current user's id. onDestroy detaches and destroys the WebView.
 */
package com.brararen.idream.s2Pillow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewHelpActivity  extends Activity {

	WebView webview_main;
	ImageView sleep_tatil_share;
	ImageView sleep_tatil_back;
	TextView sleep_report_analysis_date;
	String url ;
	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);

		webview_main = (WebView) findViewById(R.id.webview_main);
		sleep_tatil_share = (ImageView) findViewById(R.id.sleep_tatil_share);
		sleep_tatil_back = (ImageView) findViewById(R.id.sleep_tatil_back);
		sleep_report_analysis_date = (TextView) findViewById(R.id.sleep_report_analysis_date);
		sleep_report_analysis_date.setText(R.string.help);
		sleep_tatil_share.setVisibility(View.GONE);
		sleep_tatil_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		url =getIntent().getStringExtra("url");
		webview_main.getSettings().setSupportZoom(true);
		webview_main.getSettings().setDomStorageEnabled(true);
		webview_main.getSettings().setAllowFileAccess(true);
		webview_main.getSettings().setUseWideViewPort(true);
		webview_main.getSettings().setBuiltInZoomControls(true);
		webview_main.getSettings().setSavePassword(false);
		webview_main.requestFocus();
		webview_main.getSettings().setLoadWithOverviewMode(true);
		webview_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		//支持javascript
		webview_main.getSettings().setJavaScriptEnabled(true);
		// Only methods marked @JavascriptInterface, here feedBack, are reachable from page script
		// under the name brararen.
		webview_main.addJavascriptInterface(this, "brararen");
		webview_main.getSettings().setAppCacheEnabled(true);
		webview_main.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webview_main.setWebChromeClient(new WebChromeClient());
		webview_main.getSettings().setDomStorageEnabled(true);
		webview_main.loadUrl(url);
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		removeWebview(webview_main);
		super.onDestroy();
	}



	/**
	 * The WebView is removed from its parent before destroy, which expects a view no longer
	 * attached to the view hierarchy. Loading is stopped and JavaScript disabled first, so the
	 * page does no more work during teardown. Any Throwable from destroy is swallowed, so
	 * super.onDestroy still runs.
	 */
	private void removeWebview(WebView web_view) {
		if (web_view != null) {
			ViewParent parent = web_view.getParent();
			if (parent != null) ((ViewGroup) parent).removeView(web_view);
			web_view.stopLoading();
			WebSettings settings = web_view.getSettings();
			settings.setJavaScriptEnabled(false);
			web_view.clearHistory();
			web_view.clearView();


			web_view.removeAllViews();
			try {

				web_view.destroy();
			} catch (Throwable ex) {

			}

		}
	}

	@JavascriptInterface
	public void  feedBack() {
		String result = CacheUtils.getString(WebViewHelpActivity.this,"LOGIN_USER","default");
		// CacheUtils yields "default" when a key is absent, so the fallback key is read only then.
		// If both keys are absent, the string default itself is sent as UserID.
		if(result.equals("default")){
			result = CacheUtils.getString(WebViewHelpActivity.this,"DEFAULT_LOGIN_USER","default");
		}

		JSONObject obj = new JSONObject();
		try {
			obj.put("UserID",result);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The ext info is set before the feedback screen opens, so that screen carries the UserID.
		FeedbackAPI.setAppExtInfo(obj);
		FeedbackAPI.openFeedbackActivity();
	}

}
