package com.brararen.idream.activity.custom_challenge;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.AESutils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomHouseInfoActivity extends Activity implements View.OnClickListener {


    private HouseInfoBen myHouseBen;
    private String userId;
    private String customId;
    private void showHouseDetailsDailog() {
        try {
            if (myHouseBen.getUnique() != null) {
                android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_challenge_house_details, null);
                dialog.show();
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.setContentView(view);
                RelativeLayout mPoint = (RelativeLayout) view.findViewById(R.id.point);
                TextView challenge_type = (TextView) view.findViewById(R.id.challenge_type);
                TextView challenge_date = (TextView) view.findViewById(R.id.challenge_date);
                TextView punch_clock_time_up = (TextView) view.findViewById(R.id.punch_clock_time_up);
                TextView punch_clock_time_sleep = (TextView) view.findViewById(R.id.punch_clock_time_sleep);
                TextView challenge_allMoney = (TextView) view.findViewById(R.id.challenge_allMoney);
                TextView house_number = (TextView) view.findViewById(R.id.house_number);
                TextView house_password = (TextView) view.findViewById(R.id.house_password);
                TextView reset_password = (TextView) view.findViewById(R.id.reset_password);
                TextView copy = (TextView) view.findViewById(R.id.copy);


                //配置详情
                challenge_date.setText("挑战日期：" + myHouseBen.getStartDate().substring(5) + "-" + myHouseBen.getEndDate().substring(5) + "（" + myHouseBen.getDays() + "天）");

                if (myHouseBen.getSubType().equals("D")) {
                    challenge_type.setText("挑战类型：早睡");
                    punch_clock_time_up.setText("打卡时间：" + myHouseBen.getStartTimeD() + "-" + myHouseBen.getEndTimeD() + "睡觉");
                    punch_clock_time_up.setVisibility(View.VISIBLE);
                    punch_clock_time_sleep.setVisibility(View.GONE);
                } else if (myHouseBen.getSubType().equals("U")) {
                    challenge_type.setText("挑战类型：早起");
                    punch_clock_time_up.setText("打卡时间：" + myHouseBen.getStartTimeU() + "-" + myHouseBen.getEndTimeU() + "起床");
                    punch_clock_time_up.setVisibility(View.VISIBLE);
                    punch_clock_time_sleep.setVisibility(View.GONE);

                } else {
                    challenge_type.setText("挑战类型：早睡早起");
                    punch_clock_time_up.setText("打卡时间：" + myHouseBen.getStartTimeU() + "-" + myHouseBen.getEndTimeU() + "起床");
                    punch_clock_time_sleep.setText(myHouseBen.getStartTimeD() + "-" + myHouseBen.getEndTimeD() + "睡觉");
                    punch_clock_time_up.setVisibility(View.VISIBLE);
                    punch_clock_time_sleep.setVisibility(View.VISIBLE);
                }
                if (myHouseBen.getType().equals("OPay")) {
                    challenge_allMoney.setText("挑战基金：" + (myHouseBen.getMoney()) / 100 + "元/人（房主付钱）");
                } else {
                    challenge_allMoney.setText("挑战基金：" + (myHouseBen.getMoney()) / 100 + "元/人（大家付钱）");
                }


                house_number.setText("房间号：" + myHouseBen.getRoom());

                if (!StringUtils.isEmpty(myHouseBen.getPassword())) {
                    house_password.setText("密码：" + AESutils.aesDecryptString(myHouseBen.getPassword(), AESutils.Key));
                } else {
                    house_password.setText("密码：无");
                }

                mPoint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                reset_password.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showResetPasswordDialog();

                    }
                });
                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager myClipboard;
                        myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData myClip;
                        String text = "我在参加蜗牛睡眠定制挑战计划，养成好习惯，还有红包拿。房间号：" + myHouseBen.getRoom() + "，" + house_password.getText().toString() + "，快来加入吧～";
                        myClip = ClipData.newPlainText("text", text);
                        myClipboard.setPrimaryClip(myClip);
                        Toast.makeText(CustomHouseInfoActivity.this, getResources().getString(R.string.record_share_copy), Toast.LENGTH_SHORT).show();

                    }
                });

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
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_challenge_reset_password, null);
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, layoutParams);
        RelativeLayout mPoint = (RelativeLayout) view.findViewById(R.id.point);
        final EditText et_password = (EditText) view.findViewById(R.id.et_password);
        final EditText et_password2 = (EditText) view.findViewById(R.id.et_password2);
        TextView mBt_true = (TextView) view.findViewById(R.id.bt_true);

        mPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mBt_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_password.getText().toString()) || StringUtils.isEmpty(et_password2.getText().toString())) {
                    Toast.makeText(CustomHouseInfoActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!et_password.getText().toString().equals(et_password2.getText().toString())) {
                    Toast.makeText(CustomHouseInfoActivity.this, "两次密码不一样", Toast.LENGTH_SHORT).show();
                } else {
                    final String mima = et_password.getText().toString();
                    String noPassword = "000000,111111,222222,333333,444444,555555,666666,777777,888888,999999,123456,654321";
                    if (mima.length() < 6) {
                        Toast.makeText(CustomHouseInfoActivity.this, "密码太短了", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (noPassword.contains(mima)) {
                        Toast.makeText(CustomHouseInfoActivity.this, "密码不能过于简单", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    try {
                        dialog.dismiss();
                        hideKeyboare(et_password);
                        svProgressHUD.showWithStatus("密码重置中...");
                        final String resetPassword = AESutils.aesEncryptString(et_password.getText().toString(), AESutils.Key);
                        resetPassWord(resetPassword);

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
            }
        });
    }
    /**
     * 重置密码
     */
    private void resetPassWord(final String resetPassword) {
        new Thread() {
            // "user": 用户ID
            // "unique": 房间唯一标识
            // "password": 加密后的新密码
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                String url = Httputil.tempBaseurl + "/snail-challenge/custom/password/update";
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", "default".equals(userId) ? "" : userId);
                map.put("unique", myHouseBen.getUnique());
                map.put("password", resetPassword);
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(url)
                            .post(formbody)
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                com.brararen.idream.Myutils.Log.d("修改房间密码：" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String mes = jsonObject.optString("message");
                                    switch (mes) {
                                        case "OK":
                                            handler.sendEmptyMessage(14);
                                            myHouseBen.setPassword(resetPassword);
                                            break;
                                        case "no-privileges":
                                            handler.sendEmptyMessage(15);
                                            break;
                                        default:
                                            handler.sendEmptyMessage(16);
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
    SVProgressHUD svProgressHUD;
    private void showPassWordDailog() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_challenge_input_house_password, null);
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.getWindow().setContentView(view);
        RelativeLayout mPoint = (RelativeLayout) view.findViewById(R.id.point);
        final EditText et_password = (EditText) view.findViewById(R.id.et_password);
        TextView mBt_true = (TextView) view.findViewById(R.id.bt_true);

        mPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mBt_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_password.getText().toString())) {
                    Toast.makeText(CustomHouseInfoActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();

                } else {
                    try {
                        String password  = AESutils.aesEncryptString(et_password.getText().toString(), AESutils.Key);
                        yanzhengMiMa(password);
                        hideKeyboare(et_password);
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

            }
        });
    }
    private void yanzhengMiMa(final String password) {
        new Thread() {
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                String url = Httputil.tempBaseurl + "/snail-challenge/custom/password/validate";
                HashMap<String, Object> map = new HashMap<>();
                map.put("custom", customId);
                map.put("password", password);

                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(url)
                            .post(formbody)
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                com.brararen.idream.Myutils.Log.d("验证密码返回结果：" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String mes = jsonObject.optString("message");
                                    switch (mes) {
                                        case "OK":
                                            handler.sendEmptyMessage(19);
                                            myHouseBen.setPassword(password);
                                            break;
                                        case "invalid-password":
                                            handler.sendEmptyMessage(20);
                                            break;
                                        default:
                                            handler.sendEmptyMessage(21);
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
    InputMethodManager imm;

    public void hideKeyboare(View view) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    private void tojoinHouse() {
        new Thread() {
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                String url = Httputil.tempBaseurl + "/snail-challenge/custom/join";
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", "default".equals(userId) ? "" : userId);
                map.put("custom", customId);
                if (!StringUtils.isEmpty(myHouseBen.getPassword())) {
                    map.put("password", myHouseBen.getPassword());
                }
                map.put("device", "ANDROID");
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(url)
                            .post(formbody)
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                com.brararen.idream.Myutils.Log.d("加入房间返回结果：" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String mes = jsonObject.optString("message");
                                    switch (mes) {
                                        case "OK":
                                            handler.sendEmptyMessage(5);
                                            break;
                                        case "user-has-challenge-processing":
                                            handler.sendEmptyMessage(6);
                                            break;
                                        case "time-too-late":
                                            handler.sendEmptyMessage(7);
                                            break;
                                        case "no-sufficient":
                                            handler.sendEmptyMessage(8);
                                            break;
                                        case "user-not-permit":
                                            handler.sendEmptyMessage(22);
                                            break;
                                        default:
                                            handler.sendEmptyMessage(9);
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
}
