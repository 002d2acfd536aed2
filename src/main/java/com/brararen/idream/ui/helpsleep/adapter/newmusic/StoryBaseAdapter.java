/*
 * Base adapter for a story album list with an optional header row, an album grid and an optional
 * footer row. The header sits at position 0 when hasHead, the albums follow, and the footer sits
 * at getDataCount() when hasFoot. getItemViewType tags these rows -1, -2 and -3, and both
 * onCreateViewHolder and onBindViewHolder switch on that tag. Subclasses fill the header and
 * footer by overriding the empty hooks initHeadView/setHeadData and initFootView/bindFooter, which
 * the holders call at creation and at bind. Tapping an album opens AlbumDetailsActivity and leaves
 * the album in AppDataCache.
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
import com.brararen.idream.ui.widget.music.StoryAlbumItem;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StoryBaseAdapter extends RecyclerView.Adapter {
    public Context context;
    private boolean hasHead = false;
    /**
     * -1 means no layout is set. onCreateViewHolder inflates a header or footer holder only when
     * its resource is not -1.
     */
    private int headLayoutRes = -1;
    private int spanCount = 1;
    private boolean hasFoot = false;
    private int footLayoutRes = -1;
    private List<AlbumList511Bean> albums = new ArrayList<>();
    /**
     * headBean starts as an empty bean, so a header bound before setHead receives a non-null
     * value. setHead(null) replaces it with null.
     */
    private AlbumListHeadBean headBean = new AlbumListHeadBean();
    /**
     * footList is passed unchanged to the footer's bind on every footer bind.
     */
    private List<AlbumList511Bean> footList = new ArrayList<>();

    public StoryBaseAdapter(Context context, int spanCount,
                            boolean hasHead, int headLayoutRes) {
        this.context = context;
        this.hasHead = hasHead;
        this.headLayoutRes = headLayoutRes;

        if (spanCount > 0) {
            this.spanCount = spanCount;
        }
    }

    public StoryBaseAdapter(Context context, int spanCount,
                            boolean hasHead, int headLayoutRes,
                            boolean hasFoot, int footLayoutRes) {
        this.context = context;
        this.hasHead = hasHead;
        this.headLayoutRes = headLayoutRes;
        this.hasFoot = hasFoot;
        this.footLayoutRes = footLayoutRes;

        if (spanCount > 0) {
            this.spanCount = spanCount;
        }
    }

    /**
     * Counts the header row plus the albums, leaving out the footer. Example: with a header and 3
     * albums this returns 4, which is also the footer's position.
     */
    private int getDataCount() {
        if (this.hasHead) {
            return this.albums != null ? 1 + this.albums.size() : 1;
        } else {
            return this.albums == null ? 0 : this.albums.size();
        }
    }

    /**
     * Empty hooks for subclasses. The holders call initHeadView/initFootView once when created,
     * and setHeadData/bindFooter on every bind.
     */
    public void bindFooter(List<AlbumList511Bean> footList) {

    }

    public void setHeadData(AlbumListHeadBean head) {

    }

    public void initFootView(View view) {

    }

    public void initHeadView(View view) {

    }

    @Override
    public int getItemCount() {
        // Example: header, 3 albums and footer give 5 rows. Position 0 is the header, positions 1
        // to 3 are albums, and position 4 is the footer.
        if (hasFoot) {
            return getDataCount() + 1;
        } else {
            return getDataCount();
        }
    }

    // 3种ViewType， -1代表header, -3代表footer, -2内容
    @Override
    public int getItemViewType(int position) {
        // 第一个head
        if (hasHead && position == 0) {
            return -1;
        }
        // Without a header, albums or anything else, a footer still shows: the count is 1 and
        // position 0 equals getDataCount() of 0.
        if (hasFoot && position == getDataCount()) {
            return -3;
        }
        return -2;
    }

    public boolean hasFoot() {
        return this.hasFoot;
    }

    public boolean hasHead() {
        return this.hasHead;
    }

    public void setAlbums(List<AlbumList511Bean> items) {
        if (this.albums != null && this.albums.size() > 0) {
            this.albums.clear();
        }

        if (items != null && items.size() > 0) {
            this.albums.addAll(items);
        }

        notifyDataSetChanged();
    }

    public void setHead(AlbumListHeadBean head) {
        this.headBean = head;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // The type is taken from the real adapter position before the header shift below, so tags
        // and album indexes do not drift.
        final int type = this.getItemViewType(position);
        if (hasHead) {
            // With a header, album index = adapter position - 1. Example: adapter position 1 binds
            // albums.get(0).
            position--;
        }
        if (type == -1) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            headViewHolder.itemView.setTag(headBean);
            headViewHolder.bind(headBean);
        } else if (type == -2) {
            StoryAlbumViewHolder storyAlbumViewHolder = (StoryAlbumViewHolder) holder;
            // The bounds check skips binding when the shifted position falls outside albums.
            if (position >= 0 && position < albums.size()) {
                final AlbumList511Bean album = albums.get(position);

                int marginDp = 14;
                int gapSize = DensityUtils.dp2px(marginDp);

                // Same cell width formula as the search grid. Example: a 1080 px screen with dp2px
                // scaling by 3 and spanCount 2 gives (1080 - 96 - 42) / 2 = 471 px.
                int gap = spanCount > 1 ? spanCount - 1 : 1;
                int paddingDp = 16;
                int paddingOffset = DensityUtils.dp2px(paddingDp);
                int size = (ScreenUtils.getScreenWidth(context) - paddingOffset * 2 - gapSize * gap) / spanCount;
                storyAlbumViewHolder.albumItem.setCoverSize(size);

                storyAlbumViewHolder.albumItem.setCover(album.getCover());
                storyAlbumViewHolder.albumItem.setName(album.getName());
                storyAlbumViewHolder.albumItem.setAuthor(album.getAnchorName());

                storyAlbumViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String albumUnique = album.getAlbumUnique();
                        int albumType = album.getAlbumType();

                        Intent intent = new Intent(context, AlbumDetailsActivity.class);
                        intent.putExtra("ALBUM_UNIQUE", albumUnique);
                        // The album object is stored in AppDataCache before the activity starts.
                        // albumType 0, 1 and 2 choose the PAGE value; any other type starts the
                        // activity with no PAGE extra.
                        AppDataCache.getInstance().put("ALBUM_DETAIL_DATA", album);
                        if (albumType == 0) {
                            String type = "PAGE_SLEEP";
                            intent.putExtra("PAGE", type);
                        } else if (albumType == 1) {
                            String type = "PAGE_MEDITATION";
                            intent.putExtra("PAGE", type);
                        } else if (albumType == 2) {
                            String type = "PAGE_STORY";
                            intent.putExtra("PAGE", type);
                        }
                        context.startActivity(intent);
                    }
                });
            }
        } else if (type == -3) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            footViewHolder.itemView.setTag(footList);
            footViewHolder.bind(footList);
        }
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Header and footer holders are created only when their layout resource was supplied.
        // Otherwise this returns null for that view type.
        if (viewType == -1) {
            if (headLayoutRes != -1) {
                View view = LayoutInflater.from(context).inflate(headLayoutRes, parent, false);
                viewHolder = new HeadViewHolder(view);
            }
        } else if (viewType == -2) {
            int layout = R.layout.item_story_list;
            View view = LayoutInflater.from(context).inflate(layout, parent, false);
            viewHolder = new StoryAlbumViewHolder(view);
        } else if (viewType == -3) {
            if (footLayoutRes != -1) {
                View view = LayoutInflater.from(context).inflate(footLayoutRes, parent, false);
                viewHolder = new FootViewHolder(view);
            }
        }

        return viewHolder;
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View view) {
            super(view);
            // The subclass's initHeadView override runs inside this constructor, once per inflated
            // header view, before the first bind.
            initHeadView(view);
        }

        public void bind(AlbumListHeadBean headBean) {
            setHeadData(headBean);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View view) {
            super(view);
            initFootView(view);
        }

        public void bind(List<AlbumList511Bean> list) {
            bindFooter(list);
        }
    }

    class StoryAlbumViewHolder extends RecyclerView.ViewHolder {
        StoryAlbumItem albumItem;

        public StoryAlbumViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);

            albumItem = itemView.findViewById(R.id.storyItem);
        }
    }
}
