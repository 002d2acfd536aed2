/*
 * Binds ScannedSong items to an indexed list with section-title rows, showing each song name in
 * the language cached under "LANGUAGE" and a choice icon that mirrors the item's selected flag.
 * selectAll and selectAllno change the flags on the list given to the constructor, and they do not
 * refresh any views. Rows therefore show the new icons only after they are bound again.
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

public class YuanchuangManagerPagerAdapter extends IndexableAdapter<ScannedSong> {
    /**
     * Used only by the bulk selection methods; each row is bound from the item that
     * onBindViewHolder receives.
     */
    private List<ScannedSong> mContacts;
    private Context context;

    public YuanchuangManagerPagerAdapter(Context context, List<ScannedSong> list){
        this.context = context;
        this.mContacts = list;
    }

    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so the indexable list can attach the title view itself;
        // only the inner TextView is handed back.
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

        // Read on every bind and defaulting to "zh". For example "en", "ko" and "ja" all show
        // getenSong and "zh_TW" shows gethantiSong. Any other value sets no text, so a recycled
        // row keeps the name it showed before.
        String jianti = CacheUtils.getString(context, "LANGUAGE", "zh");
        if (jianti.equals("zh")) {
            myViewHolder.tv_adapter_songname.setText(cityEntity.getSong());
        } else if (jianti.equals("en") || jianti.equals("ko") || jianti.equals("ja")) {
            myViewHolder.tv_adapter_songname.setText(cityEntity.getenSong());
        } else if (jianti.equals("zh_TW")) {
            myViewHolder.tv_adapter_songname.setText(cityEntity.gethantiSong());
        }
        // Both branches set an icon, so a recycled row never keeps the previous item's checkmark.
        if (cityEntity.isSelected()){
            myViewHolder.cb_adapter_choice.setImageResource(R.drawable.choice_yes);
        }else {
            myViewHolder.cb_adapter_choice.setImageResource(R.drawable.choice_no);
        }
    }
    /**
     * Marks every item selected; a null or empty list is left untouched.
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
     * Clears the selected flag on every item, with the same null and empty guard as selectAll.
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
     * Looks up the name text and choice icon once per inflated row so binding avoids repeated
     * findViewById calls.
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
