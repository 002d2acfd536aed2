/*
 * Shows a list of HelpMusicAlbumList albums in a recycler view with playback and multi-select
 * state. The constructor and setAlbumList wrap each album in a CollectMusicItem that holds its
 * selection flag. They also build a Track list in the same order, so a row position is also the
 * index handed to the player. convert draws each row, highlights the one whose negated unique-id
 * hash equals the player's current data id, and wires a click that toggles or starts playback.
 * Checkbox changes, selectAll and deselectAll keep each item's flag and selectedAlbums in step,
 * and setEditMode only shows or hides the checkboxes.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.HelpMusicAlbumList;
import com.brararen.idream.ui.adapter.BaseRecyclerAdapter;
import com.brararen.idream.ui.adapter.SimpleRecyclerAdapter;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class CollectMusicAdapter2 extends SimpleRecyclerAdapter<CollectMusicAdapter2.CollectMusicItem> {

    /**
     * Reads the inherited items field after the superclass constructor has run, so clearing or
     * filling itemList acts on that same list object.
     */
    private List<CollectMusicItem> itemList = items;
    /**
     * Source albums; buildTrackList reads this field, not the argument passed to resetItems.
     */
    private List<HelpMusicAlbumList> albumList;
    /**
     * Player tracks where index i is built from albumList index i; playList(trackList, position)
     * depends on this order matching the rows.
     */
    private List<Track> trackList;
    private boolean editMode = false;
    private XmPlayerManager playerManager;
    /**
     * Albums whose checkbox is checked, in the order they were checked; each add or remove here
     * goes with a change to an item's selected flag.
     */
    private List<HelpMusicAlbumList> selectedAlbums;

    public CollectMusicAdapter2(Context context, List<HelpMusicAlbumList> data, XmPlayerManager playerManager) {
        // The base adapter starts with an empty list, and resetItems fills it below, so rows exist
        // only once albumList and trackList are set.
        super(context, new ArrayList<CollectMusicItem>(), R.layout.item_clloect_music_adapter);
        this.albumList = data;
        selectedAlbums = new ArrayList<>();
        this.playerManager = playerManager;
        this.trackList = new ArrayList<>();
        resetItems(albumList);
        buildTrackList();
    }

    /**
     * Replaces every row with a new, unselected item per album, keeping album order, then rebuilds
     * the tracks; an empty list leaves no rows.
     */
    public void resetItems(List<HelpMusicAlbumList> data) {
        itemList.clear();
        for (int i = 0; i < data.size(); i++) {
            CollectMusicItem item = new CollectMusicItem();
            item.album = data.get(i);
            item.selected = false;
            itemList.add(i, item);
        }
        buildTrackList();
    }

    /**
     * Turns each album into a player Track with its title, tags, duration, one cover URL for all
     * three sizes and one play URL for all three formats.
     */
    private void buildTrackList() {
        trackList.clear();
        for (int i = 0; i < albumList.size(); i++) {
            final HelpMusicAlbumList album = albumList.get(i);
            Track track = new Track();
            track.setKind("track");
            track.setTrackTitle(album.getName());
            track.setTrackTags(album.getAnchorName());
            track.setDuration((int) album.getDuration());
            track.setCoverUrlLarge(album.getImageUrl());
            track.setCoverUrlMiddle(album.getImageUrl());
            track.setCoverUrlSmall(album.getImageUrl());
            track.setPlayUrl32(album.getPlayurl());
            track.setPlayUrl64(album.getPlayurl());
            track.setPlayUrl24M4a(album.getPlayurl());
            // collected tracks are identified by the negated hash of their unique id
            track.setDataId(album.getUnique().hashCode() * -1);
            // Only albums with getIsXMLY true and cacheflag exactly 1 get a local file path; every
            // other track relies on its play URL.
            if (album.getIsXMLY() && album.getCacheflag() == 1) {
                track.setDownloadedSaveFilePath(album.getCachepath());
            }
            trackList.add(track);
        }
    }

    /**
     * Rebinds all rows so each checkbox is shown or hidden; selection flags are left unchanged.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Returns the field itself, so callers see later selection changes without calling again.
     */
    public List<HelpMusicAlbumList> getSelectedAlbums() {
        return selectedAlbums;
    }

    /**
     * Sets the flags, updates selectedAlbums to match, and rebinds.
     */
    public void selectAll() {
        for (int i = 0; i < itemList.size(); i++) {
            CollectMusicItem item = itemList.get(i);
            // Skipping items that are already selected keeps this loop from adding an album to
            // selectedAlbums a second time.
            if (!item.selected) {
                item.selected = true;
                selectedAlbums.add(item.album);
            }
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        for (int i = 0; i < itemList.size(); i++) {
            CollectMusicItem item = itemList.get(i);
            if (item.selected) {
                item.selected = false;
                // remove drops the first element equal to the album, which pairs with the single
                // add made when the item was selected.
                selectedAlbums.remove(item.album);
            }
        }
        notifyDataSetChanged();
    }

    public void setAlbumList(List<HelpMusicAlbumList> data) {
        this.albumList = data;
        resetItems(albumList);
        buildTrackList();
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseRecyclerAdapter.BaseViewHolder holder, final CollectMusicItem item, final int position) {
        // Rows are numbered from 1, so position 0 shows "1.".
        holder.setText2(R.id.music_position, position + 1 + ".");
        final HelpMusicAlbumList album = item.album;
        // Picks the title by the saved language: zh_TW uses getNameZh, en uses getNameEn, and
        // anything else, including the default zh when nothing is saved, uses getName.
        String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
        if (language.equals("zh_TW"))
            holder.setText2(R.id.music_name, album.getNameZh());
        else if (language.equals("en"))
            holder.setText2(R.id.music_name, album.getNameEn());
        else
            holder.setText2(R.id.music_name, album.getName());
        holder.setText2(R.id.music_anchor, album.getAnchorName());
        holder.setText2(R.id.music_time, DateUtils2.formatElapsed((int) album.getDuration()));
        // Read once per bind; the click handler below compares against this captured value, not
        // the sound that is current at click time.
        final PlayableModel playable = playerManager.getCurrSound();
        final MusicPlayIconView playIcon = (MusicPlayIconView) holder.findView(R.id.voise_playint_icon);

        // A row counts as current only when play type is 4 and its negated unique-id hash equals
        // the current data id; that row gets the highlight color on five labels and a visible
        // icon.
        if (playable != null && SnailSleepApplication.getAppUtils().getPlayType() == 4 && album.getUnique().hashCode() * -1 == playable.getDataId()) {
            playIcon.setVisibility(View.VISIBLE);
            playIcon.start();
            holder.setTextColor2(R.id.music_position, ContextCompat.getColor(context, R.color.story_info_adapter_select));
            holder.setTextColor2(R.id.music_name, ContextCompat.getColor(context, R.color.story_info_adapter_select));
            holder.setTextColor2(R.id.music_time, ContextCompat.getColor(context, R.color.story_info_adapter_select));
            holder.setTextColor2(R.id.music_anchor, ContextCompat.getColor(context, R.color.story_info_adapter_select));
            holder.setTextColor2(R.id.music_xmly, ContextCompat.getColor(context, R.color.story_info_adapter_select));
            // The current row keeps its highlight while paused, but its icon animates only while
            // the player reports playing.
            if (playerManager.isPlaying())
                playIcon.start();
            else
                playIcon.stop();
        } else {
            // A recycled holder may come from the highlighted row, so every other row resets the
            // icon and all five colors.
            playIcon.setVisibility(View.GONE);
            playIcon.stop();
            holder.setTextColor2(R.id.music_position, ContextCompat.getColor(context, R.color.story_info_adapter));
            holder.setTextColor2(R.id.music_name, ContextCompat.getColor(context, R.color.story_info_adapter));
            holder.setTextColor2(R.id.music_time, ContextCompat.getColor(context, R.color.story_info_adapter));
            holder.setTextColor2(R.id.music_anchor, ContextCompat.getColor(context, R.color.story_info_adapter));
            holder.setTextColor2(R.id.music_xmly, ContextCompat.getColor(context, R.color.story_info_adapter));
        }
        holder.setOnClick(R.id.ll_music_info_adapter, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // This test has no play-type check, so it matches on data id alone.
                if (playable != null && album.getUnique().hashCode() * -1 == playable.getDataId()) {
                    if (playerManager.isPlaying()) {
                        playerManager.pause();
                        playIcon.stop();
                    } else {
                        playerManager.play();
                        playIcon.start();
                    }
                } else {
                    // Gives the player the whole track list starting at this row's index, then
                    // stores the album id and sets play type 4, which is what convert checks for
                    // the highlight.
                    playerManager.playList(trackList, position);
                    PrefsUtils.saveString(context, "CURRENT_PLAY_ALBUMID", album.getAlbumId());
                    SnailSleepApplication.getAppUtils().setPlayType(4);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (editMode)
            holder.findView(R.id.music_delete_choice).setVisibility(View.VISIBLE);
        else
            holder.findView(R.id.music_delete_choice).setVisibility(View.GONE);
        // A recycled checkbox still carries the previous row's listener, so the new one must
        // replace it before setChecked runs, or the old item's flag and selectedAlbums would be
        // changed.
        CheckBox checkBox = (CheckBox) holder.findView(R.id.music_delete_choice);
        // The listener is set before setChecked below. It ignores changes that already match the
        // item flag, so restoring the state leaves selectedAlbums as it is.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (item.selected == isChecked)
                    return;
                item.selected = isChecked;
                if (isChecked) {
                    selectedAlbums.add(album);
                } else {
                    selectedAlbums.remove(album);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        if (itemList.get(position).selected) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    /**
     * Pairs one album with its selection flag; resetItems creates one per row.
     */
    public class CollectMusicItem {
        HelpMusicAlbumList album;
        boolean selected;
    }
}
