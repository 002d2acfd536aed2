/*
 * Shows a six-page swipeable guide for the pillow device, where each pager page carries a title
 * and a tip text. Separate animated views in the activity layout play the effect for the selected
 * page. initView inflates the layout, binds the views and builds the pager. After that,
 * onPageSelected stops every effect through initActivityCollector before starting the one for the
 * new position. The dot count, the adapter count and both switch statements all assume exactly six
 * pages.
 */
package com.brararen.idream.ui.pillow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.pillow.guidepager.AlarmPage;
import com.brararen.idream.ui.pillow.guidepager.ChargePillow;
import com.brararen.idream.ui.pillow.guidepager.MusicPage;
import com.brararen.idream.ui.pillow.guidepager.StopSleep;
import com.brararen.idream.ui.pillow.guidepager.WakePillow;
import com.brararen.idream.ui.widget.scalecirclenavigator.ScaleCircleNavigator;
import com.brararen.idream.utils.LogUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class S2HelpTipsActivity extends BaseActivity implements BaseView {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_connect_main)
    ImageView imgConnectMain;
    @BindView(R.id.img_pillow)
    ImageView imgPillow;
    @BindView(R.id.rl_connect)
    RelativeLayout rlConnect;
    @BindView(R.id.musicpage)
    MusicPage musicpage;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.wakepillow_page)
    WakePillow wakepillowPage;
    @BindView(R.id.alarmpage)
    AlarmPage alarmpage;
    @BindView(R.id.stopsleep)
    StopSleep mStopsleep;

    @BindView(R.id.charge_pillow)
    ChargePillow chargePillow;

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up every @BindView
        // id in the content view and fails on any missing one. setupPager in turn needs the bound
        // viewPager and magicIndicator.
        setContentView(R.layout.activity_s2_help_tips);
        ButterKnife.bind(this);
        setupPager();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting first stops any page effect left running when the screen was paused, and then
        // page 0's connect animation starts. If the pager sat on another page, setCurrentItem(0)
        // fires onPageSelected(0), which repeats this reset and start. If it was already on 0, no
        // callback fires, so the calls here are what start the animation.
        initActivityCollector();
        initLocale();
        viewPager.setCurrentItem(0);
    }

    // Shows the connect view and starts its frame animation
    private void initLocale() {
        rlConnect.setVisibility(View.VISIBLE);
        // The background is set fresh on each call. The cast below requires s2_connect_amin to
        // resolve to an AnimationDrawable, otherwise it throws ClassCastException.
        imgConnectMain.setBackgroundResource(R.drawable.s2_connect_amin);
        ((AnimationDrawable) imgConnectMain.getBackground()).start();
    }

    // Hides the connect view and every guide page animation
    private void initActivityCollector() {
        imgConnectMain.clearAnimation();
        rlConnect.setVisibility(View.GONE);
        musicpage.hideGuide();
        wakepillowPage.stopGuideAnimation();
        alarmpage.hideAlarm();
        mStopsleep.hideStopSleep();
        chargePillow.hideCharge();
    }

    @OnClick({R.id.img_back})
    public void onViewClicked() {
        // Opens the pillow info screen and finishes this one, so pressing back there does not
        // return to the guide.
        Intent intent = new Intent(this,PillowInfoActivity.class);
        startActivity(intent);
        finish();
    }

    private void setupPager() {
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(this);
        // One dot per adapter page. Changing the page count means updating this value, getCount
        // and both switch statements together.
        scaleCircleNavigator.setCircleCount(6);
        // The normal dot uses the selected dot's RGB with alpha 0x66, about 40 percent opacity, so
        // unselected dots look faded.
        scaleCircleNavigator.setNormalCircleColor(Color.parseColor("#665F6379"));
        scaleCircleNavigator.setSelectedCircleColor(Color.parseColor("#5F6379"));
        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onCircleClick(int index) {
            }
        });
        magicIndicator.setNavigator(scaleCircleNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the highlighted
        // dot follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.debug("当前选择第" + position);
                // Stopping all effects before starting one keeps at most one page animation
                // running. A position outside 0 to 5 leaves everything stopped.
                initActivityCollector();
                // Start only the animation belonging to the selected page
                switch (position) {
                    case 0:
                        initLocale();
                        break;
                    case 1:
                        musicpage.startGuide();
                        break;
                    case 2:
                        alarmpage.showAlarm();
                        break;
                    case 3:
                        mStopsleep.showStopSleep();
                        break;
                    case 4:
                        wakepillowPage.startGuideAnimation();
                        break;
                    case 5:
                        chargePillow.showCharge();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        MyAdapter myAdapter = new MyAdapter();
        viewPager.setAdapter(myAdapter);
    }

    /**
     * Supplies the six text pages. The animated effects live in the activity's own views, not
     * inside these pages.
     */
    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object, so an identity
            // comparison is enough.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new page is inflated with no parent on every instantiation and attached below with
            // addView. ViewPager keeps only nearby pages, so a page is rebuilt when it scrolls
            // back into range.
            View view = View.inflate(S2HelpTipsActivity.this, R.layout.s2_connect_guide_layout, null);
            ViewHolder holder = new ViewHolder(view);
            // The position picks a title and tip string pair in the same order as the effects in
            // onPageSelected. For example, position 2 shows the stop-alarm strings while
            // onPageSelected(2) shows the alarm effect.
            switch (position) {
                case 0:
                    holder.tipsTittle.setText(getResources().getString(R.string.connect_pillow));
                    holder.tipsInfo.setText(getResources().getString(R.string.connect_pillow_tips));
                    break;
                case 1:
                    holder.tipsTittle.setText(getResources().getString(R.string.play_music));
                    holder.tipsInfo.setText(getResources().getString(R.string.play_music_tips));
                    break;
                case 2:
                    holder.tipsTittle.setText(getResources().getString(R.string.stop_alarm));
                    holder.tipsInfo.setText(getResources().getString(R.string.stop_alarm_tips_guide));
                    break;
                case 3:
                    holder.tipsTittle.setText(getResources().getString(R.string.stop_sleep_guide));
                    holder.tipsInfo.setText(getResources().getString(R.string.stop_sleep_tips));
                    break;
                case 4:
                    holder.tipsTittle.setText(getResources().getString(R.string.wake_pillow));
                    holder.tipsInfo.setText(getResources().getString(R.string.wake_pillow_tips));
                    break;
                case 5:
                    holder.tipsTittle.setText(getResources().getString(R.string.charge_pillow));
                    holder.tipsInfo.setText(getResources().getString(R.string.charge_pillow_tips));
                    break;

                default:
                    break;
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned from instantiateItem, so removing it undoes that
            // addView.
            container.removeView((View) object);
        }
    }

    /**
     * Static, so it holds no reference to the activity. It only binds the two text views of one
     * inflated page.
     */
    static class ViewHolder {
        @BindView(R.id.tips_tittle)
        TextView tipsTittle;
        @BindView(R.id.tips_info)
        TextView tipsInfo;

        ViewHolder(View view) {
            // This is how tipsTittle and tipsInfo become non-null before instantiateItem sets
            // their text.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }
}
