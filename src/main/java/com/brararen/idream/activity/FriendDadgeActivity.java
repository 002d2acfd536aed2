/*
 * Shows a friend's earned badges in a three-column grid, built from a JSON string passed in the
 * launching Intent. onCreate reads that string and wires the views, then setdata parses it,
 * matches each DONE entity to a local badge row by id and hands the list to the adapter. Tapping a
 * badge opens a full-screen dialog whose WebView loads the badge's page with date and noGet
 * parameters appended. The WebView and progress bar sit in fields shared with MyWebViewClient,
 * which swaps their visibility around page loads and serves one script from app assets. Closing
 * the dialog by the close area or by any key tears the WebView down before dismissing.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.SnailBadge;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnailBadgeDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendDadgeActivity extends Activity {

    private RecyclerView rv_badge;
    private ImageView iv_back;
    private MyDadgeAdapter dadgeAdapter;
    /**
     * Filled once in setdata and read by position in the adapter; setdata only adds rows after
     * setting isget to true.
     */
    private List<SnailBadge> snailBadges = new ArrayList<>();
    private String friendJson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dadge);
        // The extra must be read before setdata parses it, and bindViews must run before setdata
        // because setdata attaches the adapter to rv_badge.
        friendJson = getIntent().getStringExtra("FRIEND_JSON");
        bindViews();
        setdata();
    }

    private void bindViews() {

        iv_back = ((ImageView) this.findViewById(R.id.iv_back));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        rv_badge = (RecyclerView) this.findViewById(R.id.rv_badge);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_badge.setLayoutManager(gridLayoutManager);

        rv_badge.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildPosition(view) != 0) {
                    outRect.set(UIUtils.dip2px(10), 0, 0, 0);
                }
                if (parent.getChildPosition(view) > 2) {
                    outRect.set(UIUtils.dip2px(10), UIUtils.dip2px(20), 0, 0);
                }
            }
        });
    }

    /**
     * A JSONException is printed and swallowed, so the list keeps whatever was collected before
     * the error, and the adapter is still attached afterwards.
     */
    private void setdata() {

        try {
            JSONObject rootObject = new JSONObject(friendJson);
            String status = rootObject.getString("message");
            // Entities are read only when the top-level message equals "OK"; otherwise the grid
            // stays empty.
            if ("OK".equals(status)) {
                JSONObject resultObject = rootObject.optJSONObject("result");
                JSONArray entitiesArray = resultObject.optJSONArray("entities");
                if (entitiesArray.length() > 0) {
                    for (int i = 0; i < entitiesArray.length(); i++) {
                        JSONObject jsonObject = entitiesArray.getJSONObject(i);
                        String stayus = jsonObject.optString("status");
                        String insignia = jsonObject.optString("insignia");
                        // Entities with any status other than DONE are ignored entirely.
                        if (stayus.equals("DONE")) {
                            // optLong yields 0 when the key is missing, so such a badge gets a
                            // zero timestamp.
                            long created = jsonObject.optLong("created");
                            long updated = jsonObject.optLong("doneTime");
                            // Takes the first local badge row whose Badgeid equals insignia; a
                            // DONE insignia with no local row is skipped.
                            List<SnailBadge> found = SleepDaoFactory.snailBadgeDao.queryBuilder()
                                    .where(SnailBadgeDao.Properties.Badgeid.eq(insignia))
                                    .list();
                            if (found.isEmpty()) {
                                continue;
                            }
                            // The friend's timestamps and the earned flag are set only on the
                            // in-memory row object; this method calls no insert or update.
                            SnailBadge snailBadge = found.get(0);
                            snailBadge.setUpdated(updated);
                            snailBadge.setCreadtime(created);
                            snailBadge.setIsget(true);
                            snailBadges.add(snailBadge);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        dadgeAdapter = new MyDadgeAdapter();


        rv_badge.setAdapter(dadgeAdapter);
    }

    class MyDadgeAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated with the application context and no parent view.
            View view = View.inflate(SnailApplication.getContext(), R.layout.my_dadge_item, null);
            DadgeViewHolder viewHolder = new DadgeViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            DadgeViewHolder viewHolder = (DadgeViewHolder) holder;
            final SnailBadge snailBadge = snailBadges.get(position);
            // Glide loads the cover and falls back to the placeholder drawable when loading fails.
            Glide.with(FriendDadgeActivity.this).load(snailBadge.getCover()).error(R.drawable.medals_zwt_pic).into(viewHolder.iv_huizhang);

            // Each item is drawn fully opaque with the red dot hidden, regardless of position.
            viewHolder.dadge_name.setAlpha((float) 1);
            viewHolder.small_red_point.setVisibility(View.GONE);
            viewHolder.dadge_name.setText(snailBadge.getBadgeName());
            viewHolder.iv_huizhang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        // An earned badge passes its doneTime as the date with noGet=0; otherwise
                        // the date is "0" and noGet is -1.
                        if (snailBadge.getIsget()) {

                            // replace swaps every hyphen, so a formatted time of the shape
                            // YYYY-MM-DD becomes YYYY.MM.DD.
                            String date = TimeUtil.getStrTimeForShowtime(snailBadge.getUpdated()).replace("-", ".");

                            // The parameters are joined with "&", so the stored url is expected to
                            // already contain a query string.
                            String url = snailBadge.getUrl() + "&date=" + date + "&noGet=0";

                            showHuizhangDaiLog(url,snailBadge);
                        } else {

                            String date = "0";

                            String url = snailBadge.getUrl() + "&date=" + date + "&noGet=-1";
                            showHuizhangDaiLog(url,snailBadge);
                        }

                }
            });
        }

        @Override
        public int getItemCount() {
            return snailBadges.size();
        }
    }


    class DadgeViewHolder extends RecyclerView.ViewHolder {
        private ImageView small_red_point, iv_huizhang;
        private TextView dadge_name;

        public DadgeViewHolder(View itemView) {
            super(itemView);
            small_red_point = (ImageView) itemView.findViewById(R.id.small_red_point);
            iv_huizhang = (ImageView) itemView.findViewById(R.id.iv_huizhang);
            dadge_name = (TextView) itemView.findViewById(R.id.dadge_name);

        }
    }

    /**
     * Hold the WebView and progress bar of the most recently opened dialog; MyWebViewClient reads
     * these fields, so opening another dialog repoints them.
     */
    private WebView mWeb_view;
    private ProgressBar mProgressBar;
    private void showHuizhangDaiLog(String url, final SnailBadge snailBadge) {

        // The dialog is shown before setContentView so that the custom view replaces the content
        // installed on show.
        final AlertDialog dialog = new AlertDialog.Builder(this,R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tanchuang, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The content is sized to the full display width and height in pixels.
        Display d = getWindowManager().getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, layoutParams);


        RelativeLayout point = (RelativeLayout) view.findViewById(R.id.point);
        //1.初始化控件
        ImageView iv_share = (ImageView) view.findViewById(R.id.iv_share);
        TextView user_name = (TextView) view.findViewById(R.id.user_name);
        mWeb_view = (WebView) view.findViewById(R.id.web_view);
        mProgressBar = ((ProgressBar) view.findViewById(R.id.pb_huizhang));

        //隐藏分享按钮 并设置当前用户昵称为空
        iv_share.setVisibility(View.GONE);
        user_name.setText("");


        //webview
        mWeb_view.setBackgroundColor(0);//背景透明

        mWeb_view.getSettings().setSupportZoom(true);
        mWeb_view.getSettings().setDomStorageEnabled(true); //这货是h5的localstorage的保存开关。默认是false
        mWeb_view.getSettings().setAllowFileAccess(true); //设置可以访问文件
        mWeb_view.getSettings().setUseWideViewPort(true); //设置此属性，可任意比例缩放。
        mWeb_view.getSettings().setBuiltInZoomControls(true);//显示放大缩小
        mWeb_view.requestFocus();
        mWeb_view.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        mWeb_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //支持js
        mWeb_view.getSettings().setJavaScriptEnabled(true);

        //缓存
        mWeb_view.getSettings().setAppCacheEnabled(true); //设置websettings的zppcache缓存是否开启。 这里设置为true
        mWeb_view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWeb_view.getSettings().setDomStorageEnabled(true);
        //设置Web视图
        mWeb_view.setWebChromeClient(new WebChromeClient());
        mWeb_view.setWebViewClient(new MyWebViewClient());
        mWeb_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);


        mWeb_view.loadUrl(url);

        // The close area destroys the WebView first, then dismisses the dialog.
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeWebview(mWeb_view);
                dialog.dismiss();
            }
        });

        // Calls show again on a dialog that is already showing.
        dialog.show();

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes every key, and tears down the WebView and dismisses on any key event.
                removeWebview(mWeb_view);
                dialog.dismiss();
                return true;
            }
        });
    }
    /**
     * 删除WEBVIEW
     *
     * @param v
     */
    private void removeWebview(WebView v) {
        // A null WebView is ignored; otherwise it is detached from its parent before it is stopped
        // and destroyed.
        if (v != null) {

            ViewParent parent = v.getParent();

            if (parent != null) {

                ((ViewGroup) parent).removeView(v);

            }

            // Loading is stopped and JavaScript turned off before history and view content are
            // cleared.
            v.stopLoading();

            v.getSettings().setJavaScriptEnabled(false);

            v.clearHistory();

            v.clearView();

            v.removeAllViews();

            // Any Throwable from destroy is caught and ignored, so the dismiss after this call
            // still runs.
            try {

                v.destroy();

            } catch (Throwable ex) {

            }
        }
    }


    //加载H5页面的监听
    class MyWebViewClient extends WebViewClient {
        //开始加载网页
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Uses the fields rather than the view parameter, so the progress bar shows and the
            // page stays invisible until loading finishes.
            super.onPageStarted(view, url, favicon);
            //显示加载框
            mProgressBar.setVisibility(View.VISIBLE);
            mWeb_view.setVisibility(View.INVISIBLE);
        }

        //结束加载网页
        @Override
        public void onPageFinished(WebView view, String url) {
            // Reveals the page and removes the progress bar once loading completes.
            super.onPageFinished(view, url);
            //隐藏加载框
            mWeb_view.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Any URL containing this substring gets the bundled asset; if opening the asset
            // fails, the request falls through to normal loading.
            if (url.contains("HuiZhang.js")) {
                try {
                    return new WebResourceResponse("application/x-javascript", "utf-8", getBaseContext().getAssets().open("js/HuiZhang.js"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The request-based overload is only called from API 21; older versions use the
            // string-based overload above.
            if (Build.VERSION.SDK_INT >= 21) {
                if (request.getUrl().toString().contains("HuiZhang.js")) {
                        try {
                            return new WebResourceResponse("application/x-javascript", "utf-8", getBaseContext().getAssets().open("js/HuiZhang.js"));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }

            }
            return super.shouldInterceptRequest(view, request);
        }
    }
}
