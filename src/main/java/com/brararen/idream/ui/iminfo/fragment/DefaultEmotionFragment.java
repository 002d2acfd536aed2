/*
 * Splits the emoji map's keys into pages of 21 and shows each page as a GridView in a ViewPager,
 * with an IndicatorView following the selected page. The root view is inflated and the pages built
 * once per fragment instance; later onCreateView calls return the same root and only bind again. A
 * tap on any emoji goes to ChatInputHelper's shared item listener.
 */
package com.brararen.idream.ui.iminfo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.ui.iminfo.adapter.talkadapter.EmotionPagerAdapter;
import com.brararen.idream.ui.iminfo.util.ChatInputHelper;
import com.brararen.idream.ui.iminfo.util.DensityUtil;
import com.brararen.idream.ui.iminfo.util.EmojiHelper;
import com.brararen.idream.ui.iminfo.widget.IndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's own emoji (EmojiHelper.systemEmojiMap) as swipeable pages of 7-column, 3-row text
 * grids; a tap goes to the chat input like the snail page's.
 */
public class DefaultEmotionFragment extends ImBaseFragment {
    /**
     * Seven columns by three rows.
     */
    private static final int PAGE_SIZE = 21;
    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.fragment_chat_vp)
    ViewPager fragmentChatVp;
    @BindView(R.id.fragment_chat_group)
    IndicatorView fragmentChatGroup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view outlives onDestroyView, so when the view is created again the grids
        // already built are reused.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat_emotion_default, container, false);
            ButterKnife.bind(this, rootView);
            initEmotion();
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initEmotion() {
        // 5 dp in pixels, used as padding on every side and doubled to 10 dp between rows.
        int spacing = DensityUtil.dp2px(getActivity(), 5.0F);
        List<GridView> views = new ArrayList<>();
        List<String> page = new ArrayList<>();
        // Example: 50 keys make pages of 21, 21 and 8, the partial page being added after the
        // loop; an empty map gives no pages. The order follows the map's key iteration.
        for (String emoji : EmojiHelper.systemEmojiMap.keySet()) {
            page.add(emoji);
            if (page.size() == PAGE_SIZE) {
                views.add(createGridView(page, spacing));
                page = new ArrayList<>();
            }
        }
        if (page.size() > 0) {
            views.add(createGridView(page, spacing));
        }
        // The indicator is sized to the number of pages built.
        fragmentChatGroup.setCount(views.size());
        fragmentChatVp.setAdapter(new EmotionPagerAdapter(views));
        fragmentChatVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Remembers the last selected page so the indicator can move its mark from the old
            // index to the new one; it starts at 0, the pager's first page.
            int currentPosition = 0;

            @Override
            public void onPageSelected(int position) {
                fragmentChatGroup.setCurrentIndex(currentPosition, position);
                currentPosition = position;
            }
        });
    }

    private GridView createGridView(List<String> emojis, int spacing) {
        GridView gridView = new GridView(getActivity());
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER);
        gridView.setPadding(spacing, spacing, spacing, spacing);
        gridView.setVerticalSpacing(spacing * 2);
        gridView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each cell is a plain text list item showing the emoji string.
        gridView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, emojis));
        // Every grid uses the listener that ChatInputHelper hands out, so a tap is handled the
        // same way on each page.
        gridView.setOnItemClickListener(ChatInputHelper.getInstance(getActivity()).getItemClickListener());
        return gridView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made on the last onCreateView; the cached root view itself is kept.
        unbinder.unbind();
    }
}
