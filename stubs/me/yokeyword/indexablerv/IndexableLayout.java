// Stand-in for me.yokeyword:indexablerecyclerview (IndexableLayout), which no registry serves.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * An indexed list: a RecyclerView showing the adapter's rows in their sorted order, each group of
 * rows under a title row with the group's letter. The rows are read again each time the list is
 * laid out, so rows set on the adapter later show at the next layout.
 */
public class IndexableLayout extends FrameLayout {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    private final RecyclerView recyclerView;
    private int compareMode;
    private boolean overlayCenter;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** How the rows are compared when sorted (the callers pass 0). */
    public void setCompareMode(int mode) {
        compareMode = mode;
    }

    /**
     * Asks for the touched index letter to be shown in the middle of the list. The flag is kept;
     * this stand-in has no index bar, so no letter is drawn.
     */
    public void setOverlayStyle_Center() {
        overlayCenter = true;
    }

    public boolean isOverlayCenter() {
        return overlayCenter;
    }

    public int getCompareMode() {
        return compareMode;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public <T extends IndexableEntity> void setAdapter(final IndexableAdapter<T> adapter) {
        adapter.setChangeObserver(() -> {
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            /** Title rows are Strings, content rows the adapter's items. */
            private final List<Object> rows = new ArrayList<>();

            private List<Object> rows() {
                rows.clear();
                String title = null;
                for (T item : adapter.getItems()) {
                    String itemTitle = adapter.indexTitle(item);
                    if (!itemTitle.equals(title)) {
                        title = itemTitle;
                        rows.add(title);
                    }
                    rows.add(item);
                }
                return rows;
            }

            @Override
            public int getItemCount() {
                return rows().size();
            }

            @Override
            public int getItemViewType(int position) {
                return rows.get(position) instanceof String ? TYPE_TITLE : TYPE_CONTENT;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return viewType == TYPE_TITLE ? adapter.onCreateTitleViewHolder(parent)
                        : adapter.onCreateContentViewHolder(parent);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Object row = rows.get(position);
                if (row instanceof String) {
                    adapter.onBindTitleViewHolder(holder, (String) row);
                    return;
                }
                adapter.onBindContentViewHolder(holder, (T) row);
                IndexableAdapter.OnItemContentClickListener<T> listener =
                        adapter.getOnItemContentClickListener();
                if (listener != null) {
                    int original = adapter.getItems().indexOf(row);
                    holder.itemView.setOnClickListener(v -> listener.onItemClick(v, original,
                            holder.getAdapterPosition(), (T) row));
                }
            }
        });
    }
}
