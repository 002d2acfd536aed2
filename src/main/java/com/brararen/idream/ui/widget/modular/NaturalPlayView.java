/*
 * A panel with three sound slots, a row of category tabs and a draggable slider laid over the
 * bottom of the tab row. setData builds the tabs and slider. Dragging the slider lifts the tab
 * nearest to it, and releasing it snaps to a tab and reports that tab through OnTabSelectListener;
 * a short tap on the slider instead toggles playback of every slot. Tapping a slot toggles that
 * slot's sound. Playback state lives in the shared NaturalMusicManager instance, and refreshState
 * redraws the slot backgrounds, slot icons and slider icon from it. setScrollViewPager must be
 * called before the slider is touched, because touches switch the pager's scrolling off and back
 * on.
 */
package com.brararen.idream.ui.widget.modular;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.network.model.sleepreport.NaturalCategoryBean;
import com.brararen.idream.ui.helpsleep.entity.MusicRecorder;
import com.brararen.idream.ui.helpsleep.pager.NaturalMusicPager;
import com.brararen.idream.ui.widget.viewpager.ControlScrollViewPager;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NaturalPlayView extends FrameLayout {

    private FrameLayout rootLayout;
    LinearLayout tabContainer;
    List<View> tabViews = new ArrayList<>();
    View categoryView;
    ImageView categoryIcon;
    ControlScrollViewPager scrollViewPager;
    private List<NaturalCategoryBean> categories;
    /**
     * The last tab reported to the listener. It is only updated when a listener is set, and CANCEL
     * snaps the slider back to it.
     */
    private int position = 0;
    OnTabSelectListener onTabSelectListener;
    private NaturalMusicPager.NaturalMusicManager musicManager = NaturalMusicPager.NaturalMusicManager.getInstance(SnailSleepApplication.musicPlayer);
    List<View> bgViews = new ArrayList<>();
    List<ImageView> iconViews = new ArrayList<>();

    public NaturalPlayView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NaturalPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NaturalPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setScrollViewPager(ControlScrollViewPager scrollViewPager) {
        this.scrollViewPager = scrollViewPager;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.onTabSelectListener = listener;
    }

    public void setData(List<NaturalCategoryBean> data) {
        this.categories = data;
        if (data == null || data.size() == 0)
            return;
        buildTabs(getContext());
        setupSlider(getContext());
    }

    private void initView(@NonNull Context context) {
        // inflate with a non-null root attaches the layout and returns that root, so rootLayout is
        // this view itself.
        rootLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.container_natural_video, this);
        tabContainer = (LinearLayout) rootLayout.findViewById(R.id.tab_container);
        // Inflated without attaching, so it gets FrameLayout layout params from this view;
        // setupSlider adds it to the view tree later.
        categoryView = LayoutInflater.from(context).inflate(R.layout.widget_natural_slide, this, false);
        categoryIcon = (ImageView) categoryView.findViewById(R.id.category_icon);
        bgViews.add(rootLayout.findViewById(R.id.bg1));
        bgViews.add(rootLayout.findViewById(R.id.bg2));
        bgViews.add(rootLayout.findViewById(R.id.bg3));
        iconViews.add((ImageView) rootLayout.findViewById(R.id.icon1));
        iconViews.add((ImageView) rootLayout.findViewById(R.id.icon2));
        iconViews.add((ImageView) rootLayout.findViewById(R.id.icon3));
        // Slot index i matches MusicRecorder.getPosition(), which is why refreshState can index
        // bgViews and iconViews with that value.
        for (int i = 0; i < 3; i++) {
            final int index = i;
            bgViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<MusicRecorder> recorderList = musicManager.getRecorderList();
                    for (MusicRecorder recorder : recorderList) {
                        if (recorder.getPosition() == index) {
                            if (recorder.isPlaying()) {
                                musicManager.stopMusic(SnailSleepApplication.musicPlayer, recorder.getNaturalMusic());
                            } else {
                                if (recorder.getNaturalMusic() != null)
                                    musicManager.playMusic(SnailSleepApplication.musicPlayer, recorder.getNaturalMusic());
                            }
                        }
                    }
                    // -1 is passed instead of a tab index to signal that playback changed.
                    onTabSelectListener.onTabSelected(-1);
                    refreshState();
                }
            });
        }
    }

    private void buildTabs(@NonNull Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Clearing first lets setData be called again without the tabs being duplicated.
        tabViews.clear();
        tabContainer.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            LinearLayout tabView = (LinearLayout) inflater.inflate(R.layout.item_natural_label, tabContainer, false);
            ((TextView) tabView.findViewById(R.id.text)).setText(categories.get(i).getShowName());
            // Zero width with weight 1 makes all tabs share the row equally, so each is
            // containerWidth / count wide, which the slider arithmetic depends on.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            if (i == 0) {
                // The first tab starts raised by 21 dp, matching the slider's starting margin,
                // minLeftMargin.
                params.bottomMargin = ScreenUtils.dpToPx(21);
            }
            tabViews.add(tabView);
            tabContainer.addView(tabView, params);
            final int index = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPosition(index);
                    if (onTabSelectListener != null) {
                        onTabSelectListener.onTabSelected(index);
                        position = index;
                    }
                    refreshState();
                }
            });
        }
    }

    int minLeftMargin;
    int maxLeftMargin;
    float bottomMarginFactor;
    int startLeftMargin;
    int itemWidth;
    int containerWidth;

    private void setupSlider(@NonNull Context context) {
        // Example: a stored width of 1080 px at density 3 gives 1080 - 144 = 936. setData's
        // empty-list guard keeps the division on the next line from dividing by zero tabs.
        containerWidth = PrefsUtils.getInt(context, "SCREEN_WIDTH", 0) - ScreenUtils.dpToPx(48);
        itemWidth = containerWidth / tabViews.size();
        // The factor is chosen so the lift peaks at exactly 21 dp when the slider is centred on a
        // tab: with itemWidth 234, 63 / 234 * 2 ≈ 0.538, and 0.538 * 117 ≈ 63 px.
        bottomMarginFactor = (float) ScreenUtils.dpToPx(21) / itemWidth * 2;
        // This guard keeps a second setData call from adding the slider twice.
        if (categoryView.getParent() == null) addView(categoryView);
        // The touch listener captures this same params object and changes it in place, so the
        // slider moves without new params being set.
        FrameLayout.LayoutParams params = (LayoutParams) categoryView.getLayoutParams();
        params.width = DensityUtils.dpToPx(60);
        params.height = DensityUtils.dpToPx(45);
        params.gravity = Gravity.BOTTOM;
        int iconWidth = ScreenUtils.dpToPx(60);

        // The slider is centred within the first tab, offset by 24 dp. Example: (234 - 180) / 2 +
        // 72 = 99, and maxLeftMargin = 99 + 936 - 234 = 801, which is the centre of the fourth
        // tab.
        startLeftMargin = (itemWidth - iconWidth) / 2+ ScreenUtils.dpToPx(24);
        minLeftMargin = startLeftMargin;
        maxLeftMargin = minLeftMargin + containerWidth - itemWidth;
        params.leftMargin = minLeftMargin;
        categoryView.requestLayout();
        categoryView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used so that moving the slider itself does
                        // not shift the reference point.
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        downTime = System.currentTimeMillis();
                        // startLeftMargin is reused as the margin at the start of this drag, so
                        // each drag continues from wherever the slider currently is.
                        startLeftMargin = params.leftMargin;
                        // Disabling the pager stops horizontal drags on the slider from also
                        // paging.
                        scrollViewPager.setCanScroll(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveX = (int) event.getRawX();
                        // Moves smaller than 10 px are ignored, so small finger jitter does not
                        // shift the slider or the tabs.
                        if (Math.abs(moveX - downX) < 10) {
                            return true;
                        }
                        params.leftMargin = startLeftMargin + moveX - downX;
                        if (params.leftMargin < minLeftMargin) {
                            params.leftMargin = minLeftMargin;
                        }

                        if (params.leftMargin > maxLeftMargin) {
                            params.leftMargin = maxLeftMargin;
                        }
                        categoryView.requestLayout();
                        // lift the tab under the slider in proportion to how close the slider is to its center
                        int offset = params.leftMargin - minLeftMargin;
                        // Adding half a tab before dividing picks the nearest tab. Example: offset
                        // 300 and itemWidth 234 give 417 / 234 = index 1 and remainder 183, so the
                        // lift is 0.538 * (117 - 66) ≈ 27 px, falling to 0 at the tab's edges.
                        int index = (offset + itemWidth / 2) / itemWidth;
                        int remainder = (offset + itemWidth / 2) % itemWidth;
                        Log.d("mytag", "itemLength = " + remainder);
                        for (int i = 0; i < tabViews.size(); i++) {
                            View tabView = tabViews.get(i);
                            // This params shadows the slider's params and belongs to each tab.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                            if (i == index) {
                                params.bottomMargin = (int) (bottomMarginFactor * (itemWidth / 2 - Math.abs(remainder - itemWidth / 2)));
                            } else {
                                params.bottomMargin = 0;
                            }
                            tabView.requestLayout();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        int upX = (int) event.getRawX();
                        int upY = (int) event.getRawY();

                        // The target is computed from the raw finger travel, not the clamped
                        // margin, and is then clamped to a valid tab. Example: 99 + 300 - 99 + 117
                        // = 417, and 417 / 234 = 1.
                        int targetIndex = (startLeftMargin + upX - downX - minLeftMargin + itemWidth / 2) / itemWidth;
                        if (targetIndex >= categories.size()) {
                            targetIndex = categories.size() - 1;
                        }
                        if (targetIndex < 0) {
                            targetIndex = 0;
                        }
                        // Snaps the slider to the chosen tab's exact margin, since the drag may
                        // have left it between tabs.
                        setPosition(targetIndex);
                        if (onTabSelectListener != null) {
                            onTabSelectListener.onTabSelected(targetIndex);
                            position = targetIndex;
                        }
                        boolean isPlaying=SnailSleepApplication.musicPlayer.isAnyPlaying();
                        // a short tap without movement toggles playback
                        if (Math.abs(upX - downX) < 10&& Math.abs(upY-downY) < 10&&System.currentTimeMillis() - downTime < 500) {
                            isPlaying=!isPlaying;
                            togglePlay(isPlaying);
                        }
                        if(isPlaying) {
                            Glide.with(categoryIcon).load(R.mipmap.ic_play_nature).into(categoryIcon);
                        }else {
                            if (targetIndex == 0) {
                                Glide.with(categoryIcon).load(R.mipmap.ic_all_nature).into(categoryIcon);
                            } else {
                                ImageLoader.load(categoryIcon, categories.get(targetIndex).getCover());
                            }
                        }
                        scrollViewPager.setCanScroll(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture returns the slider to the last reported tab rather
                        // than to the dragged position.
                        setPosition(position);
                        scrollViewPager.setCanScroll(true);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * When true, each recorder that has music is marked playing and started on the player channel
     * equal to its list index. When false, every channel is stopped and every recorder is cleared.
     * The state is saved either way, and then the listener and the slot views are refreshed.
     */
    private void togglePlay(boolean isPlaying) {
        if (isPlaying) {
            List<MusicRecorder> list = musicManager.getRecorderList();
            for (int ii = 0; ii < list.size(); ii++) {
                if (list.get(ii).getNaturalMusic() != null) {
                    list.get(ii).setPlaying(true);
                    SnailSleepApplication.musicPlayer.playMusic(ii, list.get(ii).getNaturalMusic().getMusicid());
                }
            }
        } else {
            SnailSleepApplication.musicPlayer.stopAll();
            List<MusicRecorder> list = musicManager.getRecorderList();
            for (int ii = 0; ii < list.size(); ii++) {
                list.get(ii).setPlaying(false);
            }
        }
        musicManager.save();
        onTabSelectListener.onTabSelected(-1);
        refreshState();
    }

    int downX;
    int downY;
    long downTime;

    /**
     * Indices at or beyond the tab count are ignored. A negative index matches no tab, so every
     * tab is lowered and the slider stays put. The position field is not changed here.
     */
    public void setPosition(int position) {
        if (position >= tabViews.size()) return;
        for (int i = 0; i < tabViews.size(); i++) {
            View tabView = tabViews.get(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            if (i == position) {
                ((LinearLayout.LayoutParams) tabView.getLayoutParams()).bottomMargin = ScreenUtils.dpToPx(21);
                tabView.requestLayout();
                ((LayoutParams) categoryView.getLayoutParams()).leftMargin = minLeftMargin + itemWidth * position;
            } else {
                params.bottomMargin = 0;
            }
            tabView.requestLayout();
        }
        categoryView.requestLayout();
    }

    public int getPosition() {
        return position;
    }

    public void refreshState() {
        List<MusicRecorder> recorderList = musicManager.getRecorderList();
        for (MusicRecorder recorder : recorderList) {
            if (recorder.isPlaying()) {
                // recorder.getPosition() must be 0 to 2, because it indexes the three slot views.
                bgViews.get(recorder.getPosition()).setBackgroundResource(R.mipmap.ic_select_nature);
            } else {
                bgViews.get(recorder.getPosition()).setBackgroundResource(0);
            }
            if (recorder.getNaturalMusic() != null) {
                ImageLoader.load(iconViews.get(recorder.getPosition()), recorder.getNaturalMusic().getPlayImageUrl());
                // loadSelectIcon runs after the plain image load and targets the same view, so its
                // request is the last one issued for that slot.
                loadSelectIcon(iconViews.get(recorder.getPosition()), recorder.getNaturalMusic());
            }
        }
        if (musicManager.isPlaying()) {
            Glide.with(categoryIcon).load(R.mipmap.ic_play_nature).into(categoryIcon);
        } else {
            if (position == 0) {
                Glide.with(categoryIcon).load(R.mipmap.ic_all_nature).into(categoryIcon);
            } else {
                // Needs categories from setData whenever position is not 0.
                ImageLoader.load(categoryIcon, categories.get(position).getCover());
            }
        }
    }

    /**
     * A null music entry clears the image. The four listed ids load bundled images, and any other
     * id falls back to the music's play image URL.
     */
    private void loadSelectIcon(ImageView iv, NaturalMusic music) {
        if (music == null) {
            ImageLoader.clear(iv);
            return;
        }
        switch (music.getMusicid()) {
            default:
                ImageLoader.load(iv, music.getPlayImageUrl());
                break;
            case "naturemusic1":
                Glide.with(iv).load(R.mipmap.ic_dtqq_select_nature).into(iv);
                break;
            case "naturemusic2":
                Glide.with(iv).load(R.mipmap.ic_sjbt_select_nature).into(iv);
                break;
            case "naturemusic3":
                Glide.with(iv).load(R.mipmap.ic_xcrr_select_nature).into(iv);
                break;
            case "naturemusic4":
                Glide.with(iv).load(R.mipmap.ic_xlxy_select_nature).into(iv);
                break;
        }
    }

    /**
     * Receives the selected tab index, or -1 after a playback change made from a slot or a slider
     * tap.
     */
    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }

}
