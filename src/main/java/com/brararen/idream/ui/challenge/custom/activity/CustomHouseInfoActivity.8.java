package com.brararen.idream.ui.challenge.custom.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.HouseInfoBen;
import com.brararen.idream.data.network.model.challenge.JoinPeopleBean;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.widget.animation.PulseAnimation;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.xscrollview.XScrollView;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.ChallengeRecordUtils;
import com.brararen.idream.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.f_2;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Screen for one custom challenge house. It covers the owner details, the paged list of joined
 * people, the kick flow, the sign prompt, and sharing after request 1992 returns OK. Network calls
 * are signed and bound to the DESTROY lifecycle event.
 */
public class CustomHouseInfoActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, BaseView {


    com.bigkoo.svprogresshud.a_2 progressHud;
    /**
     * Application context, which outlives this activity. The sign prompt's analytics call uses it.
     */
    public final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    private HouseInfoBen houseInfo;
    InputMethodManager inputMethodManager;
    /**
     * Day status fields. When signing, the first of them equal to 1 picks which view pulses.
     */
    int day1SleepStatus = 0;
    int day2SleepStatus = 0;
    int day3SleepStatus = 0;
    int day1UpStatus = 0;
    int day2UpStatus = 0;
    int day3UpStatus = 0;
    boolean flagK = false;
    /**
     * Page number for the joined-people list; a fresh load always starts at 1.
     */
    int pageIndex = 1;
    private int challengeId;
    private BaseRequestObserver disposableA;
    private BaseRequestObserver disposableE;

    private BaseRequestObserver joinPeopleRequest;

    private boolean failed;
    private boolean animating = false;
    private boolean isSharing;
    private String personUser;
    private BaseRequestObserver loadMorePeopleRequest;
    private BaseRequestObserver kickObserver;
    private BaseRequestObserver checkPasswordObserver;
    private BaseRequestObserver disposableD;
    private BaseRequestObserver changePasswordRequest;
    private BaseRequestObserver memberStatusNine;

    private String customId, currentUserId;

    public void loadOwnerInfo() {
        new Thread() {
            @Override
            public void run() {

                // Runs off the main thread, so the result goes back through message 23 instead of
                // touching views here. If no user row matches currentUserId, houseInfo is left
                // unchanged and no message is sent.
                if (SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.a(CustomHouseInfoActivity.this.currentUserId), new WhereCondition[0]).d().size() > 0) {
                    IDreamUser user = (IDreamUser) SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.a(CustomHouseInfoActivity.this.currentUserId), new WhereCondition[0]).d().get(0);
                    CustomHouseInfoActivity.this.houseInfo.setOwnerHead(user.getUserHeadImageUrl());
                    CustomHouseInfoActivity.this.houseInfo.setOwnerName(user.getUserName());
                    CustomHouseInfoActivity.this.houseInfo.setOwnerUid(user.getUId());
                    List userMemers = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.a(CustomHouseInfoActivity.this.currentUserId), new WhereCondition[0]).d();
                    // The owner counts as VIP (1) only when a member row exists and is not
                    // expired. No row and an expired row both give 0.
                    if (userMemers.size() > 0) {
                        if (((UserMemer) userMemers.get(0)).getExpired()) {
                            CustomHouseInfoActivity.this.houseInfo.setOwnervip(0);
                        } else {
                            CustomHouseInfoActivity.this.houseInfo.setOwnervip(1);
                        }
                    } else {
                        CustomHouseInfoActivity.this.houseInfo.setOwnervip(0);
                    }

                    CustomHouseInfoActivity.this.messageHandler.sendEmptyMessage(23);
                }

            }
        }.start();
    }

    private Button actionButton;
    private RelativeLayout joinedLayout;
    private TextView subtitleView;
    private TextView joinedBadge;
    private CountdownView countdownView;
    private ImageView ivSettling;

    public f_2 buildPeopleListObservable() {
        f_2 observable = null;

        // Signing can throw UnsupportedEncodingException. It is only printed and null is returned,
        // so callers must check for null.
        try {
            HashMap params = new HashMap();
            params.put("custom", this.customId);
            params.put("page", this.pageIndex + "");
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).customChallengeHousePeopleList(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }

        return observable;
    }

    private void loadPeopleList() {
        // Resetting first means a reload never continues from a later page.
        this.pageIndex = 1;
        f_2 observable = this.buildPeopleListObservable();
        // With no observable the list is simply not loaded, and no message is sent.
        if (observable != null) {
            // Results arrive on the main thread, and the subscription goes through the shared
            // DESTROY-event transformer.
            observable.b(Schedulers.b()).a(AndroidSchedulers.mainThread())
                    .a(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, this.getLifeSubject()))
                    .subscribe(this.joinPeopleRequest);
        }

    }

    /**
     * Builds the same request as buildPeopleListObservable. Only pageIndex handling differs
     * between the two callers.
     */
    public f_2 buildMorePeopleObservable() {
        f_2 observable = null;

        try {
            HashMap params = new HashMap();
            params.put("custom", this.customId);
            params.put("page", this.pageIndex + "");
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).customChallengeHousePeopleList(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }

        return observable;
    }

    /**
     * Sends whatever pageIndex holds now; it is not changed here.
     */
    private void loadMorePeople() {
        f_2 observable = this.buildMorePeopleObservable();
        if (observable != null) {
            observable.b(Schedulers.b()).a(AndroidSchedulers.mainThread()).a(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, this.getLifeSubject())).subscribe(this.loadMorePeopleRequest);
        }

    }

    boolean agreedProtocol;

    private void showKickedDialog(final JoinPeopleBean bean) {
        final AlertDialog dialog = (new AlertDialog.Builder(this, R.style.challenge_dialog)).create();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_challenge_kicked1, null);
        // show() comes before setContentView because AlertDialog builds its own layout when first
        // shown, which would replace content set earlier. The content is then sized to the full
        // display.
        dialog.show();
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(width, height));
        RelativeLayout pointLayout = (RelativeLayout) contentView.findViewById(R.id.point);
        HeadImage headImage = (HeadImage) contentView.findViewById(R.id.header);
        TextView userNameView = (TextView) contentView.findViewById(R.id.userName);
        Button kickButton = (Button) contentView.findViewById(R.id.kicked);
        userNameView.setText(bean.getName());
        RequestOptions options = new RequestOptions()
                .b(R.drawable.head);

        Glide.with(this)
                .load(bean.getAvatar())
                .apply(options)
                .into(headImage);
        pointLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        kickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Kicking always goes through the confirmation dialog; this one closes either way.
                CustomHouseInfoActivity.this.showKickConfirmDialog(bean);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void showKickConfirmDialog(final JoinPeopleBean bean) {
        final AlertDialog dialog = (new AlertDialog.Builder(this, R.style.challenge_dialog)).create();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_challenge_kicked, null);
        dialog.show();
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(width, height));
        String name = bean.getName();
        String message = "是否确认将用户" + name + "从房间踢出?";
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        ForegroundColorSpan span = new ForegroundColorSpan(this.getColorCompat(R.color.custom_challenge_text_blue_color));
        int start = message.indexOf(name);
        // Colours the first occurrence of name. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so
        // text inserted at either edge is not coloured. Example: name "Tom" in "是否确认将用户Tom从房间踢出?"
        // gives start 7 and end 10.
        builder.setSpan(span, start, start + name.length(), 33);
        RelativeLayout pointLayout = (RelativeLayout) contentView.findViewById(R.id.point);
        TextView messageView = (TextView) contentView.findViewById(R.id.tv);
        Button kickButton = (Button) contentView.findViewById(R.id.kicked);
        Button cancelButton = (Button) contentView.findViewById(R.id.cancel);
        messageView.setText(builder);
        final ImageView protocolIcon = (ImageView) contentView.findViewById(R.id.iv_tiaozhan_protocol);
        protocolIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // agreedProtocol lives on the activity, so the choice carries over when the dialog
                // opens again. Each tap flips it and swaps the icon.
                if (agreedProtocol) {
                    agreedProtocol = false;
                    protocolIcon.setImageResource(R.drawable.lqtx_xy_icon);
                } else {
                    agreedProtocol = true;
                    protocolIcon.setImageResource(R.drawable.lqtx_n_xy_icon);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        pointLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        kickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // buildKickObservable reads personUser and isSharing from the fields, not from
                // kickPeople's arguments, so both must be set before the call. isSharing false is
                // sent as permit "false".
                CustomHouseInfoActivity.this.isSharing = false;
                CustomHouseInfoActivity.this.personUser = bean.getUser();
                CustomHouseInfoActivity.this.kickPeople(CustomHouseInfoActivity.this.personUser, CustomHouseInfoActivity.this.isSharing);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public f_2 buildKickObservable() {
        f_2 observable = null;

        try {
            HashMap params = new HashMap();
            // The user id "default" is sent as an empty user value.
            params.put("user", "default".equals(this.currentUserId) ? "" : this.currentUserId);
            params.put("custom", this.customId);
            params.put("person", this.personUser);
            params.put("permit", String.valueOf(this.isSharing));
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).customChallengeKickoPeople(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }

        return observable;
    }

    private void kickPeople(String person, boolean permit) {
        f_2 observable = this.buildKickObservable();
        if (observable != null) {
            observable.b(Schedulers.b()).a(AndroidSchedulers.mainThread()).a(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, this.getLifeSubject())).subscribe(this.kickObserver);
        } else {
            // Message 13 tells the handler the kick request could not be built.
            this.messageHandler.sendEmptyMessage(13);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        if (this.alertDialog != null) {
            this.alertDialog.dismiss();
        }

        // Every request observer is cancelled. disposeObserver skips nulls, so observers that were
        // never created cause no error.
        this.disposeObserver(this.disposableA);
        this.disposeObserver(this.changePasswordRequest);
        this.disposeObserver(this.checkPasswordObserver);
        this.disposeObserver(this.disposableD);
        this.disposeObserver(this.disposableE);
        this.disposeObserver(this.joinPeopleRequest);
        this.disposeObserver(this.loadMorePeopleRequest);
        this.disposeObserver(this.kickObserver);
        this.disposeObserver(this.memberStatusNine);
        // Drops pending handler messages, such as 23 from loadOwnerInfo's thread, so they are not
        // handled after destruction.
        this.messageHandler.removeCallbacksAndMessages(null);
        if (this.countdownView != null) {
            this.countdownView.a();
        }

    }

    public void disposeObserver(BaseRequestObserver observer) {
        if (observer != null) {
            observer.cancelRequest();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result (-1 is Activity.RESULT_OK) for request 1992 takes effect. It sets
        // failed, hides the action button (8 is View.GONE) and opens the share dialog.
        if (requestCode == 1992 && resultCode == -1) {
            this.failed = true;
            this.actionButton.setVisibility(8);
            this.showShareDialog();
        }

    }

    private f_2 buildPunchRecordObservable() {
        f_2 observable = null;

        try {
            HashMap params = new HashMap();
            // challengeId goes in as an int, unlike the string values in the other requests.
            params.put("challenge", this.challengeId);
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).getChallengePunchClockRecord(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }

        return observable;
    }

    private void loadPunchRecord(String challenge) {
        f_2 observable = this.buildPunchRecordObservable();
        if (observable != null) {
            observable.b(Schedulers.b()).a(AndroidSchedulers.mainThread()).a(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, this.getLifeSubject())).subscribe(this.memberStatusNine);
        } else {
            LogUtils.error("挑战记录的打卡记录的结果失败");
        }

    }

    private TranslateAnimation handAnimation;

    public void startHandAnimation(View view) {
        // 0 is View.VISIBLE; the view must be shown before its animation can be seen.
        view.setVisibility(0);
        // Type 1 is Animation.RELATIVE_TO_SELF. The view slides left by 1.29 of its own width,
        // e.g. 129 px for a 100 px wide view, over 700 ms, restarting forever. The field keeps
        // only the latest animation started.
        this.handAnimation = new TranslateAnimation(1, 0.0F, 1, -1.29F, 1, 0.0F, 1, 0.0F);
        this.handAnimation.setRepeatMode(Animation.RESTART);
        this.handAnimation.setRepeatCount(Animation.INFINITE);
        this.handAnimation.setDuration(700L);
        view.startAnimation(this.handAnimation);
    }

    public void stopHandAnimation(View view) {
        // Does nothing until some hand animation has been started. INVISIBLE keeps the view's
        // layout space, unlike GONE.
        if (this.handAnimation != null) {
            view.clearAnimation();
            this.handAnimation.cancel();
            view.setVisibility(View.INVISIBLE);
        }

    }

    private void showSignNotifyDialog() {
        // The sign prompt reuses the passwordDialog field, replacing whatever dialog it
        // referenced. Touching outside does not close it.
        this.passwordDialog = (new AlertDialog.Builder(this, R.style.challenge_dialog)).create();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_sign_notify, null);
        this.passwordDialog.setCanceledOnTouchOutside(false);
        this.passwordDialog.show();
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        this.passwordDialog.setContentView(contentView, params);
        ChallengeRecordUtils.saveChallengeOperation("弹出打卡提示", (String) null, (String) null, (String) null, (String) null);
        AnalyticsTracker.trackSignNotify(this.appContext, "CUSTOM");
        LogUtils.error("弹出打卡提示");
        Button signButton = (Button) contentView.findViewById(R.id.bt_sign);
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // animating is set before any branch, so it is true even when no status matches.
                CustomHouseInfoActivity.this.animating = true;
                // Only the first status equal to 1 is handled, in this order: day1Up, day2Up,
                // day3Up, day1Sleep, day2Sleep, day3Sleep. Its view pulses, the other views in the
                // chain are cleared, and the matching hand animation stops. day3Up pulses coinIcon
                // and day1Sleep pulses bonusIcon. If no status is 1, nothing is animated, but
                // punchClock still runs and the dialog closes.
                if (CustomHouseInfoActivity.this.day1UpStatus == 1) {
                    CustomHouseInfoActivity.this.day1UpState.setAnimation(pulseAnimation);
                    CustomHouseInfoActivity.this.day2UpState.clearAnimation();
                    CustomHouseInfoActivity.this.coinIcon.clearAnimation();
                    CustomHouseInfoActivity.this.bonusIcon.clearAnimation();
                    CustomHouseInfoActivity.this.day2SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.day3SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.pulseAnimation.start();
                    CustomHouseInfoActivity.this.stopHandAnimation(CustomHouseInfoActivity.this.bottomIconOne);
                } else if (CustomHouseInfoActivity.this.day2UpStatus == 1) {
                    CustomHouseInfoActivity.this.day1UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day2UpState.setAnimation(pulseAnimation);
                    CustomHouseInfoActivity.this.coinIcon.clearAnimation();
                    CustomHouseInfoActivity.this.bonusIcon.clearAnimation();
                    CustomHouseInfoActivity.this.day2SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.day3SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.pulseAnimation.start();
                    CustomHouseInfoActivity.this.stopHandAnimation(CustomHouseInfoActivity.this.bottomIconTwo);
                } else if (CustomHouseInfoActivity.this.day3UpStatus == 1) {
                    CustomHouseInfoActivity.this.day1UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day2UpState.clearAnimation();
                    CustomHouseInfoActivity.this.coinIcon.setAnimation(pulseAnimation);
                    CustomHouseInfoActivity.this.bonusIcon.clearAnimation();
                    CustomHouseInfoActivity.this.day2SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.day3SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.pulseAnimation.start();
                    CustomHouseInfoActivity.this.stopHandAnimation(CustomHouseInfoActivity.this.bottomIconThree);
                } else if (CustomHouseInfoActivity.this.day1SleepStatus == 1) {
                    CustomHouseInfoActivity.this.day1UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day2UpState.clearAnimation();
                    CustomHouseInfoActivity.this.coinIcon.clearAnimation();
                    CustomHouseInfoActivity.this.bonusIcon.setAnimation(pulseAnimation);
                    CustomHouseInfoActivity.this.day2SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.day3SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.pulseAnimation.start();
                    CustomHouseInfoActivity.this.stopHandAnimation(CustomHouseInfoActivity.this.downFirstHand);
                } else if (CustomHouseInfoActivity.this.day2SleepStatus == 1) {
                    CustomHouseInfoActivity.this.day1UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day2UpState.clearAnimation();
                    CustomHouseInfoActivity.this.coinIcon.clearAnimation();
                    CustomHouseInfoActivity.this.bonusIcon.clearAnimation();
                    CustomHouseInfoActivity.this.day2SleepState.setAnimation(pulseAnimation);
                    CustomHouseInfoActivity.this.day3SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.pulseAnimation.start();
                    CustomHouseInfoActivity.this.stopHandAnimation(CustomHouseInfoActivity.this.downSecondHand);
                } else if (CustomHouseInfoActivity.this.day3SleepStatus == 1) {
                    CustomHouseInfoActivity.this.day1UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day2UpState.clearAnimation();
                    CustomHouseInfoActivity.this.coinIcon.clearAnimation();
                    CustomHouseInfoActivity.this.bonusIcon.clearAnimation();
                    CustomHouseInfoActivity.this.day2SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.day3SleepState.setAnimation(pulseAnimation);
                    CustomHouseInfoActivity.this.pulseAnimation.start();
                    CustomHouseInfoActivity.this.stopHandAnimation(CustomHouseInfoActivity.this.downThirdHand);
                }

                CustomHouseInfoActivity.this.punchClock();
                CustomHouseInfoActivity.this.passwordDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Consumes every key, so the back key cannot close the dialog
        this.passwordDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == 4 && event.getRepeatCount() == 0) {
                }

                return true;
            }
        });
    }


    private ImageView backIcon;
    private ImageView day1UpState;
    private ImageView day2SleepState;
    private ImageView day2UpState;
    private ImageView day3SleepState;
    private ImageView bottomIconOne;
    private ImageView bottomIconTwo;
    private ImageView bottomIconThree;
    private ImageView downFirstHand;
    private ImageView downSecondHand;
    private ImageView downThirdHand;
    private ImageView handImage;
    private ImageView coinIcon;
    private ImageView bonusIcon;
    private PulseAnimation pulseAnimation;
    private AlertDialog alertDialog;
    private XScrollView scrollView;
    private AlertDialog passwordDialog;

    /**
     * Holds the views of one row in the joined-people list.
     */
    class JoinPeopleViewHolder {
        private RelativeLayout rootLayout;
        private HeadImage headImage;
        private TextView nameText;
        private ImageView iconImage;
        private ImageView crownIcon;
        private TextView statusText;
    }
}
