/*
 * Feeds scanned music into an IndexableAdapter, which groups entries under index titles, and
 * filters them by name as the user types in a search field. The constructor attaches a TextWatcher
 * to that field. On each text change, if the full list is not empty, filterMusics passes either
 * the whole list or the name matches to setDatas. Filtering always starts from the list given to
 * the constructor, so clearing the query brings back every entry.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.content.Context;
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

import android.support.v7.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.ui.helpsleep.entity.ScannedMusic;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CustomMusicAdapter extends IndexableAdapter<ScannedMusic> {
    private Context context;
    EditText searchEdit;
    /**
     * The full, unfiltered list, held by reference, so later filtering sees any change the caller
     * makes to it.
     */
    List<ScannedMusic> musics;

    public CustomMusicAdapter(Context context, EditText searchEdit, List<ScannedMusic> musics) {
        this.context = context;
        this.searchEdit = searchEdit;
        this.musics = musics;
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke. When the full list is empty, no filtering happens at
                // all.
                if (CustomMusicAdapter.this.musics.size() > 0){
                    filterMusics(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String item) {
        // Title rows show the index text that IndexableAdapter passes in for each group.
        TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
        titleViewHolder.titleText.setText(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View customMusicAdapter = LayoutInflater.from(context).inflate(R.layout.costum_music_adapter, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(customMusicAdapter);
        return myViewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View customMusicTitle = LayoutInflater.from(context).inflate(R.layout.costum_music_title, parent, false);
        TitleViewHolder titleViewHolder= new TitleViewHolder(customMusicTitle);
        return titleViewHolder;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ScannedMusic item) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The icon is set from the entry's selected flag on every bind, because content holders
        // are reused.
        if (item.isSelected()) {
            myViewHolder.selectIcon.setImageResource(R.drawable.btn_choice_voice);
        } else {
            myViewHolder.selectIcon.setImageResource(R.drawable.btn_not_choice_voice);
        }
        myViewHolder.nameText.setText(item.getMusicneme());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView selectIcon;
        private TextView nameText;
        public MyViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_select_statues);
            nameText = itemView.findViewById(R.id.tv_adapter_musicname);
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }

    private void filterMusics(String nameStr) {
        List<ScannedMusic> filterMusics = new ArrayList<>();
        // An empty query shows the full list object itself, not a copy.
        if (TextUtils.isEmpty(nameStr)) {
            filterMusics = musics;
        } else {
            filterMusics.clear();
            for (ScannedMusic scannedMusic :musics) {
                // Case-sensitive substring match on getMusicneme: the query "rain" matches "Light
                // rain" but not "Rain".
                if (scannedMusic.getMusicneme().indexOf(nameStr) != -1){
                    filterMusics.add(scannedMusic);
                }
            }
        }
        if (filterMusics != null) {
            // The result goes to IndexableAdapter's setDatas, which replaces the entries shown.
            setDatas(filterMusics);
        }else {
            Toast.makeText(context,"没有更多数据...",Toast.LENGTH_SHORT).show();
        }
    }
}
