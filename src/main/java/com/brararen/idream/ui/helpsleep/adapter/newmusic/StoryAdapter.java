/*
 * Extends StoryBaseAdapter with a header that holds three parts: a horizontal list of recommended
 * story albums, a titled horizontal list of anchors, and a sort toggle. initHeadView runs when the
 * base adapter creates the header holder; it finds these views and wires their child adapters and
 * the button. setHeadData runs on every header bind. It shows or hides each section, and it pushes
 * new lists into the child adapters only when the head bean's refreshHead flag is set. The toggle
 * flips sortOrder between "default" and "newest" and reports the new value through
 * OnSortChangeListener.
 */
package com.brararen.idream.ui.helpsleep.adapter.newmusic;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.AlbumListHeadBean;
import com.brararen.idream.data.db.model.Anchor;
import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;
import com.brararen.idream.ui.widget.xrecyclerview.MyLinearLayoutManager;

import java.util.List;

public class StoryAdapter extends StoryBaseAdapter {
    //sortOrder 排序方式 default:默认排序 newest:最新
    public String sortOrder = "default";
    /**
     * These hold the lists from the last non-null head bean. The item decorations read them at
     * layout time to tell first, middle and last cells apart.
     */
    public List<AlbumList511Bean> storyRecos;
    public List<Anchor> anchors;
    private OnSortChangeListener sortListener;
    private RecyclerView storyRecyclerView;
    private TextView anchorTitle;
    private RecyclerView anchorRecyclerView;
    private TextView sortButton;
    private StoryHeadRecoAdapter storyRecoAdapter;
    private StoryHeadAnchorAdapter anchorAdapter;

    public StoryAdapter(Context context, int spanCount, boolean hasHead, int headLayoutRes) {
        super(context, spanCount, hasHead, headLayoutRes);
    }

    /**
     * Anchor spacing in dp. A single anchor gets only 16 left. With three anchors, position 0 gets
     * 16 left and 13 right, position 1 gets 13 right, and position 2 gets 16 right. If anchors is
     * null, no offset is set.
     */
    private void setupAnchorList(RecyclerView rv) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

                if (anchors != null) {
                    if (anchors.size() == 1) {
                        outRect.set(DpConverter.dp2px(16), 0, 0, 0);
                    } else {
                        if (position == anchors.size() - 1) {
                            outRect.set(0, 0, DpConverter.dp2px(16), 0);
                        } else if (position == 0) {
                            outRect.set(DpConverter.dp2px(16), 0, DpConverter.dp2px(13), 0);
                        } else {
                            outRect.set(0, 0, DpConverter.dp2px(13),0);
                        }
                    }
                }
            }
        };

        rv.setLayoutManager(layoutManager);
        rv.setNestedScrollingEnabled(false);
        // The horizontal list is kept from taking focus, either directly or in touch mode.
        rv.setFocusable(false);
        rv.setFocusableInTouchMode(false);
        rv.addItemDecoration(itemDecoration);

        anchorAdapter = new StoryHeadAnchorAdapter(context);
        rv.setAdapter(anchorAdapter);
    }

    /**
     * Each tap swaps both the label and sortOrder: "default" becomes "newest" with label 最新, and
     * anything else becomes "default" with label 默认.
     */
    private void setupSortButton() {
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("default".equals(sortOrder)) {
                    sortButton.setText("最新");
                    sortOrder = "newest";
                } else {
                    sortButton.setText("默认");
                    sortOrder = "default";
                }

                // The listener is optional. Without it the label and sortOrder still change, but
                // nothing is reloaded.
                if (sortListener != null) {
                    sortListener.onSortChanged(sortOrder);
                }
            }
        });
    }

    /**
     * Same layout as the anchor list, but with 13 dp on every outer and inner edge. Nothing is
     * offset while storyRecos is null or empty.
     */
    private void setupStoryRecoList(RecyclerView rv) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

                if (storyRecos != null && storyRecos.size() > 0) {
                    if (storyRecos.size() == 1) {
                        outRect.set(DpConverter.dp2px(13), 0, 0, 0);
                    } else {
                        if (position == storyRecos.size() - 1) {
                            outRect.set(0, 0, DpConverter.dp2px(13), 0);
                        } else if (position == 0) {
                            outRect.set(DpConverter.dp2px(13), 0, DpConverter.dp2px(13), 0);
                        } else {
                            outRect.set(0,0, DpConverter.dp2px(13), 0);
                        }
                    }
                }
            }
        };

        rv.setLayoutManager(layoutManager);
        rv.setNestedScrollingEnabled(false);
        rv.setFocusable(false);
        rv.setFocusableInTouchMode(false);
        rv.addItemDecoration(itemDecoration);

        this.storyRecoAdapter = new StoryHeadRecoAdapter(context);
        rv.setAdapter(storyRecoAdapter);
    }

    @Override
    public void setHeadData(AlbumListHeadBean head) {
        super.setHeadData(head);

        if (head != null) {
            this.storyRecos = head.storyRecos;
            if (this.storyRecos != null && this.storyRecos.size() > 0) {
                storyRecyclerView.setVisibility(View.VISIBLE);

                // Lists go to the child adapters only when refreshHead is set. The flag is cleared
                // below, so later header rebinds, such as those caused by setAlbums, do not push
                // the same lists again. Visibility is still updated on every bind.
                if (head.refreshHead) {
                    if (storyRecoAdapter != null) {
                        storyRecoAdapter.setAlbums(this.storyRecos);
                    }
                }
            } else {
                storyRecyclerView.setVisibility(View.GONE);
            }

            this.anchors = head.anchors;
            if (this.anchors != null && this.anchors.size() > 0) {
                anchorTitle.setVisibility(View.VISIBLE);
                anchorRecyclerView.setVisibility(View.VISIBLE);

                if (head.refreshHead) {
                    if (anchorAdapter != null) {
                        anchorAdapter.setAnchors(this.anchors);
                    }
                }
            } else {
                anchorTitle.setVisibility(View.GONE);
                anchorRecyclerView.setVisibility(View.GONE);
            }

            // This flag is cleared on the caller's bean object itself, not on a copy.
            head.refreshHead = false;
        } else {
            // For a null head, all three sections are hidden, while storyRecos and anchors keep
            // their previous values.
            storyRecyclerView.setVisibility(View.GONE);
            anchorTitle.setVisibility(View.GONE);
            anchorRecyclerView.setVisibility(View.GONE);
        }

        // Re-applies the label that matches sortOrder on every bind. A newly inflated header view
        // would otherwise show whatever text its layout sets, even though the chosen order is
        // kept.
        if ("default".equals(sortOrder)) {
            sortButton.setText("默认");
            sortOrder = "default";
        } else {
            sortButton.setText("最新");
            sortOrder = "newest";
        }
    }

    @Override
    public void initHeadView(View view) {
        // The view fields must be assigned before the setup calls, because each setup method uses
        // them.
        super.initHeadView(view);

        storyRecyclerView = view.findViewById(R.id.rv_storyReco);
        anchorTitle = view.findViewById(R.id.tv_anchor);
        anchorRecyclerView = view.findViewById(R.id.rv_anchor);
        sortButton = view.findViewById(R.id.tv_rank);

        setupStoryRecoList(storyRecyclerView);
        setupAnchorList(anchorRecyclerView);
        setupSortButton();
    }

    public void setSortListener(OnSortChangeListener listener) {
        this.sortListener = listener;
    }

    public interface OnSortChangeListener {
        void onSortChanged(String order);
    }
}
