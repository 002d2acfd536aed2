/*
 * Backs a BaseAdapter list of CustomMusic entries, shows which row is playing, and lets a row be
 * played, paused, shared or deleted. The constructor and updateMusicList build a Track list in the
 * same order as musicList, and a row click hands that list and the row position to the player.
 * getView recycles rows through the view tag and finds the current row by comparing each item's
 * negated unique-id hash with the player's current data id. Deleting removes the entry from
 * musicList and the database, then rebuilds the tracks so indexes stay aligned with rows.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.CustomMusic;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;
import com.brararen.idream.ui.widget.swipemenulayout.SwipeMenuLayout;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.ShareHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class SnailCustomMusicInfoAdapter extends BaseAdapter {

    Activity activity;
    com.bigkoo.svprogresshud.SVProgressHUD progressHud;
    /**
     * The same list object the caller passed in, so deletes made in getView shrink the caller's
     * list too.
     */
    private List<CustomMusic> musicList;
    /**
     * Index i is built from musicList index i and is rebuilt after every list change, so playList
     * positions match rows.
     */
    private List<Track> trackList;
    private XmPlayerManager playerManager;

    @Override
    public int getCount() {
        return musicList.size();
    }

    /**
     * musicList must be non-null here, because buildTrackList reads its size before any row is
     * drawn.
     */
    public SnailCustomMusicInfoAdapter(Activity activity, List<CustomMusic> data, XmPlayerManager playerManager) {
        this.activity = activity;
        this.musicList = data;
        this.playerManager = playerManager;
        this.trackList = new ArrayList<>();
        buildTrackList();
        progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(activity);
    }

    private void buildTrackList() {
        trackList.clear();
        for (int i = 0; i < musicList.size(); i++) {
            final CustomMusic music = musicList.get(i);
            Track track = new Track();
            track.setKind("track");
            track.setTrackTitle(music.getMuicname());
            track.setTrackTags(music.getSinger());
            track.setDuration(music.getDuration());
            track.setCoverUrlLarge(music.getImageUrl());
            track.setCoverUrlMiddle(music.getImageUrl());
            track.setCoverUrlSmall(music.getImageUrl());
            // local tracks are identified by the negated hash of their unique id
            track.setDataId(music.getUniqueID().hashCode() * -1);
            // Each track gets the stored download path, and no play URL is set here.
            track.setDownloadedSaveFilePath(music.getDownloadpath());
            trackList.add(track);
        }
    }

    @Override
    public Object getItem(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever an entry is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A fresh row is inflated and bound once; a recycled row reuses the holder stored in its
        // tag.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_custommusic_info_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Numbering starts at 1, so position 2 shows "3.".
        holder.musicPosition.setText(position + 1 + ".");
        final CustomMusic music = musicList.get(position);
        holder.musicName.setText(music.getMuicname());
        holder.musicAnchor.setText(music.getSinger());
        holder.musicTime.setText(DateUtils2.formatElapsed(music.getDuration()));
        // INVISIBLE hides these two views but keeps their space in the row layout.
        holder.musicLikeChoice.setVisibility(View.INVISIBLE);
        holder.musicXmly.setVisibility(View.INVISIBLE);

        // Captured per bind; the click handlers below compare against this value rather than
        // reading the player again.
        final PlayableModel playable = playerManager.getCurrSound();
        // Matches on data id alone, without any play-type test, and then applies the highlight
        // color to four labels.
        if (playable != null && music.getUniqueID().hashCode() * -1 == playable.getDataId()) {
            holder.voisePlayintIcon.setVisibility(View.VISIBLE);
            holder.voisePlayintIcon.start();
            holder.musicPosition.setTextColor(activity.getResources().getColor(R.color.story_info_adapter_select));
            holder.musicName.setTextColor(activity.getResources().getColor(R.color.story_info_adapter_select));
            holder.musicTime.setTextColor(activity.getResources().getColor(R.color.story_info_adapter_select));
            holder.musicAnchor.setTextColor(activity.getResources().getColor(R.color.story_info_adapter_select));
            // The highlight stays for the current sound, but the icon animates only while the
            // player reports playing.
            if (playerManager.isPlaying()) {
                holder.voisePlayintIcon.start();
            } else holder.voisePlayintIcon.stop();
        } else {
            // A recycled row may have been the highlighted one, so every styled view is reset
            // here.
            holder.voisePlayintIcon.setVisibility(View.GONE);
            holder.voisePlayintIcon.stop();
            holder.musicPosition.setTextColor(activity.getResources().getColor(R.color.story_info_adapter));
            holder.musicName.setTextColor(activity.getResources().getColor(R.color.story_info_adapter));
            holder.musicTime.setTextColor(activity.getResources().getColor(R.color.story_info_adapter));
            holder.musicAnchor.setTextColor(activity.getResources().getColor(R.color.story_info_adapter));
        }

        holder.llMusicInfoAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the current sound toggles between pause and play, and updates the icon
                // directly without rebinding.
                if (playable != null && music.getUniqueID().hashCode() * -1 == playable.getDataId()) {
                    if (playerManager.isPlaying()) {
                        playerManager.pause();
                        holder.voisePlayintIcon.stop();
                    } else {
                        playerManager.play();
                        holder.voisePlayintIcon.start();
                    }
                } else {
                    // Starts the full track list at this row, sets play type 6 and rebinds all
                    // rows.
                    playerManager.playList(trackList, position);
                    SnailSleepApplication.getAppUtils().setPlayType(6);
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.musicShare.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ShareHelper.shareMusic(activity, music);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The current sound cannot be deleted: its ll click only shows a toast, while every other
        // row gets the delete handler.
        if (playable != null && music.getUniqueID().hashCode() * -1 == playable.getDataId()) {
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.refuse_delete_custommusic), Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Steps run in order: remove from the list by equals, delete the stored
                    // record, rebuild tracks so indexes match the shorter list, then rebind.
                    musicList.remove(music);
                    SleepDaoFactory.customMusicDao.delete(music);
                    buildTrackList();
                    notifyDataSetChanged();
                    holder.swipemenulayout.close();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }


        return convertView;
    }


    /**
     * Replaces the list reference, rebuilds tracks in its order and redraws; later deletes act on
     * this new list.
     */
    public void updateMusicList(List<CustomMusic> musicList) {
        this.musicList = musicList;
        buildTrackList();
        this.notifyDataSetChanged();
    }

    /**
     * The views of one row, filled in the constructor by ButterKnife.bind through the matching
     * binding class.
     */
    class ViewHolder {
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
        @BindView(R.id.music_like_choice)
        ImageView musicLikeChoice;
        @BindView(R.id.music_share)
        ImageView musicShare;
        @BindView(R.id.ll_music_info_adapter)
        RelativeLayout llMusicInfoAdapter;
        @BindView(R.id.ll)
        LinearLayout ll;
        @BindView(R.id.swipemenulayout)
        SwipeMenuLayout swipemenulayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
