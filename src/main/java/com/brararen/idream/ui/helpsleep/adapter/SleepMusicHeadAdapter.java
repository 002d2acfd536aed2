/*
 * Fills a RecyclerView with six header tiles, each a round image inside a layout. Glide loads each
 * image with an error drawable, and tapping the image animates the enclosing layout to a larger
 * scale. The context captured when rows are created is used for every later load.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SleepMusicHeadAdapter extends RecyclerView.Adapter{

    /**
     * Set in onCreateViewHolder, which runs before onBindViewHolder for any holder, so Glide
     * receives a non-null context.
     */
    Context context;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sleepmusic_head, parent, false);
        return new SleepMusicHeadAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // If the image request fails, Glide shows this bundled drawable in its place.
        RequestOptions requestOptions = new RequestOptions().error(R.drawable.pic_new_zmmk);
        com.bumptech.glide.Glide.with(context).load("").apply(requestOptions).into(viewHolder.ivMusicTypePic);
        // The listener is replaced on every bind; viewHolder is final so the click can reach this
        // row's layout.
        viewHolder.ivMusicTypePic.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                animateScale(viewHolder.rlMusicTypePic);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**
     * 声效Item伸缩动画
     */
    private void animateScale(View v) {
        // Scales to 1.22 times its size over 200 ms; no code here scales it back, so a later tap
        // animates to the same size again.
        ViewCompat.animate(v).setDuration(200)
                .scaleX(1.22f).scaleY(1.22f)
                .start();
    }

    @Override
    public int getItemCount() {
        return 6;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_music_type_pic)
        RoundImageView ivMusicTypePic;
        @BindView(R.id.rl_music_type_pic)
        RelativeLayout rlMusicTypePic;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
