/*
 * Drives a withdrawal screen: it shows the balance passed in the intent, lets the user type an
 * amount, and checks it locally against the balance, a minimum of 1 and maxMoney before asking the
 * server whether withdrawal is allowed. Network work finishes on OkHttp callback threads, and its
 * results reach the views only as numbered messages to the handler. Of those messages, 2 to 5 and
 * 8 answer the status check, 7 renders the optional banner, 9 to 11 track binding a WeChat
 * account, and 6 hides the inline toast. The agreement flag lives in CacheUtils under
 * "TI_XIAN_PROTOCOL". It is re-read on resume and on submit, and cleared in onDestroy. A
 * successful result from the follow-up screen (request 924) is passed back to the caller as
 * RESULT_OK.
 */
package com.brararen.idream.activity;

import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.ZhuMianBanner;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every tappable view and as the text watcher for the amount
 * field, so onClick branches on the view id.
 */
public class LingqianTixianActivity extends Activity implements View.OnClickListener, TextWatcher {

    /**
     * Available balance parsed from the "lingqian" extra, or 0 when that extra is missing or
     * empty; both the input filter and afterTextChanged compare amounts against it.
     */
    private float zongjine;
    /**
     * Written in two places: the input filter parses the text as it was before each edit, and
     * afterTextChanged parses the final text. After an edit it holds the full typed amount, which
     * the limit checks, the overlay and the follow-up intents use.
     */
    private float jine;//用户实际输入的提现金额
    /**
     * Confirmation overlay and its dim background, made visible by showDialog and hidden again by
     * the cancel and confirm texts.
     */
    private RelativeLayout mRl_dialog;
    private RelativeLayout mRl_dialog_bg;
    private TextView mTv_weixin_name;
    private TextView mTv_tixian_jine;
    private TextView mTv_quxiao;
    private TextView mTv_queding;
    InputMethodManager imm;
    /**
     * If either area or phone number is empty, message 2 sends the user to the binding screen
     * instead of the verification screen.
     */
    private String area = "";
    private String phonenumber = "";
    /**
     * Local copy of the agreement flag; each decision re-reads it from CacheUtils first, so the
     * cached value is the one that counts.
     */
    private boolean protocolIsChecked;
    private ImageView mIv_tixian_protocol;
    private TextView mTv_tixian_protocol;
    private ImageView mIv_tixian_protocol_check;
    /**
     * TextView used as an inline toast by showToast and hidden again by the SHOW_TOAST message.
     */
    private TextView mToast;
    /**
     * Must match case 6 in the handler, which is the case that hides mToast.
     */
    private final int SHOW_TOAST = 6;

    /**
     * 单一最高提现金额
     */
    private int maxMoney;

    /**
     * 主免广告相关
     */
    private ImageView adImage;
    /**
     * Shown only in free-advertising mode, and hidden again by message 7 when no usable banner
     * arrives.
     */
    private RelativeLayout rlAdImage;
    /**
     * Filled by parseBannerJson on a network thread and read on the main thread by message 7 and
     * the ad click listener; null means there is no ad to show.
     */
    private ZhuMianBanner bannerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lingqian_tixian);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //获取传过来的零钱
        lingqian = getIntent().getStringExtra("lingqian");
        //获取微信昵称
        weixinName = getIntent().getStringExtra("weixinName");
        //获取地区
        area = getIntent().getStringExtra("area");
        //获取手机号
        phonenumber = getIntent().getStringExtra("phonenumber");
        //获取单一最高提现金额
        maxMoney = getIntent().getIntExtra("maxMoney", 300);
        // Views must be bound before the balance and name are written below and before setListener
        // attaches listeners to them.
        bindViews();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        svProgressHUD = new SVProgressHUD(this);
        // A missing or empty balance shows 0 and sets zongjine to 0, so afterTextChanged flags any
        // amount above 0 as over the balance.
        if (lingqian == null || lingqian.isEmpty()) {
            linqian_yue.setText(0 + "");
            zongjine = 0.0f;
        } else {
            linqian_yue.setText(lingqian);
            zongjine = Float.valueOf(lingqian);
        }
        if (weixinName == null || weixinName.isEmpty()) {
            weixin_name.setText("未绑定");
        } else {
            weixin_name.setText(weixinName);
        }
        setListener();
        // The banner is requested only in free-advertising mode; otherwise its container stays
        // gone and no message 7 is sent from here.
        if (SnailApplication.FREE_ADVERTISING) {
            rlAdImage.setVisibility(View.VISIBLE);
            getBannerDatasFromNet();
        } else {
            rlAdImage.setVisibility(View.GONE);
        }
    }

    /**
     * 获取广告的接口数据
     */
    private void getBannerDatasFromNet() {
        // Picks an image density from the screen ratio written as text. A ratio that matches none
        // of the three listed strings keeps the default xhdpi, while "0.5625", for example,
        // selects hdpi.
        String scale = "" + SnailApplication.screenWidth / SnailApplication.screenHeight;
        String type = "xhdpi";
        switch (scale) {
            case "0.6":
                type = "xhdpi";
                break;
            case "0.5625":
                type = "hdpi";
                break;
            case "0.75":
                type = "xxhdpi";
                break;
            default:
                break;
        }
        // Even without a connection message 7 is sent, so the main thread hides the ad area, since
        // bannerBean is still null.
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            initBannerNetDatas(type);
        } else {
            handler.sendEmptyMessage(7);
        }
    }

    /**
     * 用子线程发送网络请求
     */
    private void initBannerNetDatas(final String type) {
        // The URL is built on a fresh thread, and enqueue then hands the request to OkHttp, so the
        // reply is handled on an OkHttp thread rather than the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", type);
                map.put("device", "ANDROID");
                map.put("location", "withdraw");
                try {
                    // Httputil.getRequestParams turns the type, device and location entries into
                    // the query string and can throw UnsupportedEncodingException. In that case
                    // only the stack trace is printed and no message 7 is sent.
                    String url = Httputil.baseurl + "/snail/v1/lullabyAd/get" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    //设置请求超时时间
                    client.setConnectTimeout(1000, TimeUnit.MILLISECONDS);

                    Request request = new Request.Builder().url(url).get().build();
                    Call call = client.newCall(request);
                    call.enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(7);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // Non-successful replies also end in message 7; the body is read only
                            // once, here, because an OkHttp response body can be consumed a single
                            // time.
                            if (response.isSuccessful()) {
                                String json = response.body().string();
                                Log.d("提现页面=" + json);
                                parseBannerJson(json);
                            } else {
                                handler.sendEmptyMessage(7);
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
     * 解析json数据
     */
    private void parseBannerJson(String json) {
        // Parsing finishes before message 7 is posted, so the handler reads bannerBean only after
        // it has been fully set.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String message = jsonObject.getString("message");
            // If message is not "OK", bannerBean keeps its earlier value (null on first load) and
            // message 7 still follows.
            if ("OK".equals(message)) {
                JSONObject jo = jsonObject.getJSONObject("result");
                JSONArray jsonArray = jo.getJSONArray("entities");
                // Each entity replaces bannerBean, so only the last entry in entities is shown,
                // and an empty array leaves bannerBean unchanged. Every field is read with a
                // getter that throws on a missing key, which sends control to the catch block.
                for (int i = 0; i < jsonArray.length(); i++) {
                    bannerBean = new ZhuMianBanner();
                    JSONObject subJsonObject = jsonArray.getJSONObject(i);
                    String unique = subJsonObject.getString("unique");
                    bannerBean.setUnique(unique);

                    long created = subJsonObject.getLong("created");
                    bannerBean.setCreated(created);

                    long updated = subJsonObject.getLong("updated");
                    bannerBean.setUpdated(updated);

                    long start = subJsonObject.getLong("start");
                    bannerBean.setStart(start);

                    long end = subJsonObject.getLong("end");
                    bannerBean.setEnd(end);

                    String status = subJsonObject.getString("status");
                    bannerBean.setStatus(status);

                    String imageUrl = subJsonObject.getString("image");
                    bannerBean.setImageUrl(imageUrl);

                    String url = subJsonObject.getString("url");
                    bannerBean.setDownLoadUrl(url);

                    String isShare = subJsonObject.getString("isShare");
                    bannerBean.setIsShare(isShare);

                    String shareTitle = subJsonObject.getString("shareTitle");
                    bannerBean.setShareTitle(shareTitle);

                    String content = subJsonObject.getString("shareContent");
                    bannerBean.setShareContent(content);

                    String description = subJsonObject.getString("description");
                    bannerBean.setDescription(description);

                    String event = subJsonObject.getString("event");
                    bannerBean.setEvent(event);

                    int sequence = subJsonObject.getInt("sequence");
                    bannerBean.setSequence(sequence);

                    String linkType = subJsonObject.getString("linkType");
                    bannerBean.setLinkType(linkType);
                }
            }
            handler.sendEmptyMessage(7);
        } catch (JSONException e) {
            e.printStackTrace();
            // One missing or mistyped field drops the whole banner, so message 7 then hides the ad
            // area.
            bannerBean = null;
            handler.sendEmptyMessage(7);
        }
    }

    /**
     * Must run after setContentView, because findViewById searches the layout set there.
     */
    private void bindViews() {
        ll_tixian = (LinearLayout) findViewById(R.id.ll_tixian);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        weixin_name = (TextView) findViewById(R.id.weixin_name);
        etv_tixian_number = (EditText) findViewById(R.id.etv_tixian_number);
        linqian_yue = (TextView) findViewById(R.id.linqian_yue);

        bt_true = (Button) findViewById(R.id.bt_true);
        yue_chaoguo = (TextView) findViewById(R.id.yue_chaoguo);
        ll_yue = (LinearLayout) findViewById(R.id.ll_yue);

        tixian_xianzhi = (TextView) findViewById(R.id.tixian_xianzhi);
        //Dialog
        mRl_dialog_bg = (RelativeLayout) findViewById(R.id.rl_dialog_bg);
        mRl_dialog = (RelativeLayout) findViewById(R.id.rl_dialog);
        mTv_weixin_name = (TextView) findViewById(R.id.tv_weixin_name);
        mTv_tixian_jine = (TextView) findViewById(R.id.tv_tixian_jine);
        mTv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
        mTv_queding = (TextView) findViewById(R.id.tv_queding);
        mIv_tixian_protocol = (ImageView) findViewById(R.id.iv_tixian_protocol);
        mTv_tixian_protocol = (TextView) findViewById(R.id.tv_tixian_protocol);
        mIv_tixian_protocol_check = (ImageView) findViewById(R.id.iv_tixian_protocol_check);
        mToast = (TextView) findViewById(R.id.toast);

        //主免广告
        rlAdImage = (RelativeLayout) findViewById(R.id.rl_ad_image);
        adImage = (ImageView) findViewById(R.id.ad_image);
    }

    /**
     * Runs after bindViews. It registers this activity for clicks and text changes, and installs
     * an InputFilter that shapes each keystroke before afterTextChanged sees the result.
     */
    private void setListener() {
        iv_back.setOnClickListener(this);
        bt_true.setOnClickListener(this);
        ll_tixian.setOnClickListener(this);
        etv_tixian_number.addTextChangedListener(this);
        // Under InputFilter rules, returning null keeps the typed text, returning "" drops it, and
        // any other string replaces it.
        etv_tixian_number.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //第一位是点
                if (source.equals(".") && dest.toString().length() == 0) {
                    // A leading "." is turned into "0.", so typing "." into an empty field yields
                    // "0.".
                    return "0.";
                }
                //保留两位小数
                if (dest.toString().contains(".")) {
                    // Measures the dot plus the digits after it in the current text. With two
                    // decimals, as in "12.34", mlength is 3 and any insertion after the dot is
                    // refused, while typing before the dot (dstart <= index) is still allowed.
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3 && dstart > index) {
                        return "";
                    }
                }
                //不能超过总金额
                if (dest.toString().length() > 0) {
                    jine = Float.valueOf(dest.toString());
                    if (jine > zongjine) {
                        return "";
                    }
                }
                return null;
            }
        }});
        // The confirm and cancel texts belong to the overlay opened by showDialog.
        mTv_queding.setOnClickListener(this);
        mTv_quxiao.setOnClickListener(this);
        mIv_tixian_protocol.setOnClickListener(this);
        // The protocol text and the check icon both open the agreement page, while
        // mIv_tixian_protocol toggles the agreement itself.
        mTv_tixian_protocol.setOnClickListener(this);
        mIv_tixian_protocol_check.setOnClickListener(this);

    }

    /**
     * Runs on first show and after each return from another screen. The limit text then has "1000"
     * replaced by maxMoney, so "1000" becomes "300" with the default value.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 从本地缓存中拿到提现协议同意状态
        protocolIsChecked = CacheUtils.getBoolean(this, "TI_XIAN_PROTOCOL", false);
        // Re-reading the flag on every resume keeps the icon in step with the cached value after
        // returning from another screen.
        if (protocolIsChecked) {
            mIv_tixian_protocol.setImageResource(R.drawable.lqtx_xy_icon);
        } else {
            mIv_tixian_protocol.setImageResource(R.drawable.lqtx_n_xy_icon);
        }
        // 替换提现说明中出现的最高提现金额
        tixian_xianzhi.setText(tixian_xianzhi.getText().toString().replace("1000", maxMoney + ""));
    }

    /**
     * Because the flag is cleared here, the user must agree again each time this screen is opened.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 退出此页面，更改提现协议同意状态为否
        CacheUtils.putBoolean(this, "TI_XIAN_PROTOCOL", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_true:
                // Submit runs its checks in a fixed order: non-empty text, network, a minimum of
                // 1, maxMoney, then the cached agreement flag. Only when all of them pass does
                // cheackStatus ask the server. With the default maxMoney of 300 and a larger
                // balance, entering 350 shows "最高提现额度为300元".
                if (!StringUtils.isEmpty(etv_tixian_number.getText().toString())) {
                    if (NetUtils.isNetworkConnected(this)) {
                        // jine holds the last parsed amount, so 0.5 is refused here even though
                        // the filter and the watcher accepted it.
                        if (jine < 1) {
                            svProgressHUD.showErrorWithStatus("最低提现额度为1元");
                        } else if (jine > maxMoney) {
                            svProgressHUD.showErrorWithStatus("最高提现额度为" + maxMoney + "元");
                        } else {
                            // Re-read because the flag may have been toggled since onResume.
                            protocolIsChecked = CacheUtils.getBoolean(this, "TI_XIAN_PROTOCOL", false);
                            if (protocolIsChecked) {
                                cheackStatus();
                            } else {
                                showToast(getResources().getString(R.string.remind_tixianprotocol));
                            }
                        }
                    } else {
                        svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                    }
                } else {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.shuru_jine));
                }
                break;
            // Cancel closes the overlay and makes the amount field focusable and focused again,
            // undoing what showDialog did.
            case R.id.tv_quxiao:
                etv_tixian_number.setFocusable(true);
                etv_tixian_number.setFocusableInTouchMode(true);
                etv_tixian_number.requestFocus();
                mRl_dialog.setVisibility(View.GONE);
                mRl_dialog_bg.setVisibility(View.GONE);
                break;
            // Tapping the outer layout only hides the keyboard.
            case R.id.ll_tixian:
                hideKeyboare(etv_tixian_number); // 隐藏输入键盘
                break;
            case R.id.tv_tixian_protocol:
            case R.id.iv_tixian_protocol_check:
                // Opens the agreement page in WebViewActivityForProtocol without changing the
                // agreement flag.
                Intent tiXianProtocolIntent = new Intent(this, WebViewActivityForProtocol.class);
                tiXianProtocolIntent.putExtra("url", "http://app-host.example/tixian.html");
                tiXianProtocolIntent.putExtra("isShare", 1);
                tiXianProtocolIntent.putExtra("Discription", getResources().getString(R.string.tixianprotocol));
                startActivity(tiXianProtocolIntent);
                break;
            case R.id.iv_tixian_protocol:
                // Toggles based on the cached value rather than the field, then writes the new
                // value back so submit and onResume see it.
                protocolIsChecked = CacheUtils.getBoolean(this, "TI_XIAN_PROTOCOL", false);
                if (protocolIsChecked) {
                    mIv_tixian_protocol.setImageResource(R.drawable.lqtx_n_xy_icon);
                    CacheUtils.putBoolean(this, "TI_XIAN_PROTOCOL", false);
                } else {
                    mIv_tixian_protocol.setImageResource(R.drawable.lqtx_xy_icon);
                    CacheUtils.putBoolean(this, "TI_XIAN_PROTOCOL", true);
                }

                break;
            case R.id.tv_queding:
                // Confirm closes the overlay only when online; offline, the overlay stays open and
                // a no-network notice is shown.
                if (NetUtils.isNetworkConnected(this)) {
                    etv_tixian_number.setFocusable(true);
                    etv_tixian_number.setFocusableInTouchMode(true);
                    etv_tixian_number.requestFocus();
                    mRl_dialog.setVisibility(View.GONE);
                    mRl_dialog_bg.setVisibility(View.GONE);
                } else {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;
        }
    }

    /**
     * Shows the text in mToast and schedules SHOW_TOAST for 1300 ms later, when the handler hides
     * it.
     */
    private void showToast(String string) {
        mToast.setText(string);
        mToast.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(SHOW_TOAST, 1300);
    }

    /**
     * Created together with the activity on the main thread, so its messages run there; network
     * and login callbacks post to it instead of touching views themselves.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Cases 0 and 1 report a withdrawal result through SensorsUtils with the amount
                // cast to int, so 12.75 becomes 12. Case 0 then returns RESULT_OK (-1) and closes
                // the screen.
                case 0:
                    svProgressHUD.dismiss();
                    SensorsUtils.challengeWithdraw(LingqianTixianActivity.this, "SUCCESS", (int) jine);
                    setResult(-1);
                    finish();
                    break;
                case 1:
                    svProgressHUD.dismiss();
                    svProgressHUD.showErrorWithStatus("提现失败");
                    SensorsUtils.challengeWithdraw(LingqianTixianActivity.this, "FAIL", (int) jine);
                    break;
                case 2:
                    // Status OK: without both area and phone the user goes to
                    // TiXianBindingActivity, otherwise to TiXianYanZhengActivity with both values.
                    // Both screens use request code 924, which onActivityResult checks.
                    if (StringUtils.isEmpty(area) || StringUtils.isEmpty(phonenumber)) {
                        Intent intent = new Intent(LingqianTixianActivity.this, TiXianBindingActivity.class);
                        intent.putExtra("weixinName", weixinName);
                        intent.putExtra("tixianjine", jine);
                        startActivityForResult(intent, 924);
                    } else {
                        Log.d("用户可以提现");
                        Intent intent = new Intent(LingqianTixianActivity.this, TiXianYanZhengActivity.class);
                        intent.putExtra("weixinName", weixinName);
                        intent.putExtra("tixianjine", jine);
                        intent.putExtra("area", area);
                        intent.putExtra("phonenumber", phonenumber);
                        startActivityForResult(intent, 924);
                    }
                    break;
                // Handles the server's over-the-limit reply.
                case 3:
                    Log.d("用户提现超过两次");
                    final AlertDialog dialog = new AlertDialog(LingqianTixianActivity.this).builder();
                    dialog.setMsg("已达今日最高提现次数");
                    dialog.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog.show();
                    break;
                // Reached for any unknown message, an unparseable body or a non-successful status
                // reply.
                case 4:
                    Log.d("服务器禁止提现");
                    final AlertDialog alertDialog = new AlertDialog(LingqianTixianActivity.this).builder();
                    alertDialog.setTitle("提示");
                    alertDialog.setMsg("服务器出问题了");
                    alertDialog.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    alertDialog.show();
                    break;
                // Handles the server's can-not-withdraw reply.
                case 5:
                    Log.d("正在结算中，无法提现");
                    final AlertDialog dialog1 = new AlertDialog(LingqianTixianActivity.this).builder();
                    dialog1.setTitle("提示");
                    dialog1.setMsg("每天8:00-10:00为活动结算时间，无法提现，请稍后再试");
                    dialog1.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog1.show();
                    break;
                // removeMessages also cancels any other pending hide, so a toast shown twice
                // within 1300 ms is hidden by the first timer.
                case 6:
                    handler.removeMessages(6);
                    mToast.setVisibility(View.GONE);
                    break;
                case 7:
                    //做数据的判断，切换图片
                    if (bannerBean != null) {
                        //判断状态
                        if ("NOT_ACTIVED".equals(bannerBean.getStatus())) {
                            // An inactive banner hides the area, just as a null banner does.
                            adImage.setImageResource(R.drawable.banner_zwt_pic);
                            rlAdImage.setVisibility(View.GONE);
                        } else {
                            // Loads the image with corners rounded by 10, using gg_zwt as both
                            // placeholder and error image, then logs an impression through
                            // SensorsUtils.ADInfo.
                            Glide.with(LingqianTixianActivity.this).load(bannerBean.getImageUrl())
                                    .transform(new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL))
                                    .placeholder(R.drawable.gg_zwt)
                                    .error(R.drawable.gg_zwt)
                                    .into(adImage);
                            SensorsUtils.ADInfo(SnailApplication.getContext(), "BANNER", "BANNER_withdraw", true, "null", false);
                            adImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // needUser links get the logged-in id appended, so user abc
                                    // gets the download URL plus "?unique=abc". The bare URL is
                                    // used when the cached user is "default".
                                    if ("needUser".equals(bannerBean.getLinkType())) {
                                        String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                                        Intent sleepIntent = new Intent(LingqianTixianActivity.this, WebViewActivity.class);
                                        if ("default".equals(userId)) {
                                            sleepIntent.putExtra("url", bannerBean.getDownLoadUrl());
                                        } else {
                                            sleepIntent.putExtra("url", bannerBean.getDownLoadUrl() + "?unique=" + userId);
                                        }
                                        sleepIntent.putExtra("isShare", bannerBean.getIsShare());
                                        sleepIntent.putExtra("Discription", bannerBean.getDescription());
                                        sleepIntent.putExtra("shareTatil", bannerBean.getShareTitle());
                                        sleepIntent.putExtra("shareContent", bannerBean.getShareContent());
                                        startActivity(sleepIntent);
                                    } else {
                                        String end = null;
                                        //截取字符串的后四位,.APK的值
                                        end = bannerBean.getDownLoadUrl().substring(bannerBean.getDownLoadUrl().length() - 4).toUpperCase();
                                        // Other links branch on the URL. An ending of .apk in any
                                        // letter case goes to the system viewer through
                                        // ACTION_VIEW, a shop-domain URL goes to
                                        // ShoppingWebViewActivity, and anything else goes to
                                        // WebViewActivityforAd. For example, "app.Apk" yields
                                        // ".APK" and takes the first branch.
                                        if (".APK".equals(end)) {
                                            Intent intent = new Intent();
                                            intent.setAction("android.intent.action.VIEW");
                                            Uri content_url = Uri.parse(bannerBean.getDownLoadUrl());
                                            intent.setData(content_url);
                                            startActivity(intent);
                                        } else if (bannerBean.getDownLoadUrl().contains("youzan.com")) {
                                            Intent shoppingIntent = new Intent(LingqianTixianActivity.this, ShoppingWebViewActivity.class);
                                            shoppingIntent.putExtra("url", bannerBean.getDownLoadUrl());
                                            shoppingIntent.putExtra("isShare", bannerBean.getIsShare());
                                            shoppingIntent.putExtra("Discription", "有赞商城");
                                            startActivity(shoppingIntent);
                                        } else {
                                            //正常识别链接
                                            Intent intent = new Intent(LingqianTixianActivity.this, WebViewActivityforAd.class);
                                            intent.putExtra("url", bannerBean.getDownLoadUrl());
                                            intent.putExtra("isShare", bannerBean.getIsShare());
                                            intent.putExtra("shareTatil", bannerBean.getShareTitle());
                                            intent.putExtra("shareContent", bannerBean.getShareContent());
                                            intent.putExtra("oper_type", 1);
                                            // event carries the cached ADVICE_KAIPIN value, or
                                            // "UNKNOW" when none is stored.
                                            intent.putExtra("event", CacheUtils.getString(LingqianTixianActivity.this, "ADVICE_KAIPIN", "UNKNOW"));
                                            startActivity(intent);
                                        }
                                        // The click event is logged only for links that are not
                                        // needUser.
                                        SensorsUtils.ADInfo(SnailApplication.getContext(), "BANNER", "BANNER_withdraw", true, "CLICK", false);
                                    }
                                }
                            });
                        }
                    } else {
                        // With no banner at all, whether from no network, a request failure, a
                        // non-OK reply or a parse error, the ad area is hidden.
                        adImage.setImageResource(R.drawable.banner_zwt_pic);
                        rlAdImage.setVisibility(View.GONE);
                    }
                    break;
                // Handles openid-was-unbind by offering to bind a WeChat account through ShareSDK
                // before any withdrawal.
                case 8:
                    final AlertDialog dialog2 = new AlertDialog(LingqianTixianActivity.this).builder();
                    dialog2.setTitle("提示");
                    dialog2.setMsg("您未绑定微信账号，无法提现");
                    dialog2.setNegativeButton("现在绑定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                            // Login goes through ShareSDK's Wechat platform. onComplete passes the
                            // user id as openid and the user name to getUnifiedorder and posts 9,
                            // onError posts 11, and cancel does nothing.
                            Platform wxlogin = ShareSDK.getPlatform(Wechat.NAME);
                            wxlogin.SSOSetting(false);
                            wxlogin.setPlatformActionListener(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    Log.e("TAG", "成功" + platform.getDb().getUserId());
                                    // The new name is stored here but shown on screen only through
                                    // message 9.
                                    weixinName = platform.getDb().getUserName();
                                    getUnifiedorder(platform.getDb().getUserId(), platform.getDb().getUserName());
                                    handler.sendEmptyMessage(9);
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    Log.e("TAG", "失败");
                                    handler.sendEmptyMessage(11);
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                }
                            });
                            // Starts the login; its outcome arrives in the listener set above.
                            wxlogin.showUser(null);//执行登录，登录后在回调里面获取用户资料
                            wxlogin.removeAccount(true);
                        }
                    });
                    dialog2.setPositiveButton("暂不提现", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                        }
                    });
                    dialog2.show();
                    break;
                // Shows the new name and a progress view, which message 10 or 11 later dismisses.
                case 9:
                    weixin_name.setText(weixinName);
                    svProgressHUD.showWithStatus("绑定中", SVProgressHUD.SVProgressHUDMaskType.Clear);
                    break;
                case 10:
                    svProgressHUD.dismiss();
                    svProgressHUD.showSuccessWithStatus("绑定已成功");
                    break;
                case 11:
                    svProgressHUD.dismiss();
                    svProgressHUD.showErrorWithStatus("绑定失败");
                    break;
            }
        }
    };
    /**
     * Bound in bindViews. ll_yue shows the balance, and yue_chaoguo takes its place with an error
     * when the amount is too large or cannot be parsed.
     */
    private TextView linqian_yue;
    private Button bt_true;
    private TextView weixin_name;
    private EditText etv_tixian_number;
    private ImageView iv_back;
    private LinearLayout ll_tixian;
    private LinearLayout ll_yue;
    private TextView yue_chaoguo;
    SVProgressHUD svProgressHUD;
    private TextView tixian_xianzhi;


    /**
     * Asks the server whether this user may withdraw now, posting user and flag "1" as a form
     * body. The reply's message maps to handler messages: OK→2, over-the-limit→3,
     * can-not-withdraw→5, openid-was-unbind→8, and anything else→4.
     */
    private void cheackStatus() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl + "/snail/v1/cp/withdrawStatus";
                //获取userid
                String user = CacheUtils.getString(LingqianTixianActivity.this, "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                // A user who is not logged in (cached as "default") is sent as an empty user
                // string.
                if ("default".equals(user)) {
                    user = "";
                }
                map.put("user", user);
                map.put("flag", "1");
                RequestBody formbody;
                try {
                    //获取参数
                    formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                Log.d("查看提现状态返回的结果：" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // optString returns "" for a missing message, which falls
                                    // through to the last branch and message 4.
                                    if (jsonObject.optString("message").equals("OK")) {
                                        //成功
                                        handler.sendEmptyMessage(2);
                                    } else if (jsonObject.optString("message").equals("over-the-limit")) {
                                        //超过两次
                                        handler.sendEmptyMessage(3);
                                    } else if (jsonObject.optString("message").equals("can-not-withdraw")) {
                                        //正在结算中，无法提现
                                        handler.sendEmptyMessage(5);
                                    } else if (jsonObject.optString("message").equals("openid-was-unbind")) {
                                        //用户没有绑定微信账号
                                        handler.sendEmptyMessage(8);
                                    } else {
                                        //状态码错
                                        handler.sendEmptyMessage(4);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // An unparseable body is treated the same as a server problem.
                                    handler.sendEmptyMessage(4);
                                }
                            } else {
                                handler.sendEmptyMessage(4);
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    // Building the body can throw; in that case no request is made and no message
                    // is sent.
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 924 serves both the binding and the verification screens. Only their RESULT_OK
        // is passed on, after which this screen closes so the caller sees the success.
        if (requestCode == 924 && resultCode == -1) {// RESULT_OK = -1
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Opens the confirm overlay with the bound name and the amount in two decimals, so 5.5 shows
     * as "5.50". The amount field stays non-focusable until cancel or confirm restores it.
     */
    private void showDialog() {
        etv_tixian_number.setFocusable(false);
        etv_tixian_number.setFocusableInTouchMode(false);
        mRl_dialog.setVisibility(View.VISIBLE);
        mRl_dialog_bg.setVisibility(View.VISIBLE);
        mTv_weixin_name.setText(weixin_name.getText().toString());
        DecimalFormat df = new DecimalFormat("#0.00");
        mTv_tixian_jine.setText(df.format(jine));
    }

    /**
     * Nothing needs doing before or during a change; afterTextChanged does all the checks.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Re-parses the whole text into jine after each edit and updates the error line and submit
     * button. Empty text restores the normal state, while an amount above zongjine or unparseable
     * text shows the matching message and disables submit. With a balance of 10, typing "1" then
     * "2" passes the filter and then shows chaochu_yue.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().isEmpty()) {
            ll_yue.setVisibility(View.VISIBLE);
            yue_chaoguo.setVisibility(View.GONE);
            bt_true.setBackgroundResource(R.drawable.btn_big);
            bt_true.setClickable(true);
        } else {
            try {
                jine = Float.valueOf(s.toString());
                //判断输入的金额是否大于用户拥有的金额
                if (jine > zongjine) {
                    ll_yue.setVisibility(View.GONE);
                    yue_chaoguo.setText(getResources().getString(R.string.chaochu_yue));
                    yue_chaoguo.setVisibility(View.VISIBLE);
                    bt_true.setBackgroundResource(R.drawable.btn_big_pre);
                    bt_true.setClickable(false);
                } else if (jine <= zongjine) {
                    ll_yue.setVisibility(View.VISIBLE);
                    yue_chaoguo.setVisibility(View.GONE);
                    bt_true.setBackgroundResource(R.drawable.btn_big);
                    bt_true.setClickable(true);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ll_yue.setVisibility(View.GONE);
                yue_chaoguo.setText(getResources().getString(R.string.shuru_cuowu));
                yue_chaoguo.setVisibility(View.VISIBLE);
                bt_true.setBackgroundResource(R.drawable.btn_big_pre);
                bt_true.setClickable(false);
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboare(View view) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Starts as the intent's name, is replaced by the WeChat login callback, and is passed on to
     * the binding and verification screens.
     */
    String weixinName;
    /**
     * Raw balance text from the intent, shown unchanged when it is not empty.
     */
    String lingqian;

    /**
     * Sends the WeChat openid and name for the current user to the wallet bind endpoint on
     * tempBaseurl, using the CS client. A reply of OK posts 10, while any other message, error
     * status, parse error or transport failure posts 11. The call returns at once because the
     * request is only enqueued.
     */
    public void getUnifiedorder(String openid, String userName) {
        OkHttpClient httpClient = Httputil.getOKhttpClientForCS(this);
        String url = Httputil.tempBaseurl + "/snail-challenge/wallet/bind/wechat";
        //获取userid
        String user = CacheUtils.getString(this, "LOGIN_USER", "default");
        HashMap<String, Object> map = new HashMap<>();
        // Applies the same mapping as cheackStatus, where "default" becomes an empty user string.
        if ("default".equals(user)) {
            user = "";
        }
        map.put("user", user);
        map.put("openid", openid);
        map.put("name", userName);
        RequestBody formbody;
        try {
            //获取参数
            formbody = Httputil.getRequestBody(this, map);
            Request request = new Request.Builder().url(url).post(formbody).build();
            httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.d("绑定微信请求失败：" + e.toString());
                    handler.sendEmptyMessage(11);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        Log.d("绑定微信请求成功：" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            switch (jsonObject.optString("message")) {
                                case "OK":
                                    handler.sendEmptyMessage(10);
                                    break;
                                default:
                                    handler.sendEmptyMessage(11);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(11);
                        }
                    } else {
                        handler.sendEmptyMessage(11);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
