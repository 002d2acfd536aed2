/*
 * Shows a list of albums in a RecyclerView, with an edit mode that reveals a checkbox on each row
 * for choosing albums in bulk. The constructor and setSpecials wrap every album in an
 * AlbumSelection. The AlbumSelection flag, not the recycled CheckBox, records which rows are
 * checked, while selectedSpecials collects the chosen albums themselves. Checkbox listeners,
 * selectAll and deselectAll update both together. setEditMode, selectAll, deselectAll and
 * setSpecials each call notifyDataSetChanged, so visible rows rebind from the flags.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.ui.helpsleep.activity.SpecialInfoActivity;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;
import com.brararen.idream.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CollectAlbumAdapter extends RecyclerView.Adapter {
    List<HelpSleepMusicSpecial> specials;
    private List<HelpSleepMusicSpecial> selectedSpecials;
    /**
     * Holds one entry per album, in the order of the list given to fillItems; RecyclerView
     * positions index this list.
     */
    private List<AlbumSelection> items;
    Activity activity;
    private boolean editMode = false;

    public CollectAlbumAdapter(Activity activity, List<HelpSleepMusicSpecial> specials) {
        this.activity = activity;
        this.specials = specials;
        selectedSpecials = new ArrayList<>();
        this.items = new ArrayList<>();
        fillItems(specials);

    }

    /**
     * Rebuilds items from scratch, so every flag starts unchecked; selectedSpecials is not changed
     * here. An empty list leaves the adapter with zero rows.
     */
    public void fillItems(List<HelpSleepMusicSpecial> specials) {
        items.clear();
        for (int i = 0; i < specials.size(); i++) {
            AlbumSelection selection = new AlbumSelection();
            selection.special = specials.get(i);
            selection.selected = false;
            items.add(i, selection);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_collect_album, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        final AlbumSelection selection = items.get(position);
        final HelpSleepMusicSpecial special = items.get(position).special;
        // The language preference picks the name: 'zh_TW' uses getNameZh, 'en' uses getNameEn, and
        // anything else uses getName, including the default 'zh' when nothing is stored.
        String currentCountry = PrefsUtils.getString("KEY_LANGUAGE", "zh");
        if (currentCountry.equals("zh_TW")){
            holder1.allStoryName.setText(special.getNameZh());
        }else if (currentCountry.equals("en")){
            holder1.allStoryName.setText(special.getNameEn());
        }else {
            holder1.allStoryName.setText(special.getName());
        }
        // If the cover fails to load, bg_all_one_story is shown instead.
        RequestOptions options = new RequestOptions().error(R.drawable.bg_all_one_story);
        com.bumptech.glide.Glide.with(activity)
                .load(special.getCover())
                .apply(options)
                .into(holder1.ivAllstoryPic);
        holder1.ivAllstoryPic.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(activity, SpecialInfoActivity.class);
                // Albums whose type is 'SLEEPING' in any letter case open with 'HELP_MUSIC'; every
                // other type sends 'STPRY'.
                intent.putExtra("SpecialType", ("SLEEPING".equalsIgnoreCase(special.getType())) ? "HELP_MUSIC" : "STPRY");
                intent.putExtra("SpecialId", special.getSpecialUnique());
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only visibility depends on edit mode; the checked state below is restored either way, so
        // flags survive leaving and re-entering edit mode.
        if (editMode) {
            holder1.musicDeleteChoice.setVisibility(View.VISIBLE);
        } else {
            holder1.musicDeleteChoice.setVisibility(View.GONE);
        }

        // The listener must be replaced before setChecked below, because setChecked fires whatever
        // listener is attached. On a recycled holder, the previous row's listener would otherwise
        // change that row's flag and selection.
        holder1.musicDeleteChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The contains check keeps an album from being listed twice when
                    // setChecked(true) fires again for a row that is already selected.
                    if (!selectedSpecials.contains(special))
                        selectedSpecials.add(special);
                } else {
                    selectedSpecials.remove(special);
                }
                selection.selected = isChecked;
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        if (items.get(position).selected) {
            holder1.musicDeleteChoice.setChecked(true);
        } else {
            holder1.musicDeleteChoice.setChecked(false);
        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Rebinds every visible row so each checkbox appears or hides at once.
     */
    public void setEditMode(boolean edit) {
        editMode = edit;
        notifyDataSetChanged();
    }

    /**
     * Sets every flag and adds every special to selectedSpecials, including rows that are never
     * bound.
     */
    public void selectAll() {
        for (int i = 0; i < items.size(); i++) {
            AlbumSelection selection = items.get(i);
            if (!selection.selected)
                selection.selected = true;
            if (!selectedSpecials.contains(selection.special))
                selectedSpecials.add(selection.special);
        }
        notifyDataSetChanged();
    }

    /**
     * remove drops only one matching entry per album, which is enough because the add paths never
     * add the same album twice.
     */
    public void deselectAll() {
        for (int i = 0; i < items.size(); i++) {
            AlbumSelection selection = items.get(i);
            if (selection.selected)
                selection.selected = false;
            selectedSpecials.remove(selection.special);
        }
        notifyDataSetChanged();
    }

    public void setSpecials(List<HelpSleepMusicSpecial> specials) {
        this.specials = specials;
        fillItems(specials);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so callers see later changes and their edits
     * change the selection.
     */
    public List<HelpSleepMusicSpecial> getSelectedSpecials() {
        return selectedSpecials;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_allstory_pic)
        RoundImageView ivAllstoryPic;
        @BindView(R.id.all_story_name)
        TextView allStoryName;
        @BindView(R.id.rl_allstory_pic)
        RelativeLayout rlAllstoryPic;
        @BindView(R.id.music_delete_choice)
        CheckBox musicDeleteChoice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Pairs an album with its checked state so the state lives with the data and survives view
     * recycling.
     */
    public class AlbumSelection {
        HelpSleepMusicSpecial special;
        boolean selected;
    }

}
