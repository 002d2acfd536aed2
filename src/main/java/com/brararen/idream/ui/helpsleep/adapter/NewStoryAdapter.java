/*
 * Shows up to ten story albums in a RecyclerView. Each row has a cover, a play count, the anchor
 * name, a localized title and a source label. The list and context come from the constructor and
 * are read on every bind. The language saved in preferences decides which name field is shown, and
 * tapping a cover opens StoryInfoActivity with that album's special id.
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

public class NewStoryAdapter extends RecyclerView.Adapter{
    /**
     * Stored as passed in and read on every bind and count, so edits to this list appear once the
     * adapter is notified.
     */
    List<HelpSleepMusicSpecial> stories;
    Context context;
    public NewStoryAdapter(Context context, List<HelpSleepMusicSpecial> stories){
        this.context = context;
        this.stories = stories;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's; attachToRoot is false
        // so the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_new_story, parent, false);
        return new NewStoryAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HelpSleepMusicSpecial story = stories.get(position);
        // play count shown in units of ten thousand
        float n = story.getPlayNum()/10000;
        viewHolder.tvNewstoryNumber.setText(n + "w");
        viewHolder.tvNewstoryAuthor.setText(story.getAnchorName());
        // Read on each bind, so a language change takes effect as rows rebind; any key other than
        // zh_TW or en, including the zh default, shows getName().
        String lang_key = PrefsUtils.getString("KEY_LANGUAGE", "zh");
        if (lang_key.equals("zh_TW"))
            viewHolder.newStoryName.setText(story.getNameZh());
        else if(lang_key.equals("en"))
            viewHolder.newStoryName.setText(story.getNameEn());
        else
            viewHolder.newStoryName.setText(story.getName());
        // Putting the constant first means a null source falls to the else branch instead of
        // throwing.
        if ("XMLY".equals(story.getSource())) {
            viewHolder.tvNewstoryXmly.setText(context.getResources().getString(R.string.tv_allstiry_xmly));
        } else {
            viewHolder.tvNewstoryXmly.setText(context.getResources().getString(R.string.snail_sleep_comment));
        }
        ImageLoader.loadRoundImage(viewHolder.ivNewstoryPic, story.getCover(), R.drawable.bg_newest_one_story, 10);
        // A new listener replaces the previous one on each bind, and it captures this position's
        // story, so a tap opens the album shown at bind time.
        viewHolder.ivNewstoryPic.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(context, StoryInfoActivity.class);
                intent.putExtra("StorySpecialId", story.getSpecialUnique());
                context.startActivity(intent);
                // Reports the click to the analytics SDK after the activity has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the row count at ten: 4 stories give 4 rows, and 25 stories give 10.
        return stories.size()<10?stories.size():10;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_newstory_pic)
        ImageView ivNewstoryPic;
        @BindView(R.id.tv_newstory_number)
        TextView tvNewstoryNumber;
        @BindView(R.id.tv_newstory_author)
        TextView tvNewstoryAuthor;
        @BindView(R.id.tv_newstory_xmly)
        TextView tvNewstoryXmly;
        @BindView(R.id.new_story_name)
        TextView newStoryName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
