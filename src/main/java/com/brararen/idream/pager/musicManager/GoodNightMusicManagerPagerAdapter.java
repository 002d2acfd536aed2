/*
 * Adapter for the indexed song list that shows each ScannedSong's name in the language stored
 * under "LANGUAGE" and a tick image for its selection flag. It keeps the list it was constructed
 * with, so selectAll and selectAllno change the same entries the pager holds.
 */
package com.brararen.idream.pager.musicManager;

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

public class GoodNightMusicManagerPagerAdapter extends IndexableAdapter<ScannedSong> {
    private Context context;
    /**
     * The same list object the caller fills and binds; the constructor stores the reference
     * without copying.
     */
    private List<ScannedSong> mContacts;

    public GoodNightMusicManagerPagerAdapter(Context context, List<ScannedSong> mContacts) {
        this.context = context;
        this.mContacts = mContacts;
    }

    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {
        // Section headers are the tv_title TextView from item_tv_title_contact.
        return (TextView) LayoutInflater.from(context).inflate(R.layout.item_tv_title_contact, parent, false).findViewById(R.id.tv_title);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.music_manager_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ScannedSong cityEntity) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The language defaults to "zh" when nothing is stored.
        String language = CacheUtils.getString(context,"LANGUAGE","zh");
        if (language.equals("zh")){
            myViewHolder.tv_adapter_songname.setText(cityEntity.getSong());
        }else if (language.equals("en")||language.equals("ko")||language.equals("ja")){
            myViewHolder.tv_adapter_songname.setText(cityEntity.getenSong());
        }else if (language.equals("zh_TW")){
            myViewHolder.tv_adapter_songname.setText(cityEntity.gethantiSong());
        }

        // The tick image follows the flag on every bind, so changing the flag and notifying the
        // adapter redraws it.
        if (cityEntity.isSelected()) {
            myViewHolder.cb_adapter_choice.setImageResource(R.drawable.choice_yes);
        } else {
            myViewHolder.cb_adapter_choice.setImageResource(R.drawable.choice_no);
        }
    }

    class MyViewHolder extends ViewHolder {
        private TextView tv_adapter_songname;
        private ImageView cb_adapter_choice;

        public MyViewHolder(View view) {
            super(view);
            tv_adapter_songname = (TextView) view.findViewById(R.id.tv_adapter_songname);
            cb_adapter_choice = (ImageView) view.findViewById(R.id.cb_adapter_choice);
        }
    }

    /**
     * Sets every entry's flag to true; it neither notifies the adapter nor changes any
     * selected-song list kept by a pager.
     */
    public void selectAll() {
        if (mContacts != null && mContacts.size() > 0) {
            for (int i = 0; i < mContacts.size(); i++) {
                ScannedSong d = mContacts.get(i);
                if (!d.isSelected()) {
                    d.setSelected(true);
                }
            }
        }
    }

    /**
     * Clears every entry's flag, with the same limits as selectAll.
     */
    public void selectAllno() {
        if (mContacts != null && mContacts.size() > 0) {
            for (int i = 0; i < mContacts.size(); i++) {
                ScannedSong d = mContacts.get(i);
                if (d.isSelected()) {
                    d.setSelected(false);
                }
            }
        }
    }
}
