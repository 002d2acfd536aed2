/*
 * Draws the ScannedSong rows for the indexed list: a title view per section, and a row with the
 * song name and a tick image that follows the entry's selected flag. selectAll and selectAllno set
 * or clear those flags on the list given at construction.
 */
package com.brararen.idream.pager.musicManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.Entity.ScannedSong;
import com.brararen.idream.R;

import java.util.List;

import me.yokeyword.indexablelistview.IndexableAdapter;

public class ZiDingYiMusicManagerPagerAdapter extends IndexableAdapter<ScannedSong> {

    private Context context;
    /**
     * This is the pager's own mContacts object, so when the pager clears it on an empty load, the
     * select methods here find nothing to change.
     */
    private List<ScannedSong> mContacts;

    public ZiDingYiMusicManagerPagerAdapter(Context context, List<ScannedSong> contacts) {
        this.context = context;
        this.mContacts = contacts;
    }

    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_tv_title_contact, parent, false);
        return (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    protected ZiDingYiMusicManagerPagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.music_manager_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ZiDingYiMusicManagerPagerAdapter.ViewHolder holder, ScannedSong indexEntity) {

        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // There is no language lookup here: every row shows the value set through setSong.
        viewHolder.tv_adapter_songname.setText(indexEntity.getSong());

        // Set on every bind because row views are reused across entries.
        if (indexEntity.isSelected()) {
            viewHolder.cb_adapter_choice.setImageResource(R.drawable.choice_yes);
        } else {
            viewHolder.cb_adapter_choice.setImageResource(R.drawable.choice_no);
        }

    }

    class MyViewHolder extends ViewHolder {

        private TextView tv_adapter_songname;
        private ImageView cb_adapter_choice;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_adapter_songname = (TextView) itemView.findViewById(R.id.tv_adapter_songname);
            cb_adapter_choice = (ImageView) itemView.findViewById(R.id.cb_adapter_choice);


        }
    }


    /**
     * Ticks every entry without redrawing; the pager's selectorSong does not gain the matching
     * Berceuse.
     */
    public void selectAll() {
        if (mContacts != null && mContacts.size() > 0) {
            for (int i = 0; i < mContacts.size(); i++) {

                ScannedSong contactEntity = mContacts.get(i);
                if (!contactEntity.isSelected()) {
                    contactEntity.setSelected(true);
                }
            }
        }
    }

    /**
     * Clears every flag, and returns at once on a null or empty list.
     */
    public void selectAllno() {
        if (mContacts != null && mContacts.size() > 0) {
            for (int i = 0; i < mContacts.size(); i++) {

                ScannedSong contactEntity = mContacts.get(i);
                if (contactEntity.isSelected()) {
                    contactEntity.setSelected(false);
                }
            }
        }
    }
}
