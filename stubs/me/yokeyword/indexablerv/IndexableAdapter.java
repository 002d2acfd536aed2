// Stand-in for me.yokeyword:indexablerecyclerview (IndexableAdapter), which no registry serves.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Holds the rows of an indexed list. setDatas sorts the rows by the first letter of their index
 * field ("#" for anything that is not a letter) and keeps, beside each row, the title of its group.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {

    public interface OnItemContentClickListener<T> {
        void onItemClick(android.view.View v, int originalPosition, int currentPosition, T entity);
    }

    private final List<T> datas = new ArrayList<>();
    private OnItemContentClickListener<T> contentClickListener;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> newDatas) {
        datas.clear();
        if (newDatas == null) {
            return;
        }
        for (T item : newDatas) {
            String field = item.getFieldIndexBy();
            item.setFieldPinyinIndexBy(field == null ? "" : field.toUpperCase(Locale.ROOT));
            datas.add(item);
        }
        Collections.sort(datas, (a, b) -> indexTitle(a).compareTo(indexTitle(b)));
    }

    /** The rows in list order. */
    public List<T> getItems() {
        return datas;
    }

    /** The group title of a row: its upper-case first letter, or "#". */
    public String indexTitle(T item) {
        String field = item.getFieldIndexBy();
        if (field == null || field.isEmpty() || !Character.isLetter(field.charAt(0))) {
            return "#";
        }
        return field.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        this.contentClickListener = listener;
    }

    public OnItemContentClickListener<T> getOnItemContentClickListener() {
        return contentClickListener;
    }

    private Runnable changeObserver;

    /** Set by the IndexableLayout showing this adapter. */
    void setChangeObserver(Runnable observer) {
        this.changeObserver = observer;
    }

    /** Shows the rows again after they (or their state) changed. */
    public void notifyDataSetChanged() {
        if (changeObserver != null) {
            changeObserver.run();
        }
    }
}
