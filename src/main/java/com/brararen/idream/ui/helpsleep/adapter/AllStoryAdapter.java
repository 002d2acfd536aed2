/*
 * Shows story specials in a RecyclerView. Each row gets the special's play count, anchor name, a
 * title in the language saved in preferences, a source label and a rounded cover image. Tapping
 * the cover opens StoryInfoActivity with the special's unique id under the "StorySpecialId" extra.
 * The adapter keeps the caller's list by reference without copying it, so the caller must use
 * RecyclerView's notify methods after changing that list.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.ui.helpsleep.activity.StoryInfoActivity;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AllStoryAdapter extends RecyclerView.Adapter {
    Context context;
    List<HelpSleepMusicSpecial> items;

    public AllStoryAdapter(Context context, List<HelpSleepMusicSpecial> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_story, parent, false);
        return new AllStoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        AllStoryAdapter.ViewHolder viewHolder = (AllStoryAdapter.ViewHolder) holder;
        final HelpSleepMusicSpecial special = items.get(position);
        // play count shown in units of ten thousand
        float number = special.getPlayNum() / 10000;
        // Concatenating a float uses Float.toString, so a quotient of 12 shows as "12.0w".
        viewHolder.tvAllstoryNumber.setText(number + "w");
        viewHolder.tvAllstoryAuthor.setText(special.getAnchorName());
        // Falls back to "zh" when no language is saved. "zh_TW" picks getNameZh, "en" picks
        // getNameEn, and any other value, "zh" included, uses getName.
        String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
        if (language.equals("zh_TW")) {
            viewHolder.allStoryName.setText(special.getNameZh());
        } else if (language.equals("en")) {
            viewHolder.allStoryName.setText(special.getNameEn());
        } else {
            viewHolder.allStoryName.setText(special.getName());
        }
        // The constant is on the left, so a null source falls through to the else label instead of
        // throwing.
        if ("XMLY".equals(special.getSource())) {
            viewHolder.tvAllstoryXmly.setText(context.getResources().getString(R.string.tv_allstiry_xmly));
        } else {
            viewHolder.tvAllstoryXmly.setText(context.getResources().getString(R.string.snail_sleep_comment));
        }
        ImageLoader.loadRoundImage(viewHolder.ivAllstoryPic, special.getCover(), R.drawable.bg_anchor_one_story, 10);
        // A new listener is set on every bind and replaces the previous item's listener, so the
        // captured special always matches the row shown.
        viewHolder.ivAllstoryPic.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(AllStoryAdapter.this.context, StoryInfoActivity.class);
                intent.putExtra("StorySpecialId", special.getSpecialUnique());
                AllStoryAdapter.this.context.startActivity(intent);
                // The analytics click is recorded after the activity has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static inner class; ButterKnife.bind in the constructor fills the annotated fields
     * through AllStoryAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_allstory_pic)
        RoundImageView ivAllstoryPic;
        @BindView(R.id.tv_allstory_number)
        TextView tvAllstoryNumber;
        @BindView(R.id.tv_allstory_author)
        TextView tvAllstoryAuthor;
        @BindView(R.id.tv_allstory_xmly)
        TextView tvAllstoryXmly;
        @BindView(R.id.all_story_name)
        TextView allStoryName;

        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
