/*
 * Shows the about screen: ButterKnife binds the layout's four views, and one shared click handler
 * either closes the activity or passes the tap to SocialAppUtils with a fixed group key or user
 * id.
 */
package com.brararen.idream.ui.phone_setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.utils.SocialAppUtils;

public class AboutMeActivity extends BaseActivity {
    @BindView(R.id.iv_phone_back)
    ImageView mIvPhoneBack;
    @BindView(R.id.tv_follow_weibo)
    TextView mTvFollowWeibo;
    @BindView(R.id.tv_join_qq)
    TextView mTvJoinQq;
    @BindView(R.id.tv_follow_public_number)
    TextView mTvFollowPublicNumber;
    private Unbinder unbinder;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_about_me);
        // The Unbinder is kept so onDestroy can clear the view fields and click listeners that
        // binding attached. Binding must follow setContentView, because the views are looked up in
        // the layout just set.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void obtainData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_phone_back, R.id.tv_join_qq, R.id.tv_follow_public_number, R.id.tv_follow_weibo})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view id. Only the four ids listed in @OnClick reach this
        // handler.
        switch (view.getId()) {
            case R.id.iv_phone_back:
                finish();
                break;
            //加入qq群的方法
            case R.id.tv_join_qq:
                SocialAppUtils.openQqQrCard(this, "QQ_GROUP_KEY_PLACEHOLDER");
                break;
            //打开公众号的方法
            case R.id.tv_follow_public_number:
                SocialAppUtils.shareToWechat(this);
                break;
                //打开微博的方法
            case R.id.tv_follow_weibo:
                SocialAppUtils.openWeiboUserProfile(this, "WEIBO_UID_PLACEHOLDER");
                break;

        }
    }
}
