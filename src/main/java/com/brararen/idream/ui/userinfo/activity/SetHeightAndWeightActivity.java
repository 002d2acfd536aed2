/*
 * Lets the user pick a height and a weight on two ruler pickers, shows each pick as text with its
 * unit, and writes the whole-number values into the single stored IDreamUser record. obtainData
 * loads that record and positions the rulers. The ruler listeners then update both the labels and
 * the record, and the complete button passes the record to UserInfoPresenter. The outcome returns
 * through the UserInfoView callbacks, which route onward or show a failure message.
 */
package com.brararen.idream.ui.userinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.kevalpatel2106.rulerpicker.RulerValuePicker;
import com.kevalpatel2106.rulerpicker.RulerValuePickerListener;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.phone_setting.activity.PhoneBindYanZhengActivity;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;

/**
 * description：设置身高和体重的界面
 */
public class SetHeightAndWeightActivity extends BaseActivity implements UserInfoView {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_text)
    TextView mTvText;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_height_num)
    TextView mTvHeightNum;
    @BindView(R.id.height_ruler_picker)
    RulerValuePicker mHeightRulerPicker;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_weight_num)
    TextView mTvWeightNum;
    @BindView(R.id.weight_ruler_picker)
    RulerValuePicker mWeightRulerPicker;
    @BindView(R.id.btn_complete)
    Button mBtnComplete;

    /**
     * The record this screen edits. It is null until obtainData loads it, so the ruler listeners
     * and the complete button depend on obtainData having run first.
     */
    IDreamUser user;

    /**
     * The TYPE extra from the launching intent, or 0 when absent. It is passed back unchanged
     * whenever this screen reopens UserInfoActivity.
     */
    int type;

    private SVProgressHUD progressHud;
    UserInfoPresenter presenter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_set_height_and_weight);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The activity is passed as both arguments, serving as the context and as the UserInfoView
        // whose callbacks are below.
        presenter = new UserInfoPresenter(this, this);
        type = getIntent().getIntExtra("TYPE", 0);
        progressHud = new SVProgressHUD(this);

    }

    @Override
    protected void initListener() {
        mHeightRulerPicker.setValuePickerListener(new RulerValuePickerListener() {
            @Override
            public void onValueChange(float selectedValue) {
                mTvHeightNum.setText(selectedValue + getStringRes(R.string.user_height_unti));
                user.setHeight((int) selectedValue);
            }

            @Override
            public void onIntermediateValueChange(float selectedValue) {
                mTvHeightNum.setText(selectedValue + getStringRes(R.string.user_height_unti));
            }
        });

        mWeightRulerPicker.setValuePickerListener(new RulerValuePickerListener() {
            @Override
            public void onValueChange(float selectedValue) {
                mTvWeightNum.setText(selectedValue + getStringRes(R.string.user_weight_unti));
                user.setWeight((int) selectedValue);
            }

            @Override
            public void onIntermediateValueChange(float selectedValue) {
                mTvWeightNum.setText(selectedValue + getStringRes(R.string.user_weight_unti));
            }
        });

        // The system back key takes the same path as the back icon in onViewClicked, so both
        // reopen UserInfoActivity with the same TYPE.
        this.setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                Intent intent = new Intent(SetHeightAndWeightActivity.this, UserInfoActivity.class);
                intent.putExtra("TYPE", type);
                startActivity(intent);
                finish();
                ActivityAnimUtils.slideLeftRight(SetHeightAndWeightActivity.this);
            }
        });
    }

    @Override
    protected void obtainData() {
        // The result is used right away, so a user row must already exist here.
        user = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
        // A stored height positions the ruler and fills the label; for example, 170 shows as 170
        // plus the unit. Without one, only the ruler is moved and the label is not set here.
        if (user.getHeight() != null) {
            mHeightRulerPicker.selectValue(user.getHeight());
            mTvHeightNum.setText(user.getHeight() + getStringRes(R.string.user_height_unti));
        } else {
            mHeightRulerPicker.selectValue(160.0f); /*设置默认值为160*/
        }
        if (user.getWeight() != null) {
            mWeightRulerPicker.selectValue(user.getWeight());
            mTvWeightNum.setText(user.getWeight() + getStringRes(R.string.user_weight_unti));
        } else {
            mWeightRulerPicker.selectValue(50.0f); /*设置默认值为50*/
        }
    }


    @OnClick({R.id.iv_back, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Intent intent = new Intent(SetHeightAndWeightActivity.this, UserInfoActivity.class);
                intent.putExtra("TYPE", type);
                startActivity(intent);
                finish();
                ActivityAnimUtils.slideLeftRight(SetHeightAndWeightActivity.this);
                break;

            case R.id.btn_complete:
                // A blank label means nothing has written to it yet, neither obtainData from
                // stored data nor a ruler listener. Each missing value gets its own message and
                // blocks the save.
                if (StringUtils2.isBlankText(mTvHeightNum.getText().toString())) {
                    progressHud.showInfoWithStatus(getStringRes(R.string.login_no_height));
                } else if (StringUtils2.isBlankText(mTvWeightNum.getText().toString())) {
                    progressHud.showInfoWithStatus(getStringRes(R.string.login_no_weight));
                } else {
                    // The save is requested before the network check. The check only decides
                    // between the progress HUD and the no-network dialog.
                    presenter.saveUserInfo(user);

                    if (NetworkUtils.isNetworkAvailable(this)) {
                        progressHud.showWithStatus(getStringRes(R.string.login_user_updata));
                    } else {
                        NetworkUtils.showNoNetworkDialog(this);
                    }
                }

                break;
        }
    }

    /**
     * Reloads the logged-in user by the LOGIN_USER preference instead of using the field, and
     * get(0) requires at least one matching row. Non-PHONE logins that are not bound go to
     * PhoneBindYanZhengActivity, marked skippable with TYPE MAIN. Bound users and PHONE logins go
     * to MainActivity. Every branch finishes this screen before the analytics event is recorded.
     */
    @Override
    public void onSaveSuccess() {
        progressHud.dismiss();
        String userId = PrefsUtils.getString(this, "LOGIN_USER", "");
        IDreamUser user = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(userId)).list().get(0);
        if (!"PHONE".equals(user.getLoginType())) {
            // A null flag is set to false on this object so that the boolean check below does not
            // unbox null.
            if (user.getIsBindPhone() == null) {
                user.setIsBindPhone(false);
            }
            if (user.getIsBindPhone()) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
                ActivityAnimUtils.exitWithScale(this);
            } else {
                Intent intent = new Intent(this, PhoneBindYanZhengActivity.class);
                intent.putExtra("TATIL", getStringRes(R.string.bind_phone_number));
                intent.putExtra("IS_SKIP", true);
                intent.putExtra("TYPE", "MAIN");
                startActivity(intent);
                finish();
                ActivityAnimUtils.exitWithScale(this);
            }
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            ActivityAnimUtils.exitWithScale(this);
        }
        AnalyticsTracker.trackUserInfoCompleted(this);
    }

    @Override
    public void onSaveError(String message) {
        // The message argument is ignored, and a fixed failure string is shown instead.
        progressHud.showInfoWithStatus(getStringRes(R.string.login_user_updata_fail));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is assigned in initData, so this check covers destruction before initData has
        // run.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onTokenLoaded(String token) {

    }

    @Override
    public void onLoadError(String message) {

    }

    @Override
    public Activity getActivityContext() {
        return this;
    }
}
