/*
 * Shows a six-page swipeable guide for the S2 pillow, each page with a title, a tip text and a
 * matching animated illustration. onCreate sets the layout, binds the views, then wires the circle
 * indicator, the page listener and the adapter to the ViewPager. Only one illustration runs at a
 * time: every page change and every resume first stops all of them through clearAnimotion, then
 * starts the one for the shown position, with page 0 using the frame animation on the connect
 * image. The page order in the adapter and in the page listener must stay aligned.
 */
package com.brararen.idream.s2Pillow;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.activity.PillowInfoActivity;
import com.brararen.idream.s2Pillow.guidepager.AlarmPage;
import com.brararen.idream.s2Pillow.guidepager.ChargePillow;
import com.brararen.idream.s2Pillow.guidepager.MusicPage;
import com.brararen.idream.s2Pillow.guidepager.StopSleep;
import com.brararen.idream.s2Pillow.guidepager.WakePillow;
import com.brararen.idream.ui.widget.scalecirclenavigator.ScaleCircleNavigator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class S2HelpTipsActivity extends AppCompatActivity {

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2_help_tips);
        // Binding must follow setContentView so the ids exist, and must precede
        // initMagicIndicator, which uses magicIndicator and viewPager.
        new S2HelpTipsActivity$$ViewBinder<S2HelpTipsActivity>().bind(this, getWindow().getDecorView());
        initMagicIndicator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops whatever was left running, then starts page 0's animation directly; if the pager
        // is already on page 0, setCurrentItem fires no onPageSelected, so the listener alone
        // would not start it.
        clearAnimotion();
        startConnectAnimation();
        viewPager.setCurrentItem(0);
    }

    /**
     * 开始连接动画
     */
    private void startConnectAnimation() {
        rlConnect.setVisibility(View.VISIBLE);
        imgConnectMain.setBackgroundResource(R.drawable.s2_connect_amin);
        // The cast requires s2_connect_amin to inflate to an AnimationDrawable; any other drawable
        // type makes it throw.
        AnimationDrawable animationDrawable = (AnimationDrawable) imgConnectMain.getBackground();
        animationDrawable.start();
    }

    /**
     * 停止所有动画
     */
    private void clearAnimotion() {
        // Hides the connect layout and stops every page's animation whichever page is shown, so
        // callers need not know which one was active.
        imgConnectMain.clearAnimation();
        rlConnect.setVisibility(View.GONE);
        musicpage.stopAnimotion();
        wakepillowPage.stopAnimation();
        alarmpage.stopAnimation();
        mStopsleep.stopAnimation();
        chargePillow.stopAnimation();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        // Opens the pillow info screen and finishes this one, so Back from there does not return
        // to the guide.
        Intent intent = new Intent(this, PillowInfoActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 初始化指示器
     */
    private void initMagicIndicator() {
        //自定义指示器
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(this);
        // Must equal the adapter's count of 6 so each page has exactly one dot.
        scaleCircleNavigator.setCircleCount(6);
        scaleCircleNavigator.setNormalCircleColor(Color.parseColor("#99EDEFF6"));
        scaleCircleNavigator.setSelectedCircleColor(Color.parseColor("#EDEFF6"));
        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onCircleClick(int index) {
            }
        });
        magicIndicator.setNavigator(scaleCircleNavigator);
        // Keeps the dots in step with swipes; the empty click listener above means tapping a dot
        // does not change the page.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("当前选择第" + position);
                // Example: swiping from page 1 to page 2 stops the music animation along with all
                // others, then starts only the alarm one.
                clearAnimotion();
                switch (position) {
                    case 0:
                        startConnectAnimation();
                        break;
                    case 1:
                        musicpage.startPlayAnimotion();
                        break;
                    case 2:
                        alarmpage.startAnimotion();
                        break;
                    case 3:
                        mStopsleep.startAnimation();
                        break;
                    case 4:
                        wakepillowPage.startAnimotion();
                        break;
                    case 5:
                        chargePillow.startAnimotion();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter is attached last, once the indicator and the page listener are wired to the
        // pager.
        MyAdapter myAdapter = new MyAdapter();
        viewPager.setAdapter(myAdapter);
    }

    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Fixed page count; positions 0 to 5 match the cases in instantiateItem and
            // onPageSelected.
            return 6;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates a fresh page every time with no parent, then fills its texts by position; a
            // position outside 0 to 5 would keep the layout's own text.
            View infoView = View.inflate(S2HelpTipsActivity.this, R.layout.s2_connect_guide_layout, null);
            ViewHolder viewHolder = new ViewHolder(infoView);
            switch (position) {
                case 0:
                    viewHolder.tipsTittle.setText(getResources().getString(R.string.connect_pillow));
                    viewHolder.tipsInfo.setText(getResources().getString(R.string.connect_pillow_tips));
                    break;
                case 1:
                    viewHolder.tipsTittle.setText(getResources().getString(R.string.play_music));
                    viewHolder.tipsInfo.setText(getResources().getString(R.string.play_music_tips));
                    break;
                case 2:
                    viewHolder.tipsTittle.setText(getResources().getString(R.string.stop_alarm));
                    viewHolder.tipsInfo.setText(getResources().getString(R.string.stop_alarm_tips_guide));
                    break;
                case 3:
                    viewHolder.tipsTittle.setText(getResources().getString(R.string.stop_sleep_guide));
                    viewHolder.tipsInfo.setText(getResources().getString(R.string.stop_sleep_tips));
                    break;
                case 4:
                    viewHolder.tipsTittle.setText(getResources().getString(R.string.wake_pillow));
                    viewHolder.tipsInfo.setText(getResources().getString(R.string.wake_pillow_tips));
                    break;
                case 5:
                    viewHolder.tipsTittle.setText(getResources().getString(R.string.charge_pillow));
                    viewHolder.tipsInfo.setText(getResources().getString(R.string.charge_pillow_tips));
                    break;
            }
            // The page is added to the container here; the pager relies on instantiateItem to do
            // this.
            container.addView(infoView);
            return infoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view instantiateItem returned; nothing is cached, so a revisited
            // page is inflated again.
            container.removeView((View) object);
        }

    }

    static class ViewHolder {
        @BindView(R.id.tips_tittle)
        TextView tipsTittle;
        @BindView(R.id.tips_info)
        TextView tipsInfo;

        ViewHolder(View view) {
            // Resolves the two text views inside this page's own view, not in the activity's
            // window.
            new S2HelpTipsActivity$ViewHolder$$ViewBinder<S2HelpTipsActivity.ViewHolder>().bind(this, view);
        }
    }
}
