/*
 * Shows a saved screenshot and a grid of share targets, then shares the image to the tapped target
 * through ShareSDK. onCreate first asks each of five platforms whether its client is valid. It
 * builds matching icon and label arrays from the platforms that pass, then turns those arrays into
 * rows for a SimpleAdapter that backs the grid. The screenshot path comes from the launching
 * intent's "path" extra; it is decoded for the preview and also passed to the share request. A
 * grid tap maps its position back to an icon id, which picks the platform, and the cancel text
 * closes the screen.
 */
package com.brararen.idream.ui.main.fragment.report_pager.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenShotShareActivity extends BaseActivity {
    @BindView(R.id.img_screen_shot)
    ImageView imgScreenShot;
    @BindView(R.id.gridview_share_board)
    GridView gridviewShareBoard;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    /**
     * Rows for the share grid, one map per available platform, keyed "image" and "text" to match
     * the adapter's from array.
     */
    private List<Map<String, Object>> shareItems;
    private SimpleAdapter shareAdapter;
    /**
     * The label and icon arrays are filled in the same order, so index i in both arrays and grid
     * position i all refer to one platform.
     */
    private String[] shareTexts;
    private int shareIcons[] ;
    /**
     * File path taken from the intent, used both for the preview bitmap and as the image path of
     * every share request.
     */
    String screenshotPath = "";
    /**
     * Platform handles looked up in initActivityCollector and reused by shareTo, so they must be
     * set before any grid tap.
     */
    Platform wechat,wechatMoments, sinaWeibo ,qq, qzone;

    /**
     * These base hooks are left empty; all setup of this screen happens in onCreate.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shot_share);
        // Binding must follow setContentView so the views exist, and must precede any use of
        // imgScreenShot or gridviewShareBoard below.
        ButterKnife.bind(this);
        /**
         * 初始化分享平台及已安装客户端对应的图标和名称
         */
        initActivityCollector();
        /**
         * 创建分享列表数据
         */
        shareItems = new ArrayList<Map<String, Object>>();
        /**
         * 填充分享列表数据
         */
        initLocale();
        // initActivityCollector has to run before initLocale, which reads shareIcons and
        // shareTexts; shareItems must also exist before initLocale appends to it. The from keys
        // route each row's "image" to the icon view and "text" to the name view.
        String[] from = {"image", "text"};
        int[] to = {R.id.socialize_shareboard_image, R.id.socialize_shareboard_pltform_name};
        shareAdapter = new SimpleAdapter(ScreenShotShareActivity.this, shareItems, R.layout.screenshot_shareboard_item, from, to);
        gridviewShareBoard.setAdapter(shareAdapter);


        screenshotPath = getIntent().getStringExtra("path");
        // decodeFile returns null when the path is missing or is not a decodable image, which
        // leaves the preview empty; sharing still uses the same path.
        Bitmap bmp = BitmapFactory.decodeFile(screenshotPath);

        imgScreenShot.setImageBitmap(bmp);

        gridviewShareBoard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tapped position indexes shareIcons directly, because the grid rows were
                // built from that array in the same order.
                shareTo(position);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });

    }

    /**
     * 将可用平台的图标和名称加入分享列表
     * */
    public List<Map<String, Object>> initLocale() {
        // Both arrays have the same length, so one index serves both; if no client is valid, the
        // loop adds nothing and the grid stays empty.
        for (int i = 0; i < shareIcons.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("image", shareIcons[i]);
            item.put("text", shareTexts[i]);
            shareItems.add(item);
        }
        return shareItems;
    }

    /**
     * One callback serves every platform; it only logs success, failure or cancel and leaves the
     * screen unchanged.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            LogUtils.debug("分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LogUtils.debug("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            LogUtils.debug("分享取消");
        }
    };

    private void initActivityCollector() {
        wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        qq = ShareSDK.getPlatform(QQ.NAME);
        qzone = ShareSDK.getPlatform(QZone.NAME);
        List<Integer> drawbleList = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        // A platform is listed only if isClientValid returns true, and its icon and label are
        // appended together so the two lists stay aligned. The check order fixes the grid order.
        // For example, if only Moments and QQ pass, shareIcons becomes {pengyouquan_logo_pic,
        // qq_logo_pic} and position 1 means QQ.
        if (wechat.isClientValid()) {
            drawbleList.add(R.drawable.weixin_logo_pic);
            stringList.add( getResources().getString(R.string.wei_xin));
        }
        if (wechatMoments.isClientValid()) {
            drawbleList.add(R.drawable.pengyouquan_logo_pic);
            stringList.add(getResources().getString(R.string.circle_of_friends));
        }
        if (sinaWeibo.isClientValid()) {
            drawbleList.add(R.drawable.weibo_logo_pic);
            stringList.add(getResources().getString(R.string.sina_wei_Bo));
        }
        if (qq.isClientValid()) {
            drawbleList.add(R.drawable.qq_logo_pic);
            stringList.add("QQ");
        }
        if (qzone.isClientValid()) {
            drawbleList.add(R.drawable.kongjian_logo_pic);
            stringList.add(getResources().getString(R.string.qzone));
        }
        // The lists are copied into plain arrays of the same size, giving the fields that
        // initLocale and shareTo read.
        shareIcons = new int[drawbleList.size()];
        for (int i = 0; i < drawbleList.size(); i++) {
            shareIcons[i]= drawbleList.get(i);
        }
        shareTexts = new String[stringList.size()];
        for (int i = 0; i < stringList.size(); i++) {
            shareTexts[i]= stringList.get(i);
        }

    }
    /**
     * Builds one image share request from screenshotPath, then switches on the icon id at the
     * tapped position to choose the platform. Each platform has its own icon, so the icon id works
     * as the platform key. The listener is attached just before share so that the request's
     * outcome is logged.
     */
    private void shareTo(int position){
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(screenshotPath);
        sp.setShareType(2);  //图片分享
        switch (shareIcons[position]){
            case R.drawable.weixin_logo_pic:
                LogUtils.debug("你点击了微信分享");
                wechat.setPlatformActionListener(shareListener);
                wechat.share(sp);
                break;
            case R.drawable.pengyouquan_logo_pic:
                LogUtils.debug("你点击了朋友圈分享");
                wechatMoments.setPlatformActionListener(shareListener);
                wechatMoments.share(sp);
                break;
            case R.drawable.weibo_logo_pic:
                LogUtils.debug("你点击了新浪微博分享");
                sinaWeibo.setPlatformActionListener(shareListener);
                sinaWeibo.share(sp);
                break;
            case R.drawable.qq_logo_pic:
                LogUtils.debug("你点击了QQ分享");
                qq.setPlatformActionListener(shareListener);
                qq.share(sp);
                break;
            case R.drawable.kongjian_logo_pic:
                LogUtils.debug("你点击了qq空间分享");
                qzone.setPlatformActionListener(shareListener);
                qzone.share(sp);
                break;

        }
    }

    /**
     * Closes this screen without sharing.
     */
    @OnClick(R.id.tv_cancle)
    public void onViewClicked() {
        finish();
    }
}
