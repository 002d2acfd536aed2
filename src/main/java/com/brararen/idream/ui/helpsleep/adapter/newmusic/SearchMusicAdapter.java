/*
 * Shows search hits as a grid of cover-and-name cells and turns a tap into navigation.
 * setSearchResults fills the adapter's own list, and onBindViewHolder sizes each SearchMusicItem
 * from the screen width and span count. The click listener picks a destination from the hit's type
 * and contentType. Playable or bought single tracks open the matching player or detail screen.
 * Locked singles and every album go through openAdvertisement, which builds an Adverttisement link
 * and passes it to AdRequestHelper.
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
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.network.model.bean.SearchMusicBean;
import com.brararen.idream.ui.helpsleep.activity.HelpSleepActivity;
import com.brararen.idream.ui.helpsleep.activity.newmusic.AlbumDetailsActivity;
import com.brararen.idream.ui.helpsleep.activity.newmusic.MusicDetailsActivity;
import com.brararen.idream.ui.widget.music.SearchMusicItem;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SearchMusicAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SearchMusicBean> items = new ArrayList<>();
    /**
     * Number of columns per row. It stays 1 unless the constructor gets a positive value, so the
     * width division in onBindViewHolder never divides by zero or by a negative count.
     */
    private int spanCount = 1;

    public SearchMusicAdapter(Context context, int spanCount) {
        this.context = context;

        if (spanCount > 0) {
            this.spanCount = spanCount;
        }
    }

    /**
     * Maps contentType to a link type and target. NATURAL, SLEEPING, MEDITATION and STORY use the
     * bean's album id. CHOSENLIB uses the fixed album "1". IDOLSTORY uses the bean's unique with
     * link type starStory. Any other content type still calls openAd, with an Adverttisement that
     * has neither field set. A null bean does nothing.
     */
    private void openAdvertisement(SearchMusicBean searchBean) {
        if (searchBean != null) {
            String contentType = searchBean.contentType;
            String albumId = searchBean.albumId;

            Adverttisement advert = new Adverttisement();

            if ("NATURAL".equals(contentType)) {
                advert.setLinkType("natural");
                advert.setUrl(albumId);
            } else if ("CHOSENLIB".equals(contentType)) {
                // CHOSENLIB shares the natural link type but ignores the bean's album id and
                // always targets album "1", the same fixed id the click path uses.
                advert.setLinkType("natural");
                advert.setUrl("1");
            } else if ("SLEEPING".equals(contentType)) {
                advert.setLinkType("sleeping");
                advert.setUrl(albumId);
            } else if ("MEDITATION".equals(contentType)) {
                advert.setLinkType("meditation");
                advert.setUrl(albumId);
            } else if ("STORY".equals(contentType)) {
                advert.setLinkType("story");
                advert.setUrl(albumId);
            } else if ("IDOLSTORY".equals(contentType)) {
                advert.setLinkType("starStory");
                advert.setUrl(searchBean.unique);
            }


            AdRequestHelper.openAd(context, advert, "");
        }
    }

    /**
     * Replaces the content rather than appending. The old list is cleared, then the given elements
     * are copied into the adapter's own list. A null or empty argument leaves the list empty, and
     * later changes to the caller's list are not seen until this is called again.
     */
    public void setSearchResults(List<SearchMusicBean> items) {
        if (this.items != null && this.items.size() > 0) {
            this.items.clear();
        }

        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        SearchMusicViewHolder searchMusicViewHolder = (SearchMusicViewHolder) holder;
        SearchMusicBean searchBean = this.items.get(position);

        int marginDp = 14;
        int gapSize = DensityUtils.dp2px(marginDp);
        int paddingDp = 16;
        int paddingSize = DensityUtils.dp2px(paddingDp);

        // With one column, one gap is still subtracted. Example with a 1080 px wide screen and
        // dp2px scaling by 3 (16 dp gives 48 px, 14 dp gives 42 px): spanCount 3 gives (1080 - 96
        // - 84) / 3 = 300 px, and spanCount 1 gives (1080 - 96 - 42) / 1 = 942 px.
        int gap = spanCount > 1 ? spanCount - 1 : 1;
        int size = (ScreenUtils.getScreenWidth(context) - paddingSize * 2 - gapSize * gap) / spanCount;
        searchMusicViewHolder.searchItem.setSize(size);

        String contentType = searchBean.contentType;

        searchMusicViewHolder.searchItem.bindCover(searchBean.cover, contentType);
        searchMusicViewHolder.searchItem.setName(searchBean.name);

        // The listener captures this position's bean. Binding a recycled holder installs a new
        // listener, so a tap always acts on the bean currently shown.
        searchMusicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = searchBean.type;
                String contentType = searchBean.contentType;

                //判断单曲还是专辑
                if ("SINGLE".equals(type)) {
                    boolean canPlay = searchBean.canPlay;
                    boolean bought = searchBean.bought;
                    String unique = searchBean.unique;
                    String albumId = searchBean.albumId;

                    // A single counts as unlocked if either canPlay or bought is true. A locked
                    // single falls back to openAdvertisement instead of opening a player.
                    if (canPlay || bought) {
                        if ("NATURAL".equals(contentType)) {
                            // Opens HelpSleepActivity with the hit's album id as NatureType, the
                            // track unique as id, and selectPlaying false.
                            Intent natureIntent = new Intent(context, HelpSleepActivity.class);
                            natureIntent.putExtra("SelectMusicType", 0);
                            natureIntent.putExtra("type", "NATURE");
                            natureIntent.putExtra("NatureType", albumId);
                            natureIntent.putExtra("id", unique);
                            natureIntent.putExtra("selectPlaying", false);
                            context.startActivity(natureIntent);
                        } else if ("CHOSENLIB".equals(contentType)) {
                            String chosenAlbumId = "1";
                            Intent natureIntent = new Intent(context, HelpSleepActivity.class);
                            natureIntent.putExtra("SelectMusicType", 0);
                            natureIntent.putExtra("type", "NATURE");
                            natureIntent.putExtra("NatureType", chosenAlbumId);
                            natureIntent.putExtra("id", unique);
                            natureIntent.putExtra("selectPlaying", false);
                            context.startActivity(natureIntent);
                        } else if ("SLEEPING".equals(contentType)) {
                            // SLEEPING and MEDITATION both open MusicDetailsActivity with the
                            // track unique. They differ only in the PAGE value.
                            Intent intent = new Intent(context, MusicDetailsActivity.class);
                            String type2 = "PAGE_SLEEP";
                            intent.putExtra("PAGE", type2);
                            String musicUnique = unique;
                            intent.putExtra("MUSIC_UNIQUE", musicUnique);
                            context.startActivity(intent);
                        } else if ("MEDITATION".equals(contentType)) {
                            Intent intent = new Intent(context, MusicDetailsActivity.class);
                            String type2 = "PAGE_MEDITATION";
                            intent.putExtra("PAGE", type2);
                            String musicUnique = unique;
                            intent.putExtra("MUSIC_UNIQUE", musicUnique);
                            context.startActivity(intent);
                        } else if ("STORY".equals(contentType)) {
                            // STORY opens album details with the album id, and passes the track
                            // unique separately as PLAY_MUSIC_UNIQUE.
                            Intent intent = new Intent(context, AlbumDetailsActivity.class);
                            intent.putExtra("ALBUM_UNIQUE", albumId);
                            intent.putExtra("PLAY_MUSIC_UNIQUE", unique);
                            String type2 = "PAGE_STORY";
                            intent.putExtra("PAGE", type2);
                            context.startActivity(intent);
                        } else if ("IDOLSTORY".equals(contentType)) {
                            // IDOLSTORY goes through AdRequestHelper even when playable. It builds
                            // the same starStory link that openAdvertisement would.
                            Adverttisement adverttisement = new Adverttisement();
                            adverttisement.setLinkType("starStory");
                            String url = unique;
                            adverttisement.setUrl(url);
                            AdRequestHelper.openAd(context, adverttisement, "");
                        }
                    } else {
                        openAdvertisement(searchBean);
                    }
                } else if ("ALBUM".equals(type)) {
                    openAdvertisement(searchBean);
                }
            }
        });
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        int layout = R.layout.item_search_music;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        SearchMusicViewHolder viewHolder = new SearchMusicViewHolder(view);
        return viewHolder;
    }

    class SearchMusicViewHolder extends RecyclerView.ViewHolder {
        SearchMusicItem searchItem;

        public SearchMusicViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);

            // The SearchMusicItem is looked up once per holder, so binding does not search the
            // view tree again.
            searchItem = itemView.findViewById(R.id.search);
        }
    }
}
