/*
 * Shows purchased albums in a grid. Each cover is a square sized from the stored screen width and
 * the grid's span count, and the caption is picked for the current locale. The cover is loaded
 * with Glide, and a tap opens AlbumDetailsActivity for that album. The album list is replaced as a
 * whole through setAlbums.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.ui.helpsleep.activity.newmusic.AlbumDetailsActivity;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.system.LanguageUtils;
import com.brararen.idream.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BoughtAlbumAdapter extends RecyclerView.Adapter {

    Context context;
    List<AlbumList511Bean> albums = new ArrayList<>();
    /**
     * Shown in place of a cover that fails to load.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .error(R.drawable.loading_img_8);
    /**
     * Read on each bind so the cell width follows the grid's current span count.
     */
    private GridLayoutManager gridLayoutManager;

    public BoughtAlbumAdapter(Context context, GridLayoutManager gridLayoutManager) {
        this.context = context;
        this.gridLayoutManager = gridLayoutManager;
    }

    /**
     * Replaces the list reference and redraws everything; a null list shows no items.
     */
    public void setAlbums(List<AlbumList511Bean> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
        AlbumList511Bean album = albums.get(i);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.cover.getLayoutParams();
        int spanCount = gridLayoutManager.getSpanCount();
        // Counts the gaps between columns, but never fewer than one. With a span of 1 there is no
        // real gap, yet one gap is still subtracted.
        int itemSpace = spanCount > 1 ? spanCount - 1 : 1;
        // This must already have been stored; with the default of 0, the computed width is
        // negative.
        int screenWidth = PreferenceUtils.getInt("SCREEN_WIDTH", 0);
        int gridSpace = DensityUtils.dp2px(18);
        int totalGap = itemSpace * gridSpace + DensityUtils.dp2px(24) * 2;
        // The width is the screen minus the column gaps and two outer margins, split evenly across
        // the span. Example: at 1080 px, with dp2px(18)=54 and dp2px(24)=72, a span of 3 gives
        // (1080 - (2*54 + 144)) / 3 = 276 px per cover.
        int itemWidth = (screenWidth - totalGap) / spanCount;
        params.width = params.height = itemWidth;
        holder.name.getLayoutParams().width = itemWidth;
        // Matched against the whole locale string. "zh_TW" selects the Traditional Chinese name,
        // but only a bare "en" selects the English one. For example, "en_US" falls through to
        // getName.
        String currentLan = LanguageUtils.getLocale(SnailSleepApplication.getAppContext()).toString();
        if (currentLan.equals("zh_TW")) {
            holder.name.setText(album.getNameZh());
        } else if (currentLan.equals("en")) {
            holder.name.setText(album.getNameEn());
        } else {
            holder.name.setText(album.getName());
        }
        Glide.with(context)
                .load(album.getCover())
                .apply(requestOptions)
                .into(holder.cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String albumUnique = album.getAlbumUnique();
                int albumType = album.getAlbumType();
                Intent intent = new Intent(context, AlbumDetailsActivity.class);
                intent.putExtra("ALBUM_UNIQUE", albumUnique);
                // The album type chooses the PAGE extra: 0 is sleep, 1 is meditation and 2 is
                // story. Any other value sends only ALBUM_UNIQUE.
                if (albumType == 0)
                    intent.putExtra("PAGE", "PAGE_SLEEP");
                else if (albumType == 1)
                    intent.putExtra("PAGE", "PAGE_MEDITATION");
                else if (albumType == 2)
                    intent.putExtra("PAGE", "PAGE_STORY");
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bought_album, parent, false);
        return new AlbumViewHolder(view);
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {

        RoundImageView cover;
        TextView name;

        AlbumViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
