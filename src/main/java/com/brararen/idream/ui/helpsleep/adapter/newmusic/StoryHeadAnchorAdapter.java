/*
 * Horizontal list of story anchors used in the story header. Each cell shows the anchor's mini
 * avatar and name, and a tap opens AnchorDetailsActivity for that anchor. StoryAdapter creates
 * this adapter and fills it through setAnchors when its head data is refreshed.
 */
package com.brararen.idream.ui.helpsleep.adapter.newmusic;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.Anchor;
import com.brararen.idream.ui.helpsleep.activity.newmusic.AnchorDetailsActivity;
import com.brararen.idream.ui.widget.music.StoryAnchorItem;
import com.brararen.idream.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StoryHeadAnchorAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Anchor> anchors = new ArrayList<>();

    public StoryHeadAnchorAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the content. The old list is cleared and the given anchors are copied into this
     * adapter's own list, so null or empty input leaves it empty. notifyDataSetChanged then
     * redraws every cell.
     */
    public void setAnchors(List<Anchor> items) {
        if (this.anchors != null && this.anchors.size() > 0) {
            this.anchors.clear();
        }

        if (items != null && items.size() > 0) {
            this.anchors.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.anchors == null ? 0 : this.anchors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        AnchorViewHolder anchorViewHolder = (AnchorViewHolder) holder;
        Anchor anchor = this.anchors.get(position);

        anchorViewHolder.anchorItem.setCover(anchor.getMiniAvatar());
        anchorViewHolder.anchorItem.setAuthor(anchor.getName());

        // The listener captures the anchor bound to this position and is replaced whenever the
        // holder is rebound.
        anchorViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String anchorUnique = anchor.getAnchorUnique();

                // A tap does nothing when StringUtils.isEmpty reports the anchor's unique as
                // empty.
                if (!StringUtils.isEmpty(anchorUnique)) {
                    Intent intent = new Intent(context, AnchorDetailsActivity.class);
                    intent.putExtra("ANCHOR_UNIQUE", anchorUnique);
                    context.startActivity(intent);
                }
            }
        });
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        int layout = R.layout.item_story_anchor_head;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        RecyclerView.ViewHolder viewHolder = new AnchorViewHolder(view);

        return viewHolder;
    }

    class AnchorViewHolder extends RecyclerView.ViewHolder {
        StoryAnchorItem anchorItem;

        public AnchorViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);

            // The StoryAnchorItem is looked up once per holder and reused on every bind.
            anchorItem = itemView.findViewById(R.id.storyAnchor);
        }
    }
}
