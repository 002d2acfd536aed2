/*
 * Keeps an append-only list of ContactInfo items behind a RecyclerView adapter. Subclasses supply
 * view holders and read rows through getItem. The item count is this list's size, and each
 * position doubles as the stable id.
 */
package com.brararen.idream.ui.iminfo.adapter;

import android.support.v7.widget.RecyclerView;

import com.brararen.idream.ui.iminfo.model.ContactInfo;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseSectionAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public BaseSectionAdapter() {
        setHasStableIds(true);
    }

    private final ArrayList<ContactInfo> items = new ArrayList<ContactInfo>();

    /**
     * A null collection is ignored; otherwise the items are appended and the whole list is
     * redrawn.
     */
    public void addItems(final Collection<? extends ContactInfo> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public ContactInfo getItem(final int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(final int position) {
        // Items are only appended, so a position always refers to the same item and is unique.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
