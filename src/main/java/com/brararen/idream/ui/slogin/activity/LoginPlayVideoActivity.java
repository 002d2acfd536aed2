/*
 * Shows the entry screen for people not yet logged in, offering register, login and visitor
 * choices. initView inflates the layout, binds the three views and tints the status and navigation
 * bars. obtainData installs a back handler that moves the task to the background instead of
 * closing the screen. onViewClicked starts the chosen next screen and finishes this one. The
 * visitor path also stores "default" as LOGIN_USER and sets up push and directories for that user.
 */
package com.brararen.idream.ui.slogin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.receiver.JPushReceiver;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.register.activity.RegisterActivity;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.PrefsUtils;

import skin.support.content.res.SkinCompatResources;

public class LoginPlayVideoActivity extends BaseActivity {

    @BindView(R.id.slogin_bt_register)
    Button sloginBtRegister;
    @BindView(R.id.slogin_bt_login)
    Button sloginBtLogin;
    @BindView(R.id.login_tv_visitor)
    TextView loginTvVisitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // setContentView must come before ButterKnife.bind, because binding looks up the three
        // views in the inflated layout and fails if any of them is missing.
        setContentView(R.layout.activity_login_play_video);
        ButterKnife.bind(this);

        // Both bars use the same skinned drawable with light (non-dark) icons, fetched through
        // SkinCompatResources so that the current skin supplies it.
        com.github.zackratos.ultimatebar.UltimateBar.Companion.with(this)
                .statusDark(false)
                .statusDrawable(SkinCompatResources.getDrawable(this, R.drawable.status_bar_backround))
                .applyNavigation(true)
                .navigationDark(false)
                .navigationDrawable(SkinCompatResources.getDrawable(this, R.drawable.status_bar_backround))
                .create()
                .drawableBar();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void obtainData() {
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                // Passing true lets the task move back whether or not this activity is its root,
                // so back hides the app and keeps this screen alive.
                moveTaskToBack(true);
            }
        });
    }

    @OnClick({R.id.slogin_bt_register, R.id.slogin_bt_login, R.id.login_tv_visitor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.slogin_bt_register:
                Intent registerIntent = new Intent(this, RegisterActivity.class);
                registerIntent.putExtra("TYPE", 0);
                startActivity(registerIntent);
                finish();
                ActivityAnimUtils.enterFromBottom(this);
                break;
            case R.id.slogin_bt_login:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                ActivityAnimUtils.enterFromBottom(this);
                break;
            case R.id.login_tv_visitor:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                ActivityAnimUtils.exitWithScale(this);
                // Saving "default" makes LOGIN_USER non-empty, but SloginActivity still routes
                // back here on the next launch unless the user table also has at least one row.
                PrefsUtils.saveString(this, "LOGIN_USER", "default");
                JPushReceiver.registerJPush();
                SnailSleepApplication.initDirectories("default");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
