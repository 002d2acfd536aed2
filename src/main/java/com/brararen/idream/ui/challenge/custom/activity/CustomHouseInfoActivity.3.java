package com.brararen.idream.ui.challenge.custom.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.brararen.idream.R;
import com.brararen.idream.data.network.model.challenge.HouseInfoBen;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.xscrollview.XScrollView;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.DateUtils3;

import skin.support.widget.SkinCompatCardView;

/**
 * Detail screen of a custom challenge room: header, the three-day check-in grid for wake and
 * sleep, and the participant list.
 */
public class CustomHouseInfoActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, BaseView {
    private ImageView backIcon;
    private Button actionButton;
    private ImageView ivSettling;
    private TextView participantsText;
    private TextView actionText;
    private TextView resetLayout;
    private TextView challengeTypeText;
    private TextView moneyText;
    private SkinCompatCardView cardDakaContainer;
    private RelativeLayout joinedLayout;
    private TextView dateText;
    private TextView dateRangeText;
    private TextView moneyText2;
    private ImageView bottomIconOne;
    private ImageView bottomIconTwo;
    private ImageView bottomIconThree;
    private ImageView bonusIcon;
    private ImageView day2SleepState;
    private ImageView day3SleepState;
    private ImageView day1UpState;
    private ImageView day2UpState;
    private ImageView coinIcon;
    private ImageView calendarIcon;
    private LinearLayout llZaoqiKa;
    private TextView firstDateText;
    private TextView roomTypeLabel;
    private TextView roomDaysLabel;
    private LinearLayout bonusLayout;
    private TextView titleText;
    private XScrollView scrollView;
    private TextView subtitleText;
    private TextView labelText;
    private ImageView handImage;
    private TextView ownerText;
    private TextView joinedCountText;
    private LinearLayout footerLayout2;
    private LinearLayout contentLayout;
    private LinearLayout llSleepHand;
    private ImageView downFirstHand;
    private ImageView downSecondHand;
    private ImageView downThirdHand;
    private LinearLayout llUserInfo;
    /**
     * Must be set before bindHouseInfo() runs, since every view is filled from it.
     */
    private HouseInfoBen houseInfo;
    private boolean failed;
    /**
     * Compared with getOwner() to decide which views are owner-only, so it must not be null.
     */
    private String currentUserId;
    /**
     * Per-slot states for the three-day grid: 0 not started, 1 running, 2 success, 3 failed. The D
     * branch writes only the sleep fields and the U branch only the wake fields, so the others
     * keep whatever an earlier bind left. The colour pass reads both sets.
     */
    int day1SleepStatus = 0;
    int day2SleepStatus = 0;
    int day3SleepStatus = 0;
    int day1UpStatus = 0;
    int day2UpStatus = 0;
    int day3UpStatus = 0;
    boolean hasMore = false;

    /**
     * Views of one row in the participant list.
     */
    class PeopleViewHolder {
        private RelativeLayout itemLayout;
        private HeadImage headImage;
        private TextView nameText;
        private ImageView firstStateIcon;
        private ImageView secondStateIcon;
        private TextView infoText;
    }

    /**
     * Fills every view from houseInfo. houseInfo, its status, sub-type, type and start date, and
     * currentUserId must be non-null, because equals and replace are called on them directly.
     * Statuses acted on are DONE, KICKED, SETTLING, FAIL and FAIL_NO_SIGN.
     */
    private void bindHouseInfo() {
        // Stopped first so the refresh state ends on every path, including the early return for
        // KICKED.
        scrollView.stopRefresh();
        titleText.setText(houseInfo.getName());
        joinedCountText.setText("" + houseInfo.getJoinedPerson());
        // Integer division truncates: a total of 12345 shows 123.
        resetLayout.setText("" + houseInfo.getTotal() / 100);
        // A finished room is closed for a user who never joined. finish() does not return from
        // this method, so the rest of the binding still runs.
        if (!houseInfo.isJoind() && houseInfo.getStatus().equals("DONE")) {
            finish();
        }
        // A kicked user only gets the dialog. Nothing below runs, including loadPeopleList().
        if (houseInfo.getStatus().equals("KICKED")) {
            showTichuDialog();
            return;
        }
        // Joined users see their grid and user info. Non-joined users see the action button only
        // while isAstart is false.
        if (houseInfo.isJoind()) {
            joinedLayout.setVisibility(View.VISIBLE);
            cardDakaContainer.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
            llUserInfo.setVisibility(View.VISIBLE);
        } else {
            joinedLayout.setVisibility(View.GONE);
            cardDakaContainer.setVisibility(View.GONE);
            if (houseInfo.isAstart()) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
            }
            llUserInfo.setVisibility(View.GONE);
        }
        // 房间活动是否开始
        if (houseInfo.isAstart()) {
            // All date work below uses houseInfo.getToday(), never the device clock.
            long now = houseInfo.getToday();
            String todayStr = DateUtils2.formatDate(now);
            // Sub-type D is sleep only and U is wake only. Any other value takes the combined
            // branch.
            if (houseInfo.getSubType().equals("D")) {
                //早睡
                bonusLayout.setVisibility(View.VISIBLE);
                llSleepHand.setVisibility(View.VISIBLE);
                llZaoqiKa.setVisibility(View.GONE);
                footerLayout2.setVisibility(View.GONE);
                // times picks which of the three sleep slots is live: 0, 1, 2, or 3 and more for
                // the rolling window.
                int times = houseInfo.getTimes();
                if (times == 0) {
                    // 第一次打卡
                    if (houseInfo.isTstart()) {
                        bonusIcon.setImageResource(R.drawable.zqjh_ks_shape);
                        day1SleepStatus = 1;//正在进行
                        startHandAnimation(downFirstHand);
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                        // Reached without isTstart when getToday() is at or past
                        // oneMinuteLaterMillis of today's date joined with getEndTimeD().
                        bonusIcon.setImageResource(R.drawable.zqjh_sb_shape);
                        day1SleepStatus = 3;//失败
                    } else {
                        bonusIcon.setImageResource(R.drawable.zqjh_wks_shape);
                        day1SleepStatus = 0;//未开始
                    }
                    day2SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day2SleepStatus = 0;//未开始
                    day3SleepStatus = 0;//未开始
                    // No check-in yet: today is the first column, followed by today+1 and today+2.
                    String day1 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                    String day2 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                    String day3 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else if (times == 1) {
                    // 第二次打卡
                    if (!houseInfo.isSignD()) {
                        if (houseInfo.isTstart()) {
                            day2SleepState.setImageResource(R.drawable.zqjh_ks_shape);
                            day2SleepStatus = 1;//正在进行
                            startHandAnimation(downSecondHand);
                        } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                            day2SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                            day2SleepStatus = 3;//失败
                        } else {
                            day2SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                            day2SleepStatus = 0;//未开始
                        }
                        bonusIcon.setImageResource(R.drawable.zqjh_cg_shape);
                        day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                        day1SleepStatus = 2;//成功
                        day3SleepStatus = 0;//未开始
                        // One check-in and none today: today is the middle column, with the
                        // earlier success on its left.
                        String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        String day2 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                        String day3 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    } else {
                        bonusIcon.setImageResource(R.drawable.zqjh_cg_shape);
                        day2SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                        day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                        day2SleepStatus = 0;//未开始
                        day3SleepStatus = 0;//未开始
                        day1SleepStatus = 2;//成功
                        // One check-in already signed today: the window starts on today, and the
                        // success shows in the first column.
                        String day1 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                        String day2 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        String day3 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    }
                } else if (times == 2) {
                    // 第三次打卡
                    if (!houseInfo.isSignD()) {
                        if (houseInfo.isTstart()) {
                            day3SleepState.setImageResource(R.drawable.zqjh_ks_shape);
                            day3SleepStatus = 1;//正在进行
                            startHandAnimation(downThirdHand);
                        } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                            day3SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                            day3SleepStatus = 3;//失败
                        } else {
                            day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                            day3SleepStatus = 0;//未开始
                        }
                        bonusIcon.setImageResource(R.drawable.zqjh_cg_shape);
                        day2SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                        day1SleepStatus = 2;//成功
                        day2SleepStatus = 2;//成功
                        // Two check-ins and none today: today is the last column.
                        String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                        String day2 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        String day3 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    } else {
                        day2SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                        bonusIcon.setImageResource(R.drawable.zqjh_cg_shape);
                        day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                        day1SleepStatus = 2;//成功
                        day2SleepStatus = 2;//成功
                        day3SleepStatus = 0;//未开始
                        // Two check-ins with today signed: today sits in the middle column.
                        String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        String day2 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                        String day3 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    }
                } else if (!houseInfo.isSignD()) {
                    if (houseInfo.isTstart()) {
                        day3SleepState.setImageResource(R.drawable.zqjh_ks_shape);
                        day3SleepStatus = 1;//正在进行
                        startHandAnimation(downThirdHand);
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                        day3SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                        day3SleepStatus = 3;//失败
                    } else {
                        day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                        day3SleepStatus = 0;//未开始
                    }
                    bonusIcon.setImageResource(R.drawable.zqjh_cg_shape);
                    day2SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                    day1SleepStatus = 2;//成功
                    day2SleepStatus = 2;//成功
                    String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                    String day2 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                    String day3 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else {
                    // All three slots show as success once today is signed as well.
                    day3SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                    bonusIcon.setImageResource(R.drawable.zqjh_cg_shape);
                    day2SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                    day1SleepStatus = 2;//成功
                    day2SleepStatus = 2;//成功
                    day3SleepStatus = 2;//成功
                    String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                    String day2 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                    String day3 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                }
            } else if (houseInfo.getSubType().equals("U")) {
                //早起
                bonusLayout.setVisibility(View.GONE);
                llZaoqiKa.setVisibility(View.VISIBLE);
                llSleepHand.setVisibility(View.GONE);
                footerLayout2.setVisibility(View.VISIBLE);
                // Same layout as D, but using the wake slots, isSignU and getEndTimeU().
                int times = houseInfo.getTimes();
                if (times == 0) {
                    // 第一次打卡
                    if (houseInfo.isTstart()) {
                        day1UpState.setImageResource(R.drawable.zqjh_ks_shape);
                        day1UpStatus = 1;//正在进行
                        startHandAnimation(bottomIconOne);
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                        day1UpState.setImageResource(R.drawable.zqjh_sb_shape);
                        day1UpStatus = 3;//失败
                    } else {
                        day1UpState.setImageResource(R.drawable.zqjh_wks_shape);
                        day1UpStatus = 0;//未开始
                    }
                    day2UpState.setImageResource(R.drawable.zqjh_wks_shape);
                    coinIcon.setImageResource(R.drawable.zqjh_wks_shape);
                    day2UpStatus = 0;//未开始
                    day3UpStatus = 0;//未开始
                    String day1 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                    String day2 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                    String day3 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else if (times == 1) {
                    // 第二次打卡
                    if (!houseInfo.isSignU()) {
                        if (houseInfo.isTstart()) {
                            day2UpState.setImageResource(R.drawable.zqjh_ks_shape);
                            day2UpStatus = 1;//正在进行
                            startHandAnimation(bottomIconTwo);
                        } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                            day2UpState.setImageResource(R.drawable.zqjh_sb_shape);
                            day2UpStatus = 3;//失败
                        } else {
                            day2UpState.setImageResource(R.drawable.zqjh_wks_shape);
                            day2UpStatus = 0;//未开始
                        }
                        day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                        coinIcon.setImageResource(R.drawable.zqjh_wks_shape);
                        day1UpStatus = 2;//成功
                        day3UpStatus = 0;//未开始
                        String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        String day2 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                        String day3 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    } else {
                        day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                        day2UpState.setImageResource(R.drawable.zqjh_wks_shape);
                        coinIcon.setImageResource(R.drawable.zqjh_wks_shape);
                        day1UpStatus = 2;//成功
                        day2UpStatus = 0;//未开始
                        day3UpStatus = 0;//未开始
                        String day1 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                        String day2 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        String day3 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    }
                } else if (times == 2) {
                    // 第三次打卡
                    if (!houseInfo.isSignU()) {
                        if (houseInfo.isTstart()) {
                            coinIcon.setImageResource(R.drawable.zqjh_ks_shape);
                            day3UpStatus = 1;//正在进行
                            startHandAnimation(bottomIconThree);
                        } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                            coinIcon.setImageResource(R.drawable.zqjh_sb_shape);
                            day3UpStatus = 3;//失败
                        } else {
                            coinIcon.setImageResource(R.drawable.zqjh_wks_shape);
                            day3UpStatus = 0;//未开始
                        }
                        day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                        day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                        day1UpStatus = 2;//成功
                        day2UpStatus = 2;//成功
                        String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                        String day2 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        String day3 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    } else {
                        day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                        day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                        coinIcon.setImageResource(R.drawable.zqjh_wks_shape);
                        day1UpStatus = 2;//成功
                        day2UpStatus = 2;//成功
                        day3UpStatus = 0;//未开始
                        String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        String day2 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                        String day3 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    }
                } else if (!houseInfo.isSignU()) {
                    if (houseInfo.isTstart()) {
                        coinIcon.setImageResource(R.drawable.zqjh_ks_shape);
                        day3UpStatus = 1;//正在进行
                        startHandAnimation(bottomIconThree);
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                        coinIcon.setImageResource(R.drawable.zqjh_sb_shape);
                        day3UpStatus = 3;//失败
                    } else {
                        coinIcon.setImageResource(R.drawable.zqjh_wks_shape);
                        day3UpStatus = 0;//未开始
                    }
                    day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day1UpStatus = 2;//成功
                    day2UpStatus = 2;//成功
                    String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                    String day2 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                    String day3 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else {
                    coinIcon.setImageResource(R.drawable.zqjh_cg_shape);
                    day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day1UpStatus = 2;//成功
                    day2UpStatus = 2;//成功
                    day3UpStatus = 2;//成功
                    String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                    String day2 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                    String day3 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                }
            } else {
                //早睡早起
                bonusLayout.setVisibility(View.VISIBLE);
                llZaoqiKa.setVisibility(View.VISIBLE);
                llSleepHand.setVisibility(View.VISIBLE);
                footerLayout2.setVisibility(View.VISIBLE);
                // Hour of day taken from getToday() by splitting formatTime on ':'. A non-numeric
                // first field throws NumberFormatException.
                int nowTime = Integer.parseInt(DateUtils2.formatTime(now).split(":")[0]);
                // In combined rooms times alternates wake then sleep: 0 is day-1 wake, 1 day-1
                // sleep, 2 day-2 wake, 3 day-2 sleep, 4 day-3 wake, 5 day-3 sleep. Six or more
                // selects the rolling window.
                int times = houseInfo.getTimes();
                if (times == 0) {
                    // 第一次打卡
                    if (houseInfo.isTstart()) {
                        day1UpState.setImageResource(R.drawable.zqjh_ks_shape);
                        day1UpStatus = 1;//正在进行
                        startHandAnimation(bottomIconOne);
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                        day1UpState.setImageResource(R.drawable.zqjh_sb_shape);
                        day1UpStatus = 3;//失败
                    } else {
                        day1UpState.setImageResource(R.drawable.zqjh_wks_shape);
                        day1UpStatus = 0;//未开始
                    }
                    day2UpState.setImageResource(R.drawable.zqjh_wks_shape);
                    coinIcon.setImageResource(R.drawable.zqjh_wks_shape);
                    day2UpStatus = 0;//未开始
                    day3UpStatus = 0;//未开始
                    bonusIcon.setImageResource(R.drawable.zqjh_wks_shape);
                    day2SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day2SleepStatus = 0;//未开始
                    day3SleepStatus = 0;//未开始
                    day1SleepStatus = 0;//未开始
                    // Below six check-ins a combined room keeps the window on startDate. The
                    // markers 年, 月 and 日 become '.' for day 1 and '-' for plusDays on days 2 and
                    // 3.
                    String day1 = houseInfo.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                    String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                    String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else if (times == 1) {
                    // 第二次打卡
                    if (houseInfo.isTstart()) {
                        // Even with isTstart, the sleep slot shows as running only when the hour
                        // of getToday() is 21, 22 or 23. At other hours it falls back to the
                        // end-time test.
                        if (nowTime >= 21 && nowTime <= 23) {
                            bonusIcon.setImageResource(R.drawable.zqjh_ks_shape);
                            day1SleepStatus = 1;//正在进行
                            startHandAnimation(downFirstHand);
                        } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                            bonusIcon.setImageResource(R.drawable.zqjh_sb_shape);
                            day1SleepStatus = 3;//失败
                        } else {
                            bonusIcon.setImageResource(R.drawable.zqjh_wks_shape);
                            day1SleepStatus = 0;//未开始
                        }
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                        bonusIcon.setImageResource(R.drawable.zqjh_sb_shape);
                        day1SleepStatus = 3;//失败
                    } else {
                        bonusIcon.setImageResource(R.drawable.zqjh_wks_shape);
                        day1SleepStatus = 0;//未开始
                    }
                    day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2UpState.setImageResource(R.drawable.zqjh_wks_shape);
                    coinIcon.setImageResource(R.drawable.zqjh_wks_shape);
                    day1UpStatus = 2;//成功
                    day2UpStatus = 0;//未开始
                    day3UpStatus = 0;//未开始
                    day2SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day2SleepStatus = 0;//未开始
                    day3SleepStatus = 0;//未开始
                    String day1 = houseInfo.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                    String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                    String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else if (times == 2) {
                    // 第三次打卡
                    if (houseInfo.isTstart()) {
                        // The wake slot shows as running only for hours 5 to 8 inclusive, so 8:59
                        // counts and 9:00 does not. Outside that range, isSignU shows it as not
                        // started before any end-time test.
                        if (nowTime >= 5 && nowTime <= 8) {
                            day2UpState.setImageResource(R.drawable.zqjh_ks_shape);
                            day2UpStatus = 1;//正在进行
                            startHandAnimation(bottomIconTwo);
                        } else if (houseInfo.isSignU()) {
                            day2UpState.setImageResource(R.drawable.zqjh_wks_shape);
                            day2UpStatus = 0;//未开始
                        } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                            day2UpState.setImageResource(R.drawable.zqjh_sb_shape);
                            day2UpStatus = 3;//失败
                        } else {
                            day2UpState.setImageResource(R.drawable.zqjh_wks_shape);
                            day2UpStatus = 0;//未开始
                        }
                    } else if (houseInfo.isSignU()) {
                        day2UpState.setImageResource(R.drawable.zqjh_wks_shape);
                        day2UpStatus = 0;//未开始
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                        day2UpState.setImageResource(R.drawable.zqjh_sb_shape);
                        day2UpStatus = 3;//失败
                    } else {
                        day2UpState.setImageResource(R.drawable.zqjh_wks_shape);
                        day2UpStatus = 0;//未开始
                    }
                    day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    coinIcon.setImageResource(R.drawable.zqjh_wks_shape);
                    day1UpStatus = 2;//成功
                    day3UpStatus = 0;//未开始
                    bonusIcon.setImageResource(R.drawable.zqjh_cg_shape);
                    day2SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day1SleepStatus = 2;//成功
                    day2SleepStatus = 0;//未开始
                    day3SleepStatus = 0;//未开始
                    String day1 = houseInfo.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                    String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                    String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else if (times == 3) {
                    // 第四次打卡
                    if (houseInfo.isTstart()) {
                        if (nowTime >= 21 && nowTime <= 23) {
                            day2SleepState.setImageResource(R.drawable.zqjh_ks_shape);
                            day2SleepStatus = 1;//正在进行
                            startHandAnimation(downSecondHand);
                        } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                            day2SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                            day2SleepStatus = 3;//失败
                        } else {
                            day2SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                            day2SleepStatus = 0;//未开始
                        }
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                        day2SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                        day2SleepStatus = 3;//失败
                    } else {
                        day2SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                        day2SleepStatus = 0;//未开始
                    }
                    day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    coinIcon.setImageResource(R.drawable.zqjh_wks_shape);
                    day1UpStatus = 2;//成功
                    day2UpStatus = 2;//成功
                    day3UpStatus = 0;//未开始
                    bonusIcon.setImageResource(R.drawable.zqjh_cg_shape);
                    day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day1SleepStatus = 2;//成功
                    day3SleepStatus = 0;//未开始
                    String day1 = houseInfo.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                    String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                    String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else if (times == 4) {
                    // 第五次打卡
                    if (houseInfo.isTstart()) {
                        if (nowTime >= 5 && nowTime <= 8) {
                            coinIcon.setImageResource(R.drawable.zqjh_ks_shape);
                            day3UpStatus = 1;//正在进行
                            startHandAnimation(bottomIconThree);
                        } else if (houseInfo.isSignU()) {
                            coinIcon.setImageResource(R.drawable.zqjh_wks_shape);
                            day3UpStatus = 0;//未开始
                        } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                            coinIcon.setImageResource(R.drawable.zqjh_sb_shape);
                            day3UpStatus = 3;//失败
                        } else {
                            coinIcon.setImageResource(R.drawable.zqjh_wks_shape);
                            day3UpStatus = 0;//未开始
                        }
                    } else if (houseInfo.isSignU()) {
                        coinIcon.setImageResource(R.drawable.zqjh_wks_shape);
                        day3UpStatus = 0;//未开始
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                        coinIcon.setImageResource(R.drawable.zqjh_sb_shape);
                        day3UpStatus = 3;//失败
                    } else {
                        coinIcon.setImageResource(R.drawable.zqjh_wks_shape);
                        day3UpStatus = 0;//未开始
                    }
                    day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day1UpStatus = 2;//成功
                    day2UpStatus = 2;//成功
                    bonusIcon.setImageResource(R.drawable.zqjh_cg_shape);
                    day2SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                    day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day1SleepStatus = 2;//成功
                    day2SleepStatus = 2;//成功
                    day3SleepStatus = 0;//未开始
                    String day1 = houseInfo.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                    String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                    String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else if (times == 5) {
                    // 第六次打卡
                    if (houseInfo.isTstart()) {
                        if (nowTime >= 21 && nowTime <= 23) {
                            day3SleepState.setImageResource(R.drawable.zqjh_ks_shape);
                            day3SleepStatus = 1;//正在进行
                            startHandAnimation(downThirdHand);
                        } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                            day3SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                            day3SleepStatus = 3;//失败
                        } else {
                            day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                            day3SleepStatus = 0;//未开始
                        }
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                        day3SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                        day3SleepStatus = 3;//失败
                    } else {
                        day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                        day3SleepStatus = 0;//未开始
                    }
                    day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    coinIcon.setImageResource(R.drawable.zqjh_cg_shape);
                    day1UpStatus = 2;//成功
                    day2UpStatus = 2;//成功
                    day3UpStatus = 2;//成功
                    bonusIcon.setImageResource(R.drawable.zqjh_cg_shape);
                    day2SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                    day1SleepStatus = 2;//成功
                    day2SleepStatus = 2;//成功
                    String day1 = houseInfo.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                    String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                    String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else {
                    // Six or more check-ins: with isTstart, a missing wake check-in shows as
                    // running at any hour. The sleep slot runs only between hours 21 and 23, and
                    // once isSignD is set it is a success.
                    if (houseInfo.isTstart()) {
                        if (!houseInfo.isSignU()) {
                            coinIcon.setImageResource(R.drawable.zqjh_ks_shape);
                            day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                            day3UpStatus = 1;//正在进行
                            day3SleepStatus = 0;//未开始
                            startHandAnimation(bottomIconThree);
                        } else {
                            if (!houseInfo.isSignD()) {
                                if (nowTime >= 21 && nowTime <= 23) {
                                    day3SleepState.setImageResource(R.drawable.zqjh_ks_shape);
                                    day3SleepStatus = 1;//正在进行
                                    startHandAnimation(downThirdHand);
                                } else {
                                    day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                                    day3SleepStatus = 0;//未开始
                                }
                            } else {
                                day3SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                                day3SleepStatus = 2;//成功
                            }
                            coinIcon.setImageResource(R.drawable.zqjh_cg_shape);
                            day3UpStatus = 2;//成功
                        }
                    } else if (!houseInfo.isSignU()) {
                        // Without isTstart, a missing wake check-in turns failed once past
                        // getEndTimeU(). The sleep slot then stays not started.
                        if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                            coinIcon.setImageResource(R.drawable.zqjh_sb_shape);
                            day3UpStatus = 3;//失败
                        } else {
                            coinIcon.setImageResource(R.drawable.zqjh_wks_shape);
                            day3UpStatus = 0;//未开始
                        }
                        day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                        day3SleepStatus = 0;//未开始
                    } else {
                        // Wake is done, so the sleep slot fails past getEndTimeD() unless isSignD
                        // is set.
                        coinIcon.setImageResource(R.drawable.zqjh_cg_shape);
                        day3UpStatus = 2;//成功
                        if (!houseInfo.isSignD()) {
                            if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                                day3SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                                day3SleepStatus = 3;//失败
                            } else {
                                day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                                day3SleepStatus = 0;//未开始
                            }
                        } else {
                            day3SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                            day3SleepStatus = 2;//成功
                        }
                    }
                    day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day1UpStatus = 2;//成功
                    day2UpStatus = 2;//成功
                    bonusIcon.setImageResource(R.drawable.zqjh_cg_shape);
                    day2SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                    day1SleepStatus = 2;//成功
                    day2SleepStatus = 2;//成功
                    // From six check-ins on, the window is today-2 to today rather than being
                    // based on startDate.
                    String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                    String day2 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                    String day3 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                }
            }

            // 挑战失败时，未成功的打卡都显示为失败
            if (houseInfo.getStatus().equals("FAIL_NO_SIGN") || houseInfo.getStatus().equals("FAIL")) {
                // Only the exact value UD takes the paired-slot arithmetic. D, U and any other
                // sub-type use the single-type arithmetic.
                if (houseInfo.getSubType().equals("UD")) {
                    if (houseInfo.getTimes() < 6) {
                        String day1 = houseInfo.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                        String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                        String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    } else {
                        String day1;
                        String day2;
                        String day3;
                        // At exactly six, both day-3 slots are cleared to 0 so the sweep below
                        // paints them failed, whatever the earlier branch set.
                        if (houseInfo.getTimes() == 6) {
                            day3UpStatus = 0;
                            day3SleepStatus = 0;
                        }
                        // Odd times means the day-2 wake slot is done but its sleep slot is not.
                        // The sleep slot is reset to 0 so the sweep below marks it failed. Even
                        // times marks both day-2 slots as successful.
                        if (houseInfo.getTimes() % 2 != 0) {
                            day2UpStatus = 2;//成功
                            day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                            day2SleepStatus = 0;//未开始
                        } else {
                            day2UpStatus = 2;//成功
                            day2SleepStatus = 2;//成功
                            day2SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                            day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                        }
                        // For six or more check-ins the window slides with first = times / 2 +
                        // times % 2, which is half of times rounded up. times 6 gives 3 (start+1
                        // to start+3), 7 gives 4 (start+2 to start+4), and 8 also gives 4.
                        int first = houseInfo.getTimes() / 2 + houseInfo.getTimes() % 2;
                        day1 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), first - 2).replace("-", ".");
                        day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), first - 1).replace("-", ".");
                        day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), first).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    }
                } else {
                    if (houseInfo.getTimes() < 3) {
                        String day1 = houseInfo.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                        String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                        String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");

                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    } else {
                        // Here first is times itself. 3 shows start+0 to start+2 and 5 shows
                        // start+2 to start+4, so the last column is always start + times - 1.
                        int first = houseInfo.getTimes();
                        String day1 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), first - 3).replace("-", ".");
                        String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), first - 2).replace("-", ".");
                        String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), first - 1).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                        // At exactly three, only the day-3 slot of this sub-type is cleared. Any
                        // sub-type other than U clears the sleep slot.
                        if (houseInfo.getTimes() == 3) {
                            if (houseInfo.getSubType().equals("U")) {
                                day3UpStatus = 0;
                            } else {
                                day3SleepStatus = 0;
                            }
                        }
                    }
                }
                // Failure sweep: every slot that is not a success (2) becomes failed, including
                // not-started and running ones. It must run after all the branches above, because
                // it overrides them.
                if (day1SleepStatus != 2) {
                    bonusIcon.setImageResource(R.drawable.zqjh_sb_shape);
                    day1SleepStatus = 3;//失败
                }
                if (day2SleepStatus != 2) {
                    day2SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                    day2SleepStatus = 3;//失败
                }
                if (day3SleepStatus != 2) {
                    day3SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                    day3SleepStatus = 3;//失败
                }
                if (day1UpStatus != 2) {
                    day1UpState.setImageResource(R.drawable.zqjh_sb_shape);
                    day1UpStatus = 3;//失败
                }
                if (day2UpStatus != 2) {
                    day2UpState.setImageResource(R.drawable.zqjh_sb_shape);
                    day2UpStatus = 3;//失败
                }
                if (day3UpStatus != 2) {
                    coinIcon.setImageResource(R.drawable.zqjh_sb_shape);
                    day3UpStatus = 3;//失败
                }
            }
            // Every status other than SETTLING gets the second image, failed ones included, though
            // those hide it further down.
            if (houseInfo.getStatus().equals("SETTLING")) {
                ivSettling.setImageResource(R.drawable.zqjh_jsz_shape);
            } else {
                ivSettling.setImageResource(R.drawable.cjwc_jxz_bq_pic);
            }
            // Each date column takes one colour, with priority running over success over failed,
            // checking that day's wake and sleep slot together. If neither slot is in state 1 to
            // 3, the column shows as not started.
            if (day1UpStatus == 1 || day1SleepStatus == 1) {
                firstDateText.setTextColor(getColorCompat(R.color.custom_challenge_text_running_color));
            } else if (day1UpStatus == 2 || day1SleepStatus == 2) {
                firstDateText.setTextColor(getColorCompat(R.color.custom_challenge_text_success_color));
            } else if (day1UpStatus == 3 || day1SleepStatus == 3) {
                firstDateText.setTextColor(getColorCompat(R.color.custom_challenge_text_fail_color));
            } else {
                firstDateText.setTextColor(getColorCompat(R.color.custom_challenge_text_nostart_color));
            }
            if (day2UpStatus == 1 || day2SleepStatus == 1) {
                roomTypeLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_running_color));
            } else if (day2UpStatus == 2 || day2SleepStatus == 2) {
                roomTypeLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_success_color));
            } else if (day2UpStatus == 3 || day2SleepStatus == 3) {
                roomTypeLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_fail_color));
            } else {
                roomTypeLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_nostart_color));
            }
            if (day3UpStatus == 1 || day3SleepStatus == 1) {
                roomDaysLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_running_color));
            } else if (day3UpStatus == 2 || day3SleepStatus == 2) {
                roomDaysLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_success_color));
            } else if (day3UpStatus == 3 || day3SleepStatus == 3) {
                roomDaysLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_fail_color));
            } else {
                roomDaysLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_nostart_color));
            }

            // Zero check-ins gets the fixed prompt. Otherwise the text comes from
            // randomSuccessMessage().
            if (houseInfo.getTimes() == 0) {
                dateText.setText("打卡已开始，请点击打卡按钮进行打卡");
            } else {
                dateText.setText(randomSuccessMessage());
            }

            // Must stay after the times-based message above, since a failed room replaces that
            // text.
            if (houseInfo.getStatus().equals("FAIL_NO_SIGN") || houseInfo.getStatus().equals("FAIL")) {
                backIcon.setVisibility(View.VISIBLE);
                actionText.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                // Overwrites whatever the times check above put in dateText.
                dateText.setText("本次挑战您已出局");
                ivSettling.setVisibility(View.GONE);
            } else {
                actionText.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.GONE);
                ivSettling.setVisibility(View.VISIBLE);
            }

        } else {
            // 未开始
            actionText.setVisibility(View.VISIBLE);
            // Room not started: every column shows the not-started colour and no slot state is
            // computed.
            contentLayout.setVisibility(View.VISIBLE);
            ivSettling.setImageResource(R.drawable.cjwc_wks_bg_pic);
            // Row visibility follows the sub-type: U hides the sleep row, D hides the wake row,
            // and any other value shows both.
            if (houseInfo.getSubType().equals("U")) {
                bonusLayout.setVisibility(View.GONE);
                llZaoqiKa.setVisibility(View.VISIBLE);
            } else if (houseInfo.getSubType().equals("D")) {
                bonusLayout.setVisibility(View.VISIBLE);
                llZaoqiKa.setVisibility(View.GONE);
            } else {
                bonusLayout.setVisibility(View.VISIBLE);
                llZaoqiKa.setVisibility(View.VISIBLE);
            }
            // Only D uses the sleep start time. U and combined rooms use the wake start time,
            // since the first slot of a combined room is a wake check-in.
            if (houseInfo.getSubType().equals("D")) {
                dateText.setText("请在" + houseInfo.getStartDate() + houseInfo.getStartTimeD() + "开始打卡");
            } else {
                dateText.setText("请在" + houseInfo.getStartDate() + houseInfo.getStartTimeU() + "开始打卡");
            }
            // In OPay rooms only the owner sees actionText. This overrides the VISIBLE set at the
            // top of this branch.
            if (houseInfo.getType().equals("OPay")) {
                if (currentUserId.equals(houseInfo.getOwner())) {
                    actionText.setVisibility(View.VISIBLE);
                } else {
                    actionText.setVisibility(View.GONE);
                }
            } else {
                actionText.setVisibility(View.VISIBLE);
            }

            // Day 1 turns 年 and 月 into '.' and drops 日. Days 2 and 3 go through plusDays on a '-'
            // separated form, and then '-' becomes '.'.
            String day1 = houseInfo.getStartDate().replace("年", ".").replace("月", ".").replace("日", "");
            String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
            String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
            firstDateText.setText(day1);
            roomTypeLabel.setText(day2);
            roomDaysLabel.setText(day3);
            firstDateText.setTextColor(getColorCompat(R.color.custom_challenge_text_nostart_color));
            roomTypeLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_nostart_color));
            roomDaysLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_nostart_color));
        }
        subtitleText.setText("房间ID:" + houseInfo.getRoom());
        // Same sub-type rule as above: anything other than D or U is labelled as combined.
        if (houseInfo.getSubType().equals("D")) {
            challengeTypeText.setText("挑战类型：早睡");
            moneyText.setText("打卡时间：" + houseInfo.getStartTimeD() + "-" + houseInfo.getEndTimeD() + " 睡觉");
            calendarIcon.setImageResource(R.drawable.cjtzfj_zs_new_icon);
            labelText.setText("早睡");
        } else if (houseInfo.getSubType().equals("U")) {
            challengeTypeText.setText("挑战类型：早起");
            moneyText.setText("打卡时间：" + houseInfo.getStartTimeU() + "-" + houseInfo.getEndTimeU() + " 起床");
            calendarIcon.setImageResource(R.drawable.cxfjjg_zq_icon);
            labelText.setText("早起");
        } else {
            challengeTypeText.setText("挑战类型：早睡早起");
            moneyText.setText("打卡时间：" + houseInfo.getStartTimeU() + "-" + houseInfo.getEndTimeU() + " 起床"
                    + "    " + houseInfo.getStartTimeD() + "-" + houseInfo.getEndTimeD() + "睡觉");
            calendarIcon.setImageResource(R.drawable.cxfjjg_zszq_icon);
            labelText.setText("早睡早起");
        }
        // substring(5) drops the first five characters of each date. A date shorter than that
        // throws StringIndexOutOfBoundsException.
        dateRangeText.setText("挑战日期：" + houseInfo.getStartDate().substring(5) + "-" + houseInfo.getEndDate().substring(5) + "（" + houseInfo.getDays() + "天）");
        if (houseInfo.getType().equals("OPay")) {
            // Integer division happens before concatenation, so 1999 shows 19. OPay and every
            // other type differ only in the payer wording.
            moneyText2.setText("挑战基金：" + houseInfo.getMoney() / 100 + "元/人（房主付钱）");
        } else {
            moneyText2.setText("挑战基金：" + houseInfo.getMoney() / 100 + "元/人（大家付钱）");
        }
        participantsText.setText("参与者（" + houseInfo.getJoinedPerson() + "人）");

        // failed is only ever set here and never cleared in this method. After one failed bind,
        // the action button stays hidden on later binds.
        if (houseInfo.getStatus().equals("FAIL_NO_SIGN") || houseInfo.getStatus().equals("FAIL")) {
            failed = true;
        }
        if (failed) {
            actionButton.setVisibility(View.GONE);
        }
        if (houseInfo.isLocked()) {
            handImage.setVisibility(View.GONE);
        } else {
            handImage.setVisibility(View.VISIBLE);
        }
        // Runs after the lock check so the owner always sees handImage, even in a locked room.
        if (currentUserId.equals(houseInfo.getOwner())) {
            ownerText.setVisibility(View.VISIBLE);
            handImage.setVisibility(View.VISIBLE);
        } else {
            ownerText.setVisibility(View.GONE);
        }

        // Called last, after the header is bound. It is skipped by the KICKED return.
        loadPeopleList();
    }

}
