/*
 * Lets the user pick one of three skins, preview it on this screen and apply it on confirmation.
 * The choice is stored as an int under the preference key SKIN_TYPE: 1, 2 or 3, with 0 meaning
 * nothing has been stored yet. initView inflates the layout and binds the views. initData reads
 * the stored value and either sets up a first-run prompt or replays a click on the matching colour
 * button so the preview matches. onViewClicked updates the preview, and on commit it saves the
 * choice, switches the app skin through SkinCompatManager, records an analytics event and posts a
 * StatusBean on EventBus. The skinType field carries the pending choice between these calls.
 */
package com.brararen.idream.ui.phone_setting.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.model.community.StatusBean;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择皮肤界面
 */

public class SelectThemeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.show_image)
    ImageView showImage;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.color_white)
    TextView colorWhite;
    @BindView(R.id.background_container)
    LinearLayout backgroundContainer;
    @BindView(R.id.color_blue)
    TextView colorBlue;
    @BindView(R.id.color_black)
    TextView colorBlack;
    @BindView(R.id.commit)
    TextView commit;
    /**
     * Skin currently previewed but not yet saved. commit compares it with the stored value to
     * decide whether anything has to change.
     */
    int skinType;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    /**
     * Application context taken when the activity object is created; it is used only for the
     * analytics calls made on commit.
     */
    private Context appContext = SnailSleepApplication.getApplicationInstance()
            .getApplicationContext();

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_skin);
        ButterKnife.bind(this);
        // While no skin has ever been saved, this handler returns without calling finish(), so the
        // first-run screen stays until commit stores a value. Once a value is stored, back simply
        // closes the screen.
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                if(PrefsUtils.getInt("SKIN_TYPE", 0) ==0){
                    return;
                }else{
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // This must run after initView, because both branches write to bound views.
        skinType = PrefsUtils.getInt("SKIN_TYPE", 0);
        // First run: the screen becomes a prompt, the back arrow is hidden, the tips are shown and
        // white is preselected by setting skinType to 1. Pressing commit straight away then
        // compares the stored 0 with 1, saves 1 and restores the default theme.
        if (skinType == 0) {
            backgroundContainer.setBackgroundResource(0);
            title.setText(getString(R.string.please_select_theme_skin));
            title.setTextSize(20);
            ivBack.setVisibility(View.GONE);
            tips.setVisibility(View.VISIBLE);
            commit.setText(getString(R.string.select_ok));
            skinType = 1;
            rl_container.setBackgroundColor(Color.parseColor("#F8F8F8"));
            ll_container.setBackgroundColor(Color.parseColor("#F8F8F8"));
            backgroundContainer.setBackgroundResource(R.drawable.main_backround_white);
        }else{
            // A stored 1, 2 or 3 is replayed through onViewClicked, which redraws the buttons,
            // preview and window flags exactly as a user click would. Any other stored value
            // matches no case: the layout keeps its defaults and skinType equals that value, so
            // commit finds the two equal and just closes.
            switch (skinType){
                case 1:
                    onViewClicked(colorWhite);
                    break;
                case 2:
                    onViewClicked(colorBlue);
                    break;
                case 3:
                    onViewClicked(colorBlack);
                    break;
            }
        }
    }




    @Override
    protected void initListener() {

    }

    /**
     * One handler serves all five clickable views and is also called directly from initData. The
     * three colour cases only change the preview and skinType; nothing is saved until commit.
     */
    @OnClick({R.id.color_white, R.id.color_blue, R.id.color_black, R.id.iv_back, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The selected button gets the blue-change background, full opacity and white text.
            // The other two get the grey stroke background, 0.6 alpha and the story name colour.
            // The blue and black cases below repeat this with the roles swapped.
            case R.id.color_white:
                skinType = 1;
                showImage.setImageResource(R.mipmap.im_xzzt_white);
                colorWhite.setBackgroundResource(R.drawable.btn_selecter_blue_change);
                colorWhite.setAlpha(1);
                colorBlue.setBackgroundResource(R.drawable.bg_btn_stroke_grey);
                colorBlue.setAlpha(0.6f);
                colorBlack.setBackgroundResource(R.drawable.bg_btn_stroke_grey);
                colorBlack.setAlpha(0.6f);
                colorWhite.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
                colorBlue.setTextColor(ContextCompat.getColor(this.activity, R.color.story_name_color));
                colorBlack.setTextColor(ContextCompat.getColor(this.activity, R.color.story_name_color));
                rl_container.setBackgroundColor(Color.parseColor("#F8F8F8"));
                ll_container.setBackgroundColor(Color.parseColor("#F8F8F8"));
                backgroundContainer.setBackgroundResource(R.drawable.main_backround_white);
                // LIGHT_STATUS_BAR asks for dark status bar icons over the light background. The
                // blue and black cases drop that flag and use LAYOUT_STABLE instead, so the icons
                // turn light again.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                break;
            case R.id.color_blue:
                skinType = 2;
                showImage.setImageResource(R.mipmap.im_xzzt_blue);
                colorWhite.setBackgroundResource(R.drawable.bg_btn_stroke_grey);
                colorWhite.setAlpha(0.6f);
                colorBlue.setBackgroundResource(R.drawable.btn_selecter_blue_change);
                colorBlue.setAlpha(1f);
                colorBlack.setBackgroundResource(R.drawable.bg_btn_stroke_grey);
                colorBlack.setAlpha(0.6f);
                colorWhite.setTextColor(ContextCompat.getColor(this.activity, R.color.story_name_color));
                colorBlue.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
                colorBlack.setTextColor(ContextCompat.getColor(this.activity, R.color.story_name_color));
                rl_container.setBackgroundColor(Color.parseColor("#273048"));
                ll_container.setBackgroundColor(Color.parseColor("#273048"));
                backgroundContainer.setBackgroundResource(R.drawable.main_backround_blue);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                break;
            case R.id.color_black:
                skinType = 3;
                showImage.setImageResource(R.mipmap.im_xzzt_black);
                colorWhite.setBackgroundResource(R.drawable.bg_btn_stroke_grey);
                colorWhite.setAlpha(0.6f);
                colorBlue.setBackgroundResource(R.drawable.bg_btn_stroke_grey);
                colorBlue.setAlpha(0.6f);
                colorBlack.setBackgroundResource(R.drawable.btn_selecter_blue_change);
                colorBlack.setAlpha(1f);
                colorWhite.setTextColor(ContextCompat.getColor(this.activity, R.color.story_name_color));
                colorBlue.setTextColor(ContextCompat.getColor(this.activity, R.color.story_name_color));
                colorBlack.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
                rl_container.setBackgroundColor(Color.parseColor("#28292E"));
                ll_container.setBackgroundColor(Color.parseColor("#28292E"));
                backgroundContainer.setBackgroundResource(R.drawable.main_backround_black);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                break;
            case R.id.commit:
                // If the choice is unchanged, the screen closes without saving, reloading the skin
                // or posting an event.
                if (PrefsUtils.getInt("SKIN_TYPE", 0) == skinType) {
                    finish();
                } else {
                    // Saving first means initData and the back handler see the new value the next
                    // time this screen opens.
                    PrefsUtils.saveInt("SKIN_TYPE", skinType);
                    // skinType can only be 1, 2 or 3 here. Any other value can only come from the
                    // stored preference, and in that case it equals the stored value and the
                    // branch above is taken.
                    switch (skinType){
                        case 1:
                            // White uses the default resources, while blue and black each load a
                            // named skin file.
                            skin.support.SkinCompatManager.getInstance().restoreDefaultTheme();
                            AnalyticsTracker.trackThemeChange(appContext, "White");
                            break;
                        case 2:
                            skin.support.SkinCompatManager.getInstance().loadSkin("night_blue.skin", null, 0);
                            AnalyticsTracker.trackThemeChange(appContext, "Blue");
                            break;
                        case 3:
                            skin.support.SkinCompatManager.getInstance().loadSkin("night_black.skin", null, 0);
                            AnalyticsTracker.trackThemeChange(appContext, "Black");
                            break;
                    }
                    // After a real change, a StatusBean with pinned set to true is posted on the
                    // default EventBus for subscribers elsewhere to react to.
                    StatusBean modifySkin = new StatusBean();
                    modifySkin.pinned = true;
                    EventBus.getDefault().post(modifySkin);
                    finish();
                }
                break;
        }
    }

}
