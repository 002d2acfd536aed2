/*
 * Shows a web page in a WebView and lets that page's script open a brand picker, whose choice
 * reloads the view for the chosen phone brand. onCreate reads the intent extras, configures the
 * WebView and registers the activity itself as the script object brararen. When script calls
 * showBranList, praseList refills the brand arrays from the cached BRAND_INFO JSON and the sheet
 * dialog is built from them. A tap posts the item position to handler, which loads a URL carrying
 * the entry of models at that position. Leaving by either back route opens MainActivity and
 * finishes, and onDestroy tears the WebView down.
 */
package com.brararen.idream.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;
import com.brararen.idream.view.dialog.ActionSheetDialogWithImg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class WebViewForPermissionActivity extends Activity {
    WebView webview_main;
    ImageView sleep_tatil_back;
    String url;
    String shareTatil;
    String shareContent;
    String oper_type = "";
    String event = "";
    String dreamId;
    String[] modelNames ;
    /**
     * Drawable ids handed to each sheet item by position; praseList replaces this array with one
     * sized to the cached brand count.
     */
    int[] imgid =  {R.drawable.vivo,R.drawable.oppo,R.drawable.huawei,R.drawable.xiaomi,R.drawable.samsung,R.drawable.chuizi,
    R.drawable.meizu,R.drawable.lianxiang,R.drawable.qihoo};
    String[] imgurls;
    long startTime;
    /**
     * Brand names sent as the phoneBrand query value. Slot i matches sheet item i once praseList
     * has rewritten it, and praseList grows the array when the cache lists more brands than it
     * holds.
     */
    String[] models = new String[]
            {"vivo","OPPO","HUAWEI","Xiaomi","samsung","SMARTISAN","Meizu","Lenovo","360","nubia","LE"};

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_for_permission);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        shareTatil = intent.getStringExtra("shareTatil");
        shareContent = intent.getStringExtra("shareContent");
        event = intent.getStringExtra("event");
        dreamId =  intent.getStringExtra("dreamId");
        // Absent or unknown oper_type values (default 0) leave oper_type as the empty string from
        // its initializer.
        if (intent.getIntExtra("oper_type",0) == 1){
            oper_type = "Peacock";
        }else if (intent.getIntExtra("oper_type",0) == 2){
            oper_type = "Sash";
        }else if (intent.getIntExtra("oper_type",0) == 3){
            oper_type = "LOGO";
        }
        startTime = System.currentTimeMillis();
        sleep_tatil_back = (ImageView) findViewById(R.id.img_back);
        webview_main = (WebView) findViewById(R.id.webview_main);
        webview_main.getSettings().setSupportZoom(false);
        webview_main.getSettings().setDomStorageEnabled(true);
        webview_main.getSettings().setAllowFileAccess(true);
        webview_main.getSettings().setUseWideViewPort(true);
        webview_main.getSettings().setBuiltInZoomControls(false);
        webview_main.requestFocus();
        webview_main.getSettings().setLoadWithOverviewMode(true);
        webview_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview_main.getSettings().setJavaScriptEnabled(true);
        // Exposes the activity's @JavascriptInterface methods, here showBranList, to page script
        // under the name brararen; this relies on JavaScript being enabled just above.
        webview_main.addJavascriptInterface(this,"brararen");
        webview_main.getSettings().setAppCacheEnabled(true);
        webview_main.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview_main.getSettings().setDomStorageEnabled(true);
        webview_main.setVerticalScrollBarEnabled(false);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webview_main.setWebViewClient(new WebViewClient());
        webview_main.loadUrl(url);

        sleep_tatil_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image first walks the WebView history and only leaves for MainActivity
                // from the first page.
                boolean isBack = webview_main.canGoBack();
                if (isBack) {
                    webview_main.goBack();
                } else {
                    backPressed();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity's own teardown runs.
        removeWebview(webview_main);
        super.onDestroy();
    }



    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity by default; backPressed then also opens
        // MainActivity, so system back lands there too.
        super.onBackPressed();
        backPressed();
    }

    public void backPressed(){
        startActivity(new Intent(WebViewForPermissionActivity.this, MainActivity.class));
        finish();
    }

    private void removeWebview(WebView web_view){
        if (web_view != null){
            // Detaching from the parent first means destroy is called on a view no longer in the
            // hierarchy, as WebView.destroy expects.
            ViewParent parent = web_view.getParent();
            if (parent != null){
                ((ViewGroup)parent).removeView(web_view);
            }
            web_view.stopLoading();
            web_view.getSettings().setJavaScriptEnabled(false);
            web_view.clearHistory();
            web_view.clearView();
            web_view.removeAllViews();
            // Any failure from destroy is swallowed so the rest of onDestroy still runs.
            try {
                web_view.destroy();
            }catch (Throwable ex){

            }
        }
    }


    @JavascriptInterface
    public void showBranList() {
        // WebView calls JavascriptInterface methods on a background thread, so the dialog work is
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                praseList();
                ActionSheetDialogWithImg iosDialog = new ActionSheetDialogWithImg(WebViewForPermissionActivity.this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true);

                // modelNames stays null until a cache parse succeeds; with no cached brand list
                // the dialog opens with no items.
                for (int i = 0; modelNames != null && i <modelNames.length ; i++) {
                    iosDialog.addSheetItem(imgurls[i],imgid[i], modelNames[i], ActionSheetDialogWithImg.SheetItemColor.Black,
                            new ActionSheetDialogWithImg.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The clicked position minus one becomes the message's what,
                                    // which handler uses as the index into models.
                                    handler.sendEmptyMessage(which-1);
                                }
                            });
                }
                iosDialog.setTitleColor("#777777");
                iosDialog.show();
            }
        });
    }

    /***
     * 解析缓存中的品牌数据
     */
    public void praseList() {
        // Expects a JSON array of objects with status, brand, brand_en, brand_zh and icon; an
        // empty cache leaves every array as it was.
        String entitiesString = CacheUtils.getString(this, "BRAND_INFO", "");
        if (!TextUtils.isEmpty(entitiesString)) {
            try {
                JSONArray entities = new JSONArray(entitiesString);
                modelNames = new String[entities.length()];
                imgurls = new String[entities.length()];
                imgid = new int[entities.length()];
                // Arrays.copyOf pads with nulls: 13 cached entries grow the 11-name models array
                // to 13, with slots 11 and 12 null until filled below.
                if (models.length < entities.length()) {
                    models = Arrays.copyOf(models, entities.length());
                }
                for (int i = 0; i < entities.length(); i++) {
                    JSONObject entity = entities.getJSONObject(i);
                    // Entries whose status is not ACTIVED leave their slot null in modelNames and
                    // imgurls, and keep the earlier value in models.
                    if (entity.getString("status").equals("ACTIVED")){
                        String brand  = entity.getString("brand");//手机品牌
                        entity.getString("brand_en");//英文品牌名须存在
                        String brand_zh = entity.getString("brand_zh");//获取中文型号品牌
                        String icon = entity.getString("icon");//获取图片
                        modelNames[i] = brand_zh;
                        imgurls[i] = icon;
                        models[i] = brand;
                    }
                }
            } catch (JSONException e) {
                // getString throws JSONException for a missing key, so one incomplete entry stops
                // the loop and leaves later slots unfilled.
                e.printStackTrace();
            }
        }
    }

    /**
     * Created in a field initializer on the main thread, so the no-argument Handler runs
     * handleMessage on the UI thread, where the WebView must be used.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what indexes models, and the brand name is appended unencoded as the phoneBrand
            // query value.
            webview_main.loadUrl("https://lottery.example/ops/index.html#/PromissionOperate?phoneBrand="+models[msg.what]);
            webview_main.loadUrl("https://lottery.example/ops/index.html#/PromissionOperate?phoneBrand="+models[msg.what]);
        }
    };
}
