package com.brararen.idream.activity.custom_challenge;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.R;
import com.brararen.idream.view.xscrollview.XScrollView;

/**
 * Room detail screen for a custom challenge. setHousedata redraws it from myHouseBen on each
 * refresh.
 */
public class CustomHouseInfoActivity extends Activity implements View.OnClickListener {
    private TextView house_manager;
    private boolean isJoin;
    private ImageView iv_fail;
    private ImageView iv_jiesuanzhong;
    private ImageView iv_sleep_hand1;
    private ImageView iv_sleep_hand2;
    private ImageView iv_sleep_hand3;
    private ImageView iv_up_hand1;
    private ImageView iv_up_hand2;
    private ImageView iv_up_hand3;
    private Button join_now;
    private LinearLayout ll_sleep_hand;
    private LinearLayout ll_up_hand;
    private LinearLayout ll_user_info;
    private ImageView mDay1_sleep_state;
    private ImageView mDay1_up_state;
    private ImageView mDay2_sleep_state;
    private ImageView mDay2_up_state;
    private ImageView mDay3_sleep_state;
    private ImageView mDay3_up_state;
    private TextView mHxg_tv2;
    private TextView mJoin_us;
    private TextView mJoining_persons;
    private ImageView mLabel_icon;
    private TextView mLabel_text;
    private LinearLayout mLl_days;
    private LinearLayout mLl_zaoqi_ka;
    private LinearLayout mLl_zaoshui_ka;
    private TextView mOffical_tv2;
    private TextView mPeriods;
    private RelativeLayout mRl_daka_manager;
    private ImageView mShare;
    private TextView mTv_challenge_daka_time;
    private TextView mTv_challenge_money;
    private TextView mTv_challenge_no_start;
    private TextView mTv_challenge_time;
    private TextView mTv_challenge_type;
    private HouseInfoBen myHouseBen;
    private TextView tv_day1;
    private TextView tv_day2;
    private TextView tv_day3;
    private TextView tv_house_id;
    private String userId;
    private XScrollView xscrollView;
    // Per-day check-in state: 0 not started, 1 check-in open, 2 succeeded, 3 failed
    int sleep1 = 0;
    int sleep2 = 0;
    int sleep3 = 0;
    int up1 = 0;
    int up2 = 0;
    int up3 = 0;

    /**
     * Renders the whole room screen from myHouseBen. It touches views, so it must run on the main
     * thread. getStatus, getSubType, getType and userId must be non-null, because equals is called
     * on each. The per-day state fields are written here and then read for the date colours, so
     * every branch sets all six for its room type.
     */
    private void setHousedata() {
        // The refresh spinner is stopped first, so it ends on every path, including the kicked and
        // finished ones.
        xscrollView.stopRefresh();
        mPeriods.setText(myHouseBen.getName());
        mHxg_tv2.setText(myHouseBen.getJoinedPerson()+"");
        // The stored total is divided by 100 for display, the same as the per-person amount
        // further down.
        mOffical_tv2.setText(myHouseBen.getTotal() / 100 + "");
        // finish() only asks for the activity to close. The method keeps running and still fills
        // every view below for this finished, unjoined room.
        if ((myHouseBen.isJoind() == false && myHouseBen.getStatus().equals("DONE"))) {
            finish();
        }
        // A kicked user only gets the dialog. No other view is updated and getJoinPeopleList is
        // not called on this path.
        if (myHouseBen.getStatus().equals("KICKED")) {
            ShowTichuDailog();
        } else {
            // Joined users see the check-in panel and their own info in place of the join button.
            if (myHouseBen.isJoind()) {
                mRl_daka_manager.setVisibility(View.VISIBLE);
                join_now.setVisibility(View.GONE);
                ll_user_info.setVisibility(View.VISIBLE);
            } else {
                mRl_daka_manager.setVisibility(View.GONE);
                // An unjoined user can only join before the room has started; after that the join
                // button stays hidden.
                if (myHouseBen.isAstart()) {
                    join_now.setVisibility(View.GONE);
                } else {
                    join_now.setVisibility(View.VISIBLE);
                }
                ll_user_info.setVisibility(View.GONE);
            }
            // Rooms not yet started skip all per-day state and show grey dates from the start
            // date.
            if (myHouseBen.isAstart()) {
                String day1 = "";
                String day2 = "";
                String day3 = "";
                long netTime = myHouseBen.getToday();
                // Date part of the server's "today". Joined with an end time, it gives the cut-off
                // for today's check-in.
                String yearandday = TimeUtil.getStrTimeForShowtime(netTime);
                // For "D" and "U" rooms today's cell is number times+1 when today is not yet
                // signed, and number times when it is, capped at 3. Worked example: times 1 and
                // unsigned shows today as day 2 with day 1 succeeded; times 1 and signed shows
                // today as day 1.
                if (myHouseBen.getSubType().equals("D")) {
                    mLl_zaoshui_ka.setVisibility(View.VISIBLE);
                    ll_sleep_hand.setVisibility(View.VISIBLE);
                    mLl_zaoqi_ka.setVisibility(View.GONE);
                    ll_up_hand.setVisibility(View.GONE);
                    // times is the number of check-ins already made in this room, and it picks the
                    // branch below.
                    int content = myHouseBen.getTimes();
                    if (content == 0) {
                        if (myHouseBen.isTstart()) {
                            mDay1_sleep_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                            sleep1 = 1;
                            startHandAnimation(iv_sleep_hand1);
                        } else {
                            // Not open and today's timestamp at or past today's end time means the
                            // day is failed (3). Before the end time it stays not started (0).
                            // Worked example: an end time of "23:00" is compared against today's
                            // date followed by " 23:00".
                            if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday + " "+myHouseBen.getEndTimeD())) {
                                mDay1_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                sleep1 = 3;
                            }else {
                                mDay1_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                sleep1 = 0;
                            }
                        }
                        mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        sleep2 = 0;
                        sleep3 =0;
                        // Dates come from "yyyy-MM-dd" strings shifted by DateUtil and shown with
                        // dots in place of dashes.
                        day1 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    } else if (content == 1) {
                        if (myHouseBen.isSignD()) {
                            mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                            mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                            sleep2 = 0;
                            sleep3 =0;
                            sleep1 = 2;
                            day1 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            day2 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day3 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        } else {
                            if (myHouseBen.isTstart()) {
                                mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                sleep2 = 1;
                                startHandAnimation(iv_sleep_hand2);
                            }  else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeD())){
                                    mDay2_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    sleep2 = 3;
                                }else {
                                    mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    sleep2 = 0;
                                }
                            }
                            mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                            sleep1 = 2;
                            sleep3 =0;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day2 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            day3 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        }
                    } else if (content == 2) {
                        if (myHouseBen.isSignD()) {
                            mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                            sleep1 = 2;
                            sleep2 = 2;
                            sleep3 =0;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day2 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            day3 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        } else {
                            if (myHouseBen.isTstart()) {
                                mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                sleep3 = 1;
                                startHandAnimation(iv_sleep_hand3);
                            }  else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+ " " +myHouseBen.getEndTimeD())){
                                    mDay3_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    sleep3 = 3;
                                }else {
                                    mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    sleep3 = 0;
                                }
                            }
                            mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            sleep1 = 2;
                            sleep2 = 2;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                            day2 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day3 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        }
                    } else {
                        if (myHouseBen.isSignD()) {
                            mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay3_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            sleep1 = 2;
                            sleep2 = 2;
                            sleep3 =2;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                            day2 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day3 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        } else {
                            if (myHouseBen.isTstart()) {
                                mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                sleep3 = 1;
                                startHandAnimation(iv_sleep_hand3);
                            } else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday + " " +myHouseBen .getEndTimeD())){
                                    mDay3_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    sleep3 = 3;
                                }else {
                                    mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    sleep3 = 0;
                                }
                            }
                            mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            sleep1 = 2;
                            sleep2 = 2;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                            day2 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day3 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        }
                    }
                } else if (myHouseBen.getSubType().equals("U")) {
                    mLl_zaoshui_ka.setVisibility(View.GONE);
                    mLl_zaoqi_ka.setVisibility(View.VISIBLE);
                    ll_sleep_hand.setVisibility(View.GONE);
                    ll_up_hand.setVisibility(View.VISIBLE);
                    int content = myHouseBen.getTimes();
                    if (content == 0) {
                        if (myHouseBen.isTstart()) {
                            mDay1_up_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                            up1 = 1;
                            startHandAnimation(iv_up_hand1);
                        } else {
                            if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday + " "+myHouseBen.getEndTimeU())){
                                mDay1_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                up1 = 3;
                            }else {
                                mDay1_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                up1 = 0;
                            }
                        }
                        mDay2_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        up2 = 0;
                        up3 = 0;
                        day1 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    } else if (content == 1) {
                        if (myHouseBen.isSignU()) {
                            mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                            mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                            up1 = 2;
                            up2 = 0;
                            up3 = 0;
                            day1 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            day2 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day3 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        } else {
                            if (myHouseBen.isTstart()) {
                                mDay2_up_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                up2 = 1;
                                startHandAnimation(iv_up_hand2);
                            }  else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+ myHouseBen.getEndTimeU())  ){
                                    mDay2_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    up2 = 3;
                                }else {
                                    mDay2_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    up2 = 0;
                                }
                            }
                            mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                            up1 = 2;
                            up3 = 0;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day2 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            day3 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        }
                    } else if (content == 2) {
                        if (myHouseBen.isSignU()) {
                            mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                            up1 = 2;
                            up2 = 2;
                            up3 = 0;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day2 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            day3 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        } else {
                            if (myHouseBen.isTstart()) {
                                mDay3_up_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                up3 = 1;
                                startHandAnimation(iv_up_hand3);
                            } else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeU())){
                                    mDay3_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    up3 = 3;
                                }else {
                                    mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    up3 = 0;
                                }
                            }
                            mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            up1 = 2;
                            up2 = 2;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                            day2 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day3 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        }
                    } else {
                        if (myHouseBen.isSignU()) {
                            mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay3_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            up1 = 2;
                            up2 = 2;
                            up3 = 2;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                            day2 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day3 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        } else {
                            if (myHouseBen.isTstart()) {
                                mDay3_up_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                up3 = 1;
                                startHandAnimation(iv_up_hand3);
                            } else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeU())) {
                                    mDay3_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    up3 = 3;
                                }else {
                                    mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    up3 = 0;
                                }
                            }
                            mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            up1 = 2;
                            up2 = 2;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                            day2 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day3 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        }
                    }
                } else {
                    mLl_zaoshui_ka.setVisibility(View.VISIBLE);
                    mLl_zaoqi_ka.setVisibility(View.VISIBLE);
                    ll_sleep_hand.setVisibility(View.VISIBLE);
                    ll_up_hand.setVisibility(View.VISIBLE);
                    // The hour comes from netTime formatted as "HH:mm". split[0] must parse as an
                    // int, or parseInt throws NumberFormatException. It is only computed for "UD"
                    // rooms, the only ones that check hour ranges.
                    String hourAndMinute = TimeUtil.getStrTimeHourAndMain(netTime);
                    String[] split = hourAndMinute.split(":");
                    int house = Integer.parseInt(split[0]);
                    int content = myHouseBen.getTimes();
                    // In "UD" rooms times counts wake-up and sleep check-ins in turn, wake-up
                    // first on each day. Even times 2k means the wake-up of day k+1 is next; odd
                    // times 2k+1 means the sleep of day k+1 is next. Values 0 to 5 are laid out
                    // from the start date; from 6 on, the window ends on today.
                    if (content == 0) {
                        if (myHouseBen.isTstart()) {
                            mDay1_up_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                            up1 = 1;
                            startHandAnimation(iv_up_hand1);
                        }  else {
                            if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday + " "+myHouseBen.getEndTimeU())){
                                mDay1_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                up1 = 3;
                            }else {
                                mDay1_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                up1 = 0;
                            }
                        }
                        mDay2_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        up2 = 0;
                        up3 = 0;
                        mDay1_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        sleep2 = 0;
                        sleep3 = 0;
                        sleep1 = 0;
                         // "UD" rooms before six check-ins lay the days out from the start date.
                         // Its year, month and day characters become dashes for DateUtil, or dots
                         // for the first label.
                         day1 = myHouseBen.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    } else if (content == 1) {
                        // An open sleep cell needs both isTstart and a current hour from 21 to 23
                        // inclusive. Outside that range it falls back to the end-time test, as
                        // when isTstart is false.
                        if (myHouseBen.isTstart()) {
                            if (house >= 21 && house <= 23) {
                                mDay1_sleep_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                sleep1 = 1;
                                startHandAnimation(iv_sleep_hand1);
                            }  else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday + " "+myHouseBen.getEndTimeD())){
                                    mDay1_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    sleep1 = 3;
                                }else {
                                    mDay1_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    sleep1 = 0;
                                }
                            }
                        }  else {
                            if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday + " "+myHouseBen.getEndTimeD())){
                                mDay1_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                sleep1 = 3;
                            }else {
                                mDay1_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                sleep1 = 0;
                            }

                        }
                        mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay2_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        up1 = 2;
                        up2 = 0;
                        up3 = 0;
                        mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        sleep2 = 0;
                        sleep3 = 0;
                        day1 = myHouseBen.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    } else if (content == 2) {
                        // An open wake-up cell needs both isTstart and a current hour from 5 to 8
                        // inclusive. Outside that range a signed wake-up stays grey (0) and an
                        // unsigned one is judged against the end time.
                        if (myHouseBen.isTstart()) {
                            if (house >= 5 && house <= 8) {
                                mDay2_up_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                up2 = 1;
                                startHandAnimation(iv_up_hand2);
                            } else {
                                // isSignU here leaves the cell at 0 (grey), not 2.
                                if (myHouseBen.isSignU()) {
                                    mDay2_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    up2 = 0;
                                }  else {
                                    if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeU())){
                                        mDay2_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                        up2 = 3;
                                    }else {
                                        mDay2_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                        up2 = 0;
                                    }
                                }
                            }
                        }  else  {
                            if (myHouseBen.isSignU()) {
                                mDay2_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                up2 = 0;
                            } else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeU())){
                                    mDay2_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    up2 = 3;
                                }else {
                                    mDay2_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    up2 = 0;
                                }
                            }
                        }
                        mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        up1 = 2;
                        up3 = 0;
                        mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        sleep1 = 2;
                        sleep2 = 0;
                        sleep3 = 0;
                        day1 = myHouseBen.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    } else if (content == 3) {
                        if (myHouseBen.isTstart()) {
                            if (house >= 21 && house <= 23) {
                                mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                sleep2 = 1;
                                startHandAnimation(iv_sleep_hand2);
                            } else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeD())){
                                    mDay2_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    sleep2 = 3;
                                }else {
                                    mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    sleep2 = 0;
                                }
                            }
                        } else {
                            if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeD())){
                                mDay2_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                sleep2 = 3;
                            }else {
                                mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                sleep2 = 0;
                            }

                        }
                        mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        up1 = 2;
                        up2 = 2;
                        up3 = 0;
                        mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        sleep1 = 2;
                        sleep3 = 0;
                        day1 = myHouseBen.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    } else if (content == 4) {
                        if (myHouseBen.isTstart()) {
                            if (house >= 5 && house <= 8) {
                                mDay3_up_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                up3 = 1;
                                startHandAnimation(iv_up_hand3);
                            } else {
                                if (myHouseBen.isSignU()) {
                                    mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    up3 = 0;
                                }  else {
                                    if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeU())){
                                        mDay3_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                        up3 = 3;
                                    }else {
                                        mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                        up3 = 0;
                                    }
                                }
                            }
                        } else {
                            if (myHouseBen.isSignU()) {
                                mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                up3 = 0;
                            } else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeU())){
                                    mDay3_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    up3 = 3;
                                }else {
                                    mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    up3 = 0;
                                }
                            }
                        }
                        mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        up1 = 2;
                        up2 = 2;
                        mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay2_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        sleep1 = 2;
                        sleep2 = 2;
                        sleep3 = 0;
                        day1 = myHouseBen.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    } else if (content == 5) {
                        if (myHouseBen.isTstart()) {
                            if (house >= 21 && house <= 23) {
                                mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                sleep3 = 1;
                                startHandAnimation(iv_sleep_hand3);
                            } else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeD())){
                                    mDay3_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    sleep3 = 3;
                                }else {
                                    mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    sleep3 = 0;
                                }
                            }
                        } else {
                            if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeD())){
                                mDay3_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                sleep3 = 3;
                            }else {
                                mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                sleep3 = 0;
                            }
                        }
                        mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay3_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        up1 = 2;
                        up2 = 2;
                        up3 = 2;
                        mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay2_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                        sleep1 = 2;
                        sleep2 = 2;
                        day1 = myHouseBen.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    } else {
                        // isSignU and isSignD together pick the third day's cells. Both set means
                        // both succeeded. Only isSignU set means the sleep cell is open in hours
                        // 21 to 23 and grey otherwise. isSignU unset means the wake-up cell is
                        // open.
                        if (myHouseBen.isTstart()) {
                            if (myHouseBen.isSignU()) {
                                if (myHouseBen.isSignD()) {
                                    mDay3_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                                    mDay3_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                                    up3 = 2;
                                    sleep3 = 2;
                                } else {
                                    if (house >= 21 && house <= 23) {
                                        mDay3_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                                        mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                        sleep3 = 1;
                                        up3=2;
                                        startHandAnimation(iv_sleep_hand3);
                                    }  else {
                                        mDay3_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                                        mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                        up3 = 2;
                                        sleep3 = 0;
                                    }
                                }
                            } else {
                                mDay3_up_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                up3 = 1;
                                sleep3 = 0;
                                startHandAnimation(iv_up_hand3);
                            }
                        } else {
                            if (myHouseBen.isSignU()) {
                                mDay3_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                                up3 = 2;
                                if (myHouseBen.isSignD()) {
                                    mDay3_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                                    sleep3 = 2;
                                } else {
                                    if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeD())){
                                        mDay3_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                        sleep3 = 3;
                                    }else {
                                        mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                        sleep3 = 0;
                                    }
                                }
                            }  else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeU())){
                                    mDay3_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    up3 =3;
                                }else {
                                    mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    up3 = 0;
                                }
                                mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                sleep3 = 0;
                            }
                        }
                        mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        up1 = 2;
                        up2 = 2;
                        mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay2_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                        sleep1 = 2;
                        sleep2 = 2;
                        // From six check-ins on, the labels end on today rather than counting from
                        // the start date.
                        day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                        day2 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                        day3 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    }
                }
                // Failure override. It runs after the per-day branches above and before the colour
                // step below, so the cells it forces to 3 also decide the date colours. The dates
                // are recomputed from the start date and times, not from today. Any cell not
                // already 2 is turned into 3 further down.
                if (myHouseBen.getStatus().equals("FAIL_NO_SIGN") || myHouseBen.getStatus().equals("FAIL")) {
                    if (myHouseBen.getSubType().equals("UD")) {
                        if (myHouseBen.getTimes() < 6) {
                            day1 = myHouseBen.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                            day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                            day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        } else {
                            // With exactly six check-ins the third day is cleared to 0, so the
                            // override below shows it as failed.
                            if (myHouseBen.getTimes() == 6) {
                                up3 = 0;
                                sleep3 = 0;
                            }
                            // Odd times means the wake-up of the middle day is done but its sleep
                            // is not. Even times means both are done. The sleep2 = 0 on the odd
                            // path is turned into 3 by the override below.
                            if (myHouseBen.getTimes() % 2 != 0) {
                                up2 = 2;
                                mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                                sleep2 =0;
                            } else {
                                up2 = 2;
                                sleep2 =2;
                                mDay2_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                                mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            }
                            int times = myHouseBen.getTimes();
                            // Worked example: times 7 gives flag 3 + 1 = 4 and times 8 gives 4 + 0
                            // = 4, so both show start+2, start+3 and start+4. Times 6 gives flag
                            // 3, so the days run from start+1 to start+3. The third cell is always
                            // the day of check-in number times.
                            int flag = (times / 2) + (times % 2);
                            day1 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), flag - 2).replace("-", ".");
                            day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), flag -1).replace("-", ".");
                            day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), flag).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        }
                    } else if (myHouseBen.getTimes() < 3) {
                        day1 = myHouseBen.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    } else {
                        int times = myHouseBen.getTimes();
                        // The window ends on the day of the last check-in. Worked example: times 4
                        // shows start+1, start+2 and start+3; times 3 shows start through start+2.
                        day1 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), times - 3).replace("-", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), times - 2).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), times - 1).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                        // With exactly three check-ins the third cell of the active row is
                        // cleared, so the override below marks that day failed instead of keeping
                        // its earlier state.
                        if (myHouseBen.getTimes() == 3) {
                            if (myHouseBen.getSubType().equals("U")) {
                                up3 = 0;
                            } else {
                                sleep3 = 0;
                            }
                        }
                    }
                    // Every sleep or up cell not marked 2 becomes 3 here, including cells reset to
                    // 0 above. A failed room therefore shows only succeeded or failed cells, never
                    // open or not-started ones.
                    if(sleep1!=2){
                        mDay1_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                        sleep1 = 3;
                    }
                    if(sleep2!=2){
                        mDay2_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                        sleep2 = 3;
                    }
                    if(sleep3!=2){
                        mDay3_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                        sleep3 =3;
                    }
                    if(up1!=2){
                        mDay1_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                        up1 =3;
                    }
                    if(up2!=2){
                        mDay2_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                        up2=3;
                    }
                    if(up3!=2){
                        mDay3_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                        up3=3;
                    }
                }
                // The badge image shows settling for "SETTLING" and the other image for every
                // other status. In a failed room it is hidden below.
                if (myHouseBen.getStatus().equals("SETTLING")) {
                    iv_jiesuanzhong.setImageResource(R.drawable.zqjh_jsz_shape);
                } else {
                    iv_jiesuanzhong.setImageResource(R.drawable.cjwc_jxz_bq_pic);
                }
                // Each date label takes the highest-priority state of its two cells: open (1) wins
                // over succeeded (2), which wins over failed (3), which wins over not started (0).
                // A day with an open wake-up and a failed sleep is therefore coloured as open.
                if (up1 == 1 || sleep1 ==1){
                    tv_day1.setTextColor(Color.parseColor("#35b1ff"));
                }else if (up1 == 2 || sleep1 == 2){
                    tv_day1.setTextColor(Color.parseColor("#55D3CB"));
                }else if (up1 == 3 || sleep1 == 3){
                    tv_day1.setTextColor(Color.parseColor("#C94B3E"));
                }else {
                    tv_day1.setTextColor(Color.parseColor("#807C7C"));
                }
                if (up2 == 1 || sleep2 ==1){
                    tv_day2.setTextColor(Color.parseColor("#35b1ff"));
                }else if (up2 == 2 || sleep2 == 2){
                    tv_day2.setTextColor(Color.parseColor("#55D3CB"));
                }else if (up2 == 3 || sleep2 == 3){
                    tv_day2.setTextColor(Color.parseColor("#C94B3E"));
                }else {
                    tv_day2.setTextColor(Color.parseColor("#807C7C"));
                }
                if (up3 == 1 || sleep3 ==1){
                    tv_day3.setTextColor(Color.parseColor("#35b1ff"));
                }else if (up3 == 2 || sleep3==2){
                    tv_day3.setTextColor(Color.parseColor("#55D3CB"));
                }else if (up3 == 3 || sleep3==3){
                    tv_day3.setTextColor(Color.parseColor("#C94B3E"));
                }else {
                    tv_day3.setTextColor(Color.parseColor("#807C7C"));
                }
                // Zero check-ins shows the check-in prompt; otherwise the text comes from
                // getPunchClockSuccessDescrible. A failed room overwrites either text below.
                if (myHouseBen.getTimes() == 0) {
                    mTv_challenge_no_start.setText("打卡已开始，请点击打卡按钮进行打卡");
                } else {
                    mTv_challenge_no_start.setText(getPunchClockSuccessDescrible());
                }
                // This must stay after the text set above, because it replaces the description
                // with the out-of-challenge message.
                if (myHouseBen.getStatus().equals("FAIL_NO_SIGN") || myHouseBen.getStatus().equals("FAIL")) {
                    iv_fail.setVisibility(View.VISIBLE);
                    mJoin_us.setVisibility(View.GONE);
                    mLl_days.setVisibility(View.VISIBLE);
                    mTv_challenge_no_start.setText("本次挑战您已出局");
                    iv_jiesuanzhong.setVisibility(View.GONE);
                } else {
                    mJoin_us.setVisibility(View.GONE);
                    mLl_days.setVisibility(View.VISIBLE);
                    iv_fail.setVisibility(View.GONE);
                    iv_jiesuanzhong.setVisibility(View.VISIBLE);
                }
            } else {
                // Not started: the invite row and day strip are shown, with only the check-in rows
                // for this room type.
                mJoin_us.setVisibility(View.VISIBLE);
                mLl_days.setVisibility(View.VISIBLE);
                iv_jiesuanzhong.setImageResource(R.drawable.cjwc_wks_bq_pic);
                if (myHouseBen.getSubType().equals("U")) {
                    mLl_zaoshui_ka.setVisibility(View.GONE);
                    mLl_zaoqi_ka.setVisibility(View.VISIBLE);
                } else if (myHouseBen.getSubType().equals("D")) {
                    mLl_zaoshui_ka.setVisibility(View.VISIBLE);
                    mLl_zaoqi_ka.setVisibility(View.GONE);
                } else {
                    mLl_zaoshui_ka.setVisibility(View.VISIBLE);
                    mLl_zaoqi_ka.setVisibility(View.VISIBLE);
                }
                // "D" rooms name the sleep start time; "U" and "UD" rooms name the wake-up start
                // time.
                if (myHouseBen.getSubType().equals("D")) {
                    mTv_challenge_no_start.setText("请在" + myHouseBen.getStartDate() + myHouseBen.getStartTimeD() + "开始打卡");
                } else {
                    mTv_challenge_no_start.setText("请在" + myHouseBen.getStartDate() + myHouseBen.getStartTimeU() + "开始打卡");
                }
                // In "OPay" rooms only the owner gets the invite row; other room types show it to
                // everyone.
                if (myHouseBen.getType().equals("OPay")) {
                    if (userId.equals(myHouseBen.getOwner())) {
                        mJoin_us.setVisibility(View.VISIBLE);
                    } else {
                        mJoin_us.setVisibility(View.GONE);
                    }
                } else {
                    mJoin_us.setVisibility(View.VISIBLE);
                }
                // The first label drops the day character, while the other two come from DateUtil.
                String day1 = myHouseBen.getStartDate().replace("年", ".").replace("月", ".").replace("日", "");
                String day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                String day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                tv_day1.setText(day1);
                tv_day2.setText(day2);
                tv_day3.setText(day3);
                tv_day1.setTextColor(Color.parseColor("#807C7C"));
                tv_day2.setTextColor(Color.parseColor("#807C7C"));
                tv_day3.setTextColor(Color.parseColor("#807C7C"));
            }
            tv_house_id.setText("房间ID:" + myHouseBen.getRoom());
            if (myHouseBen.getSubType().equals("D")) {
                mTv_challenge_type.setText("挑战类型：早睡");
                mTv_challenge_daka_time.setText("打卡时间：" + myHouseBen.getStartTimeD() + "-" + myHouseBen.getEndTimeD() + " 睡觉");
                mLabel_icon.setImageResource(R.drawable.cxfjjg_zs_icon);
                mLabel_text.setText("早睡");
            } else if (myHouseBen.getSubType().equals("U")) {
                mTv_challenge_type.setText("挑战类型：早起");
                mTv_challenge_daka_time.setText("打卡时间：" + myHouseBen.getStartTimeU() + "-" + myHouseBen.getEndTimeU() + " 起床");
                mLabel_icon.setImageResource(R.drawable.cxfjjg_zq_icon);
                mLabel_text.setText("早起");
            } else {
                mTv_challenge_type.setText("挑战类型：早睡早起");
                mTv_challenge_daka_time.setText("打卡时间：" + myHouseBen.getStartTimeU() + "-" + myHouseBen.getEndTimeU() + " 起床" + "    " + myHouseBen.getStartTimeD() + "-" + myHouseBen.getEndTimeD() + "睡觉");
                mLabel_icon.setImageResource(R.drawable.cxfjjg_zszq_icon);
                mLabel_text.setText("早睡早起");
            }
            // substring(5) drops the first five characters of each date. A date shorter than five
            // characters throws StringIndexOutOfBoundsException.
            mTv_challenge_time.setText("挑战日期：" + myHouseBen.getStartDate().substring(5) + "-" + myHouseBen.getEndDate().substring(5) + "（" + myHouseBen.getDays() + "天）");
            if (myHouseBen.getType().equals("OPay")) {
                // The stored amount is divided by 100 before it is shown as yuan per person.
                mTv_challenge_money.setText("挑战基金：" + myHouseBen.getMoney() / 100 + "元/人（房主付钱）");
            } else {
                mTv_challenge_money.setText("挑战基金：" + myHouseBen.getMoney() / 100 + "元/人（大家付钱）");
            }
            mJoining_persons.setText("参与者（" + myHouseBen.getJoinedPerson() + "人）");
            // A failed room counts as joined, so the join button stays hidden. The field is never
            // cleared in this method, so it also stays true on later refreshes.
            if (myHouseBen.getStatus().equals("FAIL_NO_SIGN") || myHouseBen.getStatus().equals("FAIL")) {
                isJoin = true;
            }
            if (isJoin) {
                join_now.setVisibility(View.GONE);
            }
            // Locked rooms hide the share button, except for the owner, who gets it back just
            // below.
            if (myHouseBen.isLocked()) {
                mShare.setVisibility(View.GONE);
            } else {
                mShare.setVisibility(View.VISIBLE);
            }
            // This runs after the lock check, so the owner always sees the share button.
            if (userId.equals(myHouseBen.getOwner())) {
                house_manager.setVisibility(View.VISIBLE);
                mShare.setVisibility(View.VISIBLE);
            } else {
                house_manager.setVisibility(View.GONE);
            }
            // Called last and on every non-kicked refresh, after all room views are set.
            getJoinPeopleList();
        }
    }

}
