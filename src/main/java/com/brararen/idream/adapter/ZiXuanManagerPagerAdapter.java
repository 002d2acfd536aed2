/*
 * Binds ScannedSong items to an indexed list with section-title rows, showing the plain song name
 * and a choice icon that mirrors each item's selected flag. selectAll and selectAllno set or clear
 * that flag on every item of the list passed to the constructor. They do not redraw anything, so
 * icons change only when rows are bound again.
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

import java.util.List;

import me.yokeyword.indexablelistview.IndexableAdapter;

public class ZiXuanManagerPagerAdapter extends IndexableAdapter<ScannedSong> {
    /**
     * Read only by selectAll and selectAllno; rows are bound from the item passed to
     * onBindViewHolder.
     */
    private List<ScannedSong> mContacts;
    private Context context;

    public ZiXuanManagerPagerAdapter(Context context, List<ScannedSong> list){
        this.context = context;
        this.mContacts = list;
    }

    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {
        // attachToRoot is false because the library adds the returned title view to the list
        // itself.
        View view= LayoutInflater.from(context).inflate(R.layout.item_tv_title_contact, parent, false);
        TextView textView=(TextView)view.findViewById(R.id.tv_title);
        return textView;

    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view= LayoutInflater.from(context).inflate(R.layout.music_manager_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ScannedSong cityEntity) {
        MyViewHolder myViewHolder=(MyViewHolder)holder;
        // Always uses getSong, whatever language the app is set to.
        myViewHolder.tv_adapter_songname.setText(cityEntity.getSong());
        // Setting the icon in both branches stops a recycled row from showing the previous item's
        // state.
        if (cityEntity.isSelected()){
            myViewHolder.cb_adapter_choice.setImageResource(R.drawable.choice_yes);
        }else {
            myViewHolder.cb_adapter_choice.setImageResource(R.drawable.choice_no);
        }
    }
    /**
     * Sets every item's selected flag to true; a null or empty list does nothing.
     */
    public void selectAll(){
        if (mContacts!=null&&mContacts.size()>0){
            for (int i=0;i<mContacts.size();i++){
                ScannedSong d=mContacts.get(i);
                if (!d.isSelected()){
                    d.setSelected(true);
                }
            }
        }
    }

    /**
     * Sets every item's selected flag to false; a null or empty list does nothing.
     */
    public void selectAllno(){
        if (mContacts!=null&&mContacts.size()>0){
            for (int i=0;i<mContacts.size();i++){
                ScannedSong d=mContacts.get(i);
                if (d.isSelected()){
                    d.setSelected(false);
                }
            }
        }
    }

    /**
     * Caches the name and choice views found when the row is inflated.
     */
    class MyViewHolder extends ViewHolder {
        private TextView tv_adapter_songname;
        private ImageView cb_adapter_choice;

        public MyViewHolder(View view) {
            super(view);
            tv_adapter_songname=(TextView)view.findViewById(R.id.tv_adapter_songname);

            cb_adapter_choice=(ImageView) view.findViewById(R.id.cb_adapter_choice);

        }

    }
}
