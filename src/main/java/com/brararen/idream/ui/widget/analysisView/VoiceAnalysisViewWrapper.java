/*
 * Hosts a VoiceAnalysisView chart and adds a movable cursor image plus playback of sleep audio
 * records on top of it. The chart reports each tap twice through its select listener: as a point,
 * which moves the cursor, and as a time, which is mapped to the nearest record in audioList. That
 * record is highlighted with selectAt, played through the shared AudioPlayer, and handed to the
 * OnSelectItemListener. Taps on the chart do nothing until setAudioList has supplied a list and
 * the user is logged in.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.model.report.SnoreDataBean;
import com.brararen.idream.ui.my_dreamtalk.adapter.DreamTalkPlayer;
import com.brararen.idream.utils.AudioUtil.AudioFileResolver;
import com.brararen.idream.utils.AudioUtil.AudioPlayer;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.UserUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VoiceAnalysisViewWrapper extends FrameLayout {
    VoiceAnalysisView voiceAnalysisView;

    ImageView cursorView;

    // 打鼾时间段
    List<SnoreDataBean> snoreData;

    // 打鼾级别
    List<Integer> snoreLevels;


    List<dreamRecord> audioList;

    // 开始时间
    long startTime;
    // 结束时间
    long endTime;

    Context context;
    public VoiceAnalysisViewWrapper(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VoiceAnalysisViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoiceAnalysisViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        voiceAnalysisView = new VoiceAnalysisView(context);
        voiceAnalysisView.setPadding(0,0,0,0);
        voiceAnalysisView.setLayoutParams(params);
        addView(voiceAnalysisView);

        if(snoreData != null){
            voiceAnalysisView.setData(snoreData,snoreLevels,startTime,endTime);
        }

        voiceAnalysisView.setSelectEvent(new VoiceAnalysisView.OnSelectListener() {
            @Override
            public void onTimeSelected(long time) {
                // Taps are ignored entirely while logged out or before setAudioList, so neither
                // the highlight nor playback changes.
                if (!UserUtils.isLoggedIn()) return;
                if (audioList == null) return;
                // A single record is always the one selected.
                if (audioList.size() == 1) {
                    dreamRecord only = audioList.get(0);
                    // A null max-dB time or volume falls back to 0, so the highlight is then drawn
                    // at time 0 or volume 0.
                    voiceAnalysisView.selectAt(only.getMaxDbTime() == null ? 0 : only.getMaxDbTime(),
                            only.getVolume() == null ? 0 : only.getVolume());
                    playRecord(only);
                    return;
                }
                // Walks adjacent pairs (i, i + 1). With an empty list the body never
                // runs, so nothing is selected. Every match ends in break, so one tap plays at
                // most one record.
                for (int i = 0; i < audioList.size() - 1; i++) {
                    // Begin times are in milliseconds and durations in seconds, hence the factor
                    // 1000: begin 1000 with duration 19 gives an end of 20000.
                    long curRecordStartTime = (audioList.get(i).getBeginTime() == null) ? 0 : audioList.get(i).getBeginTime();
                    long curRecordEndTime = curRecordStartTime
                            + ((audioList.get(i).getDuration() == null) ? 0 : audioList.get(i).getDuration()) * 1000;
                    int curRecordVolume = audioList.get(i).getVolume() == null ? 0 : audioList.get(i).getVolume();
                    long curRecordMaxTime = audioList.get(i).getMaxDbTime() == null ? 0 : audioList.get(i).getMaxDbTime();
                    long nextRecordStartTime = (audioList.get(i + 1).getBeginTime() == null) ? 0 : audioList.get(i + 1).getBeginTime();
                    long nextRecordEndTime = nextRecordStartTime
                            + ((audioList.get(i + 1).getDuration() == null) ? 0 : audioList.get(i + 1).getDuration()) * 1000;
                    int nextRecordVolume = audioList.get(i + 1).getVolume() == null ? 0 : audioList.get(i + 1).getVolume();
                    long nextRecordMaxTime = audioList.get(i + 1).getMaxDbTime() == null ? 0 : audioList.get(i + 1).getMaxDbTime();


                    // Only on the first pair: a tap at or before record 0's start selects record
                    // 0.
                    if (i == 0 && time <= curRecordStartTime) {
                        voiceAnalysisView.selectAt(curRecordMaxTime, curRecordVolume);
                        playRecord(audioList.get(i));
                        break;
                    } else if (i == audioList.size() - 2 && time >= nextRecordEndTime) {
                        voiceAnalysisView.selectAt(nextRecordMaxTime, nextRecordVolume);
                        playRecord(audioList.get(i + 1));
                        break;
                    }
                    if (time >= curRecordStartTime && time <= curRecordEndTime) {
                        voiceAnalysisView.selectAt(curRecordMaxTime, curRecordVolume);
                        playRecord(audioList.get(i));
                        break;
                    }
                    if (time >= nextRecordStartTime && time <= nextRecordEndTime) {
                        voiceAnalysisView.selectAt(nextRecordMaxTime, nextRecordVolume);
                        playRecord(audioList.get(i + 1));
                        break;
                    }

                    // In the gap between two records the nearer one wins, and a tie goes to the
                    // earlier record. With cur end 100, next start 200 and a tap at 160, 60 > 40,
                    // so the next record plays.
                    if (time >= curRecordEndTime && time <= nextRecordStartTime) {
                        if (time - curRecordEndTime > nextRecordStartTime - time) {
                            voiceAnalysisView.selectAt(nextRecordMaxTime, nextRecordVolume);
                            playRecord(audioList.get(i + 1));
                            break;
                        } else {
                            voiceAnalysisView.selectAt(curRecordMaxTime, curRecordVolume);
                            playRecord(audioList.get(i));
                            break;
                        }
                    }
                }
            }

            @Override
            public void onPointSelected(Point point) {
                moveCursor(point);
            }
        });

    }

    /**
     * Replaces audioList with 20 records spaced 15 minutes apart starting now, each 19 seconds
     * long and without max-dB time or volume.
     */
    private void createTestRecords(){
        long currentTime = System.currentTimeMillis();
        audioList = new ArrayList<>();
         for (int i = 0; i < 20; i++) {
            dreamRecord record = new dreamRecord();
            record.setBeginTime(currentTime + (i*1000*60*15));
            record.setDuration(19);
            audioList.add(record);
        }
    }

    /**
     * Highlights the first record without playing it; an empty or null list leaves the chart
     * untouched.
     */
    private void showFirstRecord(){
        if(audioList != null && audioList.size() > 0){
            dreamRecord record = audioList.get(0);
            voiceAnalysisView.selectAt(record.getMaxDbTime(), record.getVolume());
        }
    }
    /**
     * 播放录音
     * @param record
     */
    private void playRecord(dreamRecord record){
        // Stops any current playback first, so only one record plays at a time, then marks
        // DreamTalkPlayer as playing before the path is resolved.
        AudioPlayer.getInstance(context).stop();
        DreamTalkPlayer.getInstance().setPlaying(true);
        String path = AudioFileResolver.getAudioPath(record.getDreamData(),record.getDreamID(),record.getSleepID());
        try {
            DreamTalkPlayer.getInstance().setPlayingId(record.getId()+"");
            AudioPlayer.getInstance(context).play(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(selectListener != null){
            selectListener.onSelectItem(record);
        }
    }


    /**
     * 移动指示箭头
     * @param point
     */
    private void moveCursor(Point point){
        // A null point is ignored. The cursor is created lazily on the first point, and later
        // calls only move it so that it stays centred on the point.
        if(point == null) return;
        if(cursorView != null){
            cursorView.setX(point.x - cursorView.getWidth()/2f);
            cursorView.setY(point.y - cursorView.getHeight()/2f);
        }else{
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            cursorView = new ImageView(context);
            cursorView.setLayoutParams(params);
            // A freshly created ImageView has not been laid out, so its width and height are still
            // 0. A fixed 21dp size is used to centre it on this first placement.
            cursorView.setX(point.x - DensityUtils.dp2px(21)/2f );
            cursorView.setY(point.y - DensityUtils.dp2px(21)/2f );
            cursorView.setImageResource(R.drawable.analysis_seek);
            addView(cursorView);
        }
    }

    OnSelectItemListener selectListener;
    public void setOnSelectItemListener(OnSelectItemListener selectListener){
        this.selectListener = selectListener;
    }

    /**
     * Finds the given record with indexOf and plays the entry after it; audioList must already be
     * set. If the record is last, get throws, the exception is printed, and nothing plays. If the
     * record is absent, indexOf returns -1, so the first record plays.
     */
    public void playNext(dreamRecord record){
        if(record == null) return;
        int i = this.audioList.indexOf(record);
        try {
            dreamRecord theRecord = this.audioList.get(i + 1);
            voiceAnalysisView.selectAt(theRecord.getMaxDbTime(), theRecord.getVolume());
            playRecord(theRecord);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置数据
     * @param data  对象集合
     * @param snoreLevels 对应每个对象的值
     * @param startTime 横轴绘图的开始时间
     * @param endTime 横轴绘图的结束时间
     */
    public void setSnoreData(List<SnoreDataBean> data, List<Integer> snoreLevels, long startTime, long endTime){
        // Pushes the data to the chart immediately and also keeps it in the fields.
        if(voiceAnalysisView != null){
            voiceAnalysisView.setData(data,snoreLevels,startTime,endTime);
        }
        this.snoreData = data;
        this.snoreLevels = snoreLevels;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * 设置录音数据
     * @param audioList
     */
    public void setAudioList(List<dreamRecord> audioList){
        // Keeps the caller's list itself and highlights its first record. Taps on the chart use
        // this list from then on.
        this.audioList = audioList;
        showFirstRecord();
    }


    /**
     * 监听录音选择
     */
    public interface OnSelectItemListener{
        void onSelectItem(dreamRecord record);
    }

}
