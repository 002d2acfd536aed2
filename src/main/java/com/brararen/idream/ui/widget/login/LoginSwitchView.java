/*
 * Splits login choice keys into pages of up to four and shows each page as a LoginSwitchFragment
 * in a ViewPager2. A dot indicator is hidden when there are fewer than two pages. init builds
 * pages from the default keys, and setData rebuilds them for new keys. setItemClick gives the
 * listener to every current page and keeps it for pages built later by setData. The pager adapter
 * reads the shared fragments list directly, so that list decides which pages exist.
 */
package com.brararen.idream.ui.widget.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.indicator.AdNoScrollIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginSwitchView extends LinearLayout {
    Context context;
    ViewPager2 viewPager;
    AdNoScrollIndicator indicator;
    ItemClickListener itemClickListener;
    /**
     * Shown until setData replaces them; these five keys make two pages.
     */
    String[] data = new String[]{"WECHAT", "QQ", "PHONE", "WEIBO", "EMAIL"};
    List<LoginSwitchFragment> fragments = new ArrayList<>();

    public LoginSwitchView(Context context) {
        super(context);
        init(context);
    }

    public LoginSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoginSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loginswitch, this, true);
        viewPager = view.findViewById(R.id.view_pager);
        indicator = view.findViewById(R.id.indicator);


        // The page count is the key count divided by 4, rounded up. For example, 5 keys give 1
        // full page plus a remainder of 1, so 2 pages, and 8 keys give exactly 2.
        int size = data.length / 4;
        int y = data.length % 4;
        if (y != 0) {
            size += 1;
        }
        for (int i = 0; i < size; i++) {
            int start = i * 4;
            int count = 0;
            // Only the last page takes the remainder. With 5 keys, page 0 copies [0,4) and page 1
            // copies [4,5); a multiple of 4 gives the last page 4 keys.
            if (i == size - 1) {
                count = data.length - start;
            } else {
                count = 4;
            }
            LoginSwitchFragment loginSwitchFragment = LoginSwitchFragment.newInstance(Arrays.copyOfRange(data, start, start + count));
            fragments.add(loginSwitchFragment);
        }
        // The cast requires this view's context to be a FragmentActivity; any other context throws
        // ClassCastException here.
        LoginPagerAdapter loginPagerAdapter = new LoginPagerAdapter((FragmentActivity) this.context);
        viewPager.setAdapter(loginPagerAdapter);

        // With one page or none, the indicator is hidden.
        if (size < 2) {
            indicator.setVisibility(INVISIBLE);
        }
        indicator.setItemCounts(size);

        // 绑定
        indicator.bindViewPager(viewPager);
    }

    public void setData(String[] data) {
        this.data = data;
        int size = data.length / 4;
        int y = data.length % 4;
        if (y != 0) {
            size += 1;
        }
        // The old pages are dropped first, because the adapter serves whatever this list holds.
        fragments.clear();
        for (int i = 0; i < size; i++) {
            int start = i * 4;
            int count;
            if (i==size-1){
                count = this.data.length - start;
            }else  {
                count = 4;
            }
            LoginSwitchFragment loginSwitchFragment = LoginSwitchFragment.newInstance(Arrays.copyOfRange(this.data, start, start + count));
            // Carries an already set listener over to the new pages, since setItemClick only
            // reaches fragments that exist when it is called.
            if (itemClickListener != null) {
                loginSwitchFragment.setItemClickListener(itemClickListener);
            }
            fragments.add(loginSwitchFragment);
        }
        // The new fragment instances get new item ids, so the pager replaces its old pages instead
        // of keeping them.
        viewPager.getAdapter().notifyDataSetChanged();
        indicator.setVisibility(size < 2 ? INVISIBLE : VISIBLE);
        indicator.setItemCounts(size);
        // Moves the indicator to the pager's current page after the page count changes.
        indicator.updateIndicator(viewPager.getCurrentItem());
    }

    public void setItemClick(ItemClickListener listener) {
        this.itemClickListener = listener;
        for (LoginSwitchFragment l : fragments
        ) {
            l.setItemClickListener(listener);
        }
    }

    class LoginPagerAdapter extends FragmentStateAdapter {

        public LoginPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids come from each fragment's identity hash, which lets containsItem tell whether a
            // page the pager kept is still in the list.
            return fragments.get(position).hashCode();
        }

        @Override
        public boolean containsItem(long itemId) {
            // A linear scan over the few pages; any id not found makes the pager discard that
            // page.
            for (LoginSwitchFragment f : fragments) {
                if (f.hashCode() == itemId) {
                    return true;
                }
            }
            return false;
        }
    }

    public interface ItemClickListener {
        void onItemClick(String choice);
    }
}
