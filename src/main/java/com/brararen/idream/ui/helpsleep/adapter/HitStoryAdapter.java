/*
 * Shows popular story albums in a RecyclerView. Each row gets its play count in units of 10000,
 * its anchor, its localized name, a source label and a rounded hot cover. Tapping the cover opens
 * StoryInfoActivity for that album. The adapter reads the caller's list directly, so the caller
 * must call a notify method after changing it.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.ui.helpsleep.activity.StoryInfoActivity;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HitStoryAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference: getItemCount and onBindViewHolder both read it, so the row count and
     * contents follow the caller's list.
     */
    List<HelpSleepMusicSpecial> specials;
    Context context;

    public HitStoryAdapter(Context context,List<HelpSleepMusicSpecial> specials) {
        this.context = context;
        this.specials = specials;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_hit_story, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;

        final HelpSleepMusicSpecial special = specials.get(position);
        // The count is divided by 10000 and suffixed with 'w'. If getPlayNum returns an integer
        // type, the division truncates before widening, so 12345 shows as '1.0w'.
        float playNumber = special.getPlayNum()/10000;
        holder1.tvHitstoryNumber.setText(playNumber+"w");
        holder1.tvHitstoryAuthor.setText(special.getAnchorName());
        // 'zh_TW' picks getNameZh, 'en' picks getNameEn, and any other value, including the
        // default 'zh', picks getName.
        String currentCountry = PrefsUtils.getString("KEY_LANGUAGE", "zh");
        if (currentCountry.equals("zh_TW")){
            holder1.hitStoryName.setText(special.getNameZh());
        }else if (currentCountry.equals("en")){
            holder1.hitStoryName.setText(special.getNameEn());
        }else {
            holder1.hitStoryName.setText(special.getName());
        }
        // The constant comes first, so a null source falls through to the snail_sleep_comment
        // label instead of throwing.
        if("XMLY".equals(special.getSource())){
            holder1.tvHitstoryXmly.setText(context.getResources().getString(R.string.tv_allstiry_xmly));
        }else {
            holder1.tvHitstoryXmly.setText(context.getResources().getString(R.string.snail_sleep_comment));
        }
        ImageLoader.loadRoundImage(holder1.ivHitstoryPic,special.getHotCover(), R.drawable.bg_hot_one_story,10);
        holder1.ivHitstoryPic.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The album's unique id and the hot cover used for this row are both passed as
                // extras.
                Intent intent = new Intent(context, StoryInfoActivity.class);
                intent.putExtra("StorySpecialId",special.getSpecialUnique());
                intent.putExtra("StorySpecialIcon",special.getHotCover());
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return specials.size();
    }

    /**
     * Inner (non-static) holder whose views ButterKnife fills by id when it is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_hitstory_pic)
        ImageView ivHitstoryPic;
        @BindView(R.id.tv_hitstory_number)
        TextView tvHitstoryNumber;
        @BindView(R.id.tv_hitstory_author)
        TextView tvHitstoryAuthor;
        @BindView(R.id.tv_hitstory_xmly)
        TextView tvHitstoryXmly;
        @BindView(R.id.hit_story_name)
        TextView hitStoryName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
