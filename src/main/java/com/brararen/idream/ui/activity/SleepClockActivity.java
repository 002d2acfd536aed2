/*
 * Settings screen for the sleep alarm: an on/off switch, a vibration switch, the alarm-stream
 * volume and the ringtone name. onCreate reads the alarm stream's current and maximum volume
 * before initView runs. initView restores the saved states and ring name from CacheUtils, draws
 * the matching views and tells SleepFragment.AlarmHandler whether the alarm is on. Each switch tap
 * updates its drawable, its flag, the handler or vibrator, and its stored value, and both the seek
 * bar and the volume keys change the stream volume. The ringtone is chosen in
 * SleepRingSelectionActivity and applied in onActivityResult.
 */
package com.brararen.idream.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.fragment.SleepFragment;
import com.brararen.idream.utils.CacheUtils;

public class SleepClockActivity extends BaseActivity {
    /**
     * Message codes sent to AlarmHandler to turn the alarm off or on.
     */
    public static final int ALARM_CLOSE = 1;
    public static final int ALARM_ON = 2;
    /**
     * CacheUtils keys for the chosen ring position, the vibration switch, the alarm switch and the
     * last seek bar progress.
     */
    public static final String ALARM_RING = "alarm_ring";
    public static final String VIBRATION = "vibration";
    public static final String IS_ALARM_ON = "is_alarm_on";
    public static final String PROGRESS = "progress";

    TextView sleep_clock_ring;
   SeekBar volum_progress;
    TextView volum_progress_content;
    RelativeLayout sleep_clock_ring_name;
    ImageButton fragment_content_sleep_clock_vibration_switch;
    /**
     * Created in onCreate; receives ALARM_ON or ALARM_CLOSE at startup and on every alarm switch
     * tap.
     */
    SleepFragment.AlarmHandler alarmHandler;
    public Context context;
    private static final String TAG = SleepClockActivity.class.getSimpleName();
    private final static boolean DEBUG = false;
    private int currentMaxVolume;
    private int currentVolume;
    /**
     * Units added to or removed from the alarm stream volume per volume key press.
     */
    private static final int VOLUME_STEP = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.sleep_clock_setup);
        alarmHandler = new SleepFragment.AlarmHandler();
        // am has to be set before initView, which sizes the seek bar from the two values read
        // here.
        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        currentVolume = am.getStreamVolume(AudioManager.STREAM_ALARM);
        currentMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        initView();
    }

    /**
     * true means the alarm is currently off.
     */
    private boolean start = false;

    /**
     * true means vibration is currently off.
     */
    private boolean vibrationOff = true;

    public void initView() {
        // Reads as off when nothing has been stored yet.
        boolean isOpen = CacheUtils.getBoolean(context, IS_ALARM_ON, false);
        ImageButton sleep_clock_close = (ImageButton) findViewById(R.id.sleep_clock_close);
        volum_progress = (SeekBar) findViewById(R.id.volum_progress);
        volum_progress_content = (TextView) findViewById(R.id.volum_progress_content);
        sleep_clock_ring = (TextView) findViewById(R.id.sleep_clock_ring);

        Typeface typeFace = Typeface.createFromAsset(getAssets(), "xianhei_GBK.ttf");
        TextView sleep_clock_volumn = (TextView) findViewById(R.id.sleep_clock_volumn_content);
        TextView sleep_clock_vibrat = (TextView) findViewById(R.id.sleep_clock_vibrat);
        // This local shares the field's name and view id, so both refer to the same TextView.
        TextView sleep_clock_ring = (TextView) findViewById(R.id.sleep_clock_ring);
        sleep_clock_volumn.setTypeface(typeFace);
        sleep_clock_vibrat.setTypeface(typeFace);
        sleep_clock_ring.setTypeface(typeFace);

        // The seek bar's range equals the stream's range, so a progress value is directly a stream
        // volume index.
        volum_progress.setMax(currentMaxVolume);
        volum_progress.setProgress(currentVolume);
        // Example: volume 5 of a maximum of 7 gives 5/7*100 = 71.4, which is truncated to 71 and
        // shown as "71 %".
        int currentPercent = (int) (((float) currentVolume / (float) currentMaxVolume) * 100);
        String content = String.format("%d", currentPercent) + " %";
        volum_progress_content.setText(content);
        // Falls back to a default ring name when none has been saved.
        String ringname = CacheUtils.getString(this.getApplicationContext(), "alarmname", "梦想森林");
        sleep_clock_ring.setText(ringname);
        volum_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Runs on every progress change, from the user or from setProgress in code,
                // writing the stream volume with no flags and storing the value under PROGRESS.
                am.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
                currentVolume = progress;
                int currentPercent = (int) (((float) currentVolume / (float) currentMaxVolume) * 100);
                String content = String.format("%d", currentPercent) + " %";
                volum_progress_content.setText(content);
                CacheUtils.putInt(context, PROGRESS, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        final ImageButton sleep_clock_off = (ImageButton) findViewById(R.id.sleep_clock_off);
        final RelativeLayout fragment_content_sleep_clock_no_alarm = (RelativeLayout) findViewById(R.id.fragment_content_sleep_clock_no_alarm);
        sleep_clock_ring_name = (RelativeLayout) findViewById(R.id.sleep_clock_ring_name);
        final LinearLayout fragment_content_sleep_clock_alarm_setup = (LinearLayout) findViewById(R.id.fragment_content_sleep_clock_alarm_setup);
        fragment_content_sleep_clock_vibration_switch = (ImageButton) findViewById(R.id.fragment_content_sleep_clock_vibration_switch);
        // vibrationOff is the inverse of the stored VIBRATION flag, so a first run shows vibration
        // off.
        boolean vibr = CacheUtils.getBoolean(context, VIBRATION, false);
        vibrationOff = !vibr;
        if (vibr) {
            fragment_content_sleep_clock_vibration_switch.setBackgroundResource(R.drawable.sleep_clock_on);
        } else {
            fragment_content_sleep_clock_vibration_switch.setBackgroundResource(R.drawable.sleep_clock_off);
        }
        // At startup the stored state is only displayed and sent to the handler; unlike the tap
        // handler, this does not write IS_ALARM_ON back.
        if (isOpen) {
            sleep_clock_off.setBackgroundResource(R.drawable.sleep_clock_on);
            start = false;
            fragment_content_sleep_clock_no_alarm.setVisibility(View.GONE);
            fragment_content_sleep_clock_alarm_setup.setVisibility(View.VISIBLE);
            alarmHandler.sendEmptyMessage(ALARM_ON);
        } else {
            sleep_clock_off.setBackgroundResource(R.drawable.sleep_clock_off);
            start = true;
            fragment_content_sleep_clock_alarm_setup.setVisibility(View.GONE);
            fragment_content_sleep_clock_no_alarm.setVisibility(View.VISIBLE);
            alarmHandler.sendEmptyMessage(ALARM_CLOSE);
        }

        sleep_clock_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sleep_clock_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true start means the alarm is off now, so this branch turns it on: it shows
                // the setup panel, notifies the handler and stores true. The other branch reverses
                // each of these steps.
                if (start) {
                    sleep_clock_off.setBackgroundResource(R.drawable.sleep_clock_on);
                    start = false;
                    fragment_content_sleep_clock_no_alarm.setVisibility(View.GONE);
                    fragment_content_sleep_clock_alarm_setup.setVisibility(View.VISIBLE);
                    alarmHandler.sendEmptyMessage(ALARM_ON);
                    CacheUtils.putBoolean(context, IS_ALARM_ON, true);
                } else {
                    sleep_clock_off.setBackgroundResource(R.drawable.sleep_clock_off);
                    start = true;
                    fragment_content_sleep_clock_alarm_setup.setVisibility(View.GONE);
                    fragment_content_sleep_clock_no_alarm.setVisibility(View.VISIBLE);
                    alarmHandler.sendEmptyMessage(ALARM_CLOSE);
                    CacheUtils.putBoolean(context, IS_ALARM_ON, false);
                }
            }
        });
        fragment_content_sleep_clock_vibration_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching vibration on plays a one-second preview. startVibration repeats its
                // pattern until cancelled, so the delayed stopVibration is what ends it.
                if (vibrationOff) {
                    fragment_content_sleep_clock_vibration_switch.setBackgroundResource(R.drawable.sleep_clock_on);
                    vibrationOff = false;
                    startVibration();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopVibration();
                        }
                    }, 1000);
                    CacheUtils.putBoolean(context, VIBRATION, true);
                } else {
                    fragment_content_sleep_clock_vibration_switch.setBackgroundResource(R.drawable.sleep_clock_off);
                    vibrationOff = true;
                    stopVibration();
                    CacheUtils.putBoolean(context, VIBRATION, false);
                }
            }
        });
        sleep_clock_ring_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 200 must match the check in onActivityResult.
                startActivityForResult(new Intent(SleepClockActivity.this, SleepRingSelectionActivity.class), 200);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result is applied only if it succeeded and carries data; position defaults to 0 when
        // ring_id is absent. The name is shown, and the position and name are both stored.
        if (requestCode == 200 && resultCode == RESULT_OK && intent != null) {
            int position = intent.getIntExtra("ring_id", 0);
            String ringname = intent.getStringExtra("ringname");
            sleep_clock_ring.setText(ringname);
            CacheUtils.putInt(context, ALARM_RING, position);
            CacheUtils.putString(context, "alarmname", ringname);
        }
    }

    public void startVibration() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // With repeat index 2, the first pass plays the whole pattern, then it loops from the
        // third entry, so 400 ms gaps and 400 ms pulses alternate until cancel.
        long[] pattern = {400, 400, 400, 400};   // 停止 开启 停止 开启
        vibrator.vibrate(pattern, 2);
    }

    public void stopVibration() {
        // The Vibrator is fetched again here, so stopping works even if startVibration never ran.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.cancel();
    }

    private Vibrator vibrator;

    private AudioManager am;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are reported as handled, so they skip the default handling; every other key
        // goes to super.
        boolean handled = true;
        int max_volume = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        int current_volume = am.getStreamVolume(AudioManager.STREAM_ALARM);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Up adds one step, clamped at the maximum: with a maximum of 7 and a current
                // value of 7, the result stays 7.
                current_volume += VOLUME_STEP;
                if (current_volume > max_volume)
                    current_volume = max_volume;
                if (current_volume == -1) {
                    am.setStreamVolume(AudioManager.STREAM_ALARM, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    volum_progress.setProgress(0);

                } else {
                    // FLAG_PLAY_SOUND plays a tone at the new level. refreshVolumeViews then moves
                    // the seek bar, which fires onProgressChanged and saves PROGRESS.
                    am.setStreamVolume(AudioManager.STREAM_ALARM, current_volume, AudioManager.FLAG_PLAY_SOUND);
                }
                refreshVolumeViews();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Down removes one step, clamped at 0: a current value of 0 stays 0, and the
                // stream is set to 0.
                current_volume -= VOLUME_STEP;
                if (current_volume < 0)
                    current_volume = 0;
                if (current_volume == -1) {
                    am.setStreamVolume(AudioManager.STREAM_ALARM, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    volum_progress.setProgress(0);
                } else {
                    am.setStreamVolume(AudioManager.STREAM_ALARM, current_volume, AudioManager.FLAG_PLAY_SOUND);
                    volum_progress.setProgress(current_volume);
                }
                refreshVolumeViews();
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Rereads both values from AudioManager, so the seek bar shows the level the system actually
     * applied rather than the requested one.
     */
    private void refreshVolumeViews() {
        int max_volume = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        int current_volume = am.getStreamVolume(AudioManager.STREAM_ALARM);
        volum_progress.setMax(max_volume);
        volum_progress.setProgress(current_volume);


    }
}
