// Stand-in for me.yokeyword:indexablelistview (IndexableAdapter), which no registry serves.
package me.yokeyword.indexablelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an {@link IndexableStickyListView}: a title row (the index letter) before each group
 * of entries with the same letter, then the entries. Subclasses make the title view, the entry
 * view holder and bind an entry to its holder.
 */
public abstract class IndexableAdapter<T extends IndexEntity> extends BaseAdapter {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    /** One row: a title (entity null) or an entry. */
    static final class Row {
        final String title;
        final IndexEntity entity;

        Row(String title, IndexEntity entity) {
            this.title = title;
            this.entity = entity;
        }
    }

    private final List<Row> rows = new ArrayList<>();

    /** Holds an entry's view. */
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    protected abstract TextView onCreateTitleViewHolder(ViewGroup parent);

    protected abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    protected abstract void onBindViewHolder(ViewHolder holder, T entity);

    /** Replaces the rows: entities already sorted by their index letter. */
    void setRows(List<? extends IndexEntity> sorted) {
        rows.clear();
        String last = null;
        for (IndexEntity e : sorted) {
            String letter = IndexableStickyListView.indexOf(e);
            if (!letter.equals(last)) {
                rows.add(new Row(letter, null));
                last = letter;
            }
            rows.add(new Row(letter, e));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        Row row = rows.get(position);
        return row.entity != null ? row.entity : row.title;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).entity == null ? TYPE_TITLE : TYPE_CONTENT;
    }

    @Override
    public boolean isEnabled(int position) {
        return rows.get(position).entity != null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row = rows.get(position);
        if (row.entity == null) {
            TextView title = convertView instanceof TextView ? (TextView) convertView : onCreateTitleViewHolder(parent);
            title.setText(row.title);
            return title;
        }
        ViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = onCreateViewHolder(parent);
            holder.itemView.setTag(holder);
        }
        onBindViewHolder(holder, (T) row.entity);
        return holder.itemView;
    }
}
