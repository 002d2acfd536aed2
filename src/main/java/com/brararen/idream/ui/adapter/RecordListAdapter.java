/*
 * Adapter that shows recorded sound clips as list rows with a time label, a duration label and a
 * sound background whose width grows in steps with the clip's duration. Each row keeps its
 * layout's original background width in its holder. Every call recomputes the width from that base
 * and writes the result back onto the RecordSounds item.
 */
package com.brararen.idream.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.bean.RecordSounds;

import java.util.List;

/*声音记录配置器*/
public class RecordListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes to the caller's list appear after the list view
     * refreshes.
     */
    List<RecordSounds>recordlist;
    Context mcontext;
    public RecordListAdapter(List<RecordSounds>listrecord,Context context){
        this.recordlist=listrecord;
        this.mcontext = context;
    }

    @Override
    public int getCount() {
        return recordlist.size();
    }

    @Override
    public Object getItem(int position) {
        RecordSounds itemrecordsounds=recordlist.get(position);
        return itemrecordsounds;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is null for a new row, which is then inflated and measured; otherwise the
        // recycled row's holder is reused.
        View v = convertView;
        SoundsRecordHolder vh = new SoundsRecordHolder();

        if(v==null){
            v = LayoutInflater.from(mcontext).inflate(R.layout.list_item_record_sounds_detail, null);
            vh.record_time = (TextView) v.findViewById(R.id.sleep_report_analysis_record_time);
            vh.sound_bg = (ImageView) v.findViewById(R.id.sleep_report_analysis_sound_bg);
            vh.sound = (ImageView) v.findViewById(R.id.sleep_report_analysis_sound);
            vh.sound_duration = (TextView) v.findViewById(R.id.sleep_report_analysis_sound_time);
            vh.check_select = (CheckBox) v.findViewById(R.id.check_select);
            v.setTag(vh);
            vh.record_time.setText(recordlist.get(position).getTime());
            RelativeLayout.LayoutParams soundbg_params;
            soundbg_params= (RelativeLayout.LayoutParams) vh.sound_bg.getLayoutParams();
            // Captured before the width is changed below, because the layout params object is
            // modified in place. A recycled row must start from this base, not from its last
            // widened width.
            vh.base_width = soundbg_params.width;
            // 按录音时长分级加宽声音背景
            int i = recordlist.get(position).getDuration();
            int j;
            if (i <= 5) {
                j = 0;
            } else if (i <= 10 && i > 5) {
                j = 1;
            } else if (i <= 20 && i > 10) {
                j = 2;
            } else if (i <= 30 && i > 20) {
                j = 3;
            } else if (i <= 50 && i > 30) {
                j = 4;
            } else {
                j = 5;
            }

            // Adds half the base for each tier. Example: a base of 100 and a duration of 25 give
            // tier 3, so the width is 100 + 150 = 250.
            soundbg_params.width += (j * soundbg_params.width) / 2;
            vh.sound_bg.setLayoutParams(soundbg_params);
            // Stores the computed width on the item.
            recordlist.get(position).setWidth(soundbg_params.width);
            vh.sound_duration.setText(recordlist.get(position).getDuration()+"s");
        }else {
            vh = (SoundsRecordHolder) v.getTag();
            vh.record_time.setText(recordlist.get(position).getTime());
            RelativeLayout.LayoutParams soundbg_params = (RelativeLayout.LayoutParams) vh.sound_bg.getLayoutParams();
            // The tier width is computed from the row's base width for the item's duration.
            soundbg_params.width = tierWidth(vh.base_width, recordlist.get(position).getDuration());
            vh.sound_bg.setLayoutParams(soundbg_params);
            recordlist.get(position).setWidth(soundbg_params.width);
            vh.sound_duration.setText(recordlist.get(position).getDuration() + "s");
        }
        return v;
    }

    /**
     * Tiers: up to 5 s is 0, up to 10 is 1, up to 20 is 2, up to 30 is 3, up to 50 is 4, and
     * anything above is 5; zero and negative durations fall in tier 0. The half step uses integer
     * division, so a base of 101 at tier 1 gives 101 + 50 = 151.
     */
    private int tierWidth(int base, int duration) {
        int j;
        if (duration <= 5) {
            j = 0;
        } else if (duration <= 10) {
            j = 1;
        } else if (duration <= 20) {
            j = 2;
        } else if (duration <= 30) {
            j = 3;
        } else if (duration <= 50) {
            j = 4;
        } else {
            j = 5;
        }
        return base + (j * base) / 2;
    }

    private class SoundsRecordHolder
    {
        private int base_width;
        private TextView record_time;
        private ImageView sound_bg;
        private ImageView sound;
        private TextView sound_duration;
        private CheckBox check_select;
    }
}
