/*
 * Shows a badge card for one badge type with the user's name and avatar, and can share an image of
 * that card. onCreate reads the extras and looks up the badge row whose type matches TYPE. It then
 * finds views, binds data and sets listeners, in that order because each step uses fields set by
 * the one before. The continue control hides the overlay controls, captures the card layout to a
 * file under PIC_PATH and opens the share dialog with that file; the cancel control just closes.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brararen.idream.Enum.EmblemType;
import com.brararen.idream.Myutils.ScreenshotsUtil;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.SnailBadge;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnailBadgeDao;
import com.brararen.idream.view.HeadImage;

public class WebViewToHuiZhangActivity extends Activity implements View.OnClickListener {


    private RelativeLayout rl_hzfx;
    private ImageView ivQuxiao;
    private TextView tvTatil;
    private TextView tvJixu;
    private ImageView ivHzPic;
    private HeadImage ivUserIcon;
    private TextView tvUserName;
    private TextView tvHzDescribe;
    private TextView tvHzMiaoshu;
    private TextView tvUserName2;
    private TextView tv_dadge_name;
    private TextView tv_hz_gettime;
    private String headUrl;
    private String userName;
    private int emblemType;
    private String dadge_tatle;
    private String dadge_content;
    private long dadge_updata;
    SnailBadge snailBadge;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_to_hui_zhang);
        userName =  getIntent().getStringExtra("USER_NAME");
        headUrl = getIntent().getStringExtra("HEAD_URL");
        // Without a TYPE extra the MORNING_1 ordinal is used as the badge type.
        emblemType = getIntent().getIntExtra("TYPE", EmblemType.MORNING_1.ordinal());
        // Takes the first row of that type; get(0) throws IndexOutOfBoundsException if none
        // exists, so a matching row must be stored before this screen opens.
        snailBadge= SleepDaoFactory.snailBadgeDao.queryBuilder().where(SnailBadgeDao.Properties.BadgeType.eq(emblemType)).list().get(0);
        dadge_tatle = getIntent().getStringExtra("DADGE_TATLE");
        dadge_content = getIntent().getStringExtra("DADGE_CONTENT");
        dadge_updata =  getIntent().getLongExtra("DADGE_UPDATA",0L);
        findViews();
        setinitdata();
        setListener();
    }


    private void findViews() {
        rl_hzfx = (RelativeLayout) findViewById(R.id.rl_hzfx);
        ivQuxiao = (ImageView) findViewById(R.id.iv_quxiao);
        tvTatil = (TextView) findViewById(R.id.tv_tatil);
        tvJixu = (TextView) findViewById(R.id.tv_jixu);
        ivHzPic = (ImageView) findViewById(R.id.iv_hz_pic);
        ivUserIcon = (HeadImage) findViewById(R.id.iv_user_icon);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvHzDescribe = (TextView) findViewById(R.id.tv_hz_describe);
        tvHzMiaoshu = (TextView) findViewById(R.id.tv_hz_miaoshu);
        tvUserName2 = (TextView) findViewById(R.id.tv_user_name2);
        tv_dadge_name = (TextView) findViewById(R.id.tv_dadge_name);
        tv_hz_gettime = (TextView) findViewById(R.id.tv_hz_gettime);
    }

    private void setinitdata() {
        tvUserName.setText(userName);
        tvUserName2.setText(userName);
        // The avatar is loaded only for a non-empty URL, otherwise the layout's own image remains;
        // Glide shows the head drawable if loading fails.
        if (!StringUtils.isEmpty(headUrl)) {
            Glide.with(this).load(headUrl).error(R.drawable.head).into(ivUserIcon);
        }
        // Title and description come from the intent extras, while name, time and cover come from
        // the database row.
        tvHzDescribe.setText(dadge_tatle);
        tvHzMiaoshu.setText(dadge_content);
        tv_dadge_name.setText(snailBadge.getBadgeName());
        // Turns hyphens in the formatted time into dots and appends a suffix, so x-y becomes x.y
        // followed by 日获得.
        tv_hz_gettime.setText(TimeUtil.getStrTimeForShowtime(snailBadge.getUpdated()).
                replace("-",".")+"日获得");
        // If the cover fails to load, the medals placeholder image is shown instead.
        Glide.with(this).load(snailBadge.getCover()).error(R.drawable.medals_zwt_pic).into(ivHzPic);
    }

    private void setListener() {
        ivQuxiao.setOnClickListener(this);
        tvJixu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_quxiao:
                finish();
                break;
            case R.id.tv_jixu:
                 // INVISIBLE rather than GONE keeps the controls' space, so the card keeps its
                 // arrangement while it is captured without them.
                 ivQuxiao.setVisibility(View.INVISIBLE);
           tvTatil.setVisibility(View.INVISIBLE);
           tvJixu.setVisibility(View.INVISIBLE);
           Bitmap bitmap = ScreenshotsUtil.getViewBitmap(rl_hzfx,0);
           // The same fixed path is written here and handed to the share dialog, so each share
           // replaces the previous image file.
           ScreenshotsUtil.savePicForHuiZhang(bitmap,SnailApplication.PIC_PATH+"/emblem_share.png");
            ShareUtils.showSharePicForHuiZ(this,null,true,SnailApplication.PIC_PATH+"/emblem_share.png");
                // The controls are shown again as soon as the share call returns.
                ivQuxiao.setVisibility(View.VISIBLE);
                tvTatil.setVisibility(View.VISIBLE);
                tvJixu.setVisibility(View.VISIBLE);
                break;
        }
    }
}
