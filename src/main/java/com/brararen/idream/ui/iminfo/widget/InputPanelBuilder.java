/*
 * A chat screen creates it with with(activity), calls the set and bind methods for its views, then
 * build(), which sets the window's keyboard mode and creates the recorder and recording popup the
 * talk button needs. Taps and touches on the bound views drive togglePanel, the keyboard helpers
 * and the AudioRecorder; outgoing messages leave only as EventBus posts. The panel takes the
 * keyboard's place at the keyboard's measured height, while the content area's height is pinned
 * briefly so the list does not jump. All listeners share the fields set by the bind calls, so
 * every view a listener reads must be bound before the user can touch it, and release() belongs to
 * the screen's close.
 */
package com.brararen.idream.ui.iminfo.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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
import com.brararen.idream.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The friend chat's input bar: text box, emotion and function panels (pages 0 and 1 of the pager
 * inside the emotion layout, opened in place of the keyboard), the voice/text toggle and the
 * press-to-talk button. Sent text and finished recordings are posted on EventBus as outgoing
 * ChatMessages; the chat screen sends them.
 */
public class InputPanelBuilder {
    /**
     * Measured from the finger's press, not from the recorder's start; a release 800 ms after the
     * press cancels.
     */
    private static final long MIN_RECORD_TIME = 1000;

    private Activity activity;
    private InputMethodManager inputManager;
    private View emotionLayout;
    private ViewPager viewPager;
    private View contentView;
    private EditText editText;
    private ImageView voiceButton;
    private TextView voiceText;
    private View emotionButton;
    private View sendButton;
    /**
     * The list and adapter are optional; scrollToBottom does nothing unless both are bound.
     */
    private EasyRecyclerView recyclerView;
    private ChatMessageAdapter adapter;
    private AudioRecorder recorder;
    private RecordingPopup recordingPopup;
    private TextView recordingHint;
    /**
     * Shared between the events of one press and reset on each ACTION_DOWN.
     */
    private long pressStartTime;
    private boolean cancelRecording;

    private InputPanelBuilder() {
    }

    /**
     * Only the activity and the input method manager are set here; views come from the bind calls,
     * and build() must follow them.
     */
    public static InputPanelBuilder with(Activity activity) {
        InputPanelBuilder builder = new InputPanelBuilder();
        builder.activity = activity;
        builder.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return builder;
    }

    public InputPanelBuilder setEmotionLayout(View emotionLayout) {
        this.emotionLayout = emotionLayout;
        return this;
    }

    public InputPanelBuilder setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public InputPanelBuilder bindContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public InputPanelBuilder bindEditText(EditText editText) {
        this.editText = editText;
        // Returning false lets the text box still handle the touch for focus and cursor;
        // emotionLayout must already be set when the user taps.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && emotionLayout.isShown()) {
                    hideEmotionLayout(true);
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button may be bound after the text box, hence the null check; any
                // non-empty text, even only spaces, shows it.
                if (sendButton != null) {
                    sendButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return this;
    }

    /** Opens the emotion page (0), or closes the panel when that page is already open. */
    public InputPanelBuilder bindEmotionButton(View emotionButton) {
        this.emotionButton = emotionButton;
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(0);
            }
        });
        return this;
    }

    /** Opens the function page (1: photo, camera), or closes the panel when it is open. */
    public InputPanelBuilder bindAddButton(View addButton) {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(1);
            }
        });
        return this;
    }

    public InputPanelBuilder bindSendButton(View sendButton) {
        this.sendButton = sendButton;
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // Text of only spaces is ignored, but other text is sent untrimmed.
                if (text.trim().length() == 0) {
                    return;
                }
                // Only the content is set; direction, time and status are left for the EventBus
                // subscriber to fill in.
                ChatMessage message = new ChatMessage();
                message.setContent(text);
                message.setCareMessage(false);
                EventBus.getDefault().post(message);
                // Clearing the box fires onTextChanged, which hides the send button again.
                editText.setText("");
            }
        });
        return this;
    }

    /** Switches between typing and press-to-talk; talking needs the microphone permission. */
    public InputPanelBuilder bindVoiceButton(ImageView voiceButton) {
        this.voiceButton = voiceButton;
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is needed only for switching into talk mode; without it the
                // permission is requested with code 0 and the mode stays unchanged, so the user
                // must tap again after granting.
                if (voiceText.getVisibility() != View.VISIBLE && !AudioPermissionChecker.hasPermission(activity)) {
                    android.support.v4.app.ActivityCompat.requestPermissions(activity,
                            new String[]{android.Manifest.permission.RECORD_AUDIO}, 0);
                    return;
                }
                hideEmotionLayout(false);
                hideSoftInput();
                // talk is the new mode: true when the press-to-talk button was hidden before this
                // tap.
                boolean talk = voiceText.getVisibility() != View.VISIBLE;
                voiceText.setVisibility(talk ? View.VISIBLE : View.GONE);
                editText.setVisibility(talk ? View.GONE : View.VISIBLE);
                // The keyboard comes back only when the user returns to typing.
                if (!talk) {
                    showSoftInput();
                }
            }
        });
        return this;
    }

    /**
     * Press to record; moving more than 50 px above the button marks the recording for cancel;
     * releasing sends it unless cancelled or shorter than a second.
     */
    public InputPanelBuilder bindVoiceText(TextView voiceText) {
        this.voiceText = voiceText;
        voiceText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the press, so this view also receives the MOVE and UP
                // events that follow.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        cancelRecording = false;
                        // recordingPopup, recordingHint and recorder are created in build(), so
                        // build() must have run before the first press.
                        recordingPopup.show(v, Gravity.CENTER, 0, 0);
                        recordingHint.setText(activity.getString(R.string.chat_sent_voice_remind3));
                        recorder.startRecord(activity);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // getY is relative to the button's top and in raw pixels: a finger 60 px
                        // above gives -60 and marks cancel, and sliding back down clears the flag.
                        cancelRecording = event.getY() < -50;
                        recordingHint.setText(activity.getString(cancelRecording
                                ? R.string.chat_sent_voice_remind2 : R.string.chat_sent_voice_remind3));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        recordingPopup.dismiss();
                        // A system ACTION_CANCEL always discards; so does a marked cancel or a
                        // press shorter than MIN_RECORD_TIME.
                        if (cancelRecording || event.getAction() == MotionEvent.ACTION_CANCEL
                                || System.currentTimeMillis() - pressStartTime < MIN_RECORD_TIME) {
                            recorder.cancelRecord();
                        } else {
                            // stopRecord calls onStop, which posts the voice message, or onCancel
                            // if the recorder could not stop cleanly.
                            recorder.stopRecord();
                        }
                        break;
                }
                return true;
            }
        });
        return this;
    }

    public InputPanelBuilder bindRecyclerView(EasyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public InputPanelBuilder bindAdapter(ChatMessageAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Sets up the window and the recorder; call after every bind. */
    public InputPanelBuilder build() {
        // ADJUST_RESIZE shrinks the window for the keyboard, which is what lets getSoftInputHeight
        // measure it from the visible frame; ALWAYS_HIDDEN keeps it closed on entry.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideSoftInput();
        recorder = new AudioRecorder();
        View recordingView = View.inflate(activity, R.layout.layout_microphone, null);
        recordingPopup = new RecordingPopup(activity, recordingView);
        final ImageView micImage = (ImageView) recordingView.findViewById(R.id.iv_recording_icon);
        final TextView recordTimeText = (TextView) recordingView.findViewById(R.id.tv_recording_time);
        recordingHint = (TextView) recordingView.findViewById(R.id.tv_recording_text);
        recorder.setOnRecordListener(new AudioRecorder.OnRecordListener() {
            @Override
            public void onCancel() {
                recordTimeText.setText(DensityUtil.formatVoiceTime(0));
            }

            @Override
            public void onUpdate(double db, long recordTime) {
                if (micImage.getDrawable() != null) {
                    // Maps the recorder's dB to a drawable level of 0..10000: 0 dB gives 3000, 60
                    // dB gives 6600, 90 dB gives 8400.
                    micImage.getDrawable().setLevel((int) (3000 + 6000 * db / 100));
                }
                recordTimeText.setText(DensityUtil.formatVoiceTime(recordTime));
            }

            @Override
            public void onStop(long recordTime, String path) {
                // The voice message carries the recorder's measured length, not the press time,
                // and its file path.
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

    private void togglePanel(int page) {
        // A second tap on the open page closes the panel and brings the keyboard back; a tap on
        // the other page only switches pages.
        if (emotionLayout.isShown() && viewPager.getCurrentItem() == page) {
            hideEmotionLayout(true);
            return;
        }
        // Opening only when hidden keeps the height already chosen when switching between pages.
        if (!emotionLayout.isShown()) {
            showEmotionLayout();
        }
        viewPager.setCurrentItem(page);
        // Either panel forces text mode, hiding the press-to-talk button.
        voiceText.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
        scrollToBottom();
    }

    private void showEmotionLayout() {
        // Measured while the keyboard may still be up; with no keyboard showing this is 0 and 245
        // dp is used instead.
        int height = getSoftInputHeight();
        if (height <= 0) {
            height = ScreenUtils.dpToPx(245);
        }
        // The content height is pinned before the keyboard hides, so the list does not grow and
        // then shrink again as the keyboard leaves and the panel arrives.
        lockContentHeight();
        hideSoftInput();
        emotionLayout.getLayoutParams().height = height;
        emotionLayout.setVisibility(View.VISIBLE);
        unlockContentHeightDelayed();
    }

    /** Closes the panel if it is open, then brings up the keyboard when asked. */
    public void hideEmotionLayout(boolean showSoftInput) {
        // When the panel is already hidden nothing happens, including no keyboard.
        if (emotionLayout.isShown()) {
            emotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    public void hideSoftInput() {
        if (editText != null) {
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void showSoftInput() {
        // Focus first; the show call is posted so it runs after the focus and visibility changes
        // of this pass take effect.
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputManager.showSoftInput(editText, 0);
            }
        });
    }

    /** Back closes an open panel instead of the screen; true when it did. */
    public boolean interceptBackPress() {
        // The null check lets this run even before setEmotionLayout.
        if (emotionLayout != null && emotionLayout.isShown()) {
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    /** Cancels a recording still running and drops the screen's views. */
    public void release() {
        if (recorder != null) {
            // cancelRecord does nothing when no recording runs; otherwise it deletes the
            // unfinished file.
            recorder.cancelRecord();
        }
        if (recordingPopup != null && recordingPopup.isShowing()) {
            recordingPopup.dismiss();
        }
        activity = null;
    }

    private void scrollToBottom() {
        if (recyclerView != null && adapter != null) {
            // Scrolls to the last row so the newest message stays visible above the opened panel.
            recyclerView.scrollToPosition(adapter.getCount() - 1);
        }
    }

    private void lockContentHeight() {
        // Only a content view inside a LinearLayout is pinned; any other layout is left as is.
        if (contentView != null && contentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            // The current measured height becomes a fixed height, and weight 0 stops it from
            // taking leftover space.
            params.height = contentView.getHeight();
            params.weight = 0;
        }
    }

    private void unlockContentHeightDelayed() {
        // After 200 ms weight 1 is restored so the content again shares leftover space; the pinned
        // height stays in the params.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (contentView != null && contentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) contentView.getLayoutParams()).weight = 1;
                }
            }
        }, 200L);
    }

    private int getSoftInputHeight() {
        Rect visible = new Rect();
        View decor = activity.getWindow().getDecorView();
        decor.getWindowVisibleDisplayFrame(visible);
        // Root height minus the visible bottom minus the navigation bar: 1920 - 1100 - 0 gives an
        // 820 px keyboard, and with the keyboard closed 1920 - 1794 - 126 gives 0.
        return decor.getRootView().getHeight() - visible.bottom - getNavigationBarHeight();
    }

    private int getNavigationBarHeight() {
        // getRealMetrics exists only from API 17, so older devices report no navigation bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usable = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // Real height minus usable height: 1920 real and 1794 usable give 126 px.
        return metrics.heightPixels > usable ? metrics.heightPixels - usable : 0;
    }
}
