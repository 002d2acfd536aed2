/*
 * Generic RecyclerView adapter that lays out an optional header view, then the data rows, then an
 * optional footer view. When the list is null or empty, a single placeholder row takes the place
 * of the data rows. getItemCount, getItemViewType, isHeaderPosition, isFooterPosition and
 * onBindViewHolder share the same position arithmetic: the header takes position 0 and data
 * positions shift down by one when it exists. loadState only decides what the placeholder row
 * shows, and tapping the empty view resets it and calls onRetry. Subclasses create and bind the
 * data rows, and BaseViewHolder has helpers for filling their views.
 */
package com.brararen.idream.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.HookGuard;
import com.brararen.idream.utils.ui.ImageLoader;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    /**
     * onCreateViewHolder matches types 1001 to 1005 first, so a subclass type equal to one of them
     * never reaches createItemViewHolder. isFullSpanItem also gives any type above 1000 the full
     * width.
     */
    public static final int TYPE_HEADER = 1001;
    public static final int TYPE_FOOTER = 1002;
    public static final int TYPE_LOADING = 1003;
    public static final int TYPE_ITEM = 1004;
    public static final int TYPE_EMPTY = 1005;

    /**
     * getItemViewType reads these load states only when the data list is empty.
     */
    public static final int STATE_IDLE = 101;

    public static final int STATE_LOADING = 102;

    public static final int STATE_END = 103;

    /**
     * Public and mutable; assigning it directly skips the notifyDataSetChanged call that the state
     * setters below make.
     */
    public int loadState = STATE_IDLE;

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Holds the caller's list by reference, so the caller's later changes show up once the adapter
     * is notified.
     */
    protected List<T> items;

    /**
     * Header and footer
     */
    private View headerView;
    /**
     * When set, the footer sits right after the data rows or after the single placeholder row.
     */
    private View footerView;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Counts the data slots: the list size, or 1 when the list is null or empty, so a placeholder
     * row always takes a slot. For example, 5 items give 5 and an empty list gives 1.
     */
    public int getDataCount(){
        int dataCount = items != null && items.size() != 0 ? items.size() : 0;
        dataCount = dataCount == 0 ? 1 : dataCount;
        return dataCount;
    }

    @Override
    public int getItemCount() {
        // Adds one slot each for the header and the footer. For example, a header, a footer and 3
        // items give 5, while a header alone with an empty list gives 2.
        int count = 0;
        count += headerView == null ? 0 : 1;
        count += footerView == null ? 0 : 1;
        int dataCount = getDataCount();
        count += dataCount;
        return count;
    }

    @Override
    public int getItemViewType(int position) {

        // The header and footer are checked before the list, so their positions win whatever state
        // the list is in.
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        }
        if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        }
        //数据为null,或数据为空且状态为STATE_END时,显示一个空的HOLDER
        if (items == null || (items.size() == 0 && loadState == STATE_END)) {
            HookGuard.check();
            return TYPE_EMPTY;
        }

        int viewType;
        // For an empty list that has not ended, STATE_IDLE gives the loading row. STATE_LOADING
        // falls to default and gives TYPE_ITEM, which createItemView builds. STATE_END was already
        // returned above.
        if (items.size() == 0) {
            switch (loadState) {
                case STATE_IDLE:
                    viewType = TYPE_LOADING;
                    break;
                case STATE_END:
                    viewType = TYPE_EMPTY;
                    break;
                default:
                    viewType = TYPE_ITEM;
            }
        } else {
            // Turns the adapter position into a list index; with a header, adapter position 3
            // becomes index 2.
            if (headerView != null) {
                position -= 1;
            }

            // The header and footer positions have already returned, so with a header and 3 items,
            // adapter positions 1 to 3 arrive here as indexes 0 to 2.
            viewType = getDataItemViewType(position, items.get(position));
        }
        return viewType;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager gets a span lookup; any other layout manager is left as it is.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    if (recyclerView instanceof XRecyclerView) {
                        // An XRecyclerView puts its own header count plus one rows ahead of this
                        // adapter. Those rows take the full width, and later positions are shifted
                        // back into this adapter's numbering. For example, with 1 wrapper header
                        // refreshCount is 2: rows 0 and 1 are full width and position 2 becomes 0.
                        int refreshCount = ((XRecyclerView) recyclerView).getmWrapAdapter().getHeadersCount() + 1;
                        if (position < refreshCount) {
                            return gridLayoutManager.getSpanCount();
                        }
                        position = position - refreshCount;
                    }
                    // size starts at the full span, so if isFullSpanItem throws, for example for a
                    // position past this adapter's rows, the row is laid out full width.
                    int size = gridLayoutManager.getSpanCount();
                    try {
                        if (isFullSpanItem(position)) {
                            size = gridLayoutManager.getSpanCount();
                        } else {
                            size = 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return size;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound while the list is null or empty, so the placeholder, loading and empty
        // rows keep the content they were created with.
        if (items != null && items.size() != 0) {
            //非Header和Footer
            if (isFooterPosition(position) || isHeaderPosition(position)) {
                return;
            }
            //数据为空，只显示一个空的HODLER

            if (items == null || items.size() == 0) {
                return;
            }

            // Uses the same header shift as getItemViewType, so both agree on which item a
            // position shows.
            if (headerView != null) {
                position -= 1;
            }

            // A position past the last item is skipped instead of making items.get throw
            // IndexOutOfBoundsException.
            if(position >= items.size() ){
                return;
            }

            try {
                // The cast holds because onCreateViewHolder only returns BaseViewHolder instances.
                // A failure inside convert is printed and passed to HookGuard.reportException
                // instead of escaping the bind.
                convert((BaseViewHolder) holder, items.get(position), position);
            }catch (Exception e){
                e.printStackTrace();
                HookGuard.reportException(e);
            }
        }
    }

    public boolean isHeaderPosition(int position) {
        return headerView != null && position == 0;
    }

    public boolean isFooterPosition(int position) {
        // The footer takes the slot right after the data slots. With a header and 3 items that is
        // position 4; with no header and an empty list it is position 1.
        return footerView != null && position == (getDataCount() + (headerView == null ? 0 : 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the single View instances given to setHeaderView and
        // setFooterView.
        if (viewType == TYPE_HEADER) {
            return new BaseViewHolder(headerView);
        } else if (viewType == TYPE_FOOTER) {
            return new BaseViewHolder(footerView);
        } else if (viewType == TYPE_ITEM) {
            View itemView = createItemView(parent);
            return new BaseViewHolder(itemView);
        } else if (viewType == TYPE_EMPTY) {
            View emptyView = createEmptyView(parent);
            // A tap first resets loadState to STATE_IDLE, which turns an empty list's placeholder
            // into the loading row. It then calls onRetry so a subclass can start loading again.
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetLoadState();
                    onRetry();
                }
            });
            return new BaseViewHolder(emptyView);
        } else if (viewType == TYPE_LOADING) {
            View loadingView = createLoadingView(parent);
            return new BaseViewHolder(loadingView);
        }
        // Any other type, including the subclass types from getDataItemViewType, is created by the
        // subclass.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * showLoadingFooter and markLoading both set STATE_LOADING and refresh every row; with an
     * empty list the placeholder then becomes a TYPE_ITEM row.
     */
    public void showLoadingFooter() {
        loadState = STATE_LOADING;
        notifyDataSetChanged();
    }


    /**
     * With an empty list this turns the placeholder into the empty row, and tapping that row
     * starts a retry.
     */
    public void showEndFooter() {
        loadState = STATE_END;
        notifyDataSetChanged();
    }

    /**
     * Retry Request
     */
    protected void onRetry() {
    }

    /**
     * resetLoadState and clearLoadState both return to STATE_IDLE and refresh every row, so an
     * empty list shows the loading row.
     */
    public void resetLoadState() {
        loadState = STATE_IDLE;
        notifyDataSetChanged();
    }

    public void clearLoadState() {
        loadState = STATE_IDLE;
        notifyDataSetChanged();
    }

    public void markLoading() {
        loadState = STATE_LOADING;
        notifyDataSetChanged();
    }

    /**
     * -1 means no layout, and the create methods below then build a blank WRAP_CONTENT View
     * instead of inflating one.
     */
    protected int getEmptyLayoutId() {
        return -1;
    }

    protected int getLoadingLayoutId() {
        return -1;
    }

    /**
     * 创建ViewHolder
     */
    public abstract BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void convert(BaseViewHolder holder, T item, int position);

    public abstract int getDataItemViewType(int position, T t);

    protected View createLoadingView(ViewGroup parent) {
        int layoutId = getLoadingLayoutId();
        View loadingView;
        if (layoutId != -1) {
            // Inflating with attachToRoot false applies the parent's layout params but leaves
            // adding the view to RecyclerView.
            loadingView = inflater.inflate(layoutId, parent, false);
        } else {
            loadingView = new View(context);
            loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return loadingView;
    }

    protected View createEmptyView(ViewGroup parent) {
        int layoutId = getEmptyLayoutId();
        View emptyView;
        if (layoutId != -1) {
            emptyView = inflater.inflate(layoutId, parent, false);
        } else {
            emptyView = new View(context);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return emptyView;
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * Setting or clearing the footer changes getItemCount but does not notify the adapter, so
     * callers must refresh it themselves.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /**
     * Used for TYPE_ITEM rows only; the default of -1 gives a blank View, as for the empty and
     * loading rows.
     */
    protected int getItemLayoutId() {
        return -1;
    }

    protected View createItemView(ViewGroup parent) {
        int layoutId = getItemLayoutId();
        View itemView;
        if (layoutId != -1) {
            itemView = inflater.inflate(layoutId, parent, false);
        } else {
            itemView = new View(context);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return itemView;
    }

    /**
     * A header shifts every data position by one and is not announced to RecyclerView, so refresh
     * the adapter after calling this.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    protected boolean isFullSpanItem(int position) {
        // Going through getItemViewType means the same header offset and list-state rules decide
        // the span.
        int viewType = getItemViewType(position);

        // Every type above 1000, including all five constants here, returns true, so only subclass
        // types of 1000 or below take a single span.
        if (viewType == TYPE_HEADER || viewType == TYPE_EMPTY ||
                viewType == TYPE_FOOTER || viewType == TYPE_LOADING || viewType > 1000) {
            return true;
        }
        if (viewType == TYPE_ITEM) {
            return true;
        }
        return false;
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * A free slot for the caller's own data, kept apart from the View's own tag.
         */
        private Object tag;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public <T extends View> T findView(int id) {
            // The cast is unchecked: the result takes whatever type the caller assigns. A view of
            // the wrong type fails with ClassCastException at the call site, and an id that is not
            // found gives null.
            return (T) itemView.findViewById(id);
        }

        public Object getTag() {
            return tag;
        }

        public void setButtonText(int id, String text) {
            Button button = findView(id);
            button.setText(text);
        }

        public void loadImage(int id, String url, int placeHolderId, int errorId) {
            // Errors such as a missing view or a wrong view type are printed and swallowed, so a
            // bad id leaves the row unchanged.
            try {
                ImageView imageView = findView(id);
                ImageLoader.displayImage(imageView, url, errorId, placeHolderId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void loadRoundImage(int id, String url, int placeHolderId, int errorId) {
            try {
                ImageView imageView = findView(id);
                ImageLoader.displayRoundImage(imageView, url, errorId, placeHolderId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void loadCropImage(int id, String url, int placeHolderId, int errorId) {
            try {
                ImageView imageView = findView(id);
                ImageLoader.displayCropImage(imageView, url, errorId, placeHolderId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setImageBitmap2(int id, Bitmap bitmap) {
            ImageView imageView = findView(id);
            imageView.setImageBitmap(bitmap);
        }

        public void setImageDrawable2(int id, Drawable drawable) {
            ImageView imageView = findView(id);
            imageView.setImageDrawable(drawable);
        }

        public void setImageResource(int id, int resId) {
            ImageView imageView = findView(id);
            // Loads the resource through Glide instead of setting it directly on the ImageView.
            Glide.with(imageView).load(resId).into(imageView);
        }

        public void loadImage(int id, String url) {
            try {
                ImageView imageView = findView(id);
                ImageLoader.loadImage(imageView, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void loadPlaceholderImage(int id, String url, int resId) {
            try {
                ImageView imageView = findView(id);
                ImageLoader.loadImageWithPlaceholder(imageView, url, resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setOnClick(int id, View.OnClickListener clickListener) {
            findView(id).setOnClickListener(clickListener);
        }

        public void setItemClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

        public void setItemLongClickListener(View.OnLongClickListener listener) {
            itemView.setOnLongClickListener(listener);
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public void setTextRes(int viewId, int stringId) {
            // Resource ids are positive, so 0 or a negative id clears the text instead of looking
            // up a string.
            if (stringId <= 0) {
                TextView textView = findView(viewId);
                textView.setText("");
            } else {
                TextView textView = findView(viewId);
                textView.setText(stringId);
            }
        }

        public void setSpannedText(int viewId, Spanned text) {
            // Null or empty text clears the view; TextUtils.isEmpty takes any CharSequence, so a
            // Spanned works here.
            if (TextUtils.isEmpty(text)) {
                TextView textView = findView(viewId);
                textView.setText("");
            } else {
                TextView textView = findView(viewId);
                textView.setText(text);
            }
        }

        public void setText2(int viewId, String text) {
            if (TextUtils.isEmpty(text)) {
                TextView textView = findView(viewId);
                textView.setText("");
            } else {
                TextView textView = findView(viewId);
                textView.setText(text);
            }
        }

        public void setTextColor2(int viewId, int color) {
            TextView textView = findView(viewId);
            textView.setTextColor(color);
        }
    }
}
