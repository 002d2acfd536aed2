package sj.keyboard.adpater;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sj.emoji.EmojiBean;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.PageSetEntity;

/**
 * Stand-in for XhsEmoticonsKeyboard (sj.keyboard / com.sj.emoji), which no registry serves.
 * The pages of all its sets, one after the other; each page is a grid of the set's emoticons as
 * text cells, the delete cell (⌫) last when the set has one.
 */
public class PageSetAdapter extends PagerAdapter {
    private final List<PageSetEntity> pageSetEntityList = new ArrayList<>();

    public void add(PageSetEntity pageSetEntity) {
        if (pageSetEntity != null) {
            pageSetEntityList.add(pageSetEntity);
            notifyDataSetChanged();
        }
    }

    public List<PageSetEntity> getPageSetEntityList() {
        return pageSetEntityList;
    }

    /** The set that pager position lies in, or null. */
    public PageSetEntity getPageSetEntity(int position) {
        for (PageSetEntity set : pageSetEntityList) {
            if (position < set.getPageCount()) return set;
            position -= set.getPageCount();
        }
        return null;
    }

    /** The page index inside its set of pager position. */
    public int getPageIndexInSet(int position) {
        for (PageSetEntity set : pageSetEntityList) {
            if (position < set.getPageCount()) return position;
            position -= set.getPageCount();
        }
        return -1;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (PageSetEntity set : pageSetEntityList) count += set.getPageCount();
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PageSetEntity set = getPageSetEntity(position);
        final List<Object> page = set.getPage(getPageIndexInSet(position));
        GridView grid = new GridView(container.getContext());
        grid.setNumColumns(set.getRow());
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return set.getLine() * set.getRow();
            }

            @Override
            public Object getItem(int i) {
                return i < page.size() ? page.get(i) : null;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(22);
                boolean del = set.isShowDelBtn() && i == getCount() - 1;
                Object item = getItem(i);
                // Cells show text only in this stub: an EmoticonEntity shows its content string
                // and its iconUri is ignored, whereas the library draws each emoticon's picture.
                cell.setText(del ? "\u232B" : item instanceof EmojiBean ? ((EmojiBean) item).emoji
                        : item instanceof EmoticonEntity ? ((EmoticonEntity) item).getContent() : "");
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                boolean del = set.isShowDelBtn() && i == set.getLine() * set.getRow() - 1;
                if (del) {
                    set.onCellClick(null, true);
                } else if (i < page.size()) {
                    set.onCellClick(page.get(i), false);
                }
            }
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
