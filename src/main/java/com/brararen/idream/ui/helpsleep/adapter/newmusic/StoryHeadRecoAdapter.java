/*
 * Shows a list of album records in a RecyclerView, each row inflated from one layout that holds a
 * single recommendation widget filled with the album's cover, author, description, name and track
 * count. setAlbums replaces the held rows and redraws them all. Tapping a row puts that album into
 * the shared AppDataCache and opens the album details screen with the album's unique id and a page
 * tag chosen from the album type.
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
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.ui.helpsleep.activity.newmusic.AlbumDetailsActivity;
import com.brararen.idream.ui.newcommunity.base.AppDataCache;
import com.brararen.idream.ui.widget.music.StoryRecommendItem;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StoryHeadRecoAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * The adapter owns this list: setAlbums copies the caller's elements into it, so later changes
     * to the caller's list do not show until setAlbums is called again.
     */
    private List<AlbumList511Bean> albums = new ArrayList<>();

    public StoryHeadRecoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passing null or an empty list leaves no rows. In every case notifyDataSetChanged redraws all
     * rows rather than animating changes.
     */
    public void setAlbums(List<AlbumList511Bean> albums) {
        if (this.albums != null && this.albums.size() > 0) {
            this.albums.clear();
        }
        if (albums != null && albums.size() > 0) {
            this.albums.addAll(albums);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates StoryRecoHolder.
        StoryRecoHolder recoHolder = (StoryRecoHolder) holder;
        // Declared final so the click listener below captures the album bound at this position.
        final AlbumList511Bean album = albums.get(position);
        recoHolder.recoItem.loadCover(album.getCover(), album.getAlbumUnique());
        recoHolder.recoItem.setAuthor(album.getAnchorName());
        recoHolder.recoItem.setDes(album.getIntroduction());
        recoHolder.recoItem.setNameAndSongs(album.getName(), album.getSingleNum());
        recoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = album.getAlbumUnique();
                int type = album.getAlbumType();
                Intent intent = new Intent(context, AlbumDetailsActivity.class);
                intent.putExtra("ALBUM_UNIQUE", id);
                // The full album object goes into the shared cache under this key, and only its
                // unique id goes into the intent.
                AppDataCache.getInstance().put("ALBUM_DETAIL_DATA", album);
                // Album type 0 maps to PAGE_SLEEP, 1 to PAGE_MEDITATION and 2 to PAGE_STORY. Any
                // other type starts the activity with no PAGE extra.
                if (type == 0) {
                    intent.putExtra("PAGE", "PAGE_SLEEP");
                } else if (type == 1) {
                    intent.putExtra("PAGE", "PAGE_MEDITATION");

                } else if (type == 2) {
                    intent.putExtra("PAGE", "PAGE_STORY");
                }
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // The view is inflated against the parent so layout params resolve, but attachToRoot is
        // false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_story_reco_head, parent, false);
        return new StoryRecoHolder(view);
    }

    class StoryRecoHolder extends RecyclerView.ViewHolder {

        StoryRecommendItem recoItem;

        public StoryRecoHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            // The row layout must hold a StoryRecommendItem with id storyReco, or this cast fails.
            recoItem = (StoryRecommendItem) itemView.findViewById(R.id.storyReco);
        }
    }

}
