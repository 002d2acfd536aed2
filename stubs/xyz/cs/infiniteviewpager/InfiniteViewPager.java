// Stand-in for infiniteviewpager's InfiniteViewPager (xyz.cs.infiniteviewpager, not served): a
// ViewPager over an InfiniteFragmentStatePagerAdapter that can start in the middle of its pages
// and, between start() and stop(), moves to the next page every few seconds.
package xyz.cs.infiniteviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class InfiniteViewPager extends ViewPager {
    private static final long INTERVAL_MS = 3000;

    private boolean running;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (running && adapter != null && adapter.getCount() > 0) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves to the middle page that shows the first item, so paging works both ways. */
    public void setItemInMiddle() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof InfiniteFragmentStatePagerAdapter) {
            int real = ((InfiniteFragmentStatePagerAdapter<?>) adapter).getRealCount();
            if (real > 0) {
                int middle = adapter.getCount() / 2;
                setCurrentItem(middle - middle % real, false);
            }
        }
    }

    /** Starts turning the pages. */
    public void start() {
        if (!running) {
            running = true;
            postDelayed(next, INTERVAL_MS);
        }
    }

    /** Stops turning the pages. */
    public void stop() {
        running = false;
        removeCallbacks(next);
    }
}
