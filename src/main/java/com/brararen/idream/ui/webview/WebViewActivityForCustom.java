/*
 * Shows a web page whose address and header text come from intent extras in a WebView with
 * JavaScript and zoom turned on, and lets a long press on an image save it or open a QR code found
 * in it. onCreate runs initData, initWebView and initListener in that order, because the later two
 * use the views that initData binds. A long press on an image opens an action dialog and starts a
 * worker thread that downloads the image, writes it to a JPEG file and tries to decode a QR code.
 * The fields imageFile, qrResult and imageDownload carry that thread's results to the dialog's
 * actions. onDestroy detaches and destroys the WebView.
 */
package com.brararen.idream.ui.webview;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.utils.web.UrlInterceptor;
import com.brararen.idream.utils.StringUtils;
import com.google.zxing.Result;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import w3.BaseDialog;

public class WebViewActivityForCustom extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because it binds webView, backButton and shareButton, which
        // initWebView and initListener then use.
        initData();
        initWebView();
        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    String url;
    ImageView backButton;
    ImageView shareButton;
    WebView webView;
    TextView dateView;
    String shareTitle;
    String shareContent;
    /**
     * Stays the empty string unless the oper_type extra is 1, 2 or 3.
     */
    String operType = "";
    String event = "";
    String dreamId;
    /**
     * Comes from the isShare extra and defaults to 1; updateShareButton maps 1 to hidden and 2 to
     * visible.
     */
    private int shareMode;
    private String description;
    /**
     * Wall-clock milliseconds taken when initData read the intent.
     */
    long startTime;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 识别二维码结果
     */
    Result qrResult;
    /**
     * 长按webview action
     */
    private BaseDialog actionDialog;
    /**
     * 长按 webview action
     */
    private ArrayAdapter<String> dialogAdapter;
    /**
     * The download of the last long-pressed image, which also writes imageFile
     */
    private Thread imageDownload;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_web_view_for_custom);
    }

    // The views are bound in initData, and nothing is fetched apart from the page itself.
    @Override
    protected void initView() {
    }

    @Override
    protected void obtainData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is torn down after the default handling so nothing keeps loading once the
        // activity is gone.
        destroyWebView(this.webView);
    }

    @Override
    protected void initData() {

        //region get Data from Intent
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // A missing extra gives 1, which hides the share button.
        shareMode = intent.getIntExtra("isShare", 1);
        shareTitle = intent.getStringExtra("shareTatil");
        shareContent = intent.getStringExtra("shareContent");
        event = intent.getStringExtra("event");
        dreamId = intent.getStringExtra("dreamId");
        description = intent.getStringExtra("Discription");
        // Each branch rereads the same extra, and a missing extra reads as 0, so any value other
        // than 1, 2 or 3 leaves operType empty.
        if (intent.getIntExtra("oper_type", 0) == 1) operType = "Peacock";
        else if (intent.getIntExtra("oper_type", 0) == 2) operType = "Sash";
        else if (intent.getIntExtra("oper_type", 0) == 3) {
            operType = "LOGO";
        }
        startTime = System.currentTimeMillis();
        //endregion


        backButton = (ImageView) findViewById(R.id.sleep_tatil_back);
        shareButton = (ImageView) findViewById(R.id.sleep_tatil_share);
        webView = (WebView) findViewById(R.id.webview_main);
        dateView = (TextView) findViewById(R.id.sleep_report_analysis_date);

        // When isNotEmpty is false the header is cleared rather than left with the layout's text.
        if (StringUtils.isNotEmpty(description)) {
            dateView.setText(description);
        } else {
            dateView.setText("");
        }

        updateShareButton();
    }

    protected void initWebView() {

        WebSettings webViewSetting = webView.getSettings();

        //set WebView Settings
        {
            // Scripts on the loaded pages run, and their alerts go to the default chrome client
            // handling below.
            webViewSetting.setJavaScriptEnabled(true);

            webViewSetting.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
            webViewSetting.setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题
            //设置手势
            webViewSetting.setBuiltInZoomControls(true);
            webViewSetting.setSupportZoom(true);
            //加载网络图片
            webViewSetting.setLoadsImagesAutomatically(true);
            webViewSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            // Pinch zoom stays available through the built-in controls while their on-screen
            // buttons are hidden.
            webViewSetting.setDisplayZoomControls(false);

        }

        //SET_WEBVIEW_CLIENT
        {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }
            });

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Only a URL whose scheme the WebView cannot load is handed to another app,
                    // and the activity finishes once that app starts; if no app can take it, a
                    // toast appears and the page stays open.
                    if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                        // 捕捉这个异常，尝试用外部浏览器打开
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(failingUrl));
                            startActivity(intent);
                            finish();
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(WebViewActivityForCustom.this, "未找到该应用", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs for every error code, including after the hand-off to another app.
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // A true return stops the WebView from loading the URL itself, and false lets
                    // it load in place.
                    return UrlInterceptor.intercept(view, url, WebViewActivityForCustom.this);

                }

            });
        }
        // The first load happens only after the settings and both clients are set, so it already
        // uses them.
        webView.loadUrl(url);
    }

    @Override
    protected void initListener() {

        /**
         * 长按触发加自动识别二维码
         */
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit test describes the element under the last touch, and for both image
                // types getExtra gives the image URL.
                WebView.HitTestResult htr = webView.getHitTestResult();
                if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || htr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {// 如果是图片类型或者是带有图片链接的类型
                    // The image is later written to external storage, so the dialog and download
                    // start only when storage is mounted and both read and write permissions are
                    // granted; otherwise a toast asks the user to check the permission.
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                            ContextCompat.checkSelfPermission(getHostContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(getHostContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // 获取图片的路径
                        final String saveImgUrl = htr.getExtra();
                        //弹出保存图片的对话框
                        showImageDialog(saveImgUrl);
                        //自动识别二维码
                        try {
                            (imageDownload = new Thread() {
                                public void run() {
                                    // Runs off the UI thread because downloadBitmap does network
                                    // I/O; the QR item is appended on the UI thread only after a
                                    // code was decoded, so list position 1 exists only once
                                    // qrResult is set.
                                    if (decodeQrFromUrl(saveImgUrl)) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialogAdapter.add("识别图中二维码");
                                                dialogAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }

                                ;
                            }).start();
                        } catch (Exception e) {

                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getHostContext(), "保存失败，查看存储权限是否打开", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                // Returning true consumes every long press, image or not, so the WebView's own
                // long-press handling does not run.
                return true;
            }
        });

        /**
         * backButton listener
         */
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first steps through the WebView history and closes the activity only when
                // there is no earlier page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    closePage();
                }
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    public void closePage() {
        WebViewActivityForCustom.this.finish();
    }


    /**
     * 初始化长按 webview调出的action的列表
     */
    private void initDialogAdapter() {
        // A fresh adapter is built for each long press, so every dialog starts with only the save
        // action at position 0.
        dialogAdapter = new ArrayAdapter<String>(this, R.layout.item_webview_dialog);
        dialogAdapter.add("保存到手机");
    }

    /**
     * 释放WebView的方法
     *
     * @param webView
     */
    private void destroyWebView(WebView webView) {
        // A null WebView is ignored, and the view is removed from its parent before it is stopped
        // and destroyed.
        if (null != webView) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                // Any Throwable from destroy is swallowed so onDestroy can finish.
                webView.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    /**
     * 弹出框
     */
    private void showImageDialog(String imgUrl) {
        // Rebuilds the adapter before the dialog's initView attaches it to the list.
        initDialogAdapter();
        (actionDialog = new BaseDialog(WebViewActivityForCustom.this) {
            @Override
            public void initView() {
                ListView listView = (ListView) findViewById(R.id.lv_dialog);
                listView.setAdapter(dialogAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions follow the adapter order: 0 is the save item from
                        // initDialogAdapter, and 1 is the QR item the download thread appends.
                        switch (position) {
                            case 0:// 保存到手机
                                Toast.makeText(WebViewActivityForCustom.this, "保存图片", Toast.LENGTH_SHORT).show();
                                // A worker thread waits for this long press's download to finish,
                                // then saves the file written by the latest successful download.
                                // If none succeeded, imageFile is null and nothing happens.
                                final Thread download = imageDownload;
                                new Thread() {
                                    public void run() {
                                        try {
                                            // Joining the captured thread, not the field, ties the
                                            // save to the long press that opened this dialog; an
                                            // interrupt abandons the save.
                                            download.join();
                                        } catch (InterruptedException e) {
                                            return;
                                        }
                                        saveImageToGallery(WebViewActivityForCustom.this);
                                    }
                                }.start();
                                dismissDialog();
                                break;
                            // This item is added only after a successful decode, so qrResult is
                            // set when it is tapped.
                            case 1://识别二维码
                                Toast.makeText(WebViewActivityForCustom.this, "识别二维码", Toast.LENGTH_SHORT).show();
                                //打开链接
                                openQrLink();
                                dismissDialog();
                                break;

                        }
                    }
                });
            }
        }).show();

    }

    /**
     * 识别二维码内容
     *
     * @param imgUrl
     * @return
     */
    private boolean decodeQrFromUrl(String imgUrl) {
        // downloadBitmap also writes the image to the shared file, so this one call feeds both the
        // QR decode and the later save.
        Bitmap imgbitmap = downloadBitmap(imgUrl);
        if (imgbitmap != null) {
            // A parse that finds no code sets qrResult to null, while a failed download leaves the
            // previous value in place.
            qrResult = CodeUtils.parseCode(imgbitmap);
            if (qrResult != null) {
                return true;
            }
        }
        return false;
    }

    //打开二维码链接
    public void openQrLink() {
        // The decoded text is treated as a URI and opened with ACTION_VIEW; if no app handles it,
        // a toast is shown instead.
        Uri uri = Uri.parse(qrResult.toString());
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(WebViewActivityForCustom.this, "未找到该应用", Toast.LENGTH_SHORT).show();
        }
    }

    //保存到手机
    private File imageFile;

    public void saveImageToGallery(Context context) {
        // Null means no download has written a file yet, or the file could not be created.
        if (imageFile == null) {
            return;
        }
        try {

            MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), "code", null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imageFile)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void saveBitmap(Bitmap bitmap, String bitName) {
        FileOutputStream fileOutputStream = null;
        // Every call writes to the same path (bitName code gives code.jpg in the external storage
        // root), so each download replaces the previous file.
        imageFile = new File(Environment.getExternalStorageDirectory() + "/" + bitName + ".jpg");
        try {
            fileOutputStream = new FileOutputStream(imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Clearing imageFile keeps saveImageToGallery from using a file that was never
            // written.
            imageFile = null;
            return;
        }

        try {
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed in finally whether or not compress and flush succeeded.
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public Bitmap downloadBitmap(String urlStr) {
        InputStream stream = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            // Connect timeout of 5 * 1000 = 5000 ms.
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            // Only a 200 response is decoded; any other status, or any exception, leads to the
            // null return at the end.
            if (conn.getResponseCode() == 200) {
                stream = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                // saveBitmap runs before returning, so imageFile refers to the latest successful
                // download, or is null when its file could not be created.
                saveBitmap(bitmap, "code");
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleanup runs on every path, including the early return of the bitmap.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    public void updateShareButton() {

        // Values other than 1 and 2 leave the visibility the layout gave the button.
        switch (shareMode) {
            case 1:
                shareButton.setVisibility(View.GONE);
                break;
            case 2:
                shareButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // closePage calls finish after the default back handling.
        closePage();
    }


}
