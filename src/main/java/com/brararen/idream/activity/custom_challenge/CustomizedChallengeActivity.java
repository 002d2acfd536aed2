/*
 * Hosts the custom-challenge screen: a four-tab pager of fragments, two summary totals, a
 * room-number lookup and a button to create a room. On creation it requests the room list through
 * GetCustomList with huoselistcallback, and a room lookup calls the query endpoint from a
 * background thread. Both network callbacks run off the main thread, store their results in fields
 * (totals, hasChallenge, roomUnique, isJoin) and then post an integer code to mHandler, which
 * makes every UI change on the main thread. Codes 0 to 7 are shared by both callbacks, so a new
 * outcome needs its own code and a matching case in CustomizedHandler.
 */
package com.brararen.idream.activity.custom_challenge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.custom_challenge.custompager.CustomGuzePager;
import com.brararen.idream.activity.custom_challenge.custompager.DoingPager;
import com.brararen.idream.activity.custom_challenge.custompager.GetCustomList;
import com.brararen.idream.activity.custom_challenge.custompager.MyJoinPager;
import com.brararen.idream.activity.custom_challenge.custompager.WaitPager;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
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

public class CustomizedChallengeActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView mIv_item_bg;
    private ImageView mOffical_back;
    private TextView mPeriods;
    private ImageView mShare;
    private TextView mHxg_tv2;
    private TextView mOffical_tv2;
    private Button mJoin_now;
    private Button mShow_friends;
    private RelativeLayout rl_house_tab;
    private SmartTabLayout my_house_tab;
    private ViewPager vp_myhouse;
    private CustomHousePagerAdapter adapter;
    /**
     * Created during construction on the main thread, so it binds to the main looper; every
     * network callback posts here instead of touching views directly.
     */
    private Handler mHandler = new CustomizedHandler();
    private int toatlPersons;
    /**
     * Raw total from the list response; code 0 shows it divided by 100.
     */
    private long totalMoeny;
    /**
     * Set by the lookup callback before it posts code 1: false when challengeRecord is negative,
     * true otherwise.
     */
    private boolean isJoin;
    /**
     * Set from the list response and false until it arrives, so before then the create button
     * always opens CustomMakeHouseActivity. Also sent to the room info screen as IS_JOIN_OTHER.
     */
    private boolean hasChallenge = false;

    /**
     * Set in onDestroy; the handler checks it so a callback that posts after destruction shows no
     * dialog on a finished activity.
     */
    private boolean mDestroyed = false;

    /**
     * Unique id of the last room found by a lookup; code 1 passes it on as CUSTOM_ID.
     */
    private String roomUnique = "";
    /**
     * These fragment fields are kept because the pager adapter serves these exact instances
     * instead of letting the tab library build them.
     */
    public WaitPager waitPager;
    public DoingPager doingPager;
    public MyJoinPager myJoinPager;
    public CustomGuzePager customGuzePager;
    /**
     * Order must match the tab titles in setViewPager, because the adapter returns entries by
     * position.
     */
    public List<Fragment> fragmentList;
    SVProgressHUD svProgressHUD;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customization_challenge);
        svProgressHUD = new SVProgressHUD(this);
        // initViews must run first, since setViewPager and setlistener use the views it finds.
        // initDatas only starts an asynchronous request, so its results reach the views through
        // mHandler after the pager exists.
        initViews();
        initDatas();
        setViewPager();
        setlistener();
    }

    private void setViewPager() {
        waitPager = new WaitPager();
        doingPager = new DoingPager();
        myJoinPager = new MyJoinPager();
        customGuzePager = new CustomGuzePager();
        fragmentList = new ArrayList<>();
        fragmentList.add(waitPager);
        fragmentList.add(doingPager);
        fragmentList.add(myJoinPager);
        fragmentList.add(customGuzePager);
        // The FragmentPagerItems supply only the tab titles to SmartTabLayout;
        // CustomHousePagerAdapter overrides getItem and getCount to use fragmentList, so the four
        // titles pair with the four fragments by position.
        adapter = new CustomHousePagerAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("报名中", WaitPager.class)
                .add("已开始", DoingPager.class)
                .add("我的房间", MyJoinPager.class)
                .add("挑战规则", CustomGuzePager.class)
                .create());
        vp_myhouse.setAdapter(adapter);
        vp_myhouse.setCurrentItem(0);
        // Must follow setAdapter so the tab strip can read the adapter's titles.
        my_house_tab.setViewPager(vp_myhouse);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initDatas() {
        // Fetches the list for status CREATED; the response goes to huoselistcallback, which fills
        // the totals and hasChallenge.
        GetCustomList.getCustomList("CREATED", "A", "20", false, huoselistcallback);
    }

    private void initViews() {
        mIv_item_bg = (ImageView) findViewById(R.id.iv_item_bg);
        mOffical_back = (ImageView) findViewById(R.id.offical_back);
        mPeriods = (TextView) findViewById(R.id.periods);
        mShare = (ImageView) findViewById(R.id.share);
        mHxg_tv2 = (TextView) findViewById(R.id.hxg_tv2);
        mOffical_tv2 = (TextView) findViewById(R.id.offical_tv2);
        mJoin_now = (Button) findViewById(R.id.join_now);
        mShow_friends = (Button) findViewById(R.id.show_friends);
        rl_house_tab = (RelativeLayout) findViewById(R.id.rl_house_tab);
        my_house_tab = (SmartTabLayout) findViewById(R.id.my_house_tab);
        vp_myhouse = (ViewPager) findViewById(R.id.vp_myhouse);
    }

    private void setlistener() {
        mJoin_now.setOnClickListener(this);
        mShow_friends.setOnClickListener(this);
        mIv_item_bg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_item_bg:
                // The background image acts as the back control.
                finish();
                break;
            case R.id.join_now:
                showQueryDailog();
                break;
            case R.id.show_friends:
                // While hasChallenge is true the user is told a challenge is in progress instead
                // of opening room creation.
                if (!hasChallenge) {
                    Intent intent = new Intent(this, CustomMakeHouseActivity.class);
                    startActivity(intent);
                } else {
                    svProgressHUD.showInfoWithStatus("你有挑战正在进行中");
                }
                break;
            default:
                break;
        }
    }

    private void showQueryDailog() {

        final Dialog dialog = new AlertDialog.Builder(CustomizedChallengeActivity.this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(CustomizedChallengeActivity.this).inflate(R.layout.dialog_custom_challenge_input_houseno, null);
        dialog.show();
        // AlertDialog sets these flags when its own layout has no text field; clearing them lets
        // the EditText in the custom view take focus and show the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Content is set after show() because AlertDialog installs its own layout when first
        // shown.
        dialog.getWindow().setContentView(view);
        // Tapping the point area closes the dialog without a lookup.
        RelativeLayout mPoint = (RelativeLayout) view.findViewById(R.id.point);
        EditText et_house_room = (EditText) view.findViewById(R.id.et_house_room);
        TextView bt_true = (TextView) view.findViewById(R.id.bt_true);
        mPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bt_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the dialog open with a toast; otherwise the lookup starts and
                // the dialog closes at once, with the outcome arriving later through mHandler.
                if (!StringUtils.isEmpty(et_house_room.getText().toString())){
                    getSeachHouse(et_house_room.getText().toString());
                    dialog.dismiss();
                }else{
                    Toast.makeText(CustomizedChallengeActivity.this, "请输入房间号",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Looks up a room by number. The request is enqueued, so its response runs on an OkHttp
     * thread; that callback writes roomUnique and isJoin before posting code 1, or posts 2 to 6
     * for the other outcomes.
     */
    private void getSeachHouse(final String roomId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<String, Object>();
                // With no cached login the marker value comes back, and the request is then sent
                // with an empty user.
                if ("default".equals(userId)) {
                    userId = "";
                }
                map.put("user", userId);
                map.put("room", roomId);
                try {
                    String url = Httputil.tempBaseurl + "/snail-challenge/custom/query"
                            + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                    // Each timeout is 2 seconds, so a slow server soon ends in onFailure and code
                    // 4.
                    httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                    httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                    httpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            mHandler.sendEmptyMessage(4);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                Log.e("查找房间返回结果" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String message = jsonObject.optString("message");
                                    if ("OK".equals(message)) {
                                        JSONObject jsonresult = jsonObject.optJSONObject("result");
                                        // A KICKED status shows the removal dialog (code 6) and
                                        // does not open the room.
                                        if (jsonresult.optString("status").equals("KICKED")) {
                                            mHandler.sendEmptyMessage(6);
                                        } else {
                                            roomUnique = jsonresult.optString("unique");
                                            // Example: challengeRecord -1 gives isJoin false; 0,
                                            // or a missing key (optInt returns 0), gives true.
                                            if (jsonresult.optInt("challengeRecord") < 0) {
                                                isJoin = false;
                                            } else {
                                                isJoin = true;
                                            }
                                            mHandler.sendEmptyMessage(1);
                                        }
                                    } else if ("custom-has-started".equals(message)) {
                                        mHandler.sendEmptyMessage(2);

                                    } else if ("record-has-failed".equals(message)) {
                                        mHandler.sendEmptyMessage(3);
                                    } else if ("challengecustom-not-exists".equals(message)) {
                                        mHandler.sendEmptyMessage(5);
                                    } else {
                                        // Any other server message falls back to the generic
                                        // "query failed" code 4, as does unparsable JSON. A
                                        // non-2xx response posts nothing.
                                        mHandler.sendEmptyMessage(4);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    mHandler.sendEmptyMessage(4);
                                }
                            } else {
                                // The body is closed here because it is not read, which releases
                                // the connection.
                                response.body().close();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    // Raised before the request is enqueued; then no code is posted and the screen
                    // does not change.
                    e.printStackTrace();
                }

            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        // Also drops the pending delayed code 7 from ShowTichuDailog.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the main thread and turns each posted code into a UI action: 0 shows the totals, 1
     * opens room info, 2 and 3 show notice dialogs, 4 and 5 show HUD messages, 6 shows the removal
     * dialog and 7 dismisses it.
     */
    class CustomizedHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mDestroyed) {
                return;
            }
            switch (msg.what) {
                case 0:
                    mHxg_tv2.setText(toatlPersons + "");
                    // Integer division drops the remainder: 12345 becomes 123.
                    int totalMoeny1 = (int) (totalMoeny / 100);
                    mOffical_tv2.setText(totalMoeny1 + "");
                    break;
                case 1:
                    // Reads roomUnique and isJoin, which the lookup callback stored before posting
                    // this code.
                    Intent intent = new Intent(CustomizedChallengeActivity.this, CustomHouseInfoActivity.class);
                    intent.putExtra("CUSTOM_ID", roomUnique);
                    intent.putExtra("IS_JOIN", isJoin);
                    intent.putExtra("IS_JOIN_OTHER", hasChallenge);
                    startActivity(intent);
                    break;
                case 2:
                    final com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(CustomizedChallengeActivity.this).builder();
                    dialog.setCancelable(false);
                    dialog.setMsg("活动已开始，您无法查看");
                    dialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
                case 3:
                    final com.brararen.idream.view.dialog.AlertDialog dialog1 = new com.brararen.idream.view.dialog.AlertDialog(CustomizedChallengeActivity.this).builder();
                    dialog1.setCancelable(false);
                    dialog1.setMsg("您已经失败了，请到我的记录查看");
                    dialog1.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog1.dismiss();
                        }
                    });
                    dialog1.show();
                    break;
                case 4:
                    svProgressHUD.showInfoWithStatus("查询失败");
                    break;
                case 5:
                    svProgressHUD.showInfoWithStatus("暂无该房间");
                    break;
                case 6:
                    ShowTichuDailog();
                    break;
                case 7:
                    // Null when code 7 arrives before any removal dialog was shown, for example
                    // after an empty list or a failed list request.
                    if (tichudialog != null) {
                        tichudialog.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * Handles the list response from initDatas. Failure or a non-2xx status posts 7, and a JSON
     * error posts nothing. On status 200 with message OK it posts 6 when entities is non-empty and
     * 7 when it is empty, then stores the totals and hasChallenge and posts 0.
     */
    com.squareup.okhttp.Callback huoselistcallback = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            mHandler.sendEmptyMessage(7);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            if (response.isSuccessful()) {
                String result = response.body().string();
                Log.e("获取定制房间所有列表返回:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    // Both must match; any other status or message leaves the totals and
                    // hasChallenge unchanged and posts nothing.
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject jsonObjectresult = jsonObject.optJSONObject("result");
                        JSONArray jsonArray = jsonObjectresult.optJSONArray("entities");
                        if (jsonArray.length() > 0) {
                            mHandler.sendEmptyMessage(6);
                        } else {
                            mHandler.sendEmptyMessage(7);
                        }

                        // The fields are written before code 0 is posted, so the handler reads the
                        // new values.
                        toatlPersons = jsonObjectresult.optInt("toatlPersons");
                        totalMoeny = jsonObjectresult.optLong("totalMoeny");
                        hasChallenge = jsonObjectresult.optBoolean("hasChallenge");
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                mHandler.sendEmptyMessage(7);
            }
        }
    };

    /**
     * One instance at a time: ShowTichuDailog replaces it and code 7 dismisses it.
     */
    AlertDialog tichudialog;

    private void ShowTichuDailog() {
        // Closes any visible earlier dialog so repeated code 6 messages do not stack dialogs.
        if (tichudialog != null && tichudialog.isShowing()) {
            tichudialog.dismiss();
        }
        tichudialog = new AlertDialog.Builder(CustomizedChallengeActivity.this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(CustomizedChallengeActivity.this).inflate(R.layout.dialog_custom_tichu_dialog, null);
        tichudialog.show();
        // Not cancelable, so the back key cannot close it; only code 7 does.
        tichudialog.setCancelable(false);
        tichudialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tichudialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        tichudialog.setContentView(view);
        // Dismisses itself after 2000 ms unless onDestroy removes the message first.
        mHandler.sendEmptyMessageDelayed(7, 2000);
    }

    /**
     * Keeps the tab library's title handling but serves the prebuilt fragments in fragmentList.
     */
    class CustomHousePagerAdapter extends FragmentPagerItemAdapter {

        public CustomHousePagerAdapter(FragmentManager fm, FragmentPagerItems pages) {
            super(fm, pages);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
