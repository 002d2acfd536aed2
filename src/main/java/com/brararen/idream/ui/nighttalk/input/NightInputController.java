/*
 * Drives the bottom input bar of a chat screen: it switches between the soft keyboard, a panel
 * shown in the keyboard's place (panelView with its ViewPager) and a hold-to-talk voice button,
 * and it posts typed text and recorded voice as ChatMessage objects on the default EventBus. A
 * controller comes from create() and is then wired through chained set and bind calls. The
 * listeners those calls install read fields filled by the other calls, so the panel, pager,
 * recycler view, adapter, edit text, buttons and initRecorder() must all be in place before the
 * user touches the bar. The keyboard height is measured from the window's visible frame and cached
 * in shared preferences, so the panel can take the same height while the keyboard is closed. A
 * voice recording moves through string tags on the voice button and ends on release or after a
 * 60-second timeout.
 */
package com.brararen.idream.ui.nighttalk.input;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.brararen.idream.R;
import com.brararen.idream.ui.iminfo.adapter.talkadapter.ChatMessageAdapter;
import com.brararen.idream.ui.iminfo.model.ChatMessage;
import com.brararen.idream.ui.iminfo.util.AudioPermissionChecker;
import com.brararen.idream.ui.iminfo.util.AudioRecorder;
import com.brararen.idream.ui.iminfo.util.DensityUtil;
import com.brararen.idream.ui.iminfo.util.RecordingPopup;
import com.brararen.idream.utils.PermissionHelper;
import com.brararen.idream.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**聊天语音录音控制类
 */
public class NightInputController {
    private Activity activity;
    private InputMethodManager inputMethodManager;//输入法
    private SharedPreferences preferences;//缓存输入法高度
    private View panelView;//表情面板
    private ViewPager viewPager;//panel切换
    private EditText editText;//聊天输入框
    private View emojiButton;//显示表情
    private View sendButton;//发送文字
    private TextView recordingHint;//说话框变换显示
    private TextView voiceButton;//按住说话
    private EasyRecyclerView recyclerView;//聊天界面,发送语音时要滑到最底部
    private ImageView toggleImage;//语音文字的显示切换
    private View inputContainer;//内容布局的容器
    private AudioRecorder voiceRecorder;//语音录制类
    private RecordingPopup recordingPopup;//录制语音时控件
    private ChatMessageAdapter chatAdapter;//聊天适配器
    /**
     * State flags changed by the toggle button's click handler. When panelPending is true on a
     * click while the panel is shown, that click only resets the pager to page 0 and clears the
     * flag.
     */
    private Boolean keyboardShown = false;
    private Boolean panelPending = false;
    /**
     * Wall-clock time of the last ACTION_DOWN on the voice button. A release less than 1000 ms
     * after it cancels the recording instead of sending it.
     */
    private long pressStartTime;//按住录音的时间

    private NightInputController() {
    }

    /**
     * Fills in only the activity, the input method service and the private preferences that cache
     * the measured keyboard height. Every view field stays null until the matching set or bind
     * call.
     */
    public static NightInputController create(Activity activity) {
        NightInputController controller = new NightInputController();
        controller.activity = activity;
        controller.inputMethodManager = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        controller.preferences = activity.getSharedPreferences("com.brararen.idream", Activity.MODE_PRIVATE);
        return controller;
    }

    public NightInputController setInputContainer(View inputContainer) {
        this.inputContainer = inputContainer;
        return this;
    }

    /**
     * Takes focus at once. Its listeners assume that panelView, recyclerView, chatAdapter,
     * emojiButton and sendButton are bound before the first touch or text change.
     */
    public NightInputController bindEditText(EditText editText) {
        this.editText = editText;
        this.editText.requestFocus();
        this.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger lifted on the text field while the panel is visible swaps the panel for
                // the keyboard. The container weight comes back after two chained 200 ms delays,
                // this one plus the one inside expandInputContainer, so about 400 ms.
                if (event.getAction() == MotionEvent.ACTION_UP && panelView.isShown()) {
                    hidePanel(true);
                    editText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            expandInputContainer();
                        }
                    }, 200L);
                }
                // Runs on every touch event, not only on release, so the list is scrolled to its
                // last item once the keyboard has had time to resize the window.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(chatAdapter.getCount() - 1);
                    }
                }, 200L);
                // Returning false leaves the event to the EditText, so its own cursor and focus
                // handling still work.
                return false;
            }
        });
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly one of the emoji and send buttons is visible: send while there is any
                // text, emoji when the field is empty. Clearing the text after a send switches
                // them back through this same path.
                if (s.length() > 0) {
                    emojiButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                } else {
                    emojiButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return this;
    }

    /**
     * 键盘表情切换
     */
    public NightInputController bindToggleButton(final View toggle) {
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Three cases. If the panel is showing and a panel switch is pending, only the
                // pager page changes. If the panel is showing and nothing is pending, the
                // container height is pinned, the panel is hidden, the keyboard is requested and
                // the weight is restored after a delay. If the panel is hidden, the panel is
                // opened, replacing the keyboard if it is up.
                if (panelView.isShown()) {
                    if (panelPending) {
                        viewPager.setCurrentItem(0);
                        keyboardShown = true;
                        panelPending = false;
                    } else {
                        collapseInputContainer();
                        hidePanel(true);
                        keyboardShown = false;
                        expandInputContainer();
                    }
                } else {
                    // With the keyboard up, the container is pinned to its current pixel height
                    // before the keyboard is swapped for the panel, so the chat area does not
                    // resize twice. expandInputContainer then releases it 200 ms later.
                    if (isKeyboardVisible()) {
                        collapseInputContainer();
                        adjustPanelHeight();
                        expandInputContainer();
                    } else {
                        adjustPanelHeight();
                    }
                    viewPager.setCurrentItem(0);
                    keyboardShown = true;
                }
                // Whichever branch ran, the bar ends in text mode: voice button gone, edit text
                // and its parent visible, and the toggle image set to the voice icon.
                voiceButton.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                ((View) editText.getParent()).setVisibility(View.VISIBLE);
                toggleImage.setImageResource(R.drawable.btn_voice_chat_sleepless);
                // The delay gives the keyboard or panel time to change the layout before the list
                // scrolls to its newest message.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(chatAdapter.getCount() - 1);
                    }
                }, 200L);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    /**
     * 绑定表情按钮
     */
    public NightInputController bindEmojiButton(View emojiButton, final View.OnClickListener action) {
        this.emojiButton = emojiButton;
        this.emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // An open panel is closed without bringing up the keyboard, and the keyboard is
                // also hidden. After that the caller's action always runs, whether or not the
                // panel was open.
                if (panelView.isShown()) {
                    hidePanel(false);
                    hideKeyboard();
                }
                action.onClick(emojiButton);
                voiceButton.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                ((View) editText.getParent()).setVisibility(View.VISIBLE);
                toggleImage.setImageResource(R.drawable.btn_voice_chat_sleepless);
                recyclerView.scrollToPosition(chatAdapter.getCount() - 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    /**
     * 绑定发送文字按钮
     */
    public NightInputController bindSendButton(View sendButton) {
        this.sendButton = sendButton;
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Restores the emoji button before the message is built. The message carries the
                // raw field text and is marked with setCareMessage(false). It is handed off only
                // through EventBus, and the field is cleared afterwards.
                emojiButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
                ChatMessage message = new ChatMessage();
                message.setContent(editText.getText().toString());
                message.setCareMessage(false);
                EventBus.getDefault().post(message);
                editText.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    /**
     * 聊天界面
     */
    public NightInputController setRecyclerView(EasyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    /**
     * 聊天界面适配器
     */
    public NightInputController setChatAdapter(ChatMessageAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
        return this;
    }

    /**
     * 文字与语音切换按钮
     */
    public NightInputController bindVoiceToggle(final ImageView toggle) {
        this.toggleImage = toggle;
        this.toggleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without audio permission the click only requests RECORD_AUDIO and leaves the bar
                // as it is. The user has to tap again once permission is granted.
                if (!AudioPermissionChecker.hasPermission(activity))
                    PermissionHelper.requestPermissions(activity, new Comparable<List<String>>() {
                        @Override
                        public int compareTo(@NonNull List<String> strings) {
                            return 0;
                        }
                    }, Manifest.permission.RECORD_AUDIO);
                else {
                    // Entering or leaving voice mode first closes both the panel and the keyboard.
                    hidePanel(false);
                    hideKeyboard();
                    // The voice button flips first, and the other three views are derived from its
                    // new state. For example, a voice button that was GONE becomes VISIBLE, which
                    // hides the edit text and its parent and shows the keyboard icon.
                    voiceButton.setVisibility(voiceButton.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    editText.setVisibility(voiceButton.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    ((View) editText.getParent()).setVisibility(voiceButton.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    toggle.setImageResource(voiceButton.getVisibility() == View.GONE ? R.drawable.btn_voice_chat_sleepless : R.drawable.btn_night_keyboard_chat);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    /**
     * 按住说话
     */
    public NightInputController bindVoiceButton(final TextView voiceButton) {
        this.voiceButton = voiceButton;
        this.voiceButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Coordinates are relative to the voice button, so they are negative or larger
                // than its size once the finger leaves it.
                int x = (int) event.getX();
                int y = (int) event.getY();
                // The button tag tracks the press: "1" means recording with the finger on the
                // button, "2" means the finger has moved off and a release would cancel, and "3"
                // means the recording has already ended, by release or by timeout.
                switch (event.getAction()) {
                    // 手指接触屏幕
                    case MotionEvent.ACTION_DOWN:
                        // Pressing starts the timer, shows the recording popup centred on the
                        // window, sets the "1" texts, starts the recorder and arms the 60-second
                        // timeout.
                        pressStartTime = System.currentTimeMillis();
                        recordingPopup.show(v, Gravity.CENTER, 0, 0);
                        voiceButton.setText(activity.getResources().getString(R.string.chat_sent_voice_remind1));
                        recordingHint.setText(activity.getResources().getString(R.string.chat_sent_voice_remind3));
                        voiceButton.setTag("1");
                        voiceRecorder.startRecord(activity);
                        handler.postDelayed(recordTimeoutTask, 60000);//60秒录制超时后的任务
                        break;
                    // 手指滑动
                    case MotionEvent.ACTION_MOVE:
                        // Once the timeout has ended the recording (tag "3"), further moves in the
                        // same press are consumed and ignored.
                        if (voiceButton.getTag().equals("3"))
                            return true;
                        if (isOutsideVoiceButton(x, y)) { // 手指移出语音录制按钮的范围 松开时取消发送
                            voiceButton.setText(activity.getResources().getString(R.string.chat_sent_voice_remind1));
                            recordingHint.setText(activity.getResources().getString(R.string.chat_sent_voice_remind2));
                            voiceButton.setTag("2");
                        } else {
                            voiceButton.setText(activity.getResources().getString(R.string.chat_sent_voice_remind1));
                            recordingHint.setText(activity.getResources().getString(R.string.chat_sent_voice_remind3));
                            voiceButton.setTag("1");
                        }
                        break;
                    // 手指松开
                    default:
                        if (voiceButton.getTag().equals("3"))
                            return true;
                        // The pending timeout is removed so it cannot end a later recording.
                        handler.removeCallbacks(recordTimeoutTask);
                        recordingPopup.dismiss();
                        // The recording is cancelled if the finger was released off the button or
                        // the press was too short. For example, a press started at t=10 000 and
                        // released at t=10 800 is only 800 ms long and is cancelled, while one
                        // released at t=11 200 is stopped, which leads to onStop posting the voice
                        // message.
                        if (voiceButton.getTag().equals("2") || System.currentTimeMillis() - pressStartTime < 1000) {
                            voiceRecorder.cancelRecord();
                        } else {
                            voiceRecorder.stopRecord();
                        }
                        voiceButton.setText(activity.getResources().getString(R.string.chat_send_voice));
                        voiceButton.setTag("3");
                        break;
                }
                return true;
            }
        });
        return this;
    }

    /**
     * 是否是语音录制按钮的范围外
     */
    private boolean isOutsideVoiceButton(int x, int y) {
        // The horizontal bounds are exact, while 50 px of slack is allowed above and below. For a
        // 100 px tall button, y = 140 still counts as inside and y = 160 counts as outside.
        return (x < 0 || x > voiceButton.getWidth()) || (y < -50 || y > voiceButton.getHeight() + 50);
    }

    public NightInputController setPanelView(View panelView) {
        this.panelView = panelView;
        return this;
    }

    public NightInputController setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    /****
     * 初始化语音录入控件
     */
    public NightInputController initRecorder() {
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, which the visible-frame
        // measurement in getSoftInputHeight relies on. STATE_ALWAYS_HIDDEN keeps the keyboard
        // closed when the screen opens. Must run after bindEditText, because hideKeyboard reads
        // editText.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideKeyboard();

        voiceRecorder = new AudioRecorder();

        //录制语音时控件
        View recordingContainer = View.inflate(activity, R.layout.layout_microphone, null);
        // The popup, its microphone icon, its time label and recordingHint all come from one
        // inflated layout. The voice button handler writes recordingHint, so this call must come
        // before the first press.
        recordingPopup = new RecordingPopup(activity, recordingContainer);
        ImageView micImage = (ImageView) recordingContainer.findViewById(R.id.iv_recording_icon);
        TextView recordTimeText = (TextView) recordingContainer.findViewById(R.id.tv_recording_time);
        recordingHint = (TextView) recordingContainer.findViewById(R.id.tv_recording_text);
        //控件变化
        voiceRecorder.setOnRecordListener(new AudioRecorder.OnRecordListener() {
            @Override
            public void onCancel() {

            }
            //音量级别变化和已录时间的改变时
            @Override
            public void onUpdate(double db, long recordTime) {
                //根据分贝大小来切换图片
                micImage.getDrawable().setLevel((int) (3000 + 6000 * db / 100));
                recordTimeText.setText(DensityUtil.formatVoiceTime(recordTime));
            }
            //录制结束时，获取到语音路径和时长
            @Override
            public void onStop(long recordTime, String path) {
                // The time label is reset for the next recording. The voice file path and duration
                // are posted as a new message, the same way sendButton posts text.
                recordTimeText.setText(DensityUtil.formatVoiceTime(0));
                ChatMessage message = new ChatMessage();
                message.setVoicePath(path);
                message.setVoiceDuration(recordTime);
                message.setCareMessage(false);
                EventBus.getDefault().post(message);
            }
        });
        return this;
    }


    /**
     * Created when the controller is constructed, so the timeout runs on the looper of the thread
     * that called create().
     */
    private Handler handler = new Handler();
    /**
     * Runs 60 s after a press if that press has not been released. It ends the recording the same
     * way a release does, except there is no minimum-length check, and it sets tag "3" so the
     * later release is ignored.
     */
    Runnable recordTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (voiceButton.getTag().equals("3"))
                return;
            recordingPopup.dismiss();
            if (voiceButton.getTag().equals("2")) {
                voiceRecorder.cancelRecord();
            } else {
                voiceRecorder.stopRecord();
            }
            voiceButton.setText(activity.getResources().getString(R.string.chat_send_voice));
            voiceButton.setTag("3");
        }
    };


    //表情界面弹出时键盘状况
    private void adjustPanelHeight() {
        // Uses the live keyboard height if the keyboard is open. Otherwise it uses the last cached
        // height, or 245 dp if none was ever cached. The keyboard is then hidden and the panel is
        // given that height, so the panel takes the keyboard's place at the same size.
        int softInputHeight = getSoftInputHeight();
        if (softInputHeight <= 0) {
            softInputHeight = preferences.getInt("night_soft_input_height", ScreenUtils.dpToPx(245));
        }
        hideKeyboard();
        panelView.getLayoutParams().height = softInputHeight;
        panelView.setVisibility(View.VISIBLE);
    }

    //隐藏表情面板，可选择弹出软键盘
    public void hidePanel(boolean showKeyBoard) {
        // Does nothing if the panel is not on screen. Hiding it also moves the pager to page 2,
        // and page 0 is selected again whenever the panel is opened.
        if (panelView.isShown()) {
            panelView.setVisibility(View.GONE);
            viewPager.setCurrentItem(2);
            if (showKeyBoard) showKeyboard();
        }
    }

    private void collapseInputContainer() {
        // Turns the weighted container into a fixed height equal to its current pixel height, so
        // it keeps its size while the keyboard and panel swap. expandInputContainer later sets the
        // weight back to 1.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inputContainer.getLayoutParams();
        layoutParams.height = inputContainer.getHeight();
        layoutParams.weight = 0;
    }

    private void expandInputContainer() {
        // The 200 ms delay lets the keyboard or panel finish changing the window size before the
        // container is allowed to fill the space again.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inputContainer.getLayoutParams();
                layoutParams.weight = 1;
            }
        }, 200L);
    }

    private void showKeyboard() {
        editText.requestFocus();
        // The request is posted so that it runs after the focus change has been processed.
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(editText, 0);
            }
        });
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * The keyboard counts as open whenever the measured height is positive. Calling this also
     * refreshes the cached height.
     */
    private boolean isKeyboardVisible() {
        return getSoftInputHeight() > 0;
    }

    private int getSoftInputHeight() {
        // The keyboard height is the root view height minus the bottom of the visible frame. For
        // example, a root height of 1920 with a visible bottom of 1100 gives 820 px. On API 20 and
        // up, the navigation bar height is also subtracted.
        Rect r = new Rect();
        /*
         * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
         * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
         */
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //屏幕高度
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        //计算差值
        int softInputHeight = screenHeight - r.bottom;

        if (Build.VERSION.SDK_INT >= 20) {
            // When SDK Level >= 20 (Android L), the softInputHeight will contain the height of softButtonsBar (if has)
            softInputHeight = softInputHeight - getNavigationBarHeight();
        }

        if (softInputHeight < 0) {
            Log.w("EmotionInputDetector", "Warning: value of softInputHeight is below zero!");
        }

        // Only positive heights are cached, so a closed keyboard (0) never overwrites the value
        // adjustPanelHeight falls back on.
        if (softInputHeight > 0) {
            preferences.edit().putInt("night_soft_input_height", softInputHeight).apply();
        }

        return softInputHeight;
    }

    /**
     * 底部虚拟按键栏的高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getNavigationBarHeight() {
        // The navigation bar height is the real display height minus the usable display height.
        // For example, 1920 real and 1794 usable give 126 px. When the two are equal the result is
        // 0.
        int result = 0;
        DisplayMetrics dm = new DisplayMetrics();
        //获取窗口的可用尺寸
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int displayHeight = dm.heightPixels;
        //获取屏幕的真实尺寸
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int realHeight = dm.heightPixels;
        //相减得到
        if (realHeight > displayHeight) {
            result = realHeight - displayHeight;
        }
        return result;
    }

    //防止内存泄漏的操作
    public void clearInputMethodViews() {
        if (activity == null) return;
        if (inputMethodManager == null) return;
        // Reflectively reads three internal View fields of the InputMethodManager and sets each
        // one to null when it holds a View whose context is this activity, so that the manager no
        // longer references this screen's views.
        final String[] fields = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (int i = 0; i < fields.length; i++) {
            try {
                Field field = inputMethodManager.getClass().getDeclaredField(fields[i]);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object obj_get = field.get(inputMethodManager);
                if (obj_get != null && obj_get instanceof View) {
                    View obj_view = (View) obj_get;
                    // A View that belongs to another context stops the whole loop, so any fields
                    // after it are left untouched.
                    if (obj_view.getContext() != activity) {
                        return;
                    }
                    field.set(inputMethodManager, null);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
