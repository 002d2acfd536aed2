package sj.keyboard.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;

/**
 * Stand-in for XhsEmoticonsKeyboard (sj.keyboard / com.sj.emoji), which no registry serves.
 * The pager of emoticon pages. On each page change its listener hears which set and page is
 * shown: a new set with emoticonSetChanged then playTo, a page of the same set with playBy.
 */
public class EmoticonsFuncView extends ViewPager {

    public interface OnEmoticonsPageViewListener {
        void emoticonSetChanged(PageSetEntity pageSetEntity);

        void playTo(int position, PageSetEntity pageSetEntity);

        void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity);
    }

    private PageSetAdapter pageSetAdapter;
    private OnEmoticonsPageViewListener listener;
    private int currentPosition = -1;

    public EmoticonsFuncView(Context context) {
        this(context, null);
    }

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageShown(position);
            }
        });
    }

    public void setAdapter(PageSetAdapter adapter) {
        pageSetAdapter = adapter;
        currentPosition = -1;
        super.setAdapter(adapter);
        if (adapter != null && adapter.getCount() > 0) {
            pageShown(getCurrentItem());
        }
    }

    public void setOnIndicatorListener(OnEmoticonsPageViewListener listener) {
        this.listener = listener;
    }

    private void pageShown(int position) {
        if (pageSetAdapter == null) return;
        PageSetEntity set = pageSetAdapter.getPageSetEntity(position);
        if (set == null) return;
        PageSetEntity old = currentPosition < 0 ? null : pageSetAdapter.getPageSetEntity(currentPosition);
        int index = pageSetAdapter.getPageIndexInSet(position);
        if (listener != null) {
            if (old != set) {
                listener.emoticonSetChanged(set);
                listener.playTo(index, set);
            } else {
                listener.playBy(pageSetAdapter.getPageIndexInSet(currentPosition), index, set);
            }
        }
        currentPosition = position;
    }
}
