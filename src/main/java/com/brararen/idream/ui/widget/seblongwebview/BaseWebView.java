/*
 * Extends WebView with fixed settings, hands page downloads to another app through ACTION_VIEW,
 * and adds a long-press menu for images. A qualifying long press on an image shows a dialog with a
 * save entry and starts a QrScanThread. That thread downloads the image, writes it to a file and
 * tries to decode a QR code; on success, a second entry is added on the main thread. menuAdapter,
 * imageFile and qrResult are shared between that thread and the main thread. Save therefore only
 * finds the new file once the download has finished.
 */
package com.brararen.idream.ui.widget.seblongwebview;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.brararen.idream.R;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.utils.LogUtils;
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

/**
 * webview基类
 */
public class BaseWebView extends WebView {

    private BaseDialog actionDialog;

    /**
     * When false, downloads started by the page are dropped without any message.
     */
    private boolean canDownload = true; //判断是否可以下载，默认可以

    Context context;
    /**
     * Rebuilt with only the save entry on each long press. QrFoundNotifier appends the QR entry,
     * which becomes position 1.
     */
    ArrayAdapter<String> menuAdapter;
    /**
     * The last image written by saveBitmapToFile, or null after the file could not be opened.
     * saveImageToGallery does nothing while it is null.
     */
    private File imageFile;

    private ScrollListener scrollListener;

    /**
     * Written on the scan thread by recognizeQrFromUrl and read by openQrLink when the QR entry is
     * picked.
     */
    Result qrResult;

    boolean longClickEnabled = true;

    public BaseWebView(Context context) {
        super(context);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The listener returns onImageLongClick's result, so only presses on images are consumed.
        this.setOnLongClickListener(v -> onImageLongClick(v));

        configureSettings();
        this.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //调用系统模块，打开浏览器，开始下载
                LogUtils.d("下载");
                if (canDownload) {
                    openUrl(url);
                }
            }
        });
    }

    /**
     * 跳转浏览器
     *
     * @param url
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // BROWSABLE仅匹配网络url scheme
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // 设置intent的数据
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no app handles the URL, the error is only logged and the user sees nothing.
            e.printStackTrace();
        }
    }

    private void setupMenuAdapter() {
        menuAdapter = new ArrayAdapter<>(context,
                R.layout.item_webview_dialog);
        menuAdapter.add("保存到手机");
    }

    private void configureSettings() {
        getSettings().setSupportZoom(false);   //是否支持缩放
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccess(true);//设置可以访问文件
        getSettings().setUseWideViewPort(true);
        getSettings().setBuiltInZoomControls(true);
        requestFocus();
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setDomStorageEnabled(true);
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        setVerticalScrollBarEnabled(false); //垂直不显示滚动条

        // setWebContentsDebuggingEnabled is static, so with the debug flag it enables debugging
        // for every WebView in the process.
        if (HttpUrlConfig.debug) {
            setWebContentsDebuggingEnabled(true);
        }
    }

    private boolean onImageLongClick(View v) {
        if (!longClickEnabled) {
            return false;
        }
        // The hit test describes the element under the last touch. Only image and image-link
        // results open the menu; other results return false and leave the press unconsumed.
        final WebView.HitTestResult result = getHitTestResult();

        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

            // Without mounted external storage, or if either storage permission is missing, only a
            // toast is posted, and the press is still consumed.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                    (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                    (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                new Handler(Looper.getMainLooper()).post(new SaveFailedNotifier(this));
            } else {
                String url = result.getExtra();
                // The adapter is rebuilt here before the thread starts, so a QR entry the thread
                // adds later goes into this dialog's adapter.
                showImageMenu(url);
                try {
                    QrScanThread qrScanThread = new QrScanThread(BaseWebView.this, url);
                    qrScanThread.start();

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(e.toString());
                }
            }
            return true;
        }
        return false;

    }

    private void showImageMenu(String url) {
        setupMenuAdapter();
        actionDialog = new BaseDialog(context) {
            @Override
            public void initView() {
                ListView actionList = findViewById(R.id.lv_dialog);
                actionList.setAdapter(BaseWebView.this.menuAdapter);
                actionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 1 exists only after the scan has found a QR code.
                        switch (position) {
                            case 0:
                                Toast.makeText(BaseWebView.this.context, "保存图片", Toast.LENGTH_SHORT).show();
                                saveImageToGallery(BaseWebView.this.context);
                                dismissDialog();
                                break;
                            case 1:
                                Toast.makeText(BaseWebView.this.context, "识别二维码", Toast.LENGTH_SHORT).show();
                                openQrLink();
                                dismissDialog();
                                break;
                        }
                    }
                });
            }
        };
        actionDialog.show();
    }

    public void setLongClickEnabled(boolean enabled) {
        longClickEnabled = enabled;
    }

    /**
     * Called on the scan thread, since network access is not allowed on the main thread. The
     * connect timeout is 5 s. Only an HTTP 200 reply yields a bitmap, which is also written to
     * code.jpg for the save entry; any other code or any exception gives null.
     */
    public Bitmap downloadQrBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL x = new URL(url);
            conn = (HttpURLConnection) x.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                saveBitmapToFile(bitmap, "code");
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    final boolean recognizeQrFromUrl(String url) {
        Bitmap bitmap = downloadQrBitmap(url);
        if (bitmap != null) {
            // A null decode result returns false. qrResult keeps its earlier value only when no
            // bitmap was downloaded.
            qrResult = CodeUtils.parseCode(bitmap);
            if (qrResult != null) {
                return true;
            }
        }
        return false;
    }

    public void openQrLink() {
        // The decoded text becomes the URI. Clearing the component and selector leaves the intent
        // to be resolved only by its action, data and browsable category.
        Uri uri = Uri.parse(qrResult.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // BROWSABLE仅匹配可由链接打开的页面
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    /**
     * 销毁所有的资源对象
     */
    public void destroyWebView(WebView mWebView) {
        // Acts on the WebView passed in, which need not be this one. The view is detached from its
        // parent before loading stops and before it is destroyed, and any error from destroy is
        // swallowed.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    public void saveImageToGallery(Context context) {
        if (imageFile != null) {
            try {
                // insertImage copies the file into the media store with the title code. The
                // broadcast then asks the media scanner to index the file at its own path.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), "code", null);
                // 最后通知图库更新
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imageFile)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void saveBitmapToFile(Bitmap bitmap, String filename) {
        // The path is fixed in the external storage root, so each scan overwrites the same file.
        // If the file cannot be opened, imageFile is cleared and nothing is written.
        imageFile = new File(Environment.getExternalStorageDirectory() + "/" + filename + ".jpg");

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            imageFile = null;
            return;
        }

        // Written as JPEG at quality 100. Flush and close failures are only logged.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public void setOnScrollListener(ScrollListener mScrollListener) {
        this.scrollListener = mScrollListener;
    }

    /**
     * Receives the same new and old scroll offsets that onScrollChanged gets, after the WebView
     * has handled the scroll.
     */
    public interface ScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
