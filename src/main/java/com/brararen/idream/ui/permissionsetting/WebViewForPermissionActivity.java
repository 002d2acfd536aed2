/*
 * Hosts a web page in a WebView and lets the page open a native brand picker through a JavaScript
 * bridge. The URL comes from the launching intent's "url" extra, and initListener configures the
 * WebView and loads it. When the page calls showBranList, the "BRAND_INFO" list is parsed into
 * parallel arrays and shown in an ActionSheet; a picked entry posts its index to urlHandler, which
 * loads the base URL plus that brand's key. The back button walks web history first, and onDestroy
 * detaches and destroys the WebView.
 */
package com.brararen.idream.ui.permissionsetting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.widget.dialog.ActionSheet;
import com.brararen.idream.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class WebViewForPermissionActivity extends BaseActivity {
    WebView webView;
    ImageView imgBack;
    String url;
    String shareDetail;
    /**
     * Filled from the "oper_type" extra: 1, 2 and 3 map to labels, and any other value leaves it
     * empty.
     */
    String operType = "";
    String shareContent;
    String eventName = "";
    String dreamId;
    long startTime;
    String baseUrl = "https://brand-guide.example/device/index.html#/PromissionOperate?phoneBrand=";
    String[] brandNames;
    String[] brandIcons;
    int[] brandIconRes = new int[]{R.drawable.vivo, R.drawable.oppo, R.drawable.huawei, R.drawable.xiaomi, R.drawable.samsung, R.drawable.chuizi, R.drawable.meizu,
            R.drawable.lianxiang, R.drawable.qihoo};
    /**
     * Same parallel-array layout as in PermissionActivity; urlHandler reads brandKeys by the
     * message's what value.
     */
    String[] brandKeys = new String[]{"vivo", "OPPO", "HUAWEI", "Xiaomi", "samsung", "SMARTISAN", "Meizu", "Lenovo", "360", "nubia", "LE"};

    /**
     * Created while the activity is constructed, so it is bound to the main looper and loadUrl
     * runs on the UI thread.
     */
    Handler urlHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is the picker position minus one; position 2 loads baseUrl + brandKeys[1].
            webView.loadUrl(baseUrl + brandKeys[msg.what]);
        }
    };

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // The WebView is released before super.onDestroy runs.
        destroyWebView(webView);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Here initLocale only calls finish().
        initLocale();
    }

    public void initLocale() {

        finish();
    }

    private void destroyWebView(WebView webView) {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            // The view is removed from its parent before the remaining teardown calls.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);

            }
            webView.stopLoading();
            // Script is turned off before teardown so the page runs no more JavaScript.
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            // Any Throwable from destroy is swallowed, so onDestroy still reaches super.
            try {
                webView.destroy();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 显示厂商列表
     */
    @JavascriptInterface
    public void showBranList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initActivityCollector();
                ActionSheet sheet = new ActionSheet(WebViewForPermissionActivity.this)
                        .build()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true);
                // With no parsed list the sheet is built but never shown.
                if (brandNames == null) return;

                for (int i = 0; i < brandNames.length; i++) {
                    sheet.addItem(brandIcons[i], brandIconRes[i], brandNames[i], ActionSheet.SheetColor.Black, new ActionSheet.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Passes the index to urlHandler rather than loading the page here.
                            WebViewForPermissionActivity.this.urlHandler.sendEmptyMessage(position - 1);
                        }
                    });
                }
                sheet.setTextColor("#777777");
                sheet.show();
            }
        });
    }

    /**
     * Parses BRAND_INFO exactly as PermissionActivity.initLocale does; an empty value leaves the
     * arrays unchanged.
     */
    public void initActivityCollector() {
        String brandListJson = PrefsUtils.getString(this, "BRAND_INFO", "");
        if (!TextUtils.isEmpty(brandListJson)) {
            try {
                JSONArray brandLis = new JSONArray(brandListJson);
                brandNames = new String[brandLis.length()];
                brandIcons = new String[brandLis.length()];
                // Zero-filled, so after trimming every entry carries resource id 0.
                brandIconRes = new int[brandLis.length()];
                if (brandKeys.length < brandLis.length()) {
                    brandKeys = Arrays.copyOf(brandKeys, brandLis.length());
                }
                String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
                int count = 0;
                for (int i = 0; i < brandLis.length(); i++) {
                    JSONObject brandInfo = brandLis.getJSONObject(i);
                    // Only ACTIVED entries are kept, packed from index 0 in list order.
                    if (brandInfo.getString("status").equals("ACTIVED")) {
                        String brand = brandInfo.getString("brand");
                        String brandEn = brandInfo.getString("brand_en");
                        String brandZh = brandInfo.getString("brand_zh");
                        String brandIcon = brandInfo.getString("icon");
                        if ("en".equals(language)) {
                            brandNames[count] = brandEn;
                        } else {
                            brandNames[count] = brandZh;
                        }
                        brandIcons[count] = brandIcon;
                        brandKeys[count] = brand;
                        count++;
                    }
                }
                brandNames = Arrays.copyOf(brandNames, count);
                brandIcons = Arrays.copyOf(brandIcons, count);
                brandIconRes = Arrays.copyOf(brandIconRes, count);


            } catch (final JSONException e) {
                e.printStackTrace();
                // Any parse or missing-field error nulls brandNames, so showBranList shows
                // nothing.
                brandNames = null;
            }
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_web_view_for_permission);
    }

    @Override
    protected void initData() {
        // initListener uses webView at once, so it depends on these lookups having run first.
        imgBack = (ImageView) findViewById(R.id.img_back);
        webView = (WebView) findViewById(R.id.webview_main);

    }

    @Override
    protected void initListener() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        shareDetail = intent.getStringExtra("shareTatil");
        shareContent = intent.getStringExtra("shareContent");
        eventName = intent.getStringExtra("event");
        dreamId = intent.getStringExtra("dreamId");
        // A missing extra reads as 0, which matches no branch and leaves operType empty.
        if (intent.getIntExtra("oper_type", 0) == 1) {
            operType = "Peacock";
        } else if (intent.getIntExtra("oper_type", 0) == 2) {
            operType = "Sash";
        } else if (intent.getIntExtra("oper_type", 0) == 3) {
            operType = "LOGO";
        }
        startTime = System.currentTimeMillis();
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.requestFocus();
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to page scripts as "brararen"; on API 17 and later only
        // @JavascriptInterface methods, here showBranList, are callable.
        webView.addJavascriptInterface(this, "brararen");
        webView.getSettings().setAppCacheEnabled(true);
        // LOAD_NO_CACHE fetches from the network each time, even though app cache is enabled.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    protected void obtainData() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The back button goes back in web history first and closes the screen only when
                // there is none left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    initLocale();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (webView!=null) {
            // SKIN_TYPE 1 gives full opacity; any other value, including the default 0, dims the
            // page to half.
            if (PrefsUtils.getInt("SKIN_TYPE", 0) == 1){
                webView.setAlpha(1);
            } else {
                webView.setAlpha(0.5f);
            }
        }
    }
}
