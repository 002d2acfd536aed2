package com.brararen.idream.ui.challenge.custom.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.HouseInfoBen;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.utils.AesCipher;
import com.brararen.idream.utils.ChallengeRecordUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.f_2;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CustomHouseInfoActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, BaseView {

    public final Context appContext = SnailSleepApplication.getInstance().getApplicationContext();

    private BaseRequestObserver disposableD;

    private BaseRequestObserver disposableE;

    private String currentUserId;

    private LinearLayout containerLayout;

    private LinearLayout infoLayout;

    private TextView titleText;

    private TextView ownerText;

    private TextView resetLayout;

    private TextView subtitleText;

    SVProgressHUD progressHud;

    InputMethodManager inputMethodManager;

    private HouseInfoBen houseInfo;

    private String customId;

    private String encryptedNewPassword;

    private String encryptedCheckPassword;

    private BaseRequestObserver checkPasswordObserver;

    private BaseRequestObserver changePasswordRequest;

    int startIndex = 0;

    int endIndex = 0;

    int itemCount = 0;

    class JoinPeopleViewHolder {

        private RelativeLayout rootLayout;

        private HeadImage headImage;

        private TextView nameText;

        private ImageView crownIcon;

        private ImageView iconImage;

        private TextView statusText;

    }

    private void showHouseDetailsDialog() {
        try {
            if (houseInfo.getUnique() != null) {
                final AlertDialog dialog;
                dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
                final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_challenge_house_details, null);
                dialog.show();
                dialog.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.setContentView(dialogView);
                RelativeLayout pointLayout = dialogView.findViewById(R.id.point);
                TextView challengeType = dialogView.findViewById(R.id.challenge_type);
                TextView challengeDate = dialogView.findViewById(R.id.challenge_date);
                TextView punchClockTimeToUp = dialogView.findViewById(R.id.punch_clock_time_up);
                TextView punchClockTimeToSleep = dialogView.findViewById(R.id.punch_clock_time_sleep);
                TextView money = dialogView.findViewById(R.id.challenge_allMoney);
                TextView number = dialogView.findViewById(R.id.house_number);
                TextView password = dialogView.findViewById(R.id.house_password);
                TextView resetPassword = dialogView.findViewById(R.id.reset_password);
                TextView copy = dialogView.findViewById(R.id.copy);
                challengeDate.setText("挑战日期：" + houseInfo.getStartDate().substring(5) + "-" + houseInfo.getEndDate().substring(5)
                        + "（" + houseInfo.getDays() + "天）");
                if (houseInfo.getSubType().equals("D")) {
                    //只有早睡
                    challengeType.setText("挑战类型：早睡");
                    punchClockTimeToUp.setText("打卡时间：" + houseInfo.getStartTimeD() + "-" + houseInfo.getEndTimeD() + "睡觉");
                    punchClockTimeToUp.setVisibility(View.VISIBLE);
                    punchClockTimeToSleep.setVisibility(View.GONE);
                } else if (houseInfo.getSubType().equals("U")) {
                    challengeType.setText("挑战类型：早起");
                    punchClockTimeToUp.setText("打卡时间：" + houseInfo.getStartTimeU() + "-" + houseInfo.getEndTimeU() + "起床");
                    punchClockTimeToUp.setVisibility(View.VISIBLE);
                    punchClockTimeToSleep.setVisibility(View.GONE);
                } else {
                    challengeType.setText("挑战类型：早睡早起");
                    punchClockTimeToUp.setText("打卡时间：" + houseInfo.getStartTimeU() + "-" + houseInfo.getEndTimeU() + "起床");
                    punchClockTimeToSleep.setText(houseInfo.getStartTimeD() + "-" + houseInfo.getEndTimeD() + "睡觉");
                    punchClockTimeToUp.setVisibility(View.VISIBLE);
                    punchClockTimeToSleep.setVisibility(View.VISIBLE);
                }
                if (houseInfo.getType().equals("OPay")) {
                    money.setText("挑战基金：" + houseInfo.getMoney() / 100 + "元/人（房主付钱）");
                } else {
                    money.setText("挑战基金：" + houseInfo.getMoney() / 100 + "元/人（大家付钱）");
                }
                number.setText("房间号：" + houseInfo.getRoom());
                if (!StringUtils2.isBlankText(houseInfo.getPassword())) {
                    password.setText("密码：" + AesCipher.decryptString(houseInfo.getPassword(), AesCipher.defaultIv));
                } else {
                    password.setText("密码：无");
                }
                pointLayout.setOnClickListener(new OnClickListener() {
                                                   @Override
                                                   @SensorsDataInstrumented
                                                   public void onClick(View v) {
                                                       dialog.dismiss();
                                                       SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                   }
                                               }
                );

                resetPassword.setOnClickListener(new OnClickListener() {

                                                     @Override
                                                     @SensorsDataInstrumented
                                                     public void onClick(View v) {
                                                         dialog.dismiss();
                                                         showResetPasswordDialog();
                                                         SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                     }
                                                 }
                );
                copy.setOnClickListener(new OnClickListener() {

                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(View v) {
                                                String text;
                                                text = "我在参加蜗牛睡眠定制挑战计划，养成好习惯，还有红包拿。" +
                                                        "房间号：" + houseInfo.getRoom()
                                                        + "，" + password.getText().toString() + "，快来加入吧～";
                                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                                                clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
                                                Toast.makeText(CustomHouseInfoActivity.this, getResources().getString(R.string.record_share_copy), Toast.LENGTH_SHORT).show();
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            }
                                        }
                );

            }
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void showResetPasswordDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_challenge_reset_password, null);
        dialog.show();
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(width, height));

        RelativeLayout pointLayout = dialogView.findViewById(R.id.point);
        final EditText passwordEdit = dialogView.findViewById(R.id.et_password);
        final EditText password2Edit = dialogView.findViewById(R.id.et_password2);
        TextView confirmButton = dialogView.findViewById(R.id.bt_true);
        pointLayout.setOnClickListener(new OnClickListener() {
                                           @Override
                                           @SensorsDataInstrumented
                                           public void onClick(View v) {
                                               dialog.dismiss();
                                               SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                           }
                                       }
        );
        confirmButton.setOnClickListener(new OnClickListener() {
                                             @Override
                                             @SensorsDataInstrumented
                                             public void onClick(View v) {
                                                 if (StringUtils2.isBlankText(passwordEdit.getText().toString()) || StringUtils2.isBlankText(password2Edit.getText().toString())) {
                                                     Toast.makeText(CustomHouseInfoActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                                                 } else {
                                                     if (passwordEdit.getText().toString().equals(password2Edit.getText().toString())) {
                                                         if (passwordEdit.getText().toString().length() < 6) {
                                                             Toast.makeText(CustomHouseInfoActivity.this, "密码太短了", Toast.LENGTH_SHORT).show();
                                                         } else if ("000000,111111,222222,333333,444444,555555,666666,777777,888888,999999,123456,654321".contains(passwordEdit.getText().toString())) {
                                                             // 拒绝常见的简单密码
                                                             Toast.makeText(CustomHouseInfoActivity.this, "密码不能过于简单", Toast.LENGTH_SHORT).show();
                                                         } else {
                                                             try {
                                                                 dialog.dismiss();
                                                                 hideKeyboare(passwordEdit);
                                                                 progressHud.a("密码重置中...");
                                                                 encryptedNewPassword = AesCipher.encryptString(passwordEdit.getText().toString(), AesCipher.defaultIv);
                                                                 resetHousePassword(encryptedNewPassword);
                                                             } catch (InvalidKeyException e) {
                                                                 e.printStackTrace();
                                                             } catch (NoSuchAlgorithmException e) {
                                                                 e.printStackTrace();
                                                             } catch (NoSuchPaddingException e) {
                                                                 e.printStackTrace();
                                                             } catch (InvalidAlgorithmParameterException e) {
                                                                 e.printStackTrace();
                                                             } catch (IllegalBlockSizeException e) {
                                                                 e.printStackTrace();
                                                             } catch (BadPaddingException e) {
                                                                 e.printStackTrace();
                                                             } catch (UnsupportedEncodingException e) {
                                                                 e.printStackTrace();
                                                             }
                                                         }
                                                     } else {
                                                         Toast.makeText(CustomHouseInfoActivity.this, "两次密码不一样", Toast.LENGTH_SHORT).show();
                                                     }
                                                 }
                                                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                             }
                                         }
        );
    }

    public f_2 createResetPasswordRequest() {
        try {
            HashMap<String, Object> values = new HashMap<>();
            if ("default".equals(currentUserId)) {
                values.put("user","");
            }else{
                values.put("user", currentUserId);
            }
            values.put("unique", houseInfo.getUnique());
            values.put("password", encryptedNewPassword);
            f_2<String> observer = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .customChallengeResetHousePassword(HttpRequestParamsSign.getRequestParamsSign(values));
            return observer;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /************************************************
     * 重置房间密码
     ************************************************/
    private void resetHousePassword(String newPassword) {
        f_2 observable = createResetPasswordRequest();
        if (observable != null) {
            observable.b(io.reactivex.f.a_2.b()).a(AndroidSchedulers.mainThread())
                    .a(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(changePasswordRequest);
        } else {
            messageHandler.sendEmptyMessage(16);
        }
    }

    private void showInputPasswordDialog() {
       final AlertDialog dialog;
        dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
       final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_challenge_input_house_password, null);
        dialog.show();
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setContentView(dialogView);

       RelativeLayout pointLayout = dialogView.findViewById(R.id.point);
       final EditText passwordEdit = dialogView.findViewById(R.id.et_password);
        TextView confirmButton = dialogView.findViewById(R.id.bt_true);
        pointLayout.setOnClickListener(new OnClickListener() {
                                           @Override
                                           @SensorsDataInstrumented
                                           public void onClick(View v) {
                                               dialog.dismiss();
                                               SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                           }
                                       }
        );
        confirmButton.setOnClickListener(new OnClickListener() {
                                             @Override
                                             @SensorsDataInstrumented
                                             public void onClick(View v) {
                                                 if (StringUtils2.isBlankText(passwordEdit.getText().toString())) {
                                                     Toast.makeText(CustomHouseInfoActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                                                 } else {
                                                     try {
                                                         encryptedCheckPassword = AesCipher.encryptString(passwordEdit.getText().toString(), AesCipher.defaultIv);
                                                         checkHousePassword(encryptedCheckPassword);
                                                         hideKeyboare(passwordEdit);
                                                         dialog.dismiss();
                                                     } catch (InvalidKeyException e) {
                                                         e.printStackTrace();
                                                     } catch (NoSuchAlgorithmException e) {
                                                         e.printStackTrace();
                                                     } catch (NoSuchPaddingException e) {
                                                         e.printStackTrace();
                                                     } catch (InvalidAlgorithmParameterException e) {
                                                         e.printStackTrace();
                                                     } catch (IllegalBlockSizeException e) {
                                                         e.printStackTrace();
                                                     } catch (BadPaddingException e) {
                                                         e.printStackTrace();
                                                     } catch (UnsupportedEncodingException e) {
                                                         e.printStackTrace();
                                                     }
                                                 }
                                                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                             }
                                         }
        );
    }

    public f_2 createCheckPasswordRequest() {
        try {
            HashMap<String, Object> values = new HashMap<>();
            values.put("custom", customId);
            values.put("password", encryptedCheckPassword);
            f_2<String> observer = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .customChallengeCheckHouseMima(HttpRequestParamsSign.getRequestParamsSign(values));
            return observer;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void checkHousePassword(String password) {
        f_2 observable = createCheckPasswordRequest();
        if (observable != null) {
            observable.b(io.reactivex.f.a_2.b()).a(AndroidSchedulers.mainThread())
                    .a(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(checkPasswordObserver);
        } else {
            messageHandler.sendEmptyMessage(21);
        }
    }

    public void hideKeyboare(View v) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /*******
     * 报名加入挑战房间
     **********/
    public f_2 createJoinHouseRequest() {
        try {
            HashMap<String, Object> values = new HashMap<>();
            if ("default".equals(currentUserId)) {
                values.put("user","");
            }else{
                values.put("user",currentUserId);
            }
            values.put("custom", customId);
            if (!StringUtils2.isBlankText(houseInfo.getPassword())) {
                values.put("password", houseInfo.getPassword());
            }
            values.put("device", "ANDROID");
            f_2<String> observer = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .customChallengeJoinHouse(HttpRequestParamsSign.getRequestParamsSign(values));
            return observer;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void joinHouse() {
        f_2 observable = createJoinHouseRequest();
        if (observable != null) {
            observable.b(io.reactivex.f.a_2.b()).a(AndroidSchedulers.mainThread())
                    .a(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(disposableD);
        } else {
            messageHandler.sendEmptyMessage(9);
        }
    }

    public f_2 createHouseInfoRequest() {
        try {
            HashMap<String, Object> values = new HashMap<>();
            if ("default".equals(currentUserId)) {
                values.put("user","");
            }else{
                values.put("user",currentUserId);
            }
            values.put("custom", customId);
            f_2<String> observer = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .customChallengeHouseInfo(HttpRequestParamsSign.getRequestParamsSign(values));
            return observer;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void loadHouseInfo() {
        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            f_2 observable = createHouseInfoRequest();
            if (observable != null) {
                observable.b(io.reactivex.f.a_2.b()).a(AndroidSchedulers.mainThread())
                        .a(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                        .subscribe(disposableE);
            } else {
                messageHandler.sendEmptyMessage(3);
            }
        } else {
            ChallengeRecordUtils.saveChallengeOperation("获取定制挑战页面失败(网络连接失败)", null, null, null, null);
            AnalyticsTracker.trackChallengePage(appContext,"CUSTOM","NETWORK_FAIL");
        }
    }
}
