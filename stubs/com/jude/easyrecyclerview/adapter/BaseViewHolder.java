package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Stand-in for EasyRecyclerView's BaseViewHolder (com.jude:easyrecyclerview, not served): a row
 * inflated from a layout into its parent, bound to one item through setData.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /** Shows the item; the row shows nothing of it unless a subclass overrides this. */
    public void setData(M data) {
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /** The item's index in the adapter's data (the stand-in adapter has no header rows). */
    protected int getDataPosition() {
        return getAdapterPosition();
    }
}
