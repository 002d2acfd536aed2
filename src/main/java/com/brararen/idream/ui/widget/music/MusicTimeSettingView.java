/*
 * Compound view that lets the user turn a music play timer on or off and choose its length, either
 * with four preset radio buttons or with a seek bar. Shared state lives in two preferences: the
 * switch flag and the stored minutes. updateUi reads them to set the switch, the enabled state and
 * alpha of the controls, the checked radio and the label. The switch listener writes the flag and
 * starts or cancels the timer through the application's music timer manager. Preset clicks and the
 * end of a seek-bar drag start the timer with the chosen minutes and show a confirmation toast,
 * and preset clicks also notify the DismissListener. setUi runs from the constructor and again
 * each time the view becomes visible, so stored state is reloaded then.
 */
package com.brararen.idream.ui.widget.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.widget.ios_switch.IOSSwitchView;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.TimeUtils;
import com.brararen.idream.utils.DensityUtils;

public class MusicTimeSettingView extends RelativeLayout {

    TextView timeText;
    IOSSwitchView switchView;
    AppCompatSeekBar seekBar;
    RadioGroup radioGroup;
    RadioButton radio15;
    RadioButton radio30;
    RadioButton radio60;
    RadioButton radioAuto;

    /**
     * Chosen duration in minutes, where 0 stands for the auto-stop option (updateUi shows
     * play_auto_stop_music for it). updateUi loads it from preferences, and preset clicks and
     * seek-bar drags then overwrite it, but this class never writes it back to preferences.
     */
    int selectedTime;

    /**
     * Optional callback that may stay null; it fires only after a preset or auto radio click, not
     * after a seek-bar drag or a switch toggle.
     */
    DismissListener dismissListener;

    public MusicTimeSettingView(Context context) {
        this(context, null);
    }

    public MusicTimeSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicTimeSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the freshly inflated children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_music_time_setting_view, this, true);

        timeText = rootView.findViewById(R.id.tv_time);
        switchView = rootView.findViewById(R.id.v_switch);
        seekBar = rootView.findViewById(R.id.v_seekbar);
        radioGroup = rootView.findViewById(R.id.rg_time);
        radio15 = rootView.findViewById(R.id.rb_15);
        radio30 = rootView.findViewById(R.id.rb_30);
        radio60 = rootView.findViewById(R.id.rb_60);
        radioAuto = rootView.findViewById(R.id.rb_auto);

        // setUi needs every view looked up above; it is also rerun from onVisibilityChanged.
        setUi(context);
    }

    /**
     * The cast requires the button's layout params to be RadioGroup.LayoutParams, meaning it must
     * sit directly in a RadioGroup, otherwise a ClassCastException is thrown; only the width is
     * changed.
     */
    private void setButtonWidth(RadioButton button, int width) {
        RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) button.getLayoutParams();
        params.width = width;
        button.setLayoutParams(params);
    }

    /**
     * Reloads the switch flag (default off) and the stored minutes (default 15) and mirrors them
     * onto the switch, the seek bar's enabled state and alpha, the radio buttons and the label. It
     * does not move the seek bar; setUi does that afterwards from selectedTime.
     */
    private void updateUi() {
        boolean isChecked = PreferenceUtils.getBoolean("MUSIC_TIME_SETTING_SWITCH", false);
        selectedTime = PreferenceUtils.getInt("MUSIC_PLAY_TIME_NEW", 15);
        if (isChecked) {
            switchView.setOn(true);
            seekBar.setEnabled(true);
            seekBar.setAlpha(1.0F);
            setTimeEnable(true);
            radioGroup.setAlpha(1.0F);
            // Presets 0, 15, 30 and 60 check their radio, and the isChecked guard skips buttons
            // already in that state. Any other value, e.g. 90, only gets a formatted duration
            // label and leaves the radio group as it is.
            switch (selectedTime) {
                case 0:
                    if (!radioAuto.isChecked()) {
                        radioAuto.setChecked(true);
                    }
                    timeText.setText(R.string.play_auto_stop_music);
                    break;
                case 15:
                    if (!radio15.isChecked()) {
                        radio15.setChecked(true);
                    }
                    timeText.setText(R.string.fifteen_minutes);
                    break;
                case 30:
                    if (!radio30.isChecked()) {
                        radio30.setChecked(true);
                    }
                    timeText.setText(R.string.thirty_minutes);
                    break;
                case 60:
                    if (!radio60.isChecked()) {
                        radio60.setChecked(true);
                    }
                    timeText.setText(R.string.one_hour);
                    break;
                default:
                    String timeStr = TimeUtils.formatDuration(getContext(), selectedTime);
                    timeText.setText(timeStr);
                    break;

            }
        } else {
            // When off, the matching preset is still checked, but every control is disabled and
            // dimmed to 0.4 alpha, and the label shows the closed text instead of a duration.
            switchView.setOn(false);
            seekBar.setEnabled(false);
            seekBar.setAlpha(0.4F);
            switch (selectedTime) {
                case 0:
                    if (!radioAuto.isChecked()) {
                        radioAuto.setChecked(true);
                    }
                    break;
                case 15:
                    if (!radio15.isChecked()) {
                        radio15.setChecked(true);
                    }
                    break;
                case 30:
                    if (!radio30.isChecked()) {
                        radio30.setChecked(true);
                    }
                    break;
                case 60:
                    if (!radio60.isChecked()) {
                        radio60.setChecked(true);
                    }
                    break;

            }
            setTimeEnable(false);
            radioGroup.setAlpha(0.4F);
            timeText.setText(R.string.tanchuan_close);
        }
    }

    /**
     * Toasts only while the switch preference is on. It reads the stored minutes rather than
     * selectedTime, defaulting to 0 here (the auto-stop message) instead of the 15 that updateUi
     * uses; a nonzero value is appended to the play_time_seted text via TimeUtils.formatMinutes.
     */
    private void showToast() {
        boolean isOn = PreferenceUtils.getBoolean("MUSIC_TIME_SETTING_SWITCH", false);
        if (isOn) {
            int time = PreferenceUtils.getInt("MUSIC_PLAY_TIME_NEW", 0);
            if (time != 0) {
                Toast.makeText(SnailSleepApplication.getAppContext(), getContext().getString(R.string.play_time_seted) + " " + TimeUtils.formatMinutes(time), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SnailSleepApplication.getAppContext(), getContext().getString(R.string.play_auto_stop), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Enables or disables all four presets together; both branches of updateUi call it.
     */
    private void setTimeEnable(boolean isEnable) {
        radio15.setEnabled(isEnable);
        radio30.setEnabled(isEnable);
        radio60.setEnabled(isEnable);
        radioAuto.setEnabled(isEnable);
    }

    /**
     * Can run more than once: from the constructor and on each VISIBLE change. Each run recomputes
     * button widths, reloads preferences through updateUi, sets every listener again and
     * repositions the seek bar from the reloaded selectedTime.
     */
    private void setUi(final Context context) {
        setWidth(context);
        updateUi();
        switchView.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOpen) {
                // Opening writes the flag and starts the timer with the stored minutes (default
                // 15; a stored 0 is passed as is, as the auto button does). Closing writes the
                // flag and cancels the timer. updateUi then reads the flag back to restyle the
                // controls.
                if (isOpen) {
                    PreferenceUtils.putBoolean("MUSIC_TIME_SETTING_SWITCH", true);
                    int time = PreferenceUtils.getInt("MUSIC_PLAY_TIME_NEW", 15);
                    SnailSleepApplication.getMusicTimerManager().startPlayTimer(time);
                } else {
                    PreferenceUtils.putBoolean("MUSIC_TIME_SETTING_SWITCH", false);
                    SnailSleepApplication.getMusicTimerManager().cancelPlayTimer();
                }
                updateUi();
            }
        });

        radio15.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each preset handler sets selectedTime, moves the seek bar to minutes × 7 (here
                // 15 × 7 = 105), updates the label, restarts the timer, toasts, and then calls
                // dismissListener if one is set.
                radio15.setChecked(true);
                if (radio15.isChecked()) {
                    selectedTime = 15;
                    seekBar.setProgress(Math.round(105f));
                    timeText.setText(R.string.fifteen_minutes);
                    SnailSleepApplication.getMusicTimerManager().startPlayTimer(15);
                    showToast();
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            }
        });
        radio30.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                radio30.setChecked(true);
                if(radio30.isChecked()){
                    selectedTime = 30;
                    // 30 minutes × 7 progress units per minute gives 210.
                    seekBar.setProgress(Math.round(210f));
                    timeText.setText(R.string.thirty_minutes);
                    SnailSleepApplication.getMusicTimerManager().startPlayTimer(30);
                    showToast();
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            }
        });
        radio60.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                radio60.setChecked(true);
                if(radio60.isChecked()){
                    selectedTime = 60;
                    // 60 minutes lands exactly on 420, the boundary between the minute half and
                    // the hour half of the bar.
                    seekBar.setProgress(Math.round(420f));
                    timeText.setText(R.string.one_hour);
                    SnailSleepApplication.getMusicTimerManager().startPlayTimer(60);
                    showToast();
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }

                }
            }
        });
        radioAuto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Auto passes 0 to the timer but leaves selectedTime and the seek bar where they
                // were.
                radioAuto.setChecked(true);
                if (radioAuto.isChecked()) {
                    timeText.setText(R.string.play_auto_stop_music);
                    SnailSleepApplication.getMusicTimerManager().startPlayTimer(0);
                    showToast();
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            }
        });

        // 0..420 covers the first hour, 420..840 the following seven hours
        seekBar.setMax(840);
        // setMax must come first, because setProgress clamps to the current max, which defaults to
        // 100, so 105 would otherwise become 100. Up to 60 minutes the bar uses 7 units per
        // minute, e.g. 15 → 105; a negative value leaves the progress unchanged.
        if (selectedTime >= 0 && selectedTime <= 60) {
            seekBar.setProgress(Math.round(selectedTime / 60f * 420f));
        } else if (selectedTime > 60) {
            // In the upper half, one unit equals one minute, so the formula reduces to
            // selectedTime + 360, e.g. 270 minutes → 630.
            seekBar.setProgress(Math.round((selectedTime - 60) / 420f * 420f + 420f));
        }

        // Only user drags are handled (isFromUser). Programmatic setProgress calls, from preset
        // clicks or a repeated setUi, are ignored, which matters because listeners from an earlier
        // setUi run stay attached until replaced.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
                if (isFromUser) {
                    // Lower half: minutes = round(progress / 7), e.g. progress 100 → 14.29 → 14.
                    // Progress 0..3 rounds to 0 and is raised to 1, so a drag never yields the
                    // auto value here.
                    if (progress <= 420) {
                        selectedTime = Math.round(progress / 420f * 60f);
                        if (selectedTime == 0) {
                            selectedTime = 1;
                        }
                        // 15, 30 and 60 leave the radio selection as it is, and any other count
                        // clears it; presets are re-checked only when the drag ends, in
                        // onStopTrackingTouch.
                        switch (selectedTime) {
                            case 15:
                                timeText.setText(selectedTime + getContext().getString(R.string.minute));
                                break;
                            case 30:
                                timeText.setText(selectedTime + getContext().getString(R.string.minute));
                                break;
                            case 60:
                                timeText.setText(R.string.one_hour);
                                break;
                            default:
                                timeText.setText(selectedTime + getContext().getString(R.string.minute));
                                if (radioGroup.getCheckedRadioButtonId() != -1) {
                                    radioGroup.clearCheck();
                                }
                                break;
                        }
                    } else {
                        // Upper half: 420 units span 7 × 60 = 420 minutes, so minutes = progress −
                        // 360; e.g. progress 630 → (210 / 420 × 60) × 7 + 60 = 270, and progress
                        // 840 → 480.
                        selectedTime = Math.round(((progress - 420) / 420f * 60f) * 7) + 60;
                        String timeStr = TimeUtils.formatDuration(context, selectedTime);
                        timeText.setText(timeStr);
                        if (radioGroup.getCheckedRadioButtonId() != -1) {
                            radioGroup.clearCheck();
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.d("onStopTrackingTouch");
                // The timer is started with the drag value before the radios are synced; a value
                // of 0 is sent as 1.
                if (selectedTime == 0) {
                    selectedTime = 1;
                }
                if (selectedTime > 0) {
                    SnailSleepApplication.getMusicTimerManager().startPlayTimer(selectedTime);
                    showToast();
                }

                // Re-derives minutes from the final progress to pick the preset radio. This pass
                // has no 0 → 1 clamp, and above 420 it keeps the minutes computed during the drag.
                // check(-1) clears the group the same way clearCheck does.
                if (seekBar != null) {
                    try {
                        int progress = seekBar.getProgress();
                        if (progress <= 420) {
                            selectedTime = Math.round(progress / 420f * 60f);
                            switch (selectedTime) {
                                case 15:
                                    if (!radio15.isChecked()){
                                        radio15.setChecked(true);
                                    }
                                    break;
                                case 30:
                                    if (!radio30.isChecked()){
                                        radio30.setChecked(true);
                                    }
                                    break;
                                case 60:
                                    if (!radio60.isChecked()){
                                        radio60.setChecked(true);
                                    }
                                    break;
                                default:
                                    if (radioGroup.getCheckedRadioButtonId() != -1) {
                                        radioGroup.check(-1);
                                    }
                                    break;
                            }
                        } else {
                            if (radioGroup.getCheckedRadioButtonId() != -1) {
                                radioGroup.check(-1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Splits the screen width, less dp2px(80), evenly across the four presets; e.g. a 1080-pixel
     * screen where dp2px(80) is 240 gives (1080 − 240) / 4 = 210 per button. Integer division
     * drops any remainder.
     */
    private void setWidth(Context context) {
        int width = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(80)) / 4;
        setButtonWidth(radio15, width);
        setButtonWidth(radio30, width);
        setButtonWidth(radio60, width);
        setButtonWidth(radioAuto, width);
    }

    /**
     * Only VISIBLE triggers a rerun of setUi; INVISIBLE and GONE do nothing. changedView may be
     * this view or an ancestor whose visibility changed.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            setUi(getContext());
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the dismiss callback off.
     */
    public void setDissmissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Called after a preset or auto radio click has started the timer.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
