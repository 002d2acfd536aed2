/*
 * Runs the custom challenge hall. On start it requests the house list to fill the total person and
 * money counters, and the join button lets the user type a room number that is then looked up on
 * the server. Both requests send signed parameter maps through RetrofitUtil on an IO thread, are
 * observed on the main thread, and are tied to the DESTROY lifecycle event. Their callbacks only
 * set fields and post numbered messages to UiHandler. The handler reads those fields to update
 * text, open CustomHouseInfoActivity, or show dialogs and notices. Four tab pages are held in a
 * shared list that backs the pager adapter.
 */
package com.brararen.idream.ui.challenge.custom.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.challenge.BaseChallengePager;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.custom.pager.CustomGuzePager;
import com.brararen.idream.ui.challenge.custom.pager.DoingPager;
import com.brararen.idream.ui.challenge.custom.pager.MyJoinPager;
import com.brararen.idream.ui.challenge.custom.pager.WaitPager;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomizedChallengeActivity extends BaseChallengeFragmentActivity implements
    View.OnClickListener, BaseView {

  private ImageView backgroundImage, officialBack, shareButton;
  private SmartTabLayout tabLayout;
  private TextView periodsText, personCountText, moneyText;
  private Button joinButton, showFriendsButton;
  private RelativeLayout tabContainer;
  private ViewPager housePager;
  com.bigkoo.svprogresshud.SVProgressHUD progressHud;

  public final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

  /**
   * Handles the room lookup. Its request comes from createRoomQuery, which reads roomNumber, so
   * roomNumber must be set before it runs.
   */
  private BaseRequestObserver roomCallback;
  private BaseRequestObserver listCallback;
  private CustomHousePagerAdapter pagerAdapter;
  /**
   * The order here must match the titles added to FragmentPagerItems in initPagerAdapter, since
   * the tabs take their titles from that list but their fragments from this one.
   */
  public List<BaseChallengePager> pagers;
  public WaitPager waitPager;
  public DoingPager doingPager;
  public MyJoinPager myJoinPager;
  public CustomGuzePager rulesPager;
  /**
   * Filled by listCallback from the list response and shown by message 0.
   */
  private int totalPersons;
  private long totalMoney;
  private String roomNumber;
  /**
   * True when the lookup's challengeRecord is zero or more; passed on as IS_JOIN.
   */
  private boolean hasJoined;
  /**
   * Set from the list response. When true, the make-house button shows a notice instead of opening
   * CustomMakeHouseActivity, and the value is passed as IS_JOIN_OTHER.
   */
  private boolean hasChallenge = false;

  /**
   * Unique id of the room found by the last successful lookup, sent as CUSTOM_ID.
   */
  private String customId = "";

  /**
   * Created during construction on the main thread, so messages posted by the callbacks are
   * handled on the UI thread.
   */
  private Handler uiHandler = new UiHandler();
  /**
   * Kept in a field so that the delayed message 7 and a later showKickedDialog call can close it.
   */
  AlertDialog kickedDialog;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_customization_challenge);
    progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(this);
    // loadHouseList subscribes listCallback, so the callbacks must exist first. initPagerAdapter
    // needs housePager and tabLayout from findViews.
    initCallbacks();
    findViews();
    loadHouseList();
    initPagerAdapter();
    bindListeners();
  }

  private void initCallbacks() {
    roomCallback = new BaseRequestObserver(this) {
      @Override
      protected Observable createRequestObservable() {
        return createRoomQuery();
      }

      @Override
      protected void onSuccess(String data) throws Exception {
        LogUtils.debug("查找房间返回结果" + data);
        try {
          JSONObject jsonObject = new JSONObject(data);
          String message = jsonObject.optString("message");
          if ("OK".equals(message)) {
            JSONObject result = jsonObject.optJSONObject("result");
            // A KICKED room status posts message 6, the kicked dialog, instead of opening the
            // room.
            if (result.optString("status").equals("KICKED")) {
              uiHandler.sendEmptyMessage(6);
            } else {
              customId = result.optString("unique");
              int joinRecord = result.optInt("challengeRecord");
              // A negative challengeRecord means no record. For example, -1 gives hasJoined false
              // and 0 gives true.
              if (joinRecord < 0) {
                hasJoined = false;
              } else {
                hasJoined = true;
              }
              uiHandler.sendEmptyMessage(1);
            }
          } else if ("custom-has-started".equals(message)) {
            uiHandler.sendEmptyMessage(2);
          } else if ("record-has-failed".equals(message)) {
            uiHandler.sendEmptyMessage(3);
          } else if ("challengecustom-not-exists".equals(message)) {
            uiHandler.sendEmptyMessage(5);
          } else {
            uiHandler.sendEmptyMessage(4);
          }
        } catch (JSONException e) {
          // A body that is not JSON is reported the same way as any other failed lookup.
          e.printStackTrace();
          uiHandler.sendEmptyMessage(4);
        }
      }

      @Override
      protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
        uiHandler.sendEmptyMessage(4);
      }

      @Override
      protected void onRequestFinished() {

      }
    };
    listCallback = new BaseRequestObserver(this) {
      @Override
      protected void onSuccess(String data) throws Exception {
        LogUtils.debug("获取定制房间所有列表返回:" + data);
        try {
          JSONObject jsonObject = new JSONObject(data);
          int status = jsonObject.optInt("status");
          String message = jsonObject.optString("message");
          // Both the numeric status 200 and the message OK are required. Otherwise no message is
          // posted and the counters keep their old text.
          if (status == 200 && "OK".equals(message)) {
            JSONObject result = jsonObject.optJSONObject("result");
            JSONArray entities = result.optJSONArray("entities");
            // A non-empty entities array posts message 6, which shows the kicked dialog. An empty
            // one posts 7, which only closes that dialog if one exists.
            if (entities.length() > 0) {
              uiHandler.sendEmptyMessage(6);
            } else {
              uiHandler.sendEmptyMessage(7);
            }
            // Keys are read with the spelling the response uses; a missing key gives 0 or false.
            totalPersons = result.optInt("toatlPersons");
            totalMoney = result.optLong("totalMoeny");
            hasChallenge = result.optBoolean("hasChallenge");
            // Posted last, so message 0 reads the fields already set above.
            uiHandler.sendEmptyMessage(0);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          uiHandler.sendEmptyMessage(7);
        }
      }

      @Override
      protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
        uiHandler.sendEmptyMessage(7);
      }

      @Override
      protected Observable createRequestObservable() {
        return createHouseListQuery();
      }

      @Override
      protected void onRequestFinished() {

      }
    };

  }

  private void initPagerAdapter() {
    waitPager = new WaitPager();
    doingPager = new DoingPager();
    myJoinPager = new MyJoinPager();
    rulesPager = new CustomGuzePager();
    pagers = new ArrayList<>();
    pagers.add(waitPager);
    pagers.add(doingPager);
    pagers.add(myJoinPager);
    pagers.add(rulesPager);
    pagerAdapter = new CustomHousePagerAdapter(getSupportFragmentManager(),
        FragmentPagerItems.with(this)
            .add("报名中", WaitPager.class)
            .add("已开始", DoingPager.class)
            .add("我的房间", MyJoinPager.class)
            .add("挑战规则", CustomGuzePager.class)
            .create());
    housePager.setAdapter(pagerAdapter);
    housePager.setCurrentItem(0);
    tabLayout.setViewPager(housePager);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  private void loadHouseList() {
    Observable<String> observable = createHouseListQuery();
    // A null query means signing failed. Message 7 is posted and no request is made.
    if (observable != null) {
      observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
          .subscribe(listCallback);
    } else {
      uiHandler.sendEmptyMessage(7);
    }
  }

  private Observable<String> createHouseListQuery() {
    Observable<String> observable = null;
    try {
      // The stored login token is sent as the user field, or an empty string if none is saved.
      String token = PrefsUtils.getString(appContext, "LOGIN_USER", "");
      HashMap<String, Object> params = new HashMap<>();
      // Asks for status A houses ordered by CREATED, newest first, with page given as the string
      // "20".
      params.put("status", "A");
      params.put("user", token);
      params.put("page", "20");
      params.put("order", "CREATED");
      params.put("asc", false);
      // An UnsupportedEncodingException from signing is what leaves the observable null.
      HashMap<String, String> sign =
          HttpRequestParamsSign.getRequestParamsSign(params);
      observable =
          RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(),
              StringConverterFactory.create())
              .customChallengeHouseListV2(sign);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return observable;
  }

  private void findViews() {
    backgroundImage = (ImageView) findViewById(R.id.iv_item_bg);
    officialBack = (ImageView) findViewById(R.id.offical_back);
    periodsText = (TextView) findViewById(R.id.periods);
    shareButton = (ImageView) findViewById(R.id.share);
    personCountText = (TextView) findViewById(R.id.hxg_tv2);
    moneyText = (TextView) findViewById(R.id.offical_tv2);
    joinButton = (Button) findViewById(R.id.join_now);
    showFriendsButton = (Button) findViewById(R.id.show_friends);
    tabContainer = (RelativeLayout) findViewById(R.id.rl_house_tab);
    tabLayout = (SmartTabLayout) findViewById(R.id.my_house_tab);
    housePager = (ViewPager) findViewById(R.id.vp_myhouse);
  }

  private void bindListeners() {
    joinButton.setOnClickListener(this);
    showFriendsButton.setOnClickListener(this);
    backgroundImage.setOnClickListener(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_item_bg:
        finish();
        break;
      case R.id.join_now:
        showRoomInputDialog();
        break;
      case R.id.show_friends:
        // hasChallenge stays false until the list response sets it.
        if (!hasChallenge) {
          startActivity(new Intent(this, CustomMakeHouseActivity.class));
        } else {
          progressHud.showInfoWithStatus("你有挑战\n正在进行中");
        }
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private void showRoomInputDialog() {
    // Built fresh on each tap. It is shown before its window is changed, and setContentView
    // afterwards replaces the alert content with the inflated layout.
    Dialog alertDialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
    View dialogView =
        LayoutInflater.from(this).inflate(R.layout.dialog_custom_challenge_input_houseno, null);

    alertDialog.show();
    // allow the dialog's EditText to take focus and show the keyboard
    alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    // Keeps the keyboard hidden until the field is tapped, and resizes the window when the
    // keyboard appears.
    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    alertDialog.getWindow().setContentView(dialogView);
    RelativeLayout bt_cancel = (RelativeLayout) dialogView.findViewById(R.id.point);
    final EditText roomInput = (EditText) dialogView.findViewById(R.id.et_house_room);
    TextView bt_true = (TextView) dialogView.findViewById(R.id.bt_true);
    bt_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        alertDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    bt_true.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // Blank input keeps the dialog open and shows a toast. Otherwise the text is stored in
        // roomNumber before queryRoom runs, because createRoomQuery reads the field, not the
        // argument.
        if (!StringUtils2.isBlankText(roomInput.getText().toString())) {
          roomNumber = roomInput.getText().toString();
          CustomizedChallengeActivity.this.queryRoom(roomNumber);
          alertDialog.dismiss();
        } else {
          Toast.makeText(CustomizedChallengeActivity.this, "请输入房间号", Toast.LENGTH_SHORT).show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  /**
   * Returns null when signing fails; queryRoom then posts message 4.
   */
  public Observable createRoomQuery() {
    Observable<String> observable = null;
    try {
      String token = PrefsUtils.getString(appContext, "LOGIN_USER", "");
      HashMap<String, Object> params = new HashMap<>();
      params.put("user", token);
      params.put("room", roomNumber);
      HashMap<String, String> sign =
          HttpRequestParamsSign.getRequestParamsSign(params);
      observable =
          RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(),
              StringConverterFactory.create())
              .queryCustomChallengeHouse(sign);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return observable;
  }


  private void queryRoom(String roomNumber) {
    Observable observable = createRoomQuery();
    if (observable != null) {
      observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
          .subscribe(roomCallback);
    } else {
      uiHandler.sendEmptyMessage(4);
    }
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Disposes both requests and drops queued or delayed messages, such as a pending 7, so that
    // nothing touches the destroyed views.
    cancelRequest(roomCallback);
    cancelRequest(listCallback);
    uiHandler.removeCallbacksAndMessages(null);
  }

  public void cancelRequest(BaseRequestObserver baseRequestObserver) {
    if (baseRequestObserver != null) {
      baseRequestObserver.disposeRequest();
    }
  }

  class CustomHousePagerAdapter extends FragmentPagerItemAdapter {

    public CustomHousePagerAdapter(FragmentManager fm, FragmentPagerItems pages) {
      super(fm, pages);
    }

    @Override
    public Fragment getItem(int position) {
      // Returns the instances made in initPagerAdapter instead of the classes listed in
      // FragmentPagerItems.
      return pagers.get(position);
    }

    @Override
    public int getCount() {
      return pagers.size();
    }
  }

  @Override
  public Activity getActivityContext() {
    return this;
  }

  /**
   * Handles UI updates posted by the request callbacks, keyed by message code.
   */
  class UiHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Codes 0 to 7 are posted only by the callbacks, loadHouseList, queryRoom and
      // showKickedDialog in this class.
      switch (msg.what) {
        case 0:
          personCountText.setText("" + totalPersons);
          // Integer division drops the remainder, so a totalMoney of 12345 shows as 123.
          int co = (int) (totalMoney / 100);
          moneyText.setText("" + co);
          break;
        case 1:
          // Passes the fields set by roomCallback just before it posted this message, plus
          // hasChallenge from the list response.
          Intent intent = new Intent(CustomizedChallengeActivity.this, CustomHouseInfoActivity.class);
          intent.putExtra("CUSTOM_ID", customId);
          intent.putExtra("IS_JOIN", hasJoined);
          intent.putExtra("IS_JOIN_OTHER", hasChallenge);
          startActivity(intent);
          break;
        case 2:
          final CustomAlertDialog dialog = new CustomAlertDialog(CustomizedChallengeActivity.this).build();
          // Not cancelable, so only the confirm button closes it.
          dialog.setCancelable(false);
          dialog.setMessage("活动已开始，您无法查看");
          dialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
              dialog.dismiss();
              SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
          });
          dialog.show();
          break;
        case 3:
          final CustomAlertDialog dialog1 = new CustomAlertDialog(CustomizedChallengeActivity.this).build();
          dialog1.setCancelable(false);
          dialog1.setMessage("您已经失败了，请到我的记录查看");
          dialog1.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
              dialog1.dismiss();
              SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
          });
          dialog1.show();
          break;
        case 4:
          progressHud.showInfoWithStatus("查询失败");
          break;
        case 5:
          progressHud.showInfoWithStatus("暂无该房间");
          break;
        case 6:
          showKickedDialog();
          break;
        case 7:
          // Message 7 can arrive when no dialog was ever shown, so the null check is needed.
          if (kickedDialog != null) {
            kickedDialog.dismiss();
          }
          break;
      }
    }
  }

  private void showKickedDialog() {
    // Closes a dialog still on screen so that only one is shown at a time.
    if (kickedDialog != null && kickedDialog.isShowing()) {
      kickedDialog.dismiss();
    }
    kickedDialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
    final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_tichu_dialog, null);
    kickedDialog.show();
    kickedDialog.setCancelable(false);
    // Clears the flag that would keep the keyboard from interacting with the dialog window.
    kickedDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    kickedDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    kickedDialog.setContentView(dialogView);
    // The dialog closes itself 2000 ms later through message 7.
    uiHandler.sendEmptyMessageDelayed(7, 2000);
  }
}
