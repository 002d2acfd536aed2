/*
 * Lists tracks in a list adapter, highlights the track the shared player is on, and starts, pauses
 * or resumes playback when a row is tapped. getView recycles rows through a ViewHolder kept in the
 * view's tag, reads each row's track from items, and asks the player for its current sound on
 * every bind. In edit mode each row shows a checkbox whose state lives in the row's
 * MusicSelection, while selectedMusics collects the chosen tracks. The player receives playlist,
 * so its order must match items for a tapped position to start the right track.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.HelpMusicAlbumList;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.List;

public class CollectMusicAdapter extends BaseAdapter {
    Context context;
    private List<Track> playlist;
    private XmPlayerManager playerManager;
    private boolean editMode = false;
    /**
     * Holds one MusicSelection per row. getCount, getItem and the row bindings all index this
     * list, so it must be set before the list asks for rows.
     */
    private List<MusicSelection> items;
    private List<HelpMusicAlbumList> selectedMusics;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the rows change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means a fresh row, which is inflated with its holder kept in the tag;
        // otherwise the holder stored there is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_clloect_music_adapter, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // position + 1 is added as integers before "." is appended, so position 0 shows "1.".
        viewHolder.musicPosition.setText(position + 1 + ".");
        final HelpMusicAlbumList music = items.get(position).music;
        String currentCountry = PrefsUtils.getString("KEY_LANGUAGE", "zh");
        if (currentCountry.equals("zh_TW")){
            viewHolder.musicName.setText(music.getNameZh());
        }else if (currentCountry.equals("en")){
            viewHolder.musicName.setText(music.getNameEn());
        }else {
            viewHolder.musicName.setText(music.getName());
        }
        viewHolder.musicAnchor.setText(music.getAnchorName());
        viewHolder.musicTime.setText(DateUtils2.formatElapsed((int) music.getDuration()));

        // the current sound belongs to this item when its data id is the negated hash of the item's unique key
        final PlayableModel currentSound = playerManager.getCurrSound();
        // Highlighting also needs play type 4. For example, a key whose hash is 12345 matches a
        // current sound whose data id is -12345.
        if (currentSound != null && SnailSleepApplication.getAppUtils().getPlayType() == 4 &&
                music.getUnique().hashCode() * -1 == currentSound.getDataId()) {
            viewHolder.voisePlayintIcon.setVisibility(View.VISIBLE);
            viewHolder.voisePlayintIcon.start();

            viewHolder.musicPosition.setTextColor(context.getResources().getColor(R.color.story_info_adapter_select));
            viewHolder.musicName.setTextColor(context.getResources().getColor(R.color.story_info_adapter_select));
            viewHolder.musicTime.setTextColor(context.getResources().getColor(R.color.story_info_adapter_select));
            viewHolder.musicAnchor.setTextColor(context.getResources().getColor(R.color.story_info_adapter_select));
            viewHolder.musicXmly.setTextColor(context.getResources().getColor(R.color.story_info_adapter_select));
            // A current but paused track stays highlighted, with its icon visible but stopped.
            if (playerManager.isPlaying()) {
                viewHolder.voisePlayintIcon.start();

            } else {
                viewHolder.voisePlayintIcon.stop();

            }
        } else {
            // The icon and colors must be reset because a recycled row may still carry the
            // highlight from the track it showed before.
            viewHolder.voisePlayintIcon.setVisibility(View.GONE);
            viewHolder.voisePlayintIcon.stop();
            viewHolder.musicPosition.setTextColor(context.getResources().getColor(R.color.story_info_adapter));
            viewHolder.musicName.setTextColor(context.getResources().getColor(R.color.story_info_adapter));
            viewHolder.musicTime.setTextColor(context.getResources().getColor(R.color.story_info_adapter));
            viewHolder.musicAnchor.setTextColor(context.getResources().getColor(R.color.story_info_adapter));
            viewHolder.musicXmly.setTextColor(context.getResources().getColor(R.color.story_info_adapter));
        }

        viewHolder.llMusicInfoAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // currentSound was read when the row was bound, so the tap compares against the
                // sound that was current at that time. Unlike the highlight, this test does not
                // check the play type.
                if (currentSound != null && music.getUnique().hashCode() * -1 == currentSound.getDataId()) {
                    if (playerManager.isPlaying()) {
                        playerManager.pause();
                        viewHolder.voisePlayintIcon.stop();
                    } else {
                        playerManager.play();
                        viewHolder.voisePlayintIcon.start();
                    }
                } else {
                    // A different track replaces the player's queue with playlist and starts at
                    // this row's position. Saving the album id and setting play type 4 lets later
                    // binds highlight the row.
                    playerManager.playList(playlist, position);
                    PrefsUtils.saveString(context, "CURRENT_PLAY_ALBUMID", music.getAlbumId());
                    SnailSleepApplication.getAppUtils().setPlayType(4);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (editMode) {
            viewHolder.musicLikeChoice.setVisibility(View.VISIBLE);
        } else {
            viewHolder.musicLikeChoice.setVisibility(View.GONE);
        }

        // The listener is set before setChecked below, since setChecked fires the attached
        // listener. On a recycled row, an old listener would otherwise write into another
        // position's flag.
        viewHolder.musicLikeChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                items.get(position).selected = isChecked;
                if (isChecked) {
                    // The contains check stops a track from being listed twice when
                    // setChecked(true) fires again during rebinding.
                    if (!selectedMusics.contains(music))
                        selectedMusics.add(music);
                } else {
                    selectedMusics.remove(music);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        if (items.get(position).selected) {
            viewHolder.musicLikeChoice.setChecked(true);
        } else {
            viewHolder.musicLikeChoice.setChecked(false);
        }
        return convertView;
    }

    /**
     * Plain holder for list rows, stored in the row's tag and reused along with the row.
     */
    static class ViewHolder {
        @BindView(R.id.music_position)
        TextView musicPosition;
        @BindView(R.id.music_name)
        TextView musicName;
        @BindView(R.id.music_vip)
        ImageView musicVip;
        @BindView(R.id.voise_playint_icon)
        MusicPlayIconView voisePlayintIcon;
        @BindView(R.id.ll_music_name)
        LinearLayout llMusicName;
        @BindView(R.id.music_time)
        TextView musicTime;
        @BindView(R.id.music_anchor)
        TextView musicAnchor;
        @BindView(R.id.music_xmly)
        TextView musicXmly;
        @BindView(R.id.music_delete_choice)
        CheckBox musicLikeChoice;
        @BindView(R.id.music_share)
        ImageView musicShare;
        @BindView(R.id.ll_music_info_adapter)
        RelativeLayout llMusicInfoAdapter;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Pairs a track with its checked state so the state survives row recycling.
     */
    public class MusicSelection {
        HelpMusicAlbumList music;
        boolean selected;
    }
}
