/*
 * Shows the signed-in user's wallet balance and, for users who are not active members, one
 * promotional banner, then sends taps on to withdrawal, challenge, membership or banner target
 * screens. onCreate binds the views and starts the one-time banner fetch. onResume refetches the
 * balance every time the screen comes back. Both fetches run OkHttp calls off the main thread,
 * store their results in fields, and post a `what` code to mHandler. mHandler runs on the main
 * thread and is the only place that touches the balance text and banner views. On an
 * error-accesskey or expired-accesskey reply, each fetch requests a new key and then calls itself
 * again.
 */
package com.brararen.idream.activity;

import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.brararen.idream.data.network.model.challenge.GoodHabitBannerBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.R;
import com.brararen.idream.ui.challenge.wallet.WalletDetailsActivity;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.custom_challenge.CustomizedChallengeActivity;
import com.brararen.idream.activity.official_challenge.OfficialChallengeRunningNewActivity;
import com.brararen.idream.activity.snail_vip_challenge.SnailVipChallengeRunningActivity;
import com.brararen.idream.data.db.model.ShuiQianStory;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.db.dbhelper.ShuiQianStoryDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the single click listener for every tappable view. onClick tells the views
 * apart by view id.
 */
public class MyWalletNewActivity extends Activity implements View.OnClickListener {

    /**
     * Message code posted once the balance fields have been filled. It is handled by the GET_YU_E
     * branch of mHandler.
     */
    private static final int GET_YU_E = 0;

    private ImageView mIv_back;
    private TextView mWallet_details;
    private TextView mTv_how_money;
    private Button mBtn_tixian;
    private TextView mTv_to_challenge;
    /**
     * Raw balance from the server, divided by 100 only when shown. For example, 1234 is shown as
     * "12.34". It is written on an OkHttp callback thread and read on the main thread through
     * mHandler.
     */
    private float yue;
    /**
     * Passed to the withdrawal screen as "weixinName". It stays null until the first OK balance
     * reply.
     */
    private String weixinName;
    private ImageView mIv_1;
    private ImageView mIv_2;
    /**
     * Filled by parseBannerJson and read in mHandler and onClick. Only element 0 is ever shown or
     * opened. It is cleared only when a new OK reply arrives, so entries from an earlier fetch
     * survive a later failure.
     */
    private List<GoodHabitBannerBean> bannerList = new ArrayList<>();
    private RelativeLayout mRl_advert;
    /**
     * Banner result codes. Both codes lead to the same display logic in mHandler, which keys on
     * whether bannerList has entries.
     */
    private static final int REQUEST_ADVERT_SUCCESS = 1;
    private static final int REQUEST_ADVERT_FAILED = 2;
    SVProgressHUD svProgressHUD ;
    /**
     * Stays false unless a cached member row for the logged-in user exists and is not expired. A
     * missing row counts as not a member.
     */
    private boolean isVip = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_wallet_new);
        // initViews must run before initEvents, because initEvents attaches listeners to the view
        // fields that initViews assigns.
        initViews();
        initEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once. This way the balance is refreshed after returning
        // from the withdrawal or details screens.
        initDatas();
    }

    private void initViews() {
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        mWallet_details = (TextView) findViewById(R.id.wallet_details);
        mTv_how_money = (TextView) findViewById(R.id.tv_how_money);
        mBtn_tixian = (Button) findViewById(R.id.btn_tixian);
        mTv_to_challenge = (TextView) findViewById(R.id.tv_to_challenge);
        mIv_1 = (ImageView) findViewById(R.id.iv_1);
        mIv_2 = (ImageView) findViewById(R.id.iv_2);
        svProgressHUD = new SVProgressHUD(this);

        mRl_advert = (RelativeLayout) findViewById(R.id.rl_advert);

        //推广位内容
        String userID = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
        // Reads the membership record from the local database for the cached login id. When no one
        // is logged in, the lookup uses the "default" fallback id.
        List<UserMemer> userMemers = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(userID)).list();
        if (userMemers.size() > 0) {
            UserMemer userMemer = userMemers.get(0);
            // Only the first matching row is checked. An active member has the banner area hidden
            // here, and no banner request is made.
            if (userMemer.getExpired()) {
                isVip = false;
            } else {
                isVip = true;
                mRl_advert.setVisibility(View.GONE);
            }
        }
        // The banner is fetched only once per activity creation and only when online. A failed or
        // skipped fetch is not retried on resume.
        if (NetUtils.isNetworkConnected(MyWalletNewActivity.this) && !isVip) {
            getAdvertData();
        }
    }

    private void initEvents() {
        mIv_back.setOnClickListener(MyWalletNewActivity.this);
        mWallet_details.setOnClickListener(MyWalletNewActivity.this);
        mBtn_tixian.setOnClickListener(MyWalletNewActivity.this);
        mTv_to_challenge.setOnClickListener(MyWalletNewActivity.this);
        mIv_1.setOnClickListener(MyWalletNewActivity.this);
        mIv_2.setOnClickListener(MyWalletNewActivity.this);

    }

    /**
     * When offline, shows a dialog instead of fetching. Its settings button opens system settings,
     * and its cancel button closes this screen. This differs from noNet, whose cancel button
     * leaves the screen open.
     */
    private void initDatas() {
        if (NetUtils.isNetworkConnected(MyWalletNewActivity.this)) {
            getData();
        } else {
            AlertDialog dialog = new AlertDialog(MyWalletNewActivity.this).builder();
            dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
            dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyWalletNewActivity.this.finish();
                }
            });
            dialog.show();
        }
    }

    // 获取Banner广告条的数据
    private void getAdvertData() {

        // The request is built on a plain thread. The response is then handled on OkHttp's own
        // callback thread, so all UI updates go through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The screen ratio is turned into a string and matched against three exact values.
                // Any other string, including ratios that do not match exactly, keeps the "xhdpi"
                // default.
                String ratio = "" + SnailApplication.screenWidth / SnailApplication.screenHeight;
                String style = "xhdpi";
                switch (ratio) {
                    case "0.5625":// hdpi
                        style = "hdpi";
                        break;
                    case "0.6"://xhdpi
                        style = "xhdpi";
                        break;
                    case "0.75"://xxhdpi
                        style = "xxhdpi";
                        break;
                }
                // The query parameters ask for the Android banner placed in the wallet location,
                // sized for the chosen screen style.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("type", style);
                hashMap.put("device", "ANDROID");
                hashMap.put("location", "wallet");
                try {
                    // Httputil.getRequestParams builds the query string. Its checked
                    // UnsupportedEncodingException is the only exception caught here, and that
                    // path sends no message, so mHandler never hears about it.
                    String url = Httputil.baseurl + "/snail/v1/lullabyAd/get" + Httputil.getRequestParams(SnailApplication.getContext(), hashMap);
                    OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    // A one-second connect timeout makes an unreachable server fall quickly into
                    // onFailure, which posts REQUEST_ADVERT_FAILED.
                    client.setConnectTimeout(1000, TimeUnit.MILLISECONDS);
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            mHandler.sendEmptyMessage(REQUEST_ADVERT_FAILED);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // On a non-2xx status, the body is closed without being read, and the
                            // failure code is posted. A 2xx body is handed to parseBannerJson,
                            // which decides which result code to post.
                            if (response.isSuccessful()) {
                                String json = response.body().string();
                                Log.d("助眠BannerJson=" + json);
                                parseBannerJson(json);
                            } else {
                                response.body().close();
                                mHandler.sendEmptyMessage(REQUEST_ADVERT_FAILED);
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
     * Expects an object with "message" and, when the message is "OK", a result.entities array.
     * Each entity field is read with opt getters, so missing fields fall back to empty strings or
     * 0 instead of throwing.
     */
    private void parseBannerJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws when "message" is absent. That case lands in the JSONException
            // branch and posts REQUEST_ADVERT_FAILED.
            String message = jsonObject.getString("message");
            if ("OK".equals(message)) {
                // The old list is cleared only on an OK reply, right before it is refilled. An OK
                // reply with an empty array therefore results in an empty list, and mHandler then
                // hides the banner area.
                bannerList.clear();
                JSONObject result = jsonObject.getJSONObject("result");
                JSONArray jsonArray = result.getJSONArray("entities");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GoodHabitBannerBean bannerBean = new GoodHabitBannerBean();
                        JSONObject subJsonObject = jsonArray.getJSONObject(i);
                        bannerBean.unique = subJsonObject.optString("unique");
                        bannerBean.created = subJsonObject.optLong("created");
                        bannerBean.updated = subJsonObject.optLong("updated");
                        bannerBean.start = subJsonObject.optLong("start");
                        bannerBean.end = subJsonObject.optLong("end");
                        bannerBean.status = subJsonObject.optString("status");
                        bannerBean.imageUrl = subJsonObject.optString("image");
                        bannerBean.downLoadUrl = subJsonObject.optString("url");
                        bannerBean.isShare = subJsonObject.optString("isShare");
                        bannerBean.shareTitle = subJsonObject.optString("shareTitle");
                        bannerBean.shareContent = subJsonObject.optString("shareContent");
                        bannerBean.description = subJsonObject.optString("description");
                        bannerBean.event = subJsonObject.optString("event");
                        bannerBean.sequence = subJsonObject.optInt("sequence");
                        bannerBean.linkType = subJsonObject.optString("linkType");
                        bannerList.add(bannerBean);
                    }
                }
                // The success code is posted even when no entities were added. mHandler then
                // decides on visibility from the list size.
                mHandler.sendEmptyMessage(REQUEST_ADVERT_SUCCESS);
            } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                // A stale or rejected access key is refreshed, and then the whole request is
                // reissued from scratch. This repeats for as long as the server keeps returning
                // these messages.
                Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                getAdvertData();
            } else {
                // Any other message leaves bannerList unchanged. mHandler may then still show a
                // banner kept from an earlier OK reply.
                mHandler.sendEmptyMessage(REQUEST_ADVERT_FAILED);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(REQUEST_ADVERT_FAILED);
        }
    }

    /**
     * These withdrawal parameters are filled by getData and forwarded as extras to the withdrawal
     * screen. maxMoney holds whole currency units, with 300 used until an OK reply replaces it.
     */
    private String area = "";
    private String phonenumber = "";
    private int maxMoney = 300;

    /**
     * Posts the cached user id to the wallet status endpoint and copies the reply into the fields
     * above. It then posts GET_YU_E. This method is called from initDatas and again from its own
     * callback after a key refresh.
     */
    public void getData() {
        //获取钱的余额
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl + "/snail/v1/cp/wallet/status";
                String user = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                HashMap<String, Object> objectHashMap = new HashMap<>();
                objectHashMap.put("user", user);
                try {
                    // The form body is built from the user id by Httputil. If encoding fails, it
                    // is caught below, and no request is sent.
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), objectHashMap);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        // A network failure posts nothing, so the balance text keeps whatever it
                        // showed before.
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // Non-2xx replies are ignored without reading or closing the body.
                            // Replies whose message is neither OK nor an access-key error also
                            // fall through the switch and change nothing.
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String message = jsonObject.optString("message");
                                    switch (message) {
                                        case "OK":
                                            // optJSONObject returns null when "result" is missing.
                                            // The calls that follow on that object would then
                                            // throw a NullPointerException, not a JSONException.
                                            JSONObject jsonResult = jsonObject.optJSONObject("result");
                                            // The balance arrives as an integer count of
                                            // hundredths and is stored unscaled. mHandler divides
                                            // by 100 when it displays the value.
                                            yue = jsonResult.optLong("wallet");
                                            weixinName = jsonResult.optString("name");
                                            area = jsonResult.optString("countryCode");
                                            phonenumber = jsonResult.optString("phone");
                                            // Integer division drops any fraction. For example,
                                            // 30050 becomes 300, and a missing field gives 0
                                            // rather than the 300 default.
                                            maxMoney = jsonResult.optInt("maxMoney") / 100;
                                            mHandler.sendEmptyMessage(GET_YU_E);
                                            break;
                                        case "error-accesskey":
                                        case "expired-accesskey":
                                            // Same recovery as for the banner: a fresh key is
                                            // fetched first, and then getData starts a new thread
                                            // that repeats the request.
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            getData();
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
     * Created during field initialization on the main thread, so its no-arg constructor binds it
     * to the main looper. Every message posted from network threads is therefore handled where
     * views may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_YU_E:
                    // Float division followed by two-decimal formatting. For example, yue of 5
                    // shows "0.05", and 1234 shows "12.34".
                    float yuan = yue / 100;
                    DecimalFormat df = new DecimalFormat("#0.00");
                    mTv_how_money.setText(df.format(yuan));
                    break;
                // The impression is recorded only when a banner is actually shown. The first
                // entry's image is loaded with rounded corners, and the placeholder drawable is
                // used both while loading and on error.
                case REQUEST_ADVERT_SUCCESS:

                    if (bannerList.size() > 0) {
                        SensorsUtils.ADInfo(SnailApplication.getContext(), "BANNER", "BANNER_wallet", true, "null", false);
                        GoodHabitBannerBean goodHabitBannerBean = bannerList.get(0);
                        mRl_advert.setVisibility(View.VISIBLE);
                        Glide.with(SnailApplication.getContext()).load(goodHabitBannerBean.imageUrl)
                                .dontAnimate()
                                .transform(new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL))
                                .placeholder(R.drawable.wdqb_zwt_bg)
                                .error(R.drawable.wdqb_zwt_bg)
                                .into(mIv_2);
                    } else {
                        mRl_advert.setVisibility(View.GONE);
                    }
                    break;
                // A failed fetch still shows a banner if bannerList kept entries from an earlier
                // successful reply. The area is hidden only when the list is empty.
                case REQUEST_ADVERT_FAILED:
                    if (bannerList.size() > 0) {
                        GoodHabitBannerBean goodHabitBannerBean = bannerList.get(0);
                        mRl_advert.setVisibility(View.VISIBLE);
                        Glide.with(SnailApplication.getContext()).load(goodHabitBannerBean.imageUrl)
                                .transform(new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL))
                                .dontAnimate()
                                .placeholder(R.drawable.wdqb_zwt_bg)
                                .error(R.drawable.wdqb_zwt_bg)
                                .into(mIv_2);
                    } else {
                        mRl_advert.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.wallet_details:
                Intent mintent = new Intent(MyWalletNewActivity.this, WalletDetailsActivity.class);
                startActivity(mintent);
                break;
            case R.id.btn_tixian:
                // The displayed balance text, not the raw value, is passed on as "lingqian". For
                // example, "12.34" is sent once GET_YU_E has been handled. Before that, the text
                // is whatever the layout set.
                if (NetUtils.isNetworkConnected(MyWalletNewActivity.this)) {
                    Intent intent = new Intent(MyWalletNewActivity.this, LingqianTixianActivity.class);
                    intent.putExtra("lingqian", mTv_how_money.getText().toString());
                    intent.putExtra("weixinName", weixinName);
                    intent.putExtra("area", area);
                    intent.putExtra("phonenumber", phonenumber);
                    intent.putExtra("maxMoney", maxMoney);
                    // The request code 1991 must match the check in onActivityResult, or the
                    // success message is never shown.
                    startActivityForResult(intent, 1991);
                } else {
                    AlertDialog dialog = new AlertDialog(MyWalletNewActivity.this).builder();
                    dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
                    dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyWalletNewActivity.this.finish();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.tv_to_challenge:
                // The "MyWallet" extra is the same one the "cp" banner link sends, so both routes
                // open the main screen in the same state.
                Intent intent = new Intent(MyWalletNewActivity.this, MainActivity.class);
                intent.putExtra("MyWallet", "MyWallet");
                startActivity(intent);
                break;
            case R.id.iv_1:
                // This records the click, opens the membership challenge screen, and finishes this
                // screen, so Back does not return here.
                SensorsUtils.WalletVip(this);
                Intent testintent = new Intent(MyWalletNewActivity.this, SnailVipChallengeRunningActivity.class);
                startActivity(testintent);
                finish();
                break;
            case R.id.iv_2: //跳转到广告界面
                // Every banner tap while online logs a click event, even when bannerList is empty
                // and nothing opens. When offline, noNet explains why nothing happened.
                if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                    SensorsUtils.ADInfo(SnailApplication.getContext(), "BANNER", "BANNER_wallet", true, "CLICK", false);
                    try {
                        if (bannerList.size() > 0) {
                            GoodHabitBannerBean goodHabitBannerBean = bannerList.get(0);
                            String url = goodHabitBannerBean.downLoadUrl;
                            String linkType = goodHabitBannerBean.linkType;
                            // A missing or non-numeric isShare leaves it at 0 and the link
                            // still opens.
                            int isShare = 0;
                            try {
                                isShare = Integer.parseInt(goodHabitBannerBean.isShare);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            String description = goodHabitBannerBean.description;
                            String shareTatil = goodHabitBannerBean.shareTitle;
                            String shareContent = goodHabitBannerBean.shareContent;

                            // Routing is decided by the first banner's linkType, and url means
                            // different things in each branch. An unknown linkType does nothing. A
                            // null linkType would throw when switched on, and the
                            // NumberFormatException catch below does not cover that.
                            switch (linkType) {
                                case "music":
                                    // For "music", url holds a story's unique id, not a web
                                    // address. If no local row matches, the tap does nothing.
                                    ShuiQianStory mShuiQianStory = SleepDaoFactory.shuiQianStoryDao.queryBuilder().where(ShuiQianStoryDao.Properties.Unique.eq(url)).unique();
                                    if (mShuiQianStory != null) {
                                        Intent shuiqianIntent = new Intent(MyWalletNewActivity.this, AlbumListActivity.class);
                                        shuiqianIntent.putExtra("MusicType", 2);
                                        shuiqianIntent.putExtra("AlbumId", mShuiQianStory.getUnique());
                                        shuiqianIntent.putExtra("AUTOR", mShuiQianStory.getAuthor());
                                        String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
                                        // The title and description language follows the cached
                                        // LANGUAGE setting. en, ja and ko share the English
                                        // fields, zh_TW uses the traditional fields, and any other
                                        // value uses the default fields.
                                        switch (language) {
                                            case "en":
                                            case "ja":
                                            case "ko":
                                                shuiqianIntent.putExtra("tvTatilDescribe", mShuiQianStory.getNameEnglish());
                                                shuiqianIntent.putExtra("tv_describe", mShuiQianStory.getDescriptionEnglish());
                                                break;
                                            case "zh_TW":
                                                shuiqianIntent.putExtra("tvTatilDescribe", mShuiQianStory.getNameZHHant());
                                                shuiqianIntent.putExtra("tv_describe", mShuiQianStory.getDescriptionZHHant());
                                                break;
                                            case "zh":
                                            default:
                                                shuiqianIntent.putExtra("tvTatilDescribe", mShuiQianStory.getName());
                                                shuiqianIntent.putExtra("tv_describe", mShuiQianStory.getDescription());
                                                break;
                                        }

                                        startActivity(shuiqianIntent);
                                    }

                                    break;
                                case "inner":

                                    // For "inner", url is a fixed keyword naming an in-app screen.
                                    // A keyword not listed here opens nothing.
                                    switch (url) {
                                        case "OFFICIAL_U":
                                            Intent officialChallengeUIntent = new Intent(this, OfficialChallengeRunningNewActivity.class);
                                            officialChallengeUIntent.putExtra("subType", "U");
                                            startActivity(officialChallengeUIntent);
                                            break;
                                        case "OFFICIAL_D":
                                            Intent officialChallengeDIntent = new Intent(this, OfficialChallengeRunningNewActivity.class);
                                            officialChallengeDIntent.putExtra("subType", "D");
                                            startActivity(officialChallengeDIntent);
                                            break;
                                        case "CVIP":
                                            Intent snailvipChallengeIntent = new Intent(this, SnailVipChallengeRunningActivity.class);
                                            startActivity(snailvipChallengeIntent);
                                            break;
                                        case "CUSTOM":
                                            Intent customChallengeIntent = new Intent(this, CustomizedChallengeActivity.class);
                                            startActivity(customChallengeIntent);
                                            break;
                                        case "VIP":
                                            Intent toBeVIPIntent = new Intent(this, SpecialServiceActivity.class);
                                            startActivity(toBeVIPIntent);
                                            break;
                                        case "LULLABY_STORY":
                                            Intent lullabyStoryIntent = new Intent(this, MainActivity.class);
                                            lullabyStoryIntent.putExtra("lullaby", "lullaby");
                                            lullabyStoryIntent.putExtra("type", "Story");
                                            startActivity(lullabyStoryIntent);
                                            break;
                                        case "LULLABY_GOODNIGHT":
                                            Intent lullabyGoodNightIntent = new Intent(this, MainActivity.class);
                                            lullabyGoodNightIntent.putExtra("lullaby", "lullaby");
                                            lullabyGoodNightIntent.putExtra("type", "GoodNight");
                                            startActivity(lullabyGoodNightIntent);
                                            break;
                                    }

                                    break;
                                // The "normal", "needUser" and "good" branches each hand the same
                                // share extras to different web view screens. Only "needUser"
                                // changes the url.
                                case "normal":
                                    Intent normalIntent = new Intent(this, WebViewActivityForProtocol.class);
                                    normalIntent.putExtra("url", url);
                                    normalIntent.putExtra("isShare", isShare);
                                    normalIntent.putExtra("Discription", description);
                                    normalIntent.putExtra("shareTatil", shareTatil);
                                    normalIntent.putExtra("shareContent", shareContent);
                                    startActivity(normalIntent);
                                    break;
                                // A logged-in user's id is appended as a query parameter. For
                                // example, url "X" with user "u1" becomes "X?unique=u1". A user
                                // still at the "default" fallback gets the bare url.
                                case "needUser":
                                    String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                                    Intent sleepIntent = new Intent(this, WebViewActivity.class);
                                    if ("default".equals(userId)) {
                                        sleepIntent.putExtra("url", url);
                                    } else {
                                        sleepIntent.putExtra("url", url + "?unique=" + userId);
                                    }
                                    sleepIntent.putExtra("isShare", isShare);
                                    sleepIntent.putExtra("Discription", description);
                                    sleepIntent.putExtra("shareTatil", shareTatil);
                                    sleepIntent.putExtra("shareContent", shareContent);
                                    startActivity(sleepIntent);
                                    break;
                                case "good":
                                    Intent shoppingIntent = new Intent(this, ShoppingWebViewActivity.class);
                                    shoppingIntent.putExtra("url", url);
                                    shoppingIntent.putExtra("isShare", isShare);
                                    shoppingIntent.putExtra("shareTatil", shareTatil);
                                    shoppingIntent.putExtra("shareContent", shareContent);
                                    shoppingIntent.putExtra("Discription", description);
                                    startActivity(shoppingIntent);
                                    break;
                                case "cp":
                                    Intent cpintent = new Intent(this, MainActivity.class);
                                    cpintent.putExtra("MyWallet", "MyWallet");
                                    startActivity(cpintent);

                                    break;
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    noNet();
                }
                break;
        }
    }

    /**
     * Offline dialog used for banner taps. Its cancel listener is empty, so unlike the initDatas
     * dialog, choosing cancel does not close this screen.
     */
    private void noNet() {
        AlertDialog dialog2 = new AlertDialog(MyWalletNewActivity.this).builder();
        dialog2.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
        dialog2.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        dialog2.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog2.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the withdrawal screen started with request code 1991 shows the
        // success info message. Any other result is ignored.
        if (requestCode == 1991 && resultCode == Activity.RESULT_OK) {
            svProgressHUD.showInfoWithStatus("提现申请成功");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any messages already queued for mHandler when the screen is destroyed, so a
        // pending result does not reach views of a finished activity.
        mHandler.removeCallbacksAndMessages(null);
    }
}
