/*
 * A one-to-one chat screen. It loads the stored conversation with one friend from the Hyphenate
 * chat SDK, turns each EMMessage into a ChatMessage row, and shows the rows in a RecyclerView
 * through ChatMessageAdapter. Outgoing messages arrive as ChatMessage objects posted on the
 * EventBus and handled by MessageEventBus. It builds a voice, image or text EMMessage, and
 * sendMessage2 attaches a callback that moves the row's send status. Live incoming messages reach
 * onMessageReceived off the UI thread and are appended on the UI thread. The messages list is
 * shared by the adapter appends and the click handlers, which index it by row position.
 */
package com.brararen.idream.ui.iminfo.activity;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.FriendsUserInfoDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.receiver.MediaContentObserver;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.iminfo.adapter.talkadapter.ChatMessageAdapter;
import com.brararen.idream.ui.iminfo.adapter.talkadapter.ChatPlainAdapter;
import com.brararen.idream.ui.iminfo.adapter.talkadapter.CommonFragmentPagerAdapter;
import com.brararen.idream.ui.iminfo.fragment.ChatEmotionFragment;
import com.brararen.idream.ui.iminfo.fragment.ChatFunctionFragment;
import com.brararen.idream.ui.iminfo.model.ChatMessage;
import com.brararen.idream.ui.iminfo.model.ImageLocationEvent;
import com.brararen.idream.ui.iminfo.relation.ActionView;
import com.brararen.idream.ui.iminfo.relation.RelationPresenter;
import com.brararen.idream.ui.iminfo.util.ChatInputHelper;
import com.brararen.idream.ui.iminfo.util.ChatMessageType;
import com.brararen.idream.ui.iminfo.util.VoicePlayer;
import com.brararen.idream.ui.iminfo.widget.InputPanelBuilder;
import com.brararen.idream.ui.iminfo.widget.NoScrollViewPager;
import com.brararen.idream.ui.iminfo.widget.StateButton;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.mycare.caring.CareApplyView;
import com.brararen.idream.ui.mycare.caring.CaringPresenter;
import com.brararen.idream.ui.mycare.helper.CareApplyHelper;
import com.brararen.idream.ui.personalhome.activity.PersonalHomePageActivity;
import com.brararen.idream.ui.widget.dialog.ConfimDialog;
import com.brararen.idream.ui.widget.dialog.RemarkUserDialogFragment;
import com.brararen.idream.ui.widget.dialog.ScreenShotDialog;
import com.brararen.idream.ui.widget.filter.SensitiveWordChecker;
import com.brararen.idream.ui.widget.talkmoremunefialog.TalkMoreMenuDialogFragment;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the SDK message listener, the overridden view callbacks further down are the results
 * reported by the RelationPresenter and CaringPresenter created in initData; several of them only
 * dismiss the progress HUD that a menu action showed.
 */
public class TalkActivity extends BaseActivity implements EMMessageListener, ActionView,CareApplyView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.talk_user_name)
    TextView talkUserName;
    @BindView(R.id.talk_user_noread)
    TextView talkUserNoread;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.emotionButton)
    ImageView emotionButton;
    @BindView(R.id.emotionAdd)
    ImageView emotionAdd;
    @BindView(R.id.emotionSend)
    StateButton emotionSend;
    @BindView(R.id.editText)
    EmojiconEditText editText;
    @BindView(R.id.emotionVoice)
    ImageView emotionVoice;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.emotionLayout)
    RelativeLayout emotionLayout;
    @BindView(R.id.chatList)
    EasyRecyclerView chatList;
    @BindView(R.id.voiceText)
    TextView voiceText;
    /**
     * The ChatMessage most recently taken from the EventBus. sendMessage2 and showEmpty read it
     * when they run, not when the send was requested, so the send callback is bound to whatever
     * row is current at that moment.
     */
    ChatMessage currentMessage;

    private ArrayList<Fragment> fragments;
    private ChatEmotionFragment emotionFragment;
    private ChatFunctionFragment functionFragment;
    private CommonFragmentPagerAdapter pagerAdapter;
    private ChatMessageAdapter messageAdapter;
    private ChatPlainAdapter talkAdapter;
    private LinearLayoutManager layoutManager;
    private InputPanelBuilder inputHelper;
    private String friendId;
    private String friendName;
    private String friendIcon;
    /**
     * Rows in display order. Every append here is paired with an add on messageAdapter, and image
     * and voice clicks read it with the adapter position, so the two must stay in step.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    private IDreamUser currentUser;
    /**
     * Voice playback state: the icon now animating, the animated and idle drawables chosen by the
     * row's direction, and the last played row index, which is -1 until the first voice click.
     */
    private ImageView playingImageView;
    int playingDrawableRes = 0;
    int stoppedDrawableRes = 0;
    AnimationDrawable voiceAnimation = null;
    private int playingPosition = -1;

    private RelationPresenter blackListPresenter;
    private CaringPresenter carePresenter;
    private SVProgressHUD progressHud9;

    /**
     * One observer watches the internal image store and one the external. Both are rebuilt on each
     * resume and report to the handler on screenshotThread.
     */
    private ContentObserver internalScreenshotObserver,externalScreenshotObserver;
    private Handler screenshotHandler;
    HandlerThread screenshotThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregisterScreenshotObservers in onPause, so screenshots are only reported
        // while this chat is in the foreground.
        registerScreenshotObservers();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_talk);
        // Views must be bound here before initChatViews touches viewpager, chatList and the input
        // controls.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // MessageEventBus receives ChatMessage posts on the main thread from here until onDestroy.
        EventBus.getDefault().register(this);
        blackListPresenter = new RelationPresenter(this);
        carePresenter = new CaringPresenter(this);
        progressHud9 = new SVProgressHUD(this);
        // initChatViews uses only views and the empty shared list, so it can run before friendId
        // is read.
        initChatViews();
        friendId = getIntent().getStringExtra("EXTRA_USER_ID");
        friendName = getIntent().getStringExtra("EXTRA_USER_NAME");
        friendIcon = getIntent().getStringExtra("EXTRA_USER_ICON");
        // The single stored local user row. Its name, avatar and unique id are read for every
        // outgoing message and the own-avatar click, so it must exist for this screen to work.
        currentUser = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
        // The friend's stored record, if any, supplies an optional remark that overrides the name
        // passed in the intent.
        FriendsUserInfo info = SleepDaoFactory.friendsUserInfoDao.queryBuilder().where(FriendsUserInfoDao.Properties.Friend.eq(friendId)).unique();
        // friendId must be in the intent, or equals throws here. The "brararen" account, or a
        // friend with no stored record, gets no more menu. Otherwise a non-blank remark replaces
        // the display name from the intent.
        if (friendId.equals("brararen") || info == null) {
            ivMore.setVisibility(View.GONE);
        } else {
            ivMore.setVisibility(View.VISIBLE);
            if((!StringUtils2.isBlankText(info.getRemark()))){
                friendName = info.getRemark();
            }
        }
        talkUserName.setText(friendName);


    }

    /**
     * Builds the input panel pager with the emotion page at index 0 and the function page at index
     * 1. It sets up the vertical chat list and wires the edit text, buttons and list to
     * InputPanelBuilder. ChatPlainAdapter is also created on the same list, but only
     * messageAdapter is set on chatList and given to the builder.
     */
    private void initChatViews() {
        fragments = new ArrayList<>();
        emotionFragment = new ChatEmotionFragment();
        fragments.add(emotionFragment);
        functionFragment = new ChatFunctionFragment();
        fragments.add(functionFragment);
        pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        messageAdapter = new ChatMessageAdapter(this, messages);
        talkAdapter = new ChatPlainAdapter(this, messages);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatList.setLayoutManager(layoutManager);
        inputHelper = InputPanelBuilder.with(this).
                setEmotionLayout(emotionLayout).
                setViewPager(viewpager).
                bindContentView(chatList).
                bindEditText(editText).
                bindEmotionButton(emotionButton).
                bindAddButton(emotionAdd).
                bindSendButton(emotionSend).
                bindVoiceButton(emotionVoice).
                bindVoiceText(voiceText).
                bindRecyclerView(chatList).
                bindAdapter(messageAdapter)
                .build();
        ChatInputHelper.getInstance(this).bindEditText(editText);
        chatList.setAdapter(messageAdapter);
        // When scrolling stops, pending work on the adapter's handler is dropped and all rows are
        // redrawn. When the user starts dragging, pending work is dropped and the emotion panel
        // and soft keyboard are hidden.
        chatList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        messageAdapter.handler.removeCallbacksAndMessages(null);
                        messageAdapter.notifyDataSetChanged();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        messageAdapter.handler.removeCallbacksAndMessages(null);
                        inputHelper.hideEmotionLayout(false);
                        inputHelper.hideSoftInput();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // itemClickListener is a field initializer, so it already exists when onCreate reaches
        // this point.
        messageAdapter.setListener(itemClickListener);
    }

    @Override
    protected void initListener() {
        // Loads history before live messages are listened for. With no local conversation, up to
        // 150 messages for friendId are fetched from the server. The lookup is repeated in
        // finally, so a failed fetch still leaves a value that is null-checked below.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(friendId);
        if (conversation == null) {
            try {
                EMClient.getInstance().chatManager().fetchHistoryMessages(friendId, EMConversation.EMConversationType.Chat, 150, "");
            } catch (HyphenateException e) {
                e.printStackTrace();
            } finally {
                conversation = EMClient.getInstance().chatManager().getConversation(friendId);
            }
        }
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            // Loads up to 50 stored messages before the last one. The start id itself is not
            // included, which is why the last message is appended just after. Example: with 80
            // stored messages the list gets the 50 preceding the last plus the last, 51 rows. An
            // empty conversation passes "" as the start id.
            List<EMMessage> messageList = conversation.loadMoreMsgFromDB(conversation.getAllMessages().size() > 0 ? conversation.getLastMessage().getMsgId() : "", 50);
            if (messageList != null) {
                if (conversation.getLastMessage() != null) {
                    messageList.add(conversation.getLastMessage());
                }
                // Each SDK message becomes one row. The type sets the body field, the direction
                // sets the side and avatar, and custom attributes set the row kind.
                for (EMMessage message : messageList) {
                    ChatMessage message1 = new ChatMessage();
                    switch (message.getType()) {
                        case TXT:
                            EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                            message1.setContent(txtBody.getMessage());
                            break;
                        case IMAGE:
                            EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
                            // Uses the remote thumbnail when present and falls back to the local
                            // file path, so an image whose thumbnail URL is blank still shows from
                            // disk.
                            message1.setImageUrl(StringUtils2.isBlankText(imgBody.getThumbnailUrl()) ? imgBody.getLocalUrl() : imgBody.getThumbnailUrl());
                            break;
                        case VOICE:
                            EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
                            message1.setVoicePath(voiceBody.getLocalUrl());
                            // The SDK length is in seconds and rows keep milliseconds, so 7
                            // becomes 7000. Voice messages loaded from history are all treated as
                            // already listened.
                            message1.setVoiceDuration((long) (voiceBody.getLength() * 1000));
                            message1.setListened(true);
                            break;
                    }
                    message1.setTime(message.getMsgTime());
                    message1.setMsgId(message.getMsgId());
                    // Direction 1 is a received row with the friend's avatar; 2 is a sent row with
                    // the local user's avatar.
                    if (message.direct() == EMMessage.Direct.RECEIVE) {
                        message1.setDirection(1);
                        message1.setAvatarUrl(friendIcon);
                    } else {
                        message1.setAvatarUrl(currentUser.getUserHeadImageUrl());
                        message1.setDirection(2);
                    }
                    // Only a FAIL status maps to 4 (failed). Every other SDK status, including one
                    // still in progress, is shown as 5 (sent).
                    if (message.status() == EMMessage.Status.FAIL) {
                        message1.setSendStatus(4);
                    } else {
                        message1.setSendStatus(5);
                    }
                    // Attribute precedence: acceptCare makes a care row holding that value.
                    // Otherwise topic_content makes a TOPIC row, whose colour index defaults to 0.
                    // Otherwise lightingOperation makes a LIGHT row with state 2 for "all_yes" and
                    // 1 for any other value. A message with none of these is a plain row.
                    String isCare = message.getStringAttribute("acceptCare", null);
                    if (isCare != null) {
                        message1.setCustomMessage(false);
                        message1.setCareMessage(true);
                        message1.setCareUserId(friendId);
                        message1.setContent(isCare);
                    } else {
                        String topic = message.getStringAttribute("topic_content", null);
                        String careTask = message.getStringAttribute("lightingOperation", null);
                        if (topic != null) {
                            message1.setCustomMessage(true);
                            message1.setCustomType(ChatMessageType.TOPIC);
                            message1.setContent(topic);
                            message1.setTopicColorIndex(message.getIntAttribute("topic_index", 0));
                        }else if(careTask!=null){
                            message1.setCustomMessage(true);
                            message1.setCustomType(ChatMessageType.LIGHT);
                            message1.setContent(careTask);
                            if(careTask.equals("all_yes")){
                                message1.setLightingState(2);
                            }else{
                                message1.setLightingState(1);
                            }
                        }else {
                            message1.setCareMessage(false);
                            message1.setCustomMessage(false);
                        }
                    }
                    messages.add(message1);
                }
                // After adding the batch, the list jumps to the last index, count - 1.
                messageAdapter.addAll(messages);
                chatList.scrollToPosition(messageAdapter.getCount() - 1);
            }
        }
    }

    @Override
    protected void obtainData() {
        // Live messages are delivered to onMessageReceived from here until onDestroy removes the
        // listener.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    /**
     * Has three paths. A new normal message gets sender fields and status 3 (sending), is
     * appended, then sent by type. A new care message either calls agreeCare2 (content "yes") or
     * is appended and sent with an acceptCare attribute. A message already in the list is a
     * resend: no row is added and the rebuilt message reuses the row's id. In each send, a
     * non-blank voice path wins over an image URL, and text is the fallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(ChatMessage message) {
        currentMessage = message;
        if (!messages.contains(currentMessage)) {
            if(!currentMessage.isCareMessage()){
                currentMessage.setAvatarUrl(currentUser.getUserHeadImageUrl());
                currentMessage.setDirection(2);
                currentMessage.setSendStatus(3);
                currentMessage.setTime(System.currentTimeMillis());
                currentMessage.setListened(true);
                messages.add(currentMessage);
                messageAdapter.add(currentMessage);
                messageAdapter.setMessages(messages);
                chatList.scrollToPosition(messageAdapter.getCount() - 1);
                if (!StringUtils2.isBlankText(currentMessage.getVoicePath())) {
                    // Milliseconds are truncated to whole seconds for the SDK, so 7800 becomes 7.
                    int duration = (int) (currentMessage.getVoiceDuration() / 1000);
                    EMMessage message1 = EMMessage.createVoiceSendMessage(currentMessage.getVoicePath(), duration, friendId);
                    message1.setAttribute("userName", currentUser.getUserName());
                    message1.setAttribute("userIcon", currentUser.getUserHeadImageUrl());
                    message1.setAttribute("FriendName", friendName);
                    message1.setAttribute("FriendIcon", friendIcon);
                    sendMessage2(message1);
                } else if (!StringUtils2.isBlankText(currentMessage.getImageUrl())) {
                    EMMessage message1 = EMMessage.createImageSendMessage(currentMessage.getImageUrl(), false, friendId);
                    message1.setAttribute("userName", currentUser.getUserName());
                    message1.setAttribute("userIcon", currentUser.getUserHeadImageUrl());
                    message1.setAttribute("FriendName", friendName);
                    message1.setAttribute("FriendIcon", friendIcon);
                    sendMessage2(message1);
                } else {
                    // Only the text handed to the SDK goes through SensitiveWordChecker; the row
                    // on screen keeps the content as typed.
                    EMMessage message1 = EMMessage.createTxtSendMessage(SensitiveWordChecker.filter(currentMessage.getContent()), friendId);
                    message1.setAttribute("userName", currentUser.getUserName());
                    message1.setAttribute("userIcon", currentUser.getUserHeadImageUrl());
                    message1.setAttribute("FriendName", friendName);
                    message1.setAttribute("FriendIcon", friendIcon);
                    sendMessage2(message1);
                }
            } else{
                // For "yes" only the presenter call happens here; no row is added and nothing is
                // sent on this path.
                if(currentMessage.getContent().equals("yes")){
                    currentMessage.setAvatarUrl(currentUser.getUserHeadImageUrl());
                    currentMessage.setDirection(2);
                    currentMessage.setSendStatus(3);
                    currentMessage.setTime(System.currentTimeMillis());
                    blackListPresenter.agreeCare2(friendId);
                }else{
                    currentMessage.setAvatarUrl(currentUser.getUserHeadImageUrl());
                    currentMessage.setDirection(2);
                    currentMessage.setSendStatus(3);
                    currentMessage.setTime(System.currentTimeMillis());
                    messages.add(currentMessage);
                    messageAdapter.add(currentMessage);
                    messageAdapter.setMessages(messages);
                    chatList.scrollToPosition(messageAdapter.getCount() - 1);
                    EMMessage message1 = EMMessage.createTxtSendMessage(currentMessage.getContent(), friendId);
                    // The acceptCare attribute carries the content, which is what initListener and
                    // onMessageReceived check to mark a row as a care message.
                    message1.setAttribute("acceptCare",currentMessage.getContent());
                    message1.setAttribute("userName", currentUser.getUserName());
                    message1.setAttribute("userIcon", currentUser.getUserHeadImageUrl());
                    message1.setAttribute("FriendName", friendName);
                    message1.setAttribute("FriendIcon", friendIcon);
                    sendMessage2(message1);
                }
            }
        } else {
            // A resend reuses the existing row and sets it back to 3 (sending) before the callback
            // updates it again.
            currentMessage.setSendStatus(3);
            if (!StringUtils2.isBlankText(currentMessage.getVoicePath())) {
                int duration = (int) (currentMessage.getVoiceDuration() / 1000);
                EMMessage message1 = EMMessage.createVoiceSendMessage(currentMessage.getVoicePath(), duration, friendId);
                // The rebuilt message is set to CREATE before it is sent again.
                message1.setStatus(EMMessage.Status.CREATE);
                message1.setAttribute("userName", currentUser.getUserName());
                message1.setAttribute("userIcon", currentUser.getUserHeadImageUrl());
                message1.setAttribute("FriendName", friendName);
                message1.setAttribute("FriendIcon", friendIcon);
                // The id is set before sendMessage2, so the sent message and the updateMessage call
                // below are both keyed by the id of the message being resent.
                message1.setMsgId(currentMessage.getMsgId());
                sendMessage2(message1);
                EMClient.getInstance().chatManager().getConversation(friendId).updateMessage(message1);
            } else if (!StringUtils2.isBlankText(currentMessage.getImageUrl())) {
                EMMessage message1 = EMMessage.createImageSendMessage(currentMessage.getImageUrl(), false, friendId);
                message1.setStatus(EMMessage.Status.CREATE);
                message1.setAttribute("userName", currentUser.getUserName());
                message1.setAttribute("userIcon", currentUser.getUserHeadImageUrl());
                message1.setAttribute("FriendName", friendName);
                message1.setAttribute("FriendIcon", friendIcon);
                message1.setMsgId(currentMessage.getMsgId());
                sendMessage2(message1);
                EMClient.getInstance().chatManager().getConversation(friendId).updateMessage(message1);
            } else {
                EMMessage message1 = EMMessage.createTxtSendMessage(SensitiveWordChecker.filter(currentMessage.getContent()), friendId);
                message1.setStatus(EMMessage.Status.CREATE);
                message1.setAttribute("userName", currentUser.getUserName());
                message1.setAttribute("userIcon", currentUser.getUserHeadImageUrl());
                message1.setAttribute("FriendName", friendName);
                message1.setAttribute("FriendIcon", friendIcon);
                message1.setMsgId(currentMessage.getMsgId());
                sendMessage2(message1);
                EMClient.getInstance().chatManager().getConversation(friendId).updateMessage(message1);
            }
        }
    }

    /**
     * A null message is ignored. The status callback is attached before sending so every status
     * change reaches the row that was current when this message was sent.
     */
    public void sendMessage2(EMMessage sendMessage) {
        if (sendMessage == null) {
            return;
        }
        // sendMessage returns before the outcome is known; the result only reaches the row through
        // this callback.
        sendMessage.setMessageStatusCallback(createSendCallback(currentMessage));
        EMClient.getInstance().chatManager().sendMessage(sendMessage);
    }

    /**
     * Status codes: 3 sending, 4 failed, 5 sent. Adapter refreshes are posted to the UI thread.
     */
    private EMCallBack createSendCallback(final ChatMessage target) {
        // The SDK calls these off the UI thread, so each status change and adapter refresh is
        // posted with runOnUiThread. The row object is captured, so later changes to
        // currentMessage do not redirect these updates.
        return new EMCallBack() {
            @Override
            public void onError(final int code, final String error) {
                LogUtils.debugTagged("HXIM", "消息发送失败onError: " + code + ", error: " + error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Error code 210 also shows the R.string.in_black toast; every error marks
                        // the row 4 (failed).
                        if (code == 210) {
                            Toast.makeText(TalkActivity.this, getStringRes(R.string.in_black), Toast.LENGTH_SHORT).show();
                        }
                        target.setSendStatus(4);
                        messageAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onProgress(final int progress, String status) {
                LogUtils.debugTagged("HXIM", "onProgress: " + progress);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each progress report keeps the row at 3 (sending) and redraws all rows.
                        target.setSendStatus(3);
                        messageAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onSuccess() {
                LogUtils.debugTagged("HXIM", "消息发送成功");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        target.setSendStatus(5);
                        messageAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
    }

    /**
     * Back closes the screen. More opens a bottom menu whose four actions are remark, blacklist,
     * report and care application.
     */
    @OnClick({R.id.iv_back, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                FragmentManager fm = getSupportFragmentManager();
                TalkMoreMenuDialogFragment moreMenu = new TalkMoreMenuDialogFragment();
                moreMenu.setRemarkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        moreMenu.dismiss();
                        RemarkUserDialogFragment fragment = new RemarkUserDialogFragment();
                        fragment.setListener(new RemarkUserDialogFragment.RemarkListener() {
                            @Override
                            public void onConfirm(String remark) {
                                // A blank remark is ignored and the dialog stays open. Otherwise
                                // friendName changes at once, addRemark2 is requested and the HUD
                                // shown; the title is not changed here, and initActivityCollector
                                // sets it from friendName.
                                if (!StringUtils2.isBlankText(remark)){
                                    friendName = remark;
                                    blackListPresenter.addRemark2(friendId,remark);
                                    fragment.dismiss();
                                    progressHud9.showWithStatus("");
                                }
                            }
                        });
                        fragment.show(getSupportFragmentManager(),"");
                    }
                });
                moreMenu.setBlackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shows the HUD until one of the result callbacks dismisses it. initLocale
                        // then adds the friend to the SDK blacklist, and showFailure shows a
                        // failure toast.
                        blackListPresenter.addToBlackList(friendId);
                        progressHud9.showWithStatus("");
                        moreMenu.dismiss();
                    }
                });

                moreMenu.setReportClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the complaint screen with the friend's id; this action leaves the
                        // menu open.
                        Intent intent = new Intent(activity, ComplaintActivity.class);
                        intent.putExtra("reported",friendId);
                        startActivity(intent);
                    }
                });
                moreMenu.setAddCareClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hands the care request to CareApplyHelper, which uses carePresenter,
                        // then closes the menu.
                        CareApplyHelper.showApplyCare(TalkActivity.this,friendId,carePresenter,null);
                        moreMenu.dismiss();
                    }
                });
                moreMenu.show(fm,"fragment_bottom_dialog");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The input panel gets the back press first; the activity only goes back when
        // interceptBackPress returns false.
        if (!inputHelper.interceptBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // Observers are removed before super.onPause. Marking the conversation read again on
        // leaving also covers messages that arrived while the chat was open.
        unregisterScreenshotObservers();
        super.onPause();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(friendId);
        if(conversation!=null){
            conversation.markAllMessagesAsRead();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any voice playback, then detaches from the EventBus, the SDK listener, the input
        // helpers and both presenters.
        VoicePlayer.stop();
        VoicePlayer.release();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(this);
        ChatInputHelper.getInstance(this).release();
        inputHelper.release();
        blackListPresenter.detach();
        carePresenter.detach();
    }

    private ChatMessageAdapter.ChatItemListener itemClickListener = new ChatMessageAdapter.ChatItemListener() {
        @Override
        public void onHeaderClick(int position, String side) {
            // "left" is the friend's avatar. The "brararen" account has no home page to open.
            if(side.equals("left")){
                if(!friendId.equals("brararen")){
                    Intent toPersonInfo =  new Intent(TalkActivity.this, PersonalHomePageActivity.class);
                    toPersonInfo.putExtra("USER_UNIQUE",friendId);
                    startActivity(toPersonInfo);
                }
            }else{
                // The right side is the local user's own avatar, so it opens their home page by
                // their unique id.
                Intent toPersonInfo =  new Intent(TalkActivity.this, PersonalHomePageActivity.class);
                toPersonInfo.putExtra("USER_UNIQUE",currentUser.getUnique());
                startActivity(toPersonInfo);
            }
        }

        @Override
        public void onImageClick(View view, int position) {
            // Negative positions are ignored.
            if (position >= 0) {
                // The thumbnail's on-screen bounds and URL go out as a sticky event, so
                // TalkImageActivity can read them after it starts. overridePendingTransition(0, 0)
                // turns off the default window animation.
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                ImageLocationEvent imageEvent = new ImageLocationEvent();
                imageEvent.setX(location[0]);
                imageEvent.setY(location[1]);
                imageEvent.setWidth(view.getWidth());
                imageEvent.setHeight(view.getHeight());
                imageEvent.setImageUrl(messages.get(position).getImageUrl());
                EventBus.getDefault().postSticky(imageEvent);
                startActivity(new Intent(TalkActivity.this, TalkImageActivity.class));
                overridePendingTransition(0, 0);
            }
        }

        // A click on a different row resets the previous icon, picks drawables by direction (1
        // left, 2 right), starts the animation and playback, and stores the listened flag in the
        // SDK. A click on the same row stops it while playing. When that row is not playing it
        // runs the same steps again. playingPosition is not cleared on completion, so clicking a
        // finished row replays it through the second branch.
        @Override
        public void onVoiceClick(ImageView v, int position) {
            //如果语音播放位置不是当前位置
            if (position != playingPosition) {
                if (playingImageView != null) {
                    playingImageView.setImageResource(stoppedDrawableRes);
                    playingImageView = null;
                }
                switch (messages.get(position).getDirection()) {
                    case 1:
                        playingDrawableRes = R.drawable.voice_left;
                        stoppedDrawableRes = R.drawable.ic_voice_left_grzy;
                        break;
                    case 2:
                        playingDrawableRes = R.drawable.voice_right;
                        stoppedDrawableRes = R.drawable.ic_voice_right_grzy;
                        break;
                }
                playingImageView = v;
                //播放新的语音
                playingImageView.setImageResource(playingDrawableRes);
                // The playing drawables are cast to AnimationDrawable, so voice_left and
                // voice_right must be animation resources.
                voiceAnimation = (AnimationDrawable) v.getDrawable();
                voiceAnimation.start();
                // On completion, the icon held in playingImageView at that moment goes back to the
                // idle drawable.
                VoicePlayer.play(messages.get(position).getVoicePath(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        playingImageView.setImageResource(stoppedDrawableRes);
                    }
                });
                // The SDK message is found by the row's id. When it is missing, only the local
                // playback happens and no listened flag is saved.
                String messageId = messages.get(position).getMsgId();
                EMMessage message = EMClient.getInstance().chatManager().getMessage(messageId);
                if (message != null) {
                    message.setListened(true);
                    EMClient.getInstance().chatManager().updateMessage(message);
                }
                playingPosition = position;
            } else {
                //如果是相同，暂停
                if (VoicePlayer.isPlaying()) {
                    VoicePlayer.stop();
                    VoicePlayer.release();
                    //当前的语音播放动画停止
                    playingImageView.setImageResource(stoppedDrawableRes);
                } else {
                    //播放语音
                    VoicePlayer.release();
                    if (playingImageView != null) {
                        playingImageView.setImageResource(stoppedDrawableRes);
                        playingImageView = null;
                    }
                    switch (messages.get(position).getDirection()) {
                        case 1:
                            playingDrawableRes = R.drawable.voice_left;
                            stoppedDrawableRes = R.drawable.ic_voice_left_grzy;
                            break;
                        case 2:
                            playingDrawableRes = R.drawable.voice_right;
                            stoppedDrawableRes = R.drawable.ic_voice_right_grzy;
                            break;
                    }
                    playingImageView = v;
                    //播放新的语音
                    playingImageView.setImageResource(playingDrawableRes);
                    voiceAnimation = (AnimationDrawable) v.getDrawable();
                    voiceAnimation.start();
                    VoicePlayer.play(messages.get(position).getVoicePath(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            playingImageView.setImageResource(stoppedDrawableRes);
                        }
                    });
                    String messageId = messages.get(position).getMsgId();
                    EMMessage message = EMClient.getInstance().chatManager().getMessage(messageId);
                    if (message != null) {
                        message.setListened(true);
                        EMClient.getInstance().chatManager().updateMessage(message);
                    }
                    playingPosition = position;
                }
            }
        }
    };
    /**
     * Called on an SDK thread. Messages from friendId are turned into received rows and appended
     * on the UI thread. Messages from anyone else only refresh the unread badge. Unlike history
     * loading, rows here take the thumbnail URL with no local fallback and the current time
     * instead of the message time. Received voice starts unlistened.
     */
    @Override
    public void onMessageReceived(List<EMMessage> list) {
        for (EMMessage message : list) {
            if (message.getFrom().equals(friendId)) {
                final ChatMessage msg = new ChatMessage();
                switch (message.getType()) {
                    case TXT:
                        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                        msg.setContent(txtBody.getMessage());
                        break;
                    case IMAGE:
                        EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
                        msg.setImageUrl(imgBody.getThumbnailUrl());
                        break;
                    case VOICE:
                        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
                        msg.setVoicePath(voiceBody.getLocalUrl());
                        msg.setVoiceDuration((long) (voiceBody.getLength() * 1000));
                        msg.setListened(false);
                        break;
                }
                msg.setDirection(1);
                msg.setAvatarUrl(friendIcon);
                msg.setTime(System.currentTimeMillis());
                String isCare = message.getStringAttribute("acceptCare", null);
                // Only acceptCare is checked here; topic and lighting attributes are not turned
                // into custom rows on this path.
                if(isCare!=null){
                    msg.setCareMessage(true);
                    msg.setCareUserId(friendId);
                    msg.setContent(isCare);
                }else{
                    msg.setCareMessage(false);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messages.add(msg);
                        messageAdapter.add(msg);
                        messageAdapter.setMessages(messages);
                        chatList.scrollToPosition(messageAdapter.getCount() - 1);
                    }
                });
            } else {
                // The total unread count across all conversations is read on the SDK thread and
                // shown as "(n)", for example 3 as "(3)". A count of 0 hides the badge.
                final int unreadLabel = EMClient.getInstance().chatManager().getUnreadMessageCount();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(unreadLabel > 0){
                            talkUserNoread.setVisibility(View.VISIBLE);
                            talkUserNoread.setText("(" + unreadLabel + ")");
                        }else{
                            talkUserNoread.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Of the listener callbacks besides onMessageReceived, only onMessageDelivered acts, and it
     * just writes a log line.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
        LogUtils.error("消息送到了");
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage eMMessage, Object o) {

    }

    /**
     * Dismisses the HUD, then adds the friend to the SDK blacklist. The success toast appears only
     * when that call does not throw.
     */
    @Override
    public void initLocale() {
        if (progressHud9.isShowing()) {
            progressHud9.dismiss();
        }
        try {
            EMClient.getInstance().contactManager().addUserToBlackList(friendId, true);
            Toast.makeText(this,"已加入黑名单",Toast.LENGTH_SHORT).show();
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the HUD and shows the same failure toast whatever err holds.
     */
    @Override
    public void showFailure(String err) {
        if (progressHud9.isShowing()) {
            progressHud9.dismiss();
        }
        Toast.makeText(this,"加入黑名单失败",Toast.LENGTH_SHORT).show();
    }

    /**
     * Dismisses the HUD and shows friendName, which the remark dialog already updated.
     */
    @Override
    public void initActivityCollector() {
        if (progressHud9.isShowing()) {
            progressHud9.dismiss();
        }
        talkUserName.setText(friendName);
    }

    /**
     * Only dismisses the HUD; err is not used.
     */
    @Override
    public void showMessage(String err) {
        if (progressHud9.isShowing()) {
            progressHud9.dismiss();
        }
    }

    /**
     * Appends and sends currentMessage as it is at call time, as a text message with an acceptCare
     * attribute equal to its content, the same steps MessageEventBus runs for a care message other
     * than "yes".
     */
    @Override
    public void showEmpty() {
        messages.add(currentMessage);
        messageAdapter.add(currentMessage);
        messageAdapter.setMessages(messages);
        chatList.scrollToPosition(messageAdapter.getCount() - 1);
        EMMessage message1 = EMMessage.createTxtSendMessage(currentMessage.getContent(), friendId);
        message1.setAttribute("acceptCare",currentMessage.getContent());
        message1.setAttribute("userName", currentUser.getUserName());
        message1.setAttribute("userIcon", currentUser.getUserHeadImageUrl());
        message1.setAttribute("FriendName", friendName);
        message1.setAttribute("FriendIcon", friendIcon);
        sendMessage2(message1);
    }

    /**
     * Only "application-expired" and "folk-not-exists" produce a toast; other errors are silent.
     */
    @Override
    public void showWarning(String err) {
        if(err.equals("application-expired")||err.equals("folk-not-exists") ){
            Toast.makeText(this,getStringRes(R.string.message_post_due),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts a care ChatMessage with content "show". MessageEventBus receives it on the main thread
     * as a new care message other than "yes", so it is appended and sent with acceptCare set to
     * "show".
     */
    @Override
    public void ApplyForsuccess(String resp) {
        ChatMessage msg = new ChatMessage();
        msg.setCareMessage(true);
        msg.setContent("show");
        EventBus.getDefault().post(msg);
    }

    /**
     * "application-expired" opens a membership dialog whose confirm goes to SnailMemberActivity;
     * any other error shows the generic care-send failure dialog.
     */
    @Override
    public void ApplyForfail(String err) {
        if(err.equals("application-expired")){
            ConfimDialog confimDialog = ConfimDialog.newInstance(getResources().getString(R.string.not_is_member),getResources().getString(R.string.mypager_member_equity_nomember));
            confimDialog.show(getSupportFragmentManager(),"");
            confimDialog.setConfimListener(new ConfimDialog.ConfimListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(TalkActivity.this,SnailMemberActivity.class);
                    startActivity(intent);
                }
            });
        }else{
            showErrorDialog(getActivityContext().getResources().getString(R.string.send_fail_care));
        }

    }

    /**
     * The remaining care callbacks from here to the end of this group do nothing on this screen.
     */
    @Override
    public void UpTableForfail(String err) {

    }

    @Override
    public void UpTableForsuccess(String resp) {

    }

    @Override
    public void UpTableing() {

    }

    @Override
    public void Applying() {

    }

    @Override
    public void CancleCaring() {

    }

    @Override
    public void CancleCarForsuccess(String resp) {

    }

    @Override
    public void CancleCarForfail(String err) {

    }

    /**
     * A new HandlerThread is started on every resume because onPause quits the previous one.
     * Passing false for descendants means each observer hears about changes to its own URI or its
     * ancestors, not to individual image entries below it.
     */
    private void registerScreenshotObservers(){
        screenshotThread = new HandlerThread("Screenshot_Observer");
        screenshotThread.start();
        screenshotHandler = new Handler(screenshotThread.getLooper());
        internalScreenshotObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI,screenshotHandler);
        ((MediaContentObserver)internalScreenshotObserver).setOnScreenShotListener(screenshotCallback);
        externalScreenshotObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,screenshotHandler);
        ((MediaContentObserver)externalScreenshotObserver).setOnScreenShotListener(screenshotCallback);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI,false,internalScreenshotObserver);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,false,externalScreenshotObserver);
    }

    /**
     * Quitting the looper ends screenshotThread, and the handler built on it stops running work.
     */
    private void unregisterScreenshotObservers(){
        getContentResolver().unregisterContentObserver(internalScreenshotObserver);
        getContentResolver().unregisterContentObserver(externalScreenshotObserver);
        screenshotThread.getLooper().quit();
    }
    //截屏回调：收到截图路径后弹出举报对话框
    Comparable<String> screenshotCallback = new Comparable<String>() {
        @Override
        public int compareTo(@NonNull String s) {
            return showScreenshotDialog(s);
        }
        // The Comparable is used as a one-method callback; the returned 0 carries no meaning. The
        // dialog gets the screenshot path and the friend's id under the keys it reads, "imgpath"
        // and "reported".
        public int showScreenshotDialog(@NonNull String s){
            ScreenShotDialog dialog = new ScreenShotDialog();
            Bundle bundle = new Bundle();
            bundle.putString("imgpath",s);
            bundle.putString("reported",friendId);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(),"");
            return 0;
        }
    };
}
