package com.brararen.idream.ui.challenge.custom.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.ChallengeRecordUtils;
import com.brararen.idream.utils.ImageUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CustomHouseInfoActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, BaseView {
    private TextView titleText;
    private AlertDialog alertDialog;
    InputMethodManager inputMethodManager;
    private ImageView backImage;
    private LinearLayout containerLayout;
    public final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    int day2SleepStatus = 0;
    int day3UpStatus = 0;

    class JoinPeopleViewHolder {
        private RelativeLayout rootLayout;
        private HeadImage headImage;
        private TextView nameText;
        private ImageView iconImage;
        private ImageView crownIcon;
        private TextView statusText;
    }
    /**
     * Shows the full-screen punch success card for a custom room. Opening, closing and sharing
     * each save a challenge operation and send a CUSTOM sign-success event (OPEN, CLOSE, SHARE).
     */
    private void showPunchSuccessDialog2(String punchDate, final String houseName,String dayCount) {
        alertDialog = new AlertDialog.Builder(this,R.style.challenge_dialog).create();
        final String userId = PrefsUtils.getString(this, "LOGIN_USER", "default");
        List<IDreamUser> users = SleepDaoFactory.iDreamUserDao.queryBuilder()
                .where(IDreamUserDao.Properties.Unique.eq(userId)).list();
        // Requires at least one user row for the logged-in id (or for "default" when no login is
        // stored). An empty list throws here, so the null check below never sees a missing row.
        final IDreamUser user = users.get(0);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_punch_clock_success, null);
        // Outside touches are ignored as well, so the close button is the only exit.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        // 用 setContentView 替换对话框的布局，并让其铺满整个屏幕
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        // This must come after show(). An AlertDialog installs its own layout when first shown, so
        // a content view set earlier would be replaced; passing the display size makes the custom
        // view fill the screen.
        alertDialog.setContentView(view, params);

        final RelativeLayout container = view.findViewById(R.id.rl_container);
        ImageView bg = view.findViewById(R.id.bg);
        final ImageView iv_share = view.findViewById(R.id.iv_share);
        final ImageView iv_close = view.findViewById(R.id.iv_close);
        HeadImage iv_userheader = view.findViewById(R.id.iv_userheader);
        final TextView tv_username = view.findViewById(R.id.tv_username);
        TextView tv_woniu_id = view.findViewById(R.id.tv_woniu_id);
        TextView tv_punch_clock_date = view.findViewById(R.id.tv_punch_clock_date);
        TextView tv_challenge_des = view.findViewById(R.id.tv_challenge_des);
        TextView tv_tips = view.findViewById(R.id.tv_tips);
        TextView tv_tips2 = view.findViewById(R.id.tv_tips2);
        final LinearLayout ll_container = view.findViewById(R.id.ll_container);
        TextView tv_days = view.findViewById(R.id.tv_days);
        final ImageView iv_tips_left = view.findViewById(R.id.iv_tips_left);
        final ImageView iv_tips_right = view.findViewById(R.id.iv_tips_right);
        final ImageView iv_saveimage = view.findViewById(R.id.iv_saveimage);

        if (user != null) {
            String newName = user.getUserName();
            // A null or blank name falls back to the empty-name placeholder, so the card never
            // shows an empty name.
            if (newName != null && !StringUtils2.isBlankText(newName)) {
                tv_username.setText(newName);
            } else {
                tv_username.setText(getResources().getString(R.string.empty_name));
            }
            DensityUtils.loadUserHead(user,iv_userheader);
            String woniu_id = user.getUId();
            tv_woniu_id.setText(String.format(getResources().getString(R.string.official_challenge_book_id), woniu_id + ""));
        }
        tv_punch_clock_date.setText(punchDate);
        tv_challenge_des.setText("我在"+houseName+"房间参加自由定制挑战计划");
        tv_tips.setText("已坚持打卡");
        tv_days.setText(dayCount);
        tv_tips2.setText("天");

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                LogUtils.error("关闭打卡弹窗");
                //自由挑战成功结果页 - 关闭 - 点击
                ChallengeRecordUtils.saveChallengeOperation("关闭打卡成功页面", null, null, null, null);
                AnalyticsTracker.trackChallengeSignSuccess(appContext, "CUSTOM","CLOSE");
                alertDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // The buttons are hidden and the tip arrows shown only for the capture, so the
                // shared image carries the arrows but no controls. The capture must happen between
                // this swap and the restore below.
                iv_close.setVisibility(View.GONE);
                iv_share.setVisibility(View.GONE);
                iv_saveimage.setVisibility(View.GONE);
                iv_tips_left.setVisibility(View.VISIBLE);
                iv_tips_right.setVisibility(View.VISIBLE);
                // The file is written before the share call, and both use the same path, so the
                // share picks up this capture. Each share overwrites the previous file.
                ImageUtils.saveBitmapToFile(ImageUtils.captureView(container, 0), SnailSleepApplication.picsDir + "/official_sign_share.png");
                ShareHelper.shareWithResultLog(appContext, null, true, SnailSleepApplication.picsDir + "/official_sign_share.png", "challenge_custom");
                iv_tips_left.setVisibility(View.GONE);
                iv_tips_right.setVisibility(View.GONE);
                iv_close.setVisibility(View.VISIBLE);
                iv_share.setVisibility(View.VISIBLE);
                iv_saveimage.setVisibility(View.VISIBLE);
                //自由挑战成功结果页 - 分享打卡成功页 - 点击（分享的时候）
                ChallengeRecordUtils.saveChallengeOperation("成功分享打卡成功页面", null, null, null, null);
                AnalyticsTracker.trackChallengeSignSuccess(appContext, "CUSTOM","SHARE");
                LogUtils.error("成功分享打卡成功页面");
                AnalyticsTracker.trackSignSuccessShare(appContext,"Custom");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        iv_saveimage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The container is captured as currently drawn, without hiding any buttons.
                shareView(container);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 拦截所有按键（包括返回键），弹窗只能通过关闭按钮关闭
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    if (event.getRepeatCount() == 0) {

                    } else {
                        return true;
                    }
                }
                // Every key is consumed, whatever its repeat count, so the back key never
                // dismisses the dialog.
                return true;
            }
        });
        //自由挑战成功结果页面 - 弹出页面 - 展示
        ChallengeRecordUtils.saveChallengeOperation("弹出打卡成功页面", null, null, null, null);
        AnalyticsTracker.trackChallengeSignSuccess(appContext, "CUSTOM","OPEN");
        LogUtils.error("弹出打卡成功提示");


    }
    /**
     * Renders the given view to a bitmap and saves it to the gallery under the "CUSTOM" tag.
     */
    private void shareView(View view) {
        Bitmap bitmap = ImageUtils.captureView(view, 0);
        ImageUtils.saveImageToGallery(CustomHouseInfoActivity.this, bitmap, "CUSTOM");
    }

}
