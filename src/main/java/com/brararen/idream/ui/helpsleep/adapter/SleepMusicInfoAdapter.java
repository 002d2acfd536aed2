/*
 * Lists the tracks of an album in a ListView and drives playback through the shared
 * XmPlayerManager. Each row shows its 1-based position, a title chosen by the app language, the
 * announcer or tags, the duration and a share button. The row of the player's current sound is
 * tinted and shows an animated playing icon. Tapping the current row toggles pause and play, while
 * tapping another row plays the whole list from there and records the album and play type. Every
 * holder created is kept so stopPlayingIcons can halt all icons at once.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.HelpSleepMusicSpecialDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ShareHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.ArrayList;
import java.util.List;


public class SleepMusicInfoAdapter extends BaseAdapter {

    /**
     * Shared player. Each bind reads it to find the current sound and whether it is playing, and
     * row clicks drive it.
     */
    private XmPlayerManager playerManager;

    Activity activity;
    private List<Track> tracks;
    /**
     * Passed unchanged to setPlayType when a row starts playing the list.
     */
    private int playIndex;
    /**
     * Gets one entry per inflated row view, not per bind, so its size equals the number of
     * distinct row views the ListView has requested.
     */
    private final List<ViewHolder> holders = new ArrayList<>();

    public SleepMusicInfoAdapter(Activity activity, List<Track> tracks, XmPlayerManager playerManager, int playIndex){
        this.activity = activity;
        this.tracks = tracks;
        this.playerManager = playerManager;
        this.playIndex = playIndex;
    }
    @Override
    public int getCount() {
        // An empty track list gives an empty ListView.
        return tracks.size();
    }

    @Override
    public Object getItem(int i) {
        return tracks.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // A null convertView means a fresh row: inflate it, bind its views and keep the holder in
        // the tag. Otherwise the holder saved in the tag is reused.
        if (view==null) {
            view = View.inflate(activity, R.layout.item_sleepmusic_info_adapter, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
            holders.add(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Positions display 1-based; for example, index 0 shows "1.".
        viewHolder.musicPosition.setText((position + 1) + ".");
        final Track track = tracks.get(position);
        // title holds the zh, en and zh_TW variants separated by '|'
        String[] strings = track.getTrackTitle().split("\\|");
        String tracktitleZh = "";
        String tracktitleEn = "";
        String tracktitleZhTW = "";
        String tracktitle = "";
        // Example: "A|B|C" sets zh to A, en to B and zh_TW to C. "A" alone leaves en and zh_TW as
        // empty strings, and any segments past the third are ignored.
        for(int i=0;i<strings.length;i++) {
            switch (i) {
                case 0:
                    tracktitleZh = strings[0];
                    tracktitle = tracktitleZh;
                    break;
                case 1:
                    tracktitleEn = strings[1];
                    break;
                case 2:
                    tracktitleZhTW = strings[2];
                    break;
            }
        }
        // zh_TW and en pick their own segment; any other key, including the zh default, shows the
        // first segment.
        String lang_key = PrefsUtils.getString("KEY_LANGUAGE", "zh");
        if (lang_key.equals("zh_TW"))
            viewHolder.musicName.setText(tracktitleZhTW);
        else if(lang_key.equals("en"))
            viewHolder.musicName.setText(tracktitleEn);
        else
            viewHolder.musicName.setText(tracktitle);
        // Falls back to the track's tags when the track has no announcer.
        viewHolder.musicAnchor.setText(track.getAnnouncer() == null ? track.getTrackTags() : track.getAnnouncer().getNickname());

        viewHolder.musicTime.setText(DateUtils2.formatElapsed(track.getDuration()));
        // The like button is hidden on every row.
        viewHolder.musicLikeChoice.setVisibility(View.GONE);

        // Read once per bind. The click handler below compares against this value, so it reflects
        // the sound that was current when the row was last bound.
        final PlayableModel currentSound = playerManager.getCurrSound();
        // Both branches set the icon and all five text colors, because a reused holder may carry
        // state from another position.
        if (track.equals(currentSound)) {
            viewHolder.voisePlayintIcon.setVisibility(View.VISIBLE);
            viewHolder.voisePlayintIcon.start();
            viewHolder.musicPosition.setTextColor(activity.getResources().getColor(R.color.story_info_adapter_select));
            viewHolder.musicName.setTextColor(activity.getResources().getColor(R.color.story_info_adapter_select));
            viewHolder.musicTime.setTextColor(activity.getResources().getColor(R.color.story_info_adapter_select));
            viewHolder.musicAnchor.setTextColor(activity.getResources().getColor(R.color.story_info_adapter_select));
            viewHolder.musicXmly.setTextColor(activity.getResources().getColor(R.color.story_info_adapter_select));
        } else {
            viewHolder.voisePlayintIcon.setVisibility(View.GONE);
            viewHolder.voisePlayintIcon.stop();
            viewHolder.musicPosition.setTextColor(activity.getResources().getColor(R.color.story_info_adapter));
            viewHolder.musicName.setTextColor(activity.getResources().getColor(R.color.story_info_adapter));
            viewHolder.musicTime.setTextColor(activity.getResources().getColor(R.color.story_info_adapter));
            viewHolder.musicAnchor.setTextColor(activity.getResources().getColor(R.color.story_info_adapter));
            viewHolder.musicXmly.setTextColor(activity.getResources().getColor(R.color.story_info_adapter));
        }

        // The branch above always starts the icon for the current track; this check then stops it
        // again if the player is paused, so the icon follows the play state.
        if (track.equals(currentSound)) {
            if (playerManager.isPlaying()) {
                viewHolder.voisePlayintIcon.start();
            } else {
                viewHolder.voisePlayintIcon.stop();
            }
        }
        viewHolder.llMusicInfoAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // On the current track a tap toggles between pause and play and keeps the icon in
                // step without rebinding.
                if (track.equals(currentSound)) {
                    if (playerManager.isPlaying()) {
                        playerManager.pause();
                        viewHolder.voisePlayintIcon.stop();
                    } else {
                        playerManager.play();
                        viewHolder.voisePlayintIcon.start();
                    }
                } else {
                    // Plays the adapter's full list starting at this row, then looks up the album
                    // record by the track's album id and saves its unique id as the current album.
                    playerManager.playList(tracks, position);
                    HelpSleepMusicSpecial special = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder().where(HelpSleepMusicSpecialDao.Properties.XmlyId.eq(track.getAlbum().getAlbumId() + "")).unique();
                    PrefsUtils.saveString(activity, "CURRENT_PLAY_ALBUMID", special.getSpecialUnique());
                    // Records playIndex as the app's play type after a new list starts.
                    SnailSleepApplication.getAppUtils().setPlayType(playIndex);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Copied to a final local for the share listener; it is always the first title segment,
        // whatever language is set.
        final String title = tracktitle;
        viewHolder.musicShare.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Each value is encoded with Uri.encode before being joined as a query parameter;
                // type is fixed at 4, and the track's sequence id is passed as id.
                String s = "https://app.example/share/index.html#/single?title=" + Uri.encode(title) + "&url=" + Uri.encode(track.getPlayUrl64())
                        + "&cover=" + Uri.encode(track.getCoverUrlLarge()) + "&type=4&id=" + track.getSequenceId();
                // The anchor text is read from the row at tap time, which holds what the bind
                // above set for this track.
                ShareHelper.shareInviteWithText(activity, null, true, title, viewHolder.musicAnchor.getText().toString(), s,
                        track.getCoverUrlSmall());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return view;
    }

    public void stopPlayingIcons() {
        // Stops the icon in every row view created so far, including rows not on screen; their
        // visibility is left unchanged.
        for (ViewHolder viewHolder : holders) {
            viewHolder.voisePlayintIcon.stop();
        }
    }

    /**
     * A plain holder rather than a RecyclerView one; it lives in the row view's tag.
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

        ViewHolder(View view) {
            // Binds the annotated fields from the row view; the layout must contain all eleven
            // ids.
            ButterKnife.bind(this, view);
        }
    }
}
