/*
 * Shows a full-width dialog at the bottom of the screen with one volume slider for each of the
 * three channels, 0–2, of the shared application music player. The dialog also shows the icon and
 * name of the music recorded for each channel. onCreateView sets up the window and binds the
 * annotated fields. onActivityCreated then places the window, wires the close button, seeds each
 * SeekBar from the player's current volume and attaches a per-channel listener. Finally it fills
 * the rows from the natural-music manager's recorders, covering rows whose channel is not playing.
 * Dragging a slider writes its volume straight back to the player.
 */
package com.brararen.idream.ui.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.ui.helpsleep.entity.MusicRecorder;
import com.brararen.idream.ui.helpsleep.pager.NaturalMusicPager;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChangeVolumeDialog extends BaseDialogFragment {

    /**
     * The manager is fetched once, when the dialog is constructed, for the shared player; initView
     * reads its recorder list.
     */
    private NaturalMusicPager.NaturalMusicManager naturalMusicManager = NaturalMusicPager.NaturalMusicManager.getInstance(SnailSleepApplication.musicPlayer);

    View rootView;
    Unbinder unbinder;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.name1)
    TextView name1;
    @BindView(R.id.cover1)
    View cover1;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.name2)
    TextView name2;
    @BindView(R.id.cover2)
    View cover2;
    @BindView(R.id.icon3)
    ImageView icon3;
    @BindView(R.id.name3)
    TextView name3;
    @BindView(R.id.cover3)
    View cover3;
    @BindView(R.id.tcover1)
    View tcover1;
    @BindView(R.id.tcover2)
    View tcover2;
    @BindView(R.id.tcover3)
    View tcover3;

    /**
     * The sliders are not bound by ButterKnife; onActivityCreated looks them up by id.
     */
    SeekBar seekBar1, seekBar2, seekBar3;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The transparent background lets the layout's own shape show. The title feature must be
        // requested before the dialog's content is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The inflated view is kept across onDestroyView, so a recreated view reuses it and only
        // the binding is redone.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_change_volume, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLocation();

        rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // dismissAllowingStateLoss avoids the exception plain dismiss throws once the
                // activity's state has been saved.
                ChangeVolumeDialog.this.dismissAllowingStateLoss();
                // Reports the click to the Sensors Data auto-track helper for analytics.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        seekBar1 = (SeekBar) rootView.findViewById(R.id.seekbar_1);
        seekBar2 = (SeekBar) rootView.findViewById(R.id.seekbar_2);
        seekBar3 = (SeekBar) rootView.findViewById(R.id.seekbar_3);

        // Volumes are floats from 0 to 1, scaled to 0–100 and truncated; e.g. 0.357 becomes 35.
        seekBar1.setMax(100);
        seekBar1.setProgress((int) (SnailSleepApplication.musicPlayer.getVolume(0) * 100));
        seekBar2.setMax(100);
        seekBar2.setProgress((int) (SnailSleepApplication.musicPlayer.getVolume(1) * 100));
        seekBar3.setMax(100);
        seekBar3.setProgress((int) (SnailSleepApplication.musicPlayer.getVolume(2) * 100));

        // Listeners are attached only after the initial progress is set, so seeding the bars never
        // writes back to the player. Each listener's channel matches the getVolume index used
        // above.
        seekBar1.setOnSeekBarChangeListener(new VolumeChangeListener(0));
        seekBar2.setOnSeekBarChangeListener(new VolumeChangeListener(1));
        seekBar3.setOnSeekBarChangeListener(new VolumeChangeListener(2));

        initView();
    }

    private void initView() {
        //解决点击下层view穿透点击问题
        cover1.setOnTouchListener(listener);
        cover2.setOnTouchListener(listener);
        cover3.setOnTouchListener(listener);
        // Each recorder's position picks row 0, 1 or 2, and other positions are skipped. If two
        // recorders share a position, the later one sets the row. A recorder without music leaves
        // that row's icon and name as the layout defines them.
        List<MusicRecorder> musicRecorders = naturalMusicManager.getRecorderList();
        for (MusicRecorder musicRecorder : musicRecorders) {
            switch (musicRecorder.getPosition()) {
                case 0:
                    if (musicRecorder.isPlaying()) {
                        cover1.setVisibility(View.GONE);
                        tcover1.setVisibility(View.GONE);
                    } else {
                        cover1.setVisibility(View.VISIBLE);
                        tcover1.setVisibility(View.VISIBLE);
                    }
                    if (musicRecorder.getNaturalMusic() != null) {
                        NaturalMusic music = musicRecorder.getNaturalMusic();
                        setMusicIcon(icon1, music);
                        name1.setText(music.getShowName());
                    }
                    break;
                case 1:
                    if (musicRecorder.isPlaying()) {
                        cover2.setVisibility(View.GONE);
                        tcover2.setVisibility(View.GONE);
                    } else {
                        cover2.setVisibility(View.VISIBLE);
                        tcover2.setVisibility(View.VISIBLE);
                    }
                    if (musicRecorder.getNaturalMusic() != null) {
                        NaturalMusic music = musicRecorder.getNaturalMusic();
                        setMusicIcon(icon2, music);
                        name2.setText(music.getShowName());
                    }
                    break;
                case 2:
                    if (musicRecorder.isPlaying()) {
                        cover3.setVisibility(View.GONE);
                        tcover3.setVisibility(View.GONE);
                    } else {
                        cover3.setVisibility(View.VISIBLE);
                        tcover3.setVisibility(View.VISIBLE);
                    }
                    if (musicRecorder.getNaturalMusic() != null) {
                        NaturalMusic music = musicRecorder.getNaturalMusic();
                        setMusicIcon(icon3, music);
                        name3.setText(music.getShowName());
                    }
                    break;
            }
        }
    }

    /**
     * Returning true consumes every touch event, so a visible cover keeps taps from reaching the
     * controls beneath it.
     */
    View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return true;
        }
    };

    /**
     * The four built-in ids load bundled images through Glide, and any other id loads the music's
     * image URL through ImageLoader. A null music clears the icon. A null id throws
     * NullPointerException from the string switch.
     */
    private void setMusicIcon(ImageView icon, NaturalMusic music) {
        if (music == null) {
            ImageLoader.clear(icon);
            return;
        }
        switch (music.getMusicid()) {
            case "naturemusic1":
                Glide.with(icon).load(R.mipmap.ic_dtqq_default_nature).into(icon);
                break;
            case "naturemusic2":
                Glide.with(icon).load(R.mipmap.ic_sjbt_default_nature).into(icon);
                break;
            case "naturemusic3":
                Glide.with(icon).load(R.mipmap.ic_xcrr_default_nature).into(icon);
                break;
            case "naturemusic4":
                Glide.with(icon).load(R.mipmap.ic_xlxy_default_nature).into(icon);
                break;
            default:
                ImageLoader.load(icon, music.getImageUrl());
                break;
        }
    }

    /**
     * Sets the window width to the screen width and gravity to BOTTOM; nothing changes when the
     * dialog has no window.
     */
    private void setLocation() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(getActivity());
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the annotated fields but keeps rootView, which the next onCreateView
        // reuses.
        unbinder.unbind();
    }

    class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * The player channel, 0–2, that this listener's slider controls.
         */
        int channel;

        public VolumeChangeListener(int i) {
            channel = i;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags change the volume; e.g. progress 35 becomes 35 * 1.0f / 100 = 0.35.
            if (fromUser) {
                SnailSleepApplication.musicPlayer.setVolume(channel, progress * 1.0f / 100);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The end of each drag is reported to analytics as a click on the slider.
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);

        }
    }
}
