/*
 * Builds a paged emoji picker: keys from EmojiHelper.emojiMap are split into pages of eight, each
 * page a four-column GridView sized from the stored screen width, and the pages go to a ViewPager
 * through EmotionPagerAdapter. The IndicatorView gets the page count and, on each page change, the
 * old and new index. Taps on any emoji go to the click listener supplied by ChatInputHelper.
 */
package com.brararen.idream.ui.iminfo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.ui.iminfo.adapter.talkadapter.EmotionPagerAdapter;
import com.brararen.idream.ui.iminfo.adapter.talkadapter.EmojiGridAdapter;
import com.brararen.idream.ui.iminfo.util.ChatInputHelper;
import com.brararen.idream.ui.iminfo.util.DensityUtil;
import com.brararen.idream.ui.iminfo.util.EmojiHelper;
import com.brararen.idream.ui.iminfo.widget.IndicatorView;
import com.brararen.idream.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class SnailEmotionFragment extends ImBaseFragment {
  private View rootView;
  Unbinder unbinder;
  @BindView(R.id.fragment_chat_vp) ViewPager fragmentChatVp;
  @BindView(R.id.fragment_chat_group) IndicatorView fragmentChatGroup;
  private EmotionPagerAdapter emotionPagerAdapter;

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The view is inflated and filled once and kept in rootView, so later calls return the same
    // pages; binding again below gives each returned view a fresh Unbinder for onDestroyView to
    // release.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_chat_emotion_default, container, false);
      ButterKnife.bind(this, rootView);
      initWidget();
    }
    unbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  private void initWidget() {
    fragmentChatVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      // Starts at 0 to match the pager's first page and holds the last selected page, so the
      // indicator can move from the old index to the new one.
      int currentPosition = 0;

      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        fragmentChatGroup.setCurrentIndex(currentPosition, position);
        currentPosition = position;
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    initEmotion();
  }

  private void initEmotion() {
    int screenWidth;
    // The width must have been stored earlier; with the default 0 the sizes computed below come
    // out negative.
    screenWidth = PrefsUtils.getInt(getContext(), "SCREEN_WIDTH", 0);
    int spacing = DensityUtil.dipToPx(getActivity(), 5.0F);
    // Four columns need five gaps (outer padding on both sides plus three between), e.g. width
    // 1080 and spacing 15 give (1080 - 75) / 4 = 251.
    int itemWidth = (screenWidth - spacing * 5) / 4;
    // Two rows plus top and bottom padding plus a vertical spacing of twice the padding make 4
    // spacings: with the numbers above, 251 * 2 + 60 = 562.
    int gvHeight = itemWidth * 2 + spacing * 4;
    List<GridView> views = new ArrayList<>();//每页的gridView的集合
    List<String> emotionNames = new ArrayList<>();
    for (String emojiKey : EmojiHelper.emojiMap.keySet()) {
      emotionNames.add(emojiKey);
      // Eight keys fill one 4 x 2 page; 20 keys give pages of 8, 8 and 4, the remainder being
      // flushed after the loop, and an empty map gives no pages.
      if (emotionNames.size() == 8) {
        views.add(createEmotionGridView(emotionNames, screenWidth, spacing, itemWidth, gvHeight));
        emotionNames = new ArrayList<>();
      }
    }
    if (emotionNames.size() > 0) {
      views.add(createEmotionGridView(emotionNames, screenWidth, spacing, itemWidth, gvHeight));
    }
    fragmentChatGroup.setCount(views.size());
    emotionPagerAdapter = new EmotionPagerAdapter(views);
    fragmentChatVp.setAdapter(emotionPagerAdapter);
    //设置ViewPager的宽高
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, gvHeight);
    fragmentChatVp.setLayoutParams(params);
  }

  /**
   * 根据每个表情的名字加载每个表情
   */
  private GridView createEmotionGridView(List<String> emotionNames, int gvHeight, int padding, int itemWidth, int gvWidth) {
    GridView gridView = new GridView(getActivity());
    gridView.setSelector(android.R.color.transparent);
    gridView.setNumColumns(4);
    gridView.setPadding(padding, padding, padding, padding);
    gridView.setHorizontalSpacing(padding);
    gridView.setVerticalSpacing(padding * 2);
    // Callers pass the screen width first and the grid height last, so despite the parameter names
    // each grid is laid out screen-wide and one page high.
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(gvHeight, gvWidth);
    gridView.setLayoutParams(params);
    EmojiGridAdapter emotionGvAdapter = new EmojiGridAdapter(getActivity(), emotionNames, itemWidth);
    gridView.setAdapter(emotionGvAdapter);
    // The same listener instance serves every page's grid.
    gridView.setOnItemClickListener(ChatInputHelper.getInstance(getActivity()).getItemClickListener());
    return gridView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

}
