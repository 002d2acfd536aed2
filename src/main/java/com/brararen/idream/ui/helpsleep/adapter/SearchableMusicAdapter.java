/*
 * Feeds an indexed, sectioned RecyclerView with music names and narrows it as the user types. The
 * constructor adds a TextWatcher to the given EditText, so each text change runs filterMusic.
 * filterMusic builds the matching list and passes it to the library through setDatas. The library
 * then calls the create and bind methods below for section titles and rows. The full list given to
 * the constructor is the source for every search, so clearing the box brings all items back.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brararen.idream.R;
import com.brararen.idream.ui.helpsleep.entity.MusicItem2;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

public class SearchableMusicAdapter extends IndexableAdapter<MusicItem2> {
    private Context context;
    EditText searchEditText;
    /**
     * The unfiltered list that every search scans; a non-empty query builds a new list instead of
     * changing this one.
     */
    List<MusicItem2> musicList;

    public SearchableMusicAdapter(Context context, EditText searchEditText, List<MusicItem2> musicList) {
        this.context = context;
        this.searchEditText = searchEditText;
        this.musicList = musicList;
        this.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With an empty source list there is nothing to filter, so typing is ignored.
                if (SearchableMusicAdapter.this.musicList.size() > 0) {
                    filterMusic(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }



    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row view itself.
        final View view =  LayoutInflater.from(context).inflate(R.layout.costum_music_title,parent,false);
        return new TitleViewHolder(view);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        final View view =  LayoutInflater.from(context).inflate(R.layout.costum_music_adapter,parent,false);
        return new MusicViewHolder(view);
    }

    @Override
    public void onBindTitleViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, String title) {
        // The cast holds because title rows are created by onCreateTitleViewHolder.
        TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
        titleViewHolder.titleText.setText(title);
    }

    @Override
    public void onBindContentViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, MusicItem2 item) {
        MusicViewHolder  musicViewHolder = (MusicViewHolder) holder;
        // The icon is set from the item's selected flag on every bind, since a recycled holder
        // still carries the previous row's image.
        if(item.isSelected()){
            musicViewHolder.statusImage.setImageResource(R.drawable.ic_select_add_music);
        }else{
            musicViewHolder.statusImage.setImageResource(R.drawable.ic_no_select_add_music);
        }
        musicViewHolder.nameText.setText(item.getName());
    }

    //按关键字过滤音乐列表.
    private void filterMusic(String s) {
        // An empty query gives back the whole source list. Any other query keeps items whose name
        // contains it as a case-sensitive substring, e.g. "Rain" matches "Heavy Rain" but not
        // "heavy rain".
        List<MusicItem2> filterMusicList = new ArrayList<>();
        if (TextUtils.isEmpty(s)) {
            filterMusicList = musicList;
        } else {
            filterMusicList.clear();
         for (MusicItem2 musicItem:musicList){
             if (musicItem.getName().indexOf(s)!=-1){
                    filterMusicList.add(musicItem);
             }
         }
        }
        if (filterMusicList != null) {
            // setDatas replaces what the indexable list shows, so the rows follow the latest
            // keystroke.
            setDatas(filterMusicList);
        } else {
            Toast.makeText(context, "没有更多数据...", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Holder for section header rows, which show only the index title text.
     */
    private   class TitleViewHolder extends RecyclerView.ViewHolder{
        TextView titleText;
        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for a music row: the selection icon plus the track name.
     */
    public class MusicViewHolder extends RecyclerView.ViewHolder{
        private ImageView statusImage;
        private TextView nameText;
        public MusicViewHolder(View itemView) {
            super(itemView);
            statusImage = itemView.findViewById(R.id.iv_select_statues);
            nameText = itemView.findViewById(R.id.tv_adapter_musicname);
        }
    }
}
