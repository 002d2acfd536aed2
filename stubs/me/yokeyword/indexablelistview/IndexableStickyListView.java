// Stand-in for me.yokeyword:indexablelistview (IndexableStickyListView), which no registry serves.
package me.yokeyword.indexablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A list of entries grouped under index letters: {@link #bindDatas(List)} sorts the entries by
 * name (letters A-Z first, anything else under "#") and hands them to the adapter;
 * {@link #searchTextChange(String)} shows only the entries whose name contains the text. A tap on
 * an entry goes to the {@link OnItemContentClickListener}.
 */
public class IndexableStickyListView extends FrameLayout {

    /** Told which entry was tapped. */
    public interface OnItemContentClickListener {
        void onItemClick(View v, IndexEntity indexEntity);
    }

    private final ListView listView;
    private IndexableAdapter<?> adapter;
    private final List<IndexEntity> all = new ArrayList<>();
    private OnItemContentClickListener listener;

    public IndexableStickyListView(Context context) {
        this(context, null);
    }

    public IndexableStickyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableStickyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This stub adds only a plain ListView, so title rows scroll away with their entries;
        // unlike the library, it shows no sticky group header and no side index bar.
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (listener != null && item instanceof IndexEntity) {
                    listener.onItemClick(view, (IndexEntity) item);
                }
            }
        });
    }

    /** The index letter of an entry: the upper-case first letter of its name, or "#". */
    static String indexOf(IndexEntity e) {
        String name = e.getName();
        if (name != null && !name.isEmpty()) {
            char c = Character.toUpperCase(name.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    public void setAdapter(IndexableAdapter<?> adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public ListView getListView() {
        return listView;
    }

    public void bindDatas(List<? extends IndexEntity> datas) {
        all.clear();
        if (datas != null) {
            all.addAll(datas);
        }
        show(all);
    }

    public void searchTextChange(String text) {
        if (text == null || text.isEmpty()) {
            show(all);
            return;
        }
        String needle = text.toLowerCase(Locale.ROOT);
        List<IndexEntity> found = new ArrayList<>();
        for (IndexEntity e : all) {
            String name = e.getName();
            if (name != null && name.toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(e);
            }
        }
        show(found);
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        this.listener = listener;
    }

    private void show(List<IndexEntity> entities) {
        List<IndexEntity> sorted = new ArrayList<>(entities);
        Collections.sort(sorted, new Comparator<IndexEntity>() {
            @Override
            public int compare(IndexEntity a, IndexEntity b) {
                String ia = indexOf(a);
                String ib = indexOf(b);
                if (!ia.equals(ib)) {
                    if ("#".equals(ia)) return 1;
                    if ("#".equals(ib)) return -1;
                    return ia.compareTo(ib);
                }
                String na = a.getName() == null ? "" : a.getName();
                String nb = b.getName() == null ? "" : b.getName();
                return na.compareToIgnoreCase(nb);
            }
        });
        if (adapter != null) {
            adapter.setRows(sorted);
        }
    }
}
