/*
 * Shows a full-screen quick check-in dialog for a running challenge, submits the check-in to the
 * server, and reports the outcome in the UI. speedSign must run first, because it fills the shared
 * static fields that every other method reads: the challenge type and subType, the day counts, the
 * issue, the dialog and its views. Pressing the button runs sign, which posts the request from a
 * worker thread. The OkHttp callback turns the reply into a message code and sends it to the
 * static handler. The handler updates the dialog and then either opens a success card through
 * showSignSuccess, or shows a notice and, for most failures, reopens the challenge screen through
 * goChallenge.
 */
package com.brararen.idream.Myutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.brararen.idream.data.network.model.challenge.ChallengeSpeedSignBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.custom_challenge.CustomizedChallengeActivity;
import com.brararen.idream.activity.official_challenge.OfficialChallengeRunningNewActivity;
import com.brararen.idream.activity.snail_vip_challenge.SnailVipChallengeRunningActivity;
import com.brararen.idream.evets.ChallengeResultEvent;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.view.HeadImage;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class holds one check-in session at a time. A second speedSign
 * call replaces the dialog, the views and the challenge data that pending callbacks and the
 * handler will act on.
 */
public class ChallengeSpeedSignUtil {
    /**
     * Completed check-in count taken from the bean. For type CUSTOM with subType UD it is halved
     * into realDays. For every other case it directly drives the timeline, the day number and the
     * slot that the handler marks as done.
     */
    private static int days;
    /**
     * Check-in dialog of the latest speedSign call. The handler dismisses it for every result code
     * it handles.
     */
    private static AlertDialog dialog;
    /**
     * Check-in button. sign disables it while a request is in flight, and the handler re-enables
     * it for results after which a retry makes sense.
     */
    private static Button btn_sign;
    private static Activity mContext;
    private static TextView tv_dayTh, tv_remainderDay, tv_day1, tv_day2, tv_day3;
    private static ImageView iv_small_icon1, iv_small_icon2, iv_small_icon3, first_num, second_num;
    private static ImageView iv_status1, iv_status2, iv_status3;
    private static TextView tv_status1, tv_status2, tv_status3;
    /**
     * These constants are the Message.what codes the handler switches on. onFailure sends the
     * literal 6, which is the value of PUNCH_CLOCK_TIME_OUT_FAILED, so the two must stay equal.
     */
    private static final int PUNCH_CLOCK_SUCCESS = 1;//打卡成功
    private static final int PUNCH_CLOCK_FAILED = 0;//打卡失败
    private static final int PUNCH_CLOCK_TOO_LATE = 2;//已过打卡期限
    private static final int PUNCH_CLOCK_TIME_OUT_FAILED = 6;//打卡超时
    private static final int PUNCH_CLOCK_TOO_EARLY = 3;//未到打卡时间
    private static final int USER_NOT_EXISTS = 4;//用户名不存在
    private static final int NO_CURRENT_CHALLENGE = 5;//没有挑战可打卡
    /**
     * Created when the class is first initialized. Handler() binds to the Looper of that thread,
     * so the class must first be touched on a thread with a Looper, normally the UI thread, for
     * handleMessage to be allowed to change views.
     */
    private static Handler mHandler = new MyHander();
    /**
     * Digit drawables indexed by digit value: img_pics[d] shows the digit d, for d from 0 to 9.
     * Any index outside 0 to 9 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] img_pics = new int[]{R.drawable.num0, R.drawable.num1, R.drawable.num2,
            R.drawable.num3, R.drawable.num4, R.drawable.num5, R.drawable.num6,
            R.drawable.num7, R.drawable.num8, R.drawable.num9,};
    /**
     * Result of the last successful server reply. It is filled on the OkHttp thread before
     * PUNCH_CLOCK_SUCCESS or PUNCH_CLOCK_TOO_LATE is sent, and read by the handler to build the
     * success card.
     */
    private static PunchClockBean mPunchClockBean;
    /**
     * Progress overlay bound to the activity passed to speedSign. The handler uses it to show
     * short status notices after the dialog closes.
     */
    private static SVProgressHUD svProgressHUD;
    /**
     * Day count used when type is CUSTOM and subType is UD, equal to days / 2 with integer
     * division. For example, days 5 gives realDays 2.
     */
    private static int realDays;
    /**
     * Ordinal of the day being checked in, that is, the completed count plus one. It is shown as
     * the "days kept" number on the success card.
     */
    private static int successDays;
    /**
     * Issue text shown on the success card. It comes from the bean, or from the signSuccessIssue
     * argument when the bean's issue is null.
     */
    private static String sIssue;
    /**
     * Challenge type from the bean. speedSign, showSignSuccess and goChallenge all switch on it to
     * choose texts, layouts and the target screen.
     */
    private static String type;
    private static String subType;

    /**
     * Fallback issue value, kept from the last speedSign call.
     */
    private static String mSignSuccessIssue = "";


    /**
     * Builds and shows the check-in dialog, fills it from the bean and returns the dialog so the
     * caller can keep a handle to it. The button's listener is attached only when the bean is
     * non-null. With a null bean the dialog still opens with its layout defaults, but pressing the
     * button starts no request.
     */
    public static AlertDialog speedSign(final Activity context, final ChallengeSpeedSignBean challengeSpeedSignBean, final String signSuccessIssue) {
        mContext = context;
        svProgressHUD = new SVProgressHUD(context);
        // AlertDialog installs its own layout the first time it is shown, so the custom view is
        // set only after show(); a view set earlier would be replaced. The width and height of the
        // default display are passed so the content fills the screen.
        dialog = new AlertDialog.Builder(context, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_speed_sign, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Display display = context.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高f
        int width = display.getWidth();//屏幕宽
        int height = display.getHeight();//屏幕高
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, layoutParams);

        btn_sign = (Button) view.findViewById(R.id.sign);

        first_num = (ImageView) view.findViewById(R.id.first_num);
        second_num = (ImageView) view.findViewById(R.id.second_num);

        tv_dayTh = (TextView) view.findViewById(R.id.tv_dayTh);

        tv_remainderDay = (TextView) view.findViewById(R.id.tv_remainderDay);
        tv_day1 = (TextView) view.findViewById(R.id.tv_day1);
        iv_small_icon1 = (ImageView) view.findViewById(R.id.iv_small_icon1);
        iv_status1 = (ImageView) view.findViewById(R.id.iv_status1);
        tv_status1 = (TextView) view.findViewById(R.id.tv_status1);

        tv_day2 = (TextView) view.findViewById(R.id.tv_day2);
        iv_small_icon2 = (ImageView) view.findViewById(R.id.iv_small_icon2);
        iv_status2 = (ImageView) view.findViewById(R.id.iv_status2);
        tv_status2 = (TextView) view.findViewById(R.id.tv_status2);

        tv_day3 = (TextView) view.findViewById(R.id.tv_day3);
        iv_small_icon3 = (ImageView) view.findViewById(R.id.iv_small_icon3);
        iv_status3 = (ImageView) view.findViewById(R.id.iv_status3);
        tv_status3 = (TextView) view.findViewById(R.id.tv_status3);


        mSignSuccessIssue = signSuccessIssue;

        if (challengeSpeedSignBean != null) {

            // Each tap goes to sign, which disables the button until a result arrives, so repeated
            // taps do not send parallel requests.
            btn_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sign();
                }
            });

            type = challengeSpeedSignBean.type;
            subType = challengeSpeedSignBean.subType;
            days = challengeSpeedSignBean.days;
            // A null issue in the bean falls back to the issue passed by the caller.
            sIssue = challengeSpeedSignBean.issue != null ? challengeSpeedSignBean.issue : mSignSuccessIssue;
            String startDate = challengeSpeedSignBean.startDate;
            String endDate = challengeSpeedSignBean.endDate;
            boolean tstart = challengeSpeedSignBean.tstart;
            boolean signU = challengeSpeedSignBean.signU;
            boolean signD = challengeSpeedSignBean.signD;
            String signType = challengeSpeedSignBean.signType;

            // The count is inclusive of both ends. If getGapCount returns 20, the challenge lasts
            // 21 days.
            int totalDays = DateUtil.getGapCount(startDate, endDate) + 1;


            //自定义挑战的UD顺序
            if ("CUSTOM".equals(type) && "UD".equals(subType)) {
                // For CUSTOM with subType UD, days is halved with integer division. For example,
                // days 5 gives realDays 2, dayTh 3 and successDays 3, and the timeline shows slots
                // Day1 to Day3, with the third one pending.
                realDays = days / 2;
                int dayTh = realDays + 1;//打卡

                successDays = dayTh;
                String dayth_num = String.valueOf(dayTh);

                tv_dayTh.setText("打卡第" + dayth_num + "天");

                // The day number is drawn as two digit images. A single digit gets a leading zero:
                // dayTh 7 shows num0 and num7. A two-digit value is split: dayTh 12 shows num1 and
                // num2. A value with three or more digits sets neither image.
                if (dayth_num.length() == 1) {
                    first_num.setImageResource(img_pics[0]);
                    second_num.setImageResource(img_pics[dayTh]);

                } else if (dayth_num.length() == 2) {
                    String first = dayth_num.substring(0, 1);
                    String second = dayth_num.substring(1);
                    first_num.setImageResource(img_pics[Integer.valueOf(first)]);
                    second_num.setImageResource(img_pics[Integer.valueOf(second)]);
                }
                // Days still left after today's check-in. For example, totalDays 21 and dayTh 3
                // give 18.
                int remainderDay = totalDays - dayTh;//距离挑战成功还有几天

                tv_remainderDay.setText("距离挑战成功还有" + String.valueOf(remainderDay) + "天");


                // Assumes startDate is an eight-character year-month-day string and rewrites it as
                // four digits, two digits and the rest, joined by hyphens, before the date helper
                // receives it.
                String CurrentDate = startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6);
                String specifiedDayAfter = DateUtil.getSpecifiedDayAfter(CurrentDate, realDays);
                String dayFirst = "Day1";
                String daySecond = "Day2";
                String dayThird = "Day3";
                // The three-slot timeline depends on how many days are already done. 0 means the
                // first slot is pending and the others not started. 1 means the first slot is done
                // and the second pending. Anything larger shows the last two done days and today
                // pending.
                switch (realDays) {
                    case 0:
                        iv_small_icon1.setImageResource(R.drawable.jsdk_cir);
                        iv_small_icon2.setImageResource(R.drawable.jsdk_cir);
                        iv_small_icon3.setImageResource(R.drawable.jsdk_cir);
                        iv_status1.setImageResource(R.drawable.jsdk_ddk_icon);
                        iv_status2.setImageResource(R.drawable.jsdk_wks_icon);
                        iv_status3.setImageResource(R.drawable.jsdk_wks_icon);
                        tv_status1.setText("待打卡");
                        tv_status1.setTextColor(Color.parseColor("#2CABD0"));
                        tv_status2.setText("未开始");
                        tv_status2.setTextColor(Color.parseColor("#807C7C"));
                        tv_status3.setText("未开始");
                        tv_status3.setTextColor(Color.parseColor("#807C7C"));

                        break;
                    case 1:

                        iv_small_icon1.setImageResource(R.drawable.jsdk_cir_cg);
                        iv_small_icon2.setImageResource(R.drawable.jsdk_cir);
                        iv_small_icon3.setImageResource(R.drawable.jsdk_cir);
                        iv_status1.setImageResource(R.drawable.jsdk_dkcg_icon);
                        iv_status2.setImageResource(R.drawable.jsdk_ddk_icon);
                        iv_status3.setImageResource(R.drawable.jsdk_wks_icon);
                        tv_status1.setText("打卡成功");
                        tv_status1.setTextColor(Color.parseColor("#55D3CB"));
                        tv_status2.setText("待打卡");
                        tv_status2.setTextColor(Color.parseColor("#2CABD0"));
                        tv_status3.setText("未开始");
                        tv_status3.setTextColor(Color.parseColor("#807C7C"));

                        break;
                    // The labels slide with the count. For example, realDays 4 labels the slots
                    // Day3, Day4 and Day5, marks the first two as done and the third as pending.
                    default:
                        dayFirst = "Day" + (realDays - 1);
                        daySecond = "Day" + realDays;
                        dayThird = "Day" + (realDays + 1);
                        iv_small_icon1.setImageResource(R.drawable.jsdk_cir_cg);
                        iv_small_icon2.setImageResource(R.drawable.jsdk_cir_cg);
                        iv_small_icon3.setImageResource(R.drawable.jsdk_cir);
                        iv_status1.setImageResource(R.drawable.jsdk_dkcg_icon);
                        iv_status2.setImageResource(R.drawable.jsdk_dkcg_icon);
                        iv_status3.setImageResource(R.drawable.jsdk_ddk_icon);
                        tv_status1.setText("打卡成功");
                        tv_status1.setTextColor(Color.parseColor("#55D3CB"));
                        tv_status2.setText("打卡成功");
                        tv_status2.setTextColor(Color.parseColor("#55D3CB"));
                        tv_status3.setText("待打卡");
                        tv_status3.setTextColor(Color.parseColor("#2CABD0"));
                        break;
                }

                tv_day1.setText(dayFirst);
                tv_day2.setText(daySecond);
                tv_day3.setText(dayThird);

                // Both U and D give the same button text. Any other signType keeps the text from
                // the layout.
                if ("U".equals(signType)) {
                    btn_sign.setText("点击打卡");
                } else if ("D".equals(signType)) {
                    btn_sign.setText("点击打卡");
                }
            } else {
                // Every type other than CUSTOM with subType UD counts check-ins one to one. With
                // days 4, dayTh is 5, and the timeline shows Day3 and Day4 done and Day5 pending.
                int dayTh = days + 1;//打卡

                successDays = dayTh;
                String dayth_num = String.valueOf(dayTh);

                tv_dayTh.setText("打卡第" + dayth_num + "天");

                if (dayth_num.length() == 1) {
                    first_num.setImageResource(img_pics[0]);
                    second_num.setImageResource(img_pics[dayTh]);

                } else if (dayth_num.length() == 2) {
                    String first = dayth_num.substring(0, 1);
                    String second = dayth_num.substring(1);
                    first_num.setImageResource(img_pics[Integer.valueOf(first)]);
                    second_num.setImageResource(img_pics[Integer.valueOf(second)]);
                }
                int remainderDay = totalDays - dayTh;//距离挑战成功还有几天

                tv_remainderDay.setText("距离挑战成功还有" + String.valueOf(remainderDay) + "天");


                String CurrentDate = startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6);
                String specifiedDayAfter = DateUtil.getSpecifiedDayAfter(CurrentDate, days);
                String dayFirst = "Day1";
                String daySecond = "Day2";
                String dayThird = "Day3";
                // The same timeline rules as in the UD branch, keyed on days instead of realDays.
                switch (days) {
                    case 0:
                        iv_small_icon1.setImageResource(R.drawable.jsdk_cir);
                        iv_small_icon2.setImageResource(R.drawable.jsdk_cir);
                        iv_small_icon3.setImageResource(R.drawable.jsdk_cir);
                        iv_status1.setImageResource(R.drawable.jsdk_ddk_icon);
                        iv_status2.setImageResource(R.drawable.jsdk_wks_icon);
                        iv_status3.setImageResource(R.drawable.jsdk_wks_icon);
                        tv_status1.setText("待打卡");
                        tv_status1.setTextColor(Color.parseColor("#2CABD0"));
                        tv_status2.setText("未开始");
                        tv_status2.setTextColor(Color.parseColor("#807C7C"));
                        tv_status3.setText("未开始");
                        tv_status3.setTextColor(Color.parseColor("#807C7C"));

                        break;
                    case 1:

                        iv_small_icon1.setImageResource(R.drawable.jsdk_cir_cg);
                        iv_small_icon2.setImageResource(R.drawable.jsdk_cir);
                        iv_small_icon3.setImageResource(R.drawable.jsdk_cir);
                        iv_status1.setImageResource(R.drawable.jsdk_dkcg_icon);
                        iv_status2.setImageResource(R.drawable.jsdk_ddk_icon);
                        iv_status3.setImageResource(R.drawable.jsdk_wks_icon);
                        tv_status1.setText("打卡成功");
                        tv_status1.setTextColor(Color.parseColor("#55D3CB"));
                        tv_status2.setText("待打卡");
                        tv_status2.setTextColor(Color.parseColor("#2CABD0"));
                        tv_status3.setText("未开始");
                        tv_status3.setTextColor(Color.parseColor("#807C7C"));

                        break;
                    default:
                        dayFirst = "Day" + (days - 1);
                        daySecond = "Day" + days;
                        dayThird = "Day" + (days + 1);
                        iv_small_icon1.setImageResource(R.drawable.jsdk_cir_cg);
                        iv_small_icon2.setImageResource(R.drawable.jsdk_cir_cg);
                        iv_small_icon3.setImageResource(R.drawable.jsdk_cir);
                        iv_status1.setImageResource(R.drawable.jsdk_dkcg_icon);
                        iv_status2.setImageResource(R.drawable.jsdk_dkcg_icon);
                        iv_status3.setImageResource(R.drawable.jsdk_ddk_icon);
                        tv_status1.setText("打卡成功");
                        tv_status1.setTextColor(Color.parseColor("#55D3CB"));
                        tv_status2.setText("打卡成功");
                        tv_status2.setTextColor(Color.parseColor("#55D3CB"));
                        tv_status3.setText("待打卡");
                        tv_status3.setTextColor(Color.parseColor("#2CABD0"));
                        break;
                }

                tv_day1.setText(dayFirst);
                tv_day2.setText(daySecond);
                tv_day3.setText(dayThird);


                // type must be non-null here, because a switch on a null String throws
                // NullPointerException. A type outside the three listed cases keeps the layout's
                // button text.
                switch (type) {
                    case "OFFICIAL":
                        switch (subType) {
                            case "U":
                                btn_sign.setText("点击打卡");
                                break;
                            case "D":
                                btn_sign.setText("点击打卡");
                                break;
                            default:
                                break;
                        }
                        break;
                    case "CUSTOM":
                        switch (subType) {
                            case "U":
                                btn_sign.setText("点击打卡");
                                break;
                            case "D":
                                btn_sign.setText("点击打卡");
                                break;
                            default:
                                break;

                        }
                        break;
                    // For CVIP the button text does not depend on subType.
                    case "CVIP":
                        btn_sign.setText("点击打卡");
                }
            }

        }

        // 拦截所有按键，弹窗不能通过返回键关闭
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                }
                return true;
            }
        });

        // Records that the quick check-in prompt was shown. This happens for every call, whether
        // or not the bean was null.
        OperationRecordUtils.operationRecord("极速打卡提示", null, null, null, null);
        Log.e("极速打卡提示");
        SensorsUtils.getChallengePage(SnailApplication.getContext(), "SPEED", "SUCCESS");

        // The returned dialog is the same object kept in the static field, so the caller and the
        // handler both close the same window.
        return dialog;

    }


    /**
     * Submits one check-in for the logged-in user. The request goes out from a new thread, and the
     * result comes back as a handler message, so views are only touched on the handler's thread.
     */
    private static void sign() {
        // Disabled before the request so that a second tap cannot submit again. Each handler
        // result decides whether to enable it again.
        btn_sign.setClickable(false);
        Log.e("打卡false");
        // Without a network connection no request is made: the button is enabled again at once,
        // and the settings prompt from noNet is shown.
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // "default" is the fallback that CacheUtils returns when no user is stored. In
                    // that case an empty user value is sent, so the server decides how to handle
                    // an unknown user.
                    String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    if ("default".equals(userId)) {
                        map.put("user", "");
                    } else {
                        map.put("user", userId);
                    }
                    String url = Httputil.tempBaseurl + "/snail-challenge/sign/create";
                    try {
                        RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                        OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        // Read and write time out after 5 seconds and connect after 10. Each of
                        // these failures reaches onFailure and is reported as
                        // PUNCH_CLOCK_TIME_OUT_FAILED.
                        httpClient.setReadTimeout(5, TimeUnit.SECONDS);
                        httpClient.setWriteTimeout(5, TimeUnit.SECONDS);
                        httpClient.setConnectTimeout(10, TimeUnit.SECONDS);
                        Request request = new Request.Builder().url(url).post(formbody).build();
                        // enqueue runs the callbacks on an OkHttp worker thread, so each branch
                        // below only posts a code to mHandler and never touches views directly.
                        httpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.e("message=" + e.getMessage());
                                // The literal 6 is the value of PUNCH_CLOCK_TIME_OUT_FAILED, so
                                // every I/O failure shows the connection timeout notice.
                                mHandler.sendEmptyMessage(6);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                // Only a 2xx HTTP response is parsed. Any other response closes
                                // its body and is reported as a generic failure.
                                if (response.isSuccessful()) {
                                    String result = response.body().string();
                                    Log.e("请求打卡的结果:" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int status = jsonObject.optInt("status");
                                        String message = jsonObject.optString("message");
                                        // A check-in counts as processed only when the JSON status
                                        // is 200 and the message is "OK". The nested result object
                                        // then carries the outcome.
                                        if (status == 200 && "OK".equals(message)) {
                                            JSONObject subJSONObject = jsonObject.optJSONObject("result");
                                            String unique = subJSONObject.optString("unique");
                                            long created = subJSONObject.optLong("created");
                                            long updated = subJSONObject.optLong("updated");
                                            String punch_clock_status = subJSONObject.optString("status");
                                            // date and time are read as integers and turned into
                                            // strings. The handler later expects date to have
                                            // eight characters and left-pads time with zeros.
                                            String date = String.valueOf(subJSONObject.optInt("date"));
                                            String time = String.valueOf(subJSONObject.optInt("time"));
                                            String reason = subJSONObject.optString("reason");
                                            boolean lastSuccess = subJSONObject.optBoolean("rSuccess");

                                            // The bean is fully filled before a message is sent,
                                            // so the handler, which runs later on its own thread,
                                            // sees the complete values.
                                            mPunchClockBean = new PunchClockBean();
                                            mPunchClockBean.unique = unique;
                                            mPunchClockBean.created = created;
                                            mPunchClockBean.updated = updated;
                                            mPunchClockBean.punch_clock_status = punch_clock_status;
                                            mPunchClockBean.date = date;
                                            mPunchClockBean.time = time;
                                            mPunchClockBean.reason = reason;
                                            mPunchClockBean.lastSuccess = lastSuccess;
                                            // The result status SUCCESS leads to the success flow,
                                            // and FAIL is treated as a missed deadline.
                                            if ("SUCCESS".equals(punch_clock_status)) {
                                                mHandler.sendEmptyMessage(PUNCH_CLOCK_SUCCESS);
                                            } else if ("FAIL".equals(punch_clock_status)) {
                                                mHandler.sendEmptyMessage(PUNCH_CLOCK_TOO_LATE);
                                            }
                                        } else if (status == 406 && "user-not-exists".equals(message)) {
                                            mHandler.sendEmptyMessage(USER_NOT_EXISTS);
                                            Log.e("message:" + message);
                                        } else if (status == 406 && "no-current-challenge".equals(message)) {
                                            mHandler.sendEmptyMessage(NO_CURRENT_CHALLENGE);
                                            Log.e("message:" + message);
                                        } else if (status == 406 && "sign-time-too-early".equals(message)) {
                                            mHandler.sendEmptyMessage(PUNCH_CLOCK_TOO_EARLY);
                                            Log.e("message:" + message);
                                        } else if (status == 406 && "system-error".equals(message)) {
                                            mHandler.sendEmptyMessage(PUNCH_CLOCK_FAILED);
                                            Log.e("message:" + message);
                                        } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            mHandler.sendEmptyMessage(PUNCH_CLOCK_FAILED);
                                        } else {
                                            mHandler.sendEmptyMessage(PUNCH_CLOCK_FAILED);
                                            Log.e("message:" + message);

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mHandler.sendEmptyMessage(PUNCH_CLOCK_FAILED);
                                        Log.e("message:" + e.toString());
                                    }
                                } else {
                                    response.body().close();
                                    mHandler.sendEmptyMessage(PUNCH_CLOCK_FAILED);
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {

            // Enabled again before the prompt, because no request was sent.
            btn_sign.setClickable(true);
            Log.e("打卡true");
            OperationRecordUtils.operationRecord("极速打卡(网络连接失败)", null, null, null, null);
            SensorsUtils.challengeSignResult(SnailApplication.getContext(), "SPEED", "NETWORK_FAIL");
            noNet();
        }
    }


    /**
     * Offers to open the system settings when there is no connection. It is built on mContext, so
     * speedSign must have run first.
     */
    private static void noNet() {
        // The fully qualified name is needed because this class imports android.app.AlertDialog,
        // whose simple name is the same.
        com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(mContext).builder();
        dialog.setTitle(mContext.getResources().getString(R.string.no_has_net))
                .setMsg(mContext.getResources().getString(R.string.have_no_netdata));
        dialog.setPositiveButton(mContext.getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                // NEW_TASK with CLEAR_TOP lets the settings screen start in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        });
        dialog.setNegativeButton(mContext.getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        dialog.show();
    }


    /**
     * Runs the UI side of each result code. For every code it handles it dismisses the check-in
     * dialog. All failures except the missed-deadline case also reopen the challenge screen after
     * one second.
     */
    static class MyHander extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On success the button stays disabled, because the day is done, and the timeline
                // slot that was pending is marked as done.
                case PUNCH_CLOCK_SUCCESS:

                    if (mPunchClockBean != null) {
                        OperationRecordUtils.operationRecord("极速", null, null, "打卡成功", null);
                        SensorsUtils.challengeSignResult(SnailApplication.getContext(), "SPEED", "SUCCESS");
                        Log.e("打卡成功");

                    }

                    if (btn_sign != null) {
                        btn_sign.setClickable(false);
                        Log.e("打卡false");
                    }

                    //自定义
                    if ("CUSTOM".equals(type) && "UD".equals(subType)) {
                        // The slot marked here matches the pending slot chosen in speedSign.
                        // realDays 0 marks slot 1, 1 marks slot 2, and any larger value marks slot
                        // 3.
                        switch (realDays) {
                            case 0:
                                iv_small_icon1.setImageResource(R.drawable.jsdk_cir_cg);
                                iv_status1.setImageResource(R.drawable.jsdk_dkcg_icon);
                                tv_status1.setText("打卡成功");
                                tv_status1.setTextColor(Color.parseColor("#55D3CB"));
                                break;
                            case 1:
                                iv_small_icon2.setImageResource(R.drawable.jsdk_cir_cg);
                                iv_status2.setImageResource(R.drawable.jsdk_dkcg_icon);
                                tv_status2.setText("打卡成功");
                                tv_status2.setTextColor(Color.parseColor("#55D3CB"));
                                break;
                            default:
                                iv_small_icon3.setImageResource(R.drawable.jsdk_cir_cg);
                                iv_status3.setImageResource(R.drawable.jsdk_dkcg_icon);
                                tv_status3.setText("打卡成功");
                                tv_status3.setTextColor(Color.parseColor("#55D3CB"));
                                break;
                        }
                    } else {
                        // The same slot mapping as above, keyed on days.
                        switch (days) {
                            case 0:
                                iv_small_icon1.setImageResource(R.drawable.jsdk_cir_cg);
                                iv_status1.setImageResource(R.drawable.jsdk_dkcg_icon);
                                tv_status1.setText("打卡成功");
                                tv_status1.setTextColor(Color.parseColor("#55D3CB"));
                                break;
                            case 1:
                                iv_small_icon2.setImageResource(R.drawable.jsdk_cir_cg);
                                iv_status2.setImageResource(R.drawable.jsdk_dkcg_icon);
                                tv_status2.setText("打卡成功");
                                tv_status2.setTextColor(Color.parseColor("#55D3CB"));
                                break;
                            default:
                                iv_small_icon3.setImageResource(R.drawable.jsdk_cir_cg);
                                iv_status3.setImageResource(R.drawable.jsdk_dkcg_icon);
                                tv_status3.setText("打卡成功");
                                tv_status3.setTextColor(Color.parseColor("#55D3CB"));
                                break;
                        }
                    }

                    // Notifies EventBus subscribers that a check-in succeeded. Any exception from
                    // posting is logged so that the success card below still opens.
                    try {
                        ChallengeResultEvent event = new ChallengeResultEvent();
                        event.setSuccess(true);
                        EventBus.getDefault().post(event);
                    } catch (Exception e) {
                        Log.e("" + e.getStackTrace());
                    }


                    // Builds the card's date line from the server values. For example, a date with
                    // eight characters becomes year年month月day日, then the weekday from
                    // getChallengeWeek, then the time as hours and minutes.
                    if (mPunchClockBean != null) {
                        String punch_clock_date = mPunchClockBean.date;
                        String week = DateUtil.getChallengeWeek(punch_clock_date.substring(0, 4) + "-" + punch_clock_date.substring(4, 6) + "-" + punch_clock_date.substring(6, 8));
                        String time = mPunchClockBean.time;
                        String realTime = "";
                        // time is left-padded to six digits. For example, "73005" becomes
                        // "073005", which is shown as "07:30", and "5" becomes "000005", shown as
                        // "00:00".
                        while (time.length() < 6) {
                            time = "0" + time;
                        }
                        if (time.length() == 5) {
                            realTime = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                        } else if (time.length() == 6) {
                            realTime = time.substring(0, 2) + ":" + time.substring(2, 4);
                        }
                        String punch_clock_des = punch_clock_date.substring(0, 4) + "年" + punch_clock_date.substring(4, 6) + "月" + punch_clock_date.substring(6, 8) + "日 " +
                                week + " " + realTime;
                        // The card shows successDays, the ordinal of the day just checked in, not
                        // the raw completed count.
                        String punchedDays = successDays + "";
                        String issue = sIssue + "";
                        showSignSuccess(punch_clock_des, issue, punchedDays);

                    }

                    // The success card is a separate dialog, so dismissing the check-in dialog
                    // here leaves the card on screen.
                    dialog.dismiss();

                    break;
                // Past the deadline the button stays disabled and no challenge screen is opened:
                // the dialog just closes with a notice.
                case PUNCH_CLOCK_TOO_LATE:
                    if (btn_sign != null) {
                        btn_sign.setClickable(false);
                        Log.e("打卡false");
                    }
                    OperationRecordUtils.operationRecord("极速", null, null, "打卡失败(已过打卡期限)", null);
                    SensorsUtils.challengeSignResult(SnailApplication.getContext(), "SPEED", "SIGN_TOO_LATE");
                    dialog.dismiss();
                    if (svProgressHUD != null) {
                        svProgressHUD.showInfoWithStatus("已过打卡期限，打卡失败");
                    }
                    break;
                // Too early: the button is enabled again, and after the notice the user is taken
                // back to the challenge screen.
                case PUNCH_CLOCK_TOO_EARLY:
                    if (btn_sign != null) {
                        btn_sign.setClickable(true);
                        Log.e("打卡true");
                    }
                    dialog.dismiss();
                    if (svProgressHUD != null) {
                        svProgressHUD.showInfoWithStatus("未到打卡时间");
                    }
                    goChallenge();
                    break;
                // Covers "system-error", bad access keys, unknown messages, non-2xx responses and
                // JSON errors. All of them get the same "try again later" notice.
                case PUNCH_CLOCK_FAILED:
                    if (btn_sign != null) {
                        btn_sign.setClickable(true);
                        Log.e("打卡true");
                    }
                    OperationRecordUtils.operationRecord("极速", null, null, "打卡失败(连接服务器失败)", null);
                    SensorsUtils.challengeSignResult(SnailApplication.getContext(), "SPEED", "SERVER_FAIL");
                    dialog.dismiss();
                    if (svProgressHUD != null) {
                        svProgressHUD.showInfoWithStatus("打卡失败,稍后重试");
                    }
                    goChallenge();
                    break;
                case USER_NOT_EXISTS:
                    if (btn_sign != null) {
                        btn_sign.setClickable(true);
                        Log.e("打卡true");
                    }
                    dialog.dismiss();
                    if (svProgressHUD != null) {
                        svProgressHUD.showInfoWithStatus("用户不存在");
                    }
                    goChallenge();
                    break;
                case NO_CURRENT_CHALLENGE:
                    if (btn_sign != null) {
                        btn_sign.setClickable(true);
                        Log.e("打卡true");
                    }
                    OperationRecordUtils.operationRecord("极速", null, null, "挑战已结束", null);
                    SensorsUtils.challengeSignResult(SnailApplication.getContext(), "SPEED", "NO_CURRENT_CHALLENGE");
                    dialog.dismiss();
                    if (svProgressHUD != null) {
                        svProgressHUD.showInfoWithStatus("当前没有挑战可打卡");
                    }
                    goChallenge();
                    break;
                // Reached from onFailure through the literal 6. The notice suggests changing
                // network or signing in again.
                case PUNCH_CLOCK_TIME_OUT_FAILED:
                    if (btn_sign != null) {
                        btn_sign.setClickable(true);
                        Log.e("打卡true");
                    }
                    OperationRecordUtils.operationRecord("极速", null, null, "打卡失败(连接超时)", null);
                    SensorsUtils.challengeSignResult(SnailApplication.getContext(), "SPEED", "CONNECT_TIME_OUT");
                    dialog.dismiss();
                    if (svProgressHUD != null) {
                        svProgressHUD.showInfoWithStatus("打卡失败\n请切换网络或重新登录");
                    }
                    goChallenge();
                    break;

            }
        }
    }

    //打卡弹窗
    private static void showSignSuccess(String date, String issue, String punchedDays) {
        // Shows a full-screen card with the user's avatar, name, ID, check-in time, challenge
        // description and days kept, and offers share and save actions. The layout depends on
        // type. A type other than OFFICIAL, CUSTOM or CVIP leaves view null, so no card is shown,
        // though the opening is still recorded at the end.
        final AlertDialog mDialog = new AlertDialog.Builder(mContext, R.style.challenge_dialog).create();
        // Uses the same LOGIN_USER cache key as sign, so the card belongs to the user who checked
        // in.
        String unique = CacheUtils.getString(mContext, "LOGIN_USER", "default");
        // The first stored user whose unique matches the LOGIN_USER value, or null when there is
        // none.
        IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).limit(1).unique();
        View view = null;
        // A switch on a String throws NullPointerException for a null type, so type must have been
        // set by speedSign.
        switch (type) {
            case "OFFICIAL":
                view = LayoutInflater.from(mContext).inflate(R.layout.dialog_official_punch_clock_success, null);
                break;
            case "CUSTOM":
                view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_punch_clock_success, null);
                break;
            case "CVIP":
                view = LayoutInflater.from(mContext).inflate(R.layout.dialog_snail_vip_punch_clock_success, null);
                break;
        }
        if (view != null) {
            mDialog.setCanceledOnTouchOutside(false);
            // As in speedSign, the content is set after show() so that AlertDialog's own layout
            // does not replace it.
            mDialog.show();
            Display display = mContext.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高f
            int width = display.getWidth();//屏幕宽
            int height = display.getHeight();//屏幕高
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            mDialog.setContentView(view, layoutParams);
            final RelativeLayout rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
            ImageView view1 = (ImageView) view.findViewById(R.id.bg);
            final ImageView iv_share = (ImageView) view.findViewById(R.id.iv_share);
            final ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            HeadImage iv_userheader = (HeadImage) view.findViewById(R.id.iv_userheader);
            TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
            TextView tv_woniu_id = (TextView) view.findViewById(R.id.tv_woniu_id);
            TextView tv_punch_clock_date = (TextView) view.findViewById(R.id.tv_punch_clock_date);
            TextView tv_challenge_des = (TextView) view.findViewById(R.id.tv_challenge_des);
            TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
            TextView tv_tips2 = (TextView) view.findViewById(R.id.tv_tips2);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_container);
            final TextView tv_days = (TextView) view.findViewById(R.id.tv_days);
            final ImageView iv_tips_left = (ImageView) view.findViewById(R.id.iv_tips_left);
            final ImageView iv_tips_right = (ImageView) view.findViewById(R.id.iv_tips_right);
            final ImageView iv_saveimage = (ImageView) view.findViewById(R.id.iv_saveimage);
            // A saved avatar file takes priority. Without it, the bundled head drawable is used.
            if (new File(SnailApplication.PIC_PATH + "/user.jpg").exists()) {
                iv_userheader.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
            } else {
                iv_userheader.setImageResource(R.drawable.head);
            }
            // Without a matching stored user, the name and ID fields keep their layout text.
            if (iDreamUser != null) {
                String userName = iDreamUser.getUserName();
                // A null or empty name is replaced by the empty_name string resource.
                if (userName != null && !StringUtils.isEmpty(userName)) {
                    tv_username.setText(userName);
                } else {
                    tv_username.setText(mContext.getResources().getString(R.string.empty_name));
                }
                String Uid = iDreamUser.getUId();
                // The ID is put into the official_challenge_book_id format string. Appending ""
                // turns a null ID into the text "null" instead of throwing.
                tv_woniu_id.setText(String.format(mContext.getResources().getString(R.string.official_challenge_book_id), Uid + ""));
            }
            tv_punch_clock_date.setText(date);
            // The description depends on type, and for OFFICIAL also on subType. An OFFICIAL
            // subType other than U or D leaves the layout text.
            switch (type) {
                case "OFFICIAL":
                    switch (subType) {
                        case "U":
                            tv_challenge_des.setText("我正在参加早起计划第" + issue + "期");
                            break;
                        case "D":
                            tv_challenge_des.setText("我正在参加早睡计划第" + issue + "期");
                            break;
                    }
                    break;
                case "CUSTOM":
                    tv_challenge_des.setText("我在" + issue + "房间参加自由定制挑战计划");
                    break;
                case "CVIP":
                    tv_challenge_des.setText("我正在参加挑战蜗牛赢会员");
                    break;
            }
            tv_tips.setText("已坚持打卡");
            tv_days.setText(punchedDays);
            tv_tips2.setText("天");

            // Closing the card is the only control that dismisses it, because the key listener
            // below consumes every key.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("关闭打卡弹窗");
                    OperationRecordUtils.operationRecord("关闭打卡成功页面", null, null, null, null);
                    SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "SPEED", "CLOSE");
                    mDialog.dismiss();
                }
            });

            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_close.setVisibility(View.GONE);
                    iv_share.setVisibility(View.GONE);
                    iv_saveimage.setVisibility(View.GONE);
                    iv_tips_left.setVisibility(View.VISIBLE);
                    iv_tips_right.setVisibility(View.VISIBLE);
                    Bitmap bitmap = ScreenshotsUtil.getViewBitmap(rl_container, 0);
                    // Each share writes to the same file path, replacing the previous picture.
                    ScreenshotsUtil.savePic(bitmap, SnailApplication.PIC_PATH + "/official_sign_share.png");
                    // The last argument is a tag chosen by type and, for OFFICIAL, by subType. An
                    // OFFICIAL subType other than U or D shares nothing, though the file is still
                    // saved.
                    switch (type) {
                        case "OFFICIAL":
                            switch (subType) {
                                case "U":
                                    ShareUtils.showSharePicForChallenge(SnailApplication.getContext(), null, true, SnailApplication.PIC_PATH + "/official_sign_share.png", "challenge_u");
                                    break;
                                case "D":
                                    ShareUtils.showSharePicForChallenge(SnailApplication.getContext(), null, true, SnailApplication.PIC_PATH + "/official_sign_share.png", "challenge_d");
                                    break;
                            }
                            break;
                        case "CUSTOM":
                            ShareUtils.showSharePicForChallenge(SnailApplication.getContext(), null, true, SnailApplication.PIC_PATH + "/official_sign_share.png", "challenge_custom");

                            break;
                        case "CVIP":
                            ShareUtils.showSharePicForChallenge(SnailApplication.getContext(), null, true, SnailApplication.PIC_PATH + "/official_sign_share.png", "challenge_member");
                            break;
                    }
                    iv_tips_left.setVisibility(View.GONE);
                    iv_tips_right.setVisibility(View.GONE);
                    iv_close.setVisibility(View.VISIBLE);
                    iv_share.setVisibility(View.VISIBLE);
                    iv_saveimage.setVisibility(View.VISIBLE);
                    OperationRecordUtils.operationRecord("成功分享打卡成功页面", null, null, null, null);
                    SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "SPEED", "SHARE");
                    Log.e("成功分享打卡成功页面");
                }
            });
            // Saving uses the same container as sharing, but without hiding the controls first.
            iv_saveimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveImage(rl_container);
                }
            });
            // 拦截所有按键，弹窗不能通过返回键关闭
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                    }
                    return true;
                }
            });

        }
        // Recorded even when no layout matched and no card was shown.
        OperationRecordUtils.operationRecord("弹出打卡成功页面", null, null, null, null);
        SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "SPEED", "OPEN");
        Log.e("弹出打卡成功提示");
    }

    /**
     * Captures the view as a bitmap and gives it to the gallery helper with the tag "SPEED". Uses
     * mContext, so speedSign must have run first.
     */
    private static void saveImage(View view) {
        Bitmap bitmap = ScreenshotsUtil.getViewBitmap(view, 0);
        ScreenshotsUtil.saveImageToGallery(mContext, bitmap, "SPEED");
    }

    /**
     * Sends the user back to the running-challenge screen for the current type, one second after a
     * failure notice. Nothing happens if type or subType is null.
     */
    private static void goChallenge() {
        if (type != null && subType != null) {
            // Posted to mHandler, so the screen starts on the handler's thread after 1000 ms,
            // which leaves time for the notice to show first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (type) {
                        case "OFFICIAL":
                            // NEW_TASK with CLEAR_TOP lets the screen start from the stored
                            // activity and bring an existing instance to the top instead of
                            // stacking a new one.
                            Intent officialChallengeIntent = new Intent(mContext, OfficialChallengeRunningNewActivity.class);
                            officialChallengeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Only U and D are forwarded as the subType extra. Any other value
                            // opens the screen without it.
                            switch (subType) {
                                case "U":
                                    officialChallengeIntent.putExtra("subType", "U");
                                    break;
                                case "D":
                                    officialChallengeIntent.putExtra("subType", "D");
                                    break;
                            }
                            mContext.startActivity(officialChallengeIntent);
                            break;
                        case "CUSTOM":
                            Intent customChallengeIntent = new Intent(mContext, CustomizedChallengeActivity.class);
                            customChallengeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(customChallengeIntent);
                            break;
                        case "CVIP":
                            Intent snailVipChallengeIntent = new Intent(mContext, SnailVipChallengeRunningActivity.class);
                            snailVipChallengeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(snailVipChallengeIntent);
                            break;

                    }
                }
            }, 1000);
        }
    }
}
