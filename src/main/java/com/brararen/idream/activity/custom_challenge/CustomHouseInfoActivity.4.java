package com.brararen.idream.activity.custom_challenge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.view.MyListView;
import com.brararen.idream.view.MyRotateAnimation;
import com.brararen.idream.view.xscrollview.XScrollView;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CustomHouseInfoActivity extends Activity implements View.OnClickListener {
    private ImageView mIv_item_bg, iv_challenge_recoid;
    private ImageView mOffical_back, iv_jiesuanzhong, iv_fail;
    private ImageView mShare;
    private ImageView mIv_owner_head_member;
    private TextView mTv_challenge_no_start;
    private ImageView mLabel_icon;
    private ImageView mDay1_up_state;
    private ImageView mDay2_up_state;
    private ImageView mDay3_up_state;
    private ImageView mDay1_sleep_state;
    private ImageView mDay2_sleep_state;
    private ImageView mDay3_sleep_state;
    private ImageView iv_up_hand1, iv_up_hand2, iv_up_hand3;
    private ImageView iv_sleep_hand1, iv_sleep_hand2, iv_sleep_hand3;
    private LinearLayout ll_up_hand;
    private LinearLayout ll_sleep_hand;

    private TextView house_manager;
    private TextView mTv_user_name;
    private TextView mTv_uid;
    private TextView mJoining_persons;
    private TextView mJoin_us;
    private TextView tv_day1;
    private TextView tv_day2;
    private TextView tv_day3;
    private TextView mTv_day1_up_time;
    private TextView mTv_day1_sleep_time;
    private TextView mTv_day2_up_time;
    private TextView mTv_day2_sleep_time;
    private TextView mTv_day3_up_time;
    private TextView mTv_day3_sleep_time;
    private TextView mLabel_text;
    private TextView mTv_challenge_type;
    private TextView mTv_challenge_time;
    private TextView mTv_challenge_daka_time;
    private TextView mTv_challenge_money;
    private TextView mPeriods;
    private TextView mOffical_tv2, mHxg_tv2;
    private TextView tv_house_id;
    private LinearLayout ll_user_info;
    private LinearLayout mLl_container;
    private RelativeLayout mRl_daka_manager;
    private LinearLayout mLl_persons, mLl_days, mLl_zaoqi_ka, mLl_zaoshui_ka;
    private HeadImage mIv_owner_icon;
    private MyListView mList_view_join_people;
    private XScrollView xscrollView;
    private Button join_now;
    private MyRotateAnimation mYRotateAnimation;
    private CountdownView mSignCountdownView;//打卡
    private boolean isJoin;
    private boolean isShare;
    private String customId;
    private String userId;
    private boolean hasChallenge;

    //hintInput 软键盘
    InputMethodManager imm;
    SVProgressHUD svProgressHUD;
    private HouseInfoBen myHouseBen;
    /**
     * Per-slot states for days 1 to 3, read by setDakaData(). Only the value 3 is acted on here.
     */
    int sleep1 = 0;
    int sleep2 = 0;
    int sleep3 = 0;
    int up1 = 0;
    int up2 = 0;
    int up3 = 0;
    private List<PunchClockBean> mDatas = new ArrayList<>();

    /**
     * Returns a random entry of R.array.punch_clock_success, or "" once the activity is finishing.
     * The array must not be empty, since nextInt needs a positive bound.
     */
    private String getPunchClockSuccessDescrible() {
        String punch_clock_success = "";
        if (!isFinishing()) {
            String[] punch_clock_success_desc = getResources().getStringArray(R.array.punch_clock_success);
            punch_clock_success = punch_clock_success_desc[new Random().nextInt(punch_clock_success_desc.length)];
            // Both a null entry and the literal text "null" become "", so the caller never shows
            // "null".
            if (punch_clock_success == null || "null".equals(punch_clock_success)) {
                punch_clock_success = "";
            }
        }
        return punch_clock_success;
    }

    /**
     * Page of the joined-people list. It starts at 1 and is bumped before each load-more request.
     */
    int joinpeoplepage = 1;


    /**
     * Fills the day slots from mDatas. When getTimes() is nonzero it replaces the list size as the
     * record count, so it picks the slice that is shown.
     */
    private void setDakaData() {
        if (mDatas.size() > 0) {
            int list_size = mDatas.size();
            // A zero getTimes() keeps mDatas.size() as the count.
            if (myHouseBen.getTimes() == 0) {
            } else {
                list_size = myHouseBen.getTimes();
            }
            // "U" and "D" challenges have one record per day, so only one row of three time slots
            // is filled.
            if (myHouseBen.getSubType().equals("U")) {//如果这个挑战的类型是起床打卡
                switch (list_size) {
                    case 1:
                        mTv_day1_up_time.setText(mDatas.get(0).time);
                        break;
                    case 2:
                        mTv_day1_up_time.setText(mDatas.get(0).time);
                        mTv_day2_up_time.setText(mDatas.get(1).time);
                        break;
                    // Three or more records show a sliding window. If isSignU(), the last three
                    // fill days 1 to 3. For example, a count of 5 shows indices 2, 3 and 4.
                    // Otherwise the last two go to days 1 and 2, and day 3 is left blank.
                    default:
                        if (myHouseBen.isSignU()) {
                            mTv_day1_up_time.setText(mDatas.get(list_size - 3).time);
                            mTv_day2_up_time.setText(mDatas.get(list_size - 2).time);
                            mTv_day3_up_time.setText(mDatas.get(list_size - 1).time);
                        } else {
                            mTv_day1_up_time.setText(mDatas.get(list_size - 2).time);
                            mTv_day2_up_time.setText(mDatas.get(list_size - 1).time);
                            mTv_day3_up_time.setText("");
                        }
                        break;
                }
            } else if (myHouseBen.getSubType().equals("D")) {
                switch (list_size) {
                    case 1:
                        mTv_day1_sleep_time.setText(mDatas.get(0).time);
                        break;
                    case 2:
                        mTv_day1_sleep_time.setText(mDatas.get(0).time);
                        mTv_day2_sleep_time.setText(mDatas.get(1).time);
                        break;
                    default:
                        // Same window rule as the "U" branch, applied to the sleep row and driven
                        // by isSignD().
                        if (myHouseBen.isSignD()) {
                            mTv_day1_sleep_time.setText(mDatas.get(list_size - 3).time);
                            mTv_day2_sleep_time.setText(mDatas.get(list_size - 2).time);
                            mTv_day3_sleep_time.setText(mDatas.get(list_size - 1).time);
                        } else {
                            mTv_day1_sleep_time.setText(mDatas.get(list_size - 2).time);
                            mTv_day2_sleep_time.setText(mDatas.get(list_size - 1).time);
                            mTv_day3_sleep_time.setText("");
                        }
                        break;
                }
            } else {
                switch (list_size) {
                    case 1:
                        mTv_day1_up_time.setText(mDatas.get(0).time);
                        break;
                    case 2:
                        mTv_day1_up_time.setText(mDatas.get(0).time);
                        mTv_day1_sleep_time.setText(mDatas.get(1).time);
                        break;
                    case 3:
                        mTv_day1_up_time.setText(mDatas.get(0).time);
                        mTv_day1_sleep_time.setText(mDatas.get(1).time);
                        mTv_day2_up_time.setText(mDatas.get(2).time);
                        break;
                    case 4:
                        mTv_day1_up_time.setText(mDatas.get(0).time);
                        mTv_day1_sleep_time.setText(mDatas.get(1).time);
                        mTv_day2_up_time.setText(mDatas.get(2).time);
                        mTv_day2_sleep_time.setText(mDatas.get(3).time);
                        break;
                    case 5:
                        mTv_day1_up_time.setText(mDatas.get(0).time);
                        mTv_day1_sleep_time.setText(mDatas.get(1).time);
                        mTv_day2_up_time.setText(mDatas.get(2).time);
                        mTv_day2_sleep_time.setText(mDatas.get(3).time);
                        mTv_day3_up_time.setText(mDatas.get(4).time);
                        break;
                    // Six or more records show the last four, five or six, depending on which of
                    // today's sign flags are set. The newest record then always lands in the right
                    // slot.
                    default:
                        // Without isSignU(), today has no records yet. The last four fill days 1
                        // and 2, and day 3 is cleared.
                        if (!myHouseBen.isSignU()) {
                            mTv_day1_up_time.setText(mDatas.get(list_size - 4).time);
                            mTv_day1_sleep_time.setText(mDatas.get(list_size - 3).time);
                            mTv_day2_up_time.setText(mDatas.get(list_size - 2).time);
                            mTv_day2_sleep_time.setText(mDatas.get(list_size - 1).time);
                            mTv_day3_up_time.setText("");
                            mTv_day3_sleep_time.setText("");
                        } else if (!myHouseBen.isSignD()) {
                            mTv_day1_up_time.setText(mDatas.get(list_size - 5).time);
                            mTv_day1_sleep_time.setText(mDatas.get(list_size - 4).time);
                            mTv_day2_up_time.setText(mDatas.get(list_size - 3).time);
                            mTv_day2_sleep_time.setText(mDatas.get(list_size - 2).time);
                            mTv_day3_up_time.setText(mDatas.get(list_size - 1).time);
                            mTv_day3_sleep_time.setText("");
                        } else {
                            mTv_day1_up_time.setText(mDatas.get(list_size - 6).time);
                            mTv_day1_sleep_time.setText(mDatas.get(list_size - 5).time);
                            mTv_day2_up_time.setText(mDatas.get(list_size - 4).time);
                            mTv_day2_sleep_time.setText(mDatas.get(list_size - 3).time);
                            mTv_day3_up_time.setText(mDatas.get(list_size - 2).time);
                            mTv_day3_sleep_time.setText(mDatas.get(list_size - 1).time);
                        }
                        break;
                }
            }
        }
        // A state of 3 replaces any time shown above with the "out" text in red and stops that
        // slot's hand animation. This block runs even when mDatas is empty, and it must stay after
        // the time-filling code so it overrides it.
        if (up1 == 3) {
            mTv_day1_up_time.setText(getResources().getString(R.string.out));
            mTv_day1_up_time.setTextColor(Color.parseColor("#C94B3E"));
            stopHandAnimation(iv_up_hand1);
        }
        if (up2 == 3) {
            mTv_day2_up_time.setText(getResources().getString(R.string.out));
            mTv_day2_up_time.setTextColor(Color.parseColor("#C94B3E"));
            stopHandAnimation(iv_up_hand2);
        }
        if (up3 == 3) {
            mTv_day3_up_time.setText(getResources().getString(R.string.out));
            mTv_day3_up_time.setTextColor(Color.parseColor("#C94B3E"));
            stopHandAnimation(iv_up_hand3);
        }
        if (sleep1 == 3) {
            mTv_day1_sleep_time.setText(getResources().getString(R.string.out));
            mTv_day1_sleep_time.setTextColor(Color.parseColor("#C94B3E"));
            stopHandAnimation(iv_sleep_hand1);
        }
        if (sleep2 == 3) {
            mTv_day2_sleep_time.setText(getResources().getString(R.string.out));
            mTv_day2_sleep_time.setTextColor(Color.parseColor("#C94B3E"));
            stopHandAnimation(iv_sleep_hand2);
        }
        if (sleep3 == 3) {
            mTv_day3_sleep_time.setText(getResources().getString(R.string.out));
            mTv_day3_sleep_time.setTextColor(Color.parseColor("#C94B3E"));
            stopHandAnimation(iv_sleep_hand3);
        }
    }

    /**
     * Defaults for missing extras: IS_JOIN is true, IS_SHARE and IS_JOIN_OTHER are false. Data is
     * not loaded here but in onResume().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_house_info);
        customId = getIntent().getStringExtra("CUSTOM_ID");
        isJoin = getIntent().getBooleanExtra("IS_JOIN", true);
        isShare = getIntent().getBooleanExtra("IS_SHARE", false);
        hasChallenge = getIntent().getBooleanExtra("IS_JOIN_OTHER", false);
        // Without a cached login, userId is the literal "default".
        userId = CacheUtils.getString(this, "LOGIN_USER", "default");
        svProgressHUD = new SVProgressHUD(this);
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Created before any data arrives, so setDakaData() and other readers never see a null
        // myHouseBen.
        myHouseBen = new HouseInfoBen();
        bindViews();
        setListener();
        setYRotateAnimation();
    }

    /**
     * One turn per second, restarting indefinitely. It runs until explicitly cancelled.
     */
    private void setYRotateAnimation() {
        mYRotateAnimation = new MyRotateAnimation();
        mYRotateAnimation.setRepeatCount(Animation.INFINITE);
        mYRotateAnimation.setDuration(1 * 1000);
        mYRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    /**
     * Reloads on every return to the screen, so states changed elsewhere show up without a manual
     * refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getInitdata();
    }


    private void bindViews() {
        mIv_item_bg = (ImageView) findViewById(R.id.iv_item_bg);
        mOffical_back = (ImageView) findViewById(R.id.offical_back);
        mPeriods = (TextView) findViewById(R.id.periods);
        mShare = (ImageView) findViewById(R.id.share);
        house_manager = (TextView) findViewById(R.id.house_manager);
        mLl_persons = (LinearLayout) findViewById(R.id.ll_persons);
        mHxg_tv2 = (TextView) findViewById(R.id.hxg_tv2);
        tv_house_id = (TextView) findViewById(R.id.tv_house_id);
        mLl_container = (LinearLayout) findViewById(R.id.ll_container);
        mOffical_tv2 = (TextView) findViewById(R.id.offical_tv2);
        xscrollView = (XScrollView) findViewById(R.id.xscrollView);
        mRl_daka_manager = (RelativeLayout) findViewById(R.id.rl_daka_manager);
        iv_jiesuanzhong = (ImageView) findViewById(R.id.iv_jiesuanzhong);
        iv_fail = (ImageView) findViewById(R.id.iv_fail);
        iv_challenge_recoid = (ImageView) findViewById(R.id.iv_challenge_recoid);
        mLl_days = (LinearLayout) findViewById(R.id.ll_days);
        tv_day1 = (TextView) findViewById(R.id.tv_day1);
        tv_day2 = (TextView) findViewById(R.id.tv_day2);
        tv_day3 = (TextView) findViewById(R.id.tv_day3);
        mLl_zaoqi_ka = (LinearLayout) findViewById(R.id.ll_zaoqi_ka);
        mDay1_up_state = (ImageView) findViewById(R.id.day1_up_state);
        mTv_day1_up_time = (TextView) findViewById(R.id.tv_day1_up_time);
        mDay2_up_state = (ImageView) findViewById(R.id.day2_up_state);
        mTv_day2_up_time = (TextView) findViewById(R.id.tv_day2_up_time);
        mDay3_up_state = (ImageView) findViewById(R.id.day3_up_state);
        mTv_day3_up_time = (TextView) findViewById(R.id.tv_day3_up_time);
        mLl_zaoshui_ka = (LinearLayout) findViewById(R.id.ll_zaoshui_ka);
        mDay1_sleep_state = (ImageView) findViewById(R.id.day1_sleep_state);
        mTv_day1_sleep_time = (TextView) findViewById(R.id.tv_day1_sleep_time);
        mDay2_sleep_state = (ImageView) findViewById(R.id.day2_sleep_state);
        mTv_day2_sleep_time = (TextView) findViewById(R.id.tv_day2_sleep_time);
        mDay3_sleep_state = (ImageView) findViewById(R.id.day3_sleep_state);
        mTv_day3_sleep_time = (TextView) findViewById(R.id.tv_day3_sleep_time);
        mTv_challenge_no_start = (TextView) findViewById(R.id.tv_challenge_no_start);
        mLabel_icon = (ImageView) findViewById(R.id.label_icon);
        mLabel_text = (TextView) findViewById(R.id.label_text);
        mTv_challenge_type = (TextView) findViewById(R.id.tv_challenge_type);
        mTv_challenge_time = (TextView) findViewById(R.id.tv_challenge_time);
        mTv_challenge_daka_time = (TextView) findViewById(R.id.tv_challenge_daka_time);
        mTv_challenge_money = (TextView) findViewById(R.id.tv_challenge_money);
        ll_user_info = (LinearLayout) findViewById(R.id.ll_user_info);
        mIv_owner_icon = (HeadImage) findViewById(R.id.iv_owner_icon);
        mIv_owner_head_member = (ImageView) findViewById(R.id.iv_owner_head_member);
        mTv_user_name = (TextView) findViewById(R.id.tv_owner_name);
        mTv_uid = (TextView) findViewById(R.id.tv_uid);
        mJoining_persons = (TextView) findViewById(R.id.joining_persons);
        mJoin_us = (TextView) findViewById(R.id.join_us);
        mList_view_join_people = (MyListView) findViewById(R.id.list_view_join_people);
        join_now = (Button) findViewById(R.id.join_now);

        ll_up_hand = (LinearLayout) findViewById(R.id.ll_up_hand);
        iv_up_hand1 = (ImageView) findViewById(R.id.iv_up_hand1);
        iv_up_hand2 = (ImageView) findViewById(R.id.iv_up_hand2);
        iv_up_hand3 = (ImageView) findViewById(R.id.iv_up_hand3);
        ll_sleep_hand = (LinearLayout) findViewById(R.id.ll_sleep_hand);
        iv_sleep_hand1 = (ImageView) findViewById(R.id.iv_sleep_hand1);
        iv_sleep_hand2 = (ImageView) findViewById(R.id.iv_sleep_hand2);
        iv_sleep_hand3 = (ImageView) findViewById(R.id.iv_sleep_hand3);

        // Built in code rather than found in the layout. It acts only as a timer whose end
        // triggers a reload.
        mSignCountdownView = new CountdownView(this);
    }

    private void setListener() {
        mOffical_back.setOnClickListener(this);
        mShare.setOnClickListener(this);
        house_manager.setOnClickListener(this);
        mDay1_up_state.setOnClickListener(this);
        mDay2_up_state.setOnClickListener(this);
        mDay3_up_state.setOnClickListener(this);
        mDay1_sleep_state.setOnClickListener(this);
        mDay2_sleep_state.setOnClickListener(this);
        mDay3_sleep_state.setOnClickListener(this);
        mJoin_us.setOnClickListener(this);
        // Pull-to-refresh reloads everything. Pull-to-load is off, so onLoadMore runs only if it
        // is enabled elsewhere.
        xscrollView.setPullRefreshEnable(true);
        xscrollView.setPullLoadEnable(false);
        xscrollView.setXScrollViewListener(new XScrollView.IXScrollViewListener() {

            @Override
            public void onRefresh() {
                getInitdata();
            }

            @Override
            public void onLoadMore() {
                joinpeoplepage++;
                getMoreJoinPeopleList();
            }
        });

        join_now.setOnClickListener(this);

        iv_challenge_recoid.setOnClickListener(this);

        // When the signing window's countdown runs out, the page reloads so the new signing state
        // is shown.
        mSignCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                Log.e("到时间了");
                getInitdata();
            }
        });

    }

    /**
     * Restarts the countdown with a remaining time in milliseconds. A zero or negative time only
     * resets the display to zero and starts nothing.
     */
    public void signfreshTime(long sign_leftTime) {
        if (sign_leftTime > 0) {
            // Stopping first keeps a running countdown from carrying on alongside the new one.
            mSignCountdownView.stop();
            mSignCountdownView.allShowZero();
            mSignCountdownView.start(sign_leftTime);
        } else {
            mSignCountdownView.stop();
            mSignCountdownView.allShowZero();
        }

    }

}
