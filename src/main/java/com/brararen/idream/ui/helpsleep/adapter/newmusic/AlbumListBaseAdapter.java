/*
 * Shows album cards in spanCount columns, optionally preceded by one header row at position 0.
 * Data comes in through setAlbums or setAlbumsWithHead, which copy the albums into the adapter's
 * own list and redraw every row. The header holder calls the initHeaderView and bindHead hooks,
 * which are empty here and overridden by subclasses such as AlbumListAdapter. Tapping an album
 * card caches the album and opens the detail screen with a page key taken from the album's type.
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
import com.brararen.idream.data.db.model.AlbumListHeadBean;
import com.brararen.idream.ui.helpsleep.activity.newmusic.AlbumDetailsActivity;
import com.brararen.idream.ui.newcommunity.base.AppDataCache;
import com.brararen.idream.ui.widget.music.AlbumItem;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AlbumListBaseAdapter extends RecyclerView.Adapter {
    private boolean hasHeader = false;
    private int headerLayoutRes = -1;
    /**
     * Defaults to 1. The constructor ignores values of zero or less, so the card-size division
     * never divides by zero.
     */
    private int spanCount = 1;
    /**
     * The adapter owns this list: the setters clear and refill it rather than keep the caller's
     * list.
     */
    private List<AlbumList511Bean> albums = new ArrayList<>();
    /**
     * Handed to the header holder on every bind. setAlbumsWithHead and setHeadBean may replace it,
     * including with null.
     */
    private AlbumListHeadBean headBean = new AlbumListHeadBean();
    public Context context;

    public AlbumListBaseAdapter(Context context, int spanCount, boolean hasHeader, int headerLayoutRes) {
        this.context = context;
        this.hasHeader = hasHeader;
        this.headerLayoutRes = headerLayoutRes;
        if (spanCount > 0) {
            this.spanCount = spanCount;
        }
    }

    public boolean getHasHeader() {
        return hasHeader;
    }

    public void bindHead(AlbumListHeadBean albumHead) {

    }

    public void initHeaderView(View headView) {

    }

    /**
     * Replaces the contents: clears the held list, copies in the new albums if there are any, then
     * redraws all rows, including the header. A null or empty argument leaves the list empty.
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

    /**
     * Does the same replacement as setAlbums and also swaps the head bean before the single
     * redraw.
     */
    public void setAlbumsWithHead(List<AlbumList511Bean> albums, AlbumListHeadBean headBean) {
        if (this.albums != null && this.albums.size() > 0) {
            this.albums.clear();
        }

        if (albums != null && albums.size() > 0) {
            this.albums.addAll(albums);
        }

        this.headBean = headBean;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // With a header the count is one more than the albums, so 5 albums give 6 rows. An empty
        // list still shows the header row.
        if (hasHeader) {
            return albums != null ? albums.size() + 1 : 1;
        } else {
            return albums == null ? 0 : albums.size();
        }
    }

    public void setHeadBean(AlbumListHeadBean headBean) {
        this.headBean = headBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type -1 marks the header row and -2 marks every album row.
        return hasHeader && position == 0 ? -1 : -2;
    }

    @Override
    @NonNull
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        if (viewType == -1 && headerLayoutRes != -1) {
            View headView = LayoutInflater.from(context).inflate(headerLayoutRes, parent, false);
            HeadViewHolder holder = new HeadViewHolder(headView);
            return holder;
        } else if (viewType == -2) {
            View albumView = LayoutInflater.from(context).inflate(R.layout.item_album_list511, parent, false);
            AlbumViewHolder holder = new AlbumViewHolder(albumView);
            return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Shifts to an album index when a header takes row 0, so adapter position 3 maps to
        // albums.get(2). The header's own position becomes -1, but the type -1 branch never uses
        // it.
        if (hasHeader) {
            position = position - 1;
        }

        if (type == -1) {
            HeadViewHolder itemHolder = (HeadViewHolder) holder;
            // The head bean is also set as the header view's tag.
            itemHolder.itemView.setTag(headBean);
            itemHolder.bind(headBean);
        } else if (type == -2) {
            AlbumViewHolder itemHolder = (AlbumViewHolder) holder;
            if (position >= 0 && position < albums.size()) {
                AlbumList511Bean item = albums.get(position);
                int h_space = DensityUtils.dp2px(14);
                // d counts the gaps between columns and is at least 1. For example, if the screen
                // is 1080px, dp2px(16) gives 48 and dp2px(14) gives 42, then with spanCount 2 the
                // cover size is (1080 - 96 - 42) / 2 = 471px.
                int d = spanCount <= 1 ? 1 : spanCount - 1;
                // Screen width minus 16dp side margins and the gaps, shared by the columns
                int albumSize = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(16) * 2 - h_space * d) / spanCount;
                itemHolder.albumItem.setCoverSize(albumSize);
                itemHolder.albumItem.setCover(item.getCover());
                itemHolder.albumItem.setName(item.getName());

                itemHolder.albumItem.setPlayNums(item.getPlayNum());
                itemHolder.albumItem.setFeaturesLabel(item.getFunctionTags());
                itemHolder.albumItem.setAttributesLabel(item.getAttributeTags());
                // Album type 1 shows its describe text; any other type shows its introduction.
                if (item.getAlbumType() == 1) {
                    itemHolder.albumItem.setDes(item.getDescribe());
                } else {
                    itemHolder.albumItem.setDes(item.getIntroduction());
                }

                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String albumUnique = item.getAlbumUnique();
                        int albumType = item.getAlbumType();
                        Intent intent = new Intent(context, AlbumDetailsActivity.class);
                        intent.putExtra("ALBUM_UNIQUE", albumUnique);
                        // The full album bean travels through AppDataCache under this key, while
                        // the intent carries only the album's unique id and page key.
                        AppDataCache.getInstance().put("ALBUM_DETAIL_DATA", item);
                        // Types 0, 1 and 2 map to the sleep, meditation and story page keys. Any
                        // other type starts the activity with no PAGE extra.
                        if (albumType == 0) {
                            intent.putExtra("PAGE", "PAGE_SLEEP");
                        } else if (albumType == 1) {
                            intent.putExtra("PAGE", "PAGE_MEDITATION");
                        } else if (albumType == 2) {
                            intent.putExtra("PAGE", "PAGE_STORY");
                        }
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View itemView) {
            super(itemView);
            // Runs the subclass header setup once per header holder, before any bind calls
            // bindHead.
            initHeaderView(itemView);
        }

        public void bind(AlbumListHeadBean albumHead) {
            bindHead(albumHead);
        }
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        AlbumItem albumItem;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            albumItem = itemView.findViewById(R.id.album);
        }
    }
}
