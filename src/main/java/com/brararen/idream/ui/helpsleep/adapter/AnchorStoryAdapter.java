/*
 * Lists anchors in a RecyclerView, each with a name, a play count and a rounded avatar. Tapping
 * the avatar opens AnchorInfoActivity with that anchor's unique id under the "StoryAnchorID"
 * extra. Rows are inflated from item_anchor_story and filled through the ViewHolder's ButterKnife
 * fields. The list is kept by reference, so changes to it need the adapter's notify calls.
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
import com.brararen.idream.data.db.model.Anchor;
import com.brararen.idream.ui.helpsleep.activity.AnchorInfoActivity;
import com.brararen.idream.utils.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AnchorStoryAdapter extends RecyclerView.Adapter {
    Context context;
    List<Anchor> items;

    public AnchorStoryAdapter(Context context, List<Anchor> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is given only for its layout params; with attachToRoot false, RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_anchor_story, parent, false);
        return new AnchorStoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        final Anchor anchor = items.get(position);
        viewHolder.anchorStoryName.setText(anchor.getName());
        // play count shown in units of ten thousand
        float number = anchor.getPlayNum() / 10000;
        // Float.toString formatting means a whole quotient such as 5 is shown as "5.0w".
        viewHolder.tvAnchorstoryNumber.setText(number + "w");
        // Loads the anchor's mini avatar rather than a cover, with the same placeholder drawable
        // that AllStoryAdapter uses.
        ImageLoader.loadRoundImage(viewHolder.ivAnchorstoryPic, anchor.getMiniAvatar(), R.drawable.bg_anchor_one_story, 10);
        // Replaced on every bind so the captured anchor always matches the row now shown.
        viewHolder.ivAnchorstoryPic.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(AnchorStoryAdapter.this.context, AnchorInfoActivity.class);
                intent.putExtra("StoryAnchorID", anchor.getAnchorUnique());
                AnchorStoryAdapter.this.context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_anchorstory_pic)
        ImageView ivAnchorstoryPic;
        @BindView(R.id.tv_anchorstory_number)
        TextView tvAnchorstoryNumber;
        @BindView(R.id.anchor_story_name)
        TextView anchorStoryName;

        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
