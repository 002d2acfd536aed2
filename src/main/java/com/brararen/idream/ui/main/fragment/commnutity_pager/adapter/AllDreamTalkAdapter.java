/*
 * ListView adapter for dream-talk audio clips that shows only the first visibleCount rows. showAll
 * and collapse switch between the whole list and at most four rows. updatePlaying marks at most
 * one clip as playing. getView fills each row with the clip's start time, a bar scaled by its
 * duration, and a checked marker for the playing clip.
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
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityChooseDreamTalkActivity;
import com.brararen.idream.ui.widget.audioProgress.AudioViewWithoutScroll;
import com.brararen.idream.utils.DateUtils3;

import java.util.Date;
import java.util.List;

public class AllDreamTalkAdapter extends BaseAdapter {

    private Context context;
    private List<AudioEntivy> audioList;
    int visibleCount = 4;

    public AllDreamTalkAdapter(Context context, List<AudioEntivy> audioList, String from) {
        this.context = context;
        this.audioList = audioList;
        // Truncation applies only when there are more than four clips and the source is not
        // "report". For example, seven clips with a null source show 4 rows, seven clips from
        // "report" show 7, and three clips show 3.
        if(audioList.size()>4&&(from == null||!from.equals("report"))){
            visibleCount = 4;
        }else{
            visibleCount = audioList.size();
        }
    }

    public void setData(List<AudioEntivy> audioList, String from) {
        this.audioList = audioList;
        if(audioList.size()>4&&(from == null||!from.equals("report"))){
            visibleCount = 4;
        }else{
            visibleCount = audioList.size();
        }
        notifyDataSetChanged();
    }

    public void showAll(){
        visibleCount = audioList.size();
        notifyDataSetChanged();
    }

    public void collapse(){
        visibleCount = Math.min(4, audioList.size());
        notifyDataSetChanged();
    }

    public void updatePlaying(int position){
        for (int i = 0; i < audioList.size(); i++) {
            audioList.get(i).setPlaying(false);
        }
        // Every flag is cleared first, so at most one clip plays at a time. Passing -1 leaves none
        // playing, and any other position must be a valid index.
        if (position != -1){
            audioList.get(position).setPlaying(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count equals visibleCount, so rows past it are never requested.
        return audioList.subList(0, visibleCount).size();
    }

    @Override
    public Object getItem(int position) {
        return audioList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record_publish_all, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder is stored on the row view, so a recycled convertView can hand it back through
        // getTag.
        convertView.setTag(holder);
        AudioEntivy audioData = audioList.get(position);
        Long beginTime = audioData.getBeginTime();
        holder.tvTime.setText(DateUtils3.formatDate("HH:mm", new Date(beginTime)));
        int duration = audioData.getDuration();
        // The bar's maximum is the duration over 60, clamped to the range 0.13 to 1. For example,
        // 30 gives 0.5, 90 is capped at 1, and 5 gives about 0.083, which is raised to 0.13.
        float audioMax = duration / 60.0f;
        if (audioMax > 1) {
            audioMax = 1;
        }
        if (audioMax < 0.13f) {
            audioMax = 0.13f;
        }
        holder.audioview.setMax(audioMax);
        // A playing clip shows a full bar and the check marker, except while the activity's static
        // mediaType is "tag".
        if (audioData.isPlaying()&&!CommunityChooseDreamTalkActivity.mediaType.equals("tag")) {
            holder.audioview.setProgress(1.0f);
            holder.imgChecked.setVisibility(View.VISIBLE);
        } else {
            holder.audioview.setProgress(0.0f);
            holder.imgChecked.setVisibility(View.INVISIBLE);
        }

        // Durations are shown with two single quotes after them, so 30 displays as 30''.
        holder.tvDuration.setText(duration + "''");
        // The unread marker is hidden on every row.
        holder.imgNotRead.setVisibility(View.GONE);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_checked)
        ImageView imgChecked;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.audioview)
        AudioViewWithoutScroll audioview;
        @BindView(R.id.tv_duration)
        TextView tvDuration;
        @BindView(R.id.img_not_read)
        ImageView imgNotRead;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
