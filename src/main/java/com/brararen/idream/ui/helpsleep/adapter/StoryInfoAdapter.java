/*
 * Supplies six story rows whose only per-row content is a position label and a playing icon.
 * getView inflates or recycles a row, numbers it from 1, and animates the icon only on the first
 * row. getItem builds a new row view through getView instead of returning data.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;

public class StoryInfoAdapter extends BaseAdapter {

    /**
     * Taken from the parent of the first getView call that has one, then reused for every later
     * inflate.
     */
    Context context;

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public Object getItem(int position) {
        // Passes null as the parent, so this relies on context already having been set by an
        // earlier getView call.
        return getView(position, null, null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Checking context first keeps the first parent's context instead of replacing it on
            // each inflate.
            if (context == null && parent != null) {
                context = parent.getContext();
            }
            convertView = View.inflate(context, R.layout.item_story_info_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.storyPosition.setText(position + 1 + ".");

        // Row 0 always shows the animated icon; every other row hides and stops it, which also
        // resets a recycled row that was once row 0.
        if (position == 0) {
            holder.voisePlayintIcon.setVisibility(View.VISIBLE);
            holder.voisePlayintIcon.start();
        } else {
            holder.voisePlayintIcon.stop();
            holder.voisePlayintIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind in the constructor; getView writes only
     * storyPosition and voisePlayintIcon.
     */
    class ViewHolder {
        @BindView(R.id.story_position)
        TextView storyPosition;
        @BindView(R.id.story_name)
        TextView storyName;
        @BindView(R.id.story_vip)
        ImageView storyVip;
        @BindView(R.id.voise_playint_icon)
        MusicPlayIconView voisePlayintIcon;
        @BindView(R.id.ll_story_name)
        LinearLayout llStoryName;
        @BindView(R.id.story_time)
        TextView storyTime;
        @BindView(R.id.story_anchor)
        TextView storyAnchor;
        @BindView(R.id.story_xmly)
        TextView storyXmly;
        @BindView(R.id.story_like_choice)
        CheckBox storyLikeChoice;
        @BindView(R.id.story_share)
        ImageView storyShare;
        @BindView(R.id.ll_story_info_adapter)
        RelativeLayout llStoryInfoAdapter;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
