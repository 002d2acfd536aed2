/*
 * Extends the album grid adapter with a header that holds a horizontal strip of recommended albums
 * and a title that depends on the page. initHeaderView runs once when the header holder is built.
 * It finds the strip and its label and sets up the strip's layout, spacing and AlbumRecoAdapter.
 * bindHead then runs on each header bind and shows or hides the strip from the head bean's
 * details. The details list is kept in a field because the spacing decoration reads its size
 * during layout.
 */
package com.brararen.idream.ui.helpsleep.adapter.newmusic;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.AlbumListHeadBean;
import com.brararen.idream.data.db.model.AlbumRecoDetailBean;
import com.brararen.idream.ui.widget.xrecyclerview.MyLinearLayoutManager;
import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;

import java.util.List;

public class AlbumListAdapter extends AlbumListBaseAdapter {
    private RecyclerView recyclerView;
    private TextView recoLabel;
    /**
     * Holds the last details list passed to bindHead. The item decoration reads it, so spacing
     * follows the most recent head bean.
     */
    private List<AlbumRecoDetailBean> albumDetails;
    private AlbumRecoAdapter recoAdapter;
    /**
     * Page key, also passed to the strip's adapter. It stays empty with the four-argument
     * constructor, which leaves the header title unchanged.
     */
    private String page = "";

    public AlbumListAdapter(Context context, int spanCount, boolean hasHeader, int headerLayoutRes) {
        super(context, spanCount, hasHeader, headerLayoutRes);
    }

    public AlbumListAdapter(Context context, int spanCount, boolean hasHeader, int headerLayoutRes, String page) {
        super(context, spanCount, hasHeader, headerLayoutRes);
        this.page = page;
    }

    @Override
    public void bindHead(AlbumListHeadBean albumHead) {
        super.bindHead(albumHead);
        if (albumHead != null) {
            albumDetails = albumHead.details;
            // Uses recyclerView and recoLabel, which initHeaderView sets when the header holder is
            // created, before any bind.
            if (albumDetails != null && albumDetails.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                recoLabel.setVisibility(View.VISIBLE);
                // New details reach the strip only when refreshHead is set. Clearing the flag
                // afterwards keeps later rebinds of the same bean from resetting the strip.
                if (albumHead.refreshHead) {
                    if (recoAdapter != null) {
                        recoAdapter.setRecoDetails(albumDetails);
                    }

                    albumHead.refreshHead = false;
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                recoLabel.setVisibility(View.GONE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            recoLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void initHeaderView(View headView) {
        super.initHeaderView(headView);
        recyclerView = headView.findViewById(R.id.rv);
        recoLabel = headView.findViewById(R.id.tv_reco);
        TextView title = headView.findViewById(R.id.tv_title);
        setupRecyclerView(recyclerView);
        // Only these two page keys set a title; any other value keeps whatever text the header
        // layout has.
        if ("PAGE_SLEEP".equals(this.page)) {
            title.setText(R.string.all_help_sleep_music);
        } else if ("PAGE_MEDITATION".equals(this.page)) {
            title.setText(R.string.all_meditation_music);
        }
    }

    private void setupRecyclerView(RecyclerView rv) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Outer items get a 16dp edge margin, items are separated by 13dp
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                // With three items, index 0 gets 16dp left and 13dp right, index 1 gets 13dp
                // right, and index 2 gets 16dp right. A lone item gets only 16dp left. There are
                // no offsets while the list is null or empty.
                int position = layoutParams.getViewAdapterPosition();
                if (albumDetails != null && albumDetails.size() > 0) {
                    if (albumDetails.size() == 1) {
                        outRect.set(DpConverter.dp2px(16), 0, 0, 0);
                    } else {
                        if (position == albumDetails.size() - 1) {
                            outRect.set(0, 0, DpConverter.dp2px(16), 0);
                        } else if (position == 0) {
                            outRect.set(DpConverter.dp2px(16), 0, DpConverter.dp2px(13), 0);
                        } else {
                            outRect.set(0, 0, DpConverter.dp2px(13), 0);
                        }
                    }
                }
            }
        };
        rv.setLayoutManager(layoutManager);
        // Turns off nested scrolling and focus on the strip, which sits inside the outer list.
        rv.setNestedScrollingEnabled(false);
        rv.setFocusable(false);
        rv.setFocusableInTouchMode(false);
        rv.addItemDecoration(itemDecoration);
        // The strip adapter is created only here, so bindHead skips the data update if the header
        // was never initialized.
        recoAdapter = new AlbumRecoAdapter(context, page);
        rv.setAdapter(recoAdapter);
    }
}
