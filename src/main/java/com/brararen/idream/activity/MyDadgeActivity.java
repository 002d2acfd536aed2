/*
 * Shows the logged-in user's badges in a three-column grid and opens a full-screen dialog with a
 * web page for the badge that is tapped. setdata loads the user and their badges from the local
 * database and fills the adapter, so it must run after bindViews has set up the RecyclerView.
 * Tapping a badge builds a URL from the badge's state and passes it to showHuizhangDaiLog. That
 * method stores its WebView and ProgressBar in fields, which MyWebViewClient then reads.
 * MyWebViewClient answers requests for HuiZhang.js from the app's assets, and removeWebview
 * detaches and destroys the WebView when the dialog closes.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.SnailBadge;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnailBadgeDao;

import java.io.IOException;
import java.util.List;

public class MyDadgeActivity extends Activity {
    private ImageView iv_back;
    private RecyclerView rv_badge;
    private List<SnailBadge> snailBadges;
    private MyDadgeAdapter dadgeAdapter;
    /**
     * Set in setdata and read later when the dialog and share intent need the user's name and head
     * image.
     */
    IDreamUser iDreamUser;
    private ProgressBar mProgressBar;
    /**
     * Reassigned each time a dialog opens; MyWebViewClient and the dialog listeners act on
     * whichever WebView was stored last.
     */
    private WebView mWeb_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dadge);
        bindViews();
        setdata();
    }
    private void bindViews(){
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The grid has three columns, so positions 0 to 2 form the first row.
        rv_badge = (RecyclerView) findViewById(R.id.rv_badge);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3);
        rv_badge.setLayoutManager(gridLayoutManager2);

        rv_badge.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Position 0 gets no offset; every other position gets a 10dp left gap.
                if(parent.getChildPosition(view)!=0){//除第一个外左侧留间距
                    outRect.set(UIUtils.dip2px(10),0,0,0);
                }
                // For position 3 and later this second set overrides the first, giving a 10dp left
                // gap and a 20dp top gap, so rows after the first are spaced apart.
                if(parent.getChildPosition(view)>2){//第一行之后顶部留间距
                    outRect.set(UIUtils.dip2px(10),UIUtils.dip2px(20),0,0);
                }
            }
        });
    }
    private void setdata(){
        // The cached login key, or "default" if none is stored, selects both the user row and that
        // user's badges.
        String unique = CacheUtils.getString(this,"LOGIN_USER", "default");
        // Needs at least one matching user row, because list().get(0) throws on an empty result.
        iDreamUser=SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list().get(0);
        //徽章列表
        snailBadges= SleepDaoFactory.snailBadgeDao.queryBuilder().where(SnailBadgeDao.Properties.Unique.eq(unique)).orderAsc(SnailBadgeDao.Properties.Creadtime).list();
        // snailBadges must be assigned before the adapter is attached, because getItemCount reads
        // its size.
        dadgeAdapter = new MyDadgeAdapter();

        rv_badge.setAdapter(dadgeAdapter);
    }

    class MyDadgeAdapter extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the row's layout params are not taken from the
            // RecyclerView.
            View view = View.inflate(SnailApplication.getContext(), R.layout.my_dadge_item, null);
            DadgeViewHolder viewHolder = new DadgeViewHolder(view);
            return viewHolder ;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DadgeViewHolder viewHolder = (DadgeViewHolder) holder;
            final SnailBadge snailBadge = snailBadges.get(position);
            // The image error drawable is used when the chosen URL fails to load.
            if(snailBadge.getIsget()){//已获取,加载封面图
                Glide.with(MyDadgeActivity.this).load(snailBadge.getCover()).error(R.drawable.medals_zwt_pic) .into(viewHolder.iv_huizhang);
            }else{//未获取,加载背景图
                Glide.with(MyDadgeActivity.this).load(snailBadge.getCover_bg()).error(R.drawable.medals_zwt_pic).into(viewHolder.iv_huizhang);
            }
            // The red dot shows only for a badge that is obtained but not yet tapped; a badge that
            // is not obtained gets a faded name at 0.6 alpha.
            if(snailBadge.getIsget()){//已获取时
                viewHolder.dadge_name.setAlpha(1);
                if(snailBadge.getIsclick()){
                    viewHolder.small_red_point.setVisibility(View.GONE);
                }else{
                    viewHolder.small_red_point.setVisibility(View.VISIBLE);
                }

            }else{
                viewHolder.dadge_name.setAlpha((float) 0.6);
                viewHolder.small_red_point.setVisibility(View.GONE);
            }
            viewHolder.dadge_name.setText(snailBadge.getBadgeName());

            viewHolder.iv_huizhang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(snailBadge.getIsget()){//已获取
                        // The badge's updated time is formatted by TimeUtil, and every '-' becomes
                        // '.', before it is appended as the date parameter.
                        String date1 = TimeUtil.getStrTimeForShowtime(snailBadge.getUpdated()).replace("-", ".");
                        String url = snailBadge.getUrl()+"&date="+date1+"&noGet="+0;
                        showHuizhangDaiLog(url,snailBadge);
                        // Marking the badge as clicked, saving it and refreshing the list hides
                        // its red dot from then on.
                        snailBadge.setIsclick(true);
                        SleepDaoFactory.snailBadgeDao.update(snailBadge);
                        dadgeAdapter.notifyDataSetChanged();
                    }else{
                        String date1 = "0";
                        // A badge that is not obtained sends date "0", and the concatenation
                        // produces "&noGet=-1"; obtained badges send noGet=0.
                        String url  = snailBadge.getUrl()+"&date="+date1+"&noGet="+-1;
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

    class DadgeViewHolder extends RecyclerView.ViewHolder{
        private ImageView small_red_point;
        private ImageView iv_huizhang;
        private TextView dadge_name;
        public DadgeViewHolder(View itemView) {
            super(itemView);
            small_red_point = (ImageView) itemView.findViewById(R.id.small_red_point);
            iv_huizhang = (ImageView) itemView.findViewById(R.id.iv_huizhang);
            dadge_name = (TextView) itemView.findViewById(R.id.dadge_name);
        }
    }




    private void showHuizhangDaiLog(String url ,final SnailBadge snailBadge ){
        // Touching outside does not close the dialog; only the close area or a key event closes
        // it.
        final AlertDialog dialog = new AlertDialog.Builder(this,R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tanchuang,null);
        dialog.setCanceledOnTouchOutside(false);
        // show() runs before setContentView so the custom view, sized to the full display width
        // and height, replaces the dialog's default content.
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int heigth = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,heigth);
        dialog.setContentView(view,layoutParams);
        RelativeLayout point = (RelativeLayout) view.findViewById(R.id.point);
        ImageView iv_share = (ImageView) view.findViewById(R.id.iv_share);
        TextView user_name = (TextView) view.findViewById(R.id.user_name);
        mWeb_view = (WebView) view.findViewById(R.id.web_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_huizhang);
        // Sharing is offered only for badges the user has obtained.
        if(snailBadge.getIsget()){
            iv_share.setVisibility(View.VISIBLE);
        }else{
            iv_share.setVisibility(View.GONE);
        }
        user_name.setText(iDreamUser.getUserName());
        // Colour 0 is fully transparent, so the dialog background shows through the page.
        mWeb_view.setBackgroundColor(0); // 设置背景色
        WebSettings settings = mWeb_view.getSettings();
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);

        mWeb_view.requestFocus();
        mWeb_view.getSettings().setLoadWithOverviewMode(true);
        mWeb_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWeb_view.getSettings().setJavaScriptEnabled(true);
        mWeb_view.getSettings().setAppCacheEnabled(true);
        mWeb_view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWeb_view.getSettings().setDomStorageEnabled(true);
        // JavaScript is enabled and the custom client is attached before loadUrl, so the first
        // load already uses the asset interception and progress handling.
        mWeb_view.setWebChromeClient(new WebChromeClient());
        mWeb_view.setWebViewClient(new MyWebViewClient());
        mWeb_view.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        mWeb_view.loadUrl(url);
        //点击按钮打开徽章分享页
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share screen gets the badge type, its texts and its update time, plus the
                // user's name and head image URL.
                Intent intent = new Intent(MyDadgeActivity.this,WebViewToHuiZhangActivity.class);
                intent.putExtra("TYPE",snailBadge.getBadgeType());
                intent.putExtra("USER_NAME",iDreamUser.getUserName());
                intent.putExtra("HEAD_URL",iDreamUser.getUserHeadImageUrl());
                intent.putExtra("DADGE_TATLE",snailBadge.getBadgeDescribe());
                intent.putExtra("DADGE_CONTENT",snailBadge.getIntroduce());
                intent.putExtra("DADGE_UPDATA",snailBadge.getUpdated());
                startActivity(intent);
            }
        });
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WebView is removed and destroyed before the dialog is dismissed, so it does
                // not stay attached after the dialog closes.
                removeWebview(mWeb_view);
                dialog.dismiss();
            }
        });
        dialog.show();
        // Every key event dismisses the dialog and is consumed. The WebView is torn down as well.
        dialog.setOnKeyListener( new DialogInterface.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                removeWebview(mWeb_view);
                dialog.dismiss();
                return true;
            }
        });
    }
    /**
     * Acts on the mWeb_view and mProgressBar fields rather than the view passed in, so it always
     * updates the most recently opened dialog.
     */
    class MyWebViewClient extends WebViewClient{

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);//显示进度
            // The page stays invisible and the progress bar stays on until onPageFinished swaps
            // them back.
            mProgressBar.setVisibility(View.VISIBLE);
            mWeb_view.setVisibility(View.INVISIBLE);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWeb_view.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);//加载完成隐藏
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            // Any URL containing HuiZhang.js is answered with assets/js/HuiZhang.js; if the asset
            // cannot be opened, the request falls through to the default loading.
            if (url.contains("HuiZhang.js")){
                try {
                    return new WebResourceResponse("application/x-javascript", "utf-8",getBaseContext().getAssets().open("js/HuiZhang.js"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Same asset substitution for the request-based callback; the API 21 check guards the
            // WebResourceRequest calls.
            if(Build.VERSION.SDK_INT >= 21){
                if (request.getUrl().toString().contains("HuiZhang.js")){
                    try {
                        return new WebResourceResponse("application/x-javascript", "utf-8",getBaseContext().getAssets().open("js/HuiZhang.js"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * A null WebView is ignored.
     */
    private void removeWebview(WebView web_view){
        if (web_view != null) {

            ViewParent parent = web_view.getParent();


            // Detaching from the parent comes first, so the view is out of the hierarchy before it
            // is stopped and destroyed.
            if (parent != null) {
                ((ViewGroup) parent).removeView(web_view);
            }
            web_view.stopLoading();

            web_view.getSettings().setJavaScriptEnabled(false);
            web_view.clearHistory();
            web_view.clearView();
            web_view.removeAllViews();
            try {
                // Any Throwable from destroy is swallowed so that closing the dialog continues.
                web_view.destroy();
            } catch (Throwable ex) {

            }
        }
    }
}
