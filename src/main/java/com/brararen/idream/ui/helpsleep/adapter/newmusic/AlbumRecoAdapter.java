/*
 * Shows recommended albums as cards and opens the album detail screen on a tap. Data comes either
 * as AlbumRecoDetailBean wrappers, of which only the non-null album field is kept, or as albums
 * directly; both setters replace the whole list. A tap on the card opens details without
 * auto-play, while a tap on the cover sets AUTO_PLAY_ALBUM to true. The album bean itself goes
 * through AppDataCache, and its type picks the PAGE extra.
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
import com.brararen.idream.data.db.model.AlbumRecoDetailBean;
import com.brararen.idream.ui.helpsleep.activity.newmusic.AlbumDetailsActivity;
import com.brararen.idream.ui.newcommunity.base.AppDataCache;
import com.brararen.idream.ui.widget.music.New6RecommendItem;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AlbumRecoAdapter extends RecyclerView.Adapter {

    private Context context;

    private String pageName;

    public AlbumRecoAdapter(Context context, String pageName) {
        super();
        this.context = context;
        this.pageName = pageName;
    }

    private List<AlbumList511Bean> albums = new ArrayList<>();

    /**
     * Entries that are null or have a null album are dropped, so the row count can be lower than
     * details.size(). Null or empty input empties the adapter.
     */
    public void setRecoDetails(List<AlbumRecoDetailBean> details) {

        if (albums != null && albums.size() > 0) {
            albums.clear();
        }

        if (details != null && details.size() > 0) {
            for (int i = 0; i < details.size(); i++) {
                AlbumRecoDetailBean detail = details.get(i);
                if (detail != null && detail.album != null) {
                    albums.add(detail.album);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Copies the elements into the adapter's own list; null or empty input empties it.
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

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_album_reco, parent, false);
        RecoViewHolder viewHolder = new RecoViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        RecoViewHolder recoHolder = (RecoViewHolder) holder;
        final AlbumList511Bean album = albums.get(position);

        recoHolder.recoItem.setCover(album.getCover());
        recoHolder.recoItem.setAttributesLabel(album.getAttributeTags());
        recoHolder.recoItem.setFeaturesLabel(album.getFunctionTags());
        recoHolder.recoItem.setName(album.getMusicName());

        recoHolder.recoItem.setPlayNums(album.getPlayNum());

        // Type 1 albums show their describe text, every other type its introduction.
        if (album.getAlbumType() == 1) {
            recoHolder.recoItem.setDes(album.getDescribe());
        } else {
            recoHolder.recoItem.setDes(album.getIntroduction());
        }

        recoHolder.recoItem.setSongs(album.getSingleNum());

        recoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlbumDetail(album,false);
            }
        });

        // The cover has its own listener, so a tap there takes the auto-play path instead of the
        // card's.
        recoHolder.recoItem.getRlCover().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlbumDetail(album,true);
            }
        });
    }

    /**
     * Album types 0, 1 and 2 map to PAGE_SLEEP, PAGE_MEDITATION and PAGE_STORY; any other type
     * starts the screen with no PAGE extra. A null album returns before anything is cached or
     * started.
     */
    private void openAlbumDetail(AlbumList511Bean album, boolean autoPlay) {

        if (album == null) {
            return;
        }

        String unique = album.getAlbumUnique();
        int albumType = album.getAlbumType();

        Intent intent = new Intent(context, AlbumDetailsActivity.class);
        intent.putExtra("ALBUM_UNIQUE", unique);

        intent.putExtra("AUTO_PLAY_ALBUM", autoPlay);

        // Stored before startActivity so the detail screen can read the bean under
        // ALBUM_DETAIL_DATA when it is created.
        AppDataCache.getInstance().put("ALBUM_DETAIL_DATA", album);

        if (albumType == 0) {
            intent.putExtra("PAGE", "PAGE_SLEEP");
        } else if (albumType == 1) {
            intent.putExtra("PAGE", "PAGE_MEDITATION");
        } else if (albumType == 2) {
            intent.putExtra("PAGE", "PAGE_STORY");
        }

        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }

    class RecoViewHolder extends RecyclerView.ViewHolder {

        New6RecommendItem recoItem;

        public RecoViewHolder(@NonNull View itemView) {
            super(itemView);

            recoItem = itemView.findViewById(R.id.newReco);
        }
    }
}
