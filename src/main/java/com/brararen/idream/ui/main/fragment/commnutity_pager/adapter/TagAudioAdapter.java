/*
 * Lists recorded audio clips in a ListView, one row per clip: start time, a bar scaled to the clip
 * length, a duration label and a check mark. Tapping a row makes it the single selection by way of
 * two static fields shared by every instance of this adapter. The tap resets the previously
 * selected clip and row, marks the new one, builds the clip's file path and posts a
 * SELECT_AUDIO_PATH event on the default EventBus. The playing flag on each AudioEntivy holds the
 * selection, so a rebound row shows its check mark from that flag.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityChooseDreamTalkActivity;
import com.brararen.idream.ui.widget.audioProgress.AudioViewWithoutScroll;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.audio.DreamPathUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TagAudioAdapter extends BaseAdapter {
  private Context context;
  private List<AudioEntivy> audioList;
  /**
   * Static and public, so one selected row is shared across all instances. A tap in one list
   * clears the highlight of a row selected in another list.
   */
  public static ViewHolder selectedHolder;
  /**
   * The clip selected last across all instances. Its playing flag is cleared when another clip is
   * tapped.
   */
  private static AudioEntivy selectedAudio;

  public TagAudioAdapter(Context context, List<AudioEntivy> audioList) {
    this.context = context;
    this.audioList = audioList;
  }

  @Override
  public int getCount() {
    return audioList.size();
  }

  @Override
  public Object getItem(int position) {
    return audioList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the row id, so ids are not stable if the list is reordered.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final ViewHolder viewHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_record_tag, null);
      viewHolder = new ViewHolder(convertView);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // Re-setting the tag on a recycled view stores the holder it already had, so later getView
    // calls can keep fetching it with getTag.
    convertView.setTag(viewHolder);
    final AudioEntivy audio = audioList.get(position);
    // beginTime is passed to Date as milliseconds since the epoch and shown as hours and minutes.
    String time =
        DateUtils3.formatDate("HH:mm", new Date(audio.getBeginTime()));
    viewHolder.tvTime.setText(time);
    int duration = audio.getDuration();
    // The bar length is the duration over 60, limited to between 0.13 and 1. For example, 30 gives
    // 0.5, 90 is capped at 1, and 5 gives about 0.083, which is raised to 0.13 so very short clips
    // stay visible.
    float max=duration/60f;
    if (max>1){
      max=1;
    }
    if (max<0.13f){max=0.13f;}
    viewHolder.audioview.setMax(max);
    // Both branches set progress and the check mark, because a recycled row may still show the
    // state of the clip it held before. When mediaType is "all", every row is drawn unselected.
    if (audio.isPlaying()&&!CommunityChooseDreamTalkActivity.mediaType.equals("all")) {
      viewHolder.audioview.setProgress(1f);
      viewHolder.imgChecked.setVisibility(View.VISIBLE);
    } else {
      viewHolder.audioview.setProgress(0f);
      viewHolder.imgChecked.setVisibility(View.INVISIBLE);
    }
    viewHolder.tvDuration.setText((duration) + "''");
    // A new listener is attached on each bind. It captures this position's clip and holder, so a
    // recycled view always acts on the clip it currently shows.
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // The previous clip's flag is cleared only when it is a different object. Tapping the same
        // clip twice leaves it selected.
        if (selectedAudio != null && selectedAudio != audio) {
          selectedAudio.setPlaying(false);
        }
        selectedAudio = audio;
        audio.setPlaying(true);
        // The previously selected row is reset before this holder takes its place, so only one row
        // shows progress and the check mark.
        if (selectedHolder != null) {
          selectedHolder.audioview.setProgress(0f);
          selectedHolder.imgChecked.setVisibility(View.INVISIBLE);
        }
        selectedHolder = viewHolder;
        viewHolder.audioview.setProgress(1f);
        viewHolder.imgChecked.setVisibility(View.VISIBLE);
        String dreamData = audio.getDreamData();
        String sleepID = audio.getSleepID();
        // The file path is built from the clip's dream data, dream id and sleep id, and this path
        // is what subscribers receive.
        String filePath = DreamPathUtils
            .getFilePath(dreamData, audio.getDreamID(), sleepID);
        LogUtils.debug("选中的文件地址：" + filePath);
        // The event carries the path, the source type "tag" and the clip itself, for whichever
        // subscriber handles audio selection.
        JsonPayload select_audio_path = new JsonPayload(EventType.SELECT_AUDIO_PATH);
        select_audio_path.putString("path", filePath);
        select_audio_path.putString("type", "tag");
        select_audio_path.put("AudioEntivy",audio);
        EventBus.getDefault().post(select_audio_path);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    return convertView;
  }

  /**
   * The fields are assigned by the generated binding class during ButterKnife.bind, and they stay
   * set for as long as the row view lives.
   */
  static class ViewHolder {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_checked)
    ImageView imgChecked;
    @BindView(R.id.audioview)
    AudioViewWithoutScroll audioview;
    @BindView(R.id.tv_duration)
    TextView tvDuration;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
