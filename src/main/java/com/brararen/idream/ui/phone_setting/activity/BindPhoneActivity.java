/*
 * Shows how the signed-in user logged in and whether a phone number is bound, and opens the phone
 * verification screen to bind or change it. On each resume it reads the LOGIN_USER preference,
 * loads the matching IDreamUser and sets icons, labels and visibility. The bound flag found there
 * is kept in isPhoneBound, which later decides the title passed to PhoneBindYanZhengActivity.
 * Views are bound in initView and released in onDestroy.
 */
package com.brararen.idream.ui.phone_setting.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.PrefsUtils;

import java.util.List;

import skin.support.widget.SkinCompatCardView;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.iv_phone_back)
    ImageView mIvPhoneBack;
    @BindView(R.id.iv_login_type)
    ImageView mIvLoginType;
    @BindView(R.id.tv_type_des)
    TextView mTvTypeDes;
    @BindView(R.id.tv_login_name)
    TextView mTvLoginName;
    @BindView(R.id.tv_binded_title)
    TextView mTvBindedTitle;
    @BindView(R.id.iv_login_type_binded)
    ImageView mIvLoginTypeBinded;
    @BindView(R.id.tv_binded_des)
    TextView mTvBindedDes;
    @BindView(R.id.tv_binded_phonenumber)
    TextView mTvBindedPhonenumber;
    @BindView(R.id.scv_binded)
    SkinCompatCardView mScvBinded;
    @BindView(R.id.btn_bind_phonenumber)
    Button mBtnBindPhonenumber;
    @BindView(R.id.tv_bind_tips)
    TextView mTvBindTips;

    private Unbinder unbinder;

    /**
     * Login type of the stored user, as read in initLocale. Only its exact string value is
     * compared, with no case folding.
     */
    private String loginType;
    /**
     * Stays false until initLocale finds a user row, so a tap before any user is loaded starts the
     * bind flow, not the change flow.
     */
    private boolean isPhoneBound;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bind_phone);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so the labels are rebuilt from the database each
        // time the activity returns to the foreground, such as after the verification screen
        // closes.
        initLocale();
    }

    private void initLocale() {
        String loginUser = PrefsUtils.getString(this, "LOGIN_USER", "");
        // An empty or "default" login user, or one with no row under the Unique property, leaves
        // every view unchanged.
        if (loginUser != null && !TextUtils.isEmpty(loginUser) && !"default".equals(loginUser)) {
            List<IDreamUser> list = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique
                    .eq(loginUser)).list();
            if (list != null && list.size() > 0) {
                IDreamUser iDreamUser = list.get(0);
                loginType = iDreamUser.getLoginType();
                // Both spellings of each social type are accepted, but EMAIL matches only in upper
                // case. Any other value, including PHONE or null, falls to the last branch, which
                // shows the phone number instead of the user name.
                if ("weixin".equals(loginType) || "WECHAT".equals(loginType)) {
                    mTvTypeDes.setText(R.string.bind_wechat);
                    mIvLoginType.setImageResource(R.drawable.ic_wxbd_set);
                    mTvLoginName.setText(iDreamUser.getUserName());
                } else if ("weibo".equals(loginType) || "WEIBO".equals(loginType)) {
                    mTvTypeDes.setText(R.string.bind_webo);
                    mIvLoginType.setImageResource(R.drawable.ic_wbbd_set);
                    mTvLoginName.setText(iDreamUser.getUserName());
                } else if ("qq".equals(loginType) || "QQ".equals(loginType)) {
                    mTvTypeDes.setText(R.string.bind_qq);
                    mIvLoginType.setImageResource(R.drawable.ic_qqbd_set);
                    mTvLoginName.setText(iDreamUser.getUserName());
                } else if ("EMAIL".equals(loginType)) {
                    mTvTypeDes.setText(R.string.bind_email);
                    mIvLoginType.setImageResource(R.drawable.ic_mailbox_set);
                    mTvLoginName.setText(iDreamUser.getUserName());
                } else {
                    mTvTypeDes.setText(R.string.bind_phone);
                    mIvLoginType.setImageResource(R.drawable.ic_iphone_set);
                    mTvLoginName.setText(iDreamUser.getPhone());
                }
                //对本地数据库做初始化判断
                if (iDreamUser.getIsBindPhone() == null) {iDreamUser.setIsBindPhone(false);}
                // A null flag is first replaced with false on the loaded object, because assigning
                // a null Boolean to this primitive field would throw a NullPointerException on
                // unboxing.
                isPhoneBound = iDreamUser.getIsBindPhone();
                // Users who signed in by phone get no bind button, tip or bound card. For every
                // other type the tip shows, and the bound state picks between a change button with
                // the bound number and a plain bind button.
                if (!"PHONE".equals(loginType)) {
                    mTvBindTips.setVisibility(View.VISIBLE);
                    if (isPhoneBound) {
                        mBtnBindPhonenumber.setVisibility(View.VISIBLE);
                        mBtnBindPhonenumber.setText(R.string.bind_change_phone_number);
                        mTvBindedTitle.setVisibility(View.VISIBLE);
                        mScvBinded.setVisibility(View.VISIBLE);
                        mTvBindedDes.setText(R.string.bind_phone);
                        mIvLoginTypeBinded.setImageResource(R.drawable.ic_iphone_set);
                        mTvBindedPhonenumber.setText(iDreamUser.getBindPhone());
                    } else {
                        mBtnBindPhonenumber.setText(R.string.bind_phone_number);
                        mScvBinded.setVisibility(View.GONE);
                        mTvBindedTitle.setVisibility(View.GONE);
                        mBtnBindPhonenumber.setVisibility(View.VISIBLE);
                    }
                } else {
                    mBtnBindPhonenumber.setVisibility(View.GONE);
                    mTvBindTips.setVisibility(View.GONE);
                    mScvBinded.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void obtainData() {
        // Registers with the base class a back handler that behaves like the back arrow: finish,
        // then the exit-to-bottom animation.
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                BindPhoneActivity.this.finish();
                ActivityAnimUtils.exitToBottom(BindPhoneActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_phone_back, R.id.btn_bind_phonenumber})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_phone_back:
                finish();
                ActivityAnimUtils.exitToBottom(this);
                break;
            case R.id.btn_bind_phonenumber:
                // Both cases send IS_SKIP false and differ only in the TATIL title; for example,
                // isPhoneBound true sends the bind_change_phone_number text.
                Intent intent = new Intent(this, PhoneBindYanZhengActivity.class);
                if (isPhoneBound) {
                    intent.putExtra("TATIL", BindPhoneActivity.this.getStringRes(R.string.bind_change_phone_number));
                    intent.putExtra("IS_SKIP", false);
                } else {
                    intent.putExtra("TATIL", BindPhoneActivity.this.getStringRes(R.string.bind_phone_number));
                    intent.putExtra("IS_SKIP", false);
                }
                startActivity(intent);
                ActivityAnimUtils.enterSlideRight(this);
                break;
            default:
                break;
        }
    }
}
