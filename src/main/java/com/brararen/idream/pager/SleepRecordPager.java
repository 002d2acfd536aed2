/*
 * A fragment that hosts day, week and month report pages in a pager and keeps a radio group, the
 * pager position and three boolean page flags in step with each other. onCreate stores the
 * application context and the host activity, and onCreateView then inflates the layout, binds the
 * views and the share listener in findView, and builds the pages and listeners in initData. The
 * share button captures the week or month page and joins the captures with a language-dependent
 * drawable. It saves the result to a file and hands that path to ShareUtils. onHiddenChanged shows
 * or hides a view on the day page from cached flags, the current hour and the report count.
 */
package com.brararen.idream.pager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.ScreenshotsUtil;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.pager.SleepRecord.SleepReportDayPager;
import com.brararen.idream.pager.SleepRecord.SleepReportMonthPager;
import com.brararen.idream.pager.SleepRecord.SleepReportWeekPager;
import com.brararen.idream.view.NoPreloadViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SleepRecordPager extends BasePager{
    private View view;

    //导航按钮的布局
    private RadioGroup mRadioGruop;
    /**
     * Holds the application context, not the activity; it is used for inflating, cache reads and
     * the share call.
     */
    private Context mactivity;
    private RadioButton rb_content_fragment_day, rb_content_fragment_week, rb_content_fragment_month;
    private  ViewPagerAdapter viewPagerAdapter;// 内容适配器。决定每个页面显示的内容
    public SleepReportDayPager dayPager;
    SleepReportMonthPager monthPager;
    SleepReportWeekPager weekPager;

    //报告的log
    public ImageView sleep_report_lot;
    public ImageView sleep_report_share;

    List<Fragment> fragmentList;
    private NoPreloadViewPager pager_sleeprecord;
    //修改按钮的布局
    public TextView tv_quanxuan,tv_quxiao;
    public RelativeLayout  sleep_report_del_btn;
    /**
     * Cast from getActivity() in onCreate; initData and the listeners use its rgMain, so onCreate
     * must run before onCreateView.
     */
    MainActivity mainActivity;

    String TAG="SleepRecordPager";
    SVProgressHUD svProgressHUD;
    //当前处于日，周，月界面
    public boolean day_pager=true;
    public boolean week_pager=false;
    public boolean month_pager=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mactivity=SnailApplication.getContext();
        mainActivity= (MainActivity) getActivity();
        svProgressHUD = new SVProgressHUD(mainActivity);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the application context and no parent, so the layout is not attached to
        // the container here.
        view= View.inflate(mactivity,R.layout.sleeprecord_pager,null);
        // findView must come first because initData and its listeners use the view fields it
        // assigns.
        findView();
        initData();
        return view;
    }

    private void initData() {
        // The order of the adds fixes the page positions (0 day, 1 week, 2 month), which both
        // switch statements below rely on.
        fragmentList = new ArrayList<>();
        dayPager=new SleepReportDayPager();
        weekPager=new SleepReportWeekPager();
        monthPager=new SleepReportMonthPager();

        fragmentList.add(dayPager);
        fragmentList.add(weekPager);
        fragmentList.add(monthPager);

        // Uses the child fragment manager because the three pages are nested inside this fragment.
        viewPagerAdapter=new ViewPagerAdapter(getChildFragmentManager());
        pager_sleeprecord.setAdapter(viewPagerAdapter);
        //设置默认首页
        pager_sleeprecord.setCurrentItem(0);
        rb_content_fragment_day.setChecked(true);
        rb_content_fragment_week.setChecked(false);
        rb_content_fragment_month.setChecked(false);
        day_pager=true;
        week_pager=false;
        month_pager=false;
        sleep_report_lot.setVisibility(View.VISIBLE);
        sleep_report_share.setVisibility(View.GONE);
        mainActivity.rgMain.setVisibility(View.VISIBLE);

        // The day page's adapter is non-null only after that page has set itself up, so on a first
        // build the refresh is skipped.
        if (dayPager.adapter!=null){
            dayPager.RefreshData();
        }


        // Mirrors a swipe into the radio buttons, the page flags and the toolbar icons. Checking a
        // radio button that belongs to the group also fires the group listener below, so that
        // listener's matching case runs as well.
        pager_sleeprecord.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        rb_content_fragment_day.setChecked(true);
                        rb_content_fragment_week.setChecked(false);
                        rb_content_fragment_month.setChecked(false);

                        day_pager=true;
                        week_pager=false;
                        month_pager=false;
                        sleep_report_lot.setVisibility(View.VISIBLE);
                        sleep_report_share.setVisibility(View.GONE);
                        mainActivity.rgMain.setVisibility(View.VISIBLE);
                        if (dayPager.adapter!=null){
                            dayPager.RefreshData();
                        }

                        break;
                    case 1:
                        rb_content_fragment_week.setChecked(true);
                        rb_content_fragment_month.setChecked(false);
                        rb_content_fragment_day.setChecked(false);

                        day_pager=false;
                        week_pager=true;
                        month_pager=false;
                        sleep_report_lot.setVisibility(View.GONE);
                        sleep_report_share.setVisibility(View.VISIBLE);
                        // Leaving the day page while it is in delete mode ends that mode: the
                        // select and cancel texts and the delete bar are hidden, and the main
                        // navigation is shown again.
                        if (dayPager.isdelete){
                            tv_quxiao.setVisibility(View.GONE);
                            tv_quanxuan.setVisibility(View.GONE);
                            sleep_report_del_btn.setVisibility(View.GONE);
                            mainActivity.rgMain.setVisibility(View.VISIBLE);
                            dayPager.isdelete=false;
                        }
                        setweekshare();

                        break;
                    case 2:
                        rb_content_fragment_month.setChecked(true);
                        rb_content_fragment_day.setChecked(false);
                        rb_content_fragment_week.setChecked(false);

                        day_pager=false;
                        week_pager=false;
                        month_pager=true;
                        sleep_report_lot.setVisibility(View.GONE);
                        sleep_report_share.setVisibility(View.VISIBLE);
                        // Here the delete controls are hidden and the flag is cleared without
                        // first checking isdelete.
                        tv_quxiao.setVisibility(View.GONE);
                        tv_quanxuan.setVisibility(View.GONE);
                        sleep_report_del_btn.setVisibility(View.GONE);
                        mainActivity.rgMain.setVisibility(View.VISIBLE);
                        dayPager.isdelete=false;
                        setmonthshare();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Drives the pager from the buttons. Each case repeats part of the page-selected handling,
        // so a change to one listener usually needs the same change in the other.
        mRadioGruop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_content_fragment_day:
                        pager_sleeprecord.setCurrentItem(0);
                        sleep_report_lot.setVisibility(View.VISIBLE);
                        sleep_report_share.setVisibility(View.GONE);
                if (dayPager.adapter!=null){
                    dayPager.RefreshData();
                }
                 break;

                    case R.id.rb_content_fragment_week:
                        pager_sleeprecord.setCurrentItem(1);
                        sleep_report_share.setVisibility(View.VISIBLE);
                        if (dayPager.isdelete){
                            tv_quxiao.setVisibility(View.GONE);
                            tv_quanxuan.setVisibility(View.GONE);
                            sleep_report_del_btn.setVisibility(View.GONE);
                            dayPager.isdelete=false;
                            mainActivity.rgMain.setVisibility(View.VISIBLE);

                        }
                        setweekshare();
                        break;

                    case R.id.rb_content_fragment_month:
                        pager_sleeprecord.setCurrentItem(2);
                        sleep_report_share.setVisibility(View.VISIBLE);
                        sleep_report_lot.setVisibility(View.GONE);

                        tv_quxiao.setVisibility(View.GONE);
                        tv_quanxuan.setVisibility(View.GONE);
                        sleep_report_del_btn.setVisibility(View.GONE);
                        dayPager.isdelete=false;
                        mainActivity.rgMain.setVisibility(View.VISIBLE);
                        setmonthshare();
                        break;

                }


            }
        });
        mRadioGruop.check(R.id.rb_content_fragment_day);

    }
    /**
     * The share icon needs at least three week records. For example, 2 records or a null list
     * hides it and 3 shows it.
     */
    public void setweekshare(){
        if (weekPager.weekRecords!=null&&weekPager.weekRecords.size()>=3){
            sleep_report_share.setVisibility(View.VISIBLE);
        }else{
            sleep_report_share.setVisibility(View.GONE);
        }
    }
    /**
     * The month page needs at least ten records. For example, 9 hides the icon and 10 shows it.
     */
    public void setmonthshare(){
        if (monthPager.sleepRecordList!=null&&monthPager.sleepRecordList.size()>=10){
            sleep_report_share.setVisibility(View.VISIBLE);
        }else{
            sleep_report_share.setVisibility(View.GONE);
        }
    }
    /**
     * Reloads the day and week data and then notifies the adapter. viewPagerAdapter is only
     * assigned in initData, so this must be called after onCreateView.
     */
    public void Refresh(){

        if (dayPager!=null) {
            dayPager.setreportData();
        }
        if (weekPager!=null) {
            weekPager.initData();
        }
        viewPagerAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void findView() {

        mRadioGruop = (RadioGroup) view.findViewById(R.id.rg_content_fragment);
        rb_content_fragment_day = (RadioButton) view.findViewById(R.id.rb_content_fragment_day);
        rb_content_fragment_week = (RadioButton) view.findViewById(R.id.rb_content_fragment_week);
        rb_content_fragment_month = (RadioButton) view.findViewById(R.id.rb_content_fragment_month);
        sleep_report_lot= (ImageView) view.findViewById(R.id.sleep_report_lot);
        sleep_report_share= (ImageView) view.findViewById(R.id.sleep_report_share);
        // The first-visit flag defaults to true and is cleared in onPause, so the posted block
        // runs only until this fragment first pauses.
        boolean isFirst = CacheUtils.getBoolean(mactivity, "SLEEPRECORDPAGER_FIRST", true);
        if (isFirst) {
            sleep_report_lot.post(new Runnable() {
                @Override
                public void run() {
                    if (CacheUtils.getString(mactivity, "LANGUAGE", "zh").equals("zh")){
                    }

                }
            });
        }

        pager_sleeprecord = (NoPreloadViewPager) view.findViewById(R.id.pager_sleeprecord);
        tv_quanxuan = (TextView) view.findViewById(R.id.tv_quanxuan);
        tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        sleep_report_del_btn = (RelativeLayout) view.findViewById(R.id.sleep_report_del_btn);
        // Builds a share image from whichever of the week or month pages is current. Only the
        // matching flag's branch runs; on the day page the icon is hidden.
        sleep_report_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A clear-mask progress HUD is shown for the capture and dismissed once the file
                // is saved.
                svProgressHUD.showWithStatus("", SVProgressHUD.SVProgressHUDMaskType.Clear);
                Bitmap b1;
                Bitmap b2;
                Bitmap b3;
                Bitmap b4;
                Bitmap b5;
                if (week_pager){
                    // The more-view is hidden during capture so it does not appear in the image,
                    // and it is made visible again after saving.
                    weekPager.mTv_gengduo.setVisibility(View.GONE);
                    weekPager.isShotScreen=true;
                    // b1 captures the week report's scroll content drawn with the background
                    // drawable, and b2 captures the title bar.
                    b1 = ScreenshotsUtil.getBitmapByView(weekPager.sv_repotr_week, R.drawable.backround_sleep_info);
                    b2= ScreenshotsUtil.getViewBitmap(weekPager.rl_week_tatle, 0);
                    Resources res = getResources();
                    // With no cached language the default is "zh", so the _c drawable is used.
                    if (CacheUtils.getString(mactivity, "LANGUAGE", "zh").equals("zh")){
                        b4 = BitmapFactory.decodeResource(res, R.drawable.home_two_dimension_code_c);
                    }else{
                        b4 = BitmapFactory.decodeResource(res, R.drawable.home_two_dimension_code_e);
                    }
                    // ScreenshotsUtil first joins the body capture with the drawable into b5, then
                    // joins the header with b5 into b3, using the given fill colour.
                    b5= ScreenshotsUtil.addBitmapYfor3(b1,b4,"#1583d8");
                    b3= ScreenshotsUtil.addBitmapY(b2,b5,"#1583d8");
                    // The source captures are recycled once combined; b3 is recycled only after it
                    // has been written to disk.
                    b1.recycle();
                    b2.recycle();


                    //保存图片
                    ScreenshotsUtil.savePic(b3, SnailApplication.PIC_PATH+"/screen_test4.png");
                    b3.recycle();
                    svProgressHUD.dismiss();
                    weekPager.mTv_gengduo.setVisibility(View.VISIBLE);
                    ShareUtils.showSharePic(mactivity, null, true, SnailApplication.PIC_PATH+"/screen_test4.png");
                }
                // Same steps as the week branch, but with the month page's scroll view and
                // calendar bar and a separate output file.
                if (month_pager){
                    monthPager.mTv_gengduo.setVisibility(View.GONE);
                    monthPager.isShotScreen=true;
                    b1 = ScreenshotsUtil.getBitmapByView(monthPager.sv_repotr_month, R.drawable.backround_sleep_info);
                    b2= ScreenshotsUtil.getViewBitmap(monthPager.calendar_bar, 0);
                    Resources res = getResources();
                    if (CacheUtils.getString(mactivity, "LANGUAGE", "zh").equals("zh")){
                        b4 = BitmapFactory.decodeResource(res, R.drawable.home_two_dimension_code_c);
                    }else{
                        b4 = BitmapFactory.decodeResource(res, R.drawable.home_two_dimension_code_e);
                    }
                    b5= ScreenshotsUtil.addBitmapYfor3(b1,b4,"#1583d8");
                    b3= ScreenshotsUtil.addBitmapY(b2,b5,"#1583d8");
                    b1.recycle();
                    b2.recycle();

                    //保存图片
                    ScreenshotsUtil.savePic(b3, SnailApplication.PIC_PATH+"/screen_test5.png");
                    b3.recycle();
                    svProgressHUD.dismiss();
                    monthPager.mTv_gengduo.setVisibility(View.VISIBLE);
                    ShareUtils.showSharePic(mactivity, null, true, SnailApplication.PIC_PATH+"/screen_test5.png");

                }

            }
        });
    }



    @Override
    public void onPause() {
        super.onPause();
        // Clears the first-visit flag, so the check in findView skips its block on later visits.
        CacheUtils.putBoolean(mactivity,"SLEEPRECORDPAGER_FIRST",false);
    }

    /**
     * Returns the same three fragment instances that fragmentList holds. It is built on this
     * fragment's child FragmentManager.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter{

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position indexes fragmentList directly, so getCount() is 3 and the positions follow
            // the order of the adds in initData.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * Updates the day page's tv_tiaozhan when this fragment is hidden or shown. Both branches use
     * the same visibility rules, and on showing the day report data is reloaded first.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Both flags default to false. When neither is set, tv_tiaozhan is hidden whatever the
        // hour or count.
        boolean isPillowSleeping = CacheUtils.getBoolean(SnailApplication.getApplication(), "IS_PILLOW_SLEEPING", false);
        boolean hasReport = CacheUtils.getBoolean(SnailApplication.getApplication(), "HAS_REPORT_TO_GET", false);
        if (hidden) {
            // This brace-less if governs the whole null-check block below, so nothing changes
            // unless the day page is current.
            if (day_pager)
            if (null != dayPager && null != dayPager.tv_tiaozhan) {
                if (!hasReport && !isPillowSleeping) {
                    dayPager.tv_tiaozhan.setVisibility(View.GONE);
                } else {
                    //在6点到20点之间，或报告次数不少于两次时，有报告才显示
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    if (((hour >= 6 && hour < 20) || (SnailApplication.reportCount >= 2))) {
                        if (SnailApplication.reportCount > 0){
                            dayPager.tv_tiaozhan.setVisibility(View.VISIBLE);
                        } else {
                            dayPager.tv_tiaozhan.setVisibility(View.GONE);
                        }
                    } else {
                        dayPager.tv_tiaozhan.setVisibility(View.GONE);
                    }
                }
                // MODE_STATE defaults to 1 when unset. Mode 1 then hides the view after the rule
                // above, overriding its result, and this check exists only in the hidden branch.
                int mode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                if (mode == 1) {
                    dayPager.tv_tiaozhan.setVisibility(View.GONE);
                }
            }
        } else {
            // Day report data is reloaded on every show, even when another page is current, before
            // the visibility rule is applied to the day page.
            if (null != dayPager) {
                dayPager.setreportData();
            }

            if (day_pager) {
                if (null != dayPager && null != dayPager.tv_tiaozhan) {
                    if (!hasReport && !isPillowSleeping) {
                        dayPager.tv_tiaozhan.setVisibility(View.GONE);
                    } else {
                        //在6点到20点之间，或报告次数不少于两次时，有报告才显示
                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        if (((hour >= 6 && hour < 20) || (SnailApplication.reportCount >= 2))) {
                            if (SnailApplication.reportCount > 0){
                                dayPager.tv_tiaozhan.setVisibility(View.VISIBLE);
                            } else {
                                dayPager.tv_tiaozhan.setVisibility(View.GONE);
                            }
                        } else {
                            dayPager.tv_tiaozhan.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
}
