/*
 * Binds ScannedSong items to an indexed list with section-title rows, using the loca_song_adapter
 * row layout to show each song name and a tick icon driven by the item's selected flag. Unlike the
 * manager adapters, it keeps no list of its own and offers no bulk selection.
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

public class ZixuanAdapter extends IndexableAdapter<ScannedSong> {
    private static final String TAG = ZixuanAdapter.class.getSimpleName();
    private boolean DEBUG = SnailApplication.DEBUG;
    private Context context;

    public ZixuanAdapter(Context context){
        this.context = context;
    }

    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false; the library places the returned TextView as the
        // section header.
        View view= LayoutInflater.from(context).inflate(R.layout.item_tv_title_contact, parent, false);
        TextView textView=(TextView)view.findViewById(R.id.tv_title);
        return textView;

    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view= LayoutInflater.from(context).inflate(R.layout.loca_song_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ScannedSong cityEntity) {
        MyViewHolder myViewHolder=(MyViewHolder)holder;
        // Shows the plain song name regardless of the app's language setting.
        myViewHolder.tv_adapter_songname.setText(cityEntity.getSong());
        // Both branches set the icon, so reused rows always match the current item's selected
        // state.
        if (cityEntity.isSelected()){
            myViewHolder.cb_adapter_duigou.setImageResource(R.drawable.choice_yes);
        }else {
            myViewHolder.cb_adapter_duigou.setImageResource(R.drawable.choice_no);
        }
    }




    /**
     * Holds the name text and the cb_adapter_duigou icon, found once when the row view is created.
     */
    class MyViewHolder extends ViewHolder {
        private TextView tv_adapter_songname;
        private ImageView cb_adapter_duigou;

        public MyViewHolder(View view) {
            super(view);
            tv_adapter_songname=(TextView)view.findViewById(R.id.tv_adapter_songname);

            cb_adapter_duigou=(ImageView) view.findViewById(R.id.cb_adapter_duigou);

        }

    }
}
