package com.brararen.idream.ui.challenge.custom.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.data.network.model.challenge.HouseInfoBen;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.utils.PrefsUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CustomHouseInfoActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, BaseView {
    private ImageView backImage;
    private ImageView shareImage;
    private TextView titleText;
    private TextView subtitleText;

    private HouseInfoBen houseInfo;
    private boolean failed;
    private boolean challengeInProgress;
    private boolean pendingDetailRefresh;
    private String customId;
    private String currentUserId;
    private List<PunchClockBean> punchClockList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_house_info);
        customId = getIntent().getStringExtra("CUSTOM_ID");
        // Defaults to true when the extra is absent.
        failed = getIntent().getBooleanExtra("IS_JOIN", true);
        pendingDetailRefresh = getIntent().getBooleanExtra("IS_SHARE", false);
        challengeInProgress = getIntent().getBooleanExtra("IS_JOIN_OTHER", false);
        // Falls back to "default" when no login user is stored.
        currentUserId = PrefsUtils.getString(this, "LOGIN_USER", "default");
        // The HUD, input manager and an empty HouseInfoBen are created before initRequests and
        // findViews, so those fields are already non-null when that code runs.
        progressHud = new SVProgressHUD(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        houseInfo = new HouseInfoBen();
        initRequests();
        findViews();
        setListeners();
        initAnimation();
    }

    // Picks a random punch-clock success text; empty when finishing or the entry is missing
    private String getRandomPunchSuccessText() {
        // Skipped while finishing so Resources are not read for an activity being torn down. The
        // string array must be non-empty, as nextInt(0) throws.
        if (!isFinishing()) {
            String[] stringArray = getResources().getStringArray(R.array.punch_clock_success);
            String text = stringArray[new Random().nextInt(stringArray.length)];
            // A literal "null" entry is treated the same as a missing one and shown as blank.
            return text == null || "null".equals(text) ? "" : text;
        }
        return "";
    }

    // Fills the punch-clock time slots and marks slots whose status is 3 as out
    private void fillPunchClockTimes() {
        if (punchClockList.size() > 0) {
            int times;
            // A times value of 0 falls back to the list size. Every branch below indexes up to
            // times - 1, so the list must hold at least times entries.
            if (houseInfo.getTimes() == 0) {
                times = punchClockList.size();
            } else {
                times = houseInfo.getTimes();
            }
            // getSubType() must be non-null here, since equals is called on it directly.
            if (houseInfo.getSubType().equals("U")) {
                if (times == 1) {
                    progressText.setText(punchClockList.get(0).time);
                } else if (times == 2) {
                    progressText.setText(punchClockList.get(0).time);
                    goalText.setText(punchClockList.get(1).time);
                } else {
                    // When signed, the last three times fill the three slots (times 5 uses indexes
                    // 2, 3, 4). Otherwise only the last two are shown and the third slot is
                    // cleared.
                    if (houseInfo.isSignU()) {
                        progressText.setText(punchClockList.get(times - 3).time);
                        goalText.setText(punchClockList.get(times - 2).time);
                        coinText.setText(punchClockList.get(times - 1).time);
                    } else {
                        progressText.setText(punchClockList.get(times - 2).time);
                        goalText.setText(punchClockList.get(times - 1).time);
                        coinText.setText("");
                    }
                }
            } else if (houseInfo.getSubType().equals("D")) {
                if (times == 1) {
                    downFirstText.setText(punchClockList.get(0).time);
                } else if (times == 2) {
                    downFirstText.setText(punchClockList.get(0).time);
                    downSecondText.setText(punchClockList.get(1).time);
                } else {
                    // Same rule as the "U" branch, but applied to the three lower slots.
                    if (houseInfo.isSignD()) {
                        downFirstText.setText(punchClockList.get(times - 3).time);
                        downSecondText.setText(punchClockList.get(times - 2).time);
                        downThirdText.setText(punchClockList.get(times - 1).time);
                    } else {
                        downFirstText.setText(punchClockList.get(times - 2).time);
                        downSecondText.setText(punchClockList.get(times - 1).time);
                        downThirdText.setText("");
                    }
                }
            } else {
                // Slots alternate up and down: progress, downFirst, goal, downSecond, coin,
                // downThird. Up to five times fill them in list order.
                if (times == 1) {
                    progressText.setText(punchClockList.get(0).time);
                } else if (times == 2) {
                    progressText.setText(punchClockList.get(0).time);
                    downFirstText.setText(punchClockList.get(1).time);
                } else if (times == 3) {
                    progressText.setText(punchClockList.get(0).time);
                    downFirstText.setText(punchClockList.get(1).time);
                    goalText.setText(punchClockList.get(2).time);
                } else if (times == 4) {
                    progressText.setText(punchClockList.get(0).time);
                    downFirstText.setText(punchClockList.get(1).time);
                    goalText.setText(punchClockList.get(2).time);
                    downSecondText.setText(punchClockList.get(3).time);
                } else if (times == 5) {
                    progressText.setText(punchClockList.get(0).time);
                    downFirstText.setText(punchClockList.get(1).time);
                    goalText.setText(punchClockList.get(2).time);
                    downSecondText.setText(punchClockList.get(3).time);
                    coinText.setText(punchClockList.get(4).time);
                } else {
                    // Past five, the window slides to the list end. Unsigned shows the last four,
                    // signed U only the last five, and both signed the last six (times 8 uses
                    // indexes 2 to 7).
                    if (!houseInfo.isSignU()) {
                        progressText.setText(punchClockList.get(times - 4).time);
                        downFirstText.setText(punchClockList.get(times - 3).time);
                        goalText.setText(punchClockList.get(times - 2).time);
                        downSecondText.setText(punchClockList.get(times - 1).time);
                        coinText.setText("");
                        downThirdText.setText("");
                    } else if (!houseInfo.isSignD()) {
                        progressText.setText(punchClockList.get(times - 5).time);
                        downFirstText.setText(punchClockList.get(times - 4).time);
                        goalText.setText(punchClockList.get(times - 3).time);
                        downSecondText.setText(punchClockList.get(times - 2).time);
                        coinText.setText(punchClockList.get(times - 1).time);
                        downThirdText.setText("");
                    } else {
                        progressText.setText(punchClockList.get(times - 6).time);
                        downFirstText.setText(punchClockList.get(times - 5).time);
                        goalText.setText(punchClockList.get(times - 4).time);
                        downSecondText.setText(punchClockList.get(times - 3).time);
                        coinText.setText(punchClockList.get(times - 2).time);
                        downThirdText.setText(punchClockList.get(times - 1).time);
                    }
                }
            }
        }
        // Runs after the times are filled, so a status of 3 always replaces that slot's time with
        // the "out" text and stops its hand animation.
        if (day1UpStatus == 3) {
            progressText.setText(getResources().getString(R.string.out));
            progressText.setTextColor(getColorCompat(R.color.custom_challenge_text_fail_color));
            stopHandAnimation(bottomIconOne);
        }
        if (day2UpStatus == 3) {
            goalText.setText(getResources().getString(R.string.out));
            goalText.setTextColor(getColorCompat(R.color.custom_challenge_text_fail_color));
            stopHandAnimation(bottomIconTwo);
        }
        if (day3UpStatus == 3) {
            coinText.setText(getResources().getString(R.string.out));
            coinText.setTextColor(getColorCompat(R.color.custom_challenge_text_fail_color));
            stopHandAnimation(bottomIconThree);
        }
        if (day1SleepStatus == 3) {
            downFirstText.setText(getResources().getString(R.string.out));
            downFirstText.setTextColor(getColorCompat(R.color.custom_challenge_text_fail_color));
            stopHandAnimation(downFirstHand);
        }
        if (day2SleepStatus == 3) {
            downSecondText.setText(getResources().getString(R.string.out));
            downSecondText.setTextColor(getColorCompat(R.color.custom_challenge_text_fail_color));
            stopHandAnimation(downSecondHand);
        }
        if (day3SleepStatus == 3) {
            downThirdText.setText(getResources().getString(R.string.out));
            downThirdText.setTextColor(getColorCompat(R.color.custom_challenge_text_fail_color));
            stopHandAnimation(downThirdHand);
        }
    }

    private ImageView bottomIconOne;
    private ImageView bottomIconTwo;
    private ImageView bottomIconThree;
    private ImageView downFirstHand;
    private ImageView downSecondHand;
    private ImageView downThirdHand;
    private TextView progressText, goalText, coinText;
    private TextView downFirstText, downSecondText, downThirdText;

    /**
     * All statuses start at 0, so no slot is marked out until a status is set to 3.
     */
    int day1SleepStatus = 0;
    int day2SleepStatus = 0;
    int day3SleepStatus = 0;
    int day1UpStatus = 0;
    int day2UpStatus = 0;
    int day3UpStatus = 0;

    AlertDialog alertDialog;

    class JoinPeopleViewHolder {
        private RelativeLayout rootLayout;
        private HeadImage headImage;
        private TextView nameText;
        private ImageView iconImage;
        private ImageView crownIcon;
        private TextView statusText;
    }

    SVProgressHUD progressHud;

    InputMethodManager inputMethodManager;

}
