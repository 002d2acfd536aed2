/*
 * Shows songs in an indexable list with a choice icon on each row, and offers bulk select and
 * deselect over the list given at construction. The selection lives in each ScannedSong's selected
 * flag. selectAll and selectAllno change those objects, and onBindViewHolder reflects the flags
 * the next time rows are bound. Neither method notifies the list. Song titles are picked by the
 * cached "LANGUAGE" setting.
 */
package com.brararen.idream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.Entity.ScannedSong;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;

import java.util.List;

import me.yokeyword.indexablelistview.IndexableAdapter;

public class JingPinManagerPagerAdapter extends IndexableAdapter<ScannedSong> {
    /**
     * Kept only for the bulk selection methods, while rows are bound from the items the library
     * passes to onBindViewHolder.
     */
    private List<ScannedSong> mContacts;
    private Context context;

    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tv_title_contact, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_title);
        return tv;
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.music_manager_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ScannedSong scannedSong) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        String language = CacheUtils.getString(context, "LANGUAGE", "zh");
        // "zh" uses getSong, "en", "ko" and "ja" use getenSong, and "zh_TW" uses gethantiSong. Any
        // other value keeps the row's previous text.
        if (language.equals("zh")) {
            myViewHolder.tv_adapter_songname.setText(scannedSong.getSong());
        } else if (language.equals("en") || language.equals("ko") || language.equals("ja")) {
            myViewHolder.tv_adapter_songname.setText(scannedSong.getenSong());
        } else if (language.equals("zh_TW")) {
            myViewHolder.tv_adapter_songname.setText(scannedSong.gethantiSong());
        }
        // Both branches set an image, so a recycled row never keeps the previous song's choice
        // icon.
        if (scannedSong.isSelected()) {
            myViewHolder.cb_adapter_choice.setImageResource(R.drawable.choice_yes);
        } else {
            myViewHolder.cb_adapter_choice.setImageResource(R.drawable.choice_no);
        }
    }

    class MyViewHolder extends ViewHolder {

        private ImageView cb_adapter_choice;
        private TextView tv_adapter_songname;


        public MyViewHolder(View view) {

            super(view);
            tv_adapter_songname = (TextView) view.findViewById(R.id.tv_adapter_songname);
            cb_adapter_choice = (ImageView) view.findViewById(R.id.cb_adapter_choice);
        }
    }

    public JingPinManagerPagerAdapter(Context context, List<ScannedSong> mContacts) {
        this.context = context;
        this.mContacts = mContacts;
    }

    //全选
    public void selectAll() {
        // Does nothing for a null or empty list and leaves songs that are already selected as they
        // are, so repeating the call changes nothing.
        if (mContacts != null && mContacts.size() > 0) {
            for (int i = 0; i < mContacts.size(); i++) {
                ScannedSong songLocal = mContacts.get(i);
                if (!songLocal.isSelected()) {
                    songLocal.setSelected(true);
                }
            }
        }
    }

    //全不选
    public void selectAllno() {
        // Mirrors selectAll and clears the flag on each selected song.
        if (mContacts != null && mContacts.size() > 0) {
            for (int i = 0; i < mContacts.size(); i++) {
                ScannedSong songLocal = mContacts.get(i);
                if (songLocal.isSelected()) {
                    songLocal.setSelected(false);
                }
            }
        }
    }

}
