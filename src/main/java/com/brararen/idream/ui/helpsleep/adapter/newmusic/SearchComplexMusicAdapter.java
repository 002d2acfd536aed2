/*
 * Shows mixed search results, tracks and albums, and routes each tap to a player screen or to a
 * link opened through AdRequestHelper. setData replaces the rows, and onBindViewHolder draws each
 * row and attaches a click handler that reads the result's type and contentType. A row at index 10
 * that is also the last row is drawn and handled as a see-more entry, which posts
 * MusicLoadMoreEvent. Locked singles and all albums go through jumpToAdvert, which turns the
 * contentType into a link type and target.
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
import com.brararen.idream.event.music.MusicLoadMoreEvent;
import com.brararen.idream.ui.helpsleep.activity.HelpSleepActivity;
import com.brararen.idream.ui.helpsleep.activity.newmusic.AlbumDetailsActivity;
import com.brararen.idream.ui.helpsleep.activity.newmusic.MusicDetailsActivity;
import com.brararen.idream.ui.widget.music.SearchComplexMusicItem;
import com.brararen.idream.utils.AdRequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SearchComplexMusicAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Owned copy of the results; setData clears and refills it rather than keeping the caller's
     * list.
     */
    private List<SearchMusicBean> musicList = new ArrayList<>();

    public SearchComplexMusicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input leaves the list empty; the whole list is redrawn either way.
     */
    public void setData(List<SearchMusicBean> musicList) {
        if (this.musicList != null && this.musicList.size() > 0) this.musicList.clear();
        if (musicList != null && musicList.size() > 0) this.musicList.addAll(musicList);

        notifyDataSetChanged();
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_complex_music, parent, false);
        SearchComplexMusicViewHolder holder = new SearchComplexMusicViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        SearchComplexMusicViewHolder viewHolder = (SearchComplexMusicViewHolder) holder;
        SearchMusicBean musicBean = musicList.get(position);
        // The see-more form applies only when there are exactly 11 rows. With 11 results, position
        // 10 is the last row and gets the true flag; with 10 or 12 results, no row does.
        if (position == getItemCount() - 1 && position == 10) {
            viewHolder.item.bindData(true, musicBean.name, musicBean.attributeTags, musicBean.cover, musicBean.contentType);
        } else {
            viewHolder.item.bindData(false, musicBean.name, musicBean.attributeTags, musicBean.cover, musicBean.contentType);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the bind-time test on the captured position, so the row drawn as
                // see-more is the one that loads more.
                if (position == getItemCount() - 1 && position == 10) {
                    //点击了查看更多
                    new MusicLoadMoreEvent().post();
                } else {
                    // Only SINGLE and ALBUM types act on a tap; any other type does nothing.
                    String type = musicBean.type;
                    String contentType = musicBean.contentType;
                    if ("SINGLE".equals(type)) {
                        boolean canPlay = musicBean.canPlay;
                        boolean buy = musicBean.bought;
                        String unique = musicBean.unique;
                        String albumUnique = musicBean.albumId;
                        // A single opens directly when it can play or has been bought; otherwise
                        // it is routed like a locked item through jumpToAdvert.
                        if (canPlay || buy) {
                            // NATURAL opens the help-sleep screen on the nature tab keyed by the
                            // album id, while CHOSENLIB uses the fixed key "1" instead; an unknown
                            // contentType opens nothing.
                            if ("NATURAL".equals(contentType)) {
                                Intent intent = new Intent(context, HelpSleepActivity.class);
                                intent.putExtra("SelectMusicType", 0);
                                intent.putExtra("NatureType", albumUnique);
                                intent.putExtra("type", "NATURE");
                                intent.putExtra("id", unique);
                                intent.putExtra("selectPlaying", false);
                                context.startActivity(intent);
                            } else if ("CHOSENLIB".equals(contentType)) {
                                Intent intent = new Intent(context, HelpSleepActivity.class);
                                intent.putExtra("SelectMusicType", 0);
                                intent.putExtra("NatureType", "1");
                                intent.putExtra("type", "NATURE");
                                intent.putExtra("id", unique);
                                intent.putExtra("selectPlaying", false);
                                context.startActivity(intent);
                            } else if ("SLEEPING".equals(contentType)) {
                                // Sleep and meditation tracks open the details screen by track
                                // unique only, with the page key telling it which list the track
                                // belongs to.
                                Intent intent = new Intent(context, MusicDetailsActivity.class);
                                intent.putExtra("PAGE", "PAGE_SLEEP");
                                intent.putExtra("MUSIC_UNIQUE", unique);
                                context.startActivity(intent);
                            } else if ("MEDITATION".equals(contentType)) {
                                Intent intent = new Intent(context, MusicDetailsActivity.class);
                                intent.putExtra("PAGE", "PAGE_MEDITATION");
                                intent.putExtra("MUSIC_UNIQUE", unique);
                                context.startActivity(intent);
                            } else if ("STORY".equals(contentType)) {
                                // Stories open their album screen and name the track to start.
                                Intent intent = new Intent(context, AlbumDetailsActivity.class);
                                intent.putExtra("ALBUM_UNIQUE", albumUnique);
                                intent.putExtra("PLAY_MUSIC_UNIQUE", unique);
                                intent.putExtra("PAGE", "PAGE_STORY");
                                context.startActivity(intent);
                            } else if ("IDOLSTORY".equals(contentType)) {
                                // Idol stories have no local screen and go through the link helper
                                // with the starStory type and the track unique as the target.
                                Adverttisement adverttisement = new Adverttisement();
                                adverttisement.setLinkType("starStory");
                                adverttisement.setUrl(unique);
                                AdRequestHelper.openAd(context, adverttisement, "");
                            }
                        } else {
                            jumpToAdvert(musicBean);
                        }
                    } else if ("ALBUM".equals(type)) {
                        jumpToAdvert(musicBean);
                    }
                }

            }
        });
    }

    /**
     * Builds a link of type natural, sleeping, meditation, story or starStory from contentType.
     * The target is the album id, except for CHOSENLIB, which uses "1", and IDOLSTORY, which uses
     * the track unique. Any other contentType still calls openAd with neither field set, and a
     * null bean does nothing.
     */
    private void jumpToAdvert(SearchMusicBean musicBean) {
        if (musicBean != null) {
            String albumType = musicBean.contentType;
            String url = musicBean.albumId;
            Adverttisement advertisement = new Adverttisement();
            if ("NATURAL".equals(albumType)) {
                advertisement.setLinkType("natural");
                advertisement.setUrl(url);
            } else if ("CHOSENLIB".equals(albumType)) {
                advertisement.setLinkType("natural");
                advertisement.setUrl("1");
            } else if ("SLEEPING".equals(albumType)) {
                advertisement.setLinkType("sleeping");
                advertisement.setUrl(url);
            } else if ("MEDITATION".equals(albumType)) {
                advertisement.setLinkType("meditation");
                advertisement.setUrl(url);
            } else if ("STORY".equals(albumType)) {
                advertisement.setLinkType("story");
                advertisement.setUrl(url);
            } else if ("IDOLSTORY".equals(albumType)) {
                advertisement.setLinkType("starStory");
                advertisement.setUrl(musicBean.unique);
            }

            AdRequestHelper.openAd(context, advertisement, "");
        }
    }

    @Override
    public int getItemCount() {
        return musicList == null ? 0 : musicList.size();
    }

    /**
     * Holds the custom row view found by id in item_search_complex_music; all row content is set
     * through it.
     */
    class SearchComplexMusicViewHolder extends RecyclerView.ViewHolder {

        SearchComplexMusicItem item;

        public SearchComplexMusicViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.searchComplexMusic);
        }
    }
}
