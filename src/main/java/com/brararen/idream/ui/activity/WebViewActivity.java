/*
 * Shows a web page in a WebView, with a back button and an optional share button in the title bar.
 * onCreate reads the page address and a share flag from the launching intent, shows or hides the
 * share icon from that flag, enables JavaScript and caching, then loads the page. Back navigation
 * first walks the WebView history, and only when no history is left does it start MainActivity and
 * finish this screen. The share button opens a share panel built from the same address and reports
 * the outcome through a toast.
 */
package com.brararen.idream.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.brararen.idream.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.utils.Log;

public class WebViewActivity extends Activity {
    WebView webview_main;
    ImageView sleep_tatil_back;
    ImageView sleep_tatil_share;
    String url;
    /**
     * Share flag from the intent. A value of 1, which is also the default when the extra is
     * missing, hides the share icon, 2 shows it, and any other value leaves the icon as the layout
     * declares it.
     */
    private int isShare;
    /**
     * Receives the share panel's outcome and shows a toast naming the platform for success,
     * failure or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(WebViewActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WebViewActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WebViewActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        isShare = intent.getIntExtra("isShare",1);

        sleep_tatil_back = (ImageView) findViewById(R.id.sleep_tatil_back);
        webview_main = (WebView) findViewById(R.id.webview_main);
        sleep_tatil_share = (ImageView) findViewById(R.id.sleep_tatil_share);
        // Must run after the share icon is looked up above, since isShowShare changes its
        // visibility.
        isShowShare();
        webview_main.getSettings().setJavaScriptEnabled(true);
        //设置缓存
        webview_main.getSettings().setAppCacheEnabled(true);
        //设置缓存模式
        webview_main.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webview_main.loadUrl(url);
        webview_main.setWebViewClient(new WebViewClient());
        //返回
        sleep_tatil_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is set to null when this screen is leaving, so a late click does
                // nothing instead of throwing.
                if (webview_main == null) {
                    return;
                }
                // Example: after following two links, two taps go back through history, and a
                // third tap, with nothing left, returns to MainActivity.
                boolean isBack = webview_main.canGoBack();
                if (isBack) {
                    webview_main.goBack();
                } else {
                    startActivity(new Intent(WebViewActivity.this, MainActivity.class));
                    webview_main = null;
                    finish();
                }
            }
        });
        //分享
        sleep_tatil_share.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     share();
                                                 }
                                             }

        );

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(WebViewActivity.this, MainActivity.class));
        webview_main = null;
        finish();
    }

    //判断是否显示分享
    public void isShowShare(){
        switch (isShare){
            case 1 :
                sleep_tatil_share.setVisibility(View.GONE);
                break;
            case 2 :
                sleep_tatil_share.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void share() {
        UMVideo video = new UMVideo(url);
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        video.setThumb(image);
        // Opens a panel listing five platforms; the text message has the page address appended,
        // the app icon is attached as the image, and the address is the target link.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText("啊~我昨晚居然说了这么多梦话~大喊大叫！原来睡觉这么不老实！"+url)
                .withMedia(image)
                .withTargetUrl(url)
                .setCallback(umShareListener)
                .open();
    }
}
