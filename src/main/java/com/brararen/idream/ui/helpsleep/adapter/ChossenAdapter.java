/*
 * Builds an outer vertical list in which each data row holds a two-column grid of one category's
 * natures. Optional header, bottom and footer views add one position each: the header is at 0, the
 * data rows follow, the bottom view comes right after the data, and the footer is last. For
 * example, with a header, 3 data rows, a bottom view and a footer there are 6 positions: data at 1
 * to 3, bottom at 4 and footer at 5. The position checks turn these slots into view types, and
 * onBindViewHolder skips the extra views and shifts positions past the header.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.NatureChossenTypeBean;
import com.brararen.idream.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChossenAdapter extends RecyclerView.Adapter <ChossenAdapter.ChossenViewHolder> {
    /**
     * These must not collide with 0, the view type of a data row.
     */
    public final static int TYPE_HEADER = 1001;
    public final static int TYPE_FOOTER = 1002;
    public final static int TYPE_BOTTOM = 1003;
    private View headerView;
    private View footerView;
    private View bottomView;
    private List<NatureChossenTypeBean> dataList = new ArrayList <>();

    /**
     * Appends to the current rows, or replaces them when isClear is true. The list must not be
     * null, because addAll throws on null.
     */
    public void updateData(List<NatureChossenTypeBean> list, boolean isClear) {
        if (isClear) {
            dataList.clear();
        }
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public List<NatureChossenTypeBean> getDataList() {
        return dataList;
    }

    public View getBottomView() {
        return bottomView;
    }

    /**
     * Swaps the backing list without notifying, so the caller must trigger the redraw.
     */
    public void setDataList(List<NatureChossenTypeBean> dataList) {
        this.dataList = dataList;
    }

    public int getDataCount() {
        return dataList.size();
    }


    Context context;

    public ChossenAdapter(Context context) {
        this.context = context;
    }

    public View getFooterView() {
        return footerView;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterView(View view) {
        this.footerView = view;
    }

    public void setHeaderView(View view) {
        this.headerView = view;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is checked first, so it wins when positions overlap. For example, with only a
        // footer and no data, position 0 is the footer.
        if (isFooterPosition(position))
            return TYPE_FOOTER;
        else if (isHeaderPosition(position))
            return TYPE_HEADER;
        else if(isBottomPosition(position))
            return TYPE_BOTTOM;
        else return 0;
    }

    @Override
    public int getItemCount() {
        // The data count plus one for each extra view that is set.
        int ret = getDataCount();
        if (headerView != null)
            ret++;
        if (footerView != null)
            ret++;
        if (bottomView != null)
            ret++;
        return ret;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ChossenViewHolder holder, int position) {
        // The header, footer and bottom views are bound by their owners and get no data here.
        if(isFooterPosition(position)) return;
        else if(isHeaderPosition(position)) return;
        else if(isBottomPosition(position)) return;
        if (headerView != null) {
            // Turns an adapter position into a data index. With a header, position 1 reads
            // dataList[0].
            position--;
        }
        NatureChossenTypeBean model = dataList.get(position);
        // Each bind makes a fresh inner adapter and layout manager for the recycled nested list.
        ChossenItemAdapter adapter = new ChossenItemAdapter(context, model.getChosenNatures(),this);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        holder.recyclerView.setLayoutManager(layoutManager);
        // Removes decorations left by an earlier bind of this recycled holder before adding a new
        // one, so spacing does not build up.
        for (int i = 0; i < holder.recyclerView.getItemDecorationCount(); ++i) {
            holder.recyclerView.removeItemDecorationAt(i);
        }
        holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                int space = DensityUtils.dp2px(13);
                // Spreads 13 dp so the outer edges and the middle gap come out about equal. With
                // space = 39 px, column 0 gets left 39 and right 19, and column 1 gets left 20 (39
                // - 39/2) and right 39, so the middle gap is 19 + 20 = 39.
                int column = parent.getChildAdapterPosition(view) % 2;
                outRect.left = space - column * space / 2;
                outRect.right = (column + 1) * space / 2;
            }
        });
        holder.recyclerView.setAdapter(adapter);
    }

    @NonNull
    @NotNull
    @Override
    public ChossenViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // The extra views are used as the holder's own item view, not inflated.
        if (viewType == TYPE_FOOTER) {
            return new ChossenViewHolder(footerView);
        } else if (viewType == TYPE_HEADER) {
            return new ChossenViewHolder(headerView);
        } else if(viewType == TYPE_BOTTOM) {
            return new ChossenViewHolder(bottomView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_chossen_layout, parent, false);
        return new ChossenViewHolder(view);
    }

    public boolean isHeaderPosition(int position) {
        return headerView != null && position == 0;
    }

    public boolean isFooterPosition(int position) {
        return (footerView != null) && (position == getItemCount() - 1);
    }

    public boolean isBottomPosition(int position){
        // The bottom slot sits right after the data rows, counting the header if there is one.
        // With a header and 3 rows, that is position 4.
        int count = getDataCount();
        if(headerView != null)
            count++;
        return (bottomView != null) && (position == count);
    }

    class ChossenViewHolder extends RecyclerView.ViewHolder {
       RecyclerView recyclerView;
        public ChossenViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are compared by identity with the adapter's extra views; for those,
            // recyclerView stays null, which is why onBindViewHolder returns early at their
            // positions.
            if(itemView == headerView) return;
            else if(itemView == footerView) return;
            else if(itemView == bottomView) return;
            recyclerView = itemView.findViewById(R.id.recycle_item);
        }
    }

}
