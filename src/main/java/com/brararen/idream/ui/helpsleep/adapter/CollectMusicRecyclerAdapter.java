/*
 * Lists saved tracks with their number, a localized name, anchor and duration, and highlights the
 * track the app-wide player is on. Tapping a row pauses or resumes that track, or plays the whole
 * collection from that row. An optional delete mode shows a checkbox per row. Ticks are kept both
 * as a flag on each row item and in selectedList, and selectAll, deselectAll and updateList keep
 * those two in step. setData wraps each track in a row item and rebuilds the playable albumList in
 * the same order, so a row's position is also its index in albumList.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.MusicList511Bean;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.ui.adapter.BaseRecyclerAdapter;
import com.brararen.idream.ui.adapter.MyRecyclerAdapter;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectMusicRecyclerAdapter extends MyRecyclerAdapter<CollectMusicRecyclerAdapter.CollectMusicItem> {

    private List<MusicList511Bean> musicList;
    /**
     * Refers to the same list object as the inherited dataList, captured after the superclass
     * constructor ends. setData therefore refills it in place rather than replacing it.
     */
    private List<CollectMusicItem> items = dataList;
    private OnDataChangedListener listener;
    private boolean deleteMode = false;
    /**
     * Tracks ticked in delete mode, without duplicates. It is cleared by deselectAll and
     * updateList.
     */
    private List<MusicList511Bean> selectedList;
    private List<MusicAlbumListBean> albumList;

    public CollectMusicRecyclerAdapter(Context context, List<MusicList511Bean> list) {
        super(context, new ArrayList<CollectMusicItem>(), R.layout.item_clloect_music_adapter);
        this.musicList = list;
        selectedList = new ArrayList<>();
        albumList = new ArrayList<>();
        this.setData(list);
    }

    /**
     * 构建歌单列表
     */
    private void buildAlbumList() {
        // Cleared first so repeated setData calls do not stack copies; each entry is converted
        // from musicList at the same index.
        albumList.clear();
        for (int i = 0; i < musicList.size(); i++) {
            MusicAlbumListBean bean = musicList.get(i).toPlayBean();
            albumList.add(bean);
        }
    }

    public class CollectMusicItem {
        MusicList511Bean music;
        boolean selected;
    }

    public List<MusicList511Bean> getSelectedMusic() {
        return selectedList;
    }

    @Override
    public void convert(BaseRecyclerAdapter.RecyclerHolder holder, final CollectMusicItem bean, final int position) {
        // Positions are shown 1-based, e.g. position 0 shows "1.".
        holder.setText(R.id.music_position, (position + 1) + ".");
        final MusicList511Bean music = bean.music;
        // A "zh_TW" setting uses getNameZh and "en" uses getNameEn. Any other value, including the
        // default "zh", uses getName.
        String language = PreferenceUtils.getString("KEY_LANGUAGE", "zh");
        if (language.equals("zh_TW")) {
            holder.setText(R.id.music_name, music.getNameZh());
        } else if (language.equals("en")) {
            holder.setText(R.id.music_name, music.getNameEn());
        } else {
            holder.setText(R.id.music_name, music.getName());
        }
        holder.setText(R.id.music_anchor, music.getAnchorName());
        holder.setText(R.id.music_time, TimeUtils.formatDuration((int) music.getDuration()));
        MusicPlayIconView playIcon = (MusicPlayIconView) holder.getView(R.id.voise_playint_icon);
        String uidPlay = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
        // The current track gets the highlight color and a running icon while playing. When it is
        // paused, the icon is hidden and stopped but the text stays highlighted. Every other row,
        // and every row when nothing is current, gets white text and a stopped, hidden icon.
        if (uidPlay != null) {
            if (uidPlay.equals(music.getUnique())) {
                playIcon.setVisibility(View.VISIBLE);
                holder.setTextColor(R.id.music_position, ContextCompat.getColor(this.context, R.color.text_normal_3167e3));
                holder.setTextColor(R.id.music_name, ContextCompat.getColor(this.context, R.color.text_normal_3167e3));
                boolean isPlay = SnailSleepApplication.getMusicPlayer().isPlaying();
                if (isPlay) {
                    // start is called only when the icon is not already running, so rebinding
                    // during playback does not call start again.
                    if (!playIcon.running) {
                        playIcon.start();
                    }
                } else {
                    playIcon.setVisibility(View.GONE);
                    playIcon.stop();
                }
            } else {
                playIcon.setVisibility(View.GONE);
                playIcon.stop();
                holder.setTextColor(R.id.music_position, ContextCompat.getColor(this.context, R.color.text_normal_ffffff));
                holder.setTextColor(R.id.music_name, ContextCompat.getColor(this.context, R.color.text_normal_ffffff));
            }
        } else {
            playIcon.setVisibility(View.GONE);
            playIcon.stop();
            holder.setTextColor(R.id.music_position, ContextCompat.getColor(this.context, R.color.text_normal_ffffff));
            holder.setTextColor(R.id.music_name, ContextCompat.getColor(this.context, R.color.text_normal_ffffff));
        }
        holder.setOnClickListener(R.id.ll_music_info_adapter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
                if (uid != null) {
                    // Tapping the current track toggles pause and resume without changing the
                    // queue.
                    if (uid.equals(music.getUnique())) {
                        boolean isPlay = SnailSleepApplication.getMusicPlayer().isPlaying();
                        if (isPlay) {
                            SnailSleepApplication.getMusicPlayer().pause();
                        } else {
                            SnailSleepApplication.getMusicPlayer().resume();
                        }
                    } else {
                        // Plays the full albumList from this row, which relies on albumList
                        // matching the row order. It stores the track's album id, then picks the
                        // play channel from the track's music type.
                        SnailSleepApplication.getMusicPlayer().play(albumList, position);
                        PreferenceUtils.putString("CURRENT_PLAY_ALBUMID", music.getAlbum());
                        String musicType = music.getMusicType();
                        if ("meditation".equals(musicType)) {
                            SnailSleepApplication.getPlayInfo().setPlayChannel(1);
                        } else if ("starStory".equals(musicType)) {
                            SnailSleepApplication.getPlayInfo().setPlayChannel(7);
                        } else {
                            SnailSleepApplication.getPlayInfo().setPlayChannel(4);
                        }
                    }
                } else {
                    SnailSleepApplication.getMusicPlayer().play(albumList, position);
                    PreferenceUtils.putString("CURRENT_PLAY_ALBUMID", music.getAlbum());
                    String musicType = music.getMusicType();
                    if ("meditation".equals(musicType)) {
                        SnailSleepApplication.getPlayInfo().setPlayChannel(1);
                    } else if ("starStory".equals(musicType)) {
                        SnailSleepApplication.getPlayInfo().setPlayChannel(7);
                    } else {
                        SnailSleepApplication.getPlayInfo().setPlayChannel(4);
                    }
                }
            }
        });
        if (deleteMode) {
            holder.getView(R.id.music_delete_choice).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.music_delete_choice).setVisibility(View.GONE);
        }
        // The listener is attached before setChecked. If a recycled box changes state, the
        // callback then updates this row's item and selectedList, not those of the row the view
        // showed before.
        CheckBox deleteCb = (CheckBox) holder.getView(R.id.music_delete_choice);
        deleteCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bean.selected = isChecked;
                if (isChecked) {
                    // The contains check keeps selectedList free of duplicates when the same box
                    // is checked again.
                    if (!selectedList.contains(music)) {
                        selectedList.add(music);
                    }
                } else {
                    selectedList.remove(music);
                }
            }
        });
        if (items.get(position).selected) {
            deleteCb.setChecked(true);
        } else {
            deleteCb.setChecked(false);
        }
    }

    /**
     * The flags and selectedList are both updated here, for every track.
     */
    public void selectAll() {
        // Marks every row and adds each track not already present. After this, selectedList holds
        // every track once.
        for (int i = 0; i < items.size(); i++) {
            CollectMusicItem item = items.get(i);
            if (!item.selected) {
                item.selected = true;
            }
            if (!selectedList.contains(item.music)) {
                selectedList.add(item.music);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every row flag and empties selectedList, then redraws so the boxes uncheck.
     */
    public void deselectAll() {
        for (int i = 0; i < items.size(); i++) {
            CollectMusicItem item = items.get(i);
            if (item.selected) {
                item.selected = false;
            }
        }
        selectedList.clear();
        notifyDataSetChanged();
    }

    /**
     * Builds fresh row items with selected false, in list order, then rebuilds albumList from
     * musicList. Callers must set musicList to the same list first, as the constructor and
     * updateList do, or row positions and albumList indexes drift apart.
     */
    public void setData(List<MusicList511Bean> list) {
        items.clear();
        CollectMusicItem item;
        for (int i = 0; i < list.size(); i++) {
            item = new CollectMusicItem();
            item.music = list.get(i);
            item.selected = false;
            items.add(i, item);
        }
        buildAlbumList();
    }

    public void setOnDataChangedListener(OnDataChangedListener l) {
        this.listener = l;
    }

    /**
     * A full refresh shows or hides the checkbox on every row.
     */
    public void setDeleteMode(boolean mode) {
        this.deleteMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Replaces the tracks, redraws, and hands the new list to the listener if one is set. It then
     * empties selectedList, since the rebuilt row items all start unselected.
     */
    public void updateList(List<MusicList511Bean> list) {
        this.musicList = list;
        this.setData(musicList);
        this.notifyDataSetChanged();
        if (listener != null) {
            listener.onDataChanged(musicList);
        }
        if (selectedList != null & selectedList.size() > 0) {
            selectedList.clear();
        }
    }

    public interface OnDataChangedListener {
        public void onDataChanged(List<MusicList511Bean> list);
    }
}
