/*
 * Feeds ScannedSong entries into an indexable list, inflating one title row per index section and
 * one row per song. The base class decides when each create and bind method runs; binding shows
 * the song text and shows or hides a check-mark image according to the entry's selected flag.
 */
package com.brararen.idream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.Entity.ScannedSong;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;

import me.yokeyword.indexablelistview.IndexableAdapter;

public class LocaSongAdapter extends IndexableAdapter<ScannedSong> {
    private static final String TAG = LocaSongAdapter.class.getSimpleName();
    private boolean DBG = SnailApplication.DEBUG;
    private Context context;

    public LocaSongAdapter(Context context){
        this.context = context;
    }

    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {
        // The row is inflated against the parent with attachToRoot false so the list can attach it
        // later; only the title TextView inside that layout is handed back.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tv_title_contact, parent, false);
        return (TextView) view.findViewById(R.id.tv_title);
    }


    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.loca_song_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ScannedSong cityEntity) {
        MyViewHolder viewHolder=(MyViewHolder) holder;

        viewHolder.tv_adapter_songname.setText(cityEntity.getSong());//设置文本

        // Both branches set visibility because row views are reused, and a row would otherwise
        // keep the check mark of the song it showed before. GONE also frees the icon's space.
        if (cityEntity.isSelected()) {
            viewHolder.cb_adapter_duigou.setVisibility(View.VISIBLE);
        }else {
            viewHolder.cb_adapter_duigou.setVisibility(View.GONE);
        }

    }

    class MyViewHolder extends ViewHolder {
        private TextView tv_adapter_songname;
        private ImageView cb_adapter_duigou;
        public MyViewHolder(View view) {
            super(view);
            tv_adapter_songname = (TextView) view.findViewById(R.id.tv_adapter_songname);
            cb_adapter_duigou = (ImageView) view.findViewById(R.id.cb_adapter_duigou);
        }
    }
}
