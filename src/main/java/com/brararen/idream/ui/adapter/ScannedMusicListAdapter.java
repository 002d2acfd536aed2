/*
 * Adapter for a checkable list of scanned songs. setData wraps each MusicInfo in a ScannedSong
 * with its own selected flag, getView draws rows from those flags, row clicks flip them, and
 * getSelected collects the chosen songs. The flags live only in this adapter and are reset
 * whenever setData is called.
 */
package com.brararen.idream.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.music.model.MusicInfo;

import java.util.ArrayList;
import java.util.List;

public class ScannedMusicListAdapter extends BaseAdapter {
    private static final String TAG = ScannedMusicListAdapter.class
            .getSimpleName();
    private boolean DEBUG = false;
    private LayoutInflater inflater = null;
    private Context context;

    /**
     * One entry per song, in the order passed to setData.
     */
    private ArrayList<ScannedSong> scannedSongList;

    public ScannedMusicListAdapter(Context ctx) {
        inflater = LayoutInflater.from(ctx);
        scannedSongList = new ArrayList<ScannedSong>();
    }

    public void setData(List<MusicInfo> list) {
        // Clearing first drops every earlier selection; index i is always the end of the list
        // here, so add(i, ...) appends.
        scannedSongList.clear();
        for (int i = 0; i < list.size(); i++) {
            ScannedSong song = new ScannedSong();
            song.song = list.get(i);
            song.selected = false;
            scannedSongList.add(i, song);
        }
    }

    @Override
    public int getCount() {
        return scannedSongList.size();
    }

    @Override
    public Object getItem(int index) {
        return  scannedSongList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        final ScannedSong addSong = (ScannedSong) scannedSongList.get(index);
        // A new row is inflated on every call and convertView is not reused, so each row's holder
        // and click listener belong to exactly one index.
        View view = inflater.inflate(R.layout.list_item_add_list_detail, null);
        final ScannedSongListItemViewHolder  vh = new ScannedSongListItemViewHolder();
        vh.item_selected = (CheckBox) view.findViewById(R.id.list_item_add_check);
        vh.item_title = (TextView) view.findViewById(R.id.list_item_add_music_list_name);
        vh.item_singer = (TextView) view.findViewById(R.id.list_item_add_music_list_singer);
        view.setTag(vh);
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
              //实现画面更新
                vh.item_selected.toggle();// 取反
               // The checkbox and the flag flip together, and they start in step because the
               // checkbox is set from the flag below.
               if(addSong.selected) {
                   addSong.selected = false;
               }
               else {
                   addSong.selected = true;
               }
            }
        });
        vh.item_selected.setChecked(addSong.selected);
        vh.item_title.setText(addSong.song.getName());
        vh.item_singer.setText(addSong.song.getAuthor());
        return view;
    }

    private class ScannedSongListItemViewHolder {
        private CheckBox item_selected;
        private TextView item_title;
        private TextView item_singer;
    }

    /**
     * Changes only the flags; visible checkboxes show the new state only when the list asks for
     * its views again, for example after notifyDataSetChanged.
     */
    public void selectAll()
    {
         for(int i=0; i<scannedSongList.size(); i++) {
             ScannedSong song = scannedSongList.get(i);
            if (false == song.selected) {
                song.selected = true;
             }
         }
    }

    /**
     * Same rule as selectAll: it clears the flags only, and the rows redraw later.
     */
    public void unSelectAll()
    {
        for(int i=0; i<scannedSongList.size(); i++) {
            ScannedSong song = scannedSongList.get(i);
            if (true == song.selected) {
                song.selected = false;
            }
        }
    }

    /**
     * Returns a new list in display order, which is empty when nothing is selected.
     */
    public ArrayList<MusicInfo> getSelected()
    {
        ArrayList<MusicInfo> addList = new ArrayList<MusicInfo>();
        for(int i=0; i<scannedSongList.size(); i++) {
            ScannedSong song = scannedSongList.get(i);
            if (true == song.selected) {
                addList.add(song.song);
            }
        }
        return  addList;
    }

    public class ScannedSong {
        private MusicInfo song;
        private boolean selected;
    }
}
