/*
 * Shows a full-screen punch-in dialog for a running challenge, sends the punch request and turns
 * the server's reply into follow-up UI. showSignDialog fills the views from a
 * ChallengeSpeedSignBean and creates the reply observer. A tap on the sign button runs punch, and
 * the observer parses the reply and posts a numeric code to SignHandler. The handler dismisses the
 * dialog and then either opens a shareable success card or shows a status message and, for most
 * codes, opens the matching challenge screen a second later. The dialog's state lives in static
 * fields shared by every call, so a new showSignDialog call replaces the previous views, type and
 * counters, and release disposes the pending request.
 */
package com.brararen.idream.ui.challenge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.ChallengeSpeedSignBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.custom.activity.CustomizedChallengeActivity;
import com.brararen.idream.ui.challenge.official.OfficialChallengeRunningNewActivity;
import com.brararen.idream.ui.challenge.snailvip.SnailVipChallengeRunningActivity;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.ChallengeRecordUtils;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.ImageUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static. The views and challenge values of the current sign dialog are kept in
 * static fields so that SignHandler can reach them when the reply arrives. Each showSignDialog
 * call overwrites all of them.
 */
public class SpeedSignDialog {

    /**
     * Fallback issue, used when the bean carries none. It is reassigned from initialIssue on every
     * showSignDialog call before it is read.
     */
    private static String defaultIssue = "";
    //存放数字图片的数组
    private static final int[] digitDrawables = new int[]{
            R.drawable.num0,
            R.drawable.num1,
            R.drawable.num2,
            R.drawable.num3,
            R.drawable.num4,
            R.drawable.num5,
            R.drawable.num6,
            R.drawable.num7,
            R.drawable.num8,
            R.drawable.num9
    };
    /**
     * Receives the punch reply. initObserver creates it at the end of showSignDialog and release
     * clears it, so punch depends on showSignDialog having run and release not having run since.
     */
    public static BaseRequestObserver observer;
    /**
     * Parsed result of the last reply that had status 200 and message OK. It is assigned before
     * code 1 or 2 is posted, and SignHandler case 1 reads its date and time to build the success
     * card text.
     */
    private static PunchClockBean punchClock;
    /**
     * The sign dialog currently shown. Every handler branch that closes it dismisses this field
     * without a null check, so it must be set before any result code is handled.
     */
    private static AlertDialog dialog;
    /**
     * The view fields from here to statusText3 are bound from the sign layout in showSignDialog.
     * The three numbered groups form a three-day strip; each group has a label, a small icon, a
     * status icon and a status text, and SignHandler case 1 updates one group on success.
     */
    private static TextView dayThText;
    private static Button signButton;
    private static TextView remainderText;
    /**
     * These two images show punchDay as a zero-padded two-digit number, each image taken from
     * digitDrawables by digit value.
     */
    private static ImageView firstDigit;
    private static ImageView secondDigit;
    private static TextView dayText1;
    private static ImageView smallIcon1;
    private static ImageView statusIcon1;
    private static TextView statusText1;
    private static TextView dayText2;
    private static ImageView smallIcon2;
    private static ImageView statusIcon2;
    private static TextView statusText2;
    private static TextView dayText3;
    private static ImageView smallIcon3;
    private static ImageView statusIcon3;
    private static TextView statusText3;
    /**
     * Challenge kind copied from the bean. Comparing it with OFFICIAL, CUSTOM and CVIP selects the
     * button text, the success layout, the share tag and the screen that navigateToChallenge
     * opens.
     */
    private static String challengeType;
    /**
     * Sub-kind copied from the bean. U and D select the official description and share tag, and UD
     * combined with CUSTOM selects the halved day counting.
     */
    private static String subType;
    /**
     * Issue from the bean, or defaultIssue when the bean's issue is null. It is shown in the
     * success card's description.
     */
    private static String issue;
    /**
     * Shows short status messages after a refused or failed punch. A new instance is built on each
     * showSignDialog call with that call's activity.
     */
    private static SVProgressHUD progressHud;
    /**
     * Activity that hosts both dialogs. initObserver and punch cast it to BaseView, so it must
     * implement that interface or a ClassCastException follows.
     */
    private static Activity activity;
    /**
     * Set only in the CUSTOM + UD case, as the bean's days divided by two with integer division.
     * SignHandler uses it to pick the strip slot in that case.
     */
    private static int midDay;
    /**
     * Day number being punched, one past the completed count. It drives the title text, the digit
     * images and the day count shown on the success card.
     */
    private static int punchDay;
    /**
     * Completed-day count copied from the bean. Outside CUSTOM + UD it picks the strip layout and
     * the slot that SignHandler marks done.
     */
    private static int days;
    /**
     * Built once when the class initializes. A Handler constructed without arguments uses the
     * Looper of the creating thread. It receives the result codes and also runs the delayed
     * navigation Runnable.
     */
    private static Handler handler = new SignHandler();

    /**
     * Builds and shows the sign dialog, fills it from speedSignBean, prepares the reply observer
     * and returns the dialog. A null bean still shows the dialog and creates the observer, but it
     * keeps the layout's default contents and gets no click listener on the sign button, so no
     * punch can start from it.
     */
    public static AlertDialog showSignDialog(final Activity activity, final ChallengeSpeedSignBean speedSignBean, final String initialIssue) {
        SpeedSignDialog.activity = activity;
        // SignHandler uses this HUD for status messages after it dismisses the sign dialog, so it
        // is created before any request can finish.
        progressHud = new SVProgressHUD(activity);
        dialog = new AlertDialog.Builder(activity, R.style.challenge_dialog).create();
        final View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_speed_sign, null);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before setContentView because AlertDialog installs its own content
        // when first shown, which would replace a layout set earlier. The params use the full
        // display width and height so the layout fills the screen.
        dialog.show();
        Display d = activity.getWindowManager().getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(layout, lp);

        //控件初始化
        signButton = (Button) layout.findViewById(R.id.sign);

        // The two digit images and the title text below display the same punchDay value.
        firstDigit = (ImageView) layout.findViewById(R.id.first_num);
        secondDigit = (ImageView) layout.findViewById(R.id.second_num);
        dayThText = (TextView) layout.findViewById(R.id.tv_dayTh);

        remainderText = (TextView) layout.findViewById(R.id.tv_remainderDay);

        // First slot of the three-day strip; the two groups that follow use the same four views
        // for slots 2 and 3.
        dayText1 = (TextView) layout.findViewById(R.id.tv_day1);
        smallIcon1 = (ImageView) layout.findViewById(R.id.iv_small_icon1);
        statusIcon1 = (ImageView) layout.findViewById(R.id.iv_status1);
        statusText1 = (TextView) layout.findViewById(R.id.tv_status1);

        dayText2 = (TextView) layout.findViewById(R.id.tv_day2);
        smallIcon2 = (ImageView) layout.findViewById(R.id.iv_small_icon2);
        statusIcon2 = (ImageView) layout.findViewById(R.id.iv_status2);
        statusText2 = (TextView) layout.findViewById(R.id.tv_status2);

        dayText3 = (TextView) layout.findViewById(R.id.tv_day3);
        smallIcon3 = (ImageView) layout.findViewById(R.id.iv_small_icon3);
        statusIcon3 = (ImageView) layout.findViewById(R.id.iv_status3);
        statusText3 = (TextView) layout.findViewById(R.id.tv_status3);

        // Stored before the bean is read so that the null-issue fallback a few lines down uses
        // this call's value.
        defaultIssue = initialIssue;
        //为控件设置数据
        if (speedSignBean != null) {
            // The listener is attached only when a bean exists. Each tap goes through punch, which
            // disables the button before doing anything else.
            signButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    punch();
                }
            });
            // The values copied into static fields here are read later by punch, SignHandler,
            // showSignDialog's successors and navigateToChallenge, not only within this method.
            challengeType = speedSignBean.type;
            subType = speedSignBean.subType;
            days = speedSignBean.days;
            issue = speedSignBean.issue == null ? SpeedSignDialog.defaultIssue : speedSignBean.issue;
            String startDate = speedSignBean.startDate;
            String endDate = speedSignBean.endDate;
            boolean tstart = speedSignBean.tstart;
            boolean signU = speedSignBean.signU;
            boolean signD = speedSignBean.signD;
            String signType = speedSignBean.signType;
            // CUSTOM with sub-type UD counts days differently from every other case. The bean's
            // days are halved before the punch day is derived, while other challenges use days
            // directly.
            if ("CUSTOM".equals(challengeType) && "UD".equals(subType)) {
                // Example: days 7 gives midDay 3 and punchDay 4, and days 1 gives midDay 0 and
                // punchDay 1.
                midDay = days / 2;
                punchDay = midDay + 1;
                String punchDayStr = String.valueOf(punchDay);
                dayThText.setText("打卡第" + punchDayStr + "天");
                // A single-digit day is padded with a zero image, so 4 shows as 0 and 4. A
                // two-digit day is split by character, so 12 shows as 1 and 2. Longer values match
                // neither branch and leave the digit images as the layout defines them.
                if (punchDayStr.length() == 1) {
                    firstDigit.setImageResource(digitDrawables[0]);
                    secondDigit.setImageResource(digitDrawables[punchDay]);
                } else if (punchDayStr.length() == 2) {
                    String firstNumberStr = punchDayStr.substring(0, 1);
                    String secondNumberStr = punchDayStr.substring(1);
                    int firstNumberInt = Integer.valueOf(firstNumberStr);
                    int secondNumberInt = Integer.valueOf(secondNumberStr);
                    firstDigit.setImageResource(digitDrawables[firstNumberInt]);
                    secondDigit.setImageResource(digitDrawables[secondNumberInt]);
                }
                // Remaining days are the span returned by daysBetweenStrings minus punchDay plus
                // one. Because punchDay is midDay plus one, this reduces to the span minus midDay.
                // With a span of 14 and punchDay 4, the number shown is 11.
                remainderText.setText("距离挑战成功还有" + String.valueOf(DateUtils3.daysBetweenStrings(startDate, endDate) - punchDay + 1) + "天");

                // startDate is read as yyyyMMdd and rewritten with dashes. It must be non-null and
                // at least six characters long, or substring throws.
                String nextDate = startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6);
                nextDate = DateUtils3.plusDays(nextDate, midDay);

                String dayText1Str = "Day1";
                String dayText2Str = "Day2";
                String dayText3Str = "Day3";
                // The strip always shows three days. For 0, the first slot is pending and the
                // other two are not started. For 1, the first slot is done and the second is
                // pending. From 2 up, the labels shift to Day(midDay-1), Day(midDay) and
                // Day(midDay+1), and the third slot is pending. For example, midDay 3 gives Day2,
                // Day3 and Day4, where Day4 equals punchDay.
                switch (midDay) {
                    case 0:
                        smallIcon1.setImageResource(R.drawable.jsdk_cir);
                        smallIcon2.setImageResource(R.drawable.jsdk_cir);
                        smallIcon3.setImageResource(R.drawable.jsdk_cir);
                        statusIcon1.setImageResource(R.drawable.jsdk_ddk_icon);
                        statusIcon2.setImageResource(R.drawable.jsdk_wks_icon);
                        statusIcon3.setImageResource(R.drawable.jsdk_wks_icon);
                        statusText1.setText("待打卡");
                        statusText1.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_start));
                        statusText2.setText("未开始");
                        statusText2.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_no_start));
                        statusText3.setText("未开始");
                        statusText3.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_no_start));
                        break;
                    case 1:
                        smallIcon1.setImageResource(R.drawable.jsdk_cir_cg);
                        smallIcon2.setImageResource(R.drawable.jsdk_cir);
                        smallIcon3.setImageResource(R.drawable.jsdk_cir);
                        statusIcon1.setImageResource(R.drawable.jsdk_dkcg_icon);
                        statusIcon2.setImageResource(R.drawable.jsdk_ddk_icon);
                        statusIcon3.setImageResource(R.drawable.jsdk_wks_icon);
                        statusText1.setText("打卡成功");
                        statusText1.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_success));
                        statusText2.setText("待打卡");
                        statusText2.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_start));
                        statusText3.setText("未开始");
                        statusText3.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_no_start));
                        break;
                    default:
                        dayText1Str = "Day" + (midDay - 1);
                        dayText2Str = "Day" + midDay;
                        dayText3Str = "Day" + (midDay + 1);
                        smallIcon1.setImageResource(R.drawable.jsdk_cir_cg);
                        smallIcon2.setImageResource(R.drawable.jsdk_cir_cg);
                        smallIcon3.setImageResource(R.drawable.jsdk_cir);
                        statusIcon1.setImageResource(R.drawable.jsdk_dkcg_icon);
                        statusIcon2.setImageResource(R.drawable.jsdk_dkcg_icon);
                        statusIcon3.setImageResource(R.drawable.jsdk_ddk_icon);
                        statusText1.setText("打卡成功");
                        statusText1.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_success));
                        statusText2.setText("打卡成功");
                        statusText2.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_success));
                        statusText3.setText("待打卡");
                        statusText3.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_start));
                        break;
                }
                // The labels stay Day1 to Day3 unless the default branch replaced them.
                dayText1.setText(dayText1Str);
                dayText2.setText(dayText2Str);
                dayText3.setText(dayText3Str);

                // Both sign types set the same button text; any other value keeps the layout's
                // text.
                if ("U".equals(signType)) {
                    signButton.setText("点击打卡");
                } else if ("D".equals(signType)) {
                    signButton.setText("点击打卡");
                }
            } else {
                //其他挑战，传天数显示
                punchDay = days + 1;
                // Outside CUSTOM + UD, the punch day is the completed count plus one. For example,
                // days 12 gives punchDay 13, shown as digit images 1 and 3.
                String punchDayStr = String.valueOf(punchDay);
                dayThText.setText("打卡第" + punchDayStr + "天");
                if (punchDayStr.length() == 1) {
                    firstDigit.setImageResource(digitDrawables[0]);
                    // days + 1 equals punchDay, so this matches the single-digit padding in the UD
                    // branch.
                    secondDigit.setImageResource(digitDrawables[days + 1]);
                } else if (punchDayStr.length() == 2) {
                    String firstNumberStr = punchDayStr.substring(0, 1);
                    String secondNumberStr = punchDayStr.substring(1);
                    int firstNumberInt = Integer.valueOf(firstNumberStr);
                    int secondNumberInt = Integer.valueOf(secondNumberStr);
                    firstDigit.setImageResource(digitDrawables[firstNumberInt]);
                    secondDigit.setImageResource(digitDrawables[secondNumberInt]);
                }
                // Remaining days are the span minus days. This is the same rule as the UD branch,
                // where the formula also reduces to the span minus the completed count. With a
                // span of 30 and days 12, the number shown is 18.
                remainderText.setText("距离挑战成功还有" + String.valueOf(DateUtils3.daysBetweenStrings(startDate, endDate) - days) + "天");

                // Same yyyyMMdd precondition on startDate as in the UD branch.
                String nextDate = startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6);
                nextDate = DateUtils3.plusDays(nextDate, days);

                String dayText1Str = "Day1";
                String dayText2Str = "Day2";
                String dayText3Str = "Day3";
                // Same three-slot layout as the UD branch but keyed on days. For example, days 12
                // gives Day11, Day12 and Day13, with Day13 pending.
                switch (days) {
                    case 0:
                        smallIcon1.setImageResource(R.drawable.jsdk_cir);
                        smallIcon2.setImageResource(R.drawable.jsdk_cir);
                        smallIcon3.setImageResource(R.drawable.jsdk_cir);
                        statusIcon1.setImageResource(R.drawable.jsdk_ddk_icon);
                        statusIcon2.setImageResource(R.drawable.jsdk_wks_icon);
                        statusIcon3.setImageResource(R.drawable.jsdk_wks_icon);
                        statusText1.setText("待打卡");
                        statusText1.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_start));
                        statusText2.setText("未开始");
                        statusText2.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_no_start));
                        statusText3.setText("未开始");
                        statusText3.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_no_start));
                        break;
                    case 1:
                        smallIcon1.setImageResource(R.drawable.jsdk_cir_cg);
                        smallIcon2.setImageResource(R.drawable.jsdk_cir);
                        smallIcon3.setImageResource(R.drawable.jsdk_cir);
                        statusIcon1.setImageResource(R.drawable.jsdk_dkcg_icon);
                        statusIcon2.setImageResource(R.drawable.jsdk_ddk_icon);
                        statusIcon3.setImageResource(R.drawable.jsdk_wks_icon);
                        statusText1.setText("打卡成功");
                        statusText1.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_success));
                        statusText2.setText("待打卡");
                        statusText2.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_start));
                        statusText3.setText("未开始");
                        statusText3.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_no_start));
                        break;
                    default:
                        dayText1Str = "Day" + (days - 1);
                        dayText2Str = "Day" + (days);
                        dayText3Str = "Day" + (days + 1);
                        smallIcon1.setImageResource(R.drawable.jsdk_cir_cg);
                        smallIcon2.setImageResource(R.drawable.jsdk_cir_cg);
                        smallIcon3.setImageResource(R.drawable.jsdk_cir);
                        statusIcon1.setImageResource(R.drawable.jsdk_dkcg_icon);
                        statusIcon2.setImageResource(R.drawable.jsdk_dkcg_icon);
                        statusIcon3.setImageResource(R.drawable.jsdk_ddk_icon);
                        statusText1.setText("打卡成功");
                        statusText1.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_success));
                        statusText2.setText("打卡成功");
                        statusText2.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_success));
                        statusText3.setText("待打卡");
                        statusText3.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_start));
                        break;
                }
                dayText1.setText(dayText1Str);
                dayText2.setText(dayText2Str);
                dayText3.setText(dayText3Str);

                // A switch on a String throws NullPointerException when the value is null. Here
                // the bean must carry a type, and OFFICIAL or CUSTOM must also carry a sub-type.
                // Every listed combination sets the same button text, and unknown values keep the
                // layout's text.
                switch (challengeType) {
                    case "OFFICIAL":
                        //官方挑战
                        switch (subType) {
                            case "U":
                                signButton.setText("点击打卡");
                                break;
                            case "D":
                                signButton.setText("点击打卡");
                                break;
                        }
                        break;
                    case "CUSTOM":
                        //自由定制
                        switch (subType) {
                            case "U":
                                signButton.setText("点击打卡");
                                break;
                            case "D":
                                signButton.setText("点击打卡");
                                break;
                        }
                        break;
                    case "CVIP":
                        //打卡
                        signButton.setText("点击打卡");
                        break;
                    default:
                        //除官方，定制开启，蜗牛vip开启以外的其他状态
                        break;
                }
            }
        }

        //点击返回操作
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            // Consumes every key event, including back. Together with
            // setCanceledOnTouchOutside(false), this means the dialog closes only through
            // SignHandler's dismiss calls.
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    event.getRepeatCount();//询问这次按键是不是重复
                }
                return true;//拦截事件
            }
        });
        // Records in the operation log and in analytics that the prompt was opened; this runs on
        // every call, bean or not.
        ChallengeRecordUtils.saveChallengeOperation("极速打卡提示", null, null, null, null);
        LogUtils.debug("极速打卡提示");
        AnalyticsTracker.trackChallengePage(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "SPEED", "SUCCESS");
        // punch subscribes this observer, so it must exist before the first tap. A later
        // showSignDialog call replaces it with one tied to that call's activity.
        initObserver(activity);
        return dialog;
    }

    //打卡请求
    private static void initObserver(Activity activity) {
        // The observer is bound to the activity as a BaseView. onSuccess maps each reply to a
        // handler code: 1 for result status SUCCESS, 2 for FAIL, 3 for too early, 4 for unknown
        // user, 5 for no current challenge, and 0 for system error or any other reply. onFailure
        // sends 6.
        observer = new BaseRequestObserver((BaseView) activity) {
            @Override
            protected Observable createRequestObservable() {
                // Returns a fresh request built the same way punch builds its own.
                return buildPunchObservable();
            }

            @Override
            protected void onSuccess(String response) throws Exception {
                LogUtils.debug("请求打卡的结果:" + response);
                try {
                    // A reply counts as accepted only when status is 200 and message is exactly
                    // OK. The 406 messages are matched one at a time, and any other status and
                    // message pair falls through to code 0.
                    JSONObject root = new JSONObject(response);
                    int status = root.optInt("status");
                    String message = root.optString("message");
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject resultObject = root.optJSONObject("result");
                        String unique = resultObject.optString("unique");
                        long created = resultObject.optLong("created");
                        long updated = resultObject.optLong("updated");
                        String status1 = resultObject.optString("status");
                        // date and time arrive as numbers and are converted to strings. optInt
                        // yields 0 for a missing key, which becomes the string 0.
                        String date = String.valueOf(resultObject.optInt("date"));
                        String time = String.valueOf(resultObject.optInt("time"));
                        String reason = resultObject.optString("reason");
                        boolean lastSuccess = resultObject.optBoolean("rSuccess");

                        // Stored in the static field before the message is sent because
                        // SignHandler reads it while handling code 1.
                        punchClock = new PunchClockBean();
                        punchClock.unique = unique;
                        punchClock.created = created;
                        punchClock.updated = updated;
                        punchClock.punch_clock_status = status1;
                        punchClock.date = date;
                        punchClock.time = time;
                        punchClock.reason = reason;
                        punchClock.lastSuccess = lastSuccess;
                        // A result status other than SUCCESS or FAIL sends no message. The button
                        // then stays disabled from punch, and the sign dialog stays open.
                        if ("SUCCESS".equals(status1)) {
                            //打卡成功
                            handler.sendEmptyMessage(1);
                        } else if ("FAIL".equals(status1)) {
                            //打卡失败
                            handler.sendEmptyMessage(2);
                        }
                    } else if (status == 406 && "user-not-exists".equals(message)) {
                        //用户不存在
                        handler.sendEmptyMessage(4);
                        LogUtils.debug("message:" + message);
                    } else if (status == 406 && "no-current-challenge".equals(message)) {
                        //没有挑战可打卡
                        handler.sendEmptyMessage(5);
                        LogUtils.debug("message:" + message);
                    } else if (status == 406 && "sign-time-too-early".equals(message)) {
                        //未到打卡时间
                        handler.sendEmptyMessage(3);
                        LogUtils.debug("message:" + message);
                    } else if (status == 406 && "system-error".equals(message)) {
                        //打卡失败，系统异常
                        handler.sendEmptyMessage(0);
                        LogUtils.debug("message:" + message);
                    } else {
                        handler.sendEmptyMessage(0);
                        LogUtils.debug("message:" + message);
                    }

                } catch (JSONException e) {
                    // Malformed JSON is treated like a server failure and sends code 0.
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                    LogUtils.debug("message:" + e.toString());
                }
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected void onFailure(Throwable exception, boolean isHttpScc) throws Exception {
                // Every transport failure becomes code 6, whatever isHttpScc reports.
                handler.sendEmptyMessage(6);
            }
        };
    }

    /**
     * Starts one punch request. The button is made unclickable first so that a second tap cannot
     * start another request while this one runs. Handler codes 0, 3, 4, 5 and 6 make it clickable
     * again, and codes 1 and 2 keep it disabled.
     */
    private static void punch() {
        signButton.setClickable(false);
        LogUtils.debug("打卡false");
        // With no network, no request is sent. The button is re-enabled at once, the failure is
        // logged and tracked, and a prompt offers the system settings.
        if (NetworkUtils2.isNetworkAvailable(SnailSleepApplication.getApplicationInstance().getApplicationContext())) {
            Observable<String> observable = buildPunchObservable();
            // buildPunchObservable returns null only when signing the parameters throws
            // UnsupportedEncodingException, and that case is reported as code 0.
            if (observable != null) {
                // The request runs on the io scheduler and delivers its result on the main thread,
                // where the observer posts to the handler. The activity's lifecycle subject is
                // passed to the transformer together with LifecycleEvent.DESTROY.
                observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, ((BaseView) activity).getLifeSubject()))
                        .subscribe(observer);
            } else {
                handler.sendEmptyMessage(0);
            }
        } else {
            signButton.setClickable(true);
            LogUtils.debug("打卡true");
            ChallengeRecordUtils.saveChallengeOperation("极速打卡(网络连接失败)", null, null, null, null);
            AnalyticsTracker.trackChallengeSign(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "SPEED", "NETWORK_FAIL");
            showNoNetworkDialog();
        }
    }

    /**
     * Builds the punch request. The stored LOGIN_USER value, empty when unset, is the only
     * parameter. It is signed by HttpRequestParamsSign and sent to tempBaseurl through the client
     * from getOKhttpClientForCS. Returns null if signing throws UnsupportedEncodingException.
     */
    private static Observable<String> buildPunchObservable() {
        Observable<String> observable = null;
        try {
            String loginUser = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(),
                    "LOGIN_USER", "");
            HashMap<String, Object> map = new HashMap<>();
            map.put("user", loginUser);

            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl,
                    HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .getPunchClockDatas(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    //没有网络则显示
    private static void showNoNetworkDialog() {
        // Shown only from punch when no network is available. The title and message come from
        // string resources of the hosting activity.
        CustomAlertDialog noNetworkDialog = new CustomAlertDialog(activity).build();
        noNetworkDialog
                .setTitle(activity.getResources().getString(R.string.no_has_net))
                .setMessage(activity.getResources().getString(R.string.have_no_netdata));

        noNetworkDialog.setPositiveButton(activity.getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the general system Settings screen. FLAG_ACTIVITY_NEW_TASK lets it start
                // as its own task.
                Intent mIntent = new Intent(Settings.ACTION_SETTINGS);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(mIntent);
            }
        });
        noNetworkDialog.setNegativeButton(activity.getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        noNetworkDialog.show();
    }

    /**
     * Shows the full-screen success card for the current challengeType. date is preformatted text,
     * and issue appears in the description. days is a String that shadows the int field and fills
     * the day count view. An unknown challengeType inflates no layout and shows no card, yet the
     * open event is still logged and tracked at the end.
     */
    private static void showSuccessDialog(String date, String issue, String days) {
        final AlertDialog successDialog = new AlertDialog.Builder(activity, R.style.challenge_dialog).create();
        View layout = null;
        String loginUser = PrefsUtils.getString(activity, "LOGIN_USER", "default");
        // Uses the first stored user whose Unique equals the stored LOGIN_USER value, or null
        // when there is none, which the null check below handles.
        List<IDreamUser> users = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(loginUser)).list();
        final IDreamUser iDreamUser = users.isEmpty() ? null : users.get(0);
        // Picks the success layout by type. Each layout must contain every view id that is looked
        // up and used below.
        switch (challengeType) {
            case "OFFICIAL":
                //官方打卡成功页面
                layout = LayoutInflater.from(activity).inflate(R.layout.dialog_official_punch_clock_success, null);
                break;
            case "CVIP":
                //蜗牛vip打卡成功页面
                layout = LayoutInflater.from(activity).inflate(R.layout.dialog_snail_vip_punch_clock_success, null);
                break;
            case "CUSTOM":
                //定制打卡成功页面
                layout = LayoutInflater.from(activity).inflate(R.layout.dialog_custom_punch_clock_success, null);
                break;
            default:
                break;
        }
        if (layout != null) {
            successDialog.setCanceledOnTouchOutside(false);
            // As with the sign dialog, the card is shown first so that the full-screen layout
            // replaces the AlertDialog's own content.
            successDialog.show();
            Display d = activity.getWindowManager().getDefaultDisplay();
            int width = d.getWidth();
            int height = d.getHeight();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
            successDialog.setContentView(layout, lp);

            final RelativeLayout container = (RelativeLayout) layout.findViewById(R.id.rl_container);
            final ImageView bg = (ImageView) layout.findViewById(R.id.bg);
            final ImageView shareView = (ImageView) layout.findViewById(R.id.iv_share);
            final ImageView closeView = (ImageView) layout.findViewById(R.id.iv_close);
            HeadImage headView = (HeadImage) layout.findViewById(R.id.iv_userheader);
            TextView usernameView = (TextView) layout.findViewById(R.id.tv_username);
            TextView woniuIdView = (TextView) layout.findViewById(R.id.tv_woniu_id);
            TextView punchDateView = (TextView) layout.findViewById(R.id.tv_punch_clock_date);
            TextView challengeDesView = (TextView) layout.findViewById(R.id.tv_challenge_des);
            TextView tipsView = (TextView) layout.findViewById(R.id.tv_tips);
            TextView tipsView2 = (TextView) layout.findViewById(R.id.tv_tips2);

            LinearLayout containerView = (LinearLayout) layout.findViewById(R.id.ll_container);
            final TextView daysView = (TextView) layout.findViewById(R.id.tv_days);
            final ImageView tipsView1 = (ImageView) layout.findViewById(R.id.iv_tips_left);
            final ImageView tipsView3 = (ImageView) layout.findViewById(R.id.iv_tips_right);
            final ImageView saveImageView = (ImageView) layout.findViewById(R.id.iv_saveimage);

            // User details are filled only when a matching stored user exists; otherwise the
            // layout's own contents stay.
            if (iDreamUser != null) {
                String wechatName = iDreamUser.getUserName();
                // A null or blank name falls back to the empty_name string resource.
                if (wechatName == null || StringUtils2.isBlankText(wechatName)) {
                    usernameView.setText(activity.getResources().getString(R.string.empty_name));
                } else {
                    usernameView.setText(wechatName);
                }
                DensityUtils.loadUserHead(iDreamUser, headView);
                String winiuId = iDreamUser.getUId();
                String winiuIdPre = activity.getResources().getString(R.string.official_challenge_book_id);
                String winiuIdSuf = winiuId;
                // official_challenge_book_id is used as a format string that receives the user's
                // UId.
                woniuIdView.setText(String.format(winiuIdPre, winiuIdSuf));
            }

            punchDateView.setText(date);

            // For OFFICIAL, only sub-types U and D get a description. CVIP uses fixed text, and
            // CUSTOM embeds the issue in its text. Other types leave the view as laid out.
            switch (challengeType) {
                case "OFFICIAL":
                    //官方
                    switch (subType) {
                        case "U":
                            challengeDesView.setText("我正在参加早起计划第" + issue + "期");
                            break;
                        case "D":
                            challengeDesView.setText("我正在参加早睡计划第" + issue + "期");
                            break;
                        default:
                            break;
                    }
                    break;
                case "CVIP":
                    //蜗牛vip
                    challengeDesView.setText("我正在参加挑战蜗牛赢会员");
                    break;
                case "CUSTOM":
                    //定制
                    challengeDesView.setText("我在" + issue + "房间参加自由定制挑战计划");
                    break;
                default:
                    break;
            }

            tipsView.setText("已坚持打卡");
            // Here days is the String parameter, which SignHandler fills from punchDay, so the
            // card shows the number of the day just punched.
            daysView.setText(days);
            tipsView2.setText("天");

            //关闭按钮监听
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.debug("关闭打卡弹窗");
                    ChallengeRecordUtils.saveChallengeOperation("关闭打卡成功页面", null, null, null, null);
                    AnalyticsTracker.trackChallengeSignSuccess(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "SPEED", "CLOSE");
                    successDialog.dismiss();
                }
            });
            //分享按钮监听
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //成功分享打卡
                    closeView.setVisibility(View.GONE);
                    shareView.setVisibility(View.GONE);
                    saveImageView.setVisibility(View.GONE);
                    tipsView1.setVisibility(View.VISIBLE);
                    tipsView3.setVisibility(View.VISIBLE);
                    Bitmap bitmap = ImageUtils.captureView(container, 0);
                    // Every type writes to the same file under picsDir, so each share overwrites
                    // the previous image. The share calls below read that same path.
                    ImageUtils.saveBitmapToFile(bitmap, SnailSleepApplication.picsDir + "/official_sign_share.png");
                    // Each type passes its own share tag and analytics label. An OFFICIAL sub-type
                    // other than U or D shares and tracks nothing, although the image file is
                    // still written.
                    switch (challengeType) {
                        case "OFFICIAL":
                            //官方打卡成功页面
                            switch (subType) {
                                case "U":
                                    ShareHelper.shareWithResultLog(SnailSleepApplication.getApplicationInstance().getApplicationContext(),
                                            null, true, SnailSleepApplication.picsDir +
                                                    "/official_sign_share.png", "challenge_u");
                                    AnalyticsTracker.trackSignSuccessShare(SnailSleepApplication.getApplicationInstance().getApplicationContext(),
                                            "OfficialU");
                                    break;
                                case "D":
                                    ShareHelper.shareWithResultLog(SnailSleepApplication.getApplicationInstance().getApplicationContext(),
                                            null, true, SnailSleepApplication.picsDir +
                                                    "/official_sign_share.png", "challenge_d");
                                    AnalyticsTracker.trackSignSuccessShare(SnailSleepApplication.getApplicationInstance().getApplicationContext(),
                                            "OfficialD");
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case "CUSTOM":
                            //定制打卡成功页面
                            ShareHelper.shareWithResultLog(SnailSleepApplication.getApplicationInstance().getApplicationContext(),
                                    null, true, SnailSleepApplication.picsDir +
                                            "/official_sign_share.png", "challenge_custom");
                            AnalyticsTracker.trackSignSuccessShare(SnailSleepApplication.getApplicationInstance().getApplicationContext(),
                                    "Custom");
                            break;
                        case "CVIP":
                            //蜗牛vip打卡成功页面
                            ShareHelper.shareWithResultLog(SnailSleepApplication.getApplicationInstance().getApplicationContext(),
                                    null, true, SnailSleepApplication.picsDir +
                                            "/official_sign_share.png", "challenge_member");
                            AnalyticsTracker.trackSignSuccessShare(SnailSleepApplication.getApplicationInstance().getApplicationContext(),
                                    "SnailVip");
                            break;
                        default:
                            break;
                    }
                    tipsView1.setVisibility(View.GONE);
                    tipsView3.setVisibility(View.GONE);
                    closeView.setVisibility(View.VISIBLE);
                    shareView.setVisibility(View.VISIBLE);
                    saveImageView.setVisibility(View.VISIBLE);
                    ChallengeRecordUtils.saveChallengeOperation("成功分享打卡成功页面", null, null, null, null);
                    AnalyticsTracker.trackChallengeSignSuccess(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "SPEED", "SHARE");
                    LogUtils.debug("成功分享打卡成功页面");
                }
            });
            //保存图片监听
            saveImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveViewImage(container);
                }
            });
            //点击返回操作
            successDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        event.getRepeatCount();//询问这次按键是不是重复
                    }
                    return true;//拦截事件
                }
            });
        }
        // These calls run even when no layout was inflated and no card appeared.
        ChallengeRecordUtils.saveChallengeOperation("弹出打卡成功页面", null, null, null, null);
        AnalyticsTracker.trackChallengeSignSuccess(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "SPEED", "OPEN");
        LogUtils.debug("弹出打卡成功提示");
    }

    //保存分享截图
    private static void saveViewImage(View view) {
        // Captures the view as a bitmap and passes it to the gallery helper with the SPEED label.
        Bitmap bitmap = ImageUtils.captureView(view, 0);
        ImageUtils.saveImageToGallery(activity, bitmap, "SPEED");
    }

    //跳转挑战
    private static void navigateToChallenge() {
        // Opens the running screen for the current challenge 1000 ms later through the static
        // handler, and does nothing when either the type or the sub-type is null. The Runnable
        // reads the static fields when it runs, not when it is posted, so a newer showSignDialog
        // call in between changes the target.
        if (challengeType != null && subType != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (challengeType) {
                        case "OFFICIAL":
                            Intent intent = new Intent(activity, OfficialChallengeRunningNewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Only U and D are passed on as the subType extra; other sub-types
                            // open the screen without it.
                            switch (subType) {
                                case "U":
                                    intent.putExtra("subType", "U");
                                    break;
                                case "D":
                                    intent.putExtra("subType", "D");
                                    break;
                            }
                            activity.startActivity(intent);
                            break;
                        case "CVIP":
                            Intent intent1 = new Intent(activity, SnailVipChallengeRunningActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent1);
                            break;
                        // CUSTOM opens the same screen for every sub-type, UD included.
                        case "CUSTOM":
                            Intent intent2 = new Intent(activity, CustomizedChallengeActivity.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent2);
                            break;
                        default:
                            break;
                    }
                }
            }, 1000);
        }
    }

    /**
     * Disposes any pending punch request and clears the observer. A later punch needs a new
     * showSignDialog call to recreate the observer.
     */
    public static void release() {
        if (observer != null) {
            observer.disposeRequest();
            observer = null;
        }
    }

    /**
     * Turns result codes into UI. Code 1 updates the strip and opens the success card. Code 2
     * closes the dialog with a deadline message and leaves the button disabled. Codes 0, 3, 4, 5
     * and 6 re-enable the button, close the sign dialog, show a message and navigate a second
     * later.
     */
    static class SignHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //0.打卡失败(连接服务器失败)
                    if (signButton != null) {
                        signButton.setClickable(true);
                        LogUtils.debug("打卡true");
                    }
                    ChallengeRecordUtils.saveChallengeOperation("极速", null, null, "打卡失败(连接服务器失败)", null);
                    AnalyticsTracker.trackChallengeSign(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "SPEED", "SERVER_FAIL");
                    dialog.dismiss();
                    if (progressHud != null) {
                        progressHud.showInfoWithStatus("打卡失败");
                    }
                    navigateToChallenge();
                    break;
                case 1:
                    //1.打卡成功
                    if (punchClock != null) {
                        ChallengeRecordUtils.saveChallengeOperation("极速", null, null, "打卡成功", null);
                        AnalyticsTracker.trackChallengeSign(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "SPEED", "SUCCESS");
                        LogUtils.debug("打卡成功");
                    }
                    if (signButton != null) {
                        signButton.setClickable(false);
                        LogUtils.debug("打卡false");
                    }

                    //刷新状态
                    if ("CUSTOM".equals(challengeType) && "UD".equals(subType)) {
                        switch (midDay) {
                            case 0:
                                smallIcon1.setImageResource(R.drawable.jsdk_cir_cg);
                                statusIcon1.setImageResource(R.drawable.jsdk_dkcg_icon);
                                statusText1.setText("打卡成功");
                                statusText1.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_success));
                                break;
                            case 1:
                                smallIcon2.setImageResource(R.drawable.jsdk_cir_cg);
                                statusIcon2.setImageResource(R.drawable.jsdk_dkcg_icon);
                                statusText2.setText("打卡成功");
                                statusText2.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_success));
                                break;
                            default:
                                smallIcon3.setImageResource(R.drawable.jsdk_cir_cg);
                                statusIcon3.setImageResource(R.drawable.jsdk_dkcg_icon);
                                statusText3.setText("打卡成功");
                                statusText3.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_success));
                                break;
                        }

                    } else {
                        switch (days) {
                            case 0:
                                smallIcon1.setImageResource(R.drawable.jsdk_cir_cg);
                                statusIcon1.setImageResource(R.drawable.jsdk_dkcg_icon);
                                statusText1.setText("打卡成功");
                                statusText1.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_success));
                                break;
                            case 1:
                                smallIcon2.setImageResource(R.drawable.jsdk_cir_cg);
                                statusIcon2.setImageResource(R.drawable.jsdk_dkcg_icon);
                                statusText2.setText("打卡成功");
                                statusText2.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_success));
                                break;
                            default:
                                smallIcon3.setImageResource(R.drawable.jsdk_cir_cg);
                                statusIcon3.setImageResource(R.drawable.jsdk_dkcg_icon);
                                statusText3.setText("打卡成功");
                                statusText3.setTextColor(SpeedSignDialog.activity.getResources().getColor(R.color.challenge_speed_sign_success));
                                break;
                        }
                    }

                    //显示打卡成功交互和提示
                    if (punchClock != null) {
                        // date must hold eight digits in yyyyMMdd order, because substring reads
                        // up to index 8. It is also rewritten with dashes for weekdayName.
                        String date = punchClock.date;
                        String weekDay = DateUtils3.weekdayName(date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8));
                        String time = punchClock.time;
                        String showTime = "";
                        // time comes from an integer HHmmss, so hours before ten lose their
                        // leading zero. For example, 73015 has five digits and becomes 07:30,
                        // while 213005 becomes 21:30. Any other length leaves showTime empty.
                        if (time.length() == 5) {
                            showTime = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                        } else if (time.length() == 6) {
                            showTime = time.substring(0, 2) + ":" + time.substring(2, 4);
                        }
                        // The display text joins year, month and day with the date characters,
                        // then adds the weekday and the time, separated by spaces.
                        String showData = date.substring(0, 4) + "年" + date.substring(4, 6) + "月" + date.substring(6, 8) + "日" + " " + weekDay + " " + showTime;
                        String showDays = String.valueOf(punchDay);
                        // issue is already a String. String.valueOf changes nothing except turning
                        // null into the text null.
                        showSuccessDialog(showData, String.valueOf(issue), showDays);
                    }
                    // The sign dialog is dismissed after the success card is shown. Code 1 does
                    // not navigate.
                    dialog.dismiss();
                    break;
                case 2:
                    //2.打卡失败(已过打卡期限)
                    if (signButton != null) {
                        signButton.setClickable(false);
                        LogUtils.debug("打卡false");
                    }
                    ChallengeRecordUtils.saveChallengeOperation("极速", null, null, "打卡失败(已过打卡期限)", null);
                    AnalyticsTracker.trackChallengeSign(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "SPEED", "SIGN_TOO_LATE");
                    dialog.dismiss();
                    if (progressHud != null) {
                        progressHud.showInfoWithStatus("已过打卡期限");
                    }
                    break;
                case 3:
                    //3.未到打卡时间
                    if (signButton != null) {
                        signButton.setClickable(true);
                        LogUtils.debug("打卡true");
                    }
                    dialog.dismiss();
                    if (progressHud != null) {
                        progressHud.showInfoWithStatus("未到打卡时间");
                    }
                    navigateToChallenge();
                    break;
                case 4:
                    //4.用户不存在
                    if (signButton != null) {
                        signButton.setClickable(true);
                        LogUtils.debug("打卡true");
                    }
                    dialog.dismiss();
                    if (progressHud != null) {
                        progressHud.showInfoWithStatus("用户不存在");
                    }
                    navigateToChallenge();
                    break;
                case 5:
                    //5.没有挑战可打卡
                    if (signButton != null) {
                        signButton.setClickable(true);
                        LogUtils.debug("打卡true");
                    }
                    ChallengeRecordUtils.saveChallengeOperation("极速", null, null, "挑战已结束", null);
                    AnalyticsTracker.trackChallengeSign(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "SPEED", "NO_CURRENT_CHALLENGE");
                    dialog.dismiss();
                    if (progressHud != null) {
                        progressHud.showInfoWithStatus("没有挑战可打卡");
                    }
                    navigateToChallenge();
                    break;
                case 6:
                    //6.打卡失败(连接超时)
                    if (signButton != null) {
                        signButton.setClickable(true);
                        LogUtils.debug("打卡true");
                    }
                    ChallengeRecordUtils.saveChallengeOperation("极速", null, null, "打卡失败(连接超时)", null);
                    AnalyticsTracker.trackChallengeSign(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "SPEED", "CONNECT_TIME_OUT");
                    dialog.dismiss();
                    if (progressHud != null) {
                        progressHud.showInfoWithStatus("打卡失败\n请切换网络");
                    }
                    navigateToChallenge();
                    break;
                default:
                    break;
            }
        }
    }
}
