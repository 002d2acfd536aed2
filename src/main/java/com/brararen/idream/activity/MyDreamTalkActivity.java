/*
 * Hosts three tabbed dream-talk pages (local, shared, cloud) in a ViewPager and a calendar picker
 * for the local and cloud tabs. The activity creates the three fragment instances itself, and the
 * adapter returns those same instances, so onActivityResult can pass the chosen date straight to
 * them. Which calendar icon is shown and clickable follows the selected page. Tapping an icon
 * collects the dates that have data, from local sleep IDs or from the cloud fragment's map keys,
 * and starts CalendarActivity with them. getSleepTime splits a sleep ID into its date and start
 * time and looks up the matching record's end time.
 */
package com.brararen.idream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.brararen.idream.AudioUtil.RecordPublishManager;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.pager.CloudDreamTalkPager;
import com.brararen.idream.pager.LocalDreamTalkPager;
import com.brararen.idream.pager.ShareDreamTalkPager;
import com.brararen.idream.view.MyViewPager;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDreamTalkActivity extends FragmentActivity implements View.OnClickListener {

    private MyViewPager mViewpager;
    private SmartTabLayout mSmartTabLayout;
    private ImageView mIv_local_calendar;
    private ImageView mIv_cloud_calendar;
    private ImageView mIv_back;
    /**
     * Holds the local, shared and cloud fragments in tab order; the adapter and the page-change
     * listener both index into it.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private CloudDreamTalkPager mCloudFragment;
    private LocalDreamTalkPager mLocalFragment;
    private ShareDreamTalkPager mShareFragment;
    private List<String> sleepIdList = new ArrayList<>();
    private List<String> localDateList = new ArrayList<>();
    private List<String> cloudDateList = new ArrayList<>();
    /**
     * Request codes that tell onActivityResult which fragment gets the chosen date.
     */
    private int LOCAL_DATE_CALENDAR_REQUESTCODE = 100;
    private int CLOUD_DATE_CALENDAR_REQUESTCODE = 101;
    private MyDreamTalkPagerAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dream_talk);
        // iniDatas must run before initViews, because attaching the adapter makes it read
        // mFragmentList.
        iniDatas();
        initViews();
        initEvents();
    }

    private void iniDatas() {
        mLocalFragment = new LocalDreamTalkPager();
        mShareFragment = new ShareDreamTalkPager();
        mCloudFragment = new CloudDreamTalkPager();
        mFragmentList.add(mLocalFragment);
        mFragmentList.add(mShareFragment);
        mFragmentList.add(mCloudFragment);
    }

    private void initViews() {
        mViewpager = (MyViewPager) findViewById(R.id.viewpager_mydream);
        mSmartTabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab_mydream);
        mIv_local_calendar = (ImageView) findViewById(R.id.iv_local_calendar);
        mIv_cloud_calendar = (ImageView) findViewById(R.id.iv_cloud_calendar);
        mIv_back = (ImageView) findViewById(R.id.iv_mydream_back);
        // Page 0 is shown first, so only the local calendar icon starts out visible.
        mIv_local_calendar.setVisibility(View.VISIBLE);
        mIv_cloud_calendar.setVisibility(View.GONE);
        initViewPager();
    }

    private void initViewPager() {
        // FragmentPagerItems supplies the three tab titles, while getItem hands back the fragments
        // created in iniDatas instead of new instances of the listed classes.
        mAdapter = new MyDreamTalkPagerAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this).
                        add(R.string.local_dream_talk, LocalDreamTalkPager.class)
                        .add(R.string.shared_dream_talk, ShareDreamTalkPager.class)
                        .add(R.string.cloud_dream, CloudDreamTalkPager.class)
                        .create());
        mViewpager.setAdapter(mAdapter);
        mViewpager.setCurrentItem(0);
        mSmartTabLayout.setViewPager(mViewpager);
    }

    private void initEvents() {
        // The cloud icon gets its listener only once the last page is first selected.
        mIv_local_calendar.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The first page shows the local icon and the last page (index 2) shows the cloud
                // icon; the middle shared page hides both and turns off their clicks.
                if (position == 0) {
                    mIv_local_calendar.setVisibility(View.VISIBLE);
                    mIv_cloud_calendar.setVisibility(View.GONE);
                    mIv_cloud_calendar.setClickable(true);
                    mIv_local_calendar.setClickable(true);
                    mIv_local_calendar.setOnClickListener(MyDreamTalkActivity.this);
                } else if (position == mFragmentList.size() - 1) {
                    mIv_local_calendar.setVisibility(View.GONE);
                    mIv_cloud_calendar.setVisibility(View.VISIBLE);
                    mIv_cloud_calendar.setClickable(true);
                    mIv_local_calendar.setClickable(true);
                    mIv_cloud_calendar.setOnClickListener(MyDreamTalkActivity.this);
                } else {
                    mIv_local_calendar.setVisibility(View.GONE);
                    mIv_cloud_calendar.setVisibility(View.GONE);
                    mIv_cloud_calendar.setClickable(false);
                    mIv_local_calendar.setClickable(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mydream_back:
                finish();
                break;
            case R.id.iv_local_calendar:
                if (mLocalFragment != null) {
                    // Each sleep ID from RecordPublishManager is reduced to its date part, the
                    // text before the first space, so the calendar can mark days with local data.
                    sleepIdList = RecordPublishManager.getAllCheckData();
                    localDateList.clear();
                    for (int i = 0; i < sleepIdList.size(); i++) {
                        String[] dateTime = getSleepTime(sleepIdList.get(i));
                        localDateList.add(dateTime[0]);
                        Log.d("localDate=" + dateTime[0]);
                    }
                    Intent local_calendar_intent = new Intent(this, CalendarActivity.class);
                    local_calendar_intent.putExtra("dateList", (Serializable) localDateList);
                    startActivityForResult(local_calendar_intent, LOCAL_DATE_CALENDAR_REQUESTCODE);
                }

                break;
            case R.id.iv_cloud_calendar:
                if (mCloudFragment != null) {
                    // When getCloudDate returns null, cloudDateList is not cleared, and the list
                    // is passed on with whatever it already holds.
                    HashMap<String, Integer> cloudDate = mCloudFragment.getCloudDate();
                    if (cloudDate != null) {
                        cloudDateList.clear();
                        for (Map.Entry<String, Integer> entry : cloudDate.entrySet()) {
                            Log.d("cloudDate=" + entry.getKey());
                            cloudDateList.add(entry.getKey());
                        }
                    }
                    Intent cloud_calendar_intent = new Intent(this, CalendarActivity.class);
                    cloud_calendar_intent.putExtra("dateList", (Serializable) cloudDateList);
                    startActivityForResult(cloud_calendar_intent, CLOUD_DATE_CALENDAR_REQUESTCODE);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any returned Intent forwards its calendarDate extra, which
        // may be null, to the matching fragment.
        if (requestCode == LOCAL_DATE_CALENDAR_REQUESTCODE) {
            if (data != null) {
                String localDate = data.getStringExtra("calendarDate");
                mLocalFragment.chooseLocalCalendar(localDate);

            }
        } else if (requestCode == CLOUD_DATE_CALENDAR_REQUESTCODE) {
            if (data != null) {
                String cloudDate = data.getStringExtra("calendarDate");
                mCloudFragment.chooseUploadTime(cloudDate);
            }
        }
    }

    /**
     * <h2>获取睡眠的开始时间和结束时间</h2>
     *
     * @param sleepID
     * @return String[]{"日期","开始时间","结束时间"}
     */
    public static String[] getSleepTime(String sleepID) {
        // Any entry stays null when its value cannot be parsed or found.
        String[] result = new String[3];
        String[] sleepString = sleepID.split(" ");
        // The ID is expected in yyyy-MM-dd HH:mm:ss form; index 0 keeps the part before the first
        // space.
        result[0] = sleepString[0];
        SimpleDateFormat dateFormatnormal =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormatTime = new SimpleDateFormat("HH:mm");
        try {
            Date date = dateFormatnormal.parse(sleepID);
            // The full ID is parsed and reformatted to hours and minutes, so a time part of
            // 23:15:40 gives "23:15".
            result[1] = dateFormatTime.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only records whose begin time equals the ID and whose end time is set are matched; the
        // first match supplies the end time.
        List<SleepRecord> sleepRecordList = SleepDaoFactory.sleepDao.queryBuilder().
                where(SleepRecordDao.Properties.BeginTime.eq(sleepID)).
                where(SleepRecordDao.Properties.EndTime.isNotNull()).list();
        if (sleepRecordList != null && sleepRecordList.size() > 0) {
            SleepRecord sleepRecord = sleepRecordList.get(0);
            if (sleepRecord != null) {
                try {
                    Date endTime = dateFormatnormal.parse(sleepRecord.getEndTime());
                    // The end time is reduced to HH:mm the same way as the start time.
                    result[2] = dateFormatTime.format(endTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private class MyDreamTalkPagerAdapter extends FragmentPagerItemAdapter {

        public MyDreamTalkPagerAdapter(FragmentManager fm, FragmentPagerItems pages) {
            super(fm, pages);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from mFragmentList, not from the FragmentPagerItems passed to
            // the constructor; both hold three entries.
            return mFragmentList.size();
        }

    }
}
