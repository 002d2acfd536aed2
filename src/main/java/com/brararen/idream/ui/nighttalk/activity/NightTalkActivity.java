/*
 * Runs a time-limited anonymous one-to-one chat with a matched user over the EMClient chat
 * manager, which turns into an open chat once both sides light up. Outgoing messages are
 * ChatMessage objects posted on EventBus and handled by MessageEventBus, which appends them to the
 * shared messages list and the adapter and sends an EMMessage through sendMessage3. Incoming
 * messages arrive through onMessageReceived and onCmdMessageReceived and join the same list. The
 * selfLitUp and peerLitUp flags gate most behavior: until both are true, messages are flagged
 * anonymous, conversations are deleted after sending, and the five-minute countdown and no-message
 * checks can end the chat. A main-thread handler runs the delayed heart, time-warning, no-message
 * and peer-left tasks, and onResume/onPause pair the EventBus and screenshot-observer
 * registration.
 */
package com.brararen.idream.ui.nighttalk.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.model.bean.LightUpResultBean;
import com.brararen.idream.data.network.model.nighttalk.NightTalkMatchBean;
import com.brararen.idream.receiver.MediaContentObserver;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.iminfo.activity.ComplaintActivity;
import com.brararen.idream.ui.iminfo.activity.TalkImageActivity;
import com.brararen.idream.ui.iminfo.adapter.talkadapter.ChatMessageAdapter;
import com.brararen.idream.ui.iminfo.adapter.talkadapter.CommonFragmentPagerAdapter;
import com.brararen.idream.ui.iminfo.util.ChatInputHelper;
import com.brararen.idream.ui.iminfo.util.ChatMessageType;
import com.brararen.idream.ui.iminfo.util.VoicePlayer;
import com.brararen.idream.ui.iminfo.fragment.ChatEmotionFragment;
import com.brararen.idream.ui.iminfo.fragment.ChatFunctionFragment;
import com.brararen.idream.ui.iminfo.model.ChatMessage;
import com.brararen.idream.ui.iminfo.model.ImageLocationEvent;
import com.brararen.idream.ui.iminfo.relation.ActionView;
import com.brararen.idream.ui.iminfo.relation.RelationPresenter;
import com.brararen.idream.ui.iminfo.widget.NoScrollViewPager;
import com.brararen.idream.ui.iminfo.widget.StateButton;
import com.brararen.idream.ui.nighttalk.input.NightInputController;
import com.brararen.idream.ui.nighttalk.match.HeartbeatView;
import com.brararen.idream.ui.nighttalk.match.NightTalkMatchPresenter;
import com.brararen.idream.ui.nighttalk.match.NightTalkMatchView;
import com.brararen.idream.ui.personalhome.activity.PersonalHomePageActivity;
import com.brararen.idream.ui.widget.dialog.NoMsgTipDialog;
import com.brararen.idream.ui.widget.dialog.ReportChatDialogFragment;
import com.brararen.idream.ui.widget.dialog.ReportUserDialogFragment;
import com.brararen.idream.ui.widget.dialog.ScreenShotDialog;
import com.brararen.idream.ui.widget.dialog.TalkCloseDialogFragment;
import com.brararen.idream.ui.widget.dialog.TalkOverDialogFragment;
import com.brararen.idream.ui.widget.dialog.TopicDialog;
import com.brararen.idream.ui.widget.text.CountTextView;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the chat listener for EMClient, the relation view for lightUpPresenter and the
 * match/heartbeat view for presenter, so callbacks from all three land on this one instance and
 * share its fields.
 */
public class NightTalkActivity extends BaseActivity implements EMMessageListener, ActionView, NightTalkMatchView, HeartbeatView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_nighttalk_remind)
    TextView tvNighttalkRemind;
    @BindView(R.id.iv_report)
    ImageView ivReport;
    @BindView(R.id.timer)
    CountTextView timer;
    @BindView(R.id.heart)
    ImageView heart;
    @BindView(R.id.tv_nightlight_remind)
    TextView tvNightlightRemind;
    @BindView(R.id.talk_user_name)
    TextView talkUserName;
    @BindView(R.id.chat_list)
    EasyRecyclerView chatList;
    @BindView(R.id.emotion_voice)
    ImageView emotionVoice;
    @BindView(R.id.edit_text)
    EmojiconEditText editText;
    @BindView(R.id.emotion_button)
    ImageView emotionButton;
    @BindView(R.id.emotion_add)
    ImageView emotionAdd;
    @BindView(R.id.emotion_send)
    StateButton emotionSend;
    @BindView(R.id.voice_text)
    TextView voiceText;
    @BindView(R.id.emotion_layout)
    RelativeLayout emotionLayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.time_less)
    View timeLess;

    /**
     * Pages of the bottom panel pager, in the order initChatViews adds them: the emotion page at
     * index 0, the function page at index 1.
     */
    private ArrayList<Fragment> fragments;
    private ChatEmotionFragment emotionFragment;
    private ChatFunctionFragment functionFragment;
    private CommonFragmentPagerAdapter pagerAdapter;
    private ChatMessageAdapter messageAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Built in initChatViews and cleared in onDestroy; it holds the wiring of the panel, keyboard,
     * voice recording and send button.
     */
    private NightInputController chatLayout;

    /**
     * selfLitUp turns true only on a successful showLightUpStatus, and peerLitUp only on a
     * received message with a lightingOperation attribute. The chat counts as open only while both
     * are true, and neither is ever set back to false.
     */
    private boolean selfLitUp = false;
    private boolean peerLitUp = false;
    /**
     * Set on a heart tap and cleared in showLightUpStatus, so repeated taps while a lightUp
     * request is in flight send no second request.
     */
    private boolean lightUpPending = false;
    private RelationPresenter lightUpPresenter;

    /**
     * Six avatars per gender, indexed by the random 0-5 values picked in onCreate; both arrays
     * must keep at least the nextInt(6) bound of six entries.
     */
    private int[] maleAvatars = {R.drawable.ic_avator_men_1, R.drawable.ic_avator_men_2, R.drawable.ic_avator_men_3,
            R.drawable.ic_avator_men_4, R.drawable.ic_avator_men_5, R.drawable.ic_avator_men_6};
    private int[] femaleAvatars = {R.drawable.ic_avator_women_1, R.drawable.ic_avator_women_2, R.drawable.ic_avator_women_3,
            R.drawable.ic_avator_women_4, R.drawable.ic_avator_women_5, R.drawable.ic_avator_women_6};

    /**
     * The single list backing the adapter and the position lookups in the voice and image click
     * handlers. Every row is appended here and to the adapter together, so adapter positions match
     * list indices.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    /**
     * Filled by showTopics and read in round-robin order by showTopicDialog through topicIndex.
     */
    private List<String> topics = new ArrayList<>();

    /**
     * Drawable ids for the voice icon in use, chosen from the message direction: playingResId
     * while audio plays, and idleResId restored on stop or completion.
     */
    int playingResId = 0;
    int idleResId = 0;
    AnimationDrawable voiceAnimation = null;
    private ImageView playingView;
    private int topicIndex;
    private String matchedUserId;
    private NightTalkMatchBean matchBean;
    /**
     * friendName and friendIcon hold the peer's real name and avatar, first from the intent extras
     * and later from showLightUpResult. userIcon stays empty until onChatStarted fills it, so
     * anonymous outgoing messages carry an empty avatar.
     */
    private String friendName = "";
    private String friendIcon = "";
    private String userIcon = "";
    /**
     * Created with this activity as its view, so topic, light-up and report results come back
     * through showTopics, showLightUpStatus and the other view callbacks.
     */
    private NightTalkMatchPresenter presenter = new NightTalkMatchPresenter(this);
    private IDreamUser currentUser;
    /**
     * True from the end of onCreate until the start of onDestroy. Because it is static, it
     * reflects whichever instance last changed it.
     */
    public static boolean isRunning = false;
    /**
     * Created during construction on the main thread, so it posts to the main looper. It only
     * carries posted Runnables (showHeartTask, timeLessTask, noMsgCheckTask, peerLeftTask), and
     * onDestroy clears them all.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * startTime is when initData starts the countdown, and endTime is when onChatStarted finds
     * both sides lit; their difference in seconds is the anonymous-phase length reported to
     * analytics.
     */
    private long endTime;
    private long startTime;
    /**
     * Adapter position of the last voice row tapped, -1 before any tap; a tap on this same
     * position stops or replays instead of switching rows.
     */
    private int playingPosition = -1;
    /**
     * Once true, scheduleNoMsgCheck posts nothing and noMsgCheckTask returns at once. It is set
     * when the peer leaves or when the no-message dialog is shown, and it is never cleared.
     */
    private boolean peerLeftFlag = false;
    private ContentObserver internalObserver;
    private ContentObserver externalObserver;
    /**
     * observerHandler runs on screenshotThread, which onResume starts and onPause quits, so
     * content-observer callbacks are delivered off the main thread.
     */
    private Handler observerHandler;
    HandlerThread screenshotThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the match passed as the serializable extra "Match"; the peer's id comes from it,
        // while the name and icon come from separate string extras.
        Intent intent = getIntent();
        if (intent != null) {
            matchBean = (NightTalkMatchBean) intent.getSerializableExtra("Match");

        }

        if (matchBean != null) {
            matchedUserId = matchBean.matchedUserId;
            friendName = getIntent().getStringExtra("EXTRA_USER_NAME");
            friendIcon = getIntent().getStringExtra("EXTRA_USER_ICON");
        }

        // Takes the single stored local user; the gender, name, avatar and unique id used below
        // and in every outgoing message come from this row.
        currentUser = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
        // The heart appears after 60 * 1000 = 60000 ms. The time-less warning appears after 60 *
        // 4500 = 270000 ms (4.5 minutes), which is 30 seconds before the five-minute countdown set
        // in initData ends.
        handler.postDelayed(showHeartTask, 60 * 1000);
        handler.postDelayed(timeLessTask, 60 * 4500);
        // Arms the first 60-second no-message check; each received message or command restarts it.
        resetNoMsgTimer();

        presenter.loadTopics();

        //设置我和对方的头像
        int self = new Random().nextInt(6);
        // Redraws until the peer index differs from self, so both bubbles never share a picture
        // even when genders match; for example, a self draw of 3 followed by a peer draw of 3
        // loops again. messageAdapter must already exist here, as built by initChatViews.
        int peer = new Random().nextInt(6);
        while (peer == self) {
            peer = new Random().nextInt(6);
        }
        // Sent bubbles use the local user's gender and received bubbles use matchedGender from the
        // match bean; any value other than "MALE" falls back to the female set.
        if ("MALE".equals(currentUser.getGender())) {
            messageAdapter.setSendHeaderRes(maleAvatars[self]);
        } else {
            messageAdapter.setSendHeaderRes(femaleAvatars[self]);
        }
        if ("MALE".equals(matchBean.matchedGender)) {
            messageAdapter.setAcceptHeaderRes(maleAvatars[peer]);
        } else {
            messageAdapter.setAcceptHeaderRes(femaleAvatars[peer]);
        }
        isRunning = true;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_night_talk);
        ButterKnife.bind(this);
        // Lays the content out behind the status bar while keeping stable insets.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so ChatMessage events posted by
        // showTopicDialog or showLightUpStatus reach MessageEventBus only while the screen is in
        // the foreground.
        EventBus.getDefault().register(this);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification the app has posted while the chat is in front.
        notificationManager.cancelAll();
        // Starts a new observer thread on each resume; unregisterScreenshotObserver in onPause
        // quits it.
        registerScreenshotObserver();
    }

    @Override
    protected void initData() {
        initChatViews();
        lightUpPresenter = new RelationPresenter(this);
        // Counts down 5 * 60 * 1000 = 300000 ms from now. startTime is taken right after, so
        // duration figures measure from the same point.
        timer.setShoutDownTime(System.currentTimeMillis() + 5 * 60 * 1000);
        startTime = System.currentTimeMillis();
        timer.setShoutDownListener(new CountTextView.CountdownListener() {
            @Override
            public void onFinish2() {
                // When the countdown ends with both sides lit, the timer only hides. Otherwise the
                // chat is over and is tracked as a timeout.
                if (selfLitUp && peerLitUp) {
                    timer.setVisibility(View.GONE);
                } else {
                    AnalyticsTracker.trackNightTalkLeave(activity, "TimeOut");
                    // The end dialog is shown only when lifecycleState is 3; in any other state
                    // the activity finishes at once without deleting the conversation.
                    if (lifecycleState == 3) {
                        TalkOverDialogFragment dialogFragment = new TalkOverDialogFragment();
                        dialogFragment.show(getSupportFragmentManager(), "");
                        dialogFragment.setListener(new TalkOverDialogFragment.TalkOverListener() {
                            @Override
                            public void onDismiss() {
                                // Dismissing the end dialog deletes the local conversation, with
                                // its messages, before leaving.
                                EMClient.getInstance().chatManager().deleteConversation(matchedUserId, true);
                                finish();
                                ActivityAnimUtils.enterSlideLeft(NightTalkActivity.this);
                            }

                            @Override
                            public void onLightUp() {
                            }
                        });
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Started by showHeartTask one minute in. It swaps the talk reminder for the light reminder
     * and shows a pulsing heart that the user taps to light up.
     */
    private void startHeartAnimation() {
        heart.setVisibility(View.VISIBLE);
        tvNighttalkRemind.setVisibility(View.GONE);
        tvNightlightRemind.setVisibility(View.VISIBLE);
        // Shrinks from full size to 80% around the bottom-left corner (x pivot 0, y pivot 1.0)
        // over 400 ms, then reverses once, so each pulse lasts 800 ms; fillAfter keeps the final
        // frame.
        final Animation heartAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
        heartAnimation.setDuration(400);
        heartAnimation.setInterpolator(new LinearInterpolator());
        heartAnimation.setFillAfter(true);
        heartAnimation.setRepeatMode(Animation.REVERSE);
        heartAnimation.setRepeatCount(1);
        heartAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarts the pulse after each cycle until the user has lit up, and stops once
                // lifecycleState is 0.
                if (!selfLitUp && lifecycleState != 0) {
                    heart.startAnimation(heartAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        heart.startAnimation(heartAnimation);
        heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while a request is pending is dropped; showLightUpStatus clears the flag
                // whether the request succeeded or failed.
                if (lightUpPending) {
                    return;
                }
                lightUpPending = true;
                // Sends the peer's id, the match id and the light factor from the match bean; the
                // result comes back in showLightUpStatus.
                presenter.lightUp(matchBean.matchedUserId, matchBean.matchedId, matchBean.lightFactor);
            }
        });
    }

    @Override
    protected void initListener() {
        // Hands the current message list to the adapter and scrolls to the last row; with an empty
        // list the target position is -1.
        messageAdapter.addAll(messages);
        chatList.scrollToPosition(messageAdapter.getCount() - 1);
    }

    @Override
    protected void obtainData() {
        // The system back key goes through the same close dialog as the back icon.
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                showCloseDialog();
            }
        });
        // Registers this activity for chat events; onDestroy removes it.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    private void initChatViews() {
        fragments = new ArrayList<Fragment>();
        emotionFragment = new ChatEmotionFragment();
        fragments.add(emotionFragment);
        functionFragment = new ChatFunctionFragment();
        fragments.add(functionFragment);
        // The pager adapter gets the fragment list in order, so setCurrentItem(0) opens the
        // emotion page.
        pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);

        // The adapter is built over the same messages list instance that this activity appends to.
        messageAdapter = new ChatMessageAdapter(this, messages);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatList.setLayoutManager(layoutManager);
        // Wires the input bar: panel, pager, edit text, panel toggle, topic button, send button,
        // voice toggle, record button, list and adapter. The recorder is prepared after all views
        // are bound.
        chatLayout = NightInputController.create(this)
                .setPanelView(this.emotionLayout)
                .setViewPager(this.viewpager)
                .setInputContainer((View) this.chatList.getParent())
                .bindEditText(this.editText)
                .bindToggleButton(this.emotionButton)
                .bindEmojiButton(this.emotionAdd, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no topics loaded yet, the tap only starts a load and shows nothing.
                        // Once showTopics has filled the list, the next tap opens the dialog.
                        if (topics.size() == 0) {
                            presenter.loadTopics();
                            return;
                        }
                        showTopicDialog();
                    }
                }).bindSendButton(this.emotionSend).bindVoiceToggle(this.emotionVoice)
                .bindVoiceButton(this.voiceText)
                .setRecyclerView(this.chatList)
                .setChatAdapter(messageAdapter)
                .initRecorder();

        // ChatInputHelper binds the same edit text; its release in onDestroy undoes this.
        ChatInputHelper.getInstance(this).bindEditText(this.editText);
        chatList.setAdapter(messageAdapter);
        chatList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // State 0 is RecyclerView.SCROLL_STATE_IDLE: pending adapter handler work is
                    // dropped and all rows are rebound once scrolling stops.
                    case 0:
                        //空闲状态
                        messageAdapter.handler.removeCallbacksAndMessages(null);
                        messageAdapter.notifyDataSetChanged();
                        break;
                    // State 1 is SCROLL_STATE_DRAGGING: a drag closes the emoji/function panel and
                    // the keyboard. State 2 (settling) does nothing.
                    case 1:
                        //滚动状态
                        messageAdapter.handler.removeCallbacksAndMessages(null);
                        chatLayout.hidePanel(false);
                        chatLayout.hideKeyboard();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Header, image and voice taps on rows go to itemClickListener.
        messageAdapter.setListener(itemClickListener);

    }

    private void showTopicDialog() {
        //聊天主题点击后弹出弹框通知
        AnalyticsTracker.trackTopicCard(activity, "ClickTopic", "null");
        TopicDialog topicDialog = new TopicDialog();
        // Picks a card color index from 0 to 4; the chosen index comes back in onSend.
        topicDialog.setIndex(new Random().nextInt(5));
        // Cycles through the topics in order and wraps; with three topics, a topicIndex of 4
        // selects 4 % 3 = 1. The caller has already checked that the list is not empty, since a
        // zero size would make the modulo throw.
        topicDialog.setTopic(topics.get(topicIndex++ % topics.size()));
        topicDialog.setListener(new TopicDialog.TopicListener() {
            @Override
            public void onNext() {
                // Next opens a fresh dialog with the following topic in the cycle.
                showTopicDialog();
            }

            @Override
            public void onSend(int index, String topic) {
                AnalyticsTracker.trackTopicCard(activity, "SendSuccess", topic);
                ChatMessage message = new ChatMessage();
                message.setCareMessage(false);
                message.setCustomMessage(true);
                message.setCustomType(ChatMessageType.TOPIC);
                message.setTopicColorIndex(index);
                message.setContent(topic);
                // The topic card is posted rather than sent here. MessageEventBus takes its custom
                // TOPIC branch, sends the card with topic_content and topic_index attributes, and
                // adds it to the list.
                EventBus.getDefault().post(message);
            }
        });
        topicDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Reached only when both sides are lit: a drop-down under the report icon with entries that
     * open the peer's profile or the complaint screen.
     */
    private void showMoreMenu(View anchor) {
        View popView = LayoutInflater.from(activity).inflate(R.layout.pop_chat_menu, null);

        popView.findViewById(R.id.who_is).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PersonalHomePageActivity.class);
                intent.putExtra("USER_UNIQUE", matchedUserId);
                startActivity(intent);
                AnalyticsTracker.trackNightTalkToUserInfo(NightTalkActivity.this);
            }
        });
        popView.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ComplaintActivity.class);
                intent.putExtra("reported", matchedUserId);
                startActivity(intent);
            }
        });
        PopupWindow popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);

        // A transparent background lets the focusable, outside-touchable popup close on a tap
        // outside it.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));

        popWindow.showAsDropDown(anchor);
    }


    private ChatMessageAdapter.ChatItemListener itemClickListener = new ChatMessageAdapter.ChatItemListener() {
        @Override
        public void onHeaderClick(int position, String side) {
            // Avatars open profiles only after both sides are lit; during the anonymous phase,
            // taps do nothing.
            if (!(selfLitUp && peerLitUp)) {
                return;
            }
            // The "left" side is the peer's bubble; any other side is the local user's own avatar.
            if (side.equals("left")) {
                // The peer id "brararen" never opens a profile page.
                if (!matchedUserId.equals("brararen")) {
                    Intent intent = new Intent(NightTalkActivity.this, PersonalHomePageActivity.class);
                    intent.putExtra("USER_UNIQUE", matchedUserId);
                    startActivity(intent);
                    AnalyticsTracker.trackNightTalkToUserInfo(NightTalkActivity.this);
                }
            } else {
                Intent intent = new Intent(NightTalkActivity.this, PersonalHomePageActivity.class);
                intent.putExtra("USER_UNIQUE", currentUser.getUnique());
                startActivity(intent);
            }
        }

        @Override
        public void onImageClick(View view, int position) {
            // Captures the tapped image's on-screen position and size and posts them as a sticky
            // event, so TalkImageActivity can read them after it starts.
            // overridePendingTransition(0, 0) turns off the default window transition.
            int[] vloc = new int[2];
            view.getLocationOnScreen(vloc);
            ImageLocationEvent event = new ImageLocationEvent();
            event.setX(vloc[0]);
            event.setY(vloc[1]);
            event.setWidth(view.getWidth());
            event.setHeight(view.getHeight());
            event.setImageUrl(messages.get(position).getImageUrl());
            EventBus.getDefault().postSticky(event);
            startActivity(new Intent(NightTalkActivity.this, TalkImageActivity.class));
            overridePendingTransition(0, 0);
        }

        @Override
        public void onVoiceClick(ImageView imageView, int position) {
            // A tap on a different row resets the previous row's icon and starts this one. A tap
            // on the same row either stops it or, if playback already ended, plays it again.
            if (position != playingPosition) {
                if (playingView != null) {
                    playingView.setImageResource(idleResId);
                    playingView = null;
                }

                // Direction 1 is a received message (left bubble) and 2 a sent one (right bubble);
                // any other value keeps the ids from the previous tap. The playing drawables must
                // be animation drawables, since the result is cast to AnimationDrawable.
                switch (messages.get(position).getDirection()) {
                    case 1:
                        playingResId = R.drawable.voice_left;
                        idleResId = R.drawable.ic_voice_left_grzy;
                        break;
                    case 2:
                        playingResId = R.drawable.voice_right;
                        idleResId = R.drawable.ic_voice_right_grzy;
                        break;
                }
                playingView = imageView;
                playingView.setImageResource(playingResId);
                voiceAnimation = (AnimationDrawable) imageView.getDrawable();
                voiceAnimation.start();
                // On completion, whatever view playingView holds at that moment returns to
                // idleResId.
                VoicePlayer.play(messages.get(position).getVoicePath(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        playingView.setImageResource(idleResId);
                    }
                });
                //更新为已读
                String msgId = messages.get(position).getMsgId();
                // Marks the stored chat message as listened and saves it; a message not found
                // locally is skipped.
                EMMessage message = EMClient.getInstance().chatManager().getMessage(msgId);
                if (message != null) {
                    message.setListened(true);
                    EMClient.getInstance().chatManager().updateMessage(message);
                }

                playingPosition = position;
            } else {
                // Same row while audio plays: stop, release and show the idle icon.
                // playingPosition is kept, so the next tap on this row replays the clip.
                if (VoicePlayer.isPlaying()) {
                    VoicePlayer.stop();
                    VoicePlayer.release();
                    playingView.setImageResource(idleResId);
                } else {
                    // Same row after playback ended: release the player and restart exactly as for
                    // a new row.
                    VoicePlayer.release();
                    if (playingView != null) {
                        playingView.setImageResource(idleResId);
                        playingView = null;
                    }

                    switch (messages.get(position).getDirection()) {
                        case 1:
                            playingResId = R.drawable.voice_left;
                            idleResId = R.drawable.ic_voice_left_grzy;
                            break;
                        case 2:
                            playingResId = R.drawable.voice_right;
                            idleResId = R.drawable.ic_voice_right_grzy;
                            break;
                    }
                    playingView = imageView;
                    playingView.setImageResource(playingResId);
                    voiceAnimation = (AnimationDrawable) imageView.getDrawable();
                    voiceAnimation.start();
                    VoicePlayer.play(messages.get(position).getVoicePath(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            playingView.setImageResource(idleResId);
                        }
                    });
                    //更新为已读
                    String msgId = messages.get(position).getMsgId();
                    EMMessage message = EMClient.getInstance().chatManager().getMessage(msgId);
                    if (message != null) {
                        message.setListened(true);
                        EMClient.getInstance().chatManager().updateMessage(message);
                    }

                    playingPosition = position;
                }
            }
        }
    };
    // 发送消息时附带的对方名称和头像
    String friendIconToSend = "";
    /**
     * Both stay empty until a send or receive happens while both sides are lit, so anonymous
     * messages carry blank FriendName and FriendIcon attributes.
     */
    String friendNameToSend = "";

    /**
     * The message handled by the latest MessageEventBus call; sendMessage3 binds its send callback
     * to this row, and showEmpty adds and sends it.
     */
    private ChatMessage currentMessage;
    /**
     * 发送消息
     * 1、先加入到自己的消息视图中
     * 2、发送消息到对方
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(final ChatMessage message) {
        // Routes a posted ChatMessage. A new care reply, plain voice/image/text message, or
        // topic/light card is added and sent; a message object already in the list is resent under
        // its old id. The subscription runs it on the main thread.
        currentMessage = message;
        tvNighttalkRemind.setVisibility(View.GONE);

        // The real name and icon are copied for sending only once both sides are lit; before that,
        // the ToSend fields keep their previous values.
        if (selfLitUp && peerLitUp) {
            friendIconToSend = friendIcon;
            friendNameToSend = friendName;
        }

        // List membership decides between new and resend; the check relies on ChatMessage equality
        // as used by contains.
        if (!messages.contains(currentMessage)) {
            //关注回复消息
            if (currentMessage.isCareMessage()) {
                // A "yes" care reply is not added here. agreeCare2 goes to the server first, and
                // showEmpty holds the add-and-send steps for currentMessage with the acceptCare
                // attribute.
                if (currentMessage.getContent().equals("yes")) {
                    currentMessage.setAvatarUrl(currentUser.getUserHeadImageUrl());
                    currentMessage.setDirection(2);
                    currentMessage.setSendStatus(3);
                    currentMessage.setTime(System.currentTimeMillis());
                    lightUpPresenter.agreeCare2(matchedUserId);
                } else {
                    // Any other reply is shown and sent at once. It carries the reply text as
                    // acceptCare, along with the real name and icon rather than the ToSend copies.
                    currentMessage.setAvatarUrl(currentUser.getUserHeadImageUrl());
                    currentMessage.setDirection(2);
                    currentMessage.setSendStatus(3);
                    currentMessage.setTime(System.currentTimeMillis());
                    messages.add(currentMessage);
                    messageAdapter.add(currentMessage);
                    messageAdapter.setMessages(messages);
                    chatList.scrollToPosition(messageAdapter.getCount() - 1);
                    EMMessage emMessage = EMMessage.createTxtSendMessage(currentMessage.getContent(), matchedUserId);
                    emMessage.setAttribute("acceptCare", currentMessage.getContent());
                    emMessage.setAttribute("userName", currentUser.getUserName());//设置用户名称
                    emMessage.setAttribute("userIcon", currentUser.getUserHeadImageUrl());//设置用户头像
                    emMessage.setAttribute("FriendName", friendName);//设置对方名称
                    emMessage.setAttribute("FriendIcon", friendIcon);//设置对方头像
                    sendMessage3(emMessage);
                }
            } else {
                //语音/图片/文字消息
                if (!currentMessage.isCustomMessage()) {

                    // Plain messages are added to the list and marked as heard before they are
                    // sent, so the row exists when the send callback updates it.
                    currentMessage.setAvatarUrl(userIcon);
                    currentMessage.setDirection(2);
                    currentMessage.setSendStatus(3);
                    currentMessage.setTime(System.currentTimeMillis());
                    currentMessage.setListened(true);
                    messages.add(currentMessage);
                    messageAdapter.add(currentMessage);
                    messageAdapter.setMessages(messages);
                    chatList.scrollToPosition(messageAdapter.getCount() - 1);
                    //发送语音消息
                    if (!StringUtils2.isBlankText(currentMessage.getVoicePath())) {
                        // A non-blank voice path makes a voice message, then a non-blank image URL
                        // an image, otherwise text. Duration is stored in milliseconds and sent in
                        // whole seconds, truncated: 4500 ms becomes 4.
                        int voiceDuration = (int) (currentMessage.getVoiceDuration() / 1000);
                        EMMessage emMessage = EMMessage.createVoiceSendMessage(currentMessage.getVoicePath(), voiceDuration, matchedUserId);
                        emMessage.setAttribute("userName", currentUser.getUserName());//设置用户名称
                        emMessage.setAttribute("userIcon", userIcon);//设置用户头像
                        emMessage.setAttribute("FriendName", friendNameToSend);//设置对方名称
                        emMessage.setAttribute("FriendIcon", friendIconToSend);//设置对方头像
                        sendMessage3(emMessage);
                        AnalyticsTracker.trackVoiceSent(this);
                    }
                    //发送图片消息
                    else if (!StringUtils2.isBlankText(currentMessage.getImageUrl())) {
                        EMMessage emMessage = EMMessage.createImageSendMessage(currentMessage.getImageUrl(), false, matchedUserId);
                        emMessage.setAttribute("userName", currentUser.getUserName());//设置用户名称
                        emMessage.setAttribute("userIcon", userIcon);//设置用户头像
                        emMessage.setAttribute("FriendName", friendNameToSend);//设置对方名称
                        emMessage.setAttribute("FriendIcon", friendIconToSend);//设置对方头像
                        sendMessage3(emMessage);
                    } else {//发送文字消息

                        EMMessage emMessage = EMMessage.createTxtSendMessage(currentMessage.getContent(), matchedUserId);
                        emMessage.setAttribute("userName", currentUser.getUserName());//设置用户名称
                        emMessage.setAttribute("userIcon", userIcon);//设置用户头像
                        emMessage.setAttribute("FriendName", friendNameToSend);//设置对方名称
                        emMessage.setAttribute("FriendIcon", friendIconToSend);//设置对方头像
                        sendMessage3(emMessage);
                    }

                } else {
                    //主题/点亮消息
                    if (currentMessage.getCustomType().equals(ChatMessageType.TOPIC)) {
                        // Topic cards are plain text messages whose content and color index also
                        // travel as attributes; onMessageReceived on the other side rebuilds the
                        // card from them.
                        EMMessage emMessage = EMMessage.createTxtSendMessage(currentMessage.getContent(), matchedUserId);
                        emMessage.setAttribute("topic_content", currentMessage.getContent());
                        emMessage.setAttribute("topic_index", currentMessage.getTopicColorIndex());
                        sendMessage3(emMessage);
                    } else if (currentMessage.getCustomType().equals(ChatMessageType.LIGHT)) {
                        // A light card's text body is fixed; the receiver keys on the
                        // lightingOperation attribute, which carries "yes" or "all_yes" from
                        // showLightUpStatus.
                        EMMessage emMessage = EMMessage.createTxtSendMessage("点亮消息", matchedUserId);
                        emMessage.setAttribute("lightingOperation", currentMessage.getContent());
                        sendMessage3(emMessage);
                    }
                    //加入消息列表
                    currentMessage.setAvatarUrl(userIcon);
                    // Custom cards are sent first and added to the list afterwards, the reverse of
                    // the plain-message order above.
                    currentMessage.setDirection(2);
                    currentMessage.setSendStatus(3);
                    currentMessage.setTime(System.currentTimeMillis());
                    messages.add(currentMessage);
                    messageAdapter.add(currentMessage);
                    messageAdapter.setMessages(messages);
                    chatList.scrollToPosition(messageAdapter.getCount() - 1);
                }
            }
        } else {
            //已在列表中的语音/图片/文字消息，重发
            currentMessage.setSendStatus(3);
            // Resend: the row goes back to in-progress, and a new EMMessage of the same kind is
            // built, reset to CREATE status and given the row's old id.
            if (!StringUtils2.isBlankText(currentMessage.getVoicePath())) {
                int voiceDuration = (int) (currentMessage.getVoiceDuration() / 1000);
                EMMessage emMessage = EMMessage.createVoiceSendMessage(currentMessage.getVoicePath(), voiceDuration, matchedUserId);
                emMessage.setStatus(EMMessage.Status.CREATE);
                emMessage.setAttribute("userName", currentUser.getUserName());//设置用户名称
                emMessage.setAttribute("userIcon", userIcon);//设置用户头像
                emMessage.setAttribute("FriendName", friendNameToSend);//设置对方名称
                emMessage.setAttribute("FriendIcon", friendIconToSend);//设置对方头像
                // The id is set before sending so the conversation entry with the old id is
                // updated rather than a second one created.
                emMessage.setMsgId(currentMessage.getMsgId());
                sendMessage3(emMessage);
                // Replaces the stored copy in the peer conversation with the resent message, so
                // the local record matches the row.
                EMClient.getInstance().chatManager().getConversation(matchedUserId).updateMessage(emMessage);

            } else if (!StringUtils2.isBlankText(currentMessage.getImageUrl())) {
                EMMessage emMessage = EMMessage.createImageSendMessage(currentMessage.getImageUrl(), false, matchedUserId);
                emMessage.setStatus(EMMessage.Status.CREATE);
                emMessage.setAttribute("userName", currentUser.getUserName());//设置用户名称
                emMessage.setAttribute("userIcon", userIcon);//设置用户头像
                emMessage.setAttribute("FriendName", friendNameToSend);//设置对方名称
                emMessage.setAttribute("FriendIcon", friendIconToSend);//设置对方头像
                emMessage.setMsgId(currentMessage.getMsgId());
                sendMessage3(emMessage);
                EMClient.getInstance().chatManager().getConversation(matchedUserId).updateMessage(emMessage);
            } else {
                EMMessage emMessage = EMMessage.createTxtSendMessage(currentMessage.getContent(), matchedUserId);
                emMessage.setStatus(EMMessage.Status.CREATE);
                emMessage.setAttribute("userName", currentUser.getUserName());//设置用户名称
                emMessage.setAttribute("userIcon", userIcon);//设置用户头像
                emMessage.setAttribute("FriendName", friendNameToSend);//设置对方名称
                emMessage.setAttribute("FriendIcon", friendIconToSend);//设置对方头像
                emMessage.setMsgId(currentMessage.getMsgId());
                sendMessage3(emMessage);
                EMClient.getInstance().chatManager().getConversation(matchedUserId).updateMessage(emMessage);
            }
        }
    }

    /**
     * A callback for one send: it updates the row that was current when the message was sent.
     * Status values: 3 while in progress, 4 after an error, 5 after success.
     */
    protected EMCallBack createSendCallback(final ChatMessage target) {
        return new EMCallBack() {//设置消息发送回调
        @Override
        public void onSuccess() {//发送成功
            SnailLogger.debugTagged("HXIM", "消息发送成功");
            // Until both sides are lit, each successful send marks the peer conversation read and
            // deletes it with its messages; the rows on screen stay.
            if (!(selfLitUp && peerLitUp)) {
                //未互相点亮时，发送成功后删除掉会话
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(matchedUserId);
                if (conversation != null) {
                    conversation.markAllMessagesAsRead();
                    EMClient.getInstance().chatManager().deleteConversation(matchedUserId, true);
                }
            }

            // Row status and adapter refresh are done on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    target.setSendStatus(5);
                    messageAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onError(final int code, String error) {//失败
            SnailLogger.debugTagged("HXIM", "消息发送失败onError: " + code + ", error: " + error);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //对方拉黑自己
                    if (code == 210) {
                        // Besides the toast for code 210, every error marks the row as failed.
                        Toast.makeText(NightTalkActivity.this, getStringRes(R.string.in_black), Toast.LENGTH_SHORT).show();
                    }
                    target.setSendStatus(4);//失败
                    messageAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onProgress(final int progress, String status) {//进度
            SnailLogger.debugTagged("HXIM", "onProgress: " + progress);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each progress callback sets the row back to in-progress and rebinds the
                    // whole list.
                    target.setSendStatus(3);
                    messageAdapter.notifyDataSetChanged();
                }
            });

        }
        };
    }

    /**
     * 推送消息
     *
     * @param message
     */
    public void sendMessage3(final EMMessage message) {
        if (message == null) {
            return;
        }
        // Any message sent before both sides are lit gets the AnonymityMessage attribute.
        if (!selfLitUp || !peerLitUp) {
            message.setAttribute("AnonymityMessage", "AnonymityMessage");
        }
        // The callback is bound to currentMessage at call time, so every send path must set
        // currentMessage to the row being sent before calling this.
        message.setMessageStatusCallback(createSendCallback(currentMessage));//设置回调
        EMClient.getInstance().chatManager().sendMessage(message);
    }


    /**
     * 聊天通道打开的状态
     * 1、背景色变化
     * 2、计时器取消
     * 3、显示对方名字
     * 4、拉取历史消息
     */

    private void onChatStarted() {
        // Runs after each light-up on either side, but opens the chat only when both are lit: it
        // stops the countdown, reveals the name, records endTime and takes the real avatar for
        // outgoing messages.
        if (selfLitUp && peerLitUp) {
            chatList.setBackgroundResource(R.mipmap.bg_sleepless_homepage);
            timer.cancelTimer();
            timer.setVisibility(View.GONE);
            talkUserName.setVisibility(View.VISIBLE);
            endTime = System.currentTimeMillis();
            ivReport.setImageResource(R.mipmap.btn_list_challenge);
            timeLess.setVisibility(View.GONE);
            userIcon = currentUser.getUserHeadImageUrl();
            // Loads up to 150 earlier messages with the peer on a separate thread, keeping the
            // fetch off the main thread; a failure is only printed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        EMClient.getInstance().chatManager().fetchHistoryMessages(matchedUserId, EMConversation.EMConversationType.Chat, 150, "");
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            // With only one side lit, the countdown keeps running against a different background.
            timer.setBackgroundResource(R.mipmap.shape_countdown_light_sleepless);
        }
    }

    /**
     * Posted from onCreate with a 60-second delay.
     */
    Runnable showHeartTask = new Runnable() {
        @Override
        public void run() {
            startHeartAnimation();
        }
    };

    Runnable timeLessTask = new Runnable() {
        @Override
        public void run() {
            // The warning is skipped once the chat is open.
            if (!(selfLitUp && peerLitUp)) {
                timeLess.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * 显示关闭聊天的提示
     */
    private void showCloseDialog() {
        // The dialog text changes once both sides are lit.
        TalkCloseDialogFragment dialog = new TalkCloseDialogFragment();
        if (selfLitUp && peerLitUp) {
            dialog.setText(getString(R.string.talk_continue));
        }
        dialog.setListener(new TalkCloseDialogFragment.TalkCloseListener() {
            @Override
            public void onConfirm() {
                // Leaving an open chat only reports durations in seconds: duration is the
                // anonymous phase (endTime - startTime) and durationtime is the whole stay. For
                // example, start at 0, open at 200000 ms and leave at 500000 ms give 200 and 500.
                if (selfLitUp && peerLitUp) {
                    int duration = (int) ((endTime - startTime) / 1000);
                    int durationtime = (int) ((System.currentTimeMillis() - startTime) / 1000);
                    AnalyticsTracker.trackNightTalkDuration(activity, durationtime, duration);
                } else {
                    // Leaving before both are lit deletes the local conversation and sends a
                    // "leave" command, so the peer's onCmdMessageReceived ends the chat there too.
                    EMClient.getInstance().chatManager().deleteConversation(matchedUserId, true);
                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody("leave");
                    message.setTo(matchedUserId);
                    message.addBody(cmdMessageBody);
                    EMClient.getInstance().chatManager().sendMessage(message);
                }
                AnalyticsTracker.trackNightTalkLeave(activity, "Active");
                finish();
                ActivityAnimUtils.enterSlideLeft(NightTalkActivity.this);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @OnClick({R.id.iv_back, R.id.iv_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://关闭
                showCloseDialog();
                break;
            case R.id.iv_report:
                // Once the chat is open, the report icon (its image changed in onChatStarted)
                // opens the menu; before that, it opens the report-reasons dialog.
                if (selfLitUp && peerLitUp) {
                    showMoreMenu(view);
                } else {
                    AnalyticsTracker.trackNightTalkReport(activity, "ClickReport");
                    ReportChatDialogFragment dialogFragment = new ReportChatDialogFragment();
                    dialogFragment.setListenr(new ReportUserDialogFragment.ReportListener() {
                        @Override
                        public void onReportSelected(int reason) {
                            // The success toast shows right after the report request starts,
                            // without waiting for a reply.
                            presenter.reportUser(matchBean.matchedUserId, reason);
                            ToastUtil.show(R.string.have_report_success);
                        }
                    });
                    dialogFragment.show(getSupportFragmentManager(), "");
                }
                break;
        }
    }

    @OnClick(R.id.talk_user_name)
    public void onViewClicked() {
    }

    @Override
    public void initLocale() {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showFailure(String message) {
    }

    @Override
    public void showOnlineNum(String online) {
        // Heartbeat results are only logged.
        SnailLogger.error("心跳请求成功");
    }

    @Override
    public void showHeartbeatError() {
        SnailLogger.error("心跳请求失败");
    }

    @Override
    public void initActivityCollector() {
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // Any incoming batch restarts the 60-second no-message check; the local user's own sends
        // do not.
        resetNoMsgTimer();//对方发送消息，防止超时检测
        if (selfLitUp && peerLitUp) {
            friendIconToSend = friendIcon;
            friendNameToSend = friendName;
        }
        for (EMMessage message : list) {
            // Only messages from the matched peer are shown; others in the batch are ignored.
            if (message.getFrom().equals(matchedUserId)) {
                final ChatMessage chatMessage = new ChatMessage();
                // The body type fills the content, thumbnail URL or local voice path; voice length
                // in seconds becomes milliseconds, so 3 becomes 3000.
                switch (message.getType()) {
                    case TXT:
                        String content = ((EMTextMessageBody) message.getBody()).getMessage();
                        chatMessage.setContent(content);
                        break;
                    case IMAGE:
                        String imagePath = ((EMImageMessageBody) message.getBody()).getThumbnailUrl();
                        chatMessage.setImageUrl(imagePath);
                        break;
                    case VOICE:
                        EMVoiceMessageBody voiceMessageBody = (EMVoiceMessageBody) message.getBody();
                        chatMessage.setVoicePath(voiceMessageBody.getLocalUrl());
                        chatMessage.setVoiceDuration((long) (voiceMessageBody.getLength() * 1000));
                        chatMessage.setListened(false);
                        break;
                }

                chatMessage.setDirection(1);
                // The avatar is the peer's real icon only if both sides were lit when this call
                // began, and empty otherwise.
                chatMessage.setAvatarUrl(friendIconToSend);
                chatMessage.setTime(System.currentTimeMillis());
                chatMessage.setMsgId(message.getMsgId());
                // Attributes decide the row kind in a fixed order: acceptCare first, then
                // topic_content, then lightingOperation, else a plain message.
                String content = message.getStringAttribute("topic_content", null);
                String lightUp = message.getStringAttribute("lightingOperation", null);

                String acceptCard = message.getStringAttribute("acceptCare", null);
                if (acceptCard != null) {
                    chatMessage.setCareMessage(true);
                    chatMessage.setCustomMessage(false);
                    chatMessage.setCareUserId(matchedUserId);
                    chatMessage.setContent(acceptCard);
                } else if (content != null) {
                    chatMessage.setCustomMessage(true);
                    chatMessage.setCareMessage(false);
                    chatMessage.setCustomType(ChatMessageType.TOPIC);
                    chatMessage.setContent(content);
                    chatMessage.setTopicColorIndex(message.getIntAttribute("topic_index", 0));
                } else if (lightUp != null) {
                    chatMessage.setCustomMessage(true);
                    chatMessage.setCareMessage(false);
                    chatMessage.setCustomType(ChatMessageType.LIGHT);
                    chatMessage.setContent(lightUp);
                    // A light card from the peer is the only place peerLitUp turns true. Lighting
                    // state 2 marks both sides lit and 1 only the peer; onChatStarted then runs on
                    // the main thread.
                    peerLitUp = true;
                    if (selfLitUp) {
                        chatMessage.setLightingState(2);
                    } else {
                        chatMessage.setLightingState(1);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onChatStarted();
                        }
                    });
                } else {
                    chatMessage.setCareMessage(false);
                    chatMessage.setCustomMessage(false);
                }
                // List and adapter changes run on the main thread, one posted Runnable per
                // message, in arrival order.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messages.add(chatMessage);
                        tvNighttalkRemind.setVisibility(View.GONE);
                        messageAdapter.add(chatMessage);
                        messageAdapter.setMessages(messages);
                        chatList.scrollToPosition(messageAdapter.getCount() - 1);
                    }
                });
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        // Commands also restart the no-message check.
        resetNoMsgTimer();//对方发送消息，防止超时检测
        for (EMMessage message : list) {
            EMCmdMessageBody cmdMessageBody = (EMCmdMessageBody) message.getBody();
            String action = cmdMessageBody.action();
            // A "leave" command from the matched peer ends the chat on this side. The flag stops
            // the no-message dialog, and peerLeftTask shows the end dialog.
            if (action != null && "leave".equals(action) && matchedUserId.equals(message.getFrom())) {
                AnalyticsTracker.trackNightTalkLeave(activity, "Passive");
                peerLeftFlag = true;
                handler.post(peerLeftTask);
            }
        }
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
        SnailLogger.error("消息送到了");
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
    }

    @Override
    public void showTopics(List<String> topics) {
        // Appends each loaded batch to the topic list.
        this.topics.addAll(topics);
    }

    @Override
    public void showLightUpStatus(boolean status) {
        // Cleared first, so after a failure the heart can be tapped again to retry.
        lightUpPending = false;
        if (status) {
            selfLitUp = true;
            heart.setVisibility(View.GONE);
            heart.clearAnimation();
            tvNightlightRemind.setVisibility(View.GONE);
            ChatMessage message = new ChatMessage();
            message.setCareMessage(false);
            message.setCustomMessage(true);
            message.setCustomType(ChatMessageType.LIGHT);
            // Content "all_yes" with state 2 when the peer lit first, otherwise "yes" with state
            // 1. Posting it sends the card through MessageEventBus.
            if (peerLitUp) {
                message.setLightingState(2);
                message.setContent("all_yes");
            } else {
                message.setLightingState(1);
                message.setContent("yes");
            }
            EventBus.getDefault().post(message);
            // onChatStarted opens the chat only if the peer is lit too.
            onChatStarted();
        } else {
            ToastUtil.show("点亮失败，对方可能已退出，您也可以再试一次");
        }
    }

    Runnable peerLeftTask = new Runnable() {
        @Override
        public void run() {
            // Waits while lifecycleState is below 3, checking again every 2000 ms; removing the
            // callback first keeps only one copy pending.
            if (lifecycleState < 3) {
                handler.removeCallbacks(this);
                handler.postDelayed(this, 2000);
                return;
            }
            TalkOverDialogFragment dialogFragment = new TalkOverDialogFragment();
            dialogFragment.setTips(getStringRes(R.string.user_leave_remind));
            dialogFragment.show(getSupportFragmentManager(), "");
            dialogFragment.setListener(new TalkOverDialogFragment.TalkOverListener() {
                @Override
                public void onDismiss() {
                    // Dismissing deletes the local conversation and closes the screen; the
                    // light-up option does nothing here.
                    EMClient.getInstance().chatManager().deleteConversation(matchedUserId, true);
                    finish();
                    ActivityAnimUtils.enterSlideLeft(NightTalkActivity.this);
                }

                @Override
                public void onLightUp() {
                }
            });
        }
    };

    private void resetNoMsgTimer() {
        // Allows 60000 ms of peer silence before the check fires.
        scheduleNoMsgCheck(60000);
    }

    private void scheduleNoMsgCheck(long delay) {
        // Drops any pending check, so at most one is queued; nothing is posted again once
        // peerLeftFlag is set.
        handler.removeCallbacks(noMsgCheckTask);
        if (!peerLeftFlag) {
            handler.postDelayed(noMsgCheckTask, delay);
        }
    }

    Runnable noMsgCheckTask = new Runnable() {
        @Override
        public void run() {
            // Skips if the peer already left or the chat is open; while lifecycleState is not 3,
            // it retries every 2000 ms.
            if (peerLeftFlag) {
                return;
            }
            if ((selfLitUp && peerLitUp)) {
                return;
            }

            if (lifecycleState != 3) {
                scheduleNoMsgCheck(2000);
                return;
            }

            // The flag is set before the dialog shows, so no further checks are scheduled after
            // this one.
            peerLeftFlag = true;
            NoMsgTipDialog dialog = new NoMsgTipDialog();
            // The dialog reports through Comparable.compareTo. True leaves with the same steps as
            // confirming the close dialog; false keeps the chat going.
            dialog.setListener(new Comparable<Boolean>() {
                @Override
                public int compareTo(@NonNull Boolean comfirmed) {
                    if (comfirmed) {
                        if (selfLitUp && peerLitUp) {
                            int duration = (int) ((endTime - startTime) / 1000);
                            int durationtime = (int) ((System.currentTimeMillis() - startTime) / 1000);
                            AnalyticsTracker.trackNightTalkDuration(activity, durationtime, duration);
                        } else {
                            EMClient.getInstance().chatManager().deleteConversation(matchedUserId, true);
                            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                            EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody("leave");
                            message.setTo(matchedUserId);
                            message.addBody(cmdMessageBody);
                            EMClient.getInstance().chatManager().sendMessage(message);
                        }
                        AnalyticsTracker.trackNightTalkLeave(activity, "Active");
                        finish();
                        ActivityAnimUtils.enterSlideLeft(NightTalkActivity.this);
                    }
                    return 0;
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }
    };

    @Override
    public void showLightUpResult(LightUpResultBean bean) {
        // Fills in the name revealed after light-up. The new icon reaches outgoing messages on the
        // next send or receive, through friendIconToSend.
        talkUserName.setText(bean.getUserName());
        friendIcon = bean.getUserAvatar();
    }

    @Override
    public void showWarning(String message) {
        // Only these two codes show a toast; other warnings are ignored.
        if (message.equals("application-expired") || message.equals("folk-not-exists")) {
            Toast.makeText(this, getStringRes(R.string.message_post_due), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showEmpty() {
        // Adds and sends currentMessage as a care reply, with the same steps as the non-"yes"
        // branch of MessageEventBus and the real name and icon.
        messages.add(currentMessage);
        messageAdapter.add(currentMessage);
        messageAdapter.setMessages(messages);
        chatList.scrollToPosition(messageAdapter.getCount() - 1);
        EMMessage emMessage = EMMessage.createTxtSendMessage(currentMessage.getContent(), matchedUserId);
        emMessage.setAttribute("acceptCare", currentMessage.getContent());
        emMessage.setAttribute("userName", currentUser.getUserName());//设置用户名称
        emMessage.setAttribute("userIcon", currentUser.getUserHeadImageUrl());//设置用户头像
        emMessage.setAttribute("FriendName", friendName);//设置对方名称
        emMessage.setAttribute("FriendIcon", friendIcon);//设置对方头像
        sendMessage3(emMessage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the peer conversation read whenever the screen leaves the foreground.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(matchedUserId);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
        // Undoes what onResume registered.
        unregisterScreenshotObserver();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onDestroy() {
        isRunning = false;
        super.onDestroy();
        // Stops voice playback and detaches the chat listener, input helper and input views.
        // Removing all handler callbacks keeps the delayed heart, warning, no-message and
        // peer-left tasks from running after destroy.
        VoicePlayer.stop();
        VoicePlayer.release();
        EMClient.getInstance().chatManager().removeMessageListener(this);
        ChatInputHelper.getInstance(this).release();
        chatLayout.clearInputMethodViews();
        handler.removeCallbacksAndMessages(null);
    }

    private void registerScreenshotObserver() {
        // Each call makes a new thread and handler. Two observers watch the internal and external
        // image stores without descendant URIs (false) and report to screenShotListener.
        screenshotThread = new HandlerThread("Screenshot_Observer");
        screenshotThread.start();
        observerHandler = new Handler(screenshotThread.getLooper());
        //register internal observer
        internalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, observerHandler);
        ((MediaContentObserver) internalObserver).setOnScreenShotListener(screenShotListener);
        externalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, observerHandler);
        ((MediaContentObserver) externalObserver).setOnScreenShotListener(screenShotListener);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, internalObserver);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, externalObserver);
    }

    private void unregisterScreenshotObserver() {
        getContentResolver().unregisterContentObserver(internalObserver);
        getContentResolver().unregisterContentObserver(externalObserver);
        // Quitting the looper ends the thread started in registerScreenshotObserver.
        screenshotThread.getLooper().quit();
    }

    Comparable<String> screenShotListener = new Comparable<String>() {
        @Override
        public int compareTo(@NonNull String imgPath) {
            // Called with the new image path; it opens ScreenShotDialog with that path and the
            // peer's id under "reported".
            ScreenShotDialog dialog = new ScreenShotDialog();
            Bundle args = new Bundle();
            args.putString("imgpath", imgPath);
            args.putString("reported", matchedUserId);
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "");
            return 0;
        }
    };
}
