/*
 * Shows a screenshot from the file path passed in the "path" extra and offers a grid of share
 * targets for it, one for each social client reported as installed. onCreate first builds the
 * parallel icon and iconName arrays in getPlatformIsInstall, then turns them into the maps that
 * SimpleAdapter reads. A grid tap goes to share, which sends the image to the platform matching
 * the tapped icon. Share results are only logged, and cancel closes the screen.
 */
package com.brararen.idream.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenShotShareActivity extends AppCompatActivity {
    @BindView(R.id.img_screen_shot)
    ImageView imgScreenShot;
    @BindView(R.id.gridview_share_board)
    GridView gridviewShareBoard;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;

    /**
     * onCreate replaces this with the "path" extra, and share sends whatever value it holds as the
     * image path.
     */
    String imgPath = "";
    // 插件的图标
    private int[] icon;
    // 插件的名字
    private String[] iconName;
    /**
     * Backing list for sim_adapter. Each map holds an icon resource under "image" and a label
     * under "text".
     */
    private List<Map<String, Object>> data_list;
    private SimpleAdapter sim_adapter;
    Platform wechat;
    Platform wechatMoments;
    Platform sinaWeibo;
    Platform qq;
    Platform Qzone;
    Platform kaokao;
    Platform twitter;

    /**
     * Every platform in share uses this same listener. Each callback only writes a log line, for
     * success, failure or cancel.
     */
    PlatformActionListener actionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.d("分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.d("分享失败");

        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.d("分享取消");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shot_share);
        ButterKnife.bind(this);

        // This must run before getData, because getData loops over icon, which stays null until
        // this call fills it.
        getPlatformIsInstall();

        data_list = new ArrayList<Map<String, Object>>();
        getData();
        // The from keys match the map keys written in getData and pair in order with the image and
        // name views of each grid cell.
        String[] from = {"image", "text"};
        sim_adapter = new SimpleAdapter(this, data_list, R.layout.screenshot_shareboard_item, from,
                new int[]{R.id.socialize_shareboard_image, R.id.socialize_shareboard_pltform_name});
        gridviewShareBoard.setAdapter(sim_adapter);

        imgPath = getIntent().getStringExtra("path");

        // If the path cannot be decoded, the bitmap is null and the image view shows nothing.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        imgScreenShot.setImageBitmap(bitmap);

        gridviewShareBoard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                share(position);
            }
        });
    }


    public List<Map<String, Object>> getData() {
        // cion和iconName的长度是相同的，这里任选其一都可以
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }
        return data_list;
    }

    private void getPlatformIsInstall() {
        wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        qq = ShareSDK.getPlatform(QQ.NAME);
        Qzone = ShareSDK.getPlatform(QZone.NAME);

        List<Integer> imgList = new ArrayList<Integer>();
        List<String> StringList = new ArrayList<String>();

        // Each installed client adds its icon and its label in the same step. As a result, icon[i]
        // and iconName[i] always describe the same platform and the same grid position i.
        if (wechat.isClientValid()) {
            imgList.add(R.drawable.weixin_logo_pic);
            StringList.add(getResources().getString(R.string.wei_xin));
        }
        if (wechatMoments.isClientValid()) {
            imgList.add(R.drawable.pengyouquan_logo_pic);
            StringList.add(getResources().getString(R.string.circle_of_friends));
        }
        if (sinaWeibo.isClientValid()) {
            imgList.add(R.drawable.weibo_logo_pic);
            StringList.add(getResources().getString(R.string.sina_wei_Bo));
        }
        if (qq.isClientValid()) {
            imgList.add(R.drawable.qq_logo_pic);
            StringList.add("QQ");
        }
        if (Qzone.isClientValid()) {
            imgList.add(R.drawable.kongjian_logo_pic);
            StringList.add(getResources().getString(R.string.qzone));
        }
        // Copied into plain arrays so that grid position i maps straight to icon[i] in share.
        icon = new int[imgList.size()];
        for (int i = 0; i < imgList.size(); i++) {
            icon[i] = imgList.get(i);
        }

        iconName = new String[StringList.size()];
        for (int i = 0; i < StringList.size(); i++) {
            iconName[i] = StringList.get(i);
        }
    }

    private void share(int i) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(imgPath);
        sp.setShareType(Platform.SHARE_IMAGE);
        // Dispatch goes by icon resource rather than by position, because positions shift with
        // which clients are installed. For example, with only QQ and QZone present, position 0
        // holds qq_logo_pic and goes to qq.
        switch (icon[i]) {
            case R.drawable.weixin_logo_pic:
                Log.d("你点击了微信分享");
                // The listener is set again on every share so that the results of this call reach
                // actionListener.
                wechat.setPlatformActionListener(actionListener);
                wechat.share(sp);
                break;
            case R.drawable.pengyouquan_logo_pic:
                Log.d("你点击了朋友圈分享");
                wechatMoments.setPlatformActionListener(actionListener);
                wechatMoments.share(sp);
                break;
            case R.drawable.weibo_logo_pic:
                Log.d("你点击了新浪微博分享");
                sinaWeibo.setPlatformActionListener(actionListener);
                sinaWeibo.share(sp);
                break;
            case R.drawable.qq_logo_pic:
                Log.d("你点击了QQ分享");
                qq.setPlatformActionListener(actionListener);
                qq.share(sp);
                break;
            case R.drawable.kongjian_logo_pic:
                Log.d("你点击了qq空间分享");
                Qzone.setPlatformActionListener(actionListener);
                Qzone.share(sp);
                break;
        }
    }

    @OnClick(R.id.tv_cancle)
    public void onViewClicked() {
        // Cancel closes the screen without sharing and sets no result.
        finish();
    }
}
