package com.brararen.idream.ui.clock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.ui.clock.model.RingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the local songs a user can pick as the alarm ring: the song title, with a check mark on
 * the enabled one. The search filter keeps the songs whose title contains the query
 * (case-insensitive); setSongs shows a whole list again.
 */
public class LocalSongAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private List<RingItem> songs;
    private List<RingItem> allSongs;
    private Filter filter;

    public LocalSongAdapter(List<RingItem> songs, Context context) {
        this.context = context;
        this.songs = songs;
        this.allSongs = songs;
    }

    public void setSongs(List<RingItem> songs) {
        this.songs = songs;
        this.allSongs = songs;
        notifyDataSetChanged();
    }

    /**
     * Syncs the check marks with the alarm's ring: the song whose path is that ring's path is
     * checked, the others are not. With no alarm, or a ring id that matches no stored ring, the
     * marks stay as they are; the list is redrawn either way.
     */
    public void updateCheckedState() {
        Alarms alarm = SleepDaoFactory.alarmsDao.queryBuilder().limit(1).unique();
        if (alarm != null) {
            SnailRing ring = SleepDaoFactory.snailRingDao.load(alarm.getRingid());
            if (ring != null && allSongs != null) {
                for (RingItem song : allSongs) {
                    song.setEnabled(song.getUri() != null && song.getUri().equals(ring.getPath()));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return songs == null ? 0 : songs.size();
    }

    @Override
    public RingItem getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.loca_song_adapter, parent, false);
        }
        ViewHolder holder = new ViewHolder(convertView);
        RingItem song = songs.get(position);
        holder.tvSongname.setText(song.getTitle());
        holder.imgChecked.setVisibility(song.isEnabled() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<RingItem> matches = new ArrayList<>();
                    String query = constraint == null ? "" : constraint.toString().toLowerCase();
                    if (allSongs != null) {
                        for (RingItem song : allSongs) {
                            String title = song.getTitle();
                            if (title != null && title.toLowerCase().contains(query)) {
                                matches.add(song);
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    songs = (List<RingItem>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    /** The views of one song row, looked up in the row. */
    public static class ViewHolder {
        public final TextView tvSongname;
        public final ImageView imgChecked;

        public ViewHolder(View itemView) {
            tvSongname = itemView.findViewById(R.id.tv_adapter_songname);
            imgChecked = itemView.findViewById(R.id.cb_adapter_duigou);
        }
    }
}
