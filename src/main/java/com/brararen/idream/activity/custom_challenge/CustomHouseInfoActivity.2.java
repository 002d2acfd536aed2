package com.brararen.idream.activity.custom_challenge;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.OperationRecordUtils;
import com.brararen.idream.Myutils.ScreenshotsUtil;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.greendao.bean.IDreamUser;
import com.brararen.idream.greendao.dao.IDreamUserDao;
import com.brararen.idream.greendao.dao.SleepDaoFactory;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.view.MyZRotateAnimation;

import java.io.File;

public class CustomHouseInfoActivity extends Activity implements View.OnClickListener {

    private android.app.AlertDialog mDialog;

    public MyZRotateAnimation mZRotateAnimation;

    /**
     * Builds and shows the full-screen punch-in success dialog, fills it with the logged-in user's
     * data, and wires up the close, share and save buttons.
     */
    private void showSignSuccess(String punch_clock_des, final String issue, final String punchedDays) {
        mDialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        String unique = CacheUtils.getString(this, "LOGIN_USER", "default");
        // Expects at least one user row for the cached unique id (defaulting to "default"). get(0)
        // throws on an empty result.
        IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list().get(0);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_punch_clock_success, null);
        // With outside touches ignored and every key swallowed below, the close button's handler
        // is the only place that dismisses this dialog.
        mDialog.setCanceledOnTouchOutside(false);
        // show() comes before setContentView so that the custom layout replaces the content
        // AlertDialog installs when it is first shown.
        mDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Sizes the content to the full display so the dialog covers the whole screen.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        mDialog.setContentView(view, layoutParams);

        final RelativeLayout rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
        ImageView ivBg = (ImageView) view.findViewById(R.id.bg);
        final ImageView iv_share = (ImageView) view.findViewById(R.id.iv_share);
        final ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        HeadImage iv_userheader = (HeadImage) view.findViewById(R.id.iv_userheader);
        TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
        TextView tv_woniu_id = (TextView) view.findViewById(R.id.tv_woniu_id);
        TextView tv_punch_clock_date = (TextView) view.findViewById(R.id.tv_punch_clock_date);
        TextView tv_challenge_des = (TextView) view.findViewById(R.id.tv_challenge_des);
        TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        TextView tv_tips2 = (TextView) view.findViewById(R.id.tv_tips2);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_container);
        TextView tv_days = (TextView) view.findViewById(R.id.tv_days);
        final ImageView iv_tips_left = (ImageView) view.findViewById(R.id.iv_tips_left);
        final ImageView iv_tips_right = (ImageView) view.findViewById(R.id.iv_tips_right);
        final ImageView iv_saveimage = (ImageView) view.findViewById(R.id.iv_saveimage);
        final File file = new File(SnailApplication.PIC_PATH + "/user.jpg");
        // Uses the locally cached avatar if present, otherwise the bundled default head image.
        if (file.exists()) {
            iv_userheader.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
        } else {
            iv_userheader.setImageResource(R.drawable.head);
        }
        if (iDreamUser != null) {
            String userName = iDreamUser.getUserName();
            // A null or empty user name falls back to the placeholder string.
            if (userName == null || StringUtils.isEmpty(userName)) {
                tv_username.setText(getResources().getString(R.string.empty_name));
            } else {
                tv_username.setText(userName);
            }
            String Uid = iDreamUser.getUId();
            tv_woniu_id.setText(String.format(getResources().getString(R.string.official_challenge_book_id), Uid + ""));
        }

        tv_punch_clock_date.setText(punch_clock_des);
        tv_challenge_des.setText("我在" + issue + "房间参加自由定制挑战计划");
        tv_tips.setText("已坚持打卡");
        tv_days.setText(punchedDays);
        tv_tips2.setText("天");

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("关闭打卡弹窗");
                OperationRecordUtils.operationRecord("关闭打卡成功页面", null, null, null, null);
                SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "CUSTOM", "CLOSE");
                mDialog.dismiss();
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the action buttons and shows the tip images before capturing rl_container,
                // so the shared picture carries the tips instead of the controls. Everything is
                // restored after sharing.
                iv_close.setVisibility(View.GONE);
                iv_share.setVisibility(View.GONE);
                iv_saveimage.setVisibility(View.GONE);
                iv_tips_left.setVisibility(View.VISIBLE);
                iv_tips_right.setVisibility(View.VISIBLE);
                Bitmap bitmap = ScreenshotsUtil.getViewBitmap(rl_container, 0);
                // Share reads the file written here under a fixed name, so the save must come
                // before the share call. Each share overwrites the previous image.
                ScreenshotsUtil.savePic(bitmap, SnailApplication.PIC_PATH + "/official_sign_share.png");
                ShareUtils.showSharePicForChallenge(SnailApplication.getContext(), null, true, SnailApplication.PIC_PATH + "/official_sign_share.png", "challenge_custom");
                iv_tips_left.setVisibility(View.GONE);
                iv_tips_right.setVisibility(View.GONE);
                iv_close.setVisibility(View.VISIBLE);
                iv_share.setVisibility(View.VISIBLE);
                iv_saveimage.setVisibility(View.VISIBLE);
                OperationRecordUtils.operationRecord("成功分享打卡成功页面", null, null, null, null);
                SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "CUSTOM", "SHARE");
                Log.e("成功分享打卡成功页面");
            }
        });
        iv_saveimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage(rl_container);
            }
        });
        // Swallow all key events so the dialog cannot be dismissed with the back key
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                }
                return true;
            }
        });
        OperationRecordUtils.operationRecord("弹出打卡成功页面", null, null, null, null);
        SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "CUSTOM", "OPEN");
        Log.e("弹出打卡成功提示");
    }

    private void saveImage(View view) {
        // Captures the container as it currently appears on screen, without the show/hide step the
        // share button uses.
        Bitmap bitmap = ScreenshotsUtil.getViewBitmap(view, 0);
        ScreenshotsUtil.saveImageToGallery(this, bitmap, "CUSTOM");
    }

    /**
     * 设置旋转光效动画
     */
    private void setZRotateAnimation() {
        mZRotateAnimation = new MyZRotateAnimation();
        mZRotateAnimation.setRepeatCount(Animation.INFINITE);
        // One cycle lasts 10 × 1000 = 10,000 ms, restarting from the beginning without end.
        mZRotateAnimation.setDuration(10 * 1000);
        mZRotateAnimation.setRepeatMode(Animation.RESTART);
    }
}
