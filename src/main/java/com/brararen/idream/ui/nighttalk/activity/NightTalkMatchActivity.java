/*
 * Runs the night talk matching screen. It sends a match request through NightTalkMatchPresenter2,
 * scrolls an avatar strip and counts elapsed seconds while it waits, then reacts to the
 * NightTalkView callbacks the presenter makes. On success it swaps to the matched panel and picks
 * an opponent avatar that differs from the user's own where the pool allows. After a three-second
 * countdown or a tap it opens NightTalkActivity with the bean under the "Match" extra. Failure
 * callbacks go back to the matching panel and show a dialog, while the retrying, cancelled and
 * matched flags decide what close and back do.
 */
package com.brararen.idream.ui.nighttalk.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.model.nighttalk.NightTalkHomeBean;
import com.brararen.idream.data.network.model.nighttalk.NightTalkMatchBean;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.nighttalk.a.NightTalkAvatarAdapter;
import com.brararen.idream.ui.nighttalk.match.NightTalkMatchPresenter2;
import com.brararen.idream.ui.nighttalk.match.NightTalkView;
import com.brararen.idream.ui.widget.dincondensedboldtextview.DINCondensedBoldTextView;
import com.brararen.idream.ui.widget.spreadview.DiffuseView;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NightTalkMatchActivity extends BaseActivity implements NightTalkView {

    @BindView(R.id.tv_match_tips)
    TextView mTvMatchTips;
    @BindView(R.id.user)
    ImageView mUser;
    @BindView(R.id.other)
    ImageView mOther;
    @BindView(R.id.rl_head)
    RelativeLayout mRlHead;
    @BindView(R.id.tv_unit)
    DINCondensedBoldTextView mTvUnit;
    @BindView(R.id.tv_countdown)
    DINCondensedBoldTextView mTvCountdown;
    @BindView(R.id.rl_matching)
    RelativeLayout mRlMatching;
    @BindView(R.id.tv_matched_percent)
    DINCondensedBoldTextView mTvMatchedPercent;
    @BindView(R.id.tv_matched_unit)
    DINCondensedBoldTextView mTvMatchedUnit;
    @BindView(R.id.tv_matched_percent_des)
    TextView mTvMatchedPercentDes;
    @BindView(R.id.ll_matched_percent_de)
    LinearLayout mLlMatchedPercentDe;
    @BindView(R.id.tv_matched_countdown)
    DINCondensedBoldTextView mTvMatchedCountdown;
    @BindView(R.id.ll_matched_countdown)
    LinearLayout mLlMatchedCountdown;
    @BindView(R.id.tv_matched_tips_title)
    TextView mTvMatchedTipsTitle;
    @BindView(R.id.btn_to_talk)
    Button mBtnToTalk;
    @BindView(R.id.rl_matched)
    RelativeLayout mRlMatched;
    @BindView(R.id.match_diffuseview)
    DiffuseView mMatchDiffuseview;
    @BindView(R.id.match_rv)
    RecyclerView mMatchRv;
    @BindView(R.id.ll_matching_countdown)
    LinearLayout mLlMatchingCountdown;

    @BindView(R.id.iv_close)
    ImageView mIvClose;

    /**
     * Created in initView with this activity as its NightTalkView. Every request and cancel goes
     * through it, and onDestroy passes teardown on to it.
     */
    private NightTalkMatchPresenter2 presenter;

    /**
     * Shown only by cancelMatch while a cancel is pending. The two timeout callbacks and onDestroy
     * dismiss it.
     */
    private SVProgressHUD progressHud;

    /**
     * Set by showMatch and passed to NightTalkActivity as the "Match" extra, both by the countdown
     * and by the talk button.
     */
    private NightTalkMatchBean matchResult;

    /**
     * Holds only the match failed dialog. showMatchFailed2 checks it so dialogs do not stack, and
     * onResume checks it to keep the strip still while it is up. The reported and time dialogs are
     * locals.
     */
    private AlertDialog dialog;

    private Animation userAnimation;
    private Animation otherAnimation;
    /**
     * The user's own avatar resource. It is a boxed Integer, so List.remove(headImageRes) in
     * getAvatarByGender takes the remove(Object) overload and deletes that value. An int would be
     * read as an index instead.
     */
    private Integer headImageRes;


    /**
     * Pool of all twelve avatars, alternating men and women, used for Random and unknown genders.
     */
    private int[] allAvatars = {R.drawable.ic_avator_men_1, R.drawable.ic_avator_women_1, R.drawable.ic_avator_men_2, R.drawable.ic_avator_women_2,
            R.drawable.ic_avator_men_3, R.drawable.ic_avator_women_3, R.drawable.ic_avator_men_4, R.drawable.ic_avator_women_4,
            R.drawable.ic_avator_men_5, R.drawable.ic_avator_women_5, R.drawable.ic_avator_men_6, R.drawable.ic_avator_women_6};


    private int[] menAvatars = {R.drawable.ic_avator_men_1, R.drawable.ic_avator_men_2
            , R.drawable.ic_avator_men_3, R.drawable.ic_avator_men_4
            , R.drawable.ic_avator_men_5, R.drawable.ic_avator_men_6};

    private int[] womenAvatars = {R.drawable.ic_avator_women_1, R.drawable.ic_avator_women_2
            , R.drawable.ic_avator_women_3, R.drawable.ic_avator_women_4
            , R.drawable.ic_avator_women_5, R.drawable.ic_avator_women_6};


    /**
     * Mutable copies of the three arrays, filled by fillAvatarLists, so the user's own avatar can
     * be removed before an opponent avatar is drawn.
     */
    private List<Integer> availableAllAvatars = new ArrayList<>();
    private List<Integer> availableMenAvatars = new ArrayList<>();
    private List<Integer> availableWomenAvatars = new ArrayList<>();

    /**
     * Moves the avatar strip 4 pixels every 18 ms by re-posting itself, about 222 pixels per
     * second. The negative dx matches the reversed horizontal layout set in initData. It runs
     * until removeCallbacksAndMessages clears it in onPause, onDestroy, showMatchingPage or
     * showMatchedPage.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mMatchRv != null) {
                mMatchRv.scrollBy(-4, 0);
            }
            scrollHandler.sendEmptyMessageDelayed(0, 18);
        }
    };

    private int matchSeconds = 0;
    /**
     * Counts elapsed waiting seconds, one tick per second. Starting from 0, ticks 1 to 18 show 1
     * to 18 and re-post. Tick 19 makes matchSeconds 19, which exceeds 18, so it reports failure
     * and stops re-posting. The wait gives up about 19 seconds after the first post.
     */
    private Handler matchCountdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            matchSeconds++;
            if (matchSeconds > 18){
                SnailLogger.error("匹配失败18s");
                showMatchFailed2();
            } else {
                mTvCountdown.setText(matchSeconds + "");
                matchCountdownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    private int matchedCountdownSeconds = 3;
    /**
     * Counts down once the matched page is shown. The ticks show 2, 1 and then 0, and at 0 the
     * talk screen opens and this one finishes, about three seconds in. onDestroy resets the value
     * to 3.
     */
    private Handler matchedCountdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            matchedCountdownSeconds--;
            mTvMatchedCountdown.setText(matchedCountdownSeconds + "");
            if (matchedCountdownSeconds == 0) {
                Intent intent = new Intent(NightTalkMatchActivity.this, NightTalkActivity.class);
                intent.putExtra("Match", matchResult);
                startActivity(intent);
                finish();
            } else {
                matchedCountdownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * Read from the "MatchType" extra in initView. "Boy", "Girl" and any other value map to MALE,
     * FEMALE and UNKNOWN in the request, the cancel and the avatar choice.
     */
    private String matchType = "";

    /**
     * True while a match request is outstanding. sendMatchRequest and the retry button set it, and
     * every result callback clears it. Close, back and the failure dialog's leave button cancel
     * through the presenter when it is true and simply finish when it is false.
     */
    private boolean retrying = false;
    /**
     * Set by cancelMatch and cleared nowhere in this class. After a cancel, the not-matched
     * callback initLocale no longer opens the failure dialog.
     */
    private boolean cancelled = false;

    /**
     * Common failure path. It returns to the matching panel, which stops the elapsed counter and
     * the strip, then shows the failure dialog unless the dialog field is already on screen. A
     * timeout and a presenter failure arriving together therefore give a single dialog.
     */
    private void showMatchFailed2() {
        showMatchingPage();
        // 避免重复显示dialog
        if (dialog == null || !dialog.isShowing()) {
            showMatchFailedTips();
        }
    }

    /**
     * Set by showMatch and cleared by the failure callbacks. While it is true the back listener
     * does nothing, so back cannot leave during the matched countdown.
     */
    private boolean matched = false;

    /**
     * Switches to the matched panel and stops every matching-phase effect: the diffuse spread, the
     * old avatar animations, the elapsed counter and the strip. None of them can fire a failure
     * afterwards. It then plays translate_left on the user avatar and translate_right on the
     * opponent, and starts the countdown that opens the talk screen.
     */
    private void showMatchedPage() {
        mRlMatching.setVisibility(View.GONE);
        mRlMatched.setVisibility(View.VISIBLE);
        mMatchDiffuseview.stopSpread();
        mUser.clearAnimation();
        mOther.clearAnimation();
        matchSeconds = 0;
        scrollHandler.removeCallbacksAndMessages(null);
        matchCountdownHandler.removeCallbacksAndMessages(null);
        // The animations are kept in fields so onDestroy can cancel them.
        userAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_left);
        mUser.setAnimation(userAnimation);
        otherAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_right);
        mOther.setAnimation(otherAnimation);
        userAnimation.start();
        otherAnimation.start();
        matchedCountdownHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Inflates and binds the views, then reads the match type before choosing avatars, because
     * getHeadImageByGender can fall back to it. The chosen avatar appears in the centre of the
     * diffuse view and as the user image on the matched panel. The opponent keeps a placeholder
     * until showMatch replaces it.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_night_talk_match);
        ButterKnife.bind(this);
        progressHud = new SVProgressHUD(this);
        // 获取匹配的类型
        Intent intent = getIntent();
        if (intent != null) {
            matchType = intent.getStringExtra("MatchType");
        }

        presenter = new NightTalkMatchPresenter2(this);
        // 填充可替换的头像list
        fillAvatarLists();
        // 获取登录用户对应的头像
        headImageRes = getHeadImageByGender();
        SnailLogger.error("mHeadImage=" + headImageRes);
        if (headImageRes != -1) {
            mMatchDiffuseview.setCoreImage(headImageRes);
            mUser.setImageResource(headImageRes);
        } else {
            // 生成随机头像数
            Random random = new Random();
            // One index is drawn and used for both views, so the two images agree.
            int i = random.nextInt(allAvatars.length);
            mMatchDiffuseview.setCoreImage(allAvatars[i]);
            mUser.setImageResource(allAvatars[i]);
        }
        mOther.setImageResource(R.drawable.other_default_sleepless);
        // Lets the layout extend under the status bar while keeping the insets stable.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 填充可替换的头像List
     */
    private void fillAvatarLists() {
        // Copies in array order, giving lists of 12, 6 and 6 entries.
        for (int i = 0; i < allAvatars.length; i++) {
            availableAllAvatars.add(allAvatars[i]);
        }

        for (int i = 0; i < menAvatars.length; i++) {
            availableMenAvatars.add(menAvatars[i]);
        }

        for (int i = 0; i < womenAvatars.length; i++) {
            availableWomenAvatars.add(womenAvatars[i]);
        }
    }

    /**
     * Chooses the user's avatar. Unless StringUtils2.isDefaultOrEmpty flags the id stored under
     * LOGIN_USER, the id is looked up in the IDreamUser table by its Unique column and the first
     * row is used. MALE or FEMALE picks randomly from that pool. No login, no row or any other
     * gender falls back to getHeadImageByMatchType, so a user of unknown gender choosing Girl gets
     * a woman avatar.
     */
    private int getHeadImageByGender() {
        int drawableId;
        String idMmber = PrefsUtils.getString(this, "LOGIN_USER", "");
        if (!StringUtils2.isDefaultOrEmpty(idMmber)) {
            List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(idMmber)).list();
            if (iDreamUsers != null && iDreamUsers.size() > 0) {
                IDreamUser iDreamUser = iDreamUsers.get(0);
                // 如果登录并且性别已知
                if (iDreamUser != null) {
                    String gender = iDreamUser.getGender();
                    Random random = new Random();
                    if ("MALE".equals(gender)) {
                        drawableId = menAvatars[random.nextInt(menAvatars.length)];
                    } else if ("FEMALE".equals(gender)) {
                        drawableId = womenAvatars[random.nextInt(womenAvatars.length)];
                    } else {
                        drawableId = getHeadImageByMatchType();
                    }
                } else {
                    drawableId = getHeadImageByMatchType();
                }
            } else {
                drawableId = getHeadImageByMatchType();
            }
        } else {
            drawableId = getHeadImageByMatchType();
        }
        return drawableId;
    }

    // 根据匹配类型获取头像
    private int getHeadImageByMatchType() {
        int drawableId;
        Random random = new Random();
        switch (matchType) {
            case "Boy":
                drawableId = menAvatars[random.nextInt(menAvatars.length)];
                break;
            case "Girl":
                drawableId = womenAvatars[random.nextInt(womenAvatars.length)];
                break;
            case "Random":
                drawableId = allAvatars[random.nextInt(allAvatars.length)];
                break;
            default:
                drawableId = allAvatars[random.nextInt(allAvatars.length)];
                break;
        }
        return drawableId;
    }

    /**
     * Sets up the avatar strip as a horizontal, reversed list, starts the first match request and
     * starts the elapsed-seconds counter one second later. The strip's scrolling is started by
     * onResume, not here.
     */
    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMatchRv.setLayoutManager(layoutManager);
        // Returning true consumes every touch, so the user cannot drag or stop the auto-scrolling
        // strip.
        mMatchRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        layoutManager.setReverseLayout(true);
        mMatchRv.setAdapter(new NightTalkAvatarAdapter(this, matchType));
        sendMatchRequest();
        // With no item animator, the strip shows no add, remove or change animations.
        mMatchRv.setItemAnimator(null);
        matchCountdownHandler.sendEmptyMessageDelayed(0, 1000);
        mIvClose.setVisibility(View.VISIBLE);
    }

    @Override
    protected void obtainData() {
        // Back acts like the close button before a match: it cancels a pending request through the
        // presenter, or finishes if none is pending. Once matched, back is ignored.
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                if (!matched) {
                    if (retrying) {
                        cancelMatch();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Pauses only the strip and the spread effect. The elapsed and matched countdown handlers keep
     * running while the screen is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
        }
        if (mMatchDiffuseview != null) {
            mMatchDiffuseview.stopSpread();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The strip restarts only when no failure dialog is up, keeping the still state that
        // showMatchingPage left behind the dialog.
        if (scrollHandler != null && (dialog == null || !dialog.isShowing())) {
            scrollHandler.sendEmptyMessageDelayed(0, 18);
        }
        if (mMatchDiffuseview != null) {
            mMatchDiffuseview.startSpread();
        }
    }

    /**
     * Removes every pending Handler message so no tick can touch views or start an activity after
     * destruction. It also closes the failure dialog and the HUD, cancels the avatar animations
     * and lets the presenter tear down. The counters go back to their starting values of 3 and 0.
     */
    @Override
    protected void onDestroy() {
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (mMatchDiffuseview != null) {
            mMatchDiffuseview.stopSpread();
        }
        if (mUser != null) {
            mUser.clearAnimation();
        }
        if (mOther != null) {
            mOther.clearAnimation();
        }
        if (otherAnimation != null) {
            otherAnimation.cancel();
        }
        if (userAnimation != null) {
            userAnimation.cancel();
        }
        if (matchCountdownHandler != null) {
            matchCountdownHandler.removeCallbacksAndMessages(null);
        }
        if (matchedCountdownHandler != null) {
            matchedCountdownHandler.removeCallbacksAndMessages(null);
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
        matchedCountdownSeconds = 3;
        matchSeconds = 0;
        super.onDestroy();
    }


    /**
     * The talk button opens the conversation at once. The close button behaves like back before a
     * match.
     */
    @OnClick({R.id.btn_to_talk, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_to_talk:
                // Pending countdown ticks are removed first, or the tick reaching 0 would start
                // NightTalkActivity a second time.
                if (matchedCountdownHandler != null) {
                    matchedCountdownHandler.removeCallbacksAndMessages(null);
                }
                Intent intent = new Intent(NightTalkMatchActivity.this, NightTalkActivity.class);
                intent.putExtra("Match", matchResult);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_close:
                if (retrying) {
                    cancelMatch();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the full-screen match failed dialog and keeps it in the dialog field. Think over
     * leaves the screen, cancelling a pending request if there is one. Match again sends a new
     * request and restarts the counter from 0 and the strip, both of which showMatchingPage had
     * stopped.
     */
    private void showMatchFailedTips() {
        dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sleepless_match_failed_tips, null);
        // show() runs before the window changes and setContentView. The window then exists to be
        // adjusted, and the custom layout replaces the content the alert installs when first
        // shown.
        dialog.show();
        // Clearing these flags lets the dialog window take focus and keyboard input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        Display d = getWindowManager().getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        // The content is sized to the full display width and height, so the layout covers the
        // screen over the transparent background.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, params);
        TextView tvThinkOver = view.findViewById(R.id.tv_think_over);
        TextView tvMatchAgain = view.findViewById(R.id.tv_match_again);
        tvThinkOver.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                if (retrying) {
                    cancelMatch();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvMatchAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // retrying is set before the request. sendMatchRequest sets it again after calling
                // the presenter.
                retrying = true;
                dialog.dismiss();
                sendMatchRequest();
                // showMatchingPage already zeroed matchSeconds, so the text is reset to match and
                // the next tick shows 1.
                mTvCountdown.setText("0");
                matchCountdownHandler.sendEmptyMessageDelayed(0, 1000);
                scrollHandler.sendEmptyMessageDelayed(0, 18);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Returning true for every key consumes back as well, so the dialog can only be closed
        // through its two buttons.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    event.getRepeatCount();
                }
                return true;
            }
        });
    }

    /**
     * Success callback. It hides close, records the success event, clears retrying and stores the
     * bean for the talk screen. An opponent avatar is chosen only when the bean carries a gender;
     * otherwise the placeholder set in initView stays.
     */
    @Override
    public void showMatch(NightTalkMatchBean nightTalkMatchBean) {
        matched = true;
        mIvClose.setVisibility(View.GONE);
        AnalyticsTracker.trackNightTalkMatch(this, "Success");
        retrying = false;
        matchResult = nightTalkMatchBean;
        if (nightTalkMatchBean != null && nightTalkMatchBean.matchedGender != null) {
            String matchedGender = nightTalkMatchBean.matchedGender;
            int anotherHeadImageId;
            anotherHeadImageId = getAvatarByGender(matchedGender);
            mOther.setImageResource(anotherHeadImageId);
        }
        // A similarity of 87 is displayed as 87%.
        mTvMatchedPercent.setText(nightTalkMatchBean.matchSimilary + "%");
        showMatchedPage();
    }

    /**
     * Picks the opponent's avatar for matchedGender. MALE uses the men pool, FEMALE the women
     * pool, and UNKNOWN or anything else all twelve. When the user's own avatar is in that pool it
     * is first removed from the mutable list, so the draw cannot repeat it: a user with men_3
     * matched with MALE draws from the five other men. When it is not in the pool, as with a woman
     * avatar matched with MALE, the full array is used because no clash can occur.
     */
    private int getAvatarByGender(String matchedGender) {
        int anotherHeadImageId;
        Random random = new Random();
        switch (matchedGender) {
            case "MALE":
                if (headImageRes != -1) {
                    if (availableMenAvatars.contains(headImageRes)) {
                        availableMenAvatars.remove(headImageRes);
                        SnailLogger.error("length=" + availableMenAvatars.size());
                        anotherHeadImageId = availableMenAvatars.get(random.nextInt(availableMenAvatars.size()));
                    } else {
                        anotherHeadImageId = menAvatars[random.nextInt(menAvatars.length)];
                    }
                } else {
                    anotherHeadImageId = menAvatars[random.nextInt(menAvatars.length)];
                }
                break;
            case "FEMALE":
                if (headImageRes != -1) {
                    if (availableWomenAvatars.contains(headImageRes)) {
                        availableWomenAvatars.remove(headImageRes);
                        SnailLogger.error("length=" + availableWomenAvatars.size());
                        anotherHeadImageId = availableWomenAvatars.get(random.nextInt(availableWomenAvatars.size()));
                    } else {
                        anotherHeadImageId = womenAvatars[random.nextInt(womenAvatars.length)];
                    }
                } else {
                    anotherHeadImageId = womenAvatars[random.nextInt(womenAvatars.length)];
                }
                break;
            case "UNKNOWN":
                if (headImageRes != -1) {
                    if (availableAllAvatars.contains(headImageRes)) {
                        availableAllAvatars.remove(headImageRes);
                        SnailLogger.error("length=" + availableAllAvatars.size());
                        anotherHeadImageId = availableAllAvatars.get(random.nextInt(availableAllAvatars.size()));
                    } else {
                        anotherHeadImageId = allAvatars[random.nextInt(allAvatars.length)];
                    }
                } else {
                    anotherHeadImageId = allAvatars[random.nextInt(allAvatars.length)];
                }
                break;
            default:
                if (headImageRes != -1) {
                    if (availableAllAvatars.contains(headImageRes)) {
                        availableAllAvatars.remove(headImageRes);
                        SnailLogger.error("length=" + availableAllAvatars.size());
                        anotherHeadImageId = availableAllAvatars.get(random.nextInt(availableAllAvatars.size()));
                    } else {
                        anotherHeadImageId = allAvatars[random.nextInt(allAvatars.length)];
                    }
                } else {
                    anotherHeadImageId = allAvatars[random.nextInt(allAvatars.length)];
                }
                break;
        }
        return anotherHeadImageId;
    }

    /**
     * Not-matched callback. It resets the flags and shows close again, then shows the failure
     * dialog only if the user has not cancelled. After a cancel it shows nothing, and the cancel
     * HUD stays up.
     */
    @Override
    public void initLocale() {
        matched = false;
        retrying = false;
        mIvClose.setVisibility(View.VISIBLE);
        SnailLogger.error("匹配失败NotMatched");
        if (!cancelled) {
            showMatchFailed2();
        }
    }


    /**
     * Failure callback logged as UserNotExists. Unlike initLocale, it shows the failure dialog
     * even after a cancel.
     */
    @Override
    public void initActivityCollector() {
        matched = false;
        retrying = false;
        mIvClose.setVisibility(View.VISIBLE);
        SnailLogger.error("匹配失败UserNotExists");
        showMatchFailed2();
    }

    /**
     * Reported result. It resets the flags and shows the reported dialog with countDown2 in its
     * message instead of the retry dialog.
     */
    @Override
    public void showCountdown(long countDown2) {
        matched = false;
        retrying = false;
        mIvClose.setVisibility(View.VISIBLE);
        SnailLogger.error("匹配失败Reported被举报");
        showReported(countDown2);
    }

    /**
     * Stops the matching timers and shows the time tips dialog, whose button finishes the screen.
     */
    @Override
    public void showHome(NightTalkHomeBean nightTalkHomeBean) {
        showMatchingPage();
        showTimeTipsDialog(nightTalkHomeBean);
    }

    /**
     * Generic failure callback, handled the same way as initActivityCollector.
     */
    @Override
    public void showMatchFailed() {
        matched = false;
        retrying = false;
        mIvClose.setVisibility(View.VISIBLE);
        SnailLogger.error("匹配失败others");
        showMatchFailed2();
    }

    /**
     * Dismisses the HUD that cancelMatch shows and closes the screen. showTalkTimeout below does
     * the same.
     */
    @Override
    public void showMatchTimeout() {
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
        finish();
    }

    @Override
    public void showTalkTimeout() {
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
        finish();
    }

    /**
     * Maps matchType to the gender string the presenter takes: Boy to MALE, Girl to FEMALE,
     * anything else to UNKNOWN. It then marks the request as outstanding so close and back cancel
     * it instead of just finishing.
     */
    private void sendMatchRequest() {
        switch (matchType) {
            case "Boy":
                presenter.requestMatch("MALE");
                break;
            case "Girl":
                presenter.requestMatch("FEMALE");
                break;
            case "Random":
                presenter.requestMatch("UNKNOWN");
                break;
            default:
                presenter.requestMatch("UNKNOWN");
                break;
        }
        retrying = true;
    }

    /**
     * Asks the presenter to cancel, using the same gender mapping as sendMatchRequest. It marks
     * the screen cancelled so a later not-matched callback shows no dialog, then shows a progress
     * HUD. It does not finish the activity itself.
     */
    private void cancelMatch() {
        cancelled = true;
        switch (matchType) {
            case "Boy":
                presenter.cancelMatch("MALE");
                break;
            case "Girl":
                presenter.cancelMatch("FEMALE");
                break;
            case "Random":
                presenter.cancelMatch("UNKNOWN");
                break;
            default:
                presenter.cancelMatch("UNKNOWN");
                break;
        }
        // 弹出取消匹配dialog
        if (progressHud != null) {
            progressHud.showWithStatus(getResources().getString(R.string.night_talk_cancel_match));
        }
    }

    private void showReported(long l) {
        showMatchingPage();
        showReportedDialog(l);
    }

    /**
     * Returns to the matching panel and stops the elapsed counter and the strip. matchSeconds is
     * zeroed so a retry counts from 0 again. The diffuse spread and the avatar animations are not
     * touched.
     */
    private void showMatchingPage() {
        mRlMatching.setVisibility(View.VISIBLE);
        mRlMatched.setVisibility(View.GONE);
        matchSeconds = 0;
        matchCountdownHandler.removeCallbacksAndMessages(null);
        scrollHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Set up like the failure dialog, but kept in a local that shadows the field, so
     * showMatchFailed2 and onResume do not see it. Its only button closes the dialog and the
     * screen, and the key listener swallows back.
     */
    private void showReportedDialog(long l) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sleepless_reported_tips, null);
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        Display d = getWindowManager().getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, params);
        TextView tvTm = view.findViewById(R.id.tv_sleepless_match_tips_des);
        // The message is sleepless_reported_tips_des with l as its format argument.
        tvTm.setText(String.format(getResources().getString(R.string.sleepless_reported_tips_des), l));
        Button btnSure = view.findViewById(R.id.btn_report_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    event.getRepeatCount();
                }
                return true;
            }
        });
    }

    /**
     * Full-screen dialog built like the others. It formats the start and end values from the home
     * bean into sleepless_time_tips. Since the key listener swallows back, its button is the only
     * exit, and it closes the screen.
     */
    private void showTimeTipsDialog(NightTalkHomeBean nightTalkHomeBean) {
        AlertDialog timeDialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sleepless_time_tips, null);
        timeDialog.show();
        timeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        timeDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = timeDialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        timeDialog.getWindow().setAttributes(lp);
        Display d = getWindowManager().getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        timeDialog.setContentView(view, params);
        Button btnSure = view.findViewById(R.id.btn_notify_me);
        TextView tvTips = view.findViewById(R.id.tv_sleepless_time_tips);
        tvTips.setText(String.format(getResources().getString(R.string.sleepless_time_tips), nightTalkHomeBean.start, nightTalkHomeBean.end));
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                timeDialog.dismiss();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        timeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    event.getRepeatCount();
                }
                return true;
            }
        });
    }

}
