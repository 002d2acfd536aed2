package com.brararen.idream.activity.custom_challenge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import com.bumptech.glide.Glide;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.OperationRecordUtils;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.StatisticsUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.view.MyRotateAnimation;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Room detail screen for a custom challenge. Network callbacks report back to the UI only through
 * handler message codes: 10 to 13 for kicking a member and 24 for a loaded punch list.
 */
public class CustomHouseInfoActivity extends Activity implements View.OnClickListener {

    private String userId, customId;
    private android.app.AlertDialog mDialog;
    private ImageView iv_sleep_hand1, iv_sleep_hand2, iv_sleep_hand3, iv_up_hand1, iv_up_hand2, iv_up_hand3;
    private TranslateAnimation mAnimation;
    private ImageView mDay1_up_state, mDay2_up_state, mDay3_up_state, mDay1_sleep_state, mDay2_sleep_state, mDay3_sleep_state;
    int sleep1 = 0, sleep2 = 0, sleep3 = 0, up1 = 0, up2 = 0, up3 = 0;
    private CountdownView mSignCountdownView;
    private List<PunchClockBean> mDatas = new ArrayList<>();
    private MyRotateAnimation mYRotateAnimation;
    private boolean isclockDaka = false;
    private android.app.AlertDialog mSignNotifyDialog;
    private Button join_now;
    private boolean isJoin ;
    boolean isallowJoin = true;

    /**
     * 显示队友信息的dialog,房主可以选择踢出队友
     */
    private void showKicketDialog1(final JoinPeopleBean joinPeopleBean) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(CustomHouseInfoActivity.this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(CustomHouseInfoActivity.this).inflate(R.layout.dialog_custom_challenge_kicked1, null);
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace content set earlier.
        dialog.show();

        // 对话框内容铺满屏幕
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // The content is sized to the display's full width and height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, params);
        RelativeLayout mPoint = (RelativeLayout) view.findViewById(R.id.point);
        HeadImage ihead = (HeadImage) view.findViewById(R.id.header);
        TextView mUserName = (TextView) view.findViewById(R.id.userName);
        Button mKicked = (Button) view.findViewById(R.id.kicked);
        mUserName.setText(joinPeopleBean.getName());
        Glide.with(CustomHouseInfoActivity.this).load(joinPeopleBean.getAvatar()).error(R.drawable.head).into(ihead);
        mPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 确定框
        mKicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog opens before this one is dismissed, and the member bean
                // is passed on unchanged.
                showKicketDialog2(joinPeopleBean);
                dialog.dismiss();
            }
        });

    }

    /**
     * 点击确定按钮后显示的UI
     *
     * @param joinPeopleBean
     */
    private void showKicketDialog2(final JoinPeopleBean joinPeopleBean) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(CustomHouseInfoActivity.this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(CustomHouseInfoActivity.this).inflate(R.layout.dialog_custom_challenge_kicked, null);
        dialog.show();
        // 对话框内容铺满屏幕
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, params);

        String name = joinPeopleBean.getName();
        String textCont = "是否确认将用户" + name + "从房间踢出?";
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(textCont);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#35B1FF"));
        // The name is colored at its first occurrence in the message text.
        int tagIndex = textCont.indexOf(name);
        spannableBuilder.setSpan(foregroundColorSpan, tagIndex, tagIndex + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeLayout mPoint = (RelativeLayout) view.findViewById(R.id.point);
        TextView mUserName = (TextView) view.findViewById(R.id.tv);
        Button mKicked = (Button) view.findViewById(R.id.kicked);
        Button mCancel = (Button) view.findViewById(R.id.cancel);
        final ImageView iv_tiaozhan_protocol = (ImageView) view.findViewById(R.id.iv_tiaozhan_protocol);
        mUserName.setText(spannableBuilder);
        iv_tiaozhan_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips isallowJoin and swaps the checkbox icon. The field lives on the
                // activity, so its state carries over to later dialogs.
                if (isallowJoin) {
                    isallowJoin = false;
                    iv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_xy_icon);
                } else {
                    isallowJoin = true;
                    iv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_n_xy_icon);
                }
            }
        });
        mPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 踢出队友
        mKicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The kick request always sends permit as false.
                kickJoinPeople(joinPeopleBean.getUser(), false);
                dialog.dismiss();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 房主踢出加入队友
     * 1 : "OK" ok
     * 1 : "no-privileges"   无权限
     * 1 : "custom-has-started" 房间已经开始不允许踢人
     */

    private void kickJoinPeople(final String joinuserId, final boolean permit) {

        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                String url = Httputil.tempBaseurl + "/snail-challenge/custom/person/kickoff";
                // Connect, read and write each time out after 3 seconds.
                httpClient.setConnectTimeout(3, TimeUnit.SECONDS);
                httpClient.setReadTimeout(3, TimeUnit.SECONDS);
                httpClient.setWriteTimeout(3, TimeUnit.SECONDS);
                HashMap<String, Object> map = new HashMap<>();
                // A userId of "default" is sent as an empty string rather than the literal
                // "default".
                map.put("user", "default".equals(userId) ? "" : userId);
                map.put("custom", customId);
                map.put("person", joinuserId);
                // permit is sent as the text "true" or "false".
                map.put("permit", String.valueOf(permit));
                try {
                    RequestBody formbody = com.brararen.idream.HttpUtil.Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url)
                            .post(formbody)
                            .build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(13);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // A non-2xx response or unparseable JSON sends no message at all.
                            if (response.isSuccessful()) {
                                String responseStr = response.body().string();
                                Log.d("房主踢人返回结果：" + responseStr);
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(responseStr);
                                    String message = jsonObject.optString("message");
                                    // Each server message maps to one handler code: OK to 10,
                                    // no-privileges to 11, custom-has-started to 12, anything else
                                    // to 13. A network failure also sends 13.
                                    switch (message) {
                                        case "OK":
                                            handler.sendEmptyMessage(10);

                                            break;
                                        case "no-privileges":// 无权限
                                            handler.sendEmptyMessage(11);

                                            break;
                                        case "custom-has-started":// 房间已经开始不允许踢人
                                            handler.sendEmptyMessage(12);

                                            break;
                                        // 其他情况
                                        default:
                                            handler.sendEmptyMessage(13);

                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }.start();

    }
    /**
     * 关闭对话框、清除消息并停止倒计时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Clears messages already queued on the handler. Network callbacks that finish after this
        // can still post new ones.
        handler.removeCallbacksAndMessages(null);

        // 挑战房间信息界面的统计
        StatisticsUtils.ChallengeHouseInfoStatistics(CustomHouseInfoActivity.this);


        if (null != mSignCountdownView) {
            // Stops the countdown so it does not keep ticking after the screen is gone.
            mSignCountdownView.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with this request code and RESULT_OK marks the user as joined. It hides
        // the join button and then opens the share dialog.
        if (requestCode == 19921018) {
            if (resultCode == RESULT_OK) {
                isJoin = true;
                join_now.setVisibility(View.GONE);
                showHouseShareDailog();
            }
        }
    }

    /**
     * 获取打卡的数据;
     */
    private void getdakaDatas(final String mChallengeId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("challenge", mChallengeId);
                try {
                    String url = Httputil.tempBaseurl + "/snail-challenge/sign/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                    // This request uses 2-second timeouts, shorter than the kick request.
                    httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                    httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                    httpClient.setConnectTimeout(2, TimeUnit.SECONDS);

                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();

                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            Log.e("挑战记录的打卡记录的结果失败");
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // A non-2xx response does nothing, and onFailure only logs, so the
                            // handler gets no message in either case.
                            if (response.isSuccessful()) {
                                try {
                                    String result = response.body().string();
                                    Log.e("挑战记录的打卡记录的结果:" + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    int status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("message");
                                    if (status == 200 && "OK".equals(message)) {
                                        // The list is cleared only on status 200 with message
                                        // "OK", so a failed or rejected request keeps the previous
                                        // entries.
                                        mDatas.clear();
                                        JSONObject jsonObject1 = jsonObject.optJSONObject("result");
                                        JSONArray jsonArray = jsonObject1.optJSONArray("entities");
                                        // getJSONObject, getString, getLong and getInt throw
                                        // JSONException on a missing or mistyped field. That ends
                                        // the loop with mDatas partly filled and message 24 not
                                        // sent.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                            PunchClockBean punchClockBean = new PunchClockBean();
                                            punchClockBean.unique = jsonObject2.getString("unique");
                                            punchClockBean.created = jsonObject2.getLong("created");
                                            punchClockBean.updated = jsonObject2.getLong("updated");
                                            punchClockBean.punch_clock_status = jsonObject2.getString("status");
                                            String str = String.valueOf(jsonObject2.getInt("time"));
                                            String time = "";
                                            // The server sends time as an integer HHmmss with no
                                            // leading zero, so 73000 becomes "07:30" and 223000
                                            // becomes "22:30". Seconds are dropped, and any other
                                            // length leaves time as an empty string.
                                            if (str.length() == 5) {
                                                time = "0" + str.substring(0, 1) + ":" + str.substring(1, 3);
                                            } else if (str.length() == 6) {
                                                time = str.substring(0, 2) + ":" + str.substring(2, 4);
                                            }
                                            punchClockBean.time = time;
                                            mDatas.add(punchClockBean);
                                        }
                                        // Message 24 is sent only after every entry has been
                                        // added.
                                        handler.sendEmptyMessage(24);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }



    /**
     * 开始移动动画
     */
    public void startHandAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        // The view slides left by 1.29 times its own width and then snaps back, for example 129 px
        // for a 100 px view. Each pass takes 700 ms and it repeats forever.
        mAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.29f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setDuration(700);
        view.startAnimation(mAnimation);
    }

    /**
     * 暂停动画
     */
    public void stopHandAnimation(View view) {
        // Nothing happens until startHandAnimation has run at least once, so the view's visibility
        // is left unchanged before then.
        if (null != mAnimation) {
            view.clearAnimation();
            mAnimation.cancel();
            // INVISIBLE rather than GONE keeps the hand's space in the layout.
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void showSignNotify(){
        mSignNotifyDialog = new android.app.AlertDialog.Builder(CustomHouseInfoActivity.this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(CustomHouseInfoActivity.this).inflate(R.layout.dialog_sign_notify, null);
        // Together with the key listener below, this keeps the dialog open until the sign button
        // is pressed.
        mSignNotifyDialog.setCanceledOnTouchOutside(false);
        mSignNotifyDialog.show();
        // 对话框内容铺满屏幕
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        mSignNotifyDialog.setContentView(view, params);

        OperationRecordUtils.operationRecord("弹出打卡提示", null, null, null, null);
        SensorsUtils.signNotify(SnailApplication.getContext(), "CUSTOM");
        Log.e("弹出打卡提示");

        Button bt_sign = (Button) view.findViewById(R.id.bt_sign);
        bt_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isclockDaka = true;
                // Only the first flag equal to 1 is handled, checked in the order up1, up2, up3,
                // sleep1, sleep2, sleep3. Its state icon gets the shared rotation and the other
                // five are cleared, so only one icon spins.
                if (up1 == 1) {
                    mDay1_up_state.setAnimation(mYRotateAnimation);
                    mDay2_up_state.clearAnimation();
                    mDay3_up_state.clearAnimation();
                    mDay1_sleep_state.clearAnimation();
                    mDay2_sleep_state.clearAnimation();
                    mDay3_sleep_state.clearAnimation();
                    mYRotateAnimation.start();
                    stopHandAnimation(iv_up_hand1);
                } else if (up2 == 1) {
                    mDay1_up_state.clearAnimation();
                    mDay2_up_state.setAnimation(mYRotateAnimation);
                    mDay3_up_state.clearAnimation();
                    mDay1_sleep_state.clearAnimation();
                    mDay2_sleep_state.clearAnimation();
                    mDay3_sleep_state.clearAnimation();
                    mYRotateAnimation.start();
                    stopHandAnimation(iv_up_hand2);
                } else if (up3 == 1) {
                    mDay1_up_state.clearAnimation();
                    mDay2_up_state.clearAnimation();
                    mDay3_up_state.setAnimation(mYRotateAnimation);
                    mDay1_sleep_state.clearAnimation();
                    mDay2_sleep_state.clearAnimation();
                    mDay3_sleep_state.clearAnimation();
                    mYRotateAnimation.start();
                    stopHandAnimation(iv_up_hand3);
                } else if (sleep1 == 1) {
                    mDay1_up_state.clearAnimation();
                    mDay2_up_state.clearAnimation();
                    mDay3_up_state.clearAnimation();
                    mDay1_sleep_state.setAnimation(mYRotateAnimation);
                    mDay2_sleep_state.clearAnimation();
                    mDay3_sleep_state.clearAnimation();
                    mYRotateAnimation.start();
                    stopHandAnimation(iv_sleep_hand1);
                } else if (sleep2 == 1) {
                    mDay1_up_state.clearAnimation();
                    mDay2_up_state.clearAnimation();
                    mDay3_up_state.clearAnimation();
                    mDay1_sleep_state.clearAnimation();
                    mDay2_sleep_state.setAnimation(mYRotateAnimation);
                    mDay3_sleep_state.clearAnimation();
                    mYRotateAnimation.start();
                    stopHandAnimation(iv_sleep_hand2);
                } else if (sleep3 == 1) {
                    mDay1_up_state.clearAnimation();
                    mDay2_up_state.clearAnimation();
                    mDay3_up_state.clearAnimation();
                    mDay1_sleep_state.clearAnimation();
                    mDay2_sleep_state.clearAnimation();
                    mDay3_sleep_state.setAnimation(mYRotateAnimation);
                    mYRotateAnimation.start();
                    stopHandAnimation(iv_sleep_hand3);
                }
                // punchClock runs even when no flag is 1, in which case no icon is animated.
                punchClock();
                mSignNotifyDialog.dismiss();
            }
        });
        // 消费所有按键，返回键不能关闭打卡对话框
        mSignNotifyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                }
                return true;
            }
        });

    }
}
