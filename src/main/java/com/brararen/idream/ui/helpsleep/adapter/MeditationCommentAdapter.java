/*
 * Supplies a RecyclerView with rows inflated from the meditation item layout, each wrapped in a
 * ViewHolder whose view fields ButterKnife fills. The row count is fixed at six and does not
 * depend on any list.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.headimage.HeadImage;

import skin.support.widget.SkinCompatCardView;

public class MeditationCommentAdapter extends RecyclerView.Adapter {
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
     * created.
     */
    Context context;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout's own layout params apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_mediatation_adapter, parent, false);
        return new MeditationCommentAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 6;
    }

    /**
     * Static, so it holds no reference to the adapter; its fields stay package-private so the
     * binding class can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.media_music_image)
        HeadImage mediaMusicImage;
        @BindView(R.id.media_music_play_status)
        ImageView mediaMusicPlayStatus;
        @BindView(R.id.media_music_rl_icon)
        RelativeLayout mediaMusicRlIcon;
        @BindView(R.id.media_name)
        TextView mediaName;
        @BindView(R.id.media_times)
        TextView mediaTimes;
        @BindView(R.id.media_numbers)
        TextView mediaNumbers;
        @BindView(R.id.media_skin_view)
        SkinCompatCardView mediaSkinView;
        @BindView(R.id.iv_shape_player)
        ImageView ivShapePlayer;

        ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from this row view; every id must exist in the layout or
            // binding throws.
            ButterKnife.bind(this, view);
        }
    }
}
